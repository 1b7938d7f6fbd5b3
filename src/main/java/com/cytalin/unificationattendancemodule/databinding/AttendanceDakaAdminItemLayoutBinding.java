/*
 * Gives typed access to the avatar and name views of attendance_daka_admin_item_layout, either by
 * inflating the row or by binding a row view already inflated. The factory overloads without a
 * component fall back to DataBindingUtil's default component, and all of them hand this layout id
 * to ViewDataBinding. AttendanceDakaAdminItemLayoutBindingImpl fills the two fields.
 */
package com.cytalin.unificationattendancemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

/**
 * Binding for R.layout.attendance_daka_admin_item_layout: one attendance admin row, avatar and name.
 */
public abstract class AttendanceDakaAdminItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView ivAttendAdminUserAvator;

    @NonNull
    public final TextView tvAttendAdminUserName;

    /**
     * Both views arrive already found and are stored once in final fields; the implementation
     * passes 0 local fields because nothing is observed.
     */
    protected AttendanceDakaAdminItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RoundImageView ivAttendAdminUserAvator, TextView tvAttendAdminUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAttendAdminUserAvator = ivAttendAdminUserAvator;
        this.tvAttendAdminUserName = tvAttendAdminUserName;
    }

    @NonNull
    public static AttendanceDakaAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AttendanceDakaAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AttendanceDakaAdminItemLayoutBinding>inflateInternal(inflater, R.layout.attendance_daka_admin_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static AttendanceDakaAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AttendanceDakaAdminItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller places the root itself.
        return ViewDataBinding.<AttendanceDakaAdminItemLayoutBinding>inflateInternal(inflater, R.layout.attendance_daka_admin_item_layout, null, false, component);
    }

    @NonNull
    public static AttendanceDakaAdminItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AttendanceDakaAdminItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only for a view that is the root of this layout.
        return (AttendanceDakaAdminItemLayoutBinding)bind(component, view, R.layout.attendance_daka_admin_item_layout);
    }
}
