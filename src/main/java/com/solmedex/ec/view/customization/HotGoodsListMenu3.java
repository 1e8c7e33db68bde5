/*
 * Home page block with a banner image above three fixed goods cards, each showing picture, name,
 * remark and price. initView sizes the banner, looks up the three sets of card views, hides the
 * unit labels and gives each card the same click listener. refreshData resets the card tags, loads
 * the banner and fills the cards from the first three list items. The goods id stored as a card's
 * tag is what the listener uses to open the goods detail screen.
 */
package com.solmedex.ec.view.customization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 首页 广告位一张大图 下面展示三个商品
 */

public class HotGoodsListMenu3 extends LinearLayout {
    private static final String TAG = "HotGoodsListMenu3";
    private Context context;
    private ImageView mainImg;
    private LinearLayout goodsContainer;
    private LinearLayout llGoods1, llGoods2, llGoods3;
    private ImageView goodsImage1, goodsImage2, goodsImage3;
    private TextView goodsName1, goodsName2, goodsName3;
    private TextView goodsRemark1, goodsRemark2, goodsRemark3;
    private TextView goodsPrice1, goodsPrice2, goodsPrice3;
    private TextView goodsUnitText1, goodsUnitText2, goodsUnitText3;

    /**
     * A card without a tag does nothing when tapped. A tag is parsed as an int, ids of zero or
     * below are ignored, and a non-numeric tag is caught and logged.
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
     * No layout is inflated here, so refresh requires an instance built with the three-argument
     * constructor.
     */
    public HotGoodsListMenu3(Context context) {
        super(context);
        this.context = context;
    }

    public HotGoodsListMenu3(Context context, String imgUrl,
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
        LayoutInflater.from(getContext()).inflate(R.layout.item_hot_goods_menu3, this);
        mainImg = (ImageView) findViewById(R.id.main_image);

        int width = ApplicationUtil.getApkInfo(getContext()).width;
        // 广告头图适配
        int adHeight = (int) (width / 2f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, adHeight);
        int margin = DensityUtils.dip2px(getContext(), 10f);
        params.setMargins(0, 0, 0, margin);
        mainImg.setLayoutParams(params);

        goodsContainer = (LinearLayout) findViewById(R.id.goods_container);

        goodsImage1 = (ImageView) findViewById(R.id.goods_image1);
        goodsImage2 = (ImageView) findViewById(R.id.goods_image2);
        goodsImage3 = (ImageView) findViewById(R.id.goods_image3);

        goodsName1 = (TextView) findViewById(R.id.goods_name1);
        goodsName2 = (TextView) findViewById(R.id.goods_name2);
        goodsName3 = (TextView) findViewById(R.id.goods_name3);

        goodsRemark1 = (TextView) findViewById(R.id.goods_remark1);
        goodsRemark2 = (TextView) findViewById(R.id.goods_remark2);
        goodsRemark3 = (TextView) findViewById(R.id.goods_remark3);

        goodsPrice1 = (TextView) findViewById(R.id.goods_price1);
        goodsPrice2 = (TextView) findViewById(R.id.goods_price2);
        goodsPrice3 = (TextView) findViewById(R.id.goods_price3);

        goodsUnitText1 = (TextView) findViewById(R.id.goods_unit_text1);
        goodsUnitText2 = (TextView) findViewById(R.id.goods_unit_text2);
        goodsUnitText3 = (TextView) findViewById(R.id.goods_unit_text3);

        // Unit labels are hidden on all three cards, and refreshData never fills them.
        goodsUnitText1.setVisibility(GONE);
        goodsUnitText2.setVisibility(GONE);
        goodsUnitText3.setVisibility(GONE);

        // The whole card layout, not just its image, is the click target.
        llGoods1 = (LinearLayout) findViewById(R.id.ll_goods1);
        llGoods2 = (LinearLayout) findViewById(R.id.ll_goods2);
        llGoods3 = (LinearLayout) findViewById(R.id.ll_goods3);
        llGoods1.setOnClickListener(listener);
        llGoods2.setOnClickListener(listener);
        llGoods3.setOnClickListener(listener);

    }

    /**
     * 适配赋值
     *
     * @param goodsInfoList
     */
    private void refreshData(String imgUrl, final List<IindexGoodsInfo> goodsInfoList) {

        // Tags are cleared before anything else so that a list failing the size check, or a null
        // item, leaves that card unclickable.
        llGoods1.setTag(null);
        llGoods2.setTag(null);
        llGoods3.setTag(null);

        // 第一张
        if (!StringUtils.isEmpty(imgUrl)) {

            // Runs only for a non-empty URL; otherwise the previous banner stays.
            Glide.with(getContext()).load(imgUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(mainImg);
        }

        // 第二张
        if (goodsInfoList != null && goodsInfoList.size() >= 3) {

            // Cards are filled only when the list has at least three items, and items past the
            // third are ignored. With fewer than three items, every card keeps its old text and
            // image.
            IindexGoodsInfo goodsInfo = goodsInfoList.get(0);
            // A null item skips its card entirely and leaves its previous content. The price gets
            // a yuan sign, e.g. 8 shows as ¥8.
            if (goodsInfo != null) {
                Glide.with(getContext()).load(goodsInfo.getImgUrl())
                        .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(goodsImage1);
                goodsName1.setText(goodsInfo.getName());
                goodsRemark1.setText(goodsInfo.getRemark());
                goodsPrice1.setText("¥" + goodsInfo.getPrice());
                llGoods1.setTag(goodsInfo.getGoodsId());

            }

            // The second and third cards repeat these steps with the fixed indexes 1 and 2.
            goodsInfo = goodsInfoList.get(1);
            if (goodsInfo != null) {
                Glide.with(getContext()).load(goodsInfo.getImgUrl())
                        .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(goodsImage2);
                goodsName2.setText(goodsInfo.getName());
                goodsRemark2.setText(goodsInfo.getRemark());
                goodsPrice2.setText("¥" + goodsInfo.getPrice());
                llGoods2.setTag(goodsInfo.getGoodsId());
            }

            goodsInfo = goodsInfoList.get(2);
            if (goodsInfo != null) {
                Glide.with(getContext()).load(goodsInfo.getImgUrl())
                        .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(goodsImage3);
                goodsName3.setText(goodsInfo.getName());
                goodsRemark3.setText(goodsInfo.getRemark());
                goodsPrice3.setText("¥" + goodsInfo.getPrice());
                llGoods3.setTag(goodsInfo.getGoodsId());
            }

        }
    }
}
