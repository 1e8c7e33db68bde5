/*
 * Runs a shop-side form for creating a coupon and posting it to the server. findView binds the
 * widgets, regListener routes their clicks to onClick, and loadData sets which input groups show
 * at start. Three choice dialogs set the mode fields couponOfftype, couponDataType and
 * couponImgShowType, and each change re-runs a refresh method that shows only the inputs that mode
 * needs. The date pickers fill startTime/endTime and their flags, and publishCoupon validates
 * everything through checkInputData before building a CouponconfigReq from the fields of the
 * chosen modes. Picture results are cropped into one fixed external-storage file, which the head
 * image view then displays.
 */
package com.solmedex.ec.ui.acct.v2;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.v2.CouponconfigReq;
import com.solmedex.ec.http.resp.shop.ShoperAddCouponResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.user.SetPicPopWindows;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.BitmapUtils;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddCouponActivity2 extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddCouponActivity2";
    /**
     * START and END are passed to showDateDialog to choose which field the picked date fills.
     */
    private static final int START = 0;
    private static final int END = 1;
    private View getTypeSet;
    private TextView textGetType;
    private EditText textName;
    private Button publish;
    private EditText textTotalNum;
    private EditText textMaxNum;
    private TextView textType;
    private TextView textHeadImgShowType;
    private TextView textLastType;
    private View typeSet;
    private EditText textDetail;
    private EditText textNotes;
    private ImageView couponHeadImg;
    private RelativeLayout coupon_head_img_show_type;
    private TitleBarView title;
    private RelativeLayout rl_type_worth;
    private RelativeLayout rl_type_payoff;
    private RelativeLayout rl_coupon_head_img;
    private LinearLayout ll_coupon_last_date;
    private RelativeLayout rl_coupon_last_days;
    private EditText minCount;
    private EditText worthCount;
    private EditText payoffCount;
    private TextView mStartTime;
    private TextView mEndTime;
    private EditText lastDays;
    /**
     * Also the preselected index in the couponType dialog; its default of 1 matches the
     * refreshCouponType(1) call in loadData.
     */
    private int couponOfftype = 1;//0打折、1立减
    /**
     * Same value as the couponLastType index: 0 shows neither the date pickers nor the days input.
     */
    private int couponDataType = 0;//优惠券时间类型 0 不限、1、指定时间、2、期限
    /**
     * 0 hides the head image row; 1 shows it.
     */
    private int couponImgShowType = 0;

    private String startTime;
    private String endTime;
    /**
     * Set only by the date picker callbacks; checkInputData requires both when couponDataType is
     * 1.
     */
    private boolean isEnddtSet;
    private boolean isStartSet;
    private boolean isGetTypeSet;

    /**
     * The position of each label is the integer code stored and sent, so reordering entries
     * changes what the dialogs map to.
     */
    private final String[] couponType = new String[]{"打折", "立减"};
    private final String[] couponGetType = new String[]{"新增用户领取", "所有用户领取"};
    private final String[] couponLastType = new String[]{"不限", "指定", "期限"};
    private final String[] couponHeadImgShowType = new String[]{"不显示", "显示"};
    private int mCouponId = -1;
    /**
     * Single file shared by the camera result, the crop output and the crop result display.
     */
    private String path = Environment.getExternalStorageDirectory().getPath()+"/temp.jpg";

    @Override
    protected int loadLayout() {
        return R.layout.activity_add_coupon2;
    }

    @Override
    protected void findView() {
        title = $(R.id.add_coupon_title);
        title.setBaseType(this, "发布新优惠券");
        publish = $(R.id.add_coupon_publish_btn);
        getTypeSet = $(R.id.btn_coupon_gettype);
        textGetType = $(R.id.text_coupon_gettype);
        textName = $(R.id.input_coupon_name);
        textTotalNum = $(R.id.input_coupon_totalnum);
        textMaxNum = $(R.id.input_coupon_mostusernum);
        textType = $(R.id.text_coupon_type);
        textHeadImgShowType = $(R.id.text_coupon_head_img_show_type);
        typeSet = $(R.id.btn_coupon_type);
        textDetail = $(R.id.input_coupon_detail);
        textNotes = $(R.id.input_coupon_precautions);
        couponHeadImg = $(R.id.coupon_head_img);
        coupon_head_img_show_type = $(R.id.coupon_head_img_show_type);
        coupon_head_img_show_type.setVisibility(View.GONE);
        rl_type_worth = $(R.id.rl_type_worth);
        rl_type_payoff = $(R.id.rl_type_payoff);
        rl_coupon_head_img = $(R.id.rl_coupon_head_img);
        ll_coupon_last_date = $(R.id.ll_coupon_last_date);
        rl_coupon_last_days = $(R.id.rl_coupon_last_days);
        minCount = $(R.id.minCount);
        worthCount = $(R.id.worthCount);
        payoffCount = $(R.id.payoffCount);
        textLastType = $(R.id.textLastType);
        mStartTime = $(R.id.text_coupon_start);
        mEndTime = $(R.id.text_coupon_end);
        lastDays = $(R.id.lastDays);
    }

    @Override
    protected void regListener() {
        publish.setOnClickListener(this);
        getTypeSet.setOnClickListener(this);
        typeSet.setOnClickListener(this);
        textLastType.setOnClickListener(this);
        textHeadImgShowType.setOnClickListener(this);
        couponHeadImg.setOnClickListener(this);
        mStartTime.setOnClickListener(this);
        mEndTime.setOnClickListener(this);
        EditUtils.checkEmojiex(getContext(), textName);
        EditUtils.checkEmojiex(getContext(), textDetail);
        EditUtils.checkEmojiex(getContext(), textNotes);
    }

    /**
     * Nothing is loaded when the screen opens; the only server call is made in publishCoupon.
     */
    @Override
    public void requestServer() {
    }

    @Override
    protected void loadData() {
        // Applies the default modes so the form starts showing the worth inputs, with no date
        // inputs and no image row.
        refreshCouponType(1);
        refreshCouponLastType(couponDataType);
        refreshCouponHeadImgShowType(couponImgShowType);
    }

    /**
     * Opens a picker preset to today's date; the chosen date becomes both the label text and a
     * request string, and the matching flag is set so validation passes.
     */
    private void showDateDialog(final int time) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(new Date());
        int m_year = c.get(Calendar.YEAR);
        int m_month = c.get(Calendar.MONTH);
        int m_day = c.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence month + 1; parts are not zero-padded, so
                // month index 2 and day 5 give "-3-5" after the year.
                String s = year + "-" + (month + 1) + "-" + dayOfMonth;
                if (time == START) {
                    mStartTime.setText(s);
                    // Both start and end are stored at midnight of the chosen day.
                    startTime = s + " 00:00:00";
                    isStartSet=true;
                } else if (time == END) {
                    mEndTime.setText(s);
                    endTime = s + " 00:00:00";
                    isEnddtSet=true;
                }
            }
        }, m_year, m_month, m_day).show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches every registered click by view id.
        switch (v.getId()) {
            case R.id.add_coupon_publish_btn:
                publishCoupon();
                break;
            case R.id.text_coupon_start:
                showDateDialog(START);
                break;
            case R.id.text_coupon_end:
                showDateDialog(END);
                break;
            case R.id.btn_coupon_type:
                setCouponType();
                break;
            case R.id.textLastType:
                setCouponLastType();
                break;
            case R.id.text_coupon_head_img_show_type:
                setCouponHeadImgShowType();
                break;
            case R.id.coupon_head_img:
                // Opens the picture popup below the tapped image; any resulting picture arrives
                // through onActivityResult.
                new SetPicPopWindows(getContext()).showAsDropDown(v);
            default:
                break;
        }
    }

    /**
     * Preselects the current choice; picking an entry dismisses the dialog, updates the label,
     * stores the index and refreshes the image row.
     */
    private void setCouponHeadImgShowType() {
        new AlertDialog.Builder(getContext())
                .setTitle("请选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(couponHeadImgShowType, couponImgShowType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        textHeadImgShowType.setText(couponHeadImgShowType[which]);
                        couponImgShowType = which;
                        refreshCouponHeadImgShowType(couponImgShowType);
                        LogUtils.I("EC", "coupongettypetext====" + couponOfftype);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Picking index 0 switches to the payoff inputs and index 1 to the minimum-amount and worth
     * inputs, and the stored index then decides which values publishCoupon sends.
     */
    private void setCouponType() {
        new AlertDialog.Builder(getContext())
                .setTitle("请选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(couponType, couponOfftype, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        textType.setText(couponType[which]);
                        couponOfftype = which;
                        refreshCouponType(couponOfftype);
                        LogUtils.I("EC", "coupongettypetext====" + couponOfftype);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The stored index decides both which inputs are visible and which validation and request
     * fields are used.
     */
    private void setCouponLastType() {
        new AlertDialog.Builder(getContext())
                .setTitle("请选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(couponLastType, couponDataType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        textLastType.setText(couponLastType[which]);
                        couponDataType = which;
                        refreshCouponLastType(couponDataType);
                        LogUtils.I("EC", "couponLastType====" + Arrays.toString(couponLastType));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void refreshCouponHeadImgShowType(int couponImgShowType) {
        // Any value other than 0 shows the row.
        rl_coupon_head_img.setVisibility(couponImgShowType == 0 ? View.GONE : View.VISIBLE);
    }

    private void refreshCouponType(int couponOfftype) {
        // Both groups are hidden first so that at most one shows; a value other than 0 or 1 leaves
        // both hidden.
        rl_type_worth.setVisibility(View.GONE);
        rl_type_payoff.setVisibility(View.GONE);
        if (couponOfftype == 0) {
            rl_type_payoff.setVisibility(View.VISIBLE);
        } else if (couponOfftype == 1) {
            rl_type_worth.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCouponLastType(int lastType) {
        // Same pattern: 1 shows the date range, 2 shows the days input, 0 shows neither.
        ll_coupon_last_date.setVisibility(View.GONE);
        rl_coupon_last_days.setVisibility(View.GONE);
        if (lastType == 1) {
            ll_coupon_last_date.setVisibility(View.VISIBLE);
        } else if (lastType == 2) {
            rl_coupon_last_days.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs validation, then fills a request with the name, the stored user's shop, the time type
     * and only the fields of the selected modes, and posts it; nothing is sent if validation fails
     * or no user is stored.
     */
    private void publishCoupon() {
        LogUtils.I("TAG", "publishCoupon = " + textDetail.getText().toString());
        if (checkInputData()) {
            LoginResp user = UserDaoUtil.getUser();
            // Without a stored user the method returns with no message.
            if (user == null) return;
            CouponconfigReq req = new CouponconfigReq();
            req.setName(textName.getText().toString());
            // The shop id is cast to long for the request.
            req.setBussid((long) user.getShopId());
            req.setBussname(user.getShopName());
            req.setDatatype(couponDataType);
            if (couponImgShowType==1){
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                String s = BitmapUtils.bitmapToString(bitmap);
            }

            // Any field that does not parse as a long aborts with a toast before any request is
            // sent; for example, "12.5" in minCount passes checkInputData because it is non-empty,
            // but fails here.
            try {
                // Mode 0 sets no time fields, so the request carries only the data type.
                if (couponDataType==1){
                    req.setBegintime(startTime);
                    req.setEndtime(endTime);
                }else if (couponDataType == 2){
                    req.setSomedays(Long.parseLong(lastDays.getText().toString()));
                }
                req.setDescription(textDetail.getText().toString());
                req.setOfftype(couponOfftype);
                // Discount mode sends only offnum; reduction mode sends lowmoney and offprice, and
                // the other mode's fields stay unset.
                if (couponOfftype == 0) {
                    req.setOffnum(Long.parseLong(payoffCount.getText().toString()));
                } else if(couponOfftype==1){
                    req.setLowmoney(Long.parseLong(minCount.getText().toString()));
                    req.setOffprice(Long.parseLong(worthCount.getText().toString()));

                }
                // Both counts already matched the positive-integer pattern, so parsing fails here
                // only past the long range, e.g. a 20-digit value.
                req.setStocknum(Long.parseLong(textTotalNum.getText().toString()));
                req.setLownum(Long.parseLong(textMaxNum.getText().toString()));
            } catch (NumberFormatException e) {
                ToastUtils.show(this, "数据格式有误");
                e.printStackTrace();
                return;
            }

            HttpUtil.postByUser(req, new HttpBaseCallback<ShoperAddCouponResp>() {
                @Override
                public void onSuccess(ShoperAddCouponResp resp) {
                    // A true result is treated as success: a toast is shown and the screen closes;
                    // otherwise the server's retMsg is shown.
                    if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                        ToastUtils.show(getContext(), "成功发布优惠券");
                        finish();
                    } else {
                        ToastUtils.show(getContext(), resp.getRetMsg());
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            LogUtils.D("EC", "输入数据不合法");
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false; only
     * the inputs of the selected modes are checked.
     */
    private boolean checkInputData() {
        if (textName.getText() == null || textName.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "优惠券名称不能为空");
            return false;
        }
        if (textDetail.getText() == null || textDetail.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), "优惠券详情不能为空");
            return false;
        }
        if (couponDataType == 1) {
            // The end date is checked before the start, so with neither set the end-date message
            // appears.
            if (!isEnddtSet){
                ToastUtils.show(getContext(), "没有设置优惠券结束时间");
                return false;
            }
            if (!isStartSet){
                ToastUtils.show(getContext(), "没有设置优惠券起始时间");
                return false;
            }
        }else if (couponDataType==2){
            if (lastDays.getText()==null||lastDays.getText().toString().isEmpty()){
                ToastUtils.show(getContext(),"优惠券持续天数不能为空");
                return false;
            }
        }
        if (couponOfftype == 0) {
            if (payoffCount.getText() == null || payoffCount.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "优惠券折扣百分比不能为空");
                return false;
            }
        }else if (couponOfftype == 1){
            if (minCount.getText() == null || minCount.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "优惠券满减触发最低金额不能为空");
                return false;
            }
            if (worthCount.getText() == null || worthCount.getText().toString().isEmpty()) {
                ToastUtils.show(getContext(), "优惠券满减抵值金额不能为空");
                return false;
            }
        }
        // Both counts must be positive integers without leading zeros: "0", "05", "-3" and empty
        // fail, "12" passes.
        if (!checkTextViewInputNum(textMaxNum)) {
            ToastUtils.show(getContext(), "设置最多领取数量错误");
            return false;
        }
        if (!checkTextViewInputNum(textTotalNum)) {
            ToastUtils.show(getContext(), "最多领取数量错误");
            return false;
        }
        if (textTotalNum.getText() == null || textTotalNum.getText().toString().isEmpty()) {
            return true;
        }
        final long totalNum;
        final long maxNum;
        try {
            // Can still throw when a value exceeds the long range, which is reported as a format
            // error.
            totalNum = Long.parseLong(textTotalNum.getText().toString());
            maxNum = Long.parseLong(textMaxNum.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.show(getContext(), "数据格式有误");
            return false;
        }
        // The per-user limit may not exceed the total stock: 5 against a total of 3 is rejected,
        // and 3 against 3 is accepted.
        if (!"".equals(textTotalNum.getText().toString()) && maxNum > totalNum) {
            ToastUtils.show(getContext(), "设置最多领取数量过大");
            return false;
        }
        return true;
    }

    /**
     * Empty or null text counts as invalid; otherwise the text must fully match a non-zero leading
     * digit followed by any digits.
     */
    private boolean checkTextViewInputNum(EditText textView) {
        if (textView.getText() == null || textView.getText().toString().isEmpty()) {
            return false;
        } else {
            return BeanValidateUtil.matcher(textView.getText().toString(), "^[1-9]\\d*$");
        }
    }

    /**
     * Request codes matched in onActivityResult; IMAGE_CROP is the code cropImageUri is started
     * with below.
     */
    private static final int IMAGE_CAPTURE = 257;
    private static final int IMAGE_STORE = 258;
    private static final int IMAGE_CROP = 259;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, including a cancelled crop, are ignored and leave the current image
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_CAPTURE:
                // The camera result is read from the fixed file and cropped back into that same
                // file.
                cropImageUri(AppUtil.getUri(getContext(), new File(path)), 400, 400, IMAGE_CROP);
                break;
            case IMAGE_STORE:
                // A gallery result is cropped from the returned uri; a null intent returns
                // silently, and a null uri is only logged.
                if (null == data) return;
                Uri uri = data.getData();
                if (uri != null) {
                    cropImageUri(uri, 400, 400, IMAGE_CROP);
                }else {
                    LogUtils.D(TAG,"onActivityResult uri = null");
                }
                break;
            case IMAGE_CROP:
                // The cropped image is read back from the file, because the crop was asked not to
                // return data in the intent.
                Uri outuri = AppUtil.getUri(getContext(), new File(path));
                couponHeadImg.setImageURI(outuri);
                break;
            default:break;
        }
    }
    /**
     * 裁剪
     *
     * @param uri 图片uri
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Holds the same location as the path field, so the crop output overwrites the file that
        // the other steps read.
        final String  path = Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
        // Asks a crop activity for a 1:1 crop scaled to outputX by outputY (400 by 400 as called
        // here), saved as JPEG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("output", AppUtil.getUri(getContext(), new File(path)));
        // With return-data off, the result comes back only through the output file set above.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }
}
