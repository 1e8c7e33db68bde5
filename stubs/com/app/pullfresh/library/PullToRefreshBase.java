/* Small replacement of the pull-to-refresh library copy that the app imports, written for this project:
   a LinearLayout holding the wrapped view between a header and a footer label. A drag past the start
   edge (top, or left when horizontal) or past the end edge, or setRefreshing(), calls the listener as
   the mode allows; onRefreshComplete() hides the label again. */
package com.app.pullfresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Only these two modes exist here; the library also has DISABLED, PULL_FROM_END and
         * MANUAL_REFRESH_ONLY.
         */
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;
    private boolean mRefreshing;
    private float mDownPos;
    private int mPull; // 1: pulling from the start, -1: from the end, 0: not pulling

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(isHorizontal() ? HORIZONTAL : VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (48 * getResources().getDisplayMetrics().density);
        mHeader = label(context);
        mFooter = label(context);
        // The XML attributes (divider, numColumns, ...) go to the wrapped view; the id stays on this one.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(mRefreshableView, -1, isHorizontal() ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected boolean isHorizontal() {
        return false;
    }

    private TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xff888888);
        label.setVisibility(View.GONE);
        return label;
    }

    /** Children given in the layout XML go into the wrapped view (the ScrollView's content). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            // A child given when the wrapped view is not a ViewGroup joins this layout beside it;
            // the library throws UnsupportedOperationException instead.
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        mListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setRefreshing() {
        if (!mRefreshing) {
            refresh(true);
        }
    }

    public final void onRefreshComplete() {
        // Hides the label at once; the library scrolls the header or footer back with an
        // animation.
        mRefreshing = false;
        mHeader.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (track(ev)) {
            int distance = (int) Math.abs(position(ev) - mDownPos) / 2;
            TextView label = mPull > 0 ? mHeader : mFooter;
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                show(label, distance, distance >= mThreshold ? "松开刷新" : mPull > 0 ? "下拉刷新" : "上拉加载更多");
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mPull = 0;
                if (action == MotionEvent.ACTION_UP && distance >= mThreshold) {
                    refresh(label == mHeader);
                } else {
                    label.setVisibility(View.GONE);
                }
            }
        }
        return true;
    }

    /** Starts a pull once the drag passes the touch slop at an edge that the wrapped view can't scroll past. */
    private boolean track(MotionEvent ev) {
        float pos = position(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownPos = pos;
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0 && !mRefreshing) {
            if (pos - mDownPos > mTouchSlop && !canScroll(-1)) {
                mPull = 1;
            } else if (mDownPos - pos > mTouchSlop && mMode == Mode.BOTH && !canScroll(1)) {
                mPull = -1;
            }
        }
        return mPull != 0;
    }

    private float position(MotionEvent ev) {
        return isHorizontal() ? ev.getX() : ev.getY();
    }

    private boolean canScroll(int direction) {
        return isHorizontal() ? mRefreshableView.canScrollHorizontally(direction)
                : mRefreshableView.canScrollVertically(direction);
    }

    private void show(TextView label, int size, String text) {
        LayoutParams lp = (LayoutParams) label.getLayoutParams();
        if (isHorizontal()) {
            lp.width = size;
        } else {
            lp.height = size;
        }
        label.setLayoutParams(lp);
        label.setText(text);
        label.setVisibility(View.VISIBLE);
    }

    private void refresh(boolean fromStart) {
        mRefreshing = true;
        show(fromStart ? mHeader : mFooter, mThreshold, "正在加载...");
        if (mListener != null) {
            mListener.onRefresh(this);
        } else if (mListener2 != null && fromStart) {
            mListener2.onPullDownToRefresh(this);
        } else if (mListener2 != null) {
            mListener2.onPullUpToRefresh(this);
        }
    }
}
