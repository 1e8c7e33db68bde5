/*
 * A callback that receives the duration label chosen in a picker.
 */
package com.solmedex.ec.view.popupwindow;

public interface OnDurationClickListener {
    //定义接口
    public void onShowDuration(String duration);
}
