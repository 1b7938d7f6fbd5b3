/*
 * Draws a folder thumbnail as one bitmap built from image tiles. When the data has no drawer type
 * it is a single tile; for drawer type "2" it is up to a 3×3 grid of its related boards. The
 * expected order is setData, then requestLayout, then onLayout, which measures the tile size and
 * calls setDataGroup. setDataGroup lists each tile's key and position, has load build a
 * placeholder composite at once, and starts DeskNineImageLoading, whose callback swaps in the
 * loaded composite. onDraw paints the folder background and that composite, both depending on
 * isDisplayMergeStatus.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytalin.instantmessage.base.nineImage.DeskNineImageLoading;
import com.cytalin.unificationapilibrary.board.entity.FolderPlaceModel;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderView extends ImageView {

    // 文件夹背景
    public ImageView backgroundImg;
    public Paint p;
    // 相片矩阵宽度 相片
    public int matrixWidth = 3;
    public Context mContext;
    public int viewWidth;
    public int viewHeight;
    // 素材宽度
    public int minwidth = 0;
    public int padding;
    public int gap;
    /**
     * Composite painted by onDraw: first the placeholder from load, then the loader's result once
     * its callback fires.
     */
    Bitmap zhuheBitmap;
    private BoardEntity data;

    /**
     * Placeholder bitmap per model key ("0", "1", ...); load clears and refills it, and the loader
     * receives this same map.
     */
    private Map<String, Bitmap> map = new HashMap<>();

    /**
     * Only the one- and two-argument constructors set mContext, padding, gap and the paint. After
     * the three-argument constructor, padding and gap are 0 and the bitmap getters dereference a
     * null mContext.
     */
    public FolderView(Context context) {
        this(context, null);
    }

    public FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        padding = DisplayUtil.dip2px(mContext, 3f);
        gap = DisplayUtil.dip2px(mContext, 5f);

        backgroundImg = new ImageView(context);
        backgroundImg.setBackgroundResource(R.drawable.folder_icon);
        backgroundImg.setScaleType(ScaleType.FIT_XY);

        p = new Paint();
    }

    public FolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public boolean isDisplayMergeStatus() {
        return isDisplayMergeStatus;
    }

    /**
     * Only stores the flag; nothing is invalidated, so the new background style appears on the
     * next draw.
     */
    public void setDisplayMergeStatus(boolean displayMergeStatus) {
        isDisplayMergeStatus = displayMergeStatus;
    }

    // 是否显示合并样式
    public boolean isDisplayMergeStatus = false;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        int smallW = 0;
        // The shorter side is used so that a square grid fits inside the view.
        if (viewWidth < viewHeight) {
            smallW = viewWidth;
        } else {
            smallW = viewHeight;
        }
        // Takes the shorter side and removes a gap on both sides of every tile plus padding on
        // both edges. Example with padding 6, gap 10, 100×120: (100 − 4·10 − 12) / 3 = 16.
        minwidth = (smallW - (matrixWidth + 1) * gap - padding * 2) / matrixWidth;

        // Runs on every layout pass, so each pass rebuilds the placeholders and starts another
        // loader.
        setDataGroup();

    }

    public void setData(BoardEntity data) {
        this.data = data;
        // Compositing waits for onLayout because tile positions need the measured size.
        requestLayout();
    }

    /**
     * 文件夹的相片合成
     */
    public void setDataGroup() {
        List<FolderPlaceModel> modelList = new ArrayList<>();
        List<BitmapUtil.InnerBitmapEntity> entityList = new ArrayList<>();
        modelList.clear();
        entityList.clear();
        if (data != null) {
            // No drawer type means one tile filling the whole area inside the padding.
            if (data.getDrawerType() == null) {
                FolderPlaceModel folderPlaceModel = new FolderPlaceModel();
                folderPlaceModel.setUri("url");
                folderPlaceModel.key = "0";
                modelList.add(folderPlaceModel);

                BitmapUtil.InnerBitmapEntity innerBitmapEntity = new BitmapUtil.InnerBitmapEntity();
                innerBitmapEntity.x = 0;
                innerBitmapEntity.y = 0;
                innerBitmapEntity.width = viewWidth - padding * 2;
                innerBitmapEntity.height = viewHeight - padding * 2;

                entityList.add(innerBitmapEntity);
            } else if ("2".equals(data.getDrawerType())) {
                List<BoardEntity> list = data.getBoardDrawerRelList();
                if (null != list) {
                    int size = list.size();
                    // Lists longer than 9 are cut to the first 9; an empty list gives no tiles.
                    if (size < matrixWidth * matrixWidth) {
                        size = list.size();
                    } else {
                        size = matrixWidth * matrixWidth;
                    }
                    BoardEntity entity = null;

                    for (int i = 0; i < size; i++) {
                        entity = list.get(i);
                        FolderPlaceModel folderPlaceModel = new FolderPlaceModel();
                        folderPlaceModel.setUri("url");
                        folderPlaceModel.key = "" + i;
                        modelList.add(folderPlaceModel);
                        // Row-major order: i = 4 lands in column 1, row 1, and i = 7 in column 1,
                        // row 2.
                        int X = i % matrixWidth;
                        int Y = i / matrixWidth;

                        //计算合成单个图片的位置
                        BitmapUtil.InnerBitmapEntity innerBitmapEntity = new BitmapUtil.InnerBitmapEntity();
                        // Each tile starts one gap in, plus one tile and one gap per earlier
                        // column. With tile 16 and gap 10, column 1 starts at x = 36.
                        innerBitmapEntity.x = X * minwidth + X * gap + gap;
                        innerBitmapEntity.y = Y * minwidth + Y * gap + gap;
                        innerBitmapEntity.width = minwidth;
                        innerBitmapEntity.height = minwidth;

                        entityList.add(innerBitmapEntity);
                    }
                }
            }

            // The placeholder composite is built and invalidated synchronously, so something is
            // drawn before the async load finishes.
            load(entityList, modelList, viewWidth - padding * 2, viewWidth - padding * 2);
            //异步加载图片
            DeskNineImageLoading deskNineImageLoading = new DeskNineImageLoading(this, modelList, entityList, map, XietongApplication.boardImgDisplayImgOption, new DeskNineImageLoading.DeskNineImageLoadingListener() {

                @Override
                public void onBitmap(Bitmap bmp) {
                    if (bmp != null) {
                        zhuheBitmap = bmp;
                        invalidate();
                    }
                }

            }, viewWidth - padding * 2, viewHeight - padding * 2);
        }
    }

    // 先用默认图片合成占位图
    private void load(List<BitmapUtil.InnerBitmapEntity> entityList, List<FolderPlaceModel> modelList, int widht, int target) {
        // Runs in two passes: first one placeholder per key, then each one scaled to its tile and
        // combined.
        int size = modelList.size();
        Bitmap bmp[] = new Bitmap[size];
        map.clear();
        for (int i = 0; i < size; i++) {
            FolderPlaceModel model = modelList.get(i);
            // Models flagged isGuiDang get the archive image; all others get the default board
            // image.
            if (model.isGuiDang) {
                map.put(model.key, getGuiDangBitmap());
            } else {
                map.put(model.key, getDefalutBitmap());
            }
        }

        for (int i = 0; i < size; i++) {
            // Both thumbnail dimensions use the entity width, so every tile is cut square.
            bmp[i] = ThumbnailUtils.extractThumbnail(map.get(modelList.get(i).key), (int) entityList.get(i).width, (int) entityList.get(i).width);
        }
        zhuheBitmap = BitmapUtil.getCombineBitmaps(widht, target, entityList, bmp);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without data or for drawer types other than null and "2".
        if (data != null) {
            if (data.getDrawerType() == null) {

                // In merge style the background fills the whole view, with the composite drawn
                // inset by padding on top of it.
                if (isDisplayMergeStatus) {
                    canvas.drawBitmap(getBackGroundBitmap(),
                            null,
                            new Rect(0, 0, viewWidth, viewHeight),
                            new Paint());

                    if (zhuheBitmap != null) {
                        canvas.drawBitmap(zhuheBitmap,
                                null,
                                new Rect(padding, padding, viewWidth - padding, viewHeight - padding),
                                new Paint());
                    }
                } else {
                    if (zhuheBitmap != null) {
                        canvas.drawBitmap(zhuheBitmap,
                                null,
                                new Rect(padding, padding, viewWidth - padding, viewHeight - padding),
                                new Paint());
                    }
                }
            } else if ("2".equals(data.getDrawerType())) {

                //将view的返回 背景替换
                if (isDisplayMergeStatus) {
                    canvas.drawBitmap(getBackGroundBitmap(),
                            null,
                            new Rect(0, 0, viewWidth, viewHeight),
                            new Paint());
                } else {//将看板列表的背景
                    // Outside merge style the background is also inset by padding, the same
                    // rectangle as the composite.
                    canvas.drawBitmap(getBackGroundBitmap(),
                            null,
                            new Rect(padding, padding, viewWidth - padding, viewHeight - padding),
                            new Paint());
                }
                if (zhuheBitmap != null) {
                    canvas.drawBitmap(zhuheBitmap,
                            null,
                            new Rect(padding, padding, viewWidth - padding, viewHeight - padding),
                            new Paint());
                }
            }
        }
    }

    /**
     * Decoded once and then cached in a static DragViewPager field that every instance shares;
     * needs mContext, which only the one- and two-argument constructors set.
     */
    public Bitmap getDefalutBitmap() {
        if (DragViewPager.defaultBitmap == null) {
            DragViewPager.defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), com.cytalin.instantmessage.library.R.drawable.unification_xietong_module_board_default);

        }
        return DragViewPager.defaultBitmap;
    }

    public Bitmap getGuiDangBitmap() {
        if (DragViewPager.guidangBitmap == null) {
            DragViewPager.guidangBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.board_guidang);

        }
        return DragViewPager.guidangBitmap;
    }

    public Bitmap getBackGroundBitmap() {
        if (DragViewPager.backgroundBitmap == null) {
            DragViewPager.backgroundBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.folder_icon);

        }
        return DragViewPager.backgroundBitmap;
    }
}
