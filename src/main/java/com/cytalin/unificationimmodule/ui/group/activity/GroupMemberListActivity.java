/*
 * Shows a group's members in a grid and titles the screen with their count. The list is fetched
 * from the login token's message gateway on every resume, and the reload view refetches it after a
 * failure. After a valid non-empty reply, a placeholder entry with nickname "addUser" is appended
 * after the real members, and one with "deleteUser" is added as well when the intent's editFlag is
 * true. The session, sender and gateway values from the intent are handed to GroupMemListAdapter.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupMemResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.group.adapter.GroupMemListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class GroupMemberListActivity extends CommonActivity {

    private GridView gridview;
    private NetStatusView net_status_view;

    private GroupMemListAdapter adapter;

    /**
     *发送用户的userSessionId
     */
    private String userSessionId;

    /**
     *当前会话ID
     */
    private String sessionId;
    /**
     * 当前会话所在的messageGatewayUrl
     */
    private String messageGatewayUrl;
    /**
     *是否可编辑，true:可编辑群成员，false:只能查看群成员
     */
    private boolean editFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.group_member_list_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        userSessionId = getIntent().getStringExtra("userSessionId");
        sessionId = getIntent().getStringExtra("sessionId");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
        // Defaults to false when the caller sets no extra, which leaves out the delete entry.
        editFlag = getIntent().getBooleanExtra("editFlag",false);
        initView();
        setListener();
    }

    private void initView() {

        // The adapter gets the intent's session, user session and gateway values; the member
        // request itself does not use messageGatewayUrl.
        adapter = new GroupMemListAdapter(this,sessionId,userSessionId,messageGatewayUrl);
        gridview.setAdapter(adapter);

    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows loading before retrying; the reply then sets the final state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

                getMemListByGroup();
            }
        });

    }

    /**
     * 获取群成员
     */
    private void getMemListByGroup() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("groupId", sessionId);
        ImGroupRequestApi.getMemListByGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Always the login token's gateway, unlike the value passed to the adapter.
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, params, new RequestListener<ImGroupMemResponse>() {
            @Override
            public void requestCallBack(ImGroupMemResponse result) {
                if (result != null) {
                    if (result.isVaild()) {

                        // Clear then add, so each resume replaces the rows instead of stacking
                        // them.
                        adapter.clear();
                        adapter.addData(result.getData());

                        if(adapter.getCount() > 0 ) {
                            // The count is taken before the placeholders are added; for example, 5
                            // members give a title showing 5 while the grid holds 6 items, or 7
                            // with editFlag.
                            setActionBarTitle("群成员(" + adapter.getCount() + ")人", R.id.title);
                            ImGroupMemEntity addEntity = new ImGroupMemEntity();
                            // A placeholder entity marked only by its nickname "addUser".
                            addEntity.setUserNickName("addUser");
                            adapter.addData(addEntity);

                            if(editFlag) {
                                ImGroupMemEntity deleteEntity = new ImGroupMemEntity();
                                deleteEntity.setUserNickName("deleteUser");
                                adapter.addData(deleteEntity);
                            }

                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        }else{
                            // With no members no placeholder is added, so the grid is empty and
                            // the title has no count.
                            setActionBarTitle("群成员", R.id.title);
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        setActionBarTitle("群成员", R.id.title);
                        // Invalid and null replies both drop the count from the title and show the
                        // failed state, from which the reload view can retry.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    setActionBarTitle("群成员", R.id.title);
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate means the first show and every return to this
        // screen both reload the members.
        getMemListByGroup();
    }

}
