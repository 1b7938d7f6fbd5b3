/*
 * Lists the members of one group, minus the logged-in user, in a ListView backed by
 * GroupAdminManagerAdapter. NetStatusView shows the loading, has-data, empty or failed state of
 * each fetch. The group id and gateway address come from the intent, onCreate builds the adapter
 * before the first fetch, and the reload button repeats the same fetch.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupMemResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.group.adapter.GroupAdminManagerAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class GroupAdminManagerActivity extends CommonActivity {
    private ActionBarView actionbar;
    private NetStatusView net_status_view;
    private ListView listview;
    private GroupAdminManagerAdapter contactAdapter;
    /**
     * Intent extra "sessionId", sent to the server as the groupId parameter.
     */
    private String sessionId;

    /**
     * Passed to the adapter and used by getServerUrl; a blank value falls back to the gateway URL
     * in the login token.
     */
    private String messageGatewayUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gourp_delete_member);
        super.onCreate(savedInstanceState);
        actionbar.setLightStatusBar();
        sessionId = getIntent().getStringExtra("sessionId");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
        initView();
        setListener();
        // The fetch runs after initView because its reply writes into contactAdapter.
        getMemListByGroup();
    }

    private void initView() {
        contactAdapter = new GroupAdminManagerAdapter(GroupAdminManagerActivity.this, messageGatewayUrl);
        listview.setAdapter(contactAdapter);
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity data) {
                // Only the tab with id "back" closes the screen; other action bar taps are
                // ignored.
                if ("back".equals(data.getTabId())) {
                    GroupAdminManagerActivity.this.finish();
                }
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Reload switches the status view to loading before fetching again.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMemListByGroup();
            }
        });
    }

    /**
     * 获取群成员列表（排除当前用户）
     */
    private void getMemListByGroup() {
        Map<String, String> heads = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("groupId", sessionId);
        ImGroupRequestApi.getMemListByGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, heads, params, new RequestListener<ImGroupMemResponse>() {
            @Override
            public void requestCallBack(ImGroupMemResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Clearing before adding makes each reload replace the list rather than
                        // append to it.
                        contactAdapter.clear();
                        if (response.getData() != null) {
                            // The predicate returns true for every member except the one whose
                            // identityId equals the logged-in user's.
                            Collection entityList = ObjectUtils.checkList((List) response.getData(), new Predicate() {
                                @Override
                                public boolean evaluate(Object object) {
                                    ImGroupMemEntity entity = (ImGroupMemEntity) object;
                                    // A member with a null identityId does not equal the login id,
                                    // so it counts as another user.
                                    if (!ImApplication.getAppImp().getLoginTokenInfoIdentityId("").equals(entity.getIdentityId())) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            contactAdapter.addData(entityList);
                        }
                        // A valid reply with null data, or one that lists only the current user,
                        // ends with an empty adapter and the no-data state.
                        if (contactAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // An invalid reply and a null reply both show the failed state, from which
                        // the reload listener can fetch again.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

}
