/*
 * Part of the stand-in for the app's backend (see Server): contacts, friends, groups and organisations
 * (ImContactRequestApi, ImGroupRequestApi, ImOrganRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 * Friends: friendApplies {fromUserId, toUserId, status ("0" waiting, "1" agreed, "2" refused,
 * "3" withdrawn), reason}, friends {userId, friendUserId, status} (one row each way). Groups are
 * the chat sessions of type "2" {sessionId, sessionType, sessionName, memberIds, ownerId,
 * adminIds, announcement, nickNames}; userSessions, a member's own view of a session {userSessionId,
 * sessionId, userId, topFlag, disturbSwitch, showFlag}, made when first needed (as Chat makes it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Contacts {

    private static final String GROUP = "/message/process/auth/group/runtime/";

    private Contacts() {
    }

    static void register(Server s) {
        Store.Table users = s.db.table("users");
        Store.Table applies = s.db.table("friendApplies");
        Store.Table friends = s.db.table("friends");
        Store.Table sessions = s.db.table("sessions");

        // ---- friends ----
        s.route("GET", "/registry/auth/friend/queryUserByMobile", c -> {
            c.userId();
            JsonObject user = users.first("mobile", c.path(0) != null ? c.path(0) : c.param("keyWord"));
            return user == null ? null : userInfo(s, user);
        });
        s.route("POST", "/registry/auth/friend/apply/create", c -> {
            String from = c.userId();
            String to = userOf(s, c.param("friendUserId") != null ? c.str("friendUserId") : c.str("friendIdentityId"));
            if (to == null) {
                throw new Server.Refusal(404, "用户不存在");
            }
            if (from.equals(to) || isFriend(s, from, to)) {
                throw new Server.Refusal(400, "已经是好友");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("fromUserId", from);
            apply.addProperty("toUserId", to);
            apply.addProperty("status", "0");
            apply.addProperty("reason", c.str("applyReason"));
            apply.addProperty("applyTime", now());
            return applyEntity(s, applies.insert(apply));
        });
        s.route("GET", "/registry/auth/friend/apply/getFriendApplyList", c -> {
            String me = c.userId();
            List<JsonObject> mine = applies.where(a -> me.equals(Store.str(a, "fromUserId")) || me.equals(Store.str(a, "toUserId")));
            int size = c.param("pageSize") != null ? Integer.parseInt(c.param("pageSize")) : 20;
            int from = (c.param("pageNum") != null ? Integer.parseInt(c.param("pageNum")) - 1 : 0) * size;
            JsonArray list = new JsonArray();
            for (int i = mine.size() - 1 - from; i >= 0 && list.size() < size; i--) {
                list.add(applyEntity(s, mine.get(i)));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", mine.size());
            return page;
        });
        s.route("GET", "/registry/auth/friend/apply/getFriendApplyUndoCount", c -> {
            String me = c.userId();
            return applies.where(a -> me.equals(Store.str(a, "toUserId")) && "0".equals(Store.str(a, "status"))).size();
        });
        s.route("POST", "/registry/auth/friend/apply/accept", c -> {
            JsonObject apply = pendingApply(s, c, "toUserId");
            apply.addProperty("status", "1");
            befriend(s, Store.str(apply, "fromUserId"), Store.str(apply, "toUserId"));
            befriend(s, Store.str(apply, "toUserId"), Store.str(apply, "fromUserId"));
            return true;
        });
        s.route("POST", "/registry/auth/friend/apply/refuse", c -> {
            pendingApply(s, c, "toUserId").addProperty("status", "2");
            return true;
        });
        s.route("POST", "/registry/auth/friend/apply/revoke", c -> {
            pendingApply(s, c, "fromUserId").addProperty("status", "3");
            return true;
        });
        s.route("POST", "/registry/auth/friend/apply/remove", c -> {
            String me = c.userId();
            JsonObject apply = applies.need(c.path(0) != null ? c.path(0) : c.param("id"));
            if (!me.equals(Store.str(apply, "fromUserId")) && !me.equals(Store.str(apply, "toUserId"))) {
                throw new Server.Refusal(403, "无权操作");
            }
            return applies.remove(Store.str(apply, "id"));
        });
        s.route("GET", "/registry/auth/friend/getMyFriendUserList", c -> friendList(s, c.userId()));
        s.route("GET", "/registry/auth/friend/getMyFriendIdentityList", c -> friendList(s, c.userId()));
        // the contacts of a user are their friends, as the identities they hold: those in the
        // caller's current company (or the personal ones); the pick's contacts tab lists each
        // friend once, as their identity in that company where they have one, else their personal one
        s.route("GET", "/registry/auth/user/favorite/contacts/getMyContactsIdentityList", c -> {
            String enterpriseId = Store.str(c.identity(), "enterpriseId");
            return contactList(s, c.userId(), enterpriseId, false);
        });
        s.route("GET", "/registry/auth/user/favorite/contacts/getMyEnterpriseContactsIdentityList", c -> contactList(s, c.userId(), Store.str(c.identity(), "enterpriseId"), true));

        // the user's own sections of friends: friendGroups {userId, groupName}; a friend row names
        // its section by friendGroupId ("" the default one)
        Store.Table sections = s.db.table("friendGroups");
        s.route("POST", "/registry/auth/friend/group/addGroup", c -> {
            if (c.str("groupName").isEmpty()) {
                throw new Server.Refusal(400, "请输入分组名称");
            }
            JsonObject section = new JsonObject();
            section.addProperty("userId", c.userId());
            section.addProperty("groupName", c.str("groupName"));
            sections.insert(section);
            section.addProperty("friendGroupId", Store.str(section, "id"));
            return section;
        });
        s.route("POST", "/registry/auth/friend/group/modifyGroup", c -> {
            section(s, c, c.str("groupId")).addProperty("groupName", c.str("groupName"));
            return true;
        });
        s.route("DELETE", "/registry/auth/friend/group/deleteGroupById", c -> {
            JsonObject section = section(s, c, c.path(0) != null ? c.path(0) : c.param("groupId"));
            for (JsonObject f : friends.where("friendGroupId", Store.str(section, "id"))) {
                f.addProperty("friendGroupId", "");
            }
            return sections.remove(Store.str(section, "id"));
        });
        s.route("POST", "/registry/auth/friend/moveFriendToGroup", c -> {
            JsonObject friend = friends.need(c.str("friendId"));
            if (!Store.str(friend, "userId").equals(c.userId())) {
                throw new Server.Refusal(403, "无权操作");
            }
            String groupId = c.str("groupId");
            friend.addProperty("friendGroupId", groupId.isEmpty() ? "" : Store.str(section(s, c, groupId), "id"));
            return true;
        });
        s.route("GET", "/registry/auth/friend/getMyFriendUserListByGroup", c -> {
            JsonArray all = friendList(s, c.userId());
            JsonObject data = new JsonObject();
            JsonArray unsorted = new JsonArray();
            for (JsonElement f : all) {
                if (Store.str(f.getAsJsonObject(), "friendGroupId").isEmpty()) {
                    unsorted.add(f);
                }
            }
            data.add("defaultfriendList", unsorted);
            JsonArray list = new JsonArray();
            for (JsonObject section : sections.where("userId", c.userId())) {
                JsonObject e = new JsonObject();
                e.addProperty("friendGroupId", Store.str(section, "id"));
                e.addProperty("friendGroupName", Store.str(section, "groupName"));
                JsonArray members = new JsonArray();
                for (JsonElement f : all) {
                    if (Store.str(section, "id").equals(Store.str(f.getAsJsonObject(), "friendGroupId"))) {
                        members.add(f);
                    }
                }
                e.add("friendList", members);
                list.add(e);
            }
            data.add("friendGroupList", list);
            return data;
        });
        s.route("GET", "/registry/auth/friend/isAlreadyFriendRelationByIdentityId", c -> {
            String other = userOf(s, c.path(0) != null ? c.path(0) : c.param("targetIdentityId"));
            return other != null && isFriend(s, c.userId(), other);
        });
        // a user's details (the profile and settings screens)
        s.route("POST", "/registry/auth/registry/getUserDetailsByUserId", c -> {
            c.userId();
            return userInfo(s, users.need(c.path(0) != null ? c.path(0) : c.param("userId")));
        });
        s.route("POST", "/registry/unauth/registry/getUserRegistryDetailsByIdentityId", c -> {
            JsonObject identity = s.db.table("identities").need(c.path(0) != null ? c.path(0) : c.param("identityId"));
            JsonObject info = userInfo(s, users.need(Store.str(identity, "userId")));
            info.addProperty("identityId", Store.str(identity, "id"));
            info.addProperty("enterpriseId", Store.str(identity, "enterpriseId"));
            return info;
        });
        s.route("GET", "/basic/auth/user/get", c -> {
            c.userId();
            return userInfo(s, users.need(c.path(0) != null ? c.path(0) : c.param("userId")));
        });
        s.route("GET", "/basic/auth/user/organuser/getIdentityDetailsById", c -> {
            c.userId();
            JsonObject identity = s.db.table("identities").need(c.path(0) != null ? c.path(0) : c.param("identityId"));
            JsonObject info = userInfo(s, users.need(Store.str(identity, "userId")));
            for (String field : new String[]{"identityId", "enterpriseId", "enterpriseName", "organId", "organName"}) {
                info.addProperty(field, Store.str(identity, field));
            }
            return info;
        });
        // the companies a user is in, as their identities there
        s.route("GET", "/basic/auth/user/organuser/getUserOrganList", c -> {
            c.userId();
            JsonArray list = new JsonArray();
            for (JsonObject identity : s.db.table("identities").where("userId", c.str("userId"))) {
                if (!Store.str(identity, "enterpriseId").isEmpty()) {
                    list.add(identity);
                }
            }
            return list;
        });
        // an applicant's look-alikes in the company under review: its members of the same name
        // or mobile, each with what is the same
        s.route("POST", "/basic/auth/user/enterprise/getSameUser", c -> {
            c.identity();
            JsonArray list = new JsonArray();
            for (JsonObject identity : s.db.table("identities").where("enterpriseId", c.str("enterpriseId"))) {
                boolean sameName = Store.str(identity, "realName").equals(c.str("userName"));
                if (!sameName && !Store.str(identity, "mobile").equals(c.str("mobile"))) {
                    continue;
                }
                JsonObject e = new JsonObject();
                e.addProperty("id", Store.str(identity, "id"));
                e.addProperty("userName", Store.str(identity, "realName"));
                e.addProperty("mobile", Store.str(identity, "mobile"));
                e.addProperty("title", Store.str(identity, "realName") + " " + Store.str(identity, "mobile"));
                e.addProperty("titleName", sameName ? "姓名" : "手机号");
                list.add(e);
            }
            return list;
        });
        // the search in the user pick: the identities of the caller's company (the personal ones
        // outside a company) whose name or mobile holds the key word
        Server.Handler search = c -> {
            String enterpriseId = Store.str(c.identity(), "enterpriseId");
            String key = c.path(0) != null ? c.path(0) : c.str("keyWord");
            JsonArray list = new JsonArray();
            for (JsonObject identity : s.db.table("identities").where("enterpriseId", enterpriseId)) {
                if (!Store.str(identity, "realName").contains(key) && !Store.str(identity, "mobile").contains(key)) {
                    continue;
                }
                JsonObject e = new JsonObject();
                e.addProperty("identityId", Store.str(identity, "id"));
                e.addProperty("userId", Store.str(identity, "userId"));
                e.addProperty("name", Store.str(identity, "realName"));
                e.addProperty("userName", Store.str(identity, "realName"));
                e.addProperty("photo", Store.str(users.get(Store.str(identity, "userId")), "userPhoto"));
                e.addProperty("enterpriseId", enterpriseId);
                e.addProperty("enterpriseName", Store.str(identity, "enterpriseName"));
                e.addProperty("organId", Store.str(identity, "organId"));
                e.addProperty("organName", Store.str(identity, "organName"));
                list.add(e);
            }
            return list;
        };
        s.route("GET", "/registry/auth/enterprise/getEnterpriseIdentityListBySearch", search);
        s.route("GET", "/registry/auth/enterprise/getEnterpriseUserListBySearch", search);
        // the user's message account and the device it pushes to
        s.route("GET", "/message/management/auth/account/getImAccountById", c -> {
            c.userId();
            return imAccount(c, users.need(c.path(0) != null ? c.path(0) : c.param("account")));
        });
        s.route("GET", "/basic/auth/message/getUserImAccountByUserId", c -> {
            c.userId();
            return imAccount(c, users.need(c.path(0) != null ? c.path(0) : c.param("userId")));
        });
        s.route("POST", "/message/management/auth/account/setupDeviceRegistry", c -> {
            c.user().addProperty("deviceRegistryJson", c.json().toString());
            return true;
        });
        s.route("POST", "/message/management/auth/account/clearDeviceRegistry", c -> {
            c.user().addProperty("deviceRegistryJson", "");
            return true;
        });

        // ---- groups: chat sessions of type "2" ----
        s.route("POST", "/message/process/auth/runtime/createGroupChatMessageSession", c -> {
            JsonObject me = c.user();
            JsonArray members = new JsonArray();
            members.add(Store.str(me, "id"));
            for (JsonElement target : c.json().getAsJsonArray("targetIdentityList")) {
                String userId = userOf(s, target.getAsString());
                if (userId != null && !members.contains(new JsonPrimitive(userId))) {
                    members.add(userId);
                }
            }
            if (members.size() < 2) {
                throw new Server.Refusal(400, "请选择群成员");
            }
            JsonObject identity = c.identity();
            String name = c.str("groupName");
            if (name.isEmpty()) {
                List<String> names = new ArrayList<>();
                for (JsonElement m : members) {
                    names.add(Store.str(users.get(m.getAsString()), "realName"));
                }
                name = String.join("、", names);
            }
            JsonObject session = new JsonObject();
            session.addProperty("sessionType", "2");
            session.addProperty("sessionName", name);
            session.add("memberIds", members);
            session.addProperty("ownerId", Store.str(me, "id"));
            JsonArray admins = new JsonArray();
            admins.add(Store.str(me, "id"));
            session.add("adminIds", admins);
            session.addProperty("announcement", "");
            session.add("nickNames", new JsonObject());
            session.addProperty("createEnterpriseId", Store.str(identity, "enterpriseId"));
            session.addProperty("createEnterpriseName", Store.str(identity, "enterpriseName"));
            session.addProperty("createTime", now());
            sessions.insert(session);
            session.addProperty("sessionId", Store.str(session, "id"));
            for (JsonElement m : members) {
                Chat.userSession(s, session, m.getAsString());
            }
            return record(s, session, Store.str(me, "id"));
        });
        s.route("GET", GROUP + "getGroupDetailInfoByUserSessionId", c -> {
            String me = c.userId();
            JsonObject session = byUserSession(s, c.path(0) != null ? c.path(0) : c.param("userSessionId"));
            JsonObject info = new JsonObject();
            info.addProperty("groupId", Store.str(session, "sessionId"));
            info.addProperty("groupName", Store.str(session, "sessionName"));
            info.addProperty("groupAnnouncement", Store.str(session, "announcement"));
            info.addProperty("nickName", nickName(s, session, me));
            info.addProperty("createBy", Store.str(session, "ownerId"));
            info.addProperty("createTime", Store.str(session, "createTime"));
            info.addProperty("addUserFlag", Store.str(session, "addUserFlag"));
            info.addProperty("autoAuditFlag", Store.str(session, "autoAuditFlag"));
            info.addProperty("nicknameSwitch", Store.str(session, "nicknameSwitch"));
            info.addProperty("userType", userType(session, me));
            info.add("userList", members(s, session));
            return info;
        });
        s.route("GET", GROUP + "getGroupUserList", c -> {
            c.userId();
            return members(s, group(s, c.path(0) != null ? c.path(0) : c.param("groupId")));
        });
        s.route("POST", GROUP + "modifyGroupName", c -> {
            JsonObject session = member(s, c, c.str("groupId"));
            if (c.str("newGroupName").isEmpty()) {
                throw new Server.Refusal(400, "请输入群名称");
            }
            session.addProperty("sessionName", c.str("newGroupName"));
            return true;
        });
        s.route("POST", GROUP + "modifyGroupAnnouncement", c -> {
            JsonObject session = admin(s, c, c.str("groupId"));
            session.addProperty("announcement", c.str("announcement"));
            return true;
        });
        s.route("POST", GROUP + "modifyGroupNickName", c -> {
            JsonObject session = byUserSession(s, c.str("userSessionId"));
            session.getAsJsonObject("nickNames").addProperty(c.userId(), c.str("newNickName"));
            return true;
        });
        s.route("POST", GROUP + "configNickNameSwitch", c -> {
            byUserSession(s, c.str("userSessionId")).addProperty("nicknameSwitch", c.str("nicknameSwitchOn"));
            return true;
        });
        s.route("POST", GROUP + "modifyGroupAutoAuditFlag", c -> {
            admin(s, c, c.str("groupId")).addProperty("autoAuditFlag", c.str("autoAuditFlag"));
            return true;
        });
        s.route("POST", GROUP + "modifyGroupAddUserFlag", c -> {
            admin(s, c, c.str("groupId")).addProperty("addUserFlag", c.str("addUserFlag"));
            return true;
        });
        s.route("POST", GROUP + "modifyUserType/admin", c -> {
            String[] us = splitUserSession(s, c.path(0));
            JsonObject session = admin(s, c, us[0]);
            if (!session.getAsJsonArray("memberIds").contains(new JsonPrimitive(us[1]))) {
                throw new Server.Refusal(404, "不是群成员");
            }
            JsonArray admins = session.getAsJsonArray("adminIds");
            if (!admins.contains(new JsonPrimitive(us[1]))) {
                admins.add(us[1]);
            }
            return true;
        });
        s.route("POST", GROUP + "modifyUserType/common", c -> {
            String[] us = splitUserSession(s, c.path(0));
            JsonObject session = admin(s, c, us[0]);
            JsonArray admins = session.getAsJsonArray("adminIds");
            if (admins.size() <= 1) {
                throw new Server.Refusal(400, "至少要有一个管理员");
            }
            return admins.remove(new JsonPrimitive(us[1]));
        });
        s.route("POST", GROUP + "addUser", c -> {
            JsonObject session = member(s, c, c.str("sessionId"));
            if (!"1".equals(Store.str(session, "addUserFlag")) && !isAdmin(session, c.userId())) {
                throw new Server.Refusal(403, "您没有权限添加群成员");
            }
            JsonArray memberIds = session.getAsJsonArray("memberIds");
            for (JsonElement target : c.json().getAsJsonArray("targetIdentityList")) {
                String userId = userOf(s, target.getAsString());
                if (userId != null && !memberIds.contains(new JsonPrimitive(userId))) {
                    memberIds.add(userId);
                    Chat.userSession(s, session, userId);
                }
            }
            return true;
        });
        s.route("POST", GROUP + "removeUser", c -> {
            String me = c.userId();
            JsonObject session = member(s, c, c.str("sessionId"));
            for (JsonElement us : c.json().getAsJsonArray("userSessionIdList")) {
                String userId = splitUserSession(s, us.getAsString())[1];
                if (!userId.equals(me) && !isAdmin(session, me)) {
                    throw new Server.Refusal(403, "您没有权限移除群成员");
                }
                session.getAsJsonArray("memberIds").remove(new JsonPrimitive(userId));
                session.getAsJsonArray("adminIds").remove(new JsonPrimitive(userId));
            }
            return true;
        });
        s.route("POST", GROUP + "disbandedGroup", c -> {
            JsonObject session = group(s, c.path(0) != null ? c.path(0) : c.param("groupId"));
            if (!Store.str(session, "ownerId").equals(c.userId()) && !isAdmin(session, c.userId())) {
                throw new Server.Refusal(403, "您没有权限解散该群");
            }
            return sessions.remove(Store.str(session, "id"));
        });
        // a group's card style (ChatWebView): the style a group names, a style's template, a
        // company's default one; none unless stored
        s.route("GET", GROUP + "getGroupStyleId", c -> Store.str(member(s, c, c.path(0) != null ? c.path(0) : c.str("groupId")), "groupStyleId"));
        s.route("GET", "/basic/auth/style/getGroupMobileStyleById", c -> {
            c.userId();
            return Store.str(s.db.table("groupStyles").get(c.path(0) != null ? c.path(0) : c.param("groupStyleId")), "templateJson");
        });
        s.route("GET", "/basic/auth/style/getGroupMobileStyleDefaultByEId", c -> {
            c.userId();
            return Store.str(s.db.table("groupStyles").first("defaultOf", c.path(0) != null ? c.path(0) : c.param("enterpriseId")), "templateJson");
        });
        // the group detail screen's AI settings: the models an enterprise set up and a session's
        // AI configuration, none unless stored
        s.route("POST", "/basic/auth/chatbda/model/queryModelList", c -> {
            c.userId();
            JsonArray list = new JsonArray();
            s.db.table("aiModels").where("enterpriseId", c.str("enterpriseId")).forEach(list::add);
            return list;
        });
        s.route("POST", "/basic/auth/message/ai/config/query", c -> {
            c.userId();
            JsonObject config = s.db.table("aiConfigs").first("sessionId", c.str("sessionId"));
            return config != null ? config : new JsonObject();
        });
        // an applicant's way to the managers (the application list's tip): the review chat of
        // their latest application to the company
        s.route("POST", "/message/process/auth/query/session/skipToAuditUserSession", c -> {
            String me = c.userId();
            String enterpriseId = c.str("enterpriseId");
            List<JsonObject> mine = s.db.table("applications").where(a -> me.equals(Store.str(a, "userId"))
                    && enterpriseId.equals(Store.str(a, "enterpriseId")));
            if (mine.isEmpty()) {
                throw new Server.Refusal(404, "未申请加入该单位");
            }
            JsonObject a = mine.get(mine.size() - 1);
            return Companies.auditSession(s, me, enterpriseId, Store.str(a, "id"), Store.str(a, "realName") + "的加入申请", me);
        });
    }

    // ---- friends ----

    static boolean isFriend(Server s, String userId, String friendUserId) {
        return s.db.table("friends").where(f -> userId.equals(Store.str(f, "userId"))
                && friendUserId.equals(Store.str(f, "friendUserId"))).size() > 0;
    }

    private static void befriend(Server s, String userId, String friendUserId) {
        if (!isFriend(s, userId, friendUserId)) {
            JsonObject friend = new JsonObject();
            friend.addProperty("userId", userId);
            friend.addProperty("friendUserId", friendUserId);
            friend.addProperty("status", "1");
            s.db.table("friends").insert(friend);
        }
    }

    /** The waiting application named by the path (or "id"), refused unless the caller is on the given side. */
    private static JsonObject pendingApply(Server s, Call c, String side) {
        JsonObject apply = s.db.table("friendApplies").need(c.path(0) != null ? c.path(0) : c.param("id"));
        if (!c.userId().equals(Store.str(apply, side))) {
            throw new Server.Refusal(403, "无权操作");
        }
        if (!"0".equals(Store.str(apply, "status"))) {
            throw new Server.Refusal(400, "申请已处理");
        }
        return apply;
    }

    private static JsonObject applyEntity(Server s, JsonObject apply) {
        JsonObject from = s.db.table("users").get(Store.str(apply, "fromUserId"));
        JsonObject to = s.db.table("users").get(Store.str(apply, "toUserId"));
        JsonObject e = new JsonObject();
        e.addProperty("id", Store.str(apply, "id"));
        e.addProperty("applyUserId", Store.str(apply, "fromUserId"));
        e.addProperty("applyUserName", Store.str(from, "realName"));
        e.addProperty("applyUserPhoto", Store.str(from, "userPhoto"));
        e.addProperty("targetUserId", Store.str(apply, "toUserId"));
        e.addProperty("targetUserName", Store.str(to, "realName"));
        e.addProperty("targetUserPhoto", Store.str(to, "userPhoto"));
        e.addProperty("applyReason", Store.str(apply, "reason"));
        e.addProperty("applyStatus", Store.str(apply, "status"));
        e.addProperty("applyTime", Store.str(apply, "applyTime"));
        return e;
    }

    private static JsonObject userInfo(Server s, JsonObject user) {
        JsonObject identity = Accounts.personalIdentity(s, user);
        JsonObject info = new JsonObject();
        info.addProperty("userId", Store.str(user, "id"));
        info.addProperty("userName", Store.str(user, "realName"));
        info.addProperty("realName", Store.str(user, "realName"));
        info.addProperty("mobile", Store.str(user, "mobile"));
        info.addProperty("userPhoto", Store.str(user, "userPhoto"));
        info.addProperty("identityId", Store.str(identity, "id"));
        return info;
    }

    /** The caller's own section of friends. */
    private static JsonObject section(Server s, Call c, String id) {
        JsonObject section = s.db.table("friendGroups").need(id);
        if (!Store.str(section, "userId").equals(c.userId())) {
            throw new Server.Refusal(403, "无权操作");
        }
        return section;
    }

    /** The push type is the app's configuration (seed table "pushTypes": appKey, pushType). */
    private static JsonObject imAccount(Call c, JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("accountId", Store.str(user, "imAccountId"));
        account.addProperty("userId", Store.str(user, "id"));
        account.addProperty("imUsername", Store.str(user, "userName"));
        account.addProperty("pushType", Store.str(c.server.db.table("pushTypes").first("appKey", c.header("App-Key")), "pushType"));
        account.addProperty("deviceRegistryJson", Store.str(user, "deviceRegistryJson"));
        return account;
    }

    private static JsonArray friendList(Server s, String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject f : s.db.table("friends").where("userId", userId)) {
            JsonObject user = s.db.table("users").get(Store.str(f, "friendUserId"));
            JsonObject identity = Accounts.personalIdentity(s, user);
            JsonObject e = new JsonObject();
            e.addProperty("friendId", Store.str(f, "id"));
            e.addProperty("remarkName", Store.str(user, "realName"));
            e.addProperty("friendGroupId", Store.str(f, "friendGroupId"));
            e.addProperty("friendUserId", Store.str(user, "id"));
            e.addProperty("friendUserName", Store.str(user, "realName"));
            e.addProperty("friendUserPhoto", Store.str(user, "userPhoto"));
            e.addProperty("enterpriseId", "");
            e.addProperty("enterpriseName", "");
            e.addProperty("friendIdentityId", Store.str(identity, "id"));
            e.addProperty("friendIdentityName", Store.str(identity, "realName"));
            e.addProperty("friendIdentityPhoto", Store.str(user, "userPhoto"));
            list.add(e);
        }
        return list;
    }

    /** The friends' identities in the given company ("" the personal ones). */
    private static JsonArray contactList(Server s, String userId, String enterpriseId, boolean once) {
        JsonArray list = new JsonArray();
        for (JsonObject f : s.db.table("friends").where("userId", userId)) {
            JsonObject user = s.db.table("users").get(Store.str(f, "friendUserId"));
            Accounts.personalIdentity(s, user);
            for (JsonObject identity : s.db.table("identities").where("userId", Store.str(user, "id"))) {
                if (once ? identity != Companies.identityOf(s, Store.str(user, "id"), enterpriseId)
                        : !enterpriseId.equals(Store.str(identity, "enterpriseId"))) {
                    continue;
                }
                JsonObject e = new JsonObject();
                e.addProperty("identityId", Store.str(identity, "id"));
                e.addProperty("identityName", Store.str(identity, "realName"));
                e.addProperty("identityPhoto", Store.str(user, "userPhoto"));
                e.addProperty("enterpriseId", Store.str(identity, "enterpriseId"));
                e.addProperty("enterpriseName", Store.str(identity, "enterpriseName"));
                e.addProperty("organId", Store.str(identity, "organId"));
                e.addProperty("organName", Store.str(identity, "organName"));
                e.addProperty("remarkName", Store.str(user, "realName"));
                e.addProperty("userId", Store.str(user, "id"));
                e.addProperty("userName", Store.str(user, "realName"));
                e.addProperty("userPhoto", Store.str(user, "userPhoto"));
                list.add(e);
            }
        }
        return list;
    }

    // ---- groups ----

    /** The session and member a userSessionId names. */
    private static String[] splitUserSession(Server s, String userSessionId) {
        JsonObject us = s.db.table("userSessions").get(userSessionId);
        if (us == null) {
            throw new Server.Refusal(404, "会话不存在");
        }
        return new String[]{Store.str(us, "sessionId"), Store.str(us, "userId")};
    }

    /** A user named by an identity id (as the pickers send) or by a user id. */
    private static String userOf(Server s, String id) {
        JsonObject identity = s.db.table("identities").get(id);
        if (identity != null) {
            return Store.str(identity, "userId");
        }
        return s.db.table("users").get(id) != null ? id : null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject group(Server s, String sessionId) {
        JsonObject session = s.db.table("sessions").get(sessionId);
        if (session == null || !"2".equals(Store.str(session, "sessionType"))) {
            throw new Server.Refusal(404, "群组不存在");
        }
        return session;
    }

    private static JsonObject byUserSession(Server s, String userSessionId) {
        String[] us = splitUserSession(s, userSessionId);
        JsonObject session = group(s, us[0]);
        if (!session.getAsJsonArray("memberIds").contains(new JsonPrimitive(us[1]))) {
            throw new Server.Refusal(404, "会话不存在");
        }
        return session;
    }

    private static JsonObject member(Server s, Call c, String sessionId) {
        JsonObject session = group(s, sessionId);
        if (!session.getAsJsonArray("memberIds").contains(new JsonPrimitive(c.userId()))) {
            throw new Server.Refusal(403, "您不是群成员");
        }
        return session;
    }

    private static JsonObject admin(Server s, Call c, String sessionId) {
        JsonObject session = member(s, c, sessionId);
        if (!isAdmin(session, c.userId())) {
            throw new Server.Refusal(403, "您没有权限");
        }
        return session;
    }

    private static boolean isAdmin(JsonObject session, String userId) {
        return session.getAsJsonArray("adminIds").contains(new JsonPrimitive(userId));
    }

    /** "2" for an administrator, "1" for a member. */
    private static String userType(JsonObject session, String userId) {
        return isAdmin(session, userId) ? "2" : "1";
    }

    private static String nickName(Server s, JsonObject session, String userId) {
        JsonObject nickNames = session.getAsJsonObject("nickNames");
        return nickNames != null && nickNames.has(userId) ? nickNames.get(userId).getAsString()
                : Store.str(s.db.table("users").get(userId), "realName");
    }

    private static JsonArray members(Server s, JsonObject session) {
        JsonArray list = new JsonArray();
        for (JsonElement m : session.getAsJsonArray("memberIds")) {
            String userId = m.getAsString();
            JsonObject user = s.db.table("users").get(userId);
            JsonObject identity = Accounts.currentIdentity(s, user);
            JsonObject e = new JsonObject();
            e.addProperty("userId", userId);
            e.addProperty("userSessionId", Store.str(Chat.userSession(s, session, userId), "id"));
            e.addProperty("identityId", Store.str(identity, "id"));
            e.addProperty("identityName", Store.str(identity, "realName"));
            e.addProperty("identityPhoto", Store.str(user, "userPhoto"));
            e.addProperty("enterpriseId", Store.str(identity, "enterpriseId"));
            e.addProperty("enterpriseName", Store.str(identity, "enterpriseName"));
            e.addProperty("userNickName", nickName(s, session, userId));
            e.addProperty("userType", userType(session, userId));
            list.add(e);
        }
        return list;
    }

    /** The session as a member's record (NewImRecord) shows it. */
    static JsonObject record(Server s, JsonObject session, String userId) {
        JsonObject r = new JsonObject();
        r.addProperty("sessionId", Store.str(session, "sessionId"));
        r.addProperty("userSessionId", Store.str(Chat.userSession(s, session, userId), "id"));
        r.addProperty("sessionType", Store.str(session, "sessionType"));
        r.addProperty("sessionName", Store.str(session, "sessionName"));
        r.addProperty("userId", userId);
        r.addProperty("createEnterpriseId", Store.str(session, "createEnterpriseId"));
        r.addProperty("createEnterpriseName", Store.str(session, "createEnterpriseName"));
        r.addProperty("enterpriseId", Store.str(session, "createEnterpriseId"));
        r.addProperty("messageGatewayUrl", s.url());
        r.addProperty("businessGatewayUrl", s.url());
        r.addProperty("unreadCount", "0");
        return r;
    }
}
