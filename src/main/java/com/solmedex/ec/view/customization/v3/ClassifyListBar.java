/*
 * A horizontal, scrollable bar of category titles backed by a RecyclerView and TitleAdapter.
 * Callers set the item-click handler and the list. They can also move the highlighted index.
 * refreshData both selects an index and scrolls to it, while setCurrentPosition only changes the
 * selection.
 */
package com.solmedex.ec.view.customization.v3;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.TitleAdapter;
import com.solmedex.ec.bean.v3.Classify;

import java.util.List;

public class ClassifyListBar extends LinearLayout {
    private Context context;
    private TitleAdapter adapter;
    private static final String TAG = "HotGoodsListMenu";
    private RecyclerView mRecyclerView;


    public ClassifyListBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ClassifyListBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Selects the first category, index 0, at construction.
     */
    public ClassifyListBar(Context context, List<Classify> classifyList) {
        super(context);
        this.context = context;
        initView();
        refreshData(classifyList, 0);
    }
    /**
     * Updates only the adapter's highlighted index and does not scroll, so the item may stay off
     * screen.
     */
    public void setCurrentPosition(int position){
        adapter.setCurrentIndex(position);
    }
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_classify_bar, this);
        adapter = new TitleAdapter(   context);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.classify_list);
        mRecyclerView.setAdapter(adapter);

        // Looks up the same RecyclerView again. It was inflated into this view, so both lookups
        // find it.
        mRecyclerView = (RecyclerView) findViewById(R.id.classify_list);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // A horizontal orientation turns the list into a side-scrolling bar instead of a vertical
        // column.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }
    public void setItemClick(TitleAdapter.ItemClick itemClick){
        adapter.setOnItemClick(itemClick);
    }

    public void refreshData(List<Classify> classifyList) {
        refreshData(classifyList,0);
    }
    /**
     * For example, refreshData(list, 3) marks index 3 as current and scrolls so the fourth title
     * is visible.
     */
    public void refreshData(List<Classify> classifyList, int currentIndex) {
        adapter.setData(classifyList,currentIndex);
        mRecyclerView.scrollToPosition( currentIndex);
    }
}
