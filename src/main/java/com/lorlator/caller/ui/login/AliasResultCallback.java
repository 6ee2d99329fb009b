/*
 * Reacts to each alias attempt result and schedules retries through the manager's handler.
 */
package com.lorlator.caller.ui.login;

import android.text.TextUtils;

import cn.jpush.android.api.TagAliasCallback;

import com.lorlator.caller.util.Logger;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {
	final AliasManager manager;

	AliasResultCallback(AliasManager manager) {
		this.manager = manager;
	}

	@Override
	public void gotResult(int status, String alias, Set<String> tags) {
		switch (status) {
			case 0:
				Logger.info(manager.activity.logTag, alias + "设置别名成功");
				manager.retryCount = 1;//重置重试次数
				break;
			// For the codes the log labels timeout or too frequent, only the current member id is
			// retried, a minute later, with the counter raised: a first attempt failing with 6002
			// sets it to 2 and the next attempt logs 第2次.
			case 6002:
			case 6011:
				Logger.error(manager.activity.logTag, alias + "设置别名超时/频繁");
				if(!TextUtils.isEmpty(alias) && alias.equals(manager.memberId)) {
					manager.retryCount += 1;
					//重试
					manager.handler.sendMessageDelayed(manager.handler.obtainMessage(1001,
							alias), 60*1000);
				} else {
					Logger.debug(manager.activity.logTag, alias + " ignore " + "当前memberId" + manager.memberId);
				}
				break;
			// Other codes are logged without a retry.
			default:
				Logger.error(manager.activity.logTag, alias + "设置别名失败 code=" + status);
		}
	}
}
