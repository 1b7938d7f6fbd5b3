/*
 * RecyclerView adapter that shows ad entries as category tabs. The selected entry is drawn at 18sp
 * in a darker color with its marker view visible; the others are drawn at 15sp in another color
 * with the marker hidden. Taps are forwarded with their position to the item click listener held
 * by the base adapter. Each item gets a width computed from the screen width, so fewer than five
 * items share that width evenly.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeAdEntity;
import com.cytalin.unificationappmodule.R;

public class MyCenterAdView8CategoryListAdapter extends BaseRecyclerViewAdapter<HomeAdEntity> {

    //-- 构造函数 --------------------------------------------------------------------------------------
    public MyCenterAdView8CategoryListAdapter(Context context) {
        super(context);
    }

    //-- class --------------------------------------------------------------------------------------
    private static final class MyAppHolder extends RecyclerView.ViewHolder {
        TextView linkName;
        View view_selected;

        MyAppHolder(View view) {
            super(view);

            linkName = view.findViewById(R.id.tv_link_name);
            view_selected = view.findViewById(R.id.view_selected);
        }
    }

    //-- override --------------------------------------------------------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null parent, so its layout params come only from
        // onBindViewHolder.
        View item = mInflater.inflate(R.layout.mycenter_adview8_category_item, null);
        return new MyAppHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyAppHolder curHolder = (MyAppHolder) holder;
        HomeAdEntity rowItem = getItem(position);
        curHolder.linkName.setText(rowItem.getEntryName());

        // Both branches set size, color and marker visibility, because holders are reused across
        // positions and must not keep the look of a previously selected item.
        if (rowItem.isCategorySelected()) {
            curHolder.linkName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            curHolder.linkName.setTextColor(ColorUtil.convertToColorInt("#222222"));
            curHolder.view_selected.setVisibility(View.VISIBLE);
        } else {
            curHolder.linkName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            curHolder.linkName.setTextColor(ColorUtil.convertToColorInt("#505454"));
            curHolder.view_selected.setVisibility(View.GONE);
        }

        // The listener closes over the position passed to this bind. If no item click listener has
        // been set, taps are ignored.
        curHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(curHolder.itemView, position);
                }
            }
        }, null));

        int defaultWidth = DisplayUtil.widthPixels / 5;
        int itemWidth;
        // Fewer than five items split the full width; otherwise each item takes a fifth. On a
        // 1080-pixel screen, 3 items get 360 each, while 8 items get 216 each, so the row totals
        // 1728 and is wider than the screen.
        if (getItemCount() < 5) {
            itemWidth = DisplayUtil.widthPixels / getItemCount();
        } else {
            itemWidth = defaultWidth;
        }

        // MATCH_PARENT keeps the item at the RecyclerView's height while only the width varies.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        curHolder.itemView.setLayoutParams(layoutParams);
    }
}
