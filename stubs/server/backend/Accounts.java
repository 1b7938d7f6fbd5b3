/*
 * Part of the stand-in for the app's backend (see Server): users, identities and log in
 * (RegisterRequestApi, LoginApi, PayRequestApi, ErpRequestApi). A user registers with an SMS
 * code; a login issues a token naming the user and the current identity, and answers the login
 * info that the app stores (login_token_info), its gateways pointing back at this server. Also
 * the start's calls (app version, the home's navigation, the enterprise config, the personal and
 * share centre logins), log in by code, the forgotten password, the user's own settings (profile,
 * password, login ways, devices, deleting the account), the dictionaries and sharing.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

final class Accounts {

    private Accounts() {
    }

    static void register(Server s) {
        Store.Table users = s.db.table("users");

        s.route("POST", "/registry/unauth/registry/sendValidateCode", c -> {
            s.sendCode(c.path(0) != null ? c.path(0) : c.param("mobile"));
            return true;
        });
        s.route("POST", "/registry/unauth/registry/registrymobileWeb", c -> {
            String mobile = c.str("mobile");
            if (users.first("mobile", mobile) != null) {
                throw new Server.Refusal(1002, "手机号已注册");
            }
            if (!s.useCode(mobile, c.param("validateCode"))) {
                throw new Server.Refusal(1003, "验证码不正确或已过期");
            }
            JsonObject user = createUser(s, mobile, c.str("password"), c.str("realName"));
            return loginInfo(s, user, personalIdentity(s, user), null);
        });
        s.route("POST", "/registry/login", c -> {
            JsonObject user = users.first("mobile", c.param("username"));
            if (user == null) {
                user = users.first("userName", c.param("username"));
            }
            if (user == null || !Store.str(user, "password").equals(c.param("password"))) {
                int failed = user == null ? 1 : user.has("failCount") ? user.get("failCount").getAsInt() + 1 : 1;
                if (user != null) {
                    user.addProperty("failCount", failed);
                }
                JsonObject attach = new JsonObject();
                attach.addProperty("failCount", String.valueOf(failed));
                throw new Server.Refusal(1001, "用户名或密码错误", attach);
            }
            user.addProperty("failCount", 0);
            return device(s, c, loginInfo(s, user, currentIdentity(s, user), null));
        });
        s.route("POST", "/registry/auth/validateToken", c -> {
            JsonObject user = c.user();
            return loginInfo(s, user, c.identity(), c.token());
        });
        s.route("GET", "/registry/unauth/app/getConfigJson", c -> {
            JsonObject app = s.db.table("appConfig").first("appKey", c.path(0) != null ? c.path(0) : c.param("appKey"));
            return app == null ? "" : Store.str(app, "config");
        });
        // the H5 create-company page's own call (RegisterHandler's createEnterprise follows it):
        // the company, its root organisation, and the creator as its manager, now their identity
        s.route("POST", "/registry/auth/enterprise/create", c -> {
            String name = c.str("enterpriseName");
            if (name.isEmpty()) {
                throw new Server.Refusal(400, "请输入企业名称");
            }
            JsonObject enterprise = new JsonObject();
            enterprise.addProperty("enterpriseName", name);
            enterprise.addProperty("creatorUserId", c.userId());
            enterprise.addProperty("enterpriseCategory", c.str("enterpriseCategory"));
            enterprise.addProperty("personalBusiness", c.str("personalBusiness"));
            enterprise.addProperty("viewType", c.str("viewType"));
            s.db.table("enterprises").insert(enterprise);
            enterprise.addProperty("enterpriseId", Store.str(enterprise, "id"));
            // its group chat settings, as getEnterpriseGroupChatConfig answers them
            enterprise.addProperty("groupChatNumLimit", 500);
            enterprise.addProperty("createGroupChatFlag", true);
            JsonObject organ = new JsonObject();
            organ.addProperty("organName", name);
            organ.addProperty("enterpriseId", Store.str(enterprise, "id"));
            organ.addProperty("parentId", "");
            s.db.table("organs").insert(organ);
            organ.addProperty("organId", Store.str(organ, "id"));
            enterprise.addProperty("rootOrganId", Store.str(organ, "id"));
            JsonObject identity = joinCompany(s, c.user(), enterprise, organ);
            identity.addProperty("isManager", "1");
            c.user().addProperty("currentIdentityId", Store.str(identity, "id"));
            return enterprise;
        });
        s.route("GET", "/registry/unauth/h5/getH5ListByAppKey", c -> {
            JsonArray list = new JsonArray();
            s.db.table("h5Packages").where("appKey", c.path(0) != null ? c.path(0) : c.param("app_key")).forEach(list::add);
            return list;
        });
        registerStart(s);
        registerLogin(s);
        registerSettings(s);
        registerMore(s);
        registerErp(s);
        registerFriendShare(s);
        // the payment entries of a kind (businessType) shown on the business page, where any are kept
        s.route("GET", "/basic/auth/menu/getMenuListByType", c -> {
            c.userId();
            JsonArray list = new JsonArray();
            s.db.table("menus").where("businessType", arg(c, 0, "businessType")).forEach(list::add);
            return list;
        });
    }

    /** A value the loader put as a path segment (i), or by name. */
    static String arg(Call c, int i, String key) {
        return c.path(i) != null ? c.path(i) : c.param(key);
    }

    // ---- the start: app version, the home's navigation, the enterprise config, the centres ----

    private static void registerStart(Server s) {
        s.route("GET", "/registry/unauth/app/getLastestVersion", c -> {
            String mobileType = arg(c, 0, "mobileType");
            String appKey = arg(c, 1, "appKey");
            JsonObject latest = null;
            for (JsonObject v : s.db.table("appVersions").where(r -> Store.str(r, "appKey").equals(appKey)
                    && Store.str(r, "mobileType").equals(mobileType))) {
                if (latest == null || compareVersions(Store.str(v, "releaseVersion"), Store.str(latest, "releaseVersion")) > 0) {
                    latest = v;
                }
            }
            return latest;
        });
        // the app's WeChat integration (integrateId, integrateConfig with its appId), where one is kept
        s.route("GET", "/registry/unauth/app/integrate/wechat/mobile", c -> s.db.table("integrations").first("appKey", arg(c, 0, "appKey")));
        for (String kind : new String[]{"personal", "enterprise"}) {
            // the tabs of the home's bottom bar for this template, in their order
            s.route("POST", "/basic/auth/navigation/" + kind + "/getAppNavigationList", c -> {
                c.session();
                List<JsonObject> rows = s.db.table("navigation").where(r -> Store.str(r, "kind").equals(kind)
                        && Store.str(r, "appKey").equals(c.str("appKey")) && Store.str(r, "deviceType").equals(c.str("deviceType")));
                rows.sort(Comparator.comparingInt(r -> Integer.parseInt(Store.str(r, "showOrder"))));
                JsonArray list = new JsonArray();
                rows.forEach(list::add);
                return list;
            });
        }
        s.route("GET", "/basic/auth/enterprise/config/getEnterpriseGroupChatConfig", c -> {
            JsonObject config = new JsonObject();
            JsonObject enterprise = s.db.table("enterprises").get(Store.str(c.identity(), "enterpriseId"));
            if (enterprise != null) {
                config.addProperty("enterpriseId", Store.str(enterprise, "id"));
                for (String key : new String[]{"groupChatNumLimit", "createGroupChatFlag"}) {
                    if (enterprise.has(key)) {
                        config.add(key, enterprise.get(key));
                    }
                }
            }
            return config;
        });
        // the dictionaries (seed table "dicts": dictType, label, value, parentId for a child entry)
        s.route("GET", "/registry/unauth/dict/getDictListByType", c -> {
            String type = arg(c, 0, "dictType");
            return dicts(s, r -> Store.str(r, "dictType").equals(type) && Store.str(r, "parentId").isEmpty());
        });
        Server.Handler children = c -> {
            String parent = arg(c, 0, "parentId");
            return dicts(s, r -> Store.str(r, "parentId").equals(parent));
        };
        s.route("GET", "/registry/unauth/dict/getDictListByParentId", children);
        s.route("GET", "/basic/unauth/dict/getDictListByParentId", children);
        s.route("POST", "/registry/auth/registry/getMyPersonalCenterLoginMeta", c -> centreInfo(s, c, personalIdentity(s, c.user())));
        s.route("POST", "/registry/auth/registry/getMyShareCenterLoginMeta", c -> centreInfo(s, c, c.identity()));
    }

    /** Compares two versions part by part as numbers, so 3.3.10 is newer than 3.3.9. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** The digits of a version's i-th part as a number, 0 where it has none. */
    private static long versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static JsonArray dicts(Server s, java.util.function.Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (JsonObject r : s.db.table("dicts").where(test)) {
            JsonObject d = new JsonObject();
            d.addProperty("label", Store.str(r, "label"));
            d.addProperty("value", Store.str(r, "value"));
            list.add(d);
        }
        return list;
    }

    /** The login info as another identity of the caller, without changing their current one. */
    private static JsonObject centreInfo(Server s, Call c, JsonObject identity) {
        String token = Store.str(identity, "id").equals(c.identityId()) ? c.token() : s.issueToken(c.userId(), Store.str(identity, "id"));
        return info(s, c.user(), identity, token);
    }

    // ---- log in by code, registration checks, forgotten password ----

    private static void registerLogin(Server s) {
        Store.Table users = s.db.table("users");
        s.route("POST", "/registry/unauth/registry/login/sendValidateCode", c -> {
            String mobile = arg(c, 0, "mobile");
            if (users.first("mobile", mobile) == null) {
                throw new Server.Refusal(1001, "该手机号未注册");
            }
            s.sendCode(mobile);
            return true;
        });
        s.route("POST", "/registry/validateCode/login", c -> {
            JsonObject user = users.first("mobile", c.param("mobile"));
            if (user == null) {
                throw new Server.Refusal(1004, "该手机号未注册");
            }
            if (!s.useCode(c.param("mobile"), c.param("validateCode"))) {
                throw new Server.Refusal(1003, "验证码不正确或已过期");
            }
            return device(s, c, loginInfo(s, user, currentIdentity(s, user), null));
        });
        s.route("GET", "/registry/unauth/registry/wetherMobileAvailable", c -> users.first("mobile", arg(c, 0, "mobile")) == null);
        s.route("GET", "/registry/unauth/registry/wetherMobileExists", c -> users.first("mobile", arg(c, 0, "mobile")) != null);
        // a code checked here proves the mobile for the password set next (forgotPassword)
        s.route("POST", "/registry/unauth/registry/validateCode", c -> {
            String mobile = c.str("mobile");
            if (!s.useCode(mobile, c.param("validateCode"))) {
                throw new Server.Refusal(1003, "验证码不正确或已过期");
            }
            JsonObject proof = new JsonObject();
            proof.addProperty("mobile", mobile);
            s.db.table("checkedMobiles").insert(proof);
            return true;
        });
        s.route("POST", "/registry/unauth/registry/forgotPassword", c -> {
            String mobile = c.str("mobile");
            JsonObject user = users.first("mobile", mobile);
            JsonObject proof = s.db.table("checkedMobiles").first("mobile", mobile);
            if (user == null || proof == null) {
                throw new Server.Refusal(1003, "请先验证手机号");
            }
            s.db.table("checkedMobiles").remove(Store.str(proof, "id"));
            user.addProperty("password", c.str("newPassword"));
            return true;
        });
    }

    // ---- the logged-in user's own settings ----

    private static void registerSettings(Server s) {
        Store.Table users = s.db.table("users");
        s.route("POST", "/registry/auth/registry/getUserDetailsByUserIdWeb", c -> details(c.user()));
        // the user's information page: name, account, and the optional details
        Server.Handler userInfo = c -> {
            JsonObject user = s.session(c.token()) != null ? c.user() : users.need(c.str("userId"));
            JsonObject other = users.first("userName", c.str("loginName"));
            if (other != null && other != user) {
                throw new Server.Refusal(1002, "账号已存在");
            }
            user.addProperty("userName", c.str("loginName"));
            user.addProperty("idCard", c.str("pId"));
            for (String key : new String[]{"realName", "nickName", "currentAddress", "email", "signature", "userSex"}) {
                user.addProperty(key, c.str(key));
            }
            rename(s, user);
            return true;
        };
        s.route("POST", "/registry/auth/registry/registryNewuserMessageWeb", userInfo);
        // the same page inside the registration, before any login: the user named by the body
        s.route("POST", "/registry/unauth/registry/registryNewuserWeb", userInfo);
        s.route("POST", "/registry/auth/registry/user/modify", c -> {
            JsonObject user = c.user();
            for (String key : c.json().keySet()) {
                if (!key.equals("password") && !key.equals("mobile") && !key.equals("id") && !key.equals("userId")) {
                    user.addProperty(key, c.str(key));
                }
            }
            rename(s, user);
            return true;
        });
        s.route("GET", "/basic/auth/user/getBusinessUnit", c -> {
            JsonObject unit = new JsonObject();
            JsonObject identity = s.db.table("identities").get(arg(c, 0, "identityId"));
            if (identity != null && identity.has("businessId")) {
                unit.add("businessId", identity.get("businessId"));
                unit.add("instantRoute", identity.get("instantRoute"));
            }
            return unit;
        });
        // an identity's privacy flags, kept on it as the JSON text the settings screen sends; one
        // never changed has all three off
        s.route("GET", "/basic/auth/user/organuser/getIdentityPrivilege", c -> {
            JsonObject identity = s.db.table("identities").need(arg(c, 0, "identityId"));
            return identity.has("identityPrivilege") ? Store.str(identity, "identityPrivilege")
                    : "{\"phonePrivacyFlag\":\"0\",\"emailPrivacyFlag\":\"0\",\"sexPrivacyFlag\":\"0\"}";
        });
        s.route("POST", "/basic/auth/user/organuser/modifyIdentityPrivilege", c -> {
            s.db.table("identities").need(c.str("identityId")).addProperty("identityPrivilege", c.str("identityPrivilege"));
            return true;
        });
        s.route("POST", "/registry/auth/registry/validateOrignalPassword", c -> {
            if (!Store.str(c.user(), "password").equals(c.str("orignalPassword"))) {
                throw new Server.Refusal(1001, "原密码错误");
            }
            return true;
        });
        s.route("POST", "/registry/auth/registry/resetUserPassword", c -> {
            JsonObject user = c.user();
            if (!Store.str(user, "password").equals(c.str("orignalPassword"))) {
                throw new Server.Refusal(1001, "原密码错误");
            }
            user.addProperty("password", c.str("newPassword"));
            return true;
        });
        // the ways to log in: the account (1), the mobile (2), WeChat (5)
        s.route("GET", "/registry/auth/registry/user/login/list", c -> {
            JsonObject user = c.user();
            JsonArray list = new JsonArray();
            list.add(loginWay("1", Store.str(user, "userName")));
            list.add(loginWay("2", Store.str(user, "mobile")));
            if (!Store.str(user, "wechat").isEmpty()) {
                list.add(loginWay("5", Store.str(user, "wechat")));
            }
            return list;
        });
        s.route("POST", "/registry/auth/registry/user/login/binding", c -> {
            JsonObject user = c.user();
            String name = c.str("loginName");
            if ("2".equals(c.str("loginType"))) {
                JsonObject other = users.first("mobile", name);
                if (other != null && other != user) {
                    throw new Server.Refusal(1002, "手机号已注册");
                }
                if (!s.useCode(name, c.param("validateCode"))) {
                    throw new Server.Refusal(1003, "验证码不正确或已过期");
                }
                user.addProperty("mobile", name);
                rename(s, user);
            } else if ("5".equals(c.str("loginType"))) {
                user.addProperty("wechat", name);
            }
            return true;
        });
        s.route("POST", "/registry/auth/registry/user/login/unbinding", c -> {
            if ("5".equals(c.str("loginType"))) {
                c.user().addProperty("wechat", "");
            }
            return true;
        });
        s.route("POST", "/registry/auth/user/device/getMyDeviceList", c -> {
            JsonArray list = new JsonArray();
            s.db.table("devices").where("userId", c.userId()).forEach(list::add);
            return list;
        });
        // a device removed from the list is logged out
        s.route("DELETE", "/registry/auth/user/device/delete", c -> {
            JsonObject device = s.db.table("devices").get(arg(c, 0, "id"));
            if (device == null || !Store.str(device, "userId").equals(c.userId())) {
                throw new Server.Refusal(404, "设备不存在");
            }
            s.db.table("devices").remove(Store.str(device, "id"));
            s.revoke(Store.str(device, "token"));
            return true;
        });
        // sharing: the wording for an app and kind (seed table "shareConfigs"), the shared data kept under an id
        s.route("GET", "/registry/unauth/shareconfig/getConfig", c -> {
            String appKey = arg(c, 0, "appKey");
            String type = arg(c, 1, "shareType");
            return s.db.table("shareConfigs").where(r -> Store.str(r, "appKey").equals(appKey)
                    && Store.str(r, "shareType").equals(type)).stream().findFirst().orElse(null);
        });
        s.route("POST", "/registry/auth/sharedata/save", c -> {
            JsonObject share = new JsonObject();
            share.addProperty("userId", c.userId());
            share.addProperty("shareType", c.str("shareType"));
            share.addProperty("shareData", c.str("shareData"));
            return Store.str(s.db.table("shares").insert(share), "id");
        });
        s.route("GET", "/registry/unauth/sharedata/get", c -> s.db.table("shares").get(arg(c, 0, "id")));
        s.route("POST", "/registry/auth/registry/cancellationAccount", c -> {
            String userId = c.userId();
            for (JsonObject identity : s.db.table("identities").where("userId", userId)) {
                s.db.table("identities").remove(Store.str(identity, "id"));
            }
            for (JsonObject device : s.db.table("devices").where("userId", userId)) {
                s.db.table("devices").remove(Store.str(device, "id"));
            }
            users.remove(userId);
            s.revokeUser(userId);
            return true;
        });
    }

    // ---- the rest of the registry: help, config values, the user's code, student registration ----

    private static void registerMore(Server s) {
        Store.Table users = s.db.table("users");
        // the help pages' address and a template's help entries (seed tables "parameters", "helpComponents")
        s.route("GET", "/registry/auth/parameter/getHelpUrl", c -> {
            c.userId();
            return value(s, "parameters", "paramKey", "helpUrl", "paramValue");
        });
        s.route("GET", "/registry/auth/message/component/getComponentListByTemplateCode", c -> {
            c.userId();
            JsonArray list = new JsonArray();
            s.db.table("helpComponents").where("templateCode", arg(c, 0, "templateCode")).forEach(list::add);
            return list;
        });
        // a value of the app's configuration (seed table "configValues": configKey, configValue)
        s.route("GET", "/registry/unauth/getConfigValue", c -> value(s, "configValues", "configKey", arg(c, 0, "configKey"), "configValue"));
        // what a kind of user (userType) belongs to, where a record for it is kept
        s.route("GET", "/registry/unauth/app/user/type/config", c -> s.db.table("userTypeConfigs").first("userType", arg(c, 0, "userType")));
        // the user's own code: a QR image of their card ({"t":"1", userId, identityId}) as a data URI
        s.route("GET", "/registry/auth/registry/generateQRCode", c -> {
            JsonObject card = new JsonObject();
            card.addProperty("t", "1");
            card.addProperty("userId", c.userId());
            card.addProperty("identityId", c.identityId());
            return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(qr(card.toString()));
        });
        s.route("POST", "/registry/unauth/registry/getUserDetailsByUserIdApp", c -> details(users.need(arg(c, 0, "userId"))));
        // a student's registration: a new user with their certificate and enrolment kind
        s.route("POST", "/registry/unauth/registry/registryHbyhUser", c -> {
            String mobile = c.str("mobile");
            if (users.first("mobile", mobile) != null) {
                throw new Server.Refusal(1002, "手机号已注册");
            }
            if (!s.useCode(mobile, c.param("validateCode"))) {
                throw new Server.Refusal(1003, "验证码不正确或已过期");
            }
            JsonObject user = createUser(s, mobile, c.str("password"), c.str("realName"));
            user.addProperty("idCard", c.str("pId"));
            for (String key : new String[]{"pidType", "businessType", "dataSourceCode"}) {
                user.addProperty(key, c.str(key));
            }
            personalIdentity(s, user);
            JsonObject d = details(user);
            d.addProperty("pId", c.str("pId"));
            return d;
        });
    }

    // ---- sharing inside the app: a person's card or a company's invitation to a person or a group ----

    private static void registerFriendShare(Server s) {
        // the card goes as a card message (27) into each party's chat: a person's one-to-one session, or the group
        s.route("POST", "/registry/auth/friend/shareUser", c -> {
            JsonObject shared = s.db.table("users").need(c.str("userId"));
            JsonObject person = new JsonObject();
            person.addProperty("userId", Store.str(shared, "id"));
            person.addProperty("userName", Store.str(shared, "realName"));
            person.addProperty("mobile", Store.str(shared, "mobile"));
            person.addProperty("identityId", c.str("identityId"));
            person.addProperty("enterpriseId", c.str("enterpriseId"));
            JsonObject card = new JsonObject();
            card.addProperty("businessVariablesJson", person.toString());
            for (com.google.gson.JsonElement party : c.json().getAsJsonArray("partyList")) {
                deliver(s, c, party.getAsJsonObject(), "27", card.toString());
            }
            return true;
        });
        // an invitation to join the company's organisation, kept for each party it went to and
        // sent into the party's chat as an invitation message (28): its title and description,
        // the company and organisation in businessVariablesJson
        s.route("POST", "/registry/auth/friend/invitationUserJoinEnterprise", c -> {
            s.db.table("enterprises").need(c.str("enterpriseId"));
            for (com.google.gson.JsonElement party : c.json().getAsJsonArray("partyList")) {
                JsonObject invitation = c.json().deepCopy();
                invitation.remove("partyList");
                invitation.addProperty("inviterId", c.userId());
                invitation.addProperty("partyId", Store.str(party.getAsJsonObject(), "partyId"));
                invitation.addProperty("partyType", Store.str(party.getAsJsonObject(), "partyType"));
                s.db.table("invitations").insert(invitation);
                JsonObject company = new JsonObject();
                for (String key : new String[]{"enterpriseId", "enterpriseName", "organId", "organName"}) {
                    company.addProperty(key, c.str(key));
                }
                company.addProperty("invitationId", Store.str(invitation, "id"));
                JsonObject message = new JsonObject();
                message.addProperty("shareContent", c.str("invitationTitle"));
                message.addProperty("shareDesc", c.str("invitationDescribe"));
                message.addProperty("businessVariablesJson", company.toString());
                deliver(s, c, party.getAsJsonObject(), "28", message.toString());
            }
            return true;
        });
    }

    /** A message from the caller into a party's session (partyType "2" a person's identity, else a group session). */
    private static void deliver(Server s, Call c, JsonObject party, String contentType, String content) {
        String userId = c.userId();
        JsonObject session;
        if ("2".equals(Store.str(party, "partyType"))) {
            String otherId = Store.str(s.db.table("identities").need(Store.str(party, "partyId")), "userId");
            session = Chat.single(s, userId, otherId);
            if (session == null) {
                session = new JsonObject();
                session.addProperty("sessionType", "1");
                session.addProperty("sessionName", "");
                JsonArray members = new JsonArray();
                members.add(userId);
                members.add(otherId);
                session.add("memberIds", members);
                session.addProperty("ownerId", userId);
                session.add("adminIds", new JsonArray());
                session.addProperty("createEnterpriseId", Store.str(c.identity(), "enterpriseId"));
                session.addProperty("createEnterpriseName", Store.str(c.identity(), "enterpriseName"));
                session.addProperty("createTime", Chat.now());
                s.db.table("sessions").insert(session);
                session.addProperty("sessionId", Store.str(session, "id"));
            }
        } else {
            session = s.db.table("sessions").need(Store.str(party, "partyId"));
        }
        Chat.send(s, session, userId, contentType, content, "", new JsonArray());
    }

    // ---- ErpRequestApi: a card's scene and task defines (the cards' "taskDefines") ----

    private static void registerErp(Server s) {
        Store.Table defines = s.db.table("taskDefines");
        // a sub-scene's define: the task define it starts with
        s.route("GET", "/scene/auth/define/get", c -> {
            c.userId();
            JsonObject define = defines.first("sceneDefineId", c.path(0));
            JsonObject scene = new JsonObject();
            if (define != null) {
                scene.addProperty("sceneId", Store.str(define, "sceneDefineId"));
                scene.addProperty("startTaskDefineId", Store.str(define, "taskDefineId"));
            }
            return scene;
        });
        // a task define's scene
        s.route("GET", "/scene/auth/task/define/get", c -> {
            c.userId();
            JsonObject define = defines.first("taskDefineId", c.path(0));
            JsonObject scene = new JsonObject();
            if (define != null) {
                scene.addProperty("sceneId", Store.str(define, "sceneDefineId"));
                scene.addProperty("taskDefineId", Store.str(define, "taskDefineId"));
            }
            return scene;
        });
        // the sub-scenes under a task define (defines whose parentTaskDefineId names it)
        s.route("GET", "/task/auth/task/getChildrenTaskDefineList", c -> {
            c.userId();
            JsonArray list = new JsonArray();
            for (JsonObject define : defines.where("parentTaskDefineId", c.path(0))) {
                JsonObject child = new JsonObject();
                child.addProperty("childrenName", Store.str(define, "sceneName"));
                child.addProperty("childrenSceneId", Store.str(define, "sceneDefineId"));
                list.add(child);
            }
            return list;
        });
    }

    /** The value field of the first row of a table whose key field has the key, or null. */
    private static String value(Server s, String table, String keyField, String key, String valueField) {
        JsonObject row = s.db.table(table).first(keyField, key);
        return row == null ? null : Store.str(row, valueField);
    }

    private static byte[] qr(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Records the device a login came from (one record a device), with the login's token. */
    private static JsonObject device(Server s, Call c, JsonObject info) {
        String userId = Store.str(info, "userId");
        JsonObject device = s.db.table("devices").where(r -> Store.str(r, "userId").equals(userId)
                && Store.str(r, "deviceId").equals(c.str("deviceId"))).stream().findFirst().orElse(null);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("userId", userId);
            device.addProperty("deviceId", c.str("deviceId"));
            device.addProperty("deviceType", "3");
            s.db.table("devices").insert(device);
        }
        device.addProperty("deviceName", c.str("deviceName"));
        device.addProperty("lastLoginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        device.addProperty("token", Store.str(info, "token"));
        return info;
    }

    private static JsonObject loginWay(String type, String name) {
        JsonObject way = new JsonObject();
        way.addProperty("loginType", type);
        way.addProperty("loginName", name);
        return way;
    }

    /** The user's registry details as the information pages read them. */
    private static JsonObject details(JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", Store.str(user, "id"));
        for (String key : new String[]{"mobile", "userName", "realName", "idCard", "nickName", "currentAddress", "email", "signature", "userSex", "userPhoto"}) {
            d.addProperty(key, Store.str(user, key));
        }
        return d;
    }

    /** The user's identities carry their name and mobile. */
    private static void rename(Server s, JsonObject user) {
        for (JsonObject identity : s.db.table("identities").where("userId", Store.str(user, "id"))) {
            identity.addProperty("realName", Store.str(user, "realName"));
            identity.addProperty("mobile", Store.str(user, "mobile"));
        }
    }

    static JsonObject createUser(Server s, String mobile, String password, String realName) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("userName", mobile);
        user.addProperty("realName", realName);
        user.addProperty("password", password);
        s.db.table("users").insert(user);
        user.addProperty("userId", Store.str(user, "id"));
        user.addProperty("imAccountId", Store.str(user, "id"));
        return user;
    }

    /** The user's own identity, outside any company (made at registration). */
    static JsonObject personalIdentity(Server s, JsonObject user) {
        String userId = Store.str(user, "id");
        for (JsonObject identity : s.db.table("identities").where("userId", userId)) {
            if (Store.str(identity, "enterpriseId").isEmpty()) {
                return identity;
            }
        }
        JsonObject identity = new JsonObject();
        identity.addProperty("userId", userId);
        identity.addProperty("realName", Store.str(user, "realName"));
        identity.addProperty("mobile", Store.str(user, "mobile"));
        identity.addProperty("enterpriseId", "");
        identity.addProperty("enterpriseName", "");
        identity.addProperty("userType", "Personal");
        s.db.table("identities").insert(identity);
        identity.addProperty("identityId", Store.str(identity, "id"));
        return identity;
    }

    /** Makes the user a member of the company, in the organisation: their identity there. */
    static JsonObject joinCompany(Server s, JsonObject user, JsonObject enterprise, JsonObject organ) {
        JsonObject identity = new JsonObject();
        identity.addProperty("userId", Store.str(user, "id"));
        identity.addProperty("realName", Store.str(user, "realName"));
        identity.addProperty("mobile", Store.str(user, "mobile"));
        identity.addProperty("enterpriseId", Store.str(enterprise, "id"));
        identity.addProperty("enterpriseName", Store.str(enterprise, "enterpriseName"));
        identity.addProperty("organId", Store.str(organ, "id"));
        identity.addProperty("organName", Store.str(organ, "organName"));
        identity.addProperty("userType", "Enterprise");
        identity.addProperty("isManager", "0");
        identity.addProperty("createTime", Chat.now());
        s.db.table("identities").insert(identity);
        identity.addProperty("identityId", Store.str(identity, "id"));
        return identity;
    }

    /** The identity the user last used (a company's, after a switch), else the personal one. */
    static JsonObject currentIdentity(Server s, JsonObject user) {
        JsonObject last = s.db.table("identities").get(Store.str(user, "currentIdentityId"));
        return last != null ? last : personalIdentity(s, user);
    }

    /**
     * The login info the app keeps as login_token_info: who is logged in, as which identity, the
     * token (a new one unless given) and the gateways, which all point back at this server.
     */
    static JsonObject loginInfo(Server s, JsonObject user, JsonObject identity, String token) {
        String identityId = Store.str(identity, "id");
        user.addProperty("currentIdentityId", identityId);
        if (token != null) {
            s.session(token).identityId = identityId;
        }
        return info(s, user, identity, token != null ? token : s.issueToken(Store.str(user, "id"), identityId));
    }

    /** The login info for a user as one identity, with the token given. */
    static JsonObject info(Server s, JsonObject user, JsonObject identity, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("userId", Store.str(user, "id"));
        info.addProperty("token", token);
        info.addProperty("identityId", Store.str(identity, "id"));
        info.addProperty("userName", Store.str(user, "userName"));
        info.addProperty("realName", Store.str(user, "realName"));
        info.addProperty("mobile", Store.str(user, "mobile"));
        info.addProperty("imAccountId", Store.str(user, "imAccountId"));
        info.addProperty("userType", Store.str(identity, "userType"));
        info.addProperty("enterpriseId", Store.str(identity, "enterpriseId"));
        info.addProperty("enterpriseName", Store.str(identity, "enterpriseName"));
        info.addProperty("locale", "zh_CN");
        info.addProperty("businessGatewayUrl", s.url());
        info.addProperty("messageGatewayUrl", s.url());
        info.addProperty("messageCenterGatewayUrl", s.url());
        info.addProperty("messageCenterWebSocketUrl", s.socketUrl());
        return info;
    }
}
