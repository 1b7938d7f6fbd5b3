/*
 * Renders payment order records for a list adapter, recycling each row view through a holder
 * stored as the view's tag. The order status sets the status icon, label and label colour. The
 * title, the info line and the amount are built from the entity's fields.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.pay.entity.PayRecordEntity;
import com.cytalin.unificationappmodule.R;

public class PayRecordListAdapter extends MyBaseAdapter<PayRecordEntity> {
    public PayRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        BussinessHolder holder = null;
        // The first use of a row inflates it and caches its holder in the tag. Later uses reuse
        // that holder. Every field is rewritten below, so a recycled row keeps no stale content.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.payrecord_list_item_layout, null);
            holder = new BussinessHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BussinessHolder) convertView.getTag();
        }
        PayRecordEntity payRecordEntity = getItem(position);
        String orderStatus = payRecordEntity.getOrderStatus();
        // Status "1" gets the pending-payment icon, label and orange text, and "2" gets the paid
        // style in green. Any other value, null included, falls through to the withdrawn style in
        // red.
        if ("1".equals(orderStatus)) {
            holder.iv_pay_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.pay_record_status_daizhifu);
            holder.tv_pay_status_name.setText("待支付");
            holder.tv_pay_status_name.setTextColor(ColorUtil.convertToColorInt("#fb7f00"));
        } else if ("2".equals(orderStatus)) {
            holder.iv_pay_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.pay_record_status_yizhifu);
            holder.tv_pay_status_name.setText("已支付");
            holder.tv_pay_status_name.setTextColor(ColorUtil.convertToColorInt("#24a543"));
        } else {
            holder.iv_pay_status.setImageResource(com.cytalin.instantmessage.library.R.drawable.pay_record_status_chehui);
            holder.tv_pay_status_name.setText("已撤回");
            holder.tv_pay_status_name.setTextColor(ColorUtil.convertToColorInt("#f73737"));
        }
        // Module name and business name are joined by "-". Because of string concatenation, a null
        // field shows as "null".
        holder.tv_pay_title.setText(payRecordEntity.getModuleName() + "-" + payRecordEntity.getBusinessName());
        String createDate = payRecordEntity.getCreateDate();
        String orderNo = payRecordEntity.getOrderNo();
        // The info line is the date plus two spaces, then the order number, and blank parts are
        // skipped. A blank date with order "A1" gives "A1". A date with a blank order number
        // leaves two trailing spaces.
        StringBuffer stringBuffer = new StringBuffer();
        if (!StringUtils.isBlank(createDate)) {
            stringBuffer.append(createDate + "  ");
        }
        if (!StringUtils.isBlank(orderNo)) {
            stringBuffer.append(orderNo);
        }
        holder.tv_pay_info.setText(stringBuffer.toString());
        // The amount is shown as stored, with a minus sign in front and no formatting: "12.50"
        // becomes "-12.50".
        holder.tv_pay_amount.setText("-" + payRecordEntity.getOrderAmount());
        return convertView;
    }


    private static final class BussinessHolder {
        ImageView iv_pay_status;
        TextView tv_pay_title;
        TextView tv_pay_info;
        TextView tv_pay_amount;

        TextView tv_pay_status_name;

        BussinessHolder(View view) {
            ViewBindUtil.bindViews(this, view);
        }
    }
}
