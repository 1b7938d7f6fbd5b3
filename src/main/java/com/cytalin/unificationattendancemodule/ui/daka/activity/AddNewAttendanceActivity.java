/*
 * Builds the screen for creating or editing an attendance group: a group name plus four selections
 * (organizations, participating members, excluded members and managers). Each selection is an
 * ordered map from an id to a string-keyed attribute map. In edit mode ("attendEdit" equals "1")
 * the selections are preloaded from intent extras, and the right-hand action saves through the
 * attendance API after a dialog supplies a save type. Otherwise the form is packed into a map and
 * handed to the rule-setting screen. Picking happens in separate picker screens that share static
 * maps with this class: a click copies the current selection into the static map and opens the
 * picker, and a later EventBus event makes this screen copy the static map back and rebuild the
 * matching label.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.activity.PickOrganFromCompanyActivity;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttMemberList;
import com.cytalin.unificationapilibrary.attendance.entity.AttOrganList;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendGroupTakeEffectDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class AddNewAttendanceActivity extends CommonActivity {
    private LinearLayout linear_join_mem; //选中添加参与考勤组成员
    private LinearLayout linear_no_join_mem;  //选中不参与考勤组成员
    private LinearLayout linear_fuzeren;//选中考勤组负责人
    private LinearLayout linear_attend_add_organ;//添加参与考勤组组织

    private EditText edit_name; //考勤组名称输入框
    private TextView tv_join_organ;
    private TextView tv_join_mem; //参与考勤组成员名单
    private TextView tv_no_join_mem; //不参与考勤组成员名单
    private TextView tv_fuzeren; //考勤组负责人名单

    //组织成员列表
    private Map<String, Map<String, String>> joinUserList = new LinkedMap();
    //不参与组织员工用户列表
    private Map<String, Map<String, String>> noJoinUserList = new LinkedMap();
    //考勤负责人用户列表
    private Map<String, Map<String, String>> fuzerenUserList = new LinkedMap();

    /**
     * Like the three member maps above, this is a commons-collections LinkedMap, which keeps
     * insertion order, so both the label text and the lists built in toMap follow the order in
     * which entries were added. Keys are organ ids here and identity ids in the member maps, and a
     * repeated id replaces the earlier entry instead of adding a second one.
     */
    private Map<String, Map<String, String>> organMapList = new LinkedMap();//已选中组织列表
    private String attendgroupId; //考勤组Id
    /**
     * Only the exact string "1" selects edit mode; null or any other value means creation.
     */
    private String attendEdit;//考勤组编辑状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(com.cytalin.unificationattendancemodule.R.layout.activity_addnewattendance);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        // The back icon and the right-hand text share onclickListener, which tells them apart by
        // view id.
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);
        initview();
        attendEdit = getIntent().getStringExtra("attendEdit"); //"1" 表示编辑考勤组
        if ("1".equals(attendEdit)) {
            setActionBarTitle(UserInfoUtils.getStringWithLang("attendance.editAttendanceGroup"), R.id.title);
            setTextViewVisibily(UserInfoUtils.getStringWithLang("common.save"), R.id.right_text, onclickListener);
        } else {
            setTextViewVisibily(UserInfoUtils.getStringWithLang("common.next"), R.id.right_text, onclickListener);
            setActionBarTitle(UserInfoUtils.getStringWithLang("attendance.creaetAttendanceGroup"), R.id.title);
        }


        attendgroupId = getIntent().getStringExtra("attendgroupId");
        String attendgroupName = getIntent().getStringExtra("attendgroupName");
        // These are unchecked casts, so each extra must be absent or hold a serializable List of
        // the named entity type. An absent extra yields null, and its section is left empty.
        List<AttOrganList> organList = (List<AttOrganList>) getIntent().getSerializableExtra("organList");
        List<AttMemberList> userList = (List<AttMemberList>) getIntent().getSerializableExtra("userList");
        List<AttMemberList> usernoList = (List<AttMemberList>) getIntent().getSerializableExtra("usernoList");
        List<AttMemberList> managerList = (List<AttMemberList>) getIntent().getSerializableExtra("managerList");

        // If the name extra is missing this is setText(null), which leaves the field empty.
        edit_name.setText(attendgroupName);
        if (organList != null) {
            StringBuffer organName = new StringBuffer();
            for (AttOrganList entity : organList) {
                // Organs are keyed by organ id and kept as attribute maps, so preloaded entries
                // and entries returned by the organ picker share one map type.
                organMapList.put(entity.getOrganId(), MapUtil.convertObjectToMap(entity));
                organName.append(entity.getOrganName() + ",");
            }
            if (!StringUtils.isEmpty(organName.toString())) {
                // Cutting at the last comma drops the trailing separator: names A and B build
                // "A,B," and display as "A,B". The emptiness check covers an empty list, where
                // lastIndexOf would return -1 and substring would throw.
                String mTv_join_organ = organName.substring(0, organName.lastIndexOf(","));
                tv_join_organ.setText(mTv_join_organ);
            }

        }

        if (userList != null) {
            StringBuffer memberName = new StringBuffer();
            for (AttMemberList entity : userList) {
                // Members are keyed by identity id rather than member id; toMap later sends each
                // key back as "identityId".
                joinUserList.put(entity.getIdentityId(), MapUtil.convertObjectToMap(entity));
                memberName.append(entity.getMemberName() + ",");
            }
            if (!StringUtils.isEmpty(memberName.toString())) {
                String mTv_join_mem = memberName.substring(0, memberName.lastIndexOf(","));

                tv_join_mem.setText(mTv_join_mem);
            }

        }
        if (usernoList != null) {
            StringBuffer memberName = new StringBuffer();
            for (AttMemberList entity : usernoList) {
                noJoinUserList.put(entity.getIdentityId(), MapUtil.convertObjectToMap(entity));
                memberName.append(entity.getMemberName() + ",");
            }
            if (!StringUtils.isEmpty(memberName.toString())) {
                String Tv_no_join_mem = memberName.substring(0, memberName.lastIndexOf(","));
                tv_no_join_mem.setText(Tv_no_join_mem);
            }

        }
        if (managerList != null) {
            StringBuffer memberName = new StringBuffer();
            for (AttMemberList entity : managerList) {
                fuzerenUserList.put(entity.getIdentityId(), MapUtil.convertObjectToMap(entity));
                memberName.append(entity.getMemberName() + ",");
            }
            if (!StringUtils.isEmpty(memberName.toString())) {
                String Tv_fuzeren_mem = memberName.substring(0, memberName.lastIndexOf(","));
                tv_fuzeren.setText(Tv_fuzeren_mem);
            }
        }

        // Registration comes after the UI is filled; it is paired with unregister in onDestroy,
        // and events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    private void initview() {
        TextView tv_admin_desc = (TextView) findViewById(com.cytalin.unificationattendancemodule.R.id.tv_admin_desc);
        // Shows the manager description text with the question-mark icon appended after it.
        StringUtils.stringAppendImg(tv_admin_desc, "协助管理员分管本考勤组的排班及统计", com.cytalin.unificationattendancemodule.R.drawable.unification_attendance_module_attend_group_wenhao);

        // All four picker rows go through onclickListener, which dispatches on view id.
        linear_join_mem.setOnClickListener(new ClickProxy(1000, onclickListener, null));
        linear_no_join_mem.setOnClickListener(new ClickProxy(1000, onclickListener, null));
        linear_fuzeren.setOnClickListener(new ClickProxy(1000, onclickListener, null));
        linear_attend_add_organ.setOnClickListener(new ClickProxy(1000, onclickListener, null));
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.left_icon) {
                finish();

            } else if (i == R.id.right_text) {     //考勤组设置--下一步
                // In edit mode nothing is sent until the name is non-empty and the dialog's
                // callback fires.
                if ("1".equals(attendEdit)) {

                    //编辑考勤组
                    if (StringUtils.isEmpty(edit_name.getText().toString())) {
                        ToastUtil.showToast(AddNewAttendanceActivity.this, "请输入考勤组名称");
                        return;
                    }
                    // The dialog's callback object is cast to String and passed on as the save
                    // type; updateAttendanceGroup leaves saveType out when it is empty.
                    AttendGroupTakeEffectDialog takeEffectDialog = new AttendGroupTakeEffectDialog(AddNewAttendanceActivity.this);
                    takeEffectDialog.tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object object) {
                            String saveType = (String) object;
                            updateAttendanceGroup(saveType);
                        }
                    });
                } else {
                    //创建考勤组
                    if (StringUtils.isEmpty(edit_name.getText().toString())) {
                        ToastUtil.showToast(AddNewAttendanceActivity.this, "请输入考勤组名称");
                        return;
                    }
                    // In creation mode no request is made here: the whole form travels as the
                    // Serializable extra "attendanceGroupMap". This screen stays open until a
                    // "finish_add_attendgroup_activity" event closes it.
                    Intent intent = new Intent(AddNewAttendanceActivity.this, AttendanceRuleSettingActivity.class);
                    intent.putExtra("attendanceGroupMap", (Serializable) toMap());
                    startActivity(intent);
                }


            } else if (i == com.cytalin.unificationattendancemodule.R.id.linear_join_mem) {       //选中参与考勤组成员
                // Seeds the picker's static selection with the current members before the picker
                // starts. The same static map serves all three member rows, so it is cleared first
                // to drop entries left by another row; the event handler later copies it back into
                // whichever list the event type names.
                PickUserListActivity.userNormalMap.clear();

                for (String key : joinUserList.keySet()) {
                    PickUserListActivity.userNormalMap.put(key, joinUserList.get(key));
                }
                Intent activityIntent = StartActivityTools.getActivityIntent(AddNewAttendanceActivity.this, "PickUserListActivity");
                activityIntent.putExtra("loginTokenInfo", loginTokenInfo);
                activityIntent.putExtra("clearFlag", true);
                activityIntent.putExtra("operType", "identity"); //identity 代表是身份
                activityIntent.putExtra("bussinessType", "attend_group_add_join_user");  //添加参与考勤组成员
                startActivity(activityIntent);

            } else if (i == com.cytalin.unificationattendancemodule.R.id.linear_no_join_mem) {     //选中不参与考勤组成员
                // Same seeding pattern as the member row above, using the excluded-member list.
                PickUserListActivity.userNormalMap.clear();
                for (String key : noJoinUserList.keySet()) {
                    PickUserListActivity.userNormalMap.put(key, noJoinUserList.get(key));
                }
                Intent activityIntent = StartActivityTools.getActivityIntent(AddNewAttendanceActivity.this, "PickUserListActivity");
                activityIntent.putExtra("loginTokenInfo", loginTokenInfo);
                activityIntent.putExtra("operType", "identity"); //identity 代表是身份
                activityIntent.putExtra("clearFlag", true);
                activityIntent.putExtra("bussinessType", "attend_group_add_no_join_user");//添加不参与考勤组成员
                startActivity(activityIntent);

            } else if (i == com.cytalin.unificationattendancemodule.R.id.linear_fuzeren) {      //选中考勤组负责人
                // Same seeding pattern, using the manager list.
                PickUserListActivity.userNormalMap.clear();
                for (String key : fuzerenUserList.keySet()) {
                    PickUserListActivity.userNormalMap.put(key, fuzerenUserList.get(key));
                }

                Intent activityIntent = StartActivityTools.getActivityIntent(AddNewAttendanceActivity.this, "PickUserListActivity");
                activityIntent.putExtra("loginTokenInfo", loginTokenInfo);
                activityIntent.putExtra("operType", "identity"); //identity 代表是身份
                activityIntent.putExtra("clearFlag", true);
                activityIntent.putExtra("bussinessType", "attend_group_add_fuzeren_user");//添加考勤组负责人成员
                startActivity(activityIntent);

            } else if (i == com.cytalin.unificationattendancemodule.R.id.linear_attend_add_organ) {     //添加参与考勤组组织
                // The organ picker uses its own static map, selectOrganMap, and is started without
                // the token or business-type extras the user picker receives.
                PickOrganFromCompanyActivity.selectOrganMap.clear();
                for (String key : organMapList.keySet()) {
                    PickOrganFromCompanyActivity.selectOrganMap.put(key, organMapList.get(key));
                }
                StartActivityTools.startActivity(AddNewAttendanceActivity.this, "PickOrganFromCompanyActivity");
            }
        }
    };

    /**
     * 自定义对象转map
     */
    private Map<String, Object> toMap() {
        // Builds the request body from the current form state. The name is always put, even when
        // blank, so the result is never empty; "keyId" is added only when a group id was passed
        // in.
        Map<String, Object> optionsMap = new HashMap<>();
        optionsMap.put("attendgroupName", edit_name.getText().toString()); //attendgroupName--String  考勤组名称
        if (!StringUtils.isEmpty(attendgroupId)) {
            optionsMap.put("keyId", attendgroupId);//考勤组主键
        }
        //参与组织
        List<HashMap<String, Object>> mOrganMaps = new ArrayList<>();
        // For organizations only the id is sent; the stored attribute maps are not.
        for (String key : organMapList.keySet()) {
            HashMap<String, Object> mOrganMap = new HashMap<>();
            mOrganMap.put("organId", key);
            mOrganMaps.add(mOrganMap);
        }
        optionsMap.put("organList", mOrganMaps);

        //组成员
        List<HashMap<String, Object>> mUserMap = new ArrayList<>();
        for (String key : joinUserList.keySet()) {
            HashMap<String, Object> mUser = new HashMap<>();
            Map<String, String> joinUser = joinUserList.get(key);
            // memberId takes the last of userId, id and friendUserId that is present, so
            // friendUserId wins: an entry with id "7" and friendUserId "9" sends memberId "9".
            // When none of the three keys is present, memberId is omitted and only identityId is
            // sent.
            if (joinUser.containsKey("userId")) {
                mUser.put("memberId", "" + joinUser.get("userId"));
            }
            if (joinUser.containsKey("id")) {
                mUser.put("memberId", "" + joinUser.get("id"));
            }
            if (joinUser.containsKey("friendUserId")) {
                mUser.put("memberId", "" + joinUser.get("friendUserId"));
            }
            mUser.put("identityId", key);
            mUserMap.add(mUser);
        }
        optionsMap.put("userList", mUserMap);

        //不参与组员员工
        List<HashMap<String, Object>> mNoUserMap = new ArrayList<>();
        // Excluded members follow the same memberId precedence and use the identity id as the key.
        for (String key : noJoinUserList.keySet()) {
            HashMap<String, Object> mNoUser = new HashMap<>();
            Map<String, String> joinUser = noJoinUserList.get(key);
            if (joinUser.containsKey("userId")) {
                mNoUser.put("memberId", "" + joinUser.get("userId"));
            }
            if (joinUser.containsKey("id")) {
                mNoUser.put("memberId", "" + joinUser.get("id"));
            }
            if (joinUser.containsKey("friendUserId")) {
                mNoUser.put("memberId", "" + joinUser.get("friendUserId"));
            }
            mNoUser.put("identityId", key);
            mNoUserMap.add(mNoUser);
        }
        optionsMap.put("usernoList", mNoUserMap);

        //考勤组负责人
        List<HashMap<String, Object>> mManageMap = new ArrayList<>();
        // Managers follow the same memberId precedence and use the identity id as the key.
        for (String key : fuzerenUserList.keySet()) {
            HashMap<String, Object> mManager = new HashMap<>();
            Map<String, String> joinUser = fuzerenUserList.get(key);
            if (joinUser.containsKey("userId")) {
                mManager.put("memberId", "" + joinUser.get("userId"));
            }
            if (joinUser.containsKey("id")) {
                mManager.put("memberId", "" + joinUser.get("id"));
            }
            if (joinUser.containsKey("friendUserId")) {
                mManager.put("memberId", "" + joinUser.get("friendUserId"));
            }
            mManager.put("identityId", key);
            mManageMap.add(mManager);
        }
        optionsMap.put("managerList", mManageMap);

        return optionsMap;
    }

    /**
     * 修改考勤组
     */
    private void updateAttendanceGroup(String updatetype) {

        // Starts from the application-supplied headers and sets Authorization to the login token;
        // nullToString is applied to the token lookup.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // Extra request parameters are kept apart from the JSON body, and saveType is included
        // only when the dialog returned a non-empty value.
        Map<String, String> orther = new LinkedMap();
        if (!StringUtils.isEmpty(updatetype)) {
            orther.put("saveType", updatetype);
        }
        if (toMap().isEmpty()) {
            ToastUtil.showToast(AddNewAttendanceActivity.this, "考勤组信息设置不完整");
            return;
        }
        // toMap is called again here, so the body reflects the form as it is at send time.
        JSONObject mJsonObject = new JSONObject(toMap());

        AttendanceRequestApi.updateAttendanceGroupMems(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server URL is resolved on each call from the login token info instead of
                // being fixed.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, mJsonObject, orther, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // The response is handled by createGroupSuccess, which serves this update path.
                createGroupSuccess(baseResponse);
            }
        });

    }

    /**
     * A valid response posts "update_attendgroup_list" and "update_attendgroup_detail" and then
     * closes the screen. An invalid response shows the server's message, a null response shows a
     * generic failure toast, and in both of those cases the screen stays open so the user can
     * retry.
     */
    private void createGroupSuccess(BaseResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
                EventBus.getDefault().post(new EventBusObject("update_attendgroup_detail"));
                finish();
            } else {
                ToastUtil.showToast(AddNewAttendanceActivity.this, response.getMessage());
                return;
            }
        } else {
            ToastUtil.showToast(AddNewAttendanceActivity.this, "更新考勤组失败");
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under greenrobot EventBus naming, this method receives each posted EventBusObject on the
     * main thread while the activity is registered. It dispatches on the type string and ignores
     * types it does not list.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("finish_add_attendgroup_activity".equals(object.getType())) {
            finish();
        } else if ("notification_selected_organ_from_company".equals(object.getType())) {
            //选中组织
            organMapList.clear();
            for (String key : PickOrganFromCompanyActivity.selectOrganMap.keySet()) {
                organMapList.put(key, PickOrganFromCompanyActivity.selectOrganMap.get(key));
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (String key : organMapList.keySet()) {
                stringBuffer.append(organMapList.get(key).get("organName") + ",");
            }
            if (!StringUtils.isEmpty(stringBuffer.toString())) {
                String mTvJoinOrgan = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
                tv_join_organ.setText(mTvJoinOrgan);
            } else {
                tv_join_organ.setText(null);
            }

        } else if ("notification_selected_user_from_friend_organ_contract".equals(object.getType())) {
            // The participant list is replaced from the shared user map. Each label name is the
            // first non-null of userName, identityName, friendUserName, memberName and
            // friendIdentityName, and an entry with none of these adds nothing to the label.
            joinUserList.clear();
            for (String key : PickUserListActivity.userNormalMap.keySet()) {
                joinUserList.put(key, PickUserListActivity.userNormalMap.get(key));
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (String key : joinUserList.keySet()) {
                Map<String, String> joinUser = joinUserList.get(key);
                if (joinUser.get("userName") != null) {
                    stringBuffer.append(joinUser.get("userName") + ",");
                } else if (joinUser.get("identityName") != null) {
                    stringBuffer.append(joinUser.get("identityName") + ",");
                } else if (joinUser.get("friendUserName") != null) {
                    stringBuffer.append(joinUser.get("friendUserName") + ",");
                } else if (joinUser.get("memberName") != null) {
                    stringBuffer.append(joinUser.get("memberName") + ",");
                } else if (joinUser.get("friendIdentityName") != null) {
                    stringBuffer.append(joinUser.get("friendIdentityName") + ",");
                }
            }

            if (!StringUtils.isEmpty(stringBuffer.toString())) {
                String mTvJoinuser = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));

                tv_join_mem.setText(mTvJoinuser);
            } else {
                tv_join_mem.setText(null);
            }

        } else if ("notification_selected_no_join_user_from_friend_organ_contract".equals(object.getType())) {

            // Here memberName is checked before friendUserName, which differs from the order used
            // for participants and managers.
            noJoinUserList.clear();
            for (String key : PickUserListActivity.userNormalMap.keySet()) {
                noJoinUserList.put(key, PickUserListActivity.userNormalMap.get(key));
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (String key : noJoinUserList.keySet()) {
                Map<String, String> joinUser = noJoinUserList.get(key);
                if (joinUser.get("userName") != null) {
                    stringBuffer.append(joinUser.get("userName") + ",");
                } else if (joinUser.get("identityName") != null) {
                    stringBuffer.append(joinUser.get("identityName") + ",");
                } else if (joinUser.get("memberName") != null) {
                    stringBuffer.append(joinUser.get("memberName") + ",");
                } else if (joinUser.get("friendUserName") != null) {
                    stringBuffer.append(joinUser.get("friendUserName") + ",");
                } else if (joinUser.get("friendIdentityName") != null) {
                    stringBuffer.append(joinUser.get("friendIdentityName") + ",");
                }
            }

            if (!StringUtils.isEmpty(stringBuffer.toString())) {
                String mStringBuffer = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
                tv_no_join_mem.setText(mStringBuffer);
            } else {
                tv_no_join_mem.setText(null);
            }

        } else if ("notification_selected_fuzeren_user_from_friend_organ_contract".equals(object.getType())) {

            // Managers use the same name order as participants.
            fuzerenUserList.clear();
            for (String key : PickUserListActivity.userNormalMap.keySet()) {
                fuzerenUserList.put(key, PickUserListActivity.userNormalMap.get(key));
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (String key : fuzerenUserList.keySet()) {
                Map<String, String> joinUser = fuzerenUserList.get(key);
                if (joinUser.get("userName") != null) {
                    stringBuffer.append(joinUser.get("userName") + ",");
                } else if (joinUser.get("identityName") != null) {
                    stringBuffer.append(joinUser.get("identityName") + ",");
                } else if (joinUser.get("friendUserName") != null) {
                    stringBuffer.append(joinUser.get("friendUserName") + ",");
                } else if (joinUser.get("memberName") != null) {
                    stringBuffer.append(joinUser.get("memberName") + ",");
                } else if (joinUser.get("friendIdentityName") != null) {
                    stringBuffer.append(joinUser.get("friendIdentityName") + ",");
                }
            }
            if (!StringUtils.isEmpty(stringBuffer.toString())) {
                String mStringFuzeren = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
                tv_fuzeren.setText(mStringFuzeren);
            } else {
                tv_fuzeren.setText(null);
            }

        }
    }
}
