/*
 * Builds one tab per title in a horizontal row. Each tab's click goes through clickItem, which
 * passes the tab's index to the callback given with the titles.
 */
package com.solmedex.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 标题栏中的横向Tab：每个标题一个TextView，等分宽度，点击回调其位置
 */

public class TitleTab extends LinearLayout {

    /**
     * Defaults to 14.
     */
    private int textSize = 14;
    private ItemCallBack callBack;

    public TitleTab(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TitleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 之后setDatas建的Tab使用此字号（sp）
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /**
     * 按标题依次添加Tab；调用方先removeAllViews清掉旧的
     */
    public void setDatas(List<String> datas, ItemCallBack callBack) {
        this.callBack = callBack;
        // 10 dp of vertical padding in pixels, for example 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(datas.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, padding, 0, padding);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItem(position);
                }
            });
            // Zero width with weight 1 splits the row's width equally among all tabs.
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 与点击该Tab相同：回调onItemClicked
     */
    public void clickItem(int position) {
        // With no callback set, clicks do nothing.
        if (callBack != null) {
            callBack.onItemClicked(position);
        }
    }

    public TextView getTextView(int position) {
        // Returns null for a child that is not a TextView and for an index out of range, where
        // getChildAt gives null.
        View child = getChildAt(position);
        return child instanceof TextView ? (TextView) child : null;
    }

    public interface ItemCallBack {
        void onItemClicked(int position);
    }
}
