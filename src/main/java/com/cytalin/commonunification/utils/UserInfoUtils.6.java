package com.cytalin.commonunification.utils;

import android.content.Context;
import android.content.Intent;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public final class UserInfoUtils {

    public interface UserInfoUtilsListener {
        public void infoUtilsListener(Object info);
    }

    /**
     * 按会话类型打开会话记录对应的界面
     *
     * @param context
     */
    public static void openRecord(final Context context, final NewImRecord pRecord, NewImRecord rcord, final CompanyEntity enterprise) {

        getSessionDetail(rcord.getUserSessionId(), "", new UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object myObject) {
                final NewImRecord record = (NewImRecord) myObject;
                // A failed lookup delivers null, and in that case nothing is opened or saved.
                if (record == null) {
                    return;
                }

                // The open is recorded before any screen starts, including for types that open no
                // session screen, such as "21" and "list_header".
                saveOpenRecord(context, record.getSessionId());
                String sessionType = record.getSessionType();
                LogUtils.paintE(true, "sessionType=" + sessionType, UserInfoUtils.class);
                if ("5".equals(sessionType)) {//系统消息

                    // ExtraDataUtil values are keyed by the target screen name. The put must
                    // happen before startActivity so that the screen finds the enterprise when it
                    // reads its extras.
                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);


                } else if ("19".equals(sessionType)) {//系统消息
                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);

                } else if ("9".equals(sessionType)) {

                    ExtraDataUtil.getInstance().put("BussinessRecordListActivity", "enterprise", enterprise);


                    Intent intent = StartActivityTools.getActivityIntent(context, "BussinessRecordListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("6".equals(sessionType)) {//工作通知

                    ExtraDataUtil.getInstance().put("AnnouncementListActivity", "enterprise", enterprise);

                    // Unlike the other list screens, this one gets no "sessionType" extra.
                    Intent intent = StartActivityTools.getActivityIntent(context, "AnnouncementListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);

                } else if ("88".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("12".equals(sessionType) || "13".equals(sessionType)) {
                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("10".equals(sessionType)) {//跳转到聊天界面
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                    context.startActivity(intent);

                    // The unread count is cleared only on branches that open a chat or robot
                    // screen. The list-type screens are left to handle their own counts.
                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("15".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "BussinessRecordListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("17".equals(sessionType)) {

                    Intent intent = StartActivityTools.getActivityIntent(context, "BussinessRecordListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("18".equals(sessionType)) {

                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("20".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("21".equals(sessionType)) {
                    // This opens a screen with no session arguments at all.
                    StartActivityTools.startActivity(context, "NoCompanyActivity");
                } else if ("22".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("3".equals(record.getSessionType()) || "4".equals(record.getSessionType())) {


                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("33".equals(record.getSessionType())) {

                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("7".equals(record.getSessionType()) || "8".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("14".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "audit");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    // This also sets an argument for a different screen,
                    // JoinEnterpriseApplyInfoActivity, which may be opened from the chat
                    // afterwards.
                    ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");

                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("11".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "XieTongRobotActivity");
                    ExtraDataUtil.getInstance().put("XieTongRobotActivity", "userSessionId", record.getUserSessionId());
                    context.startActivity(intent);
                    clearRecordUnReadCount(record.getUserSessionId(), null);

                } else if ("23".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "XieTongRobotActivity");
                    ExtraDataUtil.getInstance().put("XieTongRobotActivity", "userSessionId", record.getUserSessionId());
                    context.startActivity(intent);
                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("16".equals(record.getSessionType())) {

                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    if (pRecord != null) {
                        ExtraDataUtil.getInstance().put("ChatActivity", "pUserSessionId", pRecord.getUserSessionId());
                    } else {
                        // An empty string is stored when there is no parent record, so the chat
                        // never reads a pUserSessionId left over from an earlier open.
                        ExtraDataUtil.getInstance().put("ChatActivity", "pUserSessionId", "");
                    }
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());

                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("26".equals(sessionType) || "27".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("28".equals(record.getSessionType())) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", record.getBusinessArgs());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "post");
                    ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", record.getEnterpriseId());
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                } else if ("29".equals(sessionType)) {

                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("list_header".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", CommonApplication.getAppImp().getLoginTokenInfo(""));
                    intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/chatbda"));
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    context.startActivity(intent);
                } else if ("31".equals(sessionType)) {

                    ExtraDataUtil.getInstance().put("SystemMsgActivity", "enterprise", enterprise);

                    Intent intent = StartActivityTools.getActivityIntent(context, "SystemMsgActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else if ("32".equals(sessionType)) {
                    Intent intent = StartActivityTools.getActivityIntent(context, "BussinessRecordListActivity");
                    intent.putExtra("sessionId", record.getSessionId());
                    intent.putExtra("userSessionId", record.getUserSessionId());
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("sessionName", record.getSessionName());
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    context.startActivity(intent);
                } else {//其他聊天消息
                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");

                    ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
                    ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                    context.startActivity(intent);

                    clearRecordUnReadCount(record.getUserSessionId(), null);
                }
            }
        });
    }

    /**
     * Keeps a per-user list of opened sessions in shared storage as JSON under "myNearMessageList"
     * plus the user id. Each sessionId appears at most once, and its entry always moves to the end
     * with a fresh openTime.
     */
    public static void saveOpenRecord(Context context, final String sessionId) {
        String json = ShareInfo.newInstance(context).getString("myNearMessageList" + CommonApplication.getAppImp().getUserId());
        List<Object> recordList = null;
        if (!StringUtils.isBlank(json)) {
            Gson gson = new Gson();
            // Gson parses into a raw List, so each element arrives as a Gson-built Map and not as
            // a typed bean. That is why the predicate below casts each element to Map.
            recordList = gson.fromJson(json, List.class);
            List<Object> removeList = ObjectUtils.checkList(recordList, new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    Map map = (Map) o;
                    // nullToString lets an entry without a "sessionId" key be compared as text
                    // instead of throwing here.
                    return StringUtils.nullToString(map.get("sessionId")).equals(sessionId);
                }
            });
            // Earlier entries for this session are removed before the new one is appended. Without
            // this step, repeated opens would pile up duplicates, and list order would no longer
            // reflect the latest open time.
            recordList.removeAll(removeList);
        } else {
            // A blank or missing stored value starts a fresh list, so the first open for a user
            // writes a one-element list.
            recordList = new ArrayList<>();
        }
        // LinkedMap keeps sessionId ahead of openTime, so the stored JSON has a stable key order.
        Map map = new LinkedMap();
        map.put("sessionId", sessionId);
        map.put("openTime", CalendarUtil.getCurrentByString());
        recordList.add(map);
        // The user id is read again here, so the key matches the one read above only while the
        // logged-in user stays the same during the call.
        ShareInfo.newInstance(context).put("myNearMessageList" + CommonApplication.getAppImp().getUserId(), new Gson().toJson(recordList));
    }

    /**
     * Splits the query part after the first '?' on '&' and keys each piece by the text before its
     * first '='. For "a?x=1&y=a=b&z" the result is {x=1, y=a=b}; z has no '=' and is dropped.
     * Values are not URL-decoded, insertion order is kept, and a repeated key keeps its last value
     * in its first position.
     */
    public static Map<String, Object> getParamFromUrl(String url) {

        Map<String, Object> map = new LinkedMap();
        int pos = url.indexOf('?');
        // No '?' or a trailing '?' with nothing after it yields an empty map. A null url throws
        // NullPointerException before this check.
        if (pos != -1 && pos + 1 < url.length()) {
            String params = url.substring(pos + 1);
            String[] paramArray = params.split("&");
            for (String p : paramArray) {
                int pqe = p.indexOf("=");
                // Pieces without '=' are skipped, and an empty piece from "&&" is skipped the same
                // way. A piece like "=v" is kept under the empty key.
                if (pqe != -1) {
                    String key = p.substring(0, pqe);
                    String value = p.substring(pqe + 1);
                    map.put(key, value);
                }
            }
        }

        return map;
    }
}
