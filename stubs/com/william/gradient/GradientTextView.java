/*
 * Stand-in for com.william.gradient.GradientTextView (a text view whose text is painted with a
 * colour gradient), which no Maven registry serves. Written from its caller, which shows and
 * hides it as a loading hint: the text is painted left to right from the text colour to a lighter
 * shade of it.
 */
package com.william.gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {
    private int gradientColor;
    private int gradientWidth;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textColor = getCurrentTextColor();
        if (getWidth() > 0 && (gradientColor != textColor || gradientWidth != getWidth() || getPaint().getShader() == null)) {
            gradientColor = textColor;
            gradientWidth = getWidth();
            int lighter = Color.argb(Color.alpha(textColor),
                    Color.red(textColor) + (255 - Color.red(textColor)) * 2 / 3,
                    Color.green(textColor) + (255 - Color.green(textColor)) * 2 / 3,
                    Color.blue(textColor) + (255 - Color.blue(textColor)) * 2 / 3);
            getPaint().setShader(new LinearGradient(0, 0, gradientWidth, 0, textColor, lighter, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
