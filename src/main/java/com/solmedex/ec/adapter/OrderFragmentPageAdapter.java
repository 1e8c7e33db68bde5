/*
 * Supplies a FragmentPagerAdapter with fragments from a list and titles from an array.
 */
package com.solmedex.ec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab screen: one fragment per tab, titled by the entry at the same index. The lists
 * are used as given, so fragments and titles must be in the same order.
 */
public class OrderFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    public OrderFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero tabs.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap by modulo, so with 3 titles position 4 takes title 1; an empty array makes
        // the modulo divide by zero and throw.
        return mTitles[position % mTitles.length];
    }
}
