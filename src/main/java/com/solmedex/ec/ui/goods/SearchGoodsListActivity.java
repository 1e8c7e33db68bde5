/*
 * Searches goods by the keyword passed in the "key" extra and shows the results page by page in a
 * pull-to-refresh list, with an ad cell fetched once for the adapter. mGoodsList is the single
 * list shared with GoodsAdapter. Pull-down clears it and restarts at page 1, while pull-up and
 * each successful page append to it. mSearchIndex advances only when a page brings rows. Tapping
 * the search bar opens SearchActivity, and tapping a row opens the goods detail screen.
 */
package com.solmedex.ec.ui.goods;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GoodsAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.cms.CellInfoGetReq;
import com.solmedex.ec.http.req.goods.GoodsQueryByGoodsTypeReq;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.http.resp.goods.GoodsQueryByGoodsTypeResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsListActivity extends BaseFragmentActivity {

    private PullToRefreshListView mGoodsListView;
    private GoodsAdapter mGoodsAdapter;
    private View mSearchView;
    private ImageView mBtnMore;
    private TextView mSearchText;
    private String mSearchKey;
    private TextView content;
    /**
     * Next page to request; it rises only after a non-empty page, so an empty reply asks for the
     * same page again next time.
     */
    private int mSearchIndex= 1;
    /**
     * Created once and only cleared or appended to, so every adapter built over it sees the same
     * rows.
     */
    private List<GoodsQueryByGoodsTypeResp.GoodsTypeData> mGoodsList = new ArrayList<GoodsQueryByGoodsTypeResp.GoodsTypeData>();
    private View mMore;

        @Override
        protected int loadLayout() {
            return R.layout.activity_mygoods;
        }

        @Override
        protected void findView() {
            mGoodsListView = $(R.id.goods_list);
            mSearchView = $(R.id.search);
            mBtnMore = $(R.id.btn_more);
            mSearchText = $(R.id.searchedittext);
            // back_rl serves as the network-error view, and its message goes in tv_content.
            mMore = $(R.id.back_rl);
            content = $(R.id.tv_content);

            // Replaced in loadData by a new adapter over the same list.
            mGoodsAdapter = new GoodsAdapter(mGoodsList,this,true);
            mGoodsListView.setAdapter(mGoodsAdapter);
            mGoodsListView.setMode(PullToRefreshBase.Mode.BOTH);

        }

        @Override
        protected void regListener() {
            mSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                }
            });

            mBtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TitleBarPopWindows pop = new TitleBarPopWindows(getContext());
                    pop.setPopupWidowDropDown(v);
                }
            });

            mGoodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the pull-to-refresh header occupies position 0
                    GoodsQueryByGoodsTypeResp.GoodsTypeData data = (GoodsQueryByGoodsTypeResp.GoodsTypeData)mGoodsAdapter.getItem(position-1);
                    if (null != data) {
                        GoodsDetailMessageActivity2.startActivity(getContext(), data.getGoodsId().intValue(),true);
                    }
                }
            });
            mGoodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down starts over from page 1 and clears the rows before the request.
                    mSearchIndex = 1;
                    mGoodsList.clear();
                    mGoodsAdapter.setData(mGoodsList);
                    searchGoodsByKey();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    searchGoodsByKey();
                }
            });
        }

        @Override
        protected void loadData() {
            // A missing key makes searchGoodsByKey show a toast and send nothing.
            mSearchKey = getIntent().getStringExtra("key");
            mSearchText.setText(mSearchKey);
            mSearchIndex = 1;
            mGoodsList.clear();
            searchGoodsByKey();
            loadADInfo();
            // The callbacks read the mGoodsAdapter field when they run, so replies handled after
            // this line update this new adapter.
            mGoodsAdapter = new GoodsAdapter(mGoodsList, this, true);
            mGoodsListView.setAdapter(mGoodsAdapter);
        }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void searchGoodsByKey(){
            if(mSearchKey == null || mSearchKey.isEmpty()){
                ToastUtils.show(getContext(), "请输入搜索商品");
                return;
            }


            GoodsQueryByGoodsTypeReq req = new GoodsQueryByGoodsTypeReq();
            req.setName(mSearchKey);
            req.setPage(mSearchIndex);
            // 20 rows per page.
            req.setRows(20);
            HttpUtil.post(req,new HttpBaseCallback<GoodsQueryByGoodsTypeResp>(){
                @Override
                public void onSuccess(GoodsQueryByGoodsTypeResp result) {
                if(HttpErrorUtil.processHttpError(getContext(), result)){
                        if(result.getData() == null || result.getData().isEmpty()){
                            // mSearchIndex above 1 means earlier pages loaded, so an empty reply
                            // marks the end; at 1 nothing matched. For example, after two pages
                            // the index is 3, and an empty page 3 gives the no-more toast.
                            if(mSearchIndex > 1) {
                                ToastUtils.show(getContext(), "亲，没有更多了哦！");
                            }else{
                                ToastUtils.show(getContext(), "亲，没有找到哦！");
                            }
                        }else{
                            mSearchIndex ++;
                            // A page with rows hides the error view that onError may have shown.
                            mMore.setVisibility(View.INVISIBLE);
                            addGoods(result.getData());
                            mGoodsAdapter.setData(mGoodsList);
                        }
                }
                }
                @Override
                public void onFinished() {
                    // Runs after success or error and ends the spinner for either pull direction.
                    mGoodsListView.onRefreshComplete();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // The full-screen error appears only when no rows are loaded; with rows
                    // present, a connection toast is the most that is shown.
                    if(mGoodsList == null || mGoodsList.isEmpty()){
                        mMore.setVisibility(View.VISIBLE);
                        content.setText("么么哒，网络不好，稍后再试吧...");
                        ToastUtils.show(getContext(), "网络异常,请稍后再试");
                        return;
                    }

                    if(ex == null)
                        return;

                    // Compares the class name at the start of toString(), so only
                    // java.net.ConnectException gets this toast; other errors with rows loaded
                    // show nothing here.
                    if(ex.toString().startsWith("java.net.ConnectException")){
                        ToastUtils.show(getContext(),"请检查网络！");
                    }
                }
            });
        }


    /**
     * 添加商品到列表
     *
     * @param datas 商品列表
     */
    protected void addGoods(List<GoodsQueryByGoodsTypeResp.GoodsTypeData> datas) {

        // Null or empty input leaves the list untouched.
        if (datas == null || datas.isEmpty()) {
            return;
        }

        // Appends in server order after the existing rows; rows repeated across pages are kept.
        for (GoodsQueryByGoodsTypeResp.GoodsTypeData data : datas) {
            mGoodsList.add(data);
        }
    }



    @Override
        public void requestServer() {

        }


        private void loadADInfo() {
            CellInfoGetReq adReq = new CellInfoGetReq();
            // The cell code is the prefix "all" joined with Constants.AD_SiteCode_Xiao_Index.
            adReq.setCellCode("all" + Constants.AD_SiteCode_Xiao_Index);
            HttpUtil.post(adReq, new HttpBaseCallback<CellInfoGetResp>() {
                @Override
                public void onSuccess(CellInfoGetResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        List<CellInfoGetResp.ADInfoGetItem> data = result.getData();
                        // Hands the ad list to the adapter; a response that fails processHttpError
                        // leaves the adapter without ads.
                        mGoodsAdapter.setADDate(data);

                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }


}
