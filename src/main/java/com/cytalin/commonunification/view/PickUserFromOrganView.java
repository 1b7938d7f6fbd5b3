/*
 * Shows enterprises in a pull-to-refresh tree list and loads organ and user children when a node
 * is expanded, with two request paths chosen by operType. In "normal" mode the enterprise response
 * is reordered so the entry matching the login enterprise comes first, and only that entry becomes
 * a tree row; its children come from the node's own gateway. In "identity" mode every enterprise
 * from the login business URL becomes a row, and children are requested from that same business
 * URL. In both modes dealData either replaces the rows and expands the first one, or attaches a
 * fetched child list to its parent and redraws. initData must run first, since it creates the
 * adapter and sends the first request.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserInOrganAdapter;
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

public class PickUserFromOrganView extends FrameLayout {

    /**
     * Tree list with pull-to-refresh; nothing in this class assigns it, so it depends on
     * ViewBindUtil.bindViews in initView having filled it before it is first used.
     */
    private PullToRefreshListView listview_organ;
    /**
     * Created only in initData, so every callback and notifyDataChanged need initData to have run
     * first.
     */
    private PickUserInOrganAdapter pickUserInOrganAdapter;
    private NetStatusView net_status_view_organ;
    /**
     * Raw login token info from which the Authorization token, the login enterprise id and the
     * business URL are all derived.
     */
    private String loginTokenInfo;
    private String bussinessType;
    /**
     * Chooses the request path: "normal" uses the pick-view enterprise request and node gateways,
     * "identity" uses the login business URL, and any other value sends nothing.
     */
    private String operType;
    /**
     * Optional; when not blank it is sent as an extended parameter in "normal" mode but as an
     * ordinary parameter in "identity" mode.
     */
    private String organType;

    public PickUserFromOrganView(Context context) {
        super(context);

        initView();
    }


    public PickUserFromOrganView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PickUserFromOrganView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        // Inflates the shared layout into this frame, then binds its child views to this object's
        // fields so the lines below can use them.
        View view = inflate(getContext(), R.layout.pick_user_inorgan_layout, this);
        ViewBindUtil.bindViews(PickUserFromOrganView.this, view);
        // Only pulling from the top is enabled; each pull reloads the enterprise list for the
        // current mode.
        listview_organ.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Starts in the has-data state, so no empty placeholder shows before the first response.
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
        pickUserInOrganAdapter = new PickUserInOrganAdapter(getContext(), bussinessType, operType, isRadio);
        listview_organ.setAdapter(pickUserInOrganAdapter);
        pickUserInOrganAdapter.setNodeItemClickListener(new PickUserInOrganAdapter.NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity node) {
                String type = node.getType();
                // Only nodes whose type is "1" or blank are toggled; "identity" mode forces type
                // "1" on every enterprise, so all of them can expand.
                if ("1".equals(type) || (StringUtils.isBlank(type))) {
                    // The flag is flipped first and the new state decides the branch: expanding
                    // always fetches the children again, while collapsing only redraws and keeps
                    // the attached children.
                    node.setExpand(!node.isExpand());
                    if (node.isExpand()) {
                        getOrganAndUserList(node);
                    } else {
                        PickUserFromOrganView.this.pickUserInOrganAdapter.notifyDataSetChanged();
                    };
                }
            }
        });
        getMyEnterprisetList();
    }

    private void getMyEnterprisetList() {
        Map<String, String> requestHeaderMap = CommonApplication.getAppImp().getHeader();
        // The header is built before the mode checks, so with an unknown operType it is prepared
        // and no request follows.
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
                                    // Only the first sorted entry is shown, in a new list, so the
                                    // other enterprises in the response are not displayed in this
                                    // mode.
                                    List<OrganEntity> listTemp = new ArrayList<>();
                                    listTemp.add(list.get(0));
                                    dealData(null, listTemp);
                                    net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                                } else {
                                    // An empty list, an invalid response and a null response all
                                    // end in the same no-data state; the old rows are not cleared,
                                    // since only dealData clears them.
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
        } else if ("identity".equals(operType)) {
            // "identity" mode loads all enterprises from the business URL instead of the pick-view
            // request.
            getOrganData();
        }
    }

    /**
     * 获取企业与用户列表
     */
    private void getOrganAndUserList(final OrganEntity node) {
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
                            // In "normal" mode the server address comes from the clicked node, not
                            // from the login token info.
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
                            // node stays marked expanded with its previous children.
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
        } else if ("identity".equals(operType)) {
            // Expanding a node in "identity" mode uses the business request below.
            getOrganAndUserListFromBusiness(node);
        }
    }

    /**
     * Used only in "identity" mode: it fetches every enterprise from the login business URL and
     * shows them all as top-level rows.
     */
    private void getOrganData() {
        Map<String, String> requestHeaderMap = CommonApplication.getAppImp().getHeader();
        requestHeaderMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        ImOrganRequestApi.getUserEnterpriseList(
            new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            },
            requestHeaderMap,
            new RequestListener<ImOrganListResponse>() {
                @Override
                public void requestCallBack(ImOrganListResponse response) {
                    // Stops the pull indicator for the "identity" refresh on every response.
                    listview_organ.onRefreshComplete();
                    if (null != response) {
                        if (response.isVaild()) {
                            List<OrganEntity> list = response.getData();
                            if ((null != list) && (list.size() > 0)) {
                                for (OrganEntity organEntity: list) {
                                    // Forced to "1" so the click listener treats every enterprise
                                    // as expandable, whatever type the server sent.
                                    organEntity.setType("1");
                                }
                                // All entries become rows; dealData then expands the first one,
                                // which routes back through getOrganAndUserList to the business
                                // request.
                                dealData(null, list);
                                net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            } else {
                                // An empty list, an invalid response and a null response all end
                                // in the no-data state and leave the old rows in place.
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

    /**
     * Requests a node's children from the login business URL; the only caller is
     * getOrganAndUserList in "identity" mode.
     */
    private void getOrganAndUserListFromBusiness(final OrganEntity node) {
        Map<String, String> requestHeaderMap = CommonApplication.getAppImp().getHeader();
        requestHeaderMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        Map<String, String> paramsMap = new LinkedMap();
        // Unlike the "normal" path, there is no fallback to enterpriseId, so a node with a blank
        // id is sent with that blank id.
        paramsMap.put("organId", node.getId());
        if (!StringUtils.isBlank(organType)) {
            // Here organType goes into the main parameters, because this request takes no separate
            // extended map.
            paramsMap.put("organType", organType);
        }
        ImOrganRequestApi.getOrganAndUserListByOrganFromBusiness(
            new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            },
            requestHeaderMap,
            paramsMap,
            new RequestListener<ImOrganListResponse>() {
                @Override
                public void requestCallBack(ImOrganListResponse response) {
                    // On a null or invalid response, or null data, the node stays marked expanded
                    // with its previous children.
                    if (null != response) {
                        if (response.isVaild()) {
                            List<OrganEntity> list = response.getData();
                            if (null != list) {
                                for (OrganEntity nodeTemp: list) {
                                    // Each child gets the parent's id as pId, so later expansions
                                    // of a child send the child's own id.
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
            // Replaces, not merges, the node's children, so a repeated expand shows only the
            // latest response.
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
