/*
 * Carries one purchase listing as a custom RongCloud message: eleven fields describing the goods,
 * quantity, origin and a price range, plus the sender UserInfo held by MessageContent. encode()
 * turns the fields into UTF-8 JSON, and the byte[] constructor reads that JSON back.
 * writeToParcel() and the Parcel constructor move the same fields between Android components, with
 * CREATOR as the entry point. The two pairs use separate formats, so each writer must be kept in
 * step with its own reader.
 */
package com.solmedex.ec.im;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采购信息的模板信息
 */
@MessageTag(value = "app:PurchaseInfo", flag = 3)
public class PurchaseInfoMessage extends MessageContent {

    private int goodsId;//商品id

    private String goodsName;//商品名

    /**
     * Encoded as a JSON number and read with getInt, so it is required on decode; the chat card
     * shows the quantity only when it is above zero.
     */
    private int buynumber;//采购量

    private String headimg;//商品头像

    private String remark;//标题描述

    private String buyunitcode;//单位

    private String origininfo;//商品产地

    private String origintype;//商品货源类型

    private String priceduration;//采购周期

    /**
     * Both prices are kept as text and shown as given, e.g. lowprice "12.5" and topprice "15"
     * appear on the card as ¥12.5 - ¥15.
     */
    private String lowprice;//最低价

    private String topprice;//最高价

    /**
     * Parcelable factory that Android uses to rebuild the message from a Parcel; it delegates to
     * the Parcel constructor, so the field order there decides whether the values come back
     * correctly.
     */
    public static final Creator<PurchaseInfoMessage> CREATOR = new Creator<PurchaseInfoMessage>() {
        @Override
        public PurchaseInfoMessage createFromParcel(Parcel source) {
            return new PurchaseInfoMessage(source);
        }

        @Override
        public PurchaseInfoMessage[] newArray(int size) {
            return new PurchaseInfoMessage[size];
        }
    };

    /**
     * Builds a message to send without validating any field; null strings are accepted because
     * encode() leaves those keys out.
     */
    public PurchaseInfoMessage(int goodsId, String goodsName, int buynumber, String headimg, String remark, String buyunitcode, String origininfo, String origintype, String priceduration, String lowprice, String topprice) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.buynumber = buynumber;
        this.headimg = headimg;
        this.remark = remark;
        this.buyunitcode = buyunitcode;
        this.origininfo = origininfo;
        this.origintype = origintype;
        this.priceduration = priceduration;
        this.lowprice = lowprice;
        this.topprice = topprice;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        // org.json's put with a null value removes the key instead of storing null, so a null
        // goodsName or price is absent from the output and decodes back as null.
        try {
            jsonObj.put("goodsId", goodsId);
            jsonObj.put("goodsName", goodsName);
            jsonObj.put("buynumber", buynumber);
            jsonObj.put("headimg", headimg);
            jsonObj.put("remark", remark);
            jsonObj.put("buyunitcode", buyunitcode);
            jsonObj.put("origininfo", origininfo);
            jsonObj.put("origintype", origintype);
            jsonObj.put("priceduration", priceduration);
            jsonObj.put("lowprice", lowprice);
            jsonObj.put("topprice", topprice);
            // The sender's UserInfo is added under "user" only when it is set, which is why the
            // decoder treats that key as optional.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            // A JSONException is only logged; the keys added before it are still serialized below.
            Log.e("JSONException", e.getMessage());
        }

        try {
            // The charset matches the one the byte[] constructor decodes with; null is returned
            // only if the charset lookup fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the UTF-8 JSON produced by encode(); the int fields are required, while absent string
     * fields decode as null and "user" is optional.
     */
    public PurchaseInfoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // getInt throws on a missing key, so fields after it keep their defaults (0 or null) and the
        // exception is only logged; string keys that encode() dropped for null values read as null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setGoodsId(jsonObj.getInt("goodsId"));
            setGoodsName(jsonObj.optString("goodsName", null));
            setBuynumber(jsonObj.getInt("buynumber"));
            setHeadimg(jsonObj.optString("headimg", null));
            setRemark(jsonObj.optString("remark", null));
            setBuyunitcode(jsonObj.optString("buyunitcode", null));
            setOrigininfo(jsonObj.optString("origininfo", null));
            setOrigintype(jsonObj.optString("origintype", null));
            setPriceduration(jsonObj.optString("priceduration", null));
            setLowprice(jsonObj.optString("lowprice", null));
            setTopprice(jsonObj.optString("topprice", null));

            // has() guards the optional key; getJSONObject throws if "user" holds something other
            // than an object, and the catch below only logs it.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel() writes them: goodsId, goodsName,
     * buynumber, the eight remaining strings, then UserInfo. Moving a read on either side shifts
     * every later value.
     */
    public PurchaseInfoMessage(Parcel in) {
        setGoodsId(ParcelUtils.readIntFromParcel(in));
        setGoodsName(ParcelUtils.readFromParcel(in));
        setBuynumber(ParcelUtils.readIntFromParcel(in));
        setHeadimg(ParcelUtils.readFromParcel(in));
        setRemark(ParcelUtils.readFromParcel(in));
        setBuyunitcode(ParcelUtils.readFromParcel(in));
        setOrigininfo(ParcelUtils.readFromParcel(in));
        setOrigintype(ParcelUtils.readFromParcel(in));
        setPriceduration(ParcelUtils.readFromParcel(in));
        setLowprice(ParcelUtils.readFromParcel(in));
        setTopprice(ParcelUtils.readFromParcel(in));
        // UserInfo is read last because writeToParcel() writes it last.
        UserInfo user = ParcelUtils.readFromParcel(in, UserInfo.class);
        setUserInfo(user);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int and String overloads of ParcelUtils are chosen by argument type, so swapping
        // goodsId and goodsName here would make the reader misparse the stream.
        ParcelUtils.writeToParcel(dest, goodsId);
        ParcelUtils.writeToParcel(dest, goodsName);
        ParcelUtils.writeToParcel(dest, buynumber);
        ParcelUtils.writeToParcel(dest, headimg);
        ParcelUtils.writeToParcel(dest, remark);
        ParcelUtils.writeToParcel(dest, buyunitcode);
        ParcelUtils.writeToParcel(dest, origininfo);
        ParcelUtils.writeToParcel(dest, origintype);
        ParcelUtils.writeToParcel(dest, priceduration);
        ParcelUtils.writeToParcel(dest, lowprice);
        ParcelUtils.writeToParcel(dest, topprice);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getBuynumber() {
        return buynumber;
    }

    public void setBuynumber(int buynumber) {
        this.buynumber = buynumber;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBuyunitcode() {
        return buyunitcode;
    }

    public void setBuyunitcode(String buyunitcode) {
        this.buyunitcode = buyunitcode;
    }

    public String getOrigininfo() {
        return origininfo;
    }

    public void setOrigininfo(String origininfo) {
        this.origininfo = origininfo;
    }

    public String getOrigintype() {
        return origintype;
    }

    public void setOrigintype(String origintype) {
        this.origintype = origintype;
    }

    public String getPriceduration() {
        return priceduration;
    }

    public void setPriceduration(String priceduration) {
        this.priceduration = priceduration;
    }

    public String getLowprice() {
        return lowprice;
    }

    public void setLowprice(String lowprice) {
        this.lowprice = lowprice;
    }

    public String getTopprice() {
        return topprice;
    }

    public void setTopprice(String topprice) {
        this.topprice = topprice;
    }
}
