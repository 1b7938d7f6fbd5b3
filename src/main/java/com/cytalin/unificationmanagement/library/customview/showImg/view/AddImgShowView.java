/*
 * A FrameLayout that shows a grid of images for upload, backed by a CommonImageAddAdapter that it
 * builds in initView and then feeds with icons, display options, edit mode, data and its own
 * measured width. The adapter calls back into addFile and delFile through PhotoAddListener.
 * addFile either opens an image picker, after a storage permission check, or opens a watermark
 * camera with the time and location given to setWaterCameraInfo. Both are started for a result
 * from the hosting Activity, so that Activity receives the result, and the Context must be an
 * Activity.
 */
package com.cytalin.unificationmanagement.library.customview.showImg.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.app.UiLibraryApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.commonunification.showImg.adapter.CommonImageAddAdapter;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AddImgShowView extends FrameLayout implements CommonImageAddAdapter.PhotoAddListener {
    /**
     * Request code for both the picker and the watermark camera, so the host Activity matches
     * either result on this one value.
     */
    public final static int REQUESTCODE_FROM_IMAGE_LIST = 1111;
    private CommonImageAddAdapter commonImageAddAdapter;
    private int columnCount;//列数
    private int addIconResId;//添加图标
    private int clearIconResId;//删除图标
    private UiShowCallBack uiShowCallBack;

    /**
     * Chooses in TakePicture between the watermark camera and the image picker; both constructors
     * start it as false.
     */
    private boolean waterCamera;//是否使用水印照机
    private String systemTime;
    private String locationName;

    public AddImgShowView(Context context) {
        super(context);
        // Defaults are set before initView so that any attribute missing from the XML falls back
        // to them.
        columnCount = 5;
        addIconResId = R.drawable.camera;
        clearIconResId = R.drawable.close_img;
        waterCamera = false;
        initView(context, null);
    }

    public AddImgShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnCount = 5;
        addIconResId = R.drawable.camera;
        clearIconResId = R.drawable.close_img;
        waterCamera = false;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.add_img_gridview_framelayout, this);
        // Only the XML constructor passes attrs; the code-only constructor keeps the defaults. The
        // TypedArray is recycled once read, since it is a shared resource.
        if(attrs != null) {//从布局属性中读取配置
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.unification_uilibrary_module_addImgShowView);
            columnCount = typedArray.getInteger(
                    R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_column,
                    columnCount);
            addIconResId = typedArray.getResourceId(
                    R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_addicon,
                    addIconResId);
            clearIconResId = typedArray.getResourceId(
                    R.styleable.unification_uilibrary_module_addImgShowView_unification_uilibrary_module_gridview_clearicon,
                    clearIconResId);
            typedArray.recycle();
        }
        GridViewForScrollView gridView = (GridViewForScrollView) findViewById(R.id.gridview);
        gridView.setNumColumns(columnCount);
        // The adapter gets the same column count as the grid, so both work from one value.
        commonImageAddAdapter = new CommonImageAddAdapter(context, columnCount);
        gridView.setAdapter(commonImageAddAdapter);
        commonImageAddAdapter.notifyDataSetChanged();
        // Registering this view routes the adapter's add and delete taps into addFile and delFile.
        commonImageAddAdapter.setPhotoAddListener(this);
        commonImageAddAdapter.setAddIconResId(addIconResId);
        commonImageAddAdapter.setClearIconResId(clearIconResId);
    }

    public void setAdapterConfig(DisplayImageOptions options) {
        commonImageAddAdapter.setImgDisplayImgOption(options);
    }

    public void setEditImg(boolean isEdit) {
        commonImageAddAdapter.setEditImg(isEdit);
    }

    public void setShowAddBtn(boolean showAddBtn) {
        commonImageAddAdapter.setShowAddBtn(showAddBtn);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //整个控件的宽度
        int width = getMeasuredWidth();
        // Runs after super.onLayout, when the measured width is known, and passes it again on
        // every layout pass so the adapter follows size changes.
        commonImageAddAdapter.setFrameLayoutViewWidth(width);
    }

    public void addData(UploadFile uploadFile) {
        commonImageAddAdapter.addData(uploadFile);
    }

    public void addData(List<UploadFile> uploadFile) {
        // Clearing first makes the list overload replace the contents, while the single-file
        // overload appends.
        commonImageAddAdapter.clear();
        commonImageAddAdapter.addData(uploadFile);
    }

    public List<UploadFile> getAllData() {
        return commonImageAddAdapter.getList();
    }

    @Override
    public void addFile() {
        TakePicture();
    }

    /**
     * Casts the Context to Activity to start the result-returning screen, so the result arrives in
     * that Activity's onActivityResult and not in this view.
     */
    public void TakePicture() {
        if (!waterCamera) {
            int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so this holds only when the
            // permission is granted.
            if (permission >= PackageManager.PERMISSION_GRANTED) {//已开启存储权限
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "ImagePickerActivity");
                intent.putExtra("singleSelect", true);
                ((Activity) getContext()).startActivityForResult(intent, REQUESTCODE_FROM_IMAGE_LIST);
            } else {//没有开启存储权限
                // Nothing requests the permission here; confirming the dialog opens the app's
                // settings screen through the application implementation so the user can grant it.
                HintDialog mHintDialog = new HintDialog(getContext(), "存储权限没有开启,请前往开启", true);
                mHintDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        UiLibraryApplication.getAppImp().getAppDetailSettingIntent(getContext());
                    }
                });
            }
        } else {
            // The watermark branch skips the permission check. It sends the values from
            // setWaterCameraInfo, which stay null if that was never called, plus systemTime
            // reformatted as HH:mm.
            Intent intent = StartActivityTools.getActivityIntent(getContext(), "WaterCameraActivity");
            intent.putExtra("systemTime", systemTime);
            intent.putExtra("systemHHMM", CalendarUtil.StringFormat(systemTime, "HH:mm"));
            intent.putExtra("locationType", "1");
            intent.putExtra("location", locationName);
            ((Activity) getContext()).startActivityForResult(intent, REQUESTCODE_FROM_IMAGE_LIST);
        }
    }

    @Override
    public void delFile(int deleteIndex) {
        // Deletion is reported to the callback with null instead of the removed file.
        if (uiShowCallBack != null) {
            uiShowCallBack.uploadUiCallBack(null);
        }
    }

    /**
     * Call before TakePicture while the watermark camera is on, so the intent carries time and
     * location.
     */
    public void setWaterCameraInfo(String systemTime, String locationName) {
        this.systemTime = systemTime;
        this.locationName = locationName;
    }

    public void setWaterCamera(boolean waterCamera) {
        this.waterCamera = waterCamera;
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
}
