/*
 * Shows a cascading location picker with three columns. The first column holds top-level entries
 * loaded by dictionary type, the second holds their children loaded by parent id, and the third is
 * one that getLocation3ByParent can fill and reveal. Loading the first column starts a chain: once
 * it arrives, one first-level entry is marked (the saved one, or else the first item) and its
 * children are fetched. Saved selections are read from SearchMainInOrganActivity.selectedMap as a
 * list ordered first level then second level. The confirm button builds its result in that same
 * order for closeAndReturn.
 */
package com.cytalin.unificationimmodule.ui.organ.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.adapter.PickLocationAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchColumnEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.organ.activity.SearchMainInOrganActivity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickLocationPop extends BasePopWindow {

    private TextView tv_location_reset;
    private TextView tv_location_ok;
    /**
     * The third column is hidden each time a first-level entry is tapped and is shown only by
     * getLocation3ByParent when it has items.
     */
    private ListView listview_location1;
    private ListView listview_location2;
    private ListView listview_location3;

    private PickLocationAdapter pickLocationAdapter1;
    private PickLocationAdapter pickLocationAdapter2;
    private PickLocationAdapter pickLocationAdapter3;

    /**
     * Its search key locates the saved location list in SearchMainInOrganActivity.selectedMap.
     */
    private SearchColumnEntity paramEntity;
    /**
     * Provides the business gateway used as the base address for the first- and second-level
     * requests.
     */
    private CompanyEntity company;

    public PickLocationPop(Context context, SearchColumnEntity paramEntity, CompanyEntity company) {
        super(context, R.layout.pick_location_pop_layout);

        this.paramEntity = paramEntity;
        this.company = company;

        getLocationList();
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);
        // Only the first-level adapter receives the extra "province" argument; the other two use
        // the plain constructor.
        pickLocationAdapter1 = new PickLocationAdapter(mContext, "province");
        listview_location1.setAdapter(pickLocationAdapter1);

        pickLocationAdapter2 = new PickLocationAdapter(mContext);
        listview_location2.setAdapter(pickLocationAdapter2);

        pickLocationAdapter3 = new PickLocationAdapter(mContext);
        listview_location3.setAdapter(pickLocationAdapter3);

        setListener();
    }

    private void setListener() {
        listview_location1.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Changing the first-level pick invalidates any third-level entries, so they are
                // cleared and their column hidden before the new children load.
                listview_location3.setVisibility(View.GONE);

                pickLocationAdapter3.clear();
                DictEntity tempEntity = (DictEntity) parent.getAdapter().getItem(position);

                // Single selection: every first-level flag is cleared before the tapped entry is
                // set, so only the tapped entry stays flagged.
                for (DictEntity entity : pickLocationAdapter1.getList()) {
                    entity.setSelected(false);
                }
                tempEntity.setSelected(true);
                pickLocationAdapter1.notifyDataSetChanged();

                // Loads the tapped entry's children, which replace the second column's contents
                // once the response arrives.
                getLocationByParent(tempEntity);
            }
        }, null));

        listview_location2.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity tempEntity = (DictEntity) parent.getAdapter().getItem(position);

                // The second column follows the same single-selection rule, and no further request
                // follows.
                for (DictEntity entity : pickLocationAdapter2.getList()) {
                    entity.setSelected(false);
                }
                tempEntity.setSelected(true);
                pickLocationAdapter2.notifyDataSetChanged();
            }
        }, null));

        listview_location3.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity tempEntity = (DictEntity) parent.getAdapter().getItem(position);
            }
        }, null));

        tv_location_reset.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flags on the first two columns only, then passes the string "reset"
                // rather than a list.
                for (DictEntity entity : pickLocationAdapter1.getList()) {
                    entity.setSelected(false);
                }
                pickLocationAdapter1.notifyDataSetChanged();

                for (DictEntity entity : pickLocationAdapter2.getList()) {
                    entity.setSelected(false);
                }
                pickLocationAdapter2.notifyDataSetChanged();

                closeAndReturn("reset");
            }
        }, null));

        tv_location_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here: first-level picks come before second-level ones, matching
                // how the callbacks read the saved list back (index 0 for the first column, index
                // 1 for the second). With one pick in each column the result is [first, second].
                // With only a first-level pick it has size 1, and the second column is not
                // preselected next time.
                List<DictEntity> dictEntityList = new ArrayList<>();
                dictEntityList.addAll(pickLocationAdapter1.getSelectList());
                dictEntityList.addAll(pickLocationAdapter2.getSelectList());

                closeAndReturn(dictEntityList);
            }
        }, null));
    }

    private void getLocationList() {
        Map<String,String> headerMap = CommonApplication.getAppImp().getHeader();

        Map<String,String> paramMap = new LinkedMap();
        // The fixed type "location" requests the top-level entries; the column's own dict code is
        // not used here.
        paramMap.put("dictType","location");

        RegisterRequestApi.getDictListByType(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway() + "/basic" + RegisterHttpConfig.REGISTER_GET_DICT_LIST_BY_TYPE;
            }
        },
                headerMap,
                paramMap,
                new RequestListener<DictResponse>() {
                    @Override
                    public void requestCallBack(DictResponse response) {
                        // A failed response keeps the current first-level entries, and the
                        // selection logic below still runs on them.
                        if (null != response && response.isVaild()) {
                            pickLocationAdapter1.clear();
                            pickLocationAdapter1.addData(response.getData());
                        }

                        // The saved value for this key must be a List of DictEntity, ordered first
                        // level then second level.
                        List<DictEntity> list = (List<DictEntity>) SearchMainInOrganActivity.selectedMap.get(paramEntity.getSearchKey());
                        // With a saved list, index 0 is re-marked and its children fetched. With
                        // none, the first item is marked by default; for example, entries [A, B]
                        // with no saved list marks A and loads A's children. An empty column
                        // triggers no child request.
                        if (list != null && list.size() > 0) {
                            DictEntity selectEntity1 = list.get(0);
                            if (selectEntity1 != null) {
                                pickLocationAdapter1.setSelectedDict(selectEntity1.getValue());

                                getLocationByParent(selectEntity1);
                            }
                        } else if (pickLocationAdapter1.getCount() > 0) {
                            pickLocationAdapter1.getItem(0).setSelected(true);
                            pickLocationAdapter1.notifyDataSetChanged();
                            getLocationByParent(pickLocationAdapter1.getItem(0));
                        }
                    }
                });
    }

    private void getLocationByParent(DictEntity parentEntity) {
        Map<String,String> headerMap = CommonApplication.getAppImp().getHeader();

        Map<String,String> paramMap = new LinkedMap();
        // Children are requested by parentId, which is the parent entry's value.
        paramMap.put("parentId", parentEntity.getValue());

        RegisterRequestApi.getDictListByParent(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Returns the gateway alone with no "/basic" suffix, unlike the first-level
                // request.
                return company.getBusinessDomainGateway();
            }
        },
                headerMap,
                paramMap,
                new RequestListener<DictResponse>() {
                    @Override
                    public void requestCallBack(DictResponse response) {
                        // The column is cleared before the validity check, so a failed request
                        // leaves it empty rather than showing the previous parent's children.
                        pickLocationAdapter2.clear();
                        if (null != response && response.isVaild()) {
                            pickLocationAdapter2.addData(response.getData());
                        }

                        List<DictEntity> list = (List<DictEntity>) SearchMainInOrganActivity.selectedMap.get(paramEntity.getSearchKey());
                        // Needs at least two saved items; index 1 is the second-level pick to
                        // re-mark.
                        if (list != null && list.size() > 1) {
                            DictEntity secondEntity = list.get(1);
                            if (secondEntity != null) {
                                pickLocationAdapter2.setSelectedDict(secondEntity.getValue());

                            }
                        }
                    }
                });
    }

    private void getLocation3ByParent(DictEntity parentEntity) {
        Map<String,String> headerMap = CommonApplication.getAppImp().getHeader();

        Map<String,String> paramMap = new LinkedMap();
        paramMap.put("parentId", parentEntity.getValue());

        // This overload takes no ConfigServer, so no company gateway is supplied.
        RegisterRequestApi.getDictListByParent(headerMap,
                paramMap,
                new RequestListener<DictResponse>() {
                    @Override
                    public void requestCallBack(DictResponse response) {
                        pickLocationAdapter3.clear();
                        if (null != response && response.isVaild()) {
                            pickLocationAdapter3.addData(response.getData());
                        }

                        // The third column is shown only when the fetch produced entries; a failed
                        // or empty result hides it.
                        if (pickLocationAdapter3.getCount() > 0) {
                            listview_location3.setVisibility(View.VISIBLE);
                        } else {
                            listview_location3.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses 60% of the screen height in pixels, truncated by the cast.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
