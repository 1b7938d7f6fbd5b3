/*
 * Shows a popup list of company dictionary entries below the caller's search box or wherever it is
 * anchored: the owner pushes results in through addSearchData, and tapping a row passes that row's
 * DictEntity to closeAndReturn. The adapter is created in initView, so addSearchData must only be
 * called after the view has been set up.
 */
package com.cytalin.unificationmain.ui.registrat.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ui.registrat.adapter.JoinSearchCompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.List;

/**
 * 加入公司搜索公司窗口
 */
public class JoinCompanySearchPop extends BasePopWindow{

    /**
     * Assigned by ViewBindUtil.bindViews in initView rather than by an explicit findViewById here.
     */
    private ListView listview_search_company;
    private JoinSearchCompanyListAdapter joinSearchCompanyListAdapter;

    public JoinCompanySearchPop(Context context, PopWindowCallBack callback) {
        super(context, R.layout.join_company_search_pop, callback);
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this,view);
        joinSearchCompanyListAdapter = new JoinSearchCompanyListAdapter(mContext);
        listview_search_company.setAdapter(joinSearchCompanyListAdapter);
        // The tapped item is cast straight to DictEntity, so the adapter must hold only DictEntity
        // rows.
        listview_search_company.setOnItemClickListener(new OnItemClickProxy(1000,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DictEntity dictEntity =  (DictEntity)parent.getAdapter().getItem(position);
                closeAndReturn(dictEntity);
            }
        }, null));
    }

    @Override
    public void setLayoutParam() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A quarter of the screen height, truncated to whole pixels; for example, a 1920 px tall
        // screen gives 480 px.
        this.setHeight((int) (DisplayUtil.heightPixels * 0.25));
        this.setOutsideTouchable(true);// 点击外部可关闭
        this.setFocusable(true);// 可获取焦点
    }

    /**
     * Replaces the current rows instead of appending, so each search shows only its own results.
     */
    public void addSearchData(List<DictEntity> list){
        joinSearchCompanyListAdapter.clear();
        joinSearchCompanyListAdapter.addData(list);
    }
}
