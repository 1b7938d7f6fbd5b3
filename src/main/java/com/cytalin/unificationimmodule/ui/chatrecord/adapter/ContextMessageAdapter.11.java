package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.dialog.QPopuWindow;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.RowReceivedBusinessBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuide22MsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedOptionBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedRegistryAdminMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedUserCardBinding;
import com.cytalin.unificationimmodule.databinding.RowSentBusinessBinding;
import com.cytalin.unificationimmodule.databinding.RowSentOptionBinding;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private String loginTokenInfo;
    private String sessionType;
    private int rawX;
    private int rawY;


    /**
     * 处理新用户引导消息的接收界面
     */
    private View handleNewUserGuide22MessageReceived(final NewImChatMessageEntity imMessageInfo, final int position,
                                                     View convertView, ViewGroup parent) {
        final RowReceivedNewuserGuide22MsgBinding chatReceivedNewUserMessageBinding;
        // Row recycling: a view is inflated only when none is given, and its binding is kept in
        // the tag. A recycled view is assumed to have been created from this same layout, because
        // the cast would fail otherwise.
        if (convertView == null) {
            chatReceivedNewUserMessageBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_received_newuser_guide22_msg, parent, false);
            convertView = chatReceivedNewUserMessageBinding.getRoot();
            convertView.setTag(chatReceivedNewUserMessageBinding);
        } else {
            // The tag holds the binding that was set when the row was first inflated.
            chatReceivedNewUserMessageBinding = (RowReceivedNewuserGuide22MsgBinding) convertView.getTag();
        }

        setCommonData(imMessageInfo, chatReceivedNewUserMessageBinding.tvUserid,
                chatReceivedNewUserMessageBinding.ivUserhead, null, chatReceivedNewUserMessageBinding.timestamp, null, position);

        String messageContent = imMessageInfo.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);

                // The body is stored as a JSON string nested inside the outer JSON, so it is
                // parsed a second time. A missing key yields an empty string, which fails to parse
                // and skips the rest of this row.
                JSONObject messageBodyJson = new JSONObject(messageContentJson.optString("messageBodyJson"));

                //标题
                chatReceivedNewUserMessageBinding.tvNewuserTitle.setText(messageContentJson.optString("messageTitle"));

                // The entries of "content" are passed to the list adapter as raw JSONObjects in
                // their original order.
                List helpNewMessageList = new ArrayList<>();

                JSONArray rtnArr = messageBodyJson.optJSONArray("content");
                for (int i = 0; i < rtnArr.length(); i++) {
                    helpNewMessageList.add(rtnArr.optJSONObject(i));
                }

                String mMessageType = messageContentJson.optString("registryMessageType");
                CompanyZhuShouListAdapter zhuShouListAdapter =
                        new CompanyZhuShouListAdapter(mContext, mMessageType);
                // A new list adapter is created and attached on every bind, so a recycled row
                // never keeps the items of a previous message.
                chatReceivedNewUserMessageBinding.listviewContent.setAdapter(zhuShouListAdapter);
                zhuShouListAdapter.clear();
                zhuShouListAdapter.addData(helpNewMessageList);
                //功能的标题
                chatReceivedNewUserMessageBinding.tvHelpFunction.setText(messageBodyJson.optString("functionName"));
                //配图
                String mobileImage = messageBodyJson.optString("mobileImage");

                // A final copy so the click listener below can read the template code and function
                // name after this method returns.
                final JSONObject finalMessageBodyJson = messageBodyJson;
                // When no image URL is given, the view is hidden. This also clears any image a
                // recycled row showed before.
                if (!StringUtils.isBlank(mobileImage)) {
                    chatReceivedNewUserMessageBinding.ivHelpHeaderImg.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mobileImage, chatReceivedNewUserMessageBinding.ivHelpHeaderImg, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Width-to-height ratio of the loaded bitmap. For example, an 800 by
                            // 400 image gives 2.0, and the view height is then derived from the
                            // target width divided by this ratio.
                            double ivW = (double) bitmap.getWidth() / bitmap.getHeight();
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) chatReceivedNewUserMessageBinding.ivHelpHeaderImg.getLayoutParams();
                            // Target width is the screen width less a fixed 75dp margin, so the
                            // header image spans the row whatever size the bitmap has.
                            linearParams.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset
                                    (R.dimen.DIMEN_75DP);
                            // Height keeps the image's aspect ratio and then takes 50 pixels off.
                            // With a target width of 1000 px and a ratio of 2.0 this gives 1000 /
                            // 2.0 - 50 = 450 px.
                            linearParams.height = (int) (linearParams.width / ivW) - 50;
                            chatReceivedNewUserMessageBinding.ivHelpHeaderImg.setLayoutParams(linearParams);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {
                    chatReceivedNewUserMessageBinding.ivHelpHeaderImg.setVisibility(View.GONE);
                }

                //打开功能界面的入口
                chatReceivedNewUserMessageBinding.linearMsgHeader.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "HelpListActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("templateCode", finalMessageBodyJson.optString("templateCode"));
                        intent.putExtra("title", finalMessageBodyJson.optString("functionName"));
                        intent.putExtra("messageType", imMessageInfo.getMessageContentType());
                        mContext.startActivity(intent);
                    }
                }, null));

            } catch (Exception e) {
            }
        }
        return convertView;
    }

    /**
     * 业务消息的接收界面
     */
    private View handleBusinessMessageReceived(final NewImChatMessageEntity imMessageInfo, final int position,
                                               View convertView, ViewGroup parent) {
        final RowReceivedBusinessBinding chatBusinessMessageBinding;
        if (convertView == null) {
            chatBusinessMessageBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_received_business, parent, false);
            convertView = chatBusinessMessageBinding.getRoot();
            convertView.setTag(chatBusinessMessageBinding);
        } else {
            chatBusinessMessageBinding = (RowReceivedBusinessBinding) convertView.getTag();
        }
        setCommonData(imMessageInfo, chatBusinessMessageBinding.tvUserid, chatBusinessMessageBinding.ivUserhead,
                chatBusinessMessageBinding.tvCurReadMember, chatBusinessMessageBinding.timestamp,
                chatBusinessMessageBinding.ivSelected, position);

        // A company banner is shown only when sessionType is exactly "2". Otherwise it is hidden,
        // so recycled rows do not keep a stale name.
        if ("2".equals(sessionType)) {
            chatBusinessMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            chatBusinessMessageBinding.tvMessageCurrentCompany.setText(imMessageInfo.getEnterpriseName());

        } else {
            chatBusinessMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = imMessageInfo.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                chatBusinessMessageBinding.tvMessageTitle.setText(StringUtils.nullToString
                        (messageContentJson.optString("shareContent")));

                // The application icon URL is built from the business URL tied to loginTokenInfo
                // plus the icon path taken from the message.
                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson
                        .optString("applicationIcon")), chatBusinessMessageBinding.ivApplicationIcon,
                        ImApplication.appLogoDisplayImgOption);

                ImageLoader.getInstance().displayImage(messageContentJson.optString("shareLogo"),
                        chatBusinessMessageBinding.ivApplicationIcon1, ImApplication.imgDisplayImgOption);

                // Label format is "applicationName-moduleName:businessName". For example, parts
                // "A", "B" and "C" give "A-B:C". Missing parts become empty strings, which still
                // leaves the separators, as in "-:".
                String applicationInfo = StringUtils.nullToString
                        (messageContentJson.optString("applicationName")) + "-"
                        + StringUtils.nullToString(messageContentJson.optString("moduleName"))
                        + ":" + StringUtils.nullToString
                        (messageContentJson.optString("businessName"));
                chatBusinessMessageBinding.tvBusinessInfo.setText(applicationInfo);

                chatBusinessMessageBinding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The menu is rebuilt on each long press, so the recall entry reflects the
                        // time of the press rather than the time of binding.
                        List<FunctionItem> datas = new ArrayList<>();
                        FunctionItem item2 = new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2);
                        FunctionItem item6 = new FunctionItem(R.drawable.opt_delete, "删除", 6);
                        FunctionItem item8 = new FunctionItem(R.drawable.opt_duoxuan, "多选", 8);

                        datas.add(item2);
                        datas.add(item6);
                        datas.add(item8);

                        // The recall check runs only when the logged-in user is the sender of this
                        // message. Messages from others never get type 7.
                        if (ImApplication.getAppImp().getUserId().equals(imMessageInfo.getFromObjectId())) {
                            Date sendDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                            Date sendToday = CalendarUtil.stringToDateTime(imMessageInfo.getSendTime());
                            // Age of the message in whole minutes, from the parsed current time
                            // minus the parsed send time. Integer division truncates, so 119
                            // seconds gives 1 minute and 120 seconds gives 2.
                            long minutes = (sendDate.getTime() - sendToday.getTime()) / 1000L / 60L;
                            // The "撤回" entry (type 7) is offered only while the truncated age is
                            // below 2, meaning less than 120 seconds after sending.
                            if (minutes < 2L) {
                                FunctionItem chehui = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                                datas.add(chehui);
                            }
                        }

                        // The popup is anchored with rawX and rawY, which are fields shared by
                        // every row. It therefore opens at whatever coordinates were last stored
                        // on this adapter, not ones captured inside this listener.
                        QPopuWindow.getInstance(mContext).builder.bindView
                                (v, position)
                                .setPopupItemList(datas)
                                .setPointers(rawX, rawY)
                                .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                    @Override
                                    public void onPopuListItemClick(View view, int currentPosition, int number, FunctionItem entity) {

                                        // The type numbers must match the ids given to the
                                        // FunctionItem entries above: 2 forward, 6 delete, 7
                                        // recall, 8 multi-select. Any other type is ignored.
                                        int type = entity.getType();
                                        if (2 == type) {
                                            goForwardMessageIntent(imMessageInfo);
                                        } else if (6 == type) {
                                            deleteMessage(imMessageInfo);
                                        } else if (7 == type) {
                                            chehuiMessage(imMessageInfo);
                                        } else if (8 == type) {
                                            // Multi-select is not handled here. It is broadcast on
                                            // the default EventBus so a subscriber can switch the
                                            // chat screen into selection mode.
                                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                        }
                                    }
                                })
                                .show();
                        // Returning true consumes the long press, so the click listener on the
                        // same container does not also fire.
                        return true;
                    }
                });

                chatBusinessMessageBinding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View
                        .OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only a linkResourceCode of exactly "TASK001" goes to the enterprise-info
                        // lookup. Every other value, including an absent one (an empty string from
                        // optString), takes the enterprise switch.
                        if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                            getEnterpriseInfo(messageContentJson);
                        } else {
                            switchEnterprise(imMessageInfo, messageContentJson);
                        }
                    }
                }, null));
            } catch (JSONException e) {
            }
        }

        return convertView;
    }

    /**
     * 业务消息的发送界面
     */
    private View handleBusinessMessageSent(final NewImChatMessageEntity imMessageInfo, final int position,
                                           View convertView, ViewGroup parent) {
        final RowSentBusinessBinding chatBusinessMessageBinding;
        if (convertView == null) {
            chatBusinessMessageBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_sent_business, parent, false);
            convertView = chatBusinessMessageBinding.getRoot();
            convertView.setTag(chatBusinessMessageBinding);
        } else {
            chatBusinessMessageBinding = (RowSentBusinessBinding) convertView.getTag();
        }
        setCommonData(imMessageInfo, null, chatBusinessMessageBinding.ivUserhead,
                chatBusinessMessageBinding.tvCurReadMember, chatBusinessMessageBinding.timestamp,
                chatBusinessMessageBinding.ivSelected, position);

        // Same rule as the received business row: the company banner is visible only for
        // sessionType "2".
        if ("2".equals(sessionType)) {
            chatBusinessMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            chatBusinessMessageBinding.tvMessageCurrentCompany.setText(imMessageInfo.getEnterpriseName());

        } else {
            chatBusinessMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = imMessageInfo.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                chatBusinessMessageBinding.tvMessageTitle.setText(StringUtils.nullToString
                        (messageContentJson.optString("shareContent")));

                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson
                        .optString("applicationIcon")), chatBusinessMessageBinding.ivApplicationIcon,
                        ImApplication.appLogoDisplayImgOption);

                ImageLoader.getInstance().displayImage(messageContentJson.optString("shareLogo"),
                        chatBusinessMessageBinding.ivApplicationIcon1, ImApplication.imgDisplayImgOption);

                // The label has the same format as the received row:
                // applicationName-moduleName:businessName.
                String applicationInfo = StringUtils.nullToString
                        (messageContentJson.optString("applicationName")) + "-"
                        + StringUtils.nullToString(messageContentJson.optString("moduleName"))
                        + ":" + StringUtils.nullToString
                        (messageContentJson.optString("businessName"));
                chatBusinessMessageBinding.tvBusinessInfo.setText(applicationInfo);

                chatBusinessMessageBinding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        List<FunctionItem> datas = new ArrayList<>();
                        FunctionItem item2 = new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2);
                        FunctionItem item6 = new FunctionItem(R.drawable.opt_delete, "删除", 6);
                        FunctionItem item8 = new FunctionItem(R.drawable.opt_duoxuan, "多选", 8);

                        datas.add(item2);
                        datas.add(item6);
                        datas.add(item8);
                        // The recall option depends on the sender id matching the current user,
                        // even in the sent layout.
                        if (ImApplication.getAppImp().getUserId().equals(imMessageInfo.getFromObjectId())) {
                            Date sendDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                            Date sendToday = CalendarUtil.stringToDateTime(imMessageInfo.getSendTime());
                            // Same arithmetic as the received business row: whole minutes between
                            // now and the send time, truncated toward zero.
                            long minutes = (sendDate.getTime() - sendToday.getTime()) / 1000L / 60L;
                            if (minutes < 2L) {
                                FunctionItem chehui = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                                datas.add(chehui);
                            }
                        }

                        QPopuWindow.getInstance(mContext).builder.bindView
                                (v, position)
                                .setPopupItemList(datas)
                                .setPointers(rawX, rawY)
                                .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                    @Override
                                    public void onPopuListItemClick(View view, int currentPosition, int number, FunctionItem entity) {
                                        int type = entity.getType();
                                        if (2 == type) {
                                            goForwardMessageIntent(imMessageInfo);
                                        } else if (6 == type) {
                                            deleteMessage(imMessageInfo);
                                        } else if (7 == type) {
                                            chehuiMessage(imMessageInfo);
                                        } else if (8 == type) {
                                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                        }
                                    }
                                })
                                .show();
                        return true;
                    }
                });
                chatBusinessMessageBinding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View
                        .OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The same split as the received row: the exact "TASK001" code goes to the
                        // enterprise-info lookup, and everything else switches enterprise.
                        if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                            getEnterpriseInfo(messageContentJson);
                        } else {
                            switchEnterprise(imMessageInfo, messageContentJson);
                        }
                    }
                }, null));
            } catch (JSONException e) {
            }
        }

        return convertView;
    }

    /**
     * 告知消息的接收界面
     */
    private View handleOptionMessageReceived(final NewImChatMessageEntity imMessageInfo, final int position,
                                             View convertView, ViewGroup parent) {
        final RowReceivedOptionBinding chatOptionMessageBinding;
        if (convertView == null) {
            chatOptionMessageBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_received_option, parent, false);
            convertView = chatOptionMessageBinding.getRoot();
            convertView.setTag(chatOptionMessageBinding);
        } else {
            chatOptionMessageBinding = (RowReceivedOptionBinding) convertView.getTag();
        }

        setCommonData(imMessageInfo, null, chatOptionMessageBinding.ivUserhead,
                chatOptionMessageBinding.tvCurReadMember, chatOptionMessageBinding.timestamp,
                chatOptionMessageBinding.ivSelected, position);

        String messageContent = imMessageInfo.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                //消息体主要内容内容
                chatOptionMessageBinding.tvOptionContent.setText(StringUtils.nullToString
                        (messageContentJson.optString("messageContent")));

                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson
                        .optString("applicationIcon")), chatOptionMessageBinding.ivApplicationIcon,
                        ImApplication.appLogoDisplayImgOption);

                // Informational rows show only "applicationName-moduleName", with no business
                // name. For example, "A" and "B" give "A-B".
                String applicationInfo = StringUtils.nullToString(messageContentJson.optString("applicationName"))
                        + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName"));
                chatOptionMessageBinding.tvOptionInfo.setText(applicationInfo);

                chatOptionMessageBinding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View
                        .OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tap on an informational message always goes to the enterprise switch.
                        // There is no "TASK001" branch here.
                        switchEnterprise(imMessageInfo, messageContentJson);
                    }
                }, null));
            } catch (JSONException e) {
                //如果格式错误直接显示原本的消息
                chatOptionMessageBinding.tvOptionContent.setText(messageContent);
            }
        } else {
            //如果格式错误直接显示原本的消息
            chatOptionMessageBinding.tvOptionContent.setText(messageContent);
        }

        return convertView;
    }

    /**
     * 告知消息的发送界面
     */
    private View handleOptionMessageSent(final NewImChatMessageEntity imMessageInfo, final int position,
                                         View convertView, ViewGroup parent) {
        final RowSentOptionBinding chatOptionMessageBinding;
        if (convertView == null) {
            chatOptionMessageBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_sent_option, parent, false);
            convertView = chatOptionMessageBinding.getRoot();
            convertView.setTag(chatOptionMessageBinding);
        } else {
            chatOptionMessageBinding = (RowSentOptionBinding) convertView.getTag();
        }

        setCommonData(imMessageInfo, null, chatOptionMessageBinding.ivUserhead,
                chatOptionMessageBinding.tvCurReadMember, chatOptionMessageBinding.timestamp,
                chatOptionMessageBinding.ivSelected, position);

        String messageContent = imMessageInfo.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                //消息体主要内容内容
                chatOptionMessageBinding.tvOptionContent.setText(StringUtils.nullToString
                        (messageContentJson.optString("messageContent")));

                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson
                        .optString("applicationIcon")), chatOptionMessageBinding.ivApplicationIcon,
                        ImApplication.appLogoDisplayImgOption);

                String applicationInfo = StringUtils.nullToString(messageContentJson.optString("applicationName"))
                        + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName"));
                chatOptionMessageBinding.tvOptionInfo.setText(applicationInfo);

                chatOptionMessageBinding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View
                        .OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same as the received informational row: a tap always switches
                        // enterprise.
                        switchEnterprise(imMessageInfo, messageContentJson);
                    }
                }, null));
            } catch (JSONException e) {
                //如果格式错误直接显示原本的消息
                chatOptionMessageBinding.tvOptionContent.setText(messageContent);
            }
        } else {
            //如果格式错误直接显示原本的消息
            chatOptionMessageBinding.tvOptionContent.setText(messageContent);
        }

        return convertView;
    }

    /**
     * 行政注册消息类型：注册后的消息通知
     */
    private View handleRegistryAdminMessageReceived(NewImChatMessageEntity imMessageInfo, final int position,
                                                    View convertView, ViewGroup parent) {
        final RowReceivedRegistryAdminMsgBinding chatRegistryAdminMessageReceiveBinding;
        if (convertView == null) {
            chatRegistryAdminMessageReceiveBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_received_registry_admin_msg, parent, false);
            convertView = chatRegistryAdminMessageReceiveBinding.getRoot();
            convertView.setTag(chatRegistryAdminMessageReceiveBinding);
        } else {
            chatRegistryAdminMessageReceiveBinding = (RowReceivedRegistryAdminMsgBinding) convertView.getTag();
        }
        // Only the timestamp is shared with the other rows. This row has no name, avatar, read
        // count or selection mark.
        setCommonData(imMessageInfo, null, null, null,
                chatRegistryAdminMessageReceiveBinding.timestamp, null, position);
        // Unlike the other handlers, there is no JsonValidator check here. Parse failure is
        // handled entirely by the catch block, which shows the raw content.
        try {
            JSONObject messageContentJson = new JSONObject(imMessageInfo.getMessageContent());
            // A blank or missing title is shown as an empty string rather than falling back to the
            // raw content.
            chatRegistryAdminMessageReceiveBinding.tvCustomTip.setText(!StringUtils.isBlank(messageContentJson
                    .optString("messageTitle")) ? messageContentJson.optString("messageTitle") : "");
        } catch (Exception e) {
            chatRegistryAdminMessageReceiveBinding.tvCustomTip.setText(imMessageInfo.getMessageContent());
        }

        return convertView;
    }

    /**
     * 名片消息类型
     */
    private View handleUserCardMessageReceived(NewImChatMessageEntity imMessageInfo, final int position,
                                               View convertView, ViewGroup parent) {
        final RowReceivedUserCardBinding chatReceivedUserCardBinding;
        if (convertView == null) {
            chatReceivedUserCardBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_received_user_card, parent, false);
            convertView = chatReceivedUserCardBinding.getRoot();
            convertView.setTag(chatReceivedUserCardBinding);
        } else {
            chatReceivedUserCardBinding = (RowReceivedUserCardBinding) convertView.getTag();
        }

        setCommonData(imMessageInfo, chatReceivedUserCardBinding.tvUserid,
                chatReceivedUserCardBinding.ivUserhead,
                null, chatReceivedUserCardBinding.timestamp, chatReceivedUserCardBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            chatReceivedUserCardBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            chatReceivedUserCardBinding.tvMessageCurrentCompany.setText(imMessageInfo
                    .getEnterpriseName());

        } else {
            chatReceivedUserCardBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = imMessageInfo.getMessageContent();

        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            // The card data is a JSON string nested inside the outer message JSON, so it is parsed
            // a second time. A missing key makes that parse fail, and the row then shows only the
            // common data.
            final JSONObject businessVariablesJson = new JSONObject(jsonObject.optString("businessVariablesJson"));

            chatReceivedUserCardBinding.tvCardUsername.setText(businessVariablesJson.optString("userName"));
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(businessVariablesJson.optString
                    ("userPhoto")), chatReceivedUserCardBinding.ivCardAvator, ImApplication.userLogoDisplayImgOption);

            // The click listener goes on the whole row view, not on an inner container, so tapping
            // anywhere on the card opens the profile.
            convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    // These extras are passed as the string flags "0", "0" and "1". Their meaning
                    // is defined by the web view screen.
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");
                    // The profile page URL is the H5 "/userdetail" asset with the userId appended
                    // as a query parameter. For example, "…/userdetail?userId=42".
                    String userDetailUrl = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" +
                            businessVariablesJson.optString("userId");
                    intent.putExtra("url", userDetailUrl);
                    mContext.startActivity(intent);
                }
            }, null));

        } catch (Exception e) {
        }

        return convertView;
    }

}
