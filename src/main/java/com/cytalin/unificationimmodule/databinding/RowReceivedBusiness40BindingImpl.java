/*
 * Concrete binding for the row_received_business40 layout. On construction it walks the inflated
 * tree once, putting each id-carrying view into a 22-slot array, and forwards those views by
 * position to the parent constructor. It tracks no variables or observable fields. Its rebind
 * cycle therefore only sets and clears one dirty bit, without touching any view.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowReceivedBusiness40BindingImpl extends RowReceivedBusiness40Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout, and the twenty-one ids use slots 1 through 21.
        // A slot may be renumbered only if the constructor's bindings indices below are changed to
        // match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.relat, 3);
        sViewsWithIds.put(R.id.iv_userhead, 4);
        sViewsWithIds.put(R.id.tv_userid, 5);
        sViewsWithIds.put(R.id.tv_message_current_company, 6);
        sViewsWithIds.put(R.id.linear_business_container, 7);
        sViewsWithIds.put(R.id.tv_message_title, 8);
        sViewsWithIds.put(R.id.ll_file_container, 9);
        sViewsWithIds.put(R.id.iv_application_icon, 10);
        sViewsWithIds.put(R.id.tv_business_title, 11);
        sViewsWithIds.put(R.id.tv_business_desc, 12);
        sViewsWithIds.put(R.id.linear_button_question_list, 13);
        sViewsWithIds.put(R.id.listview_question, 14);
        sViewsWithIds.put(R.id.linear_business_list, 15);
        sViewsWithIds.put(R.id.listview_business, 16);
        sViewsWithIds.put(R.id.linear_button_container, 17);
        sViewsWithIds.put(R.id.horlistview_button, 18);
        sViewsWithIds.put(R.id.linear_confirm, 19);
        sViewsWithIds.put(R.id.linear_cancel, 20);
        sViewsWithIds.put(R.id.linear_confirm_btn, 21);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits start set, and the constructor's call to invalidateAll narrows this to 0x1 before
     * it returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RowReceivedBusiness40BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 22 is the root slot plus slots 1 through 21. It must stay above the highest
        // slot number in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private RowReceivedBusiness40BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example,
        // R.id.linear_confirm_btn maps to slot 21, so bindings[21] is cast to ShapeLinearLayout
        // and becomes linearConfirmBtn. Likewise, slot 3 is cast to RelativeLayout and becomes
        // relat.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.horizontalListview.HorizontalListView) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[21]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[16]
            , (com.cytalin.unificationmanagement.library.customview.ListViewForScrollView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag that mapBindings read, then records this binding on the root view
        // before the first rebind request.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. It is written under the instance lock so the locked reads
                // in hasPendingBindings and the reset in executeBindings see a consistent value.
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
        // Stores nothing for any id, because this class has no variable fields, and always returns
        // true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are set, so a rebind only resets the flag. From then on,
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
