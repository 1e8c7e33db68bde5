/*
 * Response holding the image addresses attached to a review as a plain string list; unlike most
 * responses, the list is named imgList rather than data.
 */
package com.solmedex.ec.http.resp.goods.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 评价的图片地址
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsQueryCommentImgResp extends BaseResponse {
    private List<String> imgList;

    public List<String> getImgList() {
        return imgList;
    }
}
