/*
 * Activity base that, after each layout set by resource id, turns its window into a
 * bottom-anchored panel as wide as the screen and half its height; the View overload of
 * setContentView is not resized.
 */
package com.dorrafen.www.frameworks.ui;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class BaseHalfActivity extends BaseActivity{

   @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);

        DisplayMetrics outDisplayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outDisplayMetrics);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        // full width, half the screen height
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = outDisplayMetrics.widthPixels;
        // Example: a 1080 by 1920 display gives a 1080 by 960 window; integer division drops an
        // odd pixel.
        lp.height = outDisplayMetrics.heightPixels / 2;
        window.setAttributes(lp);

    }
}
