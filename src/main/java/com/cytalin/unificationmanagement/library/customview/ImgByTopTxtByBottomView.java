/*
 * Builds a vertical top-text, round-image, bottom-text column in code. Its contents come from XML
 * attributes or the setters. The middle image is loaded by URL through Universal Image Loader.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.library.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A column of a text on top, a round picture in the middle and a text below (e.g. a ranking
 * place, an avatar and a name).
 */
public class ImgByTopTxtByBottomView extends LinearLayout {
    private final TextView tv_top;
    private final RoundImageView iv_middle;
    private final TextView tv_bottom;

    public ImgByTopTxtByBottomView(Context context) {
        this(context, null);
    }

    public ImgByTopTxtByBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tv_top = new TextView(context);
        tv_top.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_top.setTextColor(Color.parseColor("#666666"));
        addView(tv_top, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        iv_middle = new RoundImageView(context);
        // The image is a 44dp square with 4dp above and below.
        int size = dp(44);
        LayoutParams imgParams = new LayoutParams(size, size);
        imgParams.topMargin = dp(4);
        imgParams.bottomMargin = dp(4);
        addView(iv_middle, imgParams);

        tv_bottom = new TextView(context);
        tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_bottom.setTextColor(Color.parseColor("#333333"));
        // The bottom text keeps to one line however long it is.
        tv_bottom.setSingleLine(true);
        addView(tv_bottom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // With null attrs, from the one-argument constructor, all three parts stay empty until set
        // in code.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImgByTopTxtByBottomView);
            tv_top.setText(a.getString(R.styleable.ImgByTopTxtByBottomView_imgtoptxt_top_text));
            iv_middle.setImageDrawable(a.getDrawable(R.styleable.ImgByTopTxtByBottomView_imgtoptxt_img));
            tv_bottom.setText(a.getString(R.styleable.ImgByTopTxtByBottomView_imgtoptxt_bottom_text));
            a.recycle();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTopText(String text) {
        tv_top.setText(text);
    }

    public void setBottomText(String text) {
        tv_bottom.setText(text);
    }

    public void setMiddleImg(String url, DisplayImageOptions options) {
        // The shared ImageLoader instance must be configured before this call. Loading runs on the
        // loader's own schedule.
        ImageLoader.getInstance().displayImage(url, iv_middle, options);
    }

    /**
     * Sets the visibility (View.VISIBLE, INVISIBLE or GONE) of the top text.
     */
    public static void hideTopText(ImgByTopTxtByBottomView view, int visibility) {
        // A null view is ignored.
        if (view != null) {
            view.tv_top.setVisibility(visibility);
        }
    }
}
