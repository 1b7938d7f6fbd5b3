/*
 * Turns an HTML string into a Spanned inside doInBackground, loading each img source synchronously
 * through Universal Image Loader and shrinking it to the text view's inner width, then sets the
 * result on the view if the view still exists. The constructor measures the view, so before layout
 * the width is 0 and DisplayUtil's screen width is used instead. The view is held only weakly, so
 * a running task does not keep a closed screen alive.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.cytalin.instantmessage.base.task.AsyncTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 在后台解析HTML富文本并下载其中的图片，完成后显示到TextView；图片宽度不超过TextView的宽度
 */
public class RichTextImageParserAsyncTask extends AsyncTask<String, Void, Spanned> {

    private final Context mContext;
    private final WeakReference<TextView> textViewRef;
    private final int maxWidth;

    public RichTextImageParserAsyncTask(Context context, TextView textView) {
        // The application context keeps this task from holding the Activity; it is used only for
        // resources when bitmaps are wrapped as drawables.
        this.mContext = context.getApplicationContext();
        this.textViewRef = new WeakReference<TextView>(textView);
        // Content width without padding: a 720px view with 16px padding on each side gives 688.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        this.maxWidth = width > 0 ? width : DisplayUtil.widthPixels;
    }

    @Override
    protected Spanned doInBackground(String... params) {
        String html = params != null && params.length > 0 ? StringUtils.nullToString(params[0]) : "";
        // FROM_HTML_MODE_LEGACY needs API 24. The getter runs inside this doInBackground call,
        // once per image and one image after another, so each loadImageSync blocks until that
        // image is loaded.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageLoader.getInstance().loadImageSync(source);
                } catch (Exception e) {
                    LogUtils.paintE(true, "load image error=" + e.getMessage(), RichTextImageParserAsyncTask.class);
                }
                // A failed or empty download gives no drawable for that image; the exception is
                // logged, not rethrown.
                if (bitmap == null) {
                    return null;
                }
                Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Scales proportionally: a 1000x500 bitmap with maxWidth 688 becomes 688x344
                // (500*688/1000). Narrower images keep their size.
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        }, null);
    }

    @Override
    protected void onPostExecute(Spanned spanned) {
        TextView textView = textViewRef.get();
        // A null result, or a view that has been collected, leaves the current text untouched.
        if (textView != null && spanned != null) {
            textView.setText(spanned);
        }
    }
}
