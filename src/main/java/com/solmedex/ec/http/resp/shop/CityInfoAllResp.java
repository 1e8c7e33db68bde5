/*
 * Holds two lists of CityInfoResp.CityInfo entries on top of BaseResponse, reusing that inner type
 * instead of declaring its own.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class CityInfoAllResp extends BaseResponse {
    private List<CityInfoResp.CityInfo> list_all;
    private List<CityInfoResp.CityInfo> list_hot;

    public CityInfoAllResp() {
    }

    /**
     * getCity_all and setCity_all read and write list_all, while list_hot keeps accessors named
     * after its field; both lists are stored by reference and stay null until set.
     */
    public List<CityInfoResp.CityInfo> getCity_all() {
        return list_all;
    }

    public void setCity_all(List<CityInfoResp.CityInfo> city_all) {
        this.list_all = city_all;
    }

    public List<CityInfoResp.CityInfo> getList_hot() {
        return list_hot;
    }

    public void setList_hot(List<CityInfoResp.CityInfo> list_hot) {
        this.list_hot = list_hot;
    }

}
