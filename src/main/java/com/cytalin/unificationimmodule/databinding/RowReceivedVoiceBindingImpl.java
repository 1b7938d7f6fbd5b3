/*
 * Concrete binding for the received voice row: during construction it collects the layout's
 * thirteen id-bearing views into numbered slots and passes them to the parent constructor. The
 * layout has no variables or observed fields, so the rebind cycle binds nothing. invalidateAll
 * sets the dirty flag and requests a rebind, executeBindings only clears the flag, and
 * hasPendingBindings tells whether that clearing is still to come.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowReceivedVoiceBindingImpl extends RowReceivedVoiceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each id its slot in the bindings array, with slot 0 kept for the root. For
        // example, R.id.tv_cur_read_member maps to 13, and bindings[13] is the ninth argument to
        // the parent, tvCurReadMember.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.relat, 3);
        sViewsWithIds.put(R.id.iv_userhead, 4);
        sViewsWithIds.put(R.id.tv_userid, 5);
        sViewsWithIds.put(R.id.linear_custom_people, 6);
        sViewsWithIds.put(R.id.tv_custom_people, 7);
        sViewsWithIds.put(R.id.scardview_message_current_company, 8);
        sViewsWithIds.put(R.id.tv_message_current_company, 9);
        sViewsWithIds.put(R.id.linear_voice, 10);
        sViewsWithIds.put(R.id.iv_voice, 11);
        sViewsWithIds.put(R.id.tv_length, 12);
        sViewsWithIds.put(R.id.tv_cur_read_member, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Begins at -1, all bits dirty, until invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public RowReceivedVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 14: the root at index 0 plus the thirteen mapped ids in slots 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RowReceivedVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and then setRootTag stores this
        // binding on it so the binding can be found from the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock serializes updates to mDirtyFlags across invalidateAll, hasPendingBindings and
        // executeBindings.
        synchronized(this) {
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
}
