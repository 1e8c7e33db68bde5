/*
 * Wraps the library pull-to-refresh view with its own four-value Mode. setMode records the
 * requested mode and gives the library the nearest mode it accepts, refresh then drops pulls from
 * directions the requested mode forbids, and the touch overrides block all dragging when DISABLED.
 * On an allowed pull, the direction is stored, the pull listener is told, and then the refresh
 * listener runs.
 */
package com.dorrafen.www.frameworks.libs.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 下拉刷新：拖动和提示由com.app.pullfresh的PullToRefreshBase完成，
 * 这里加上插件所用的模式（含DISABLED、PULL_FROM_END）、当前刷新方向和拉动事件。
 */
public abstract class PullToRefreshBase<T extends View> extends com.app.pullfresh.library.PullToRefreshBase<T> {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum State {
        RESET, PULL_TO_REFRESH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private Mode mMode;
    private Mode mCurrentMode;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        super(context);
        // The constructors start in PULL_FROM_START, so getMode is never null before a caller sets
        // one.
        setMode(Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.PULL_FROM_START);
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        // BOTH and PULL_FROM_END both give the library BOTH, so under PULL_FROM_END the library
        // also allows pull-down, which refresh then cancels; DISABLED gives PULL_FROM_START and is
        // blocked by the touch overrides instead.
        super.setMode(mode == Mode.BOTH || mode == Mode.PULL_FROM_END
                ? com.app.pullfresh.library.PullToRefreshBase.Mode.BOTH
                : com.app.pullfresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public final Mode getMode() {
        return mMode;
    }

    /**
     * 正在进行的刷新是从头部(PULL_FROM_START)还是尾部(PULL_FROM_END)拉出的
     */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
        super.setOnRefreshListener(new com.app.pullfresh.library.PullToRefreshBase.OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh(com.app.pullfresh.library.PullToRefreshBase<T> refreshView) {
                refresh(Mode.PULL_FROM_START, listener);
            }

            @Override
            public void onPullUpToRefresh(com.app.pullfresh.library.PullToRefreshBase<T> refreshView) {
                refresh(Mode.PULL_FROM_END, listener);
            }
        });
    }

    private void refresh(Mode direction, OnRefreshListener<T> listener) {
        // 模式不允许的方向不刷新
        if (mMode != Mode.BOTH && mMode != direction) {
            // Example: in PULL_FROM_END a pull-down arrives as PULL_FROM_START, fails both checks,
            // and onRefreshComplete ends the refresh the library began without calling any
            // listener.
            onRefreshComplete();
            return;
        }
        // Set before both listeners run so they can read getCurrentMode; it is never cleared and
        // keeps the last allowed direction.
        mCurrentMode = direction;
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, State.PULL_TO_REFRESH, direction);
        }
        listener.onRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false when DISABLED means touches are neither intercepted nor handled, so no
        // drag can start.
        return mMode != Mode.DISABLED && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mMode != Mode.DISABLED && super.onTouchEvent(ev);
    }
}
