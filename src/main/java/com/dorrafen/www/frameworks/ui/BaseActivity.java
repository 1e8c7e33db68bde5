/*
 * Activity base that registers each instance with AppManager from onCreate to onDestroy and gives
 * it a logger named after the subclass.
 */
package com.dorrafen.www.frameworks.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorrafen.www.frameworks.utils.LogUtils;
import com.solmedex.ec.app.AppManager;

/**
 * 插件界面的基类：子类自己调用setContentView，用findView取控件。
 * 界面加入应用的AppManager，AppManager.exit()时一并关闭。
 */
public class BaseActivity extends FragmentActivity {

    protected final LogUtils log = new LogUtils(this.getClass());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().killActivity(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns it, and a missing id returns null.
        return (T) findViewById(id);
    }
}
