/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text. Tapping the icon empties the field. The class listens to its own focus and text
 * changes, and records focus in hasFocus so text changes can update the icon. It also offers a
 * horizontal shake animation.
 */
package com.lorlator.caller.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.lorlator.caller.R;

public class DeleteEditText extends EditText
    implements TextWatcher, View.OnFocusChangeListener {
  private Drawable clearIcon;
  private boolean hasFocus;

  public DeleteEditText(Context context) {
    this(context, null);
  }

  public DeleteEditText(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * The view moves between 0 and 10 px horizontally. CycleInterpolator repeats that sine wave
   * counts times within 1000 ms, so 5 cycles take 200 ms each.
   */
  public static Animation createShakeAnimation(int counts) {
    TranslateAnimation animation =
        new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
    animation.setInterpolator(new CycleInterpolator(counts));
    animation.setDuration(1000L);
    return animation;
  }

  private void init() {
    // Index 2 is the right-hand drawable from XML. When none is set, ic_delete is used.
    this.clearIcon = getCompoundDrawables()[2];
    if (this.clearIcon == null) {
      this.clearIcon = getResources().getDrawable(R.drawable.ic_delete);
    }
    // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set once here
    // to its intrinsic size.
    this.clearIcon.setBounds(0, 0,
        this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
    setClearIconVisible(false);
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  public void afterTextChanged(Editable editable) {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  public void onFocusChange(View view, boolean focused) {
    boolean visible = false;
    // Recorded so onTextChanged can update the icon only while the field is focused.
    this.hasFocus = focused;
    if (focused) {
      if (getText().length() > 0) {
        visible = true;
      }
      setClearIconVisible(visible);
      return;
    }
    setClearIconVisible(false);
  }

  /**
   * Unfocused fields keep the icon hidden however their text changes.
   */
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    if (this.hasFocus) {
      setClearIconVisible(text.length() > 0);
    }
  }

  // Clears the text when a touch is released over the clear icon
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      float x = event.getX();
      boolean touched = false;
      // Slot 2 holds a drawable only while the icon is visible, so a hidden icon cannot clear the
      // text.
      if (getCompoundDrawables()[2] != null) {
        // The icon's area lies between width minus totalPaddingRight and width minus paddingRight.
        // With width 400, paddingRight 10 and totalPaddingRight 60, a release at x between 340 and
        // 390 clears the field.
        if ((x > getWidth() - getTotalPaddingRight()) && (x < -getPaddingRight() + getWidth()))
        {
          touched = true;
        }
        if (touched) {
          setText("");
        }
      }
    }
    // The event is always passed on, so normal cursor and focus handling still happen.
    return super.onTouchEvent(event);
  }

  protected void setClearIconVisible(boolean visible) {
    Drawable drawable;
    if (visible) {
      drawable = this.clearIcon;
    } else {
      drawable = null;
    }
    // The left, top and bottom drawables are re-read and kept, so only the right slot changes.
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
        drawable, getCompoundDrawables()[3]);
  }

  public void setShakeAnimation() {
    setAnimation(createShakeAnimation(5));
  }
}
