/*
 * Lists the options shown for a long press, one FunctionItem per row with a title and an optional
 * icon. The icon comes from a drawable resource if one is set, otherwise from an image URL loaded
 * through ImageLoader, and otherwise it is hidden. Clicks are forwarded to the item click listener
 * held by the base adapter.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LongClickOptionListAdapter extends BaseRecyclerViewAdapter<FunctionItem> {


    public LongClickOptionListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHodler(mInflater.inflate(R.layout.long_click_option_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHodler myHolder = (MyViewHodler) holder;
        FunctionItem item = getItem(position);
        myHolder.tv_option.setText(item.getTitle());
        // A drawable value of -1 marks "no resource", and only then is the image URL tried. Each
        // branch sets the visibility, so recycled rows never keep a stale icon state.
        if(item.getDrawable()!=-1){
            myHolder.iv_option.setVisibility(View.VISIBLE);
            myHolder.iv_option.setImageResource(item.getDrawable());
        }else {
            if (!StringUtils.isEmpty(item.getImgUrl())) {
                myHolder.iv_option.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getImgUrl(), myHolder.iv_option);
            }else {
                myHolder.iv_option.setVisibility(View.GONE);
            }
        }
    }

    class MyViewHodler extends RecyclerView.ViewHolder {

        TextView tv_option;
        ImageView iv_option;
        LinearLayout linear_click_tab;

        MyViewHodler(View itemView) {
            super(itemView);
            linear_click_tab = (LinearLayout) itemView.findViewById(R.id.linear_click_tab);
            tv_option = (TextView) itemView.findViewById(R.id.tv_option);
            iv_option = (ImageView) itemView.findViewById(R.id.iv_option);
            // The listener is attached once per holder, not on every bind. It asks for
            // getAdapterPosition at click time, so the position reported stays correct after items
            // move. Nothing is sent when no listener is registered.
            linear_click_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
