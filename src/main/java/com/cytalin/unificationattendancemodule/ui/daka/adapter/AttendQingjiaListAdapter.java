/*
 * Binds records, each a string map, to RecyclerView rows through data binding, and forwards row
 * taps to the base adapter's item click listener. onCreateViewHolder inflates the binding and
 * wraps it in a holder. onBindViewHolder hands the whole map to the layout as its qingjiaMap
 * variable, so the layout itself picks which fields to show.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.databinding.QingjiaListItemLayoutBinding;

import java.util.Map;

public class AttendQingjiaListAdapter extends BaseRecyclerViewAdapter<Map<String, String>> {

    public AttendQingjiaListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new QingjiaInfoHolder(DataBindingUtil.inflate(mInflater,
                R.layout.qingjia_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        QingjiaInfoHolder qingjiaInfoHolder = (QingjiaInfoHolder) holder;
        Map<String, String> mapData = getItem(position);
        qingjiaInfoHolder.qingjiaListItemLayoutBinding.setQingjiaMap(mapData);

        // The listener is replaced on every bind and captures the position passed to this bind. No
        // callback is made while mOnItemClickLitener is unset.
        qingjiaInfoHolder.qingjiaListItemLayoutBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickLitener) {

            /*
            这里将的 holder.itemView 返回给了 onItemClick 方法的第1个参数 view，
            而 view 其实也是我们在 Adapter 的 onBindViewHolder 回调方法中设置其点击事件所用到的 view，
            所以回调方法中的参数 view 其实就相当于是 holder 中的 itemView。
            */
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Keeps the binding so onBindViewHolder can set variables without looking views up again; the
     * binding's root becomes the item view.
     */
    private static class QingjiaInfoHolder extends RecyclerView.ViewHolder {
        QingjiaListItemLayoutBinding qingjiaListItemLayoutBinding;

        QingjiaInfoHolder(QingjiaListItemLayoutBinding qingjiaListItemLayoutBinding) {
            super(qingjiaListItemLayoutBinding.getRoot());
            this.qingjiaListItemLayoutBinding = qingjiaListItemLayoutBinding;
        }
    }
}
