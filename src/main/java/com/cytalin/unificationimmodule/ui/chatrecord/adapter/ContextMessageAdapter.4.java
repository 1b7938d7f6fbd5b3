package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.dialog.QPopuWindow;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;

public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private int rawX;
    private int rawY;
    private String sessionType;
    private String loginTokenInfo;
    private NewImRecord record;

    /***接收的文本类型消息 */
    private View handleTextMessageRecived(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        View childView = convertView;
        final RowReceivedMessageBinding rowReceivedMessageBinding;
        if (childView == null) {
            rowReceivedMessageBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_message, parent, false);
            childView = rowReceivedMessageBinding.getRoot();
            childView.setTag(rowReceivedMessageBinding);
        } else {
            rowReceivedMessageBinding = (RowReceivedMessageBinding) convertView.getTag();
        }
        setCommonData(message, rowReceivedMessageBinding.tvUserid, rowReceivedMessageBinding.ivUserhead, rowReceivedMessageBinding.tvCurReadMember, rowReceivedMessageBinding.timestamp, rowReceivedMessageBinding.ivSelected, position);
        if ("2".equals(sessionType)) {
            rowReceivedMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            String company = message.getEnterpriseName();
            rowReceivedMessageBinding.tvMessageCurrentCompany.setText(company);
        } else {
            rowReceivedMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        String txt = StringUtils.replaceSomeString2(message.getMessageContent()).replaceAll("&nbsp;", " ").replaceAll("<br>", "\n");
        rowReceivedMessageBinding.tvChatcontent.setSpanText(txt);
        String businessType = message.getBusinessType();
        if (!StringUtils.isBlank(businessType) && businessType.length() == 4) {
            rowReceivedMessageBinding.linearRelFlex.setVisibility(View.VISIBLE);
            if ("1".equals(businessType.substring(0, 1))) {
                rowReceivedMessageBinding.linearRelTarget.setVisibility(View.VISIBLE);
            } else {
                rowReceivedMessageBinding.linearRelTarget.setVisibility(View.GONE);
            }
            if ("1".equals(businessType.substring(1, 2))) {
                rowReceivedMessageBinding.linearTask.setVisibility(View.VISIBLE);
            } else {
                rowReceivedMessageBinding.linearTask.setVisibility(View.GONE);
            }
            if ("1".equals(businessType.substring(2, 3))) {
                rowReceivedMessageBinding.linearMemorandum.setVisibility(View.VISIBLE);
            } else {
                rowReceivedMessageBinding.linearMemorandum.setVisibility(View.GONE);
            }
            if ("1".equals(businessType.substring(3, 4))) {
                rowReceivedMessageBinding.linearRelBusiness.setVisibility(View.VISIBLE);
            } else {
                rowReceivedMessageBinding.linearRelBusiness.setVisibility(View.GONE);
            }
            if ("0000".equals(businessType)) {
                rowReceivedMessageBinding.linearRelFlex.setVisibility(View.GONE);
            }
        } else {
            rowReceivedMessageBinding.linearRelFlex.setVisibility(View.GONE);
        }
        rowReceivedMessageBinding.linearRelTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TargetInfoPop targetInfoPop = new TargetInfoPop(mContext, message.getBusinessArgs());
                int loc[] = UserInfoUtils.getViewLocation(view);
                if (loc[1] > DisplayUtil.heightPixels / 2) {
                    targetInfoPop.showAsLocation(rowReceivedMessageBinding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, loc[1] - getViewHeight(rowReceivedMessageBinding.linearRelTarget) - getViewHeight(rowReceivedMessageBinding.tvChatcontent) - getViewHeight(targetInfoPop.getContentView()) - 90, null);
                } else {
                    targetInfoPop.showAsLocation(rowReceivedMessageBinding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, loc[1] + 80, null);
                }

            }
        });
        rowReceivedMessageBinding.linearRelBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessInfoPop businessInfoPop = new BusinessInfoPop(mContext, message.getBusinessArgs());
                int loc[] = UserInfoUtils.getViewLocation(view);
                if (loc[1] > DisplayUtil.heightPixels / 2) {
                    businessInfoPop.showAsLocation(rowReceivedMessageBinding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, loc[1] - getViewHeight(rowReceivedMessageBinding.linearRelBusiness) - getViewHeight(rowReceivedMessageBinding.tvChatcontent) - getViewHeight(businessInfoPop.getContentView()) - 90, null);
                } else {
                    businessInfoPop.showAsLocation(rowReceivedMessageBinding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, loc[1] + 80, null);
                }

            }
        });
        rowReceivedMessageBinding.linearTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskInfoPop taskInfoPop = new TaskInfoPop(mContext, message.getMessageId(), message.getBusinessArgs());
                int loc[] = UserInfoUtils.getViewLocation(view);
                if (loc[1] > DisplayUtil.heightPixels / 2) {
                    taskInfoPop.showAsLocation(rowReceivedMessageBinding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, loc[1] - getViewHeight(rowReceivedMessageBinding.linearTask) - getViewHeight(rowReceivedMessageBinding.tvChatcontent) - getViewHeight(taskInfoPop.getContentView()) - 90, null);
                } else {
                    taskInfoPop.showAsLocation(rowReceivedMessageBinding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, loc[1] + 80, null);
                }

            }
        });
        rowReceivedMessageBinding.linearMemorandum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemorandumInfoPop memorandumInfoPop = new MemorandumInfoPop(mContext, message.getMessageId(), message.getBusinessArgs());
                int loc[] = UserInfoUtils.getViewLocation(view);
                if (loc[1] > DisplayUtil.heightPixels / 2) {
                    memorandumInfoPop.showAsLocation(rowReceivedMessageBinding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, loc[1] - getViewHeight(rowReceivedMessageBinding.linearMemorandum) - getViewHeight(rowReceivedMessageBinding.tvChatcontent) - getViewHeight(memorandumInfoPop.getContentView()) - 90, null);
                } else {
                    memorandumInfoPop.showAsLocation(rowReceivedMessageBinding.tvChatcontent, rawX - DisplayUtil.widthPixels / 2 - 20, loc[1] + 80, null);
                }

            }
        });
        rowReceivedMessageBinding.tvChatcontent.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {

            @Override
            public boolean onLinkClick(String url) {
                if (!StringUtils.isBlank(url)) {
                    if (url.startsWith("tel")) {
                        final CallPhoneDialog cPDialog = new CallPhoneDialog(mContext, url.substring(url.lastIndexOf(":") + 1));
                        cPDialog.tipShow();
                    } else {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", url);
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("setNativeTitle", true);
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);
                    }
                }
                return true;
            }
        }));
        rowReceivedMessageBinding.tvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                List<FunctionItem> functionItemList = new ArrayList<>();
                functionItemList.add(new FunctionItem(R.drawable.opt_copy, "复制", 1));
                functionItemList.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                functionItemList.add(new FunctionItem(R.drawable.opt_task, "任务", 3));
                functionItemList.add(new FunctionItem(com.cytalin.unificationimmodule.R.drawable.opt_relationbus, "关联业务", 10));
                functionItemList.add(new FunctionItem(R.drawable.opt_beiwang, "日程", 4));
                functionItemList.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                functionItemList.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));
                functionItemList.add(new FunctionItem(R.drawable.opt_duoxuan, "引用", 11));
                if (
                        ImApplication.getAppImp().getUserId().equals(message.getFromObjectId()) &&
                                (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil.stringToDateTime(message.getSendTime()).getTime()) / 1000 / 60 < 2
                ) {
                    functionItemList.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                }
                QPopuWindow popu = QPopuWindow.getInstance(mContext);
                popu.builder.bindView(view, position)
                        .setPopupItemList(functionItemList)
                        .setPointers(rawX, rawY)
                        .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {

                            @Override
                            public void onPopuListItemClick(View v, int pos, int groupPos, FunctionItem item) {
                                int type = item.getType();
                                if (1 == type) {// 复制
                                    ClipboardManager clipboard = (ClipboardManager) mContext
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData.newPlainText("text", rowReceivedMessageBinding.tvChatcontent.getText().toString());
                                    clipboard.setPrimaryClip(clipData);
                                    if (clipboard.hasPrimaryClip()) {
                                        ToastUtil.showToast(mContext, "复制成功");
                                    }
                                } else if (2 == type) {// 转发
                                    goForwardMessageIntent(message);
                                } else if (3 == type) {// 任务
                                    String text = rowReceivedMessageBinding.tvChatcontent.getText().toString();
                                    Map<String, String> args = new LinkedMap();
                                    args.put("taskTitle", StringUtils.nullToString(text));
                                    args.put("relationBusinessId", message.getMessageId());
                                    //3000为聊天消息类型
                                    args.put("relationBusinessType", "3000");
                                    Map<String, String> businessArgsJson = new LinkedMap();
                                    businessArgsJson.put("historyId", message.getHistoryId());
                                    businessArgsJson.put("messageId", message.getMessageId());
                                    businessArgsJson.put("sessionId", message.getRecordId());
                                    businessArgsJson.put("messageDomainId", record.getMessageDomainId());
                                    args.put("relationBusinessArgs", new Gson().toJson(businessArgsJson));
                                    UserInfoUtils.createTask(mContext, args, null, "", loginTokenInfo, message.getHistoryId());
                                } else if (4 == type) {// 日程
                                    Map<String, String> args = new LinkedMap();
                                    args.put("businessType", "message");
                                    args.put("businessId", record.getUserSessionId());
                                    args.put("businessTitle", record.getSessionName());
                                    args.put("businessContent", message.getMessageContent());
                                    args.put("busId", message.getMessageId());
                                    //3000为聊天消息类型
                                    args.put("busType", "3000");
                                    Map<String, String> businessArgsJson = new LinkedMap();
                                    businessArgsJson.put("historyId", message.getHistoryId());
                                    businessArgsJson.put("messageId", message.getMessageId());
                                    businessArgsJson.put("sessionId", message.getRecordId());
                                    businessArgsJson.put("messageDomainId", record.getMessageDomainId());
                                    args.put("businessArgsJson", new Gson().toJson(businessArgsJson));
                                    String url = H5ViewUtils.getH5LocalUrl("memorandum", "index.html#/addMemorandumNew");
                                    if (!StringUtils.isBlank(url)) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("url", url);
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("tokenFlag", "1");
                                        intent.putExtra("appendParam", (Serializable) args);
                                        intent.putExtra("appendParams", true);
                                        intent.putExtra("msgHistoryId", message.getHistoryId());
                                        intent.putExtra("eventType", "notification_refresh_item_msg");
                                        mContext.startActivity(intent);
                                    }
                                } else if (6 == type) {// 删除消息
                                    deleteMessage(message);
                                } else if (7 == type) {//撤回消息
                                    chehuiMessage(message);
                                } else if (8 == type) {//多选
                                    EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                } else if (9 == type) {//目标
                                    Map<String, String> args = new LinkedMap();
                                    args.put("messageTitle", message.getMessageContent());
                                    args.put("sessionName", record.getSessionName());
                                    args.put("messageDomainId", record.getMessageDomainId());
                                    args.put("userSessionId", record.getUserSessionId());
                                    new Gson().toJson(args);
                                    UserInfoUtils.convertContentToTarget(mContext, message.getHistoryId(), "4", args);
                                } else if (10 == type) {//关联业务
                                    Map<String, String> args = new LinkedMap();
                                    args.put("messageTitle", message.getMessageContent());
                                    args.put("sessionName", record.getSessionName());
                                    args.put("messageDomainId", record.getMessageDomainId());
                                    args.put("userSessionId", record.getUserSessionId());
                                    UserInfoUtils.convertContentToBusiness(mContext, message.getHistoryId(), "4", args);
                                } else if (11 == type) {//引用
                                    EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                }
                            }
                        }).show();
                return true;
            }
        });

        return childView;
    }

}
