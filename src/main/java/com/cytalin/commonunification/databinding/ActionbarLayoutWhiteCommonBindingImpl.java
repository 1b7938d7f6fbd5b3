/*
 * Fills the abstract action bar binding with real views and tracks whether a binding pass is
 * pending. The constructor maps the layout's views with ids into an array, casts each slot to its
 * field, tags the root and calls invalidateAll. invalidateAll sets a dirty bit and schedules a
 * rebind, and executeBindings then only clears the bit, because the layout binds no variables.
 */
package com.cytalin.commonunification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;

public class ActionbarLayoutWhiteCommonBindingImpl extends ActionbarLayoutWhiteCommonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, so ids start at 1. Eleven ids plus the root give the array size
        // of 12 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_actionbar_status, 1);
        sViewsWithIds.put(R.id.left_icon, 2);
        sViewsWithIds.put(R.id.left_text, 3);
        sViewsWithIds.put(R.id.left_icon1, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.title1, 6);
        sViewsWithIds.put(R.id.left_to_right_text, 7);
        sViewsWithIds.put(R.id.right_text, 8);
        sViewsWithIds.put(R.id.right_icon, 9);
        sViewsWithIds.put(R.id.iv_unread, 10);
        sViewsWithIds.put(R.id.right_icon1, 11);
    }

    public ActionbarLayoutWhiteCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActionbarLayoutWhiteCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor, not the slot numbers: slot 10 becomes
        // ivUnread first, and the root in slot 0 becomes linearActionbar.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.linearActionbar.setTag("layout/actionbar_layout_white_0");
        setRootTag(root);
        // Must run last, after every field is set, since it schedules a binding pass on this
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
