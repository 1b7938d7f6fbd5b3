/*
 * Binds one announcement row: the constructor locates the row's 17 views, and two variables, a
 * JSON message body and a chat message entity, feed text and visibility into them. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind; executeBindings later takes
 * and clears those bits under the lock and updates only the views whose inputs changed. Bit 0x1
 * stands for the JSON, 0x2 for the entity, and 0x4, set only by invalidateAll, forces every view,
 * including the two theme-coloured ones, to refresh.
 */
package com.cytalin.unificationimmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.unificationimmodule.BR;
import com.cytalin.unificationimmodule.R;

public class AnnouncementItemLayoutBindingImpl extends AnnouncementItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 to 6 hold views the layout binds by tag, so ID-only views start at 7;
        // mapBindings puts each view found by ID at its slot, and every slot must stay below the
        // array size of 17 passed in the constructor.
        sViewsWithIds.put(R.id.timestamp, 7);
        sViewsWithIds.put(R.id.linear_announce, 8);
        sViewsWithIds.put(R.id.tv_announce_content, 9);
        sViewsWithIds.put(R.id.linear_announce_content, 10);
        sViewsWithIds.put(R.id.iv_open_detail_ann, 11);
        sViewsWithIds.put(R.id.linear_business, 12);
        sViewsWithIds.put(R.id.rel_business, 13);
        sViewsWithIds.put(R.id.iv_help_header_bussiness_img1, 14);
        sViewsWithIds.put(R.id.tv_bussiness_title1, 15);
        sViewsWithIds.put(R.id.iv_open_ann_help, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;

    public AnnouncementItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array indexed by slot; 17 is the
        // highest slot, 16, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AnnouncementItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the ID-only views and the bound view in slot 5 to the parent in its parameter
        // order with zero observed fields; a view whose type differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.cytalin.unificationmanagement.library.customview.RoundImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvQueryDetail.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills all views, even before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone matches the 0x5, 0x6 and 0x4 masks in
                // executeBindings, so every block runs without the variable bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit means a rebind was requested but executeBindings has not yet
            // consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id; an id this layout doesn't declare returns false, and a value
     * of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.messageContentJson == variableId) {
            setMessageContentJson((org.json.JSONObject) variable);
        }
        else if (BR.announcement == variableId) {
            setAnnouncement((com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessageContentJson(@Nullable org.json.JSONObject MessageContentJson) {
        this.mMessageContentJson = MessageContentJson;
        synchronized(this) {
            // Bit 0x1 selects only the title update (mask 0x5) on the next pass; null is allowed
            // and clears the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageContentJson);
        super.requestRebind();
    }
    public void setAnnouncement(@Nullable com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity Announcement) {
        this.mAnnouncement = Announcement;
        synchronized(this) {
            // Bit 0x2 selects the sender, enterprise and unread-dot updates (mask 0x6); a null
            // entity blanks the sender and hides the dot.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.announcement);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the parent got a count of 0, so there is
        // never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock the setters use, so a setter running
        // during this pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.json.JSONObject messageContentJson = mMessageContentJson;
        java.lang.String messageTitle = null;
        com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity Announcement = mAnnouncement;
        int mboundView1mUnreadLevel = 0;
        java.lang.String AnnouncementEnterpriseName = null;
        java.lang.String AnnouncementGetUnreadFlag = null;
        java.lang.String markedEnterpriseName = null;
        java.lang.String AnnouncementGetFromObjectName = null;


        // Runs when the JSON changed or after invalidateAll.
        if ((dirtyFlags & 0x5L) != 0) {





                // optString yields an empty string for a missing key, while a null JSON leaves the
                // title null.
                if (messageContentJson != null) {
                    // read messageContentJson.optString("messageTitle")
                    messageTitle = messageContentJson.optString("messageTitle");
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (Announcement != null) {
                    // read Announcement.getEnterpriseName()
                    AnnouncementEnterpriseName = Announcement.getEnterpriseName();
                    // read Announcement.getUnreadFlag()
                    AnnouncementGetUnreadFlag = Announcement.getUnreadFlag();
                    // read Announcement.getFromObjectName()
                    AnnouncementGetFromObjectName = Announcement.getFromObjectName();
                }
                // Prefixes a square mark to the enterprise name, so for example "Sales" is shown
                // as "▪Sales".
                markedEnterpriseName = ("\u25aa" + AnnouncementEnterpriseName);
                // read "1".equals(Announcement.getUnreadFlag())
                boolean AnnouncementGetUnreadFlagJavaLangString1Equals = "1".equals(AnnouncementGetUnreadFlag);
                if((dirtyFlags & 0x6L) != 0) {
                    if(AnnouncementGetUnreadFlagJavaLangString1Equals) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read "1".equals(Announcement.getUnreadFlag()) ? View.VISIBLE : View.GONE
                mboundView1mUnreadLevel = AnnouncementGetUnreadFlagJavaLangString1Equals ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(mboundView1mUnreadLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, AnnouncementGetFromObjectName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, markedEnterpriseName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, messageTitle);
        }
        // Theme colour is applied only when bit 0x4 is set, that is after invalidateAll and not on
        // setter calls; the theme value under "colorRes.primary" is converted to a colour int for
        // both views.
        if ((dirtyFlags & 0x4L) != 0) {

                this.mboundView6.setTextColor(com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
                this.tvQueryDetail.setTextColor(com.cytalin.instantmessage.base.utils.ColorUtil.convertToColorInt(com.cytalin.commonunification.utils.UserInfoUtils.getThemeValue("colorRes.primary")));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageContentJson
        flag 1 (0x2L): announcement
        flag 2 (0x4L): null
        flag 3 (0x8L): "1".equals(announcement.getUnreadFlag()) ? View.VISIBLE : View.GONE == false
        flag 4 (0x10L): "1".equals(announcement.getUnreadFlag()) ? View.VISIBLE : View.GONE == true
    flag mapping end*/
}
