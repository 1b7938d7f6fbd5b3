/*
 * Lists the companies linked to the logged-in user and switches the session to the one that is
 * tapped. A background task loads the user's companies from DbCompanyService and drops one fixed
 * enterprise id. It then sorts the current enterprise to the top, marks it selected and fills the
 * adapter. A tap calls UserInfoUtils.switchEnterprise; on a non-blank result two refresh events
 * are posted. Then, whatever the result, the callback waits 500 ms and closes the screen.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.adapter.SelectCompanyListAdapter;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * 切换单位
 */
public class SelectCompanyListActivity extends CommonActivity {

    private SelectCompanyListAdapter companyListAdapter;

    private ListView listview_company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.select_company_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        setListener();
        getLoginUserIdentityList();
    }

    private void initView() {
        setActionBarTitle("切换单位", com.cytalin.instantmessage.library.R.id.title);
        // The adapter is attached here, before the background load calls clear and addData on it.
        companyListAdapter = new SelectCompanyListAdapter(this);
        listview_company.setAdapter(companyListAdapter);

    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        listview_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read back from the adapter at the tapped position and cast to
                // CompanyEntity.
                CompanyEntity companyEntity = (CompanyEntity) adapterView.getAdapter().getItem(i);

                UserInfoUtils.switchEnterprise(companyEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        // Only a non-blank result posts the company-list and token-refresh events;
                        // a null or blank result still reaches finish below, without them.
                        if (!StringUtils.isBlank(StringUtils.nullToString(obj))) {

                            EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                            EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));

                        }
                        // The sleep holds whichever thread runs this callback for 500 ms, and any
                        // exception from it is swallowed, so finish still runs.
                        try {
                            //稍作等待后关闭
                            Thread.sleep(500);
                        } catch (Exception e) {

                        }
                        finish();
                    }
                });


            }
        }, null));
    }


    private void getLoginUserIdentityList() {
        new AsyncTask<Void, Void, List<CompanyEntity>>() {

            @Override
            protected List<CompanyEntity> doInBackground(Void... voids) {

                // checkList gets a predicate that returns false only for enterprise id
                // "P000000001" and true for every other entry.
                Collection checkList = (Collection) ObjectUtils.checkList(DbCompanyService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(UnificationUserManagementApp.getAppImp().getUserId(), ""), new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        CompanyEntity bean = (CompanyEntity) object;
                        return !"P000000001".equals(bean.getEnterpriseId());
                    }
                });

                // The filtered collection is copied into a new ArrayList, which the sort in
                // onPostExecute reorders in place.
                return new ArrayList<CompanyEntity>(checkList);
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> companyEntities) {
                super.onPostExecute(companyEntities);

                //单位列表展示优化  当前单位排在列表首位
                companyListAdapter.clear();

                if (companyEntities != null) {
                    // Puts the current company first; the others compare as equal and keep their
                    // relative order.
                    Collections.sort(companyEntities, new Comparator<CompanyEntity>() {
                        @Override
                        public int compare(CompanyEntity lhs, CompanyEntity rhs) {

                            // The current enterprise id is read again on every comparison. With
                            // ids [A, B, C] and B current, the result is [B, A, C].
                            String curEnterpriseId = UnificationUserManagementApp.getAppImp().getLoginTokenInfoEnterpriseId("");

                            boolean lhsCurrent = curEnterpriseId.equals(lhs.getEnterpriseId());
                            boolean rhsCurrent = curEnterpriseId.equals(rhs.getEnterpriseId());
                            return lhsCurrent == rhsCurrent ? 0 : (lhsCurrent ? -1 : 1);
                        }
                    });

                    //默认选择当前单位
                    companyListAdapter.selectCompany(UnificationUserManagementApp.getAppImp().getLoginTokenInfoEnterpriseId(""));
                }

                // Rows are added only after sorting, so the list appears with the current company
                // already at the top.
                companyListAdapter.addData(companyEntities);

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


}
