/*
 * Binds the row_sent_picture view tree to the ten fields of RowSentPictureBinding. mapBindings
 * fills an 11-slot array, with the root ConstraintLayout at slot 0 and ten id views at slots 1
 * through 10. The private constructor then casts each slot into the parent's parameter order. A
 * single dirty flag is the only state: invalidateAll sets it and requests a rebind,
 * hasPendingBindings checks it and executeBindings clears it.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RowSentPictureBindingImpl extends RowSentPictureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.timestamp, 1);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_selected, 2);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_userhead, 3);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.scardview_message_current_company, 4);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_message_current_company, 5);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.frame_img_container, 6);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_sending, 7);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.frame_img, 8);
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.iv_sendPicture, 9);
        // Slot 10 is the highest, so the array needs 11 entries; tv_cur_read_member at slot 10
        // becomes the ninth super argument.
        sViewsWithIds.put(com.cytalin.unificationimmodule.R.id.tv_cur_read_member, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowSentPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RowSentPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Trace for frameImg: R.id.frame_img is at slot 8, so the first argument is bindings[8]
        // cast to FrameLayout. ivSendPicture comes from slot 9 and ivSending from slot 7.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // The root view at slot 0 is a ConstraintLayout; its tag is cleared before setRootTag ties
        // this binding to root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag to 0x1 under the lock, overwriting the all-ones start value, then
                // requests a rebind outside the lock.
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
        boolean variableSet = true;
            // Accepts any variable id and stores nothing, as the layout has no variables.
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
