/*
 * Answers questions about the user stored in UserDaoUtil: merchant, poverty-support, VIP, staff,
 * payment password and shop ownership. Each of these checks returns false when no user is stored.
 * It also runs user-driven requests: opening a private chat with a merchant, binding a third-party
 * account and reading a phone number from a picked contact. callMantel chains a login gate, an IM
 * start-talk request, an IM user lookup and finally RongIM's private chat, and each step runs only
 * if the one before it succeeded.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.im.IMStartTalkReq;
import com.solmedex.ec.http.req.wechat.BindThirdUserReq;
import com.solmedex.ec.http.resp.im.IMStartTalkResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.wechat.BindThirdUserResp;
import com.solmedex.ec.im.RongCloudEvent;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.utils.support.StringUtils;

import io.rong.imkit.RongIM;

public class UserUtils {

    /**
     * isUserForShoper compares getUserOneType with the merchant code "2".
     */
    private static final String User_One_Type_User = "1";
    private static final String User_One_Type_User_Shoper = "2";
    private static final String User_One_Type_User_Admin = "3";

    /**
     * Compared with getUserTwoType: "23" and "24" are the codes isUserForPovertyShoper accepts,
     * and "11" is the one isUserForPovertyUser accepts.
     */
    private static final String User_Two_Type_Shoper_Main = "21";
    private static final String User_Two_Type_Shoper_Com = "22";
    private static final String User_Two_Type_Shoper_Main_Penury = "23";
    private static final String User_Two_Type_Shoper_Com_Penury = "24";

    private static final String User_Two_Type_User_General = "10";
    private static final String User_Two_Type_User_Penury = "11";

    /**
     * 判断是否商家身份
     *
     * @return
     */
    public static boolean isUserForShoper() {
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo == null) {
            return false;
        }
        // The constant is the receiver of equals, so a null type simply gives false.
        if (User_One_Type_User_Shoper.equals(userInfo.getUserOneType())) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否扶贫商家身份
     *
     * @return
     */
    public static boolean isUserForPovertyShoper() {
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo == null) {
            return false;
        }

        if (User_Two_Type_Shoper_Com_Penury.equals(userInfo.getUserTwoType())) {
            return true;
        }

        if (User_Two_Type_Shoper_Main_Penury.equals(userInfo.getUserTwoType())) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否扶贫身份
     *
     * @return
     */
    public static boolean isUserForPovertyUser() {
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo == null) {
            return false;
        }
        if (User_Two_Type_User_Penury.equals(userInfo.getUserTwoType())) {
            return true;
        }
        return false;
    }

    /**
     * 会员
     *
     * @return
     */
    public static boolean isVip() {
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo == null || userInfo.getUserlevel() == null) {
            return false;
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric level. The parsed code is
        // mapped through StaticUtils.UserLevel and compared by identity with VIP.
        StaticUtils.UserLevel userLevel = StaticUtils.UserLevel.getUserLevelByCode(Integer.parseInt(userInfo.getUserlevel()));

        return (StaticUtils.UserLevel.VIP == userLevel);
    }

    /**
     * 员工
     *
     * @return
     */
    public static boolean isStaff() {
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo == null || userInfo.getIsemployee() == null) {
            return false;
        }
        // The flag is parsed the same way, so a non-numeric value throws. Only a mapping to
        // EmployeeType.STAFF returns true.
        StaticUtils.EmployeeType employeeType = StaticUtils.EmployeeType.getEmployeeTypeByCode(Integer.parseInt(userInfo.getIsemployee()));

        return (StaticUtils.EmployeeType.STAFF == employeeType);
    }

    /**
     * 判断是否拥有该门店
     *
     * @return
     */
    public static boolean isOwnerShop(int shopId) {
        LoginResp userInfo = UserDaoUtil.getUser();
        if (userInfo == null) {
            return false;
        }

        return (userInfo.getShopId() == shopId);
    }

    /**
     * @return 判断是否出于登陆状态
     */
    public static boolean isLogin(Context context) {
        // The context is not used here; the answer depends only on whether a user is stored.
        return (UserDaoUtil.getUser() != null);
    }

    /**
     * 判断是否已登录:
     * 已登录: return true
     * 未登录: 提示并跳转登录, return false
     *
     * @param context
     * @return
     */
    public static boolean isNeedLoginFrist(Context context) {
        // Unlike UserUtil.isLogin, this shows its toast through ToastUtils and passes true to
        // LoginActivity.startActivity.
        if (!isLogin(context)) {
            ToastUtils.show(context, "请先登录2");
            LoginActivity.startActivity(context, true);
            return false;
        }

        return true;
    }

    /**
     * 发起与商家的私聊
     *
     * @param context
     * @param shoperId
     * @param name
     */
    public static void callMantel(final Context context, final int shoperId, final String name) {
        // A null name stops the call. An empty name is allowed and is later shown as the default
        // title "聊天".
        if (context == null || name == null) {
            return;
        }

        if (isNeedLoginFrist(context)) {
            try {
                BaseFragmentActivity baseActivity = (BaseFragmentActivity) context;
            } catch (Exception e) {
                try {
                    BaseActivity baseActivity = (BaseActivity) context;
                } catch (Exception e1) {
                }
            }

            // The merchant id is sent as the friend id, with group id 0.
            IMStartTalkReq imReq = new IMStartTalkReq();
            imReq.setFriendid(shoperId);
            imReq.setGroupid(0);
            HttpUtil.postByUser(imReq, new HttpBaseCallback<IMStartTalkResp>() {
                @Override
                public void onSuccess(IMStartTalkResp result) {
                    if (HttpErrorUtil.processHttpError(context, result)) {
                        // The friend id is recorded in RongCloudEvent before the IM user is
                        // fetched. The chat opens only inside the callback, when getIMUser2RunHttp
                        // invokes it.
                        RongCloudEvent.setFriendId(shoperId);
                        IMDaoUtil.getIMUser2RunHttp(shoperId, new IMDaoUtil.IMCallback() {
                            @Override
                            public void callback() {
                                String showName = StringUtils.isEmpty(name) ? "聊天" : name;
                                RongIM.getInstance().startPrivateChat(context, String.valueOf(shoperId), showName);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Request failures only log and show a toast; no chat is opened.
                    LogUtils.I(LogUtils.Log_Tag, "+++++HttpBaseCallback:onError " + ex.toString());
                    ToastUtils.show(context, "网络异常，请检查网络或稍后再试");
                }

                @Override
                public void onFinished() {
                }
            });
        }

    }


    /**
     * 是否设置支付密码
     *
     * @return
     */
    public static boolean IsSetPassWord() {
        LoginResp userInfo = UserDaoUtil.getUser();
        // Returns true only when a user is stored and its security-password flag equals "1".
        return userInfo != null && userInfo.getIsSecurityPwd().equals("1");


    }

    /**
     * 绑定登陆
     */
    public static void bindThirdUser(final Context context, String cacheKey, String thirdType) {
        // A null or empty cache key, or a null type, sends nothing.
        if (cacheKey == null || cacheKey.isEmpty() || thirdType == null) {
            return;
        }
        LogUtils.I("TAG", "cacheKey" + cacheKey);
        BindThirdUserReq bindThirdUserReq = new BindThirdUserReq();
        bindThirdUserReq.setKey(cacheKey);
        LogUtils.I("TAG", "thirdType" + thirdType);
        // Only "1", "2" and "3" set the request type. Any other value leaves the type unset, and
        // the request is still sent.
        switch (thirdType) {
            case "1":
                bindThirdUserReq.setType("1");
                break;

            case "3":
                bindThirdUserReq.setType("3");
                break;

            case "2":
                bindThirdUserReq.setType("2");
                break;
        }

        HttpUtil.postByUser(bindThirdUserReq, new HttpBaseCallback<BindThirdUserResp>() {
            @Override
            public void onSuccess(BindThirdUserResp result) {
                if (HttpErrorUtil.processHttpError(context, result)) {
                    ToastUtils.show(context, "第三方账号绑定成功");
                    LogUtils.I("TAG", "第三方账号绑定成功");
                }

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Resolves a picked contact URI to a phone number in two queries: the contact row gives the
     * id, and then that contact's data rows are scanned. When several phone rows exist, the last
     * one read wins. If there is no phone row, the result is an empty string.
     */
    public static String getPhoneNumber(Context context, Uri contactData) {
        LogUtils.I(LogUtils.Log_Tag,"uri = " + contactData);

        if (contactData == null) {
            return "";
        }

        String number = "";

        Cursor cursor = null;
        // The first query reads only the first row. An empty cursor is closed and an empty number
        // is returned.
        cursor = context.getContentResolver().query(contactData, null, null, null, null);
        if (cursor == null) {
            return number;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return number;
        }
        String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
        cursor.close();
        LogUtils.I(LogUtils.Log_Tag,"name = " + name);

        // The data URI is built from the id read by the first query, so it addresses only that
        // contact's rows.
        Uri uri = Uri.parse("content://com.android.contacts/contacts/" + id + "/data");
        Cursor dataCursor = context.getContentResolver().query(uri, new String[]{ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE}, null, null, null);
        StringBuilder sb = new StringBuilder();
        sb.append("id=" + id);
        if (dataCursor != null) {
            while (dataCursor.moveToNext()) {
                String data = dataCursor.getString(0); // 手机号 or 邮箱
                String type = dataCursor.getString(1); // 数据类型  姓名 or 邮箱

                // Name and email rows only feed the log line built in sb. Only phone rows set the
                // returned number.
                if ("vnd.android.cursor.item/name".equals(type)) {
                    sb.append(", name=" + data);
                } else if ("vnd.android.cursor.item/phone_v2".equals(type)) {
                    sb.append(", phone=" + data);

                    number = data;
                } else if ("vnd.android.cursor.item/email_v2".equals(type)) {
                    sb.append(", email=" + data);
                }
            }
            dataCursor.close();
        }
        LogUtils.I(LogUtils.Log_Tag,sb.toString());

        return number;
    }
}
