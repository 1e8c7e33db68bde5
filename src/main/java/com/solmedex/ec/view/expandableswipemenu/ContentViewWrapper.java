/*
 * Holds a row view and a reuse flag, both fixed at construction and exposed only through getters.
 */
package com.solmedex.ec.view.expandableswipemenu;

import android.view.View;

/**
 * 适配器生成的条目view，以及它是否是复用来的
 */
public class ContentViewWrapper {
    private View view;
    private boolean reUsable;

    public ContentViewWrapper(View view, boolean reUsable) {
        this.view = view;
        this.reUsable = reUsable;
    }

    public View getView() {
        return view;
    }

    public boolean isReUsable() {
        return reUsable;
    }
}
