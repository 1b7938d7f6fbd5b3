/*
 * Shows a grid of picked images with an add button and lets the host react to add and delete taps.
 * initView inflates the grid layout, reads the column count and icon resources from XML
 * attributes, and hands them to a CommonImageAddAdapter that holds the image list. The adapter
 * calls back into addFile and delFile because this view is its PhotoAddListener. addFile is
 * forwarded to an OpenPickImgListener and delFile to a UiShowCallBack. Each layout pass gives the
 * adapter the measured width, and hosts read the current list back through getAllData.
 */
package com.cytalin.commonunification.showImg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.commonunification.showImg.adapter.CommonImageAddAdapter;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AddImgShowView extends FrameLayout implements CommonImageAddAdapter.PhotoAddListener {
    private CommonImageAddAdapter commonImageAddAdapter;

    private OpenPickImgListener openPickImgListener;

    /**
     * gridview显示的列数信息
     */
    private int columnCount = 5;

    /**
     * 添加按钮显示的资源文件，默认显示相机按钮
     */
    private int addIconResId = R.drawable.camera;

    /**
     * 清除按钮显示的资源文件,默认显示删除按钮
     */
    private int clearIconResId = R.drawable.close_img;

    private UiShowCallBack uiShowCallBack;

    private String systemTime;
    private String locationName;

    /**
     * 是否采用水印相机，默认为false，采用系统自带相机
     */
    private boolean waterCamera = false;

    public AddImgShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public AddImgShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * The layout has to be inflated before findViewById can find the grid. When attrs is null, as
     * from the one-argument constructor, the field defaults stay: 5 columns, the camera add icon
     * and the close clear icon. The TypedArray is recycled right after reading because it is a
     * pooled object.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.add_img_gridview_framelayout, this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_addImgShowView);
            // Falls back to 5 when the attribute is missing, the same value as the field default.
            columnCount = typedArray.getInteger(R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_column, 5);
            addIconResId = typedArray.getResourceId(R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_addicon, addIconResId);
            clearIconResId = typedArray.getResourceId(R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_clearicon, clearIconResId);
            typedArray.recycle();
        }
        GridViewForScrollView gridView = (GridViewForScrollView) findViewById(R.id.gridview);
        gridView.setNumColumns(columnCount);


        commonImageAddAdapter = new CommonImageAddAdapter(context, columnCount);
        gridView.setAdapter(commonImageAddAdapter);
        commonImageAddAdapter.notifyDataSetChanged();
        commonImageAddAdapter.setPhotoAddListener(this);
        commonImageAddAdapter.setAddIconResId(addIconResId);
        commonImageAddAdapter.setClearIconResId(clearIconResId);
    }

    public void setAdapterConfig(DisplayImageOptions imageOptions) {
        commonImageAddAdapter.setImgDisplayImgOption(imageOptions);
    }

    /**
     * 设置是否可编辑图片
     */
    public void setEditImg(boolean flag) {
        commonImageAddAdapter.setEditImg(flag);
    }

    /**
     * 是否显示添加按钮
     */
    public void setShowAddBtn(boolean flag) {
        commonImageAddAdapter.setShowAddBtn(flag);
    }

    /**
     * Runs on every layout pass, so the adapter gets the width again whenever the view is laid out
     * anew, for example after a size change.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int measuredWidth = getMeasuredWidth();
        commonImageAddAdapter.setFrameLayoutViewWidth(measuredWidth);
    }

    public void addData(UploadFile uploadFile) {
        commonImageAddAdapter.addData(uploadFile);
    }

    /**
     * Replaces rather than appends, because the adapter is cleared first. Passing an empty list
     * leaves the grid with no images, unlike the single-item overload, which adds to what is
     * already there.
     */
    public void addData(List<UploadFile> uploadFiles) {
        commonImageAddAdapter.clear();
        commonImageAddAdapter.addData(uploadFiles);
    }

    public List<UploadFile> getAllData() {
        return commonImageAddAdapter.getList();
    }

    /**
     * Called by the adapter when its add button is tapped. Nothing happens when no
     * OpenPickImgListener has been set.
     */
    @Override
    public void addFile() {
        //添加图片
        TakePicture();
    }

    /**
     * 通知监听打开图片选择
     */
    public void TakePicture() {
        if (openPickImgListener != null) {
            openPickImgListener.openPickImg();
        }
    }

    /**
     * The position is not used and the callback receives null, so a listener learns only that the
     * list changed and can re-read getAllData.
     */
    @Override
    public void delFile(int position) {
        //删除图片
        if (uiShowCallBack != null) {
            uiShowCallBack.uploadUiCallBack(null);
        }
    }

    /**
     * 设置水印显示的 时间，和地点
     */
    public void setWaterCameraInfo(String systemTime, String locationName) {
        this.systemTime = systemTime;
        this.locationName = locationName;
    }

    /**
     * Only stored and exposed through isWaterCamera; nothing in this view branches on it.
     */
    public void setWaterCamera(boolean waterCamera) {
        this.waterCamera = waterCamera;
    }

    public boolean isWaterCamera() {
        return waterCamera;
    }

    public void setUiShowCallBack(UiShowCallBack uiShowCallBack) {
        this.uiShowCallBack = uiShowCallBack;
    }

    public UiShowCallBack getUiShowCallBack() {
        return uiShowCallBack;
    }

    public interface UiShowCallBack {
        void uploadUiCallBack(UploadFile uploadFile);
    }


    public void setOpenPickImgListener(OpenPickImgListener openPickImgListener) {
        this.openPickImgListener = openPickImgListener;
    }

    public interface OpenPickImgListener {
        void openPickImg();
    }
}
