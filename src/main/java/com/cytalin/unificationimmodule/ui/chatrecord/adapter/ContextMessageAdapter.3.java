package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyClientItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SysMsgContentItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat-record adapter for system messages about applying to join a unit; the session record is
 * read only when a "0003" row is tapped.
 */
public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private NewImRecord record;
    /**
     * 申请消息 （接收的申请消息）
     */
    private View handleApplyClientMessageReceived(final NewImChatMessageEntity message, int position, View convertView,
                                              ViewGroup parent) {
        // Builds or recycles the row for a received apply message. The convertView tag must hold a
        // RowReceivedApplyClientItemLayoutBinding, or the cast in the else branch fails.
        View v = null;
        RowReceivedApplyClientItemLayoutBinding holder;
        if (convertView == null) {
            holder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_apply_client_item_layout, parent, false);
            v = holder.getRoot();
            v.setTag(holder);
        } else {
            holder = (RowReceivedApplyClientItemLayoutBinding) convertView.getTag();
            v = convertView;
        }

        // Only the timestamp is bound by the shared helper; the other common views are passed as
        // null.
        setCommonData(message, null, null, null, holder.timestamp, null, position);
        // Recycled rows keep the dynamic items of their last message, so they are cleared before
        // new ones are added below.
        holder.linearSysContent.removeAllViews();
        // These reset the avatar background, the detail link visibility and the theme tint on
        // every bind. A recycled row otherwise keeps the state set by the branch of its previous
        // message.
        holder.ivSysAvator.setBackgroundColor(ColorUtil.convertToColorInt("ffffff"));
        holder.linearApplyDetail.setVisibility(View.GONE);
        holder.tvOpenApplyDetail.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor(holder.ivOpenApplyDetail, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // 数据绑定
        holder.setMessage(message);


        // 动态数据绑定
        final List<Map<String, Object>> dynamicDataList = new ArrayList<>();
        // Content that is not a JSON object, or that throws while parsing, is shown as raw text in
        // tvSysMsgColumnContent.
        String content = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(content)) {
            try {
                JSONObject messageContentJson = new JSONObject(content);
                holder.tvSysMsgTitle.setText(messageContentJson.optString("messageTitle"));
                String messageColumnContent = messageContentJson.optString("messageBodyJson");
                // A messageBodyJson that is not an object leaves the title set but adds no dynamic
                // rows and no detail link.
                if (jsonValidator.isJsonObject(messageColumnContent)) {
                    final JSONObject messageBodyJson = new JSONObject(messageColumnContent);
                    //进入单位（申请成功）
                    if ("0002".equals(messageContentJson.optString("registryMessageType"))) {
                        // Type "0002" means the apply succeeded. The detail link opens the unit
                        // itself, keyed by the message's enterpriseId.
                        holder.linearApplyDetail.setVisibility(View.VISIBLE);
                        holder.ivSysAvator.setImageResource(R.drawable.company_shenhe__status_success);
                        JSONArray columnList = messageBodyJson.optJSONArray("columnList");
                        // optJSONArray returns null when "columnList" is absent. length() then
                        // throws, the catch shows the raw content, and the rows added so far are
                        // still rendered.
                        for (int i = 0, length = columnList.length(); i < length; i++) {
                            JSONObject json = columnList.optJSONObject(i);
                            // A LinkedMap keeps the insertion order of key, value, enterpriseId,
                            // applyId and componentName for the item binding.
                            Map<String, Object> map = new LinkedMap();
                            // The colon is appended here, so a column {"name":"Unit","value":"X"}
                            // displays as "Unit:" / "X".
                            map.put("key", json.optString("name") + ":");
                            map.put("value", json.optString("value"));
                            map.put("enterpriseId", message.getEnterpriseId());
                            map.put("applyId", messageBodyJson.optString("applyId"));
                            // Only the "contactAdmin" component is mapped to the
                            // "icon_communication" marker; any other componentName is dropped.
                            if(!StringUtils.isBlank(json.optString("componentName")) && "contactAdmin".equals(json.optString("componentName"))){
                                map.put("componentName","icon_communication");
                            }
                            dynamicDataList.add(map);

                        }
                        holder.tvOpenApplyDetail.setText("进入单位");
                        holder.linearApplyDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserInfoUtils.openEnterprise(mContext, message.getEnterpriseId());
                            }
                        });


                    }//查看审核进度
                    else if ("0003".equals(messageContentJson.optString("registryMessageType"))) {
                        // Type "0003" means the apply is in review. Its click listener is set on
                        // the whole root rather than on linearApplyDetail.
                        holder.tvOpenApplyDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
                        JSONArray columnList = messageBodyJson.optJSONArray("columnList");
                        for (int i = 0, length = columnList.length(); i < length; i++) {
                            JSONObject json = columnList.optJSONObject(i);
                            Map<String, Object> map = new LinkedMap();
                            map.put("key", json.optString("name") + ":");
                            map.put("value", json.optString("value"));
                            map.put("enterpriseId", message.getEnterpriseId());
                            map.put("applyId", messageBodyJson.optString("applyId"));
                            if(!StringUtils.isBlank(json.optString("componentName")) && "contactAdmin".equals(json.optString("componentName"))){
                                map.put("componentName","icon_communication");
                            }
                            dynamicDataList.add(map);

                        }
                        // processStatus "1" and "3" share the in-progress icon and "2" shows
                        // success. "4" also sets a blue background, which overrides the white
                        // reset done above. Any other value keeps the icon the recycled row
                        // already had.
                        if("1".equals(message.getProcessStatus())){
                            holder.ivSysAvator.setImageResource(R.drawable.company_shenhe__status_do);
                        }else if("2".equals(message.getProcessStatus())){
                            holder.ivSysAvator.setImageResource(R.drawable.company_shenhe__status_success);
                        }else if("3".equals(message.getProcessStatus())){
                            holder.ivSysAvator.setImageResource(R.drawable.company_shenhe__status_do);
                        }else if("4".equals(message.getProcessStatus())){
                            holder.ivSysAvator.setBackgroundColor(ColorUtil.convertToColorInt("007aff"));
                            holder.ivSysAvator.setImageResource(R.drawable.icon_community_line);
                        }
                        holder.linearApplyDetail.setVisibility(View.VISIBLE);
                        // This listener stays on the recycled root for later messages of other
                        // types, because no branch clears it.
                        holder.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext,"JoinEnterpriseApplyInfoActivity");
                                intent.putExtra("applyId", messageBodyJson.optString("applyId"));
                                // The extra is keyed by the target activity's name. Session type
                                // "23" marks the viewer as the applicant ("personal"); any other
                                // type marks them as "admin". The extra is stored before
                                // startActivity so it is ready when the activity starts.
                                ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity","apply_user_type", "23".equals(record.getSessionType())?"personal":"admin");
                                mContext.startActivity(intent);
                            }
                        });

                    }//拒绝
                    else if ("0005".equals(messageContentJson.optString("registryMessageType"))) {
                        // Type "0005" means the apply was refused. It shows the columns only and
                        // leaves the detail link hidden.
                        holder.ivSysAvator.setImageResource(R.drawable.company_shenhe__status_refuse);
                        JSONArray columnList = messageBodyJson.optJSONArray("columnList");
                        for (int i = 0, length = columnList.length(); i < length; i++) {
                            JSONObject json = columnList.optJSONObject(i);
                            Map<String, Object> map = new LinkedMap();
                            map.put("key", json.optString("name") + ":");
                            map.put("value", json.optString("value"));
                            map.put("enterpriseId", message.getEnterpriseId());
                            map.put("applyId", messageBodyJson.optString("applyId"));
                            if(!StringUtils.isBlank(json.optString("componentName")) && "contactAdmin".equals(json.optString("componentName"))){
                                map.put("componentName","icon_communication");
                            }
                            dynamicDataList.add(map);

                        }

                    }

                }
            } catch (Exception e) {
                holder.tvSysMsgColumnContent.setText(content);
            }
        } else {
            holder.tvSysMsgColumnContent.setText(content);
        }

        // Each item is inflated without a parent, so layout params come from addView on
        // linearSysContent.
        if (dynamicDataList.size() > 0) {
            holder.linearSysContent.setVisibility(View.VISIBLE);
            for (int index = 0, len = dynamicDataList.size(); index < len; index++) {
                final Map<String, Object> itemMap = dynamicDataList.get(index);
                SysMsgContentItemLayoutBinding itemHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.sys_msg_content_item_layout,
                        null, false);

                itemHolder.setDynamicData(itemMap);
                ViewUtils.changeImgColor(itemHolder.ivRight, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                holder.linearSysContent.addView(itemHolder.getRoot());

                // 进入审核会话
                itemHolder.ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        querySession((String)itemMap.get("enterpriseId"), (String)itemMap.get("applyId"));
                    }
                });
            }
        } else {
            holder.linearSysContent.setVisibility(View.GONE);
        }


        return v;
    }

    /**
     * Resolves the unit's business server, asks it for the audit session of applyId, stores that
     * session locally and opens the chat. A blank server, a null or invalid response, or empty
     * data each end in the same failure toast.
     */
    private void querySession(final String ent_id, final String applyId){
        UserInfoUtils.getEnterpriseBusinessUrl(ent_id, new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object result) {
                // nullToString handles a null result, which then counts as blank.
                final String server = StringUtils.nullToString(result);
                if(!StringUtils.isBlank(server)){
                    //构造请求header头部信息
                    final Map<String, String> header = ImApplication.getAppImp().getHeader();
                    final Map<String,String> params = new LinkedMap();
                    params.put("applyId", applyId);
                    // The request goes to the unit-specific server rather than the default config,
                    // so it is wrapped in a ConfigServer that returns that URL.
                    RegisterRequestApi.queryAuditSession(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return server;
                        }
                    }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                            if(response != null){
                                if(response.isVaild()){
                                    Map<String, String> map = response.getData();
                                    if(map != null && !map.isEmpty()) {
                                        Gson gson = new Gson();
                                        // The map goes through a Gson round trip to become a
                                        // NewImRecord. Keys that match no field are dropped.
                                        NewImRecord newImRecord = gson.fromJson(gson.toJson(map), NewImRecord.class);
                                        if(newImRecord != null){
                                            // The login user and identity are attached so the
                                            // stored record belongs to the current account. keyId
                                            // is set from userSessionId before insert.
                                            newImRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            newImRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                            newImRecord.setKeyId(newImRecord.getUserSessionId());
                                            // 插入数据
                                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(newImRecord);

                                            Intent intent = StartActivityTools.getActivityIntent(mContext,"ChatActivity");
                                            // The chat arguments are stored before startActivity
                                            // so they are in place when the chat starts. The
                                            // "personal" apply_user_type is also set for
                                            // JoinEnterpriseApplyInfoActivity opened from this
                                            // chat.
                                            ExtraDataUtil.getInstance().put("ChatActivity","userSessionId", newImRecord.getUserSessionId());
                                            ExtraDataUtil.getInstance().put("ChatActivity","businessArgs", newImRecord.getBusinessArgs());
                                            ExtraDataUtil.getInstance().put("ChatActivity","businessType", "audit");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", newImRecord.getEnterpriseId());
                                            ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                                            mContext.startActivity(intent);
                                        }

                                    }else{
                                        ToastUtil.showToast(mContext, "跳转聊天失败");
                                    }
                                }else{
                                    ToastUtil.showToast(mContext, "跳转聊天失败");
                                }
                            }else{
                                ToastUtil.showToast(mContext, "跳转聊天失败");
                            }
                        }
                    });
                }else{
                    ToastUtil.showToast(mContext, "跳转聊天失败");
                }
            }
        });
    }


    /**
     * Measures the view with UNSPECIFIED specs in both directions, so the result is its natural
     * content height, not limited by the parent.
     */
    private int getViewHeight(View convertView) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        convertView.measure(width, height);
        return convertView.getMeasuredHeight();
    }

}
