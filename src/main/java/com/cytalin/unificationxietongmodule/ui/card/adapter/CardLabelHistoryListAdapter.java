/*
 * Binds each LabelHistory into a ListView row with the label name, a background tinted from the
 * label colour array by the label's attribute, a status icon, and an edit button. The icon shows
 * when the label's id is a key in AddLabelActivity.labelMap, so the adapter shares that map with
 * the activity. Tapping edit opens CardAddLabelDialog for that label with the stored login token.
 * When the dialog calls back, the hosting AddLabelActivity reloads its labels through
 * getcardLabelList, so the adapter expects its context to be that activity.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardAddLabelDialog;

public class CardLabelHistoryListAdapter extends MyBaseAdapter<LabelHistory> {

    /**
     * Login token given at construction and passed unchanged to each edit dialog.
     */
    private String loginTokenInfo;

    public CardLabelHistoryListAdapter(Context mContext, String loginTokenInfo) {
        super(mContext);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_labelhistory_item, parent, false);
        }
        LabelHistory label = this.getItem(position);
        TextView card_label = (TextView) ViewHolder.get(convertView, R.id.card_label);
        LinearLayout linear_card_label = (LinearLayout) ViewHolder.get(convertView, R.id.linear_card_label);
        card_label.setText(label.getLabelName());
        // An empty attribute becomes "1" (index 0), as in the other label adapters. A non-numeric
        // attribute throws NumberFormatException
        // from Integer.valueOf.
        String label_attr = label.getLabelAttr();
        //标签颜色
        int labelStyle = Integer.valueOf(StringUtils.isEmpty(label_attr) ? "1" : label_attr) - 1;
        //获取标签颜色
        int loginStatusColor = ResourceUtil.getColorByArr(mContext, com.cytalin.instantmessage.library.R.array.unification_xietong_module_labels, labelStyle);
        // The cast requires the row background to be a GradientDrawable. It is mutated first, so
        // this colour change does not reach other rows using that background.
        GradientDrawable myGrad = (GradientDrawable) linear_card_label.getBackground().mutate();
        // The colour index is the attribute minus one, so attribute "3" picks entry 2 of the label
        // colour array.
        myGrad.setColor(loginStatusColor);
        linear_card_label.setBackgroundDrawable(myGrad);
        // labelMap中已包含的标签显示状态图标
        ImageView iv_label_status = (ImageView) ViewHolder.get(convertView, R.id.iv_label_status);
        // labelMap is a static map on AddLabelActivity keyed by label id. Both branches set
        // visibility, so a recycled row never keeps the previous label's icon state.
        if (AddLabelActivity.labelMap.containsKey(label.getLabelId())) {
            //显示状态图标
            iv_label_status.setVisibility(View.VISIBLE);
        } else {
            //隐藏状态图标
            iv_label_status.setVisibility(View.GONE);
        }
        // 编辑按钮
        ImageView iv_label_edit = (ImageView) ViewHolder.get(convertView, R.id.iv_label_edit);
        // A new listener is set on each bind and replaces the one a recycled row had, so a click
        // always acts on the label now bound to that row.
        iv_label_edit.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives this row's label object and the adapter's token. Its
                // callback casts mContext to AddLabelActivity, so building this adapter with any
                // other context makes that cast throw ClassCastException when the dialog reports
                // back.
                new CardAddLabelDialog(mContext, label, loginTokenInfo).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        ((AddLabelActivity) mContext).getcardLabelList();
                    }
                });
            }
        }, null));
        return convertView;
    }
}
