/*
 * Binds a list of CompanyEntity rows for choosing a default company, in one of three display modes
 * picked by the selectCompany string. A blank value shows plain rows, the marker "show_count"
 * shows task counters and an arrow, and any other value is compared with each row's enterprise id
 * to mark the matching row as selected. Row views are recycled through a SelectCompanyHolder kept
 * as the view tag, so the branches set visibility and colours explicitly instead of relying on
 * layout defaults. A null item turns the row into an empty-state panel whose two buttons open
 * local H5 pages in MyWebViewActivity. A new selection only reaches the screen after
 * notifyDataSetChanged, which setItemSelect calls and the plain setters do not.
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

import java.util.Map;

public class SetDefaultCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {
    /**
     * Holds the enterprise id of the selected row, the marker "show_count" for counter mode, or
     * null/blank for no selection; it is read again on every bind.
     */
    private String selectCompany;

    public String getSelectCompany() {
        return selectCompany;
    }

    /**
     * Stores the value without refreshing the list; call notifyDataSetChanged afterwards, or use
     * setItemSelect, for the change to show.
     */
    public void setSelectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }

    public SetDefaultCompanyListAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SelectCompanyHolder viewholder;

        // On a row's first use, the layout is inflated once and every child lookup is cached in a
        // holder stored as the view tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewholder = new SelectCompanyHolder();
            convertView = mInflater.inflate(R.layout.set_default_company_item_layout, null);
            viewholder.linear_company_data = (LinearLayout) convertView.findViewById(R.id.linear_company_data);
            viewholder.linear_default_company = convertView.findViewById(R.id.linear_default_company);
            viewholder.iv_company_icon = (ImageView) convertView.findViewById(R.id.iv_company_icon);
            viewholder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewholder.tv_cur_company_template = (TextView) convertView.findViewById(R.id.tv_cur_company_template);
            viewholder.iv_certificate_status = (ImageView) convertView.findViewById(R.id.iv_certificate_status);
            viewholder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);
            viewholder.tv_company_task_count = (TextView) convertView.findViewById(R.id.tv_company_task_count);
            viewholder.tv_company_task_allote_count = (TextView) convertView.findViewById(R.id.tv_company_task_allote_count);
            viewholder.tv_company_task_doing_count = (TextView) convertView.findViewById(R.id.tv_company_task_doing_count);
            viewholder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            viewholder.view_line = convertView.findViewById(R.id.view_line);
            viewholder.default_company = convertView.findViewById(R.id.default_company);

            viewholder.linear_no_company = (LinearLayout) convertView.findViewById(R.id.linear_no_company);
            viewholder.linear_create_company = (LinearLayout) convertView.findViewById(R.id.linear_create_company);
            viewholder.linear_join_company = (LinearLayout) convertView.findViewById(R.id.linear_join_company);
            convertView.setTag(viewholder);
        } else {
            // A recycled row reuses its cached holder, but its views still show the previous
            // item's state until the code below resets them.
            viewholder = (SelectCompanyHolder) convertView.getTag();
        }
        // Tints the check mark with the theme's primary colour on each bind, so the current theme
        // value reaches recycled rows too.
        ViewUtils.changeImgColor(viewholder.iv_select_status, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        CompanyEntity item = getItem(position);
        if (item != null) {
            viewholder.linear_company_data.setVisibility(View.VISIBLE);
            viewholder.linear_no_company.setVisibility(View.GONE);
            String companyName = item.getEnterpriseName();
            viewholder.tv_company_name.setText(companyName);
            // Shows the latest template name after the "当前模板:" prefix, or "暂无模板" when isBlank
            // reports the name blank.
            viewholder.tv_cur_company_template.setText("当前模板:" + (StringUtils.isBlank(item.getLastestTemplateName()) ? "暂无模板" : item.getLastestTemplateName()));
            viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));

            // A blank selectCompany skips both modes and falls to the last branch, which hides the
            // check mark, the default label and the counters.
            if (!StringUtils.isBlank(selectCompany)) {
                // "show_count" is a display mode showing task counts instead of a selected company id
                if ("show_count".equals(selectCompany)) {
                    viewholder.iv_company_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.mycenter_company_dian);
                    viewholder.iv_arrow.setVisibility(View.VISIBLE);
                    viewholder.iv_certificate_status.setVisibility(View.GONE);
                    viewholder.default_company.setVisibility(View.GONE);
                    viewholder.iv_select_status.setVisibility(View.GONE);
                    viewholder.linear_default_company.setAttrFillColor(ColorUtil.convertToColorInt("#ffffff"));

                    // Each of the three counters is shown only when it is non-zero. For example,
                    // counts 3, 0 and 1 show "3" and "1" and hide the allotted-count badge.
                    if (item.getTaskCount() != 0){
                        viewholder.tv_company_task_count.setText("" + item.getTaskCount());
                        viewholder.tv_company_task_count.setVisibility(View.VISIBLE);
                    }else {
                        viewholder.tv_company_task_count.setVisibility(View.GONE);
                    }
                    if (item.getTaskAlloteCount() != 0){
                        viewholder.tv_company_task_allote_count.setText("" + item.getTaskAlloteCount());
                        viewholder.tv_company_task_allote_count.setVisibility(View.VISIBLE);
                    }else {
                        viewholder.tv_company_task_allote_count.setVisibility(View.GONE);
                    }
                    if (item.getTaskdoingCount() != 0){
                        viewholder.tv_company_task_doing_count.setText("" + item.getTaskdoingCount());
                        viewholder.tv_company_task_doing_count.setVisibility(View.VISIBLE);
                    }else {
                        viewholder.tv_company_task_doing_count.setVisibility(View.GONE);
                    }

                } else {
                    // In selection mode, the icon is the company drawable tinted with the primary
                    // colour, and the arrow and all counters are hidden.
                    viewholder.iv_company_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_icon);
                    ViewUtils.changeImgColor(viewholder.iv_company_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                    viewholder.iv_arrow.setVisibility(View.GONE);
                    viewholder.iv_certificate_status.setVisibility(View.GONE);
                    viewholder.tv_company_task_count.setVisibility(View.GONE);
                    viewholder.tv_company_task_doing_count.setVisibility(View.GONE);
                    viewholder.tv_company_task_allote_count.setVisibility(View.GONE);

                    // The row whose enterprise id equals selectCompany gets the check mark, the
                    // default-company label and the #EFF7FF fill. A row with a null id never
                    // matches.
                    if (selectCompany.equals(item.getEnterpriseId())) {
                        viewholder.iv_select_status.setVisibility(View.VISIBLE);
                        viewholder.default_company.setVisibility(View.VISIBLE);
                        viewholder.linear_default_company.setAttrFillColor(ColorUtil.convertToColorInt("#EFF7FF"));
                        viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));

                    } else {
                        // INVISIBLE rather than GONE keeps the check mark's space in the layout.
                        viewholder.iv_select_status.setVisibility(View.INVISIBLE);
                        viewholder.linear_default_company.setAttrFillColor(ColorUtil.convertToColorInt("#ffffff"));
                        viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                        viewholder.default_company.setVisibility(View.GONE);
                    }
                }

            } else {
                viewholder.iv_company_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.company_icon);
                ViewUtils.changeImgColor(viewholder.iv_company_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                viewholder.iv_arrow.setVisibility(View.GONE);
                viewholder.iv_certificate_status.setVisibility(View.GONE);
                viewholder.iv_select_status.setVisibility(View.INVISIBLE);
                viewholder.linear_default_company.setAttrFillColor(ColorUtil.convertToColorInt("#ffffff"));
                viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                viewholder.default_company.setVisibility(View.GONE);
                viewholder.tv_company_task_count.setVisibility(View.GONE);
                viewholder.tv_company_task_doing_count.setVisibility(View.GONE);
                viewholder.tv_company_task_allote_count.setVisibility(View.GONE);

            }
            // Maps certification status "0" to "3" onto four drawables; "0", null and any other
            // value use certificate_status_no. The literal is the receiver of equals, so a null
            // status does not throw.
            if ("0".equals(item.getCertificationStatus())) {
                viewholder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_no);
            } else if ("1".equals(item.getCertificationStatus())) {
                viewholder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_applying);
            } else if ("2".equals(item.getCertificationStatus())) {
                viewholder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_complete);
            } else if ("3".equals(item.getCertificationStatus())) {
                viewholder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_faild);
            } else {
                viewholder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_no);
            }

            // Hides the divider under the last row only: with 5 items, position 4 hides it and
            // positions 0 to 3 show it.
            if (position == getCount() - 1) {
                viewholder.view_line.setVisibility(View.GONE);
            } else {
                viewholder.view_line.setVisibility(View.VISIBLE);
            }
        } else {
            // A null item shows the empty-state panel with create and join buttons in place of the
            // company data.
            viewholder.linear_company_data.setVisibility(View.GONE);
            viewholder.linear_no_company.setVisibility(View.VISIBLE);

            // The listener is set again on every bind of an empty row, and the new ClickProxy
            // replaces the previous one on the same view.
            viewholder.linear_create_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = StartActivityTools
                                    .getActivityIntent(mContext, "MyWebViewActivity");
                            // If no local H5 URL is resolved for the create page, the click
                            // returns without starting any activity.
                            String url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/createenterprise");
                            if (StringUtils.isBlank(url)) {
                                return;
                            }
                            intent.putExtra("url", url);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "0");
                            mContext.startActivity(intent);
                        }
                    }, null));

            viewholder.linear_join_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = StartActivityTools
                                    .getActivityIntent(mContext, "MyWebViewActivity");
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "0");
                            String url = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/joinenterprise");
                            // An empty map serialises with Gson to "{}", so the join page always
                            // receives an empty JSON object as its params extra.
                            Map<String, Object> paramsMap = new LinkedMap();
                            String params = new Gson().toJson(paramsMap);
                            intent.putExtra("params", params);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        }
                    }, null));
        }
        return convertView;
    }

    /**
     * Applies a new selection and redraws the list. A blank or all-space id is ignored and keeps
     * the current selection; for example, " " leaves selectCompany unchanged. selectId must not be
     * null, because trim() is called on it.
     */
    public void setItemSelect(String selectId) {

        if (selectId.trim().length() > 0) {
            selectCompany = selectId;
            notifyDataSetChanged();
        }
    }

    /**
     * Same effect as setSelectCompany: it stores the value without a redraw.
     */
    public void selectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }

    /**
     * Caches the views of one row and is filled once when the row is inflated.
     * linear_default_company is the ShapeLinearLayout whose fill colour marks the selected row.
     */
    private static class SelectCompanyHolder {
        ImageView iv_company_icon;
        TextView tv_company_name, tv_cur_company_template;
        ImageView iv_certificate_status, iv_select_status;
        LinearLayout linear_company_data;

        ImageView iv_arrow;
        TextView tv_company_task_count;
        TextView tv_company_task_allote_count;
        TextView tv_company_task_doing_count;
        View view_line, default_company;

        LinearLayout linear_no_company, linear_create_company, linear_join_company;
        ShapeLinearLayout linear_default_company;
    }
}
