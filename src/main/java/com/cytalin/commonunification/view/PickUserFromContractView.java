/*
 * Shows the login user's contacts in a pull-to-refresh list for picking users. initView inflates
 * and binds the views, and enables pulling from the top, which calls getContractList again.
 * initData stores the token and operType and builds the adapter with the multPick flag. It must
 * run before the first fetch or pull. getContractList sends a request only when operType is
 * "normal" or "identity". Its callback stops the refresh indicator, replaces the rows when the
 * response is valid, and sets the status view from the adapter's row count.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserInContractAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

public class PickUserFromContractView extends LinearLayout {
    private PullToRefreshListView listview_common;
    private PickUserInContractAdapter pickUserInContractAdapter;
    private String bussinessType;
    private String operType;
    private NetStatusView net_status_view;
    /**
     * Source of the Authorization token sent with every fetch, including fetches started by a
     * pull.
     */
    private String loginTokenInfo;

    public PickUserFromContractView(Context context) {
        super(context);
        initView();
    }

    public PickUserFromContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PickUserFromContractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * Every constructor calls this; binding must follow inflate, and the refresh listener fetches
     * with whatever operType and token initData last stored.
     */
    private void initView() {
        inflate(getContext(), R.layout.pick_user_incontract_layout, this);
        ViewBindUtil.bindViews(this, this);
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getContractList();
            }
        });
    }

    /**
     * Builds a new adapter each call and attaches it to the list; the fetch callbacks use this
     * field, so initData must precede any fetch.
     */
    public void initData(String bussinessType, String operType, boolean multPick, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        this.bussinessType = bussinessType;
        this.operType = operType;
        pickUserInContractAdapter = new PickUserInContractAdapter(getContext(), bussinessType, operType,
                multPick);
        listview_common.setAdapter(pickUserInContractAdapter);
    }

    public void getContractList() {
        // The Authorization entry is set from the token derived from loginTokenInfo, after passing
        // it through StringUtils.nullToString.
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        map.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // Only these two operType values start a request; for any other value, null included,
        // nothing is sent and onRefreshComplete is not called.
        if ("normal".equals(operType)) {
            ImContactRequestApi.getContractListByUser(new ConfigServer() {

                        @Override
                        public String getServerUrl() {
                            return ApiApplication.getRegistryServerUrl();
                        }
                    },
                    map, new RequestListener<ImContactResponse>() {
                        @Override
                        public void requestCallBack(ImContactResponse data) {
                            // Refresh completion is called before the response is checked, so the
                            // indicator stops on failed and empty responses too.
                            listview_common.onRefreshComplete();
                            // A null or invalid response leaves the previous rows in place; with
                            // five rows already shown, a failed refresh keeps all five and the
                            // has-data state.
                            if (data != null && data.isVaild()) {
                                pickUserInContractAdapter.clear();
                                pickUserInContractAdapter.addData(data.getData());
                            }
                            // The state depends on the adapter's total count after the update, not
                            // only on this response.
                            if (pickUserInContractAdapter.getCount() > 0) {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            } else {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                            }

                        }

                    }

            );
        } else if ("identity".equals(operType)) {
            // This branch makes the same by-user request, with the same handling of the callback,
            // as the normal branch.
            ImContactRequestApi.getContractListByUser(new ConfigServer() {

                        @Override
                        public String getServerUrl() {
                            return ApiApplication.getRegistryServerUrl();
                        }
                    },
                    map, new RequestListener<ImContactResponse>() {
                        @Override
                        public void requestCallBack(ImContactResponse data) {
                            listview_common.onRefreshComplete();
                            if (data != null && data.isVaild()) {
                                pickUserInContractAdapter.clear();
                                pickUserInContractAdapter.addData(data.getData());
                            }
                            // As above, the state comes from the rows the adapter holds after any
                            // replacement.
                            if (pickUserInContractAdapter.getCount() > 0) {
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
