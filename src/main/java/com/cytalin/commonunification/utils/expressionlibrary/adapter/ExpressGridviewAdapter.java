/*
 * Builds each cell of an expression grid. The cell's string item is looked up in
 * FaceData.staticFaceInfo, and the matching resource is decoded into the cell's image, or the
 * image is hidden when the string has no entry. Cells are recycled through a holder kept in the
 * view's tag.
 */
package com.cytalin.commonunification.utils.expressionlibrary.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.expressionlibrary.expressdata.FaceData;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;

/**
 * 表情Adapter
 *
 */
public class ExpressGridviewAdapter extends MyBaseAdapter<String> {


    public ExpressGridviewAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        ExpressViewHolder holder;
        View dealView;
        // A view is inflated only when none is offered for reuse; a recycled view already carries
        // its holder in its tag, so findViewById runs once per view.
        if (view == null) {
            holder = new ExpressViewHolder();
            dealView = mInflater.inflate(R.layout.row_expression, null);
            holder.tv_express = dealView
                    .findViewById(R.id.tv_expression);

            dealView.setTag(holder);
        } else {
            dealView = view;
            holder = (ExpressViewHolder) dealView.getTag();
        }
        String item = getItem(position);

        Integer imageFile = FaceData.staticFaceInfo.get(item);
        if (imageFile != null) {
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),
                    imageFile);
            holder.tv_express.setImageBitmap(bm);
            holder.tv_express
                    .setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the grid.
            holder.tv_express.setVisibility(View.INVISIBLE);
        }
        // Cells are square, seven across the screen width less 250 pixels; for example,
        // widthPixels 1080 gives 830 / 7 = 118 pixels after integer division.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                (DisplayUtil.widthPixels - 250) / 7, (DisplayUtil.widthPixels - 250) / 7);
        dealView.setLayoutParams(params);
        return dealView;
    }

    private class ExpressViewHolder {

        public ImageView tv_express;
    }

}
