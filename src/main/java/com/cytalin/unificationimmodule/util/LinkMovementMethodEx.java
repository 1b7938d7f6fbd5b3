/*
 * Touch handling for links in a TextView. Pressing a link selects its text and records the time.
 * Releasing it within 800 ms passes a URLSpan's URL to the LinkClickListener and falls back to the
 * span's own onClick. Presses and releases over link text are consumed; any other touch clears the
 * selection and goes to LinkMovementMethod.
 */
package com.cytalin.unificationimmodule.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodEx extends LinkMovementMethod {

    /**
     * Longest gap in milliseconds between press and release that still counts as a click; a longer
     * press on a link is consumed and opens nothing.
     */
    private static final long CLICK_DELAY = 800;

    private LinkClickListener listener;
    private  long lastClickTime;

    public LinkMovementMethodEx(LinkClickListener listener){
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable text, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll, so the character offset under the finger is found even in scrolled text.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = text.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP){
                    long currentClickTime=System.currentTimeMillis();
                    if ((currentClickTime-lastClickTime)<CLICK_DELAY)
                    {
                        // Only URLSpan links are dispatched; other ClickableSpan types are
                        // consumed on release without any click.
                        if(link[0] instanceof URLSpan){
                            URLSpan span = (URLSpan) link[0];
                            // The span's own onClick runs when there is no listener or when the
                            // listener returns false.
                            if(listener == null || !listener.onLinkClick(span.getURL())){
                                link[0].onClick(textView);
                            }
                        }
                    }

                }else if (action == MotionEvent.ACTION_DOWN){
                    Selection.setSelection(text, text.getSpanStart(link[0]), text.getSpanEnd(link[0]));
                    // The press time is kept on the instance and compared against the later
                    // release.
                    lastClickTime=System.currentTimeMillis();
                }
                return true;
            }
            Selection.removeSelection(text);
        }
        return super.onTouchEvent(textView, text, event);
    }

}
