/*
 * Home page block showing a banner over up to six goods: the first three as a large left picture
 * and two stacked right pictures, the next three as GoodsItem2 cards in a container. initView
 * sizes the banner and the three pictures from the screen width and attaches one shared click
 * listener. refreshData then loads images and stores each goods id as the view's tag, which the
 * listener reads to open the goods detail screen. refresh can be called repeatedly on the same
 * view.
 */
package com.solmedex.ec.view.customization;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;
import com.dorrafen.www.frameworks.utils.DensityUtils;

import java.util.List;

/**
 * 
 *
 *          广告位 + 6个 商品
 */

public class HotGoodsListMenu2 extends LinearLayout {
    private static final String TAG = "HotGoodsListMenu2";
    private Context context;
    private ImageView mainImg;
    private LinearLayout goodsContainer;
    private ImageView leftImg, rightTopImg, rightBottomImg;


    /**
     * Shared by the three pictures and every card: a view with no tag is ignored, and a tag is
     * parsed as an int so that only ids above zero open the detail screen. A tag that is not a
     * number is caught and only logged.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                try {
                    int goodId = Integer.parseInt(v.getTag().toString());
                    if (goodId > 0) {
                        GoodsDetailMessageActivity2.startActivity(
                                context, goodId, false);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
    };


    /**
     * Builds no child views, so refresh needs an instance from the three-argument constructor.
     */
    public HotGoodsListMenu2(Context context) {
        super(context);
        this.context = context;
    }

    public HotGoodsListMenu2(Context context, String imgUrl,
                             List<IindexGoodsInfo> goodlist) {
        super(context);
        this.context = context;
        initView();
        refreshData(imgUrl, goodlist);
    }

    public void refresh(String imgUrl, List<IindexGoodsInfo> goodlist) {
        refreshData(imgUrl, goodlist);
    }

    /**
     * 加载布局
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_hot_goods_menu2_test, this);
        mainImg = (ImageView) findViewById(R.id.main_image);

        int width = ApplicationUtil.getApkInfo(getContext()).width;
        // 广告头图适配
        int adHeight = (int) (width / 2f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, adHeight);
        int margin = DensityUtils.dip2px(getContext(), 10f);
        params.setMargins(0, 0, 0, margin);
        mainImg.setLayoutParams(params);

        // The lower grid splits the screen width in two. With a width of 1080 the left picture is
        // 540 by 540 and each right picture is 540 by 270, so the two right pictures stack to the
        // left one's height.
        int width3base = width / 2;

        int adHeightLeft= (int) (width3base / 1f);
        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
                width3base, adHeightLeft);
        paramsLeft.gravity = Gravity.CENTER;

        leftImg = (ImageView) findViewById(R.id.left_img);
        leftImg.setLayoutParams(paramsLeft);

        int adHeightRightTop= (int) (width3base / 2f);
        LinearLayout.LayoutParams paramsRightTop = new LinearLayout.LayoutParams(
                width3base, adHeightRightTop);
        rightTopImg = (ImageView) findViewById(R.id.right_top_img);
        rightTopImg.setLayoutParams(paramsRightTop);

        int adHeightRightBottom= (int) (width3base / 2f);
        LinearLayout.LayoutParams paramsRightBottom = new LinearLayout.LayoutParams(
                width3base, adHeightRightBottom);
        rightBottomImg = (ImageView) findViewById(R.id.right_bottom_img);
        rightBottomImg.setLayoutParams(paramsRightBottom);

        leftImg.setOnClickListener(listener);
        rightTopImg.setOnClickListener(listener);
        rightBottomImg.setOnClickListener(listener);

        goodsContainer = (LinearLayout) findViewById(R.id.goods_container);

    }

    /**
     * 适配赋值
     *
     * @param goodsInfoList
     */
    private void refreshData(String imgUrl, final List<IindexGoodsInfo> goodsInfoList) {
        // 第一张
        if (!StringUtils.isEmpty(imgUrl)) {
            // Reached only for a non-empty URL; an empty one keeps whatever banner was shown
            // before.
            Glide.with(getContext()).load(imgUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(mainImg);
        }

        // 第二张
        if (goodsInfoList != null) {

            // Old cards and tags are cleared first so a shorter list leaves no stale targets. A
            // picture whose slot gets no item, or whose item has an empty image URL, stays
            // unclickable but keeps its previous image.
            goodsContainer.removeAllViews();
            leftImg.setTag(null);
            rightTopImg.setTag(null);
            rightBottomImg.setTag(null);

            // Only the first six items are used: indexes 0 to 2 fill the pictures and 3 to 5
            // become cards, so a list of four items yields one card.
            for (int i = 0; i < Math.min(6, goodsInfoList.size()); i++) {

                IindexGoodsInfo goodsInfo = goodsInfoList.get(i);
                if (i == 0) {
                    String imgUrlLeft = goodsInfo.getImgUrl();
                    if (!StringUtils.isEmpty(imgUrlLeft)) {
                        Glide.with(getContext()).load(imgUrlLeft)
                                .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(leftImg);
                        leftImg.setTag(goodsInfo.getGoodsId());
                    }

                }

                if (i == 1) {
                    String imgUrlRightTop = goodsInfo.getImgUrl();
                    if (!StringUtils.isEmpty(imgUrlRightTop)) {
                        Glide.with(getContext()).load(imgUrlRightTop)
                                .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(rightTopImg);
                        rightTopImg.setTag(goodsInfo.getGoodsId());
                    }

                }

                if (i == 2) {
                    String imgUrlRightBottom = goodsInfo.getImgUrl();
                    if (!StringUtils.isEmpty(imgUrlRightBottom)) {
                        Glide.with(getContext()).load(imgUrlRightBottom)
                                .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(rightBottomImg);
                        rightBottomImg.setTag(goodsInfo.getGoodsId());
                    }

                }


                if (i >= 3) {
                    // Each card gets the goods id as its tag so the shared listener can open it.
                    GoodsItem2 goodsItem = new GoodsItem2(getContext(), goodsInfo);
                    goodsItem.setTag(goodsInfo.getGoodsId());
                    goodsItem.setOnClickListener(listener);
                    goodsContainer.addView(goodsItem);
                }

            }

        }
    }
}
