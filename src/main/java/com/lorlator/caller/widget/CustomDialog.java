/*
 * The same two-button dialog as AlertDialog, but built from the dialog_custom layout. The window
 * is transparent and 80% of the shorter screen side wide, for example 864 px on 1080x1920. Both
 * buttons route through onClick, which dismisses first and then calls the stored listener, if any.
 * PaymentActivity reaches it through CustomDialogBuilder for payment results.
 */
package com.lorlator.caller.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorlator.caller.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
  Button cancelButton;
  Button confirmButton;
  private View.OnClickListener cancelListener;
  private View.OnClickListener confirmListener;
  private TextView messageView;
  private TextView titleView;

  CustomDialog(Context context) {
    super(context, R.style.Dialog);
    setContentView(R.layout.dialog_custom);
    // Transparent window background, so the layout draws the visible shape.
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    initViews();
  }

  private void initViews() {
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    params.width = ((int) (0.8D * Math.min(dm.widthPixels, dm.heightPixels)));
    window.setAttributes(params);
    titleView = ((TextView) findViewById(R.id.title));
    messageView = ((TextView) findViewById(R.id.message));
    confirmButton = ((Button) findViewById(R.id.button_one));
    cancelButton = ((Button) findViewById(R.id.button_two));
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  public void onClick(View view) {
    // Dismissal comes first, so a listener that opens another screen runs after the dialog is
    // gone.
    dismiss();
    switch (view.getId()) {
      case R.id.button_one:
        if (confirmListener != null) {
          confirmListener.onClick(view);
        }
        break;
      case R.id.button_two:
        if (cancelListener != null) {
          cancelListener.onClick(view);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Setting a null listener leaves the button only closing the dialog.
   */
  public void setCancelButton(CharSequence text, View.OnClickListener listener) {
    cancelButton.setText(text);
    cancelListener = listener;
  }

  public void setConfirmButton(CharSequence text, View.OnClickListener listener) {
    confirmButton.setText(text);
    confirmListener = listener;
  }

  public void setMessage(CharSequence text) {
    // Null or empty hides the message view, and nothing here shows it again.
    if (TextUtils.isEmpty(text)) {
      messageView.setVisibility(View.GONE);
      return;
    }
    messageView.setText(text);
  }

  public void setTitle(CharSequence title) {
    // Null or empty hides the title view. A later call with text does not make it visible again.
    if (TextUtils.isEmpty(title)) {
      titleView.setVisibility(View.GONE);
      return;
    }
    titleView.setText(title);
  }
}
