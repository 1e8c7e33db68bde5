/*
 * ArrayAdapter base for typed lists that caches the system LayoutInflater; layout resource 0 gives
 * the default getView nothing to inflate, so subclasses build rows with getLayoutInflater.
 */
package com.dorrafen.www.frameworks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 列表数据适配器
 */
public abstract class BaseAdapter<T> extends ArrayAdapter<T> {

    private LayoutInflater mInflater;

    public BaseAdapter(final Context context, final List<T> objects) {
        super(context, 0, objects);
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }
}
