/*
 * A modal loading dialog. Touches outside it and the back key cannot close it, so only code can
 * dismiss it. Each show starts a looping frame animation on the loading image. The dialog has a
 * transparent window and its own layout.
 */
package com.lorlator.caller.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.lorlator.caller.R;

public class CustomProgressDialog extends Dialog {
  public CustomProgressDialog(Context context) {
    super(context, R.style.Dialog);
    // Transparent window, so only the layout's loading image shows.
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    setContentView(R.layout.custom_progress_dialog_layout);
    setCanceledOnTouchOutside(false);
  }

  // Swallow the back key so the dialog can't be dismissed by it
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public void show() {
    super.show();
    // The image exists once the content view is set. A new drawable is built on every show, so
    // repeated shows do not share animation state.
    ImageView imageView = (ImageView) findViewById(R.id.loading);
    AnimationDrawable animationDrawable = new AnimationDrawable();
    Resources resources = getContext().getResources();
    animationDrawable.addFrame(resources.getDrawable(R.drawable.loading_frame_one), 100);
    animationDrawable.addFrame(resources.getDrawable(R.drawable.loading_frame_two), 100);
    animationDrawable.addFrame(resources.getDrawable(R.drawable.loading_frame_three), 100);
    // Four frames of 100 ms each make one 400 ms loop. Because setOneShot(false), the loop repeats
    // until the dialog is hidden.
    animationDrawable.addFrame(resources.getDrawable(R.drawable.loading_frame_fore), 100);
    animationDrawable.setOneShot(false);
    imageView.setImageDrawable(animationDrawable);
    animationDrawable.start();
  }
}
