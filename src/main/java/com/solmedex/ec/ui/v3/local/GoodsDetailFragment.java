/*
 * Shows the main detail page of one goods item: an image banner, prices for the current user type,
 * shop info, the most recent comment, and a column of full-width description images. The host
 * activity passes the model in through setGoodsData, and refreshUI then fills every view and
 * starts the comment request, the description image loads and the banner setup. Scrolling reports
 * which tab, description or comments, the host activity should highlight, and the host can call
 * scrollToComment and scrollToTop to jump. Comment images are fetched in full size only on the
 * first tap, then kept in currentCommentImgs and shared with the pager dialog through imgAdapter.
 */
package com.solmedex.ec.ui.v3.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ad.ConvenientBanner;
import com.app.ad.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.ImagePagerAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.v2.MyCouponModel;
import com.solmedex.ec.bean.v3.CItem;
import com.solmedex.ec.bean.v3.GoodsDescript;
import com.solmedex.ec.bean.v3.GoodsDetailWebModel;
import com.solmedex.ec.bean.v3.GoodsGallery;
import com.solmedex.ec.bean.v3.GoodsStandardModel;
import com.solmedex.ec.bean.viewDojo.impl.BaseAD;
import com.solmedex.ec.file.FileUtils;
import com.solmedex.ec.http.NetworkImageHolderView2;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsCommentQueryReq;
import com.solmedex.ec.http.req.goods.v3.GoodsQureyCommentImgReq;
import com.solmedex.ec.http.resp.goods.GoodsCommentQueryResp;
import com.solmedex.ec.http.resp.goods.v3.GoodsQueryCommentImgResp;
import com.solmedex.ec.ui.goods.GoodsListCommentActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.v3.market.GalleryActivity;
import com.solmedex.ec.utils.DateUtil;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.dialog.DialogImagePager;
import com.solmedex.ec.view.scroll.SmartScrollView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends BaseFragment implements View.OnClickListener {

    private ConvenientBanner goods_ad;
    private TextView goods_name;
    private TextView goods_remark;
    private TextView goods_price;
    private TextView goodsPriceType;
    private TextView goodsOriginPrice;
    private ImageView shop_pic; // 店铺头像
    private TextView shop_name;
    private RelativeLayout goods_standar; // 选择规格
    private RelativeLayout goods_coupon; // 优惠券
    private RelativeLayout rl_goto_shop; //进入店铺
    private TextView coupon_text;
    private LinearLayout ll_comment; // 最后评论
    private RelativeLayout rl_comment; // 跳转评论列表
    private LinearLayout ll_img_list; // 详细图片列表
    private SmartScrollView scroll;

    /**
     * Set in loadLayout; setGoodsData and the scroll methods check it so they do not touch views
     * before the layout is requested.
     */
    private boolean init = false; // 是否初始化完成

    /**
     * Holds the model passed to setGoodsData; requestServer, refreshUI and the click handlers all
     * read it and do nothing when it is null.
     */
    private GoodsDetailWebModel goodsInfo;

    /**
     * Used to post scroll jumps so they run after any pending layout pass has placed the views.
     */
    private Handler handler = new Handler();

    private TextView tv_comment_count;

    private LinearLayout ll_comment_score; // 评论分数
    private ImageView head_pic; // 评论用户头像
    private TextView name; // 评论用户名字
    private TextView date; // 评论时间
    private TextView comment; // 评论内容
    private LinearLayout image_list; // 评论图片列表

    private DialogImagePager picDialog;
    private ImagePagerAdapter imgAdapter;

    /**
     * Full-size images of the shown comment; stays null until the first image tap loads it, and is
     * then reused for every later tap.
     */
    private List<CItem> currentCommentImgs;

    @Override
    protected int loadLayout() {
        init = true;
        return R.layout.fragment_goods_detail_v3;
    }

    @Override
    protected void findView(View view) {

        goods_ad = $(R.id.goods_ad);
        // The banner height is set to the screen width value, so the banner is square, for example
        // 1080 by 1080 on a 1080-pixel-wide screen.
        int width = (int) (ApplicationUtil.getApkInfo(getActivity()).width / 1.0f);
        LinearLayout.LayoutParams ad_lay = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, width);
        goods_ad.setLayoutParams(ad_lay);


        goods_price = $(R.id.goods_price);
        goods_name = $(R.id.goods_name);
        goods_remark = $(R.id.goods_remark);

        shop_pic = $(R.id.shop_pic);
        shop_name = $(R.id.shop_name);
        goods_standar = $(R.id.goods_standar);
        goods_coupon = $(R.id.goods_coupon);
        rl_goto_shop = $(R.id.rl_goto_shop);
        coupon_text = $(R.id.coupon_text);
        ll_comment = $(R.id.ll_comment);
        rl_comment = $(R.id.rl_comment);
        tv_comment_count = $(R.id.tv_comment_count);

        ll_comment_score = $(R.id.ll_comment_score);
        head_pic = $(R.id.head_pic);
        name = $(R.id.name);
        date = $(R.id.date);
        comment = $(R.id.comment);
        image_list = $(R.id.image_list);


        scroll = $(R.id.scroll);
        ll_img_list = $(R.id.ll_img_list);
        // One adapter is shared by both the comment image pager dialog and the image tap handlers,
        // which swap its data before each show.
        imgAdapter = new ImagePagerAdapter(getActivity());

        goodsPriceType = $(R.id.goods_price_type);
        goodsOriginPrice = $(R.id.goods_orgin_price);
    }

    @Override
    protected void regListener() {
        goods_standar.setOnClickListener(this);
        goods_coupon.setOnClickListener(this);
        rl_goto_shop.setOnClickListener(this);
        rl_comment.setOnClickListener(this);

        scroll.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {

            }

            @Override
            public void onScrolledToTop() {

            }

            // Picks the tab that matches the scroll offset: description by default, comments once
            // y reaches the top of the comment block, or the top of the image list when the
            // comment block is hidden, the same targets scrollToComment uses.
            @Override
            public void onScrollChange(int y) {
                int currentItem = GoodsDetailMessageActivity3.HTML;
                if (ll_comment.getVisibility() != View.GONE) {
                    if (y >= ll_comment.getY())
                        currentItem = GoodsDetailMessageActivity3.COMMENTS;
                } else {
                    if (y >= ll_img_list.getY())
                        currentItem = GoodsDetailMessageActivity3.COMMENTS;
                }

                ((GoodsDetailMessageActivity3) getActivity()).changeCurrentTab(currentItem);

            }
        });
    }

    /**
     * Reloads only the latest comment and the banner; prices, names and description images are
     * left as they are.
     */
    @Override
    public void requestServer() {

        if (goodsInfo != null) {
            getCommentData(goodsInfo.getId());
            loadADInfo(goodsInfo.getGalleryList());
        }

    }

    @Override
    protected void loadData() {
        refreshUI();
    }

    /**
     * A null model hides the coupon row; a non-null model only sets its text and does not change
     * its visibility.
     */
    public void refreshCoupon(MyCouponModel model) {
        if(model == null) {
            goods_coupon.setVisibility(View.GONE);
        } else {
            coupon_text.setText(model.getName());
        }
    }

    /**
     * Fills all views from goodsInfo; the first standard in the list sets the price, so the
     * standard list must have at least one entry.
     */
    private void refreshUI() {
        if (goodsInfo != null) {
            GoodsStandardModel gsm = goodsInfo.getStandardList().get(0);

            BigDecimal price = gsm.getFinalPrice();
            goodsPriceType.setVisibility(View.GONE);
            goodsOriginPrice.setVisibility(View.GONE);

            // Staff pricing is checked before VIP pricing, so a user matching both sees the
            // employee price. Either way the regular final price moves to the origin-price line
            // with its label and the special price takes the main line.
            if(UserUtils.isStaff()) {
                goodsOriginPrice.setVisibility(View.VISIBLE);
                goodsOriginPrice.setText("小满价:" + NumberFormatUtils.MoneyFormat(price));
                price = gsm.getEmployeePrice();
                goodsPriceType.setVisibility(View.VISIBLE);
                goodsPriceType.setText("员工专享价");
            } else if(UserUtils.isVip()) {
                goodsOriginPrice.setVisibility(View.VISIBLE);
                goodsOriginPrice.setText("小满价:" + NumberFormatUtils.MoneyFormat(price));
                price = gsm.getMicrouPrice();
                goodsPriceType.setVisibility(View.VISIBLE);
                goodsPriceType.setText("微商专享价");
            }

            String f_price = NumberFormatUtils.MoneyFormat(price);
            goods_price.setText(f_price);

            goods_name.setText(goodsInfo.getName());
            goods_remark.setText(goodsInfo.getDescript());
            String logo = goodsInfo.getLogoPath();
            if(StringUtils.isEmpty(logo))
                logo = goodsInfo.getLogoPath();
            Glide.with(getActivity()).load(logo).into(shop_pic);
            shop_name.setText(goodsInfo.getShopname());

            tv_comment_count.setText("(" + goodsInfo.getCommentTotal() + ")");

            getCommentData(goodsInfo.getId());

            refreshImgList(convert(goodsInfo.getDescriptList()));

            loadADInfo(goodsInfo.getGalleryList());

        }

    }

    /**
     * 刷新商品图文详情图片列表
     */
    private void refreshImgList(final List<CItem> srcList) {
        // Clears the old views first so a repeated refresh does not append a second copy of the
        // images.
        ll_img_list.removeAllViews();

        for (int i = 0; i < srcList.size(); i++) {
            final int finalI = i;
            final ImageView iv = new ImageView(getActivity());

            CItem item = srcList.get(i);
            final Context context = getActivity();
            if (!StringUtils.isEmpty(item.getValue())) {
                int w = ApplicationUtil.getApkInfo(context).width;
                int h = ApplicationUtil.getApkInfo(context).height;
                // Images are requested at width 700 with a height scaled to the screen ratio; on a
                // 1080 by 1920 screen realH is 1920 * 700 / 1080, which is 1244 after integer
                // division.
                int realW = 700;
                int realH = h * realW / w;

                String url = item.getValue();
                String p = FileUtils.getPathByName(item.getName());
                // A file saved under the item name by an earlier load is used before the network
                // path.
                if (!new File(p).exists()) {
                    p = StringUtils.getOSSImgPath(url, realW);
                }
                // Glide caching is turned off because the loaded bitmap is written to a local file
                // below, and that file is used on the next load.
                RequestOptions ro = new RequestOptions()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(realW, realH)
                        .fitCenter()
                        .placeholder(R.drawable.icon_default);

                Glide.with(context)
                        .asBitmap()
                        .load(p)
                        .apply(ro)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Scales the image to the full screen width while keeping its
                                // ratio; a 700 by 1400 bitmap on a 1080-wide screen becomes 1080
                                // by 2160.
                                int rw = ApplicationUtil.getApkInfo(context).width;
                                LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(rw, (int) ((1.0d * rw * resource.getHeight()) / resource.getWidth()));
                                ivParam.gravity = Gravity.CENTER;
                                iv.setLayoutParams(ivParam);
                                iv.setImageBitmap(resource);
                                String name = srcList.get(finalI).getName();
                                // On a successful save the item value is changed to the local
                                // path, so the gallery opened by a tap shows the saved file.
                                boolean success = FileUtils.saveBitmap(resource, name);
                                if (success) {
                                    srcList.get(finalI).setValue(FileUtils.getPathByName(name));
                                }
                            }
                        });

                // 图片点击
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       GalleryActivity.startActivity(getActivity(), finalI, srcList, false);
                    }
                });
            }

            // Items with an empty value still add an empty ImageView with no image and no tap
            // handler, so positions stay aligned with srcList.
            ll_img_list.addView(iv);
        }
    }

    /**
     * Builds the description items with name and key both set to goodsid and id joined by an
     * underscore, for example goods 12 and item 5 give 12_5; this name is also the local cache
     * file name.
     */
    private List<CItem> convert(List<GoodsDescript> datas) {
        List<CItem> rt = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            String data = datas.get(i).getGoodsid() + "_" + datas.get(i).getId();
            rt.add(new CItem(data, datas.get(i).getIndeximg(), data));
        }
        return rt;
    }

    /**
     * Empty strings are skipped but the kept items keep their original index as name, so 3 strings
     * with the middle one empty give names 0 and 2.
     */
    private List<CItem> convertCommon(List<String> datas) {
        List<CItem> rt = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            if(StringUtils.isEmpty(datas.get(i)))
                continue;
            rt.add(new CItem(i + "", datas.get(i), i + ""));
        }

        return rt;
    }

    /**
     * Creates the dialog once, attached to the activity content root, and reuses it; the adapter
     * must hold its data before show is called.
     */
    private void showPic(final int index) {
        if (picDialog == null) {
            picDialog = DialogImagePager.newInstance((ViewGroup) getActivity().findViewById(android.R.id.content), imgAdapter);
        }
        picDialog.show(getActivity().getFragmentManager(), index);
    }

    /**
     * Stores the model and fills the views at once when the layout is already requested; otherwise
     * refreshUI reads the stored model when loadData runs later.
     */
    public void setGoodsData(GoodsDetailWebModel data) {
        goodsInfo = data;
        if (init) {
            loadData();
        }

    }

    /**
     * 加载头部广告栏
     */
    private void loadADInfo(List<GoodsGallery> datas) {
        // Each gallery entry becomes a banner item with only its image URL set.
        List<BaseAD> data = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            BaseAD b = new BaseAD();
            b.setImgUrl(datas.get(i).getImgpath());
            data.add(b);
        }

        //ConvenientBanner初始化
        goods_ad.setPages(new CBViewHolderCreator<NetworkImageHolderView2>() {
            @Override
            public NetworkImageHolderView2 createHolder() {
                return new NetworkImageHolderView2();
            }
        }, data).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(null)
                .setCanLoop(true);
    }

    /**
     * Fills the single comment block: avatar, masked user name, date, text, stars and up to as
     * many images as image_list has child views.
     */
    private void setCommentUI(final GoodsCommentQueryResp.CommentData data) {
        RequestOptions ro = new RequestOptions().placeholder(R.drawable.icon_user_default);
        Glide.with(getActivity()).load(data.getAvatar()).apply(ro).into(head_pic);
        name.setText(StringUtils.doSecret(data.getName()));

        String d = "未知";
        // The date is parsed only when it is numeric text and is otherwise shown as the unknown
        // text.
        if(StringUtils.isNumeric(data.getDate())) d = DateUtil.longToDateS(Long.parseLong(data.getDate()));
        date.setText(d);

        comment.setText(data.getContent());
        for (int i = 0; i < ll_comment_score.getChildCount(); i++) {
            ImageView stat = (ImageView) ll_comment_score.getChildAt(i);
            // Stars are lit by integer division of the score by 10, so a score of 45 lights 4
            // stars and 9 lights none.
            if (i < (data.getScore() / 10)) {
                stat.setImageResource(R.drawable.icon_star_select_v3);
            } else {
                stat.setImageResource(R.drawable.icon_star_normal_v3);
            }
        }

        if (data.getImgs().size() > 0) {
            image_list.setVisibility(View.VISIBLE);
            List<String> imgs = data.getImgs();
            for (int i = 0; i < imgs.size(); i++) {
                // Images beyond the number of existing child views are skipped.
                if(image_list.getChildCount() <= i) continue;
                final ImageView iv = (ImageView) image_list.getChildAt(i);
                Glide.with(getActivity()).load(imgs.get(i)).into(iv);
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the first fetch the cached list is reused; an empty fetched list
                        // makes later taps do nothing.
                        if (currentCommentImgs != null) {
                            if(currentCommentImgs.size() > 0) {
                                imgAdapter.setDatas(currentCommentImgs);
                                showPic(finalI);
                            }
                        } else {
                            getOriginCommentImgs(data.getStatusID(), finalI);
                        }

                    }
                });
            }

        } else {
            image_list.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the full image list of one comment, caches it, puts it in the shared adapter and
     * opens the pager at the tapped index.
     */
    private void getOriginCommentImgs(int id, final int index) {
        GoodsQureyCommentImgReq req = new GoodsQureyCommentImgReq();
        req.setCommentId(id);
        HttpUtil.post(req, new HttpBaseCallback<GoodsQueryCommentImgResp>() {
            @Override
            public void onSuccess(GoodsQueryCommentImgResp resp) {
                // The list is only used when processHttpError returns true for the response.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    currentCommentImgs = convertCommon(resp.getImgList());
                    imgAdapter.setDatas(currentCommentImgs);
                    showPic(index);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取该商品的最后一条评论数据
     */
    private void getCommentData(int goodsId) {
        // The comment block is hidden first and only shown after a non-empty answer, so it stays
        // hidden on errors or when the goods item has no comments.
        ll_comment.setVisibility(View.GONE);
        GoodsCommentQueryReq req = new GoodsCommentQueryReq();
        req.setGoodsid(goodsId);
        req.setPage(1);
        // Asks for the first page of 15 comments, but only the first entry in the answer is shown.
        req.setRows(15);
        HttpUtil.post(req, new HttpBaseCallback<GoodsCommentQueryResp>() {

            @Override
            public void onSuccess(GoodsCommentQueryResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    if (resp.getData() == null || resp.getData().isEmpty())
                        return;
                    // 填充最近一条评论数据
                    GoodsCommentQueryResp.CommentData data = resp.getData().get(0);
                    setCommentUI(data);
                    ll_comment.setVisibility(View.VISIBLE);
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
        //开始轮播
        goods_ad.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束轮播
        goods_ad.stopTurning();
    }

    /**
     * Scrolls to the comment block when it is visible, otherwise to the top of the image list;
     * posting to the handler reads positions after layout.
     */
    public void scrollToComment() {
        if (!init)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                int imgListY = (int) ll_img_list.getY();
                int y = imgListY;
                if (ll_comment.getVisibility() != View.GONE)
                    y = (int) ll_comment.getY();

                scroll.smoothScrollTo(0, y);
            }
        });

    }

    /**
     * Posted like scrollToComment so a jump requested right after a data change happens after
     * layout.
     */
    public void scrollToTop() {
        if (!init)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                scroll.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_standar: // 规格选择
                // Standard and coupon actions go through the host activity and only run when the
                // host is GoodsDetailMessageActivity3.
                if (getActivity() instanceof GoodsDetailMessageActivity3) {
                    ((GoodsDetailMessageActivity3) getActivity()).showStandars();
                }
                break;
            case R.id.rl_comment: // 所有评论
                if (goodsInfo != null) {
                    int goodsId = goodsInfo.getId();
                    // Opens the full comment list with the goods id and the total count from the
                    // model, cast from its stored type to int.
                    GoodsListCommentActivity.startActivity(getContext(), goodsId, (int) goodsInfo.getCommentTotal(), false);
                }
                break;
            case R.id.rl_goto_shop:
                if (goodsInfo != null) {
                    int shopId = goodsInfo.getShopId();
                    ShopDetailActivity2.startActivity(getContext(), shopId, false);
                }
                break;
            case R.id.goods_coupon:
                if (getActivity() instanceof GoodsDetailMessageActivity3) {
                    ((GoodsDetailMessageActivity3) getActivity()).showCouponPopup();
                }
                break;
        }

    }
}
