/*
 * Lets the user pick members of a group and remove them from it. onCreate reads the session id and
 * an optional gateway URL from the intent, wires the action bar and the reload view, and loads the
 * member list into a GroupMemPickAdapter with the logged-in user's own entry left out. Pressing
 * the "ok" tab sends the adapter's selected members to deleteGroupMem. On a valid reply it drops
 * those members from the list, posts a refresh event on EventBus, and returns their userSessionIds
 * to the caller under "deleteList" before finishing. Both requests use the intent's gateway URL
 * when it is non-blank and the login token's gateway URL otherwise.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.BaseResponse;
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
import com.cytalin.unificationimmodule.ui.group.adapter.GroupMemPickAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupDeleteMemsActivity extends CommonActivity {

    /**
     * 当前会话ID
     */
    private String sessionId;

    /**
     * Gateway passed in by the caller; when blank, both requests fall back to the login token's
     * message gateway URL, and the adapter receives it as well.
     */
    private String messageGatewayUrl;

    private ActionBarView actionbar;
    private NetStatusView net_status_view;
    private ListView listview;
    private GroupMemPickAdapter contactAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate, so the view tree already exists when the
        // base class's onCreate runs and before initView touches actionbar and listview.
        setContentView(R.layout.activity_gourp_delete_member);
        super.onCreate(savedInstanceState);

        // sessionId serves as the groupId of the member query and as the sessionId of the delete
        // request.
        sessionId = getIntent().getStringExtra("sessionId");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
        initView();
        setListener();

        // The first load starts at once; later loads come only from the reload view.
        getMemListByGroup();
    }

    private void initView() {
        actionbar.setLightStatusBar();

        // The adapter holds both the shown members and the user's selection, which quitResponse
        // later reads through getSelectList.
        contactAdapter = new GroupMemPickAdapter(this,messageGatewayUrl);
        listview.setAdapter(contactAdapter);
    }

    private void setListener() {
        List<ActionBarItem> rightEntities = new ArrayList<>();
        ActionBarItem actionBarItem = new ActionBarItem(){
            @Override
            public String getTabTitle() {
                return "确定";
            }
        };
        actionBarItem.setTabId("ok");
        rightEntities.add(actionBarItem);
        actionbar.setActionBarRightData(true, rightEntities);

        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity customTabEntity) {
                // Two independent checks on the tab id: "back" closes the screen and "ok" sends
                // the removal; any other id does nothing.
                if("back".equals(customTabEntity.getTabId())){
                    finish();
                }

                if("ok".equals(customTabEntity.getTabId())){
                    quitResponse();
                }

            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state is shown before refetching, so a retry from the failed view
                // stays visible until the reply sets a final state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

                getMemListByGroup();
            }
        });
    }

    /**
     * 获取会话成员
     */
    private void getMemListByGroup() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        // Insertion-ordered map carrying only groupId.
        Map<String, String> params2 = new LinkedMap();
        params2.put("groupId", sessionId);
        ImGroupRequestApi.getMemListByGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {

                // Uses the intent's gateway when it has non-whitespace content, else the login
                // token's.
                if(!StringUtils.isBlank(messageGatewayUrl)){
                    return messageGatewayUrl;
                }

                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, params2, new RequestListener<ImGroupMemResponse>() {
            @Override
            public void requestCallBack(ImGroupMemResponse result) {
                if (result != null) {
                    if (result.isVaild()) {

                        // Old rows are cleared only on a valid reply, so a failed reload keeps
                        // whatever was shown.
                        contactAdapter.clear();
                        if (result.getData() != null) {
                            // The predicate rejects the member whose identityId equals the
                            // logged-in identity, so the user cannot choose to remove themselves;
                            // for example, a reply of 5 members including the user yields 4 rows.
                            final Collection list = ObjectUtils.checkList((List) result.getData(), new Predicate() {
                                public boolean evaluate(Object arg0) {
                                    ImGroupMemEntity imGroupMemEntity = (ImGroupMemEntity) arg0;
                                    return !ImApplication.getAppImp().getLoginTokenInfoIdentityId("").equals(imGroupMemEntity.getIdentityId());
                                }
                            });
                            contactAdapter.addData(list);
                        }


                        // The state follows the filtered count, so a group whose only member is
                        // the user shows the no-data state.
                        if (contactAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // An invalid reply and a null reply both show the failed state, from which
                        // the reload listener can retry.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }

                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }

            }
        });
    }

    /**
     * 删除群成员
     */
    private void quitResponse() {
        // Plain copy of the chosen ids for the result intent; it is final because the callback
        // captures it.
        final List<String> userSessionList = new ArrayList<>();

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> paramsReq = new LinkedMap();
        paramsReq.put("sessionId", sessionId);
        JSONArray userSessionIdList = new JSONArray();
        // Each selected member adds its userSessionId to both the JSON array sent to the server
        // and the plain list; with nothing selected the request still goes out with an empty
        // array.
        Collection<ImGroupMemEntity> entityList = contactAdapter.getSelectList();
        for (ImGroupMemEntity uid : entityList) {
            userSessionIdList.put(uid.getUserSessionId());
            userSessionList.add(uid.getUserSessionId());
        }
        paramsReq.put("userSessionIdList", userSessionIdList);

        // The request body has the form {"sessionId": ..., "userSessionIdList": [...]}.
        JSONObject jsonObject = new JSONObject(paramsReq);
        ImGroupRequestApi.deleteGroupMem(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if(!StringUtils.isBlank(messageGatewayUrl)){
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                // A failed or null response leaves the rows in place and keeps the screen open.
                if (result == null || !result.isVaild()) {
                    return;
                }
                // The selected rows are removed from the adapter's backing list, and the view is
                // then redrawn.
                contactAdapter.getList().removeAll(contactAdapter.getSelectList());
                contactAdapter.notifyDataSetChanged();

                try {
                    Thread.sleep(500);
                } catch(Exception e) {
                }
                // Posts an EventBusObject tagged "notification_chat_refresh_message" to the
                // default bus, so subscribers registered for that event type receive it.
                EventBusObject eventBusObject = new EventBusObject("notification_chat_refresh_message");
                EventBus.getDefault().post(eventBusObject);

                // ArrayList is Serializable, so the cast lets the list travel as an intent extra;
                // the caller reads the removed ids under "deleteList".
                setResult(RESULT_OK, new Intent().putExtra("deleteList", (Serializable) userSessionList));
                finish();
            }
        });

    }
}
