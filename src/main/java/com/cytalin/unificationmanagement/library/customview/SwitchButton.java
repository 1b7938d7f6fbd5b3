/*
 * Shows one of two inflated images depending on switchOpen and mirrors the value in the view's
 * selected state. Only setSwitchStatus, directly or through openSwitch and closeSwitch, changes
 * the value, and it starts false, so a new switch shows closed.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cytalin.instantmessage.library.R;

/**
 * On/off switch shown as two images, iv_switch_open and iv_switch_close. It does not flip itself
 * on a tap: the host listens for clicks and calls openSwitch/closeSwitch/setSwitchStatus.
 */
public class SwitchButton extends FrameLayout {
    private ImageView iv_switch_open;
    private ImageView iv_switch_close;
    private boolean switchOpen;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain both ids, or showStatus fails with a NullPointerException.
        inflate(context, R.layout.unification_uilibrary_module_switch_button, this);
        iv_switch_open = findViewById(R.id.iv_switch_open);
        iv_switch_close = findViewById(R.id.iv_switch_close);
        // Clickable so taps reach the host's click listener even though the view never toggles
        // itself.
        setClickable(true);
        showStatus();
    }

    public boolean isSwitchOpen() {
        return switchOpen;
    }

    public void setSwitchStatus(boolean open) {
        switchOpen = open;
        showStatus();
    }

    public void openSwitch() {
        setSwitchStatus(true);
    }

    public void closeSwitch() {
        setSwitchStatus(false);
    }

    private void showStatus() {
        iv_switch_open.setVisibility(switchOpen ? View.VISIBLE : View.GONE);
        iv_switch_close.setVisibility(switchOpen ? View.GONE : View.VISIBLE);
        // Selected follows the switch, so selector drawables on this view can change with it.
        setSelected(switchOpen);
    }
}
