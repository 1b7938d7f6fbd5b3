package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private NewImRecord record;
    private MessageAdapter adapter;
    private String businessType, businessArgs;
    Map<String, String> taskBusinessArgsMap;
    private String jitsiMeetType = "";
    private String userSessionId;
    private List<Map<String, String>> faqList;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // The raw screen position of every touch is passed to the adapter before normal dispatch,
        // so the adapter always has the latest touch point. The adapter must already exist,
        // because any touch reaching this method dereferences it.
        adapter.setRawXRawY(x, y);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取原始业务系统地址
     */
    private void getEnterpriseGatewayInfo() {
        // Session type "28" picks the enterprise by the task's applicant and auditor fields. All
        // other types use the enterprise that created the group. In every branch, getDomainInfo
        // runs with an empty token when the current enterprise already matches, and with the new
        // token after a switch.
        if ("28".equals(record.getSessionType())) {
            //当前用户是否为申请人
            if (ImApplication.getAppImp().getUserId().equals(taskBusinessArgsMap.get("applyUserId"))) {
                //切换到申请人的企业
                if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(taskBusinessArgsMap.get("applyEnterpriseId"))) {
                    getDomainInfo("");
                } else {
                    UserInfoUtils.switchEnterprise(taskBusinessArgsMap.get("applyEnterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String newLoginTokenInfo = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(newLoginTokenInfo)) {
                                getDomainInfo(newLoginTokenInfo);
                            } else {
                                // If the switch returns no token, no domain lookup follows. The
                                // loading dialog is closed here, because nothing later will close
                                // it.
                                UIHelper.hideDialogForLoading();
                            }
                        }
                    });
                }
            } else {
                //切换到审核人的企业
                if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(taskBusinessArgsMap.get("auditEnterpriseId"))) {
                    getDomainInfo("");
                } else {
                    UserInfoUtils.switchEnterprise(taskBusinessArgsMap.get("auditEnterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String newLoginTokenInfo = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(newLoginTokenInfo)) {
                                getDomainInfo(newLoginTokenInfo);
                            } else {
                                UIHelper.hideDialogForLoading();
                            }
                        }
                    });
                }
            }
        } else {
            //切换到群归属企业
            if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(record.getCreateEnterpriseId())) {
                getDomainInfo("");
            } else {
                UserInfoUtils.switchEnterprise(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object object) {
                        String newLoginTokenInfo = StringUtils.nullToString(object);
                        if (!StringUtils.isBlank(newLoginTokenInfo)) {
                            getDomainInfo(newLoginTokenInfo);
                        } else {
                            UIHelper.hideDialogForLoading();
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取业务系统地址
     */
    private void getDomainInfo(String newLoginTokenInfo) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // An empty newLoginTokenInfo means the current login token is kept. A non-empty one is the
        // token of the enterprise just switched to. The same argument also chooses the enterprise
        // id sent below.
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(newLoginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(newLoginTokenInfo));
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, param, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        String bussinessUrl = baseResponse.getData();
                        // For "yewu" and "post", the gateway URL plus "/basic" is used to load
                        // business info. Every other business type only hands the raw gateway URL
                        // to the adapter.
                        if ("yewu".equals(businessType)) {
                            getBussinessInfo(bussinessUrl + "/basic", newLoginTokenInfo);
                        } else if ("post".equals(businessType)) {
                            getBussinessInfo(bussinessUrl + "/basic", newLoginTokenInfo);
                        } else {
                            adapter.setBusinessUrl(bussinessUrl);
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建卡片群聊
     */
    private void createCardGroupSession(Map<String, Map<String, String>> selectMapAll) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> jsonMap = new LinkedMap();
        jsonMap.put("businessId", taskBusinessArgsMap.get("taskId"));//业务ID
        // The whole task argument map is sent as a JSON object. The business group variant below
        // sends the businessArgs string instead.
        jsonMap.put("businessArgs", new JSONObject(taskBusinessArgsMap));//业务参数
        jsonMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        List<String> targetIdentityList = new ArrayList<>();
        // Each selected entry contributes at most one id. The key "userId" wins over "id", and
        // "id" wins over "friendUserId". Entries where all three are missing or blank are skipped
        // silently. The "" + prefix turns a null value into the text "null", so such a value is
        // not treated as blank.
        for (Map<String, String> map : selectMapAll.values()) {
            if (map.containsKey("userId") && !StringUtils.isBlank("" + map.get("userId"))) {
                targetIdentityList.add("" + map.get("userId"));
            } else if (map.containsKey("id") && !StringUtils.isBlank("" + map.get("id"))) {
                targetIdentityList.add("" + map.get("id"));
            } else if (map.containsKey("friendUserId") && !StringUtils.isBlank("" + map.get("friendUserId"))) {
                targetIdentityList.add("" + map.get("friendUserId"));
            }
        }
        jsonMap.put("targetIdentityList", new JSONArray(targetIdentityList));
        JSONObject jsonObject = new JSONObject(jsonMap);
        ImRecordRequestApi.createCardGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The gateway URL is read when the request is built, from the record that is
                // current at that time.
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, String> dataMap = baseResponse.getData();
                        if (dataMap != null) {
                            // The reply map is round-tripped through Gson to build the new session
                            // record. This replaces the field, so later calls in this activity use
                            // the new session's gateway URL.
                            record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                            if (record != null) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                // The local key is set to the user session id before the insert,
                                // so the stored record can be found by that id.
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                Intent intent2 = StartActivityTools.getActivityIntent(ChatActivity.this, "ChatActivity");
                                // Extras go through ExtraDataUtil under the "ChatActivity" key and
                                // not on the intent. They must be stored before startActivity so
                                // the new screen can read them.
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", dataMap.get("userSessionId"));
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
                                startActivity(intent2);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建业务群聊
     */
    private void createBusinessGroupSession(Map<String, Map<String, String>> selectMapAll) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> jsonMap = new LinkedMap();
        // The business id here comes from "businessId", while the card group uses "taskId".
        jsonMap.put("businessId", taskBusinessArgsMap.get("businessId"));//业务ID
        jsonMap.put("businessArgs", businessArgs);//业务参数
        jsonMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        List<String> targetIdentityList = new ArrayList<>();
        // The same id precedence applies here as in createCardGroupSession.
        for (Map<String, String> map : selectMapAll.values()) {
            if (map.containsKey("userId") && !StringUtils.isBlank("" + map.get("userId"))) {
                targetIdentityList.add("" + map.get("userId"));
            } else if (map.containsKey("id") && !StringUtils.isBlank("" + map.get("id"))) {
                targetIdentityList.add("" + map.get("id"));
            } else if (map.containsKey("friendUserId") && !StringUtils.isBlank("" + map.get("friendUserId"))) {
                targetIdentityList.add("" + map.get("friendUserId"));
            }
        }
        jsonMap.put("targetIdentityList", new JSONArray(targetIdentityList));
        JSONObject jsonObject = new JSONObject(jsonMap);
        ImRecordRequestApi.createBusinessGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, String> dataMap = baseResponse.getData();
                        if (dataMap != null) {
                            record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                            if (record != null) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                Intent intent2 = StartActivityTools.getActivityIntent(ChatActivity.this, "ChatActivity");
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", dataMap.get("userSessionId"));
                                // businessArgs and the "yewu" type are passed on so the new chat
                                // screen can load business info through getDomainInfo.
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", businessArgs);
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                                startActivity(intent2);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * at功能
     */
    private void goAt() {
        Intent intent = StartActivityTools.getActivityIntent(this, "AtActivity");
        intent.putExtra("groupId", record.getSessionId());
        intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
        startActivity(intent);
    }

    /**
     * 发起语音
     */
    private void startAudioSession(List<String> callUserNoList) {
        // This is set before any branch, so the mode is recorded even when only the member picker
        // opens.
        jitsiMeetType = "audio";
        // For session types "2", "4" and "8", a null call list opens the web page for selecting
        // call members, and no call is created here. The web page receives the user session id and
        // the gateway URL as URL parameters.
        if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) || "8".equals(record.getSessionType())) {
            if (callUserNoList == null) {
                Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("showBackFlag", "0");
                intent.putExtra("tokenFlag", "1");
                String bussinessUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/callUserSelect?sessionId=" + record.getUserSessionId() + "&messageGatewayUrl=" + record.getMessageGatewayUrl());
                intent.putExtra("url", bussinessUrl);
                startActivity(intent);
                return;
            }
        }
        //群，单聊，群里@多个人，多端呼叫
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("meetingContent", "");
        paramMap.put("meetingTime", "");
        paramMap.put("sessionId", record.getSessionId());
        // When the call list is null, "callUserList" is left out of the request entirely, not sent
        // as null.
        if (callUserNoList != null) {
            paramMap.put("callUserList", callUserNoList);
        }
        JSONObject jsonObject = new JSONObject(paramMap);
        ImChatRequestApi.createAudioCall(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        // The created call message is stored locally with send status "1" and
                        // shown in the list before the Jitsi screen starts as "sender".
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(new Gson().toJson(baseResponse.getData()), NewImChatMessageEntity.class);
                        // The message is tied to the group's session id, while userSessionId comes
                        // from this activity's field.
                        newImChatMessageEntity.setRecordId(record.getSessionId());
                        newImChatMessageEntity.setUserSessionId(userSessionId);
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        adapter.addData(newImChatMessageEntity);
                        UserInfoUtils.startJitsi(ChatActivity.this, newImChatMessageEntity, "sender");
                    } else {
                        ToastUtil.showToast(ChatActivity.this, "发起语音通话失败");
                    }
                } else {
                    ToastUtil.showToast(ChatActivity.this, "发起语音通话失败");
                }
            }
        });
    }

    /**
     * 发起视频
     */
    private void startVideoSession(List<String> callUserNoList) {
        jitsiMeetType = "video";
        // The same member picker rule applies as for audio calls.
        if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) || "8".equals(record.getSessionType())) {
            if (callUserNoList == null) {
                Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("showBackFlag", "0");
                intent.putExtra("tokenFlag", "1");
                String bussinessUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/callUserSelect?sessionId=" + record.getUserSessionId() + "&messageGatewayUrl=" + record.getMessageGatewayUrl());
                intent.putExtra("url", bussinessUrl);
                startActivity(intent);
                return;
            }
        }

        //群，单聊，群里@多个人，多端呼叫
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("meetingContent", "");
        paramMap.put("meetingTime", "");
        paramMap.put("sessionId", record.getSessionId());
        if (callUserNoList != null) {
            paramMap.put("callUserList", callUserNoList);
        }
        JSONObject jsonObject = new JSONObject(paramMap);
        ImChatRequestApi.createVideoCall(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        // The same store, show and start order is used as for audio calls.
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(new Gson().toJson(baseResponse.getData()), NewImChatMessageEntity.class);
                        newImChatMessageEntity.setRecordId(record.getSessionId());
                        newImChatMessageEntity.setUserSessionId(userSessionId);
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        adapter.addData(newImChatMessageEntity);
                        UserInfoUtils.startJitsi(ChatActivity.this, newImChatMessageEntity, "sender");
                    } else {
                        ToastUtil.showToast(ChatActivity.this, "发起视频通话失败");
                    }
                } else {
                    ToastUtil.showToast(ChatActivity.this, "发起视频通话失败");
                }
            }
        });
    }

    /**
     * 插入欢迎消息
     *
     * @return 欢迎消息
     */
    private NewImChatMessageEntity queryWelcomeMsg() {
        // 使用数组来存储返回的结果，因为在匿名内部类中不能直接修改外部变量
        final NewImChatMessageEntity[] msgResponse = {null};
        // 使用 CountDownLatch 来等待异步操作完成
        final CountDownLatch latch = new CountDownLatch(1);
        Map<String, String> jsonMap = new LinkedMap();
        // The model id and role code of this session select which welcome message the server
        // returns.
        jsonMap.put("modelId", record.getBusinessDrivenId());
        jsonMap.put("roleCode", record.getSessionSubType());
        // The switch uses the guest-or-official variant for the group's creating enterprise. The
        // query URL is then built from the business URL of the returned token.
        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(),
                new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object object) {
                        // The listener result is cast directly to String. A null result passes
                        // isEmpty as empty and takes the failure branch below.
                        String newLoginTokenInfo = (String) object;
                        if (!StringUtils.isEmpty(newLoginTokenInfo)) {
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            header.put("Authorization",
                                    ImApplication.getAppImp().getLoginTokenInfoToken(newLoginTokenInfo));
                            UserInfoUtils.commonLoadDataJsonByPost(header,
                                    ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(newLoginTokenInfo)
                                            + "/basic/auth/business/driven/model/query", null,
                                    jsonMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                        @Override
                                        public void requestCallBack(
                                                BaseResponse<Map<String, Object>, String> mapStringBaseResponse) {
                                            if (mapStringBaseResponse != null) {
                                                if (mapStringBaseResponse.isVaild()) {
                                                    NewImChatMessageEntity newImChatMessageEntity = new NewImChatMessageEntity();
                                                    String welcomeMsg = StringUtils.nullToString(
                                                            mapStringBaseResponse.getData().get("welcomeMessage"));
                                                    // An empty or missing "welcomeMessage" leaves
                                                    // msgResponse[0] as null, so callers get null rather
                                                    // than an empty message.
                                                    if (!StringUtils.isEmpty(welcomeMsg)) {
                                                        newImChatMessageEntity.setMessageContentType("26");
                                                        newImChatMessageEntity.setMessageContent(welcomeMsg);
                                                        msgResponse[0] = newImChatMessageEntity;
                                                    }
                                                }
                                            }
                                            // This runs after every server reply, whether it is
                                            // null, invalid or valid, so the waiting caller is
                                            // always released. msgResponse stays null unless a
                                            // non-empty welcome message was found.
                                            latch.countDown(); // 数据加载完成后释放锁
                                        }
                                    });
                        } else {
                            // 切换企业失败时不再等待
                            latch.countDown();
                        }
                    }
                });

        // 等待数据加载完成
        try {
            // Blocks the calling thread until the latch reaches zero. Every path in the callbacks
            // above must call countDown exactly once, or this wait never returns. An interrupt
            // ends the wait early, and the method then returns whatever msgResponse holds at that
            // moment, possibly null.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 返回加载结果
        return msgResponse[0];
    }

    /**
     * 发送自定义问题列表
     */
    private NewImChatMessageEntity queryCustomList() {
        NewImChatMessageEntity newImChatMessageEntity = new NewImChatMessageEntity();
        // Type "1001" marks the message as a question list, and the adapter shows it with the faq
        // entries set below.
        newImChatMessageEntity.setMessageContentType("1001");  // 问题列表消息类型
        newImChatMessageEntity.setFromObjectName("机器人客服");//对方名称
        newImChatMessageEntity.setFromObjectPhoto("f0a5b31fcc304cfba84e9ec7ad03a4c7");//对方图标
        // The sender id is the enterprise of the current login token, not the session's creating
        // enterprise set further down.
        newImChatMessageEntity.setFromObjectId(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));//对方id
        // The faq list is set as is. If faqList is still null, the message carries no questions.
        newImChatMessageEntity.setQuickList(faqList);
        newImChatMessageEntity.setEnterpriseId(record.getCreateEnterpriseId());
        newImChatMessageEntity.setEnterpriseName(record.getCreateEnterpriseName());

        // The type was set to "1001" above, so this branch is always taken and the method never
        // returns null.
        if ("1001".equals(newImChatMessageEntity.getMessageContentType())) {
            return newImChatMessageEntity;
        }
        return null;
    }
}
