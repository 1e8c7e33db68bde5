/*
 * Adapts a TActivityInfo to IactivityInfo by copying its five values once in the constructor. The
 * source's imgpath is exposed as getImgUrl.
 */
package com.solmedex.ec.bean.viewDojo.impl;

import com.solmedex.ec.bean.v2.TActivityInfo;
import com.solmedex.ec.bean.viewDojo.IactivityInfo;

/** 营销活动数据实现类
 *
 */
public class ActivityInfo implements IactivityInfo {
    private String activityCode;
    private String activityName;
    private String imgUrl;
    private String startTime;
    private String endTime;

    /**
     * info must not be null; a null source throws here instead of producing empty fields.
     */
    public ActivityInfo(TActivityInfo info) {
        this.activityCode = info.getActivityCode();
        this.activityName = info.getActivityName();
        this.imgUrl = info.getImgpath();
        this.startTime = info.getStartTime();
        this.endTime = info.getEndTime();
    }

    @Override
    public String getActivityCode() {
        return activityCode;
    }

    @Override
    public String getActivityName() {
        return activityName;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }
}
