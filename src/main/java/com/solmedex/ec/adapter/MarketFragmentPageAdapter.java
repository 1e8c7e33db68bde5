/*
 * Pages the supply market's category fragments and titles each page from mTitles at the same
 * index; both lists are kept as given.
 */
package com.solmedex.ec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the supply market, one fragment per category title. The one-argument form has no
 * pages yet.
 */
public class MarketFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private List<String> mTitles = new ArrayList<String>();

    /**
     * Starts with empty lists, which gives zero pages.
     */
    public MarketFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public MarketFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles must be at least as long as mFragments, or the title lookup throws
        // IndexOutOfBoundsException.
        return mTitles.get(position);
    }
}
