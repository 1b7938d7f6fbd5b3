/*
 * Exposes typed references to the thirteen id-bearing views of the row_received_picture layout,
 * plus static inflate and bind factories. Inflation goes through ViewDataBinding.inflateInternal
 * with that layout id. Binding an existing view goes through ViewDataBinding.bind. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). RowReceivedPictureBindingImpl
 * locates the views and hands them to the protected constructor, which stores them in public final
 * fields.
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

public abstract class RowReceivedPictureBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameImg;
    /**
     * frameImg and frameImgContainer are separate FrameLayouts, which the Impl takes from slots 11
     * and 10.
     */
    @NonNull
    public final android.widget.FrameLayout frameImgContainer;
    @NonNull
    public final android.widget.ImageView ivSelected;
    @NonNull
    public final android.widget.ImageView ivSendPicture;
    @NonNull
    public final com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead;
    @NonNull
    public final android.widget.LinearLayout linearCustomPeople;
    /**
     * Though named relat, this field's type is ConstraintLayout, so code using it must treat it as
     * one.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout relat;
    @NonNull
    public final android.widget.LinearLayout scardviewMessageCurrentCompany;
    @NonNull
    public final android.widget.TextView timestamp;
    @NonNull
    public final android.widget.TextView tvCurReadMember;
    @NonNull
    public final android.widget.TextView tvCustomPeople;
    @NonNull
    public final android.widget.TextView tvMessageCurrentCompany;
    @NonNull
    public final android.widget.TextView tvUserid;

    /**
     * View parameters arrive in field order. _localFieldCount goes to ViewDataBinding as the count
     * of observable fields to track.
     */
    protected RowReceivedPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout frameImg
            , android.widget.FrameLayout frameImgContainer
            , android.widget.ImageView ivSelected
            , android.widget.ImageView ivSendPicture
            , com.cytalin.unificationmanagement.library.customview.RoundImageView ivUserhead
            , android.widget.LinearLayout linearCustomPeople
            , androidx.constraintlayout.widget.ConstraintLayout relat
            , android.widget.LinearLayout scardviewMessageCurrentCompany
            , android.widget.TextView timestamp
            , android.widget.TextView tvCurReadMember
            , android.widget.TextView tvCustomPeople
            , android.widget.TextView tvMessageCurrentCompany
            , android.widget.TextView tvUserid
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameImg = frameImg;
        this.frameImgContainer = frameImgContainer;
        this.ivSelected = ivSelected;
        this.ivSendPicture = ivSendPicture;
        this.ivUserhead = ivUserhead;
        this.linearCustomPeople = linearCustomPeople;
        this.relat = relat;
        this.scardviewMessageCurrentCompany = scardviewMessageCurrentCompany;
        this.timestamp = timestamp;
        this.tvCurReadMember = tvCurReadMember;
        this.tvCustomPeople = tvCustomPeople;
        this.tvMessageCurrentCompany = tvMessageCurrentCompany;
        this.tvUserid = tvUserid;
    }

    @NonNull
    public static RowReceivedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot keeps LayoutInflater's meaning: true adds the row to root, while false has
        // root only provide layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceivedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowReceivedPictureBinding>inflateInternal(inflater, R.layout.row_received_picture, root, attachToRoot, component);
    }

    @NonNull
    public static RowReceivedPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the row is not attached and gets no layout parameters from a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowReceivedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RowReceivedPictureBinding>inflateInternal(inflater, R.layout.row_received_picture, null, false, component);
    }

    /**
     * Wraps a view already inflated from row_received_picture, using the default component.
     */
    public static RowReceivedPictureBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowReceivedPictureBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create for the view, and the result is
        // cast to this type.
        return (RowReceivedPictureBinding)bind(component, view, R.layout.row_received_picture);
    }
}
