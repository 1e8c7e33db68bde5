/*
 * Hosts five order lists, each an OrderAllFragment with filter code 0 to 4, in a ViewPager with a
 * TitleTab strip and a TabPageIndicator. loadData builds the fragments and the pager first, then
 * fills the tabs and clicks the tab named by the "pageIndex" extra, so that the click can move a
 * pager that already has its adapter. Tab clicks and page swipes both call refreshTabUI, which
 * keeps the highlighted tab in step with the visible page. When a result for request code 0x118
 * comes back OK, the visible fragment reloads its first page.
 */
package com.solmedex.ec.ui.acct;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.TitleTab;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderPageActivity extends BaseFragmentActivity {
    /**
     * Tab titles for the pager adapter. They are in the same order as the tab list built in
     * loadData and the fragment codes 0 to 4.
     */
    private String[] CONTENT = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
    private List<Fragment> fragmentList=new ArrayList<Fragment>();
    private OrderFragmentPageAdapter orderAdapter;
    private ViewPager mviewpager;
    private TabPageIndicator indicator;
    private TitleBarView title;
    private TitleTab titleTab;
    /**
     * Maps tab position to filter code. It is filled in loadData as 0 to 0 through 4 to 4.
     */
    private SparseIntArray codes = new SparseIntArray();

    /**
     * pageIndex chooses the tab selected on open. When it is absent, loadData falls back to 0, the
     * first tab.
     */
    public static void startActivity(Context context, int pageIndex) {
        Intent intent = new Intent(context, OrderPageActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        mviewpager = $(R.id.order_slid_viewpager);
        title = $(R.id.titleBarView1);
        title.setBaseType(this, "我的订单");

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        titleTab = $(R.id.mytab);
        titleTab.setTextSize(16);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPageActivity.this.finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //菜单
                TitleBarPopWindows titleBarPopWindows = new TitleBarPopWindows(getContext());
                titleBarPopWindows.setPopupWidowDropDown(v);
            }
        });
    }

    @Override
    protected void loadData() {

        // Must run before titleTab.clickItem below, because the click handler calls
        // mviewpager.setCurrentItem.
        loadFragment();
        int index = getIntent().getIntExtra("pageIndex", 0);
        // Clears any earlier tab views before the five titles are set.
        titleTab.removeAllViews();
        List<String> datas = new ArrayList<>();
        datas.add("全部");
        datas.add("待付款");
        datas.add("待发货");
        datas.add("待收货");
        datas.add("待评价");
        if (null == codes) {
            codes = new SparseIntArray();
        } else {
            codes.clear();
        }
        codes.put(0, 0);
        codes.put(1, 1);
        codes.put(2, 2);
        codes.put(3, 3);
        codes.put(4, 4);
        titleTab.setDatas(datas, new TitleTab.ItemCallBack() {
            @Override
            public void onItemClicked(int position) {
                refreshTabUI(position);
                // Moves the pager only when it is not already on the clicked page.
                if(mviewpager.getCurrentItem()!=position){
                    mviewpager.setCurrentItem(position);
                }
            }
        });
        // Sends the start index through the same click callback, which highlights the tab and
        // shows the matching page.
        titleTab.clickItem(index);
    }
    /**
     * Walks every child of the tab strip. The selected index gets red text and the tab background,
     * the others get black text on white. Children without a TextView are skipped.
     */
    private void refreshTabUI(int position) {
        for (int i = 0; i < titleTab.getChildCount(); i++) {
            TextView tv = titleTab.getTextView(i);
            if(null!=tv){
                tv.setTextColor(ContextCompat.getColor(getContext(),position == i ? R.color.text_red_v3 : R.color.black));
                tv.setBackgroundResource(position == i ? R.drawable.goods_detail_title_bg : R.color.white);
            }
        }
    }


    /**
     * Fragment codes match their positions, so page i lists orders with code i. fragmentList is
     * added to here and not cleared first.
     */
    private void loadFragment() {

        OrderAllFragment fragmentAll =OrderAllFragment.newInstance(0);
        fragmentList.add(fragmentAll);

        OrderAllFragment fragmentPendingPay =OrderAllFragment.newInstance(1);
        fragmentList.add(fragmentPendingPay);


        OrderAllFragment fragmentPendingShip =OrderAllFragment.newInstance(2);
        fragmentList.add(fragmentPendingShip);

        OrderAllFragment fragmentPendingReceive =OrderAllFragment.newInstance(3);
        fragmentList.add(fragmentPendingReceive);


        OrderAllFragment fragmentPendingReview =OrderAllFragment.newInstance(4);
        fragmentList.add(fragmentPendingReview);

        orderAdapter = new OrderFragmentPageAdapter(getSupportFragmentManager(), fragmentList, CONTENT);
        mviewpager.setAdapter(orderAdapter);
        mviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates only the tab highlight. It does not go through clickItem, so the
                // pager is not moved a second time.
                refreshTabUI(position);
            }
        });
        // Binds the indicator to the same pager, so it follows swipes as well.
        indicator.setViewPager(mviewpager);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    protected int loadLayout() {
        return R.layout.good_order_detail_page_v3;
    }

    @Override
    public void requestServer() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.I("TAG", "OrderPageActivity onResume ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast holds because all five pages are OrderAllFragment. requestServer clears that
        // list and reloads page 1.
        if (requestCode == 0x118) {
            if (resultCode == RESULT_OK) {
                ((OrderAllFragment)orderAdapter.getItem(mviewpager.getCurrentItem())).requestServer();
            }
        }
    }

}
