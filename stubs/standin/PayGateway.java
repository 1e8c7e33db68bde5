/* Stand-in for the payment gateway that the payment plug-in (com.dorrafen.www.paymentcenter) calls: one
   open-API address taking form (or multipart) POSTs whose "service" field names the call, signed as the
   plug-in signs (MD5 of the fields sorted as k=v&k=v with the partner's secret key appended), answering
   JSON signed the same way. Partner users, bound cards, pay passwords (kept as the plug-in sends them,
   encrypted), SMS codes and trades live in memory. A payment is left waiting for the bank's notice
   (WAIT_DEDUCT_NOTIFY, unpaid) until a test calls setPaid, which also tells the shop's backend (Standin.paid). */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayGateway implements HttpHandler {

    public static final String PARTNER_ID = "20170000ec000001";
    public static final String SECRET_KEY = "ec1seqqimc8rra7ztvxezl2tsy";
    /** 商户配置：交易金额不低于此值时支付要短信验证码；单笔上限 */
    static final String BASE_AMOUNT = "1000.00";
    static final String SINGLE_MAX_AMOUNT = "50000.00";
    /** 未实名认证用户单笔可付的额度 */
    static final double QUOTA = 5000;
    /** 卡号前缀、银行编码、银行名称、卡类型 */
    static final String[][] BANKS = {{"622202", "ICBC", "中国工商银行", "DEBIT_CARD"},
            {"621700", "CCB", "中国建设银行", "DEBIT_CARD"}, {"622848", "ABC", "中国农业银行", "DEBIT_CARD"},
            {"622588", "CMB", "招商银行", "CREDIT_CARD"}};
    static final String[] USER_INFO = {"realName", "gender", "country", "certType", "certNo", "certNoValidDate",
            "address", "phone", "profession"};

    private final Map<String, Map<String, String>> users = new HashMap<>();
    private final Map<String, List<Map<String, String>>> cards = new HashMap<>();
    private final Map<String, Map<String, String>> pacts = new HashMap<>();
    private final Map<String, String> pactOwner = new HashMap<>();
    private final Map<String, Map<String, String>> trades = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> forgetOwner = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    /** 商城下单后建立待支付的交易 */
    public synchronized void addTrade(String tradeNo, String tradeName, String tradeAmount, String partnerUserId) {
        Map<String, String> t = new LinkedHashMap<>();
        t.put("tradeNo", tradeNo);
        t.put("tradeName", tradeName);
        t.put("tradeAmount", tradeAmount);
        t.put("tradeStatus", "WAIT_BUYER_PAY");
        t.put("partnerUserId", partnerUserId);
        trades.put(tradeNo, t);
    }

    /** 只由测试调用：银行扣款成功，交易完成，网关通知商城后台 */
    public void setPaid(String tradeNo) {
        synchronized (this) {
            trades.get(tradeNo).put("tradeStatus", "TRADE_FINISHED");
        }
        // 通知在网关的锁外：商城后台的路由处理时也会查询网关
        Standin.paid(tradeNo);
    }

    /** 最近发到该手机号的短信验证码 */
    public synchronized String codeSentTo(String mobileNo) {
        return sentCodes.get(mobileNo);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestHeaders().getFirst("Content-Type"),
                Standin.readAll(exchange.getRequestBody()));
        byte[] answer = handle(params.get("service"), params).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    public synchronized String handle(String service, Map<String, String> q) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("resultCode", "EXECUTE_SUCCESS");
        r.put("resultMessage", "成功");
        String uid = q.get("partnerUserId");
        Map<String, String> u = users.get(uid);
        if (!PARTNER_ID.equals(q.get("partnerId")) || !sign(new TreeMap<String, Object>(q)).equals(q.get("sign"))) {
            fail(r, "Unauthenticated", "认证(签名)失败");
        } else if (service == null) {
            fail(r, "PARAMETER_ERROR", "参数错误");
        } else switch (service) {
            case "queryTradeInfo":
                if (trades.containsKey(q.get("tradeNo"))) {
                    r.putAll(trades.get(q.get("tradeNo")));
                } else {
                    fail(r, "TRADE_NOT_EXIST", "交易不存在");
                }
                break;
            case "mpayPFQueryPartnerConfirg":
                r.put("baseAmount", BASE_AMOUNT);
                r.put("singleMaxAmount", SINGLE_MAX_AMOUNT);
                // Fixed answers: the same configuration for every partner user, with NFC payment
                // always on.
                r.put("nfcPay", "1");
                break;
            case "mpayPFQueryUserInfo":
                r.put("partnerUserId", uid);
                for (String k : USER_INFO) {
                    r.put(k, u == null ? null : u.get(k));
                }
                break;
            case "mpayPFQueryBindCards":
                r.put("cardList", cardsOf(uid));
                r.put("pwdFlag", u != null && u.get("payPassword") != null ? "1" : "0");
                for (String k : new String[]{"defaultPactNo", "realName", "mobileNo", "certNo", "userId", "userName", "certifyStatus"}) {
                    r.put(k, u == null ? null : u.get(k));
                }
                break;
            case "querySupportBank": {
                String no = q.get("bankAccountNo");
                List<Map<String, String>> banks = new ArrayList<>();
                for (String[] b : BANKS) {
                    if (no == null || no.startsWith(b[0])) {
                        banks.add(bank(b));
                    }
                }
                if (no != null && (banks.isEmpty() || !no.matches("\\d{12,19}"))) {
                    fail(r, "BANK_NOT_SUPPORT", "不支持的银行渠道或卡类型");
                } else {
                    r.put("resultCode", "SUCCESS");
                    r.put("count", banks.size());
                    r.put("banks", banks);
                }
                break;
            }
            case "mpayPFAnySign":
                if (u == null) {
                    u = new HashMap<>();
                    u.put("userId", String.valueOf(20000 + users.size() + 1));
                    u.put("userName", "pay" + uid);
                    users.put(uid, u);
                }
                for (String k : USER_INFO) {
                    if (q.get(k) != null) {
                        u.put(k, q.get(k));
                    }
                }
                u.put("mobileNo", q.get("mobileNo"));
                newPact(r, uid, q.get("bankAccountNo"), q.get("mobileNo"));
                break;
            case "mobileAddBankCard":
                if (u == null) {
                    fail(r, "QUERY_USER_FAIL", "查询用户失败");
                } else {
                    newPact(r, uid, q.get("bankAccountNo"), q.get("mobileNo"));
                }
                break;
            case "mobileReSendVerifyCode":
                if (pacts.containsKey(q.get("pactNo"))) {
                    sendCode(q.get("pactNo"), pacts.get(q.get("pactNo")).get("mobileNo"));
                } else {
                    fail(r, "NO_MATCH_BIND_CARD_INFO", "没有匹配的绑卡信息");
                }
                break;
            case "mpayPFConfirmSign":
            case "mobileConfirmBind": {
                String pactNo = q.get("pactNo");
                String password = q.get(service.equals("mobileConfirmBind") ? "mPayPwd" : "payPassword");
                u = users.get(pactOwner.get(pactNo));
                if (u == null || !checkCode(pactNo, q.get("verifyCode"))) {
                    fail(r, "VERIFY_CODE_VALIDATE_FAIL", "验证码校验失败");
                    break;
                }
                List<Map<String, String>> list = cardsOf(pactOwner.get(pactNo));
                if (!list.contains(pacts.get(pactNo))) {
                    list.add(pacts.get(pactNo));
                }
                if (u.get("defaultPactNo") == null) {
                    u.put("defaultPactNo", pactNo);
                }
                if (password != null) {
                    u.put("payPassword", password);
                }
                u.put("certifyStatus", "A");
                r.put("userName", u.get("userName"));
                break;
            }
            case "mpayPFSetDefaultCard":
                if (cardsOf(uid).contains(pacts.get(q.get("pactNo")))) {
                    u.put("defaultPactNo", q.get("pactNo"));
                } else {
                    fail(r, "NO_MATCH_BIND_CARD_INFO", "没有匹配的绑卡信息");
                }
                break;
            case "mpayPFUnSign":
                if (cardsOf(uid).remove(pacts.get(q.get("pactNo")))) {
                    if (q.get("pactNo").equals(u.get("defaultPactNo"))) {
                        u.put("defaultPactNo", cardsOf(uid).isEmpty() ? null : cardsOf(uid).get(0).get("pactNo"));
                    }
                } else {
                    fail(r, "NO_MATCH_BIND_CARD_INFO", "没有匹配的绑卡信息");
                }
                break;
            case "mpayPFCompleteUserInfo":
                if (u == null) {
                    fail(r, "QUERY_USER_FAIL", "查询用户失败");
                    break;
                }
                for (String k : new String[]{"gender", "certNoValidDate", "phone", "address", "profession"}) {
                    if (q.get(k) != null) {
                        u.put(k, q.get(k));
                    }
                }
                break;
            case "mpayPFVerifyPwd":
                if (u == null || q.get("payPassword") == null || !q.get("payPassword").equals(u.get("payPassword"))) {
                    fail(r, "PASSWORD_VALIDATE_FAIL", "密码校验失败");
                }
                break;
            case "mpayPFForgetPwd": {
                Map<String, String> card = pacts.get(q.get("pactNo"));
                u = users.get(pactOwner.get(q.get("pactNo")));
                if (u == null || !Objects.equals(q.get("realName"), u.get("realName"))
                        || !Objects.equals(q.get("certNo"), u.get("certNo")) || !Objects.equals(q.get("mobileNo"), card.get("mobileNo"))) {
                    fail(r, "NO_MATCH_BIND_CARD_INFO", "没有匹配的绑卡信息");
                } else {
                    forgetOwner.put(q.get("tradeNo"), pactOwner.get(q.get("pactNo")));
                    sendCode(q.get("tradeNo"), q.get("mobileNo"));
                }
                break;
            }
            case "getVerifyCode":
                sendCode(q.get("tradeNo"), q.get("mobileNo"));
                break;
            case "mpayPFVerifyAndSetPwd":
                if (u == null || !uid.equals(forgetOwner.get(q.get("tradeNo"))) || !checkCode(q.get("tradeNo"), q.get("verifyCode"))) {
                    fail(r, "VERIFY_CODE_VALIDATE_FAIL", "验证码校验失败");
                } else {
                    u.put("payPassword", q.get("payPassword"));
                }
                break;
            case "mpayPFPay":
                pay(r, q);
                break;
            case "commonQueryIntegrateQuota": {
                List<Map<String, String>> infos = new ArrayList<>();
                for (Map<?, ?> order : new Gson().fromJson(q.get("orderInfos"), Map[].class)) {
                    Map<String, String> user = userById((String) order.get("userId"));
                    Map<String, String> info = new LinkedHashMap<>();
                    info.put("certifyIndicate", user != null && "I".equals(user.get("auditStatus")) ? "PROCESSING"
                            : Double.parseDouble((String) order.get("amount")) <= QUOTA ? "NONE" : "NEED_CERTIFY");
                    infos.add(info);
                }
                r.put("resultInfos", infos);
                break;
            }
            case "mpayQueryCertifyStatus": {
                Map<String, String> user = userById(q.get("userId"));
                r.put("success", true);
                r.put("userId", user == null ? q.get("userId") : user.get("userId"));
                // certifyRank is fixed at 1 whatever the user's state.
                r.put("certifyRank", 1);
                r.put("certifyStatus", user == null ? null : user.get("auditStatus"));
                break;
            }
            case "realNameCertifyPersonal": {
                Map<String, String> user = userById(q.get("userId"));
                r.put("success", user != null);
                if (user == null) {
                    fail(r, "QUERY_USER_FAIL", "查询用户失败");
                } else {
                    // No review follows: auditStatus stays I (in progress), and nothing in this
                    // gateway ever moves it to a passed state.
                    user.put("auditStatus", "I");
                }
                break;
            }
            case "mpayInitCertifyStatus":
                // Does nothing and answers success.
                break;
            case "upload":
                // The uploaded picture is never read, since form skips file parts; each call only
                // returns a new path under the ec.server property, with nothing stored behind it.
                r.put("picPath", base() + "/image/pay/upload" + (++seq) + ".jpg");
                break;
            default:
                fail(r, "Unauthorized", "未授权的服务");
        }
        r.put("sign", sign(new TreeMap<String, Object>(r)));
        return json(r, true);
    }

    private void pay(Map<String, Object> r, Map<String, String> q) {
        Map<String, String> t = trades.get(q.get("tradeNo"));
        String owner = pactOwner.get(q.get("pactNo"));
        Map<String, String> u = users.get(owner);
        if (t == null) {
            fail(r, "TRADE_NOT_EXIST", "交易不存在");
        } else if (!"WAIT_BUYER_PAY".equals(t.get("tradeStatus"))) {
            fail(r, "TRADE_STATUS_NOT_MATCH", "交易状态不匹配");
        } else if ("true".equals(q.get("nfcPay"))) {
            // An NFC payment is accepted on any bankAccountNo alone: no bound card, password or
            // verify code is checked before the trade moves to WAIT_DEDUCT_NOTIFY.
            if (q.get("bankAccountNo") == null) {
                fail(r, "PARAMETER_ERROR", "参数错误");
            }
        } else if (u == null || !cardsOf(owner).contains(pacts.get(q.get("pactNo")))) {
            fail(r, "NO_MATCH_BIND_CARD_INFO", "没有匹配的绑卡信息");
        } else if (q.get("payPassword") == null || !q.get("payPassword").equals(u.get("payPassword"))) {
            fail(r, "PASSWORD_VALIDATE_FAIL", "密码校验失败");
        } else if (Double.parseDouble(t.get("tradeAmount")) >= Double.parseDouble(BASE_AMOUNT)
                && !checkCode(q.get("tradeNo"), q.get("verifyCode"))) {
            fail(r, "VERIFY_CODE_VALIDATE_FAIL", "验证码校验失败");
        }
        if ("EXECUTE_SUCCESS".equals(r.get("resultCode"))) {
            t.put("tradeStatus", "WAIT_DEDUCT_NOTIFY");
        }
    }

    private void newPact(Map<String, Object> r, String uid, String cardNo, String mobileNo) {
        for (String[] b : BANKS) {
            // Any number of 12 to 19 digits with a listed prefix counts as a card of that bank; no
            // bank is asked.
            if (cardNo != null && cardNo.matches("\\d{12,19}") && cardNo.startsWith(b[0])) {
                Map<String, String> card = new LinkedHashMap<>();
                card.put("pactNo", "PACT" + (++seq));
                card.putAll(bank(b));
                card.remove("singleMaxAmount");
                card.remove("dailyMaxAmount");
                card.put("cardNo", cardNo.substring(cardNo.length() - 4));
                card.put("mobileNo", mobileNo);
                pacts.put(card.get("pactNo"), card);
                pactOwner.put(card.get("pactNo"), uid);
                sendCode(card.get("pactNo"), mobileNo);
                r.put("pactNo", card.get("pactNo"));
                return;
            }
        }
        fail(r, "BANK_NOT_SUPPORT", "不支持的银行渠道或卡类型");
    }

    private Map<String, String> bank(String[] b) {
        Map<String, String> bank = new LinkedHashMap<>();
        bank.put("bankCode", b[1]);
        bank.put("bankName", b[2]);
        bank.put("cardType", b[3]);
        bank.put("singleMaxAmount", SINGLE_MAX_AMOUNT);
        bank.put("dailyMaxAmount", "200000.00");
        bank.put("smallIcon", base() + "/image/pay/" + b[1] + ".png");
        return bank;
    }

    private List<Map<String, String>> cardsOf(String uid) {
        if (!cards.containsKey(uid)) {
            cards.put(uid, new ArrayList<Map<String, String>>());
        }
        return cards.get(uid);
    }

    /** 按用户号找用户；插件在没有用户号时送交易号，此时是该交易的用户 */
    private Map<String, String> userById(String userId) {
        for (Map<String, String> u : users.values()) {
            if (u.get("userId").equals(userId)) {
                return u;
            }
        }
        return trades.containsKey(userId) ? users.get(trades.get(userId).get("partnerUserId")) : null;
    }

    private void sendCode(String key, String mobileNo) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        sentCodes.put(mobileNo, code);
        // No SMS is sent: the code is kept for checkCode under its key and for codeSentTo under
        // the phone number, and it is printed to standard output.
        System.out.println("[PayGateway] 验证码 " + code + " 发送至 " + mobileNo);
    }

    private boolean checkCode(String key, String code) {
        return code != null && code.equals(codes.get(key));
    }

    private static void fail(Map<String, Object> r, String code, String message) {
        r.put("resultCode", code);
        r.put("resultMessage", message);
    }

    private static String base() {
        return System.getProperty("ec.server", "http://img.pay.example");
    }

    /** MD5(按名称排序的k=v&k=v + 密钥)，跳过sign和空值；嵌套的对象、数组按不转义的JSON文字计 */
    static String sign(TreeMap<String, Object> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            String s = v instanceof Map || v instanceof List ? json(v, false) : v == null ? "" : String.valueOf(v);
            if (!e.getKey().equals("sign") && !s.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(s);
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((sb + SECRET_KEY).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 写JSON，跳过null；escape时非ASCII字符写成\\uXXXX */
    static String json(Object v, boolean escape) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map || v instanceof List) {
            boolean map = v instanceof Map;
            for (Object o : map ? ((Map<?, ?>) v).entrySet() : (List<?>) v) {
                Object value = map ? ((Map.Entry<?, ?>) o).getValue() : o;
                if (value != null) {
                    sb.append(sb.length() == 0 ? "" : ",");
                    sb.append(map ? json(((Map.Entry<?, ?>) o).getKey(), escape) + ":" : "").append(json(value, escape));
                }
            }
            return map ? "{" + sb + "}" : "[" + sb + "]";
        } else if (!(v instanceof String)) {
            return String.valueOf(v);
        }
        for (char c : ((String) v).toCharArray()) {
            sb.append(!escape ? String.valueOf(c) : c == '"' || c == '\\' ? "\\" + c
                    : c < 0x20 || c > 0x7e ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return "\"" + sb + "\"";
    }

    /** 表单(application/x-www-form-urlencoded)或multipart的文字字段；文件部分不取 */
    static Map<String, String> form(String contentType, byte[] body) throws IOException {
        Map<String, String> params = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (boundary.find()) {
            for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (name.find() && !part.substring(0, split).toLowerCase().contains("filename=")) {
                    String value = part.substring(split + 4, part.length() - 2);
                    params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
