/*
 * Builds a popup menu from popup_menu and shows it either centered at the bottom of a parent view
 * or as a drop-down under an anchor view. Each menu click first passes a login check, then may
 * start the message or coupon screen, and then dismisses the popup.
 */
package com.solmedex.ec.ui.market;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.solmedex.ec.R;
import com.solmedex.ec.ui.acct.v2.MyCouponListActivity2;
import com.solmedex.ec.ui.msg.MsgTypeListActivity;
import com.solmedex.ec.utils.UserUtils;

public class TitleBarPopWindows implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Context mContext;
    private View view;
    private PopupWindow mPopupWindow;
    boolean isClickBuy=false;

    public TitleBarPopWindows(Context context) {
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        //装入 Window
        mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //设置窗口进入出去的动画
        mPopupWindow.setAnimationStyle(R.style.TitleBarPopWindow_anim_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);//设置触碰屏幕其他区域可以取消pop
        mPopupWindow.update();
        // On older Android versions a PopupWindow closes on outside touches only when it has a
        // background drawable. This pairs with setOutsideTouchable above.
        mPopupWindow.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.bg_popup));
        initView();
        setListener();
    }

    private void setListener() {
        view.findViewById(R.id.list_message).setOnClickListener(this);
        view.findViewById(R.id.list_salepaper).setOnClickListener(this);
        view.findViewById(R.id.list_vipcard).setOnClickListener(this);
    }

    /***
     * 在底部居中展开
     */
    public void showAsDropDown(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Sets the focus and outside-touch flags again after showing, and update() applies them to
        // the window already on screen.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }


    /**
     * Anchors the popup directly below view with no offset, then reapplies the same flags and
     * pushes them with update().
     */
    public void setPopupWidowDropDown(View view) {
        mPopupWindow.showAsDropDown(view, 0, 0);//作为下拉菜单在view下方展示窗口
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    private void initView() {

    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onClick(View v) {
        // When isNeedLoginFrist returns false, the click is dropped and the popup stays open.
        if (!UserUtils.isNeedLoginFrist(mContext)) {
            return;
        }
        switch (v.getId()) {
            case R.id.list_message:// 消息
                MsgTypeListActivity.startActivity(mContext);
                break;

            case R.id.list_salepaper:// 领券
                mContext.startActivity(new Intent(mContext, MyCouponListActivity2.class));

                break;
            // Any other id, including list_vipcard, starts nothing and only dismisses the popup.
            default:
                break;
        }
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 隐藏弹窗
     */
    public void miss() {
        mPopupWindow.dismiss();
    }

    /**
     * 是否正在显示
     */
    public boolean isShow() {
        return mPopupWindow.isShowing();
    }
}
