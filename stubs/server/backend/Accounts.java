/*
 * Part of the stand-in for the app's backend (see Server): users, identities and log in
 * (RegisterRequestApi, LoginApi, PayRequestApi, ErpRequestApi). A user registers with an SMS
 * code; a login issues a token naming the user and the current identity, and answers the login
 * info that the app stores (login_token_info), its gateways pointing back at this server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
            return loginInfo(s, user, currentIdentity(s, user), null);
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
            s.db.table("enterprises").insert(enterprise);
            enterprise.addProperty("enterpriseId", Store.str(enterprise, "id"));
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
        JsonObject info = new JsonObject();
        info.addProperty("userId", Store.str(user, "id"));
        info.addProperty("token", token != null ? token : s.issueToken(Store.str(user, "id"), identityId));
        if (token != null) {
            s.session(token).identityId = identityId;
        }
        info.addProperty("identityId", identityId);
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
