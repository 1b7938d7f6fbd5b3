/*
 * Shows one editable row per custom form field: a required marker when getRequired() is "1", the
 * field name, and an input whose hint is built from that name. Text the user types is written
 * straight back into the row's CustomArgEntity. The adapter's list therefore holds the filled-in
 * values for whoever reads it afterwards.
 */
package com.cytalin.unificationmain.ui.registrat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.register.entity.CustomArgEntity;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;

public class CustomArgsListAdapter extends MyBaseAdapter<CustomArgEntity> {

    public CustomArgsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        CustomArgsHolder holder;
        if (null == convertView) {
            holder = new CustomArgsHolder();
            convertView = mInflater.inflate(R.layout.apply_company_customform_item_layout, null);
            holder.tv_required = convertView.findViewById(R.id.tv_required);
            holder.tv_filed_name = convertView.findViewById(R.id.tv_filed_name);
            holder.titleview_filed_value = convertView.findViewById(R.id.titleview_filed_value);
            convertView.setTag(holder);

        } else {
            holder = (CustomArgsHolder) convertView.getTag();
        }
        final CustomArgEntity argEntity = getItem(position);

        // Any value other than "1", including null, hides the marker, and GONE also frees its
        // space.
        if ("1".equals(argEntity.getRequired())) {
            holder.tv_required.setVisibility(View.VISIBLE);
        } else {
            holder.tv_required.setVisibility(View.GONE);
        }

        holder.tv_filed_name.setText(argEntity.getFieldName());
        // The hint is the fixed prefix followed by the field name, so it changes with each row's
        // field.
        holder.titleview_filed_value.setHint("请填写" + argEntity.getFieldName());
        holder.titleview_filed_value.setText(argEntity.getFieldValue());
        //文本修改监听
        holder.titleview_filed_value.setGetEditTxtListener(new TitleEditAlignLeftView.GetEditTxtListener() {
            @Override
            public void callBackTxt(String txt) {
                argEntity.setFieldValue(txt);
            }
        });


        return convertView;
    }

    private final static class CustomArgsHolder {
        TextView tv_required;
        TextView tv_filed_name;
        TitleEditAlignLeftView titleview_filed_value;

    }

}
