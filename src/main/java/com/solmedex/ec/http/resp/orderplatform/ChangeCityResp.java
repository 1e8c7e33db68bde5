/*
 * Returns a city as an OpenedCityListQueryResp.CityItem in current, next to the BaseResponse
 * fields; current stays null unless the parser or setCurrent sets it.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ChangeCityResp extends BaseResponse {
    private OpenedCityListQueryResp.CityItem current;

    public OpenedCityListQueryResp.CityItem getCurrent() {
        return current;
    }

    public void setCurrent(OpenedCityListQueryResp.CityItem current) {
        this.current = current;
    }
}
