/*
 * Handles the live member-info response for the personal center. A success code with data stores
 * the bean on the fragment and fills its name, phone and avatar views. Other codes leave both the
 * bean and the views as they are. A failure shows a toast before the superclass handles it, and
 * the constructor's extra argument is passed straight to the superclass.
 */
package com.lorlator.caller.person;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.caller.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

/**
 * 拉取会员信息的回调处理
 * 
 */
class MemberInfoResponseHandler extends com.loopj.android.http.FastJsonHttpResponceHandler<MemberInfoBean> {

	final PersonalCenterFragement fragment;

	MemberInfoResponseHandler(PersonalCenterFragement fragment, Class<MemberInfoBean> actualType, String save2CacheFileUrl) {
		super(actualType, save2CacheFileUrl);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, MemberInfoBean bean) {
		if (Constants.SUCCEED_CODE == bean.getCode() && null != bean.getData()) {
			fragment.memberInfo = bean;
			fragment.nickNameText.setText(bean.getData().getName());
			fragment.phoneNumberText.setText(bean.getData().getMobile());
			// Only trimmed avatar paths longer than ten characters are loaded, appended to a fixed
			// host prefix; a shorter or null path keeps the current image.
			if (bean.getData() != null && bean.getData().getAvatar() != null && bean.getData().getAvatar().trim().length() > 10) {
				ImageLoader.getInstance().displayImage("http://static.delivery.example" + bean.getData().getAvatar(), fragment.headImage);
			}
		} else if (Constants.SESSION_FAILURE_CODE == bean.getCode()) {

		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		ToastUtil.show(fragment.getActivity(), "http://member.delivery.example/memberInfo");
		super.onFailure(statusCode, headers, errorResponse, e);
	}

}
