/*
 * Shows and edits the settings of one chat session: the other user's profile, pinning,
 * do-not-disturb, clearing history, message search, reporting, starting a group chat and a
 * per-session AI assistant. onCreate loads the locally stored session record by the
 * "userSessionId" extra, then runs initView, setListener and getSessionDetail in that order.
 * getSessionDetail redraws the screen from that record. It also runs a chain of three asynchronous
 * requests for the server's AI configuration and keeps the results in ailist and aiDataMap. The
 * click handlers send changes to the server, write accepted results back into the record, and call
 * getSessionDetail again so the views follow the saved state.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.CommonBottomOptionDialog;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.SelectHourMinutesGroupDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Almost every action reads the record field. When no stored record matches the session id, the
 * handlers do nothing and the page shows the failed network state.
 */
public class MessageUserDetailActivity extends CommonActivity {

    private ActionBarView actionbar;
    private RoundImageView iv_user_avator;
    private TextView tv_user_name;
    private LinearLayout linear_session_top;
    private SwitchButton switch_session_top;
    private NewTitleView titleview_search_message;
    private NewTitleView titleview_ai_label;
    private LinearLayout linear_session_ai;
    private TextView tv_single_ai;
    private SwitchButton switch_session_ai;
    private View view_line_ai1;
    private NewTitleView titleview_ai;
    private View view_line_ai2;
    private NewTitleView titleview_time;
    private LinearLayout linear_session_user;
    private TextView tv_single_create_group;
    private ImageView iv_create_record;
    private NewTitleView titleview_report;
    private SwitchButton switch_session_disturb;
    private LinearLayout linear_clear_session;
    private TextView tv_clear_session;
    private NetStatusView net_status_view;
    /**
     * AI models offered by the session's enterprise, each a map read for "modelId" and
     * "modelName". It is filled by the model-list request in getSessionDetail and read by the
     * model picker.
     */
    private List<Map<String, Object>> ailist;
    /**
     * Current AI settings of this session as returned by the config query, read for "id",
     * "aiSwitch", "aiStartTime", "aiEndTime" and "aiModelType". It stays null until that query
     * returns non-empty data. The model and time pickers write their choices into it before
     * saving, and setRecordAiSwitch sends nothing while it is null.
     */
    private Map<String, Object> aiDataMap;

    /**
     * Locally stored session record looked up in onCreate; it may be null, so each use below is
     * guarded or sits behind a guarded path.
     */
    private NewImRecord record;
    /**
     * Key passed in by the caller; it is used to look up record and as the session key in every
     * server request made here.
     */
    private String userSessionId;
    private NewTitleView titleview_session_top;
    /**
     * The other participant, set asynchronously by getSessionDetail. Handlers that need the
     * partner's name or avatar act only once it is non-null.
     */
    private DbUser targetUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. No view field is assigned in this class, so
        // initView depends on them being filled by the time super.onCreate returns.
        setContentView(R.layout.message_user_detail_layout);
        super.onCreate(savedInstanceState);

        userSessionId = getIntent().getStringExtra("userSessionId");

        // The lookup by key returns null when nothing is stored for this id, and every later step
        // checks for that.
        record = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);

        // Order matters: initView and setListener only set up views, while getSessionDetail reads
        // record and starts the requests whose callbacks update those same views.
        initView();
        setListener();
        getSessionDetail();

    }

    /**
     * Applies localized text and the theme color, then decides whether the AI section is shown.
     */
    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("chatDetail.singeleMessageDetailTitle"));

        // Tints the "open" icon inside each of the three switches with the theme's primary color.
        ViewUtils.changeImgColor((ImageView) switch_session_top.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) switch_session_disturb.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) switch_session_ai.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        tv_clear_session.setText(UserInfoUtils.getStringWithLang("chatDetail.clearMessage"));
        titleview_search_message.setTitle(UserInfoUtils.getStringWithLang("chatDetail.searchMessage"));
        titleview_ai_label.setTitle(UserInfoUtils.getStringWithLang("chatDetail.aiAssistant"));
        tv_single_ai.setText(UserInfoUtils.getStringWithLang("chatDetail.messageAiAssistant"));
        titleview_ai.setTitle(UserInfoUtils.getStringWithLang("chatDetail.selectAiTip"));
        titleview_session_top.setTitle(UserInfoUtils.getStringWithLang("chatDetail.sessionTopSetting"));
        tv_single_create_group.setText(UserInfoUtils.getStringWithLang("common.add"));
        titleview_report.setTitle(UserInfoUtils.getStringWithLang("chatDetail.reportMessage"));
        // Three outcomes: the special test app always hides the AI section, sessions of type "33"
        // ask the server, and every other session shows it.
        if(UserInfoUtils.isSpecialAppTest()) {
            linear_session_ai.setVisibility(View.GONE);
        }else {
            // For type "33" the section is shown only when the business-model config has aiSwitch
            // "1". A null, invalid or empty reply hides it. If the business URL comes back blank,
            // no request is made and the visibility is left as the layout set it.
            if(record != null && "33".equals(record.getSessionType())) {
                //企业级别业务数据
                UserInfoUtils.getEnterpriseBusinessUrl(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object object) {
                        String businessUrl = StringUtils.nullToString(object);

                        if(!StringUtils.isBlank(businessUrl)) {
                            // The model is identified by the record's business-driven model id,
                            // with the session subtype sent as the role code.
                            Map<String, Object> datamap = new LinkedMap();
                            datamap.put("modelId", record.getBusinessDrivenId());//当前模型ID
                            datamap.put("roleCode", record.getSessionSubType());

                            //查询当前模型配置详情，如果是AI 展示AI开关,否则不显示
                            UserInfoUtils.commonLoadDataJsonByPost(null, businessUrl + "/basic/auth/business/driven/model/query", null, datamap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                                    if (response != null) {
                                        if (response.isVaild()) {
                                            Map<String, Object> result = response.getData();
                                            if (result != null && !result.isEmpty()) {
                                                // aiSwitch is converted to text before the check, so
                                                // any value that prints as "1" turns the section on.
                                                if("1".equals(StringUtils.nullToString(result.get("aiSwitch")))) {
                                                    linear_session_ai.setVisibility(View.VISIBLE);
                                                }else {
                                                    linear_session_ai.setVisibility(View.GONE);
                                                }
                                            }else {
                                                linear_session_ai.setVisibility(View.GONE);
                                            }
                                        } else {
                                            linear_session_ai.setVisibility(View.GONE);
                                        }
                                    } else {
                                        linear_session_ai.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                    }
                });
            }else {
                linear_session_ai.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wires every control. The switch handlers flip the switch first and then send its new state,
     * so each request reads the already flipped value.
     */
    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity tab) {
                // Any action bar click closes the page.
                finish();
            }
        });

        iv_create_record.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否允许发起群聊，不允许时提示，允许时进入选择人界面
                int enableCreate = 1;
                // Group creation is allowed unless the cached enterprise config, stored under
                // "enterpriseConfig_" plus the login enterprise id, holds a createGroupChatFlag. A
                // missing flag keeps the default 1 (allowed), true gives 1 and false gives 0. The
                // JSON is parsed twice, once to test for null and once to read the value.
                if(ImApplication.getAppImp().parseJson(ShareInfo.newInstance(MessageUserDetailActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class) != null) {
                    enableCreate = ImApplication.getAppImp().parseJson(ShareInfo.newInstance(MessageUserDetailActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class) ? 1 : 0;
                }
                // The picker opens only when the record and the target user are both loaded and
                // creation is allowed. The else branch is taken when any of these three conditions
                // fails.
                if(record != null && targetUser != null && enableCreate != 0) {
                    String sessionType = record.getSessionType();
                    Intent intent = StartActivityTools.getActivityIntent(MessageUserDetailActivity.this, "PickUserListActivity");

                    // Both maps are keyed by user id and get the same entries, so the current user
                    // and the chat partner start out selected and cannot be removed. If the
                    // partner's id equals the current user's id, the second put replaces the first
                    // and only one entry remains.
                    Map<String, Object> selectedList = new LinkedMap();
                    Map<String, Object> disableList = new LinkedMap();

                    //当前登录用户
                    Map<String, Object> userdata1 = new LinkedMap();
                    userdata1.put("userName", ImApplication.getAppImp().getLoginTokenInfoRealName(""));
                    userdata1.put("userPhoto", ImApplication.getAppImp().getLoginTokenInfoAvator(""));
                    userdata1.put("identityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                    userdata1.put("userId", ImApplication.getAppImp().getUserId());
                    selectedList.put(ImApplication.getAppImp().getUserId(), userdata1);
                    disableList.put(ImApplication.getAppImp().getUserId(), userdata1);

                    //当前会话用户
                    Map<String, Object> userdata2 = new LinkedMap();
                    userdata2.put("userName", targetUser.getUserRealName());
                    userdata2.put("userPhoto", targetUser.getUserAvator());
                    userdata2.put("identityId", record.getTargetUserId());
                    userdata2.put("userId", record.getTargetUserId());
                    selectedList.put(record.getTargetUserId(), userdata2);
                    disableList.put(record.getTargetUserId(), userdata2);

                    // Session types "3" and "7" open the picker in identity mode with the "yewu"
                    // business type. All other types use normal mode with create_group_chat.
                    if("3".equals(sessionType) || "7".equals(sessionType)) {
                        //当前如果是业务群组
                        intent.putExtra("operType", "identity");
                        intent.putExtra("bussinessType", "yewu");
                    }else {
                        //当前如果是普通单聊
                        intent.putExtra("operType", "normal");
                        intent.putExtra("bussinessType", "create_group_chat");
                    }

                    intent.putExtra("clearFlag", true);
                    intent.putExtra("selectedEditFlag", false);//默认选中状态是否允许取消
                    intent.putExtra("title", "发起群聊");
                    intent.putExtra("singleSelect", false);
                    intent.putExtra("selectedList", (Serializable) selectedList);
                    intent.putExtra("disableList", (Serializable) disableList);
                    startActivity(intent);
                }else {
                    ToastUtil.showToast(MessageUserDetailActivity.this, "当前企业禁止创建群聊，请联系管理员");
                }
            }
        }, null));

        //用户头像点击
        iv_user_avator.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web profile page for the partner, with the options encoded as URL
                // parameters.
                if(record != null && targetUser != null) {

                    Intent intent = StartActivityTools.getActivityIntent(MessageUserDetailActivity.this, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "0");//显示native actionbar "1"
                    intent.putExtra("showBackFlag", "0");
                    intent.putExtra("tokenFlag", "1");//在登录有效时间内，需要传递token参数
                    HashMap<String, Object> customMap = new HashMap<>();
                    customMap.put("userId", record.getTargetUserId());
                    boolean flag = ImApplication.getAppImp().getUserId().equals(record.getTargetUserId());
                    String showRecord = "";
                    // showRecord becomes "1" in two cases: subtype "01" when the partner is the
                    // current user, or subtype "02" when the partner is someone else. For example,
                    // subtype "02" with a partner id different from getUserId() gives flag false
                    // and showRecord "1". Subtype "01" with the same ids leaves it empty.
                    if(("01".equals(record.getSessionSubType()) && flag) || ("02".equals(record.getSessionSubType()) && !flag)) {
                        showRecord = "1";
                    }
                    //特定会话类型隐藏发起消息按钮
                    if("16".equals(record.getSessionType()) || "33".equals(record.getSessionType())) {
                        customMap.put("hideMsgFlag", "1");
                    }
                    customMap.put("showRecord", showRecord);//是否展示聊天记录按钮
                    intent.putExtra("url", StringUtils.urlWithParameters(H5ViewUtils.getH5AssetUrl("mobile", "/userdetail"), customMap));
                    startActivity(intent);
                }
            }
        }, null));


        //搜索消息点击
        titleview_search_message.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search gets the session key, the session type and the record's gateway URL so it
                // can query the same message server.
                if(record != null && targetUser != null) {
                    String sessionType = record.getSessionType();

                    Intent intent = StartActivityTools.getActivityIntent(MessageUserDetailActivity.this, "ChatSearchMainActivity");
                    intent.putExtra("userSessionId", userSessionId);
                    intent.putExtra("sessionType", sessionType);
                    intent.putExtra("messageGatewayUrl", record.getMessageGatewayUrl());
                    startActivity(intent);
                }
            }
        }, null));

        //会话置顶点击
        switch_session_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record != null) {
                    // The switch is flipped before the request, and its new state picks the pin or
                    // the unpin call.
                    switch_session_top.setSwitchStatus(!switch_session_top.isSwitchOpen());
                    if (switch_session_top.isSwitchOpen()) {
                        setRecordTop();
                    } else {
                        setRecordCancelTop();
                    }
                }
            }
        });

        //消息免扰点击
        switch_session_disturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(record != null) {
                    // The switch's new state becomes the "1" or "0" flag sent to the server.
                    switch_session_disturb.setSwitchStatus(!switch_session_disturb.isSwitchOpen());
                    setSessionDisturbSwitch(switch_session_disturb.isSwitchOpen() ? "1" : "0");
                }
            }
        });

        //会话清空记录
        tv_clear_session.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(record != null) {
                    clearMessageByRecord();
                }
            }
        } , null));

        //重新加载数据
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                // Shows the loading state and reruns the whole refresh. getSessionDetail then
                // replaces it with the success or failed state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getSessionDetail();
            }
        });

        //会话举报
        titleview_report.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report page opens only when a local page URL could be built.
                String url = H5ViewUtils.getH5LocalUrl("mobile", "index.html#/reportList");
                if(!StringUtils.isBlank(url)) {
                    Intent intent = StartActivityTools.getActivityIntent(MessageUserDetailActivity.this, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("url", url);
                    intent.putExtra("tokenFlag", "1");
                    startActivity(intent);
                }
            }
        }, null));

        //会话AI开关
        switch_session_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(record != null) {
                    // Flips the switch, then saves the whole AI config with the new switch value
                    // through setRecordAiSwitch.
                    switch_session_ai.setSwitchStatus(!switch_session_ai.isSwitchOpen());
                    setRecordAiSwitch();
                }
            }
        });

        //会话AI类型选择
        titleview_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one option per model. The title is modelName and the option type is
                // modelId, so the callback can store the id.
                List<FunctionItem> data = new ArrayList<>();
                for(Map<String, Object> aimap : ailist) {
                    data.add(new FunctionItem(-1, StringUtils.nullToString(aimap.get("modelName")), StringUtils.nullToString(aimap.get("modelId"))));
                }
                new CommonBottomOptionDialog(MessageUserDetailActivity.this, data).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object callBackData) {
                        FunctionItem function = (FunctionItem) callBackData;
                        // The label shows the chosen name at once. getSessionDetail redraws it
                        // from the server after a successful save.
                        titleview_ai.setSelectType(function.getTitle(), function.getOptionType());

                        //设置选择数据
                        if(aiDataMap != null) {
                            // The chosen id goes into aiDataMap as aiModelType before saving,
                            // because setRecordAiSwitch builds its request from aiDataMap.
                            aiDataMap.put("aiModelType", function.getOptionType());
                        }
                        setRecordAiSwitch();
                    }
                });
            }
        });

        //时间段选择
        titleview_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectHourMinutesGroupDialog(MessageUserDetailActivity.this, "选择时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object callBackData) {
                        String[] timearray = (String[]) callBackData;
                        // The dialog delivers start and end as a two-element array. Any other
                        // length is ignored and nothing is saved.
                        if(timearray.length == 2) {
                            if(aiDataMap != null) {
                                aiDataMap.put("aiStartTime", timearray[0]);
                                aiDataMap.put("aiEndTime", timearray[1]);
                            }
                            setRecordAiSwitch();
                        }
                    }
                });
            }
        });

    }

    /**
     * Redraws from record and reloads remote data: the partner lookup, the switch states, row
     * visibility, the success state, then the AI request chain. Each successful change elsewhere
     * calls it again, so it also serves as the refresh after saves.
     */
    private void getSessionDetail() {
        if(record != null) {
            UserInfoUtils.getUserInfoByUserId(record.getTargetUserId(), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    // When the lookup delivers null, the avatar and name keep their previous
                    // content.
                    targetUser = (DbUser) object;
                    if(targetUser != null) {
                        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(targetUser.getUserAvator()), iv_user_avator, ImApplication.userLogoDisplayImgOption);
                        tv_user_name.setText(targetUser.getUserRealName());
                    }
                }
            });

            // Both switches show the stored flags, and only "1" counts as on.
            switch_session_top.setSwitchStatus("1".equals(record.getTopFlag()));
            switch_session_disturb.setSwitchStatus("1".equals(record.getDisturbSwitch()));

            //当前会话类型
            String sessionType = record.getSessionType();
            // Types "3", "4", "7" and "8" hide the pin row.
            if ("3".equals(sessionType) || "4".equals(sessionType) || "7".equals(sessionType) || "8".equals(sessionType)) {
                linear_session_top.setVisibility(View.GONE);
            } else {
                linear_session_top.setVisibility(View.VISIBLE);
            }

            // The same six session types hide the group-creation row and, in the blocks below, the
            // search, clear-history and report rows; any other type shows all four. For example,
            // type "5" hides all four but keeps the pin row, while "3" hides the pin row and keeps
            // these four.
            if ("16".equals(sessionType) || "5".equals(sessionType) || "88".equals(sessionType) || "18".equals(sessionType) || "20".equals(sessionType) || "22".equals(sessionType)) {
                linear_session_user.setVisibility(View.GONE);
            } else {
                linear_session_user.setVisibility(View.VISIBLE);
            }

            if ("16".equals(sessionType) || "5".equals(sessionType) || "88".equals(sessionType) || "18".equals(sessionType) || "20".equals(sessionType) || "22".equals(sessionType)) {
                titleview_search_message.setVisibility(View.GONE);
            } else {
                titleview_search_message.setVisibility(View.VISIBLE);
            }

            if ("16".equals(sessionType) || "5".equals(sessionType) || "88".equals(sessionType) || "18".equals(sessionType) || "20".equals(sessionType) || "22".equals(sessionType)) {
                linear_clear_session.setVisibility(View.GONE);
            } else {
                linear_clear_session.setVisibility(View.VISIBLE);
            }

            if ("16".equals(sessionType) || "5".equals(sessionType) || "88".equals(sessionType) || "18".equals(sessionType) || "20".equals(sessionType) || "22".equals(sessionType)) {
                titleview_report.setVisibility(View.GONE);
            } else {
                titleview_report.setVisibility(View.VISIBLE);
            }

            // The page is marked as loaded before the AI requests return. Their results only
            // adjust the AI rows.
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

            //查询当前会话AI模型配置
            UserInfoUtils.getEnterpriseBusinessUrl(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    String businessUrl = StringUtils.nullToString(object);

                    if(!StringUtils.isBlank(businessUrl)) {
                        Map<String, Object> datamap1 = new LinkedMap();
                        datamap1.put("enterpriseId", record.getCreateEnterpriseId());

                        //查询企业下AI模型列表
                        UserInfoUtils.commonLoadDataJsonByPost(null, businessUrl + "/basic/auth/chatbda/model/queryModelList", null, datamap1, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> response) {
                                if (response != null && response.isVaild()) {
                                    // ailist is replaced as soon as the model list arrives, before
                                    // the config query returns.
                                    ailist = response.getData();

                                    Map<String, Object> datamap2 = new LinkedMap();
                                    datamap2.put("sessionId", record.getSessionId());
                                    datamap2.put("userSessionId", userSessionId);
                                    datamap2.put("sessionType", record.getSessionType());

                                    UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/message/ai/config/query", null, datamap2, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                        @Override
                                        public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                                            if (response != null && response.isVaild()) {
                                                Map<String, Object> result = response.getData();
                                                if (result != null && !result.isEmpty()) {
                                                    // aiDataMap is replaced only by non-empty data, so
                                                    // an empty reply keeps the previous settings.
                                                    aiDataMap = result;

                                                    if(aiDataMap != null && !aiDataMap.isEmpty()) {
                                                        // The switch follows aiSwitch. The model row, the
                                                        // time row and their divider lines are shown only
                                                        // while it is on.
                                                        switch_session_ai.setSwitchStatus("1".equals(aiDataMap.get("aiSwitch")));

                                                        if(switch_session_ai.isSwitchOpen()) {
                                                            titleview_ai.setVisibility(View.VISIBLE);
                                                            titleview_time.setVisibility(View.VISIBLE);

                                                            view_line_ai1.setVisibility(View.VISIBLE);
                                                            view_line_ai2.setVisibility(View.VISIBLE);

                                                            // The time row's label and value are both start +
                                                            // "-" + end; for example "08:00" and "20:00" give
                                                            // "08:00-20:00".
                                                            titleview_time.setSelectType(StringUtils.nullToString(aiDataMap.get("aiStartTime")) + "-" + StringUtils.nullToString(aiDataMap.get("aiEndTime")), StringUtils.nullToString(aiDataMap.get("aiStartTime")) + "-" + StringUtils.nullToString(aiDataMap.get("aiEndTime")));

                                                            if(ailist != null && ailist.size() > 0) {
                                                                // CollectionUtils.find returns the first model whose
                                                                // modelId equals the stored aiModelType, compared as
                                                                // text, or null. A null match or an empty list shows
                                                                // the placeholder with an empty value.
                                                                Map<String, Object> selectedaimap = (Map<String, Object>) CollectionUtils.find(ailist, new Predicate() {
                                                                    @Override
                                                                    public boolean evaluate(Object object) {
                                                                        Map<String, Object> aimap = (Map<String, Object>) object;
                                                                        return StringUtils.nullToString(aimap.get("modelId")).equals(StringUtils.nullToString(aiDataMap.get("aiModelType")));
                                                                    }
                                                                });

                                                                if(selectedaimap != null) {
                                                                    titleview_ai.setSelectType(StringUtils.nullToString(selectedaimap.get("modelName")), StringUtils.nullToString(aiDataMap.get("aiModelType")));
                                                                }else {
                                                                    titleview_ai.setSelectType("暂无", "");
                                                                }
                                                            }else {
                                                                titleview_ai.setSelectType("暂无", "");
                                                            }
                                                        }else {
                                                            titleview_ai.setVisibility(View.GONE);
                                                            titleview_time.setVisibility(View.GONE);

                                                            view_line_ai1.setVisibility(View.GONE);
                                                            view_line_ai2.setVisibility(View.GONE);

                                                        }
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
            });

        }else {
            // Without a record the failed state is shown. A reload repeats this with the same null
            // record.
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    /**
     * Sends the disturb flag "1" or "0" to the message gateway. The gateway URL is read from
     * record each time the request asks the ConfigServer for it.
     */
    private void setSessionDisturbSwitch(String disturbFlag) {
        Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        Map<String, Object> reqparamsMap = new LinkedMap();
        reqparamsMap.put("disturbSwitchOn", disturbFlag);
        reqparamsMap.put("userSessionId", userSessionId);

        JSONObject reqParams = new JSONObject(reqparamsMap);
        ImRecordRequestApi.setSessionDisturbSwitch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, reqParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // Only a valid reply copies the switch state into the record, writes the record
                // back locally and redraws the page.
                if (response != null && response.isVaild()) {
                    record.setDisturbSwitch(switch_session_disturb.isSwitchOpen() ? "1" : "0");
                    NewLocalRecordService.getInstance(MessageUserDetailActivity.this, NewImRecord.class).insert(record);

                    getSessionDetail();
                }
            }
        });
    }

    //会话置顶
    private void setRecordTop() {
        // Pinning needs only the session key. The callback below decides what the local record
        // keeps.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parameters = new LinkedMap();
        parameters.put("userSessionId", userSessionId);

        ImRecordRequestApi.setRecordTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, parameters, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                // Only a valid reply marks the record pinned locally; otherwise the switch is
                // redrawn from the unchanged record.
                if (!(response instanceof BaseResponse) || !((BaseResponse) response).isVaild()) {
                    // Redrawing from the unchanged record turns the flipped switch back to its
                    // previous state.
                    getSessionDetail();
                    return;
                }
                record.setTopFlag("1");
                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                getSessionDetail();
            }
        });
    }

    //取消会话置顶
    private void setRecordCancelTop() {
        // Mirror of setRecordTop. On failure the redraw restores the pinned state from the record.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parameters = new LinkedMap();
        parameters.put("userSessionId", userSessionId);

        ImRecordRequestApi.setRecordCancelTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, parameters, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                // As with pinning, only a valid reply marks the record unpinned locally.
                if (!(response instanceof BaseResponse) || !((BaseResponse) response).isVaild()) {
                    getSessionDetail();
                    return;
                }
                record.setTopFlag("0");
                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                getSessionDetail();
            }
        });
    }

    //设置会话ai数据
    private void setRecordAiSwitch() {
        // Sends the full AI config in one request. The id from aiDataMap is included so the server
        // updates this session's entry. Fields the user did not change come from aiDataMap, so
        // choosing a model keeps the time range and choosing a time keeps the model.
        if(aiDataMap != null) {
            Map<String, Object> datamap2 = new LinkedMap();
            datamap2.put("id", aiDataMap.get("id"));
            datamap2.put("sessionId", record.getSessionId());
            datamap2.put("userSessionId", userSessionId);
            datamap2.put("sessionType", record.getSessionType());
            // The switch's current state is sent rather than the stored aiSwitch, so the AI switch
            // handler can flip it just before this call.
            datamap2.put("aiSwitch", switch_session_ai.isSwitchOpen() ? "1" : "0");
            datamap2.put("aiStartTime", StringUtils.nullToString(aiDataMap.get("aiStartTime")));
            datamap2.put("aiEndTime", StringUtils.nullToString(aiDataMap.get("aiEndTime")));
            datamap2.put("aiModelType", StringUtils.nullToString(aiDataMap.get("aiModelType")));
            datamap2.put("messageDomainId", record.getMessageDomainId());

            UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/message/ai/config/setting", null, datamap2, new RequestListener<BaseResponse<Boolean, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Boolean, String> response) {
                    // A valid reply reloads everything so the AI rows show what the server now
                    // holds.
                    if (response != null && response.isVaild()) {
                        getSessionDetail();
                    }
                }
            });

        }else {
            // Without aiDataMap there is no config id to update, so only the toast is shown and
            // nothing is sent.
            ToastUtil.showToast(MessageUserDetailActivity.this, "出错，请联系管理员");
        }
    }

    //根据会话记录，清空聊天记录
    private void clearMessageByRecord() {
        // The clear request is sent only from the dialog's callback.
        new HintDialog(this, UserInfoUtils.getStringWithLang("chatDetail.clearMessageDialogTitle"), true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object callBackData) {
                Map<String, String> header = ImApplication.getAppImp().getHeader();
                Map<String, String> parameters = new LinkedMap();
                // The server clears by userSessionId, while the local deletion below uses the
                // record's sessionId.
                parameters.put("userSessionId", userSessionId);
                ImRecordRequestApi.clearMessageList(new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        return record.getMessageGatewayUrl();
                    }
                }, header, parameters, new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse responses) {
                        if (responses != null && responses.isVaild()) {
                            //根据会话ID，清空本地数据库消息
                            NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByRecord(record.getSessionId());

                            // After both the server and the local clear, a refresh event is posted
                            // on the default EventBus so its subscribers can reload their
                            // messages.
                            EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                        }
                    }
                });
            }
        });
    }
}
