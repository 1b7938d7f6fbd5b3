/*
 * A bottom sheet listing the current user's enterprises from the local database, with the
 * enterprise id passed in highlighted. Loading filters the rows on a background thread pool, then
 * refills the adapter on the UI thread. Pulling down repeats the load. Tapping a row highlights it
 * and immediately returns its id. tv_shaixuan_ok returns the id currently held, and frame_close
 * closes without a value.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SelectedCompanyListAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

public class SwitchEnterpriseDialog extends BaseDialog {
    private FrameLayout frame_close;
    private PullToRefreshListView listview_identity_by_enterprise;
    private SelectedCompanyListAdapter identityListByEnterpriseAdapter;
    /**
     * Current selection. It starts as the constructor argument, is overwritten on each row tap,
     * and is what both return paths hand back.
     */
    private String enterpriseId;
    private TextView tv_shaixuan_ok;

    public SwitchEnterpriseDialog(Context context, String enterpriseId) {
        super(context, R.layout.select_company_dialog, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.BOTTOM, false, true);
        this.enterpriseId = enterpriseId;
    }

    @Override
    public void initView(View view) {
        ViewBindUtil.bindViews(this, view);

        // The adapter must exist before getCompanyList's onPostExecute fills it.
        identityListByEnterpriseAdapter = new SelectedCompanyListAdapter(mContext);
        listview_identity_by_enterprise.setAdapter(identityListByEnterpriseAdapter);

        // The load starts before the listeners are attached; its result arrives later on the UI
        // thread.
        getCompanyList();

        frame_close.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));

        listview_identity_by_enterprise.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview_identity_by_enterprise.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getCompanyList();
            }
        });

        listview_identity_by_enterprise.setOnItemClickListener(new OnItemClickProxy(1000L,new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter the list view reports, so position is
                // interpreted exactly as the click delivered it.
                CompanyEntity companyEntity = (CompanyEntity) parent.getAdapter().getItem(position);
                enterpriseId = companyEntity.getEnterpriseId();
                // The highlight and the stored id are updated before the dialog closes with that
                // id.
                identityListByEnterpriseAdapter.selectCompany(enterpriseId);
                tipCloseAndReturn(enterpriseId);
            }
        },null));

        tv_shaixuan_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipCloseAndReturn(enterpriseId);
            }
        });
    }

    private void getCompanyList() {
        // The database read runs off the main thread on AsyncTask.THREAD_POOL_EXECUTOR, and the
        // result is applied in onPostExecute.
        new AsyncTask<Void, Void, List<CompanyEntity>>() {

            @Override
            protected List<CompanyEntity> doInBackground(Void... params) {

                // skip enterprises of category "E009" and the "P000000001" entry
                Collection<CompanyEntity> _companyList = ObjectUtils.checkList( DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(CommonApplication.getAppImp().getUserId(), ""), new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        CompanyEntity organTemp = (CompanyEntity) object;
                        // An enterprise is kept only when it matches neither excluded category nor
                        // excluded id.
                        return !("E009".equals(organTemp.getEnterpriseCategory()) || "P000000001".equals(organTemp.getEnterpriseId()));
                    }
                });

                // Copied into an ArrayList because checkList yields a Collection and the task's
                // result type is List.
                return new ArrayList<>(_companyList);
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> result) {
                super.onPostExecute(result);

                // The pull indicator is stopped on every reload, even when no rows come back.
                listview_identity_by_enterprise.onRefreshComplete();

                identityListByEnterpriseAdapter.clear();
                if (result != null && result.size() > 0) {
                    identityListByEnterpriseAdapter.addData(result);
                }

                // The stored id is reapplied after every reload, so the highlight survives
                // refreshes, including ones that return nothing.
                identityListByEnterpriseAdapter.selectCompany(enterpriseId);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        // 70% of the screen height, e.g. 1920 px gives 1344 px, at full screen width.
        params.height = (int) ((double) DisplayUtil.heightPixels * 0.7);
        return params;
    }
}
