/*
 * Runs the order platform screen. A bottom tab bar swaps fragments into fragment_container, and
 * the title bar shows the user's city. loadData reads the stored location and shows the home tab.
 * It then asks the server for the user's city; if that differs from the located district, it
 * offers a LocationTipFragment whose OK posts a city change. A broadcast receiver updates the cart
 * amount bubble and switches tabs on request, and each resume refreshes the user cache and cart
 * total. The mark field records the current tab and is set before changeBottomBarStyle repaints
 * the bar.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.solmedex.ec.R;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorConstant;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.CartCountReq;
import com.solmedex.ec.http.req.orderplatform.ChangeCityReq;
import com.solmedex.ec.http.req.orderplatform.QueryMyInfoReq;
import com.solmedex.ec.http.req.orderplatform.UserCacheReq;
import com.solmedex.ec.http.resp.orderplatform.CartCountResp;
import com.solmedex.ec.http.resp.orderplatform.ChangeCityResp;
import com.solmedex.ec.http.resp.orderplatform.EmployeeLoginRefreshResp;
import com.solmedex.ec.http.resp.orderplatform.QueryMyInfoResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialogfragment.LocationTipFragment;

/**
 * 订货平台
 */
public class OrderPlatformActivity extends BaseFragmentActivity implements View.OnClickListener, LocationTipFragment.LocationTipListener {

    /**
     * Request code for the city list opened by switchCities. onActivityResult does not check it,
     * so any RESULT_OK result with data sets the title from its "cityName" extra.
     */
    private static final int REQUEST_PARAM_HAS_OPENED = 13;

    private TitleBarView mTitle;
    private View mGoodLayoutBar;
    private View mCartLayoutBar;
    private View mAcctLayoutBar;
    private View mHomeLayoutBar;

    private ImageView mBarGoodPic;
    private ImageView mBarCartPic;
    private ImageView mBarAcctPic;
    private ImageView mBarHomePic;
    private TextView mBarGoodText;
    private TextView mBarCartText;
    private TextView mBarcctText;
    private TextView mBarHomeText;

    private String mProvince; //省
    private String mCity; //市
    private String mCounty; //县
    private String mCityCode; //city code
    private String mCityName; //城市名

    /**
     * City name from the server query or the city list result. It is compared with the located
     * district, and the home tab restores it as the title.
     */
    private String cityname; //城市名
    /**
     * Assigned only in loadData from the application and may be null, in which case
     * switchCityEvent does nothing and no tip dialog is shown.
     */
    private BDLocation location; //定位信息
    /**
     * Cart amount bubble, written by the "com.lixin.cast" broadcast cases and by CountResult.
     */
    private TextView mBubbleText; //结算金额
    /**
     * Tag of the current tab. getCurrentCity offers the location tip only while this is
     * "MallHomeFragment", and changeBottomBarStyle uses it to pick which tab to highlight.
     */
    private String mark;
    /**
     * A new instance is created each time the home tab is shown, so it always holds the latest
     * home fragment.
     */
    private MallHomeFragment mallHomeFragment;

    //控制是否弹出提示
    public static boolean isPop = true;


    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already at the top of the task
     * instead of stacking a second one.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, OrderPlatformActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_platform;
    }

    @Override
    protected void findView() {
        mTitle = $(R.id.title_bar);

        mBarGoodPic = $(R.id.order_good_logo);
        mBarCartPic = $(R.id.order_cart_logo);
        mBarAcctPic = $(R.id.order_acct_logo);
        mBarHomePic = $(R.id.mall_home_logo);


        mBarGoodText = $(R.id.order_good_capture);
        mBarCartText = $(R.id.order_cart);
        mBubbleText = $(R.id.bubble_textview);
        mBarcctText = $(R.id.order_acct);

        mBarHomeText = $(R.id.mall_home_name);

        mGoodLayoutBar = $(R.id.order_good_rl);
        mCartLayoutBar = $(R.id.order_cart_rl);
        mAcctLayoutBar = $(R.id.order_acct_rl);
        mHomeLayoutBar = $(R.id.mall_home_rl);

        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setLeftImage(R.drawable.back_selector);

    }

    @Override
    protected void regListener() {
        // The left image's click goes to onClick, where title_left_imageview finishes the
        // activity.
        mTitle.setLeftClick(this);

        mGoodLayoutBar.setOnClickListener(this);
        mCartLayoutBar.setOnClickListener(this);
        mAcctLayoutBar.setOnClickListener(this);
        mHomeLayoutBar.setOnClickListener(this);

        // Tapping the title center opens the city picker. Only the home tab turns center clicks
        // on, through setCenterEnable(true); the other tabs turn them off.
        mTitle.setCenterClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchCities();
            }
        });
    }

    /**
     * 切换城市
     */
    private void switchCities() {
        Intent openedIntent = new Intent(getContext(), OpenedCityListActivity.class);
        // The chosen city comes back through onActivityResult.
        startActivityForResult(openedIntent, REQUEST_PARAM_HAS_OPENED);
    }

    @Override
    protected void loadData() {
        ECApplication application = (ECApplication) getApplication();
        // The location is read once here, so later location updates held by the application do not
        // reach this activity.
        location = application.getBDLocation();

        mallHomeFragment = new MallHomeFragment();
        // mark must be set before changeBottomBarStyle so the home tab is highlighted, and before
        // getCurrentCity's reply so the location check can run.
        mark = "MallHomeFragment";
        addFragmentToContainer(mallHomeFragment, "mallHomeFragment");
        changeBottomBarStyle(mark);

        // 获取所在城市
        getCurrentCity();
    }

    /**
     * 获取所在城市
     */
    private void getCurrentCity() {
        final QueryMyInfoReq req = new QueryMyInfoReq();

        HttpUtil.postByUser(req, new HttpBaseCallback<QueryMyInfoResp>() {

            @Override
            public void onSuccess(QueryMyInfoResp result) {

                // The result is used only when processHttpError reports it as usable; otherwise
                // the title keeps its current text.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    cityname = result.getCityname();

                    // An empty city name leaves the title alone and skips the location check
                    // entirely.
                    if (!TextUtils.isEmpty(cityname)) {
                        mTitle.setTitle(cityname);
                        // 切换定位
                        if (OrderPlatformActivity.isPop && "MallHomeFragment".equals(mark))
                            switchCityEvent(cityname);
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 切换城市控制
     */
    private void switchCityEvent(final String cityname) {
        LogUtils.I("NSB02", "location === " + location);

        // Province, city and district must all be present. If any is missing, neither the change
        // request is sent nor the dialog shown.
        if (location != null && !TextUtils.isEmpty(location.getProvince())
                && !TextUtils.isEmpty(location.getCity())
                && !TextUtils.isEmpty(location.getDistrict())) {
            LogUtils.I("NSB02", "location。getProvince === " + location.getProvince());
            LogUtils.I("NSB02", "location。getCity === " + location.getCity());
            LogUtils.I("NSB02", "location。getDistrict === " + location.getDistrict());

            final ChangeCityReq changeCityReq = new ChangeCityReq();
            changeCityReq.setCity(location.getCity());
            changeCityReq.setCounty(location.getDistrict());
            changeCityReq.setProvince(location.getProvince());
            // Sends mark "0"; the dialog's OK path sends the same location with mark "1".
            changeCityReq.setMark("0");

            HttpUtil.postByUser(changeCityReq, new HttpBaseCallback<ChangeCityResp>() {

                @Override
                public void onSuccess(ChangeCityResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        // Compares the server's city name with the located district, not the
                        // located city. If both are "Eastside", the title is just set; if the
                        // server says "Westside", the tip dialog appears.
                        if (cityname.equals(location.getDistrict())) {
                            mTitle.setTitle(cityname);
                        } else {
                            showDialog();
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
     * @功能描述:弹出提示框
     */
    private void showDialog() {
        // 得到FragmentTransaction
        FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
        // 如果已经弹出窗口了，那么将原窗口消去
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("locationFragment");
        // Any tip dialog still showing is removed in the same transaction that adds the new one,
        // so at most one stays on screen.
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }

        // The dialog receives the district name, which changeCityAction later puts in the title if
        // the user accepts.
        DialogFragment locationFragment = LocationTipFragment.newInstance(location.getDistrict());
        mFragTransaction.add(locationFragment, "locationFragment");
        // This runs from a network callback that may arrive after the activity saved its state,
        // where a plain commit would throw IllegalStateException.
        mFragTransaction.commitAllowingStateLoss();
    }

    @Override
    public void requestServer() {
        // Registers the receiver for four actions; onDestroy unregisters it, so the two calls pair
        // up per activity instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lixin.cast");
        filter.addAction("com.solmedex.ec.gotocart");
        filter.addAction("com.solmedex.ec.gotomain");
        filter.addAction("com.solmedex.ec.gotogood");
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The "index" extra chooses how the bubble is updated: "zeroIntent" shows "0.0",
            // "changeIntent" fetches the total from the server, and "totalIntent" shows the amount
            // sent in the broadcast.
            if ("com.lixin.cast".equals(intent.getAction())) {
                String index = intent.getStringExtra("index");
                // A String switch; an index value outside the three cases changes nothing.
                switch (index) {
                    case "zeroIntent":
                        mBubbleText.setText("0.0");
                        break;
                    case "changeIntent":
                        CountResult();
                        break;
                    case "totalIntent":
                        // Falls back to 0.00 when the broadcast has no "totalAmount", which
                        // MoneyFormat then formats.
                        double totalFund = intent.getDoubleExtra("totalAmount", 0.00);
                        mBubbleText.setText(NumberFormatUtils.MoneyFormat(totalFund));
                        break;
                }
            }

            // The three navigation actions mirror the tab taps in onClick but switch tabs without
            // the login check.
            if (intent.getAction() != null && intent.getAction().equals(
                    "com.solmedex.ec.gotocart")) {
                mark = "MallCartFragment";
                // City switching from the title center is turned off on every tab except home.
                mTitle.setCenterEnable(false);
                MallCartFragment mallCartFragment = new MallCartFragment();
                addFragmentToContainer(mallCartFragment, mark);
                changeBottomBarStyle(mark);
            }

            if (intent.getAction() != null && intent.getAction().equals(
                    "com.solmedex.ec.gotomain")) {
                mark = "MallHomeFragment";
                mTitle.setCenterEnable(true);
                mallHomeFragment = new MallHomeFragment();
                addFragmentToContainer(mallHomeFragment, mark);
                changeBottomBarStyle(mark);
            }
            if (intent.getAction() != null && intent.getAction().equals(
                    "com.solmedex.ec.gotogood")) {
                mark = "OrderGoodSortsFragment";
                mTitle.setCenterEnable(false);
                OrderGoodSortsFragment goodSortsFragment = new OrderGoodSortsFragment();
                addFragmentToContainer(goodSortsFragment, mark);
                changeBottomBarStyle(mark);
            }
        }
    };

    /**
     * Fetches the cart total and shows it in the bubble; called on every resume and for the
     * "changeIntent" broadcast.
     */
    private void CountResult() {
        final CartCountReq countReq = new CartCountReq();
        HttpUtil.postByUser(countReq, new HttpBaseCallback<CartCountResp>() {

            @Override
            public void onSuccess(CartCountResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // The total is turned into a string and passed through NumberFormat, while the
                    // "totalIntent" path uses MoneyFormat on the double.
                    mBubbleText.setText(NumberFormatUtils.NumberFormat("" + result.getData().getTotalFund()));
                }
            }

            @Override
            public void onFinished() {
            }

        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, including the return from the city list and from any
        // screen opened over this one.
        userCache();
        CountResult();
    }

    private void userCache() {
        final UserCacheReq req = new UserCacheReq();

        HttpUtil.postByUser(req, new HttpBaseCallback<EmployeeLoginRefreshResp>() {

            @Override
            public void onSuccess(EmployeeLoginRefreshResp result) {

                // Acts only when processHttpError reports a failure. The no-cached-city code opens
                // the city list, and any other failure closes this screen.
                if (!HttpErrorUtil.processHttpError(getContext(), result)) {
                    if (HttpErrorConstant.Http_Ret_Code_Not_Cache_City.equals(result.getRetCode())) {
                        OpenedCityListActivity.startActivity(getContext());
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.I("LBug", "OrderPlatformActivity onstart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.I("LBug", "OrderPlatformActivity onRestart");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview:
                // 弹出菜单
                TitleBarPopWindows window = new TitleBarPopWindows(getContext());
                // The popup menu is anchored to the tapped view.
                window.setPopupWidowDropDown(v);
                break;
            case R.id.order_good_rl:
// 判断登录状态
                if (UserUtils.isNeedLoginFrist(getContext())) {
                    mark = "OrderGoodSortsFragment";
                    mTitle.setCenterEnable(false);
                    OrderGoodSortsFragment goodSortsFragment = new OrderGoodSortsFragment();
                    addFragmentToContainer(goodSortsFragment, mark);
                    changeBottomBarStyle(mark);
                }
                break;
            case R.id.order_cart_rl:
                // 判断登录状态
                if (UserUtils.isNeedLoginFrist(getContext())) {
                    mark = "MallCartFragment";
                    mTitle.setCenterEnable(false);
                    MallCartFragment mallCartFragment = new MallCartFragment();
                    addFragmentToContainer(mallCartFragment, mark);
                    changeBottomBarStyle(mark);
                }
                break;
            case R.id.order_acct_rl:
                // 判断登录状态
                if (UserUtils.isNeedLoginFrist(getContext())) {
                    mark = "OrderAcctInfoFragment";
                    mTitle.setCenterEnable(false);
                    OrderAcctInfoFragment acctInfoFragment = new OrderAcctInfoFragment();
                    addFragmentToContainer(acctInfoFragment, mark);
                    changeBottomBarStyle(mark);
                }
                break;
            case R.id.mall_home_rl:
                // 判断登录状态
                if (UserUtils.isNeedLoginFrist(getContext())) {
                    // Other tabs overwrite the title in changeBottomBarStyle, so the city name is
                    // put back here. The home case there sets no title.
                    if (!TextUtils.isEmpty(cityname))
                        mTitle.setTitle(cityname);
                    mark = "MallHomeFragment";
                    mTitle.setCenterEnable(true);
                    mallHomeFragment = new MallHomeFragment();
                    addFragmentToContainer(mallHomeFragment, mark);
                    changeBottomBarStyle(mark);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each case sets all four icons and all four label colors, so only the tab named by mark is
     * highlighted. A null or unlisted mark leaves the bar as it was.
     */
    private void changeBottomBarStyle(String mark) {
        if (mark != null) {
            switch (mark) {
                case "MallHomeFragment":
                    mBarHomePic.setImageResource(R.drawable.skin_tab_icon_setup_selected);
                    mBarGoodPic.setImageResource(R.drawable.tab_icon_list);
                    mBarCartPic.setImageResource(R.drawable.tab_icon_shop);
                    mBarAcctPic.setImageResource(R.drawable.tab_icon_mine);
                    mBarHomeText.setTextColor(getResources().getColor(R.color.green_title));
                    mBarGoodText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarCartText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarcctText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    break;
                case "OrderGoodSortsFragment":
                    mTitle.setTitle("订货平台");
                    mBarHomePic.setImageResource(R.drawable.skin_tab_icon_setup_normal);
                    mBarGoodPic.setImageResource(R.drawable.tab_icon_list_hover);
                    mBarCartPic.setImageResource(R.drawable.tab_icon_shop);
                    mBarAcctPic.setImageResource(R.drawable.tab_icon_mine);
                    mBarGoodText.setTextColor(getResources().getColor(R.color.green_title));
                    mBarHomeText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarCartText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarcctText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    break;
                case "OrderCartListFragment":
                    mTitle.setTitle("购物车");
                    mBarHomePic.setImageResource(R.drawable.skin_tab_icon_setup_normal);
                    mBarCartPic.setImageResource(R.drawable.tab_icon_shop_hover);
                    mBarGoodPic.setImageResource(R.drawable.tab_icon_list);
                    mBarAcctPic.setImageResource(R.drawable.tab_icon_mine);
                    mBarCartText.setTextColor(getResources().getColor(R.color.green_title));
                    mBarHomeText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarGoodText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarcctText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    break;
                case "MallCartFragment":
                    mTitle.setTitle("购物车");
                    mBarHomePic.setImageResource(R.drawable.skin_tab_icon_setup_normal);
                    mBarCartPic.setImageResource(R.drawable.tab_icon_shop_hover);
                    mBarGoodPic.setImageResource(R.drawable.tab_icon_list);
                    mBarAcctPic.setImageResource(R.drawable.tab_icon_mine);
                    mBarCartText.setTextColor(getResources().getColor(R.color.green_title));
                    mBarHomeText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarGoodText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarcctText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    break;
                case "OrderAcctInfoFragment":
                    mTitle.setTitle("我的");
                    mBarHomePic.setImageResource(R.drawable.skin_tab_icon_setup_normal);
                    mBarAcctPic.setImageResource(R.drawable.tab_icon_mime_hover);
                    mBarCartPic.setImageResource(R.drawable.tab_icon_shop);
                    mBarGoodPic.setImageResource(R.drawable.tab_icon_list);
                    mBarcctText.setTextColor(getResources().getColor(R.color.green_title));
                    mBarHomeText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarCartText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    mBarGoodText.setTextColor(getResources().getColor(R.color.color_text_grid));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Swaps the container's content by tag and destroys the previous tab's fragment, so each tab
     * switch shows a freshly built fragment.
     */
    private void addFragmentToContainer(Fragment fragment, String flagName) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();

        Fragment fragmentTag = fManager.findFragmentByTag("flagName");

        // 如果此fragment存在将其移除,否则替换为新的fragment
        if (fragmentTag != null) {
            transaction.remove(fragmentTag);
        } else {
            transaction.replace(R.id.fragment_container, fragment, flagName);
        }

        // Also called from the broadcast receiver, which can fire after state is saved, where a
        // plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void locationTipCancel(DialogFragment dialog) {
        // Resets the static flag so the next city query on the home tab can offer the tip again.
        isPop = true;
    }

    @Override
    public void locationTipOk(DialogFragment dialog) {
        changeCityAction(dialog);
    }

    /**
     * 改变定位
     */
    private void changeCityAction(final DialogFragment dialog) {
        // isPop is static, so clearing it stops the tip for every instance of this activity in the
        // process until a later cancel sets it back.
        isPop = false;
        final ChangeCityReq changeCityReq = new ChangeCityReq();
        changeCityReq.setCity(location.getCity());
        changeCityReq.setCounty(location.getDistrict());
        changeCityReq.setProvince(location.getProvince());
        changeCityReq.setMark("1");

        HttpUtil.postByUser(changeCityReq, new HttpBaseCallback<ChangeCityResp>() {

            @Override
            public void onSuccess(ChangeCityResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    ToastUtils.show(getContext(), "切换的城市!");
                    // The title shows the district, matching what the tip dialog offered, not the
                    // city sent in the request.
                    mTitle.setTitle(location.getDistrict());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 选择城市后处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or one without data, leaves cityname and the title unchanged.
        if (resultCode == RESULT_OK && data != null) {
            cityname = data.getStringExtra("cityName");
            mTitle.setTitle(cityname);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in requestServer.
        unregisterReceiver(receiver);
    }
}
