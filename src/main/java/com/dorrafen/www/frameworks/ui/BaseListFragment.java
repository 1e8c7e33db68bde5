/*
 * Loads a list of T from a named service, either a page at a time or all at once, and keeps it in
 * an adapter-backed list. The second type argument E, read by reflection in the constructor,
 * decides how a response becomes rows: a PaginationResult yields its rows page by page, a List is
 * used as is, and anything else goes through convertData. loadData(mode) resets or advances the
 * page counter start and sends the Q query through an Rx chain. callback then applies the
 * response: it sets hasMore, narrows the pull mode, and replaces or appends rows. isFristLoad
 * chooses between the full progress display and the pull indicator.
 */
package com.dorrafen.www.frameworks.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrafen.www.frameworks.adapter.BaseAdapter;
import com.dorrafen.www.frameworks.http.JsonFunc1;
import com.dorrafen.www.frameworks.http.OpenApiServiceClient;
import com.dorrafen.www.frameworks.interfaces.ITopHeaderSection;
import com.dorrafen.www.frameworks.libs.pulltorefresh.PullToRefreshBase;
import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuListView;
import com.dorrafen.www.frameworks.mvp.PaginationResult;
import com.dorrafen.www.frameworks.utils.LogUtils;
import com.dorrafen.www.frameworks.utils.ToastUtils;
import com.dorrafen.www.paymentcenter.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public abstract class BaseListFragment<T, E, Q> extends BasePullToRefreshListFragment {

    /**
     * First page number. A response replaces the rows only while start equals this value; later
     * pages are appended.
     */
    public final static int DEFAULT_START = 1;
    protected final LogUtils log = new LogUtils(this.getClass());
    protected BaseAdapter<T> mPaginationAdapter;
    protected List<T> mPaginationList;
    protected boolean isFristLoad = true;
    /**
     * Cleared once the last page has arrived or after any non-paginated response; each refresh
     * sets it back to true.
     */
    protected boolean hasMore = true;
    private List<T> dataList;
    private boolean canRefresh = true;
    private OnRefreshListener<E> onRefreshListener;

    public OnRefreshListener<E> getOnRefreshListener() {
        return onRefreshListener;
    }


    public void setOnRefreshListener(OnRefreshListener<E> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
        // Pulling follows canRefresh; loading more from the end stays while more pages exist.
        if (canRefresh) {
            getListView().setMode(isPagination && hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private int start = DEFAULT_START;

    private boolean isPagination = false;

    private Class<E> responseClazz;
    private boolean isList = false;

    /**
     * Example: a subclass declared as BaseListFragment<Item, PaginationResult<Item>, Query> gives
     * the raw type PaginationResult, so isPagination is true. If the direct superclass is not
     * parameterized, the cast throws and the error is only logged, leaving responseClazz null and
     * both flags false.
     */
    public BaseListFragment() {
        try {
            // the response type is the second type argument of the subclass
            Type type = ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[1];
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
            responseClazz = (Class<E>) type;
            isPagination = responseClazz == PaginationResult.class;
            isList = responseClazz == List.class;
        } catch (Exception e) {
            log.d("获取是否支持分页", e);
        }
    }


    /**
     * 引入接口自定义桥接数据,将暴露的对象处理成List
     *
     * @param resp
     * @return
     */
    public List<T> convertData(E resp) {
        // The default returns null, which callback treats as no rows. A subclass whose E is
        // neither PaginationResult nor List must override this method.
        return null;
    }


    /**
     * 如果已经有了第一次的数据就直接调用这个方法
     *
     * @param dataList
     */
    public void setDataList(List<T> dataList) {
        // Must be set before loadData runs in onActivityCreated for the preset rows to take the
        // place of the first request.
        this.dataList = dataList;
    }

    @Override
    public void onDestroy() {
        // Stops the last request's result from reaching a fragment that is being destroyed; only
        // the most recent subscription is held.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }


    public void onListItemClick(AdapterView<?> parent, View view, int position, long id, T item) {

    }

    public BaseAdapter<T> getAdapter() {
        return mPaginationAdapter;
    }

    public int getStart() {
        return start;
    }

    public List<T> getDatas() {
        return mPaginationList;
    }


    @Override
    protected void onEmptyTextClick(TextView textView) {
        // Restoring the first-load flag makes the retry show the progress bar instead of the pull
        // indicator.
        isFristLoad = true;
        refreshData();
    }


    @Override
    public void initVariables(Bundle arguments) {
        super.initVariables(arguments);
        // The adapter wraps this same list, so rows added by callback appear once
        // notifyDataSetChanged is called.
        mPaginationList = new ArrayList<T>();
        mPaginationAdapter = createAdapter(mPaginationList);
        if (mPaginationAdapter instanceof ITopHeaderSection) {
            setIsShowHeader(true);
        }
        // Without pages there is nothing to load from the end, so only pulling from the top is
        // offered.
        if (!isPagination) {
            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the row index: position 1 reads row 0.
                T item = mPaginationList.get(position - 1);
                onListItemClick(parent, view, position, id, item);
            }
        });

        setListAdapter(mPaginationAdapter);
        setEmptyText(getString(R.string.empty_string));
    }


    @Override
    public void initViews() {
        super.initViews();
    }


    @Override
    public void loadData() {
        //设置数据就直接返回数据.
        if (dataList != null) {
            // Preset rows are wrapped as a single page. totalPages 1 against start 1 makes
            // callback clear hasMore.
            if (isPagination) {
                PaginationResult<T> paginationResult = new PaginationResult<>();
                paginationResult.setTotalPages(1);
                paginationResult.setTotalRows(dataList.size());
                paginationResult.setRows(dataList);
                callback((E) paginationResult);
            } else {
                // dataList is a List<T>, so this call resolves to the private overload; the
                // refresh listener and hasMore are left unchanged.
                callback(dataList);
            }
            if (isCanRefresh()) {
                getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                getListView().setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // Ends the first-load state, which no request will end on this path.
            onFinally();
        } else {
            refreshData();
        }
    }

    public void refreshData() {
        // A refresh: resets to the first page and replaces the rows.
        loadData(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // The pull direction decides between a refresh and loading the next page.
        loadData(refreshView.getCurrentMode());
    }

    public void loadData(final PullToRefreshBase.Mode mode) {
        try {
            // Only PULL_FROM_END loads the next page; every other mode is treated as a refresh.
            if (PullToRefreshBase.Mode.PULL_FROM_END == mode) {
                // With no more pages, the request is skipped and the pull indicator is closed at
                // once.
                if (!hasMore) {
                    ToastUtils.showShort(getContext(), R.string.no_more_data_string);
                    if (isCanRefresh()) {
                        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        getListView().setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    getListView().onRefreshComplete();
                    return;
                }
                // The page number is raised before the request and lowered again if the load
                // fails.
                start++;
            } else {
                // Loading from the end is re-enabled for the fresh first page; callback narrows
                // the mode again once hasMore is cleared.
                if (isCanRefresh()) {
                    getListView().setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                start = DEFAULT_START;
                hasMore = true;
            }
            // The query is built after start is updated, so a query built from getStart sees the
            // page being requested.
            Q param = createQueryParams();
            String service = getService();

            // subscribeOn the main thread makes doOnSubscribe run onPreStart on the main thread
            // before the request, and the final observeOn delivers results on the main thread.
            subscription = OpenApiServiceClient.common(service, param)
                    .flatMap(new JsonFunc1(this.responseClazz))
                    .observeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            onPreStart();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<E>() {
                        @Override
                        public void onCompleted() {
                            onFinally();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (PullToRefreshBase.Mode.PULL_FROM_END == mode) {
                                // Undoes the increment made before the request, so the next pull
                                // asks for the same page again.
                                start--;
                            }
                            onFinally();
                            log.w(e);
                            ToastUtils.showShort(getContext(), e.getMessage());
                        }

                        @Override
                        public void onNext(E resp) {
                            callback(resp);
                        }
                    });
        } catch (Exception e) {
            log.e("request", e);
        }

    }

    private Subscription subscription;

    public void callback(E resp) {
        // The listener receives the raw response before any rows are extracted.
        if (getOnRefreshListener() != null) {
            getOnRefreshListener().onRefresh(resp);
        }

        if (isPagination) {
            PaginationResult<T> paginationResult = (PaginationResult<T>) resp;
            // Example: with 3 total pages, start 2 keeps hasMore and start 3 clears it.
            if (paginationResult.getTotalPages() <= start) {
                hasMore = false;
            }
        } else {
            // A non-paginated response is complete in a single request.
            hasMore = false;
        }
        if (hasMore == false) {
            if (isCanRefresh()) {
                getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                getListView().setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }

        List<T> list;
        if (isPagination) {
            list = ((PaginationResult<T>) resp).getRows();
        } else {
            if (isList) {
                list = (List<T>) resp;
            } else {
                list = convertData(resp);
            }
        }
        callback(list);

    }

    private void callback(List<T> list) {
        // Page 1 replaces the rows and later pages append to them. A null list still notifies, so
        // a first page with null rows leaves the list empty.
        if (start == DEFAULT_START) {
            mPaginationList.clear();
        }
        if (list != null)
            mPaginationList.addAll(list);
        mPaginationAdapter.notifyDataSetChanged();
    }

    public void onPreStart() {
        // Only the first load swaps the list for the progress bar; later loads rely on the pull
        // indicator.
        if (isFristLoad) {
            this.setListShown(false);
        }
    }

    public void onFinally() {
        // Runs on completion, on error and after preset data. The first time, it reveals the list
        // or the empty text; after that, it closes the pull indicator.
        if (isFristLoad) {
            setListShown(true);
            isFristLoad = false;
        } else {
            getListView().onRefreshComplete();
        }
    }

    /**
     * Receives each response passed to callback(E) before it is applied.
     */
    public interface OnRefreshListener<E> {
        public void onRefresh(E resp);
    }

    public abstract String getService();

    public abstract BaseAdapter<T> createAdapter(List<T> paginationList);

    public abstract Q createQueryParams();

}
