/*
 * Shows custom organization info fields through data binding. Each row's binding object is
 * inflated once and kept as the view's tag. Every bind then assigns only the field entity, and the
 * layout's binding expressions take care of displaying its values.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganInfoCustomFiledEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.OrganInfoFieldItemLayoutBinding;

public class OrganInfoFieldListAdapter extends MyBaseAdapter<OrganInfoCustomFiledEntity> {
    public OrganInfoFieldListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup viewGroup) {
        OrganInfoFieldItemLayoutBinding organInfoFieldItemLayoutBinding;
        if (view == null) {
            organInfoFieldItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.organ_info_field_item_layout, viewGroup, false);
            view = organInfoFieldItemLayoutBinding.getRoot();
            view.setTag(organInfoFieldItemLayoutBinding);
        } else {
            // Reused rows get their binding back from the tag, so the tag must hold only this
            // binding type or the cast fails.
            organInfoFieldItemLayoutBinding = (OrganInfoFieldItemLayoutBinding) view.getTag();
        }
        organInfoFieldItemLayoutBinding.setOrganField(getItem(position));
        return view;
    }
}
