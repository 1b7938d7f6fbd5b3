/*
 * Builds a titled row for forms: it inflates a fixed layout holding a left icon, a title, a
 * right-hand description and an arrow, then styles them from XML attributes. The constructors all
 * funnel into initView, which reads the styleable attributes once and hands the icon ids to
 * setLeftIcon and setArrowIcon, so XML and code share one path for icon visibility. The
 * description shows the attribute text only as a hint; its real text comes later from
 * setDiscrption or from the select-type setters. Those setters also store a SelectType in
 * selectType, which getSelectType returns.
 */
package com.cytalin.unificationmanagement.library.customview.titleleftview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

public class NewTitleLeftView extends LinearLayout {

    private ImageView leftIcon;
    private TextView  title;
    private ImageView arrow;
    private TextView  discrption;
    /**
     * Last selection stored by either setSelectType overload or setselectTypeLabel; null until one
     * of them runs. setDiscrption does not touch it.
     */
    private SelectType selectType;

    public NewTitleLeftView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewTitleLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NewTitleLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflation must come first, because each findViewById below looks up children of the
        // layout just added to this view.
        inflate(context, R.layout.unification_uilibrary_module_new_view_title_left, this);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        title = (TextView) findViewById(R.id.title_name);
        arrow = (ImageView) findViewById(R.id.arrow);
        discrption = (TextView) findViewById(R.id.discrption);

        // With no attributes (the code-only constructor), no styling runs, so every child keeps
        // the visibility and look set in the layout file.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.unification_uilibrary_module_title_view);

            //标题文本
            String titleText = typedArray.getString(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title);
            // getDimension returns pixels, so the fallback is also a pixel value: 15 passed
            // through DisplayUtil.sp2px. Both are applied later with COMPLEX_UNIT_PX so they are
            // not scaled a second time.
            float titleSize = typedArray.getDimension(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title_size, DisplayUtil.sp2px(context, 15.0F));
            int titleTextColor = typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title_color, Color.BLACK);
            // -1 means the gravity attribute was not set, and setGravity is then skipped so the
            // layout's gravity stays.
            int titleGravity = typedArray.getInt(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title_gravity, -1);

            //左边图标
            int leftIconResId = typedArray.getResourceId(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_left_icon, 0);
            //箭头
            int arrowResId = typedArray.getResourceId(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_arrow, 0);
            //箭头着色
            int arrowTintColor = typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_arrow_tint, Color.GRAY);

            //右边描述文本
            String discrptionText = typedArray.getString(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_hint_discreption);
            float discrptionTextSize = typedArray.getDimension(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_discreption_size, DisplayUtil.sp2px(context, 15.0F));
            int discrptionTextColor = typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_discreption_color, Color.BLACK);
            int discrptionHintTextColor = typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_discreption_hint_color, Color.GRAY);
            // Like the title gravity, -1 means unset; a real attribute value replaces the layout's
            // gravity.
            int discrptionTextGravity = typedArray.getInt(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_discreption_gravity, -1);

            /**
             * 设置标题
             */
            if (!StringUtils.isEmpty(titleText)) {
                // An empty title hides the TextView with GONE, so it takes no space in the row.
                // The size and color below are still applied, so a later setTitle shows styled
                // text.
                title.setText(titleText);
                title.setVisibility(VISIBLE);
            } else {
                title.setVisibility(GONE);
            }
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            title.setTextColor(titleTextColor);
            if (titleGravity != -1) {
                title.setGravity(titleGravity);
            }

            /**
             * 设置右边描述文本
             */
            discrption.setHint(discrptionText);
            // The attribute text is a hint, so it shows only while the description has no text;
            // setSelectType or setDiscrption replaces it.
            discrption.setHintTextColor(discrptionHintTextColor);
            discrption.setTextSize(TypedValue.COMPLEX_UNIT_PX, discrptionTextSize);
            discrption.setTextColor(discrptionTextColor);
            if (discrptionTextGravity != -1) {
                discrption.setGravity(discrptionTextGravity);
            }

            /**
             * 设置箭头着色
             */
            try {
                // Any Throwable from setting the tint is ignored, for example where the platform
                // lacks this method, so initialisation goes on without a tint. The color defaults
                // to gray.
                arrow.setImageTintList(ColorStateList.valueOf(arrowTintColor));
            }catch (Throwable throwable){}

            // An unset icon attribute gives resource id 0, which these setters treat as "no icon"
            // and hide with GONE.
            setLeftIcon(leftIconResId);
            setArrowIcon(arrowResId);
            // The TypedArray is recycled only after every attribute value has been copied into
            // locals, since it must not be read after recycling.
            typedArray.recycle();
        }
    }

    /**
     * 设置左图标
     */
    public void setLeftIcon(int resId) {
        // Resource id 0 means "no icon", so the view is hidden rather than left showing an old
        // image.
        if (resId != 0) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(resId);
        } else {
            leftIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置箭头图标
     */
    public void setArrowIcon(int resId) {
        // Same rule as setLeftIcon: 0 hides the arrow, any other id shows it with that image.
        if (resId != 0) {
            arrow.setVisibility(VISIBLE);
            arrow.setImageResource(resId);
        } else {
            arrow.setVisibility(GONE);
        }
    }

    /**
     * 设置选择器类型
     */
    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // A null selection clears the description to an empty string, so the hint set in initView
        // shows again.
        if (selectType != null) {
            discrption.setText(selectType.getLabelName());
        } else {
            discrption.setText("");
        }
    }

    /**
     * 设置右边描述文本
     */
    public void setDiscrption(String discrptionName) {
        // Sets only the shown text; selectType stays as it was, so getSelectType may no longer
        // match what is displayed.
        discrption.setText(discrptionName);
    }

    /**
     * 设置选择类型属性值
     */
    public static void setselectTypeLabel(
            NewTitleLeftView viewGroup,
            String dataDictItemName, String dataDictItemValue) {
        // Does the same as the two-argument setSelectType, but through a static method that
        // reaches the view's private fields. A null view throws NullPointerException.
        viewGroup.selectType = new SelectType(
                dataDictItemName,
                dataDictItemValue);
        viewGroup.discrption.setText(viewGroup.selectType.getLabelName());
    }

    /**
     * 外界调用用来设置标题
     */
    public static void setModuleTitle(NewTitleLeftView newTitleLeftView, String title) {

        // Static wrapper that forwards to setTitle, so an empty title also hides the title view.
        newTitleLeftView.setTitle(title);
    }

    /**
     * 选择器类型设置方法--->   调用即设置右边描述文本
     */
    public void setSelectType(String dataDictItemName, String dataDictItemValue) {
        // Always builds a new SelectType, even for the same name and value, then shows its label
        // name.
        selectType = new SelectType(dataDictItemName,
                dataDictItemValue);

        discrption.setText(selectType.getLabelName());
    }

    /***
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        // Shows the title only for a non-empty string. Otherwise the view is hidden with GONE, and
        // its old text is kept but not seen.
        if (!StringUtils.isEmpty(title)) {
            this.title.setText(title);
            this.title.setVisibility(VISIBLE);
        } else {
            this.title.setVisibility(GONE);
        }
    }

    /**
     * Unlike the attribute path, there is no -1 sentinel here; the value is passed straight to
     * setGravity.
     */
    public void setTitleGravity(int gravity) {
        title.setGravity(gravity);
    }

    public void setDiscrptionGravity(int gravity) {
        discrption.setGravity(gravity);
    }

    public SelectType getSelectType() {
        return selectType;
    }
}
