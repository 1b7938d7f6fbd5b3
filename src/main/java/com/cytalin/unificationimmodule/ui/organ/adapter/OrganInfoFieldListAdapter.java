/*
 * Binds each custom organization info field to its row through data binding. The binding is stored
 * as the view's tag when the row is inflated and fetched again when the row is reused, and the
 * layout decides what the entity shows.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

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
    public View convertToView(int position, View view, ViewGroup parent) {
        OrganInfoFieldItemLayoutBinding binding;
        if (view == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.organ_info_field_item_layout, parent, false);
            view = binding.getRoot();
            // Keeping the binding as the tag lets reused rows skip inflating and binding again.
            view.setTag(binding);
        } else {
            binding = (OrganInfoFieldItemLayoutBinding) view.getTag();
        }

        final OrganInfoCustomFiledEntity organField = getItem(position);
        // Without executePendingBindings, the new field values reach the views on the next frame
        // rather than immediately.
        binding.setOrganField(organField);
        return view;
    }
}
