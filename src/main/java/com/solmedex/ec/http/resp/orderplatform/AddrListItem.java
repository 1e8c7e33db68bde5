/*
 * One delivery address on the ordering platform, used by CartOfSettleResp.SettleGoodsItem as its
 * addrInfo. It carries no parser annotation of its own and has only getters.
 */
package com.solmedex.ec.http.resp.orderplatform;

import java.io.Serializable;

/**
 * 订货平台的一个收货地址
 */
public class AddrListItem implements Serializable {
    private Integer id;
    private String receivername;
    private String receiverphone;
    /**
     * The region parts are Strings here, unlike the int region fields of the order responses.
     */
    private String province;
    private String city;
    private String county;
    private String street;
    private String addr;
    /**
     * isdefaddr is a String flag, not a boolean.
     */
    private String isdefaddr;

    public Integer getId() {
        return id;
    }

    public String getReceivername() {
        return receivername;
    }

    public String getReceiverphone() {
        return receiverphone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getStreet() {
        return street;
    }

    public String getAddr() {
        return addr;
    }

    public String getIsdefaddr() {
        return isdefaddr;
    }
}
