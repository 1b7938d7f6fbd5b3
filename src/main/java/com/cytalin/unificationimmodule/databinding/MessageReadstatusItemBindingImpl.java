/*
 * Fills a read-status row from a MsgReadUserEntity: the user name goes into an unnamed text view
 * and the read time into tvMsgReadTime. setMsgReadUser stores the entity, raises dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the lock, reads both strings from the entity once and writes them to the views. A null
 * entity clears both texts.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.unificationapilibrary.im.chat.entity.MsgReadUserEntity;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public class MessageReadstatusItemBindingImpl extends MessageReadstatusItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the avatar has an id-only slot, slot 3. Slots 0 to 2 are the root, the name text
        // and the read-time text, which carry expressions.
        sViewsWithIds.put(R.id.iv_user_avator, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public MessageReadstatusItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MessageReadstatusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 supplies the avatar and slot 2 the read-time view, in the parent constructor's
        // order.
        super(bindingComponent, root, 0
                , (RoundImageView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvMsgReadTime.setTag(null);
        setRootTag(root);
        // Starting dirty forces one pass that writes both texts, as null, even before any entity
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending 0x1, and 0x2 alone still passes the 0x3 test
            // below.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the msgReadUser id is accepted; any other id returns false and changes nothing.
        if (BR.msgReadUser == variableId) {
            setMsgReadUser((MsgReadUserEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMsgReadUser(@Nullable MsgReadUserEntity MsgReadUser) {
        this.mMsgReadUser = MsgReadUser;
        synchronized (this) {
            // The bit is set under the lock that executeBindings holds when it reads and clears
            // the flags, so it is never lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.msgReadUser);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags raised after this snapshot stay set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MsgReadUserEntity msgReadUser = mMsgReadUser;
        java.lang.String msgReadUserReadTime = null;
        java.lang.String msgReadUserUserName = null;

        // Either bit, 0x1 from the setter or 0x2 from invalidateAll, makes both getters run again.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null entity both strings stay null, and setText clears the views.
            if (msgReadUser != null) {
                // read msgReadUser.readTime
                msgReadUserReadTime = msgReadUser.getReadTime();
                // read msgReadUser.userName
                msgReadUserUserName = msgReadUser.getUserName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Setting an entity and then null before the pass runs binds once, with null, because
            // the setter keeps only the latest value and executeBindings reads the field afresh.
            TextViewBindingAdapter.setText(this.mboundView1, msgReadUserUserName);
            TextViewBindingAdapter.setText(this.tvMsgReadTime, msgReadUserReadTime);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
