package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedLoginInfoBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewsBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedRobotBinding;
import com.cytalin.unificationimmodule.databinding.RowSentNewsBinding;
import com.cytalin.unificationimmodule.databinding.RowSentRobotBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceCallBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private List<FunctionItem> extraList;
    private String loginTokenInfo;
    private String messageGatewayUrl;
    private String sessionType;

    private View handleVoiceCallMessageSent(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowSentVoiceCallBinding bindingSentVoice;
        View returnView;
        if (convertView == null) {
            bindingSentVoice = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_voice_call, parent, false);
            returnView = bindingSentVoice.getRoot();
            returnView.setTag(bindingSentVoice);
        } else {
            bindingSentVoice = (RowSentVoiceCallBinding) convertView.getTag();
            returnView = convertView;
        }

        setCommonData(entity, null, bindingSentVoice.ivUserhead,
                null, bindingSentVoice.timestamp, bindingSentVoice.ivSelected, item_position);
        bindingSentVoice.tvChatcontent.setText(UserInfoUtils.getStringWithLang("chatDetail.messageVoiceMeetStopTip"));
        return returnView;
    }

    /**
     * handle received news message.
     */
    private View handleNewsMessageReceived(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowReceivedNewsBinding bindingReceivedNews;
        View returnView;
        if (convertView == null) {
            bindingReceivedNews = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_news, parent, false);
            returnView = bindingReceivedNews.getRoot();
            returnView.setTag(bindingReceivedNews);
        } else {
            bindingReceivedNews = (RowReceivedNewsBinding) convertView.getTag();
            returnView = convertView;
        }


        setCommonData(entity, bindingReceivedNews.tvUserid, bindingReceivedNews.ivUserhead,
                bindingReceivedNews.tvCurReadMember, bindingReceivedNews.timestamp, bindingReceivedNews.ivSelected, item_position);
        if ("2".equals(sessionType)) {
            bindingReceivedNews.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            bindingReceivedNews.tvMessageCurrentCompany.setText(entity.getEnterpriseName());
        } else if ("16".equals(sessionType)) {//显示去掉公司后缀的企业名
            String companyName = UserInfoUtils.replaceByStr(entity.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            bindingReceivedNews.tvMessageCurrentCompany.setText("·" + companyName);
            bindingReceivedNews.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {//不显示当前企业
            bindingReceivedNews.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String contentStr = entity.getMessageContent();
        Gson gson = new Gson();
        final Map<String, String> contentMap = gson.fromJson(contentStr, Map.class);
        if (contentMap != null) {
            bindingReceivedNews.tvNewsTitle.setText(contentMap.get("title"));
            bindingReceivedNews.tvNewsDesc.setText(contentMap.get("desc"));

            String messageGatewayUrlLocal = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            messageGatewayUrlLocal =StringUtils.isBlank(messageGatewayUrl)?messageGatewayUrlLocal:messageGatewayUrl;
            ImageLoader.getInstance().displayImage(ImChatRequestApi.getImgShowUrl(messageGatewayUrlLocal, contentMap.get("picture")),
                    bindingReceivedNews.ivNewsImg, ImApplication.imgDisplayImgOption);
            //长按弹出操作菜单
            bindingReceivedNews.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final List<FunctionItem> selectFunctionItemList = new ArrayList<>();
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                    //多选
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));
                    if (ImApplication.getAppImp().getUserId().equals(entity.getFromObjectId())) {//发送者本人
                        Date curDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                        Date sendTime = CalendarUtil.stringToDateTime(entity.getSendTime());
                        long minutes = (curDate.getTime() - sendTime.getTime()) / 1000 / 60;
                        if (minutes < 2) {
                            selectFunctionItemList.add(new FunctionItem(
                                    com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                        }
                    }
                    if (extraList != null) {
                        selectFunctionItemList.addAll(extraList);
                    }
                    NewQPopuWindow.getInstance(mContext).builder
                            .bindView(v, item_position).setAnchorPosition("left")
                            .setPopupItemList(selectFunctionItemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View view, int path, int position, FunctionItem item) {
                            int type = item.getType();
                            if (2 == type) {
                                goForwardMessageIntent(entity);
                            } else if (6 == type) {
                                deleteMessage(entity);
                            } else if (7 == type) {
                                chehuiMessage(entity);
                            } else if (8 == type) {
                                EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                            } else {
                                dealExtraFun(entity, item);
                            }
                        }
                    }).show();
                    return true;
                }
            });

            bindingReceivedNews.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isValidUrl(contentMap.get("url"))) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", contentMap.get("url"));
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("nativeTitle", contentMap.get("title"));
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);
                    }
                }
            }, null));

        }
        return returnView;
    }

    /**
     * handle sent news message.
     */
    private View handleNewsMessageSent(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowSentNewsBinding bindingSentNews;
        View returnView;
        if (convertView == null) {
            bindingSentNews = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_news, parent, false);
            returnView = bindingSentNews.getRoot();
            returnView.setTag(bindingSentNews);
        } else {
            bindingSentNews = (RowSentNewsBinding) convertView.getTag();
            returnView = convertView;
        }

        String primaryColor = UserInfoUtils.getThemeValue("colorRes.primary");
        bindingSentNews.llFileContainer.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(primaryColor, 9, "tint")));
        setCommonData(entity, null, bindingSentNews.ivUserhead,
                bindingSentNews.tvCurReadMember, bindingSentNews.timestamp, bindingSentNews.ivSelected, item_position);

        if ("2".equals(sessionType)) {
            bindingSentNews.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            bindingSentNews.tvMessageCurrentCompany.setText(entity.getEnterpriseName());
        } else {
            bindingSentNews.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String contentStr = entity.getMessageContent();
        Gson gson = new Gson();
        final Map<String, String> contentMap = gson.fromJson(contentStr, Map.class);
        if (contentMap != null) {
            bindingSentNews.tvNewsTitle.setText(contentMap.get("title"));
            bindingSentNews.tvNewsDesc.setText(contentMap.get("desc"));

            String messageGatewayUrlLocal = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            messageGatewayUrlLocal =StringUtils.isBlank(messageGatewayUrl)?messageGatewayUrlLocal:messageGatewayUrl;
            ImageLoader.getInstance().displayImage(ImChatRequestApi.getImgShowUrl(messageGatewayUrlLocal, contentMap.get("picture")),
                    bindingSentNews.ivNewsImg, ImApplication.imgDisplayImgOption);
            //长按弹出操作菜单
            bindingSentNews.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final List<FunctionItem> selectFunctionItemList = new ArrayList<>();
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));
                    if (ImApplication.getAppImp().getUserId().equals(entity.getFromObjectId())) {//发送者本人
                        Date curDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                        Date sendTime = CalendarUtil.stringToDateTime(entity.getSendTime());
                        long minutes = (curDate.getTime() - sendTime.getTime()) / 1000 / 60;
                        if (minutes < 2) {
                            selectFunctionItemList.add(new FunctionItem(
                                    com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                        }
                    }
                    if (extraList != null) {
                        selectFunctionItemList.addAll(extraList);
                    }
                    NewQPopuWindow.getInstance(mContext).builder
                            .bindView(v, item_position).setAnchorPosition("right")
                            .setPopupItemList(selectFunctionItemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View view, int path, int position, FunctionItem item) {
                            int type = item.getType();
                            if (2 == type) {
                                goForwardMessageIntent(entity);
                            } else if (6 == type) {
                                deleteMessage(entity);
                            } else if (7 == type) {
                                chehuiMessage(entity);
                            } else if (8 == type) {
                                EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                            } else {
                                dealExtraFun(entity, item);
                            }
                        }
                    }).show();
                    return true;
                }
            });
            bindingSentNews.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isValidUrl(contentMap.get("url"))) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", contentMap.get("url"));
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("nativeTitle", contentMap.get("title"));
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);
                    }
                }
            }, null));
        }
        return returnView;
    }

    /**
     * handle received robot message.<br>
     * 这里只显示文本及结构信息
     */
    private View handleRobotMessageReceived(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowReceivedRobotBinding bindingReceivedRobot;
        View returnView;
        if (convertView == null) {
            bindingReceivedRobot = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_robot, parent, false);
            returnView = bindingReceivedRobot.getRoot();
            returnView.setTag(bindingReceivedRobot);
        } else {
            bindingReceivedRobot = (RowReceivedRobotBinding) convertView.getTag();
            returnView = convertView;
        }

        setCommonData(entity, bindingReceivedRobot.tvUserid, bindingReceivedRobot.ivUserhead,
                bindingReceivedRobot.tvCurReadMember, bindingReceivedRobot.timestamp, bindingReceivedRobot.ivSelected, item_position);

        String contentStr = entity.getMessageContent();
        if (new JsonValidator().isJsonObject(contentStr)) {
            try {
                final JSONObject contentObj = new JSONObject(contentStr);
                bindingReceivedRobot.tvMessageContent.setText(StringUtils.nullToString(contentObj.optString("messageContent")));
                String applicationIconUrl = ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo),
                        contentObj.optString("applicationIcon"));
                ImageLoader.getInstance().displayImage(applicationIconUrl, bindingReceivedRobot.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);
                String appInfoStr = StringUtils.nullToString(contentObj.optString("applicationName")) + "-" +
                        StringUtils.nullToString(contentObj.optString("moduleName")) + ":"
                        + StringUtils.nullToString(contentObj.optString("businessName"));
                bindingReceivedRobot.tvBusinessInfo.setText(appInfoStr);

                bindingReceivedRobot.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchEnterprise(entity, contentObj);
                    }
                }, null));
            } catch (JSONException e) {
                bindingReceivedRobot.tvMessageContent.setText(contentStr);
            }
        } else {
            bindingReceivedRobot.tvMessageContent.setText(contentStr);
        }

        return returnView;
    }

    /**
     * handle sent robot message.<br>
     * 这里只显示文本及结构信息
     */
    private View handleRobotMessageSent(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowSentRobotBinding bindingSentRobot;
        View returnView;
        if (convertView == null) {
            bindingSentRobot = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_robot, parent, false);
            returnView = bindingSentRobot.getRoot();
            returnView.setTag(bindingSentRobot);
        } else {
            bindingSentRobot = (RowSentRobotBinding) convertView.getTag();
            returnView = convertView;
        }


        setCommonData(entity, null, bindingSentRobot.ivUserhead,
                bindingSentRobot.tvCurReadMember, bindingSentRobot.timestamp, bindingSentRobot.ivSelected, item_position);

        String contentStr = entity.getMessageContent();
        if (new JsonValidator().isJsonObject(contentStr)) {
            try {
                final JSONObject contentObj = new JSONObject(contentStr);
                bindingSentRobot.tvMessageContent.setText(StringUtils.nullToString(contentObj.optString("messageContent")));
                String applicationIconUrl = ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo),
                        contentObj.optString("applicationIcon"));
                ImageLoader.getInstance().displayImage(applicationIconUrl, bindingSentRobot.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);

                String appInfoStr = StringUtils.nullToString(contentObj.optString("applicationName")) + "-" +
                        StringUtils.nullToString(contentObj.optString("moduleName")) + ":"
                        + StringUtils.nullToString(contentObj.optString("businessName"));
                bindingSentRobot.tvBusinessInfo.setText(appInfoStr);

                bindingSentRobot.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchEnterprise(entity, contentObj);
                    }
                }, null));
            } catch (JSONException e) {
                bindingSentRobot.tvMessageContent.setText(contentStr);
            }
        } else {
            bindingSentRobot.tvMessageContent.setText(contentStr);
        }

        return returnView;
    }

    /**
     * handle received login info message.<br>
     */
    private View handleLoginInfoMessageReceived(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowReceivedLoginInfoBinding bindingLoginInfo;
        View returnView;
        if (convertView == null) {
            bindingLoginInfo = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_login_info, parent, false);
            returnView = bindingLoginInfo.getRoot();
            returnView.setTag(bindingLoginInfo);
        } else {
            bindingLoginInfo = (RowReceivedLoginInfoBinding) convertView.getTag();
            returnView = convertView;
        }

        bindingLoginInfo.tvQueryDeviceList.setText(UserInfoUtils.getStringWithLang("noticeList.queryDeviceList"));
        setCommonData(entity, bindingLoginInfo.tvUserid, bindingLoginInfo.ivUserhead, null,
                bindingLoginInfo.timestamp, bindingLoginInfo.ivSelected, item_position);

        String contentStr = entity.getMessageContent();
        if (new JsonValidator().isJsonObject(contentStr)) {
            try {
                final JSONObject contentObj = new JSONObject(contentStr);
                if ("0001".equals(contentObj.optString("messageType"))) {//设备列表功能
                    bindingLoginInfo.linearLoginDeviceList.setVisibility(View.VISIBLE);
                } else {
                    bindingLoginInfo.linearLoginDeviceList.setVisibility(View.GONE);
                }
                //点击查看更多登录设备列表按钮
                bindingLoginInfo.linearLoginDeviceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext,"MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("mobile", "index.html#/trustdevices"));
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);

                    }
                });
                bindingLoginInfo.tvTitle.setText(StringUtils.nullToString(contentObj.optString("title")));
                bindingLoginInfo.tvLoginHintTitle.setText(StringUtils.nullToString(contentObj.optString("subTitle")));
                LoginStatusListAdapter listAdapter = new LoginStatusListAdapter(mContext);
                bindingLoginInfo.listviewContent.setAdapter(listAdapter);
                listAdapter.clear();
                List<Map<String, String>> listLoginStatus = new ArrayList<>();
                String bodyStr = contentObj.optString("body");
                if (!StringUtils.isBlank(bodyStr)) {
                    JSONArray jsonArray = new JSONArray(bodyStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tempJson = jsonArray.optJSONObject(i);
                        Map<String, String> map = new LinkedMap();
                        map.put("key", tempJson.optString("name"));
                        map.put("value", StringUtils.nullToString(tempJson.optString("value")));
                        listLoginStatus.add(map);
                    }
                } else {//默认三项
                    Map<String, String> map = new LinkedMap();
                    map.put("key", "登录时间");
                    map.put("value", StringUtils.nullToString(contentObj.optString("loginTime")));
                    listLoginStatus.add(map);

                    map = new LinkedMap();
                    map.put("key", "登录设备");
                    map.put("value", StringUtils.nullToString(contentObj.optString("deviceName")));
                    listLoginStatus.add(map);

                    map = new LinkedMap();
                    map.put("key", "登录类型");
                    map.put("value", StringUtils.nullToString(contentObj.optString("loginType")));
                    listLoginStatus.add(map);
                }
                listAdapter.addData(listLoginStatus);

                bindingLoginInfo.tvLoginHintTitleSub.setText(StringUtils.nullToString(contentObj.optString("attach")));
                String primaryColor = UserInfoUtils.getThemeValue("colorRes.primary");
                bindingLoginInfo.tvLoginHintTitleSub.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(primaryColor, 4, "tint")));
            } catch (JSONException e) {
            }
        }

        return returnView;
    }

}
