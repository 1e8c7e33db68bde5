/*
 * Shows a cached full-screen advertisement image during a three-second countdown, then opens
 * MainActivity. loadData starts a java.util.Timer whose task ticks once a second off the UI thread
 * and forwards each tick through a Handler, which updates the label or leaves. The skip button and
 * a missing image file leave early. goToNextView is the single exit and cancels the timer, so
 * startTimeTask must run before initUI.
 */
package com.solmedex.ec.ui.v2.ad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.MainAD;
import com.solmedex.ec.file.CacheDisk;
import com.solmedex.ec.utils.support.StringUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainADActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ad;
    private TextView leftTime;
    /**
     * Seconds shown on the label; the timer task decrements it.
     */
    private int count = 3;
    private MainAD mainAD;
    public static String AD_KEY = "mainAD";
    public static String GOODS_ID = "goodsId";
    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    protected int loadLayout() {
        return R.layout.activity_main_ad;
    }

    @Override
    protected void findView() {
        ad = $(R.id.AD);
        leftTime = $(R.id.leftTime);
    }

    @Override
    protected void regListener() {
        findViewById(R.id.avoidAD).setOnClickListener(this);
        ad.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        leftTime.setText(count + "s");
        startTimeTask();
        if (getIntent().getSerializableExtra(AD_KEY) != null) {
            mainAD = (MainAD) getIntent().getSerializableExtra(AD_KEY);
            initUI();
        }
    }

    private void initUI() {
        String path = CacheDisk.getPictureDir() + File.separator + mainAD.getFileName();
        // An ad with no file name, or whose file is not in the picture cache, is skipped at once.
        if (StringUtils.isEmpty(mainAD.getFileName()) || (!new File(path).exists())) {
            goToNextView(false);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            this.ad.setImageBitmap(bitmap);
        }
    }

    @Override
    public void requestServer() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the skip button leaves; taps on the ad image do not.
        if (id != R.id.AD && id == R.id.avoidAD) {
            goToNextView(false);
        }
    }

    private void goToNextView(boolean hasLink) {
        // Cancelling first stops a later tick from starting MainActivity a second time.
        mTimer.cancel();
        Intent intent = new Intent(MainADActivity.this, MainActivity.class);
        if (hasLink && !TextUtils.isEmpty(mainAD.getLink())) {
            intent.putExtra(GOODS_ID, mainAD.getLink());
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    private void startTimeTask() {
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks while the screen is not resumed are dropped, so the countdown pauses
                // instead of running out in the background.
                if(activityState != ActivityState.RESUME) {
                    return ;
                }
                count--;
                Message msg = new Message();
                msg.what = 0;
                // Starting from 3, the ticks send what 0 with count 2, then what 0 with count 1,
                // then what 1 at count 0, which leaves the screen.
                if (count == 0) {
                    msg.what = 1;
                }
                handler.sendMessage(msg);
            }
        };
        // The first tick comes after one second, then one every second.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                leftTime.setText(count + "s");
            } else if (msg.what == 1) {
                goToNextView(false);
            }
        }
    };

}
