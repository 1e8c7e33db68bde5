/*
 * Form for applying a goods item to an activity with two rates, an activity discount and a
 * shop-borne share. startActivity packs the goods id, name and activity code into the intent, and
 * loadData reads them back and shows the name. The submit button validates both fields and only
 * then posts an ActivityApplyAddReq. A response accepted by processHttpError shows a toast and
 * closes the screen, while a network error only shows a toast.
 */
package com.solmedex.ec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.activity.ActivityApplyAddReq;
import com.solmedex.ec.http.resp.activity.ActivityGoodsBaseInfoQueryResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;

import java.math.BigDecimal;

public class ActivityGoodsAddActivity extends BaseActivity implements View.OnClickListener {
    public final static String ACTIVITY_KEY = "activity";
    public final static String GOODS_KEY = "goods";
    public final static String GOODS_NAME = "goodsName";
    private TitleBarView titleBar;
    private TextView btnSubmit,tvGoodsName;
    private EditText activityDiscount, shopDiscount;
    private int goodsId;
    private String activityId,goodsName;

    /**
     * Builds the intent with the same three keys that loadData reads, so callers should use it
     * instead of filling extras by hand.
     */
    public static void startActivity(Context context, int goodsId,String goodsName, String code) {
        Intent intent = new Intent(context, ActivityGoodsAddActivity.class);
        intent.putExtra(GOODS_KEY, goodsId);
        intent.putExtra(ACTIVITY_KEY, code);
        intent.putExtra(GOODS_NAME,goodsName);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        titleBar = $(R.id.activity_title);
        titleBar.setBaseType(this, "活动商品编辑");
        activityDiscount = $(R.id.activityDiscount);
        shopDiscount = $(R.id.shopDiscount);
        btnSubmit = $(R.id.btnSubmit);
        tvGoodsName = $(R.id.goodsName);
    }

    @Override
    protected void regListener() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // submit runs only after isDatalegal has confirmed that both fields parse as
                // doubles in 0 to 1, so its own parseDouble calls get valid text.
                if (isDatalegal()) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        double activityDiscountValue = Double.parseDouble(activityDiscount.getText().toString());
        double shopDiscountValue = Double.parseDouble(shopDiscount.getText().toString());
        ActivityApplyAddReq req = new ActivityApplyAddReq();
        req.setActivityCode(activityId);
        req.setGoodsId(goodsId);
        // new BigDecimal(double) keeps the double's exact binary value; for example, input 0.1
        // becomes 0.1000000000000000055511151231257827021181583404541015625.
        req.setActivityDiscountPercent(new BigDecimal(activityDiscountValue));
        req.setActivityDiscountBurderByShop(new BigDecimal(shopDiscountValue));
        HttpUtil.postByUser(req, new HttpBaseCallback<ActivityGoodsBaseInfoQueryResp>() {
            @Override
            public void onSuccess(ActivityGoodsBaseInfoQueryResp data) {
                // The screen closes only when processHttpError accepts the response.
                if (HttpErrorUtil.processHttpError(getContext(), data)){
                    ToastUtils.show(ActivityGoodsAddActivity.this,"申请成功");
                    finish();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }

        });
    }

    private boolean isDatalegal() {
        String temA = activityDiscount.getText().toString();
        String temB = shopDiscount.getText().toString();
        // Both fields are checked for emptiness before any parsing, so each gets its own message.
        if (StringUtils.isEmpty(temA)) {
            ToastUtils.show(this, "折扣率不能为空");
            return false;
        }
        if (StringUtils.isEmpty(temB)) {
            ToastUtils.show(this, "平台承担比率不能为空");
            return false;
        }
        try {
            double a = Double.parseDouble(temA);
            double b = Double.parseDouble(temB);
            // Both bounds are inclusive: 0 and 1 pass, while -0.1 and 1.01 fail. The activity
            // field is checked first, so only the first failing field's message appears.
            if (a < 0 || a > 1) {
                ToastUtils.show(this, "折扣率为0~1");
                return false;
            }
            if (b < 0 || b > 1) {
                ToastUtils.show(this, "平台承担比率为0~1");
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            ToastUtils.show(this, "数据格式不合法");
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected void loadData() {
        // goodsId falls back to 0 when the extra is missing.
        goodsId = getIntent().getIntExtra(GOODS_KEY, 0);
        activityId = getIntent().getStringExtra(ACTIVITY_KEY);
        goodsName = getIntent().getStringExtra(GOODS_NAME);
        tvGoodsName.setText(goodsName);
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_goods_add_activity;
    }
}
