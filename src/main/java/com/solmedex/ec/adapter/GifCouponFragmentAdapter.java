package com.solmedex.ec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the gift coupon tabs; the same as the order tab pages.
 */
public class GifCouponFragmentAdapter extends OrderFragmentPageAdapter {

    public GifCouponFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
