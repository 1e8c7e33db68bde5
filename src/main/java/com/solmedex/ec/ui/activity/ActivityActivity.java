/*
 * Entry screen for activity management with two text buttons. One opens ActivityGoodsListActivity
 * in ACTIVITY_GOODS mode with an empty activity code, and the other opens ActivityListActivity.
 */
package com.solmedex.ec.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.view.TitleBarView;

/**
 * 活动管理首页
 */
public class ActivityActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar;
    private TextView goodsList, activityList;

    @Override
    protected void findView() {
        titleBar = $(R.id.activity_title);
        titleBar.setBaseType(this, R.string.activity_manage);
        goodsList = $(R.id.goodsList);
        activityList = $(R.id.activityList);
    }

    @Override
    protected void regListener() {
        goodsList.setOnClickListener(this);
        activityList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goodsList:
                // The empty activity code becomes the list screen's activityId, which that screen
                // checks with StringUtils.isEmpty when it builds its request.
                ActivityGoodsListActivity.startActivity(getContext(), ActivityGoodsListActivity.ACTIVITY_GOODS, "");
                break;
            case R.id.activityList:
                startActivity(new Intent(getContext(), ActivityListActivity.class));
                break;
        }
    }


    /**
     * Nothing is loaded or requested here; the screen only navigates.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void requestServer() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_activity;
    }
}
