package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.unificationimmodule.R;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedShareJoinOrganBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoMeetItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowSentShareJoinOrganBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVideoMeetItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Adapter for chat rows covering video-meeting invitations and organisation-join shares, each in a
 * sent and a received layout. Every handler returns its row view with the data-binding object kept
 * as the view's tag.
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
	private String sessionType;
    private String loginTokenInfo;
    private View handleVideoMeetMessageSent(final NewImChatMessageEntity message, int pos, View convertView, ViewGroup parent) {
        RowSentVideoMeetItemLayoutBinding v;

        // A recycled view carries its binding in the tag, so the cast below holds only when the
        // caller passes a view built from this same layout. Handing over a row of another message
        // kind would throw ClassCastException.
        if (convertView == null) {
            v = DataBindingUtil.inflate(mInflater, R.layout.row_sent_video_meet_item_layout, parent, false);
            convertView = v.getRoot();
            convertView.setTag(v);
        } else {
            v = (RowSentVideoMeetItemLayoutBinding) convertView.getTag();
        }


        // Sent rows pass null for the user-id label because only received rows show the sender's
        // name.
        setCommonData(message, null, v.ivUserhead, null, v.timestamp, v.ivSelected, pos);
		String chatType = sessionType;
		// The company bar ends up GONE in both branches. For session type "2" the enterprise name
		// is still written into it.
		if ("2".equals(chatType)) {
            v.scardviewMessageCurrentCompany.setVisibility(View.GONE);
                v.tvMessageCurrentCompany.setText(message.getEnterpriseName());
		} else {
            v.scardviewMessageCurrentCompany.setVisibility(View.GONE);
		}

        // The popup menu is rebuilt on every long press, so the recall option reflects the clock
        // at press time, not at bind time.
        v.linearVideoMeet.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> itemList = new ArrayList<>();
                // The third argument is the type code that the click handler below switches on: 2
                // forward, 6 delete, 8 multi-select and, when added, 7 recall. The codes here and
                // in the switch must stay in step.
                FunctionItem forward = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                itemList.add(forward);
                FunctionItem delete = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                itemList.add(delete);
                FunctionItem mulSelect = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                itemList.add(mulSelect);

                // Recall is offered only on the user's own messages, and only while the
                // whole-minute age computed below is under 2.
                if (ImApplication.getAppImp().getUserId()
                        .equals(message.getFromObjectId())) {
                    String currentDate = CalendarUtil.getCurrentByString();
                    Long date1Time = CalendarUtil.stringToDateTime(currentDate).getTime();
                    Long date2Time = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    // Integer division drops the remainder, so the age counts whole minutes. A
                    // message sent 119 seconds ago gives 1 and still offers recall; one sent 120
                    // seconds ago gives 2 and does not. If the send time is ahead of the device
                    // clock the difference is negative, and recall is offered.
                    long diffTime = (date1Time - date2Time) / 1000 / 60;
                    if (diffTime < 2) {
                        FunctionItem chehui = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        itemList.add(chehui);
                    }
                }
                NewQPopuWindow.Builder builder = NewQPopuWindow.getInstance(mContext)
                        .builder;
                // "right" anchors the popup on the sent side; the received handlers use "left".
                builder.bindView(v, pos).setAnchorPosition("right").setPopupItemList(itemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View anchorView, int anchorPosition, int itemPosition, FunctionItem item) {
                        int type = item.getType();
                        if (2 == type) {//转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {//删除
                            deleteMessage(message);
                        } else if (7 == type) {//撤回
                            chehuiMessage(message);
                        } else if (8 == type) {//多选
                            // Multi-select is not handled in this adapter. It is broadcast as an
                            // EventBus event so the chat screen can switch into selection mode.
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                }).show();
                // Returning true consumes the long press, so no ordinary click fires after the
                // popup opens.
                return true;
            }
        });

        //-----------以上是所有类型消息共有的----------------
        //------------以下是针对每一项消息独有的处理逻辑-----

        TextView tvTitle = v.tvVideoMeetTitle;
        TextView tvContent = v.tvVideoMeetContent;
        ImageView appLogo = v.ivAppLogo;
        TextView tvAppName = v.tvVideoMeetInfo;
        ImageView appInfoLogo = v.ivAppInfoLogo;
        String messageContent = message.getMessageContent();
        // Any parse error skips every setter that follows. A recycled row then keeps the title,
        // text and click listener bound for its previous message.
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            // A missing "inviteName" makes optString return an empty string, so the title starts
            // with the invitation text and no name.
            tvTitle.setText(jsonObject.optString("inviteName") + "邀请你加入视频会议");
            tvContent.setText(jsonObject.optString("inviteContent"));
            tvAppName.setText(ImApplication.getAppImp().getApplicationName());
            // The logo drawable is looked up by the name stored under the "app_logo" property, so
            // that name must match a drawable in R.drawable.
            appLogo.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
            appInfoLogo.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
            // The click listener is set inside the try, so a message whose content fails to parse
            // gets no new click target.
            v.linearVideoMeet.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoSession(message);
                }
            }, null));
        } catch (Exception e) {

        }

        return convertView;
    }

    private View handleVideoMeetMessageReceived(final NewImChatMessageEntity message, int pos, View convertView, ViewGroup parent) {
        RowReceivedVideoMeetItemLayoutBinding v;

        if (convertView == null) {
            v = DataBindingUtil.inflate(mInflater, R.layout.row_received_video_meet_item_layout, parent, false);
            convertView = v.getRoot();
            convertView.setTag(v);
        } else {
            v = (RowReceivedVideoMeetItemLayoutBinding) convertView.getTag();
        }


        // Received rows pass the user-id label so the sender's name is shown.
        setCommonData(message, v.tvUserid, v.ivUserhead, null, v.timestamp, v.ivSelected, pos);
        if ("2".equals(sessionType)) {
            v.scardviewMessageCurrentCompany.setVisibility(View.GONE);
                v.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            v.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = message.getMessageContent();
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            v.tvVideoMeetTitle.setText(jsonObject.optString("inviteName") + "邀请你加入视频会议");//标题
            v.tvVideoMeetContent.setText(jsonObject.optString("inviteContent"));//内容概述
            v.tvVideoMeetAppInfo.setText(ImApplication.getAppImp().getApplicationName());
            v.ivAppLogo.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
            v.ivAppInfoLogo.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
            // On received rows the click and long-click targets are relVideoMeet, not the linear
            // container used by the sent layout.
            v.relVideoMeet.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVideoSession(message);
                }
            }, null));
        } catch (Exception e) {

        }

        // The long-click listener is set outside the try, so the menu still works when the message
        // content is not valid JSON.
        v.relVideoMeet.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> itemList = new ArrayList<>();
                FunctionItem forward = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                itemList.add(forward);
                FunctionItem delete = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                itemList.add(delete);
                FunctionItem mulSelect = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                itemList.add(mulSelect);

                if (ImApplication.getAppImp().getUserId()
                        .equals(message.getFromObjectId())) {
                    String currentDate = CalendarUtil.getCurrentByString();
                    Long date1Time = CalendarUtil.stringToDateTime(currentDate).getTime();
                    Long date2Time = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long diffTime = (date1Time - date2Time) / 1000 / 60;
                    if (diffTime < 2) {
                        FunctionItem chehui = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        itemList.add(chehui);
                    }
                }
                NewQPopuWindow.Builder builder = NewQPopuWindow.getInstance(mContext)
                        .builder;
                builder.bindView(v, pos).setAnchorPosition("left").setPopupItemList(itemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View anchorView, int anchorPosition, int itemPosition, FunctionItem item) {
                        int type = item.getType();
                        if (2 == type) {//转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {//删除
                            deleteMessage(message);
                        } else if (7 == type) {//撤回
                            chehuiMessage(message);
                        } else if (8 == type) {//多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                }).show();
                return true;
            }
        });
        return convertView;
    }

    private View handleShareJoinOrganMessageSent(final NewImChatMessageEntity message, int pos, View convertView, ViewGroup parent) {
        RowSentShareJoinOrganBinding v;

        if (convertView == null) {
            v = DataBindingUtil.inflate(mInflater, R.layout.row_sent_share_join_organ, parent, false);
            convertView = v.getRoot();
            convertView.setTag(v);
        } else {
            v = (RowSentShareJoinOrganBinding) convertView.getTag();
        }


        setCommonData(message, null, v.ivUserhead, null, v.timestamp, v.ivSelected, pos);

        String chatType = sessionType;
        if ("2".equals(chatType)) {
                v.tvMessageCurrentCompany.setText(message.getEnterpriseName());
                v.scardviewMessageCurrentCompany.setVisibility(View.GONE);

        } else {
            v.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        // Share rows put the long-click on the whole row root, not on the inner card.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> itemList = new ArrayList<>();
                FunctionItem forward = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                itemList.add(forward);
                FunctionItem delete = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                itemList.add(delete);
                FunctionItem mulSelect = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                itemList.add(mulSelect);

                if (ImApplication.getAppImp().getUserId()
                        .equals(message.getFromObjectId())) {
                    String currentDate = CalendarUtil.getCurrentByString();
                    Long date1Time = CalendarUtil.stringToDateTime(currentDate).getTime();
                    Long date2Time = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long diffTime = (date1Time - date2Time) / 1000 / 60;
                    if (diffTime < 2) {
                        FunctionItem chehui = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        itemList.add(chehui);
                    }
                }
                NewQPopuWindow.Builder builder = NewQPopuWindow.getInstance(mContext)
                        .builder;
                builder.bindView(v, pos).setAnchorPosition("right").setPopupItemList(itemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View anchorView, int anchorPosition, int itemPosition, FunctionItem item) {
                        int type = item.getType();
                        if (2 == type) {//转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {//删除
                            deleteMessage(message);
                        } else if (7 == type) {//撤回
                            chehuiMessage(message);
                        } else if (8 == type) {//多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (11 == type) {//引用
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        }
                    }
                }).show();
                return true;
            }
        });

        //-----------以上是所有类型消息共有的----------------
        //------------以下是针对每一项消息独有的处理逻辑-----

        TextView tvTitle = v.tvShareJoinOrganTitle;
        TextView tvContent = v.tvShareJoinOrganContent;
        TextView tvAppName = v.tvShareJoinOrganInfo;
        String messageContent = message.getMessageContent();
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            // optString returns an empty string when the key is missing. The parse below then
            // throws, and the row keeps its previous texts and no new click target.
            String businessVariablesJson = jsonObject.optString("businessVariablesJson");
            // parsed only to reject messages whose businessVariablesJson is not valid JSON
            new JSONObject(businessVariablesJson);
            tvTitle.setText(jsonObject.optString("shareContent"));
            tvContent.setText(jsonObject.optString("shareDesc"));
            // The footer shows the sender's name and the raw send-time string as stored on the
            // message.
            tvAppName.setText("来自" + message.getFromObjectName() + " " + message.getSendTime());
            v.linearShareJoin.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web page opens with the native action bar off ("0") and token flag "1".
                    // The adapter's loginTokenInfo is passed along for it.
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));
                    // Gson reads untyped JSON into a map, so numeric fields come back as Double
                    // and are written back with a decimal point, for example 3 becomes 3.0. The
                    // put calls below overwrite any same-named keys in the message content.
                    Map<String, Object> param = new Gson().fromJson(message.getMessageContent(), Map.class);
                    param.put("fromObjectName", message.getFromObjectName());
                    param.put("fromObjectId", message.getFromObjectId());
                    // Only the sent variant adds the sender photo to the page parameters.
                    param.put("fromObjectPhoto", message.getFromObjectPhoto());
                    String paramJson = new Gson().toJson(param);
                    intent.putExtra("params", paramJson);
                    mContext.startActivity(intent);
                }
            }, null));
        } catch (Exception e) {

        }


        return convertView;
    }

    private View handleShareJoinOrganMessageReceived(final NewImChatMessageEntity message, int pos, View convertView, ViewGroup parent) {
        RowReceivedShareJoinOrganBinding v;

        if (convertView == null) {
            v = DataBindingUtil.inflate(mInflater, R.layout.row_received_share_join_organ, parent, false);
            convertView = v.getRoot();
            convertView.setTag(v);
        } else {
            v = (RowReceivedShareJoinOrganBinding) convertView.getTag();
        }


        setCommonData(message, v.tvUserid, v.ivUserhead, null, v.timestamp, v.ivSelected, pos);
        if ("2".equals(sessionType)) {
            v.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            v.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            // shorten the enterprise name by stripping common company suffixes
            String shortName = UserInfoUtils.replaceByStr(message.getEnterpriseName(),
                    new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            v.tvMessageCurrentCompany.setText("·" + shortName);
            v.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            v.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> itemList = new ArrayList<>();
                FunctionItem forward = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                itemList.add(forward);
                FunctionItem delete = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                itemList.add(delete);
                FunctionItem mulSelect = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                itemList.add(mulSelect);

                if (ImApplication.getAppImp().getUserId()
                        .equals(message.getFromObjectId())) {
                    String currentDate = CalendarUtil.getCurrentByString();
                    Long date1Time = CalendarUtil.stringToDateTime(currentDate).getTime();
                    Long date2Time = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long diffTime = (date1Time - date2Time) / 1000 / 60;
                    if (diffTime < 2) {
                        FunctionItem chehui = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        itemList.add(chehui);
                    }
                }
                NewQPopuWindow.Builder builder = NewQPopuWindow.getInstance(mContext)
                        .builder;
                builder.bindView(v, pos).setAnchorPosition("left").setPopupItemList(itemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View anchorView, int anchorPosition, int itemPosition, FunctionItem item) {
                        int type = item.getType();
                        if (2 == type) {//转发
                            goForwardMessageIntent(message);
                        } else if (6 == type) {//删除
                            deleteMessage(message);
                        } else if (7 == type) {//撤回
                            chehuiMessage(message);
                        } else if (8 == type) {//多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (11 == type) {//引用
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        }
                    }
                }).show();
                return true;
            }
        });

        //-----------以上是所有类型消息共有的----------------
        //------------以下是针对每一项消息独有的处理逻辑-----
        TextView tvTitle = v.tvShareJoinOrganTitle;
        TextView tvContent = v.tvShareJoinOrganContent;
        TextView tvAppName = v.tvShareJoinOrganInfo;
        String messageContent = message.getMessageContent();
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            String businessVariablesJson = jsonObject.optString("businessVariablesJson");
            // parsed only to reject messages whose businessVariablesJson is not valid JSON
            new JSONObject(businessVariablesJson);
            tvTitle.setText(jsonObject.optString("shareContent"));
            tvContent.setText(jsonObject.optString("shareDesc"));
            tvAppName.setText("来自" + message.getFromObjectName() + " " + message.getSendTime());
            // Received share rows take clicks on relShareJoin, while the sent layout uses
            // linearShareJoin.
            v.relShareJoin.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));
                    // The same Gson map conversion applies here: numbers become Double, and the
                    // sender fields overwrite keys of the same name.
                    Map<String, Object> param = new Gson().fromJson(message.getMessageContent(), Map.class);
                    param.put("fromObjectName", message.getFromObjectName());
                    param.put("fromObjectId", message.getFromObjectId());
                    String paramJson = new Gson().toJson(param);
                    intent.putExtra("params", paramJson);
                    mContext.startActivity(intent);
                }
            }, null));
        } catch (Exception e) {

        }


        return convertView;
    }



}
