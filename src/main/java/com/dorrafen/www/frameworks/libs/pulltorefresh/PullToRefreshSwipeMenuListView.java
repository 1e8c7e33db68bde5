/*
 * Supplies a SwipeMenuListView as the refreshable view and adds list-level helpers. The list's own
 * scroll listener is installed once here; it forwards to the caller's listener and also reports
 * when the last row is visible. setAdapter and setOnItemClickListener go straight to the inner
 * list.
 */
package com.dorrafen.www.frameworks.libs.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuListView;

/**
 * 可下拉刷新的SwipeMenuListView。列表第0行是一个空的头部，数据行从1开始（与点击位置减1的用法对应）。
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshBase<SwipeMenuListView> {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context, attrs);
        // The empty, non-selectable header takes list position 0, so totalItemCount and clicked
        // positions count it.
        listView.addHeaderView(new View(context), null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Fires on every scroll callback while the end is visible, so it can repeat: first
                // 5, visible 6, total 11 gives 11 >= 11. With no data rows, the header alone makes
                // the total 1, so it can fire.
                if (mOnLastItemVisibleListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }
        });
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stored rather than set on the list, because replacing the list's listener would stop
        // last-row detection.
        mOnScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }
}
