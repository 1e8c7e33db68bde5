/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of account and security, each on the exact path of its request class, answering the field names of its
   response class from the store's collections. SMS and picture codes are made when asked and kept in the collection
   codes ({key: "<kind>:<phone or device>", code}); the user reads them there as from the phone. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import static standin.Routes.with;
import static standin.RoutesCommon.empty;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesAccount {

    private static final Random RANDOM = new Random();

    private RoutesAccount() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // the push alias of the logged-in user: UserBindInfoReq (channel, clientid), one row of bindInfos per user
        s.userRoute("/uc/user/bindInfo/app", c -> {
            JsonObject bind = new JsonObject();
            bind.add("userId", c.user.get("userId"));
            bind.addProperty("channel", c.str("channel"));
            bind.addProperty("clientid", c.str("clientid"));
            db.delete("bindInfos", "userId", c.user.get("userId").getAsInt());
            db.add("bindInfos", "id", bind);
            return new JsonObject();
        });

        // WeChat login: ThirdWXLoginReq (the authorised code) -> LoginResp of the bound user (refused when that
        // user is gone); an unbound code is answered "119" with the key that BindThirdUserReq binds (rows of
        // thirdUsers: key, code, userId)
        s.route("/uc/third/wxLogin/app", c -> {
            String key = "WX_" + c.str("code");
            JsonObject third = db.get("thirdUsers", "key", key);
            if (third != null && third.has("userId")) {
                JsonObject user = db.get("users", "userId", third.get("userId").getAsInt());
                return user == null ? fail("1", "该微信绑定的账号不存在") : login(db, user);
            }
            if (third == null) {
                third = new JsonObject();
                third.addProperty("key", key);
                third.addProperty("code", c.str("code"));
                db.add("thirdUsers", "id", third);
            }
            return fail("119", key);
        });
        // BindThirdUserReq (key, type): binds the third-party account of key to the logged-in user
        s.userRoute("/uc/third/bindUser/app", c -> {
            JsonObject third = db.get("thirdUsers", "key", c.str("key"));
            if (third == null) {
                return fail("1", "第三方账号授权已失效");
            }
            third.addProperty("type", c.str("type"));
            third.add("userId", c.user.get("userId"));
            return new JsonObject();
        });

        // register: RegTwoSendCodeReq (id: the phone) makes the SMS code; SimpleRegOneUserInfoReq (mobile,
        // password, vcode) adds the user -> LoginResp with a new accessToken
        s.route("/uc/reg/twoSendCode/app", c -> {
            if (db.get("users", "userName", c.str("id")) != null) {
                return fail("1", "该手机号已注册");
            }
            keep(db, "reg:" + c.str("id"), digits(6));
            return new JsonObject();
        });
        s.route("/uc/reg/simpleOne/app", c -> {
            String mobile = c.str("mobile");
            if (db.get("users", "userName", mobile) != null) {
                return fail("1", "该手机号已注册");
            }
            if (!matches(db, "reg:" + mobile, c.str("vcode"))) {
                return fail("1", "短信验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userName", mobile);
            user.addProperty("password", c.str("password"));
            user.addProperty("nickname", mobile);
            for (String key : new String[]{"headImg", "email", "shopName"}) {
                user.addProperty(key, "");
            }
            for (String key : new String[]{"userlevel", "userOneType", "userTwoType"}) {
                user.addProperty(key, "1");
            }
            for (String key : new String[]{"isemployee", "isEditPassword", "isSecurityPwd", "isSetSecretQuestion"}) {
                user.addProperty(key, "0");
            }
            user.addProperty("shopId", 0);
            db.add("users", "userId", user);
            user.addProperty("shareCode", "EC" + (100000 + user.get("userId").getAsInt()));
            db.delete("codes", "key", "reg:" + mobile);
            return login(db, user);
        });
        // the user agreement that RegisterActivity downloads (GET) and PdfViewActivity shows
        s.get("/home/statics/UserProtocol.pdf", "application/pdf", query -> pdf("User agreement"));

        // forgotten login password: the picture code of a device (GET, an image of the code kept for deviceNo),
        // ForgetPWSendCodeReq (mobile, vCode: the picture code) makes the SMS code, ForgetPWAuthCodeReq (mobile,
        // vcode) -> ForgetPWAuthCodeResp {key}, ForgetPWEditPWReq (codeKey, mobile, password) sets the password
        s.get("/uc/webVcode/codeimg", "image/png", query -> codeImage(keep(db, "pic:" + param(query, "deviceNo"), digits(4))));
        s.route("/uc/forgetpw/sendCode/app", c -> {
            if (!matches(db, "pic:" + c.str("deviceNo"), c.str("vCode"))) {
                return fail("1", "图片验证码错误");
            }
            if (db.get("users", "userName", c.str("mobile")) == null) {
                return fail("1", "该手机号未注册");
            }
            keep(db, "forget:" + c.str("mobile"), digits(6));
            return new JsonObject();
        });
        s.route("/uc/forgetpw/authCode/app", c -> {
            if (!matches(db, "forget:" + c.str("mobile"), c.str("vcode"))) {
                return fail("1", "短信验证码错误");
            }
            JsonObject out = new JsonObject();
            out.addProperty("key", keep(db, "forgetKey:" + c.str("mobile"), UUID.randomUUID().toString()));
            return out;
        });
        s.route("/uc/forgetpw/editPw/app", c -> {
            if (!matches(db, "forgetKey:" + c.str("mobile"), c.str("codeKey"))) {
                return fail("1", "验证已过期，请重新获取验证码");
            }
            db.get("users", "userName", c.str("mobile")).addProperty("password", c.str("password"));
            db.delete("codes", "key", "forgetKey:" + c.str("mobile"));
            return new JsonObject();
        });

        // EditPasswordReq (oldPw, newPw); a login that asked for the change asks no more
        s.userRoute("/uc/user/editPassword/app", c -> {
            if (!Store.is(c.user, "password", c.str("oldPw"))) {
                return fail("1", "原密码错误");
            }
            c.user.addProperty("password", c.str("newPw"));
            c.user.addProperty("isEditPassword", "0");
            return new JsonObject();
        });

        // SPWSettingReq (securityPwd) and SetSPWQuestionReq (items: [PWQuestion]) of the logged-in user
        s.userRoute("/uc/spw/setting/app", c -> {
            if (empty(c.str("securityPwd"))) {
                return fail("1", "安全密码不能为空");
            }
            c.user.addProperty("securityPassword", c.str("securityPwd"));
            c.user.addProperty("isSecurityPwd", "1");
            return new JsonObject();
        });
        s.userRoute("/uc/user/setSpwQuestion/app", c -> {
            c.user.add("questions", c.form.get("items").getAsJsonArray());
            c.user.addProperty("isSetSecretQuestion", "1");
            return new JsonObject();
        });

        // SPWEditReq (oldSecurityPwd, nowSecurityPwd)
        s.userRoute("/uc/spw/edit/app", c -> {
            if (!Store.is(c.user, "securityPassword", c.str("oldSecurityPwd"))) {
                return fail("1", "原安全密码错误");
            }
            c.user.addProperty("securityPassword", c.str("nowSecurityPwd"));
            return new JsonObject();
        });

        // forgotten security password: QuerySPWQuestionReq -> {data: [PWQuestion]} without the answers;
        // CheckSPWQuestionReq (items with answers) -> {result: a key}; FSPWSendCodeReq makes the SMS code of the
        // user's phone; UpdateSPWReq (password, vcode, secretQuestionKey) sets the security password
        s.userRoute("/uc/user/querySpwQuestion/app", c -> {
            JsonArray questions = new JsonArray();
            for (JsonElement q : questions(c.user)) {
                questions.add(with("question", q.getAsJsonObject().get("question")));
            }
            return data(questions);
        });
        s.userRoute("/uc/user/checkSpwQuestion/app", c -> {
            JsonArray asked = c.form.get("items").getAsJsonArray();
            if (questions(c.user).size() == 0 || !asked.equals(questions(c.user))) {
                return fail("1", "密保答案错误");
            }
            JsonObject out = new JsonObject();
            out.addProperty("result", keep(db, "spwKey:" + c.user.get("userId"), UUID.randomUUID().toString()));
            return out;
        });
        s.userRoute("/uc/fspw/sendCode/app", c -> {
            keep(db, "fspw:" + c.user.get("userName").getAsString(), digits(6));
            return new JsonObject();
        });
        s.userRoute("/uc/spw/update/app", c -> {
            if (!matches(db, "spwKey:" + c.user.get("userId"), c.str("secretQuestionKey"))) {
                return fail("1", "请先验证密保问题");
            }
            if (!matches(db, "fspw:" + c.user.get("userName").getAsString(), c.str("vcode"))) {
                return fail("1", "短信验证码错误");
            }
            c.user.addProperty("securityPassword", c.str("password"));
            db.delete("codes", "key", "spwKey:" + c.user.get("userId"));
            return new JsonObject();
        });

        // UserInfoUpdateReq (nickname, email, headimg: a Base64 picture) -> {headimg: the new head image's URL}
        s.userRoute("/uc/user/updateInfo/app", c -> {
            for (String key : new String[]{"nickname", "email"}) {
                if (!empty(c.str(key))) {
                    c.user.addProperty(key, c.str(key));
                }
            }
            if (!empty(c.str("headimg"))) {
                c.user.addProperty("headImg", "http://img.shop.example/img/head" + c.user.get("userId") + "_"
                        + Integer.toHexString(c.str("headimg").hashCode()) + ".png");
            }
            return with("headimg", c.user.get("headImg"));
        });

        // the account tab: UserDataReq -> UserDataResp (the user's fields); OrderCountsReq -> {detail: {"0".."3":
        // the user's orders by tradeState: to pay, to send, to receive, to review}}; InviteTipReq -> {fanlitext}
        s.userRoute("/uc/user/query/queryuserlevelById", c -> open(c.user));
        s.userRoute("/order/user/querycounts", c -> {
            JsonObject counts = new JsonObject();
            for (int state = 0; state < 4; state++) {
                String tradeState = String.valueOf(state);
                counts.addProperty(tradeState, db.query("orders", o -> Store.is(o, "userId", c.user.get("userId").getAsInt())
                        && Store.is(o, "tradeState", tradeState)).size());
            }
            return with("detail", counts);
        });
        s.userRoute("/uc/user/query/queryreffanli", c -> {
            JsonObject tip = new JsonObject();
            for (JsonObject row : db.query("inviteTips", null)) {
                tip.add("fanlitext", row.get("fanlitext"));
            }
            return tip;
        });

        // UserLevelApplyReq: an application of the user to become a 微商 (level 2), kept in levelApplies
        s.userRoute("/uc/user/edituser/apply/userlevel", c -> {
            int userId = c.user.get("userId").getAsInt();
            if (Store.is(c.user, "userlevel", "2")) {
                return fail("1", "您已经是微商");
            }
            if (!db.query("levelApplies", a -> Store.is(a, "userId", userId) && Store.is(a, "state", "0")).isEmpty()) {
                return fail("1", "您的申请正在审核中");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("userId", userId);
            apply.addProperty("userlevel", "2");
            apply.addProperty("state", "0");
            db.add("levelApplies", "id", apply);
            return new JsonObject();
        });
    }

    /** The answer of a login (LoginResp): the user's open fields and a new token. */
    static JsonObject login(Store db, JsonObject user) {
        JsonObject out = open(user);
        out.addProperty("accessToken", db.issueToken(user));
        return out;
    }

    /** The user's fields without the passwords and security answers. */
    static JsonObject open(JsonObject user) {
        JsonObject out = user.deepCopy();
        for (String key : new String[]{"password", "securityPassword", "questions"}) {
            out.remove(key);
        }
        return out;
    }

    private static JsonArray questions(JsonObject user) {
        return user.has("questions") ? user.get("questions").getAsJsonArray() : new JsonArray();
    }

    /** Keeps code under key (in place of an earlier one) and gives it back. */
    static String keep(Store db, String key, String code) {
        db.delete("codes", "key", key);
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("code", code);
        db.add("codes", "id", row);
        return code;
    }

    static boolean matches(Store db, String key, String code) {
        JsonObject row = db.get("codes", "key", key);
        return row != null && !empty(code) && Store.is(row, "code", code);
    }

    private static String digits(int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(RANDOM.nextInt(10));
        }
        return out.toString();
    }

    private static String param(String query, String name) {
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    /** Segments a-g of the digits 0-9 (bit 0 is a), drawn as bars. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** A PNG of the code's digits, dark bars on a light ground. */
    static byte[] codeImage(String code) {
        BufferedImage img = new BufferedImage(16 * code.length() + 8, 32, BufferedImage.TYPE_INT_RGB);
        int[][] bars = {{0, 0, 12, 3}, {9, 0, 3, 12}, {9, 12, 3, 12}, {0, 21, 12, 3}, {0, 12, 3, 12}, {0, 0, 3, 12}, {0, 11, 12, 3}};
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xF0F0E0);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int mask = SEGMENTS[code.charAt(i) - '0'];
            for (int b = 0; b < 7; b++) {
                for (int x = 0; (mask >> b & 1) == 1 && x < bars[b][2]; x++) {
                    for (int y = 0; y < bars[b][3]; y++) {
                        img.setRGB(6 + 16 * i + bars[b][0] + x, 4 + bars[b][1] + y, 0x203060);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF that shows text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
