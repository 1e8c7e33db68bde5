/*
 * Adapts BaseExpandableListAdapter so subclasses return each row wrapped in a ContentViewWrapper.
 * getGroupView and getChildView unwrap it and hand the plain view to the list. Whether each group
 * or child can swipe is left to the subclass.
 */
package com.solmedex.ec.view.expandableswipemenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * 可侧滑菜单的ExpandableListView适配器：子类给出分组/子项的view（包在ContentViewWrapper里）
 * 以及每行能否侧滑
 */
public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter implements Swipable {

    public abstract boolean isGroupSwipable(int groupPosition);

    public abstract boolean isChildSwipable(int groupPosition, int childPosition);

    public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded, View convertView,
                                                               ViewGroup parent);

    public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition, boolean isLastChild,
                                                               View convertView, ViewGroup parent);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only the view reaches the list here and the reuse flag is dropped; a null wrapper would
        // throw.
        return getGroupViewAndReUsable(groupPosition, isExpanded, convertView, parent).getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return getChildViewAndReUsable(groupPosition, childPosition, isLastChild, convertView, parent).getView();
    }
}
