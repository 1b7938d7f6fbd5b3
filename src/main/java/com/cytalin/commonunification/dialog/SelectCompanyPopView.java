/*
 * Shows a pop-up list of the user's formal enterprises and hands the chosen one back through
 * closeAndReturn. The constructor stores the incoming enterprise, wires the list and the two
 * buttons, then starts a background load. When that load finishes, the adapter is refilled, the
 * stored enterprise is marked, and the list height is fixed from the row count. The enterprise
 * field is shared by every handler: a row tap replaces it, reset sets it to null, and confirm
 * returns whatever it holds at that moment.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SelectedCompanyListAdapter;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCompanyPopView extends BasePopWindow {
    /**
     * Current choice; it starts as the value passed to the constructor, may be null, and is what
     * the confirm button returns.
     */
    private CompanyEntity enterprise;
    private ListView listview_company;
    private LinearLayout linear_select;

    private SelectedCompanyListAdapter selectCompanyListAdapter;
    private TextView tv_select_tip;
    private TextView tv_shaixuan_ok;
    private TextView tv_shaixuan_reset;

    /**
     * setListener and getCompanyList both use the bound views and the adapter created in initView,
     * so those must exist by the time these two calls run.
     */
    public SelectCompanyPopView(Context context, CompanyEntity enterprise) {
        super(context, R.layout.selected_company_layout);
        this.enterprise = enterprise;
        setListener();
        getCompanyList();
    }

    @Override
    public void initView(View view) {
        // Fills the view fields from the inflated layout; every later use of listview_company,
        // linear_select and the three text views depends on this binding.
        ViewBindUtil.bindViews(this, view);

        tv_select_tip.setText(UserInfoUtils.getStringWithLang("messageList.filterTip"));

        tv_select_tip.setBackgroundColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_company_tip_bg")));
        tv_select_tip.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_company_tip_txt_color")));

        // The adapter starts empty; getCompanyList fills it once the enterprise query returns.
        selectCompanyListAdapter = new SelectedCompanyListAdapter(mContext);
        listview_company.setAdapter(selectCompanyListAdapter);
    }


    private void setListener() {
        // Both branches hide linear_select, so it stays hidden whether or not an enterprise id is
        // present.
        if (enterprise != null && !(StringUtils.isBlank(enterprise.getEnterpriseId()))) {
            linear_select.setVisibility(View.GONE);
        } else {
            linear_select.setVisibility(View.GONE);
        }
        listview_company.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's entity becomes the current choice and is returned at once, and
                // only then is it marked as selected in the adapter.
                enterprise = (CompanyEntity) parent.getAdapter().getItem(position);
                closeAndReturn(enterprise);
                selectCompanyListAdapter.selectCompany(enterprise.getEnterpriseId());
            }
        }, null));

        tv_shaixuan_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset clears the current choice, so the caller receives null.
                enterprise = null;
                closeAndReturn(enterprise);
            }
        });

        tv_shaixuan_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm returns the current choice unchanged, which is still the constructor's
                // enterprise if no row was tapped.
                closeAndReturn(enterprise);
            }
        });
    }

    @Override
    public void setLayoutParam() {
        // Full-width, content-height window that takes focus and reacts to touches outside it,
        // with a transparent background drawable.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }

    private void getCompanyList() {
        new AsyncTask<Void, Void, List<CompanyEntity>>() {
            @Override
            protected List<CompanyEntity> doInBackground(Void... voids) {
                List<CompanyEntity> companyList = new ArrayList<>();
                List<Map<String, Object>> maps = UserInfoUtils.queryMyFormalEnterpriseListSync();
                for (int i = 0; i < maps.size(); i++) {
                    companyList.add(MapUtil.convertMapToObj(maps.get(i), CompanyEntity.class));
                }
                return companyList;
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> data) {
                super.onPostExecute(data);
                // Clearing first means a load that returns an empty list leaves the list empty
                // rather than showing stale rows.
                selectCompanyListAdapter.clear();
                if (data != null && data.size() > 0) {
                    selectCompanyListAdapter.addData(data);
                }

                // The selection is applied only after the data is added, because the adapter was
                // cleared just above and has no rows to mark before that.
                if (enterprise != null) {
                    selectCompanyListAdapter.selectCompany(enterprise.getEnterpriseId());
                }

                // At most six rows are shown; longer lists scroll inside a fixed height
                if (selectCompanyListAdapter.getCount() > 6) {
                    listview_company.setLayoutParams(new LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6 * mContext.getResources()
                            .getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_45DP) + mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_40DP)));
                } else {
                    // Otherwise the height is the row count times 45dp plus 4 raw pixels; with 135
                    // px rows, three companies give 409 px and an empty list gives 4 px.
                    listview_company.setLayoutParams(new LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources()
                            .getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_45DP) * (selectCompanyListAdapter.getCount()) + 4));
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
