/*
 * Sends a list of AddrIds together with separate to region/changeId/app on the common host, signed
 * on appName, version and token.
 */
package com.solmedex.ec.http.req.base;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.AddrIds;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 地区编号转名称
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_COMMON_Base_URL, path = "region/changeId/app", signs = {
        "appName", "version", "token"
})
public class RegionIDChangeReq extends BaseRequest {
    private List<AddrIds> lists;
    private String separate;

    public List<AddrIds> getLists() {
        return lists;
    }

    public void setLists(List<AddrIds> lists) {
        // The list is held by reference, so changes the caller makes after setLists are seen by
        // this request.
        this.lists = lists;
    }

    public String getSeparate() {
        return separate;
    }

    public void setSeparate(String separate) {
        this.separate = separate;
    }
}
