/*
 * Creates a new shop coupon or edits an existing one on a single form. loadData reads an "id"
 * extra, and when it is not -1 it fetches that coupon and fills the form through updateView. A
 * date dialog and two single-choice dialogs set isEnddtSet, coupontypetext and coupongettypetext,
 * and checkInputData requires all three before any request is sent. The publish button builds
 * either an update request (when mCouponId is set) or an add request from the visible fields. The
 * screen closes only when the server reports success.
 */
package com.solmedex.ec.ui.acct;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.CouponInfoByIDReq;
import com.solmedex.ec.http.req.shop.ShoperAddCouponReq;
import com.solmedex.ec.http.req.shop.ShoperUpdateCouponReq;
import com.solmedex.ec.http.resp.shop.CouponInfoByIDResp;
import com.solmedex.ec.http.resp.shop.CouponSearchByShopIDResp;
import com.solmedex.ec.http.resp.shop.ShoperAddCouponResp;
import com.solmedex.ec.http.resp.shop.ShoperUpdateCouponResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//发布新优惠券
public class AddCouponActivity extends BaseActivity implements View.OnClickListener {

    private EditText textName;
    private EditText textDetail;
    private EditText textTotalNum;
    private EditText textMaxNum;
    private Button publish;
    private View dateSet;
    /**
     * Filled only by updateView from a loaded coupon; both requests read the total from
     * textTotalNum instead.
     */
    private int totalNum;
    private TextView textEnddt;
    private TitleBarView title;

    private View getTypeSet;
    private TextView textGetType;

    /**
     * Order matters: the chosen index plus one becomes the type code sent, so index 0 gives "1"
     * (voucher) and index 1 gives "2" (discount), which is the same mapping updateView reads back.
     */
    private final String[] couponType = {"代金券", "折扣"};
    private TextView textType;
    private View typeSet;

    /**
     * Null until a dialog choice or a loaded coupon sets it, and checkInputData rejects a null
     * value, so a new coupon needs both dialogs answered.
     */
    private String coupongettypetext;
    private String coupontypetext;

    /**
     * Here the chosen index is itself the code sent: 0 means new users may claim, 1 means all
     * users.
     */
    private final String[] couponGetType = {"新增用户领取", "所有用户领取"};

    /**
     * Holds the picked or parsed end date for logging; the requests send the text shown in
     * textEnddt, not this value.
     */
    private Date enddt;

    /**
     * Gate for checkInputData: set only by the date picker or by loading an existing coupon.
     */
    private boolean isEnddtSet;
    private boolean isGetTypeSet;
    private EditText textNotes;
    /**
     * -1 means create mode; any other value is the coupon being edited, used to load it and as the
     * update request id.
     */
    private int mCouponId=-1;


    @Override
    protected int loadLayout() {
        return R.layout.activity_add_coupon;
    }

    @Override
    protected void findView() {
        title = $(R.id.add_coupon_title);
        title.setTitle("发布新优惠券");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);

        publish = $(R.id.add_coupon_publish_btn);
        dateSet = $(R.id.btn_coupon_enddt);

        getTypeSet = $(R.id.btn_coupon_gettype);
        textEnddt = $(R.id.text_coupon_enddt);
        textGetType = $(R.id.text_coupon_gettype);

        textName = $(R.id.input_coupon_name);
        textTotalNum = $(R.id.input_coupon_totalnum);
        textMaxNum = $(R.id.input_coupon_mostusernum);

        textType = $(R.id.text_coupon_type);
        typeSet = $(R.id.btn_coupon_type);
        textDetail = (EditText) $(R.id.input_coupon_detail);
        textNotes = (EditText) $(R.id.input_coupon_precautions);

    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TitleBarPopWindows popWindows = new TitleBarPopWindows(AddCouponActivity.this);
                popWindows.setPopupWidowDropDown(view);

            }
        });
        publish.setOnClickListener(this);
        dateSet.setOnClickListener(this);
        getTypeSet.setOnClickListener(this);
        typeSet.setOnClickListener(this);
        EditUtils.checkEmojiex(getContext(),textName);
        EditUtils.checkEmojiex(getContext(),textDetail);
        EditUtils.checkEmojiex(getContext(),textNotes);
    }

    @Override
    protected void loadData() {
        // A missing extra yields the default -1, so the screen opens in create mode.
        if(getIntent()!=null) {
            mCouponId=getIntent().getIntExtra("id",-1);
        }

        if(mCouponId!=-1){
            loadCouponData();
        }
    }

    /**
     * Posts a lookup by mCouponId; the form is filled only when processHttpError accepts the
     * reply, otherwise it stays blank.
     */
    private void loadCouponData() {

        CouponInfoByIDReq req = new CouponInfoByIDReq();
        req.setId(mCouponId);
        HttpUtil.postByUser(req, new HttpBaseCallback<CouponInfoByIDResp>(){

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(CouponInfoByIDResp result) {
                if(HttpErrorUtil.processHttpError(AddCouponActivity.this.getContext(),result)){
                    updateView(result.getData());
                }
            }
        });
    }

    /**
     * A null coupon leaves the form untouched. The end date is parsed as yyyy-MM-dd and the date
     * flag is marked set, so an edited coupon passes the date check without reopening the picker.
     */
    private void updateView(CouponSearchByShopIDResp.CouponItem data) {

        if(data!=null){
            textName.setText(data.getDiscountname());
            // Moves the cursor to the end of the loaded name.
            textName.setSelection(textName.getText().toString().length());
            textNotes.setText(data.getUseRemark());
            textDetail.setText(data.getDiscountdetail());
            textEnddt.setText(data.getEnddt());
            DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
            try {
                enddt = dateFormat.parse(data.getEnddt());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            LogUtils.I("NSB02","updateView  enddt== "+enddt);
            isEnddtSet = true;
            //0表示新增用户领取  1表示所有用户领取
            if(data.getGetTicketType()!=null&&data.getGetTicketType().equals("1")){
                textGetType.setText(couponGetType[1]);
                coupongettypetext = "1";
            }else{
                textGetType.setText(couponGetType[0]);
                coupongettypetext = "0";
            }

            //1表示代金券  2表示折扣卷
            if(data.getDiscountType()!=null&&data.getDiscountType().equals("1")){
                textType.setText(couponType[0]);
                coupontypetext = "1";
            }else{
                textType.setText(couponType[1]);
                coupontypetext = "2";
            }
            totalNum = data.getTotalNum();
            // A total of -1 shows as an empty field, mirroring the send side, where an empty field
            // is sent as -1.
            if (data.getTotalNum()!=-1){
                textTotalNum.setText(totalNum+ "");
            }else{
                textTotalNum.setText("");
            }

            textMaxNum.setText(data.getMostUserNum()+"");
        }
    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_coupon_enddt:
                //添加时间
                Calendar d = Calendar.getInstance(Locale.CHINA);
                Date myDate = new Date();
                d.setTime(myDate);
                int year = d.get(Calendar.YEAR);
                int month = d.get(Calendar.MONTH);
                int day = d.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dlg = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                        // The picker month is zero-based, hence +1; there is no zero padding, so
                        // month index 2 and day 5 show as "-3-5".
                        textEnddt.setText(selectedYear + "-" + (monthOfYear+1) + "-" + dayOfMonth);
                        // This Date constructor takes the year minus 1900 and a zero-based month.
                        enddt = new Date(selectedYear-1900, monthOfYear, dayOfMonth);
                        LogUtils.I("NSB02","onClick  enddt== "+enddt);
                        isEnddtSet = true;
                    }
                }, year, month, day);
                dlg.show();
                break;
            case R.id.btn_coupon_type:
                //添加优惠卷类型
                setCouponType();
                break;
            case R.id.btn_coupon_gettype:
                //添加优惠卷获取类型
                setCouponGetType();
                break;
            case R.id.add_coupon_publish_btn:
                // mCouponId decides between editing the loaded coupon and creating a new one.
                if(mCouponId!=-1){
                    updateCoupon();
                }else{
                    publishCoupon();
                }
                break;
        }
    }

    private void setCouponType() {
        // Index 0 is only preselected in the list; the code changes only on a tap, so cancelling
        // keeps the previous choice or leaves it null.
        new AlertDialog.Builder(getContext()).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(couponType, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        textType.setText(couponType[which]);
                        // Tapping the second entry (index 1) stores "2".
                        coupontypetext = String.valueOf(which + 1);
                        LogUtils.I("NSB02","coupongettypetext===="+ coupongettypetext);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void setCouponGetType() {
        new AlertDialog.Builder(getContext()).setTitle("请选择").setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(couponGetType, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        textGetType.setText(couponGetType[which]);
                        // The index is stored unchanged, so index 1 stores "1".
                        coupongettypetext = String.valueOf("" + which);
                        LogUtils.I("NSB02","coupongettypetext===="+ coupongettypetext);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void updateCoupon() {
        // On failure checkInputData has already shown its message, so the method only logs.
        if(!checkInputData()){
            LogUtils.D("NSB02","输入数据不合法");
        }else{
            ShoperUpdateCouponReq req = new ShoperUpdateCouponReq();
            req.setDiscountname(textName.getText().toString());
            req.setEnddt("" + textEnddt.getText());
            req.setDiscountDetail(textDetail.getText().toString());
            req.setDiscountType(coupontypetext);
            req.setGetTicketType(coupongettypetext);
            req.setUseRemark(textNotes.getText().toString());

            // An empty total is sent as -1; checkInputData has already confirmed that non-empty
            // text parses.
            if (textTotalNum.getText() != null
                    && textTotalNum.getText().toString() != null
                    && !textTotalNum.getText().toString().isEmpty()) {
                req.setTotalnum(Integer.parseInt(textTotalNum.getText()
                        .toString()));
            } else {
                req.setTotalnum(-1);
            }
            // checkInputData guaranteed this field is a positive int, so the parse cannot throw
            // here.
            req.setMostusernum(Integer.parseInt(textMaxNum.getText().toString()));
            // Identical to the add request apart from this id.
            req.setId(mCouponId);

            HttpUtil.postByUser(req, new HttpBaseCallback<ShoperUpdateCouponResp>() {

                @Override
                public void onSuccess(ShoperUpdateCouponResp r) {
                    // On a rejected reply the server message is shown and the form stays open for
                    // another try.
                    if(HttpErrorUtil.processHttpError(AddCouponActivity.this.getContext(),r)){
                        ToastUtils.show(getContext(), "成功修改优惠券");
                        AddCouponActivity.this.finish();
                    }else{
                        ToastUtils.show(getContext(),r.getRetMsg());
                    }

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void publishCoupon() {
        LogUtils.I("TAG", "publishCoupon = " + textDetail.getText().toString());
        // Same validation and fields as updateCoupon, but sent as an add request without an id.
        if(!checkInputData()){
            LogUtils.D("NSB02","输入数据不合法");
        }else{

            ShoperAddCouponReq req = new ShoperAddCouponReq();
            req.setDiscountname(textName.getText().toString());
            req.setEnddt("" + textEnddt.getText());
            req.setDiscountDetail(textDetail.getText().toString());
            req.setDiscountType(coupontypetext);
            req.setGetTicketType(coupongettypetext);
            req.setUseRemark(textNotes.getText().toString());

            if (textTotalNum.getText() != null
                    && textTotalNum.getText().toString() != null
                    && !textTotalNum.getText().toString().isEmpty()) {
                req.setTotalnum(Integer.parseInt(textTotalNum.getText()
                        .toString()));
            } else {
                req.setTotalnum(-1);
            }
            req.setMostusernum(Integer.parseInt(textMaxNum.getText().toString()));

            HttpUtil.postByUser(req, new HttpBaseCallback<ShoperAddCouponResp>() {

                @Override
                public void onSuccess(ShoperAddCouponResp r) {
                    if(HttpErrorUtil.processHttpError(AddCouponActivity.this.getContext(),r)){
                        ToastUtils.show(getContext(), "成功发布优惠券");
                        AddCouponActivity.this.finish();
                    }else{
                        ToastUtils.show(getContext(),r.getRetMsg());
                    }

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own message, so
     * the user sees one problem at a time.
     */
    private boolean checkInputData() {

        if(textName.getText()==null || textName.getText().toString().isEmpty()){
            ToastUtils.show(getContext(), "优惠券简介不能为空");
            return false;
        }

        if(textDetail.getText()==null||textDetail.getText().toString().isEmpty()){
            ToastUtils.show(getContext(), "优惠券详情不能为空");
            return false;
        }

        if(textNotes.getText()==null||textNotes.getText().toString().isEmpty()){
            ToastUtils.show(getContext(), "优惠券须知不能为空");
            return false;
        }

        if(!isEnddtSet){
            ToastUtils.show(getContext(), "没有设置优惠券结束时间");
            return false;
        }

        // Both dialog codes are required; a new coupon has neither until the user picks.
        if(coupongettypetext == null || coupontypetext==null){
            ToastUtils.show(getContext(), "优惠券数据填写不完整");
            return false;
        }

        // Max per user is mandatory and must pass checkTextViewInputNum.
        if (!checkTextViewInputNum(textMaxNum)){
            ToastUtils.show(getContext(), "设置最多领取数量错误");
            return false;
        }

        // The total is optional, but when present it must be at least the max. Total 10 with max
        // 12 is rejected, and total 10 with max 10 passes. Because max is at least 1, this also
        // rejects a total of 0 or below.
        if (textTotalNum.getText() != null && !textTotalNum.getText().toString().isEmpty()) {
            // The total is parsed without a pattern check, so non-numeric or overflowing text
            // is reported as an input error.
            int totalnum;
            try {
                totalnum = Integer.parseInt(textTotalNum.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtils.show(getContext(), "设置优惠券总数量错误");
                return false;
            }
            int maxnum=Integer.parseInt(textMaxNum.getText().toString());
            if((!"".equals(textTotalNum.getText().toString()))&&maxnum >totalnum){
                ToastUtils.show(getContext(), "设置最多领取数量过大");
                return false;

            }
        }
        return true;
    }

    /**
     * Accepts only text with a first digit of 1–9 followed by digits. The parse then rejects
     * values past the int range: "9999999999" matches the pattern but throws, giving false. Empty
     * text also gives false.
     */
    private boolean checkTextViewInputNum(EditText tv) {
        if(tv.getText() != null && tv.getText().toString() != null && !tv.getText().toString().isEmpty()){
            if (!BeanValidateUtil.matcher(tv.getText().toString(),"^[1-9]\\d*$")) {
                return false;
            }
            try {
                Integer.parseInt(tv.getText().toString());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }else{
            return false;
        }
    }

}
