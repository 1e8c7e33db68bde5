/*
 * Builds the ScrollView's single child as a vertical LinearLayout whose first child is a
 * FrameLayout header, with the content after it. The setters put the zoom view behind the header
 * view inside that frame. At scroll offset 0, onTouchEvent turns a downward drag into a taller
 * header through setHeaderHeight, which scales the zoom view to match. On release the header
 * animates back to the base height from getHeaderHeight, and with parallax on, onScrollChanged
 * shifts the zoom view.
 */
package com.solmedex.ec.view.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 头部可下拉放大的ScrollView：头部是缩放图（zoomView）上叠头部view（headerView），下面是内容view。
 * 滚到顶后继续下拉，头部变高、缩放图随之放大，松手后弹回；parallax时上滚时缩放图以一半速度移动
 */
public class PullToZoomScrollViewEx extends ScrollView implements IPullToZoom<ScrollView> {

    private LinearLayout mRootContainer;
    private FrameLayout mHeaderContainer;
    private View mHeaderView;
    private View mZoomView;
    private View mContentView;
    private boolean isParallax = true;
    private boolean isZoomEnabled = true;
    private boolean isHideHeader;
    private boolean isZooming;
    /**
     * Base header height in px. While it is 0 or negative, getHeaderHeight replaces it with the
     * laid-out height.
     */
    private int mHeaderHeight;
    /**
     * Y where the current pull started; -1 means no pull is in progress.
     */
    private float mStartY = -1;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer);
        // A ScrollView takes only one direct child, so the header and the content both live in
        // this container.
        addView(mRootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View headerView) {
        // Removing the previous header view first keeps only one in the frame.
        if (mHeaderView != null) mHeaderContainer.removeView(mHeaderView);
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView);
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) mHeaderContainer.removeView(mZoomView);
        mZoomView = zoomView;
        // Index 0 puts the zoom view under the header view, which is drawn on top.
        mHeaderContainer.addView(zoomView, 0);
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) mRootContainer.removeView(mContentView);
        mContentView = contentView;
        // Appended after the header container, so the content follows the header.
        mRootContainer.addView(contentView);
    }

    /**
     * 头部的大小；其高度就是未下拉时的头部高度
     */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mHeaderContainer.setLayoutParams(layoutParams);
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so with them the base height is
        // read later from the layout.
        mHeaderHeight = layoutParams.height;
    }

    public void setParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setZoomEnabled(boolean isZoomEnabled) {
        this.isZoomEnabled = isZoomEnabled;
    }

    public void setHideHeader(boolean isHideHeader) {
        this.isHideHeader = isHideHeader;
        // A hidden header also turns off pull-to-zoom in onTouchEvent.
        mHeaderContainer.setVisibility(isHideHeader ? GONE : VISIBLE);
    }

    @Override
    public boolean isParallax() {
        return isParallax;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return isZoomEnabled;
    }

    @Override
    public boolean isZooming() {
        return isZooming;
    }

    @Override
    public boolean isHideHeader() {
        return isHideHeader;
    }

    /**
     * 本控件没有自己的xml属性，设置都走上面的setter
     */
    @Override
    public void handleStyledAttributes(TypedArray typedArray) {
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public ScrollView getPullRootView() {
        return this;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (isParallax && mZoomView != null) {
            // Example: scrolled 200 px, the zoom view is shifted down 100 inside the header as it
            // moves, so on screen it rises only 100, half the content's speed.
            mZoomView.setTranslationY(t / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isZoomEnabled && !isHideHeader && mZoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        // The first move at the top becomes the pull origin, so a drag that began
                        // lower down is measured from where it reached the top.
                        if (mStartY < 0) mStartY = ev.getY();
                        float pull = ev.getY() - mStartY;
                        if (pull > 0) {
                            isZooming = true;
                            // The height is the base plus half the total pull from the origin, not
                            // an amount added per move: a base of 600 and a pull of 200 give 700.
                            // Returning true keeps ScrollView from handling the same move.
                            setHeaderHeight((int) (getHeaderHeight() + pull / 2));
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStartY = -1;
                    if (isZooming) {
                        isZooming = false;
                        // Animates from the current height back to the base height over 200 ms.
                        ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), getHeaderHeight());
                        animator.setDuration(200);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setHeaderHeight((Integer) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                    }
                    break;
            }
        }
        // Moves not used for zooming, and every other event, still go to ScrollView.
        return super.onTouchEvent(ev);
    }

    private int getHeaderHeight() {
        if (mHeaderHeight <= 0) {
            // Takes the laid-out height; before layout this is 0, and it is read again on the next
            // call.
            mHeaderHeight = mHeaderContainer.getHeight();
        }
        return mHeaderHeight;
    }

    /**
     * 头部变高，缩放图以顶边中点为基准按同样比例放大
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
        if (getHeaderHeight() > 0) {
            // Scales the zoom view by the height ratio, for example 700 / 600 ≈ 1.17. The pivot at
            // the top centre makes it grow downward and to both sides. The check above skips this
            // while no base height is known, so there is no division by zero.
            float scale = height / (float) getHeaderHeight();
            mZoomView.setPivotX(mZoomView.getWidth() / 2f);
            mZoomView.setPivotY(0);
            mZoomView.setScaleX(scale);
            mZoomView.setScaleY(scale);
        }
    }
}
