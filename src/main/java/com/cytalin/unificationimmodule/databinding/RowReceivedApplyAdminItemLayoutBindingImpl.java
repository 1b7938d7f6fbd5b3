/*
 * Turns a NewImChatMessageEntity's processStatus into a status icon, that icon's visibility and a
 * status label in the admin apply row. setMessage or invalidateAll marks the binding dirty under a
 * lock and asks the library to rebind. executeBindings then takes and clears the flags, works out
 * the three values from the status, and writes them to the icon and label views. mDirtyFlags is
 * the state shared between callers and the bind pass, which is why each read and write of it is
 * synchronized. The base class holds the views that have ids; the root, icon and label are held
 * only here.
 */
package com.cytalin.unificationimmodule.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class RowReceivedApplyAdminItemLayoutBindingImpl extends RowReceivedApplyAdminItemLayoutBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 0 to 2 hold the
     * root, icon and label, which are located by their binding tags rather than through this
     * table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 3);
        sViewsWithIds.put(R.id.timestamp, 4);
        sViewsWithIds.put(R.id.iv_sys_avator, 5);
        sViewsWithIds.put(R.id.iv_read_status, 6);
        sViewsWithIds.put(R.id.tv_enterprise_name, 7);
        sViewsWithIds.put(R.id.tv_sys_msg_title, 8);
        sViewsWithIds.put(R.id.tv_sys_msg_column_content, 9);
        sViewsWithIds.put(R.id.linear_sys_content, 10);
        sViewsWithIds.put(R.id.linear_apply_detail, 11);
        sViewsWithIds.put(R.id.tv_open_apply_detail, 12);
        sViewsWithIds.put(R.id.iv_open_apply_detail, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Status icon; processStatus sets both its image and its visibility.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Status label whose text comes from processStatus.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Fills an array of 14 slots, indices 0 to 13, with one slot per bound view, then passes it to
     * the private constructor.
     */
    public RowReceivedApplyAdminItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects. Slot numbers must match
     * sViewsWithIds; for example, slot 13 is iv_open_apply_detail and is passed first as
     * ivOpenApplyDetail.
     */
    private RowReceivedApplyAdminItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root to this binding so DataBindingUtil can look the binding up from the root
        // view.
        setRootTag(root);
        // Forces a first full bind, so the icon and label are set even before any message arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags with the _all bit. That is enough, because
                // executeBindings tests 0x1 and 0x2 together through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left set counts as pending, including the all-ones starting value of
            // mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // message is the only variable id handled. Any other id changes nothing and returns false.
        if (BR.message == variableId) {
            setMessage((com.cytalin.commonunification.bean.message.NewImChatMessageEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.cytalin.commonunification.bean.message.NewImChatMessageEntity Message) {
        this.mMessage = Message;
        synchronized(this) {
            // ORs in bit 0x1, so a pending _all bit from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the new message before scheduling the bind pass.
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are tracked, which matches the count of 0 passed
     * to the base constructor.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Worked results of the branches below, by the status after StringUtils.replace. "1" gives the
     * company_shenhe__status_do icon and "待处理". "2" gives status_success and "同意". "3" gives
     * status_refuse and "被拒绝". "4" hides the icon and shows "自动审核". Any other value shows
     * status_do with "待处理", and the icon stays visible.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setMessage that lands during the pass
        // sets fresh bits and asks for another rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageProcessStatus = null;
        NewImChatMessageEntity message = mMessage;
        boolean messageProcessStatusEqualsX1 = false;
        int boundViewAdmindataBindingMboundView1VisibilityAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        boolean StringUtilsIsBlankMessageProcessStatus = false;
        boolean messageProcessStatusEqualsX4 = false;
        boolean messageProcessStatusEqualsXx4 = false;
        boolean messageProcessStatusEqualsX3 = false;
        boolean messageProcessStatusEqualsX2 = false;
        java.lang.String StringUtilsReplaceMessageProcessStatus = null;
        Drawable statusDrawable = null;
        java.lang.String messageProcessStatus1 = null;
        java.lang.String statusText = null;

        // Bits above 0x3 are set only in this local copy. They record which way each test went, so
        // later blocks know which values have been computed.
        if ((dirtyFlags & 0x3L) != 0) {

                if (message != null) {
                    // read message.processStatus
                    messageProcessStatus = message.getProcessStatus();
                }

                // read StringUtils.replace(".0", "", messageProcessStatus)
                StringUtilsReplaceMessageProcessStatus = StringUtils.replace(".0", "", messageProcessStatus);
                // read StringUtils.isBlank(messageProcessStatus)
                StringUtilsIsBlankMessageProcessStatus = StringUtils.isBlank(messageProcessStatus);
            // 0x2000 marks a blank raw status and 0x1000 a non-blank one. Only the non-blank case
            // reaches the "4" visibility test below.
            if((dirtyFlags & 0x3L) != 0) {
                if(StringUtilsIsBlankMessageProcessStatus) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read ("1").equals(StringUtils.replace(".0", "", messageProcessStatus))
                messageProcessStatusEqualsX1 = ("1").equals(StringUtilsReplaceMessageProcessStatus);
            // 0x808 (bits 0x800 and 0x8) marks status "1", and 0x404 (bits 0x400 and 0x4) marks
            // any other value. The 0x4 half then drives the label chain and the 0x400 half drives
            // the icon chain.
            if((dirtyFlags & 0x3L) != 0) {
                if(messageProcessStatusEqualsX1) {
                        dirtyFlags |= 0x808L;
                }
                else {
                        dirtyFlags |= 0x404L;
                }
            }
        }
        // Runs for a status other than "1" (0x404) or a non-blank status (0x1000), re-reading the
        // status before the tests below.
        if((dirtyFlags & 0x1404L) != 0) {

                if (message != null) {
                    // read message.processStatus
                    messageProcessStatus = message.getProcessStatus();
                }

                // read StringUtils.replace(".0", "", messageProcessStatus)
                StringUtilsReplaceMessageProcessStatus = StringUtils.replace(".0", "", messageProcessStatus);
            if((dirtyFlags & 0x404L) != 0) {

                    // read ("2").equals(StringUtils.replace(".0", "", messageProcessStatus))
                    messageProcessStatusEqualsX2 = ("2").equals(StringUtilsReplaceMessageProcessStatus);
                // On the label chain 0x8000 marks "2" and 0x4000 marks not "2". The next test does
                // the same for the icon chain with 0x80000 and 0x40000.
                if((dirtyFlags & 0x4L) != 0) {
                    if(messageProcessStatusEqualsX2) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x400L) != 0) {
                    if(messageProcessStatusEqualsX2) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if((dirtyFlags & 0x1000L) != 0) {

                    // read ("4").equals(StringUtils.replace(".0", "", messageProcessStatus))
                    messageProcessStatusEqualsX4 = ("4").equals(StringUtilsReplaceMessageProcessStatus);
                if((dirtyFlags & 0x10L) != 0) {
                    if(messageProcessStatusEqualsX4) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x1000L) != 0) {
                    if(messageProcessStatusEqualsX4) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // For a non-blank status the icon is hidden only on "4". For example, "4" gives
                // GONE and "3" gives VISIBLE.
                if(messageProcessStatusEqualsX4) {
                        boundViewAdmindataBindingMboundView1VisibilityAndroidViewViewGONEAndroidViewViewVISIBLE = android.view.View.GONE;
                }
                else {
                        boundViewAdmindataBindingMboundView1VisibilityAndroidViewViewGONEAndroidViewViewVISIBLE = android.view.View.VISIBLE;
                }
            }
        }

        // a blank status keeps the status icon visible
        if ((dirtyFlags & 0x3L) == 0 || StringUtilsIsBlankMessageProcessStatus) {
                boundViewAdmindataBindingMboundView1VisibilityAndroidViewViewGONEAndroidViewViewVISIBLE = android.view.View.VISIBLE;
        }
        // Runs when either chain found a status other than "2", and tests for "3". message is read
        // again here, falling back to the earlier status when message is null.
        if((dirtyFlags & 0x44000L) != 0) {

                // read StringUtils.replace(".0", "", message.processStatus)
                StringUtilsReplaceMessageProcessStatus = StringUtils.replace(".0", "", message != null ? message.getProcessStatus() : messageProcessStatus);
                // read ("3").equals(StringUtils.replace(".0", "", message.processStatus))
                messageProcessStatusEqualsX3 = ("3").equals(StringUtilsReplaceMessageProcessStatus);
            // 0x20 marks "3" and 0x10 marks neither "2" nor "3". Later, 0x10 decides between the
            // "4" label and the default label.
            if((dirtyFlags & 0x4000L) != 0) {
                if(messageProcessStatusEqualsX3) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x40000L) != 0) {
                if(messageProcessStatusEqualsX3) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // Icon chain for a status that is neither "1" nor "2": "3" gets status_refuse and
            // anything else gets status_do, for example "4" or an unknown value.
            if((dirtyFlags & 0x40000L) != 0) {

                    // read ("3").equals(...) ? @drawable/company_shenhe__status_refuse : @drawable/company_shenhe__status_do
                    statusDrawable = AppCompatResources.getDrawable(mboundView1.getContext(), messageProcessStatusEqualsX3 ? com.cytalin.unificationroot.R.drawable.company_shenhe__status_refuse : com.cytalin.unificationroot.R.drawable.company_shenhe__status_do);
            }
        }
        // Switches to status_success when the status is "2". When 0x400 is clear, meaning status
        // "1", the icon is cleared here and chosen by the next block.
        if((dirtyFlags & 0x400L) != 0) {

                if(messageProcessStatusEqualsX2) {
                        statusDrawable = AppCompatResources.getDrawable(mboundView1.getContext(), com.cytalin.unificationroot.R.drawable.company_shenhe__status_success);
                }
        }
        else {
                statusDrawable = null;
        }
        // The last block to write statusDrawable: "1" gets status_do, and other statuses keep what
        // the blocks above chose.
        if((dirtyFlags & 0x3L) != 0) {

                if(messageProcessStatusEqualsX1) {
                        statusDrawable = AppCompatResources.getDrawable(mboundView1.getContext(), com.cytalin.unificationroot.R.drawable.company_shenhe__status_do);
                }
        }
        else {
                statusDrawable = null;
        }
        // Reached only when the status is neither "2" nor "3" (bit 0x10). "4" gives "自动审核" and
        // anything else gives "待处理".
        if((dirtyFlags & 0x10L) != 0) {

                // read ("4").equals(StringUtils.replace(".0", "", message.processStatus))
                messageProcessStatusEqualsXx4 = ("4").equals(StringUtilsReplaceMessageProcessStatus);
            if((dirtyFlags & 0x10L) != 0) {
                if(messageProcessStatusEqualsXx4) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x1000L) != 0) {
                if(messageProcessStatusEqualsXx4) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read ("4").equals(...) ? "自动审核" : "待处理"
                messageProcessStatus1 = messageProcessStatusEqualsXx4 ? "自动审核" : "待处理";
        }
        // "3" gets "被拒绝". When 0x4000 is clear, meaning status "1" or "2", the label is cleared so
        // the next block can decide.
        if((dirtyFlags & 0x4000L) != 0) {

                if(messageProcessStatusEqualsX3) {
                        messageProcessStatus1 = "被拒绝";
                }
        }
        else {
                messageProcessStatus1 = null;
        }
        // "2" gets "同意". When 0x4 is clear, meaning status "1", the label is cleared and the "1"
        // case is handled by statusText below.
        if((dirtyFlags & 0x4L) != 0) {

                if(messageProcessStatusEqualsX2) {
                        messageProcessStatus1 = "同意";
                }
        }
        else {
                messageProcessStatus1 = null;
        }
        // Status "1" always shows "待处理" whatever messageProcessStatus1 holds. The label is null
        // when neither message bit was dirty.
        statusText = (dirtyFlags & 0x3L) != 0 ? (messageProcessStatusEqualsX1 ? "待处理" : messageProcessStatus1) : null;

        // Views are written only when the message bit or the _all bit was set, so every branch
        // above feeds into this single write.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(boundViewAdmindataBindingMboundView1VisibilityAndroidViewViewGONEAndroidViewViewVISIBLE);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, statusDrawable);
            TextViewBindingAdapter.setText(this.mboundView2, statusText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): variable _all
    flag mapping end*/
}
