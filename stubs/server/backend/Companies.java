/*
 * Part of the stand-in for the app's backend (see Server): companies (apply to join, the manager's
 * review, switch identity and company, search, follow and top), their organisations as the
 * contact tree shows them, and WeChat binding (RegisterRequestApi's company endpoints,
 * ImOrganRequestApi in shared/server/endpoints.tsv), answered from the records that the server
 * keeps. An application is kept in "applications" (its id is the applyId; applyStatus "1" waits,
 * "2" accepted, "3" refused; its managers are told of it, and the applicant of the outcome, in
 * their system sessions, Chat.notice); follows, tops and WeChat bindings in their own tables. Every
 * company's gateways are this server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Companies {

    private Companies() {
    }

    static void register(Server s) {
        Store.Table users = s.db.table("users");
        Store.Table enterprises = s.db.table("enterprises");
        Store.Table applications = s.db.table("applications");

        // ---- finding a company to join ----

        s.route("GET", "/registry/unauth/enterprise/queryRegistryCompanyByName", c -> {
            String name = arg(c, "companyName");
            JsonArray list = new JsonArray();
            for (JsonObject e : enterprises.where(e -> !name.isEmpty() && Store.str(e, "enterpriseName").contains(name))) {
                JsonObject item = new JsonObject();
                item.addProperty("enterpriseId", Store.str(e, "id"));
                item.addProperty("enterpriseName", Store.str(e, "enterpriseName"));
                item.addProperty("label", Store.str(e, "enterpriseName"));
                item.addProperty("value", Store.str(e, "id"));
                item.addProperty("organId", Store.str(e, "rootOrganId"));
                item.addProperty("organName", Store.str(e, "enterpriseName"));
                item.addProperty("domainGatewayUrl", s.url());
                list.add(item);
            }
            return list;
        });
        s.route("POST", "/registry/auth/enterprise/queryRegistryCompany", c -> {
            String name = c.str("enterpriseName");
            return companies(s, c.userId(), e -> Store.str(e, "enterpriseName").contains(name));
        });
        s.route("POST", "/registry/auth/enterprise/getRecommendCompanyList", c -> {
            String userId = c.userId();
            return companies(s, userId, e -> member(s, userId, Store.str(e, "id")) == null);
        });

        // ---- applying to join, and the manager's review ----

        Server.Handler apply = c -> {
            JsonObject user = s.session(c.token()) != null ? c.user() : users.need(c.str("userId"));
            JsonObject enterprise = enterprises.need(c.str("enterpriseId"));
            String userId = Store.str(user, "id");
            if (member(s, userId, Store.str(enterprise, "id")) != null) {
                throw new Server.Refusal(400, "您已是该单位成员");
            }
            for (JsonObject a : applications.where("userId", userId)) {
                if (Store.str(a, "enterpriseId").equals(Store.str(enterprise, "id")) && "1".equals(Store.str(a, "applyStatus"))) {
                    throw new Server.Refusal(400, "您已申请加入该单位，请等待审核");
                }
            }
            String realName = c.str("realName").isEmpty() ? Store.str(user, "realName") : c.str("realName");
            JsonObject a = new JsonObject();
            a.addProperty("userId", userId);
            a.addProperty("enterpriseId", Store.str(enterprise, "id"));
            a.addProperty("enterpriseName", Store.str(enterprise, "enterpriseName"));
            a.addProperty("organId", Store.str(enterprise, "rootOrganId"));
            a.addProperty("organName", Store.str(enterprise, "enterpriseName"));
            a.addProperty("realName", realName);
            a.addProperty("mobile", Store.str(user, "mobile"));
            a.addProperty("applyReason", c.str("applyReason"));
            a.addProperty("applyStatus", "1");
            a.addProperty("applyType", "1");
            a.addProperty("applyTime", now());
            applications.insert(a);
            a.addProperty("applyId", Store.str(a, "id"));
            JsonArray args = new JsonArray();
            args.add(field("姓名", realName));
            args.add(field("手机号", Store.str(user, "mobile")));
            a.addProperty("customArgs", args.toString());
            // the company's managers are told, in their review messages (SystemMsgActivity opens
            // the application from it)
            JsonObject body = new JsonObject();
            body.addProperty("applyId", Store.str(a, "id"));
            body.addProperty("applyType", "1");
            body.add("columnList", args);
            JsonObject content = new JsonObject();
            content.addProperty("messageTitle", realName + "申请加入" + Store.str(enterprise, "enterpriseName"));
            content.addProperty("registryMessageType", "0004");
            content.addProperty("messageBodyJson", body.toString());
            for (JsonObject manager : s.db.table("identities").where("enterpriseId", Store.str(enterprise, "id"))) {
                if ("1".equals(Store.str(manager, "isManager"))) {
                    Chat.notice(s, Store.str(manager, "userId"), "18", "审核消息", enterprise, content);
                }
            }
            return a;
        };
        s.route("POST", "/registry/auth/enterprise/join/apply", apply);
        s.route("POST", "/registry/auth/enterprise/join/applyWeb", apply);
        s.route("POST", "/registry/unauth/registry/registerApply", apply);
        s.route("POST", "/registry/unauth/registry/registerApplyWeb", apply);
        s.route("GET", "/registry/auth/enterprise/join/getMyApplyJoinList", c -> {
            JsonArray list = new JsonArray();
            applications.where("userId", c.userId()).forEach(list::add);
            return list;
        });
        s.route("GET", "/registry/auth/registry/getMyApplyingIdentityList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : applications.where("userId", c.userId())) {
                if ("1".equals(Store.str(a, "applyStatus"))) {
                    list.add(company(s, enterprises.get(Store.str(a, "enterpriseId")), null, c.userId()));
                }
            }
            return list;
        });
        s.route("GET", "/registry/auth/user/apply/queryApplyDetailsById", c -> {
            c.userId();
            return applications.need(arg(c, "applyId"));
        });
        s.route("POST", "/basic/auth/user/apply/accept", c -> {
            JsonObject a = review(s, c, applications.need(arg(c, "applyId")));
            JsonObject enterprise = enterprises.need(Store.str(a, "enterpriseId"));
            JsonObject applicant = users.need(Store.str(a, "userId"));
            JsonObject identity = Accounts.joinCompany(s, applicant, enterprise, s.db.table("organs").need(Store.str(enterprise, "rootOrganId")));
            identity.addProperty("realName", Store.str(a, "realName"));
            a.addProperty("applyStatus", "2");
            a.addProperty("identityId", Store.str(identity, "id"));
            outcome(s, a, enterprise, "已通过");
            return true;
        });
        s.route("POST", "/basic/auth/user/apply/refuse", c -> {
            JsonObject a = review(s, c, applications.need(arg(c, "applyId")));
            a.addProperty("applyStatus", "3");
            a.addProperty("auditResult", c.str("auditResult"));
            outcome(s, a, s.db.table("enterprises").need(Store.str(a, "enterpriseId")), "未通过");
            return true;
        });

        // ---- the user's companies, and switching between them ----

        s.route("GET", "/registry/auth/user/enterprise/queryMyEnterpriseList", c -> memberships(s, c.userId()));
        s.route("GET", "/registry/auth/user/enterprise/queryMyEnterpriseGroupList", c -> {
            JsonObject groups = new JsonObject();
            groups.add("enterprises", memberships(s, c.userId()));
            groups.add("businessCenters", new JsonArray());
            return groups;
        });
        // the home's switcher: the companies, each marked "0" until the user first enters it
        // there (loggedIn), and the personal business company as the space (businessCenters)
        s.route("GET", "/registry/auth/user/enterprise/queryMyEnterpriseGroupListForRecently", c -> {
            JsonObject groups = new JsonObject();
            JsonArray companies = new JsonArray();
            JsonArray centres = new JsonArray();
            for (com.google.gson.JsonElement e : memberships(s, c.userId())) {
                JsonObject company = e.getAsJsonObject();
                JsonObject identity = s.db.table("identities").get(Store.str(company, "identityId"));
                company.addProperty("loginFlag", "1".equals(Store.str(identity, "loggedIn")) ? "1" : "0");
                boolean space = "1".equals(Store.str(enterprises.get(Store.str(company, "enterpriseId")), "personalBusiness"));
                (space ? centres : companies).add(company);
            }
            groups.add("enterprises", companies);
            groups.add("businessCenters", centres);
            return groups;
        });
        s.route("POST", "/registry/auth/user/enterprise/loggedIn", c -> {
            JsonObject identity = member(s, c.userId(), arg(c, "enterpriseId"));
            if (identity == null) {
                throw new Server.Refusal(403, "您不是该单位成员");
            }
            identity.addProperty("loggedIn", "1");
            return true;
        });
        // the companies the user is a formal member of (not an invitation waiting, "4"), each with
        // the user's organisation there
        s.route("GET", "/registry/auth/user/enterprise/queryMyFormalEnterpriseList", c -> {
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : memberships(s, c.userId())) {
                JsonObject company = e.getAsJsonObject();
                JsonObject identity = s.db.table("identities").get(Store.str(company, "identityId"));
                if (!"4".equals(Store.str(identity, "identityType"))) {
                    JsonObject organ = s.db.table("organs").get(Store.str(identity, "organId"));
                    JsonArray organs = new JsonArray();
                    if (organ != null) {
                        JsonObject o = organNode(organ, Store.str(organ, "parentId"));
                        o.addProperty("organPathName", Store.str(organ, "organName"));
                        organs.add(o);
                    }
                    company.add("organList", organs);
                    list.add(company);
                }
            }
            return list;
        });
        s.route("GET", "/basic/auth/organ/user/queryEnterpriseIdentityList", c -> {
            String enterpriseId = arg(c, "enterpriseId");
            JsonArray list = new JsonArray();
            for (JsonObject identity : s.db.table("identities").where("userId", c.userId())) {
                if (Store.str(identity, "enterpriseId").equals(enterpriseId)) {
                    list.add(company(s, enterprises.get(enterpriseId), identity, c.userId()));
                }
            }
            return list;
        });
        // a blank id switches to the personal space
        Server.Handler switchEnterprise = c -> {
            JsonObject identity = arg(c, "enterpriseId").isEmpty() ? Accounts.personalIdentity(s, c.user()) : member(s, c.userId(), arg(c, "enterpriseId"));
            if (identity == null) {
                throw new Server.Refusal(403, "您不是该单位成员");
            }
            return Accounts.loginInfo(s, c.user(), identity, c.token());
        };
        s.route("POST", "/registry/auth/registry/switchEnterprise", switchEnterprise);
        s.route("POST", "/registry/auth/registry/switchUserEnterprise", switchEnterprise);
        s.route("POST", "/basic/auth/registry/switchUserEnterprise", switchEnterprise);
        s.route("POST", "/registry/auth/registry/switchIdentity", c -> {
            JsonObject identity = s.db.table("identities").need(arg(c, "identityId"));
            if (!Store.str(identity, "userId").equals(c.userId())) {
                throw new Server.Refusal(403, "身份不属于当前用户");
            }
            return Accounts.loginInfo(s, c.user(), identity, c.token());
        });
        s.route("GET", "/registry/auth/registry/getLoginInfoByIdentity", c -> {
            JsonObject identity = s.db.table("identities").need(arg(c, "identityId"));
            if (!Store.str(identity, "userId").equals(c.userId())) {
                throw new Server.Refusal(403, "身份不属于当前用户");
            }
            return Accounts.loginInfo(s, c.user(), identity, c.token());
        });
        // a visit to a company the user is not in: a new token, as a guest there (the personal
        // identity, the company's name); the visit is what the recently viewed list shows
        s.route("POST", "/registry/auth/registry/switchIdentityForGuest", c -> {
            JsonObject user = c.user();
            JsonObject enterprise = enterprises.need(arg(c, "enterpriseId"));
            JsonObject member = member(s, Store.str(user, "id"), Store.str(enterprise, "id"));
            if (member != null) {
                return Accounts.loginInfo(s, user, member, null);
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("userId", Store.str(user, "id"));
            visit.addProperty("enterpriseId", Store.str(enterprise, "id"));
            s.db.table("visits").insert(visit);
            JsonObject personal = Accounts.personalIdentity(s, user);
            JsonObject guest = personal.deepCopy();
            guest.addProperty("enterpriseId", Store.str(enterprise, "id"));
            guest.addProperty("enterpriseName", Store.str(enterprise, "enterpriseName"));
            guest.addProperty("userType", "Guest");
            String current = Store.str(user, "currentIdentityId");
            JsonObject info = Accounts.loginInfo(s, user, guest, null);
            user.addProperty("currentIdentityId", current); // a visit leaves the next login as it was
            info.addProperty("personalIdentityId", Store.str(personal, "id"));
            return info;
        });
        s.route("GET", "/registry/auth/registry/getMyRecentlyQueryIdentityList", c -> {
            String userId = c.userId();
            JsonArray list = new JsonArray();
            for (JsonObject v : s.db.table("visits").where("userId", userId)) {
                list.add(company(s, enterprises.get(Store.str(v, "enterpriseId")), null, userId));
            }
            return page(list);
        });
        s.route("POST", "/basic/auth/user/organuser/exitEnterpriseByIdentityId", c -> {
            JsonObject identity = s.db.table("identities").need(arg(c, "identityId"));
            if (!Store.str(identity, "userId").equals(c.userId())) {
                throw new Server.Refusal(403, "身份不属于当前用户");
            }
            s.db.table("identities").remove(Store.str(identity, "id"));
            JsonObject user = c.user();
            if (Store.str(user, "currentIdentityId").equals(Store.str(identity, "id"))) {
                user.addProperty("currentIdentityId", Store.str(Accounts.personalIdentity(s, user), "id"));
                c.session().identityId = Store.str(user, "currentIdentityId");
            }
            return true;
        });

        // ---- every company's gateways, and the personal space's (a blank id), are this server ----

        for (String kind : new String[] {"Business", "Message", "MessageCenter"}) {
            s.route("GET", "/registry/unauth/domain/get" + kind + "GatewayUrlByEnterpriseId", c -> {
                if (!arg(c, "enterpriseId").isEmpty()) {
                    enterprises.need(arg(c, "enterpriseId"));
                }
                return s.url();
            });
        }

        // ---- follow and top ----

        s.route("POST", "/registry/auth/registry/identity/addFollow", c -> {
            String enterpriseId = enterpriseOf(s, arg(c, "identityId"));
            if (follow(s, c.userId(), enterpriseId) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", c.userId());
                f.addProperty("enterpriseId", enterpriseId);
                s.db.table("follows").insert(f);
            }
            return true;
        });
        s.route("POST", "/registry/auth/registry/identity/cancelFollow", c -> {
            JsonObject f = follow(s, c.userId(), enterpriseOf(s, arg(c, "identityId")));
            return f != null && s.db.table("follows").remove(Store.str(f, "id"));
        });
        s.route("GET", "/registry/auth/registry/getMyRecentlyQueryFollowIdentityList", c -> {
            String userId = c.userId();
            JsonArray list = new JsonArray();
            for (JsonObject f : s.db.table("follows").where("userId", userId)) {
                list.add(company(s, enterprises.get(Store.str(f, "enterpriseId")), null, userId));
            }
            return page(list);
        });
        s.route("POST", "/registry/auth/user/enterprise/top", c -> {
            if (top(s, c.userId(), arg(c, "enterpriseId"), "") == null) {
                JsonObject t = new JsonObject();
                t.addProperty("userId", c.userId());
                t.addProperty("enterpriseId", arg(c, "enterpriseId"));
                t.addProperty("organId", "");
                s.db.table("tops").insert(t);
            }
            return true;
        });
        s.route("POST", "/registry/auth/user/enterprise/cancelTop", c -> {
            JsonObject t = top(s, c.userId(), arg(c, "enterpriseId"), "");
            return t != null && s.db.table("tops").remove(Store.str(t, "id"));
        });
        s.route("GET", "/registry/auth/user/enterprise/isTop", c -> top(s, c.userId(), arg(c, "enterpriseId"), "") != null);
        s.route("POST", "/basic/auth/toporgan/save", c -> {
            if (top(s, c.userId(), null, arg(c, "organId")) == null) {
                JsonObject t = new JsonObject();
                t.addProperty("userId", c.userId());
                t.addProperty("enterpriseId", c.str("enterpriseId"));
                t.addProperty("organId", arg(c, "organId"));
                s.db.table("tops").insert(t);
            }
            return true;
        });
        s.route("POST", "/basic/auth/toporgan/cancelTop", c -> {
            JsonObject t = top(s, c.userId(), null, arg(c, "organId"));
            return t != null && s.db.table("tops").remove(Store.str(t, "id"));
        });
        s.route("GET", "/basic/auth/toporgan/isTop", c -> top(s, c.userId(), null, arg(c, "organId")) != null);
        s.route("POST", "/basic/auth/toporgan/list", c -> {
            String userId = c.userId();
            String enterpriseId = arg(c, "enterpriseId");
            JsonArray list = new JsonArray();
            for (JsonObject t : s.db.table("tops").where("userId", userId)) {
                JsonObject organ = s.db.table("organs").get(Store.str(t, "organId"));
                if (organ != null && Store.str(organ, "enterpriseId").equals(enterpriseId)) {
                    list.add(organNode(organ, Store.str(organ, "parentId")));
                }
            }
            return list;
        });

        // ---- organisations: the contact tree and the pickers ----

        // a level of the tree: the organisation's sub-organisations ("1") and its members ("2");
        // a company's id stands for its root organisation
        Server.Handler level = c -> {
            c.userId();
            String id = arg(c, "organId");
            JsonObject organ = organ(s, id);
            JsonArray list = new JsonArray();
            for (JsonObject child : s.db.table("organs").where("parentId", Store.str(organ, "id"))) {
                list.add(organNode(child, id));
            }
            for (JsonObject identity : s.db.table("identities").where("organId", Store.str(organ, "id"))) {
                JsonObject node = new JsonObject();
                node.addProperty("id", Store.str(identity, "id"));
                node.addProperty("pId", id);
                node.addProperty("parentId", id);
                node.addProperty("type", "2");
                node.addProperty("name", Store.str(identity, "realName"));
                node.addProperty("userName", Store.str(identity, "realName"));
                node.addProperty("userId", Store.str(identity, "userId"));
                node.addProperty("identityId", Store.str(identity, "id"));
                node.addProperty("organId", Store.str(organ, "id"));
                node.addProperty("organName", Store.str(organ, "organName"));
                node.addProperty("enterpriseId", Store.str(organ, "enterpriseId"));
                node.addProperty("businessDomainGateway", s.url());
                list.add(node);
            }
            return list;
        };
        s.route("GET", "/basic/auth/user/contacts/getOrganUserTree", level);
        s.route("GET", "/basic/auth/user/contacts/getOrganTree", level);
        s.route("GET", "/basic/auth/user/organuser/getUserOrganTree", level);
        s.route("GET", "/basic/auth/user/organuser/getOrganAndUserByOrganId", level);
        // the pickers' first level: the user's companies, each as its root organisation's node
        s.route("GET", "/basic/auth/user/organuser/getUserEnterpriseList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject identity : s.db.table("identities").where("userId", c.userId())) {
                JsonObject enterprise = enterprises.get(Store.str(identity, "enterpriseId"));
                if (enterprise != null) {
                    JsonObject node = organNode(s.db.table("organs").need(Store.str(enterprise, "rootOrganId")), "");
                    node.addProperty("id", Store.str(enterprise, "id"));
                    node.addProperty("identityId", Store.str(identity, "id"));
                    list.add(node);
                }
            }
            return list;
        });
        s.route("GET", "/basic/auth/user/organ/getOrganBusinessDetails", c -> {
            c.userId();
            JsonObject organ = organ(s, arg(c, "organId"));
            JsonObject enterprise = enterprises.need(Store.str(organ, "enterpriseId"));
            JsonArray columns = new JsonArray();
            columns.add(column("机构名称", Store.str(organ, "organName")));
            columns.add(column("所属单位", Store.str(enterprise, "enterpriseName")));
            columns.add(column("人数", String.valueOf(s.db.table("identities").where("organId", Store.str(organ, "id")).size())));
            JsonObject info = new JsonObject();
            info.addProperty("organName", Store.str(organ, "organName"));
            info.add("columnList", columns);
            return info;
        });

        // ---- an identity a company made for the user, waiting for them to accept it ("4") ----

        s.route("GET", "/registry/auth/registry/getIdentityInvite", c -> {
            JsonObject identity = s.db.table("identities").need(arg(c, "identityId"));
            JsonObject invite = identity.deepCopy();
            invite.addProperty("identityType", Store.str(identity, "identityType").isEmpty() ? "1" : Store.str(identity, "identityType"));
            invite.addProperty("businessDomainGateway", s.url());
            return invite;
        });
        s.route("POST", "/basic/auth/user/organuser/acceptIdentityInvite", c -> {
            JsonObject identity = s.db.table("identities").need(arg(c, "identityId"));
            if (!Store.str(identity, "userId").equals(c.userId())) {
                throw new Server.Refusal(403, "身份不属于当前用户");
            }
            identity.addProperty("identityType", "1");
            return true;
        });

        s.route("POST", "/personal/auth/enterprise/invite/queryMyInviteList", c -> {
            JsonArray list = new JsonArray();
            s.db.table("identities").where("userId", c.userId()).stream()
                    .filter(identity -> "4".equals(Store.str(identity, "identityType"))).forEach(list::add);
            return list;
        });

        // ---- certification of a company: 0 enterprise, 1 government, 2 merchant, 3 other ----

        String[] kinds = {"enterprise", "government", "merchant", "otherOrgan"};
        for (int i = 0; i < kinds.length; i++) {
            String type = String.valueOf(i);
            String name = Character.toUpperCase(kinds[i].charAt(0)) + kinds[i].substring(1);
            s.route("POST", "/registry/auth/certificate/" + kinds[i] + "CertificateApply", c -> {
                c.userId();
                JsonObject certificate = c.json().deepCopy();
                enterprises.need(c.str("enterpriseId"));
                certificate.addProperty("certificationType", type);
                certificate.addProperty("certificationStatus", "1");
                JsonObject old = s.db.table("certificates").first("enterpriseId", c.str("enterpriseId"));
                if (old != null) {
                    s.db.table("certificates").remove(Store.str(old, "id"));
                }
                return s.db.table("certificates").insert(certificate);
            });
            s.route("GET", "/registry/auth/certificate/get" + name + "Certificate", c -> {
                c.userId();
                JsonObject certificate = s.db.table("certificates").first("enterpriseId", arg(c, "enterpriseId"));
                if (certificate != null && type.equals(Store.str(certificate, "certificationType"))) {
                    return certificate;
                }
                // none of this kind yet: the company's name, which the form shows and sends
                JsonObject blank = new JsonObject();
                blank.addProperty("enterpriseId", arg(c, "enterpriseId"));
                blank.addProperty("enterpriseName", Store.str(enterprises.need(arg(c, "enterpriseId")), "enterpriseName"));
                return blank;
            });
        }
        s.route("GET", "/registry/auth/certificate/getCertificateStatus", c -> {
            c.userId();
            JsonObject certificate = s.db.table("certificates").first("enterpriseId", arg(c, "enterpriseId"));
            JsonObject status = new JsonObject();
            status.addProperty("certificationStatus", certificate != null ? Store.str(certificate, "certificationStatus") : "0");
            status.addProperty("certificationType", Store.str(certificate, "certificationType"));
            return status;
        });

        // ---- the kinds of company (seeded dictionary) ----

        s.route("GET", "/registry/unauth/category/getTemplateList", c -> {
            JsonArray list = new JsonArray();
            s.db.table("enterpriseCategories").all().forEach(list::add);
            return list;
        });

        // ---- WeChat: the sign-in's code stands for the WeChat account (the SDK is a stand-in) ----

        s.route("POST", "/registry/wechat/login", c -> {
            String code = c.str("code");
            if (code.isEmpty()) {
                throw new Server.Refusal(400, "微信授权失败");
            }
            // Unlike WeChat's own sign-in, where the backend trades a code once with WeChat's
            // server for the openid and unionid, this stub makes no request. It builds both ids
            // from the code with fixed prefixes, so the same code always gives the same account
            // and can be sent again as often as wanted.
            JsonObject wechat = s.db.table("wechat").first("unionid", "u" + code);
            JsonObject meta = new JsonObject();
            meta.addProperty("openid", "o" + code);
            meta.addProperty("unionid", "u" + code);
            meta.addProperty("nickname", wechat != null ? Store.str(wechat, "nickname") : "微信用户" + code);
            JsonObject answer = new JsonObject();
            answer.addProperty("hasAuthorized", wechat != null);
            answer.add("ldspWechatUserResponseMeta", meta);
            if (wechat != null) {
                JsonObject user = users.need(Store.str(wechat, "userId"));
                answer.add("ldspLoginResponseMeta", Accounts.loginInfo(s, user, Accounts.currentIdentity(s, user), null));
            }
            return answer;
        });
        s.route("POST", "/registry/wechat/authorize", c -> {
            String mobile = c.str("mobile");
            if (!s.useCode(mobile, c.param("validateCode"))) {
                throw new Server.Refusal(1003, "验证码不正确或已过期");
            }
            JsonObject user = users.first("mobile", mobile);
            if (user == null) {
                user = Accounts.createUser(s, mobile, "", c.str("realName"));
            }
            JsonObject wechat = s.db.table("wechat").first("unionid", c.str("unionid"));
            if (wechat == null) {
                wechat = new JsonObject();
                s.db.table("wechat").insert(wechat);
            }
            wechat.addProperty("openid", c.str("openid"));
            wechat.addProperty("unionid", c.str("unionid"));
            wechat.addProperty("nickname", c.str("realName"));
            wechat.addProperty("userId", Store.str(user, "id"));
            JsonObject info = Accounts.loginInfo(s, user, Accounts.currentIdentity(s, user), null);
            info.addProperty("personalIdentityId", Store.str(Accounts.personalIdentity(s, user), "id"));
            return info;
        });
        registerMore(s);
    }

    // ---- the share centre, a company's template, domains, posts and organisations, audit chats ----

    private static void registerMore(Server s) {
        Store.Table enterprises = s.db.table("enterprises");
        // the companies whose shared content the user sees: those they are a member of
        s.route("GET", "/registry/auth/share/enterprise/queryShareEnterpriseList", c -> memberships(s, c.userId()));
        // the share centre's login as the user's identity in that company (their current one unchanged)
        s.route("POST", "/registry/auth/share/enterprise/switchShareEnterprise", c -> {
            JsonObject identity = member(s, c.userId(), arg(c, "enterpriseId"));
            if (identity == null) {
                throw new Server.Refusal(403, "您不是该单位成员");
            }
            return Accounts.info(s, c.user(), identity, s.issueToken(c.userId(), Store.str(identity, "id")));
        });
        // the name of the current company's kind (enterpriseCategory, from the kinds of company)
        s.route("GET", "/registry/auth/registry/getLastestTemplateName", c -> {
            JsonObject enterprise = enterprises.get(Store.str(c.identity(), "enterpriseId"));
            JsonObject category = enterprise == null ? null : s.db.table("enterpriseCategories").first("value", Store.str(enterprise, "enterpriseCategory"));
            return category == null ? null : Store.str(category, "label");
        });
        // a business domain is a company's: its gateway is this server
        s.route("GET", "/registry/auth/domain/getBusinessDomainById", c -> {
            c.userId();
            JsonObject enterprise = enterprises.need(arg(c, "domainId"));
            JsonObject domain = new JsonObject();
            domain.addProperty("domainId", Store.str(enterprise, "id"));
            domain.addProperty("domainGatewayUrl", s.url());
            return domain;
        });
        // the user's personal business company: one they created as such (personalBusiness "1"), if any
        s.route("GET", "/registry/auth/enterprise/queryPersonalBusinessEnterprise", c -> {
            String userId = c.userId();
            JsonObject answer = new JsonObject();
            for (JsonObject e : enterprises.where("creatorUserId", userId)) {
                if ("1".equals(Store.str(e, "personalBusiness"))) {
                    answer.addProperty("enterpriseId", Store.str(e, "id"));
                    answer.addProperty("enterpriseName", Store.str(e, "enterpriseName"));
                }
            }
            return answer;
        });
        s.route("GET", "/basic/unauth/userposttype/getUserPostTypeListByEnterpriseId", c -> {
            JsonArray list = new JsonArray();
            s.db.table("postTypes").where("enterpriseId", arg(c, "enterpriseId")).forEach(list::add);
            return list;
        });
        // a level of a company's organisations: the root's children, or the given organisation's
        s.route("GET", "/basic/unauth/registry/getOrganListByParentAndType", c -> {
            JsonObject enterprise = enterprises.need(arg(c, "enterpriseId"));
            String parent = c.param("organId") == null || c.param("organId").isEmpty() ? Store.str(enterprise, "rootOrganId") : c.param("organId");
            JsonArray list = new JsonArray();
            for (JsonObject organ : s.db.table("organs").where("parentId", parent)) {
                JsonObject d = organNode(organ, parent);
                d.addProperty("label", Store.str(organ, "organName"));
                d.addProperty("value", Store.str(organ, "id"));
                list.add(d);
            }
            return list;
        });
        // the group chat of an application's review: the applicant and the company's managers
        s.route("POST", "/basic/auth/user/apply/queryAuditGroupSession", c -> {
            JsonObject a = s.db.table("applications").need(arg(c, "applyId"));
            return auditSession(s, c.userId(), Store.str(a, "enterpriseId"), Store.str(a, "id"),
                    Store.str(a, "realName") + "的加入申请", Store.str(a, "userId"));
        });
        // the same for a shared post's review (businessArgs: the system message's content)
        s.route("POST", "/basic/auth/enterprise/share/audit/queryAuditGroupSession", c -> {
            String args = c.str("businessArgs");
            JsonObject content = args.startsWith("{") ? Server.GSON.fromJson(args, JsonObject.class) : new JsonObject();
            String enterpriseId = Store.str(content, "enterpriseId").isEmpty() ? Store.str(c.identity(), "enterpriseId") : Store.str(content, "enterpriseId");
            return auditSession(s, c.userId(), enterpriseId, args, "分享审核", c.userId());
        });
    }

    /** The review chat kept for the business (made the first time): a group session in the chat's table. */
    static JsonObject auditSession(Server s, String userId, String enterpriseId, String businessArgs, String name, String applicantId) {
        Store.Table sessions = s.db.table("sessions");
        JsonObject session = sessions.where(r -> businessArgs.equals(Store.str(r, "businessArgs"))).stream().findFirst().orElse(null);
        if (session == null) {
            JsonArray members = new JsonArray();
            members.add(applicantId);
            for (JsonObject identity : s.db.table("identities").where("enterpriseId", enterpriseId)) {
                if ("1".equals(Store.str(identity, "isManager")) && !has(members, Store.str(identity, "userId"))) {
                    members.add(Store.str(identity, "userId"));
                }
            }
            JsonObject enterprise = s.db.table("enterprises").get(enterpriseId);
            session = new JsonObject();
            session.addProperty("sessionType", "2");
            session.addProperty("sessionName", name);
            session.add("memberIds", members);
            session.addProperty("ownerId", applicantId);
            session.add("adminIds", new JsonArray());
            session.addProperty("createEnterpriseId", enterpriseId);
            session.addProperty("createEnterpriseName", Store.str(enterprise, "enterpriseName"));
            session.addProperty("createTime", now());
            session.addProperty("businessArgs", businessArgs);
            sessions.insert(session);
            session.addProperty("sessionId", Store.str(session, "id"));
        }
        if (!has(session.getAsJsonArray("memberIds"), userId)) {
            throw new Server.Refusal(403, "您不在该会话中");
        }
        JsonObject record = Chat.record(s, session, userId);
        record.addProperty("businessArgs", businessArgs);
        record.addProperty("enterpriseId", enterpriseId);
        return record;
    }

    private static boolean has(JsonArray list, String value) {
        for (com.google.gson.JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    /** A value by name, or else the first path segment (the loaders put some maps in the path). */
    static String arg(Call c, String key) {
        String v = c.param(key);
        return v != null ? v : c.path(0) != null ? c.path(0) : "";
    }

    /** The user's identity in the company, or null. */
    static JsonObject member(Server s, String userId, String enterpriseId) {
        for (JsonObject identity : s.db.table("identities").where("userId", userId)) {
            if (!enterpriseId.isEmpty() && Store.str(identity, "enterpriseId").equals(enterpriseId)) {
                return identity;
            }
        }
        return null;
    }

    /**
     * The identity an id names in the company: an identity's own id, or a user's id standing for
     * that user's identity there (their personal one where they have none), as the pick page keys
     * its picks by either.
     */
    static JsonObject identityOf(Server s, String id, String enterpriseId) {
        JsonObject identity = s.db.table("identities").get(id);
        if (identity != null) {
            return identity;
        }
        JsonObject user = s.db.table("users").need(id);
        JsonObject member = member(s, id, enterpriseId);
        return member != null ? member : Accounts.personalIdentity(s, user);
    }

    /** The companies the user is a member of, as the company lists read them. */
    static JsonArray memberships(Server s, String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject identity : s.db.table("identities").where("userId", userId)) {
            JsonObject enterprise = s.db.table("enterprises").get(Store.str(identity, "enterpriseId"));
            if (enterprise != null) {
                list.add(company(s, enterprise, identity, userId));
            }
        }
        return list;
    }

    /** A company as CompanyEntity (and ApplyCompanyEntity) read it, with the user's identity there if any. */
    static JsonObject company(Server s, JsonObject enterprise, JsonObject identity, String userId) {
        String enterpriseId = Store.str(enterprise, "id");
        JsonObject e = new JsonObject();
        e.addProperty("id", enterpriseId);
        e.addProperty("type", "1");
        e.addProperty("enterpriseId", enterpriseId);
        e.addProperty("enterpriseName", Store.str(enterprise, "enterpriseName"));
        e.addProperty("identityId", identity != null ? Store.str(identity, "id") : enterpriseId);
        e.addProperty("organId", identity != null ? Store.str(identity, "organId") : Store.str(enterprise, "rootOrganId"));
        e.addProperty("organName", identity != null ? Store.str(identity, "organName") : Store.str(enterprise, "enterpriseName"));
        e.addProperty("userId", userId);
        e.addProperty("domainGatewayUrl", s.url());
        e.addProperty("businessDomainGateway", s.url());
        e.addProperty("businessGatewayUrl", s.url());
        e.addProperty("publicGatewayUrl", s.url());
        e.addProperty("messageGatewayUrl", s.url());
        e.addProperty("messageCenterGatewayUrl", s.url());
        e.addProperty("topFlag", top(s, userId, enterpriseId, "") != null ? "1" : "0");
        e.addProperty("followFlag", follow(s, userId, enterpriseId) != null ? "1" : "0");
        return e;
    }

    static JsonArray companies(Server s, String userId, java.util.function.Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (JsonObject enterprise : s.db.table("enterprises").where(test)) {
            list.add(company(s, enterprise, member(s, userId, Store.str(enterprise, "id")), userId));
        }
        return list;
    }

    /** The organisation by id, a company's id standing for its root organisation. */
    static JsonObject organ(Server s, String id) {
        JsonObject enterprise = s.db.table("enterprises").get(id);
        return s.db.table("organs").need(enterprise != null ? Store.str(enterprise, "rootOrganId") : id);
    }

    static JsonObject organNode(JsonObject organ, String parentId) {
        JsonObject node = new JsonObject();
        node.addProperty("id", Store.str(organ, "id"));
        node.addProperty("pId", parentId);
        node.addProperty("parentId", parentId);
        node.addProperty("type", "1");
        node.addProperty("name", Store.str(organ, "organName"));
        node.addProperty("organId", Store.str(organ, "id"));
        node.addProperty("organName", Store.str(organ, "organName"));
        node.addProperty("enterpriseId", Store.str(organ, "enterpriseId"));
        return node;
    }

    /** The company an identity belongs to (a company's own id names itself). */
    static String enterpriseOf(Server s, String identityId) {
        JsonObject identity = s.db.table("identities").get(identityId);
        String id = identity != null ? Store.str(identity, "enterpriseId") : identityId;
        return Store.str(s.db.table("enterprises").need(id), "id");
    }

    static JsonObject follow(Server s, String userId, String enterpriseId) {
        for (JsonObject f : s.db.table("follows").where("userId", userId)) {
            if (Store.str(f, "enterpriseId").equals(enterpriseId)) {
                return f;
            }
        }
        return null;
    }

    /** A top mark of the user: a company's (organId "") or an organisation's. */
    static JsonObject top(Server s, String userId, String enterpriseId, String organId) {
        for (JsonObject t : s.db.table("tops").where("userId", userId)) {
            if (Store.str(t, "organId").equals(organId) && (enterpriseId == null || Store.str(t, "enterpriseId").equals(enterpriseId))) {
                return t;
            }
        }
        return null;
    }

    /** An application still waiting, reviewed by a manager of its company. */
    static JsonObject review(Server s, Call c, JsonObject application) {
        JsonObject identity = member(s, c.userId(), Store.str(application, "enterpriseId"));
        if (identity == null || !"1".equals(Store.str(identity, "isManager"))) {
            throw new Server.Refusal(403, "您无权审核该申请");
        }
        if (!"1".equals(Store.str(application, "applyStatus"))) {
            throw new Server.Refusal(400, "该申请已审核");
        }
        application.addProperty("operateId", c.userId());
        application.addProperty("operateName", Store.str(identity, "realName"));
        application.addProperty("operateTime", now());
        return application;
    }

    static JsonObject page(JsonArray list) {
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", 1);
        page.addProperty("pageSize", list.size());
        page.addProperty("total", list.size());
        page.addProperty("pages", 1);
        page.add("list", list);
        return page;
    }

    /** The applicant is told the outcome of their application, in their system messages. */
    static void outcome(Server s, JsonObject application, JsonObject enterprise, String result) {
        JsonArray columns = new JsonArray();
        columns.add(field("单位", Store.str(enterprise, "enterpriseName")));
        columns.add(field("审核结果", result));
        columns.add(field("审核人", Store.str(application, "operateName")));
        JsonObject content = new JsonObject();
        content.addProperty("messageTitle", "加入申请" + result);
        content.addProperty("registryMessageType", "0002");
        content.addProperty("messageColumnList", columns.toString());
        Chat.notice(s, Store.str(application, "userId"), "5", "系统消息", enterprise, content);
    }

    static JsonObject field(String name, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("value", value);
        return f;
    }

    static JsonObject column(String label, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("label", label);
        f.addProperty("value", value);
        return f;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
