/*
 * Runs alias attempts on the thread whose looper it was created on, using the shared state of its
 * AliasManager.
 */
package com.lorlator.caller.ui.login;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.lorlator.caller.util.Logger;

class AliasHandler extends Handler {
	final AliasManager manager;

	AliasHandler(AliasManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			// Message 1001 carries the member id in obj; each attempt logs the manager's current
			// attempt number and asks push to set that alias, reporting to the manager's callback.
			case 1001:
				Logger.info(manager.activity.logTag, msg.obj + "设置别名第" + manager.retryCount + "次");
				JPushInterface.setAlias(manager.activity.getApplicationContext(), (String)msg.obj,
						manager.callback);
				break;

			default:
				Logger.info(manager.activity.logTag, "Unhandled msg - " + msg.what);
		}
	}
}
