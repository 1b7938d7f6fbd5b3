/*
 * Binds one row_received_company_shenhe row. setMessage stores the entity and marks it dirty, and
 * executeBindings later turns the entity's process status into the text and color of a single
 * TextView without an id, the only view driven by data. The status string is passed through
 * StringUtils.replace with ".0" and compared with "1" to "4" in cascading steps. Each step sets
 * dirty bits that decide which later comparison and assignment runs, so the bits also record the
 * branch taken. Statuses 2 and 4 share one text with #2fb946, status 3 gets its own text with
 * #d83a3b, and status 1 or any other value shows one shared text with #f38a01.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class RowReceivedCompanyShenheBindingImpl extends RowReceivedCompanyShenheBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 have no id entries: 0 is the root LinearLayout and 1 is the status
        // TextView kept in mboundView1. The listed ids fill slots 2 through 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_selected, 2);
        sViewsWithIds.put(R.id.timestamp, 3);
        sViewsWithIds.put(R.id.relat, 4);
        sViewsWithIds.put(R.id.iv_userhead, 5);
        sViewsWithIds.put(R.id.tv_userid, 6);
        sViewsWithIds.put(R.id.linear_business_info, 7);
        sViewsWithIds.put(R.id.iv_record_type_img, 8);
        sViewsWithIds.put(R.id.linear_business_data, 9);
        sViewsWithIds.put(R.id.tv_apply_title, 10);
        sViewsWithIds.put(R.id.tv_apply_user_realname, 11);
        sViewsWithIds.put(R.id.tv_apply_user_phone, 12);
        sViewsWithIds.put(R.id.tv_apply_joined_organ, 13);
        sViewsWithIds.put(R.id.linear_session, 14);
        sViewsWithIds.put(R.id.tv_query_detail, 15);
        sViewsWithIds.put(R.id.tv_apply_opt_agreen, 16);
        sViewsWithIds.put(R.id.tv_apply_opt_refuse, 17);
        sViewsWithIds.put(R.id.iv_record_certain_business, 18);
        sViewsWithIds.put(R.id.iv_record_business_status, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The status label. The base class has no public field for it, and executeBindings is its only
     * writer here.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * 20 slots: the root, the status label and the eighteen ids in sViewsWithIds.
     */
    public RowReceivedCompanyShenheBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot its id received in sViewsWithIds; for example,
     * R.id.iv_record_business_status sits at 19 and feeds the first view parameter. The 0 means no
     * observable fields are tracked.
     */
    private RowReceivedCompanyShenheBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The status label's tag is cleared like the root's, once mapping has found it.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first rebind computes the label even if setMessage is never called;
        // with mMessage still null, the status passed to replace is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit and 0x1 the message bit; executeBindings treats
                // either one through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between setMessage or invalidateAll and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.message is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (BR.message == variableId) {
            setMessage((com.cytalin.commonunification.bean.message.NewImChatMessageEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the same entity again still marks it dirty and schedules a rebind, because no
     * equality check is made.
     */
    public void setMessage(@Nullable com.cytalin.commonunification.bean.message.NewImChatMessageEntity Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is requested, so getMessage already returns the
        // new entity while the label still shows the old status.
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The entity is not observed, so edits inside an entity that is already set do not refresh
        // the label until setMessage or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setMessage arriving during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewImChatMessageEntity message = mMessage;
        java.lang.String messageProcessStatus = null;
        java.lang.String messageProcessStatusReplace = null;
        boolean statusEqualsOne = false;
        boolean statusEqualsTwo = false;
        boolean statusEqualsThree = false;
        java.lang.String statusText = null;
        int statusTextColor = 0;
        java.lang.String mboundView1Text = null;
        int mboundView1TextColor = 0;

        // Only a message change or an invalidate-all triggers the cascade. Bits 0x8 and 0x20
        // record status 1, while 0x4 and 0x10 record any other value and open the next comparison.
        if ((dirtyFlags & 0x3L) != 0) {
            if (message != null) {
                messageProcessStatus = message.getProcessStatus();
            }
            // process status may be delivered as a number such as "1.0"
            messageProcessStatusReplace = StringUtils.replace(".0", "", messageProcessStatus);
            // When the compared value equals "1", only bits 0x8 and 0x20 are added. No later
            // comparison runs, and the final step gives the label the status-1 text and #f38a01.
            statusEqualsOne = "1".equals(messageProcessStatusReplace);
            if (statusEqualsOne) {
                dirtyFlags |= 0x28L;
            }
            else {
                dirtyFlags |= 0x14L;
            }
        }
        // Reached only when the status is not 1. Each block re-reads the status and repeats the
        // replace, instead of relying on an earlier block having run.
        if ((dirtyFlags & 0x14L) != 0) {
            if (message != null) {
                messageProcessStatus = message.getProcessStatus();
            }
            messageProcessStatusReplace = StringUtils.replace(".0", "", messageProcessStatus);
            statusEqualsTwo = "2".equals(messageProcessStatusReplace);
            // Bits 0x10 and 0x4 are always set together, so both branches run. 0x800 and 0x20000
            // record status 2 for text and color, while 0x400 and 0x10000 pass a non-2 status on
            // to the status 3 test.
            if ((dirtyFlags & 0x10L) != 0) {
                if (statusEqualsTwo) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x4L) != 0) {
                if (statusEqualsTwo) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
        }
        // Status 3 test: 0x80 and 0x200 mark a match for text and color, while 0x40 and 0x100 pass
        // other values on to the status 4 test.
        if ((dirtyFlags & 0x10400L) != 0) {
            if (message != null) {
                messageProcessStatus = message.getProcessStatus();
            }
            messageProcessStatusReplace = StringUtils.replace(".0", "", messageProcessStatus);
            statusEqualsThree = "3".equals(messageProcessStatusReplace);
            if ((dirtyFlags & 0x400L) != 0) {
                if (statusEqualsThree) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (statusEqualsThree) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // Last comparison. Status 4 gets "#2fb946" and the same text as status 2; any value other
        // than 1 to 4 falls to "#f38a01" and the status-1 text. Example: status "7" sets 0x400,
        // 0x10000, 0x40 and 0x100, and ends here with that text and color.
        if ((dirtyFlags & 0x140L) != 0) {
            boolean statusEqualsFour = "4".equals(messageProcessStatusReplace);
            if ((dirtyFlags & 0x100L) != 0) {
                statusTextColor = ColorUtil.convertToColorInt(statusEqualsFour ? "#2fb946" : "#f38a01");
            }
            if ((dirtyFlags & 0x40L) != 0) {
                statusText = statusEqualsFour ? "\u5df2\u901a\u8fc7" : "\u5f85\u5ba1\u6838";
            }
        }
        // The assignments below run in a fixed order. Each one overwrites only when its bit is set
        // and its status matched, so a value from the status 4 block survives the non-matching 3
        // and 2 checks. Where a bit is absent, the value is reset to null or 0; for status 1 that
        // leaves both unset, and the final step supplies them.
        if ((dirtyFlags & 0x400L) != 0) {
            if (statusEqualsThree) {
                statusText = "\u5df2\u62d2\u7edd";
            }
        }
        else {
            statusText = null;
        }
        // Status 3 is the only case that gets "#d83a3b".
        if ((dirtyFlags & 0x10000L) != 0) {
            if (statusEqualsThree) {
                statusTextColor = ColorUtil.convertToColorInt("#d83a3b");
            }
        }
        else {
            statusTextColor = 0;
        }
        // Example: status "2" sets 0x10 and 0x4 but not 0x400 or 0x10000. Text and color are first
        // reset, then set here and in the next block to the status-2 text and "#2fb946".
        if ((dirtyFlags & 0x10L) != 0) {
            if (statusEqualsTwo) {
                statusText = "\u5df2\u901a\u8fc7";
            }
        }
        else {
            statusText = null;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            if (statusEqualsTwo) {
                statusTextColor = ColorUtil.convertToColorInt("#2fb946");
            }
        }
        else {
            statusTextColor = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Status 1 bypasses the cascade and takes "#f38a01" with its own text; every other
            // status uses what the blocks above left.
            mboundView1TextColor = statusEqualsOne ? ColorUtil.convertToColorInt("#f38a01") : statusTextColor;
            mboundView1Text = statusEqualsOne ? "\u5f85\u5ba1\u6838" : statusText;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The view is written only when the message changed or everything was invalidated; a
            // pass with neither bit set leaves the label as it was.
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
            this.mboundView1.setTextColor(mboundView1TextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
