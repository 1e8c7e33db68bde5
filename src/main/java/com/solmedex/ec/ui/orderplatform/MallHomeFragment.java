/*
 * Shows the mall home page: a pull-to-refresh scroll view holding a rotating ad banner, a
 * container filled with CMS page content, and four shortcut text views. loadData requests the
 * banner ads and the CMS content and caches the current location from ECApplication.
 * Pull-to-refresh repeats both requests. Banner clicks are resolved against the cached ad list. A
 * profile query's city name is broadcast and checked through a change-city request with mark "0";
 * a mismatch opens LocationTipFragment, whose OK callback posts the same location with mark "1"
 * and whose cancel sets OrderPlatformActivity.isPop.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.ad.ConvenientBanner;
import com.app.ad.holder.CBViewHolderCreator;
import com.app.ad.listener.OnItemClickListener;
import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.baidu.location.BDLocation;
import com.solmedex.ec.R;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.http.NetworkImageHolderView;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.cms.Cell2ContentQueryReq;
import com.solmedex.ec.http.req.cms.CellInfoGetReq;
import com.solmedex.ec.http.req.orderplatform.ChangeCityReq;
import com.solmedex.ec.http.req.orderplatform.QueryMyInfoReq;
import com.solmedex.ec.http.resp.cms.Cell2ContentQueryResp;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.http.resp.orderplatform.ChangeCityResp;
import com.solmedex.ec.http.resp.orderplatform.QueryMyInfoResp;
import com.solmedex.ec.push.MsgProcessUtil;
import com.solmedex.ec.utils.IndexPageUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.dialogfragment.LocationTipFragment;

import java.util.List;

public class MallHomeFragment extends BaseFragment implements View.OnClickListener, LocationTipFragment.LocationTipListener {
    /**
     * 商城首页
     */
    private ViewGroup mContainer;
    /**
     * Pages come from the ad list loaded in loadADInfo. Rotation runs only between onResume and
     * onPause.
     */
    private ConvenientBanner mADBanner;
    private PullToRefreshScrollView mScrollview;
    private TextView mOrderGoodTv, mCouponTv, mMyOrderTv, mCouponActTv;
    /**
     * Holds the latest banner ad list and is replaced on each accepted ad response. The click
     * listener indexes it by page position, so it must be the same list that was handed to
     * setPages.
     */
    private List<CellInfoGetResp.ADInfoGetItem> data;
    private OnItemClickListener adItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            CellInfoGetResp.ADInfoGetItem item;
            // Guards clicks that arrive before any ad response has been accepted, or after an
            // empty one.
            if (data != null && data.size() > 0) {
                item = data.get(position);
                if (item != null) {
                    // The item's content type and content are passed to MsgProcessUtil.processCMS,
                    // which decides what the click opens.
                    MsgProcessUtil.processCMS(getmContext(), item.getAd_contentType(), item.getAd_content());
                }
            }
        }
    };


    @Override
    protected int loadLayout() {
        return R.layout.fragment_mall_home;
    }

    @Override
    protected void findView(View view) {
        mADBanner = $(R.id.home_ad);
        mScrollview = $(R.id.home_scrollView);
        mContainer = $(R.id.home_good_show);

        mOrderGoodTv = $(R.id.tv_order01);
        mCouponTv = $(R.id.tv_order02);
        mMyOrderTv = $(R.id.tv_order03);
        mCouponActTv = $(R.id.tv_order04);
    }

    @Override
    protected void regListener() {
        mScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The ads are reloaded, and the container is emptied before loadCMSData fills it
                // from the new response. Both callbacks call onRefreshComplete to end the pull
                // indicator.
                loadADInfo();
                mContainer.removeAllViews();
                loadCMSData();
            }
        });
        mOrderGoodTv.setOnClickListener(this);
        mCouponTv.setOnClickListener(this);
        mMyOrderTv.setOnClickListener(this);
        mCouponActTv.setOnClickListener(this);
    }

    /**
     * Read once in loadData from ECApplication and may be null. switchCityEvent does nothing while
     * it is null, and showDialog is only called from there after that check.
     */
    private BDLocation location;

    @Override
    protected void loadData() {
        // 加载广告数据
        loadADInfo();
        // 加载商品信息
        loadCMSData();
        //获取百度地图数据
        ECApplication application = (ECApplication) getActivity().getApplication();
        // This is read after both requests are started; their callbacks do not use it.
        location = application.getBDLocation();
    }


    @Override
    public void requestServer() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        mADBanner.startTurning(5000);
    }

    /**
     * 商城定位城市切换广播通知订单平台切换城市
     */
    private void sendCastToOrderPlatform(String name) {
        // A null or empty name sends nothing.
        if (name == null || name.isEmpty()) {
            return;
        } else {
            Intent locationIntent = new Intent();
            // The name travels under the "street" extra with a fixed "index" marker, and receivers
            // match on this action string.
            locationIntent.setAction("com.lixin.cast");
            locationIntent.putExtra("street", name);
            locationIntent.putExtra("index", "locationIntent");
            getmContext().sendBroadcast(locationIntent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        mADBanner.stopTurning();
    }

    /**
     * 请求广告位内容
     */
    private void loadADInfo() {
        // The loading dialog shown here is dismissed in this request's onFinished. The CMS request
        // shows no dialog of its own.
        getLoadingDialog().show();
        CellInfoGetReq adReq = new CellInfoGetReq();
        adReq.setCellCode(Constants.AD_SiteCode_Index_WX);
        HttpUtil.post(adReq, new HttpBaseCallback<CellInfoGetResp>() {

            @Override
            public void onSuccess(CellInfoGetResp result) {
                // A response is applied only when processHttpError returns true; otherwise the
                // banner keeps its previous pages and list.
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    data = result.getData();
                    // setPages takes a creator that makes one NetworkImageHolderView per page,
                    // plus the ad list. The chained calls set the indicator icons (normal,
                    // focused), the click listener and looping.
                    mADBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, data)
                            //设置指示器的图标
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            .setOnItemClickListener(adItemClickListener)
                            .setCanLoop(true);
                }
            }

            @Override
            public void onFinished() {
                // Both requests end the refresh indicator, so whichever finishes first completes
                // it.
                mScrollview.onRefreshComplete();
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * 请求产品信息
     */
    private void loadCMSData() {
        IndexPageUtil pageUtil = new IndexPageUtil();
        Cell2ContentQueryReq req = new Cell2ContentQueryReq();
        req.setPageCode(Constants.CMS_WX_Index);
        HttpUtil.post(req, new HttpBaseCallback<Cell2ContentQueryResp>() {

            @Override
            public void onSuccess(Cell2ContentQueryResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    // A new IndexPageUtil builds the views from the response data into mContainer.
                    pageUtil.addview(getmContext(), mContainer, result.getData());
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
    }

    //获取用户当前切换的城市开通服务状态
    private void getCurrentCitySwitch() {
        QueryMyInfoReq req = new QueryMyInfoReq();
        // postByUser sends the profile query on behalf of the current user.
        HttpUtil.postByUser(req, new HttpBaseCallback<QueryMyInfoResp>() {

            @Override
            public void onSuccess(QueryMyInfoResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    String cityName = result.getCityname();
                    // An empty city name ends the flow, with no broadcast and no location check.
                    if (cityName == null || "".equals(cityName)) {
                        return;
                    } else {
                        // The city is broadcast before the location check runs, whatever that
                        // check returns.
                        sendCastToOrderPlatform(cityName);
                        switchCityEvent(cityName);
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //切换城市事件
    private void switchCityEvent(final String cityName) {
        if (location != null) {
            ChangeCityReq changeCityReq = new ChangeCityReq();
            changeCityReq.setCity(location.getCity());
            changeCityReq.setCounty(location.getDistrict());
            changeCityReq.setProvince(location.getProvince());
            // The location's city, district and province are sent with mark "0". changeCityAction
            // sends the same fields with mark "1".
            changeCityReq.setMark("0");
            HttpUtil.postByUser(changeCityReq, new HttpBaseCallback<ChangeCityResp>() {
                @Override
                public void onSuccess(ChangeCityResp result) {
                    LogUtils.I("NSB02","location.getDistrict() ==== "+location.getDistrict());
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        // The profile city name is compared with the location's district, not its
                        // city. If the name is "A" and the district is "A", the name is broadcast
                        // again; if the district is "B", the switch dialog opens.
                        if (cityName.equals(location.getDistrict())) {
                            sendCastToOrderPlatform(cityName);
                        } else {
                            showDialog();
                        }
                    } else {
                        // A response rejected by processHttpError shows a toast saying the located
                        // city has no service.
                        ToastUtils.show(getmContext(), "当前定位城市没有开通服务！");
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 切换城市弹框
     */
    private void showDialog() {
        //避免重复依附提交报错
        FragmentTransaction mFragTransaction = getChildFragmentManager()
                .beginTransaction();
        // An earlier switch dialog is found by the same tag that show uses below.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(
                "locationFragment");
        if (fragment != null) {
            // 为了不重复显示dialog，我们在显示对话框之前移除正在显示的对话框
            mFragTransaction.remove(fragment);
        }

        // The dialog is built with the located district and shown on the child fragment manager
        // under the tag "locationFragment".
        DialogFragment locationFragment = LocationTipFragment
                .newInstance(location.getDistrict());
        locationFragment.show(getChildFragmentManager(), "locationFragment");
    }

    @Override
    public void onClick(View v) {
        // The first shortcut sends a broadcast instead of opening a screen. The third opens the
        // platform order list with argument 0.
        switch (v.getId()) {
            case R.id.tv_order01:
                getmContext().sendBroadcast(new Intent("com.solmedex.ec.gotogood"));
                break;
            case R.id.tv_order02:
                startActivity(new Intent(getmContext(), ShopAllCouponActivity.class));
                break;
            case R.id.tv_order03:
                PlatformOrderListActivity.startActivity(getmContext(), 0);
                break;
            case R.id.tv_order04:
                startActivity(new Intent(getContext(), PlatformActionActivity.class));
                break;
        }
    }

    @Override
    public void locationTipCancel(DialogFragment dialog) {
        // Cancel only sets the static flag on OrderPlatformActivity; OK clears it in
        // changeCityAction.
        OrderPlatformActivity.isPop = true;
    }

    @Override
    public void locationTipOk(DialogFragment dialog) {
        changeCityAction(dialog);
    }

    /**
     * 保存切换城市到后台
     */
    private void changeCityAction(final DialogFragment dialog) {
        // The flag is cleared before the request is sent, whatever the request's result.
        OrderPlatformActivity.isPop = false;
        ChangeCityReq changeCityReq = new ChangeCityReq();
        changeCityReq.setCity(location.getCity());
        changeCityReq.setCounty(location.getDistrict());
        changeCityReq.setProvince(location.getProvince());
        changeCityReq.setMark("1");
        HttpUtil.postByUser(changeCityReq, new HttpBaseCallback<ChangeCityResp>() {
            @Override
            public void onSuccess(ChangeCityResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    // A toast is shown only when processHttpError accepts the response; failures
                    // produce no message here.
                    ToastUtils.show(getmContext(), "切换的城市!");
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
