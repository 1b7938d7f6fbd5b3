/*
 * Collects a task's reminder settings (title, start time, repeat type and a per-type repeat rule),
 * checks them, and submits them to the server for the card passed in the launching intent.
 * setListener wires each row to a dialog whose callback writes the chosen value back into that
 * row. The repeat-type callback also shows only the rule view that matches the chosen type. On
 * save, createRemindConfig reads the rows and the visible rule view back, builds a nested JSON
 * payload and posts it; a valid response broadcasts an update event and closes the screen.
 * onActivityResult passes list selections made on other screens to the week, month and year rule
 * views.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.EditTextDialog;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.CardRemindConfigEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dialog.SelectRemindRepeatTypeDialog;
import com.cytalin.unificationxietongmodule.ui.card.view.RemindRuleDayView;
import com.cytalin.unificationxietongmodule.ui.card.view.RemindRuleMonthView;
import com.cytalin.unificationxietongmodule.ui.card.view.RemindRuleWeekView;
import com.cytalin.unificationxietongmodule.ui.card.view.RemindRuleYearView;

import de.greenrobot.event.EventBus;

import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Screen state lives in the row views themselves: every value is read from each view's current
 * SelectType at save time, not cached in fields, except selectType, which remembers the last
 * repeat-type choice.
 */
public class CardRemindConfigActivity extends CommonActivity {



    /**
     * Start-time row; its label name is both the required-field check and the startTime value
     * sent.
     */
    private NewTitleView newtitle_date;

    /**
     * Card taken from the intent extra "cardInfo"; setData and createRemindConfig dereference it,
     * so the activity requires that extra to be present.
     */
    private CardInfo cardInfo;

    /**
     * Title row; the edit dialog stores the typed text as both name and value, and save sends the
     * name.
     */
    private NewTitleView newtitle_remind_title;

    /**
     * Repeat-type row; its label value is the repeat code ("1" to "5") that drives both rule-view
     * visibility and payload shape.
     */
    private NewTitleView newtitle_repeat_type;
    private NewTitleView newtitle_repeat_rule_info;

    /**
     * Last repeat type picked, passed back into SelectRemindRepeatTypeDialog each time it is
     * opened.
     */
    private SelectType selectType;
    /**
     * Container of the reminder settings, shown or hidden by the switch.
     */
    private LinearLayout linear_remind_config;
    /**
     * Toggle whose state only controls linear_remind_config visibility; createRemindConfig does
     * not read it.
     */
    private SwitchButton switch_card_remind;

    /**
     * Existing reminder config read from the card in setData.
     */
    private CardRemindConfigEntity configEntity;



    /**
     * Four rule editors, one per repeating type; each exposes rows for interval-like value, end
     * type, end count and end date that createRemindConfig reads.
     */
    private RemindRuleDayView remind_rule_day_view;
    private RemindRuleMonthView remind_rule_month_view;
    private RemindRuleYearView remind_rule_year_view;
    private RemindRuleWeekView remind_rule_week_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the super call, so the base class's onCreate runs with the
        // content view already attached.
        setContentView(R.layout.card_remind_config_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        // Must be read before setData, which calls a getter on cardInfo and would throw if the
        // extra were absent.
        cardInfo = (CardInfo) getIntent().getSerializableExtra("cardInfo");
        initView();
        setListener();
        setData();
    }

    private void initView(){
        setActionBarTitle("任务提醒设置", R.id.title);
    }

    private void setData(){
        // Only stored; nothing in this class fills the rows from it.
        configEntity = cardInfo.getLdspTaskRemindingCustomDetailsMeta();

    }

    private void setListener(){



        // The back icon just finishes without saving; edits are discarded.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null));

        // Right-hand "save" text triggers validation and submission.
        setTextViewVisibily("保存", com.cytalin.instantmessage.library.R.id.right_text, new ClickProxy(1000,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        createRemindConfig();
                    }
                }, null));



        // Each click flips the switch first and then reads the new state, so the container follows
        // the state after the toggle.
        switch_card_remind.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_card_remind.setSwitchStatus(!switch_card_remind.isSwitchOpen());
                if(switch_card_remind.isSwitchOpen()){
                    linear_remind_config.setVisibility(View.VISIBLE);



                }else{
                    linear_remind_config.setVisibility(View.GONE);


                }
            }
        }, null));

        newtitle_remind_title.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last constructor argument is passed as 1; the callback receives the entered
                // text as a String.
                new EditTextDialog(CardRemindConfigActivity.this, "提醒标题",1).tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object obj) {
                        // The variable is named startTime but holds the reminder title; it becomes
                        // both label name and value of the title row.
                        String startTime = (String) obj;
                        newtitle_remind_title.setSelectType(startTime,startTime);
                    }
                });
            }
        }, null));

        newtitle_date.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date dialog result arrives as a String and is stored as both name and value, so
                // save sends exactly the displayed text.
                new SelectDateDialog(CardRemindConfigActivity.this, "选择时间").tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object obj) {
                        String startTime = (String) obj;
                        newtitle_date.setSelectType(startTime,startTime);
                    }
                });
            }
        }, null));

        newtitle_repeat_type.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selectType is handed in so the dialog can reflect the previous
                // choice.
                new SelectRemindRepeatTypeDialog(CardRemindConfigActivity.this, selectType).tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object obj) {
                        // Keep the choice in the field before using it so the next dialog opening
                        // receives it.
                        selectType = (SelectType) obj;
                        newtitle_repeat_type.setSelectType(selectType);
                        // Codes 2 to 5 each show exactly one rule view and hide the other three;
                        // code 1 hides all four; any other code leaves visibility as it was.
                        if("1".equals(selectType.getLabelValue())){//不重复
                            remind_rule_day_view.setVisibility(View.GONE);
                            remind_rule_week_view.setVisibility(View.GONE);
                            remind_rule_month_view.setVisibility(View.GONE);
                            remind_rule_year_view.setVisibility(View.GONE);
                        }else if("2".equals(selectType.getLabelValue())){//每天
                            remind_rule_day_view.setVisibility(View.VISIBLE);
                            remind_rule_week_view.setVisibility(View.GONE);
                            remind_rule_month_view.setVisibility(View.GONE);
                            remind_rule_year_view.setVisibility(View.GONE);
                        }else if("3".equals(selectType.getLabelValue())){//每周
                            remind_rule_day_view.setVisibility(View.GONE);
                            remind_rule_week_view.setVisibility(View.VISIBLE);
                            remind_rule_month_view.setVisibility(View.GONE);
                            remind_rule_year_view.setVisibility(View.GONE);

                        }else if("4".equals(selectType.getLabelValue())){//每月

                            remind_rule_day_view.setVisibility(View.GONE);
                            remind_rule_week_view.setVisibility(View.GONE);
                            remind_rule_month_view.setVisibility(View.VISIBLE);
                            remind_rule_year_view.setVisibility(View.GONE);
                        }else if("5".equals(selectType.getLabelValue())){//每年

                            remind_rule_day_view.setVisibility(View.GONE);
                            remind_rule_week_view.setVisibility(View.GONE);
                            remind_rule_month_view.setVisibility(View.GONE);
                            remind_rule_year_view.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }, null));




    }

    /**
     * Validates fields top to bottom and stops at the first missing one with a toast, so nothing
     * is sent unless every required field for the chosen repeat type and end type is filled. The
     * payload has three levels: the outer object holds taskId, remindingTitle and
     * remindingRuleJson; remindingRuleJson is a JSON string holding startTime, repeatType and, for
     * codes 2 to 5, ruleJson, itself a JSON string of the rule fields.
     */
    private void createRemindConfig(){
        // Request headers come from the application object and go to the API call separately from
        // the body.
        Map<String,String> param = XietongApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order for the map being built.
        Map<String,Object> postParams = new LinkedMap();
        // Put before validation; an early return just drops the partly built map.
        postParams.put("taskId",cardInfo.getTaskId());


        // Each required row gets two checks: no SelectType at all, then a blank label name; both
        // show the same message.
        if(newtitle_remind_title.getSelectType() == null){
            ToastUtil.showToast(this,"请输入提醒标题");
            return;
        }

        // Blank is judged on the label name even where the value is what gets sent.
        if(StringUtils.isBlank(newtitle_remind_title.getSelectType().getLabelName())){
            ToastUtil.showToast(this,"请输入提醒标题");
            return;
        }

        // Title is sent by its label name, which equals its value here.
        postParams.put("remindingTitle",newtitle_remind_title.getSelectType().getLabelName());



    /*
    开始提醒时间和提醒规则JSON
     */

        Map<String,Object> postParams2 = new LinkedMap();

        // Start time and repeat type go into the second-level map, later serialized into
        // remindingRuleJson.
        if(newtitle_date.getSelectType() == null){
            ToastUtil.showToast(this,"请输入提醒开始时间");
            return;
        }
        if(StringUtils.isBlank(newtitle_date.getSelectType().getLabelName())){
            ToastUtil.showToast(this,"请输入提醒开始时间");
            return;
        }

        // The displayed date text is sent unchanged as startTime.
        postParams2.put("startTime",newtitle_date.getSelectType().getLabelName());

        if(newtitle_repeat_type.getSelectType() == null){
            ToastUtil.showToast(this,"请输入重复类型");
            return;
        }

        if(StringUtils.isBlank(newtitle_repeat_type.getSelectType().getLabelName())){
            ToastUtil.showToast(this,"请输入重复类型");
            return;
        }

        // Validated by label name but sent as the label value, the repeat code used by the
        // branches below.
        postParams2.put("repeatType",newtitle_repeat_type.getSelectType().getLabelValue());


        // Code "1" adds no ruleJson, so remindingRuleJson then holds only startTime and
        // repeatType.
        if("1".equals(newtitle_repeat_type.getSelectType().getLabelValue())){//不重复

        }else{
            // Rule fields for the chosen type; if the code is not 2 to 5 this map stays unused and
            // ruleJson is omitted.
            Map<String,Object> postParams3 = new LinkedMap();

            // Each repeating branch reads from the matching rule view only, so values typed into
            // hidden views are ignored.
            if("2".equals(newtitle_repeat_type.getSelectType().getLabelValue())){//每天






                if(remind_rule_day_view.getNewtitle_repeat_interval().getSelectType() == null){
                    ToastUtil.showToast(this,"请输入重复频率");
                    return;
                }

                if(StringUtils.isBlank(remind_rule_day_view.getNewtitle_repeat_interval().getSelectType().getLabelName())){
                    ToastUtil.showToast(this,"请输入重复频率");
                    return;
                }

                // Daily rule: interval is the first key, followed by endType and at most one of
                // durationCount or endTime.
                postParams3.put("interval",remind_rule_day_view.getNewtitle_repeat_interval().getSelectType().getLabelValue());




                if(remind_rule_day_view.getNewtitle_stop_repeat_type().getSelectType() == null){
                    ToastUtil.showToast(this,"请输入结束重复类型");
                    return;
                }

                if(StringUtils.isBlank(remind_rule_day_view.getNewtitle_stop_repeat_type().getSelectType().getLabelName())){
                    ToastUtil.showToast(this,"请输入结束重复类型");
                    return;
                }


                // End type "2" needs a count and "3" needs a date; any other end type adds no
                // extra field and skips those checks.
                postParams3.put("endType",remind_rule_day_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue());

                // Example: daily, interval value "1", end type "2", count value "5" gives ruleJson
                // {"interval":"1","endType":"2","durationCount":"5"}, stored as a string inside
                // remindingRuleJson.
                if("2".equals(remind_rule_day_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue())){//按次数

                    if(remind_rule_day_view.getNewtitle_stop_repeat_count().getSelectType() == null){
                        ToastUtil.showToast(this,"请输入结束重复次数");
                        return;
                    }

                    if(StringUtils.isBlank(remind_rule_day_view.getNewtitle_stop_repeat_count().getSelectType().getLabelName())){
                        ToastUtil.showToast(this,"请输入结束重复次数");
                        return;
                    }

                    // As with other rule fields, the check uses the label name and the payload
                    // uses the label value.
                    postParams3.put("durationCount",remind_rule_day_view.getNewtitle_stop_repeat_count().getSelectType().getLabelValue());
                }else if("3".equals(remind_rule_day_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue())){//按日期

                    if(remind_rule_day_view.getNewtitle_stop_repeat_date().getSelectType() == null){
                        ToastUtil.showToast(this,"请输入结束重复日期");
                        return;
                    }
                    if(StringUtils.isBlank(remind_rule_day_view.getNewtitle_stop_repeat_date().getSelectType().getLabelName())){
                        ToastUtil.showToast(this,"请输入结束重复日期");
                        return;
                    }
                    // endTime takes the date row's label value, unlike the top-level startTime,
                    // which takes the label name.
                    postParams3.put("endTime",remind_rule_day_view.getNewtitle_stop_repeat_date().getSelectType().getLabelValue());

                }


                // Serialized to a string, so the server receives the rule as JSON text nested
                // inside another JSON string.
                postParams2.put("ruleJson",new JSONObject(postParams3).toString());


            }else if("3".equals(newtitle_repeat_type.getSelectType().getLabelValue())){//每周



                // Weekly rule uses the view's interval row for the chosen weekdays, sent as
                // weekDays.
                if(remind_rule_week_view.getNewtitle_repeat_interval().getSelectType() == null){
                    ToastUtil.showToast(this,"请输入重复星期");
                    return;
                }
                if(StringUtils.isBlank(remind_rule_week_view.getNewtitle_repeat_interval().getSelectType().getLabelName())){
                    ToastUtil.showToast(this,"请输入重复星期");
                    return;
                }
                // Weekday value is whatever the week view stored, typically set from the dictList
                // returned to onActivityResult with code 1001.
                postParams3.put("weekDays",remind_rule_week_view.getNewtitle_repeat_interval().getSelectType().getLabelValue());



                if(remind_rule_week_view.getNewtitle_stop_repeat_type().getSelectType() == null){
                    ToastUtil.showToast(this,"请输入结束重复类型");
                    return;
                }

                if(StringUtils.isBlank(remind_rule_week_view.getNewtitle_stop_repeat_type().getSelectType().getLabelName())){
                    ToastUtil.showToast(this,"请输入结束重复类型");
                    return;
                }
                postParams3.put("endType",remind_rule_week_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue());

                // Same end-type handling as the daily branch, read from the week view.
                if("2".equals(remind_rule_week_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue())){//按次数

                    if(remind_rule_week_view.getNewtitle_stop_repeat_count().getSelectType() == null){
                        ToastUtil.showToast(this,"请输入结束重复次数");
                        return;
                    }

                    if(StringUtils.isBlank(remind_rule_week_view.getNewtitle_stop_repeat_count().getSelectType().getLabelName())){
                        ToastUtil.showToast(this,"请输入结束重复次数");
                        return;
                    }
                    postParams3.put("durationCount",remind_rule_week_view.getNewtitle_stop_repeat_count().getSelectType().getLabelValue());
                }else if("3".equals(remind_rule_week_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue())){//按日期

                    if(remind_rule_week_view.getNewtitle_stop_repeat_date().getSelectType() == null){
                        ToastUtil.showToast(this,"请输入结束重复日期");
                        return;
                    }
                    if(StringUtils.isBlank(remind_rule_week_view.getNewtitle_stop_repeat_date().getSelectType().getLabelName())){
                        ToastUtil.showToast(this,"请输入结束重复日期");
                        return;
                    }
                    postParams3.put("endTime",remind_rule_week_view.getNewtitle_stop_repeat_date().getSelectType().getLabelValue());

                }
                postParams2.put("ruleJson",new JSONObject(postParams3).toString());
            }else if("4".equals(newtitle_repeat_type.getSelectType().getLabelValue())){//每月



                // Monthly rule uses the interval row for days of the month, sent as atDays.
                if(remind_rule_month_view.getNewtitle_repeat_interval().getSelectType() == null){
                    ToastUtil.showToast(this,"请输入重复日期");
                    return;
                }

                if(StringUtils.isBlank(remind_rule_month_view.getNewtitle_repeat_interval().getSelectType().getLabelName())){
                    ToastUtil.showToast(this,"请输入重复日期");
                    return;
                }

                // Month-day value comes from the month view, filled through request code 1002.
                postParams3.put("atDays",remind_rule_month_view.getNewtitle_repeat_interval().getSelectType().getLabelValue());




                if(remind_rule_month_view.getNewtitle_stop_repeat_type().getSelectType() == null){
                    ToastUtil.showToast(this,"请输入结束重复类型");
                    return;
                }

                if(StringUtils.isBlank(remind_rule_month_view.getNewtitle_stop_repeat_type().getSelectType().getLabelName())){
                    ToastUtil.showToast(this,"请输入结束重复类型");
                    return;
                }
                postParams3.put("endType",remind_rule_month_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue());

                if("2".equals(remind_rule_month_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue())){//按次数
                    if(remind_rule_month_view.getNewtitle_stop_repeat_count().getSelectType() == null){
                        ToastUtil.showToast(this,"请输入结束重复次数");
                        return;
                    }

                    if(StringUtils.isBlank(remind_rule_month_view.getNewtitle_stop_repeat_count().getSelectType().getLabelName())){
                        ToastUtil.showToast(this,"请输入结束重复次数");
                        return;
                    }
                    postParams3.put("durationCount",remind_rule_month_view.getNewtitle_stop_repeat_count().getSelectType().getLabelValue());
                }else if("3".equals(remind_rule_month_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue())){//按日期

                    if(remind_rule_month_view.getNewtitle_stop_repeat_date().getSelectType() == null){
                        ToastUtil.showToast(this,"请输入结束重复日期");
                        return;
                    }
                    if(StringUtils.isBlank(remind_rule_month_view.getNewtitle_stop_repeat_date().getSelectType().getLabelName())){
                        ToastUtil.showToast(this,"请输入结束重复日期");
                        return;
                    }
                    postParams3.put("endTime",remind_rule_month_view.getNewtitle_stop_repeat_date().getSelectType().getLabelValue());

                }
                postParams2.put("ruleJson",new JSONObject(postParams3).toString());

            }else if("5".equals(newtitle_repeat_type.getSelectType().getLabelValue())){//每年


                // Yearly rule uses the interval row for months, sent as atMonths.
                if(remind_rule_year_view.getNewtitle_repeat_interval().getSelectType() == null){
                    ToastUtil.showToast(this,"请输入重复月份");
                    return;
                }

                if(StringUtils.isBlank(remind_rule_year_view.getNewtitle_repeat_interval().getSelectType().getLabelName())){
                    ToastUtil.showToast(this,"请输入重复月份");
                    return;
                }

                // Month list value comes from the year view, filled through request code 1003.
                postParams3.put("atMonths",remind_rule_year_view.getNewtitle_repeat_interval().getSelectType().getLabelValue());



                if(remind_rule_year_view.getNewtitle_stop_repeat_type().getSelectType() == null){
                    ToastUtil.showToast(this,"请输入结束重复类型");
                    return;
                }

                if(StringUtils.isBlank(remind_rule_year_view.getNewtitle_stop_repeat_type().getSelectType().getLabelName())){
                    ToastUtil.showToast(this,"请输入结束重复类型");
                    return;
                }

                postParams3.put("endType",remind_rule_year_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue());

                if("2".equals(remind_rule_year_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue())){//按次数

                    if(remind_rule_year_view.getNewtitle_stop_repeat_count().getSelectType() == null){
                        ToastUtil.showToast(this,"请输入结束重复次数");
                        return;
                    }

                    if(StringUtils.isBlank(remind_rule_year_view.getNewtitle_stop_repeat_count().getSelectType().getLabelName())){
                        ToastUtil.showToast(this,"请输入结束重复次数");
                        return;
                    }
                    postParams3.put("durationCount",remind_rule_year_view.getNewtitle_stop_repeat_count().getSelectType().getLabelValue());
                }else if("3".equals(remind_rule_year_view.getNewtitle_stop_repeat_type().getSelectType().getLabelValue())){//按日期

                    if(remind_rule_year_view.getNewtitle_stop_repeat_date().getSelectType() == null){
                        ToastUtil.showToast(this,"请输入结束重复日期");
                        return;
                    }
                    if(StringUtils.isBlank(remind_rule_year_view.getNewtitle_stop_repeat_date().getSelectType().getLabelName())){
                        ToastUtil.showToast(this,"请输入结束重复日期");
                        return;
                    }
                    postParams3.put("endTime",remind_rule_year_view.getNewtitle_stop_repeat_date().getSelectType().getLabelValue());

                }
                postParams2.put("ruleJson",new JSONObject(postParams3).toString());
            }


        }



        // Second-level map becomes a string here, after any ruleJson string was already put into
        // it.
        postParams.put("remindingRuleJson",new JSONObject(postParams2).toString());


        // Outer body as a JSONObject.
        JSONObject object = new JSONObject(postParams);

        // Posts the body with the headers from the start of the method; the response arrives in
        // the listener below.
        CardRequestApi.addCardRemindConfig(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Server base URL comes from the application's business URL for an empty argument.
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, param, object, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // Only a non-null response reporting valid leads to anything; otherwise the screen
                // stays open and no message is shown here.
                if(baseResponse != null && baseResponse.isVaild()) {
                    // Notifies subscribers to "update_cardinfo" before closing, so the card can be
                    // reloaded with the new reminder.
                    EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    finish();
                }
            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled selections leave the rule views
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {

            // Each request code maps to one rule view; every handled branch assumes data is
            // non-null and carries a List of DictEntity under "dictList".
            if (requestCode == 1001) {//每周重复星期选择回调
                // Unchecked cast: a different type under "dictList" would fail only when the list
                // is used.
                List<DictEntity> selectTypes = (List<DictEntity>) data.getSerializableExtra("dictList");
                remind_rule_week_view.setWeekListData(selectTypes);

            }

            if (requestCode == 1002) {//每月重复天数选择回调
                List<DictEntity> selectTypes = (List<DictEntity>) data.getSerializableExtra("dictList");
                remind_rule_month_view.setMonthListData(selectTypes);

            }

            if (requestCode == 1003) {//每年重复月份选择回调
                List<DictEntity> selectTypes = (List<DictEntity>) data.getSerializableExtra("dictList");
                remind_rule_year_view.setMonthListData(selectTypes);
            }

        }


    }




}
