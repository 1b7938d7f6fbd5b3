/*
 * Shows a paged, pull-to-refresh list of the current enterprise's group chats and opens a chat
 * when a row is tapped. getGroupList requests the page held in index with a page size of 20,
 * converts each returned row to a NewImRecord, stores it in the local record service and appends
 * it to the adapter. index is reset to 1 on resume, on pull-down and after an enterprise switch,
 * and it is advanced after every valid page, so a pull-up asks for the next page. Switching
 * enterprise through the dialog replaces loginTokenInfo and reloads from page 1 under the new
 * token.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.SwitchEnterpriseDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.group.adapter.GroupListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class GroupListActivity extends CommonActivity{

    private ActionBarView actionbar;
    private NetStatusView net_status_view;
    private LeftTxtRightIconView newtitleview_select;

    private PullToRefreshListView listview_common;
    private TextView tv_current_company;

    private GroupListAdapter groupAdapter;
    /**
     * Read from the intent with true as the default; only when it is true does the action bar get
     * the create-group icon.
     */
    private boolean showAddFlag = true;
    /**
     * One-based page number for the next request; for example, a resume sets it to 1, page 1
     * arrives and it becomes 2, then a pull-up asks for page 2 and it becomes 3.
     */
    private int index = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist when actionbar is used on
        // the following lines.
        setContentView(R.layout.fragment_groups);
        super.onCreate(savedInstanceState);
        actionbar.setLightStatusBar();
        showAddFlag = getIntent().getBooleanExtra("showAddFlag", true);
        initView();
        setListener();
    }

    private void initView(){
        // BOTH allows a pull-down to reload and a pull-up to fetch the next page; getGroupList
        // narrows it to pull-down only after the last page.
        listview_common.setMode(PullToRefreshBase.Mode.BOTH);
        groupAdapter = new GroupListAdapter(this);
        listview_common.setAdapter(groupAdapter);
        // Shows the enterprise name from the inherited loginTokenInfo; the enterprise switch
        // updates it again.
        tv_current_company.setText(ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
        if(showAddFlag) {
            List<ActionBarItem> rightEntities = new ArrayList<>();
            ActionBarItem actionBarItem = new ActionBarItem() {
                @Override
                public String getTabTitle() {
                    // No title; the item is shown by the icon set below and recognised by its
                    // "createGroup" id.
                    return null;
                }

            };
            actionBarItem.setIconResource(com.cytalin.instantmessage.library.R.drawable.em_add);
            actionBarItem.setTabId("createGroup");
            rightEntities.add(actionBarItem);
            actionbar.setActionBarRightData(true, rightEntities);
        }

    }

    /**
     * 设置事件
     */
    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity customTabEntity) {
                if("back".equals(customTabEntity.getTabId())){
                    finish();
                }

                // Opens the create-group screen by name through StartActivityTools; the list
                // reloads when this screen resumes.
                if("createGroup".equals(customTabEntity.getTabId())){
                    Intent intent =
                            StartActivityTools.getActivityIntent(GroupListActivity.this,"CreateGroupSessionActivity");
                    startActivity(intent);
                }
            }
        });

        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1; the page-1 reply clears the adapter before
                // adding rows.
                index = 1;
                getGroupList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up keeps index as the last valid reply left it, so it fetches the
                // following page.
                getGroupList();
            }

        });

        listview_common.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Rows are NewImRecord objects; a null item opens nothing.
                NewImRecord itemEntity = (NewImRecord)parent.getAdapter().getItem(i);

                if(itemEntity != null) {
                    Intent intent = StartActivityTools.getActivityIntent(GroupListActivity.this,
                            "ChatActivity");
                    // The token goes as an intent extra, while userSessionId and businessType
                    // "normal" are stored in ExtraDataUtil under the "ChatActivity" key.
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    ExtraDataUtil.getInstance().put("ChatActivity","userSessionId",itemEntity.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity","businessType", "normal");
                    startActivity(intent);
                }

            }
        }, null));


        newtitleview_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title view's selected state flips when the dialog opens and is reset when
                // the dialog is dismissed by an outside touch.
                newtitleview_select.setSelected(!newtitleview_select.isSelected());
                // The dialog receives the enterprise id of the active token.
                SwitchEnterpriseDialog switchEnterpriseDialog = new SwitchEnterpriseDialog(GroupListActivity.this, ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                switchEnterpriseDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {

                        // The dialog's result is turned into a string and passed to
                        // switchEnterprise, whose listener yields the new token.
                        UserInfoUtils.switchEnterprise(StringUtils.nullToString(result),new UserInfoUtils.UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                String loginTokenInfo = StringUtils.nullToString(object);
                                // A blank token leaves the current enterprise, list and name
                                // untouched.
                                if(!StringUtils.isBlank(loginTokenInfo)){
                                    // The qualified assignment is needed because the local
                                    // loginTokenInfo shadows the inherited field.
                                    GroupListActivity.this.loginTokenInfo = loginTokenInfo;
                                    index = 1;
                                    // The list reloads from page 1 before the company label is
                                    // updated; both read the new token.
                                    getGroupList();
                                    tv_current_company.setText(ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(GroupListActivity.this.loginTokenInfo));

                                }

                            }
                        });

                    }
                });

                switchEnterpriseDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        newtitleview_select.setSelected(false);

                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, the first one included, reloads from page 1, which also refreshes the list
        // after returning from a chat or the create-group screen.
        index = 1;
        getGroupList();
    }

    /**
     * 获取分组列表信息
     */
    private void getGroupList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // Authorization is written into the header map from the current loginTokenInfo, so
        // requests follow the enterprise chosen in the switch dialog.
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> paramsReq = new LinkedMap();
        Map<String, Object> params = new LinkedMap();
        params.put("queryType", "2");//群组
        params.put("sessionType", "2");
        // Body parameters are queryType and sessionType "2" plus the enterprise id of the active
        // token.
        params.put("enterpriseId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
        // Page parameters go into paramsReq: getPageNum receives it together with index, and then
        // pageSize "20" is added.
        ImApplication.getAppImp().getPageNum(paramsReq, index);
        paramsReq.put("pageSize", "20");

        JSONObject jsonObject = new JSONObject(params);
        // Posts to /message/center/auth/query/session/listByPage on the message center gateway,
        // with paramsReq and params passed as separate arguments.
        UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl("") + "/message/center/auth/query/session/listByPage", paramsReq,
                params, new RequestListener<BaseResponse<Map<String,Object>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String,Object>, String> result) {
                        List<NewImRecord> itemEntities = new ArrayList<>();
                        // The refresh animation is ended first, whatever the reply is.
                        listview_common.onRefreshComplete();
                        if (result != null) {
                            if (result.isVaild()) {

                                Map<String,Object> map = result.getData();
                                // Rows are read from the "list" entry of the reply's data map.
                                List<Map<String,Object>> mapList = (List<Map<String,Object>>)map.get("list");

                                for(Map<String,Object> mapData : mapList) {
                                    NewImRecord newImRecord = (NewImRecord) MapUtil.convertMapToObj(mapData, NewImRecord.class);
                                    itemEntities.add(newImRecord);
                                }
                                for(NewImRecord newImRecord : itemEntities) {
                                    // Each record is stamped with the logged-in user id and
                                    // identity, and its keyId is set to its userSessionId before
                                    // the local insert.
                                    newImRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                    newImRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                    newImRecord.setKeyId(newImRecord.getUserSessionId());
                                    //自动添加到数据库中
                                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class)
                                            .insert(newImRecord);
                                }

                                // The page number and size come from the reply, not from index;
                                // parseInt throws NumberFormatException if either is not an
                                // integer string.
                                int pageNum = Integer.parseInt(StringUtils.nullToString(map.get("pageNum")));
                                int pageSize = Integer.parseInt(StringUtils.nullToString(map.get("pageSize")));

                                // Page 1 turns pull-up back on and clears old rows, so a reload
                                // replaces the list instead of appending to it.
                                if (pageNum == 1) {
                                    listview_common.setMode(PullToRefreshBase.Mode.BOTH);
                                    groupAdapter.clear();
                                }

                                // Pull-up loading stops when this page returns fewer rows than
                                // the returned pageSize, which marks the last page.
                                if (itemEntities.size() < pageSize) {
                                    listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }

                                // Advanced on every valid reply, including the last page, where
                                // pull-up is already turned off.
                                index++;

                                groupAdapter.addData(itemEntities);
                                // The state follows the total row count after appending.
                                if (groupAdapter.getCount() > 0) {
                                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                                } else {
                                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                                }
                            } else {
                                // Invalid and null replies both show the no-data state here, and
                                // the adapter keeps its rows.
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                            }
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    }
                });
    }

}
