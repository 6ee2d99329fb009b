/*
 * Shows a full-screen welcome image and closes itself after 2000 ms through a posted runnable.
 * Back presses are ignored, so the screen cannot be left before the delay ends.
 */
package com.lorlator.caller.guide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lorlator.caller.R;
import com.lorlator.caller.util.AppUtils;

public class WelcomeActivity extends Activity {

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(getApplicationContext());
		setContentView(imageView);
		imageView.setBackground(AppUtils.decodeResourceDrawable(getApplicationContext(), R.drawable.welcome));
		new Handler().postDelayed(new FinishWelcomeRunnable(this), 2000);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
