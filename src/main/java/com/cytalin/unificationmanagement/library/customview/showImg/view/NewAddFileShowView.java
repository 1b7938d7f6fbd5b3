/*
 * A FrameLayout that lists attached files through a NewAddFileShowAdapter, built and wired as its
 * listener in initView. Add taps reach pickFile, which checks storage permission and then starts a
 * file picker for a result from the hosting Activity under REQUESTCODE_FROM_FILE_LIST, or shows a
 * dialog leading to the app's settings. Delete taps are reported through the UiShowCallBack type
 * declared in AddImgShowView, with null in place of the file. Data goes in through addData and
 * comes out through getAllData.
 */
package com.cytalin.unificationmanagement.library.customview.showImg.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.app.UiLibraryApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.commonunification.showImg.adapter.NewAddFileShowAdapter;
import com.cytalin.commonunification.showImg.entity.UploadFile;

import java.util.List;

/**
 * add file listview and file up show
 */
public class NewAddFileShowView extends FrameLayout implements NewAddFileShowAdapter.OnAddFileListener {
    /**
     * Differs from the image view's 1111, so a host Activity holding both views can tell
     * file-picker results apart from image results.
     */
    public final static int REQUESTCODE_FROM_FILE_LIST = 2222;
    /**
     * Holds the file-list adapter, not an image adapter.
     */
    private NewAddFileShowAdapter commonImageAddAdapter;
    private AddImgShowView.UiShowCallBack uiShowCallBack;
    public NewAddFileShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public NewAddFileShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.new_add_file_listview_layout, this);
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.listview_file);
        commonImageAddAdapter = new NewAddFileShowAdapter(context);
        listView.setAdapter(commonImageAddAdapter);
        commonImageAddAdapter.notifyDataSetChanged();
        // Makes the adapter's add, delete and download events arrive at this view's overrides.
        commonImageAddAdapter.setOnAddFileListener(this);
    }

    public void setEditImg(boolean isEdit) {
        // Editable means each file row shows its delete button.
        commonImageAddAdapter.setShowDelBtn(isEdit);
        // The notify redraws rows already on screen with the new button state.
        commonImageAddAdapter.notifyDataSetChanged();
    }

    public void addData(UploadFile uploadFile) {
        commonImageAddAdapter.addData(uploadFile);
    }

    public void addData(List<UploadFile> uploadFile) {
        // Clearing first makes the list overload replace the contents; the single-file overload
        // appends.
        commonImageAddAdapter.clear();
        commonImageAddAdapter.addData(uploadFile);
    }

    public List<UploadFile> getAllData() {
        return commonImageAddAdapter.getList();
    }

    @Override
    public void addFile() {
        pickFile();
    }

    @Override
    public void delFile() {
        if (uiShowCallBack != null) {
            uiShowCallBack.uploadUiCallBack(null);
        }
    }

    /**
     * This view never shows the rows' download buttons, so nothing asks it to download.
     */
    @Override
    public void downloadFile(UploadFile uploadFile) {
    }

    public void pickFile(){
        int permission = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so only a granted permission
        // passes.
        if (permission >= PackageManager.PERMISSION_GRANTED){//已开启存储权限
            Intent intent = StartActivityTools.getActivityIntent(getContext(), "FilePickActivity");
            ((Activity)getContext()).startActivityForResult(intent, REQUESTCODE_FROM_FILE_LIST);
        }else {//没有开启存储权限
            // No permission request is made here; confirming the dialog opens the app's settings
            // screen so the user can enable access.
            HintDialog mHintDialog = new HintDialog(getContext(),"访问文件的权限没有开启,请前往开启", true);
            mHintDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object o) {
                    UiLibraryApplication.getAppImp().getAppDetailSettingIntent(getContext());
                }
            });
        }
    }
    /**
     * Uses the callback type from AddImgShowView, so one callback object can serve the image view
     * and this file view.
     */
    public void setUiShowCallBack(AddImgShowView.UiShowCallBack uiShowCallBack) {
        this.uiShowCallBack = uiShowCallBack;
    }

    public AddImgShowView.UiShowCallBack getUiShowCallBack() {
        return uiShowCallBack;
    }
}
