/*
 * Lets the user add a new delivery address or edit an existing one, chosen by the address id
 * passed in the launching intent, where -1 means add. In edit mode the stored address is fetched
 * first and fills the form fields and the region ids. The region ids can also come back from
 * ChooseSiteActivity through onActivityResult. On save, the text fields are copied into fields,
 * validated, and sent either as an edit or as a new-address request. The activity finishes only
 * when the server reply passes HttpErrorUtil.processHttpError.
 */
package com.solmedex.ec.ui.orderplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.EditAddrReq;
import com.solmedex.ec.http.req.orderplatform.GetAddrByIdReq;
import com.solmedex.ec.http.req.orderplatform.MallAddAddrReq;
import com.solmedex.ec.http.resp.orderplatform.AddrListItem;
import com.solmedex.ec.http.resp.orderplatform.CommonResp;
import com.solmedex.ec.http.resp.orderplatform.GetAddrByIdResp;
import com.solmedex.ec.http.resp.orderplatform.MallAddAddrResp;
import com.solmedex.ec.ui.acct.ChooseSiteActivity;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @className MallAddAddrActivity
 * @description 商城模式下添加和修改地址的页面
 */
public class MallAddAddrActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitle;

    //收货人姓名
    private EditText mRecipientName;
    //手机号码
    private EditText mPhoneNumber;
    //详细地址
    private EditText mDetailAddr;
    //保存按钮
    private Button mCommit;
    //通过id加载当前地址（ -1 标识添加新地址 ）
    private Integer mAddID;
    //省市区
    private TextView mAreaText;

    /**
     * Snapshots of the input texts, taken when save is tapped and then read by validation and by
     * both request builders.
     */
    private String mReciporNameStr;
    private String mPhoneNumberStr;
    private String mDetailAddrStr;
    private String mAreaTextStr;
    /**
     * Set only from a fetched address and sent only in the edit request, so an edit keeps the
     * address's existing default flag.
     */
    private String isDefaule;
    private String mProvince;
    private String mCity;
    private String mArea;
    /**
     * Region ids in order province, city, area, street; null until loaded from a fetched address
     * or returned by the site chooser.
     */
    private Integer mStreetID;
    private String mStreet;
    private Integer mProvinceID;
    private Integer mCityID;
    private Integer mAreaID;
    private String mSiteName;

    /**
     * Maps the index of each chosen site id, as a string ("0" to "3"), to that id, so missing
     * levels read back as null.
     */
    private Map<String, Integer> mName = new HashMap<String, Integer>();
    private ArrayList<Integer> mSiteList;

    /**
     * The id is read back in loadData with -1 as default, so passing -1 opens the page in add
     * mode.
     */
    public static void startActivity(Context context , Integer AddrId) {
        Intent intent = new Intent(context,MallAddAddrActivity.class);
        intent.putExtra("AddrId",AddrId);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_mall_add_addr;
    }

    @Override
    protected void findView() {
        mTitle = $(R.id.address_add_title);
        mAreaText = $(R.id.add_address_province);
        mRecipientName = $(R.id.add_address_name);
        mPhoneNumber = $(R.id.add_address_phone);
        mDetailAddr = $(R.id.add_address_detail_content);
        mCommit = $(R.id.order_address_commit);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommit.setOnClickListener(this);
        mAreaText.setOnClickListener(this);

        EditUtils.checkEmojiex(getContext(), mRecipientName);
        EditUtils.checkEmojiex(getContext(), mDetailAddr);
    }

    @Override
    protected void loadData() {
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        // A missing extra also yields -1 and therefore add mode.
        mAddID = getIntent().getIntExtra("AddrId",-1);
        if(mAddID != -1){
            mTitle.setTitle("修改送货地址");
            queryAddrById(mAddID);
        }else {
            mTitle.setTitle("添加送货地址");
        }

    }

    /**
     * Fills the form only when processHttpError accepts the reply; on any other outcome the form
     * stays empty.
     */
    private void queryAddrById(Integer mAddId) {
        if(mAddId != null){
            GetAddrByIdReq getAddrReq = new GetAddrByIdReq();
            getAddrReq.setAddrid(mAddId);
            HttpUtil.postByUser(getAddrReq,new HttpBaseCallback<GetAddrByIdResp>(){
                @Override
                public void onSuccess(GetAddrByIdResp result) {
                    if (HttpErrorUtil.processHttpError(getContext(), result)) {
                        initAddrData(result.getData());
                    }
                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    /**
     * The region ids arrive as strings and each must be a decimal integer, since Integer.parseInt
     * throws NumberFormatException otherwise; a null data leaves every field unchanged.
     */
    private void initAddrData(AddrListItem data) {
        if(data != null){
            mProvinceID = Integer.parseInt(data.getProvince());
            mCityID = Integer.parseInt(data.getCity());
            mAreaID = Integer.parseInt(data.getCounty());
            mStreetID = Integer.parseInt(data.getStreet());
            mProvince = RegionDaoUtil.getNameById(mProvinceID);
            mCity = RegionDaoUtil.getNameById(mCityID);
            mArea = RegionDaoUtil.getNameById(mAreaID);

            mRecipientName.setText(data.getReceivername());
            mPhoneNumber.setText(data.getReceiverphone());
            mDetailAddr.setText(data.getAddr());
            // The displayed region is the four names joined with no separator, province first and
            // street last.
            mAreaText.setText( RegionDaoUtil.getNameById(Integer.parseInt(data.getProvince())) +
                               RegionDaoUtil.getNameById(Integer.parseInt(data.getCity()))
                               +RegionDaoUtil.getNameById(Integer.parseInt(data.getCounty()))+
                               RegionDaoUtil.getNameById(Integer.parseInt(data.getStreet())));
            isDefaule = data.getIsdefaddr();
        }

    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_address_province:
                Intent intent = new Intent(getContext(),ChooseSiteActivity.class);
                startActivityForResult(intent,260);
                break;
            case R.id.order_address_commit:
                mReciporNameStr = mRecipientName.getText().toString();
                mPhoneNumberStr = mPhoneNumber.getText().toString();
                mDetailAddrStr = mDetailAddr.getText().toString();
                mAreaTextStr = mAreaText.getText().toString();
                // Disabled before validation so a second tap cannot send a duplicate request; it
                // is re-enabled on invalid input here or in the request's onFinished.
                mCommit.setEnabled(false);
                if(isLegalOfInput()){
                    // Any id other than -1 means edit mode, so the update request carrying that id
                    // is sent.
                    if(mAddID != -1){
                        commitEditAddr();
                    } else {
                        commitAddr();
                    }
                } else {
                    mCommit.setEnabled(true);
                }
                break;
        }

    }

    private void commitEditAddr() {
        EditAddrReq editAddrReq = new EditAddrReq();
        // With no street level picked, the area id is sent as the street, e.g. a chosen list of
        // [p, c, a] sends a as both county and street.
        if(mStreetID != null){
            editAddrReq.setStreet(mStreetID);
        }else {
            editAddrReq.setStreet(mAreaID);
        }
        // Levels still null are left unset on the request rather than sent as the string "null".
        if(mProvinceID != null){
            editAddrReq.setProvince(String.valueOf(mProvinceID));
        }
        if(mCityID != null){
            editAddrReq.setCity(String.valueOf(mCityID));
        }
        if(mAreaID != null){
            editAddrReq.setCounty(String.valueOf(mAreaID));
        }
        // Only the edit request carries the address id and the default flag; the add request has
        // neither.
        editAddrReq.setAddrid(mAddID);
        editAddrReq.setReceiverphone(mPhoneNumberStr);
        editAddrReq.setReceivername(mReciporNameStr);
        editAddrReq.setIsdefaddr(isDefaule);
        editAddrReq.setAddr(mDetailAddrStr);

        HttpUtil.postByUser(editAddrReq,new HttpBaseCallback<CommonResp>(){

            @Override
            public void onSuccess(CommonResp result) {
                if(HttpErrorUtil.processHttpError(getContext(),result)){
                    ToastUtils.show(getContext(), "修改地址成功！");
                    finish();
                }
            }

            @Override
            public void onFinished() {
                // Runs after the request ends, so the button comes back whether or not the save
                // succeeded.
                mCommit.setEnabled(true);
            }
        });
    }

    private void commitAddr() {

        MallAddAddrReq addAddrReq = new MallAddAddrReq();
        if(mStreetID != null){
            addAddrReq.setStreet(mStreetID);
        }else {
            // Same fallback as in commitEditAddr: the area id stands in for a missing street id.
            addAddrReq.setStreet(mAreaID);
        }
        if(mProvinceID != null){
            addAddrReq.setProvince(String.valueOf(mProvinceID));
        }
        if(mCityID != null){
            addAddrReq.setCity(String.valueOf(mCityID));
        }
        if(mAreaID != null){
            addAddrReq.setCounty(String.valueOf(mAreaID));
        }
        addAddrReq.setReceivername(mReciporNameStr);
        addAddrReq.setReceiverphone(mPhoneNumberStr);
        addAddrReq.setAddr(mDetailAddrStr);
        HttpUtil.postByUser(addAddrReq,new HttpBaseCallback<MallAddAddrResp>(){

            @Override
            public void onSuccess(MallAddAddrResp result) {
                if(HttpErrorUtil.processHttpError(getContext(),result)){
                    ToastUtils.show(getContext(), "地址新建成功！");
                    finish();
                }
            }

            @Override
            public void onFinished() {
                mCommit.setEnabled(true);
            }
        });
    }

    /**
     * The do-while(false) lets each failed check break out after one toast, so the user sees only
     * the first missing field and isLegal stays false.
     */
    private boolean isLegalOfInput() {
        boolean isLegal = false;

        do{
            if(mReciporNameStr == null || "".equals(mReciporNameStr)){
                ToastUtils.show(getContext(), "收货人名字不能为空!");
                break;
            }
            if(mPhoneNumberStr == null || "".equals(mPhoneNumberStr)){
                ToastUtils.show(getContext(), "手机号不能为空!");
                break;
            }
            if(mDetailAddrStr == null || "".equals(mDetailAddrStr)){
                ToastUtils.show(getContext(), "地址详情不能为空");
                break;
            }
            // The last check needs no break, since only its else branch marks the input legal.
            if(mAreaTextStr == null || "".equals(mAreaTextStr)){
                ToastUtils.show(getContext(), "省市区的内容不能为空");
            }else{
                isLegal = true;
            }
        } while(false);

        return isLegal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 260 must match the request code used when the site chooser is started in onClick.
        if (requestCode == 260 && resultCode == Activity.RESULT_OK && data != null){
            mSiteList = data.getIntegerArrayListExtra("siteIdList");
            mSiteName = data.getStringExtra("siteName");
            LogUtils.I("NSB02","mSiteList = " + mSiteList);
            // Cleared so levels from an earlier pick cannot linger, e.g. a four-level pick
            // followed by a three-level pick would otherwise keep the old street under key "3".
            mName.clear();
            for (int i=0;i<mSiteList.size();i++){
                mName.put(""+i,mSiteList.get(i));
            }

            // Keys absent for shorter picks give null, which the request builders treat as an
            // unknown level.
            mProvinceID = mName.get("0");
            mCityID = mName.get("1");
            mAreaID = mName.get("2");
            mStreetID = mName.get("3");

            // The ids are updated even when no name comes back, and in that case the old region
            // text stays on screen.
            if(mSiteName != null){
                mAreaText.setText(mSiteName);
            }
        }
    }
}
