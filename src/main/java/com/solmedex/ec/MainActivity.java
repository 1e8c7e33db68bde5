package com.solmedex.ec;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.app.library.zxing.android.CaptureActivity;
import com.app.xutils.common.Callback;
import com.app.xutils.common.util.DensityUtil;
import com.app.xutils.x;
import com.solmedex.ec.adapter.ViewPagerAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.ui.acct.v2.AcctFragment2;
import com.solmedex.ec.ui.cart.CartListFragment;
import com.solmedex.ec.ui.local.LocalFragment;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.ui.v3.market.MarketFragment3;
import com.solmedex.ec.ui.v3.market.SupplyMarketFragment3;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtil;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.DialogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

    /**
     * Root of the guide overlay. It is hidden when isfristload returns false or when the Go button
     * is pressed.
     */
    private View startflipview;
    private ViewPager mViewPager;
    private Button mBtnGo;
    private ImageView iv_home;
    private ImageView iv_classify;
    private ImageView iv_shopcart;
    private ImageView iv_acct;
    private ImageView iv_find;
    private TextView tv_home;
    private TextView tv_classify;
    private TextView tv_shopcart;
    private TextView tv_acct;
    private TextView tv_find;
    private LinearLayout main_tab_buts;
    private MyPagerAdapter mPagerAdapter;
    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private String sign;

    private static final String TAG = "MainActivity";

    private String mCityName;
    private String cityCode;

    /**
     * Optional remote icon paths for the unselected tab state. While a path is null, SetMenuIcon
     * shows the bundled drawable instead. The shopcart tab uses the IM pair and the classify tab
     * uses the Life pair.
     */
    private String mIconPathHome = null;
    private String mIconPathLife = null;
    private String mIconPathIM = null;
    private String mIconPathAcct = null;
    private String mIconPathFind = null;

    /**
     * Selected-state counterparts of the paths above, with the same null fallback.
     */
    private String mIconPathHomeBack = null;
    private String mIconPathLifeBack = null;
    private String mIconPathIMBack = null;
    private String mIconPathAcctBack = null;
    private String mIconPathFindBack = null;

    /**
     * Last page the pager was allowed to stay on. It is used to undo a refused move to a
     * login-only page and to detect a tap on the tab that is already current.
     */
    private int cacheCurrentPage = 0;

    // 判断当前页或者切换页数以达到切换图标和颜色的目的
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        // Every tab is reset first and only the target is highlighted. For pages 2 and 3, a false
        // result from isNeedLoginFrist sends the pager back to cacheCurrentPage and returns before
        // the cache is updated. For example, moving from page 0 to page 2 while refused lands on 0
        // again, and that jump re-enters this method to repaint the home tab.
        @Override
        public void onPageSelected(int position) {
            resetTabBus();
            if (position == 2 || position == 3) {//未登录就必须去登录
                if (!UserUtils.isNeedLoginFrist(getContext())) {
                    vp.setCurrentItem(cacheCurrentPage);
                    return;
                }
                if (position == 2) {
                    SetMenuIcon(iv_shopcart, mIconPathIMBack, R.drawable.tab_icon_shopcart_selected);
                    tv_shopcart.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_v3));
                } else {
                    SetMenuIcon(iv_acct, mIconPathAcctBack, R.drawable.tab_icon_my_selected);
                    tv_acct.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_v3));
                }

            } else if (position == 0) {
                SetMenuIcon(iv_home, mIconPathHomeBack, R.drawable.tab_icon_home_selected);
                tv_home.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_v3));
            } else if (position == 1) {
                SetMenuIcon(iv_classify, mIconPathLifeBack, R.drawable.tab_icon_classify_selected);
                tv_classify.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_v3));
            }
            // Reached only for pages that were accepted, so a refused page is never cached.
            cacheCurrentPage = position;

        }
    };
    /**
     * Shared by the adapter, the tab clicks, onResume and onActivityResult. The indices follow the
     * insertion order in initViewPager: 0 MarketFragment3, 1 SupplyMarketFragment3, 2
     * CartListFragment, 3 AcctFragment2.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    String PREFS_NAME = "com.solmedex.ec.setting";
    private static final String PAGES = "15";

    @Override
    protected void findView() {
        iv_home = $(R.id.iv_home);
        iv_classify = $(R.id.iv_classify);
        iv_shopcart = $(R.id.iv_shopcart);
        iv_acct = $(R.id.iv_acct);
        iv_find = $(R.id.iv_find);
        tv_home = $(R.id.tv_home);
        tv_classify = $(R.id.tv_classify);
        tv_shopcart = $(R.id.tv_shopcart);
        tv_acct = $(R.id.tv_acct);
        tv_find = $(R.id.tv_find);
        vp = $(R.id.vp);
        main_tab_buts = $(R.id.main_tab_buts);
        initViews();
        initViewPager();
    }

    /**
     * Puts all five tab icons and labels into the unselected state, including the find tab, which
     * has no pager page.
     */
    private void resetTabBus() {
        SetMenuIcon(iv_home, mIconPathHome, R.drawable.tab_icon_home);
        SetMenuIcon(iv_classify, mIconPathLife, R.drawable.tab_icon_classify);
        SetMenuIcon(iv_find, mIconPathFind, R.drawable.tab_icon_find);
        SetMenuIcon(iv_shopcart, mIconPathIM, R.drawable.tab_icon_shopcart);
        SetMenuIcon(iv_acct, mIconPathAcct, R.drawable.tab_icon_my);

        tv_home.setTextColor(ContextCompat.getColor(this, R.color.color_dark_search_word));
        tv_shopcart.setTextColor(ContextCompat.getColor(this, R.color.color_dark_search_word));
        tv_classify.setTextColor(ContextCompat.getColor(this, R.color.color_dark_search_word));
        tv_acct.setTextColor(ContextCompat.getColor(this, R.color.color_dark_search_word));
        tv_find.setTextColor(ContextCompat.getColor(this, R.color.color_dark_search_word));
    }

    private void initViewPager() {
        fragments.add(new MarketFragment3());
        fragments.add(new SupplyMarketFragment3());
        fragments.add(new CartListFragment());
        fragments.add(new AcctFragment2());
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(mPagerAdapter);
        vp.addOnPageChangeListener(mPageChangeListener);
        // With four pages, a limit of 3 keeps every fragment attached while switching, so none is
        // torn down and rebuilt by the state adapter.
        vp.setOffscreenPageLimit(3);
        //第一次初始化数据
        resetTabBus();
        SetMenuIcon(iv_home, mIconPathHomeBack, R.drawable.tab_icon_home_selected);
        tv_home.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red_v3));
    }

    private void initViews() {
        startflipview = $(R.id.start_flip);
        mViewPager = $(R.id.vp_guide);
        mBtnGo = $(R.id.btn_go);
        // When no guide is needed, the overlay is hidden and no guide pager or listeners are set
        // up.
        if (!isfristload()) {
            startflipview.setVisibility(View.GONE);
            return;
        }

        //初始化按钮
        mBtnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startflipview.setVisibility(View.GONE);
            }
        });

        // 添加View, 任意个数的View, 都可以(可以是ImageView, 也可以是其他View,
        // 甚至是隐藏的View)
        View guideView1 = View.inflate(this, R.layout.guide_view, null);
        View guideView2 = View.inflate(this, R.layout.guide_view, null);
        View guideView3 = View.inflate(this, R.layout.guide_view, null);
        View guideView4 = View.inflate(this, R.layout.guide_view, null);
        View guideView5 = View.inflate(this, R.layout.guide_view, null);
        ArrayList<View> list = new ArrayList<>();
        list.add(guideView1);
        list.add(guideView2);
        list.add(guideView3);
        list.add(guideView4);
        list.add(guideView5);

        // 设置页面监听, 设置点击事件
        for (int i = 0; i < list.size(); i++) {
            // Copies the index into a final local so each click handler keeps its own page number.
            final int count = i;
            View view = list.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(count);
                }
            });
        }

        vpAdapter = new ViewPagerAdapter(list);
        // Keeps all five guide pages alive. The negative 55dp margin makes neighbouring pages
        // overlap so their edges show beside the current one.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setPageMargin(-DensityUtil.dip2px(55));


        // 设置适配器
        mViewPager.setAdapter(vpAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 如果滚到最后一页, 将按钮展示出来, 以便进行动画播放
                if (position + 1 == vpAdapter.getCount()) {
                    // The visibility checks stop the fade animation from replaying on every
                    // selection of the same kind of page.
                    if (mBtnGo.getVisibility() != View.VISIBLE) {
                        mBtnGo.setVisibility(View.VISIBLE);
                        // 播放渐入动画
                        mBtnGo.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_in));
                    }
                } else {
                    if (mBtnGo.getVisibility() != View.GONE) { // 如果滑到不是最后一页,
                        // 则直接将按钮隐藏
                        mBtnGo.setVisibility(View.GONE);
                        // 播放渐出动画
                        mBtnGo.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, android.R.anim.fade_out));
                    }
                }
            }
        });

        // 设置页转换, 缩放的效果
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            private static final float MIN_TXT_ALPHA = 0;
            private static final float MIN_TXT_SCALE = 0f;
            // Lower bound on picture scale. The scale is max(0.85, 1 - |position|), so a page at 0
            // is full size, one at 0.1 is 0.9, and any offset of 0.15 or more is held at 0.85.
            private static final float MIN_SCALE = 0.85f;


            @Override
            public void transformPage(View page, float position) {
                //获得需要放缩的page布局
                View picView = page.findViewById(R.id.tv_pic);
                // This covers every page to the left (negative positions) and up to one page to
                // the right. Pages further right keep whatever scale they last received.
                if (position <= 1) {
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // 文字淡出淡入
                    float alphaFactor = Math.max(MIN_TXT_ALPHA, 1 - Math.abs(position));
                    //获取放大系数
                    picView.setScaleX(scaleFactor);
                    picView.setScaleY(scaleFactor);
                }
            }
        });

    }

    private boolean isfristload() {
        // Compares the stored version name, which defaults to "1.0.0" when none is saved, with the
        // running app's version name.
        String currentVersion = AppUtil.getVersionName(getContext());
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        String savedVerion = settings.getString("version", "1.0.0"); //缺省
        //判断是否是首次启动
        if (!savedVerion.equals(currentVersion)) {
            // On a mismatch the current version is saved, so the next launch finds a match.
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("version", currentVersion);
            editor.apply();
            return false;
        } else {
            return false;
        }
    }

    @Override
    protected void regListener() {
        // 底部按钮
        int childCount = main_tab_buts.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int finalI = i;
            main_tab_buts.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //缓存的跟新的不一样才切换
                    if (cacheCurrentPage != finalI) {
                        vp.setCurrentItem(finalI);
                    } else {
                        BaseFragment baseFragment = fragments.get(finalI);
                        baseFragment.requestServer();
                        if (baseFragment instanceof MarketFragment3) {
                            ((MarketFragment3) baseFragment).scrollToTop();
                        }
                    }
                }
            });
        }


    }

    @SuppressLint("NewApi")
    @Override
    protected void loadData() {

        //IM自动登录
        if (UserUtil.isLoginNotIntent(getContext())) {
            // IM registration runs only for a logged-in user.
            ImUtil.getInstall().regUser(getContext(), getApplicationInfo().packageName, null, true);
        }

        if (UserUtil.isEditPassword(getContext())) {
            DialogManager.getInstall().dialogEditPW(getContext());
        }

        Intent intent = getIntent();
        String action = intent.getScheme();
        Uri uri = intent.getData();
        LogUtils.I("EC", "scheme : " + action);
        LogUtils.I("EC", "uri : " + uri);

        if (uri != null && uri.toString() != null) {
            String str = uri.toString();
            // The match is a prefix test on the full URI text, so the scheme, the host and the "?"
            // must all be present exactly as written.
            if (str.startsWith("ec://shop?")) {
                String query = uri.getQuery();
                try {
                    if (query != null && Integer.parseInt(query) > 0) {
                        ShopDetailActivity2.startActivity(getContext(), Integer.parseInt(query), false);
                    }
                } catch (NumberFormatException e) {
                    LogUtils.I("EC", "invalid id : " + query);
                }
            } else if (str.startsWith("ec://good?")) {
                String query = uri.getQuery();
                LogUtils.I("EC", "id : " + query);
                try {
                    if (query != null && Integer.parseInt(query) > 0) {
                        GoodsDetailMessageActivity3.startActivity(getContext(), Integer.parseInt(query), false);
                    }
                } catch (NumberFormatException e) {
                    LogUtils.I("EC", "invalid id : " + query);
                }
            } else if (str.startsWith("ec://invite?")) {
                String query = uri.getQuery();
                LogUtils.I("EC", "code : " + query);
                // The share code is passed on only when it is non-empty and isNeedLoginFrist
                // returns true.
                if (query != null && !query.isEmpty() && UserUtils.isNeedLoginFrist(getContext())) {
                    ImUtil.getInstall().AddFriendByShareCode(getContext(), query);
                }
            }
        }
    }


    /**
     * Moves the pager, which runs the same listener, so pages 2 and 3 stay subject to the login
     * gate.
     */
    public void setCurrentTab(int tab) {
        vp.setCurrentItem(tab);
    }


    /**
     * With a null path, the resource is set synchronously. Otherwise the icon loads asynchronously
     * through xutils: success shows the decoded bitmap, an error falls back to the resource, and a
     * cancel leaves the current image unchanged.
     */
    private void SetMenuIcon(final ImageView view, String mIconPath, int res) {
        final int defRef = res;
        LogUtils.I("EC", "RadioButton path = " + mIconPath);
        if (mIconPath == null) {
            view.setImageResource(res);
            return;
        }
        x.image().loadDrawable(mIconPath, null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                view.setImageBitmap(((BitmapDrawable) drawable).getBitmap());
                LogUtils.I("EC", "drawable success width = " + drawable.getIntrinsicWidth());
                LogUtils.I("EC", "drawable success width = " + drawable.getIntrinsicWidth());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.I("EC", "image load error");
                view.setImageResource(defRef);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                LogUtils.I("EC", "image load onCancelled");
            }

            @Override
            public void onFinished() {
                LogUtils.I("EC", "image load onFinished");
            }
        });
    }


    @Override
    public void requestServer() {

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
        registerReceiver(broadcastReceiver, new IntentFilter("com.solmedex.ec.wxapi.sharesuccess"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the cart page, a logged-in user gets fresh cart data and anyone else is
        // moved to the home page.
        if (vp.getCurrentItem() == 2) {//如果切换到购物车了
            if (UserUtil.isLogin(this)) {
                fragments.get(2).requestServer();
            } else {
                vp.setCurrentItem(0);
            }
        }
        // Paired with JPushInterface.onPause in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * Message code that clears the back-press flag once its delay expires.
     */
    private static final int BACK_KEY_RESET = 100;
    private BroadcastReceiver broadcastReceiver;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BACK_KEY_RESET) {
                isBackKeyPress = false;
            }
        }
    };

    private boolean isBackKeyPress = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_main;
    }

    /**
     * Serves the prebuilt fragments from the list it is given instead of creating new ones, and
     * the page count follows that list's size.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        private List<BaseFragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.I(TAG, "onActivityResult requestCode = " + requestCode);
        LogUtils.I(TAG, "onActivityResult resultCode = " + resultCode);
        LogUtils.I(TAG, "onActivityResult data = " + data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        LogUtils.I(TAG, "onActivityResult requestCode = " + requestCode);
        switch (requestCode) {
            // A picked image's URI is sent to a 250×250 crop whose result returns under code 259.
            case 258: //选择本地图片后进行裁剪图片
            {
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    cropImageUri(uri, 250, 250, 259);
                } else {
                    LogUtils.D("MainActivity", "onActivityResult uri = null");
                }
            }

            break;
            case 259: //完成图片裁剪后
            {
                // The crop writes to temp.jpg, and the account fragment at pager index 3 reloads
                // the avatar.
                AcctFragment2 fragment = (AcctFragment2) fragments.get(3);
                if (fragment != null) {
                    fragment.resetUserHead();
                }
            }
            break;

            // Crops the image already at external-storage temp.jpg. The crop writes back to the
            // same path and returns under 259.
            case 257: {
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
                cropImageUri(AppUtil.getUri(getContext(), new File(filePath)), 250, 250, 259);
            }
            break;
            // The city and city code are stored for getCityName and getCityCode even when no
            // fragment tagged "local" is found to receive them.
            case 256:{//选择了城市，则刷新当前市场的数据参数
                if (data == null) {
                    return;
                }
                if (data.getCharSequenceExtra("city") != null) {
                    mCityName = data.getStringExtra("city");
                    cityCode = data.getStringExtra("citycode");
                    LogUtils.I(TAG, "mCityName = " + mCityName);
                    LogUtils.I(TAG, "cityCode = " + cityCode);
                    LocalFragment fragment = (LocalFragment) getSupportFragmentManager().findFragmentByTag("local");
                    if (fragment != null) {
                        fragment.setCityName(mCityName, cityCode);
                        LogUtils.I("TAG", "setCityName==");
                    }
                } else {
                    return;
                }

            }
            break;
            case 266:
                //获取到二维码识别后的结果
            {
                if (data != null) {
                    String strContent = data.getStringExtra(CaptureActivity.Code_Content);
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the city from the last accepted 256 result, or null if there has been none.
     */
    public String getCityName() {
        return mCityName;
    }
    public String getCityCode() {
        return cityCode;
    }


    /**
     * Starts the system crop action with a 1:1 aspect ratio at the requested output size. The JPEG
     * is written to temp.jpg through EXTRA_OUTPUT, and return-data is false, so the result handler
     * reads the file rather than intent data.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, AppUtil.getUri(getContext(), new File(filePath)));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, requestCode);
    }


    //处理返回键

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back are handled by the superclass.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The first press only shows a toast and sets the flag, which the handler clears after
        // 8000 ms. A second press within that window clears the web cache and kills the app
        // process.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackKeyPress) {

            ToastUtils.show(getContext(), "再按一次返回键退出");
            isBackKeyPress = true;
            handler.sendEmptyMessageDelayed(BACK_KEY_RESET, 8000);
        } else {
            AppUtil.clearWebCache(this);
            android.os.Process.killProcess(android.os.Process.myPid());
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the intent has no tab extra, the default of 0 selects the home page.
        int tab = intent.getIntExtra("tab", 0);
        setCurrentTab(tab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that requestServer registered.
        unregisterReceiver(broadcastReceiver);
    }
}
