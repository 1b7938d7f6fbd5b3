/*
 * Concrete binding for the card record row: only the session name text is bound from the record,
 * while the other views are located by ID and handed to the parent as fields. setRecord stores the
 * record, sets bit 0x1 and requests a rebind; invalidateAll replaces the pending bits with 0x2.
 * executeBindings takes and clears the bits under the lock and, if either bit is set (mask 0x3),
 * writes the record's session name into mboundView1.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class CardRecordListItemBindingImpl extends CardRecordListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 and 1 belong to the root and the bound text view, so ID-only views start at 2
        // and end at 15, within the 16-slot array.
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.avatar_container, 3);
        sViewsWithIds.put(R.id.iv_sys_avator, 4);
        sViewsWithIds.put(R.id.unread_msg_number, 5);
        sViewsWithIds.put(R.id.linear_session, 6);
        sViewsWithIds.put(R.id.linear_record_last_msg, 7);
        sViewsWithIds.put(R.id.tv_card_record_last_msg, 8);
        sViewsWithIds.put(R.id.tv_goutongtype, 9);
        sViewsWithIds.put(R.id.linear_business_data, 10);
        sViewsWithIds.put(R.id.iv_record_type_img, 11);
        sViewsWithIds.put(R.id.tv_card_title, 12);
        sViewsWithIds.put(R.id.tv_card_info, 13);
        sViewsWithIds.put(R.id.iv_record_certain_business, 14);
        sViewsWithIds.put(R.id.iv_record_business_status, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public CardRecordListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the highest slot, 15, plus one; mapBindings fills the array once from the inflated
        // tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CardRecordListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout's view types and the parent's parameter order; a
        // mismatch throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the session name view is written once even before a record
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x2 alone matches the 0x3 mask, which is enough because only
                // one text is bound.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other BR id returns false; a value of the wrong type throws ClassCastException on
        // the cast.
        if (BR.record == variableId) {
            setRecord((com.cytalin.commonunification.bean.message.NewImRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(@Nullable com.cytalin.commonunification.bean.message.NewImRecord Record) {
        this.mRecord = Record;
        synchronized(this) {
            // A null record is accepted and clears the session name on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.record);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reset happens under the setters' lock, so a setRecord during this pass keeps its bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytalin.commonunification.bean.message.NewImRecord record = mRecord;
        java.lang.String recordSessionName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null record leaves recordSessionName null, which clears the text.
                if (record != null) {
                    // read record.getSessionName()
                    recordSessionName = record.getSessionName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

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
