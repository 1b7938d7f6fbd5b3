/*
 * Builds RowReceivedPictureBinding from an inflated row. mapBindings places the root, and each
 * view with one of thirteen listed ids, into a fourteen-slot array. The private constructor casts
 * those slots in the parent's parameter order, stores the root ConstraintLayout and schedules a
 * first rebind. With no variables or observed fields, executeBindings only clears the dirty flag.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.R;

public class RowReceivedPictureBindingImpl extends RowReceivedPictureBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is reserved for the root, so the ids fill slots 1 to 13. For example, iv_sendPicture
     * lands in slot 12 and becomes ivSendPicture.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.relat, 2);
        sViewsWithIds.put(R.id.iv_selected, 3);
        sViewsWithIds.put(R.id.iv_userhead, 4);
        sViewsWithIds.put(R.id.tv_userid, 5);
        sViewsWithIds.put(R.id.linear_custom_people, 6);
        sViewsWithIds.put(R.id.tv_custom_people, 7);
        sViewsWithIds.put(R.id.scardview_message_current_company, 8);
        sViewsWithIds.put(R.id.tv_message_current_company, 9);
        sViewsWithIds.put(R.id.frame_img_container, 10);
        sViewsWithIds.put(R.id.frame_img, 11);
        sViewsWithIds.put(R.id.iv_sendPicture, 12);
        sViewsWithIds.put(R.id.tv_cur_read_member, 13);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowReceivedPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 14 slots: the root plus thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private RowReceivedPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in field order, not slot order: slots 11 and 10 become frameImg and
        // frameImgContainer, then slot 3 becomes ivSelected. The 0 registers no observable fields.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[12]
                , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
        );
        // The root here is a ConstraintLayout. Its plain tag is cleared, and setRootTag then
        // stores this binding on it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 marks the single dirty bit, so hasPendingBindings returns true until
            // executeBindings resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
}
