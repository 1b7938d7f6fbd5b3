/*
 * Wraps a single line view inflated from a layout and resizes it on request. setLine stretches the
 * line across the parent along the chosen orientation and sets its thickness, and one overload
 * also recolors it from a color string.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.library.R;

public class LineStyleView extends LinearLayout {
    private View line_view;
    public LineStyleView(Context context) {
        super(context);
        initView();
    }

    public LineStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hor_line_style, this);
        line_view = findViewById(R.id.line_view);
    }

    /**
     * Package-visible orientation codes; any other value leaves the width and height unchanged.
     */
    static int HORIZONTAL = 0;
    static int VERTICAL = 1;
    public void setLine(int orientation, int thickness, String colorStr) {
        // The cast needs the line's params to be LinearLayout params; the same object is edited
        // and then set back.
        LayoutParams layoutParams = (LayoutParams) line_view.getLayoutParams();
        if (orientation == HORIZONTAL){
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = thickness;
        }else if (orientation == VERTICAL){
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = thickness;
        }

        line_view.setBackgroundColor(ColorUtil.convertToColorInt(colorStr));

        line_view.setLayoutParams(layoutParams);
    }

    public void setLine(int orientation, int thickness) {
        LayoutParams layoutParams = (LayoutParams) line_view.getLayoutParams();
        if (orientation == HORIZONTAL){
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = thickness;
        }else if (orientation == VERTICAL){
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = thickness;
        }
        line_view.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the line's params outright and skips the orientation logic.
     */
    public void setLine(LayoutParams layoutParams) {
        line_view.setLayoutParams(layoutParams);
    }
}
