/*
 * Notification settings screen with three switches and a styled title bar. The title bar's left
 * button closes the screen, and its right button opens the TitleBarPopWindows menu. Only the first
 * switch has a listener: turning it on locks the other two, and turning it off unlocks them and
 * switches them off.
 */
package com.solmedex.ec.ui.im;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.switchbutton.SwitchButton;

public class NotificationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    private SwitchButton  sbOne,sbTwo,sbThree;
    private boolean isOpen=false;
    private TitleBarView title;
    @Override
    protected int loadLayout() {
        return R.layout.activity_notification;
    }

    @Override
    protected void findView() {
        sbOne=(SwitchButton)findViewById(R.id.notification_checked1);
        sbTwo=(SwitchButton)findViewById(R.id.notification_checked2);
        sbThree=(SwitchButton)findViewById(R.id.notification_checked3);
        title=(TitleBarView)findViewById(R.id.notification_title);
        title.setTitle("新消息通知");
        title.setTitleTextColor(ContextCompat.getColor(getContext(),R.color.color_text_nick));
        title.setTitleTextSize(16);
        title.setBackground(ContextCompat.getColor(getContext(),R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);


    }

    @Override
    protected void regListener() {
        sbOne.setOnCheckedChangeListener(this);
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationActivity.this.finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarPopWindows titleBarPopWindows=new TitleBarPopWindows(NotificationActivity.this);
                // Shows the menu as a drop-down anchored to the tapped right image.
                titleBarPopWindows.setPopupWidowDropDown(v);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void requestServer() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked&&!isOpen){
            sbTwo.setClickable(false);
            sbThree.setClickable(false);
        }else{
            sbTwo.setClickable(true);
            sbThree.setClickable(true);
            sbThree.setChecked(false);
            sbTwo.setChecked(false);
        }

    }
    
}
