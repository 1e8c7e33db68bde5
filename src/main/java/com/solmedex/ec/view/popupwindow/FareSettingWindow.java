/*
 * A full-screen bottom popup offering edit, shelf-state, delete and cancel actions. Both
 * constructors inflate the same layout, look up the four text views and attach click handlers. The
 * two-argument form first derives isGoodsSelling from a status string, which decides the label on
 * the state button. Edit, state and delete taps each call the listener registered through their
 * setter and then dismiss the popup, while cancel only dismisses it. Callers register the
 * listeners they need and then call showAsDropDown.
 */
package com.solmedex.ec.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmedex.ec.R;

public class FareSettingWindow implements View.OnClickListener {

    private Context context;
    private PopupWindow popupWindow;
    private View view;
    private TextView edit,cancel,delete,down;
    private OnEditClickListener editlistener;
    private OnStateClickListener statelistener;
    private OnDeleteClickListener deletelistener;
    /**
     * Stays false with the one-argument constructor, so its state button shows "上架".
     */
    private boolean isGoodsSelling = false ;

    public FareSettingWindow(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.fare_manager_setting_window,null);
        initView();
        setEvent();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 自定义进入动画的xml
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // Colour value 0 is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));      //设置背底
    }

    public FareSettingWindow(Context context, String isSelling) {
        this.context = context;
        // Only the exact string "0" counts as selling; any other value, such as "1", gives false.
        // isSelling must not be null, because equals is called on it.
        if(isSelling.equals("0")){
            isGoodsSelling=true;
        }else{
            isGoodsSelling=false;
        }
        view = LayoutInflater.from(context).inflate(R.layout.fare_manager_setting_window,null);
        initView();
        setEvent();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 自定义进入动画的xml
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));      //设置背底
    }


    private void initView() {
        cancel = (TextView) view.findViewById(R.id.fare_temp_cancel);
        edit = (TextView) view.findViewById(R.id.fare_temp_edit);
        delete = (TextView) view.findViewById(R.id.fare_temp_delete);
        down = (TextView) view.findViewById(R.id.fare_temp_down);
        // Reads isGoodsSelling, which is why the second constructor assigns that field before
        // calling initView.
        if(isGoodsSelling){
            down.setText("下架");
        }else{
            down.setText("上架");
        }
    }

    private void setEvent() {
        // cancel goes through this class's onClick, while the other three use the handler fields.
        // Instance initialisation assigns those fields before either constructor body runs, so
        // they are already set here.
        cancel.setOnClickListener(this);
        edit.setOnClickListener(editListener);
        down.setOnClickListener(downListener);
        delete.setOnClickListener(deleteListener);
    }


    /**
     * Places the popup at the bottom centre of the anchor's window rather than below the anchor;
     * update() applies the focus and outside-touch flags set after showing.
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
            case R.id.fare_temp_cancel:
                popupWindow.dismiss();
                break;
            case R.id.picker_sure:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each of these three handlers calls its listener without a null check, so the matching setter
     * has to be called before the popup is shown.
     */
    private View.OnClickListener editListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editlistener.onEditClick();
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener downListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the tapped view so the listener can read its current label.
            statelistener.onStateClick(v);
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            deletelistener.onDeleteClick();
            popupWindow.dismiss();
        }
    };
    /**
     * Lets the caller close the popup from outside, for example after handling a listener
     * callback.
     */
    public void dismiss(){
        popupWindow.dismiss();
    }


    public void setOnEditClickListener(OnEditClickListener listener) {
        this.editlistener = listener;
    }

    public interface OnEditClickListener {
        void onEditClick();
    }

    public void setOnStateClickListener(OnStateClickListener listener) {
        this.statelistener = listener;
    }

    public interface OnStateClickListener {
        void onStateClick(View v);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        this.deletelistener=listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick();
    }

}
