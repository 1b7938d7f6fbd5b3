/*
 * Runs one conversation screen. bindViewsInit reads the session keys and business arguments that
 * the opener left in ExtraDataUtil under this class's simple name, and loads the session record
 * from local storage. It then builds the views and listeners, registers with EventBus and only
 * then calls initData. initData settles the login token, after which server history is written to
 * the local message table and read back into MessageAdapter. Every outgoing message funnels
 * through sendText, which first creates the server session when the record has no sessionId.
 * record, userSessionId, loginTokenInfo, quoteMsg and the mention lists are shared fields that
 * many asynchronous callbacks read and replace.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.VoiceRecorder;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressView;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.ChatOptionListAdapter;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.QuickOptionListAdapter;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

import pub.devrel.easypermissions.EasyPermissions;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import org.json.JSONException;
import org.json.JSONObject;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.expressionlibrary.expressdata.FaceData;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import java.util.HashMap;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import com.cytalin.commonunification.utils.LDFileAccessor;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import java.io.File;
import android.os.Build;
import androidx.core.content.ContextCompat;
import com.cytalin.commonunification.bean.message.NewImChatEntity;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import java.util.Collections;
import java.util.Comparator;
import com.cytalin.unificationroot.event.EventBusObject;
import java.io.Serializable;
import com.cytalin.commonunification.utils.androidaudioconverter.AndroidAudioConverterUtil;
import com.cytalin.commonunification.utils.androidaudioconverter.callback.IConvertCallback;
import com.cytalin.commonunification.utils.androidaudioconverter.model.AudioFormat;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import org.json.JSONArray;
import com.cytalin.commonunification.utils.UIHelper;
import java.util.concurrent.CountDownLatch;
import android.graphics.Color;
import android.widget.AbsListView;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 * 聊天
 *
 * Chat screen for one session. It loads history from the server into local storage, shows it from
 * there, and sends picked photos, files and locations. It also handles the permission and settings
 * round trips those features need.
 *
 * Chat screen for one session record. It handles EventBus events on the main thread, plus the
 * quoting, @-mentions, quick replies and call setup driven by them, and it tells the record lists
 * to refresh when the screen closes.
 *
 * Chat screen for one session held in record. It decides whether the input bar is usable, and
 * creates single or group sessions on the server before the first message is sent.
 */
public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Title bar. initActionBar rebuilds its left, right and vertical tab lists. Every tab tap
     * arrives at the single listener set in setListener, which dispatches on the tab id, so new
     * tabs need both a builder entry and a branch there.
     */
    private ActionBarView actionbar;
    /**
     * History list. Pulling down from the top asks getNewMessageFromServer for the page older than
     * the first loaded message. onRefreshComplete is called from getChatList or from the request's
     * error path.
     */
    private PullToRefreshListView listview_common;
    /**
     * Holds the shown messages in send-time order. It also owns selection mode, streaming replies,
     * the extra option list and the business URLs. This activity hands it those URLs once the
     * token and gateway are known.
     */
    private MessageAdapter adapter;
    /**
     * Shows the loading state while the first history request runs. It is switched to the has-data
     * state once getChatList or the request's error callback finishes.
     */
    private NetStatusView net_status_view;
    private VoiceRecorder voiceRecorder;
    private View btn_press_to_speak;
    /**
     * Voice and keyboard mode buttons. setModeVoice and setModeKeyboard hide the one that was
     * tapped and show the other. The lock routines make both unclickable together with the send
     * controls.
     */
    private View btn_set_mode_voice;
    private View btn_set_mode_keyboard;
    private ImageView iv_ai;
    private RelativeLayout edittext_layout;
    /**
     * btn_more, btn_send and iv_emoticons_normal, together with the two mode buttons, are switched
     * clickable or unclickable as one group by every input-lock routine in this class. The text
     * watcher shows one of btn_more and btn_send and hides the other.
     */
    public Button btn_more;
    public View btn_send;
    public ImageView iv_emoticons_normal;
    private ImageView mic_image;
    /**
     * Fourteen recording-animation frames loaded in initView. micImageHandler indexes this array
     * directly with each message's what value.
     */
    private Drawable[] micImages;
    private TextView tv_press_to_speak;
    private RelativeLayout rl_bottom;
    /**
     * Message input. Text is written back through setSpanText so expression codes render as
     * images. The delete-key listener and MyInputFilter keep the @-mention lists in step with its
     * contents.
     */
    private ExpressEditTextView et_sendmessage;
    /**
     * Container shown under the input for either the expression picker or the option grid.
     * toggleMore, onClick, the list touch handler and the back press decide which of the two shows
     * and whether the container is open.
     */
    private View more;
    private InputMethodManager manager;
    /**
     * Every lock and unlock branch in this class sets this to GONE, so it stays hidden whichever
     * state the input ends in.
     */
    private View bottom_bg;
    /**
     * Banner that takes the place of the input while it is locked. It carries the localized
     * reason: experience account, muted in a group, or session transferred.
     */
    private TextView forbidden_message;
    /**
     * Sliding business panel. linear_cancel flips it between collapsed and expanded, and initView
     * sizes its drawer content to ninety percent of the screen height.
     */
    private SlidingUpPanelLayout drawer_layout;
    private View recording_container;
    private TextView recording_hint;
    /**
     * Expression picker. A chosen expression is inserted as its text code at the cursor, and the
     * delete marker removes the code just before the cursor.
     */
    private ExpressView ll_face_container;
    private LinearLayout linear_edit_layout, bar_bottom_msg_opt;
    private TextView tv_ai_tip, tv_open_business, tv_close_ai;
    private ImageView iv_arrow;
    private LinearLayout linear_ai_tip;
    private ShapeLinearLayout linear_close_ai;
    /**
     * Horizontal quick-option strip, shown for session types 16, 17 and 33. Its first item may be
     * the custom_people toggle that starts or ends human service.
     */
    private HorizontalListView listview_custom_opt;
    private LinearLayout linear_custom_opt;
    /**
     * Stop button for a streaming AI reply. It is hidden once the abort request returns, whatever
     * the response.
     */
    public ImageView iv_ai_stop;
    private ImageView iv_custom_business_close;
    private ShapeRelativeLayout rel_custom_business;
    /**
     * Root layout that reports the keyboard opening and closing, so keyBoardShowFlag stays current
     * for the list touch handler.
     */
    private KeyboardListenRelativeLayout root_layout;
    private TextView tv_custom_business_name, tv_custom_business_send, tv_custom_business_enter;
    private ImageView iv_custom_img, iv_business_icon;
    private ShapeLinearLayout linear_custom_business_send;
    private LinearLayout linear_open_detail;
    //上次录音时间
    private int recodeTime = 0;
    /**
     * Message being replied to, set by the msg_quote and select_user events. sendText reads it to
     * build either a linked quote or a type 41 reply, then clears it. The close icon clears it
     * without sending.
     */
    private NewImChatMessageEntity quoteMsg;
    //系统选择图片，或拍照，视频，文件返回的
    private String filePath;

    //录音动画效果
    private Handler micImageHandler = new Handler() {
        // The handler is given to VoiceRecorder in initView. Each message's what field is used
        // directly as an index into micImages, so only values 0 to 13 fit the fourteen frames
        // loaded there.
        @Override
        public void handleMessage(Message msg) {
            // 切换msg切换图片
            mic_image.setImageDrawable(micImages[msg.what]);
        }
    };
    /**
     * Screen-dim wake lock. It is taken in initView and again on each press-to-speak, and released
     * on pause, when the finger lifts, or when the gesture is cancelled.
     */
    private PowerManager.WakeLock wakeLock;
    //是否刷新数据
    private boolean loadMore = false;
    /**
     * record is the current session. It is replaced whenever a session is created or a quick-reply
     * event reloads its detail, which changes what every later request targets. pRecord is the
     * parent session; its id is forwarded to the detail and group-creation screens when present.
     */
    private NewImRecord record, pRecord;
    /**
     * Set and cleared by the keyboard state listener. The list touch handler reads it to decide
     * whether to hide the keyboard and jump to the newest message.
     */
    private boolean keyBoardShowFlag = false;//键盘是否显示标识
    /**
     * atList holds display names and atuserIdList holds ids of mentioned users at matching
     * indexes, so entry i of one belongs with entry i of the other. Both are cleared after a
     * normal send.
     */
    private List<String> atList = new ArrayList<>();//@列表
    private List<String> atuserIdList = new ArrayList<>();//@列表
    /**
     * FAQ entries returned by the customer-group init request. queryCustomList wraps them into the
     * list message that follows the greeting on a first load.
     */
    private List<Map<String, String>> faqList;
    private GridView gridview_chat_option;//快捷问答题、选项
    private ChatOptionListAdapter chatOptionListAdapter;
    /**
     * Quick option adapter. Item 0 is read as the human-service toggle by sendText, toArtificial,
     * endArtificial and queryArtificial. Its disabled flag makes dealExtraFun ignore taps.
     */
    private QuickOptionListAdapter quickOptionListAdapter;//快捷问答选项列表适配器
    /**
     * businessType selects which business header, card-click target and session-creation request
     * apply. businessArgs is the raw JSON string that taskBusinessArgsMap is parsed from.
     */
    private String businessType;
    private String businessArgs;
    /**
     * Identity of the chat partner, sent as targetIdentityId when a single chat is created. When
     * it is empty, the business and card creators fill it from userListMap.
     */
    private String identityId;
    /**
     * userSessionId stays empty until a session exists, and the create callbacks set it. While it
     * is empty, getNewMessageFromServer returns without making a request.
     */
    private String userSessionId, pUserSessionId;
    /**
     * Bridge JSON from the opener. Only its shareConfig map is read: for the share card's title,
     * enterprise, logo and menu id, and as the body of the share request.
     */
    private Map<String, Object> bridgeDataJson;
    /**
     * Last AI config returned by queryAiConfig. The close-AI button posts it back with aiSwitch
     * set to 0.
     */
    private Map<String, Object> aiDataMap;//AI设置信息
    private CustomTabEntity currentAction;//点击的自定义聊天按钮
    /**
     * Users picked by the opener. Each value is a map that may hold identityId, userId or
     * friendUserId. More than one entry makes sendText create a group instead of a single chat.
     */
    private Map userListMap;//用户列表
    private BridgeDataEntity bridgeData;
    /**
     * Quick option last tapped through dealExtraFun. The cs1002, cs1003 and pingjia events read
     * its functionJson message settings to decide whether, and how, to send.
     */
    private Map<String, String> BtnItemMap;
    private boolean keyDelFlag = false;//是否删除键
    private ImageView iv_msg_quote_del;
    private ShapeLinearLayout linear_msg_quote, linear_single_record_my_company;
    private TextView tv_msg_quote, tv_single_record_my_company;//展示引用消息
    private LinearLayout frame_chat_business, frame_chat_business_drawer, linear_cancel;
    private TextView tv_business_label, tv_card_title;
    private TextView tv_card_time;
    private LinearLayout linear_cardinfo;
    /**
     * Users chosen on the single-select user page. They are kept so the next select_user event
     * opens the page with them preselected.
     */
    private List<Map<String, String>> selectUserList; //已选人列表
    /**
     * Business detail page address resolved by getBussinessInfo. Tapping the card info opens it;
     * without it only a toast is shown.
     */
    private String h5Url;
    /**
     * Explanation popup shown while a system permission prompt is up. One instance is kept and is
     * rebuilt only when a different permission is requested.
     */
    private PermissionWindow permissionWindow;
    /**
     * businessArgs parsed as a map in initView for the card, yewu, audit and post business types.
     * It stays null for other types. The creation and gateway methods read keys from it.
     */
    Map<String, String> taskBusinessArgsMap;
    /**
     * Kind of the last call started, audio or video. The callUserSelect event uses it to know
     * which call to create with the members returned by the picker page.
     */
    private String jitsiMeetType = "";

    /**
     * Installs the chat layout before delegating to the base class's onCreate, so whatever the
     * base class does during creation already finds this screen's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        // All inputs are read before any view work, because initView dereferences record and the
        // business fields set here.
        super.bindViewsInit();
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            // An intent with this action carries an attach extra, which is only logged.
            if ("com.cytalin.jubaiquan.chat".equals(action)) {
                String attach = intent.getStringExtra("attach");
                LogUtils.paintE(true, "attach=" + attach, this);
            }
        }
        // Cleared so a quote from an earlier instance cannot attach to the first message sent
        // here.
        quoteMsg = null;
        // The opener stores these values in ExtraDataUtil under the key ChatActivity, which is
        // what getSimpleName returns. Missing maps come back null, and missing strings go through
        // nullToString.
        bridgeDataJson = (Map) ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "bridgeDataJson");

        // bridgeData provides the fallback businessId when neither the arguments nor
        // businessVariablesJson carry one.
        bridgeData = (BridgeDataEntity) ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "bridgeData");
        businessType = StringUtils.nullToString(ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "businessType"));
        businessArgs = StringUtils.nullToString(ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "businessArgs"));
        identityId = StringUtils.nullToString(ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "identityId"));
        userSessionId = StringUtils.nullToString(ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "userSessionId"));
        pUserSessionId = StringUtils.nullToString(ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "pUserSessionId"));
        // Looked up by userSessionId. initView and initData read record without a null check, so
        // the opener must have stored a record under this key. pRecord may be absent, and its
        // users check for null.
        record = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
        pRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(pUserSessionId);
        // Published so other code can tell which session is on screen; onDestroy removes it.
        ExtraDataUtil.getInstance().put("currentUserSessionId", userSessionId);
        userListMap = (Map) ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "userListMap");
        // Mention state starts empty for each screen instance.
        atList.clear();
        atuserIdList.clear();
        //初始化组件
        initView();
        //设置事件监听
        setListener();
        //注册EventBus
        EventBus.getDefault().register(this);
        // Views, listeners and the EventBus registration are all in place before initData starts
        // any request. That way neither a callback nor an incoming event can reach a view that is
        // not yet set up. The loading state shown here is cleared when history finishes or fails.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        initData();
    }

    /**
     * 查询AI自动回复配置
     */
    private void queryAiConfig() {
        // Does nothing without a record. It is called from initData, from onResume and after AI is
        // switched off, so the tip follows the server setting each time the screen returns.
        if (record != null) {
            Map header = ImApplication.getAppImp().getHeader();
            header.put("Authorization", ImApplication.getAppImp().
                    getLoginTokenInfoToken(loginTokenInfo));
            Map requestMap = new LinkedMap();
            requestMap.put("userSessionId", record.getUserSessionId());
            requestMap.put("sessionId", record.getSessionId());
            requestMap.put("sessionType", record.getSessionType());
            requestMap.put("messageDomainId", record.getMessageDomainId());
            // The request goes to the business URL of the token chosen in initData and carries the
            // session's user session id, session id, type and message domain.
            UserInfoUtils.commonLoadDataJsonByPost(header,
                    ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo)
                            + "/basic/auth/message/ai/config/queryAllSession",
                    null, requestMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {

                        @Override
                        public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                            // An empty or failed response hides the tip and leaves aiDataMap
                            // unchanged. A valid response replaces aiDataMap and shows the tip
                            // only when aiSwitch is 1.
                            if (response == null || !response.isVaild() || response.getData() == null
                                    || response.getData().isEmpty()) {
                                linear_ai_tip.setVisibility(View.GONE);
                            } else {
                                Map<String, Object> data = response.getData();
                                aiDataMap = data;
                                if ("1".equals(data.get("aiSwitch"))) {
                                    linear_ai_tip.setVisibility(View.VISIBLE);
                                } else {
                                    linear_ai_tip.setVisibility(View.GONE);
                                }
                            }
                            //处理体验版提示和按钮
                            if ("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))) {
                                // The experience-account lock is reapplied after every AI config
                                // response. Because this callback runs after the others, it
                                // overrides an unlock done earlier by forbiddenChat or
                                // queryArtificial.
                                forbidden_message.setVisibility(View.VISIBLE);
                                forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.experienceTip"));
                                et_sendmessage.setVisibility(View.GONE);
                                btn_set_mode_voice.setClickable(false);
                                btn_set_mode_keyboard.setClickable(false);
                                iv_emoticons_normal.setClickable(false);
                                btn_more.setClickable(false);
                                btn_send.setClickable(false);
                                bottom_bg.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * 请求权限申请
     *
     * @param permisionItem
     */
    private void requestPermission(String permisionItem) {
        // Requests one permission with the request code PermissionUtil assigns to it. That code
        // lets onPermissionsGranted, onPermissionsDenied and onActivityResult tell which request
        // came back.
        String one[] = {permisionItem};
        ActivityCompat.requestPermissions(this, one,
                PermissionUtil.PermissionCode.getPermissionCode(permisionItem));
    }

    //-------------------------------------权限处理方法--开始---------------------------------------------//

    /**
     * 请求地址权限
     */
    private void requestLocationPermission() {
        // Location is asked for in two stages. Without coarse access the coarse code is used. With
        // coarse but not fine access the fine code is used. With both, the map picker opens for
        // result 1019. For example, a first tap with neither granted shows the coarse explanation
        // and asks for both permissions under the coarse code.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(ChatActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (EasyPermissions.hasPermissions(ChatActivity.this, perms[1])) {
                StartActivityTools.startActivityForResult(ChatActivity.this,
                        "BaiduMapActivity", 1019);
            } else {
                handlePermissionWindowHandler(perms[1]);
                ActivityCompat.requestPermissions(ChatActivity.this, perms,
                        PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.ACCESS_FINE_LOCATION));
            }
        } else {
            handlePermissionWindowHandler(perms[0]);
            ActivityCompat.requestPermissions(ChatActivity.this, perms,
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }


    protected void initView() {
        // Labels come from the language table. The loading spinner, link text and arrow take the
        // theme's primary color, and the card background takes a lighter tint of it.
        tv_open_business.setText(UserInfoUtils.getStringWithLang("chatDetail.queryDetailTip"));
        tv_press_to_speak.setText(UserInfoUtils.getStringWithLang("chatDetail.longPressToRecordVoice"));
        tv_close_ai.setText(UserInfoUtils.getStringWithLang("chatDetail.closeAi"));
        tv_ai_tip.setText(UserInfoUtils.getStringWithLang("chatDetail.aiTip"));
        tv_custom_business_send.setText(UserInfoUtils.getStringWithLang("chatDetail.send"));
        ((ImageView) net_status_view.findViewById(com.cytalin.instantmessage.library.R.id.iv_loading)).setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        linear_cardinfo.setBackgroundColor(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 9, "tint")));
        tv_open_business.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor(iv_arrow, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        actionbar.setLightStatusBar();
        SoftHideKeyBoardUtil.assistActivity(ChatActivity.this);
        // The second title row shows the session's creating enterprise without an arrow; tapping
        // it opens that enterprise.
        Map params = new LinkedMap();
        params.put("showType", "showEnterprise");
        params.put("enterpriseId", record.getCreateEnterpriseId());
        params.put("enterpriseName", record.getCreateEnterpriseName());
        params.put("showArrow", "0");
        actionbar.setSecondRowInfo(params);
        actionbar.clickSecondRow(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtils.openEnterprise(ChatActivity.this, record.getCreateEnterpriseId());
            }
        });
        // Session types 16, 17 and 33 get the quick option strip. They also get the share card,
        // but only when bridgeDataJson carries a non-empty shareConfig; its title, enterprise name
        // and logo fill the card. Other types hide both.
        if ("16".equals(record.getSessionType()) || "17".equals(record.getSessionType()) || "33".equals(record.getSessionType())) {
            iv_ai.setVisibility(View.GONE);
            linear_custom_opt.setVisibility(View.VISIBLE);
            rel_custom_business.setVisibility(View.VISIBLE);
            if (bridgeDataJson == null) {
                rel_custom_business.setVisibility(View.GONE);
            } else {
                Map shareConfig = (Map) bridgeDataJson.get("shareConfig");
                if (null == shareConfig || shareConfig.isEmpty()) {
                    rel_custom_business.setVisibility(View.GONE);
                } else {
                    tv_custom_business_name.setText(StringUtils.nullToString(shareConfig.get("shareTitle")));
                    tv_custom_business_enter.setText(StringUtils.nullToString(shareConfig.get("enterpriseName")));
                    ImageLoader.getInstance().displayImage(StringUtils.nullToString(shareConfig.get("shareLogo")), iv_custom_img);
                }
            }
        } else {
            if (UserInfoUtils.isSpecialAppTest()){
                iv_ai.setVisibility(View.GONE);
            }else{
                iv_ai.setVisibility(View.GONE);
            }
            linear_custom_opt.setVisibility(View.GONE);
            rel_custom_business.setVisibility(View.GONE);
        }
        if("3".equals(record.getSessionType()) || "7".equals(record.getSessionType())|| "4".equals(record.getSessionType())|| "8".equals(record.getSessionType())) {
            actionbar.setActionBarTitle(record.getSessionName());
        } else {
            actionbar.setActionBarTitle(record.getSessionName());
        }

        // The wake lock is acquired as soon as the screen is built, and onPause releases it.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The lock is tagged with the voice playback listener's class name.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, VoicePlayClickListener.class.getName());
        wakeLock.acquire();

        // The recorder drives the microphone animation through micImageHandler while recording.
        voiceRecorder = new VoiceRecorder(micImageHandler);
        // Normal transcript mode keeps the list pinned to the bottom when items arrive only if it
        // was already showing the bottom, so reading older messages is not interrupted.
        listview_common.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

        // Pulling works only from the start of the list, which is the older end of the history.
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);


        quickOptionListAdapter = new QuickOptionListAdapter(this);

        listview_custom_opt.setAdapter(quickOptionListAdapter);


        // Session types 1, 3 and 7 put the adapter into group mode; every other type is built with
        // group set to false.
        boolean group = false;
        if ("1".equals(record.getSessionType())) {
            group = true;
        } else if ("3".equals(record.getSessionType())) {
            group = true;
        } else if ("7".equals(record.getSessionType())) {
            group = true;
        }

        // The adapter receives the gateway URL, token and record now. The AI URL and the business
        // URL are set later, by initData and getDomainInfo.
        adapter = new MessageAdapter(this, group, record.getMessageGatewayUrl(), loginTokenInfo, record);

        adapter.setListView(listview_common.getRefreshableView());
        adapter.setChatActivity(this);

        listview_common.setAdapter(adapter);
        adapter.setSessionType(record.getSessionType());


        et_sendmessage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        iv_emoticons_normal.setVisibility(View.VISIBLE);

        // Fourteen frames, so the recorder's messages must use what values 0 through 13.
        micImages = new Drawable[]{getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record01),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record02), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record03),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record04), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record05),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record06), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record07),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record08), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record09),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record10), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record11),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record12), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record13),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record14),};

        edittext_layout.requestFocus();


        // The topic card above the history depends on businessType. Card chats show the task title
        // and creator whenever businessArgs is present. yewu chats show a brief title and a time
        // line from a nested messageContent JSON. audit chats show the apply title; post chats
        // show the business title and applicant. Except for card chats, the card is shown only
        // when one of its lines has content.
        if ("create_card_group_chat".equals(businessType)) {
            tv_business_label.setText(UserInfoUtils.getStringWithLang("chatDetail.messageTopicTip"));
            if (!StringUtils.isBlank(businessArgs)) {
                iv_business_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.card_record_icon);
                linear_cardinfo.setVisibility(View.VISIBLE);
                taskBusinessArgsMap = new Gson().fromJson(businessArgs, Map.class);
                if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                    tv_card_title.setText(taskBusinessArgsMap.get("taskTitle"));
                    String dateTime = taskBusinessArgsMap.get("createTime");
                    String identityName = taskBusinessArgsMap.get("IdentityName");
                    // Example: createTime T with IdentityName N gives T followed directly by N and
                    // the creator label. A blank name leaves just T.
                    tv_card_time.setText(dateTime + (!StringUtils.isBlank(identityName) ? identityName + UserInfoUtils.getStringWithLang("chatDetail.topicCreateUser") : ""));
                }
            }
        } else if ("yewu".equals(businessType)) {
            tv_business_label.setText(UserInfoUtils.getStringWithLang("chatDetail.messageTopicTip"));
            if (!StringUtils.isBlank(businessArgs) && new JsonValidator().isJsonObject(businessArgs)) {
                iv_business_icon.setImageResource(com.cytalin.commonunification.R.drawable.business_record_icon);
                taskBusinessArgsMap = new Gson().fromJson(businessArgs, Map.class);
                if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                    String messageContent = taskBusinessArgsMap.get("messageContent");
                    // messageContent inside businessArgs is itself a JSON string, so it is parsed
                    // a second time.
                    Map businessTaskAuditJson = new Gson().fromJson(messageContent, Map.class);
                    if (null != businessTaskAuditJson && !businessTaskAuditJson.isEmpty()) {
                        if (!StringUtils.isBlank((String) businessTaskAuditJson.get("briefTitle"))) {
                            tv_card_title.setText((String) businessTaskAuditJson.get("briefTitle"));
                            tv_card_title.setVisibility(View.VISIBLE);
                        } else {
                            tv_card_title.setVisibility(View.GONE);
                        }
                        // Time line: the formatted initialTime, then the initiator with the
                        // creator label or, failing that, the application name. With initialTime
                        // present and initiatorName A, the text is the time, a space, A, a space
                        // and the label. With none of the three fields, the line is hidden.
                        StringBuffer businessTimeBuffer = new StringBuffer();
                        if (!StringUtils.isBlank((String) businessTaskAuditJson.get("initialTime"))) {
                            businessTimeBuffer.append(CalendarUtil.StringFormat((String) businessTaskAuditJson.get("initialTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
                        }

                        if (!StringUtils.isBlank((String) businessTaskAuditJson.get("initiatorName"))) {
                            businessTimeBuffer.append(" ").append((String) businessTaskAuditJson.get("initiatorName")).append(" ").append(UserInfoUtils.getStringWithLang("chatDetail.topicCreateUser"));
                        } else if (!StringUtils.isBlank((String) businessTaskAuditJson.get("applicationName"))) {
                            businessTimeBuffer.append(" ").append((String) businessTaskAuditJson.get("applicationName"));
                        }
                        if (businessTimeBuffer.length() > 0) {
                            tv_card_time.setText(businessTimeBuffer);
                            tv_card_time.setVisibility(View.VISIBLE);
                        } else {
                            tv_card_time.setVisibility(View.GONE);
                        }
                    }
                }
                if (tv_card_title.getVisibility() == View.VISIBLE || tv_card_time.getVisibility() == View.VISIBLE) {
                    linear_cardinfo.setVisibility(View.VISIBLE);
                } else {
                    linear_cardinfo.setVisibility(View.GONE);
                }
            } else {
                linear_cardinfo.setVisibility(View.GONE);
            }
        } else if ("audit".equals(businessType)) {
            tv_business_label.setText(UserInfoUtils.getStringWithLang("chatDetail.messageTopicTip"));
            if (!StringUtils.isBlank(businessArgs) && new JsonValidator().isJsonObject(businessArgs)) {
                iv_business_icon.setImageResource(com.cytalin.commonunification.R.drawable.business_record_icon);
                taskBusinessArgsMap = new Gson().fromJson(businessArgs, Map.class);
                if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                    if (!StringUtils.isBlank(taskBusinessArgsMap.get("applyTitle"))) {
                        tv_card_title.setText(taskBusinessArgsMap.get("applyTitle"));
                        tv_card_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_card_title.setVisibility(View.GONE);
                    }
                    // The open-detail link is hidden when the current user is the applicant
                    // recorded under userId.
                    if (ImApplication.getAppImp().getUserId().equals(taskBusinessArgsMap.get("userId"))) {
                        linear_open_detail.setVisibility(View.GONE);
                    } else {
                        linear_open_detail.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (tv_card_title.getVisibility() == View.VISIBLE) {
                linear_cardinfo.setVisibility(View.VISIBLE);
            } else {
                linear_cardinfo.setVisibility(View.GONE);
            }

        } else if ("post".equals(businessType)) {
            tv_business_label.setText(UserInfoUtils.getStringWithLang("chatDetail.messagePostTip"));
            if (!StringUtils.isBlank(businessArgs) && new JsonValidator().isJsonObject(businessArgs)) {
                taskBusinessArgsMap = new Gson().fromJson(businessArgs, Map.class);
                if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                    // The icon tells the applicant apart from the auditor by comparing applyUserId
                    // with the current user.
                    if (ImApplication.getAppImp().getUserId().equals(taskBusinessArgsMap.get("applyUserId"))) {
                        iv_business_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.apply_post_record_icon);
                    } else {
                        iv_business_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.post_audit_record_icon);
                    }
                    if (!StringUtils.isBlank(taskBusinessArgsMap.get("businessTitle"))) {
                        tv_card_title.setText(taskBusinessArgsMap.get("businessTitle"));
                        tv_card_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_card_title.setVisibility(View.GONE);
                    }
                    String applyTime = taskBusinessArgsMap.get("applyTime");
                    String applyIdentityName = taskBusinessArgsMap.get("applyIdentityName");
                    tv_card_time.setText(applyTime + (!StringUtils.isBlank(applyIdentityName) ? applyIdentityName + " " + UserInfoUtils.getStringWithLang("chatDetail.topicCreateUser") : ""));
                }
            }
            if (tv_card_title.getVisibility() == View.VISIBLE) {
                linear_cardinfo.setVisibility(View.VISIBLE);
            } else {
                linear_cardinfo.setVisibility(View.GONE);
            }

        } else if ("10".equals(record.getSessionType())) {
            linear_cardinfo.setVisibility(View.GONE);
        } else {
            linear_cardinfo.setVisibility(View.GONE);
        }

        // Session types 11 and 19 have no input bar.
        if ("11".equals(record.getSessionType())) {
            rl_bottom.setVisibility(View.GONE);
        } else if ("19".equals(record.getSessionType())) {
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }

        //滑动面板布局参数
        SlidingUpPanelLayout.LayoutParams layoutParams = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.9));
        // The drawer takes ninety percent of the screen height; on a 2000-pixel screen it is 1800
        // pixels high. Its business frame starts empty.
        frame_chat_business_drawer.setLayoutParams(layoutParams);
        frame_chat_business.removeAllViews();

        // The option grid and title bar are built last, once record and businessType are known.
        initChatOption();

        initActionBar("normal");

    }

    /**
     * Chooses the token, then starts the loads. An experience login keeps the stored token.
     * Otherwise the enterprise that created the session decides between a guest and an official
     * token, which is saved before any request uses it. Custom types 16, 17 and 33 load through
     * initCustomData; the rest fetch history directly. Types 2, 4, 8 and 16 check for muting, and
     * the AI config is queried last.
     */
    private void initData() {
        if ("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))) {
            // An empty token asks for the business URL of the stored login.
            adapter.setAiBusinessUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));

            if ("16".equals(record.getSessionType()) || "17".equals(record.getSessionType()) || "33".equals(record.getSessionType())) {
                initCustomData();
            } else {
                getNewMessageFromServer("");
            }

            // Type 10 sessions, and yewu or post sessions with parsed arguments, look up the
            // enterprise gateway so the adapter's business URL or the card target can be resolved.
            if ("10".equals(record.getSessionType())) {
                getEnterpriseGatewayInfo();
            } else if ("yewu".equals(businessType)) {
                if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                    getEnterpriseGatewayInfo();
                }
            } else if ("post".equals(businessType)) {
                if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                    getEnterpriseGatewayInfo();
                }
            }
            if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) || "8".equals(record.getSessionType())||"16".equals(record.getSessionType())) {
                forbiddenChat();
            }
            queryAiConfig();
        } else {
            UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(),
                    new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object obj) {
                            String info = StringUtils.nullToString(obj);
                            // An empty token skips every load, including history; only
                            // queryAiConfig still runs.
                            if (!StringUtils.isEmpty(info)) {
                                loginTokenInfo = info;
                                // Saved as login_token_info. onDestroy overwrites it with
                                // foreverLoginInfo when that value is set.
                                ShareInfo.newInstance(CommonApplication.getAppImp().getApplication()).put("login_token_info", loginTokenInfo);
                                adapter.setAiBusinessUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                if ("16".equals(record.getSessionType()) || "17".equals(record.getSessionType()) || "33".equals(record.getSessionType())) {
                                    initCustomData();
                                } else {
                                    getNewMessageFromServer("");
                                }

                                if ("10".equals(record.getSessionType())) {
                                    getEnterpriseGatewayInfo();
                                } else if ("yewu".equals(businessType)) {
                                    if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                                        getEnterpriseGatewayInfo();
                                    }
                                } else if ("post".equals(businessType)) {
                                    if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                                        getEnterpriseGatewayInfo();
                                    }
                                }

                                if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) || "8".equals(record.getSessionType())||"16".equals(record.getSessionType())) {
                                    forbiddenChat();
                                }
                            }
                            queryAiConfig();
                        }
                    });
        }

    }




    /**
     * Builds the grid behind the plus button. Picture, photo and file are always offered. Location
     * is left out only when a particular account name and a particular device brand both match the
     * literals below, and that same pair adds report instead. Voice and video calls are offered
     * unless the app key is QGXY.
     */
    private void initChatOption() {
        List<FunctionItem> functionItemList = new ArrayList<>();
        FunctionItem picture = new FunctionItem(R.drawable.chat_image_normal,
                UserInfoUtils.getStringWithLang("chatDetail.picture"), "option_picture");
        functionItemList.add(picture);
        FunctionItem takePicture = new FunctionItem(R.drawable.chat_takepic_normal,
                UserInfoUtils.getStringWithLang("chatDetail.takePhoto"), "option_takepicture");
        functionItemList.add(takePicture);

        FunctionItem file = new FunctionItem(R.drawable.chat_file_normal,
                UserInfoUtils.getStringWithLang("chatDetail.file"), "option_file");
        functionItemList.add(file);
        // nullToString keeps toLowerCase from running on a null brand.
        String brand = StringUtils.nullToString(SystemUtil.getDeviceBrand());
        if (!"13900000000".equals(ImApplication.getAppImp().getLoginTokenInfoValue("", "userName")) ||
                !"huawei".equals(brand.toLowerCase())) {
            FunctionItem location = new FunctionItem(R.drawable.chat_location_normal,
                    UserInfoUtils.getStringWithLang("chatDetail.location"), "option_location");
            functionItemList.add(location);
        }
        if (!"QGXY".equals(ImApplication.getAppImp().getCurrentAppKey())) {
            FunctionItem newssend = new FunctionItem(R.drawable.chat_news_normal, "信息发布", "option_newssend");
        }

        if ("13900000000".equals(ImApplication.getAppImp().getLoginTokenInfoValue("", "userName")) &&
                "huawei".equals(brand.toLowerCase())) {
            //举报
            FunctionItem report = new FunctionItem(R.drawable.chat_news_normal, "举报", "option_report");
            functionItemList.add(report);
        }

        FunctionItem voice = null;
        if (!"QGXY".equals(ImApplication.getAppImp().getCurrentAppKey())) {//QGXY 不提供语音
            voice = new FunctionItem(R.drawable.message_type_audio,
                    UserInfoUtils.getStringWithLang("chatDetail.voice"), "option_audio");
        }
        FunctionItem video = null;
        if (!"QGXY".equals(ImApplication.getAppImp().getCurrentAppKey())) {//QGXY 不提供视频
            video = new FunctionItem(R.drawable.message_type_video,
                    UserInfoUtils.getStringWithLang("chatDetail.video"), "option_video_call");
        }


        if (voice != null) {
            functionItemList.add(voice);
        }
        if (video != null) {
            functionItemList.add(video);
        }
        // A new adapter is created on each call, so calling this again replaces the grid's items
        // instead of appending to them.
        chatOptionListAdapter = new ChatOptionListAdapter(this);
        gridview_chat_option.setAdapter(chatOptionListAdapter);
        chatOptionListAdapter.clear();
        chatOptionListAdapter.addData(functionItemList);
    }
    /**
     * Resolves the business detail page for the topic card. For type 28 the body comes from the
     * applicant's or the auditor's details JSON, depending on who the current user is. Otherwise
     * it comes from businessVariablesJson and linkResourceCode in businessArgs. localUrl is the
     * enterprise gateway plus /basic, and token is the one getDomainInfo used.
     */
    private void getBussinessInfo(final String localUrl, final String token) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(token));
        JSONObject requestObject;
        Map<String, String> bodyMap = new LinkedMap();
        if ("28".equals(record.getSessionType())) {
            //当前用户是申请人时取申请详情，否则取审批详情

            String applyDetailsJsonOrAuditDetailsJson = "";
            JSONObject taskDetailJsonObj = null;
            try {

                applyDetailsJsonOrAuditDetailsJson = ImApplication.getAppImp().getUserId().equals(taskBusinessArgsMap.get("applyUserId")) ?
                        taskBusinessArgsMap.get("applyDetailsJson") : taskBusinessArgsMap.get("auditDetailsJson");
                // A missing or malformed details string leaves taskDetailJsonObj null and the body
                // empty, and the request is still sent.
                if (applyDetailsJsonOrAuditDetailsJson != null) {
                    taskDetailJsonObj = new JSONObject(applyDetailsJsonOrAuditDetailsJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (taskDetailJsonObj != null) {
                bodyMap.put("linkResourceCode", taskDetailJsonObj.optString("linkResourceDetailsCode"));
                bodyMap.put("businessVariablesJson", applyDetailsJsonOrAuditDetailsJson);
            }
        } else {
            Map<String, String> businessArgsMap = new Gson().fromJson(businessArgs, Map.class);
            if (businessArgsMap != null && !businessArgsMap.isEmpty()) {
                bodyMap.put("businessVariablesJson", businessArgsMap.get("businessVariablesJson"));
                bodyMap.put("linkResourceCode", businessArgsMap.get("linkResourceCode"));
            }
        }

        // Built from the map, so keys that were never put are absent from the body.
        requestObject = new JSONObject(bodyMap);
        CardRequestApi.getBussinessInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return localUrl;
            }
        }, header, requestObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {

                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null) {
                        // The server's h5Url is the fallback. A local page resolved from
                        // h5LocalKey and h5LocalUrl replaces it, with its #{token} placeholder
                        // rewritten to {token}.
                        h5Url = data.get("h5Url");

                        String h5UserUrl = H5ViewUtils.getH5LocalUrl(data.get("h5LocalKey"), data.get("h5LocalUrl"));
                        if (!StringUtils.isBlank(h5UserUrl)) {
                            h5UserUrl = h5UserUrl.replace("#{token}", "{token}");
                            h5Url = h5UserUrl;
                        }

                    }

                }
            }
        });
    }


    /**
     * Rebuilds the title bar for one of three modes. normal shows back, an optional share item,
     * the assist and transfer items, and more. selectAll shows only a cancel tab on the right.
     * selectAllCancel shows a cancel-select-all tab on the left and cancel on the right. Each call
     * replaces only the lists it sets.
     */
    private void initActionBar(String type) {
        if ("normal".equals(type)) {
            List<CustomTabEntity> leftTabList = new ArrayList<>();
            List<ActionBarItem> rightTabList = new ArrayList<>();
            List<ActionBarItem> rightVerTabList = new ArrayList<>();

            CustomTabEntity backTab = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return UserInfoUtils.getStringWithLang("common.back");
                }
            };
            backTab.setTabId("back");
            backTab.setIconResource(com.cytalin.instantmessage.library.R.drawable.back);
            leftTabList.add(backTab);
            actionbar.setActionBarLeftData(true, leftTabList);
            // Only type 33 sessions get the share item.
            if ("33".equals(record.getSessionType())) {
                //分享
                ActionBarItem rightShare = new ActionBarItem() {
                    @Override
                    public String getTabTitle() {
                        return null;
                    }
                };
                rightShare.setIconResource(com.cytalin.commonunification.R.drawable.msg_share_icon);
                rightShare.setTabId("shareMsg");
                rightTabList.add(rightShare);
            }

            // For type 16 subtype 02 with assistFlag other than 1, the vertical menu offers
            // stop-assist when assistStatus is 1 and start-assist otherwise, plus transfer. When
            // assistFlag is 1 it offers only stop-assist. Example: assistFlag 0 with assistStatus
            // 1 gives stop-assist and transfer.
            if ("16".equals(record.getSessionType()) && "02".equals(record.getSessionSubType()) && !"1".equals(record.getAssistFlag())) {
                if ("1".equals(record.getAssistStatus())) {
                    ActionBarItem xiezhuItem = new ActionBarItem() {
                        @Override
                        public String getTabTitle() {
                            return UserInfoUtils.getStringWithLang("chatDetail.assistStop");
                        }
                    };
                    xiezhuItem.setIconResource(com.cytalin.commonunification.R.drawable.xiezhu_icon);
                    xiezhuItem.setTabId("endxiezhu");
                    rightVerTabList.add(xiezhuItem);
                } else {
                    ActionBarItem xiezhuItem = new ActionBarItem() {
                        @Override
                        public String getTabTitle() {
                            return UserInfoUtils.getStringWithLang("chatDetail.assistStart");
                        }
                    };
                    xiezhuItem.setIconResource(com.cytalin.commonunification.R.drawable.xiezhu_icon);
                    xiezhuItem.setTabId("xiezhu");
                    rightVerTabList.add(xiezhuItem);
                }

                ActionBarItem zhuangjieItem = new ActionBarItem() {
                    @Override
                    public String getTabTitle() {
                        return UserInfoUtils.getStringWithLang("chatDetail.transfer");
                    }
                };
                zhuangjieItem.setIconResource(com.cytalin.commonunification.R.drawable.zhuanjie_icon);
                zhuangjieItem.setTabId("zhuanjie");
                rightVerTabList.add(zhuangjieItem);

            } else if ("16".equals(record.getSessionType()) && "02".equals(record.getSessionSubType()) && "1".equals(record.getAssistFlag())) {
                ActionBarItem adminEndXiezhuItem = new ActionBarItem() {
                    @Override
                    public String getTabTitle() {
                        return UserInfoUtils.getStringWithLang("chatDetail.assistStop");
                    }
                };
                adminEndXiezhuItem.setIconResource(com.cytalin.commonunification.R.drawable.xiezhu_icon);
                adminEndXiezhuItem.setTabId("endxiezhu");
                rightVerTabList.add(adminEndXiezhuItem);
            }


            ActionBarItem rightMore = new ActionBarItem() {
                @Override
                public String getTabTitle() {
                    return null;
                }
            };
            rightMore.setIconResource(com.cytalin.instantmessage.library.R.drawable.more_gray);
            rightMore.setTabId("more");
            rightTabList.add(rightMore);
            actionbar.setActionBarRightData(true, rightTabList);
            actionbar.setActionBarRightVerData(true, rightVerTabList);

        } else if ("selectAll".equals(type)) {
            List<ActionBarItem> rightTabList = new ArrayList<>();
            ActionBarItem allCancelTab = new ActionBarItem() {

                @Override
                public String getTabTitle() {
                    return UserInfoUtils.getStringWithLang("common.cancel");
                }
            };
            allCancelTab.setTabId("cancel");
            rightTabList.add(allCancelTab);
            actionbar.setActionBarRightData(true, rightTabList);

        } else if ("selectAllCancel".equals(type)) {
            List<CustomTabEntity> leftTabList = new ArrayList<>();
            List<ActionBarItem> rightTabList = new ArrayList<>();
            CustomTabEntity allCancelTab = new CustomTabEntity() {

                @Override
                public String getTabTitle() {
                    return "取消全选";
                }
            };
            allCancelTab.setTabId("allCancel");
            leftTabList.add(allCancelTab);
            actionbar.setActionBarLeftData(true, leftTabList);

            ActionBarItem allCancelTab1 = new ActionBarItem() {
                @Override
                public String getTabTitle() {
                    return "取消";
                }
            };
            allCancelTab1.setTabId("cancel");
            rightTabList.add(allCancelTab1);
            actionbar.setActionBarRightData(true, rightTabList);

        }
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {


            @Override
            public void onActionBarClick(View v, CustomTabEntity customTabEntity) {

                if ("back".equals(customTabEntity.getTabId())) {
                    finish();
                }


                // Every tab except back needs a server session. Until the first message creates
                // one, these taps only show the not-created toast.
                if (StringUtils.isBlank(record.getSessionId())) {
                    ToastUtil.showToast(ChatActivity.this, UserInfoUtils.getStringWithLang("chatDetail.sessionUnCreate"));
                    return;
                }
                // More opens the detail page that fits the session type. Types 1, 3 and 7 go to
                // user detail. Most other types go to group detail, with its inputs stored in
                // ExtraDataUtil under GroupDetailActivity. Type 16 goes to customer detail, and
                // create_session to group creation. A blank userSessionId stops the group branches
                // silently and shows a toast in the user branches.
                if ("more".equals(customTabEntity.getTabId())) {

                    if("1".equals(record.getSessionType())){

                        if (!StringUtils.isEmpty(userSessionId)){
                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MessageUserDetailActivity");

                            activityIntent.putExtra("userSessionId",userSessionId);
                            startActivity(activityIntent);
                        }else {
                            ToastUtil.showToast(ChatActivity.this,"无法获取信息");
                        }

                    }else if("2".equals(record.getSessionType())){


                        if(StringUtils.isBlank(userSessionId)) {
                            return;
                        }

                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);

                    }else if("3".equals(record.getSessionType())){

                        if (!StringUtils.isEmpty(userSessionId)){
                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MessageUserDetailActivity");
                            activityIntent.putExtra("userSessionId",userSessionId);
                            activityIntent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                            ExtraDataUtil.getInstance().put("MessageUserDetailActivity", "sessionType", record.getSessionType());

                            startActivity(activityIntent);
                        }else {
                            ToastUtil.showToast(ChatActivity.this,"无法获取用户信息");
                        }

                    }else if("4".equals(record.getSessionType())){

                        if(StringUtils.isBlank(userSessionId)) {
                            return;
                        }

                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);

                    }
                    else if("7".equals(record.getSessionType())){

                        if (!StringUtils.isEmpty(userSessionId)){
                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MessageUserDetailActivity");

                            activityIntent.putExtra("userSessionId",userSessionId);
                            ExtraDataUtil.getInstance().put("MessageUserDetailActivity", "sessionType", record.getSessionType());

                            startActivity(activityIntent);
                        }else {
                            ToastUtil.showToast(ChatActivity.this,"无法获取用户信息");
                        }

                    }else if("8".equals(record.getSessionType())){

                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }

                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);

                    } else if("10".equals(record.getSessionType())){
                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }

                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    } else if("14".equals(record.getSessionType())){
                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }
                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    }else if ("16".equals(record.getSessionType())) {
                        if (StringUtils.isBlank(userSessionId)) {
                            return;
                        }
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "CustomDetailActivity");
                        activityIntent.putExtra("userSessionId",userSessionId);
                        if (pRecord != null){
                            activityIntent.putExtra("pUserSessionId",pRecord.getUserSessionId());
                        }
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    } else if("create_session".equals(record.getSessionType())){

                        // Group creation is blocked only when the enterprise config stored for the
                        // current enterprise has createGroupChatFlag explicitly false. A missing
                        // flag parses to null and creation is allowed.
                        if(ImApplication.getAppImp().parseJson(ShareInfo.newInstance(ChatActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class) != null &&
                                !(Boolean) ImApplication.getAppImp().parseJson(ShareInfo.newInstance(ChatActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class)){
                            ToastUtil.showToast(ChatActivity.this,UserInfoUtils.getStringWithLang("chatDetail.companyDisabledCreateSession"));
                            return;
                        }

                        //创建群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        if (pRecord != null){
                            activityIntent.putExtra("pUserSessionId",pRecord.getUserSessionId());
                        }

                        // userSessionId is passed as empty, and the current participants go along
                        // in userListMap.
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", "");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionName", record.getSessionName());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userListMap", userListMap);
                        startActivity(activityIntent);

                    } else if("28".equals(record.getSessionType())){
                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }
                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    } else if("30".equals(record.getSessionType())){
                        if (StringUtils.isBlank(userSessionId)){
                            return;
                        }
                        //群组会话
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                        ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                        startActivity(activityIntent);
                    } else if("33".equals(record.getSessionType())){

                        if (!StringUtils.isEmpty(userSessionId)){
                            //群组会话
                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "GroupDetailActivity");
                            ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", record.getSessionId());
                            ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                            ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", record.getSessionType());
                            ExtraDataUtil.getInstance().put("GroupDetailActivity", "messageGatewayUrl", record.getMessageGatewayUrl());
                            startActivity(activityIntent);
                        }else {
                            ToastUtil.showToast(ChatActivity.this,"无法获取信息");
                        }
                    }

                }

                // Select-all and cancel-select-all toggle the adapter's selection and swap the
                // title bar between the two selection modes.
                if ("selectAll".equals(customTabEntity.getTabId())) {
                    initActionBar("selectAllCancel");
                    adapter.setSelectAllData(true);
                }
                // Leaving selection mode restores the normal bar, hides the batch-delete bar and
                // shows the input again, except for type 0 sessions.
                if ("cancel".equals(customTabEntity.getTabId())) {
                    initActionBar("normal");

                    if ("0".equals(record.getSessionType())) {
                        rl_bottom.setVisibility(View.GONE);
                    } else {
                        rl_bottom.setVisibility(View.VISIBLE);

                    }


                    bar_bottom_msg_opt.setVisibility(View.GONE);

                    adapter.setSelectUi(false);
                }

                if ("allCancel".equals(customTabEntity.getTabId())) {
                    initActionBar("selectAll");
                    adapter.setSelectAllData(false);
                }
                if ("company".equals(customTabEntity.getTabId())) {
                    UserInfoUtils.openEnterprise(ChatActivity.this, record.getCreateEnterpriseId());
                }


                // The server returns a share payload for this session. It is wrapped under a share
                // key and shown in the share dialog in nativeShare mode; an invalid or empty
                // response does nothing.
                if ("shareMsg".equals(customTabEntity.getTabId())) {


                    LinkedMap linkedMap = new LinkedMap();
                    linkedMap.put("sessionId", record.getSessionId());
                    linkedMap.put("sessionName", record.getSessionName());

                    UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().
                            getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/business/share/driven/session",
                            null, linkedMap, new RequestListener<BaseResponse<Map<String,Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String,Object>, String> response) {
                                    if (response != null && response.isVaild()) {
                                        if(response.getData() != null && !response.getData().isEmpty()){
                                            //微信分享
                                            Map map = new LinkedMap();
                                            map.put("share",response.getData());

                                            WXshareDialog wXshareDialog = new WXshareDialog(ChatActivity.this,new Gson().toJson(map),"nativeShare");
                                            wXshareDialog.tipShow();


                                        }
                                    }
                                }
                            });
                }


                //转介
                if ("zhuanjie".equals(customTabEntity.getTabId())) {

                    // A transferred session (kickOutFlag 1) cannot be transferred again.
                    if("1".equals(record.getKickOutFlag())){
                        ToastUtil.showToast(ChatActivity.this,UserInfoUtils.getStringWithLang("chatDetail.transfered"));
                        return;
                    }

                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                    activityIntent.putExtra("showNativeActionbar", "0");

                    // The transfer page receives the session, domain, current user session (as
                    // oriUserSessionId) and business id as query parameters.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("sessionId", record.getSessionId());
                    map.put("messageDomainId", record.getMessageDomainId());
                    map.put("oriUserSessionId", record.getUserSessionId());
                    map.put("businessId", record.getBusinessId());

                    activityIntent.putExtra("url", StringUtils.urlWithParameters(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/transfer"), map));
                    activityIntent.putExtra("tokenFlag","1");
                    startActivity(activityIntent);

                }

                //协助
                if ("xiezhu".equals(customTabEntity.getTabId())) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                    activityIntent.putExtra("showNativeActionbar", "0");

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("sessionId", record.getSessionId());
                    map.put("messageDomainId", record.getMessageDomainId());
                    map.put("userSessionId", record.getUserSessionId());

                    // The assist page gets the session, message domain and current user session as
                    // query parameters and opens without the native title bar.
                    activityIntent.putExtra("url", StringUtils.urlWithParameters(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/assist"), map));
                    activityIntent.putExtra("tokenFlag","1");
                    startActivity(activityIntent);
                }


                //停止协助
                if ("endxiezhu".equals(customTabEntity.getTabId())) {

                    // After confirmation, the end-assist request goes to the customer path unless
                    // assistFlag is 1; in that case the personal path is used.
                    String hintText = UserInfoUtils.getStringWithLang("chatDetail.stopAssistTip");

                    HintDialog hintDialog = new HintDialog(ChatActivity.this,hintText, true,true);
                    hintDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object status) {
                            LinkedMap linkedMap = new LinkedMap();

                            linkedMap.put("sessionId", record.getSessionId());
                            linkedMap.put("userSessionId", record.getUserSessionId());

                            String assistPath = "";

                            if(!"1".equals(record.getAssistFlag())){
                                assistPath = "/message/process/auth/custom/customerEndAssist";
                            } else {
                                assistPath = "/message/process/auth/custom/personalEndAssist";
                            }

                            UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().
                                            getLoginTokenInfoMessageGatewayUrl("")+ assistPath,
                                    null, linkedMap, new RequestListener<BaseResponse<Boolean, String>>() {
                                        @Override
                                        public void requestCallBack(BaseResponse<Boolean, String> response) {
                                            // The callback does not look at the response: the
                                            // record is marked as not assisting, saved, and the
                                            // title bar rebuilt so start-assist shows again.
                                            record.setAssistStatus("0");
                                            NewLocalRecordService.getInstance(ChatActivity.this, NewImRecord.class).insert(record);
                                            initActionBar("normal");
                                        }
                            });
                        }
                    });
                }


            }
        });



        bar_bottom_msg_opt.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before deleting the messages currently selected in the
                // adapter.
                new HintDialog(ChatActivity.this,
                        UserInfoUtils.getStringWithLang("chatDetail.messageDeleteTip"), true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object status) {
                        deleteMessageBatch();
                    }
                });
            }
        }, null));




        iv_emoticons_normal.setOnClickListener(new ClickProxy(1000L, this, null));

        // Touching the history closes the face and option panels. When the keyboard is up, it is
        // also hidden and the list jumps to the newest message. Returning false lets the list
        // still scroll.
        listview_common.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (keyBoardShowFlag) {
                    ImApplication.getAppImp().hideSoftKeyboard(et_sendmessage);
                    listview_common.getRefreshableView().setSelection(adapter.getCount() > 0 ? adapter.getCount() - 1 : 0);
                }
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                ll_face_container.setVisibility(View.GONE);
                gridview_chat_option.setVisibility(View.GONE);
                return false;
            }
        });





        root_layout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int type) {

                // Type -3 sets the flag and -2 clears it; any other value leaves it unchanged.
                if (type == -3) {
                    keyBoardShowFlag = true;
                } else if (type == -2) {
                    keyBoardShowFlag = false;

                }
            }
        });


        btn_press_to_speak.setOnTouchListener(new PressToSpeakListen());

        // Pulling down marks the load as paging, so getChatList keeps the position near the older
        // block instead of jumping to the bottom. It then asks for messages older than the first
        // one shown.
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore = true;
                getNewMessageFromServer("");
            }
        });

        // 监听文字框
        et_sendmessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the input has text the send button shows; while it is empty the more
                // button shows.
                if (!TextUtils.isEmpty(s)) {
                    btn_more.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_more.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_sendmessage.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the input scrolls to the newest message and closes both panels to leave
                // room for the keyboard.
                listview_common.getRefreshableView().setSelection(adapter.getCount() > 0 ? adapter.getCount() - 1 : 0);
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                ll_face_container.setVisibility(View.GONE);
                gridview_chat_option.setVisibility(View.GONE);
            }
        }, null));


        et_sendmessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // On a delete key press, if the text before the cursor ends with a complete
                // tracked mention, the mention is removed as one unit. Example: text "hi @Ann"
                // with the cursor at 7 gives indexAt 3 and "@Ann". The characters after the @ are
                // deleted, and since false is returned the normal delete then removes the @
                // itself.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {

                    String content = et_sendmessage.getText().toString();
                    int cursor = et_sendmessage.getSelectionStart();

                    if(cursor > 0 ){
                        String searchStr =  content.substring(0, cursor);
                        int indexAt = searchStr.lastIndexOf("@");
                        if (indexAt != -1) {
                            String atSelectedStr = searchStr.substring(indexAt, cursor);
                            if (atList.lastIndexOf(atSelectedStr) != -1) {
                                et_sendmessage.getText().delete(indexAt + 1, cursor);
                                // The index is looked up before the name is removed, so the id
                                // taken out belongs to the same mention.
                                atuserIdList.remove(atList.lastIndexOf(atSelectedStr));
                                atList.remove(atSelectedStr);
                            }
                        }
                    }



                }

                // Returning false keeps the key's default handling, which deletes the remaining
                // character.
                return false;
            }
        });

        ll_face_container.setClickExpressionListener(new ExpressView.OnItemClickExpressionListener() {
            @Override
            public void onItemClickExpression(String expression) {
                //给edittext添加图片
                int index = et_sendmessage.getSelectionStart();
                // The delete marker acts as a backspace for expression codes. It scans back from
                // the cursor for text that is a key of FaceData.staticFaceInfo, removes that text,
                // and moves the cursor back by its length.
                if ("/删除/".equals(expression)) {
                    String oldText = et_sendmessage.getText().toString();
                    if(!StringUtils.isBlank(oldText)){
                        StringBuilder sb = new StringBuilder();
                        sb.append(oldText);
                        String subString = oldText.substring(0, (index == sb.length() - 1)?index + 1:index);
                        for (int i = index; i >= 0; i--) {
                            String result = subString.substring(i, index);
                            if(FaceData.staticFaceInfo.containsKey(result)){
                                sb.delete(i, (index == sb.length() - 1)?index + 1:index);
                                et_sendmessage.setSpanText(sb.toString());
                                if(sb.length() > 0){
                                    et_sendmessage.setSelection(index - result.length());
                                }else{
                                    et_sendmessage.setSelection(0);
                                }
                            }
                        }
                    }
                } else {
                    // Other expressions are inserted as their text code at the cursor. setSpanText
                    // redraws the whole text so the code shows as an image, and the cursor is
                    // placed after the inserted code.
                    StringBuilder sb = new StringBuilder(et_sendmessage.getText());
                    sb.insert((index == sb.length() - 1)?index + 1:index,expression);
                    LogUtils.paintE(true,"sb=" + sb.toString(),this);
                    et_sendmessage.setSpanText(sb.toString());
                    et_sendmessage.setSelection(index + expression.length());
                }
            }
        });




        linear_cardinfo.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card belongs to the enterprise that created the session. When the current
                // login is in another enterprise, the token is switched first, and a blank result
                // stops the tap.
                if(!ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(record.getCreateEnterpriseId())){
                    UserInfoUtils.switchEnterprise(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object o) {
                            String changedToken = StringUtils.nullToString(o);
                            if(StringUtils.isBlank(changedToken)){
                                return;
                            }
                            openBusinessOrTask(changedToken);
                        }
                    });
                }else{
                    openBusinessOrTask(loginTokenInfo);

                }
            }

            // Opens what the topic card points to, using the token of the session's enterprise.
            private void openBusinessOrTask(String token){

                // Card chats ask the business server for the employee task behind taskId and open
                // it when a non-blank id comes back.
                if ("create_card_group_chat".equals(businessType)){

                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(token));


                    LinkedMap linkedMap = new LinkedMap();
                    linkedMap.put("cardId", taskBusinessArgsMap.get("taskId"));

                    CardRequestApi.queryCardTaskId(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(token);
                        }
                    }, header, linkedMap, new RequestListener<BaseResponse<String, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<String, String> response) {

                            if (response != null) {
                                if (response.isVaild()) {
                                    String employeeTaskId = response.getData();

                                    if(!StringUtils.isBlank(employeeTaskId)){
                                        UserInfoUtils.openTaskDetail(ChatActivity.this,
                                                employeeTaskId, null, "", token);
                                    }
                                }
                            }
                        }
                    });
                }else if("audit".equals(businessType)){
                    // Audit chats fetch the apply record. An apply of type 2 with status 1 and
                    // business arguments opens the web business detail at a route built from
                    // instantRoute, menuId and businessId; values r, m and b give
                    // nativeload/businessdetails/r/m/b/query. Every other outcome, including a
                    // failed request, opens the native apply page as admin, or as personal for
                    // session type 14.
                    if(!StringUtils.isBlank(taskBusinessArgsMap.get("applyId"))){

                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(token));

                        LinkedMap linkedMap = new LinkedMap();
                        linkedMap.put("applyId", StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));

                        RegisterRequestApi.getRegistryApplyInfo(header, linkedMap, new RequestListener<BaseResponse<Map<String,String>,String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, String>,String> baseResponse) {

                                if (baseResponse != null) {
                                    if (baseResponse.isVaild()) {

                                        Map<String, String> dataMap = baseResponse.getData();
                                        if(dataMap != null){
                                            String businessArgs = dataMap.get("businessArgs");

                                            if("2".equals(dataMap.get("applyType"))
                                                    && "1".equals(dataMap.get("applyStatus"))
                                                    && !StringUtils.isBlank(businessArgs)){
                                                try {
                                                    JSONObject jsonObject = new JSONObject(businessArgs);

                                                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                                                    activityIntent.putExtra("loginTokenInfo", token);
                                                    activityIntent.putExtra("showNativeActionbar", "0");
                                                    activityIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/nativeload/businessdetails/" + jsonObject.optString("instantRoute") + "/" + jsonObject.optString("menuId") + "/" + jsonObject.optString("businessId") + "/query"));
                                                    activityIntent.putExtra("tokenFlag","1");
                                                    startActivity(activityIntent);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            } else{
                                                Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "JoinEnterpriseApplyInfoActivity");
                                                activityIntent.putExtra("applyId",StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));
                                                ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", !"14".equals(record.getSessionType())?"admin":"personal");
                                                startActivity(activityIntent);
                                            }
                                        } else {
                                            Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "JoinEnterpriseApplyInfoActivity");
                                            activityIntent.putExtra("applyId",StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));
                                            ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", !"14".equals(record.getSessionType())?"admin":"personal");
                                            startActivity(activityIntent);
                                        }





                                    }else {
                                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "JoinEnterpriseApplyInfoActivity");
                                        activityIntent.putExtra("applyId",StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));
                                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", !"14".equals(record.getSessionType())?"admin":"personal");
                                        startActivity(activityIntent);
                                    }
                                }else {
                                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "JoinEnterpriseApplyInfoActivity");
                                    activityIntent.putExtra("applyId",StringUtils.nullToString(taskBusinessArgsMap.get("applyId")));
                                    ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", !"14".equals(record.getSessionType())?"admin":"personal");
                                    startActivity(activityIntent);
                                }
                            }
                        });
                    }
                }else {
                    if(!StringUtils.isBlank(h5Url)){
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                        activityIntent.putExtra("showNativeActionbar", "0");
                        // 备忘录页面需要在地址后拼接令牌
                        String openUrl = h5Url;
                        // Memorandum pages take the token appended as a last path segment.
                        if(openUrl.contains("memorandum")){
                            openUrl += "/" + ImApplication.getAppImp().getToken();
                        }

                        activityIntent.putExtra("tokenFlag","1");

                        activityIntent.putExtra("url", openUrl);
                        startActivity(activityIntent);

                    }else {

                        ToastUtil.showToast(ChatActivity.this,"暂未开放,请到web端查看");
                    }
                }
            }
        }, null));

        // Mention picking is enabled only for these session types; elsewhere an @ is plain text.
        if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) ||
                "8".equals(record.getSessionType()) || "10".equals(record.getSessionType()) ||
                "13".equals(record.getSessionType()) || "16".equals(record.getSessionType())) {
            et_sendmessage.setFilters(new InputFilter[]{new MyInputFilter()});
        }

        gridview_chat_option.setOnItemClickListener(new OnItemClickProxy(1000L,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FunctionItem tempItem = (FunctionItem) parent.getAdapter().getItem(position);
                // Each option id runs its own action. Location goes through the two-stage
                // permission flow, and calls go through startAudioSession or startVideoSession
                // with no member list.
                if ("option_picture".equals(tempItem.getOptionType())) {//图片/拍摄/文件
                    TakePicture();
                } else if ("option_takepicture".equals(tempItem.getOptionType())) {
                    takeCamera();
                } else if ("option_file".equals(tempItem.getOptionType())) {
                    takeFile();
                } else if ("option_location".equals(tempItem.getOptionType())) {
                    requestLocationPermission();
                } else if ("option_newssend".equals(tempItem.getOptionType())) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "NewsCreateActivity");
                    activityIntent.putExtra("loginTokenInfo", loginTokenInfo);
                    activityIntent.putExtra("sessionId", record.getSessionId());
                    startActivity(activityIntent);
                } else if ("option_sendusercard".equals(tempItem.getOptionType())) {//名片分享
                } else if ("option_report".equals(tempItem.getOptionType())) {

                    // The report page takes the URL-encoded token in place of its #{token}
                    // placeholder. If no local page resolves, nothing opens.
                    String url = H5ViewUtils.getH5LocalUrl("pitayaMobile","index.html#/application/mobile/ld_jbgl/#{token}");

                    if(!StringUtils.isBlank(url)){
                        String encodeToken = Uri.encode(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

                        url = url.replace("#{token}", encodeToken);

                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewActivity");
                        activityIntent.putExtra("loginTokenInfo", loginTokenInfo);
                        activityIntent.putExtra("showNativeActionbar", "0");

                        activityIntent.putExtra("url", url);
                        activityIntent.putExtra("tokenFlag","1");
                        startActivity(activityIntent);

                    }

                }else if ("option_audio".equals(tempItem.getOptionType())) {
                    startAudioSession(null);
                }else if ("option_video".equals(tempItem.getOptionType())) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this,"CreateMeetVideoActivity");
                    activityIntent.putExtra("messageGatewayUrl",record.getMessageGatewayUrl());
                    activityIntent.putExtra("sessionId", record.getSessionId());
                    activityIntent.putExtra("sessionId", record.getSessionId());
                    startActivity(activityIntent);
                }else if ("option_video_call".equals(tempItem.getOptionType())) {
                    startVideoSession(null);
                }
            }
        }, null));


        linear_single_record_my_company.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(record != null){
                    UserInfoUtils.openEnterprise(ChatActivity.this, record.getCreateEnterpriseId());
                }
            }
        }, null));


        linear_cancel.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the business panel: collapsed expands, and any other state collapses.
                if(drawer_layout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED){
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }else {
                    drawer_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        }, null));



        iv_msg_quote_del.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping a quote only clears this field and hides the bar; nothing is sent.
                quoteMsg = null;
                linear_msg_quote.setVisibility(View.GONE);
            }
        }, null));


        iv_ai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The AI page opens with the session enterprise's token and gets the current draft
                // as keyWordValue.
                UserInfoUtils.switchEnterprise(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object o) {

                        String changedToken = (String) o;

                        // It opens as a full-width dialog page without back button or native title
                        // bar.
                        Intent activityIntent = StartActivityTools.getActivityIntent(ChatActivity.this, "MyWebViewDialogActivity");
                        activityIntent.putExtra("loginTokenInfo", "");
                        activityIntent.putExtra("tokenFlag","1");
                        activityIntent.putExtra("showBackFlag","0");
                        activityIntent.putExtra("showNativeActionbar","0");
                        activityIntent.putExtra("widthScale",1.0f);

                        String h5AssetUrl = H5ViewUtils.getH5AssetUrl("AI", "index.html#/pages/chat/chat");

                        LinkedMap linkedMap = new LinkedMap();
                        linkedMap.put("isFullScreen","false");
                        linkedMap.put("keyWordValue",et_sendmessage.getText().toString());
                        activityIntent.putExtra("params", new Gson().toJson(linkedMap));

                        activityIntent.putExtra("url", h5AssetUrl);

                        activityIntent.putExtra("loginTokenInfo", changedToken);
                        startActivity(activityIntent);
                    }
                });


            }
        });


        iv_custom_business_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_custom_business.setVisibility(View.GONE);
            }
        });

        listview_custom_opt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each quick option carries functionJson as a JSON string, and its type field
                // chooses the action. custom_people items start or end human service.
                // businessAddSend posts the menu id as a message. Anything else goes through
                // dealExtraFun.
                Map item = (Map) parent.getAdapter().getItem(position);
                Map functionJson = new Gson().fromJson((String) item.get("functionJson"), Map.class);

                if ("custom_people".equals(item.get("functionType"))) {

                    if ("custom_people_start".equals(functionJson.get("type"))){
                        //创建人工客服
                        toArtificial();
                    } else {
                        //停止人工客服
                        endArtificial();
                    }

                    return;
                }

                if ("businessAddSend".equals(functionJson.get("type"))) {
                    Map map = new LinkedMap();
                    map.put("menuId", functionJson.get("menuId"));
                    map.put("sessionId", record.getSessionId());
                    sendAndShowMessae(map);
                    return;
                }

                dealExtraFun(item);
            }
        });


        linear_custom_business_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share card is sent with the session enterprise's guest or official token; an
                // empty token stops it.
                UserInfoUtils.switchEnterpriseGuestOrOfficial(
                        record.getCreateEnterpriseId(),  new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object o) {

                        String changedToken = (String) o;



                        if(StringUtils.isEmpty(changedToken)){
                            return;
                        }

                        // Body: every shareConfig field, the message domain, a one-element party
                        // list naming this session with partyType 3, and the session id. The
                        // config's menuId goes into the Menu-ID header.
                        Map shareConfig = (Map) bridgeDataJson.get("shareConfig");
                        Map parma = new LinkedMap();
                        parma.putAll(shareConfig);
                        parma.put("messageDomainId", record.getMessageDomainId());

                        List partyList = new ArrayList();
                        Map party = new LinkedMap();

                        party.put("partyId", record.getSessionId());
                        party.put("partyName", record.getSessionName());
                        party.put("partyType", "3");
                        partyList.add(party);
                        parma.put("partyList",partyList);

                        parma.put("sessionId", record.getSessionId());

                        Map header = ImApplication.getAppImp().getHeader();
                        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(changedToken));
                        header.put("Menu-ID",StringUtils.nullToString(shareConfig.get("menuId")));



                        UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().
                                        getLoginTokenInfoBusinessUrl(changedToken) + "/erp/route/auth/message/style/sendShare",
                                null, parma, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                                        // The returned message is appended to the list, and the
                                        // card is hidden so it cannot be tapped again.
                                        if (response != null && response.isVaild()) {
                                            NewImChatMessageEntity newImChatMessageEntity1 = MapUtil.convertMapToObj(response.getData(), NewImChatMessageEntity.class);

                                            adapter.addData(newImChatMessageEntity1);
                                            rel_custom_business.setVisibility(View.GONE);
                                        }

                                    }
                                });



                    }
                });


            }
        });



        linear_close_ai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // aiDataMap, last filled by queryAiConfig, is posted back with aiSwitch 0. On
                // success the config is queried again so the tip hides.
                Map linkedMap = new LinkedMap();
                linkedMap.putAll(aiDataMap);
                linkedMap.put("aiSwitch","0");
                linkedMap.put("messageDomainId", record.getMessageDomainId());
                UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/message/ai/config/setting", null, linkedMap, new RequestListener<BaseResponse<Boolean,String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Boolean,String> response) {
                        if (response != null && response.isVaild()) {
                            queryAiConfig();
                        }
                    }
                });

            }
        });



        iv_ai_stop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the session's business gateway to abort the streamed reply; the stop button
                // hides whatever the response.
                Map header = ImApplication.getAppImp().getHeader();
                header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                LinkedMap linkedMap = new LinkedMap();
                linkedMap.put("userSessionId", record.getUserSessionId());
                UserInfoUtils.commonLoadDataByPathPost(header, record.getBusinessGatewayUrl() + "/basic/auth/chatbda/message/abort", linkedMap, null, new RequestListener() {
                    @Override
                    public void requestCallBack(Object response) {
                        iv_ai_stop.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Watches inserted text without changing it. A single @ or full-width @ opens the mention
     * picker, and the character is kept because source is returned.
     */
    private class MyInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                goAt();
            }

            return source;
        }
    }


    //添加UI发送消息
    private void sendAndShowMessae(Map<String, Object> params) {
        // Posts a menu share with the given fields and appends the returned message, stamped with
        // this session's ids. It is shown but not written to the local table here.
        UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/message/session/menu/sendShare", null, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> stringBaseResponse) {
                if (stringBaseResponse != null && stringBaseResponse.isVaild()) {
                    NewImChatMessageEntity turn = MapUtil.convertMapToObj(stringBaseResponse.getData(), NewImChatMessageEntity.class);
                    turn.setRecordId(record.getSessionId());
                    turn.setUserSessionId(userSessionId);
                    adapter.addData(turn);
                }
            }
        });
    }

    /**
     * Runs a quick option through UserInfoUtils.dealExtraFun with the session enterprise's token.
     * A disabled strip, or a transferred type 16 session, stops it early. The item is stored in
     * BtnItemMap first, because later custom_quick_send and pingjia events read its message
     * settings. For type 33 the customId is the session's driven id instead of the item's.
     */
    private void dealExtraFun(Map<String, String> item) {
        if (quickOptionListAdapter.isDisabled()) {
            return;
        }
        if ("16".equals(record.getSessionType()) && "1".equals(record.getKickOutFlag())) {
            ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("chatDetail.transfered"));
            return;
        }
        this.BtnItemMap = item;
        UserInfoUtils.switchEnterpriseGuestOrOfficial(this.record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String token = (String) object;
                if (!StringUtils.isEmpty(token)) {
                    String functionJson = "";
                    functionJson = StringUtils.nullToString((item.get("functionJson")));
                    Map<String, Object> params = new LinkedMap();
                    params.put("userId", record.getTargetUserId());
                    params.put("customerName", record.getSessionName());
                    params.put("enterpriseId", record.getCreateEnterpriseId());
                    params.put("userSessionId", record.getUserSessionId());
                    params.put("sessionId", record.getSessionId());
                    if ("33".equals(record.getSessionType())) {
                        params.put("customId", record.getBusinessDrivenId());
                    } else {
                        params.put("customId", item.get("customId"));
                    }
                    params.put("functionJson", functionJson);
                    params.put("tokenInfo", token);
                    params.put("pageTitle", item.get("functionName"));
                    params.put("AiType", "intention");
                    UserInfoUtils.dealExtraFun(ChatActivity.this, params);
                }
            }
        });

    }

    //转人工
    private void toArtificial() {
        // Asks for human service. On a valid response, item 0 becomes the stop button: its label
        // switches, its functionJson type goes from custom_people_start to custom_people_end, and
        // the strip is enabled again.
        Map<String, Object> params = new LinkedMap();
        params.put("sessionId", this.record.getSessionId());
        UserInfoUtils.commonLoadDataJsonByPost(null, this.record.getMessageGatewayUrl() + "/message/process/auth/custom/toArtificial", null, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                if (!(response instanceof BaseResponse) || !((BaseResponse) response).isVaild()) {
                    return;
                }
                Map<String, String> item = quickOptionListAdapter.getItem(0);
                item.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopBtn"));
                Map<String, Object> gson = new Gson().fromJson(item.get("functionJson"), Map.class);
                gson.put("type", "custom_people_end");
                item.put("functionJson", new Gson().toJson(gson));
                quickOptionListAdapter.setDisabled(false);
                quickOptionListAdapter.notifyDataSetChanged();
            }
        });
    }

    //人工结束
    private void endArtificial() {
        // After confirmation, ends human service on the kf path, or the kh path for subtype 01.
        // Without checking the response, a type 16 subtype 01 session turns item 0 back into the
        // start button; other sessions only enable the strip again.
        HintDialog hintDialog = new HintDialog(this, UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopTitle"), UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopDesc"), "结束服务");
        hintDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object o) {
                Map<String, Object> params = new LinkedMap();
                params.put("sessionId", record.getSessionId());
                //结束会话
                String url = record.getMessageGatewayUrl() + "/message/process/auth/custom/kf/end";
                if ("01".equals(record.getSessionSubType())) {
                    //客户结束会话
                    url = record.getMessageGatewayUrl() + "/message/process/auth/custom/kh/end";
                }
                String finalUrl = url;
                UserInfoUtils.commonLoadDataJsonByPost(null, finalUrl, null, params, new RequestListener() {
                    @Override
                    public void requestCallBack(Object response) {
                        if ("01".equals(record.getSessionSubType()) && "16".equals(record.getSessionType())) {
                            Map<String, String> item = quickOptionListAdapter.getItem(0);
                            item.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStartBtn"));
                            Map<String, Object> gson = new Gson().fromJson(item.get("functionJson"), Map.class);
                            gson.put("type", "custom_people_start");
                            item.put("functionJson", new Gson().toJson(gson));
                            quickOptionListAdapter.notifyDataSetChanged();
                        } else {
                            quickOptionListAdapter.setDisabled(false);
                            quickOptionListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the send button and the emoticon icon route their clicks here.
        int i = v.getId();
        if (i == R.id.btn_send) {

            String content = et_sendmessage.getText().toString();
            //文本内容为空时不发送消息
            if (StringUtils.isBlank(content)) {
                return;
            }
            // Typed text is sent as content type 1 with no local file data.
            sendText(content, null, "1");


        } else if (i == R.id.iv_emoticons_normal) {
            // The emoticon icon swaps the panel between the expression picker and the option grid,
            // hiding the keyboard when the picker opens. Both branches scroll to the newest
            // message.
            if (ll_face_container.getVisibility() == View.GONE) {
                ll_face_container.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                gridview_chat_option.setVisibility(View.GONE);
                ImApplication.getAppImp().hideSoftKeyboard(et_sendmessage);
                int count = adapter.getCount();
                listview_common.getRefreshableView().setSelection(count > 0 ? count - 1 : 0);
            } else {
                ll_face_container.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                gridview_chat_option.setVisibility(View.VISIBLE);
                int count = adapter.getCount();
                listview_common.getRefreshableView().setSelection(count > 0 ? count - 1 : 0);
            }
        }
    }

    /**
     * 音频通话
     */
    private void callVoice() {
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("userId", this.identityId);
        ImContactRequestApi.getContactImAccountByUser(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, head, params, new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse response) {
                if (response != null && response.isVaild()) {
                    ImAccountEntity imAccountEntity = response.getData();
                    if (imAccountEntity != null) {
                        String huanxinId = imAccountEntity.getImUsername();
                        if (!StringUtils.isEmpty(huanxinId)) {
                            Intent intent = StartActivityTools.getActivityIntent(ChatActivity.this, "VoiceCallActivity");
                            intent.putExtra("huanxinId", huanxinId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 视频通话
     */
    private void callVideo() {
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("userId", this.identityId);
        ImContactRequestApi.getContactImAccountByUser(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, head, params, new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse response) {
                if (response != null && response.isVaild()) {
                    ImAccountEntity imAccountEntity = response.getData();
                    if (imAccountEntity != null) {
                        String huanxinId = imAccountEntity.getImUsername();
                        if (!StringUtils.isEmpty(huanxinId)) {
                            Intent intent = StartActivityTools.getActivityIntent(ChatActivity.this, "VideoCallActivity");
                            intent.putExtra("huanxinId", huanxinId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 拍照
     */
    private void takeCamera() {
        // Takes a photo into a new time-named file. The path is kept in filePath so result 1018
        // can send it. The camera receives a FileProvider URI under this package's provider
        // authority, with read access granted. Without camera access, the explanation window shows
        // and the permission is requested.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LDFileAccessor.initFileAccess();
            File tempFile = LDFileAccessor.getCurrentTimeFilePath();
            if (tempFile != null) {
                filePath = tempFile.getPath();
                Intent cameraIntent = new Intent();
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider declared for this package, or getUriForFile
                // cannot map the file.
                Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", tempFile);
                if (uri != null) {
                    cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(cameraIntent, 1018);
                }
            }
        } else {
            //为获取权限
            handlePermissionWindowHandler(perms[0]);
            this.requestPermission(Manifest.permission.CAMERA);
        }
    }

    /**
     * Shows the explanation popup for a permission. With none yet, one is created. With one for
     * the same permission, it is shown again only while showFlag is true, and onPermissionsDenied
     * clears that flag after a permanent denial. A different permission replaces the popup.
     */
    public void handlePermissionWindowHandler(String permission) {
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(this, PermissionUtil.PermissionDesc.getPermissionTitle(permission), PermissionUtil.PermissionDesc.getPermissionDetail(permission), permission);
            permissionWindow.setData();
            permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
        } else {
            if (permissionWindow.type.equals(permission)) {
                if (permissionWindow.showFlag) {
                    permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
                }
            } else {
                permissionWindow = new PermissionWindow(this, PermissionUtil.PermissionDesc.getPermissionTitle(permission), PermissionUtil.PermissionDesc.getPermissionDetail(permission), permission);
                permissionWindow.setData();
                permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
            }
        }
    }

    /**
     * 选择文件
     */
    private void takeFile() {
        // Opens the file picker for result 1009 once storage read access is held.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms[0])) {
            startActivityForResult(StartActivityTools.getActivityIntent(this, "FilePickActivity"), 1009);

        } else {
            handlePermissionWindowHandler(perms[0]);
            requestPermission(perms[0]);
        }
    }

    /**
     * 照片
     */
    private void TakePicture() {
        // Opens the multi-select image picker for result 1012 once storage read access is held.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = StartActivityTools.getActivityIntent(this, "ImagePickerActivity");
            intent.putExtra("singleSelect", false);
            startActivityForResult(intent, 1012);
        } else {
            handlePermissionWindowHandler(perms[0]);
            requestPermission(perms[0]);
        }
    }

    /**
     * 发送文本
     *
     * @param content            content
     * @param localExtra         localExtra
     * @param messageContentType
     */
    public void sendText(String content, String localExtra, String messageContentType) {
        // Sends one message. With a server session, the session detail is reloaded first and the
        // message is built from that fresh record, so a session that changed to human service in
        // the meantime is handled correctly. Without a session, the matching create method runs
        // and calls this method again from its success callback, which then takes this first path.
        // localExtra carries local file JSON, and messageContentType the type.
        if (!StringUtils.isBlank(this.record.getSessionId())) {
            UserInfoUtils.getSessionDetail(userSessionId, "", new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    //更新数据防止已转人工
                    NewImRecord newImRecord = (NewImRecord) object;
                    // A null detail means the session is gone: a toast is shown and nothing is
                    // sent.
                    if (newImRecord != null) {
                        adapter.setRecord(newImRecord);
                        NewImChatMessageEntity chatMessage = new NewImChatMessageEntity();
                        chatMessage.setRecordId(newImRecord.getSessionId());
                        chatMessage.setUserSessionId(userSessionId);
                        chatMessage.setFromObjectId(ImApplication.getAppImp().getUserId());
                        chatMessage.setFromObjectName(ImApplication.getAppImp().getLoginTokenInfoRealName(""));
                        chatMessage.setFromObjectPhoto(ImApplication.getAppImp().getLoginTokenInfoAvator(""));
                        chatMessage.setLocalFileExtra(localExtra);

                        Map<String, Object> messageContentClass = new LinkedMap();
                        try {
                            //如果回复的引用消息不为空 且 sendShare类型
                            if (quoteMsg != null) {
                                // A quote whose content is a JSON object with an extra field turns
                                // this reply into a type 41 message. The quote's fields are
                                // reused, title and payload become the typed text, and extra keeps
                                // only businessId and message. Example: quoting content whose
                                // extra has businessId b and message m, then typing ok, sends
                                // title ok, payload ok and that extra. Any other quote is linked
                                // by its historyId.
                                String messageCont = quoteMsg.getMessageContent();
                                //检测引用是否为Json
                                boolean flag = new JsonValidator().isJsonObject(messageCont);
                                if (flag) {
                                    Map<String, Object> gson = new Gson().fromJson(messageCont, Map.class);
                                    gson.put("title", content);
                                    gson.put("payload", content);
                                    JSONObject jsonObject = new JSONObject(messageCont);
                                    Map<String, Object> param = new LinkedMap();
                                    if (jsonObject.has("extra")) {
                                        JSONObject extra1 = jsonObject.optJSONObject("extra");
                                        param.put("businessId", extra1.optString("businessId"));
                                        param.put("message", StringUtils.nullToString(extra1.optString("message")));
                                        gson.put("extra", param);
                                        messageContentClass.putAll(gson);
                                    } else {
                                        chatMessage.setQuoteId(quoteMsg.getHistoryId());
                                    }
                                } else {
                                    chatMessage.setQuoteId(quoteMsg.getHistoryId());
                                }
                            }
                        } catch (Exception e) {
                            // If parsing fails, the error is logged and the message goes out as
                            // plain content.
                            LogUtils.paintE(true, "e=" + e.getMessage(), this);
                        }
                        if (messageContentClass.isEmpty()) {
                            chatMessage.setMessageContent(content);
                            chatMessage.setMessageContentType(messageContentType);
                        } else {
                            chatMessage.setMessageContent(new Gson().toJson(messageContentClass));
                            chatMessage.setMessageContentType("41");
                        }
                        // A random local id identifies the message until the server answers. The
                        // history id starts empty and sendStatus starts at 0.
                        chatMessage.setMessageId(StringUtils.getRandomString(-1));
                        chatMessage.setHistoryId("");
                        chatMessage.setMessageType("1");
                        chatMessage.setSendTime(CalendarUtil.getCurrentByString());
                        chatMessage.setSendStatus("0");
                        chatMessage.setEnterpriseName(newImRecord.getCreateEnterpriseName());
                        chatMessage.setEnterpriseId(newImRecord.getCreateEnterpriseId());
                        // The mention ids are copied, so clearing atuserIdList afterwards leaves
                        // the message's list intact.
                        chatMessage.setAtUserList(new ArrayList<>(atuserIdList));
                        // In type 16 sessions the message is added normally only while item 0
                        // carries the stop-human-service type. Otherwise it goes through the
                        // adapter's streaming send, and the mention lists are left as they are.
                        if ("16".equals(newImRecord.getSessionType())) {
                            Map<String, String> item = quickOptionListAdapter.getItem(0);
                            Map<String, Object> gson = new Gson().fromJson(item.get("functionJson"), Map.class);
                            if ("custom_people_end".equals(gson.get("type"))) {
                                ChatActivity.this.adapter.addData(chatMessage);
                                atList.clear();
                                atuserIdList.clear();
                                listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
                            } else {
                                ChatActivity.this.adapter.sendStreamMessageInAdapter(chatMessage, null);
                            }
                        } else {
                            adapter.addData(chatMessage);
                            atList.clear();
                            atuserIdList.clear();
                            listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
                        }

                        // The input is cleared only after a message was built.
                        et_sendmessage.setSpanText("");
                    } else {
                        ToastUtil.showToast(ChatActivity.this, "会话已删除，无法发送消息");
                    }
                    // The quote is cleared whether or not the session still existed.
                    quoteMsg = null;
                }
            });
        } else {
            // No session yet. yewu and card chats with more than one picked user create a group,
            // and with at most one user a single business or card chat. All other chats create a
            // plain single chat.
            if ("yewu".equals(businessType)) {
                if (userListMap != null && userListMap.size() > 1) {
                    createBusinessGroupSession(content, localExtra, messageContentType, userListMap);
                } else {
                    createBusinessSigleChat(content, localExtra, messageContentType);
                }
            } else if ("create_card_group_chat".equals(businessType)) {
                if (userListMap != null && userListMap.size() > 1) {
                    createCardGroupSession(content, localExtra, messageContentType, userListMap);
                } else {
                    createCardSigleChat(content, localExtra, messageContentType);
                }
            } else {
                createSingleSession(content, localExtra, messageContentType);
            }
        }
        // The quote bar hides as soon as send is pressed, before the asynchronous send completes.
        linear_msg_quote.setVisibility(View.GONE);
    }

    /**
     * 发送语音
     *
     * @param voicePath   语音路径
     */
    private void sendVoice(String voicePath) {
        // A missing file sends nothing. The voice message is type 4, with local JSON holding the
        // path and the last recording length under second; for example, localPath P with second 5.
        File file = new File(voicePath);
        if (!file.exists()) {
            return;
        }
        Map<String, String> fileMap = new LinkedMap();
        fileMap.put("localPath", voicePath);
        fileMap.put("second", "" + recodeTime);
        String fileToJson = new Gson().toJson(fileMap);
        sendText(null, fileToJson, "4");
    }

    /**
     * 发送视频
     *
     * @param videoPath   视频路径
     * @param duration    视频时长
     */
    private void sendVideo(String videoPath, String coverId, int duration) {
        new File(videoPath).exists();
    }

    /**
     * 发送地理位置信息
     */
    private void sendLocationMsg(double longitude, double latitude, String address, String addressDetail) {
        // Location message of type 11: name and address text plus a pt map with long and lat as
        // strings. Example: longitude 120.1 and latitude 30.2 give pt with long 120.1 and lat
        // 30.2.
        Map<String, Object> content = new LinkedMap();
        content.put("name", address);
        content.put("address", addressDetail);
        Map<String, String> param = new LinkedMap();
        param.put("long", "" + longitude);
        param.put("lat", "" + latitude);
        content.put("pt", param);
        sendText(new Gson().toJson(content), null, "11");
    }

    /**
     * Voice mode hides the text row and keyboard, shows the hold-to-talk button and the option
     * grid, and asks for audio recording if it is not yet granted.
     */
    public void setModeVoice(View view) {
        ImApplication.getAppImp().hideSoftKeyboard(et_sendmessage);
        linear_edit_layout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_send.setVisibility(View.GONE);
        btn_more.setVisibility(View.VISIBLE);
        btn_press_to_speak.setVisibility(View.VISIBLE);
        gridview_chat_option.setVisibility(View.VISIBLE);
        ll_face_container.setVisibility(View.GONE);
        String[] recordAudio = new String[]{Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            //为获取权限
            handlePermissionWindowHandler(recordAudio[0]);
            ActivityCompat.requestPermissions(this, recordAudio, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.RECORD_AUDIO));
        }

    }

    /**
     * Keyboard mode restores the text row and picks send or more depending on whether the draft is
     * empty.
     */
    public void setModeKeyboard(View view) {
        linear_edit_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        btn_set_mode_voice.setVisibility(View.VISIBLE);
        et_sendmessage.requestFocus();
        btn_press_to_speak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(et_sendmessage.getText())) {
            btn_more.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.GONE);
            btn_send.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Three-way toggle. A hidden panel opens on the option grid; an open panel showing the picker
     * switches to the grid; an open grid closes the panel.
     */
    public void toggleMore(View view) {
        if (more.getVisibility() == View.GONE) {
            ImApplication.getAppImp().hideSoftKeyboard(et_sendmessage);
            more.setVisibility(View.VISIBLE);
            gridview_chat_option.setVisibility(View.VISIBLE);
            ll_face_container.setVisibility(View.GONE);
        } else {
            if (ll_face_container.getVisibility() == View.VISIBLE) {
                ll_face_container.setVisibility(View.GONE);
                gridview_chat_option.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }

        }

    }
    /***
     * 检查定位权限返回结果
     */
    private void checkLocationPermissionResult(String[] perms){
        // Runs after the settings page for result 9998. Background location is treated as granted.
        // A denied permission that can still be asked about is skipped, and the first one that
        // cannot ends the check with a settings dialog. When the loop completes, the map picker
        // opens. Example: coarse granted, fine denied with rationale, the rest granted, so the map
        // opens.
        for(String per:perms){
            boolean aBoolean = ActivityCompat.shouldShowRequestPermissionRationale(this, per);
            int permission = ContextCompat.checkSelfPermission(this, per);
            LogUtils.paintE(true,per+" is "+permission+"=========show is "+aBoolean,this);
            if(per.equals("android.permission.ACCESS_BACKGROUND_LOCATION")){
                permission=0;
            }

            if (permission<0) {
                if(aBoolean){
                    //点击了拒绝但是没有点击不在提示继续弹出权限，表示明明权限被拒绝
                    continue;
                }else{
                    new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc("android.permission.ACCESS_COARSE_LOCATION"),true).tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object obj) {
                            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                            Uri uri = Uri.parse("package:" + ImApplication.getAppImp().getApplication().getPackageName());
                            intent.setData(uri);
                            // Result 9998 comes back to onActivityResult, so every return from
                            // that page runs this check again.
                            startActivityForResult(intent, 9998);
                        }
                    });
                    return;
                }
            }
        }
        // Reached only when no permission needed the settings dialog.
        StartActivityTools.startActivityForResult(this, "BaiduMapActivity",1019);

    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 成败
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the raw result into the granted and denied callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /***
     * 有权限被允许
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The explanation popup closes on any result. Code 9004 re-enters
        // requestLocationPermission for its next stage, and code 9005 opens the map picker.
        if (permissionWindow != null && permissionWindow.isShow()) {
            permissionWindow.close();
        }
        if (requestCode == 9004) {
            requestLocationPermission();
        } else if (requestCode == 9005) {

            StartActivityTools.startActivityForResult(this, "BaiduMapActivity",1019);
        }
        /***
         * 访问sd卡被允许
         */
        else if (requestCode == PermissionUtil.PermissionCode.getPermissionCode("android.permission.READ_EXTERNAL_STORAGE")) {
            // Above Android 11, granting storage read also opens the all-files access settings
            // page, with result code 1000.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, 1000);

            }
        }


    }

    /***
     * 有权限被拒绝
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When a permission is permanently denied and the popup was for it, the popup is barred
        // from showing again. A dialog then offers the app's settings page, which returns with the
        // same request code so onActivityResult can check again.
        if (permissionWindow != null && permissionWindow.isShow()) {
            permissionWindow.close();
        }
        /***
         * 权限被拒绝，而且被勾选了不在提示
         */
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (permissionWindow != null && permissionWindow.type.equals(perms.get(0))) {
                permissionWindow.showFlag = false;


                new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(perms.get(0)), "", "去设置", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {

                        ImApplication.getAppImp().getAppDetailSettingIntent(ChatActivity.this, requestCode);
                    }
                });


            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is read again on every resume, so a nickname switch changed elsewhere takes
        // effect; the AI tip is refreshed too.
        NewImRecord newImRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
        if (newImRecord != null) {
            adapter.showUserName("1".equals(newImRecord.getNicknameSwitch()));
        }
        queryAiConfig();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases the wake lock, stops any voice that is playing and discards
        // an unfinished recording.
        if (wakeLock.isHeld()) wakeLock.release();
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }

        try {
            // 停止录音
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recording_container.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Back closes the panel first, and finishes the screen only when the panel is already
        // closed.
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Fetches one page of 20 messages from the gateway, stores it locally, then rebuilds the view
     * from storage. An empty lastTime pages back from the oldest loaded message's sendTime; on
     * first load the adapter is empty, the cursor is blank and the newest page comes back. A
     * non-empty lastTime, such as notification, also leaves the cursor blank and refetches the
     * newest page.
     */
    private void getNewMessageFromServer(String lastTime) {
        if (StringUtils.isBlank(userSessionId)) {
            return;
        }
        String sendTime = "";
        if (StringUtils.isEmpty(lastTime)) {
            if (adapter.getCount() > 0) {
                NewImChatMessageEntity firstMessage = adapter.getItem(0);
                if (firstMessage != null) {
                    sendTime = firstMessage.getSendTime();
                }
            }
        }
        Map lastMaps = ImApplication.getAppImp().getHeader();
        lastMaps.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map s = new LinkedMap();
        s.put("lastMessageDate", sendTime);
        s.put("userSessionId", userSessionId);
        // The cursor is captured for the callback, where getChatList uses it to tell a full reload
        // from paging.
        String time = sendTime;

        JSONObject lastJSONObject = new JSONObject(s);
        Map lastInfoMap = new LinkedMap();
        lastInfoMap.put("pageSize", "20");
        // The cursor and user session go in the JSON body, the page size as a parameter, and the
        // token in the Authorization header.
        new Request<BaseResponse>().loadDataJsonByPost(record.getMessageGatewayUrl() + ImChatHttpConfig.IM_CHAT_LIST, lastInfoMap, lastJSONObject, BaseResponse.class, lastMaps, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                if (response != null) {
                    Map<String, Object> data = response.getData();

                    Gson gson = new Gson();
                    String s = gson.toJson(data);

                    NewImChatEntity imChatEntity = gson.fromJson(s, NewImChatEntity.class);

                    List<NewImChatMessageEntity> list = imChatEntity.getList();

                    if (list != null && list.size() > 0) {
                        for (NewImChatMessageEntity messageInfo : list) {
                            String messageContent = messageInfo.getMessageContent();
                            if (!StringUtils.isBlank(messageContent)) {
                                // Non-JSON content is normal for text messages; parse errors are
                                // ignored and the message is still stored.
                                try {
                                    JSONObject jsonObject = new JSONObject(messageContent);
                                    String systemMsgType = jsonObject.optString("systemMsgType");
                                    // Type 10 content with systemMsgType 5 names a target message,
                                    // which is deleted from the local table.
                                    if ("10".equals(messageInfo.getMessageContentType())) {
                                        if ("5".equals(systemMsgType)) {
                                            JSONObject targetJsonObject = jsonObject.optJSONObject("target");
                                            String messageId = targetJsonObject.optString("messageId");
                                            NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(messageId);

                                        }
                                    }
                                } catch (Exception exception) {

                                }

                                // Each message is tagged with this session before it is inserted.
                                // An embedded quote is stored as its own row and linked through
                                // quoteId by its messageId. Messages with blank content are not
                                // stored.
                                messageInfo.setRecordId(record.getSessionId());
                                messageInfo.setUserSessionId(userSessionId);
                                NewImChatMessageEntity messageInfoQuote = messageInfo.getQuote();
                                if (messageInfoQuote != null) {
                                    messageInfoQuote.setRecordId(record.getSessionId());
                                    messageInfoQuote.setUserSessionId(userSessionId);
                                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(messageInfoQuote);
                                    messageInfo.setQuoteId(messageInfoQuote.getMessageId());
                                }
                                NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(messageInfo);
                            }
                        }
                    }


                }
                // getChatList runs only after UserInfoUtils.deleteMessageListByRecord reports back
                // for this session.
                UserInfoUtils.deleteMessageListByRecord(record.getSessionId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        getChatList(time);
                    }
                });


            }

            @Override
            public void onError() {
                // On failure the refresh spinner stops and the loading view is dismissed, leaving
                // the current list as it was.
                listview_common.onRefreshComplete();
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        });


    }

    // 获取聊天记录
    private void getChatList(final String time) {
        // Reads this session's stored messages up to the cursor on a pool thread. On the main
        // thread it attaches quotes, sorts by sendTime ascending and, after a 500 ms timer task,
        // adds greetings on a first load before filling the adapter. A blank cursor replaces the
        // adapter's contents; a set cursor puts the older block in front.
        new AsyncTask<Void, Void, List<NewImChatMessageEntity>>() {


            @Override
            protected List<NewImChatMessageEntity> doInBackground(Void... voids) {
                return NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).getMessageByRecordId(record.getSessionId(), time);
            }

            @Override
            protected void onPostExecute(final List<NewImChatMessageEntity> resultList) {
                listview_common.onRefreshComplete();
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                if (resultList != null) {
                    for (NewImChatMessageEntity resultMsgInfo : resultList) {
                        if (!StringUtils.isBlank(resultMsgInfo.getQuoteId())) {
                            // Each quote is looked up by id in the local table, where
                            // getNewMessageFromServer stored it.
                            resultMsgInfo.setQuote(NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).getMessageByMessageId(resultMsgInfo.getQuoteId()));
                        }
                    }
                    LogUtils.paintE(true, "resultList size=" + resultList.size(), this);
                    // sendTime strings are compared as text, so values must share one fixed-width
                    // format for the order to be chronological.
                    Collections.sort(resultList, new Comparator<NewImChatMessageEntity>() {
                        @Override
                        public int compare(NewImChatMessageEntity arg0, NewImChatMessageEntity arg1) {
                            //按发送时间升序排列
                            return arg0.getSendTime().compareTo(arg1.getSendTime());

                        }
                    });
                    // Greeting work runs inside the timer task, and the adapter is updated only in
                    // its after-task callback.
                    final TimerUtil timerUtil = new TimerUtil(ChatActivity.this);
                    timerUtil.startTimerTask(500, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {
                            // Greetings are added only when not paging. Type 16 subtype 01 gets a
                            // welcome line followed by the FAQ list. Type 33 gets the model's
                            // welcome message from queryWelcomeMsg, which blocks on its latch
                            // until the request answers or the token switch fails.
                            if (!loadMore) {
                                if ("16".equals(record.getSessionType())) {
                                    //智能客服欢迎语
                                    if ("01".equals(record.getSessionSubType())) {
                                        //聊天记录第一条
                                        NewImChatMessageEntity xiaoMiMessageInfo = new NewImChatMessageEntity();
                                        xiaoMiMessageInfo.setMessageContentType("26");
                                        xiaoMiMessageInfo.setMessageContent("您好，" + record.getSessionName() + "，竭诚为您服务");
                                        // queryCustomList returns a message here, so the welcome
                                        // line and the FAQ list are appended as a pair.
                                        NewImChatMessageEntity localMessageInfo = queryCustomList();
                                        if (localMessageInfo != null) {
                                            resultList.add(xiaoMiMessageInfo);
                                            resultList.add(localMessageInfo);
                                        }
                                    }

                                } else if ("33".equals(record.getSessionType())) {
                                    // 机器人欢迎语
                                    NewImChatMessageEntity newImChatMessageEntity = queryWelcomeMsg();
                                    if (newImChatMessageEntity != null) {
                                        resultList.add(newImChatMessageEntity);
                                    }
                                }
                            }


                        }

                        @Override
                        public void callBackAfterTask() {
                            if (StringUtils.isEmpty(time)) {
                                // A blank cursor means a full reload, so old rows are removed
                                // first; new rows go in at the top.
                                adapter.clear();
                            }
                            adapter.addData(0, resultList);
                            if (!loadMore) {
                                listview_common.getRefreshableView().setSelection(130);
                            }

                            // 移动到最后一行
                            if (!loadMore)
                                listview_common.getRefreshableView().setSelection(adapter
                                        .getCount() - 1);
                            else {
                                // After paging, the selection lands on the last of the newly added
                                // rows, just above what was first before. Example: 20 older
                                // messages give position 19.
                                listview_common.getRefreshableView().setSelection(
                                        resultList.size() - 1);
                            }

                        }
                    });


                }

                super.onPostExecute(resultList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    /**
     * Checks one permission again after returning from settings. Granted: nothing happens. Denied
     * but still askable: it is requested again with the same code. Denied and not askable, which
     * is also the state before the first request: a dialog leads to the app's settings.
     */
    private void checkPermissionResult(String permission, int requestCode) {
        boolean aBoolean = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        int permissionResult = ContextCompat.checkSelfPermission(this, permission);
        boolean hasPermission = true;
        boolean dialogHint = false;
        if (permissionResult < 0) {
            hasPermission = false;
            if (aBoolean) {
                //点击了拒绝但是没有点击不在提示继续弹出权限，表示明明权限被拒绝
            } else {
                //  权限第一次被拒绝需要申请，或者点击了拒绝且也选中了不在提醒
                dialogHint = true;

            }
        }
        if (dialogHint) {
            new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    CommonApplication.getAppImp().getAppDetailSettingIntent(ChatActivity.this, requestCode);
                }
            });

        } else {
            if (!hasPermission) {
                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results marked OK send anything. The permission re-checks further down run for any
        // result code.
        if (resultCode == RESULT_OK) {
            // 发送拍摄照片
            if (requestCode == 1018) {
                // The photo written to filePath by takeCamera goes out as type 3 with its local
                // path.
                Map map = new LinkedMap();
                map.put("localPath", filePath);
                sendText(null, new Gson().toJson(map), "3");


            }

            // 选择图片
            if (requestCode == 1012) {
                if (data != null) {
                    // Each picked image is sent as its own type 3 message, in the order returned.
                    List<String> fileList = data.getStringArrayListExtra("data");
                    if (fileList != null) {
                            for (String fileName : fileList) {
                                Map map = new LinkedMap();
                                map.put("localPath", fileName);
                                sendText(null, new Gson().toJson(map), "3");

                            }
                        }

                }
            }
            // 文件
            else if (requestCode == 1009) {

                if (data != null) {
                    List<String> fileList = data.getStringArrayListExtra("data");
                    if (fileList != null) {
                            for (String fileName : fileList) {
                                // Files ending in png, jpeg or jpg, matched case-insensitively, go
                                // out as images; others go out as type 2 files whose fileName is
                                // the full path. Example: /a/B.JPG is sent as an image.
                                if (fileName.toLowerCase().endsWith(".png") ||fileName.toLowerCase().endsWith(".jpeg") || fileName.toLowerCase().endsWith(".jpg")) {
                                    // 发送图片
                                    Map map = new LinkedMap();
                                    map.put("localPath", fileName);


                                    sendText(null, new Gson().toJson(map), "3");
                                } else {
                                    Map map = new LinkedMap();
                                    map.put("fileName", fileName);
                                    map.put("localPath", fileName);
                                    sendText(null, new Gson().toJson(map), "2");

                                }
                            }
                        }
                }
            } else if (requestCode == 1019) {
                // The map picker's address extra must be non-empty, or a failure toast is shown.
                // Its name and address go to sendLocationMsg as name and detail, after toggleMore
                // closes the open option grid.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String imgUrl = data.getStringExtra("address");
                String locationAddress = data.getStringExtra("name");

                if (imgUrl!= null && !imgUrl.equals("")) {
                    toggleMore(more);
                    sendLocationMsg(longitude,latitude,locationAddress, imgUrl);
                } else {
                    ToastUtil.showToast(ChatActivity.this, "定位失败");
                }
            }else if(requestCode==0x000003E8){
                // Result of the user-select page opened by the select_user event. The first chosen
                // user fills the quote bar and is written into the quoted message: value gets the
                // identityId, and extra gets businessId and a message naming the user. sendText
                // then sends a type 41 reply carrying that choice.
                String data1 = data.getStringExtra("jsonData");
                if(!StringUtils.isBlank(data1)){
                    Gson gson = new Gson();
                    List fromJson = gson.fromJson(data1, List.class);
                    if(fromJson!=null&&fromJson.size()>0){
                        selectUserList=fromJson;
                        StringBuilder spannableString = new StringBuilder().append("已选人员“"+selectUserList.get(0).get("name"));
                        tv_msg_quote.setText(spannableString);
                        Map map=new LinkedMap();
                        map.put("businessId",selectUserList.get(0).get("identityId"));
                        map.put("message","已选人员“"+selectUserList.get(0).get("name")+"“");
                        String messageContent = quoteMsg.getMessageContent();
                        Map map1 = gson.fromJson(messageContent, Map.class);
                        map1.put("value",selectUserList.get(0).get("identityId"));
                        map1.put("extra",map);
                        String s = gson.toJson(map1);
                        quoteMsg.setMessageContent(s);
                        linear_msg_quote.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
        // These re-checks match the codes used for storage and audio requests and for the settings
        // page opened on permanent denial.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode("android.permission.READ_EXTERNAL_STORAGE")) {
            checkPermissionResult("android.permission.READ_EXTERNAL_STORAGE", requestCode);
        }
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode("android.permission.RECORD_AUDIO")) {
            checkPermissionResult("android.permission.RECORD_AUDIO", requestCode);

        }
        // Every return from the location settings page runs the location check again across the
        // five listed permissions.
        if(9998==requestCode){
            checkLocationPermissionResult(new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_BACKGROUND_LOCATION","android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current-session marker set in bindViewsInit is removed.
        ExtraDataUtil.getInstance().remove("currentUserSessionId");
        if (record != null) {
            // Types 1, 2 and 10, and customer-side types 16 and 13, refresh their item in the main
            // record list. Every other type refreshes the child record list instead.
            if ("1".equals(record.getSessionType()) || "2".equals(record.getSessionType()) || ("16".equals(record.getSessionType()) && "record_customer".equals(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "record_user_type"))) || "10".equals(record.getSessionType()) || ("13".equals(record.getSessionType()) && "record_customer".equals(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "record_user_type")))) {
                // 局部更新record item 信息
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", userSessionId));
            } else {
                // 子记录列表也要刷新
                EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
            }
        }
        // With no session id, a bare new-message event is posted instead.
        if (StringUtils.isBlank(userSessionId)) {
            EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui"));
        }
        // Unregistering matches the registration in bindViewsInit, so no event reaches the
        // finished screen.
        EventBus.getDefault().unregister(this);

        // A saved permanent login replaces the token that initData may have switched to. It is
        // then cleared so it is applied only once.
        String foreverLoginInfo = ShareInfo.newInstance(this).getString("foreverLoginInfo");
        if (!StringUtils.isBlank(foreverLoginInfo)) {
            // 恢复之前的永久登录信息,恢复后清除
            ShareInfo.newInstance(this).put("login_token_info", foreverLoginInfo);
            ShareInfo.newInstance(this).put("foreverLoginInfo", "");
        }

        // ai仍在发送时页面退出，需要调用停止接口
        if (adapter.isAiSend()) {
            // An AI reply that is still streaming is aborted on the server with the same request
            // as the stop button.
            Map<String, String> header = ImApplication.getAppImp().getHeader();
            header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
            Map<String, String> param = new LinkedMap();
            param.put("userSessionId", record.getUserSessionId());
            UserInfoUtils.commonLoadDataByPathPost(header, record.getBusinessGatewayUrl() + "/basic/auth/chatbda/message/abort", param, null, new RequestListener() {
                @Override
                public void requestCallBack(Object o) {
                    iv_ai_stop.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * EventBus delivers every EventBusObject here on the main thread, as the method name
     * onEventMainThread requests. The type string picks the branch, and each branch reads the
     * payload it expects from object, message or data.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_disbanded_group".equals(event.getType())) {
            this.finish();
        } else if ("notification_new_message_to_ui".equals(event.getType())) {
            // 接受到新消息更新ui
            NewImChatMessageEntity newMessage = (NewImChatMessageEntity) event.getObject();
            // Only messages for this session are applied. An existing messageId is replaced in
            // place, a new one is appended, and the list scrolls to the end.
            if (!StringUtils.isBlank(record.getSessionId()) && record.getSessionId().equals(newMessage.getRecordId())) {
                int position = adapter.getPosition("messageId", newMessage.getMessageId());
                if (position != -1) {
                    adapter.setData(position, newMessage);
                } else {
                    adapter.addData(newMessage);
                }
                listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
            }
        } else if ("notification_refresh_item_msg".equals(event.getType())) {
            // The message named by the event is fetched again, stamped with this session, and then
            // replaced in place with a redraw or appended.
            UserInfoUtils.getMessageDetail(event.getMessage(), ImApplication.getAppImp().getLoginTokenInfo(""), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    NewImChatMessageEntity newMessage = (NewImChatMessageEntity) object;
                    if (newMessage == null) {
                        return;
                    }
                    newMessage.setRecordId(record.getSessionId());
                    newMessage.setUserSessionId(userSessionId);
                    if (!StringUtils.isBlank(record.getSessionId()) && record.getSessionId().equals(newMessage.getRecordId())) {
                        int position = adapter.getPosition("messageId", newMessage.getMessageId());
                        if (position != -1) {
                            adapter.setData(position, newMessage);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addData(newMessage);
                            listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
                        }
                    }
                }
            });
        } else if ("notification_send_voice_call".equals(event.getType())) {
            // Call notices become text messages: type 8 for voice, type 7 for video.
            sendText(event.getMessage(), null, "8");
        } else if ("notification_send_video_call".equals(event.getType())) {
            sendText(event.getMessage(), null, "7");
        } else if ("notification_chat_ui_select_mode".equals(event.getType())) {
            // Selection mode hides the input, shows the batch-delete bar and switches the title
            // bar to its cancel tab.
            initActionBar("selectAll");
            rl_bottom.setVisibility(View.GONE);
            bar_bottom_msg_opt.setVisibility(View.VISIBLE);
            adapter.setSelectUi(true);
        } else if ("notification_chat_refresh_message".equals(event.getType())) {
            // 重新拉取消息
            getNewMessageFromServer("notification");
            // 刷新子记录
            EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
        } else if ("notification_card_business_create_group_session".equals(event.getType())) {
            //业务建群聊
            if ("yewu".equals(businessType)) {
                // yewu chats create a business group from the picked users; all other chats create
                // a card group.
                createBusinessGroupSession((Map<String, Map<String, String>>) event.getObject());
            } else {
                createCardGroupSession((Map<String, Map<String, String>>) event.getObject());
            }
        } else if ("notification_send_at_message".equals(event.getType())) {
            // 添加@用户
            Map<String, String> aiUserIdName = (Map<String, String>) event.getObject();
            // The name is inserted at the cursor as received and tracked with one leading @
            // whether or not it already had one. So after the user types @ and picks Ann, the
            // input shows @Ann and atList holds @Ann, which the delete-key handler can then match.
            String atUserName = aiUserIdName.get("atUserName");
            if (atUserName.startsWith("@")) {
                atList.add(atUserName);
            } else {
                atList.add("@" + atUserName);
            }
            atuserIdList.add(aiUserIdName.get("atUserId"));
            int selectionStart = et_sendmessage.getSelectionStart();
            et_sendmessage.getText().insert(selectionStart, atUserName);
        } else if ("update_group_info".equals(event.getType())) {
            // 修改群信息
            forbiddenChat();
        } else if ("msg_quote".equals(event.getType())) {
            //消息引用
            linear_msg_quote.setVisibility(View.VISIBLE);
            // The bar shows the sender, then a preview chosen by content type. Text shows as is;
            // files get a bracketed label and the file name; images get a label. Link types 15,
            // 27, 28 and 32 get a label and one field from their JSON. Type 41 shows only the
            // message from its extra, without the sender. Content that cannot be parsed leaves
            // just the label.
            quoteMsg = (NewImChatMessageEntity) event.getObject();
            StringBuilder sb = new StringBuilder();
            sb.append(quoteMsg.getFromObjectName() + ":");
            String contentType = quoteMsg.getMessageContentType();
            if ("1".equals(contentType)) {
                sb.append(quoteMsg.getMessageContent());
            } else if ("2".equals(contentType)) {
                sb.append("【文件】");
                try {
                    String content = quoteMsg.getMessageContent();
                    Map map = new Gson().fromJson(content, Map.class);
                    sb.append(StringUtils.nullToString(map.get("fileName")));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("3".equals(contentType)) {
                sb.append("【图片】");
            } else if ("15".equals(contentType)) {
                sb.append("【链接】");
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String shareContent = jsonObject.optString("shareContent");
                    sb.append(StringUtils.nullToString(shareContent));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("27".equals(contentType)) {
                sb.append("【链接】");
                // 解析显示
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String businessVariablesJson = jsonObject.optString("businessVariablesJson");
                    JSONObject jsonObject1 = new JSONObject(businessVariablesJson);
                    String cardContent = jsonObject1.optString("userName");
                    sb.append(StringUtils.nullToString(cardContent));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("28".equals(contentType)) {
                sb.append("【链接】");
                // 解析显示
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String cardContent = jsonObject.optString("shareContent");
                    sb.append(StringUtils.nullToString(cardContent));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("32".equals(contentType)) {
                sb.append("【链接】");
                // 解析显示
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String messageTitle = jsonObject.optString("messageTitle");
                    sb.append(StringUtils.nullToString(messageTitle));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("41".equals(contentType)) {
                sb = new StringBuilder();
                // 解析显示
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String extra = jsonObject.optString("extra");
                    if (!StringUtils.isBlank(extra)) {
                        JSONObject jsonObject2 = new JSONObject(extra);
                        String messageTitle = jsonObject2.optString("message");
                        sb.append(StringUtils.nullToString(messageTitle));
                    }
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            }
            tv_msg_quote.setText(sb);
        } else if ("msg_chehui".equals(event.getType())) {
            //回填撤回消息
            et_sendmessage.setText(event.getMessage());
        } else if ("show_msg_by_index".equals(event.getType())) {
            //根据下标定位消息
            String index = event.getMessage();
            if (!StringUtils.isBlank(index)) {
                // The message must be a decimal position; anything else throws
                // NumberFormatException here.
                int position = Integer.parseInt(index);
                listview_common.getRefreshableView().setSelection(position);
            }
        } else if ("custom_quick_send".equals(event.getType())) {
            //快捷回复
            UserInfoUtils.getSessionDetail(userSessionId, "", new UserInfoUtils.UserInfoUtilsListener() {
                // The record refresh is not awaited; the command below uses whichever record is
                // set when it reads it.
                @Override
                public void infoUtilsListener(Object object) {
                    NewImRecord newImRecord = (NewImRecord) object;
                    if (newImRecord != null) {
                        record = newImRecord;
                    }
                }
            });
            String content = event.getMessage();
            if (StringUtils.isEmpty(content)) {
                return;
            }
            try {
                Map message = new Gson().fromJson(content, Map.class);
                // The message is JSON holding a command and content. cs1001 sends qrTitle as text.
                // cs1002 and cs1003 post the content as a share when the last tapped option's
                // message settings allow it. cs1004 posts a menu share directly. Parse or cast
                // failures are caught, so a malformed command is dropped.
                final String command = StringUtils.nullToString(message.get("command"));
                if ("cs1001".equals(command)) {
                    Map<String, Object> values = (Map<String, Object>) message.get("content");
                    //文本消息
                    if (!StringUtils.isEmpty(StringUtils.nullToString(values.get("qrTitle")))) {
                        sendText(StringUtils.nullToString(values.get("qrTitle")), "", "1");
                    }
                } else if ("cs1002".equals(command)) {
                    String functionJson = StringUtils.nullToString(BtnItemMap.get("functionJson"));
                    if (!StringUtils.isEmpty(functionJson)) {
                        Map functionJsonMap = new Gson().fromJson(functionJson, Map.class);
                        if (functionJsonMap != null && !functionJsonMap.isEmpty()) {
                            Map<String, String> value = (Map<String, String>) functionJsonMap.get("message");
                            // cs1002 needs sendFlag 1 in the option's message settings. The
                            // content is posted to the style share endpoint with this session as
                            // the only party, and the result is appended.
                            if (value != null && !value.isEmpty() && "1".equals(value.get("sendFlag"))) {
                                final Map content2 = (Map) message.get("content");
                                UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                    @Override
                                    public void infoUtilsListener(Object object2) {
                                        String loginTokenInfo = (String) object2;
                                        if (!StringUtils.isEmpty(loginTokenInfo)) {
                                            Map<String, Object> param = new LinkedMap();
                                            param.putAll(content2);
                                            // The party entry uses partyType 3 with this session's
                                            // id and name, the same shape the share card sends.
                                            param.put("messageDomainId", record.getMessageDomainId());
                                            List<Map<String, String>> partyList = new ArrayList<>();
                                            Map<String, String> part = new LinkedMap();
                                            part.put("partyId", record.getSessionId());
                                            part.put("partyName", record.getSessionName());
                                            part.put("partyType", "3");
                                            partyList.add(part);
                                            param.put("partyList", partyList);
                                            param.put("sessionId", record.getSessionId());
                                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                                            header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                            header.put("Menu-ID", StringUtils.nullToString(content2.get("menuId")));
                                            UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/message/style/sendShare", null, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                                @Override
                                                public void requestCallBack(BaseResponse<Map<String, Object>, String> code) {
                                                    if (code != null && code.isVaild()) {
                                                        NewImChatMessageEntity newMessage = MapUtil.convertMapToObj(code.getData(), NewImChatMessageEntity.class);
                                                        newMessage.setRecordId(record.getSessionId());
                                                        newMessage.setUserSessionId(userSessionId);
                                                        //刷新ui
                                                        adapter.addData(newMessage);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if ("cs1003".equals(command)) {
                    String functionJson = StringUtils.nullToString(BtnItemMap.get("functionJson"));
                    if (!StringUtils.isEmpty(functionJson)) {
                        Map functionJsonMap = new Gson().fromJson(functionJson, Map.class);
                        if (functionJsonMap != null && !functionJsonMap.isEmpty()) {
                            Map<String, String> value = (Map<String, String>) functionJsonMap.get("message");
                            // cs1003 also needs sendType 2 and posts to the menu share endpoint
                            // instead.
                            if (value != null && !value.isEmpty() && "1".equals(value.get("sendFlag")) && "2".equals(value.get("sendType"))) {
                                final Map content2 = (Map) message.get("content");
                                UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                    @Override
                                    public void infoUtilsListener(Object object) {
                                        String loginTokenInfo = (String) object;
                                        if (!StringUtils.isEmpty(loginTokenInfo)) {
                                            Map<String, Object> param = new LinkedMap();
                                            param.putAll(content2);
                                            param.put("messageDomainId", record.getMessageDomainId());
                                            List<Map<String, String>> partyList = new ArrayList<>();
                                            Map<String, String> part = new LinkedMap();
                                            part.put("partyId", record.getSessionId());
                                            part.put("partyName", record.getSessionName());
                                            part.put("partyType", "3");
                                            partyList.add(part);
                                            param.put("partyList", partyList);
                                            param.put("sessionId", record.getSessionId());
                                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                                            header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                            header.put("Menu-ID", StringUtils.nullToString(content2.get("menuId")));
                                            UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/message/menu/sendShare", null, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                                @Override
                                                public void requestCallBack(BaseResponse<Map<String, Object>, String> code) {
                                                    if (code != null) {
                                                        if (code.isVaild()) {
                                                            NewImChatMessageEntity newMessage = MapUtil.convertMapToObj(code.getData(), NewImChatMessageEntity.class);
                                                            newMessage.setRecordId(record.getSessionId());
                                                            newMessage.setUserSessionId(userSessionId);
                                                            //刷新ui
                                                            adapter.addData(newMessage);
                                                        } else {
                                                            // Status 999 or 888 shows a network toast; other
                                                            // failures are silent.
                                                            if (code.getStatus() == 999 || code.getStatus() == 888) {
                                                                ToastUtil.showToast(ChatActivity.this, "当前网络无法访问");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if ("cs1004".equals(command)) {
                    Map<String, Object> values = (Map<String, Object>) message.get("content");
                    sendAndShowMessae(values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("zhuanjie".equals(event.getType())) {
            // 转结成功，回填结果
            if (currentAction != null && "zhuanjie".equals(currentAction.getTabId())) {
                // 已转结
                record.setKickOutFlag("1");
                NewLocalRecordService.getInstance(this, NewImRecord.class).insert(record);
                dealZhuanjie();
                initActionBar("normal");
            }
            if (currentAction != null && "xiezhu".equals(currentAction.getTabId())) {
                // 已协助
                record.setAssistStatus("1");
                NewLocalRecordService.getInstance(this, NewImRecord.class).insert(record);
                initActionBar("normal");
            }

        } else if ("pingjia".equals(event.getType())) {
            // 评价
            if (BtnItemMap != null) {
                // A rating prompt is shown locally as a type 26 message when the last tapped
                // option has sendFlag 1 and sendType 1. It is neither stored nor sent.
                String functionJson = StringUtils.nullToString(BtnItemMap.get("functionJson"));
                if (!StringUtils.isEmpty(functionJson)) {
                    Map functionJsonMap = new Gson().fromJson(functionJson, Map.class);
                    if (functionJsonMap != null && !functionJsonMap.isEmpty()) {
                        Map value = (Map) functionJsonMap.get("message");
                        if (value != null && !value.isEmpty() && "1".equals(value.get("sendFlag")) && "1".equals(value.get("sendType"))) {
                            NewImChatMessageEntity chatSessionInfoEntity = new NewImChatMessageEntity();
                            chatSessionInfoEntity.setMessageContentType("26");
                            chatSessionInfoEntity.setMessageContent(StringUtils.nullToString(value.get("content")));
                            //刷新ui
                            adapter.addData(chatSessionInfoEntity);
                        }
                    }
                }
            }
        } else if ("custom_people_end".equals(event.getType())) {
            //重新查询是否转人工
            queryArtificial();
        } else if ("sendMsg".equals(event.getType())) {
            //需要回复的指令
            sendText(event.getMessage(), null, event.getData());
        } else if ("select_user".equals(event.getType())) {
            // Keeps the message whose choice is being filled in and opens the single-select user
            // page with the earlier selection. Its result comes back as request code 1000 in
            // onActivityResult.
            quoteMsg = (NewImChatMessageEntity) event.getObject();
            String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/userSelectPage");
            Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
            intent.putExtra("loginTokenInfo", loginTokenInfo);
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("tokenFlag", "1");
            intent.putExtra("url", h5Url);
            intent.putExtra("appendParams", true);
            LinkedMap linkedMap = new LinkedMap();
            linkedMap.put("selectedList", new Gson().toJson(selectUserList));
            linkedMap.put("selectType", "radio");
            intent.putExtra("appendParam", (Serializable) linkedMap);
            intent.putExtra("eventType", "group_add_user");
            startActivityForResult(intent, 1000);
        } else if ("callUserSelect".equals(event.getType())) {
            //会议
            String content = event.getMessage();
            if (StringUtils.isBlank(content)) {
                return;
            }
            // The content lists members under callUserList as a JSON string, and their userIds
            // start a call of the type stored in jitsiMeetType. Example: members u1 and u2 after
            // an audio start give startAudioSession with u1 and u2. An empty or missing list shows
            // a choose-members toast.
            Map<String, Object> contentMap = new Gson().fromJson(content, Map.class);
            if (contentMap.containsKey("callUserList")) {
                String callUserList = StringUtils.nullToString(contentMap.get("callUserList"));
                if (!StringUtils.isBlank(callUserList)) {
                    List<Map<String, String>> users = new Gson().fromJson(callUserList, List.class);
                    if (users != null && users.size() > 0) {
                        List<String> userIds = new ArrayList<>();
                        for (Map<String, String> user : users) {
                            userIds.add(user.get("userId"));
                        }
                        // 开始视频或者语音服务
                        if ("audio".equals(jitsiMeetType)) {
                            startAudioSession(userIds);
                        } else if ("video".equals(jitsiMeetType)) {
                            startVideoSession(userIds);
                        }
                    } else {
                        ToastUtil.showToast(ChatActivity.this, "请选择成员");
                    }
                } else {
                    ToastUtil.showToast(ChatActivity.this, "请选择成员");
                }
            } else {
                ToastUtil.showToast(ChatActivity.this, "请选择成员");
            }
        }
    }

    /**
     * Applies the input lock that depends on login and transfer state. Experience accounts and
     * transferred sessions (kickOutFlag 1) are locked with their own tip; anything else is
     * unlocked.
     */
    private void dealZhuanjie() {
        if("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))){
            forbidden_message.setVisibility(View.VISIBLE);
            forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.experienceTip"));
            et_sendmessage.setVisibility(View.GONE);
            btn_set_mode_voice.setClickable(false);
            btn_set_mode_keyboard.setClickable(false);
            iv_emoticons_normal.setClickable(false);
            btn_more.setClickable(false);
            btn_send.setClickable(false);
            bottom_bg.setVisibility(View.GONE);
            return;
        }
        if ("1".equals(StringUtils.nullToString(record.getKickOutFlag()))) {//被移出
            forbidden_message.setVisibility(View.VISIBLE);
            forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.transferTip"));
            et_sendmessage.setVisibility(View.GONE);
            btn_set_mode_voice.setClickable(false);
            btn_set_mode_keyboard.setClickable(false);
            iv_emoticons_normal.setClickable(false);
            btn_more.setClickable(false);
            btn_send.setClickable(false);
            bottom_bg.setVisibility(View.GONE);
            return;
        }
        forbidden_message.setVisibility(View.GONE);
        et_sendmessage.setVisibility(View.VISIBLE);
        btn_set_mode_voice.setClickable(true);
        btn_set_mode_keyboard.setClickable(true);
        iv_emoticons_normal.setClickable(true);
        btn_more.setClickable(true);
        btn_send.setClickable(true);
        bottom_bg.setVisibility(View.GONE);
    }

    /**
     * Fetches the group detail and sets the lock. userType 2 unlocks; otherwise a
     * groupForbiddenFlag of 1 locks with the no-speaking tip. Missing data or a failed request
     * unlocks. An experience account is locked last, overriding the rest.
     */
    private void forbiddenChat() {
        UserInfoUtils.getGroupDetail(userSessionId, record.getMessageGatewayUrl(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse != null && baseResponse.isVaild()) {
                    Map dataMap = (Map) baseResponse.getData();
                    if (dataMap != null) {
                        if ("2".equals(StringUtils.nullToString(dataMap.get("userType")))) {//群主管理员
                            forbidden_message.setVisibility(View.GONE);
                            et_sendmessage.setVisibility(View.VISIBLE);
                            btn_set_mode_voice.setClickable(true);
                            btn_set_mode_keyboard.setClickable(true);
                            iv_emoticons_normal.setClickable(true);
                            btn_more.setClickable(true);
                            btn_send.setClickable(true);
                            bottom_bg.setVisibility(View.GONE);
                        } else {
                            if ("1".equals(StringUtils.nullToString(dataMap.get("groupForbiddenFlag")))) {//被禁言
                                forbidden_message.setVisibility(View.VISIBLE);
                                forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.noSpeaking"));
                                et_sendmessage.setVisibility(View.GONE);
                                btn_set_mode_voice.setClickable(false);
                                btn_set_mode_keyboard.setClickable(false);
                                iv_emoticons_normal.setClickable(false);
                                btn_more.setClickable(false);
                                btn_send.setClickable(false);
                                bottom_bg.setVisibility(View.GONE);
                            } else {
                                forbidden_message.setVisibility(View.GONE);
                                et_sendmessage.setVisibility(View.VISIBLE);
                                btn_set_mode_voice.setClickable(true);
                                btn_set_mode_keyboard.setClickable(true);
                                iv_emoticons_normal.setClickable(true);
                                btn_more.setClickable(true);
                                btn_send.setClickable(true);
                                bottom_bg.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        forbidden_message.setVisibility(View.GONE);
                        et_sendmessage.setVisibility(View.VISIBLE);
                        btn_set_mode_voice.setClickable(true);
                        btn_set_mode_keyboard.setClickable(true);
                        iv_emoticons_normal.setClickable(true);
                        btn_more.setClickable(true);
                        btn_send.setClickable(true);
                        bottom_bg.setVisibility(View.GONE);
                    }
                } else {
                    forbidden_message.setVisibility(View.GONE);
                    et_sendmessage.setVisibility(View.VISIBLE);
                    btn_set_mode_voice.setClickable(true);
                    btn_set_mode_keyboard.setClickable(true);
                    iv_emoticons_normal.setClickable(true);
                    btn_more.setClickable(true);
                    btn_send.setClickable(true);
                    bottom_bg.setVisibility(View.GONE);
                }
                //体验账号不能发消息
                if("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))){
                    forbidden_message.setVisibility(View.VISIBLE);
                    forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.experienceTip"));
                    et_sendmessage.setVisibility(View.GONE);
                    btn_set_mode_voice.setClickable(false);
                    btn_set_mode_keyboard.setClickable(false);
                    iv_emoticons_normal.setClickable(false);
                    btn_more.setClickable(false);
                    btn_send.setClickable(false);
                    bottom_bg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Converts the recorded file to the given format and reports the converted file, or the error,
     * through the callback. The press-to-speak handler passes MP3.
     */
    private void convertAmr2Wav(File amrFile, AudioFormat mediumAmrToWav, IConvertCallback convertCallback) {
        AndroidAudioConverterUtil.with(this)
                .setFile(amrFile)
                .setFormat(mediumAmrToWav)
                .setCallback(convertCallback)
                .convert();
    }

    /**
     * Deletes the adapter's selected messages on the server by historyId. Only on success are they
     * removed from local storage and from the shown list.
     */
    private void deleteMessageBatch() {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        List<String> historyIds=new ArrayList<>();
        for(NewImChatMessageEntity newImChatMessageEntity:adapter.getSelectedList()){
            historyIds.add(newImChatMessageEntity.getHistoryId());
        }
        dataMap.put("historyIds", new JSONArray(historyIds));
        JSONObject paramsObject = new JSONObject(dataMap);
        ImChatRequestApi.deleteMesaageBatch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    // Local rows are deleted before the list entries are removed, while
                    // getSelectedList still names them.
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageBatch(adapter.getSelectedList());
                    adapter.getList().removeAll(adapter.getSelectedList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Creates a business single chat before the first message. Without identityId, the identityId
     * of the last entry in userListMap is used. On success, the returned record is stored under
     * its userSessionId, the adapter switches to it and the pending message goes back through
     * sendText.
     */
    private void createBusinessSigleChat(final String content, String localExtra, String messageContentType) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        if (StringUtils.isEmpty(identityId)) {
            for (Object dataMapTmp : userListMap.values()) {
                identityId = ((Map<String, String>) dataMapTmp).get("identityId");
            }
        }
        dataMap.put("targetIdentityId", identityId);
        if(taskBusinessArgsMap != null){
            String businessVariablesJson = taskBusinessArgsMap.get("businessVariablesJson");
            String businessId = taskBusinessArgsMap.get("businessId");
            // businessId comes from the arguments, then from businessVariablesJson, then from
            // bridgeData. Example: a blank businessId with businessVariablesJson holding
            // businessId b gives b.
            if(StringUtils.isBlank(businessId) && !StringUtils.isBlank(businessVariablesJson)) {
                try {
                    businessId = new JSONObject(businessVariablesJson).optString("businessId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dataMap.put("businessId", StringUtils.isBlank(businessId) ? bridgeData.getBusinessId() : businessId);
        }
        dataMap.put("businessArgs", businessArgs);
        final JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createBusinessSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        // The response map becomes the new record. The login user and identity are
                        // added so the stored row belongs to this login.
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            record.setKeyId(dataMap.get("userSessionId"));
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        // With userSessionId set, later history requests are no longer skipped.
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });
    }

    /**
     * Creates a card single chat: businessId is the taskId, and businessArgs is the whole parsed
     * map serialized as JSON.
     */
    private void createCardSigleChat(final String content, String localExtra, String messageContentType) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
        if (StringUtils.isEmpty(identityId)) {
            for (Object dataMapTmp : userListMap.values()) {
                identityId = ((Map<String, String>) dataMapTmp).get("identityId");
            }
        }
        dataMap.put("targetIdentityId", identityId);
        dataMap.put("businessId",taskBusinessArgsMap.get("taskId"));
        JSONObject businessArgsJson=new JSONObject(taskBusinessArgsMap);
        dataMap.put("businessArgs", businessArgsJson.toString());
        final JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createCardSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            record.setKeyId(dataMap.get("userSessionId"));
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });
    }

    /**
     * Creates a card group from the picked users before the first message. Each entry contributes
     * friendUserId when present, otherwise userId, otherwise nothing. Example: one entry with
     * friendUserId f and one with userId u give targets f and u.
     */
    private void createCardGroupSession(final String content, String localExtra, String messageContentType, Map<String, Map<String, String>> userResults) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("businessId", taskBusinessArgsMap.get("taskId"));
        dataMap.put("businessArgs", new JSONObject(taskBusinessArgsMap));
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        List<String> targetIdentityIds = new ArrayList<>();
        Map<String, String> userResult;
        for (Map.Entry<String, Map<String, String>> userEntry : userResults.entrySet()) {
            userResult = userEntry.getValue();
            // The containsKey test decides the branch, so an entry holding both ids contributes
            // its friendUserId.
            if (userResult.containsKey("friendUserId")) {//好友
                targetIdentityIds.add(userResult.get("friendUserId"));
            } else if (userResult.containsKey("userId")) {//同事
                targetIdentityIds.add(userResult.get("userId"));
            }
        }
        dataMap.put("targetIdentityList", new JSONArray(targetIdentityIds));
        JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createCardGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            record.setKeyId(dataMap.get("userSessionId"));
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });
    }

    /**
     * Business group counterpart: businessId is resolved as in the business single chat,
     * businessArgs is passed raw, and targets are chosen the same way as for card groups.
     */
    private void createBusinessGroupSession(final String content, String localExtra, String messageContentType, Map<String, Map<String, String>> userResults) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        String businessVariablesJson = taskBusinessArgsMap.get("businessVariablesJson");
        String businessId = taskBusinessArgsMap.get("businessId");
        if(StringUtils.isBlank(businessId) && !StringUtils.isBlank(businessVariablesJson)) {
            try {
                businessId = new JSONObject(businessVariablesJson).optString("businessId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dataMap.put("businessId",StringUtils.isBlank(businessId) ? bridgeData.getBusinessId() : businessId);
        dataMap.put("businessArgs", businessArgs);
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        List<String> targetIdentityIds = new ArrayList<>();
        Map<String, String> userResult;
        for (Map.Entry<String, Map<String, String>> userEntry : userResults.entrySet()) {
            userResult = userEntry.getValue();
            if (userResult.containsKey("friendUserId")) {//好友
                targetIdentityIds.add(userResult.get("friendUserId"));
            } else if (userResult.containsKey("userId")) {//同事
                targetIdentityIds.add(userResult.get("userId"));
            }
        }
        dataMap.put("targetIdentityList", new JSONArray(targetIdentityIds));
        JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createBusinessGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            record.setKeyId(dataMap.get("userSessionId"));
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });
    }

    /**
     * Creates a plain single chat on the login's own gateway. The temporary record keyed tmp_ plus
     * identityId is deleted, the new record is stored under userSessionId, and the adapter gets
     * the returned gateway before the message is sent again.
     */
    private void createSingleSession(final String content, String localExtra, String messageContentType) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
        dataMap.put("targetIdentityId", identityId);
        final JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setMessageGatewayUrl(dataMap.get("messageGatewayUrl"));
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            //更新聊天记录表
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).deleteSessionBySessionId("tmp_" + identityId);
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            record.setKeyId(userSessionId);
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch, whichever view it lands on, first records its screen coordinates in the
        // adapter.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        adapter.setRawXRawY(x, y);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取原始业务系统地址
     */
    private void getEnterpriseGatewayInfo() {
        // Picks the enterprise whose gateway is needed. For type 28 that is the applicant's
        // enterprise when the current user applied, otherwise the auditor's; for other types it is
        // the session's creating enterprise. When the login is already in it, the current token is
        // used. Otherwise it switches, and a failed switch only hides the loading dialog.
        if ("28".equals(record.getSessionType())) {
            //当前用户是否为申请人
            if (ImApplication.getAppImp().getUserId().equals(taskBusinessArgsMap.get("applyUserId"))) {
                //切换到申请人的企业
                if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(taskBusinessArgsMap.get("applyEnterpriseId"))) {
                    getDomainInfo("");
                } else {
                    UserInfoUtils.switchEnterprise(taskBusinessArgsMap.get("applyEnterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String newLoginTokenInfo = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(newLoginTokenInfo)) {
                                getDomainInfo(newLoginTokenInfo);
                            } else {
                                UIHelper.hideDialogForLoading();
                            }
                        }
                    });
                }
            } else {
                //切换到审核人的企业
                if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(taskBusinessArgsMap.get("auditEnterpriseId"))) {
                    getDomainInfo("");
                } else {
                    UserInfoUtils.switchEnterprise(taskBusinessArgsMap.get("auditEnterpriseId"), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object object) {
                            String newLoginTokenInfo = StringUtils.nullToString(object);
                            if (!StringUtils.isBlank(newLoginTokenInfo)) {
                                getDomainInfo(newLoginTokenInfo);
                            } else {
                                UIHelper.hideDialogForLoading();
                            }
                        }
                    });
                }
            }
        } else {
            //切换到群归属企业
            if (ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo).equals(record.getCreateEnterpriseId())) {
                getDomainInfo("");
            } else {
                UserInfoUtils.switchEnterprise(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object object) {
                        String newLoginTokenInfo = StringUtils.nullToString(object);
                        if (!StringUtils.isBlank(newLoginTokenInfo)) {
                            getDomainInfo(newLoginTokenInfo);
                        } else {
                            UIHelper.hideDialogForLoading();
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取业务系统地址
     */
    private void getDomainInfo(String newLoginTokenInfo) {
        // Gets the enterprise's gateway URL. yewu and post chats resolve their detail page at that
        // URL plus /basic; other chats give it to the adapter as the business URL. Example:
        // gateway G gives G/basic.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(newLoginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(newLoginTokenInfo));
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, param, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        String bussinessUrl = baseResponse.getData();
                        if ("yewu".equals(businessType)) {
                            getBussinessInfo(bussinessUrl + "/basic", newLoginTokenInfo);
                        } else if ("post".equals(businessType)) {
                            getBussinessInfo(bussinessUrl + "/basic", newLoginTokenInfo);
                        } else {
                            adapter.setBusinessUrl(bussinessUrl);
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建卡片群聊
     */
    private void createCardGroupSession(Map<String, Map<String, String>> selectMapAll) {
        // Creates a card group from the users in the event and opens a new chat screen for it.
        // Each user contributes userId, else id, else friendUserId.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> jsonMap = new LinkedMap();
        jsonMap.put("businessId", taskBusinessArgsMap.get("taskId"));//业务ID
        jsonMap.put("businessArgs", new JSONObject(taskBusinessArgsMap));//业务参数
        jsonMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        List<String> targetIdentityList = new ArrayList<>();
        for (Map<String, String> map : selectMapAll.values()) {
            if (map.containsKey("userId") && !StringUtils.isBlank("" + map.get("userId"))) {
                targetIdentityList.add("" + map.get("userId"));
            } else if (map.containsKey("id") && !StringUtils.isBlank("" + map.get("id"))) {
                targetIdentityList.add("" + map.get("id"));
            } else if (map.containsKey("friendUserId") && !StringUtils.isBlank("" + map.get("friendUserId"))) {
                targetIdentityList.add("" + map.get("friendUserId"));
            }
        }
        jsonMap.put("targetIdentityList", new JSONArray(targetIdentityList));
        JSONObject jsonObject = new JSONObject(jsonMap);
        ImRecordRequestApi.createCardGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, String> dataMap = baseResponse.getData();
                        if (dataMap != null) {
                            record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                            if (record != null) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                Intent intent2 = StartActivityTools.getActivityIntent(ChatActivity.this, "ChatActivity");
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", dataMap.get("userSessionId"));
                                // The new screen reads userSessionId and businessType from
                                // ExtraDataUtil under ChatActivity, the same key bindViewsInit
                                // reads.
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
                                startActivity(intent2);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建业务群聊
     */
    private void createBusinessGroupSession(Map<String, Map<String, String>> selectMapAll) {
        // Same as the card version, but with the business id and the raw businessArgs, which are
        // also passed on to the new screen.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> jsonMap = new LinkedMap();
        jsonMap.put("businessId", taskBusinessArgsMap.get("businessId"));//业务ID
        jsonMap.put("businessArgs", businessArgs);//业务参数
        jsonMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        List<String> targetIdentityList = new ArrayList<>();
        for (Map<String, String> map : selectMapAll.values()) {
            if (map.containsKey("userId") && !StringUtils.isBlank("" + map.get("userId"))) {
                targetIdentityList.add("" + map.get("userId"));
            } else if (map.containsKey("id") && !StringUtils.isBlank("" + map.get("id"))) {
                targetIdentityList.add("" + map.get("id"));
            } else if (map.containsKey("friendUserId") && !StringUtils.isBlank("" + map.get("friendUserId"))) {
                targetIdentityList.add("" + map.get("friendUserId"));
            }
        }
        jsonMap.put("targetIdentityList", new JSONArray(targetIdentityList));
        JSONObject jsonObject = new JSONObject(jsonMap);
        ImRecordRequestApi.createBusinessGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        Map<String, String> dataMap = baseResponse.getData();
                        if (dataMap != null) {
                            record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                            if (record != null) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                Intent intent2 = StartActivityTools.getActivityIntent(ChatActivity.this, "ChatActivity");
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", dataMap.get("userSessionId"));
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", businessArgs);
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "yewu");
                                startActivity(intent2);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * at功能
     */
    private void goAt() {
        // The chosen user comes back as a notification_send_at_message event.
        Intent intent = StartActivityTools.getActivityIntent(this, "AtActivity");
        intent.putExtra("groupId", record.getSessionId());
        intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
        startActivity(intent);
    }

    /**
     * 发起语音
     */
    private void startAudioSession(List<String> callUserNoList) {
        // Group types 2, 4 and 8 need members first. With no list, the member picker page opens,
        // and its callUserSelect event calls back here with one. Otherwise the call is created on
        // the gateway with the optional member list, and the returned call message is stored with
        // sendStatus 1, shown, and opened as the caller.
        jitsiMeetType = "audio";
        if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) || "8".equals(record.getSessionType())) {
            if (callUserNoList == null) {
                Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("showBackFlag", "0");
                intent.putExtra("tokenFlag", "1");
                // The picker page gets the user session and the gateway as query parameters.
                String bussinessUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/callUserSelect?sessionId=" + record.getUserSessionId() + "&messageGatewayUrl=" + record.getMessageGatewayUrl());
                intent.putExtra("url", bussinessUrl);
                startActivity(intent);
                return;
            }
        }
        //群，单聊，群里@多个人，多端呼叫
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("meetingContent", "");
        paramMap.put("meetingTime", "");
        paramMap.put("sessionId", record.getSessionId());
        if (callUserNoList != null) {
            paramMap.put("callUserList", callUserNoList);
        }
        JSONObject jsonObject = new JSONObject(paramMap);
        ImChatRequestApi.createAudioCall(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        // The response map goes through Gson once more to become a message entity.
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(new Gson().toJson(baseResponse.getData()), NewImChatMessageEntity.class);
                        newImChatMessageEntity.setRecordId(record.getSessionId());
                        newImChatMessageEntity.setUserSessionId(userSessionId);
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        adapter.addData(newImChatMessageEntity);
                        UserInfoUtils.startJitsi(ChatActivity.this, newImChatMessageEntity, "sender");
                    } else {
                        ToastUtil.showToast(ChatActivity.this, "发起语音通话失败");
                    }
                } else {
                    ToastUtil.showToast(ChatActivity.this, "发起语音通话失败");
                }
            }
        });
    }

    /**
     * 发起视频
     */
    private void startVideoSession(List<String> callUserNoList) {
        // Video counterpart of startAudioSession, with the same member step and storage.
        jitsiMeetType = "video";
        if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) || "8".equals(record.getSessionType())) {
            if (callUserNoList == null) {
                Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("showBackFlag", "0");
                intent.putExtra("tokenFlag", "1");
                String bussinessUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/callUserSelect?sessionId=" + record.getUserSessionId() + "&messageGatewayUrl=" + record.getMessageGatewayUrl());
                intent.putExtra("url", bussinessUrl);
                startActivity(intent);
                return;
            }
        }

        //群，单聊，群里@多个人，多端呼叫
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> paramMap = new LinkedMap();
        paramMap.put("meetingContent", "");
        paramMap.put("meetingTime", "");
        paramMap.put("sessionId", record.getSessionId());
        if (callUserNoList != null) {
            paramMap.put("callUserList", callUserNoList);
        }
        JSONObject jsonObject = new JSONObject(paramMap);
        ImChatRequestApi.createVideoCall(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(new Gson().toJson(baseResponse.getData()), NewImChatMessageEntity.class);
                        newImChatMessageEntity.setRecordId(record.getSessionId());
                        newImChatMessageEntity.setUserSessionId(userSessionId);
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        adapter.addData(newImChatMessageEntity);
                        UserInfoUtils.startJitsi(ChatActivity.this, newImChatMessageEntity, "sender");
                    } else {
                        ToastUtil.showToast(ChatActivity.this, "发起视频通话失败");
                    }
                } else {
                    ToastUtil.showToast(ChatActivity.this, "发起视频通话失败");
                }
            }
        });
    }

    /**
     * 插入欢迎消息
     *
     * @return 欢迎消息
     */
    private NewImChatMessageEntity queryWelcomeMsg() {
        // 使用数组来存储返回的结果，因为在匿名内部类中不能直接修改外部变量
        final NewImChatMessageEntity[] msgResponse = {null};
        // 使用 CountDownLatch 来等待异步操作完成
        final CountDownLatch latch = new CountDownLatch(1);
        // Model query keyed by the session's driven id and role code.
        Map<String, Object> jsonMap = new LinkedMap();
        jsonMap.put("modelId", record.getBusinessDrivenId());
        jsonMap.put("roleCode", record.getSessionSubType());
        // The calling thread waits on the latch, so this method must not run on the thread that
        // delivers these callbacks.
        UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(),
                new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object object) {
                        String newLoginTokenInfo = (String) object;
                        if (!StringUtils.isEmpty(newLoginTokenInfo)) {
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            header.put("Authorization",
                                    ImApplication.getAppImp().getLoginTokenInfoToken(newLoginTokenInfo));
                            UserInfoUtils.commonLoadDataJsonByPost(header,
                                    ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(newLoginTokenInfo)
                                            + "/basic/auth/business/driven/model/query", null,
                                    jsonMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                        @Override
                                        public void requestCallBack(
                                                BaseResponse<Map<String, Object>, String> mapStringBaseResponse) {
                                            // A welcome text is kept only from a valid response
                                            // with a non-empty welcomeMessage; otherwise null is
                                            // returned.
                                            if (mapStringBaseResponse != null) {
                                                if (mapStringBaseResponse.isVaild() && mapStringBaseResponse.getData() != null) {
                                                    NewImChatMessageEntity newImChatMessageEntity = new NewImChatMessageEntity();
                                                    String welcomeMsg = StringUtils.nullToString(
                                                            mapStringBaseResponse.getData().get("welcomeMessage"));
                                                    if (!StringUtils.isEmpty(welcomeMsg)) {
                                                        newImChatMessageEntity.setMessageContentType("26");
                                                        newImChatMessageEntity.setMessageContent(welcomeMsg);
                                                        msgResponse[0] = newImChatMessageEntity;
                                                    }
                                                }
                                            }
                                            // Counted down for every response, including null, so
                                            // the waiting caller is released.
                                            latch.countDown(); // 数据加载完成后释放锁
                                        }
                                    });
                        } else {
                            // 切换企业失败时不再等待
                            latch.countDown();
                        }
                    }
                });

        // 等待数据加载完成
        try {
            // An interrupt ends the wait early and returns whatever was set so far.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 返回加载结果
        return msgResponse[0];
    }

    /**
     * 发送自定义问题列表
     */
    private NewImChatMessageEntity queryCustomList() {
        // Builds the FAQ list message locally from faqList, with type 1001 and the session's
        // enterprise. It is shown after the greeting and is not sent.
        NewImChatMessageEntity newImChatMessageEntity = new NewImChatMessageEntity();
        newImChatMessageEntity.setMessageContentType("1001");  // 问题列表消息类型
        newImChatMessageEntity.setFromObjectName("机器人客服");//对方名称
        newImChatMessageEntity.setFromObjectPhoto("f0a5b31fcc304cfba84e9ec7ad03a4c7");//对方图标
        newImChatMessageEntity.setFromObjectId(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));//对方id
        newImChatMessageEntity.setQuickList(faqList);
        newImChatMessageEntity.setEnterpriseId(record.getCreateEnterpriseId());
        newImChatMessageEntity.setEnterpriseName(record.getCreateEnterpriseName());

        if ("1001".equals(newImChatMessageEntity.getMessageContentType())) {
            return newImChatMessageEntity;
        }
        return null;
    }



	//是否人工
	private void queryArtificial() {
		// Queries whether human service is active and rebuilds item 0 of the strip, reusing an
		// existing custom_people item or starting a fresh map. Type 16 subtype 01 always gets a
		// toggle: stop when active, start otherwise or on failure. Subtype 02 gets a stop item
		// only when active. Every branch unlocks the input, then dealZhuanjie applies the
		// experience or transfer lock again.
		UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
			@Override
			public void infoUtilsListener(Object o) {
				String tokenInfo = (String) o;
				if (!StringUtils.isEmpty(tokenInfo)) {
					Map<String, String> header = ImApplication.getAppImp().getHeader();
					header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
					Map<String, Object> jsonMap = new LinkedMap();
					jsonMap.put("sessionId", record.getSessionId());
					UserInfoUtils.commonLoadDataJsonByPost(header, record.getMessageGatewayUrl() + "/message/process/auth/custom/whetherArtificial", null, jsonMap, new RequestListener<BaseResponse<Boolean, String>>() {
						@Override
						public void requestCallBack(BaseResponse<Boolean, String> baseResponse) {
							Map<String, String> customPeopleMap = quickOptionListAdapter.getItem(0);
							Map<String, String> paramsMap = null;
							if (customPeopleMap != null && "custom_people".equals(customPeopleMap.get("functionType"))) {
								// The old toggle is removed before a new one is added at index 0,
								// so item 0 stays the only toggle.
								quickOptionListAdapter.delete(0);
								paramsMap = customPeopleMap;
							} else {
								paramsMap = new LinkedMap();
							}

							Map<String, String> functionJsonMap = new LinkedMap();
							paramsMap.put("functionType", "custom_people");
							// A valid response carries whether human service is active as its
							// Boolean data.
							if (baseResponse != null && baseResponse.isVaild()) {
										//查询该用户是否是人工对接群， 还是普通用户
										if("01".equals(record.getSessionSubType()) && "16".equals(record.getSessionType())){
											quickOptionListAdapter.setDisabled(false);
											forbidden_message.setVisibility(View.GONE);
											et_sendmessage.setVisibility(View.VISIBLE);
											btn_set_mode_voice.setClickable(true);
											btn_set_mode_keyboard.setClickable(true);
											iv_emoticons_normal.setClickable(true);
											btn_more.setClickable(true);
											btn_send.setClickable(true);
											bottom_bg.setVisibility(View.GONE);
											if (baseResponse.getData()) {
												functionJsonMap.put("type", "custom_people_end");
												paramsMap.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopBtn"));
											} else {
												functionJsonMap.put("type", "custom_people_start");
												paramsMap.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStartBtn"));
											}
											paramsMap.put("functionJson", new Gson().toJson(functionJsonMap));
											// Adding at index 0 puts the toggle back where
											// sendText, toArtificial and endArtificial look for
											// it.
											quickOptionListAdapter.addData(0, paramsMap);
										}else if("02".equals(record.getSessionSubType()) && "16".equals(record.getSessionType())){
											if(baseResponse.getData()){
												forbidden_message.setVisibility(View.GONE);
												et_sendmessage.setVisibility(View.VISIBLE);
												btn_set_mode_voice.setClickable(true);
												btn_set_mode_keyboard.setClickable(true);
												iv_emoticons_normal.setClickable(true);
												btn_more.setClickable(true);
												btn_send.setClickable(true);
												bottom_bg.setVisibility(View.GONE);
												functionJsonMap.put("type", "custom_people_end");
												paramsMap.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopBtn"));
												paramsMap.put("functionJson", new Gson().toJson(functionJsonMap));
												quickOptionListAdapter.setDisabled(false);
												quickOptionListAdapter.addData(0, paramsMap);
											}else{
												quickOptionListAdapter.setDisabled(false);
												quickOptionListAdapter.notifyDataSetChanged();
												quickOptionListAdapter.setDisabled(false);
												forbidden_message.setVisibility(View.GONE);
												et_sendmessage.setVisibility(View.VISIBLE);
												btn_set_mode_voice.setClickable(true);
												btn_set_mode_keyboard.setClickable(true);
												iv_emoticons_normal.setClickable(true);
												btn_more.setClickable(true);
												btn_send.setClickable(true);
												bottom_bg.setVisibility(View.GONE);
											}
										}
							} else {
								//查询该用户是否是人工对接群， 还是普通用户
								if("01".equals(record.getSessionSubType()) && "16".equals(record.getSessionType())) {
									quickOptionListAdapter.setDisabled(false);
									forbidden_message.setVisibility(View.GONE);
									et_sendmessage.setVisibility(View.VISIBLE);
									btn_set_mode_voice.setClickable(true);
									btn_set_mode_keyboard.setClickable(true);
									iv_emoticons_normal.setClickable(true);
									btn_more.setClickable(true);
									btn_send.setClickable(true);
									bottom_bg.setVisibility(View.GONE);
									functionJsonMap.put("type", "custom_people_start");
									paramsMap.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStartBtn"));
									paramsMap.put("functionJson", new Gson().toJson(functionJsonMap));
									quickOptionListAdapter.addData(0, paramsMap);
								}else{
									quickOptionListAdapter.setDisabled(false);
									quickOptionListAdapter.notifyDataSetChanged();
									forbidden_message.setVisibility(View.GONE);
									et_sendmessage.setVisibility(View.VISIBLE);
									btn_set_mode_voice.setClickable(true);
									btn_set_mode_keyboard.setClickable(true);
									iv_emoticons_normal.setClickable(true);
									btn_more.setClickable(true);
									btn_send.setClickable(true);
									bottom_bg.setVisibility(View.GONE);
									bottom_bg.setVisibility(View.GONE);
								}

							}
							// Runs last so an experience or transfer lock overrides the unlocks
							// above.
							dealZhuanjie();
						}
					});
				}
			}
		});
	}

	/**
	 * Loads a custom session's options. Type 33 queries the driven model; other custom types query
	 * the customer group init, which also fills faqList and is followed by queryArtificial. In
	 * both cases yjFunList becomes the adapter's extra options and dbFunList replaces the quick
	 * strip.
	 */
	private void initCustomData() {
		if ("33".equals(record.getSessionType())) {
			UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
				@Override
				public void infoUtilsListener(Object o) {
					String tokenInfo = (String) o;
					if (!StringUtils.isEmpty(tokenInfo)) {
						final Map<String, String> header = ImApplication.getAppImp().getHeader();
						header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
						final Map<String, Object> jsonMap = new LinkedMap();
						jsonMap.put("modelId", record.getBusinessDrivenId());
						jsonMap.put("roleCode", record.getSessionSubType());
						UserInfoUtils.getEnterpriseBusinessUrl(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
							@Override
							public void infoUtilsListener(Object o) {
								UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo) + "/basic/auth/business/driven/model/query", null, jsonMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
									@Override
									public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
										List<FunctionItem> functionItems = new ArrayList<>();
										if (baseResponse != null && baseResponse.isVaild()) {
											Map<String, Object> dataMap = baseResponse.getData();
											try {
												// Options have no local resource id. An empty
												// functionIcon falls back to the default extra icon;
												// otherwise the icon URL is used.
												for (Map<String, Object> itemMap : ((List<Map<String, Object>>) dataMap.get("yjFunList"))) {
													FunctionItem functionItem = new FunctionItem(-1, (String) itemMap.get("functionName"),
															(String) itemMap.get("functionType"), itemMap.get("functionJson"));
													if (StringUtils.isEmpty((String) itemMap.get("functionIcon"))) {
														functionItem.setDrawable(com.cytalin.commonunification.R.drawable.opt_extra);
													} else {
														functionItem.setImgUrl((String) itemMap.get("functionIcon"));
													}
													functionItems.add(functionItem);
												}
												adapter.setExtraList(functionItems);

												quickOptionListAdapter.clear();
												List<Map<String, String>> optList = ((List<Map<String, String>>) dataMap.get("dbFunList"));
												quickOptionListAdapter.addData(optList);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								});
							}
						});
					}
					// History is requested once the token callback fires, alongside the option
					// request, even when the token is empty.
					getNewMessageFromServer("");
				}
			});
		} else {
			UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
				@Override
				public void infoUtilsListener(Object o) {
					String tokenInfo = (String) o;
					if (!StringUtils.isEmpty(tokenInfo)) {
						Map<String, String> header = ImApplication.getAppImp().getHeader();
						header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
						Map<String, Object> jsonMap = new LinkedMap();
						jsonMap.put("customId", record.getBusinessId());
						jsonMap.put("roleCode", record.getSessionSubType());
						UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo) + "/basic/auth/customer/group/initial", null, jsonMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
							@Override
							public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
								List<FunctionItem> functionItems = new ArrayList<>();
								if (baseResponse != null && baseResponse.isVaild()) {
									Map<String, Object> dataMap = baseResponse.getData();
									try {
										for (Map<String, Object> itemMap : (List<Map<String, Object>>) dataMap.get("yjFunList")) {
											FunctionItem functionItem = new FunctionItem(-1, (String) itemMap.get("functionName"),
													(String) itemMap.get("functionType"), itemMap.get("functionJson"));
											if (StringUtils.isEmpty((String) itemMap.get("functionIcon"))) {
												functionItem.setDrawable(com.cytalin.commonunification.R.drawable.opt_extra);
											} else {
												functionItem.setImgUrl((String) itemMap.get("functionIcon"));
											}
											functionItems.add(functionItem);
										}
										adapter.setExtraList(functionItems);

										quickOptionListAdapter.clear();

										List<Map<String, String>> optList = ((List<Map<String, String>>) dataMap.get("dbFunList"));
										quickOptionListAdapter.addData(optList);
										faqList = (List<Map<String, String>>) dataMap.get("faqList");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								queryArtificial();
							}
						});
					}

					getNewMessageFromServer("");
				}
			});
		}
	}

	/**
	 * 按住说话listener
	 *
	 */
	private class PressToSpeakListen implements View.OnTouchListener {
		/**
		 * Hold-to-talk. Down clears old recordings, takes the wake lock, stops playback, shows the
		 * overlay and starts recording into tmp.amr. Move switches the hint when the finger goes
		 * above the button. Up either discards, when above the button, or stops, converts to MP3
		 * and sends. Any other action discards.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The paths are rebuilt on every event, and down, up and cancel all address the same
			// tmp.amr file.
			String rootPath = FileDownloadUtils.getDefaultSaveRootPath() + "/voice";
			String amrFilePath = FileDownloadUtils.getTargetFilePath(rootPath, true, "tmp.amr");
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					File tmpFile = new File(amrFilePath);
					// Both temporary files from the last recording are deleted before a new one
					// starts.
					if (tmpFile.exists()) {
						FileUtils.deleteFolderFile(amrFilePath, true);
					}
					String mp3FilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true, "tmp.mp3");
					tmpFile = new File(mp3FilePath);
					if (tmpFile.exists()) {
						FileUtils.deleteFolderFile(mp3FilePath, true);
					}
					FileUtils.makeFolders(amrFilePath);
					try {
						v.setPressed(true);
						wakeLock.acquire();
						if (VoicePlayClickListener.isPlaying)
							VoicePlayClickListener.currentPlayListener.stopPlayVoice();
						recording_container.setVisibility(View.VISIBLE);
						recording_hint.setText(UserInfoUtils.getStringWithLang("chatDetail.voiceMoveUpCancelSend"));
						recording_hint.setBackgroundColor(Color.TRANSPARENT);
						recording_hint.setTextColor(Color.BLACK);
						// Started last, after the overlay is up, so the hint shows before any
						// audio is captured.
						voiceRecorder.startRecording(amrFilePath);
					} catch (Exception e) {
						// Any failure to start undoes the pressed state, wake lock and overlay,
						// shows a toast and returns false.
						e.printStackTrace();
						v.setPressed(false);
						if (wakeLock.isHeld())
							wakeLock.release();
						if (voiceRecorder != null)
							voiceRecorder.discardRecording();
						recording_container.setVisibility(View.GONE);
						ToastUtil.showToast(ChatActivity.this, UserInfoUtils.getStringWithLang("common.messageSendFaild"));
						return false;
					}

					return true;
				case MotionEvent.ACTION_MOVE: {
					// getY is relative to the button, so a negative value means the finger is
					// above its top edge. Example: 30 pixels above gives -30 and the
					// release-to-cancel hint.
					if (event.getY() < 0) {
						recording_hint.setText(UserInfoUtils.getStringWithLang("chatDetail.voiceUpUpCancelSend"));
						recording_hint.setTextColor(Color.WHITE);
						recording_hint.setBackgroundResource(R.drawable.recording_text_hint_bg);
					} else {
						recording_hint.setTextColor(Color.BLACK);
						recording_hint.setText(UserInfoUtils.getStringWithLang("chatDetail.voiceMoveUpCancelSend"));
						recording_hint.setBackgroundColor(Color.TRANSPARENT);
					}
					return true;
				}
				case MotionEvent.ACTION_UP:
					v.setPressed(false);
					recording_container.setVisibility(View.GONE);
					if (wakeLock.isHeld())
						wakeLock.release();
					if (event.getY() < 0) {
						// discard the recorded audio.
						voiceRecorder.discardRecording();

					} else {
						// stop recording and send voice file
						String resultStr = UserInfoUtils.getStringWithLang("chatDetail.voiceRecordFaild");
						try {
							// stopRecoding returns the recorded length. Only a positive length is
							// kept in recodeTime and sent, so a length of zero sends nothing.
							int length = voiceRecorder.stopRecoding();
							if (length > 0) {
								recodeTime = length;

								final File  amrFile = new File(amrFilePath);
								// The converted file, not the original recording, is what
								// sendVoice receives.
								convertAmr2Wav(amrFile, AudioFormat.MP3, new IConvertCallback() {
									@Override
									public void onSuccess(File file) {
										sendVoice(file.getAbsolutePath());
									}

									@Override
									public void onFailure(Exception error) {
										// Oops! Something went wrong
										amrFile.deleteOnExit();
										ToastUtil.showToast(ChatActivity.this, UserInfoUtils.getStringWithLang("chatDetail.voiceSendFaild"));
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(ChatActivity.this, resultStr);
						}
					}
					return true;
				// Cancel and other actions hide the overlay and discard the recording; the wake
				// lock is released only for cancel.
				default:
					recording_container.setVisibility(View.GONE);
					if (event.getAction() == MotionEvent.ACTION_CANCEL && wakeLock.isHeld())
						wakeLock.release();
					if (voiceRecorder != null)
						voiceRecorder.discardRecording();
					return false;
			}
		}
	}

	private class ListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
