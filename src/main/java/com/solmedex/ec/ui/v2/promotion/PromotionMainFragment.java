/*
 * Builds a home screen from an ad banner, an auto-scrolling wheel of announcements, an eight-item
 * menu grid, a search entry, a drop-down menu and a QR scanner. findView must run before
 * regListener and loadData, because both use the views it looks up. loadData and pull-to-refresh
 * share the same loaders. The refresh also sets cache flags so that the next ad request skips its
 * cached copy, and that request's onFinished closes the refresh indicator. A scanned code comes
 * back through onActivityResult and is routed by its text prefix to a payment, coupon, friend or
 * web action. onResume and onPause start and stop the banner, and onDestroyView cancels the
 * wheel's Handler loop.
 */
package com.solmedex.ec.ui.v2.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.ad.ConvenientBanner;
import com.app.ad.holder.CBViewHolderCreator;
import com.app.ad.listener.OnItemClickListener;
import com.app.library.zxing.android.CaptureActivity;
import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.AnnoWheelAdapter;
import com.solmedex.ec.adapter.MenuAdapter;
import com.solmedex.ec.app.AutoUpdateManager;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.MenuInfo;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.Announce;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.config.CacheConstants;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.http.NetworkImageHolderView;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorConstant;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.cms.CellInfoGetReq;
import com.solmedex.ec.http.req.cms.QycgUrlGetReq;
import com.solmedex.ec.http.req.im.IMAddFriendByShareCodeReq;
import com.solmedex.ec.http.req.msg.QueryTypeReq;
import com.solmedex.ec.http.req.order.ScanPaymentCodeReq;
import com.solmedex.ec.http.req.orderplatform.AddNewCustomerReq;
import com.solmedex.ec.http.req.orderplatform.EmployeeLoginRefreshReq;
import com.solmedex.ec.http.req.shop.ShoperUseCouponReq;
import com.solmedex.ec.http.resp.base.MenuLogoQueryResp;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.http.resp.cms.QycgUrlGetResp;
import com.solmedex.ec.http.resp.im.IMAddFriendByShareCodeResp;
import com.solmedex.ec.http.resp.msg.QueryTypeResp;
import com.solmedex.ec.http.resp.order.ScanPaymentCodeResp;
import com.solmedex.ec.http.resp.orderplatform.AddNewCustomerResp;
import com.solmedex.ec.http.resp.orderplatform.EmployeeLoginRefreshResp;
import com.solmedex.ec.http.resp.shop.ShoperUseCouponResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.push.MsgProcessUtil;
import com.solmedex.ec.ui.goods.SearchActivity;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.orderplatform.OrderPlatformActivity;
import com.solmedex.ec.ui.pay.PayTypeSelActivity;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主界面
 */
public class PromotionMainFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MarketFragment";
    private GridView mMenuGridView;//菜单gridView
    private ImageView mShowDot;//是否有未读消息的提示点
    private ImageView mBtnMore;//提示框的弹出
    private PullToRefreshScrollView mScrollview;
    private View mSearchView;//搜索框
    private LinearLayout hot_menu1_cotainer;
    private LinearLayout hot_menu2_cotainer;
    private LinearLayout hot_menu3_cotainer;
    private LinearLayout hot_menu4_cotainer;
    /**
     * Rebuilt by loadAnnoData and read by the wheel adapter, the touch listener and the Handler
     * loop; when it holds more than one entry, its last element is the first entry again.
     */
    private List<Announce> announces;
    private ViewGroup mContainer;//提示框
    private TitleBarPopWindows mPopupWindow;//提示框
    private RelativeLayout qr;
    private TextView searchedittext;
    /**
     * 广告轮播图
     */
    private ConvenientBanner mADBanner;
    /**
     * Ad items from the latest fresh or cached response; adItemClickListener reads them by banner
     * position, so this list must stay in step with the pages handed to the banner.
     */
    private List<CellInfoGetResp.ADInfoGetItem> data;
    /**
     * 资讯轮播
     */
    private WheelView wvArticle;
    /**
     * 资讯轮播的数据更新
     */
    private Handler handler;
    /**
     * 菜单栏图标
     */
    private int[] imageids = new int[]{
            R.drawable.icon_recommend, R.drawable.icon_payoff,
            R.drawable.icon_pierre, R.drawable.icon_my_order,
            R.drawable.icon_finance_suppor, R.drawable.icon_recharge,
            R.drawable.icon_attendance, R.drawable.icon_goods_orgin
    };

    @Override
    protected int loadLayout() {
        return R.layout.fragment_market;
    }

    @Override
    protected void findView(View view) {
        mADBanner = $(R.id.local_ad);
        int width = ApplicationUtil.getApkInfo(getActivity()).width;
        // The banner is kept at a 2:1 ratio, for example a width of 1080 gives a height of 540.
        int adHeight = (int) (width / 2f);
        // The params are LinearLayout ones: full width and the computed height, replacing whatever
        // the layout file set.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, adHeight);
        mADBanner.setLayoutParams(params);
        wvArticle = $(R.id.wv1);
        // 设置属性
        wvArticle.setDrawShadows(false);// 不绘制阴影
        wvArticle.setWheelBackground(0);
        wvArticle.setWheelForeground(R.drawable.wheel_val_none);// 设置选中中间项的背景
        wvArticle.setVisibleItems(7);// 设置wheel容器上显示的条目的数量
        wvArticle.setScollTime(500);// 设置wheel的滚动时间

        mMenuGridView = $(R.id.market_menu);
        mContainer = $(R.id.market_more);
        mBtnMore = $(R.id.btn_more);
        mShowDot = $(R.id.show_dot);
        mSearchView = $(R.id.rl_search);
        mScrollview = $(R.id.local_scrollView);

        hot_menu1_cotainer = $(R.id.hot_menu1_cotainer);
        hot_menu2_cotainer = $(R.id.hot_menu2_cotainer);
        hot_menu3_cotainer = $(R.id.hot_menu3_cotainer);
        hot_menu4_cotainer = $(R.id.hot_menu4_cotainer);
        qr = $(R.id.rl_qr);
        searchedittext = $(R.id.searchedittext);
    }

    /**
     * Registers an update callback whose three hooks do nothing, then reads a channel name from
     * the application meta-data and upper-cases it, so "local" becomes "LOCAL". It starts the
     * matching AutoUpdateManager mechanism for one of four fixed names; any other name starts
     * none. Any exception, such as a missing meta-data bundle or package lookup failure, is caught
     * and printed, so a bad channel never reaches the caller.
     */
    public static void parseChannel(Context context) {
        AutoUpdateManager.getInstance().setUpdateCallback(new AutoUpdateManager.UpdateCallback() {
            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onUpdated() {
            }

            @Override
            public void onBeforeUpdate() {
            }
        });
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The "" default turns a missing key into an empty string, which matches no branch
            // below.
            String channel = appInfo.metaData.getString("UMENG_CHANNEL", "").toUpperCase();
            if ("BAIDU".equals(channel)) {
                AutoUpdateManager.getInstance().initBaidu(context);
            } else if ("XIAOMI".equals(channel)) {
                AutoUpdateManager.getInstance().initXiaomi(context, false);
            } else if ("YYB".equals(channel)) {
                AutoUpdateManager.getInstance().initYYB(context);
            } else if ("LOCAL".equals(channel)) {
                AutoUpdateManager.getInstance().initLocalUpdate(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void regListener() {
        // The update setup runs each time listeners are registered, not once per app start.
        parseChannel(getmContext());
        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when UserUtils.isNeedLoginFrist returns true.
                if (UserUtils.isNeedLoginFrist(getmContext())) {
                    Intent intent = new Intent(getmContext(), CaptureActivity.class);
                    // Request code 266 is the value onActivityResult checks to recognise the scan
                    // result.
                    startActivityForResult(intent, 266);
                }
            }
        });
        wvArticle.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press is consumed (true), and it opens the announcement under the wheel's
                // current item; every other action returns false and goes on to the view's own
                // handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (announces != null) {
                            Announce announce = null;
                            int itemIndex = wvArticle.getCurrentItem();
                            // An index equal to the list size wraps to the first entry, the same
                            // content the duplicated tail shows.
                            if (itemIndex < announces.size()) {
                                announce = announces.get(itemIndex);
                            } else if (itemIndex == announces.size()) {
                                announce = announces.get(0);
                            }

                            // Type 0 opens a web link, 1 a goods page, 2 a shop page; any other
                            // type does nothing.
                            switch (announce.getType()) {
                                case 0://link
                                    WebHtmlActivity.startActivity(getContext(), announce.getLink(), announce.getTitle(), false);
                                    break;
                                case 1://goods
                                    GoodsDetailMessageActivity2.startActivity(getContext(), announce.getGoodsId(), true);
                                    break;
                                case 2://shop
                                    Intent intent = new Intent(getContext(), ShopDetailActivity2.class);
                                    intent.putExtra("id", announce.getShopId());
                                    startActivity(intent);
                                    break;
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow();
            }
        });

        mScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Both flags ask for fresh data; loadADInfo's onCache clears the AD flag on its
                // next call, and the CMS flag is not read in this class.
                CacheConstants.Index_CMS_Cache_Update = true;
                CacheConstants.Index_AD_Cache_Update = true;

                // requestServer does nothing here, so the refresh indicator is closed by
                // loadADInfo's onFinished.
                LoadMenuIcon();
                loadADInfo();
                loadAnnoData();
                requestServer();
            }
        });
        mMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the list built in updateMenuImage, 0 being its
                // first entry.
                switch (position) {
                    case 0://精品推荐
                    {

                    }
                    break;
                    case 1://促销活动
                    {

                    }
                    break;
                    case 2://小满臻品
                    {

                    }
                    break;
                    case 3://我的订单
                    {

                    }
                    break;
                    case 4://供应链金融
                    {
                    }
                    break;
                    case 5://充值
                    {
                    }
                    break;
                    case 6://每日签到
                    {

                    }
                    break;
                    case 7://产品溯源
                    {


                    }
                    break;
                    default:
                        LogUtils.E(TAG, "no item onclick ");
                        break;
                }
            }
        });
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is started from the fragment's context, so no result comes
                // back here.
                Intent intent = new Intent(getmContext(), SearchActivity.class);
                getmContext().startActivity(intent);
            }
        });

    }

    private void getSearchPlaceholder() {
        // Sets a fixed string in the search field; no request is made.
        searchedittext.setText("搜索框的test 显示文本");
    }

    /**
     * After the UserUtils check, asks the server for a purchasing URL. The page opens only when
     * the error check passes, the flag is true and the URL is non-empty; a false flag or blank URL
     * shows a no-permission toast instead.
     */
    private void startQycgModle() {
        if (UserUtils.isNeedLoginFrist(getContext())) {
            HttpUtil.postByUser(new QycgUrlGetReq(), new HttpBaseCallback<QycgUrlGetResp>() {
                @Override
                public void onSuccess(QycgUrlGetResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        boolean isQycg = result.isqycg();
                        if (isQycg && result.getUrl() != null && !result.getUrl().isEmpty()) {
                            WebHtmlActivity.startActivity(getmContext(), result.getUrl(), "企业采购", false);
                        } else {
                            ToastUtils.show(getContext(), "您无权限访问");
                        }
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Branches on the return code: OK opens the order platform directly; "not registered" first
     * goes through AddCustomer, which opens it after registering; any other code is passed to
     * HttpErrorUtil for display.
     */
    private void refreshLoginToken() {
        EmployeeLoginRefreshReq refreshReq = new EmployeeLoginRefreshReq();
        HttpUtil.postByUser(refreshReq, new HttpBaseCallback<EmployeeLoginRefreshResp>() {
            @Override
            public void onSuccess(EmployeeLoginRefreshResp result) {
                if (HttpErrorConstant.Http_Ret_Code_Ok.equals(result.getRetCode())) {
                    OrderPlatformActivity.startActivity(getmContext());
                } else if (HttpErrorConstant.Http_Ret_Code_Not_Reg.equals(result.getRetCode())) {
                    AddCustomer();
                } else {
                    HttpErrorUtil.processHttpError(getContext(), result);
                }

            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Registers the user as a new customer and, only when the error check passes, opens the order
     * platform.
     */
    private void AddCustomer() {
        HttpUtil.postByUser(new AddNewCustomerReq(), new HttpBaseCallback<AddNewCustomerResp>() {
            @Override
            public void onSuccess(AddNewCustomerResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    OrderPlatformActivity.startActivity(getmContext());
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner advances every 5000 ms while the fragment is resumed; onPause stops it.
        mADBanner.startTurning(5000);//开始轮播

        // The unread-message dot is refreshed on every resume, so returning from another screen
        // updates it.
        getTypeInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        mADBanner.stopTurning();//停止轮播
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Removing every pending callback ends the wheel loop, which would otherwise keep
            // touching wvArticle after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        // Initial load; the search hint is filled last and requestServer is not called on this
        // path.
        loadADInfo();
        LoadMenuIcon();
        loadAnnoData();
        getSearchPlaceholder();//取搜索框
    }

    private void loadAnnoData() {
        // A fresh list is built on each call, so the duplicate added below never piles up across
        // refreshes.
        announces = createTestAnno();

        // 末尾补上第一条，轮播到最后时可无缝回到开头
        if (announces.size() > 1) {
            announces.add(announces.get(0));
        }
        // Read before the adapter swap so the position can be restored after a reload.
        int current = wvArticle.getCurrentItem();
        wvArticle.setViewAdapter(new AnnoWheelAdapter(getActivity(), announces));
        // On reload only (a loop already exists), the old loop is cancelled before a new one
        // starts. A position inside the real entries is kept; the duplicate slot or beyond resets
        // to 0. With 7 entries, position 5 stays and position 6 becomes 0.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (current < announces.size() - 1) {
                wvArticle.setCurrentItem(current);
            } else {
                wvArticle.setCurrentItem(0);
            }
        }

        // The no-argument Handler uses the calling thread's Looper, so the loop's wheel updates
        // run on that same thread.
        handler = new Handler();
        // First step fires after 1000 ms. With 7 entries the wheel animates 0 to 6, one step every
        // 3000 ms. At 6, the duplicate of entry 0, it jumps to 0 without animation and reposts
        // with no delay, so the next step animates 0 to 1 at once and the wrap is not visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int delayTime = 0;
                if (wvArticle.getCurrentItem() < announces.size() - 1) {
                    wvArticle.setCurrentItem(wvArticle.getCurrentItem() + 1, true);
                    delayTime = 3000;
                } else {
                    wvArticle.setCurrentItem(0);
                }
                handler.postDelayed(this, delayTime);
            }
        }, 1000);
    }

    /**
     * Builds six announcements where goodsId is i, shopId is 6 - i and type is i % 3, so the types
     * cycle link, goods, shop twice; the date is the current time as a GMT string.
     */
    private List<Announce> createTestAnno() {
        List<Announce> announces = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            Announce announce = new Announce();
            announce.setGoodsId(i);
            announce.setShopId(6 - i);
            announce.setTitle("test anno title" + i);
            announce.setDate(new Date().toGMTString());
            announce.setType(i % 3);
            announces.add(announce);
        }
        return announces;
    }

    private void LoadMenuIcon() {
        // Passing null selects the branch with no icon URLs, so the grid uses only the local
        // drawables.
        updateMenuImage(null);
    }

    /**
     * Builds the eight menu entries in the fixed order the grid's click positions rely on. A
     * non-empty list must hold at least seven icons, since indices 0 to 6 are read without bounds
     * checks; the eighth entry never gets a URL. The eight local drawables in imageids go to the
     * adapter alongside the list.
     */
    private void updateMenuImage(List<MenuLogoQueryResp.MenuIcon> data) {
        List<MenuInfo> menuList = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            menuList.add(new MenuInfo(1, "精品推荐", data.get(0).getUrl()));
            menuList.add(new MenuInfo(2, "促销活动", data.get(1).getUrl()));
            menuList.add(new MenuInfo(3, "小满臻品", data.get(2).getUrl()));
            menuList.add(new MenuInfo(4, "我的订单", data.get(3).getUrl()));
            menuList.add(new MenuInfo(5, "供应链金融", data.get(4).getUrl()));
            menuList.add(new MenuInfo(6, "充值", data.get(5).getUrl()));
            menuList.add(new MenuInfo(7, "每日签到", data.get(6).getUrl()));
            menuList.add(new MenuInfo(8, "产品溯源", null));
        } else {
            menuList.add(new MenuInfo(1, "精品推荐", null));
            menuList.add(new MenuInfo(2, "促销活动", null));
            menuList.add(new MenuInfo(3, "小满臻品", null));
            menuList.add(new MenuInfo(4, "我的订单", null));
            menuList.add(new MenuInfo(5, "供应链金融", null));
            menuList.add(new MenuInfo(6, "充值", null));
            menuList.add(new MenuInfo(7, "每日签到", null));
            menuList.add(new MenuInfo(8, "产品溯源", null));
        }
        MenuAdapter menuAdapter = new MenuAdapter(getmContext(), menuList, imageids);
        mMenuGridView.setAdapter(menuAdapter);
    }


    /**
     * Runs only for a logged-in user; otherwise the dot keeps its current visibility.
     */
    private void getTypeInfo() {
        if (UserUtils.isLogin(getmContext())) {
            QueryTypeReq req = new QueryTypeReq();
            HttpUtil.postByUser(req, new HttpBaseCallback<QueryTypeResp>() {
                @Override
                public void onSuccess(QueryTypeResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        LogUtils.I("NSB02", "就是这个地方的！");
                        List<QueryTypeResp.MsgTypeItem> types = result.getRows();
                        int noRead = 0;
                        // Unread counts of all message types are summed, for example 2, 0 and 3
                        // give 5, which shows the dot; only a total of 0 hides it.
                        for (int i = 0; i < types.size(); i++) {
                            noRead += types.get(i).getNoread();
                        }
                        if (noRead == 0) {
                            mShowDot.setVisibility(View.GONE);
                        } else {
                            mShowDot.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    @Override
    public void requestServer() {
    }

    /**
     * Builds five goods where price is 100 * i, payoff is 0.1 * i and even indices are marked new.
     * For i = 3 that gives price 300.0, payoff about 0.3 (float) and not new.
     */
    private List<IindexGoodsInfo> createTestData() {
        String imgUrl = "http://img3.imgtn.bdimg.com/it/u=699210099,1222611690&fm=27&gp=0.jpg";
        List<IindexGoodsInfo> goodsInfoList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            IndexGoodsInfo goodsInfo = new IndexGoodsInfo();
            goodsInfo.setName("test" + i);
            goodsInfo.setGoodsId(i);
            goodsInfo.setImgUrl(imgUrl);
            goodsInfo.setPayoff(0.1f * i);
            goodsInfo.setPrice(100.0 * i);
            goodsInfo.setPerUnit("公斤");
            goodsInfo.setNew(i % 2 == 0);
            goodsInfoList.add(goodsInfo);
        }

        return goodsInfoList;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A new popup is created on each click and dropped down under mBtnMore; the field holds only
     * the latest one.
     */
    private void popupWindow() {
        mPopupWindow = new TitleBarPopWindows(getmContext());
        mPopupWindow.setPopupWidowDropDown(mBtnMore);


    }

    /**
     * Fetches the index ad cell through the cached request path and fills the banner from either
     * the cache or the network. onFinished ends the pull-to-refresh in both the initial load and a
     * refresh.
     */
    private void loadADInfo() {
        CellInfoGetReq adReq = new CellInfoGetReq();
        adReq.setCellCode(Constants.AD_SiteCode_Index);
        HttpUtil.postToCache(180, adReq, new HttpCacheCallback<CellInfoGetResp>() {
            @Override
            public void onSuccess(CellInfoGetResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    data = result.getData();
                    // Each successful fetch replaces the banner pages and reattaches the
                    // indicator, click listener and looping; the same setup is repeated in
                    // onCache.
                    mADBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, data)
                            //设置指示器圆点
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            .setOnItemClickListener(adItemClickListener)
                            .setCanLoop(true);//设置是否循环播放
                }
            }

            @Override
            public boolean onCache(CellInfoGetResp result) {
                // A pending refresh flag is consumed here, so only the first cache lookup after a
                // pull-to-refresh is passed over; false is also returned for a null or failed
                // cached result, and true only after the banner was filled from the cache.
                if (CacheConstants.Index_AD_Cache_Update) {
                    CacheConstants.Index_AD_Cache_Update = false;
                    return false;
                } else if (result != null) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        data = result.getData();
                        mADBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                                    @Override
                                    public NetworkImageHolderView createHolder() {
                                        return new NetworkImageHolderView();
                                    }
                                }, data)
                                //设置指示器圆点
                                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                .setOnItemClickListener(adItemClickListener)
                                .setCanLoop(true);//设置是否循环播放
                        return true;
                    }
                    return false;
                }
                return false;
            }

            @Override
            public void onFinished() {
                // Closing the refresh indicator here covers success and failure alike.
                mScrollview.onRefreshComplete();
            }

        });
    }

    /**
     * Hands the ad item at the clicked banner position to MsgProcessUtil.processCMS; nothing
     * happens while no ad data has arrived or the item is null.
     */
    private OnItemClickListener adItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (data != null && data.size() > 0) {
                CellInfoGetResp.ADInfoGetItem model = data.get(position);
                if (model != null) {
                    MsgProcessUtil.processCMS(getmContext(),model);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 266 is handled; a cancelled scan is ignored.
        if (requestCode == 266 && resultCode == Activity.RESULT_OK) {//扫描二维码返回
            if (data != null) {
                // The scanner puts the decoded text in the "codedContent" extra.
                String codedContent = data.getStringExtra("codedContent");
                DealQRCode(codedContent);
            }
        }
    }

    /**
     * Null or empty text is ignored silently. "PAY_" is stripped (4 chars), so "PAY_123" sends
     * "123" to ScanPaymentCode. "TICKET_" codes go to UseCouponCode whole, prefix included. "IM_"
     * is stripped (3 chars) and passed to ImUtil. Text starting with "http", which also covers
     * "https", opens in the web view; anything else shows an invalid-code toast.
     */
    private void DealQRCode(String qrcode) {
        if (qrcode != null && !qrcode.isEmpty()) {
            if (qrcode.startsWith("PAY_")) {
                ScanPaymentCode(qrcode.substring(4, qrcode.length()));
            } else if (qrcode.startsWith("TICKET_")) {
                UseCouponCode(qrcode);
            } else if (qrcode.startsWith("IM_")) {
                ImUtil.getInstall().AddFriendByShareCode(getmContext(), qrcode.substring(3, qrcode.length()));
            } else if (qrcode.startsWith("http")) {
                WebHtmlActivity.startActivity(getmContext(), qrcode, null, false);
            } else {
                ToastUtils.show(getmContext(), "无效二维码");
            }
        }
    }

    /**
     * Checks the "IM_" prefix itself, strips it and posts the rest as a share code, toasting on
     * success; DealQRCode routes "IM_" codes to ImUtil instead of here.
     */
    private void AddFriendByShareCode(String qrcode) {
        if (qrcode != null && !qrcode.isEmpty() && qrcode.startsWith("IM_")) {
            String shareCode = qrcode.substring(3, qrcode.length());
            IMAddFriendByShareCodeReq req = new IMAddFriendByShareCodeReq();
            req.setShareCode(shareCode);
            HttpUtil.postByUser(req, new HttpBaseCallback<IMAddFriendByShareCodeResp>() {
                @Override
                public void onSuccess(IMAddFriendByShareCodeResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        ToastUtils.show(getmContext(), "成功添加好友");
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Posts the code without its prefix; on success the server's order number and amount are
     * passed to PayTypeSelActivity as "orderSn" and "totalPay" (a double).
     */
    private void ScanPaymentCode(String qrcode) {
        if (qrcode != null && !qrcode.isEmpty()) {
            ScanPaymentCodeReq scanReq = new ScanPaymentCodeReq();
            scanReq.setQrcode(qrcode);
            HttpUtil.postByUser(scanReq, new HttpBaseCallback<ScanPaymentCodeResp>() {
                @Override
                public void onSuccess(ScanPaymentCodeResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        String orderSn = result.getSn();
                        double totalPay = result.getFund();
                        Intent intent = new Intent(getmContext(), PayTypeSelActivity.class);
                        intent.putExtra("orderSn", orderSn);
                        intent.putExtra("totalPay", totalPay);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (ex != null) {
                        if (ex.toString().startsWith("java.net.ConnectException")) {
                            ToastUtils.show(getmContext(), "请检查网络！");
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the full scanned text, "TICKET_" prefix included, and toasts only when the error check
     * passes.
     */
    private void UseCouponCode(String qrcode) {
        if (qrcode != null && !qrcode.isEmpty()) {
            ShoperUseCouponReq req = new ShoperUseCouponReq();
            req.setQrcode(qrcode);
            HttpUtil.postByUser(req, new HttpBaseCallback<ShoperUseCouponResp>() {
                @Override
                public void onSuccess(ShoperUseCouponResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        ToastUtils.show(getmContext(), "成功使用优惠券");
                    }
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (ex != null) {
                        if (ex.toString().startsWith("java.net.ConnectException")) {
                            ToastUtils.show(getmContext(), "请检查网络！");
                        }
                    }
                }
            });
        }
    }
}
