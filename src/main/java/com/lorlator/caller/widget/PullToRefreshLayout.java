package com.lorlator.caller.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one Pullable view (its only child in the layout). Pulling it down past the head's height
 * and letting go refreshes (onRefresh), pulling it up past the foot's height loads more
 * (onLoadMore); the listener ends either with refreshFinish or loadmoreFinish. getState() tells
 * which one runs: REFRESHING (2) or LOADING (4).
 */
public class PullToRefreshLayout extends ViewGroup {

	public static final int INIT = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int RELEASE_TO_LOAD = 3;
	public static final int LOADING = 4;
	public static final int DONE = 5;

	/** Results passed to refreshFinish / loadmoreFinish: SUCCEED, 1 (failed) or 2 (no more). */
	public static final int SUCCEED = 0;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private int state = INIT;
	private OnRefreshListener listener;
	private TextView headView;
	private TextView footView;
	/** Distance the content is moved down (pull down, >= 0) or up (pull up, <= 0). */
	private float pullDownY;
	private float pullUpY;
	private float lastY;
	private final int threshold;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		headView = createStateView(context);
		footView = createStateView(context);
		addView(headView);
		addView(footView);
		changeState(INIT);
	}

	private static TextView createStateView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.DKGRAY);
		return view;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public int getState() {
		return state;
	}

	/**
	 * Shows the head and refreshes as if the user had pulled.
	 */
	public void autoRefresh() {
		pullUpY = 0;
		pullDownY = threshold;
		changeState(REFRESHING);
		requestLayout();
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/**
	 * @param result SUCCEED or 1 (failed)
	 */
	public void refreshFinish(int result) {
		headView.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
		finish();
	}

	/**
	 * @param result SUCCEED, 1 (failed) or 2 (no more)
	 */
	public void loadmoreFinish(int result) {
		footView.setText(result == SUCCEED ? "加载成功" : result == 2 ? "没有更多数据" : "加载失败");
		finish();
	}

	/** The result stays in view for a second. */
	private void finish() {
		state = DONE;
		postDelayed(new PullToRefreshHideRunnable(this), 1000);
	}

	/** Back to a state at once, showing no result: setState(INIT) puts the head and foot away. */
	public void setState(int newState) {
		reset();
		changeState(newState);
	}

	void reset() {
		pullDownY = 0;
		pullUpY = 0;
		changeState(INIT);
		requestLayout();
	}

	private void changeState(int newState) {
		state = newState;
		switch (state) {
			case INIT:
				headView.setText("下拉刷新");
				footView.setText("上拉加载更多");
				break;
			case RELEASE_TO_REFRESH:
				headView.setText("释放立即刷新");
				break;
			case REFRESHING:
				headView.setText("正在刷新...");
				break;
			case RELEASE_TO_LOAD:
				footView.setText("释放立即加载");
				break;
			case LOADING:
				footView.setText("正在加载...");
				break;
			default:
				break;
		}
	}

	private View content() {
		return getChildCount() > 2 ? getChildAt(2) : null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = content();
		Pullable pullable = content instanceof Pullable ? (Pullable) content : null;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Half the finger's way, so a pull feels heavier than a scroll.
				float dy = (ev.getY() - lastY) / 2;
				lastY = ev.getY();
				if (pullable == null || (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD)) {
					break;
				}
				if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable.canPullDown())) {
					pullDownY = Math.max(0, pullDownY + dy);
					changeState(pullDownY >= threshold ? RELEASE_TO_REFRESH : INIT);
				} else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp())) {
					pullUpY = Math.min(0, pullUpY + dy);
					changeState(-pullUpY >= threshold ? RELEASE_TO_LOAD : INIT);
				} else {
					break;
				}
				requestLayout();
				// The list does not scroll or click while it is being pulled.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == RELEASE_TO_REFRESH) {
					pullDownY = threshold;
					changeState(REFRESHING);
					if (listener != null) {
						listener.onRefresh(this);
					}
				} else if (state == RELEASE_TO_LOAD) {
					pullUpY = -threshold;
					changeState(LOADING);
					if (listener != null) {
						listener.onLoadMore(this);
					}
				} else if (state == INIT) {
					pullDownY = 0;
					pullUpY = 0;
				}
				requestLayout();
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int stateHeight = MeasureSpec.makeMeasureSpec(threshold, MeasureSpec.EXACTLY);
		headView.measure(width, stateHeight);
		footView.measure(width, stateHeight);
		View content = content();
		if (content != null) {
			content.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int offset = (int) (pullDownY + pullUpY);
		headView.layout(0, offset - threshold, width, offset);
		View content = content();
		if (content != null) {
			content.layout(0, offset, width, offset + height);
		}
		footView.layout(0, offset + height, width, offset + height + threshold);
	}
}
