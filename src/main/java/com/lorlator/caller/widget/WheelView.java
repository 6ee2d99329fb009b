package com.lorlator.caller.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: a column of text rows that scrolls and snaps to a row. offset blank rows pad
 * both ends so that the first and the last item can reach the middle row, which is the selected
 * one. selectedIndex counts the padding rows, so the first item is selectedIndex == offset.
 */
public class WheelView extends ScrollView {

	private LinearLayout column;
	private List<String> items = new ArrayList<String>();
	private OnWheelViewListener listener;
	int offset = 1;
	int selectedIndex = 1;
	int itemHeight;
	int initialY;
	int checkDelay = 50;
	int viewWidth;
	Paint paint;
	Runnable scrollerTask = new WheelSnapRunnable(this);

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setVerticalScrollBarEnabled(false);
		column = new LinearLayout(getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column);
		paint = new Paint();
		paint.setColor(Color.parseColor("#83cde6"));
		paint.setStrokeWidth(getResources().getDisplayMetrics().density);
		setBackgroundDrawable(new WheelDividerDrawable(this));
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Replaces the rows; the selection is set apart with setSeletion.
	 */
	public void setItems(List<String> list) {
		items.clear();
		column.removeAllViews();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		for (String item : items) {
			column.addView(createItemView(item));
		}
		requestLayout();
		refreshItemColors(getScrollY());
	}

	private TextView createItemView(String item) {
		TextView view = new TextView(getContext());
		view.setSingleLine(true);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		view.setGravity(Gravity.CENTER);
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setText(item);
		if (itemHeight == 0) {
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
		}
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		return view;
	}

	/**
	 * Selects items[position]; the scroll to it is posted, since the rows may not be laid out yet.
	 */
	public void setSeletion(int position) {
		selectedIndex = position + offset;
		post(new WheelScrollToItemRunnable(this, position));
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Top and bottom of the middle row, in the view's own coordinates.
	 */
	int[] getSelectedAreaBorder() {
		return new int[] { itemHeight * offset, itemHeight * (offset + 1) };
	}

	void notifySelected() {
		refreshItemColors(getScrollY());
		if (listener != null && selectedIndex < items.size()) {
			listener.onItemSelected(selectedIndex, items.get(selectedIndex));
		}
	}

	/**
	 * The row nearest to the middle is highlighted.
	 */
	private void refreshItemColors(int scrollY) {
		if (itemHeight == 0) {
			return;
		}
		int middle = (scrollY + itemHeight / 2) / itemHeight + offset;
		for (int i = 0; i < column.getChildCount(); i++) {
			((TextView) column.getChildAt(i)).setTextColor(i == middle ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		refreshItemColors(t);
	}

	/**
	 * Shows 2 * offset + 1 rows.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
	}

	/**
	 * When the finger lifts, WheelSnapRunnable waits for the scroll to settle and snaps to a row.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			initialY = getScrollY();
			postDelayed(scrollerTask, checkDelay);
		}
		return super.onTouchEvent(ev);
	}
}
