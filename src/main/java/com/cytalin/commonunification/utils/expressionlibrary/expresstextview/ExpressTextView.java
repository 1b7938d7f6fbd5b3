/*
 * Read-only counterpart of the edit field: setSpanText turns expression keys in a message into
 * image spans, and the shared listener redraws the view each time an animated expression moves to
 * its next frame. Unlike the edit field, it leaves the layer type unchanged.
 */
package com.cytalin.commonunification.utils.expressionlibrary.expresstextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cytalin.commonunification.utils.expressionlibrary.utils.ExpressionUtil;
import com.cytalin.commonunification.utils.expressionlibrary.utils.GifDrawable;

public class ExpressTextView extends TextView {
    private GifDrawable.UpdateListener listener = new GifDrawable.UpdateListener() {
        @Override
        public void update() {
            postInvalidate();
        }
    };

    public ExpressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressTextView(Context context) {
        super(context);
    }

    public void setSpanText(String message) {
        // Replaces any earlier text. The new spans hold this listener, so the view keeps being
        // redrawn while their frame loops run.
        this.setText(ExpressionUtil.getExpressionString(getContext(), message, listener));

    }
}
