/*
 * Copies a cached member bean's name, phone and avatar into the fragment's views, so it has to run
 * on the UI thread. MemberInfoFutureTask posts it only after checking that the bean's data is
 * non-null, and the avatar rule is the same as in MemberInfoResponseHandler.
 */
package com.lorlator.caller.person;

import com.lorlator.caller.bean.MemberInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;

class MemberInfoUiUpdater implements Runnable {
	final MemberInfoFutureTask task;
	final MemberInfoBean bean;

	MemberInfoUiUpdater(MemberInfoFutureTask task, MemberInfoBean bean) {
		this.task = task;
		this.bean = bean;
	}

	@Override
	public void run() {
		task.fragment.nickNameText.setText(bean.getData().getName());
		task.fragment.phoneNumberText.setText(bean.getData().getMobile());
		if (bean.getData() != null && bean.getData().getAvatar() != null && bean.getData().getAvatar().trim().length() > 10) {
			ImageLoader.getInstance().displayImage("http://static.delivery.example" + bean.getData().getAvatar(), task.fragment.headImage);
		}

	}
}
