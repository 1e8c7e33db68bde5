/*
 * Tracks open activities in one static stack, in the order of addActivity calls; the newest is the
 * top, and exit finishes every tracked activity before emptying the stack.
 */
package com.solmedex.ec.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用中打开的界面（Activity 栈），用于取得最上面的界面和整体退出
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * 界面创建时加入
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public int getActivitySize() {
        return activityStack.size();
    }

    /**
     * 最后加入的界面，没有界面时为 null
     */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 移出并关闭界面（界面销毁时也调用，此时 finish 不再起作用）
     */
    public void killActivity(Activity activity) {
        // remove drops only the first matching entry, so an activity added twice remains once.
        activityStack.remove(activity);
        activity.finish();
    }

    /**
     * 关闭全部界面，退出应用
     */
    public void exit() {
        // Loops over a copy, so the stack may change during the finish calls without breaking the
        // loop.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
