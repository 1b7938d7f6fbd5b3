/*
 * Lists attached UploadFile entries as rows, each showing the file name, a readable size and an
 * icon chosen from the extension, with optional delete and download buttons. Delete removes the
 * row's item through the base adapter and then calls OnAddFileListener.delFile; download passes
 * the item to downloadFile. Both show flags are read on every bind, so changing them takes effect
 * on the next refresh.
 */
package com.cytalin.commonunification.showImg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.FileUtils;

public class NewAddFileShowAdapter extends MyBaseAdapter<UploadFile> {

    /**
     * Both flags start false, so rows show neither button until a caller enables them.
     */
    private boolean showDelBtn = false;
    private boolean showDownBtn = false;
    private OnAddFileListener onAddFileListener;

    public NewAddFileShowAdapter(Context context) {
        super(context);
    }

    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
    }

    public void setShowDownBtn(boolean showDownBtn) {
        this.showDownBtn = showDownBtn;
    }

    public void setOnAddFileListener(OnAddFileListener onAddFileListener) {
        this.onAddFileListener = onAddFileListener;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attach_list_item, parent, false);
            holder.tv_file_name = convertView.findViewById(R.id.tv_file_name);
            holder.tv_file_size = convertView.findViewById(R.id.tv_file_size);
            holder.iv_download = convertView.findViewById(R.id.iv_download);
            holder.iv_delete = convertView.findViewById(R.id.iv_delete);
            holder.iv_file_img = convertView.findViewById(R.id.iv_file_img);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so scale type and button visibility are set on every bind rather than
        // only at inflation.
        holder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (showDelBtn) {
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }

        if (showDownBtn) {
            holder.iv_download.setVisibility(View.VISIBLE);
        } else {
            holder.iv_download.setVisibility(View.GONE);
        }

        final UploadFile file = getItem(position);
        // Listeners are bound again on each bind so they capture this row's position and file, not
        // those of the row the view was recycled from.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAddFileShowAdapter.this.delete(position);
                if (onAddFileListener != null) {
                    // delFile carries no position, and it runs only after the item is gone.
                    onAddFileListener.delFile();
                }
            }
        });
        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddFileListener != null) {
                    onAddFileListener.downloadFile(file);
                }
            }
        });


        holder.tv_file_name.setText(file.getFileName());
        long fileSize = 0;
        try {
            // A null or unparsable size stays 0. For example, "2048" becomes 2048 bytes for
            // convertFileSize, while "abc" becomes 0 and hides the size label.
            fileSize = Long.parseLong(file.getFileSize());
        } catch (Exception e) {
            // 无法解析时按0处理
        }
        String displayStr = FileUtils.convertFileSize(fileSize);
        // Only positive sizes are shown; zero or negative hides the label.
        if (fileSize > 0) {
            holder.tv_file_size.setText(displayStr);
            holder.tv_file_size.setVisibility(View.VISIBLE);
        } else {
            holder.tv_file_size.setVisibility(View.GONE);
        }
        //日志.txt文档.xml数据文件.HTML网页文档.CSS层叠样式表文档
        if (file.getFileName().toLowerCase().endsWith(".txt")
                || file.getFileName().toLowerCase().endsWith(".java")
                || file.getFileName().toLowerCase().endsWith(".xml")
                || file.getFileName().toLowerCase().endsWith(".json")
                || file.getFileName().toLowerCase().endsWith(".css")
                || file.getFileName().toLowerCase().endsWith(".html")) {
            holder.iv_file_img.setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
        } else if (file.getFileName().toLowerCase().endsWith(".xlsx")
                || file.getFileName().toLowerCase().endsWith(".xltx")
                || file.getFileName().toLowerCase().endsWith(".xls")) {
            holder.iv_file_img.setImageResource(com.cytalin.instantmessage.library.R.drawable.excelfile_icon);
        } else if (file.getFileName().toLowerCase().endsWith(".zip")) {
            holder.iv_file_img.setImageResource(com.cytalin.instantmessage.library.R.drawable.zipfile_icon);
        } else if (file.getFileName().toLowerCase().endsWith(".rar")) {
            holder.iv_file_img.setImageResource(com.cytalin.instantmessage.library.R.drawable.zipfile_icon);
        } else if (file.getFileName().toLowerCase().endsWith(".pdf")) {
            // PDFs share the Word icon, just as .zip and .rar share the archive icon.
            holder.iv_file_img.setImageResource(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
        } else if (file.getFileName().toLowerCase().endsWith(".doc") || file.getFileName().toLowerCase().endsWith(".docx")) {
            holder.iv_file_img.setImageResource(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
        } else if (file.getFileName().toLowerCase().endsWith(".ppt") || file.getFileName().toLowerCase().endsWith(".pptx")) {
            holder.iv_file_img.setImageResource(com.cytalin.instantmessage.library.R.drawable.pptfile_icon);
        } else {
            // Any other or missing extension falls back to the unknown-file icon.
            holder.iv_file_img.setImageResource(com.cytalin.instantmessage.library.R.drawable.unkownfile_icon);
        }
        return convertView;
    }

    private final class ViewHolder {
        public TextView tv_file_name;
        public TextView tv_file_size;
        public ImageView iv_download;
        public ImageView iv_delete;
        public ImageView iv_file_img;

    }

    public interface OnAddFileListener {
        void delFile();

        void downloadFile(UploadFile uploadFile);

        void addFile();
    }

}
