/* Stand-in backend (the shop's backend can't be had; this plain server lets the app run): the
   routes of chat, friends and the message centre, each on the exact path of its request class, answering the field names of its
   response class from the store's collections: msgs (a user's messages by type; msgTypes holds the
   types that the message centre lists), friends (userId -> friendid, state "0" asked, "3" friends),
   lastFriends (a user's recent chats) and users. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.Routes.now;
import static standin.Standin.data;
import static standin.Standin.fail;

final class RoutesChat {

    private RoutesChat() {
    }

    static void register(Standin s) {
        Store db = s.store;

        // QueryMsgByTypeReq -> QueryMsgByTypeResp {data: [MsgItem]}: the user's messages of a type, newest first
        s.userRoute("/msg/msg/queryByType/app", c -> {
            List<JsonObject> msgs = db.query("msgs", m -> Store.is(m, "userId", id(c.user)) && Store.is(m, "type", c.str("type")));
            msgs.sort(Comparator.comparingInt((JsonObject m) -> m.get("id").getAsInt()).reversed());
            return data(c.page(msgs));
        });

        // UpdateMsgReadReq (id of a type row of msgTypes) -> UpdateMsgReadResp: all its messages read
        s.userRoute("/msg/msg/updateRead/app", c -> {
            JsonObject type = db.get("msgTypes", "id", c.num("id", 0));
            if (type == null || !Store.is(type, "userId", id(c.user))) {
                return fail("1", "消息类型不存在");
            }
            type.addProperty("noread", 0);
            for (JsonObject m : db.query("msgs", m -> Store.is(m, "userId", id(c.user)) && Store.is(m, "type", type.get("type").getAsString()))) {
                m.addProperty("isread", "1");
            }
            return new JsonObject();
        });

        // UpdateReadStateByIdReq (id of a message) -> UpdateReadStateByIdResp
        s.userRoute("/im/friend/updateReadState/app", c -> {
            JsonObject msg = db.get("msgs", "id", c.num("id", 0));
            if (msg == null || !Store.is(msg, "userId", id(c.user))) {
                return fail("1", "消息不存在");
            }
            msg.addProperty("isread", "1");
            return new JsonObject();
        });

        // AddFriendApplyReq (fromUserid, isAgree "3") -> AddFriendApplyResp: the request of fromUserid
        // accepted, both are friends; "408" when they already are
        s.userRoute("/im/friend/addApply/app", c -> {
            int me = c.user.get("userId").getAsInt(), from = c.num("fromUserid", 0);
            if ("3".equals(state(db, me, from))) {
                return fail("408", "你们已经是好友了");
            }
            JsonObject asked = relation(db, from, me);
            if (asked == null) {
                return fail("1", "没有该好友申请");
            }
            if ("3".equals(c.str("isAgree"))) {
                asked.addProperty("state", "3");
                befriend(db, me, from);
            }
            return new JsonObject();
        });

        // IMGetFriendListReq -> IMGetFriendListResp {data: [FriendItem]}, paged
        s.userRoute("/im/friend/list/app", c -> data(c.page(people(db, db.query("friends",
                f -> Store.is(f, "userId", id(c.user)) && Store.is(f, "state", "3"))))));

        // GetCustomerServiceReq -> GetCustomerServiceResp {data: [FriendItem]}: the service users, id = user id
        s.userRoute("/im/friend/customerService/app", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : db.query("users", u -> Store.is(u, "customerService", "1"))) {
                JsonObject row = new JsonObject();
                row.add("id", u.get("userId"));
                row.add("friendid", u.get("userId"));
                rows.add(row);
            }
            return data(Store.array(people(db, rows)));
        });

        // IMGetLastFriendListReq -> IMGetLastFriendListResp {data: [LastFriendItem]}: recent chats, latest first, paged
        s.userRoute("/im/friend/lastList/app", c -> {
            List<JsonObject> rows = db.query("lastFriends", f -> Store.is(f, "userId", id(c.user)));
            rows.sort(Comparator.comparing((JsonObject f) -> f.get("edt").getAsString()).reversed());
            return data(c.page(people(db, rows)));
        });

        // IMStartTalkReq (friendid, groupid 0) -> IMStartTalkResp: the chat goes to the top of the recent chats
        s.userRoute("/im/talk/start/app", c -> {
            int friend = c.num("friendid", 0);
            if (db.get("users", "userId", friend) == null) {
                return fail("1", "用户不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("edt", now());
            JsonObject last = db.query("lastFriends", f -> Store.is(f, "userId", id(c.user)) && Store.is(f, "friendid", friend))
                    .stream().findFirst().orElse(null);
            if (last == null) {
                row.add("userId", c.user.get("userId"));
                row.addProperty("friendid", friend);
                db.add("lastFriends", "id", row);
            } else {
                db.update("lastFriends", "id", last.get("id").getAsInt(), row);
            }
            return new JsonObject();
        });

        // IMDelLastFriendReq (id of a recent chat) -> IMDelLastFriendResp
        s.userRoute("/im/friend/delLast/app", c -> {
            JsonObject last = db.get("lastFriends", "id", c.num("id", 0));
            if (last == null || !Store.is(last, "userId", id(c.user))) {
                return fail("1", "联系人不存在");
            }
            db.delete("lastFriends", "id", c.num("id", 0));
            return new JsonObject();
        });

        // chat user info (IMDaoUtil, the in-app notice): GetUserByIdReq -> GetUserByIdResp
        s.route("/uc/user/getById/app", c -> {
            JsonObject user = db.get("users", "userId", c.num("userId", 0));
            return user == null ? fail("1", "用户不存在") : person(user);
        });

        // GetAllFriendStateByPhoneReq (inviteFriendlist: [{username, phonenum}]) -> {data: [FriendState]}
        // in the same order: state1 "1" a user (state1_1 as GetOneFriendReq's state), "0" not a user
        s.userRoute("/im/friend/stateByPhone/app", c -> {
            JsonElement sent = c.form.get("inviteFriendlist");
            JsonArray contacts = sent == null ? new JsonArray() : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray();
            if (sent != null && sent.isJsonObject()) {
                contacts.add(sent);
            }
            JsonArray out = new JsonArray();
            for (JsonElement contact : contacts) {
                String phone = contact.getAsJsonObject().get("phonenum").getAsString();
                JsonObject user = db.get("users", "userName", phone);
                JsonObject row = user == null ? new JsonObject() : person(user);
                row.addProperty("userid", user == null ? 0 : user.get("userId").getAsInt());
                row.addProperty("phonenum", phone);
                row.addProperty("state1", user == null ? "0" : "1");
                row.addProperty("state1_1", user == null ? "-1" : state(db, c.user.get("userId").getAsInt(), user.get("userId").getAsInt()));
                out.add(row);
            }
            return data(out);
        });

        // InviteFriendReq (friendId) -> InviteFriendResp: the request, and a friend-request message (type 9) for him,
        // with its notice in his message centre (type 8, under his type row "8", added when he has none)
        s.userRoute("/im/friend/invite/app", c -> {
            int me = c.user.get("userId").getAsInt(), friend = c.num("friendId", 0);
            JsonObject other = db.get("users", "userId", friend);
            String state = state(db, me, friend);
            if (other == null || friend == me || !"-1".equals(state)) {
                return fail("1", other == null || friend == me ? "用户不存在" : "3".equals(state) ? "你们已经是好友了" : "已发送过请求");
            }
            JsonObject ask = new JsonObject();
            ask.addProperty("userId", me);
            ask.addProperty("friendid", friend);
            ask.addProperty("state", "0");
            db.add("friends", "id", ask);
            JsonObject para = new JsonObject();
            para.addProperty("friendId", String.valueOf(me));
            para.add("img", c.user.get("headImg"));
            JsonObject msg = new JsonObject();
            msg.addProperty("userId", friend);
            msg.addProperty("type", "9");
            msg.addProperty("title", "好友申请");
            msg.addProperty("content", c.user.get("nickname").getAsString() + "请求添加您为好友");
            msg.addProperty("createTime", now());
            msg.addProperty("isread", "0");
            msg.addProperty("msgActionType", "4");
            msg.addProperty("msgActionPara", para.toString());
            db.add("msgs", "id", msg);
            typeRow(db, friend, "8");
            JsonObject notice = msg.deepCopy();
            notice.addProperty("type", "8");
            db.add("msgs", "id", notice);
            return new JsonObject();
        });

        // IMAddFriendByShareCodeReq (shareCode) -> IMAddFriendByShareCodeResp: the code's owner and the user are friends
        s.userRoute("/im/friend/addByShareCode/app", c -> {
            JsonObject owner = db.get("users", "shareCode", c.str("shareCode"));
            int me = c.user.get("userId").getAsInt();
            if (owner == null || owner.get("userId").getAsInt() == me) {
                return fail("1", "邀请码无效");
            }
            befriend(db, me, owner.get("userId").getAsInt());
            return new JsonObject();
        });

        // GetOneFriendReq (friendId) -> GetOneFriendResp: his name, portrait and state ("-1" none, "0" asked, "3" friends)
        s.userRoute("/im/friend/getOne/app", c -> {
            JsonObject user = db.get("users", "userId", c.num("friendId", 0));
            if (user == null) {
                return fail("1", "用户不存在");
            }
            JsonObject out = person(user);
            out.addProperty("state", state(db, c.user.get("userId").getAsInt(), c.num("friendId", 0)));
            out.addProperty("friend", "3".equals(out.get("state").getAsString()));
            return out;
        });
    }

    /** The user's type row of msgTypes for a message type, added when he has none. */
    static void typeRow(Store db, int userId, String type) {
        if (db.query("msgTypes", t -> Store.is(t, "userId", userId) && Store.is(t, "type", type)).isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("type", type);
            row.addProperty("lasttext", "");
            row.addProperty("noread", 0);
            db.add("msgTypes", "id", row);
        }
    }

    /** A type row of msgTypes with its unread count and last text taken from its messages, when it has any. */
    static JsonObject withCounts(Store db, JsonObject type) {
        List<JsonObject> msgs = db.query("msgs", m -> Store.is(m, "userId", type.get("userId").getAsString())
                && Store.is(m, "type", type.get("type").getAsString()));
        JsonObject out = type.deepCopy();
        if (!msgs.isEmpty()) {
            out.addProperty("noread", msgs.stream().filter(m -> Store.is(m, "isread", "0")).count());
            out.add("lasttext", msgs.get(msgs.size() - 1).get("content"));
        }
        return out;
    }

    private static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    /** The user's row of friends towards other, or null. */
    private static JsonObject relation(Store db, int user, int other) {
        return db.query("friends", f -> Store.is(f, "userId", user) && Store.is(f, "friendid", other)).stream().findFirst().orElse(null);
    }

    /** "3" friends, "0" user has asked other, "-1" neither. */
    private static String state(Store db, int user, int other) {
        JsonObject row = relation(db, user, other);
        return row == null ? "-1" : row.get("state").getAsString();
    }

    /** Both users are friends of each other. */
    private static void befriend(Store db, int a, int b) {
        for (int[] pair : new int[][]{{a, b}, {b, a}}) {
            JsonObject row = relation(db, pair[0], pair[1]);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", pair[0]);
                row.addProperty("friendid", pair[1]);
                db.add("friends", "id", row);
            }
            row.addProperty("state", "3");
        }
    }

    /** The name and portrait of a user, under the names of the chat's answers. */
    private static JsonObject person(JsonObject user) {
        JsonObject out = new JsonObject();
        out.add("userId", user.get("userId"));
        out.add("nickname", user.get("nickname"));
        out.add("headImg", user.get("headImg"));
        out.add("logourl", user.get("headImg"));
        return out;
    }

    /** Rows naming a friendid, with his nickname and logourl. */
    private static List<JsonObject> people(Store db, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = row.deepCopy();
            JsonObject user = db.get("users", "userId", row.get("friendid").getAsInt());
            if (user != null) {
                item.add("nickname", user.get("nickname"));
                item.add("logourl", user.get("headImg"));
            }
            out.add(item);
        }
        return out;
    }
}
