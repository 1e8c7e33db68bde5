/*
 * Carries a region lookup reply whose names list holds place names in order, as in the three-entry
 * sample below.
 */
package com.solmedex.ec.http.resp.base;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

@HttpResponse(parser = JsonResponseParser.class)
public class RegionIDChangeResp extends BaseResponse {
/*
    [
    "北京市",
            "北京市",
            "东城区"
    ]
*/
    List<String> names;

    /**
     * Returns the stored list itself, so any change a caller makes shows up in this response.
     */
    public List<String> getNames() {
        return names;
    }
}
