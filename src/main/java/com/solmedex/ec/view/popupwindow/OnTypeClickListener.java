/*
 * A callback that receives a chosen type as a string.
 */
package com.solmedex.ec.view.popupwindow;

public interface OnTypeClickListener {
    //定义接口
    public void onShowType(String type);
}
