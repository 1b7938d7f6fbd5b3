package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.cytalin.commonunification.R;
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
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.MessageReadStatusListDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
import android.util.TypedValue;
import androidx.databinding.DataBindingUtil;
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
import com.cytalin.unificationimmodule.databinding.RowReceivedCustomBinding;
import com.cytalin.unificationimmodule.databinding.SysMsgContentItemLayoutBinding;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import java.util.ArrayList;
import android.text.Spannable;
import android.text.style.ImageSpan;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationimmodule.databinding.RowReceivedMessageBinding;
import com.cytalin.unificationimmodule.databinding.RowSentMessageBinding;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import java.io.File;
import android.content.ClipData;
import android.content.ClipboardManager;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.dialog.NewQPopuWindow;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.BusinessInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.MemorandumInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.TargetInfoPop;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.TaskInfoPop;
import com.cytalin.unificationimmodule.util.LinkClickListener;
import com.cytalin.unificationimmodule.util.LinkMovementMethodEx;
import java.io.Serializable;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.unificationimmodule.databinding.RowReceivedPictureBinding;
import com.cytalin.unificationimmodule.databinding.RowSentPictureBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedFileBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedLocationBinding;
import com.cytalin.unificationimmodule.databinding.RowSentFileBinding;
import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoCallBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVoiceCallBinding;
import com.cytalin.unificationimmodule.databinding.RowSentLocationBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVideoCallBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceBinding;
import com.cytalin.unificationimmodule.util.MessageUtils;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationimmodule.databinding.RowReceivedLoginInfoBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewsBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedRobotBinding;
import com.cytalin.unificationimmodule.databinding.RowSentNewsBinding;
import com.cytalin.unificationimmodule.databinding.RowSentRobotBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVoiceCallBinding;
import android.graphics.Bitmap;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import com.cytalin.commonunification.dialog.TipWebViewDialog;
import com.cytalin.unificationimmodule.databinding.RowReceivedCompanyShenheBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedGuideMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuideMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowSentCompanyShenheBinding;
import com.cytalin.unificationimmodule.databinding.RowSentGuideMsgBinding;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cytalin.unificationimmodule.databinding.RowReceivedLinkEnterpriseMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedNewuserGuide22MsgBinding;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;
import com.cytalin.unificationimmodule.databinding.RowReceivedBusiness40Binding;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import android.net.Uri;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationimmodule.databinding.RowReceivedBusinessBinding;
import com.cytalin.unificationimmodule.databinding.RowSentBusinessBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedOptionBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedRegistryAdminMsgBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedUserCardBinding;
import com.cytalin.unificationimmodule.databinding.RowSentOptionBinding;
import com.cytalin.unificationimmodule.databinding.RowSentUserCardBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedShareJoinOrganBinding;
import com.cytalin.unificationimmodule.databinding.RowReceivedVideoMeetItemLayoutBinding;
import com.cytalin.unificationimmodule.databinding.RowSentShareJoinOrganBinding;
import com.cytalin.unificationimmodule.databinding.RowSentVideoMeetItemLayoutBinding;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import java.util.Collection;
import org.apache.commons.collections.Predicate;
import android.graphics.BitmapFactory;
import android.widget.AbsListView;
import com.cytalin.commonunification.utils.OkHttpUtil;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.tencent.bugly.crashreport.CrashReport;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.concurrent.CountDownLatch;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

/**
 * 会话记录
 *
 * Adapter for chat-record rows; this part renders system messages whose content is JSON keyed by
 * "systemMsgType", turning user names into tappable spans.
 *
 * Adapter for chat message rows. Each row can show a quote box above the message, filled from the
 * quoted message's content and type.
 *
 * IM-聊天记录页
 *
 * 描述: 消息适配器
 *
 * Adapter for the chat record list. Each handle method builds or reuses one row type and binds a
 * NewImChatMessageEntity to it. The row binding is stored as the view tag, so a recycled
 * convertView must come from the same layout as the method that casts it back.
 *
 * im模块 消息列表适配器
 *
 * Chat-record list adapter; this part builds the received row for business and assistant messages,
 * whose content is a JSON object carrying "type", "title", "body" and "buttonList".
 *
 * Chat list adapter that builds one row per NewImChatMessageEntity. Each handle* method reuses the
 * recycled row when one is given and binds that message type's layout into it.
 *
 * Adapter for chat rows covering video-meeting invitations and organisation-join shares, each in a
 * sent and a received layout. Every handler returns its row view with the data-binding object kept
 * as the view's tag.
 *
 * 消息列表展示适配器
 *
 * List adapter for one chat session's messages. It sends text, streams AI answers and uploads
 * files, then replaces rows and the local message store with the server's copy.
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private List<FunctionItem> extraList;
    private ListView listView;
    private String userSessionId;
    private String aiBusinessUrl;
    private String helpUrl;
    private String loginTokenInfo;
    private NewImRecord record;
    private String organBusinessUrl;
    private Map<String, Object> currentButton;
    private String sessionType;
    private ChatActivity chatActivity;
    private int rawX;
    private int rawY;
    private boolean flag = false;

    private boolean showUserName = true;

    private boolean singleChat = true;

    private Map<String, String> singleMap = new LinkedMap();

    private Markwon markwon = null;

    private boolean aiSend = true;

    private String messageGatewayUrl;

    public void setChatActivity(ChatActivity activity) {
        chatActivity = activity;
    }

    public MessageAdapter(Context context, boolean singleChat, String messageGatewayUrl, String loginTokenInfo) {
        super(context);
        singleMap.clear();
        this.singleChat = singleChat;
        this.messageGatewayUrl = messageGatewayUrl;
        this.loginTokenInfo = loginTokenInfo;
        markwon = Markwon.builder(mContext)
                .usePlugin(HtmlPlugin.create()) // <= support HTML (!!)
                .build();
    }

    public MessageAdapter(Context context, boolean singleChat, String messageGatewayUrl, String loginTokenInfo, NewImRecord record) {
        super(context);
        singleMap.clear();
        this.singleChat = singleChat;
        this.messageGatewayUrl = messageGatewayUrl;
        this.loginTokenInfo = loginTokenInfo;
        this.record = record;
        markwon = Markwon.builder(mContext)
                .usePlugin(HtmlPlugin.create()) // <= support HTML (!!)
                .build();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setRecord(NewImRecord record) {
        this.record = record;
    }

    /**
     * 消息类型
     */
    //0 文本消息接收 1 文本消息发送 2 文件消息接收 3 文件消息发送 4 图片消息接收 5 图片消息发送 6 语音消息接收
    //7 语音消息发送 8 视频通话接收 9 视频通话发送 10 电话接收 11 电话发送 12 系统提示消息接收 13 地理位置消息接收 14 地理位置消息发送
    @Override
    public int getItemViewType(int position) {
        // Sender side is decided twice: a message counts as sent when its sender is the current
        // user, or when the current user is the AI user that auto-replied for it. The auto-reply
        // case then renders on the right with the user's own name and avatar.
        NewImChatMessageEntity msg = getItem(position);
        boolean isSend;
        //在显示自动回复内容时，发送者人名和人像都设置为自己
        if (ImApplication.getAppImp().getUserId().equals(msg.getFromObjectId())) {
            isSend = true;
        } else {
            isSend = ImApplication.getAppImp().getUserId().equals(msg.getAiUserId());
        }
        // First pass maps the server content-type string to a dense index 0..25. Any string not
        // listed, including the empty string, becomes -1 and falls to the plain-text layout. A
        // null content type throws here, because switching on a null String throws
        // NullPointerException.
        int messageContentType = 0;
        switch (msg.getMessageContentType()) {
            case "1":
                messageContentType = 0;
                break;
            case "2":
                messageContentType = 1;
                break;
            case "3":
                messageContentType = 2;
                break;
            case "4":
                messageContentType = 3;
                break;
            case "7":
                messageContentType = 4;
                break;
            case "8":
                messageContentType = 5;
                break;
            case "10":
                messageContentType = 6;
                break;
            case "11":
                messageContentType = 7;
                break;
            case "12":
                messageContentType = 8;
                break;
            case "14":
                messageContentType = 9;
                break;
            case "15":
                messageContentType = 10;
                break;
            case "16":
                messageContentType = 11;
                break;
            case "17":
                messageContentType = 12;
                break;
            case "18":
                messageContentType = 13;
                break;
            case "19":
                messageContentType = 14;
                break;
            case "20":
                messageContentType = 15;
                break;
            case "21":
                messageContentType = 16;
                break;
            case "22":
                messageContentType = 17;
                break;
            case "26":
                messageContentType = 18;
                break;
            case "27":
                messageContentType = 19;
                break;
            case "28":
                messageContentType = 20;
                break;
            case "29":
                messageContentType = 21;
                break;
            case "32":
                messageContentType = 22;
                break;
            case "40":
                messageContentType = 23;
                break;
            case "41":
                messageContentType = 24;
                break;
            case "1001":
                messageContentType = 25;
                break;
            default:
                messageContentType = -1;
                break;
        }
        // Second pass turns the index and direction into the view type used by convertToView. The
        // two switches must stay in step: a new view type here needs a matching case there, or the
        // row renders nothing useful. Any count reported to the list as the number of view types
        // must exceed 44, the largest value returned.
        switch (messageContentType) {
            case 0:
                return isSend ? 1 : 0;
            case 1:
                return isSend ? 3 : 2;
            case 2:
                return isSend ? 5 : 4;
            case 3:
                return isSend ? 7 : 6;
            case 4:
                return isSend ? 9 : 8;
            case 5:
                return isSend ? 11 : 10;
            case 6:
                // Index 6 (content type "10") has a single layout whatever the direction, so it
                // returns 12, the system-tip row.
                return 12;
            case 7:
                return isSend ? 14 : 13;
            case 8:
                return isSend ? 16 : 15;
            case 9:
                return isSend ? 18 : 17;
            case 10:
                return isSend ? 20 : 19;
            case 11:
                return isSend ? 22 : 21;
            case 12:
                return isSend ? 24 : 23;
            case 13:
                // Content type "18" is split by payload. Content that is not a JSON object keeps
                // the 26/25 pair, and convertToView draws both as received text.
                String content = msg.getMessageContent();
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJsonObj = jsonValidator.isJsonObject(content);
                if (!isJsonObj) {
                    return isSend ? 26 : 25;
                }
                try {
                    JSONObject contentObj = new JSONObject(content);
                    // The registry types "0002", "0003" and "0005" all go to the shared
                    // apply-client row (42), whatever the direction. Any other JSON, or a JSON
                    // parse failure, falls through to the apply-info pair 28/27, the same as
                    // content type "19".
                    if ("0002".equals(contentObj.optString("registryMessageType"))) {
                        return 42;
                    } else if ("0003".equals(contentObj.optString("registryMessageType"))) {
                        return 42;
                    } else if ("0005".equals(contentObj.optString("registryMessageType"))) {
                        return 42;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return isSend ? 28 : 27;
            case 14:
                return isSend ? 28 : 27;
            case 15:
                return isSend ? 30 : 29;
            case 16:
                return 31;
            case 17:
                return 32;
            case 18:
                return isSend ? 34 : 33;
            case 19:
                return isSend ? 36 : 35;
            case 20:
                return isSend ? 38 : 37;
            case 21:
                return isSend ? 40 : 39;
            case 22:
                return 41;
            case 23:
                return 44;
            case 24:
                // Content type "41" reuses the plain-text view types 1/0, so it is drawn exactly
                // like a text message.
                return isSend ? 1 : 0;
            case 25:
                return 43;
            default:
                return isSend ? 1 : 0;
        }
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        NewImChatMessageEntity msg = getItem(position);
        View convertView = view;
        // The type is recomputed here rather than taken from the framework, so this switch sees
        // exactly what getItemViewType returns. Each case must hand back a view built for that
        // type, since the recycled view it receives was created for the same type.
        switch (getItemViewType(position)) {
            //0 文本消息接收
            case 0:
                convertView = handleTextMessageRecived(msg, position, view, parent);
                break;
            //1 文本消息发送
            case 1:
                convertView = handleTextMessageSent(msg, position, view, parent);
                break;
            //2 文件消息接收
            case 2:
                convertView = handleFileMessageReceived(msg, position, view, parent);
                break;
            //3 文件消息发送
            case 3:
                convertView = handleFileMessageSent(msg, position, view, parent);
                break;
            //4 图片消息接收
            case 4:
                convertView = handleImgMessageReceived(msg, position, view, parent);
                break;
            //5 图片消息发送
            case 5:
                convertView = handleImgMessageSent(msg, position, view, parent);
                break;
            //6 语音消息接收
            case 6:
                convertView = handleVoiceMessageReceived(msg, position, view, parent);
                break;
            //7 语音消息发送
            case 7:
                convertView = handleVoiceMessageSent(msg, position, view, parent);
                break;
            //8 视频通话接收
            case 8:
                convertView = handleVideoCallMessageReceived(msg, position, view, parent);
                break;
            //9 视频通话发送
            case 9:
                convertView = handleVideoCallMessageSent(msg, position, view, parent);
                break;
            //10 语音通话接收
            case 10:
                convertView = handleVoiceCallMessageReceived(msg, position, view, parent);
                break;
            //11 语音通话发送
            case 11:
                convertView = handleVoiceCallMessageSent(msg, position, view, parent);
                break;
            //12 系统提示消息接收
            case 12:
                convertView = handleSysMessageReceived(msg, position, view, parent);
                break;
            case 13:
                convertView = handleLocationMessageReceived(msg, position, view, parent);
                break;
            case 14:
                convertView = handleLocationMessageSent(msg, position, view, parent);
                break;
            case 15:
                convertView = handleNewsMessageReceived(msg, position, view, parent);
                break;
            case 16:
                convertView = handleNewsMessageSent(msg, position, view, parent);
                break;
            case 17:
                convertView = handleRobotMessageReceived(msg, position, view, parent);
                break;
            case 18:
                convertView = handleRobotMessageSent(msg, position, view, parent);
                break;
            case 19:
                convertView = handleBusinessMessageReceived(msg, position, view, parent);
                break;
            case 20:
                convertView = handleBusinessMessageSent(msg, position, view, parent);
                break;
            case 21:
                convertView = handleLoginInfoMessageReceived(msg, position, view, parent);
                break;
            // Types 21 and 22 share one handler, so content type "16" is drawn as received
            // whichever side sent it. Pairs 25/26 and 33/34 collapse the same way.
            case 22:
                convertView = handleLoginInfoMessageReceived(msg, position, view, parent);
                break;
            case 23:
                convertView = handleOptionMessageReceived(msg, position, view, parent);
                break;
            case 24:
                convertView = handleOptionMessageSent(msg, position, view, parent);
                break;
            case 25:
                convertView = handleTextMessageRecived(msg, position, view, parent);
                break;
            case 26:
                convertView = handleTextMessageRecived(msg, position, view, parent);
                break;
            case 27:
                convertView = handleApplyInfoMessageReceived(msg, position, view, parent);
                break;
            case 28:
                convertView = handleApplyInfoMessageSent(msg, position, view, parent);
                break;
            case 29:
                convertView = handleGuideMessageReceived(msg, position, view, parent);
                break;
            case 30:
                convertView = handleGuideMessageSent(msg, position, view, parent);
                break;
            case 31:
                convertView = handleNewUserGuideMessageReceived(msg, position, view, parent);
                break;
            case 32:
                convertView = handleNewUserGuide22MessageReceived(msg, position, view, parent);
                break;
            case 33:
                convertView = handleCustomTipMessageReceived(msg, position, view, parent);
                break;
            case 34:
                convertView = handleCustomTipMessageReceived(msg, position, view, parent);
                break;
            case 35:
                convertView = handleUserCardMessageReceived(msg, position, view, parent);
                break;
            case 36:
                convertView = handleUserCardMessageSent(msg, position, view, parent);
                break;
            case 37:
                convertView = handleShareJoinOrganMessageReceived(msg, position, view, parent);
                break;
            case 38:
                convertView = handleShareJoinOrganMessageSent(msg, position, view, parent);
                break;
            case 39:
                convertView = handleVideoMeetMessageReceived(msg, position, view, parent);
                break;
            case 40:
                convertView = handleVideoMeetMessageSent(msg, position, view, parent);
                break;
            case 41:
                convertView = handleLinkEnterpriseMessageReceived(msg, position, view, parent);
                break;
            case 42:
                convertView = handleApplyClientMessageReceived(msg, position, view, parent);
                break;
            case 43:
                convertView = handleCustomQuickMessageReceived(msg, position, view, parent);
                break;
            case 44:
                convertView = handleBusinessMessageReceived40(msg, position, view, parent);
                break;
            // An unknown type returns the incoming recycled view unchanged. It may be null, which
            // a ListView cannot display.
            default:
                break;
        }
        return convertView;
    }

    /**
     * 设置通用数据：时间、选择框、名字、头像、已读状态
     */
    private void setCommonData(NewImChatMessageEntity msg, TextView tvName, ImageView ivUserLogo, TextView tvStatus, TextView tvTime, ImageView ivSelected, int position) {
        //刷新时间
        Date date = CalendarUtil.stringToDateTime(msg.getSendTime());
        // An unparsable or missing send time is shown as the current time, so the label is never
        // empty.
        if (date == null) {
            date = new Date();
        }
        String sendT = CalendarUtil.getTimestampString(date);
        // Turns the localized date into a dash form, for example 2020年3月5日 10:00 becomes 2020-3-5
        // 10:00.
        sendT = sendT.replace("年", "-").replace("月", "-").replace("日", "");
        tvTime.setText(sendT);
        if (ivSelected != null) {
            // flag turns multi-select mode on. The checkbox is hidden, not removed, so rows keep
            // their layout when the mode is toggled.
            if (flag) {
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
            }
            ivSelected.setSelected(msg.isSelected());
            if (msg.isSelected()) {
                ivSelected.setImageResource(R.drawable.common_selected_selected);
            } else {
                ivSelected.setImageResource(R.drawable.common_selected_normal);
            }
            ivSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click flips the selection on the entity itself and redraws the whole
                    // list, so the selection survives view recycling.
                    msg.setSelected(!msg.isSelected());
                    notifyDataSetChanged();
                }
            });
        }

        // The first row always shows its time. Later rows show it only when the gap to the
        // previous message is not close enough by CalendarUtil's rule. A missing time on either
        // message counts as now, which can hide a label next to a recent message.
        if (position == 0) {
            tvTime.setVisibility(View.VISIBLE);
        } else {
            NewImChatMessageEntity upMsg = getItem(position - 1);
            //前后两个时间比较
            Date currentTime = CalendarUtil.stringToDateTime(msg.getSendTime());
            if (currentTime == null) {
                currentTime = new Date();
            }
            if (upMsg != null) {
                Date lastTime = CalendarUtil.stringToDateTime(upMsg.getSendTime());
                if (lastTime == null) {
                    lastTime = new Date();
                }
                if (CalendarUtil.isCloseEnough(
                        currentTime.getTime(),
                        lastTime.getTime())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                }
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
        }

        if (tvName != null) {
            // The name is driven by content type first. Type "16" leaves the name view exactly as
            // the recycled view had it. Type "20" shows the view but keeps whatever text it
            // already held.
            if ("14".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(msg.getFromObjectName());
            } else if ("16".equals(msg.getMessageContentType())) {
            } else if ("17".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.GONE);
            } else if ("18".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(msg.getFromObjectName());
            } else if ("20".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
            } else if ("21".equals(msg.getMessageContentType())) {
                // Type "21" sets a label yet hides it, so only the visibility matters on screen.
                tvName.setVisibility(View.GONE);
                tvName.setText("用户助手");
            } else if ("22".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText("管理员助手");
            } else if ("1001".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(msg.getFromObjectName());
            } else {
                if (showUserName) {
                    tvName.setVisibility(View.VISIBLE);
                } else {
                    tvName.setVisibility(View.GONE);
                }
                //名字
                //我发的消息不显示名字
                if (!"16".equals(record.getSessionType())) {
                    boolean self;
                    //在显示自动回复内容时，发送者人名和人像都设置为自己
                    if (ImApplication.getAppImp().getUserId().equals(msg.getFromObjectId())) {
                        self = true;
                    } else {
                        self = ImApplication.getAppImp().getUserId().equals(msg.getAiUserId());
                    }
                    // For AI-generated messages the name stays visible even for the user's own
                    // messages. It is suffixed with the AI user name in brackets for others, when
                    // that name is not blank, or with "(我的)" for the user's own. Example: sender
                    // 张三, AI name 小助 gives 张三(小助).
                    if ("1".equals(msg.getAigcFlag())) {
                        tvName.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        sb.append(msg.getFromObjectName());
                        if (!self) {
                            if (!StringUtils.isBlank(msg.getAiUserName())) {
                                sb.append("(");
                                sb.append(msg.getAiUserName());
                                sb.append(")");
                            }
                        } else {
                            sb.append("(我的)");
                        }
                        tvName.setText(sb);
                    } else {
                        if (self) {
                            tvName.setVisibility(View.GONE);
                        } else {
                            tvName.setVisibility(View.VISIBLE);
                        }
                        tvName.setText(msg.getFromObjectName());
                    }
                } else {
                    tvName.setText(msg.getFromObjectName());
                }
            }
        }

        //头像
        if (ivUserLogo != null) {
            // Robot, login hint and guide types get fixed icons and keep any click listeners left
            // on the recycled view. Only the default branch sets a listener.
            if ("14".equals(msg.getMessageContentType())) {
                //机器人消息
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.xietong_robot_record_icon);
            } else if ("16".equals(msg.getMessageContentType())) {
                //登录提示消息
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.login_hint_icon);
            } else if ("17".equals(msg.getMessageContentType())) {
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.xietong_robot_record_icon);
            } else if ("18".equals(msg.getMessageContentType())) {
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.xietong_robot_record_icon);
            } else if ("20".equals(msg.getMessageContentType())) {
                //引导
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.xietong_robot_record_icon);
            } else if ("21".equals(msg.getMessageContentType())) {
                //新用户引导
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.newuser_guide_createcompany_icon);
            } else if ("22".equals(msg.getMessageContentType())) {
                //新用户引导
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.newuser_guide_icon);
            } else if ("1001".equals(msg.getMessageContentType())) {
                ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(msg.getFromObjectPhoto()), ivUserLogo, ImApplication.userLogoDisplayImgOption);
            } else {
                try {
                    ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(msg.getFromObjectPhoto()), ivUserLogo, ImApplication.userLogoDisplayImgOption);
                    // The 1000 ms ClickProxy throttles repeated taps on the avatar, so one tap
                    // opens one detail page.
                    ivUserLogo.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                        //点击打开用户详情
                        @Override
                        public void onClick(View v) {
                            Intent activityintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            activityintent.putExtra("loginTokenInfo", loginTokenInfo);
                            activityintent.putExtra("showNativeActionbar", "0");
                            activityintent.putExtra("showBackFlag", "0");
                            activityintent.putExtra("tokenFlag", "1");
                            Map<String, Object> result = new HashMap<>();
                            result.put("userId", msg.getFromObjectId());
                            // The detail page hides the message entry for session types 16, 33, 1,
                            // 3 and 7.
                            if ("16".equals(record.getSessionType()) || "33".equals(record.getSessionType()) || "1".equals(record.getSessionType()) || "3".equals(record.getSessionType()) || "7".equals(record.getSessionType())) {
                                result.put("hideMsgFlag", "1");
                            }
                            boolean self = ImApplication.getAppImp().getUserId().equals(msg.getFromObjectId());
                            String showRecordFlag = "1";
                            // The record is shown for subtype "01" when the sender is the user, or
                            // for subtype "02" when the sender is someone else. Otherwise an empty
                            // value is sent.
                            if (("01".equals(record.getSessionSubType()) && self) || ("02".equals(record.getSessionSubType()) && !self)) {
                                showRecordFlag = "1";
                            } else {
                                showRecordFlag = "";
                            }
                            result.put("showRecord", showRecordFlag);
                            activityintent.putExtra("url", StringUtils.urlWithParameters(H5ViewUtils.getH5AssetUrl("mobile", "/userdetail"), result));
                            mContext.startActivity(activityintent);
                        }
                    }, null));
                    // This reads the field sessionType, which is not record.getSessionType().
                    // Long-pressing to @ someone is offered only for the listed session types. In
                    // every other case the listener is cleared, so a recycled view cannot keep an
                    // old @ action.
                    if ("2".equals(sessionType) || "4".equals(sessionType) || "8".equals(sessionType) || "10".equals(sessionType) || "13".equals(sessionType) || "16".equals(sessionType)) {
                        ivUserLogo.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // 长按头像 @ 该用户
                                Map<String, String> maxMap = new LinkedMap();
                                maxMap.put("atUserName", "@" + msg.getFromObjectName());
                                maxMap.put("atUserId", msg.getFromObjectId());
                                EventBus eventBus = EventBus.getDefault();
                                eventBus.post(new EventBusObject("notification_send_at_message", maxMap));
                                return true;
                            }
                        });
                    } else {
                        ivUserLogo.setOnLongClickListener(null);
                    }
                } catch (Exception exception) {
                }
            }
        }

        //状态
        if (tvStatus != null) {
            // Unlike getItemViewType, this check ignores the AI user id, so auto-replies shown on
            // the user's side are coloured as received.
            boolean send = ImApplication.getAppImp().getUserId().equals(msg.getFromObjectId());
            if (send) {
                tvStatus.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                tvStatus.setTextColor(ColorUtil.convertToColorInt("#c3c3c3"));
            }
            if ("14".equals(msg.getMessageContentType())) {
                tvStatus.setVisibility(View.GONE);
            } else if ("15".equals(msg.getMessageContentType())) {
                tvStatus.setVisibility(View.GONE);
            } else if ("16".equals(msg.getMessageContentType())) {
                tvStatus.setVisibility(View.GONE);
            } else if ("17".equals(msg.getMessageContentType())) {
                tvStatus.setVisibility(View.GONE);
            } else if ("19".equals(msg.getMessageContentType())) {
            } else {
                boolean showReadStatus = true;

                // In session types 1, 3 and 5 the read state shows only on the user's own
                // messages. In every other session it shows for all messages.
                if ("1".equals(sessionType) || "3".equals(sessionType) || "5".equals(sessionType)) {
                    if (!send) {
                        showReadStatus = false;
                    } else {
                        showReadStatus = true;
                    }
                }

                // A missing or non-numeric read count counts as 0. Fractions are truncated.
                int count = 0;
                try {
                    String readCount = msg.getReadCount();
                    BigDecimal b = new BigDecimal(readCount);
                    count = b.intValue();
                } catch (Exception e) {

                }
                // The count is lowered by one before it is shown. Example: "3" shows as 2 readers,
                // while "1" or "0" shows as unread.
                count = count - 1;
                if (count > 0) {
                    if (singleChat)
                    {
                        tvStatus.setText(UserInfoUtils.getStringWithLang("chatDetail.singleRead"));
                        tvStatus.setTextColor(ColorUtil.convertToColorInt("#c3c3c3"));
                    }
                    else
                    {
                        tvStatus.setText(count + UserInfoUtils.getStringWithLang("chatDetail.readCount"));
                        tvStatus.setTextColor(ColorUtil.convertToColorInt("#c3c3c3"));
                    }
                    if (showReadStatus) {
                        tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }
                } else {
                    //未读

                    tvStatus.setText(UserInfoUtils.getStringWithLang("chatDetail.unRead"));
                    tvStatus.setTextColor(ColorUtil.convertToColorInt("#007aff"));

                    if (showReadStatus) {
                        tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }
                }
                tvStatus.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single chats show only a read or unread label, so tapping opens no
                        // reader list.
                        if (singleChat)
                        {
                            return;
                        }
                        new MessageReadStatusListDialog(mContext, msg, record).tipShow();
                    }
                }, null));
            }
        }
    }




    /**
     * 接收到系统消息时使用。
     */
    private View handleSysMessageReceived(final NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        RowSysMessageBinding binding;
        // The binding is kept as the view tag, so a recycled row must always have been inflated
        // here with the same layout.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sys_message,
                    parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSysMessageBinding) convertView.getTag();
        }

        binding.tvSysContent.setText(null); // 如果不设置为null,则每次都是在原来的内容末尾追加

        // Only the timestamp view is passed; the other slots are null because a system row has no
        // avatar, name or status views.
        setCommonData(message, null, null, null, binding.timestamp, null, position);

        String messageContent = message.getMessageContent();
        // 特殊系统消息在此处集中处理。。。
        try {
            // Content that is not a JSON object throws here and lands in the catch, which shows
            // the text as is.
            final JSONObject jsonObject = new JSONObject(messageContent);
            String systemMsgType = jsonObject.optString("systemMsgType");
            // Type 3 renders as "initiator + invite text + invitees + joined tip", with the
            // current user shown as the localized "you" instead of a name.
            if ("3".equals(systemMsgType)) { // 群组加人
                final JSONObject target = jsonObject.optJSONObject("target");
                final JSONObject initiatorJson = target.optJSONObject("initiator");
                final JSONArray invitatorsJsonArr = target.optJSONArray("invitators"); //最后一个人不加逗号
                // The current user is matched by userId, and "you" is plain text with no span, so
                // the user never gets a link to their own detail page.
                if (ImApplication.getAppImp().getUserId().equals(initiatorJson.optString("userId"))) {// 你邀请
                    SpannableString initiatorSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(initiatorJson.optString("userName"));
                    // Tapping a name opens the web user-detail page for that userId. Every name
                    // span in this method sets the same four extras, and only the userId differs.
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorJson.optString("userId");
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Link text takes the title color without an underline, so names stand
                            // out but don't look like web links.
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                binding.tvSysContent.append(UserInfoUtils.getStringWithLang("chatDetail.inviteJoinGroup"));
                SpannableStringBuilder invitatorsSpannableStringBuilder = new SpannableStringBuilder();
                // With an empty invitee array the loop is skipped and the row reads as the
                // initiator text followed directly by the joined tip.
                int len = invitatorsJsonArr.length();
                for (int i = 0; i < len; i++) {
                    final JSONObject userJson = invitatorsJsonArr.optJSONObject(i);
                    if (ImApplication.getAppImp().getUserId().equals(userJson.optString("userId"))) { // 你
                        // A comma follows every entry except the last. For three invitees A, you,
                        // C the row reads "A,you,C": "you" goes straight into the text view, while
                        // the other names gather in the builder.
                        if (i != len - 1) {
                            SpannableString uesrSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you") + ",");
                            // "You" is appended to the view at once, ahead of any names still held
                            // in the builder, so its place in the row depends on where it sits in
                            // the array.
                            binding.tvSysContent.append(uesrSpannableString);
                        } else {
                            SpannableString userSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                            binding.tvSysContent.append(userSpannableString);
                        }
                    } else {
                        if (i != len - 1) { // 不是最后一个
                            // Blank names add no text, but a span is still set over the builder as
                            // it stands.
                            if (!StringUtils.isBlank(userJson.optString("userName"))) {
                                invitatorsSpannableStringBuilder.append(userJson.optString("userName") + ",");
                            }
                        } else {
                            if (!StringUtils.isBlank(userJson.optString("userName"))) {
                                // The last name ends with a space to separate it from the joined
                                // tip that follows.
                                invitatorsSpannableStringBuilder.append(userJson.optString("userName") + " ");
                            }
                        }
                        // Each pass sets a new span from 0 to the builder's current length, so the
                        // first name is covered by one span per later non-self invitee.
                        invitatorsSpannableStringBuilder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // 跳转到人员详情
                                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                intent.putExtra("showNativeActionbar", "0");
                                intent.putExtra("showBackFlag", "0");
                                intent.putExtra("tokenFlag", "1");
                                String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + userJson.optString("userId");
                                intent.putExtra("url", url);

                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                                ds.setUnderlineText(false);
                            }
                        }, 0, invitatorsSpannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                binding.tvSysContent.append(invitatorsSpannableStringBuilder);
                binding.tvSysContent.append(UserInfoUtils.getStringWithLang("chatDetail.inviteJoinGroupTip")); //加入了群聊
                // Without LinkMovementMethod the ClickableSpans draw in link style but ignore
                // taps. Every branch that adds spans sets it after appending.
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("5".equals(systemMsgType)) { // 撤回消息
                final JSONObject target = jsonObject.optJSONObject("target");
                // Type 5 is a recall. The actor comes from the message sender fields, not from the
                // JSON.
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) { // 你撤回
                    SpannableString initiatorSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(message.getFromObjectName());
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + message.getFromObjectId();
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                binding.tvSysContent.append(UserInfoUtils.getStringWithLang("chatDetail.withdrawMessageTip")); //成功
                // 自己撤回的消息且为最后一条时,可重新编辑
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId()) && position == getCount() - 1) {
                    SpannableString withdrawEditMessageSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("chatDetail.withdrawEditMessageTip"));// 重新编辑
                    withdrawEditMessageSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Posts the recalled text from target.messageContent on the EventBus
                            // under "msg_chehui"; whoever subscribes to that key handles the
                            // re-edit.
                            EventBus.getDefault().post(new EventBusObject("msg_chehui", target.optString("messageContent")));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, withdrawEditMessageSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(withdrawEditMessageSpannableString);
                }
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("6".equals(systemMsgType)) { //xx 将 xx 11 移出群组
                final JSONObject target = jsonObject.optJSONObject("target");
                final JSONObject initiatorJson = target.optJSONObject("initiator");
                final JSONArray targetUsers = target.optJSONArray("targetUsers");

                int len = targetUsers.length();
                // A single target whose userId equals the initiator's is read as leaving the
                // group. For example, initiator u1 with targetUsers [u1] gives len 0, and the row
                // shows the leave tip instead of a list.
                if (len == 1 && initiatorJson.optString("userId").equals(targetUsers.optJSONObject(0).optString("userId"))) { //退群
                    len = 0;
                }
                if (ImApplication.getAppImp().getUserId().equals(initiatorJson.optString("userId"))) { //你
                    // This branch appends the literal "你" rather than the localized "common.you"
                    // string that the other branches use.
                    SpannableString initiatorSpannableString = new SpannableString("你");
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(initiatorJson.optString("userName"));
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorJson.optString("userId");
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                // len is 0 either for a self-exit or for an empty targetUsers array, and both show
                // the leave tip.
                if (len <= 0) {
                    binding.tvSysContent.append(UserInfoUtils.getStringWithLang("chatDetail.leaveGroupTip"));
                } else {
                    // Spaces go around "will" and before the removal tip, so the row reads "X will
                    // A,B removed"-style with word gaps.
                    binding.tvSysContent.append(" " + UserInfoUtils.getStringWithLang("chatDetail.will") + " "); // 将
                    SpannableStringBuilder invitatorsSpannableStringBuilder = new SpannableStringBuilder();
                    for (int i = 0; i < len; i++) {
                        final JSONObject userJson = targetUsers.optJSONObject(i);
                        if (ImApplication.getAppImp().getUserId().equals(userJson.optString("userId"))) { // 你
                            if (i != len - 1) {
                                SpannableString uesrSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you") + ",");
                                binding.tvSysContent.append(uesrSpannableString);
                            } else {
                                SpannableString userSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you")); // 你
                                binding.tvSysContent.append(userSpannableString);
                            }
                        } else {
                            if (i != len - 1) { // 不是最后一个
                                if (!StringUtils.isBlank(userJson.optString("userName"))) {
                                    invitatorsSpannableStringBuilder.append(userJson.optString("userName") + ",");
                                }
                            } else {
                                if (!StringUtils.isBlank(userJson.optString("userName"))) {
                                    // The last removed name gets no trailing space here, unlike in
                                    // type 3, because a leading space is added before the removal
                                    // tip.
                                    invitatorsSpannableStringBuilder.append("" + userJson.optString("userName"));
                                }
                            }
                            invitatorsSpannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // 跳转到人员详情
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("showBackFlag", "0");
                                    intent.putExtra("tokenFlag", "1");
                                    String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + userJson.optString("userId");
                                    intent.putExtra("url", url);

                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                                    ds.setUnderlineText(false);
                                }
                            }, 0, invitatorsSpannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    binding.tvSysContent.append(invitatorsSpannableStringBuilder);
                    binding.tvSysContent.append(" " + UserInfoUtils.getStringWithLang("chatDetail.deleteFromGroupTip"));  // 移出群组
                }
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("1".equals(systemMsgType)) { //您 将 群名 11 群组名
                final JSONObject target = jsonObject.optJSONObject("target");
                final JSONObject initiatorJson = target.optJSONObject("initiator");
                if (ImApplication.getAppImp().getUserId().equals(initiatorJson.optString("userId"))) { // 你
                    SpannableString initiatorSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(initiatorJson.optString("userName"));
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorJson.optString("userId");
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                binding.tvSysContent.append(" " + UserInfoUtils.getStringWithLang("chatDetail.messageEditGroupNameTip") + " " + target.optString("newGroupName"));
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("7".equals(systemMsgType)) { // 发布群公告
                JSONObject target = jsonObject.optJSONObject("target");
                final JSONObject initiatorJson = target.optJSONObject("initiator");
                if (ImApplication.getAppImp().getUserId().equals(initiatorJson.optString("userId"))) { //你
                    SpannableString initiatorSpannableString = new SpannableString(UserInfoUtils.getStringWithLang("common.you"));
                    binding.tvSysContent.append(initiatorSpannableString);
                } else {
                    SpannableString initiatorSpannableString = new SpannableString(initiatorJson.optString("userName"));
                    initiatorSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // 跳转到人员详情
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("showBackFlag", "0");
                            intent.putExtra("tokenFlag", "1");
                            String url = H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + initiatorJson.optString("userId");
                            intent.putExtra("url", url);

                            mContext.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
                            ds.setUnderlineText(false);
                        }
                    }, 0, initiatorSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.tvSysContent.append(initiatorSpannableString);
                }
                binding.tvSysContent.append(" " + UserInfoUtils.getStringWithLang("chatDetail.postAnnouncementTip")); //发布群公告
                binding.tvSysContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else if ("8".equals(systemMsgType)) { // 群公告内容
                JSONObject target = jsonObject.optJSONObject("target");
                binding.tvSysContent.append(target.optString("newAnnouncement"));
            } else if ("9".equals(systemMsgType)) {
                // Type 9 shows target.message at 14sp. The size stays on the view when the row is
                // recycled for other messages.
                binding.tvSysContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                JSONObject target = jsonObject.optJSONObject("target");
                binding.tvSysContent.append(target.optString("message"));
            } else {
                // Valid JSON with an unknown or missing type shows the raw JSON text.
                binding.tvSysContent.append(messageContent);
            }
        } catch (Exception e) {
            binding.tvSysContent.append(messageContent);
        }

        return convertView;
    }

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
                    // Type 0005 leaves linearApplyDetail hidden and removes the root click
                    // listener a recycled view may still hold for type 0003.
                    binding.getRoot().setOnClickListener(null);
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

    /**
     * 展示引用数据信息
     */
    private void showQuoteData(final NewImChatMessageEntity msgObj, NewImChatMessageEntity item, final RowReceivedMessageBinding receivedHolder,
                               RowSentMessageBinding sentHolder) {
        String __messageContent = item.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        // This branch needs both the "41" type and content that validates as a JSON object. Any
        // other item falls through to the msgObj-based preview.
        if ("41".equals(item.getMessageContentType()) && jsonValidator.isJsonObject(__messageContent)) {
            // Everything starts hidden, so "41" content without an "extra" object leaves no stale
            // quote from a reused row.
            if (receivedHolder != null) {
                receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                receivedHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                receivedHolder.frameQuoteImg.setVisibility(View.GONE);
            }

            if (sentHolder != null) {
                sentHolder.linearMsgQuote.setVisibility(View.GONE);
                sentHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                sentHolder.frameQuoteImg.setVisibility(View.GONE);
            }

            // A parse failure here is swallowed, and the box stays hidden from the reset above.
            try {
                final JSONObject jsonObject = new JSONObject(__messageContent);

                if (jsonObject.has("extra")) {
                    JSONObject extra = jsonObject.optJSONObject("extra");

                    // If "extra" is present but not an object, this stays empty. The text is still
                    // set, but the box remains hidden.
                    SpannableStringBuilder spanString = new SpannableStringBuilder();

                    if (extra != null) {
                        spanString.append(extra.optString("message"));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                        }
                    }

                    if (receivedHolder != null) {
                        receivedHolder.tvMsgQuote.setText(spanString);

                        // Cuts long quotes to a short preview. getLineEnd(2) is the end offset of
                        // the third laid-out line, and the text is cut one character before it,
                        // then "..." is added. For example, lines ending at 10, 20 and 30 keep 29
                        // characters plus "...".
                        if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                            int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                            String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                            receivedHolder.tvMsgQuote.setText(text);
                        }
                    }

                    if (sentHolder != null) {
                        sentHolder.tvMsgQuote.setText(spanString);

                        if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                            int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                            String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                            sentHolder.tvMsgQuote.setText(text);
                        }
                    }
                }
            } catch (Exception e) {

            }
        } else {
            // Without a quoted message there is nothing to show, so the box is hidden (see the
            // final else).
            if (msgObj != null) {
                String messageContent = msgObj.getMessageContent();
                String messageContentType = msgObj.getMessageContentType();

                SpannableStringBuilder spanString = new SpannableStringBuilder();

                // Every preview starts with "name:", so even a type with no text still shows the
                // sender.
                spanString.append(msgObj.getFromObjectName() + ":");

                if ("1".equals(messageContentType)) {//文本
                    spanString.append(messageContent);

                    if (receivedHolder != null) {
                        receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                        receivedHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                        receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                        receivedHolder.tvMsgQuote.setText(spanString);

                        if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                            int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                            String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                            receivedHolder.tvMsgQuote.setText(text);
                        }
                    }

                    if (sentHolder != null) {
                        sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                        sentHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                        sentHolder.frameQuoteImg.setVisibility(View.GONE);

                        sentHolder.tvMsgQuote.setText(spanString);

                        if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                            int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                            String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                            sentHolder.tvMsgQuote.setText(text);
                        }
                    }
                } else if ("2".equals(messageContentType)) {//文件
                    try {
                        // Gson parses into an untyped Map. The casts to String on "gatewayUrl" and
                        // "fileId" assume the JSON holds strings there. A non-string value throws,
                        // and the catch below then only logs.
                        final Map map = new Gson().fromJson(messageContent, Map.class);

                        spanString.append(StringUtils.nullToString(map.get("fileName")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            // The icon is picked from the file name's suffix. Names that match
                            // none of the listed suffixes keep the icon hidden from the reset
                            // above.
                            final String fileSuffixName = FileUtils
                                    .getFileSuffixName(StringUtils.nullToString(map.get("fileName")));
                            // pdf
                            if ("pdf".equals(fileSuffixName)) {
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(R.drawable.file_type_pdf);
                            } else if ("doc".equals(fileSuffixName) || "docx".equals(fileSuffixName)) {
                                // word
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                            } else if ("txt".equals(fileSuffixName)) {
                                // txt
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                            } else if ("txt".equals(fileSuffixName) || "java".equals(fileSuffixName)
                                    || "xml".equals(fileSuffixName) || "js".equals(fileSuffixName)
                                    || "css".equals(fileSuffixName) || "json".equals(fileSuffixName)
                                    || "html".equals(fileSuffixName)) {
                                // 代码文件
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                            } else if ("pptx".equals(fileSuffixName) || "ppt".equals(fileSuffixName)) {
                                // ppt
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.pptfile_icon);
                            } else if ("xlsx".equals(fileSuffixName) || "xltx".equals(fileSuffixName)) {
                                // excel
                                receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                receivedHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.excelfile_icon);
                            } else if ("gif".equals(fileSuffixName) || "png".equals(fileSuffixName)
                                    || "jpeg".equals(fileSuffixName) || "jpg".equals(fileSuffixName)) {
                                // 图片处理
                                receivedHolder.frameQuoteImg.setVisibility(View.VISIBLE);

                                // The image URL uses the message's own "gatewayUrl" when it is
                                // non-empty, and the adapter's messageGatewayUrl otherwise. The
                                // same rule builds every file and image URL in this method.
                                ImageLoader.getInstance().displayImage(
                                        ImChatRequestApi.getImgShowUrl(
                                                !StringUtils.isEmpty((String) map.get("gatewayUrl"))
                                                        ? (String) map.get("gatewayUrl")
                                                        : messageGatewayUrl
                                                , (String) map.get("fileId")),
                                        receivedHolder.ivMsgQuoteImg,
                                        ImApplication.imgDisplayImgOption);
                            }

                            // The listener captures map, so a click acts on the file of the
                            // message bound at the time the listener was set.
                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    //文件名
                                    String fileName = downloadFileName((String) map.get("fileName"));
                                    //获取文件后缀类型
                                    final String fileSuffix = FileUtils.getFileSuffix(fileName);

                                    // When getFileSuffix returns "1", the file is shown in the
                                    // picture dialog instead of being downloaded.
                                    if ("1".equals(fileSuffix)) {
                                        List<FileEntity> nList = new ArrayList<FileEntity>();
                                        FileEntity _FileEntity = new FileEntity();

                                        _FileEntity.setShowPath((!StringUtils
                                                .isEmpty((String) map.get("gatewayUrl"))
                                                ? (String) map.get("gatewayUrl")
                                                : messageGatewayUrl)
                                                + "/storage/unauth/downloadImage/"
                                                + map.get("fileId"));

                                        nList.add(_FileEntity);
                                        new PictureShowDialog(mContext, nList, false, 0).tipShow();
                                    } else {
                                        String downLoadUrl = ImChatRequestApi.getChatFileDownloadUrl((!StringUtils
                                                        .isEmpty((String) map.get("gatewayUrl"))
                                                        ? (String) map.get("gatewayUrl")
                                                        : messageGatewayUrl)
                                                , (String) map.get("fileId"));

                                        // The target is the library's default save root plus
                                        // "/download" and the bare file name. The boolean marks
                                        // the path as a directory joined with the name.
                                        final String path = FileDownloadUtils.getTargetFilePath(
                                                FileDownloadUtils.getDefaultSaveRootPath() + "/download", true,
                                                fileName);

                                        // Only a completed download acts: it opens the file with
                                        // its suffix type. Pending, progress, pause, error and
                                        // warn callbacks do nothing.
                                        FileDownloader.getImpl().create(downLoadUrl)
                                                .setPath(path).setListener(new FileDownloadListener() {

                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                UserInfoUtils.readFile(mContext, path, fileSuffix);
                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {

                                            }

                                            @Override
                                            protected void warn(BaseDownloadTask task) {

                                            }
                                        }).start();
                                    }
                                }
                            });

                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            // Same suffix-to-icon mapping as the received row, applied to the sent
                            // row's views.
                            final String fileSuffixName = FileUtils
                                    .getFileSuffixName(StringUtils.nullToString(map.get("fileName")));
                            // pdf
                            if ("pdf".equals(fileSuffixName)) {
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(R.drawable.file_type_pdf);
                            } else if ("doc".equals(fileSuffixName) || "docx".equals(fileSuffixName)) {
                                // word
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                            } else if ("txt".equals(fileSuffixName)) {
                                // txt
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                            } else if ("txt".equals(fileSuffixName) || "java".equals(fileSuffixName)
                                    || "xml".equals(fileSuffixName) || "js".equals(fileSuffixName)
                                    || "css".equals(fileSuffixName) || "json".equals(fileSuffixName)
                                    || "html".equals(fileSuffixName)) {
                                // 代码文件
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                            } else if ("pptx".equals(fileSuffixName) || "ppt".equals(fileSuffixName)) {
                                // ppt
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.pptfile_icon);
                            } else if ("xlsx".equals(fileSuffixName) || "xltx".equals(fileSuffixName)) {
                                // excel
                                sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                                sentHolder.ivMsgQuoteIcon
                                        .setImageResource(com.cytalin.instantmessage.library.R.drawable.excelfile_icon);
                            } else if ("gif".equals(fileSuffixName) || "png".equals(fileSuffixName)
                                    || "jpeg".equals(fileSuffixName) || "jpg".equals(fileSuffixName)) {
                                // 图片处理
                                sentHolder.frameQuoteImg.setVisibility(View.VISIBLE);

                                ImageLoader.getInstance().displayImage(
                                        ImChatRequestApi.getImgShowUrl(
                                                !StringUtils.isEmpty((String) map.get("gatewayUrl"))
                                                        ? (String) map.get("gatewayUrl")
                                                        : messageGatewayUrl
                                                , (String) map.get("fileId")),
                                        sentHolder.ivMsgQuoteImg,
                                        ImApplication.imgDisplayImgOption);
                            }

                            // Same click handling as the received row: "1" opens a preview,
                            // anything else downloads and then opens the file.
                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    //文件名
                                    String fileName = downloadFileName((String) map.get("fileName"));
                                    //获取文件后缀类型
                                    final String fileSuffix = FileUtils.getFileSuffix(fileName);

                                    if ("1".equals(fileSuffix)) {
                                        List<FileEntity> nList = new ArrayList<FileEntity>();
                                        FileEntity _FileEntity = new FileEntity();

                                        _FileEntity.setShowPath((!StringUtils
                                                .isEmpty((String) map.get("gatewayUrl"))
                                                ? (String) map.get("gatewayUrl")
                                                : messageGatewayUrl)
                                                + "/storage/unauth/downloadImage/"
                                                + map.get("fileId"));

                                        nList.add(_FileEntity);
                                        new PictureShowDialog(mContext, nList, false, 0).tipShow();
                                    } else {
                                        String downLoadUrl = ImChatRequestApi.getChatFileDownloadUrl((!StringUtils
                                                        .isEmpty((String) map.get("gatewayUrl"))
                                                        ? (String) map.get("gatewayUrl")
                                                        : messageGatewayUrl)
                                                , (String) map.get("fileId"));

                                        final String path = FileDownloadUtils.getTargetFilePath(
                                                FileDownloadUtils.getDefaultSaveRootPath() + "/download", true,
                                                fileName);

                                        FileDownloader.getImpl().create(downLoadUrl)
                                                .setPath(path).setListener(new FileDownloadListener() {

                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                UserInfoUtils.readFile(mContext, path, fileSuffix);
                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {

                                            }

                                            @Override
                                            protected void warn(BaseDownloadTask task) {

                                            }
                                        }).start();
                                    }
                                }
                            });

                        }

                    } catch (Exception e) {
                        // A parse or cast failure for a file quote is only logged. Unlike the
                        // other types, the box is not hidden here.
                        LogUtils.paintE(true, "e=" + e.getMessage(), this);
                    }

                } else if ("3".equals(messageContentType)) {//图片
                    try {
                        // The image preview shows no file name, only the "name:" prefix plus the
                        // picture.
                        final Map map = new Gson().fromJson(
                                messageContent, Map.class);

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                            receivedHolder.frameQuoteImg.setVisibility(View.VISIBLE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ImChatRequestApi.getImgShowUrl(!StringUtils
                                                    .isEmpty((String) map.get("gatewayUrl"))
                                                    ? (String) map.get("gatewayUrl")
                                                    : messageGatewayUrl
                                            , (String) map.get("fileId")),
                                    receivedHolder.ivMsgQuoteImg,
                                    ImApplication.imgDisplayImgOption);
                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    List<FileEntity> nList = new ArrayList<FileEntity>();
                                    FileEntity _FileEntity = new FileEntity();

                                    // Only a non-null map supplies a show path. Otherwise the
                                    // dialog receives an entity with no path set.
                                    if (map != null) {
                                        _FileEntity.setShowPath((!StringUtils
                                                .isEmpty((String) map.get("gatewayUrl"))
                                                ? (String) map.get("gatewayUrl")
                                                : messageGatewayUrl)
                                                + "/storage/unauth/downloadImage/"
                                                + map.get("fileId"));
                                    }

                                    nList.add(_FileEntity);
                                    new PictureShowDialog(mContext, nList, false, 0).tipShow();
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.GONE);
                            sentHolder.frameQuoteImg.setVisibility(View.VISIBLE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            // The sent row loads this image with the app-logo display options,
                            // while the received row uses the image options.
                            ImageLoader.getInstance().displayImage(
                                    ImChatRequestApi.getImgShowUrl((!StringUtils
                                                    .isEmpty((String) map.get("gatewayUrl"))
                                                    ? (String) map.get("gatewayUrl")
                                                    : messageGatewayUrl)
                                            , (String) map.get("fileId")),
                                    sentHolder.ivMsgQuoteImg,
                                    ImApplication.appLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    List<FileEntity> nList = new ArrayList<FileEntity>();
                                    FileEntity _FileEntity = new FileEntity();
                                    if (map != null) {
                                        _FileEntity.setShowPath((!StringUtils
                                                .isEmpty((String) map.get("gatewayUrl"))
                                                ? (String) map.get("gatewayUrl")
                                                : messageGatewayUrl)
                                                + "/storage/unauth/downloadImage/"
                                                + map.get("fileId"));
                                    }
                                    nList.add(_FileEntity);
                                    new PictureShowDialog(mContext, nList, false, 0).tipShow();
                                }
                            });
                        }
                    } catch (Exception e1) {

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                    }
                } else if ("15".equals(messageContentType)) {//应用消息
                    try {
                        // A single space carries the link icon as an ImageSpan, so the icon is
                        // drawn inline before the shared text.
                        ImageSpan iSpan = new ImageSpan(mContext, R.drawable.link_icon);
                        SpannableString ss = new SpannableString(" ");
                        // The span covers exactly the one space: from length-1 to length, which is
                        // 0 to 1.
                        ss.setSpan(iSpan, ss.length() - 1, ss.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spanString.append(ss);

                        final JSONObject messageContentJson = new JSONObject(messageContent);

                        spanString.append(StringUtils.nullToString(messageContentJson.optString("shareContent")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            // The application icon URL is built from the business URL derived from
                            // loginTokenInfo and the content's "applicationIcon".
                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    receivedHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    // Content whose "linkResourceCode" equals "TASK001" goes
                                    // through getEnterpriseInfo. Every other code goes through
                                    // switchEnterprise with the quoted message.
                                    if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                                        getEnterpriseInfo(messageContentJson);
                                    } else {
                                        switchEnterprise(msgObj, messageContentJson);
                                    }
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    sentHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                                        getEnterpriseInfo(messageContentJson);
                                    } else {
                                        switchEnterprise(msgObj, messageContentJson);
                                    }
                                }
                            });
                        }
                    } catch (Exception e1) {
                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }
                    }
                } else if ("27".equals(messageContentType)) {//名片消息
                    try {
                        ImageSpan iSpan = new ImageSpan(mContext, R.drawable.link_icon);
                        SpannableString ss = new SpannableString(" ");
                        ss.setSpan(iSpan, ss.length() - 1, ss.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spanString.append(ss);

                        // "businessVariablesJson" is itself a JSON string nested inside the
                        // content. If it is missing or not valid JSON, the catch hides the box.
                        JSONObject messageContentJson = new JSONObject(messageContent);
                        final JSONObject jsonObj = new JSONObject(messageContentJson.optString("businessVariablesJson"));

                        spanString.append(StringUtils.nullToString(jsonObj.optString("userName")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    UserInfoUtils.getAvatarUrl(jsonObj.optString("userPhoto")),
                                    receivedHolder.ivMsgQuoteIcon,
                                    ImApplication.userLogoDisplayImgOption);

                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    // Opens the user-detail H5 page for the card's "userId", with
                                    // the native action bar and back flag turned off.
                                    Intent intent;

                                    intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                    intent.putExtra("loginTokenInfo", loginTokenInfo);

                                    intent.putExtra("showNativeActionbar", "0");

                                    intent.putExtra("showBackFlag", "0");

                                    //加载H5地址
                                    intent.putExtra("tokenFlag", "1");

                                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + jsonObj.optString("userId"));
                                    mContext.startActivity(intent);
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    UserInfoUtils.getAvatarUrl(jsonObj.optString("userPhoto")),
                                    sentHolder.ivMsgQuoteIcon,
                                    ImApplication.userLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    Intent intent;

                                    intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                    intent.putExtra("loginTokenInfo", loginTokenInfo);

                                    intent.putExtra("showNativeActionbar", "0");

                                    intent.putExtra("showBackFlag", "0");

                                    //加载H5地址
                                    intent.putExtra("tokenFlag", "1");

                                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + jsonObj.optString("userId"));
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    } catch (Exception e1) {
                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }
                    }
                } else if ("28".equals(messageContentType)) {//邀请加入企业消息
                    try {
                        ImageSpan iSpan = new ImageSpan(mContext, R.drawable.link_icon);
                        SpannableString ss = new SpannableString(" ");
                        ss.setSpan(iSpan, ss.length() - 1, ss.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spanString.append(ss);

                        final JSONObject messageContentJson = new JSONObject(messageContent);

                        spanString.append(StringUtils.nullToString(messageContentJson.optString("shareContent")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    receivedHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    Intent intent;

                                    intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                    intent.putExtra("loginTokenInfo", loginTokenInfo);

                                    intent.putExtra("showNativeActionbar", "0");

                                    //加载H5地址
                                    intent.putExtra("tokenFlag", "1");

                                    // Opens the invite-join H5 page. The quoted content plus its
                                    // sender name and id are passed as a JSON "params" extra.
                                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));

                                    // The content is parsed again on every click, so a sender
                                    // added here never changes the message itself.
                                    Map<String, String> map = new Gson().fromJson(
                                            msgObj.getMessageContent(), Map.class);

                                    map.put("fromObjectName", msgObj.getFromObjectName());
                                    map.put("fromObjectId", msgObj.getFromObjectId());

                                    intent.putExtra("params", new Gson().toJson(map));

                                    mContext.startActivity(intent);
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    sentHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    Intent intent;

                                    intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");

                                    intent.putExtra("loginTokenInfo", loginTokenInfo);

                                    intent.putExtra("showNativeActionbar", "0");

                                    //加载H5地址
                                    intent.putExtra("tokenFlag", "1");

                                    intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/invitejoin"));

                                    Map<String, String> map = new Gson().fromJson(
                                            msgObj.getMessageContent(), Map.class);

                                    map.put("fromObjectName", msgObj.getFromObjectName());
                                    map.put("fromObjectId", msgObj.getFromObjectId());

                                    intent.putExtra("params", new Gson().toJson(map));

                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    } catch (Exception e1) {
                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }
                    }
                } else if ("32".equals(messageContentType)) {//切换访客身份
                    try {
                        ImageSpan iSpan = new ImageSpan(mContext, R.drawable.link_icon);
                        SpannableString ss = new SpannableString(" ");
                        ss.setSpan(iSpan, ss.length() - 1, ss.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spanString.append(ss);

                        final JSONObject messageContentJson = new JSONObject(messageContent);

                        spanString.append(StringUtils.nullToString(messageContentJson.optString("messageTitle")));

                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            receivedHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            receivedHolder.frameQuoteImg.setVisibility(View.GONE);

                            receivedHolder.tvMsgQuote.setText(spanString);

                            if (receivedHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = receivedHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = receivedHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                receivedHolder.tvMsgQuote.setText(text);
                            }

                            // For the guest-identity type, the icon also comes from
                            // "applicationIcon", and the text from "messageTitle".
                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    receivedHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            receivedHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    // Switches to a guest identity in the quoted enterprise. The
                                    // guest main page opens only when the callback returns a
                                    // non-blank token.
                                    UserInfoUtils.switchUserIdentityForGuest(messageContentJson.optString("enterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                                        @Override
                                        public void infoUtilsListener(Object data) {
                                            final String _identityTokenInfo = StringUtils.nullToString(data);

                                            if (!StringUtils.isBlank(_identityTokenInfo)) {
                                                Intent intent;

                                                intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");

                                                intent.putExtra("loginTokenInfo", _identityTokenInfo);

                                                intent.putExtra("enterpriseId", messageContentJson.optString("enterpriseId"));

                                                // The identity id is read from the new token, not
                                                // from the adapter's loginTokenInfo.
                                                intent.putExtra("currentActivityIdentityId",
                                                        StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(_identityTokenInfo, "identityId")));

                                                mContext.startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            });
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.VISIBLE);
                            sentHolder.ivMsgQuoteIcon.setVisibility(View.VISIBLE);
                            sentHolder.frameQuoteImg.setVisibility(View.GONE);

                            sentHolder.tvMsgQuote.setText(spanString);

                            if (sentHolder.tvMsgQuote.getLineCount() > 2) {
                                int lineEnd = sentHolder.tvMsgQuote.getLayout().getLineEnd(2);
                                String text = sentHolder.tvMsgQuote.getText().subSequence(0, lineEnd - 1) + "...";
                                sentHolder.tvMsgQuote.setText(text);
                            }

                            ImageLoader.getInstance().displayImage(
                                    ApplicationRequestApi.
                                            getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), messageContentJson.optString("applicationIcon")),
                                    sentHolder.ivMsgQuoteIcon,
                                    ImApplication.appLogoDisplayImgOption);

                            sentHolder.linearMsgQuote.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View paramView) {
                                    UserInfoUtils.switchUserIdentityForGuest(messageContentJson.optString("enterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                                        @Override
                                        public void infoUtilsListener(Object data) {
                                            final String _identityTokenInfo = StringUtils.nullToString(data);

                                            if (!StringUtils.isBlank(_identityTokenInfo)) {
                                                Intent intent;

                                                intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");

                                                intent.putExtra("loginTokenInfo", _identityTokenInfo);

                                                intent.putExtra("enterpriseId", messageContentJson.optString("enterpriseId"));

                                                intent.putExtra("currentActivityIdentityId",
                                                        StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(_identityTokenInfo, "identityId")));

                                                mContext.startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e1) {
                        if (receivedHolder != null) {
                            receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                        }

                        if (sentHolder != null) {
                            sentHolder.linearMsgQuote.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (receivedHolder != null) {
                        receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                    }

                    if (sentHolder != null) {
                        sentHolder.linearMsgQuote.setVisibility(View.GONE);
                    }
                }
            } else {
                if (receivedHolder != null) {
                    receivedHolder.linearMsgQuote.setVisibility(View.GONE);
                }

                if (sentHolder != null) {
                    sentHolder.linearMsgQuote.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns just the last path segment of the name, for example "a/b/report.pdf" gives
     * "report.pdf". A null name stays null.
     */
    private static String downloadFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }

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
                String selectString = binding.tvChatcontent.getText().toString().substring(Math.max(0, binding.tvChatcontent.getSelectionStart()), Math.max(0, binding.tvChatcontent.getSelectionEnd()));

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

    /**
     * 文本消息-发送方
     */
    private View handleTextMessageSent(NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        RowSentMessageBinding binding;
        View resultView;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_message, parent, false);
            resultView = binding.getRoot();
            resultView.setTag(binding);
        } else {
            resultView = convertView;
            binding = (RowSentMessageBinding) convertView.getTag();
        }
        binding.tvChatcontent.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 9, "tint")));
        setCommonData(message, binding.tvUserid, binding.ivUserhead,
                binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);
        showQuoteData(message.getQuote(), message, null, binding);
        if (("2").equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        JsonValidator validator = new JsonValidator();
        String content = StringUtils.nullToString(message.getMessageContent());
        binding.linearList.removeAllViews();
        binding.linearDataList.removeAllViews();
        if (!StringUtils.isBlank(content)) {
            if (validator.isJsonObject(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (("41").equals(message.getMessageContentType())) {
                        binding.tvChatcontent.setVisibility(View.VISIBLE);
                        binding.linearObj.setVisibility(View.GONE);
                        //单选
                        String title = jsonObject.optString("title");
                        binding.tvChatcontent.setSpanText(title);
                    } else if (("42").equals(message.getMessageContentType())) {

                        binding.tvChatcontent.setVisibility(View.VISIBLE);
                        binding.linearObj.setVisibility(View.GONE);
                        //选项
                        String label = jsonObject.optString("label");
                        binding.tvChatcontent.setSpanText(label);
                    } else if (("40").equals(message.getMessageContentType())) {
                        binding.tvChatcontent.setVisibility(View.GONE);
                        binding.linearObj.setVisibility(View.VISIBLE);
                        JSONObject title = jsonObject.optJSONObject("title");
                        JSONObject body = jsonObject.optJSONObject("body");
                        if (null != body) {
                            JSONArray value = body.optJSONArray("value");
                            if (null != value) {
                                for (int i = 0; i < value.length(); i++) {
                                    JSONObject valueObj = value.optJSONObject(i);
                                    String label = valueObj.optString("label") + ":";
                                    String v = valueObj.optString("value");
                                    TextView titvData = new TextView(mContext);
                                    titvData.setPadding(14, 14, 14, 14);
                                    titvData.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                                    titvData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                    titvData.setText(label + v);
                                    titvData.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post(new EventBusObject("sendMsg", valueObj.toString(), "42"));
                                        }
                                    });
                                    binding.linearDataList.addView(titvData);
                                }
                            }
                        }
                        if (null != title) {
                            String titName = title.optString("content");
                            binding.tvTitle.setText(titName);
                        }
                        //选项
                        JSONArray valueArray = jsonObject.optJSONArray("buttonList");
                        if (null != valueArray) {
                            for (int i = 0; i < valueArray.length(); i++) {
                                final JSONObject buttonJson = valueArray.optJSONObject(i);
                                String title1 = buttonJson.optString("title");
                                TextView btDate = new TextView(mContext);
                                btDate.setPadding(14, 14, 14, 14);
                                btDate.setText(title1);
                                btDate.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                                btDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                btDate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new EventBusObject("sendMsg", buttonJson.toString(), "41"));
                                    }
                                });
                                binding.linearList.addView(btDate);
                            }
                        }

                    } else {
                        binding.tvChatcontent.setVisibility(View.GONE);
                        binding.linearObj.setVisibility(View.VISIBLE);
                        JSONObject title = jsonObject.optJSONObject("title");
                        JSONObject body = jsonObject.optJSONObject("body");
                        if (null != body) {
                            JSONArray value = body.optJSONArray("value");
                            if (null != value) {
                                for (int i = 0; i < value.length(); i++) {
                                    JSONObject valueObj = value.optJSONObject(i);
                                    TextView titvData = new TextView(mContext);
                                    titvData.setPadding(14, 14, 14, 14);
                                    titvData.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                                    titvData.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(valueObj.optString("menuName"));
                                    JSONArray json = valueObj.optJSONArray("dataList");
                                    for (int j = 0; j < json.length(); j++) {
                                        JSONObject ob = json.optJSONObject(j);
                                        sb.append(ob.optString("content"));
                                        if (j != json.length() - 1) {
                                            sb.append(",");
                                        }
                                    }
                                    titvData.setText(sb.toString());
                                    binding.linearDataList.addView(titvData);
                                }
                            }
                        }
                        if (null != title) {
                            String titName = title.optString("content");
                            binding.tvTitle.setText(titName);
                        }
                        JSONArray valueArray = jsonObject.optJSONArray("buttonList");
                        if (null != valueArray) {
                            for (int i = 0; i < valueArray.length(); i++) {
                                final JSONObject buttonJson = valueArray.optJSONObject(i);
                                String title1 = buttonJson.optString("title");
                                TextView btDate = new TextView(mContext);
                                btDate.setPadding(14, 14, 14, 14);
                                btDate.setText(title1);
                                btDate.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                                btDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                                btDate.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(buttonJson), "41"));
                                    }
                                });
                                binding.linearList.addView(btDate);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (UserInfoUtils.isMarkDown(content)) {
                //markdown 格式
                markwon.setMarkdown(binding.tvChatcontent, content);
            } else {
                binding.linearObj.setVisibility(View.GONE);
                binding.tvChatcontent.setVisibility(View.VISIBLE);
                String contentDel = content.replaceAll("&nbsp;", " ").replaceAll("<br>", "\n").replaceAll("\r", "\n");
                contentDel = StringUtils.delHTMLTag(contentDel);
                //消息内容为文字消息，则采用原有模式处理。
                binding.tvChatcontent.setSpanText(contentDel);
                binding.tvChatcontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoUtils.getMessageDetail(message.getHistoryId(), "", null);
                    }
                });
            }
        }

        String businesType = message.getBusinessType();
        if (!StringUtils.isBlank(businesType) && businesType.length() == 4) {
            binding.linearRelFlex.setVisibility(View.VISIBLE);
            if ("1".equals(businesType.substring(0, 1))) {
                binding.linearRelTarget.setVisibility(View.VISIBLE);
            } else {
                binding.linearRelTarget.setVisibility(View.GONE);
            }
            if ("1".equals(businesType.substring(1, 2))) {
                binding.linearTask.setVisibility(View.VISIBLE);
            } else {
                binding.linearTask.setVisibility(View.GONE);
            }
            if ("1".equals(businesType.substring(2, 3))) {
                binding.linearMemorandum.setVisibility(View.VISIBLE);
            } else {
                binding.linearMemorandum.setVisibility(View.GONE);
            }
            if ("1".equals(businesType.substring(3, 4))) {
                binding.linearRelBusiness.setVisibility(View.VISIBLE);
            } else {
                binding.linearRelBusiness.setVisibility(View.GONE);
            }
            if ("0000".equals(businesType)) {
                binding.linearRelFlex.setVisibility(View.GONE);
            }
        } else {
            binding.linearRelFlex.setVisibility(View.GONE);
        }

        //区分详情数据
        binding.linearRelTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TargetInfoPop targetInfoPop = new TargetInfoPop(mContext, message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(view);
                if (location[1] > (DisplayUtil.heightPixels / 2)) {
                    targetInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] - getViewHeight(binding.linearRelTarget) - getViewHeight(binding.tvChatcontent) - getViewHeight(targetInfoPop.getContentView()) - 90, null);
                } else {
                    targetInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] + 80, null);
                }
            }
        });
        binding.linearRelBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusinessInfoPop businessInfoPop = new BusinessInfoPop(mContext, message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(view);
                if (location[1] > (DisplayUtil.heightPixels / 2)) {
                    businessInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] - getViewHeight(binding.linearRelBusiness) - getViewHeight(binding.tvChatcontent) - getViewHeight(businessInfoPop.getContentView()) - 90, null);
                } else {
                    businessInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] + 80, null);
                }
            }
        });
        binding.linearTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskInfoPop taskInfoPop = new TaskInfoPop(mContext, message.getMessageId(), message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(view);
                if (location[1] > (DisplayUtil.heightPixels / 2)) {
                    taskInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] - getViewHeight(binding.linearTask) - getViewHeight(binding.tvChatcontent) - getViewHeight(taskInfoPop.getContentView()) - 90, null);
                } else {
                    taskInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] + 80, null);
                }
            }
        });
        binding.linearMemorandum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemorandumInfoPop memorandumInfoPop = new MemorandumInfoPop(mContext, message.getMessageId(), message.getBusinessArgs());
                int[] location = UserInfoUtils.getViewLocation(view);
                if (location[1] > (DisplayUtil.heightPixels / 2)) {
                    memorandumInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] - getViewHeight(binding.linearMemorandum) - getViewHeight(binding.tvChatcontent) - getViewHeight(memorandumInfoPop.getContentView()) - 90, null);
                } else {
                    memorandumInfoPop.showAsLocation(binding.tvChatcontent, rawX - (DisplayUtil.widthPixels / 2) - 20, location[1] + 80, null);
                }
            }
        });
        binding.tvChatcontent.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String url) {
                if (!StringUtils.isBlank(url)) {
                    if (url.startsWith("tel")) {
                        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(mContext, url.substring(url.lastIndexOf(":") + 1));
                        callPhoneDialog.tipShow();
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

        //状态逻辑
        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())
                || ImApplication.getAppImp().getUserId().equals(message.getAiUserId())) {
            if ("0".equals(message.getSendStatus())) { // 发送中
                binding.ivSending.setVisibility(View.VISIBLE);
                binding.ivSending.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_ic_loading);
                //只去查询一次，发送的消息仅查询一次，
                if (!singleMap.containsKey(message.getMessageId())) {
                    checkAi(message, null);
                    singleMap.put(message.getMessageId(), "");
                }
            } else if ("-1".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.VISIBLE);
                binding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
                singleMap.remove(message.getMessageId());
            } else if ("1".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.GONE);
            } else {
                binding.ivSending.setVisibility(View.GONE);
            }
            binding.ivSending.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            }, null));
        }

        binding.tvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                List<FunctionItem> fuctionlist = new ArrayList<FunctionItem>();
                FunctionItem copyItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_copy, UserInfoUtils.getStringWithLang("chatDetail.messageCopy"), 1);
                fuctionlist.add(copyItem);

                FunctionItem zhuanfaItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                fuctionlist.add(zhuanfaItem);

                FunctionItem taskItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_task, UserInfoUtils.getStringWithLang("chatDetail.messageTask"), 3);
                fuctionlist.add(taskItem);

                FunctionItem dingdanItem = new FunctionItem(com.cytalin.unificationimmodule.R.drawable.opt_relationbus, "关联业务", 10);
                fuctionlist.add(dingdanItem);


                FunctionItem beiwangItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_beiwang, UserInfoUtils.getStringWithLang("chatDetail.messageMemorandum"), 4);
                fuctionlist.add(beiwangItem);

                FunctionItem deleteItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                fuctionlist.add(deleteItem);

                FunctionItem selectItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                fuctionlist.add(selectItem);

                FunctionItem quote = new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11);
                fuctionlist.add(quote);
                //只有自己的消息2分钟内以内才支持撤回，自己消息通过userID来进行判断
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date date1 = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date date2 = CalendarUtil.stringToDateTime(message.getSendTime());
                    long mins = (date1.getTime() - date2.getTime()) / 1000 / 60;
                    if (mins < 2) {
                        FunctionItem chehuiItem = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        fuctionlist.add(chehuiItem);
                    }
                }

                if (null != extraList) {
                    fuctionlist.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("right").setPopupItemList(fuctionlist)
                        .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                            @Override
                            public void onPopuListItemClick(View v, int position, int itemPosition, FunctionItem functionItem) {
                                int type = functionItem.getType();
                                if (1 == type) {
                                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(
                                            Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("text", binding.tvChatcontent.getText().toString());
                                    clipboard.setPrimaryClip(clip);
                                    if (clipboard.hasPrimaryClip()) {
                                        ToastUtil.showToast(mContext, "复制成功");
                                    }
                                } else if (2 == type) {
                                    goForwardMessageIntent(message);
                                } else if (3 == type) {
                                    String title = binding.tvChatcontent.getText().toString();
                                    Map<String, Object> params = new LinkedMap();
                                    params.put("taskTitle", StringUtils.nullToString(title));
                                    params.put("relationBusinessId", message.getMessageId());
                                    params.put("relationBusinessType", "3000");
                                    Map<String, String> businessArgs = new LinkedMap();
                                    businessArgs.put("historyId", message.getHistoryId());
                                    businessArgs.put("messageId", message.getMessageId());
                                    businessArgs.put("sessionId", message.getRecordId());
                                    businessArgs.put("messageDomainId", record.getMessageDomainId());
                                    params.put("relationBusinessArgs", new Gson().toJson(businessArgs));
                                    Map<String, Object> otherHashMap = new LinkedMap();
                                    otherHashMap.put("showBottomEnterprise", "true");
                                    UserInfoUtils.createTask(mContext, params, otherHashMap, "", loginTokenInfo, message.getHistoryId());
                                } else if (9 == type) {
                                    Map<String, Object> businessMap = new LinkedMap();
                                    businessMap.put("messageTitle", message.getMessageContent());
                                    businessMap.put("sessionName", record.getSessionName());
                                    businessMap.put("messageDomainId", record.getMessageDomainId());
                                    businessMap.put("userSessionId", record.getUserSessionId());
                                    UserInfoUtils.convertContentToTarget(mContext, message.getHistoryId(), "4", businessMap);
                                } else if (10 == type) {
                                    Map<String, Object> businessMap = new LinkedMap();
                                    businessMap.put("messageTitle", message.getMessageContent());
                                    businessMap.put("sessionName", record.getSessionName());
                                    businessMap.put("messageDomainId", record.getMessageDomainId());
                                    businessMap.put("userSessionId", record.getUserSessionId());
                                    UserInfoUtils.convertContentToBusiness(mContext, message.getHistoryId(), "4", businessMap);
                                } else if (4 == type) {
                                    Map<String, String> businessArgs = new LinkedMap();
                                    businessArgs.put("businessType", "message");
                                    businessArgs.put("businessId", record.getUserSessionId());
                                    businessArgs.put("businessTitle", record.getSessionName());
                                    businessArgs.put("businessContent", message.getMessageContent());
                                    businessArgs.put("busId", message.getMessageId());
                                    businessArgs.put("busType", "3000");
                                    Map<String, String> args = new LinkedMap();
                                    args.put("historyId", message.getHistoryId());
                                    args.put("messageId", message.getMessageId());
                                    args.put("sessionId", message.getRecordId());
                                    args.put("messageDomainId", record.getMessageDomainId());
                                    businessArgs.put("businessArgsJson", new Gson().toJson(args));
                                    String memoUrl = H5ViewUtils.getH5LocalUrl("memorandum", "index.html#/addMemorandumNew");
                                    if (!StringUtils.isBlank(memoUrl)) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("url", memoUrl);
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("tokenFlag", "1");
                                        intent.putExtra("appendParam", (Serializable) businessArgs);
                                        intent.putExtra("appendParams", true);
                                        intent.putExtra("msgHistoryId", message.getHistoryId());
                                        intent.putExtra("eventType", "notification_refresh_item_msg");
                                        mContext.startActivity(intent);
                                    }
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

        return resultView;
    }

    private View handleImgMessageReceived(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        RowReceivedPictureBinding rowbinding;
        if (convertView == null) {
            rowbinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_picture, parent, false);
            convertView = rowbinding.getRoot();
            convertView.setTag(rowbinding);
        } else {
            rowbinding = (RowReceivedPictureBinding) convertView.getTag();
        }
        setCommonData(message, rowbinding.tvUserid, rowbinding.ivUserhead, rowbinding.tvCurReadMember, rowbinding.timestamp, rowbinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            rowbinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String newCompanyName = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            rowbinding.tvMessageCurrentCompany.setText("·" + newCompanyName);
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String txtContent = message.getMessageContent();
        String extraTxtContent = message.getLocalFileExtra();
        Map contentMap = new Gson().fromJson(txtContent, Map.class);
        Map extraContentMap = new Gson().fromJson(extraTxtContent, Map.class);

        String gatewayUrl = StringUtils.isEmpty((String) contentMap.get("gatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("gatewayUrl");
        String appRealPath = ImChatRequestApi.getImgShowUrl(gatewayUrl, (String) contentMap.get("fileId"));
        ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
        rowbinding.ivSendPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View sourceView) {

                List<FunctionItem> items = new ArrayList<>();
                //转发消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));

                //删除消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));

                //多选消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date date = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date date2 = CalendarUtil.stringToDateTime(message.getSendTime());

                    long l = date.getTime() - date2.getTime();
                    long times = l / 1000 / 60;

                    if (times < 2) {
                        //消息撤回
                        items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui,
                                UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                    }

                }

                //引用
                items.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));

                //判断是否有额外的处理
                if (extraList != null) {
                    items.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(sourceView, position).setAnchorPosition("left").setPopupItemList(items).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View sourceView, int arg1, int anchorPosition, FunctionItem functionItem) {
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
        rowbinding.ivSendPicture.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> imgPathList = new ArrayList<>();
                //找出会话中类型为3的消息
                NewLocalMessageService messageService = NewLocalMessageService.getInstance(mContext, NewImChatMessageEntity.class);
                int showPosition = 0;
                List<NewImChatMessageEntity> recordMessage = messageService.getMessageByRecordIdWidthType(record.getSessionId(), "3");
                for (int i = recordMessage.size() - 1; i >= 0; i--) {
                    NewImChatMessageEntity bean = recordMessage.get(i);
                    if (bean.getMessageId().equals(message.getMessageId())) {
                        showPosition = i;
                    }
                    String content = bean.getMessageContent();
                    Map contentBean = new Gson().fromJson(content, Map.class);
                    FileEntity entity = new FileEntity();
                    if (contentBean != null) {
                        String sendGatewayUrl = StringUtils.isEmpty((String) contentBean.get("gatewayUrl")) ? messageGatewayUrl : (String) contentBean.get("gatewayUrl");
                        entity.setShowPath(sendGatewayUrl + "/storage/unauth/downloadImage/" + (String) contentBean.get("fileId"));
                    }
                    imgPathList.add(0, entity);
                }
                new PictureShowDialog(mContext, imgPathList, false, showPosition).tipShow();
            }
        }, null));

        return convertView;
    }


    private View handleImgMessageSent(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        RowSentPictureBinding rowbinding;
        if (convertView == null) {
            rowbinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_picture, parent, false);
            convertView = rowbinding.getRoot();
            convertView.setTag(rowbinding);
        } else {
            rowbinding = (RowSentPictureBinding) convertView.getTag();
        }
        setCommonData(message, null, rowbinding.ivUserhead, rowbinding.tvCurReadMember, rowbinding.timestamp, rowbinding.ivSelected, position);

        if ("2".equals(sessionType)) {
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            rowbinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            rowbinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String txtContent = message.getMessageContent();
        String extraTxtContent = message.getLocalFileExtra();
        Map contentMap = new Gson().fromJson(txtContent, Map.class);
        Map extraContentMap = new Gson().fromJson(extraTxtContent, Map.class);

        if ("0".equals(message.getSendStatus())) {
            rowbinding.ivSending.setVisibility(View.VISIBLE);
            rowbinding.ivSending.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_ic_loading);
            ImageLoader.getInstance().displayImage("file:/" + extraContentMap.get("localPath"), rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            if (!singleMap.containsKey(message.getMessageId())) {
                uploadFile(message, extraContentMap, true);
                singleMap.put(message.getMessageId(), "");
            }
        } else if (("-1").equals(message.getSendStatus())) {
            rowbinding.ivSending.setVisibility(View.VISIBLE);
            rowbinding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);
            //重新发送
            singleMap.remove(message.getMessageId());
            ImageLoader.getInstance().displayImage("file:/" + extraContentMap.get("localPath"), rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
        } else if (("1").equals(message.getSendStatus())) {
            rowbinding.ivSending.setVisibility(View.GONE);
            if (contentMap != null) {
                String gatewayUrl = StringUtils.isEmpty((String) contentMap.get("gatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("gatewayUrl");
                String appRealPath = ImChatRequestApi.getImgShowUrl(gatewayUrl, (String) contentMap.get("fileId"));
                ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            } else {
                String appRealPath = ImChatRequestApi.getImgShowUrl("", "");
                ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            }
        } else {
            rowbinding.ivSending.setVisibility(View.GONE);
            if (contentMap != null) {
                String gatewayUrl = StringUtils.isEmpty((String) contentMap.get("gatewayUrl")) ? messageGatewayUrl : (String) contentMap.get("gatewayUrl");
                String appRealPath = ImChatRequestApi.getImgShowUrl(gatewayUrl, (String) contentMap.get("fileId"));
                ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            } else {
                String appRealPath = ImChatRequestApi.getImgShowUrl("", "");
                ImageLoader.getInstance().displayImage(appRealPath, rowbinding.ivSendPicture, ImApplication.imgDisplayImgOption);
            }
        }

        rowbinding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setSendStatus("0");
                notifyDataSetChanged();
            }
        }, null));

        rowbinding.ivSendPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View sourceView) {

                List<FunctionItem> items = new ArrayList<>();
                //转发消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));

                //删除消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));

                //多选消息
                items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date date = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date date2 = CalendarUtil.stringToDateTime(message.getSendTime());

                    long l = date.getTime() - date2.getTime();
                    long times = l / 1000 / 60;

                    if (times < 2) {
                        //消息撤回
                        items.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                    }
                }

                //引用
                items.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));

                //判断是否有额外的处理
                if (extraList != null) {
                    items.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(sourceView, position).setAnchorPosition("right").setPopupItemList(items).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View sourceView, int arg1, int anchorPosition, FunctionItem functionItem) {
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
        rowbinding.ivSendPicture.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> imgPathList = new ArrayList<>();
                //找出会话中类型为3的消息
                NewLocalMessageService messageService = NewLocalMessageService.getInstance(mContext, NewImChatMessageEntity.class);
                int showPosition = 0;
                List<NewImChatMessageEntity> recordMessage = messageService.getMessageByRecordIdWidthType(record.getSessionId(), "3");
                for (int i = recordMessage.size() - 1; i >= 0; i--) {
                    NewImChatMessageEntity bean = recordMessage.get(i);
                    if (bean.getMessageId().equals(message.getMessageId())) {
                        showPosition = i;
                    }
                    String content = bean.getMessageContent();
                    Map contentBean = new Gson().fromJson(content, Map.class);
                    FileEntity entity = new FileEntity();
                    if (contentBean != null) {
                        String sendGatewayUrl = StringUtils.isEmpty((String) contentBean.get("gatewayUrl")) ? messageGatewayUrl : (String) contentBean.get("gatewayUrl");
                        entity.setShowPath(sendGatewayUrl + "/storage/unauth/downloadImage/" + (String) contentBean.get("fileId"));
                    }
                    imgPathList.add(0, entity);
                }
                new PictureShowDialog(mContext, imgPathList, false, showPosition).tipShow();
            }
        }, null));
        return convertView;
    }

    private static String localFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (".".equals(name) || "..".equals(name)) {
            return name.replace('.', '_');
        }
        return name;
    }

    
    /**@description 处理收到的文件消息
     */

    private View handleFileMessageReceived(NewImChatMessageEntity MessageEntity, int position, View view, ViewGroup parent) {
        RowReceivedFileBinding BindingUtil = null;
        if (view == null) {
            BindingUtil = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_file, parent, false);
            view = BindingUtil.getRoot();
            view.setTag(BindingUtil);
        } else {
            BindingUtil = (RowReceivedFileBinding) view.getTag();
        }
        setCommonData(MessageEntity, BindingUtil.tvUserid, BindingUtil.ivUserhead, BindingUtil.tvCurReadMember,
                BindingUtil.timestamp, BindingUtil.ivSelected, position);
        if ("2".equals(sessionType)) {
            BindingUtil.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            BindingUtil.tvMessageCurrentCompany.setText(MessageEntity.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String enterpriseName = UserInfoUtils.replaceByStr(MessageEntity.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            BindingUtil.tvMessageCurrentCompany.setText("·" + enterpriseName);
            BindingUtil.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            BindingUtil.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }
        String messageContent = MessageEntity.getMessageContent();
        String  localFileExtra=MessageEntity.getLocalFileExtra();
        try {
            Map map = new Gson().fromJson(messageContent, Map.class);
            Map local = new Gson().fromJson(localFileExtra, Map.class);
            BindingUtil.tvFileName.setText((String) map.get("fileName"));
            double size = 0;
            try {
                size = Double.parseDouble(map.get("fileSize") + "");
            } catch (Exception e) {
            }
            long s = 0;
            try {
                s = BigDecimal.valueOf(size).longValue();
            } catch (Exception e) {
            }
            String convertFileSize = FileUtils.convertFileSize(s);
            if (s > 0) {
                BindingUtil.tvFileSize.setText(convertFileSize);
                BindingUtil.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                BindingUtil.tvFileSize.setVisibility(View.GONE);
            }
            BindingUtil.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    List<FunctionItem> functionItems = new ArrayList<>();
                    functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa,UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));
                    functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                    functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan,UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));
                    functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_download,UserInfoUtils.getStringWithLang("chatDetail.messageDownload"), 9));
                    functionItems.add(new FunctionItem(R.drawable.opt_quote_icon,UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));
                    if (ImApplication.getAppImp().getUserId().equals(MessageEntity.getFromObjectId())) {
                        Date mDateTime1 = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                        long timageDate1 = mDateTime1.getTime();
                        Date date = CalendarUtil.stringToDateTime(MessageEntity.getSendTime());
                        long time = date.getTime();
                        long mchehuiTime = (timageDate1 - time) / 1000 / 60;
                        if (mchehuiTime < 2) {// 两分钟内可撤回
                            functionItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                        }
                    }
                    if (extraList != null)
                        functionItems.addAll(extraList);
                    NewQPopuWindow
                            .getInstance(mContext)
                            .builder
                            .bindView(v, position)
                            .setAnchorPosition("left")
                            .setPopupItemList(functionItems)
                            .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {

                                @Override
                                public void onPopuListItemClick(View itemView, int position, int itemId, FunctionItem popuItem) {
                                    int type = popuItem.getType();
                                    if (2 == type) {
                                        goForwardMessageIntent(MessageEntity);
                                    } else if (6 == type) {
                                        deleteMessage(MessageEntity);
                                    } else if (7 == type) {
                                        chehuiMessage(MessageEntity);
                                    } else if (8 == type) {
                                        EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                    } else if (9 == type) {
                                        String fileName = (String) map.get("fileName");
                                        String mimeType = FileUtils.getFileSuffix(fileName);
                                        String messageGatewayUrl2 = StringUtils.isEmpty((String) map.get("messageGatewayUrl")) ? messageGatewayUrl : (String) map.get("messageGatewayUrl");
                                        String downloadUrl = ImChatRequestApi.getChatFileDownloadUrl(messageGatewayUrl2, (String) map.get("fileId"));
                                        String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, localFileName(fileName));
                                        FileDownloader.getImpl().create(downloadUrl).setPath(path).setListener(new FileDownloadListener() {
                                            @Override
                                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void completed(BaseDownloadTask task) {
                                                UserInfoUtils.readFile(mContext, path, mimeType);
                                            }

                                            @Override
                                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                            }

                                            @Override
                                            protected void error(BaseDownloadTask task, Throwable e) {

                                            }

                                            @Override
                                            protected void warn(BaseDownloadTask task) {

                                            }
                                        }).start();
                                    } else if (11 == type) {//引用消息
                                        EventBus.getDefault().post(new EventBusObject("msg_quote", MessageEntity));
                                    } else {
                                        dealExtraFun(MessageEntity, popuItem);
                                    }
                                }
                            })
                            .show();
                    return true;
                }
            });
            BindingUtil.llFileContainer.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fileName = (String) map.get("fileName");
                    String mimeType = FileUtils.getFileSuffix(fileName);
                    if ("1".equals(mimeType)) {
                        List<FileEntity> fileEntities = new ArrayList<>();
                        FileEntity fileEntity = new FileEntity();
                        if ("1".equals(MessageEntity.getSendStatus())) {
                            String gatewayUrl = StringUtils.isEmpty((String) map.get("gatewayUrl")) ? messageGatewayUrl : (String) map.get("gatewayUrl");
                            fileEntity.setShowPath(gatewayUrl + "/storage/unauth/downloadImage/" + map.get("fileId"));
                        } else {
                            fileEntity.setShowPath("file:/" + local.get("localPath"));
                        }
                        fileEntities.add(fileEntity);
                        new PictureShowDialog(mContext, fileEntities, false, 0).tipShow();
                    } else {
                        String messageGatewayUrl2 = StringUtils.isEmpty((String) map.get("gatewayUrl")) ? messageGatewayUrl : (String) map.get("gatewayUrl");
                        String downloadUrl = ImChatRequestApi.getChatFileDownloadUrl(messageGatewayUrl2, (String) map.get("fileId"));
                        String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, localFileName(fileName));

                        FileDownloader.getImpl().create(downloadUrl).setPath(path).setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                UserInfoUtils.readFile(mContext, path, mimeType);

                            }

                            @Override
                            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {

                            }

                            @Override
                            protected void warn(BaseDownloadTask task) {

                            }
                        }).start();
                    }

                }
            }, null));
        } catch (Exception e) {

        }
        return view;
    }

    private static String getDownloadFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return new File(fileName).getName();
    }

    private View handleFileMessageSent(final NewImChatMessageEntity message, final int position, View view, ViewGroup parent) {

        final RowSentFileBinding binding;
        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_file, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            binding = (RowSentFileBinding) view.getTag();
        }

        String colorStr = UserInfoUtils.getThemeValue("colorRes.primary");
        String newColor = UserInfoUtils.getTintColorByPrimaryColor(colorStr, 9, "tint");
        int color =ColorUtil.convertToColorInt(newColor);
        binding.llFileContainer.getBackground().setTint(color);


        //公共参数

        setCommonData(message, null, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);

        //消息来源标识设置
        if ("2".equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String enterpriseName = message.getEnterpriseName();
            enterpriseName = UserInfoUtils.replaceByStr(enterpriseName, new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            binding.tvMessageCurrentCompany.setText("·" + enterpriseName);
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }


        String messageContent = message.getMessageContent();
        String localFileExtra = message.getLocalFileExtra();
        final Map map = new Gson().fromJson(messageContent, Map.class);
        final Map localmap = new Gson().fromJson(localFileExtra, Map.class);


        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId()) || ImApplication.getAppImp().getUserId().equals(message.getAiUserId())) {

            if ("0".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.VISIBLE);
                binding.ivSending.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_uilibrary_module_ic_loading);

                binding.tvFileName.setText((String) localmap.get("fileName"));

                double fileSizeD = 0d;
                try {
                    fileSizeD = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long fileSize = 0l;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeD).longValue();
                } catch (Exception e) {
                }

                String fileSizeStr = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    binding.tvFileSize.setText(fileSizeStr);
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFileSize.setVisibility(View.GONE);
                }

                if (!singleMap.containsKey(message.getMessageId())) {
                    uploadFile(message, localmap, false);
                    singleMap.put(message.getMessageId(), "");
                }

            } else if ("-1".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.VISIBLE);
                binding.ivSending.setImageResource(com.cytalin.unificationimmodule.R.drawable.msg_resend);

                binding.tvFileName.setText((String) localmap.get("fileName"));
                singleMap.remove(message.getMessageId());

                double fileSizeD = 0d;
                try {
                    fileSizeD = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long fileSize = 0l;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeD).longValue();
                } catch (Exception e) {
                }

                String fileSizeStr = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    binding.tvFileSize.setText(fileSizeStr);
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFileSize.setVisibility(View.GONE);
                }
            } else if ("1".equals(message.getSendStatus())) {
                binding.ivSending.setVisibility(View.GONE);
                binding.tvFileName.setText((String) map.get("fileName"));

                double fileSizeD = 0d;
                try {
                    fileSizeD = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long fileSize = 0l;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeD).longValue();
                } catch (Exception e) {
                }

                String fileSizeStr = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    binding.tvFileSize.setText(fileSizeStr);
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFileSize.setVisibility(View.GONE);
                }
            } else {
                binding.ivSending.setVisibility(View.GONE);
                binding.tvFileName.setText((String) map.get("fileName"));

                double fileSizeD = 0d;
                try {
                    fileSizeD = Double.parseDouble(map.get("fileSize") + "");
                } catch (Exception e) {
                }
                long fileSize = 0l;
                try {
                    fileSize = BigDecimal.valueOf(fileSizeD).longValue();
                } catch (Exception e) {
                }

                String fileSizeStr = FileUtils.convertFileSize(fileSize);
                if (fileSize > 0) {
                    binding.tvFileSize.setText(fileSizeStr);
                    binding.tvFileSize.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFileSize.setVisibility(View.GONE);
                }
            }

            binding.ivSending.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    message.setSendStatus("0");
                    notifyDataSetChanged();
                }
            }, null));

        } else {

            binding.tvFileName.setText((String) map.get("fileName"));

            double fileSizeD = 0d;
            try {
                fileSizeD = Double.parseDouble(map.get("fileSize") + "");
            } catch (Exception e) {
            }
            long fileSize = 0l;
            try {
                fileSize = BigDecimal.valueOf(fileSizeD).longValue();
            } catch (Exception e) {
            }

            String fileSizeStr = FileUtils.convertFileSize(fileSize);
            if (fileSize > 0) {
                binding.tvFileSize.setText(fileSizeStr);
                binding.tvFileSize.setVisibility(View.VISIBLE);
            } else {
                binding.tvFileSize.setVisibility(View.GONE);
            }

        }


        binding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {


                final List<FunctionItem> popuItems = new ArrayList<FunctionItem>();
                //转发
                FunctionItem zhuanfa = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                popuItems.add(zhuanfa);
                //删除
                FunctionItem delete = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                popuItems.add(delete);
                //多选
                FunctionItem multiSelect = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                popuItems.add(multiSelect);
                //下载
                FunctionItem download = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_download, UserInfoUtils.getStringWithLang("chatDetail.messageDownload"), 9);
                popuItems.add(download);

                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date currentDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
                    long minute = (currentDate.getTime() - sendDate.getTime()) / 1000 / 60;
                    //撤回
                    if (minute < 2) {
                        FunctionItem chehui = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        popuItems.add(chehui);
                    }

                }
                //引用
                popuItems.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));
                if (extraList != null) {
                    popuItems.addAll(extraList);
                }

                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("right")
                        .setPopupItemList(popuItems).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                            @Override
                            public void onPopuListItemClick(View v, int openPosition, int position, FunctionItem item) {
                                int type = item.getType();
                                //转发
                                if (2 == type) {
                                    goForwardMessageIntent(message);
                                }
                                //删除
                                else if (6 == type) {
                                    deleteMessage(message);
                                }
                                //撤回
                                else if (7 == type) {
                                    chehuiMessage(message);
                                }

                                //多选
                                else if (8 == type) {
                                    EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));

                                }

                                //下载
                                else if (9 == type) {
                                    String fileName = (String) map.get("fileName");
                                    final String suffix = FileUtils.getFileSuffix(fileName);
                                    String gatewayUrl = !StringUtils.isEmpty((String) map.get("gatewayUrl")) ? (String) map.get("gatewayUrl") : messageGatewayUrl;

                                    String downloadUrl = ImChatRequestApi.getChatFileDownloadUrl(gatewayUrl, (String) map.get("fileId"));

                                    final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, getDownloadFileName(fileName));

                                    FileDownloader.getImpl().create(downloadUrl)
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

                                                }

                                                @Override
                                                protected void warn(BaseDownloadTask task) {

                                                }
                                            }).start();
                                } else if (11 == type) {//引用
                                    EventBus.getDefault().post(new EventBusObject("msg_quote", message));

                                } else {
                                    dealExtraFun(message, item);
                                }
                            }
                        }).show();
                return true;
            }
        });
        binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String fileName = (String) map.get("fileName");
                final String suffix = FileUtils.getFileSuffix(fileName);
                if ("1".equals(suffix)) {
                    List<FileEntity> list = new ArrayList<FileEntity>();
                    FileEntity entity = new FileEntity();
                    if ("1".equals(message.getSendStatus())) {
                        String gatewayUrl = !StringUtils.isEmpty((String) map.get("gatewayUrl")) ? (String) map.get("gatewayUrl") : messageGatewayUrl;
                        entity.setShowPath(gatewayUrl + "/storage/unauth/downloadImage/" + map.get("fileId"));
                    } else {
                        entity.setShowPath("file:/" + localmap.get("localPath"));
                    }

                    list.add(entity);
                    PictureShowDialog dialog = new PictureShowDialog(mContext, list, false, 0);
                    dialog.tipShow();

                } else {
                    String gatewayUrl = !StringUtils.isEmpty((String) map.get("gatewayUrl")) ? (String) map.get("gatewayUrl") : messageGatewayUrl;

                    String downloadUrl = ImChatRequestApi.getChatFileDownloadUrl(gatewayUrl, (String) map.get("fileId"));

                    final String path = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", true, getDownloadFileName(fileName));

                    FileDownloader.getImpl().create(downloadUrl)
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

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }
            }
        }, null));


        return view;
    }

    private View handleLocationMessageReceived(final NewImChatMessageEntity message, final int position, View view,
                                                     ViewGroup parent) {
        final RowReceivedLocationBinding binding;
        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_location, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            binding = (RowReceivedLocationBinding) view.getTag();
        }

        setCommonData(message, binding.tvUserid, binding.ivUserhead, binding.tvCurReadMember, binding.timestamp, binding.ivSelected, position);

        //消息来源标识设置
        if ("2".equals(sessionType)) {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            binding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            String enterpriseName = message.getEnterpriseName();
            enterpriseName = UserInfoUtils.replaceByStr(enterpriseName, new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            binding.tvMessageCurrentCompany.setText("·" + enterpriseName);
            binding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            binding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }


        final String messageContent = message.getMessageContent();
        final Map map = new Gson().fromJson(messageContent, Map.class);
        binding.tvLocation.setText(map.get("name") + "");
        binding.tvAddress.setText(map.get("address") + "");
        binding.tvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                final List<FunctionItem> popuItems = new ArrayList<FunctionItem>();
                //转发
                FunctionItem zhuanfa = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2);
                popuItems.add(zhuanfa);
                //删除
                FunctionItem delete = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6);
                popuItems.add(delete);
                //多选
                FunctionItem multiSelect = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8);
                popuItems.add(multiSelect);

                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                    Date currentDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                    Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
                    long minute = (currentDate.getTime() - sendDate.getTime()) / 1000 / 60;
                    //撤回
                    if (minute < 2) {
                        FunctionItem chehui = new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7);
                        popuItems.add(chehui);
                    }

                }

                if (extraList != null) {
                    popuItems.addAll(extraList);
                }
                NewQPopuWindow.getInstance(mContext).builder.bindView(v, position).setAnchorPosition("left")
                        .setPopupItemList(popuItems).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                            @Override
                            public void onPopuListItemClick(View v, int openPosition, int position, FunctionItem item) {
                                int type = item.getType();
                                //转发
                                if (2 == type) {
                                    goForwardMessageIntent(message);
                                }
                                //删除
                                else if (6 == type) {
                                    deleteMessage(message);
                                }
                                //撤回
                                else if (7 == type) {
                                    chehuiMessage(message);
                                }

                                //多选
                                else if (8 == type) {
                                    EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                } else {
                                    dealExtraFun(message, item);
                                }
                            }
                        }).show();
                return true;
            }
        });
        binding.tvLocation.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map coordinateMap = (Map) map.get("pt");
                    if (coordinateMap != null && coordinateMap.containsKey("long")) {

                        Intent intent = StartActivityTools.getActivityIntent(mContext, "BaiduMapActivity");
                        String longitude = (String) coordinateMap.get("long");
                        String latitude = (String) coordinateMap.get("lat");

                        intent.putExtra("longitude", Double.parseDouble(longitude));
                        intent.putExtra("latitude", Double.parseDouble(latitude));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }, null));


        return view;
    }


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
            singleMap.remove(message.getMessageId());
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

    private View handleVoiceCallMessageSent(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowSentVoiceCallBinding bindingSentVoice;
        View returnView;
        if (convertView == null) {
            bindingSentVoice = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_voice_call, parent, false);
            returnView = bindingSentVoice.getRoot();
            returnView.setTag(bindingSentVoice);
        } else {
            bindingSentVoice = (RowSentVoiceCallBinding) convertView.getTag();
            returnView = convertView;
        }

        setCommonData(entity, null, bindingSentVoice.ivUserhead,
                null, bindingSentVoice.timestamp, bindingSentVoice.ivSelected, item_position);
        bindingSentVoice.tvChatcontent.setText(UserInfoUtils.getStringWithLang("chatDetail.messageVoiceMeetStopTip"));
        return returnView;
    }

    /**
     * handle received news message.
     */
    private View handleNewsMessageReceived(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowReceivedNewsBinding bindingReceivedNews;
        View returnView;
        if (convertView == null) {
            bindingReceivedNews = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_news, parent, false);
            returnView = bindingReceivedNews.getRoot();
            returnView.setTag(bindingReceivedNews);
        } else {
            bindingReceivedNews = (RowReceivedNewsBinding) convertView.getTag();
            returnView = convertView;
        }


        setCommonData(entity, bindingReceivedNews.tvUserid, bindingReceivedNews.ivUserhead,
                bindingReceivedNews.tvCurReadMember, bindingReceivedNews.timestamp, bindingReceivedNews.ivSelected, item_position);
        if ("2".equals(sessionType)) {
            bindingReceivedNews.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            bindingReceivedNews.tvMessageCurrentCompany.setText(entity.getEnterpriseName());
        } else if ("16".equals(sessionType)) {//显示去掉公司后缀的企业名
            String companyName = UserInfoUtils.replaceByStr(entity.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            bindingReceivedNews.tvMessageCurrentCompany.setText("·" + companyName);
            bindingReceivedNews.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {//不显示当前企业
            bindingReceivedNews.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String contentStr = entity.getMessageContent();
        Gson gson = new Gson();
        final Map<String, String> contentMap = gson.fromJson(contentStr, Map.class);
        if (contentMap != null) {
            bindingReceivedNews.tvNewsTitle.setText(contentMap.get("title"));
            bindingReceivedNews.tvNewsDesc.setText(contentMap.get("desc"));

            String messageGatewayUrlLocal = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            messageGatewayUrlLocal =StringUtils.isBlank(messageGatewayUrl)?messageGatewayUrlLocal:messageGatewayUrl;
            ImageLoader.getInstance().displayImage(ImChatRequestApi.getImgShowUrl(messageGatewayUrlLocal, contentMap.get("picture")),
                    bindingReceivedNews.ivNewsImg, ImApplication.imgDisplayImgOption);
            //长按弹出操作菜单
            bindingReceivedNews.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final List<FunctionItem> selectFunctionItemList = new ArrayList<>();
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                    //多选
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));
                    if (ImApplication.getAppImp().getUserId().equals(entity.getFromObjectId())) {//发送者本人
                        Date curDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                        Date sendTime = CalendarUtil.stringToDateTime(entity.getSendTime());
                        long minutes = (curDate.getTime() - sendTime.getTime()) / 1000 / 60;
                        if (minutes < 2) {
                            selectFunctionItemList.add(new FunctionItem(
                                    com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                        }
                    }
                    if (extraList != null) {
                        selectFunctionItemList.addAll(extraList);
                    }
                    NewQPopuWindow.getInstance(mContext).builder
                            .bindView(v, item_position).setAnchorPosition("left")
                            .setPopupItemList(selectFunctionItemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View view, int path, int position, FunctionItem item) {
                            int type = item.getType();
                            if (2 == type) {
                                goForwardMessageIntent(entity);
                            } else if (6 == type) {
                                deleteMessage(entity);
                            } else if (7 == type) {
                                chehuiMessage(entity);
                            } else if (8 == type) {
                                EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                            } else {
                                dealExtraFun(entity, item);
                            }
                        }
                    }).show();
                    return true;
                }
            });

            bindingReceivedNews.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isValidUrl(contentMap.get("url"))) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", contentMap.get("url"));
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("nativeTitle", contentMap.get("title"));
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);
                    }
                }
            }, null));

        }
        return returnView;
    }

    /**
     * handle sent news message.
     */
    private View handleNewsMessageSent(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowSentNewsBinding bindingSentNews;
        View returnView;
        if (convertView == null) {
            bindingSentNews = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_news, parent, false);
            returnView = bindingSentNews.getRoot();
            returnView.setTag(bindingSentNews);
        } else {
            bindingSentNews = (RowSentNewsBinding) convertView.getTag();
            returnView = convertView;
        }

        String primaryColor = UserInfoUtils.getThemeValue("colorRes.primary");
        bindingSentNews.llFileContainer.getBackground().setTint(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(primaryColor, 9, "tint")));
        setCommonData(entity, null, bindingSentNews.ivUserhead,
                bindingSentNews.tvCurReadMember, bindingSentNews.timestamp, bindingSentNews.ivSelected, item_position);

        if ("2".equals(sessionType)) {
            bindingSentNews.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            bindingSentNews.tvMessageCurrentCompany.setText(entity.getEnterpriseName());
        } else {
            bindingSentNews.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String contentStr = entity.getMessageContent();
        Gson gson = new Gson();
        final Map<String, String> contentMap = gson.fromJson(contentStr, Map.class);
        if (contentMap != null) {
            bindingSentNews.tvNewsTitle.setText(contentMap.get("title"));
            bindingSentNews.tvNewsDesc.setText(contentMap.get("desc"));

            String messageGatewayUrlLocal = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            messageGatewayUrlLocal =StringUtils.isBlank(messageGatewayUrl)?messageGatewayUrlLocal:messageGatewayUrl;
            ImageLoader.getInstance().displayImage(ImChatRequestApi.getImgShowUrl(messageGatewayUrlLocal, contentMap.get("picture")),
                    bindingSentNews.ivNewsImg, ImApplication.imgDisplayImgOption);
            //长按弹出操作菜单
            bindingSentNews.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final List<FunctionItem> selectFunctionItemList = new ArrayList<>();
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                    selectFunctionItemList.add(new FunctionItem(
                            com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));
                    if (ImApplication.getAppImp().getUserId().equals(entity.getFromObjectId())) {//发送者本人
                        Date curDate = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString());
                        Date sendTime = CalendarUtil.stringToDateTime(entity.getSendTime());
                        long minutes = (curDate.getTime() - sendTime.getTime()) / 1000 / 60;
                        if (minutes < 2) {
                            selectFunctionItemList.add(new FunctionItem(
                                    com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                        }
                    }
                    if (extraList != null) {
                        selectFunctionItemList.addAll(extraList);
                    }
                    NewQPopuWindow.getInstance(mContext).builder
                            .bindView(v, item_position).setAnchorPosition("right")
                            .setPopupItemList(selectFunctionItemList).setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                        @Override
                        public void onPopuListItemClick(View view, int path, int position, FunctionItem item) {
                            int type = item.getType();
                            if (2 == type) {
                                goForwardMessageIntent(entity);
                            } else if (6 == type) {
                                deleteMessage(entity);
                            } else if (7 == type) {
                                chehuiMessage(entity);
                            } else if (8 == type) {
                                EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                            } else {
                                dealExtraFun(entity, item);
                            }
                        }
                    }).show();
                    return true;
                }
            });
            bindingSentNews.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isValidUrl(contentMap.get("url"))) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "1");
                        intent.putExtra("url", contentMap.get("url"));
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("nativeTitle", contentMap.get("title"));
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);
                    }
                }
            }, null));
        }
        return returnView;
    }

    /**
     * handle received robot message.<br>
     * 这里只显示文本及结构信息
     */
    private View handleRobotMessageReceived(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowReceivedRobotBinding bindingReceivedRobot;
        View returnView;
        if (convertView == null) {
            bindingReceivedRobot = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_robot, parent, false);
            returnView = bindingReceivedRobot.getRoot();
            returnView.setTag(bindingReceivedRobot);
        } else {
            bindingReceivedRobot = (RowReceivedRobotBinding) convertView.getTag();
            returnView = convertView;
        }

        setCommonData(entity, bindingReceivedRobot.tvUserid, bindingReceivedRobot.ivUserhead,
                bindingReceivedRobot.tvCurReadMember, bindingReceivedRobot.timestamp, bindingReceivedRobot.ivSelected, item_position);

        String contentStr = entity.getMessageContent();
        if (new JsonValidator().isJsonObject(contentStr)) {
            try {
                final JSONObject contentObj = new JSONObject(contentStr);
                bindingReceivedRobot.tvMessageContent.setText(StringUtils.nullToString(contentObj.optString("messageContent")));
                String applicationIconUrl = ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo),
                        contentObj.optString("applicationIcon"));
                ImageLoader.getInstance().displayImage(applicationIconUrl, bindingReceivedRobot.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);
                String appInfoStr = StringUtils.nullToString(contentObj.optString("applicationName")) + "-" +
                        StringUtils.nullToString(contentObj.optString("moduleName")) + ":"
                        + StringUtils.nullToString(contentObj.optString("businessName"));
                bindingReceivedRobot.tvBusinessInfo.setText(appInfoStr);

                bindingReceivedRobot.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchEnterprise(entity, contentObj);
                    }
                }, null));
            } catch (JSONException e) {
                bindingReceivedRobot.tvMessageContent.setText(contentStr);
            }
        } else {
            bindingReceivedRobot.tvMessageContent.setText(contentStr);
        }

        return returnView;
    }

    /**
     * handle sent robot message.<br>
     * 这里只显示文本及结构信息
     */
    private View handleRobotMessageSent(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowSentRobotBinding bindingSentRobot;
        View returnView;
        if (convertView == null) {
            bindingSentRobot = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_robot, parent, false);
            returnView = bindingSentRobot.getRoot();
            returnView.setTag(bindingSentRobot);
        } else {
            bindingSentRobot = (RowSentRobotBinding) convertView.getTag();
            returnView = convertView;
        }


        setCommonData(entity, null, bindingSentRobot.ivUserhead,
                bindingSentRobot.tvCurReadMember, bindingSentRobot.timestamp, bindingSentRobot.ivSelected, item_position);

        String contentStr = entity.getMessageContent();
        if (new JsonValidator().isJsonObject(contentStr)) {
            try {
                final JSONObject contentObj = new JSONObject(contentStr);
                bindingSentRobot.tvMessageContent.setText(StringUtils.nullToString(contentObj.optString("messageContent")));
                String applicationIconUrl = ApplicationRequestApi.getAppIconUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo),
                        contentObj.optString("applicationIcon"));
                ImageLoader.getInstance().displayImage(applicationIconUrl, bindingSentRobot.ivApplicationIcon, ImApplication.appLogoDisplayImgOption);

                String appInfoStr = StringUtils.nullToString(contentObj.optString("applicationName")) + "-" +
                        StringUtils.nullToString(contentObj.optString("moduleName")) + ":"
                        + StringUtils.nullToString(contentObj.optString("businessName"));
                bindingSentRobot.tvBusinessInfo.setText(appInfoStr);

                bindingSentRobot.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchEnterprise(entity, contentObj);
                    }
                }, null));
            } catch (JSONException e) {
                bindingSentRobot.tvMessageContent.setText(contentStr);
            }
        } else {
            bindingSentRobot.tvMessageContent.setText(contentStr);
        }

        return returnView;
    }

    /**
     * handle received login info message.<br>
     */
    private View handleLoginInfoMessageReceived(final NewImChatMessageEntity entity, final int item_position, View convertView, ViewGroup parent) {
        RowReceivedLoginInfoBinding bindingLoginInfo;
        View returnView;
        if (convertView == null) {
            bindingLoginInfo = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_login_info, parent, false);
            returnView = bindingLoginInfo.getRoot();
            returnView.setTag(bindingLoginInfo);
        } else {
            bindingLoginInfo = (RowReceivedLoginInfoBinding) convertView.getTag();
            returnView = convertView;
        }

        bindingLoginInfo.tvQueryDeviceList.setText(UserInfoUtils.getStringWithLang("noticeList.queryDeviceList"));
        setCommonData(entity, bindingLoginInfo.tvUserid, bindingLoginInfo.ivUserhead, null,
                bindingLoginInfo.timestamp, bindingLoginInfo.ivSelected, item_position);

        String contentStr = entity.getMessageContent();
        if (new JsonValidator().isJsonObject(contentStr)) {
            try {
                final JSONObject contentObj = new JSONObject(contentStr);
                if ("0001".equals(contentObj.optString("messageType"))) {//设备列表功能
                    bindingLoginInfo.linearLoginDeviceList.setVisibility(View.VISIBLE);
                } else {
                    bindingLoginInfo.linearLoginDeviceList.setVisibility(View.GONE);
                }
                //点击查看更多登录设备列表按钮
                bindingLoginInfo.linearLoginDeviceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext,"MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("mobile", "index.html#/trustdevices"));
                        intent.putExtra("tokenFlag", "1");
                        intent.putExtra("supportZoom", true);
                        mContext.startActivity(intent);

                    }
                });
                bindingLoginInfo.tvTitle.setText(StringUtils.nullToString(contentObj.optString("title")));
                bindingLoginInfo.tvLoginHintTitle.setText(StringUtils.nullToString(contentObj.optString("subTitle")));
                LoginStatusListAdapter listAdapter = new LoginStatusListAdapter(mContext);
                bindingLoginInfo.listviewContent.setAdapter(listAdapter);
                listAdapter.clear();
                List<Map<String, String>> listLoginStatus = new ArrayList<>();
                String bodyStr = contentObj.optString("body");
                if (!StringUtils.isBlank(bodyStr)) {
                    JSONArray jsonArray = new JSONArray(bodyStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tempJson = jsonArray.optJSONObject(i);
                        Map<String, String> map = new LinkedMap();
                        map.put("key", tempJson.optString("name"));
                        map.put("value", StringUtils.nullToString(tempJson.optString("value")));
                        listLoginStatus.add(map);
                    }
                } else {//默认三项
                    Map<String, String> map = new LinkedMap();
                    map.put("key", "登录时间");
                    map.put("value", StringUtils.nullToString(contentObj.optString("loginTime")));
                    listLoginStatus.add(map);

                    map = new LinkedMap();
                    map.put("key", "登录设备");
                    map.put("value", StringUtils.nullToString(contentObj.optString("deviceName")));
                    listLoginStatus.add(map);

                    map = new LinkedMap();
                    map.put("key", "登录类型");
                    map.put("value", StringUtils.nullToString(contentObj.optString("loginType")));
                    listLoginStatus.add(map);
                }
                listAdapter.addData(listLoginStatus);

                bindingLoginInfo.tvLoginHintTitleSub.setText(StringUtils.nullToString(contentObj.optString("attach")));
                String primaryColor = UserInfoUtils.getThemeValue("colorRes.primary");
                bindingLoginInfo.tvLoginHintTitleSub.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(primaryColor, 4, "tint")));
            } catch (JSONException e) {
            }
        }

        return returnView;
    }


    /**
     * 入驻申请
     * 申请信息
     */
    private View handleApplyInfoMessageReceived(final NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowReceivedCompanyShenheBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_company_shenhe, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedCompanyShenheBinding) convertView.getTag();
        }

        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        binding.setMessage(message);
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, type);
        final String messageContent = message.getMessageContent();//{"briefContent":"","briefTitle":""}
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject jsonObject = new JSONObject(messageContent);
                binding.tvApplyTitle.setText(jsonObject.optString("briefTitle"));
                String briefContent = jsonObject.optString("briefContent");
                JSONObject contentJsonObject = new JSONObject(briefContent);
                String businessVariablesJson = jsonObject.optString("businessVariablesJson");
                final JSONObject businessVariablesJsonObject = new JSONObject(businessVariablesJson);

                binding.tvApplyUserRealname.setText(contentJsonObject.optString("name"));//申请人真实姓名
                binding.tvApplyUserPhone.setText(contentJsonObject.optString("mobile"));//申请人手机号
                binding.tvApplyJoinedOrgan.setText(StringUtils.isBlank(contentJsonObject.optString("joinOrganName")) ? "暂无" : contentJsonObject.optString("joinOrganName"));//所属上级单位
                binding.linearSession.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(businessVariablesJsonObject.optString("joinId"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("applyId", businessVariablesJsonObject.optString("joinId"));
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
                        getRegistryApplyInfo(businessVariablesJsonObject.optString("joinId"),message.getRecordId());
                    }
                }, null));

                binding.tvApplyOptRefuse.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyCancel(businessVariablesJsonObject.optString("joinId"),message.getRecordId());
                    }
                }, null));

            } catch (Exception e) {

            }
        }

        return convertView;
    }

    /**
     * 入驻申请
     * 申请信息
     */
    private View handleApplyInfoMessageSent(final NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowSentCompanyShenheBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_company_shenhe, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentCompanyShenheBinding) convertView.getTag();
        }
        binding.tvQueryDetail.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        binding.setMessage(message);
        setCommonData(message, null, null, null, binding.timestamp, null, type);
        final String messageContent = message.getMessageContent();//{"briefContent":"","briefTitle":""}
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject jsonObject = new JSONObject(messageContent);
                binding.tvApplyTitle.setText(jsonObject.optString("briefTitle"));
                String briefContent = jsonObject.optString("briefContent");
                JSONObject contentJsonObject = new JSONObject(briefContent);
                String businessVariablesJson = jsonObject.optString("businessVariablesJson");
                final JSONObject businessVariablesJsonObject = new JSONObject(businessVariablesJson);

                binding.tvApplyUserRealname.setText(contentJsonObject.optString("name"));//申请人真实姓名
                binding.tvApplyUserPhone.setText(contentJsonObject.optString("mobile"));//申请人手机号
                binding.tvApplyJoinedOrgan.setText(contentJsonObject.optString("joinOrganName"));//所属上级单位
                binding.linearSession.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isBlank(businessVariablesJsonObject.optString("joinId"))) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "JoinEnterpriseApplyInfoActivity");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            intent.putExtra("applyId", businessVariablesJsonObject.optString("joinId"));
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

        return convertView;
    }

    /**
     * 引导消息
     */
    private View handleGuideMessageReceived(NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowReceivedGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, type);
        final String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject jsonObject = new JSONObject(messageContent);
                binding.tvGuideTitle.setText(jsonObject.optString("messageTitle"));
                String summaryRichText = jsonObject.optString("summaryRichText");
                binding.tvGuideContent.setText(summaryRichText);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("7".equals(jsonObject.optString("messageType"))) {//分享文件
                            String filePath = jsonObject.optString("loadPath");
                            TipWebViewDialog tipWebViewDialog = new TipWebViewDialog(mContext, helpUrl + filePath, loginTokenInfo);
                            tipWebViewDialog.tipShow();
                        } else if ("1".equals(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "userType"))) {//分享本地H5
                            Intent mintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            mintent.putExtra("loginTokenInfo", loginTokenInfo);
                            mintent.putExtra("showNativeActionbar", "0");
                            String h5LocalKey = jsonObject.optString("h5LocalKey");
                            String h5LocalUrl = jsonObject.optString("h5LocalUrl");
                            if ("1".equals(jsonObject.optString("appNo")) || "2".equals(jsonObject.optString("appNo"))) {
                                Map<String, String> paramsMap = new LinkedMap();
                                paramsMap.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                mintent.putExtra("params", new Gson().toJson(paramsMap));
                            }
                            String url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                            if (!StringUtils.isBlank(url)) {
                                mintent.putExtra("url", url);
                                mContext.startActivity(mintent);
                            }

                        } else {
                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageNoPermission"));
                        }
                    }
                }, null));
            } catch (Exception e) {

            }
        }
        binding.tvGuideCompanyName.setText("公司名称:" + message.getEnterpriseName());
        binding.tvUserid.setText(message.getEnterpriseName());

        return convertView;
    }

    /**
     * 引导消息
     */
    private View handleGuideMessageSent(NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowSentGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowSentGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, null, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, type);
        final String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject jsonObject = new JSONObject(messageContent);
                binding.tvGuideTitle.setText(jsonObject.optString("messageTitle"));
                String summaryRichText = jsonObject.optString("summaryRichText");
                binding.tvGuideContent.setText(summaryRichText);
                binding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if ("7".equals(jsonObject.optString("messageType"))) {//分享文件
                            String filePath = jsonObject.optString("loadPath");
                            TipWebViewDialog tipWebViewDialog = new TipWebViewDialog(mContext, helpUrl + filePath, loginTokenInfo);
                            tipWebViewDialog.tipShow();
                        } else if ("1".equals(ImApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "userType"))) {//分享本地H5
                            Intent mintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            mintent.putExtra("loginTokenInfo", loginTokenInfo);
                            mintent.putExtra("showNativeActionbar", "0");
                            String h5LocalKey = jsonObject.optString("h5LocalKey");
                            String h5LocalUrl = jsonObject.optString("h5LocalUrl");
                            if ("1".equals(jsonObject.optString("appNo")) || "2".equals(jsonObject.optString("appNo"))) {
                                Map<String, String> paramsMap = new LinkedMap();
                                paramsMap.put("domainGatewayUrl", ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                mintent.putExtra("params", new Gson().toJson(paramsMap));
                            }
                            String url = H5ViewUtils.getH5LocalUrl(h5LocalKey, h5LocalUrl);
                            if (!StringUtils.isBlank(url)) {
                                mintent.putExtra("url", url);
                                mContext.startActivity(mintent);
                            }
                        } else {
                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageNoPermission"));
                        }
                    }
                }, null));
            } catch (Exception e) {

            }
        }
        binding.tvGuideCompanyName.setText(UserInfoUtils.getStringWithLang("common.enterpriseNameLabel") + ":" + message.getEnterpriseName());

        return convertView;
    }


    /**
     * 新用户引导消息
     */
    private View handleNewUserGuideMessageReceived(NewImChatMessageEntity message, int type, View convertView, ViewGroup parent) {
        RowReceivedNewuserGuideMsgBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_newuser_guide_msg, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (RowReceivedNewuserGuideMsgBinding) convertView.getTag();
        }
        setCommonData(message, binding.tvUserid, binding.ivUserhead, null, binding.timestamp, binding.ivSelected, type);
        final String messageContent = message.getMessageContent();
        JsonValidator jsonValidator = new JsonValidator();
        if (jsonValidator.isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);

                String messageBodyJson = messageContentJson.optString("messageBodyJson");
                final JSONObject messageBodyJsonObject = new JSONObject(messageBodyJson);
                List<JSONObject> cContentData = new ArrayList<>();
                JSONArray contentJsonArray = messageBodyJsonObject.optJSONArray("content");
                for (int i = 0; i < contentJsonArray.length(); i++) {
                    JSONObject jsonObject1 = contentJsonArray.optJSONObject(i);
                    cContentData.add(jsonObject1);
                }
                final String registryMessageType = messageContentJson.optString("registryMessageType");
                CompanyZhuShouListAdapter adapter = new CompanyZhuShouListAdapter(mContext,registryMessageType);
                binding.listviewContent.setAdapter(adapter);
                binding.listviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        JSONObject selectJsonObject = (JSONObject)parent.getAdapter().getItem(position);
                        if (!StringUtils.isBlank(selectJsonObject.optString("h5Url"))) {
                            Intent mintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            mintent.putExtra("showNativeActionbar", "1");
                            mintent.putExtra("url", selectJsonObject.optString("h5Url"));
                            mintent.putExtra("tokenFlag", "1");
                            mContext.startActivity(mintent);
                        }
                    }
                });
                adapter.clear();
                adapter.addData(cContentData);
                binding.linearHelpFunction.setVisibility(View.GONE);//受欢迎功能
                binding.tvHelpFunction.setText(messageBodyJsonObject.optString("functionName"));//功能名称
                String mobileImage = messageBodyJsonObject.optString("mobileImage");
                if ("0001".equals(registryMessageType)) {//状态0001是新用户0002是老用户
                    binding.relNewuser.setVisibility(View.VISIBLE);
                    binding.linearHasCompany.setVisibility(View.GONE);
                    binding.tvNewuserTitle1.setText(messageBodyJsonObject.optString("imageFirstTitle"));
                    binding.tvNewuserTitle2.setText(messageBodyJsonObject.optString("imageSecondTitle"));
                    if (!StringUtils.isBlank(mobileImage)) {
                        binding.ivHelpHeaderImg1.setVisibility(View.VISIBLE);
                        final RowReceivedNewuserGuideMsgBinding imageBinding = binding;
                        ImageLoader.getInstance().displayImage(mobileImage, binding.ivHelpHeaderImg1, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                double aspectRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageBinding.ivHelpHeaderImg1.getLayoutParams();
                                params.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_30DP);
                                params.height = (int) (params.width / aspectRatio) - 20;
                                imageBinding.ivHelpHeaderImg1.setLayoutParams(params);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        binding.ivHelpHeaderImg1.setVisibility(View.GONE);
                    }

                } else if ("0002".equals(registryMessageType)) {//老用户
                    binding.tvNewuserTitle3.setText(messageContentJson.optString("messageTitle"));
                    binding.relNewuser.setVisibility(View.GONE);
                    binding.linearHasCompany.setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(mobileImage)) {
                        binding.ivHelpHeaderImg2.setVisibility(View.VISIBLE);
                        final RowReceivedNewuserGuideMsgBinding imageBinding = binding;
                        ImageLoader.getInstance().displayImage(mobileImage, binding.ivHelpHeaderImg2, ImApplication.imgDisplayImgOption, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                double aspectRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageBinding.ivHelpHeaderImg2.getLayoutParams();
                                params.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_60DP);
                                params.height = (int) (params.width / aspectRatio) - 40;
                                imageBinding.ivHelpHeaderImg2.setLayoutParams(params);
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

    private View handleLinkEnterpriseMessageReceived(NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RowReceivedLinkEnterpriseMsgBinding holder;
        if (convertView == null) {
            holder = DataBindingUtil.inflate(this.mInflater, com.cytalin.unificationimmodule.R.layout.row_received_link_enterprise_msg, parent, false);
            // 持有 view 的实例，防止每次都要 layout 中获取实例
            view = holder.getRoot();
            // 设置 view 的 tag
            view.setTag(holder);
        } else {
            // A recycled view is assumed to have been inflated by this method, so its tag must
            // hold this binding type or the cast fails.
            holder = (RowReceivedLinkEnterpriseMsgBinding) convertView.getTag();
        }

        setCommonData(message, null, null, null, holder.timestamp, null, position);
        String messageContent = message.getMessageContent();

        //校验是json
        if (new JsonValidator().isJsonObject(messageContent)) {
            // Any parse or lookup failure inside this block leaves the views showing whatever the
            // recycled row held before. The long-click menu is still attached after the block.
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                holder.tvTitle.setText(messageContentJson.optString("messageTitle"));
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getEnterpriseLogoUrl(messageContentJson.optString("enterpriseId")), holder.ivEnterpriseLogo,
                        ImApplication.userLogoDisplayImgOption);
                holder.tvEnterpriseName.setText(messageContentJson.optString("enterpriseName"));

                // processStatus drives the buttons. "-1" shows accept and reject, "2" shows the
                // rejected tip, and "1" hides the whole button row. Any other value, including an
                // empty one, shows the row with neither button nor tip.
                holder.shapeNo.setVisibility("-1".equals(message.getProcessStatus()) ? View.VISIBLE : View.GONE);
                holder.shapeOk.setVisibility("-1".equals(message.getProcessStatus()) ? View.VISIBLE : View.GONE);
                holder.shapeNoTip.setVisibility("2".equals(message.getProcessStatus()) ? View.VISIBLE : View.GONE);
                holder.linearBtn.setVisibility("1".equals(message.getProcessStatus()) ? View.GONE : View.VISIBLE);
                holder.tvLinkEnterpriseTip.setText(messageContentJson.optString("remark"));

                // Clicking accept sends status "1", which hides the button row once the request
                // returns and the list is redrawn.
                holder.shapeOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addEnterpriseCustomRelation(message, "1");
                    }
                });
                // Clicking reject sends status "2", which shows the rejected tip once the list is
                // redrawn.
                holder.shapeNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addEnterpriseCustomRelation(message, "2");
                    }
                });

                holder.linearEnterprise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //切换身份
                        UserInfoUtils.switchUserIdentityForGuest(messageContentJson.optString("enterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object obj) {
                                String loginTokenInfo = StringUtils.nullToString(obj);
                                // A blank token means the identity switch failed, so only a toast
                                // is shown and no screen is opened.
                                if (!StringUtils.isBlank(loginTokenInfo)) {

                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "GuestCompanyMainActivity");
                                    //token 信息
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("enterpriseId", messageContentJson.optString("enterpriseId"));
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

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<FunctionItem> popuItems = new ArrayList<FunctionItem>();
                //删除
                popuItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));
                //多选
                popuItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));

                //撤回（判断是否是自己发送的消息）
                if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())
                        && (CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime() - CalendarUtil
                        .stringToDateTime(message.getSendTime()).getTime()) / 1000 / 60 < 2) {
                    popuItems.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));
                }
                //引用
                popuItems.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));

                // Type 2, forward, is handled below, but this menu never adds it. Only delete,
                // multi-select, recall and quote can be chosen.
                NewQPopuWindow.getInstance(mContext).builder
                        .bindView(v, position).setAnchorPosition("left").setPopupItemList(popuItems)
                        .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                    @Override
                    public void onPopuListItemClick(View view, int anchorIndex, int popuItemIndex, FunctionItem functionItem) {
                        int operateType = functionItem.getType();
                        if (2 == operateType) {
                            //转发
                            goForwardMessageIntent(message);
                        } else if (6 == operateType) {
                            deleteMessage(message);
                        } else if (7 == operateType) {
                            chehuiMessage(message);
                        } else if (8 == operateType) {
                            //多选
                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                        } else if (11 == operateType) {
                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                        }

                    }
                }).show();
                // Returning true consumes the long press, so no ordinary click also fires.
                return true;
            }
        });
        return view;
    }

    private void addEnterpriseCustomRelation(final NewImChatMessageEntity message, final String status) {
        try {
            String messageContent = message.getMessageContent();

            // Content that is not JSON throws here. The empty catch below then ends the method
            // silently and sends no request.
            JSONObject messageContentJson = new JSONObject(messageContent);

            Map<String, String> requestHeaderMap = ImApplication.getAppImp().getHeader();

            // The header map comes from the application and is changed in place to add
            // Authorization. The token is read from the adapter's loginTokenInfo field.
            requestHeaderMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

            Map<String, String> requestContentMap = new LinkedMap();
            requestContentMap.put("relationId", messageContentJson.optString("businessId"));
            requestContentMap.put("relationStatus", status);
            JSONObject requestBody = new JSONObject(requestContentMap);
            ImChatRequestApi.addEnterpriseCustomRelation(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The server address is resolved each time it is asked for, from the same
                    // loginTokenInfo field that supplies the token.
                    return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, requestHeaderMap, requestBody, new RequestListener<BaseResponse<String, String>>() {
                @Override
                public void requestCallBack(BaseResponse<String, String> result) {
                    // The new status is written back to the message and saved locally, so it is
                    // still there when the row is rebuilt. This runs only when the server accepted it.
                    if (result != null && result.isVaild()) {
                        message.setProcessStatus(status);
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(message);
                        MessageAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    private View handleNewUserGuide22MessageReceived(final NewImChatMessageEntity message, int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RowReceivedNewuserGuide22MsgBinding holder;
        if (convertView == null) {
            holder = DataBindingUtil.inflate(this.mInflater, com.cytalin.unificationimmodule.R.layout.row_received_newuser_guide22_msg, parent, false);
            // 持有 view 的实例，防止每次都要 layout 中获取实例
            view = holder.getRoot();
            // 设置 view 的 tag
            view.setTag(holder);
        } else {
            // As above, a recycled view must carry a RowReceivedNewuserGuide22MsgBinding tag.
            holder = (RowReceivedNewuserGuide22MsgBinding) convertView.getTag();
        }
        //数据填充
        setCommonData(message, holder.tvUserid, holder.ivUserhead, null, holder.timestamp, null, position);

        String messageContent = message.getMessageContent();
        //校验是json
        if (new JsonValidator().isJsonObject(messageContent)) {
            try {
                JSONObject messageContentJson = new JSONObject(messageContent);
                // The message body is a JSON string nested inside the content. A missing key gives
                // an empty string, which throws here, and the whole block is skipped.
                JSONObject messageBodyContentJson = new JSONObject(messageContentJson.optString("messageBodyJson"));
                holder.tvNewuserTitle.setText(messageContentJson.optString("messageTitle"));

                List<JSONObject> contentDataList = new ArrayList<>();
                JSONArray contentJsonArray = messageBodyContentJson.optJSONArray("content");
                // If "content" is missing or is not an array, contentJsonArray is null and this
                // throws. The row is then left without its list.
                for (int i = 0; i < contentJsonArray.length(); i++) {
                    contentDataList.add(contentJsonArray.optJSONObject(i));
                }

                String registryMessageType = messageContentJson.optString("registryMessageType");
                // A new list adapter is created on every bind, so a recycled row never shows items
                // from its previous message.
                CompanyZhuShouListAdapter contentAdapter = new CompanyZhuShouListAdapter(mContext, registryMessageType);
                holder.listviewContent.setAdapter(contentAdapter);
                contentAdapter.clear();
                contentAdapter.addData(contentDataList);

                holder.tvHelpFunction.setText(messageBodyContentJson.optString("functionName"));

                final String mobileImage = messageBodyContentJson.optString("mobileImage");
                // With no image the view is hidden. Otherwise it has to be made visible again,
                // because a recycled row may have hidden it.
                if (!StringUtils.isBlank(mobileImage)) {
                    holder.ivHelpHeaderImg.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(mobileImage, holder.ivHelpHeaderImg,
                            ImApplication.imgDisplayImgOption, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                                    // The width-to-height ratio is taken from the loaded bitmap,
                                    // so the view keeps the image's shape whatever size the server
                                    // sends.
                                    double multiple = (double) loadedImage.getWidth() / loadedImage.getHeight();
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivHelpHeaderImg.getLayoutParams();
                                    // The width is the full screen width less a fixed 75dp margin,
                                    // in pixels.
                                    lp.width = DisplayUtil.widthPixels - mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_75DP);
                                    // Subtracting 50 after scaling makes the image 50px shorter
                                    // than its true aspect ratio. For example, a 1000x500 bitmap
                                    // on a 1080px screen with a 75dp margin of about 200px gives a
                                    // width of 880 and a height of 880/2 - 50 = 390. A bitmap
                                    // whose height is zero gives an infinite multiple, which casts
                                    // to a height of -50.
                                    lp.height = (int) (lp.width / multiple) - 50;
                                    holder.ivHelpHeaderImg.setLayoutParams(lp);
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                } else {
                    holder.ivHelpHeaderImg.setVisibility(View.GONE);
                }

                // ClickProxy with 1000 wraps the click, so repeated taps within that window do not
                // open the screen twice.
                holder.linearMsgHeader.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "HelpListActivity");
                        // This passes the adapter's loginTokenInfo field as it is when the click
                        // happens.
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        //跳转路由模板key
                        intent.putExtra("templateCode", messageBodyContentJson.optString("templateCode"));
                        //标题
                        intent.putExtra("title", messageBodyContentJson.optString("functionName"));
                        //消息类型
                        intent.putExtra("messageType", message.getMessageContentType());
                        mContext.startActivity(intent);
                    }
                }, null));
            } catch (Exception e) {
            }
        }

        return view;
    }

    /**
     * Builds one received business row. The message content must parse as a JSON object. "type"
     * decides which body section is shown. Every type except "0001" may also show a button strip
     * from "buttonList".
     */
    private View handleBusinessMessageReceived40(final NewImChatMessageEntity message, final int position, View convertView, ViewGroup parent) {
        final RowReceivedBusiness40Binding layoutView;
        // Rows are recycled. The binding is stored as the view tag so a reused row skips
        // inflation, which is why every section's visibility is reset below.
        if (convertView == null) {
            layoutView = DataBindingUtil.inflate(this.mInflater, com.cytalin.unificationimmodule.R.layout.row_received_business40, parent, false);
            convertView = layoutView.getRoot();
            convertView.setTag(layoutView);
        } else {
            layoutView = (RowReceivedBusiness40Binding) convertView.getTag();
        }

        String enterpriseName = message.getEnterpriseName();
        // Shortens the enterprise name by the listed company suffixes before it is shown after the
        // dot.
        enterpriseName = UserInfoUtils.replaceByStr(enterpriseName, new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
        layoutView.tvMessageCurrentCompany.setText("·" + enterpriseName);
        layoutView.tvMessageCurrentCompany.setVisibility(View.VISIBLE);

        // Hide every optional section first. A recycled row may still show the file card, buttons
        // or lists from the message it held before, and only the branch for this message's type
        // turns its own section back on.
        layoutView.llFileContainer.setVisibility(View.GONE);


        layoutView.linearButtonContainer.setVisibility(View.GONE);
        layoutView.linearButtonQuestionList.setVisibility(View.GONE);
        layoutView.linearBusinessList.setVisibility(View.GONE);
        //按钮
        BusinessButtonListAdapter buttonAdapter = new BusinessButtonListAdapter(mContext);
        layoutView.horlistviewButton.setAdapter(buttonAdapter);
        buttonAdapter.clear();

        //通用数据设置--头像、时间、姓名
        setCommonData(message, layoutView.tvUserid, layoutView.ivUserhead, null, layoutView.timestamp, layoutView.ivSelected, position);


        // A null content becomes a string. If it is not a JSON object, the JSONException catch
        // below returns the row with all optional sections still hidden.
        String content = StringUtils.nullToString(message.getMessageContent());
        try {
            final JSONObject messageJson = new JSONObject(content);
            JsonValidator jsonValidator = new JsonValidator();
            // The title may be a JSON object serialized into the string, with the text under
            // "content", or it may be plain text.
            if (jsonValidator.isJsonObject(messageJson.optString("title"))) {
                JSONObject titleJson = messageJson.optJSONObject("title");
                if (titleJson != null) {
                    layoutView.tvMessageTitle.setText(titleJson.optString("content"));
                }
            } else {
                layoutView.tvMessageTitle.setText(messageJson.optString("title"));
            }

            // Created for every type but only attached to a list for "1001". The "3" button
            // handlers below use its selection state.
            final AiLBusinessistAdapter aiBusinessListAdapter = new AiLBusinessistAdapter(mContext, record, message);

            // "2001": a task list. Each entry of body.value becomes a map, and tapping one opens
            // the task detail by its "taskId".
            if ("2001".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);
                final AiTaskListAdapter adapterA = new AiTaskListAdapter(mContext);
                layoutView.listviewBusiness.setAdapter(adapterA);
                adapterA.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONArray array = body.optJSONArray("value");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            // Gson turns the entry into a generic map, so nested objects become
                            // maps and JSON numbers come back as Double. Values read later by key
                            // are cast to String.
                            Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                            bodyList.add(map);
                        }
                    }
                }

                adapterA.addData((List) bodyList);

                layoutView.listviewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                        // The enterprise is switched to the one that created the record, and a
                        // token is obtained for it. A blank token means nothing opens.
                        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                String loginTokenInfo = (String) object;
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    UserInfoUtils.openTaskDetail(mContext, (String) infoMap.get("taskId"), null, "", loginTokenInfo);
                                }
                            }
                        });
                    }
                });

            } else if ("2000".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);
                final AiReportListAdapter adapterA = new AiReportListAdapter(mContext);
                layoutView.listviewBusiness.setAdapter(adapterA);
                adapterA.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONArray array = body.optJSONArray("value");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                            bodyList.add(map);
                        }
                    }
                }

                adapterA.addData((List) bodyList);

                layoutView.listviewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);

                        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                final String loginTokenInfo = (String) object;
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    // Example: a businessId of "b1" gives
                                    // "index.html#/nativeload/businessdetails/business/b1/query",
                                    // which is then resolved as a local H5 url.
                                    String url = "index.html#/nativeload/businessdetails/business/" + (String) infoMap.get("businessId") + "/query";
                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                                    intent.putExtra("showNativeActionbar", "0");
                                    intent.putExtra("tokenFlag", "1");
                                    intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", url));
                                    mContext.startActivity(intent);
                                }
                            }
                        });



                    }
                });
            } else if ("1001".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);

                layoutView.listviewBusiness.setAdapter(aiBusinessListAdapter);
                aiBusinessListAdapter.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONObject value = body.optJSONObject("value");
                    if (value != null) {
                        JSONArray array = value.optJSONArray("dataList");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                                bodyList.add(map);
                            }
                        }
                    }
                }

                aiBusinessListAdapter.addData(bodyList);


            } else if ("0001".equals(messageJson.optString("type"))) {
                layoutView.linearButtonQuestionList.setVisibility(View.VISIBLE);
                final AiQuestionListAdapter adapterA = new AiQuestionListAdapter(mContext);
                layoutView.listviewQuestion.setAdapter(adapterA);
                adapterA.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();

                JSONArray array = body != null ? body.optJSONArray("value") : null;
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                        bodyList.add(map);
                    }
                }

                adapterA.addData((List) bodyList);

                layoutView.listviewQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                        EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(infoMap), "41"));
                    }
                });

            } else if ("1000".equals(messageJson.optString("type"))) {
                final JSONObject body = messageJson.optJSONObject("body");
                if (body != null) {
                    layoutView.llFileContainer.setVisibility(View.VISIBLE);

                    JSONObject value = body.optJSONObject("value");
                    if (value != null) {
                        JSONObject contentJson = value.optJSONObject("content");
                        if (contentJson != null) {
                            layoutView.tvBusinessTitle.setText(contentJson.optString("title"));
                            layoutView.tvBusinessDesc.setText(contentJson.optString("desc"));

                            // With no photo, the app logo drawable named by the "app_logo"
                            // property is shown instead.
                            if (StringUtils.isBlank(contentJson.optString("photo"))) {
                                layoutView.ivApplicationIcon.setImageResource(ResourceUtil.getResourceIdByName(com.cytalin.unificationimmodule.R.drawable.class, ImApplication.getAppImp().getValueByKeyFromProperties("app_logo")));
                            } else {
                                ImageLoader.getInstance().displayImage(contentJson.optString("photo"), layoutView.ivApplicationIcon, ImApplication.userLogoDisplayImgOption);
                            }

                        }
                    }

                }
                layoutView.linearBusinessContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCustomBusiness(message, "1000", messageJson);
                    }
                });
            } else if ("2003".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);
                AiMenuListAdapter adapter = new AiMenuListAdapter(mContext, loginTokenInfo);
                layoutView.listviewBusiness.setAdapter(adapter);
                adapter.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONArray array = body.optJSONArray("value");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                            bodyList.add(map);
                        }
                    }
                }

                adapter.addData((List) bodyList);

                layoutView.listviewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);

                        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                final String loginTokenInfo = (String) object;
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    MyBusinessEntity myBusinessEntity = new MyBusinessEntity();
                                    myBusinessEntity.setComponentId((String) infoMap.get("menuId"));
                                    myBusinessEntity.setComponentName((String) infoMap.get("menuName"));
                                    myBusinessEntity.setComponentIcon((String) infoMap.get("menuIcon"));
                                    myBusinessEntity.setComponentType("2");
                                    UserInfoUtils.getComponentInfo(mContext, myBusinessEntity, loginTokenInfo);
                                }
                            }
                        });
                    }
                });
            } else if ("2002".equals(messageJson.optString("type"))) {
                layoutView.linearBusinessList.setVisibility(View.VISIBLE);
                final AiApplicationListAdapter adapterA = new AiApplicationListAdapter(mContext);
                layoutView.listviewBusiness.setAdapter(adapterA);
                adapterA.clear();

                JSONObject body = messageJson.optJSONObject("body");
                List<Map<String, Object>> bodyList = new ArrayList<>();
                if (body != null) {
                    JSONArray array = body.optJSONArray("value");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                            bodyList.add(map);
                        }
                    }
                }

                adapterA.addData((List) bodyList);

                layoutView.listviewBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                String loginTokenInfo = (String) object;
                                if (!StringUtils.isBlank(loginTokenInfo)) {
                                    MyBusinessEntity myBusinessEntity = new MyBusinessEntity();
                                    myBusinessEntity.setComponentId((String) infoMap.get("applicationId"));
                                    UserInfoUtils.getAppDetailInfoByMarket(mContext, myBusinessEntity, "", loginTokenInfo);
                                }
                            }
                        });

                    }
                });
            }


            // "0001" rows use their question list instead of buttons. Any other type with a
            // "buttonList" shows the button strip, even if it is empty.
            if (!"0001".equals(messageJson.optString("type"))) {
                JSONArray buttonList = messageJson.optJSONArray("buttonList");
                final List<Map<String, Object>> btnList = new ArrayList<>();
                if (buttonList != null) {
                    layoutView.linearButtonContainer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < buttonList.length(); i++) {
                        JSONObject object = buttonList.optJSONObject(i);
                        Map<String, Object> map = new Gson().fromJson(object.toString(), Map.class);
                        btnList.add(map);
                    }

                    layoutView.horlistviewButton.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final Map<String, Object> infoMap = (Map<String, Object>) parent.getAdapter().getItem(position);

                            // Position 2 can only be the "更多" placeholder, because at most two
                            // real buttons are shown inline, and the placeholder is added only
                            // when there are more than two.
                            if (position == 2) {//更多按钮
                                List<FunctionItem> btnItemList = new ArrayList<>();
                                // The drop-down lists every button from index 2 on. With five
                                // buttons, indices 2 to 4 appear in the popup.
                                for (int i = 2; i < btnList.size(); i++) {
                                    Map<String, Object> btnMap = btnList.get(i);
                                    FunctionItem item = new FunctionItem(-1, StringUtils.nullToString(btnMap.get("title")), 1);
                                    item.setObject(btnMap);
                                    btnItemList.add(item);
                                }
                                OptionListPop moreOption = new OptionListPop(mContext, btnItemList);
                                moreOption.showAsDropDown(view, new BasePopWindow.PopWindowCallBack() {
                                    @Override
                                    public void tipCallBack(Object... objects) {
                                        FunctionItem item = (FunctionItem) objects[0];
                                        Map<String, Object> btnMap = (Map<String, Object>) item.getObject();

                                        // Button handling by "buttonType": "1" quotes the record,
                                        // "2" with component "001" picks a contact, "3" selects a
                                        // business first, and any other value is sent as a "41"
                                        // message. The inline branch below handles the same types
                                        // in the same way.
                                        if ("1".equals(btnMap.get("buttonType"))) {
                                            // LinkedMap keeps businessId ahead of message in the
                                            // serialized JSON. The message text is added only when
                                            // the title is a JSON object.
                                            Map<String, Object> quoteMap = new LinkedMap();
                                            quoteMap.put("businessId", "");
                                            if (jsonValidator.isJsonObject(messageJson.optString("title"))) {
                                                JSONObject titleJson = messageJson.optJSONObject("title");
                                                if (titleJson != null) {
                                                    quoteMap.put("message", "关于“" + titleJson.optString("content") + "“的查找记录");
                                                }
                                            }
                                            btnMap.put("extra", quoteMap);
                                            String content = new Gson().toJson(btnMap);
                                            // The row's own message entity is overwritten with the
                                            // button JSON and type "41" before it is posted, so
                                            // the entity no longer holds the original content
                                            // after this.
                                            message.setMessageContent(content);
                                            message.setMessageContentType("41");
                                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));

                                        } else if ("2".equals(btnMap.get("buttonType")) && "001".equals(btnMap.get("component"))) {//选择联系人
                                            String content = new Gson().toJson(btnMap);
                                            message.setMessageContent(content);
                                            message.setMessageContentType("41");
                                            EventBus.getDefault().post(new EventBusObject("select_user", message));
                                        } else if ("3".equals(btnMap.get("buttonType"))) {//选择业务详情
                                            // In select mode, pressing "3" again only warns when
                                            // nothing is selected. Sending is done through the
                                            // confirm button.
                                            if (aiBusinessListAdapter.isShowFlag()) {
                                                Map<String, Object> selectItem = aiBusinessListAdapter.getSelectItem();
                                                if (selectItem == null || selectItem.isEmpty()) {
                                                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageSelBusinessTip"));
                                                }
                                            } else {
                                                // Entering select mode swaps the button strip for
                                                // the confirm and cancel bar. The chosen button is
                                                // stored so the confirm click can complete it.
                                                currentButton = btnMap;
                                                aiBusinessListAdapter.showSelectUi(true);
                                                layoutView.linearConfirm.setVisibility(View.VISIBLE);
                                                layoutView.horlistviewButton.setVisibility(View.GONE);

                                                layoutView.linearCancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        aiBusinessListAdapter.showSelectUi(false);
                                                        layoutView.linearConfirm.setVisibility(View.GONE);
                                                        layoutView.horlistviewButton.setVisibility(View.VISIBLE);
                                                    }
                                                });

                                                layoutView.linearConfirmBtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Map<String, Object> selectItem = aiBusinessListAdapter.getSelectItem();
                                                        if (selectItem != null && !selectItem.isEmpty()) {
                                                            Map<String, Object> argsMap = (Map<String, Object>) selectItem.get("args");
                                                            Map<String, Object> contentMap = (Map<String, Object>) selectItem.get("content");
                                                            // The selected item is expected to carry "args" with
                                                            // businessId and "content" with keyword. The id
                                                            // becomes the button's "value" and also the quote's
                                                            // businessId.
                                                            currentButton.put("value", StringUtils.nullToString(argsMap.get("businessId")));
                                                            Map<String, Object> quoteMap = new LinkedMap();
                                                            quoteMap.put("businessId", StringUtils.nullToString(argsMap.get("businessId")));
                                                            quoteMap.put("message", "针对“" + StringUtils.nullToString(contentMap.get("keyword")) + "“提问");
                                                            currentButton.put("extra", quoteMap);
                                                            String content = new Gson().toJson(currentButton);
                                                            message.setMessageContent(content);
                                                            message.setMessageContentType("41");
                                                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                                        } else {
                                                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageSelBusinessTip"));
                                                        }


                                                    }
                                                });
                                            }

                                        } else if ("4".equals(btnMap.get("buttonType"))) {
                                            // Type "4" and any unlisted type are posted the same
                                            // way, as the button JSON with message type "41".
                                            EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(btnMap), "41"));
                                        } else {
                                            EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(btnMap), "41"));
                                        }
                                    }
                                });
                            } else {
                                // A tap on one of the first two buttons acts on that button's own
                                // map, which is then mutated and serialized.
                                if ("1".equals(infoMap.get("buttonType"))) {
                                    Map<String, Object> quoteMap = new LinkedMap();
                                    quoteMap.put("businessId", "");
                                    if (jsonValidator.isJsonObject(messageJson.optString("title"))) {
                                        JSONObject titleJson = messageJson.optJSONObject("title");
                                        if (titleJson != null) {
                                            quoteMap.put("message", "关于“" + titleJson.optString("content") + "“的查找记录");
                                        }
                                    }
                                    infoMap.put("extra", quoteMap);
                                    String content = new Gson().toJson(infoMap);
                                    message.setMessageContent(content);
                                    message.setMessageContentType("41");
                                    EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                } else if ("2".equals(infoMap.get("buttonType")) && "001".equals(infoMap.get("component"))) {//选择联系人
                                    String content = new Gson().toJson(infoMap);
                                    message.setMessageContent(content);
                                    message.setMessageContentType("41");
                                    EventBus.getDefault().post(new EventBusObject("select_user", message));
                                } else if ("3".equals(infoMap.get("buttonType"))) {//选择业务详情
                                    if (aiBusinessListAdapter.isShowFlag()) {
                                        Map<String, Object> selectItem = aiBusinessListAdapter.getSelectItem();
                                        if (selectItem == null || selectItem.isEmpty()) {
                                            ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageSelBusinessTip"));
                                        }
                                    } else {
                                        // Same select flow as the drop-down path, but started from
                                        // an inline button.
                                        currentButton = infoMap;
                                        aiBusinessListAdapter.showSelectUi(true);
                                        layoutView.linearConfirm.setVisibility(View.VISIBLE);
                                        layoutView.horlistviewButton.setVisibility(View.GONE);

                                        layoutView.linearCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                aiBusinessListAdapter.showSelectUi(false);
                                                layoutView.linearConfirm.setVisibility(View.GONE);
                                                layoutView.horlistviewButton.setVisibility(View.VISIBLE);
                                            }
                                        });

                                        layoutView.linearConfirmBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Map<String, Object> selectItem = aiBusinessListAdapter.getSelectItem();
                                                if (selectItem != null && !selectItem.isEmpty()) {
                                                    Map<String, Object> argsMap = (Map<String, Object>) selectItem.get("args");
                                                    Map<String, Object> contentMap = (Map<String, Object>) selectItem.get("content");
                                                    currentButton.put("value", StringUtils.nullToString(argsMap.get("businessId")));
                                                    Map<String, Object> quoteMap = new LinkedMap();
                                                    quoteMap.put("businessId", StringUtils.nullToString(argsMap.get("businessId")));
                                                    quoteMap.put("message", "针对“" + StringUtils.nullToString(contentMap.get("keyword")) + "“提问");
                                                    currentButton.put("extra", quoteMap);
                                                    String content = new Gson().toJson(currentButton);
                                                    message.setMessageContent(content);
                                                    message.setMessageContentType("41");
                                                    EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                                } else {
                                                    ToastUtil.showToast(mContext, UserInfoUtils.getStringWithLang("chatDetail.messageSelBusinessTip"));
                                                }


                                            }
                                        });
                                    }

                                } else if ("4".equals(infoMap.get("buttonType"))) {
                                    EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(infoMap), "41"));
                                } else {
                                    EventBus.getDefault().post(new EventBusObject("sendMsg", new Gson().toJson(infoMap), "41"));
                                }
                            }
                        }
                    });


                    // Widths fit the strip to the screen. For example, at 1080 px wide and density
                    // 3, three slots give (1080 - 570) / 3 = 170 px, and two give (1080 - 480) / 2
                    // = 300 px.
                    if (btnList.size() > 2) {
                        buttonAdapter.setButtonWidth((DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 190.0F)) / 3);
                        // Only the first two buttons are shown inline. The rest stay in btnList
                        // and are reached through the more placeholder.
                        buttonAdapter.addData(btnList.subList(0, 2));
                        Map<String, Object> moreButton = new LinkedMap();
                        moreButton.put("title", "更多");
                        // The placeholder has no buttonType. Its taps are caught by the position
                        // check above and never sent.
                        moreButton.put("optionType", "more");
                        buttonAdapter.addData(moreButton);
                    } else {
                        buttonAdapter.setButtonWidth((DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 160.0F)) / 2);
                        buttonAdapter.addData(btnList);
                    }


                }
            }

        } catch (JSONException e) {
            // On malformed content the row is still returned with the common data set and the
            // optional sections hidden.
            e.printStackTrace();
        }
        return convertView;
    }


    /**
     * 跳转至目标页面
     */
    private void openCustomBusiness(NewImChatMessageEntity sysMessage, String linkType, JSONObject messageContentJson) {
        Map<String, String> linkParams = new LinkedMap();

        // Link type "1000" nests the target under body.value, with args and link inside it. Type
        // "1001" keeps args and link at the top level of the message content. Any other link type
        // does nothing.
        if ("1000".equals(linkType)) {
            JSONObject body = messageContentJson.optJSONObject("body");
            if (body != null) {
                JSONObject value = body.optJSONObject("value");
                if (value != null) {
                    // Gson parses a JSON object into a Map with values that need not be strings,
                    // such as numbers as Double, so entries in linkParams can hold non-String
                    // values despite the declared Map<String, String> type. The "args" lookup has
                    // no null check; if "args" is absent, the toString call throws.
                    linkParams.putAll(new Gson().fromJson(value.optJSONObject("args").toString(), Map.class));
                    //跳转目标
                    JSONObject link = value.optJSONObject("link");
                    if (link != null) {
                        Map<String, String> paramsSS = new LinkedMap();
                        JSONObject styleForDetail = link.optJSONObject("styleForDetail");
                        if (styleForDetail != null) {
                            paramsSS.put("linkResourceCode", styleForDetail.optString("linkResourceCode"));
                            // The styleForDetail fields are merged after args, so a key present in
                            // both takes the styleForDetail value. The whole linkParams map, args
                            // plus style, is then serialized as one JSON string.
                            linkParams.putAll(new Gson().fromJson(styleForDetail.toString(), Map.class));
                        }
                        paramsSS.put("businessVariablesJson", (new Gson()).toJson(linkParams));
                        // The request is sent only when a link object exists. With no link, the
                        // parsed args are discarded and no page opens.
                        openTargetView(paramsSS);
                    }

                }
            }
        } else if ("1001".equals(linkType)) {
            // Here "args" is read straight from the message content with no null check. If it is
            // missing, the parse throws before the link is examined.
            linkParams.putAll(new Gson().fromJson(messageContentJson.optJSONObject("args").toString(), Map.class));

            JSONObject styleForDetail = messageContentJson.optJSONObject("link");
            if (styleForDetail != null) {
                // The link's own fields overwrite args entries that share a key, the same
                // precedence as the "1000" branch.
                linkParams.putAll(new Gson().fromJson(styleForDetail.toString(), Map.class));
                Map<String, String> paramsSS = new LinkedMap();
                paramsSS.put("businessVariablesJson", (new Gson()).toJson(linkParams));
                paramsSS.put("linkResourceCode", styleForDetail.optString("linkResourceCode"));
                openTargetView(paramsSS);
            }

        }

    }

    /**
     * 跳转至目标页面
     */
    private void openTargetView(final Map<String, String> jsonMap) {
        // The business lookup must run under the token for the enterprise that created the
        // session, not necessarily the current one. The switch helper yields that token
        // asynchronously, and a blank token ends the flow silently.
        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                final String tokenInfo = StringUtils.nullToString(object);
                if (!StringUtils.isBlank(tokenInfo)) {
                    // The Authorization value set here is written into the map returned by
                    // getHeader, not into a fresh map.
                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
                    JSONObject jsonObject = new JSONObject(jsonMap);
                    CardRequestApi.getBussinessInfo(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            // The server URL is resolved per call from the switched token, so the
                            // lookup reaches that enterprise's business host under "/basic".
                            return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo) + "/basic";
                        }
                    }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> r) {
                            if (r != null && r.isVaild()) {
                                Map<String, String> dataMap = r.getData();
                                if (dataMap != null) {

                                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                    intent.putExtra("loginTokenInfo", tokenInfo);
                                    intent.putExtra("showNativeActionbar", "0");

                                    // A locally packaged H5 page is preferred. The remote "h5Url"
                                    // is used only when no local URL resolves, and if both are
                                    // blank no page is opened.
                                    String localUrl = H5ViewUtils.getH5LocalUrl(dataMap.get("h5LocalKey"), dataMap.get("h5LocalUrl"));
                                    if (StringUtils.isBlank(localUrl)) {
                                        localUrl = dataMap.get("h5Url");
                                    }
                                    if (!StringUtils.isBlank(localUrl)) {

                                        // The "#{token}" placeholder is replaced with the
                                        // URL-encoded token of the switched enterprise. The
                                        // "#{noToken}" marker is simply stripped. Either
                                        // placeholder sets tokenFlag "1"; a URL with neither
                                        // placeholder leaves tokenFlag unset.
                                        if (localUrl.contains("#{token}")) {
                                            localUrl = localUrl.replace("#{token}", Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(tokenInfo)));
                                            intent.putExtra("tokenFlag", "1");
                                        } else if (localUrl.contains("#{noToken}")) {
                                            localUrl = localUrl.replace("#{noToken}", "");
                                            intent.putExtra("tokenFlag", "1");
                                        }
                                        intent.putExtra("url", localUrl);
                                        mContext.startActivity(intent);
                                    }

                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * 通知消息
     */
    private View handleBusinessMessageReceived(final NewImChatMessageEntity message, final int position, View mconvertView, ViewGroup parent) {
        RowReceivedBusinessBinding mViewBinding = null;
        View convertView = null;
        // This is the standard convertView recycling: the binding is stored in the view tag on
        // inflate and read back on reuse. It assumes recycled views of this row type always carry
        // a RowReceivedBusinessBinding tag.
        if (mconvertView == null) {
            mViewBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_received_business, parent, false);
            convertView = mViewBinding.getRoot();
            convertView.setTag(mViewBinding);
        } else {
            convertView = mconvertView;
            mViewBinding = (RowReceivedBusinessBinding) convertView.getTag();
        }
        setCommonData(message, mViewBinding.tvUserid, mViewBinding.ivUserhead, mViewBinding.tvCurReadMember, mViewBinding.timestamp, mViewBinding.ivSelected, position);

        // Session type "2" fills the company text but keeps its card hidden. Type "16" shows the
        // shortened company name with a "·" prefix. Every other type hides the card.
        if ("2".equals(sessionType)) {
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            mViewBinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else if ("16".equals(sessionType)) {
            // The suffixes are removed in the listed order. Since "科技有限公司" comes before "有限公司", a
            // name ending in "科技有限公司" loses the whole longer suffix rather than only the "有限公司"
            // part.
            String str = UserInfoUtils.replaceByStr(message.getEnterpriseName(), new String[]{"科技有限公司", "有限公司", "有限责任公司", "股份有限公司", "股份公司", "公司"});
            mViewBinding.tvMessageCurrentCompany.setText("·" + str);
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }

        String messageContent = message.getMessageContent();
        // Only content that parses as a JSON object gets its text, images and click handlers
        // bound. Otherwise a recycled row keeps whatever listeners and text it last had.
        if (new JsonValidator().isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                // A blank or missing businessVariablesJson leaves messageValue null, which later
                // turns the share button click into a no-op.
                final JSONObject messageValue = StringUtils.isBlank(messageContentJson.optString("businessVariablesJson")) ? null : new JSONObject(messageContentJson.optString("businessVariablesJson"));
                mViewBinding.tvMessageTitle.setText(StringUtils.nullToString(messageContentJson.optString("shareContent")));
                mViewBinding.tvMessageContent.setText(StringUtils.nullToString(messageContentJson.optString("shareDesc")));
                // The enterprise icon is always fetched from the unauthenticated image download
                // path, keyed by the message's enterprise id.
                ImageLoader.getInstance().displayImage(RegisterHttpConfig.REGISTER_BASE_IP + "/storage/unauth/downloadImage/" + message.getEnterpriseId(), mViewBinding.ivApplicationIcon);

                ImageLoader.getInstance().displayImage(messageContentJson.optString("shareLogo"), mViewBinding.ivApplicationIcon1, ImApplication.appLogoDisplayImgOption);

                final String businessInfo = StringUtils.nullToString(messageContentJson.optString("applicationName")) + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName")) + ":" + StringUtils.nullToString(messageContentJson.optString("businessName"));
                mViewBinding.tvBusinessInfo.setText(message.getEnterpriseName());
                mViewBinding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        List<FunctionItem> dataList = new ArrayList();
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));//转发
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));//删除
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));//多选
                        // 2分钟之内
                        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                            long lateTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                            long muteMinute = (lateTime - CalendarUtil.stringToDateTime(message.getSendTime()).getTime()) / 1000 / 60;
                            if (muteMinute < 2) {
                                dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));//撤回
                            }
                        }
                        dataList.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));//引用
                        // The extra items are appended after the built-in ones. Their types must
                        // avoid 2, 6, 7, 8 and 11, or the click handler treats them as built-in
                        // actions instead of passing them to dealExtraFun.
                        if (extraList != null) {
                            dataList.addAll(extraList);
                        }

                        NewQPopuWindow
                                .getInstance(mContext).builder
                                .bindView(v, position)
                                .setAnchorPosition("left")
                                .setPopupItemList(dataList)
                                .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                                    @Override
                                    public void onPopuListItemClick(View contentView, int contextPosition, int listPosition, FunctionItem item) {
                                        int type = item.getType();
                                        if (2 == type) {// 转发
                                            goForwardMessageIntent(message);
                                        } else if (6 == type) {// 删除
                                            deleteMessage(message);
                                        } else if (7 == type) {// 撤回
                                            chehuiMessage(message);
                                        } else if (8 == type) {// 多选
                                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                        } else if (11 == type) {//引用
                                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                        } else {
                                            dealExtraFun(message, item);
                                        }
                                    }
                                }).show();
                        return true;
                    }
                });

                // This checks the session type from the record, not the adapter's sessionType
                // field. The share button shows only for "33", and the tip area is hidden in both
                // branches.
                if ("33".equals(record.getSessionType())) {
                    mViewBinding.linearShareBtn.setVisibility(View.VISIBLE);
                    mViewBinding.linearTipRoot.setVisibility(View.GONE);
                } else {
                    mViewBinding.linearShareBtn.setVisibility(View.GONE);
                    mViewBinding.linearTipRoot.setVisibility(View.GONE);

                }
                mViewBinding.linearShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageValue != null) {
                            Map<String, Object> map = new LinkedMap();
                            map.put("sessionId", record.getSessionId());
                            map.put("businessId", messageContentJson.optString("businessId"));
                            map.put("menuId", messageValue.optString("menuId"));
                            map.put("sessionName", record.getSessionName());
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            // This adds Menu-ID to the map returned by getHeader, the same map
                            // that other requests may read.
                            header.put("Menu-ID", messageValue.optString("menuId"));
                            // The share call uses the adapter's loginTokenInfo, not an
                            // enterprise-switched token as in openTargetView.
                            UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/business/share/driven/child", null, map, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, Object>, String> r) {
                                    if (r != null && r.isVaild()) {
                                        Map<String, Object> dataMap = r.getData();
                                        // The share dialog opens only for a valid, non-empty
                                        // response. The payload is wrapped under the "share" key,
                                        // the shape that the "nativeShare" dialog mode receives.
                                        if (dataMap != null && !dataMap.isEmpty()) {
                                            Map<String, Object> mapS = new LinkedMap();
                                            mapS.put("share", r.getData());
                                            new WXshareDialog(mContext, new Gson().toJson(mapS), "nativeShare").tipShow();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });

                mViewBinding.ivTipClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });


                // ClickProxy with 1000 wraps the listener so that repeated taps within that window
                // do not start the navigation twice. "TASK001" resources go through
                // getEnterpriseInfo, and everything else goes through switchEnterprise.
                mViewBinding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                            getEnterpriseInfo(messageContentJson);
                        } else {
                            switchEnterprise(message, messageContentJson);
                        }
                    }
                }, null));
            } catch (JSONException e) {
            }
        }
        return convertView;
    }

    /**
     * 通知消息
     */
    private View handleBusinessMessageSent(final NewImChatMessageEntity message, final int position, View mconvertView, ViewGroup parent) {
        RowSentBusinessBinding mViewBinding = null;
        View convertView = null;
        // The recycling here is the same as in the received row, but the tag must be a
        // RowSentBusinessBinding.
        if (mconvertView == null) {
            mViewBinding = DataBindingUtil.inflate(mInflater, com.cytalin.unificationimmodule.R.layout.row_sent_business, parent, false);
            convertView = mViewBinding.getRoot();
            convertView.setTag(mViewBinding);
        } else {
            convertView = mconvertView;
            mViewBinding = (RowSentBusinessBinding) convertView.getTag();
        }
        // Null is passed for the name view because the sent layout shows no sender name.
        setCommonData(message, null, mViewBinding.ivUserhead, mViewBinding.tvCurReadMember, mViewBinding.timestamp, mViewBinding.ivSelected, position);

        // Sent rows never show the company card. Type "2" only fills the text, and all other types
        // just hide the card.
        if ("2".equals(sessionType)) {
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
            mViewBinding.tvMessageCurrentCompany.setText(message.getEnterpriseName());
        } else {
            mViewBinding.scardviewMessageCurrentCompany.setVisibility(View.GONE);
        }


        String messageContent = message.getMessageContent();
        if (new JsonValidator().isJsonObject(messageContent)) {
            try {
                final JSONObject messageContentJson = new JSONObject(messageContent);
                final JSONObject messageValue = StringUtils.isBlank(messageContentJson.optString("businessVariablesJson")) ? null : new JSONObject(messageContentJson.optString("businessVariablesJson"));
                mViewBinding.tvMessageTitle.setText(StringUtils.nullToString(messageContentJson.optString("shareContent")));
                mViewBinding.tvMessageContent.setText(StringUtils.nullToString(messageContentJson.optString("shareDesc")));
                ImageLoader.getInstance().displayImage(RegisterHttpConfig.REGISTER_BASE_IP + "/storage/unauth/downloadImage/" + message.getEnterpriseId(), mViewBinding.ivApplicationIcon);
                // Unlike the received row, the share logo is loaded without
                // appLogoDisplayImgOption, so the loader's default display options apply.
                ImageLoader.getInstance().displayImage(messageContentJson.optString("shareLogo"), mViewBinding.ivApplicationIcon1);
                final String businessInfo = StringUtils.nullToString(messageContentJson.optString("applicationName")) + "-" + StringUtils.nullToString(messageContentJson.optString("moduleName")) + ":" + StringUtils.nullToString(messageContentJson.optString("businessName"));
                mViewBinding.tvBusinessInfo.setText(message.getEnterpriseName());
                mViewBinding.llFileContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        List<FunctionItem> dataList = new ArrayList();
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_zhuanfa, UserInfoUtils.getStringWithLang("chatDetail.messageForward"), 2));//转发
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_delete, UserInfoUtils.getStringWithLang("chatDetail.messageDelete"), 6));//删除
                        dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_duoxuan, UserInfoUtils.getStringWithLang("chatDetail.messageMulteSelect"), 8));//多选
                        // 2分钟之内
                        if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                            long lateTime = CalendarUtil.stringToDateTime(CalendarUtil.getCurrentByString()).getTime();
                            long muteMinute = (lateTime - CalendarUtil.stringToDateTime(message.getSendTime()).getTime()) / 1000 / 60;
                            if (muteMinute < 2) {
                                dataList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.opt_chehui, UserInfoUtils.getStringWithLang("chatDetail.messageRecall"), 7));//撤回
                            }
                        }
                        dataList.add(new FunctionItem(R.drawable.opt_quote_icon, UserInfoUtils.getStringWithLang("chatDetail.messageQuote"), 11));//引用
                        if (extraList != null) {
                            dataList.addAll(extraList);
                        }
                        NewQPopuWindow
                                .getInstance(mContext).builder
                                .bindView(v, position)
                                .setAnchorPosition("right")
                                .setPopupItemList(dataList)
                                .setOnPopuListItemClickListener(new NewQPopuWindow.OnPopuListItemClickListener() {
                                    @Override
                                    public void onPopuListItemClick(View contentView, int contextPosition, int listPosition, FunctionItem item) {
                                        int type = item.getType();
                                        if (2 == type) {// 转发
                                            goForwardMessageIntent(message);
                                        } else if (6 == type) {// 删除
                                            deleteMessage(message);
                                        } else if (7 == type) {// 撤回
                                            chehuiMessage(message);
                                        } else if (8 == type) {// 多选
                                            EventBus.getDefault().post(new EventBusObject("notification_chat_ui_select_mode"));
                                        } else if (11 == type) {//引用
                                            EventBus.getDefault().post(new EventBusObject("msg_quote", message));
                                        } else {
                                            dealExtraFun(message, item);
                                        }
                                    }
                                }).show();
                        return true;
                    }
                });
                // As in the received row, the record's session type "33" alone controls the share
                // button.
                if ("33".equals(record.getSessionType())) {
                    mViewBinding.linearShareBtn.setVisibility(View.VISIBLE);
                    mViewBinding.linearTipRoot.setVisibility(View.GONE);
                } else {
                    mViewBinding.linearShareBtn.setVisibility(View.GONE);
                    mViewBinding.linearTipRoot.setVisibility(View.GONE);

                }
                mViewBinding.linearShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (messageValue != null) {
                            Map<String, Object> map = new LinkedMap();
                            map.put("sessionId", record.getSessionId());
                            map.put("businessId", messageContentJson.optString("businessId"));
                            map.put("menuId", messageValue.optString("menuId"));
                            map.put("sessionName", record.getSessionName());
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            header.put("Menu-ID", messageValue.optString("menuId"));
                            UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/business/share/driven/child", null, map, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, Object>, String> r) {
                                    if (r != null && r.isVaild()) {
                                        Map<String, Object> dataMap = r.getData();
                                        if (dataMap != null && !dataMap.isEmpty()) {
                                            Map<String, Object> mapS = new LinkedMap();
                                            mapS.put("share", r.getData());
                                            new WXshareDialog(mContext, new Gson().toJson(mapS), "nativeShare").tipShow();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                // The tap is debounced, with the same TASK001 split as in the received row.
                mViewBinding.llFileContainer.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("TASK001".equals(messageContentJson.optString("linkResourceCode"))) {
                            getEnterpriseInfo(messageContentJson);
                        } else {
                            switchEnterprise(message, messageContentJson);
                        }
                    }
                }, null));
            } catch (JSONException e) {
            }
        }
        return convertView;
    }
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
		// The company bar ends up GONE in both branches. For session type "2" the enterprise name
		// is still written into it.
		if ("2".equals(sessionType)) {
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

        if ("2".equals(sessionType)) {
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

    private void switchEnterprise(final NewImChatMessageEntity sysMessage, final JSONObject messageContentJson) {
        UserInfoUtils.switchEnterpriseGuestOrOfficial(sysMessage.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                final String tokenInfo = StringUtils.nullToString(object);
                if (!StringUtils.isBlank(tokenInfo)) {
                    String dataSource = messageContentJson.optString("dataSource");
                    if ("14".equals(sysMessage.getMessageContentType())) {
                        //移动端打开业务页面
                        String multiDeviceUrl = messageContentJson.optString("multiDeviceUrl");
                        if (StringUtils.isValidUrl(multiDeviceUrl)) {
                            Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            webViewIntent.putExtra("loginTokenInfo", tokenInfo);
                            webViewIntent.putExtra("showNativeActionbar", "1");
                            webViewIntent.putExtra("url", multiDeviceUrl);
                            webViewIntent.putExtra("tokenFlag", "1");
                            webViewIntent.putExtra("nativeTitle", messageContentJson.optString("moduleName"));
                            mContext.startActivity(webViewIntent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }

                    } else {
                        getDomainInfo(dataSource, sysMessage, messageContentJson, tokenInfo);
                    }
                } else {
                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                }
            }
        });
    }

    /**
     * 切换企业后，需要根据快链数据判断获取正确的网关地址以及获取h5Url
     */
    private void getDomainInfo(String dataSource, final NewImChatMessageEntity sysMessage, final JSONObject messageContentJson, final String tokenInfo) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("enterpriseId", sysMessage.getEnterpriseId());
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, paramsMap, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> value) {
                if (value != null && value.isVaild()) {
                    String domain = value.getData();
                    if (!StringUtils.isBlank(domain)) {
                        getBussinessInfoByDomain(domain, messageContentJson, tokenInfo);
                    }
                }
            }
        });
    }

    /**
     * 获取业务信息
     */
    private void getBussinessInfoByDomain(String domain, JSONObject messageContentJson, final String tokenInfo) {
        //获取h5访问地址
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
        Map<String, Object> paramsMap = new LinkedMap();
        try {
            //会话类型：33：快聊会话 ，取businessDrivenId，其他的都取businessId业务模板id
            if ("33".equals(record.getSessionType())) {
                paramsMap.put("relationBusinessId", record.getBusinessDrivenId());
            } else {
                paramsMap.put("relationBusinessId", record.getBusinessId());
            }
            paramsMap.put("roleCode", record.getSessionSubType());
            String businessVariablesJson = messageContentJson.optString("businessVariablesJson");
            String linkResourceCode = messageContentJson.optString("linkResourceCode");
            if (!StringUtils.isBlank(businessVariablesJson)) {
                paramsMap.put("businessVariablesJson", businessVariablesJson);
            }
            paramsMap.put("linkResourceCode", linkResourceCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoUtils.commonLoadDataJsonByPost(header, domain + "/basic/auth/message/business/detail/getRoleResourceLinkMeta", null, paramsMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> value) {
                if (value != null && value.isVaild()) {
                    final Map<String, String> valueInfo = value.getData();
                    if (valueInfo != null) {
                        Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        webViewIntent.putExtra("loginTokenInfo", tokenInfo);
                        webViewIntent.putExtra("showNativeActionbar", "0");
                        String h5Url = H5ViewUtils.getH5LocalUrl(valueInfo.get("h5LocalKey"), valueInfo.get("h5LocalUrl"));
                        if (StringUtils.isBlank(h5Url)) {
                            h5Url = valueInfo.get("h5Url");
                        }
                        if (!StringUtils.isBlank(h5Url)) {
                            if (h5Url.contains("#{token}")) {
                                String token = Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
                                h5Url = h5Url.replace("#{token}", token);
                                webViewIntent.putExtra("tokenFlag", "1");
                            } else if (h5Url.contains("#{noToken}")) {
                                h5Url = h5Url.replace("#{noToken}", "");
                                webViewIntent.putExtra("tokenFlag", "1");
                            }
                            webViewIntent.putExtra("url", h5Url);
                            webViewIntent.putExtra("appendParams", true);
                            Map<String, String> params = new LinkedMap();
                            params.put("sessionId", record.getSessionId());
                            webViewIntent.putExtra("appendParam", (Serializable) params);
                            mContext.startActivity(webViewIntent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    } else {
                        ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                    }
                }
            }
        });
    }

    /**
     * 跳转去转发页面
     */
    private void goForwardMessageIntent(NewImChatMessageEntity forwardMessageContent) {
        Intent activityIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
        String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");
        if (!StringUtils.isBlank(h5Url)) {
            activityIntent.putExtra("url", h5Url);
            activityIntent.putExtra("showNativeActionbar", "0");
            activityIntent.putExtra("tokenFlag", "1");
            Map<String, Object> map = new LinkedMap();
            map.put("share", forwardMessageContent);
            map.put("popType", "msgForward");
            activityIntent.putExtra("params", new Gson().toJson(map));
            mContext.startActivity(activityIntent);
        }

    }


    /**
     * 删除消息
     */
    private void deleteMessage(final NewImChatMessageEntity msg) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        final Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("historyId", msg.getHistoryId());
        ImChatRequestApi.deleteMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, paramsMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse value) {
                if (value != null && value.isVaild()) {
                    //删除成功则删除数据源里面的对象 刷新
                    deleteObj(msg);
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByHistoryId(msg.getHistoryId());
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 撤回消息
     */
    private void chehuiMessage(final NewImChatMessageEntity msg) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        final Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("sessionId", msg.getRecordId());
        paramsMap.put("messageId", msg.getMessageId());
        ImChatRequestApi.chehuiMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, paramsMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse value) {
                if (value != null && value.isVaild()) {
                    //撤回成功则删除数据源里面的对象 刷新
                    deleteObj(msg);
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(msg.getMessageId());
                    notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 返回选中项
     */
    public Collection<NewImChatMessageEntity> getSelectedList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((NewImChatMessageEntity) object).isSelected();
            }
        });
    }

    /**
     * 改变选择状态
     */
    public void setSelectUi(boolean flag) {
        this.flag = flag;
        for (NewImChatMessageEntity chatMessage : list) {
            chatMessage.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 选中与取消全部
     */
    public void setSelectAllData(boolean flag) {
        for (NewImChatMessageEntity chatMessage : list) {
            chatMessage.setSelected(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * 发送消息
     */
    private void checkAi(final NewImChatMessageEntity msg, TextView msgStatus) {
        sendMessageInAdapter(msg, msgStatus);

    }

    /**
     * 组装发送消息
     */
    private void customAiSend(final NewImChatMessageEntity msg) {
        Map<String, Object> params = new LinkedMap();
        params.put("messageDomainId", record.getMessageDomainId());
        params.put("fromObjectId", msg.getFromObjectId());
        params.put("messageContent", msg.getMessageContent());//消息内容
        params.put("messageContentType", msg.getMessageContentType());//消息类型
        params.put("messageType", "1");//消息类型 普通消息类型
        params.put("sessionId", msg.getRecordId());
        params.put("quoteId", msg.getQuoteId());
        //发送对象所属企业
        params.put("enterpriseId", record.getCreateEnterpriseId());
        JSONObject paramsJSONObject = new JSONObject(params);
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {//确定请求地址
                return aiBusinessUrl + "/basic/auth/enterprise/robot/send";
            }
        }, header, paramsJSONObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> value) {
                if (value != null) {
                    if (value.isVaild()) {
                        Map<String, String> valueInfo = value.getData();
                        //成功删除之前发出的失败消息
                        String toJson = new Gson().toJson(valueInfo);
                        deleteObj(msg);
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(toJson, NewImChatMessageEntity.class);
                        ///创建消息成功 再次保存
                        //重新赋值
                        newImChatMessageEntity.setRecordId(msg.getRecordId());
                        newImChatMessageEntity.setUserSessionId(msg.getUserSessionId());
                        newImChatMessageEntity.setEnterpriseId(msg.getEnterpriseId());
                        newImChatMessageEntity.setEnterpriseName(msg.getEnterpriseName());
                        ///删除之前的消息
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(msg.getMessageId());
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        addData(newImChatMessageEntity);
                    } else {
                        msg.setSendStatus("-1");
                        notifyDataSetChanged();
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(msg);
                    }
                } else {
                    msg.setSendStatus("-1");
                    notifyDataSetChanged();
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(msg);
                }
            }
        });
    }

    /**
     * 发送消息adapter
     */
    private void commonSendMsg(final NewImChatMessageEntity msg) {
        String loginTokenInfoMessageGatewayUrl = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
        if (!StringUtils.isBlank(messageGatewayUrl)) {
            loginTokenInfoMessageGatewayUrl = messageGatewayUrl;
        }
        Map<String, Object> paramsMap = new LinkedMap();
        paramsMap.put("userSessionId", record.getUserSessionId());
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        String url = "";
        //群聊判断ai是否开启
        if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) || "8".equals(record.getSessionType())
                || "10".equals(record.getSessionType()) || "12".equals(record.getSessionType()) || "13".equals(record.getSessionType())
                || "14".equals(record.getSessionType()) || "16".equals(record.getSessionType())|| "28".equals(record.getSessionType())
                || "30".equals(record.getSessionType()) ||
                "33".equals(record.getSessionType())) {
            paramsMap.put("groupId", record.getSessionId());
            url = "/message/process/auth/query/whether/group/ai/started";
        } else {
            url = "/message/process/auth/query/whether/single/ai/started";
        }
        JSONObject paramsJSONObject = new JSONObject(paramsMap);
        Request request = new Request();
        request.loadDataJsonByPost(loginTokenInfoMessageGatewayUrl + url, null, paramsJSONObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> infoBaseResponse) {
                if (infoBaseResponse != null) {
                    if (infoBaseResponse.isVaild()) {
                        Map<String, Object> valueInfo = infoBaseResponse.getData();
                        //为空或者为空集合正常走流程
                        if (valueInfo != null && !valueInfo.isEmpty()) {
                            Boolean startedFlag = Boolean.parseBoolean(StringUtils.nullToString(valueInfo.get("startedFlag")));
                            if (startedFlag) {
                                sendAiMessageInAdapter(valueInfo, msg);
                            } else {
                                sendMessageInAdapter(msg, null);
                            }
                        } else {
                            sendMessageInAdapter(msg, null);
                        }
                    } else {
                        sendMessageInAdapter(msg, null);
                    }
                } else {
                    sendMessageInAdapter(msg, null);
                }
            }

            @Override
            public void onError() {
                sendMessageInAdapter(msg, null);
            }
        });


    }

    /**
     * Ai发送消息adapter
     */
    private void sendAiMessageInAdapter(Map<String, Object> valueInfo, final NewImChatMessageEntity entity) {
        Map<String, Object> params = new LinkedMap();
        params.put("aiModelType", StringUtils.nullToString(valueInfo.get("modelType")));
        params.put("messageDomainId", record.getMessageDomainId());
        params.put("fromObjectId", entity.getFromObjectId());
        params.put("messageContent", entity.getMessageContent());//消息内容
        params.put("messageContentType", entity.getMessageContentType());//消息类型
        params.put("messageType", "1");//消息类型 普通消息类型
        params.put("sessionId", entity.getRecordId());
        params.put("quoteId", entity.getQuoteId());
        JSONObject paramsJSONObject = new JSONObject(params);
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {//确定请求地址
                String url = "";
                if ("02".equals(record.getSessionSubType())) {
                    url = "/basic/auth/runtime/modelSend";
                } else {
                    url = "/basic/auth/runtime/send";
                }
                return aiBusinessUrl + url;
            }
        }, header, paramsJSONObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> value) {
                if (value != null) {
                    if (value.isVaild()) {
                        Map<String, String> valueInfo = value.getData();
                        //成功删除之前发出的失败消息
                        String toJson = new Gson().toJson(valueInfo);
                        deleteObj(entity);
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(toJson, NewImChatMessageEntity.class);
                        ///创建消息成功 再次保存
                        //重新赋值
                        newImChatMessageEntity.setRecordId(entity.getRecordId());
                        newImChatMessageEntity.setUserSessionId(entity.getUserSessionId());
                        newImChatMessageEntity.setEnterpriseId(entity.getEnterpriseId());
                        newImChatMessageEntity.setEnterpriseName(entity.getEnterpriseName());
                        ///删除之前的消息
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(entity.getMessageId());
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        addData(newImChatMessageEntity);
                    } else {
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
     * Posts the message to the business gateway. On success the optimistic local row is swapped
     * for the server's copy; on any failure the local entity is kept, marked "-1" and saved so it
     * can be retried.
     */
    private void sendMessageInAdapter(NewImChatMessageEntity entity, TextView tv_chatContent) {
        Map keyValues = new LinkedMap();
        keyValues.put("fromObjectId", entity.getFromObjectId());
        keyValues.put("messageContent", entity.getMessageContent());
        keyValues.put("messageContentType", entity.getMessageContentType());
        keyValues.put("messageType", "1");
        keyValues.put("sessionId", entity.getRecordId());
        keyValues.put("quoteId", entity.getQuoteId());
        keyValues.put("atUserList", entity.getAtUserList());
        keyValues.put("sessionType", record.getSessionType());
        keyValues.put("userSessionId", record.getUserSessionId());
        keyValues.put("messageDomainId", record.getMessageDomainId());
        // sessionSubType is only sent for session type "16" with subtype "02"; every other session
        // omits the key.
        if ("16".equals(record.getSessionType()) && "02".equals(record.getSessionSubType())) {
            keyValues.put("sessionSubType", record.getSessionSubType());
        }
        JSONObject jsonObject = new JSONObject(keyValues);

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        String businessGatewayUrl = record.getBusinessGatewayUrl();
        // A blank record gateway falls back to the business URL taken from the login token.
        String finalUrl = !StringUtils.isBlank(businessGatewayUrl) ? businessGatewayUrl + "/basic/auth/message/runtime/send" : ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/message/runtime/send";
        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return finalUrl;
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        //网络请求成功，返回消息
                        Map<String, String> data = response.getData();
                        // The response map is round-tripped through Gson to build a full entity.
                        // The fields set below come from the sent entity because the server reply
                        // is not relied on to carry them.
                        String json = new Gson().toJson(data);
                        // The optimistic row is removed from the adapter before the server copy is
                        // added, so the list never shows the message twice.
                        deleteObj(entity);
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(json, NewImChatMessageEntity.class);
                        newImChatMessageEntity.setRecordId(entity.getRecordId());
                        newImChatMessageEntity.setUserSessionId(entity.getUserSessionId());
                        newImChatMessageEntity.setEnterpriseId(entity.getEnterpriseId());
                        newImChatMessageEntity.setEnterpriseName(entity.getEnterpriseName());
                        //先删除之前插入的消息，再插入最新的返回的Im消息
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(entity.getMessageId());
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        addData(newImChatMessageEntity);
                    } else {
                        //网络请求失败，返回消息
                        entity.setSendStatus("-1");
                        MessageAdapter.this.notifyDataSetChanged();
                        //网络请求失败，保存到本地
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(entity);
                        // Both failure branches report the URL and request body so the failing
                        // send can be traced. The null-response branch has no server message to
                        // append.
                        CrashReport.postCatchedException(new Throwable(finalUrl + ">>>>" + jsonObject.toString() + response.getMessage()));

                    }
                } else {
                    //网络请求失败，返回错误
                    entity.setSendStatus("-1");
                    MessageAdapter.this.notifyDataSetChanged();
                    //网络请求失败，保存到本地
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(entity);
                    CrashReport.postCatchedException(new Throwable(finalUrl + ">>>>" + jsonObject.toString()));
                }
            }
        });
    }

    /**
     * Sends a message to the streaming endpoint and reads the reply as "id:" event lines and
     * "data:" JSON lines. It shows the stop button while the answer streams and restores the input
     * buttons when it ends or fails.
     */
    public void sendStreamMessageInAdapter(NewImChatMessageEntity entity, TextView tv_chatContent) {
        Map keyValues = new LinkedMap();
        keyValues.put("fromObjectId", entity.getFromObjectId());
        keyValues.put("messageContent", entity.getMessageContent());
        keyValues.put("messageContentType", entity.getMessageContentType());
        keyValues.put("messageType", "1");
        keyValues.put("sessionId", entity.getRecordId());
        keyValues.put("quoteId", entity.getQuoteId());
        keyValues.put("atUserList", entity.getAtUserList());
        keyValues.put("sessionType", record.getSessionType());
        keyValues.put("userSessionId", record.getUserSessionId());
        keyValues.put("messageDomainId", record.getMessageDomainId());
        if ("16".equals(record.getSessionType()) && "02".equals(record.getSessionSubType())) {
            keyValues.put("sessionSubType", record.getSessionSubType());
        }

        Map header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        String businessGatewayUrl = record.getBusinessGatewayUrl();
        // The entity is flagged as an AI exchange before the request starts, whatever the outcome.
        entity.setAiAnswer(true);
        // Unlike the plain send, there is no fallback when the record's gateway URL is blank.
        OkHttpUtil.sendPostRequest(header, businessGatewayUrl + "/basic/auth/message/stream/send", keyValues, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so every view change is posted to the
                // list view.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatActivity.iv_ai_stop.setVisibility(View.GONE);
                        chatActivity.btn_send.setVisibility(View.VISIBLE);
                        chatActivity.btn_more.setVisibility(View.VISIBLE);
                        chatActivity.iv_emoticons_normal.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                StringBuilder sb = new StringBuilder();
                StringBuilder think = new StringBuilder();
                // try-with-resources closes the response body on every path, including parse
                // errors.
                try (ResponseBody responseBody = response.body()) {
                    aiSend = true;
                    if (responseBody != null) {
                        int n;
                        char[] buff = new char[1024];
                        Reader in = responseBody.charStream();
                        JsonValidator validator = new JsonValidator();
                        while ((n = in.read(buff)) != -1) {
                            // The body's reader keeps a multi-byte character split across two
                            // reads whole. A line split across chunks reaches the parser in
                            // pieces; "data:" pieces are accumulated in sb until they form a
                            // complete JSON object.
                            String chunk = new String(buff, 0, n);
                            String[] lines = chunk.split("\n");
                            for (String line : lines) {
                                if (line.startsWith("id:")) {
                                    //事件
                                    if (line.contains("id:question_ack")) {
                                        listView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                chatActivity.iv_ai_stop.setVisibility(View.VISIBLE);
                                                chatActivity.btn_send.setVisibility(View.GONE);
                                                chatActivity.btn_more.setVisibility(View.GONE);
                                                chatActivity.iv_emoticons_normal.setVisibility(View.GONE);
                                            }
                                        });
                                    } else if (line.contains("id:answer_ack")) {
                                        //答案消息确认
                                    } else if (line.contains("id:think_start")) {
                                        //开始思考
                                    } else if (line.contains("id:message_ack")) {
                                        //消息确认
                                    } else if (line.contains("id:complete")) {
                                        //结束
                                        aiSend = false;
                                        // On completion the accumulated answer text is written
                                        // into the last row, which is assumed to be the AI answer
                                        // row. It is persisted and that single row is redrawn, on
                                        // the main thread after the rows posted before it.
                                        listView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                NewImChatMessageEntity item = getItem(getCount() - 1);
                                                item.setMessageContent(think.toString());
                                                NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(item);
                                                setData(getCount() - 1, item);
                                                updateSingleRow1(listView, getCount() - 1); // 更新最后一项
                                                chatActivity.iv_ai_stop.setVisibility(View.GONE);
                                                chatActivity.btn_send.setVisibility(View.VISIBLE);
                                                chatActivity.btn_more.setVisibility(View.VISIBLE);
                                                chatActivity.iv_emoticons_normal.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                } else {
                                    sb.append(line.replace("data:", ""));
                                    // sb holds every "data:" fragment since the last complete
                                    // object. It is reset only after a full JSON object parses, so
                                    // a line split across reads is rejoined, for example
                                    // "{\"content\":\"ab" followed by "c\"}".
                                    if (validator.isJsonObject(sb.toString())) {
                                        Map dataValue = new Gson().fromJson(sb.toString(), Map.class);
                                        // A "message" value that contains "{" is a whole message
                                        // object, added as a new row. Anything else is treated as
                                        // answer text and appended to think.
                                        if (StringUtils.nullToString(dataValue.get("message")).contains("{")) {
                                            NewImChatMessageEntity messageServer = new Gson().fromJson(new Gson().toJson(dataValue.get("message")), NewImChatMessageEntity.class);
                                            messageServer.setRecordId(record.getSessionId());
                                            messageServer.setUserSessionId(record.getUserSessionId());
                                            messageServer.setSendStatus("1");
                                            NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(messageServer);
                                            listView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    addData(messageServer);
                                                }
                                            });
                                        } else {
                                            if(!StringUtils.isBlank(StringUtils.nullToString(dataValue.get("content")))){
                                                think.append(dataValue.get("content"));
                                            }
                                            listView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only the visible view of the last row is
                                                    // re-rendered as Markdown on each fragment, which
                                                    // avoids rebinding the whole list. If that row is
                                                    // scrolled off screen, nothing is drawn until
                                                    // completion.
                                                    View itemView = UserInfoUtils.getItemView(listView, getCount() - 1);
                                                    if (itemView != null) {
                                                        TextView tv_chatcontent = itemView.findViewById(com.cytalin.unificationimmodule.R.id.tv_chatcontent);
                                                        markwon.setMarkdown(tv_chatcontent, think.toString());
                                                    }
                                                }
                                            });
                                        }
                                        sb = new StringBuilder();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any read or parse error ends the stream state and restores the input
                    // buttons, like onFailure does.
                    LogUtils.paintE(true, "e>>>>>" + e.getMessage(), this);
                    aiSend = false;
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            chatActivity.iv_ai_stop.setVisibility(View.GONE);
                            chatActivity.btn_send.setVisibility(View.VISIBLE);
                            chatActivity.btn_more.setVisibility(View.VISIBLE);
                            chatActivity.iv_emoticons_normal.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * 卡顿优化刷新
     *
     * @param listView
     * @param index
     */
    public void updateSingleRow1(AbsListView listView, int index) {
        if (listView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (index == i) {
                    // The +1 offset assumes one extra child, such as a header view, sits above the
                    // first data row. Without it, the wrong child view would be rebound.
                    View childAt = listView.getChildAt(i + 1 - firstVisiblePosition);
                    getView(i, childAt, listView);
                    break;
                }
            }
        }
    }

    /**
     * Uploads the local file, then sends a message whose content is JSON file info. Any upload
     * failure marks the message "-1" without saving it locally.
     */
    private void uploadFile(NewImChatMessageEntity messageEntity, Map<String, Object> item, boolean isCompress) {
        Map header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        String businessGatewayUrl = record.getBusinessGatewayUrl();
        String finalUrl = StringUtils.isBlank(businessGatewayUrl) ? ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : businessGatewayUrl;
        new UpLoadFileCommonTask(mContext, finalUrl + "/storage/auth/upload", header, null, null, "file", item.get("localPath") + "", false, true, -1) {

            @Override
            public void onSuccess(String result) {
                UploadFileResponse uploadFileResponse = new Gson().fromJson(result, UploadFileResponse.class);
                Map resultMap = new Gson().fromJson(result, Map.class);
                if (uploadFileResponse != null) {
                    if (uploadFileResponse.isVaild()) {
                        Map data = (Map) resultMap.get("data");
                        if (data == null || data.isEmpty()) {
                            //网络请求失败，返回消息
                            messageEntity.setSendStatus("-1");
                            MessageAdapter.this.notifyDataSetChanged();
                            return;
                        }
                        Map<String, String> infoMap = new LinkedMap();
                        infoMap.put("fileId", StringUtils.nullToString(data.get("fileId")));
                        infoMap.put("fileName", StringUtils.nullToString(data.get("fileName")));
                        infoMap.put("fileSize", StringUtils.nullToString(data.get("fileSize")));
                        infoMap.put("gatewayUrl", StringUtils.nullToString(data.get("gatewayUrl")));
                        // Content type "4" also carries the "second" value from the item.
                        if ("4".equals(messageEntity.getMessageContentType())) {
                            infoMap.put("second", "" + item.get("second"));
                        }
                        // For compressed images only the bounds are decoded (inJustDecodeBounds),
                        // so width and height are read without loading the pixels. A missing file
                        // just omits both fields.
                        if (isCompress) {
                            try {
                                BufferedInputStream bffis = new BufferedInputStream(new FileInputStream("" + item.get("localPath")));
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(bffis, null, options);
                                infoMap.put("width", "" + options.outWidth);
                                infoMap.put("height", "" + options.outHeight);
                            } catch (FileNotFoundException e) {

                            }
                        }

                        String messageContent = new Gson().toJson(infoMap);
                        messageEntity.setMessageContent(messageContent);
                        // The upload result is not sent directly; it is passed on through checkAi.
                        checkAi(messageEntity, null);
                    } else {
                        //网络请求失败，返回消息
                        messageEntity.setSendStatus("-1");
                        MessageAdapter.this.notifyDataSetChanged();

                    }
                } else {
                    //网络请求失败，返回消息
                    messageEntity.setSendStatus("-1");
                    MessageAdapter.this.notifyDataSetChanged();


                }
            }

            @Override
            public void onError() {
                //网络请求失败，返回消息
                messageEntity.setSendStatus("-1");
                MessageAdapter.this.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public void setRawXRawY(int rawX, int rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    /**
     * Changing this option redraws every row.
     */
    public void showUserName(boolean showUserName) {
        this.showUserName = showUserName;
        notifyDataSetChanged();
    }

    public void setBusinessUrl(String businessUrl) {
        this.organBusinessUrl = businessUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    /**
     * Blocks the calling thread until the gateway lookup calls back, so it must not run on the
     * main thread if the callback is delivered there. It returns null on failure, on a blank
     * result or on interruption.
     */
    private String getEnterpriseMessageGatewayInfo(String enterpriseId) {
        CountDownLatch latch = new CountDownLatch(1);
        String[] enterpriseMessageGatewayInfo = new String[1];
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map keyValues = new LinkedMap();
        keyValues.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseMessageGatewayUrlByEnterpriseId(header, keyValues, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        String data = response.getData();
                        if (!StringUtils.isBlank(data)) {
                            enterpriseMessageGatewayInfo[0] = data;
                        }
                    }
                }
                // The latch is counted down on every path; a skipped countDown would leave await
                // blocked forever.
                latch.countDown();
            }
        });

        try {
            // 等待异步结果返回
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return enterpriseMessageGatewayInfo[0];
    }

    /**
     * Blocks until the audit-session request returns. It returns null when the response is
     * missing, invalid or has empty data, or when the wait is interrupted.
     */
    private NewImRecord getAdminRecord(String enterpriseId, String businessGatewayUrl) {
        CountDownLatch latch = new CountDownLatch(1);
        NewImRecord[] imRecord = {null};
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map keyValues = new LinkedMap();
        keyValues.put("enterpriseId", enterpriseId);
        JSONObject jsonObject = new JSONObject(keyValues);
        ImRecordRequestApi.skipToAuditSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A blank gateway falls back to the message gateway URL from the login token, not
                // to the business URL.
                if (!StringUtils.isBlank(businessGatewayUrl)) {
                    return businessGatewayUrl + "/message/process";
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
                        // Empty data returns early, so the latch must be released here as well.
                        if (data == null || data.isEmpty()) {
                            latch.countDown();
                            return;
                        }
                        NewImRecord newImRecord = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                        imRecord[0] = newImRecord;
                    }
                }
                latch.countDown();
            }
        });
        try {
            // 等待异步结果返回
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return imRecord[0];
    }//是否是ai会话

    private void registryCallAdmin(final NewImChatMessageEntity messageEntity) {
        UIHelper.showDialogForLoading(mContext, "", false);
        try {
            // The message content is JSON whose "messageBodyJson" field is itself a JSON string,
            // so it is parsed twice; a parse failure in either step falls to the catch below,
            // which hides the loading dialog and shows the same toast as a null result.
            String messageBodyJson = new JSONObject(messageEntity.getMessageContent()).optString("messageBodyJson");
            final JSONObject jsonObject = new JSONObject(messageBodyJson);
            // Both network lookups run off the main thread; the dialog shown above is hidden only
            // in onPostExecute or in the catch, so every path must reach one of them.
            new AsyncTask<Void, Void, NewImRecord>() {
                @Override
                protected NewImRecord doInBackground(Void... voids) {
                    String messageGatewayInfo = getEnterpriseMessageGatewayInfo(jsonObject.optString("enterpriseId"));
                    return getAdminRecord(jsonObject.optString("enterpriseId"), messageGatewayInfo);
                }

                @Override
                protected void onPostExecute(NewImRecord record) {
                    super.onPostExecute(record);
                    UIHelper.hideDialogForLoading();
                    if (record != null){
                        // The fetched record is stamped with the current login user and identity
                        // and keyed by its userSessionId before it is stored locally, so
                        // ChatActivity can find it by that session id.
                        record.setLoginUserId(ImApplication.getAppImp().getUserId());
                        record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        record.setKeyId(record.getUserSessionId());
                        //保存chatrecord
                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        Intent intent= StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        // ChatActivity reads these values from ExtraDataUtil rather than from the
                        // intent, so they must be put before startActivity.
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                        ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                        mContext.startActivity(intent);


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


    private void getRegistryApplyInfo(String dataId, final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The Authorization header is set on the map returned by getHeader on every call,
        // overwriting any earlier token with the one for this loginTokenInfo.
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> parameters = new LinkedMap();
        parameters.put("applyId", dataId);

        RegisterRequestApi.getRegistryApplyInfo(header, parameters, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // An invalid response or empty data ends silently with no toast; only a missing
                // local H5 page reports to the user.
                if (response == null || !response.isVaild()) {
                    return;
                }
                Map<String, String> data = response.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                // If the local H5 bundle has no bind page, the web view is not opened at all.
                String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/bindUser/bindIndex");
                if (!StringUtils.isBlank(url)) {
                    intent.putExtra("url", url);
                } else {
                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                    return;
                }
                // The web page receives one JSON "params" string holding the apply detail, the
                // session id, the enterprise business gateway taken from the detail, and this
                // adapter's message gateway, which may be null.
                Map<String, Object> map = new LinkedMap();
                map.put("detail", data);
                map.put("sessionId", sessionId);
                map.put("businessUrl", data.get("businessDomainGateway"));
                map.put("messageGatewayUrl", messageGatewayUrl);
                String json = new Gson().toJson(map);
                intent.putExtra("params", json);
                mContext.startActivity(intent);
            }
        });
    }

    private void applyCancel(String dataId, final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> parameters = new LinkedMap();
        parameters.put("applyId", dataId);

        RegisterRequestApi.setApplyCancel(header, parameters, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response == null || !response.isVaild()) {
                    return;
                }
                // The business session is finished only after the cancel request succeeds, so a
                // failed cancel leaves the session open.
                finishBusiness(sessionId);
            }
        });
    }

    private void finishBusiness(final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> parameters = new LinkedMap();
        parameters.put("sessionId", sessionId);

        ImRecordRequestApi.handleFinishBusiness(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A message gateway set on the adapter takes precedence; otherwise the gateway
                // from the login token info is used.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                } else {
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                }
            }
        }, header, parameters, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response == null || !response.isVaild()) {
                    return;
                }
                // The refresh event carries the adapter's userSessionId field, not the sessionId
                // argument that was finished.
                EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
                EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
            }
        });
    }


    private void getEnterpriseInfo(String enterpriseId, final DictEntity curOrgan) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> parameters = new LinkedMap();
        parameters.put("enterpriseId", enterpriseId);

        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, parameters, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                String data;
                // The gateway string is assigned inside the condition so it is read only once; a
                // blank gateway stops the flow before the organ entity is updated.
                if (response == null || !response.isVaild() || StringUtils.isBlank((data = response.getData()))) {
                    return;
                }
                // The organ is sent to the next screen carrying the gateway returned for its
                // enterprise.
                curOrgan.setDomainGatewayUrl(data);
                Intent intent = StartActivityTools.getActivityIntent(mContext, "RegistUserConfigCompanyInfoActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("curOrgan", curOrgan);
                intent.putExtra("from", "chat_share");
                mContext.startActivity(intent);
            }
        });
    }

    private void getEnterpriseInfo(final JSONObject data) {
        String businessVariablesJson = data.optString("businessVariablesJson");
        String enterprisId = "";
        // A missing or unparsable businessVariablesJson leaves the enterprise id empty, and the
        // gateway request is still sent with that empty value.
        try {
            enterprisId = new JSONObject(businessVariablesJson).optString("enterpriseId");
        } catch (Exception e) {
        }

        final String loginOrgId = ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);

        // The result of this comparison is discarded; it only throws if the login enterprise id is
        // null.
        loginOrgId.equals(enterprisId);

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> parameters = new LinkedMap();
        parameters.put("enterpriseId", enterprisId);

        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, parameters, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                // The returned gateway is only checked for being non-blank and is not otherwise
                // used; the task detail opens with the business id from the message.
                if (response == null || !response.isVaild() || StringUtils.isBlank(response.getData())) {
                    return;
                }
                Map<String, Object> parmas = new LinkedMap();
                parmas.put("showBottomEnterprise", "true");
                parmas.put("showAllList", "true");
                UserInfoUtils.openTaskDetail(mContext, data.optString("businessId"), parmas, "", loginTokenInfo);
            }
        });
    }

    public void setMessageGatewayUrl(String messageGatewayUrl) {
        this.messageGatewayUrl = messageGatewayUrl;
    }

    private void startVideoSession(NewImChatMessageEntity messageEntity){
        try {
            JSONObject data = new JSONObject(messageEntity.getMessageContent());
            String meetingTimeEnd = data.optString("meetingTimeEnd");
            // A blank meetingTimeEnd means no end time and no check. The current time is formatted
            // and reparsed at minute precision so both dates compare at the same resolution, and a
            // meeting whose end minute has been reached counts as ended.
            if(!StringUtils.isBlank(meetingTimeEnd)){
               Date meetingDate = CalendarUtil.stringToDate1(StringUtils.nullToString(meetingTimeEnd), "yyyy-MM-dd HH:mm");
                Date currentDate = CalendarUtil.stringToDate1(StringUtils.nullToString(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm")), "yyyy-MM-dd HH:mm");
                if(!currentDate.before(meetingDate)){
                    ToastUtil.showToast(mContext, "会议已结束，不能继续参加");
                }
            }
        } catch (Exception e) {
        }
    }

    public String getAiBusinessUrl() {
        return aiBusinessUrl;
    }

    public void setAiBusinessUrl(String aiBusinessUrl) {
        this.aiBusinessUrl = aiBusinessUrl;
    }

    public void setExtraList(List<FunctionItem> extraList) {
        this.extraList = extraList;
    }

    public boolean isAiSend() {
        return aiSend;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return values in the range 0 to 44 to stay within this count.
        return 45;
    }
}
