/*
 * Popup for choosing an industry category in two levels, shown as two side-by-side lists, with a
 * third list kept hidden. The constructor saves the search column and immediately requests the
 * "industry_category" dictionary. When that response arrives, the first list is filled and a
 * selection is made, restored from CompanySearchResultActivity.selectedMap or defaulting to the
 * first row. The children of the selected entry are then requested for the second list. Clicking a
 * first-level row moves the selection and reloads the children. Reset clears the flags and closes
 * with the string "reset". OK closes with the first-level selections followed by the second-level
 * ones.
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
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchColumnEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.organ.activity.CompanySearchResultActivity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickDict2LevelRegisterPop extends BasePopWindow {

    /**
     * ViewBindUtil fills these view fields by matching their names, so renaming a field breaks the
     * binding.
     */
    private ListView listview_location1;

    private ListView listview_location2;

    private ListView listview_location3;

    private TextView tv_location_reset;

    private TextView tv_location_ok;

    private PickLocationAdapter pickLocationAdapter1;
    private PickLocationAdapter pickLocationAdapter2;
    private PickLocationAdapter pickLocationAdapter3;

    /**
     * The search column's getSearchKey is the key into CompanySearchResultActivity.selectedMap.
     * The list stored under that key holds the first-level choice at index 0 and the second-level
     * choice at index 1.
     */
    private SearchColumnEntity paramEntity;

    public PickDict2LevelRegisterPop(Context mContext, SearchColumnEntity searchColumnEntity) {
        super(mContext, R.layout.pick_location_pop_layout);

        paramEntity = searchColumnEntity;

        // The request callback writes into pickLocationAdapter1, which initView creates, so the
        // callback relies on initView having run by the time the response arrives.
        getLocationList();
    }

    @Override
    public void initView(View view) {

        // binds the view fields by their names
        ViewBindUtil.bindViews(this, view);

        pickLocationAdapter1 = new PickLocationAdapter(mContext, "province");
        listview_location1.setAdapter(pickLocationAdapter1);
        pickLocationAdapter2 = new PickLocationAdapter(mContext);
        listview_location2.setAdapter(pickLocationAdapter2);
        pickLocationAdapter3 = new PickLocationAdapter(mContext);
        listview_location3.setAdapter(pickLocationAdapter3);

        setListener();
    }

    private void setListener() {

        // A first-level click hides and empties the third list, since it belonged to the old
        // branch. It then clears every flag in the first list, flags the clicked entry, and loads
        // that entry's children. The clicked entry comes from the adapter itself, so setting its
        // flag changes the entry held in the list.
        listview_location1.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listview_location3.setVisibility(View.GONE);
                pickLocationAdapter3.clear();

                DictEntity entity = (DictEntity) adapterView.getAdapter().getItem(i);

                for (DictEntity item : pickLocationAdapter1.getList()) {
                    item.setSelected(false);
                }
                entity.setSelected(true);
                pickLocationAdapter1.notifyDataSetChanged();

                getLocationByParent(entity);
            }
        }, null));

        // A second-level click uses the same single-selection pattern, clearing all flags and then
        // flagging one entry. It loads nothing further.
        listview_location2.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DictEntity entity = (DictEntity) adapterView.getAdapter().getItem(i);

                for (DictEntity item : pickLocationAdapter2.getList()) {
                    item.setSelected(false);
                }
                entity.setSelected(true);
                pickLocationAdapter2.notifyDataSetChanged();
            }
        }, null));

        listview_location3.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DictEntity entity = (DictEntity) adapterView.getAdapter().getItem(i);


            }
        }, null));

        // Reset clears the selection flags in the first two lists only. It closes with the string
        // "reset" instead of a list, so the receiver must tell the two result types apart.
        tv_location_reset.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for (DictEntity item : pickLocationAdapter1.getList()) {
                    item.setSelected(false);
                }
                pickLocationAdapter1.notifyDataSetChanged();

                for (DictEntity item : pickLocationAdapter2.getList()) {
                    item.setSelected(false);
                }
                pickLocationAdapter2.notifyDataSetChanged();


                closeAndReturn("reset");
            }
        }, null));

        // The result keeps the order of first level then second level. For example, picking
        // industry A and sub-category A1 yields [A, A1], the same index layout that
        // getLocationList and getLocationByParent read back from selectedMap.
        tv_location_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DictEntity> selectedEntities = new ArrayList<>();

                selectedEntities.addAll(pickLocationAdapter1.getSelectList());
                selectedEntities.addAll(pickLocationAdapter2.getSelectList());

                closeAndReturn(selectedEntities);
            }
        }, null));
    }

    private void getLocationList() {
        // The request headers come from the application implementation. LinkedMap keeps the
        // parameters in insertion order.
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("dictType", "industry_category");
        RegisterRequestApi.getDictListByType(map, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // If the response is null or fails the isVaild check, the first list keeps its
                // earlier contents, but the selection step below still runs.
                if (response != null && response.isVaild()) {
                    pickLocationAdapter1.clear();
                    pickLocationAdapter1.addData(response.getData());
                }

                //已选中
                List<DictEntity> selectedEntityList = (List<DictEntity>) CompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                // When a previous choice exists, the first-level entry is flagged by value, and
                // the children are loaded from the stored entity, not from the adapter's copy.
                // Otherwise the first row is flagged and its children loaded. With no data and no
                // stored choice, nothing else happens and the second list stays untouched.
                if (selectedEntityList != null && selectedEntityList.size() > 0) {
                    DictEntity selectLocation = selectedEntityList.get(0);

                    if (selectLocation != null) {
                        pickLocationAdapter1.setSelectedDict(selectLocation.getValue());
                        getLocationByParent(selectLocation);
                    }
                } else {
                    if (pickLocationAdapter1.getCount() > 0) {
                        pickLocationAdapter1.getItem(0).setSelected(true);
                        pickLocationAdapter1.notifyDataSetChanged();
                        getLocationByParent(pickLocationAdapter1.getItem(0));
                    }
                }
            }
        });
    }

    private void getLocationByParent(DictEntity locationEntity) {
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // The parent's dictionary value is passed as parentId to fetch that entry's children.
        params.put("parentId", locationEntity.getValue());
        RegisterRequestApi.getDictListByParent(map, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // The list is cleared before the validity check, so a failed or invalid response
                // leaves the second list empty instead of showing the previous parent's children.
                pickLocationAdapter2.clear();
                if (response != null && response.isVaild()) {
                    pickLocationAdapter2.addData(response.getData());
                }

                //已选中
                List<DictEntity> selectedEntityList = (List<DictEntity>) CompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                // At least two stored entries are needed to restore a second-level choice. For
                // example, a stored list of just [A] restores the first level only.
                if (selectedEntityList != null && selectedEntityList.size() > 1) {
                    DictEntity selectLocation = selectedEntityList.get(1);

                    if (selectLocation != null) {
                        pickLocationAdapter2.setSelectedDict(selectLocation.getValue());
                    }
                }
            }
        });
    }

    /*市区*/
    private void getLocation3ByParent(DictEntity locationEntity) {
        // Fetches the children of the given entry into the third list, clearing it first so that a
        // failed response leaves it empty.
        Map<String, String> map = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("parentId", locationEntity.getValue());
        RegisterRequestApi.getDictListByParent(map, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                pickLocationAdapter3.clear();
                if (response != null && response.isVaild()) {
                    pickLocationAdapter3.addData(response.getData());
                }

                // The third list is shown only when it has rows, so a leaf entry with no children
                // keeps it hidden.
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
        // The height is 60% of the screen height, truncated to whole pixels. For example, 2000 px
        // gives 1200.
        setHeight((int) (DisplayUtil.heightPixels * 0.6));
        // An outside-touchable, focusable popup with a background drawable is dismissed by taps
        // outside it and takes key input while it is open.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }

}
