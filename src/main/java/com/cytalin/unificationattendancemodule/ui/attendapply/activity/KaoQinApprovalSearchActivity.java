/*
 * Filter screen that offers a choice of approval status and application type and hands the choice
 * back to the screen that started it. onCreate reads the caller's current values, and then two
 * separate requests fill the status grid and the type grid. Each callback rebuilds its adapter
 * with a "全部" entry first, then the server items, and then preselects the value the caller passed.
 * The confirm button returns the selected status value and type id with RESULT_OK; the back tab
 * closes without a result.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;
import com.cytalin.unificationapilibrary.attendance.response.AttendApplyTypeResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.ApplyCategoryListAdapter;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.ApplyStatusListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class KaoQinApprovalSearchActivity extends CommonActivity {

    private ActionBarView actionbar;

    private ApplyCategoryListAdapter applyCategoryListAdapter;
    private ApplyStatusListAdapter applyStatusListAdapter;

    /**
     * Values received from the caller, used only to preselect entries once each list has loaded.
     */
    private String approvalStatus;
    private String definitionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.approval_search_activity);
        super.onCreate(savedInstanceState);
        approvalStatus = getIntent().getStringExtra("approvalStatus");
        definitionId = getIntent().getStringExtra("definitionId");
        initview();
        setListener();
        // The two lists load independently, and each callback touches only its own adapter, so
        // they may finish in either order.
        getApprovalStatusList();
        getAttendApplyType();
    }

    private void initview() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("筛选");
        applyCategoryListAdapter = new ApplyCategoryListAdapter(context);
        applyStatusListAdapter = new ApplyStatusListAdapter(context);
        GridView gridview_state = (GridView) findViewById(R.id.gridview_state);
        GridView gridview_type = (GridView) findViewById(R.id.gridview_type);
        gridview_state.setAdapter(applyStatusListAdapter);
        gridview_type.setAdapter(applyCategoryListAdapter);
    }

    private void setListener() {

        // Adds a right-side "确定" item with the tab id "search"; the click listener treats any tab
        // id other than "back" as confirmation.
        List<ActionBarItem> actionBarItems = new ArrayList<>();
        ActionBarItem actionBarItem = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return "确定";
            }
        };
        actionBarItem.setTabId("search");
        actionBarItems.add(actionBarItem);

        actionbar.setActionBarRightData(true, actionBarItems);

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View tabView, CustomTabEntity tabEntity) {
                if ("back".equals(tabEntity.getTabId())) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    // An extra is put only when the adapter has a selection, so the caller reads
                    // null for a group with no selection.
                    DictEntity applyStatusDict = applyStatusListAdapter.getSelectedDict();
                    if (applyStatusDict != null) {
                        intent.putExtra("approvalStatus", applyStatusDict.getValue());
                    }
                    AttendApplyType attendApplyType = applyCategoryListAdapter.getSelectedDict();
                    if (attendApplyType != null) {
                        intent.putExtra("definitionId", attendApplyType.getDefinitionId());
                    }
                    // The result carries only what is selected now, and the caller replaces both
                    // of its filters with these values.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 获取审批状态列表
     */
    private void getApprovalStatusList() {

        Map<String, String> headerMap = AttendanceApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        Map paramsMap = new LinkedMap();
        // The status options are dictionary entries of type "approval_status", requested from the
        // dictionary service.
        paramsMap.put("dictType", "approval_status");

        RegisterRequestApi.getDictListByType(headerMap, paramsMap, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponseEntity) {
                applyStatusListAdapter.clear();
                // The "全部" entry with the value "status_all" is added even when the request fails,
                // so the grid always offers at least that option; the list screen treats this
                // value as no status filter.
                DictEntity allDictEntity = new DictEntity();
                allDictEntity.setValue("status_all");
                allDictEntity.setLabel("全部");
                applyStatusListAdapter.addData(allDictEntity);
                if (dictResponseEntity != null && dictResponseEntity.isVaild()) {
                    // Raw cast, because the adapter takes a Collection while the response's data
                    // type is not declared here.
                    applyStatusListAdapter.addData((Collection) dictResponseEntity.getData());
                }
                // Preselection runs after the items are added, so the value passed in can match a
                // loaded entry.
                applyStatusListAdapter.setSelectedDict(approvalStatus);
            }
        });
    }

    /**
     * 获取审批类型列表
     */
    private void getAttendApplyType() {

        Map<String, String> headerMap = AttendanceApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        AttendanceRequestApi.getAttendApplyTypeList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The base URL comes from the stored login info, the same way the list screen gets
                // it.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, new RequestListener<AttendApplyTypeResponse>() {

            @Override
            public void requestCallBack(AttendApplyTypeResponse requestResultEntity) {

                applyCategoryListAdapter.clear();
                AttendApplyType allAttendApplyType = new AttendApplyType();
                allAttendApplyType.setDefinitionName("全部");
                // "type_all" matches the sentinel the list screen leaves out of its request
                // parameters.
                allAttendApplyType.setDefinitionId("type_all");
                applyCategoryListAdapter.addData(allAttendApplyType);

                if (requestResultEntity != null && requestResultEntity.isVaild()) {
                    applyCategoryListAdapter.addData((Collection) requestResultEntity.getData());
                }
                // Preselects by definition id once the "全部" entry and any server types are in
                // place.
                applyCategoryListAdapter.setSelectedDict(definitionId);
            }
        });
    }
}
