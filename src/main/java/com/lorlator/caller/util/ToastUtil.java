/*
 * Shows text in a centred, long toast built from a custom layout, cancelling the previous toast so
 * only the newest stays visible. The Context argument is unused; the application instance supplies
 * the context.
 */
package com.lorlator.caller.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;

public class ToastUtil {
	/**
	 * Last toast shown, kept so the next show() can cancel it.
	 */
	static Toast lastToast;

	public static void show(Context mContext, CharSequence text) {
		if(lastToast!=null)
			lastToast.cancel();
		Toast toast = new Toast(CallerApplication.getInstance());
		TextView tv = (TextView) LayoutInflater.from(CallerApplication.getInstance()).inflate(R.layout.custom_toast_layout, null, false);
		tv.setText(text);
		toast.setView(tv);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
		lastToast = toast;
	}

	public static void show(Context mContext, String text) {
		// The cast routes the call to the CharSequence overload. Without it the call would resolve
		// to this method and recurse.
		show(mContext, (CharSequence) text);
	}
}
