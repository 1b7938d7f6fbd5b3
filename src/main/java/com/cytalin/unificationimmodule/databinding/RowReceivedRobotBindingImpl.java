/*
 * Builds the robot row's binding. mapBindings gathers the root and nine id-bearing views into a
 * ten-slot array, using the sViewsWithIds table, and the constructor hands them to the parent's
 * fields. The layout has no expressions, so invalidateAll, executeBindings and hasPendingBindings
 * only set, clear and read the single pending flag. mDirtyFlags is shared between them and guarded
 * by the instance lock. The constructor ends with invalidateAll, so a fresh binding always reports
 * a pending rebind until its first pass runs.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

/**
 * The row has no variables; the message adapter fills it.
 */
public class RowReceivedRobotBindingImpl extends RowReceivedRobotBinding  {

    /**
     * Null because the layout includes no other layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no expression, by slot; the bound views are found by their
        // binding_N tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run 1 to 9 with the root in slot 0, so all of them fit the ten slots passed to
        // mapBindings. A new id needs a new slot and a larger count.
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.iv_selected, 2);
        sViewsWithIds.put(R.id.iv_userhead, 3);
        sViewsWithIds.put(R.id.tv_userid, 4);
        sViewsWithIds.put(R.id.tv_message_content, 5);
        sViewsWithIds.put(R.id.ll_file_container, 6);
        sViewsWithIds.put(R.id.iv_application_icon, 7);
        sViewsWithIds.put(R.id.tv_business_info, 8);
        sViewsWithIds.put(R.id.tv_cur_read_member, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowReceivedRobotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RowReceivedRobotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent's parameters, not the slots. For example,
        // iv_application_icon in slot 7 comes first, and tv_userid in slot 4 comes last.
        // iv_userhead must be a RoundImageView in the layout, or the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root's tag is cleared once the root has been found. setRootTag then attaches this
        // binding so it can be retrieved from the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so assignment is enough. requestRebind runs outside the
                // lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout declares no variables, so any id is accepted and ignored.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are observed, so nothing can ask for a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing together under the lock keeps a concurrent invalidateAll from
            // being lost. Nothing is written to views afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
