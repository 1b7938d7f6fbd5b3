/*
 * Company search screen: typing in the search field switches between a pull-to-refresh area
 * holding the recent-search, applying and followed company panels and a list of matches from a
 * name search. Non-blank text hides the panel area, clears the matches and starts a 200-unit timer
 * whose callback runs the search; blank text brings the panels back. Tapping a match switches the
 * user to a guest identity for that enterprise and, if a token comes back, opens the guest company
 * screen with it. The create and join rows open local H5 pages in the web view activity.
 * Pull-to-refresh reloads the three panels, and the spinner is closed only when the recent-search
 * panel reports that its refresh load has finished.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.activity;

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

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 单位/组织查询页面
 */

public class QgxyCompanySearchActivity extends CommonActivity {

    private EditText et_search_record;
    private ListView listview_search_company;
    private LinearLayout linear_create_company;
    private LinearLayout linear_join_company;

    /**
     * Holds DictEntity items, which the item click handler casts back from the adapter.
     */
    private PickShequJiedaoAdapter searchCompanyListAdapter;
    private PullToRefreshScrollView scrollview_company;
    private CompanySearchLastSearchView companysearch_lastsearch;
    private CompanySearchApplyingCompanyView companysearch_applying;
    private CompanyFollowListView company_follow;
    private CompanySearchJoinedCompanyView companysearch_joined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view is already in place when
        // the base class's onCreate runs.
        setContentView(R.layout.company_search_layout);
        super.onCreate(savedInstanceState);
        //状态栏字体颜色
        setLightStatusBar(R.id.view_actionbar_status);

        // initView creates the search adapter that the text watcher installed by setListener
        // clears and fills.
        initView();
        setListener();
    }

    /**
     * 初始化
     */
    private void initView() {
        setActionBarTitle("单位查询", R.id.title);

        searchCompanyListAdapter = new PickShequJiedaoAdapter(this);
        listview_search_company.setAdapter(searchCompanyListAdapter);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));

        //创建单位
        linear_create_company.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(QgxyCompanySearchActivity.this, "MyWebViewActivity");
                String url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/createenterprise");
                // The create page opens only when a non-blank URL is built; a blank URL makes the
                // tap do nothing.
                if (!StringUtils.isBlank(url)) {
                    intent.putExtra("url", url);
                    // Both flags are passed as the string "0", not as booleans, so the receiving
                    // activity must read them as strings.
                    intent.putExtra("showNativeActionbar", "0");//是否展示原生的actionBar
                    intent.putExtra("tokenFlag", "0");
                    startActivity(intent);
                }
            }
        }, null));

        //加入单位
        linear_join_company.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the create row, this starts the activity without checking that the URL is
                // non-blank.
                Intent intent = StartActivityTools.getActivityIntent(QgxyCompanySearchActivity.this, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");//是否展示原生的actionBar
                intent.putExtra("tokenFlag", "0");
                String url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise");
                intent.putExtra("url", url);

                Map<String, String> params = new LinkedMap();
                // Gson serialises the empty map as an empty JSON object, so "params" is always
                // present but carries no fields.
                String jsonParam = new Gson().toJson(params);
                intent.putExtra("params", jsonParam);
                startActivity(intent);
            }
        }, null));

        //查询单位记录
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text restores the panels and clears old matches; returning early means no
                // search is scheduled.
                if (StringUtils.isBlank(et_search_record.getText().toString())) {
                    scrollview_company.setVisibility(View.VISIBLE);
                    listview_search_company.setVisibility(View.GONE);
                    searchCompanyListAdapter.clear();
                    return;
                } else {
                    scrollview_company.setVisibility(View.GONE);
                    listview_search_company.setVisibility(View.VISIBLE);
                    // Old matches are cleared at once so the list does not show results for the
                    // previous text while the timer runs.
                    searchCompanyListAdapter.clear();
                }
                // Each text change creates its own TimerUtil; the work is done in
                // callBackAfterTask, and executeTask is left empty.
                TimerUtil timerUtil = new TimerUtil(QgxyCompanySearchActivity.this);
                timerUtil.startTimerTask(200, new TimerUtil.TimerTaskListener() {
                    @Override
                    public void executeTask() {

                    }

                    @Override
                    public void callBackAfterTask() {
                        // searchCompany reads the field's text when the callback fires, not the
                        // text from when the timer was started.
                        searchCompany();
                    }
                });
            }
        });

        //点击搜索项
        listview_search_company.setOnItemClickListener(new OnItemClickProxy(1000,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from searchCompanyListAdapter, so the cast assumes it holds only
                // DictEntity objects.
                DictEntity dictEntity = (DictEntity) parent.getAdapter().getItem(position);
                switchUserIdentity(dictEntity);//切换到身份下
            }
        }, null));


        //下拉刷新
        scrollview_company.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            // The three panels reload independently; only the recent-search panel's refresh load
            // closes the spinner.
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                //最近搜索单位
                companysearch_lastsearch.getMyRencentlySearchCompany(true);

                //申请中的单位列表
                companysearch_applying.getApplyingCompany();

                //关注的单位/组织列表
                company_follow.getFollowCompanyList(true);
            }
        });

        //监听动态刷新的数据是否加载完成
        companysearch_lastsearch.setViewLoadListener(new CompanySearchLastSearchView.ViewLoadListener() {
            @Override
            public void loadFinish(Object object) {
                // The spinner is closed without waiting for the applying or followed panel loads
                // to finish.
                scrollview_company.onRefreshComplete();
            }
        });
    }


    /**
     * 搜索单位
     */
    private void searchCompany() {
        Map<String, String> params = new LinkedMap();
        Map<String, String> form = new LinkedMap();
        // The typed name goes in the form map, while the params map stays empty.
        form.put("companyName", et_search_record.getText().toString());
        RegisterRequestApi.getStreetListByNameRegistry(params, form, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dictResponse) {
                if (dictResponse != null && dictResponse.isVaild()) {
                    // Clearing before adding makes each valid response replace the list instead of
                    // appending to it; a null or invalid response leaves the list unchanged.
                    searchCompanyListAdapter.clear();
                    searchCompanyListAdapter.addData(dictResponse.getData());
                }
            }
        });
    }

    /**
     * 切换身份
     *
     * @param dictEntity
     */
    private void switchUserIdentity(DictEntity dictEntity) {
        // The switch is keyed by the tapped item's enterprise id, and its result arrives through
        // the callback.
        UserInfoUtils.switchUserIdentityForGuest(dictEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String loginTokenInfo = StringUtils.nullToString(object);
                // The callback object is turned into a string; a blank result means no token, so
                // no screen is opened.
                if (!StringUtils.isBlank(loginTokenInfo)) {
                    Intent intent = StartActivityTools.getActivityIntent(QgxyCompanySearchActivity.this, "GuestCompanyMainActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 保存当前用户的身份类型
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The key includes the current user id, so each user's identity type is stored separately,
        // and "1" is written again on every resume.
        ShareInfo.newInstance(this).put("identityType_" + ImApplication.getAppImp().getUserId(), "1");
    }

}
