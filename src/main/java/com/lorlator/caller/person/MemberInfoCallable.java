/*
 * Loads the cached member profile for the logged-in user by reading a file keyed by a fixed string
 * plus the username, then parsing it with fastjson into a MemberInfoBean. call only delegates, so
 * the work can run as a Callable on a worker thread.
 */
package com.lorlator.caller.person;

import com.alibaba.fastjson.JSONObject;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.bean.MemberInfoBean;
import com.lorlator.caller.util.AppUtils;

import java.util.concurrent.Callable;

class MemberInfoCallable implements Callable<MemberInfoBean> {

	final PersonalCenterFragement fragment;

	MemberInfoCallable(PersonalCenterFragement fragment) {
		this.fragment = fragment;
	}

	public MemberInfoBean readCachedMemberInfo() {
		MemberInfoBean bean = null;
		try {
			String response = AppUtils.readCallerFile("http://member.app.example/memberInfo"
					+ CallerApplication.getInstance().username);
			bean = JSONObject.parseObject(response, MemberInfoBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	@Override
	public MemberInfoBean call() {
		return readCachedMemberInfo();
	}

}
