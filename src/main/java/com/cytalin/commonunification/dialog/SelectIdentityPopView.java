/*
 * Shows a pop-up list of the enterprises the logged-in user belongs to, with a search box that
 * filters them by enterprise or organ name. Loading starts in the constructors that take an
 * openInModel and on each pull-to-refresh. getLoginUserPersonalCompanyListFromServer turns the
 * response maps into CompanyEntity objects with their OrganEntity lists. queryTopList then indexes
 * the organs by enterprise id in allOrganMap, stores the companies in allListUsed and fills the
 * adapter. filterData works only on those two cached structures, so searching sends no request,
 * and the list height is re-sized after each load.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.ContactSwitchEnterpriseAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

/**
 * Overrides the BasePopWindow hooks initView and setLayoutParam to set up the views and size the
 * window.
 */
public class SelectIdentityPopView extends BasePopWindow {



    private PullToRefreshScrollView pulltorefresh_scrollview;
    private ListViewForScrollView listview_filter_personal;

    private LinearLayout linear_create_personal_company
            ,linear_personal;

    private LinearLayout linear_create_company
            ,linear_join_company;

    private LinearLayout set_default_company;

    private View view_line;
    private LinearLayout linear_switch_tip;

    private LinearLayout linear_set_height;
    private SwitchButton switch_hide_tip;

    private NetStatusView net_status_view;

    private LinearLayout linear_close
            ,linear_listview
            ;



    private ClearEditText et_search_record;
    private ListViewForScrollView listview_filter;
    private TextView tv_company_count;

    private LinearLayout linear_tip_root;
    private ContactSwitchEnterpriseAdapter filterListAdapter;
    /**
     * Mode string compared against "1", "2" and "3" in setListener; only "1" shows the set-default
     * row, and a non-blank value causes the saved tip preference to be read.
     */
    private String openInModel ;
    private String identityType ;
    /**
     * Passed to getLoginTokenInfoEnterpriseId after each load to pick the enterprise to preselect;
     * it stays null unless the four-argument constructor is used.
     */
    private String loginTokenInfo;

    /**
     * Companies from the latest load, replaced whole in queryTopList; filterData copies this list
     * rather than removing from it, though it does change the entities' organ lists.
     */
    private List<CompanyEntity> allListUsed = new ArrayList<>();

    /**
     * Enterprise id to organ list, cleared and rebuilt in every queryTopList run; LinkedMap keeps
     * insertion order, and filterData looks organs up here by enterprise id.
     */
    private Map<String,List<OrganEntity>> allOrganMap = new LinkedMap();

    /**
     * Builds the window without starting a load, so the list keeps its loading state until the
     * user pulls to refresh.
     */
    public SelectIdentityPopView(Context context){
        super(context, R.layout.app_select_organ_layout);
        setListener();
    }

    public SelectIdentityPopView(Context context, String openInModel, String identityType) {
        super(context, R.layout.app_select_organ_layout);
        this.openInModel = openInModel;
        this.identityType = identityType;
        setListener();
        //发起请求拿数据
        getLoginUserPersonalCompanyListFromServer();
    }

    /**
     * Same as the three-argument form, but also keeps loginTokenInfo, which decides the
     * preselected enterprise.
     */
    public SelectIdentityPopView(Context context, String loginTokenInfo,String openInModel, String identityType) {
        super(context, R.layout.app_select_organ_layout);
        this.loginTokenInfo = loginTokenInfo;
        this.openInModel = openInModel;
        this.identityType = identityType;
        setListener();
        //发起请求拿数据
        getLoginUserPersonalCompanyListFromServer();
    }

    /**
     * 在popView中初始化控件
     */
    @Override
    public void initView(View mPopView) {

        ViewBindUtil.bindViews(this,mPopView);

        // Only a pull from the top triggers onRefresh, which reruns the whole load.
        pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        filterListAdapter = new ContactSwitchEnterpriseAdapter(mContext);
        filterListAdapter.setInstance(this);
        listview_filter.setAdapter(filterListAdapter);


        // The personal-company rows, the divider and the count label start hidden, and the network
        // view shows loading until queryTopList reports success.
        linear_create_personal_company.setVisibility(View.GONE);
        linear_personal.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        tv_company_count.setVisibility(View.GONE);
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
    }

    private void setListener() {
        // Only mode "1" shows the set-default row; modes "2" and "3" and any other value hide it.
        if("1".equals(openInModel)){
            //设置默认
            set_default_company.setVisibility(View.VISIBLE);
            tv_company_count.setVisibility(View.GONE);
            linear_switch_tip.setVisibility(View.VISIBLE);
        }else if("2".equals(openInModel)){
            set_default_company.setVisibility(View.GONE);
            tv_company_count.setVisibility(View.GONE);
            linear_switch_tip.setVisibility(View.VISIBLE);
        }else if("3".equals(openInModel)){
            set_default_company.setVisibility(View.GONE);
            tv_company_count.setVisibility(View.GONE);
            linear_switch_tip.setVisibility(View.VISIBLE);
        }else{
            set_default_company.setVisibility(View.GONE);
            linear_switch_tip.setVisibility(View.GONE);
        }
        linear_switch_tip.setVisibility(View.GONE);

        // The switch is restored from a per-user preference whose key is select_company_tip_ plus
        // the user id, and is on only when the stored value is "hide".
        if(!StringUtils.isBlank(openInModel)){
            String tipValue = ShareInfo.newInstance(mContext).getString("select_company_tip_"+ CommonApplication.getAppImp().getUserId());
            switch_hide_tip.setSwitchStatus("hide".equals(tipValue));
        }

        // A refresh reruns the full server load, which in turn resets the adapter, both caches and
        // the list height.
        pulltorefresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getLoginUserPersonalCompanyListFromServer();
            }
        });

        // Tapping the list area or the close row dismisses the pop window; both handlers are
        // wrapped in ClickProxy with a 1000L interval argument.
        linear_listview.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }, null));

        linear_close.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }, null));

        //监听输入框输入内容

        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            // Refilters after every edit, using the whole current text rather than only the
            // changed part.
            @Override
            public void afterTextChanged(Editable s) {
                filterData(et_search_record.getText().toString());
            }
        });
    }

    /**
     * Keeps each cached company whose name contains input literally, or that has at least one
     * organ whose name does; Pattern.quote makes characters such as . or * match themselves. As a
     * side effect, each company's topOrganList is narrowed to its matching organs, or reset to the
     * full list when none match. Example: input "Sales" with company "Acme" holding organs "Sales
     * East" and "HR" keeps Acme with only "Sales East" listed. An empty input matches every name.
     */
    private void filterData(final String input) {
        // Only the references are copied, so the setTopOrganList calls below change the same
        // entities that allListUsed holds.
        List<CompanyEntity> list = new ArrayList<>();
        list.addAll(allListUsed);
        Collection<CompanyEntity> collection = (Collection<CompanyEntity>) ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                Pattern pattern = Pattern.compile(Pattern.quote(input));
                Matcher matcher = pattern.matcher(((CompanyEntity)o).getEnterpriseName());
                Collection<OrganEntity> organTemp = (Collection<OrganEntity>) ObjectUtils.checkList
                        (allOrganMap.get(((CompanyEntity)o).getEnterpriseId()), new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        Pattern pattern = Pattern.compile(Pattern.quote(input));
                        Matcher matcher = pattern.matcher(((OrganEntity)o).getOrganName());
                        return matcher.find();
                    }
                });
                if(organTemp.size()>0){
                    ((CompanyEntity)o).setTopOrganList(new ArrayList<>(organTemp));
                }else{
                    ((CompanyEntity)o).setTopOrganList(allOrganMap.get(((CompanyEntity)o).getEnterpriseId()));
                }
                return matcher.find()||organTemp.size()>0;
            }
        });
        // The adapter is refilled with the result each time, so clearing the search text brings
        // back the full list.
        filterListAdapter.clear();
        filterListAdapter.addData(collection);
    }

    @Override
    public void setLayoutParam() {
        // Full width and content height; being focusable lets the search box receive keyboard
        // input.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true); // 设置是否允许在外点击使其消失
        setFocusable(true); // 设置PopupWindow可以获得焦点
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT)); // 设置popView
    }

    /**
     * 获取我的所有企业
     */
    private void getLoginUserPersonalCompanyListFromServer() {
        // Each returned map becomes a CompanyEntity. Its organList entries become OrganEntity
        // objects that carry the parent enterprise's id and name, organPathName as the parent name
        // and dataSource as the manager id.
        UserInfoUtils.queryMyFormalEnterpriseList(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                List<CompanyEntity> companyEntities = new ArrayList<>();
                List<Map<String, Object>> data = null;
                // A null result still goes on to queryTopList as an empty list, which ends the
                // refresh and clears the display.
                if(object!=null){
                    data = (List<Map<String, Object>>)object;
                    for (int i = 0; i < data.size(); i++) {
                        Map<String, Object> entErpriseMap = data.get(i);
                        CompanyEntity companyEntity = MapUtil.convertMapToObj(entErpriseMap,CompanyEntity.class);
                        List<OrganEntity> organEntities = new ArrayList<>();
                        List<Map<String, Object>> organMaps = (List<Map<String, Object>>) entErpriseMap.get("organList");
                        if(organMaps!=null){
                            for (int j = 0; j < organMaps.size(); j++) {
                                Map<String, Object> organMap = organMaps.get(j);
                                OrganEntity organEntity = MapUtil.convertMapToObj(organMap,OrganEntity.class);
                                organEntity.setParentAllName(StringUtils.nullToString(organMap.get("organPathName")));
                                organEntity.setEnterpriseId(companyEntity.getEnterpriseId());
                                organEntity.setEnterpriseName(companyEntity.getEnterpriseName());
                                organEntity.setManagerId(StringUtils.nullToString(organMap.get("dataSource")));
                                organEntities.add(organEntity);
                            }
                        }
                        companyEntity.setTopOrganList(organEntities);
                        // Companies missing an id or a name are dropped, and the organs already
                        // built for them are dropped with them.
                        if(!StringUtils.isBlank(companyEntity.getEnterpriseId())&&!StringUtils.isBlank(companyEntity.getEnterpriseName())){
                            companyEntities.add(companyEntity);
                        }
                    }
                }
                // Called on every response, even an empty one, so the loading view and the refresh
                // indicator are always reset.
                queryTopList(companyEntities);
            }
        });
    }

    private void queryTopList(final List<CompanyEntity> list ) {

        // doInBackground rebuilds allOrganMap, and all view updates happen in onPostExecute.
        new AsyncTask<Void,Void,List<CompanyEntity> >(){
            @Override
            protected List<CompanyEntity> doInBackground(Void... voids) {
                allOrganMap.clear();
                for ( CompanyEntity companyEntity:list) {
                    // Keys are enterprise ids; a later company with the same id replaces the
                    // earlier organ list.
                    allOrganMap.put(companyEntity.getEnterpriseId(),companyEntity.getTopOrganList()) ;
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> model) {
                // Loading is marked done even for an empty list, and the pull-to-refresh indicator
                // is closed.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                super.onPostExecute(model);
                pulltorefresh_scrollview.onRefreshComplete();
                filterListAdapter.clear();

                allListUsed.clear();
                allListUsed.addAll(model);

                if (model.size() > 0) {
                    // The enterprise derived from loginTokenInfo is marked selected before the
                    // rows are added.
                    filterListAdapter.selectCompany(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                    filterListAdapter.addData(model);
                }
                // Height is capped at eight rows of DIMEN_50DP; fewer rows get the count times
                // that row height plus 90 dp. Example, if the row height is 50 dp: 3 companies
                // give 150 + 90 = 240 dp, no companies give 90 dp, and 12 give 400 dp with no
                // extra 90.
                if (filterListAdapter.getCount() > 8) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams();
                    layoutParams.height = mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_50DP) * 8;
                    linear_set_height.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linear_set_height.getLayoutParams();
                    layoutParams.height = mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_50DP) * filterListAdapter.getCount()
                            + DisplayUtil.dip2px(mContext, 90);
                    linear_set_height.setLayoutParams(layoutParams);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //查询企业的部门
    private List<OrganEntity> queryOrganList(final CompanyEntity companyEntity) {
        // Requests the enterprise's top organs from its business-domain gateway and blocks the
        // calling thread on a one-count latch until the callback runs. An invalid or dataless
        // response returns an empty list. An interrupt while waiting is only printed, and whatever
        // was collected so far is returned.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final List<OrganEntity> child = new ArrayList<>();

        UserInfoUtils.commonLoadDataByPathQueryGet(null, companyEntity.getBusinessDomainGateway() + "/basic/auth/organ/enterpriseTopOrganList/" + companyEntity.getEnterpriseId(), null, null, new RequestListener<BaseResponse<List<Map<String, Object>>,String>>() {
            @Override
            public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> response) {
                if (response != null && response.isVaild() && response.getData() != null) {
                    List<Map<String, Object>> companyMaps = response.getData();
                    for(Map<String,Object> companyMap:companyMaps){
                        OrganEntity organEntity = MapUtil.convertMapToObj(companyMap,OrganEntity.class);
                        organEntity.setEnterpriseId(companyEntity.getEnterpriseId());
                        organEntity.setEnterpriseName(companyEntity.getEnterpriseName());
                        organEntity.setManagerId(StringUtils.nullToString(companyMap.get("dataSource")));
                        child.add(organEntity);
                    }

                }
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return child;
    }


}
