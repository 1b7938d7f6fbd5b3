/*
 * Lists the companies and organizations tied to the user, each with a name, an optional homepage
 * button and a status badge. Rows are recycled through a ViewHolder. The badge compares each item
 * with the enterpriseId given through setEnterpriseId, so rows bound before it is set show no
 * current-organization badge. Items whose enterprise id is "-1" get view type 0 and all others
 * type 1; both inflate the same layout.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public class OrganByCurrentCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {

    /**
     * Id of the current enterprise. The matching row gets the "当前机构" badge, which takes precedence
     * over the pinned badge.
     */
    private String enterpriseId;

    public OrganByCurrentCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        CompanyEntity company = getItem(position);
        if ("-1".equals(company.getEnterpriseId())) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Must be one more than the largest value getItemViewType returns, which here is 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // The row is inflated without a parent, so layout_* attributes on the row's root are
            // not applied.
            convertView = mInflater.inflate(R.layout.organ_by_group_item_layout, null);

            holder = new ViewHolder();
            holder.iv_user_avator = (RoundImageView) convertView
                    .findViewById(R.id.iv_user_avator);
            holder.tv_user_name = (TextView) convertView
                    .findViewById(R.id.tv_user_name);
            holder.tv_organ_path = (TextView) convertView
                    .findViewById(R.id.tv_organ_path);


            holder.frame_organ_info = convertView.findViewById(R.id.frame_organ_info);
            holder.scardview_company_status = convertView.findViewById(R.id.scardview_company_status);
            holder.tv_company_status = convertView.findViewById(R.id.tv_company_status);

            // The holder is kept as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CompanyEntity companyEntity = getItem(position);
        // The entity's type is overwritten with "1" before the check, so the company branch runs
        // for every item. The change also persists in the adapter's own data.
        companyEntity.setType("1");
        if ("1".equals(companyEntity.getType())){
            holder.tv_organ_path.setVisibility(View.GONE);
            holder.iv_user_avator.setImageResource(com.cytalin.instantmessage.library.R.drawable.contact_danwei_icon);
            holder.tv_user_name.setText(companyEntity.getEnterpriseName());
            // The homepage button is visible only when the company has a non-blank homepage URL.
            if (!StringUtils.isBlank(companyEntity.getHomepageH5Url())){
                holder.frame_organ_info.setVisibility(View.VISIBLE);
            }else{
                holder.frame_organ_info.setVisibility(View.GONE);
            }
            // Throws if the item's enterprise id is null; an unset enterpriseId field simply never
            // matches.
            if(companyEntity.getEnterpriseId().equals(enterpriseId)){
                holder.scardview_company_status.setVisibility(View.VISIBLE);
                holder.scardview_company_status.setAttrStrokeColor(ColorUtil.convertToColorInt("#dde9f7"));
                holder.tv_company_status.setText("当前机构");
                holder.tv_company_status.setTextColor(ColorUtil.convertToColorInt("#00a0f0"));
            }else if("1".equals(companyEntity.getTopFlag())){
                holder.scardview_company_status.setVisibility(View.VISIBLE);
                holder.scardview_company_status.setAttrStrokeColor(ColorUtil.convertToColorInt("#f4b8a6"));
                holder.tv_company_status.setText("置顶");
                holder.tv_company_status.setTextColor(ColorUtil.convertToColorInt("#e06843"));
            }else{
                holder.scardview_company_status.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row opens the homepage of the
            // item it now shows.
            holder.frame_organ_info.setOnClickListener(new ClickProxy(1000, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Opens the web view activity looked up by name. It passes a native action bar
                    // titled "公司主页", the company's homepage URL, the token flag "1" and zoom
                    // enabled.
                    Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "1");
                    intent.putExtra("nativeTitle", "公司主页");
                    intent.putExtra("url", companyEntity.getHomepageH5Url());
                    intent.putExtra("tokenFlag", "1");
                    intent.putExtra("supportZoom", true);
                    mContext.startActivity(intent);
                }
            }, null));
        }else if("2".equals(companyEntity.getType())){
            // Organization rows show the organization path only when it is non-blank. They use the
            // organization icon and name, hide the homepage button, and show "置顶机构" when topFlag
            // is "1".
            if (!StringUtils.isBlank(companyEntity.getOrganPath())){
                holder.tv_organ_path.setVisibility(View.VISIBLE);
                holder.tv_organ_path.setText(companyEntity.getOrganPath());
            }else{
                holder.tv_organ_path.setVisibility(View.GONE);
            }
            holder.iv_user_avator.setImageResource(com.cytalin.instantmessage.library.R.drawable.organ_icon);
            holder.frame_organ_info.setVisibility(View.GONE);
            holder.tv_user_name.setText(companyEntity.getOrganName());
            if("1".equals(companyEntity.getTopFlag())){
                holder.scardview_company_status.setVisibility(View.VISIBLE);
                holder.scardview_company_status.setAttrStrokeColor(ColorUtil.convertToColorInt("#f4b8a6"));
                holder.tv_company_status.setText("置顶机构");
                holder.tv_company_status.setTextColor(ColorUtil.convertToColorInt("#e06843"));
            }else{
                holder.scardview_company_status.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    /**
     * Caches a row's child views, found once when the row is inflated.
     */
    private final class ViewHolder {
        RoundImageView iv_user_avator;
        TextView tv_user_name;
        TextView tv_organ_path;

        FrameLayout frame_organ_info;
        ShapeLinearLayout scardview_company_status;
        TextView tv_company_status;

    }
}
