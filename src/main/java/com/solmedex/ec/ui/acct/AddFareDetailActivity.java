/*
 * Runs a form that adds or edits one shipping-fee rule for a set of provinces. The intent extra
 * "flag" picks the mode: 5 edits an existing record and anything else adds one. Tapping the
 * province label opens SelectCityActivity under request code 260, and onActivityResult stores the
 * chosen names and comma-joined ids. The save listener reads the text fields and checks them with
 * isInputLegality, then sends either a DetailAddReq or a DetailUpdateReq through
 * HttpUtil.postByUser. A successful reply closes the screen. The free-shipping switch shows or
 * hides gonelayout, and every save path reads that visibility to decide between zero prices and
 * entered values.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.logistics.DetailAddReq;
import com.solmedex.ec.http.req.logistics.DetailUpdateReq;
import com.solmedex.ec.http.resp.logistics.DetailAddResp;
import com.solmedex.ec.http.resp.logistics.DetailUpdateResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Module:    新增运费设置界面
 */
public class AddFareDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    public static final int STATE_ON = 0;
    public static final int STATE_OFF = 1;
    private TitleBarView title;
    private TextView isNotmail; // 是否包邮
    private TextView getProvince; // 省份
    private EditText first_price;
    private EditText price;
    private LinearLayout gonelayout;
    private SwitchButton switchBtn;
    private TextView first_content;
    private RelativeLayout no1;
    private RelativeLayout no2;
    private RelativeLayout no3;
    private Button saveBtn;
    private EditText first_weight;  //首次重量、首件件数
    private EditText next_weight;
    private TextView first;
    private TextView next_content;
    private TextView next;
    private View line1;
    private View line2;
    private View line3;
    /**
     * Read from the intent. In edit mode the values "1", "3" and "4" choose the layout and labels,
     * and the value is sent unchanged as the type of update requests.
     */
    private String settingtype;
    /**
     * Taken from the intent and passed unchanged into DetailUpdateReq; it is never changed here.
     */
    private String state;
    /**
     * Id of the record being edited, -1 when the extra is absent; used only by update requests.
     */
    private int id;
    /**
     * 5 selects edit mode. Every other value, including the -1 default, selects add mode.
     */
    private int flag;
    /**
     * Pricing mode given for add mode. "1" gives the single-price layout and "3" gives piece-count
     * labels; it is sent as the type of add requests.
     */
    private String way; //计价方式
    /**
     * Filled from the selection result. It runs parallel to provinceNames, so index i in both
     * lists describes the same province.
     */
    private ArrayList<Integer> ids = null; //城市列表
    /**
     * Sent to SelectCityActivity as the preselected list and replaced by that screen's result.
     */
    private ArrayList<String> provinceNames;
    /**
     * Logistics id used by update requests; add requests use mId instead.
     */
    private int logisticsid;
    private String clicktype;
    /**
     * Logistics id for add requests, read from the "Main" extra, -1 when absent.
     */
    private int mId;
    private String mName;
    /**
     * Comma-joined province ids built in onActivityResult. It stays null until a selection has
     * come back.
     */
    private String cityids;
    /**
     * fp, sp, fw and sw hold the raw field text captured at each save tap, and isInputLegality
     * validates these copies.
     */
    private String fp;
    private String sp;
    private String fw;
    private String sw;
    /**
     * These four are assigned only when parsing succeeds, so a parse failure leaves the value from
     * an earlier save, or null on the first one.
     */
    private BigDecimal firstprice; //首次运费价格
    private BigDecimal secondprice; //续重运费价格
    private Float firstW;  //首次重量
    private Float secondW;  //续重重量
    private String cName;
    private String proviceName;

    /**
     * 选择省份的点击事件
     **/
    private View.OnClickListener getListener = new View.OnClickListener() {

        // In edit mode the first tap splits the current label into provinceNames, so the selection
        // screen opens with the existing provinces preselected. Later taps reuse the list returned
        // by the last selection. Code 260 must match the check in onActivityResult.
        @Override
        public void onClick(View v) {
            final Intent intent = new Intent(AddFareDetailActivity.this, SelectCityActivity.class);
            if (flag == 5) {
                if (provinceNames == null) {
                    provinceNames = new ArrayList<String>();
                    proviceName = getProvince.getText().toString();
                    separateStr2Set(proviceName);
                }
            }
            intent.putStringArrayListExtra("list", provinceNames);
            startActivityForResult(intent, 260);
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {

        // Snapshots all inputs, then branches on the visibility of row no1. A hidden no1 means the
        // single-price layout, where only the first price is sent; otherwise all four values go
        // through requestDetailUpdate or requestDetailAdd.
        @Override
        public void onClick(View v) {
            mName = getProvince.getText().toString();
            fp = first_price.getText().toString();
            sp = price.getText().toString();
            fw = first_weight.getText().toString();
            sw = next_weight.getText().toString();
            // An empty province label stops the save before any parsing or request.
            if (mName.equals("") || mName.isEmpty()) {
                ToastUtils.show(getContext(), "省份不能为空");
                return;
            } else {
                // A parse failure only prints the stack trace. Validation below works on the raw
                // string fp, not on this parsed value.
                try {
                    if (fp != null) {
                        firstprice = new BigDecimal(fp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (no1.getVisibility() != View.VISIBLE) {
                    if (flag == 5) {
                        DetailUpdateReq req = new DetailUpdateReq();
                        // A hidden gonelayout means free shipping is on, so the price is sent as
                        // 0.00 and the price field is ignored.
                        if (gonelayout.getVisibility() != View.VISIBLE) {
                            req.setFirstprice((new BigDecimal("0.00")));
                        } else {
                            // Zero is rejected after parsing, so "0", "0.0" and "0.00" all fail
                            // and show the same message.
                            if (fp == null || fp.equals("") || Double.parseDouble(fp) == 0) {
                                ToastUtils.show(getContext(), "运费价格不为零或空");
                                return;
                            } else {
                                req.setFirstprice(firstprice);
                            }
                        }
                        // cityids is null here unless the user picked provinces again on this
                        // screen; it is sent as it stands.
                        req.setCityids(cityids);
                        LogUtils.I("TAG", "cityids --" + cityids);
                        req.setId(id);
                        req.setLogisticsid(logisticsid);
                        req.setNumunit("");
                        req.setState(state);
                        req.setType(settingtype);
                        // processHttpError decides whether the reply counts as success; only then
                        // does the screen finish.
                        HttpUtil.postByUser(req, new HttpBaseCallback<DetailUpdateResp>() {
                            @Override
                            public void onSuccess(DetailUpdateResp resp) {
                                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                                    finish();
                                }
                            }

                            @Override
                            public void onFinished() {

                            }
                        });

                    } else {
                        DetailAddReq req = new DetailAddReq();
                        if (gonelayout.getVisibility() != View.VISIBLE) {
                            req.setFirstprice((new BigDecimal("0.00")));
                        } else {
                            if (fp.equals("") || fp == null || Double.parseDouble(fp) == 0) {
                                ToastUtils.show(getContext(), "运费价格不为零或空");
                                return;
                            } else {
                                req.setFirstprice(firstprice);
                            }
                        }
                        req.setLogisticsid(mId);
                        // Single-price mode sends no second price and no counts.
                        req.setSecondprice(null);
                        req.setFirstcount(null);
                        req.setSecondcount(null);
                        // Type and city ids are set only after a province selection has returned,
                        // so without one both are left unset on the request.
                        if (cityids != null) {
                            req.setType(way);
                            req.setCityids(cityids);
                        }
                        HttpUtil.postByUser(req, new HttpBaseCallback<DetailAddResp>() {
                            @Override
                            public void onSuccess(DetailAddResp resp) {
                                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
									// A return code of "566" keeps the screen open even when
									// processHttpError accepts the reply.
									if(resp.getRetCode().equals("566")){
										return;
									}else {
										finish();
									}
                                }
                            }

                            @Override
                            public void onFinished() {

                            }
                        });

                    }
                } else {
                    // If one conversion throws, the fields after it keep their earlier values. For
                    // example, an unparsable sp leaves firstW and secondW unassigned on this tap.
                    try {
                        secondprice = new BigDecimal(sp);
                        firstW = Float.valueOf(fw);
                        secondW = Float.valueOf(sw);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (flag == 5) {
                        requestDetailUpdate(firstprice, firstW, secondprice, secondW);
                    } else {
                        requestDetailAdd(firstprice, firstW, secondprice, secondW);
                    }
                }
            }
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.activity_add_fare_config;
    }

    @Override
    protected void findView() {
        // gone_1..gone_3 and line1..line3 are the second-price rows and dividers that get hidden
        // in single-price mode.
        first_weight = (EditText) $(R.id.add_fare_first_weight_hit);
        first_price = (EditText) $(R.id.add_fare_first_price_hit);
        next_weight = (EditText) $(R.id.add_fare_next_weight_hit);
        price = (EditText) $(R.id.add_fare_price_hit);
        isNotmail = (TextView) $(R.id.add_fare_or_mail_content);
        getProvince = (TextView) $(R.id.add_fare_choose_province_content);
        first = (TextView) $(R.id.add_fare_first_weight);
        first_content = (TextView) $(R.id.add_fare_first_price);
        next = (TextView) $(R.id.add_fare_next_weight);
        next_content = (TextView) $(R.id.add_fare_price);
        switchBtn = (SwitchButton) $(R.id.notification_checked);
        gonelayout = (LinearLayout) $(R.id.gone_layout);
        title = (TitleBarView) $(R.id.add_fare_title);
        saveBtn = (Button) $(R.id.btn_save);
        no1 = (RelativeLayout) $(R.id.gone_1);
        no2 = (RelativeLayout) $(R.id.gone_2);
        no3 = (RelativeLayout) $(R.id.gone_3);
        line1 = $(R.id.line1);
        line2 = $(R.id.line2);
        line3 = $(R.id.line3);
    }

    @Override
    protected void regListener() {
        first_weight.addTextChangedListener(EditUtils.PriceWatcher);
        first_price.addTextChangedListener(EditUtils.PriceWatcher);
        next_weight.addTextChangedListener(EditUtils.PriceWatcher);
        price.addTextChangedListener(EditUtils.PriceWatcher);
        // The activity itself handles switch changes through onCheckedChanged.
        switchBtn.setOnCheckedChangeListener(this);
        getProvince.setOnClickListener(getListener);
        saveBtn.setOnClickListener(saveListener);
        title.setLeftClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TitleBarPopWindows(AddFareDetailActivity.this).setPopupWidowDropDown(view);
            }
        });
    }

    @Override
    protected void loadData() {
        // getIntentInfo writes into the views and hides rows, so the views must already be bound
        // before it runs.
        getIntentInfo(getIntent());
        title.setTitle(R.string.add_fare_edit_config);
        title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);
    }

    @Override
    public void requestServer() {

    }

    /**
     * 获取上一级activity 所传参数
     *
     * @param intent
     */
    private void getIntentInfo(Intent intent) {
        // Integer extras default to -1. Absent string extras come back as null.
        flag = intent.getIntExtra("flag", -1);
        way = intent.getStringExtra("计价方式");
        mId = intent.getIntExtra("Main", -1);
        clicktype = intent.getStringExtra("type");
        // Counts and prices arrive as strings and are copied straight into the edit fields.
        String firstcount = intent.getStringExtra("firstcount");
        String secondcount = intent.getStringExtra("secondcount");
        String firstprice = intent.getStringExtra("firstprice");
        String secondprice = intent.getStringExtra("secondprice");
        settingtype = intent.getStringExtra("settingtype");
        state = intent.getStringExtra("state");
        id = intent.getIntExtra("id", -1);
        logisticsid = intent.getIntExtra("logisticsid", -1);
        cName = intent.getStringExtra("cName");
        if (flag == 5) {//编辑运费模板
            getProvince.setText(cName);
            first_weight.setText(firstcount);
            next_weight.setText(secondcount);
            first_price.setText(firstprice);
            price.setText(secondprice);
            first_weight.requestFocus();
            // "1" is the single-price layout. The exact text "0.0" marks a free-shipping record,
            // so "0" or "0.00" would leave the price visible.
            if (settingtype.equals("1")) {//统一设置
                if (firstprice.equals("0.0")) {
                    switchBtn.setChecked(true);
                    isNotmail.setText("包邮");
                    no1.setVisibility(View.GONE);
                    no2.setVisibility(View.GONE);
                    no3.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    gonelayout.setVisibility(View.GONE);
                    // Both branches relabel the first price row as the single price and hide the
                    // three second-price rows and their dividers.
                    first_content.setText("运费价格:");

                } else {
                    first_content.setText("运费价格:");
                    no1.setVisibility(View.GONE);
                    no2.setVisibility(View.GONE);
                    no3.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                }
            } else if (settingtype.equals("3")) {//普通快递
                // Piece-count records count as free shipping only when both prices are exactly
                // "0.0".
                if (firstprice.equals("0.0") && secondprice.equals("0.0")) {
                    switchBtn.setChecked(true);
                    isNotmail.setText("包邮");
                    gonelayout.setVisibility(View.GONE);

                } else {
                    // Switches the four labels from weight wording to piece-count wording.
                    first.setText("首件件数");
                    first_content.setText("首件价格");
                    next.setText("续件件数");
                    next_content.setText("续件价格");
                }

            } else if (settingtype.equals("4")) {//快递公司
                // "4" keeps the default weight labels and only detects free shipping.
                if (firstprice.equals("0.0") && secondprice.equals("0.0")) {
                    switchBtn.setChecked(true);
                    isNotmail.setText("包邮");
                    gonelayout.setVisibility(View.GONE);

                }
            }

        } else {//添加运费模板
            // Add mode lays out the form from the pricing mode. Values other than "1" and "3" keep
            // the default weight layout.
            switch (way) {
                case "1":
                    first_content.setText("运费价格:");
                    no1.setVisibility(View.GONE);
                    no2.setVisibility(View.GONE);
                    no3.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                    break;
                case "3":
                    first.setText("首件件数");
                    first_content.setText("首件价格");
                    next.setText("续件件数");
                    next_content.setText("续件价格");
                    break;
            }
        }


    }

    //获取省份名称
    private void separateStr2Set(String proviceName) {
        // Splits a comma-separated label into provinceNames, so "河北,山西,山东" yields three entries.
        // The caller must create the list first. A trailing comma, as in "河北,", adds an empty last
        // entry.
        if (proviceName == null || proviceName.isEmpty()) {
            return;
        }
        LogUtils.I("EC", "separateStr proviceName = " + proviceName);
        if (proviceName.contains(",")) {
            String cityname = "";

            String temp = proviceName;
            while (temp.contains(",")) {
                cityname = temp.substring(0, temp.indexOf(","));
                provinceNames.add(cityname);
                LogUtils.I("EC", "separateStr2Set citynames = " + cityname);
                temp = temp.substring(temp.indexOf(",") + 1, temp.length());
                // Once temp has no comma left it is the last segment, which is added here. For
                // "河北,山西" the loop takes "河北", leaves temp "山西", and adds it.
                if (!temp.contains(",")) {
                    provinceNames.add(temp);
                }
                LogUtils.I("EC", "separateStr2Set temp = " + temp);

            }
        } else {
            // A label with no comma becomes a single entry.
            provinceNames.add(proviceName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any reply carrying data is applied; resultCode is not consulted.
        if (requestCode == 260) {
            if (data == null) {
                return;
            }
            String cityNames = "";
            String id = "";
            // Joins both lists in order. Names [河北, 山西] with ids [3, 4] give the label "河北,山西" and
            // cityids "3,4".
            ids = data.getIntegerArrayListExtra("ids");
            provinceNames = data.getStringArrayListExtra("datas");
            for (int i = 0; i < provinceNames.size(); i++) {
                if (i == provinceNames.size() - 1) {
                    cityNames = cityNames + provinceNames.get(i);
                    id = id + String.valueOf(ids.get(i));
                    LogUtils.I("TAG", "onActivityResult id --" + id);
                } else {
                    cityNames = cityNames + provinceNames.get(i) + ",";
                    id = id + String.valueOf(ids.get(i)) + ",";
                    LogUtils.I("TAG", "onActivityResult id --" + id);
                }
            }
            // Replaces any earlier selection completely, including the record's original provinces
            // in edit mode.
            cityids = id;
            LogUtils.I("TAG", "onActivityResult id --" + id);
            getProvince.setText(cityNames);
        }
    }

    /**
     * 判断输入是否合法
     */
    protected boolean isInputLegality() {
        // Checks fields in a fixed order: first count, first price, second count, second price.
        // The first field that is blank or parses to zero shows its message and returns false. The
        // piece wording is used when settingtype (edit mode) or way (add mode) is "3"; otherwise
        // the weight wording is used.
        if (fw == null || fw.equals("") || Double.parseDouble(fw) == 0) {
            if (flag == 5) {
                if (settingtype != null && settingtype.equals("3")) {
                    ToastUtils.show(getContext(), "首件件数不为零或空");
                    return false;
                } else {
                    ToastUtils.show(getContext(), "首运重量不为零或空");
                    return false;
                }
            } else {
                if (way != null && way.equals("3")) {
                    ToastUtils.show(getContext(), "首件件数不为零或空");
                    return false;
                } else {
                    ToastUtils.show(getContext(), "首运重量不为零或空");
                    return false;
                }
            }
        } else if (fp == null || fp.equals("") || Double.parseDouble(fp) == 0) {
            if (flag == 5) {
                if (settingtype != null && settingtype.equals("3")) {
                    ToastUtils.show(getContext(), "首件价格不为零或空");
                    return false;
                } else {
                    ToastUtils.show(getContext(), "首运价格不为零或空");
                    return false;
                }
            } else {
                if (way != null && way.equals("3")) {
                    ToastUtils.show(getContext(), "首件价格不为零或空");
                    return false;
                } else {
                    ToastUtils.show(getContext(), "首运价格不为零或空");
                    return false;
                }
            }

        } else if (sw == null || sw.equals("") || Double.parseDouble(sw) == 0) {
            if (flag == 5) {
                if (settingtype != null && settingtype.equals("3")) {
                    ToastUtils.show(getContext(), "续件件数不为零或空");
                    return false;
                } else {
                    ToastUtils.show(getContext(), "续重重量不为零或空");
                    return false;
                }
            } else {
                if (way != null && way.equals("3")) {
                    ToastUtils.show(getContext(), "续件件数不为零或空");
                    return false;
                } else {
                    ToastUtils.show(getContext(), "续重重量不为零或空");
                    return false;
                }
            }

        } else if (sp == null || sp.equals("") || Double.parseDouble(sp) == 0) {
            if (flag == 5) {
                if (settingtype != null && settingtype.equals("3")) {
                    ToastUtils.show(getContext(), "续件价格不为零或空");
                    return false;
                } else {
                    ToastUtils.show(getContext(), "续重价格不为零或空");
                    return false;
                }
            } else {
                if (way != null && way.equals("3")) {
                    ToastUtils.show(getContext(), "续件价格不为零或空");
                    return false;
                } else {
                    ToastUtils.show(getContext(), "续重价格不为零或空");
                    return false;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * 新增运费详情设置
     *
     * @param firstprice 首次运费价格
     * @param first      首次重量
     * @param secondp    续重运费价格
     * @param second     续重重量
     */
    private void requestDetailAdd(BigDecimal firstprice, Float first, BigDecimal secondp, Float second) {
        // An empty way returns without sending anything or showing a message.
        DetailAddReq req = new DetailAddReq();
        if (way.equals("") || way == null) {
            return;
        } else {
            // Free shipping sends all four amounts as zero without running validation. Otherwise
            // isInputLegality must pass before any value is set.
            if (gonelayout.getVisibility() != View.VISIBLE) {
                req.setFirstcount(Float.valueOf("0"));
                req.setFirstprice(new BigDecimal("0.00"));
                req.setSecondcount(Float.valueOf("0"));
                req.setSecondprice(new BigDecimal("0.00"));
            } else {
                if (!isInputLegality()) return;
                req.setFirstcount(first);
                req.setFirstprice(firstprice);
                req.setSecondcount(second);
                req.setSecondprice(secondp);
            }
        }
        // Unlike the update path, the logistics id comes from mId and the type from way.
        req.setLogisticsid(mId);
        req.setNumunit("");
        req.setType(way);
        // cityids is set only once a province selection has returned.
        if (cityids != null) {
            req.setCityids(cityids);
        }
        HttpUtil.postByUser(req, new HttpBaseCallback<DetailAddResp>() {
            @Override
            public void onSuccess(DetailAddResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
					// As in the single-price add path, "566" keeps the form open after an accepted
					// reply.
					if(resp.getRetCode().equals("566")){
						return;
					}else {
						finish();
					}
                }

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 编辑运费详情设置
     *
     * @param firstprice 首次运费价格
     * @param first      首次重量
     * @param secondp    续重运费价格
     * @param second     续重重量
     */
    private void requestDetailUpdate(BigDecimal firstprice, Float first, BigDecimal secondp, Float second) {
        DetailUpdateReq req = new DetailUpdateReq();
        // Unlike the add path, cityids is always set here, even while still null.
        req.setCityids(cityids);
        LogUtils.I("TAG", "requestDetailUpdate cityids --" + cityids);
        // Same free-shipping rule as the add path: hidden gonelayout means four zero amounts and
        // no validation.
        if (gonelayout.getVisibility() != View.VISIBLE) {
            req.setFirstcount(Float.valueOf("0"));
            req.setFirstprice(new BigDecimal("0.00"));
            req.setSecondcount(Float.valueOf("0"));
            req.setSecondprice(new BigDecimal("0.00"));
        } else {
            if (!isInputLegality()) return;
            req.setFirstcount(first);
            req.setFirstprice(firstprice);
            req.setSecondcount(second);
            req.setSecondprice(secondp);
        }
        // The record id, logistics id, state and type all come straight from the intent that
        // opened the screen.
        req.setId(id);
        req.setLogisticsid(logisticsid);
        req.setNumunit("");
        req.setState(state);
        req.setType(settingtype);
        HttpUtil.postByUser(req, new HttpBaseCallback<DetailUpdateResp>() {
            @Override
            public void onSuccess(DetailUpdateResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    finish();
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 包邮按钮被按下回调函数
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // gonelayout visibility is the only free-shipping flag the save code reads, so this toggle
        // decides between zero prices and the entered ones.
        if (isChecked) {
            gonelayout.setVisibility(View.GONE);
            isNotmail.setText("包邮");

        } else {
            gonelayout.setVisibility(View.VISIBLE);
            isNotmail.setText("不包邮");
        }
    }

}
