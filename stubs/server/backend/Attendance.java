/*
 * Part of the stand-in for the app's backend (see Server): attendance groups, shifts, clock-ins, applications and approvals
 * (AttendanceRequestApi, ApprovalRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 * A company's members are its identities; a member belongs to the groups that list them or their organisation (and do
 * not list them as left out). Clock-ins, sign-ins and applications are kept per identity; statistics count them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Attendance {

    private Attendance() {
    }

    private static final String BASE = "/attendance/auth/api/";
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(Server s) {
        Store.Table ranks = s.db.table("workranks");
        Store.Table groups = s.db.table("attendgroups");
        Store.Table rules = s.db.table("extraworkRules");
        Store.Table clockins = s.db.table("clockins");
        Store.Table reminds = s.db.table("attendRemindConfigs");
        Store.Table bindings = s.db.table("attendDeviceBindings");

        // ---- shifts ----
        s.route("GET", BASE + "attendgroup/getWorkrankList", c -> {
            JsonArray list = new JsonArray();
            ranks.where("enterpriseId", company(c)).forEach(list::add);
            return list;
        });
        s.route("GET", BASE + "attendgroup/getWorkrankInfo", c -> ranks.need(c.str("id")));
        s.route("DELETE", BASE + "attendgroup/deleteWorkrank", c -> ranks.remove(c.str("id")));
        s.route("POST", BASE + "attendgroup/createWorkrank", c -> {
            JsonObject r = c.json().deepCopy();
            r.addProperty("enterpriseId", company(c));
            r.addProperty("createId", c.identityId());
            ranks.insert(r);
            r.addProperty("keyId", Store.str(r, "id"));
            numberTimes(s, r);
            return r.get("keyId").getAsString();
        });
        s.route("POST", BASE + "attendgroup/updateWorkrank", c -> {
            JsonObject r = ranks.need(c.str("id"));
            c.json().entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            r.addProperty("saveType", c.str("saveType"));
            numberTimes(s, r);
            return true;
        });

        // ---- groups ----
        s.route("POST", BASE + "attendgroup/createAttendgroup", c -> {
            JsonObject g = c.json().deepCopy();
            g.addProperty("enterpriseId", company(c));
            g.addProperty("createId", c.identityId());
            g.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
            groups.insert(g);
            g.addProperty("keyId", Store.str(g, "id"));
            identities(s, g);
            return g.get("keyId").getAsString();
        });
        s.route("POST", BASE + "attendgroup/updateAttendgroupRuleNew", c -> {
            JsonObject g = groups.need(c.str("keyId"));
            c.json().entrySet().forEach(e -> g.add(e.getKey(), e.getValue()));
            identities(s, g);
            return true;
        });
        s.route("POST", BASE + "attendgroup/updateAttendgroupMember", c -> {
            JsonObject g = groups.need(c.str("keyId"));
            c.json().entrySet().forEach(e -> g.add(e.getKey(), e.getValue()));
            identities(s, g);
            return true;
        });
        s.route("GET", BASE + "attendgroup/getAttendgroupList", c -> {
            JsonArray list = new JsonArray();
            groups.where("enterpriseId", company(c)).forEach(g -> list.add(group(s, g)));
            return list;
        });
        s.route("POST", BASE + "attendgroup/getList", c -> {
            JsonArray list = new JsonArray();
            groups.where("enterpriseId", company(c)).forEach(g -> list.add(group(s, g)));
            return list;
        });
        s.route("GET", BASE + "attendgroup/getAttendgroupInfo", c -> group(s, groups.need(c.str("id"))));
        s.route("DELETE", BASE + "attendgroup/deleteAttendgroup", c -> groups.remove(c.str("id")));

        // ---- extra-work rules ----
        s.route("GET", BASE + "attendgroup/getRulePage", c -> c.page(rules.where("enterpriseId", company(c))));
        s.route("POST", BASE + "attendgroup/addExtraworkRule", c -> {
            JsonObject r = c.json().deepCopy();
            r.addProperty("enterpriseId", company(c));
            rules.insert(r);
            r.addProperty("keyId", Store.str(r, "id"));
            return r.get("keyId").getAsString();
        });
        s.route("POST", BASE + "attendgroup/updateExtraworkRule", c -> {
            JsonObject r = rules.need(c.str("id"));
            c.json().entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
            return true;
        });
        s.route("DELETE", BASE + "attendgroup/delExtraworkRule", c -> rules.remove(c.str("id")));
        s.route("GET", BASE + "attendgroup/getExtraworkRule", c -> rules.need(c.str("id")));

        // ---- remind settings, devices ----
        s.route("GET", "/attendance/auth/earlywarning/get", c -> {
            JsonObject r = reminds.first("userId", arg(c, "userId", 0));
            return r != null ? r : new JsonObject();
        });
        s.route("POST", "/attendance/auth/earlywarning/save", c -> {
            JsonObject r = reminds.first("userId", c.userId());
            if (r == null) {
                r = new JsonObject();
                r.addProperty("userId", c.userId());
                reminds.insert(r);
            }
            r.addProperty("reminderFlag", c.str("reminderFlag"));
            r.addProperty("remindeType", c.str("remindeType"));
            return true;
        });
        s.route("POST", "/attendance/auth/mobile/binding/add", c -> {
            JsonObject b = bindings.first("identityId", c.identityId());
            JsonObject answer = new JsonObject();
            if (b != null && !Store.str(b, "deviceId").equals(c.str("deviceId"))) {
                answer.addProperty("success", false);
                answer.addProperty("message", "已绑定其他设备：" + Store.str(b, "deviceName"));
                return answer;
            }
            if (b == null) {
                b = new JsonObject();
                b.addProperty("identityId", c.identityId());
                b.addProperty("deviceId", c.str("deviceId"));
                b.addProperty("deviceName", c.str("deviceName"));
                b.addProperty("bindTime", now("yyyy-MM-dd HH:mm:ss"));
                bindings.insert(b);
            }
            answer.addProperty("success", true);
            return answer;
        });
        s.route("GET", "/attendance/auth/mobile/binding/queryMyBinding", c -> {
            JsonObject b = bindings.first("identityId", c.identityId());
            return b != null ? b : new JsonObject();
        });
        s.route("GET", "/attendance/auth/mobile/binding/queryAdminList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject i : s.db.table("identities").where("enterpriseId", company(c))) {
                if ("1".equals(Store.str(i, "isManager"))) {
                    JsonObject a = new JsonObject();
                    a.addProperty("identityId", Store.str(i, "id"));
                    a.addProperty("realName", Store.str(i, "realName"));
                    a.addProperty("mobile", Store.str(i, "mobile"));
                    list.add(a);
                }
            }
            return list;
        });

        // ---- clock-in ----
        s.route("GET", BASE + "attendance/attendanceIndex", c -> {
            JsonObject me = c.identity();
            String date = c.str("strDate").isEmpty() ? now("yyyy-MM-dd") : c.str("strDate");
            JsonObject g = groupOf(s, me);
            JsonObject data = new JsonObject();
            data.addProperty("systemTime", now("yyyy-MM-dd HH:mm:ss"));
            data.addProperty("workrankFlag", "1");
            data.addProperty("workrankDialog", "0");
            JsonObject validate = new JsonObject();
            validate.addProperty("mobileValidateFlag", false);
            validate.addProperty("hasBindMobileFlag", bindings.first("identityId", c.identityId()) != null);
            validate.addProperty("validateResultFlag", true);
            data.add("mobileValidateResult", validate);
            JsonArray leaves = new JsonArray();
            data.add("myApplyLeaveList", leaves);
            JsonArray checks = new JsonArray();
            data.add("checkList", checks);
            if (g == null) {
                return data;
            }
            JsonObject group = new JsonObject();
            group.addProperty("keyId", Store.str(g, "id"));
            group.addProperty("attendgroupName", Store.str(g, "attendgroupName"));
            group.addProperty("outworkCheckFlag", Store.str(g, "outworkCheckFlag"));
            group.addProperty("workrankId", Store.str(g, "workrankId"));
            group.addProperty("faceValidateFlag", "0");
            group.add("locationList", list(g, "locationList"));
            group.add("wifiList", list(g, "wifiList"));
            data.add("attendgroup", group);
            JsonObject r = rankOn(s, g, date);
            if (r == null) {
                return data;
            }
            StringBuilder duration = new StringBuilder();
            for (JsonElement e : list(r, "workrankTimeList")) {
                JsonObject t = e.getAsJsonObject();
                duration.append(duration.length() > 0 ? "," : "").append(Store.str(t, "strTimeStart")).append("-").append(Store.str(t, "strTimeEnd"));
                for (String type : new String[]{"1", "2"}) {
                    JsonObject check = new JsonObject();
                    check.addProperty("workrankId", Store.str(r, "id"));
                    check.addProperty("workrankTimeId", Store.str(t, "keyId"));
                    check.addProperty("checkType", type);
                    check.addProperty("attendanceTime", Store.str(t, "1".equals(type) ? "strTimeStart" : "strTimeEnd"));
                    JsonObject done = null;
                    for (JsonObject k : clockins.where("identityId", c.identityId())) {
                        if (date.equals(Store.str(k, "checkinDate")) && type.equals(Store.str(k, "checkinType"))
                                && Store.str(t, "keyId").equals(Store.str(k, "workrankTimeId"))) {
                            done = k;
                        }
                    }
                    check.addProperty("checkStatus", done == null ? "0" : "1");
                    if (done != null) {
                        check.addProperty("attendanceId", Store.str(done, "id"));
                        check.addProperty("checkTime", Store.str(done, "checkinTime").substring(11, 16));
                        check.addProperty("recordFlag", Store.str(done, "recordFlag"));
                        check.addProperty("locationType", Store.str(done, "rangeType"));
                        check.addProperty("locationName", Store.str(done, "1".equals(Store.str(done, "rangeType")) ? "location" : "wifiName"));
                        check.addProperty("remarks", Store.str(done, "remarks"));
                    }
                    checks.add(check);
                }
            }
            data.addProperty("workDuration", duration.toString());
            return data;
        });
        s.route("POST", BASE + "attendance/checkinLateFlag", c -> flag(s, c, "1"));
        s.route("POST", BASE + "attendance/checkoutLeaveEarlyFlag", c -> flag(s, c, "2"));
        s.route("POST", BASE + "attendance/punshClock", c -> {
            JsonObject me = c.identity();
            JsonObject k = c.json().deepCopy();
            String time = now("yyyy-MM-dd HH:mm:ss");
            k.addProperty("identityId", c.identityId());
            k.addProperty("userId", c.userId());
            k.addProperty("memberName", Store.str(me, "realName"));
            k.addProperty("enterpriseId", company(c));
            k.addProperty("checkinTime", time);
            k.addProperty("checkinDate", time.substring(0, 10));
            JsonObject t = workrankTime(s, c.str("workrankId"), c.str("workrankTimeId"));
            String due = t == null ? "" : Store.str(t, "1".equals(c.str("checkinType")) ? "strTimeStart" : "strTimeEnd");
            k.addProperty("attendanceTime", due);
            k.addProperty("checkinStatus", status(c.str("checkinType"), due, time.substring(11, 16)));
            clockins.insert(k);
            JsonObject result = new JsonObject();
            result.addProperty("checkType", c.str("checkinType"));
            result.addProperty("checkTime", time.substring(11, 16));
            JsonObject data = new JsonObject();
            data.add("result", result);
            return data;
        });
        s.route("POST", BASE + "attendance/setAttendanceWorkrank", c -> {
            JsonObject g = groupOf(s, c.identity());
            if (g != null) {
                g.addProperty("workrankId", c.str("workrankId"));
            }
            return true;
        });

        // ---- applications and approvals ----
        Store.Table applies = s.db.table("attendApplies");
        Store.Table definitions = s.db.table("approvalDefinitions");
        s.route("GET", BASE + "apply/getApprovalList", c -> {
            JsonArray list = new JsonArray();
            definitions.all().forEach(d -> list.add(definition(d)));
            return list;
        });
        Server.Handler byCode = c -> {
            JsonObject d = definitions.first("definitionCode", c.str("defineCode"));
            return d == null ? null : definition(d);
        };
        s.route("GET", BASE + "apply/getApprovalDefinitionByCode", byCode);
        s.route("GET", BASE + "attendanceapproval/getByApplyCode", byCode);
        s.route("GET", BASE + "holiday/getHolidayTypeList", c -> s.db.table("holidayTypes").all());
        Server.Handler balance = c -> {
            JsonObject type = s.db.table("holidayTypes").need(arg(c, "leaveTypeId", 0));
            String identityId = arg(c, "identityId", 1).isEmpty() ? c.identityId() : arg(c, "identityId", 1);
            double used = 0;
            for (JsonObject a : applies.where("identityId", identityId)) {
                if ("qingjia".equals(Store.str(a, "definitionCode")) && type.get("id").getAsString().equals(Store.str(a, "leaveType"))
                        && !"3".equals(Store.str(a, "status"))) {
                    used += Double.parseDouble(Store.str(a, "1".equals(Store.str(type, "leaveUnit")) ? "hours" : "days"));
                }
            }
            JsonObject b = new JsonObject();
            b.addProperty("leaveUnit", Store.str(type, "leaveUnit"));
            b.addProperty("fCount", Store.str(type, "quota"));
            b.addProperty("fBalance", Store.str(type, "quota").isEmpty() ? "" : trim(Double.parseDouble(Store.str(type, "quota")) - used));
            return b;
        };
        s.route("GET", BASE + "apply/getHolidayBalance", balance);
        s.route("GET", BASE + "apply/getHolidayBalanceByIdentityId", balance);
        s.route("GET", BASE + "apply/getApplyLeaveList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : applies.where("identityId", c.identityId())) {
                if ("qingjia".equals(Store.str(a, "definitionCode")) && "2".equals(Store.str(a, "status"))) {
                    JsonObject l = new JsonObject();
                    l.addProperty("id", Store.str(a, "id"));
                    l.addProperty("applyDate", Store.str(a, "startTime") + "~" + Store.str(a, "endTime"));
                    l.addProperty("leaveTypeName", Store.str(a, "leaveTypeName"));
                    l.addProperty("days", Store.str(a, "days"));
                    l.addProperty("hours", Store.str(a, "hours"));
                    l.addProperty("leaveUnit", Store.str(a, "leaveUnit"));
                    list.add(l);
                }
            }
            return list;
        });
        String[][] forms = {{"leaveApply", "qingjia"}, {"sellingOffApply", "xiaojia"}, {"supplementApply", "buka"},
                {"outApply", "waichu"}, {"businessTripApply", "chuchai"}, {"extraworkApply", "jiaban"}};
        for (String[] kind : forms) {
            s.route("POST", BASE + "apply/" + kind[0], c -> apply(s, c, kind[1]));
        }
        String[] details = {"getLeaveApplyInfo", "getSellingOffApplyInfo", "getSupplementApplyInfo", "getOutApplyInfo",
                "getBusinessTripApplyInfo", "getExtraworkApplyInfo"};
        for (String detail : details) {
            s.route("GET", BASE + "apply/" + detail, c -> applies.need(arg(c, "id", 0)));
        }
        s.route("POST", BASE + "apply/getApprovalStartList", c -> approvals(c, applies.where("identityId", c.identityId())));
        s.route("POST", BASE + "apply/getApprovalTodoList", c ->
                approvals(c, applies.where(a -> "1".equals(Store.str(a, "status")) && listed(a, "approvers", "identityId", c.identityId()))));
        s.route("POST", BASE + "apply/getApprovalDoneList", c ->
                approvals(c, applies.where(a -> c.identityId().equals(Store.str(a, "handlerId")))));
        s.route("POST", BASE + "apply/getApprovalCCList", c -> approvals(c, applies.where(a -> listed(a, "ccList", "identityId", c.identityId()))));
        // the H5 task page's own call (the task detail page that the lists open): an approver
        // agrees ("2") or refuses ("3") a pending application
        s.route("POST", BASE + "apply/handleApproval", c -> {
            JsonObject a = applies.need(c.str("taskId"));
            if (!"1".equals(Store.str(a, "status")) || !listed(a, "approvers", "identityId", c.identityId())) {
                throw new Server.Refusal(403, "无权审批此申请");
            }
            a.addProperty("status", c.str("status"));
            a.addProperty("opinion", c.str("opinion"));
            a.addProperty("handlerId", c.identityId());
            a.addProperty("handleTime", now("yyyy-MM-dd HH:mm:ss"));
            return true;
        });

        // ---- statistics and ranks, counted from the stored clock-ins, applications and sign-ins ----
        s.route("GET", "/attendance/auth/permission/getMyMenuList", c -> {
            JsonArray menus = new JsonArray();
            boolean manager = "1".equals(Store.str(c.identity(), "isManager"));
            for (JsonObject m : s.db.table("attendanceMenus").all()) {
                if (manager || !"1".equals(Store.str(m, "managerOnly"))) {
                    menus.add(m);
                }
            }
            return menus;
        });
        s.route("GET", BASE + "statistics/statisticsIndex", c -> {
            String date = day(c);
            List<JsonObject> members = members(s, c);
            JsonObject counts = new JsonObject();
            counts.addProperty("totalCount", String.valueOf(members.size()));
            for (String[] kind : KINDS) {
                int n = 0;
                for (JsonObject m : members) {
                    n += is(s, m, date, kind[0]) ? 1 : 0;
                }
                counts.addProperty(kind[2], String.valueOf(n));
            }
            JsonObject data = new JsonObject();
            data.add("statistics", counts);
            data.add("earlyList", ranked(s, members, date, false));
            data.add("lateList", ranked(s, members, date, true));
            return data;
        });
        s.route("GET", BASE + "statistics/statisticsDayItem", c -> {
            JsonArray list = new JsonArray();
            String date = day(c);
            for (JsonObject m : members(s, c)) {
                if ("1".equals(c.str("attendanceType")) || is(s, m, date, c.str("attendanceType"))) {
                    list.add(member(s, m));
                }
            }
            JsonObject data = new JsonObject();
            data.add("memberList", list);
            return data;
        });
        s.route("GET", BASE + "statistics/rankEarly", c -> rank(ranked(s, members(s, c), day(c), false)));
        s.route("GET", BASE + "statistics/rankLateDay", c -> rank(ranked(s, members(s, c), day(c), true)));
        s.route("GET", BASE + "statistics/rankLate", c -> rank(monthRank(s, members(s, c), month(c), true)));
        s.route("GET", BASE + "statistics/rankOver", c -> rank(monthRank(s, members(s, c), month(c), false)));
        s.route("GET", BASE + "statistics/statisticsMonth", c -> {
            List<JsonObject> members = members(s, c);
            JsonArray kinds = new JsonArray();
            for (String[] kind : KINDS) {
                JsonArray days = new JsonArray();
                int n = 0;
                for (JsonObject m : members) {
                    JsonArray dates = datesOf(s, m, month(c), kind[0]);
                    n += dates.size() > 0 ? 1 : 0;
                    days.addAll(dates);
                }
                kinds.add(kind(kind, n, days));
            }
            JsonObject data = new JsonObject();
            data.add("statisticsList", kinds);
            data.add("overList", monthRank(s, members, month(c), false));
            data.add("lateList", monthRank(s, members, month(c), true));
            return data;
        });
        s.route("GET", BASE + "statistics/statisticsMonthItem", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : members(s, c)) {
                if (datesOf(s, m, month(c), c.str("attendanceType")).size() > 0) {
                    list.add(member(s, m));
                }
            }
            JsonObject data = new JsonObject();
            data.add("memberList", list);
            return data;
        });
        s.route("GET", BASE + "statistics/statisticsUser", c -> {
            JsonObject m = opt(c, "identityId").isEmpty() ? c.identity() : s.db.table("identities").need(opt(c, "identityId"));
            JsonArray kinds = new JsonArray();
            for (String[] kind : KINDS) {
                JsonArray dates = datesOf(s, m, month(c), kind[0]);
                kinds.add(kind(kind, dates.size(), dates));
            }
            JsonObject data = new JsonObject();
            data.add("memberInfo", member(s, m));
            data.add("memberList", kinds);
            return data;
        });

        // ---- visit sign-ins and tracks ----
        Store.Table signins = s.db.table("signins");
        s.route("POST", BASE + "signin/createSignin", c -> {
            JsonObject k = c.json().deepCopy();
            String time = now("yyyy-MM-dd HH:mm:ss");
            k.addProperty("identityId", c.identityId());
            k.addProperty("memberId", c.userId());
            k.addProperty("memberName", Store.str(c.identity(), "realName"));
            k.addProperty("enterpriseId", company(c));
            k.addProperty("signinTime", time);
            k.addProperty("signinDate", time.substring(0, 10));
            JsonArray photos = new JsonArray();
            for (String id : c.str("fileIds").split(",")) {
                if (!id.isEmpty()) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("fileId", id);
                    photos.add(photo);
                }
            }
            k.add("signinPhotoList", photos);
            signins.insert(k);
            k.addProperty("keyId", Store.str(k, "id"));
            return Store.str(k, "id");
        });
        s.route("GET", BASE + "signin/signinIndex", c -> {
            JsonObject data = new JsonObject();
            String time = now("yyyy-MM-dd HH:mm:ss");
            data.addProperty("systemTime", time);
            JsonArray list = new JsonArray();
            for (JsonObject k : signins.where("identityId", c.identityId())) {
                if (time.substring(0, 10).equals(Store.str(k, "signinDate"))) {
                    list.add(k);
                }
            }
            data.add("signinList", list);
            return data;
        });
        s.route("GET", BASE + "signin/getTeamSigninList", c -> {
            String date = day(c);
            JsonArray signed = new JsonArray();
            JsonArray unsigned = new JsonArray();
            for (JsonObject i : s.db.table("identities").where("enterpriseId", company(c))) {
                List<JsonObject> ks = signinsOf(s, i, date);
                JsonObject row = ks.isEmpty() ? new JsonObject() : ks.get(ks.size() - 1).deepCopy();
                row.addProperty("identityId", Store.str(i, "id"));
                row.addProperty("memberName", Store.str(i, "realName"));
                row.addProperty("signinCount", String.valueOf(ks.size()));
                (ks.isEmpty() ? unsigned : signed).add(row);
            }
            JsonObject data = new JsonObject();
            data.add("signinList", signed);
            data.add("signinNoList", unsigned);
            data.addProperty("signinCount", signed.size());
            data.addProperty("signinNoListCount", unsigned.size());
            return data;
        });
        s.route("GET", BASE + "signin/getTeamSigninFootList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject i : s.db.table("identities").where("enterpriseId", company(c))) {
                signinsOf(s, i, day(c)).forEach(list::add);
            }
            JsonObject data = new JsonObject();
            data.add("signinList", list);
            return data;
        });
        s.route("GET", BASE + "signin/getMemberSigninList", c -> {
            JsonArray list = new JsonArray();
            List<JsonObject> ks = signinsOf(s, member(s, c), month(c));
            for (int i = ks.size() - 1; i >= 0; i--) {
                list.add(ks.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("signinList", list);
            return data;
        });
        s.route("GET", BASE + "signin/getMemberSigninFootList", c -> {
            JsonArray list = new JsonArray();
            signinsOf(s, member(s, c), day(c)).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("signinList", list);
            return data;
        });
        s.route("GET", BASE + "signin/getSigninInfo", c -> {
            JsonObject data = new JsonObject();
            data.add("signinInfo", signins.need(c.str("keyId")));
            return data;
        });

        // ---- the time axis: a day's clock-ins and approved applications ----
        s.route("GET", BASE + "timeaxis/timeAxis", c -> axis(s, c.identity(), day(c)));
        s.route("GET", BASE + "timeaxis/getAttendanceInfo", c -> {
            JsonObject i = opt(c, "identityId").isEmpty() ? c.identity() : s.db.table("identities").need(opt(c, "identityId"));
            JsonObject data = axis(s, i, day(c));
            data.add("myApplyLeaveList", data.remove("leaveList"));
            return data;
        });
    }

    // ---- helpers ----

    static String company(Call c) {
        return Store.str(c.identity(), "enterpriseId");
    }

    /** A value the app sends as the i-th path segment (its path maps), or by name. */
    static String arg(Call c, String key, int i) {
        return c.path(i) != null ? c.path(i) : c.str(key);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** A group's members and managers as identities in its company (the pick keys some by user id). */
    private static void identities(Server s, JsonObject g) {
        for (String field : new String[]{"userList", "usernoList", "managerList"}) {
            for (JsonElement e : list(g, field)) {
                JsonObject m = e.getAsJsonObject();
                m.addProperty("identityId", Store.str(Companies.identityOf(s, Store.str(m, "identityId"), Store.str(g, "enterpriseId")), "id"));
            }
        }
    }

    static JsonArray list(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static void numberTimes(Server s, JsonObject r) {
        StringBuilder summary = new StringBuilder();
        for (JsonElement e : list(r, "workrankTimeList")) {
            JsonObject t = e.getAsJsonObject();
            if (Store.str(t, "keyId").isEmpty()) {
                t.addProperty("keyId", s.db.nextId());
            }
            summary.append(summary.length() > 0 ? " " : "").append(Store.str(t, "strTimeStart")).append("-").append(Store.str(t, "strTimeEnd"));
        }
        r.addProperty("attendanceTime", summary.toString());
    }

    private static JsonObject workrankTime(Server s, String rankId, String timeId) {
        JsonObject r = s.db.table("workranks").get(rankId);
        if (r != null) {
            for (JsonElement e : list(r, "workrankTimeList")) {
                if (timeId.equals(Store.str(e.getAsJsonObject(), "keyId"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static final String[] STATUS = {"", "审批中", "已通过", "已拒绝"};

    private static JsonObject definition(JsonObject d) {
        JsonObject o = d.deepCopy();
        o.addProperty("definitionId", Store.str(d, "id"));
        return o;
    }

    static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /**
     * An application as sent, kept as pending: the company's managers approve it, the managers of
     * the applicant's group get a copy.
     */
    private static Object apply(Server s, Call c, String code) {
        JsonObject me = c.identity();
        JsonObject d = s.db.table("approvalDefinitions").first("definitionCode", code);
        JsonObject a = c.json().deepCopy();
        a.addProperty("definitionCode", code);
        a.addProperty("definitionName", d == null ? code : Store.str(d, "definitionName"));
        a.addProperty("identityId", c.identityId());
        a.addProperty("userId", c.userId());
        a.addProperty("enterpriseId", company(c));
        a.addProperty("initiatorName", Store.str(me, "realName"));
        a.addProperty("initiationTime", now("yyyy-MM-dd HH:mm:ss"));
        a.addProperty("status", "1");
        if ("qingjia".equals(code)) {
            JsonObject type = s.db.table("holidayTypes").need(c.str("leaveType"));
            a.addProperty("leaveTypeName", Store.str(type, "holidayName"));
            a.addProperty("leaveUnit", Store.str(type, "leaveUnit"));
        }
        if ("xiaojia".equals(code)) {
            JsonObject leave = s.db.table("attendApplies").need(c.str("leaveId"));
            a.addProperty("leaveTypeName", Store.str(leave, "leaveTypeName"));
            a.addProperty("leaveUnit", Store.str(leave, "leaveUnit"));
            a.addProperty("leaveApplyDate", Store.str(leave, "startTime") + "~" + Store.str(leave, "endTime"));
        }
        JsonArray approvers = new JsonArray();
        for (JsonObject i : s.db.table("identities").where("enterpriseId", company(c))) {
            if ("1".equals(Store.str(i, "isManager"))) {
                JsonObject m = new JsonObject();
                m.addProperty("identityId", Store.str(i, "id"));
                approvers.add(m);
            }
        }
        a.add("approvers", approvers);
        JsonObject g = groupOf(s, me);
        a.add("ccList", g == null ? new JsonArray() : list(g, "managerList"));
        s.db.table("attendApplies").insert(a);
        a.addProperty("keyId", Store.str(a, "id"));
        a.addProperty("taskId", Store.str(a, "id"));
        return Store.str(a, "id");
    }

    /** A page of applications as the approval lists read them, newest first, filtered as asked. */
    private static JsonObject approvals(Call c, List<JsonObject> rows) {
        List<JsonObject> shown = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject a = rows.get(i);
            String title = Store.str(a, "initiatorName") + "的" + Store.str(a, "definitionName");
            if (!c.str("executionTitle").isEmpty() && !title.contains(c.str("executionTitle"))
                    || !c.str("approvalDefinitionId").isEmpty() && !c.str("approvalDefinitionId").equals(definitionIdOf(c.server, a))
                    || !c.str("status").isEmpty() && !c.str("status").equals(Store.str(a, "status"))) {
                continue;
            }
            JsonObject e = new JsonObject();
            e.addProperty("taskId", Store.str(a, "id"));
            e.addProperty("definitionName", Store.str(a, "definitionName"));
            e.addProperty("initiatorName", Store.str(a, "initiatorName"));
            e.addProperty("initiatorPhoto", "");
            e.addProperty("initiationTime", Store.str(a, "initiationTime"));
            e.addProperty("executionTitle", title);
            e.addProperty("statusName", STATUS[Integer.parseInt(Store.str(a, "status"))]);
            JsonObject brief = new JsonObject();
            if (a.has("leaveTypeName")) {
                brief.addProperty("类型", Store.str(a, "leaveTypeName"));
            }
            for (String[] f : new String[][]{{"startTime", "开始时间"}, {"endTime", "结束时间"}, {"supplementTime", "补卡时间"},
                    {"locationName", "地点"}, {"reason", "事由"}}) {
                if (!Store.str(a, f[0]).isEmpty()) {
                    brief.addProperty(f[1], Store.str(a, f[0]));
                }
            }
            e.addProperty("briefData", brief.toString());
            shown.add(e);
        }
        return c.page(shown);
    }

    private static String definitionIdOf(Server s, JsonObject a) {
        JsonObject d = s.db.table("approvalDefinitions").first("definitionCode", Store.str(a, "definitionCode"));
        return d == null ? "" : Store.str(d, "id");
    }

    /** The day's kinds of attendance: type, name, the day statistics' field. */
    private static final String[][] KINDS = {{"3", "出勤", "attendanceCount"}, {"4", "迟到", "lateCount"}, {"5", "早退", "earlyCount"},
            {"6", "缺卡", "lackCount"}, {"7", "旷工", "absenCount"}, {"8", "外勤", "attendanceOutCount"}, {"9", "出差", "travelCount"},
            {"10", "请假", "leaveCount"}, {"11", "外出", "outCount"}, {"13", "签到", "signinCount"}};

    /** A value by name; the personal statistics send "null" for one they have not got yet. */
    private static String opt(Call c, String key) {
        return "null".equals(c.str(key)) ? "" : c.str(key);
    }

    private static String day(Call c) {
        return opt(c, "strDate").isEmpty() ? now("yyyy-MM-dd") : opt(c, "strDate").replace('.', '-');
    }

    private static String month(Call c) {
        return opt(c, "strMonth").isEmpty() ? now("yyyy-MM") : opt(c, "strMonth").replace('.', '-').substring(0, 7);
    }

    /** The company's members in a group (the one asked for, or any). */
    private static List<JsonObject> members(Server s, Call c) {
        String groupId = c.str("attendgroupId");
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject i : s.db.table("identities").where("enterpriseId", company(c))) {
            JsonObject g = groupOf(s, i);
            if (g != null && (groupId.isEmpty() || "attend_group_all".equals(groupId) || groupId.equals(Store.str(g, "id")))) {
                members.add(i);
            }
        }
        return members;
    }

    private static JsonObject member(Server s, JsonObject i) {
        JsonObject g = groupOf(s, i);
        JsonObject m = new JsonObject();
        m.addProperty("memberId", Store.str(i, "userId"));
        m.addProperty("identityId", Store.str(i, "id"));
        m.addProperty("memberName", Store.str(i, "realName"));
        m.addProperty("memberPhoto", "");
        m.addProperty("organName", Store.str(i, "organName"));
        m.addProperty("attendgroupName", g == null ? "" : Store.str(g, "attendgroupName"));
        return m;
    }

    private static List<JsonObject> clockinsOn(Server s, JsonObject i, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : s.db.table("clockins").where("identityId", Store.str(i, "id"))) {
            if (date.equals(Store.str(k, "checkinDate"))) {
                list.add(k);
            }
        }
        return list;
    }

    private static JsonObject first(List<JsonObject> clockins, String type) {
        for (JsonObject k : clockins) {
            if (type.equals(Store.str(k, "checkinType"))) {
                return k;
            }
        }
        return null;
    }

    /** Whether the member's day is of the kind (see KINDS), from what is stored for that day. */
    private static boolean is(Server s, JsonObject i, String date, String type) {
        List<JsonObject> ks = clockinsOn(s, i, date);
        JsonObject in = first(ks, "1");
        JsonObject out = first(ks, "2");
        boolean past = date.compareTo(now("yyyy-MM-dd")) < 0;
        JsonObject g = groupOf(s, i);
        boolean due = g != null && rankOn(s, g, date) != null && !before(date, g) && !before(date, i);
        switch (type) {
            case "3":
                return !ks.isEmpty();
            case "4":
                return in != null && "2".equals(Store.str(in, "checkinStatus"));
            case "5":
                return out != null && "3".equals(Store.str(out, "checkinStatus"));
            case "6":
                return past && due && !ks.isEmpty() && (in == null || out == null);
            case "7":
                return past && due && ks.isEmpty() && !applied(s, i, date, "qingjia") && !applied(s, i, date, "chuchai");
            case "8":
                for (JsonObject k : ks) {
                    if ("2".equals(Store.str(k, "recordFlag"))) {
                        return true;
                    }
                }
                return false;
            case "9":
                return applied(s, i, date, "chuchai");
            case "10":
                return applied(s, i, date, "qingjia");
            case "11":
                return applied(s, i, date, "waichu");
            case "13":
                for (JsonObject k : s.db.table("signins").where("identityId", Store.str(i, "id"))) {
                    if (Store.str(k, "signinTime").startsWith(date)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /** Whether the date is before the day the record (a group, a member's identity) was created. */
    private static boolean before(String date, JsonObject record) {
        String created = Store.str(record, "createTime");
        return created.length() >= 10 && date.compareTo(created.substring(0, 10)) < 0;
    }

    /** Whether an approved application of the kind covers the date. */
    private static boolean applied(Server s, JsonObject i, String date, String code) {
        for (JsonObject a : s.db.table("attendApplies").where("identityId", Store.str(i, "id"))) {
            if (code.equals(Store.str(a, "definitionCode")) && "2".equals(Store.str(a, "status")) && covers(a, date)) {
                return true;
            }
        }
        return false;
    }

    private static boolean covers(JsonObject a, String date) {
        String from = Store.str(a, "outDate").isEmpty() ? Store.str(a, "startTime") : Store.str(a, "outDate");
        String to = Store.str(a, "outDate").isEmpty() ? Store.str(a, "endTime") : Store.str(a, "outDate");
        return from.length() >= 10 && to.length() >= 10 && date.compareTo(from.substring(0, 10)) >= 0 && date.compareTo(to.substring(0, 10)) <= 0;
    }

    /** The days of the month (up to today) of the kind, as the month lists show them. */
    private static JsonArray datesOf(Server s, JsonObject i, String month, String type) {
        JsonArray dates = new JsonArray();
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(month));
        } catch (java.text.ParseException e) {
            throw new Server.Refusal(400, "日期格式不正确");
        }
        String today = now("yyyy-MM-dd");
        while (new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(cal.getTime()).equals(month)) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.getTime());
            if (date.compareTo(today) > 0) {
                break;
            }
            if (is(s, i, date, type)) {
                JsonObject d = new JsonObject();
                d.addProperty("date", new SimpleDateFormat("yyyy-MM-dd (EE)", Locale.CHINA).format(cal.getTime()));
                dates.add(d);
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    private static JsonObject kind(String[] kind, int count, JsonArray dates) {
        JsonObject k = new JsonObject();
        k.addProperty("type", kind[0]);
        k.addProperty("name", kind[1]);
        k.addProperty("count", String.valueOf(count));
        k.add("list", dates);
        return k;
    }

    /** The day's on-duty clock-ins, earliest first; or only the late ones, the latest first. */
    private static JsonArray ranked(Server s, List<JsonObject> members, String date, boolean late) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members) {
            JsonObject in = first(clockinsOn(s, m, date), "1");
            if (in != null && (!late || "2".equals(Store.str(in, "checkinStatus")))) {
                JsonObject r = member(s, m);
                r.addProperty("checkinTime", Store.str(in, "checkinTime").substring(11, 16));
                if (late) {
                    r.addProperty("lateDuration", String.valueOf(minutes(Store.str(in, "checkinTime").substring(11, 16)) - minutes(Store.str(in, "attendanceTime"))));
                }
                rows.add(r);
            }
        }
        rows.sort((a, b) -> late ? Integer.parseInt(Store.str(b, "lateDuration")) - Integer.parseInt(Store.str(a, "lateDuration"))
                : Store.str(a, "checkinTime").compareTo(Store.str(b, "checkinTime")));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    /** The month's late counts (most first) or average hours between clocking in and out (most first). */
    private static JsonArray monthRank(Server s, List<JsonObject> members, String month, boolean late) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members) {
            int lates = 0;
            int days = 0;
            long worked = 0;
            for (JsonObject k : s.db.table("clockins").where("identityId", Store.str(m, "id"))) {
                String date = Store.str(k, "checkinDate");
                if (!date.startsWith(month) || !"1".equals(Store.str(k, "checkinType"))) {
                    continue;
                }
                lates += "2".equals(Store.str(k, "checkinStatus")) ? 1 : 0;
                JsonObject out = first(clockinsOn(s, m, date), "2");
                if (out != null) {
                    days++;
                    worked += minutes(Store.str(out, "checkinTime").substring(11, 16)) - minutes(Store.str(k, "checkinTime").substring(11, 16));
                }
            }
            if (late ? lates > 0 : days > 0) {
                JsonObject r = member(s, m);
                r.addProperty(late ? "lateCount" : "avgDuration", late ? String.valueOf(lates) : trim(Math.round(worked / 6.0 / days) / 10.0));
                rows.add(r);
            }
        }
        String field = late ? "lateCount" : "avgDuration";
        rows.sort((a, b) -> Double.compare(Double.parseDouble(Store.str(b, field)), Double.parseDouble(Store.str(a, field))));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return list;
    }

    private static JsonObject rank(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("rankList", list);
        return data;
    }

    private static int minutes(String hhmm) {
        return hhmm.length() < 5 ? 0 : Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** The member asked for (by memberId, the user's id), or the caller. */
    private static JsonObject member(Server s, Call c) {
        if (opt(c, "memberId").isEmpty()) {
            return c.identity();
        }
        for (JsonObject i : s.db.table("identities").where("userId", opt(c, "memberId"))) {
            if (company(c).equals(Store.str(i, "enterpriseId"))) {
                return i;
            }
        }
        throw new Server.Refusal(404, "成员不存在");
    }

    /** The member's sign-ins on a day or in a month (the date's prefix), oldest first. */
    private static List<JsonObject> signinsOf(Server s, JsonObject i, String prefix) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : s.db.table("signins").where("identityId", Store.str(i, "id"))) {
            if (Store.str(k, "signinDate").startsWith(prefix)) {
                list.add(k);
            }
        }
        return list;
    }

    /** A day of the member: the group, the clock-ins by time of day, and the approved leaves, trips and outings over it. */
    private static JsonObject axis(Server s, JsonObject i, String date) {
        JsonObject data = new JsonObject();
        JsonObject g = groupOf(s, i);
        if (g != null) {
            JsonObject group = new JsonObject();
            group.addProperty("keyId", Store.str(g, "id"));
            group.addProperty("attendgroupName", Store.str(g, "attendgroupName"));
            data.add("attendgroup", group);
        }
        JsonArray checks = new JsonArray();
        for (JsonObject k : clockinsOn(s, i, date)) {
            JsonObject row = k.deepCopy();
            row.addProperty("keyId", Store.str(k, "id"));
            row.addProperty("checkinTime", Store.str(k, "checkinTime").substring(11, 16));
            checks.add(row);
        }
        data.add("timeAxisList", checks);
        String[][] lists = {{"qingjia", "leaveList"}, {"chuchai", "tripList"}, {"waichu", "outList"}};
        for (String[] l : lists) {
            JsonArray rows = new JsonArray();
            for (JsonObject a : s.db.table("attendApplies").where("identityId", Store.str(i, "id"))) {
                if (l[0].equals(Store.str(a, "definitionCode")) && "2".equals(Store.str(a, "status")) && covers(a, date)) {
                    JsonObject row = a.deepCopy();
                    row.addProperty("keyId", Store.str(a, "id"));
                    row.addProperty("applyStatus", Store.str(a, "status"));
                    row.addProperty("applyStatusName", STATUS[2]);
                    row.addProperty("memberName", Store.str(a, "initiatorName"));
                    rows.add(row);
                }
            }
            data.add(l[1], rows);
        }
        return data;
    }

    /** "1" normal, "2" late (clocked in after the start), "3" early (clocked out before the end). */
    private static String status(String type, String due, String time) {
        if (due.isEmpty()) {
            return "1";
        }
        if ("1".equals(type)) {
            return time.compareTo(due) > 0 ? "2" : "1";
        }
        return time.compareTo(due) < 0 ? "3" : "1";
    }

    private static JsonObject flag(Server s, Call c, String type) {
        JsonObject t = workrankTime(s, c.str("workrankId"), c.str("workrankTimeId"));
        String due = t == null ? "" : Store.str(t, "1".equals(type) ? "strTimeStart" : "strTimeEnd");
        JsonObject data = new JsonObject();
        data.addProperty("flag", "1".equals(status(type, due, now("HH:mm"))) ? "0" : "1");
        return data;
    }

    /**
     * The group a member belongs to: listed by identity, or by their organisation or one above it
     * (the company's id, as the organisation picker's company row gives it, standing for its root
     * organisation), and not left out.
     */
    static JsonObject groupOf(Server s, JsonObject identity) {
        String id = Store.str(identity, "id");
        for (JsonObject g : s.db.table("attendgroups").where("enterpriseId", Store.str(identity, "enterpriseId"))) {
            if (listed(g, "usernoList", "identityId", id)) {
                continue;
            }
            if (listed(g, "userList", "identityId", id)) {
                return g;
            }
            for (JsonObject o = s.db.table("organs").get(Store.str(identity, "organId")); o != null; o = s.db.table("organs").get(Store.str(o, "parentId"))) {
                if (listed(g, "organList", "organId", Store.str(o, "id"))
                        || Store.str(o, "parentId").isEmpty() && listed(g, "organList", "organId", Store.str(o, "enterpriseId"))) {
                    return g;
                }
            }
        }
        return null;
    }

    private static boolean listed(JsonObject g, String field, String key, String value) {
        for (JsonElement e : list(g, field)) {
            if (!value.isEmpty() && value.equals(Store.str(e.getAsJsonObject(), key))) {
                return true;
            }
        }
        return false;
    }

    /** The shift due on a date: a special date's, none on a no-check date, else the weekday's or the group's. */
    static JsonObject rankOn(Server s, JsonObject g, String date) {
        Store.Table ranks = s.db.table("workranks");
        for (JsonElement e : list(g, "checkList")) {
            if (date.equals(Store.str(e.getAsJsonObject(), "checkDate"))) {
                return ranks.get(Store.str(e.getAsJsonObject(), "workrankId"));
            }
        }
        for (JsonElement e : list(g, "checknoList")) {
            if (date.equals(Store.str(e.getAsJsonObject(), "checknoDate"))) {
                return null;
            }
        }
        JsonArray week = list(g, "weekdayList");
        if (week.size() == 0) {
            return ranks.get(Store.str(g, "workrankId"));
        }
        String weekday = String.valueOf(weekday(date));
        for (JsonElement e : week) {
            JsonObject w = e.getAsJsonObject();
            if (weekday.equals(Store.str(w, "weekday"))) {
                return "1".equals(Store.str(w, "workdayFlag")) ? ranks.get(Store.str(w, "workrankId")) : null;
            }
        }
        return null;
    }

    /** 0 for Sunday .. 6 for Saturday. */
    static int weekday(String date) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return cal.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (java.text.ParseException e) {
            throw new Server.Refusal(400, "日期格式不正确");
        }
    }

    /** A group as the screens read it: members, organisations and shifts with their names. */
    private static JsonObject group(Server s, JsonObject stored) {
        JsonObject g = stored.deepCopy();
        for (String field : new String[]{"userList", "usernoList", "managerList"}) {
            JsonArray members = new JsonArray();
            for (JsonElement e : list(stored, field)) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                JsonObject i = s.db.table("identities").get(Store.str(m, "identityId"));
                m.addProperty("memberName", i == null ? "" : Store.str(i, "realName"));
                m.addProperty("attendgroupId", Store.str(stored, "id"));
                members.add(m);
            }
            g.add(field, members);
        }
        JsonArray organs = new JsonArray();
        for (JsonElement e : list(stored, "organList")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            JsonObject enterprise = s.db.table("enterprises").get(Store.str(o, "organId"));
            JsonObject organ = s.db.table("organs").get(enterprise != null ? Store.str(enterprise, "rootOrganId") : Store.str(o, "organId"));
            o.addProperty("organName", organ == null ? "" : Store.str(organ, "organName"));
            organs.add(o);
        }
        g.add("organList", organs);
        JsonArray week = new JsonArray();
        for (JsonElement e : list(stored, "weekdayList")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.addProperty("strWeekday", WEEKDAYS[Integer.parseInt(Store.str(w, "weekday"))]);
            week.add(w);
        }
        g.add("weekdayList", week);
        g.add("wifiList", list(stored, "wifiList"));
        g.add("locationList", list(stored, "locationList"));
        g.add("checkList", list(stored, "checkList"));
        g.add("checknoList", list(stored, "checknoList"));
        JsonObject r = s.db.table("workranks").get(Store.str(stored, "workrankId"));
        g.addProperty("workrankName", r == null ? "" : Store.str(r, "workrankName"));
        if (stored.has("extraworkRule") && stored.get("extraworkRule").isJsonObject()) {
            JsonObject rule = s.db.table("extraworkRules").get(Store.str(stored.getAsJsonObject("extraworkRule"), "ruleId"));
            if (rule != null) {
                g.add("extraworkRule", rule);
            } else {
                g.remove("extraworkRule");
            }
        }
        return g;
    }
}
