/*
 * Looks up the views of row_received_file and passes them to the abstract parent. It keeps a
 * single dirty flag that says whether a rebind pass is still owed. mapBindings fills a 16-slot
 * array from sViewsWithIds, with the root in slot 0. The private constructor casts slots 1 to 15
 * into the parent's fields and then schedules a rebind. Nothing in the layout is driven by data,
 * so executeBindings only clears the flag.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowReceivedFileBindingImpl extends RowReceivedFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.relat, 2);
        sViewsWithIds.put(R.id.iv_selected, 3);
        sViewsWithIds.put(R.id.iv_userhead, 4);
        sViewsWithIds.put(R.id.tv_userid, 5);
        sViewsWithIds.put(R.id.linear_custom_people, 6);
        sViewsWithIds.put(R.id.tv_custom_people, 7);
        sViewsWithIds.put(R.id.scardview_message_current_company, 8);
        sViewsWithIds.put(R.id.tv_message_current_company, 9);
        sViewsWithIds.put(R.id.ll_file_container1, 10);
        sViewsWithIds.put(R.id.ll_file_container, 11);
        sViewsWithIds.put(R.id.iv_file_default_icon, 12);
        sViewsWithIds.put(R.id.tv_file_name, 13);
        sViewsWithIds.put(R.id.tv_file_size, 14);
        sViewsWithIds.put(R.id.tv_cur_read_member, 15);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowReceivedFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at index 0 and fifteen mapped ids at 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RowReceivedFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameter list, not slot order, which is why the
        // indexes run 12, 3, 4, 6, 11, 10 and so on.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // The root is held privately; it has no entry in the id table because it always occupies
        // slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the root's tag and then calling setRootTag stores this binding on the root
        // view.
        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings is true until the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set here, and any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings take, so
            // the answer never sees a half-written long.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout; the id is ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole rebind: no view in this layout takes values from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
