package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.QPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewsBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoCallBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceCallBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVideoCallBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceCallBinding;
import com.cytalin.unificationimmodule.util.MessageUtils;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * List adapter for the messages around a chat record. It picks a row layout per message kind and
 * direction, shows send state and voice length, and offers forward, delete, multi-select and
 * recall on long press.
 */
public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    //session type
    private String sessionType;

    private String messageGatewayUrl;

    /**
     * Holds message ids that already have an upload in progress. The values are unused empty
     * strings.
     */
    private Map<String, String> singleMap;

    private String loginTokenInfo;

    private int rawX;
    private int rawY;

    /**
     * Binds a received voice message. The bar width and the length label both come from "second"
     * in the message content.
     */
    private View handleVoiceMessageReceived(final NewImChatMessageEntity message, final int position, View convertView, final ViewGroup parent) {
        RowReceivedVoiceBinding viewHolder;
        // Each row type inflates its own binding and stores it in the view tag. A recycled view is
        // therefore cast back to the same binding type, which requires that the list only hands
        // back a convertView of the matching row type.
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_voice, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedVoiceBinding) convertView.getTag();
        }

        setCommonData(message, viewHolder.tvUserid, viewHolder.ivUserhead, viewHolder.tvCurReadMember, viewHolder.timestamp, viewHolder.ivSelected, position);

        // Only session type "2" shows the enterprise name card. Every other type hides it, because
        // a recycled row may still show the card from an earlier bind.
        if ("2".equals(sessionType)) {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            viewHolder.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = message.getMessageContent();
        String extra = message.getLocalFileExtra();
        Map messageMap = new Gson().fromJson(messageContent, Map.class);
        Map localFileExtraMap = new Gson().fromJson(extra, Map.class);
        // A missing "second" key turns into the string "null". parseInt rejects it and the length
        // stays 0, so the bar is drawn at its zero-second width instead of the row failing.
        String db = "" + messageMap.get("second");
        int second = 0;
        try {
            // Any value that does not parse is swallowed on purpose, and the row shows 0".
            second = Integer.parseInt(db);
        } catch (Exception e) {
        }
        int audioLeth = MessageUtils.getAudioBarLength(second);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ivVoice.getLayoutParams();
        layoutParams.width = audioLeth;
        viewHolder.ivVoice.setLayoutParams(layoutParams);
        viewHolder.tvLength.setText(second + "\"");

        // mContext is cast to Activity, so this adapter needs an Activity context when it shows
        // voice rows.
        viewHolder.ivVoice.setOnClickListener(new VoicePlayClickListener(message, viewHolder.ivVoice, ContextMessageAdapter.this, (Activity) mContext));

        viewHolder.ivVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> popupList = new ArrayList<>();
                popupList.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                popupList.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                popupList.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));
                //判断时间是否超过2分钟
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    //可以撤回
                    Date date = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date date1 = CalendarUtil.stringToDateTime(message.getSendTime());
                    long value = date.getTime() - date1.getTime();
                    // Integer division truncates to whole minutes, so 119 s gives 1 and still
                    // offers recall, while 120 s gives 2 and does not. A send time later than the
                    // current time gives a negative value, which also passes the check.
                    long longTime = value / 1000 / 60;
                    if (longTime < 2) {
                        popupList.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }
                // rawX and rawY position the popup at the last touch point. They are fields, so
                // they hold whatever was last stored in them before the long press.
                QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(popupList).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int position, int row, FunctionItem functionItem) {
                        // The item types come from the list built above: 2 forward, 6 delete, 7
                        // recall, 8 multi-select.
                        int type = functionItem.getType();//2:转发，6:删除，7:撤回，8:多选
                        if (2 == type) {//转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {//删除
                            deleteMessage(message);
                        } else if (7 == type) {//撤回
                            chehuiMessage(message);
                        } else if (8 == type) {
                            // Multi-select is not handled here. An event is posted so the chat
                            // screen can switch modes.
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                }).show();

                // Returning true consumes the long press, so the voice click listener does not
                // also start playback.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Binds a sent voice message. While it is sending, the upload starts at most once per message
     * id, and on failure a tap on the status icon resends it.
     */
    private View handleVoiceMessageSent(final NewImChatMessageEntity message, final int position, View convertView, final ViewGroup parent) {
        RowSentVoiceBinding viewHolder;
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_voice, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowSentVoiceBinding) convertView.getTag();
        }
        // Sent rows have no user id view, so null is passed in its place.
        setCommonData(message, null, viewHolder.ivUserhead, viewHolder.tvCurReadMember, viewHolder.timestamp, viewHolder.ivSelected, position);

        if ("2".equals(sessionType)) {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            viewHolder.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = message.getMessageContent();
        String extra = message.getLocalFileExtra();
        Map messageMap = new Gson().fromJson(messageContent, Map.class);
        Map localFileExtraMap = new Gson().fromJson(extra, Map.class);
        // Send status "0" means sending, "-1" failed and "1" sent. Any other value is drawn like a
        // sent message but without the status icon.
        if ("0".equals(message.getSendStatus())) {
            //sending
            viewHolder.ivSending.setVisibility(View.VISIBLE);
            // The status icon is shared by the states. It shows a loading image while sending and
            // a resend image on failure, and is hidden otherwise.
            viewHolder.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
            // While a message is sending or has failed, its length is read from the local file
            // extra. Once sent, it is read from the server message content.
            String db = "" + localFileExtraMap.get("second");
            int second = 0;
            try {
                second = Integer.parseInt(db);
            } catch (Exception e) {
            }
            int audioLeth = MessageUtils.getAudioBarLength(second);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ivVoice.getLayoutParams();
            layoutParams.width = audioLeth;
            viewHolder.ivVoice.setLayoutParams(layoutParams);
            viewHolder.tvLength.setText(second + "\"");
            // singleMap records message ids whose upload has already started. getView runs again
            // on every scroll and every notifyDataSetChanged, so without this guard a message with
            // status "0" would be uploaded once per rebind.
            if (!singleMap.containsKey(message.getMessageId())) {
                uploadFile(message, localFileExtraMap, false);
                singleMap.put(message.getMessageId(), "");
            }
        } else if ("-1".equals(message.getSendStatus())) {
            //fail
            singleMap.remove(message.getMessageId());
            viewHolder.ivSending.setVisibility(View.VISIBLE);
            viewHolder.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
            String db = "" + localFileExtraMap.get("second");
            int second = 0;
            try {
                second = Integer.parseInt(db);
            } catch (Exception e) {
            }
            int audioLeth = MessageUtils.getAudioBarLength(second);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ivVoice.getLayoutParams();
            layoutParams.width = audioLeth;
            viewHolder.ivVoice.setLayoutParams(layoutParams);
            viewHolder.tvLength.setText(second + "\"");

        } else if ("1".equals(message.getSendStatus())) {
            //success
            viewHolder.ivSending.setVisibility(View.GONE);
            String db = "" + messageMap.get("second");
            int second = 0;
            try {
                second = Integer.parseInt(db);
            } catch (Exception e) {
            }
            int audioLeth = MessageUtils.getAudioBarLength(second);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ivVoice.getLayoutParams();
            layoutParams.width = audioLeth;
            viewHolder.ivVoice.setLayoutParams(layoutParams);
            viewHolder.tvLength.setText(second + "\"");
        } else {
            viewHolder.ivSending.setVisibility(View.GONE);
            String db = "" + messageMap.get("second");
            int second = 0;
            try {
                second = Integer.parseInt(db);
            } catch (Exception e) {
            }
            int audioLeth = MessageUtils.getAudioBarLength(second);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ivVoice.getLayoutParams();
            layoutParams.width = audioLeth;
            viewHolder.ivVoice.setLayoutParams(layoutParams);
            viewHolder.tvLength.setText(second + "\"");
        }

        // The listener is set in every state, but the icon is only visible, and so only tappable,
        // while sending or after a failure.
        viewHolder.ivSending.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the status to "0" and refreshing makes the next bind take the sending
                // branch. Because the failure branch removed the id from singleMap, that branch
                // calls uploadFile again.
                message.setSendStatus("0");
                notifyDataSetChanged();
            }
        }, null));

        viewHolder.ivVoice.setOnClickListener(new VoicePlayClickListener(message, viewHolder.ivVoice, ContextMessageAdapter.this, (Activity) mContext));

        viewHolder.ivVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> popupList = new ArrayList<>();
                popupList.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                popupList.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                popupList.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));
                //判断时间是否超过2分钟
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    //可以撤回
                    Date date = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date date1 = CalendarUtil.stringToDateTime(message.getSendTime());
                    long value = date.getTime() - date1.getTime();
                    long longTime = value / 1000 / 60;
                    if (longTime < 2) {
                        popupList.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }
                QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(popupList).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int position, int row, FunctionItem functionItem) {
                        int type = functionItem.getType();//2:转发，6:删除，7:撤回，8:多选
                        if (2 == type) {//转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {//删除
                            deleteMessage(message);
                        } else if (7 == type) {//撤回
                            chehuiMessage(message);
                        } else if (8 == type) {
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                }).show();

                return true;
            }
        });
        return convertView;
    }

    private View handleVideoCallMessageReceived(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowReceivedVideoCallBinding viewHolder;
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_video_call, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedVideoCallBinding) convertView.getTag();
        }

        // Call rows have no read-member view, so null is passed for it.
        setCommonData(message, viewHolder.tvUserid, viewHolder.ivUserhead, null, viewHolder.timestamp, viewHolder.ivSelected, position);
        viewHolder.tvChatcontent.setText("视频通话");

        return convertView;
    }

    private View handleVideoCallMessageSent(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowSentVideoCallBinding viewHolder;
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_video_call, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowSentVideoCallBinding) convertView.getTag();
        }
        // The bubble background and call icon follow the theme's primary color. The background
        // uses a lighter tint derived from that color.
        String primaryColor = UserInfoUtils.getThemeValue("colorRes.primary");
        String bgColor = UserInfoUtils.getTintColorByPrimaryColor(primaryColor, 9, "tint");
        viewHolder.rlPicture.getBackground().setTint(ColorUtil.convertToColorInt(bgColor));
        ViewUtils.changeImgColor(viewHolder.ivCallIcon, ColorUtil.convertToColorInt(primaryColor));

        setCommonData(message, null, viewHolder.ivUserhead, null, viewHolder.timestamp, viewHolder.ivSelected, position);
        viewHolder.tvChatcontent.setText("视频通话");

        return convertView;
    }

    private View handleVoiceCallMessageReceived(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowReceivedVoiceCallBinding viewHolder;
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_voice_call, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedVoiceCallBinding) convertView.getTag();
        }

        setCommonData(message, viewHolder.tvUserid, viewHolder.ivUserhead, null, viewHolder.timestamp, viewHolder.ivSelected, position);
        viewHolder.tvChatcontent.setText("语音通话");

        return convertView;
    }

    private View handleVoiceCallMessageSent(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowSentVoiceCallBinding viewHolder;
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_voice_call, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowSentVoiceCallBinding) convertView.getTag();
        }

        setCommonData(message, null, viewHolder.ivUserhead, null, viewHolder.timestamp, viewHolder.ivSelected, position);
        viewHolder.tvChatcontent.setText("语音通话");

        return convertView;
    }

    /**
     * Binds a received news card with a title, a description, a picture and a link. A tap opens
     * the link and a long press shows the message actions.
     */
    private View handleNewsMessageReceived(final NewImChatMessageEntity message, final int position, View convertView, final ViewGroup parent) {
        RowReceivedNewsBinding viewHolder;
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_news, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedNewsBinding) convertView.getTag();
        }

        setCommonData(message, viewHolder.tvUserid, viewHolder.ivUserhead, viewHolder.tvCurReadMember, viewHolder.timestamp, viewHolder.ivSelected, position);

        if ("2".equals(sessionType)) {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            viewHolder.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = message.getMessageContent();
        // Gson returns null for null or empty content, and then the whole news body is skipped. In
        // that case the row keeps any text and listeners from a recycled view.
        final Map map = new Gson().fromJson(messageContent, Map.class);
        if (map != null) {
            viewHolder.tvNewsTitle.setText((CharSequence) map.get("title"));
            viewHolder.tvNewsDesc.setText((CharSequence) map.get("desc"));
            String imgUrl = "";
            // The gateway URL derived from loginTokenInfo is used only when the adapter has no
            // messageGatewayUrl of its own.
            String loginTokenInfoMessageGatewayUrl = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            if (!StringUtils.isBlank(messageGatewayUrl)) {
                imgUrl = ImChatRequestApi.getImgShowUrl(messageGatewayUrl, (String) map.get("picture"));
            } else {
                imgUrl = ImChatRequestApi.getImgShowUrl(loginTokenInfoMessageGatewayUrl, (String) map.get("picture"));
            }
            // The image URL is built from the chosen gateway and the "picture" value of the
            // message.
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.ivNewsImg, ImApplication.imgDisplayImgOption);
            viewHolder.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    List<FunctionItem> popupList = new ArrayList<>();
                    popupList.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                    popupList.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                    popupList.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                    //判断时间是否超过2分钟
                    if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                        //可以撤回
                        Date date = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                        Date date1 = CalendarUtil.stringToDateTime(message.getSendTime());
                        long value = date.getTime() - date1.getTime();
                        long longTime = value / 1000 / 60;
                        if (longTime < 2) {
                            popupList.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                        }
                    }

                    QPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(popupList).setPointers(rawX, rawY).setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View view, int position, int row, FunctionItem functionItem) {
                            int type = functionItem.getType();//2:转发，6:删除，7:撤回，8:多选
                            if (2 == type) {//转发
                                goForwardMessageIntent(message);
                            } else if (6 == type) {//删除
                                deleteMessage(message);
                            } else if (7 == type) {//撤回
                                chehuiMessage(message);
                            } else if (8 == type) {
                                EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                            }
                        }
                    }).show();
                    return true;
                }
            });

            // Only a URL that passes StringUtils.isValidUrl opens the web view. Anything else
            // shows an invalid-link toast.
            viewHolder.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isValidUrl((String) map.get("url"))) {
                        Intent intent1 = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        // loginTokenInfo and tokenFlag "1" are passed on so the web page can be
                        // opened with the current login.
                        intent1.putExtra("loginTokenInfo", loginTokenInfo);
                        intent1.putExtra("showNativeActionbar", "1");
                        intent1.putExtra("url", (String) map.get("url"));
                        intent1.putExtra("tokenFlag", "1");
                        intent1.putExtra("nativeTitle", (String) map.get("title"));
                        intent1.putExtra("supportZoom", true);
                        mContext.startActivity(intent1);
                    } else {
                        //链接无效提示
                        ToastUtil.showToast(mContext, "链接无效");
                    }
                }
            }, null));
        }
        return convertView;
    }
}
