/*
 * Declares the binding for the company_shenhe_record_list_item layout. It holds typed references
 * to four views of that layout and a bindable NewImRecord, and the concrete subclass writes the
 * record's data into the views. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with this one layout resource. Each passes either a
 * caller-supplied component or DataBindingUtil's default one, so callers get a working instance
 * without naming the subclass.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressTextView;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

public abstract  class CompanyShenheRecordListItemBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView ivSysAvator;
    @NonNull
    public final TextView timestamp;
    @NonNull
    public final ExpressTextView tvRecordLastMsg;
    @NonNull
    public final TextView unreadMsgNumber;
    /**
     * Holds the last value passed to setRecord and may be null. The subclass reads this field, not
     * a parameter, each time it rebinds, so assigning it alone does not refresh the views.
     */
    @Bindable
    protected NewImRecord mRecord;

    /**
     * The subclass finds the four views and passes them in here. The local field count it passes
     * is 0 because it watches no observable fields.
     */
    protected CompanyShenheRecordListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 RoundImageView ivSysAvator, TextView timestamp, ExpressTextView tvRecordLastMsg, TextView unreadMsgNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSysAvator = ivSysAvator;
        this.timestamp = timestamp;
        this.tvRecordLastMsg = tvRecordLastMsg;
        this.unreadMsgNumber = unreadMsgNumber;
    }

    /**
     * The implementation stores the record, marks it dirty and requests a rebind, so the views
     * change on the next binding pass rather than during this call.
     */
    public abstract void setRecord(@Nullable NewImRecord record);

    @Nullable
    public NewImRecord getRecord() {
        return mRecord;
    }

    @NonNull
    public static CompanyShenheRecordListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so the binding uses whatever
        // component has been set globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static CompanyShenheRecordListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                             @Nullable Object component) {
        // When attachToRoot is true, the inflated layout is added to root. When root is null, no
        // parent supplies layout parameters.
        return ViewDataBinding.<CompanyShenheRecordListItemBinding>inflateInternal(inflater, R.layout.company_shenhe_record_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static CompanyShenheRecordListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static CompanyShenheRecordListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and leaves the view detached, so the caller must add getRoot()
        // to a hierarchy itself.
        return ViewDataBinding.<CompanyShenheRecordListItemBinding>inflateInternal(inflater, R.layout.company_shenhe_record_list_item, null, false, component);
    }

    public static CompanyShenheRecordListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the DataBindingComponent instance as type Object.
     */
    @Deprecated
    public static CompanyShenheRecordListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already exists, looked up against the same layout resource that the
        // inflate methods use.
        return (CompanyShenheRecordListItemBinding)bind(component, view, R.layout.company_shenhe_record_list_item);
    }
}
