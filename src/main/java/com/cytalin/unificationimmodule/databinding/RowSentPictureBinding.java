/*
 * Exposes the ten views of the row_sent_picture layout as typed, final fields and supplies static
 * inflate and bind factories that return a concrete binding for it. The concrete subclass passes
 * every view into the protected constructor, which hands the component, root and field count to
 * ViewDataBinding before storing the views. Overloads without a component use DataBindingUtil's
 * default and delegate to the deprecated overloads, which pass the layout id on.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class RowSentPictureBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameImg;
    @NonNull
    public final android.widget.LinearLayout frameImgContainer;
    @NonNull
    public final android.widget.ImageView ivSelected;
    @NonNull
    public final android.widget.ImageView ivSendPicture;
    @NonNull
    public final android.widget.ImageView ivSending;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout scardviewMessageCurrentCompany;
    @NonNull
    public final android.widget.TextView timestamp;
    @NonNull
    public final android.widget.TextView tvCurReadMember;
    @NonNull
    public final android.widget.TextView tvMessageCurrentCompany;
    /**
     * Parameters are in alphabetical order of field name, so the FrameLayout frameImg comes first
     * and the TextView tvMessageCurrentCompany last. Three ImageViews and three TextViews share
     * types, so a misordered subclass call compiles yet binds the wrong view.
     */
    protected RowSentPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameImg
        , android.widget.LinearLayout frameImgContainer
        , android.widget.ImageView ivSelected
        , android.widget.ImageView ivSendPicture
        , android.widget.ImageView ivSending
        , com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead
        , com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout scardviewMessageCurrentCompany
        , android.widget.TextView timestamp
        , android.widget.TextView tvCurReadMember
        , android.widget.TextView tvMessageCurrentCompany
    ) {
        // super runs first, so the parent is set up before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameImg = frameImg;
        this.frameImgContainer = frameImgContainer;
        this.ivSelected = ivSelected;
        this.ivSendPicture = ivSendPicture;
        this.ivSending = ivSending;
        this.ivUserhead = ivUserhead;
        this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
        this.timestamp = timestamp;
        this.tvCurReadMember = tvCurReadMember;
        this.tvMessageCurrentCompany = tvMessageCurrentCompany;
    }

    @NonNull
    public static RowSentPictureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards the default component, which stays null until one is set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowSentPictureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated row to root; false uses root, if any, only for
        // layout parameters.
        return (RowSentPictureBinding) ViewDataBinding.inflateInternal(inflater, com.cytalin.unificationimmodule.R.layout.row_sent_picture, root, attachToRoot, component);
    }
    @NonNull
    public static RowSentPictureBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowSentPictureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attachment, the row is inflated detached.
        return (RowSentPictureBinding) ViewDataBinding.inflateInternal(inflater, com.cytalin.unificationimmodule.R.layout.row_sent_picture, null, false, component);
    }
    public static RowSentPictureBinding bind(@NonNull android.view.View view) {
        // For a view already inflated from row_sent_picture, this returns its binding instead of
        // inflating again.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowSentPictureBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RowSentPictureBinding) bind(component, view, com.cytalin.unificationimmodule.R.layout.row_sent_picture);
    }
}
