package com.lorlator.caller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class FousedTextView extends TextView {
  public FousedTextView(Context context) {
    super(context);
  }

  public FousedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FousedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * This always reports focused whatever the real focus state is, so a single-line marquee on
   * this view scrolls without the view holding real focus.
   */
  @ViewDebug.ExportedProperty(category="focus")
  public boolean isFocused() {
    return true;
  }
}
