/*
 * Creates the title TextView and the EditText in code and styles them, then calls layoutChildren
 * to place them; subclasses override it to change the arrangement. The constructor runs in a fixed
 * order: styling, layoutChildren, XML attributes, then a TextWatcher that passes the full text to
 * the listener after every edit. layoutChildren runs from this constructor, before any subclass
 * constructor body, so an override may only use tv_title and et_content.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.library.R;

/**
 * A form row: a title on the left and an input field right after it. Every change of the input
 * is passed to the GetEditTxtListener.
 */
public class TitleEditAlignLeftView extends LinearLayout {
    protected TextView tv_title;
    protected EditText et_content;
    /**
     * May be null. It can be set at any time, and only edits made after that are reported.
     */
    private GetEditTxtListener getEditTxtListener;

    public TitleEditAlignLeftView(Context context) {
        this(context, null);
    }

    public TitleEditAlignLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp on every side; at density 2 that is 24 px.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        tv_title = new TextView(context);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_title.setTextColor(Color.parseColor("#333333"));
        // With a minimum width, inputs in stacked rows start at the same x as long as the titles
        // are shorter than 90 dp.
        tv_title.setMinWidth(dp(90));
        et_content = new EditText(context);
        // Dropping the default background removes the underline; zero padding lines the text up
        // with the title.
        et_content.setBackground(null);
        et_content.setPadding(0, 0, 0, 0);
        et_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        et_content.setTextColor(Color.parseColor("#333333"));
        et_content.setHintTextColor(Color.parseColor("#999999"));
        // Placed before the attributes are read, so any title or hint from XML goes onto views
        // that are already arranged.
        layoutChildren();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleEditAlignLeftView);
            // A missing attribute gives null, which leaves the title or hint empty.
            tv_title.setText(a.getString(R.styleable.TitleEditAlignLeftView_titleedit_title));
            et_content.setHint(a.getString(R.styleable.TitleEditAlignLeftView_titleedit_hint));
            a.recycle();
        }
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getEditTxtListener != null) {
                    // Also fires for setText, so text set from code is reported the same way as
                    // typing.
                    getEditTxtListener.callBackTxt(s.toString());
                }
            }
        });
    }

    /**
     * Title and input side by side on one line.
     */
    protected void layoutChildren() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(tv_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the input all the width left after the title.
        addView(et_content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setHint(String hint) {
        et_content.setHint(hint);
    }

    public void setText(String text) {
        et_content.setText(text);
    }

    public String getText() {
        // An EditText's text is never null, so an empty field returns "".
        return et_content.getText().toString();
    }

    public EditText getEditText() {
        return et_content;
    }

    public void setGetEditTxtListener(GetEditTxtListener getEditTxtListener) {
        this.getEditTxtListener = getEditTxtListener;
    }

    public interface GetEditTxtListener {
        void callBackTxt(String txt);
    }
}
