/*
 * Holds the push-alias state for a login: the attempt counter, the member id being bound, the
 * handler that sends attempts and the callback that reports them.
 */
package com.lorlator.caller.ui.login;

import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.TagAliasCallback;

class AliasManager {
	final LoginActivity activity;
	final TagAliasCallback callback;
	final Handler handler;

	int retryCount;
	String memberId;

	AliasManager(LoginActivity activity) {
		this.activity = activity;
		retryCount = 1;
		callback   = new AliasResultCallback(this);
		handler    = new AliasHandler(this);
	}

	/**
	 * Empty or null ids are ignored; the id is stored before sending, so retries for an older id
	 * are dropped.
	 */
	void setAlias(String memberId) {
		if(!TextUtils.isEmpty(memberId)) {
			this.memberId = memberId;
			handler.sendMessage(handler.obtainMessage(1001, memberId));
		}
	}
}
