/*
 * A menu dialog aimed at the bottom of the screen, with a Cancel button. Callers add buttons one
 * at a time with addMenuItem, which can be chained. Each item gets its own
 * DialogMenuItemClickListener holding this dialog and the item. The window is 90% of the shorter
 * screen side wide.
 */
package com.lorlator.caller.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlator.caller.R;
import com.lorlator.caller.util.DensityUtil;

public class DialogMenu extends Dialog implements View.OnClickListener {
  private LinearLayout menuContainer;

  public DialogMenu(Context context) {
    // The same style is used as the theme and set again as the window animation.
    super(context, R.style.Dialog_dialogWindowAnim);
    Window window = getWindow();
    window.setWindowAnimations(R.style.Dialog_dialogWindowAnim);
    setContentView(R.layout.dialog_menu);
    initViews();
  }

  private void initViews() {
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    // 90% of the shorter side, for example 972 px on a 1080x1920 screen.
    params.width = ((int) (0.9D * Math.min(dm.widthPixels, dm.heightPixels)));
    window.setAttributes(params);
    params.gravity = Gravity.BOTTOM;
    menuContainer = ((LinearLayout) findViewById(R.id.menu_container));
    findViewById(R.id.cancel).setOnClickListener(this);
  }

  /**
   * Items appear in the order they are added, and the dialog is returned so calls can be chained.
   */
  public DialogMenu addMenuItem(DialogMenuItem menuItem) {
    // Each item fills the width and sits 5 dp below the one above it.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The 5 dp margin is converted to pixels for the current display density.
    layoutParams.topMargin = DensityUtil.dipToPx(getContext(), 5.0F);
    Button menuItemView = new Button(getContext());
    menuItemView.setText(menuItem.text);
    menuItemView.setBackgroundResource(R.drawable.menu_item_bg);
    menuItemView.setOnClickListener(new DialogMenuItemClickListener(this, menuItem));
    menuItemView.setTextColor(Color.parseColor("#A1A1A1"));
    menuItemView.setTextSize(16.0F);
    menuItemView.setLayoutParams(layoutParams);
    menuContainer.addView(menuItemView);
    return this;
  }

  /**
   * Only the Cancel button is registered with this listener. Item clicks go to their own
   * listeners.
   */
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancel:
        dismiss();
    }
  }
}
