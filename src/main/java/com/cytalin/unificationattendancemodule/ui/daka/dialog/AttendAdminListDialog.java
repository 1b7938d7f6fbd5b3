/*
 * Shows a bottom-anchored list of attendance administrators fetched from the server and lets the
 * user open a chat with one of them. initView binds the views, attaches the adapter, wires the
 * listeners and then makes the first request through setData. Each pull-to-refresh repeats that
 * same request. Both loading and item clicks take the server URL, token and enterprise details
 * from loginTokenInfo, so one token string drives both paths. The current user is filtered out of
 * each list that loads.
 */
package com.cytalin.unificationattendancemodule.ui.daka.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendAdminListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;

/**
 * 考勤管理员列表弹窗
 *
 */

public class AttendAdminListDialog extends BaseDialog {
    /**
     * Token string passed to the application helper to derive the Authorization value, the
     * business server URL and the enterprise id and name.
     */
    private String loginTokenInfo;

    /**
     * Never assigned directly; these view fields are filled by ViewBindUtil.bindViews in initView,
     * which therefore has to run before setListener touches them.
     */
    private ImageView iv_close;
    private PullToRefreshListView listview_admin_list;

    private AttendAdminListAdapter attendAdminListAdapter;

    public AttendAdminListDialog( Context mContext,String loginTokenInfo) {
        super(mContext, R.layout.attendance_daka_admin_list_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false,false);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this,view);

        // Only a pull from the top triggers a refresh, and setData always reloads the whole list
        // rather than appending a page.
        listview_admin_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        attendAdminListAdapter = new AttendAdminListAdapter(mContext);
        listview_admin_list .setAdapter(attendAdminListAdapter);

        setListener();
        setData();
    }

    /**
     * Fetches the full admin list and replaces the adapter contents. The map returned by getHeader
     * gets an Authorization entry for this token before the request is sent, and the server URL is
     * resolved through the ConfigServer callback.
     */
    private void setData(){
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        AttendanceRequestApi.getAttendSetAdminList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, new RequestListener<BaseResponse<List<Map<String,String>>,String>>() {
            @Override
            public void requestCallBack(BaseResponse<List<Map<String, String>>, String> baseResponse) {
                // The refresh indicator is stopped first so that it also ends when the response is
                // null or invalid. In that case the adapter is not cleared, and the previous list
                // stays on screen.
                listview_admin_list.onRefreshComplete();
                if (baseResponse!=null&&baseResponse.isVaild()){
                    attendAdminListAdapter.clear();
                    List<Map<String, String>> list = baseResponse.getData();
                    // Keeps only entries whose userId differs from the current user's id. An entry
                    // without a userId gives null from map.get, equals returns false, and the
                    // entry is kept. Example: with current user "u1" and rows for u1 and u2, only
                    // u2 remains.
                    Collection filtered = ObjectUtils.checkList(list, new Predicate() {
                        @Override
                        public boolean evaluate(Object object) {
                            Map<String, String> map = (Map<String, String>)object;
                            //过滤自己
                            return !AttendanceApplication.getAppImp().getUserId().equals(map.get("userId"));
                        }
                    });
                    attendAdminListAdapter.addData(filtered);
                }
            }
        });
    }
    private void setListener(){
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });

        // Builds a BridgeDataEntity from the tapped row plus the enterprise id and name of
        // loginTokenInfo. It hands the entity to checkMessageChat and then closes the dialog. Row
        // values are passed through nullToString before being set.
        listview_admin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> item = (Map<String, String>)parent.getAdapter().getItem(position);
                BridgeDataEntity bridgeDataEntity = new BridgeDataEntity();
                bridgeDataEntity.setEnterpriseId(AttendanceApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                bridgeDataEntity.setEnterpriseName(AttendanceApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                bridgeDataEntity.setIdentityId(StringUtils.nullToString(item.get("identityId")));
                bridgeDataEntity.setUserId(StringUtils.nullToString(item.get("userId")));
                bridgeDataEntity.setUserName(StringUtils.nullToString(item.get("userName")));
                UserInfoUtils.checkMessageChat(mContext,loginTokenInfo,bridgeDataEntity);
                tipClose();
            }
        });
        listview_admin_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                setData();
            }
        });
    }

    /**
     * Sets the dialog to full screen width and 55% of screen height, truncated to an int. On a
     * 1920-pixel-tall display the dialog is 1056 pixels high.
     */
    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = (int) (DisplayUtil.heightPixels * 0.55);
        return params;
    }
}
