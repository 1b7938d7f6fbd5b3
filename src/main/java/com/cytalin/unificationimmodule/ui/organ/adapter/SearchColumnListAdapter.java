/*
 * Renders search filter columns as RecyclerView items. Each item is labelled either with its title
 * or with the label of the value picked for it, read from the static selectedMap of
 * SearchMainInOrganActivity by the column's search key. Taps are passed by position to the item
 * click listener kept by the base adapter.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchColumnEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.organ.activity.SearchMainInOrganActivity;

import java.util.List;

public class SearchColumnListAdapter extends BaseRecyclerViewAdapter<SearchColumnEntity> {
    public SearchColumnListAdapter(Context context) {
        super(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.search_column_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder currentHolder = (MyViewHolder) holder;
        final SearchColumnEntity searchColumnEntity = getItem(position);

        // The title is only the default; the lookup below overwrites it when a value has been
        // picked under this column's key.
        currentHolder.tv_search_column_name.setText(searchColumnEntity.getSearchTitle());

        Object obejct = SearchMainInOrganActivity.selectedMap.get(searchColumnEntity.getSearchKey());
        // A map value must be null, a List of DictEntity or a DictEntity; for a list the last
        // entry's label is shown, so labels "A" then "B" show "B", while an empty list or a null
        // last entry keeps the title.
        if (obejct instanceof List) {
            List<DictEntity> dictList = (List<DictEntity>) obejct;
            if (dictList != null && dictList.size() > 0) {
                DictEntity dict = dictList.get(dictList.size() - 1);
                if (dict != null) {
                    currentHolder.tv_search_column_name.setText(dict.getLabel());
                }
            }
        } else {
            DictEntity dict = (DictEntity) obejct;
            if (dict != null) {
                currentHolder.tv_search_column_name.setText(dict.getLabel());
            }
        }

        // The text and the arrow share the column's selected flag, so both switch their
        // selected-state styling together.
        currentHolder.tv_search_column_name.setSelected(searchColumnEntity.isSelected());
        currentHolder.iv_search_column_down.setSelected(searchColumnEntity.isSelected());
        // 点击时若设置了回调则通知
        currentHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Reports the position captured when this holder was bound.
                    mOnItemClickLitener.onItemClick(currentHolder.itemView, position);
                }
            }
        }, null));

    }


    private static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_search_column_name;
        ImageView iv_search_column_down;

        MyViewHolder(View view) {
            super(view);

            tv_search_column_name = (TextView) view.findViewById(R.id.tv_search_column_name);
            iv_search_column_down = (ImageView) view.findViewById(R.id.iv_search_column_down);

            // Each item is at least a quarter of the screen width; on a screen 1080 pixels wide,
            // that is 270 pixels.
            itemView.setMinimumWidth(DisplayUtil.widthPixels / 4);

        }
    }


}
