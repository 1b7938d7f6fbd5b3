/*
 * Shows the device's pictures in a grid and returns the chosen file paths to the caller. onCreate
 * reads the singleSelect extra, sets up the action bar and the grid, then checks the storage
 * permission. If it is granted, loadImages queries MediaStore in the background and fills the
 * adapter. Taps either return a path at once or toggle it in checklist, which the adapter reads to
 * draw each cell's checkbox and which complete returns.
 */
package com.cytalin.commonunification.localresource.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the device (MediaStore, newest first). With the "singleSelect" extra true a tap
 * on a picture returns it at once; otherwise taps toggle picks and "complete" returns them. The
 * result (RESULT_OK) carries the local file paths as the string list extra "data".
 */
public class ImagePickerActivity extends CommonActivity {

    private GridView gridview_image;
    private TextView tv_empty;
    /**
     * Read once, from the intent in onCreate; both the tap handling and the adapter branch on it.
     */
    private boolean singleSelect;
    /**
     * Picked paths in the order they were tapped; this order is kept in the returned list.
     */
    private ArrayList<String> checklist = new ArrayList<>();
    private ImageAdapter imageAdapter;
    /**
     * Image loader options from the application builder; the adapter uses them for every cell.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and status bar are set before super.onCreate.
        setContentView(R.layout.imagepick_activity);
        setLightStatusBar(R.id.view_actionbar_status);
        super.onCreate(savedInstanceState);
        singleSelect = getIntent().getBooleanExtra("singleSelect", false);
        options = CommonApplication.getAppImp().getBuilder().build();
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle("选择图片", R.id.title);
        // Only multi-select gets the complete button; in single-select a tap returns at once.
        if (!singleSelect) {
            setTextViewVisibily(UserInfoUtils.getStringWithLang("filePick.complete"), R.id.right_text, new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing picked, complete does nothing and the screen stays open.
                    if (checklist.size() > 0) {
                        returnPaths(checklist);
                    }
                }
            }, null));
        }
        imageAdapter = new ImageAdapter(context);
        gridview_image.setAdapter(imageAdapter);
        // The item listener is wrapped in OnItemClickProxy(200L, ...), a much shorter setting than
        // the 1000L used for the dialog buttons.
        gridview_image.setOnItemClickListener(new OnItemClickProxy(200L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                String path = (String) parent.getAdapter().getItem(index);
                if (singleSelect) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    // Returns a fresh one-element list, so checklist stays untouched in
                    // single-select mode.
                    returnPaths(one);
                } else {
                    // A second tap on a picked path removes it, so each path appears at most once
                    // in checklist.
                    if (checklist.contains(path)) {
                        checklist.remove(path);
                    } else {
                        checklist.add(path);
                    }
                    // Redraws the visible cells so their checkboxes match checklist.
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }, null));
        checkPermission();
    }

    /**
     * Ends the screen with RESULT_OK; the list is stored under "data", so callers must read that
     * key.
     */
    private void returnPaths(ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.putExtra("data", paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Loads at once if storage reading is already granted; otherwise loading waits for
     * onRequestPermissionsResult.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // The request code comes from PermissionUtil, and the same lookup in
            // onRequestPermissionsResult recognises the answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // An empty grantResults, for example an interrupted request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                // On denial the grid stays empty and the empty view shows, with a toast asking the
                // user to enable storage access.
                tv_empty.setVisibility(View.VISIBLE);
                ToastUtil.showToast(this, "存储权限没有开启,请前往开启");
            }
        }
    }

    /**
     * Reads the paths of the device's pictures, newest first, off the main thread. Rows whose file
     * is gone (a stale MediaStore entry) are left out.
     */
    private void loadImages() {
        // The query runs through the application context rather than the activity.
        final Context appContext = getApplicationContext();
        new AsyncTask<Void, Void, List<String>>() {

            @Override
            protected List<String> doInBackground(Void... params) {
                List<String> paths = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    if (cursor != null) {
                        // getColumnIndexOrThrow throws if DATA is missing, which the catch below
                        // turns into an empty or partial list.
                        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(dataIndex);
                            if (!StringUtils.isBlank(path) && new File(path).exists()) {
                                paths.add(path);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return paths;
            }

            @Override
            protected void onPostExecute(List<String> paths) {
                super.onPostExecute(paths);
                // The adapter's contents are replaced rather than appended to, so loading again
                // does not duplicate cells.
                imageAdapter.clear();
                imageAdapter.addData(paths);
                // The empty view shows when no picture was found or the query failed.
                tv_empty.setVisibility(imageAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The grid's adapter: one picture a cell, its box checked while it is picked (multi-select only).
     */
    private class ImageAdapter extends MyBaseAdapter<String> {

        ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.imagepick_item, parent, false);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.cb_check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String path = getItem(position);
            ImageLoader.getInstance().displayImage("file://" + path, viewHolder.image, options);
            // Checkboxes exist only in multi-select, and their state always comes from checklist,
            // so recycled cells never keep a stale tick.
            viewHolder.checkbox.setVisibility(singleSelect ? View.GONE : View.VISIBLE);
            viewHolder.checkbox.setChecked(checklist.contains(path));
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            CheckBox checkbox;
        }
    }
}
