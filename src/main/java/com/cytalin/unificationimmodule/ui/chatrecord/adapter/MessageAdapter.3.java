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
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyClientItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedCustomBinding;
import com.cytalin.unificationimmodule.databinding.SysMsgContentItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private NewImRecord record;

    /**
     * Binds a received application/audit row. When messageContent is a JSON object, the
     * registryMessageType inside it picks the status icon, the click target and the content rows.
     * Any other text, or a parse failure, is shown raw in tvSysMsgColumnContent.
     */
    private View handleApplyClientMessageReceived(final NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowReceivedApplyClientItemLayoutBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_apply_client_item_layout, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedApplyClientItemLayoutBinding) convertView.getTag();
        }
        setCommonData(message, null, null, null, binding.timestamp, null, position);
        // Recycled rows keep the child rows added for the previous message, so they are cleared
        // before anything else happens. Without this, rows would pile up on every rebind.
        binding.linearSysContent.removeAllViews();

        // Avatar background, detail bar visibility and theme tint are reset on every bind, because
        // a recycled view may still carry the blue background or visible detail bar set for
        // another type.
        binding.ivSysAvator.setBackgroundColor(ColorUtil.convertToColorInt("ffffff"));
        binding.linearApplyDetail.setVisibility(View.GONE);
        binding.tvOpenApplyDetail.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor(binding.ivOpenApplyDetail, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        binding.setMessage(message);

        final List<Map<String, String>> drawContentList = new ArrayList<>();

        final String messageContentTemp = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContentTemp)) {
            try {
                JSONObject object = new JSONObject(messageContentTemp);
                binding.tvSysMsgTitle.setText(object.optString("messageTitle"));

                String messageBodyJsonStr = object.optString("messageBodyJson");
                if (!jsonValidator.isJsonObject(messageBodyJsonStr)) {
                    // no content rows to show
                    binding.linearSysContent.setVisibility(View.GONE);
                    // The early return leaves tvSysMsgTitle set and skips the list drawing below.
                    // It also skips resetting the root click listener, so a recycled row can keep
                    // the listener of the message it showed before.
                    return convertView;
                }

                JSONObject messageBodyJson = new JSONObject(messageBodyJsonStr);
                if ("0002".equals(object.optString("registryMessageType"))) {
                    binding.linearApplyDetail.setVisibility(View.VISIBLE);
                    binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_success);
                    JSONArray columnList = messageBodyJson.optJSONArray("columnList");
                    // If columnList is missing, optJSONArray returns null and length() throws. The
                    // catch then shows the whole raw content as text, and rows added so far are
                    // still drawn.
                    for (int i = 0, length = columnList.length(); i < length; i++) {
                        JSONObject contentJson = columnList.optJSONObject(i);
                        // Each row carries enterpriseId and applyId alongside its label and value,
                        // so the right-hand icon click can open the audit session without the
                        // outer message.
                        Map<String, String> contentMap = new LinkedMap();
                        contentMap.put("key", contentJson.optString("name") + ":");
                        contentMap.put("value", contentJson.optString("value"));
                        contentMap.put("enterpriseId", message.getEnterpriseId());
                        contentMap.put("applyId", messageBodyJson.optString("applyId"));
                        if (!StringUtils.isBlank(contentJson.optString("componentName"))) {
                            // Only componentName "contactAdmin" adds an icon key. Other non-blank
                            // names produce no componentName entry.
                            if ("contactAdmin".equals(contentJson.optString("componentName"))) {
                                contentMap.put("componentName", "icon_communication");
                            }
                        }
                        drawContentList.add(contentMap);

                    }
                    binding.tvOpenApplyDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.openEnterpriseHomeTip"));
                    binding.linearApplyDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInfoUtils.openEnterprise(mContext, message.getEnterpriseId());
                        }
                    });
                    // The detail bar handles the click here, so the listener a recycled row may
                    // still hold for type 0003 is removed.
                    binding.getRoot().setOnClickListener(null);
                } else if ("0003".equals(object.optString("registryMessageType"))) {
                    binding.tvOpenApplyDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
                    JSONArray columnList = messageBodyJson.optJSONArray("columnList");
                    for (int i = 0, length = columnList.length(); i < length; i++) {
                        JSONObject contentJson = columnList.optJSONObject(i);
                        Map<String, String> contentMap = new LinkedMap();
                        contentMap.put("key", contentJson.optString("name") + ":");
                        contentMap.put("value", contentJson.optString("value"));
                        contentMap.put("enterpriseId", message.getEnterpriseId());
                        contentMap.put("applyId", messageBodyJson.optString("applyId"));
                        if (!StringUtils.isBlank(contentJson.optString("componentName"))) {
                            if ("contactAdmin".equals(contentJson.optString("componentName"))) {
                                contentMap.put("componentName", "icon_communication");
                            }
                        }
                        drawContentList.add(contentMap);

                    }
                    // new BigDecimal throws on a null or non-numeric processStatus, which falls
                    // into the catch. intValue() truncates, so "2.0" and "2.9" both select status
                    // 2.
                    BigDecimal processStatus = new BigDecimal(message.getProcessStatus());
                    if ("1".equals(processStatus.intValue() + "")) {
                        binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_do);
                    } else if ("2".equals(processStatus.intValue() + "")) {
                        binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_success);
                    } else if ("3".equals(processStatus.intValue() + "")) {
                        binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_do);
                    } else if ("4".equals(processStatus.intValue() + "")) {
                        // Only status 4 sets a blue background. The white reset at the top undoes
                        // it when the view is reused for another message.
                        binding.ivSysAvator.setBackgroundColor(ColorUtil.convertToColorInt("007aff"));
                        binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.icon_community_line);
                    }
                    binding.linearApplyDetail.setVisibility(View.VISIBLE);
                    binding.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // messageBodyJson is final in effect, so the listener reads applyId at
                            // click time from the JSONObject captured at bind time.
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("applyId", messageBodyJson.optString("applyId"));
                            // Reads the record field at click time. Session type "23" opens the
                            // apply info as the applicant ("personal"); any other type opens it as
                            // "admin". A null record throws here.
                            ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "23".equals(record.getSessionType()) ? "personal" : "admin");
                            mContext.startActivity(intent);
                        }
                    });
                } else if ("0005".equals(object.optString("registryMessageType"))) {
                    // Type 0005 leaves linearApplyDetail hidden and does not touch the root click
                    // listener. A recycled view can keep one left over from type 0003.
                    binding.ivSysAvator.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_shenhe__status_refuse);
                    JSONArray columnList = messageBodyJson.optJSONArray("columnList");
                    for (int i = 0, length = columnList.length(); i < length; i++) {
                        JSONObject contentJson = columnList.optJSONObject(i);
                        Map<String, String> contentMap = new LinkedMap();
                        contentMap.put("key", contentJson.optString("name") + ":");
                        contentMap.put("value", contentJson.optString("value"));
                        contentMap.put("enterpriseId", message.getEnterpriseId());
                        contentMap.put("applyId", messageBodyJson.optString("applyId"));
                        if (!StringUtils.isBlank(contentJson.optString("componentName"))) {
                            if ("contactAdmin".equals(contentJson.optString("componentName"))) {
                                contentMap.put("componentName", "icon_communication");
                            }
                        }
                        drawContentList.add(contentMap);
                    }
                }

            } catch (Exception e) {
                // Any failure in parsing or binding ends up here. Rows gathered before the
                // exception are still drawn below.
                binding.tvSysMsgColumnContent.setText(messageContentTemp);
            }
        } else {
            binding.tvSysMsgColumnContent.setText(messageContentTemp);
        }

        // Each child is inflated with no parent, so layout params from the item layout's root are
        // not applied when it is added to linearSysContent.
        if (drawContentList.size() > 0) {
            binding.linearSysContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < drawContentList.size(); i++) {
                final Map<String, String> itemMap = drawContentList.get(i);
                SysMsgContentItemLayoutBinding itemBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.sys_msg_content_item_layout, null, false);
                itemBinding.setDynamicData(itemMap);
                ViewUtils.changeImgColor(itemBinding.ivRight, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                binding.linearSysContent.addView(itemBinding.getRoot());
                itemBinding.ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        querySession(itemMap.get("enterpriseId"), itemMap.get("applyId"));
                    }
                });
            }
        } else {
            binding.linearSysContent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 自定义快速问答
     */
    private View handleCustomQuickMessageReceived(final NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowReceivedCustomBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_custom, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedCustomBinding) convertView.getTag();
        }
        binding.tvCustomQuestionLabel.setText(UserInfoUtils.getStringWithLang("chatDetail.customQuestionListWelcomeDesc"));
        binding.tvCustomWelcomTip.setText(UserInfoUtils.getStringWithLang("chatDetail.customQuestionListWelcomeTip"));
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, null, position);

        // Strips company-type suffixes from the enterprise name. Longer suffixes come before "公司"
        // in the list, so whether the whole suffix is removed depends on how replaceByStr applies
        // them in order.
        String enterpriseName = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
        binding.tvMessageCurrentCompany.setText("·" + enterpriseName);
        binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);

        QuickListAdapter quickListAdapter = new QuickListAdapter(mContext);
        quickListAdapter.setRecord(record);
        binding.listQuick.setAdapter(quickListAdapter);
        // The adapter was just created, so clear() only matters if the constructor fills in data.
        quickListAdapter.clear();
        quickListAdapter.addData(message.getQuickList());
        return convertView;
    }

    /**
     * Looks up the enterprise's business server, asks it for the audit session tied to applyId,
     * stores that session locally and opens ChatActivity on it. A blank URL, a null or invalid
     * response, or empty data each shows the same failure toast.
     */
    private void querySession(final String enterpriseId, final String applyId) {
        UserInfoUtils.getEnterpriseBusinessUrl(enterpriseId, new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                final String businessUrl = StringUtils.nullToString(object);
                if (!StringUtils.isBlank(businessUrl)) {
                    Map<String, String> headerParamater = ImApplication.getAppImp().getHeader();
                    Map<String, String> mapParamater = new LinkedMap();
                    mapParamater.put("applyId", applyId);
                    RegisterRequestApi.queryAuditSession(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return businessUrl;
                        }
                    }, headerParamater, mapParamater, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                            if (response != null) {
                                if (response.isVaild()) {
                                    Map<String, String> data = response.getData();
                                    if (data != null && !data.isEmpty()) {
                                        // Converts the string map to a NewImRecord through a JSON
                                        // round trip, so only keys matching the record's fields
                                        // are filled.
                                        NewImRecord userSession = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                                        if (userSession != null) {
                                            userSession.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            userSession.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                            // The local store keys the record by userSessionId, so
                                            // a second query for the same session goes to the same
                                            // key.
                                            userSession.setKeyId(userSession.getUserSessionId());
                                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(userSession);

                                            Intent intent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                                            // Extras are put into ExtraDataUtil under the target
                                            // activity's name, not into the Intent. They must be
                                            // set before startActivity.
                                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", userSession.getUserSessionId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", userSession.getBusinessArgs());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "audit");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", userSession.getEnterpriseId());
                                            // Marks the audit chat as the applicant's side for
                                            // JoinEnterpriseApplyInfoActivity. This differs from
                                            // the session-type rule used for the row click.
                                            ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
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
     * Measures with UNSPECIFIED in both directions, which gives the view's natural size, not the
     * size it would have under its parent's limits. Calling measure here overwrites the view's
     * current measured size.
     */
    private int getViewHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }


    private int getViewWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

}
