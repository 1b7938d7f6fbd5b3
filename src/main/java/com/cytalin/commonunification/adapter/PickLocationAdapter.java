/*
 * Lists dictionary entries for picking a location, each entry carrying its own selected flag. The
 * party string passed to the constructor switches between two looks. For "province", rows have no
 * check icon and the selected row stands out with a white background against a light grey one. For
 * any other value, including null, every row is white and shows a check icon that follows the
 * entry's flag. setSelectedDict marks entries by value and clears the rest, and getSelectList
 * collects the entries whose flag is set.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class PickLocationAdapter extends MyBaseAdapter<DictEntity> {

    /**
     * It is compared as "province".equals(party), so null is accepted and treated as non-province.
     */
    private String party;

    public PickLocationAdapter(Context context) {
        super(context);
    }

    public PickLocationAdapter(Context context, String party) {
        this(context);
        this.party = party;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_location_item, parent, false);
            holder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            holder.iv_location_selected = (ImageView) convertView.findViewById(R.id.iv_location_selected);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DictEntity item = getItem(position);

        holder.tv_location_name.setText(item.getLabel());
        // Setting the selected state on the text view lets a state-based colour in the layout
        // reflect the selection.
        holder.tv_location_name.setSelected(item.isSelected());
        if ("province".equals(party)) {
            holder.iv_location_selected.setVisibility(View.GONE);
        } else {
            holder.iv_location_selected.setVisibility(View.VISIBLE);
            holder.iv_location_selected.setSelected(item.isSelected());
        }

        // The background is set in every branch so a recycled row never keeps the colour of the
        // entry it showed before.
        if ("province".equals(party)) {
            if (item.isSelected()) {
                convertView.setBackgroundColor(ColorUtil.getColorById(mContext, com.cytalin.resourcelibrary.R.color.white));
            } else {
                convertView.setBackgroundColor(ColorUtil.convertToColorInt("#f7f8f9"));
            }
        } else {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, com.cytalin.resourcelibrary.R.color.white));
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView tv_location_name;
        ImageView iv_location_selected;
    }

    /**
     * Returns the entries whose flag is set; more than one can be returned when several entries
     * share the value passed to setSelectedDict.
     */
    public Collection<DictEntity> getSelectList(){
        Collection<DictEntity> selectLocations = ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((DictEntity)o).isSelected();
            }
        });
        return selectLocations;
    }

    public void setSelectedDict(String name){
        // Each entry's value must be non-null because it is dereferenced here. A null name matches
        // nothing, so every entry is cleared. For example, with values ["a","b","a"] and name "a",
        // entries 0 and 2 become selected.
        for(DictEntity dictEntity : list){
            if(dictEntity.getValue().equals(name)){
                dictEntity.setSelected(true);
            }else{
                dictEntity.setSelected(false);
            }
        }
        // Redraws the rows so the new flags show in the text, icon and background.
        notifyDataSetChanged();
    }
}
