package com.cytalin.unificationimmodule.ui.chatrecord.activity;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.ChatOptionListAdapter;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private NewImRecord record;
    private GridView gridview_chat_option;
    private ChatOptionListAdapter chatOptionListAdapter;
    private ActionBarView actionbar;
    private String businessArgs;
    private String h5Url;
    Map<String, String> taskBusinessArgsMap;




    /**
     * Builds the chat option grid in a fixed order: picture, photo, file, then either location or
     * report, then voice and video last.
     */
    private void initChatOption() {
        List<FunctionItem> functionItemList = new ArrayList<>();
        FunctionItem picture = new FunctionItem(R.drawable.chat_image_normal,
                UserInfoUtils.getStringWithLang("chatDetail.picture"), "option_picture");
        functionItemList.add(picture);
        FunctionItem takePicture = new FunctionItem(R.drawable.chat_takepic_normal,
                UserInfoUtils.getStringWithLang("chatDetail.takePhoto"), "option_takepicture");
        functionItemList.add(takePicture);

        FunctionItem file = new FunctionItem(R.drawable.chat_file_normal,
                UserInfoUtils.getStringWithLang("chatDetail.file"), "option_file");
        functionItemList.add(file);
        // nullToString gives toLowerCase below a string to work on even when the brand lookup
        // yields null.
        String brand = StringUtils.nullToString(SystemUtil.getDeviceBrand());
        // This test is the exact negation of the one at the report item below, so every user gets
        // exactly one of location or report, never both and never neither.
        if (!"13900000000".equals(ImApplication.getAppImp().getLoginTokenInfoValue("", "userName")) ||
                !"huawei".equals(brand.toLowerCase())) {
            FunctionItem location = new FunctionItem(R.drawable.chat_location_normal,
                    UserInfoUtils.getStringWithLang("chatDetail.location"), "option_location");
            functionItemList.add(location);
        }
        if (!"QGXY".equals(ImApplication.getAppImp().getCurrentAppKey())) {
            FunctionItem newssend = new FunctionItem(R.drawable.chat_news_normal, "信息发布", "option_newssend");
        }

        // Only when both the login user name and the brand match does the report item replace
        // location.
        if ("13900000000".equals(ImApplication.getAppImp().getLoginTokenInfoValue("", "userName")) &&
                "huawei".equals(brand.toLowerCase())) {
            //举报
            FunctionItem report = new FunctionItem(R.drawable.chat_news_normal, "举报", "option_report");
            functionItemList.add(report);
        }

        // Voice and video are built first but appended after everything else, so they always end
        // the grid; under the QGXY app key they stay null and are left out.
        FunctionItem voice = null;
        if (!"QGXY".equals(ImApplication.getAppImp().getCurrentAppKey())) {//QGXY 不提供语音
            voice = new FunctionItem(R.drawable.message_type_audio,
                    UserInfoUtils.getStringWithLang("chatDetail.voice"), "option_audio");
        }
        FunctionItem video = null;
        if (!"QGXY".equals(ImApplication.getAppImp().getCurrentAppKey())) {//QGXY 不提供视频
            video = new FunctionItem(R.drawable.message_type_video,
                    UserInfoUtils.getStringWithLang("chatDetail.video"), "option_video_call");
        }


        if (voice != null) {
            functionItemList.add(voice);
        }
        if (video != null) {
            functionItemList.add(video);
        }
        // A fresh adapter is set on every call, and clear runs before addData, so calling this
        // again rebuilds the grid instead of appending duplicates.
        chatOptionListAdapter = new ChatOptionListAdapter(this);
        gridview_chat_option.setAdapter(chatOptionListAdapter);
        chatOptionListAdapter.clear();
        chatOptionListAdapter.addData(functionItemList);
    }
    /**
     * Asks the business service for the H5 page of this chat and stores the result in h5Url;
     * localUrl is the server base URL and token picks the login token sent as Authorization.
     */
    private void getBussinessInfo(final String localUrl, final String token) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(token));
        JSONObject requestObject;
        Map<String, String> bodyMap = new LinkedMap();
        // Session type 28 takes its body from taskBusinessArgsMap, which must already be set;
        // every other type parses businessArgs instead.
        if ("28".equals(record.getSessionType())) {
            //当前用户是申请人时取申请详情，否则取审批详情

            String applyDetailsJsonOrAuditDetailsJson = "";
            JSONObject taskDetailJsonObj = null;
            try {

                // A current user equal to applyUserId gets the apply details; anyone else gets the
                // audit details.
                applyDetailsJsonOrAuditDetailsJson = ImApplication.getAppImp().getUserId().equals(taskBusinessArgsMap.get("applyUserId")) ?
                        taskBusinessArgsMap.get("applyDetailsJson") : taskBusinessArgsMap.get("auditDetailsJson");
                // With no details string, or with malformed JSON (the exception is only printed),
                // the body stays empty and the request is still sent.
                if (applyDetailsJsonOrAuditDetailsJson != null) {
                    taskDetailJsonObj = new JSONObject(applyDetailsJsonOrAuditDetailsJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (taskDetailJsonObj != null) {
                // The resource code in the outgoing body comes from the key
                // linkResourceDetailsCode inside the details JSON, not from a top-level field.
                bodyMap.put("linkResourceCode", taskDetailJsonObj.optString("linkResourceDetailsCode"));
                bodyMap.put("businessVariablesJson", applyDetailsJsonOrAuditDetailsJson);
            }
        } else {
            // Gson returns null for a null or empty businessArgs, and then the body is sent empty.
            Map<String, String> businessArgsMap = new Gson().fromJson(businessArgs, Map.class);
            if (businessArgsMap != null && !businessArgsMap.isEmpty()) {
                bodyMap.put("businessVariablesJson", businessArgsMap.get("businessVariablesJson"));
                bodyMap.put("linkResourceCode", businessArgsMap.get("linkResourceCode"));
            }
        }

        // LinkedMap keeps insertion order, so the JSON keys come out in the order they were put.
        requestObject = new JSONObject(bodyMap);
        // The anonymous ConfigServer points this one request at localUrl instead of a fixed
        // server.
        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return localUrl;
            }
        }, header, requestObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {

                // On a failed or invalid response h5Url keeps its previous value.
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null) {
                        h5Url = data.get("h5Url");

                        // A non-blank local URL wins over the server h5Url.
                        String h5UserUrl = H5ViewUtils.getH5LocalUrl(data.get("h5LocalKey"), data.get("h5LocalUrl"));
                        if (!StringUtils.isBlank(h5UserUrl)) {
                            // The "#{token}" placeholder becomes "{token}", so "page?t=#{token}"
                            // turns into "page?t={token}".
                            h5UserUrl = h5UserUrl.replace("#{token}", "{token}");
                            h5Url = h5UserUrl;
                        }

                    }

                }
            }
        });
    }


    /**
     * Sets up the action bar for one of three modes: "normal", "selectAll" or "selectAllCancel";
     * any other value leaves the bar unchanged.
     */
    private void initActionBar(String type) {
        if ("normal".equals(type)) {
            List<CustomTabEntity> leftTabList = new ArrayList<>();
            List<ActionBarItem> rightTabList = new ArrayList<>();
            List<ActionBarItem> rightVerTabList = new ArrayList<>();

            CustomTabEntity backTab = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return UserInfoUtils.getStringWithLang("common.back");
                }
            };
            backTab.setTabId("back");
            backTab.setIconResource(com.cytalin.instantmessage.library.R.drawable.back);
            leftTabList.add(backTab);
            actionbar.setActionBarLeftData(true, leftTabList);
            // Type 33 gets a share icon, added before "more", so "more" is always the last
            // right-hand item.
            if ("33".equals(record.getSessionType())) {
                //分享
                ActionBarItem rightShare = new ActionBarItem() {
                    @Override
                    public String getTabTitle() {
                        return null;
                    }
                };
                rightShare.setIconResource(com.cytalin.commonunification.R.drawable.msg_share_icon);
                rightShare.setTabId("shareMsg");
                rightTabList.add(rightShare);
            }

            // For type 16 with sub type 02, assistFlag splits the menu: a flag other than "1" gets
            // start or stop assist plus transfer, while flag "1" gets only stop assist.
            if ("16".equals(record.getSessionType()) && "02".equals(record.getSessionSubType()) && !"1".equals(record.getAssistFlag())) {
                // Assist status "1" offers stop, so the menu shows the action opposite to the
                // current state.
                if ("1".equals(record.getAssistStatus())) {
                    ActionBarItem xiezhuItem = new ActionBarItem() {
                        @Override
                        public String getTabTitle() {
                            return UserInfoUtils.getStringWithLang("chatDetail.assistStop");
                        }
                    };
                    xiezhuItem.setIconResource(com.cytalin.commonunification.R.drawable.xiezhu_icon);
                    xiezhuItem.setTabId("endxiezhu");
                    rightVerTabList.add(xiezhuItem);
                } else {
                    ActionBarItem xiezhuItem = new ActionBarItem() {
                        @Override
                        public String getTabTitle() {
                            return UserInfoUtils.getStringWithLang("chatDetail.assistStart");
                        }
                    };
                    xiezhuItem.setIconResource(com.cytalin.commonunification.R.drawable.xiezhu_icon);
                    xiezhuItem.setTabId("xiezhu");
                    rightVerTabList.add(xiezhuItem);
                }

                ActionBarItem zhuangjieItem = new ActionBarItem() {
                    @Override
                    public String getTabTitle() {
                        return UserInfoUtils.getStringWithLang("chatDetail.transfer");
                    }
                };
                zhuangjieItem.setIconResource(com.cytalin.commonunification.R.drawable.zhuanjie_icon);
                zhuangjieItem.setTabId("zhuanjie");
                rightVerTabList.add(zhuangjieItem);

            } else if ("16".equals(record.getSessionType()) && "02".equals(record.getSessionSubType()) && "1".equals(record.getAssistFlag())) {
                ActionBarItem adminEndXiezhuItem = new ActionBarItem() {
                    @Override
                    public String getTabTitle() {
                        return UserInfoUtils.getStringWithLang("chatDetail.assistStop");
                    }
                };
                adminEndXiezhuItem.setIconResource(com.cytalin.commonunification.R.drawable.xiezhu_icon);
                adminEndXiezhuItem.setTabId("endxiezhu");
                rightVerTabList.add(adminEndXiezhuItem);
            }


            // The "more" item is added in every normal mode, so the right list is never empty
            // here.
            ActionBarItem rightMore = new ActionBarItem() {
                @Override
                public String getTabTitle() {
                    return null;
                }
            };
            rightMore.setIconResource(com.cytalin.instantmessage.library.R.drawable.more_gray);
            rightMore.setTabId("more");
            rightTabList.add(rightMore);
            actionbar.setActionBarRightData(true, rightTabList);
            actionbar.setActionBarRightVerData(true, rightVerTabList);

        } else if ("selectAll".equals(type)) {
            // Only the right side is replaced, and whatever left tabs were set before stay in
            // place.
            List<ActionBarItem> rightTabList = new ArrayList<>();
            ActionBarItem allCancelTab = new ActionBarItem() {

                @Override
                public String getTabTitle() {
                    return UserInfoUtils.getStringWithLang("common.cancel");
                }
            };
            allCancelTab.setTabId("cancel");
            rightTabList.add(allCancelTab);
            actionbar.setActionBarRightData(true, rightTabList);

        } else if ("selectAllCancel".equals(type)) {
            // Both sides are replaced: cancel-select-all goes on the left and cancel on the right.
            List<CustomTabEntity> leftTabList = new ArrayList<>();
            List<ActionBarItem> rightTabList = new ArrayList<>();
            CustomTabEntity allCancelTab = new CustomTabEntity() {

                @Override
                public String getTabTitle() {
                    return "取消全选";
                }
            };
            allCancelTab.setTabId("allCancel");
            leftTabList.add(allCancelTab);
            actionbar.setActionBarLeftData(true, leftTabList);

            ActionBarItem allCancelTab1 = new ActionBarItem() {
                @Override
                public String getTabTitle() {
                    return "取消";
                }
            };
            allCancelTab1.setTabId("cancel");
            rightTabList.add(allCancelTab1);
            actionbar.setActionBarRightData(true, rightTabList);

        }
    }

}
