/*
 * Bottom popup with a non-looping wheel over a caller-supplied list of strings that reports the
 * confirmed label and an index to an OnItemClickListener. Construction follows this order: inflate
 * the shared layout, find its views, add the LoopView, wire the listeners, then wrap the view in a
 * PopupWindow. showAsDropDown sets the wheel's start position before each display, and the confirm
 * button reads the wheel's current selection.
 */
package com.solmedex.ec.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.view.wheelpicker.LoopView;
import com.solmedex.ec.view.wheelpicker.OnItemSelectedListener;

import java.util.List;

public class WheelPickerWindow implements View.OnClickListener {
    private View view;
    private RelativeLayout rootview;
    private LoopView loopview;
    private TextView cancel;
    private TextView sure;
    private PopupWindow popupWindow;
    private Context context;
    private List<String> arr;
    private boolean isInitPosition = true;
    private OnItemClickListener listener;
    private String name;

    /**
     * arr is held by reference and given to the wheel as its items. The confirm branch later
     * indexes into it with the wheel's selection.
     */
    public WheelPickerWindow(Context context, OnItemClickListener listener, List<String> arr){
        this.context = context;
        this.listener = listener;
        this.arr = arr;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view = LayoutInflater.from(context).inflate(R.layout.popup_window_wheel_picker,null);
        initView();
        loadLoopView(context, layoutParams);
        setListener();
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void setListener(){
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps the label of the latest selection in name.
                name = arr.get(index);
            }
        });
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    private void loadLoopView(Context context, RelativeLayout.LayoutParams layoutParams){
        loopview = new LoopView(context);
        // Index 1 is only a construction default, because showAsDropDown overwrites it before each
        // display.
        loopview.setInitPosition(1);
        loopview.setTextSize(30f);
        loopview.setItems(arr);
        loopview.setNotLoop();
        rootview.addView(loopview,layoutParams);
    }

    private void initView(){
        rootview = (RelativeLayout) view.findViewById(R.id.picker_rootview);
        cancel = (TextView) view.findViewById(R.id.picker_cancel);
        sure = (TextView) view.findViewById(R.id.picker_sure);
    }

    public void showAsDropDown(View parent){
        // Opens on the first item.
        showAsDropDown(parent, 0);
    }

    public void showAsDropDown(View parent, int defaultIndex){
        // defaultIndex should be a valid position in arr, because confirm looks the label up with
        // the wheel's selection.
        loopview.setInitPosition(defaultIndex);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.picker_cancel:
                popupWindow.dismiss();
                break;
            case R.id.picker_sure:
                if (isInitPosition) {
                    // Label and index both come from getSelectedItem, so the listener gets a
                    // matching pair. For example, selection 2 gives arr.get(2) and 2.
                    listener.onClickBtnPop(arr.get(loopview.getSelectedItem()),loopview.getSelectedItem());
                } else {
                    listener.onClickBtnPop(name,loopview.getInitPosition());
                }
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
    public void setOnItemClickListener() {
    }
    /**
     * Callback for the confirm button, receiving a label from the list and an index.
     */
    public  interface OnItemClickListener{
        void onClickBtnPop(String name, int index);
    }
}
