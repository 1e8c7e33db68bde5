/*
 * Hosts a one-to-one chat screen built on the RongIM SDK. Setup reads the chat partner's id and a
 * title from the launching Intent's data URI and keeps the partner id in preferences until the
 * activity is destroyed. It then connects to the IM service with a cached token or one fetched
 * over HTTP, and asks the server again for a token when the first fetch is not usable or the SDK
 * rejects the token. After each connection attempt it installs a user-info provider backed by a
 * local cache plus an HTTP lookup, and hands the partner id to ImUtil. A typing-status listener
 * posts codes to mHandler, which swaps the title bar text between the chat title and typing
 * notices, while setObjectName lets callers prune particular history messages.
 */
package com.solmedex.ec.ui.im;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.im.IMRegUserReq;
import com.solmedex.ec.http.resp.im.IMRegUserResp;
import com.solmedex.ec.http.resp.uc.GetUserByIdResp;
import com.solmedex.ec.im.GoodsInfoMessage;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.im.PurchaseInfoMessage;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.PreferencesUtils;
import com.solmedex.ec.view.TitleBarView;

import io.rong.imkit.RongIM;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ConversationActivity extends BaseFragmentActivity {
    private TitleBarView mTitleBarView;// 标题栏
    /**
     * Partner user id from the Intent's targetId query parameter; it filters typing events, fills
     * the title when no title was passed, and scopes the history queries in setObjectName.
     */
    private String                  targetId;
    /**
     * Title from the Intent's title query parameter; setPrivateActionBar falls back to targetId
     * when this is null or empty.
     */
    private String                  title;
    private Conversation.ConversationType mConversationType;


    /**
     * Message codes for mHandler: restore the normal title, show the text-typing notice, or show
     * the voice-typing notice.
     */
    public final static int SET_TARGET_ID_TITLE = 0;
    public final static int SET_TEXT_TYPING_TITLE = 1;
    public final static int SET_VOICE_TYPING_TITLE = 2;

    /**
     * Shown as the title while the partner types text; the next string is shown while the partner
     * records voice.
     */
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";


    @Override
    protected int loadLayout() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void findView() {
        mTitleBarView = (TitleBarView) $(R.id.im_chat_title);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Used by the back button, which hides the soft keyboard before finishing; a null value skips
     * the hiding.
     */
    private InputMethodManager imm;

    @Override
    @TargetApi(23)
    protected void regListener() {
        mTitleBarView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding needs the focused view's window token, so with no focused view the step
                // is skipped and the activity just finishes.
                View focus = getCurrentFocus();
                if(imm!=null && focus!=null){
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }

                finish();
            }
        });

        // The listener only posts message codes, and mHandler performs the actual title change.
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatuses) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(Conversation.ConversationType.PRIVATE) && ConversationActivity.this.targetId.equals(targetId)) {
                    // Only the first status in the collection is looked at; an empty collection
                    // means typing stopped, so the normal title comes back.
                    int count = typingStatuses.size();
                    if (count > 0){
                        Iterator iterator = typingStatuses.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();

                        // The content type is matched against the MessageTag value declared on the
                        // SDK's TextMessage and VoiceMessage classes; a type matching neither
                        // leaves the title unchanged.
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);

                        //匹配对方正在输入的是文本消息还是语音消息
                        if (objectName.equals(textTag.value())){
                            //发送消息，通知界面显示“  对方正在输入”
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);

                        } else if (objectName.equals(voiceTag.value())){
                            //发送消息，通知界面显示“  对方正在讲话”
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        //发送消息，通知界面显示“  title”
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the activity, and title changes run there rather than on the thread of the SDK
     * callback.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case SET_TARGET_ID_TITLE:
                    // Goes through setActionBarTitle so the intent title, or targetId when that
                    // title is empty, is restored.
                    setActionBarTitle(Conversation.ConversationType.PRIVATE, targetId);
                    break;

                case SET_TEXT_TYPING_TITLE:
                    mTitleBarView.setTitle(TextTypingTitle);
                    break;

                case SET_VOICE_TYPING_TITLE:
                    mTitleBarView.setTitle(VoiceTypingTitle);
                    break;

            }
        }

        ;
    };

    /**
     * On Android 6.0 and above, installs a listener for the SDK's permission requests. Permissions
     * are walked in order: when a rationale should be shown, that permission is requested directly
     * and the loop moves on. For the first permission without a rationale, a dialog is shown if it
     * is not granted, and its confirm button requests it with the SDK's requestCode. The loop then
     * returns, so later permissions in the array are not examined.
     */
    private  void listenSDKPermissionRequests(){
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @Override
                public void onPermissionRequest(String[] strings, final int requestCode) {
                    for(final String permission:strings){
                        if(ActivityCompat.shouldShowRequestPermissionRationale(ConversationActivity.this,permission)){
                            ActivityCompat.requestPermissions(ConversationActivity.this,new String[]{permission},requestCode);
                            LogUtils.I("EC","listenSDKPermissionRequests true");
                            continue;
                        }
                        if(ActivityCompat.checkSelfPermission(ConversationActivity.this,permission)!= PackageManager.PERMISSION_GRANTED){
                            new AlertDialog.Builder(getContext()).setMessage("你需要在设置里面打开以下权限："+permission)
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ActivityCompat.requestPermissions(ConversationActivity.this, new String[]{permission},requestCode);
                                        }
                                    }).setNegativeButton("取消",null).create().show();
                        }
                        LogUtils.I("EC","listenSDKPermissionRequests false");
                        return;
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // Without a data URI there is no partner id or title, so setup stops here and no
        // connection is attempted.
        if (intent == null || intent.getData() == null)
            return;

        mTitleBarView.setTitle(intent.getData().getQueryParameter("title"));
        mTitleBarView.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        mTitleBarView.setTitleTextSize(18);
        mTitleBarView.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
        targetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        LogUtils.I("EC-im","发送消息  title = "+title);
        // The open partner id is stored under P_IM_CU_Key for as long as this screen lives;
        // onDestroy removes it again.
        PreferencesUtils.putString(getContext(), "P_IM_CU_Key", targetId);
        LogUtils.I("EC-im"," 发送消息  title ");
        // The loading dialog is dismissed by the connect callbacks in reconnect, or hidden in
        // enforceObtainToken's onFinished.
        getLoadingDialog().show();
        enterActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferencesUtils.removeKey(getContext(), "P_IM_CU_Key");
    }

    /**
     * Only PRIVATE conversations change the title; a null or other type leaves it as it is.
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType, String targetId) {
        if (conversationType == null) {
            return;
        }
        if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(targetId);
        }
    }

    private void setPrivateActionBar(String targetId) {
        if (!TextUtils.isEmpty(title)) {
            mTitleBarView.setTitle(title);
        } else {
            mTitleBarView.setTitle(targetId);
        }
    }

    @Override
    public void requestServer() {

    }

    /**
     * Records objectName and, for three recognised values, asks RongIMClient for up to 10 history
     * messages of one object name in the private chat with targetId, starting from a fixed message
     * id in the BEHIND direction. Each result list is scanned in order, and the first goods-info,
     * purchase-info, information-notification or welcome-text message found is deleted. The scan
     * then returns, so one query removes at most one message. Any other value only stores
     * objectName.
     */
    public void setObjectName(String objectName) {
        this.objectName = objectName;

        // Deletion results are ignored on both success and error.
        final RongIMClient.ResultCallback deleteCalback = new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        };
        final RongIMClient.ResultCallback callback = new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
            @Override
            public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                if (messages != null) {
                    for (io.rong.imlib.model.Message message : messages) {
                        if (message.getContent() instanceof GoodsInfoMessage) {
                            // deleteMessages takes an array of ids, so a one-element array wraps
                            // the single message id.
                            int[] messageIds = new int[1];
                            messageIds[0] = message.getMessageId();
                            RongIMClient.getInstance().deleteMessages(messageIds, deleteCalback);
                            return;
                        }
                        if (message.getContent() instanceof PurchaseInfoMessage) {
                            int[] messageIds = new int[1];
                            messageIds[0] = message.getMessageId();
                            RongIMClient.getInstance().deleteMessages(messageIds, deleteCalback);
                            return;
                        }

                        if (message.getContent() instanceof InformationNotificationMessage) {
                            int[] messageIds = new int[1];
                            messageIds[0] = message.getMessageId();
                            RongIMClient.getInstance().deleteMessages(messageIds, deleteCalback);
                            return;
                        }
                        LogUtils.D("EC-im", "message text = " + ((TextMessage) message.getContent()).getContent());
                        // A text message is deleted only when its body equals WelcomeMessageText
                        // exactly.
                        if (message.getContent() instanceof TextMessage &&
                                WelcomeMessageText.equals(((TextMessage) message.getContent()).getContent())) {
                            LogUtils.D("EC-im", "delete message text");
                            int[] messageIds = new int[1];
                            messageIds[0] = message.getMessageId();
                            RongIMClient.getInstance().deleteMessages(messageIds, deleteCalback);
                            return;
                        }
                    }
                }
            }

            // A failed query is ignored, and nothing is deleted for it.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        };
        // For "107" two separate queries run, one per object name, sharing the same callback, so
        // up to two messages can be deleted in total; "108" and "32789" run one query each.
        if ("107".equals(objectName)) {
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, "APP:GoodsInfo", 107, 10, RongCommonDefine.GetMessageDirection.BEHIND, callback);
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, "RC:InfoNtf", 107, 10, RongCommonDefine.GetMessageDirection.BEHIND, callback);
        } else if ("108".equals(objectName)) {
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, "app:PurchaseInfo", 108, 10, RongCommonDefine.GetMessageDirection.BEHIND, callback);

        } else if ("32789".equals(objectName)) {
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, "RC:TxtMsg", 109, 10, RongCommonDefine.GetMessageDirection.BEHIND, callback);
        }

    }

    private String objectName;
    /**
     * Compared character for character against text message bodies in the history callback; any
     * difference in spacing or punctuation prevents the match.
     */
    private final static String WelcomeMessageText = "【直供原产地农特产品，新鲜、健康、美味】 ，【一级渠道商价格供应海量工业品，时尚、精致、实惠】 ，优惠风暴，现在来袭，欢迎您的到来！";

    /**
     * Prefers the token cached under P_IM_key_token; a null or empty value leads to a registration
     * request over HTTP instead.
     */
    private void enterActivity() {
        String token = PreferencesUtils.getString(getContext(), "P_IM_key_token");
        if (token != null && !token.isEmpty()) {
            LogUtils.I("EC-im", "++++ enterActivity: token != null");
            reconnect(token);
        } else {
            LogUtils.I("EC-im", "++++ enterActivity: token == null");
            HttpUtil.postByUser(new IMRegUserReq(), new HttpBaseCallback<IMRegUserResp>() {
                @Override
                public void onSuccess(IMRegUserResp imRegUserResp) {
                    // A true result from processHttpError is treated as a usable response: the
                    // token is cached and used to connect; otherwise a remote token request
                    // follows. onFinished here does nothing, so the loading dialog stays up until
                    // reconnect or enforceObtainToken removes it.
                    if (HttpErrorUtil.processHttpError(ConversationActivity.this.getContext(), imRegUserResp)) {
                        LogUtils.I("TAG", "IMRegUserReq  token received");
                        PreferencesUtils.putString(getContext(), "P_IM_key_token", imRegUserResp.getToken());
                        reconnect(imRegUserResp.getToken());
                    } else {
                        enforceObtainToken();
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Asks the server again with setRemote(true); a usable response replaces the cached token and
     * connects. The loading dialog is hidden once the request finishes, whatever the outcome.
     */
    private void enforceObtainToken() {
        IMRegUserReq req = new IMRegUserReq();
        req.setRemote(true);
        HttpUtil.postByUser(req, new HttpBaseCallback<IMRegUserResp>() {
            @Override
            public void onSuccess(IMRegUserResp imRegUserResp) {
                if (HttpErrorUtil.processHttpError(ConversationActivity.this.getContext(), imRegUserResp)) {
                    PreferencesUtils.putString(getContext(), "P_IM_key_token", imRegUserResp.getToken());
                    reconnect(imRegUserResp.getToken());
                }
            }

            @Override
            public void onFinished() {
                getLoadingDialog().hide();
            }
        });
    }

    /**
     * Connects RongIM with the given token. An incorrect token leads to a new remote token request
     * and another connect, so the cycle repeats for as long as the server returns tokens that the
     * SDK rejects.
     */
    private void reconnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误，重新获取 Token
             */
            @Override
            public void onTokenIncorrect() {
                LogUtils.I("EC", "onTokenIncorrect = ");
                getLoadingDialog().dismiss();
                enforceObtainToken();
            }

            /**
             * 连接融云成功
             *
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                getLoadingDialog().dismiss();
                LogUtils.I("EC-im", "++++ onSuccess: userid = " + userid);
                registerUser();
                // Success and failure are handled alike: the user-info provider is installed and,
                // when the intent supplied a partner id, ImUtil receives this activity and
                // targetId.
                if (targetId != null) {
                    ImUtil.getInstall().sendMessage(ConversationActivity.this, targetId);
                }
            }

            /**
             * 连接融云失败
             *
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.I("EC-im", "++++ onError: userid = ");
                getLoadingDialog().dismiss();
                registerUser();
                if (targetId != null) {
                    ImUtil.getInstall().sendMessage(ConversationActivity.this, targetId);
                }
            }
        });
    }

    /**
     * Registers a provider that the SDK asks for a user's name and avatar. A cached entry is used
     * only when its user id is positive and its head image is non-empty. Otherwise an HTTP lookup
     * starts for the numeric userId, and its callback calls registerUser again to install a fresh
     * provider. Until then a placeholder with a fixed nickname and a default image is returned.
     */
    private void registerUser() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                                       @Override
                                       public UserInfo getUserInfo(String userId) {
                                           LogUtils.I("EC-im", "++++ setUserInfoProvider: userId = " + userId );
                                           GetUserByIdResp resp = IMDaoUtil.getIMUser2Cache(userId);
                                           if (resp != null && resp.getUserId() > 0 && resp.getHeadImg() != null && !"".equals(resp.getHeadImg())) {
                                               LogUtils.I("EC-im", "++++ setUserInfoProvider: resp != null" );
                                               return new UserInfo(userId, resp.getNickname(), Uri.parse(resp.getHeadImg()));
                                           }
                                           // Integer.parseInt throws NumberFormatException when
                                           // userId is not a decimal integer.
                                           IMDaoUtil.getIMUser2RunHttp(Integer.parseInt(userId), new IMDaoUtil.IMCallback() {
                                               @Override
                                               public void callback() {
                                                   registerUser();
                                               }
                                           });
                                           LogUtils.I("EC-im", "++++ setUserInfoProvider: resp == null " );
                                           return new UserInfo(userId, "未知用户",
                                                   Uri.parse("http://img.store.example:9091/icon_default1.png"));
                                       }
                                   }

                , false
        );
    }
}
