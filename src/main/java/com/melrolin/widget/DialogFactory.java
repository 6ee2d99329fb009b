package com.melrolin.widget;

import android.content.Context;

import com.melrolin.dialog.CustomerProgressDialog;

/**
 * Makes the progress dialog that StringRequestCallBackImpl shows while a request runs.
 */
public class DialogFactory {

	public static CustomerProgressDialog createProgressDialog(Context context) {
		return new CustomerProgressDialog(context);
	}
}
