/*
 * Lets a list row be dragged left to reveal buttons underneath. A ViewDragHelper always moves the
 * last child, the surface, over the first child, the bottom layer. Every surface move goes through
 * onSurfaceMoved, whether it comes from a drag, a settle animation or an instant jump.
 * onSurfaceMoved records the left edge in mSurfaceLeft, drags the bottom layer along in PullOut
 * mode and turns position changes into listener events. onLayout reapplies mSurfaceLeft so an open
 * row stays open after relayout, and touches within the slop become a close or an item click.
 */
package com.solmedex.ec.view.swipelayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑显示底层按钮的条目布局。第一个子view是底层（靠右的按钮），最后一个子view是表层（条目内容）；
 * 表层向左拖动露出底层，松手时按位置和速度停在打开或关闭处。未拖动的点击交给所在的条目处理
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        /** 底层固定在右侧，表层移开后露出 */
        LayDown,
        /** 底层跟着表层从右侧拉出 */
        PullOut
    }

    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private ViewDragHelper mDragHelper;
    private ShowMode mShowMode = ShowMode.PullOut;
    private boolean mSwipeEnabled = true;
    /**
     * Current left edge of the surface. It runs from 0 when closed to minus the bottom layer's
     * width when open.
     */
    private int mSurfaceLeft;
    private int mTouchSlop;
    /**
     * Down position recorded in onInterceptTouchEvent. onTouchEvent measures later movement
     * against it for its slop checks.
     */
    private float mDownX, mDownY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, mDragCallback);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void open(boolean smooth) {
        moveSurfaceTo(-getDragDistance(), smooth);
    }

    public void close(boolean smooth) {
        moveSurfaceTo(0, smooth);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private int getDragDistance() {
        // With fewer than two children the distance is 0, and moveSurfaceTo returns early, so open
        // and close do nothing.
        return getChildCount() < 2 ? 0 : getBottomView().getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        // If the bottom layer has narrowed, the stored offset is pulled back into range. For
        // example, a stored -120 with an 80px bottom layer becomes -80.
        mSurfaceLeft = Math.max(mSurfaceLeft, -getDragDistance());
        // super has placed the surface at its resting spot. This shifts it back to the remembered
        // offset so a relayout doesn't snap an open row shut.
        surface.offsetLeftAndRight(mSurfaceLeft - surface.getLeft());
        // LayDown时底层贴着右边；PullOut时底层紧跟在表层右边
        int bottomLeft = mShowMode == ShowMode.LayDown ? getWidth() - bottomView.getWidth() : mSurfaceLeft + surface.getWidth();
        // PullOut example: a 300px surface at -80 puts the bottom layer's left edge at 220, right
        // after the surface.
        bottomView.offsetLeftAndRight(bottomLeft - bottomView.getLeft());
    }

    private void moveSurfaceTo(int left, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null || getChildCount() < 2) return;
        if (smooth) {
            // A smooth move only starts a settle here. computeScroll advances it each frame, and
            // each step comes back through onViewPositionChanged.
            if (mDragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Any running settle is stopped first. The direct offset bypasses the drag helper, so
            // onSurfaceMoved is called by hand to keep mSurfaceLeft and the listeners in step.
            mDragHelper.abort();
            int dx = left - surface.getLeft();
            surface.offsetLeftAndRight(dx);
            onSurfaceMoved(left, dx);
        }
    }

    /**
     * 表层移动后：PullOut时底层跟着移动，并回调各监听
     */
    private void onSurfaceMoved(int left, int dx) {
        // The old position is kept because the events below are transitions between the old and
        // new edge.
        int old = mSurfaceLeft;
        int distance = getDragDistance();
        mSurfaceLeft = left;
        if (mShowMode == ShowMode.PullOut) {
            getBottomView().offsetLeftAndRight(dx);
        }
        for (SwipeListener listener : mSwipeListeners) {
            // Example with an 80px bottom layer: moving from 0 to -10 gives onStartOpen then
            // onUpdate. A later step from -70 to -80 gives onUpdate then onOpen.
            if (old == 0 && left != 0) listener.onStartOpen(this);
            if (old == -distance && left != -distance) listener.onStartClose(this);
            listener.onUpdate(this, left, getSurfaceView().getTop());
            if (left == 0 && old != 0) listener.onClose(this);
            if (left == -distance && old != -distance) listener.onOpen(this);
        }
        invalidate();
    }

    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A drag that starts on the bottom layer is redirected to the surface. Returning false
            // stops the helper from capturing the bottom view itself.
            if (child != getSurfaceView()) {
                // 按在底层按钮上拖动时，拖的仍是表层
                mDragHelper.captureChildView(getSurfaceView(), pointerId);
                return false;
            }
            return true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the surface between fully open (minus the drag distance) and closed (0), so it
            // can never move right of its resting place.
            return Math.max(-getDragDistance(), Math.min(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top locks dragging to the horizontal axis.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onSurfaceMoved(left, dx);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : mSwipeListeners) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            // 向左甩出，或拖过一半（且没有向右甩）时打开
            float minVelocity = mDragHelper.getMinVelocity();
            // Example with an 80px drag distance and a slow release: at -50 the row opens, being
            // past -40; at -30 it closes. A fast leftward fling always opens, and a fast rightward
            // one always closes.
            boolean open = xvel < -minVelocity || (xvel <= minVelocity && mSurfaceLeft < -getDragDistance() / 2);
            if (open) {
                open(true);
            } else {
                close(true);
            }
        }
    };

    @Override
    public void computeScroll() {
        // Each true result schedules another frame until the settle ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off or no bottom layer, nothing is intercepted and children handle touches
        // as usual.
        if (!mSwipeEnabled || getChildCount() < 2) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled || getChildCount() < 2) return super.onTouchEvent(ev);
        mDragHelper.processTouchEvent(ev);
        // dx is the total horizontal travel from the down point, not the movement of a single
        // event.
        float dx = Math.abs(ev.getX() - mDownX);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
            // 横向拖动时，不让列表把手势当成上下滚动抢走
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A release within the slop on both axes counts as a tap. For example, with a slop of 8,
        // moving 5px right and 3px down is still a tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(ev.getX() - mDownX) < mTouchSlop && Math.abs(ev.getY() - mDownY) < mTouchSlop) {
            // 没拖动的点击：打开着就关上，否则当作点击条目
            if (mSurfaceLeft != 0) {
                close(true);
            } else {
                performItemClick();
            }
        }
        // Returning true while enabled keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 把点击交给自己或最近的可点击父view；到了列表则按列表条目点击
     */
    private void performItemClick() {
        // If this view isn't clickable, the click goes to the first AdapterView or clickable
        // ancestor found walking upward. If there is neither, nothing happens.
        if (isClickable()) {
            performClick();
            return;
        }
        View child = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // child is always the view directly beneath parent, so at the AdapterView it is
                // the row whose position is looked up. An invalid position drops the click.
                int position = list.getPositionForView(child);
                if (position != AdapterView.INVALID_POSITION) {
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                }
                return;
            }
            if (((View) parent).isClickable()) {
                ((View) parent).performClick();
                return;
            }
            child = (View) parent;
            parent = parent.getParent();
        }
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }
}
