package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedMessageBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.BusinessInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.MemorandumInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.TargetInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.TaskInfoPop;
import com.cytalin.unificationimmodule.util.LinkClickListener;
import com.cytalin.unificationimmodule.util.LinkMovementMethodEx;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import io.noties.markwon.Markwon;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private List<FunctionItem> extraList;
    private NewImRecord record;
    private String sessionType;
    private String loginTokenInfo;
    private Markwon markwon;
    private int rawX;

    private View handleTextMessageRecived(NewImChatMessageEntity entity, int position, View view, ViewGroup
            viewGroup) {
        final NewImChatMessageEntity message = entity;
        final RowReceivedMessageBinding binding;
        final View item;
        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_message, viewGroup, false);
            item = binding.getRoot();
            item.setTag(binding);
        } else {
            binding = (RowReceivedMessageBinding) view.getTag();
            item = view;
        }

        setCommonData(entity, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);

        //处理引用
        showQuoteData(entity.getQuote(), message, binding, null);

        //处理双重身份
        if ("2".equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String replaceJSStr = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            binding.tvMessageCurrentCompany.setText("·" + replaceJSStr);
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        //处理AI标识
        if (!"16".equals(record.getSessionType())) {
            //AI员工暂不显示
            if ("1".equals(message.getAigcFlag()) && "1".equals(record.getSessionType())) {
                binding.scardviewMessageAi.setVisibility(View.GONE);
            } else {
                binding.scardviewMessageAi.setVisibility(View.GONE);
            }
        } else {
            binding.scardviewMessageAi.setVisibility(View.GONE);
        }

        JsonValidator jsonValidator = new JsonValidator();
        String content = StringUtils.nullToString(message.getMessageContent());

        binding.linearList.removeAllViews();
        binding.linearDataList.removeAllViews();
        if (!StringUtils.isBlank(content)) {
            if (jsonValidator.isJsonObject(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String contentType = jsonObject.optString("type");

                    if ("0000".equals(contentType)) {
                        JSONObject titleObj = jsonObject.optJSONObject("title");
                        if (titleObj != null) {
                            binding.linearNormalContent.setVisibility(View.VISIBLE);
                            binding.linearObj.setVisibility(View.GONE);
                            binding.tvChatcontent.setSpanText(titleObj.optString("content"));
                        }
                    }

                    if ("41".equals(message.getMessageContentType())) {
                        binding.linearNormalContent.setVisibility(View.VISIBLE);
                        binding.linearObj.setVisibility(View.GONE);
                        String title = jsonObject.optString("title");
                        binding.tvChatcontent.setSpanText(title);
                    } else if ("42".equals(message.getMessageContentType())) {
                        binding.linearNormalContent.setVisibility(View.VISIBLE);
                        binding.linearObj.setVisibility(View.GONE);
                        String label = jsonObject.optString("label");
                        binding.tvChatcontent.setSpanText(label);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (UserInfoUtils.isMarkDown(content)) {
                    markwon.setMarkdown(binding.tvChatcontent, content);
                } else {
                    binding.linearObj.setVisibility(View.GONE);
                    binding.linearNormalContent.setVisibility(View.VISIBLE);
                    content = content.replaceAll("&nbsp;", " ");
                    content = content.replaceAll("<br>", "\n");
                    content = content.replaceAll("\r", "\n");
                    content = StringUtils.delHTMLTag(content);
                    binding.tvChatcontent.setSpanText(content);
                }
            }
        }

        // 四位业务标识依次对应：目标、任务、备忘、业务
        String businessType = message.getBusinessType();
        if (!StringUtils.isBlank(businessType) && businessType.length() == 4) {
            binding.linearRelFlex.setVisibility(View.VISIBLE);
            if ("1".equals(businessType.substring(0, 1))) {
                binding.linearRelTarget.setVisibility(View.VISIBLE);
            } else {
                binding.linearRelTarget.setVisibility(View.GONE);
            }

            if ("1".equals(businessType.substring(1, 2))) {
                binding.linearTask.setVisibility(View.VISIBLE);
            } else {
                binding.linearTask.setVisibility(View.GONE);
            }

            if ("1".equals(businessType.substring(2, 3))) {
                binding.linearMemorandum.setVisibility(View.VISIBLE);
            } else {
                binding.linearMemorandum.setVisibility(View.GONE);
            }

            if ("1".equals(businessType.substring(3, 4))) {
                binding.linearRelBusiness.setVisibility(View.VISIBLE);
            } else {
                binding.linearRelBusiness.setVisibility(View.GONE);
            }

            if ("0000".equals(businessType)) {
                binding.linearRelFlex.setVisibility(View.GONE);
            }
        } else {
            binding.linearRelFlex.setVisibility(View.GONE);
        }

        binding.linearRelTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetInfoPop popWindow = new TargetInfoPop(mContext, message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(v);
                if (location[1] > DisplayUtil.heightPixels / 2) {
                    popWindow.showAsLocation(binding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, location[1] - getViewHeight(binding.linearRelTarget) - getViewHeight(binding.tvChatcontent) - getViewHeight(popWindow.getContentView()) - 90, null);
                } else {
                    popWindow.showAsLocation(binding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, location[1] + 80, null);
                }
            }
        });

        binding.linearRelBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessInfoPop popWindow = new BusinessInfoPop(mContext, message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(v);
                if (location[1] > DisplayUtil.heightPixels / 2) {
                    popWindow.showAsLocation(binding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, location[1] - getViewHeight(binding.linearRelBusiness) - getViewHeight(binding.tvChatcontent) - getViewHeight(popWindow.getContentView()) - 90, null);
                } else {
                    popWindow.showAsLocation(binding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, location[1] + 80, null);
                }
            }
        });

        binding.linearTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskInfoPop popWindow = new TaskInfoPop(mContext, message.getMessageId(), message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(v);
                if (location[1] > DisplayUtil.heightPixels / 2) {
                    popWindow.showAsLocation(binding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, location[1] - getViewHeight(binding.linearTask) - getViewHeight(binding.tvChatcontent) - getViewHeight(popWindow.getContentView()) - 90, null);
                } else {
                    popWindow.showAsLocation(binding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, location[1] + 80, null);
                }
            }
        });

        binding.linearMemorandum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemorandumInfoPop popWindow = new MemorandumInfoPop(mContext, message.getMessageId(), message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(v);
                if (location[1] > DisplayUtil.heightPixels / 2) {
                    popWindow.showAsLocation(binding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, location[1] - getViewHeight(binding.linearMemorandum) - getViewHeight(binding.tvChatcontent) - getViewHeight(popWindow.getContentView()) - 90, null);
                } else {
                    popWindow.showAsLocation(binding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, location[1] + 80, null);
                }
            }
        });

        binding.tvChatcontent.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String content) {
                if (!StringUtils.isBlank(content)) {
                    if (content.startsWith("tel")) {
                        String phonenumber = content.substring(content.lastIndexOf(":") + 1);
                        new CallPhoneDialog(mContext, phonenumber).tipShow();
                    } else {
                        Intent h5Intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        h5Intent.putExtra("loginTokenInfo", loginTokenInfo);
                        h5Intent.putExtra("showNativeActionbar", "1");
                        h5Intent.putExtra("url", content);
                        h5Intent.putExtra("tokenFlag", "1");
                        h5Intent.putExtra("setNativeTitle", true);
                        h5Intent.putExtra("supportZoom", true);
                        mContext.startActivity(h5Intent);
                    }
                }
                return true;
            }
        }));

        binding.tvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                binding.tvChatcontent.setTextIsSelectable(true);
                String selectString = binding.tvChatcontent.getText().toString().substring(binding.tvChatcontent.getSelectionStart(), binding.tvChatcontent.getSelectionEnd());

                List<FunctionItem> optionList = new ArrayList();

                optionList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_copy, UserInfoUtils.getStringWithLang("chatDetail.messageCopy"), 1));
                optionList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageTransfer"), 2));
                optionList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_task, UserInfoUtils.getStringWithLang("chatDetail.messageTask"), 3));
                optionList.add(new FunctionItem(com.cytalin.unificationimmodule.R.drawable.opt_relationbus, UserInfoUtils.getStringWithLang("chatDetail.messageBusiness"), 10));
                optionList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_beiwang, UserInfoUtils.getStringWithLang("chatDetail.messageMemorandum"), 4));
                optionList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                optionList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                // 自己发送且不超过两分钟的消息可撤回
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    long currentTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                    long messageTime = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long diff = (currentTime - messageTime) / 1000 / 60;
                    if (diff < 2) {
                        optionList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                    }
                }
                optionList.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));

                if (extraList != null) {
                    optionList.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("left").setPopupItemList(optionList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View parentView, int parentViewIndex, int itemIndex, FunctionItem optionItem) {
                        int itemViewId = optionItem.getType();
                        if (1 == itemViewId) {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            String str = binding.tvChatcontent.getText().toString();
                            ClipData clipData = ClipData.newPlainText("text", str);
                            cmb.setPrimaryClip(clipData);
                            if (cmb.hasPrimaryClip()) {
                                ToastUtil.showToast(mContext, "复制成功");
                            }
                        } else if (2 == itemViewId) {//转发
                            goForwardMessageIntent(message);
                        } else if (3 == itemViewId) {
                            String content = binding.tvChatcontent.getText().toString();
                            Map taskParams = new LinkedMap();
                            taskParams.put("taskTitle", StringUtils.nullToString(content));
                            taskParams.put("relationBusinessId", message.getMessageId());
                            taskParams.put("relationBusinessType", "3000");

                            Map businessArgMap = new LinkedMap();
                            businessArgMap.put("historyId", message.getHistoryId());
                            businessArgMap.put("messageId", message.getMessageId());
                            businessArgMap.put("sessionId", message.getRecordId());
                            businessArgMap.put("messageDomainId", record.getMessageDomainId());
                            Gson gson = new Gson();
                            String businessArgString = gson.toJson(businessArgMap);
                            taskParams.put("relationBusinessArgs", businessArgString);

                            Map pageParams = new LinkedMap();
                            pageParams.put("showBottomEnterprise", "true");
                            UserInfoUtils.createTask(mContext, taskParams, pageParams, "", loginTokenInfo, message.getHistoryId());
                        } else if (4 == itemViewId) {
                            Map paramsMap = new LinkedMap();
                            paramsMap.put("businessType", "message");
                            paramsMap.put("businessId", record.getUserSessionId());
                            paramsMap.put("businessTitle", record.getSessionName());
                            paramsMap.put("businessContent", message.getMessageContent());
                            paramsMap.put("busId", message.getMessageId());
                            paramsMap.put("busType", "3000");
                            Map businessArgMap = new LinkedMap();
                            businessArgMap.put("historyId", message.getHistoryId());
                            businessArgMap.put("messageId", message.getMessageId());
                            businessArgMap.put("sessionId", message.getRecordId());
                            businessArgMap.put("messageDomainId", record.getMessageDomainId());
                            Gson gson = new Gson();
                            String businessArgString = gson.toJson(businessArgMap);
                            paramsMap.put("businessArgsJson", businessArgString);
                            String h5Url = H5ViewUtils.getH5LocalUrl("memorandum", "index.html#/addMemorandumNew");
                            if (!StringUtils.isBlank(h5Url)) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("url", h5Url);
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("tokenFlag", "1");
                                intent.putExtra("appendParam", (Serializable) paramsMap);
                                intent.putExtra("appendParams", true);
                                intent.putExtra("msgHistoryId", message.getHistoryId());
                                intent.putExtra("eventType", "notification_refresh_item_msg");
                                mContext.startActivity(intent);
                            }
                        } else if (6 == itemViewId) {//删除
                            deleteMessage(message);
                        } else if (7 == itemViewId) {//撤回
                            chehuiMessage(message);
                        } else if (8 == itemViewId) {//多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (9 == itemViewId) {
                            Gson gson = new Gson();
                            Map defaultMapString = new LinkedMap();
                            defaultMapString.put("messageTitle", message.getMessageContent());
                            defaultMapString.put("sessionName", record.getSessionName());
                            defaultMapString.put("messageDomainId", record.getMessageDomainId());
                            defaultMapString.put("userSessionId", record.getUserSessionId());
                            String value = gson.toJson(defaultMapString);
                            UserInfoUtils.convertContentToTarget(mContext, message.getHistoryId(), "4", defaultMapString);
                        } else if (10 == itemViewId) {
                            Map defaultMapString = new LinkedMap();
                            defaultMapString.put("messageTitle", message.getMessageContent());
                            defaultMapString.put("sessionName", record.getSessionName());
                            defaultMapString.put("messageDomainId", record.getMessageDomainId());
                            defaultMapString.put("userSessionId", record.getUserSessionId());
                            UserInfoUtils.convertContentToBusiness(mContext, message.getHistoryId(), "4", defaultMapString);
                        } else if (11 == itemViewId) {
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        } else {
                            dealExtraFun(message, optionItem);
                        }
                    }
                }).show();
                return true;
            }
        });

        return item;
    }

    private void dealExtraFun(NewImChatMessageEntity entity, FunctionItem item) {
        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object result) {
                String tokenInfo = (String) result;
                if (!StringUtils.isEmpty(tokenInfo)) {
                    String functionJson = (String) item.getObject();
                    Map parentParamsMap = new LinkedMap();
                    parentParamsMap.put("userId", record.getTargetUserId());
                    parentParamsMap.put("customerName", record.getSessionName());
                    parentParamsMap.put("enterpriseId", record.getCreateEnterpriseId());
                    parentParamsMap.put("userSessionId", record.getUserSessionId());
                    parentParamsMap.put("customId", record.getBusinessId());
                    parentParamsMap.put("functionJson", functionJson);
                    parentParamsMap.put("tokenInfo", tokenInfo);
                    parentParamsMap.put("pageTitle", item.getTitle());
                    parentParamsMap.put("AiType", "intention");
                    UserInfoUtils.dealExtraFun(mContext, parentParamsMap);
                }
            }
        });
    }

}
