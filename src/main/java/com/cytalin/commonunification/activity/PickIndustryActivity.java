/*
 * Lets the user pick an industry in two levels. The left list shows top-level entries loaded by
 * dictionary type, and a tap there loads that entry's children into the right list. industryList
 * records at most two picks in the order they were made. The right-hand action posts industryList
 * on EventBus under regist_company_show_picked_industry and closes the screen, while the back
 * control closes it without posting.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickIndustry1Adapter;
import com.cytalin.commonunification.adapter.PickIndustry2Adapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickIndustryActivity extends CommonActivity {
    private ListView listview_industry1, listview_industry2;
    private PickIndustry1Adapter pickIndustryAdapter1;
    private PickIndustry2Adapter pickIndustryAdapter2;
    /**
     * Shared by both click handlers and the confirm action; its first element supplies the
     * parentId for getLocationByParent.
     */
    private List<DictEntity> industryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pick_industry_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_bar);
        setActionBarBackground(R.id.linear_bar, com.cytalin.resourcelibrary.R.color.white, -1);
        initView();
        setListener();
        // Only the top level is requested at start; the second level waits for a first-level tap.
        getLocationList();
    }

    private void initView() {
        pickIndustryAdapter1 = new PickIndustry1Adapter(this);
        pickIndustryAdapter2 = new PickIndustry2Adapter(this);
        listview_industry1.setAdapter(pickIndustryAdapter1);
        listview_industry2.setAdapter(pickIndustryAdapter2);
    }

    private void setListener() {
        findViewById(com.cytalin.commonunification.R.id.linear_back).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        findViewById(com.cytalin.commonunification.R.id.right_text).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list object itself is posted before the screen finishes, and it may hold
                // zero, one or two picks depending on what was tapped.
                EventBus.getDefault().post(new EventBusObject("regist_company_show_picked_industry", industryList));
                finish();
            }
        }, null));

        listview_industry1.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection flags are cleared on every entry so that only the tapped row stays
                // marked after notifyDataSetChanged.
                for (DictEntity d : pickIndustryAdapter1.getList()) {
                    d.setSelected(false);
                }
                DictEntity dictEntity = (DictEntity) parent.getAdapter().getItem(position);
                // Changing the first level drops any second-level pick, since that pick belonged
                // to the old parent.
                industryList.clear();
                if (dictEntity != null) {
                    dictEntity.setSelected(true);
                    industryList.add(dictEntity);
                    // The child request reads industryList.get(0), so it must run after the add.
                    getLocationByParent();
                }
                pickIndustryAdapter1.notifyDataSetChanged();
            }
        }, null));

        listview_industry2.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (DictEntity d : pickIndustryAdapter2.getList()) {
                    d.setSelected(false);
                }
                DictEntity dictEntity = (DictEntity) parent.getAdapter().getItem(position);
                if (dictEntity != null) {
                    dictEntity.setSelected(true);
                    // keep only the first-level pick before adding the new second-level one
                    if (industryList.size() > 1) {
                        industryList.subList(1, industryList.size()).clear();
                    }
                    industryList.add(dictEntity);
                }
                pickIndustryAdapter2.notifyDataSetChanged();
            }
        }, null));
    }

    private void getLocationList() {
        Map<String, String> requestHeader = CommonApplication.getAppImp().getHeader();
        Map<String, String> requestParams = new LinkedMap();
        requestParams.put("dictType", "industry_category");
        RegisterRequestApi.getDictListByType(requestHeader, requestParams, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse bsRes) {
                // Rows are replaced only on a valid response; a null or invalid one leaves the
                // left list unchanged.
                if (bsRes != null && bsRes.isVaild()) {
                    pickIndustryAdapter1.clear();
                    pickIndustryAdapter1.addData((Collection) bsRes.getData());
                }
            }
        });
    }

    private void getLocationByParent() {
        Map<String, String> requestHeader = CommonApplication.getAppImp().getHeader();
        Map<String, String> requestParams = new LinkedMap();
        // The parent is identified by getValue of the first pick.
        requestParams.put("parentId", industryList.get(0).getValue());
        RegisterRequestApi.getDictListByParent(requestHeader, requestParams, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse bsRes) {
                if (bsRes != null && bsRes.isVaild()) {
                    // Each valid response replaces the right-hand rows, so the right list shows
                    // the children from the latest request that answered.
                    pickIndustryAdapter2.clear();
                    pickIndustryAdapter2.addData((Collection) bsRes.getData());
                }
            }
        });
    }
}
