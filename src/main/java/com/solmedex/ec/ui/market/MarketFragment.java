/*
 * Builds the market home screen. After findView looks up the views and sizes them, loadData
 * fetches the main banner, the sub banner, the top and footer images, the theme menu and the
 * scrolling announcements, and requestServer fills six goods sections; pull-to-refresh runs both
 * again. Responses land in shared fields: data backs banner clicks by position, and announces with
 * handler drive the announcement wheel's timed auto-scroll, which restarts on each load and stops
 * in onDestroyView. regListener maps taps on the grid, the wheel, the search bar and the QR button
 * to other screens. A scanned code comes back through onActivityResult and is routed by its prefix
 * to payment, coupon, friend-adding or web handling.
 */
package com.solmedex.ec.ui.market;

import android.app.Activity;
import android.content.Intent;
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
import com.bumptech.glide.Glide;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.AnnoWheelAdapter;
import com.solmedex.ec.adapter.MenuAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.MenuInfo;
import com.solmedex.ec.bean.v2.GoodsByCodeModel;
import com.solmedex.ec.bean.v2.GoodsByIndexCodeModel;
import com.solmedex.ec.bean.v2.IndexImage;
import com.solmedex.ec.bean.v2.ThemeCategory;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.Announce;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.config.CacheConstants;
import com.solmedex.ec.http.NetworkImageHolderView;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorConstant;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.affairs.ThemeCateQueryReq;
import com.solmedex.ec.http.req.cms.QycgUrlGetReq;
import com.solmedex.ec.http.req.cms.v2.IndexFooterImgReq;
import com.solmedex.ec.http.req.cms.v2.IndexTopImgReq;
import com.solmedex.ec.http.req.cms.v2.MainAnnoGetReq;
import com.solmedex.ec.http.req.cms.v2.MainBannerGetReq;
import com.solmedex.ec.http.req.cms.v2.MainSubBannerGetReq;
import com.solmedex.ec.http.req.goods.v2.GoodsIndexCategoryReq;
import com.solmedex.ec.http.req.im.IMAddFriendByShareCodeReq;
import com.solmedex.ec.http.req.msg.QueryTypeReq;
import com.solmedex.ec.http.req.order.ScanPaymentCodeReq;
import com.solmedex.ec.http.req.orderplatform.AddNewCustomerReq;
import com.solmedex.ec.http.req.orderplatform.EmployeeLoginRefreshReq;
import com.solmedex.ec.http.req.shop.ShoperUseCouponReq;
import com.solmedex.ec.http.resp.affairs.ThemeCateQueryResp;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.http.resp.cms.QycgUrlGetResp;
import com.solmedex.ec.http.resp.cms.v2.IndexImgQueryResp;
import com.solmedex.ec.http.resp.goods.v2.GoodsIndexModelQueryResp;
import com.solmedex.ec.http.resp.im.IMAddFriendByShareCodeResp;
import com.solmedex.ec.http.resp.msg.QueryTypeResp;
import com.solmedex.ec.http.resp.order.ScanPaymentCodeResp;
import com.solmedex.ec.http.resp.orderplatform.AddNewCustomerResp;
import com.solmedex.ec.http.resp.orderplatform.EmployeeLoginRefreshResp;
import com.solmedex.ec.http.resp.shop.ShoperUseCouponResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.push.MsgProcessUtil;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.ui.acct.v2.MyCouponListActivity2;
import com.solmedex.ec.ui.goods.SearchActivity;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.orderplatform.OrderPlatformActivity;
import com.solmedex.ec.ui.pay.PayTypeSelActivity;
import com.solmedex.ec.ui.user.AttendanceActivity;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.v2.affairs.AffairsListActivity;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;
import com.solmedex.ec.ui.v2.promotion.PromotionDetailActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.customization.HotGoodsListMenu;
import com.solmedex.ec.view.customization.HotGoodsListMenu2;
import com.solmedex.ec.view.customization.HotGoodsListMenu3;
import com.solmedex.ec.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag passed to LogUtils when the grid reports a position that has no handler.
     */
    private static final String TAG = "MarketFragment";
    //------------- 布局
    private ConvenientBanner mADBanner;      //广告轮播控件
    private WheelView wvArticle;     //公告滚动控件
    /**
     * Banner items from the last successful main-banner response. adItemClickListener indexes into
     * this list by page position, so it must stay the same list that was handed to
     * mADBanner.setPages.
     */
    private List<CellInfoGetResp.ADInfoGetItem> data;//广告数据
    private View mSearchView;
    /**
     * Announcements shown by wvArticle. When there is more than one, loadAnnoData appends a copy
     * of the first entry so the wheel can scroll past the last real item and wrap; for A, B, C the
     * list holds A, B, C, A.
     */
    private List<Announce> announces;
    private PullToRefreshScrollView mScrollview;
    private GridView mMenuGridView;
    private ImageView mShowDot;
    private ImageView mBtnMore;
    private ImageView annoImg;
    private ImageView mSubBanner;
    private TitleBarPopWindows mPopupWindow;
    private RelativeLayout qr;
    private TextView searchedittext;
    /**
     * Drives the announcement auto-scroll. It is replaced on every successful announcement load
     * and cleared in onDestroyView, so no queued runnable touches the wheel after the view is
     * gone.
     */
    private Handler handler;
    private ViewGroup mContainer;

    /**
     * Eight icons, the same count as the entries updateMenuImage builds, in the order of the grid
     * positions handled by the item click listener.
     */
    private int[] imageids = new int[]{R.drawable.icon_recommend, R.drawable.icon_payoff, R.drawable.icon_pierre,
            R.drawable.icon_signin, R.drawable.icon_theme1, R.drawable.icon_theme2, R.drawable.icon_main_my_coupon,
            R.drawable.icon_main_my_order};

    //============= 推荐商品+轮播图片
    private LinearLayout hot_menu1_cotainer; //首页商品菜单父容器
    private LinearLayout hot_menu2_cotainer; //首页商品菜单父容器
    private LinearLayout hot_menu22_cotainer; //首页商品菜单父容器
    private LinearLayout hot_menu23_cotainer; //首页商品菜单父容器
    private LinearLayout hot_menu3_cotainer; //首页商品菜单父容器
    private LinearLayout hot_menu4_cotainer; //首页商品菜单父容器
    private ImageView indexTopImg; //首页顶部图片
    private ImageView indexFooter; //首页底部图片

    @Override
    protected int loadLayout() {
        return R.layout.fragment_market;
    }

    /**
     * Looks up the home screen views and gives four image areas a 2:1 width-to-height ratio. The
     * width comes from ApplicationUtil.getApkInfo and the height is half of it, so a width of 1080
     * gives 540. The banner, the sub banner, the top image and the footer image all receive the
     * same LayoutParams object.
     */
    @Override
    protected void findView(View v) {
        mADBanner = (ConvenientBanner) $(R.id.local_ad);
        int w = ApplicationUtil.getApkInfo(getActivity()).width;
        int h = (int) (w / 2.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        mADBanner.setLayoutParams(params);

        mSubBanner = (ImageView) $(R.id.top_img);               //轮播图下面对的广告图
        mSubBanner.setLayoutParams(params);

        indexTopImg = (ImageView) $(R.id.middle_img);
        indexTopImg.setLayoutParams(params);

        indexFooter = (ImageView) $(R.id.footer);
        indexFooter.setLayoutParams(params);

        wvArticle = (WheelView) $(R.id.wv1);
        // Sets up the announcement wheel with no shadows, an empty background, a blank foreground
        // drawable, seven visible rows and a 500 ms scroll time.
        wvArticle.setDrawShadows(false);
        wvArticle.setWheelBackground(0);
        wvArticle.setWheelForeground(R.drawable.wheel_val_none);
        wvArticle.setVisibleItems(7);
        wvArticle.setScollTime(500);
        annoImg = (ImageView) $(R.id.annoImg);

        mMenuGridView = (GridView) $(R.id.market_menu);
        mBtnMore = (ImageView) $(R.id.btn_more);
        mShowDot = (ImageView) $(R.id.show_dot);
        mSearchView = (View) $(R.id.rl_search);
        mScrollview = (PullToRefreshScrollView) $(R.id.local_scrollView);
        hot_menu1_cotainer = (LinearLayout) $(R.id.hot_menu1_cotainer);
        hot_menu2_cotainer = (LinearLayout) $(R.id.hot_menu2_cotainer);
        hot_menu22_cotainer = (LinearLayout) $(R.id.hot_menu22_cotainer);
        hot_menu23_cotainer = (LinearLayout) $(R.id.hot_menu23_cotainer);
        hot_menu3_cotainer = (LinearLayout) $(R.id.hot_menu3_cotainer);
        hot_menu4_cotainer = (LinearLayout) $(R.id.hot_menu4_cotainer);
        qr = (RelativeLayout) $(R.id.rl_qr);
        searchedittext = (TextView) $(R.id.searchedittext);
    }

    /**
     * Wires every interactive view. It dereferences the fields that findView assigns, so it must
     * run after findView.
     */
    @Override
    protected void regListener() {
        // Opens the scanner only when UserUtils.isNeedLoginFrist returns true. 266 is the request
        // code that onActivityResult checks before it reads the scanned text.
        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.isNeedLoginFrist(getmContext())) {
                    Intent startCustomCameraIntent = new Intent(getmContext(), CaptureActivity.class);
                    startActivityForResult(startCustomCameraIntent, 266);
                }
            }
        });

        // Any ACTION_DOWN on the wheel opens the announcement at the current item. An index equal
        // to the list size maps back to the first entry. Because of the appended duplicate, index
        // size-1 already holds a copy of entry 0, so both indexes open the first announcement;
        // with A, B, C, A, indexes 3 and 4 both give A. Types other than 0, 1 and 2 do nothing.
        wvArticle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (announces != null && !announces.isEmpty()) {
                            Announce announce = null;
                            int itemIndex = wvArticle.getCurrentItem();
                            if (itemIndex < announces.size()) {
                                announce = announces.get(itemIndex);
                            } else if (itemIndex == announces.size()) {
                                announce = announces.get(0);
                            }
                            if (announce != null) {
                                // 0: 链接, 1: 商品, 2: 店铺
                                switch (announce.getType()) {
                                    case 0:
                                        WebHtmlActivity.startActivity(getContext(), announce.getLink(),
                                                announce.getTitle(), false, false);
                                        break;
                                    case 1:
                                        GoodsDetailMessageActivity2.startActivity(getContext(), announce.getGoodsId(), true);
                                        break;
                                    case 2:
                                        Intent intent = new Intent(getContext(), ShopDetailActivity2.class);
                                        intent.putExtra("id", announce.getShopId());
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }
                        // Returning true on ACTION_DOWN claims the gesture even when nothing was
                        // opened, for example while announces is still null. Every other action
                        // returns false.
                        return true;
                }
                return false;
            }
        });
        annoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow();
            }
        });

        // Marks the CMS and AD caches for update before reloading, then runs both the header
        // requests (loadData) and the goods sections (requestServer). Each request calls
        // onRefreshComplete from its own onFinished, so that call arrives once per finished
        // request, and the first one may come while others are still in flight.
        mScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //标记图片缓存更新
                CacheConstants.Index_CMS_Cache_Update = true;
                CacheConstants.Index_AD_Cache_Update = true;
                loadData();
                requestServer();
            }
        });

        // Positions follow the order built in updateMenuImage. Positions 0 to 3 are fixed entries;
        // 4 and 5 are theme slots whose title and actType come from the adapter item; 6 and 7 open
        // LoginActivity when no user is logged in. Position 3 is gated through isNeedLoginFrist
        // instead.
        mMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        //精品推荐
                        PromotionDetailActivity.startActivity(getContext(), "1", "精品推荐");
                        break;
                    case 1:
                        ShopDetailActivity2.startActivity(getContext(), 4, false);
                        break;
                    case 2:
                        //小满臻品
                        PromotionDetailActivity.startActivity(getContext(), "3", "小满臻品");
                        break;
                    case 3:
                        //每日签到
                        if (UserUtils.isNeedLoginFrist(getContext()))
                            startActivity(new Intent(getActivity(), AttendanceActivity.class));
                        break;
                    case 4:
                        // The theme slot reads its MenuInfo from the adapter, so a server theme's
                        // code, stored with setActType, becomes the themeId. A blank fallback slot
                        // passes whatever its MenuInfo holds.
                        MenuInfo menuInfo1 = (MenuInfo) mMenuGridView.getAdapter().getItem(i);
                        goForTheme(menuInfo1.getTitle(), menuInfo1.getActType());
                        break;
                    case 5:
                        MenuInfo menuInfo2 = (MenuInfo) mMenuGridView.getAdapter().getItem(i);
                        goForTheme(menuInfo2.getTitle(), menuInfo2.getActType());
                        break;
                    case 6:
                        //我的优惠券
                        if (!UserUtils.isLogin(getmContext())) {
                            LoginActivity.startActivity(getActivity(), true);
                        } else {
                            startActivity(new Intent(getActivity(), MyCouponListActivity2.class));
                        }
                        break;
                    case 7: {
                        //我的订单
                        if (!UserUtils.isLogin(getmContext())) {
                            LoginActivity.startActivity(getActivity(), true);
                        } else {
                            OrderPageActivity.startActivity(getContext(), 0);
                        }
                        break;
                    }
                    // updateMenuImage always builds eight entries, so positions 0 to 7 are all
                    // handled and this branch only logs if the menu grows.
                    default:
                        LogUtils.E(TAG, "no item onclick ");
                        break;

                }
            }
        });
        // The search bar is a plain click target that opens SearchActivity. searchedittext only
        // shows placeholder text.
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getmContext().startActivity(new Intent(getmContext(), SearchActivity.class));
            }
        });

    }

    /**
     * Opens AffairsListActivity for a theme, with themeFrom fixed at 1. It is called with the
     * title and actType of grid slots 4 and 5.
     */
    private void goForTheme(String name, String id) {
        Intent i = new Intent(getContext(), AffairsListActivity.class);
        i.putExtra("themeId", id);
        i.putExtra("themeName", name);
        i.putExtra("themeFrom", 1);
        getContext().startActivity(i);
    }
    //获取搜索框placeholder
    private void getSearchPlaceholder() {

        // Sets fixed placeholder text without any request, so a refresh leaves it unchanged.
        searchedittext.setText("搜索框的test 显示文本");

    }

    //企业采购入口
    private void startQycgModle() {
        // Runs only when isNeedLoginFrist returns true. Once processHttpError accepts the
        // response, the page opens only if the server flags access and returns a non-empty URL.
        // Any other accepted response shows a no-permission toast.
        if (UserUtils.isNeedLoginFrist(getContext())) {
            QycgUrlGetReq ad = new QycgUrlGetReq();
            HttpUtil.postByUser(ad, new HttpBaseCallback<QycgUrlGetResp>() {
                @Override
                public void onSuccess(QycgUrlGetResp result) {

                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        if (result.isqycg() && result.getUrl() != null && !result.getUrl().isEmpty()) {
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
     * Branches on the raw retCode instead of using processHttpError first. The OK code opens
     * OrderPlatformActivity, the not-registered code chains into AddCustomer, and any other code
     * is handed to processHttpError to display.
     */
    private void refreshLoginToken() {
        EmployeeLoginRefreshReq req = new EmployeeLoginRefreshReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<EmployeeLoginRefreshResp>() {
            @Override
            public void onSuccess(EmployeeLoginRefreshResp result) {
                if (HttpErrorConstant.Http_Ret_Code_Ok.equals(result.getRetCode())) {
                    //登录成功 进入签单界面
                    OrderPlatformActivity.startActivity(getmContext());
                } else if (HttpErrorConstant.Http_Ret_Code_Not_Reg.equals(result.getRetCode())) {
                    //注册新用户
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
     * Second step of refreshLoginToken. It registers the customer and then opens
     * OrderPlatformActivity once processHttpError accepts the result.
     */
    private void AddCustomer() {
        AddNewCustomerReq req = new AddNewCustomerReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<AddNewCustomerResp>() {
            @Override
            public void onSuccess(AddNewCustomerResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    //登录成功 进入签单界面
                    OrderPlatformActivity.startActivity(getmContext());
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The banner turns every 5000 ms only while the fragment is resumed. onPause stops it, so the
     * two calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 开始自动翻页
        mADBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止自动翻页
        mADBanner.stopTurning();
    }

    /**
     * Removes the pending auto-scroll runnables. The runnable reposts itself on each run, so
     * without this it would keep acting on the announcement wheel after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sends the header requests one after another without waiting for any result. None of them
     * uses another's result, so the order only affects which one finishes first. Goods sections
     * are loaded separately by requestServer.
     */
    @Override
    protected void loadData() {
        loadADInfo();
        LoadMenuIcon();
        loadIndexImageInfo();
        loadAnnoData();
        getSearchPlaceholder();
    }

    private void loadAnnoData() {
        //公告栏广告
        MainAnnoGetReq adReq = new MainAnnoGetReq();
        HttpUtil.post(adReq, new HttpBaseCallback<CellInfoGetResp>() {
            @Override
            public void onSuccess(CellInfoGetResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    announces = convertAdItemsToAnnos(result.getData());
                    // Appends a copy of the first announcement so that scrolling forward from the
                    // last real item shows the first one again before the wheel jumps back. With a
                    // single item nothing is appended and no auto-scroll is scheduled.
                    if (announces.size() > 1) {
                        announces.add(announces.get(0));
                    }
                    // Reads the position before the adapter is replaced, so that a refresh can
                    // keep showing the same item.
                    int current = wvArticle.getCurrentItem();
                    wvArticle.setViewAdapter(new AnnoWheelAdapter(getActivity(), announces));
                    // handler is null only before the first successful load. On later loads the
                    // old runnable is removed before a new one starts, so two loops never run at
                    // once. The saved position is kept only when it lies before the duplicate
                    // slot: with A, B, C, A, position 2 is kept, while position 3, or a position
                    // past the end of a shorter new list, resets to 0.
                    if(handler != null){
                        handler.removeCallbacksAndMessages(null);
                        if (current < announces.size() - 1) {
                            wvArticle.setCurrentItem(current);
                        } else {
                            wvArticle.setCurrentItem(0);
                        }
                    }
                    handler = new Handler();
                    // Auto-scroll loop whose first run comes after 1000 ms. Before the duplicate
                    // slot it animates one step and waits 3000 ms. On the duplicate it jumps to 0
                    // without animation and reposts with no delay, so the next step animates away
                    // from the first item at once. For A, B, C, A the wheel moves 0, 1, 2, 3 every
                    // 3 s, then goes from 3 to 0 and on to 1 immediately.
                    if (announces.size() > 1) handler.postDelayed(new Runnable() {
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
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
    }

    /**
     * Wraps each CMS item in an Announce and keeps the order; an empty input gives an empty list.
     */
    private List<Announce> convertAdItemsToAnnos(List<CellInfoGetResp.ADInfoGetItem> items) {
        List<Announce> announces = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Announce a = new Announce(items.get(i));
            announces.add(a);
        }
        return announces;
    }

    /**
     * 加载菜单
     */
    private void LoadMenuIcon() {
        // Shows the fallback menu at once so the grid is filled while the theme request runs. A
        // response with themes replaces it, a missing or empty theme list keeps it, and onError
        // rebuilds it.
        updateMenuImage(null);
        ThemeCateQueryReq req = new ThemeCateQueryReq();
        HttpUtil.post(req, new HttpBaseCallback<ThemeCateQueryResp>() {
            @Override
            public void onSuccess(ThemeCateQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() == null || result.getData().getThemeCategoryList().isEmpty()) {
                        return;
                    }
                    updateMenuImage(result.getData().getThemeCategoryList());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                updateMenuImage(null);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Always builds exactly eight MenuInfo entries with ids 1 to 8, matching imageids and click
     * positions 0 to 7. Without themes, ids 5 and 6 get empty titles and no actType. With themes,
     * those two slots take the names and codes of the first two categories.
     */
    private void updateMenuImage(List<ThemeCategory> data) {
        List<MenuInfo> menuInfos = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            menuInfos.add(new MenuInfo(1, "精品推荐", null));
            menuInfos.add(new MenuInfo(2, "促销活动", null));
            menuInfos.add(new MenuInfo(3, "小满臻品", null));
            menuInfos.add(new MenuInfo(4, "每日签到", null));
            menuInfos.add(new MenuInfo(5, "", null));
            menuInfos.add(new MenuInfo(6, "", null));
            menuInfos.add(new MenuInfo(7, "我的优惠券", null));
            menuInfos.add(new MenuInfo(8, "我的订单", null));
        } else {
            menuInfos.add(new MenuInfo(1, "精品推荐", null));
            menuInfos.add(new MenuInfo(2, "促销活动", null));
            menuInfos.add(new MenuInfo(3, "小满臻品", null));
            menuInfos.add(new MenuInfo(4, "每日签到", null));
            // At most two server themes are used, filling ids 5 and 6. With one theme id 6 gets a
            // blank slot, so "我的优惠券" and "我的订单" keep their positions.
            for (int i = 0; i < Math.min(data.size(), 2); i++) {
                ThemeCategory category = data.get(i);
                MenuInfo menuInfo = new MenuInfo(5 + i, category.getCategoryName(), null);
                menuInfo.setActType(category.getCode());
                menuInfos.add(menuInfo);
            }
            for (int i = data.size(); i < 2; i++) {
                menuInfos.add(new MenuInfo(5 + i, "", null));
            }
            menuInfos.add(new MenuInfo(7, "我的优惠券", null));
            menuInfos.add(new MenuInfo(8, "我的订单", null));
        }
        // A new adapter is set on every call, so the grid is rebuilt in full each time the
        // fallback menu or the server menu is applied.
        MenuAdapter adapter = new MenuAdapter(getmContext(), menuInfos, imageids);
        mMenuGridView.setAdapter(adapter);
    }

    /**
     * Runs only for a logged-in user. It sums the noread counts over all message types and shows
     * the dot when the total is not zero: counts 2, 0 and 3 give 5, so the dot shows, while all
     * zeros hide it.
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


    /* 获取首页Top、Footer 类型图片
    */
    private void loadIndexImageInfo() {
        //上 首页图片
        IndexTopImgReq adTopReq = new IndexTopImgReq();
        // Fetches the top image and the footer image with two separate requests. Each image loads
        // only when the response has data, an IndexImage and a non-empty path; otherwise the
        // previous image stays.
        HttpUtil.post(adTopReq, new HttpBaseCallback<IndexImgQueryResp>() {
            @Override
            public void onSuccess(IndexImgQueryResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    if (result.getData() != null) {
                        IndexImage indexImage = result.getData().getIndexImage();

                        if (indexImage != null && !StringUtils.isEmpty(indexImage.getImgpath())) {
                            Glide.with(getContext()).load(indexImage.getImgpath()).into(indexTopImg);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
        //下 首页图片
        IndexFooterImgReq adFooterReq = new IndexFooterImgReq();
        HttpUtil.post(adFooterReq, new HttpBaseCallback<IndexImgQueryResp>() {
            @Override
            public void onSuccess(IndexImgQueryResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    if (result.getData() != null) {
                        IndexImage indexImage = result.getData().getIndexImage();

                        if (indexImage != null && !StringUtils.isEmpty(indexImage.getImgpath())) {
                            Glide.with(getContext()).load(indexImage.getImgpath()).into(indexFooter);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });

    }


    /**
     * 加载广告图
     */
    private void loadADInfo() {
        // Stores the main banner list in data before setPages, so the pages and the click listener
        // use the same list. The two drawables are the indicator's normal and focused states, and
        // looping is turned on.
        MainBannerGetReq adReq = new MainBannerGetReq();
        HttpUtil.post(adReq, new HttpBaseCallback<CellInfoGetResp>() {
            @Override
            public void onSuccess(CellInfoGetResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    data = result.getData();

                    mADBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, data).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setOnItemClickListener(adItemClickListener).setCanLoop(true);
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });

        //轮播图下面的大图
        MainSubBannerGetReq adSubReq = new MainSubBannerGetReq();
        // The sub banner uses only the first item, and only when its media content is non-empty.
        // The click listener is attached in that same case, so an empty response leaves any
        // earlier image and listener in place.
        HttpUtil.post(adSubReq, new HttpBaseCallback<CellInfoGetResp>() {
            @Override
            public void onSuccess(CellInfoGetResp result) {

                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    List<CellInfoGetResp.ADInfoGetItem> subAd = result.getData();
                    if (subAd.size() > 0 && !StringUtils.isEmpty(subAd.get(0).getAd_media_content())) {
                        // Declared final because the click listener below captures it.
                        final CellInfoGetResp.ADInfoGetItem item = subAd.get(0);
                        Glide.with(getContext()).load(item.getAd_media_content()).into(mSubBanner);
                        mSubBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MsgProcessUtil.processCMS(getmContext(), item);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
    }

    /**
     * Maps a tapped banner page to its entry in data and passes it to MsgProcessUtil.processCMS.
     * Taps made before any banner data has loaded are ignored.
     */
    private OnItemClickListener adItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (data != null && data.size() > 0) {
                CellInfoGetResp.ADInfoGetItem adItem = data.get(position);
                if (adItem != null) {
                    MsgProcessUtil.processCMS(getmContext(), adItem);
                }
            }
        }
    };

    /**
     * Handles only the scanner started with request code 266 and reads the text from the
     * codedContent extra. Any other result, including a cancelled scan, only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 266 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String qrcode = data.getStringExtra("codedContent");
                DealQRCode(qrcode);
            }
        }
    }

    /**
     * Routes scanned text by prefix, checked in this order. PAY_ is stripped, so PAY_ABC123 sends
     * ABC123. IM_ is stripped too, so IM_XYZ passes XYZ to ImUtil. TICKET_ codes are sent whole.
     * Text starting with http, which includes https, opens in WebHtmlActivity. Null or empty text
     * is ignored without a message, and any other text shows an invalid-code toast.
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
     * Strips the IM_ prefix, posts the share code and shows a toast on success. Input that is
     * null, empty or lacks the prefix does nothing.
     */
    private void AddFriendByShareCode(String qrcode) {
        if (qrcode != null && !qrcode.isEmpty()) {
            if (qrcode.startsWith("IM_")) {
                String s = qrcode.substring(3, qrcode.length());
                IMAddFriendByShareCodeReq req = new IMAddFriendByShareCodeReq();
                req.setShareCode(s);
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
    }

    /**
     * Expects the code with its PAY_ prefix already removed. When processHttpError accepts the
     * response, it opens PayTypeSelActivity and passes the server's order number as orderSn and
     * the amount as totalPay, a double.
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

                // On top of the base handling, a network toast appears only when the exception
                // text starts with java.net.ConnectException. Other failures get no extra message
                // here.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (ex != null && ex.toString().startsWith("java.net.ConnectException")) {
                        ToastUtils.show(getmContext(), "请检查网络！");
                    }
                }
            });
        }
    }

    /**
     * Receives the full TICKET_ text with its prefix and shows a toast on success. Its onError
     * behaves like the one in ScanPaymentCode.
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
                    if (ex != null && ex.toString().startsWith("java.net.ConnectException")) {
                        ToastUtils.show(getmContext(), "请检查网络！");
                    }
                }
            });
        }
    }

    /**
     * 把商品数据转换为首页展示用的商品信息。
     */
    protected List<IindexGoodsInfo> getFormattedGoodsInfos(List<GoodsByCodeModel> datas) {
        // Keeps the order of the goods; an empty input gives an empty list.
        List<IindexGoodsInfo> mGoodsList = new ArrayList<>();

        for (GoodsByCodeModel data : datas) {
            IndexGoodsInfo o = new IndexGoodsInfo(data);
            mGoodsList.add(o);
        }
        return mGoodsList;
    }

    //商品menu1
    private void loadHotMenu1() {
        // Index code 1 fills hot_menu1_cotainer. The menu view is created on the first successful
        // load and refreshed in place afterwards, so repeated refreshes never stack duplicate
        // menus. The cast assumes that child 0 is the HotGoodsListMenu added here.
        GoodsIndexCategoryReq req = new GoodsIndexCategoryReq();
        req.setIndexCode("1");//首页菜单编码
        HttpUtil.post(req, new HttpBaseCallback<GoodsIndexModelQueryResp>() {
            @Override
            public void onSuccess(GoodsIndexModelQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() == null) {
                        return;
                    }
                    GoodsByIndexCodeModel model = result.getData().getGoodsIndexModel();   //对应接口 data 包括图片和商品列表信息

                    List<IindexGoodsInfo> infos = getFormattedGoodsInfos(model.getGoodsByCodeModelList());
                    if (hot_menu1_cotainer.getChildCount() == 0) { //加载菜单
                        HotGoodsListMenu goodsMenuOne = new HotGoodsListMenu(getmContext(), model.getImgpath(), infos);
                        hot_menu1_cotainer.addView(goodsMenuOne);
                    } else {
                        HotGoodsListMenu goodsMenuOne = (HotGoodsListMenu) hot_menu1_cotainer.getChildAt(0);
                        goodsMenuOne.refresh(model.getImgpath(), infos);
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
    }

    //商品menu2
    private void loadHotMenu2() {
        // Index code 2 goes to hot_menu2_cotainer, which is expected to hold one child before the
        // menu. The menu is added when the child count is exactly one and refreshed at index 1
        // after that. Any other count takes the refresh branch, so the cast must find a
        // HotGoodsListMenu at index 1.
        GoodsIndexCategoryReq req = new GoodsIndexCategoryReq();
        req.setIndexCode("2");//首页菜单编码
        HttpUtil.post(req, new HttpBaseCallback<GoodsIndexModelQueryResp>() {
            @Override
            public void onSuccess(GoodsIndexModelQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() == null) {
                        return;
                    }
                    GoodsByIndexCodeModel model = result.getData().getGoodsIndexModel();   //对应接口 data 包括图片和商品列表信息

                    List<IindexGoodsInfo> infos = getFormattedGoodsInfos(model.getGoodsByCodeModelList());
                    if (hot_menu2_cotainer.getChildCount() == 1) { //加载菜单
                        HotGoodsListMenu goodsMenuOne = new HotGoodsListMenu(getmContext(), model.getImgpath(), infos);
                        hot_menu2_cotainer.addView(goodsMenuOne);
                    } else {
                        HotGoodsListMenu goodsMenuOne = (HotGoodsListMenu) hot_menu2_cotainer.getChildAt(1);
                        goodsMenuOne.refresh(model.getImgpath(), infos);
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });

        // Codes 5 and 6 fill hot_menu22_cotainer and hot_menu23_cotainer with the same
        // add-then-refresh pattern at index 0. The three requests in this method are independent
        // and may finish in any order.
        final GoodsIndexCategoryReq req2 = new GoodsIndexCategoryReq();
        req2.setIndexCode("5");//首页菜单编码
        HttpUtil.post(req2, new HttpBaseCallback<GoodsIndexModelQueryResp>() {
            @Override
            public void onSuccess(GoodsIndexModelQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() == null) {
                        return;
                    }
                    GoodsByIndexCodeModel model = result.getData().getGoodsIndexModel();   //对应接口 data 包括图片和商品列表信息

                    List<IindexGoodsInfo> infos = getFormattedGoodsInfos(model.getGoodsByCodeModelList());
                    if (hot_menu22_cotainer.getChildCount() == 0) { //加载菜单
                        HotGoodsListMenu goodsMenuOne = new HotGoodsListMenu(getmContext(), model.getImgpath(), infos);
                        hot_menu22_cotainer.addView(goodsMenuOne);
                    } else {
                        HotGoodsListMenu goodsMenuOne = (HotGoodsListMenu) hot_menu22_cotainer.getChildAt(0);
                        goodsMenuOne.refresh(model.getImgpath(), infos);
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });

        final GoodsIndexCategoryReq req3 = new GoodsIndexCategoryReq();
        req3.setIndexCode("6");//首页菜单编码
        HttpUtil.post(req3, new HttpBaseCallback<GoodsIndexModelQueryResp>() {
            @Override
            public void onSuccess(GoodsIndexModelQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() == null) {
                        return;
                    }
                    GoodsByIndexCodeModel model = result.getData().getGoodsIndexModel();   //对应接口 data 包括图片和商品列表信息

                    List<IindexGoodsInfo> infos = getFormattedGoodsInfos(model.getGoodsByCodeModelList());
                    if (hot_menu23_cotainer.getChildCount() == 0) { //加载菜单
                        HotGoodsListMenu goodsMenuOne = new HotGoodsListMenu(getmContext(), model.getImgpath(), infos);
                        hot_menu23_cotainer.addView(goodsMenuOne);
                    } else {
                        HotGoodsListMenu goodsMenuOne = (HotGoodsListMenu) hot_menu23_cotainer.getChildAt(0);
                        goodsMenuOne.refresh(model.getImgpath(), infos);
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
    }

    //商品menu3
    private void loadHotMenu3() {
        // Code 3 places a HotGoodsListMenu2 at index 1 of hot_menu3_cotainer, after one existing
        // child. The cast in the refresh branch must match the type added here.
        GoodsIndexCategoryReq req = new GoodsIndexCategoryReq();
        req.setIndexCode("3");//首页菜单编码
        HttpUtil.post(req, new HttpBaseCallback<GoodsIndexModelQueryResp>() {
            @Override
            public void onSuccess(GoodsIndexModelQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() == null) {
                        return;
                    }
                    GoodsByIndexCodeModel model = result.getData().getGoodsIndexModel();

                    List<IindexGoodsInfo> infos = getFormattedGoodsInfos(model.getGoodsByCodeModelList());
                    if (hot_menu3_cotainer.getChildCount() == 1) { //加载菜单
                        HotGoodsListMenu2 goodsMenuOne = new HotGoodsListMenu2(getmContext(), model.getImgpath(), infos);
                        hot_menu3_cotainer.addView(goodsMenuOne);
                    } else {
                        HotGoodsListMenu2 goodsMenuOne = (HotGoodsListMenu2) hot_menu3_cotainer.getChildAt(1);
                        goodsMenuOne.refresh(model.getImgpath(), infos);
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
    }

    //商品menu4
    private void loadHotMenu4() {
        // Code 4 follows the same pattern with a HotGoodsListMenu3 at index 1 of
        // hot_menu4_cotainer.
        GoodsIndexCategoryReq req = new GoodsIndexCategoryReq();
        req.setIndexCode("4");//首页菜单编码
        HttpUtil.post(req, new HttpBaseCallback<GoodsIndexModelQueryResp>() {
            @Override
            public void onSuccess(GoodsIndexModelQueryResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (result.getData() == null) {
                        return;
                    }
                    GoodsByIndexCodeModel model = result.getData().getGoodsIndexModel();

                    List<IindexGoodsInfo> infos = getFormattedGoodsInfos(model.getGoodsByCodeModelList());
                    if (hot_menu4_cotainer.getChildCount() == 1) { //加载菜单
                        HotGoodsListMenu3 goodsMenuOne = new HotGoodsListMenu3(getmContext(), model.getImgpath(), infos);
                        hot_menu4_cotainer.addView(goodsMenuOne);
                    } else {
                        HotGoodsListMenu3 goodsMenuOne = (HotGoodsListMenu3) hot_menu4_cotainer.getChildAt(1);
                        goodsMenuOne.refresh(model.getImgpath(), infos);
                    }
                }
            }

            @Override
            public void onFinished() {
                mScrollview.onRefreshComplete();
            }
        });
    }

    //更新首页商品菜单
    @Override
    public void requestServer() {
        // Starts six goods requests through four loaders: codes 1, then 2, 5 and 6, then 3, then
        // 4. Pull-to-refresh calls this after loadData.
        loadHotMenu1();
        loadHotMenu2();
        loadHotMenu3();
        loadHotMenu4();
    }


    /**
     * Builds a new TitleBarPopWindows on every tap and drops it down from the more button. The
     * instance in mPopupWindow is replaced, not reused.
     */
    private void popupWindow() {
        mPopupWindow = new TitleBarPopWindows(getmContext());
        mPopupWindow.setPopupWidowDropDown(mBtnMore);
    }

    /**
     * Left empty; regListener attaches a separate anonymous listener to each view, and none of
     * that shown wiring registers this fragment as a click listener.
     */
    @Override
    public void onClick(View v) {

    }

}
