package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedShareJoinOrganBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoMeetItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowSentShareJoinOrganBinding;
import com.cytalin.unificationimmodule.databinding.RowSentUserCardBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVideoMeetItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private String sessionType;// "2" 表示企业会话
    private String loginTokenInfo;
    private String messageGatewayUrl;

    private boolean flag = false;//是否是选择模式

    /**
     * Entering or leaving selection mode clears every item's selection, so a new selection never
     * starts with ticks left over from an earlier one.
     */
    public void setSelectUi(boolean flag) {
        this.flag = flag;
        for (NewImChatMessageEntity chatMessageEntity : list) {
            chatMessageEntity.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 用户全选或全不选
     */
    public void setSelectAllData(boolean selected) {
        // Marks every item in the list, not only the visible rows. The redraw afterwards makes the
        // tick icons match the new state.
        for (NewImChatMessageEntity chatMessageEntity : list) {
            chatMessageEntity.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选择的集合
     */
    public Collection<NewImChatMessageEntity> getSelectedList() {
        // Returns only the items whose isSelected() is true. If nothing is ticked, the result is
        // empty.
        return ObjectUtils.checkList(list, new Predicate() {
            public boolean evaluate(Object item) {
                return ((NewImChatMessageEntity) item).isSelected();
            }
        });
    }

    /**
     * Builds the row for a user card this user sent. Sent rows pass null as the sender-name view,
     * so no name is shown. Tapping anywhere on the row opens that user's detail page in the web
     * view.
     */
    private View handleUserCardMessageSent(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowSentUserCardBinding rowSentUserCardBinding = null;
        View rootView = null;
        // The binding is stored as the root view's tag so a recycled row can reuse it. A
        // convertView must come from this same layout, or the cast below fails.
        if (convertView == null) {
            rowSentUserCardBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_user_card, parent, false);
            rootView = rowSentUserCardBinding.getRoot();
            rootView.setTag(rowSentUserCardBinding);
        } else {
            rootView = convertView;
            rowSentUserCardBinding = (RowSentUserCardBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, null, rowSentUserCardBinding.ivUserhead, null, rowSentUserCardBinding.timestamp, rowSentUserCardBinding.ivSelected, position);

        // Only sessionType "2" shows the enterprise name. The else branch hides it again, because
        // a recycled row may still be showing it from an enterprise session.
        if ("2".equals(sessionType)) {
            rowSentUserCardBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowSentUserCardBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowSentUserCardBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            // If messageContent or the nested businessVariablesJson is not valid JSON, the catch
            // skips the rest of this block. The name, avatar and click listener are then not bound
            // for this row.
            JSONObject jsonObject = new JSONObject(messageContent);
            String businessVariablesJson = jsonObject.optString("businessVariablesJson");
            // businessVariablesJson arrives as a JSON string inside the outer JSON, so it has to
            // be parsed a second time. If the key is missing, optString gives "", and parsing ""
            // throws.
            final JSONObject businessVariablesJsonObj = new JSONObject(businessVariablesJson);

            rowSentUserCardBinding.tvCardUsername.setText(businessVariablesJsonObj.optString("userName"));
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(businessVariablesJsonObj.optString("userPhoto")), rowSentUserCardBinding.ivCardAvator, ImApplication.userLogoDisplayImgOption);

            rootView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    webViewIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    webViewIntent.putExtra("showNativeActionbar", "0");
                    webViewIntent.putExtra("showBackFlag", "0");
                    webViewIntent.putExtra("tokenFlag", "1");
                    // The userId is appended to the query string as it is. For example, userId
                    // "42" gives ".../userdetail?userId=42".
                    webViewIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + businessVariablesJsonObj.optString("userId"));
                    mContext.startActivity(webViewIntent);
                }
            }, null));
        } catch (Exception e) {
        }

        return rootView;
    }

    /**
     * Builds the row for a received invitation to join an organization. The title and description
     * come from the outer JSON, not from businessVariablesJson.
     */
    private View handleShareJoinOrganMessageReceived(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowReceivedShareJoinOrganBinding rowReceivedShareJoinOrganBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowReceivedShareJoinOrganBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_share_join_organ, parent, false);
            rootView = rowReceivedShareJoinOrganBinding.getRoot();
            rootView.setTag(rowReceivedShareJoinOrganBinding);
        } else {
            rootView = convertView;
            rowReceivedShareJoinOrganBinding = (RowReceivedShareJoinOrganBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, rowReceivedShareJoinOrganBinding.tvUserid, rowReceivedShareJoinOrganBinding.ivUserhead, null, rowReceivedShareJoinOrganBinding.timestamp, rowReceivedShareJoinOrganBinding.ivSelected, position);


        if ("2".equals(sessionType)) {
            rowReceivedShareJoinOrganBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowReceivedShareJoinOrganBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowReceivedShareJoinOrganBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);

            String businessVariablesJson = jsonObject.optString("businessVariablesJson");
            // 仅校验 businessVariablesJson 是否为合法 JSON，不合法时不绑定内容
            new JSONObject(businessVariablesJson);

            rowReceivedShareJoinOrganBinding.tvShareJoinOrganTitle.setText(jsonObject.optString("shareContent"));
            rowReceivedShareJoinOrganBinding.tvShareJoinOrganContent.setText(jsonObject.optString("shareDesc"));
            // The info line reads "来自" followed by the sender name, a space and the send time.
            rowReceivedShareJoinOrganBinding.tvShareJoinOrganInfo.setText("来自" + newImChatMessageEntity.getFromObjectName() + " " + newImChatMessageEntity.getSendTime());


            // Only the share block reacts to taps, not the whole row as in the user-card row.
            rowReceivedShareJoinOrganBinding.relShareJoin.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    webViewIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    webViewIntent.putExtra("showNativeActionbar", "0");
                    webViewIntent.putExtra("tokenFlag", "1");
                    webViewIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));

                    // The web page gets the full message content as a map. The sender name and id
                    // are added to it, and the map is passed as JSON in the "params" extra. If the
                    // content is not valid JSON, this throws inside onClick, outside the try in
                    // the enclosing method.
                    Map resultMap = new Gson().fromJson(newImChatMessageEntity.getMessageContent(), Map.class);
                    resultMap.put("fromObjectName", newImChatMessageEntity.getFromObjectName());
                    resultMap.put("fromObjectId", newImChatMessageEntity.getFromObjectId());
                    webViewIntent.putExtra("params", new Gson().toJson(resultMap));
                    mContext.startActivity(webViewIntent);
                }
            }, null));
        } catch (Exception e) {

        }

        return rootView;
    }


    /**
     * Builds the row for a received video meeting invitation. Tapping it hands the message to
     * startVideoSession.
     */
    private View handleVideoMeetMessageReceived(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowReceivedVideoMeetItemLayoutBinding rowReceivedVideoMeetItemLayoutBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowReceivedVideoMeetItemLayoutBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_video_meet_item_layout, parent, false);
            rootView = rowReceivedVideoMeetItemLayoutBinding.getRoot();
            rootView.setTag(rowReceivedVideoMeetItemLayoutBinding);
        } else {
            rootView = convertView;
            rowReceivedVideoMeetItemLayoutBinding = (RowReceivedVideoMeetItemLayoutBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, rowReceivedVideoMeetItemLayoutBinding.tvUserid, rowReceivedVideoMeetItemLayoutBinding.ivUserhead, null, rowReceivedVideoMeetItemLayoutBinding.timestamp, rowReceivedVideoMeetItemLayoutBinding.ivSelected, position);
        if ("2".equals(sessionType)) {
            rowReceivedVideoMeetItemLayoutBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowReceivedVideoMeetItemLayoutBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowReceivedVideoMeetItemLayoutBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);

            // The title is the inviter's name followed by fixed text. If inviteName is missing,
            // only the fixed text shows.
            rowReceivedVideoMeetItemLayoutBinding.tvVideoMeetTitle.setText(jsonObject.optString("inviteName") + "邀请你加入视频会议");
            rowReceivedVideoMeetItemLayoutBinding.tvVideoMeetContent.setText(jsonObject.optString("inviteContent"));
            rowReceivedVideoMeetItemLayoutBinding.tvVideoMeetAppInfo.setText(ImApplication.getAppImp().getApplicationName());
            // Both logo views use the drawable named by the "app_logo" property.
            rowReceivedVideoMeetItemLayoutBinding.ivAppLogo.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
            rowReceivedVideoMeetItemLayoutBinding.ivAppInfoLogo.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));


            rowReceivedVideoMeetItemLayoutBinding.relVideoMeet.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startVideoSession(newImChatMessageEntity);


                }
            }, null));
        } catch (Exception e) {

        }

        return rootView;
    }

    /**
     * Builds the row for an invitation to join an organization that this user sent. It mirrors the
     * received version, but the tap target is linearShareJoin.
     */
    private View handleShareJoinOrganMessageSent(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowSentShareJoinOrganBinding rowSentShareJoinOrganBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowSentShareJoinOrganBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_share_join_organ, parent, false);
            rootView = rowSentShareJoinOrganBinding.getRoot();
            rootView.setTag(rowSentShareJoinOrganBinding);
        } else {
            rootView = convertView;
            rowSentShareJoinOrganBinding = (RowSentShareJoinOrganBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, null, rowSentShareJoinOrganBinding.ivUserhead, null, rowSentShareJoinOrganBinding.timestamp, rowSentShareJoinOrganBinding.ivSelected, position);


        if ("2".equals(sessionType)) {
            rowSentShareJoinOrganBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowSentShareJoinOrganBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowSentShareJoinOrganBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);

            String businessVariablesJson = jsonObject.optString("businessVariablesJson");
            // 仅校验 businessVariablesJson 是否为合法 JSON，不合法时不绑定内容
            new JSONObject(businessVariablesJson);

            rowSentShareJoinOrganBinding.tvShareJoinOrganTitle.setText(jsonObject.optString("shareContent"));
            rowSentShareJoinOrganBinding.tvShareJoinOrganContent.setText(jsonObject.optString("shareDesc"));
            rowSentShareJoinOrganBinding.tvShareJoinOrganInfo.setText("来自" + newImChatMessageEntity.getFromObjectName() + " " + newImChatMessageEntity.getSendTime());


            rowSentShareJoinOrganBinding.linearShareJoin.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    webViewIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    webViewIntent.putExtra("showNativeActionbar", "0");
                    webViewIntent.putExtra("tokenFlag", "1");
                    webViewIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));

                    Map resultMap = new Gson().fromJson(newImChatMessageEntity.getMessageContent(), Map.class);
                    resultMap.put("fromObjectName", newImChatMessageEntity.getFromObjectName());
                    resultMap.put("fromObjectId", newImChatMessageEntity.getFromObjectId());
                    // Only the sent version also passes the sender photo to the page.
                    resultMap.put("fromObjectPhoto", newImChatMessageEntity.getFromObjectPhoto());
                    webViewIntent.putExtra("params", new Gson().toJson(resultMap));
                    mContext.startActivity(webViewIntent);
                }
            }, null));
        } catch (Exception e) {

        }

        return rootView;
    }

    /**
     * Builds the row for a video meeting invitation this user sent. It binds the same fields as
     * the received version, with different view ids.
     */
    private View handleVideoMeetMessageSent(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowSentVideoMeetItemLayoutBinding rowSentVideoMeetItemLayoutBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowSentVideoMeetItemLayoutBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_video_meet_item_layout, parent, false);
            rootView = rowSentVideoMeetItemLayoutBinding.getRoot();
            rootView.setTag(rowSentVideoMeetItemLayoutBinding);
        } else {
            rootView = convertView;
            rowSentVideoMeetItemLayoutBinding = (RowSentVideoMeetItemLayoutBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, null, rowSentVideoMeetItemLayoutBinding.ivUserhead, null, rowSentVideoMeetItemLayoutBinding.timestamp, rowSentVideoMeetItemLayoutBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            rowSentVideoMeetItemLayoutBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowSentVideoMeetItemLayoutBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowSentVideoMeetItemLayoutBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);

            rowSentVideoMeetItemLayoutBinding.tvVideoMeetTitle.setText(jsonObject.optString("inviteName") + "邀请你加入视频会议");
            rowSentVideoMeetItemLayoutBinding.tvVideoMeetContent.setText(jsonObject.optString("inviteContent"));
            rowSentVideoMeetItemLayoutBinding.tvVideoMeetInfo.setText(ImApplication.getAppImp().getApplicationName());
            rowSentVideoMeetItemLayoutBinding.ivAppInfoLogo.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
            rowSentVideoMeetItemLayoutBinding.ivAppLogo.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));


            rowSentVideoMeetItemLayoutBinding.linearVideoMeet.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    startVideoSession(newImChatMessageEntity);


                }
            }, null));
        } catch (Exception e) {

        }

        return rootView;
    }

    /**
     * Switches to the message's enterprise, then opens the target. Every later step uses the token
     * returned by the switch, not this adapter's loginTokenInfo.
     */
    private void switchEnterprise(NewImChatMessageEntity sysMessage, JSONObject messageContentJson) {
        //切换企业后跳转
        UserInfoUtils.switchEnterprise(sysMessage.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String accountLoginTokenInfo = StringUtils.nullToString(object);
                // A blank token means the switch failed, so the user sees the "not yet available,
                // use the web client" toast instead.
                if (!StringUtils.isBlank(accountLoginTokenInfo)) {
                    String dataSource = messageContentJson.optString("dataSource");
                    // Content type "14" opens multiDeviceUrl directly with a native action bar.
                    // Every other type first looks up the enterprise gateway.
                    if ("14".equals(sysMessage.getMessageContentType())) {

                        String multiDeviceUrl = messageContentJson.optString("multiDeviceUrl");

                        // If the URL is missing or invalid, the user gets the same toast as when
                        // the switch fails.
                        if (StringUtils.isValidUrl(multiDeviceUrl)) {
                            Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            webViewIntent.putExtra("loginTokenInfo", accountLoginTokenInfo);
                            webViewIntent.putExtra("showNativeActionbar", "1");
                            webViewIntent.putExtra("url", multiDeviceUrl);
                            webViewIntent.putExtra("tokenFlag", "1");
                            webViewIntent.putExtra("nativeTitle", messageContentJson.optString("moduleName"));

                            mContext.startActivity(webViewIntent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");

                        }
                    } else {
                        getDomainInfo(dataSource, sysMessage, messageContentJson, accountLoginTokenInfo);
                    }
                } else {
                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                }

            }
        });
    }

    /**
     * Asks for the gateway URL of the message's enterprise, then continues at that gateway. Only
     * the enterprise id is sent. An invalid response or blank data ends the flow with no feedback.
     */
    private void getDomainInfo(String webGateWayUrl, NewImChatMessageEntity newImChatMessageEntity, JSONObject messageContentJson, String accountLoginTokenInfo) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // getHeader() gives the map that Authorization is added to. The token here belongs to the
        // switched enterprise.
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(accountLoginTokenInfo));
        Map<String, String> body = new LinkedMap();
        body.put("enterpriseId", newImChatMessageEntity.getEnterpriseId());
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, body, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null && response.isVaild()) {
                    String data = response.getData();
                    if (!StringUtils.isBlank(data)) {

                        getBussinessInfoByDomain(data + "/basic", messageContentJson, accountLoginTokenInfo);
                    }
                }


            }
        });
    }

    /**
     * Fetches the business info for the message, then opens its H5 page in the web view.
     */
    private void getBussinessInfoByDomain(String resultUrl, JSONObject messageContentJson, String accountLoginTokenInfo) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(accountLoginTokenInfo));
        Map<String, String> body = new LinkedMap();
        try {
            String businessVariablesJson = messageContentJson.optString("businessVariablesJson");
            String linkResourceCode = messageContentJson.optString("linkResourceCode");

            // Both values must be non-blank to be sent. If either is blank, the request body is an
            // empty JSON object.
            if (!(StringUtils.isBlank(businessVariablesJson)) && !(StringUtils.isBlank(linkResourceCode))) {
                body.put("businessVariablesJson", businessVariablesJson);
                body.put("linkResourceCode", linkResourceCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject(body);


        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Each request uses the gateway URL built for this message as its server, not a
                // fixed configuration.
                return resultUrl;
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null) {

                        //如果有本地的h5资源则使用本地路径
                        String h5LocalKey = data.get("h5LocalKey");
                        String h5LocalUrl = data.get("h5LocalUrl");

                        // A local H5 path, when one resolves, wins over the remote h5Url.
                        String localurl = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                        String h5Url = data.get("h5Url");
                        h5Url = StringUtils.isBlank(localurl) ? h5Url : localurl;
                        Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        webViewIntent.putExtra("loginTokenInfo", accountLoginTokenInfo);
                        webViewIntent.putExtra("showNativeActionbar", "0");
                        webViewIntent.putExtra("url", h5Url);
                        mContext.startActivity(webViewIntent);
                    }
                }
            }
        });
    }

    /**
     * 转发
     */
    private void goForwardMessageIntent(NewImChatMessageEntity newImChatMessageEntity) {
        // The whole message entity goes in the intent, so the forward screen can choose where to
        // send it.
        Intent recordIntent = StartActivityTools.getActivityIntent(mContext, "SelectRecordListActivity");
        recordIntent.putExtra("loginTokenInfo", loginTokenInfo);
        recordIntent.putExtra("message", newImChatMessageEntity);
        mContext.startActivity(recordIntent);
    }

    /**
     * Deletes the message on the server. Only after the server confirms does it remove the message
     * from the list and the local database.
     */
    private void deleteMessage(final NewImChatMessageEntity newImChatMessageEntity) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> body = new LinkedMap();
        body.put("historyId", newImChatMessageEntity.getHistoryId());
        ImChatRequestApi.deleteMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A messageGatewayUrl set on the adapter overrides the gateway stored in the login
                // token info.
                if (!(StringUtils.isBlank(messageGatewayUrl))) {
                    return messageGatewayUrl;
                }

                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, body, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {

                    // The order matters: the item is removed from the adapter list, the local copy
                    // is deleted by historyId, and only then is the list redrawn. Otherwise the
                    // list could still show the deleted row.
                    deleteObj(newImChatMessageEntity);
                    //删除本地数据库存的消息
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByHistoryId(newImChatMessageEntity.getHistoryId());
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Recalls a sent message. The server needs the session id, which is taken from getRecordId(),
     * and the message id.
     */
    private void chehuiMessage(final NewImChatMessageEntity newImChatMessageEntity) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> body = new LinkedMap();
        body.put("sessionId", newImChatMessageEntity.getRecordId());
        body.put("messageId", newImChatMessageEntity.getMessageId());
        ImChatRequestApi.chehuiMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!(StringUtils.isBlank(messageGatewayUrl))) {
                    return messageGatewayUrl;
                }

                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, body, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {

                    deleteObj(newImChatMessageEntity);
                    //删除本地数据库存的消息
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(newImChatMessageEntity.getMessageId());

                    notifyDataSetChanged();
                }
            }
        });
    }

}
