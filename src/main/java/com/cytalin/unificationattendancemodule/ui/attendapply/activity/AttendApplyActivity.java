/*
 * Shows the attendance request screen: a grid of request types loaded from the server, four
 * entries that open approval list screens, and a pull-to-refresh scroll view that reloads the
 * types. onCreate sets the layout, then initView fills the texts and attaches the grid adapter,
 * setListener wires the click and refresh handlers, and getAttendApplyType fills the adapter.
 * Every screen opened from here gets the same loginTokenInfo extra, and the request forms also get
 * the chosen type's definitionId. The grid adapter is the state shared between the loader, which
 * refills it, and the item-click handler, which reads the tapped type back from it.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;
import com.cytalin.unificationapilibrary.attendance.response.AttendApplyTypeResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.AttendApplyTypeListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.Collection;
import java.util.Map;

public class AttendApplyActivity extends CommonActivity {

    private ActionBarView actionbar;
    private GridViewForScrollView grid_apply_type;
    private LinearLayout linear_wait_list,//待办列表
            linear_patch_list,//已办列表
            linear_chaosong_list,//抄送我的
            linear_leave_list;//我发送的
    private TextView tv_apply_type_tip,tv_apply_list;
    /**
     * Holds the request types shown in the grid; it is cleared and refilled on every load and read
     * back by position when an item is tapped.
     */
    private AttendApplyTypeListAdapter attendApplyTypeListAdapter;
    private PullToRefreshScrollView pull_scrollview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs; initView and setListener use the view
        // fields, so they come after both, and the first load comes last so the adapter and
        // refresh view already exist when its callback uses them.
        setContentView(R.layout.attendapply_activity);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        getAttendApplyType();
    }

    private void initView() {
        actionbar.setLightStatusBar();
        // Titles and labels are looked up by key through UserInfoUtils rather than written in as
        // literals.
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("attendance.approveAttendance"));

        tv_apply_type_tip.setText(UserInfoUtils.getStringWithLang("attendance.applyTypeTip"));
        tv_apply_list.setText(UserInfoUtils.getStringWithLang("attendance.applyRecordList"));

        // The adapter gets the same loginTokenInfo that is passed on to every screen opened from
        // here.
        attendApplyTypeListAdapter = new AttendApplyTypeListAdapter(this, loginTokenInfo);
        grid_apply_type.setAdapter(attendApplyTypeListAdapter);

    }


    private void setListener() {
        // Any action bar click closes the screen, whatever tab entity is passed in.
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity data) {
                finish();
            }
        });
        // Pull-to-refresh reloads only the request types; the four lists are loaded by the screens
        // they open.
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getAttendApplyType();
            }
        });
        //查看待办列表
        linear_wait_list.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list screens get only the login info, with no filter values.
                Intent intent = new Intent(AttendApplyActivity.this, KaoQinApprovalMyDaibanListActivity.class);

                intent.putExtra("loginTokenInfo", loginTokenInfo);

                startActivity(intent);
            }
        },null));
        //查看已办列表
        linear_patch_list.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttendApplyActivity.this, KaoQinApprovalMyDoneListActivity.class);

                intent.putExtra("loginTokenInfo", loginTokenInfo);

                startActivity(intent);
            }
        },null));
        //查看抄送列表
        linear_chaosong_list.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttendApplyActivity.this, KaoQinApprovalMyCcListActivity.class);

                intent.putExtra("loginTokenInfo", loginTokenInfo);

                startActivity(intent);
            }
        },null));
        //查看我发起的申请列表
        linear_leave_list.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttendApplyActivity.this, KaoQinApprovalMySendListActivity.class);

                intent.putExtra("loginTokenInfo", loginTokenInfo);

                startActivity(intent);
            }
        },null));
        //选择申请类型
        grid_apply_type.setOnItemClickListener(new OnItemClickProxy(1000,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped type is read back from the adapter by position; if it is null, the
                // tap does nothing.
                AttendApplyType attendApplyType = (AttendApplyType) parent.getAdapter().getItem(position);
                if (attendApplyType != null) {
                    String definitionCode = attendApplyType.getDefinitionCode();
                    String definitionId = attendApplyType.getDefinitionId();
                    //加班申请
                    if ("jiaban".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalExtraWork_activity.class);
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    }
                    //小假申请
                    else if ("xiaojia".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalXiaojiaActivity.class);
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    }
                    //请假申请
                    else if ("qingjia".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalLeave_Activity.class);
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    }
                    //补卡申请
                    else if ("buka".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalBukaActivity.class);
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    }
                    //外出申请
                    else if ("waichu".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalOutActivity.class);
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    }
                    //出差申请
                    else if ("chuchai".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalBussinessTripActivity.class);
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    }
                }
            }
        },null));

    }

    private void getAttendApplyType() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // The login token is added to the header map under Authorization, with nullToString
        // applied so a missing token is never put in as null.
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        // The server address is the business URL from the login info, read when the request asks
        // for it.
        AttendanceRequestApi.getAttendApplyTypeList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
            }
        }, header, new RequestListener<AttendApplyTypeResponse>() {
            @Override
            public void requestCallBack(AttendApplyTypeResponse response) {
                // The grid is cleared before the response is checked, so a null or invalid
                // response leaves it empty rather than showing the old types. The refresh spinner
                // is stopped on every outcome.
                attendApplyTypeListAdapter.clear();
                pull_scrollview.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {
                        // The response data is passed to addData through a raw Collection cast.
                        attendApplyTypeListAdapter.addData((Collection) response.getData());
                    }
                }
            }
        });
    }

}
