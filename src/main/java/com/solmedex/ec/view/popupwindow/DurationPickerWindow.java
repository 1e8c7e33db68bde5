/*
 * A bottom popup that holds a wheel picker over four fixed duration labels, with cancel and
 * confirm buttons. The constructor builds it in order: it inflates the layout, looks up the views,
 * adds the LoopView to the root layout and then registers listeners, since each step uses fields
 * set by the step before. The wheel's selection callback records the chosen label in name.
 * Confirming reports either that label or the initial item to the OnDurationClickListener and then
 * closes the popup.
 */
package com.solmedex.ec.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.view.wheelpicker.LoopView;
import com.solmedex.ec.view.wheelpicker.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class DurationPickerWindow implements View.OnClickListener{

    private Context context;
    private PopupWindow popupWindow;
    private View view;
    private TextView cancel,sure;
    private LoopView loopview;
    private RelativeLayout rootview;
    private List<String> arr;
    private OnDurationClickListener listener;
    private String name ;
    /**
     * Set to false once the wheel reports a selection; until then confirming reports the initial item.
     */
    private boolean isInitPosition = true ;//判断滚轮是否选择item位置

    public DurationPickerWindow(Context context, OnDurationClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Centres the wheel horizontally inside the RelativeLayout root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view = LayoutInflater.from(context).inflate(R.layout.popup_window_wheel_picker,null);
        // Must come before loadLoopView, which adds the wheel to rootview.
        initView();
        loadLoopView(context,params);
        setListener();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 自定义进入动画的xml
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // Colour value 0 is fully transparent, so only the layout's own background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));      //设置背底
    }

    private void setListener() {
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Log.i("TAG","onItemSelected--index="+index);
                // Keeps the label rather than the index for the confirm button; for example, index
                // 2 stores the third label.
                name=arr.get(index);
                // Never set back to true, so a popup shown again reports the last label scrolled
                // to.
                isInitPosition = false;
                Log.i("TAG","onItemSelected--name="+name);
            }
        });
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    private void loadLoopView(Context context,RelativeLayout.LayoutParams params) {
        loopview = new LoopView(context);
        arr=new ArrayList<>();
        arr.add("一周");
        arr.add("一个月");
        arr.add("三个月");
        arr.add("六个月");
        // Starts on the second of the four labels; the confirm branch reads this position back
        // through getInitPosition.
        loopview.setInitPosition(1);
        loopview.setTextSize(30f);
        loopview.setItems(arr);
        loopview.setNotLoop();
        rootview.addView(loopview,params);
    }

    private void initView() {
        rootview = (RelativeLayout) view.findViewById(R.id.picker_rootview);
        cancel = (TextView) view.findViewById(R.id.picker_cancel);
        sure = (TextView) view.findViewById(R.id.picker_sure);
    }


    /**
     * Despite its name, this places the popup at the bottom centre of the window holding view. The
     * focus and outside-touch flags set after showing take effect through update().
     */
    public void showAsDropDown(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
                Log.i("TAG","onClick--name="+name);
                // Confirm calls onShowDuration once: with the initial item if the wheel has not
                // reported a selection, otherwise with name.
                if(isInitPosition){
                    listener.onShowDuration(arr.get(loopview.getInitPosition()));
                } else {
                    listener.onShowDuration(name);
                }
                // Runs after the callback, so the listener is called while the popup is still
                // showing.
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
