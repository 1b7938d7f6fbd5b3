/*
 * Shows the organisations the current user has applied to join, in a collapsible list.
 * Construction inflates the layout, binds the views, attaches a CompanyListAdapter and fetches the
 * list once; getApplyingCompany is public, so the owner can call it again to reload.
 */
package com.cytalin.unificationimmodule.ui.organ.view;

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
import com.cytalin.unificationimmodule.ui.organ.adapter.CompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

/**
 * 申请列表
 *
 */
public class CompanySearchApplyingCompanyView extends LinearLayout {
    /**
     * Bound by ViewBindUtil.bindViews in initView and null before that call.
     */
    private LinearLayout linear_applying_expand;
    private ImageView iv_applying_company_expand_status;


    private ListViewForScrollView listview_applying_company;


    private CompanyListAdapter companyListAdapter;

    public CompanySearchApplyingCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.company_search_applying_company_layout, this);
        ViewBindUtil.bindViews(this, this);

        companyListAdapter = new CompanyListAdapter(getContext());
        // The adapter must be attached before getApplyingCompany runs, because the reply is
        // written straight into it.
        listview_applying_company.setAdapter(companyListAdapter);

        setListener();
        getApplyingCompany();
    }

    private void setListener() {
        //申请组织折叠按钮点击事件
        linear_applying_expand.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list view itself is what gets hidden; the arrow shows down while it is gone
                // and up while it is visible.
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
     * 查看当前用户正在申请加入的公司
     */
    public void getApplyingCompany(){
        Map<String, String> headerMap= ImApplication.getAppImp().getHeader();
        // Only the headers are sent, with no paging parameters, and the reply is taken as the
        // whole list.
        RegisterRequestApi.getApplyingIdentityList(headerMap, new RequestListener<CompanyResponse>() {
            @Override
            public void requestCallBack(CompanyResponse response) {
                // Old rows are replaced only on a valid reply; a null or invalid reply keeps
                // whatever the list showed before, so a failed reload changes nothing on screen.
                if(response!=null && response.isVaild()){
                    companyListAdapter.clear();
                    companyListAdapter.addData(response.getData());
                }
            }
        });
    }

}
