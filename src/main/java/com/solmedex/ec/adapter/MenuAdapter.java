/*
 * Fills the home menu grid from a list of MenuInfo. Each cell's icon comes from the menu's own
 * image address, else from the local resource at the same index, else the cell has no icon.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.MenuInfo;

import java.util.List;

/**
 * Home menu grid: an icon above each menu title. A menu without an icon address shows the local
 * icon at the same position of imageids.
 */
public class MenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<MenuInfo> mMenus;
    private int[] mImageIds;

    public MenuAdapter(Context context, List<MenuInfo> menus, int[] imageids) {
        mContext = context;
        mMenus = menus;
        mImageIds = imageids;
    }

    @Override
    public int getCount() {
        // A null menu list gives an empty grid.
        return mMenus == null ? 0 : mMenus.size();
    }

    @Override
    public MenuInfo getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_market_menu, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.menu_icon);
        TextView title = (TextView) convertView.findViewById(R.id.menu_title);
        MenuInfo menu = mMenus.get(position);
        title.setText(menu.getTitle());
        // A non-empty address takes priority and is loaded through the xUtils image binder.
        if (menu.getImgUrl() != null && !menu.getImgUrl().isEmpty()) {
            x.image().bind(icon, menu.getImgUrl());
        } else if (mImageIds != null && position < mImageIds.length) {
            icon.setImageResource(mImageIds[position]);
        } else {
            // Clearing is needed because convertView may still show another menu's icon.
            icon.setImageDrawable(null);
        }
        return convertView;
    }
}
