/*
 * Shows one company's organizations, binding each organ entity to a row. Tapping a row opens the
 * activity registered as OrganListActivity. It passes the organ, the company and two string extras
 * giving the source and the function to show.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.TopOrganItemLayoutBinding;

public class TopOrganListAdapter extends MyBaseAdapter<OrganEntity> {
    /**
     * Company handed to every organization list opened from this adapter; fixed at construction.
     */
    private CompanyEntity company;
    public TopOrganListAdapter(Context context, CompanyEntity company) {
        super(context);
        this.company = company;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TopOrganItemLayoutBinding binding = null;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.top_organ_item_layout, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (TopOrganItemLayoutBinding) convertView.getTag();
        }
        OrganEntity organEntity = getItem(position);
        binding.setOrgan(organEntity);

        // A fresh listener is set on every bind, so a recycled row opens the organ it currently
        // shows.
        convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent organListIntent = StartActivityTools.getActivityIntent(mContext, "OrganListActivity");
                // The entity's generic name and id fields are filled from its organ-specific ones
                // before it is put in the intent, changing the object getItem returned.
                organEntity.setName(organEntity.getOrganName());
                organEntity.setId(organEntity.getOrganId());
                // The extra keys organ, company, from and target_function form the contract with
                // the target activity.
                organListIntent.putExtra("organ", organEntity);
                organListIntent.putExtra("company", company);
                organListIntent.putExtra("from", "company_contact");
                organListIntent.putExtra("target_function", "show_organ");
                mContext.startActivity(organListIntent);
            }
        }, null));
        return convertView;
    }
}
