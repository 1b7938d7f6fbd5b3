/*
 * Declares the typed view references for the row_received_newuser_guide_msg layout and the static
 * ways to obtain them. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from it.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent().
 * RowReceivedNewuserGuideMsgBindingImpl finds the views and passes them to the protected
 * constructor, which stores each one in a public final field.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytalin.unificationimmodule.R;

public abstract class RowReceivedNewuserGuideMsgBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor. RowReceivedNewuserGuideMsgBindingImpl supplies this field
     * from slot 8 of its bindings array.
     */
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivHelpHeaderImg1;
    @NonNull
    public final android.widget.ImageView ivHelpHeaderImg2;
    @NonNull
    public final android.widget.ImageView ivSelected;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead;
    @NonNull
    public final android.widget.LinearLayout linearHasCompany;
    @NonNull
    public final android.widget.LinearLayout linearHelpFunction;
    @NonNull
    public final android.widget.LinearLayout linearMsgHeader;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.ListViewForScrollView listviewContent;
    @NonNull
    public final android.widget.RelativeLayout relNewuser;
    @NonNull
    public final android.widget.RelativeLayout relat;
    @NonNull
    public final android.widget.TextView timestamp;
    @NonNull
    public final android.widget.TextView tvHelpFunction;
    @NonNull
    public final android.widget.TextView tvNewuserTitle1;
    @NonNull
    public final android.widget.TextView tvNewuserTitle2;
    @NonNull
    public final android.widget.TextView tvNewuserTitle3;
    @NonNull
    public final android.widget.TextView tvUserid;

    /**
     * View parameters arrive in the same order as the fields. _localFieldCount goes to
     * ViewDataBinding as the number of observable fields to track, and the Impl passes 0.
     */
    protected RowReceivedNewuserGuideMsgBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.cytalin.unificationmanagement.library.customview.RoundImageView ivHelpHeaderImg1
            , android.widget.ImageView ivHelpHeaderImg2
            , android.widget.ImageView ivSelected
            , com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead
            , android.widget.LinearLayout linearHasCompany
            , android.widget.LinearLayout linearHelpFunction
            , android.widget.LinearLayout linearMsgHeader
            , com.cytalin.unificationmanagement.library.customview.ListViewForScrollView listviewContent
            , android.widget.RelativeLayout relNewuser
            , android.widget.RelativeLayout relat
            , android.widget.TextView timestamp
            , android.widget.TextView tvHelpFunction
            , android.widget.TextView tvNewuserTitle1
            , android.widget.TextView tvNewuserTitle2
            , android.widget.TextView tvNewuserTitle3
            , android.widget.TextView tvUserid
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHelpHeaderImg1 = ivHelpHeaderImg1;
        this.ivHelpHeaderImg2 = ivHelpHeaderImg2;
        this.ivSelected = ivSelected;
        this.ivUserhead = ivUserhead;
        this.linearHasCompany = linearHasCompany;
        this.linearHelpFunction = linearHelpFunction;
        this.linearMsgHeader = linearMsgHeader;
        this.listviewContent = listviewContent;
        this.relNewuser = relNewuser;
        this.relat = relat;
        this.timestamp = timestamp;
        this.tvHelpFunction = tvHelpFunction;
        this.tvNewuserTitle1 = tvNewuserTitle1;
        this.tvNewuserTitle2 = tvNewuserTitle2;
        this.tvNewuserTitle3 = tvNewuserTitle3;
        this.tvUserid = tvUserid;
    }

    /**
     * attachToRoot works as in LayoutInflater: true adds the row to root, while false lets root
     * only supply layout parameters. The default component is used.
     */
    @NonNull
    public static RowReceivedNewuserGuideMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceivedNewuserGuideMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, cast to this
        // type.
        return ViewDataBinding.<RowReceivedNewuserGuideMsgBinding>inflateInternal(inflater, R.layout.row_received_newuser_guide_msg, root, attachToRoot, component);
    }

    /**
     * No parent is given, so the row is not attached and gets no layout parameters from a parent.
     */
    @NonNull
    public static RowReceivedNewuserGuideMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceivedNewuserGuideMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RowReceivedNewuserGuideMsgBinding>inflateInternal(inflater, R.layout.row_received_newuser_guide_msg, null, false, component);
    }

    /**
     * Returns the binding for a view already inflated from this layout, using the default
     * component.
     */
    public static RowReceivedNewuserGuideMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowReceivedNewuserGuideMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding the library builds for the view, and the result is
        // cast back to this type.
        return (RowReceivedNewuserGuideMsgBinding)bind(component, view, R.layout.row_received_newuser_guide_msg);
    }
}
