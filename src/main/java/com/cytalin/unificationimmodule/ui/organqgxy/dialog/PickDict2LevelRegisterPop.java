/*
 * Shows a popup for picking a two-level dictionary choice in the industry_category dictionary, and
 * can restore an earlier pick. Construction starts a fetch of the first level. When it returns,
 * the popup reselects the stored first-level item or defaults to the first entry, then loads that
 * item's children into the second column. Earlier picks are read from
 * QgxyCompanySearchResultActivity.selectedMap under the search key of paramEntity, at index 0 for
 * level one and index 1 for level two. OK returns the selected items of level one followed by
 * level two, the same order the restore reads. Reset clears both levels and returns "reset".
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
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchColumnEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.organqgxy.activity.QgxyCompanySearchResultActivity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 选择一级 二级 字典项
 */

public class PickDict2LevelRegisterPop extends BasePopWindow {
    /**
     * There is one column per level. The third column is hidden on a first-level click and shown
     * only by getLocation3ByParent when it has items.
     */
    private ListView listview_location1;
    private ListView listview_location2;
    private ListView listview_location3;

    private TextView tv_location_ok;
    private TextView tv_location_reset;

    private PickLocationAdapter pickLocationAdapter1;
    private PickLocationAdapter pickLocationAdapter2;
    private PickLocationAdapter pickLocationAdapter3;
    /**
     * Supplies the search key under which earlier picks are stored in the shared selectedMap.
     */
    private SearchColumnEntity paramEntity;

    public PickDict2LevelRegisterPop(Context context, SearchColumnEntity paramEntity) {
        super(context, R.layout.pick_location_pop_layout);
        this.paramEntity = paramEntity;
        getLocationList();
    }

    @Override
    public void initView(View view) {
        // binds the view fields by name
        ViewBindUtil.bindViews(this, view);
        // Only the first-level adapter gets the "province" argument; the other two use the
        // one-argument constructor.
        pickLocationAdapter1 = new PickLocationAdapter(mContext, "province");
        listview_location1.setAdapter(pickLocationAdapter1);

        pickLocationAdapter2 = new PickLocationAdapter(mContext);
        listview_location2.setAdapter(pickLocationAdapter2);

        pickLocationAdapter3 = new PickLocationAdapter(mContext);
        listview_location3.setAdapter(pickLocationAdapter3);

        setListener();
    }

    private void setListener() {
        // On a first-level click, the third column is hidden and emptied, only the clicked item
        // stays selected, and its children are fetched into the second column.
        listview_location1.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listview_location3.setVisibility(View.GONE);
                pickLocationAdapter3.clear();
                //执行联动，获取下一级字典项
                DictEntity cityEntity = (DictEntity) adapterView.getAdapter().getItem(i);
                // All flags are cleared first so only one first-level item is ever marked.
                for (DictEntity ct : pickLocationAdapter1.getList()) {
                    ct.setSelected(false);
                }
                cityEntity.setSelected(true);
                pickLocationAdapter1.notifyDataSetChanged();
                getLocationByParent(cityEntity);
            }
        }, null));

        // On a second-level click, only the clicked item is marked; nothing further is fetched.
        listview_location2.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DictEntity cityEntity = (DictEntity) adapterView.getAdapter().getItem(i);
                for (DictEntity ct : pickLocationAdapter2.getList()) {
                    ct.setSelected(false);
                }
                cityEntity.setSelected(true);
                pickLocationAdapter2.notifyDataSetChanged();
            }
        }, null));

        listview_location3.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DictEntity cityEntity = (DictEntity) adapterView.getAdapter().getItem(i);
            }
        }, null));


        // Reset clears the marks on both levels and redraws them before closing, so the choices
        // are empty if the popup's views are shown again.
        tv_location_reset.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (DictEntity ct : pickLocationAdapter1.getList()) {
                    ct.setSelected(false);
                }
                pickLocationAdapter1.notifyDataSetChanged();

                for (DictEntity ct : pickLocationAdapter2.getList()) {
                    ct.setSelected(false);
                }
                pickLocationAdapter2.notifyDataSetChanged();
                // The string "reset" tells the receiver to clear, while OK returns a list.
                closeAndReturn("reset");
            }
        }, null));

        // Example: picking first-level item A and second-level item A1 returns [A, A1]. If that
        // list is stored, the next open reads A at index 0 and A1 at index 1.
        tv_location_ok.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DictEntity> returnList = new ArrayList<>();
                returnList.addAll(pickLocationAdapter1.getSelectList());
                returnList.addAll(pickLocationAdapter2.getSelectList());
                closeAndReturn(returnList);
            }
        }, null));
    }

    /**
     * Fetches the first-level items by dictionary type.
     */
    private void getLocationList() {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("dictType", "industry_category");
        RegisterRequestApi.getDictListByType(header, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse result) {
                DictEntity selectDict = null;
                // A null or invalid response leaves the first column as it was, which is empty on
                // the first load.
                if (result != null && result.isVaild()) {
                    pickLocationAdapter1.clear();
                    pickLocationAdapter1.addData(result.getData());
                }
                // The restore runs even when the fetch failed. A stored first-level pick is still
                // reapplied and its children are fetched.
                List<DictEntity> hasSelect = (List<DictEntity>) QgxyCompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                if (hasSelect != null && hasSelect.size() > 0) {
                    DictEntity dictEntity1 = hasSelect.get(0);
                    selectDict = dictEntity1;
                    if (selectDict != null) {
                        pickLocationAdapter1.setSelectedDict(selectDict.getValue());
                        getLocationByParent(selectDict);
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

    /**
     * Fetches the children of the given item by its value as parentId.
     */
    private void getLocationByParent(DictEntity locationEntity) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("parentId", locationEntity.getValue());
        RegisterRequestApi.getDictListByParent(header, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse result) {
                DictEntity selectDict = null;
                // The second column is emptied before the result is checked, so a failed fetch
                // leaves it empty instead of showing the previous parent's children.
                pickLocationAdapter2.clear();
                if (result != null && result.isVaild()) {
                    pickLocationAdapter2.addData(result.getData());
                }
                List<DictEntity> hasSelect = (List<DictEntity>) QgxyCompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                // The size must be above 1. A stored pick with only a first-level item leaves the
                // second level unselected.
                if (hasSelect != null && hasSelect.size() > 1) {
                    DictEntity dictEntity1 = hasSelect.get(1);
                    selectDict = dictEntity1;
                }
                if (selectDict != null) {
                    pickLocationAdapter2.setSelectedDict(selectDict.getValue());
                }
            }
        });
    }

    /**
     * Fetches third-level children and shows the third column only when at least one child came
     * back.
     */
    private void getLocation3ByParent(DictEntity locationEntity) {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("parentId", locationEntity.getValue());
        RegisterRequestApi.getDictListByParent(header, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse result) {
                pickLocationAdapter3.clear();
                if (result != null && result.isVaild()) {
                    pickLocationAdapter3.addData(result.getData());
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
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup's height is 60 percent of the screen height, so 2000 pixels gives 1200, and
        // the cast drops any fraction.
        this.setHeight((int) (DisplayUtil.heightPixels * 0.6));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
