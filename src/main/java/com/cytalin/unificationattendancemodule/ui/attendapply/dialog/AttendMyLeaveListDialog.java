/*
 * Bottom-anchored dialog listing the current account's own leave applications, loaded from the
 * server, with the caller's earlier choice preselected. initView localises the confirm and cancel
 * buttons, wires cancel to tipClose, runs the base setup, then calls getMyApplyLeaveList. The
 * callback refills the adapter and restores the selection by id. The login token info supplies
 * both the Authorization token and the business server URL for the request.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendMyLeaveEntity;
import com.cytalin.unificationapilibrary.attendance.response.AttendMyLeaveResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.AttendMyLeaveListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Map;

/**
 * 我的请假列表
 */
public class AttendMyLeaveListDialog extends OneColumnSelectDialog<AttendMyLeaveEntity> {
    /**
     * Previously chosen application; it is matched against the loaded entries by id, and null
     * skips preselection.
     */
    private AttendMyLeaveEntity myLeaveEntity;
    private String loginTokenInfo;

    public AttendMyLeaveListDialog(Context context, AttendMyLeaveEntity myLeaveEntity,String loginTokenInfo) {
        super(context, R.layout.select_attendgroup_dialog, UserInfoUtils.getStringWithLang("attendance.myLeave"), Gravity.BOTTOM);
        this.myLeaveEntity = myLeaveEntity;
        this.loginTokenInfo = loginTokenInfo;
        adapter = new AttendMyLeaveListAdapter(mContext);
    }

    public void initView(View view) {
        TextView okTextView = (TextView) view.findViewById(R.id.save);
        okTextView.setText(UserInfoUtils.getStringWithLang("common.confirm"));
        TextView cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelTextView.setText(UserInfoUtils.getStringWithLang("common.cancel"));
        cancelTextView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        super.initView(view);
        getAttendMyLeave();
    }

    /**
     * Authorization is set from the token info's "token" value before the call. The business URL
     * is read through the ConfigServer callback from the same token info, so the token and the
     * server always belong to the same account.
     */
    private void getAttendMyLeave() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo,"token")));
        AttendanceRequestApi.getMyApplyLeaveList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<AttendMyLeaveResponse>() {
            @Override
            public void requestCallBack(AttendMyLeaveResponse object) {
                leaveTypeSuccess(object);
            }
        });
    }

    /**
     * The adapter is always cleared first, so a null or invalid response shows an empty list. The
     * scan picks the first entry whose id equals the preselected id: if the second loaded entry
     * matches, index 1 is selected. If nothing matches, no item is selected.
     */
    private void leaveTypeSuccess(AttendMyLeaveResponse object) {
        adapter.clear();
        if (object != null && object.isVaild()) {
            adapter.addData(object.getData());
        }

        int selectPosition = -1;
        if (myLeaveEntity != null) {
            int len = adapter.getList().size();
            for (int i = 0; i < len; i++) {
                AttendMyLeaveEntity timePeriod = adapter.getItem(i);
                if (myLeaveEntity.getId().equals(timePeriod.getId())) {
                    selectPosition = i;
                    break;
                }
            }
        }
        if (selectPosition != -1) {
            setSelectItem(selectPosition);
        }

    }

    /**
     * Window spans DisplayUtil.widthPixels and wraps its content vertically.
     */
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
