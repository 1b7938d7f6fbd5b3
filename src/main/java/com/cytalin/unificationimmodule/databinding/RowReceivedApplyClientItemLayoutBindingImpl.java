/*
 * Builds the client apply row's binding by locating its views through a table that maps ids to
 * slots and passing them to the base class. It keeps a dirty-flag word under a lock, so
 * invalidateAll and hasPendingBindings report and schedule pending passes. setMessage stores the
 * message for getMessage. A bind pass clears the flags and writes no view values from the message.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class RowReceivedApplyClientItemLayoutBindingImpl extends RowReceivedApplyClientItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the array that mapBindings fills. Slot 0 is the root,
        // which is found by its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.iv_sys_avator, 3);
        sViewsWithIds.put(R.id.iv_read_status, 4);
        sViewsWithIds.put(R.id.tv_sys_msg_title, 5);
        sViewsWithIds.put(R.id.tv_sys_msg_column_content, 6);
        sViewsWithIds.put(R.id.linear_sys_content, 7);
        sViewsWithIds.put(R.id.linear_apply_detail, 8);
        sViewsWithIds.put(R.id.tv_open_apply_detail, 9);
        sViewsWithIds.put(R.id.iv_open_apply_detail, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Fills 11 slots, indices 0 to 10, then passes them to the private constructor.
     */
    public RowReceivedApplyClientItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers must match sViewsWithIds; for example, slot 10 is iv_open_apply_detail and is
     * passed first.
     */
    private RowReceivedApplyClientItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Links the root to this binding so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Sets the _all bit and schedules a first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the _all bit and then asks the library to rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // message is the only variable id handled. Any other id returns false and changes nothing.
        if (BR.message == variableId) {
            setMessage((com.cytalin.commonunification.bean.message.NewImChatMessageEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.cytalin.commonunification.bean.message.NewImChatMessageEntity Message) {
        this.mMessage = Message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock makes hasPendingBindings report false once a pass has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): variable _all
    flag mapping end*/
}
