/*
 * Shows one product's detail page and drives its purchase flows. loadData reads the id from the
 * intent, mounts a single GoodsDetailFragment in the ViewPager and requests the details. The reply
 * fills the shared fields (baseInfo, standards, shop data, gallery), builds one radio button per
 * spec, hands baseInfo to the fragment and loads the first coupon page. The bottom popup collects
 * spec and quantity. Its confirm button checks the count, then adds to the cart or runs a server
 * buy check before opening OrderPayActivity, depending on isClick. collectId tracks bookmark state
 * across the add, delete and status calls, and login-gated actions resume through
 * onActivityResult.
 */
package com.solmedex.ec.ui.v3.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.app.xutils.common.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.CouponListAdapter2;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.v2.MyCouponModel;
import com.solmedex.ec.bean.v3.GoodsDetailWebModel;
import com.solmedex.ec.bean.v3.GoodsGallery;
import com.solmedex.ec.bean.v3.GoodsStandardModel;
import com.solmedex.ec.bean.viewDojo.Icoupon;
import com.solmedex.ec.bean.viewDojo.impl.BaseCoupon;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.v3.GoodsDetailsQueryNewReq;
import com.solmedex.ec.http.req.goods.v4.GoodsBuyReq;
import com.solmedex.ec.http.req.im.IMStartTalkReq;
import com.solmedex.ec.http.req.order.GoodsCreateItem;
import com.solmedex.ec.http.req.order.ShopCartAddReq;
import com.solmedex.ec.http.req.order.v3.MyCollectAddReq;
import com.solmedex.ec.http.req.order.v3.MyCollectDeleteReq;
import com.solmedex.ec.http.req.order.v3.MyCollectStateReq;
import com.solmedex.ec.http.req.shop.v5.GoodsAvailableCouponReq;
import com.solmedex.ec.http.resp.goods.v3.GoodsDetailsQueryNewResp;
import com.solmedex.ec.http.resp.goods.v4.GoodsBuyResp;
import com.solmedex.ec.http.resp.im.IMStartTalkResp;
import com.solmedex.ec.http.resp.order.ShopCartAddResp;
import com.solmedex.ec.http.resp.order.v3.MyCollectAddResp;
import com.solmedex.ec.http.resp.order.v3.MyCollectDeleteResp;
import com.solmedex.ec.http.resp.order.v3.MyCollectStateResp;
import com.solmedex.ec.http.resp.shop.v2.UserMyCouponV2Resp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.im.RongCloudEvent;
import com.solmedex.ec.share.ShareWXImgInfo;
import com.solmedex.ec.ui.acct.OrderPayActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.popwindow.LoadingDialog;
import com.solmedex.ec.ui.share.SharePopWindows;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.v3.cart.CartListActivity;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.utils.support.ViewUtil;
import com.solmedex.ec.view.MultiLineRadioGroup;
import com.solmedex.ec.view.ScrollViewContainer;
import com.solmedex.ec.view.dialogfragment.CountDialogFragment;
import com.solmedex.ec.view.dialogfragment.TipDialogFragment;
import com.solmedex.ec.view.popupwindow.SharePopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for the bottom bar and popup buttons, dispatching on view id,
 * and as the checked-change listener of the spec radio group.
 */
public class GoodsDetailMessageActivity3 extends BaseFragmentActivity implements OnClickListener,RadioGroup.OnCheckedChangeListener{

    private ScrollView good_detail_pop_sv;
    private MultiLineRadioGroup mRadioGroup;
    private ImageView mBack;
    private TextView tv_html,tv_comments;
    /**
     * Quantity field in the spec popup; its text is parsed as an int by the watcher, the
     * plus/minus buttons and the confirm validation.
     */
    private EditText numcontent;
    private ImageView delete,shopcart,bookmark;
    // ==========================公共布局=========================//
    private Button addCart,buyNow,btn_add_cart,btn_buy;
    private RelativeLayout chat;
	private RelativeLayout share_rl;
    // ==========================选择规格布局=========================//
    private TextView goodName,goodprice,salenumber;
    private ImageView goodsPic;
    private TextView less;
    private TextView more;
    private Button sure;
    private LinearLayout ll_dialog_buttons;

    private LoadingDialog loadingDialog;
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Order line filled by buyNowOpertion and passed to the payment screen; one instance is reused
     * across purchases.
     */
    private GoodsCreateItem goodscontent;
    /**
     * Id read from the intent, -1 when the extra is missing; used for the detail request, bookmark
     * checks and coupon paging.
     */
    private int goodId;
    //弹出窗
    private PopupWindow popWindow,couponPopWindow;
    private ImageView coupon_pop_imageview;

    private PullToRefreshListView coupon_listview;
    private CouponListAdapter2 mAdapter;
    /**
     * Accumulated coupon rows across pages; cleared on a refresh that returns data and appended by
     * addResultToCouponList.
     */
    private List<Icoupon> coupons;

    /**
     * Tab indexes compared against the ViewPager page index in changeCurrentTab.
     */
    public static int HTML = 0, COMMENTS = 1;
    /**
     * Shop id from the detail response, set to -1 when the server sends none; used for coupon
     * paging, own-shop checks and order data.
     */
    private  int shopid;
    /**
     * Goods id as returned by the server, used for cart, chat and order requests.
     */
    private int goodid;
    /**
     * Spec list from the detail response; element 0 supplies the default price, the chat card
     * price and the cart fallback spec.
     */
    private List<GoodsStandardModel> standardList;
    private GoodsDetailWebModel baseInfo;
    private String standard,shopfullname;
    private List<GoodsStandardModel> standards;
    private List<GoodsGallery> imgPathList;
    /**
     * Spec matching the checked radio button; set only in onCheckedChanged and read by stock
     * validation and the buy path.
     */
    private GoodsStandardModel curGoodsStandard;
    /**
     * Shop owner's user id; the chat button does nothing while this is null.
     */
    private Integer userId;//商家id
    private String nickName,logoPath;
    private String goodsname;
    private InputMethodManager imm;
    private final int CONSTANT = 1;
    private  List<ImageView> imgsPath = new ArrayList<>();
    /**
     * 0 means the goods is not bookmarked; any other value is the server's bookmark record id,
     * needed to delete it.
     */
    private int collectId = 0;
    private Handler handler = new Handler();

    /**
     * Puts the id under the "goodid" key that loadData reads. FLAG_ACTIVITY_NEW_TASK is needed
     * when the caller's context is not an Activity.
     */
    public static void startActivity(Context context,int goodsid, boolean isNewTask) {
        Intent intent = new Intent(context, GoodsDetailMessageActivity3.class);
        LogUtils.D("EC","Goods Detail id :"+goodsid);

        if(isNewTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("goodid",goodsid);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.home_goods_detail_content_v3;
    }

    @Override
    protected void findView() {
        mBack = $(R.id.iv_back);
        share_rl = $(R.id.share_rl);
        tv_html = $(R.id.tv_html);
        tv_comments = $(R.id.tv_comments);
        mViewPager = $(R.id.goods_detail_viewpager);
        chat = $(R.id.goods_detail_chatting);
        addCart = $(R.id.good_fixed_page_add);
        buyNow = $(R.id.good_fixed_page_buy);
        shopcart = $(R.id.shopcart);
        bookmark = $(R.id.bookmark);
        setPopupWindows();
        setCouponPopupWindows();
        ScrollViewContainer scrollViewContainer = new ScrollViewContainer(this);
    }

    /**
     * Styles the tab matching the index as active and the other as inactive; any other index
     * changes nothing. Returns early while the views are unbound.
     */
    public void changeCurrentTab(int tabIndex) {
        if(tv_comments==null || tv_html ==null || mViewPager==null)
            return;

        if(tabIndex == HTML){
            tv_html.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_html.setBackgroundResource(R.drawable.goods_detail_title_bg_on);

            tv_comments.setTextColor(ContextCompat.getColor(this,R.color.black));
            tv_comments.setBackgroundResource(R.drawable.goods_detail_title_bg_off);

        }

        if(tabIndex == COMMENTS) {
            tv_comments.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_comments.setBackgroundResource(R.drawable.goods_detail_title_bg_on);

            tv_html.setTextColor(ContextCompat.getColor(this,R.color.black));
            tv_html.setBackgroundResource(R.drawable.goods_detail_title_bg_off);
        }
    }

    /**
     * Maps the selected page index straight to changeCurrentTab; with one page, index 0 styles the
     * HTML tab.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        @Override
        public void onPageSelected(int it) {
            changeCurrentTab(it);
        }
    };

    //优惠券popwindow
    public void showCouponPopup() {
        // Coupons need a user, so the login screen opens instead when nobody is logged in.
        if(isNeedFirstLogin()) return;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the rest of the window; the popup's dismiss listener restores alpha to 1.
        lp.alpha = 0.4f; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        if (couponPopWindow == null) {
            setCouponPopupWindows();
        }
        couponPopWindow.showAtLocation(buyNow, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        couponPopWindow.update();
    }

    //优惠券弹出框
    private void setCouponPopupWindows() {
        View view = View.inflate(this, R.layout.good_coupon_popwindow_v3, null);
        couponPopWindow = new PopupWindow(view,FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        couponPopWindow.setAnimationStyle(R.style.popWindow_anim_style);
        couponPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        couponPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        couponPopWindow.setFocusable(true);

        couponPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        coupon_listview = (PullToRefreshListView)view.findViewById(R.id.coupon_listview);

        int width = ApplicationUtil.getApkInfo(this).width;
        // The list height is fixed at 250dp converted to pixels, for example 500px on a density-2
        // screen.
        int height = DensityUtil.dip2px(250.0f);
        LinearLayout.LayoutParams svPara = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        coupon_listview.setLayoutParams(svPara);
        coupon_listview.setMode(PullToRefreshBase.Mode.BOTH);

        coupon_pop_imageview = (ImageView) view.findViewById(R.id.coupon_pop_imageview);
        coupon_pop_imageview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                couponPopWindow.dismiss();
            }
        });

        // Keeps an existing adapter, so already loaded rows survive when the popup is rebuilt.
        if(mAdapter == null)
            mAdapter = new CouponListAdapter2(getContext(),2);
        coupon_listview.setAdapter(mAdapter);

        coupon_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentCouponList(goodId,shopid,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentCouponList(goodId,shopid,false);
            }
        });

    }
    /**
     * Last page that returned data; pull-up asks for mCurIndex + 1.
     */
    private int mCurIndex = 1; // 当前页面，从1开始

    /**
     * Requests one page of 15 available coupons. A refresh asks for page 1; otherwise it asks for
     * the page after the last loaded one. Example: pages 1 and 2 loaded, so mCurIndex is 2 and
     * pull-up requests 3; if page 3 is empty, mCurIndex stays 2 and a no-more toast is shown.
     * Returns without a request when the goods id is 0.
     */
    protected void getCurrentCouponList(int goodsId,int shopId,boolean isRefresh) {
        GoodsAvailableCouponReq req = new GoodsAvailableCouponReq();
        if(goodsId == 0){
            return;
        }

        req.setShopid(goodsId);
        req.setBussid(shopId);
        final int currentPage = isRefresh ? 1 : mCurIndex + 1;
        req.setPage(currentPage);
        req.setRows(15);

        HttpUtil.post(req, new HttpBaseCallback<UserMyCouponV2Resp>() {
            @Override
            public void onSuccess(UserMyCouponV2Resp resp) {

                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    if(resp.getData() != null && resp.getData().size()>0){
                        // On refresh the first coupon goes to the detail fragment's banner, and
                        // the old rows are cleared before the new ones are appended.
                        if(isRefresh){
                            BaseFragment frg = mPagerAdapter.getItem(0);
                            if(frg instanceof GoodsDetailFragment) {
                                GoodsDetailFragment fragment = (GoodsDetailFragment) frg;
                                fragment.refreshCoupon(resp.getData().get(0));
                            }
                            if(coupons!=null)
                                coupons.clear();
                        }
                        // The page index advances only after a non-empty page, so a failed or
                        // empty pull-up retries the same page next time.
                        mCurIndex = currentPage;
                        addResultToCouponList(resp.getData());
                        mAdapter.setData(coupons);
                    }else{
                        if(currentPage>1)
                            ToastUtils.show(getContext(),"没有更多优惠券了");
                        else{
                            // An empty first page clears both the fragment's coupon display and
                            // the popup list.
                            BaseFragment frg = mPagerAdapter.getItem(0);
                            if(frg instanceof GoodsDetailFragment) {
                                GoodsDetailFragment fragment = (GoodsDetailFragment) frg;
                                fragment.refreshCoupon(null);
                            }
                            mAdapter.setData(new ArrayList<Icoupon>());
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                coupon_listview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    /**
     * Wraps each server model in a BaseCoupon and appends it; creates the list lazily and ignores
     * null or empty input.
     */
    protected void addResultToCouponList(List<MyCouponModel> resultList) {
        if (resultList == null || resultList.isEmpty()) return;
        if(coupons==null)
            coupons = new ArrayList<>();
        for (MyCouponModel serverModel : resultList) {
            BaseCoupon coupon = new BaseCoupon(serverModel);
            coupons.add(coupon);
            }
        }

    /**
     * Opens the spec popup dimmed like the coupon popup. When isClick is 0 (cart) or 1 (buy) only
     * the single confirm button shows. When isClick is 2 (from showStandars) the two-button bar
     * shows, so the user picks cart or buy inside the popup.
     */
    private void showPopup(View view) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        if (popWindow == null) {
            setPopupWindows();
        }

        if(isClick==0 || isClick==1) {
            sure.setVisibility(View.VISIBLE);
            ll_dialog_buttons.setVisibility(View.GONE);
        }
        else{
            sure.setVisibility(View.GONE);
            ll_dialog_buttons.setVisibility(View.VISIBLE);
        }
        popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWindow.update();
    }

    /**
     * Builds the spec-and-quantity popup and binds all its child views into fields; regListener
     * and showPopup need these to be non-null.
     */
    private void setPopupWindows() {
        View view = View.inflate(this, R.layout.good_detail_popwindow_v3, null);

        popWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        popWindow.setAnimationStyle(R.style.popWindow_anim_style);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.setFocusable(true);

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        good_detail_pop_sv = (ScrollView)view.findViewById(R.id.good_detail_pop_sv);
        mRadioGroup = (MultiLineRadioGroup)view.findViewById(R.id.radioGroup1);
        delete = (ImageView) view.findViewById(R.id.good_detail_pop_imageview);
        numcontent = (EditText) view.findViewById(R.id.order_change_number);

        goodsPic = (ImageView) view.findViewById(R.id.good_photo_content);

        less = (TextView) view.findViewById(R.id.order_less);
        more = (TextView) view.findViewById(R.id.order_more);
        sure = (Button) view.findViewById(R.id.good_detail_pop_sure);
        goodName = (TextView) view.findViewById(R.id.good_name);
        goodprice = (TextView) view.findViewById(R.id.good_price);
        salenumber = (TextView) view.findViewById(R.id.good_sale_number);
        ll_dialog_buttons = (LinearLayout)view.findViewById(R.id.ll_dialog_buttons);
        btn_add_cart = (Button)view.findViewById(R.id.btn_add_cart);
        btn_buy = (Button)view.findViewById(R.id.btn_buy);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void regListener() {
        chat.setOnClickListener(this);
        addCart.setOnClickListener(this);
        buyNow.setOnClickListener(this);
        delete.setOnClickListener(this);
        less.setOnClickListener(this);
        more.setOnClickListener(this);
        sure.setOnClickListener(this);
        btn_add_cart.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        tv_html.setOnClickListener(this);
        tv_comments.setOnClickListener(this);
        shopcart.setOnClickListener(this);
        bookmark.setOnClickListener(this);

        // Tapping the quantity field opens a count dialog prefilled with the current text instead
        // of editing in place.
        numcontent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                changeCount(numcontent.getText().toString());
            }
        });

        numcontent.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Caps typed quantities at the goods' maximum. Example: max 5 and input 8 gives a
            // toast, the text is reset to "5" and the cursor moves to the end. That setText
            // re-enters this watcher, and 5 passes. Empty text only shows a toast, and nothing is
            // checked until baseInfo has loaded.
            @Override
            public void afterTextChanged(Editable editable) {
                if(baseInfo == null)
                    return;
                if (editable.toString().equals("")) {
                    ToastUtils.show(getContext(), "购买数量不能为空");
                    return;
                }
                int amount = Integer.parseInt(editable.toString());
                if (amount > baseInfo.getMaxnum()) {
                    ToastUtils.show(getContext(), "单笔最大限购数量最多不超过：" + baseInfo.getMaxnum());
                    numcontent.setText(baseInfo.getMaxnum()+"");
                    numcontent.setSelection(numcontent.getText().toString().length());
                }
            }
        });

        mRadioGroup.setOnCheckedChangeListener(this);
        mBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
		share_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

               showShareMob(v);

            }
        });

        // Returning true consumes every touch, so the pager never runs its own swipe handling; on
        // ACTION_DOWN it still lets parents intercept.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action=event.getAction();
                if(action==MotionEvent.ACTION_DOWN){
                    mViewPager.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });

    }

    private SharePopup sharePopup;
    /**
     * Builds the share popup once, from the loaded name, first gallery image and description
     * (falling back to remark), then reuses it on later taps. Returns without showing anything
     * while details or images are missing.
     */
    private void showShareMob(View view){

        if(sharePopup==null){
            if (baseInfo == null || imgPathList == null || imgPathList.isEmpty())
                return;
            String httpurl = "http://www.shop.example/goods/share/h/goods/index.html?code="+baseInfo.getId();
            String title = baseInfo.getName();
            String path = imgPathList.get(0).getImgpath();
            String descript = baseInfo.getDescript();
            if (StringUtils.isEmpty(descript)) {
                descript = baseInfo.getRemark();
            }
            sharePopup = new SharePopup(this,title,httpurl,path,descript,1);
        }
        sharePopup.showPopup(view);
    }

    /**
     * Builds a new share window on each call from the same data as showShareMob and drops it down
     * from the decor view; returns while images or details are missing.
     */
    private void showShare () {
        if(imgPathList == null || imgPathList.size()==0 )
            return;
        if (baseInfo == null)
            return;
        String httpurl = "http://www.shop.example/goods/share/h/goods/index.html?code="+baseInfo.getId();
        LogUtils.I("EC", "onClick httpurl = " + httpurl);
        LogUtils.I("EC", "onClick title = " + baseInfo.getName());
        String title = baseInfo.getName();
        String descript = baseInfo.getDescript();
        if (StringUtils.isEmpty(descript)){
            descript = baseInfo.getRemark();
        }
        String path = imgPathList.get(0).getImgpath();
        ShareWXImgInfo info = new ShareWXImgInfo(title,descript,httpurl,path);
        SharePopWindows windows = new SharePopWindows(getContext(),info);

		LogUtils.I("TAG", "httpurl----" + httpurl);
        windows.setPopupWidowDropDown(getWindow().getDecorView());
    }

    @Override
    protected void loadData() {

        tipDialogFragment = new TipDialogFragment();
        if(!AppUtil.isNetworkAvailable(this))
        {
            LogUtils.I("TAG", "findView:");
            tipDialogFragment.show(getSupportFragmentManager(),"tipDialogFragment");
        }

        // -1 marks a missing extra and triggers the error toast and finish below.
        goodId = getIntent().getIntExtra("goodid", -1);
        // The pager holds exactly one GoodsDetailFragment; later code reaches it through
        // getItem(0).
        List<BaseFragment> frgs = new ArrayList<BaseFragment>();
        frgs.add(new GoodsDetailFragment());
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), frgs);
        mViewPager.setAdapter(mPagerAdapter);

        if(goodId == -1){
            ToastUtils.show(getContext(),"获取商品信息出错！");
            finish();
        }
        goodscontent = new GoodsCreateItem();

        numcontent.setSelection(1);
        loadingDialog = getLoadingDialog();
        requestGoodsDetailInfos(goodId);
        // Bookmark state is fetched only for a logged-in user; otherwise the icon keeps its layout
        // default until login returns.
        if(UserDaoUtil.getUser()!=null)
            checkBookmarkStatus(goodId);
    }

    /**
     * Derives role prices from each spec's final price: employee price is final × 0.6 and member
     * price is final × 0.8. For example, 100 gives 60 and 80.
     */
    private void initTestPrice(GoodsDetailWebModel baseInfo) {
        List<GoodsStandardModel> standardList = baseInfo.getStandardList();
        for (int i=0;i<standardList.size();i++){

            BigDecimal price = standardList.get(i).getFinalPrice();
            standardList.get(i).setEmployeePrice(price.multiply(new BigDecimal(0.6)));
            standardList.get(i).setMicrouPrice(price.multiply(new BigDecimal(0.8)));

        }
    }

    @Override
    public void requestServer() {

    }
    /**
     * 请求商品信息
     */
    private void requestGoodsDetailInfos(int goodsid) {
        loadingDialog.show();
        GoodsDetailsQueryNewReq req = new GoodsDetailsQueryNewReq();
        req.setGoodsId(goodsid);
        HttpUtil.post(req, new HttpBaseCallback<GoodsDetailsQueryNewResp>() {
            @Override
            public void onSuccess(GoodsDetailsQueryNewResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    baseInfo = resp.getData();
                    LogUtils.I("EC", "loadData--requestGoodsDetailInfos--code=" + resp.getRetCode());
                    userId = resp.getData().getShopUserId();
                    nickName = resp.getData().getShopname();
                    standardList = resp.getData().getStandardList();
                    // These locals shadow the fields of the same name; setShopId copies them over.
                    Integer shopid = null;
                    if (resp.getData().getShopId() == null) {
                        LogUtils.E("EC","shopid == null");
                        shopid = -1;
                    }else{
                        shopid = resp.getData().getShopId();
                    }
                    int goodid = resp.getData().getId();
                    String goodsname = resp.getData().getName();
                    String shopfullname = resp.getData().getShopname();
                    String logoPath = resp.getData().getLogoPath();
                    setShopId(shopid,goodid,goodsname,shopfullname,logoPath);

                    setStandardInfo(standardList);
                    List<GoodsGallery> imgPathList = resp.getData().getGalleryList();
                    LogUtils.I("GoodsDetailMessageActivity3", "loadData--imgPathList=" + imgPathList);

                    setImagePathInfo(imgPathList);
                    initStandardInfoRadio(standardList);
                    goodName.setText(goodsname);

                    // Spec 0 is shown by default. Price choice: staff get the employee price,
                    // otherwise members get the member price, otherwise the final price is used. A
                    // user who is both staff and member gets the employee price.
                    GoodsStandardModel commonModel = standardList.get(0);
                    if (commonModel != null) {
                        BigDecimal price = commonModel.getFinalPrice();
                        if(UserUtils.isStaff()){
                            price = commonModel.getEmployeePrice();
                        }else if(UserUtils.isVip()){
                            price = commonModel.getMicrouPrice();
                        }
                        goodprice.setText("价格："+ NumberFormatUtils.MoneyFormat(price));
                        salenumber.setText("库存：" + commonModel.getCurrentsalenum());
                    }
                    if(resp.getData().getGalleryList()!=null && resp.getData().getGalleryList().size()>0){
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.icon_default);
                        Glide.with(getContext()).load(resp.getData().getGalleryList().get(0).getImgpath()).apply(options).into(goodsPic);
                    }

                    //传给详情界面数据
                    BaseFragment frg = mPagerAdapter.getItem(0);
                    if (frg instanceof GoodsDetailFragment) {
                        GoodsDetailFragment fragment = (GoodsDetailFragment) frg;
                        fragment.setGoodsData(baseInfo);
                    }
                    getCurrentCouponList(goodid,shopid,true);
                }
            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.I("TAG", "onError:" + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请稍后再试");
            }
        });

    }

    /**
     * Adds one radio button per spec, with its id equal to its list index, so a checked id maps
     * back to a spec position. The first button starts checked and red. Margins are 5dp and
     * horizontal padding is three times that; at density 2 that is 10px and 30px.
     */
    private void initStandardInfoRadio(List<GoodsStandardModel> standardList) {

        float density = getResources().getDisplayMetrics().density;
        mRadioGroup.removeAllViews();
        for (int i = 0; i < standardList.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(standardList.get(i).getName());
            radioButton.setEllipsize(TextUtils.TruncateAt.END);
            radioButton.setBackgroundResource(R.drawable.good_detail_popwindow_checked_selector_v3);
            radioButton.setTextColor(ContextCompat.getColor(getContext(),
                            i==0?R.color.text_red_v3:R.color.color_text_nick));
            ViewUtil.setRadioButtonDrawableNull(radioButton);
            radioButton.setTextSize(14f);
            radioButton.setId(i);
            int margin = (int)(5*density);

            RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT
                    , RadioGroup.LayoutParams.WRAP_CONTENT);
            rprms.setMargins(margin, margin, margin, margin);
            int a = 3*margin;
            radioButton.setPadding(a,0,a,0);
            mRadioGroup.addView(radioButton,rprms);

            if (i==0) {
                mRadioGroup.check(radioButton.getId());
            }

            // Each button recolors itself on check changes: red when checked, the normal text
            // color otherwise.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if(isChecked){
                        compoundButton.setTextColor(ContextCompat.getColor(getContext(),R.color.text_red_v3));
                    }else{
                        compoundButton.setTextColor(ContextCompat.getColor(getContext(),R.color.color_text_nick));
                    }
                }
            });
        }
    }

    /**
     * Keeps a reference to the same list object that standardList holds.
     */
    private void setStandardInfo(List<GoodsStandardModel> standardList) {
        standards = standardList;
    }

    private void setShopId(int shopid, int goodid,String goodsname,String shopfullname,String logoPath) {
        this.shopid = shopid;
        this.goodid = goodid;
        this.goodsname = goodsname;
        this.logoPath = logoPath;
        this.shopfullname = shopfullname;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (popWindow !=null)
        popWindow.dismiss();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Both tab buttons scroll within the single fragment instead of switching pages.
            case R.id.tv_html:
                BaseFragment frg = mPagerAdapter.getItem(0);
                if(frg instanceof GoodsDetailFragment) {
                    GoodsDetailFragment fragment = (GoodsDetailFragment) frg;
                    fragment.scrollToTop();
                }
                break;
            case R.id.bookmark:
                if(isNeedFirstLogin()) return;

                markGoods();
                break;
            case R.id.tv_comments:
                BaseFragment frg2 = mPagerAdapter.getItem(0);
                if(frg2 instanceof GoodsDetailFragment) {
                    GoodsDetailFragment fragment = (GoodsDetailFragment) frg2;
                    fragment.scrollToComment();
                }
                break;
            case R.id.title_right_imageview:
                new TitleBarPopWindows(getContext()).setPopupWidowDropDown(arg0);
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.goods_detail_chatting:
                if(userId != null)
                    startTalk(getContext(),userId,shopfullname);
                break;
            case R.id.good_fixed_page_add:
                if(isNeedFirstLogin()) return;
                isClick = 0;
                showPopup(arg0);
                break;
            case R.id.shopcart:
                Intent it = new Intent(this, CartListActivity.class);
                startActivity(it);

                break;
            case R.id.good_fixed_page_buy:
                if(isNeedFirstLogin()) return;
                isClick = 1;
                showPopup(arg0);
                break;
            case R.id.btn_add_cart:
                isClick = 0;
                sure.callOnClick();
                break;
            case R.id.btn_buy:
                isClick = 1;
                sure.callOnClick();
                break;
            case R.id.good_detail_pop_imageview:
                popWindow.dismiss();
                break;
            // Checks run in this order: empty, below start quantity, above max quantity, above
            // stock of the selected spec. Example: start 2, max 10, stock 6. "1" fails the start
            // check, "11" fails the max check, "7" fails the stock check and "5" passes to the
            // cart or buy step.
            case R.id.good_detail_pop_sure:
                if(isNeedFirstLogin()) return;
                if(imm != null){
                    imm.hideSoftInputFromWindow(numcontent.getWindowToken(),0);
                }
                String buyNum = numcontent.getText().toString();
                if (baseInfo == null){
                    LogUtils.E("EC","baseInfo == null");
                    return;
                }
                if(buyNum.isEmpty() ){
                    ToastUtils.show(getContext(),"请输入购买数量！");
                    return;
                } else if(Integer.valueOf(buyNum) < baseInfo.getStartnum()) {
                    Toast.makeText(this, "购买数量不能低于起售数量:" + baseInfo.getStartnum(), Toast.LENGTH_SHORT).show();
                    return;
                } else if(Integer.valueOf(buyNum) > baseInfo.getMaxnum()) {
                    Toast.makeText(this, "单笔最大限购数量最多不超过："+ baseInfo.getMaxnum(), Toast.LENGTH_SHORT).show();
                    return;
                } else if(Integer.valueOf(buyNum) > curGoodsStandard.getCurrentsalenum()) {
                    ToastUtils.show(getContext(), "库存不足！");
                    return;
                }
                if(isClick == 0){
                    AddCartOpertion(buyNum);
                }else if(isClick == 1){//支付操作
                    checkUserStandardMaxCount(buyNum);
                }
                break;
            // Refuses to go below "1" or the start quantity. Example: start 2 turns "3" into "2",
            // but "2" only shows the toast.
            case R.id.order_less:

                if(baseInfo == null)
                    return;

                LogUtils.I("TAG", "StartNum==" + baseInfo.getStartnum());
                LogUtils.I("TAG", "MaxNum==" + baseInfo.getMaxnum());

                if (numcontent.getText().toString().isEmpty() || numcontent.getText().toString().equals("1") ||
                        Integer.valueOf(numcontent.getText().toString()) <= baseInfo.getStartnum()) {
                    Toast.makeText(this, "购买数量不能低于起售数量:" + baseInfo.getStartnum(), Toast.LENGTH_SHORT).show();
                    return;
                }
                numcontent.setText(Integer.valueOf(numcontent.getText().toString()) - 1 + "");
                numcontent.setSelection(numcontent.getText().toString().length());
                break;
            // Empty text becomes "1". At or above the maximum the text is clamped to the maximum;
            // otherwise it grows by one.
            case R.id.order_more:
                if(baseInfo == null)
                    return;
                if (numcontent.getText().toString().isEmpty()){
                    numcontent.setText("1");
                    numcontent.setSelection(numcontent.getText().toString().length());
                    return;
                }
                if (Integer.valueOf(numcontent.getText().toString()) >= baseInfo.getMaxnum()) {
                    Toast.makeText(this, "单笔最大限购数量最多不超过：" + baseInfo.getMaxnum(), Toast.LENGTH_SHORT).show();
                    numcontent.setText(baseInfo.getMaxnum()+"");
                    numcontent.setSelection(numcontent.getText().toString().length());
                    return;
                }
                numcontent.setText(Integer.valueOf(numcontent.getText().toString()) + 1 + "");
                numcontent.setSelection(numcontent.getText().toString().length());
                break;

        }
    }

    /**
     * Purchase mode: 0 adds to the cart, 1 buys now, 2 means the popup was opened to pick a spec
     * and shows both buttons.
     */
    private int isClick;

    /**
     * Opens the spec popup in mode 2, where the user picks cart or buy inside it; a login is
     * required first.
     */
    public void showStandars(){
        if(isNeedFirstLogin()) return;
        isClick = 2;
        showPopup(buyNow);
    }

    //判断相应处理ui界面
    private boolean isChoosed;

    //IM 开始聊天
    private void startTalk(final Context context, final int friendId, final String friendName) {
        if(context == null)
            return;
        if(UserUtils.isNeedLoginFrist(context)){
            IMStartTalkReq req = new IMStartTalkReq();
            int groupId = 0;
            req.setFriendid(friendId);
            req.setGroupid(groupId);
            HttpUtil.postByUser(req, new HttpBaseCallback<IMStartTalkResp>() {
                @Override
                public void onSuccess(IMStartTalkResp resp) {
                    if(HttpErrorUtil.processHttpError(context, resp)){
                        RongCloudEvent.setFriendId(friendId);
                        IMDaoUtil.getIMUser2RunHttp(friendId, new IMDaoUtil.IMCallback() {
                            @Override
                            public void callback() {
                                ImUtil.getInstall().chatByGoods(getContext(),
                                        getContext().getApplicationInfo().packageName,
                                        friendId,friendName,goodid,
                                        goodsname,imgPathList == null || imgPathList.isEmpty() ? null : imgPathList.get(0).getImgpath(),
                                        standardList.get(0).getFinalPrice().doubleValue(),
                                        standardList.get(0).getName(),false);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                    ToastUtils.show(context, "网络异常，请检查网络或稍后再试");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        isChoosed = true;
        RadioButton checkedRadioButton = (RadioButton)group.findViewById(checkedId);
        standard = checkedRadioButton.getText().toString();

        int index = 0;
        if(mRadioGroup != null && mRadioGroup.getChildCount()>0) {
            int count = mRadioGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mRadioGroup.getChildAt(i);
                if(view.getId() == checkedId){
                    index = i;
                }
            }
        }
        curGoodsStandard = getSelGoodsStandard(index);
        if(curGoodsStandard != null){
            GoodsStandardModel commonModel = curGoodsStandard;
            BigDecimal price = commonModel.getFinalPrice();
            if(UserUtils.isStaff()){
                price = commonModel.getEmployeePrice();
            }else if(UserUtils.isVip()){
                price = commonModel.getMicrouPrice();
            }
            goodprice.setText("价格：" + NumberFormatUtils.MoneyFormat(price));
            salenumber.setText("库存：" + commonModel.getCurrentsalenum());
        }
    }

    /**
     * Returns null when the spec list is missing or empty.
     */
    private GoodsStandardModel getSelGoodsStandard(int index) {

        GoodsStandardModel mGoodsStandard = null;
        if(standards == null || standards.isEmpty() || standards.size()<index)
            return mGoodsStandard;
        mGoodsStandard = standards.get(index);
        return mGoodsStandard;
    }

    private void setImagePathInfo(List<GoodsGallery> imgPathList) {
        this.imgPathList = imgPathList;
    }

    /**
     * Needs a chosen spec and falls back to spec 0 if none is recorded. It refuses goods from the
     * user's own shop, then posts the count, goods and shop to the cart; on success it shows a
     * toast and closes the popup.
     */
    private void AddCartOpertion(String buyNum) {
        ShopCartAddReq req = new ShopCartAddReq();
        if(isChoosed){
            if(curGoodsStandard != null){
                req.setStandardId(curGoodsStandard.getId());
            }else{
                req.setStandardId(standards.get(0).getId());
            }
            if(UserUtils.isOwnerShop(shopid)){
                ToastUtils.show(getContext(), "商户不能购买自己的商品！");
                return ;
            }
            req.setGoodsnum(Integer.valueOf(buyNum));
            req.setGoodsid(goodid);
            req.setGoodsname(goodsname);
            req.setShopid(shopid);
            HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartAddResp>() {
                @Override
                public void onSuccess(ShopCartAddResp resp) {
                    if(HttpErrorUtil.processHttpError(getContext(), resp)){
                        Toast.makeText(GoodsDetailMessageActivity3.this,"添加购物车成功",Toast.LENGTH_SHORT).show();
                        popWindow.dismiss();;
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }else{
            ToastUtils.show(getContext(), "请选择产品的规格");
        }
    }

    /**
     * Asks the server whether this user may buy this count of the selected spec. Only a reply that
     * passes HttpErrorUtil continues to buyNowOpertion; errors go to the base callback.
     */
    private void checkUserStandardMaxCount(final String buyNum) {
        GoodsBuyReq req = new GoodsBuyReq();
        req.setGoodsId(baseInfo.getId());
        req.setGoodsName(baseInfo.getName());
        req.setStandardId(curGoodsStandard.getId());
        req.setGoodsNum(Integer.parseInt(buyNum));

        HttpUtil.postByUser(req, new HttpBaseCallback<GoodsBuyResp>() {
            @Override
            public void onSuccess(GoodsBuyResp resp) {
                if(HttpErrorUtil.processHttpError(getContext(),resp)){
                    buyNowOpertion(buyNum);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fills the reusable order line and opens OrderPayActivity with it as a serializable extra
     * plus isSingle=true. The quantity field is reset to "1" for the next visit; buyNum already
     * holds the chosen count. The order price is the spec's final price, not the role price shown
     * in the popup.
     */
    private void buyNowOpertion(String buyNum) {
        if(UserUtils.isOwnerShop(shopid)){
            ToastUtils.show(getContext(), "商户不能购买自己的商品！");
            return ;
        }

        if (isClick == 1) {
            numcontent.setText("1");

            if (isChoosed) {
                goodscontent.setStandardId(curGoodsStandard.getId());
                goodscontent.setGoodsPrice(curGoodsStandard.getFinalPrice().doubleValue());

            } else {

                ToastUtils.show(getContext(), "请选择产品的规格");
            }
            goodscontent.setBuyNum(Integer.valueOf(buyNum));
            goodscontent.setGoodsId(BigDecimal.valueOf(goodid));
            goodscontent.setNumNuit("");
            goodscontent.setShopLogo(logoPath);
            goodscontent.setShopName(shopfullname);
            goodscontent.setGoodsName(goodsname);
            goodscontent.setShopId(shopid);
            if (imgPathList != null && imgPathList.size() > 0) {
                goodscontent.setImagePath(imgPathList.get(0).getImgpath());

                LogUtils.I("GoodsDetailMessageActivity3", "-----imgPath=" + imgPathList.get(0).getImgpath());

            }

            popWindow.dismiss();

            LogUtils.I("GoodsDetailMessageActivity3", "-----goodscontent=" + goodscontent);
            Intent intent = new Intent(this, OrderPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodscontent", goodscontent);
            bundle.putBoolean("isSingle",true);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Toggles the bookmark: collectId 0 adds one once details have loaded, otherwise the stored
     * record is deleted.
     */
    private void markGoods() {
        if(collectId == 0){
            if(baseInfo == null)
                return;
            goodsAddMark(baseInfo.getId(),baseInfo.getName());
        }else{
            goodsDeleteMark(collectId);
        }
    }

    /**
     * The add reply carries no record id, so state "1" triggers a status query that fetches
     * collectId and refreshes the icon.
     */
    private void goodsAddMark(final int goodsid,final String goodsname) {
        MyCollectAddReq req = new MyCollectAddReq();
        req.setGoodsid(goodsid);
        req.setGoodsname(goodsname);
        HttpUtil.postByUser(req, new HttpBaseCallback<MyCollectAddResp>() {

            @Override
            public void onSuccess(MyCollectAddResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    String state = resp.getState();
                    if("1".equals(state)){
                        checkBookmarkStatus(goodsid);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Sets collectId to 0 on success and on error alike; onFinished then redraws the icon.
     */
    private void goodsDeleteMark(int id) {

        MyCollectDeleteReq req = new MyCollectDeleteReq();
        req.setId(id);
        HttpUtil.postByUser(req, new HttpBaseCallback<MyCollectDeleteResp>() {
            @Override
            public void onSuccess(MyCollectDeleteResp resp) {
                if(HttpErrorUtil.processHttpError(getContext(),resp)){
                    collectId = 0;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                collectId = 0;
            }

            @Override
            public void onFinished() {
                refreshBookmarkBtnUI();
            }
        });
    }

    private void refreshBookmarkBtnUI() {
        bookmark.setImageResource(collectId == 0?R.drawable.icon_mark:R.drawable.icon_marked);
    }

    /**
     * Starts by assuming no bookmark. State "0" in a valid reply means bookmarked and supplies the
     * record id. onFinished redraws the icon whatever the outcome.
     */
    private void checkBookmarkStatus(int goodsid) {
        MyCollectStateReq req = new MyCollectStateReq();
        req.setGoodsid(goodsid);
        HttpUtil.postByUser(req, new HttpBaseCallback<MyCollectStateResp>() {
            @Override
            public void onSuccess(MyCollectStateResp resp) {
                collectId = 0 ;
                if(HttpErrorUtil.processHttpError(getContext(),resp)){
                    String state = resp.getState();
                    if("0".equals(state)){
                        collectId = resp.getCollectId();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                collectId = 0;
            }

            @Override
            public void onFinished() {
                refreshBookmarkBtnUI();
            }
        });
    }

    private TipDialogFragment tipDialogFragment;

    /**
     * Returns true after opening the login screen with request code 279, which onActivityResult
     * matches. Callers stop their action in that case.
     */
    private boolean isNeedFirstLogin(){
        if(UserDaoUtil.getUser() == null){
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 279);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 279){
            if(UserDaoUtil.getUser() != null){
                checkBookmarkStatus(goodId);
                BaseFragment frg = mPagerAdapter.getItem(0);
                if(frg instanceof GoodsDetailFragment) {
                    GoodsDetailFragment fragment = (GoodsDetailFragment) frg;
                    fragment.loadData();
                }
            }
        }
    }

    /**
     * Serves a fixed fragment list; getItem returns the list's own instance, which the activity
     * uses to reach the detail fragment.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> fragments;

        MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public BaseFragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    //弹出数量输入框
    private void changeCount(String num){
        CountDialogFragment countDialogFragment = new CountDialogFragment();
        countDialogFragment.setDialogListener(new CountDialogFragment.CountDialogListener() {
            @Override
            public void onDialogPositiveClick(DialogFragment dialog, EditText editText) {
                numcontent.setText(editText.getText());
            }

            @Override
            public void onDialogNegativeClick(DialogFragment dialog) {

            }
        });
        countDialogFragment.setShowNum(num);
        countDialogFragment.show(getSupportFragmentManager(),"dialogFragment");
        countDialogFragment.showKeyboard();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
