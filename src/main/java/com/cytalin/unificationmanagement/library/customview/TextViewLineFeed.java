/*
 * Draws its own text, wrapping it by measured character widths, and makes the tail from index
 * clickStart onward a tap target. onDraw measures every character, totals the tail's width, and
 * calls textLineFeed, which draws line by line and records textX and textY where the tail lands.
 * onTouchEvent compares an ACTION_DOWN position against those values and clickTextWidth.
 * clickStart defaults to 0, which makes the whole text the tail.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自动文字换行控件
 */
public class TextViewLineFeed extends TextView {
    private int clickStart;
    private float textY, textX, clickTextWidth;
    private ClickTextListner clickTextListner;

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        float widths[] = new float[text.length()];

        getPaint().getTextWidths(text, widths);
        clickTextWidth = 0;
        // Sums the tail's widths; for widths [10,10,10] with clickStart 1, this gives 20. A
        // clickStart at or past the text length yields 0.
        for (int i = clickStart; i < widths.length; i++) {
            clickTextWidth += widths[i];
        }
        textLineFeed(canvas, text, widths);
    }

    private void textLineFeed(Canvas canvas, String text, float[] widths) {
        textY = getTextSize();
        int len = widths.length;
        int start = 0, end = 0;
        float paintwidth = 0;
        for (; end < len; end++) {
            paintwidth += widths[end];
            if (paintwidth > getWidth()) {//分行过程当前行代码
                // Runs when the character at end overflows a line that already contains the start
                // of the tail.
                if (end - 1 >= clickStart) {
                    // the clickable text does not fit: move it to its own line
                    canvas.drawText(text.substring(start, clickStart), 0, textY, getPaint());
                    textX = 0;
                    textY += getLineHeight();
                    canvas.drawText(text.substring(clickStart, len), 0, textY, getPaint());
                    return;
                }
                canvas.drawText(text.substring(start, end), 0, textY, getPaint());
                textY += getLineHeight();
                start = end;
                // The overflowing character begins the next line, so its width seeds that line's
                // total.
                paintwidth = widths[end];
            }
            // On the last character, the remaining head is drawn first, and the tail follows it at
            // textX, which is the sum of the head's widths.
            if (end == len - 1) {//分行过程最后一行
                canvas.drawText(text.substring(start, clickStart), 0, textY, getPaint());
                textX = 0;
                for (int i = start; i < clickStart; i++) {
                    textX += widths[i];
                }
                canvas.drawText(text.substring(clickStart, end + 1), textX, textY, getPaint());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() > textX && event.getX() < textX + clickTextWidth) {
                // Checks only a lower bound: the tap must be below the top of the last drawn line.
                if (event.getY() > textY - getLineHeight()) {
                    if (clickTextListner != null) {
                        clickTextListner.clickText();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 最后一行点击的文字开始位置
     */
    public void setClickText(int clickStart) {
        this.clickStart = clickStart;
    }

    public void setClickTextListner(ClickTextListner clickTextListner) {
        this.clickTextListner = clickTextListner;
    }

    public TextViewLineFeed(Context context) {
        this(context, null);
    }

    public TextViewLineFeed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewLineFeed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface ClickTextListner {
        void clickText();
    }
}
