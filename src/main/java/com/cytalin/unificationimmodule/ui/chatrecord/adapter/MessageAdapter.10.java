package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoCallBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceCallBinding;
import com.cytalin.unificationimmodule.databinding.RowSentLocationBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVideoCallBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceBinding;
import com.cytalin.unificationimmodule.util.MessageUtils;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the chat record list. Each handle method builds or reuses one row type and binds a
 * NewImChatMessageEntity to it. The row binding is stored as the view tag, so a recycled
 * convertView must come from the same layout as the method that casts it back.
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    /**
     * Message ids whose resend has already been started by this adapter. getView runs again on
     * every scroll and on every notifyDataSetChanged, so without this guard a message in the
     * sending state would be resent each time its row is drawn.
     */
    private Map<String, String> singleMap;

    private String sessionType;
    /**
     * Extra long-press menu entries appended after the built-in ones. Their types must differ from
     * 2, 6, 7 and 8, because only unmatched types are passed to dealExtraFun.
     */
    private List<FunctionItem> extraList;


    /**
     * 绘制发出的位置类型消息
     */
    private View handleLocationMessageSent(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {

        // The binding is created once per inflated row and read back from the tag on reuse. This
        // avoids repeated lookups and keeps the cast below valid.
        RowSentLocationBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_location, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentLocationBinding) convertView.getTag();
        }
        binding.linearLocation.getBackground();
        // 通用和用户相关控件
        setCommonData(message, null, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        //获取群内公司
        if ("2".equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        String msgContent = message.getMessageContent();
        Gson gson = new Gson();
        // The content must be a JSON object string. Gson returns null for null input, and every
        // msgMap.get below would then throw.
        final Map<String, Object> msgMap = gson.fromJson(msgContent, Map.class);
        if ("0".equals(message.getSendStatus())) {
            //发送中
            binding.ivSending.setVisibility(View.VISIBLE);
            binding.ivSending.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_ic_loading);

            // An absent key is concatenated as the text "null", not as an empty string.
            binding.tvLocation.setText(msgMap.get("name") + "");//地址名称信息
            binding.tvAddress.setText(msgMap.get("address") + "");//详细地址信息
            //当前列表无该发消息，则进行补发
            if (!singleMap.containsKey(message.getMessageId())) {
                checkAi(message, null);
                singleMap.put(message.getMessageId(), "");
            }

        } else if ("1".equals(message.getSendStatus())) {
            binding.ivSending.setVisibility(View.GONE);


            binding.tvLocation.setText(msgMap.get("name") + "");//地址名称信息
            binding.tvAddress.setText(msgMap.get("address") + "");//详细地址信息
            // Once the message has been sent, the id is released so a later retry can start a new
            // resend.
            singleMap.remove(message.getMessageId());
        } else if ("-1".equals(message.getSendStatus())) {
            //发送失败-1
            binding.ivSending.setVisibility(View.VISIBLE);
            binding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);

            binding.tvLocation.setText(msgMap.get("name") + "");//地址名称信息
            binding.tvAddress.setText(msgMap.get("address") + "");//详细地址信息
        } else {
            binding.ivSending.setVisibility(View.GONE);

            binding.tvLocation.setText(msgMap.get("name") + "");//地址名称信息
            binding.tvAddress.setText(msgMap.get("address") + "");//详细地址信息
        }


        // Tapping the resend icon only flips the status to "0" and redraws. The redraw reaches the
        // sending branch, which starts the actual resend if the id is not in singleMap.
        binding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setSendStatus("0");
                MessageAdapter.this.notifyDataSetChanged();
            }
        }, null));
        binding.tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> functionItems = new ArrayList<>();
                FunctionItem functionItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                functionItems.add(functionItem);
                FunctionItem functionItem2 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                functionItems.add(functionItem2);


                FunctionItem functionItem5 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                functionItems.add(functionItem5);
                //只能撤回两分钟内的
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    //当前时间
                    Date currentDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    //发送时间
                    Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
                    long temp = currentDate.getTime() - sendDate.getTime();
                    // Whole minutes, truncated. For example, 119 000 ms gives 1 minute, so recall
                    // is shown, and 120 000 ms gives 2 minutes, so it is not. If sendTime lies in
                    // the future, the difference is negative, which is also below 2.
                    long minute = temp / 1000 / 60;
                    if (minute < 2) {
                        FunctionItem functionItem3 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        functionItems.add(functionItem3);
                    }
                }
                if (extraList != null)
                    functionItems.addAll(extraList);
                // Sent rows anchor the popup on the right. Received rows use "left".
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("right").setPopupItemList(functionItems).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View propuview, int parentPositon, int itemposition, FunctionItem functionItem) {

                        int itemType = functionItem.getType();
                        // The type numbers here must match the ones given to the FunctionItem
                        // entries above.
                        if (2 == itemType) {
                            //转发消息
                            goForwardMessageIntent(message);
                        } else if (6 == itemType) {
                            //删除消息
                            deleteMessage(message);
                        } else if (7 == itemType) {
                            //撤回消息
                            chehuiMessage(message);
                        } else if (8 == itemType) {
                            //多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else {
                            dealExtraFun(message, functionItem);
                        }
                    }
                }).show();
                return true;
            }
        });

        // Opens the map only when "pt" carries a "long" key. Any failure is swallowed, so the tap
        // does nothing. This covers a non-map "pt", non-string values, and text that
        // Double.parseDouble rejects.
        binding.tvLocation.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //获取经纬度
                    Map<String, String> pointMap = (Map<String, String>) msgMap.get("pt");
                    if (pointMap != null && pointMap.containsKey("long")) {
                        //跳转到地图界面
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "BaiduMapActivity");
                        String longitude = pointMap.get("long");
                        String latitude = pointMap.get("lat");
                        intent.putExtra("longitude", Double.parseDouble(longitude));
                        intent.putExtra("latitude", Double.parseDouble(latitude));
                        mContext.startActivity(intent);
                    }


                } catch (Exception e) {
                }
            }
        }, null));
        return convertView;

    }

    /**
     * 绘制接受的语音消息类型
     */
    private View handleVoiceMessageReceived(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {

        // Received voice rows have no send state. Duration always comes from the server content.
        RowReceivedVoiceBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_voice, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedVoiceBinding) convertView.getTag();
        }

        /**
         * 通用和用户相关控件
         */
        setCommonData(message, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        //获取群内公司
        if ("2".equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            // For session type "16", the enterprise name is shortened by removing the listed
            // company suffixes. It is then shown after a middle dot.
            String shortName = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            binding.tvMessageCurrentCompany.setText("·" + shortName);
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String msgContent = message.getMessageContent();
        Gson gson = new Gson();
        Map<String, Object> msgMap = gson.fromJson(msgContent, Map.class);
        // A missing key gives "null" and a non-integer gives text such as "5.0". Both fail
        // parseInt and show 0 seconds. Only a value that reads as a whole number is kept.
        String second = "" + msgMap.get("second");
        int seconds;
        try {
            seconds = Integer.parseInt(second);
        } catch (Exception e) {
            seconds = 0;
        }

        // The bar width grows with duration via MessageUtils. Received and already-sent rows add
        // 20 to it.
        int length = MessageUtils.getAudioBarLength(seconds);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linearVoice.getLayoutParams();
        layoutParams.width = length + 20;
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        binding.linearVoice.setLayoutParams(layoutParams);
        binding.tvLength.setText(seconds + "\"");

        // The listener casts mContext to Activity, so this adapter must be created with an
        // Activity context.
        binding.linearVoice.setOnClickListener(new VoicePlayClickListener(message, binding.ivVoice, MessageAdapter.this, (Activity) mContext));
        binding.linearVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> functionItems = new ArrayList<>();

                FunctionItem functionItem2 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                functionItems.add(functionItem2);

                FunctionItem functionItem5 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                functionItems.add(functionItem5);
                //只能撤回两分钟内的
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    //当前时间
                    Date currentDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    //发送时间
                    Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
                    long temp = currentDate.getTime() - sendDate.getTime();
                    long minute = temp / 1000 / 60;
                    if (minute < 2) {
                        FunctionItem functionItem3 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        functionItems.add(functionItem3);
                    }
                }
                if (extraList != null)
                    functionItems.addAll(extraList);
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("left").setPopupItemList(functionItems).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View propuview, int parentPositon, int itemposition, FunctionItem functionItem) {

                        int itemType = functionItem.getType();
                        if (2 == itemType) {
                            //转发消息
                            goForwardMessageIntent(message);
                        } else if (6 == itemType) {
                            //删除消息
                            deleteMessage(message);
                        } else if (7 == itemType) {
                            //撤回消息
                            chehuiMessage(message);
                        } else if (8 == itemType) {
                            //多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else {
                            dealExtraFun(message, functionItem);
                        }
                    }
                }).show();
                return true;
            }
        });


        return convertView;

    }


    /**
     * 绘制发出的语音消息类型
     */
    private View handleVoiceMessageSent(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {

        // Sent voice rows read the duration from two places. In the sending and failed states they
        // read it from getLocalFileExtra, because the upload has not produced server content yet.
        // In the other states they read it from the message content.
        RowSentVoiceBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_voice, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentVoiceBinding) convertView.getTag();
        }

        /**
         * 通用和用户相关控件
         */
        setCommonData(message, null, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        //获取群内公司
        if ("2".equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        String msgContent = message.getMessageContent();
        String localExtraContent = message.getLocalFileExtra();
        Gson gson = new Gson();
        Map<String, Object> msgMap = gson.fromJson(msgContent, Map.class);
        // localExtraMap is null when getLocalFileExtra is null. The sending and failed branches
        // then throw on get.
        Map<String, Object> localExtraMap = gson.fromJson(localExtraContent, Map.class);
        if ("0".equals(message.getSendStatus())) {
            //发送中
            binding.ivSending.setVisibility(View.VISIBLE);
            binding.ivSending.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_ic_loading);

            String second = "" + localExtraMap.get("second");
            int seconds;
            try {
                seconds = Integer.parseInt(second);
            } catch (Exception e) {
                seconds = 0;
            }

            int length = MessageUtils.getAudioBarLength(seconds);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linearSendVoice.getLayoutParams();
            layoutParams.width = length;
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            binding.linearSendVoice.setLayoutParams(layoutParams);
            binding.tvLength.setText(seconds + "\"");
            //当前列表无该发消息，则进行补发
            if (!singleMap.containsKey(message.getMessageId())) {
                uploadFile(message, localExtraMap, false);
                singleMap.put(message.getMessageId(), "");

            }

        } else if ("1".equals(message.getSendStatus())) {
            binding.ivSending.setVisibility(View.GONE);

            String second = "" + msgMap.get("second");
            int seconds;
            try {
                seconds = Integer.parseInt(second);
            } catch (Exception e) {
                seconds = 0;
            }

            int length = MessageUtils.getAudioBarLength(seconds);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linearSendVoice.getLayoutParams();
            layoutParams.width = length;
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            binding.linearSendVoice.setLayoutParams(layoutParams);
            binding.tvLength.setText(seconds + "\"");
        } else if ("-1".equals(message.getSendStatus())) {
            // On failure, the id is released here, so that tapping resend and redrawing with
            // status "0" starts a new upload.
            singleMap.remove(message.getMessageId());
            //发送失败-1
            binding.ivSending.setVisibility(View.VISIBLE);
            binding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
            String second = "" + localExtraMap.get("second");
            int seconds;
            try {
                seconds = Integer.parseInt(second);
            } catch (Exception e) {
                seconds = 0;
            }

            int length = MessageUtils.getAudioBarLength(seconds);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linearSendVoice.getLayoutParams();
            layoutParams.width = length;
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            binding.linearSendVoice.setLayoutParams(layoutParams);
            binding.tvLength.setText(seconds + "\"");
        } else {
            binding.ivSending.setVisibility(View.GONE);
            String second = "" + msgMap.get("second");
            int seconds;
            try {
                seconds = Integer.parseInt(second);
            } catch (Exception e) {
                seconds = 0;
            }

            int length = MessageUtils.getAudioBarLength(seconds);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linearSendVoice.getLayoutParams();
            // This branch adds 20 to the bar width. The sending, sent and failed branches use the
            // raw length.
            layoutParams.width = length + 20;
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            binding.linearSendVoice.setLayoutParams(layoutParams);
            binding.tvLength.setText(seconds + "\"");

        }


        binding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setSendStatus("0");
                MessageAdapter.this.notifyDataSetChanged();
            }
        }, null));
        // Playing is the same for sent and received voice rows. The listener receives this
        // adapter.
        binding.linearSendVoice.setOnClickListener(new VoicePlayClickListener(message, binding.ivVoice, MessageAdapter.this, (Activity) mContext));
        binding.linearSendVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> functionItems = new ArrayList<>();

                FunctionItem functionItem2 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                functionItems.add(functionItem2);

                FunctionItem functionItem5 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                functionItems.add(functionItem5);
                //只能撤回两分钟内的
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    //当前时间
                    Date currentDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    //发送时间
                    Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
                    long temp = currentDate.getTime() - sendDate.getTime();
                    long minute = temp / 1000 / 60;
                    if (minute < 2) {
                        FunctionItem functionItem3 = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        functionItems.add(functionItem3);
                    }
                }
                if (extraList != null)
                    functionItems.addAll(extraList);
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("right").setPopupItemList(functionItems).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View propuview, int parentPositon, int itemposition, FunctionItem functionItem) {

                        int itemType = functionItem.getType();
                        if (2 == itemType) {
                            //转发消息
                            goForwardMessageIntent(message);
                        } else if (6 == itemType) {
                            //删除消息
                            deleteMessage(message);
                        } else if (7 == itemType) {
                            //撤回消息
                            chehuiMessage(message);
                        } else if (8 == itemType) {
                            //多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else {
                            dealExtraFun(message, functionItem);
                        }
                    }
                }).show();
                return true;
            }
        });
        return convertView;

    }


    /**
     * 绘制接收的视频通话类型消息
     */
    private View handleVideoCallMessageReceived(final NewImChatMessageEntity entity, final int position, View convertView, ViewGroup parent) {

        // Call-record rows carry no content of their own. They always show the localized "meeting
        // ended" text.
        RowReceivedVideoCallBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_video_call, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedVideoCallBinding) convertView.getTag();
        }
        //通用设置
        setCommonData(entity, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, position);
        //消息体内容
        binding.tvChatcontent.setText(UserInfoUtils.getStringWithLang("chatDetail.messageVideoMeetStopTip"));

        return convertView;

    }


    /**
     * 绘制发出的视频通话类型消息
     */
    private View handleVideoCallMessageSent(final NewImChatMessageEntity entity, final int position, View convertView, ViewGroup parent) {

        RowSentVideoCallBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_video_call, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentVideoCallBinding) convertView.getTag();
        }
        // The bubble is tinted from the theme primary color, and the call icon is recolored with
        // the same color. This runs on every bind, so reused rows follow the current theme.
        binding.rlPicture.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 9, "tint")));
        ViewUtils.changeImgColor(binding.ivCallIcon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        //通用设置
        setCommonData(entity, null, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, position);

        //消息体内容
        binding.tvChatcontent.setText(UserInfoUtils.getStringWithLang("chatDetail.messageVideoMeetStopTip"));

        return convertView;

    }

    /**
     * Draws a received voice call record, which has the same layout rules as the received video
     * call row.
     */
    private View handleVoiceCallMessageReceived(final NewImChatMessageEntity entity, final int position, View convertView, ViewGroup parent) {

        RowReceivedVoiceCallBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_voice_call, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedVoiceCallBinding) convertView.getTag();
        }
        //通用设置
        setCommonData(entity, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, position);
        //消息体内容
        binding.tvChatcontent.setText(UserInfoUtils.getStringWithLang("chatDetail.messageVoiceMeetStopTip"));
        return convertView;

    }

}
