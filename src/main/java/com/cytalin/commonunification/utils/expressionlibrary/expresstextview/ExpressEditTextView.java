/*
 * Edit field whose setSpanText turns a message into text carrying expression image spans. Before
 * it sets the text, it switches the view to software rendering, and it redraws whenever an
 * animated expression advances a frame.
 */
package com.cytalin.commonunification.utils.expressionlibrary.expresstextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.cytalin.commonunification.utils.expressionlibrary.utils.ExpressionUtil;
import com.cytalin.commonunification.utils.expressionlibrary.utils.GifDrawable;

public class ExpressEditTextView extends EditText {
    /**
     * Handed to every GifDrawable made for this view's text. postInvalidate may be called off the
     * UI thread and queues a redraw that shows the advanced frame.
     */
    private GifDrawable.UpdateListener listener = new GifDrawable.UpdateListener() {
        @Override
        public void update() {
            postInvalidate();
        }
    };

    public ExpressEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public ExpressEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressEditTextView(Context context) {
        super(context);
    }

    public void setSpanText(String message) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.setText(ExpressionUtil.getExpressionString(getContext(), message, listener));

    }
}
