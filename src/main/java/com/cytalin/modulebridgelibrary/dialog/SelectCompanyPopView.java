/*
 * Shows a popup list of the companies stored locally for the current user, marks the given company
 * as selected, and hands the tapped company back to the caller. The constructor wires the
 * listeners and then loads the list from the database on a pool thread. The result is applied on
 * the UI thread, where the list height is fixed to at most ten rows. Tapping a row closes the
 * popup with that company; tapping the bottom area closes it without one.
 */
package com.cytalin.modulebridgelibrary.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.SelectedCompanyListAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.List;

public class SelectCompanyPopView extends BasePopWindow {

    private ListView listview_company;
    private View view_bottom_bg;
    private SelectedCompanyListAdapter selectCompanyListAdapter;

    /**
     * Company to mark as selected once the list loads. It must be non-null by the time the load
     * finishes, because its enterprise id is read then.
     */
    private CompanyEntity enterprise;

    public SelectCompanyPopView(Context context, CompanyEntity enterprise) {
        super(context, R.layout.selected_company_layout);
        // Uses listview_company and view_bottom_bg, so they must already be bound by initView.
        // enterprise is assigned before the load starts so that the completion callback can read
        // it.
        setListener();
        this.enterprise = enterprise;
        getCompanyList();
    }

    @Override
    public void initView(View rootView) {
        ViewBindUtil.bindViews(this, rootView);
        selectCompanyListAdapter = new SelectedCompanyListAdapter(mContext);
        listview_company.setAdapter(selectCompanyListAdapter);
    }

    private void setListener() {
        listview_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The company is read back from the adapter at the tapped position, so the result
                // is whatever entity the adapter holds there.
                CompanyEntity enterprise = (CompanyEntity) parent.getAdapter().getItem(position);
                closeAndReturn(enterprise);
            }
        }, null));
        view_bottom_bg.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }, null));
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        setFocusable(true);

        // 全透明背景
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.unification_resource_module_TRANSPARENT));
    }

    private void getCompanyList() {

        new AsyncTask<Void, Void, List<CompanyEntity>>() {

            @Override
            protected List<CompanyEntity> doInBackground(Void... voids) {
                return DbCompanyService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(ModuleBridgeAppImp.getAppImp().getUserId(), "");
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> DbCompanyEntities) {
                super.onPostExecute(DbCompanyEntities);

                // Clearing first makes every load replace the rows rather than append to them. A
                // null or empty result leaves the list empty.
                selectCompanyListAdapter.clear();
                if (DbCompanyEntities != null && DbCompanyEntities.size() > 0) {

                    selectCompanyListAdapter.addData(DbCompanyEntities);
                }
                // Runs even when no companies were found.
                selectCompanyListAdapter.selectCompany(enterprise.getEnterpriseId());

                // Caps the height. More than ten rows gives ten rows of the 45dp dimension plus
                // the 20dp dimension, and the rest scroll. Otherwise the height is the count times
                // the row dimension plus 4 px. Example: if the row dimension is 90 px, 3 companies
                // give 274 px, and an empty list gives 4 px.
                if (selectCompanyListAdapter.getCount() > 10) {
                    listview_company.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10 * mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_45DP) + mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_20DP)));
                } else {
                    listview_company.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, selectCompanyListAdapter.getCount() * mContext.getResources().getDimensionPixelOffset(R.dimen.DIMEN_45DP) + 4));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
