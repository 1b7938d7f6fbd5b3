/*
 * Builds its whole row in code in the constructor: a 40dp icon, a weighted title and two red
 * badges. Icon and title can come from XML attributes. Afterwards the host only sets the count
 * text and toggles which badge is visible; both badges start hidden.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.library.R;

/**
 * Contact entry row: icon, title, and on the right either an unread count badge or an unread
 * dot, each shown and hidden by the host.
 */
public class ContactItemView extends LinearLayout {
    private final ImageView iv_icon;
    private final TextView tv_title;
    private final TextView tv_unread_count;
    private final View view_unread_dot;

    public ContactItemView(Context context) {
        this(context, null);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The same 12dp value is reused as the title's left margin.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);

        iv_icon = new ImageView(context);
        addView(iv_icon, new LayoutParams(dp(40), dp(40)));

        tv_title = new TextView(context);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_title.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 gives the title all the space left over, which pushes both badges
        // to the right end.
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleParams.leftMargin = padding;
        addView(tv_title, titleParams);

        tv_unread_count = new TextView(context);
        tv_unread_count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv_unread_count.setTextColor(Color.WHITE);
        tv_unread_count.setGravity(Gravity.CENTER);
        tv_unread_count.setMinWidth(dp(18));
        tv_unread_count.setPadding(dp(4), 0, dp(4), 0);
        // A 9dp radius is half of the 18dp height, so the badge has round ends. With the 18dp
        // minimum width, a single digit shows as a circle.
        tv_unread_count.setBackground(badge(dp(9)));
        addView(tv_unread_count, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(18)));

        view_unread_dot = new View(context);
        // A 4dp radius on an 8dp square makes a round dot.
        view_unread_dot.setBackground(badge(dp(4)));
        addView(view_unread_dot, new LayoutParams(dp(8), dp(8)));

        // The one-argument constructor passes null attrs, so icon and title stay empty until set
        // in code.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContactItemView);
            iv_icon.setImageDrawable(a.getDrawable(R.styleable.ContactItemView_contactitem_icon));
            tv_title.setText(a.getString(R.styleable.ContactItemView_contactitem_title));
            a.recycle();
        }
        // Both badges start hidden, and the host has to call a show method to display one.
        hideUnreadMsgView();
        hideUnreadMsgDot();
    }

    private GradientDrawable badge(int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF4D4F"));
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * The result is truncated. For example, 12 dp at a density of 2.75 gives 33 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The text is shown as given. Setting it does not make the badge visible.
     */
    public void setUnreadCount(String count) {
        tv_unread_count.setText(count);
    }

    public void showUnreadMsgView() {
        tv_unread_count.setVisibility(View.VISIBLE);
    }

    public void hideUnreadMsgView() {
        tv_unread_count.setVisibility(View.GONE);
    }

    public void showUnreadMsgDot() {
        view_unread_dot.setVisibility(View.VISIBLE);
    }

    public void hideUnreadMsgDot() {
        view_unread_dot.setVisibility(View.GONE);
    }
}
