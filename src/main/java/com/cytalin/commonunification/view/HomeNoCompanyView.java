/*
 * A LinearLayout panel that invites the user to create or join a unit, organization or school, and
 * lists the applications they have already sent. Each constructor calls initView, which inflates
 * the layout, binds the views, sizes the three column headers and then calls setListener.
 * setListener picks the texts by the current app key and wires the row taps to web pages and the
 * status screen. The applying list stays empty until a host calls getApplyCompanyList, whose
 * callback refills the adapter, sizes the list and shows or hides linear_apply.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.ApplyJoinCompanyAndOrganListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.InnerListView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeNoCompanyView extends LinearLayout {

    public HomeNoCompanyView(Context context) {
        super(context);
        initView();
    }


    public HomeNoCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeNoCompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * These view fields are filled by ViewBindUtil.bindViews in initView, so every constructor
     * must run initView before any other method touches them.
     */
    private LinearLayout linear_create_company;
    private LinearLayout linear_company_help;
    private LinearLayout linear_join_company;
    private LinearLayout linear_apply;
    /**
     * Created once in initView and shared by the list view and the request callback, so refreshes
     * reuse the same adapter.
     */
    private ApplyJoinCompanyAndOrganListAdapter joinCompanyAndOrganListAdapter;
    private InnerListView listview_applying_company;

    private TextView tv_applying_list_title;
    private TextView tv_column_1;
    private TextView tv_column_2;
    private TextView tv_column_3;

    private TextView tv_show_txt1;
    private TextView tv_show_txt2;
    private TextView tv_show_txt3;
    private TextView tv_show_txt4;
    private TextView tv_show_txt5;
    private TextView tv_show_txt6;
    private void initView() {
        View.inflate(getContext(), R.layout.home_no_company_layout, this);
        ViewBindUtil.bindViews(this,this);

        LinearLayout.LayoutParams layout1Params = (LinearLayout.LayoutParams)tv_column_1.getLayoutParams();
        // The usable width is the screen width minus a 5dp margin on each side. For example, with
        // 1080 px and 15 px per 5dp, it is 1050 px.
        double itemWidth = DisplayUtil.widthPixels-getContext().getResources().getDimensionPixelOffset(com.cytalin.resourcelibrary.R.dimen.DIMEN_5DP)*2;
        // The three headers split the width 40/25/35. With 1050 px they get 420, 262 and 367 px
        // after the int casts truncate. Column 1 also gets a 20dp left margin on top of its share.
        layout1Params.width = (int)(itemWidth*0.4);
        layout1Params.leftMargin = getContext().getResources().getDimensionPixelOffset(com.cytalin.resourcelibrary.R.dimen.DIMEN_20DP);
        tv_column_1.setLayoutParams(layout1Params);

        LinearLayout.LayoutParams layout2Params = (LinearLayout.LayoutParams)tv_column_2.getLayoutParams();
        layout2Params.width = (int)(itemWidth*0.25);
        tv_column_2.setLayoutParams(layout2Params);


        LinearLayout.LayoutParams layout3Params = (LinearLayout.LayoutParams)tv_column_3.getLayoutParams();
        layout3Params.width = (int)(itemWidth*0.35);
        tv_column_3.setLayoutParams(layout3Params);


        joinCompanyAndOrganListAdapter = new ApplyJoinCompanyAndOrganListAdapter(getContext());
        listview_applying_company.setAdapter(joinCompanyAndOrganListAdapter);
        setListener();

    }

    private void setListener() {
        // App key QHXYL gets organization wording for the title and the first column. Every other
        // key gets unit wording.
        if ("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
            tv_applying_list_title.setText("申请中的组织");
            tv_column_1.setText("组织名称");
        }else{
            tv_applying_list_title.setText("申请中的单位");
            tv_column_1.setText("单位名称");
        }
        // The map only carries texts from each branch to setText by key. For an app key other than
        // JBQ or QHXYL, no key is put, so get returns null for every text.
        Map<String,String>showTxtMap = new LinkedMap();
        if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
            showTxtMap.put("showTxt1","创建/加入单位,即可使用更多功能,");
        }else if("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())){
            showTxtMap.put("showTxt1","创建/加入学校，即可使用更多校友服务功能，");
        }

        tv_show_txt1.setText(showTxtMap.get("showTxt1"));

        if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
            showTxtMap.put("showTxt2","查看单位优势");
        }else if("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())){
            showTxtMap.put("showTxt2","查看更多");
        }
        tv_show_txt2.setText(showTxtMap.get("showTxt2"));

        if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
            showTxtMap.put("showTxt3","单位");
        }else if("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())){
            showTxtMap.put("showTxt3","学校/校友企业");
        }

        // The showTxt3 text fills both tv_show_txt3 and tv_show_txt5.
        tv_show_txt3.setText(showTxtMap.get("showTxt3"));
        tv_show_txt5.setText(showTxtMap.get("showTxt3"));


        if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
            showTxtMap.put("showTxt4","如果您知道已创建的单位名称，想加入与他们一起协同办公，选择加入单位。");
        }else if("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())){
            showTxtMap.put("showTxt4","搜索你的母校，加入校友会，与校友共叙情谊，合作交流。");
        }


        tv_show_txt4.setText(showTxtMap.get("showTxt4"));

        if ("JBQ".equals(CommonApplication.getAppImp().getCurrentAppKey())) {
            showTxtMap.put("showTxt5","如果您暂无单位，想组建一个自己的团队邀请成员，选择创建单位。");
        }else if("QHXYL".equals(CommonApplication.getAppImp().getCurrentAppKey())){
            showTxtMap.put("showTxt5","如果没有搜索到你的母校，去创建学校，让更多的同学找到它，点击创建。");
        }


        // The text stored under showTxt5 goes to tv_show_txt6.
        tv_show_txt6.setText(showTxtMap.get("showTxt5"));


        // The three rows and the list all use the same ClickProxy or OnItemClickProxy wrapping
        // with 1000L and a null third argument.
        linear_join_company.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myWebIntent = StartActivityTools.getActivityIntent(getContext(),"MyWebViewActivity");
                myWebIntent.putExtra("showNativeActionbar","0");
                myWebIntent.putExtra("tokenFlag","0");

                // Gson turns this empty map into "{}", so the page always receives a params extra.
                Map<String,Object>paramsMap = new LinkedMap();
                myWebIntent.putExtra("params",new Gson().toJson(paramsMap));
                myWebIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise"));
                getContext().startActivity(myWebIntent);
            }
        }, null));

        linear_create_company.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myWebIntent = StartActivityTools.getActivityIntent(getContext(),"MyWebViewActivity");
                String createCompanyUrl = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/createenterprise");
                // If no local URL is found for the create page, the tap starts nothing. The join
                // handler passes its URL without this check.
                if (StringUtils.isBlank(createCompanyUrl)) {
                    return;
                }

                myWebIntent.putExtra("url", createCompanyUrl);
                myWebIntent.putExtra("showNativeActionbar","0");
                myWebIntent.putExtra("tokenFlag","0");
                getContext().startActivity(myWebIntent);
            }
        }, null));


        linear_company_help.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {//帮助
                // The help pages of the local H5 package, in the web screen, as the join help of
                // WXShareActivity opens them.
                Intent helpIntent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                helpIntent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/help"));
                // Only the help page asks for the native action bar ("1"), with a title. Join and
                // create pass "0".
                helpIntent.putExtra("showNativeActionbar", "1");
                helpIntent.putExtra("nativeTitle", "帮助");
                helpIntent.putExtra("tokenFlag", "0");
                getContext().startActivity(helpIntent);
            }
        }, null));

        listview_applying_company.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's entity comes from the adapter by position. Its contact,
                // company, status and organ fields are passed as extras to
                // ApplyJoinCompanyStatusActivity.
                ApplyCompanyEntity applyCompanyEntity = (ApplyCompanyEntity) parent.getAdapter().getItem(position);
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "ApplyJoinCompanyStatusActivity");
                intent.putExtra("mobile", applyCompanyEntity.getMobile());
                intent.putExtra("realName", applyCompanyEntity.getRealName());
                intent.putExtra("companyName", applyCompanyEntity.getEnterpriseName());
                intent.putExtra("companyId", applyCompanyEntity.getEnterpriseId());
                intent.putExtra("applyStatus", applyCompanyEntity.getApplyStatus());
                intent.putExtra("organName",applyCompanyEntity.getOrganName());
                getContext().startActivity(intent);
            }
        }, null));
    }

    /**
     * Fetches the user's applications with the app's auth header and refreshes the list in the
     * callback. Nothing in this class calls it, so the host decides when to load or reload.
     */
    public void getApplyCompanyList(){
        RegisterRequestApi.getApplyCompanyListByAuth(CommonApplication.getAppImp().getHeader(),new RequestListener<ApplyCompanyResponse>() {
            @Override
            public void requestCallBack(ApplyCompanyResponse bean) {
                // The adapter is cleared before the response is checked, so a null or invalid
                // response leaves the list empty and the section hidden, not showing stale rows.
                joinCompanyAndOrganListAdapter.clear();
                if (null != bean&&bean.isVaild()) {// 列表展示
                    List<ApplyCompanyEntity> applyCompanyEntityList = bean.getData();
                    joinCompanyAndOrganListAdapter.addData(applyCompanyEntityList);
                    int elementCount = joinCompanyAndOrganListAdapter.getCount();
                    // Each row is given a height of 40dp, and the height is capped at three rows.
                    // With 40dp at 120 px, five entries give 360 px and two give 240 px. A valid
                    // but empty list gives height 0.
                    if(elementCount>3){
                        // These new LinearLayout params replace the list view's existing ones
                        // entirely, so any margins or weight set in the layout file are dropped.
                        listview_applying_company.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getContext().getResources().getDimensionPixelOffset(com.cytalin.resourcelibrary.R.dimen.DIMEN_40DP)*3));
                    }else{
                        listview_applying_company.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getContext().getResources().getDimensionPixelOffset(com.cytalin.resourcelibrary.R.dimen.DIMEN_40DP)*elementCount));
                    }
                }

                // Visibility depends on the adapter count after the update, not on the response.
                // The whole applying section shows only when at least one entry exists.
                if (joinCompanyAndOrganListAdapter.getCount() > 0) {
                    linear_apply.setVisibility(View.VISIBLE);
                } else {
                    linear_apply.setVisibility(View.GONE);
                }
            }
        });
    }



}
