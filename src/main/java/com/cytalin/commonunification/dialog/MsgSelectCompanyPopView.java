/*
 * Shows a pop-up list of the current user's companies and hands the chosen company back through
 * closeAndReturn. The constructor wires the listeners, stores the preselected company, then starts
 * a background load. The load filters the stored companies, fills the adapter, marks the
 * preselected row and sizes the list. The enterprise field is shared state: it starts as the
 * caller's choice, is read when the load finishes to mark a row, and is replaced by a row click or
 * cleared by reset before being returned.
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
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

public class MsgSelectCompanyPopView extends BasePopWindow {
    /**
     * setListener dereferences the view fields bound in initView, so they must already be set when
     * super returns. enterprise is stored before the load starts so that onPostExecute can mark
     * it.
     */
    public MsgSelectCompanyPopView(Context context, CompanyEntity enterprise){
        super(context,R.layout.selected_company_layout);
        setListener();
        this.enterprise = enterprise;
        getCompanyList();
    }

    private TextView tv_select_tip;// 提示选择单位
    private ListView listview_company;// 单位列表显示
    private LinearLayout linear_select;// 底部的“重置” && “保存”布局
    private TextView tv_shaixuan_reset;// 重置
    private TextView tv_shaixuan_ok;// 保存

    /**
     * Current selection; null means no company is chosen, which is what reset returns.
     */
    private CompanyEntity enterprise;// 单位对象
    private SelectedCompanyListAdapter selectCompanyListAdapter;// 单位适配器

    /**
     * Binds the widget fields, applies the two theme colours to the tip and hides the reset/save
     * bar. It then attaches an empty adapter, which getCompanyList fills later.
     */
    @Override
    public void initView(View view) {
        // 控件和view的绑定
        ViewBindUtil.bindViews(this, view);
        // 设置“选择单位”提示主题
        tv_select_tip.setBackgroundColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_company_tip_bg")));
        tv_select_tip.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_company_tip_txt_color")));
        // 隐藏底部布局
        linear_select.setVisibility(View.GONE);
        // 初始化列表适配器
        selectCompanyListAdapter = new SelectedCompanyListAdapter(mContext);
        listview_company.setAdapter(selectCompanyListAdapter);
    }



    /**
     * Every path here ends in closeAndReturn with the selection at that moment: a row click
     * returns that row's company, reset returns null, and save returns the stored enterprise
     * unchanged.
     */
    private void setListener() {

        listview_company.setOnItemClickListener(
                new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item comes from the adapter filled by getCompanyList, so position
                        // follows the filtered list order.
                        enterprise = (CompanyEntity) parent.getAdapter().getItem(position);
                        closeAndReturn(enterprise);
                    }
                }, null)
        );

        tv_shaixuan_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterprise = null;
                closeAndReturn(enterprise);
            }
        });
        tv_shaixuan_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAndReturn(enterprise);
            }
        });

    }

    /**
     * Full width, height wrapping the list, outside touches and focus enabled, with a transparent
     * background drawable.
     */
    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }
    /**
     * 获取公司数据列表
     */
    private void getCompanyList() {
        // The database query runs on AsyncTask.THREAD_POOL_EXECUTOR, and only onPostExecute
        // touches the adapter and the list view.
        new AsyncTask<Void, Void, List<CompanyEntity>>(){
            @Override
            protected List<CompanyEntity> doInBackground(Void... voids) {

                // Reads the companies stored for the current user id, with an empty second
                // argument, and passes them with the predicate below to ObjectUtils.checkList.
                Collection<CompanyEntity> checkCollection = ObjectUtils.checkList(
                        DbCompanyService.getInstance(CommonApplication.getAppImp().getApplication(), CompanyEntity.class)
                                .getCompanyListByUserId(CommonApplication.getAppImp().getUserId(), ""),
                        new Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                CompanyEntity companyEntity = (CompanyEntity)object;
                                // The predicate answers false for a company whose category is
                                // "E009" or whose id is "P000000001", and true for every other
                                // company.
                                if("E009".equals(companyEntity.getEnterpriseCategory())
                                        || "P000000001".equals(companyEntity.getEnterpriseId()))
                                    return false;
                                else
                                    return true;
                            }
                        });

                // Copies the checked collection into a list to match the task's result type.
                return new ArrayList<>(checkCollection);
            }

            @Override
            protected void onPostExecute(List<CompanyEntity> companyEntities) {
                super.onPostExecute(companyEntities);
                // Clearing first means a repeated load replaces the rows instead of appending to
                // them.
                selectCompanyListAdapter.clear();
                if(companyEntities!=null && companyEntities.size()>0)
                    selectCompanyListAdapter.addData(companyEntities);// 添加数据源
                // enterprise may be null, for example after reset; then no row is marked as selected.
                if(enterprise!=null)
                    selectCompanyListAdapter.selectCompany(enterprise.getEnterpriseId());// 设置选中单位
                // With more than six rows, the height is six 45dp rows plus 30dp, so 10 companies
                // show 6×45dp+30dp and the rest scroll. Otherwise the height is count × 45dp plus
                // 4 pixels: 3 rows give 135dp plus 4 px, and an empty list gives 4 px.
                if(selectCompanyListAdapter.getCount()>6)
                    listview_company.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            6*mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_45DP)+
                            mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_30DP)
                    ));
                else
                    listview_company.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_45DP)* selectCompanyListAdapter.getCount()+4));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
