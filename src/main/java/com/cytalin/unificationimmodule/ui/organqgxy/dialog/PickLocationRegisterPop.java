/*
 * Shows a popup with up to three linked location lists, loaded from the location dictionary, and
 * hands the chosen entries back through closeAndReturn. The constructor starts loading the first
 * level, and its callback restores the caller's earlier choice from
 * QgxyCompanySearchResultActivity.selectedMap or preselects the first entry. Tapping a first-level
 * entry loads its children into the second list via getLocationByParent. Selection is
 * single-choice per list, kept as the selected flag on each DictEntity and redrawn with
 * notifyDataSetChanged. OK returns the first- and second-level selections in that order, which
 * matches the index 0 and index 1 entries read back when restoring.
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
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickLocationRegisterPop extends BasePopWindow {
    
    /**
     * The three lists show successive location levels; ViewBindUtil.bindViews fills these views in
     * initView.
     */
    private ListView listview_location1;
    
    private ListView listview_location2;
    
    private ListView listview_location3;
    
    /**
     * The first-level adapter is built with "province"; the second- and third-level adapters use
     * the plain constructor.
     */
    private PickLocationAdapter pickLocationAdapter1;
    
    private PickLocationAdapter pickLocationAdapter2;
    
    private PickLocationAdapter pickLocationAdapter3;
    
    private TextView tv_location_reset;
    
    private TextView tv_location_ok;
    
    /**
     * Its search key picks the saved selection list out of
     * QgxyCompanySearchResultActivity.selectedMap, where index 0 holds the first-level entry and
     * index 1 the second-level entry.
     */
    private SearchColumnEntity paramEntity;
    
    
    /**
     * Starts the first-level request right after super, and its callback writes to
     * pickLocationAdapter1, so that adapter has to exist by the time the response is delivered.
     */
    public PickLocationRegisterPop(Context context, SearchColumnEntity paramEntity) {
        super(context, R.layout.pick_location_pop_layout);
        this.paramEntity = paramEntity;
        getLocationList();
    }
    
    @Override
    public void initView(View view) {
        // Binds the fields before the adapters are created, because setAdapter and setListener act
        // on the bound views.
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
        // Changing the first level invalidates anything below it: the third list is hidden and
        // emptied, the tapped entry becomes the single selection, and its children are requested
        // for the second list.
        listview_location1.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listview_location3.setVisibility(View.GONE);
                pickLocationAdapter3.clear();
                DictEntity item = (DictEntity) parent.getAdapter().getItem(position);
                List<DictEntity> list = pickLocationAdapter1.getList();
                for (DictEntity dictEntity : list) {
                    dictEntity.setSelected(false);
                }
                item.setSelected(true);
                pickLocationAdapter1.notifyDataSetChanged();
                getLocationByParent(item);
            }
        }, null));
        
        listview_location2.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection in the second list by clearing every flag before
                // marking the tapped entry; this tap loads nothing further.
                DictEntity item = (DictEntity) parent.getAdapter().getItem(position);
                List<DictEntity> list = pickLocationAdapter2.getList();
                for (DictEntity dictEntity : list) {
                    dictEntity.setSelected(false);
                }
                item.setSelected(true);
                pickLocationAdapter2.notifyDataSetChanged();
            }
        }, null));
        
        listview_location3.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity item = (DictEntity) parent.getAdapter().getItem(position);
                
            }
        }, null));
        
        tv_location_reset.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Clears the selections in the first two lists, then passes the string "reset"
                // instead of a list, so the receiver can tell a reset apart from a pick.
                List<DictEntity> list1 = pickLocationAdapter1.getList();
                for (DictEntity dictEntity : list1) {
                    dictEntity.setSelected(false);
                }
                pickLocationAdapter1.notifyDataSetChanged();
                
                List<DictEntity> list2 = pickLocationAdapter2.getList();
                for (DictEntity dictEntity : list2) {
                    dictEntity.setSelected(false);
                }
                pickLocationAdapter2.notifyDataSetChanged();
                
                closeAndReturn("reset");
            }
        });
        
        tv_location_ok.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Builds the result in a fixed order, first level then second level; for example,
                // choosing a province and a city returns [province, city], and choosing only a
                // province returns a one-element list.
                List<DictEntity> selectedList = new ArrayList<>();
                Collection<DictEntity> selectedList1 = pickLocationAdapter1.getSelectList();
                Collection<DictEntity> selectedList2 = pickLocationAdapter2.getSelectList();
                selectedList.addAll(selectedList1);
                selectedList.addAll(selectedList2);
                closeAndReturn(selectedList);
            }
        });
    }
    
    /**
     * 获取地区列表
     */
    private void getLocationList() {
        // Requests the top-level entries by sending dictType=location together with the shared app
        // headers.
        Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("dictType", "location");
        RegisterRequestApi.getDictListByType(headMap, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // If the response is null or invalid, the first list keeps whatever it held
                // before, but the restore step below still runs.
                if (response != null && response.isVaild()) {
                    pickLocationAdapter1.clear();
                    pickLocationAdapter1.addData(response.getData());
                }
                
                // A saved first entry is reselected by its value and used as the parent for
                // loading the second list; with no saved entry, the first loaded item is marked
                // and its children are fetched, and an empty first list loads nothing.
                List<DictEntity> list = (List<DictEntity>) QgxyCompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                if (list != null && list.size() > 0) {
                    DictEntity entity = list.get(0);
                    if (entity != null) {
                        pickLocationAdapter1.setSelectedDict(entity.getValue());
                        getLocationByParent(entity);
                    }
                } else {
                    if (pickLocationAdapter1.getCount() > 0) {
                        DictEntity item = pickLocationAdapter1.getItem(0);
                        item.setSelected(true);
                        pickLocationAdapter1.notifyDataSetChanged();
                        getLocationByParent(pickLocationAdapter1.getItem(0));
                    }
                }
            }
        });
    }
    
    /**
     * 获取地区列表
     */
    private void getLocationByParent(DictEntity parent) {
        // Uses the parent's value as parentId to fetch the next location level.
        Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("parentId", parent.getValue());
        RegisterRequestApi.getDictListByParent(headMap, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // Clears the second list before checking the response, so a failed request leaves
                // that list empty rather than showing the previous parent's children.
                pickLocationAdapter2.clear();
                if (response != null && response.isVaild()) {
                    pickLocationAdapter2.addData(response.getData());
                }
                // Runs after every second-level load, including loads started by a tap, and
                // reapplies the saved index-1 value through setSelectedDict when the saved list
                // has at least two entries.
                List<DictEntity> list = (List<DictEntity>) QgxyCompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                if (list != null && list.size() > 1) {
                    DictEntity entity = list.get(1);
                    if (entity != null) {
                        pickLocationAdapter2.setSelectedDict(entity.getValue());
                    }
                }
            }
        });
    }
    
    /**
     * 获取地区列表
     */
    private void getLocation3ByParent(DictEntity parent) {
        Map<String, String> headMap = CommonApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("parentId", parent.getValue());
        RegisterRequestApi.getDictListByParent(headMap, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // Replaces the third list's contents and shows the list when it has entries; an
                // empty or failed result hides it.
                pickLocationAdapter3.clear();
                if (response != null && response.isVaild()) {
                    pickLocationAdapter3.addData(response.getData());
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
        // The height is 60 percent of DisplayUtil.heightPixels, truncated to int; for example,
        // 1920 pixels gives 1152.
        setHeight((int) (0.6 * DisplayUtil.heightPixels));
        // Together with the focusable setting and the transparent background below, this lets taps
        // outside the window reach the popup.
        setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        setFocusable(Boolean.TRUE);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
        
    }
    
}
