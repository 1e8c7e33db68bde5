/* Small replacement of the xUtils library copy that the app imports, written for this project:
   the params builder that adds nothing. */
package com.app.xutils.http.app;

import com.app.xutils.http.RequestParams;

public class DefaultParamsBuilder implements ParamsBuilder {

    @Override
    public void buildSign(RequestParams params, String[] signs) throws Throwable {
    }
}
