/*
 * Lets the user set the attendance rule of a group and save it, either creating a new group or
 * updating an existing one. The launching Intent supplies a group map and, optionally, an existing
 * AttendanceGroupInfo; whether that info object is present decides between the update and create
 * paths. Tapping one of three type rows calls changeView, which records currentIndex and shows a
 * lazily added rule fragment for index 0 or 2, while index 1 only marks its row. On Save, a
 * take-effect dialog yields a save type, and the fragment chosen by currentIndex supplies a rule
 * map that is sent as JSON. A valid response posts EventBus refresh events and closes the screen;
 * any other outcome shows a toast.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendGroupTakeEffectDialog;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.AttendanceFreeRuleFragment;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.AttendanceGudingRuleFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 考勤组规则设置（新建或更新考勤组）
 */
public class AttendanceRuleSettingActivity extends CommonActivity {

    private ActionBarView actionbar;

    /**
     * Each fragment is created on its first selection and afterwards only hidden or shown, so
     * values already entered in it stay while the user switches types.
     */
    private AttendanceGudingRuleFragment attendanceGudingRuleFragment;
    private AttendanceFreeRuleFragment attendanceFreeRuleFragment;

    /**
     * Group data passed in for creation; the chosen fragment's rule entries are merged into it
     * before it becomes the request body.
     */
    private Map<String, Object> attendanceGroupMap;
    /**
     * When non-null, an existing group is being edited: it picks the initial type and the title
     * text, is handed to each rule fragment, and routes Save to the update request.
     */
    private AttendanceGroupInfo attendgroupInfo;
    /**
     * 0 is the fixed-rule row, 1 the shift row with no fragment, and 2 the free-rule row; saving
     * reads the rule map only from the fragment this index selects.
     */
    private int currentIndex = 0;

    private LinearLayout linear_guding;
    private LinearLayout linear_paiban;
    private LinearLayout linear_free;
    private ImageView iv_guding_selected;
    private ImageView iv_paiban_selected;
    private ImageView iv_free_selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.attendancegroup_setting_activity);
        super.onCreate(savedInstanceState);
        // Both extras are read with unchecked casts; an extra that was not put on the Intent comes
        // back as null.
        attendanceGroupMap = (Map<String, Object>) getIntent().getSerializableExtra("attendanceGroupMap");
        attendgroupInfo = (AttendanceGroupInfo) getIntent().getSerializableExtra("attendgroupInfo");
        initView();
        setListener();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("规则设置");

        TextView tv_attendguding_desc = findViewById(R.id.tv_attendguding_desc);
        TextView tv_attendpaiban_desc = findViewById(R.id.tv_attendpaiban_desc);
        TextView tv_attendfree_desc = findViewById(R.id.tv_attendfree_desc);
        TextView tv_attendancegroupname = findViewById(R.id.tv_attendancegroupname);

        StringUtils.stringAppendImg(tv_attendguding_desc, "每个员工考勤时间都一样，适用于朝九晚五固定上班族 ", R.drawable.unification_attendance_module_attend_group_wenhao);
        StringUtils.stringAppendImg(tv_attendpaiban_desc, "每个员工考勤时间不一样，可给员工分配早班或晚班等 ", R.drawable.unification_attendance_module_attend_group_wenhao);
        StringUtils.stringAppendImg(tv_attendfree_desc, "上下班时间不固定，任何时间都可以打卡，并记录工作时长 ", R.drawable.unification_attendance_module_attend_group_wenhao);

        // attendType "1" selects index 0 and "3" selects index 2; for any other value changeView
        // is not called, so no fragment is added and currentIndex keeps its initial 0.
        if (attendgroupInfo != null) {
            String attendType = attendgroupInfo.getAttendType();
            if ("1".equals(attendType)) {
                changeView(0);
            } else if("3".equals(attendType)){
                changeView(2);
            }
            tv_attendancegroupname.setText("对考勤组“" +  attendgroupInfo.getAttendgroupName() + "”的规则进行设置");
        } else {
            changeView(0);
            // In create mode the group name shown in the title comes from the "attendgroupName"
            // entry of the passed map.
            tv_attendancegroupname.setText("对考勤组“" + attendanceGroupMap.get("attendgroupName") + "”的规则进行设置");
        }
    }

    private void setListener() {
        List<ActionBarItem> headerList = new ArrayList<>();
        ActionBarItem actionBarItem = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return "保存";
            }
        };
        // The click listener below treats every tab id other than "back" as Save, so this id is
        // not compared anywhere.
        actionBarItem.setTabId("save");
        headerList.add(actionBarItem);
        actionbar.setActionBarRightData(true, headerList);

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity headerListBean) {
                if ("back".equals(headerListBean.getTabId())) {
                    finish();
                } else {
                    // Both branches show the same dialog and cast its result to a String save
                    // type; only the presence of attendgroupInfo decides whether an update or a
                    // create request follows.
                    if (attendgroupInfo != null) {
                        new AttendGroupTakeEffectDialog(AttendanceRuleSettingActivity.this).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object tipObj) {
                               String saveType = (String) tipObj;
                               updateAttendanceGroup(saveType);
                            }
                        });
                    } else {
                        new AttendGroupTakeEffectDialog(AttendanceRuleSettingActivity.this).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object tipObj) {
                                String saveType = (String) tipObj;
                                createAttendanceGroup(saveType);
                            }
                        });
                    }
                }
            }
        });
        // All three rows share one listener, each wrapped in its own ClickProxy with a 1000L
        // argument; the listener tells the rows apart by view id.
        linear_guding.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        linear_paiban.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        linear_free.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
    }



    /**
     * INVISIBLE rather than GONE keeps each check mark's space, so the rows do not shift when the
     * selection changes.
     */
    private void hideSelectedView() {
        iv_guding_selected.setVisibility(View.INVISIBLE);
        iv_paiban_selected.setVisibility(View.INVISIBLE);
        iv_free_selected.setVisibility(View.INVISIBLE);
    }

    /**
     * Example: choosing the free row for the first time hides the fixed fragment, creates the free
     * fragment with attendgroupInfo and adds it to frame_layout; choosing it again later only
     * shows it. Index 1 sets just its check mark, and with every fragment hidden the frame is
     * empty.
     */
    private void changeView(int index) {
        currentIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment();
        hideSelectedView();
        if (index == 0) {
            iv_guding_selected.setVisibility(View.VISIBLE);
            if (attendanceGudingRuleFragment == null) {
                attendanceGudingRuleFragment = new AttendanceGudingRuleFragment(attendgroupInfo);
                transaction.add(R.id.frame_layout, attendanceGudingRuleFragment);
            } else {
                transaction.show(attendanceGudingRuleFragment);
            }
        } else if (index == 2) {
            iv_free_selected.setVisibility(View.VISIBLE);
            if (attendanceFreeRuleFragment == null) {
                attendanceFreeRuleFragment = new AttendanceFreeRuleFragment(attendgroupInfo);
                transaction.add(R.id.frame_layout, attendanceFreeRuleFragment);
            } else {
                transaction.show(attendanceFreeRuleFragment);
            }
        } else {
            iv_paiban_selected.setVisibility(View.VISIBLE);
        }
        // commitAllowingStateLoss lets the transaction commit even after the activity's state was
        // saved; the change may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Uses its own transaction, committed before changeView commits its own; commits are queued in
     * order, so the hide runs before the add or show.
     */
    private void hideFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (attendanceGudingRuleFragment != null) {
            transaction.hide(attendanceGudingRuleFragment);
        }
        if (attendanceFreeRuleFragment != null) {
            transaction.hide(attendanceFreeRuleFragment);
        }
        transaction.commit();
    }

    /**
     * A null rule map from the fixed fragment stops the create with no request and no toast,
     * whereas a null map from the free fragment still sends the group map without rule entries.
     * putAll overwrites any keys the group map already has.
     */
    private void createAttendanceGroup(String saveTyep) {
        if (currentIndex == 0) {
            if (attendanceGudingRuleFragment.toRuleMap() == null) {
                return;
            } else {
                if (attendanceGudingRuleFragment.toRuleMap() != null) {
                    attendanceGroupMap.putAll(attendanceGudingRuleFragment.toRuleMap());
                }
            }
        } else if (currentIndex == 2){
            if (attendanceFreeRuleFragment.toRuleMap() != null) {
                attendanceGroupMap.putAll(attendanceFreeRuleFragment.toRuleMap());
            }
        }
        JSONObject dataJson= new JSONObject(attendanceGroupMap);
        Map<String,String> headMap = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order; saveType is added only when the dialog returned a
        // non-empty value, otherwise the parameter map goes out empty.
        Map<String,String> params = new LinkedMap();
        if (!StringUtils.isEmpty(saveTyep)) {
            params.put("saveType",saveTyep);
        }
        AttendanceRequestApi.createAttendanceGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server URL is resolved at request time from the login token info, with an
                // empty string as argument.
                return  AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headMap, dataJson, params,new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                createGroupSuccess(response);
            }
        });
    }

    /**
     * A null response shows a generic create-failed toast and an invalid one shows the server's
     * message; on success the list refresh and the close-add-screen events are both posted before
     * this screen finishes.
     */
    private void createGroupSuccess(BaseResponse response) {
        if (response == null) {
            ToastUtil.showToast(this,"创建考勤组失败");
        } else {
            if (response.isVaild()) {
                EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
                EventBus.getDefault().post(new EventBusObject("finish_add_attendgroup_activity"));
                finish();
            } else {
                ToastUtil.showToast(this,response.getMessage());
            }
        }
    }

    /**
     * Unlike create, this sends only the rule entries, not attendanceGroupMap. If nothing was
     * collected, because the fragment returned null or index 1 is selected, the request is not
     * sent and an incomplete-settings toast is shown.
     */
    private void updateAttendanceGroup(String saveTyep) {
        Map<String, Object> attendGroupRuleMap = new LinkedMap();
        // Only the fixed branch checks that its fragment exists; the free branch calls its
        // fragment directly.
        if (currentIndex == 0 && attendanceGudingRuleFragment != null) {
            if (attendanceGudingRuleFragment.toRuleMap() != null) {
                attendGroupRuleMap.putAll(attendanceGudingRuleFragment.toRuleMap());
            }
        } else if (currentIndex == 2) {
            if (attendanceFreeRuleFragment.toRuleMap() != null) {
                attendGroupRuleMap.putAll(attendanceFreeRuleFragment.toRuleMap());
            }
        }
        if (attendGroupRuleMap.isEmpty()) {
            ToastUtil.showToast(this,"考勤组信息设置不完整");
            return;
        }

        Map<String,String> headMap = AttendanceApplication.getAppImp().getHeader();
        Map<String,String> params = new LinkedMap();
        if (!StringUtils.isEmpty(saveTyep)) {
            params.put("saveType",saveTyep);
        }
        JSONObject dataJson= new JSONObject(attendGroupRuleMap);
        AttendanceRequestApi.updateAttendanceGroupRule(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return  AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, headMap, dataJson,params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                updateGroupSuccess(response);
            }
        });
    }

    /**
     * Mirrors createGroupSuccess, but on success it posts a group-detail refresh instead of the
     * close-add-screen event.
     */
    private void updateGroupSuccess(BaseResponse response) {
        if (response == null) {
            ToastUtil.showToast(this,"更新考勤组失败");
        } else {
            if (response.isVaild()) {
                EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
                EventBus.getDefault().post(new EventBusObject("update_attendgroup_detail"));
                finish();
            } else {
                ToastUtil.showToast(this,response.getMessage());
            }
        }
    }

    /**
     * Maps the fixed, shift and free rows to indices 0, 1 and 2; clicks from any other view id are
     * ignored.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.linear_guding) {
                changeView(0);
            } else if (i == R.id.linear_paiban) {
                changeView(1);
            } else if (i == R.id.linear_free) {
                changeView(2);
            }
        }
    };
}
