/*
 * Shows every message as a centred, long custom toast built from custom_toast_layout, whichever
 * overload is called. The static preToast remembers the last toast, so each new one cancels the
 * previous one first and messages replace each other instead of queuing.
 */
package com.lorlator.caller.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;

public class ToastUtil {
	static Toast preToast;

	public static void showToast(Context context, String string) {
		showCustomToast(context, string);

	}

	public static void showToast(Context context, int stringId) {
		showCustomToast(context, stringId);

	}

	public static void showCustomToast(Context context, int stringId) {

		showCustomToast(context, context.getResources().getString(stringId));
	}

	public static void showCustomToast(Context context, CharSequence msg) {
		if (null != preToast) {
			preToast.cancel();
		}
		// The toast and its view are built from the application context, and the given context is
		// used only to resolve string ids. The root of custom_toast_layout must be a TextView for
		// the cast below.
		Toast toast = new Toast(CallerApplication.getInstance());
		View v = LayoutInflater.from(CallerApplication.getInstance()).inflate(R.layout.custom_toast_layout, null, false);
		((TextView) v).setText(msg);
		toast.setView(v);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
		preToast = toast;
	}
}
