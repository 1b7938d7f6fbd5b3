/*
 * Part of the stand-in for the app's backend (see Server): chat sessions, messages and records
 * (ImChatRequestApi, ImRecordRequestApi in shared/server/endpoints.tsv, and the message-centre
 * calls the home and chat screens make), answered from the records that the server keeps.
 * sessions {sessionId, sessionType ("1" one-to-one, "2" group, "3"/"7" one-to-one about a card or a
 * business, with its businessId and businessArgs), sessionName, memberIds, ownerId, adminIds,
 * createEnterpriseId}; userSessions, a member's own view of a session {userSessionId,
 * sessionId, userId, topFlag, disturbSwitch, showFlag}, made when first needed; messages
 * {messageId, sessionId, senderId, contentType, content, sendTime, readBy, deletedFor}. A sent
 * message is pushed to the other members' message-centre sockets. The server's own notices
 * (notice(): an application to a company's managers, its outcome to the applicant) go into the
 * user's system sessions, kept and pushed as the other messages are.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class Chat {

    private Chat() {
    }

    static void register(Server s) {
        Store.Table sessions = s.db.table("sessions");
        Store.Table messages = s.db.table("messages");

        // ---- the session lists (message centre) ----

        s.route("POST", "/message/center/auth/query/session/listByPage", c -> {
            String userId = c.userId();
            String enterpriseId = "2".equals(c.str("queryType")) ? c.str("enterpriseId") : "";
            String type = c.str("sessionType");
            String name = c.str("sessionName");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject session : mine(s, userId)) {
                JsonObject record = record(s, session, userId);
                if ("0".equals(Store.str(record, "showFlag"))
                        || !enterpriseId.isEmpty() && !enterpriseId.equals(Store.str(session, "createEnterpriseId"))
                        || !type.isEmpty() && !type.equals(Store.str(session, "sessionType"))
                        || !Store.str(record, "sessionName").contains(name)) {
                    continue;
                }
                list.add(record);
            }
            list.sort(Comparator.comparing((JsonObject r) -> Store.str(r, "topFlag")).reversed()
                    .thenComparing(Comparator.comparing((JsonObject r) -> Store.str(r, "lastestMessageTime")).reversed()));
            return c.page(list);
        });
        for (String type : new String[] {"Single", "Group"}) {
            s.route("POST", "/message/center/auth/query/session/queryCommonMessageSession" + type + "ListByPage", c -> {
                String userId = c.userId();
                String key = c.str("sessionName");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject session : mine(s, userId)) {
                    JsonObject record = record(s, session, userId);
                    if (("Single".equals(type) == "1".equals(Store.str(session, "sessionType")))
                            && Store.str(record, "sessionName").contains(key)) {
                        list.add(record);
                    }
                }
                return c.page(list);
            });
        }
        s.route("POST", "/message/center/auth/query/session/queryTopicMessageSessionListByPage", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject session : mine(s, c.userId())) {
                JsonObject record = record(s, session, c.userId());
                if (java.util.Arrays.asList("3", "4", "7", "8").contains(Store.str(session, "sessionType"))
                        && Store.str(record, "sessionName").contains(c.str("sessionName"))) {
                    list.add(record);
                }
            }
            return c.page(list);
        });
        s.route("GET", "/message/center/auth/query/session/getUserSession", c -> {
            JsonObject us = s.db.table("userSessions").get(arg(c, 0, "userSessionId"));
            if (us == null || !Store.str(us, "userId").equals(c.userId())) {
                return null;
            }
            return record(s, sessions.get(Store.str(us, "sessionId")), c.userId());
        });
        s.route("GET", "/message/center/auth/query/session/getMyUnreadTotalCount", c -> {
            int total = 0;
            for (JsonObject session : mine(s, c.userId())) {
                total += unread(s, session, c.userId());
            }
            return total;
        });
        s.route("GET", "/message/center/auth/query/session/whetherChatSingleMessageSessionExist", c -> {
            // none yet: refused, and the app opens a new chat that makes the session on its first message
            JsonObject target = s.db.table("identities").get(arg(c, 0, "friendId"));
            JsonObject session = target == null ? null : single(s, c.userId(), Store.str(target, "userId"));
            if (session == null) {
                throw new Server.Refusal(404, "会话不存在");
            }
            return record(s, session, c.userId());
        });
        // a one-to-one chat about a card ("3", by its taskId) or a business ("7", by its
        // businessId): none yet answers no data, and the app then makes it
        String[][] topics = {{"Task", "3", "taskId"}, {"Business", "7", "businessId"}};
        for (String[] topic : topics) {
            s.route("GET", "/message/center/auth/query/session/whether" + topic[0] + "SingleMessageSessionExist", c -> {
                JsonObject target = s.db.table("identities").get(arg(c, 1, "targetIdentityId"));
                JsonObject session = target == null ? null : topic(s, topic[1], arg(c, 0, topic[2]), c.userId(), Store.str(target, "userId"));
                return session == null ? null : record(s, session, c.userId());
            });
            s.route("POST", "/message/process/auth/runtime/createSingle" + topic[0] + "MessageSession", c -> {
                JsonObject target = s.db.table("identities").need(c.str("targetIdentityId"));
                JsonObject session = topic(s, topic[1], c.str("businessId"), c.userId(), Store.str(target, "userId"));
                if (session == null) {
                    session = new JsonObject();
                    session.addProperty("sessionType", topic[1]);
                    session.addProperty("sessionName", "");
                    session.addProperty("businessId", c.str("businessId"));
                    session.addProperty("businessArgs", c.str("businessArgs"));
                    JsonArray members = new JsonArray();
                    members.add(c.userId());
                    members.add(Store.str(target, "userId"));
                    session.add("memberIds", members);
                    session.addProperty("ownerId", c.userId());
                    session.add("adminIds", new JsonArray());
                    session.addProperty("createEnterpriseId", Store.str(c.identity(), "enterpriseId"));
                    session.addProperty("createEnterpriseName", Store.str(c.identity(), "enterpriseName"));
                    session.addProperty("createTime", now());
                    sessions.insert(session);
                    session.addProperty("sessionId", Store.str(session, "id"));
                }
                return record(s, session, c.userId());
            });
        }

        // the company whose sessions the list shows first
        s.route("GET", "/message/center/auth/used/enterprise/queryMyUsedEnterprise", c -> {
            JsonObject used = s.db.table("usedEnterprises").first("userId", c.userId());
            return used == null ? new JsonObject() : used;
        });
        s.route("POST", "/message/center/auth/used/enterprise/switchEnterprise", c -> {
            JsonObject enterprise = s.db.table("enterprises").need(arg(c, 0, "enterpriseId"));
            JsonObject used = s.db.table("usedEnterprises").first("userId", c.userId());
            if (used == null) {
                used = new JsonObject();
                used.addProperty("userId", c.userId());
                s.db.table("usedEnterprises").insert(used);
            }
            used.addProperty("enterpriseId", Store.str(enterprise, "id"));
            used.addProperty("enterpriseName", Store.str(enterprise, "enterpriseName"));
            return true;
        });
        s.route("DELETE", "/message/center/auth/used/enterprise/resetMyUsedEnterprise", c -> {
            JsonObject used = s.db.table("usedEnterprises").first("userId", c.userId());
            return used != null && s.db.table("usedEnterprises").remove(Store.str(used, "id"));
        });

        // ---- a member's settings of a session ----

        s.route("POST", "/message/process/auth/runtime/createSingleChatMessageSession", c -> {
            JsonObject target = s.db.table("identities").need(c.str("targetIdentityId"));
            String userId = c.userId();
            JsonObject session = single(s, userId, Store.str(target, "userId"));
            if (session == null) {
                session = new JsonObject();
                session.addProperty("sessionType", "1");
                session.addProperty("sessionName", "");
                JsonArray members = new JsonArray();
                members.add(userId);
                members.add(Store.str(target, "userId"));
                session.add("memberIds", members);
                session.addProperty("ownerId", userId);
                session.add("adminIds", new JsonArray());
                session.addProperty("createEnterpriseId", Store.str(c.identity(), "enterpriseId"));
                session.addProperty("createEnterpriseName", Store.str(c.identity(), "enterpriseName"));
                session.addProperty("createTime", now());
                sessions.insert(session);
                session.addProperty("sessionId", Store.str(session, "id"));
            }
            return record(s, session, userId);
        });
        s.route("GET", "/message/process/auth/runtime/clearUserSessionUnreadCount", c -> {
            JsonObject us = own(s, c, arg(c, 0, "userSessionId"));
            for (JsonObject m : messages.where("sessionId", Store.str(us, "sessionId"))) {
                read(m, c.userId());
            }
            return true;
        });
        s.route("POST", "/message/process/auth/runtime/topping", c -> {
            own(s, c, arg(c, 0, "userSessionId")).addProperty("topFlag", "1");
            return true;
        });
        s.route("POST", "/message/process/auth/runtime/cancelTopping", c -> {
            own(s, c, arg(c, 0, "userSessionId")).addProperty("topFlag", "0");
            return true;
        });
        s.route("POST", "/message/process/auth/runtime/configMessageDisturbSwitch", c -> {
            own(s, c, c.str("userSessionId")).addProperty("disturbSwitch", c.str("disturbSwitchOn"));
            return true;
        });
        s.route("DELETE", "/message/process/auth/runtime/session/delete", c -> {
            own(s, c, arg(c, 0, "userSessionId")).addProperty("showFlag", "0");
            return true;
        });
        s.route("DELETE", "/message/process/auth/runtime/clearMessageList", c -> {
            JsonObject us = own(s, c, arg(c, 0, "userSessionId"));
            for (JsonObject m : messages.where("sessionId", Store.str(us, "sessionId"))) {
                hide(m, c.userId());
            }
            return true;
        });

        // ---- messages ----

        s.route("POST", "/basic/auth/message/runtime/send", c -> send(s, sessions.need(c.str("sessionId")), c.userId(),
                c.str("messageContentType"), c.str("messageContent"), c.str("quoteId"),
                c.json().has("atUserList") && c.json().get("atUserList").isJsonArray() ? c.json().getAsJsonArray("atUserList") : new JsonArray()));
        // a message sent on into other sessions of the user
        s.route("POST", "/message/process/auth/runtime/forward", c -> {
            JsonObject m = messages.need(c.str("messageId"));
            for (JsonElement id : c.json().getAsJsonArray("sessionIds")) {
                send(s, sessions.need(id.getAsString()), c.userId(), Store.str(m, "contentType"), Store.str(m, "content"), "", new JsonArray());
            }
            return true;
        });
        // calls and meetings: a message of their kind in the session (voice "8", video "7",
        // meeting "29"), its content what the screen sent and the meeting's address on this
        // server (inviteLink, its room the last segment), which the members join with a token
        String[][] kinds = {{"sendAudioCall", "8"}, {"sendVideoCall", "7"}, {"sendMeetingInvite", "29"}};
        for (String[] kind : kinds) {
            s.route("POST", "/message/process/auth/runtime/" + kind[0], c -> {
                JsonObject content = c.json().deepCopy();
                content.addProperty("inviteLink", s.url() + "/meet/room" + s.db.nextId());
                return send(s, sessions.need(c.str("sessionId")), c.userId(), kind[1], content.toString(), "", new JsonArray());
            });
        }
        s.route("POST", "/message/process/auth/runtime/generateJistiToken", c -> {
            JsonObject token = new JsonObject();
            token.addProperty("userId", c.userId());
            token.addProperty("token", java.util.UUID.randomUUID().toString());
            s.db.table("meetingTokens").insert(token);
            return Store.str(token, "token");
        });
        // a call's status (busy, hung up) to the other members, not kept (content type "99")
        s.route("POST", "/message/process/auth/runtime/push", c -> {
            JsonObject session = sessions.need(c.str("sessionId"));
            for (JsonElement member : session.getAsJsonArray("memberIds")) {
                if (!member.getAsString().equals(c.userId())) {
                    JsonObject status = new JsonObject();
                    status.addProperty("messageId", s.db.nextId());
                    status.addProperty("sessionId", Store.str(session, "id"));
                    status.addProperty("fromObjectId", c.userId());
                    status.addProperty("messageContentType", "99");
                    status.addProperty("messageContent", c.str("messageContent"));
                    s.push(member.getAsString(), status);
                }
            }
            return true;
        });
        Server.Handler history = c -> {
            JsonObject us = own(s, c, c.str("userSessionId"));
            String at = c.str("lastMessageDate");
            boolean newer = "pullDown".equals(c.path(0));
            String type = c.str("messageContentType");
            String key = c.str("keyword");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : messages.where("sessionId", Store.str(us, "sessionId"))) {
                if (!has(m.getAsJsonArray("deletedFor"), c.userId())
                        && (at.isEmpty() || newer == Store.str(m, "sendTime").compareTo(at) > 0)
                        && (type.isEmpty() || type.equals(Store.str(m, "contentType")))
                        && Store.str(m, "content").contains(key)) {
                    list.add(message(s, m, c.userId()));
                }
            }
            // older ones: the last pageSize messages up to the given time; newer ones (pullDown):
            // the first pageSize after it
            int size = c.param("pageSize") == null ? 20 : Integer.parseInt(c.param("pageSize"));
            return c.page(newer ? list.subList(0, Math.min(size, list.size())) : list.subList(Math.max(0, list.size() - size), list.size()));
        };
        s.route("POST", "/message/process/auth/query/message/listByPage", history);
        // a found message with the messages around it
        s.route("GET", "/message/process/auth/query/message/context/list", c -> {
            JsonObject found = messages.need(arg(c, 0, "historyId"));
            if (!has(sessions.need(Store.str(found, "sessionId")).getAsJsonArray("memberIds"), c.userId())) {
                throw new Server.Refusal(403, "您不在该会话中");
            }
            List<JsonObject> list = messages.where("sessionId", Store.str(found, "sessionId"));
            int i = list.indexOf(found);
            JsonArray around = new JsonArray();
            for (JsonObject m : list.subList(Math.max(0, i - 10), Math.min(list.size(), i + 11))) {
                if (!has(m.getAsJsonArray("deletedFor"), c.userId())) {
                    around.add(message(s, m, c.userId()));
                }
            }
            return around;
        });
        // one message by its id, as a push's click opens it
        s.route("GET", "/message/process/unauth/query/message/queryMessageByHisId", c ->
                message(s, messages.need(arg(c, 0, "hid")), s.session(c.token()) != null ? c.userId() : ""));
        s.route("GET", "/message/process/auth/runtime/setupMessageHistoryUnreadFlag", c -> {
            read(messages.need(arg(c, 0, "historyId")), c.userId());
            return true;
        });
        s.route("GET", "/message/process/auth/query/message/readUserList", c -> readers(s, c, true));
        s.route("GET", "/message/process/auth/query/message/unReadUserList", c -> readers(s, c, false));
        s.route("DELETE", "/message/process/auth/runtime/delete", c -> {
            hide(messages.need(arg(c, 0, "historyId")), c.userId());
            return true;
        });
        s.route("POST", "/message/process/auth/runtime/deleteBatch", c -> {
            for (JsonElement id : c.json().getAsJsonArray("historyIds")) {
                hide(messages.need(id.getAsString()), c.userId());
            }
            return true;
        });
        s.route("DELETE", "/message/process/auth/runtime/withdraw", c -> {
            JsonObject m = messages.need(c.path(1) != null ? c.path(1) : c.str("messageId"));
            if (!Store.str(m, "senderId").equals(c.userId())) {
                throw new Server.Refusal(403, "只能撤回自己的消息");
            }
            messages.remove(Store.str(m, "id"));
            return true;
        });

        // the chat screen asks whether the user is a member of the session's company; the
        // contacts tab builds its pages from a member's books: the company's organisation (none
        // in the personal space) and the user's own contacts
        s.route("GET", "/basic/auth/address/book/queryMyAddressBook", c -> {
            JsonObject book = new JsonObject();
            String enterpriseId = arg(c, 0, "enterpriseId");
            boolean member = s.db.table("identities").where(i -> Store.str(i, "userId").equals(c.userId())
                    && Store.str(i, "enterpriseId").equals(enterpriseId)).size() > 0;
            book.addProperty("bookType", member ? "1" : "2");
            book.addProperty("enterpriseId", enterpriseId);
            JsonArray books = new JsonArray();
            JsonObject enterprise = s.db.table("enterprises").get(enterpriseId);
            if (member && enterprise != null) {
                books.add(book("组织架构", "{\"type\":\"organ\",\"organId\":\"" + Store.str(enterprise, "rootOrganId") + "\"}"));
            }
            if (member) {
                books.add(book("联系人", "{\"type\":\"contacts\"}"));
            }
            book.add("bookList", books);
            return book;
        });
    }

    /** Stores a message of the user in the session and pushes it to the other members. */
    static JsonObject send(Server s, JsonObject session, String userId, String type, String content, String quoteId, JsonArray at) {
        if (!has(session.getAsJsonArray("memberIds"), userId)) {
            throw new Server.Refusal(403, "您不在该会话中");
        }
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", Store.str(session, "id"));
        m.addProperty("senderId", userId);
        m.addProperty("contentType", type);
        m.addProperty("content", content);
        m.addProperty("quoteId", quoteId);
        m.addProperty("sendTime", now());
        m.add("atUserList", at);
        JsonArray readBy = new JsonArray();
        readBy.add(userId);
        m.add("readBy", readBy);
        m.add("deletedFor", new JsonArray());
        s.db.table("messages").insert(m);
        m.addProperty("messageId", Store.str(m, "id"));
        for (JsonElement member : session.getAsJsonArray("memberIds")) {
            String to = member.getAsString();
            JsonObject us = userSession(s, session, to);
            us.addProperty("showFlag", "1");
            if (!to.equals(userId)) {
                JsonObject pushed = message(s, m, to);
                pushed.addProperty("userSessionId", Store.str(us, "id"));
                pushed.addProperty("sessionType", Store.str(session, "sessionType"));
                pushed.addProperty("fromUserName", Store.str(pushed, "fromObjectName"));
                pushed.addProperty("fromUserPhoto", "");
                pushed.addProperty("enterpriseId", Store.str(session, "createEnterpriseId"));
                pushed.addProperty("enterpriseName", Store.str(session, "createEnterpriseName"));
                s.push(to, pushed);
            }
        }
        return message(s, m, userId);
    }

    /**
     * Stores a notice of the server to the user, in their session of that type (a system session,
     * "5", or a company's review messages, "18"), made the first time, and pushes it to them.
     * The content is what SystemMessageAdapter reads: messageTitle, registryMessageType and
     * messageBodyJson or messageColumnList.
     */
    static void notice(Server s, String userId, String sessionType, String sessionName, JsonObject enterprise, JsonObject content) {
        String enterpriseId = "18".equals(sessionType) ? Store.str(enterprise, "id") : "";
        JsonObject session = null;
        for (JsonObject mine : mine(s, userId)) {
            if (sessionType.equals(Store.str(mine, "sessionType")) && enterpriseId.equals(Store.str(mine, "createEnterpriseId"))) {
                session = mine;
            }
        }
        if (session == null) {
            session = new JsonObject();
            session.addProperty("sessionType", sessionType);
            session.addProperty("sessionName", sessionName);
            JsonArray members = new JsonArray();
            members.add(userId);
            session.add("memberIds", members);
            session.addProperty("ownerId", "");
            session.add("adminIds", new JsonArray());
            session.addProperty("createEnterpriseId", enterpriseId);
            session.addProperty("createEnterpriseName", enterpriseId.isEmpty() ? "" : Store.str(enterprise, "enterpriseName"));
            session.addProperty("createTime", now());
            s.db.table("sessions").insert(session);
            session.addProperty("sessionId", Store.str(session, "id"));
        }
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", Store.str(session, "id"));
        m.addProperty("senderId", "");
        m.addProperty("contentType", "10");
        m.addProperty("content", content.toString());
        m.addProperty("quoteId", "");
        m.addProperty("sendTime", now());
        m.addProperty("enterpriseId", Store.str(enterprise, "id"));
        m.addProperty("enterpriseName", Store.str(enterprise, "enterpriseName"));
        m.add("atUserList", new JsonArray());
        m.add("readBy", new JsonArray());
        m.add("deletedFor", new JsonArray());
        s.db.table("messages").insert(m);
        m.addProperty("messageId", Store.str(m, "id"));
        JsonObject us = userSession(s, session, userId);
        us.addProperty("showFlag", "1");
        JsonObject pushed = message(s, m, userId);
        pushed.addProperty("userSessionId", Store.str(us, "id"));
        pushed.addProperty("sessionType", sessionType);
        pushed.addProperty("fromUserName", "");
        pushed.addProperty("fromUserPhoto", "");
        s.push(userId, pushed);
    }

    // ---- records as the app reads them ----

    /** The sessions the user is a member of. */
    static List<JsonObject> mine(Server s, String userId) {
        return s.db.table("sessions").where(session -> session.has("memberIds") && has(session.getAsJsonArray("memberIds"), userId));
    }

    /** The one-to-one session of two users, or null. */
    static JsonObject single(Server s, String userId, String otherId) {
        for (JsonObject session : mine(s, userId)) {
            if ("1".equals(Store.str(session, "sessionType")) && has(session.getAsJsonArray("memberIds"), otherId)) {
                return session;
            }
        }
        return null;
    }

    /** The one-to-one session of two users of that type about that card or business, or null. */
    static JsonObject topic(Server s, String type, String businessId, String userId, String otherId) {
        for (JsonObject session : mine(s, userId)) {
            if (type.equals(Store.str(session, "sessionType")) && businessId.equals(Store.str(session, "businessId"))
                    && has(session.getAsJsonArray("memberIds"), otherId)) {
                return session;
            }
        }
        return null;
    }

    /** The member's own view of a session, made the first time it is needed. */
    static JsonObject userSession(Server s, JsonObject session, String userId) {
        Store.Table table = s.db.table("userSessions");
        for (JsonObject us : table.where("userId", userId)) {
            if (Store.str(us, "sessionId").equals(Store.str(session, "id"))) {
                return us;
            }
        }
        JsonObject us = new JsonObject();
        us.addProperty("sessionId", Store.str(session, "id"));
        us.addProperty("userId", userId);
        us.addProperty("topFlag", "0");
        us.addProperty("disturbSwitch", "0");
        us.addProperty("showFlag", "1");
        table.insert(us);
        us.addProperty("userSessionId", Store.str(us, "id"));
        return us;
    }

    /** The caller's own session view, or a refusal. */
    private static JsonObject own(Server s, Call c, String userSessionId) {
        JsonObject us = s.db.table("userSessions").need(userSessionId);
        if (!Store.str(us, "userId").equals(c.userId())) {
            throw new Server.Refusal(403, "无权操作该会话");
        }
        return us;
    }

    static int unread(Server s, JsonObject session, String userId) {
        int n = 0;
        for (JsonObject m : s.db.table("messages").where("sessionId", Store.str(session, "id"))) {
            if (!has(m.getAsJsonArray("readBy"), userId) && !has(m.getAsJsonArray("deletedFor"), userId)) {
                n++;
            }
        }
        return n;
    }

    /** A session as the user's record list reads it (NewImRecord). */
    static JsonObject record(Server s, JsonObject session, String userId) {
        JsonObject us = userSession(s, session, userId);
        JsonObject r = new JsonObject();
        r.addProperty("sessionId", Store.str(session, "id"));
        r.addProperty("userSessionId", Store.str(us, "id"));
        r.addProperty("sessionType", Store.str(session, "sessionType"));
        String name = Store.str(session, "sessionName");
        if (Arrays.asList("1", "3", "7").contains(Store.str(session, "sessionType"))) {
            for (JsonElement member : session.getAsJsonArray("memberIds")) {
                if (!member.getAsString().equals(userId)) {
                    JsonObject other = s.db.table("users").get(member.getAsString());
                    name = Store.str(other, "realName");
                    r.addProperty("targetUserId", member.getAsString());
                }
            }
        }
        r.addProperty("sessionName", name);
        r.addProperty("sessionPhoto", "");
        JsonObject last = null;
        for (JsonObject m : s.db.table("messages").where("sessionId", Store.str(session, "id"))) {
            if (!has(m.getAsJsonArray("deletedFor"), userId)) {
                last = m;
            }
        }
        r.addProperty("lastestContent", last == null ? "" : summary(last));
        r.addProperty("lastestMessageTime", last == null ? Store.str(session, "createTime") : Store.str(last, "sendTime"));
        r.addProperty("unreadCount", String.valueOf(unread(s, session, userId)));
        r.addProperty("topFlag", Store.str(us, "topFlag"));
        r.addProperty("disturbSwitch", Store.str(us, "disturbSwitch"));
        r.addProperty("showFlag", Store.str(us, "showFlag"));
        r.addProperty("nicknameSwitch", "0");
        r.addProperty("sessionStatus", "1");
        r.addProperty("userId", userId);
        r.addProperty("enterpriseId", Store.str(session, "createEnterpriseId"));
        r.addProperty("createEnterpriseId", Store.str(session, "createEnterpriseId"));
        r.addProperty("createEnterpriseName", Store.str(session, "createEnterpriseName"));
        r.addProperty("messageGatewayUrl", s.url());
        r.addProperty("businessGatewayUrl", s.url());
        r.addProperty("messageDomainId", "");
        r.addProperty("businessId", Store.str(session, "businessId"));
        r.addProperty("businessArgs", Store.str(session, "businessArgs"));
        return r;
    }

    /** A book of the contacts tab: its name and what it shows (businessArgs, as JSON text). */
    private static JsonObject book(String name, String businessArgs) {
        JsonObject b = new JsonObject();
        b.addProperty("name", name);
        b.addProperty("businessArgs", businessArgs);
        return b;
    }

    /** What the record list shows of a message. */
    private static String summary(JsonObject m) {
        if (Store.str(m, "senderId").isEmpty()) {
            return Store.str(Server.GSON.fromJson(Store.str(m, "content"), JsonObject.class), "messageTitle");
        }
        switch (Store.str(m, "contentType")) {
            case "2":
                return "[文件]";
            case "3":
                return "[图片]";
            case "7":
                return "[视频通话]";
            case "8":
                return "[语音通话]";
            case "27":
                return "[名片]";
            case "28":
                return "[链接]" + Store.str(Server.GSON.fromJson(Store.str(m, "content"), JsonObject.class), "shareContent");
            default:
                return Store.str(m, "content");
        }
    }

    /** A message as the chat screens read it (NewImChatMessageEntity), seen by the user. */
    static JsonObject message(Server s, JsonObject m, String userId) {
        JsonObject v = new JsonObject();
        v.addProperty("historyId", Store.str(m, "id"));
        v.addProperty("messageId", Store.str(m, "messageId"));
        v.addProperty("sessionId", Store.str(m, "sessionId"));
        v.addProperty("recordId", Store.str(m, "sessionId"));
        v.addProperty("fromObjectId", Store.str(m, "senderId"));
        v.addProperty("fromObjectName", Store.str(s.db.table("users").get(Store.str(m, "senderId")), "realName"));
        v.addProperty("fromObjectPhoto", "");
        v.addProperty("messageContent", Store.str(m, "content"));
        v.addProperty("messageContentType", Store.str(m, "contentType"));
        v.addProperty("messageType", "1");
        v.addProperty("sendTime", Store.str(m, "sendTime"));
        v.addProperty("unreadFlag", has(m.getAsJsonArray("readBy"), userId) ? "0" : "1");
        // the sender counted too, as the chat screens subtract them
        v.addProperty("readCount", String.valueOf(m.getAsJsonArray("readBy").size()));
        v.addProperty("quoteId", Store.str(m, "quoteId"));
        if (m.has("enterpriseId")) {
            v.addProperty("enterpriseId", Store.str(m, "enterpriseId"));
            v.addProperty("enterpriseName", Store.str(m, "enterpriseName"));
        }
        return v;
    }

    private static Object readers(Server s, Call c, boolean read) {
        JsonObject m = s.db.table("messages").need(arg(c, 0, "messageId"));
        JsonObject session = s.db.table("sessions").need(Store.str(m, "sessionId"));
        JsonArray list = new JsonArray();
        for (JsonElement member : session.getAsJsonArray("memberIds")) {
            String id = member.getAsString();
            if (id.equals(Store.str(m, "senderId")) || has(m.getAsJsonArray("readBy"), id) != read) {
                continue;
            }
            JsonObject user = s.db.table("users").get(id);
            JsonObject u = new JsonObject();
            u.addProperty("userId", id);
            u.addProperty("userName", Store.str(user, "realName"));
            u.addProperty("userPhoto", "");
            list.add(u);
        }
        return list;
    }

    private static void read(JsonObject m, String userId) {
        if (!has(m.getAsJsonArray("readBy"), userId)) {
            m.getAsJsonArray("readBy").add(userId);
        }
    }

    private static void hide(JsonObject m, String userId) {
        if (!has(m.getAsJsonArray("deletedFor"), userId)) {
            m.getAsJsonArray("deletedFor").add(userId);
        }
    }

    // ---- small helpers ----

    static boolean has(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A value the app puts as a path segment (its path maps), else by name. */
    static String arg(Call c, int i, String name) {
        String v = c.path(i);
        return v != null ? v : c.str(name);
    }


    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
