/*
 * Shows a collapsible list of companies returned by the applying-identity request, filled once
 * during construction. The constructor inflates the layout, binds the views by field, attaches a
 * CompanyListAdapter and wires the expand toggle. getApplyingCompany is public, so callers can run
 * it again to reload the list.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organqgxy.adapter.CompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

public class CompanySearchApplyingCompanyView extends LinearLayout {
    
    private ListViewForScrollView listview_applying_company;
    private CompanyListAdapter companyListAdapter;
    
    /**
     * The header row that toggles the list, and the arrow icon that shows whether it is open.
     */
    private LinearLayout linear_applying_expand;
    private ImageView iv_applying_company_expand_status;
    
    public CompanySearchApplyingCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
        inflate(getContext(), R.layout.company_search_applying_company_layout, this);
        ViewBindUtil.bindViews(this, this);
        companyListAdapter = new CompanyListAdapter(getContext());
        listview_applying_company.setAdapter(companyListAdapter);
        setListener();
        getApplyingCompany();
    }
    
    private void setListener() {
        // The toggle hides the ListView itself, and the arrow becomes down when collapsed and up
        // when expanded.
        linear_applying_expand.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (listview_applying_company.getVisibility() == View.VISIBLE) {
                    listview_applying_company.setVisibility(View.GONE);
                    iv_applying_company_expand_status.setImageResource(R.drawable.down);
                } else {
                    listview_applying_company.setVisibility(View.VISIBLE);
                    iv_applying_company_expand_status.setImageResource(R.drawable.up);
                }
            }
        }, null));
    }
    
    /**
     * 获取企业列表
     */
    public void getApplyingCompany() {
        // Sends only the shared app headers, with no paging parameters.
        Map<String, String> headMap = ImApplication.getAppImp().getHeader();
        RegisterRequestApi.getApplyingIdentityList(headMap, new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse response) {
                // A valid response replaces the whole list, so repeated calls do not duplicate
                // rows; a null or invalid response leaves the previous rows on screen.
                if (response != null && response.isVaild()) {
                    companyListAdapter.clear();
                    companyListAdapter.addData(response.getData());
                }
            }
        });
    }
    
}
