/*
 * Screen for creating a new shipping-fee template or editing an existing one, chosen by the
 * intent's "flag" extra: 0 means edit and any other value means add. In edit mode, loadData
 * fetches the template by its "Id" extra, setRequestContent fills the form, and the pricing-method
 * and free-shipping controls are disabled. The save button and the title bar's right text both
 * copy the inputs into fields, run isInputRight, then send either an update or an add request; a
 * successful response closes the screen. Pricing-method labels map to the codes "0" to "4" in both
 * directions, and the region picker returns province, city and area ids through onActivityResult.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.logistics.LogisticsAddReq;
import com.solmedex.ec.http.req.logistics.LogisticsGetReq;
import com.solmedex.ec.http.req.logistics.LogisticsUpdateReq;
import com.solmedex.ec.http.resp.logistics.LogisticsAddResp;
import com.solmedex.ec.http.resp.logistics.LogisticsGetResp;
import com.solmedex.ec.http.resp.logistics.LogisticsUpdateResp;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.popupwindow.WheelPickerWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 运费配置页面，用于添加和编辑运费配置
 */
public class AddFareConfigActivity extends BaseActivity {

    private TitleBarView title;
    private Button save;

    private TextView fareWay; //配送方式
    private EditText modelName; //模板名称
    private EditText address;  //地址
    /**
     * The three region ids stay null until a region is picked in onActivityResult or a loaded
     * template fills them in setRequestContent. They are sent as they are in both add and update
     * requests.
     */
    private Integer areaId;   //所属区域id
    private Integer cityId;   //所属城市id
    private Integer proId;    //所属省id

    private TextView addCity;//地址
    /**
     * The four String fields below are snapshots of the inputs, taken on each save click just
     * before validation and request building.
     */
    private String templatename;//模板名称
    private String way;//计价方式
    private String addrescontent;//地址信息
    private String regioncontent;//地区信息
    /**
     * Starts as "0", but loadData overwrites it with the intent's price extra, and each save click
     * overwrites it again with the text in the price box.
     */
    private String tjpPrice = "0";
    private RelativeLayout goarea;//选择地区
    private RelativeLayout goway;
    /**
     * Set only after a successful template fetch in edit mode. requestZeroUpdatePost refuses to
     * send while it is null and reads the template's state from it.
     */
    private LogisticsGetResp logisticsGetData;//编辑项
    /**
     * Read from the "flag" extra: 0 selects edit mode, and every other value, including the -1
     * default, selects add mode.
     */
    private int flag; //页面标志位

    private RelativeLayout rl_add_fare_tjp;  //包邮价格布局

    private RelativeLayout rl_condition_tjp; //满足条件包邮布局

    private EditText add_fare_tjp_price; //包邮价格输入框

    private TextView add_condition_tjp_content; //包邮

    /**
     * The template id from the "Id" extra, or -1 when the extra is absent; -1 blocks the update
     * request.
     */
    private int id;
    private WheelPickerWindow wayPicker; //计价方式控件
    private WheelPickerWindow tjpFlagPicker; //包邮


    /** 设置页面编辑项*/
    public void setLogisticsGetData(LogisticsGetResp logisticsGetData) {
        this.logisticsGetData = logisticsGetData;
    }

    @Override
    public void requestServer() {
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_add_fare_temp;
    }

    @Override
    protected void findView() {
        // regListener and loadData dereference these views, so they depend on findView having run
        // first.
        title = $(R.id.add_fare_config_title);
        save = $(R.id.btn_save);
        addCity = $(R.id.add_fare_config_city);
        fareWay = $(R.id.add_fare_config_way_content);
        modelName = $(R.id.add_fare_config_content);
        address = $(R.id.add_fare_config_address_content);
        goarea = $(R.id.delivery_area);
        goway = $(R.id.valuate_way);

        rl_add_fare_tjp = $(R.id.rl_add_fare_tjp);
        rl_condition_tjp = $(R.id.rl_condition_tjp);
        add_fare_tjp_price = $(R.id.add_fare_tjp_price);
        add_condition_tjp_content = $(R.id.add_condition_tjp_content);
    }

    @Override
    protected void regListener() {
        save.setOnClickListener(saveListener);
        goarea.setOnClickListener(areaListener);
        goway.setOnClickListener(wayListener);
        add_condition_tjp_content.setOnClickListener(tjpFlagListener);
        // Applied to the name and address inputs only; the price box is not passed to
        // checkEmojiex.
        EditUtils.checkEmojiex(getContext(),modelName);
        EditUtils.checkEmojiex(getContext(),address);

        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same read-validate-dispatch sequence as saveListener, so a save works the
                // same way from the title bar and from the button.
                templatename = modelName.getText().toString();
                addrescontent = address.getText().toString();
                way = fareWay.getText().toString();
                regioncontent = addCity.getText().toString();
                tjpPrice = add_fare_tjp_price.getText().toString();
                if (!isInputRight()) {
                    return;
                }
                if (flag == 0) {
                    requestZeroUpdatePost();
                } else {
                    requestOneAddPost();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // An absent extra gives -1, which falls into add mode below.
        flag = intent.getIntExtra("flag", -1);
        LogUtils.I("TAG", "onEditClick---flag=" + flag);
        id = intent.getIntExtra("Id", -1);
        // The free-shipping flag and its price come from the launching intent, not from the
        // fetched template. The flag defaults to 0, and refreshTjpFlagState must run after it is
        // set so the label and price row match.
        tjpFlag = intent.getIntExtra("条件包邮", 0);
        refreshTjpFlagState();
        tjpPrice = intent.getStringExtra("条件包邮价格");
        add_fare_tjp_price.setText(tjpPrice);
        title.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
        title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setRightText(R.string.config_btn_save);
        title.setRightTextViewVisible(View.VISIBLE);
        title.setRightTextSize(16);
        title.setRightTextViewColor(ContextCompat.getColor(getContext(), R.color.color_text_bottom_checked));
        title.setLeftImage(R.drawable.back_selector);

        // In edit mode the pricing method, free-shipping choice and price are locked. Only the
        // name, address and region can change before the update is sent.
        if (flag == 0) {
            title.setTitle(R.string.edit_fare_config);
            goway.setEnabled(false);
            add_condition_tjp_content.setEnabled(false);
            add_fare_tjp_price.setEnabled(false);
            requestZeroPost();

        } else {
            title.setTitle(R.string.add_fare_config);

        }
    }

    /**
     * Handles only the values 0 and 1. Any other flag leaves the label and the price row as they
     * were.
     */
    private void refreshTjpFlagState() {
        if (tjpFlag == 1) {
            add_condition_tjp_content.setText("满额条件包邮");
            rl_add_fare_tjp.setVisibility(View.VISIBLE);
        }

        if (tjpFlag == 0) {
            add_condition_tjp_content.setText("无");
            rl_add_fare_tjp.setVisibility(View.GONE);
        }

    }

    /** 判断输入信息是否有错 */
    private boolean isInputRight() {
        // Checks run in a fixed order (method, name, free-shipping price, region), and only the
        // first failure is shown as a toast. The address is not checked.
        if (TextUtils.isEmpty(this.way)) {
            ToastUtils.show(getContext(), "计价方式不能为空");
            return false;
        }
        if (TextUtils.isEmpty(this.templatename)) {
            ToastUtils.show(getContext(), "模板名称不能为空");
            return false;
        }

        // The price is only required when free shipping is on. With tjpFlag 0, an empty or
        // non-numeric price passes.
        if (tjpFlag == 1 && !isPriceValid(this.tjpPrice)) {
            ToastUtils.show(getContext(), "包邮价格不能为空且为合法数字");
            return false;
        }

        if (TextUtils.isEmpty(this.regioncontent)) {
            ToastUtils.show(getContext(), "发货地区不能为空");
            return false;
        }



        return true;
    }

    /**
     * Accepts any string the BigDecimal constructor parses, such as "12.50" or "1E2", and rejects
     * empty text or text like "abc".
     */
    private boolean isPriceValid(String price) {
        if (TextUtils.isEmpty(price)) {
            return false;
        }
        try {
            new BigDecimal(price);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private LogisticsAddReq setRequestParams(String name, String address, String way) {
        LogisticsAddReq req = new LogisticsAddReq();
        // If any argument is null, an empty request is returned with no fields set.
        if (way == null || name == null || address == null) {
            return req;
        }
        //计价方式:包邮:0,按地区收费:1,面议单价:2,按件收费:3,按重量收费:4
        //根据不同的计价方式，传入不同的值
        chooseValuateWay(way, req);

        req.setAddress(address);
        req.setName(name);
        req.setProvince(proId);    //所属省id
        req.setArea(areaId); //所属地区id
        req.setCity(cityId);    //所属城市id


        // The price defaults to zero and is only parsed when free shipping is on. A parse failure
        // is logged and the zero is kept, so "abc" would be sent as 0.
        BigDecimal money = new BigDecimal(0);
        if (1 == this.tjpFlag) {
            try {
                money = new BigDecimal(tjpPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
        req.setTjpriceflag(tjpFlag);
        req.setTjprice(money);

        return req;
    }

    /**
     * Maps the picker label to the server type code, e.g. "按件收费" becomes "3". An unrecognised
     * label leaves the type unset. The table must stay in step with chooseValuateWay2, the
     * wayListener list and the reverse switch in setRequestContent.
     */
    private void chooseValuateWay(String way, LogisticsAddReq req) {
        switch (way) {
            case "包邮":
                req.setType("0");
                break;
            case "按地区收费":
                req.setType("1");
                break;
            case "面议单价":
                req.setType("2");
                break;
            case "按件收费":
                req.setType("3");
                break;
            case "按重量收费":
                req.setType("4");
                break;

            default:
                break;
        }
    }


    /**
     * The same label-to-code table as chooseValuateWay, applied to the update request type.
     */
    private void chooseValuateWay2(String way, LogisticsUpdateReq req) {
        switch (way) {
            case "包邮":
                req.setType("0");
                break;
            case "按地区收费":
                req.setType("1");
                break;
            case "面议单价":
                req.setType("2");
                break;
            case "按件收费":
                req.setType("3");
                break;
            case "按重量收费":
                req.setType("4");
                break;

            default:
                break;
        }
    }





    private void requestOneAddPost() {
        HttpUtil.postByUser(setRequestParams(templatename, addrescontent, way)
                , new HttpBaseCallback<LogisticsAddResp>() {
                    @Override
                    public void onSuccess(LogisticsAddResp data) {
                        // The screen closes, with a toast, only when processHttpError accepts the
                        // response. Otherwise it stays open with the inputs intact.
                        if (HttpErrorUtil.processHttpError(getContext(), data)) {
                            ToastUtils.show(getContext(), "保存成功");
                            AddFareConfigActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    //编辑接口
    private void requestZeroUpdatePost() {
        // Without loaded template data or a valid id, the method returns silently and nothing is
        // sent. This happens, for example, when the fetch in requestZeroPost has not succeeded
        // yet.
        if (logisticsGetData == null || this.id == -1) {
            return;
        }
        LogisticsUpdateReq req = new LogisticsUpdateReq();
        req.setId(this.id);
        req.setName(this.templatename);
        req.setAddress(this.addrescontent);

        req.setProvince(proId);    //所属省id
        req.setCity(cityId);    //所属城市id
        req.setArea(areaId); //所属地区id
        req.setTjpriceflag(tjpFlag);
        // Unlike the add path, the price is parsed whatever tjpFlag is. If parsing fails, 0 is
        // sent; for example, an empty price box gives 0.
        BigDecimal money = new BigDecimal(0);
        try {
            money = new BigDecimal(tjpPrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        req.setTjprice(money);
        // The template's state is carried over unchanged from the fetched data, so the update does
        // not alter it.
        req.setState(logisticsGetData.getState());
        LogUtils.I("AddFareConfigActivity","LogisticsUpdateReq state="+logisticsGetData.getState());
        chooseValuateWay2(this.way, req);
        LogUtils.I("AddFareConfigActivity","LogisticsUpdateReq way="+this.way);
        HttpUtil.postByUser(req
                , new HttpBaseCallback<LogisticsUpdateResp>() {
                    @Override
                    public void onSuccess(LogisticsUpdateResp response) {
                        // A success closes the screen without a toast. A rejected response stays
                        // open and shows the response's retMsg.
                        if (HttpErrorUtil.processHttpError(getContext(), response)) {
                            AddFareConfigActivity.this.finish();
                        } else {
                            ToastUtils.show(getContext(), response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });

    }

    private View.OnClickListener saveListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            templatename = modelName.getText().toString();
            addrescontent = address.getText().toString();
            LogUtils.I("TAG", "addrescontent==" + addrescontent);
            way = fareWay.getText().toString();
            regioncontent = addCity.getText().toString();
            tjpPrice = add_fare_tjp_price.getText().toString();
            if (!isInputRight()) {
                return;
            }
            if (flag == 0) {
                requestZeroUpdatePost();
            } else {
                requestOneAddPost();
            }
        }

    };


    private View.OnClickListener areaListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AddFareConfigActivity.this, ChooseProvinceActivity.class);
            // Request code 260 must match the check in onActivityResult, or the chosen region is
            // ignored.
            startActivityForResult(intent, 260);  //requestcode=260
        }
    };

    /**
     * Remembers the last picked index so the picker reopens on the previous choice. It starts at
     * 0, the first label.
     */
    private int wayPosition = 0;
    private View.OnClickListener wayListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The list order fixes the positions the picker reports. It matches the code order "0"
            // to "4" used by chooseValuateWay.
            List<String> list = new ArrayList<>();
            list.add("包邮");
            list.add("按地区收费");
            list.add("面议单价");
            list.add("按件收费");
            list.add("按重量收费");

            wayPicker = new WheelPickerWindow(getContext(), new WheelPickerWindow.OnItemClickListener() {

                @Override
                public void onClickBtnPop(String text, int pos) {
                    if (text != null) {
                        wayPosition = pos;
                        fareWay.setText(text);
                        // Choosing "包邮" only hides the free-shipping price row. tjpFlag is not
                        // changed here, so isInputRight still checks the price when the flag is 1.
                        if (text.equals("包邮")) {
                            rl_add_fare_tjp.setVisibility(View.GONE);
                        }
                    }
                }

            }, list);

            wayPicker.showAsDropDown(v, wayPosition);
        }
    };


    /**
     * tjpFlag is kept in step with the free-shipping picker. It decides whether the price is
     * validated and whether it is parsed for the add request.
     */
    private int tjpPosition = 0;
    private int tjpFlag = 0; //满额条件包邮标志位 无为0 有为1
    private View.OnClickListener tjpFlagListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<String> list = new ArrayList<>();
            list.add("无");
            list.add("满额条件包邮");

            tjpFlagPicker = new WheelPickerWindow(getContext(), new WheelPickerWindow.OnItemClickListener() {

                @Override
                public void onClickBtnPop(String text, int pos) {
                    if (text != null) {
                        tjpPosition = pos;
                        add_condition_tjp_content.setText(text);
                        // Any text other than "无" turns free shipping on and shows the price row;
                        // with this two-item list, that is always "满额条件包邮".
                        if (text.equals("无")) {
                            rl_add_fare_tjp.setVisibility(View.GONE);
                            tjpFlag = 0;
                        } else {
                            rl_add_fare_tjp.setVisibility(View.VISIBLE);
                            tjpFlag = 1;
                        }
                    }
                }

            }, list);
            tjpFlagPicker.showAsDropDown(v, tjpPosition);
        }
    };

    /** 接受区域数据 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any non-null result for request 260 replaces the region,
        // and a missing id extra defaults to 1.
        if (requestCode == 260 && data != null) {
            String areaname = data.getStringExtra("areaname");
            this.areaId = data.getIntExtra("areaid",1);

            String cityname = data.getStringExtra("cityname");
            this.cityId = data.getIntExtra("cityid",1);

            String provincename = data.getStringExtra("provincename");
            this.proId = data.getIntExtra("provinceid",1);

            LogUtils.I("TAG", ("areaname" + areaname));
            // Without an area, the label joins province and city with two spaces, e.g. "A" and "B"
            // give "A  B"; with an area, a third part is appended the same way.
            if (areaname == null) {
                addCity.setText(provincename + "  " + cityname);
            } else {
                addCity.setText(provincename + "  " + cityname + "  " + areaname);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /** 查询 运费模板详情 */
    private void requestZeroPost() {

        LogUtils.I("TAG", "loadData---id=" + this.id);
        LogisticsGetReq req = new LogisticsGetReq();
        req.setId(this.id);

        // The same form-filling runs for the cached and the network response. When both arrive,
        // the later one decides what the form shows, and each also stores the data that
        // requestZeroUpdatePost needs.
        HttpUtil.postByUserToCache(1, req, new HttpCacheCallback<LogisticsGetResp>() {
            @Override
            public boolean onCache(LogisticsGetResp response) {
                if (HttpErrorUtil.processHttpError(getContext(), response)) {
                    setLogisticsGetData(response);
                    setRequestContent(response);
                }
                return false;
            }

            @Override
            public void onSuccess(LogisticsGetResp data) {
                if (HttpErrorUtil.processHttpError(getContext(), data)) {
                    setLogisticsGetData(data);
                    setRequestContent(data);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setRequestContent(LogisticsGetResp data) {
        if (data == null) return;
        modelName.setText(data.getName()); //模板名称
        modelName.setSelection(modelName.getText().length());
        address.setText(data.getAddress()); //详细地址
      /* 配置地址相关信息 */
        String provinceName = RegionDaoUtil.getNameById(data.getProvince());
        String cityName = RegionDaoUtil.getNameById(data.getCity());
        String areaName = RegionDaoUtil.getNameById(data.getArea());
        this.proId = data.getProvince();
        this.cityId = data.getCity();
        this.areaId = data.getArea();
        // A missing area name becomes empty text, leaving two trailing spaces after the city.
        addCity.setText(provinceName + "  " + cityName + "  " + ((areaName==null)?"":areaName)); //地址

        // The raw type code is shown first. The switch then replaces it with a label for codes "0"
        // to "4", so any other code stays visible as is.
        fareWay.setText(data.getType());  //运费方式
        switch (data.getType()) {
            case "0":
                fareWay.setText("包邮");
                break;
            case "1":
                fareWay.setText("按地区收费");
                break;
            case "2":
                fareWay.setText("面议单价");
                break;
            case "3":
                fareWay.setText("按件收费");
                break;
            case "4":
                fareWay.setText("按重量收费");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On each touch-down, EditUtils decides from the focused view and the touch point
            // whether to hide the keyboard. The event is still passed to super, so normal touch
            // handling continues.
            if (EditUtils.isShouldHideKeyboard(v, ev)) {
                EditUtils.hideKeyboard(v.getWindowToken(), AddFareConfigActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
