package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedOptionBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedRegistryAdminMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedUserCardBinding;
import com.cytalin.unificationimmodule.databinding.RowSentOptionBinding;
import com.cytalin.unificationimmodule.databinding.RowSentUserCardBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat list adapter that builds one row per NewImChatMessageEntity. Each handle* method reuses the
 * recycled row when one is given and binds that message type's layout into it.
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private List<FunctionItem> extraList;
    private String sessionType;
    private String loginTokenInfo;
    /**
     * 收到的选项卡信息
     */
    private View handleOptionMessageReceived(final NewImChatMessageEntity message, final int position, View v, ViewGroup parent) {
        final RowReceivedOptionBinding viewHolder;
        // View holder pattern. The recycled view's tag must be this layout's binding, so
        // convertView has to come from the same row type or the cast fails.
        if (v == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_option, parent, false);
            v = viewHolder.getRoot();
            v.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedOptionBinding) v.getTag();
        }
        /** 处理公共的属性 */
        setCommonData(message, null, viewHolder.ivUserhead, viewHolder.tvCurReadMember, viewHolder.timestamp, viewHolder.ivSelected, position);

        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        // Content that is not a JSON object is shown as raw text. The catch below handles content
        // that passes this check but still fails to parse.
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                viewHolder.tvOptionContent.setText(StringUtils.nullToString(messageContentJson.optString("messageContent")));

                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")), viewHolder.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);

                String applicationName = StringUtils.nullToString(messageContentJson.optString("applicationName"));
                String moduleName = StringUtils.nullToString(messageContentJson.optString("moduleName"));
                // Shown as "application-module". For example, "CRM" and "Orders" give
                // "CRM-Orders", and two missing fields give just "-".
                String appName = applicationName + "-" + moduleName;
                viewHolder.tvOptionInfo.setText(appName);

                // ClickProxy ignores taps within 1000 ms of the last one, so a double tap cannot
                // start the enterprise switch twice.
                viewHolder.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures the parsed JSON for this bind, so the listener acts on the
                        // message the row showed when it was bound.
                        switchEnterprise(message, messageContentJson);
                    }
                }, null));

            } catch (JSONException e) {
                viewHolder.tvOptionContent.setText(messageContent);
            }
        } else {
            viewHolder.tvOptionContent.setText(messageContent);
        }
        return v;
    }
    /**
     * 发送的选项卡信息
     */
    private View handleOptionMessageSent(final NewImChatMessageEntity message, final int position, View v, ViewGroup parent) {
        final RowSentOptionBinding viewHolder;
        if (v == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_option, parent, false);
            v = viewHolder.getRoot();
            v.setTag(viewHolder);
        } else {
            viewHolder = (RowSentOptionBinding) v.getTag();
        }
        /** 处理公共的属性 */
        setCommonData(message, null, viewHolder.ivUserhead, viewHolder.tvCurReadMember, viewHolder.timestamp, viewHolder.ivSelected, position);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        // Non-JSON content, or JSON that fails to parse, falls back to showing the raw text.
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                viewHolder.tvOptionContent.setText(StringUtils.nullToString(messageContentJson.optString("messageContent")));

                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")), viewHolder.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);

                String applicationName = StringUtils.nullToString(messageContentJson.optString("applicationName"));
                String moduleName = StringUtils.nullToString(messageContentJson.optString("moduleName"));
                String appName = applicationName + "-" + moduleName;
                viewHolder.tvOptionInfo.setText(appName);

                // Same 1000 ms tap guard as the received option card, and the same enterprise
                // switch.
                viewHolder.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchEnterprise(message, messageContentJson);
                    }
                }, null));

            } catch (JSONException e) {
                viewHolder.tvOptionContent.setText(messageContent);
            }
        } else {
            viewHolder.tvOptionContent.setText(messageContent);
        }
        return v;
    }
    /**
     * 处理自定义的系统提示收到的消息
     */
    private View handleCustomTipMessageReceived(NewImChatMessageEntity newImChatMessageEntity, int position, View v, ViewGroup parent) {
        final RowReceivedRegistryAdminMsgBinding viewHolder;
        if (v == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_registry_admin_msg, parent, false);
            v = viewHolder.getRoot();
            v.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedRegistryAdminMsgBinding) v.getTag();
        }
        /** 处理公共的属性 */
        setCommonData(newImChatMessageEntity, null, null, null, viewHolder.timestamp, null, position);
        // Any failure, including null content, falls back to showing the raw content as the tip.
        try {
            JSONObject jsonObject = new JSONObject(newImChatMessageEntity.getMessageContent());
            // A blank or missing messageTitle shows an empty tip, not the literal text "null".
            viewHolder.tvCustomTip.setText(StringUtils.isBlank(jsonObject.optString("messageTitle")) ? ""
                    : jsonObject.optString("messageTitle"));
        } catch (Exception e) {
            viewHolder.tvCustomTip.setText(newImChatMessageEntity.getMessageContent());
        }
        return v;
    }

    /**
     * 收到的名片消息
     */
    private View handleUserCardMessageReceived(final NewImChatMessageEntity message, final int position, View v, ViewGroup parent) {
        final RowReceivedUserCardBinding viewHolder;
        if (v == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_user_card, parent, false);
            v = viewHolder.getRoot();
            v.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedUserCardBinding) v.getTag();
        }
        /** 处理公共的属性 */
        setCommonData(message, viewHolder.tvUserid, viewHolder.ivUserhead, null, viewHolder.timestamp, viewHolder.ivSelected, position);

        // Session type "2" still sets the enterprise text but keeps its container hidden.
        if ("2".equals(sessionType)) {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            //设置当前企业信息
            viewHolder.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            // 去掉企业名称中的公司后缀
            String groupName = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            // The "·" prefix separates the shortened enterprise name from the text before it in
            // the row.
            viewHolder.tvMessageCurrentCompany.setText("·" + groupName);
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        viewHolder.linearUserCard.setOnLongClickListener(new View.OnLongClickListener() {
            /**
             * 长按
             */
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> popuItemList = new ArrayList<FunctionItem>();
                popuItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));
                popuItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                popuItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                // 自己的消息
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    long curLongTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                    long sendLongTime = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    // Integer division in two steps, so the recall check below passes for any age
                    // under 120 seconds: 119 s gives 1 minute and is shown, 120 s gives 2 and is
                    // hidden. A send time later than the current time gives a negative value,
                    // which also passes.
                    long second = (curLongTime - sendLongTime) / 1000;
                    // The recall item is added only for the current user's own messages, and only
                    // inside this window. It is checked when the menu opens, not when the item is
                    // tapped.
                    if ((second / 60) < 2) {// 两分钟以内的消息
                        popuItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                    }
                }

                // Extra items go after the built-in ones. Their types are checked in the click
                // handler below, so an extra item that reuses type 2, 6, 7, 8 or 11 runs the
                // built-in action instead of dealExtraFun.
                if (extraList != null) {
                    popuItemList.addAll(extraList);
                }

                // The popup is anchored on the left for received rows. The sent-card version
                // anchors on the right.
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("left").setPopupItemList(popuItemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View popupView, final int contentViewSize, final int position, final FunctionItem functionItem) {
                        int type = functionItem.getType();
                        if (2 == type) {
                            goForwardMessageIntent(message);
                        } else if (6 == type) {
                            deleteMessage(message);
                        } else if (7 == type) {
                            chehuiMessage(message);
                        } else if (8 == type) {
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (11 == type) {
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        } else {
                            // Any type not handled above is passed on together with the message it
                            // belongs to.
                            dealExtraFun(message, functionItem);
                        }
                    }
                }).show();
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return true;
            }
        });

        String messageContent = message.getMessageContent();
        try {
            JSONObject messageContentJson = new JSONObject(messageContent);
            // businessVariablesJson is a JSON string nested inside the message content and has to
            // be parsed a second time. If the key is missing, optString returns "", the parse
            // fails, and the catch below skips all card binding.
            String businessVariablesJsonStr = messageContentJson.optString("businessVariablesJson");
            final JSONObject businessVariablesJson = new JSONObject(businessVariablesJsonStr);
            viewHolder.tvCardUsername.setText(businessVariablesJson.optString("userName"));
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(businessVariablesJson.optString("userPhoto")), viewHolder.ivCardAvator, ImApplication.userLogoDisplayImgOption);
            // The click listener goes on the whole row, while the long press is on linearUserCard
            // only. If parsing fails, no new listener is set here.
            v.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web view gets its flags as the strings "0" and "1", not as booleans or
                    // ints. The user id is appended to the page URL as one query parameter.
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + businessVariablesJson.optString("userId"));
                    mContext.startActivity(intent);
                }
            }, null));
        } catch (Exception e) {
            // 名片内容无法解析时不显示名片信息
        }

        return v;
    }

    /**
     * 发送的名片消息
     */
    private View handleUserCardMessageSent(final NewImChatMessageEntity message, final int position, View v, ViewGroup parent) {
        final RowSentUserCardBinding viewHolder;
        if (v == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_user_card, parent, false);
            v = viewHolder.getRoot();
            v.setTag(viewHolder);
        } else {
            viewHolder = (RowSentUserCardBinding) v.getTag();
        }
        /** 处理公共的属性 */
        setCommonData(message, null, viewHolder.ivUserhead, null, viewHolder.timestamp, viewHolder.ivSelected, position);
        // Same session-type handling as the received card: "2" hides the badge, and "16" shows it
        // with the company suffixes removed.
        if ("2".equals(sessionType)) {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            //设置当前企业信息
            viewHolder.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            // 去掉企业名称中的公司后缀
            String groupName = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            viewHolder.tvMessageCurrentCompany.setText("·" + groupName);
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            viewHolder.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        viewHolder.linearUserCard.setOnLongClickListener(new View.OnLongClickListener() {
            /**
             * 长按
             */
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> popuItemList = new ArrayList<FunctionItem>();
                popuItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));
                popuItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                popuItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                // 自己的消息
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    long curLongTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                    long sendLongTime = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                    long second = (curLongTime - sendLongTime) / 1000;
                    if ((second / 60) < 2) {// 两分钟以内的消息
                        popuItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                    }
                }

                if (extraList != null) {
                    popuItemList.addAll(extraList);
                }

                // Anchored on the right for sent rows. The rest of this menu matches the
                // received-card menu.
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("right").setPopupItemList(popuItemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View popupView, final int contentViewSize, final int position, final FunctionItem functionItem) {
                        int type = functionItem.getType();
                        if (2 == type) {
                            goForwardMessageIntent(message);
                        } else if (6 == type) {
                             deleteMessage(message);
                        } else if (7 == type) {
                            chehuiMessage(message);
                        } else if (8 == type) {
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (11 == type) {
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        } else {
                            dealExtraFun(message, functionItem);
                        }
                    }
                }).show();
                return true;
            }
        });

        String messageContent = message.getMessageContent();
        try {
            JSONObject messageContentJson = new JSONObject(messageContent);
            String businessVariablesJsonStr = messageContentJson.optString("businessVariablesJson");
            // This parses the nested card JSON a second time. On failure the card name, avatar and
            // row click are left as they were.
            final JSONObject businessVariablesJson = new JSONObject(businessVariablesJsonStr);
            viewHolder.tvCardUsername.setText(businessVariablesJson.optString("userName"));
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(businessVariablesJson.optString("userPhoto")), viewHolder.ivCardAvator, ImApplication.userLogoDisplayImgOption);
            // The click listener covers the whole row, and ClickProxy ignores repeat taps within
            // 1000 ms.
            v.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + businessVariablesJson.optString("userId"));
                    mContext.startActivity(intent);
                }
            }, null));
        } catch (Exception e) {
            // 名片内容无法解析时不显示名片信息
        }
        return v;
    }

}
