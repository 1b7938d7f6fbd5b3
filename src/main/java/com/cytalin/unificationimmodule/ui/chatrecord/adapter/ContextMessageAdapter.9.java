package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.QPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedCompanyShenheBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedLoginInfoBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedRobotBinding;
import com.cytalin.unificationimmodule.databinding.RowSentCompanyShenheBinding;
import com.cytalin.unificationimmodule.databinding.RowSentNewsBinding;
import com.cytalin.unificationimmodule.databinding.RowSentRobotBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    /**
     * 首页消息集合类型
     */
    private String sessionType;

    /**
     * loginTokenInfo is used for the gateway and business URL lookups and is forwarded to every
     * activity started from a row.
     */
    private String loginTokenInfo;
    /**
     * h2消息地址
     */
    private String messageGatewayUrl;
    /**
     * h2会话标识
     */
    private String userSessionId;

    /**
     * rawX and rawY are the screen coordinates passed to the popup as its position.
     */
    private int rawX;
    private int rawY;
    /**
     * 发送的 新闻消息布局
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleNewsMessageSent(final NewImChatMessageEntity message,
                                       int position, View convertView, ViewGroup parent) {
        RowSentNewsBinding binding;
        View root;
        // This is the view-holder pattern: the binding is stored as the root's tag on inflate and
        // read back on reuse. The cast assumes a recycled convertView always comes from the same
        // row layout, so each message kind needs its own view type.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_news, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowSentNewsBinding) root.getTag();
        }
        //背景按主题色着色
        binding.llFileContainer.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 9, "tint")));
        // No user-id view is passed for sent rows; received rows pass tvUserid.
        setCommonData(message, null, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        // Only sessionType "2", the enterprise message collection, shows the enterprise name card.
        // The else branch hides it again so a recycled row does not keep the card.
        if ("2".equals(sessionType)) {
            //企业消息集合消息
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String jsonMsg = message.getMessageContent();
        //消息类型是新闻的话就用Gson解析
        Map<String, String> map = new Gson().fromJson(jsonMsg, Map.class);
        if (map != null) {
            //标题
            binding.tvNewsTitle.setText(map.get("title"));
            //描述
            binding.tvNewsDesc.setText(map.get("desc"));
            //设置图片
            String gatewayUrl = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            // A non-blank messageGatewayUrl set on this adapter takes precedence over the gateway
            // taken from loginTokenInfo.
            gatewayUrl = !StringUtils.isBlank(messageGatewayUrl) ? messageGatewayUrl : gatewayUrl;
            String newsPhoto = ImChatRequestApi.getImgShowUrl(
                    gatewayUrl,
                    map.get("picture"));
            ImageLoader.getInstance().displayImage(newsPhoto, binding.ivNewsImg, ImApplication.imgDisplayImgOption);

            binding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    List<FunctionItem> dataList = new ArrayList<>();
                    dataList.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                    dataList.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                    dataList.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                    // Recall is offered only for messages whose sender id equals the logged-in
                    // user id; forward, delete and multi-select are always offered.
                    if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                        //发送方自己的消息 才能撤回
                        long sendTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                        long currentTime = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                        // ms  换算成分钟
                        long minute = (sendTime - currentTime) / 1000 / 60;
                        // 小于2分钟的 才能撤回
                        if (minute < 2) {
                            dataList.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                        }
                    }
                    QPopuWindow.getInstance(mContext).builder
                            .bindView(v, position)
                            .setPopupItemList(dataList)
                            .setPointers(rawX, rawY)
                            .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(View anchor, int contentViewType, int position, FunctionItem functionItem) {
                                    int type = functionItem.getType();
                                    // These type codes must match the ones given to the
                                    // FunctionItem entries above: 2 forward, 6 delete, 7 recall, 8
                                    // multi-select. Any other code does nothing.
                                    if (2 == type) {
                                        //转发
                                        goForwardMessageIntent(message);
                                    } else if (6 == type) {
                                        //删除
                                        deleteMessage(message);
                                    } else if (7 == type) {
                                        // 撤回
                                        chehuiMessage(message);
                                    } else if (8 == type) {
                                        // 多选
                                        EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                    }
                                }
                            })
                            .show();
                    // Returning true consumes the long press, so the click listener is not fired
                    // as well.
                    return true;
                }
            });
            //点击跳转
            binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skipUrl = map.get("url");
                    // The target URL is checked before the web page is opened; an invalid link
                    // only shows a toast.
                    if (StringUtils.isValidUrl(skipUrl)) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", map.get("url"));
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("nativeTitle", map.get("title"));
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "链接无效");
                    }
                }
            }, null));
        }
        return root;
    }

    /**
     * 从后台接受回来的机器人消息集合类型消息
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleRobotMessageReceived(final NewImChatMessageEntity message,
                                            int position, View convertView, ViewGroup parent) {
        RowReceivedRobotBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_robot, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowReceivedRobotBinding) root.getTag();
        }
        // The sender name view is passed because this is a received row.
        setCommonData(message, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                final JSONObject messageContentJson = new JSONObject(jsonMsg);
                binding.tvMessageContent.setText(StringUtils.nullToString(messageContentJson.optString("messageContent")));
                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")), binding.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);
                // Missing keys come back from optString as empty strings, so the text reads
                // "application-module:business", e.g. "Sales-Orders:Approval", or just "-:" when
                // all three are absent.
                String businessInfo = StringUtils.nullToString(messageContentJson.optString("applicationName")) + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName")) + ":" + StringUtils.nullToString(messageContentJson.optString("businessName"));
                binding.tvBusinessInfo.setText(businessInfo);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The parsed content object is captured by the listener, so the click uses
                        // the values from this bind.
                        switchEnterprise(message, messageContentJson);
                    }
                }, null));
            } catch (JSONException e) {
                //"这是一个json，但是无法解析这个json"
                binding.tvMessageContent.setText(jsonMsg);
            }
        } else {
            //"这不是json,直接使用"
            binding.tvMessageContent.setText(jsonMsg);
        }
        return root;
    }


    /**
     * 发送 机器人消息
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleRobotMessageSent(final NewImChatMessageEntity message,
                                        int position, View convertView, ViewGroup parent) {
        RowSentRobotBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_robot, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowSentRobotBinding) root.getTag();
        }
        setCommonData(message, null, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                final JSONObject messageContentJson = new JSONObject(jsonMsg);
                binding.tvMessageContent.setText(StringUtils.nullToString(messageContentJson.optString("messageContent")));
                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")), binding.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);
                String businessInfo = StringUtils.nullToString(messageContentJson.optString("applicationName")) + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName")) + ":" + StringUtils.nullToString(messageContentJson.optString("businessName"));
                binding.tvBusinessInfo.setText(businessInfo);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The parsed content object is captured by the listener, so the click uses
                        // the values from this bind.
                        switchEnterprise(message, messageContentJson);
                    }
                }, null));
            } catch (JSONException e) {
                //"这是一个json，但是无法解析这个json"
                binding.tvMessageContent.setText(jsonMsg);
            }
        } else {
            //"这不是json,直接使用"
            binding.tvMessageContent.setText(jsonMsg);
        }
        return root;
    }

    /**
     * 接收 登录信息
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleLoginInfoMessageReceived(final NewImChatMessageEntity message,
                                                int position, View convertView, ViewGroup parent) {
        RowReceivedLoginInfoBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_login_info, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowReceivedLoginInfoBinding) root.getTag();
        }
        // The localized label is set on every bind, not only on inflate, so recycled rows pick up
        // the current language.
        binding.tvQueryDeviceList.setText(UserInfoUtils.getStringWithLang("noticeList.queryDeviceList"));
        // No read-member view is passed, so login notices show no read status.
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                binding.tvTitle.setText(StringUtils.nullToString(jsonObject.optString("title")));
                binding.tvLoginHintTitle.setText(StringUtils.nullToString(jsonObject.optString("subTitle")));
                // A new list adapter is created on every bind, so a recycled row never shows the
                // device rows of an earlier message.
                LoginStatusListAdapter loginStatusListAdapter = new LoginStatusListAdapter(mContext);
                binding.listviewContent.setAdapter(loginStatusListAdapter);
                loginStatusListAdapter.clear();
                List<Map<String, Object>> loginStatusDataList = new ArrayList<>();
                String jsonArray = jsonObject.optString("body");
                // When "body" is blank, three fixed rows are built instead from loginTime,
                // deviceName and loginType. When it is present, each array element becomes one
                // name/value row.
                if (!StringUtils.isBlank(jsonArray)) {
                    JSONArray bodyjsonArray = new JSONArray(jsonArray);
                    for (int i = 0; i < bodyjsonArray.length(); i++) {
                        JSONObject bodyJsonObject = bodyjsonArray.optJSONObject(i);
                        // LinkedMap keeps insertion order, so "key" comes before "value" in each
                        // row map.
                        Map<String, Object> loginStatusItem = new LinkedMap();
                        loginStatusItem.put("key", bodyJsonObject.optString("name"));
                        loginStatusItem.put("value", StringUtils.nullToString(bodyJsonObject.optString("value")));
                        loginStatusDataList.add(loginStatusItem);
                    }
                } else {
                    Map<String, Object> loginStatusItem = new LinkedMap();
                    loginStatusItem.put("key", "登录时间");
                    loginStatusItem.put("value", StringUtils.nullToString(jsonObject.optString("loginTime")));
                    loginStatusDataList.add(loginStatusItem);
                    loginStatusItem = new LinkedMap();
                    loginStatusItem.put("key", "登录设备");
                    loginStatusItem.put("value", StringUtils.nullToString(jsonObject.optString("deviceName")));
                    loginStatusDataList.add(loginStatusItem);
                    loginStatusItem = new LinkedMap();
                    loginStatusItem.put("key", "登录类型");
                    loginStatusItem.put("value", StringUtils.nullToString(jsonObject.optString("loginType")));
                    loginStatusDataList.add(loginStatusItem);
                }
                loginStatusListAdapter.addData(loginStatusDataList);
                binding.tvLoginHintTitleSub.setText(StringUtils.nullToString(jsonObject.optString("attach")));
                // The subtitle colour is derived from the theme primary colour with strength 4;
                // the news background above uses 9.
                binding.tvLoginHintTitleSub.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 4, "tint")));
            } catch (JSONException e) {
            }
        }
        return root;
    }

    /**
     * 接收 入驻企业申请
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleApplyInfoMessageReceived(final NewImChatMessageEntity message,
                                                int position, View convertView, ViewGroup parent) {
        RowReceivedCompanyShenheBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_company_shenhe, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowReceivedCompanyShenheBinding) root.getTag();
        }
        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        binding.setMessage(message);
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                binding.tvApplyTitle.setText(jsonObject.optString("briefTitle"));
                String briefContent = jsonObject.optString("briefContent");
                // briefContent and businessVariablesJson must themselves be JSON object strings.
                // If either fails, the generic catch ends setup there, and no listeners are
                // attached for this bind.
                JSONObject briefContentJson = new JSONObject(briefContent);
                String businessVariablesJsonstr = jsonObject.optString("businessVariablesJson");
                final JSONObject businessVariablesJson = new JSONObject(businessVariablesJsonstr);
                binding.tvApplyUserRealname.setText(briefContentJson.optString("name"));
                binding.tvApplyUserPhone.setText(briefContentJson.optString("mobile"));
                // A blank joined organization shows "暂无" here. The sent variant shows the raw
                // value.
                binding.tvApplyJoinedOrgan.setText(StringUtils.isBlank(briefContentJson.optString("joinOrganName")) ? "暂无" : briefContentJson.optString("joinOrganName"));

                binding.linearSession.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page opens only when a joinId is present; otherwise the click
                        // does nothing.
                        if (!StringUtils.isBlank(businessVariablesJson.optString("joinId"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("applyId", businessVariablesJson.optString("joinId"));
                            intent.putExtra("sessionId", message.getRecordId());
                            intent.putExtra("userSessionId", userSessionId);
                            intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                            mContext.startActivity(intent);
                        }
                    }
                }, null));
                binding.tvApplyOptAgreen.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agree and refuse both pass the joinId with the record id of this
                        // message, even when the joinId is empty.
                        getRegistryApplyInfo(businessVariablesJson.optString("joinId"), message.getRecordId());
                    }
                }, null));
                binding.tvApplyOptRefuse.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyCancel(businessVariablesJson.optString("joinId"), message.getRecordId());
                    }
                }, null));
            } catch (Exception e) {
            }
        }
        return root;
    }

    /**
     * 入驻企业申请 （自己的）
     *
     * @param message
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleApplyInfoMessageSent(final NewImChatMessageEntity message,
                                            int position, View convertView, ViewGroup parent) {
        RowSentCompanyShenheBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_company_shenhe, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowSentCompanyShenheBinding) root.getTag();
        }
        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        binding.setMessage(message);
        // The sent application row has no avatar, read-member view or selection box, so only the
        // timestamp is filled in.
        setCommonData(message, null, null, null, binding.timestamp, null, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                binding.tvApplyTitle.setText(jsonObject.optString("briefTitle"));

                String briefContent = jsonObject.optString("briefContent");
                JSONObject briefContentJson = new JSONObject(briefContent);
                String businessVariablesJsonstr = jsonObject.optString("businessVariablesJson");
                final JSONObject businessVariablesJson = new JSONObject(businessVariablesJsonstr);
                binding.tvApplyUserRealname.setText(briefContentJson.optString("name"));
                binding.tvApplyUserPhone.setText(briefContentJson.optString("mobile"));
                binding.tvApplyJoinedOrgan.setText(briefContentJson.optString("joinOrganName"));

                binding.linearSession.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail page opens only when a joinId is present. This own-side row
                        // has no agree or refuse actions.
                        if (!StringUtils.isBlank(businessVariablesJson.optString("joinId"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("applyId", businessVariablesJson.optString("joinId"));
                            intent.putExtra("sessionId", message.getRecordId());
                            intent.putExtra("userSessionId", userSessionId);
                            intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                            mContext.startActivity(intent);
                        }
                    }
                }, null));
            } catch (Exception e) {
            }
        }
        return root;
    }
}
