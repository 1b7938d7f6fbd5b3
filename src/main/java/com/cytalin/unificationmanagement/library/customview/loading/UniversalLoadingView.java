/*
 * Builds a white, clickable cover with a spinner above a centred message. showState switches
 * between three looks and records the state that getState returns. postLoadState queues that
 * switch on the view's message queue, so getState keeps returning the old state until the queued
 * switch has run. The view starts hidden in state GONE.
 */
package com.cytalin.unificationmanagement.library.customview.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading cover for a page: a spinner while LOADING, a failure message for LOADING_FALIED, and
 * nothing (the view hides itself) for GONE. postLoadState may be called from any thread.
 */
public class UniversalLoadingView extends FrameLayout {
    public enum State {
        LOADING, LOADING_FALIED, GONE
    }

    private final ProgressBar progressBar;
    private final TextView tv_message;
    private State state = State.GONE;

    public UniversalLoadingView(Context context) {
        this(context, null);
    }

    public UniversalLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Clickable, so touches on the cover do not reach the page beneath it.
        setClickable(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        tv_message = new TextView(context);
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_message.setTextColor(Color.parseColor("#999999"));
        tv_message.setGravity(Gravity.CENTER);
        content.addView(tv_message);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showState(State.GONE);
    }

    public void postLoadState(final State state) {
        // Posted switches run on the UI thread in call order, so the last one posted decides the
        // final state.
        post(new Runnable() {
            @Override
            public void run() {
                showState(state);
            }
        });
    }

    public State getState() {
        return state;
    }

    private void showState(State state) {
        this.state = state;
        switch (state) {
            case LOADING:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // The loading text is shown under the spinner.
                tv_message.setText("加载中...");
                break;
            case LOADING_FALIED:
                setVisibility(View.VISIBLE);
                // The failure message is shown alone, with the spinner hidden.
                progressBar.setVisibility(View.GONE);
                tv_message.setText("加载失败，请稍后重试");
                break;
            // GONE hides the whole view. The spinner and text keep their last values until the
            // next state that shows them.
            default:
                setVisibility(View.GONE);
                break;
        }
    }
}
