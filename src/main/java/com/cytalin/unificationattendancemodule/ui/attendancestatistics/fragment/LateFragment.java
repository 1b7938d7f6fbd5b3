/*
 * Shows a ranked member list for one month, fetched from the late-rank endpoint, inside an
 * attendance statistics screen. The month string comes from the constructor or the restored
 * arguments bundle and is shown in select_time_rank. A year-month dialog replaces it and triggers
 * a new fetch. getLateList builds the headers and parameters from loginTokenInfo and keyid, and
 * its callback passes the response to onsuccess. onsuccess refills the shared adapter and sets
 * net_status_view to has-data, no-data or failed, and that view's reload listener repeats the
 * fetch.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.SelectYearMonthDateDialog;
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

public class LateFragment extends BaseKaoQinFragment {
    /**
     * Key used to look up the Authorization token and the server base URL for every request.
     */
    private String loginTokenInfo;

    /**
     * Both values are copied into the arguments bundle so onCreate restores them when the fragment
     * is rebuilt through the no-argument constructor.
     */
    public LateFragment(String keyid, String title, String selectDate, String loginTokenInfo) {
        super(keyid, title);
        this.selectDate = selectDate;
        this.loginTokenInfo = loginTokenInfo;
        getArguments().putString("selectDate", selectDate);
        getArguments().putString("loginTokenInfo", loginTokenInfo);
    }

    public LateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectDate = getArguments().getString("selectDate");
            loginTokenInfo = getArguments().getString("loginTokenInfo");
        }
    }

    private View rootView;
    /**
     * Sent as strMonth. It is replaced by each dialog pick and reused by later reloads.
     */
    private String selectDate;
    private LeftTxtRightIconView select_time_rank;
    private ListView listview;

    private NetStatusView net_status_view;
    private MemberRankListAdapter adapter;
    private TextView tv_paixu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and the cached view is returned on later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds listview, tv_paixu, select_time_rank and net_status_view from the layout before
        // they are used below.
        ViewBindUtil.bindViews(this,view);

        listview.setAdapter(adapter);

        tv_paixu.setText("按迟到次数排序");

        select_time_rank.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection flips on open and flips back on an outside-touch dismiss, keeping the
                // selector's look in step with the dialog.
                select_time_rank.setSelected(!select_time_rank.isSelected());
                // A year-month dialog is used here because this ranking is queried by month,
                // unlike the date dialog in EarlyFragment.
                SelectYearMonthDateDialog newSelectDateDialog = new SelectYearMonthDateDialog(getActivity(), "选择时间");
                newSelectDateDialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object object) {
                        // The picked value's toString becomes the new month; it is shown and
                        // fetched at once.
                        selectDate = object.toString();
                        select_time_rank.setTextData(selectDate);
                        getLateList();
                    }
                });
                newSelectDateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        select_time_rank.setSelected(!select_time_rank.isSelected());
                    }
                });
            }
        }, null));

        // Displays the starting month before the first request so the label matches what is sent.
        select_time_rank.setTextData(selectDate);

        // The "late" mode string selects the late ranking in the shared adapter. This is the
        // adapter that onsuccess fills.
        adapter = new MemberRankListAdapter(getActivity(), "late");
        listview.setAdapter(adapter);
        getLateList();

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getLateList();
            }
        });
    }

    /**
     * Adds Authorization from the token lookup to the application header map. Only strMonth is
     * sent when keyid is "attend_group_all"; any other keyid is also sent as attendgroupId.
     */
    private void getLateList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        // LinkedMap keeps insertion order, so strMonth is always first.
        Map<String, String> param = new LinkedMap();
        param.put("strMonth", selectDate);
        if (!"attend_group_all".equals(keyid)) {
            param.put("attendgroupId", keyid);
        }

        AttendanceRequestApi.getRankLate(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, param, new RequestListener<RankDataResponse>() {
            @Override
            public void requestCallBack(RankDataResponse response) {
                onsuccess(response);
            }
        });
    }

    /**
     * Runs for every callback. A null or invalid response shows the failed state and keeps the
     * previous rows. A valid one clears the adapter before adding rankList, so repeated fetches do
     * not stack rows.
     */
    private void onsuccess(RankDataResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                adapter.clear();
                if (response.getData() != null) {
                    adapter.addData(((RankDataEntity) response.getData()).rankList);
                }

                // Decided by the count after the refill: valid but null data leaves the cleared
                // adapter empty and shows no-data.
                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    public String getTitle() {
        // Returns the title stored by the base class constructor.
        return title;
    }
}
