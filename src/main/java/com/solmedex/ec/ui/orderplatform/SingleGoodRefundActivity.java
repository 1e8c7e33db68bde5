/*
 * Lets the user return one ordered item: it loads the order-line detail, lets the user pick unit,
 * quantity and reason, and posts a refund request. The detail id arrives as the "goodid" extra,
 * loadData fetches the line, and initView stores it in gooddata, sets up the unit switch and calls
 * UpdateView to set maxNum. The quantity field, the plus/minus buttons and the switch all read
 * maxNum and isUseChangeUnit, and the text watcher recomputes the refund amount from gooddata's
 * prices. Submitting runs CheckInput, then ApplyRefundGood builds a single RefundGood from the
 * same fields and shows a closing dialog on success.
 */
package com.solmedex.ec.ui.orderplatform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.RefundGood;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.PlatformOrderGoodDetailReq;
import com.solmedex.ec.http.req.orderplatform.PlatformOrderRefundApplyReq;
import com.solmedex.ec.http.resp.orderplatform.PlatformOrderGoodDetailResp;
import com.solmedex.ec.http.resp.orderplatform.PlatformOrderRefundApplyResp;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.switchbutton.SwitchTextView;
import com.solmedex.ec.view.wheelpicker.PickerItemSelectedListener;
import com.solmedex.ec.view.wheelpicker.PickerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个商品退货
 */
public class SingleGoodRefundActivity extends BaseActivity {

    private TitleBarView title;
    private TextView tv_goodname;
    private TextView tv_goodnum;
    private TextView tv_prefund;
    private TextView tv_totalfund;
    private ImageView iv_goodimg;
    private TextView tv_rebackfund;
    private TextView tv_rebackreason;
    private TextView tv_backgood;

    //换算单位-标识
    private TextView tv_goodunit;
    /**
     * Visible only when both unit codes resolve to names; toggling it flips isUseChangeUnit and
     * recalculates maxNum.
     */
    private SwitchTextView switch_nuit;

    //退货数量+-
    private ImageView iv_add,iv_reduce;

    private EditText et_backnum,et_remark;
    private TextView tv_maxnum;
    /**
     * -1 means no id was passed, and getGoodDetailData then sends no request.
     */
    private int detailid = -1;
    /**
     * Set only by initView after a successful detail query, so it stays null until then, and
     * ApplyRefundGood refuses to submit while it is null.
     */
    private PlatformOrderGoodDetailResp.GoodData gooddata = null;

    private boolean isUseChangeUnit = false;   //是否用换算单位
    /**
     * Whole-number cap set by UpdateView; while it is 0, before data arrives, the watcher rejects
     * any positive entry.
     */
    private int maxNum = 0;                    //退货最大数量

    private List<String> menu;
    /**
     * Index into menu, sent as the reason on both the request and the RefundGood, so picking the
     * second entry sends "1"; it starts at 0, the first entry.
     */
    private int menuselindex = 0;

    /**
     * Callers pass the order detail id, which is stored under the extra key "goodid" that loadData
     * reads back.
     */
    public static void startActivity(Context cxt,int detailid){
        Intent intent = new Intent(cxt,SingleGoodRefundActivity.class);
        intent.putExtra("goodid",detailid);
        cxt.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_single_good_refund;
    }

    @Override
    protected void findView() {
        title = $(R.id.title);
        tv_goodname = $(R.id.tv_goodname);
        tv_goodnum = $(R.id.tv_goodnum);
        tv_prefund = $(R.id.tv_prefund);
        tv_totalfund = $(R.id.tv_totalfund);
        iv_goodimg = $(R.id.iv_goodimg);
        tv_rebackfund = $(R.id.tv_rebackfund);
        tv_rebackreason = $(R.id.tv_reason);
        tv_backgood = $(R.id.btn_backorder);

        //报货单位
        tv_goodunit = $(R.id.tv_nuit);
        iv_add = $(R.id.iv_add);
        iv_reduce = $(R.id.iv_reduce);
        et_backnum = $(R.id.tv_num);
        et_remark = $(R.id.et_remark);
        tv_maxnum = $(R.id.tv_maxnum);
        switch_nuit = $(R.id.switch_nuit);

        title.setTitle("退货");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setLeftImage(R.drawable.back_selector);

        initReasonMenu();
    }

    /**
     * The order of these entries fixes the reason code each text sends, since only the picked
     * index is submitted; reordering them changes which index each text sends.
     */
    private void initReasonMenu() {
        menu = new ArrayList<String>();
        menu.add("重复拍了");
        menu.add("质量问题");
        menu.add("不喜欢/不想买了");
        menu.add("卖家发错货");
        menu.add("其它");
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_backgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInput()){
                    ApplyRefundGood();
                }
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is parsed as an integer, so decimal text such as "1.5" throws and is
                // swallowed, leaving the field unchanged. Otherwise the count rises by one but
                // never past maxNum; with maxNum 5, the text "5" stays "5".
                try {
                    int num = Integer.valueOf(et_backnum.getText().toString());
                    if (num+1<=maxNum) {
                        et_backnum.setText(""+(num+1));
                    }else {
                        et_backnum.setText(""+maxNum);
                    }
                }catch (Exception e){}
            }
        });
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same integer parse as the plus button; the count drops by one and stops at 0.
                try {
                    int num = Integer.valueOf(et_backnum.getText().toString());
                    if (num-1>=0) {
                        et_backnum.setText(""+(num-1));
                    }else {
                        et_backnum.setText("0");
                    }
                }catch (Exception e){}
            }
        });

        et_backnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps at most two decimals: in "1.234" the dot is at index 1, which is below
                // length minus 2 (3), so the characters from index 4 on are deleted, giving
                // "1.23". A leading dot is first turned into "0.", so ".5" becomes "0.5".
                if(editable.toString()!=null){
                    if (editable.toString().startsWith(".")) {
                        editable.insert(0, "0");
                    }
                    if (editable.toString().contains(".")) {
                        if (editable.toString().indexOf(".") < editable.toString().length() - 2) {
                            editable.delete(editable.toString().indexOf(".") + 3,
                                    editable.toString().length());
                        }
                    }
                }

                try {
                    if (editable.toString()==null){
                        return;
                    }
                    // Double.valueOf accepts decimal text such as "1.5", matching the decimals
                    // that CheckInput accepts.
                    double num = Double.valueOf(editable.toString());
                    // Clearing the editable re-enters this watcher with empty text, where
                    // Double.valueOf throws and the catch ends that nested pass.
                    if (num>maxNum) {
                        ToastUtils.show(getContext(),"输入数量超过最大上限！");
                        editable.clear();
                    }
                    // The refund shown is the quantity times the converted-unit price, or times
                    // the base price otherwise; a quantity of 2 at price 15.5 shows the formatted
                    // value of 31.0 followed by 元.
                    if (isUseChangeUnit){
                        tv_rebackfund.setText(NumberFormatUtils.NumberFormat((num*gooddata.getUnitprice()))+"元");
                    }else {
                        tv_rebackfund.setText(NumberFormatUtils.NumberFormat((num*gooddata.getPrice()))+"元");
                    }
                }catch (Exception e){}
            }
        });

        switch_nuit.setOnSwithChangeListener(new SwitchTextView.OnSwithChangeListener() {
            @Override
            public void OnSwitchChange(Boolean onoff) {
                // The switch is set from the reported state, then maxNum is recalculated, which
                // also resets the quantity to the new maximum.
                isUseChangeUnit = onoff;
                switch_nuit.setOpen(isUseChangeUnit);
                UpdateView();
            }
        });

        tv_rebackreason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 自动隐藏键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the picker shown as a
                // drop-down under the reason field.
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);

                PickerPopWindow pickerPopWindow = new PickerPopWindow(getContext(), new PickerItemSelectedListener() {
                    @Override
                    public void onSelect(int index) {
                        tv_rebackreason.setText(menu.get(index));
                        menuselindex = index;
                    }
                }, menu,"选择退货原因");
                pickerPopWindow.setDefaultIndex(0);
                pickerPopWindow.showAsDropDown(view);
            }
        });

        EditUtils.checkEmoji(getContext(),et_remark);
    }

    /**
     * Returns true only if the quantity parses to a number above zero and a reason text is
     * present; each failed check shows its own toast.
     */
    private boolean CheckInput() {
        boolean ret = false;
        if ((et_backnum.getText() == null)||et_backnum.getText().toString().isEmpty()||(Double.valueOf(et_backnum.getText().toString())<=0)){
            ToastUtils.show(getContext(),"请填写退货数量！");
        }else {
            if ((tv_rebackreason.getText()==null)||tv_rebackreason.getText().toString().isEmpty()){
                ToastUtils.show(getContext(),"请选择退货理由！");
            }else {
                ret = true;
            }
        }
        return ret;
    }

    private void ApplyRefundGood() {
        // Stops a submit made before the detail query succeeded, since the order number and the
        // detail id both come from gooddata.
        if ((gooddata==null)||(gooddata.getOrdersn()==null)){
            ToastUtils.show(getContext(),"无法获取商品信息！");
            return;
        }
        PlatformOrderRefundApplyReq req = new PlatformOrderRefundApplyReq();
        req.setMergeordersn(gooddata.getOrdersn());
        req.setItems(getApplyGoodData());
        req.setReason(""+menuselindex);
        HttpUtil.postByUser(req, new HttpBaseCallback<PlatformOrderRefundApplyResp>() {
            @Override
            public void onFinished() {}

            @Override
            public void onSuccess(PlatformOrderRefundApplyResp result) {
                if (HttpErrorUtil.processHttpError(getContext(),result)){
                    showDialog();
                }
            }
        });
    }

    private void showDialog(){
        new AlertDialog.Builder(getContext()).setMessage("退货申请已提交，请等待工作人员与你联系！")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    /**
     * Builds a one-element list for this order line. The quantity is parsed again from the field,
     * isChangeUnit is "1" or "0" from the switch state, and refundkind is always "1".
     */
    private List<RefundGood> getApplyGoodData(){
        List<RefundGood> data = new ArrayList<RefundGood>();
        RefundGood good = new RefundGood();
        good.setChangeGoodsNum(Double.valueOf(et_backnum.getText().toString()));
        good.setIsChangeUnit(isUseChangeUnit?"1":"0");
        good.setOrderDetailId(gooddata.getId());
        good.setReason(""+menuselindex);
        good.setRefundkind("1");
        good.setRemark(et_remark.getText().toString());
        data.add(good);
        return data;
    }

    /**
     * The available quantity is truncated to int, so 3.7 becomes 3. Writing maxNum into the
     * quantity field fires the text watcher, which refreshes the refund amount.
     */
    private void UpdateView() {
        if (gooddata!=null){
            if (isUseChangeUnit){
                maxNum = (int) gooddata.getRealchangegoodsnum();
            }else {
                maxNum = (int) gooddata.getRealgoodsnum();
            }
            tv_goodnum.setText("x"+maxNum);
            et_backnum.setText(""+maxNum);
            tv_maxnum.setText("申请最大数量为"+maxNum);
        }
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void loadData() {
        // A missing extra gives -1, and getGoodDetailData then sends no request.
        detailid = getIntent().getIntExtra("goodid",-1);
        getGoodDetailData();
    }

    private void getGoodDetailData(){
        if (detailid!=-1){
            PlatformOrderGoodDetailReq req = new PlatformOrderGoodDetailReq();
            req.setDetailId(""+detailid);
            HttpUtil.postByUser(req, new HttpBaseCallback<PlatformOrderGoodDetailResp>() {
                @Override
                public void onFinished() {}

                @Override
                public void onSuccess(PlatformOrderGoodDetailResp result) {

                    if (HttpErrorUtil.processHttpError(getContext(),result)){
                        initView(result.getData());

                    }
                }
            });


        }
    }

    private void initView(PlatformOrderGoodDetailResp.GoodData data) {
        if (data!=null){
            gooddata = data;
            tv_goodname.setText(data.getGoodsname());
            tv_prefund.setText("定金："+NumberFormatUtils.MoneyFormat(data.getTotaldepositfund()));
            tv_totalfund.setText("总价："+NumberFormatUtils.MoneyFormat(data.getTotalfund()));
            // The image is bound through xUtils only when a non-empty URL is given.
            if ((data.getIndeximg()!=null)&&(!data.getIndeximg().isEmpty())){
                x.image().bind(iv_goodimg,data.getIndeximg());
            }
            // Resolves both unit codes to display names: left is the converted unit, right is the
            // base goods unit.
            String left = LoadDefaultAppData.getInstance().getUnitByCode(data.getChangegoodsunit());
            String right = LoadDefaultAppData.getInstance().getUnitByCode(data.getGoodsunit());
            LogUtils.I("NSB02","left = "+left+", right = "+right);
            // If either name is missing, the switch is hidden and only the base unit name is
            // shown, so isUseChangeUnit keeps its false value and maxNum uses the base quantity.
            // Otherwise the switch starts off and shows both names.
            if ((right==null) || right.isEmpty() ||(left==null) || left.isEmpty()){
                //赋值
                tv_goodunit.setVisibility(View.VISIBLE);
                switch_nuit.setVisibility(View.GONE);
                tv_goodunit.setText(right);

            }else {
                tv_goodunit.setVisibility(View.GONE);
                switch_nuit.setVisibility(View.VISIBLE);
                switch_nuit.setLeftText(left);
                switch_nuit.setRightText(right);
                switch_nuit.setOpen(false);
            }
            // Runs last so that maxNum, the displayed count and the quantity field match the unit
            // set up above.
            UpdateView();
        }
    }
}
