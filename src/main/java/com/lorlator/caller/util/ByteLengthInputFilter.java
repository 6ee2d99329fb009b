/*
 * An input filter for an EditText that caps the text at maxLength units as counted by
 * AppUtils.getStringLength. Under that count a character in the U+0391 to U+FFE5 range counts as
 * one unit and any other character as half. The room left after removing the span being replaced
 * decides whether the new input is dropped, kept whole or cut.
 */
package com.lorlator.caller.util;

import android.text.InputFilter;
import android.text.Spanned;

public class ByteLengthInputFilter implements InputFilter{
	private int maxLength;

	public ByteLengthInputFilter(int maxLength){
		this.maxLength = maxLength;
	}
	/**
	 * @param source 新输入的字符串
	 * @param start 新输入的字符串起始下标，一般为0
	 * @param end 新输入的字符串终点下标(不含)，一般为source长度
	 * @param dest 当前edittext中的底层字符串
	 * @param dstart 新输入的字符串所在当前编辑界面中的起始下标
	 * @param dend 被替换部分在当前编辑界面中的终点下标
	 * @return 输入的字符串里真正被放进底层字符串中的字符
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
		String destText = dest.toString();
		// The dend-dstart characters being replaced will disappear, so only the rest of dest
		// counts against the limit.
		String remainingText = destText.substring(0, dest.length()-(dend-dstart));//底层字符串去掉被替换长度后剩下的部分
		int remainingLength = AppUtils.getStringLength(remainingText);//剩下部分的长度
		int keep = maxLength - remainingLength;//还能输入的长度
		// Returning "" rejects the input. Returning null accepts it unchanged. That is enough when
		// keep is at least the number of new characters, because each character counts at most one
		// unit.
		if(keep<=0) return "";
		if(keep >= end-start) return null;
		int limit = keep + start;
		int sum = 0;
		for(int i=0; i<source.length(); i++){
			if(String.valueOf(source.subSequence(i, i+1)).matches("[\u0391-\uffe5]"))
				sum += 2;
			else sum++;
			if(limit<=(sum % 2 + (sum>>1)))
				return source.subSequence(start, i);
		}
		return source.subSequence(start,limit);
	}

}
