/*
 * Renders company rows whose look depends on the selectCompany value. The value "show_count" shows
 * a dot icon, an arrow and the non-zero task counters. Any other non-blank value is treated as an
 * enterprise id: the matching row gets a check mark and blue text. A blank value shows a plain
 * list. A null item renders an empty state instead, whose create and join entries open web pages
 * in MyWebViewActivity. Every branch sets the visibility of each view it touches, so recycled rows
 * carry no stale state.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;

import org.apache.commons.collections.map.LinkedMap;

public class FilterListAdapter extends MyBaseAdapter<CompanyEntity> {

    /**
     * Holds either the "show_count" marker, an enterprise id to highlight, or null or blank for no
     * highlight. Its value is read on each bind.
     */
    private String selectCompany;

    public FilterListAdapter(Context context) {
        super(context);
    }

    /**
     * Caches the views found once per inflated row. The holder is kept in the row's tag and read
     * back when the row is recycled.
     */
    private static class SelectCompanyHolder {
        LinearLayout linear_company_data, linear_no_company;
        ImageView iv_company_icon, iv_select_status, iv_arrow, iv_certificate_status;
        TextView tv_company_name, tv_cur_company_template, tv_company_task_count, tv_company_task_allote_count, tv_company_task_doing_count;

        View view_line;

        LinearLayout linear_create_company, linear_join_company;
    }

    @Override
    public View convertToView(int position, View convertView, final ViewGroup parent) {
        SelectCompanyHolder selectCompanyHolder;
        if (convertView == null) {
            selectCompanyHolder = new SelectCompanyHolder();
            convertView = mInflater.inflate(R.layout.filter_company_item_layout, null);
            selectCompanyHolder.linear_company_data = convertView.findViewById(R.id.linear_company_data);
            selectCompanyHolder.iv_company_icon = convertView.findViewById(R.id.iv_company_icon);
            selectCompanyHolder.tv_company_name = convertView.findViewById(R.id.tv_company_name);
            selectCompanyHolder.tv_cur_company_template = convertView.findViewById(R.id.tv_cur_company_template);
            selectCompanyHolder.iv_certificate_status = convertView.findViewById(R.id.iv_certificate_status);
            selectCompanyHolder.iv_select_status = convertView.findViewById(R.id.iv_select_status);
            selectCompanyHolder.tv_company_task_count = convertView.findViewById(R.id.tv_company_task_count);
            selectCompanyHolder.tv_company_task_allote_count = convertView.findViewById(R.id.tv_company_task_allote_count);
            selectCompanyHolder.tv_company_task_doing_count = convertView.findViewById(R.id.tv_company_task_doing_count);
            selectCompanyHolder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            selectCompanyHolder.view_line = convertView.findViewById(R.id.view_line);

            selectCompanyHolder.linear_no_company = convertView.findViewById(R.id.linear_no_company);
            selectCompanyHolder.linear_create_company = convertView.findViewById(R.id.linear_create_company);
            selectCompanyHolder.linear_join_company = convertView.findViewById(R.id.linear_join_company);
            convertView.setTag(selectCompanyHolder);
        } else {
            selectCompanyHolder = (SelectCompanyHolder) convertView.getTag();
        }
        // The item may be null. The else branch below handles a null item as the "no company"
        // empty state.
        final CompanyEntity comMap = getItem(position);

        if (comMap != null) {
            selectCompanyHolder.linear_company_data.setVisibility(View.VISIBLE);
            selectCompanyHolder.linear_no_company.setVisibility(View.GONE);
            selectCompanyHolder.tv_company_name.setText(comMap.getEnterpriseName());
            // A blank template name shows the "暂无模板" placeholder after the "当前模板:" prefix.
            selectCompanyHolder.tv_cur_company_template.setText("当前模板:" + (StringUtils.isBlank(comMap.getLastestTemplateName()) ? "暂无模板" : comMap.getLastestTemplateName()));

            if (!StringUtils.isBlank(selectCompany)) {
                // In counter mode the selection and certification icons are hidden, and the arrow
                // and the dot icon are shown.
                if ("show_count".equals(selectCompany)) {
                    selectCompanyHolder.iv_company_icon.setImageResource(R.drawable.mycenter_company_dian);
                    selectCompanyHolder.iv_arrow.setVisibility(View.VISIBLE);
                    selectCompanyHolder.iv_certificate_status.setVisibility(View.GONE);
                    selectCompanyHolder.iv_select_status.setVisibility(View.GONE);

                    // Each counter shows only when it is non-zero. For example, a task count of 3
                    // shows "3", while 0 hides the view. The same rule holds for the allotted and
                    // in-progress counts below.
                    if (comMap.getTaskCount() != 0) {
                        selectCompanyHolder.tv_company_task_count.setText(comMap.getTaskCount() + "");
                        selectCompanyHolder.tv_company_task_count.setVisibility(View.VISIBLE);
                    } else {
                        selectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                    }

                    if (comMap.getTaskAlloteCount() != 0) {
                        selectCompanyHolder.tv_company_task_allote_count.setText(comMap.getTaskAlloteCount() + "");
                        selectCompanyHolder.tv_company_task_allote_count.setVisibility(View.VISIBLE);
                    } else {
                        selectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);
                    }

                    if (comMap.getTaskdoingCount() != 0) {
                        selectCompanyHolder.tv_company_task_doing_count.setText(comMap.getTaskdoingCount() + "");
                        selectCompanyHolder.tv_company_task_doing_count.setVisibility(View.VISIBLE);
                    } else {
                        selectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                    }
                } else {
                    // Any other non-blank value is compared with this row's enterprise id. All
                    // three counters are hidden.
                    selectCompanyHolder.iv_company_icon.setImageResource(R.drawable.company_icon);
                    selectCompanyHolder.iv_arrow.setVisibility(View.GONE);
                    selectCompanyHolder.iv_certificate_status.setVisibility(View.VISIBLE);

                    selectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                    selectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                    selectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);
                    // For example, if selectCompany is "E1" and the row's id is "E1", the row
                    // shows the check mark and blue name text. Every other row gets grey text.
                    if (selectCompany.equals(comMap.getEnterpriseId())) {
                        selectCompanyHolder.iv_select_status.setVisibility(View.VISIBLE);
                        selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#0078f6"));
                    } else {
                        // INVISIBLE keeps the check mark's space in the layout, so unselected rows
                        // line up with the selected one.
                        selectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                        selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
                    }
                }
            } else {
                // With no selection the row matches the unselected look of the id mode: company
                // icon, certification icon, no arrow, no counters, grey text.
                selectCompanyHolder.iv_company_icon.setImageResource(R.drawable.company_icon);
                selectCompanyHolder.iv_arrow.setVisibility(View.GONE);
                selectCompanyHolder.iv_certificate_status.setVisibility(View.VISIBLE);
                selectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);

                selectCompanyHolder.tv_company_task_count.setVisibility(View.GONE);
                selectCompanyHolder.tv_company_task_doing_count.setVisibility(View.GONE);
                selectCompanyHolder.tv_company_task_allote_count.setVisibility(View.GONE);

                selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));

            }

            // The status code picks the certification icon: "0" none, "1" applying, "2" complete,
            // "3" failed. Any other value, null included, falls back to the none icon. The literal
            // is on the left side of equals, so a null status does not throw.
            if ("0".equals(comMap.getCertificationStatus())) {
                selectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_no);
            } else if ("1".equals(comMap.getCertificationStatus())) {
                selectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_applying);
            } else if ("2".equals(comMap.getCertificationStatus())) {
                selectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_complete);
            } else if ("3".equals(comMap.getCertificationStatus())) {
                selectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_faild);
            } else {
                selectCompanyHolder.iv_certificate_status.setImageResource(R.drawable.certificate_status_no);
            }

            // The divider is hidden only on the last row.
            if (position == (getCount() - 1)) {
                selectCompanyHolder.view_line.setVisibility(View.GONE);
            } else {
                selectCompanyHolder.view_line.setVisibility(View.VISIBLE);
            }
        } else {
            // A null item switches the row to the empty-state panel with the create and join
            // entries.
            selectCompanyHolder.linear_company_data.setVisibility(View.GONE);
            selectCompanyHolder.linear_no_company.setVisibility(View.VISIBLE);

            // Both entries are wrapped in ClickProxy with the same 1000L argument and a null third
            // argument.
            selectCompanyHolder.linear_create_company.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The create page starts only when getH5LocalUrl returns a non-blank address.
                    // Otherwise the click does nothing.
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    String Url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/createenterprise");
                    if (!StringUtils.isBlank(Url)) {
                        intent.putExtra("url", (Url));
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "0");
                        mContext.startActivity(intent);
                    }
                }
            }, null));

            selectCompanyHolder.linear_join_company.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The join page starts without checking the URL. It also receives an empty
                    // LinkedMap serialized by Gson as the "params" extra.
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "0");
                    String Url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise");
                    LinkedMap params = new LinkedMap();
                    intent.putExtra("params", new Gson().toJson(params));
                    intent.putExtra("url", (Url));
                    mContext.startActivity(intent);
                }
            }, null));
        }
        return convertView;
    }

    /**
     * Only stores the value and does not refresh the list, so the caller must notify the adapter
     * for rows to redraw.
     */
    public void selectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }
}
