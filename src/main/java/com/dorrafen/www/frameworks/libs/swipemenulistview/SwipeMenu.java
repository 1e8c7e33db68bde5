/*
 * Holds the items of one row's menu and that row's view type; SwipeMenuListView sets the type
 * before the creator fills the items, then SwipeMenuLayout turns each item into a button in list
 * order.
 */
package com.dorrafen.www.frameworks.libs.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项左滑后显示的菜单，由SwipeMenuCreator按列表项的viewType填充
 */
public class SwipeMenu {

    private Context mContext;
    private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
