/*
 * Builds the same icon, title, description and arrow row as NewTitleLeftView, but from the
 * new_view_title layout, with small differences in how it is styled. The attribute description
 * text here is real text, not a hint, and its gravity falls back to right-aligned. No arrow tint
 * or hint color is read. The constructors run initView, which styles the children once and hands
 * icon ids to setLeftIcon and setArrowIcon. The select-type setters show a label and keep a
 * SelectType, which getSelectType returns.
 */
package com.cytalin.unificationmanagement.library.customview.titleleftview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

public class NewTitleView extends LinearLayout {

    private ImageView  leftIcon;
    private TextView   title;
    private ImageView  arrow;
    private TextView   discrption;
    /**
     * Holds the last SelectType given to a select-type setter; null until one runs, and
     * setDiscrption leaves it unchanged.
     */
    private SelectType selectType;

    public NewTitleView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NewTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Must run before the lookups, which find children of the layout inflated into this view.
        inflate(context, R.layout.new_view_title, this);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        title = (TextView) findViewById(R.id.title_name);
        arrow = (ImageView) findViewById(R.id.arrow);
        discrption = (TextView) findViewById(R.id.discrption);

        // Without attributes, styling is skipped entirely, so the children keep the layout file's
        // defaults, including its description gravity.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.unification_uilibrary_module_title_view);

            //标题文本
            String titleText = typedArray.getString(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title);
            // getDimension yields pixels; the fallback is 15 passed through DisplayUtil.sp2px.
            // Both are set with COMPLEX_UNIT_PX so they are not scaled again.
            float titleSize = typedArray.getDimension(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title_size, DisplayUtil.sp2px(context, 15.0F));
            int titleTextColor = typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title_color, Color.BLACK);
            // -1 marks an unset title gravity; setGravity is then skipped so the layout's gravity
            // stays.
            int titleGravity = typedArray.getInt(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_title_gravity, -1);

            //左边图标
            int leftIconResId = typedArray.getResourceId(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_left_icon, 0);
            //箭头
            int arrowResId = typedArray.getResourceId(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_arrow, 0);

            //右边描述文本
            String discrptionText = typedArray.getString(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_hint_discreption);
            float discrptionTextSize = typedArray.getDimension(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_discreption_size, DisplayUtil.sp2px(context, 15.0F));
            int discrptionTextColor = typedArray.getColor(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_discreption_color, Color.BLACK);
            int discrptionTextGravity = typedArray.getInt(R.styleable.unification_uilibrary_module_title_view_unification_uilibrary_module_discreption_gravity, -1);

            /**
             * 设置标题
             */
            if (!StringUtils.isEmpty(titleText)) {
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
            discrption.setText(discrptionText);
            discrption.setTextSize(TypedValue.COMPLEX_UNIT_PX, discrptionTextSize);
            discrption.setTextColor(discrptionTextColor);
            // Here -1, meaning unset, becomes Gravity.RIGHT, so setGravity always runs. This
            // overrides the layout's gravity, whereas the title keeps it when unset.
            if (discrptionTextGravity == -1) {
                discrptionTextGravity = Gravity.RIGHT;
            }
            discrption.setGravity(discrptionTextGravity);

            // An unset icon attribute yields id 0, which these setters treat as "no icon" and
            // hide.
            setLeftIcon(leftIconResId);
            setArrowIcon(arrowResId);
            // Recycled only once all values are in locals, since the array must not be read
            // afterwards.
            typedArray.recycle();
        }
    }

    /**
     * 设置左图标
     */
    public void setLeftIcon(int resId) {
        // A resource id of 0 hides the icon with GONE; any other id shows it with that image.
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
        // Same 0 rule as setLeftIcon, applied to the arrow.
        if (resId != 0) {
            arrow.setVisibility(VISIBLE);
            arrow.setImageResource(resId);
        } else {
            arrow.setVisibility(GONE);
        }
    }


    /**
     * 设置选择类型属性值
     */
    public static void setselectTypeLabel(
            NewTitleView viewGroup,
            String dataDictItemName, String dataDictItemValue) {
        // Static path that does the same as the two-argument setSelectType, writing the private
        // fields of the given view. A null view throws NullPointerException.
        viewGroup.selectType = new SelectType(
                dataDictItemName,
                dataDictItemValue);
        viewGroup.discrption.setText(viewGroup.selectType.getLabelName());

    }

    /**
     * 设置选择器类型
     */
    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // A null selection empties the description text.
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
        // Changes only the shown text, not selectType.
        discrption.setText(discrptionName);
    }


    /**
     * 选择器类型设置方法--->   调用即设置右边描述文本
     */
    public void setSelectType(String dataDictItemName, String dataDictItemValue) {
        // Creates a fresh SelectType on every call and shows its label name.
        selectType = new SelectType(dataDictItemName,
                dataDictItemValue);

        discrption.setText(selectType.getLabelName());

    }

    public void setTitle(String title) {
        // Sets only the text and never the visibility, so a title hidden in initView because its
        // attribute was empty stays hidden.
        this.title.setText(title);
    }

    /**
     * Returns whatever the last select-type setter stored, or null if none has run.
     */
    public SelectType getSelectType() {
        return selectType;
    }
}
