/*
 * Loading dialog the user cannot close: it ignores the back key and outside touches, and each
 * show() starts a looping four-frame animation in its loading image.
 */
package com.melrolin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.lorlator.caller.R;

/**
 * 定义全局的进度条
 */
public class CustomerProgressDialog extends Dialog {

	public CustomerProgressDialog(Context context) {
		super(context, R.style.BaseDialog);
		// A transparent window background leaves only the layout's own content visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.custom_progress_dialog_layout);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes back, so only code can close the dialog.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void show() {
		super.show();
		ImageView loading = (ImageView) findViewById(R.id.loading);
		AnimationDrawable ad = new AnimationDrawable();
		// A new animation is built on every show. Each frame runs 100 ms, in the order the frames
		// are added.
		ad.addFrame(getContext().getResources().getDrawable(R.drawable.loading_frame_fore), 100);

		ad.addFrame(getContext().getResources().getDrawable(R.drawable.loading_frame_one), 100);

		ad.addFrame(getContext().getResources().getDrawable(R.drawable.loading_frame_three), 100);

		ad.addFrame(getContext().getResources().getDrawable(R.drawable.loading_frame_two), 100);
		ad.setOneShot(false);
		loading.setImageDrawable(ad);
		ad.start();
	}
}
