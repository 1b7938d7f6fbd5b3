/*
 * Adds no behaviour of its own: rows come from CardDetailAttachmentFileListAdapter, built with an
 * empty string as its second argument.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;

/**
 * 普通审批的附件列表。Rows look and download like the card detail's attachments; the approval list
 * knows no login token, so the stored login of the current user ("") builds the download address.
 */
public class CardNormalApproveAttachmentFileListAdapter extends CardDetailAttachmentFileListAdapter {

    public CardNormalApproveAttachmentFileListAdapter(Context context) {
        super(context, "");
    }
}
