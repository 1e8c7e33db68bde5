/*
 * Shows one user's profile: a pull-to-zoom header image above a panel with the avatar, the
 * nickname, a chat button and an add button. Callers open it through startActivity, which stores
 * the friend id in the intent. loadData reads the id back and getFriendInfo posts a lookup. The
 * response fills in the avatar and name, and its state string sets the labels and click handlers
 * of both buttons. findView must inflate and wire the views first, because the network callbacks
 * write to the fields it assigns.
 */
package com.solmedex.ec.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.im.GetOneFriendReq;
import com.solmedex.ec.http.req.im.InviteFriendReq;
import com.solmedex.ec.http.resp.im.GetOneFriendResp;
import com.solmedex.ec.http.resp.im.InviteFriendResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.pulltozoomview.PullToZoomScrollViewEx;

public class FriendInfoActivity extends BaseActivity implements View.OnClickListener{

    private Button chat;//开始聊天

    private Button add;

    private ImageView logo;

    private TextView name;

    private ImageView backPhoto;

    /**
     * Holds -1 when the intent has no "friendid" extra, and getFriendInfo then sends no request.
     */
    private int friendId;//好友的ID号


    @Override
    protected int loadLayout() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void findView() {
        zoomSV=$(R.id.friendinfoscrollview);
        title = $(R.id.titleBarView1);
        // These views are inflated with no parent because initZoomScrollView attaches them to
        // zoomSV as its zoom view and its content.
        mZoomView = LayoutInflater.from(this).inflate(R.layout.friend_zoom_view, null, false);
        mFriendInfoView = LayoutInflater.from(this).inflate(R.layout.friend_info_content, null, false);
        // This call must come after the two inflations above, since it passes mZoomView and
        // mFriendInfoView to zoomSV; the lookups below can run either before or after it.
        initZoomScrollView();
        logo=mFriendInfoView.findViewById(R.id.friend_logo);
        name=mFriendInfoView.findViewById(R.id.friend_name);
        chat=mFriendInfoView.findViewById(R.id.friend_chat);
        backPhoto=mZoomView.findViewById(R.id.friend_zoom);
        add=mFriendInfoView.findViewById(R.id.friend_add);
        // This header picture is the default, and no later line of this class replaces it.
        backPhoto.setImageResource(R.drawable.icon_default1);

    }

    public static void startActivity(Context context,int friendId){
        Intent intent = new Intent(context, FriendInfoActivity.class);
        // The "friendid" key must match the one loadData reads, or the id falls back to -1.
        intent.putExtra("friendid", friendId);
        // RongCloudEvent passes the application context.
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    private PullToZoomScrollViewEx zoomSV;
    private View mZoomView;
    private View mFriendInfoView;
    private TitleBarView title;


    private void initZoomScrollView(){

        // The header gets its own copy of friend_zoom_view, separate from mZoomView, which is the
        // view that zooms.
        final View scrollHeadView = LayoutInflater.from(this).inflate(R.layout.friend_zoom_view, null, false);
        zoomSV.setHeaderView(scrollHeadView);
        zoomSV.setZoomView(mZoomView);
        zoomSV.setScrollContentView(mFriendInfoView);

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenHeight = localDisplayMetrics.heightPixels;
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // The header spans the screen width and its height is half the screen height, so a
        // 1080 x 1920 px screen gives a 1080 x 960 header.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth, mScreenHeight/2);
        zoomSV.setHeaderLayoutParams(localObject);
        // With parallax turned off, the header does not lag behind the content while scrolling.
        zoomSV.setParallax( false );
        mZoomView.setFocusable(true);
        mZoomView.setFocusableInTouchMode(true);
        mZoomView.requestFocus();

    }

    @Override
    protected void regListener() {
        // This registers the activity's own onClick, which does nothing; a successful lookup in
        // getFriendInfo replaces it with a listener that opens the chat.
        chat.setOnClickListener(this);

            title.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup drops down anchored to the tapped right-hand icon.
                    new TitleBarPopWindows(FriendInfoActivity.this).setPopupWidowDropDown(v);
                }
            });

        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // If the extra is missing, -1 is stored here and getFriendInfo returns early.
        friendId = getIntent().getIntExtra("friendid", -1);
        LogUtils.I("TAG","friendId---"+friendId);
        title.setRightImage(R.drawable.image_more);
        title.setLeftImage(R.drawable.back_icon);
        title.setBackground(ContextCompat.getColor(getContext(),R.color.none_color));
        getFriendInfo();

    }

    @Override
    public void requestServer() {

    }

    private void getFriendInfo(){
        if(friendId == -1){
            return;
        }
        LogUtils.I("TAG","friendId---"+friendId);
        GetOneFriendReq getOneFriendReq = new GetOneFriendReq();
        getOneFriendReq.setFriendId(friendId);
        HttpUtil.postByUser(getOneFriendReq,new HttpBaseCallback<GetOneFriendResp>(){
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(final GetOneFriendResp result) {
                // When processHttpError returns false, nothing from the response is applied, so
                // the avatar, name and buttons keep their layout defaults.
                if (!HttpErrorUtil.processHttpError(getContext(),result)) {
                    return;
                }
                LogUtils.I("TAG","result---"+result);
                new ImageView(getContext());
                // The avatar is loaded asynchronously into logo and cropped to a circle.
                ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).build();
                x.image().bind(logo,result.getLogourl(), imageOptions);
                name.setText(result.getNickname());
                result.isFriend();
                String state = result.getState();
                LogUtils.I("TAG","state---"+state);
                chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The final result is captured here, so the chat opens with the nickname
                        // from this response and the friendId read from the intent.
                        ImUtil.getInstall().chat(getContext(),getContext().getApplicationInfo().packageName,friendId,result.getNickname(),true);
                    }
                });
                // The codes "-1", "0" and "3" each get a branch; any other state leaves both
                // button labels as laid out, with chat still opening a conversation.
                switch (state){
                    case "-1":
                        chat.setText("发起聊天");
                        add.setText("加好友");
                        add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button is disabled before the invite is sent, so repeated
                                // taps cannot post a second request; no later path in this class
                                // enables it again.
                                add.setEnabled(false);
                                InviteFriendReq inviteFriendReq = new InviteFriendReq();
                                inviteFriendReq.setFriendId(friendId);
                                HttpUtil.postByUser(inviteFriendReq,new HttpBaseCallback<InviteFriendResp>(){
                                    @Override
                                    public void onFinished() {

                                    }
                                    @Override
                                    public void onSuccess(InviteFriendResp result) {
                                        if (!HttpErrorUtil.processHttpError(getContext(),result)) {
                                            return;
                                        }
                                        // The label and colour change only after processHttpError
                                        // accepts the response.
                                        ToastUtils.show(getContext(),"已发送请求，请耐心等待");
                                        add.setText(" 待对方验证 ");
                                        add.setTextColor(ContextCompat.getColor(getContext(),R.color.color_text_bottom_word));
                                    }
                                });
                            }
                        });
                        break;
                    case "0":
                        // For "0", only the add button changes; the chat button keeps its layout
                        // text.
                        add.setEnabled(false);
                        add.setText("待对方验证");
                        add.setTextColor(ContextCompat.getColor(getContext(),R.color.color_text_bottom_word));
                        break;
                    case "3":
                        chat.setText("开始聊天");
                        add.setText("您们已是好友");
                        add.setTextColor(ContextCompat.getColor(getContext(),R.color.color_text_bottom_word));
                        add.setEnabled(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }
}
