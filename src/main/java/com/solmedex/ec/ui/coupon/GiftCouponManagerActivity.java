/*
 * Hosts two tabs of GiftCouponFragment, flag 1 for usable and flag 2 for unusable coupons, for a
 * list of goods ids passed in the launch intent. The optional "cardNo" extra is kept here and read
 * by each fragment through getmCardNo during its loadData. Both fragment callbacks end the
 * activity with a result that carries the amount under "giftfund" and the card number under
 * "giftcode".
 */
package com.solmedex.ec.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GifCouponFragmentAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GiftCouponManagerActivity extends BaseFragmentActivity implements
        GiftCouponFragment.DataCallListener, GiftCouponFragment.BtnCallListener {
    /**
     * Tab titles, matched by index to the fragments added in addFragment.
     */
    private static final String[] CONTENT = new String[] { "可用礼品劵", "不可用礼品劵"};
    private ViewPager mViewPager;
    private TitleBarView mTitle;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();//集合类
    private TabPageIndicator tabPageIndicator;
    private GifCouponFragmentAdapter adapter;

    private ArrayList<Integer> goodIdSet;
    private String mCardNo1;


    /**
     * Puts the goods ids under "goodsIds", the key loadData reads; no card number is added here.
     */
    public static void startActivity(Context context, ArrayList<Integer> goodIds) {
        Intent intent = new Intent();
        intent.setClass(context, GiftCouponManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putIntegerArrayListExtra("goodsIds", goodIds);
        context.startActivity(intent);
    }

    @Override protected int loadLayout() {
        return R.layout.activity_gift_coupon_manage;
    }

    @Override protected void findView() {
        mTitle = $(R.id.titleBarView);
        tabPageIndicator = $(R.id.gift_coupon_indicator);
        mViewPager = $(R.id.gift_coupon_viewpager);
    }

    @Override protected void regListener() {
        mTitle.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override protected void loadData() {
        mTitle.setTitle("礼品劵");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setLeftVisible(View.VISIBLE);
        goodIdSet = getIntent().getIntegerArrayListExtra("goodsIds");

        // The card number must be set before addFragment runs, because the fragments read it
        // through getmCardNo when they load.
        mCardNo1 = getIntent().getStringExtra("cardNo");
        if (mCardNo1 != null) {
            setmCardNo(mCardNo1);
        }

        addFragment();

    }

    public String getmCardNo() {
        return mCardNo1;
    }

    public void setmCardNo(String mCardNo) {
        this.mCardNo1 =  mCardNo;
    }

    private void addFragment() {

        // Without goods ids no fragments or pager adapter are created, and the pager stays empty.
        if (goodIdSet != null) {
            // The same id list goes to both tabs, and the order of the adds must match CONTENT.
            GiftCouponFragment useFragment = GiftCouponFragment.newInstance(1, goodIdSet);
            fragmentList.add(useFragment);
            GiftCouponFragment noUseFragment = GiftCouponFragment.newInstance(2, goodIdSet);
            fragmentList.add(noUseFragment);

            adapter = new GifCouponFragmentAdapter(getSupportFragmentManager(), fragmentList, CONTENT);
            mViewPager.setAdapter(adapter);
            tabPageIndicator.setViewPager(mViewPager);
        }
    }

    @Override public void requestServer() {

    }

    /**
     * Result code -1 is the value of Activity.RESULT_OK; the position argument is not included in
     * the result.
     */
    @Override
    public void dataCall(int position, double fund, String cardNo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putDouble("giftfund", fund);
        bundle.putString("giftcode", cardNo);
        intent.putExtras(bundle);
        setResult(-1, intent);
        finish();
    }

    /**
     * A null card number here means nothing was selected in the adapter when the commit button was
     * pressed.
     */
    @Override
    public void btnCall(double fund, String cardNo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putDouble("giftfund", fund);
        bundle.putString("giftcode", cardNo);
        intent.putExtras(bundle);
        setResult(-1, intent);
        finish();
    }

}
