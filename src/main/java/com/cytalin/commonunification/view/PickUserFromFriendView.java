/*
 * Shows the login user's friends in a pull-to-refresh list for picking users. initView inflates
 * and binds the views, then setListener enables pulling from the top, which calls getContractList
 * again. initData stores the token and operType and builds the friend adapter with the multPick
 * flag; it must run before the first fetch or pull. getContractList sends the friend-list request
 * for "normal" and the identity lookup for "identity". Its callback stops the refresh indicator,
 * replaces the rows on a valid response, and sets the status view from the row count.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserInFriendAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImFriendResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

public class PickUserFromFriendView extends LinearLayout {
    private PullToRefreshListView listview_common;
    private PickUserInFriendAdapter pickUserInFriendAdapter;
    private String bussinessType;
    private NetStatusView net_status_view;
    private String operType;
    /**
     * Source of the Authorization token sent with every fetch, including fetches started by a
     * pull.
     */
    private String loginTokenInfo;

    public PickUserFromFriendView(Context context) {
        super(context);
        initView();
    }

    public PickUserFromFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PickUserFromFriendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * setListener uses the bound views, so it has to run after bindViews.
     */
    private void initView() {
        inflate(getContext(), R.layout.pick_user_infriend_layout, this);
        ViewBindUtil.bindViews(this, this);
        setListener();
    }

    /**
     * The status view starts in the has-data state; each pull re-runs getContractList with the
     * values initData stored.
     */
    private void setListener() {
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getContractList();
            }
        });
    }

    /**
     * Creates a new adapter each call and attaches it to the list; the fetch callbacks use this
     * field, so initData must precede any fetch.
     */
    public void initData(String bussinessType, String operType, boolean multPick, String loginTokenInfo) {

        this.loginTokenInfo = loginTokenInfo;
        this.bussinessType = bussinessType;
        this.operType = operType;
        pickUserInFriendAdapter = new PickUserInFriendAdapter(getContext(), bussinessType, operType, multPick);
        listview_common.setAdapter(pickUserInFriendAdapter);
    }

    public void getContractList() {
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        // The Authorization entry is set from the token derived from loginTokenInfo, after passing
        // it through StringUtils.nullToString.
        map.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // Only "normal" and "identity" send a request; any other operType, null included, sends
        // nothing and does not end a pull in progress.
        if ("normal".equals(operType)) {
            ImContactRequestApi.getContactList(new ConfigServer() {

                        @Override
                        public String getServerUrl() {
                            return ApiApplication.getRegistryServerUrl();
                        }
                    },
                    map, new RequestListener<ImFriendResponse>() {
                        @Override
                        public void requestCallBack(ImFriendResponse data) {
                            // Refresh completion comes first, so the indicator stops whether or
                            // not the response is valid.
                            listview_common.onRefreshComplete();
                            // Rows are replaced only on a valid response; a failure keeps the
                            // earlier rows, and the status then follows their count.
                            if (data != null && data.isVaild()) {
                                pickUserInFriendAdapter.clear();
                                pickUserInFriendAdapter.addData(data.getData());
                            }
                            if (pickUserInFriendAdapter.getCount() > 0) {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            } else {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                            }

                        }

                    }

            );
        } else if ("identity".equals(operType)) {
            // Identity mode uses a different request from normal mode but handles its callback the
            // same way.
            ImContactRequestApi.getContactFindIdentityList(new ConfigServer() {

                        @Override
                        public String getServerUrl() {
                            return ApiApplication.getRegistryServerUrl();
                        }
                    },
                    map, new RequestListener<ImFriendResponse>() {
                        @Override
                        public void requestCallBack(ImFriendResponse data) {
                            listview_common.onRefreshComplete();
                            if (data != null && data.isVaild()) {
                                pickUserInFriendAdapter.clear();
                                pickUserInFriendAdapter.addData(data.getData());
                            }
                            // With zero rows after the update, for example a first load that
                            // failed, the no-data state is shown.
                            if (pickUserInFriendAdapter.getCount() > 0) {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            } else {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                            }

                        }

                    }

            );
        }
    }
}
