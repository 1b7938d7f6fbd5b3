/*
 * Shows a tree of enterprises and their departments so the user can pick departments, with a
 * horizontal strip of the picks above a confirm button. The root enterprises load once in
 * onCreate, and expanding a node fetches its sub-departments, which dealData hangs under that
 * node. The picks live in the static selectOrganMap, which is seeded from the intent's
 * selectedList, shrunk by taps on the strip, and redrawn into the strip when a show_selected_organ
 * event arrives. The bussinessType extra chooses the request endpoints and gateways, and what
 * confirm does: open a group chat for the first pick, or post the picks on the event bus and
 * close.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickOrganFromCompanyAdapter;
import com.cytalin.modulebridgelibrary.adapter.PickOrganSelectedListAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.organ.ImOrganRequestApi;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class PickOrganFromCompanyActivity extends CommonActivity {
    private ListView listview_pick_user_from_organ;
    private RecyclerView recyclerview_selected;
    private TextView tv_select_ok;


    private PickOrganFromCompanyAdapter pickOrganFromCompanyAdapter;
    private PickOrganSelectedListAdapter pickOrganSelectedListAdapter;
    /**
     * Initial picks passed in by the caller, keyed by id; the values are raw maps that are copied
     * into selectOrganMap as they are.
     */
    private Map<String, Map> selectedList;
    /**
     * Handed to the tree adapter at construction, so it must be read from the intent before
     * initView runs.
     */
    private boolean singleSelect = false;
    private boolean clearFlag = false;

    private boolean selectedEditFlag = false;//是否已回显数据为编辑

    /**
     * Static, so the picks outlive this activity and any other code can read them; onCreate always
     * empties it first. LinkedMap keeps insertion order, so the first key seen by the confirm
     * handler is the earliest pick still present.
     */
    public static Map<String, Map<String, String>> selectOrganMap = new LinkedMap();
    /**
     * Only keys are stored here, each with an empty string value.
     */
    public static Map<String, String> disableMap = new LinkedMap();
    /**
     * When non-blank it is sent as a body parameter on sub-node requests, and it stops re-fetching
     * of nodes that already have children.
     */
    private String organType;
    /**
     * Chooses between the share_invite_company endpoints, the create_organ_chat confirm action,
     * and the default path.
     */
    private String bussinessType;

    /**
     * Every intent extra is read before initView, because singleSelect is needed to build the tree
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pick_organ_in_company_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        setLightStatusBar(this, true);
        clearFlag = getIntent().getBooleanExtra("clearFlag", false);
        bussinessType = getIntent().getStringExtra("bussinessType");
        organType = getIntent().getStringExtra("organType");
        selectedEditFlag = getIntent().getBooleanExtra("selectedEditFlag", false);
        singleSelect = getIntent().getBooleanExtra("singleSelect", false);
        selectedList = (Map<String, Map>) getIntent().getSerializableExtra("selectedList");

        initView();
        setListener();

        EventBus.getDefault().register(this);
        // Both branches empty the static map, so picks left from an earlier screen never leak in.
        // With clearFlag false and selectedList {a, b}, the map ends as {a, b}; with clearFlag
        // true it ends empty whatever was passed.
        if (clearFlag) {
            selectOrganMap.clear();
        } else {
            selectOrganMap.clear();
            if (selectedList != null) {
                for (String key : selectedList.keySet()) {
                    selectOrganMap.put(key, selectedList.get(key));
                }
            }
        }
        // In edit mode nothing is disabled. Otherwise each key of selectedList becomes a disabled
        // entry, so {a, b} yields disableMap {a: "", b: ""}.
        if (selectedEditFlag) {
            disableMap.clear();
        } else {
            if (selectedList != null) {
                disableMap.clear();
                for (String key : selectedList.keySet()) {
                    disableMap.put(key, "");
                }
            }
        }
        //请求数据
        getOrganData();
    }

    private void initView() {
        setActionBarTitle("选择部门", R.id.title);
        listview_pick_user_from_organ = (ListView) this.findViewById(R.id.listview_pick_user_from_organ);
        pickOrganFromCompanyAdapter = new PickOrganFromCompanyAdapter(this, null, singleSelect);
        listview_pick_user_from_organ.setAdapter(pickOrganFromCompanyAdapter);

        recyclerview_selected = (RecyclerView) this.findViewById(R.id.recyclerview_selected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_selected.setLayoutManager(layoutManager);
        pickOrganSelectedListAdapter = new PickOrganSelectedListAdapter(this);
        recyclerview_selected.setAdapter(pickOrganSelectedListAdapter);

        tv_select_ok = (TextView) this.findViewById(R.id.tv_select_ok);
    }

    private void setListener() {
        // The back icon, the back text and the cancel text all just finish, with no result posted.
        setActionbarIcon(R.drawable.unification_xietong_module_back_blue, R.id.left_icon, new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        setTextViewVisibily("返回", R.id.left_to_right_text, new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        setTextViewVisibily("取消", R.id.right_text, new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        // The outcome depends on bussinessType. For create_organ_chat the activity stays open and
        // a chat is started. For the other two types the picks are posted under different event
        // types and the screen closes.
        tv_select_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("create_organ_chat".equals(bussinessType)) {
                    // With no pick, tapping confirm does nothing at all. Otherwise only the first
                    // pick is used, and its key is sent as the session id.
                    if (!selectOrganMap.isEmpty()) {
                        String enterpriseId = selectOrganMap.keySet().iterator().next();
                        Map<String, String> tempMap = selectOrganMap.get(enterpriseId);
                        if (tempMap != null) {
                            createOrganSession(enterpriseId, tempMap.get("organName"));
                        }
                    }
                } else if ("share_invite_company".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("notification_share_invite_selected_organ_from_company", selectOrganMap));
                    finish();
                } else {
                    EventBus.getDefault().post(new EventBusObject("notification_selected_organ_from_company", selectOrganMap));
                    finish();
                }
            }
        }, null));

        pickOrganFromCompanyAdapter.setNodeItemClickListener(new PickOrganFromCompanyAdapter.NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity node) {
                String type = node.getType();
                // Type "1" (and a blank type) marks an expandable node. Collapsing only redraws,
                // and the children already attached are kept. Expanding fetches again and replaces
                // the children; with organType set, only a node with no children loaded yet fetches.
                if ("1".equals(type) || "".equals(type)) {
                    node.setExpand(!node.isExpand());
                    if (node.isExpand()) {
                        if (!StringUtils.isBlank(organType)) {
                            if (node.getChildrenList().isEmpty()) {
                                getOrganAndUserList(node);
                            }
                        } else {
                            getOrganAndUserList(node);
                        }
                    } else {
                        pickOrganFromCompanyAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        pickOrganSelectedListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a pick in the strip drops it from the strip and from selectOrganMap,
                // keyed by the item's "id" entry. It then tells the tree adapter to redraw and to
                // refresh parent nodes.
                Map obj = pickOrganSelectedListAdapter.getItem(position);
                pickOrganSelectedListAdapter.deleteObj(obj);
                selectOrganMap.remove(obj.get("id"));
                pickOrganFromCompanyAdapter.notifyDataSetChanged();
                pickOrganFromCompanyAdapter.notifyDataSetChangedParent(pickOrganFromCompanyAdapter);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * 企业信息请求
     */
    public void getOrganData() {
        // The request header map comes from the app implementation, and the same map is used for
        // every request this activity makes.
        Map<String, String> params = ModuleBridgeAppImp.getAppImp().getHeader();
        if ("share_invite_company".equals(bussinessType)) {
            // The share flow uses a different endpoint with no ConfigServer, so its base address
            // is not taken from the identity record.
            RegisterRequestApi.getUserEnterpriseList1(params, new RequestListener<ImOrganListResponse>() {
                @Override
                public void requestCallBack(ImOrganListResponse response) {
                    if (response != null) {
                        if (response.isVaild()) {
                            List<OrganEntity> organEntities = response.getData();
                            // This share branch guards against a null or empty list and leaves the
                            // tree untouched in that case. The default branch below guards only
                            // against a null list.
                            if (organEntities != null && organEntities.size() > 0) {
                                for (OrganEntity organEntity : organEntities) {
                                    // Each root is marked type "1", so itemClick treats it as
                                    // expandable, and it is named from organName.
                                    organEntity.setType("1");
                                    organEntity.setId(organEntity.getId());
                                    organEntity.setName(organEntity.getOrganName());
                                }
                                // A null parent tells dealData to replace the whole tree with
                                // these roots.
                                dealData(null, organEntities);
                            }
                        }
                    }
                }
            });
        } else {
            ImOrganRequestApi.getUserEnterpriseList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The gateway is looked up from the locally stored record for the current
                    // identity; if none is found, null is returned as the server URL.
                    DbIdentityService identityService = DbIdentityService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbIdentityEntity.class);
                    DbIdentityEntity dbIdentityEntity = identityService.getIdentity(user.getCurrentIdentityId());
                    if (dbIdentityEntity != null) {
                        return dbIdentityEntity.getBusinessGatewayUrl();
                    }
                    return null;
                }
            }, params, new RequestListener<ImOrganListResponse>() {
                @Override
                public void requestCallBack(ImOrganListResponse response) {
                    if (response != null) {
                        if (response.isVaild()) {
                            List<OrganEntity> organEntities = response.getData();
                            if (organEntities != null) {
                                for (OrganEntity organEntity : organEntities) {
                                    organEntity.setType("1");
                                    organEntity.setId(organEntity.getId());
                                    organEntity.setName(organEntity.getOrganName());
                                }
                                dealData(null, organEntities);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 企业下部门信息以及人员信息
     */
    private void getOrganAndUserList(final OrganEntity parentEntity) {
        Map<String, String> params = ModuleBridgeAppImp.getAppImp().getHeader();
        if ("share_invite_company".equals(bussinessType)) {
            Map<String, String> uriParams = new LinkedMap();
            Map<String, String> bodyParams = new LinkedMap();
            // The parent's id goes into the URI parameters, and organType goes into the body only
            // when it is non-blank.
            uriParams.put("organId", parentEntity.getId());
            if (!StringUtils.isBlank(organType)) {
                bodyParams.put("organType", organType);
            }
            ImOrganRequestApi.getOrganAndUserListByOrgan(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // In the share flow the gateway comes from the expanded node itself and not
                    // from the identity record.
                    return parentEntity.getBusinessDomainGateway();
                }
            }, params, uriParams, bodyParams, new RequestListener<ImOrganListResponse>() {
                @Override
                public void requestCallBack(ImOrganListResponse response) {
                    if (response != null) {
                        if (response.isVaild()) {
                            if (response.getData() != null) {
                                // Only type "1" entries are kept, so any entry of another type in
                                // the response never reaches the tree.
                                Collection<OrganEntity> subNodes = ObjectUtils.checkList(response.getData(), new Predicate() {
                                    @Override
                                    public boolean evaluate(Object o) {
                                        if ("1".equals(((OrganEntity) o).getType())) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                for (OrganEntity item : subNodes) {
                                    // Each kept node is linked back to the expanded node by pId
                                    // before it is attached.
                                    item.setpId(parentEntity.getId());
                                }
                                dealData(parentEntity, new ArrayList<OrganEntity>(subNodes));
                            }
                        }
                    }
                }
            });
        } else {
            // Same request as the share branch, except the gateway is the current identity's
            // business gateway.
            Map<String, String> uriParams = new LinkedMap();
            Map<String, String> bodyParams = new LinkedMap();
            uriParams.put("organId", parentEntity.getId());
            if (!StringUtils.isBlank(organType)) {
                bodyParams.put("organType", organType);
            }
            ImOrganRequestApi.getOrganAndUserListByOrgan(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    DbIdentityService identityService = DbIdentityService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbIdentityEntity.class);
                    DbIdentityEntity dbIdentityEntity = identityService.getIdentity(user.getCurrentIdentityId());
                    if (dbIdentityEntity != null) {
                        return dbIdentityEntity.getBusinessGatewayUrl();
                    }
                    return null;
                }
            }, params, uriParams, bodyParams, new RequestListener<ImOrganListResponse>() {
                @Override
                public void requestCallBack(ImOrganListResponse response) {
                    if (response != null) {
                        if (response.isVaild()) {
                            if (response.getData() != null) {
                                Collection<OrganEntity> subNodes = ObjectUtils.checkList(response.getData(), new Predicate() {
                                    @Override
                                    public boolean evaluate(Object o) {
                                        if ("1".equals(((OrganEntity) o).getType())) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                for (OrganEntity item : subNodes) {
                                    item.setpId(parentEntity.getId());
                                }
                                dealData(parentEntity, new ArrayList<OrganEntity>(subNodes));
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * 处理数据
     */
    private void dealData(OrganEntity parentEntity, List<OrganEntity> list) {
        // With no parent, the adapter's list is emptied and refilled, so a repeated root load
        // never duplicates entries.
        if (parentEntity == null) {
            pickOrganFromCompanyAdapter.clear();
            pickOrganFromCompanyAdapter.addData(list);
        } else {//子节点挂到父节点下
            for (OrganEntity data : list) {
                // Each child records the enterprise it belongs to. A parent with a blank
                // tmpEnterpriseId is treated as the enterprise and passes down its own id and
                // name; a deeper parent passes on what it already holds. Example: root "e1" with a
                // blank value gives child d1 tmpEnterpriseId "e1", and d1's own children also get
                // "e1".
                if (StringUtils.isBlank(parentEntity.getTmpEnterpriseId())) {
                    data.setTmpEnterpriseId(parentEntity.getId());
                    data.setTmpEnterpriseName(parentEntity.getName());
                } else {
                    data.setTmpEnterpriseId(parentEntity.getTmpEnterpriseId());
                    data.setTmpEnterpriseName(parentEntity.getTmpEnterpriseName());
                }
            }
            // The new list replaces any children loaded earlier, so expanding a node again
            // reflects the latest response.
            parentEntity.setChildrenList(list);
            pickOrganFromCompanyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates a group chat session on the message gateway, stores it locally and opens the chat
     * screen.
     */
    private void createOrganSession(String enterpriseId, String organName) {
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> params = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, String> bodyParams = new LinkedMap();
        // The picked enterprise key is sent as the session id, with the pick's organName as the
        // group name.
        bodyParams.put("sessionId", enterpriseId);
        bodyParams.put("groupName", organName);
        JSONObject jsonObject = new JSONObject(bodyParams);
        ImRecordRequestApi.createOrganSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return user.getMessageGatewayUrl();
            }
        }, params, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // The loading dialog is hidden first, so it closes on success and on every failure
                // path.
                UIHelper.hideDialogForLoading();
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> dataMap = response.getData();
                        // A valid response with null or empty data is still treated as a failure
                        // and shows the server's message.
                        if (dataMap != null && !dataMap.isEmpty()) {
                            Gson gson = new Gson();
                            // Serialising the map to JSON and parsing it back copies its matching
                            // keys into the ImRecord fields.
                            ImRecord imRecord = gson.fromJson(gson.toJson(dataMap), ImRecord.class);
                            imRecord.setLoginUserId(user.getUserId());
                            imRecord.setLoginIdentityId(user.getMyCurrentIdentity());
                            // The server's userSessionId is used as the local key for the stored
                            // record.
                            imRecord.setKeyId(dataMap.get("userSessionId"));
                            LocalRecordService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), ImRecord.class).insert(imRecord);

                            Intent intent = StartActivityTools.getActivityIntent(PickOrganFromCompanyActivity.this, "ChatActivity");
                            // The chat screen's data is put into ExtraDataUtil under
                            // "ChatActivity" before startActivity, including the same
                            // userSessionId, the enterpriseId from the response, and businessType
                            // "normal". This activity is not finished afterwards.
                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", dataMap.get("userSessionId"));
                            ExtraDataUtil.getInstance().put("ChatActivity", "enterpriseId", dataMap.get("enterpriseId"));
                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                            startActivity(intent);

                        } else {
                            ToastUtil.showToast(PickOrganFromCompanyActivity.this, response.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(PickOrganFromCompanyActivity.this, response.getMessage());
                    }
                } else {
                    // A null response gets a fixed failure toast, since there is no server message
                    // to show.
                    ToastUtil.showToast(PickOrganFromCompanyActivity.this, "创建失败");
                }
            }
        });
    }

    /**
     * Called by EventBus for posted EventBusObjects. For show_selected_organ the strip is rebuilt
     * in full from the static selection, so it always mirrors selectOrganMap in its insertion
     * order.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("show_selected_organ".equals(event.getType())) {
            pickOrganSelectedListAdapter.clear();
            pickOrganSelectedListAdapter.addData(selectOrganMap.values());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed instance stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
