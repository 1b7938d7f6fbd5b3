/*
 * Builds one avatar from up to nine image URLs. The constructor trims the list and, when there are
 * two or more URLs, starts a chain of loads. Each load's listener appends one bitmap, or null on
 * failure, and calls loadNext again, so loads run strictly one after another. When every URL has
 * an entry, combine draws the grid and the result is set into the view. An empty or null list
 * leaves the view untouched.
 */
package com.cytalin.commonunification.utils.nineimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.commonunification.app.CommonApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatar of a session made of its members' avatars (like a group avatar): one photo shows as
 * it is, two to nine are loaded one after the other and drawn in a grid (two columns up to four,
 * three beyond), the result set into the image view. A photo that fails to load leaves its cell
 * grey; more than nine photos show the first nine.
 */
public class NineImageLoading {

    /**
     * Side of the combined square bitmap in pixels; GAP is the spacing between cells and along the
     * edges.
     */
    private static final int SIZE = 180;
    private static final int GAP = 4;

    private final ImageView imageView;
    /**
     * Holds at most nine entries. A null item becomes an empty string, so urls.get never returns
     * null.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Filled in load order: index i holds the result for urls.get(i), or null when that load
     * failed.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public NineImageLoading(ImageView imageView, List urls) {
        this.imageView = imageView;
        if (urls != null) {
            for (Object url : urls) {
                // Items past the ninth are skipped without error.
                if (this.urls.size() < 9) {
                    this.urls.add(url == null ? "" : url.toString());
                }
            }
        }
        if (this.urls.isEmpty()) {
            return;
        }
        // A single photo goes straight into the view with the shared avatar options, and no grid
        // is drawn.
        if (this.urls.size() == 1) {
            ImageLoader.getInstance().displayImage(this.urls.get(0), imageView, CommonApplication.userLogoDisplayImgOption);
            return;
        }
        loadNext();
    }

    private void loadNext() {
        // Each URL adds exactly one entry, whether the load succeeds or fails, so this test always
        // ends the chain.
        if (bitmaps.size() == urls.size()) {
            imageView.setImageBitmap(combine(bitmaps));
            return;
        }
        // bitmaps.size() is the index of the next URL. That is why each listener must add exactly
        // one entry before it calls loadNext.
        ImageLoader.getInstance().loadImage(urls.get(bitmaps.size()), CommonApplication.userLogoDisplayImgOption, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                bitmaps.add(loadedImage);
                loadNext();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                bitmaps.add(null);
                loadNext();
            }
        });
    }

    /**
     * Draws the bitmaps into a square grid of SIZE px, row by row; null cells stay grey.
     */
    static Bitmap combine(List<Bitmap> cells) {
        int count = cells.size();
        // For 5 photos: columns is 3, rows is (5 + 2) / 3 = 2, and cell is (180 - 4 * 4) / 3 = 54.
        int columns = count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (SIZE - GAP * (columns + 1)) / columns;
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.rgb(0xDD, 0xDE, 0xE0));
        // Centres the block vertically: for 2 rows of 54, top is (180 - 108 - 4) / 2 = 34.
        int top = (SIZE - rows * cell - (rows - 1) * GAP) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            // The last row may be short and is centred on its own. For 5 photos it holds 2 cells,
            // so its first left is (180 - 108 - 4) / 2 = 34, while the full first row starts at
            // (180 - 162 - 8) / 2 = 5.
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int left = (SIZE - inRow * cell - (inRow - 1) * GAP) / 2 + (i % columns) * (cell + GAP);
            int y = top + row * (cell + GAP);
            Bitmap bitmap = cells.get(i);
            if (bitmap != null) {
                // A null source rect scales the whole bitmap into the cell.
                canvas.drawBitmap(bitmap, null, new Rect(left, y, left + cell, y + cell), null);
            }
        }
        return result;
    }
}
