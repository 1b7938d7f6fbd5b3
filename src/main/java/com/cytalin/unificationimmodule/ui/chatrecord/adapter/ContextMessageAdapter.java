/*
 * Binds chat messages to list rows. getItemViewType maps each message's content type and sender to
 * a row type from 0 to 42, convertToView dispatches that type to a handle* builder, and each
 * builder reuses or inflates a data-binding row, fills the shared parts through setCommonData and
 * wires taps and long-press menus. Outgoing messages in send state "0" are sent once through
 * sendMessageInAdapter; files, pictures and voice go through uploadFile first. singleMap holds the
 * ids already in flight so a rebind does not send them again. Results come back through the list,
 * the local message store and notifyDataSetChanged.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.Date;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import androidx.databinding.DataBindingUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.databinding.RowSysMessageBinding;
import org.json.JSONArray;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.databinding.RowReceivedApplyClientItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.SysMsgContentItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import java.util.ArrayList;
import java.util.List;
import android.content.ClipData;
import android.content.ClipboardManager;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationimmodule.databinding.RowReceivedMessageBinding;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.BusinessInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.MemorandumInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.TargetInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.TaskInfoPop;
import com.cytalin.unificationimmodule.util.LinkClickListener;
import com.cytalin.unificationimmodule.util.LinkMovementMethodEx;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import java.io.Serializable;
import com.cytalin.unificationimmodule.databinding.RowSentMessageBinding;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.databinding.RowReceivedFileBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedPictureBinding;
import com.cytalin.unificationimmodule.databinding.RowSentPictureBinding;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import java.io.File;
import java.math.BigDecimal;
import com.cytalin.unificationimmodule.databinding.RowReceivedLocationBinding;
import com.cytalin.unificationimmodule.databinding.RowSentFileBinding;
import com.cytalin.unificationimmodule.databinding.RowSentLocationBinding;
import android.app.Activity;
import android.widget.LinearLayout;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewsBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoCallBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceCallBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVideoCallBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceCallBinding;
import com.cytalin.unificationimmodule.util.MessageUtils;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationimmodule.databinding.RowReceivedCompanyShenheBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedLoginInfoBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedRobotBinding;
import com.cytalin.unificationimmodule.databinding.RowSentCompanyShenheBinding;
import com.cytalin.unificationimmodule.databinding.RowSentNewsBinding;
import com.cytalin.unificationimmodule.databinding.RowSentRobotBinding;
import android.graphics.Bitmap;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import com.cytalin.commonunification.dialog.TipWebViewDialog;
import com.cytalin.unificationimmodule.databinding.RowReceivedGuideMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedLinkEnterpriseMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuideMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowSentGuideMsgBinding;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cytalin.unificationimmodule.databinding.RowReceivedBusinessBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuide22MsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedOptionBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedRegistryAdminMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedUserCardBinding;
import com.cytalin.unificationimmodule.databinding.RowSentBusinessBinding;
import com.cytalin.unificationimmodule.databinding.RowSentOptionBinding;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationimmodule.databinding.RowReceivedShareJoinOrganBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoMeetItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowSentShareJoinOrganBinding;
import com.cytalin.unificationimmodule.databinding.RowSentUserCardBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVideoMeetItemLayoutBinding;
import java.util.Collection;
import org.apache.commons.collections.Predicate;
import android.graphics.BitmapFactory;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.CountDownLatch;

/**
 * 完整消息
 *
 * Chat-record adapter for system messages about applying to join a unit; the session record is
 * read only when a "0003" row is tapped.
 *
 * 聊天记录列表适配器
 *
 * 消息适配器
 *
 * List adapter for the messages around a chat record. It picks a row layout per message kind and
 * direction, shows send state and voice length, and offers forward, delete, multi-select and
 * recall on long press.
 */
public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private int rawY;
    /**
     * Last raw touch X on screen, stored by setRawXRawY. The business-tag popups compute their
     * horizontal offset from it, so the host must update it before a tag is tapped or the popup
     * opens at a stale position.
     */
    private int rawX;
    /**
     * Ids of outgoing messages whose send or upload has already started. A builder adds an id when
     * it starts a send in state "0" and removes it when it draws state "-1", so a later retry can
     * start again. Values are always empty strings; only the presence of the key is checked.
     */
    private Map<String, String> singleMap;
    //是否单聊
    private boolean singleChat = true;
    /**
     * Session kind set by setSessionType. "2" shows the enterprise-name chip above most bubbles.
     * "2", "4", "8", "10", "13" and "16" turn on the long-press on an avatar that posts an
     * @-mention event.
     */
    private String sessionType;
    /**
     * Passed to the application detail screen and posted with the session-update event once a
     * business is finished. Set through setUserSessionId.
     */
    private String userSessionId;
    /**
     * Base URL of the message gateway. When it is blank, requests and image URLs fall back to the
     * gateway stored in loginTokenInfo. setMessageGatewayUrl replaces it after construction.
     */
    private String messageGatewayUrl;
    /**
     * Login token info string. It is forwarded to every screen this adapter opens, and it is used
     * to look up the Authorization token, the gateways, the user type and the enterprise id.
     */
    private String loginTokenInfo;
    /**
     * Chat record of the session. Only the five-argument constructor sets it. Menu task and
     * schedule actions, picture galleries and the review row read its ids, names and session type,
     * so those paths need that constructor.
     */
    private NewImRecord record;
    /**
     * Prefix joined with a guide message's loadPath to build the help page that guide messageType
     * "7" shows in a web dialog. Set through setHelpUrl.
     */
    private String helpUrl;
    /**
     * Business address for admin mode. When it is non-blank, sendMessageInAdapter posts to its
     * send-by-organ path instead of the message gateway.
     */
    private String organBusinessUrl;
    /**
     * Multi-select mode. When true, setCommonData makes the selection box visible on every row
     * that has one; setSelectUi changes it.
     */
    private boolean flag = false;
    /**
     * Whether sender names are shown for content types that reach the default name branch of
     * setCommonData; showUserName changes it and redraws.
     */
    private boolean showUserName = true;

    /**
     * Builds the adapter without a chat record. Paths that read record need the other constructor.
     */
    public ContextMessageAdapter(Context context, boolean singleChat, String messageGatewayUrl, String loginTokenInfo) {
        super(context);
        singleMap = new LinkedMap();
        singleMap.clear();
        this.singleChat = singleChat;
        this.messageGatewayUrl = messageGatewayUrl;
        this.loginTokenInfo = loginTokenInfo;
    }

    /**
     * Same as the four-argument constructor, but it also keeps the session's chat record for menu
     * actions, picture galleries and the review row.
     */
    public ContextMessageAdapter(Context context, boolean singleChat, String messageGatewayUrl, String loginTokenInfo, NewImRecord record) {
        super(context);
        singleMap = new LinkedMap();
        singleMap.clear();
        this.singleChat = singleChat;
        this.messageGatewayUrl = messageGatewayUrl;
        this.loginTokenInfo = loginTokenInfo;
        this.record = record;
    }

    /**
     * Returns a row type from the content type and from whether the current user sent the message.
     * Most kinds come as a pair where the sent variant is the received one plus one; for example
     * content "3" gives 4 when received and 5 when sent. Types "10", "21", "22" and "32" ignore
     * the sender. Every value must stay below getViewTypeCount (43) and have a matching case in
     * convertToView.
     */
    @Override
    public int getItemViewType(int position) {
        NewImChatMessageEntity tempMessage = this.getItem(position);
        String currentUserId = ImApplication.getAppImp().getUserId();
        boolean isMe = false;
        // A message counts as the user's own only when fromObjectId equals the current user id
        // exactly as strings; the current user id must be non-null when rows are bound.
        if (currentUserId.equals(tempMessage.getFromObjectId())) {
            isMe = true;
        }
        // A switch on a null string throws NullPointerException, so every message in the list
        // needs a content type.
        String messageContentType = tempMessage.getMessageContentType();
        switch (messageContentType) {
            case "1":
                return isMe ? 1 : 0;
            case "2":
                return isMe ? 3 : 2;
            case "3":
                return isMe ? 5 : 4;
            case "4":
                return isMe ? 7 : 6;
            case "7":
                return isMe ? 9 : 8;
            case "8":
                return isMe ? 11 : 10;
            // System notices are drawn centred with no sender side, so both directions share type
            // 12.
            case "10":
                return 12;
            case "11":
                return isMe ? 14 : 13;
            case "12":
                return isMe ? 16 : 15;
            case "14":
                return isMe ? 18 : 17;
            case "15":
                return isMe ? 20 : 19;
            case "16":
                return isMe ? 22 : 21;
            case "17":
                return isMe ? 24 : 23;
            case "18":
                // Content type "18" is split further. JSON with registryMessageType "0002", "0003"
                // or "0005" becomes the apply-client row 42. Other JSON becomes the apply-info
                // pair 27/28. Non-JSON text falls back to the text pair 25/26. JsonValidator
                // screens the text first so plain text never reaches the JSONObject constructor.
                String content = tempMessage.getMessageContent();
                JsonValidator validator = new JsonValidator();
                if (validator.isJsonObject(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String registryMessageType = jsonObject.optString("registryMessageType");
                        if ("0002".equals(registryMessageType)) {
                            return 42;
                        }
                        if ("0003".equals(registryMessageType)) {
                            return 42;
                        }
                        if ("0005".equals(registryMessageType)) {
                            return 42;
                        }
                    } catch (JSONException e) {
                        // A parse failure is logged, and control falls through to the apply-info
                        // pair returned just below.
                        e.printStackTrace();
                    }
                    //其他JSON内容按申请/审批通知显示
                    return isMe ? 28 : 27;
                }
                // Non-JSON content of type "18"; convertToView draws both 25 and 26 with the
                // received text builder.
                return isMe ? 26 : 25;
            case "19":
                return isMe ? 28 : 27;
            case "20":
                return isMe ? 30 : 29;
            // Content types "21", "22" and "32" map to 31, 32 and 41, which are received-only rows
            // whatever the sender.
            case "21":
                return 31;
            case "22":
                return 32;
            case "26":
                return isMe ? 34 : 33;
            case "27":
                return isMe ? 36 : 35;
            case "28":
                return isMe ? 38 : 37;
            case "29":
                return isMe ? 40 : 39;
            case "32":
                return 41;
            // Unknown content types are shown as plain text rows, received or sent by the same
            // rule as content "1".
            default:
                return isMe ? 1 : 0;
        }
    }



    /**
     * Builds the row for a position by recomputing its row type and calling the matching builder.
     * ListView only hands back a recycled view that was created for the same row type, so the
     * binding cast inside each builder matches the layout.
     */
    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        NewImChatMessageEntity tempMessage = this.getItem(position);
        int itemViewType = getItemViewType(position);
        // Each case must call the builder whose layout matches the type. If a case were pointed at
        // another builder, the tag cast on a recycled view would fail with ClassCastException.
        switch (itemViewType) {
            case 0:
                view = handleTextMessageRecived(tempMessage, position, view,
                        parent);
                break;

            case 1:
                view = handleTextMessageSent(tempMessage, position, view, parent);
                break;
            case 2:
                view = handleFileMessageReceived(tempMessage, position, view,
                        parent);
                break;


            case 3:
                view = handleFileMessageSent(tempMessage, position, view, parent);
                break;

            case 4:
                view = handleImgMessageReceived(tempMessage, position, view,
                        parent);
                break;


            case 5:
                view = handleImgMessageSent(tempMessage, position, view, parent);
                break;

            case 6:
                view = handleVoiceMessageReceived(tempMessage, position, view,
                        parent);
                break;

            case 7:
                view = handleVoiceMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 8:
                view = handleVideoCallMessageReceived(tempMessage, position, view, parent);
                break;
            case 9:
                view = handleVideoCallMessageSent(tempMessage, position, view, parent);
                break;
            case 10:
                view = handleVoiceCallMessageReceived(tempMessage, position, view, parent);
                break;
            case 11:
                view = handleVoiceCallMessageSent(tempMessage, position, view, parent);
                break;
            case 12:
                view = handleSysMessageReceived(tempMessage, position, view, parent);
                break;
            case 13:
                view = handleLocationMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 14:
                view = handleLocationMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 15:
                view = handleNewsMessageReceived(tempMessage, position, view,
                        parent);
                break;

            case 16:
                view = handleNewsMessageSent(tempMessage, position, view,
                        parent);
                break;

            case 17:
                view = handleRobotMessageReceived(tempMessage, position, view,
                        parent);
                break;

            case 18:
                view = handleRobotMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 19:
                view = handleBusinessMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 20:
                view = handleBusinessMessageSent(tempMessage, position, view,
                        parent);
                break;

            // Login-info content ("16") yields 21 or 22 by sender, and both share one received
            // layout.
            case 21:
            case 22:
                view = handleLoginInfoMessageReceived(tempMessage, position, view, parent);
                break;
            case 23:
                view = handleOptionMessageReceived(tempMessage, position, view,
                        parent);
                break;

            case 24:
                view = handleOptionMessageSent(tempMessage, position, view,
                        parent);
                break;
            // Content type "18" without JSON content; it uses the received text layout whether or
            // not the user sent it.
            case 25:
            case 26:
                view = handleTextMessageRecived(tempMessage, position, view,
                        parent);
                break;
            case 27:
                view = handleApplyInfoMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 28:
                view = handleApplyInfoMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 29:
                view = handleGuideMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 30:
                view = handleGuideMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 31:
                view = handleNewUserGuideMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 32:
                view = handleNewUserGuide22MessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 33:
            case 34:
                view = handleRegistryAdminMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 35:
                view = handleUserCardMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 36:
                view = handleUserCardMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 37:
                view = handleShareJoinOrganMessageReceived(tempMessage, position, view, parent);
                break;
            case 38:
                view = handleShareJoinOrganMessageSent(tempMessage, position, view, parent);
                break;
            case 39:
                view = handleVideoMeetMessageReceived(tempMessage, position, view, parent);
                break;
            case 40:
                view = handleVideoMeetMessageSent(tempMessage, position, view, parent);
                break;
            case 41:
                view = handleLinkEnterpriseMessageReceived(tempMessage, position, view, parent);
                break;
            // Apply-to-join notices with registryMessageType "0002", "0003" or "0005".
            case 42:
                view = handleApplyClientMessageReceived(tempMessage, position, view, parent);
                break;
        }
        // Every value that getItemViewType returns, 0 through 42, has a case above, so view here
        // always comes from a builder.
        return view;
    }

    /**
     * 设置时间、昵称、头像、已读状态和选择框等公共数据
     *
     * @param message
     * @param tvUserName
     * @param ivAvatar
     * @param tvReadStatus
     * @param tvTime
     * @param ivSelect
     * @param position
     */
    private void setCommonData(final NewImChatMessageEntity message, TextView tvUserName, final ImageView ivAvatar,
                               TextView tvReadStatus, TextView tvTime, ImageView ivSelect, int position) {
        // Falls back to the current time when sendTime cannot be parsed, so the label never comes
        // from a null date.
        Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
        tvTime.setText(CalendarUtil.getTimestampString(sendDate == null ? new Date() : sendDate));
        // Rows without a selection box pass null. The box is visible only while flag is set.
        // Tapping it flips the message's selected state and redraws the list, which is what
        // getSelectedList later reads.
        if (ivSelect != null) {
            if (flag) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            ivSelect.setSelected(message.isSelected());
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setSelected(!message.isSelected());
                    notifyDataSetChanged();
                }
            });
        }
        //与上一条消息时间相近时不显示时间
        if (position == 0) {
            // The first row always shows its time. Each later row hides its time when
            // CalendarUtil.isCloseEnough judges it close to the previous message's time, so a
            // burst of messages shares one timestamp. An unparsable time on either message counts
            // as now.
            tvTime.setVisibility(View.VISIBLE);
        } else {
            NewImChatMessageEntity prevMessage = getItem(position - 1);
            Date currentDate = CalendarUtil.stringToDateTime(message.getSendTime());
            if (currentDate == null) {
                currentDate = new Date();
            }
            if (prevMessage != null) {
                Date prevDate = CalendarUtil.stringToDateTime(prevMessage.getSendTime());
                if (prevDate == null) {
                    prevDate = new Date();
                }
                if (CalendarUtil.isCloseEnough(currentDate.getTime(), prevDate.getTime())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                }
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
        }
        // Name rules by content type. "14" and "18" show the sender name. "16" leaves the name
        // view untouched. "17" and "21" hide it. "20" makes it visible without setting text. "22"
        // shows a fixed label. Every other type follows showUserName and shows fromObjectName.
        if (tvUserName != null) {
            if ("14".equals(message.getMessageContentType())) {
                tvUserName.setVisibility(View.VISIBLE);
                tvUserName.setText(message.getFromObjectName());
            } else if (!"16".equals(message.getMessageContentType())) {
                if ("17".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.GONE);
                } else if ("18".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.VISIBLE);
                    tvUserName.setText(message.getFromObjectName());
                } else if ("20".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.VISIBLE);
                } else if ("21".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.GONE);
                    tvUserName.setText("\u7528\u6237\u52a9\u624b");
                } else if ("22".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.VISIBLE);
                    tvUserName.setText("\u7ba1\u7406\u5458\u52a9\u624b");
                } else {
                    if (showUserName) {
                        tvUserName.setVisibility(View.VISIBLE);
                    } else {
                        tvUserName.setVisibility(View.GONE);
                    }
                    tvUserName.setText(message.getFromObjectName());
                }
            }
        }
        // Robot, login, guide and helper content types ("14", "16", "17", "18", "20", "21", "22")
        // use bundled icons. All others load the sender through UserInfoUtils, whose callback sets
        // the avatar image and the tap and long-press handlers.
        if (ivAvatar != null) {
            if ("14".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.xietong_robot_record_icon);
            } else if ("16".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.login_hint_icon);
            } else if ("17".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.xietong_robot_record_icon);
            } else if ("18".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.xietong_robot_record_icon);
            } else if ("20".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.xietong_robot_record_icon);
            } else if ("21".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.newuser_guide_createcompany_icon);
            } else if ("22".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.newuser_guide_icon);
            } else {
                UserInfoUtils.getUserInfoByUserId(message.getFromObjectId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        DbUser user = (DbUser) obj;
                        if (user != null) {
                            String avatarUrl = UserInfoUtils.getAvatarUrl(user.getUserAvator());
                            try {
                                ImageLoader.getInstance().displayImage(avatarUrl, ivAvatar, ImApplication.userLogoDisplayImgOption);
                                //点击头像打开用户详情
                                ivAvatar.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the H5 user-detail page for the sender with the
                                        // adapter's token; the handler is wrapped in ClickProxy
                                        // with a 1000 ms argument.
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("showBackFlag", "0");
                                        intent.putExtra("tokenFlag", "1");
                                        intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + message.getFromObjectId());
                                        mContext.startActivity(intent);
                                    }
                                }, null));
                                // Long-press @-mention is enabled only for session types "2", "4",
                                // "8", "10", "13" and "16". In other sessions the listener is
                                // cleared so a recycled avatar does not keep one from an earlier
                                // bind.
                                if (!"2".equals(sessionType)
                                        && !"4".equals(sessionType)
                                        && !"8".equals(sessionType)
                                        && !"10".equals(sessionType)
                                        && !"13".equals(sessionType)
                                        && !"16".equals(sessionType)) {
                                    ivAvatar.setOnLongClickListener(null);
                                } else {
                                    //长按头像@该用户
                                    ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            // The event carries "@" plus the sender name under
                                            // atUserName and the sender id under atUserId, for the
                                            // subscriber of notification_send_at_message.
                                            Map<String, String> atMap = new LinkedMap();
                                            atMap.put("atUserName", "@" + message.getFromObjectName());
                                            atMap.put("atUserId", message.getFromObjectId());
                                            EventBus.getDefault().post(new EventBusObject("notification_send_at_message", atMap));
                                            return true;
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
        // The read-status text uses the primary theme colour on the user's own messages and
        // another theme colour on everyone else's.
        if (tvReadStatus != null) {
            if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                tvReadStatus.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                tvReadStatus.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.1f2329")));
            }
            // Content types "14" to "17" hide the read status. "19" is left as it is. Every other
            // type parses readCount, where a missing or non-numeric value counts as 0.
            if ("14".equals(message.getMessageContentType())) {
                tvReadStatus.setVisibility(View.GONE);
            } else if ("15".equals(message.getMessageContentType())) {
                tvReadStatus.setVisibility(View.GONE);
            } else if ("16".equals(message.getMessageContentType())) {
                tvReadStatus.setVisibility(View.GONE);
            } else if ("17".equals(message.getMessageContentType())) {
                tvReadStatus.setVisibility(View.GONE);
            } else if (!"19".equals(message.getMessageContentType())) {
                int readCount = 0;
                try {
                    readCount = Integer.parseInt(message.getReadCount());
                } catch (Exception e) {
                }
                //已读人数不含发送者本人
                if (--readCount > 0) {
                    // Example: readCount "3" becomes 2 after the decrement, so a group chat shows
                    // "2" plus the read-count label and a single chat shows the read label. "1"
                    // ends at 0 and "0" at -1, and both show the unread label.
                    if (singleChat) {
                        tvReadStatus.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusRead"));
                    } else {
                        tvReadStatus.setText(readCount + UserInfoUtils.getStringWithLang("chatDetail.readCount"));
                    }
                    tvReadStatus.setVisibility(View.VISIBLE);
                } else {
                    tvReadStatus.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusUnread"));
                    tvReadStatus.setVisibility(View.VISIBLE);
                }
                // Tapping the status opens the per-member read list only in group chats; in single
                // chats the tap returns at once.
                tvReadStatus.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (singleChat) {
                            return;
                        }
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MessageReadStatusListActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("message", message);
                        intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                        mContext.startActivity(intent);
                    }
                }, null));
            }
        }
    }


	// Builds the text of a system message row (invitations, recalls, removals, renames, announcements)
	private View handleSysMessageReceived(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
		RowSysMessageBinding viewBinding;
		View returnView = convertView;
		if (returnView == null) {
			viewBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sys_message, parent, false);
			returnView = viewBinding.getRoot();
			returnView.setTag(viewBinding);
		} else {
			viewBinding = (RowSysMessageBinding) returnView.getTag();
		}

		// The notice is built by repeated append calls, so the text must be cleared first or a
		// recycled row would keep the previous notice. An unknown systemMsgType ends with this
		// empty text.
		viewBinding.tvSysContent.setText(null);

		// Only the timestamp is filled. The null name, avatar, status and select views tell
		// setCommonData to skip those parts.
		setCommonData(message, null, null, null, viewBinding.timestamp, null, position);
		String messageContent = message.getMessageContent();
		JSONObject msgDataObject;
		try {
			msgDataObject = new JSONObject(messageContent);
			// Each branch starts with the initiator: "你" (you) when it is the current user,
			// otherwise the name as a clickable span. The span opens the user-detail page and
			// draws in the title colour without an underline.
			String systemMsgType = msgDataObject.optString("systemMsgType");
			//invite friends to group
			if ("3".equals(systemMsgType)) {

				// If target or initiator is missing, optJSONObject returns null and the next call
				// throws; the catch at the end logs it and keeps whatever was already appended.
				JSONObject targetObject = msgDataObject.optJSONObject("target");
				JSONObject initiatorObject = targetObject.optJSONObject("initiator");

				JSONArray invitatorsArray = targetObject.optJSONArray("invitators");

				if (ImApplication.getAppImp().getUserId().equals(initiatorObject.optString("userId"))) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(initiatorObject.optString("userName"));
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorObject.optString("userId"));
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				// The text reads initiator + "邀请" (invited) + invitees + "加入群聊" (to join the group
				// chat).
				viewBinding.tvSysContent.append("邀请");

				// Other invitees are collected in this builder and appended after the loop, while
				// the current user's "你" goes into the view at once and so comes before them.
				// Example: invitees [A, me, B] give "A," in the builder, "你," in the view, then "B
				// "; the result is "…邀请你,A,B 加入群聊".
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
				int length = invitatorsArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject invitatorObject = invitatorsArray.optJSONObject(i);
					if (ImApplication.getAppImp().getUserId().equals(invitatorObject.optString("userId"))) {

						// A comma follows each entry except the last. For other users the last
						// name ends with a space instead, and a blank name adds no text.
						if (i != length -1) {
							SpannableString spannableString = new SpannableString("你,");
							viewBinding.tvSysContent.append(spannableString);
						} else {

							SpannableString span = new SpannableString("你");
							viewBinding.tvSysContent.append(span);
						}
					} else {
						if (i != length -1) {
							if (!StringUtils.isBlank(invitatorObject.optString("userName"))) {
								stringBuilder.append(invitatorObject.optString("userName") + ",");
							}

						} else {
							if (!StringUtils.isBlank(invitatorObject.optString("userName"))) {
								stringBuilder.append(invitatorObject.optString("userName") + " ");
							}
						}
						// Each pass adds a new span over the whole builder as it stands, so the
						// names gathered so far become clickable. The URL uses the id of the
						// invitee captured for that pass.
						stringBuilder.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View widget) {
								//点击了成员名称，查看用户详情
								Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
								intent.putExtra("loginTokenInfo", loginTokenInfo);
								intent.putExtra("showNativeActionbar", "0");
								intent.putExtra("showBackFlag", "0");
								intent.putExtra("tokenFlag", "1");
								intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + invitatorObject.optString("userId"));
								mContext.startActivity(intent);
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
								ds.setUnderlineText(false);
							}
						}, 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}

				}

				viewBinding.tvSysContent.append(stringBuilder);
				viewBinding.tvSysContent.append("加入群聊");
				// LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
				//撤回
			} else if ("5".equals(systemMsgType)) {

				// Recall notice. It names the sender of this message record, or "你" when that is
				// the current user, followed by " 撤回了一条消息" (recalled a message).
				if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(message.getFromObjectName());
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + message.getFromObjectId());
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				viewBinding.tvSysContent.append(" 撤回了一条消息");
				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());

			} else if ("6".equals(systemMsgType)) {

				// Removal notice. It reads initiator + " 将 " + removed users + " 移出群聊" (removed …
				// from the group chat), or initiator + "离开群聊" (left the group chat) when the list
				// count ends at 0.
				JSONObject targetObject = msgDataObject.optJSONObject("target");
				JSONObject initiatorObject = targetObject.optJSONObject("initiator");

				JSONArray targetUsersArray = targetObject.optJSONArray("targetUsers");
				int length = targetUsersArray.length();

				//如果只有一个人，并且是发起人自己，展示离开群聊
				if (length == 1 && initiatorObject.optString("userId").equals(targetUsersArray.optJSONObject(0).optString("userId"))) {
					// A single target equal to the initiator means the initiator removed
					// themselves, so the count is forced to 0 to use the leave wording.
					length = 0;
				}

				if (ImApplication.getAppImp().getUserId().equals(initiatorObject.optString("userId"))) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(initiatorObject.optString("userName"));
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorObject.optString("userId"));
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				//移出群聊
				if (length > 0) {

					viewBinding.tvSysContent.append(" 将 ");

					SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

					for (int i = 0; i < length; i++) {
						JSONObject targetUsersObject = targetUsersArray.optJSONObject(i);
						if (ImApplication.getAppImp().getUserId().equals(targetUsersObject.optString("userId"))) {
							if (i != length -1) {
								SpannableString spannableString = new SpannableString("你,");
								viewBinding.tvSysContent.append(spannableString);
							} else {
								SpannableString spannableString = new SpannableString("你");
								viewBinding.tvSysContent.append(spannableString);
							}
						} else {
							if (i != length -1) {
								if (!StringUtils.isBlank(targetUsersObject.optString("userName"))) {
									stringBuilder.append(targetUsersObject.optString("userName") + ",");
								}
							} else {
								if (!StringUtils.isBlank(targetUsersObject.optString("userName"))) {
									stringBuilder.append(targetUsersObject.optString("userName") + "");
								}
							}
							stringBuilder.setSpan(new ClickableSpan() {
								@Override
								public void onClick(View widget) {
									//点击了成员名称，查看用户详情
									Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
									intent.putExtra("loginTokenInfo", loginTokenInfo);
									intent.putExtra("showNativeActionbar", "0");
									intent.putExtra("showBackFlag", "0");
									intent.putExtra("tokenFlag", "1");
									intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + targetUsersObject.optString("userId"));
									mContext.startActivity(intent);
								}

								@Override
								public void updateDrawState(TextPaint ds) {
									ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
									ds.setUnderlineText(false);
								}
							}, 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
					}

					viewBinding.tvSysContent.append(stringBuilder);
					viewBinding.tvSysContent.append(" 移出群聊");

				} else {
					viewBinding.tvSysContent.append("离开群聊");
				}

				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
			} else if ("1".equals(systemMsgType)) {

				// Rename notice. It ends with " 修改群名称为 " (changed the group name to) followed by
				// newGroupName; a missing name adds nothing after the label.
				JSONObject targetObject = msgDataObject.optJSONObject("target");
				JSONObject initiatorObject = targetObject.optJSONObject("initiator");

				if (ImApplication.getAppImp().getUserId().equals(initiatorObject.optString("userId"))) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(initiatorObject.optString("userName"));
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorObject.optString("userId"));
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				viewBinding.tvSysContent.append(" 修改群名称为 " + targetObject.optString("newGroupName"));
				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
			} else if ("7".equals(systemMsgType)) {

				// Announcement notice. It reads initiator + " 发布群公告" (posted a group
				// announcement); the announcement text itself is not shown in this row.
				JSONObject targetObject = msgDataObject.optJSONObject("target");
				JSONObject initiatorObject = targetObject.optJSONObject("initiator");

				if (ImApplication.getAppImp().getUserId().equals(initiatorObject.optString("userId"))) {
					SpannableString spannableString = new SpannableString("你");
					viewBinding.tvSysContent.append(spannableString);
				} else {
					SpannableString spannableString = new SpannableString(initiatorObject.optString("userName"));
					spannableString.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							//点击了成员名称，查看用户详情
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("loginTokenInfo", loginTokenInfo);
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorObject.optString("userId"));
							mContext.startActivity(intent);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_titlecolor));
							ds.setUnderlineText(false);
						}
					}, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewBinding.tvSysContent.append(spannableString);
				}

				viewBinding.tvSysContent.append(" 发布群公告");
				viewBinding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnView;
	}
    /**
     * 申请消息 （接收的申请消息）
     */
    private View handleApplyClientMessageReceived(final NewImChatMessageEntity message, int position, View convertView,
                                              ViewGroup parent) {
        // Each bind first resets the column rows, the avatar background, the detail bar and the
        // root click. A recycled row therefore keeps nothing from a notice of another registry
        // type.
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

        setCommonData(message, null, null, null, holder.timestamp, null, position);
        // Column rows are inflated fresh on each bind, so the old ones must be removed first or
        // they would pile up.
        holder.linearSysContent.removeAllViews();
        // Resets the avatar background that processStatus "4" may have changed on an earlier bind
        // of this view.
        holder.ivSysAvator.setBackgroundColor(ColorUtil.convertToColorInt("ffffff"));
        holder.linearApplyDetail.setVisibility(View.GONE);
        holder.getRoot().setOnClickListener(null);
        holder.getRoot().setClickable(false);
        // The detail label and its arrow are tinted with the primary theme colour on every bind.
        holder.tvOpenApplyDetail.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor(holder.ivOpenApplyDetail, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // 数据绑定
        holder.setMessage(message);


        // 动态数据绑定
        final List<Map<String, Object>> dynamicDataList = new ArrayList<>();
        // Each map in dynamicDataList becomes one key/value row. Keys get a trailing ":". Every
        // row also carries enterpriseId and applyId for the action on its right-hand icon.
        String content = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(content)) {
            try {
                JSONObject messageContentJson = new JSONObject(content);
                // The title is set before the body is parsed, so it stays even when the body fails
                // later and the raw content is shown.
                holder.tvSysMsgTitle.setText(messageContentJson.optString("messageTitle"));
                // messageBodyJson is a JSON string nested inside the content and is parsed a
                // second time. When it is not an object, no columns are added and the column area
                // is hidden below.
                String messageColumnContent = messageContentJson.optString("messageBodyJson");
                if (jsonValidator.isJsonObject(messageColumnContent)) {
                    final JSONObject messageBodyJson = new JSONObject(messageColumnContent);
                    //进入单位（申请成功）
                    if ("0002".equals(messageContentJson.optString("registryMessageType"))) {
                        // "0002" (joined): success icon, and a detail bar labelled "进入单位" (enter
                        // the unit) that opens the enterprise by the message's enterprise id.
                        holder.linearApplyDetail.setVisibility(View.VISIBLE);
                        holder.ivSysAvator.setImageResource(R.drawable.company_shenhe__status_success);
                        JSONArray columnList = messageBodyJson.optJSONArray("columnList");
                        for (int i = 0, length = columnList.length(); i < length; i++) {
                            JSONObject json = columnList.optJSONObject(i);
                            Map<String, Object> map = new LinkedMap();
                            map.put("key", json.optString("name") + ":");
                            map.put("value", json.optString("value"));
                            map.put("enterpriseId", message.getEnterpriseId());
                            map.put("applyId", messageBodyJson.optString("applyId"));
                            // A contactAdmin column is marked with the icon_communication key for
                            // the item layout; other columns carry no componentName.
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
                        // "0003" (under review): the avatar icon follows processStatus. "1" and
                        // "3" share the in-progress icon, "2" uses the success icon, and "4" uses
                        // another icon on a coloured background. Tapping the whole row opens the
                        // application details.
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
                        // This listener is cleared at the start of every bind, so a recycled root
                        // does not keep it for later messages of other types.
                        holder.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext,"JoinEnterpriseApplyInfoActivity");
                                intent.putExtra("applyId", messageBodyJson.optString("applyId"));
                                // The apply user type comes from the record's session type: "23"
                                // gives personal, anything else gives admin. ExtraDataUtil keeps
                                // it under the target activity's name for that screen to read, so
                                // it must be stored before startActivity.
                                ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity","apply_user_type", "23".equals(record.getSessionType())?"personal":"admin");
                                mContext.startActivity(intent);
                            }
                        });

                    }//拒绝
                    else if ("0005".equals(messageContentJson.optString("registryMessageType"))) {
                        // "0005" (refused): refuse icon and columns only. The detail bar stays
                        // hidden and the root stays unclickable because of the reset at the start.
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
                // Any parse or lookup failure in this block shows the raw content in the column
                // text view instead.
                holder.tvSysMsgColumnContent.setText(content);
            }
        } else {
            holder.tvSysMsgColumnContent.setText(content);
        }

        // Example: a columnList with two entries yields two rows. Each is inflated without a
        // parent, bound to its map and added to linearSysContent.
        if (dynamicDataList.size() > 0) {
            holder.linearSysContent.setVisibility(View.VISIBLE);
            for (int index = 0, len = dynamicDataList.size(); index < len; index++) {
                final Map<String, Object> itemMap = dynamicDataList.get(index);
                SysMsgContentItemLayoutBinding itemHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.sys_msg_content_item_layout,
                        null, false);

                // The item layout reads key, value and componentName from this map through data
                // binding.
                itemHolder.setDynamicData((Map) itemMap);
                ViewUtils.changeImgColor(itemHolder.ivRight, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                holder.linearSysContent.addView(itemHolder.getRoot());

                // 进入审核会话
                itemHolder.ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right-hand icon opens the audit chat for this application through
                        // querySession.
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
     * Resolves the enterprise's business URL, asks it for the audit session of applyId, stores the
     * returned record locally and opens it in the chat screen. An empty URL, a null or invalid
     * response, or empty data each end in a "跳转聊天失败" (could not open chat) toast. A valid reply
     * that Gson cannot bind does nothing.
     */
    private void querySession(final String ent_id, final String applyId){
        UserInfoUtils.getEnterpriseBusinessUrl(ent_id, new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object result) {
                final String server = StringUtils.nullToString(result);
                if(!StringUtils.isBlank(server)){
                    //构造请求header头部信息
                    final Map<String, String> header = ImApplication.getAppImp().getHeader();
                    // The body carries only applyId. The header is the application's default
                    // header, with no Authorization added here.
                    final Map<String,String> params = new LinkedMap();
                    params.put("applyId", applyId);
                    // ConfigServer points this single request at the business URL just resolved.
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
                                        // The response map is serialized to JSON and read back to
                                        // bind its entries to NewImRecord fields by name.
                                        NewImRecord newImRecord = gson.fromJson(gson.toJson(map), NewImRecord.class);
                                        if(newImRecord != null){
                                            // The record is stamped with the current login user
                                            // and identity, and keyId mirrors userSessionId,
                                            // before the local record store inserts it.
                                            newImRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            newImRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                            newImRecord.setKeyId(newImRecord.getUserSessionId());
                                            // 插入数据
                                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(newImRecord);

                                            // ChatActivity reads its arguments from ExtraDataUtil
                                            // under its own name: the user session id, the
                                            // business args, businessType "audit" and the
                                            // enterprise id. They are stored before startActivity
                                            // so they are in place when the screen reads them.
                                            Intent intent = StartActivityTools.getActivityIntent(mContext,"ChatActivity");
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
     * Measures the view with unspecified width and height and returns its natural height. The
     * business popups use it to place themselves above the tapped tag.
     */
    private int getViewHeight(View convertView) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // measure() overwrites the view's measured size until the next layout pass recomputes it.
        convertView.measure(width, height);
        return convertView.getMeasuredHeight();
    }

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
        // Received rows pass every shared view to setCommonData: name, avatar, read status, time
        // and select box.
        setCommonData(message, rowReceivedMessageBinding.tvUserid, rowReceivedMessageBinding.ivUserhead, rowReceivedMessageBinding.tvCurReadMember, rowReceivedMessageBinding.timestamp, rowReceivedMessageBinding.ivSelected, position);
        // In session type "2" the sender's enterprise name is shown in a chip above the bubble;
        // other sessions hide the chip.
        if ("2".equals(sessionType)) {
            rowReceivedMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            String company = message.getEnterpriseName();
            rowReceivedMessageBinding.tvMessageCurrentCompany.setText(company);
        } else {
            rowReceivedMessageBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        // The content is cleaned by replaceSomeString2, then "&nbsp;" becomes a space and "<br>" a
        // newline, and setSpanText renders the result.
        String txt = StringUtils.replaceSomeString2(message.getMessageContent()).replaceAll("&nbsp;", " ").replaceAll("<br>", "\n");
        rowReceivedMessageBinding.tvChatcontent.setSpanText(txt);
        String businessType = message.getBusinessType();
        // businessType is four flag digits for target, task, memorandum and business, in that
        // order, and it is only read when it is exactly four characters long. Example: "0101"
        // shows the task and business tags; "0000" hides the whole tag bar.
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
        // Listeners are bound even on hidden tags; a view that is GONE receives no taps.
        rowReceivedMessageBinding.linearRelTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TargetInfoPop targetInfoPop = new TargetInfoPop(mContext, message.getBusinessArgs());
                int loc[] = UserInfoUtils.getViewLocation(view);
                // The popup goes above the tag when the tag sits in the lower half of the screen,
                // otherwise 80 px below it. Above: y = tag y − tag height − text height − popup
                // height − 90. In both cases x = rawX − half the screen width − 20. Example: a
                // 1080 px wide screen with rawX 700 gives x = 700 − 540 − 20 = 140.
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
                // The task and memorandum popups also receive the message id, which the target and
                // business popups do not.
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
        // LinkMovementMethodEx sends link taps to this listener. It returns true for every link,
        // blank or not, so the tap is always consumed here.
        rowReceivedMessageBinding.tvChatcontent.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {

            @Override
            public boolean onLinkClick(String url) {
                if (!StringUtils.isBlank(url)) {
                    // tel links open the call dialog with the text after the last colon; for
                    // example "tel:12345" gives "12345".
                    if (url.startsWith("tel")) {
                        final CallPhoneDialog cPDialog = new CallPhoneDialog(mContext, url.substring(url.lastIndexOf(":") + 1));
                        cPDialog.tipShow();
                    } else {
                        // Any other URL opens in the web view with the native action bar, the
                        // title taken from the page and zoom enabled.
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
        // Long press on the bubble opens the action popup and returns true, so no ordinary click
        // fires after it.
        rowReceivedMessageBinding.tvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Menu item types: 1 copy, 2 forward, 3 task, 10 link business, 4 schedule, 6
                // delete, 8 multi-select, 11 quote, plus 7 recall when allowed. The handler below
                // dispatches on these numbers, so both places must agree.
                List<FunctionItem> functionItemList = new ArrayList<>();
                functionItemList.add(new FunctionItem(R.drawable.opt_copy, "复制", 1));
                functionItemList.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                functionItemList.add(new FunctionItem(R.drawable.opt_task, "任务", 3));
                functionItemList.add(new FunctionItem(com.cytalin.unificationimmodule.R.drawable.opt_relationbus, "关联业务", 10));
                functionItemList.add(new FunctionItem(R.drawable.opt_beiwang, "日程", 4));
                functionItemList.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                functionItemList.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));
                functionItemList.add(new FunctionItem(R.drawable.opt_duoxuan, "引用", 11));
                // Recall is offered only on the user's own message and only within two whole
                // minutes, using integer division. For example 119 s gives 1 minute and recall is
                // offered, while 120 s gives 2 and it is not.
                if (
                        ImApplication.getAppImp().getUserId().equals(message.getFromObjectId()) &&
                                (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil.stringToDateTime(message.getSendTime()).getTime()) / 1000 / 60 < 2
                ) {
                    functionItemList.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                }
                NewQPopuWindow popu = NewQPopuWindow.getInstance(mContext);
                // The popup builder is bound to the pressed view and row position before the item
                // list and the handler are set, and show() displays it.
                popu.builder.bindView(view, position)
                        .setPopupItemList(functionItemList)
                        .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {

                            @Override
                            public void onPopuListItemClick(View v, int pos, int groupPos, FunctionItem item) {
                                int type = item.getType();
                                if (1 == type) {// 复制
                                    // Copy takes the text as rendered in the bubble rather than
                                    // the raw content, so the &nbsp; and <br> replacements are
                                    // already applied.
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
                                    // The new task links back to this message.
                                    // relationBusinessType "3000" marks a chat message, and
                                    // relationBusinessArgs holds the history, message, session and
                                    // domain ids as JSON. record must be non-null here.
                                    Map<String, Object> args = new LinkedMap();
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
                                    // Schedule opens the local memorandum H5 page with the message
                                    // as business content. appendParam passes the map, and
                                    // eventType names the event the page posts to refresh this
                                    // message afterwards.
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
                                    // Multi-select is not switched on here. The event asks the
                                    // chat screen to enter select mode, and setSelectUi is the
                                    // adapter's entry point for that.
                                    EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                } else if (9 == type) {//目标
                                    Map<String, Object> args = new LinkedMap();
                                    args.put("messageTitle", message.getMessageContent());
                                    args.put("sessionName", record.getSessionName());
                                    args.put("messageDomainId", record.getMessageDomainId());
                                    args.put("userSessionId", record.getUserSessionId());
                                    new Gson().toJson(args);
                                    UserInfoUtils.convertContentToTarget(mContext, message.getHistoryId(), "4", args);
                                } else if (10 == type) {//关联业务
                                    // Link business passes the message text and the session's
                                    // name, domain id and user session id, with "4" as the type
                                    // argument.
                                    Map<String, Object> args = new LinkedMap();
                                    args.put("messageTitle", message.getMessageContent());
                                    args.put("sessionName", record.getSessionName());
                                    args.put("messageDomainId", record.getMessageDomainId());
                                    args.put("userSessionId", record.getUserSessionId());
                                    UserInfoUtils.convertContentToBusiness(mContext, message.getHistoryId(), "4", args);
                                } else if (11 == type) {//引用
                                    // Quoting is handled by the chat screen through the msg_quote
                                    // event, which carries the whole message.
                                    EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                }
                            }
                        }).show();
                return true;
            }
        });

        return childView;
    }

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

		// Sent bubbles are tinted with a level-9 tint of the primary theme colour on every bind.
		rowSentMessageBinding.tvChatcontent.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"),9,"tint")));

		// Sent rows pass null for the name view, so no sender name is drawn on them.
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
		// Unlike the received row, the text is set with plain setText rather than setSpanText.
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
			// The send state drives the icon: "0" shows the loading spinner, "-1" the resend icon,
			// and anything else hides it. Only the sender's own rows reach this block and get the
			// retry listener.
			if ("0".equals(message.getSendStatus())) {
				//消息发送中
				rowSentMessageBinding.ivSending.setVisibility(View.VISIBLE);
				rowSentMessageBinding.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
				// singleMap blocks a repeat send. The first bind in state "0" starts the request
				// and records the id, and later rebinds while the request runs skip it.
				if(!singleMap.containsKey(message.getMessageId())){
					sendMessageInAdapter(message);
					singleMap.put(message.getMessageId(), "");
				}

			} else if ("-1".equals(message.getSendStatus())) {
				//消息发送失败，显示重发图标
				rowSentMessageBinding.ivSending.setVisibility(View.VISIBLE);
				rowSentMessageBinding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
				// Removing the id lets the next bind in state "0", after a retry, send again.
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
					// Retry sets the state back to "0" and redraws. The rebind then sends again,
					// because the failed id was removed from singleMap when the failure was drawn.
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

				// Both times are parsed from strings in CalendarUtil's format. The difference in
				// milliseconds becomes seconds here and minutes in the check below.
				Date current = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
				Date sendTime = CalendarUtil.stringToDateTime(message.getSendTime());
				//单位 秒
				long diff = (current.getTime() - sendTime.getTime()) / 1000L;
				//发送方在发送后2分钟内可以撤回
				if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId()) && diff / 60 < 2) {
					pointList.add(new FunctionItem(R.drawable.opt_chehui,"撤回", 7));
				}
				NewQPopuWindow popuWindow = NewQPopuWindow.getInstance(mContext);
				popuWindow.builder.bindView(v, position).
						setPopupItemList(pointList)
						.setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
							@Override
							public void onPopuListItemClick(View render, int position, int infoType, FunctionItem item) {
								// Same dispatch as on the received row; quote (11) is not in this
								// menu.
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
									// Raw Map types are used here; the keys and the "3000" value
									// match the received row's task call.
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

    /**
     * Reduces a server-supplied file name to its last path segment after turning backslashes into
     * slashes, so "a\\b\\c.pdf" and "a/b/c.pdf" both give "c.pdf" and the download stays inside
     * the download folder. "." and ".." become "_", and null stays null.
     */
    private static String localDownloadName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName.replace('\\', '/')).getName();
        if (".".equals(name) || "..".equals(name)) {
            return "_";
        }
        return name;
    }

    /**
     * Received picture row. It loads the image from the gateway, offers forward, delete,
     * multi-select and timed recall on long press, and opens a gallery of the session's pictures
     * on tap.
     */
    private View handleImgMessageReceived(final NewImChatMessageEntity newImChatMessageEntity, final int position, View convertView, ViewGroup parent) {
        RowReceivedPictureBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_picture, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedPictureBinding) convertView.getTag();
        }
        setCommonData(newImChatMessageEntity, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember,
                binding.timestamp,binding.ivSelected, position);
        if("2".equals(sessionType)){
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        }else{
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        String msgContent = newImChatMessageEntity.getMessageContent();
        String localFileExtra = newImChatMessageEntity.getLocalFileExtra();
        // Gson turns the content into a map, and gatewayUrl and fileId are read from it as
        // strings.
        Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
        Map<Object, Object> localFileExtraMap = new Gson().fromJson(localFileExtra, Map.class);
        // 加载图片
        String bild = StringUtils.isEmpty((String) contentMap.get("gatewayUrl"))?messageGatewayUrl:(String) contentMap.get("gatewayUrl");
        // A blank gatewayUrl in the content falls back to the adapter's messageGatewayUrl before
        // ImChatRequestApi builds the display URL for fileId.
        String objectUrl = ImChatRequestApi.getImgShowUrl(bild, (String) contentMap.get("fileId"));
        ImageLoader.getInstance().displayImage(objectUrl, binding.ivSendPicture, ImApplication.imgDisplayImgOption);

        binding.ivSendPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> list = new ArrayList<>();
                FunctionItem fun;
                fun = new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2);
                list.add(fun);
                fun = new FunctionItem(R.drawable.opt_delete, "删除", 6);
                list.add(fun);
                fun = new FunctionItem(R.drawable.opt_duoxuan, "多选", 8);
                list.add(fun);
                // 本人发消息才能撤回
                if (ImApplication.getAppImp().getUserId().equals(newImChatMessageEntity.getFromObjectId())) {
                    long nowTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                    long sendTime = CalendarUtil.stringToDateTime(newImChatMessageEntity.getSendTime()).getTime();
                    long times = (nowTime - sendTime) / 1000 / 60;
                    if (times < 2) {
                        fun = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                        list.add(fun);
                    }
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(list).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int position, int id, FunctionItem bean) {
                        int type = bean.getType();
                        if (2 == type) {
                            // 转发
                            goForwardMessageIntent(newImChatMessageEntity);
                        }else if(6 == type){
                            // 删除
                            deleteMessage(newImChatMessageEntity);
                        }else if(7 == type){
                            // 撤回
                            chehuiMessage(newImChatMessageEntity);
                        }else if(8 == type){
                            // 多选
                            EventBusObject eventBusObject = new EventBusObject("notification_chat_ui_select_mode");
                            EventBus.getDefault().post(eventBusObject);
                        }
                    }
                }).show();
                return true;
            }
        });
        // A tap builds the gallery from every content-type "3" message stored locally for the
        // record's session, then opens it at the tapped picture.
        binding.ivSendPicture.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<FileEntity> lstImageItem = new ArrayList<FileEntity>();
                NewLocalMessageService instance = NewLocalMessageService.getInstance(mContext, NewImChatMessageEntity.class);
                //判断获取所有图片集合用于设置跳转图片时候的索引
                List<NewImChatMessageEntity> list = instance.getMessageByRecordIdWidthType(record.getSessionId(), "3");
                //此处需要倒序
                int l = list.size() - 1;
                int mLastIndex = 0;
                // The loop runs from last to first and inserts each entry at the front, so the
                // gallery keeps the stored order and mLastIndex = i points at the tapped picture.
                // Example: stored [p0, p1, p2] with p1 tapped gives the gallery [p0, p1, p2] and
                // index 1. If the id is not found, the index stays 0.
                for (int i = l; i >= 0; i--) {
                    NewImChatMessageEntity chatMessage = list.get(i);
                    if (chatMessage.getMessageId().equals(newImChatMessageEntity.getMessageId())) {
                        mLastIndex = i;
                    }
                    String msgContent = chatMessage.getMessageContent();
                    Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
                    FileEntity fileEntity = new FileEntity();
                    if (contentMap != null) {
                        StringBuilder objectUrl = new StringBuilder();
                        String bild = StringUtils.isEmpty((String) contentMap.get("gatewayUrl"))?messageGatewayUrl:(String) contentMap.get("gatewayUrl");

                        objectUrl.append(bild);
                        // Gallery URLs are built by hand as gateway +
                        // "/storage/unauth/downloadImage/" + fileId. An entry with null content
                        // still adds a FileEntity without a path, so the indexes stay aligned.
                        objectUrl.append("/storage/unauth/downloadImage/");
                        objectUrl.append((String)contentMap.get("fileId"));
                        fileEntity.setShowPath(objectUrl.toString());
                    }
                    lstImageItem.add(0,fileEntity);
                }
                //展示预览图片
                new PictureShowDialog(mContext, lstImageItem, false, mLastIndex).tipShow();
            }
        }, null));
        return convertView;
    }

    /**
     * Sent picture row. The image source depends on the send state: the local file while sending
     * or failed, the server URL once sent.
     */
    private View handleImgMessageSent(final NewImChatMessageEntity newImChatMessageEntity, final int position, View convertView, ViewGroup parent) {
        RowSentPictureBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_picture, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentPictureBinding) convertView.getTag();
        }
        setCommonData(newImChatMessageEntity, null, binding.ivUserhead, binding.tvCurReadMember,
                binding.timestamp, binding.ivSelected,position);

        if("2".equals(sessionType)){
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        }else{
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String msgContent = newImChatMessageEntity.getMessageContent();
        String localFileExtra = newImChatMessageEntity.getLocalFileExtra();
        Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
        Map<String, Object> localFileExtraMap = new Gson().fromJson(localFileExtra, Map.class);
        // State "0": shows the local file at "file:/" + localPath and starts the upload once.
        // uploadFile then sends the message with the server file id.
        if ("0".equals(newImChatMessageEntity.getSendStatus())) {
            binding.ivSending.setVisibility(View.VISIBLE);
            binding.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
            // 加载图片
            String objectUrl = "file:/" + localFileExtraMap.get("localPath");
            BitmapUtil.showImgage(objectUrl, ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 300, true);
            if (!singleMap.containsKey(newImChatMessageEntity.getMessageId())) {
                // true tells uploadFile to add the picture's pixel width and height to the content
                // it builds.
                uploadFile(newImChatMessageEntity, localFileExtraMap, true);//图片
                singleMap.put(newImChatMessageEntity.getMessageId(), "");
            }
        } else if ("-1".equals(newImChatMessageEntity.getSendStatus())) {
            binding.ivSending.setVisibility(View.VISIBLE);
            binding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
            // A failed picture keeps showing the local file, and the removed id lets a retry
            // upload it again.
            singleMap.remove(newImChatMessageEntity.getMessageId());
            // 加载图片
            String objectUrl = "file:/" + localFileExtraMap.get("localPath");
            BitmapUtil.showImgage(objectUrl, ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 300, true);
        } else if ("1".equals(newImChatMessageEntity.getSendStatus())) {
            binding.ivSending.setVisibility(View.GONE);
            // 加载图片
            if (contentMap != null) {
                // Sent pictures read messageGatewayUrl, the key that uploadFile writes, while the
                // last branch reads gatewayUrl. Blank values use the adapter's gateway.
                String bild = StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl"))?messageGatewayUrl:(String) contentMap.get("messageGatewayUrl");
                String objectUrl = ImChatRequestApi.getImgShowUrl(bild,(String)contentMap.get("fileId"));
                BitmapUtil.showImgage(objectUrl, ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 350, true);
            } else {
                // Without parsable content, an image URL built from empty values is requested.
                BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl("",""), ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 300, true);
            }

        } else {
            binding.ivSending.setVisibility(View.GONE);
            // 加载图片
            if (contentMap != null) {
                String bild = StringUtils.isEmpty((String) contentMap.get("gatewayUrl"))?messageGatewayUrl:(String) contentMap.get("gatewayUrl");
                String objectUrl = ImChatRequestApi.getImgShowUrl(bild,(String)contentMap.get("fileId"));
                ImageLoader.getInstance().displayImage(objectUrl, binding.ivSendPicture, ImApplication.imgDisplayImgOption);
            } else {
                BitmapUtil.showImgage(ImChatRequestApi.getImgShowUrl("",""), ImApplication.imgDisplayImgOption, binding.frameImg, binding.ivSendPicture, 300, true);
            }
        }
        // The retry handler is bound on every sent picture; the icon is visible only in states "0"
        // and "-1".
        binding.ivSending.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newImChatMessageEntity.setSendStatus("0");
                notifyDataSetChanged();
            }
        }, null));

        binding.ivSendPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> list = new ArrayList<>();
                FunctionItem fun;
                fun = new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2);
                list.add(fun);
                fun = new FunctionItem(R.drawable.opt_delete, "删除", 6);
                list.add(fun);
                fun = new FunctionItem(R.drawable.opt_duoxuan, "多选", 8);
                list.add(fun);
                // 本人发消息才能撤回
                if (ImApplication.getAppImp().getUserId().equals(newImChatMessageEntity.getFromObjectId())) {
                    long nowTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                    long sendTime = CalendarUtil.stringToDateTime(newImChatMessageEntity.getSendTime()).getTime();
                    long times = (nowTime - sendTime) / 1000 / 60;// 两分钟以内允许撤回
                    if (times < 2) {
                        fun = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                        list.add(fun);
                    }
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(list).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int position, int id, FunctionItem bean) {
                        int type = bean.getType();
                        if (2 == type) {
                            // 转发
                            goForwardMessageIntent(newImChatMessageEntity);
                        }else if(6 == type){
                            // 删除
                            deleteMessage(newImChatMessageEntity);
                        }else if(7 == type){
                            // 撤回
                            chehuiMessage(newImChatMessageEntity);
                        }else if(8 == type){
                            // 多选
                            EventBusObject eventBusObject = new EventBusObject("notification_chat_ui_select_mode");
                            EventBus.getDefault().post(eventBusObject);
                        }
                    }
                }).show();
                return true;
            }
        });
        // Same gallery as on the received row: all stored type "3" messages of the session, opened
        // at this picture.
        binding.ivSendPicture.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<FileEntity> lstImageItem = new ArrayList<FileEntity>();
                NewLocalMessageService instance = NewLocalMessageService.getInstance(mContext, NewImChatMessageEntity.class);
                //判断获取所有图片集合用于设置跳转图片时候的索引
                List<NewImChatMessageEntity> list = instance.getMessageByRecordIdWidthType(record.getSessionId(), "3");
                //此处需要倒序
                int l = list.size() - 1;
                int mLastIndex = 0;
                for (int i = l; i >= 0; i--) {
                    NewImChatMessageEntity chatMessage = list.get(i);
                    if (chatMessage.getMessageId().equals(newImChatMessageEntity.getMessageId())) {
                        mLastIndex = i;
                    }
                    String msgContent = chatMessage.getMessageContent();
                    Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
                    FileEntity fileEntity = new FileEntity();
                    if (contentMap != null) {
                        StringBuilder objectUrl = new StringBuilder();
                        String bild = StringUtils.isEmpty((String) contentMap.get("gatewayUrl"))?messageGatewayUrl:(String) contentMap.get("gatewayUrl");

                        objectUrl.append(bild);
                        objectUrl.append("/storage/unauth/downloadImage/");
                        objectUrl.append((String)contentMap.get("fileId"));
                        fileEntity.setShowPath(objectUrl.toString());
                    }
                    lstImageItem.add(0,fileEntity);
                }
                //展示预览图片
                new PictureShowDialog(mContext, lstImageItem, false, mLastIndex).tipShow();
            }
        }, null));
        return convertView;
    }

    /**
     * Received file row. It shows the name and size, offers download in the long-press menu, and
     * on tap previews pictures or downloads and opens other files.
     */
    private View handleFileMessageReceived(final NewImChatMessageEntity newImChatMessageEntity, final int position, View convertView, ViewGroup parent) {
        RowReceivedFileBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_file, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedFileBinding) convertView.getTag();
        }
        setCommonData(newImChatMessageEntity, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember,
                binding.timestamp,binding.ivSelected, position);
        if("2".equals(sessionType)){
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        }else{
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String msgContent = newImChatMessageEntity.getMessageContent();
        String localFileExtra = newImChatMessageEntity.getLocalFileExtra();
        // Any exception in parsing or binding is swallowed and ends this binding early.
        try {
            Map<Object, Object> contentMap = new Gson().fromJson(msgContent, Map.class);
            Map<Object, Object> localFileExtraMap = new Gson().fromJson(localFileExtra, Map.class);

            //设置文件名
            binding.tvFileName.setText((String) contentMap.get("fileName"));
            //设置文件大小:单位是Byte B
            long size = 0;
            try {
                // Gson reads JSON numbers as doubles, so a fileSize of 2048 arrives as 2048.0; it
                // is parsed back and turned into a long through BigDecimal. A missing size becomes
                // the text "null", fails to parse and leaves 0, which hides the size view.
                double lenth = Double.parseDouble(contentMap.get("fileSize") + "");
                try {
                    BigDecimal bd = BigDecimal.valueOf(lenth);
                    size = bd.longValue();
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
            String sizeString = FileUtils.convertFileSize(size);

            //如果获取到了文件大小则进行显示
            if (size > 0) {
                binding.tvFileSize.setText(sizeString);
                binding.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                binding.tvFileSize.setVisibility(View.GONE);
            }

            binding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    List<FunctionItem> list = new ArrayList<>();
                    FunctionItem fun;
                    fun = new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2);
                    list.add(fun);
                    fun = new FunctionItem(R.drawable.opt_delete, "删除", 6);
                    list.add(fun);
                    fun = new FunctionItem(R.drawable.opt_duoxuan, "多选", 8);
                    list.add(fun);
                    // Download (9) is offered only on file rows, in addition to forward, delete
                    // and multi-select.
                    fun = new FunctionItem(R.drawable.opt_download, "下载", 9);
                    list.add(fun);
                    // 本人发消息才能撤回
                    if (ImApplication.getAppImp().getUserId().equals(newImChatMessageEntity.getFromObjectId())) {
                        long nowTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                        long sendTime = CalendarUtil.stringToDateTime(newImChatMessageEntity.getSendTime()).getTime();
                        long times = (nowTime - sendTime) / 1000 / 60;// 两分钟以内允许撤回
                        if (times < 2) {
                            fun = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                            list.add(fun);
                        }
                    }

                    NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(list).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View view, int position, int id, FunctionItem bean) {
                            int type = bean.getType();
                            if (2 == type) {
                                // 转发
                                goForwardMessageIntent(newImChatMessageEntity);
                            }else if(6 == type){
                                // 删除
                                deleteMessage(newImChatMessageEntity);
                            }else if(7 == type){
                                // 撤回
                                chehuiMessage(newImChatMessageEntity);
                            }else if(8 == type){
                                // 多选
                                EventBusObject eventBusObject = new EventBusObject("notification_chat_ui_select_mode");
                                EventBus.getDefault().post(eventBusObject);
                            }else if(9 == type){
                                // 下载
                                String fileName = (String) contentMap.get("fileName");
                                // The suffix helper's result is passed to readFile after the
                                // download completes, so readFile can choose how to open the file.
                                String postfix = FileUtils.getFileSuffix(fileName);
                                String bild = StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl"))?messageGatewayUrl:(String) contentMap.get("messageGatewayUrl");
                                String url = ImChatRequestApi.getChatFileDownloadUrl(bild, (String) contentMap.get("fileId"));
                                // The target is the downloader's default root plus "/download" and
                                // the cleaned name; true tells FileDownloadUtils that the first
                                // argument is a directory to which the name is appended.
                                final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath()
                                        + "/download", true, localDownloadName(fileName));
                                // Only error and completed act. Error shows "下载失败" (download
                                // failed), and completed opens the file with readFile; the other
                                // callbacks are empty. start() begins the task and returns without
                                // waiting.
                                FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {

                                    @Override
                                    protected void warn(BaseDownloadTask arg0) {
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask arg0, int arg1, int arg2) {
                                    }

                                    @Override
                                    protected void pending(BaseDownloadTask arg0, int arg1, int arg2) {
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask arg0, int arg1, int arg2) {
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask arg0, Throwable arg1) {
                                        ToastUtil.showToast(mContext, "下载失败");
                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask arg0) {
                                        UserInfoUtils.readFile(mContext, path, postfix);
                                    }
                                }).start();
                            }
                        }
                    }).show();
                    return true;
                }
            });
            binding.llFileContainer.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileName = (String) contentMap.get("fileName");
                    String postfix = FileUtils.getFileSuffix(fileName);
                    // When the suffix helper returns "1" the file opens in the picture viewer; any
                    // other result is downloaded and opened.
                    if ("1".equals(postfix)) {
                        List<FileEntity> lstImageItem = new ArrayList<FileEntity>();

                        FileEntity entity = new FileEntity();
                        // Once sent ("1") the preview uses the server URL; before that it uses the
                        // local path from localFileExtra.
                        if ("1".equals(newImChatMessageEntity.getSendStatus())) {
                            String bild = StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl"))?messageGatewayUrl:(String) contentMap.get("messageGatewayUrl");
                            String objectUrl = ImChatRequestApi.getImgShowUrl(bild, (String) contentMap.get("fileId"));
                            entity.setShowPath(objectUrl);
                        } else {
                            entity.setShowPath("file:/" + localFileExtraMap.get("localPath"));
                        }
                        lstImageItem.add(entity);
                        //展示预览图片
                        new PictureShowDialog(mContext, lstImageItem, false, 0).tipShow();
                    } else {
                        //下载文件
                        String bild = StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl"))?messageGatewayUrl:(String) contentMap.get("messageGatewayUrl");
                        String url = ImChatRequestApi.getChatFileDownloadUrl(bild, (String) contentMap.get("fileId"));
                        final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath()
                                + "/download", true, localDownloadName(fileName));
                        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {

                            @Override
                            protected void warn(BaseDownloadTask arg0) {
                            }

                            @Override
                            protected void progress(BaseDownloadTask arg0, int arg1, int arg2) {
                            }

                            @Override
                            protected void pending(BaseDownloadTask arg0, int arg1, int arg2) {
                            }

                            @Override
                            protected void paused(BaseDownloadTask arg0, int arg1, int arg2) {
                            }

                            @Override
                            protected void error(BaseDownloadTask arg0, Throwable arg1) {
                                ToastUtil.showToast(mContext, "下载失败");
                            }

                            @Override
                            protected void completed(BaseDownloadTask arg0) {
                                UserInfoUtils.readFile(mContext, path, postfix);
                            }
                        }).start();
                    }

                }
            }, null));
        } catch (Exception e) {
        }
        return convertView;
    }

    /**
     * Sent file row. While sending or failed, the name comes from the local file extra, because
     * uploadFile has not yet replaced the content with the server's fields.
     */
    private View handleFileMessageSent(final NewImChatMessageEntity messageEntity, final int position, View convertView, ViewGroup parent) {
        RowSentFileBinding rowSentFileBinding;
        if (convertView == null) {
            rowSentFileBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_file, parent, false);
            convertView = rowSentFileBinding.getRoot();
            convertView.setTag(rowSentFileBinding);
        } else {
            rowSentFileBinding = (RowSentFileBinding) convertView.getTag();
        }
        rowSentFileBinding.llFileContainer.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"),9, "tint")));

        setCommonData(messageEntity, null, rowSentFileBinding.ivUserhead, rowSentFileBinding.tvCurReadMember, rowSentFileBinding.timestamp, rowSentFileBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            rowSentFileBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowSentFileBinding.tvMessageCurrentCompany.setText(messageEntity.getEnterpriseName());
        } else {
            rowSentFileBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }


        String messageContent = messageEntity.getMessageContent();
        String localFileExtra = messageEntity.getLocalFileExtra();
        final Map<String, Object> contentMap = new Gson().fromJson(messageContent, Map.class);
        final Map<String, Object> localmap = new Gson().fromJson(localFileExtra, Map.class);

        // Only the sender's own rows get send-state handling and the retry listener; other rows
        // only show name and size.
        if (ImApplication.getAppImp().getUserId().equals(messageEntity.getFromObjectId())) {
            if ("0".equals(messageEntity.getSendStatus())) {
                rowSentFileBinding.ivSending.setVisibility(View.VISIBLE);
                rowSentFileBinding.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
                rowSentFileBinding.tvFileName.setText((String) localmap.get("fileName"));
                double fileSizeDou = 0.0;
                try {
                    // Every branch parses the size the same way: a double from the content, then a
                    // long through BigDecimal, with the view hidden when the result is 0.
                    fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
                } catch (Exception e) {
                }

                long fileSize = 0;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
                } catch (Exception e) {
                }

                String convertSize = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    rowSentFileBinding.tvFileSize.setText(convertSize);
                    rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
                }
                // false: the upload adds no picture dimensions to the content.
                if (!singleMap.containsKey(messageEntity.getMessageId())) {
                    uploadFile(messageEntity, localmap, false);
                    singleMap.put(messageEntity.getMessageId(), "");
                }

            } else if ("-1".equals(messageEntity.getSendStatus())) {
                rowSentFileBinding.ivSending.setVisibility(View.VISIBLE);
                rowSentFileBinding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
                rowSentFileBinding.tvFileName.setText((String) localmap.get("fileName"));
                singleMap.remove(messageEntity.getMessageId());
                double fileSizeDou = 0.0;
                try {
                    fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
                } catch (Exception e) {
                }

                long fileSize = 0;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
                } catch (Exception e) {
                }
                String convertSize = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    rowSentFileBinding.tvFileSize.setText(convertSize);
                    rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
                }

            } else if ("1".equals(messageEntity.getSendStatus())) {
                rowSentFileBinding.ivSending.setVisibility(View.GONE);
                rowSentFileBinding.tvFileName.setText((String) contentMap.get("fileName"));
                double fileSizeDou = 0.0;
                try {
                    fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
                } catch (Exception e) {
                }

                long fileSize = 0;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
                } catch (Exception e) {
                }
                String convertSize = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    rowSentFileBinding.tvFileSize.setText(convertSize);
                    rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
                }
            } else {
                rowSentFileBinding.ivSending.setVisibility(View.GONE);
                rowSentFileBinding.tvFileName.setText((String) contentMap.get("fileName"));
                double fileSizeDou = 0.0;
                try {
                    fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
                } catch (Exception e) {
                }

                long fileSize = 0;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
                } catch (Exception e) {
                }
                String convertSize = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    rowSentFileBinding.tvFileSize.setText(convertSize);
                    rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
                }
            }

            //点击重新发送
            rowSentFileBinding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageEntity.setSendStatus("0");
                    notifyDataSetChanged();
                }
            }, null));
        } else {
            rowSentFileBinding.tvFileName.setText((String) contentMap.get("fileName"));
            double fileSizeDou = 0.0;
            try {
                fileSizeDou = Double.parseDouble(contentMap.get("fileSize") + "");
            } catch (Exception e) {
            }

            long fileSize = 0;
            try {
                fileSize = BigDecimal.valueOf(fileSizeDou).longValue();
            } catch (Exception e) {
            }
            String convertSize = FileUtils.convertFileSize(fileSize);
            if (fileSize > 0) {
                rowSentFileBinding.tvFileSize.setText(convertSize);
                rowSentFileBinding.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                rowSentFileBinding.tvFileSize.setVisibility(View.GONE);
            }
        }


        rowSentFileBinding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //弹出长按时的弹框
                List<FunctionItem> list = new ArrayList<>();
                list.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                list.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                list.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                list.add(new FunctionItem(R.drawable.opt_download, "下载", 9));
                if (ImApplication.getAppImp().getUserId().equals(messageEntity.getFromObjectId())) {
                    long separation = (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil.stringToDateTime(messageEntity.getSendTime()).getTime()) / 1000L / 60L;
                    if (separation < 2L) {
                        list.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }


                NewQPopuWindow.getInstance(mContext).builder.bindView(view, position)
                        .setPopupItemList(list)
                        .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View parent, int pos, int realPos, FunctionItem data) {
                        int type = data.getType();
                        if (2 == type) {// 转发
                            goForwardMessageIntent(messageEntity);
                        } else if (6 == type) { // 删除
                            deleteMessage(messageEntity);
                        } else if (7 == type) { // 撤回
                            chehuiMessage(messageEntity);
                        } else if (8 == type) {// 多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (9 == type) {// 下载
                            String fileNameStr1 = (String) contentMap.get("fileName");
                            final String suffix1 = FileUtils.getFileSuffix(fileNameStr1);//文件的后缀名

                            String downLoadUrl = ImChatRequestApi.getChatFileDownloadUrl(StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("messageGatewayUrl"), (String) contentMap.get("fileId"));
                            // Downloads from the sent row name the file with getLocalFileName,
                            // where "." or ".." give an empty name rather than "_".
                            final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, getLocalFileName(fileNameStr1));
                            FileDownloader.getImpl().create(downLoadUrl)
                                    .setPath(path)
                                    .setListener(new FileDownloadListener() {
                                        @Override
                                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask task) {
                                            UserInfoUtils.readFile(mContext, path, suffix1);
                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                        }

                                        @Override
                                        protected void error(BaseDownloadTask task, Throwable e) {
                                            ToastUtil.showToast(mContext, "下载失败");
                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask task) {

                                        }
                                    }).start();
                        }
                    }
                }).show();

                return true;
            }
        });


        //直接点击打开文件
        rowSentFileBinding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileNameStr = (String) contentMap.get("fileName");
                final String suffix = FileUtils.getFileSuffix(fileNameStr);//文件的后缀名
                if ("1".equals(suffix)) {//用大图查看器预览图片
                    List<FileEntity> previewList = new ArrayList<>();
                    FileEntity fileEntity = new FileEntity();

                    // In sent state "1" the preview loads from the server; earlier states preview
                    // the local file.
                    if ("1".equals(messageEntity.getSendStatus())) {
                        String showPath = ImChatRequestApi.getImgShowUrl(StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("messageGatewayUrl"), (String) contentMap.get("fileId"));
                        fileEntity.setShowPath(showPath);
                    } else {
                        fileEntity.setShowPath("file:/" + localmap.get("localPath"));
                    }

                    previewList.add(fileEntity);

                    PictureShowDialog pictureShowDialog = new PictureShowDialog(mContext, previewList, false, 0);
                    pictureShowDialog.tipShow();
                } else {//下载后打开其他类型的文档
                    String downLoadUrl = ImChatRequestApi.getChatFileDownloadUrl(StringUtils.isEmpty((String) contentMap.get("messageGatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("messageGatewayUrl"), (String) contentMap.get("fileId"));
                    final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, getLocalFileName(fileNameStr));
                    FileDownloader.getImpl().create(downLoadUrl)
                            .setPath(path)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    UserInfoUtils.readFile(mContext, path, suffix);
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    ToastUtil.showToast(mContext, "下载失败");
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            }
        }, null));

        return convertView;
    }

    /**
     * Returns the last path segment of fileName split on the platform separator only; "." and ".."
     * yield an empty name, and null stays null. Example: "docs/a.txt" gives "a.txt".
     */
    private static String getLocalFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = new File(fileName).getName();
        return ".".equals(name) || "..".equals(name) ? "" : name;
    }

    /**
     * Received location row. It shows the place name and opens the map screen on tap; it has no
     * send state.
     */
    private View handleLocationMessageReceived(final NewImChatMessageEntity messageEntity, final int position, View convertView, ViewGroup parent) {
        RowReceivedLocationBinding locationBinding;

        if (convertView == null) {
            locationBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_location, parent, false);
            convertView = locationBinding.getRoot();
            convertView.setTag(locationBinding);
        } else {
            locationBinding = (RowReceivedLocationBinding) convertView.getTag();
        }

        setCommonData(messageEntity, locationBinding.tvUserid, locationBinding.ivUserhead, locationBinding.tvCurReadMember, locationBinding.timestamp, locationBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            locationBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            locationBinding.tvMessageCurrentCompany.setText(messageEntity.getEnterpriseName());
        } else {
            locationBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = messageEntity.getMessageContent();
        final Map<String, Object> map = new Gson().fromJson(messageContent, Map.class);

        // A missing name prints as "null", because the value is concatenated to an empty string.
        locationBinding.tvLocation.setText("" + map.get("name"));
        locationBinding.tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //弹出长按时的弹框
                List<FunctionItem> list = new ArrayList<>();
                list.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                list.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                list.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));
                if (ImApplication.getAppImp().getUserId().equals(messageEntity.getFromObjectId())) {
                    long separation = (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil.stringToDateTime(messageEntity.getSendTime()).getTime()) / 1000L / 60L;
                    if (separation < 2L) {
                        list.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }


                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position)
                        .setPopupItemList(list)
                        .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View parent, int pos, int realPos, FunctionItem data) {
                        int type = data.getType();
                        if (2 == type) {// 转发
                            goForwardMessageIntent(messageEntity);
                        } else if (6 == type) { // 删除
                            deleteMessage(messageEntity);
                        } else if (7 == type) { // 撤回
                            chehuiMessage(messageEntity);
                        } else if (8 == type) {// 多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                }).show();

                return true;
            }
        });

        //点击在地图中查看位置
        locationBinding.tvLocation.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // pt holds "long" and "lat" as strings. A missing "lat", a number instead of a
                    // string, or text that does not parse throws, and the catch leaves the tap
                    // with no effect.
                    Map<String, String> pt = (Map<String, String>) map.get("pt");
                    if (null != pt && pt.containsKey("long")) {
                        // The map screen receives longitude and latitude as double extras.
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "BaiduMapActivity");
                        String longStr = pt.get("long");
                        String latStr = pt.get("lat");
                        intent.putExtra("longitude", Double.parseDouble(longStr));
                        intent.putExtra("latitude", Double.parseDouble(latStr));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }, null));
        return convertView;
    }

    /**
     * Sent location row. It is sent like text through sendMessageInAdapter, since there is no file
     * to upload.
     */
    private View handleLocationMessageSent(final NewImChatMessageEntity messageEntity, final int position, View convertView, ViewGroup parent) {
        RowSentLocationBinding locationBinding;

        if (convertView == null) {
            locationBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_location, parent, false);
            convertView = locationBinding.getRoot();
            convertView.setTag(locationBinding);
        } else {
            locationBinding = (RowSentLocationBinding) convertView.getTag();
        }

        locationBinding.linearLocation.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"),9, "tint")));

        setCommonData(messageEntity, null, locationBinding.ivUserhead, locationBinding.tvCurReadMember, locationBinding.timestamp, locationBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            locationBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            locationBinding.tvMessageCurrentCompany.setText(messageEntity.getEnterpriseName());
        } else {
            locationBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = messageEntity.getMessageContent();
        final Map<String, Object> map = new Gson().fromJson(messageContent, Map.class);

        //根据发送状态显示发送中、发送失败或已发送
        if ("0".equals(messageEntity.getSendStatus())) {
            locationBinding.ivSending.setVisibility(View.VISIBLE);
            locationBinding.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
            locationBinding.tvLocation.setText("" + map.get("name"));
            // The first bind in state "0" sends the location once. The id stays in singleMap until
            // a failure or the sent state is drawn.
            if (!singleMap.containsKey(messageEntity.getMessageId())) {
                sendMessageInAdapter(messageEntity);
                singleMap.put(messageEntity.getMessageId(), "");
            }
        } else if ("-1".equals(messageEntity.getSendStatus())) {
            locationBinding.ivSending.setVisibility(View.VISIBLE);
            locationBinding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
            locationBinding.tvLocation.setText("" + map.get("name"));
            singleMap.remove(messageEntity.getMessageId());

        } else if ("1".equals(messageEntity.getSendStatus())) {
            locationBinding.ivSending.setVisibility(View.GONE);
            locationBinding.tvLocation.setText("" + map.get("name"));
            // The entry is cleared after the sent state ("1") or a failure ("-1") has been rendered.
            singleMap.remove(messageEntity.getMessageId());
        } else {
            locationBinding.ivSending.setVisibility(View.GONE);
            locationBinding.tvLocation.setText("" + map.get("name"));
        }

        //点击重新发送
        locationBinding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageEntity.setSendStatus("0");
                notifyDataSetChanged();
            }
        }, null));


        locationBinding.tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //弹出长按时的弹框
                List<FunctionItem> list = new ArrayList<>();
                list.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                list.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                list.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));
                if (ImApplication.getAppImp().getUserId().equals(messageEntity.getFromObjectId())) {
                    long separation = (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil.stringToDateTime(messageEntity.getSendTime()).getTime()) / 1000L / 60L;
                    if (separation < 2L) {
                        list.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                    }
                }


                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position)
                        .setPopupItemList(list)
                        .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View parent, int pos, int realPos, FunctionItem data) {
                        int type = data.getType();
                        if (2 == type) {// 转发
                            goForwardMessageIntent(messageEntity);
                        } else if (6 == type) { // 删除
                            deleteMessage(messageEntity);
                        } else if (7 == type) { // 撤回
                            chehuiMessage(messageEntity);
                        } else if (8 == type) {// 多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        }
                    }
                }).show();

                return true;
            }
        });

        //点击在地图中查看位置
        locationBinding.tvLocation.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, String> pt = (Map<String, String>) map.get("pt");
                    if (null != pt && pt.containsKey("long")) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "BaiduMapActivity");
                        String longStr = pt.get("long");
                        String latStr = pt.get("lat");
                        intent.putExtra("longitude", Double.parseDouble(longStr));
                        intent.putExtra("latitude", Double.parseDouble(latStr));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }, null));
        return convertView;
    }

    /**
     * Received voice row. The bar width and the label follow the clip length in seconds, and a tap
     * plays the clip through VoicePlayClickListener.
     */
    private View handleVoiceMessageReceived(final NewImChatMessageEntity message, final int position, View convertView, final ViewGroup parent) {
        RowReceivedVoiceBinding viewHolder;
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_voice, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedVoiceBinding) convertView.getTag();
        }

        setCommonData(message, viewHolder.tvUserid, viewHolder.ivUserhead, viewHolder.tvCurReadMember, viewHolder.timestamp, viewHolder.ivSelected, position);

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
        // second is read as text. uploadFile writes it as a string, so for example "7" gives 7; a
        // bare JSON number would be read by Gson as 7.0, fail parseInt and show 0.
        String db = "" + messageMap.get("second");
        int second = 0;
        try {
            second = Integer.parseInt(db);
        } catch (Exception e) {
        }
        // MessageUtils maps the seconds to a bar width, which is written straight into the voice
        // view's layout params.
        int audioLeth = MessageUtils.getAudioBarLength(second);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.ivVoice.getLayoutParams();
        layoutParams.width = audioLeth;
        viewHolder.ivVoice.setLayoutParams(layoutParams);
        // The label shows the seconds followed by a double quote mark, for example 7".
        viewHolder.tvLength.setText(second + "\"");

        // The player receives the message, the view and this adapter, and mContext is cast to
        // Activity, so the adapter must be built with an Activity context.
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
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(popupList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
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

    /**
     * Sent voice row. While sending or failed, the length comes from localFileExtra; after that it
     * comes from the uploaded content.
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
        if ("0".equals(message.getSendStatus())) {
            //sending
            viewHolder.ivSending.setVisibility(View.VISIBLE);
            viewHolder.ivSending.setImageResource(R.drawable.unification_uilibrary_module_ic_loading);
            // The recording's length is taken from the local extra because the content is only
            // rewritten once the upload succeeds.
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
            // Voice is uploaded as a file first; for content type "4" uploadFile copies second
            // into the new content.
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

        viewHolder.ivSending.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(popupList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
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

    /**
     * Received video call record: fixed "视频通话" (video call) text, with no read status and no menu.
     */
    private View handleVideoCallMessageReceived(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowReceivedVideoCallBinding viewHolder;
        if (convertView == null) {
            viewHolder = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_video_call, parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowReceivedVideoCallBinding) convertView.getTag();
        }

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
        // Sent call bubbles are tinted with a level-9 tint of the primary colour, and the call
        // icon is recoloured with the primary colour itself.
        String primaryColor = UserInfoUtils.getThemeValue("colorRes.primary");
        String bgColor = UserInfoUtils.getTintColorByPrimaryColor(primaryColor, 9, "tint");
        viewHolder.rlPicture.getBackground().setTint(ColorUtil.convertToColorInt(bgColor));
        ViewUtils.changeImgColor(viewHolder.ivCallIcon, ColorUtil.convertToColorInt(primaryColor));

        setCommonData(message, null, viewHolder.ivUserhead, null, viewHolder.timestamp, viewHolder.ivSelected, position);
        viewHolder.tvChatcontent.setText("视频通话");

        return convertView;
    }

    /**
     * Received voice call record: fixed "语音通话" (voice call) text, with no read status and no menu.
     */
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

    /**
     * Sent voice call record; unlike the sent video call row, it is not re-tinted here.
     */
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
     * Received news card. Title, description and picture come from the content JSON, and a tap
     * opens the card's url when it is valid.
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
        final Map map = new Gson().fromJson(messageContent, Map.class);
        if (map != null) {
            viewHolder.tvNewsTitle.setText((CharSequence) map.get("title"));
            viewHolder.tvNewsDesc.setText((CharSequence) map.get("desc"));
            String imgUrl = "";
            // The picture URL prefers the adapter's messageGatewayUrl and falls back to the
            // gateway stored in loginTokenInfo.
            String loginTokenInfoMessageGatewayUrl = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            if (!StringUtils.isBlank(messageGatewayUrl)) {
                imgUrl = ImChatRequestApi.getImgShowUrl(messageGatewayUrl, (String) map.get("picture"));
            } else {
                imgUrl = ImChatRequestApi.getImgShowUrl(loginTokenInfoMessageGatewayUrl, (String) map.get("picture"));
            }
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

                    NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setPopupItemList(popupList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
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

            viewHolder.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is checked with StringUtils.isValidUrl; an invalid link shows "链接无效"
                    // (invalid link) instead of opening a page.
                    if (StringUtils.isValidUrl((String) map.get("url"))) {
                        Intent intent1 = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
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
    /**
     * 发送的 新闻消息布局
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleNewsMessageSent(final NewImChatMessageEntity message,
                                       int position, View convertView, ViewGroup parent) {
        // Sent news card. It has the same fields and actions as the received card, with a
        // background tinted from the primary colour.
        RowSentNewsBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_news, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowSentNewsBinding) root.getTag();
        }
        //背景按主题色着色
        binding.llFileContainer.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 9, "tint")));
        setCommonData(message, null, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        if ("2".equals(sessionType)) {
            //企业消息集合消息
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String jsonMsg = message.getMessageContent();
        //消息类型是新闻的话就用Gson解析
        Map<String, String> map = new Gson().fromJson(jsonMsg, Map.class);
        if (map != null) {
            //标题
            binding.tvNewsTitle.setText(map.get("title"));
            //描述
            binding.tvNewsDesc.setText(map.get("desc"));
            //设置图片
            String gatewayUrl = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            gatewayUrl = !StringUtils.isBlank(messageGatewayUrl) ? messageGatewayUrl : gatewayUrl;
            String newsPhoto = ImChatRequestApi.getImgShowUrl(
                    gatewayUrl,
                    map.get("picture"));
            ImageLoader.getInstance().displayImage(newsPhoto, binding.ivNewsImg, ImApplication.imgDisplayImgOption);

            binding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    List<FunctionItem> dataList = new ArrayList<>();
                    dataList.add(new FunctionItem(R.drawable.opt_zhuanfa, "转发", 2));
                    dataList.add(new FunctionItem(R.drawable.opt_delete, "删除", 6));
                    dataList.add(new FunctionItem(R.drawable.opt_duoxuan, "多选", 8));

                    if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                        //发送方自己的消息 才能撤回
                        long sendTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                        long currentTime = CalendarUtil.stringToDateTime(message.getSendTime()).getTime();
                        // ms  换算成分钟
                        long minute = (sendTime - currentTime) / 1000 / 60;
                        // 小于2分钟的 才能撤回
                        if (minute < 2) {
                            dataList.add(new FunctionItem(R.drawable.opt_chehui, "撤回", 7));
                        }
                    }
                    NewQPopuWindow.getInstance(mContext).builder
                            .bindView(v, position)
                            .setPopupItemList(dataList)
                            .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(View anchor, int contentViewType, int position, FunctionItem functionItem) {
                                    int type = functionItem.getType();
                                    if (2 == type) {
                                        //转发
                                        goForwardMessageIntent(message);
                                    } else if (6 == type) {
                                        //删除
                                        deleteMessage(message);
                                    } else if (7 == type) {
                                        // 撤回
                                        chehuiMessage(message);
                                    } else if (8 == type) {
                                        // 多选
                                        EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                    }
                                }
                            })
                            .show();
                    return true;
                }
            });
            //点击跳转
            binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skipUrl = map.get("url");
                    if (StringUtils.isValidUrl(skipUrl)) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", map.get("url"));
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("nativeTitle", map.get("title"));
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(mContext, "链接无效");
                    }
                }
            }, null));
        }
        return root;
    }

    /**
     * 从后台接受回来的机器人消息集合类型消息
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleRobotMessageReceived(final NewImChatMessageEntity message,
                                            int position, View convertView, ViewGroup parent) {
        // Robot row. JSON content shows the message text, the app icon and an
        // "application-module:business" line, and a tap switches enterprise and opens the business
        // page; plain text is shown as it is.
        RowReceivedRobotBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_robot, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowReceivedRobotBinding) root.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                final JSONObject messageContentJson = new JSONObject(jsonMsg);
                binding.tvMessageContent.setText(StringUtils.nullToString(messageContentJson.optString("messageContent")));
                // The app icon URL is built from the business URL in loginTokenInfo and the
                // applicationIcon key.
                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")), binding.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);
                // Example: applicationName "A", moduleName "B" and businessName "C" give "A-B:C".
                String businessInfo = StringUtils.nullToString(messageContentJson.optString("applicationName")) + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName")) + ":" + StringUtils.nullToString(messageContentJson.optString("businessName"));
                binding.tvBusinessInfo.setText(businessInfo);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // switchEnterprise chooses the target page from the content type and the
                        // JSON.
                        switchEnterprise(message, messageContentJson);
                    }
                }, null));
            } catch (JSONException e) {
                //"这是一个json，但是无法解析这个json"
                binding.tvMessageContent.setText(jsonMsg);
            }
        } else {
            //"这不是json,直接使用"
            binding.tvMessageContent.setText(jsonMsg);
        }
        return root;
    }


    /**
     * 发送 机器人消息
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleRobotMessageSent(final NewImChatMessageEntity message,
                                        int position, View convertView, ViewGroup parent) {
        // Sent robot row. It mirrors the received one but passes no name view.
        RowSentRobotBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_robot, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowSentRobotBinding) root.getTag();
        }
        setCommonData(message, null, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                final JSONObject messageContentJson = new JSONObject(jsonMsg);
                binding.tvMessageContent.setText(StringUtils.nullToString(messageContentJson.optString("messageContent")));
                ImageLoader.getInstance().displayImage(ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")), binding.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);
                String businessInfo = StringUtils.nullToString(messageContentJson.optString("applicationName")) + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName")) + ":" + StringUtils.nullToString(messageContentJson.optString("businessName"));
                binding.tvBusinessInfo.setText(businessInfo);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchEnterprise(message, messageContentJson);
                    }
                }, null));
            } catch (JSONException e) {
                //"这是一个json，但是无法解析这个json"
                binding.tvMessageContent.setText(jsonMsg);
            }
        } else {
            //"这不是json,直接使用"
            binding.tvMessageContent.setText(jsonMsg);
        }
        return root;
    }

    /**
     * 接收 登录信息
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleLoginInfoMessageReceived(final NewImChatMessageEntity message,
                                                int position, View convertView, ViewGroup parent) {
        // Login notice row: title, subtitle and a key/value list of login details taken from the
        // content JSON.
        RowReceivedLoginInfoBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_login_info, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowReceivedLoginInfoBinding) root.getTag();
        }
        // The label of the device-list link comes from the language table on every bind.
        binding.tvQueryDeviceList.setText(UserInfoUtils.getStringWithLang("noticeList.queryDeviceList"));
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                binding.tvTitle.setText(StringUtils.nullToString(jsonObject.optString("title")));
                binding.tvLoginHintTitle.setText(StringUtils.nullToString(jsonObject.optString("subTitle")));
                // A new list adapter is created on every bind, so the rows of a recycled view are
                // dropped.
                LoginStatusListAdapter loginStatusListAdapter = new LoginStatusListAdapter(mContext);
                binding.listviewContent.setAdapter(loginStatusListAdapter);
                loginStatusListAdapter.clear();
                List<Map<String, Object>> loginStatusDataList = new ArrayList<>();
                // body, when present, is a JSON array of {name, value} pairs shown in order. When
                // it is blank, three rows "登录时间", "登录设备" and "登录类型" (login time, device and type)
                // are built from loginTime, deviceName and loginType.
                String jsonArray = jsonObject.optString("body");
                if (!StringUtils.isBlank(jsonArray)) {
                    JSONArray bodyjsonArray = new JSONArray(jsonArray);
                    for (int i = 0; i < bodyjsonArray.length(); i++) {
                        JSONObject bodyJsonObject = bodyjsonArray.optJSONObject(i);
                        Map<String, Object> loginStatusItem = new LinkedMap();
                        loginStatusItem.put("key", bodyJsonObject.optString("name"));
                        loginStatusItem.put("value", StringUtils.nullToString(bodyJsonObject.optString("value")));
                        loginStatusDataList.add(loginStatusItem);
                    }
                } else {
                    Map<String, Object> loginStatusItem = new LinkedMap();
                    loginStatusItem.put("key", "登录时间");
                    loginStatusItem.put("value", StringUtils.nullToString(jsonObject.optString("loginTime")));
                    loginStatusDataList.add(loginStatusItem);
                    loginStatusItem = new LinkedMap();
                    loginStatusItem.put("key", "登录设备");
                    loginStatusItem.put("value", StringUtils.nullToString(jsonObject.optString("deviceName")));
                    loginStatusDataList.add(loginStatusItem);
                    loginStatusItem = new LinkedMap();
                    loginStatusItem.put("key", "登录类型");
                    loginStatusItem.put("value", StringUtils.nullToString(jsonObject.optString("loginType")));
                    loginStatusDataList.add(loginStatusItem);
                }
                loginStatusListAdapter.addData((List) loginStatusDataList);
                binding.tvLoginHintTitleSub.setText(StringUtils.nullToString(jsonObject.optString("attach")));
                // The attach note is coloured with a level-4 tint of the primary colour.
                binding.tvLoginHintTitleSub.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 4, "tint")));
            } catch (JSONException e) {
            }
        }
        return root;
    }

    /**
     * 接收 入驻企业申请
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleApplyInfoMessageReceived(final NewImChatMessageEntity message,
                                                int position, View convertView, ViewGroup parent) {
        // Received join application row, with details and agree and refuse actions for the
        // reviewer.
        RowReceivedCompanyShenheBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_company_shenhe, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowReceivedCompanyShenheBinding) root.getTag();
        }
        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        // The binding also receives the whole message for expressions in the layout.
        binding.setMessage(message);
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                binding.tvApplyTitle.setText(jsonObject.optString("briefTitle"));
                String briefContent = jsonObject.optString("briefContent");
                // briefContent and businessVariablesJson are JSON strings nested in the content.
                // If either fails to parse, the catch stops the binding without a message.
                JSONObject briefContentJson = new JSONObject(briefContent);
                String businessVariablesJsonstr = jsonObject.optString("businessVariablesJson");
                final JSONObject businessVariablesJson = new JSONObject(businessVariablesJsonstr);
                binding.tvApplyUserRealname.setText(briefContentJson.optString("name"));
                binding.tvApplyUserPhone.setText(briefContentJson.optString("mobile"));
                // A blank joinOrganName shows "暂无" (none).
                binding.tvApplyJoinedOrgan.setText(StringUtils.isBlank(briefContentJson.optString("joinOrganName")) ? "暂无" : briefContentJson.optString("joinOrganName"));

                binding.linearSession.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen opens only when a joinId is present. It receives the
                        // record id as sessionId, together with the adapter's userSessionId and
                        // gateway.
                        if (!StringUtils.isBlank(businessVariablesJson.optString("joinId"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("applyId", businessVariablesJson.optString("joinId"));
                            intent.putExtra("sessionId", message.getRecordId());
                            intent.putExtra("userSessionId", userSessionId);
                            intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                            mContext.startActivity(intent);
                        }
                    }
                }, null));
                binding.tvApplyOptAgreen.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agree fetches the application and opens the bind-user page through
                        // getRegistryApplyInfo.
                        getRegistryApplyInfo(businessVariablesJson.optString("joinId"), message.getRecordId());
                    }
                }, null));
                binding.tvApplyOptRefuse.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuse cancels the application and, when that succeeds, finishes the
                        // business in this session.
                        applyCancel(businessVariablesJson.optString("joinId"), message.getRecordId());
                    }
                }, null));
            } catch (Exception e) {
            }
        }
        return root;
    }

    /**
     * 入驻企业申请 （自己的）
     *
     * @param message
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View handleApplyInfoMessageSent(final NewImChatMessageEntity message,
                                            int position, View convertView, ViewGroup parent) {
        // The applicant's own copy of the application: details and a detail link, without the
        // agree and refuse actions.
        RowSentCompanyShenheBinding binding;
        View root;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_company_shenhe, parent, false);
            root = binding.getRoot();
            root.setTag(binding);
        } else {
            root = convertView;
            binding = (RowSentCompanyShenheBinding) root.getTag();
        }
        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        binding.setMessage(message);
        // Only the timestamp is shared data here, so no avatar or name is drawn on this row.
        setCommonData(message, null, null, null, binding.timestamp, null, position);
        String jsonMsg = message.getMessageContent();
        JsonValidator validator = new JsonValidator();
        if (validator.isJsonObject(jsonMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonMsg);
                binding.tvApplyTitle.setText(jsonObject.optString("briefTitle"));

                String briefContent = jsonObject.optString("briefContent");
                JSONObject briefContentJson = new JSONObject(briefContent);
                String businessVariablesJsonstr = jsonObject.optString("businessVariablesJson");
                final JSONObject businessVariablesJson = new JSONObject(businessVariablesJsonstr);
                binding.tvApplyUserRealname.setText(briefContentJson.optString("name"));
                binding.tvApplyUserPhone.setText(briefContentJson.optString("mobile"));
                // Unlike the received row, a blank organ name stays blank.
                binding.tvApplyJoinedOrgan.setText(briefContentJson.optString("joinOrganName"));

                binding.linearSession.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(businessVariablesJson.optString("joinId"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("applyId", businessVariablesJson.optString("joinId"));
                            intent.putExtra("sessionId", message.getRecordId());
                            intent.putExtra("userSessionId", userSessionId);
                            intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                            mContext.startActivity(intent);
                        }
                    }
                }, null));
            } catch (Exception e) {
            }
        }
        return root;
    }

    /**
     * Guide row. Title and summary come from the JSON, and the card opens help content or a local
     * H5 settings page.
     */
    private View handleGuideMessageReceived(final NewImChatMessageEntity message, int i, View convertView, ViewGroup parent) {
        final RowReceivedGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, i);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                binding.tvGuideTitle.setText(messageContentJson.optString("messageTitle"));
                String summaryRichText = messageContentJson.optString("summaryRichText");
                binding.tvGuideContent.setText(summaryRichText);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // messageType "7" shows helpUrl + loadPath in a web dialog, so setHelpUrl
                        // must have been called first.
                        if ("7".equals(messageContentJson.optString("messageType"))) {
                            String snapShootUrl = helpUrl + messageContentJson.optString("loadPath");
                            TipWebViewDialog tipWebViewDialog = new TipWebViewDialog(mContext, snapShootUrl, loginTokenInfo);
                            tipWebViewDialog.tipShow();
                        } else {
                            // Other guides need userType "1" in the login token; otherwise
                            // "您没有权限进行此操作" (you have no permission for this) is shown.
                            if ("1".equals(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "userType"))) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                String h5LocalKey = messageContentJson.optString("h5LocalKey");
                                String h5LocalUrl = messageContentJson.optString("h5LocalUrl");
                                // For appNo "1" or "2", the page also gets domainGatewayUrl, the
                                // token's business URL, as JSON params.
                                if ("1".equals(messageContentJson.optString("appNo")) || "2".equals(messageContentJson.optString("appNo"))) {
                                    Map params = new LinkedMap();
                                    params.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                    intent.putExtra("params", new Gson().toJson(params));
                                }
                                // A blank local URL means the page is not bundled, and a toast
                                // sends the user to the web client.
                                String url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                                if (!StringUtils.isBlank(url)) {
                                    intent.putExtra("url", url);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, "移动端暂不支持此功能，请到web端进行设置");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "您没有权限进行此操作");
                            }
                        }
                    }
                }, null));
            } catch (Exception e) {
            }
        }

        // These lines run after setCommonData, so the enterprise name replaces the sender name
        // that it set.
        binding.tvGuideCompanyName.setText("公司名称:" + message.getEnterpriseName());
        binding.tvUserid.setText(message.getEnterpriseName());
        return convertView;
    }

    private View handleGuideMessageSent(final NewImChatMessageEntity message, int i, View convertView, ViewGroup parent) {
        final RowSentGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, null, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, i);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                binding.tvGuideTitle.setText(messageContentJson.optString("messageTitle"));
                String summaryRichText = messageContentJson.optString("summaryRichText");
                binding.tvGuideContent.setText(summaryRichText);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("7".equals(messageContentJson.optString("messageType"))) {
                            String snapShootUrl = helpUrl + messageContentJson.optString("loadPath");
                            TipWebViewDialog tipWebViewDialog = new TipWebViewDialog(mContext, snapShootUrl, loginTokenInfo);
                            tipWebViewDialog.tipShow();
                        } else {
                            if ("1".equals(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "userType"))) {
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                String h5LocalKey = messageContentJson.optString("h5LocalKey");
                                String h5LocalUrl = messageContentJson.optString("h5LocalUrl");
                                if ("1".equals(messageContentJson.optString("appNo")) || "2".equals(messageContentJson.optString("appNo"))) {
                                    Map params = new LinkedMap();
                                    params.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                    intent.putExtra("params", new Gson().toJson(params));
                                }
                                String url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                                if (!StringUtils.isBlank(url)) {
                                    intent.putExtra("url", url);
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, "移动端暂不支持此功能，请到web端进行设置");
                                }
                            } else {
                                ToastUtil.showToast(mContext, "您没有权限进行此操作");
                            }
                        }
                    }
                }, null));
            } catch (Exception e) {
            }
        }
        binding.tvGuideCompanyName.setText("公司名称:" + message.getEnterpriseName());
        return convertView;
    }

    /**
     * New-user guide row for content type "21". It shows a function list, a title and an optional
     * header picture that is resized to the screen once it loads.
     */
    private View handleNewUserGuideMessageReceived(final NewImChatMessageEntity message, int i, View convertView, ViewGroup parent) {
        final RowReceivedNewuserGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_newuser_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedNewuserGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, i);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                // messageBodyJson is a nested JSON string; its content array supplies the list
                // adapter's items.
                JSONObject messageBodyJson = new JSONObject(messageContentJson.optString("messageBodyJson"));
                List<JSONObject> listData = new ArrayList<>();
                JSONArray jsonArray = messageBodyJson.optJSONArray("content");
                for (int j = 0; j < jsonArray.length(); j++) {
                    listData.add(jsonArray.optJSONObject(j));
                }
                // registryMessageType picks the layout: "0001" shows the new-user header with two
                // titles, and "0002" shows the has-company header with the message title. The list
                // adapter also receives the type.
                final String registryMessageType = messageContentJson.optString("registryMessageType");
                final CompanyZhuShouListAdapter adapter = new CompanyZhuShouListAdapter(mContext, registryMessageType);
                binding.listviewContent.setAdapter(adapter);
                binding.listviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // List items are the JSON objects themselves. A blank h5Url shows
                        // "暂未开放,请到web端查看" (not available yet, view it on the web).
                        JSONObject item = (JSONObject) parent.getAdapter().getItem(position);
                        if (!StringUtils.isBlank(item.optString("h5Url"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("showNativeActionbar", "1");
                            intent.putExtra("url", item.optString("h5Url"));
                            intent.putExtra("tokenFlag", "1");
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    }
                });
                adapter.clear();
                adapter.addData(listData);
                binding.tvHelpFunction.setText(messageBodyJson.optString("functionName"));
                final String imgUrl = messageBodyJson.optString("mobileImage");
                if ("0001".equals(registryMessageType)) {
                    binding.relNewuser.setVisibility(View.VISIBLE);
                    binding.linearHasCompany.setVisibility(View.GONE);
                    binding.tvNewuserTitle1.setText(messageBodyJson.optString("imageFirstTitle"));
                    binding.tvNewuserTitle2.setText(messageBodyJson.optString("imageSecondTitle"));

                    // A blank image hides the header picture; otherwise the picture is shown and
                    // resized once loaded.
                    if (!StringUtils.isBlank(imgUrl)) {
                        binding.ivHelpHeaderImg1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgUrl, binding.ivHelpHeaderImg1, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // The height keeps the picture's ratio at the new width, minus 20
                                // px. Example: a 1080 px screen where 30dp is 90 px gives width
                                // 990; an 800×400 bitmap has ratio 2, so the height is 495 − 20 =
                                // 475.
                                double mBitmapWidth = bitmap.getWidth();
                                double mBitmapHeight = bitmap.getHeight();
                                double ratio = mBitmapWidth / mBitmapHeight;
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivHelpHeaderImg1.getLayoutParams();
                                layoutParams.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_30DP);
                                layoutParams.height = (int) (layoutParams.width / ratio) - 20;
                                binding.ivHelpHeaderImg1.setLayoutParams(layoutParams);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        binding.ivHelpHeaderImg1.setVisibility(View.GONE);
                    }
                } else if ("0002".equals(registryMessageType)) {
                    binding.tvNewuserTitle3.setText(messageContentJson.optString("messageTitle"));
                    binding.relNewuser.setVisibility(View.GONE);
                    binding.linearHasCompany.setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(imgUrl)) {
                        binding.ivHelpHeaderImg2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgUrl, binding.ivHelpHeaderImg2, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                double mBitmapWidth = bitmap.getWidth();
                                double mBitmapHeight = bitmap.getHeight();
                                double ratio = mBitmapWidth / mBitmapHeight;
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ivHelpHeaderImg2.getLayoutParams();
                                // The has-company header uses the screen width minus 60dp and
                                // subtracts 40 px from the height given by the ratio.
                                layoutParams.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_60DP);
                                layoutParams.height = (int) (layoutParams.width / ratio) - 40;
                                binding.ivHelpHeaderImg2.setLayoutParams(layoutParams);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        binding.ivHelpHeaderImg2.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        }
        return convertView;
    }

    /**
     * Link-enterprise invitation row: enterprise logo and name, a remark, and accept and decline
     * buttons driven by processStatus.
     */
    private View handleLinkEnterpriseMessageReceived(final NewImChatMessageEntity message, int i, View convertView, ViewGroup parent) {
        final RowReceivedLinkEnterpriseMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_link_enterprise_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedLinkEnterpriseMsgBinding) convertView.getTag();
        }
        setCommonData(message, null, null, null, binding.timestamp, null, i);
        String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                binding.tvTitle.setText(messageContentJson.optString("messageTitle"));
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getEnterpriseLogoUrl(messageContentJson.optString("enterpriseId")), binding.ivEnterpriseLogo, ImApplication.userLogoDisplayImgOption);
                binding.tvEnterpriseName.setText(messageContentJson.optString("enterpriseName"));
                // processStatus "-1" shows both buttons, "2" shows the declined tip, and "1" hides
                // the whole button bar. Any other value shows the bar with neither the buttons nor
                // the tip.
                binding.shapeNo.setVisibility(
                        "-1".equals(message.getProcessStatus())
                                ? View.VISIBLE
                                : View.GONE
                );
                binding.shapeOk.setVisibility(
                        "-1".equals(message.getProcessStatus())
                                ? View.VISIBLE
                                : View.GONE
                );
                binding.shapeNoTip.setVisibility(
                        "2".equals(message.getProcessStatus())
                                ? View.VISIBLE
                                : View.GONE
                );
                binding.linearBtn.setVisibility(
                        "1".equals(message.getProcessStatus())
                                ? View.GONE
                                : View.VISIBLE
                );
                binding.tvLinkEnterpriseTip.setText(messageContentJson.optString("remark"));

                // Accept sends relationStatus "1" and decline sends "2". On success the status is
                // stored on the message, so the next bind shows the matching state.
                binding.shapeOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addEnterpriseCustomRelation(message, "1");
                    }
                });
                binding.shapeNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addEnterpriseCustomRelation(message, "2");
                    }
                });
                binding.linearEnterprise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the enterprise switches to a guest identity there. The callback
                        // yields a new token info string for the guest main screen, and a blank
                        // one shows a network error toast.
                        UserInfoUtils.switchUserIdentityForGuest(messageContentJson.optString("enterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                String loginTokenInfo = StringUtils.nullToString(object);
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("enterpriseId", messageContentJson.optString("enterpriseId"));//企业id
                                    intent.putExtra("currentActivityIdentityId", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                    mContext.startActivity(intent);
                                } else {
                                    ToastUtil.showToast(mContext, "网络异常，请稍后重试");
                                }

                            }
                        });
                    }
                });
            } catch (Exception e) {
            }
        }
        return convertView;
    }

    /**
     * 添加自定义关系    relationStatus	是否需要加入 1需要  2不需要
     */
    private void addEnterpriseCustomRelation(final NewImChatMessageEntity message, final String status) {
        // Posts relationId (businessId from the content) and relationStatus to the business URL in
        // loginTokenInfo. On a valid response the message's processStatus becomes status, the
        // message is saved with insert and the list redraws. Any failure, including bad JSON, is
        // swallowed.
        try {
            String messageContent = message.getMessageContent();
            JSONObject messageContentJson = new JSONObject(messageContent);
            Map<String, String> headMap = ImApplication.getAppImp().getHeader();
            // Authorization is the token from loginTokenInfo, put into the map that getHeader
            // returns.
            headMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
            Map mapData = new LinkedMap();
            mapData.put("relationId", messageContentJson.optString("businessId"));//关系 ID
            mapData.put("relationStatus", status);
            JSONObject jsonObject = new JSONObject(mapData);
            ImChatRequestApi.addEnterpriseCustomRelation(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headMap, jsonObject, new RequestListener<BaseResponse<String, String>>() {
                @Override
                public void requestCallBack(BaseResponse<String, String> response) {
                    if (response != null && response.isVaild()) {
                        message.setProcessStatus(status);
                        NewLocalMessageService.getInstance(
                                ImApplication.getAppImp().getApplication(),
                                NewImChatMessageEntity.class
                        ).insert(message);
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 处理新用户引导消息的接收界面
     */
    private View handleNewUserGuide22MessageReceived(final NewImChatMessageEntity imMessageInfo, final int position,
                                                     View convertView, ViewGroup parent) {
        // New-user guide row for content type "22": a title, a function list, an optional picture
        // and a header that opens the help list.
        final RowReceivedNewuserGuide22MsgBinding chatReceivedNewUserMessageBinding;
        if (convertView == null) {
            chatReceivedNewUserMessageBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_received_newuser_guide22_msg, parent, false);
            convertView = chatReceivedNewUserMessageBinding.getRoot();
            convertView.setTag(chatReceivedNewUserMessageBinding);
        } else {
            chatReceivedNewUserMessageBinding = (RowReceivedNewuserGuide22MsgBinding) convertView.getTag();
        }

        setCommonData(imMessageInfo, chatReceivedNewUserMessageBinding.tvUserid,
                chatReceivedNewUserMessageBinding.ivUserhead, null, chatReceivedNewUserMessageBinding.timestamp, null, position);

        String messageContent = imMessageInfo.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);

                JSONObject messageBodyJson = new JSONObject(messageContentJson.optString("messageBodyJson"));

                //标题
                chatReceivedNewUserMessageBinding.tvNewuserTitle.setText(messageContentJson.optString("messageTitle"));

                List helpNewMessageList = new ArrayList<>();

                JSONArray rtnArr = messageBodyJson.optJSONArray("content");
                for (int i = 0; i < rtnArr.length(); i++) {
                    helpNewMessageList.add(rtnArr.optJSONObject(i));
                }

                String mMessageType = messageContentJson.optString("registryMessageType");
                CompanyZhuShouListAdapter zhuShouListAdapter =
                        new CompanyZhuShouListAdapter(mContext, mMessageType);
                chatReceivedNewUserMessageBinding.listviewContent.setAdapter(zhuShouListAdapter);
                zhuShouListAdapter.clear();
                zhuShouListAdapter.addData(helpNewMessageList);
                //功能的标题
                chatReceivedNewUserMessageBinding.tvHelpFunction.setText(messageBodyJson.optString("functionName"));
                //配图
                String mobileImage = messageBodyJson.optString("mobileImage");

                final JSONObject finalMessageBodyJson = messageBodyJson;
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
                            // The width is the screen width minus 75dp, and the height is the
                            // ratio height minus 50 px.
                            double ivW = (double) bitmap.getWidth() / bitmap.getHeight();
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) chatReceivedNewUserMessageBinding.ivHelpHeaderImg.getLayoutParams();
                            linearParams.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset
                                    (R.dimen.DIMEN_75DP);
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
                        // The help list receives templateCode and functionName from the body, and
                        // the message's content type.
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
        // Business share row: share text, app icon, share logo and an
        // "application-module:business" line. A tap opens a task or the business page.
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

                        if (ImApplication.getAppImp().getUserId().equals(imMessageInfo.getFromObjectId())) {
                            Date sendDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                            Date sendToday = CalendarUtil.stringToDateTime(imMessageInfo.getSendTime());
                            long minutes = (sendDate.getTime() - sendToday.getTime()) / 1000L / 60L;
                            if (minutes < 2L) {
                                FunctionItem chehui = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                                datas.add(chehui);
                            }
                        }

                        NewQPopuWindow.getInstance(mContext).builder.bindView
                                (v, position)
                                .setPopupItemList(datas)
                                .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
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
                        // linkResourceCode "TASK001" opens the task detail through
                        // getEnterpriseInfo; any other code switches enterprise first.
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
        // Sent business share. It is the same as the received row except that no name view is
        // passed.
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
                        if (ImApplication.getAppImp().getUserId().equals(imMessageInfo.getFromObjectId())) {
                            Date sendDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                            Date sendToday = CalendarUtil.stringToDateTime(imMessageInfo.getSendTime());
                            long minutes = (sendDate.getTime() - sendToday.getTime()) / 1000L / 60L;
                            if (minutes < 2L) {
                                FunctionItem chehui = new FunctionItem(R.drawable.opt_chehui, "撤回", 7);
                                datas.add(chehui);
                            }
                        }

                        NewQPopuWindow.getInstance(mContext).builder.bindView
                                (v, position)
                                .setPopupItemList(datas)
                                .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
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
        // Notice row: the message text plus an "application-module" line, and a tap switches
        // enterprise and opens the page. Non-JSON or bad JSON shows the raw content.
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

                String applicationInfo = StringUtils.nullToString(messageContentJson.optString("applicationName"))
                        + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName"));
                chatOptionMessageBinding.tvOptionInfo.setText(applicationInfo);

                chatOptionMessageBinding.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View
                        .OnClickListener() {

                    @Override
                    public void onClick(View v) {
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
        // Registry admin notice. It shows messageTitle, or the raw content when that is not JSON;
        // both directions use this received layout.
        final RowReceivedRegistryAdminMsgBinding chatRegistryAdminMessageReceiveBinding;
        if (convertView == null) {
            chatRegistryAdminMessageReceiveBinding = DataBindingUtil.inflate(mInflater,
                    com.cytalin.unificationimmodule.R.layout.row_received_registry_admin_msg, parent, false);
            convertView = chatRegistryAdminMessageReceiveBinding.getRoot();
            convertView.setTag(chatRegistryAdminMessageReceiveBinding);
        } else {
            chatRegistryAdminMessageReceiveBinding = (RowReceivedRegistryAdminMsgBinding) convertView.getTag();
        }
        setCommonData(imMessageInfo, null, null, null,
                chatRegistryAdminMessageReceiveBinding.timestamp, null, position);
        try {
            JSONObject messageContentJson = new JSONObject(imMessageInfo.getMessageContent());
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
        // Received contact card. The name and avatar come from the nested businessVariablesJson,
        // and tapping the row opens that user's detail page.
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
            final JSONObject businessVariablesJson = new JSONObject(jsonObject.optString("businessVariablesJson"));

            chatReceivedUserCardBinding.tvCardUsername.setText(businessVariablesJson.optString("userName"));
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(businessVariablesJson.optString
                    ("userPhoto")), chatReceivedUserCardBinding.ivCardAvator, ImApplication.userLogoDisplayImgOption);

            // The listener is set on the row root, so the whole card is the tap target.
            convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");
                    String userDetailUrl = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" +
                            businessVariablesJson.optString("userId");
                    intent.putExtra("url", userDetailUrl);
                    mContext.startActivity(intent);
                }
            }, null));

        } catch (Exception e) {
        }

        return convertView;
    }//是否是选择模式

    /**
     * Turns select mode on or off and clears every selection either way, so entering or leaving
     * the mode starts with nothing selected.
     */
    public void setSelectUi(boolean flag) {
        this.flag = flag;
        for (NewImChatMessageEntity chatMessageEntity : list) {
            chatMessageEntity.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 用户全选或全不选
     */
    public void setSelectAllData(boolean selected) {
        for (NewImChatMessageEntity chatMessageEntity : list) {
            chatMessageEntity.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选择的集合
     */
    public Collection<NewImChatMessageEntity> getSelectedList() {
        // ObjectUtils.checkList keeps the items for which the predicate returns true, here the
        // selected messages.
        return ObjectUtils.checkList(list, new Predicate() {
            public boolean evaluate(Object item) {
                return ((NewImChatMessageEntity) item).isSelected();
            }
        });
    }

    /**
     * Sent contact card, with the same content and tap action as the received card.
     */
    private View handleUserCardMessageSent(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowSentUserCardBinding rowSentUserCardBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowSentUserCardBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_user_card, parent, false);
            rootView = rowSentUserCardBinding.getRoot();
            rootView.setTag(rowSentUserCardBinding);
        } else {
            rootView = convertView;
            rowSentUserCardBinding = (RowSentUserCardBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, null, rowSentUserCardBinding.ivUserhead, null, rowSentUserCardBinding.timestamp, rowSentUserCardBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            rowSentUserCardBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowSentUserCardBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowSentUserCardBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);
            String businessVariablesJson = jsonObject.optString("businessVariablesJson");
            final JSONObject businessVariablesJsonObj = new JSONObject(businessVariablesJson);

            rowSentUserCardBinding.tvCardUsername.setText(businessVariablesJsonObj.optString("userName"));
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(businessVariablesJsonObj.optString("userPhoto")), rowSentUserCardBinding.ivCardAvator, ImApplication.userLogoDisplayImgOption);

            rootView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    webViewIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    webViewIntent.putExtra("showNativeActionbar", "0");
                    webViewIntent.putExtra("showBackFlag", "0");
                    webViewIntent.putExtra("tokenFlag", "1");
                    webViewIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + businessVariablesJsonObj.optString("userId"));
                    mContext.startActivity(webViewIntent);
                }
            }, null));
        } catch (Exception e) {
        }

        return rootView;
    }

    /**
     * Received invite-to-join share: title, description, and "来自" (from) followed by the sender
     * and send time. A tap opens the invite page.
     */
    private View handleShareJoinOrganMessageReceived(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowReceivedShareJoinOrganBinding rowReceivedShareJoinOrganBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowReceivedShareJoinOrganBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_share_join_organ, parent, false);
            rootView = rowReceivedShareJoinOrganBinding.getRoot();
            rootView.setTag(rowReceivedShareJoinOrganBinding);
        } else {
            rootView = convertView;
            rowReceivedShareJoinOrganBinding = (RowReceivedShareJoinOrganBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, rowReceivedShareJoinOrganBinding.tvUserid, rowReceivedShareJoinOrganBinding.ivUserhead, null, rowReceivedShareJoinOrganBinding.timestamp, rowReceivedShareJoinOrganBinding.ivSelected, position);


        if ("2".equals(sessionType)) {
            rowReceivedShareJoinOrganBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowReceivedShareJoinOrganBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowReceivedShareJoinOrganBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);

            String businessVariablesJson = jsonObject.optString("businessVariablesJson");
            // 仅校验 businessVariablesJson 是否为合法 JSON，不合法时不绑定内容
            new JSONObject(businessVariablesJson);

            rowReceivedShareJoinOrganBinding.tvShareJoinOrganTitle.setText(jsonObject.optString("shareContent"));
            rowReceivedShareJoinOrganBinding.tvShareJoinOrganContent.setText(jsonObject.optString("shareDesc"));
            // The info line is "来自" + sender name + a space + send time in its stored form.
            rowReceivedShareJoinOrganBinding.tvShareJoinOrganInfo.setText("来自" + newImChatMessageEntity.getFromObjectName() + " " + newImChatMessageEntity.getSendTime());


            rowReceivedShareJoinOrganBinding.relShareJoin.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    webViewIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    webViewIntent.putExtra("showNativeActionbar", "0");
                    webViewIntent.putExtra("tokenFlag", "1");
                    webViewIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));

                    // The invite page receives the whole content JSON plus fromObjectName and
                    // fromObjectId as params.
                    Map resultMap = new Gson().fromJson(newImChatMessageEntity.getMessageContent(), Map.class);
                    resultMap.put("fromObjectName", newImChatMessageEntity.getFromObjectName());
                    resultMap.put("fromObjectId", newImChatMessageEntity.getFromObjectId());
                    webViewIntent.putExtra("params", new Gson().toJson(resultMap));
                    mContext.startActivity(webViewIntent);
                }
            }, null));
        } catch (Exception e) {

        }

        return rootView;
    }


    /**
     * Received video meeting invite: "<inviteName>邀请你加入视频会议" (invites you to join a video
     * meeting), the invite content, and the app's name and logo.
     */
    private View handleVideoMeetMessageReceived(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowReceivedVideoMeetItemLayoutBinding rowReceivedVideoMeetItemLayoutBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowReceivedVideoMeetItemLayoutBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_video_meet_item_layout, parent, false);
            rootView = rowReceivedVideoMeetItemLayoutBinding.getRoot();
            rootView.setTag(rowReceivedVideoMeetItemLayoutBinding);
        } else {
            rootView = convertView;
            rowReceivedVideoMeetItemLayoutBinding = (RowReceivedVideoMeetItemLayoutBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, rowReceivedVideoMeetItemLayoutBinding.tvUserid, rowReceivedVideoMeetItemLayoutBinding.ivUserhead, null, rowReceivedVideoMeetItemLayoutBinding.timestamp, rowReceivedVideoMeetItemLayoutBinding.ivSelected, position);
        if ("2".equals(sessionType)) {
            rowReceivedVideoMeetItemLayoutBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowReceivedVideoMeetItemLayoutBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowReceivedVideoMeetItemLayoutBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);

            rowReceivedVideoMeetItemLayoutBinding.tvVideoMeetTitle.setText(jsonObject.optString("inviteName") + "邀请你加入视频会议");
            rowReceivedVideoMeetItemLayoutBinding.tvVideoMeetContent.setText(jsonObject.optString("inviteContent"));
            rowReceivedVideoMeetItemLayoutBinding.tvVideoMeetAppInfo.setText(ImApplication.getAppImp().getApplicationName());
            // The logo drawable is looked up by the name in the app_logo property, and both logo
            // views use it.
            rowReceivedVideoMeetItemLayoutBinding.ivAppLogo.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
            rowReceivedVideoMeetItemLayoutBinding.ivAppInfoLogo.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));


            rowReceivedVideoMeetItemLayoutBinding.relVideoMeet.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startVideoSession(newImChatMessageEntity);


                }
            }, null));
        } catch (Exception e) {

        }

        return rootView;
    }

    private View handleShareJoinOrganMessageSent(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowSentShareJoinOrganBinding rowSentShareJoinOrganBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowSentShareJoinOrganBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_share_join_organ, parent, false);
            rootView = rowSentShareJoinOrganBinding.getRoot();
            rootView.setTag(rowSentShareJoinOrganBinding);
        } else {
            rootView = convertView;
            rowSentShareJoinOrganBinding = (RowSentShareJoinOrganBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, null, rowSentShareJoinOrganBinding.ivUserhead, null, rowSentShareJoinOrganBinding.timestamp, rowSentShareJoinOrganBinding.ivSelected, position);


        if ("2".equals(sessionType)) {
            rowSentShareJoinOrganBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowSentShareJoinOrganBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowSentShareJoinOrganBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);

            String businessVariablesJson = jsonObject.optString("businessVariablesJson");
            // 仅校验 businessVariablesJson 是否为合法 JSON，不合法时不绑定内容
            new JSONObject(businessVariablesJson);

            rowSentShareJoinOrganBinding.tvShareJoinOrganTitle.setText(jsonObject.optString("shareContent"));
            rowSentShareJoinOrganBinding.tvShareJoinOrganContent.setText(jsonObject.optString("shareDesc"));
            rowSentShareJoinOrganBinding.tvShareJoinOrganInfo.setText("来自" + newImChatMessageEntity.getFromObjectName() + " " + newImChatMessageEntity.getSendTime());


            rowSentShareJoinOrganBinding.linearShareJoin.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    webViewIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    webViewIntent.putExtra("showNativeActionbar", "0");
                    webViewIntent.putExtra("tokenFlag", "1");
                    webViewIntent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));

                    Map resultMap = new Gson().fromJson(newImChatMessageEntity.getMessageContent(), Map.class);
                    resultMap.put("fromObjectName", newImChatMessageEntity.getFromObjectName());
                    resultMap.put("fromObjectId", newImChatMessageEntity.getFromObjectId());
                    // The sent version also passes the sender's photo to the invite page.
                    resultMap.put("fromObjectPhoto", newImChatMessageEntity.getFromObjectPhoto());
                    webViewIntent.putExtra("params", new Gson().toJson(resultMap));
                    mContext.startActivity(webViewIntent);
                }
            }, null));
        } catch (Exception e) {

        }

        return rootView;
    }

    private View handleVideoMeetMessageSent(NewImChatMessageEntity newImChatMessageEntity, int position, View convertView, ViewGroup parent) {
        RowSentVideoMeetItemLayoutBinding rowSentVideoMeetItemLayoutBinding = null;
        View rootView = null;
        if (convertView == null) {
            rowSentVideoMeetItemLayoutBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_video_meet_item_layout, parent, false);
            rootView = rowSentVideoMeetItemLayoutBinding.getRoot();
            rootView.setTag(rowSentVideoMeetItemLayoutBinding);
        } else {
            rootView = convertView;
            rowSentVideoMeetItemLayoutBinding = (RowSentVideoMeetItemLayoutBinding) rootView.getTag();
        }
        setCommonData(newImChatMessageEntity, null, rowSentVideoMeetItemLayoutBinding.ivUserhead, null, rowSentVideoMeetItemLayoutBinding.timestamp, rowSentVideoMeetItemLayoutBinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            rowSentVideoMeetItemLayoutBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
            rowSentVideoMeetItemLayoutBinding.tvMessageCurrentCompany.setText(newImChatMessageEntity.getEnterpriseName());
        } else {
            rowSentVideoMeetItemLayoutBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = newImChatMessageEntity.getMessageContent();
        try {


            JSONObject jsonObject = new JSONObject(messageContent);

            rowSentVideoMeetItemLayoutBinding.tvVideoMeetTitle.setText(jsonObject.optString("inviteName") + "邀请你加入视频会议");
            rowSentVideoMeetItemLayoutBinding.tvVideoMeetContent.setText(jsonObject.optString("inviteContent"));
            rowSentVideoMeetItemLayoutBinding.tvVideoMeetInfo.setText(ImApplication.getAppImp().getApplicationName());
            rowSentVideoMeetItemLayoutBinding.ivAppInfoLogo.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
            rowSentVideoMeetItemLayoutBinding.ivAppLogo.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));


            rowSentVideoMeetItemLayoutBinding.linearVideoMeet.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    startVideoSession(newImChatMessageEntity);


                }
            }, null));
        } catch (Exception e) {

        }

        return rootView;
    }

    /**
     * Switches the active identity to the message's enterprise, then opens the linked page:
     * multiDeviceUrl for content type "14", or a page found through getDomainInfo for other types.
     * A blank token from the switch, or an invalid multiDeviceUrl, shows "暂未开放,请到web端查看".
     */
    private void switchEnterprise(NewImChatMessageEntity sysMessage, JSONObject messageContentJson) {
        //切换企业后跳转
        UserInfoUtils.switchEnterprise(sysMessage.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                // The callback result is the new login token info, and the opened page uses it
                // instead of the adapter's own token.
                String accountLoginTokenInfo = StringUtils.nullToString(object);
                if (!StringUtils.isBlank(accountLoginTokenInfo)) {
                    String dataSource = messageContentJson.optString("dataSource");
                    if ("14".equals(sysMessage.getMessageContentType())) {

                        String multiDeviceUrl = messageContentJson.optString("multiDeviceUrl");

                        if (StringUtils.isValidUrl(multiDeviceUrl)) {
                            Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            webViewIntent.putExtra("loginTokenInfo", accountLoginTokenInfo);
                            webViewIntent.putExtra("showNativeActionbar", "1");
                            webViewIntent.putExtra("url", multiDeviceUrl);
                            webViewIntent.putExtra("tokenFlag", "1");
                            webViewIntent.putExtra("nativeTitle", messageContentJson.optString("moduleName"));

                            mContext.startActivity(webViewIntent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");

                        }
                    } else {
                        getDomainInfo(dataSource, sysMessage, messageContentJson, accountLoginTokenInfo);
                    }
                } else {
                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                }

            }
        });
    }

    /**
     * Looks up the enterprise gateway with the switched token and, when the result is non-blank,
     * asks its "/basic" service for the page. Example: gateway "G" gives "G/basic". Failures end
     * without a message.
     */
    private void getDomainInfo(String webGateWayUrl, NewImChatMessageEntity newImChatMessageEntity, JSONObject messageContentJson, String accountLoginTokenInfo) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(accountLoginTokenInfo));
        Map<String, String> body = new LinkedMap();
        body.put("enterpriseId", newImChatMessageEntity.getEnterpriseId());
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, body, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null && response.isVaild()) {
                    String data = response.getData();
                    if (!StringUtils.isBlank(data)) {

                        getBussinessInfoByDomain(data + "/basic", messageContentJson, accountLoginTokenInfo);
                    }
                }


            }
        });
    }

    private void getBussinessInfoByDomain(String resultUrl, JSONObject messageContentJson, String accountLoginTokenInfo) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(accountLoginTokenInfo));
        Map<String, String> body = new LinkedMap();
        try {
            String businessVariablesJson = messageContentJson.optString("businessVariablesJson");
            String linkResourceCode = messageContentJson.optString("linkResourceCode");

            // Both fields are sent only when both are non-blank; otherwise the request body is an
            // empty JSON object.
            if (!(StringUtils.isBlank(businessVariablesJson)) && !(StringUtils.isBlank(linkResourceCode))) {
                body.put("businessVariablesJson", businessVariablesJson);
                body.put("linkResourceCode", linkResourceCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject(body);


        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return resultUrl;
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null) {

                        //如果有本地的h5资源则使用本地路径
                        String h5LocalKey = data.get("h5LocalKey");
                        String h5LocalUrl = data.get("h5LocalUrl");

                        // A bundled local H5 page takes priority over the remote h5Url.
                        String localurl = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                        String h5Url = data.get("h5Url");
                        h5Url = StringUtils.isBlank(localurl) ? h5Url : localurl;
                        Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        webViewIntent.putExtra("loginTokenInfo", accountLoginTokenInfo);
                        webViewIntent.putExtra("showNativeActionbar", "0");
                        webViewIntent.putExtra("url", h5Url);
                        mContext.startActivity(webViewIntent);
                    }
                }
            }
        });
    }

    /**
     * 转发
     */
    private void goForwardMessageIntent(NewImChatMessageEntity newImChatMessageEntity) {
        // The record picker receives the message and token and carries out the forward itself.
        Intent recordIntent = StartActivityTools.getActivityIntent(mContext, "SelectRecordListActivity");
        recordIntent.putExtra("loginTokenInfo", loginTokenInfo);
        recordIntent.putExtra("message", newImChatMessageEntity);
        mContext.startActivity(recordIntent);
    }

    /**
     * Deletes by historyId on the server, then from the list and the local store. If the request
     * fails, nothing changes locally.
     */
    private void deleteMessage(final NewImChatMessageEntity newImChatMessageEntity) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> body = new LinkedMap();
        body.put("historyId", newImChatMessageEntity.getHistoryId());
        ImChatRequestApi.deleteMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Uses the adapter's gateway when it is set, otherwise the gateway in
                // loginTokenInfo.
                if (!(StringUtils.isBlank(messageGatewayUrl))) {
                    return messageGatewayUrl;
                }

                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, body, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {

                    deleteObj(newImChatMessageEntity);
                    //删除本地数据库存的消息
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByHistoryId(newImChatMessageEntity.getHistoryId());
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Recalls by session (the record id) and message id. On success the message is removed from
     * the list and deleted locally by message id.
     */
    private void chehuiMessage(final NewImChatMessageEntity newImChatMessageEntity) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> body = new LinkedMap();
        body.put("sessionId", newImChatMessageEntity.getRecordId());
        body.put("messageId", newImChatMessageEntity.getMessageId());
        ImChatRequestApi.chehuiMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!(StringUtils.isBlank(messageGatewayUrl))) {
                    return messageGatewayUrl;
                }

                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, body, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {

                    deleteObj(newImChatMessageEntity);
                    //删除本地数据库存的消息
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(newImChatMessageEntity.getMessageId());

                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Row ids are positions, so an id follows the position rather than the message when the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView requires every getItemViewType result to be below this count; the types run from 0
     * to 42.
     */
    @Override
    public int getViewTypeCount() {
        return 43;
    }

    /**
     * Posts the message to the server. On success the local copy is replaced by the server's
     * version; on failure it is marked "-1" and saved.
     */
    private void sendMessageInAdapter(final NewImChatMessageEntity entity) {
        Map<String, String> param = new LinkedMap();
        param.put("fromObjectId", entity.getFromObjectId());
        param.put("messageContent", entity.getMessageContent());
        param.put("messageContentType", entity.getMessageContentType());
        // messageType is always "1", and sessionId is the local record id.
        param.put("messageType", "1");
        param.put("sessionId", entity.getRecordId());
        JSONObject jsonObject = new JSONObject(param);
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // In admin mode (organBusinessUrl set) the post goes to organBusinessUrl +
                // "/basic/auth/message/sendByOrganId". Otherwise it goes to the gateway plus
                // IM_CHAT_SEND_MESSAGE, with the token's gateway as fallback.
                if (!StringUtils.isBlank(organBusinessUrl)) {  //管理员模式下使用业务地址回复
                    return organBusinessUrl + "/basic/auth/message/sendByOrganId";
                }
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl + ImChatHttpConfig.IM_CHAT_SEND_MESSAGE;
                } else {
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo) + ImChatHttpConfig.IM_CHAT_SEND_MESSAGE;
                }
            }
        }, head, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> data) {

                if (data != null) {
                    if (data.isVaild()) {
                        Map<String, String> data1 = data.getData();
                        String jsonObject = new Gson().toJson(data1);
                        // Success: the pending entity leaves the list and the store. The server
                        // copy, marked "1" and given the record, session and enterprise fields
                        // copied from the pending entity, is stored and then appended to the end
                        // of the list by addData.
                        deleteObj(entity);
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(jsonObject, NewImChatMessageEntity.class);
                        newImChatMessageEntity.setRecordId(entity.getRecordId());
                        newImChatMessageEntity.setUserSessionId(entity.getUserSessionId());
                        newImChatMessageEntity.setEnterpriseId(entity.getEnterpriseId());
                        newImChatMessageEntity.setEnterpriseName(entity.getEnterpriseName());
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(entity.getMessageId());

                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        addData(newImChatMessageEntity);
                    } else {
                        // Failure: state "-1" shows the resend icon, and the entity is saved with
                        // that state.
                        entity.setSendStatus("-1");
                        notifyDataSetChanged();
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(entity);
                    }
                } else {
                    entity.setSendStatus("-1");
                    notifyDataSetChanged();
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(entity);
                }
            }
        });
    }

    /**
     * Uploads the file at localPath, then rewrites the message content with the server's fileId,
     * fileName, fileSize and gateway and sends it through sendMessageInAdapter. Any failure marks
     * the message "-1" and redraws.
     */
    private void uploadFile(final NewImChatMessageEntity messageEntity, final Map<String, Object> map, final boolean isPicture) {
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        String defaultMessageGatewayUrl = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
        String messageUrl = StringUtils.isBlank(messageGatewayUrl) ? defaultMessageGatewayUrl : messageGatewayUrl;
        // The upload runs on AsyncTask's thread pool, and its callbacks update the message and the
        // list.
        new UpLoadFileCommonTask(mContext, ImChatRequestApi.getChatFileUploadUrl(messageUrl), head, null, null, "file", map.get("localPath") + "", false, true, -1) {
            @Override
            public void onSuccess(String json) {//发送，并把状态改为已发送成功
                UploadFileResponse uploadFileResponse = new Gson().fromJson(json, UploadFileResponse.class);
                if (uploadFileResponse != null) {
                    if (uploadFileResponse.isVaild()) {
                        Map<String, String> param = new LinkedMap();
                        param.put("fileId", uploadFileResponse.getData().getFileId());
                        param.put("fileName", uploadFileResponse.getData().getFileName());
                        param.put("fileSize", uploadFileResponse.getData().getFileSize() + "");
                        String dGateway = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                        param.put("messageGatewayUrl", StringUtils.isBlank(messageGatewayUrl) ? dGateway + "" : messageGatewayUrl);
                        // Voice (content type "4") carries its length as second, written as a
                        // string.
                        if ("4".equals(messageEntity.getMessageContentType())) {
                            param.put("second", map.get("second") + "");
                        }
                        if (isPicture){
                            try {
                                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(map.get("localPath")+""));
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inJustDecodeBounds reads only the image header, so the width and
                                // height are known without loading the pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(bis, null, options);

                                param.put("width", options.outWidth+"");
                                param.put("height", options.outHeight+"");
                            } catch (FileNotFoundException e) {

                            }
                        }
                        // The content is replaced before sending, so later binds and the server
                        // request read the server fields.
                        String content = new Gson().toJson(param);
                        messageEntity.setMessageContent(content);
                        sendMessageInAdapter(messageEntity);
                    } else {
                        messageEntity.setSendStatus("-1");
                        notifyDataSetChanged();
                    }
                } else {
                    messageEntity.setSendStatus("-1");
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                messageEntity.setSendStatus("-1");
                notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Call before a business tag is tapped, so the popups are placed from the current touch.
     */
    public void setRawXRawY(int rawX, int rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    /**
     * Changes name visibility for content types in the default branch and redraws all rows.
     */
    public void showUserName(boolean isShow) {
        this.showUserName = isShow;
        notifyDataSetChanged();
    }

    /**
     * A non-blank value switches sendMessageInAdapter to the admin-mode address.
     */
    public void setBusinessUrl(String organBusinessUrl) {
        this.organBusinessUrl = organBusinessUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    /**
     * Not followed by a redraw; rows use the new value on their next bind.
     */
    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    // 同步获取企业的消息网关地址，需在后台线程调用
    private String getEnterpriseMessageGatewayInfo(String enterpriseId) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] enterpriseMessageGatewayUrl = new String[1];
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseMessageGatewayUrlByEnterpriseId(header, map, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null && response.isVaild()) {
                    String messageGatewayUrl = response.getData();
                    if (!StringUtils.isBlank(messageGatewayUrl)) {
                        enterpriseMessageGatewayUrl[0] = messageGatewayUrl;
                    }
                }
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return enterpriseMessageGatewayUrl[0];
    }

    private NewImRecord getAdminRecord(final String enterpriseId, final String messageGatewayUrl) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final NewImRecord[] adminRecord = {null};
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("enterpriseId", enterpriseId);
        JSONObject jsonObject = new JSONObject(map);
        ImRecordRequestApi.skipToAuditSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl + "/message/process";
                } else {
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo) + "/message/process";
                }
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                            adminRecord[0] = record;
                        }
                    }
                }
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return adminRecord[0];
    }

    private void registryCallAdmin(NewImChatMessageEntity entity) {
        UIHelper.showDialogForLoading(mContext, "", false);
        try {
            String messageContent = entity.getMessageContent();
            JSONObject jsonObject = new JSONObject(messageContent);
            String messageBodyJson = jsonObject.optString("messageBodyJson");
            final JSONObject messageBodyJsonObject = new JSONObject(messageBodyJson);

            new AsyncTask<Void, Void, NewImRecord>() {

                @Override
                protected NewImRecord doInBackground(Void... voids) {
                    String enterpriseMessageGatewayInfo = getEnterpriseMessageGatewayInfo(messageBodyJsonObject.optString("enterpriseId"));
                    return getAdminRecord(messageBodyJsonObject.optString("enterpriseId"), enterpriseMessageGatewayInfo);
                }

                @Override
                protected void onPostExecute(final NewImRecord adminRecord) {
                    super.onPostExecute(adminRecord);
                    UIHelper.hideDialogForLoading();
                    if (adminRecord != null) {
                        adminRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                        adminRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        adminRecord.setKeyId(adminRecord.getUserSessionId());

                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(adminRecord);

                        Intent personalChatIntent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                        personalChatIntent.putExtra("loginTokenInfo", loginTokenInfo);
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", adminRecord.getUserSessionId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                        ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                        mContext.startActivity(personalChatIntent);
                    } else {
                        ToastUtil.showToast(mContext, "无法联系到管理员");
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            UIHelper.hideDialogForLoading();
            ToastUtil.showToast(mContext, "无法联系到管理员");
        }
    }

    /**
     * Fetches the application by applyId and opens the local bind-user page with the details,
     * session id, business gateway and message gateway as JSON params. An empty reply does
     * nothing.
     */
    private void getRegistryApplyInfo(String applyId, final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("applyId", applyId);
        RegisterRequestApi.getRegistryApplyInfo(header, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> data) {
                if (data != null && data.isVaild()) {
                    Map<String, String> data1 = data.getData();
                    if (data1 != null && !data1.isEmpty()) {

                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/bindUser/bindIndex");
                        if (!StringUtils.isBlank(h5Url)) {
                            intent.putExtra("url", h5Url);
                            Map<String, Object> params = new LinkedMap();
                            params.put("detail", data1);
                            params.put("sessionId", sessionId);
                            params.put("businessUrl", data1.get("businessDomainGateway"));
                            params.put("messageGatewayUrl", messageGatewayUrl);
                            intent.putExtra("params", new Gson().toJson(params));
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    }
                }
            }
        });
    }

    private void applyCancel(String applyId, final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("applyId", applyId);
        RegisterRequestApi.setApplyCancel(header, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse data) {
                // Only a valid cancel response goes on to finishBusiness.
                if (data != null && data.isVaild()) {
                    finishBusiness(sessionId);
                }
            }
        });
    }

    /**
     * Ends the business in the session, then posts events so the record list updates this
     * userSessionId and the chat reloads its messages.
     */
    private void finishBusiness(String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("sessionId", sessionId);
        ConfigServer configServer = new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                } else {
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                }
            }
        };
        ImRecordRequestApi.handleFinishBusiness(configServer, header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse data) {
                if (data != null && data.isVaild()) {
                    //通知会话更新
                    EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
                    //聊天消息界面刷新
                    EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                }
            }
        });
    }

    private void getEnterpriseInfo(String enterpriseId, final DictEntity curOrgan) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, map, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null && response.isVaild()) {
                    String messageGatewayUrl = response.getData();
                    if (!StringUtils.isBlank(messageGatewayUrl)) {

                        curOrgan.setDomainGatewayUrl(messageGatewayUrl);

                        Intent intent = StartActivityTools.getActivityIntent(mContext, "RegistUserConfigCompanyInfoActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("curOrgan", curOrgan);
                        intent.putExtra("from", "chat_share");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    //获取任务详情
    private void getEnterpriseInfo(final JSONObject messageContentJson) {

        // The enterprise id is read from the nested businessVariablesJson; a parse failure leaves
        // it as set above.
        String businessVariablesJson = messageContentJson.optString("businessVariablesJson");

        String enterpriseId = "";

        try {
            JSONObject businessObject = new JSONObject(businessVariablesJson);
            enterpriseId = businessObject.optString("enterpriseId");
        } catch (Exception ex) {
        }
        String loginEnterpriseId = ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);

        boolean isSame = false;

        if (loginEnterpriseId.equals(enterpriseId)) {
            isSame = true;
        }
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", enterpriseId);
        // The gateway lookup acts as a gate: only a non-blank gateway opens the task detail, and
        // the gateway itself is not passed on.
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, param, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {

                if (response != null && response.isVaild()) {
                    String gatewayUrl = response.getData();

                    if (!StringUtils.isBlank(gatewayUrl)) {
                        Map<String, Object> viewParams = new LinkedMap();
                        viewParams.put("showBottomEnterprise", "true");
                        viewParams.put("showAllList", "true");
                        // The task detail opens for businessId with the bottom enterprise bar and
                        // the full list shown.
                        UserInfoUtils.openTaskDetail(mContext, messageContentJson.optString("businessId"), viewParams, "", loginTokenInfo);
                    }
                }
            }
        });
    }

    /**
     * Overrides the gateway given to the constructor; later requests and image URLs use the new
     * value.
     */
    public void setMessageGatewayUrl(String messageGatewayUrl) {
        this.messageGatewayUrl = messageGatewayUrl;
    }

    private void startVideoSession(NewImChatMessageEntity chatMessageEntity) {
        try {
            JSONObject messageJsonObject = new JSONObject(chatMessageEntity.getMessageContent());
            String meetingTimeEnd = messageJsonObject.optString("meetingTimeEnd");
            if(!StringUtils.isBlank(meetingTimeEnd)) {
                Date endDate = CalendarUtil.stringToDate1(StringUtils.nullToString(meetingTimeEnd), "yyyy-MM-dd HH:mm");
                Date currentDate = CalendarUtil.stringToDate1(StringUtils.nullToString(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm")), "yyyy-MM-dd HH:mm");
                if(currentDate.before(endDate)){

                }else{
                    ToastUtil.showToast(mContext, "会议已结束，不能继续参加");
                    return;
                }
            }
        }catch (Exception ex){

        }
    }
}
