/*
 * Hosts three switchable panes: a chat record list, a task page and an approval list, the last two
 * being CustomWebViews loading local H5 routes. changeTab shows one pane and colours its tab with
 * the theme primary colour, greying the others. All three panes and the header enterprise name
 * read the login token info stored in ExtraDataUtil under "loginInfo". Picking another enterprise
 * from the drop-down popup overwrites that value and refreshes every pane. The "showOverlay" extra
 * is removed while the screen resumes and set back to "1" when it is left. EventBus events refresh
 * the chat list and toggle a dimming overlay.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.NotificationPopSwitchEnterprisePopView;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.ChatRecordListView;
import com.cytalin.commonunification.view.CustomWebView;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

/**
 * 消息收题箱(消息、审批、任务)
 */
public class NotificaionViewActivity extends CommonActivity {
    /**
     * Visible only on the "msg" tab; setTab is its refresh entry point, always given the current
     * "loginInfo".
     */
    private ChatRecordListView chat_record_view;
    /**
     * renwu_view loads the task home route and shenpi_view loads the approval list. Both are
     * configured in setListener.
     */
    private CustomWebView renwu_view, shenpi_view;
    /**
     * linear_pop_status is a spacer whose height initView sets to the status bar height.
     */
    private LinearLayout linear_msg, linear_task, linear_shenpi, linear_pop_status;
    private LinearLayout linear_overylay_switch_enterprise, linear_pop_header;
    private ImageView iv_back, iv_msg, iv_task, iv_shenpi;
    private TextView tv_enterprise_name, tv_msg, tv_task, tv_shenpi, unread_msg_number;
    /**
     * view_overy_bg is toggled by the show/hide overlay events. view_overy_bg1 is shown only while
     * the switch-enterprise popup is open.
     */
    private View view_overy_bg, view_overy_bg1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, because initView runs right after and
        // touches its views.
        setContentView(R.layout.notification_pop_layout);
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        // The cast requires the spacer's layout params to be LinearLayout.LayoutParams, meaning
        // its parent must be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_pop_status.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        linear_pop_status.setLayoutParams(layoutParams);
        // This registration is paired with the unregister in onDestroy. It happens once per
        // onCreate.
        EventBus.getDefault().register(this);
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "showOverlay" is cleared while this screen is in front; onDestroy and the back button
        // put it back as "1".
        ExtraDataUtil.getInstance().remove("showOverlay");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraDataUtil.getInstance().put("showOverlay", "1");
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        tv_enterprise_name.setText(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo"))));
        // The callback ignores its result argument. It reads the unread count from ExtraDataUtil
        // under "msg_count" plus the user id.
        UserInfoUtils.queryMsgCount(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object result) {
                String unreadMsgNumber = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count" + CommonApplication.getAppImp().getUserId()));
                // For "3.0" the badge shows "3", and for "2.7" it shows "2", because the int cast
                // truncates. A missing, non-numeric, zero or negative value hides the badge.
                if (!StringUtils.isEmpty(unreadMsgNumber) && StringUtils.isDouble(unreadMsgNumber) && Double.parseDouble(unreadMsgNumber) > 0) {
                    unread_msg_number.setVisibility(View.VISIBLE);
                    unread_msg_number.setText(((int) Double.parseDouble(unreadMsgNumber)) + "");
                } else {
                    unread_msg_number.setVisibility(View.GONE);
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag before finishing; onDestroy sets it again.
                ExtraDataUtil.getInstance().put("showOverlay", "1");
                finish();
            }
        });

        linear_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab("msg");
            }
        });

        linear_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab("task");
            }
        });

        linear_shenpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTab("shenpi");
            }
        });

        linear_overylay_switch_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the screen behind the popup. The dismiss listener below hides the dim again
                // however the popup closes.
                view_overy_bg1.setVisibility(View.VISIBLE);
                NotificationPopSwitchEnterprisePopView notificationPopSwitchEnterprisePopView = new NotificationPopSwitchEnterprisePopView(NotificaionViewActivity.this);
                notificationPopSwitchEnterprisePopView.showAsDropDown(linear_pop_header, new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object... params) {
                        // params[0] is expected to be the chosen enterprise's login token info as
                        // a String; any other type throws ClassCastException. It is stored first,
                        // and every later line reads it back from ExtraDataUtil.
                        String loginTokenInfo = (String) params[0];
                        ExtraDataUtil.getInstance().put("loginInfo", loginTokenInfo);
                        tv_enterprise_name.setText(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo"))));
                        renwu_view.setLoginTokenInfo(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo")));
                        // Each web view is given the new token before realoadData so it reloads
                        // for the chosen enterprise. The chat list is refreshed through setTab.
                        renwu_view.realoadData();

                        shenpi_view.setLoginTokenInfo(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo")));
                        shenpi_view.realoadData();

                        chat_record_view.setTab(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo")));
                    }
                });
                notificationPopSwitchEnterprisePopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view_overy_bg1.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Task and approval panes get the same style id, null template map, token info and task
        // flag. They differ only in the local H5 route, and the approval route adds hideHead=true.
        renwu_view.setStyleId("");
        renwu_view.setTemplateMap(null);
        renwu_view.setLoginTokenInfo(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo")));
        renwu_view.setTask(true);
        renwu_view.setOutUrl((H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHomeIndex")));
        renwu_view.setData();

        shenpi_view.setStyleId("");
        shenpi_view.setLoginTokenInfo(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo")));
        shenpi_view.setTemplateMap(null);
        shenpi_view.setTask(true);
        shenpi_view.setOutUrl((H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/approveList?hideHead=true")));
        shenpi_view.setData();

        // The screen always opens on the message tab, which also starts the chat list's first
        // refresh.
        changeTab("msg");
    }

    /**
     * @param tab msg(消息)、task(任务)、shenpi(审批)
     */
    private void changeTab(String tab) {
        // Each branch highlights one tab with the theme primary colour, shows its pane, greys the
        // other two tabs with #999999 and hides their panes. Any unknown tab value changes
        // nothing.
        if ("msg".equals(tab)) {
            ViewUtils.changeImgColor(iv_msg, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            tv_msg.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            chat_record_view.setVisibility(View.VISIBLE);
            TimerUtil timerUtil = new TimerUtil(this);
            // TimerUtil's executeTask does nothing here. The chat list is refreshed only in
            // callBackAfterTask, after the 200 delay, and this happens on every switch to the
            // message tab.
            timerUtil.startTimerTask(200, new TimerUtil.TimerTaskListener() {
                @Override
                public void executeTask() {

                }

                @Override
                public void callBackAfterTask() {
                    chat_record_view.setTab(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo")));
                }
            });
            ViewUtils.changeImgColor(iv_task, ColorUtil.convertToColorInt("#999999"));
            tv_task.setTextColor(ColorUtil.convertToColorInt("#999999"));
            renwu_view.setVisibility(View.GONE);
            ViewUtils.changeImgColor(iv_shenpi, ColorUtil.convertToColorInt("#999999"));
            tv_shenpi.setTextColor(ColorUtil.convertToColorInt("#999999"));
            shenpi_view.setVisibility(View.GONE);
        } else if ("task".equals(tab)) {
            ViewUtils.changeImgColor(iv_task, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            tv_task.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            renwu_view.setVisibility(View.VISIBLE);
            ViewUtils.changeImgColor(iv_msg, ColorUtil.convertToColorInt("#999999"));
            tv_msg.setTextColor(ColorUtil.convertToColorInt("#999999"));
            chat_record_view.setVisibility(View.GONE);
            ViewUtils.changeImgColor(iv_shenpi, ColorUtil.convertToColorInt("#999999"));
            tv_shenpi.setTextColor(ColorUtil.convertToColorInt("#999999"));
            shenpi_view.setVisibility(View.GONE);
        } else if ("shenpi".equals(tab)) {
            ViewUtils.changeImgColor(iv_shenpi, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            tv_shenpi.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            shenpi_view.setVisibility(View.VISIBLE);
            ViewUtils.changeImgColor(iv_msg, ColorUtil.convertToColorInt("#999999"));
            tv_msg.setTextColor(ColorUtil.convertToColorInt("#999999"));
            chat_record_view.setVisibility(View.GONE);
            ViewUtils.changeImgColor(iv_task, ColorUtil.convertToColorInt("#999999"));
            tv_task.setTextColor(ColorUtil.convertToColorInt("#999999"));
            renwu_view.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the three type checks runs independently, and any other event type is ignored. A
     * new-message event re-reads "loginInfo" so the chat list matches the current enterprise.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_new_message_to_ui".equals(event.getType())) {
            chat_record_view.setTab(StringUtils.nullToString(ExtraDataUtil.getInstance().get("loginInfo")));
        }

        if ("show_overlay_bg".equals(event.getType())) {
            view_overy_bg.setVisibility(View.VISIBLE);
        }

        if ("hide_overlay_bg".equals(event.getType())) {
            view_overy_bg.setVisibility(View.GONE);
        }
    }
}
