/*
 * Binds each CompanyEntity to a filter_company_item_layout row, with no logo, no organisation list
 * and no row click handler. The selectCompany field sets the mode for all rows: a blank value
 * gives plain rows, "show_count" shows task counters and an arrow, and any other value is compared
 * with each enterprise id. In that id mode the matching row shows the default_company tag rather
 * than a selection mark. A null item turns the row into a create or join prompt that opens local
 * web pages in MyWebViewActivity.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

import org.apache.commons.collections.map.LinkedMap;

public class FilterListAdapter extends MyBaseAdapter<CompanyEntity> {

    /**
     * Display mode for all rows: blank, "show_count", or the enterprise id to tag. It is read each
     * time a row is bound.
     */
    private String selectCompany;

    public FilterListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SelectCompanyHolder mSelectCompanyHolder = null;

        // Child views are found once per inflated row and cached in the tag for reuse. Because
        // recycled rows keep their old state, every branch below sets visibility for each view it
        // uses.
        if (convertView == null) {
            mSelectCompanyHolder = new SelectCompanyHolder();

            convertView = mInflater.inflate(R.layout.filter_company_item_layout, null);

            mSelectCompanyHolder.linear_company_data = (LinearLayout) convertView.findViewById(R.id.linear_company_data);

            mSelectCompanyHolder.iv_company_icon = (ImageView) convertView.findViewById(R.id.iv_company_icon);

            mSelectCompanyHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            mSelectCompanyHolder.tv_cur_company_template = (TextView) convertView.findViewById(R.id.tv_cur_company_template);
            mSelectCompanyHolder.iv_certificate_status = (ImageView) convertView.findViewById(R.id.iv_certificate_status);

            mSelectCompanyHolder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);

            mSelectCompanyHolder.tv_company_task_count = (TextView) convertView.findViewById(R.id.tv_company_task_count);
            mSelectCompanyHolder.tv_company_task_allote_count = (TextView) convertView.findViewById(R.id.tv_company_task_allote_count);
            mSelectCompanyHolder.tv_company_task_doing_count = (TextView) convertView.findViewById(R.id.tv_company_task_doing_count);
            mSelectCompanyHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

            mSelectCompanyHolder.view_line = convertView.findViewById(R.id.view_line);

            mSelectCompanyHolder.default_company = (ShapeLinearLayout) convertView.findViewById(R.id.default_company);

            //没有公司的情况
            mSelectCompanyHolder.linear_no_company = (LinearLayout) convertView.findViewById(R.id.linear_no_company);
            mSelectCompanyHolder.linear_create_company = (LinearLayout) convertView.findViewById(R.id.linear_create_company);
            mSelectCompanyHolder.linear_join_company = (LinearLayout) convertView.findViewById(R.id.linear_join_company);

            convertView.setTag(mSelectCompanyHolder);
        } else {
            mSelectCompanyHolder = (SelectCompanyHolder) convertView.getTag();
        }
        // The selection mark is tinted with the theme's primary colour before any branching, so
        // the tint is in place whatever the mode.
        ViewUtils.changeImgColor(mSelectCompanyHolder.iv_select_status, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        CompanyEntity mCompanyEntity = getItem(position);
        // Non-null items are companies. A null item is the placeholder handled by the final else
        // branch.
        if (mCompanyEntity != null) {
            mSelectCompanyHolder.linear_company_data.setVisibility(View.VISIBLE);
            mSelectCompanyHolder.linear_no_company.setVisibility(View.GONE);
            mSelectCompanyHolder.tv_company_name.setText(mCompanyEntity.getEnterpriseName());
            // The label is "当前模板:" plus the latest template name, or plus "暂无模板" when that name is
            // blank.
            mSelectCompanyHolder.tv_cur_company_template.setText("当前模板:"+(StringUtils.isBlank(mCompanyEntity.getLastestTemplateName())?"暂无模板":mCompanyEntity.getLastestTemplateName()));
            if (!StringUtils.isBlank(selectCompany)) {
                // "show_count" mode sets the dot icon, shows the arrow and hides the badge, the
                // default tag and the selection mark.
                if ("show_count".equals(selectCompany)) {
                    mSelectCompanyHolder.iv_company_icon.setImageResource(R.drawable.mycenter_company_dian);
                    mSelectCompanyHolder.iv_arrow.setVisibility(View.VISIBLE);
                    mSelectCompanyHolder.iv_certificate_status.setVisibility(View.GONE);
                    mSelectCompanyHolder.default_company.setVisibility(View.GONE);
                    mSelectCompanyHolder.iv_select_status.setVisibility(View.GONE);

                    // Counters appear only when non-zero. For example, counts of 2, 0 and 5 show
                    // "2", hide the middle view and show "5". The value is joined to "" because
                    // setText(int) would read an int as a resource id.
                    if (mCompanyEntity.getTaskCount() != 0) {
                        mSelectCompanyHolder.tv_company_task_count.setText("" + mCompanyEntity.getTaskCount());
                        mSelectCompanyHolder.tv_company_task_count.setVisibility(View.VISIBLE);
                    } else {
                        mSelectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                    }
                    if (mCompanyEntity.getTaskAlloteCount() != 0) {
                        mSelectCompanyHolder.tv_company_task_allote_count.setText("" + mCompanyEntity.getTaskAlloteCount());
                        mSelectCompanyHolder.tv_company_task_allote_count.setVisibility(View.VISIBLE);
                    } else {
                        mSelectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);
                    }
                    if (mCompanyEntity.getTaskdoingCount() != 0) {
                        mSelectCompanyHolder.tv_company_task_doing_count.setText("" + mCompanyEntity.getTaskdoingCount());
                        mSelectCompanyHolder.tv_company_task_doing_count.setVisibility(View.VISIBLE);
                    } else {
                        mSelectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                    }
                } else {
                    // Any other non-blank value is treated as an enterprise id. Each row gets the
                    // tinted generic icon and has its counters, arrow and badge hidden.
                    mSelectCompanyHolder.iv_company_icon.setImageResource(R.drawable.company_icon);
                    ViewUtils.changeImgColor(mSelectCompanyHolder.iv_company_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

                    mSelectCompanyHolder.iv_arrow.setVisibility(View.GONE);
                    mSelectCompanyHolder.iv_certificate_status.setVisibility(View.GONE);
                    mSelectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                    mSelectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                    mSelectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);

                    if (selectCompany.equals(mCompanyEntity.getEnterpriseId())) {
                        // The matching company gets the visible default_company tag and a
                        // primary-coloured name. The selection mark stays INVISIBLE in both cases,
                        // which keeps its space so names stay aligned.
                        mSelectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                        mSelectCompanyHolder.default_company.setVisibility(View.VISIBLE);

                        mSelectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                    } else {
                        mSelectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                        mSelectCompanyHolder.default_company.setVisibility(View.GONE);

                        mSelectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
                    }
                }
            } else {
                // With no mode set, rows get the tinted generic icon, no counters, arrow, badge or
                // tag, and the plain dark name colour.
                mSelectCompanyHolder.iv_company_icon.setImageResource(R.drawable.company_icon);
                ViewUtils.changeImgColor(mSelectCompanyHolder.iv_company_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

                mSelectCompanyHolder.iv_arrow.setVisibility(View.GONE);
                mSelectCompanyHolder.iv_certificate_status.setVisibility(View.GONE);

                mSelectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                mSelectCompanyHolder.default_company.setVisibility(View.GONE);

                mSelectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                mSelectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                mSelectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);

                mSelectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
            }

            // Codes "0" to "3" choose the not-certified, applying, complete and failed badges.
            // Anything else, null included, falls back to not-certified. The image is set even in
            // modes where the badge view is hidden.
            if ("0".equals(mCompanyEntity.getCertificationStatus())) {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_no);
            } else if ("1".equals(mCompanyEntity.getCertificationStatus())) {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_applying);
            } else if ("2".equals(mCompanyEntity.getCertificationStatus())) {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_complete);
            } else if ("3".equals(mCompanyEntity.getCertificationStatus())) {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_faild);
            } else {
                mSelectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_no);
            }

            // The divider is hidden only below the last row. With 3 items, only position 2 hides
            // it.
            if (position == (getCount() - 1)) {
                mSelectCompanyHolder.view_line.setVisibility(View.GONE);
            } else {
                mSelectCompanyHolder.view_line.setVisibility(View.VISIBLE);
            }
        } else {//没有公司的情况
            // The placeholder row hides the company block and shows the prompt with its two
            // actions.
            mSelectCompanyHolder.linear_company_data.setVisibility(View.GONE);
            mSelectCompanyHolder.linear_no_company.setVisibility(View.VISIBLE);

            // Create opens the createenterprise route of the local componentMobile page without
            // the native action bar, and only when the resolved URL is non-blank.
            mSelectCompanyHolder.linear_create_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    String componentMobileUrl = H5ViewUtils.getH5LocalUrl("componentMobile","index.html#" + "/createenterprise");
                    if (!StringUtils.isBlank(componentMobileUrl)) {
                        activityIntent.putExtra("url",componentMobileUrl);
                        activityIntent.putExtra("showNativeActionbar","0");
                        activityIntent.putExtra("tokenFlag","0");// url不请求 token ，直接访问
                        mContext.startActivity(activityIntent);
                    }
                }
            }, null));

            // Join opens the joinenterprise route and passes "params" as the JSON of an empty map.
            // It starts the activity with whatever URL is resolved.
            mSelectCompanyHolder.linear_join_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent activityIntent = StartActivityTools.getActivityIntent(mContext,"MyWebViewActivity");
                    activityIntent.putExtra("showNativeActionbar","0");
                    activityIntent.putExtra("tokenFlag","0");// url不请求 token ，直接访问
                    String componentMobileUrl = H5ViewUtils.getH5LocalUrl("componentMobile","index.html#" + "/joinenterprise");
                    LinkedMap linkedMap = new LinkedMap();
                    activityIntent.putExtra("params",new Gson().toJson(linkedMap));
                    activityIntent.putExtra("url",componentMobileUrl);
                    mContext.startActivity(activityIntent);
                }
            }, null));
        }
        return convertView;
    }

    /**
     * Cached child views of one row, filled on first inflation and read back from the view tag
     * afterwards.
     */
    private static class SelectCompanyHolder {
        LinearLayout linear_company_data;
        ImageView iv_company_icon;

        TextView tv_company_name;
        TextView tv_cur_company_template;
        ImageView iv_certificate_status;

        ImageView iv_select_status;

        TextView tv_company_task_count;
        TextView tv_company_task_allote_count;
        TextView tv_company_task_doing_count;

        ImageView iv_arrow;

        View view_line;

        ShapeLinearLayout default_company;

        //没有公司的情况
        LinearLayout linear_no_company;
        LinearLayout linear_create_company;
        LinearLayout linear_join_company;
    }

    /**
     * Sets the mode read on the next binds. Pass "show_count", an enterprise id to tag, or a blank
     * value.
     */
    public void selectCompany(String companyId) {
        this.selectCompany = companyId;
    }
}
