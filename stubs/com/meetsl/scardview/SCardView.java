/*
 * Stand-in for com.meetsl.scardview.SCardView (the SCardView library: a card view whose shadow
 * can be tinted and lit from a chosen side), which no Maven registry serves. Written from its
 * callers, which use it as a card container in layouts and bindings: it is the AndroidX CardView,
 * so the card attributes (app:cardCornerRadius, app:cardBackgroundColor, app:cardElevation, ...)
 * apply; the shadow is CardView's own.
 */
package com.meetsl.scardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SCardView extends CardView {

    public SCardView(Context context) {
        super(context);
    }

    public SCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
