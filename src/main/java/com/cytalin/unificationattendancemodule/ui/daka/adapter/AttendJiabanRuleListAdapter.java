/*
 * Lists overtime rules by name. A check mark appears on the row whose id equals selectedId, which
 * selectExtraworkRule sets before redrawing every row.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.JiaBanRuleEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * 加班规则列表：每行显示规则名称，考勤组当前使用的规则(selectExtraworkRule)打勾。
 */
public class AttendJiabanRuleListAdapter extends MyBaseAdapter<JiaBanRuleEntity> {

    /**
     * 当前选中的加班规则id
     */
    private String selectedId;

    public AttendJiabanRuleListAdapter(Context context) {
        super(context);
    }

    /**
     * 标记当前选中的加班规则并刷新；空id时不选中任何一行
     */
    public void selectExtraworkRule(String extraworkId) {
        this.selectedId = extraworkId;
        notifyDataSetChanged();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approvalpuch_list_item, null);
            holder = new MyViewHolder();
            holder.text_jiaban_rule = (TextView) convertView.findViewById(R.id.text_jiaban_rule);
            holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        JiaBanRuleEntity rule = getItem(position);
        holder.text_jiaban_rule.setText(rule.getExtraworkRuleName());
        // An empty or null selectedId selects nothing, and a null rule id never matches. Example:
        // with selectedId "5", only rules whose getId() is "5" are marked; if two rules share that
        // id, both are marked.
        boolean selected = !StringUtils.isEmpty(selectedId) && selectedId.equals(rule.getId());
        // INVISIBLE keeps the icon's space, so rule names stay aligned whether or not they are
        // checked.
        holder.iv_selected.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static final class MyViewHolder {
        TextView text_jiaban_rule;
        ImageView iv_selected;
    }
}
