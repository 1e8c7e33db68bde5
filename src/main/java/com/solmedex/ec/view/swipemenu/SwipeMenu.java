/*
 * Holds the Context a side menu is built with and returns it through getContext.
 */
package com.solmedex.ec.view.swipemenu;

import android.content.Context;

/**
 * 侧滑菜单，交给SwipeMenuCreator填充
 */
public class SwipeMenu {

    private Context mContext;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
