/*
 * Shows the merchant's goods in a paged list inside a pull-to-refresh scroll view, and opens a
 * photo picker to begin publishing new goods. Every load goes through query2Datas, which posts a
 * request for 20 rows and advances the shared index counter before the response arrives. Its
 * callbacks roll index back when a page comes back empty, rejected or failed. onResume and a
 * pull-down both reset index to 1 and clear datas, so the list restarts at page one, while a
 * pull-up asks for the next page. The refresh indicator is closed in onFinished.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GoodsListAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.BusinessGoodsQueryReq;
import com.solmedex.ec.http.resp.goods.BusinessGoodsQueryResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.imagepicker.PhotoPickerIntent;

import java.util.List;

public class GoodManagerActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "GoodManagerActivity";
    private TitleBarView title;
    private Button publishBtn;
    /**
     * Request code for the photo picker opened by the publish button; onActivityResult only reads
     * results that carry it.
     */
    public static final int REQUEST_CODE = 1;
    private PullToRefreshScrollView scrollView;
    private CommonListView listview;
    /**
     * Filled from the "id" extra of the picker result, or -1 when that extra is absent.
     */
    private int logisticsId;
    private GoodsListAdapter adapter;
    /**
     * Next page to request, starting at 1; it is post-incremented in query2Datas, so while a
     * request is in flight it already points at the following page.
     */
    private int index = 1;
    /**
     * Rows gathered across pages; replaced by the merged list on each non-empty page and cleared
     * whenever paging restarts at page 1.
     */
    public List<BusinessGoodsQueryResp.GoodsInfoItem> datas;
    /**
     * Placeholder panel shown, with a message in mContent, when there is nothing to list.
     */
    private View more;
    private TextView mContent;

    @Override
    protected int loadLayout() {
        return R.layout.activity_good_manager;
    }

    @Override
    protected void findView() {
        title = $(R.id.title);
        title.setBaseType(this, R.string.goods_manage);
        title.setRightImage(R.drawable.image_more);
        publishBtn = $(R.id.btn_publish);
        scrollView = $(R.id.good_manager_scrollview);
        listview = $(R.id.good_manager_listview);
        more = $(R.id.back_rl);
        mContent = $(R.id.tv_content);

        adapter = new GoodsListAdapter(this);
        listview.setAdapter(adapter);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(this);
        title.setRightClick(this);
        listview.setOnItemClickListener(this);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(refreshListener);
        publishBtn.setOnClickListener(this);
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so the list always starts again from page one.
        updateList();
    }

    private PullToRefreshBase.OnRefreshListener2<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Restarts paging at page 1 and empties the gathered rows before the request is sent.
            index = 1;
            if(datas!=null){
                datas.clear();
            }
            new queryTask().execute();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Requests whatever page index points to, which is the one after the last requested
            // page.
            new queryTask().execute();
        }
    };

    public void updateList() {
        // Same reset as a pull-down, but the request is issued straight from the caller instead of
        // through queryTask.
        index = 1;
        if(datas!=null){
            datas.clear();
        }
        query2Datas();
    }

    /**
     * Runs query2Datas from doInBackground; onPostExecute adds no work, so every list update comes
     * from the HTTP callbacks.
     */
    class queryTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            query2Datas();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private void query2Datas() {
        BusinessGoodsQueryReq req = new BusinessGoodsQueryReq();
        // Example: with index 1 this asks for page 1 of 20 rows and leaves index at 2.
        req.setPage(index++);
        req.setRows(20);
        HttpUtil.postByUser(req, new HttpBaseCallback<BusinessGoodsQueryResp>(){
            @Override
            public void onSuccess(BusinessGoodsQueryResp result) {
                // A true result from processHttpError is taken as an accepted response; otherwise
                // only the page counter is rolled back.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if(result.getData()==null||result.getData().isEmpty()){
                        // Undoes the post-increment so the same page is asked for again next time,
                        // never dropping below 1. Example: after asking for page 3 index is 4, and
                        // an empty result sets it back to 3.
                        index = index > 1? --index:index;
                        // Index is 1 here only when page one itself was empty, meaning there are
                        // no goods at all, so the placeholder replaces the list.
                        if(index == 1){
                            more.setVisibility(View.VISIBLE);
                            more.setFocusable(false);
                            mContent.setText("亲，您还没有发布商品哦，快去发布...");
                            adapter.setData(null);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        more.setVisibility(View.GONE);
                        // Merges the new page into the rows the adapter already holds and keeps
                        // the result in datas.
                        datas = TUtils.addData(adapter.getData(),result.getData());
                        adapter.setData(datas);
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    index = index > 1? --index:index;
                }
            }

            @Override
            public void onFinished() {
                // Closes the pull-to-refresh indicator once the request has ended.
                scrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same rollback as for an empty page, so a retry asks for the failed page again.
                index = index > 1? --index:index;
                super.onError(ex, isOnCallback);
                // The error placeholder appears only when nothing is listed; rows already on
                // screen stay visible after a failed page.
                if(datas==null||datas.isEmpty()){
                    more.setVisibility(View.VISIBLE);
                    mContent.setText("么么哒，网络不好，稍后再试吧...");
                }
            }
        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows pop = new TitleBarPopWindows(getContext());
                pop.setPopupWidowDropDown(v);
                break;
            case R.id.btn_publish:

                PhotoPickerIntent intent = new PhotoPickerIntent(GoodManagerActivity.this);
                // Lets the picker select up to 9 photos and offers a camera entry; the result
                // comes back under REQUEST_CODE.
                intent.setPhotoCount(9);
                intent.setShowCamera(true);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code with a non-null Intent updates
        // logisticsId.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            logisticsId = data.getIntExtra("id", -1);
        }
    }
}
