/*
 * Form for adding a new delivery address or editing one passed in as the Serializable extra
 * "addrItem". loadData picks the mode: with an item, updateView sets isUpdateorAdd and fills the
 * fields; without one, the form starts empty with the default flag on. The region is chosen in
 * ChooseProvinceActivity under request code 0x104, and the result stores the names and IDs. Saving
 * from the title bar runs checkInputData, which also copies the field text into receivtor, phoneN
 * and mAddress, then posts an update or add request. The saving flag ignores further taps until
 * the request's onFinished. A successful add returns the new id as "addrid" with RESULT_OK.
 */
package com.solmedex.ec.ui.acct;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.UserAddrAddReq;
import com.solmedex.ec.http.req.order.UserAddrUpdateReq;
import com.solmedex.ec.http.resp.order.UserAddrAddResp;
import com.solmedex.ec.http.resp.order.UserAddrQueryResp;
import com.solmedex.ec.http.resp.order.UserAddrUpdateResp;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.BeanValidateUtil;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

/*************************************************************************
 * Class Name   : OrderPayAddAdressActivity
 * Description  : 添加地址
 ************************************************************************/
public class OrderPayAddAdressActivity extends BaseActivity implements View.OnClickListener {

    private EditText receive;
    private EditText phone;
    private TextView provinceCityArea;
    private EditText address;
    private TitleBarView title;
    private ImageView btn_clear_name, btn_clear_address_phone, btn_clear_address_detail_content;

    /**
     * Filled only by checkInputData, so they hold the validated text from the latest save attempt.
     */
    private String receivtor, phoneN;
    /**
     * True means edit mode. It is set only in updateView and picks updateAddress over
     * saveNewAddress.
     */
    private boolean isUpdateorAdd = false;
    private String mProvince;
    private String mArea;
    private String mCity;
    private String mAddress;
    /**
     * Integer so that null can mean no region chosen yet. checkInputData rejects a null province
     * or city, but the area may stay null.
     */
    private Integer mProvinceID;
    private Integer mCityID;
    private Integer mAreaID;

    private UserAddrQueryResp.UserAddrQueryItem addrItem;

    /**
     * Server id of the address being edited. It is set only in updateView and sent only in the
     * update request.
     */
    private int addrID;
    //设为默认地址
    private boolean setDefault = true;
    private LinearLayout ll_set_default;
    private ImageView img_set_default;
    //是否正在保存地址
    private boolean saving = false;

    @Override
    protected void findView() {
        receive = (EditText) $(R.id.add_address_name);
        phone = (EditText) $(R.id.add_address_phone);
        provinceCityArea = (TextView) $(R.id.add_address_province);
        address = (EditText) $(R.id.add_address_detail_content);
        title = $(R.id.address_add_title);
        title.setBaseType(this, "地址管理");
        title.setRightText("保存");
        //设置默认
        ll_set_default = $(R.id.ll_set_default);
        img_set_default = $(R.id.img_set_default);
        btn_clear_name = $(R.id.btn_clear_name);
        btn_clear_address_phone = $(R.id.btn_clear_address_phone);
        btn_clear_address_detail_content = $(R.id.btn_clear_address_detail_content);
    }

    @Override
    protected void regListener() {
        // The title's left and right clicks come back to onClick, which tells them apart by the
        // view ids title_left_imageview and title_right_textview.
        title.setLeftClick(this);
        title.setRightClick(this);
        ll_set_default.setOnClickListener(this);

        // Applied only to the name and detail-address fields. The phone field is checked by the
        // regex at save time.
        EditUtils.checkEmojiex(getContext(), receive);
        EditUtils.checkEmojiex(getContext(), address);

        btn_clear_name.setOnClickListener(this);
        btn_clear_address_phone.setOnClickListener(this);
        btn_clear_address_detail_content.setOnClickListener(this);


        findViewById(R.id.set_area).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_set_default:
                // Toggles the default flag and redraws its icon. It is sent to the server only on
                // the next save.
                setDefault = !setDefault;
                refreshDefaultImg();
                break;
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.set_area:
                Intent intent = new Intent(getContext(), ChooseProvinceActivity.class);
                // 0x104 is the request code that onActivityResult waits for to fill in the region.
                startActivityForResult(intent, 0x104);
                break;
            case R.id.title_right_textview:

                // 正在保存地址，不重复提交
                if (saving) {
                    return;
                }

                // The network check comes before saving is set, so an offline tap does not leave
                // the button blocked.
                if (!AppUtil.isNetworkAvailable(OrderPayAddAdressActivity.this)) {
                    ToastUtils.show(getContext(), "网络无法连接，请检查网络设置，再重试");
                    return;
                }
                if (isUpdateorAdd) {
                    //更新当前的要修改的地址
                    updateAddress();
                } else {
                    //保存新的地址，不更新
                    saveNewAddress();

                }
                break;
            case R.id.btn_clear_name:
                receive.setText("");
                break;
            case R.id.btn_clear_address_phone:
                phone.setText("");
                break;
            case R.id.btn_clear_address_detail_content:
                address.setText("");
                break;
        }
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // No extras at all also means new-address mode, keeping the default flag at true.
        if (intent == null || intent.getExtras() == null) {
            refreshDefaultImg();
            return;
        }

        addrItem = (UserAddrQueryResp.UserAddrQueryItem) intent.getExtras().getSerializable("addrItem");
        if (addrItem == null) {
            // 添加新地址：新地址设为默认地址，图标与之一致
            refreshDefaultImg();
        } else {
            // Server value "0" marks the default address, the same mapping used when sending isdef
            // back.
            setDefault = addrItem.getIsdef().equals("0");
            refreshDefaultImg();
            updateView(addrItem);
        }
    }

    private void refreshDefaultImg() {
        // Tick icon while the address is marked default, green icon otherwise.
        img_set_default.setImageResource(setDefault ? R.drawable.icon_select_tick : R.drawable.icon_select_green);
    }

    private void updateView(UserAddrQueryResp.UserAddrQueryItem item) {
        // EditText : 要修改的地址，要将原来的地址显示出来
        isUpdateorAdd = true;
        // Keeps both the IDs and the names: the IDs go into the update request, and the names are
        // looked up locally through RegionDaoUtil.
        addrID = item.getId();
        receive.setText(item.getLinkManName());
        phone.setText(item.getLinkManTel());
        mProvinceID = item.getProvince();
        mCityID = item.getCity();
        mAreaID = item.getArea();

        mProvince = RegionDaoUtil.getNameById(item.getProvince());
        mCity = RegionDaoUtil.getNameById(item.getCity());
        mArea = RegionDaoUtil.getNameById(item.getArea());
        // A null area name shows as a space, so the label reads "province city  " rather than
        // containing "null".
        provinceCityArea.setText(mProvince + " " + mCity + " " + (null == mArea ? " " : mArea));
        provinceCityArea.setTextColor(ContextCompat.getColor(this, R.color.black));
        address.setText(item.getAddr());
        receive.requestFocus();

    }

    /***
     * 用于更新地址,包括设置默认地址
     */
    protected void updateAddress() {

        // 正在保存地址，不重复提交
        saving = true;

        // saving was set before validation so a second tap is ignored. It is reset here when
        // validation fails, and otherwise in onFinished.
        if (!checkInputData()) {
            ToastUtils.show(getContext(), "填写数据不完整或者不合法");
            saving = false;
            return;
        }
        UserAddrUpdateReq req = new UserAddrUpdateReq();
        req.setId(addrID);
        req.setArea(mAreaID);
        req.setCity(mCityID);
        req.setProvince(mProvinceID);
        req.setLinkManName(receivtor);
        req.setLinkManTel(phoneN);
        req.setAddr(mAddress);
        // Default true is sent as "0" and false as "1", the same mapping that loadData reads.
        req.setIsdef("" + (setDefault ? 0 : 1));
        HttpUtil.postByUser(req, new HttpBaseCallback<UserAddrUpdateResp>() {
            @Override
            public void onSuccess(UserAddrUpdateResp result) {
                if (HttpErrorUtil.processHttpError(OrderPayAddAdressActivity.this.getContext(), result)) {
                    ToastUtils.show(getContext(), "成功修改地址");
                    // Edit mode closes without setting a result, unlike the add path.
                    finish();
                }
            }

            @Override
            public void onFinished() {
                saving = false;
            }
        });
    }

    private void saveNewAddress() {
        // 正在保存地址，不重复提交
        saving = true;

        //需要验证信息是否填写完整
        if (!checkInputData()) {
            ToastUtils.show(getContext(), "填写数据不完整或者不合法");
            saving = false;
            return;
        }

        UserAddrAddReq req = new UserAddrAddReq();
        req.setArea(mAreaID);
        req.setCity(mCityID);
        req.setProvince(mProvinceID);
        req.setLinkmanname(receivtor);
        req.setLinkmantel(phoneN);
        req.setAddr(mAddress);
        // Same isdef mapping as updateAddress: "0" when setDefault is true.
        req.setIsdef("" + (setDefault ? 0 : 1));
        HttpUtil.postByUser(req, new HttpBaseCallback<UserAddrAddResp>() {
            @Override
            public void onSuccess(UserAddrAddResp result) {
                if (HttpErrorUtil.processHttpError(OrderPayAddAdressActivity.this.getContext(), result)) {
                    ToastUtils.show(getContext(), "成功添加地址");
                    Intent intent = new Intent();
                    // Hands the new address id back to the caller under "addrid" with RESULT_OK.
                    intent.putExtra("addrid",result.getId().intValue());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFinished() {
                // Runs after the request ends, so a failed or rejected save allows another tap.
                saving = false;
            }
        });
    }

    /**
     * Checks run in order and return false at the first failure. Fields that passed before the
     * failure are already copied into receivtor and phoneN.
     */
    private boolean checkInputData() {
        if (receive.getText() == null || receive.getText().toString().isEmpty()) {
            // 判断收件人是否为空
            return false;
        }
        receivtor = receive.getText().toString();

        if (phone.getText() == null || phone.getText().toString().isEmpty()) {
            //判断手机号是否为空
            return false;
        }
        phoneN = phone.getText().toString();
        // Requires exactly 11 digits with one of the listed prefixes. For example, 13812345678
        // passes as "138" plus eight digits, and 12345678901 fails.
        if (!BeanValidateUtil.matcher(phoneN, "^((13[0-9])|(14[5-7])|(15[0-9])|166|(17[0-9])|(18[0-9])|(19[8-9]))\\d{8}$")) {
            //判断手机号是否为合法的手机号格式
            return false;
        }
        // The label text alone is not enough: province and city IDs must also be set, which
        // happens only through updateView or the chooser result.
        if (provinceCityArea.getText() == null || provinceCityArea.getText().toString().isEmpty()
        ||null==mProvinceID||null==mCityID) {
            //判断区分市是否为空
            return false;
        }
        // mProvince now holds the whole displayed label, for example "province city area", not
        // just the province name.
        mProvince = provinceCityArea.getText().toString();


        if (address.getText() == null || address.getText().toString().isEmpty()) {
            // 判断详细地址是否为空
            return false;
        }
        mAddress = address.getText().toString();
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the region chooser (0x104) is handled here.
        if (requestCode == 0x104 && resultCode == Activity.RESULT_OK) {
            //处理地址
            if (data == null) {
                return;
            }

            mArea = data.getStringExtra("areaname");
            // getIntExtra gives -1 when an id extra is missing, so these IDs become non-null even
            // then.
            mAreaID = data.getIntExtra("areaid", -1);

            mCity = data.getStringExtra("cityname");
            mCityID = data.getIntExtra("cityid", -1);

            mProvince = data.getStringExtra("provincename");
            mProvinceID = data.getIntExtra("provinceid", -1);

            provinceCityArea.setTextColor(ContextCompat.getColor(this, R.color.black));
            // The area name can be absent, in which case the label shows only province and city.
            if (mArea != null) {
                provinceCityArea.setText(mProvince + " " + mCity + " " + mArea);
            } else {
                provinceCityArea.setText(mProvince + " " + mCity);
            }
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_order_pay_address_add_v3;
    }

    @Override
    public void requestServer() {

    }

}
