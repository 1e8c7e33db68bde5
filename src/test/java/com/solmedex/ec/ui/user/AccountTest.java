/*
 * Exercises the account flows of the app under Robolectric against a Standin server started fresh
 * before each test, going in through the main screen's fourth tab button. loginScreen and settings
 * each build a MainActivity and keep its controller in the main field, which later steps such as
 * pause and resume or newIntent reuse. Screens are driven with tap, which clears the toast shadow
 * before each click, and type, and the next screen is taken from AppDriver.next. Results are
 * checked in the server's store (users, codes, thirdUsers, bindInfos) and in UserDaoUtil's
 * logged-in user; SMS and picture codes are read back from the store by key.
 */
package com.solmedex.ec.ui.user;

import static com.solmedex.ec.AppDriver.text;
import static com.solmedex.ec.AppDriver.toast;
import static com.solmedex.ec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.TestProvider;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.im.NotificationActivity;
import com.solmedex.ec.utils.DeviceNoUtil;
import com.solmedex.ec.utils.PreferencesUtils;
import com.solmedex.ec.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * Logging in (phone and password, WeChat), registering, the forgotten and changed login
 * password, the security password and its questions, the profile, my QR code, the notification
 * switches, the About page and logging out, from the account tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Replaced at the start of each test by AppDriver.start, so no store state passes between
     * tests.
     */
    private Standin server;
    /**
     * The MainActivity controller from the last loginScreen or settings call; tests that pause,
     * resume or send a new intent to the main screen need it, so those tests must call one of them
     * first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
        // Clears toasts left from before this test so that the first getTextOfLatestToast sees
        // only this test's toasts.
        ShadowToast.reset();
    }

    @Test
    public void logsInWithPhoneAndPasswordAndChangesAPasswordThatMustChange() throws Exception {
        // isEditPassword "1" makes a successful login lead on to ChangePasswordActivity.
        user("13800000001").addProperty("isEditPassword", "1");
        Activity login = loginScreen();

        tap(login, R.id.login_btn);
        // The empty phone is refused on the screen, before any request goes out.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_password_et, "87654321");
        tap(login, R.id.login_btn);
        toast("用户名或密码错误");

        type(login, R.id.login_password_et, "12345678");
        tap(login, R.id.login_btn);
        // The login screen finishes once the server accepts the password; the nickname then comes
        // from the user saved in UserDaoUtil.
        AppDriver.waitFor(login::isFinishing, 5000);
        assertEquals("小王", UserDaoUtil.getUser().getNickname());
        Activity change = AppDriver.next(5000);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        // back keeps the change open and asks for it
        change.onBackPressed();
        assertFalse(change.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the JPush stand-in sets the alias, which the app binds to the user
        AppDriver.waitFor(() -> server.store.get("bindInfos", "userId", 1) != null, 5000);
        // The alias the app keeps under the key "P_JPush_Alias_Key" plus the phone must match the
        // clientid bound for user 1.
        assertEquals(PreferencesUtils.getString(login, "P_JPush_Alias_Key13800000001"),
                server.store.get("bindInfos", "userId", 1).get("clientid").getAsString());
        // the next start of the main screen registers the chat user
        Robolectric.buildActivity(MainActivity.class).setup();
        // The token preference reaching "1" marks the chat user as registered.
        AppDriver.waitFor(() -> "1".equals(PreferencesUtils.getString(login, "P_IM_key_token")), 5000);
    }

    @Test
    public void logsInWithWeChatBindsAnAccountOrRegisters() throws Exception {
        Activity login = loginScreen();
        // With the WeChat test answer at its cancel default, the tap goes to the WeChat entry
        // screen and comes back with the cancel toast.
        tap(login, R.id.wechat_rl);
        AppDriver.next(5000);
        assertEquals(login.getString(R.string.wx_login_cancel), ShadowToast.getTextOfLatestToast());

        // The WeChat entry screen now answers ERR_OK with code "wx-code-1"; the finally block sets
        // it back to a cancel.
        WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        try {
            Activity bind = weChatLogin();
            // dialog_over leaves the dialog for the bind form, where an existing account's phone
            // and password bind the WeChat code to it.
            tap(dialogOf(bind), R.id.dialog_over);
            type(bind, R.id.login_phone_et, "13800000001");
            type(bind, R.id.login_password_et, "12345678");
            tap(bind, R.id.login_btn);
            toast("第三方账号绑定成功");
            // The binding is stored under "WX_" plus the WeChat code and points to user 1.
            assertEquals(1, server.store.get("thirdUsers", "key", "WX_wx-code-1").get("userId").getAsInt());

            // the bound code logs in
            UserDaoUtil.delUser();
            Activity again = loginScreen();
            // the logged-out main screen's answers ("-3", which logs out) come in before the login
            AppDriver.settle();
            tap(again, R.id.wechat_rl);
            AppDriver.next(5000);
            toast("登录成功");
            assertEquals("13800000001", UserDaoUtil.getUser().getUserName());

            // a code bound to an account that is gone: the server's message, and nobody logged in
            UserDaoUtil.delUser();
            // User 99 is not in the seeded users, so the binding points to no account.
            server.store.get("thirdUsers", "key", "WX_wx-code-1").addProperty("userId", 99);
            Activity gone = loginScreen();
            AppDriver.settle();
            tap(gone, R.id.wechat_rl);
            AppDriver.next(5000);
            toast("该微信绑定的账号不存在");
            assertNull(UserDaoUtil.getUser());

            // an unbound code can register a new user
            UserDaoUtil.delUser();
            // A code with no thirdUsers record leads to the bind-or-register dialog again.
            WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_OK, "wx-code-2");
            Activity register = weChatLogin();
            tap(dialogOf(register), R.id.dialog_yes);
            Activity registerScreen = AppDriver.next(5000);
            assertEquals(RegisterActivity.class, registerScreen.getClass());
            // Registration through WeChat passes type "2" and the "WX_"-prefixed key on to
            // RegisterActivity.
            assertEquals("2", registerScreen.getIntent().getStringExtra("type"));
            assertEquals("WX_wx-code-2", registerScreen.getIntent().getStringExtra("key"));
        } finally {
            WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        }
    }

    @Test
    public void registersWithAnSmsCodeAndOpensTheAgreement() throws Exception {
        Activity login = loginScreen();
        tap(login.getWindow().getDecorView(), "注册");
        Activity register = AppDriver.next(5000);
        assertEquals(RegisterActivity.class, register.getClass());

        type(register, R.id.register_phone_et, "13800000002");
        tap(register, R.id.btn_verify_code);
        // 13800000002 is a seeded user, so the code request is refused before a fresh number gets
        // one.
        toast("该手机号已注册");
        type(register, R.id.register_phone_et, "13900000003");
        tap(register, R.id.btn_verify_code);
        toast("发送成功");
        // The button counting down to "58秒后重发" shows that the resend timer started after the code
        // was sent.
        AppDriver.waitFor(() -> text(register, R.id.btn_verify_code).equals("58秒后重发"), 5000);

        // the agreement is downloaded, then its screen shows it with the page counter
        tap(register, R.id.nsb_agreement);
        Activity agreement = AppDriver.next(5000);
        assertEquals(PdfViewActivity.class, agreement.getClass());
        assertTrue(AppDriver.texts(agreement.getWindow().getDecorView()).containsAll(Arrays.asList("用户服务协议", "1/1")));
        // The agreement file is downloaded to temp/UserProtocol.pdf under external storage; a PDF
        // file starts with the bytes "%PDF-".
        File pdf = new File(Environment.getExternalStorageDirectory() + "/temp", "UserProtocol.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF-"));

        type(register, R.id.register_password_et, "abc12345");
        type(register, R.id.register_password_et_repeat, "abc12345");
        tap(register, R.id.register_btn);
        // Matching passwords still need the SMS code, which the server keeps under "reg:" plus the
        // phone.
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.verify_code, code("reg:13900000003"));
        tap(register, R.id.register_btn);
        toast("注册成功");
        assertEquals(MainActivity.class, AppDriver.next(5000).getClass());
        assertEquals("13900000003", UserDaoUtil.getUser().getUserName());
        // The server stores the password just as it was typed.
        assertEquals("abc12345", user("13900000003").get("password").getAsString());
    }

    @Test
    public void resetsAForgottenLoginPassword() throws Exception {
        Activity login = loginScreen();
        tap(login, R.id.login_forget_button);
        Activity forget = AppDriver.next(5000);
        // The picture code is kept per device, under "pic:" plus the device's pseudo ID.
        String picture = "pic:" + DeviceNoUtil.getUniquePsuedoID();
        // Waits for both the stored code and the image, since the code is read back from the store
        // once the picture shows.
        AppDriver.waitFor(() -> server.store.get("codes", "key", picture) != null
                && ((ImageView) forget.findViewById(R.id.img_vcode)).getDrawable() != null, 5000);

        type(forget, R.id.forget_phone, "13800000001");
        tap(forget, R.id.next_btn);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.input_vcode, code(picture));
        tap(forget, R.id.next_btn);
        Activity verify = AppDriver.next(5000);
        assertEquals(VerificationActivity.class, verify.getClass());

        // Picks a code sure to be wrong: "000000" unless the real code is "000000", then "111111".
        type(verify, R.id.verification_et, "000000".equals(code("forget:13800000001")) ? "111111" : "000000");
        tap(verify, R.id.submit_btn);
        toast("短信验证码错误");
        type(verify, R.id.verification_et, code("forget:13800000001"));
        tap(verify, R.id.submit_btn);
        Activity change = AppDriver.next(5000);
        // The screen reached from the SMS check takes the new password twice, in the fields named
        // old and new.
        type(change, R.id.change_old_password_et, "newpass88");
        type(change, R.id.change_new_password_et, "newpass88");
        tap(change, R.id.change_sure_btn);
        toast("密码修改成功");

        // the old password fails, the new one logs in
        Activity again = AppDriver.next(5000);
        type(again, R.id.login_phone_et, "13800000001");
        type(again, R.id.login_password_et, "12345678");
        tap(again, R.id.login_btn);
        toast("用户名或密码错误");
        type(again, R.id.login_password_et, "newpass88");
        tap(again, R.id.login_btn);
        AppDriver.waitFor(again::isFinishing, 5000);
        assertEquals("13800000001", UserDaoUtil.getUser().getUserName());
    }

    @Test
    public void changesTheLoginPasswordAndLogsOut() throws Exception {
        Activity change = open(settings("13800000001"), R.id.login_password_set);
        tap(change, R.id.change_sure_btn);
        // The empty old password is refused on the screen.
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_old_password_et, "11112222");
        type(change, R.id.change_new_password_et, "abcd1234");
        type(change, R.id.change_new_password_et_sure, "abcd1234");
        tap(change, R.id.change_sure_btn);
        // Old and new passwords are both filled in, so this refusal comes from the server's check
        // of the old one.
        toast("原密码错误");

        type(change, R.id.change_old_password_et, "12345678");
        tap(change, R.id.change_sure_btn);
        toast("修改成功");
        // A changed login password logs the user out locally and sends them to the login screen.
        assertNull(UserDaoUtil.getUser());
        assertEquals("abcd1234", user("13800000001").get("password").getAsString());
        assertEquals(LoginActivity.class, AppDriver.next(5000).getClass());
    }

    @Test
    public void setsTheSecurityPasswordAndQuestions() throws Exception {
        Activity settings = settings("13800000001");
        Activity set = open(settings, R.id.pay_password_set);
        assertEquals(SetPayPasswordActivity.class, set.getClass());
        type(set, R.id.set_new_password_et, "246810");
        type(set, R.id.set_sure_password_et, "246811");
        tap(set, R.id.set_sure_btn);
        // A confirmation that does not match is refused with a toast before anything is sent.
        assertEquals("密码设置错误", ShadowToast.getTextOfLatestToast());
        type(set, R.id.set_sure_password_et, "246810");
        tap(set, R.id.set_sure_btn);

        // After the password, the screen for the three security questions opens.
        Activity questions = AppDriver.next(5000);
        tap(questions, R.id.btn_sure);
        assertEquals("密保问题和答案填写不完整", ShadowToast.getTextOfLatestToast());
        int[] ids = {R.id.tv_question01, R.id.tv_answer01, R.id.tv_question02, R.id.tv_answer02,
                R.id.tv_question03, R.id.tv_answer03};
        // Even indexes are the question fields and odd ones the answers, so the answers are "答案1",
        // "答案3" and "答案5".
        for (int i = 0; i < ids.length; i++) {
            type(questions, ids[i], (i % 2 == 0 ? "问题" : "答案") + i);
        }
        tap(questions, R.id.btn_sure);
        toast("成功设置安全密码");
        AppDriver.waitFor(questions::isFinishing, 5000);
        JsonObject buyer = user("13800000001");
        assertEquals("246810", buyer.get("securityPassword").getAsString());
        // The third question's answer, at index 2, is "答案5" from the loop above.
        assertEquals("答案5", buyer.getAsJsonArray("questions").get(2).getAsJsonObject().get("answer").getAsString());
        // the settings now change the password that is set
        Activity change = open(settings, R.id.pay_password_set);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        assertEquals(View.VISIBLE, change.findViewById(R.id.change_old_password_et_pay).getVisibility());
    }

    @Test
    public void changesTheSecurityPassword() throws Exception {
        Activity change = open(settings("13800000002"), R.id.pay_password_set);
        type(change, R.id.change_old_password_et_pay, "000000");
        type(change, R.id.change_new_password_et_pay, "112233");
        tap(change, R.id.change_sure_btn);
        // Old and new filled in but no confirmation is refused on the screen.
        assertEquals("确认新密码不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.change_new_password_et__sure_pay, "112233");
        tap(change, R.id.change_sure_btn);
        // 000000 is not user 2's current security password; 135790 is, as the next tap shows.
        toast("原安全密码错误");
        type(change, R.id.change_old_password_et_pay, "135790");
        tap(change, R.id.change_sure_btn);
        toast("修改成功");
        assertEquals("112233", user("13800000002").get("securityPassword").getAsString());
    }

    @Test
    public void resetsAForgottenSecurityPasswordByTheQuestions() throws Exception {
        Activity check = open(settings("13800000002"), R.id.forget_pay_password_set);
        // The questions are loaded from the server; the first question appearing marks them as
        // loaded.
        AppDriver.waitFor(() -> text(check, R.id.tv_question01).equals("我的出生地是？"), 5000);
        tap(check, R.id.btn_sure);
        assertEquals("密保问题的答案填写不完整", ShadowToast.getTextOfLatestToast());
        type(check, R.id.tv_answer01, "北京");
        type(check, R.id.tv_answer02, "张兰");
        type(check, R.id.tv_answer03, "海淀小学");
        tap(check, R.id.btn_sure);
        // Two answers are right and the third is not, so the whole check fails.
        toast("密保答案错误");
        type(check, R.id.tv_answer03, "建外小学");
        tap(check, R.id.btn_sure);
        toast("密保问题验证通过！");

        Activity modify = AppDriver.next(5000);
        tap(modify, R.id.send_tv);
        toast("发送成功");
        type(modify, R.id.real_name_content, "李老板");
        type(modify, R.id.id_number_content, "110105198001010011");
        type(modify, R.id.safe_password_content, "864200");
        type(modify, R.id.confirm_password_content, "864200");
        tap(modify, R.id.submit_btn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // The SMS code for this reset is kept under "fspw:" plus the phone.
        type(modify, R.id.secure_pswd_content, code("fspw:13800000002"));
        tap(modify, R.id.submit_btn);
        toast("密码修改成功");
        assertEquals("864200", user("13800000002").get("securityPassword").getAsString());
    }

    @Test
    public void changesHeadImageNicknameAndEmail() throws Exception {
        Activity settings = settings("13800000001");
        // the head image from the stand-in takes the placeholder's place
        ImageView head = settings.findViewById(R.id.user_head_img);
        // Polls until a drawable that does not come from the placeholder resource is shown, which
        // means the downloaded head image has replaced it.
        AppDriver.waitFor(() -> head.getDrawable() != null
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.icon_user_default, 10000);
        // a picture picked from the gallery, then cropped into the head image file; Robolectric can't
        // decode the screen's preview of it from the app's file provider, so that provider opens nothing
        Robolectric.buildContentProvider(NoFiles.class).create("com.solmedex.ec.fileprovider");
        tap(settings, R.id.set_user_head_img);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sel_photo).performClick();
        ShadowActivity shadow = shadowOf(settings);
        // First the gallery's answer, a picked image's URI, then the crop screen's answer with no
        // data.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        // The 40 by 40 JPEG stands for the crop's output file and must exist before the crop
        // result is delivered.
        try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/temp.jpg")) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clears earlier toasts so the next check sees only the toast from the upload.
        ShadowToast.reset();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        toast("成功修改头像");
        // The server gives the uploaded head image a URL that starts with that prefix.
        assertTrue(user("13800000001").get("headImg").getAsString().startsWith("http://img.shop.example/img/head1_"));

        Activity nickname = open(settings, R.id.set_user_nickname);
        type(nickname, R.id.edit_text, "小王王");
        tap(nickname.getWindow().getDecorView(), "保存");
        toast("用户信息修改成功");
        Activity email = open(settings, R.id.set_user_email);
        // Clearing the email and saving is refused on the screen.
        type(email, R.id.edit_text, "");
        tap(email.getWindow().getDecorView(), "保存");
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        type(email, R.id.edit_text, "wang2@mail.example");
        tap(email.getWindow().getDecorView(), "保存");
        toast("用户信息修改成功");
        assertEquals("小王王", user("13800000001").get("nickname").getAsString());
        assertEquals("wang2@mail.example", user("13800000001").get("email").getAsString());

        // the account tab shows the new nickname
        main.pause().resume();
        AppDriver.waitFor(() -> AppDriver.texts(main.get().findViewById(R.id.vp)).contains("小王王"), 5000);
    }

    @Test
    public void showsMyQrCodeFromTheShareCode() throws Exception {
        Activity qr = open(settings("13800000001"), R.id.user_qrcode);
        // The shop name comes from the server; its arrival marks the page as loaded.
        AppDriver.waitFor(() -> text(qr, R.id.shop_name).equals("小王"), 5000);
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcode)).getDrawable());
        // The generated QR image is cached as "qr_" plus the hex of the share code's
        // String.hashCode.
        assertTrue(new File(qr.getCacheDir(), "qr_" + Integer.toHexString("IM_WANG0001".hashCode()) + ".png").exists());
    }

    @Test
    public void keepsTheNotificationSwitches() throws Exception {
        Activity settings = settings("13800000001");
        tap(settings, R.id.message_set);
        ActivityController<NotificationActivity> notification = Robolectric.buildActivity(NotificationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        CompoundButton sound = notification.get().findViewById(R.id.notification_checked2);
        sound.performClick();
        // Recreating the activity checks that the sound switch comes back checked.
        notification.recreate();

        CompoundButton all = notification.get().findViewById(R.id.notification_checked1);
        assertTrue(((CompoundButton) notification.get().findViewById(R.id.notification_checked2)).isChecked());
        all.performClick();
        // all notifications on: sound and vibration stay as they are
        assertFalse(notification.get().findViewById(R.id.notification_checked3).isClickable());
    }

    @Test
    public void showsTheAboutPage() throws Exception {
        Activity about = open(settings("13800000001"), R.id.about_nsb);
        assertEquals(WebHtmlActivity.class, about.getClass());
        assertTrue(AppDriver.texts(about.getWindow().getDecorView()).contains("关于EC商城"));
        WebView web = about.findViewById(R.id.webView);
        // The About page's WebView must have loaded this URL.
        assertEquals("http://about.example/s/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logsOutToTheHomeTab() throws Exception {
        Activity settings = settings("13800000001");
        tap(settings, R.id.logout);
        // Logging out removes the local user at once and starts MainActivity.
        assertNull(UserDaoUtil.getUser());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The start intent goes to the existing main screen, which must show the first tab.
        main.newIntent(home);
        ViewPager tabs = main.get().findViewById(R.id.vp);
        assertEquals(0, tabs.getCurrentItem());

        ViewGroup bar = main.get().findViewById(R.id.main_tab_buts);
        // The third and fourth tab buttons need a login, so each opens LoginActivity and the pager
        // stays on tab 0.
        bar.getChildAt(2).performClick();
        assertEquals(LoginActivity.class, AppDriver.next(5000).getClass());
        bar.getChildAt(3).performClick();
        assertEquals(LoginActivity.class, AppDriver.next(5000).getClass());
        assertEquals(0, tabs.getCurrentItem());
    }

    /** A content provider that has no files. */
    public static class NoFiles extends TestProvider {
        /**
         * The app's file provider is replaced by this one, so the screen's preview of the cropped
         * head image gets FileNotFoundException for any URI.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            throw new FileNotFoundException(uri.toString());
        }
    }

    /** The main screen, logged out, and the account tab's login gate. */
    private Activity loginScreen() throws Exception {
        // The fourth tab button needs a login, so with nobody logged in it opens LoginActivity.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        Activity login = AppDriver.next(5000);
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** The user logged in, the account tab, then 账户设置. */
    private Activity settings(String userName) throws Exception {
        // The user is logged in before the main screen is built, so the fourth tab button shows
        // the account tab instead of the login screen.
        AppDriver.login(userName);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        return open(main.get(), R.id.rl_account);
    }

    /** The WeChat stand-in's answer through WXEntryActivity to the login screen that it starts. */
    private Activity weChatLogin() throws Exception {
        Activity login = loginScreen();
        tap(login, R.id.wechat_rl);
        // The tap goes through WXEntryActivity, which takes the WeChat answer; the screen it
        // starts next is returned.
        assertEquals(WXEntryActivity.class, AppDriver.next(5000).getClass());
        return AppDriver.next(5000);
    }

    private static View dialogOf(Activity login) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the latest dialog is the one offering to bind an existing user, then returns
        // its view for tapping.
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("绑定已有用户"));
        return dialog.getWindow().getDecorView();
    }

    private JsonObject user(String userName) {
        return server.store.get("users", "userName", userName);
    }

    /** The SMS or picture code that the stand-in keeps, as the user reads it. */
    private String code(String key) {
        // The store keeps each code as a record keyed by a prefix and a phone or device ID, such
        // as "reg:" or "pic:".
        return server.store.get("codes", "key", key).get("code").getAsString();
    }

    private static Activity open(Activity from, int id) throws Exception {
        tap(from, id);
        // Waits up to five seconds for the activity that the tap starts.
        return AppDriver.next(5000);
    }

    private static void tap(Activity screen, int id) {
        tap(screen.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        // Clears toasts first so that a check after the tap reads only the toast the tap caused.
        ShadowToast.reset();
        root.findViewById(id).performClick();
    }

    private static void tap(View root, String text) {
        ShadowToast.reset();
        // Finds the view showing this exact text under root and clicks it, after clearing toasts.
        AppDriver.withText(root, text).performClick();
    }
}
