/*
 * A tree of organizations and their members, loaded lazily as the user picks from it. initData
 * creates the adapter, installs a node click listener and immediately loads the top level.
 * Pull-to-refresh reloads the top level only. Expanding an organization node fetches that node's
 * children, and dealData attaches them. The top-level and child requests both branch on operType:
 * "normal" uses the registry and each node's own gateway, and "identity" uses the stored user's
 * gateways. dealData is the single point where results enter the tree. It replaces the root list
 * when no parent node is given, and otherwise replaces that node's children.
 */
package com.cytalin.modulebridgelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserInOrganAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 组织结构中选择用户的界面
 */
public class PickUserFromOrganView extends FrameLayout {

    private NetStatusView net_status_view_organ;
    private PullToRefreshListView listview_organ;
    private PickUserInOrganAdapter pickUserInOrganAdapter;
    private String bussinessType;
    /**
     * Either "normal" or "identity". Any other value makes the loaders send nothing.
     */
    private String operType;
    /**
     * An optional filter. When it is non-blank, it is sent with every child request: in the data
     * map in normal mode and in the params map in identity mode.
     */
    private String organType;
    /**
     * Read once during construction. Identity mode derives its gateway URLs from this user.
     */
    private DbUser user;

    public PickUserFromOrganView(Context context) {
        super(context);
        initView();
    }

    public PickUserFromOrganView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PickUserFromOrganView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The views must be bound before the list is configured. This method does not fetch anything;
     * the first load is started by initData.
     */
    private void initView() {
        inflate(getContext(), R.layout.pick_user_inorgan_layout, this);
        ViewBindUtil.bindViews(this, this);
        user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
        listview_organ.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        listview_organ.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyEnterprisetList();
            }
        });
    }

    /**
     * Call this once before use, because it creates the adapter that every callback writes into.
     * The listener expands or collapses only organization nodes, meaning type "1" or blank; taps
     * on other node types do nothing here. Every expansion sends a new request even if the
     * children were loaded before, and collapsing only redraws the list.
     */
    public void initData(String bussinessType, String operType, String organType, boolean isMultiPick) {
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.organType = organType;
        pickUserInOrganAdapter = new PickUserInOrganAdapter(getContext(), bussinessType, operType, isMultiPick);
        listview_organ.setAdapter(pickUserInOrganAdapter);
        pickUserInOrganAdapter.setNodeItemClickListener(new PickUserInOrganAdapter.NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity node) {
                String nodeType = node.getType();
                // 仅组织节点（类型为 "1" 或未设置）可以展开
                if ("1".equals(nodeType) || StringUtils.isBlank(nodeType)) {
                    node.setExpand(!node.isExpand());
                    if (node.isExpand()) {
                        getOrganAndUserList(node);
                    } else {
                        pickUserInOrganAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // This runs after operType is set, so the initial load goes to the right endpoint.
        getMyEnterprisetList();
    }

    /**
     * The top-level loader, used by initData and by pull-to-refresh. Normal mode calls the
     * registration API without a server config, and identity mode delegates to getOrganData.
     */
    private void getMyEnterprisetList() {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        if ("normal".equals(operType)) {
            RegisterRequestApi.getUserEnterpriseListInPickView(header, new RequestListener<ImOrganListResponse>() {
                @Override
                public void requestCallBack(ImOrganListResponse response) {
                    listview_organ.onRefreshComplete();
                    // The adapter is replaced only when the list is non-empty. A null, invalid or
                    // empty result only switches the status to no-data and leaves the rows from
                    // earlier on screen.
                    if(response != null) {
                        if(response.isVaild()) {
                            List<OrganEntity> organEntityList = response.getData();
                            if (organEntityList != null && organEntityList.size() > 0) {
                                dealData(null, organEntityList);
                                net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            } else {
                                net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                            }
                        }else{
                            net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    }else{
                        net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }
            });
        }else if("identity".equals(operType)){
            getOrganData();
        }
    }

    /**
     * Fetches the direct children of a node that was just expanded. On failure nothing changes, so
     * the node stays marked expanded and keeps its earlier children.
     */
    private void getOrganAndUserList(OrganEntity node) {
        if ("normal".equals(operType)) {
            Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
            // LinkedMap keeps insertion order, so the parameters are sent in the order they are
            // added.
            Map<String, String> params = new LinkedMap();
            Map<String, String> data = new LinkedMap();
            // If the node's id is blank, its enterprise id is used instead. For example, id ""
            // with enterpriseId "E1" sends organId "E1".
            params.put("organId", StringUtils.isBlank(node.getId())?node.getEnterpriseId():node.getId());
            if(!StringUtils.isBlank(organType)) {
                data.put("organType", organType);
            }
            ImOrganRequestApi.getOrganAndUserListByOrgan(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // Each node carries its own business gateway, so siblings from different
                    // enterprises can be queried on different servers.
                    return node.getBusinessDomainGateway();
                }
            }, header, params, data, new RequestListener<ImOrganListResponse>() {
                @Override
                public void requestCallBack(ImOrganListResponse response) {
                    if (response != null && response.isVaild() && response.getData() != null) {
                        List<OrganEntity> organEntityList = response.getData();
                        for(OrganEntity organEntity : organEntityList){
                            // Each child is tagged with the id of the node that was expanded
                            // before it is attached.
                            organEntity.setpId(node.getId());
                        }
                        dealData(node, organEntityList);
                    }
                }
            });
        }else if("identity".equals(operType)){
            getOrganAndUserListFromBusiness(node);
        }
    }

    /**
     * Identity mode's top-level loader, which reads from the stored user's business gateway.
     */
    private void getOrganData() {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        ImOrganRequestApi.getUserEnterpriseList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return user.getBusinessGatewayUrl();
            }
        }, header, new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                listview_organ.onRefreshComplete();
                if(response != null) {
                    if(response.isVaild()) {
                        List<OrganEntity> organEntityList = response.getData();
                        if (organEntityList != null && organEntityList.size() > 0) {
                            for(OrganEntity organEntity : organEntityList){
                                // Every entry is forced to type "1", so the click listener treats
                                // all of these top-level nodes as expandable organizations.
                                organEntity.setType("1");
                            }
                            dealData(null, organEntityList);
                            net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    }else{
                        net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }else{
                    net_status_view_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    /**
     * Identity mode's child loader. Unlike normal mode, it uses the node id with no enterprise-id
     * fallback and puts organType into params.
     */
    private void getOrganAndUserListFromBusiness(OrganEntity node) {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("organId", node.getId());
        if(!StringUtils.isBlank(organType)) {
            params.put("organType", organType);
        }
        ImOrganRequestApi.getOrganAndUserListByOrganFromBusiness(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The URL is resolved when the request is built, from the user's current identity
                // record. If no such record exists, null is returned as the server URL.
                DbIdentityEntity dbIdentityEntity = DbIdentityService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(user.getCurrentIdentityId());
                if (dbIdentityEntity != null) {
                    return dbIdentityEntity.getBusinessGatewayUrl();
                }
                return null;
            }
        }, header, params, new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                if (response != null && response.isVaild() && response.getData() != null) {
                    List<OrganEntity> organEntityList = response.getData();
                    for(OrganEntity organEntity : organEntityList){
                        organEntity.setpId(node.getId());
                    }
                    dealData(node, organEntityList);
                }
            }
        });
    }

    /**
     * A null node means a top-level result: the adapter is cleared and refilled. Otherwise the
     * node's children are replaced by this list, dropping any from an earlier expansion, and the
     * list is redrawn.
     */
    private void dealData(OrganEntity node, List<OrganEntity> organEntityList) {
        if (node == null) {
            pickUserInOrganAdapter.clear();
            pickUserInOrganAdapter.addData(organEntityList);
        } else {
            node.setChildrenList(organEntityList);
            pickUserInOrganAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets outside callers redraw the tree after changing state in the entities the adapter holds.
     */
    public void notifyDataChanged(){
        pickUserInOrganAdapter.notifyDataSetChanged();
    }
}
