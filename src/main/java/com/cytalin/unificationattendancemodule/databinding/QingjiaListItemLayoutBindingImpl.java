/*
 * Fills a single text view in a list row from a string map. On each bind pass it reads the
 * "startTime" and "endTime" entries, formats them through CalendarUtil.StringFormat and writes one
 * line to the row's TextView. Setting the map marks bit 0x1 and invalidateAll marks bit 0x2, and
 * executeBindings rebuilds the line whenever either bit is pending.
 */
package com.cytalin.unificationattendancemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationattendancemodule.BR;

public class QingjiaListItemLayoutBindingImpl extends QingjiaListItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views and no includes, so mapBindings only needs the two tagged views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public QingjiaListItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 holds the root LinearLayout and 1 the TextView that shows the range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private QingjiaListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full invalidation; replacing all pending bits with it still
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a bind pass clears the bits, and again after each
            // setter or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false. A value that is not a Map throws
        // ClassCastException, while its String key and value types are not checked here.
        if (BR.qingjiaMap == variableId) {
            setQingjiaMap((java.util.Map<java.lang.String, java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQingjiaMap(@Nullable java.util.Map<java.lang.String, java.lang.String> QingjiaMap) {
        this.mQingjiaMap = QingjiaMap;
        synchronized(this) {
            // OR-ing keeps a pending 0x2, so a full invalidation is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.qingjiaMap);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the 0 passed to the superclass. A map changed
        // in place is not noticed until setQingjiaMap or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set during the pass lead to another pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Map<java.lang.String, java.lang.String> qingjiaMap = mQingjiaMap;
        java.lang.String joinQingjiaMapGetEndTimeAndMMDDAndQingjiaMapGetStartTimeHHMMAndMMDDAndHHMM = null;
        java.lang.String qingjiaMapGetStartTime = null;
        java.lang.String qingjiaMapGetEndTime = null;
        java.lang.String joinQingjiaMapGetStartTimeMMDDQingjiaMapGetStartTimeHHMM = null;
        java.lang.String calendarUtilStringFormatQingjiaMapGetEndTimeHHMM = null;
        java.lang.String calendarUtilStringFormatQingjiaMapGetStartTimeMMDD = null;
        java.lang.String calendarUtilStringFormatQingjiaMapGetStartTimeHHMM = null;

        // 0x3 covers both the map bit and the full-invalidation bit, so the text is rebuilt on
        // either.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null map leaves both times null, and those nulls are passed straight to
                // CalendarUtil.StringFormat.
                if (qingjiaMap != null) {
                    // read qingjiaMap.get("endTime")
                    qingjiaMapGetEndTime = qingjiaMap.get("endTime");
                    // read qingjiaMap.get("startTime")
                    qingjiaMapGetStartTime = qingjiaMap.get("startTime");
                }


                // read com.cytalin.instantmessage.base.utils.CalendarUtil.StringFormat(qingjiaMap.get("endTime"),"HH:mm")
                calendarUtilStringFormatQingjiaMapGetEndTimeHHMM = com.cytalin.instantmessage.base.utils.CalendarUtil.StringFormat(qingjiaMapGetEndTime, "HH:mm");
                // read com.cytalin.instantmessage.base.utils.CalendarUtil.StringFormat(qingjiaMap.get("startTime"),"MM.dd")
                calendarUtilStringFormatQingjiaMapGetStartTimeMMDD = com.cytalin.instantmessage.base.utils.CalendarUtil.StringFormat(qingjiaMapGetStartTime, "MM.dd");
                // read com.cytalin.instantmessage.base.utils.CalendarUtil.StringFormat(qingjiaMap.get("startTime"),"HH:mm")
                calendarUtilStringFormatQingjiaMapGetStartTimeHHMM = com.cytalin.instantmessage.base.utils.CalendarUtil.StringFormat(qingjiaMapGetStartTime, "HH:mm");


                // label, start date and start time
                joinQingjiaMapGetStartTimeMMDDQingjiaMapGetStartTimeHHMM = "\u8bf7\u5047\uff1a" + calendarUtilStringFormatQingjiaMapGetStartTimeMMDD + " " + calendarUtilStringFormatQingjiaMapGetStartTimeHHMM;


                // append "-" and the end time
                joinQingjiaMapGetEndTimeAndMMDDAndQingjiaMapGetStartTimeHHMMAndMMDDAndHHMM = joinQingjiaMapGetStartTimeMMDDQingjiaMapGetStartTimeHHMM + "-" + calendarUtilStringFormatQingjiaMapGetEndTimeHHMM;
        }
        // With formatted parts D (start MM.dd), S (start HH:mm) and E (end HH:mm), the text is the
        // fixed prefix, then D, a space, S, "-" and E; the end date is not part of the line.
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same 0x3 mask as the block above, so the TextView is written only in a pass
            // where the line was just built.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, joinQingjiaMapGetEndTimeAndMMDDAndQingjiaMapGetStartTimeHHMMAndMMDDAndHHMM);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qingjiaMap
        flag 1 (0x2L): null
    flag mapping end*/
}
