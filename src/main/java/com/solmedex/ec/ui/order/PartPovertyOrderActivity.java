/*
 * Second step of a distribution order. It receives the goods name, the category code and the ids
 * of the receiving users from the intent. The user enters quantity, unit and unit price, and a
 * text watcher keeps a live total on screen. On confirm, checkInput validates every value.
 * AddNewPovertyOrder then parses the numbers again and posts one request with a PovertyUser entry
 * per id. After a successful post, and whenever the user tries to leave, a dialog offers to
 * continue distributing or to close the screen.
 */
package com.solmedex.ec.ui.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.poverty.PovertyOrderAddReq;
import com.solmedex.ec.http.req.poverty.PovertyUser;
import com.solmedex.ec.http.resp.poverty.PovertyOrderAddResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PartPovertyOrderActivity extends BaseActivity {

    /**
     * Intent extra keys for the values this screen reads. The name and code keys match the strings
     * NewPovertyOrderActivity puts on its intent.
     */
    public static final String GOODNAME = "goodname";
    public static final String GOODCODE = "goodcode";
    /**
     * The value under this key is read as an ArrayList of Integer user ids.
     */
    public static final String USERLIST = "userlist";

    private Button mBtnGo;
    private EditText mGoodNum;
    private EditText mGoodUnit;
    private EditText mGoodPrice;
    private TextView mGoodTotalFund;
    private TitleBarView title;

    private String mGoodName ;
    private String mGoodCode ;
    private ArrayList<Integer> mUserList ;

    /**
     * Last successfully parsed quantity and price, used only for the live total.
     * AddNewPovertyOrder parses the fields again into locals of the same names.
     */
    private double goodnum = 0, goodprice = 0;

    @Override
    protected int loadLayout() {
        return R.layout.activity_part_poverty_order;
    }

    @Override
    protected void findView() {
        mBtnGo = $(R.id.btn_sure);
        mGoodNum = $(R.id.good_num);
        mGoodUnit = $(R.id.good_unit);
        mGoodPrice = $(R.id.good_price);
        mGoodTotalFund = $(R.id.total_fund);
        title = $(R.id.title);
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitle("分发");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setLeftImage(R.drawable.back_selector);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title's back arrow opens the same continue-or-close dialog as the system
                // back key.
                showEndDialog();
            }
        });
        mBtnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkInput()) {
                    AddNewPovertyOrder();
                }
            }
        });

        // One watcher on both fields, so a change to either recomputes the total.
        mGoodNum.addTextChangedListener(mTextWatcher);
        mGoodPrice.addTextChangedListener(mTextWatcher);
    }

    /**
     * Choosing confirm opens SelPovertyUserActivity with no extras and leaves this screen open.
     * Choosing cancel closes this screen.
     */
    protected void showEndDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage("是否继续分发订单？")
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getContext().startActivity(new Intent(getContext() , SelPovertyUserActivity.class));
                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        dialog.show();
    }

    @Override
    protected void loadData() {
        if(getIntent() != null) {
            mGoodName = getIntent().getStringExtra(GOODNAME);
            mGoodCode = getIntent().getStringExtra(GOODCODE);
            // If the extra is absent this stays null and checkInput rejects the order.
            mUserList = getIntent().getIntegerArrayListExtra(USERLIST);
        }
    }

    @Override
    public void requestServer() {

    }

    /**
     * Sends the order only when at least one user id is present, and turns away quantity or price
     * text that does not parse before anything is posted.
     */
    protected void AddNewPovertyOrder() {
        PovertyOrderAddReq req = new PovertyOrderAddReq();

        List<PovertyUser> data = getOrderSNList(mUserList);

        if(data != null &&  !data.isEmpty()){
            req.setOrderSNList(data);
            req.setGoodsName(mGoodName);
            // The category code is sent in the request's appName field.
            req.setAppName(mGoodCode);

            // checkInput only rejects empty text, so text that does not parse, such as a lone ".",
            // is turned away here.
            Double goodnum;
            Double goodprice;
            try {
                goodnum = Double.valueOf(mGoodNum.getEditableText().toString());
                goodprice = Double.parseDouble(mGoodPrice.getEditableText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.show(getContext(), "请输入正确的数量和单价！");
                return;
            }

            // BigDecimal.valueOf goes through Double's string form, so 2.5 is sent as exactly 2.5
            // rather than its binary expansion.
            req.setNum(BigDecimal.valueOf(goodnum));
            req.setNumUnit(mGoodUnit.getEditableText().toString());
            req.setPrice(BigDecimal.valueOf(goodprice));
            // The total is multiplied in double and passed through NumberFormatUtils.NumberFormat
            // before it becomes a BigDecimal, so that helper's rounding fixes the amount sent. For
            // example, 3 × 2.5 gives 7.5.
            req.setOrderFund(new BigDecimal(NumberFormatUtils.NumberFormat(goodnum * goodprice)));

            HttpUtil.postByUser(req, new HttpBaseCallback<PovertyOrderAddResp>() {

                @Override
                public void onSuccess(PovertyOrderAddResp result) {
                    // On success the continue-or-close dialog opens; the entered values stay in
                    // the fields.
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        ToastUtils.show(getContext(), "订单分发成功");
                        showEndDialog();
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        } else
            ToastUtils.show(getContext(), "没有找到订单的分发对象");
    }

    /**
     * Returns null for a null or empty list. Otherwise it builds one PovertyUser per id in list
     * order and keeps any duplicates.
     */
    private List<PovertyUser> getOrderSNList(ArrayList<Integer> list) {
        List<PovertyUser> data = null;

        if(list != null && !list.isEmpty()) {
            data = new ArrayList<PovertyUser>();

            for (Integer userid : list) {
                PovertyUser user = new PovertyUser();
                user.setUserId(userid);
                data.add(user);
            }
        }
        return data;
    }

    /**
     * Checks the values in a fixed order (name, category, users, quantity, unit, price) and stops
     * at the first one missing, so the user sees only one toast. Only emptiness is tested here,
     * and parsing is left to AddNewPovertyOrder.
     */
    protected boolean checkInput() {
        boolean result = false;

        if(mGoodName == null || mGoodName.isEmpty()) {
            ToastUtils.show(getContext(), "商品名称读取失败！");
        }else if(mGoodCode == null || mGoodCode.isEmpty()) {
            ToastUtils.show(getContext(), "商品分类信息读取失败！");
        }else if(mUserList == null || mUserList.isEmpty()) {
            ToastUtils.show(getContext(), "分发对象信息读取失败！");
        }else if(mGoodNum.getEditableText() == null || mGoodNum.getEditableText().toString() == null
                || mGoodNum.getEditableText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "您还没有输入订单数量哦！");
        }else if(mGoodUnit.getEditableText() == null || mGoodUnit.getEditableText().toString() == null
                || mGoodUnit.getEditableText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "您还没有输入单位哦！");
        }else if(mGoodPrice.getEditableText() == null || mGoodPrice.getEditableText().toString() == null
                || mGoodPrice.getEditableText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "您还没有输入订单单价哦！");
        }else {
            result = true;
        }
        return result ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is skipped and the dialog is shown, so the dialog's buttons
        // decide whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK  ) {
            showEndDialog();
            return false ;
        }
        return super.onKeyDown(keyCode, event);
    }

    private TextWatcher mTextWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field leaves its previous value in place, so a cleared quantity still
            // counts in the total. For example, after typing 4 and deleting it, goodnum stays 4.
            if(mGoodPrice.getEditableText() != null && mGoodPrice.getEditableText().toString() != null
                    && !mGoodPrice.getEditableText().toString().isEmpty()) {
                // Text that does not parse, such as a lone "." typed into the field, keeps the last value.
                try {
                    goodprice = Double.parseDouble(mGoodPrice.getEditableText().toString());
                } catch (NumberFormatException e) {
                }
            }
            if(mGoodNum.getEditableText() != null && mGoodNum.getEditableText().toString() != null
                    && !mGoodNum.getEditableText().toString().isEmpty()) {
                try {
                    goodnum = Double.parseDouble(mGoodNum.getEditableText().toString());
                } catch (NumberFormatException e) {
                }
            }
            // Both values start at 0, so the total reads zero until both fields hold a number. For
            // example, quantity 3 and price 2.5 show 7.5 as formatted by MoneyFormat.
            mGoodTotalFund.setText("金额：" + NumberFormatUtils.MoneyFormat(goodnum * goodprice));
        }
    };
}
