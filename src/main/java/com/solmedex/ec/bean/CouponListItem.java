/*
 * Coupon item that travels through a Parcel. It has no setters; a new instance gets its id and
 * name from createFromParcel.
 */
package com.solmedex.ec.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品可领取的优惠券，Parcelable，随 Bundle 传给选券对话框
 */
public class CouponListItem implements Parcelable {
    private int id; // 优惠券id
    private String name; // 优惠券名称

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters: createFromParcel reads the int first and then the string, so both
        // methods must change together.
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<CouponListItem> CREATOR = new Creator<CouponListItem>() {
        @Override
        public CouponListItem createFromParcel(Parcel source) {
            CouponListItem item = new CouponListItem();
            item.id = source.readInt();
            item.name = source.readString();
            return item;
        }

        @Override
        public CouponListItem[] newArray(int size) {
            return new CouponListItem[size];
        }
    };
}
