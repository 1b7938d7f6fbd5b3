/*
 * Lays out image thumbnails in a grid of square cells, colum per row, separated by a 5dp gap.
 * setImageDatas builds one ImageView per file, loaded through ImageLoader, after removing the old
 * ones, then asks for a new layout. onMeasure gives every child the same square size, derived from
 * the group's width. onLayout then places the children row by row from the top left and notifies
 * the optional Listener.
 */
package com.cytalin.unificationattendancemodule.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 按列排布图片的viewgroup类
 */
public class KaoQinViewGroupImageView extends ViewGroup {
    /**
     * Gap in pixels, left to the right of every column and below every row, including the last
     * ones.
     */
    private int columGap;
    private Context mContext;
    private int colum = 5;
    private Listener listener;

    public KaoQinViewGroupImageView(Context context) {
        super(context);
        this.init(context);
    }

    public KaoQinViewGroupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.columGap = DisplayUtil.dip2px(mContext, 5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);

        int itemWidth = 0;
        int itemHeight = 0;
        int totalHeight = 0;
        int width = getMeasuredWidth();
        // Each cell gets an equal share of the width left after one gap per column: with 1080px
        // width and a 15px gap, (1080 - 75) / 5 = 201px.
        itemWidth = (width - (this.columGap * colum)) / colum;
        itemHeight = itemWidth;

        int count = this.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                int wSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
                int hSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
                view.measure(wSpec, hSpec);
            }
        }
        // Counts the indexes that start a row, which is count divided by colum rounded up: 7
        // children give 2 rows, 0 children give 0.
        int lineNum = 0;
        for (int i = 0; i < count; i++) {
            if (i % colum == 0) {
                lineNum++;
            }
        }
        int wSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Each row adds one cell height plus one gap, so with the numbers above 2 rows give 2 *
        // (201 + 15) = 432px.
        totalHeight = lineNum * (itemHeight + this.columGap);
        int hSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
        this.setMeasuredDimension(wSpec, hSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        if (count > 0) {
            int row = -1;
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                // Starting from -1 and rising at each index divisible by colum, row always equals
                // i / colum.
                if (i % colum == 0) {
                    row = row + 1;
                }
                int columInterval = view.getMeasuredWidth() + this.columGap;
                // Positions start at the group's own left and top edges; with 201px cells and 15px
                // gaps, child 6 sits at column 1, row 1, spanning 216 to 417 on both axes.
                int i_l = (i % colum) * columInterval;
                int i_t = row * (view.getMeasuredHeight() + this.columGap);
                int i_r = i_l + view.getMeasuredWidth();
                int i_b = i_t + view.getMeasuredHeight();
                view.layout(i_l, i_t, i_r, i_b);
            }

            // Reached only when there is at least one child.
            if (listener != null) {
                listener.onlayout();
            }
        }
    }

    public void setImageDatas(final List<FileEntity> outsideAttachmentList) {
        this.removeAllViews();
        if (outsideAttachmentList == null) {
        } else {
            try {
                int fileNum = outsideAttachmentList.size();

                for (int i = 0; i < fileNum; i++) {
                    final FileEntity attachmentEntity = outsideAttachmentList.get(i);
                    // Files with an empty show path get no view, so a child's position can differ
                    // from its file's position in the list.
                    if (!TextUtils.isEmpty(attachmentEntity.getShowPath())) {
                        ImageView imageImg = new ImageView(mContext);
                        imageImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.getInstance().displayImage(attachmentEntity.getShowPath(), imageImg, AttendanceApplication.imgDisplayImgOption);
                        imageImg.setOnClickListener(new ClickProxy(1000, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Every image opens the same dialog, built from the whole list
                                // with 0 as the last argument, whichever image was tapped.
                                PictureShowDialog pictureShowDialog = new PictureShowDialog(mContext, outsideAttachmentList, false, 0);
                                pictureShowDialog.tipShow(null);
                            }
                        }, null));
                        this.addView(imageImg);
                    }
                }
            } catch (Exception e) {
                // If reading an entry throws, the images added before it stay in the group.
                e.printStackTrace();
            }

            this.requestLayout();
        }
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onlayout();
    }
}
