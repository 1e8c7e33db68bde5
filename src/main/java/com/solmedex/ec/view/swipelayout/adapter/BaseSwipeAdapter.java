/*
 * Supplies list rows that contain a SwipeLayout. generateView creates a row only when none is
 * recycled, and fillValues fills every row, new or reused.
 */
package com.solmedex.ec.view.swipelayout.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solmedex.ec.view.swipelayout.SwipeLayout;
import com.solmedex.ec.view.swipelayout.interfaces.SwipeAdapterInterface;

/**
 * 含SwipeLayout条目的列表适配器：新条目由generateView生成，每次由fillValues填数据；
 * 复用的条目先合上，不把上一个条目的打开状态带过来
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            // In a recycled row, the view with the id from getSwipeLayoutResourceId is closed
            // without animation, if it is a SwipeLayout.
            View swipe = v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                ((SwipeLayout) swipe).close(false);
            }
        }
        fillValues(position, v);
        return v;
    }
}
