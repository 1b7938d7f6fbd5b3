/*
 * Builds its two children in code rather than from XML: a square icon 14 dp on a side, then a grey
 * 13 sp text. The text and icon id are kept in fields and shown only when setData runs. The
 * three-argument constructor and setData(int, String) both call it.
 */
package com.cytalin.unificationmanagement.library.customview.imglefttxtright;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small icon followed by a text, e.g. a count badge on a card. The icon is hidden when its
 * resource is -1. setTextView sets the text style, setData shows the current icon and text.
 */
public class ImgLeftTxtRightView extends LinearLayout {
    private final ImageView iv_left;
    private final TextView tv_right;
    private String text;
    /**
     * -1 means no icon. The XML constructor leaves it at -1, so the next setData hides the icon.
     */
    private int imgResId = -1;

    public ImgLeftTxtRightView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ImgLeftTxtRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iv_left = new ImageView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        addView(iv_left, new LayoutParams(size, size));
        tv_right = new TextView(context);
        tv_right.setTextColor(Color.parseColor("#666666"));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap before the text is a third of the icon size, and the gap after it is a whole
        // icon size. At density 3, the icon is 42 px, giving gaps of 14 and 42.
        textParams.leftMargin = size / 3;
        textParams.rightMargin = size;
        addView(tv_right, textParams);
    }

    public ImgLeftTxtRightView(Context context, String text, int imgResId) {
        this(context, (AttributeSet) null);
        this.text = text;
        this.imgResId = imgResId;
        setData();
    }

    /**
     * Text colour as a colour string (e.g. "#666666") and size as a dimension resource.
     */
    public void setTextView(String color, int textSizeResId) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        // getDimension already returns pixels, so the size is set in px to avoid scaling it twice.
        tv_right.setTextColor(Color.parseColor(color));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeResId));
    }

    public void setData(int imgResId, String text) {
        this.imgResId = imgResId;
        this.text = text;
        setData();
    }

    public void setData() {
        tv_right.setText(text);
        // The icon becomes GONE rather than INVISIBLE, so without it the text moves to the start
        // of the row.
        if (imgResId != -1) {
            iv_left.setImageResource(imgResId);
            iv_left.setVisibility(View.VISIBLE);
        } else {
            iv_left.setVisibility(View.GONE);
        }
    }
}
