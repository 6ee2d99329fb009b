/*
 * Builds a CustomDialog from a title, a message, button texts, listeners and two dismissal flags,
 * all stored by chained setters. create() applies them to a new dialog and hides any button with
 * null or empty text. A lone visible button gets a different background, and a
 * CustomDialogKeyListener reads backKeyDismissible from this builder at each key press. show()
 * builds and shows a new dialog per call.
 */
package com.lorlator.caller.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorlator.caller.R;

/**
 * 对应Dialog的消息类对话框Builder的实现<br>
 */
public class CustomDialogBuilder {

	/**
	 * Applied only through setCanceledOnTouchOutside; the back key is governed by
	 * backKeyDismissible instead.
	 */
	private boolean cancelable = true;
	boolean backKeyDismissible = true;
	CharSequence message;
	CharSequence title;
	CharSequence positiveText;
	View.OnClickListener positiveListener;
	CharSequence negativeText;
	View.OnClickListener negativeListener;
	Context context;

	public CustomDialogBuilder(Context context) {
		this.context = context;
	}
	
	/**
	 * 设置消息内容
	 * @param message 已经带好的消息体
	 * @return builder对象
	 */
	public CustomDialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}
	
	public CustomDialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public CustomDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * 设置dialog是否可以通过点击对话框外部隐藏对话框
	 * @param cancelable 如果是true则可以隐藏
	 * @return builder对象
	 */
	public CustomDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * 设置dialog的取消按钮和对应的listener，如果不设置就不会显示
	 * @param text  按钮文字
	 * @param listener  listener
	 * @return builder对象
	 */
	public CustomDialogBuilder setNegativeButton(CharSequence text,View.OnClickListener listener) {
		this.negativeListener = listener;
		this.negativeText = text;
		return this;
	}
	
	/**
	 * 设置dialog是否可以通过返回键取消
	 * @param backKeyDismissible true为可以通过返回键取消
	 * @return builder对象
	 */
	public CustomDialogBuilder setBackKeyDismissible(boolean backKeyDismissible) {
		// The key listener reads this field live, so changing it also affects dialogs this builder
		// has already created.
		this.backKeyDismissible = backKeyDismissible;
		return this;
	}

	/**
	 * 生成dialog
	 * @return dialog
	 */
	public Dialog create(){
		CustomDialog dialog = new CustomDialog(context);
		dialog.setConfirmButton(positiveText, positiveListener);
		dialog.setCancelButton(negativeText,negativeListener);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setOnKeyListener(new CustomDialogKeyListener(this));
		// TextUtils.isEmpty treats null as empty, so a button with no setter call stays hidden.
		dialog.confirmButton.setVisibility(TextUtils.isEmpty(positiveText)?View.GONE:View.VISIBLE);
		dialog.cancelButton.setVisibility(TextUtils.isEmpty(negativeText)?View.GONE:View.VISIBLE);
		// Exactly one visible button gets custom_dialog_but_bg. With both texts empty, the first
		// inner test wins and the hidden cancel button is restyled.
		if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
			
		} else {
			if (TextUtils.isEmpty(positiveText)) {
				dialog.cancelButton.setBackgroundResource(R.drawable.custom_dialog_but_bg);
			} else if(TextUtils.isEmpty(negativeText)) {
				dialog.confirmButton.setBackgroundResource(R.drawable.custom_dialog_but_bg);
			}
		}
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}
	
	public void show() {
		create().show();
	}
}
