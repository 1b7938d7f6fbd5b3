/*
 * Static image helpers: one loads an avatar URL into an ImageView through Universal Image Loader
 * with the shared CommonApplication display options, the other tints a drawable with a single
 * color.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cytalin.commonunification.app.CommonApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ShowImgUtil {
    private ShowImgUtil() {

    }

    public static void showUserAvator(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, CommonApplication.userLogoDisplayImgOption);
    }

    /**
     * The tint is set on the wrapper that DrawableCompat.wrap returns, so callers must use the
     * returned drawable. A one-color ColorStateList applies the same color in every state.
     */
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(color));
        return wrappedDrawable;
    }
}
