/*
 * Response listing the steps taken on a refund. Each step records who acted, what was done, a
 * reason code, a remark, image paths and a time string. The annotation names JsonResponseParser as
 * the parser for this type.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 退款的处理记录，按时间先后
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RefundRecordQueryResp extends BaseResponse {
    private List<RecordItem> data;

    public List<RecordItem> getData() {
        return data;
    }

    /**
     * 一步处理：role 为 StaticUtils.ORDER_ROLE_*，operate 为 StaticUtils.ORDER_APPLY_REFUND 等，reason 为退款理由的编号
     */
    public static class RecordItem {
        private String role;
        /**
         * operate is a primitive int, so a missing value reads 0; role is a string.
         */
        private int operate;
        /**
         * The reason code is kept as a string, while operate is an int, so the two are compared
         * differently.
         */
        private String reason;
        private String remark;
        private List<String> images;
        /**
         * Kept as a raw string; this class does not parse or sort by it.
         */
        private String time;

        public String getRole() {
            return role;
        }

        public int getOperate() {
            return operate;
        }

        public String getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTime() {
            return time;
        }
    }
}
