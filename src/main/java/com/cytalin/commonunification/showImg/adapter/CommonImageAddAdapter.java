/*
 * Turns a list of UploadFile into a grid of thumbnail cells, followed by one add cell when
 * showAddBtn is set. getCount and getItem append a null item at the end, and convertToView draws
 * that null as the add icon, which calls PhotoAddListener.addFile. Image cells load filePath
 * through ImageLoader and open PictureShowDialog over all images on tap. When editing is allowed,
 * image cells also show a delete button that removes the item and reports its position. Each
 * cell's height is screenWidth divided by columnCount.
 */
package com.cytalin.commonunification.showImg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：图片上传和查看的适配器
 */
public class CommonImageAddAdapter extends MyBaseAdapter<UploadFile> {

    private DisplayImageOptions imgDisplayImgOption;

    /**
     * Set from the display width in the constructor; setFrameLayoutViewWidth replaces it, so cell
     * height then follows the given width.
     */
    private int screenWidth;//屏幕宽度
    private int columnCount = 5;//一行的个数
    private int addIconResId = R.drawable.camera;//添加图标
    private int clearIconResId = R.drawable.close_img;//清除图标
    private boolean isEditImg = true;//是否能编辑
    private boolean showAddBtn = true;//是否显示添加按钮
    private PhotoAddListener photoAddListener;

    public CommonImageAddAdapter(Context context, int columnCount) {
        super(context);
        this.columnCount = columnCount;
        //屏幕宽
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public void setImgDisplayImgOption(DisplayImageOptions imgDisplayImgOption) {
        this.imgDisplayImgOption = imgDisplayImgOption;
    }

    public void setPhotoAddListener(PhotoAddListener photoAddListener) {
        this.photoAddListener = photoAddListener;
    }

    public void setEditImg(boolean isEditImg) {
        this.isEditImg = isEditImg;
        notifyDataSetChanged();
    }

    /**
     * Unlike setEditImg, this triggers no refresh; the count changes on the next notify.
     */
    public void setShowAddBtn(boolean showAddBtn) {
        this.showAddBtn = showAddBtn;
    }

    public void setAddIconResId(int addIconResId) {
        this.addIconResId = addIconResId;
    }

    public void setClearIconResId(int clearIconResId) {
        this.clearIconResId = clearIconResId;
    }

    @Override
    public int getCount() {
        if (showAddBtn) {
            // For example, 3 images give a count of 4, and a null list gives 1, which is only the
            // add cell.
            return list == null ? 1 : list.size() + 1;
        } else {
            return super.getCount();
        }
    }

    @Override
    public UploadFile getItem(int position) {
        if (showAddBtn) {
            // The last position is the add cell and returns null; with 3 images, position 3 is
            // null and positions 0 to 2 map straight to list indices.
            if (position == getCount() - 1) {
                return null;
            } else {
                return list.get(position);
            }
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        FileHolder holder;

        if (convertView == null) {
            holder = new FileHolder();
            convertView = mInflater.inflate(R.layout.common_img_add_item, parent,
                    false);
            holder.iv_file_del = convertView.findViewById(R.id.iv_file_del);
            holder.iv_file_img = convertView.findViewById(R.id.iv_file_img);

            convertView.setTag(holder);

        } else {
            holder = (FileHolder) convertView.getTag();
        }

        final UploadFile file = getItem(position);
        // A recycled view may come from either kind of cell, so each branch resets delete
        // visibility, scale type and click listener.
        if (file == null) {
            holder.iv_file_del.setVisibility(View.GONE);
            holder.iv_file_img.setImageResource(addIconResId);
            holder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.iv_file_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoAddListener != null) {
                        photoAddListener.addFile();
                    }
                }
            });
        } else {
            holder.iv_file_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iv_file_del.setImageResource(clearIconResId);
            holder.iv_file_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The listener is told the position after the item has already been removed
                    // from the list.
                    CommonImageAddAdapter.this.delete(position);
                    if (photoAddListener != null) {
                        photoAddListener.delFile(position);
                    }
                }
            });

            ImageLoader.getInstance().displayImage(file.filePath, holder.iv_file_img, imgDisplayImgOption);
            holder.iv_file_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View paramView) {
                    if (StringUtils.isBlank(file.filePath)) {
                        return;
                    }

                    // The preview list is built from every item so the dialog can page through
                    // them, opening at this position; the indices line up because the add cell is
                    // last.
                    List<FileEntity> list = new ArrayList<>();
                    for (UploadFile uploadfile : CommonImageAddAdapter.this.list) {
                        FileEntity fileEntity = new FileEntity();
                        fileEntity.setShowPath(uploadfile.filePath);
                        list.add(fileEntity);
                    }
                    new PictureShowDialog(mContext, list, false, position).tipShow();
                }
            });

            if (isEditImg) {
                holder.iv_file_del.setVisibility(View.VISIBLE);
            } else {
                holder.iv_file_del.setVisibility(View.GONE);
            }

        }
        // For example, a 1080 px width with 5 columns gives cells 216 px tall.
        convertView.getLayoutParams().height = screenWidth / columnCount;
        return convertView;
    }

    public void setFrameLayoutViewWidth(int width) {
        this.screenWidth = width;
    }

    private static final class FileHolder {
        ImageView iv_file_img;
        ImageView iv_file_del;
    }

    public interface PhotoAddListener {
        void addFile();

        void delFile(int position);
    }

}
