/* Small replacement of the xUtils library copy that the app imports, written for this project:
   hook run on a request's params before it is sent. */
package com.app.xutils.http.app;

import com.app.xutils.http.RequestParams;

public interface ParamsBuilder {

    /**
     * Only buildSign exists here; the xUtils interface also declares buildUri, buildParams and
     * further hooks.
     */
    void buildSign(RequestParams params, String[] signs) throws Throwable;
}
