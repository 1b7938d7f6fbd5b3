/*
 * Fills the view fields of RowReceivedNewuserGuideMsgBinding from an inflated row. mapBindings
 * walks the root view and places each view with a listed id into a seventeen-slot array. The
 * private constructor casts each slot to the field's type, following the parent's parameter order.
 * After storing and tagging the root, the constructor calls invalidateAll so a rebind is
 * scheduled. With no variables or observed fields, that rebind only clears the dirty flag.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.R;

public class RowReceivedNewuserGuideMsgBindingImpl extends RowReceivedNewuserGuideMsgBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers start at 1 because slot 0 holds the root, so the sixteen ids fill slots 1 to
     * 16.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_selected, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.relat, 3);
        sViewsWithIds.put(R.id.iv_userhead, 4);
        sViewsWithIds.put(R.id.tv_userid, 5);
        sViewsWithIds.put(R.id.linear_msg_header, 6);
        sViewsWithIds.put(R.id.rel_newuser, 7);
        sViewsWithIds.put(R.id.iv_help_header_img1, 8);
        sViewsWithIds.put(R.id.tv_newuser_title1, 9);
        sViewsWithIds.put(R.id.tv_newuser_title2, 10);
        sViewsWithIds.put(R.id.linear_has_company, 11);
        sViewsWithIds.put(R.id.tv_newuser_title3, 12);
        sViewsWithIds.put(R.id.iv_help_header_img2, 13);
        sViewsWithIds.put(R.id.listview_content, 14);
        sViewsWithIds.put(R.id.linear_help_function, 15);
        sViewsWithIds.put(R.id.tv_help_function, 16);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowReceivedNewuserGuideMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length is 17: the root plus sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private RowReceivedNewuserGuideMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. Slot 8
        // (iv_help_header_img1) comes first as ivHelpHeaderImg1, and slot 16 (tv_help_function)
        // becomes tvHelpFunction. The 0 means no observable fields.
        super(bindingComponent, root, 0
                , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[8]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[1]
                , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[6]
                , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[14]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[5]
        );
        // The root LinearLayout sits in slot 0. Its plain tag is cleared before setRootTag
        // attaches this binding to the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x1 makes hasPendingBindings return true until executeBindings runs.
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
        // Any variable id is accepted and reported as set, though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
