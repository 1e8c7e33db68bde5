/*
 * Builds the market home page as a fragment: a ViewPager with a hidden tab indicator, holding one
 * SupplyMarketFragment2 page with a fixed title, and a search bar that opens SearchActivity.
 * findView sets all of this up. If the network is down at that point, it shows a
 * TipDialogFragment, and mListener answers that dialog by retrying, closing it, or opening the
 * wireless settings. regListener, loadData and requestServer are empty here, so this class loads
 * no data itself.
 */
package com.solmedex.ec.ui.market;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.MarketFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.ui.acct.CartListActivity;
import com.solmedex.ec.ui.acct.GoodPublishActivity;
import com.solmedex.ec.ui.goods.SearchActivity;
import com.solmedex.ec.ui.user.ApplyBusinessActivity;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.dialogfragment.TipDialogFragment;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/*
 * 供需市场首页
 * 1 跳转搜索页面
 * 2 加载商品显示
 */
public class SupplyMarketing extends BaseFragment implements View.OnClickListener{
    private static final String TAG = "SupplyMarketingActivity";
    private ViewPager mViewPager;
    private MarketFragmentPageAdapter mAdapter;
    private TabPageIndicator indicator;
    private List<String> mClassTitles = new ArrayList<String>();
    private RelativeLayout mSearch;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private TipDialogFragment tipDialogFragment;

    @Override
    protected int loadLayout() {
        return R.layout.market_supply_page;
    }

    @Override
    protected void findView(View view) {
        mViewPager = (ViewPager) $(R.id.order_slid_viewpager);
        indicator = (TabPageIndicator) $(R.id.indicator);
        // The indicator is still bound to the pager below, so it keeps track of the pages while
        // hidden.
        indicator.setVisibility(View.GONE);
        tipDialogFragment = new TipDialogFragment();
        tipDialogFragment.setTipDialogListener(mListener);
        // The dialog appears only if there is no network when the view is built; its buttons are
        // handled by mListener.
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            LogUtils.I("TAG", "findView:");
            tipDialogFragment.show(getFragmentManager(), "tipDialogFragment");
        }
        mAdapter = new MarketFragmentPageAdapter(getFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        indicator.setViewPager(mViewPager);
        mSearch=(RelativeLayout)view.findViewById(R.id.rl_search);
        mSearch.setOnClickListener(this);
        SupplyMarketFragment2 fragment = new SupplyMarketFragment2();
        mFragmentList.add(fragment);
        mClassTitles.add("基础分类");
        // getChildFragmentManager makes the nested page a child of this fragment. mFragmentList
        // and mClassTitles are index-aligned, with one title per page.
        mAdapter = new MarketFragmentPageAdapter(getChildFragmentManager(),mFragmentList, mClassTitles);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        indicator.setViewPager(mViewPager);
        // Redraws the tabs from the adapter that was just set.
        indicator.notifyDataSetChanged();
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestServer() {

    }
    /**
     * Callbacks for the offline dialog.
     */
    private TipDialogFragment.TipDialogListener mListener=new TipDialogFragment.TipDialogListener() {
        @Override
        public void onDialogPositiveClick(DialogFragment dialog) {
            // The dialog is dismissed, then the network is checked again. While still offline it
            // is shown again, so the positive button acts as a retry until the network is back.
            tipDialogFragment.dismiss();
            if (!AppUtil.isNetworkAvailable(getActivity())) {
                tipDialogFragment.show(getFragmentManager(), "tipDialogFragment");
            } else {
                loadData();
            }
        }

        @Override
        public void onDialogNegativeClick(DialogFragment dialog) {
            // Closes the dialog and leaves the page as it is.
            tipDialogFragment.dismiss();
        }

        @Override
        public void onDialogNeutralClick(DialogFragment dialog) {
            Intent intent = null;
            // 先判断手机系统的版本  如果API大于10 就是3.0+
            if (Build.VERSION.SDK_INT > 10) {
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            } else {
                // Older releases get an explicit component for the system wireless settings screen
                // instead of the Wi-Fi settings action.
                intent = new Intent();
                ComponentName component = new ComponentName("com.android.settings",
                        "com.android.settings.WirelessSettings");
                intent.setComponent(component);
                intent.setAction("android.intent.action.VIEW");
            }
            // resolveActivity returns null when no installed activity handles the intent; skipping
            // startActivity then avoids an ActivityNotFoundException.
            if (intent.resolveActivity(getmContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Routes each click by the clicked view's id.
        switch (v.getId()){
            case R.id.rl_search:
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.title_right_imageviewex:
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.title_right_imageview:
                TitleBarPopWindows popupWindow = new TitleBarPopWindows(getmContext());
                popupWindow.setPopupWidowDropDown(v);
                break;
            case R.id.btn_shopcart:
                // When isNeedLoginFrist returns false, the click goes no further.
                if (!UserUtils.isNeedLoginFrist(getContext()))
                    return;
                startActivity(new Intent(getmContext(),CartListActivity.class));
                break;
            case R.id.btn_sell:
                if (!UserUtils.isNeedLoginFrist(getContext()))
                    return;
                // Shoppers go to goods publishing; other users get a toast and are sent to
                // ApplyBusinessActivity.
                if(UserUtils.isUserForShoper()){
                    startActivity(new Intent(getmContext(), GoodPublishActivity.class));
                }else{
                    Toast.makeText(getmContext(), "请先开通商户", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getmContext(),ApplyBusinessActivity.class));

                }
                break;
        }
    }
}
