/*
 * Lays out the card-detail option menu as a row of icon-and-title cells. Each cell is as wide as
 * the screen divided by the item count, capped at four. A cell's icon comes from a drawable
 * resource id when one is set, otherwise from an image URL through Universal Image Loader, and
 * otherwise it is hidden. Taps go to the base adapter's item click listener with the cell view and
 * position.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationxietongmodule.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 卡片详情选项菜单
 *
 */
public class CardDetailOptionListAdapter extends BaseRecyclerViewAdapter<FunctionItem> {

    public CardDetailOptionListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.card_detail_attr_view_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder currentHodler = (MyViewHolder) holder;

        FunctionItem functionItem = getItem(position);
        if (functionItem.getText() != -1) {
            currentHodler.tv_card_attr_value.setText(functionItem.getText());
        }
        currentHodler.tv_card_attr_value.setText(functionItem.getTitle());

        // -1 marks "no drawable", and only then is the URL tried. When the URL is empty too the
        // icon stays hidden, so a recycled cell never shows a previous item's icon.
        if (functionItem.getDrawable() != -1) {
            currentHodler.iv_card_attr_img.setImageResource(functionItem.getDrawable());
            currentHodler.iv_card_attr_img.setVisibility(View.VISIBLE);
        } else {
            currentHodler.iv_card_attr_img.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(functionItem.getImgUrl())) {
                ImageLoader.getInstance().displayImage(functionItem.getImgUrl(), currentHodler.iv_card_attr_img);
                currentHodler.iv_card_attr_img.setVisibility(View.VISIBLE);
            }
        }

        if (position == 0) {
            currentHodler.text_count.setVisibility(View.GONE);
        } else {
            currentHodler.text_count.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind with this cell's position. With no item click
        // listener set, a tap does nothing.
        currentHodler.linear_card_detail_option.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(currentHodler.linear_card_detail_option, position);
                }
            }
        }, null));

        // At most four cells share the screen width. For example, 1080 px with 6 items gives 1080
        // / 4 = 270 px cells, and with 3 items each cell gets 360 px. onBind runs only for
        // existing items, so the count here is at least 1 and the division is never by zero.
        int showCount = getItemCount();
        if (showCount > 4) {
            showCount = 4;
        }
        int width = DisplayUtil.widthPixels / showCount;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        currentHodler.linear_card_detail_option.setLayoutParams(layoutParams);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_card_attr_img;
        TextView tv_card_attr_value;
        TextView text_count;
        RelativeLayout linear_card_detail_option;

        MyViewHolder(View itemView) {
            super(itemView);
            iv_card_attr_img = (ImageView) itemView.findViewById(R.id.iv_card_attr_img);
            tv_card_attr_value = (TextView) itemView.findViewById(R.id.tv_card_attr_value);
            text_count = (TextView) itemView.findViewById(R.id.text_count);
            linear_card_detail_option = (RelativeLayout) itemView.findViewById(R.id.linear_card_detail_option);
        }
    }

}
