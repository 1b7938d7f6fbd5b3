/*
 * A one-column picker of attendance groups whose rows come from a network request rather than from
 * the caller. The constructor stores the previously chosen group and the token info and installs
 * an AttendGroupListAdapter. initView sets the localized button labels, wires cancel, runs the
 * parent setup and then starts the request. The callback rebuilds the list with a synthetic "全部"
 * entry first, followed by the server's groups, and re-selects the earlier choice by keyId. The
 * window spans the full display width and wraps its content vertically.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceSettingListResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupListAdapter;
import com.cytalin.unificationmanagement.library.customview.OneColumnSelectDialog;

import java.util.Map;

public class NewAttendStatSelectAttendGroupDialog extends OneColumnSelectDialog<AttendanceGroupInfo> {

    private AttendanceGroupInfo selectAttendGroup;
    private String loginTokenInfo;

    public NewAttendStatSelectAttendGroupDialog(Context context, AttendanceGroupInfo selectAttendGroup, String loginTokenInfo) {
        // The title text comes from a localized lookup of "attendance.selectAttendanceGroup"; 80
        // is handed to the parent constructor unchanged.
        super(context, R.layout.select_attendgroup_dialog, UserInfoUtils.getStringWithLang("attendance.selectAttendanceGroup"), 80);
        this.selectAttendGroup = selectAttendGroup;
        this.loginTokenInfo = loginTokenInfo;
        adapter = new AttendGroupListAdapter(mContext);
    }

    @Override
    public void initView(View root) {
        TextView save = (TextView) root.findViewById(R.id.save);
        save.setText(UserInfoUtils.getStringWithLang("common.confirm"));
        TextView cancel = (TextView) root.findViewById(R.id.tv_cancel);
        cancel.setText(UserInfoUtils.getStringWithLang("common.cancel"));
        cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));
        super.initView(root);
        // The request is started only after the parent setup, and its callback is what fills the
        // adapter, so the list stays empty until the response arrives.
        getAttendGroupList();
    }

    private void getAttendGroupList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // The token and the server address are both derived from the same loginTokenInfo, so a
        // request always targets the business server tied to that login.
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        AttendanceRequestApi.getAttendGroupList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<AttendanceSettingListResponse>() {
            @Override
            public void requestCallBack(AttendanceSettingListResponse response) {
                attendGroupSuccess(response);
            }
        });
    }

    private void attendGroupSuccess(AttendanceSettingListResponse response) {
        // The list is rebuilt from scratch on each response, so a repeated callback does not stack
        // duplicate rows.
        adapter.clear();
        AttendanceGroupInfo attendGroupInfo = new AttendanceGroupInfo();
        attendGroupInfo.setKeyId("attend_group_all");
        attendGroupInfo.setAttendgroupName("全部");
        // The "全部" entry, keyed "attend_group_all", is inserted at index 0 even when the response
        // is null or invalid, so the list always offers at least this one choice.
        adapter.addDataNotUpdate(0, attendGroupInfo);
        if (response != null && response.isVaild()) {
            adapter.addData(response.getData());
        }

        // A value of -1 means no row matched, in which case setSelectItem is skipped and the
        // selection is left unchanged.
        int selectIndex = -1;
        if (selectAttendGroup != null) {
            // Matching is done by keyId, not by object identity, over every row including "全部".
            // For example, if the stored group's keyId equals that of the second server group, the
            // match is at index 2, because index 0 is taken by "全部".
            for (int i = 0, size = adapter.getList().size(); i < size; i++) {
                AttendanceGroupInfo attendGroupInfoNew = adapter.getItem(i);
                if (selectAttendGroup.getKeyId().equals(attendGroupInfoNew.getKeyId())) {
                    selectIndex = i;
                    break;
                }
            }
        }

        if (selectIndex != -1) {
            setSelectItem(selectIndex);
        }
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The width is the full display width in pixels, while the height follows the layout
        // content.
        lp.width = DisplayUtil.widthPixels;

        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return lp;
    }
}
