package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

/**
 * Binds the record's session name, and derives the session status text and colour.
 */
public class CompanyShenheRecordListItemBindingImpl extends CompanyShenheRecordListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 2 are the root and the two
        // bound text views. The total of 7 slots given to mapBindings must cover the highest
        // index, which is 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 3);
        sViewsWithIds.put(R.id.iv_sys_avator, 4);
        sViewsWithIds.put(R.id.unread_msg_number, 5);
        sViewsWithIds.put(R.id.tv_record_last_msg, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public CompanyShenheRecordListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 7 slots because the indices run from 0 to 6. Raising an index above 6 requires
        // raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CompanyShenheRecordListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts depend on the slot numbers given above. For example, slot 4 must be the
        // RoundImageView.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the views, so callers can use setTag
        // freely.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a complete first bind, even when no record is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the "null" flag (bit 1), which stands for a full rebind. The record
                // bit stays clear until setRecord is called.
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
        if (BR.record == variableId) {
            setRecord((com.cytalin.commonunification.bean.message.NewImRecord) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecord(@Nullable com.cytalin.commonunification.bean.message.NewImRecord Record) {
        this.mRecord = Record;
        synchronized(this) {
            // Bit 0 marks the record as changed. The flags are guarded by this lock because
            // setters may run on another thread than the one doing the rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.record);
        // Schedules executeBindings for a later time. Several setter calls in a row collapse into
        // one rebind.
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
            // Takes and clears the flags in one step, so a change made during the binding pass is
            // picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sessionStatusText = null;
        int sessionStatusColor = 0;
        boolean sessionStatusDone = false;
        com.cytalin.commonunification.bean.message.NewImRecord record = mRecord;
        java.lang.String sessionStatus = null;
        java.lang.String sessionName = null;

        // Mask 0x3 means either the record changed or a full rebind was requested. In both cases
        // every derived value is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (record != null) {
                    // read record.sessionStatus
                    sessionStatus = record.getSessionStatus();
                    // read record.sessionName
                    sessionName = record.getSessionName();
                }

                // status "1" marks a finished session
                sessionStatusDone = "1".equals(sessionStatus);

            if((dirtyFlags & 0x3L) != 0) {
                if(sessionStatusDone) {
                        // Bits 0x28 and 0x14 record the branch that was taken. Nothing in this
                        // class reads them.
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }

                // Green when finished, orange otherwise. For example, status "1" gives #3ca612 and
                // status "0" gives #fe8512.
                sessionStatusColor = ColorUtil.convertToColorInt(sessionStatusDone ? "#3ca612" : "#fe8512");
                // The text follows the same finished test as the colour, so the two always agree.
                sessionStatusText = sessionStatusDone ? "\u5df2\u529e\u7ed3" : "\u672a\u529e\u7ed3";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null sessionName clears the text instead of keeping the old value.
            TextViewBindingAdapter.setText(this.mboundView1, sessionName);
            TextViewBindingAdapter.setText(this.mboundView2, sessionStatusText);
            this.mboundView2.setTextColor(sessionStatusColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
    flag mapping end*/
}
