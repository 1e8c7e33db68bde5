/*
 * Abstract base for the app's plain activities. It registers each instance with AppManager and
 * builds a shared frame from activity_base: the subclass layout from loadLayout() goes into
 * base_mainLayout, next to a notice bar. It then calls the subclass hooks findView, regListener,
 * loadData and requestServer in that order. The lifecycle overrides keep activityState current
 * and, when Umeng analytics is on, report page start and end under the class's simple name.
 * _Handler takes numbered messages that raise chat, push and version prompts over the current
 * screen. A "notity" bundle on the launch intent is parsed as a push message during onCreate.
 */
package com.solmedex.ec.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmedex.ec.R;
import com.solmedex.ec.UmengManager;
import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.push.MessagePushModel;
import com.solmedex.ec.push.MsgProcessUtil;
import com.solmedex.ec.ui.popwindow.LoadingDialog;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.view.DialogManager;
import com.umeng.analytics.MobclickAgent;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Subclasses supply only the layout id and the hooks; initView has already called setContentView,
 * so calling it again would replace the frame and detach the notice bar.
 */
public abstract class BaseActivity extends Activity {
    /**
     * Set in onCreate by casting getApplication(), so the manifest's application class must be
     * ECApplication or onCreate throws ClassCastException.
     */
    private ECApplication myApplication;
    /**
     * Holds this activity itself and is assigned before the loading dialog and initView, because
     * inflation and the handler's dialogs all use it.
     */
    private Context context;
    private LoadingDialog loadingdialog;

    public enum ActivityState {
        RESUME, PAUSE, STOP, DESTROY
    }

    /**
     * Starts at DESTROY, so before the first onResume the activity reports DESTROY rather than any
     * created state; the lifecycle overrides below overwrite it.
     */
    public ActivityState activityState = ActivityState.DESTROY;
    private LinearLayout mainLayout;
    private TextView notifyTitle;
    private View view;

    private final int org = 1;

    /**
     * Runs on the main looper, so its message codes are the contract for senders. 1 shows the chat
     * notice, 11 hides it, 2 shows a push message dialog, 3 shows the version dialog, and 4 opens
     * goods detail for the shop id in arg1. 7 shows a pushed notice on the bar; its tap opens its target.
     */
    public Handler _Handler = new Handler() {
        // Codes not listed in the switch do nothing; in particular 12, which BaseFragmentActivity
        // uses to hide its bar, has no effect here.
        public void handleMessage(final android.os.Message msg) {
            final Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    // Each code 1 replaces the bar's click listener, so a tap acts on the most
                    // recent message's bundle; the bar stays up until a code 11 arrives or a code
                    // 7 tap hides it.
                    notifyTitle.setVisibility(View.VISIBLE);
                    LogUtils.I("BaseActivity", "Base_HandlerWhat_IM ==");
                    notifyTitle.setText("你有一条来自好友的未读消息，请点击查收！");
                    notifyTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chat opens only when targetId and username are both present;
                            // targetId must be a decimal integer string, e.g. "42" becomes 42, or
                            // Integer.parseInt throws inside the click handler.
                            if (bundle != null && bundle.getString("targetId") != null && bundle.getString("username") != null) {
                                LogUtils.I("BaseActivity", "bundle ==" + bundle.getString("userid"));
                                LogUtils.I("BaseActivity", "bundle ==" + bundle.getString("targetId"));
                                LogUtils.I("BaseActivity", "bundle ==" + bundle.getString("username"));
                                ImUtil.getInstall().chat(context, context.getApplicationInfo().packageName, Integer.parseInt(bundle.getString("targetId")), bundle.getString("username"), false);
                            }
                        }
                    });
                    break;
                case 11:
                    notifyTitle.setVisibility(View.GONE);
                    break;
                case 2:
                    if (bundle != null) {
                        LogUtils.I("BaseActivity", "bundle ==" + bundle);
                        final MessagePushModel mo = (MessagePushModel) bundle.getSerializable("Msg");
                        final AlertDialog alert = new AlertDialog.Builder(context).create();
                        // The dialog is shown before its window content is replaced, because
                        // AlertDialog installs its own content while showing and would otherwise
                        // overwrite the custom layout.
                        alert.show();
                        Window alertWidow = alert.getWindow();
                        alertWidow.setContentView(R.layout.msg_iteminfo_image_listview);
                        TextView info_title = (TextView) alertWidow.findViewById(R.id.msg_info_img_title);
                        TextView info_desc = (TextView) alertWidow.findViewById(R.id.msg_info_img_content);
                        TextView info_add = (TextView) alertWidow.findViewById(R.id.msg_info_img_date);
                        View shop_addr = alertWidow.findViewById(R.id.shop_addr);

                        info_title.setText(mo.getTitle());
                        info_desc.setText(mo.getContent());

                        // A tap on shop_addr runs the pushed action type and parameter through
                        // MsgProcessUtil and then dismisses the dialog.
                        shop_addr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MsgProcessUtil.process(context, mo.getMsgActionType(), mo.getMsgActionPara(), true);
                                alert.dismiss();
                            }
                        });
                    }
                    break;
                case 3:
                    // The four strings go to DialogManager as they are; a missing key arrives
                    // there as null.
                    String version = bundle.getString("version");
                    String url = bundle.getString("url");
                    String remark = bundle.getString("remark");
                    String isup = bundle.getString("isup");
                    DialogManager.getInstall().showVersion(context, version, url, remark, isup);
                    break;
                case 4:
                    // The shop id travels in arg1, not the bundle; arg1 defaults to 0, so a
                    // message that never set it opens nothing.
                    int shopID = msg.arg1;
                    if (shopID > 0)
                        GoodsDetailMessageActivity3.startActivity(context, shopID, false);
                    break;
                case 7:
                    // The "Notify" payload's content becomes the bar text; a tap hides the bar
                    // before running the pushed action, so the bar is gone whatever the action
                    // opens.
                    final MessagePushModel notice = (MessagePushModel) bundle.getSerializable("Notify");
                    notifyTitle.setVisibility(View.VISIBLE);
                    notifyTitle.setText(notice.getContent());
                    notifyTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyTitle.setVisibility(View.GONE);
                            MsgProcessUtil.process(context, notice.getMsgActionType(), notice.getMsgActionPara(), true);
                        }
                    });
                    break;
            }
        }
    };

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with killActivity in onDestroy, so AppManager holds this instance from creation
        // to destruction.
        AppManager.getInstance().addActivity(this);
        myApplication = (ECApplication) this.getApplication();
        context = this;
        // Created before initView so the hooks it triggers can already use getLoadingDialog().
        loadingdialog = new LoadingDialog(context);
        initView();
        // Handled after initView, so the subclass layout and hooks are in place before any push
        // dialog is raised.
        Bundle bundle = getIntent().getBundleExtra("notity");
        if (bundle != null) {
            openContent(bundle.getString("content"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = ActivityState.DESTROY;
        // Pairs with addActivity in onCreate; a subclass overriding onDestroy must call super or
        // the instance stays registered.
        AppManager.getInstance().killActivity(this);
    }

    @Override
    protected void onResume() {
        // Pages are named by getSimpleName(), so two subclasses with the same simple name in
        // different packages count as one page; onPause ends the page under the same name.
        if (UmengManager.analyticsStatus == UmengManager.AnalyticsOn) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
            MobclickAgent.onResume(this);
        }
        activityState = ActivityState.RESUME;
        super.onResume();

    }

    @Override
    protected void onPause() {
        if (UmengManager.analyticsStatus == UmengManager.AnalyticsOn) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
            MobclickAgent.onPause(this);
        }
        activityState = ActivityState.PAUSE;
        super.onPause();
    }

    @Override
    protected void onStop() {
        activityState = ActivityState.STOP;
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs the steps in a fixed order: frame, subclass layout id, inflation into base_mainLayout,
     * then findView, regListener, loadData and requestServer. findView must follow inflation so
     * subclass lookups find their views. All of this runs synchronously inside onCreate, before
     * the first onResume.
     */
    private void initView() {
        setContentView(R.layout.activity_base);
        mainLayout = (LinearLayout) findViewById(R.id.base_mainLayout);
        notifyTitle = (TextView) findViewById(R.id.base_notifyTitle);


        int loadLayout = loadLayout();
        // Inflating with a null root drops the layout params of the subclass layout's root
        // element, so explicit MATCH_PARENT params are supplied when it is added.
        view = LayoutInflater.from(context).inflate(loadLayout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.addView(view, layoutParams);
        findView();
        regListener();
        loadData();
        requestServer();

        // Request code 100 ties this request to openContact and failContact below; it is issued on
        // every onCreate of any subclass, after the hooks have run.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        android.Manifest.permission.READ_CONTACTS,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
    }

    /**
     * Shows the parsed message's dialog only when isShow is "0" and AppManager reports at least
     * one activity; "0".equals lets a null isShow simply skip the dialog instead of throwing.
     */
    private void openContent(String content) {
        // 处理跳转功能
        MessagePushModel message = MsgProcessUtil.getData(content);

        String isShow = message.getIsShow();
        if (AppManager.getInstance().getActivitySize() > 0) {
            LogUtils.I("BaseActivity", "isShow ==" + isShow);
            if ("0".equals(isShow)) {// 是否弹窗展示
                MsgProcessUtil.processDialog(message);
            }

        }
    }

    /**
     * Called by initView before findView, so it must return a plain layout resource id without
     * touching any views.
     */
    protected abstract int loadLayout();

    protected abstract void findView();

    protected abstract void regListener();

    protected abstract void loadData();

    /**
     * Empty by default, so subclasses may leave it out; it runs last among the hooks in initView.
     */
    public void requestServer() {}

    /**
     * Sets the window alpha, from 0.0 (fully transparent) to 1.0 (opaque); e.g. 0.5f makes the
     * whole window half transparent, and a later call with 1.0f restores it.
     */
    protected void backgroudAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public ECApplication getMyApplication() {
        return myApplication;
    }

    public Context getContext() {
        return context;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingdialog;
    }


    /**
     * PermissionGen finds this through its requestCode 100 annotation when the request succeeds;
     * the method name plays no part in dispatch.
     */
    @PermissionSuccess(requestCode = 100)
    public void openContact() {
        Toast.makeText(getContext(), "Contact permission is granted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Matched by requestCode 100 like openContact, for the failure outcome.
     */
    @PermissionFail(requestCode = 100)
    public void failContact() {
        Toast.makeText(getContext(), "Contact permission is not granted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Without this forward PermissionGen never sees the result and neither annotated method runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
