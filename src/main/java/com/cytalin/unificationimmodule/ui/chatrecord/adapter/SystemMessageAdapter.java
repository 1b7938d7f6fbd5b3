/*
 * Renders the system notifications of one session as list rows, picking one of six row layouts per
 * message from the adapter's fixed session type and, for session type 18, the registryMessageType
 * field inside the message's JSON content. convertToView sends each row to a handler for its type.
 * Each handler reuses the recycled row's binding from the view tag and calls setCommonData for the
 * timestamp grouping, enterprise label and unread marker. It then parses messageContent as JSON,
 * falling back in most cases to showing the raw text when the content is not a JSON object or
 * fails to parse. Key/value rows go either into child views of a linear container or into a list
 * adapter. Tapping certain rows resolves an enterprise business URL and asks that server for an
 * audit or post session; on success the returned record is stored locally and ChatActivity opens
 * with extras staged in ExtraDataUtil.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.SystemMsgBusinessEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyAdminItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyClientItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyPostAdminItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyPostClientItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedFriendApplyItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SysMsgContentItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SystemMessageItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SystemMessagePayItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row rendering depends on getItemViewType and getViewTypeCount staying consistent: each type
 * value 0 to 5 maps to exactly one handler and one row layout, and the list reuses a recycled row
 * only for a position of the same type.
 */
public class SystemMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    /**
     * Session type code supplied at construction and never reassigned; it alone decides the row
     * type, except for code 18, where the message's registryMessageType is also checked.
     */
    private String sessionType;


    /**
     * The context goes to the base adapter; the handlers then use the inherited mContext and
     * mInflater for inflation, toasts and starting activities.
     */
    public SystemMessageAdapter(Context context, String sessionType) {
        super(context);
        this.sessionType = sessionType;
    }

    /**
     * Computes the layout type of a row. Example: sessionType "18" with content
     * {"registryMessageType":"0004"} gives 1, while the same session with non-JSON content leaves
     * registryMessageType empty and gives 0. Session "22" gives 2 whatever the content. Because
     * sessionType is fixed, only session 18 can mix row types within one list.
     */
    @Override
    public int getItemViewType(int position) {
        NewImChatMessageEntity sysMsg = getItem(position);
        //messageContent":"{\"registryMessageType\":\"0004\"}
        String messageContent = sysMsg.getMessageContent();
        // Parse failures are swallowed, so a malformed payload leaves registryMessageType empty
        // instead of breaking the row.
        JsonValidator validator = new JsonValidator();
        String registryMessageType = "";
        if (validator.isJsonObject(messageContent)){
            try {
                JSONObject objContent = new JSONObject(messageContent);
                registryMessageType = objContent.optString("registryMessageType");
            }catch (Exception e){

            }
        }
        if ("5".equals(sessionType)){
            return 0;
        }else if ("19".equals(sessionType)){
            return 0;
        }else if ("18".equals(sessionType) && StringUtils.isBlank(registryMessageType)){
            return 0;
        }  else if ("18".equals(sessionType) && "0004".equals(registryMessageType)){
            return 1;
        } else if ("18".equals(sessionType) && "0005".equals(registryMessageType)){
            return 1;
        }else if ("20".equals(sessionType)){
            return 0;
        }else if ("88".equals(sessionType)){
            return 0;
        }else if ("22".equals(sessionType)){
            //支付通知
            return 2;
        }else if ("26".equals(sessionType)){
            //发布申请
            return 3;
        } else if ("27".equals(sessionType)){
            //企业申请发布文章
            return 4;
        }else if ("29".equals(sessionType)){
            //好友添加
            return 5;
        }
        // Unknown session codes fall back to the generic system-message layout.
        return 0;
    }

    /**
     * Picks the handler from the row type; each handler builds or reuses its own binding and
     * returns the finished row. Because view starts as convertView, a type outside 0 to 5 would
     * hand back the recycled row unchanged.
     */
    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        final NewImChatMessageEntity item = getItem(position);
        View view = convertView;
        String messageContent = item.getMessageContent();
        JsonValidator validator = new JsonValidator();
        String registryMessageType = "";
        if (validator.isJsonObject(messageContent)) {
            try {
                JSONObject objContent = new JSONObject(messageContent);
                registryMessageType = objContent.optString("registryMessageType");
            } catch (Exception e) {

            }
        }
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            // 系统消息
            view = handleSysMessage(item, position, convertView, parent);
        } else if (itemViewType == 1) {
            //入驻审核消息，可跳转到审核会话
            view = handleApplyAdminMessageReceived(item, position, convertView, parent);
        } else if (itemViewType == 2) {
            // 支付通知
            view = handleSysPayMessage(item, position, convertView, parent);
        }else if (itemViewType == 3){
            //发布申请
            view = handlePostClientMessage(item,position,convertView,parent);
        }else if (itemViewType == 4){
            //企业申请发布文章
            view = handlePostAdminMessage(item,position,convertView,parent);
        }else if (itemViewType == 5){
            //好友添加
            view = handleFriendMessageReceived(item, position, convertView, parent);
        }
        return view;
    }




    /**
     * Builds the row for registry types 0004 and 0005. It shows a title and one child row per
     * entry of messageBodyJson's columnList, and each child row has a tappable arrow that opens
     * the audit chat for that apply through querySession.
     */
    private View handleApplyAdminMessageReceived(final NewImChatMessageEntity item, int position, View convertView, ViewGroup parent) {
        View newView;
        RowReceivedApplyAdminItemLayoutBinding binding;
        // A non-null convertView is reused as-is; this relies on the list recycling rows only
        // within the same view type, so the tag holds this layout's binding.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.row_received_apply_admin_item_layout, parent, false);
            newView = binding.getRoot();
            newView.setTag(binding);
        } else {
            newView = convertView;
            binding = (RowReceivedApplyAdminItemLayoutBinding) newView.getTag();
        }
        binding.tvOpenApplyDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        // setCommonData writes the enterprise label with a leading dot; the setText a few lines
        // below then overwrites it with the bare enterprise name, so this order decides which text
        // shows.
        setCommonData(position, item, binding.timestamp, binding.tvEnterpriseName, binding.ivReadStatus);
        // A recycled row still holds the previous message's child rows, so they are cleared before
        // new ones are added.
        binding.linearSysContent.removeAllViews();
        binding.setMessage(item);
        binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.icon_community_line);
        binding.tvEnterpriseName.setText(item.getEnterpriseName());
        binding.tvEnterpriseName.setVisibility(View.VISIBLE);
        // The detail link text and its arrow are tinted with the theme's primary color on every
        // bind.
        binding.tvOpenApplyDetail.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor(binding.ivOpenApplyDetail, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        List<Map<String, String>> contentList = new ArrayList<>();
        String messageContent = item.getMessageContent();

        JsonValidator validator = new JsonValidator();
        // Non-JSON content is shown as plain text and builds no column rows.
        if (!validator.isJsonObject(messageContent)) {
            binding.tvSysMsgColumnContent.setText(messageContent);
        } else {
            try {
                JSONObject objContent = new JSONObject(messageContent);
                //------------------------------------------处理标题
                binding.tvSysMsgTitle.setText(objContent.optString("messageTitle"));
                // messageBodyJson is itself a JSON string nested inside the content, so it is
                // validated and parsed a second time.
                String messageBodyJson = objContent.optString("messageBodyJson");
                JsonValidator jsonValidator = new JsonValidator();
                if (jsonValidator.isJsonObject(messageBodyJson)) {
                    try {
                        JSONObject bodyJson = new JSONObject(messageBodyJson);
                        // 该方法处理0004，0005情况
                        if ("0004".equals(objContent.optString("registryMessageType"))) {
                            // A body without a columnList array ends in the inner catch, which
                            // shows the raw content in place of rows.
                            JSONArray columnArr = bodyJson.optJSONArray("columnList");
                            int sizes = columnArr.length();
                            for (int i = 0; i < sizes; i++) {
                                JSONObject columnListItem = columnArr.optJSONObject(i);
                                Map<String, String> columnMap = new LinkedMap();
                                columnMap.put("key", columnListItem.optString("name") + ":");
                                columnMap.put("value", columnListItem.optString("value"));
                                // Every row carries the message's enterpriseId and the body's
                                // applyId, so its click handler can look up the session without
                                // the outer message. Example: body
                                // {"applyId":"a1","columnList":[{"name":"Shop","value":"S"}]}
                                // yields one row with key "Shop:", value "S" and applyId "a1".
                                columnMap.put("enterpriseId", item.getEnterpriseId());
                                columnMap.put("applyId", bodyJson.optString("applyId"));
                                // Only the componentName contactAdmin is translated, to the
                                // icon_communication marker; any other component name adds no
                                // componentName entry to the row map.
                                if (!StringUtils.isBlank(columnListItem.optString("componentName"))) {
                                    if ("contactAdmin".equals(columnListItem.optString("componentName"))) {
                                        columnMap.put("componentName", "icon_communication");
                                    }
                                }
                                contentList.add(columnMap);
                            }
                        } else if ("0005".equals(objContent.optString("registryMessageType"))) {
                            // The 0005 branch builds its rows exactly as the 0004 branch does.
                            JSONArray columnArr = bodyJson.optJSONArray("columnList");
                            int sizes = columnArr.length();
                            for (int i = 0; i < sizes; i++) {
                                JSONObject columnListItem = columnArr.optJSONObject(i);
                                Map<String, String> columnMap = new LinkedMap();
                                columnMap.put("key", columnListItem.optString("name") + ":");
                                columnMap.put("value", columnListItem.optString("value"));
                                columnMap.put("enterpriseId", item.getEnterpriseId());
                                columnMap.put("applyId", bodyJson.optString("applyId"));
                                if (!StringUtils.isBlank(columnListItem.optString("componentName"))) {
                                    if ("contactAdmin".equals(columnListItem.optString("componentName"))) {
                                        columnMap.put("componentName", "icon_communication");
                                    }
                                }

                                contentList.add(columnMap);
                            }
                        }
                    } catch (Exception e) {
                        binding.tvSysMsgColumnContent.setText(messageContent);
                    }
                }
            } catch (Exception e) {
                binding.tvSysMsgColumnContent.setText(messageContent);
            }
        }

        // With no parsed rows the container is hidden. This covers non-JSON content, a body that
        // is not JSON, and registry types other than 0004 and 0005.
        if (contentList.size() > 0) {
            binding.linearSysContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < contentList.size(); i++) {
                final Map<String, String> itemMap = contentList.get(i);
                // Child rows are inflated without a parent and attached with addView, so they take
                // the container's default layout params.
                SysMsgContentItemLayoutBinding sysMsgContentItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.sys_msg_content_item_layout, null, false);
                sysMsgContentItemLayoutBinding.setDynamicData(itemMap);
                ViewUtils.changeImgColor(sysMsgContentItemLayoutBinding.ivRight, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                binding.linearSysContent.addView(sysMsgContentItemLayoutBinding.getRoot());
                // Each listener captures its own itemMap, so tapping a row sends that row's
                // enterpriseId and applyId.
                sysMsgContentItemLayoutBinding.ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        querySession(itemMap.get("enterpriseId"), itemMap.get("applyId"));
                    }

                });
            }

        } else {
            binding.linearSysContent.setVisibility(View.GONE);
        }
        return newView;
    }

    /**
     * Builds the friend-request row. The sender label, enterprise name and title come from the
     * content JSON. Its columnList is read from the top-level content rather than from a nested
     * body and becomes read-only key/value child rows with no click action.
     */
    private View handleFriendMessageReceived(final NewImChatMessageEntity item, int position, View convertView, ViewGroup parent) {
        View newView;
        RowReceivedFriendApplyItemLayoutBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.row_received_friend_apply_item_layout, parent, false);
            newView = binding.getRoot();
            newView.setTag(binding);
        } else {
            newView = convertView;
            binding = (RowReceivedFriendApplyItemLayoutBinding) newView.getTag();
        }
        // Passing null for the enterprise view makes setCommonData skip the enterprise label for
        // this layout.
        setCommonData(position, item, binding.timestamp, null, binding.ivReadStatus);
        binding.linearSysContent.removeAllViews();
        // The avatar gets a white background on every bind; the friend icon itself is assigned
        // only on the JSON path below.
        binding.ivSysAvator.setBackgroundColor(ColorUtil.convertToColorInt("ffffff"));
        binding.setMessage(item);
        List<Map<String, String>> contentList = new ArrayList<>();
        String messageContent = item.getMessageContent();

        JsonValidator validator = new JsonValidator();
        if (!validator.isJsonObject(messageContent)) {
            // 添加好友申请
            binding.tvSysMsgColumnContent.setText(messageContent);
        } else {
            try {
                JSONObject objContent = new JSONObject(messageContent);
                // fromTitleName is followed by a middle dot so that the sender and the enterprise
                // name read as one label.
                binding.tvSysFrom.setText(objContent.optString("fromTitleName")+"·");
                binding.tvSysMsgEnterprise.setText(item.getEnterpriseName());
                binding.tvSysMsgColumnContent.setText(objContent.optString("messageTitle"));
                binding.ivSysAvator.setImageResource(R.drawable.friend_apply_msg_icon);
                // optString returns the array as its JSON text, which isJsonArr checks before it
                // is parsed again. Example: [{"name":"Note","value":"hi"}] gives one row with key
                // "Note:" and value "hi".
                String columList=objContent.optString("columnList");
                JsonValidator jsonValidator = new JsonValidator();
                if (jsonValidator.isJsonArr(columList)) {
                   JSONArray array=new JSONArray(columList);
                    int sizes = array.length();
                    for (int i = 0; i < sizes; i++) {
                        JSONObject columnListItem =array.optJSONObject(i);
                        Map<String, String> columnMap = new LinkedMap();
                        columnMap.put("key", columnListItem.optString("name") + ":");
                        columnMap.put("value", columnListItem.optString("value"));
                        contentList.add(columnMap);
                    }
                }
            } catch (Exception e) {
                // Any exception in this block, including one raised by a columnList element that
                // is not an object, drops to showing the raw content as the text line.
                binding.tvSysMsgColumnContent.setText(messageContent);
            }
        }

        // Same visibility rule as the apply row: the container shows only when at least one row
        // was parsed.
        if (contentList.size() > 0) {
            binding.linearSysContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < contentList.size(); i++) {
                final Map<String, String> itemMap = contentList.get(i);
                SysMsgContentItemLayoutBinding sysMsgContentItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.sys_msg_content_item_layout, null, false);
                sysMsgContentItemLayoutBinding.setDynamicData(itemMap);
                binding.linearSysContent.addView(sysMsgContentItemLayoutBinding.getRoot());
            }

        } else {
            binding.linearSysContent.setVisibility(View.GONE);
        }
        return newView;
    }

    /**
     * Resolves the enterprise's business URL, asks it for the audit session of applyId, and opens
     * ChatActivity with businessType audit. It matches querySession except that it stages no
     * JoinEnterpriseApplyInfoActivity extra.
     */
    private void querySession1(String enterpriseId, String applyId) {
        UserInfoUtils.getEnterpriseBusinessUrl(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                // The callback's object is turned into a string; a blank result ends in the
                // failure toast without any request being made.
                final String businessUrl = StringUtils.nullToString(obj);
                if (!StringUtils.isBlank(businessUrl)) {
                    Map<String, String> headers = ImApplication.getAppImp().getHeader();
                    Map<String, String> params = new LinkedMap();
                    params.put("applyId", applyId);
                    // The anonymous ConfigServer points this single request at the
                    // enterprise-specific URL rather than at a fixed server.
                    RegisterRequestApi.queryAuditSession(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return businessUrl;
                        }
                    }, headers, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> className) {
                            // Three failure cases share the same toast: no response, a response
                            // that is not valid, and a valid response with null or empty data.
                            if (className != null) {
                                if (className.isVaild()) {
                                    Map<String, String> data = className.getData();
                                    if (data != null && !data.isEmpty()) {
                                        Gson gson = new Gson();
                                        // The response map is serialized and read back by Gson, so
                                        // its string entries fill NewImRecord's fields by name.
                                        NewImRecord newImRecord = gson.fromJson(gson.toJson(data), NewImRecord.class);
                                        if (newImRecord != null) {
                                            // The record is stamped with the current login user
                                            // and identity, and keyId is set to its session id,
                                            // before it is inserted into the local record store.
                                            newImRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            newImRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                            newImRecord.setKeyId(newImRecord.getUserSessionId());
                                            NewLocalRecordService localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class);
                                            localRecordService.insert(newImRecord);
                                            // The chat parameters are staged in ExtraDataUtil
                                            // under the ChatActivity key instead of on the intent,
                                            // and they are written before startActivity runs.
                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", newImRecord.getUserSessionId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", newImRecord.getBusinessArgs());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "audit");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", newImRecord.getEnterpriseId());
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        ToastUtil.showToast(mContext, "跳转聊天失败");
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, "跳转聊天失败");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "跳转聊天失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, "跳转聊天失败");
                }
            }
        });
    }


    /**
     * Shared by all six row handlers. It sets the timestamp text, hides the timestamp when this
     * message is close in time to the previous one, fills the enterprise label when a view is
     * given, and toggles the unread marker.
     */
    private void setCommonData(int position, NewImChatMessageEntity item, final TextView timestamp, TextView tvEnterpriseName, ImageView ivReadStatus) {
        // A send time that is missing or cannot be parsed falls back to the current time, so the
        // row still shows a timestamp.
        Date dateTime = CalendarUtil.stringToDateTime(item.getSendTime());
        if (dateTime == null) {
            dateTime = new Date();
        }
        timestamp.setText(CalendarUtil.getTimestampString(dateTime));
        // The first row always shows its timestamp because there is no earlier row to compare
        // with.
        if (position == 0) {
            timestamp.setVisibility(View.VISIBLE);
        } else {
            // Compares this row with the previous one and leaves the grouping decision to
            // isCloseEnough. A run of messages sent close together therefore shows a single
            // timestamp above the first of them.
            NewImChatMessageEntity sysMsg = getItem(position - 1);
            Date dateTime1 = CalendarUtil.stringToDateTime(item.getSendTime());
            if (dateTime1 == null) {
                dateTime1 = new Date();
            }
            if (sysMsg != null) {
                Date dateTime2 = CalendarUtil.stringToDateTime(sysMsg.getSendTime());
                if (dateTime2 == null) {
                    dateTime2 = new Date();
                }
                // A previous message without a parsable time is also treated as now, which affects
                // whether the two count as close.
                if (CalendarUtil.isCloseEnough(dateTime1.getTime(), dateTime2.getTime())) {
                    timestamp.setVisibility(View.GONE);
                } else {
                    timestamp.setVisibility(View.VISIBLE);
                }
            } else {
                timestamp.setVisibility(View.VISIBLE);
            }
        }
        // Layouts without an enterprise label pass null here. When a view is given it is made
        // visible with a leading middle dot, for example "·Name".
        if (tvEnterpriseName != null) {
            if (!StringUtils.isBlank(item.getEnterpriseId())) {
                tvEnterpriseName.setVisibility(View.VISIBLE);
                tvEnterpriseName.setText("·" + item.getEnterpriseName());
            } else {
                tvEnterpriseName.setVisibility(View.VISIBLE);
                tvEnterpriseName.setText("·" + item.getEnterpriseName());
            }
        }


        // Only an unreadFlag of exactly "1" shows the marker; null or any other value hides it.
        if ("1".equals(item.getUnreadFlag())) {
            ivReadStatus.setVisibility(View.VISIBLE);
        } else {
            ivReadStatus.setVisibility(View.GONE);
        }
    }



    /**
     * 处理支付通知消息
     */
    private View handleSysPayMessage(NewImChatMessageEntity sysMsg, int position, View convertView, ViewGroup parent) {
        View newView;
        SystemMessagePayItemLayoutBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.system_message_pay_item_layout, parent, false);
            newView = binding.getRoot();
            newView.setTag(binding);
        } else {
            newView = convertView;
            binding = (SystemMessagePayItemLayoutBinding) newView.getTag();
        }
        setCommonData(position, sysMsg, binding.timestamp, binding.tvEnterpriseName, binding.ivReadStatus);

        // The app name line appears only when fromObjectName is non-empty; otherwise it is hidden,
        // so a recycled row does not keep an old name.
        if (!StringUtils.isEmpty(sysMsg.getFromObjectName())) {
            binding.tvYingyongName.setText(sysMsg.getFromObjectName());
            binding.tvYingyongName.setVisibility(View.VISIBLE);
        } else {
            binding.tvYingyongName.setVisibility(View.GONE);
        }
        binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.sys_msg_pay_icon);
        // A fresh list adapter is attached on every bind, so rows from a recycled message never
        // carry over, even when the content below is not JSON.
        SystemMsgContentListAdapter adapter = new SystemMsgContentListAdapter(mContext);
        binding.listviewPayContent.setAdapter(adapter);
        JsonValidator jsonValidator = new JsonValidator();
        String messageContent = sysMsg.getMessageContent();
        // Non-JSON content leaves the list empty and returns without displaying the raw text.
        if (!jsonValidator.isJsonObject(messageContent)) {
            return newView;
        }
        try {
            JSONObject objContent = new JSONObject(messageContent);
            // getString throws when messageColumnList or messageTitle is missing; the outer catch
            // ignores the exception, leaving the row with its header and an empty list.
            String messageColumnList = objContent.getString("messageColumnList");
            binding.tvPayStatusMsgTitle.setText(StringUtils.nullToString(objContent.getString("messageTitle")));
            if (jsonValidator.isJsonObject(messageColumnList)) {
                // An object is read into a LinkedMap so the rows keep the JSON key order. Example:
                // {"amount":"10","state":"paid"} gives the rows amount/10 and then state/paid, and
                // no colon is added to keys here, unlike the array branch.
                LinkedMap resultList = new Gson().fromJson(messageColumnList, LinkedMap.class);
                List<SystemMsgBusinessEntity> conentList = new ArrayList<SystemMsgBusinessEntity>();
                for (Object item : resultList.keySet()) {
                    SystemMsgBusinessEntity entity = new SystemMsgBusinessEntity();
                    // Values are turned into text with +"" so non-string JSON values still render;
                    // Gson reads untyped numbers as doubles, so a bare 10 shows as "10.0".
                    entity.setKey(StringUtils.nullToString(item + ""));
                    entity.setValue(StringUtils.nullToString(resultList.get(item) + ""));
                    conentList.add(entity);
                }
                adapter.clear();
                adapter.addData(conentList);
            } else {
                // Anything that is not a JSON object is tried as an array; plain text fails here,
                // and the exception is only printed.
                try {
                    JSONArray arr = new JSONArray(messageColumnList);
                    List<SystemMsgBusinessEntity> conentList = new ArrayList<SystemMsgBusinessEntity>();
                    int sizes = arr.length();
                    for (int i = 0; i < sizes; i++) {
                        JSONObject targetObj = arr.optJSONObject(i);
                        SystemMsgBusinessEntity entity = new SystemMsgBusinessEntity();
                        // Each element prefers key and falls back to name for its label, followed
                        // by a colon. Example: {"name":"Order","value":"42"} gives "Order:" and
                        // "42".
                        if (!StringUtils.isBlank(targetObj.optString("key"))) {
                            entity.setKey(StringUtils.nullToString(targetObj.optString("key")) + ":");
                        } else {
                            entity.setKey(StringUtils.nullToString(targetObj.optString("name")) + ":");
                        }
                        entity.setValue(StringUtils.nullToString(targetObj.optString("value")));
                        conentList.add(entity);
                    }
                    adapter.clear();
                    adapter.addData(conentList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
        return newView;
    }

    /**
     * Builds the generic system row. Content whose registryMessageType is 0003 becomes a tappable
     * business card with an image. Any other JSON object becomes a title with a key/value list or
     * plain text, and non-JSON content becomes the title alone.
     */
    private View handleSysMessage(final NewImChatMessageEntity sysMsg, int position, View convertView, ViewGroup parent) {
        LogUtils.paintE(true,"handleSysMessage",this);
        View newView;
        SystemMessageItemLayoutBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.system_message_item_layout, parent, false);
            newView = binding.getRoot();
            newView.setTag(binding);
        } else {
            newView = convertView;
            binding = (SystemMessageItemLayoutBinding) newView.getTag();
        }
        binding.tvOpenDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        setCommonData(position, sysMsg, binding.timestamp, binding.tvEnterpriseName, binding.ivReadStatus);
        if (!StringUtils.isEmpty(sysMsg.getFromObjectName())) {
            binding.tvYingyongName.setText("" + sysMsg.getFromObjectName());
            binding.tvYingyongName.setVisibility(View.VISIBLE);
        } else {
            binding.tvYingyongName.setVisibility(View.GONE);
        }
        // For the app keys MBXX01 and MBXX02 a fixed drawable is used; for any other key the
        // sender photo is loaded asynchronously by ImageLoader into the avatar.
        if ("MBXX01".equals(ImApplication.getAppImp().getCurrentAppKey())
                || "MBXX02".equals(ImApplication.getAppImp().getCurrentAppKey())
                ) {
            binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.schoolstudent_icon);
        } else {
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(sysMsg.getFromObjectPhoto()), binding.ivSysAvator, ImApplication.userLogoDisplayImgOption);
        }
        // processStatus may arrive as "2" or "2.0"; either form makes taskChehui and taskChehui1
        // visible through two identical checks, and any other value hides both.
        if ("2".equals(sysMsg.getProcessStatus()) || "2.0".equals(sysMsg.getProcessStatus())) {
            binding.taskChehui.setVisibility(View.VISIBLE);
        } else {
            binding.taskChehui.setVisibility(View.GONE);
        }
        if ("2".equals(sysMsg.getProcessStatus()) || "2.0".equals(sysMsg.getProcessStatus())) {
            binding.taskChehui1.setVisibility(View.VISIBLE);
        } else {
            binding.taskChehui1.setVisibility(View.GONE);
        }
        // nodeApprovalStatus values 0, 1 and 2 choose the pending, refused or agreed label and
        // icon; any other value, including null, hides the status row.
        if ("0".equals(sysMsg.getNodeApprovalStatus())) {
            binding.linearStatus1.setVisibility(View.VISIBLE);
            binding.tvStatus1.setText("待处理");
            binding.ivStatus1.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_do);
        } else if ("1".equals(sysMsg.getNodeApprovalStatus())) {
            binding.linearStatus1.setVisibility(View.VISIBLE);
            binding.tvStatus1.setText("被拒绝");
            binding.ivStatus1.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_refuse);
        } else if ("2".equals(sysMsg.getNodeApprovalStatus())) {
            binding.linearStatus1.setVisibility(View.VISIBLE);
            binding.tvStatus1.setText("同意");
            binding.ivStatus1.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_success);
        } else {
            binding.linearStatus1.setVisibility(View.GONE);
        }

        // The second status row repeats the same mapping from the same field, so both rows always
        // agree.
        if ("0".equals(sysMsg.getNodeApprovalStatus())) {
            binding.linearStatus2.setVisibility(View.VISIBLE);
            binding.tvStatus2.setText("待处理");
            binding.ivStatus2.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_do);
        } else if ("1".equals(sysMsg.getNodeApprovalStatus())) {
            binding.linearStatus2.setVisibility(View.VISIBLE);
            binding.tvStatus2.setText("被拒绝");
            binding.ivStatus2.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_refuse);
        } else if ("2".equals(sysMsg.getNodeApprovalStatus())) {
            binding.linearStatus2.setVisibility(View.VISIBLE);
            binding.tvStatus2.setText("同意");
            binding.ivStatus2.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_success);
        } else {
            binding.linearStatus2.setVisibility(View.GONE);
        }

        binding.tvOpenDetail.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor(binding.ivOpenDetailArrow, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // A new adapter is attached on every bind and its item click listener is cleared, so
        // nothing from a recycled row's previous message survives.
        LoginStatusListAdapter adapter = new LoginStatusListAdapter(mContext);
        binding.listviewContent.setAdapter(adapter);
        adapter.clear();
        binding.listviewContent.setOnItemClickListener(null);
        String messageContent = sysMsg.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        // Non-JSON content is treated as a plain title: the list and the detail link are hidden
        // and the method returns early.
        if (!jsonValidator.isJsonObject(messageContent)) {
            binding.linearListRoot.setVisibility(View.GONE);
            binding.linearDetail.setVisibility(View.GONE);
            binding.tvSysMsgTitle.setText(messageContent);
            return newView;
        }
        // The detail link is shown for any JSON content; the catch below hides it again when
        // parsing fails.
        binding.linearDetail.setVisibility(View.VISIBLE);
        try {
            JSONObject objContent = new JSONObject(messageContent);
            // Registry type 0003 switches to the business card block and hides the system block;
            // every other type uses the system block.
            if ("0003".equals(objContent.optString("registryMessageType"))) {
                adapter.clear();
                // messageBodyJson must itself be a JSON object; if it is not, the constructor
                // throws and the catch shows the raw content as the title.
                JSONObject bodyJson = new JSONObject(objContent.optString("messageBodyJson"));
                binding.linearSys.setVisibility(View.GONE);
                binding.linearBusiness.setVisibility(View.VISIBLE);
                binding.tvOpenHelp.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                ViewUtils.changeImgColor(binding.ivOpenHelp, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                binding.tvBussinessTitle1.setText(bodyJson.optString("content"));
                final SystemMessageItemLayoutBinding systemMessageItemLayoutBinding = binding;
                // The image view is resized only after the bitmap has loaded, because the bitmap's
                // own size is needed to keep its proportions.
                ImageLoader.getInstance().displayImage(bodyJson.optString("mobileImage"), binding.ivHelpHeaderBussinessImg1, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        int imgWidth = loadedImage.getWidth();
                        int imgHeight = loadedImage.getHeight();
                        int ratio = imgWidth / imgHeight;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) systemMessageItemLayoutBinding.ivHelpHeaderBussinessImg1.getLayoutParams();
                        // The width is the screen width minus the DIMEN_50DP offset, and the
                        // height keeps the bitmap's proportions. Example: a 1080 px screen with a
                        // 150 px offset gives a width of 930, and a 600x300 bitmap then gets a
                        // height of 930*300/600 = 465.
                        params.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_50DP);
                        params.height = (params.width * imgHeight) / imgWidth;
                        systemMessageItemLayoutBinding.ivHelpHeaderBussinessImg1.setLayoutParams(params);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                // The click reads h5Url from the captured body. With a URL it opens
                // MyWebViewActivity with the native action bar and token flags set to "1"; without
                // one it shows a toast.
                binding.linearBusiness.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(bodyJson.optString("h5Url"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("url", bodyJson.optString("h5Url"));
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    }
                });
            } else {
                binding.linearSys.setVisibility(View.VISIBLE);
                binding.linearBusiness.setVisibility(View.GONE);
                // getString is used here, so a missing messageColumnList or messageTitle throws
                // JSONException and the catch shows the raw content as the title.
                String messageColumnList = objContent.getString("messageColumnList");
                binding.tvSysMsgTitle.setText(StringUtils.nullToString(objContent.getString("messageTitle")));
                // messageColumnList may be a JSON array, a JSON object or plain text, and each
                // shape renders differently.
                if (jsonValidator.isJsonArr(messageColumnList)) {
                    //需要解析 key value
                    binding.tvSysMsgColumnContent.setVisibility(View.GONE);
                    binding.linearListRoot.setVisibility(View.VISIBLE);
                    JSONArray arr = new JSONArray(messageColumnList);

                    List<Map<String, String>> conentList = new ArrayList<Map<String, String>>();
                    int sizes = arr.length();
                    for (int i = 0; i < sizes; i++) {
                        Map<String, String> contentMap = new LinkedMap();
                        JSONObject targetObj = arr.optJSONObject(i);
                        // Each array element becomes a row labelled by key, or by name when key is
                        // blank, plus a colon. Example: {"key":"","name":"Result","value":"ok"}
                        // gives "Result:" and "ok".
                        if (!StringUtils.isBlank(targetObj.optString("key"))) {
                            contentMap.put("key", StringUtils.nullToString(targetObj.optString("key")) + ":");
                        } else {
                            contentMap.put("key", StringUtils.nullToString(targetObj.optString("name")) + ":");
                        }
                        contentMap.put("value", StringUtils.nullToString(targetObj.optString("value")));
                        conentList.add(contentMap);
                    }
                    adapter.clear();
                    adapter.addData(conentList);
                } else if (jsonValidator.isJsonObject(messageColumnList)) {
                    binding.tvSysMsgColumnContent.setVisibility(View.GONE);
                    binding.linearListRoot.setVisibility(View.VISIBLE);
                    // An object is read into a LinkedMap to keep the key order, and every row gets
                    // a colon after its key. Example: {"Course":"Math","auditStatus":"1"} gives
                    // one row "Course:" / "Math" carrying status "1", while the auditStatus entry
                    // itself is not listed.
                    LinkedMap resultList = new Gson().fromJson(messageColumnList, LinkedMap.class);
                    List<Map<String, String>> conentList = new ArrayList<Map<String, String>>();
                    for (Object item : resultList.keySet()) {
                        Map<String, String> contentMap = new LinkedMap();

                        contentMap.put("key", StringUtils.nullToString(item + "") + ":");
                        contentMap.put("value", StringUtils.nullToString(resultList.get(item) + ""));
                        // When auditStatus is present, its value is copied into every row as
                        // status, not just into its own entry.
                        if (resultList.containsKey("auditStatus")) {
                            contentMap.put("status", StringUtils.nullToString(resultList.get("auditStatus")));
                        }
                        // 状态类字段不作为内容行显示
                        if (!"auditStatus".equals(StringUtils.nullToString(item + ""))
                                && !"enrollType".equals(StringUtils.nullToString(item + ""))
                                && !"messageType".equals(StringUtils.nullToString(item + ""))) {
                            conentList.add(contentMap);
                        }
                    }
                    adapter.clear();
                    adapter.addData(conentList);
                } else {
                    // Plain-text column content replaces the list; a blank value leaves whatever
                    // text the view already holds.
                    adapter.clear();
                    // 处理正常情况
                    binding.tvSysMsgColumnContent.setVisibility(View.VISIBLE);
                    binding.linearListRoot.setVisibility(View.GONE);
                    if (!StringUtils.isBlank(messageColumnList)) {
                        binding.tvSysMsgColumnContent.setText(messageColumnList);
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure hides the list and the detail link and shows the whole raw content
            // as the title.
            adapter.clear();
            binding.linearListRoot.setVisibility(View.GONE);
            binding.linearDetail.setVisibility(View.GONE);
            binding.tvSysMsgTitle.setText(messageContent);
        }
        // The final visibility follows the adapter's row count and overrides the branch settings
        // above; for example, an empty array leaves the list root hidden.
        if (adapter.getCount() > 0) {
            binding.linearListRoot.setVisibility(View.VISIBLE);
        } else {
            binding.linearListRoot.setVisibility(View.GONE);
        }
        return newView;
    }

    /**
     * Builds the applicant's view of a publish request. processStatus 1, 2 or 3 sets a default
     * title, status label and icon, and the JSON content then refines the title with
     * applyMenuName. Tapping the chat area opens the post audit session through queryPostSession.
     */
    private View handlePostClientMessage(final NewImChatMessageEntity sysMsg, int position, View convertView, ViewGroup parent) {
        View newView;
        RowReceivedApplyPostClientItemLayoutBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.row_received_apply_post_client_item_layout, parent, false);
            newView = binding.getRoot();
            newView.setTag(binding);
        } else {
            newView = convertView;
            binding = (RowReceivedApplyPostClientItemLayoutBinding) newView.getTag();
        }
        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        setCommonData(position, sysMsg, binding.timestamp, null, binding.ivReadStatus);
        // Any other processStatus value leaves the title, label and icon untouched here.
        if ("1".equals(sysMsg.getProcessStatus())) {
            binding.tvSysMsgTitle.setText("申请已提交，请等待审核");
            binding.tvStatus.setText("待审核");
            binding.ivStatus.setImageResource(com.cytalin.instantmessage.library.R.drawable.post_status_daiban);
        } else if ("2".equals(sysMsg.getProcessStatus())) {
            binding.tvSysMsgTitle.setText("申请已提交，审核已通过");
            binding.tvStatus.setText("审核通过");
            binding.ivStatus.setImageResource(com.cytalin.instantmessage.library.R.drawable.post_status_success);
        } else if ("3".equals(sysMsg.getProcessStatus())) {
            binding.tvSysMsgTitle.setText("申请已提交，审核拒绝");
            binding.tvStatus.setText("审核拒绝");
            binding.ivStatus.setImageResource(com.cytalin.instantmessage.library.R.drawable.post_status_refuse);
        }
        LoginStatusListAdapter adapter = new LoginStatusListAdapter(mContext);
        binding.listviewContent.setAdapter(adapter);
        adapter.clear();
        binding.listviewContent.setOnItemClickListener(null);

        String messageContent = sysMsg.getMessageContent();
        JsonValidator validator = new JsonValidator();
        // Non-JSON content hides the list and shows the raw text as the title; in this case no
        // chat click listener is set.
        if (!validator.isJsonObject(messageContent)) {
            adapter.clear();
            binding.listviewContent.setVisibility(View.GONE);
            binding.tvSysMsgTitle.setText(messageContent);
            return newView;
        } else {
            try {
                JSONObject objContent = new JSONObject(messageContent);
                //指定字段
                String messageContentJson = objContent.optString("messageContentJson");
                // businessTitle fills the content line; the else branch below replaces it with
                // messageContentJson when that value is non-blank plain text.
                binding.tvSysMsgColumnContent.setText(StringUtils.nullToString(objContent.optString("businessTitle")));
                // The default title set above is replaced here with applyMenuName prepended, for
                // the same three status values.
                if ("1".equals(sysMsg.getProcessStatus())) {
                    binding.tvSysMsgTitle.setText(objContent.optString("applyMenuName") + "发布申请已提交，请等待审核");
                } else if ("2".equals(sysMsg.getProcessStatus())) {
                    binding.tvSysMsgTitle.setText(objContent.optString("applyMenuName") + "已审核完成");
                } else if ("3".equals(sysMsg.getProcessStatus())) {
                    binding.tvSysMsgTitle.setText(objContent.optString("applyMenuName") + "发布未通过审核");
                }
                // messageContentJson arrays become list rows with the same key-or-name labelling
                // as the generic system row.
                if (validator.isJsonArr(messageContentJson)) {
                    binding.listviewContent.setVisibility(View.VISIBLE);
                    JSONArray arr = new JSONArray(messageContentJson);
                    List<Map<String, String>> conentList = new ArrayList<Map<String, String>>();
                    int sizes = arr.length();
                    for (int i = 0; i < sizes; i++) {
                        Map<String, String> contentMap = new LinkedMap();
                        JSONObject targetObj = arr.optJSONObject(i);
                        if (!StringUtils.isBlank(targetObj.optString("key"))) {
                            contentMap.put("key", StringUtils.nullToString(targetObj.optString("key")) + ":");
                        } else {
                            contentMap.put("key", StringUtils.nullToString(targetObj.optString("name")) + ":");
                        }
                        contentMap.put("value", StringUtils.nullToString(targetObj.optString("value")));
                        conentList.add(contentMap);

                    }
                    adapter.clear();
                    adapter.addData(conentList);
                } else {
                    adapter.clear();
                    // 处理正常情况
                    binding.tvSysMsgColumnContent.setVisibility(View.VISIBLE);
                    binding.listviewContent.setVisibility(View.GONE);
                    if (!StringUtils.isBlank(messageContentJson)) {
                        binding.tvSysMsgColumnContent.setText(messageContentJson);
                    }
                }
                // The listener captures sysMsg, so the whole message content is sent as
                // businessArgs when the area is tapped.
                binding.linearPostChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queryPostSession(sysMsg);
                    }
                });
            } catch (JSONException e) {
                adapter.clear();
                binding.listviewContent.setVisibility(View.GONE);
                binding.tvSysMsgTitle.setText(messageContent);
            }
        }
        return newView;
    }

    /**
     * Builds the reviewer's view of an enterprise's publish request. Statuses 2 and 3 share one
     * label and icon, and status 4 hides the icon. Unlike the applicant row, it sets no chat click
     * action.
     */
    private View handlePostAdminMessage(NewImChatMessageEntity sysMsg, int position, View convertView, ViewGroup parent) {
        View newView;
        RowReceivedApplyPostAdminItemLayoutBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.row_received_apply_post_admin_item_layout, parent, false);
            newView = binding.getRoot();
            newView.setTag(binding);
        } else {
            newView = convertView;
            binding = (RowReceivedApplyPostAdminItemLayoutBinding) newView.getTag();
        }
        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        setCommonData(position, sysMsg, binding.timestamp, null, binding.ivReadStatus);
        if ("1".equals(sysMsg.getProcessStatus())) {
            binding.tvStatus.setText("待审核");
            binding.ivStatus.setImageResource(com.cytalin.instantmessage.library.R.drawable.post_status_daiban);
        } else if ("2".equals(sysMsg.getProcessStatus())) {
            binding.tvStatus.setText("已审核");
            binding.ivStatus.setImageResource(com.cytalin.instantmessage.library.R.drawable.post_status_success);
        } else if ("3".equals(sysMsg.getProcessStatus())) {
            binding.tvStatus.setText("已审核");
            binding.ivStatus.setImageResource(com.cytalin.instantmessage.library.R.drawable.post_status_success);
        } else if ("4".equals(sysMsg.getProcessStatus())) {
            binding.tvStatus.setText("自动审核");
            binding.ivStatus.setVisibility(View.GONE);
        }
        LoginStatusListAdapter adapter = new LoginStatusListAdapter(mContext);
        binding.listviewContent.setAdapter(adapter);
        adapter.clear();
        binding.listviewContent.setOnItemClickListener(null);

        String messageContent = sysMsg.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (!validator.isJsonObject(messageContent)) {
            adapter.clear();
            binding.listviewContent.setVisibility(View.GONE);
            binding.tvSysMsgTitle.setText(messageContent);
            return newView;
        } else {
            try {
                JSONObject objContent = new JSONObject(messageContent);
                //指定字段
                String messageContentJson = objContent.optString("messageContentJson");
                // The title comes from applyEnterpriseName whatever the processStatus is; the
                // status only drives the label and icon.
                binding.tvSysMsgTitle.setText(objContent.optString("applyEnterpriseName") + "申请发布文章");
                binding.tvSysMsgColumnContent.setText(StringUtils.nullToString(objContent.optString("businessTitle")));
                // Rows are parsed as in handlePostClientMessage, and non-array content text
                // replaces businessTitle when it is non-blank.
                if (validator.isJsonArr(messageContentJson)) {
                    binding.listviewContent.setVisibility(View.VISIBLE);
                    JSONArray arr = new JSONArray(messageContentJson);
                    List<Map<String, String>> conentList = new ArrayList<Map<String, String>>();
                    int sizes = arr.length();
                    for (int i = 0; i < sizes; i++) {
                        Map<String, String> contentMap = new LinkedMap();
                        JSONObject targetObj = arr.optJSONObject(i);
                        if (!StringUtils.isBlank(targetObj.optString("key"))) {
                            contentMap.put("key", StringUtils.nullToString(targetObj.optString("key")) + ":");
                        } else {
                            contentMap.put("key", StringUtils.nullToString(targetObj.optString("name")) + ":");
                        }
                        contentMap.put("value", StringUtils.nullToString(targetObj.optString("value")));
                        conentList.add(contentMap);

                    }
                    adapter.clear();
                    adapter.addData(conentList);
                } else {
                    adapter.clear();
                    // 处理正常情况
                    binding.tvSysMsgColumnContent.setVisibility(View.VISIBLE);
                    binding.listviewContent.setVisibility(View.GONE);
                    if (!StringUtils.isBlank(messageContentJson)) {
                        binding.tvSysMsgColumnContent.setText(messageContentJson);
                    }
                }
            } catch (JSONException e) {
                adapter.clear();
                binding.listviewContent.setVisibility(View.GONE);
                binding.tvSysMsgTitle.setText(messageContent);
            }
        }
        return newView;
    }

    /**
     * Opens the post audit chat. It resolves the business URL of the message's enterprise and
     * sends the whole message content as businessArgs. On a usable response it stores the returned
     * session locally and starts ChatActivity with businessType post.
     */
    private void queryPostSession(NewImChatMessageEntity sysMsg) {
        final NewImChatMessageEntity messageEntity = sysMsg;
        UserInfoUtils.getEnterpriseBusinessUrl(messageEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                final String businessUrl = StringUtils.nullToString(obj);
                if (!StringUtils.isBlank(businessUrl)) {
                    Map<String, String> headers = ImApplication.getAppImp().getHeader();
                    Map<String, String> params = new LinkedMap();
                    params.put("businessArgs", messageEntity.getMessageContent());
                    // This request takes its parameters as a JSONObject built from the map, while
                    // the audit lookups pass the map itself.
                    JSONObject jsonObject = new JSONObject(params);
                    RegisterRequestApi.queryPostAuditSession(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return businessUrl;
                        }
                    }, headers, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> className) {
                            if (className != null) {
                                if (className.isVaild()) {
                                    Map<String, String> data = className.getData();
                                    if (data != null && !data.isEmpty()) {
                                        Gson gson = new Gson();
                                        // The Gson round trip copies the response's string entries
                                        // into NewImRecord by field name; nothing opens if that
                                        // yields null.
                                        NewImRecord newImRecord = gson.fromJson(gson.toJson(data), NewImRecord.class);
                                        if (newImRecord != null) {
                                            newImRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            newImRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                            newImRecord.setKeyId(newImRecord.getUserSessionId());
                                            NewLocalRecordService localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class);
                                            localRecordService.insert(newImRecord);
                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                                            // These extras must be written before startActivity;
                                            // businessType is post here, while the audit lookups
                                            // write audit.
                                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", newImRecord.getUserSessionId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", newImRecord.getBusinessArgs());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "post");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", newImRecord.getEnterpriseId());
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        ToastUtil.showToast(mContext, "跳转聊天失败");
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, "跳转聊天失败");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "跳转聊天失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, "跳转聊天失败");
                }
            }
        });
    }

    /**
     * Runs from the arrow on each apply column row. It asks the enterprise's business server for
     * the audit session of applyId, and on success stores the session and opens ChatActivity as an
     * audit chat.
     */
    private void querySession(String enterpriseId, String applyId) {
        UserInfoUtils.getEnterpriseBusinessUrl(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                final String businessUrl = StringUtils.nullToString(obj);
                if (!StringUtils.isBlank(businessUrl)) {
                    Map<String, String> headers = ImApplication.getAppImp().getHeader();
                    Map<String, String> params = new LinkedMap();
                    // Only applyId is sent; the enterprise id only selects which business URL
                    // serves the request.
                    params.put("applyId", applyId);
                    RegisterRequestApi.queryAuditSession(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return businessUrl;
                        }
                    }, headers, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> className) {
                            if (className != null) {
                                if (className.isVaild()) {
                                    Map<String, String> data = className.getData();
                                    if (data != null && !data.isEmpty()) {
                                        Gson gson = new Gson();
                                        NewImRecord newImRecord = gson.fromJson(gson.toJson(data), NewImRecord.class);
                                        if (newImRecord != null) {
                                            newImRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            newImRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                            newImRecord.setKeyId(newImRecord.getUserSessionId());
                                            NewLocalRecordService localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class);
                                            localRecordService.insert(newImRecord);
                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", newImRecord.getUserSessionId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", newImRecord.getBusinessArgs());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "audit");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", newImRecord.getEnterpriseId());
                                            // Also sets apply_user_type to admin under the
                                            // JoinEnterpriseApplyInfoActivity key; this extra is
                                            // the only difference from querySession1.
                                            ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "admin");
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        ToastUtil.showToast(mContext, "跳转聊天失败");
                                    }
                                } else {
                                    ToastUtil.showToast(mContext, "跳转聊天失败");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "跳转聊天失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, "跳转聊天失败");
                }
            }
        });
    }

    /**
     * Must stay one greater than the largest value getItemViewType returns, which is 5; adding a
     * row type means raising this count.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Holds one field per row binding type; the handlers store each binding directly as the row
     * view's tag rather than through this holder.
     */
    private static class SystemMsgHolder {

        SystemMessageItemLayoutBinding systemMessageItemLayoutBinding;
        RowReceivedApplyAdminItemLayoutBinding rowReceivedApplyAdminItemLayoutBinding;
        RowReceivedApplyClientItemLayoutBinding rowReceivedApplyClientItemLayoutBinding;
        RowReceivedApplyPostAdminItemLayoutBinding rowReceivedApplyPostAdminItemLayoutBinding;
        RowReceivedApplyPostClientItemLayoutBinding rowReceivedApplyPostClientItemLayoutBinding;
        RowReceivedFriendApplyItemLayoutBinding rowReceivedFriendApplyItemLayoutBinding;
        SystemMessagePayItemLayoutBinding systemMessagePayItemLayoutBinding;
    }
}
