/*
 * Shows a small popup with one delete option for an attachment, identified by a card id and a file
 * id. The constructor keeps both ids and connects the option's click to delAttachment through a
 * ClickProxy given 1000 ms. delAttachment puts cardId and id into the parameter map it gets from
 * the application object.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

public class AttachmentDelPop extends BasePopWindow {

    private TextView tv_attachment_del;
    private String cardId;
    private String fileId;

    public AttachmentDelPop(Context context, String cardId, String fileId) {
        super(context, R.layout.attachment_option_layout);
        this.fileId = fileId;
        this.cardId = cardId;
        // setListener dereferences tv_attachment_del, which only initView assigns, so this call
        // must come after the base constructor has inflated the layout and called initView.
        setListener();
    }

    @Override
    public void initView(View view) {
        tv_attachment_del = (TextView) view.findViewById(R.id.tv_attachment_del);
    }

    private void setListener() {
        tv_attachment_del.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delAttachment();
            }
        }, null));
    }

    @Override
    public void setLayoutParam() {
        // The size is a fraction of the screen in pixels, truncated to int. For example, a 1080 by
        // 1920 screen gives a 324 by 153 popup.
        setWidth((int) (DisplayUtil.widthPixels * 0.3));
        setHeight((int) (DisplayUtil.heightPixels * 0.08));
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set because PopupWindow relies on one for outside-touch
        // dismissal on older platform versions; the resource used is the transparent one.
        setBackgroundDrawable(mContext.getResources()
                .getDrawable(com.cytalin.instantmessage.library.R.drawable.unification_resource_module_TRANSPARENT));
    }

    private void delAttachment() {
        Map<String, String> params = XietongApplication.getAppImp().getParams();
        params.put("cardId", cardId);
        params.put("id", fileId);
    }
}
