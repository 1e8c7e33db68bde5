/*
 * Lets the user edit the customer name, contact name, contact phone and address, and saves them
 * with a UserInfoUpdateReq. On load it fetches the current info, fills the fields and keeps the
 * region ids in provinceid, cityid, countyid and streetid. It then posts a RegionIDChangeReq to
 * turn those ids into region names for tv_addr. Tapping tv_addr opens AddrSelActivity, and its
 * result replaces both the shown names and the stored ids. Saving runs checkInput first, then
 * sends the text fields plus the stored ids and closes the screen when the server accepts them.
 */
package com.solmedex.ec.ui.orderplatform;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.AddrIds;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.RegionIDChangeReq;
import com.solmedex.ec.http.req.orderplatform.PlatformOrderUserInfoReq;
import com.solmedex.ec.http.req.orderplatform.UserInfoUpdateReq;
import com.solmedex.ec.http.resp.base.RegionIDChangeResp;
import com.solmedex.ec.http.resp.orderplatform.PlatformOrderUserInfoResp;
import com.solmedex.ec.http.resp.uc.UserInfoUpdateResp;
import com.solmedex.ec.ui.map.AddrSelActivity;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoEditActivity extends BaseActivity {
    private TitleBarView title;
    private EditText et_username;
    private EditText et_userlinkname;
    private EditText et_userlinktel;
    private EditText et_useraddress;
    private TextView tv_addr;//地址
    private Button btn_update;

    /**
     * Region ids are kept as strings. They are set from the fetched profile or from the
     * AddrSelActivity result, and UpdateUserData sends them unchanged.
     */
    private String provinceid;
    private String cityid;
    private String countyid;
    /**
     * Starts as an empty string rather than null, unlike the other ids.
     */
    private String streetid = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void findView() {
        title = $(R.id.title);
        tv_addr = $(R.id.tv_useradd);
        et_username = $(R.id.et_username);
        et_userlinkname = $(R.id.et_userlinkname);
        et_userlinktel = $(R.id.et_userlinktel);
        et_useraddress = $(R.id.et_useraddress);
        btn_update = $(R.id.btn_update);

        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitle("完善个人信息");
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);
    }

    @Override
    protected void regListener() {
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkInput()){
                    UpdateUserData();
                }
            }
        });
        tv_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult matches request code 267 before it calls updateAddr.
                startActivityForResult(new Intent(getContext(), AddrSelActivity.class), 267);
            }
        });
    }

    /**
     * 修改个人信息
     */
    private void UpdateUserData() {
        // Field text is read at send time. The region comes from the stored ids, not from the text
        // shown in tv_addr.
        UserInfoUpdateReq req = new UserInfoUpdateReq();
        req.setCustname(et_username.getText().toString());
        req.setLinkmanname(et_userlinkname.getText().toString());
        req.setLinkmantel(et_userlinktel.getText().toString());
        req.setAddr(et_useraddress.getText().toString());
        req.setProvince(provinceid);
        req.setCity(cityid);
        req.setCounty(countyid);
        req.setStreet(streetid);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserInfoUpdateResp>() {
            @Override
            public void onSuccess(UserInfoUpdateResp result) {
                if(HttpErrorUtil.processHttpError(getContext(),result)){
                    ToastUtils.show(getContext(),"成功修改个人信息！");
                    // The screen closes only after processHttpError returns true, so a rejected
                    // save keeps the entries for another try.
                    finish();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Checks the fields in this order: name, contact, phone, region text, detail address. The
     * first empty one shows its toast and false is returned, so each tap shows one message at
     * most. The region check uses tv_addr, which changeAddrIdsToName or updateAddr fills.
     */
    private boolean checkInput() {
        boolean check = false;
        if(et_username.getText() != null && !et_username.getText().toString().isEmpty()){
            if(et_userlinkname.getText() != null && !et_userlinkname.getText().toString().isEmpty()){
                if(et_userlinktel.getText() != null && !et_userlinktel.getText().toString().isEmpty()){
                    if(tv_addr.getText() != null && !tv_addr.getText().toString().isEmpty()){
                        if(et_useraddress.getText() != null && !et_useraddress.getText().toString().isEmpty()){
                            check = true;
                        }else{
                            ToastUtils.show(getContext(),"您还没有填写详细地址");
                            check = false;
                        }
                    }else{
                        ToastUtils.show(getContext(),"您还没有选择所在地");
                        check = false;
                    }
                }else{
                    ToastUtils.show(getContext(),"您还没有填写联系方式");
                    check = false;
                }

            }else{
                ToastUtils.show(getContext(),"您还没有填写联系人");
                check = false;
            }

        }else {
            ToastUtils.show(getContext(),"您还没有填写用户名称！");
            check = false;
        }
        return check;
    }

    @Override
    protected void loadData() {
        getUserInfo();
    }

    /**
     * 获取当前用户信息
     */
    private void getUserInfo() {
        HttpUtil.postByUser(new PlatformOrderUserInfoReq(), new HttpBaseCallback<PlatformOrderUserInfoResp>() {
            @Override
            public void onSuccess(PlatformOrderUserInfoResp result) {
                if(HttpErrorUtil.processHttpError(getContext(),result)){
                    updateView(result.getData());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void updateView(PlatformOrderUserInfoResp.POUserInfo data){
        // When the response carries no data, only a toast is shown and all fields and ids keep
        // their current values.
        if(data == null){
            ToastUtils.show(getContext(),"无法获取个人信息");
        }else{
            et_username.setText(data.getCustname());
            et_userlinkname.setText(data.getLinkmanname());
            et_userlinktel.setText(data.getLinkmantel());
            et_useraddress.setText(data.getAddr());
            provinceid = data.getProvince();
            cityid = data.getCity();
            countyid = data.getCounty();
            streetid = data.getStreet();
            // Each id is parsed into AddrIds only when it is non-empty, so missing levels stay
            // unset in the lookup request.
            AddrIds addr = new AddrIds();
            if(provinceid != null && !provinceid.isEmpty()) {
                addr.setProvinceId(Integer.parseInt(provinceid));
            }
            if(cityid != null && !cityid.isEmpty()) {
                addr.setCityId(Integer.parseInt(cityid));
            }
            if(countyid != null && !countyid.isEmpty()) {
                addr.setAreaId(Integer.parseInt(countyid));
            }
            if(streetid != null && !streetid.isEmpty()) {
                addr.setStreetId(Integer.parseInt(streetid));
            }
            changeAddrIdsToName(addr);
        }
    }

    /**
     * 转换ID 为地址文字
     */
    private void changeAddrIdsToName(AddrIds addr){
        List<AddrIds> data = new ArrayList<>();
        data.add(addr);
        RegionIDChangeReq req = new RegionIDChangeReq();
        req.setLists(data);
        // Names come back joined by a single space, the same separator updateAddr uses after a
        // manual pick.
        req.setSeparate(" ");
        HttpUtil.post(req, new HttpBaseCallback<RegionIDChangeResp>() {
            @Override
            public void onSuccess(RegionIDChangeResp result) {
                if(HttpErrorUtil.processHttpError(getContext(),result)){
                    String data = result.getNames().toString();
                    // Drops the first and last character of getNames().toString(), which removes
                    // the enclosing brackets of a collection's string form; for example "[A B C]"
                    // becomes "A B C".
                    data = data.substring(1,data.length() - 1);
                    tv_addr.setText(data);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancelled pick, leaves the address text and the
        // ids unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 267){
                updateAddr(data);
            }
        }
    }

    private void updateAddr(Intent data) {
        if(data != null){
            String provincename = data.getStringExtra("provincename");
            String cityname = data.getStringExtra("cityname");
            String areaname = data.getStringExtra("areaname");
            String streetname = data.getStringExtra("streetname");
            tv_addr.setText(provincename + " " +cityname + " " +areaname + " " + streetname);
            // A missing extra falls back to -1, so the id becomes the string "-1"; a provinceid
            // extra of 110000 gives "110000".
            provinceid = data.getIntExtra("provinceid",-1) + "";
            cityid = data.getIntExtra("cityid",-1) + "";
            countyid = data.getIntExtra("areaid",-1) + "";
            int streetidi = data.getIntExtra("streetid",-1);
            // If no street was picked, the street ID is cleared to an empty string. The displayed
            // text will show "null" for that
            // missing name.
            if(streetidi != -1){
                streetid = streetidi + "";
            }else{
                streetid = "";
            }
        }

    }
}
