/*
 * Lists files attached while approving a card, each row showing its name, a formatted size, an
 * emptied time field and a delete button. Pressing delete hands that row's file to deleteObj.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.unificationxietongmodule.R;

/**
 * 同意审批文件适配器
 */
public class CardApproveFileListAdapter extends MyBaseAdapter<UploadFile> {

    public CardApproveFileListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.card_approve_fujian_item, parent, false);


        }

        final UploadFile fileEntity = getItem(position);
        //附件名称
        TextView tv_attachment_file_name = (TextView) ViewHolder.get(view, R.id.tv_attachment_file_name);
        tv_attachment_file_name.setText(fileEntity.getFileName());

        //附件大小
        TextView tv_attachment_file_size = (TextView) ViewHolder.get(view, R.id.tv_attachment_file_size);

        // The size stays 0 when the text is null or not a number. For "abc", parseLong throws, the
        // exception is swallowed, and the row shows the formatted value of 0.
        long fileSize = 0L;
        try {
            fileSize = Long.parseLong(fileEntity.getFileSize());

        } catch (Exception e) {

        }
        tv_attachment_file_size.setText(FileUtils.convertFileSize(fileSize));

        //上传时间
        TextView tv_attachment_file_time = (TextView) ViewHolder.get(view, R.id.tv_attachment_file_time);
        // Cleared on every bind, so a recycled row never shows earlier text.
        tv_attachment_file_time.setText("");

        //删除按钮
        ImageView iv_file_del = (ImageView) ViewHolder.get(view, R.id.iv_file_del);
        // The listener is replaced on each bind and captures this row's file, so delete always
        // acts on the row shown.
        iv_file_del.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteObj(fileEntity);
            }
        }, null));
        return view;
    }

}
