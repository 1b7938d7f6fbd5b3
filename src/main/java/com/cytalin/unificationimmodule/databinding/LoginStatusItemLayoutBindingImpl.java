/*
 * Binds a string-keyed map to a row layout: the map's "key" entry becomes the text of one
 * TextView, and its "componentName" entry both picks the image for the right-hand RoundImageView
 * and decides whether that image is shown. setDynamicData stores the map, raises bit 0x1 in a
 * shared dirty-flag word and asks for a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears the flags under the object's lock, reads the map once and
 * pushes the values to the views.
 */
package com.cytalin.unificationimmodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import java.util.Map;

public class LoginStatusItemLayoutBindingImpl extends LoginStatusItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots in the bindings array: slot 3
        // for the data row and slot 4 for the right-hand text. Slots 0 to 2 hold the root, the
        // bound text view and the image, as the private constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_data_row, 3);
        sViewsWithIds.put(R.id.tv_right, 4);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public LoginStatusItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indices 0 to 4; mapBindings walks the view tree from root and fills
        // them before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LoginStatusItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RoundImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
        );
        // The views that carry expressions get their tags cleared once they are located.
        // setRootTag then tags the root with this binding, so a later bind on the same view can
        // find it.
        this.ivRight.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starting dirty means the first pass writes every view even if setDynamicData is never
        // called. With no map, both strings are read as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending 0x1 bit, but 0x2 alone still passes the 0x3 test
            // in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the all-ones start value the field has
            // before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the dynamicData id is accepted; any other id returns false and changes nothing.
        if (BR.dynamicData == variableId) {
            setDynamicData((Map<String, String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDynamicData(@Nullable Map<String, String> DynamicData) {
        this.mDynamicData = DynamicData;
        synchronized (this) {
            // The bit is set under the same lock executeBindings holds while it reads and clears
            // the flags, so the bit cannot be lost between that read and that clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dynamicData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen in one locked step; a flag raised after this point stays
            // set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Map<String, String> DynamicData = mDynamicData;
        java.lang.String DynamicDataComponentNameValue = null;
        boolean StringUtilsIsBlankDynamicDataComponentNameValueInt8Int0Int1 = false;
        java.lang.String DynamicDataKeyJavaLangStringKeyGetDynamicDataKey = null;
        int DynamicDataComponentNameValueInt8 = 0;

        // Mask 0x3 joins the two reasons to recompute: bit 0x1 from setDynamicData and bit 0x2
        // from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {


            // read DynamicData
            DynamicData = mDynamicData;


            // A null map leaves both strings null, so the text is cleared and the image lookup
            // receives null.
            if (DynamicData != null) {
                // read DynamicData.get("key")
                DynamicDataKeyJavaLangStringKeyGetDynamicDataKey = DynamicData.get("key");
                // read DynamicData.get("componentName")
                DynamicDataComponentNameValue = DynamicData.get("componentName");
            }


            // read StringUtils.isBlank(DynamicData.get("componentName"))
            StringUtilsIsBlankDynamicDataComponentNameValueInt8Int0Int1 = StringUtils.isBlank(DynamicDataComponentNameValue);
            if ((dirtyFlags & 0x3L) != 0) {
                if (StringUtilsIsBlankDynamicDataComponentNameValueInt8Int0Int1) {
                    dirtyFlags |= 0x4L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read StringUtils.isBlank(DynamicData.get("componentName")) ? View.GONE : View.VISIBLE
            DynamicDataComponentNameValueInt8 = ((StringUtilsIsBlankDynamicDataComponentNameValueInt8Int0Int1) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // When isBlank reports true the image is set to GONE, otherwise to VISIBLE. The image
            // resource is set from the same name in both cases.
            this.ivRight.setVisibility(DynamicDataComponentNameValueInt8);
            RoundImageView.setImageResourceLocal(this.ivRight, DynamicDataComponentNameValue);
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // rebinding with the same key does not reset the view.
            TextViewBindingAdapter.setText(this.mboundView1, DynamicDataKeyJavaLangStringKeyGetDynamicDataKey);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
