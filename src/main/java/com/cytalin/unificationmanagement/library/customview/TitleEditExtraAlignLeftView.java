/*
 * Replaces the base class's arrangement: the title sits above a full-width input that is at least
 * three lines tall, with text starting at the top left. The base constructor calls this override,
 * then applies the XML title and hint and attaches the text listener as usual.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Form row for longer text: the title on its own line and a multi-line input below it.
 */
public class TitleEditExtraAlignLeftView extends TitleEditAlignLeftView {

    public TitleEditExtraAlignLeftView(Context context) {
        this(context, null);
    }

    public TitleEditExtraAlignLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChildren() {
        setOrientation(VERTICAL);
        addView(tv_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Leaves an 8 dp gap between the title and the input.
        params.topMargin = dp(8);
        et_content.setGravity(Gravity.TOP | Gravity.START);
        et_content.setMinLines(3);
        // Allows line breaks; the minimum of three lines keeps the box tall while it is empty.
        et_content.setSingleLine(false);
        addView(et_content, params);
    }
}
