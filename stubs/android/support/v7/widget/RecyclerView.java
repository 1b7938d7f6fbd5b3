/*
 * Stand-in for the Android support library class android.support.v7.widget.RecyclerView, which the
 * served slidinguppanel 3.4.0 uses; no registry here serves the support library. That library only
 * asks whether its scrollable view is one (instanceof) and, if so, reads its adapter's item count,
 * its layout manager's decorated bounds and a child's layout position to find the scroll position.
 * The app's lists are androidx RecyclerViews, never this type, so it holds just those members.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }

    public abstract Adapter getAdapter();

    public abstract LayoutManager getLayoutManager();

    public abstract int getChildLayoutPosition(View child);

    public abstract static class Adapter {
        public abstract int getItemCount();
    }

    /** Lays out no item decorations, so a child's decorated bounds are its own. */
    public abstract static class LayoutManager {

        /**
         * The support library subtracts the child's top decoration inset here and adds the insets
         * to the bottom and the measured height; this stub applies none of them.
         */
        public int getDecoratedTop(View child) {
            return child.getTop();
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom();
        }

        public int getDecoratedMeasuredHeight(View child) {
            return child.getMeasuredHeight();
        }
    }
}
