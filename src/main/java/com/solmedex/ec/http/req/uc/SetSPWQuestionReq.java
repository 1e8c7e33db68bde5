/*
 * Sends a list of PWQuestion entries to user/setSpwQuestion. It has the same shape as
 * CheckSPWQuestionReq but uses a different path.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.PWQuestion;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 设置密保问题
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "user/setSpwQuestion/app", signs = {
        "appName", "version"
})
public class SetSPWQuestionReq extends BaseRequest {
    // Kept by reference and null until setItems is called. An empty list is stored as it is, with
    // no check on size or duplicates.
    private List<PWQuestion> items;

    public List<PWQuestion> getItems() {
        return items;
    }

    public void setItems(List<PWQuestion> items) {
        this.items = items;
    }
}
