/*
 * Shows a three-column location picker in a pop-up. The first column is filled from the "location"
 * dictionary as soon as the pop-up is built, and choosing a row there loads that row's children
 * into the second column, using the row's value as parentId. A previous choice is read back from
 * CompanySearchResultActivity.selectedMap under the search key of the given SearchColumnEntity:
 * entry 0 is the first-column pick and entry 1 the second-column pick. The reset button clears the
 * flags in both columns and closes with "reset". The done button closes with the selected rows of
 * column one followed by those of column two.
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

/**
 * 地点的popupWindow
 *
 */
public class PickLocationRegisterPop extends BasePopWindow {

    /**
     * Not assigned in this class; ViewBindUtil.bindViews in initView fills them, so they stay null
     * until that call has run.
     */
    private ListView listview_location1;
    private ListView listview_location2;
    private ListView listview_location3;
    private TextView tv_location_reset;
    private TextView tv_location_ok;

    /**
     * One adapter per column: adapter 1 holds the top-level dictionary rows, adapter 2 the
     * children of the chosen top-level row, and adapter 3 the rows loaded by getLocation3ByParent.
     */
    private PickLocationAdapter pickLocationAdapter1;
    private PickLocationAdapter pickLocationAdapter2;
    private PickLocationAdapter pickLocationAdapter3;

    //当前数据
    private SearchColumnEntity paramEntity;

    /**
     * paramEntity is stored before the first request starts because that request's callback reads
     * its search key to restore an earlier selection.
     */
    public PickLocationRegisterPop(Context mContext, SearchColumnEntity paramEntity) {
        super(mContext, R.layout.pick_location_pop_layout);
        this.paramEntity = paramEntity;
        // The callback of this request writes into pickLocationAdapter1, so the adapters created
        // in initView must exist by the time the response is delivered.
        getLocationList();
    }


    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);

        pickLocationAdapter1 = new PickLocationAdapter(mContext, "province");
        listview_location1.setAdapter(pickLocationAdapter1);
        pickLocationAdapter2 = new PickLocationAdapter(mContext);
        listview_location2.setAdapter(pickLocationAdapter2);
        pickLocationAdapter3 = new PickLocationAdapter(mContext);
        listview_location3.setAdapter(pickLocationAdapter3);

        // Listeners are attached only after all three adapters are set, because every click
        // handler reads from them.
        this.setListener();
    }

    private void setListener() {
        //第一列列表点击事件
        listview_location1.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new top-level pick makes any third-column rows stale, so that column is
                // emptied and hidden before column two is reloaded.
                listview_location3.setVisibility(View.GONE);
                pickLocationAdapter3.clear();
                DictEntity entity = (DictEntity) parent.getAdapter().getItem(position);
                // Clearing every flag before setting the clicked one leaves a single selected row;
                // for example, tapping row 2 after row 0 leaves only row 2 marked.
                for (DictEntity selectDict : pickLocationAdapter1.getList()) {
                    selectDict.setSelected(false);
                }
                entity.setSelected(true);
                pickLocationAdapter1.notifyDataSetChanged();
                //根据第一列数据获取第二列数据
                getLocationByParent(entity);
            }
        }, null));

        //第二列列表点击事件
        listview_location2.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same single-selection rule as column one, but nothing depends on column two, so
                // no further request is made.
                DictEntity entity = (DictEntity) parent.getAdapter().getItem(position);
                for (DictEntity selectDict : pickLocationAdapter2.getList()) {
                    selectDict.setSelected(false);
                }
                entity.setSelected(true);
                pickLocationAdapter2.notifyDataSetChanged();
            }
        }, null));


        //第三列点击事件
        listview_location3.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity entity = (DictEntity) parent.getAdapter().getItem(position);
            }
        }, null));


        //重置按钮事件
        tv_location_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the selection flags in columns one and two; the loaded rows
                // themselves remain.
                for (DictEntity entity : pickLocationAdapter1.getList()) {
                    entity.setSelected(false);
                }
                pickLocationAdapter1.notifyDataSetChanged();
                for (DictEntity entity : pickLocationAdapter2.getList()) {
                    entity.setSelected(false);
                }
                pickLocationAdapter2.notifyDataSetChanged();

                // Closes with the marker string "reset" rather than a list of rows.
                closeAndReturn("reset");
            }
        });
        //完成按钮事件
        tv_location_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Column one's selections go first and column two's after them, which matches
                // positions 0 and 1 that the loaders read from selectedMap.
                List<DictEntity> selectedDictList = new ArrayList<DictEntity>();

                selectedDictList.addAll(pickLocationAdapter1.getSelectList());
                selectedDictList.addAll(pickLocationAdapter2.getSelectList());
                closeAndReturn(selectedDictList);
            }
        });
    }

    /**
     * 查询字典数据，获取地点列表
     */
    private void getLocationList() {
        // Headers come from the application and the only parameter is dictType "location"; column
        // one is replaced only when the response is non-null and valid.
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("dictType", "location");
        RegisterRequestApi.getDictListByType(headerMap, paramsMap, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                if (response != null && response.isVaild()) {
                    pickLocationAdapter1.clear();
                    pickLocationAdapter1.addData(response.getData());
                }

                // This lookup runs whether or not the request succeeded, so a stored first-column
                // pick still triggers a child request after a failed load.
                List<DictEntity> selectedDict = (List<DictEntity>) CompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                if (selectedDict != null && selectedDict.size() > 0) {
                    // Entry 0's value is passed to setSelectedDict to mark the matching row, and
                    // the stored entity itself is used as the parent for column two.
                    DictEntity selectDict = selectedDict.get(0);
                    if (selectDict != null) {
                        pickLocationAdapter1.setSelectedDict(selectDict.getValue());
                        getLocationByParent(selectDict);
                    }
                } else {
                    // With no stored pick, the first row becomes the default selection and its
                    // children are loaded; if column one is empty, both steps are skipped and
                    // column two is left untouched.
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
     * 根据上一列的地点查找子地点
     */
    private void getLocationByParent(DictEntity entity) {
        // parentId is the parent row's value; entity must be non-null because getValue is called
        // on it directly.
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("parentId", entity.getValue());
        RegisterRequestApi.getDictListByParent(headerMap, paramsMap, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // Column two is cleared before the validity check, so a failed request leaves it
                // empty instead of showing the previous parent's children.
                pickLocationAdapter2.clear();
                if (response != null && response.isVaild()) {
                    pickLocationAdapter2.addData(response.getData());
                }

                List<DictEntity> selectedDict = (List<DictEntity>) CompanySearchResultActivity.selectedMap.get(paramEntity.getSearchKey());
                // Entry 1 is restored only when the stored list has at least two rows; a list
                // holding only a first-column pick restores nothing here.
                if (selectedDict != null && selectedDict.size() > 1) {
                    DictEntity selectDict = selectedDict.get(1);
                    if (selectDict != null) {
                        pickLocationAdapter2.setSelectedDict(selectDict.getValue());
                    }
                }
            }
        });
    }

    /**
     * 根据父地点获取下一列地点
     */
    private void getLocation3ByParent(DictEntity entity) {
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("parentId", entity.getValue());
        RegisterRequestApi.getDictListByParent(headerMap, paramsMap, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse response) {
                // Same clear-then-fill order as column two; visibility then follows the row count,
                // so the third column shows only when the parent has at least one child.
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
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is 60 percent of DisplayUtil.heightPixels, truncated by the int cast; for
        // example, 1921 pixels gives 1152.6, which becomes 1152.
        this.setHeight((int) (DisplayUtil.heightPixels * 0.6));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The transparent drawable gives the window a background with no visible fill.
        this.setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
}
