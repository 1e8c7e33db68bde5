package com.solmedex.ec.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 *
 */

public interface WheelViewAdapter {
    /**
     * 返回条目数量
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 根据index 获取当前item view
     *
     * @param index index
     * @param cachedView 重复view
     * @param parent 父view
     * @return 返回当前index 条目 view
     */
    View getItem(int index, View cachedView, ViewGroup parent);


    /**
     * Returns the view for an empty slot; cachedView may be reused.
     */
    View getEmptyItem(View cachedView, ViewGroup parent);


    /**
     * Registered observers are told when the adapter's data changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
