/*
 * Shows a ranked member list for one date, fetched from the early-rank endpoint, inside an
 * attendance statistics screen. The date comes from the constructor or the restored arguments
 * bundle and is shown in select_time_rank. Picking a new date in the dialog triggers a fresh
 * fetch. getEarlyList builds the headers and parameters from loginTokenInfo and keyid, and its
 * callback hands the response to onsuccess. onsuccess refills the shared adapter and switches
 * net_status_view between has-data, no-data and failed states, and that view's reload listener
 * repeats the same fetch.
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

public class EarlyFragment extends BaseKaoQinFragment {

    private ListView listview;
    private MemberRankListAdapter adapter;
    /**
     * Sent as strDate. It is set from the arguments in onCreate and overwritten by each dialog
     * pick, so later reloads reuse the last picked date.
     */
    private String selectDate;
    private LeftTxtRightIconView select_time_rank;


    private View rootView;
    /**
     * Key handed to the application to look up both the Authorization token and the server base
     * URL for every request.
     */
    private String loginTokenInfo;
    private NetStatusView net_status_view;
    private TextView tv_paixu;

    /**
     * Values go into the fields and also into the arguments bundle, so onCreate can read them back
     * when the fragment is recreated through the no-argument constructor.
     */
    public EarlyFragment(String keyid, String title, String selectDate,String loginTokenInfo) {
        super(keyid, title);
        this.selectDate = selectDate;
        this.loginTokenInfo = loginTokenInfo;
        getArguments().putString("selectDate", selectDate);
        getArguments().putString("loginTokenInfo", loginTokenInfo);
    }

    /**
     * When this constructor is used, selectDate and loginTokenInfo are filled only from the
     * arguments in onCreate.
     */
    public EarlyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectDate = getArguments().getString("selectDate");
            loginTokenInfo = getArguments().getString("loginTokenInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so the layout is inflated at
        // most once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills listview, tv_paixu, select_time_rank and net_status_view from the inflated layout;
        // every step below uses them.
        ViewBindUtil.bindViews(this,view);

        // The "early" mode string tells the shared adapter which ranking it shows; LateFragment
        // passes "late" with the same layout.
        adapter = new MemberRankListAdapter(getActivity(), "early");
        listview.setAdapter(adapter);

        tv_paixu.setText("按上班时间排序");

        select_time_rank.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is flipped when the dialog opens and flipped again when it is
                // dismissed by an outside touch, so the selector's look tracks whether the dialog
                // is open.
                select_time_rank.setSelected(!select_time_rank.isSelected());
                NewSelectDateDialog newSelectDateDialog = new NewSelectDateDialog(getActivity(), "选择时间");
                newSelectDateDialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object object) {
                        // The dialog result's toString becomes the new date, which is displayed
                        // and fetched straight away.
                        selectDate = object.toString();
                        select_time_rank.setTextData(selectDate);
                        getEarlyList();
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

        // Shows the starting date before the first fetch so the label matches the strDate that is
        // sent.
        select_time_rank.setTextData(selectDate);


        listview.setAdapter(adapter);
        getEarlyList();

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getEarlyList();
            }
        });
    }

    /**
     * The header map from getHeader gets an Authorization entry from the token lookup. For keyid
     * "attend_group_all" no attendgroupId is put, so only strDate is sent; any other keyid adds it
     * as the group filter.
     */
    private void getEarlyList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        // LinkedMap keeps insertion order, so strDate always comes before attendgroupId.
        Map<String, String> param = new LinkedMap();
        param.put("strDate", selectDate);
        if (!"attend_group_all".equals(keyid)) {
            param.put("attendgroupId", keyid);
        }

        AttendanceRequestApi.getRankEarly(new ConfigServer() {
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
     * Handles every callback, not only successful ones. A null or invalid response shows the
     * failed state and leaves the earlier rows in the adapter. A valid response clears the adapter
     * first, so rows never pile up across fetches.
     */
    private void onsuccess(RankDataResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                adapter.clear();
                if (response.getData() != null) {
                    adapter.addData(((RankDataEntity) response.getData()).rankList);
                }

                // The state follows the count after the refill: a valid response with null data
                // shows no-data because the adapter was just cleared.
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
        // The title field comes from the base class, set by the constructor.
        return title;
    }
}
