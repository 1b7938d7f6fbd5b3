/*
 * Shows a collapsible list of the user's enterprises, loaded once during construction. The
 * constructor inflates the layout, binds the views, attaches a CompanyListAdapter, wires the
 * expand toggle and fires getUserEnterpriseList. The response replaces the adapter contents, and
 * the header row collapses or expands the list.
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

public class CompanySearchJoinedCompanyView extends LinearLayout {
    
    private ListViewForScrollView listview_joined_company;
    private CompanyListAdapter companyListAdapter;
    
    /**
     * The header row that toggles the list, and the arrow icon whose drawable shows whether the
     * list is open.
     */
    private LinearLayout linear_joined_expand;
    private ImageView iv_joined_company_expand_status;
    
    public CompanySearchJoinedCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
        inflate(getContext(), R.layout.company_search_joined_company_layout, this);
        ViewBindUtil.bindViews(this, this);
        companyListAdapter = new CompanyListAdapter(getContext());
        listview_joined_company.setAdapter(companyListAdapter);
        setListener();
        getJoinedCompany();
    }
    
    private void setListener() {
        // Toggles the visibility of the ListView itself and swaps the arrow to down when hidden
        // and up when shown.
        linear_joined_expand.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (listview_joined_company.getVisibility() == View.VISIBLE) {
                    listview_joined_company.setVisibility(View.GONE);
                    iv_joined_company_expand_status.setImageResource(R.drawable.down);
                } else {
                    listview_joined_company.setVisibility(View.VISIBLE);
                    iv_joined_company_expand_status.setImageResource(R.drawable.up);
                }
            }
        }, null));
    }
    
    private void getJoinedCompany() {
        // Uses the shared app headers from ImApplication and sends no extra parameters.
        Map<String, String> headMap = ImApplication.getAppImp().getHeader();
        RegisterRequestApi.getUserEnterpriseList(headMap, new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse response) {
                // Clears the adapter before adding the new data, so the list reflects just this
                // response; if the response is null or invalid, the list stays as it was.
                if (response != null && response.isVaild()) {
                    companyListAdapter.clear();
                    companyListAdapter.addData(response.getData());
                }
            }
        });
    }
    
}
