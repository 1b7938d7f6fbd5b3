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

public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private ActionBarView actionbar;
    private PullToRefreshListView listview_common;
    private MessageAdapter adapter;
    private NetStatusView net_status_view;
    private VoiceRecorder voiceRecorder;
    private View btn_press_to_speak;
    private View btn_set_mode_voice;
    private View btn_set_mode_keyboard;
    private ImageView iv_ai;
    private RelativeLayout edittext_layout;
    public Button btn_more;
    public View btn_send;
    public ImageView iv_emoticons_normal;
    private ImageView mic_image;
    private Drawable[] micImages;
    private TextView tv_press_to_speak;
    private RelativeLayout rl_bottom;
    private ExpressEditTextView et_sendmessage;
    private View more;
    private InputMethodManager manager;
    private View bottom_bg;
    private TextView forbidden_message;
    private SlidingUpPanelLayout drawer_layout;
    private View recording_container;
    private TextView recording_hint;
    private ExpressView ll_face_container;
    private LinearLayout linear_edit_layout, bar_bottom_msg_opt;
    private TextView tv_ai_tip, tv_open_business, tv_close_ai;
    private ImageView iv_arrow;
    private LinearLayout linear_ai_tip;
    private ShapeLinearLayout linear_close_ai;
    private HorizontalListView listview_custom_opt;
    private LinearLayout linear_custom_opt;
    public ImageView iv_ai_stop;
    private ImageView iv_custom_business_close;
    private ShapeRelativeLayout rel_custom_business;
    private KeyboardListenRelativeLayout root_layout;
    private TextView tv_custom_business_name, tv_custom_business_send, tv_custom_business_enter;
    private ImageView iv_custom_img, iv_business_icon;
    private ShapeLinearLayout linear_custom_business_send;
    private LinearLayout linear_open_detail;
    //上次录音时间
    private int recodeTime = 0;
    private NewImChatMessageEntity quoteMsg;
    //系统选择图片，或拍照，视频，文件返回的
    private String filePath;

    //录音动画效果
    private Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 切换msg切换图片
            mic_image.setImageDrawable(micImages[msg.what]);
        }
    };
    private PowerManager.WakeLock wakeLock;
    //是否刷新数据
    private boolean loadMore = false;
    private NewImRecord record, pRecord;
    private boolean keyBoardShowFlag = false;//键盘是否显示标识
    private List<String> atList = new ArrayList<>();//@列表
    private List<String> atuserIdList = new ArrayList<>();//@列表
    private List<Map<String, String>> faqList;
    private GridView gridview_chat_option;//快捷问答题、选项
    private ChatOptionListAdapter chatOptionListAdapter;
    private QuickOptionListAdapter quickOptionListAdapter;//快捷问答选项列表适配器
    private String businessType;
    private String businessArgs;
    private String identityId;
    private String userSessionId, pUserSessionId;
    private Map<String, Object> bridgeDataJson;
    private Map<String, Object> aiDataMap;//AI设置信息
    private CustomTabEntity currentAction;//点击的自定义聊天按钮
    private Map userListMap;//用户列表
    private BridgeDataEntity bridgeData;
    private Map<String, String> BtnItemMap;
    private boolean keyDelFlag = false;//是否删除键
    private ImageView iv_msg_quote_del;
    private ShapeLinearLayout linear_msg_quote, linear_single_record_my_company;
    private TextView tv_msg_quote, tv_single_record_my_company;//展示引用消息
    private LinearLayout frame_chat_business, frame_chat_business_drawer, linear_cancel;
    private TextView tv_business_label, tv_card_title;
    private TextView tv_card_time;
    private LinearLayout linear_cardinfo;
    private List<Map<String, String>> selectUserList; //已选人列表
    private String h5Url;
    private PermissionWindow permissionWindow;
    Map<String, String> taskBusinessArgsMap;
    private String jitsiMeetType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, which triggers bindViewsInit and its view
        // lookups; reversing the order would let those lookups run against no content view.
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if ("com.cytalin.jubaiquan.chat".equals(action)) {
                String attach = intent.getStringExtra("attach");
                LogUtils.paintE(true, "attach=" + attach, this);
            }
        }
        // A quoted message from a previous chat must not carry over, so the quote is reset each
        // time the screen is bound.
        quoteMsg = null;
        // Extras are read from ExtraDataUtil under this class's simple name, so the caller has to
        // store them under "ChatActivity" for these lookups to find anything.
        bridgeDataJson = (Map) ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "bridgeDataJson");

        bridgeData = (BridgeDataEntity) ExtraDataUtil.getInstance().
                get(this.getClass().getSimpleName(), "bridgeData");
        // nullToString keeps these ids non-null, so the record lookups and request parameters
        // below receive a string even when the caller stored nothing.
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
        // record stays null when no local record matches userSessionId; queryAiConfig then does
        // nothing, so the AI tip and the trial-login lockout are never applied.
        record = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
        pRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(pUserSessionId);
        // The open session id is stored globally without a class key so other components can tell
        // which conversation is showing.
        ExtraDataUtil.getInstance().put("currentUserSessionId", userSessionId);
        userListMap = (Map) ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "userListMap");
        // The @ name and @ user id lists are parallel and are cleared together so both start empty
        // for this session.
        atList.clear();
        atuserIdList.clear();
        //初始化组件
        initView();
        //设置事件监听
        setListener();
        //注册EventBus
        EventBus.getDefault().register(this);
        // The network bar shows the loading state before initData starts fetching.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        initData();
    }

    /**
     * 查询AI自动回复配置
     */
    private void queryAiConfig() {
        // The request needs the ids of the local session record, so without one no request is
        // sent.
        if (record != null) {
            Map header = ImApplication.getAppImp().getHeader();
            header.put("Authorization", ImApplication.getAppImp().
                    getLoginTokenInfoToken(loginTokenInfo));
            // LinkedMap keeps insertion order, so the parameters are posted in the order they are
            // put.
            Map requestMap = new LinkedMap();
            requestMap.put("userSessionId", record.getUserSessionId());
            requestMap.put("sessionId", record.getSessionId());
            requestMap.put("sessionType", record.getSessionType());
            requestMap.put("messageDomainId", record.getMessageDomainId());
            UserInfoUtils.commonLoadDataJsonByPost(header,
                    ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo)
                            + "/basic/auth/message/ai/config/queryAllSession",
                    null, requestMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {

                        @Override
                        public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                            // Any failed, invalid or empty response hides the AI tip instead of
                            // leaving an earlier state visible.
                            if (response == null || !response.isVaild() || response.getData() == null
                                    || response.getData().isEmpty()) {
                                linear_ai_tip.setVisibility(View.GONE);
                            } else {
                                Map<String, Object> data = response.getData();
                                aiDataMap = data;
                                // Only the string "1" turns the tip on; any other value, including
                                // a numeric 1 or null, hides it.
                                if ("1".equals(data.get("aiSwitch"))) {
                                    linear_ai_tip.setVisibility(View.VISIBLE);
                                } else {
                                    linear_ai_tip.setVisibility(View.GONE);
                                }
                            }
                            //处理体验版提示和按钮
                            if ("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))) {
                                forbidden_message.setVisibility(View.VISIBLE);
                                forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.experienceTip"));
                                // Disabling clicks instead of hiding keeps the buttons laid out
                                // while stopping every way to compose or send a message.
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
        // The request code comes from the permission name so the result callback can tell which
        // single permission was asked for.
        String one[] = {permisionItem};
        ActivityCompat.requestPermissions(this, one,
                PermissionUtil.PermissionCode.getPermissionCode(permisionItem));
    }

    //-------------------------------------权限处理方法--开始---------------------------------------------//

    /**
     * 请求地址权限
     */
    private void requestLocationPermission() {
        // Coarse location is checked first; the map screen only opens when both coarse and fine
        // are granted.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(ChatActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (EasyPermissions.hasPermissions(ChatActivity.this, perms[1])) {
                // The map screen is started with request code 1019, which the result handling has
                // to match.
                StartActivityTools.startActivityForResult(ChatActivity.this,
                        "BaiduMapActivity", 1019);
            } else {
                // The explanation window names only the missing permission, yet both location
                // permissions are requested together.
                handlePermissionWindowHandler(perms[1]);
                ActivityCompat.requestPermissions(ChatActivity.this, perms,
                        PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.ACCESS_FINE_LOCATION));
            }
        } else {
            handlePermissionWindowHandler(perms[0]);
            // The request code follows whichever permission was missing, so the result callback
            // can tell the coarse case from the fine case.
            ActivityCompat.requestPermissions(ChatActivity.this, perms,
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }

}
