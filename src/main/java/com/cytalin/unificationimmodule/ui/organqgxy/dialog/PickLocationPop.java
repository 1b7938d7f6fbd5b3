/*
 * Lets the user pick a location at two levels, a top-level list and the children of the chosen top
 * entry, and returns the chosen entries as a list. The constructor requests the top-level location
 * dictionary. Its callback selects either the first stored entry from
 * QgxySearchMainInOrganActivity.selectedMap or the first row, and then loads that entry's children
 * into the second list. Tapping a top row reselects it and reloads the children, while tapping a
 * second-level row makes it the only selected child. Confirm returns the top and child selections
 * in that order, and reset clears both levels' flags and returns "reset".
 */
package com.cytalin.unificationimmodule.ui.organqgxy.dialog;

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
import com.cytalin.unificationimmodule.ui.organqgxy.activity.QgxySearchMainInOrganActivity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickLocationPop extends BasePopWindow {

    /**
     * Its search key finds the earlier selection, stored as a list whose element 0 is the
     * top-level entry and element 1 the child entry.
     */
    private SearchColumnEntity paramEntity;
    /**
     * Supplies the gateway base URL for both the top-level request and the child request.
     */
    private CompanyEntity company;
    private ListView listview_location1;
    private ListView listview_location2;
    private ListView listview_location3;
    private PickLocationAdapter pickLocationAdapter1;
    private PickLocationAdapter pickLocationAdapter2;
    private PickLocationAdapter pickLocationAdapter3;
    private TextView tv_location_reset;
    private TextView tv_location_ok;

    public PickLocationPop(Context mContext, SearchColumnEntity paramEntity, CompanyEntity company) {
        super(mContext, R.layout.pick_location_pop_layout);
        this.paramEntity = paramEntity;
        this.company = company;
        // The top-level request starts here, and its callback and the child load both use the
        // adapters created in initView.
        getLocationList();
    }

    @Override
    public void initView(View contentView) {
        // Views must be bound before the three adapters are attached and the click listeners are
        // set.
        ViewBindUtil.bindViews(this, contentView);
        pickLocationAdapter1 = new PickLocationAdapter(mContext, "province");
        listview_location1.setAdapter(pickLocationAdapter1);
        pickLocationAdapter2 = new PickLocationAdapter(mContext);
        listview_location2.setAdapter(pickLocationAdapter2);
        pickLocationAdapter3 = new PickLocationAdapter(mContext);
        listview_location3.setAdapter(pickLocationAdapter3);
        setListener();
    }

    private void setListener() {
        listview_location1.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new top-level choice invalidates any third-level rows, so they are cleared and
                // hidden before the children are reloaded.
                listview_location3.setVisibility(View.GONE);
                pickLocationAdapter3.clear();
                DictEntity locationBean = (DictEntity) parent.getAdapter().getItem(position);
                // Clearing every flag first keeps exactly one top-level row selected; the clicked
                // entry comes from the same adapter, so the loop resets it too before it is set
                // again.
                for (DictEntity mDictEntity : pickLocationAdapter1.getList()) {
                    mDictEntity.setSelected(false);
                }
                locationBean.setSelected(true);
                pickLocationAdapter1.notifyDataSetChanged();
                // Reloads the second list for the clicked entry; that callback clears the second
                // adapter first, so old children never mix with the new ones.
                getLocationByParent(locationBean);
            }
        }, null));

        listview_location2.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity locationBean = (DictEntity) parent.getAdapter().getItem(position);
                // Single selection in the second list: all flags go off, then only the tapped row
                // is switched on.
                for (DictEntity mDictEntity : pickLocationAdapter2.getList()) {
                    mDictEntity.setSelected(false);
                }
                locationBean.setSelected(true);
                pickLocationAdapter2.notifyDataSetChanged();

            }
        }, null));

        listview_location3.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity locationBean = (DictEntity) parent.getAdapter().getItem(position);

            }
        }, null));

        tv_location_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both levels' selection flags are cleared and redrawn before the "reset" marker
                // goes back to the caller.
                for (DictEntity mDictEntity : pickLocationAdapter1.getList()) {
                    mDictEntity.setSelected(false);
                }
                pickLocationAdapter1.notifyDataSetChanged();

                for (DictEntity mDictEntity : pickLocationAdapter2.getList()) {
                    mDictEntity.setSelected(false);
                }
                pickLocationAdapter2.notifyDataSetChanged();

                closeAndReturn("reset");
            }
        }, null));

        tv_location_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Top-level selections go in first and child selections second, which matches how
                // the callbacks read a stored list back: index 0 for the top list and index 1 for
                // the child list.
                List<DictEntity> returnList = new ArrayList<>();

                returnList.addAll(pickLocationAdapter1.getSelectList());
                returnList.addAll(pickLocationAdapter2.getSelectList());


                closeAndReturn(returnList);
            }
        }, null));
    }

    /**
     * 获取省级地区列表
     */
    private void getLocationList() {

        Map<String, String> mapHeads = CommonApplication.getAppImp().getHeader();
        Map mapParams = new LinkedMap();
        // Top-level entries are the "location" dictionary, fetched from the gateway's /basic
        // dict-by-type path.
        mapParams.put("dictType", "location");
        RegisterRequestApi.getDictListByType(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return company.getBusinessDomainGateway() + "/basic" + RegisterHttpConfig.REGISTER_GET_DICT_LIST_BY_TYPE;
            }
        }, mapHeads, mapParams, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                // A null or invalid response leaves the first adapter unchanged, and the selection
                // logic below works on whatever rows it still holds.
                if (dictResponse != null && dictResponse.isVaild()) {
                    pickLocationAdapter1.clear();
                    pickLocationAdapter1.addData(dictResponse.getData());
                }
                // The stored value must be a list; an empty or missing list falls through to
                // selecting the first row.
                List<Object> selectedDector = (List<Object>) QgxySearchMainInOrganActivity.selectedMap.get(paramEntity.getSearchKey());
                if (selectedDector != null && selectedDector.size() > 0) {
                    DictEntity selectedDictEntity = (DictEntity) selectedDector.get(0);
                    if (selectedDictEntity != null) {
                        // Marks the stored entry by value and loads its children, so the second
                        // list matches the earlier choice.
                        pickLocationAdapter1.setSelectedDict(selectedDictEntity.getValue());
                        getLocationByParent(selectedDictEntity);
                    }
                } else {
                    // With no earlier choice, the first row is selected and its children are
                    // loaded; with an empty list nothing is selected and the second list stays as
                    // it is.
                    if (pickLocationAdapter1.getCount() > 0) {
                        pickLocationAdapter1.getItem(0).setSelected(true);
                        pickLocationAdapter1.notifyDataSetChanged();
                        getLocationByParent(pickLocationAdapter1.getItem(0));
                    }
                }
            }
        });
    }

    private void getLocationByParent(DictEntity locationBean) {

        Map<String, String> mapHeads = CommonApplication.getAppImp().getHeader();
        Map mapParams = new LinkedMap();
        // The parent's value is sent as parentId, so the response holds that entry's children.
        mapParams.put("parentId", locationBean.getValue());
        RegisterRequestApi.getDictListByParent(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Unlike the top-level request, this uses the bare gateway as the base URL, with
                // no /basic prefix added.
                return company.getBusinessDomainGateway();
            }
        }, mapHeads, mapParams, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                // Clearing before the validity check means a failed request leaves the second list
                // empty rather than showing the previous parent's children.
                pickLocationAdapter2.clear();
                if (dictResponse != null && dictResponse.isVaild()) {
                    pickLocationAdapter2.addData(dictResponse.getData());
                }

                List<Object> selectedDector = (List<Object>) QgxySearchMainInOrganActivity.selectedMap.get(paramEntity.getSearchKey());
                // Element 1 is read only when the stored list has at least two entries; a saved
                // list with just a top-level entry selects no child.
                if (selectedDector != null && selectedDector.size() > 1) {
                    DictEntity selectedDictEntity = (DictEntity) selectedDector.get(1);
                    if (selectedDictEntity != null) {
                        pickLocationAdapter2.setSelectedDict(selectedDictEntity.getValue());
                    }
                }
            }
        });
    }

    private void getLocation3ByParent(DictEntity locationBean) {

        Map<String, String> mapHeads = CommonApplication.getAppImp().getHeader();
        Map mapParams = new LinkedMap();
        mapParams.put("parentId", locationBean.getValue());
        RegisterRequestApi.getDictListByParent(mapHeads, mapParams, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                pickLocationAdapter3.clear();
                if (dictResponse != null && dictResponse.isVaild()) {
                    pickLocationAdapter3.addData(dictResponse.getData());
                }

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
        // The height is 60 percent of DisplayUtil.heightPixels, truncated; for example, 1920 gives
        // 1152, while the width fills the parent.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
