/*
 * Builds alert and progress dialogs, using a themed constructor on API 11 and later and the plain
 * one on older devices.
 */
package com.lorlator.caller.widget;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

public class DialogFactory {
	/**
	 * TargetApi lets the API 11 constructor pass lint, because the SDK_INT check keeps it from
	 * running on older versions.
	 */
	@TargetApi(11)
	public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
		if (Build.VERSION.SDK_INT >= 11) {
			return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
		} else {
			return new AlertDialog.Builder(context);
		}
	}

	@TargetApi(11)
	public static ProgressDialog createProgressDialog(Context context) {
		if (Build.VERSION.SDK_INT >= 11) {
			// A theme id of 0 makes the dialog take its theme from the context.
			return new ProgressDialog(context, 0);
		} else {
			return new ProgressDialog(context);
		}
	}
}
