/*
 * Shows one goods item: a two-page pager with an HTML detail page and a comments page, plus a
 * bottom popup for picking a specification and a quantity before adding to the cart or buying now.
 * loadData reads the goods id from the intent and builds the pages. It then requests the goods
 * details, which fill the shop fields, the standards, the gallery and the popup's radio buttons.
 * When a user is stored, it also requests the base info, whose start and max numbers bound the
 * quantity. The add and buy buttons set isClick to 0 or 1 and open the popup. Its confirm button
 * checks the quantity, then either posts a cart request or opens the order-pay screen.
 */
package com.solmedex.ec.ui.v2.local;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsGetByIdReq;
import com.solmedex.ec.http.req.goods.GoodsQueryDetailsReq;
import com.solmedex.ec.http.req.goods.GoodsSaveReq;
import com.solmedex.ec.http.req.order.GoodsCreateItem;
import com.solmedex.ec.http.req.order.ShopCartAddReq;
import com.solmedex.ec.http.resp.goods.GoodsGetByIdResp;
import com.solmedex.ec.http.resp.goods.GoodsQueryDetailsResp;
import com.solmedex.ec.http.resp.order.ShopCartAddResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.share.ShareWXImgInfo;
import com.solmedex.ec.ui.acct.OrderPayActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.popwindow.LoadingDialog;
import com.solmedex.ec.ui.share.SharePopWindows;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtil;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.utils.support.ViewUtil;
import com.solmedex.ec.view.ScrollViewContainer;
import com.solmedex.ec.view.dialogfragment.TipDialogFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsDetailMessageActivity2 extends BaseFragmentActivity implements View.OnClickListener
        , RadioGroup.OnCheckedChangeListener, TipDialogFragment.TipDialogListener{
    /**
     * HTML and COMMENTS serve both as tab ids in changeCurrentTab and as ViewPager page indices,
     * so loadData must add the HTML fragment first (index 0) and the comments fragment second
     * (index 1).
     */
    private static int HTML = 0;
    private static int COMMENTS = 1;
    private ImageView mBack;
    private RelativeLayout share_rl;
    private TextView tv_html;
    private TextView tv_comments;
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    private Button addCart;
    private Button buyNow;
    private RelativeLayout chat;
    /**
     * goodId comes from the intent and is used for the detail requests. goodid is the id returned
     * in the details response, and the cart, buy and chat paths use that one.
     */
    private int goodId;
    private int goodid;
    private TipDialogFragment tipDialogFragment;
    /**
     * Puts the id under the "goodid" key that loadData and isNeedFirstLogin read back. Pass true
     * when context is not an Activity, because Android requires FLAG_ACTIVITY_NEW_TASK to start an
     * activity from such a context.
     */
    public static void startActivity(Context context,int goodsId,boolean isActivityNewTask ) {
        Intent intent = new Intent(context, GoodsDetailMessageActivity2.class);
        LogUtils.D("NSB02","Goods Detail id :"+goodsId);
        if(isActivityNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("goodid",goodsId);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.home_goods_detail_content2;
    }

    @Override
    protected void findView() {
        mBack= $(R.id.iv_back);
        share_rl = $(R.id.share_rl);
        tv_html = $(R.id.tv_html);
        tv_comments = $(R.id.tv_comments);
        mViewPager = $(R.id.goods_detail_viewpager);
        chat= $(R.id.goods_detail_chatting);
        addCart = $(R.id.good_fixed_page_add);
        buyNow = $(R.id.good_fixed_page_buy);
        // Building the popup here means its child views (delete, less, more, sure, numcontent,
        // mRadioGroup) exist before regListener attaches listeners to them. If regListener ran
        // first, those fields would still be null.
        setPopupWindows();
        new ScrollViewContainer(this);

    }

    /**
     * Highlights the chosen tab label with class_type_text and the title background, resets the
     * other label to black on transparent, and then moves the pager. A value other than HTML or
     * COMMENTS changes neither label but is still passed to setCurrentItem.
     */
    private void changeCurrentTab(int targetTab) {
        if(targetTab == HTML) {
            tv_html.setTextColor(ContextCompat.getColor(getContext(),R.color.class_type_text));
            tv_html.setBackgroundResource(R.drawable.goods_detail_title_bg);
            tv_comments.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_comments.setBackgroundResource(R.color.transparent);
        }
        if(targetTab == COMMENTS) {
            tv_comments.setTextColor(ContextCompat.getColor(getContext(),R.color.class_type_text));
            tv_comments.setBackgroundResource(R.drawable.goods_detail_title_bg);
            tv_html.setTextColor(ContextCompat.getColor(this, R.color.black));
            tv_html.setBackgroundResource(R.color.transparent);
        }

        mViewPager.setCurrentItem(targetTab);
    }

    /**
     * Dims the activity window to 0.4 alpha while the popup is up. The popup's dismiss listener
     * sets alpha back to 1.0, so every show is paired with a restore on dismiss.
     */
    private void showPopup(View v) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;  //设置背景的透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        // If popWindow is missing, the popup is rebuilt, which also replaces every popup child
        // field with freshly inflated views.
        if(popWindow == null) {
            setPopupWindows();
        }
        popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//在底部显示
        popWindow.update();
    }

    /**
     * Inflates the popup layout into a full-screen PopupWindow and points all popup child fields
     * at views inside it. Each call replaces both the window and those fields, so any listeners
     * must be set on the views from the latest call.
     */
    private void setPopupWindows() {
        contentView = View.inflate(this,R.layout.good_detail_popwindow,null);
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,  //设置宽度
                ViewGroup.LayoutParams.MATCH_PARENT);   //设置高度
        popWindow.setAnimationStyle(R.style.popWindow_anim_style);                              //设置动画
        popWindow.setBackgroundDrawable(new ColorDrawable(0));                                     //设置背景为全透明
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);        //如果不设置这个,软键盘会覆盖在按钮上,无法点击
        popWindow.setFocusable(true);   //设置焦点,若不设控件无法获得焦点,也就会影响到子按钮的点击事件
        // Undoes showPopup's dimming. It also runs for dismissals from onResume, the close image,
        // a successful cart add and buy-now.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        mRadioGroup = contentView.findViewById(R.id.radioGroup1);
        delete = contentView.findViewById(R.id.good_detail_pop_imageview);
        numcontent = contentView.findViewById(R.id.order_change_number);
        goodsPic = contentView.findViewById(R.id.good_photo_content);
        less = contentView.findViewById(R.id.order_less);
        more = contentView.findViewById(R.id.order_more);
        sure = contentView.findViewById(R.id.good_detail_pop_sure);
        goodName = contentView.findViewById(R.id.good_name);
        goodprice = contentView.findViewById(R.id.good_price);
        salenumber = contentView.findViewById(R.id.good_sale_number);

    }

    @Override
    protected void regListener() {
        chat.setOnClickListener(this);
        addCart.setOnClickListener(this);
        buyNow.setOnClickListener(this);
        delete.setOnClickListener(this);
        less.setOnClickListener(this);
        more.setOnClickListener(this);
        sure.setOnClickListener(this);
        tv_html.setOnClickListener(this);
        tv_comments.setOnClickListener(this);
        // Keeps the typed quantity at or below baseInfo's max while typing. Nothing is checked
        // until baseInfo has arrived from getGoodsBaseInfo.
        numcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Text above the max is replaced by the max, and the cursor moves to the end. The
            // setText call runs this watcher again with the max itself, which no longer exceeds
            // it, so there is no loop. Example: with max 5, typing "7" becomes "5".
            // Integer.parseInt throws on text that is not an int, such as more than ten digits.
            // Clearing the field shows the empty-quantity toast.
            @Override
            public void afterTextChanged(Editable s) {
                if(baseInfo != null){
                    if(s.toString() != null && !s.toString().equals("")){
                        if(Integer.parseInt(s.toString()) > baseInfo.getMaxNum()){
                            ToastUtils.show(getContext(), "限购数量最多不超过" + baseInfo.getMaxNum());
                            numcontent.setText(baseInfo.getMaxNum() + "");
                            numcontent.setSelection(numcontent.getText().toString().length());
                        }
                    } else {
                        ToastUtils.show(getContext(), "购买数量不能为空");
                    }
                }
            }
        });
        mRadioGroup.setOnCheckedChangeListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sharing needs the gallery from the details response, so it does nothing until that has
        // loaded.
        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imgPathList == null || imgPathList.size() == 0) return;

                // With no base info, a logged-in tap only starts getGoodsBaseInfo, and the user
                // has to tap again once it has arrived. Logged-out taps do nothing.
                if (baseInfo == null) {
                    if(UserUtil.isLogin(getContext())){
                        getGoodsBaseInfo(goodId);
                    }
                } else {
                    String httpurl = "http://goods.shop.example/goods/share/h/goods/index.html?code=" + baseInfo.getGoodsId();
                    LogUtils.I("NSB02", "onClick httpurl = " + httpurl);
                    if (httpurl != null) {
                        LogUtils.I("NSB02", "onClick title = " + baseInfo.getName());
                        // The share card uses the goods name as title, the description (or the
                        // remark when the description is empty) as text, and the first gallery
                        // image as picture.
                        String title = baseInfo.getName();
                        String content = baseInfo.getDescript();
                        if(StringUtils.isEmpty(content))
                            content = baseInfo.getRemark();
                        String imgurl = imgPathList.get(0).getImgpath();
                        ShareWXImgInfo shareImg = new ShareWXImgInfo(title,content, httpurl,imgurl);
                        SharePopWindows spWin = new SharePopWindows(getContext(), shareImg);

                        LogUtils.I("TAG", "httpurl----"+httpurl);
                        spWin.setPopupWidowDropDown(v);
                    }
                }
            }
        });
        // Returning true consumes every touch, so the ViewPager's own touch handling never runs
        // and swiping does not change pages. Pages change only through the tv_html and tv_comments
        // taps. On ACTION_DOWN, parents are allowed to intercept the gesture again.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Also runs again from onDialogPositiveClick when a retry finds the network up. That rebuilds
     * the fragments and adapter and repeats both requests. When offline, the tip dialog is shown
     * but loading still continues.
     */
    @Override
    protected void loadData() {
        tipDialogFragment =  new TipDialogFragment();
        if (!AppUtil.isNetworkAvailable(this)) {
            LogUtils.I("TAG", "findView:");
            tipDialogFragment.show(getSupportFragmentManager(), "tipDialogFragment");
        }
        // -1 is the default returned when the intent has no "goodid" extra.
        goodId = getIntent().getIntExtra("goodid", -1);
        List<BaseFragment> fragments = new ArrayList<>();
        GoodsDetailHtmlFragment htmlFragment = new GoodsDetailHtmlFragment();
        htmlFragment.setUrl("http://goods.shop.example/goods/html/goodsDetail.html?goodsId=" + goodId);
        fragments.add(htmlFragment);
        fragments.add(new GoodsComentsFragment());
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Called after setAdapter so that setCurrentItem has pages to select.
        changeCurrentTab(HTML);

        if(goodId== -1){
            ToastUtils.show(getContext(), "获取商品信息出错！");
            finish();
        }
        // A fresh item that buyNowOpertion fills and sends to the order-pay screen.
        goodscontent = new GoodsCreateItem();
        // setSelection(1) needs the quantity field to already hold at least one character.
        // EditText throws IndexOutOfBoundsException when the selection is past the text length.
        numcontent.setSelection(1);

        // loadingDialog must be assigned before requestGoodsDetailInfos, which calls show() on it
        // immediately.
        loadingDialog = getLoadingDialog();
        requestGoodsDetailInfos(goodId);
        // The base info goes through postByUser, so it is requested only when a user record is
        // stored. Otherwise isNeedFirstLogin or the share button fetch it later.
        if(UserDaoUtil.getUser() !=null){
            getGoodsBaseInfo(goodId);
        }
    }
    private LoadingDialog loadingDialog ;
    /**
     * Shows the loading dialog, which onFinished dismisses. On a successful reply, it stores the
     * seller, shop, standard and gallery data in fields, then rebuilds the popup's specification
     * buttons and fills its name, price, picture and stock texts.
     */
    private void requestGoodsDetailInfos(final int goodId) {
        loadingDialog.show();
                GoodsQueryDetailsReq detailReq = new GoodsQueryDetailsReq();
                detailReq.setGoodsId(goodId);

                HttpUtil.post(detailReq, new HttpBaseCallback<GoodsQueryDetailsResp>() {
                    @Override
                    public void onSuccess(final GoodsQueryDetailsResp result) {
                        if (HttpErrorUtil.processHttpError(GoodsDetailMessageActivity2.this.getContext(),
                                result)) {
                            LogUtils.I("NSB02", "loadData--requestGoodsDetailInfos--code="+result.getRetCode());

                            // userId and nickName decide whether the chat button does anything.
                            userId = result.getData().getShopUserId();
                            nickName = result.getData().getShopNickName();
                            standardList = result.getData().getStandardList();

                            // shopId stays -1 when the reply has no shop id, and -1 is then stored
                            // and used in cart, buy and ownership checks.
                            int shopId = -1;
                            if (result.getData().getShopId() == null) {
                                LogUtils.E("NSB02", "shopid == null");
                            } else {
                                shopId = result.getData().getShopId();
                            }

                            // These locals shadow the goodId parameter and the goodName TextView
                            // field, which is why the code further down reaches the TextView
                            // through GoodsDetailMessageActivity2.this.goodName.
                            int goodId = result.getData().getId();
                            String goodName = result.getData().getName();
                            String shopFullName = result.getData().getShopname();
                            String shopLogo = result.getData().getLogoPath();
                            setShopId(shopId,goodId,goodName,shopFullName,shopLogo);
                            // standards must be set before the buttons are checked below, because
                            // the group listener reads them through getSelGoodsStandard.
                            setStandardInfo(standardList);

                            List<GoodsQueryDetailsResp.ImagePathInfo> imgPathList = result.getData().getGalleryList();
                            LogUtils.I("GoodsDetailMessageActivity2", "loadData--imgPathList="+imgPathList);
                            setImagePathInfo(imgPathList);

                            //规格
                            mRadioGroup.removeAllViews();
                            // Each standard gets one RadioButton whose view id is its list index
                            // i, which lets onCheckedChanged map a checked id back to a standard.
                            // Sizes scale with screen density. Example: at density 2.0, interval
                            // is 10 px, so the button is 64 px tall with 10 px margins and 30 px
                            // side padding.
                            for (int i = 0; i < standardList.size(); i++) {
                                RadioButton rb = new RadioButton(GoodsDetailMessageActivity2.this.getContext());
                                rb.setText(standardList.get(i).getName());
                                rb.setBackgroundResource(R.drawable.good_detail_popwindow_checked_selector);
                                ViewUtil.setRadioButtonDrawableNull(rb);
                                rb.setTextSize(14f);
                                rb.setId(i);
                                float density = getResources().getDisplayMetrics().density;
                                int interval = (int) (density * 5);
                                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (density * 32));
                                params.setMargins(interval, interval, interval, interval);
                                rb.setPadding(3 * interval, 0, 3 * interval, 0);
                                mRadioGroup.addView(rb, params);
                                // Checking the first button fires this activity's group listener.
                                // That sets isChoosed and curGoodsStandard to standard 0, so the
                                // first specification is selected by default.
                                if (i == 0) {
                                    mRadioGroup.check(rb.getId());
                                }
                                // Shows checked buttons in white text and unchecked ones in the
                                // nick text color.
                                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            buttonView.setTextColor(getResources().getColor(R.color.color_white));
                                        } else {
                                            buttonView.setTextColor(getResources().getColor(R.color.color_text_nick));
                                        }
                                    }
                                });

                            }

                            GoodsDetailMessageActivity2.this.goodName.setText(goodName);
                            // This overwrites the price written when the first button was checked.
                            // Here it shows standard 0's final price, while later selections show
                            // getPrice.
                            goodprice.setText(NumberFormatUtils.MoneyFormat(standardList.get(0).getFinalPrice()));
                            if(result.getData().getGalleryList() != null && result.getData().getGalleryList().size()>0) {
                                Glide.with(getContext())
                                        .load(result.getData().getGalleryList().get(0).getImgpath())
                                        .apply(RequestOptions.placeholderOf(R.drawable.icon_default))
                                        .into(goodsPic);
                            }
                            // The stock text comes from standard 0's current sale number.
                            salenumber.setText("当前库存：" + String.valueOf(standardList.get(0).getCurrentsalenum()));
                        }
                    }

                    // Dismisses the loading dialog after success or error alike.
                    @Override
                    public void onFinished() {
                        loadingDialog.dismiss();
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        LogUtils.I("TAG", "onError:"+ex.toString());
                        ToastUtils.show(getContext(), "网络异常，请稍后再试");
                    }
                });
    }


    /**
     * After this call, standards and standardList refer to the same list object.
     */
    private void  setStandardInfo(List<GoodsSaveReq.GoodsStandard>  standardList)
    {
        standards = standardList;
    }


    /**
     * Fills baseInfo, which supplies the start and max numbers for the quantity checks and the
     * name, description and goods id for sharing. Nothing is redrawn on arrival. Callers read
     * baseInfo later and return early while it is still null.
     */
    private void getGoodsBaseInfo(int goodsId) {

        GoodsGetByIdReq idReq = new GoodsGetByIdReq();
        idReq.setGoodsId(goodsId);
        HttpUtil.postByUser(idReq, new HttpBaseCallback<GoodsGetByIdResp>() {
            @Override
            public void onSuccess(GoodsGetByIdResp result) {
                if (HttpErrorUtil.processHttpError(GoodsDetailMessageActivity2.this.getContext(), result)) {
                    if (result != null) {
                        baseInfo = result.getBaseInfo();
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Keeps the shop and goods values from the details reply for the cart, buy-now, chat and shop
     * screens.
     */
    private void setShopId(int shopid,int goodid, String goodsname, String shopfullname, String logoPath) {
        this.shopid = shopid;
        this.goodid= goodid;
        this.goodsname= goodsname;
        this.logoPath = logoPath;
        this.shopfullname = shopfullname;
    }
    private GoodsGetByIdResp.GoodsBaseInfo baseInfo;
    private ImageView more;
    private EditText numcontent;
    private ImageView less;
    private List<GoodsSaveReq.GoodsStandard> standards;
    private GoodsSaveReq.GoodsStandard curGoodsStandard;

    /**
     * Returns the first standard whose ismain is "1", and null for a null or empty list or when
     * none matches. A standard with a null ismain throws NullPointerException at equals.
     */
    private GoodsSaveReq.GoodsStandard getMainGoodsStandard(List<GoodsSaveReq.GoodsStandard> standardList){
        if (standardList == null || standardList.isEmpty())
            return null;

        for (GoodsSaveReq.GoodsStandard standard : standardList) {
            if(standard.getIsmain().equals("1")){
                return standard;
            }
        }

        return null;
    }

    @Override
    public void requestServer() {

    }

    /**
     * Serves the fragments list by position. FragmentStatePagerAdapter may destroy fragments that
     * leave the screen and keep only their saved state.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter{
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
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int current) {
            changeCurrentTab(current);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private String goodsname;
    private String shopfullname;
    private ImageView delete;
    private RadioGroup mRadioGroup;
    private String standard;
    private int shopid;
    private final int CONSTANT = 1;
    private View contentView;
    private TextView goodName;
    private TextView goodprice;
    private TextView salenumber;
    private ImageView goodsPic;
    private PopupWindow popWindow;
    private List<ImageView> imgsPath = new ArrayList<ImageView>();
    private Button sure;
    private Integer userId;
    private String nickName;
    private GoodsCreateItem goodscontent;
    private List<GoodsSaveReq.GoodsStandard> standardList;
    private List<GoodsQueryDetailsResp.ImagePathInfo> imgPathList;
    private InputMethodManager imm;

    /**
     * isClick records which button opened the popup: 0 for add to cart and 1 for buy now.
     * isChoosed becomes true on the first specification check.
     */
    private int isClick = 0;
    private boolean isChoosed = false;
    private String logoPath;

    /**
     * Routes taps from the page buttons and the popup's controls by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows window = new TitleBarPopWindows(getContext());
                window.setPopupWidowDropDown(v);
                break;
            case R.id.good_detail_pop_imageview:
                popWindow.dismiss();
                break;
            // Decreases only when the text is non-empty, not "1" and above the start number.
            // Otherwise it shows the start-number toast. Example: with start number 2, "3" becomes
            // "2", while "2" only shows the toast. The cursor moves to the end of the new text.
            case R.id.order_less:
                if (baseInfo == null) {
                    return;
                }
                LogUtils.I("TAG","StartNum=="+baseInfo.getStartNum());
                LogUtils.I("TAG","MaxNum=="+baseInfo.getMaxNum());
                if(!numcontent.getText().toString().isEmpty() && !numcontent.getText().toString().equals("1") && Integer.valueOf(numcontent.getText().toString()) > baseInfo.getStartNum()){
                    String num_reduce = (Integer.valueOf(numcontent.getText().toString()) - 1) + "";
                    numcontent.setText(num_reduce);
                    numcontent.setSelection(num_reduce.length());
                } else {
                    Toast.makeText(GoodsDetailMessageActivity2.this, "购买数量不能低于起售数量:" + baseInfo.getStartNum(), Toast.LENGTH_SHORT).show();
                }
                break;
            // Below the max, it adds one. At or above the max, it shows the limit toast and writes
            // the max. An empty field becomes "1". Example: with max 5, "4" becomes "5", and "5"
            // stays "5" with the toast.
            case R.id.order_more:
                if (baseInfo == null) {
                    return;
                }
                if (numcontent.getText().toString() != null && !numcontent.getText().toString().isEmpty()) {
                    if( Integer.valueOf(numcontent.getText().toString()) < baseInfo.getMaxNum()){
                        String num_add = (Integer.valueOf(numcontent.getText().toString()) + 1) + "";
                        numcontent.setText(num_add);
                        numcontent.setSelection(num_add.length());
                    } else {
                        Toast.makeText(GoodsDetailMessageActivity2.this, "限购数量最多不超过" + baseInfo.getMaxNum(), Toast.LENGTH_SHORT).show();
                        numcontent.setText(baseInfo.getMaxNum() + "");
                        numcontent.setSelection(numcontent.getText().toString().length());
                    }
                } else {
                    String num_add = "1";
                    numcontent.setText(num_add);
                    numcontent.setSelection(num_add.length());
                }
                break;
            // isNeedFirstLogin may start a base info request. If baseInfo is still null here, the
            // tap only logs and returns, and the user must confirm again. imm is non-null only
            // after popupInputMethodWindow has run.
            case R.id.good_detail_pop_sure:
                if (!isNeedFirstLogin()) {
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(numcontent.getWindowToken(), 0);
                    }
                    String buyNum = numcontent.getText().toString();
                    if(baseInfo == null){
                        LogUtils.E("NSB02", "baseInfo == null");
                        return;
                    }
                    if (buyNum != null && !buyNum.isEmpty()) {
                        // The checks run in order: start number, max number, then the stock of
                        // curGoodsStandard. Example: with start 1, max 10 and stock 3, "4" passes
                        // the first two and stops at "库存不足！".
                        if( Integer.valueOf(buyNum) < baseInfo.getStartNum()){
                            Toast.makeText(GoodsDetailMessageActivity2.this, "购买数量不能低于起售数量:" + baseInfo.getStartNum(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (Integer.valueOf(buyNum) > baseInfo.getMaxNum()) {
                            Toast.makeText(GoodsDetailMessageActivity2.this, "限购数量最多不超过" + baseInfo.getMaxNum(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(Integer.valueOf(buyNum) > curGoodsStandard.getCurrentsalenum()){
                            ToastUtils.show(getContext(), "库存不足！");
                            return;
                        }

                        // isClick was set by the add or buy button that opened this popup.
                        if (isClick == 0) {
                            //添加购物车走的东西
                            AddCartOpertion(buyNum);
                        } else {
                            buyNowOpertion(buyNum);
                        }
                    } else {
                        ToastUtils.show(getContext(), "请输入购买数量！");
                    }
                }
                break;
            // Only logged-in users can open the popup. The mode is stored before showing it so
            // that confirm takes the matching path.
            case R.id.good_fixed_page_add:
                if (!isNeedFirstLogin()) {
                    isClick = 0;
                    showPopup(v);
                }
                break;
            case R.id.good_fixed_page_buy:
                if (!isNeedFirstLogin()) {
                    isClick = 1;
                    showPopup(v);
                }
                break;
            // Returns when there is neither a seller id nor a nickname. Otherwise it opens a goods
            // chat with the shop name, goods id and name, the first gallery image or null, and
            // standard 0's price and name.
            case R.id.goods_detail_chatting:
                if(userId == null && (nickName == null || nickName.equals(""))){
                    return;
                }
                ImUtil.getInstall().chatByGoods(getContext()
                        ,getContext().getApplicationInfo().packageName
                        , userId
                        ,shopfullname
                        ,goodid
                        ,goodsname
                        , imgPathList == null || imgPathList.isEmpty() ? null : imgPathList.get(0).getImgpath()
                        , standardList.get(0).getPrice()
                        ,standardList.get(0).getName()
                        , false);
                break;
            case R.id.good_detail_go:
                Intent intent = new Intent(getContext(), ShopDetailActivity2.class);
                intent.putExtra("id",shopid);
                startActivity(intent);
                break;
            case R.id.tv_html:
                changeCurrentTab(HTML);
                break;
            case R.id.tv_comments:
                changeCurrentTab(COMMENTS);
                break;
        }
    }

    /**
     * Stores the checked button's text in standard, which buyNowOpertion matches by name. It then
     * finds the checked child's position. Because buttons are given their index as id, this
     * position equals checkedId. The price and stock texts are then updated from that standard.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        isChoosed = true;
        RadioButton tempButton = (RadioButton) group.findViewById(checkedId);
        standard = tempButton.getText().toString();
        int index = 0;
        if(mRadioGroup != null|| mRadioGroup.getChildCount() > 0 ){
            int count = mRadioGroup.getChildCount();
            for(int i = 0;i < count;i++){
                if(mRadioGroup.getChildAt(i).getId() == checkedId){
                    index = i;
                }
            }
        }
        curGoodsStandard = getSelGoodsStandard(index);
        if(curGoodsStandard != null) {
            goodprice.setText(NumberFormatUtils.MoneyFormat(curGoodsStandard.getPrice()));
            salenumber.setText("当前库存：" + String.valueOf(curGoodsStandard.getCurrentsalenum()));
        }
    }

    /**
     * Returns null when no standards are loaded, which leaves the price and stock texts unchanged.
     */
    private GoodsSaveReq.GoodsStandard getSelGoodsStandard(int index){
        if (standards == null || standards.isEmpty() || standards.size() < index)
            return null;

        return standards.get(index);
    }
    private void setImagePathInfo(List<GoodsQueryDetailsResp.ImagePathInfo> imgPathList) {
        this.imgPathList = imgPathList;
    }
    /**
     * Requires a checked specification. It uses curGoodsStandard's id or, when that is null,
     * standard 0's. Users who own the shop get a toast instead of a request. On a successful
     * reply, the popup closes and a toast confirms the add.
     */
    private void AddCartOpertion(String buyNum) {
        ShopCartAddReq req = new ShopCartAddReq();
            if (isChoosed == true) {
                if (curGoodsStandard != null)
                    req.setStandardId(curGoodsStandard.getId());
                else
                    req.setStandardId(standards.get(0).getId());
                if (UserUtils.isOwnerShop(shopid)) {
                    ToastUtils.show(getContext(), "商户不能购买自己的商品！");
                } else {
                    req.setGoodsnum(Integer.valueOf(buyNum));
                    req.setGoodsid(goodid);
                    req.setGoodsname(goodsname);
                    req.setShopid(shopid);
                    HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartAddResp>() {
                        @Override
                        public void onSuccess(ShopCartAddResp result) {
                            if (HttpErrorUtil.processHttpError(GoodsDetailMessageActivity2.this.getContext(), result)) {
                                Toast.makeText(GoodsDetailMessageActivity2.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
                                popWindow.dismiss();
                            }
                        }

                        @Override
                        public void onFinished() {

                        }

                    });
                }
            } else {
                ToastUtils.show(getContext(), "请选择产品的规格");
            }
    }


    /**
     * Owners of the shop get a toast instead. The standard id and price are found by comparing the
     * checked button's text with each standard's name, so with duplicate names the first match
     * wins. buyNum was read before the field is reset to "1", so the order carries the user's
     * quantity. The filled item is passed as a serializable extra, with isSingle set to true.
     */
    private void buyNowOpertion(String buyNum) {
        if(UserUtils.isOwnerShop(shopid))
            ToastUtils.show(getContext(), "商户不能购买自己的商品！");
        else{
            if(isClick ==1){
                numcontent.setText("1");
                int i;
                if(isChoosed == true){
                    for (i = 0; i < standards.size(); i++) {
                        int standardid = standards.get(i).getId();

                        if(standard.equals(standards.get(i).getName())){
                            goodscontent.setStandardId(standardid);
                            goodscontent.setGoodsPrice(standards.get(i).getPrice());
                            break;
                        }
                    }
                } else{
                    ToastUtils.show(getContext(), "请选择产品的规格");
                }
                goodscontent.setBuyNum(Integer.valueOf(buyNum));
                goodscontent.setGoodsId(BigDecimal.valueOf(goodid));
                goodscontent.setNumNuit("");
                goodscontent.setShopLogo(logoPath);
                goodscontent.setShopName(shopfullname);
                goodscontent.setGoodsName(goodsname);
                goodscontent.setShopId(shopid);
                if(imgPathList!=null && imgPathList.size() >0){
                    goodscontent.setImagePath(imgPathList.get(0).getImgpath());
                    LogUtils.I("GoodsDetailMessageActivity2","-----imgPath="+imgPathList.get(0).getImgpath());
                }
                popWindow.dismiss();
                LogUtils.I("GoodsDetailMessageActivity2","-----goodscontent="+goodscontent);
                Intent intent = new Intent(GoodsDetailMessageActivity2.this, OrderPayActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("goodscontent", goodscontent);
                b.putBoolean("isSingle", true); //boolean类型
                intent.putExtras(b);
                startActivity(intent);
            }
        }
    }
    /**
     * Returns true and opens the login screen when no user is stored. Otherwise it returns false
     * and, if needed, starts the base info request, whose result arrives asynchronously.
     */
    private boolean isNeedFirstLogin() {
        boolean ret = true;
        LoginResp userinfo =  UserDaoUtil.getUser();
        if (userinfo == null) {
            Toast.makeText(GoodsDetailMessageActivity2.this,"请先登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(GoodsDetailMessageActivity2.this, LoginActivity.class);
            startActivity(intent);
        } else {
            ret = false;
            if(baseInfo == null){
                getGoodsBaseInfo( getIntent().getIntExtra("goodid", -1));
            }
        }
        return ret;
    }

    /**
     * Retry: it shows the tip again while still offline, and otherwise reloads everything through
     * loadData.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        tipDialogFragment.dismiss();
        if (!AppUtil.isNetworkAvailable(this)) {
            tipDialogFragment.show(getSupportFragmentManager(), "tipDialogFragment");
        } else {
            loadData();
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialogFragment) {
        finish();
    }

    /**
     * Opens Wi-Fi settings. On API levels above 10 it uses the settings action, and below that an
     * explicit wireless-settings component. The activity finishes only when some activity can
     * handle the intent.
     */
    @Override
    public void onDialogNeutralClick(DialogFragment dialogFragment) {

        Intent intent;
        //判断手机系统的版本  即API大于10 就是3.0或以上版本
        if(Build.VERSION.SDK_INT>10){
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        }else{
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction(Intent.ACTION_VIEW);
        }
        if(intent.resolveActivity(getPackageManager())!=null){
            startActivity(intent);
            finish();
        }
    }
    /**
     * Closes the popup when coming back from the login, pay or settings screens, and its dismiss
     * listener restores the window alpha.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(popWindow != null) popWindow.dismiss();
    }
    /**
     * Created during activity construction, so its posts run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Posts to the main thread's next loop, obtains the input method manager into imm, and toggles
     * the soft keyboard. The confirm handler uses that same imm to hide the keyboard.
     */
    private void popupInputMethodWindow() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = (InputMethodManager) getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);

    }
}
