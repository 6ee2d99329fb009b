/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers the strip as the
 * pager's page-change listener and builds one TextView per adapter page through
 * notifyDataSetChanged. onPageScrolled and onPageSelected then update currentPosition and
 * currentPositionOffset, which onDraw reads to place the indicator and updateTabStyles reads to
 * colour the selected tab. notifyDataSetChanged and onPageScrollStateChanged read pager without a
 * null check, so setViewPager has to come first.
 */
package com.lorlator.caller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager (titles from the adapter's getPageTitle). A tap selects
 * the page (PagerTabClickListener); the indicator under the current tab follows the pager while it
 * scrolls, and the row scrolls to keep the current tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private LinearLayout tabsContainer;
	ViewPager pager;
	/**
	 * Page the pager is on or scrolling away from; currentPositionOffset is the fraction, 0 to 1,
	 * of the way to the next page.
	 */
	int currentPosition;
	private float currentPositionOffset;
	/**
	 * Set only by notifyDataSetChanged, so it is 0 until then, and onDraw and scrollToChild return
	 * early on 0.
	 */
	private int tabCount;

	private Paint rectPaint = new Paint();
	private Paint dividerPaint = new Paint();

	private boolean shouldExpand;
	/**
	 * Colours are ARGB ints; the underline and divider defaults are a translucent black.
	 */
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFF666666;
	private int indicatorHeight;
	private int underlineHeight;
	private int indicatorPadding;
	private int tabPadding;
	private int textSize;
	private int tabBackground;
	/**
	 * Pixels of the row left of the current tab that stay visible after scrolling.
	 */
	private int scrollOffset;
	/**
	 * Last x passed to scrollTo, so that an unchanged target is not scrolled to again.
	 */
	private int lastScrollX;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and the
		// indicator is drawn there.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		// Sizes are truncated to whole pixels: at density 1.5 the 3dp indicator is 4px, the
		// underline 3px, tabPadding 18px and scrollOffset 78px.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		underlineHeight = (int) (2 * density);
		tabPadding = (int) (12 * density);
		scrollOffset = (int) (52 * density);
		// Converted once, with the user's font scale, and later applied as pixels so it is not
		// scaled twice.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setAntiAlias(true);
		// Dividers are drawn 1dp wide.
		dividerPaint.setStrokeWidth(density);
	}

	/**
	 * The pager must have its adapter already.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// From here the pager's page callbacks drive the strip.
		pager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		// Rebuilds every tab from the adapter; call it again after the adapter's count or titles
		// change.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new PagerTabClickListener(this, i));
			tabsContainer.addView(tab, i);
		}
		// Runs after all tabs are added, since it styles the container's current children.
		updateTabStyles();
		// Tab positions are only known after layout, so the scroll to the current tab waits for
		// the next global layout.
		getViewTreeObserver().addOnGlobalLayoutListener(new PagerInitialScrollListener(this));
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// With shouldExpand each tab gets width 0 and weight 1, sharing the strip's width
			// equally; otherwise each tab is as wide as its text and padding.
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setBackgroundResource(tabBackground);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
		}
	}

	/**
	 * Scrolls the row so that the tab at position, moved on by offset pixels, stays in view.
	 */
	void scrollToChild(int position, int offset) {
		// Without tabs getChildAt would return null.
		if (tabCount == 0) {
			return;
		}
		// Example: tab left 300, offset 0, scrollOffset 78 gives scrollX 222, keeping 78px before
		// the tab in view; the first tab at offset 0 is scrolled to its own left edge, 0.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// onPageScrolled calls this on every frame of a swipe, so repeated targets are skipped.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();
		// The indicator lies under the current tab, moving towards the next one while the pager
		// scrolls.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// The indicator's edges move linearly towards the next tab: current tab 0 to 200, next 200
		// to 350, offset 0.25 gives 50 to 237.5.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft + indicatorPadding, height - indicatorHeight, lineRight - indicatorPadding, height, rectPaint);
		rectPaint.setColor(underlineColor);
		// The underline spans the whole container and is drawn after the indicator, so it covers
		// the indicator's lowest pixels.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		dividerPaint.setColor(dividerColor);
		// One divider at the right edge of each tab but the last, inset tabPadding from the top
		// and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), tabPadding, tab.getRight(), height - tabPadding, dividerPaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPosition = position;
		currentPositionOffset = positionOffset;
		// The scroll advances by the same fraction of the tab being left: offset 0.5 on a 200px
		// tab moves 100px.
		scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Once the swipe settles, the row lines up on the current tab with no partial offset.
			scrollToChild(pager.getCurrentItem(), 0);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		// The offset is cleared so the indicator sits on the new tab until the next
		// onPageScrolled.
		currentPositionOffset = 0f;
		updateTabStyles();
		invalidate();
	}

	/**
	 * Setters that change tab views restyle the existing tabs; those used only by onDraw just
	 * redraw.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	/**
	 * In pixels.
	 */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setUnderlineColorResource(int resId) {
		// The argument is a colour resource id, resolved to a colour at call time.
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	/**
	 * Inset of the indicator from both sides of its tab, in pixels.
	 */
	public void setIndicatorPadding(int indicatorPaddingPx) {
		this.indicatorPadding = indicatorPaddingPx;
		invalidate();
	}

	public void setSelectedTextColorResource(int resId) {
		this.selectedTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/**
	 * A drawable resource for each tab; 0 for none.
	 */
	public void setTabBackground(int resId) {
		this.tabBackground = resId;
		updateTabStyles();
	}
}
