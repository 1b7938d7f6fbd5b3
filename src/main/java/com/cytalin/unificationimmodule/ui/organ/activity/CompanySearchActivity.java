/*
 * Provides a company search screen with a text box that switches between two views. While the
 * query is blank, a pull-to-refresh scroll view shows recent searches, companies being applied to
 * and followed companies. While the query is non-blank, a result list is shown. Each edit clears
 * the results, and after a timer searchCompany fills them from the server. Tapping a result
 * switches the user to a guest identity for that enterprise and opens the guest main screen with
 * the returned token. Each time the screen resumes, it stores identity type "1" for the current
 * user.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.adapter.PickShequJiedaoAdapter;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.view.CompanyFollowListView;
import com.cytalin.unificationimmodule.ui.organ.view.CompanySearchApplyingCompanyView;
import com.cytalin.unificationimmodule.ui.organ.view.CompanySearchJoinedCompanyView;
import com.cytalin.unificationimmodule.ui.organ.view.CompanySearchLastSearchView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 *   单位查询
 */

public class CompanySearchActivity extends CommonActivity {

    /**
     * Read both when the text changes and again when a delayed search runs.
     */
    private EditText et_search_record;
    /**
     * Visible only while the query is blank.
     */
    private PullToRefreshScrollView scrollview_company;
    /**
     * Visible only while the query is non-blank; filled by searchCompany.
     */
    private ListView listview_search_company;
    /**
     * Holds DictEntity items from the search response; it is emptied on every edit and refilled by
     * each successful search.
     */
    private PickShequJiedaoAdapter searchCompanyListAdapter;
    private LinearLayout linear_create_company,linear_join_company;
    private CompanySearchLastSearchView companysearch_lastsearch;
    private CompanySearchApplyingCompanyView companysearch_applying;
    private CompanyFollowListView company_follow;
    /**
     * The three sub-views above it and this one fill themselves from their own loader methods.
     */
    private CompanySearchJoinedCompanyView companysearch_joined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class sees the layout.
        setContentView(R.layout.company_search_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);//设置黑色状态栏
        initView();
        setListener();
    }

    private void initView(){
        setActionBarTitle("单位查询",R.id.title);
        // Created before being attached so the list always has an adapter when results arrive.
        searchCompanyListAdapter =new PickShequJiedaoAdapter(this);
        listview_search_company.setAdapter(searchCompanyListAdapter);
    }

    private void setListener(){
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        linear_create_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(CompanySearchActivity.this,"MyWebViewActivity");
                String h5LocalUrl = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/createenterprise");
                // A blank local URL means the click does nothing.
                if (!StringUtils.isBlank(h5LocalUrl)) {
                    intent.putExtra("url", h5LocalUrl);
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "0");
                    startActivity(intent);
                }
            }
        },null));
        linear_join_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(CompanySearchActivity.this,"MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "0");
                intent.putExtra("url", H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise"));
                // Sends an empty params map, which Gson writes as {}.
                Map<String,String> params = new LinkedMap();
                intent.putExtra("params", new Gson().toJson(params));
                startActivity(intent);
            }
        },null));
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                //输入框有内容时开启计时器 ，监听不再输入后开始搜索
                if(!StringUtils.isBlank(et_search_record.getText().toString())){
                    // Results are cleared at once, so stale entries never show while the delayed
                    // search is pending.
                    scrollview_company.setVisibility(View.GONE);
                    listview_search_company.setVisibility(View.VISIBLE);
                    searchCompanyListAdapter.clear();//清空数据
                    // Each edit creates its own TimerUtil; searchCompany runs in callBackAfterTask
                    // and reads the text at that moment, not at the time of this edit.
                    new TimerUtil(CompanySearchActivity.this).startTimerTask(200, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() { }
                        @Override
                        public void callBackAfterTask() {
                            searchCompany();
                        }
                    });
                }else{
                    // Clearing the box brings back the scroll view and empties the result list.
                    scrollview_company.setVisibility(View.VISIBLE);
                    listview_search_company.setVisibility(View.GONE);
                    searchCompanyListAdapter.clear();//清空数据
                }
            }
        });
        listview_search_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items come from the adapter filled by searchCompany and are treated as
                // DictEntity.
                Object obj = adapterView.getAdapter().getItem(i);
                DictEntity data =(DictEntity)obj;
                switchUserIdentity(data);
            }
        },null));

        scrollview_company.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // The three loads start together; only the last-search view reports completion.
                companysearch_lastsearch.getMyRencentlySearchCompany(true);//加载最近查询数据
                companysearch_applying.getApplyingCompany();//正在申请中的单位
                company_follow.getFollowCompanyList(true);//加载关注的单位列表数据
            }
        });
        // The refresh indicator stops when recent searches finish loading, whether or not the
        // applying and followed lists are done.
        companysearch_lastsearch.setViewLoadListener(new CompanySearchLastSearchView.ViewLoadListener() {
            @Override
            public void loadFinish(Object obj) {
                scrollview_company.onRefreshComplete();
            }
        });
    }

    /**
     *查询单位信息
     */
    private void searchCompany(){
        // Sent with an empty header map, and the query uses the box's current text as companyName.
        Map<String,String> header = new LinkedMap();
        Map<String,String> params =new LinkedMap();
        params.put("companyName",et_search_record.getText().toString());
        RegisterRequestApi.getStreetListByNameRegistry(header, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse data) {
                // A null or invalid response leaves the adapter as it is; after an edit it was
                // already cleared, so the list stays empty.
                if (data != null&& data.isVaild()) {
                    searchCompanyListAdapter.clear();
                    // The response data is passed as a raw Collection and appended after the
                    // clear.
                    searchCompanyListAdapter.addData((Collection) data.getData());
                }
            }
        });
    }

    /**
     *操作数据
     */
    private void switchUserIdentity(final DictEntity data){
        // Uses the enterprise id of the tapped result; the callback receives the new login token
        // info.
        UserInfoUtils.switchUserIdentityForGuest(data.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                String loginTokenInfo = StringUtils.nullToString(obj);
                // A null or blank token means no screen is opened.
                if (!StringUtils.isBlank(loginTokenInfo)) {
                    Intent intent = StartActivityTools.getActivityIntent(CompanySearchActivity.this, "GuestCompanyMainActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the stored identity type is reset to "1" each time this screen
        // returns to the front.
        super.onResume();
        // 保存用户当前身份类型
        ShareInfo.newInstance(CompanySearchActivity.this).put("identityType_" + ImApplication.getAppImp().getUserId(), "1");
    }
}
