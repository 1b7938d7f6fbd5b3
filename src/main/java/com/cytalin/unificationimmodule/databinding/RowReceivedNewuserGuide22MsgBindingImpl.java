/*
 * Connects one inflated row layout to typed view references. The public constructor has
 * mapBindings collect the id-bearing views into a ten-slot array. The private constructor casts
 * those slots into the parent constructor and marks everything dirty. There are no variables or
 * observed fields, so each rebind only resets the dirty flag.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.R;

public class RowReceivedNewuserGuide22MsgBindingImpl extends RowReceivedNewuserGuide22MsgBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each view id its slot in the bindings array. Slot 0 is the root, so the ids use slots
     * 1 to 9; for example, tv_userid lands in slot 3 and is cast to TextView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.iv_userhead, 2);
        sViewsWithIds.put(R.id.tv_userid, 3);
        sViewsWithIds.put(R.id.ll_file_container, 4);
        sViewsWithIds.put(R.id.linear_msg_header, 5);
        sViewsWithIds.put(R.id.iv_help_header_img, 6);
        sViewsWithIds.put(R.id.tv_newuser_title, 7);
        sViewsWithIds.put(R.id.listview_content, 8);
        sViewsWithIds.put(R.id.tv_help_function, 9);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowReceivedNewuserGuide22MsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private RowReceivedNewuserGuide22MsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
        );
        // Slot 0 is the root LinearLayout. Its plain tag is cleared, and setRootTag then stores
        // this binding on the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes and reads of the dirty flag share this lock with hasPendingBindings and
        // executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from invalidateAll until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as set, but nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a rebind only clears the dirty flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
