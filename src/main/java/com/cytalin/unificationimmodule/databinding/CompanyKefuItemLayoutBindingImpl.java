/*
 * Concrete binding for company_kefu_item_layout that displays the record's session name in an
 * unnamed TextView. mapBindings fills ten slots: slot 0 is the root and slot 1 is that TextView,
 * and both are kept privately. Slots 2 to 9 are the id views passed to the parent. mDirtyFlags
 * holds two bits: 0x1 means the record changed and 0x2 means a full invalidation. Either bit makes
 * executeBindings read getSessionName and set the text. setRecord and invalidateAll set these bits
 * and request a rebind, and executeBindings takes and clears them under the lock before using
 * them.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class CompanyKefuItemLayoutBindingImpl extends CompanyKefuItemLayoutBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 has no entry here, yet the constructor still reads it as the TextView that
        // executeBindings writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.avatar_container, 3);
        sViewsWithIds.put(R.id.iv_sys_avator, 4);
        sViewsWithIds.put(R.id.unread_msg_number, 5);
        sViewsWithIds.put(R.id.linear_session, 6);
        sViewsWithIds.put(R.id.linear_record_last_msg, 7);
        sViewsWithIds.put(R.id.tv_card_record_last_msg, 8);
        sViewsWithIds.put(R.id.tv_goutongtype, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CompanyKefuItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slot 0 for the root, slot 1 for the session-name text and slots 2 to 9 for the
        // id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CompanyKefuItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This is the TextView that receives the record's session name. Its tag is cleared after
        // mapping.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It is enough on its own to make executeBindings
                // reapply the text.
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
        // Dispatches on BR.record. Any other id leaves the binding unchanged and returns false, so
        // a caller can tell that the id is unknown here.
        if (BR.record == variableId) {
            setRecord((NewImRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecord(@Nullable NewImRecord Record) {
        // The record is stored before the dirty bit is set, so a pass that sees the bit reads the
        // new value.
        this.mRecord = Record;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so an invalidation that has not yet run is not lost.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of this binding about BR.record, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(BR.record);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so changes inside a NewImRecord do not update the text.
        // Only a new setRecord call does.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A setRecord that arrives while this pass
        // runs then sets fresh bits and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recordSessionName = null;
        com.cytalin.commonunification.bean.message.NewImRecord record = mRecord;

        // 0x3 covers both bits. For example, after construction the flags are 0x2, and 0x2 & 0x3
        // is nonzero, so the text is applied even before any record is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record, recordSessionName stays null, so the TextView is given null
                // text.
                if (record != null) {
                    // read record.sessionName
                    recordSessionName = record.getSessionName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same test as above, so the text is only written on a pass where the record
            // changed or everything was invalidated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, recordSessionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
    flag mapping end*/
}
