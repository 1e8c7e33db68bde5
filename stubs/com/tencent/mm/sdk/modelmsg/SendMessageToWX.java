/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk): sharing a message to WeChat (request type 2). */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
    public static final int TYPE = 2;

    public static class Req extends BaseReq {
        public String transaction;
        public WXMediaMessage message;
        /** 0: a chat, 1: the moments timeline */
        public int scene;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
