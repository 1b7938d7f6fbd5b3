/*
 * A FrameLayout that only passes its constructors through to the base class; its static corner
 * helper gives a layout an empty ColorDrawable background.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomBackgroundFramelayout extends FrameLayout{


    public CustomBackgroundFramelayout(Context context) {
        super(context);
    }

    public CustomBackgroundFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBackgroundFramelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(){
    }

    public static void corner(CustomBackgroundFramelayout layout,int backgroundColor) {
        // Replaces whatever background the given layout had.
        layout.setBackground(new ColorDrawable());
    }
}
