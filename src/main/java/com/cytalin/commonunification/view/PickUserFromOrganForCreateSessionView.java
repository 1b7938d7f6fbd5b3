/*
 * Shows enterprises in a pull-to-refresh tree list and loads each node's organ and user children
 * when the node is expanded. initData stores the mode, token and organ type, builds the adapter
 * and sends the first enterprise request; pulling down sends it again. The response is reordered
 * so the entry matching the login enterprise comes first. That entry is put in the tree and
 * expanded automatically, and the full ordered list is split into a current list and an others
 * list for the adapter. Expanding any node requests its children from that node's own gateway and
 * attaches them through dealData. Requests are sent only when operType is "normal".
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserInOrganForCreateSessionAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserFromOrganForCreateSessionView extends FrameLayout {

    /**
     * Tree list with pull-to-refresh; nothing in this class assigns it, so it depends on
     * ViewBindUtil.bindViews in initView having filled it before it is first used.
     */
    private PullToRefreshListView listview_organ;
    /**
     * Created only in initData, so every response callback and notifyDataChanged need initData to
     * have run first.
     */
    private PickUserInOrganForCreateSessionAdapter pickUserInOrganAdapter;
    private NetStatusView net_status_view_organ;
    /**
     * Raw login token info; both the Authorization header value and the login enterprise id used
     * for ordering are derived from it through the application object.
     */
    private String loginTokenInfo;
    private String bussinessType;
    /**
     * Only the value "normal" makes the enterprise and child requests run; with any other value
     * the list is never filled.
     */
    private String operType;
    /**
     * Optional; when not blank it is sent as the organType extended parameter of every child
     * request.
     */
    private String organType;

    /**
     * Holds exactly one entry after a successful load: the first entry of the sorted enterprise
     * response.
     */
    private List<OrganEntity> curCompanyList = new ArrayList<>();
    /**
     * Holds every sorted entry after the first; stays empty when the response had a single entry.
     */
    private List<OrganEntity> otherCompanyList = new ArrayList<>();

    public PickUserFromOrganForCreateSessionView(Context context) {
        super(context);

        initView();
    }


    public PickUserFromOrganForCreateSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PickUserFromOrganForCreateSessionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        // Inflates the layout into this frame, then binds the layout's child views to this
        // object's fields so the two lines below can use them.
        View view = inflate(getContext(), R.layout.pick_user_inorgan_layout, this);
        ViewBindUtil.bindViews(PickUserFromOrganForCreateSessionView.this, view);
        // Only pulling from the top is enabled, and each pull reloads the whole enterprise list
        // rather than appending.
        listview_organ.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Starts in the has-data state, so no empty placeholder shows before the first response
        // arrives.
        net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        listview_organ.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //从服务器获取自己的企业列表
                getMyEnterprisetList();
            }
        });
    }

    /**
     * Call once after construction: it creates a new adapter, so a second call drops the current
     * tree, and it ends by requesting the enterprise list. isRadio is only handed to the adapter.
     */
    public void initData(String bussinessType, String operType, String organType, boolean isRadio, String loginTokenInfo) {
        this.loginTokenInfo = loginTokenInfo;
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.organType = organType;
        pickUserInOrganAdapter = new PickUserInOrganForCreateSessionAdapter(getContext(), bussinessType, operType, isRadio);
        listview_organ.setAdapter(pickUserInOrganAdapter);
        pickUserInOrganAdapter.setNodeItemClickListener(new PickUserInOrganForCreateSessionAdapter.NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity node) {
                String type = node.getType();
                // Only nodes whose type is "1" or blank are toggled; clicks on any other type are
                // ignored by this listener.
                if ("1".equals(type) || (StringUtils.isBlank(type))) {
                    // The flag is flipped first and the new state decides the branch: expanding
                    // always fetches the children again, while collapsing only redraws and keeps
                    // the children already attached to the node.
                    node.setExpand(!node.isExpand());
                    if (node.isExpand()) {
                        getOrganAndUserList(node);
                    } else {
                        PickUserFromOrganForCreateSessionView.this.pickUserInOrganAdapter.notifyDataSetChanged();
                    };
                }
            }
        });
        getMyEnterprisetList();
    }

    /**
     * The header is built before the mode check, so in any mode other than "normal" it is prepared
     * and no request follows.
     */
    private void getMyEnterprisetList() {
        Map<String, String> requestHeaderMap = CommonApplication.getAppImp().getHeader();
        requestHeaderMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        if ("normal".equals(operType)) {
            RegisterRequestApi.getUserEnterpriseListInPickView(
                requestHeaderMap,
                new RequestListener<ImOrganListResponse>() {
                    @Override
                    public void requestCallBack(ImOrganListResponse response) {
                        // Stops the pull indicator on every response, including null or invalid
                        // ones.
                        listview_organ.onRefreshComplete();
                        // Both lists are cleared before the validity checks, so a null, invalid or
                        // empty response leaves them empty.
                        curCompanyList.clear();
                        otherCompanyList.clear();
                        if (null != response) {
                            if (response.isVaild()) {
                                List<OrganEntity> list = response.getData();
                                if ((null != list) && (list.size() > 0)) {
                                    // Moves the entry whose enterpriseId matches the login
                                    // enterprise to the front; the sort is stable, so the other
                                    // entries keep their order.
                                    Collections.sort(list, new Comparator<OrganEntity>() {
                                        @Override
                                        public int compare(OrganEntity lhs, OrganEntity rhs) {
                                            // Read on every comparison; with a null id no entry
                                            // matches and the received order is kept. Example: [A,
                                            // B, C] where only B has the login enterprise id
                                            // becomes [B, A, C].
                                            String loginEnterpriseId = CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);
                                            boolean lhsIsLogin = null != loginEnterpriseId && loginEnterpriseId.equals(lhs.getEnterpriseId());
                                            boolean rhsIsLogin = null != loginEnterpriseId && loginEnterpriseId.equals(rhs.getEnterpriseId());
                                            if (lhsIsLogin == rhsIsLogin) {
                                                return 0;
                                            }
                                            return lhsIsLogin ? -1 : 1;
                                        }
                                    });
                                    // If no entry matches the login enterprise, this is just the
                                    // first entry the server returned.
                                    curCompanyList.add(list.get(0));
                                    if (list.size() > 1) {
                                        otherCompanyList.addAll(list.subList(1, list.size()));
                                    }
                                    // Only the current enterprise becomes a tree row; dealData
                                    // clears the old rows, adds it, and expands it, which requests
                                    // its children.
                                    dealData(null, curCompanyList);
                                    pickUserInOrganAdapter.setCurCompanyList(curCompanyList);
                                    pickUserInOrganAdapter.setOtherCompanyList(otherCompanyList);
                                    net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                                } else {
                                    // An empty list, an invalid response and a null response all
                                    // end in the same no-data state.
                                    net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                                }
                            } else {
                                net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                            }
                        } else {
                            net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    }
                }
            );
        }
    }
    /**
     * 获取企业与用户列表
     */
    private void getOrganAndUserList(final OrganEntity node) {
        // Outside "normal" mode nothing is requested, so an expanded node keeps its flag but gets
        // no new children.
        if ("normal".equals(operType)) {
            Map<String, String> requestHeaderMap = CommonApplication.getAppImp().getHeader();
            requestHeaderMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

            Map<String, String> paramsMap = new LinkedMap();
            Map<String, String> extendParamsMap = new LinkedMap();
            // A node with a blank id is queried by its enterpriseId instead.
            paramsMap.put("organId", StringUtils.isBlank(node.getId()) ? node.getEnterpriseId() : node.getId());
            if (!StringUtils.isBlank(organType)) {
                extendParamsMap.put("organType", organType);
            }
            ImOrganRequestApi.getOrganAndUserListByOrgan(
                    new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            // The server address comes from the clicked node itself, not from the
                            // login token info.
                            return node.getBusinessDomainGateway();
                        }
                    },
                    requestHeaderMap,
                    paramsMap,
                    extendParamsMap,
                    new RequestListener<ImOrganListResponse>() {
                        @Override
                        public void requestCallBack(ImOrganListResponse response) {
                            // On a null or invalid response, or null data, nothing changes: the
                            // node stays marked expanded with whatever children it had.
                            if (null != response) {
                                if (response.isVaild()) {
                                    List<OrganEntity> list = response.getData();
                                    if (null != list) {
                                        for (OrganEntity nodeTemp: list) {
                                            // Children get the parent's id as pId; if the parent's
                                            // id was blank and it was queried by enterpriseId,
                                            // they get that blank id.
                                            nodeTemp.setpId(node.getId());
                                        }
                                        dealData(node, list);
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * With a null parent the list replaces all adapter rows and the first row is toggled, its
     * children being requested if that leaves it expanded; with a parent the list becomes that
     * parent's children and the view is redrawn.
     */
    private void dealData(OrganEntity nodeTemp, final List<OrganEntity> list) {
        if (null == nodeTemp) {
            pickUserInOrganAdapter.clear();
            pickUserInOrganAdapter.addData(list);
            if (pickUserInOrganAdapter.getCount() > 0) {
                OrganEntity node = pickUserInOrganAdapter.getItem(0);
                if (null != node) {
                    // Toggled rather than set, so an entry that arrives already expanded is
                    // collapsed and no request is sent.
                    node.setExpand(!node.isExpand());
                    if (node.isExpand()) {
                        getOrganAndUserList(node);
                    }
                }
            }
        } else {
            nodeTemp.setChildrenList(list);
            pickUserInOrganAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws after entity state changes outside this view; needs initData to have created the
     * adapter.
     */
    public void notifyDataChanged() {
        pickUserInOrganAdapter.notifyDataSetChanged();
    }
}
