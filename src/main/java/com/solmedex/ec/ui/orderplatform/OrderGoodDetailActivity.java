/*
 * Shows one orderable item and lets the user change how many of it are in the cart. On launch it
 * reads a sale id and an item number from the launching intent and posts a detail query. The reply
 * fills in the name, price, stock, minimum quantity, cart quantity, order total, activity name,
 * coupon label, a square header image and a list of detail images. The quantity text view holds
 * the working count: every click parses it, and the plus and minus buttons post increase or
 * decrease requests whose success callbacks work out the new count and redraw it with the total. A
 * rejected or failed detail query closes the screen.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.xutils.common.Callback;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.CouponListItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.OrderNumberDecreaseReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberIncreaseReq;
import com.solmedex.ec.http.req.orderplatform.QueryGoodDetailReq;
import com.solmedex.ec.http.resp.orderplatform.OrderNumberIncreaseResp;
import com.solmedex.ec.http.resp.orderplatform.QueryGoodDetailResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialogfragment.CouponChoiceDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBarView mTitle;
    private TextView mGoodName;
    private TextView mGoodPrice;
    private TextView mGoodReserve;
    private TextView mGoodSale;
    private TextView mGoodQuantity;
    private TextView mGoodSettleAmount;

    private Button mDecrement;
    private Button mIncrement;
    private Button mReturnBtn;
    private Button mSettleBtn;
    private ImageView mGoodImage;
    private ScrollView sv_scrollview;
    private CommonListView mListView;
    /**
     * Item from the last accepted detail reply; null until one arrives, and the quantity
     * callbacks, the increment click and displayNumber all read from it.
     */
    private QueryGoodDetailResp.MallGoodDetailItem mGoodDetailItem;

    private ImageDetailAdapter mAdapter;
    /**
     * Coupons from the latest detail reply; the coupon row opens the chooser only when this holds
     * at least one entry.
     */
    private ArrayList<CouponListItem> couponLists;
    private TextView mGoodCouponName;
    private TextView mGoodActName;
    private View mCouponView;
    /**
     * Working copy of the cart count, re-read from the quantity text at the start of every click
     * and changed only inside the request callbacks.
     */
    private int goodNum;
    /**
     * Sale id taken from the intent extra, or -1 when the extra is absent; it is sent with the
     * detail, increase and decrease requests.
     */
    private int mGoodSaleId;
    private String mGoodNo;
    private TextView mGoodRemark;

    /**
     * Feeds the detail image list: each row is an image drawn at full screen width with an
     * optional caption above or below it, as the row layout places it.
     */
    class ImageDetailAdapter extends BaseAdapter{
        private Context context;
        private List<QueryGoodDetailResp.ImageDetailItem> mImageDetailItem;

        public ImageDetailAdapter(Context context){
            this.context = context;
        }

        /**
         * Swaps in the new list and redraws; a null list shows no rows because getCount then
         * returns 0.
         */
        public void setmImageDetailItem(List<QueryGoodDetailResp.ImageDetailItem> imageDetailItem) {
            this.mImageDetailItem = imageDetailItem;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mImageDetailItem==null ? 0 : mImageDetailItem.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the tag, so the inflate and both lookups run only for a
            // fresh row.
            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(context,R.layout.item_view_image_detail,null);
                holder.mPhoto = (ImageView) convertView
                        .findViewById(R.id.iv_image);
                holder.mText = (TextView) convertView.findViewById(R.id.tv_disc);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The caption is shown only when the item and its remark are non-null and non-empty;
            // otherwise it is set to GONE so a recycled row drops the caption of the item it
            // showed before.
            if (mImageDetailItem.get(position) != null && mImageDetailItem.get(position).getRemark() != null && !mImageDetailItem.get(position).getRemark().isEmpty()) {
                holder.mText.setVisibility(View.VISIBLE);
                holder.mText.setText(mImageDetailItem.get(position).getRemark());
            } else {
                holder.mText.setVisibility(View.GONE);
            }
            // Screen width is measured for each row, and the image starts as a width by width
            // square until its bitmap arrives.
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            final int mScreenWidth = metric.widthPixels;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    mScreenWidth, mScreenWidth);
            holder.mPhoto.setLayoutParams(lp);
            if(mImageDetailItem!=null&&mImageDetailItem.get(position)!=null){
                String imgdex = mImageDetailItem.get(position).getImgpath();
                // With no path the row keeps the square size and starts no load.
                if(imgdex == null){
                    return convertView;
                }
                // Removes a resize segment only when it names the current screen width. For
                // example, on a 1080-pixel screen "resize_1080x1080/b2bgoods" becomes "b2bgoods".
                // A segment for any other size is left unchanged.
                String newStr = imgdex.replace("resize_" + mScreenWidth + "x" + mScreenWidth + "/b2bgoods", "b2bgoods");
                // A final copy of the holder for the callback; the callback resizes whichever row
                // this view is bound to when the load finishes.
                final ViewHolder loadHolder = holder;
                x.image().bind(holder.mPhoto, newStr,new Callback.CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                        if(result!=null){
                            Bitmap bitmap = ((BitmapDrawable)result).getBitmap();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Keeps the bitmap's aspect ratio at full screen width. For a
                            // 1080-pixel screen and a 540x720 bitmap, setHeight = 1080*720/540 =
                            // 1440. The multiplication comes first so the integer division does
                            // not cut the ratio down to a whole number.
                            int setHeight = mScreenWidth*height/width;
                            LogUtils.I("NSB02", "width = " + width + ", height = " + height + ", setHeight = " + setHeight);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth,setHeight);
                            loadHolder.mPhoto.setLayoutParams(params);
                            loadHolder.mPhoto.setImageBitmap(bitmap);
                            // Resizing rows after the load shifts the content, so the view goes
                            // back to the top.
                            sv_scrollview.scrollTo(0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

            }
            return convertView;
        }

        class ViewHolder {
            ImageView mPhoto;
            TextView mText;
        }
    }
    /**
     * Stores the item and refreshes the header fields; a null item is stored but leaves the views
     * as they were.
     */
    public void  setmGoodDetailItem(QueryGoodDetailResp.MallGoodDetailItem detailItem){
        mGoodDetailItem = detailItem;
        if(mGoodDetailItem!=null){
            updateGoodData(mGoodDetailItem);
        }
    }
    /**
     * The parameter shadows the field of the same name; callers pass the field itself.
     */
    private void updateGoodData(QueryGoodDetailResp.MallGoodDetailItem mGoodDetailItem) {
        mGoodName.setText(mGoodDetailItem.getGoodsname());
        mGoodPrice.setText(NumberFormatUtils.MoneyFormat(mGoodDetailItem.getPrice().doubleValue()));
        // A stock of -1 is shown with the unlimited label, and any other value is shown as the
        // number.
        if(mGoodDetailItem.getStocknum()==-1){
            mGoodReserve.setText("库存：无限制");
        } else {
            mGoodReserve.setText("库存：" + mGoodDetailItem.getStocknum());
        }
        // The remark is hidden when it is null or empty.
        if(TextUtils.isEmpty(mGoodDetailItem.getGoodsremark())){
            mGoodRemark.setVisibility(View.GONE);
        } else {
            mGoodRemark.setVisibility(View.VISIBLE);
            mGoodRemark.setText(mGoodDetailItem.getGoodsremark());
        }

        mGoodSale.setText("起售数量："+mGoodDetailItem.getMinnum()+"/"+ LoadDefaultAppData.getNameByCode(mGoodDetailItem.getGoodunit()));
        // The cart count is written as a bare integer because onClick parses this exact text.
        mGoodQuantity.setText("" + mGoodDetailItem.getCarnum());
        setImageHeight(mGoodDetailItem.getIndeximg());
        // Total = price times cart count, for example 12.5 times 4 gives 50, formatted with
        // NumberFormat after a yuan sign. Later redraws in displayNumber use MoneyFormat instead.
        mGoodSettleAmount.setText("订单金额:\n ￥" +
                NumberFormatUtils.NumberFormat(mGoodDetailItem.getPrice().doubleValue() * mGoodDetailItem.getCarnum()));
    }

    /**
     * Only the first activity is shown. A null or empty list leaves the label untouched, and a
     * first entry with an empty name shows the no-activity text.
     */
    private void updateActData(List<QueryGoodDetailResp.ActListItem> actListItems) {
        if(actListItems==null||actListItems.isEmpty()){
            return;
        }
        QueryGoodDetailResp.ActListItem actListItem = actListItems.get(0);
        String actName = actListItem.getName();
        if(TextUtils.isEmpty(actName)){
            mGoodActName.setText("暂无活动");
        } else {
            mGoodActName.setText(actName);
        }
    }

    /**
     * Entry point. The extra keys must match the ones loadData reads, and SINGLE_TOP stops a
     * second copy from being stacked when this screen is already on top.
     */
    public static void startActivity(Context context,int goodId,String goodNo){
        Intent intent = new Intent(context,OrderGoodDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("goodSaleId",goodId);
        intent.putExtra("goodNo",goodNo);
        context.startActivity(intent);
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_good_detail;
    }

    @Override
    protected void findView() {
        mTitle = (TitleBarView) $(R.id.title_tbv);
        mGoodName = (TextView) $(R.id.good_name_textview);
        mGoodPrice = (TextView) $(R.id.good_price_tv);
        mGoodReserve = (TextView) $(R.id.good_number_reserve);
        mGoodSale = (TextView) $(R.id.good_number_sale);
        mGoodQuantity = (TextView) $(R.id.quantity_number);
        mGoodSettleAmount = (TextView) $(R.id.good_detail_refund);
        mDecrement = (Button) $(R.id.good_decrement);
        mIncrement = (Button) $(R.id.good_increment);
        mReturnBtn = (Button) $(R.id.good_detail_return);
        mSettleBtn = (Button) $(R.id.good_detail_settle);
        mGoodImage = (ImageView) $(R.id.good_background_image);
        mListView = (CommonListView) $(R.id.good_image_detail_listview);
        mGoodCouponName = (TextView) $(R.id.coupon_content);
        mGoodActName = (TextView) $(R.id.act_content);
        mCouponView = (View) $(R.id.good_detail_coupon);
        mGoodRemark = (TextView) $(R.id.good_remark);
        sv_scrollview = (ScrollView) $(R.id.sv_scrollview);
        // The adapter is attached before any data exists, so the list shows no rows until the
        // detail reply arrives.
        mAdapter = new OrderGoodDetailActivity.ImageDetailAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(this);
        mDecrement.setOnClickListener(this);
        mIncrement.setOnClickListener(this);
        mReturnBtn.setOnClickListener(this);
        mSettleBtn.setOnClickListener(this);
        mCouponView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        mTitle.setTitle("商品详情");
        mTitle.setBackground(getResources().getColor(
                R.color.color_head_top_title));
        mTitle.setTitleTextColor(getResources()
                .getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setLeftImage(R.drawable.back_selector);
        // The id defaults to -1 when the launching intent carries no such extra.
        mGoodSaleId = getIntent().getIntExtra("goodSaleId",-1);
        mGoodNo = getIntent().getStringExtra("goodNo");
        getGoodDetails();
    }

    /**
     * The loading dialog is shown here and dismissed in onFinished, which runs after success or
     * error alike.
     */
    private void getGoodDetails() {
        getLoadingDialog().show();
        QueryGoodDetailReq url = new QueryGoodDetailReq();
        url.setGoodsno(mGoodNo);
        url.setGoodssaleid(mGoodSaleId);
        HttpUtil.postByUser(url,new HttpBaseCallback<QueryGoodDetailResp>(){
            @Override
            public void onSuccess(QueryGoodDetailResp result) {
                // When processHttpError accepts the reply, the screen is filled; when it rejects
                // it, the screen closes.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    QueryGoodDetailResp.MallGoodDetailItem mallGoodDetailItem = result.getData();
                    // A reply with no data payload leaves the screen empty but open.
                    if(mallGoodDetailItem!=null){
                        setmGoodDetailItem(mallGoodDetailItem);
                        // Runs after the item is stored, so the coupon and activity labels reflect
                        // the same reply as the header fields.
                        setData(result);
                        mAdapter.setmImageDetailItem(mallGoodDetailItem.getDetailList());
                        sv_scrollview.scrollTo(0,0);
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                finish();
            }

            @Override
            public void onFinished() {
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * Draws the header image as a square at screen width; a null path leaves it unbound and at its
     * layout size.
     */
    private void setImageHeight(String img){
        if(img==null){
            return;
        }
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int mScreenWidth = metric.widthPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                mScreenWidth, mScreenWidth);
        mGoodImage.setLayoutParams(lp);
        x.image().bind(mGoodImage, img);
    }
    @Override
    public void onClick(View v) {
        // Parsed on every click, including the return and title buttons, so the quantity text must
        // always hold an integer written by updateGoodData or displayNumber.
        goodNum = Integer.parseInt(mGoodQuantity.getText().toString());
        switch (v.getId()) {
            case R.id.good_decrement:
                // At a count of zero the decrease request is not sent and the dialog stays hidden.
                if (goodNum <= 0) {
                    ToastUtils.show(getContext(), "商品数量不能在少了！");
                    break;
                }
                getLoadingDialog().show();
                decreamNumber();
                break;
            case R.id.good_increment:
                // A stock of 0 does nothing. A stock of -1 (unlimited) or any positive stock posts
                // an increase. Any other negative value shows the shortage toast.
                if (mGoodDetailItem.getStocknum() != 0) {
                    if (mGoodDetailItem.getStocknum() == -1 || mGoodDetailItem.getStocknum() > 0) {
                        getLoadingDialog().show();
                        addtionNumber();
                    } else {

                        ToastUtils.show(getContext(), "商品库存数量不足！");
                    }
                }
                break;
            case R.id.good_detail_coupon:
                if (couponLists != null && !couponLists.isEmpty()) {
                    popCouponChoice();
                }
                break;
            case R.id.good_detail_return:
                finish();
                break;
            case R.id.good_detail_settle:
                // Settling needs at least one item in the cart; the confirm screen is opened with
                // a null second argument.
                if (goodNum <= 0) {
                    ToastUtils.show(getContext(),"没有添加商品哦！");
                    break;
                }
                MallConfirmOrderActivity.startActivity(getContext(), null);
                break;
            // The title bar's back image, registered through setLeftClick, also closes the screen.
            case R.id.title_left_imageview:
                finish();
        }
    }

    private void NotifyMainActi(){
        Intent intent = new Intent("com.solmedex.ec.gotogood");
        sendBroadcast(intent);
    }

    private void popCouponChoice() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("CouponChoiceDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }
        // Opens the chooser with the current coupon list under the same tag that the lookup above
        // searches for.
        CouponChoiceDialogFragment.getInstance(couponLists).show(fm,"CouponChoiceDialogFragment");
    }

    /**
     * 减少商品数量
     */
    private void decreamNumber(){
        OrderNumberDecreaseReq decreaseReq = new OrderNumberDecreaseReq();
        decreaseReq.setSaleid(mGoodSaleId);
        HttpUtil.postByUser(decreaseReq, new HttpBaseCallback<OrderNumberIncreaseResp>() {

            @Override
            public void onSuccess(OrderNumberIncreaseResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // When the count equals the minimum, a decrease drops it to 0 instead of going
                    // below the minimum. With a minimum of 5, a count of 5 becomes 0 and a count
                    // of 7 becomes 6. The count is changed only after the server accepts the
                    // request.
                    if(mGoodDetailItem.getMinnum() != null && mGoodDetailItem.getMinnum() == goodNum){
                        goodNum = 0;
                    } else {
                        goodNum-=1;
                    }
                    displayNumber(goodNum);
                }
            }

            @Override
            public void onFinished() {
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * 添加商品数量
     */
    private void addtionNumber(){
        OrderNumberIncreaseReq increaseReq = new OrderNumberIncreaseReq();
        increaseReq.setSaleids(mGoodSaleId);
        HttpUtil.postByUser(increaseReq, new HttpBaseCallback<OrderNumberIncreaseResp>() {

            @Override
            public void onSuccess(OrderNumberIncreaseResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // If the minimum is null, negative, 0 or 1, the count goes up by one. If the
                    // minimum is above 1, a count below it jumps straight to the minimum and a
                    // count at or above it goes up by one. With a minimum of 5, 0 becomes 5 and 5
                    // becomes 6.
                    if (mGoodDetailItem.getMinnum() != null && mGoodDetailItem.getMinnum() >= 0) {
                        if (mGoodDetailItem.getMinnum() <= 1) {
                            goodNum += 1;
                        } else {
                            if(goodNum >= mGoodDetailItem.getMinnum()){
                                goodNum += 1;
                            } else {
                                goodNum = mGoodDetailItem.getMinnum();
                            }

                        }
                    } else {
                        goodNum += 1;
                    }
                    displayNumber(goodNum);
                }
            }

            @Override
            public void onFinished() {
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * Redraws the count and the total as num times price through MoneyFormat, so it needs the
     * stored item to be non-null.
     */
    private void displayNumber(int num){
        mGoodQuantity.setText("" + num);
        mGoodSettleAmount.setText("订单金额:\n " + NumberFormatUtils.MoneyFormat(num * mGoodDetailItem.getPrice().doubleValue()));
    }

    /**
     * Sets the coupon label from the list size and keeps the list for the chooser, then updates
     * the activity label.
     */
    public void setData(QueryGoodDetailResp data) {
        List<QueryGoodDetailResp.ActListItem> actListItems = data.getActList();
        couponLists = data.getCouponList();
        if(couponLists!=null && !couponLists.isEmpty()){
            mGoodCouponName.setText("领取优惠劵");
        } else {
            mGoodCouponName.setText("暂无优惠劵");
        }
        updateActData(actListItems);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP:
        }
        // Every key, back included, goes on to the default handling.
        return super.onKeyDown(keyCode, event);

    }
}
