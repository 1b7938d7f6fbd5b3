/*
 * Draws the filter columns of the company search result screen. Each column starts with its search
 * title. If QgxyCompanySearchResultActivity's static selectedMap holds a choice under the column's
 * search key, the column shows that choice's label instead. The highlight on both text and arrow
 * follows the entity's selected flag, and a tap hands the bound position to the inherited
 * item-click listener. The map is consulted only while binding, so a changed selection shows only
 * after the adapter re-binds.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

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
import com.cytalin.unificationimmodule.ui.organqgxy.activity.QgxyCompanySearchResultActivity;

import java.util.List;

public class SearchCompanyColumnListAdapter
        extends BaseRecyclerViewAdapter<SearchColumnEntity> {


    public SearchCompanyColumnListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.search_company_column_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        SearchColumnEntity searchColumnEntity = getItem(position);

        myHolder.tv_search_column_name.setText(searchColumnEntity.getSearchTitle());

        // Values here are expected to be null, one DictEntity or a List of DictEntity; any other
        // type fails the cast further down.
        Object selectObj = QgxyCompanySearchResultActivity.selectedMap.get(searchColumnEntity.getSearchKey());

        if (selectObj instanceof List) {
            List<DictEntity> selectedDictEntityList = (List<DictEntity>) selectObj;
            // An empty list leaves the title. With several picks, e.g. [Retail, Wholesale], only
            // Wholesale, the last one, is shown.
            if (selectedDictEntityList != null && selectedDictEntityList.size() > 0) {
                DictEntity selectedDictEntity = selectedDictEntityList.get(selectedDictEntityList.size() - 1);//最后一个选项显示在Column
                if (selectedDictEntity != null) {
                    myHolder.tv_search_column_name.setText(selectedDictEntity.getLabel());
                }
            }
        } else {
            // A null value passes this cast, so the title stays as set above.
            DictEntity selectedDictEntity = (DictEntity) selectObj;
            if (selectedDictEntity != null) {
                myHolder.tv_search_column_name.setText(selectedDictEntity.getLabel());
            }
        }

        // Text and arrow take the same flag, so they are highlighted or cleared together.
        myHolder.tv_search_column_name.setSelected(searchColumnEntity.isSelected());
        myHolder.iv_search_column_down.setSelected(searchColumnEntity.isSelected());

        // The captured position goes back to the listener exactly as bound.
        myHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(myHolder.itemView, position);
                }
            }
        }, null));
    }

    private static class MyViewHolder
            extends RecyclerView.ViewHolder {
        TextView tv_search_column_name;
        ImageView iv_search_column_down;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_search_column_name = (TextView) itemView.findViewById(R.id.tv_search_column_name);
            iv_search_column_down = (ImageView) itemView.findViewById(R.id.iv_search_column_down);
            // Columns here are at least a third of the screen width, e.g. 360 px on a 1080 px wide
            // display.
            itemView.setMinimumWidth(DisplayUtil.widthPixels / 3);
        }
    }

}
