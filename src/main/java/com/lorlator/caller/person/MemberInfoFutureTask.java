/*
 * Completion hook for loading cached member info off the UI thread. When the wrapped Callable
 * finishes, done stores the result on the fragment and posts a view update only for a successful
 * bean with data. It then posts the hiding of the progress indicator, so on the UI thread the data
 * appears before loading is hidden.
 */
package com.lorlator.caller.person;

import android.app.Activity;

import com.lorlator.caller.base.Constants;
import com.lorlator.caller.bean.MemberInfoBean;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class MemberInfoFutureTask extends FutureTask<MemberInfoBean> {

	final PersonalCenterFragement fragment;

	MemberInfoFutureTask(PersonalCenterFragement fragment, Callable<MemberInfoBean> callable) {
		super(callable);
		this.fragment = fragment;
	}

	@Override
	protected void done() {
		// the fragment has left its screen: nothing to show the member on
		Activity activity = fragment.getActivity();
		if (null == activity) {
			return;
		}
		try {
			MemberInfoBean value = get();
			// Stored before any check, so a null or failed cached result also replaces the
			// fragment's memberInfo.
			fragment.memberInfo = value;
			if (null != value && Constants.SUCCEED_CODE == value.getCode() && null != value.getData()) {
				activity.runOnUiThread(new MemberInfoUiUpdater(this, value));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new HideLoadingRunnable(this));
	}

}
