/*
 * Bottom-anchored dialog that lists leave types fetched from the server and preselects the type
 * the caller passed in. initView localises the confirm and cancel buttons, wires cancel to
 * tipClose, runs the base setup and then starts the request. The response callback refills the
 * adapter and restores the selection. The login token info given to the constructor supplies both
 * the Authorization token and the business server URL, so it decides whose leave types are loaded.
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
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;
import com.cytalin.unificationapilibrary.attendance.response.LeaveTypeResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.AttendLeaveTypeListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Map;

/**
 * 请假类型选择
 */
public class AttendLeaveTypeListDialog extends OneColumnSelectDialog<AttendLeaveTypeEntity> {
    /**
     * Leave type to preselect; it is compared with the loaded entries by holiday type, and null
     * means no preselection.
     */
    private AttendLeaveTypeEntity selectAttendGroup;
    private String loginTokenInfo;

    public AttendLeaveTypeListDialog(Context context, AttendLeaveTypeEntity selectAttendGroup,String loginTokenInfo) {
        super(context, R.layout.select_attendgroup_dialog, UserInfoUtils.getStringWithLang("attendance.leaveType"), Gravity.BOTTOM);
        this.selectAttendGroup = selectAttendGroup;
        this.loginTokenInfo = loginTokenInfo;
        adapter = new AttendLeaveTypeListAdapter(mContext);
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
        getAttendLeaveType();
    }

    /**
     * Headers are the application's header map plus an Authorization entry holding the token
     * info's "token" value, passed through nullToString. The server URL is not fixed here; it is
     * read from the token info whenever the request layer calls getServerUrl.
     */
    private void getAttendLeaveType() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo,"token")));
        AttendanceRequestApi.getLeaveTypeList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<LeaveTypeResponse>() {

            @Override
            public void requestCallBack(LeaveTypeResponse object) {
                leaveTypeSuccess(object);
            }
        });
    }

    /**
     * The list is cleared first, so a null or invalid response leaves it empty instead of showing
     * entries from an earlier load. The scan stops at the first entry with the same holiday type.
     * If the preselected type is not in the response, selectPosition stays -1 and no item is
     * selected.
     */
    private void leaveTypeSuccess(LeaveTypeResponse object) {
        adapter.clear();
        if (object != null && object.isVaild()) {
            adapter.addData(object.getData());
        }
        int selectPosition = -1;
        if (selectAttendGroup != null) {
            int len = adapter.getList().size();
            for (int i = 0; i < len; i++) {
                AttendLeaveTypeEntity timePeriod = adapter.getItem(i);
                if (selectAttendGroup.getHolidayType().equals(timePeriod.getHolidayType())) {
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
     * Full-width window whose height wraps the content, set on the window's current attributes.
     */
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

}
