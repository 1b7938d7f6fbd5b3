/*
 * Binds DbIdentityEntity items to data-bound rows and marks the row whose identity id matches the
 * id passed to selectCompany. The generated binding is kept as the row's tag, so a reused row
 * skips inflation and only gets new data. Selection state is the single selectedIdentityId field.
 * The setter does not notify the adapter, so callers must refresh the list after changing it.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.databinding.SelectIdentityByEnterpriseItemLayoutBinding;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;

public class SelectIdentityListByEnterpriseAdapter extends MyBaseAdapter<DbIdentityEntity> {

    private String selectedIdentityId;

    public SelectIdentityListByEnterpriseAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        SelectIdentityByEnterpriseItemLayoutBinding binding;

        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater,
                R.layout.select_identity_by_enterprise_item_layout, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            binding = (SelectIdentityByEnterpriseItemLayoutBinding) view.getTag();
        }

        DbIdentityEntity identity = getItem(position);

        binding.setIdentity(identity);

        // With a non-blank selected id, the matching row gets selected=true, a 1dp stroke
        // converted to pixels and one stroke colour, while every other row gets a zero stroke and
        // the other colour. With no selection, every row is unselected with a zero stroke, and its
        // stroke colour is left as the last bind set it.
        if (!StringUtils.isBlank(selectedIdentityId)) {
            binding.setSelected(selectedIdentityId.equals(identity.getIdentityId()));
            binding.scardviewIdentity.setAttrStrokeWidth(selectedIdentityId.equals(identity.getIdentityId()) ?
                DisplayUtil.dip2px(mContext, 1) : 0);
            binding.scardviewIdentity.setAttrStrokeColor(
                ColorUtil.convertToColorInt(selectedIdentityId.equals(identity.getIdentityId()) ?
                    "#00a0f0" : "#f4f9ff"));
        } else {
            binding.setSelected(false);
            binding.scardviewIdentity.setAttrStrokeWidth(0);
        }

        binding.ivSelectedIdentity.setType(1, 4, 3);
        binding.ivSelectedIdentity.setBorderRadius(8);

        return view;
    }

    /**
     * Only stores the id. A null or blank id turns off every highlight from the next bind on.
     */
    public void selectCompany(String identityId) {
        selectedIdentityId = identityId;
    }
}
