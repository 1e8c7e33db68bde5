package com.solmedex.ec.ui.im;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the main IM tab: a title bar styled in code above a ViewPager with two pages, recent
 * contacts and friends, and a tab indicator. The right title icon opens AddContactsFriendActivity,
 * and the left icon is hidden. The title bar and pager setup happen in loadData, after findView
 * has looked up the views from rootView.
 */
public class IMFragment extends BaseFragment {
    private static final String TAG = "IMFragment";

    /**
     * The titles line up by index with fragmentList: index 0 is LastFriendFragment and index 1 is
     * MyFriendFragment.
     */
    private static final String[] CONTENT = new String[] { "最近联系", "我的农友" };

    private ViewPager mViewPager = null;

    private OrderFragmentPageAdapter mIMFragmentPagerAdapter = null;

    private TabPageIndicator indicator;

    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private TitleBarView title;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_im;
    }

    @Override
    protected void findView(View rootView) {
        mViewPager = rootView.findViewById(R.id.dealer_slide_viewpager);
        indicator = rootView.findViewById(R.id.indicator);
        title = rootView.findViewById(R.id.titleBarView1);
    }

    @Override
    protected void regListener() {
        title.setRightClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getmContext().startActivity(new Intent(getmContext(), AddContactsFriendActivity.class));
            }
        });
    }

    @Override
    protected void loadData() {
        title.setTitle("农脉");
        title.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(ContextCompat.getColor(getContext(),R.color.color_head_top_title));
        title.setRightImage(R.drawable.add_contacts);
        // INVISIBLE hides the left icon but keeps its space, so the title does not shift.
        title.setLeftVisible(View.INVISIBLE);
        fragmentList.add(new LastFriendFragment());
        fragmentList.add(new MyFriendFragment());
        // getChildFragmentManager is used because the pages are fragments nested inside this
        // fragment.
        mIMFragmentPagerAdapter = new OrderFragmentPageAdapter(getChildFragmentManager(), fragmentList, CONTENT);
        mViewPager.setAdapter(mIMFragmentPagerAdapter);
        // The indicator is bound after the adapter is set, so it sees both pages and their CONTENT
        // titles.
        indicator.setViewPager(mViewPager);
    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
