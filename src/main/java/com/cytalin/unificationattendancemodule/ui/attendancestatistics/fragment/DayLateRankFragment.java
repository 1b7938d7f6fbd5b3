/*
 * Shows a per-day ranking of late members, for one attendance group or for all of them, and
 * reloads whenever the user picks another date. The date and the login token survive recreation
 * through the arguments Bundle: the four-argument constructor writes them and onCreate reads them
 * back. onViewCreated binds the views, wires the date picker and the retry handler, and makes the
 * first request. getLateList sends the request, and onsuccess fills the MemberRankListAdapter and
 * sets the NetStatusView state.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.RankDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.RankDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.MemberRankListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class DayLateRankFragment extends BaseKaoQinFragment {
    private View rootView;
    private NetStatusView net_status_view;
    private MemberRankListAdapter adapter;
    private LeftTxtRightIconView select_time_rank;
    private ListView listview;
    private TextView tv_paixu;

    private String selectDate;
    private String loginTokenInfo;

    /**
     * getArguments must already return a Bundle when this runs, or the puts below throw. The
     * superclass constructor is therefore relied on to create one.
     */
    public DayLateRankFragment(String katg, String name, String date,String loginTokenInfo) {
        super(katg, name);
        this.selectDate = date;
        this.loginTokenInfo = loginTokenInfo;
        getArguments().putString("selectDate", selectDate);
        getArguments().putString("loginTokenInfo", loginTokenInfo);
    }

    /**
     * Lets the platform recreate the fragment; the date and token then come only from the
     * arguments read in onCreate.
     */
    public DayLateRankFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the Bundle back restores both values whichever constructor built this instance.
        if (getArguments() != null) {
            selectDate = getArguments().getString("selectDate");
            loginTokenInfo = getArguments().getString("loginTokenInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in rootView; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the view fields used below, so it has to run before any of them is touched.
        ViewBindUtil.bindViews(this, view);
        tv_paixu.setText("按迟到时长排序");
        select_time_rank.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is toggled to selected when the picker opens, and the dismiss listener
                // toggles it back. The row therefore looks active only while the picker is
                // showing.
                select_time_rank.setSelected(!select_time_rank.isSelected());
                NewSelectDateDialog dateDialog = new NewSelectDateDialog(getActivity(), "选择时间");
                dateDialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object obj) {
                        // The picked value becomes both the row label and the strDate of a new
                        // request, whose reply replaces the list.
                        selectDate = obj.toString();
                        select_time_rank.setTextData(selectDate);
                        getLateList();
                    }
                });
                dateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        select_time_rank.setSelected(!select_time_rank.isSelected());
                    }
                });
            }
        }, null));
        select_time_rank.setTextData(selectDate);
        // Built with the "late" and "statDay" tags, whereas DiligentFragment passes only
        // "diligent" to the same adapter class.
        adapter = new MemberRankListAdapter(getActivity(), "late", "statDay");
        listview.setAdapter(adapter);

        // First load for the initial date; later loads come from the picker and from retry.
        getLateList();

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state is shown before the new request so the retry gives feedback at
                // once.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getLateList();
            }
        });


    }

    private void getLateList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Authorization is the token resolved from loginTokenInfo, passed through
        // StringUtils.nullToString before it is stored.
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // LinkedMap keeps insertion order, so strDate always comes before attendgroupId.
        Map<String, String> params = new LinkedMap();
        params.put("strDate", selectDate);

        // "attend_group_all" means every group, and then no attendgroupId is sent. For keyid "g1"
        // the parameters become strDate followed by attendgroupId=g1.
        if (!"attend_group_all".equals(keyid)) {
            params.put("attendgroupId", keyid);
        }
        AttendanceRequestApi.getRankLateDay(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The business server URL is looked up from loginTokenInfo each time the request
                // asks for it.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<RankDataResponse>() {
            @Override
            public void requestCallBack(RankDataResponse result) {
                onsuccess(result);
            }
        });
    }

    private void onsuccess(RankDataResponse result) {
        // A null or invalid reply shows the failure state and leaves the current rows in place.
        if (null != result) {
            if (result.isVaild()) {
                // The rows are cleared before the data check, so a valid reply without data ends
                // in the no-data state with an empty list.
                adapter.clear();
                RankDataEntity data = result.getData();
                if (data != null) {
                    adapter.addData(data.rankList);
                }
                if(adapter.getCount() > 0)
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                else
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    public String getTitle() {
        // Returns the title field inherited from the superclass.
        return title;
    }

}
