/*
 * Bottom-anchored popup holding a title, a LoopView wheel built from the given string list, and
 * cancel and confirm buttons. The wheel's selection callback keeps curSelIndex current. Confirming
 * reports that index to the PickerItemSelectedListener and dismisses; cancelling only dismisses.
 * The constructor must inflate and bind the views before the wheel is added and listeners are
 * attached. setDefaultIndex works only after construction, because the wheel exists only then.
 */
package com.solmedex.ec.view.wheelpicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.utils.LogUtils;

import java.util.List;

public class PickerPopWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private PickerItemSelectedListener listener;
    private View view;
    private TextView cancel, sure, title;
    private RelativeLayout rootview;
    private LoopView loopview;
    private String name;
    /**
     * Starts at 0, so confirming without scrolling or calling setDefaultIndex reports the first
     * item.
     */
    private int curSelIndex = 0;
    private Context context;

    public PickerPopWindow(Context context, PickerItemSelectedListener listener,
                           List<String> datalist, String defaultItem) {
        this.context = context;
        this.listener = listener;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        view = LayoutInflater.from(context).inflate(R.layout.popup_window_wheel_picker, null);
        initView();

        // The defaultItem argument is shown as the title text and does not select a wheel entry.
        title.setText(defaultItem);

        loadLoopView(context, lp, datalist);

        setListener();

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // The background is fully transparent (alpha 0); PopupWindow needs a background drawable
        // for outside touches to dismiss it on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }


    public void setDefaultIndex(int index){
        curSelIndex = index;
        loopview.setInitPosition(curSelIndex);
    }

    private void setListener() {
        loopview.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                curSelIndex = index;
                LogUtils.D("EC", "curSelIndex = " + curSelIndex);
            }
        });

        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    private void loadLoopView(Context context, RelativeLayout.LayoutParams lp, List<String> list) {
        loopview = new LoopView(context);
        loopview.setInitPosition(curSelIndex);
        loopview.setTextSize(context.getResources().getDimension(R.dimen.text_size_twelve));
        loopview.setItems(list);
        loopview.setNotLoop();
        rootview.addView(loopview,lp);
    }

    private void initView() {
        rootview = (RelativeLayout) view.findViewById(R.id.picker_rootview);
        cancel = (TextView) view.findViewById(R.id.picker_cancel);
        sure = (TextView) view.findViewById(R.id.picker_sure);
        title = (TextView) view.findViewById(R.id.tv_title);
    }


    public void showAsDropDown(View view) {
        // Despite the method name, the popup sits at the bottom center of the anchor's window
        // rather than under the view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Focus and outside touch are set after showing, so update() is needed to apply them to
        // the visible window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picker_cancel:
                popupWindow.dismiss();
                break;
            case R.id.picker_sure:
                // Reports the last index set by the wheel callback or setDefaultIndex, then
                // closes.
                listener.onSelect(curSelIndex);
                popupWindow.dismiss();
                break;
            default:
                break;
        }

    }
}
