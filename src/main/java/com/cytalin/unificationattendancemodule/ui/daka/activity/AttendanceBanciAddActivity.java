/*
 * A screen that creates, edits or deletes one attendance entry made of one to three time slots,
 * each with a start time, end time, duration and optional flex settings. When the intent carries a
 * non-empty "banciId", onCreate fetches the entry, getBanCiInfoSuccess stores it in banci and
 * copies it into the widgets, and the title bar gains a delete action; otherwise the form starts
 * empty. Clicks on the back icon, pickers, switches, save and delete all go to the single
 * onclickListener, which opens dialogs and writes their results back into the matching views. On
 * save, toJsonData checks the form and builds a nested map, and createBanCi sends it to the update
 * endpoint when banci is set or to the create endpoint when it is not. A successful save or delete
 * posts an "update_banci_list" event on EventBus and closes the screen.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.SelectHourMinutesDialog;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WorkrankTimeEntity;
import com.cytalin.unificationapilibrary.attendance.response.BanCiInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendFlexRuleDialog;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendGroupTakeEffectDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * The form holds three parallel sets of widgets, one set per slot, with names ending in 1, 2 and
 * 3; slot N's widgets are read or filled only when workCount is at least N.
 */
public class AttendanceBanciAddActivity extends CommonActivity {

    /**
     * Id passed in the "banciId" intent extra; a non-empty value puts the screen into edit mode,
     * which is checked in onCreate and initView and is also the id sent by banCiDel.
     */
    private String banciId;
    /**
     * Entry loaded from the server; it stays null until getBanCiInfoSuccess receives a valid
     * response. A non-null value makes save take the update path, ask for the take-effect choice
     * and add the entry's key id to the body.
     */
    private BanCiEntity banci;
    private EditText edit_banci_name;
    /**
     * Has three options; its first three children are clicked by index in getBanCiInfoSuccess, so
     * their order must stay rb_one, rb_two, rb_three.
     */
    private RadioGroup radiogroup;
    /**
     * Containers for slots 1 to 3; the radio listener shows the first N and hides the rest, where
     * N is the selected count.
     */
    private LinearLayout linear_banci1;
    private LinearLayout linear_banci2;
    private LinearLayout linear_banci3;
    /**
     * Time pickers per slot: the shangban views feed strTimeStart and the xiaban views feed
     * strTimeEnd. A view counts as set when getSelectType() is non-null.
     */
    private NewTitleView newtitle_shangban1, newtitle_xiaban1, newtitle_shangban2, newtitle_xiaban2, newtitle_shangban3, newtitle_xiaban3;
    /**
     * Duration fields per slot, limited to digits in initView; their text is sent unchanged as
     * "duration".
     */
    private TitleEditAlignLeftView edit_duration1, edit_duration2, edit_duration3;
    /**
     * Flex switches per slot; their open state decides flextimeFlag and whether the flex fields
     * are checked and sent.
     */
    private SwitchButton switch_rank_flex1, switch_rank_flex2, switch_rank_flex3;
    /**
     * Per-slot containers for the flex settings, shown only while the matching switch is open.
     */
    private LinearLayout linear_rank_flex1, linear_rank_flex2, linear_rank_flex3;
    /**
     * Per-slot flex rule pickers; their select type value is sent as flextimeRule.
     */
    private NewTitleView newtitle_flex_rule1, newtitle_flex_rule2, newtitle_flex_rule3;
    /**
     * Per-slot values sent as flextimeCheckIn, entered through a text input dialog.
     */
    private NewTitleView newtitle_shangban_flex1, newtitle_shangban_flex2, newtitle_shangban_flex3;
    /**
     * Per-slot values sent as flextimeCheckOut, entered the same way as the check-in values.
     */
    private NewTitleView newtitle_xiaban_flex1, newtitle_xiaban_flex2, newtitle_xiaban_flex3;

    /**
     * Slot count as a string, "1", "2" or "3"; only the radio listener writes it, and toJsonData
     * branches on it. It starts at "1" so a form with no radio change is validated as one slot.
     */
    private String workCount = "1";

    /**
     * Sets the layout, then reads the id before initView, because initView picks the title and the
     * delete action from it. The fetch starts only after the listeners are set, so the radio click
     * done while loading the entry reaches its listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(com.cytalin.unificationattendancemodule.R.layout.attendancebanciadd_activity);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);

        // A missing extra gives null, which StringUtils.isEmpty treats the same as an empty id, so
        // the screen stays in add mode.
        banciId = getIntent().getStringExtra("banciId");

        initView();
        setListener();

        if (!StringUtils.isEmpty(banciId)) {
            banCiInfo();
        }
    }

    /**
     * Finds all views and sets their starting state; called before setListener, which relies on
     * these fields being assigned.
     */
    private void initView() {
        // Edit mode: the title changes and a right-side text action for delete is added, so the
        // right_text click in onclickListener can only happen when an id was passed.
        if (!StringUtils.isEmpty(banciId)) {
            setActionBarTitle("修改班次", R.id.title);
            setTextViewVisibily("删除", R.id.right_text, new ClickProxy(1 * 1000, onclickListener, null));
        } else {
            setActionBarTitle("添加班次", R.id.title);
        }

        edit_banci_name = findViewById(com.cytalin.unificationattendancemodule.R.id.edit_banci_name);
        radiogroup = findViewById(com.cytalin.unificationattendancemodule.R.id.radiogroup);
        linear_banci1 = findViewById(com.cytalin.unificationattendancemodule.R.id.linear_banci1);
        linear_banci2 = findViewById(com.cytalin.unificationattendancemodule.R.id.linear_banci2);
        linear_banci3 = findViewById(com.cytalin.unificationattendancemodule.R.id.linear_banci3);
        edit_duration1 = findViewById(com.cytalin.unificationattendancemodule.R.id.edit_duration1);
        // Duration fields are right aligned and take only numeric input, so a duration can be
        // blank but not contain letters.
        edit_duration1.getEditText().setGravity(Gravity.RIGHT);
        edit_duration1.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_duration2 = findViewById(com.cytalin.unificationattendancemodule.R.id.edit_duration2);
        edit_duration2.getEditText().setGravity(Gravity.RIGHT);
        edit_duration2.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_duration3 = findViewById(com.cytalin.unificationattendancemodule.R.id.edit_duration3);
        edit_duration3.getEditText().setGravity(Gravity.RIGHT);
        edit_duration3.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        newtitle_shangban1 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_shangban1);
        newtitle_xiaban1 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban1);
        newtitle_shangban2 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_shangban2);
        newtitle_xiaban2 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban2);
        newtitle_shangban3 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_shangban3);
        newtitle_xiaban3 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban3);
        switch_rank_flex1 = findViewById(com.cytalin.unificationattendancemodule.R.id.switch_rank_flex1);
        // All three flex switches start off, which matches the false flextimeFlag toJsonData sends
        // until the user turns one on.
        switch_rank_flex1.setSwitchStatus(false);
        linear_rank_flex1 = findViewById(com.cytalin.unificationattendancemodule.R.id.linear_rank_flex1);
        newtitle_flex_rule1 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_flex_rule1);
        newtitle_shangban_flex1 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_shangban_flex1);
        newtitle_xiaban_flex1 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban_flex1);
        switch_rank_flex2 = findViewById(com.cytalin.unificationattendancemodule.R.id.switch_rank_flex2);
        switch_rank_flex2.setSwitchStatus(false);
        linear_rank_flex2 = findViewById(com.cytalin.unificationattendancemodule.R.id.linear_rank_flex2);
        newtitle_flex_rule2 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_flex_rule2);
        newtitle_shangban_flex2 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_shangban_flex2);
        newtitle_xiaban_flex2 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban_flex2);
        switch_rank_flex3 = findViewById(com.cytalin.unificationattendancemodule.R.id.switch_rank_flex3);
        switch_rank_flex3.setSwitchStatus(false);
        linear_rank_flex3 = findViewById(com.cytalin.unificationattendancemodule.R.id.linear_rank_flex3);
        newtitle_flex_rule3 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_flex_rule3);
        newtitle_shangban_flex3 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_shangban_flex3);
        newtitle_xiaban_flex3 = findViewById(com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban_flex3);

        // The save button goes through the same shared click listener, wrapped in a ClickProxy
        // like every other clickable view here.
        findViewById(com.cytalin.unificationattendancemodule.R.id.tv_save_banci).setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
    }

    /**
     * Wires the back icon, the slot count radio group and every picker and switch to their
     * handlers; it must run after initView has assigned the fields it uses.
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1 * 1000, onclickListener, null));
        // Maps the checked option to workCount and slot visibility. Example: checking rb_two sets
        // workCount to "2" and shows slots 1 and 2 while hiding slot 3. An id matching none of the
        // three leaves everything unchanged.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.cytalin.unificationattendancemodule.R.id.rb_one) {
                    workCount = "1";
                    linear_banci1.setVisibility(View.VISIBLE);
                    linear_banci2.setVisibility(View.GONE);
                    linear_banci3.setVisibility(View.GONE);
                }
                if (checkedId == com.cytalin.unificationattendancemodule.R.id.rb_two) {
                    workCount = "2";
                    linear_banci1.setVisibility(View.VISIBLE);
                    linear_banci2.setVisibility(View.VISIBLE);
                    linear_banci3.setVisibility(View.GONE);
                }
                if (checkedId == com.cytalin.unificationattendancemodule.R.id.rb_three) {
                    workCount = "3";
                    linear_banci1.setVisibility(View.VISIBLE);
                    linear_banci2.setVisibility(View.VISIBLE);
                    linear_banci3.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every picker and switch below shares onclickListener, which tells them apart by view id.
        newtitle_shangban1.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_xiaban1.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_shangban2.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_xiaban2.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_shangban3.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_xiaban3.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        switch_rank_flex1.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        switch_rank_flex2.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        switch_rank_flex3.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_flex_rule1.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_flex_rule2.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_flex_rule3.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_shangban_flex1.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_shangban_flex2.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_shangban_flex3.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_xiaban_flex1.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_xiaban_flex2.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
        newtitle_xiaban_flex3.setOnClickListener(new ClickProxy(1 * 1000, onclickListener, null));
    }

    /**
     * One handler for every wrapped click; it compares the view id against each known id in turn,
     * and the ids are distinct, so at most one branch runs per click.
     */
    private final View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Back icon: closes the screen without saving anything.
            if (view.getId() == R.id.left_icon) {
                AttendanceBanciAddActivity.this.finish();
            }
            // The six time picker branches differ only in dialog title and target view; each
            // dialog returns a String that is stored as the view's select type, passing the same
            // string for both arguments.
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_shangban1) {
                SelectHourMinutesDialog selectHourMinutesDialog = new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "上班时间");
                selectHourMinutesDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String date = (String) o;
                        // After this call getSelectType() is non-null, which is what toJsonData
                        // checks before sending strTimeStart.
                        newtitle_shangban1.setSelectType(date, date);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban1) {
                SelectHourMinutesDialog selectHourMinutesDialog = new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "下班时间");
                selectHourMinutesDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String date = (String) o;
                        newtitle_xiaban1.setSelectType(date, date);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_shangban2) {
                SelectHourMinutesDialog selectHourMinutesDialog = new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "上班时间");
                selectHourMinutesDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String date = (String) o;
                        newtitle_shangban2.setSelectType(date, date);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban2) {
                SelectHourMinutesDialog selectHourMinutesDialog = new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "下班时间");
                selectHourMinutesDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String date = (String) o;
                        newtitle_xiaban2.setSelectType(date, date);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_shangban3) {
                SelectHourMinutesDialog selectHourMinutesDialog = new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "上班时间");
                selectHourMinutesDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String date = (String) o;
                        newtitle_shangban3.setSelectType(date, date);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban3) {
                SelectHourMinutesDialog selectHourMinutesDialog = new SelectHourMinutesDialog(AttendanceBanciAddActivity.this, "下班时间");
                selectHourMinutesDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String date = (String) o;
                        newtitle_xiaban3.setSelectType(date, date);
                    }
                });
            }
            // Save. In edit mode the user first picks a take-effect option and its string goes
            // into createBanCi as saveType; in add mode createBanCi runs at once with null, so no
            // saveType is sent.
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.tv_save_banci) {
                // banci, not banciId, decides the path: if the fetch has not finished or failed,
                // banci is still null and the create branch is used.
                if (banci != null) {
                    AttendGroupTakeEffectDialog attendGroupTakeEffectDialog = new AttendGroupTakeEffectDialog(AttendanceBanciAddActivity.this);
                    attendGroupTakeEffectDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object o) {
                            String takeEffectTime = (String) o;
                            createBanCi(takeEffectTime);
                        }
                    });
                } else {
                    createBanCi(null);
                }
            }
            // Delete, available only in edit mode; the request runs only after the confirmation
            // dialog calls back.
            if (view.getId() == R.id.right_text) {
                HintDialog hintDialog = new HintDialog(AttendanceBanciAddActivity.this, "删除后不可撤销,确定删除吗?", true);
                hintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        banCiDel();
                    }
                });
            }

            // Each switch branch reads the state before the toggle: if it was open the flex
            // container is hidden, otherwise shown, and then the state is inverted. Example: a
            // closed switch is clicked, isSwitchOpen() is false, the container becomes visible and
            // the switch is set open.
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.switch_rank_flex1) {
                if (switch_rank_flex1.isSwitchOpen()) {
                    linear_rank_flex1.setVisibility(View.GONE);
                } else {
                    linear_rank_flex1.setVisibility(View.VISIBLE);
                }
                // The state is flipped here by hand, after the visibility change, so the
                // visibility above was based on the old state.
                switch_rank_flex1.setSwitchStatus(!switch_rank_flex1.isSwitchOpen());
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.switch_rank_flex2) {
                if (switch_rank_flex2.isSwitchOpen()) {
                    linear_rank_flex2.setVisibility(View.GONE);
                } else {
                    linear_rank_flex2.setVisibility(View.VISIBLE);
                }
                switch_rank_flex2.setSwitchStatus(!switch_rank_flex2.isSwitchOpen());
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.switch_rank_flex3) {
                if (switch_rank_flex3.isSwitchOpen()) {
                    linear_rank_flex3.setVisibility(View.GONE);
                } else {
                    linear_rank_flex3.setVisibility(View.VISIBLE);
                }
                switch_rank_flex3.setSwitchStatus(!switch_rank_flex3.isSwitchOpen());
            }
            // The flex rule dialog starts from the current selection, which may be null on a new
            // form, and its result replaces the view's select type.
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_flex_rule1) {
                SelectType selectType = newtitle_flex_rule1.getSelectType();
                AttendFlexRuleDialog attendFlexRuleDialog = new AttendFlexRuleDialog(AttendanceBanciAddActivity.this, selectType);
                attendFlexRuleDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        SelectType selectType = (SelectType) o;
                        newtitle_flex_rule1.setSelectType(selectType);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_flex_rule2) {
                SelectType selectType = newtitle_flex_rule2.getSelectType();
                AttendFlexRuleDialog attendFlexRuleDialog = new AttendFlexRuleDialog(AttendanceBanciAddActivity.this, selectType);
                attendFlexRuleDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        SelectType selectType = (SelectType) o;
                        newtitle_flex_rule2.setSelectType(selectType);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_flex_rule3) {
                SelectType selectType = newtitle_flex_rule3.getSelectType();
                AttendFlexRuleDialog attendFlexRuleDialog = new AttendFlexRuleDialog(AttendanceBanciAddActivity.this, selectType);
                attendFlexRuleDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        SelectType selectType = (SelectType) o;
                        newtitle_flex_rule3.setSelectType(selectType);
                    }
                });
            }
            // The six flex duration branches open a text input dialog with a title, a hint and a
            // fourth argument "2"; the String it returns is stored in the view as both arguments.
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_shangban_flex1) {
                SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2");
                singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String flextimeCheckIn = (String) o;
                        newtitle_shangban_flex1.setSelectType(flextimeCheckIn, flextimeCheckIn);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_shangban_flex2) {
                SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2");
                singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String flextimeCheckIn = (String) o;
                        newtitle_shangban_flex2.setSelectType(flextimeCheckIn, flextimeCheckIn);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_shangban_flex3) {
                SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2");
                singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String flextimeCheckIn = (String) o;
                        newtitle_shangban_flex3.setSelectType(flextimeCheckIn, flextimeCheckIn);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban_flex1) {
                SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2");
                singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String flextimeCheckOut = (String) o;
                        newtitle_xiaban_flex1.setSelectType(flextimeCheckOut, flextimeCheckOut);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban_flex2) {
                SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2");
                singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String flextimeCheckOut = (String) o;
                        newtitle_xiaban_flex2.setSelectType(flextimeCheckOut, flextimeCheckOut);
                    }
                });
            }
            if (view.getId() == com.cytalin.unificationattendancemodule.R.id.newtitle_xiaban_flex3) {
                SingleTxtInputDialog singleTxtInputDialog = new SingleTxtInputDialog(AttendanceBanciAddActivity.this, "弹性时长", "请输入弹性时长", "2");
                singleTxtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String flextimeCheckOut = (String) o;
                        newtitle_xiaban_flex3.setSelectType(flextimeCheckOut, flextimeCheckOut);
                    }
                });
            }


        }
    };

    /**
     * Checks the form and turns it into the request body, or returns null after showing a toast
     * for the first problem found. Checks run in a fixed order: name, then every slot's start and
     * end times, then every duration, then each slot's flex fields while its map is built. Only
     * slots up to workCount are read, so hidden slots never block a save and never reach the body.
     */
    private Map toJsonData() {
        // A name made only of spaces passes isEmpty, so only an empty field stops the save here.
        if (StringUtils.isEmpty(edit_banci_name.getText().toString())) {
            ToastUtil.showToast(this, "请输入班次名称");
            return null;
        }

        // Raw maps are used so the String values and the nested list can share one map before the
        // JSONObject wraps them.
        Map params = new HashMap();
        params.put("workrankName", edit_banci_name.getText().toString());
        params.put("workCount", workCount);
        // Only the update body carries "id", taken from the loaded entity's key id, not from the
        // intent extra.
        if (banci != null) {
            params.put("id", banci.getKeyId());
        }
        // One map per slot, added in slot order; each carries orderNo "1", "2" or "3" and timeType
        // "1".
        List<Map> workrankTimeList = new ArrayList();
        // workCount is always one of these three strings because only the radio listener sets it,
        // so one branch always runs and the list is never empty.
        if ("1".equals(workCount)) {
            if (newtitle_shangban1.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置上班时间");
                return null;
            }
            if (newtitle_xiaban1.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置下班时间");
                return null;
            }
            // isBlank rejects spaces-only input as well, unlike the name check above.
            if (StringUtils.isBlank(edit_duration1.getText())) {
                ToastUtil.showToast(this, "请输入时长");
                return null;
            }

            // Example: start 08:00, end 12:00, duration 4 and flex off give timeType "1",
            // strTimeStart "08:00", strTimeEnd "12:00", orderNo "1", duration 4 and flextimeFlag
            // "0", with no flex keys.
            Map param1 = new HashMap();
            param1.put("timeType", "1");
            param1.put("strTimeStart", newtitle_shangban1.getSelectType().getLabelValue());
            param1.put("strTimeEnd", newtitle_xiaban1.getSelectType().getLabelValue());
            param1.put("orderNo", "1");
            // Sent as whatever the field's getText returns; no numeric conversion happens here.
            param1.put("duration", edit_duration1.getText());
            // The flag is read from the switch state, so the flex fields are checked and sent only
            // when this is "1".
            param1.put("flextimeFlag", switch_rank_flex1.isSwitchOpen() ? "1" : "0");
            // Flex values count only when the switch is open; a closed switch skips these checks
            // even if values were set earlier, so switching flex off never blocks a save.
            if (switch_rank_flex1.isSwitchOpen()) {
                if (newtitle_flex_rule1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                // The rule's label value is the code that getBanCiInfoSuccess also stores, so a
                // loaded rule is sent back unchanged unless the picker replaces it.
                param1.put("flextimeRule", newtitle_flex_rule1.getSelectType().getLabelValue());
                param1.put("flextimeCheckIn", newtitle_shangban_flex1.getSelectType().getLabelValue());
                param1.put("flextimeCheckOut", newtitle_xiaban_flex1.getSelectType().getLabelValue());
            }
            // The slot map joins the list only after its flex checks pass; a failure returns null
            // and nothing partial is sent.
            workrankTimeList.add(param1);
        } else if ("2".equals(workCount)) {
            if (newtitle_shangban1.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置上班时间");
                return null;
            }
            if (newtitle_xiaban1.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置下班时间");
                return null;
            }
            if (newtitle_shangban2.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置上班时间");
                return null;
            }
            if (newtitle_xiaban2.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置下班时间");
                return null;
            }
            if (StringUtils.isBlank(edit_duration1.getText())) {
                ToastUtil.showToast(this, "请输入时长");
                return null;
            }
            if (StringUtils.isBlank(edit_duration2.getText())) {
                ToastUtil.showToast(this, "请输入时长");
                return null;
            }

            // Slot 1 is built exactly as in the one-slot branch, so a change to slot 1's fields
            // has to be made in all three branches.
            Map param1 = new HashMap();
            param1.put("timeType", "1");
            param1.put("strTimeStart", newtitle_shangban1.getSelectType().getLabelValue());
            param1.put("strTimeEnd", newtitle_xiaban1.getSelectType().getLabelValue());
            param1.put("orderNo", "1");
            param1.put("duration", edit_duration1.getText());
            param1.put("flextimeFlag", switch_rank_flex1.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex1.isSwitchOpen()) {
                if (newtitle_flex_rule1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                param1.put("flextimeRule", newtitle_flex_rule1.getSelectType().getLabelValue());
                param1.put("flextimeCheckIn", newtitle_shangban_flex1.getSelectType().getLabelValue());
                param1.put("flextimeCheckOut", newtitle_xiaban_flex1.getSelectType().getLabelValue());
            }
            workrankTimeList.add(param1);

            // Slot 2 mirrors slot 1 with its own widgets and orderNo "2"; its flex checks run only
            // after slot 1's map is already in the list, but a failure still discards the whole
            // result.
            Map param2 = new HashMap();
            param2.put("timeType", "1");
            param2.put("strTimeStart", newtitle_shangban2.getSelectType().getLabelValue());
            param2.put("strTimeEnd", newtitle_xiaban2.getSelectType().getLabelValue());
            param2.put("orderNo", "2");
            param2.put("duration", edit_duration2.getText());
            param2.put("flextimeFlag", switch_rank_flex2.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex2.isSwitchOpen()) {
                if (newtitle_flex_rule2.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex2.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex2.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                param2.put("flextimeRule", newtitle_flex_rule2.getSelectType().getLabelValue());
                param2.put("flextimeCheckIn", newtitle_shangban_flex2.getSelectType().getLabelValue());
                param2.put("flextimeCheckOut", newtitle_xiaban_flex2.getSelectType().getLabelValue());
            }
            workrankTimeList.add(param2);
        } else if ("3".equals(workCount)) {
            if (newtitle_shangban1.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置上班时间");
                return null;
            }
            if (newtitle_xiaban1.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置下班时间");
                return null;
            }
            if (newtitle_shangban2.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置上班时间");
                return null;
            }
            if (newtitle_xiaban2.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置下班时间");
                return null;
            }
            if (newtitle_shangban3.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置上班时间");
                return null;
            }
            if (newtitle_xiaban3.getSelectType() == null) {
                ToastUtil.showToast(this, "请设置下班时间");
                return null;
            }
            if (StringUtils.isBlank(edit_duration1.getText())) {
                ToastUtil.showToast(this, "请输入时长");
                return null;
            }
            if (StringUtils.isBlank(edit_duration2.getText())) {
                ToastUtil.showToast(this, "请输入时长");
                return null;
            }
            if (StringUtils.isBlank(edit_duration3.getText())) {
                ToastUtil.showToast(this, "请输入时长");
                return null;
            }


            // Same slot 1 block as the other branches.
            Map param1 = new HashMap();
            param1.put("timeType", "1");
            param1.put("strTimeStart", newtitle_shangban1.getSelectType().getLabelValue());
            param1.put("strTimeEnd", newtitle_xiaban1.getSelectType().getLabelValue());
            param1.put("orderNo", "1");
            param1.put("duration", edit_duration1.getText());
            param1.put("flextimeFlag", switch_rank_flex1.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex1.isSwitchOpen()) {
                if (newtitle_flex_rule1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex1.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                param1.put("flextimeRule", newtitle_flex_rule1.getSelectType().getLabelValue());
                param1.put("flextimeCheckIn", newtitle_shangban_flex1.getSelectType().getLabelValue());
                param1.put("flextimeCheckOut", newtitle_xiaban_flex1.getSelectType().getLabelValue());
            }
            workrankTimeList.add(param1);

            Map param2 = new HashMap();
            param2.put("timeType", "1");
            param2.put("strTimeStart", newtitle_shangban2.getSelectType().getLabelValue());
            param2.put("strTimeEnd", newtitle_xiaban2.getSelectType().getLabelValue());
            param2.put("orderNo", "2");
            param2.put("duration", edit_duration2.getText());
            param2.put("flextimeFlag", switch_rank_flex2.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex2.isSwitchOpen()) {
                if (newtitle_flex_rule2.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex2.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex2.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                param2.put("flextimeRule", newtitle_flex_rule2.getSelectType().getLabelValue());
                param2.put("flextimeCheckIn", newtitle_shangban_flex2.getSelectType().getLabelValue());
                param2.put("flextimeCheckOut", newtitle_xiaban_flex2.getSelectType().getLabelValue());
            }
            workrankTimeList.add(param2);

            // Slot 3 uses only the widgets ending in 3 and orderNo "3".
            Map param3 = new HashMap();
            param3.put("timeType", "1");
            param3.put("strTimeStart", newtitle_shangban3.getSelectType().getLabelValue());
            param3.put("strTimeEnd", newtitle_xiaban3.getSelectType().getLabelValue());
            param3.put("orderNo", "3");
            param3.put("duration", edit_duration3.getText());
            param3.put("flextimeFlag", switch_rank_flex3.isSwitchOpen() ? "1" : "0");
            if (switch_rank_flex3.isSwitchOpen()) {
                if (newtitle_flex_rule3.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性规则");
                    return null;
                }
                if (newtitle_shangban_flex3.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                if (newtitle_xiaban_flex3.getSelectType() == null) {
                    ToastUtil.showToast(this, "请设置弹性时长");
                    return null;
                }
                param3.put("flextimeRule", newtitle_flex_rule3.getSelectType().getLabelValue());
                param3.put("flextimeCheckIn", newtitle_shangban_flex3.getSelectType().getLabelValue());
                param3.put("flextimeCheckOut", newtitle_xiaban_flex3.getSelectType().getLabelValue());
            }
            workrankTimeList.add(param3);
        }

        // The list goes in last, under "workrankTimeList", after every slot has passed its checks.
        params.put("workrankTimeList", workrankTimeList);

        return params;
    }

    /**
     * Sends the form to the server. takeEffectTime is the string from the take-effect dialog in
     * edit mode, or null in add mode. Both paths call back into createBanCiSuccess, which handles
     * a null response.
     */
    private void createBanCi(final String takeEffectTime) {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Extra request parameters kept apart from the JSON body; they only reach the update call,
        // since createBanci does not take them.
        Map paramMap = new LinkedMap();
        // An empty or null choice adds no saveType, so add mode sends none.
        if (!StringUtils.isEmpty(takeEffectTime)) {
            paramMap.put("saveType", takeEffectTime);
        }
        // Validation runs here, after the header and parameters are built; a null result means a
        // toast was already shown, so no request is made.
        Map params = toJsonData();
        if (params == null) {
            return;
        }
        // JSONObject's map constructor also carries the nested slot list and slot maps into the
        // JSON body.
        JSONObject jsonObject = new JSONObject(params);
        // Update when an entry was loaded, otherwise create; both resolve the server address the
        // same way, through getLoginTokenInfoBusinessUrl with an empty argument.
        if (banci != null) {
            AttendanceRequestApi.updateBanci(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                }
            }, header, paramMap, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse data) {
                    createBanCiSuccess(data);
                }
            });
        } else {
            AttendanceRequestApi.createBanci(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
                }
            }, header, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse data) {
                    createBanCiSuccess(data);
                }
            });
        }

    }

    /**
     * Handles the save reply: a null response shows a fixed connection error toast, an invalid one
     * shows the server's message and leaves the form open for another try, and a valid one
     * notifies listeners and closes.
     */
    private void createBanCiSuccess(BaseResponse baseResponse) {
        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                // The event is posted before finish(), so subscribers get the list refresh signal
                // as the screen closes.
                EventBus.getDefault().post(new EventBusObject("update_banci_list"));
                finish();
            } else {
                ToastUtil.showToast(this, baseResponse.getMessage());
            }
        } else {
            ToastUtil.showToast(this, "连接错误");
        }
    }

    /**
     * 获取数据
     */
    private void banCiInfo() {
        // Fetches the entry named by banciId; onCreate calls it only when that id is non-empty.
        // The result goes to getBanCiInfoSuccess.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map paramMap = new LinkedMap();
        // The id travels as a request parameter, not in a body.
        paramMap.put("id", banciId);

        AttendanceRequestApi.getBanciInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, paramMap, new RequestListener<BanCiInfoResponse>() {
            @Override
            public void requestCallBack(BanCiInfoResponse data) {
                getBanCiInfoSuccess(data);
            }
        });
    }

    /**
     * Stores a valid response in banci and fills the form from it. A null or invalid response
     * shows a toast; banci then stays as it was, which after a failed first load is null, and the
     * method returns before touching any view.
     */
    private void getBanCiInfoSuccess(BanCiInfoResponse banCiInfoResponse) {
        if (banCiInfoResponse != null) {
            if (banCiInfoResponse.isVaild()) {
                banci = banCiInfoResponse.getData();
            } else {
                ToastUtil.showToast(this, banCiInfoResponse.getMessage());
            }
        } else {
            ToastUtil.showToast(this, "获取班次信息失败");
        }
        if (banci == null) {
            return;
        }
        // Slots are filled from the list by index: index 0 fills the widgets ending in 1, index 1
        // those ending in 2, index 2 those ending in 3.
        edit_banci_name.setText(banci.getWorkrankName());
        List<WorkrankTimeEntity> workrankTimeList = banci.getWorkrankTimeList();
        // This local shadows the field with the same name; the field changes only through the
        // radio listener that performClick triggers below.
        String workCount = banci.getWorkCount();
        // A count other than "1", "2" or "3" matches no case, so only the name is filled and the
        // radio and slots keep their current state.
        switch (workCount) {
            case "1":
                // Clicking the radio child runs the checked-change listener, which sets the
                // workCount field and the slot visibility, and it must come before the flex
                // containers are shown or hidden below.
                radiogroup.getChildAt(0).performClick();//触发点击事件
                // The slot views are filled only if the list has at least as many items as the
                // count; a shorter or null list leaves the slots empty while the count is still
                // selected.
                if (workrankTimeList != null && workrankTimeList.size() > 0) {
                    newtitle_shangban1.setSelectType(workrankTimeList.get(0).getStrTimeStart(), workrankTimeList.get(0).getStrTimeStart());
                    newtitle_xiaban1.setSelectType(workrankTimeList.get(0).getStrTimeEnd(), workrankTimeList.get(0).getStrTimeEnd());

                    edit_duration1.setText(workrankTimeList.get(0).getDuration());
                    // The switch state comes from flextimeFlag, and the flex container visibility
                    // is then set directly from it, since no click handler runs here.
                    switch_rank_flex1.setSwitchStatus("1".equals(workrankTimeList.get(0).getFlextimeFlag()));
                    if (switch_rank_flex1.isSwitchOpen()) {
                        linear_rank_flex1.setVisibility(View.VISIBLE);
                    } else {
                        linear_rank_flex1.setVisibility(View.GONE);
                    }
                    // The flex rule code is mapped to one of three display labels: "1" gives the
                    // first, "2" the second, and anything else, including null, the third. The raw
                    // code is kept as the value, so a rule of "3" shows the third label and is
                    // sent back as "3".
                    String shuzhi = "1".equals(workrankTimeList.get(0).getFlextimeRule()) ? "满工作时长" : "2".equals(workrankTimeList.get(0).getFlextimeRule()) ? "下班打卡固定" : "上下班范围内正常";
                    newtitle_flex_rule1.setSelectType(shuzhi, workrankTimeList.get(0).getFlextimeRule());
                    newtitle_shangban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckIn(), workrankTimeList.get(0).getFlextimeCheckIn());
                    newtitle_xiaban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckOut(), workrankTimeList.get(0).getFlextimeCheckOut());
                }
                break;
            case "2":
                radiogroup.getChildAt(1).performClick();//触发点击事件
                // Two slots need at least two items; with exactly one item nothing is filled, not
                // even slot 1.
                if (workrankTimeList != null && workrankTimeList.size() > 1) {
                    newtitle_shangban1.setSelectType(workrankTimeList.get(0).getStrTimeStart(), workrankTimeList.get(0).getStrTimeStart());
                    newtitle_xiaban1.setSelectType(workrankTimeList.get(0).getStrTimeEnd(), workrankTimeList.get(0).getStrTimeEnd());

                    newtitle_shangban2.setSelectType(workrankTimeList.get(1).getStrTimeStart(), workrankTimeList.get(1).getStrTimeStart());
                    newtitle_xiaban2.setSelectType(workrankTimeList.get(1).getStrTimeEnd(), workrankTimeList.get(1).getStrTimeEnd());

                    edit_duration1.setText(workrankTimeList.get(0).getDuration());
                    switch_rank_flex1.setSwitchStatus("1".equals(workrankTimeList.get(0).getFlextimeFlag()));
                    if (switch_rank_flex1.isSwitchOpen()) {
                        linear_rank_flex1.setVisibility(View.VISIBLE);
                    } else {
                        linear_rank_flex1.setVisibility(View.GONE);
                    }
                    String shuzhi1 = "1".equals(workrankTimeList.get(0).getFlextimeRule()) ? "满工作时长" : "2".equals(workrankTimeList.get(0).getFlextimeRule()) ? "下班打卡固定" : "上下班范围内正常";
                    newtitle_flex_rule1.setSelectType(shuzhi1, workrankTimeList.get(0).getFlextimeRule());
                    newtitle_shangban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckIn(), workrankTimeList.get(0).getFlextimeCheckIn());
                    newtitle_xiaban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckOut(), workrankTimeList.get(0).getFlextimeCheckOut());

                    edit_duration2.setText(workrankTimeList.get(1).getDuration());
                    switch_rank_flex2.setSwitchStatus("1".equals(workrankTimeList.get(1).getFlextimeFlag()));
                    if (switch_rank_flex2.isSwitchOpen()) {
                        linear_rank_flex2.setVisibility(View.VISIBLE);
                    } else {
                        linear_rank_flex2.setVisibility(View.GONE);
                    }
                    String shuzhi2 = "1".equals(workrankTimeList.get(1).getFlextimeRule()) ? "满工作时长" : "2".equals(workrankTimeList.get(1).getFlextimeRule()) ? "下班打卡固定" : "上下班范围内正常";
                    newtitle_flex_rule2.setSelectType(shuzhi2, workrankTimeList.get(1).getFlextimeRule());
                    newtitle_shangban_flex2.setSelectType(workrankTimeList.get(1).getFlextimeCheckIn(), workrankTimeList.get(1).getFlextimeCheckIn());
                    newtitle_xiaban_flex2.setSelectType(workrankTimeList.get(1).getFlextimeCheckOut(), workrankTimeList.get(1).getFlextimeCheckOut());
                }
                break;
            case "3":
                radiogroup.getChildAt(2).performClick();//触发点击事件
                // Three slots need at least three items, and all of them are filled in the same
                // way as the one- and two-slot cases.
                if (workrankTimeList != null && workrankTimeList.size() > 2) {
                    newtitle_shangban1.setSelectType(workrankTimeList.get(0).getStrTimeStart(), workrankTimeList.get(0).getStrTimeStart());
                    newtitle_xiaban1.setSelectType(workrankTimeList.get(0).getStrTimeEnd(), workrankTimeList.get(0).getStrTimeEnd());

                    newtitle_shangban2.setSelectType(workrankTimeList.get(1).getStrTimeStart(), workrankTimeList.get(1).getStrTimeStart());
                    newtitle_xiaban2.setSelectType(workrankTimeList.get(1).getStrTimeEnd(), workrankTimeList.get(1).getStrTimeEnd());

                    newtitle_shangban3.setSelectType(workrankTimeList.get(2).getStrTimeStart(), workrankTimeList.get(2).getStrTimeStart());
                    newtitle_xiaban3.setSelectType(workrankTimeList.get(2).getStrTimeEnd(), workrankTimeList.get(2).getStrTimeEnd());

                    edit_duration1.setText(workrankTimeList.get(0).getDuration());
                    switch_rank_flex1.setSwitchStatus("1".equals(workrankTimeList.get(0).getFlextimeFlag()));
                    if (switch_rank_flex1.isSwitchOpen()) {
                        linear_rank_flex1.setVisibility(View.VISIBLE);
                    } else {
                        linear_rank_flex1.setVisibility(View.GONE);
                    }
                    String shuzhi1 = "1".equals(workrankTimeList.get(0).getFlextimeRule()) ? "满工作时长" : "2".equals(workrankTimeList.get(0).getFlextimeRule()) ? "下班打卡固定" : "上下班范围内正常";
                    newtitle_flex_rule1.setSelectType(shuzhi1, workrankTimeList.get(0).getFlextimeRule());
                    newtitle_shangban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckIn(), workrankTimeList.get(0).getFlextimeCheckIn());
                    newtitle_xiaban_flex1.setSelectType(workrankTimeList.get(0).getFlextimeCheckOut(), workrankTimeList.get(0).getFlextimeCheckOut());

                    edit_duration2.setText(workrankTimeList.get(1).getDuration());
                    switch_rank_flex2.setSwitchStatus("1".equals(workrankTimeList.get(1).getFlextimeFlag()));
                    if (switch_rank_flex2.isSwitchOpen()) {
                        linear_rank_flex2.setVisibility(View.VISIBLE);
                    } else {
                        linear_rank_flex2.setVisibility(View.GONE);
                    }
                    String shuzhi2 = "1".equals(workrankTimeList.get(1).getFlextimeRule()) ? "满工作时长" : "2".equals(workrankTimeList.get(1).getFlextimeRule()) ? "下班打卡固定" : "上下班范围内正常";
                    newtitle_flex_rule2.setSelectType(shuzhi2, workrankTimeList.get(1).getFlextimeRule());
                    newtitle_shangban_flex2.setSelectType(workrankTimeList.get(1).getFlextimeCheckIn(), workrankTimeList.get(1).getFlextimeCheckIn());
                    newtitle_xiaban_flex2.setSelectType(workrankTimeList.get(1).getFlextimeCheckOut(), workrankTimeList.get(1).getFlextimeCheckOut());

                    edit_duration3.setText(workrankTimeList.get(2).getDuration());
                    switch_rank_flex3.setSwitchStatus("1".equals(workrankTimeList.get(2).getFlextimeFlag()));
                    if (switch_rank_flex3.isSwitchOpen()) {
                        linear_rank_flex3.setVisibility(View.VISIBLE);
                    } else {
                        linear_rank_flex3.setVisibility(View.GONE);
                    }
                    String shuzhi3 = "1".equals(workrankTimeList.get(2).getFlextimeRule()) ? "满工作时长" : "2".equals(workrankTimeList.get(2).getFlextimeRule()) ? "下班打卡固定" : "上下班范围内正常";
                    newtitle_flex_rule3.setSelectType(shuzhi3, workrankTimeList.get(2).getFlextimeRule());
                    newtitle_shangban_flex3.setSelectType(workrankTimeList.get(2).getFlextimeCheckIn(), workrankTimeList.get(2).getFlextimeCheckIn());
                    newtitle_xiaban_flex3.setSelectType(workrankTimeList.get(2).getFlextimeCheckOut(), workrankTimeList.get(2).getFlextimeCheckOut());
                }
                break;
        }
    }

    /**
     * Deletes the entry named by banciId. It is reached only through the confirmation dialog,
     * which is only offered in edit mode.
     */
    private void banCiDel() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map paramMap = new LinkedMap();
        // Uses the intent id, not banci, so a delete works even if the fetch has not completed.
        paramMap.put("id", banciId);

        AttendanceRequestApi.delAttendBanci(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, paramMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // Same handling as createBanCiSuccess: a null response gives a connection error
                // toast, a valid one posts the list refresh event and closes, and any other shows
                // the server's message and keeps the screen open.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_banci_list"));
                        finish();
                    } else {
                        ToastUtil.showToast(AttendanceBanciAddActivity.this, baseResponse.getMessage());
                    }
                } else {
                    ToastUtil.showToast(AttendanceBanciAddActivity.this, "连接错误");
                }
            }
        });

    }
}
