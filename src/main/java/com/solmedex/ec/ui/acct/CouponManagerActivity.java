/*
 * Shows a coupon screen with two swipeable tabs, each a CouponFragment whose "code" argument comes
 * from codes, so the first tab gets 1 and the second gets 0. Tapping a tab restyles the tab row
 * through refreshTabUI and moves the ViewPager, and swiping the pager passes the new position back
 * to the tab through titleTab.clickItem. loadData relies on the views looked up in findView. The
 * title bar's left button closes the screen, its right button opens a drop-down popup, and the
 * publish button opens AddCouponActivity2.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.ui.acct.v2.AddCouponActivity2;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.shop.CouponFragment;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.TitleTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券管理
 */
public class CouponManagerActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBarView title; // 标题栏
    private Button publish;// 发布按钮
    private ViewPager mViewPager;// 中间可以滑动的ViewPager
    private TitleTab titleTab;// 自定义的中间标题栏Tab
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();// 中间的Fragment集合ViewPager会用到
    private OrderFragmentPageAdapter orderAdapter;
    /**
     * Tab labels, also passed to the adapter as page titles; their order must match the order of
     * fragments in mFragmentList.
     */
    private static final String[] CONTENT = new String[]{"已上架", "未上架"};
    /**
     * Maps a tab index to the "code" value put into that tab's fragment arguments; loadData fills
     * it.
     */
    private SparseIntArray codes = new SparseIntArray();// 中间标签的值


    @Override
    protected int loadLayout() {
        return R.layout.activity_coupon_manager;
    }

    @Override
    protected void findView() {

        title = (TitleBarView) $(R.id.coupon_manager_titlebar);
        title.setBaseType(this, R.string.coupon);
        // An empty string leaves the title bar's right side without text.
        title.setRightText("");
        publish = (Button) $(R.id.coupon_manager_publish_btn);
        // viewPager
        mViewPager = (ViewPager) $(R.id.coupon_viewpager);
        // titleTab
        titleTab = (TitleTab)$(R.id.mytab);
        titleTab.setTextSize(18);
    }

    @Override
    protected void regListener() {
        publish.setOnClickListener(this);
        title.setLeftClick(this);
        title.setRightClick(this);
    }

    @Override
    protected void loadData() {
        // The tab row is emptied first so setDatas builds the tabs from scratch.
        titleTab.removeAllViews();
        List<String> list = new ArrayList<>();
        for(String con: CONTENT){

            list.add(con);
        }

        // codes is created where it is declared, so this normally takes the clear branch, which
        // drops any earlier mappings before the two below are written.
        if (codes == null){
            codes = new SparseIntArray();
        }else {
            codes.clear();
        }
        // Tab 0 maps to code 1 and tab 1 maps to code 0; these are the values read into the two
        // fragment bundles below.
        codes.put(0,1);
        codes.put(1,0);

        // A tap restyles the tabs first and then switches the pager to the same position, so the
        // highlight and the page stay matched.
        titleTab.setDatas(list, new TitleTab.ItemCallBack() {
            @Override
            public void onItemClicked(final int pos) {
                refreshTabUI(pos);
                mViewPager.setCurrentItem(pos);

            }
        });
        // Highlights the first tab at the start, matching the pager's initial page 0.
        refreshTabUI(0);

        //这块加载fragment填充viewpager
        // 第1个fg
        Fragment fbUpFrag=new CouponFragment();
        Bundle bundle = new Bundle();
        // codes.get(0) is 1 here, so the first fragment receives code 1 and the second fragment
        // receives code 0.
        bundle.putInt("code",codes.get(0));
        fbUpFrag.setArguments(bundle);
        mFragmentList.add(fbUpFrag);

        // 第2个fg
        Fragment fbUnUpFrag=new CouponFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("code",codes.get(1));
        fbUnUpFrag.setArguments(bundle2);
        mFragmentList.add(fbUnUpFrag);

        // The fragments and the CONTENT titles are read by index, so both need the same length and
        // order.
        orderAdapter=new OrderFragmentPageAdapter(getSupportFragmentManager(), mFragmentList, CONTENT);
        mViewPager.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
        mViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    /**
     * Walks every child of the tab row: the tab at pos gets the class_type_text color and the
     * goods_detail_title_bg background, and every other tab gets black text on a transparent
     * background; a null TextView is skipped.
     */
    private void refreshTabUI(int pos){
        for (int i = 0; i < titleTab.getChildCount(); i++) {
            TextView item = titleTab.getTextView(i);
            if (item != null){
                item.setTextColor(ContextCompat.getColor(getContext(), pos == i?R.color.class_type_text:R.color.black));
                item.setBackgroundResource(pos == i? R.drawable.goods_detail_title_bg:R.color.transparent);
            }
        }
    }

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Keeps the tab highlight in step when the user swipes between pages instead of
            // tapping a tab.
            titleTab.clickItem(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public void onClick(View v) {
        // The two title ids come from the title bar, which received this class as its left and
        // right click listener in regListener.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows popWindows = new TitleBarPopWindows(getContext());
                popWindows.setPopupWidowDropDown(v);
                break;
            case R.id.coupon_manager_publish_btn:
                // 发布优惠券
                startActivity(new Intent(CouponManagerActivity.this,AddCouponActivity2.class));
                break;
        }
    }

    /**
     * No request is made here; each CouponFragment receives its code through its arguments.
     */
    @Override
    public void requestServer() {

    }
}
