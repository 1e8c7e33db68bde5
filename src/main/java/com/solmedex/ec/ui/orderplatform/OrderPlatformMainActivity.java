/*
 * Home screen of the group ordering platform, showing an ad banner inside a pull-to-refresh scroll
 * view. Both the first load and each pull-down call loadADInfo, which posts a cell-info request
 * through a cache-backed HTTP helper. A cached or network response that passes HttpErrorUtil fills
 * the banner and replaces the shared data list. The banner's click listener reads that list to
 * hand the tapped ad to MsgProcessUtil. The banner turns pages automatically only between onResume
 * and onPause.
 */
package com.solmedex.ec.ui.orderplatform;

import android.widget.ScrollView;

import com.app.ad.ConvenientBanner;
import com.app.ad.holder.CBViewHolderCreator;
import com.app.ad.listener.OnItemClickListener;
import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.config.CacheConstants;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.http.NetworkImageHolderView;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.cms.CellInfoGetReq;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.push.MsgProcessUtil;

import java.util.List;

/**
 *
 * 集团订货平台首页
 */
public class OrderPlatformMainActivity extends BaseActivity {

    /**
     * Its pages are set in loadADInfo, and its turning is started in onResume and stopped in
     * onPause.
     */
    private ConvenientBanner mADBanner;
    private PullToRefreshScrollView mScrollview;

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_platform_main;
    }

    @Override
    protected void findView() {

        mADBanner = (ConvenientBanner) $(R.id.main_ad);
        mScrollview = (PullToRefreshScrollView) $(R.id.main_scrollView);
    }

    @Override
    protected void regListener() {

        // A pull-down reloads the ads, and the spinner is stopped in the request's onFinished.
        mScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadADInfo();
            }
        });

    }

    @Override
    protected void loadData() {
        loadADInfo();

    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mADBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mADBanner.stopTurning();
    }


    /**
     * Latest ad items, replaced each time a cached or network response passes the error check. The
     * click listener indexes into it by banner position, so it must be the same list that was
     * handed to setPages.
     */
    private List<CellInfoGetResp.ADInfoGetItem> data;


    private OnItemClickListener adItemClickListener =new  OnItemClickListener(){
        @Override
        public void onItemClick(int position) {

            // Guards taps made before any response has set the list, or when the list is empty;
            // null items are skipped.
            if(data != null && data.size()>0){
                CellInfoGetResp.ADInfoGetItem item = data.get(position);
                if(item != null){
                    MsgProcessUtil.processCMS(getContext(), item.getAd_contentType(), item.getAd_content());
                }
            }
        }
    };

    /**
     * 加载广告
     */
    private void loadADInfo() {
        CellInfoGetReq adReq = new CellInfoGetReq();
        adReq.setCellCode( Constants.AD_SiteCode_Index);
        // Requests the cell Constants.AD_SiteCode_Index through the cache-backed post; the
        // callback gets a stored response in onCache and a network one in onSuccess.
        HttpUtil.postToCache(180, adReq, new HttpCacheCallback<CellInfoGetResp>() {

            @Override
            public boolean onCache(CellInfoGetResp result) {
                // When the update flag is set, it is cleared and false is returned, so this one
                // cache hit is ignored and the banner waits for the network result; later calls
                // use the cache again.
                if (CacheConstants.Index_AD_Cache_Update) {
                    CacheConstants.Index_AD_Cache_Update = false;
                    return false;
                }
                // Returns true only after the banner has been filled from a cached result that
                // passed the error check; null or error results return false.
                if (result != null) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        data = result.getData();
                        mADBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

                            @Override
                            public NetworkImageHolderView createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, data)
                                .setPageIndicator(
                                        new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setOnItemClickListener(adItemClickListener).setCanLoop(true);
                        return true;
                    }
                }

                return false;
            }

            @Override
            public void onSuccess(CellInfoGetResp result) {

                // The network result refills the banner the same way and replaces data, so clicks
                // match the new pages.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    data = result.getData();
                    mADBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, data)
                            .setPageIndicator(
                                    new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setOnItemClickListener(adItemClickListener).setCanLoop(true);
                }
            }

            @Override
            public void onFinished() {
                // Runs for the first load and for pull-downs alike, and ends the refresh spinner.
                mScrollview.onRefreshComplete();
            }
        });
    }
}
