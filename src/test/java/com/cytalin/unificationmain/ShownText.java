/*
 * Collects the text of every visible TextView under a root, depth first and in child order, one
 * text per line. The Dialog overload starts from the dialog window's decor view.
 */
package com.cytalin.unificationmain;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Test support: all the text a screen or a dialog shows, one visible view after another. */
public final class ShownText {

    private ShownText() {
    }

    public static String of(Dialog dialog) {
        return of(dialog.getWindow().getDecorView());
    }

    public static String of(View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            // A view that is not visible ends the walk for its whole subtree, so text inside a
            // hidden group is never collected.
            return;
        }
        if (view instanceof TextView) {
            // A newline follows every visible TextView, even an empty one: views showing "a" and
            // then "" give "a\n\n".
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
