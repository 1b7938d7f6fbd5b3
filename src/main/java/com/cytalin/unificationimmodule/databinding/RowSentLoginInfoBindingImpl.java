/*
 * Binds a login-info row: the static table gives ten view ids slots 1 to 10 of the array that
 * mapBindings fills, and the private constructor casts each slot into the matching field of
 * RowSentLoginInfoBinding. The dirty-flag methods track whether a rebind is pending. The row binds
 * no variables or observable fields, so executeBindings only clears the flag.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowSentLoginInfoBindingImpl extends RowSentLoginInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a position in the bindings array, and slot 0 is kept for the root, so ids
        // start at 1; a number changed here must match the index the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.relat, 2);
        sViewsWithIds.put(R.id.ll_file_container, 3);
        sViewsWithIds.put(R.id.tv_message_login_ip, 4);
        sViewsWithIds.put(R.id.tv_message_login_time, 5);
        sViewsWithIds.put(R.id.tv_message_login_device, 6);
        sViewsWithIds.put(R.id.tv_message_login_location, 7);
        sViewsWithIds.put(R.id.iv_userhead, 8);
        sViewsWithIds.put(R.id.tv_cur_read_member, 9);
        sViewsWithIds.put(R.id.iv_selected, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowSentLoginInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten ids above at 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RowSentLoginInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: iv_selected from slot 10
        // comes first because ivSelected is the parent's first view parameter. The 0 is the number
        // of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding dirty so a rebind is requested as soon as the row exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set here; any nonzero value makes hasPendingBindings report true
                // until executeBindings clears it.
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
        // Nothing is stored, and true is returned for every id.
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
