/*
 * Frame layout that wraps a list as its first child. A downward drag at the top of the list calls
 * the refresh listener. When a scroll stops with the last item visible, it calls the load
 * listener. Each path sets its flag before calling, so it does not fire again until the caller
 * clears the flag with setRefreshing or setLoading false. While either flag is on, dispatchDraw
 * paints a thin bar split among the given colours, at the top for refresh and at the bottom for
 * load.
 */
package cn.com.tx.aus.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A layout around a list: pulling down at its top refreshes, scrolling to its end loads more. A bar
 * in the given colours shows at the top while refreshing and at the bottom while loading.
 */
public class SwipeRefreshLayout extends FrameLayout implements AbsListView.OnScrollListener {

	/** pull down to refresh, scroll to the end to load, or both */
	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private Mode mode = Mode.PULL_FROM_START;
	/**
	 * When loadNoFull is true, load runs even when all items fit on one screen.
	 */
	private boolean loadNoFull = true, refreshing, loading;
	private int[] colors = { Color.BLUE };
	private final Paint paint = new Paint();
	private final int touchSlop;
	private float downY;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Works only when built from XML with a list as the first child. This layout takes over
		// that list's scroll listener.
		list().setOnScrollListener(this);
	}

	private AbsListView list() {
		return (AbsListView) getChildAt(0);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		refreshListener = l;
	}

	public void setOnLoadListener(OnLoadListener l) {
		loadListener = l;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setLoadNoFull(boolean loadNoFull) {
		this.loadNoFull = loadNoFull;
	}

	/**
	 * Takes colour resource ids, not colour values, and resolves them here.
	 */
	public void setColor(int... colorRes) {
		colors = new int[colorRes.length];
		for (int i = 0; i < colors.length; i++)
			colors[i] = getResources().getColor(colorRes[i]);
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		invalidate();
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The drag distance is measured from this down point.
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 3 * touchSlop && mode != Mode.PULL_FROM_END
				&& !refreshing && refreshListener != null && !list().canScrollVertically(-1)) {
			// Fires once the finger is more than three touch slops below the down point. The mode
			// must allow pulling from the start, and the list must be unable to scroll further up.
			setRefreshing(true);
			refreshListener.onRefresh();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && mode != Mode.PULL_FROM_START && !loading && loadListener != null
				&& view.getLastVisiblePosition() == view.getCount() - 1 && (loadNoFull || view.canScrollVertically(-1))) {
			// Needs an idle list whose last visible position is the last item. With loadNoFull
			// off, the list must also be scrolled away from its top, which means the items
			// overflow one screen.
			setLoading(true);
			loadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!refreshing && !loading)
			return;
		// Example: 4 dp at density 2 is 8 pixels tall, and a width of 1080 pixels with three
		// colours gives segments 360 pixels wide.
		int h = (int) (4 * getResources().getDisplayMetrics().density), w = getWidth() / colors.length;
		// When both flags are on, the bar goes at the top.
		int top = refreshing ? 0 : getHeight() - h;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			canvas.drawRect(i * w, top, (i + 1) * w, top + h, paint);
		}
	}
}
