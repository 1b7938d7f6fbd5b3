/*
 * Connects the views of a sent-message row, whose root is a ConstraintLayout, to the fields of
 * RowSentMessageBinding. The static table assigns 29 view ids to slots 1 to 29, mapBindings walks
 * the inflated tree and fills a 30-slot array, and the private constructor casts each slot into
 * the parent in the parent's parameter order. After that only the dirty flag changes:
 * invalidateAll sets it, requestRebind schedules a pass, and executeBindings clears it without
 * touching any view.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public class RowSentMessageBindingImpl extends RowSentMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The number given to an id is the index the constructor later reads. For example,
        // tv_chatcontent gets 9, and bindings[9] is cast to ExpressTextView and passed as
        // tvChatcontent.
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.iv_selected, 2);
        sViewsWithIds.put(R.id.iv_userhead, 3);
        sViewsWithIds.put(R.id.tv_userid, 4);
        sViewsWithIds.put(R.id.scardview_message_current_company, 5);
        sViewsWithIds.put(R.id.tv_message_current_company, 6);
        sViewsWithIds.put(R.id.linear_chatcontent, 7);
        sViewsWithIds.put(R.id.iv_sending, 8);
        sViewsWithIds.put(R.id.tv_chatcontent, 9);
        sViewsWithIds.put(R.id.linear_obj, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.linear_data_list, 12);
        sViewsWithIds.put(R.id.linear_list, 13);
        sViewsWithIds.put(R.id.linear_rel_flex, 14);
        sViewsWithIds.put(R.id.linear_rel_target, 15);
        sViewsWithIds.put(R.id.linear_rel_target_set, 16);
        sViewsWithIds.put(R.id.linear_task, 17);
        sViewsWithIds.put(R.id.linear_task_set, 18);
        sViewsWithIds.put(R.id.linear_memorandum, 19);
        sViewsWithIds.put(R.id.linear_memorandum_set, 20);
        sViewsWithIds.put(R.id.linear_rel_business, 21);
        sViewsWithIds.put(R.id.linear_rel_business_set, 22);
        sViewsWithIds.put(R.id.linear_quote, 23);
        sViewsWithIds.put(R.id.linear_msg_quote, 24);
        sViewsWithIds.put(R.id.tv_msg_quote, 25);
        sViewsWithIds.put(R.id.iv_msg_quote_icon, 26);
        sViewsWithIds.put(R.id.frame_quote_img, 27);
        sViewsWithIds.put(R.id.iv_msg_quote_img, 28);
        sViewsWithIds.put(R.id.tv_cur_read_member, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowSentMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 30: one root slot plus 29 ids. Every slot number in the table must stay
        // below 30 to fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private RowSentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout; a mismatch fails with
        // ClassCastException when the binding is built, not at compile time.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (com.google.android.flexbox.FlexboxLayout) bindings[14]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView) bindings[9]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root ConstraintLayout, held in a private field because the parent declares
        // none for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on root so that later bind or DataBindingUtil.getBinding calls on
        // the same view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; bit 0 is the only one this class sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings take when they
            // write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The object is discarded, because no variable exists to receive it, and true is returned
        // for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is observed and none can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views: clearing the flag is the whole pass, and
            // afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
