/*
 * Declares typed, final references to the nine views of the row_sent_newuser_guide_msg layout and
 * static factories that produce a concrete binding for it. The subclass supplies the views through
 * the protected constructor, and callers either inflate the layout with inflate or wrap an already
 * inflated row with bind. The non-deprecated overloads add DataBindingUtil's default component and
 * delegate to the deprecated ones, which are the only ones that pass the layout id on to
 * ViewDataBinding.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class RowSentNewuserGuideMsgBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivSelected;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead;
    @NonNull
    public final android.widget.LinearLayout linearMsgHeader;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.ListViewForScrollView listviewNewuserGuide;
    @NonNull
    public final android.widget.LinearLayout llFileContainer;
    @NonNull
    public final android.widget.LinearLayout relat;
    @NonNull
    public final android.widget.TextView timestamp;
    @NonNull
    public final android.widget.TextView tvNewuserContent;
    @NonNull
    public final android.widget.TextView tvNewuserTitle;
    /**
     * Parameters follow the alphabetical order of the field names. A subclass that swaps two
     * arguments of the same type, such as two of the three LinearLayouts, still compiles but binds
     * the wrong views.
     */
    protected RowSentNewuserGuideMsgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivSelected
        , com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead
        , android.widget.LinearLayout linearMsgHeader
        , com.cytalin.unificationmanagement.library.customview.ListViewForScrollView listviewNewuserGuide
        , android.widget.LinearLayout llFileContainer
        , android.widget.LinearLayout relat
        , android.widget.TextView timestamp
        , android.widget.TextView tvNewuserContent
        , android.widget.TextView tvNewuserTitle
    ) {
        // The parent sizes its table of watched fields from _localFieldCount before any field here
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSelected = ivSelected;
        this.ivUserhead = ivUserhead;
        this.linearMsgHeader = linearMsgHeader;
        this.listviewNewuserGuide = listviewNewuserGuide;
        this.llFileContainer = llFileContainer;
        this.relat = relat;
        this.timestamp = timestamp;
        this.tvNewuserContent = tvNewuserContent;
        this.tvNewuserTitle = tvNewuserTitle;
    }

    @NonNull
    public static RowSentNewuserGuideMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever component was set through DataBindingUtil, or null
        // when none was.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowSentNewuserGuideMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only provides layout parameters for the row; when true,
        // the row is also added to root.
        return (RowSentNewuserGuideMsgBinding) ViewDataBinding.inflateInternal(inflater, com.cytalin.unificationimmodule.R.layout.row_sent_newuser_guide_msg, root, attachToRoot, component);
    }
    @NonNull
    public static RowSentNewuserGuideMsgBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowSentNewuserGuideMsgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false give a row with no parent layout parameters until a container
        // adds it.
        return (RowSentNewuserGuideMsgBinding) ViewDataBinding.inflateInternal(inflater, com.cytalin.unificationimmodule.R.layout.row_sent_newuser_guide_msg, null, false, component);
    }
    public static RowSentNewuserGuideMsgBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowSentNewuserGuideMsgBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // view must be the root of a row_sent_newuser_guide_msg layout; the cast narrows the
        // binding found for that layout id.
        return (RowSentNewuserGuideMsgBinding) bind(component, view, com.cytalin.unificationimmodule.R.layout.row_sent_newuser_guide_msg);
    }
}
