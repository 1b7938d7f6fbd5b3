/*
 * Keeps a PhotoViewAttacher that owns the image matrix, and asks it to fit the picture again
 * whenever the picture or the view's frame changes. Tap listeners are passed straight through to
 * the attacher.
 */
package com.cytalin.unificationmanagement.library.customview.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with zoom, pan and tap handling from a PhotoViewAttacher. The picture is always
 * fitted into the view first; scale types other than the matrix one are not used.
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called directly because the override below ignores changes once the attacher
        // exists. The attacher's matrix is drawn only under MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mAttacher = new PhotoViewAttacher(this);
        mAttacher.update();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher fits the picture itself, so the view keeps its matrix scale type.
        if (mAttacher == null) {
            // mAttacher is null only while ImageView's own constructor runs, which can call
            // setScaleType from XML attributes before the field is assigned.
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call these setters before mAttacher exists, hence the null
        // checks.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The picture is fitted again only when the frame really changed, because the attacher
        // needs the final size, which is known here.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && mAttacher != null) {
            mAttacher.update();
        }
        return changed;
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }
}
