/*
 * Logs the outcome of sending the main screen's push tags: code 0 is logged as success, any other
 * code as failure with its code, each time naming the static tag set.
 */
package com.lorlator.caller.ui;

import cn.jpush.android.api.TagAliasCallback;

import com.lorlator.caller.util.Logger;

import java.util.Set;

class ResetTagCallback implements TagAliasCallback {
	final MainActivity activity;

	ResetTagCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void gotResult(int responseCode, String alias, Set<String> tags) {
		if (responseCode == 0)
			Logger.info(activity.tag, "reset tag success for " + MainActivity.tags);
		else {
			Logger.info(activity.tag, "reset tag fail for " + MainActivity.tags + " responseCode= " + responseCode);
		}
	}
}
