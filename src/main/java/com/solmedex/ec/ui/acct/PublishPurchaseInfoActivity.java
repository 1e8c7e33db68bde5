/*
 * A form screen for publishing a new purchase template or editing an existing one. Views are bound
 * in findView and their listeners in regListener. loadData reads the intent extras and, when the
 * flag is 9, fetches the record by id and fills the form. Category, city and unit choices come
 * back from other screens through onActivityResult, and supply type and quote duration come from
 * drop-down windows; all of them write into the shown text views. On submit, each view's text is
 * copied into string fields and checked by isLegal, then the display labels are mapped to server
 * codes and posted as an update or a new publish, and success closes the screen.
 */
package com.solmedex.ec.ui.acct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.buy.PurchaseInfoReq;
import com.solmedex.ec.http.req.buy.PurchaseQueryByIdReq;
import com.solmedex.ec.http.req.buy.PurchaseUpdateInfoReq;
import com.solmedex.ec.http.resp.buy.PurchaseInfoResp;
import com.solmedex.ec.http.resp.buy.PurchaseQueryByIdResp;
import com.solmedex.ec.http.resp.buy.PurchaseUpdateInfoResp;
import com.solmedex.ec.ui.goods.GoodsClassSelActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.popupwindow.DurationPickerWindow;
import com.solmedex.ec.view.popupwindow.OnDurationClickListener;
import com.solmedex.ec.view.popupwindow.OnTypeClickListener;
import com.solmedex.ec.view.popupwindow.TypePickerWindow;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * 采购模板信息发布页面
 */
@SuppressLint("ParserError")
public class PublishPurchaseInfoActivity extends BaseActivity {

    private EditText lowerPrice;
    private EditText higherPrice;
    private TypePickerWindow pickerType;
    private DurationPickerWindow pickerDuration;
    private TitleBarView title;
    private TextView supply_origin;
    private TextView supply_type;
    private TextView offer_duration;
    private EditText count;
    private EditText supplement;
    private EditText titleContent;
    private TextView category;
    private TextView good_unit;
    private Button submit;
    /**
     * Holds comma-joined ids from the city picker, or the "cityid" extra until a city is picked,
     * and is sent as the origin info.
     */
    private String cityId;
    private String cityName;
    /**
     * These strings are copied from the views on each submit tap and read by isLegal, publishInfo
     * and updateInfo, so they hold only the last tap's values.
     */
    private String originInfo;
    private String originType;
    private String priceduration;
    private String lowprice;
    private String topprice;
    private String buynum;
    private String remark;
    private String name;
    private String categorycode;
    private Integer categoryId;
    private String categoryname;
    private String unit;
    private String unitname;
    /**
     * Only the value 9 selects edit mode; any other value, including the -2 default, publishes a
     * new record.
     */
    private int flg;
    /**
     * Identifies the record to load and update in edit mode; it is -1 when the extra is absent.
     */
    private int Id;
    private RelativeLayout rl_unit;
    /**
     * Set from the query response before updateData runs, because updateData reads this field.
     */
    private PurchaseQueryByIdResp.PurchaseInfoItem data;

    @Override
    @SuppressLint("NewApi")
    protected int loadLayout() {
        return R.layout.activity_publish_purchase_info;
    }

    @Override
    protected void findView() {
        // regListener and loadData dereference these views, so this lookup has to happen before
        // either of them runs.
        rl_unit = (RelativeLayout) $(R.id.rl_unit);
        good_unit = (TextView) $(R.id.input_good_unit_content);
        title = (TitleBarView) $(R.id.purchase_title);
        titleContent = (EditText) $(R.id.input_title_content);
        lowerPrice = (EditText) $(R.id.input_floor_price_content);
        higherPrice = (EditText) $(R.id.input_high_price_content);
        count = (EditText) $(R.id.input_count_content);
        supplement = (EditText) $(R.id.input_supplement_content);
        category = (TextView) $(R.id.input_good_category_content);
        supply_origin = (TextView) $(R.id.input_supply_origin_content);
        supply_type = (TextView) $(R.id.input_supply_type_content);
        offer_duration = (TextView) $(R.id.input_offer_content);
        submit = (Button) $(R.id.btn_submit);
    }

    @Override
    protected void regListener() {
        // The whole unit row takes the tap, not only the text view inside it.
        rl_unit.setOnClickListener(unitListener);
        category.setOnClickListener(categoryListener);
        supply_origin.setOnClickListener(supplyOriginListener);
        supply_type.setOnClickListener(typeListener);
        offer_duration.setOnClickListener(offerDurationListener);
        //验证采购名称
        EditUtils.checkEmojiex(getContext(), titleContent);
        //验证描述内容
        EditUtils.checkEmojiex(getContext(), supplement);
        //验证最低价
        EditUtils.checkEmojiex(getContext(), lowerPrice);
        //验证最高价
        EditUtils.checkEmojiex(getContext(), higherPrice);

        //保留小数点
        lowerPrice.addTextChangedListener(EditUtils.PriceWatcher);
        // EditUtils.PriceWatcher is a single static reference, so the same watcher object is
        // attached to both price fields.
        higherPrice.addTextChangedListener(EditUtils.PriceWatcher);

        submit.setOnClickListener(submitListener);
        title.setLeftClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up is built anew on each tap and anchored below the tapped right-hand
                // view.
                new TitleBarPopWindows(PublishPurchaseInfoActivity.this).setPopupWidowDropDown(v);
            }
        });
    }

    @Override
    public void requestServer() {
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // Missing extras fall back to -1 for the id and -2 for the flag, and -2 means publish
        // mode.
        Id = intent.getIntExtra("id", -1);
        // cityName is shown in the supply origin field only in edit mode, through updateData.
        cityName = intent.getStringExtra("cName");
        cityId = intent.getStringExtra("cityid");
        flg = intent.getIntExtra("flag", -2);
        title.setTitle("发布采购模板");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);
        //显示单条数据
        showQueryInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on touch-down, and the event is always passed on to super
        // so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (EditUtils.isShouldHideKeyboard(v, ev)) {
                EditUtils.hideKeyboard(v.getWindowToken(), PublishPurchaseInfoActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    class EditChangeListener implements TextWatcher {

        /**
         * Only index 1 does anything: it reformats the typed number and writes it into the low
         * price field.
         */
        private int index;

        public EditChangeListener(int i) {
            this.index = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (index == 1) {
                String str = s.toString();
                String str1 = NumberFormatUtils.MoneyFormat(Double.parseDouble(str));
                lowerPrice.setText(str1);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {


        }

    }

    /**
     * 商品分类
     */
    private View.OnClickListener categoryListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), GoodsClassSelActivity.class);
            // Request code 263 is matched by the category branch in onActivityResult.
            startActivityForResult(intent, 263);
        }
    };

    /**
     * 供货地
     */
    private View.OnClickListener supplyOriginListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), SelectCityActivity.class);
            // Request code 260 is matched by the city branch in onActivityResult, which joins the
            // returned lists.
            startActivityForResult(intent, 260);
        }
    };

    /**
     * 货源类型
     */
    private View.OnClickListener typeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A new window is built on every tap. A null choice leaves the earlier text in place,
            // and the labels written here are the same ones publishInfo and updateInfo switch on.
            pickerType = new TypePickerWindow(getContext(), new OnTypeClickListener() {
                @Override
                public void onShowType(String type) {
                    if (type != null) {
                        supply_type.setText(type);
                    }
                }
            });
            pickerType.showAsDropDown(v);
        }
    };

    /**
     * 报价时长
     */
    private View.OnClickListener offerDurationListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The duration labels set here must match the cases in publishInfo and updateInfo, or
            // no duration code is sent.
            pickerDuration = new DurationPickerWindow(getContext(), new OnDurationClickListener() {

                @Override
                public void onShowDuration(String duration) {
                    if (duration != null) {
                        offer_duration.setText(duration);
                    }
                }
            });
            pickerDuration.showAsDropDown(v);
        }
    };

    private OnClickListener unitListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 4170 is matched by the unit branch in onActivityResult.
            startActivityForResult(new Intent(getContext(), SelectUnitActivity.class), 4170);
        }
    };

    private OnClickListener submitListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            //计量单位
            unit = good_unit.getText().toString();
            //采购名称
            name = titleContent.getText().toString();
            //商品分类
            categoryname = category.getText().toString();
            //货源地
            originInfo = supply_origin.getText().toString();
            //货源类型
            originType = supply_type.getText().toString();
            //报价时长
            priceduration = offer_duration.getText().toString();
            //最低价
            lowprice = lowerPrice.getText().toString();
            //最高价
            topprice = higherPrice.getText().toString();
            //采购数量
            buynum = count.getText().toString();
            //描述内容
            remark = supplement.getText().toString();
            // isLegal reads the snapshots taken above, not the views, so these copies must be made
            // first.
            if (isLegal()) {
                // Submit stays disabled while the request is in flight and is turned back on in
                // that request's onFinished, so repeated taps cannot post twice.
                submit.setEnabled(false);
                // Edit mode sends an update keyed by Id, and any other flag posts a new record.
                if (flg == 9) {
                    updateInfo();
                } else {
                    publishInfo();
                }
            }
        }
    };

    private void showQueryInfo() {
        if (flg == 9) {
            PurchaseQueryByIdReq req = new PurchaseQueryByIdReq();
            req.setId(Id);
            HttpUtil.postByUser(req, new HttpBaseCallback<PurchaseQueryByIdResp>() {
                @Override
                public void onFinished() {

                }

                @Override
                public void onSuccess(PurchaseQueryByIdResp result) {
                    // The form is filled only when processHttpError returns true for the response.
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        data = result.getData();
                        updateData(result.getData());

                    }
                }
            });
        }
    }

    private void updateData(PurchaseQueryByIdResp.PurchaseInfoItem data) {
        if (data != null) {
            titleContent.setText(this.data.getName());
            // Puts the cursor at the end of the loaded name so editing continues after it.
            titleContent.setSelection(titleContent.getText().length());
            categoryname = this.data.getCodeName();
            category.setText(categoryname);
            // The origin text comes from the intent's city name, not from the loaded record, while
            // cityId stays as the intent gave it.
            supply_origin.setText(cityName);
            good_unit.setText(this.data.getBuyunitcode());
            // Server codes "0" and "1" are turned into the labels the picker uses. Any other code
            // leaves the field empty, and isLegal will then ask for it.
            if (this.data.getOrigintype() != null) {
                switch (this.data.getOrigintype()) {
                    case "0":
                        supply_type.setText("现货");
                        break;
                    case "1":
                        supply_type.setText("期货");
                        break;
                    default:
                        break;
                }
            }

            if (this.data.getPriceduration() != null) {
                // Server codes "1" to "4" become the duration labels, and publishInfo and
                // updateInfo turn them back. For example, "3" shows "三个月" here and is sent again
                // as "3".
                switch (this.data.getPriceduration()) {
                    case "1":
                        offer_duration.setText("一周");
                        break;
                    case "2":
                        offer_duration.setText("一个月");
                        break;
                    case "3":
                        offer_duration.setText("三个月");
                        break;
                    case "4":
                        offer_duration.setText("六个月");
                        break;
                    default:
                        break;
                }
            }
            // String.valueOf makes sure the CharSequence overload of setText is used, whatever
            // numeric type the getters return, instead of an int resource-id overload.
            lowerPrice.setText(String.valueOf(this.data.getLowprice()));
            higherPrice.setText(String.valueOf(this.data.getTopprice()));
            count.setText(String.valueOf(this.data.getBuynum()));
            supplement.setText(this.data.getRemark());
        }
    }

    /**
     * Returns true only when every field passes, and that is the condition
     * submit waits for. Checks run in a fixed order and stop at the first failure, so one toast is
     * shown per tap.
     */
    protected boolean isLegal() {
        // Text checks come before the numeric checks, so the price and quantity parses below never
        // see an empty string.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getContext(), "采购名称不为空");
        } else if (TextUtils.isEmpty(categoryname)) {
            ToastUtils.show(getContext(), "商品分类不为空");
        } else if (TextUtils.isEmpty(originInfo)) {
            ToastUtils.show(getContext(), "货源地不为空");
        } else if (TextUtils.isEmpty(originType)) {
            ToastUtils.show(getContext(), "货源类型不为空");
        } else if (TextUtils.isEmpty(priceduration)) {
            ToastUtils.show(getContext(), "报价时长不为空");
        } else if (TextUtils.isEmpty(lowprice)) {
            ToastUtils.show(getContext(), "最低价不为空");
        } else if (TextUtils.isEmpty(topprice)) {
            ToastUtils.show(getContext(), "最高价不为空");
        } else if (Float.parseFloat(topprice) - Float.parseFloat(lowprice) <= 0) {
            ToastUtils.show(getContext(), "最低价不可比最高价大或相等");
        } else if (TextUtils.isEmpty(buynum)) {
            ToastUtils.show(getContext(), "购买数量不为空");
        } else if (new BigInteger(buynum).compareTo(new BigInteger("2147483647")) == 1) {
            ToastUtils.show(getContext(), "最大采购数量不能超过9位");
        } else if (TextUtils.isEmpty(unit)) {
            ToastUtils.show(getContext(), "采购单位不为空");
        } else if (TextUtils.isEmpty(remark)) {
            ToastUtils.show(getContext(), "描述内容不为空");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 发布采购模板信息
     */
    private void publishInfo() {
        PurchaseInfoReq req = new PurchaseInfoReq();
        req.setName(name);
        // categorycode is set only by the category picker's result, and never by updateData.
        req.setCategorycode(categorycode);
        req.setOriginInfo(String.valueOf(cityId));
        req.setBuyunitcode(unit);
        // Labels map back to server codes "0" and "1". Any other text leaves the origin type unset
        // on the request.
        switch (originType) {
            case "现货":
                req.setOriginType("0");
                break;
            case "期货":
                req.setOriginType("1");
                break;
            default:
                break;
        }
        switch (priceduration) {
            case "一周":
                req.setPriceduration("1");
                break;
            case "一个月":
                req.setPriceduration("2");
                break;
            case "三个月":
                req.setPriceduration("3");
                break;
            case "六个月":
                req.setPriceduration("4");
                break;
            default:
                break;
        }
        // isLegal has already parsed both prices, so these parses get the same strings.
        req.setLowprice(Float.parseFloat(lowprice));
        req.setTopprice(Float.parseFloat(topprice));
        // The quantity is sent as a BigInteger, parsed from the same digits that isLegal compared
        // with the int maximum.
        req.setBuynum(new BigInteger(buynum));
        req.setRemark(remark);
        HttpUtil.postByUser(req, new HttpBaseCallback<PurchaseInfoResp>() {
            @Override
            public void onFinished() {
                // Turning submit back on here lets the user tap again once this request completes.
                submit.setEnabled(true);
            }

            @Override
            public void onSuccess(PurchaseInfoResp resp) {
                // On success the screen closes. Otherwise the server's retMsg is shown as a toast
                // and the form stays open for another try.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    finish();
                } else {
                    ToastUtils.show(getContext(), resp.getRetMsg());
                }
            }
        });

    }

    /**
     * 修改采购模板信息
     */
    private void updateInfo() {
        PurchaseUpdateInfoReq req = new PurchaseUpdateInfoReq();
        // The id from the intent tells the server which record to overwrite.
        req.setId(Id);
        req.setName(name);
        req.setCategorycode(categorycode);
        req.setOriginInfo(String.valueOf(cityId));
        req.setBuyunitcode(unit);
        switch (originType) {
            case "现货":
                req.setOriginType("0");
                break;
            case "期货":
                req.setOriginType("1");
                break;
            default:
                break;
        }
        switch (priceduration) {
            case "一周":
                req.setPriceduration("1");
                break;
            case "一个月":
                req.setPriceduration("2");
                break;
            case "三个月":
                req.setPriceduration("3");
                break;
            case "六个月":
                req.setPriceduration("4");
                break;
            default:
                break;
        }
        req.setLowprice(Float.parseFloat(lowprice));
        req.setTopprice(Float.parseFloat(topprice));
        // The update request takes an Integer while publish takes a BigInteger. The range check in
        // isLegal keeps this parse within int.
        req.setBuynum(Integer.valueOf(buynum));
        req.setRemark(remark);
        // The callbacks work as in publishInfo, except that an error response adds no retMsg toast
        // of its own.
        HttpUtil.postByUser(req, new HttpBaseCallback<PurchaseUpdateInfoResp>() {
            @Override
            public void onFinished() {
                submit.setEnabled(true);
            }

            @Override
            public void onSuccess(PurchaseUpdateInfoResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The previous categoryId is kept only when the result has no "id" extra (default -1),
        // while code and name are always replaced from the result.
        if (requestCode == 263 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int id = data.getIntExtra("id", -1);
                if (id != -1) {
                    categoryId = id;
                }
                categorycode = data.getStringExtra("code");
                categoryname = data.getStringExtra("name");
                category.setText(categoryname);
            }
        }else if(requestCode==260&&resultCode == Activity.RESULT_OK){
            if(data!=null){
                String str="";
                String ids="";
                // The two lists are read as parallel: the id at each index belongs to the name at
                // the same index.
                ArrayList<Integer> id=data.getIntegerArrayListExtra("ids");
                ArrayList<String> name=data.getStringArrayListExtra("datas");
                // Items are joined with commas and there is none after the last one. Names
                // ["A","B"] with ids [3,7] give the text "A,B" and cityId "3,7".
                for(int i=0;i<name.size();i++) {
                    if(i == name.size()-1){
                        str+=name.get(i);
                        ids+=String.valueOf(id.get(i));
                    }else{
                        str+=name.get(i) + ",";
                        ids+=String.valueOf(id.get(i)) + ",";
                    }
                }
                cityId=ids;
                supply_origin.setText(str);
            }
        }else if (requestCode == 4170 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the display name is stored, and submit later reads the unit back from this
                // text view.
                unitname = data.getStringExtra("name");
                good_unit.setText(unitname);
            }
        }
    }


}
