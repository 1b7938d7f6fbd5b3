/*
 * Lists the user's companies for selection. It highlights the one whose enterpriseId equals the id
 * last passed to selectCompany, and shows each company's current template and certification
 * status. Calling selectCompany stores the id and redraws every row, so exactly the matching rows
 * turn blue with the check visible and all others are reset.
 */
package com.cytalin.unification.usermanagement.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;

public class SelectCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {

	/**当前所选的单位的id**/
	private String selectCompany;
	
	public SelectCompanyListAdapter(Context context) {
		super(context);
	}
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		SelectCompanyHolder holder = null;
		if (convertView == null) {
			holder = new SelectCompanyHolder();
			convertView = mInflater.inflate(R.layout.select_company_item_layout, null);
			holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.iv_certificate_status = (ImageView) convertView.findViewById(R.id.iv_certificate_status);
			holder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);
			holder.tv_cur_company_template = (TextView) convertView.findViewById(R.id.tv_cur_company_template);
			convertView.setTag(holder);
		} else {
			holder = (SelectCompanyHolder) convertView.getTag();
		}
		CompanyEntity company = getItem(position);
		holder.tv_company_name.setText(company.getEnterpriseName());
		// Both the unselected and the no-selection branches reset the icon and colour, because
		// recycled rows may carry a previous highlight.
		if (StringUtils.isBlank(this.selectCompany)) {
			holder.iv_select_status.setVisibility(View.INVISIBLE);
			holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#333333"));
		} else {
			// equals is called on the stored id, so a company whose enterpriseId is null simply
			// does not match.
			if (this.selectCompany.equals(company.getEnterpriseId())) {
				holder.iv_select_status.setVisibility(View.VISIBLE);
				holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#33a8fb"));
			} else {
				holder.iv_select_status.setVisibility(View.INVISIBLE);
				holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#333333"));
			}
		}
		//设置当前所使用的模板
		holder.tv_cur_company_template.setText("当前模板:"+(StringUtils.isBlank(company.getLastestTemplateName())?"暂无模板":company.getLastestTemplateName()));
		//0-未申请过认证；1-审批中；2-已认证成功；3-已认证失败
		if("0".equals(company.getCertificationStatus())) {
			// Status "0" and any unrecognised value, including null, share the not-certified icon.
			holder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_no);
		} else if ("1".equals(company.getCertificationStatus())) {
			holder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_applying);
		} else if ("2".equals(company.getCertificationStatus())) {
			holder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_complete);
		} else if ("3".equals(company.getCertificationStatus())) {
			holder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_faild);
		} else {
			//默认状态下恢复未认证状态
			holder.iv_certificate_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.certificate_status_no);
		}
		return convertView;
	}
	
	/**
	 * Takes an enterprise id, not a list position, and redraws all rows so the old highlight is
	 * cleared.
	 */
	public void selectCompany(String selectCompany) {
		this.selectCompany = selectCompany;
		notifyDataSetChanged();
	}
	
	/**
	 * Caches the row's views in the tag, so recycled rows skip the lookups.
	 */
	private static class SelectCompanyHolder {
		
		TextView tv_company_name,tv_cur_company_template;
		
		/**认证状态**/
		ImageView iv_certificate_status;
		
		ImageView iv_select_status;
	}
}
