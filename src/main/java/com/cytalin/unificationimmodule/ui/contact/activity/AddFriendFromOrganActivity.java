/*
 * Shows the user's enterprises as an expandable tree, plus a separate live user search, and
 * switches between the two lists as text is typed. onCreate binds the views, wires the listeners
 * and calls getMyEnterprisetList. That call marks each top-level entry with type "1" and passes
 * the list to dealData with a null parent, which replaces the tree contents. Tapping an expandable
 * node toggles its flag and, when opening, fetches its children through getOrganAndUserList from
 * that node's own gateway. dealData then attaches the children under the node. Each text change
 * runs searchUser, whose callback refills the search adapter and sets the status view from its
 * count.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.view.HomeNoCompanyView;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImSearchUserResponse;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.SearchUserInOrganAdapter;
import com.cytalin.unificationimmodule.ui.organ.adapter.AddFriendinOrganAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AddFriendFromOrganActivity extends CommonActivity {
    private ListView listview_organ;
    private List<OrganEntity> allDataList = new ArrayList<OrganEntity>();
    private LinearLayout linear_organ_data;
    /**
     * Holds the tree. dealData either replaces its top-level items or sets one node's children and
     * redraws.
     */
    private AddFriendinOrganAdapter mAdapter;
    private HomeNoCompanyView no_company_view;
    private ClearEditText et_search_record;
    private ListView search_user_in_organ;
    private SearchUserInOrganAdapter searchUserInOrganAdapter;
    private NetStatusView net_status_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.addfriend_in_organ_activity);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);

        initView();
        setListener();
        getMyEnterprisetList();
    }

    private void initView() {
        setActionBarTitle("添加朋友", R.id.title);
        // The shared onclickListener finishes the activity on the left icon and does nothing for
        // the right icon.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, onclickListener);
        mAdapter = new AddFriendinOrganAdapter(this);
        listview_organ.setAdapter(mAdapter);
        searchUserInOrganAdapter = new SearchUserInOrganAdapter(this);
        search_user_in_organ.setAdapter(searchUserInOrganAdapter);
        // The tree starts visible and the no-company view hidden. This class does not change these
        // two visibilities again.
        no_company_view.setVisibility(View.GONE);
        linear_organ_data.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit that leaves text fires a new search, so typing 11 characters sends 11
                // requests. Each callback clears the adapter first, so whichever response arrives
                // last is what stays on screen.
                if (editable.length() > 0) {
                    search_user_in_organ.setVisibility(View.VISIBLE);
                    listview_organ.setVisibility(View.GONE);
                    searchUser();
                } else {
                    search_user_in_organ.setVisibility(View.GONE);
                    listview_organ.setVisibility(View.VISIBLE);
                    searchUserInOrganAdapter.clear();
                }
            }
        });

        mAdapter.setNodeItemClickListener(new AddFriendinOrganAdapter.NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity node) {
                String type = node.getType();
                // Only nodes with type "1" or a blank type respond to taps, and top-level entries
                // get "1" in getMyEnterprisetList. Taps on nodes of any other type are ignored.
                if ("1".equals(type) || StringUtils.isBlank(type)) {
                    boolean isExpand = !node.isExpand();
                    node.setExpand(isExpand);
                    // Opening a node always refetches its children from the server. Closing it
                    // only redraws, so the node keeps the children it already fetched.
                    if (isExpand) {
                        getOrganAndUserList(node);//获取机构信息，用于刷新列表
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Reload runs only the enterprise list again, not the user search.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMyEnterprisetList();
            }
        });
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_icon) {
                finish();
            } else if (v.getId() == R.id.right_icon) {
            }
        }
    };

    /****
     * 查找用户
     */
    private void searchUser() {
        Map<String, String> headMap = ImApplication.getAppImp().getHeader();
        Map<String, String> dataMap = new LinkedMap();
        dataMap.put("keyWord", et_search_record.getText().toString());
        ImContactRequestApi.searchUserIdentityList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, headMap, dataMap, new RequestListener<ImSearchUserResponse>() {
            @Override
            public void requestCallBack(ImSearchUserResponse response) {
                // The adapter is cleared even when the request fails, so a failed search shows no
                // rows and the no-data state instead of a failed state.
                searchUserInOrganAdapter.clear();
                if (response != null && response.isVaild()) {
                    searchUserInOrganAdapter.addData(response.getData());
                }
                // The status comes from the adapter count, not from the response. For example, a
                // valid response with two entries gives a count of 2 and the has-data state.
                if (searchUserInOrganAdapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }


    /***
     * 获取机构列表
     */
    private void getMyEnterprisetList() {
        Map<String, String> headMap = ImApplication.getAppImp().getHeader();
        RegisterRequestApi
                .getUserEnterpriseListInPickView(headMap, new RequestListener<ImOrganListResponse>() {
                    @Override
                    public void requestCallBack(ImOrganListResponse response) {
                        if (response != null) {
                            if (response.isVaild()) {
                                List<OrganEntity> organList = response.getData();
                                if (organList != null && organList.size() > 0) {
                                    for (OrganEntity organ : organList) {
                                        // Marks top-level entries as expandable so that itemClick
                                        // accepts them.
                                        organ.setType("1");//公司的顶级树
                                    }
                                    // A null parent tells dealData to replace the whole tree with
                                    // this list.
                                    dealData(null, organList);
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
                });
    }

    /***
     * 获取公司或机构列表
     */
    private void getOrganAndUserList(final OrganEntity node) {
        Map<String, String> headMap = ImApplication.getAppImp().getHeader();
        Map<String, String> dataMap = new LinkedMap();
        // The tapped node's id is sent as organId.
        dataMap.put("organId", node.getId());

        ImOrganRequestApi.getOrganAndUserListByOrgan(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Each node carries its own gateway URL, so the children come from the domain of
                // the node being expanded.
                return node.getBusinessDomainGateway();
            }
        }, headMap, dataMap, null, new RequestListener<ImOrganListResponse>() {
            @Override
            public void requestCallBack(ImOrganListResponse response) {
                // On failure or null data nothing changes. The node stays marked expanded but
                // keeps whatever children it had before, and the list is not redrawn.
                if (response != null && response.isVaild()) {
                    List<OrganEntity> organEntityList = response.getData();
                    if (organEntityList != null) {
                        for (OrganEntity organEntity : organEntityList) {
                            // Each child records the parent's id as its pId before being attached.
                            organEntity.setpId(node.getId());
                        }
                        dealData(node, organEntityList);
                    }
                }
            }
        });
    }

    /**
     * With a null node, the adapter's items are cleared and replaced by the list. Otherwise the
     * list becomes that node's children and the adapter is only told to redraw.
     */
    private void dealData(OrganEntity node, List<OrganEntity> childrenList) {
        if (node == null) {
            mAdapter.clear();
            mAdapter.addData(childrenList);
        } else {
            node.setChildrenList(childrenList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
