/*
 * Concrete binding for pick_user_from_organ_for_create_session_item. It resolves the root and ten
 * id-bearing views and hands them to the parent's fields; it binds no variables and runs no
 * expressions. The id table, slot indexes and dirty-flag handling match
 * PickUserFromContactByEnterpriseItemBindingImpl. Slot 0 is the root LinearLayout, and slots 1 to
 * 10 follow sViewsWithIds. mDirtyFlags, under synchronized(this), is set by invalidateAll and
 * cleared by executeBindings.
 */
package com.cytalin.commonunification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.R;

public class PickUserFromOrganForCreateSessionItemBindingImpl extends PickUserFromOrganForCreateSessionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes; editing one side means editing the
        // matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_divider, 1);
        sViewsWithIds.put(R.id.linear_data_item, 2);
        sViewsWithIds.put(R.id.linear_select, 3);
        sViewsWithIds.put(R.id.iv_select_icon, 4);
        sViewsWithIds.put(R.id.iv_user_avator, 5);
        sViewsWithIds.put(R.id.tv_treenode_label, 6);
        sViewsWithIds.put(R.id.iv_node_expend, 7);
        sViewsWithIds.put(R.id.linear_organ_children, 8);
        sViewsWithIds.put(R.id.listview_children, 9);
        sViewsWithIds.put(R.id.tv_other, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PickUserFromOrganForCreateSessionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 11 holds the root at 0 and the mapped views at 1 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PickUserFromOrganForCreateSessionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent parameters run in field order, so slots are passed out of sequence; for example,
        // ivNodeExpend comes first, from bindings[7].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the binding to root so it can be fetched again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starting from all ones, the flag becomes 0x1 until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between invalidateAll and the executeBindings that follows it.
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
        // No views are updated; clearing the flag under the lock is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
