/*
 * Feeds an ExpandableListView with attendance categories as groups and their dated records as
 * children. Each CheckTypeEntity in checkTypeList is one group row showing its name, its count in
 * days and an up or down arrow. The entries of its list field become child rows that show only a
 * date. setData swaps the whole list and refreshes the view, and setGroupExpand flags one category
 * by type so a caller can read which group should be open.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationapilibrary.attendance.entity.ChildItem;
import com.cytalin.unificationattendancemodule.R;

import java.util.ArrayList;
import java.util.List;

public class MyAttendanceAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty so the counts work before setData runs; setData may replace it with any list,
     * including null, which getGroupCount reports as zero groups.
     */
    private List<CheckTypeEntity> checkTypeList = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return checkTypeList == null ? 0 : checkTypeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null category, or one whose list is null, has zero children, so its group never shows
        // child rows.
        if (checkTypeList.get(groupPosition) == null || checkTypeList.get(groupPosition).list == null) {
            return 0;
        } else {
            return checkTypeList.get(groupPosition).list.size();
        }
    }

    @Override
    public CheckTypeEntity getGroup(int groupPosition) {
        return checkTypeList.get(groupPosition);
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        return checkTypeList.get(groupPosition).list.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Every group and child reports id 0, and returning false here means the list does not rely on
     * those ids to track rows.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myattendance_fragment_group_item, parent, false);
        }
        TextView textView = ViewHolder.get(convertView, R.id.text_name);
        TextView indexBT = ViewHolder.get(convertView, R.id.text_day);
        ImageView imageView = ViewHolder.get(convertView, R.id.image);

        CheckTypeEntity parentItem = getGroup(groupPosition);
        textView.setText(parentItem.name);
        String days = parentItem.count;
        // count is a numeric string, and an empty one is treated as zero, so the row reads "0天".
        if (StringUtils.isEmpty(days)) {
            days = "0";
        }
        indexBT.setText(days + "天");
        // The arrow is set only when the count is above zero: up while expanded, down while
        // collapsed. For count "3" on a collapsed group, the row reads "3天" with the down arrow.
        if (Integer.parseInt(days) > 0) {
            if (isExpanded) {
                imageView.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
            } else {
                imageView.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myattendance_fragment_child_item, parent, false);
        }
        TextView textView = ViewHolder.get(convertView, R.id.text_time);

        ChildItem item = getChild(groupPosition, childPosition);
        textView.setText(item.date);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<CheckTypeEntity> data) {
        this.checkTypeList = data;
        notifyDataSetChanged();
    }

    /**
     * Sets expand on each category whose type equals the given type and clears it on every other
     * one. type must be non-null because equals is called on it. The views built here take their
     * arrow from isExpanded, not from this flag.
     */
    public void setGroupExpand(String type) {
        for (CheckTypeEntity item : checkTypeList) {
            if (type.equals(item.type)) {
                item.expand = true;
            } else {
                item.expand = false;
            }
        }
        notifyDataSetChanged();
    }

}
