/*
 * Shows a monthly ranking of members ordered by average working hours, for one attendance group or
 * for all of them, and reloads whenever the user picks another month. The month value and the
 * login token are written to the arguments Bundle by the four-argument constructor and read back
 * in onCreate, so they survive recreation. onViewCreated binds the views, wires the month picker
 * and the retry handler, and makes the first request. getDiligentList sends the request, and
 * onsuccess fills the MemberRankListAdapter and sets the NetStatusView state.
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

public class DiligentFragment extends BaseKaoQinFragment{
    private View rootView;
    private NetStatusView net_status_view;
    private MemberRankListAdapter adapter;
    private LeftTxtRightIconView select_time_rank;
    private ListView listview;
    private TextView tv_paixu;
    private String selectDate;
    private String loginTokenInfo;

    /**
     * getArguments must already return a Bundle here, or the puts throw. The superclass
     * constructor is relied on to create it.
     */
    public DiligentFragment(String katg, String  name, String date,String loginTokenInfo) {
        super(katg,name);
        this.selectDate = date;
        this.loginTokenInfo = loginTokenInfo;
        getArguments().putString("selectDate", selectDate);
        getArguments().putString("loginTokenInfo", loginTokenInfo);
    }

    /**
     * Lets the platform recreate the fragment; the month and token then come only from the
     * arguments restored in onCreate.
     */
    public DiligentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring from the Bundle gives the same values whichever constructor was used.
        if (getArguments() != null) {
            selectDate = getArguments().getString("selectDate");
            loginTokenInfo = getArguments().getString("loginTokenInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once per instance and the cached view is returned on later calls.
        if(rootView==null)
            rootView = inflater.inflate(R.layout.rank_fragment, container,false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the view fields used below, so no field may be touched before this call.
        ViewBindUtil.bindViews(this, view);

        select_time_rank.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected while the picker is open; the dismiss listener toggles it back.
                select_time_rank.setSelected(!select_time_rank.isSelected());
                // A year-month picker is used here, unlike the day picker of DayLateRankFragment,
                // because the request below sends strMonth.
                SelectYearMonthDateDialog dateDialog = new SelectYearMonthDateDialog(getActivity(), "选择时间");
                dateDialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object obj) {
                        // The picked value becomes the row label and the strMonth of a new
                        // request, whose reply replaces the list.
                        selectDate = obj.toString();
                        select_time_rank.setTextData(selectDate);
                        getDiligentList();
                    }
                });
                dateDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        select_time_rank.setSelected(!select_time_rank.isSelected());
                    }
                });
            }
        },null));
        select_time_rank.setTextData(selectDate);
        // Only the "diligent" tag is passed here, whereas the daily late ranking passes "late" and
        // "statDay".
        adapter = new MemberRankListAdapter(getActivity(),"diligent");
        listview.setAdapter(adapter);
        tv_paixu.setText("按平均工时排序");
        // First load for the initial month; later loads come from the picker and from retry.
        getDiligentList();

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state is shown before the new request so the retry gives feedback at
                // once.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getDiligentList();
            }
        });


    }

    private void getDiligentList(){

        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Authorization carries the token resolved from loginTokenInfo, passed through
        // StringUtils.nullToString.
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // LinkedMap keeps insertion order, so strMonth always comes before attendgroupId.
        Map<String, String> params = new LinkedMap();
        params.put("strMonth",selectDate);

        // With "attend_group_all" no group filter is sent; with keyid "g1" the parameters are
        // strMonth followed by attendgroupId=g1.
        if (!"attend_group_all".equals(keyid)) {
            params.put("attendgroupId", keyid);
        }
        AttendanceRequestApi.getRankOver(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The business server URL is resolved from loginTokenInfo each time the request
                // needs it.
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
        // A null or invalid reply shows the failure state and keeps the rows already shown.
        if (null != result) {
            if (result.isVaild()) {
                // The rows are cleared before the data check, so a valid reply without data leaves
                // an empty list in the no-data state.
                adapter.clear();
                if (result.getData()!=null){
                    adapter.addData(((RankDataEntity) result.getData()).rankList);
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
