/*
 * Three-position slider widget: a grey line between three star icons, a draggable knob, and a
 * label under each position. Children are added in a fixed order and reached by index in onLayout,
 * move and up (0 line, 1 to 3 stars, 4 knob, 5 to 7 labels), so adding or reordering children
 * breaks them. The view takes every touch. Down and move make the knob follow the finger, while up
 * or cancel snaps it to the zone under the finger, shows only that label and reports 0, 1 or 2 to
 * ISelect. OnStatusUpdate receives the raw move, up and cancel actions.
 */
package com.lorlator.caller.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlator.caller.R;

public class SelectView extends FrameLayout {
	/**
	 * Receives the selected position; it must be set before the first layout to receive the
	 * initial 1.
	 */
	private ISelect iSelect;
	/**
	 * Last touch x, used only within the current event.
	 */
	private float initialX;
	
	/**
	 * True until the first layout places the knob in the middle; after that only move and up
	 * position it.
	 */
	private boolean isFirst;

	/**
	 * Each constructor builds the same eight children in the same order.
	 */
	public SelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView line = new TextView(getContext());
		line.setBackgroundColor(Color.parseColor("#BFBFBF"));
		// The separator is 1dp tall and as wide as the view before onLayout narrows it.
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT,
				dip2px(1)));

		ImageView starOne = new ImageView(getContext());
		starOne.setImageResource(R.drawable.btn_star_1_off);
		addView(starOne, lp);

		ImageView starTwo = new ImageView(getContext());
		starTwo.setImageResource(R.drawable.btn_star_2_off);
		addView(starTwo, lp);

		ImageView starThree = new ImageView(getContext());
		starThree.setImageResource(R.drawable.btn_star_3_off);
		addView(starThree, lp);

		ImageView knob = new ImageView(getContext());
		// The knob starts with the middle position's image, matching the centred placement of the
		// first layout.
		knob.setImageResource(R.drawable.btn_star_3_on);
		addView(knob, lp);

		ImageView textOne = new ImageView(getContext());
		textOne.setImageResource(R.drawable.icon_select_text_one);
		addView(textOne, lp);

		ImageView textTwo = new ImageView(getContext());
		textTwo.setImageResource(R.drawable.icon_select_text_two);
		addView(textTwo, lp);

		ImageView textThree = new ImageView(getContext());
		textThree.setImageResource(R.drawable.icon_select_text_three);
		addView(textThree, lp);
		isFirst = true;
	}

	public SelectView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView line = new TextView(getContext());
		line.setBackgroundColor(Color.parseColor("#BFBFBF"));
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT,
				dip2px(1)));

		 ImageView starOne = new ImageView(getContext());
		 starOne.setImageResource(R.drawable.btn_star_1_off);
		 addView(starOne, lp);

		 ImageView starTwo = new ImageView(getContext());
		 starTwo.setImageResource(R.drawable.btn_star_2_off);
		 addView(starTwo, lp);

		 ImageView starThree = new ImageView(getContext());
		 starThree.setImageResource(R.drawable.btn_star_3_off);
		 addView(starThree, lp);

		 ImageView knob = new ImageView(getContext());
		 knob.setImageResource(R.drawable.btn_star_3_on);
		 addView(knob, lp);

		 ImageView textOne = new ImageView(getContext());
		 textOne.setImageResource(R.drawable.icon_select_text_one);
		 addView(textOne, lp);

		 ImageView textTwo = new ImageView(getContext());
		 textTwo.setImageResource(R.drawable.icon_select_text_two);
		 addView(textTwo, lp);

		 ImageView textThree = new ImageView(getContext());
		 textThree.setImageResource(R.drawable.icon_select_text_three);
		 addView(textThree, lp);
		isFirst = true;
	}

	public SelectView(Context context) {
		super(context);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		TextView line = new TextView(getContext());
		line.setBackgroundColor(Color.parseColor("#BFBFBF"));
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT,
				dip2px(1)));

		ImageView starOne = new ImageView(getContext());
		starOne.setImageResource(R.drawable.btn_star_1_off);
		addView(starOne, lp);

		ImageView starTwo = new ImageView(getContext());
		starTwo.setImageResource(R.drawable.btn_star_2_off);
		addView(starTwo, lp);

		ImageView starThree = new ImageView(getContext());
		starThree.setImageResource(R.drawable.btn_star_3_off);
		addView(starThree, lp);

		ImageView knob = new ImageView(getContext());
		knob.setImageResource(R.drawable.btn_star_3_on);
		addView(knob, lp);

		ImageView textOne = new ImageView(getContext());
		textOne.setImageResource(R.drawable.icon_select_text_one);
		addView(textOne, lp);

		ImageView textTwo = new ImageView(getContext());
		textTwo.setImageResource(R.drawable.icon_select_text_two);
		addView(textTwo, lp);

		ImageView textThree = new ImageView(getContext());
		textThree.setImageResource(R.drawable.icon_select_text_three);
		addView(textThree, lp);
		isFirst = true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View line = getChildAt(0);
		// The line sits at 2/7 of the height and runs from half the first star's width to the
		// width minus half the third star's width, so it spans between the two outer stars'
		// centres.
		line.layout(getChildAt(1).getMeasuredWidth() / 2,(b - t)*2/7, (r - l)-getChildAt(3).getMeasuredWidth() / 2, (b - t)*2/7+ line
				.getMeasuredHeight());

		View starOne = getChildAt(1);
		starOne.layout(0,
				0, starOne.getMeasuredWidth(), starOne.getMeasuredHeight());
		View starTwo = getChildAt(2);
		starTwo.layout((r - l) / 2 - starTwo.getMeasuredWidth() / 2, 0,
				(r - l) / 2 + starTwo.getMeasuredWidth() / 2,
				starTwo.getMeasuredHeight());
		View starThree = getChildAt(3);
		starThree.layout(r - l - starThree.getMeasuredWidth(), 0,
				r - l, starThree.getMeasuredHeight());

		// Labels sit on the bottom edge at left, centre and right, under the matching stars.
		View textOne = getChildAt(5);
		textOne.layout(0, getMeasuredHeight() - textOne.getMeasuredHeight(),textOne.getMeasuredWidth(), getMeasuredHeight());

		View textTwo = getChildAt(6);
		textTwo.layout((r - l) / 2 - textTwo.getMeasuredWidth() / 2,
				getMeasuredHeight() - textTwo.getMeasuredHeight(), (r - l) / 2
						+ textTwo.getMeasuredWidth() / 2, getMeasuredHeight());

		View textThree = getChildAt(7);
		textThree.layout(r - l - textThree.getMeasuredWidth(),
				getMeasuredHeight() - textThree.getMeasuredHeight(), r - l,
				getMeasuredHeight());
		
		// Runs once, so later layout passes keep the knob where move or up last put it instead of
		// undoing a drag.
		if(isFirst){
			View knob = getChildAt(4);
			knob.layout((r - l) / 2 - knob.getMeasuredWidth() / 2, 0,
					(r - l) / 2 + knob.getMeasuredWidth()/2, knob.getMeasuredHeight());
			isFirst = false;
			getChildAt(5).setVisibility(INVISIBLE);
			getChildAt(6).setVisibility(VISIBLE);
			getChildAt(7).setVisibility(INVISIBLE);
			if(iSelect != null)
				iSelect.OnSelect(1);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	
		// Returning true claims every gesture, so child views never see touches and all of them go
		// to onTouchEvent.
		return true;
	}

	
	private OnStatusUpdate onStatusUpdate;
	@Override
	public boolean onTouchEvent(MotionEvent event) {


		// ACTION_DOWN does not notify onStatusUpdate; returning true keeps the rest of the gesture
		// coming to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialX = event.getX();
			move(initialX);
			break;

		case MotionEvent.ACTION_MOVE:
			initialX = event.getX();
			if(onStatusUpdate != null)
				onStatusUpdate.onStatus(event.getAction());
			move(initialX);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(onStatusUpdate != null)
				onStatusUpdate.onStatus(event.getAction());
			initialX = event.getX();
			up(initialX);
			break;

		}

		return true;
	}

	/**
	 * Snaps the knob by zone using integer quarters of the width. With width 400, x 250 lies
	 * between 100 and 300, so the knob is centred at 200 and 1 is reported; x 80 pins it left and
	 * reports 0; x 350 pins it right and reports 2. Only the matching label stays visible.
	 */
	private void up(float x) {
		ImageView knob = (ImageView) getChildAt(4);
		int left = 0;
		int right = 0;
		if(x > getWidth()/4 && x < getWidth()*3/4){
			left = getWidth()/2-knob.getMeasuredWidth()/2;
			right = getWidth()/2+knob.getMeasuredWidth()/2;
			knob.setImageResource(R.drawable.btn_star_3_on);
			if(iSelect != null)
				iSelect.OnSelect(1);
			getChildAt(5).setVisibility(INVISIBLE);
			getChildAt(6).setVisibility(VISIBLE);
			getChildAt(7).setVisibility(INVISIBLE);
		}else if(x < getWidth()/4){
			left = 0;
			right = knob.getMeasuredWidth();
			knob.setImageResource(R.drawable.btn_star_1_on);
			if(iSelect !=null)
				iSelect.OnSelect(0);
			getChildAt(5).setVisibility(VISIBLE);
			getChildAt(6).setVisibility(INVISIBLE);
			getChildAt(7).setVisibility(INVISIBLE);
		}else if(x > getWidth()*3/4){
			left = getWidth()-knob.getMeasuredWidth();
			right = getWidth();
			knob.setImageResource(R.drawable.btn_star_2_on);
			getChildAt(5).setVisibility(INVISIBLE);
			getChildAt(6).setVisibility(INVISIBLE);
			getChildAt(7).setVisibility(VISIBLE);
			if(iSelect !=null)
				iSelect.OnSelect(2);
		}
		
		knob.layout(left ,0,
		 	right, knob.getMeasuredHeight());
	}

	/**
	 * The knob follows the finger only while it fits wholly inside the view: with a 60 px knob, x
	 * 20 gives left -10 and the call does nothing. The pressed image uses the same quarter zones
	 * as up.
	 */
	private void move(float x) {
		ImageView knob = (ImageView) getChildAt(4);

		int l = (int) (x - knob.getMeasuredWidth() / 2);
		int r = (int) (knob.getMeasuredWidth() / 2 + x);
	
		if(l>=0 && r<=(getRight()-getLeft())){
			if(x>getWidth()/4 && x < getWidth()*3/4)
				knob.setImageResource(R.drawable.btn_star_3_press);
			else if(x < getWidth()/4)
				knob.setImageResource(R.drawable.btn_star_1_press);
			
			else if(x > getWidth()*3/4)
				knob.setImageResource(R.drawable.btn_star_2_press);
			
			knob.layout(l ,0,
			 	r, knob.getMeasuredHeight());
		}
	}

	public interface ISelect {
		public void OnSelect(int position);
	}

	public void setiSelect(ISelect iSelect) {
		this.iSelect = iSelect;
	}

	/**
	 * Rounds to the nearest pixel: 1dp at density 2.75 gives 3.25, which casts to 3.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public interface OnStatusUpdate{
		public void onStatus(int status);
	}

	public void setOnStatusUpdate(OnStatusUpdate onStatusUpdate) {
		this.onStatusUpdate = onStatusUpdate;
	}

	
}
