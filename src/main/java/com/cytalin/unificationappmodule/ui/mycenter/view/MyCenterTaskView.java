/*
 * Shows the signed-in user's companies as a tappable list and switches the active company when one
 * is picked. The constructors do not load data; a host calls getLoginUserIdentityList, which reads
 * companies from the local database on a pool thread, filters and sorts them, then refills the
 * adapter on the main thread and notifies the ViewLoadListener. Tapping a row switches either
 * directly or after a confirmation dialog, and a successful switch launches the main activity with
 * the returned token. The adapter is shared by the load path and the item click path.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.adapter.FilterListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.Predicate;

public class MyCenterTaskView extends LinearLayout {

    /**
     * Assigned by ViewBindUtil.bindViews in initView rather than by findViewById; there is no
     * other assignment.
     */
    private ListViewForScrollView listview_company_task;
    private ImageView iv_companylist_expand;
    private LinearLayout linear_mycenter_no_company, linear_mycenter_has_company;

    private FilterListAdapter companyListAdapter;

    public MyCenterTaskView(Context context) {
        super(context);
        initView();
    }

    public MyCenterTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.mycenter_task_view, this);

        // Must come after inflating and before setAdapter, because the list view and image fields
        // are only assigned by this call and would otherwise be null below.
        ViewBindUtil.bindViews(this, this);

        companyListAdapter = new FilterListAdapter(getContext());
        listview_company_task.setAdapter(companyListAdapter);

        // The expand icon starts hidden and nothing in this class shows it again; its click
        // handler below is empty.
        iv_companylist_expand.setVisibility(GONE);

        setListener();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        iv_companylist_expand.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, null));

        listview_company_task.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the adapter, so they are whatever the last load added; a null
                // item is ignored.
                final CompanyEntity companyEntity = (CompanyEntity) parent.getAdapter().getItem(position);
                if (companyEntity != null) {
                    // The current enterprise id is fetched with an empty string argument; when it
                    // matches the tapped row the switch runs without asking, otherwise the user
                    // must confirm in the dialog first.
                    if (UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("").equals(companyEntity.getEnterpriseId())) {//是当前身份
                        switchUserIdentity(companyEntity);
                    } else {//切换身份
                        HintDialog hintDialog = new HintDialog(getContext(), "确定切换到" + companyEntity.getEnterpriseName() + "吗?", true);
                        hintDialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object object) {
                                switchUserIdentity(companyEntity);
                            }
                        });
                    }
                }
            }
        }, null));
    }

    /**
     * 获取我所有的身份
     */
    public void getLoginUserIdentityList() {
        new AsyncTask<Void, Void, List<CompanyEntity>>() {
            @Override
            protected List<CompanyEntity> doInBackground(Void... voids) {
                // Runs off the main thread and loads every company stored for the current user id.
                List<CompanyEntity> list = DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(UnificationAppModuleApplication.getAppImp().getUserId(), "");
                // Drops any entry whose enterprise id equals the fixed literal and keeps all
                // others.
                Collection<CompanyEntity> filteredList = ObjectUtils.checkList(list, new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        return !"P000000001".equals(((CompanyEntity) o).getEnterpriseId());
                    }
                });

                // Copied into an ArrayList because Collections.sort needs a List and the filter
                // returns a Collection.
                ArrayList<CompanyEntity> newList = new ArrayList<CompanyEntity>(filteredList);
                Collections.sort(newList, new Comparator<CompanyEntity>() {
                    @Override
                    public int compare(CompanyEntity lhs, CompanyEntity rhs) {
                        // Orders by task count, highest first: counts 2, 7 and 5 come out as 7, 5,
                        // 2, and equal counts keep their relative order because the sort is
                        // stable.
                        return rhs.getTaskCount() - lhs.getTaskCount();
                    }
                });

                return newList;
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> companyEntityList) {
                // Clearing first means a null or empty result leaves an empty list instead of
                // stale rows from an earlier load.
                companyListAdapter.clear();

                // The listener is told before any rows are added and always receives null, so it
                // signals completion only, not data.
                if (viewLoadListener != null) {
                    viewLoadListener.loadFinish(null);
                }

                if (null != companyEntityList && companyEntityList.size() > 0) {
                    // The "show_count" selection is applied only when there are rows, and before
                    // they are added.
                    companyListAdapter.selectCompany("show_count");
                    companyListAdapter.addData(companyEntityList);
                }
                super.onPostExecute(companyEntityList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 切换身份
     */
    private void switchUserIdentity(CompanyEntity companyEntity) {
        // The switch reports back through the listener, and its result is treated as a token
        // string.
        UserInfoUtils.switchEnterprise(companyEntity.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String tokenInfo = StringUtils.nullToString(object);
                // A null or blank result starts nothing, so the user stays on this screen.
                if (!StringUtils.isBlank(tokenInfo)) {
                    // The target activity is looked up by name and receives the new token plus an
                    // action bar style flag.
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "CompassMainActivity");
                    intent.putExtra("actionBarStyle", "1");
                    intent.putExtra("loginTokenInfo", tokenInfo);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public interface ViewLoadListener {
        void loadFinish(Object object);
    }

    /**
     * Optional; when it is null, or set only after a load has finished, that load's completion
     * goes unreported.
     */
    private ViewLoadListener viewLoadListener;
    public void setViewLoadListener(ViewLoadListener viewLoadListener) {
        this.viewLoadListener = viewLoadListener;
    }
}
