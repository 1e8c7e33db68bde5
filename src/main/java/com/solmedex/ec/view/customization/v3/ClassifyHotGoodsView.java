/*
 * A category block that inflates a layout holding a clickable category title and a grid of goods.
 * It wires two kinds of navigation. Tapping the title opens the category's second-level screen.
 * Tapping a goods item opens that item's detail screen. Only the three-argument constructor sets a
 * category and fills the grid. The other constructors build the same views with no title and no
 * data.
 */
package com.solmedex.ec.view.customization.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.GoodsAdapter;
import com.solmedex.ec.bean.v3.Classify;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.ui.v3.market.MarketClassifySecondActivity;
import com.solmedex.ec.view.CommonGridView;

import java.util.List;

public class ClassifyHotGoodsView extends LinearLayout {
    private Context context;
    private GoodsAdapter adapter;
    private static final String TAG = "HotGoodsListMenu";
    private CommonGridView hotGoodsView;
    private List<IindexGoodsInfo> mGoodsList;
    private LinearLayout ll_classify;
    private TextView classify_name;
    private Classify classify;

    public ClassifyHotGoodsView(Context context) {
        super(context);
        this.context = context;
        initView();
        initSetting();
    }

    public ClassifyHotGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initSetting();
    }

    public ClassifyHotGoodsView(Context context, Classify classify, List<IindexGoodsInfo> goodsList) {
        super(context);
        this.context = context;
        // This must be assigned before initView, because initView reads it for the title text and
        // the click handler.
        this.classify = classify;
        initView();
        initSetting();
        refreshData(goodsList);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_classify_hot_goods_list, this);
        hotGoodsView = (CommonGridView) findViewById(R.id.classify_list);
        ll_classify = (LinearLayout) findViewById(R.id.ll_classify);
        classify_name = (TextView) findViewById(R.id.classify_name);
        // Reads classify during inflation; it is unset unless the category constructor was used.
        if (classify != null) classify_name.setText(classify.getName());
        ll_classify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field when the tap happens, so a null category makes the
                // tap do nothing.
                if (classify != null) MarketClassifySecondActivity.startActivity(getContext(),classify.getId(),classify.getName(),0,false);

            }
        });
    }

    private void initSetting() {
        // mGoodsList is never assigned in this class, so the adapter always starts from a null
        // list. Items arrive only through refreshData.
        adapter = new GoodsAdapter(context, mGoodsList);
        hotGoodsView.setAdapter(adapter);
        adapter.setCallBack(new GoodsAdapter.GoodsBaseItemCallBack() {
            @Override
            public void onItemClick(IindexGoodsInfo goodsInfo) {
                // Ignores a null item and any goods id of zero or below, so only items with a
                // positive id open the detail screen.
                if (goodsInfo != null && goodsInfo.getGoodsId() > 0) {
                    GoodsDetailMessageActivity3.startActivity(getContext(), goodsInfo.getGoodsId(), false);
                }
            }
        }
        );
    }

    /**
     * This is called only from the category constructor, right after initSetting has created the
     * adapter it depends on.
     */
    private void refreshData(List<IindexGoodsInfo> goodsList) {
        adapter.resetData(goodsList);
    }
}
