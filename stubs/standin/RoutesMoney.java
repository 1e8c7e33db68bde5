/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of bills, bank cards, cash, POS and the poverty-relief orders, each on the exact path of its request class, answering the field names of its
   response class from the store's collections. The old POS pages' backend (appuser/*.action)
   takes DES-encoded user names and answers {"msg": {code, text}, "data": ...}. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmedex.ec.utils.DESMD5Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import static standin.Routes.now;
import static standin.Routes.objects;
import static standin.Routes.round;
import static standin.Routes.with;
import static standin.RoutesCommon.empty;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesMoney {

    /** The keys that the old POS pages encode user names and pay passwords with. */
    private static final String[] POS_KEYS = {"DES_KEY_PLACEHOLDER", "YOUR_DES_KEY"};
    private static final Random RANDOM = new Random();

    private RoutesMoney() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // bills: AcctBillFlowReq -> AcctBillFlowResp {data: [FlowItem]}, the user's newest first
        s.userRoute("/acct/billFlow/query/app", c -> data(c.page(newestFirst(mine(db, "bills", c)))));

        // identity on file: AcctIdAuthGetReq -> AcctIdAuthGetResp {id, name, cardNo} (no id when none)
        s.userRoute("/acct/idAuth/get/app", c -> {
            JsonObject auth = db.get("idAuths", "userId", c.userId());
            return auth == null ? new JsonObject() : auth.deepCopy();
        });

        // the user's bank cards: AcctBankCardQueryReq -> AcctBankCardQueryResp {data: [AcctBankCardItem]};
        // the cards that cash can go to (their bank supports cash): AcctBankCardBindoncashReq
        s.userRoute("/acct/bankcard/query/app", c -> data(Store.array(mine(db, "bankCards", c))));
        s.userRoute("/acct/bankcard/bindOnCash/app", c -> data(Store.array(db.query("bankCards",
                k -> Store.is(k, "userId", c.userId()) && Store.is(db.get("banks", "code", k.get("bankCode").getAsString()), "issupportcash", 1)))));

        // banks: CompanyInfoQueryReq (type "1" banks; bizCode e.g. issupportbindcard) -> {data: [CompanyInfo]}
        s.route("/appcommon/companyInfo/query/app", c -> data(Store.array(db.query("banks",
                b -> Store.is(b, "type", c.str("type")) && Store.is(b, c.str("bizCode"), 1)))));

        // unbind: AcctBankCardUnBindReq {id} -> AcctBankCardUnBindResp
        s.userRoute("/acct/bankcard/unBind/app", c -> {
            JsonObject card = db.get("bankCards", "id", c.num("id", 0));
            if (card == null || !Store.is(card, "userId", c.userId())) {
                return fail("3101", "银行卡不存在");
            }
            db.delete("bankCards", "id", c.num("id", 0));
            return new JsonObject();
        });

        // bind with an SMS code: AcctBankCardAdd2VCodeReq (the identity by userAuthId, or name and
        // cardNo) -> {id, vcodeKey}, the code sent to mobile; AcctBankCardReSendCodeReq {vcodeKey} ->
        // {vcodeKey} with a new code; AcctBankCardAuthCodeReq {vcodeKey, vcode} binds the card
        s.userRoute("/acct/bankcard/add2VCode/app", c -> {
            JsonObject bank = db.get("banks", "code", c.str("bankCode"));
            if (bank == null || empty(c.str("bankcardNo"))) {
                return fail("3102", "暂不支持该银行卡");
            }
            JsonObject auth = db.get("idAuths", "userId", c.userId());
            if (c.num("userAuthId", 0) != 0 && (auth == null || !Store.is(auth, "id", c.num("userAuthId", 0)))) {
                return fail("3103", "身份认证信息不符");
            }
            JsonObject send = new JsonObject();
            for (String key : new String[]{"bankcardNo", "mobile", "name", "cardNo"}) {
                send.addProperty(key, c.str(key));
            }
            send.addProperty("userId", c.userId());
            send.addProperty("bankCode", bank.get("code").getAsString());
            send.addProperty("vcode", code());
            db.add("vcodes", "id", send);
            send.addProperty("vcodeKey", "VK" + send.get("id").getAsInt());
            return with("vcodeKey", send.get("vcodeKey"));
        });
        s.userRoute("/acct/bankcard/reSendCode/app", c -> {
            JsonObject send = db.get("vcodes", "vcodeKey", c.str("vcodeKey"));
            if (send == null || !Store.is(send, "userId", c.userId())) {
                return fail("3104", "验证码已失效");
            }
            send.addProperty("vcode", code());
            return with("vcodeKey", send.get("vcodeKey"));
        });
        s.userRoute("/acct/bankcard/authCode/app", c -> {
            JsonObject send = db.get("vcodes", "vcodeKey", c.str("vcodeKey"));
            if (send == null || !Store.is(send, "userId", c.userId())) {
                return fail("3104", "验证码已失效");
            }
            if (!Store.is(send, "vcode", c.str("vcode"))) {
                return fail("3105", "验证码错误");
            }
            db.delete("vcodes", "vcodeKey", c.str("vcodeKey"));
            if (db.get("idAuths", "userId", c.userId()) == null) {
                JsonObject auth = new JsonObject();
                auth.addProperty("userId", c.userId());
                auth.add("name", send.get("name"));
                auth.add("cardNo", send.get("cardNo"));
                db.add("idAuths", "id", auth);
            }
            addCard(db, c.userId(), send.get("bankCode").getAsString(), send.get("bankcardNo").getAsString(), new JsonObject());
            return new JsonObject();
        });

        // a new card for cash: AcctBankCardAddToCashReq -> AcctBankCardAddToCashResp {bankcardId}
        // (a number bound before gives its card)
        s.userRoute("/acct/bankcard/addToCash/app", c -> {
            JsonObject auth = db.get("idAuths", "userId", c.userId());
            if (auth == null || !Store.is(auth, "id", c.num("userAuthId", 0))) {
                return fail("3103", "用户未鉴权，请先绑卡");
            }
            JsonObject bank = db.get("banks", "code", c.str("bankCode"));
            if (bank == null || !Store.is(bank, "issupportcash", 1) || empty(c.str("bankcardNo"))) {
                return fail("3102", "暂不支持该银行卡");
            }
            JsonObject card = db.query("bankCards", k -> Store.is(k, "userId", c.userId())
                    && Store.is(k, "bankcardNo", c.str("bankcardNo"))).stream().findFirst().orElse(null);
            if (card == null) {
                JsonObject branch = new JsonObject();
                for (String key : new String[]{"branchName", "province", "city"}) {
                    branch.addProperty(key, c.str(key));
                }
                card = addCard(db, c.userId(), c.str("bankCode"), c.str("bankcardNo"), branch);
            }
            return with("bankcardId", card.get("id"));
        });

        // withdraw: DrawCashApplyReq {bankcardid, fund, ...} -> DrawCashApplyResp {sn}; the
        // balance (generalfund) goes down and a bill is added
        s.userRoute("/acct/drawCash/apply/app", c -> {
            JsonObject card = db.get("bankCards", "id", c.num("bankcardid", 0));
            JsonObject acct = db.get("accts", "userId", c.userId());
            double fund = Double.parseDouble(c.str("fund"));
            if (card == null || !Store.is(card, "userId", c.userId())) {
                return fail("3101", "银行卡不存在");
            }
            if (fund <= 0 || acct == null || fund > acct.get("generalfund").getAsDouble()) {
                return fail("3002", "可提现余额不足");
            }
            spend(acct, fund);
            return with("sn", bill(db, c.userId(), "提现", fund, "out", BUSI_DRAW_CASH).get("sn"));
        });

        // POS trades of the user's terminals: POSTradeQueryReq {cardType, tradeType ("0" all, "1"
        // sale, "2" its reversal), begDt, endDt (yyyyMMdd)} -> POSTradeQueryResp {data: [PosItem]}
        s.userRoute("/pos/trade/query/app", c -> {
            String cardType = c.str("cardType"), tradeType = c.str("tradeType");
            return data(c.page(newestFirst(db.query("posTrades", t -> Store.is(t, "shopuserid", c.userId())
                    && (empty(cardType) || "0".equals(cardType) || Store.is(t, "cardType", cardType))
                    && (empty(tradeType) || "0".equals(tradeType) || Store.is(t, "ordertype", Integer.parseInt(tradeType) - 1))
                    && within(t.get("tradedate").getAsString().replace("-", "").substring(0, 8), c.str("begDt"), c.str("endDt"))))));
        });
        // one trade: POSDetailReq {orderSn} -> POSDetailResp
        s.userRoute("/pos/detail/query/app", c -> {
            JsonObject trade = db.get("posTrades", "ordersn", c.str("orderSn"));
            return trade == null || !Store.is(trade, "shopuserid", c.userId()) ? fail("3201", "交易不存在") : trade.deepCopy();
        });
        // fee bills: PosFeeQueryReq -> PosFeeQueryResp {data: [PosFeeItem]}
        s.userRoute("/pos/fee/query/app", c -> data(Store.array(mine(db, "posFees", c))));

        // the old POS pages (appuser/*.action): the account (detail_Account -> PosAcctInfoResp
        // {data: {account}}), the trades (listAll_TradeMoney: pos.transType "0" sale, "1" revocation,
        // "3" reversal, "5" cash, "4" all; pos.startTime/endTime; pageNum, numPerPage -> PosTradeResp
        // {data: {list}}) and the fee settlements (feeSettleList_TradeMoney -> PosTradeResp)
        s.route("/appuser/detail_Account.action", c -> {
            JsonObject user = posUser(db, c.str("data.userName"));
            return user == null ? posMsg("1", "用户不存在")
                    : data(with("account", db.get("posAccts", "userId", user.get("userId").getAsInt())));
        });
        s.route("/appuser/listAll_TradeMoney.action", c -> {
            JsonObject user = posUser(db, c.str("pos.userName"));
            if (user == null) {
                return posMsg("1", "用户不存在");
            }
            String type = TRANS_TYPES.get(c.str("pos.transType"));
            List<JsonObject> rows = db.query("posMallTrades", t -> Store.is(t, "userId", user.get("userId").getAsInt())
                    && (type == null || Store.is(t, "transType", type))
                    && within(t.get("transDateTime").getAsString(), c.str("pos.startTime"), c.str("pos.endTime")));
            rows.sort((a, b) -> b.get("transDateTime").getAsString().compareTo(a.get("transDateTime").getAsString()));
            return data(with("list", Store.page(rows, c.num("pageNum", 1), c.num("numPerPage", 0))));
        });
        s.route("/appuser/feeSettleList_TradeMoney.action", c -> {
            JsonObject user = posUser(db, c.str("data.userName"));
            return user == null ? posMsg("1", "用户不存在") : data(with("list",
                    Store.array(db.query("posMallFees", f -> Store.is(f, "userId", user.get("userId").getAsInt())))));
        });
        // the pay password (the user's security password): validatePayPwd_User {data.payPwd} ->
        // CheckPayPswdResp {msg, data: {state 1 right / 0 wrong, msg}}
        s.route("/appuser/validatePayPwd_User.action", c -> {
            JsonObject user = posUser(db, c.str("data.userName"));
            if (user == null) {
                return posMsg("1", "用户不存在");
            }
            boolean right = user.has("securityPassword") && encodes(user.get("securityPassword").getAsString(), c.str("data.payPwd"));
            JsonObject out = posMsg("0", "成功");
            JsonObject state = new JsonObject();
            state.addProperty("state", right ? 1 : 0);
            state.addProperty("msg", right ? "密码正确" : "支付密码错误");
            out.add("data", state);
            return out;
        });
        // withdraw from the POS account: drawCashB_TradeMoney {data.amount} -> CheckPayPswdResp; the
        // usable balance goes down and a cash trade is added
        s.route("/appuser/drawCashB_TradeMoney.action", c -> {
            JsonObject user = posUser(db, c.str("data.userName"));
            JsonObject acct = user == null ? null : db.get("posAccts", "userId", user.get("userId").getAsInt());
            double amount = Double.parseDouble(c.str("data.amount"));
            JsonObject out = acct == null ? posMsg("1", "用户不存在") : amount > acct.get("usableBalance").getAsDouble()
                    ? posMsg("1", "可用余额不足") : posMsg("0", "提现申请成功");
            if (Store.is(out.getAsJsonObject("msg"), "code", 0)) {
                acct.addProperty("usableBalance", round(acct.get("usableBalance").getAsDouble() - amount));
                JsonObject trade = new JsonObject();
                trade.addProperty("userId", user.get("userId").getAsInt());
                trade.addProperty("transType", "提现");
                trade.addProperty("amount", amount);
                trade.addProperty("transDateTime", now());
                trade.addProperty("needSettle", 2);
                db.add("posMallTrades", "id", trade);
            }
            out.add("data", new JsonObject());
            return out;
        });
        // pay back a fee settlement: payPosFee_TradeMoney {data.id, data.amount} -> CheckPayPswdResp;
        // the settlement is paid back (state 2) from the usable balance
        s.route("/appuser/payPosFee_TradeMoney.action", c -> {
            JsonObject user = posUser(db, c.str("data.userName"));
            JsonObject fee = db.get("posMallFees", "id", c.num("data.id", 0));
            if (user == null || fee == null || !Store.is(fee, "userId", user.get("userId").getAsInt()) || !Store.is(fee, "state", 1)) {
                return posMsg("1", "账单不存在或无需补缴");
            }
            JsonObject acct = db.get("posAccts", "userId", user.get("userId").getAsInt());
            double amount = fee.get("payFee").getAsDouble();
            if (amount > acct.get("usableBalance").getAsDouble()) {
                return posMsg("1", "可用余额不足");
            }
            acct.addProperty("usableBalance", round(acct.get("usableBalance").getAsDouble() - amount));
            fee.addProperty("state", 2);
            return posMsg("0", "补缴成功");
        });

        // the merchant's poverty orders: PovertyOrderQueryReq {payState (-1 all), begDt, endDt} ->
        // PovertyOrderQueryResp, paged (the app always asks for the last 30 days; dates aren't kept)
        s.userRoute("/poverty/order/query/app", c -> {
            return c.paged(db.query("povertyOrders", o -> Store.is(o, "shopUserId", c.userId()) && payState(o, c.str("payState"))));
        });

        // pay several orders: PovertyOrderPayApplyReq {orderSns, payFund, payway} -> {paySn} and
        // an SMS code for the balance (no payway), {tradeNo} of a gateway trade for a bank card
        // ("1"), {params} of a WeChat payment ("6")
        s.userRoute("/poverty/order/payapply/app", c -> {
            JsonArray orders = new JsonArray();
            double total = 0;
            for (JsonObject sn : objects(c.form, "orderSns")) {
                JsonObject order = db.get("povertyOrders", "orderSN", sn.get("orderSn").getAsString());
                if (order == null || !Store.is(order, "shopUserId", c.userId()) || !payState(order, "0") && !payState(order, "3")) {
                    return fail("140", "订单不存在或已支付");
                }
                orders.add(order.get("orderSN"));
                total += order.get("orderfund").getAsDouble();
            }
            if (orders.size() == 0 || Math.abs(total - Double.parseDouble(c.str("payFund"))) > 0.005) {
                return fail("152", "支付金额与订单不符");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("userId", c.userId());
            pay.addProperty("payFund", round(total));
            pay.add("orderSns", orders);
            pay.addProperty("payway", empty(c.str("payway")) ? "2" : c.str("payway"));
            db.add("povertyPays", "id", pay);
            String paySn = "PP" + (100000 + pay.get("id").getAsInt());
            pay.addProperty("paySn", paySn);
            JsonObject out = with("paySn", pay.get("paySn"));
            if ("1".equals(c.str("payway"))) {
                s.pay.addTrade(paySn, "扶贫订单", String.format("%.2f", total), String.valueOf(c.userId()));
                pay.addProperty("tradeNo", paySn);
                out.addProperty("tradeNo", paySn);
            } else if ("6".equals(c.str("payway"))) {
                JsonObject wx = new JsonObject();
                // The appId and partnerId are fixed values here, and the prepayId is just the
                // paySn. In WeChat Pay, the app and merchant ids come from the merchant's
                // registration and the prepayId is returned by WeChat's unified order call; this
                // route makes no call to WeChat at all.
                wx.addProperty("appId", "wx0standin");
                wx.addProperty("partnerId", "1000000001");
                wx.addProperty("prepayId", paySn);
                wx.addProperty("nonceStr", code());
                wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("packageValue", "Sign=WXPay");
                wx.addProperty("sign", DESMD5Utils.dsigndispost(Collections.singletonMap("prepayId", paySn)));
                out.addProperty("params", wx.toString());
            } else {
                pay.addProperty("vcode", code());
            }
            return out;
        });

        // pay from the balance with the SMS code: PovertyOrderPayConfirmReq {paySn, vcode,
        // payAcctList [{fund, payMethod "2" balance / "1" card}]} -> the orders paid (payState "2"),
        // the balance lower, a bill added
        s.userRoute("/poverty/order/payconfirm/app", c -> {
            JsonObject pay = db.get("povertyPays", "paySn", c.str("paySn"));
            if (pay == null || !Store.is(pay, "userId", c.userId()) || !pay.has("vcode")) {
                return fail("4001", "支付申请不存在");
            }
            if (!Store.is(pay, "vcode", c.str("vcode"))) {
                return fail("4002", "验证码错误");
            }
            double fund = pay.get("payFund").getAsDouble(), balance = fund;
            List<JsonObject> parts = objects(c.form, "payAcctList");
            if (!parts.isEmpty()) {
                balance = 0;
                for (JsonObject part : parts) {
                    balance += Store.is(part, "payMethod", 2) ? part.get("fund").getAsDouble() : 0;
                }
            }
            JsonObject acct = db.get("accts", "userId", c.userId());
            if (balance + 0.005 < fund || acct == null || fund > acct.get("generalfund").getAsDouble() + 0.005) {
                return fail("3002", "余额不足");
            }
            spend(acct, fund);
            bill(db, c.userId(), "扶贫订单支付", fund, "out", BUSI_BUY);
            pay.remove("vcode");
            markOrders(db, pay, "2");
            return new JsonObject();
        });

        // after a bank card payment: PovertyPayStateSyncReq {orderSns, payWay} -> the orders of a
        // paid gateway trade paid, of an unpaid one paying (payState "1")
        s.userRoute("/poverty/order/paystatesync/app", c -> {
            for (JsonObject sn : objects(c.form, "orderSns")) {
                for (JsonObject pay : db.query("povertyPays", p -> p.has("tradeNo") && Store.is(p, "userId", c.userId())
                        && p.get("orderSns").toString().contains("\"" + sn.get("orderSn").getAsString() + "\""))) {
                    markOrders(db, pay, tradePaid(s.pay, pay.get("tradeNo").getAsString()) ? "2" : "1");
                }
            }
            return new JsonObject();
        });
        // the notice of the gateway (tradeNo) or of WeChat (prepayId) that a payment, named by its paySn, is paid
        s.onPaid(no -> db.query("povertyPays", p -> Store.is(p, "paySn", no)).forEach(pay -> markOrders(db, pay, "2")));

        // the merchant's poor households: PovertyUserQueryReq -> PovertyUserQueryResp, paged
        s.userRoute("/poverty/user/query/app", c -> c.paged(db.query("povertyUsers", u -> Store.is(u, "shopUserId", c.userId()))));

        // distribute an order: PovertyOrderAddReq {goodsName, num, numUnit, price, orderFund,
        // orderSNList [{userId}]} -> an unpaid order of orderFund for each household
        s.userRoute("/poverty/order/add/app", c -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject target : objects(c.form, "orderSNList")) {
                JsonObject user = db.get("povertyUsers", "userId", target.get("userId").getAsInt());
                if (user == null || !Store.is(user, "shopUserId", c.userId())) {
                    return fail("4101", "分发对象不存在");
                }
                users.add(user);
            }
            if (users.isEmpty() || empty(c.str("goodsName"))) {
                return fail("4102", "订单信息不完整");
            }
            for (JsonObject user : users) {
                JsonObject order = new JsonObject();
                order.addProperty("shopUserId", c.userId());
                order.add("userId", user.get("userId"));
                order.add("username", user.get("name"));
                order.addProperty("goodsname", c.str("goodsName"));
                order.addProperty("num", Double.parseDouble(c.str("num")));
                order.addProperty("numunit", c.str("numUnit"));
                order.addProperty("price", Double.parseDouble(c.str("price")));
                order.addProperty("orderfund", Double.parseDouble(c.str("orderFund")));
                order.addProperty("settlestate", "0");
                order.addProperty("payState", "0");
                db.add("povertyOrders", "id", order);
                order.addProperty("orderSN", "PO" + (100000 + order.get("id").getAsInt()));
            }
            return new JsonObject();
        });

        // a household's orders: PovertyUserOrderFlowReq {payState (-1 all)} -> PovertyUserOrderFlowResp,
        // paged; PovertyUserIncomeReq -> {count}, the sum of its paid orders
        s.userRoute("/poverty/user/orderflow/app", c -> {
            return c.paged(db.query("povertyOrders", o -> Store.is(o, "userId", c.userId()) && payState(o, c.str("payState"))));
        });
        s.userRoute("/poverty/user/income/app", c -> {
            double count = 0;
            for (JsonObject order : db.query("povertyOrders", o -> Store.is(o, "userId", c.userId()) && payState(o, "2"))) {
                count += order.get("orderfund").getAsDouble();
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", round(count));
            return out;
        });
    }

    /** Bill kinds (busicode), as the app reads them. */
    static final String BUSI_BUY = "10";
    private static final String BUSI_DRAW_CASH = "30";

    /** The old POS pages' trade type codes and the names their rows carry ("4", all, has none). */
    private static final Map<String, String> TRANS_TYPES = new HashMap<>();

    static {
        TRANS_TYPES.put("0", "消费");
        TRANS_TYPES.put("1", "撤销");
        TRANS_TYPES.put("3", "冲正");
        TRANS_TYPES.put("5", "提现");
    }

    private static List<JsonObject> mine(Store db, String coll, Standin.Call c) {
        return db.query(coll, r -> Store.is(r, "userId", c.userId()));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> b.get("tradedate").getAsString().compareTo(a.get("tradedate").getAsString()));
        return rows;
    }

    /** Whether a date (in the form of from and to) lies between from and to, each open when empty. */
    private static boolean within(String date, String from, String to) {
        return (empty(from) || date.compareTo(from) >= 0) && (empty(to) || date.compareTo(to) <= 0);
    }

    private static boolean payState(JsonObject order, String state) {
        return empty(state) || "-1".equals(state) || Store.is(order, "payState", state);
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    /** Takes fund from the account's balance (a negative fund adds to it). */
    static void spend(JsonObject acct, double fund) {
        acct.addProperty("generalfund", round(acct.get("generalfund").getAsDouble() - fund));
        acct.addProperty("totalGeneralfund", round(acct.get("totalGeneralfund").getAsDouble() - fund));
    }

    /** A settled bill of the user. */
    static JsonObject bill(Store db, int userId, String name, double fund, String inorout, String busicode) {
        JsonObject bill = new JsonObject();
        bill.addProperty("userId", userId);
        bill.addProperty("name", name);
        bill.addProperty("fund", fund);
        bill.addProperty("settleFund", fund);
        bill.addProperty("inorout", inorout);
        bill.addProperty("state", "5");
        bill.addProperty("tradedate", now());
        bill.addProperty("busicode", busicode);
        db.add("bills", "id", bill);
        bill.addProperty("sn", "B" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + bill.get("id").getAsInt());
        return bill;
    }

    /** A bound card of the user at a bank, shown by the last four digits of its number. */
    private static JsonObject addCard(Store db, int userId, String bankCode, String number, JsonObject more) {
        JsonObject bank = db.get("banks", "code", bankCode);
        JsonObject card = more.deepCopy();
        card.addProperty("userId", userId);
        card.add("bankName", bank.get("name"));
        card.add("bankLogo", bank.get("logourl"));
        card.addProperty("bankCode", bankCode);
        card.addProperty("bankcardNo", number);
        card.addProperty("bankcardCode", number.substring(Math.max(0, number.length() - 4)));
        card.addProperty("bankcardType", "1");
        card.addProperty("authstate", "2");
        card.add("isCashOnWeekend", bank.get("isWeekend"));
        return db.add("bankCards", "id", card);
    }

    private static void markOrders(Store db, JsonObject pay, String state) {
        pay.addProperty("state", state);
        for (JsonElement sn : pay.getAsJsonArray("orderSns")) {
            JsonObject order = db.get("povertyOrders", "orderSN", sn.getAsString());
            order.addProperty("payState", state);
            order.addProperty("settlestate", state);
        }
    }

    /** Asks the gateway (queryTradeInfo, signed as the partner) whether a trade is finished. */
    private static boolean tradePaid(PayGateway pay, String tradeNo) {
        Map<String, String> q = new HashMap<>();
        q.put("service", "queryTradeInfo");
        q.put("partnerId", PayGateway.PARTNER_ID);
        q.put("tradeNo", tradeNo);
        q.put("sign", PayGateway.sign(new TreeMap<String, Object>(q)));
        return Store.is(JsonParser.parseString(pay.handle("queryTradeInfo", q)).getAsJsonObject(), "tradeStatus", "TRADE_FINISHED");
    }

    /** The user whose name the old POS pages encoded (with either of their keys). */
    private static JsonObject posUser(Store db, String encoded) {
        for (JsonObject user : db.query("users", null)) {
            if (encodes(user.get("userName").getAsString(), encoded)) {
                return user;
            }
        }
        return null;
    }

    private static boolean encodes(String plain, String encoded) {
        for (String key : POS_KEYS) {
            if (DESMD5Utils.doDESEncode(plain, key).equals(encoded)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject posMsg(String code, String text) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("text", text);
        return with("msg", msg);
    }
}
