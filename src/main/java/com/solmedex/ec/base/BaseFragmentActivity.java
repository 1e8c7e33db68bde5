/*
 * Abstract base for screens that host support fragments, built like BaseActivity. It registers
 * with AppManager, wraps the subclass layout in the shared activity_base frame and runs findView,
 * regListener, loadData and requestServer in order. After the hooks and launch payload, it asks
 * for contacts and storage permissions under code 100. Its _Handler hides the chat notice with
 * code 12 and schedules that hide automatically 3000 ms after each chat notice. Permission results
 * go to the superclass first and then to PermissionGen.
 */
package com.solmedex.ec.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solmedex.ec.R;
import com.solmedex.ec.UmengManager;
import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.im.RongCloudEvent;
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
 * Senders must use this class's hide code 12, not BaseActivity's 11.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    private ECApplication myApplication;
    private Context context;
    private LoadingDialog loadingdialog;

    /**
     * 当前 activity 所处的 生命周期
     *
     */
    public enum ActivityState {
        RESUME, PAUSE, STOP, DESTROY
    }

    /**
     * Starts at DESTROY, so before the first onResume the screen reports DESTROY; the lifecycle
     * overrides below overwrite it.
     */
    public ActivityState activityState = ActivityState.DESTROY;
    private TextView notifyTitle;
    private LinearLayout mainLayout;
    private View view;

    /**
     * Message codes: 1 shows the chat notice and hides it again via code 12, 12 hides it, 2 shows
     * a push message dialog, 3 shows the version dialog, and 4 opens goods detail for the shop id
     * in arg1. 7 shows a pushed notice on the bar; its tap opens its target.
     */
    public Handler _Handler = new Handler() {
        // Codes not listed in the switch, including BaseActivity's hide code 11, do nothing here.
        public void handleMessage(final android.os.Message msg) {
            final Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:
                    notifyTitle.setVisibility(View.VISIBLE);
                    notifyTitle.setText("你有一条来自好友的未读消息，请点击查收！");
                    LogUtils.I("BaseFragmentActivity", "Base_HandlerWhat_IM ==");
                    // hide the notice again after three seconds
                    _Handler.sendEmptyMessageDelayed(12, 3000);
                    notifyTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != bundle && null != bundle.getString("targetId") && null != bundle.getString("username")) {
                                LogUtils.I("BaseActivity", "bundle ==" + bundle.getString("userid"));
                                LogUtils.I("BaseActivity", "bundle ==" + bundle.getString("targetId"));
                                LogUtils.I("BaseActivity", "bundle ==" + bundle.getString("username"));
                                // Stores the friend id through RongCloudEvent before the chat
                                // opens; targetId is parsed twice and must be a decimal integer
                                // string such as "42".
                                RongCloudEvent.setFriendId(Integer.parseInt(bundle.getString("targetId")));
                                ImUtil.getInstall().chat(context, context.getApplicationInfo().packageName, Integer.parseInt(bundle.getString("targetId")), bundle.getString("username"), false);
                            }
                        }
                    });
                    break;
                case 12:
                    notifyTitle.setVisibility(View.GONE);
                    break;
                case 2:
                    if (bundle == null) {
                        break;
                    }
                    LogUtils.I("BaseActivity", "bundle ==" + bundle);
                    final MessagePushModel mo = (MessagePushModel) bundle.getSerializable("Msg");
                    // A bundle without a "Msg" payload ends handling here; return and break act
                    // alike because nothing follows the switch.
                    if (mo == null)
                        return;

                    final AlertDialog alert = new AlertDialog.Builder(context).create();
                    // Shown before the window content is replaced, because AlertDialog sets up its
                    // own content while showing and would overwrite a layout set earlier.
                    alert.show();
                    LogUtils.I("BaseActivity", "bundle ==" + bundle);
                    Window alertWidow = alert.getWindow();
                    alertWidow.setContentView(R.layout.msg_iteminfo_image_listview);
                    TextView info_title = (TextView) alertWidow.findViewById(R.id.msg_info_img_title);
                    TextView info_desc = (TextView) alertWidow.findViewById(R.id.msg_info_img_content);
                    TextView info_add = (TextView) alertWidow.findViewById(R.id.msg_info_img_date);
                    View shop_addr = alertWidow.findViewById(R.id.shop_addr);

                    info_title.setText(mo.getTitle());
                    info_desc.setText(mo.getContent());

                    shop_addr.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            MsgProcessUtil.process(context, mo.getMsgActionType(), mo.getMsgActionPara(), true);
                            alert.dismiss();
                        }
                    });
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
                    // The shop id comes from arg1, which defaults to 0, so a message that never
                    // set it opens nothing.
                    int shopID = msg.arg1;
                    if (shopID > 0)
                        GoodsDetailMessageActivity3.startActivity(context, shopID, false);
                    break;
                case 7:
                    // The tap hides the bar before running the pushed action; unlike code 1, this
                    // notice has no timed hide and stays until tapped or hidden by code 12.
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
    public <T> T $(int id) {
        // Searches only the inflated subclass view, not the window, so base_notifyTitle is not
        // reachable through it; view is null until initView has run.
        return (T) view.findViewById(id);
    }

    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with killActivity in onDestroy, so AppManager holds this instance from creation
        // to destruction.
        AppManager.getInstance().addActivity(this);
        context = this;
        // Requires ECApplication as the manifest's application class, or this cast throws
        // ClassCastException.
        myApplication = (ECApplication) this.getApplication();
        // The subclass hooks run inside initView, before the launch payload is handled and before
        // permissions are requested.
        initView();

        Bundle bundle = getIntent().getBundleExtra("notity");
        if (bundle != null) {
            openContent(bundle.getString("content"));
        }


        // Issued on every onCreate under code 100, which openContact and failContact below match
        // through their annotations.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        android.Manifest.permission.READ_CONTACTS,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityState = ActivityState.DESTROY;
        AppManager.getInstance().killActivity(this);
    }

    @Override
    protected void onResume() {
        // Pages are named by getSimpleName(), so subclasses sharing a simple name count as one
        // page; onPause ends the page under the same name.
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

    /**
     * Installs the frame, inflates the subclass layout into base_mainLayout, creates the loading
     * dialog, then calls the hooks. findView must follow inflation so subclass lookups find their
     * views.
     */
    private void initView() {
        setContentView(R.layout.activity_base);
        mainLayout = (LinearLayout) findViewById(R.id.base_mainLayout);
        notifyTitle = (TextView) findViewById(R.id.base_notifyTitle);


        int loadLayout = loadLayout();
        // A null root drops the root element's layout params, so explicit MATCH_PARENT params are
        // supplied when the view is added.
        view = LayoutInflater.from(context).inflate(loadLayout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.addView(view, layoutParams);


        // Created before the hooks so findView, regListener, loadData and requestServer can
        // already use getLoadingDialog().
        loadingdialog = new LoadingDialog(context);
        findView();
        regListener();
        loadData();
        requestServer();


    }

    /**
     * Shows the parsed message's dialog only when isShow is "0" and AppManager reports at least
     * one activity; "0".equals lets a null isShow skip the dialog without throwing.
     */
    private void openContent(String content) {
        // 处理跳转功能
        MessagePushModel message = MsgProcessUtil.getData(content);

        String isShow = message.getIsShow();
        if (AppManager.getInstance().getActivitySize() > 0) {
            LogUtils.I("BaseFragmentActivity", "isShow ==" + isShow);
            if ("0".equals(isShow)) {// 是否弹窗展示
                MsgProcessUtil.processDialog(message);
            }

        }
    }

    protected abstract int loadLayout();

    protected abstract void findView();

    protected abstract void regListener();

    protected abstract void loadData();

    /**
     * Abstract here, unlike BaseActivity's empty default, so every subclass must implement it,
     * even as an empty method; it runs last in initView.
     */
    public abstract void requestServer();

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
     * PermissionGen reaches this through its requestCode 100 annotation; the method name plays no
     * part in dispatch.
     */
    @PermissionSuccess(requestCode = 100)
    public void openContact() {
        Toast.makeText(getContext(), "Contact permission is granted", Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 100)
    public void failContact() {
        Toast.makeText(getContext(), "Contact permission is not granted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes a fragment's own request (Fragment.requestPermissions) back to that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen receives this activity, on which openContact and failContact are declared;
        // without this call neither runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


}
