/*
 * Fills RowSentNewsBinding's fields for a news row whose root is a LinearLayout. The id table
 * gives twelve ids slots 1 to 12, mapBindings collects the views into a 13-slot array, and the
 * constructor hands them to the parent in its parameter order. No variables are bound, so the
 * binding's state is only a dirty flag: invalidateAll sets it and executeBindings clears it.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowSentNewsBindingImpl extends RowSentNewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, iv_news_img gets slot 8, and the constructor's first argument is
        // bindings[8] because ivNewsImg is the parent's first view parameter.
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.linear_user, 2);
        sViewsWithIds.put(R.id.scardview_message_current_company, 3);
        sViewsWithIds.put(R.id.tv_message_current_company, 4);
        sViewsWithIds.put(R.id.tv_user_name, 5);
        sViewsWithIds.put(R.id.ll_file_container, 6);
        sViewsWithIds.put(R.id.tv_news_title, 7);
        sViewsWithIds.put(R.id.iv_news_img, 8);
        sViewsWithIds.put(R.id.tv_news_desc, 9);
        sViewsWithIds.put(R.id.iv_userhead, 10);
        sViewsWithIds.put(R.id.tv_cur_read_member, 11);
        sViewsWithIds.put(R.id.iv_selected, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowSentNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot plus the twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RowSentNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root LinearLayout; it has only this private field, not a public one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The row starts with a rebind pending, and hasPendingBindings returns true until that
        // rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with a single bit; both count as dirty.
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
        // Returns true for any id and discards the object.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets under the lock that invalidateAll and hasPendingBindings also use; no view is
            // written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
