/*
 * Fragment base that shows a pull-to-refresh swipe-menu list together with an empty-text view, a
 * progress bar and an optional section header above the list. initViews inflates the shared layout
 * and wires the pull, scroll, refresh and click callbacks. setListAdapter registers a data
 * observer that switches between the list and the empty text whenever the adapter changes. When
 * isShowHeader is set and the adapter implements ITopHeaderSection, the header shows the section
 * of the first visible item and hides while a pull is under way. The refresh, last-item and load
 * hooks are empty for subclasses to fill.
 */
package com.dorrafen.www.frameworks.ui;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrafen.www.frameworks.interfaces.ITopHeaderSection;
import com.dorrafen.www.frameworks.libs.pulltorefresh.PullToRefreshBase;
import com.dorrafen.www.frameworks.libs.pulltorefresh.PullToRefreshSwipeMenuListView;
import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuListView;
import com.dorrafen.www.paymentcenter.R;

public abstract class BasePullToRefreshListFragment extends BaseFragment implements PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {

    protected PullToRefreshSwipeMenuListView mListView;
    protected TextView mEmptyTextView;
    protected ProgressBar mProgressBar;
    protected ListAdapter mListAdapter;
    protected TextView mTopHeader;
    /**
     * First visible position last seen by the scroll listener. It starts at 0, so the header text
     * first changes only when scrolling leaves position 0.
     */
    private int topVisiblePosition;
    /**
     * Controls whether the header reappears after a pull resets and whether it is shown when the
     * adapter's data changes.
     */
    private boolean isShowHeader = false;

    public void setIsShowHeader(boolean isShowHeader) {
        this.isShowHeader = isShowHeader;
    }

    @Override
    public void initVariables(Bundle arguments) {

    }

    @Override
    public void initViews() {
        // Inflating must come first, because each lookup below searches the content view.
        setContentView(R.layout.common_pull_to_refresh_list_fragment);
        mListView = (PullToRefreshSwipeMenuListView) findViewById(R.id.common_pull_to_refresh_list_fragment_listview);
        mEmptyTextView = (TextView) findViewById(R.id.common_pull_to_refresh_list_fragment_empty);
        mProgressBar = (ProgressBar) findViewById(R.id.common_pull_to_refresh_list_fragment_progressbar);
        mTopHeader = (TextView) findViewById(R.id.common_listview_section_header);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<SwipeMenuListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<SwipeMenuListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The header hides as soon as a pull starts and, when enabled, reappears 300 ms
                // after the pull resets.
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    mTopHeader.setVisibility(View.GONE);
                } else if (state == PullToRefreshBase.State.RESET) {
                    if (isShowHeader) {
                        mTopHeader.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mTopHeader.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The text is recomputed only when the first visible position changes, not on
                // every scroll callback.
                if (firstVisibleItem != topVisiblePosition) {
                    if (mListAdapter instanceof ITopHeaderSection) {
                        // The list position is passed straight to the adapter's getItem.
                        mTopHeader.setText(((ITopHeaderSection) mListAdapter).getTopHeaderSection(mListAdapter.getItem(firstVisibleItem)));
                    }
                    topVisiblePosition = firstVisibleItem;
                }
            }
        });

        mEmptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyTextClick(mEmptyTextView);
            }
        });
    }

    @Override
    public void loadData() {

    }


    @Override
    public void onDestroy() {
        if (mListAdapter != null) {
            // Unregistering keeps the observer from touching views after destruction.
            mListAdapter.unregisterDataSetObserver(observer);
            mListAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLastItemVisible() {
    }

    @Override
    public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
    }

    protected PullToRefreshSwipeMenuListView getListView() {
        return mListView;
    }

    /**
     * Called when the empty text is tapped; it does nothing unless overridden.
     */
    protected void onEmptyTextClick(TextView textView) {

    }

    protected void setEmptyText(CharSequence text) {
        // Ignored when the view has not been found yet.
        if (mEmptyTextView != null)
            mEmptyTextView.setText(text);
    }


    protected void setListShown(boolean isShown) {
        // Hiding shows only the progress bar. Showing picks the list or the empty text by adapter
        // count, and a missing adapter counts as empty.
        if (isShown == false) {
            mProgressBar.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
            mEmptyTextView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            if (mListAdapter == null || mListAdapter.getCount() == 0) {
                mListView.setVisibility(View.INVISIBLE);
                mEmptyTextView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mEmptyTextView.setVisibility(View.GONE);
            }
        }
    }

    protected void setListAdapter(ListAdapter listAdapter) {
        // The observer moves from the old adapter to the new one, so only one adapter drives the
        // view state.
        if (mListAdapter != null) {
            mListAdapter.unregisterDataSetObserver(observer);
        }
        mListAdapter = listAdapter;
        mListAdapter.registerDataSetObserver(observer);

        mListView.setAdapter(mListAdapter);

    }

    private DataSetObserver observer = new DataSetObserver() {

        @Override
        public void onChanged() {
            // Empty data hides both the header and the list. The list is made invisible rather
            // than gone, so it keeps its place in the layout.
            if (mListAdapter != null && mListAdapter.getCount() == 0) {
                mTopHeader.setVisibility(View.GONE);
                mListView.setVisibility(View.INVISIBLE);
                mEmptyTextView.setVisibility(View.VISIBLE);
            } else {
                if (isShowHeader) {
                    // The header stays hidden during a refresh; the pull listener brings it back
                    // after the reset.
                    if (!mListView.isRefreshing()) {
                        mTopHeader.setVisibility(View.VISIBLE);
                    }
                    // When there is data, item 0 sets the initial header text.
                    Object model = mListAdapter.getItem(0);
                    if (mListAdapter instanceof ITopHeaderSection) {
                        mTopHeader.setText(((ITopHeaderSection) mListAdapter)
                                .getTopHeaderSection(model));
                    }
                }
                mListView.setVisibility(View.VISIBLE);
                mListView.invalidate();
                mEmptyTextView.setVisibility(View.GONE);
            }
        }
    };


}
