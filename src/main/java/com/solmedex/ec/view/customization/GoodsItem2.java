/*
 * A single product card for the home page hot-goods section. The two-argument constructor inflates
 * item_hot_goods_type2 into this layout, caches its child views, then fills image, name, price and
 * remark from an IindexGoodsInfo. refresh repaints the same views with another item.
 */
package com.solmedex.ec.view.customization;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;

/**
 * 首页热销商品展示
 */

public class GoodsItem2 extends LinearLayout {
    private Context context;
    private ImageView new_img;
    private TextView goods_name;
    private TextView goods_price;
    private TextView goods_unit_text;
    private TextView goods_remark;
    private ImageView goods_image;
    private LinearLayout goods_item;

    /**
     * Inflates nothing, so refresh should only be used on instances created with the two-argument
     * constructor.
     */
    public GoodsItem2(Context context) {
        super(context);
        this.context = context;
    }

    public GoodsItem2(Context context, IindexGoodsInfo goodsinfo) {
        super(context);
        this.context = context;
        initView();
        refreshData(goodsinfo);
    }

    public void refresh(IindexGoodsInfo goodsinfo) {
        refreshData(goodsinfo);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_hot_goods_type2, this);
        goods_name = (TextView) findViewById(R.id.goods_name);
        goods_price = (TextView) findViewById(R.id.goods_price);
        goods_unit_text = (TextView) findViewById(R.id.goods_unit_text);
        goods_remark = (TextView) findViewById(R.id.goods_remark);
        goods_image = (ImageView) findViewById(R.id.goods_image);
        goods_item = (LinearLayout) findViewById(R.id.goods_item);

    }

    /**
     * A null item leaves every view as it was. Otherwise Glide shows icon_default until the image
     * loads, and the price gets a yuan sign in front, so 12.5 shows as ¥12.5.
     */
    private void refreshData(IindexGoodsInfo goodsinfo) {
        // 填充
        if (goodsinfo != null) {
            Glide.with(getContext()).load(goodsinfo.getImgUrl())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default)).into(goods_image);
            goods_name.setText(goodsinfo.getName());
            goods_price.setText("¥" + goodsinfo.getPrice());
            goods_remark.setText(goodsinfo.getRemark());
        }

    }

}
