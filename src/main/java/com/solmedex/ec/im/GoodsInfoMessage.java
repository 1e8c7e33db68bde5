/*
 * Custom Rong IM message content tagged "APP:GoodsInfo". It carries a goods id, name,
 * specification, price, logo URL, an extra string and optional sender user info. It travels in two
 * forms: encode writes UTF-8 JSON bytes that the byte[] constructor reads back, and writeToParcel
 * pairs with the Parcel constructor through CREATOR. Each pair must keep its field names and its
 * field order in step.
 */
package com.solmedex.ec.im;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "APP:GoodsInfo", flag = 3)
public class GoodsInfoMessage extends MessageContent {

    /**
     * Android locates this static field by name when rebuilding the message from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<GoodsInfoMessage> CREATOR = new Parcelable.Creator<GoodsInfoMessage>() {

        @Override
        public GoodsInfoMessage createFromParcel(Parcel source) {
            return new GoodsInfoMessage(source);
        }

        @Override
        public GoodsInfoMessage[] newArray(int size) {
            return new GoodsInfoMessage[size];
        }
    };

    //商品ID
    private int goodsid;
    //商品名称
    private String goodsName;
    //商品规格
    private String standard;
    //商品价格
    private double price;
    //商品主图地址
    private String logo;

    //附加信息
    private String extra;

    public GoodsInfoMessage(int goodsid, String goodsName, String standard, double price, String logo, String extra) {
        this.goodsid = goodsid;
        this.goodsName = goodsName;
        this.standard = standard;
        this.price = price;
        this.logo = logo;
        this.extra = extra;
    }

    public GoodsInfoMessage(byte[] data){

        String GoodsInfoStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            GoodsInfoStr = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(GoodsInfoStr);

            // getString, getInt and getDouble throw JSONException on a missing key, and the catch
            // below stops there, so every field after the missing one keeps its default; a missing
            // goodsName leaves every field unset.
            setGoodsName(jsonObj.getString("goodsName"));
            // optString with a null fallback keeps extra null when the key is absent, matching
            // encode, which leaves out a null extra.
            setExtra(jsonObj.optString("extra", null));
            setGoodsid(jsonObj.getInt("goodsid"));
            setLogo(jsonObj.getString("logo"));
            setStandard(jsonObj.getString("standard"));
            setPrice(jsonObj.getDouble("price"));
            // User info is optional and parsed only when present, mirroring encode, which writes
            // it only when non-null.
            if(jsonObj.has("user")){
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Read order must mirror writeToParcel exactly (extra, goodsName, goodsid, logo, standard,
     * price, user); changing one side alone shifts every later field.
     */
    public GoodsInfoMessage(Parcel in){
        setExtra(ParcelUtils.<String>readFromParcel(in));
        setGoodsName(ParcelUtils.<String>readFromParcel(in));
        setGoodsid(ParcelUtils.<Integer>readIntFromParcel(in));
        setLogo(ParcelUtils.<String>readFromParcel(in));
        setStandard(ParcelUtils.<String>readFromParcel(in));
        setPrice(ParcelUtils.<Double>readDoubleFromParcel(in));
        UserInfo user = ParcelUtils.<UserInfo>readFromParcel(in, UserInfo.class);
        setUserInfo(user);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, goodsName);
        ParcelUtils.writeToParcel(dest, goodsid);
        ParcelUtils.writeToParcel(dest, logo);
        ParcelUtils.writeToParcel(dest, standard);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }


    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        try {
            // In org.json, putting a null value leaves the key out, so a null extra does not
            // appear in the JSON.
            jsonObj.put("extra",extra);
            jsonObj.put("goodsName",goodsName);
            jsonObj.put("logo",logo);
            jsonObj.put("goodsid",goodsid);
            jsonObj.put("standard",standard);
            jsonObj.put("price",price);
            // Written last and only when present, so the byte[] constructor's has check finds it
            // only when a user was attached.
            if (getJSONUserInfo() != null)
                jsonObj.put("user", getJSONUserInfo());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when the byte conversion fails.
        return null;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the Parcel, so no special content flags are reported.
        return 0;
    }
}
