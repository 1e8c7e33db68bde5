/*
 * Adds per-row swipe menus to a ListView. setAdapter wraps the caller's adapter so that every row
 * is a SwipeMenuLayout holding the caller's view plus a freshly built menu. Touch handling finds
 * the row at ACTION_DOWN, takes the gesture once the movement is mainly horizontal, scrolls that
 * row with the finger, and on release lets it settle open or shut. mTouchView carries over between
 * gestures, so a new touch elsewhere closes the row left open.
 */
package com.dorrafen.www.frameworks.libs.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可左滑显示菜单的ListView：每行包在SwipeMenuLayout中，菜单由SwipeMenuCreator创建
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    /**
     * 当前触摸（或已打开）的行
     */
    private SwipeMenuLayout mTouchView;
    /**
     * A ListView position from pointToPosition, so header rows count and a miss gives
     * INVALID_POSITION; the swipe listener receives this value.
     */
    private int mTouchPosition;
    private float mDownX;
    private float mDownY;
    /**
     * The row's scrollX at ACTION_DOWN, so dragging an already open row continues from its open
     * offset.
     */
    private int mStartScroll;
    private boolean mSwiping;
    private int mTouchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            {
                // Forwarding the caller's change notifications keeps the list refreshing when only
                // the wrapped adapter is notified.
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                // Delegating view types makes the ListView recycle rows by the caller's type, so
                // the content view handed back to the caller matches that type.
                return adapter.getItemViewType(position);
            }

            @Override
            public boolean isEnabled(int position) {
                return adapter.isEnabled(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout
                        ? (SwipeMenuLayout) convertView : new SwipeMenuLayout(getContext());
                // A new menu is built and the creator is called on every getView, so no menu
                // carries over from a recycled row.
                final SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(adapter.getItemViewType(position));
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                final SwipeMenuLayout row = layout;
                layout.bind(adapter.getView(position, layout.getContentView(), parent), menu, position,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnMenuItemClickListener != null) {
                                    // The position is the wrapped adapter's, not counting headers,
                                    // unlike the swipe listener's; the index is the button's tag
                                    // set in bind. The boolean result is not read, and the row
                                    // closes in every case.
                                    mOnMenuItemClickListener.onMenuItemClick(row.getPosition(), menu, (Integer) v.getTag());
                                }
                                row.smoothCloseMenu();
                            }
                        });
                return layout;
            }
        });
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
        // Subtracting the first visible position turns the list position into a child index; a
        // miss, or a child that is not a row such as a header, gives null.
        View child = getChildAt(mTouchPosition - getFirstVisiblePosition());
        SwipeMenuLayout view = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Closes a row left open by an earlier gesture when the new touch lands anywhere else,
        // including outside any row.
        if (mTouchView != null && mTouchView != view && mTouchView.isOpen()) {
            mTouchView.smoothCloseMenu();
        }
        mTouchView = view;
        mStartScroll = view == null ? 0 : view.getScrollX();
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // Example with slop 16: dx 20, dy 10 is horizontal; dx 20, dy 25 is not. A row is
        // required, so a swipe always has a view to scroll.
        return mTouchView != null && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalMove(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!mSwiping && isHorizontalMove(ev)) {
                mSwiping = true;
                // Stops enclosing views, such as the pull-to-refresh container, from taking the
                // gesture mid-swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeStart(mTouchPosition);
                }
            }
            if (mSwiping) {
                // Moving the finger left makes dx negative and opens the row: start 0, down at x
                // 300, now at 220 gives swipe(80); an open row at 200 dragged right by 50 gives
                // 150.
                mTouchView.swipe(mStartScroll - (int) (ev.getX() - mDownX));
                return true;
            }
        } else if (mSwiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mSwiping = false;
            mTouchView.settle();
            if (mOnSwipeListener != null) {
                mOnSwipeListener.onSwipeEnd(mTouchPosition);
            }
            // 滑动结束不算点击
            MotionEvent cancel = MotionEvent.obtain(ev);
            // A cancelled copy clears the ListView's press and click tracking; the copy from
            // obtain is recycled, not the original event.
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
