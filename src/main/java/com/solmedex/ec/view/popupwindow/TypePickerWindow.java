/*
 * Bottom popup with a non-looping wheel of two fixed labels that reports the confirmed label to an
 * OnTypeClickListener. The constructor inflates the shared wheel-picker layout and then runs
 * initView, loadLoopView and setListener in that order, since each step needs the views found
 * before it. The PopupWindow wraps the finished view last. The wheel's selection callback updates
 * name, and the confirm button passes either that value or the initial item.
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

import java.util.ArrayList;
import java.util.List;

public class TypePickerWindow implements View.OnClickListener {
    private View view;
    private RelativeLayout rootview;
    private LoopView loopview;
    private TextView cancel;
    private TextView sure;
    private PopupWindow popupWindow;
    private Context context;
    private List<String> arr;
    /**
     * Cleared once the wheel reports a selection; while set, sure reports the initial item.
     */
    private boolean isInitPosition = true;
    private OnTypeClickListener listener;
    private String name;

    public TypePickerWindow(Context context,OnTypeClickListener listener){
        this.context = context;
        this.listener = listener;
        // Places the wheel inside picker_rootview at wrap-content size, centred horizontally.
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
            public void onItemSelected(int index) {name = arr.get(index); isInitPosition = false;}
        });
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    private void loadLoopView(Context context, RelativeLayout.LayoutParams layoutParams){
        loopview = new LoopView(context);
        arr = new ArrayList<>();
        arr.add("现货");
        arr.add("期货");
        // Starts on index 1, the second label. Sure reports that item unless the wheel has called
        // back first.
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

    /**
     * Despite its name, this does not show a dropdown: it anchors the window at the bottom of
     * parent's window. Focus and outside-touch are set after showing, and update() then applies
     * them to the visible window.
     */
    public void showAsDropDown(View parent){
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
                // Until onItemSelected fires, name is still null, so the label is read from the
                // wheel's init position instead.
                if (isInitPosition) {
                    listener.onShowType(arr.get(loopview.getInitPosition()));
                } else {
                    listener.onShowType(name);
                }
                // Dismisses after the listener has been called. Cancel dismisses without calling
                // it.
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

}
