/*
 * Lets the user turn attendance reminders on or off and choose a reminder type, then saves that
 * choice. At start it loads the saved config and sets the switch and type row to match. If the
 * data is missing, invalid or absent, it falls back to the switch closed and the row hidden. The
 * switch only toggles the type row's visibility; the "ok" tab in the action bar triggers
 * setRemindType, which checks the state, posts it as JSON and closes the screen on success.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.RemindUserConfigEntity;
import com.cytalin.unificationapilibrary.attendance.response.RemindUserConfigResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendRemindTypeDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * @Description: 考勤提醒设置
 */
public class AttendanceRemindSettingActivity extends CommonActivity {

    private ActionBarView actionbar;
    private SwitchButton switch_remind;
    private NewTitleView titleview_remind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.attendance_remind);
        super.onCreate(savedInstanceState);
        initView();
        setListener();

        getAttendRemindType();
    }

    /**
     * 1.完成控件初始化
     *
     * @Description: 完成控件初始化
     */
    private void initView() {
        //设置状态栏颜色
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("设置提醒内容");
    }

    /**
     * 2.完成控件点击事件
     *
     * @Description: 完成控件点击事件
     */
    private void setListener() {
        List<ActionBarItem> actionBarItems = new ArrayList<>();
        ActionBarItem actionBarItem = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return "确定";
            }
        };
        // The id "ok" separates this right-hand item from "back" in the shared tab listener below.
        actionBarItem.setTabId("ok");
        actionBarItems.add(actionBarItem);
        actionbar.setActionBarRightData(true, actionBarItems);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity tabEntity) {
                // Any tab whose id is not "back", such as the "ok" item added above, starts the
                // save.
                if ("back".equals(tabEntity.getTabId())) {
                    finish();
                } else {
                    setRemindType();
                }
            }
        });

        switch_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the switch only hides the type row; the chosen SelectType is not
                // cleared, so it comes back if the switch is reopened.
                if (switch_remind.isSwitchOpen()) {
                    switch_remind.closeSwitch();
                    titleview_remind.setVisibility(View.GONE);
                } else {
                    switch_remind.openSwitch();
                    titleview_remind.setVisibility(View.VISIBLE);
                }
            }
        });

        titleview_remind.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AttendRemindTypeDialog(AttendanceRemindSettingActivity.this).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        FunctionItem item = (FunctionItem) o;
                        // The dialog result is cast to FunctionItem, and its numeric type becomes
                        // the string label value that setRemindType later sends as remindeType.
                        titleview_remind.setSelectType(new SelectType(item.getTitle(), item.getType() + ""));
                    }
                });
            }
        }, null));
    }

    /**
     * 3.请求网络数据
     *
     * @Description: 请求网络数据
     */
    private void getAttendRemindType() {
        Map<String, String> headersMap = AttendanceApplication.getAppImp().getHeader();
        // The config request sends only the current userId as its parameter.
        Map<String, String> params = new LinkedMap();
        params.put("userId", AttendanceApplication.getAppImp().getUserId());
        AttendanceRequestApi.getAttendRemindConfigInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headersMap, params, new RequestListener<RemindUserConfigResponse>() {

            @Override
            public void requestCallBack(RemindUserConfigResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        RemindUserConfigEntity data = response.getData();
                        if (data != null) {
                            // Only the exact string "1" counts as reminders on; any other flag,
                            // including null, closes the switch.
                            if ("1".equals(data.getReminderFlag())) {
                                switch_remind.openSwitch();
                                titleview_remind.setVisibility(View.VISIBLE);

                                String remindeType = data.getRemindeType();
                                // A remindeType of "1" gets the clock-in/clock-out label, and
                                // every other value gets the abnormal-only label. For example, "2"
                                // shows "只异常提醒(迟到/早退)" while the raw "2" is kept as the label
                                // value.
                                String typeName = "1".equals(remindeType) ? "上/下班打卡" : "只异常提醒(迟到/早退)";
                                titleview_remind.setSelectType(new SelectType(typeName, remindeType));
                            } else {
                                switch_remind.closeSwitch();
                                titleview_remind.setVisibility(View.GONE);
                            }
                        } else {
                            switch_remind.closeSwitch();
                            titleview_remind.setVisibility(View.GONE);
                        }
                    } else {
                        switch_remind.closeSwitch();
                        titleview_remind.setVisibility(View.GONE);
                    }
                } else {
                    switch_remind.closeSwitch();
                    titleview_remind.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setRemindType() {
        Map<String, String> headersMap = AttendanceApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("userId", AttendanceApplication.getAppImp().getUserId());

        // The switch state decides the payload. When it is open, a type must be chosen; when it is
        // closed, a fixed type is sent.
        if (switch_remind.isSwitchOpen()) {
            params.put("reminderFlag", "1");
            SelectType selectType = titleview_remind.getSelectType();
            // Both checks return before the loading dialog is shown, so a missing or blank type
            // only shows a toast and leaves nothing open.
            if (selectType == null) {
                ToastUtil.showToast(AttendanceRemindSettingActivity.this, "请设置提醒类型");
                return;
            } else {
                if (StringUtils.isBlank(selectType.getLabelValue())) {
                    ToastUtil.showToast(AttendanceRemindSettingActivity.this, "请设置提醒类型");
                    return;
                }
            }

            params.put("remindeType", selectType.getLabelValue());
        } else {
            params.put("reminderFlag", "0");
            // Even when reminders are off, remindeType is still sent, fixed to "1".
            params.put("remindeType", "1");
        }

        // The params map becomes the JSON body of the save request, while the headers go
        // separately.
        JSONObject jsonObject = new JSONObject(params);
        UIHelper.showDialogForLoading(this, "", false);
        AttendanceRequestApi.saveAttendRemindConfigInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headersMap, jsonObject, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                // The loading dialog is hidden first, so it is dismissed on every path: success,
                // invalid response or null response.
                UIHelper.hideDialogForLoading();
                if (response != null) {
                    if (response.isVaild()) {
                        // The screen closes only on a valid response; on a failure it stays open
                        // with a toast, so the user can press "ok" again.
                        finish();
                    } else {
                        ToastUtil.showToast(AttendanceRemindSettingActivity.this, "设置失败");
                    }
                } else {
                    ToastUtil.showToast(AttendanceRemindSettingActivity.this, "设置失败");
                }
            }
        });
    }
}
