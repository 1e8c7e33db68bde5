package com.solmedex.ec.ui.acct.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.msg.QueryTypeReq;
import com.solmedex.ec.http.req.order.v3.OrderCountsReq;
import com.solmedex.ec.http.req.uc.UserInfoUpdateReq;
import com.solmedex.ec.http.req.uc.v4.InviteTipReq;
import com.solmedex.ec.http.req.uc.v4.UserDataReq;
import com.solmedex.ec.http.req.uc.v4.UserLevelApplyReq;
import com.solmedex.ec.http.resp.msg.QueryTypeResp;
import com.solmedex.ec.http.resp.order.v3.OrderCountsResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.UserInfoUpdateResp;
import com.solmedex.ec.http.resp.uc.v4.InviteTipResp;
import com.solmedex.ec.http.resp.uc.v4.UserDataResp;
import com.solmedex.ec.http.resp.uc.v4.UserLevelApplyResp;
import com.solmedex.ec.ui.acct.MyBillListActivity;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.ui.acct.OrderPayAdressActivity;
import com.solmedex.ec.ui.im.IMActivity;
import com.solmedex.ec.ui.msg.MsgTypeListActivity;
import com.solmedex.ec.ui.user.ApplyBusinessActivity;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.user.SalerActivity;
import com.solmedex.ec.ui.user.UserSettingActivity;
import com.solmedex.ec.ui.v3.bookmark.BookmarkActivity;
import com.solmedex.ec.ui.v3.report.ReportActivity;
import com.solmedex.ec.ui.v4.invite.InviteMainActivity;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.BitmapUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.dialog.LoudingDialogIOS;

import java.util.List;

public class AcctFragment2 extends BaseFragment{

    private static final String TAG = "AcctFragment2";
    private View mMainView;

    private PullToRefreshScrollView mRefreshScrollView;
    /**
     * A single fixed file under external storage, shared by resetUserHead and uploadUserHead.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    private RelativeLayout mReport;
    private RelativeLayout mAddress;
    private RelativeLayout mBookmark;
    private RelativeLayout mInvite;
    private RelativeLayout mOrders;
    private RelativeLayout mSeller;
    private RelativeLayout rlOrder1;
    private RelativeLayout rlOrder2;
    private RelativeLayout rlOrder3;
    private RelativeLayout rlOrder4;
    private RelativeLayout rlOrder5;
    private RelativeLayout mCoupon;
    private RelativeLayout mAccount;
    private RelativeLayout mVip;
    private RelativeLayout mTradeHistory;
    private RelativeLayout mCustomService;

    private TextView order1Count;
    private TextView order2Count;
    private TextView order3Count;
    private TextView order4Count;

    private ImageView mUserHeadPic;
    private ImageView imgSeller;
    private TextView mUserName;
    private TextView mUserAccount;
    private FrameLayout rl_message;
    private ImageView mShowDot;

    private TextView tv_version;
    private TextView mUserLevel;

    private boolean ORDER_STATE_NUM = false;
    private boolean SALER_INFO = false;
    private boolean MESSAGE_TYPE = false;
    private boolean USER_DATA = false;

    private TextView tipInvite;

    @Override
    protected void findView(View v) {
        mMainView = v;

        rl_message = (FrameLayout) $(R.id.rl_message);

        mRefreshScrollView = (PullToRefreshScrollView) mMainView.findViewById(R.id.local_scrollView);

        mUserHeadPic = (ImageView) mMainView.findViewById(R.id.user_head);
        mUserName = (TextView) mMainView.findViewById(R.id.user_name);
        mUserAccount = (TextView) mMainView.findViewById(R.id.user_account);
        mOrders = (RelativeLayout) mMainView.findViewById(R.id.orders);
        mSeller = (RelativeLayout) mMainView.findViewById(R.id.rl_seller);
        imgSeller = (ImageView) mMainView.findViewById(R.id.imgSeller);

        rlOrder1 = (RelativeLayout) mMainView.findViewById(R.id.rlOrder1);
        rlOrder2 = (RelativeLayout) mMainView.findViewById(R.id.rlOrder2);
        rlOrder3 = (RelativeLayout) mMainView.findViewById(R.id.rlOrder3);
        rlOrder4 = (RelativeLayout) mMainView.findViewById(R.id.rlOrder4);
        rlOrder5 = (RelativeLayout) mMainView.findViewById(R.id.rlOrder5);

        order1Count = (TextView) mMainView.findViewById(R.id.order1Count);
        order1Count.setVisibility(View.INVISIBLE);
        order2Count = (TextView) mMainView.findViewById(R.id.order2Count);
        order2Count.setVisibility(View.INVISIBLE);
        order3Count = (TextView) mMainView.findViewById(R.id.order3Count);
        order3Count.setVisibility(View.INVISIBLE);
        order4Count = (TextView) mMainView.findViewById(R.id.order4Count);
        order4Count.setVisibility(View.INVISIBLE);

        mCoupon = (RelativeLayout) mMainView.findViewById(R.id.rl_coupon);
        mAccount = (RelativeLayout) mMainView.findViewById(R.id.rl_account);
        mTradeHistory = (RelativeLayout) mMainView.findViewById(R.id.rl_trade_history);
        mCustomService = (RelativeLayout) mMainView.findViewById(R.id.rl_custom_service);

        mReport = (RelativeLayout) mMainView.findViewById(R.id.rl_report);
        mAddress = (RelativeLayout) mMainView.findViewById(R.id.rl_address);
        mBookmark = (RelativeLayout) mMainView.findViewById(R.id.rl_bookmark);
        mInvite = (RelativeLayout) mMainView.findViewById(R.id.rl_invite);
        mVip = (RelativeLayout) mMainView.findViewById(R.id.rl_vip);
        mShowDot = (ImageView) $(R.id.im_show_red);

        tv_version = (TextView) $(R.id.tv_version);

        mUserLevel = (TextView) $(R.id.user_level);

        tipInvite = (TextView) $(R.id.tipInvite);

    }

    @Override
    protected void regListener() {

        rl_message.setOnClickListener(mClickListener);
        mMainView.findViewById(R.id.btn_message).setOnClickListener(mClickListener);

        mUserHeadPic.setOnClickListener(mClickListener);

        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestServer();
            }
        });

        mAccount.setOnClickListener(mClickListener);
        mOrders.setOnClickListener(mClickListener);
        mSeller.setOnClickListener(mClickListener);

        rlOrder1.setOnClickListener(mClickListener);
        rlOrder2.setOnClickListener(mClickListener);
        rlOrder3.setOnClickListener(mClickListener);
        rlOrder4.setOnClickListener(mClickListener);
        rlOrder5.setOnClickListener(mClickListener);

        mCoupon.setOnClickListener(mClickListener);
        mTradeHistory.setOnClickListener(mClickListener);
        mCustomService.setOnClickListener(mClickListener);

        mReport.setOnClickListener(mClickListener);
        mAddress.setOnClickListener(mClickListener);
        mBookmark.setOnClickListener(mClickListener);
        mInvite.setOnClickListener(mClickListener);
        mVip.setOnClickListener(mClickListener);

    }

    @Override
    protected void loadData() {
        LogUtils.I("EC"," loadData ");

        // Appends the version suffix to the installed package's versionName.
        tv_version.setText(ApplicationUtil.getApkInfo(getContext()).versionName+"版本");

    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_acct_v3;
    }

    @Override
    public void requestServer() {

        requestUserDate();

        loadOrderStateNums();

        getSalerInfo();

        getMessageTypeInfo();

       requestForInviteTip();

    }

    private LoudingDialogIOS dialogVip;

    private static final int CODE_ORDER_STATE_NUM = 1000;
    private static final int CODE_SALER_INFO = 1001;
    private static final int CODE_MESSAGE_TYPE = 2000;
    private static final int CODE_USER_DATA = 2001;
    /**
     * Completes the pull-to-refresh only after all four request flags have been set. Each flag is
     * set only when its own message code arrives. Nothing here sets a flag back to false, so once
     * all four have arrived, every later message completes the refresh again.
     */
    private Handler taskHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_ORDER_STATE_NUM){
                ORDER_STATE_NUM = true;
            }

            if (msg.what == CODE_SALER_INFO){
                SALER_INFO = true;
            }

            if (msg.what == CODE_MESSAGE_TYPE){
                MESSAGE_TYPE = true;
            }

            if (msg.what == CODE_USER_DATA){
                USER_DATA = true;
            }

            // All four flags must be true before the refresh spinner is released. One request that
            // never posts its code keeps the spinner running.
            if (ORDER_STATE_NUM && SALER_INFO && MESSAGE_TYPE && USER_DATA)
                mRefreshScrollView.onRefreshComplete();

        }
    };



    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Every tap on this screen goes to the login page first when the user is not logged
            // in. No destination opens without a login.
            if (!UserUtils.isLogin(getmContext())){
                LoginActivity.startActivity(getActivity(),true);
                return;
            }

            switch (view.getId()) {
                case R.id.orders:
                    OrderPageActivity.startActivity(getContext(),0);
                    break;
                //点点行
                case R.id.rl_seller:

                    // Users who are not shop owners are sent to the business application page
                    // instead of the seller page.
                    if (!UserUtils.isUserForShoper()){
                        Toast.makeText(getActivity(),"请先开通商户",Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getmContext(),ApplyBusinessActivity.class));
                        return;
                    }
                    Intent intent = new Intent(getActivity(), SalerActivity.class);
                    startActivity(intent);

                    break;

                case R.id.rlOrder1:
                    OrderPageActivity.startActivity(getContext(),1);
                    break;
                case R.id.rlOrder2:
                    OrderPageActivity.startActivity(getContext(),2);
                    break;
                case R.id.rlOrder3:
                    OrderPageActivity.startActivity(getContext(),3);
                    break;
                case R.id.rlOrder4:
                    OrderPageActivity.startActivity(getContext(),4);
                    break;

                case R.id.btn_setting:
                    break;

                case R.id.btn_message:
                    startActivity(new Intent(getActivity(), IMActivity.class));
                    break;

                //统计
                case R.id.rl_report:
                    startActivity(new Intent(getActivity(), ReportActivity.class));
                    break;

                //消息类型页面
                case R.id.rl_message:
                    MsgTypeListActivity.startActivity(getActivity());
                    break;

                case R.id.user_head:
                case R.id.rl_account:
                    startActivity(new Intent(getmContext(), UserSettingActivity.class));
                    break;

                case R.id.rl_address:
                    startActivity(new Intent(getActivity(), OrderPayAdressActivity.class));
                    break;

                case R.id.rl_coupon:
                    startActivity(new Intent(getActivity(), MyCouponListActivity2.class));
                    break;

                case R.id.rl_bookmark:
                    startActivity(new Intent(getActivity(), BookmarkActivity.class));
                    break;

                case R.id.rl_trade_history:
                    startActivity(new Intent(getActivity(), MyBillListActivity.class));
                    break;

                case R.id.rl_custom_service:

                    // The confirmation dialog names the support number from string resources. The
                    // number dialled is the literal passed to makeCall.
                    final LoudingDialogIOS ldcall = new LoudingDialogIOS(getContext());
                    ldcall.showOperateMessage("确定拨打电话" + getResources().getString(R.string.support_tel_text2) + "？");
                    ldcall.setPositiveButton("确定", R.drawable.dialog_positive_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtil.makeCall(getActivity(), "4000000000");
                            ldcall.dismiss();
                        }
                    });

                    break;

                case R.id.rl_invite:
                    startActivity(new Intent(getActivity(), InviteMainActivity.class));
                    break;
                case R.id.rl_vip:
                    applyVip();

                default:
                    LogUtils.V(TAG, "view onClick don't be dealed");
            }
        }
    };


    private void requestForInviteTip(){

        HttpUtil.postByUser(new InviteTipReq(), new HttpBaseCallback<InviteTipResp>() {
            @Override
            public void onSuccess(InviteTipResp result) {

                 if (!HttpErrorUtil.processHttpError(getmContext(),result)) return;

                if (StringUtils.isEmpty(result.getFanlitext())) return;

                tipInvite.setText(result.getFanlitext());

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void loadOrderStateNums() {
        // When not logged in, this posts CODE_ORDER_STATE_NUM and returns before any request is
        // made.
        if (!UserUtils.isLogin(getmContext())) {
            taskHandle.sendEmptyMessage(CODE_ORDER_STATE_NUM);
            return;
        }
        HttpUtil.postByUser(new OrderCountsReq(), new HttpBaseCallback<OrderCountsResp>() {
            @Override
            public void onSuccess(OrderCountsResp result) {
                if (!HttpErrorUtil.processHttpError(getmContext(), result))
                    return;

                // The counts map is keyed by the strings "0" to "3", one key per badge. The cast
                // unboxes the value, so a missing key throws instead of reading as zero.
                int result1 = (int) result.getData().get("0");//待付款
                // Any count of zero or less hides its badge with GONE. findView starts the badges
                // as INVISIBLE, so they keep their layout space until the first response arrives.
                if (result1 > 0) {
                    order1Count.setVisibility(View.VISIBLE);
                    order1Count.setText(result1 + "");
                } else {
                    order1Count.setVisibility(View.GONE);
                }

                int result2 = (int) result.getData().get("1");//待审核
                if (result2 > 0) {
                    order2Count.setVisibility(View.VISIBLE);
                    order2Count.setText(result2 + "");
                } else {
                    order2Count.setVisibility(View.GONE);
                }

                int result3 = (int) result.getData().get("2");//待发货
                if (result3 > 0) {
                    order3Count.setVisibility(View.VISIBLE);
                    order3Count.setText(result3 + "");
                } else {
                    order3Count.setVisibility(View.GONE);
                }

                int result4 = (int) result.getData().get("3");//待收货
                if (result4 > 0) {
                    order4Count.setVisibility(View.VISIBLE);
                    order4Count.setText(result4 + "");
                } else {
                    order4Count.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                // Posted from onFinished rather than onSuccess, so the refresh gate advances
                // whether the request succeeds or fails.
                taskHandle.sendEmptyMessage(CODE_ORDER_STATE_NUM);
            }
        });

    }


    private void getMessageTypeInfo() {
        if (!UserUtils.isLogin(getmContext())) {
            taskHandle.sendEmptyMessage(CODE_MESSAGE_TYPE);
            return;
        }
        HttpUtil.postByUser(new QueryTypeReq(), new HttpBaseCallback<QueryTypeResp>() {
            @Override
            public void onSuccess(QueryTypeResp result) {

                if (!HttpErrorUtil.processHttpError(getmContext(), result))
                    return;

                List<QueryTypeResp.MsgTypeItem> rows = result.getRows();

                int i = 0;
                // Adds up the unread counts of every message type. The red dot shows only when the
                // total is nonzero. An empty list gives 0 and hides the dot.
                for (int k = 0; k < rows.size(); k++) {
                    i += rows.get(k).getNoread();
                }
                if (i == 0) {
                    mShowDot.setVisibility(View.GONE);
                } else {
                    mShowDot.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFinished() {
                // Like the order counts, this reaches the refresh gate on both success and
                // failure.
                taskHandle.sendEmptyMessage(CODE_MESSAGE_TYPE);
            }
        });

    }

    /**
     * Posts its completion code straight away with no request, so the gate does not wait on it.
     */
    private void getSalerInfo() {

      taskHandle.sendEmptyMessage(CODE_SALER_INFO);

    }

    /**
     * Shows the image stored at path as a circle, then uploads that same file as the new head
     * image.
     */
    public void resetUserHead() {

        ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).build();
        x.image().bind(mUserHeadPic, path, imageOptions, null);
        uploadUserHead();

    }

    private void uploadUserHead() {
        // Reads the image from the same file path that resetUserHead displays. If decoding yields
        // no usable string, the upload is skipped.
        Bitmap bm = BitmapFactory.decodeFile(path);
        String s = BitmapUtils.bitmapToString(bm);

        // A null or empty encoded image means there is nothing to send, so no request is made.
        if (s == null || s.isEmpty()) return;

        final UserInfoUpdateReq uireq = new UserInfoUpdateReq();
        uireq.setHeadimg(s);

        HttpUtil.postByUser(uireq, new HttpBaseCallback<UserInfoUpdateResp>() {
            @Override
            public void onSuccess(UserInfoUpdateResp result) {

                if (!HttpErrorUtil.processHttpError(getmContext(), result))
                    return;

                ToastUtils.show(getmContext(), "成功修改头像");

                String headimg = result.getHeadimg();
                // When no user is stored locally, the server response is dropped and the local
                // record and picture stay unchanged.
                LoginResp loginResp = UserDaoUtil.getUser();

                if (loginResp == null) return;

                loginResp.setHeadImg(headimg);
                UserDaoUtil.saveUser(UserDaoUtil.getUser());

                ImageOptions options = new ImageOptions.Builder().setCircular(true)
                        .build();
                x.image().bind(mUserHeadPic, headimg, options, null);

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * With no stored user, this shows default values and still posts CODE_USER_DATA, so the
     * refresh gate can complete.
     */
    private void requestUserDate() {

        if (UserDaoUtil.getUser() == null){
            loadDefaultData();
            taskHandle.sendEmptyMessage(CODE_USER_DATA);
            return;
        }

        HttpUtil.postByUser(new UserDataReq(), new HttpBaseCallback<UserDataResp>() {
            @Override
            public void onSuccess(UserDataResp result) {
                if (!HttpErrorUtil.processHttpError(getmContext(), result))
                    return;

                // The stored user is read again here rather than captured before the request. Only
                // the level and employee fields are overwritten before it is saved back.
                LoginResp u = UserDaoUtil.getUser();
                u.setUserlevel(result.getUserlevel());
                u.setIsemployee(result.getIsemployee());

                UserDaoUtil.saveUser(u);
            }

            // loadUserData runs on success and on failure, so the screen is redrawn from whatever
            // user is stored locally. That method posts CODE_USER_DATA itself.
            @Override
            public void onFinished() {
                loadUserData();
            }
        });

    }

    /**
     * Fills the header from the locally stored user. Every path through this method posts
     * CODE_USER_DATA exactly once.
     */
    private void loadUserData() {

        LoginResp loginResp = UserDaoUtil.getUser();

        if (loginResp == null){
            loadDefaultData();
            taskHandle.sendEmptyMessage(CODE_USER_DATA);
            return;
        }



        // The label stays null unless the user is VIP or staff. setText(null) then clears the
        // level text.
        String leveltype = null;
        if (loginResp.getUserlevel() != null){
            // Integer.parseInt throws NumberFormatException when the stored level is not a plain
            // integer string.
            StaticUtils.UserLevel userLevel = StaticUtils.UserLevel.getUserLevelByCode(Integer.parseInt(loginResp.getUserlevel() ));
            if (StaticUtils.UserLevel.VIP == userLevel){
                leveltype = userLevel.getType();
            }
        }

        if (loginResp.getIsemployee() != null){
            StaticUtils.EmployeeType employeeType = StaticUtils.EmployeeType.getEmployeeTypeByCode(Integer.parseInt(loginResp.getIsemployee()));
            if (StaticUtils.EmployeeType.STAFF == employeeType){
                // When both apply, the labels are joined as "<VIP type> <staff type>" with a
                // single space. A staff-only user gets just the staff label.
                if (leveltype == null){
                    leveltype = employeeType.getType();
                }else {
                    leveltype = leveltype+" "+employeeType.getType();
                }

            }
        }

        mUserLevel.setText(leveltype);

        String nickname = loginResp.getNickname();
        if (nickname == null || nickname.isEmpty()) {
            mUserName.setText("用户昵称");
        } else {
            mUserName.setText(nickname);
        }

        // getUserName must not be null, because length() is called on it.
        String userName = loginResp.getUserName();
        // Masks an 11-character account by keeping the first three and last four characters. For
        // example, "12345678901" becomes "123****8901". Accounts of any other length are shown
        // unchanged.
        if (loginResp.getUserName().length() == 11) {
            userName = loginResp.getUserName().substring(0, 3) + "****" + loginResp.getUserName().substring(7, 11);

        }
        mUserAccount.setText(userName);

        String headpic = loginResp.getHeadImg();
        LogUtils.D(TAG, "headpic = " + headpic);

        // Resets to the default icon first, so an empty or missing head image URL never leaves the
        // previous user's picture in place.
        mUserHeadPic.setImageResource(R.drawable.icon_user_default);
        if (headpic != null && !headpic.isEmpty()) {
            ImageOptions options = new ImageOptions.Builder().setCircular(true)
                    .build();
            x.image().bind(mUserHeadPic, headpic, options, null);
        }

        taskHandle.sendEmptyMessage(CODE_USER_DATA);
    }


    /**
     * With no stored user, this shows defaults and sends no requests. Otherwise every resume
     * refreshes all sections from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.I("EC"," onResume AcctFragment2");

        if (UserDaoUtil.getUser() == null) {
            loadDefaultData();
            return;
        }

        requestServer();

    }

    private void requestForVip(){

        HttpUtil.postByUser(new UserLevelApplyReq(), new HttpBaseCallback<UserLevelApplyResp>() {
            @Override
            public void onSuccess(UserLevelApplyResp result) {
                if (!HttpErrorUtil.processHttpError(getContext(),result)) return;

                ToastUtils.show(getContext(),"申请成功，请等待审核");

            }

            // The VIP dialog is dismissed when the request ends, on success or failure.
            @Override
            public void onFinished() {
                if (dialogVip != null)
                    dialogVip.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }

    /**
     * The dialog is built only once and kept in dialogVip. On later taps the same instance is
     * shown again.
     */
    private void applyVip() {

        if (dialogVip == null) {
            dialogVip = new LoudingDialogIOS(getContext());
            dialogVip.showOperateMessage("确定申请成为微商？");
            dialogVip.setPositiveButton("确定", R.drawable.dialog_positive_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestForVip();
                }
            });
        } else {
            dialogVip.show();
        }

    }

    /**
     * Restores the logged-out look: placeholder nickname, default head icon and an empty level
     * label. The account text, badges and red dot are not touched.
     */
    private void loadDefaultData(){

        mUserName.setText("用户昵称");
        mUserHeadPic.setImageResource(R.drawable.icon_user_default);
        mUserLevel.setText("");

    }




}
