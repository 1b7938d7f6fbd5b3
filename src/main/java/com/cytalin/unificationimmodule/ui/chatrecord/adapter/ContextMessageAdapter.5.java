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
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowSentMessageBinding;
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
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;

/**
 * 聊天记录列表适配器
 */
public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

	// 用来获取当前点击的坐标位置
	private int rawX;
	private int rawY;
	private String sessionType;
	private Map<String, String> singleMap;
	private String loginTokenInfo;
	private NewImRecord record;

	/**
	 * 处理发送的文本消息
	 *
	 * @param message
	 * @param position
	 * @param convertView
	 * @return
	 */
	private View handleTextMessageSent(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
		final RowSentMessageBinding rowSentMessageBinding;
		if (convertView == null) {
			rowSentMessageBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_message, parent, false);
			convertView = rowSentMessageBinding.getRoot();
			convertView.setTag(rowSentMessageBinding);
		} else {
			rowSentMessageBinding = (RowSentMessageBinding)convertView.getTag();
		}

		rowSentMessageBinding.tvChatcontent.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"),9,"tint")));

		setCommonData(message, null, rowSentMessageBinding.ivUserhead, rowSentMessageBinding.tvCurReadMember, rowSentMessageBinding.timestamp, rowSentMessageBinding.ivSelected, position);
		if("2".equals(sessionType)){ //显示企业名称
			rowSentMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
			rowSentMessageBinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
		}else {
			rowSentMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
		}

		String content = StringUtils.replaceSomeString2(message.getMessageContent());
		//特殊字符处理
		content = content.replaceAll("&nbsp;", " ").replaceAll("<br>", "\n");
		rowSentMessageBinding.tvChatcontent.setText(content);

		//businessType 每一位依次为 0：动态 1：任务 2：封装日程 3：业务
		String businessType = message.getBusinessType();
		if(!StringUtils.isBlank(businessType) && (businessType.length() == 4)){
			rowSentMessageBinding.linearRelFlex.setVisibility(View.VISIBLE);
			if("1".equals(businessType.substring(0, 1))){
				rowSentMessageBinding.linearRelTarget.setVisibility(View.VISIBLE);
			} else {
				rowSentMessageBinding.linearRelTarget.setVisibility(View.GONE);
			}
			if("1".equals(businessType.substring(1, 2))){
				rowSentMessageBinding.linearTask.setVisibility(View.VISIBLE);
			} else {
				rowSentMessageBinding.linearTask.setVisibility(View.GONE);
			}
			if("1".equals(businessType.substring(2, 3))){
				rowSentMessageBinding.linearMemorandum.setVisibility(View.VISIBLE);
			} else {
				rowSentMessageBinding.linearMemorandum.setVisibility(View.GONE);
			}
			if("1".equals(businessType.substring(3, 4))){
				rowSentMessageBinding.linearRelBusiness.setVisibility(View.VISIBLE);
			} else {
				rowSentMessageBinding.linearRelBusiness.setVisibility(View.GONE);
			}

			if("0000".equals(businessType)){
				rowSentMessageBinding.linearRelFlex.setVisibility(View.GONE);
			}
		} else {
			rowSentMessageBinding.linearRelFlex.setVisibility(View.GONE);
		}



		//动态
		rowSentMessageBinding.linearRelTarget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TargetInfoPop targetInfoPop =  new TargetInfoPop(mContext,message.getBusinessArgs());
				int[] location = UserInfoUtils.getViewLocation(v);
				if(location[1] > DisplayUtil.heightPixels / 2){
					targetInfoPop.showAsLocation(rowSentMessageBinding.tvChatcontent,rawX - DisplayUtil.widthPixels / 2 - 20,
							location[1] - getViewHeight(rowSentMessageBinding.linearRelTarget) - getViewHeight(rowSentMessageBinding.tvChatcontent) - getViewHeight(targetInfoPop.getContentView()) - 90,null);
				} else {
					targetInfoPop.showAsLocation(rowSentMessageBinding.tvChatcontent,rawX - DisplayUtil.widthPixels / 2 - 20,
							location[1] + 80,null);
				}
			}
		});

		//业务
		rowSentMessageBinding.linearRelBusiness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BusinessInfoPop businessInfoPop =  new BusinessInfoPop(mContext,message.getBusinessArgs());
				int[] location = UserInfoUtils.getViewLocation(v);
				if(location[1] > DisplayUtil.heightPixels / 2){
					businessInfoPop.showAsLocation(rowSentMessageBinding.tvChatcontent,rawX - DisplayUtil.widthPixels / 2 - 20,
							location[1] - getViewHeight(rowSentMessageBinding.linearRelBusiness) - getViewHeight(rowSentMessageBinding.tvChatcontent) - getViewHeight(businessInfoPop.getContentView()) - 90,null);
				}  else {
					businessInfoPop.showAsLocation(rowSentMessageBinding.tvChatcontent,rawX - DisplayUtil.widthPixels / 2 - 20,
							location[1] + 80,null);
				}
			}
		});

		//任务
		rowSentMessageBinding.linearTask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TaskInfoPop taskInfoPop =  new TaskInfoPop(mContext,message.getMessageId(),message.getBusinessArgs());
				int[] location = UserInfoUtils.getViewLocation(v);
				if(location[1] > DisplayUtil.heightPixels / 2){
					taskInfoPop.showAsLocation(rowSentMessageBinding.tvChatcontent,rawX - DisplayUtil.widthPixels / 2 - 20,
							location[1] - getViewHeight(rowSentMessageBinding.linearTask) - getViewHeight(rowSentMessageBinding.tvChatcontent) - getViewHeight(taskInfoPop.getContentView()) - 90,null);
				} else {
					taskInfoPop.showAsLocation(rowSentMessageBinding.tvChatcontent,rawX - DisplayUtil.widthPixels / 2 - 20,
							location[1] + 80,null);
				}

			}
		});

		//封装日程
		rowSentMessageBinding.linearMemorandum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MemorandumInfoPop memorandumInfoPop =  new MemorandumInfoPop(mContext,message.getMessageId(),message.getBusinessArgs());
				int[] location = UserInfoUtils.getViewLocation(v);
				if(location[1] > DisplayUtil.heightPixels / 2){
					memorandumInfoPop.showAsLocation(rowSentMessageBinding.tvChatcontent,rawX - DisplayUtil.widthPixels / 2 - 20,
							location[1] - getViewHeight(rowSentMessageBinding.linearMemorandum) - getViewHeight(rowSentMessageBinding.tvChatcontent) - getViewHeight(memorandumInfoPop.getContentView()) - 90,null);
				} else {
					memorandumInfoPop.showAsLocation(rowSentMessageBinding.tvChatcontent,rawX - DisplayUtil.widthPixels / 2 - 20,
							location[1] + 80,null);
				}
			}
		});

		rowSentMessageBinding.tvChatcontent.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
			@Override
			public boolean onLinkClick(String url) {
				if(!StringUtils.isBlank(url)){
					if(url.startsWith("tel")){
						CallPhoneDialog callPhoneDialog = new CallPhoneDialog(mContext,url.substring(url.lastIndexOf(":") + 1));
						callPhoneDialog.tipShow();
					} else {
						Intent intent = StartActivityTools.getActivityIntent(mContext,"MyWebViewActivity");
						intent.putExtra("loginTokenInfo",ContextMessageAdapter.this.loginTokenInfo);
						intent.putExtra("showNativeActionbar","1");
						intent.putExtra("url",url);
						intent.putExtra("tokenFlag","1");
						intent.putExtra("setNativeTitle",true);
						intent.putExtra("supportZoom",true);
						mContext.startActivity(intent);
					}
				}
				return true;
			}
		}));

		//当前用户为消息发送者
		if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
			if ("0".equals(message.getSendStatus())) {
				//消息发送中
				rowSentMessageBinding.ivSending.setVisibility(View.VISIBLE);
				rowSentMessageBinding.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
				if(!singleMap.containsKey(message.getMessageId())){
					sendMessageInAdapter(message);
					singleMap.put(message.getMessageId(), "");
				}

			} else if ("-1".equals(message.getSendStatus())) {
				//消息发送失败，显示重发图标
				rowSentMessageBinding.ivSending.setVisibility(View.VISIBLE);
				rowSentMessageBinding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
				singleMap.remove(message.getMessageId());
			} else if ("1".equals(message.getSendStatus())) {
				//消息已发送，隐藏对应的图标
				rowSentMessageBinding.ivSending.setVisibility(View.GONE);
			} else {
				//隐藏对应图标
				rowSentMessageBinding.ivSending.setVisibility(View.GONE);
			}
			//消息重发
			rowSentMessageBinding.ivSending.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					message.setSendStatus("0");
					notifyDataSetChanged();
				}
			}, null));
		}

		rowSentMessageBinding.tvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				List<FunctionItem> pointList=new ArrayList<>();
				pointList.add(new FunctionItem(R.drawable.opt_copy,"复制", 1));
				pointList.add(new FunctionItem(R.drawable.opt_zhuanfa,"转发", 2));
				pointList.add(new FunctionItem(R.drawable.opt_task,"任务", 3));
				pointList.add(new FunctionItem(com.cytalin.unificationimmodule.R.drawable.opt_relationbus,"关联业务", 10));
				pointList.add(new FunctionItem(R.drawable.opt_beiwang,"日程", 4));
				pointList.add(new FunctionItem(R.drawable.opt_delete,"删除", 6));
				pointList.add(new FunctionItem(R.drawable.opt_duoxuan,"多选", 8));

				Date current = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
				Date sendTime = CalendarUtil.stringToDateTime(message.getSendTime());
				//单位 秒
				long diff = (current.getTime() - sendTime.getTime()) / 1000L;
				//发送方在发送后2分钟内可以撤回
				if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId()) && diff / 60 < 2) {
					pointList.add(new FunctionItem(R.drawable.opt_chehui,"撤回", 7));
				}
				QPopuWindow popuWindow = QPopuWindow.getInstance(mContext);
				popuWindow.builder.bindView(v, position).
						setPopupItemList(pointList)
						.setPointers(rawX, rawY)
						.setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
							@Override
							public void onPopuListItemClick(View render, int position, int infoType, FunctionItem item) {
								int type = item.getType();
								if (1 == type) {
									// 复制
									ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
									cmb.setPrimaryClip(ClipData.newPlainText("text", rowSentMessageBinding.tvChatcontent.getText().toString()));
									if (cmb.hasPrimaryClip()) {
										ToastUtil.showToast(mContext, "复制成功");
									}
								} else if (2 == type){
									// 转发
									goForwardMessageIntent(message);
								} else if (3 == type) {
									//任务
									String content = rowSentMessageBinding.tvChatcontent.getText().toString();
									Map paramsMap = new LinkedMap();
									paramsMap.put("taskTitle", StringUtils.nullToString(content));
									paramsMap.put("relationBusinessId", message.getMessageId());
									paramsMap.put("relationBusinessType", "3000");

									Map businessArgsMap = new LinkedMap();
									businessArgsMap.put("historyId", message.getHistoryId());
									businessArgsMap.put("messageId", message.getMessageId());
									businessArgsMap.put("sessionId", message.getRecordId());
									businessArgsMap.put("messageDomainId", record.getMessageDomainId());
									paramsMap.put("relationBusinessArgs", new Gson().toJson(businessArgsMap));

									UserInfoUtils.createTask(mContext,paramsMap,null,"",ContextMessageAdapter.this.loginTokenInfo,message.getHistoryId());

								} else if (4 == type) {
									//日程
									Map tabMap = new LinkedMap();
									tabMap.put("businessType","message");
									tabMap.put("businessId",record.getUserSessionId());
									tabMap.put("businessTitle",record.getSessionName());
									tabMap.put("businessContent",message.getMessageContent());
									tabMap.put("busId",message.getMessageId());
									tabMap.put("busType","3000");

									Map leftParams = new LinkedMap();
									leftParams.put("historyId", message.getHistoryId());
									leftParams.put("messageId", message.getMessageId());
									leftParams.put("sessionId", message.getRecordId());
									leftParams.put("messageDomainId", record.getMessageDomainId());
									tabMap.put("businessArgsJson", new Gson().toJson(leftParams));

									String memorandumUrl = H5ViewUtils.getH5LocalUrl("memorandum","index.html#/addMemorandumNew");
									if(!StringUtils.isBlank(memorandumUrl)){
										Intent intent = StartActivityTools.getActivityIntent(mContext,"MyWebViewActivity");
										intent.putExtra("url",memorandumUrl);
										intent.putExtra("loginTokenInfo",ContextMessageAdapter.this.loginTokenInfo);
										intent.putExtra("showNativeActionbar","0");
										intent.putExtra("tokenFlag","1");
										intent.putExtra("appendParam",(Serializable) tabMap);
										intent.putExtra("appendParams",true);
										intent.putExtra("msgHistoryId",message.getHistoryId());
										intent.putExtra("eventType","notification_refresh_item_msg");
										mContext.startActivity(intent);
									}
								} else if (6 == type) {
									//删除
									deleteMessage(message);

								} else if (7 == type) {
									//撤回
									chehuiMessage(message);
								} else if (8 == type) {
									//多选
									EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
								} else if (9 == type) {
									//动态
									Map tabMap = new LinkedMap();
									tabMap.put("messageTitle", message.getMessageContent());
									tabMap.put("sessionName", record.getSessionName());
									tabMap.put("messageDomainId", record.getMessageDomainId());
									tabMap.put("userSessionId", record.getUserSessionId());
									UserInfoUtils.convertContentToTarget(mContext,message.getHistoryId(),"4",tabMap);
								} else if (10 == type){
									//关联业务
									Map tabMap = new LinkedMap();
									tabMap.put("messageTitle", message.getMessageContent());
									//当前聊天会话的名称
									tabMap.put("sessionName", record.getSessionName());
									tabMap.put("messageDomainId", record.getMessageDomainId());
									tabMap.put("userSessionId", record.getUserSessionId());
									UserInfoUtils.convertContentToBusiness(mContext,message.getHistoryId(),"4",tabMap);
								}
							}
						}).show();
				return true;
			}
		});

		return convertView;
	}
}
