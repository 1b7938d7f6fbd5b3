/*
 * Shows a horizontal row of tabs in a RecyclerView, built from CustomTabEntity items. The selected
 * tab gets larger text, its own colour and an indicator image; unselected tabs get smaller text
 * and no indicator. Each bound item is sized so that up to three tabs share the screen width and
 * more than three overflow it. A click passes the bound position to the listener held by the base
 * adapter, so the caller decides which entity is selected. getSelectedPosition reads that choice
 * back.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationappmodule.R;

public class MyCenterCompanyTabListAdapter extends BaseRecyclerViewAdapter<CustomTabEntity> {

    public MyCenterCompanyTabListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML. onBindViewHolder
        // therefore sets explicit params on every bind.
        return new MyAppHolder(mInflater.inflate(R.layout.mycenter_company_tab_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyAppHolder curHolder = (MyAppHolder) holder;
        final CustomTabEntity entity = getItem(position);

        curHolder.linkName.setText(entity.getTabTitle());
        // Both branches set size, colour and indicator visibility, because a recycled holder still
        // carries the styling of the item it showed before.
        if (entity.isSelected()) {
            curHolder.linkName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            curHolder.linkName.setTextColor(ColorUtil.convertToColorInt("#4c90f9"));
            curHolder.iv_tab_select.setVisibility(View.VISIBLE);
            // Only positions 0 to 2 get a specific indicator drawable. Selected items at higher
            // positions keep whatever image resource the view already had.
            if (position == 0) {
                curHolder.iv_tab_select.setImageResource(R.drawable.tab_selected1);
            } else if (position == 1) {
                curHolder.iv_tab_select.setImageResource(R.drawable.tab_selected2);
            } else if (position == 2) {
                curHolder.iv_tab_select.setImageResource(R.drawable.tab_selected3);
            }
        } else {
            curHolder.iv_tab_select.setVisibility(View.GONE);
            curHolder.linkName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            curHolder.linkName.setTextColor(ColorUtil.convertToColorInt("#888888"));
        }

        // The listener is replaced on each bind and captures the position as it was at bind time.
        // That position is what gets reported to mOnItemClickLitener.
        curHolder.itemView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(curHolder.itemView, position);
                }
            }
        }, null));

        // Example with a 1080 px screen: 5 items give 1080 / 3 = 360 px each, and 2 items give
        // 1080 / 2 = 540 px each. getItemCount is at least 1 while an item is being bound, so the
        // division cannot be by zero.
        int tabWidth = DisplayUtil.widthPixels / 3;
        if (getItemCount() < 3) {
            tabWidth = DisplayUtil.widthPixels / getItemCount();
        }

        if (entity.isShowCountUi()) {
            curHolder.tv_card_number.setVisibility(View.VISIBLE);
            // Appending "" turns the count into a String, so the String overload of setText runs
            // rather than a resource-id lookup.
            curHolder.tv_card_number.setText(entity.getShowCount() + "");
        } else {
            curHolder.tv_card_number.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams rParams = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        curHolder.itemView.setLayoutParams(rParams);
    }

    /**
     * Returns the index of the first entity flagged as selected. It returns -1 when the list is
     * empty or no entity is selected.
     */
    public int getSelectedPosition() {
        int selectSortIndex = -1;
        for (CustomTabEntity customTabEntity : list) {
            if (customTabEntity.isSelected()) {
                selectSortIndex = list.indexOf(customTabEntity);
                break;
            }
        }
        return selectSortIndex;
    }

    /**
     * Looks up the three child views once per inflated item, so binds do not repeat findViewById.
     */
    private static final class MyAppHolder extends RecyclerView.ViewHolder {
        TextView linkName;

        TextView tv_card_number;

        ImageView iv_tab_select;

        MyAppHolder(View view) {
            super(view);
            linkName = view.findViewById(R.id.tv_link_name);
            tv_card_number = view.findViewById(R.id.tv_card_number);
            iv_tab_select = view.findViewById(R.id.iv_tab_select);
        }
    }
}
