/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk): login through WeChat (request type 1). */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static final int TYPE = 1;

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        /** Code to trade for a token, set only when the login succeeded. */
        public String code;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
