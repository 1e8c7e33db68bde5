/*
 * Holds static helpers for running the app end to end. start resets shared state and boots a new
 * Standin into the static server field, which login and addCartLine then write to through its
 * store, so start must run first. waitFor is the loop that settle, next, started and toast all
 * build on: it moves the main looper's clock in 50 ms steps while real time passes for the xUtils
 * pool threads. The view helpers walk a tree depth first and skip any view that is not VISIBLE,
 * together with its children.
 */
package com.solmedex.ec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.xutils.x;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.utils.JsonUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * Drives the app under Robolectric against the stand-in backend: the main looper's clock and the
 * HTTP threads move on together, and started screens are opened as the system would open them.
 */
public class AppDriver {

    /**
     * A fresh stand-in backend over the seed data (ec.server points the app at it), no user logged
     * in, and a device with its shared storage mounted and the permissions that the app asks for
     * granted. What an earlier test left running ends first: its requests and image loads against
     * its own server (the xUtils stand-in then calls none of them back); and Glide forgets the loads
     * whose answers Robolectric dropped with that test's main looper, which a later load of the
     * same image would wait for for ever.
     */
    public static synchronized Standin start() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) x.task();
        // This polls every 10 ms for at most 10 s of real time; a pool still busy after that is
        // not an error, and the reset goes on anyway.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); ) {
            Thread.sleep(10);
        }
        // Glide's private engine.jobs object and its two maps are reached by reflection, so these
        // field names must match the Glide on the classpath, or field throws and start fails.
        Object jobs = field(field(Glide.get(RuntimeEnvironment.getApplication()), "engine"), "jobs");
        ((Map<?, ?>) field(jobs, "jobs")).clear();
        ((Map<?, ?>) field(jobs, "onlyCacheJobs")).clear();
        // server is null only on the first start in this JVM, because the static field outlives
        // each test.
        if (server != null) {
            server.stop();
        }
        server = Standin.start();
        // This clears a user saved by login in an earlier test, so each test begins logged out.
        UserDaoUtil.delUser();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return server;
    }

    private static Standin server;

    /**
     * getDeclaredField looks only at the runtime class itself, so a field inherited from a
     * superclass is not found and NoSuchFieldException is thrown.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Logs a stand-in user in as LoginActivity does with the login's answer: the user saved with a new
     * token. The answers to what was sent before come in first: a late "-3" would log him out.
     */
    public static LoginResp login(String userName) throws Exception {
        settle();
        JsonObject user = server.store.get("users", "userName", userName);
        // The deep copy lets the password be removed from the answer without changing the user
        // held in the store.
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        // The token comes from the same store the server checks, so later requests carrying it are
        // accepted.
        answer.addProperty("accessToken", server.store.issueToken(user));
        LoginResp saved = JsonUtil.jsonToBean(answer.toString(), LoginResp.class);
        UserDaoUtil.saveUser(saved);
        return saved;
    }

    /** Puts num of a good (its spec standardId) of shop 1 into the first user's cart. */
    public static void addCartLine(int goodsId, int standardId, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("userId", 1);
        line.addProperty("shopId", 1);
        line.addProperty("goodsId", goodsId);
        line.addProperty("standardId", standardId);
        line.addProperty("goodsNum", num);
        server.store.add("cartLines", "id", line);
    }

    /** Lets the main looper's clock run in steps of 50 ms until the condition holds. */
    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // With millis 100, steps run at waited 0 and 50, and then more for as long as the wall
        // clock is short of end.
        long end = System.currentTimeMillis() + millis;
        // the clock of the main looper moves 50 ms a step; HTTP threads need real time, so a busy
        // machine gets at least millis of that too
        for (long waited = 0; waited < millis || System.currentTimeMillis() < end; waited += 50) {
            // The condition is checked only after a step, so even one already true costs 50 ms of
            // looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // The sleep gives the HTTP threads real time between clock steps.
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in " + millis + " ms");
    }

    /** Lets the app's requests finish and their answers be handled, and the requests that those start. */
    public static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) x.task();
        // Handling an answer on the main thread may start new requests, so each round drains the
        // pool and then runs the main-looper tasks that are already due; chains deeper than five
        // rounds may still be running afterwards.
        for (int round = 0; round < 5; round++) {
            waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty(), 10000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next screen that the app starts and opens it. */
    public static Activity next(long millis) throws Exception {
        // A one-element array lets the lambda hand its result out, since a lambda cannot assign a
        // local variable.
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each call takes an intent off the queue, so an intent with no component is dropped
            // and the wait moves on to the next one.
            return started[0] != null && started[0].getComponent() != null;
        }, millis);
        Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and can be read at once.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Waits for the next screen that the app starts and gives its intent, not opened. */
    public static Intent started(long millis) throws Exception {
        Intent[] next = new Intent[1];
        // Unlike next, any intent counts here, including one with no component.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Waits until the latest toast shows text. */
    public static void toast(String text) throws Exception {
        // Only the latest toast is compared at each 50 ms step, so a toast replaced by another
        // within one step is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The text of the TextView id of a screen. */
    public static String text(Activity screen, int id) {
        // The id must name a TextView or a subclass such as EditText or Button; otherwise the cast
        // throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id under view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types text into the field id of a screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The first shown view whose text is text, or null. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Leaf views skip the loop because of the instanceof test, and children are searched in
        // index order, so the first match depth first wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list (the list's direct child) that shows text. */
    public static View row(View list, String text) {
        View view = withText(list, text);
        // This climbs parents until reaching the direct child of list; the text must be shown
        // somewhere below list, or view is null and this throws.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts that a screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only text actually shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
