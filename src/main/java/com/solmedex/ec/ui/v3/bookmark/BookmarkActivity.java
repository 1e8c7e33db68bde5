/*
 * Shows the user's saved goods as a pull-to-refresh list backed by mGoodsList, loading 15 rows per
 * page through MyCollectQueryReq and deleting entries through MyCollectDeleteReq. onResume calls
 * requestServer, so page 1 is reloaded each time the screen comes back; pull-down does the same,
 * and pull-up loads the page after mCurIndex. The adapter callbacks open the goods detail screen
 * on tap and start a delete on the delete action. A successful delete filters mGoodsList in place
 * and resets the adapter, so later load-more pages keep appending to the same list.
 */
package com.solmedex.ec.ui.v3.bookmark;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.GoodsLineEditAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v3.CollectGoodsPcModel;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.v3.MyCollectQueryReq;
import com.solmedex.ec.http.req.order.v3.MyCollectDeleteReq;
import com.solmedex.ec.http.resp.goods.v3.MyCollectQueryResp;
import com.solmedex.ec.http.resp.order.v3.MyCollectDeleteResp;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class BookmarkActivity extends BaseActivity {

    private TitleBarView title;
    private PullToRefreshListView listview;
    private GoodsLineEditAdapter adapter;
    private View more;
    private ImageView backround_image;

    /**
     * One list shared by paging and deletion; it is created once and never replaced, only cleared
     * and refilled.
     */
    private List<IindexGoodsInfo> mGoodsList = new ArrayList<>();
    private TextView backround_text;
    /**
     * Last page that returned data; it only moves forward after a non-empty response.
     */
    private int mCurIndex = 1;

    @Override
    protected void findView() {
        title = (TitleBarView) $(R.id.title);
        title.setBaseType(this, "我的收藏");
        listview = (PullToRefreshListView) $(R.id.goodsmark_listview);
        more = $(R.id.back_rl);
        backround_text = (TextView) $(R.id.backround_text);
        backround_image = (ImageView) $(R.id.backround_image);

        adapter = new GoodsLineEditAdapter(getContext());
        listview.setAdapter(adapter);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void regListener() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentGoodsList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentGoodsList(false);
            }
        });

        adapter.setCallBack(new GoodsLineEditAdapter.GoodsBaseItemCallBack() {
            @Override
            public void onItemClick(IindexGoodsInfo item) {
                // Items without a positive goods id are ignored, so no detail screen opens for
                // them.
                if(item != null && item.getGoodsId() > 0 ){
                    GoodsDetailMessageActivity3.startActivity(getContext(), item.getGoodsId(), false);
                }
            }

            @Override
            public void onItemDelete(IindexGoodsInfo item) {
                if(item != null && item.getGoodsId() >0 ){
                    // Only CollectGoodsPcModel carries the collect id that the delete request
                    // needs, so other item types are not deleted.
                    if(item instanceof CollectGoodsPcModel){
                        CollectGoodsPcModel bookmark = (CollectGoodsPcModel) item;
                        deleteBookmark(bookmark);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        backround_text.setText("你还没有任何收藏呢。");
        backround_image.setImageResource(R.drawable.bg_bookmark_empty);
    }

    @Override
    public void requestServer() {
        getCurrentGoodsList(true);
    }

    private void deleteBookmark(final CollectGoodsPcModel bookmark) {
        MyCollectDeleteReq req = new MyCollectDeleteReq();
        // The server record is picked by collect id, while the local removal below matches on
        // goods id.
        req.setId(bookmark.getCollectId());

        HttpUtil.postByUser(req, new HttpBaseCallback<MyCollectDeleteResp>() {
            @Override
            public void onSuccess(MyCollectDeleteResp o) {
                if (HttpErrorUtil.processHttpError(getContext(), o)) {
                    // Builds a new list rather than editing the backing list while iterating
                    // over it, then puts the kept rows back into mGoodsList for the next load-more.
                    List<IindexGoodsInfo> l = new ArrayList<IindexGoodsInfo>();
                    for(IindexGoodsInfo i : mGoodsList){
                        // Every row with the same goods id as the deleted bookmark is dropped, not
                        // only the tapped one.
                        if(i.getGoodsId() != bookmark.getGoodsId()){
                            l.add(i);
                        }
                    }
                    mGoodsList.clear();
                    mGoodsList.addAll(l);
                    adapter.resetData(mGoodsList);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Refresh asks for page 1, otherwise page mCurIndex + 1, e.g. after pages 1 and 2 a pull-up
     * asks for page 3, and target carries that number into the callback.
     */
    protected void getCurrentGoodsList(boolean isRefresh) {
        MyCollectQueryReq req = new MyCollectQueryReq();
        int newPage = 1;
        if (!isRefresh) {
            newPage = mCurIndex + 1;
        }
        req.setPage(newPage);
        req.setRows(15); // 每页展示条数
        final int target = newPage;

        HttpUtil.postByUser(req, new HttpBaseCallback<MyCollectQueryResp>() {
            @Override
            public void onSuccess(MyCollectQueryResp o) {
                if (HttpErrorUtil.processHttpError(getContext(), o)) {
                    more.setVisibility(View.GONE);
                    // The list is cleared on refresh before the response is checked, so an empty
                    // first page leaves mGoodsList empty as well as the adapter.
                    if (isRefresh && mGoodsList != null)
                        mGoodsList.clear();
                    if (o.getData() != null && o.getData().size() > 0) {
                        mCurIndex = target;
                        addGoodsModelToGoodList(o.getData());
                        adapter.resetData(mGoodsList);
                        // With data the panel ends up INVISIBLE, keeping its layout space, after
                        // first being set GONE above.
                        more.setVisibility(View.INVISIBLE);
                    } else {
                        if (target > 1) { // 如果查询第2页或以上时，没找到数据，提示无更多收藏
                            ToastUtils.show(getContext(), "没有更多收藏了了");
                        } else {
                            // An empty first page empties the adapter and shows the empty-state
                            // panel set up in loadData.
                            adapter.resetData(new ArrayList<IindexGoodsInfo>());
                            more.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // Stops the pull indicator after the request completes.
                listview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + throwable.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    protected void addGoodsModelToGoodList(List<CollectGoodsPcModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Models are appended as they are, since CollectGoodsPcModel is used as an
        // IindexGoodsInfo; a null or empty page adds nothing.
        for (CollectGoodsPcModel couponModel : list) {
            mGoodsList.add(couponModel);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first one after creation, so coming back
        // from the detail screen shows the current bookmarks.
        requestServer();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bookmark;
    }
}
