/*
 * Shows a bottom share panel inflated from popup_share and sends the held share content through
 * WXUtil. The two share rows run the same logic and differ only in the last argument to WXUtil,
 * which is 0 for wx and 1 for wxf. Image info is shared as a web page with title, content, image
 * URL and callback URL, and text info is shared as text only. Construct the object first, which
 * wires the views and listeners, then call setPopupWidowDropDown to display it.
 */
package com.solmedex.ec.ui.share;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.share.ShareBaseInfo;
import com.solmedex.ec.share.ShareWXImgInfo;
import com.solmedex.ec.share.ShareWXTxtInfo;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.wxapi.WXUtil;

/**
 * 分享弹出框
 * 
 */
public class SharePopWindows {

    /** 上下文对象 */
    private Context context;

    /** 弹出框对象 */
    private PopupWindow popupWindow;
    /** 弹出框视图 */
    private View view;

    /** 取消按钮 */
    private TextView quitTV;
    /**
     * Clickable share rows. Each sends shareInfo with a different target argument.
     */
    private RelativeLayout wx, wxf;

    /**
     * May be null, in which case both share rows ignore clicks and the panel stays open.
     */
    private ShareBaseInfo shareInfo;

    /**
     * 构造函数
     * 
     * @param context
     * @param shareInfo
     *            分享内容
     */
    public SharePopWindows(Context context, ShareBaseInfo shareInfo) {
        this.context = context;
        this.shareInfo = shareInfo;
        view = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        // Must run before regListener, because the listeners are attached to the views found here.
        findView();
        // Spans the full width and takes only the height its content needs.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        regListener();
    }

    private void findView() {
        quitTV = (TextView) view.findViewById(R.id.pop_share_quit);
        wx = (RelativeLayout) view.findViewById(R.id.share_wx_rl);
        wxf = (RelativeLayout) view.findViewById(R.id.share_wxf_rl);
    }

    private void regListener() {
        quitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without dismissing, so a null share leaves the popup visible.
                if (null == shareInfo) {
                    return;
                }
                // A ShareBaseInfo of any other subtype sends nothing, but the popup is still
                // dismissed below.
                if (shareInfo instanceof ShareWXImgInfo) {
                    ShareWXImgInfo info = (ShareWXImgInfo) shareInfo;
                    String path = info.getImageUrl();
                    WXUtil.shareWebPageToWx(context, info.getCallbackURL(), info.getTitle(), info.getContent(), path,
                            0);
                    LogUtils.I("TAG", "httpurl----" + info.getCallbackURL());
                } else if (shareInfo instanceof ShareWXTxtInfo) {
                    ShareWXTxtInfo info = (ShareWXTxtInfo) shareInfo;
                    WXUtil.shareTextToWx(context, info.getContent(), 0);
                }
                popupWindow.dismiss();
            }
        });
        wxf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == shareInfo) {
                    return;
                }
                if (shareInfo instanceof ShareWXImgInfo) {
                    ShareWXImgInfo info = (ShareWXImgInfo) shareInfo;
                    String path = info.getImageUrl();
                    WXUtil.shareWebPageToWx(context, info.getCallbackURL(), info.getTitle(), info.getContent(), path,
                            1);
                } else if (shareInfo instanceof ShareWXTxtInfo) {
                    ShareWXTxtInfo info = (ShareWXTxtInfo) shareInfo;
                    WXUtil.shareTextToWx(context, info.getContent(), 1);
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 下拉弹出框
     * 
     * @param parent
     */
    public void setPopupWidowDropDown(View parent) {
        // On API level 24 only, the popup is placed by explicit coordinates instead of bottom
        // gravity. The y offset is the screen height minus the measured popup height, for example
        // 1920 - 400 = 1520.
        if (android.os.Build.VERSION.SDK_INT == 24) {
            int screenHeight = ApplicationUtil.getApkInfo(context).height; // 获取窗口高度
            // A MeasureSpec of 0 means UNSPECIFIED, so the view reports its natural size.
            view.measure(0, 0); // 必须先测量,否则会获取不到宽 高
            int backWidth = view.getMeasuredWidth(); // 弹出框宽度
            int backHeight = view.getMeasuredHeight(); // 弹出框高度
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, screenHeight - backHeight);
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // These flags are set after the window is shown, and update() then applies them to the
        // open window.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
}
