/*
 * Resolves the views of row_received_friend_apply_item_layout, stores the message variable, and
 * writes one fixed text when a rebind is owed. mapBindings fills 11 slots. Slot 0 is the root
 * LinearLayout, slot 1 is a TextView with no id entry, and slots 2 to 10 come from sViewsWithIds.
 * invalidateAll sets bit 0x2 and requests a rebind. executeBindings takes and clears the flags
 * under the lock, and while that bit is set it writes the literal into the slot-1 TextView.
 * setMessage only stores the entity.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class RowReceivedFriendApplyItemLayoutBindingImpl extends RowReceivedFriendApplyItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 2);
        sViewsWithIds.put(R.id.timestamp, 3);
        sViewsWithIds.put(R.id.iv_sys_avator, 4);
        sViewsWithIds.put(R.id.iv_read_status, 5);
        sViewsWithIds.put(R.id.tv_sys_from, 6);
        sViewsWithIds.put(R.id.tv_sys_msg_enterprise, 7);
        sViewsWithIds.put(R.id.tv_sys_msg_column_content, 8);
        sViewsWithIds.put(R.id.linear_sys_content, 9);
        sViewsWithIds.put(R.id.linear_apply_detail, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public RowReceivedFriendApplyItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: root at 0, the expression-bound TextView at 1, and nine ids at 2 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RowReceivedFriendApplyItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent parameter order differs from slot order; for example, ivReadStatus is slot 5 and
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Its tag is cleared after lookup, as the root's is.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit that executeBindings tests before writing the fixed text into
                // mboundView1.
                mDirtyFlags = 0x2L;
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
        // Only BR.message is recognised; any other id returns false and changes nothing.
        if (BR.message == variableId) {
            setMessage((com.cytalin.commonunification.bean.message.NewImChatMessageEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.cytalin.commonunification.bean.message.NewImChatMessageEntity Message) {
        // Stores the entity only: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read mMessage.
        this.mMessage = Message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a concurrent invalidateAll that comes after
        // this point stays in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll, the flags are 0x2, so 0x2 & 0x2 is nonzero and the text is written;
        // a later pass with flags 0 skips it. The initial all-ones value also has this bit set.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, "进入 \"新的好友\"");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
