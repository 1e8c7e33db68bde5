package com.solmedex.ec.ui.im;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a chat-history screen with a single ViewPager page, LastFriendFragment, and hides its
 * tab indicator. findView assigns the views and sets the title. regListener makes the right title
 * icon open AddContactsFriendActivity and the left one finish the activity. loadData builds the
 * pager adapter.
 */
public class IMActivity extends BaseFragmentActivity {

    private static final String TAG = "IMFragment";

    /**
     * These tab titles are passed to the adapter, but this screen adds only one page to
     * fragmentList.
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
    protected void findView() {
        mViewPager = $(R.id.dealer_slide_viewpager);
        indicator = $(R.id.indicator);
        // The indicator is hidden, yet loadData still binds it to the pager.
        indicator.setVisibility(View.GONE);
        title = $(R.id.titleBarView1);
        title.setBaseType(this,"聊天记录");
    }

    @Override
    protected void regListener() {
        title.setRightClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), AddContactsFriendActivity.class));
            }
        });

        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        fragmentList.add(new LastFriendFragment());
        mIMFragmentPagerAdapter = new OrderFragmentPageAdapter(getSupportFragmentManager(), fragmentList, CONTENT);
        mViewPager.setAdapter(mIMFragmentPagerAdapter);
        // setViewPager runs after setAdapter, so the indicator reads its tabs from an adapter that
        // is already attached.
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
