package com.cytalin.unificationimmodule.ui.chatrecord.activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.VoiceRecorder;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.QuickOptionListAdapter;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    private RelativeLayout rl_bottom;
    private RelativeLayout edittext_layout;
    private ExpressEditTextView et_sendmessage;
    public ImageView iv_emoticons_normal;
    private InputMethodManager manager;
    private PowerManager.WakeLock wakeLock;
    private TextView tv_press_to_speak;
    private ActionBarView actionbar;
    private VoiceRecorder voiceRecorder;
    private NewImRecord record;
    private LinearLayout frame_chat_business;
    private LinearLayout frame_chat_business_drawer;

    private LinearLayout linear_open_detail;
    private TextView tv_open_business;

    private LinearLayout linear_custom_opt;
    private HorizontalListView listview_custom_opt;
    private ImageView iv_business_icon;
    private TextView tv_business_label;
    private TextView tv_card_title;
    private TextView tv_card_time;
    private TextView tv_ai_tip;
    private ImageView iv_ai;

    private LinearLayout linear_cardinfo;
    private String businessType;

    private TextView tv_close_ai;
    /**
     * Handler that swaps the microphone level image; msg.what is used directly as an index into
     * micImages, so it must stay within 0..13 for the 14 drawables built in initView, and
     * micImages must be filled before the first message arrives.
     */
    private android.os.Handler micImageHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 切换msg切换图片
            mic_image.setImageDrawable(micImages[msg.what]);
        }
    };
    private ImageView iv_custom_img;
    private TextView tv_custom_business_name;
    private TextView tv_custom_business_enter;
    private Drawable[] micImages;
    private ShapeRelativeLayout rel_custom_business;
    private String businessArgs;
    private TextView tv_custom_business_send;
    private QuickOptionListAdapter quickOptionListAdapter;
    private MessageAdapter adapter;
    private Map<String, Object> bridgeDataJson;
    private ImageView iv_arrow;
    private PullToRefreshListView listview_common;
    private NetStatusView net_status_view;
    Map<String, String> taskBusinessArgsMap;

    protected void initView() {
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
        // Session types 16, 17 and 33 use the custom layout: the AI icon is hidden and the quick
        // option row is shown, while the custom business card needs a non-empty shareConfig inside
        // bridgeDataJson to stay visible.
        if ("16".equals(record.getSessionType()) || "17".equals(record.getSessionType()) || "33".equals(record.getSessionType())) {
            iv_ai.setVisibility(View.GONE);
            linear_custom_opt.setVisibility(View.VISIBLE);
            rel_custom_business.setVisibility(View.VISIBLE);
            if (bridgeDataJson == null) {
                rel_custom_business.setVisibility(View.GONE);
            } else {
                // The cast assumes shareConfig, when present, is a Map; any other stored type
                // throws ClassCastException.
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
            // Both branches hide the AI icon, so for these session types it is always gone no
            // matter what the test flag says.
            if (UserInfoUtils.isSpecialAppTest()){
                iv_ai.setVisibility(View.GONE);
            }else{
                iv_ai.setVisibility(View.GONE);
            }
            linear_custom_opt.setVisibility(View.GONE);
            rel_custom_business.setVisibility(View.GONE);
        }
        // Both branches set the same title, so every session type shows its session name.
        if("3".equals(record.getSessionType()) || "7".equals(record.getSessionType())|| "4".equals(record.getSessionType())|| "8".equals(record.getSessionType())) {
            actionbar.setActionBarTitle(record.getSessionName());
        } else {
            actionbar.setActionBarTitle(record.getSessionName());
        }

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A screen-dim wake lock is acquired here with no timeout, so it stays held until it is
        // released, keeping the screen from going fully dark while this screen is open.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, VoicePlayClickListener.class.getName());
        wakeLock.acquire();

        // The recorder posts level messages to micImageHandler, which reads micImages; micImages
        // is only assigned further down, so a message handled before that point would hit a null
        // array.
        voiceRecorder = new VoiceRecorder(micImageHandler);
        listview_common.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);

        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);


        quickOptionListAdapter = new QuickOptionListAdapter(this);

        listview_custom_opt.setAdapter(quickOptionListAdapter);


        // Only session types 1, 3 and 7 are treated as group chats by the message adapter; every
        // other type, including null, is handled as non-group.
        boolean group = false;
        if ("1".equals(record.getSessionType())) {
            group = true;
        } else if ("3".equals(record.getSessionType())) {
            group = true;
        } else if ("7".equals(record.getSessionType())) {
            group = true;
        }

        // The adapter takes the current loginTokenInfo, and initData may replace that field later;
        // the adapter gets a new AI business URL then, but this constructor argument is not passed
        // again.
        adapter = new MessageAdapter(this, group, record.getMessageGatewayUrl(), loginTokenInfo, record);

        adapter.setListView(listview_common.getRefreshableView());
        adapter.setChatActivity(this);

        listview_common.setAdapter(adapter);
        adapter.setSessionType(record.getSessionType());


        // Software layering is forced on the input box for its expression rendering.
        et_sendmessage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        iv_emoticons_normal.setVisibility(View.VISIBLE);

        micImages = new Drawable[]{getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record01),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record02), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record03),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record04), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record05),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record06), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record07),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record08), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record09),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record10), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record11),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record12), getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record13),
                getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.voice_record14),};

        edittext_layout.requestFocus();


        if ("create_card_group_chat".equals(businessType)) {
            tv_business_label.setText(UserInfoUtils.getStringWithLang("chatDetail.messageTopicTip"));
            if (!StringUtils.isBlank(businessArgs)) {
                iv_business_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.card_record_icon);
                linear_cardinfo.setVisibility(View.VISIBLE);
                // Gson maps a JSON object to a Map, and numbers come back as Double rather than
                // String, so reading a numeric field into a String variable throws
                // ClassCastException. Unlike the other branches, this one does not check
                // isJsonObject first, so invalid JSON throws at this point.
                taskBusinessArgsMap = new Gson().fromJson(businessArgs, Map.class);
                if (null != taskBusinessArgsMap && !taskBusinessArgsMap.isEmpty()) {
                    tv_card_title.setText(taskBusinessArgsMap.get("taskTitle"));
                    String dateTime = taskBusinessArgsMap.get("createTime");
                    String identityName = taskBusinessArgsMap.get("IdentityName");
                    // When createTime is missing the text starts with "null", because string
                    // concatenation turns null into that word. Example: createTime "2020-01-01
                    // 10:00" with IdentityName "Li" gives "2020-01-01 10:00Li" followed by the
                    // creator label, with no space between them.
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
                    // messageContent is itself a JSON string nested inside businessArgs, so it is
                    // parsed a second time; a null or blank value makes Gson return null, which
                    // the next check handles.
                    Map businessTaskAuditJson = new Gson().fromJson(messageContent, Map.class);
                    if (null != businessTaskAuditJson && !businessTaskAuditJson.isEmpty()) {
                        if (!StringUtils.isBlank((String) businessTaskAuditJson.get("briefTitle"))) {
                            tv_card_title.setText((String) businessTaskAuditJson.get("briefTitle"));
                            tv_card_title.setVisibility(View.VISIBLE);
                        } else {
                            tv_card_title.setVisibility(View.GONE);
                        }
                        StringBuffer businessTimeBuffer = new StringBuffer();
                        if (!StringUtils.isBlank((String) businessTaskAuditJson.get("initialTime"))) {
                            // The input and output patterns are the same, so this only normalises
                            // the initial time into that format.
                            businessTimeBuffer.append(CalendarUtil.StringFormat((String) businessTaskAuditJson.get("initialTime"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
                        }

                        // The initiator name wins over the application name; only one of them is
                        // appended, and each is preceded by a space.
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
                // The card stays visible only if a title or a time line was shown. Both views keep
                // their visibility from the layout when the nested JSON is empty.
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
                    // The "open detail" link is hidden when the current user is the applicant.
                    // getUserId() must not be null, or this line throws.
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
                    // The icon depends on whether the current user made the application or is
                    // auditing it.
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
                    // As in the card branch, a missing applyTime shows as "null"; here a space is
                    // placed between the name and the creator label.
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

        // Session types 11 and 19 hide the whole input bar, which makes them read-only.
        if ("11".equals(record.getSessionType())) {
            rl_bottom.setVisibility(View.GONE);
        } else if ("19".equals(record.getSessionType())) {
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }

        //滑动面板布局参数
        SlidingUpPanelLayout.LayoutParams layoutParams = new SlidingUpPanelLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.9));
        frame_chat_business_drawer.setLayoutParams(layoutParams);
        frame_chat_business.removeAllViews();

        initChatOption();

        initActionBar("normal");

    }

    private void initData() {
        // In experience login mode the current token is used as it is. Otherwise the enterprise
        // must first switch to guest or official mode, and all loading waits for that callback.
        if ("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))) {
            // An empty token string is passed here, not loginTokenInfo.
            adapter.setAiBusinessUrl(ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));

            if ("16".equals(record.getSessionType()) || "17".equals(record.getSessionType()) || "33".equals(record.getSessionType())) {
                initCustomData();
            } else {
                getNewMessageFromServer("");
            }

            // Gateway info is loaded for session type 10, or for yewu and post business types only
            // when initView parsed non-empty arguments. This relies on initView running first so
            // that taskBusinessArgsMap is set.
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
            // Types 2, 4, 8 and 16 always run the forbidden-chat check after loading starts.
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
                            if (!StringUtils.isEmpty(info)) {
                                // The new token replaces the field and is saved to shared
                                // preferences, so later screens pick it up; the adapter's AI URL
                                // is rebuilt from it.
                                loginTokenInfo = info;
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
                            // queryAiConfig runs even when the switch returns an empty token,
                            // while message loading and the gateway calls are skipped in that
                            // case.
                            queryAiConfig();
                        }
                    });
        }

    }


}
