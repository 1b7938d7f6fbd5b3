/*
 * Keeps the join-request row's status label in step with its message. setMessage or
 * setVariable(BR.message) stores the entity and sets dirty bit 0x1, while invalidateAll sets 0x2.
 * executeBindings runs on either bit, derives a status code from the message, chooses a text and a
 * color from it and writes both to the one bound TextView. The other views are only handed to the
 * base class for the adapter to fill.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Derives the review state from message.getProcessStatus() (".0" ignored): "2" and "4" passed
 * (green), "3" refused (red), anything else waiting (orange).
 */
public class RowSentCompanyShenheBindingImpl extends RowSentCompanyShenheBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no expression, by slot; the bound views are found by their
        // binding_N tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 2 because slot 1 is the status TextView. That view has no id, so
        // mapBindings finds it by its binding tag rather than through this table.
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.iv_userhead, 3);
        sViewsWithIds.put(R.id.tv_apply_title, 4);
        sViewsWithIds.put(R.id.tv_apply_user_realname, 5);
        sViewsWithIds.put(R.id.tv_apply_user_phone, 6);
        sViewsWithIds.put(R.id.tv_apply_joined_organ, 7);
        sViewsWithIds.put(R.id.linear_session, 8);
        sViewsWithIds.put(R.id.tv_query_detail, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The status label, which is the only view that executeBindings writes.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public RowSentCompanyShenheBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root in 0, then the bound views, the includes and the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RowSentCompanyShenheBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order; for example, bindings[3] (iv_userhead) is
        // first and bindings[9] (tv_query_detail) is last.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Its tag is cleared after mapping, so the layout's binding tag no longer sits on the
        // view.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all flag, separate from the message bit, and
                // executeBindings reacts to either because it tests the mask 0x3.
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
        // Only the message variable is accepted. A value that is not a NewImChatMessageEntity
        // makes the cast throw, and any other id returns false so the caller can tell the variable
        // does not belong here.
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
        // The field is stored before the flag is set, so a pass triggered by the flag always sees
        // the new value. A null message still marks the row dirty.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's message property, then requestRebind schedules the
        // pass that redraws the label.
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String processStatus = null;
        java.lang.String statusText = null;
        int statusTextColor = 0;
        // Read once into a local so that the whole pass works from a single message, even if
        // setMessage runs in the middle of it.
        com.cytalin.commonunification.bean.message.NewImChatMessageEntity message = mMessage;

        // When the message is null, processStatus stays null and matches none of the codes below,
        // so the third text and color are shown.
        if ((dirtyFlags & 0x3L) != 0) {
            if (message != null) {
              // A status of "3.0" is reduced to "3" here, so it matches the "3" branch below just
              // as a plain "3" would.
              processStatus = com.cytalin.instantmessage.base.utils.StringUtils.replace(".0", "", message.getProcessStatus());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A code of "2" or "4" takes the first text, "3" takes the second, and any other code,
            // such as "1", an empty string or null, takes the third.
            if ("2".equals(processStatus) || "4".equals(processStatus)) {
              statusText = "已通过";
            } else if ("3".equals(processStatus)) {
              statusText = "已拒绝";
            } else {
              statusText = "待审核";
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The conditions are the same as for the text, so the label's text and color always
            // come from the same branch.
            if ("2".equals(processStatus) || "4".equals(processStatus)) {
              statusTextColor = com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt("#2fb946");
            } else if ("3".equals(processStatus)) {
              statusTextColor = com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt("#d83a3b");
            } else {
              statusTextColor = com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt("#f38a01");
            }
        }
        // Text and color are written together, only when a flag in 0x3 was set. A pass with no
        // dirty bit leaves the label as it was.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, statusText);
            this.mboundView1.setTextColor(statusTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
