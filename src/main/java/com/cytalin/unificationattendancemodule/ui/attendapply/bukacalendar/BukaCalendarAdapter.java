/*
 * Binds each calendar day entry to a grid cell. Each cell gets a colored dot for the entry's type,
 * a selected marker or today marker, and a width of one seventh of the screen; entries outside the
 * current month are made invisible. Selection lives in each entity's flag, and selectedPosition
 * scans for it. Taps go to the item click listener held by the base adapter.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.bukacalendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.attendance.entity.BuKaDateEntity;
import com.cytalin.unificationattendancemodule.R;

public class BukaCalendarAdapter extends BaseRecyclerViewAdapter<BuKaDateEntity> {

    public BukaCalendarAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the index of the first entry flagged as selected, or 0 when none is (including an
     * empty list), so callers must check the list size before using it as an index.
     */
    public int selectedPosition() {
        for (BuKaDateEntity dateEntity : list) {
            if (dateEntity.getIsSelect()) {
                return list.indexOf(dateEntity);
            }
        }
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(
                R.layout.approvalbukacalendar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        final MyViewHolder holder = (MyViewHolder) holder1;
        BuKaDateEntity bean = getItem(position);
        // The background is reset on every bind because recycled holders keep whatever a previous
        // day set.
        holder.rel_root.setBackgroundColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.alltranslucent_background));


        // 按类型设置小点颜色
        if ("0".equals(bean.getType())) {
            holder.riv_tou.setBackgroundColor(mContext.getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor));
            holder.riv_tou.setVisibility(View.VISIBLE);
        } else if ("1".equals(bean.getType())) {
            holder.riv_tou.setBackgroundColor(mContext.getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_yellow_ff));
            holder.riv_tou.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.getType())) {
            holder.riv_tou.setBackgroundColor(mContext.getResources().getColor(com.cytalin.instantmessage.library.R.color.unification_resource_module_common_text_black));
            holder.riv_tou.setVisibility(View.VISIBLE);
        } else {
            // Any other type, including null, hides the dot so that a recycled cell does not show
            // a stale one.
            holder.riv_tou.setVisibility(View.GONE);
        }


        // Entries marked "current-month-no" keep their grid slot but are made invisible, so the
        // weekday columns stay aligned.
        if ("current-month-no".equals(bean.getCurrentMonth())) {
            holder.tvDate.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray_dd));
            holder.iv_selected_today.setVisibility(View.GONE);
            holder.iv_selected.setVisibility(View.GONE);
            holder.rel_root.setVisibility(View.INVISIBLE);
        } else {
            holder.rel_root.setVisibility(View.VISIBLE);
            // Selection takes priority over the today marker: a selected today shows iv_selected,
            // and only an unselected today shows iv_selected_today.
            if (bean.getIsSelect()) {
                holder.iv_selected_today.setVisibility(View.GONE);
                holder.iv_selected.setVisibility(View.VISIBLE);
                holder.tvDate.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.white));
            } else {
                if ("current-day".equals(bean.getCurrentDay())) {
                    holder.iv_selected_today.setVisibility(View.VISIBLE);
                    holder.iv_selected.setVisibility(View.GONE);
                    holder.tvDate.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.white));
                } else {
                    holder.iv_selected_today.setVisibility(View.GONE);
                    holder.iv_selected.setVisibility(View.GONE);
                    holder.tvDate.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_black_84));
                }
            }
        }

        // Today's number is replaced by the label "今天" at 9 sp; every other day shows its number
        // at 15 sp.
        if ("current-day".equals(bean.getCurrentDay())) {
            holder.tvDate.setText("今天");
            holder.tvDate.setTextSize(9f);
        } else {
            holder.tvDate.setText(bean.getNo() + "");
            holder.tvDate.setTextSize(15f);
        }

        // A cell becomes clickable only if a listener is already set when it is bound.
        if (mOnItemClickLitener != null) {
            // The click is wrapped in ClickProxy with a 1000 ms value. It reports the holder's
            // layout position at click time rather than the bind-time position, which can be stale
            // after items move.
            holder.rel_root.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.rel_root, position);
                }
            }, null));
        }

        // 计算每个日期格的宽度
        int cellWidth = (DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 2f)) / 7;
        // The width is (screen width minus 2 dp in pixels) / 7, using integer division; for
        // example, 1080 px and 6 px give 1074 / 7 = 153 px per cell. The height wraps the content.
        holder.rel_root.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Holds the cell views, which are looked up once for each inflated item layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_root;
        TextView tvDate;
        ImageView iv_selected;
        ImageView iv_selected_today;
        ImageView riv_tou;

        public MyViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.day);
            iv_selected = view.findViewById(R.id.iv_selected_oval);
            iv_selected_today = view.findViewById(R.id.iv_selected_today);
            rel_root = view.findViewById(R.id.rel_root);
            riv_tou = view.findViewById(R.id.riv_tou);
        }
    }


}
