/*
 * Builds a row holding a text label and an icon from an inflated layout, and styles both from XML
 * attributes when they are given. The public setters change the text, color and icon at run time
 * on the two cached child views, and getTextView exposes the label for any other change.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.library.R;

public class LeftTxtRightIconView extends LinearLayout {
    private TextView tv_txt;
    private ImageView iv_select_icon;
    public LeftTxtRightIconView(Context context) {
        super(context);
        initView(context, null);
    }

    public LeftTxtRightIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        inflate(context, R.layout.lefttxt_right_icon_view, this);
        tv_txt = (TextView)findViewById(R.id.tv_txt);
        iv_select_icon = (ImageView)findViewById(R.id.iv_select_icon);
        // With the one-argument constructor attrs is null, so the label and icon keep whatever the
        // layout file sets.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_LeftTxtRightIconView);
            int txtColor = typedArray.getColor(R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_txt_color, Color.BLACK);
            tv_txt.setTextColor(txtColor);
            // The size attribute is read as a plain integer and applied in sp, so the default of
            // 15 gives 15sp text.
            int txtSize = typedArray.getInt(R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_txt_size, 15);
            tv_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
            // -1 marks a missing weight, so the layout's own weight is kept; see the check below.
            int weight = typedArray.getInt(R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_txt_weight, -1);
            int xiala_icon_color = typedArray.getColor(R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_txt_color,
                    ColorUtil.convertToColorInt("#B3B3B3"));
            // A missing icon attribute yields resource id 0.
            int xiala_icon_id = typedArray.getResourceId(R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_xiala_icon, 0);
            iv_select_icon.setImageResource(xiala_icon_id);
            // Any error thrown while tinting is swallowed, and the icon stays untinted.
            try {
                iv_select_icon.setImageTintList(ColorStateList.valueOf(xiala_icon_color));
            } catch (Throwable e) {
            }
            String txt = typedArray.getString(R.styleable.unification_uilibrary_module_LeftTxtRightIconView_unification_uilibrary_module_txt);
            tv_txt.setText(txt);

            // The weight goes through the label's layout params, which must be LinearLayout
            // params, and they are set again so the parent lays the label out with the new weight.
            if (weight != -1){
                LayoutParams layoutParams = (LayoutParams)tv_txt.getLayoutParams();
                layoutParams.weight = weight;
                tv_txt.setLayoutParams(layoutParams);
            }

            // Recycled only after every attribute has been read; the array must not be used after
            // this.
            typedArray.recycle();
        }
    }

    public void setTextData(String txt){
        tv_txt.setText(txt);
    }

    public String getTextString(){
        // Converts the label's CharSequence, which may carry spans, to a plain String.
        return tv_txt.getText().toString();
    }

    public TextView getTextView(){
        return tv_txt;
    }

    public void setTxtColor(int color){
        tv_txt.setTextColor(color);
    }

    public void setImgRes(int id){
        iv_select_icon.setImageResource(id);
    }
}
