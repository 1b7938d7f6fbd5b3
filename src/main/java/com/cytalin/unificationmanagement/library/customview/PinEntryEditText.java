/*
 * Draws the field itself instead of the usual EditText text. init reads the length limit, replaces
 * all filters with a single LengthFilter for it, and hides the cursor and background. onDraw then
 * lays out one outlined box per character across the padded width. A TextWatcher calls the
 * listener whenever the text reaches exactly the box count, so deleting a character and typing it
 * again reports the code again.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code input drawn as a row of boxes, one character each. The number of boxes is the
 * android:maxLength of the field (6 when unset); when the last box is filled the
 * OnPinEnteredListener gets the whole code.
 */
public class PinEntryEditText extends EditText {
    /**
     * Box count and maximum text length; it stays 6 unless a LengthFilter is already set when init
     * runs.
     */
    private int mNumChars = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPinEnteredListener onPinEnteredListener;

    public PinEntryEditText(Context context) {
        super(context);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // If several LengthFilters are present, the last one wins; setFilters below drops every
        // other filter from the layout.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                mNumChars = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mNumChars)});
        // With the default background gone, only the boxes drawn in onDraw mark out the field.
        setBackground(null);
        setCursorVisible(false);
        setTextIsSelectable(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Testing for equality is enough, because the LengthFilter never lets the text
                // grow past mNumChars.
                if (s.length() == mNumChars && onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float space = 8 * getResources().getDisplayMetrics().density;
        // Example: 6 boxes, 336 px of content width and 8 px gaps at density 1 give (336 - 40) / 6
        // = 49.33 px per box.
        float charSize = (width - space * (mNumChars - 1)) / (float) mNumChars;
        float bottom = getHeight() - getPaddingBottom();
        float top = getPaddingTop();
        CharSequence text = getText();
        int textLength = text.length();
        // Uses the view's own text paint, so the text size and typeface set on the field apply to
        // the drawn characters; super.onDraw is never called, so the normal text and hint are not
        // drawn.
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        float startX = getPaddingLeft();
        for (int i = 0; i < mNumChars; i++) {
            // The box to be filled next is drawn in the accent colour.
            linePaint.setColor(i == textLength ? Color.parseColor("#3399ff") : Color.parseColor("#cccccc"));
            canvas.drawRect(startX, top, startX + charSize, bottom, linePaint);
            if (i < textLength) {
                String c = String.valueOf(text.charAt(i));
                float textWidth = textPaint.measureText(c);
                // Centres the glyph vertically: ascent is negative, so subtracting half of descent
                // plus ascent moves the baseline down from the box's middle.
                float baseline = (top + bottom) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(c, startX + (charSize - textWidth) / 2f, baseline, textPaint);
            }
            startX += charSize + space;
        }
    }

    public void setOnPinEnteredListener(OnPinEnteredListener onPinEnteredListener) {
        this.onPinEnteredListener = onPinEnteredListener;
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
