/*
 * Screen for creating or editing an overtime rule, with a workday section and a holiday section.
 * The "id" intent extra sets keyId: when present, the screen is titled for editing, loads the
 * stored rule into the form, and saves through the update call; otherwise it saves through the
 * create call. Each section has a switch that shows or hides its panel and a radio group that
 * writes the type string "1", "2" or "3" into a field. Types other than "1" need duration values,
 * entered through input dialogs and stored on title views. On save, the form is validated, turned
 * into a JSON body and sent with an Authorization header, and the screen closes once the server
 * reports the response valid.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ExtraworkRule;
import com.cytalin.unificationapilibrary.attendance.response.ExtraworkRuleInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AttendCreateExtraworkRuleActivity extends CommonActivity {
    private ActionBarView actionbar;
    /**
     * 加班规则名称
     */
    private EditText edit_extrawork_rule_name;
    /**
     * When off, the workday section is sent only as flag "0" and its panel is hidden.
     */
    private SwitchButton switch_extrawork_rule_flag;
    private LinearLayout linear_extrawork_rule;
    private RadioGroup radiogroup_extrawork_rule;
    private LinearLayout linear_extrawork_time;
    private NewTitleView titleview_after_start_extrawork;
    private NewTitleView titleview_min_extrawork_duration;
    /**
     * 节假日与休息日
     */
    private SwitchButton switch_extrawork_rule_holiday_flag;
    private LinearLayout linear_extrawork_holiday_rule;
    private RadioGroup radiogroup_extrawork_holiday_rule;
    private LinearLayout linear_extrawork_holiday_time;
    private NewTitleView titleview_min_extrawork_holiday_duration;

    /**
     * Current workday type, written only by the radio listener. It starts at "1", the type that
     * needs no time values, so a new rule validates without opening any dialog.
     */
    private String workdayExtraworkType = "1";
    /**
     * Holiday counterpart of workdayExtraworkType, also written only by its radio listener.
     */
    private String holidayExtraworkType = "1";

    /**
     * Rule id from the intent. Every blank check on it chooses between create mode and edit mode.
     */
    private String keyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.attend_create_extrawork_rule_layout);
        super.onCreate(savedInstanceState);
        keyId = getIntent().getStringExtra("id");
        initView();
        setListener();
        if (!StringUtils.isBlank(keyId)) {
            // The fetch starts only after setListener, so the performClick calls in its response
            // reach the radio listeners and update the type fields.
            getExtraworkRuleInfo();
        }
    }

    private void initView() {
        actionbar.setLightStatusBar();
        if (!StringUtils.isBlank(keyId)) {
            actionbar.setActionBarTitle("编辑加班规则");
        } else {
            actionbar.setActionBarTitle("新增加班规则");
        }
        // Both sections start switched on. A loaded rule later overwrites these states from its
        // flags.
        switch_extrawork_rule_flag.setSwitchStatus(true);
        switch_extrawork_rule_holiday_flag.setSwitchStatus(true);
    }

    private void setListener() {
        List<ActionBarItem> mActionBarItemList = new ArrayList<>();
        ActionBarItem activationBarItem = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return "保存";
            }
        };
        activationBarItem.setTabId("save");
        mActionBarItemList.add(activationBarItem);
        // The single right-hand item carries tab id "save".
        actionbar.setActionBarRightData(true, mActionBarItemList);
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity item) {
                // Any tab id other than "back" runs the save path, including "save".
                if ("back".equals(item.getTabId())) {
                    AttendCreateExtraworkRuleActivity.this.finish();
                } else {
                    createExtraWorkRule();
                }
            }
        });

        switch_extrawork_rule_flag.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click toggles the switch itself, then reads the new state back so the panel
                // matches it.
                switch_extrawork_rule_flag.setSwitchStatus(!switch_extrawork_rule_flag.isSwitchOpen());
                if (switch_extrawork_rule_flag.isSwitchOpen()) {
                    linear_extrawork_rule.setVisibility(View.VISIBLE);
                } else {
                    linear_extrawork_rule.setVisibility(View.GONE);
                }
            }
        }, null));

        switch_extrawork_rule_holiday_flag.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_extrawork_rule_holiday_flag.setSwitchStatus(!switch_extrawork_rule_holiday_flag.isSwitchOpen());
                if (switch_extrawork_rule_holiday_flag.isSwitchOpen()) {
                    linear_extrawork_holiday_rule.setVisibility(View.VISIBLE);
                } else {
                    linear_extrawork_holiday_rule.setVisibility(View.GONE);
                }
            }
        }, null));

        radiogroup_extrawork_rule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Type "1" hides the time row because save neither checks nor sends start time or
                // minimum duration for it. Types "2" and "3" show the row and make both values
                // required.
                if (checkedId == R.id.radiobtn_extrawork_rule_1) {
                    workdayExtraworkType = "1";
                    linear_extrawork_time.setVisibility(View.GONE);
                } else if (checkedId == R.id.radiobtn_extrawork_rule_2) {
                    workdayExtraworkType = "2";
                    linear_extrawork_time.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radiobtn_extrawork_rule_3) {
                    workdayExtraworkType = "3";
                    linear_extrawork_time.setVisibility(View.VISIBLE);
                }
            }
        });

        radiogroup_extrawork_holiday_rule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same mapping for holidays, except the holiday row holds only a minimum duration.
                if (checkedId == R.id.radiobtn_extrawork_holiday_rule_1) {
                    holidayExtraworkType = "1";
                    linear_extrawork_holiday_time.setVisibility(View.GONE);
                } else if (checkedId == R.id.radiobtn_extrawork_holiday_rule_2) {
                    holidayExtraworkType = "2";
                    linear_extrawork_holiday_time.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radiobtn_extrawork_holiday_rule_3) {
                    holidayExtraworkType = "3";
                    linear_extrawork_holiday_time.setVisibility(View.VISIBLE);
                }
            }
        });

        titleview_after_start_extrawork.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's result is stored as both arguments of setSelectType.
                // createExtraWorkRule later reads it back through getSelectType().getLabelName().
                new SingleTxtInputDialog(AttendCreateExtraworkRuleActivity.this,
                        "加班起算时间",
                        "加班起算时间",
                        "2")
                        .tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object obj) {
                                titleview_after_start_extrawork.setSelectType(obj + "", obj + "");
                            }
                        });
            }
        }, null));

        titleview_min_extrawork_duration.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the start-time dialog. The value ends up as workdayMinTime.
                new SingleTxtInputDialog(AttendCreateExtraworkRuleActivity.this,
                        "最小加班时长",
                        "最小加班时长",
                        "2")
                        .tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object obj) {
                                titleview_min_extrawork_duration.setSelectType(obj + "", obj + "");
                            }
                        });
            }
        }, null));

        titleview_min_extrawork_holiday_duration.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holiday minimum duration, sent as holidayMinTime when the holiday type is not
                // "1".
                new SingleTxtInputDialog(AttendCreateExtraworkRuleActivity.this,
                        "最小加班时长",
                        "最小加班时长",
                        "2")
                        .tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object obj) {
                                titleview_min_extrawork_holiday_duration.setSelectType(obj + "", obj + "");
                            }
                        });
            }
        }, null));

    }

    /**
     * Validates the form, builds the request map and sends it. The first missing value shows a
     * toast and returns before any request or loading dialog. Routing depends on keyId: update
     * when it is set, create when it is blank.
     */
    private void createExtraWorkRule() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        // Collects request fields before they are wrapped in a JSONObject.
        Map paramMap = new LinkedMap();
        if (switch_extrawork_rule_flag.isSwitchOpen()) {
            if (StringUtils.isBlank(workdayExtraworkType)) {
                ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "请选择加班方式");
                return;
            }

            // Both workday time values must have been set, either by the dialogs or by a loaded
            // rule, before a type other than "1" can be saved. This null check guarantees the
            // getLabelName calls below have a value to read.
            if (!"1".equals(workdayExtraworkType)) {
                if (titleview_after_start_extrawork.getSelectType() == null) {
                    ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "请设置加班起算时间");
                    return;
                }

                if (titleview_min_extrawork_duration.getSelectType() == null) {
                    ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "请设置最小加班时长");
                    return;
                }
            }
        }

        if (switch_extrawork_rule_holiday_flag.isSwitchOpen()) {
            if (StringUtils.isBlank(workdayExtraworkType)) {
                ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "请选择加班方式");
                return;
            }

            // Only the holiday minimum duration is required here; holidays have no start-time
            // field.
            if (!"1".equals(holidayExtraworkType)) {
                if (titleview_min_extrawork_holiday_duration.getSelectType() == null) {
                    ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "请设置最小加班时长");
                    return;
                }
            }
        }


        // Including the id only in edit mode matches the update call chosen below.
        if (!StringUtils.isBlank(keyId)) {
            paramMap.put("id", keyId);
        }
        // The name is sent as typed.
        paramMap.put("extraworkRuleName", edit_extrawork_rule_name.getText().toString());
        // Flags are "1" or "0". For example, with the workday switch off, the map holds
        // workdayExtraworkFlag "0" and no workday type or times.
        paramMap.put("workdayExtraworkFlag", switch_extrawork_rule_flag.isSwitchOpen() ? "1" : "0");
        if (switch_extrawork_rule_flag.isSwitchOpen()) {
            paramMap.put("workdayExtraworkType", workdayExtraworkType);
            if (!"1".equals(workdayExtraworkType)) {
                // Reached only when the type is not "1", which is the same condition the
                // validation above checked, so getSelectType() is non-null here.
                paramMap.put("workdayStartTime", titleview_after_start_extrawork.getSelectType().getLabelName());
                paramMap.put("workdayMinTime", titleview_min_extrawork_duration.getSelectType().getLabelName());
            }
        }
        paramMap.put("holidayExtraworkFlag", switch_extrawork_rule_holiday_flag.isSwitchOpen() ? "1" : "0");
        if (switch_extrawork_rule_holiday_flag.isSwitchOpen()) {
            paramMap.put("holidayExtraworkType", holidayExtraworkType);

            if (!"1".equals(holidayExtraworkType)) {
                // Guarded by the holiday validation above under the same type condition.
                paramMap.put("holidayMinTime", titleview_min_extrawork_holiday_duration.getSelectType().getLabelName());
            }
        }

        // Both branches send this same body; they differ only in the API method and the failure
        // text.
        JSONObject jsonObject = new JSONObject(paramMap);
        if (!StringUtils.isBlank(keyId)) {
            // The loading dialog appears just before the request. The callback hides it first,
            // whatever the outcome.
            UIHelper.showDialogForLoading(AttendCreateExtraworkRuleActivity.this, "", false);
            AttendanceRequestApi.updateAttendExtraWorkRule(new ConfigServer() {

                @Override
                public String getServerUrl() {
                    // The server URL is taken from the login token info when the request asks for
                    // it.
                    return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse response) {
                    UIHelper.hideDialogForLoading();
                    // A null response gets a fixed failure toast, an invalid one shows the
                    // server's message, and a valid one closes the screen.
                    if (response != null) {
                        if (response.isVaild()) {
                            AttendCreateExtraworkRuleActivity.this.finish();
                        } else {
                            ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, response.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "更新加班规则失败");
                    }
                }
            });
        } else {
            UIHelper.showDialogForLoading(AttendCreateExtraworkRuleActivity.this, "", false);
            AttendanceRequestApi.createAttendExtraWorkRule(new ConfigServer() {

                @Override
                public String getServerUrl() {
                    // Same URL source as the update branch.
                    return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse response) {
                    // Same outcome handling as the update callback, with a create-specific failure
                    // text.
                    UIHelper.hideDialogForLoading();
                    if (response != null) {
                        if (response.isVaild()) {
                            AttendCreateExtraworkRuleActivity.this.finish();
                        } else {
                            ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, response.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "创建加班规则失败");
                    }
                }
            });
        }
    }

    /**
     * Fetches the rule by keyId and copies it into the form. A null or invalid response, or
     * missing data, leaves the form as initView set it, with no message shown.
     */
    private void getExtraworkRuleInfo() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Same header setup as createExtraWorkRule.
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map paramMap = new LinkedMap();
        paramMap.put("id", keyId);

        AttendanceRequestApi.getExtraworkRule(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, paramMap, new RequestListener<ExtraworkRuleInfoResponse>() {
            @Override
            public void requestCallBack(ExtraworkRuleInfoResponse response) {
                if (response != null && response.isVaild()) {
                    // Every form update below runs only when both the response and its data are
                    // present.
                    final ExtraworkRule extraWorkRuleInfo = response.getData();
                    if (extraWorkRuleInfo != null) {
                        edit_extrawork_rule_name.setText(extraWorkRuleInfo.getExtraworkRuleName());

                        // 平日加班规则
                        switch_extrawork_rule_flag.setSwitchStatus("1".equals(extraWorkRuleInfo.getWorkdayExtraworkFlag()));
                        // The panel visibility is set here as well because setSwitchStatus alone
                        // does not run the click listener that normally toggles the panel.
                        if ("1".equals(extraWorkRuleInfo.getWorkdayExtraworkFlag())) {
                            linear_extrawork_rule.setVisibility(View.VISIBLE);
                            // Maps the type to a child position of the radio group: "1" goes to 0,
                            // "2" to 2 and "3" to 4, so the buttons are expected at those
                            // positions. Any other value keeps 0, which selects the first button
                            // and sets the type to "1".
                            int selectIndex = 0;
                            // This local shadows the field of the same name. The field changes
                            // only through the radio listener that performClick triggers below.
                            String workdayExtraworkType = extraWorkRuleInfo.getWorkdayExtraworkType();
                            if ("1".equals(workdayExtraworkType)) {
                                selectIndex = 0;
                            } else if ("2".equals(workdayExtraworkType)) {
                                selectIndex = 2;
                            } else if ("3".equals(workdayExtraworkType)) {
                                selectIndex = 4;
                            }
                            // performClick checks the button and fires the checked-change
                            // listener, which sets the field. For example, type "3" selects child
                            // 4, and the field becomes "3".
                            radiogroup_extrawork_rule.getChildAt(selectIndex).performClick();

                            if (!"1".equals(extraWorkRuleInfo.getWorkdayExtraworkType())) {
                                linear_extrawork_time.setVisibility(View.VISIBLE);
                                // Loaded values are stored on the title views the same way the
                                // dialogs store them, so saving again passes validation without
                                // reopening the dialogs.
                                titleview_after_start_extrawork.setSelectType(extraWorkRuleInfo.getWorkdayStartTime(), extraWorkRuleInfo.getWorkdayStartTime());
                                titleview_min_extrawork_duration.setSelectType(extraWorkRuleInfo.getWorkdayMinTime(), extraWorkRuleInfo.getWorkdayMinTime());
                            } else {
                                linear_extrawork_time.setVisibility(View.GONE);
                            }
                        } else {
                            linear_extrawork_rule.setVisibility(View.GONE);
                        }

                        // 节假日加班规则
                        switch_extrawork_rule_holiday_flag.setSwitchStatus("1".equals(extraWorkRuleInfo.getHolidayExtraworkFlag()));
                        // Same restore sequence for holidays, using the same 0/2/4 mapping.
                        if ("1".equals(extraWorkRuleInfo.getHolidayExtraworkFlag())) {
                            linear_extrawork_holiday_rule.setVisibility(View.VISIBLE);
                            int selectIndex = 0;
                            String holidayExtraworkType = extraWorkRuleInfo.getHolidayExtraworkType();
                            if ("1".equals(holidayExtraworkType)) {
                                selectIndex = 0;
                            } else if ("2".equals(holidayExtraworkType)) {
                                selectIndex = 2;
                            } else if ("3".equals(holidayExtraworkType)) {
                                selectIndex = 4;
                            }
                            // This fires the holiday radio listener, which sets
                            // holidayExtraworkType.
                            radiogroup_extrawork_holiday_rule.getChildAt(selectIndex).performClick();

                            if (!"1".equals(extraWorkRuleInfo.getHolidayExtraworkType())) {
                                linear_extrawork_holiday_time.setVisibility(View.VISIBLE);
                                // Only the minimum duration is restored for holidays, matching the
                                // single holiday value that save sends.
                                titleview_min_extrawork_holiday_duration.setSelectType(extraWorkRuleInfo.getHolidayMinTime(), extraWorkRuleInfo.getHolidayMinTime());
                            } else {
                                linear_extrawork_holiday_time.setVisibility(View.GONE);
                            }
                        } else {
                            linear_extrawork_holiday_rule.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
