/*
 * Read-only activity record. Start and end times are kept as unparsed strings, and ActivityInfo
 * copies all five values one to one.
 */
package com.solmedex.ec.bean.v2;

/**
 * 营销活动
 */
public class TActivityInfo {
    private String activityCode; // 活动编码
    private String activityName; // 活动名称
    private String imgpath; // 活动图片
    private String startTime; // 开始时间
    private String endTime; // 结束时间

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getImgpath() {
        return imgpath;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
