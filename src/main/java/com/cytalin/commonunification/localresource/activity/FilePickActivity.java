/*
 * Lets the user browse device storage one folder level at a time, either under the root storage
 * path or under the app's download folder, filter the listed entries by name, and tick files whose
 * paths are returned to the caller. Each navigation, reload or source switch calls getAllFile1,
 * which lists one folder's direct children on a background pool, drops hidden and unreadable
 * entries, sorts them newest first and, if no newer load has started, puts them into listAll and
 * the adapter. searchFile filters listAll only, so a search covers the folder loaded last.
 * Selections live in checklist as path strings; the adapter reads them through fileCheck when
 * binding rows. Listing starts only after the storage permission check, which runs one second
 * after onCreate.
 */
package com.cytalin.commonunification.localresource.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.SelectFileFromPopView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveTask;
import java.util.regex.Pattern;

/**
 * Screen state is shared by the click, search and reload handlers: currentFile is the folder shown
 * (null while the app download source is chosen), listAll is its full listing, and checklist holds
 * the ticked paths.
 */
public class FilePickActivity extends CommonActivity {
    /**
     * listview_common：listview
     * <p>
     * select：功能选择类
     * xiala_select:下拉框
     * <p>
     * checklist：选择的文件的集合
     * fileAdapter：文件的适配器
     * permissionWindow：权限的对话框
     */
    private PullToRefreshListView listview_common;

    private ClearEditText et_search_file;
    private KeyboardListenRelativeLayout rel_keyboard;
    private LeftTxtRightIconView xiala_select;
    /**
     * Stays null until the first file is tapped; every reader checks for null first.
     */
    private ArrayList<String> checklist;
    private FileAdapter fileAdapter;
    /**
     * Not read by this class; it is handed back unchanged in the result intent so the caller gets
     * its own context back.
     */
    private Object currentData;
    private PermissionWindow permissionWindow;
    private NetStatusView net_status_view;
    private TextView folderName;
    private LinearLayout linear_pre_path;
    private boolean selectFlag = true;// true:表示选择文件    false：查看文件列表

    /**
     * 内存卡的路径
     */
    private String storagePath = "/sdcard";
    /**
     * Used as the folder for the "app" source; a non-blank defaultPath extra replaces it in
     * onCreate.
     */
    private String appDownloadPath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", false, null);
    private File currentFile = new File(storagePath);
    /**
     * The starting option has type "storage", so the first load after the permission check lists
     * storagePath; the dropdown callback later replaces this object.
     */
    private FunctionItem select = new FunctionItem(-1, CommonApplication.getAppImp().getApplicationName() + UserInfoUtils.getStringWithLang("filePick.storageFile"), "storage");

    /**
     * Always the unfiltered listing of the folder loaded last; searchFile reads it and never
     * changes it.
     */
    private List<File> listAll = new ArrayList<>();
    /**
     * Raised by one on each getAllFile1 call; a background load applies its result only if its own
     * number is still the latest.
     */
    private int loadSeq = 0;
    private String defaultPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and every view field is used only after that
        // call.
        setContentView(R.layout.filepick_activity);
        setLightStatusBar(R.id.view_actionbar_status);
        super.onCreate(savedInstanceState);
        // Both extras are optional: selectFlag defaults to true and a missing defaultPath leaves
        // appDownloadPath as it is.
        selectFlag = getIntent().getBooleanExtra("selectFlag", true);
        defaultPath = getIntent().getStringExtra("defaultPath");
        if (!StringUtils.isBlank(defaultPath)) {
            appDownloadPath = defaultPath;
        }
        currentData = getIntent().getSerializableExtra("currentData");
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The complete button exists only in select mode; in list mode tapping a file still
        // toggles it in checklist, but nothing returns the paths.
        if (selectFlag) {
            setActionBarTitle(UserInfoUtils.getStringWithLang("filePick.title"), R.id.title);
            setTextViewVisibily(UserInfoUtils.getStringWithLang("filePick.complete"), R.id.right_text, new ClickProxy(1000L, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With nothing ticked the tap does nothing, so the caller never gets RESULT_OK
                    // with an empty "data" list.
                    if (checklist != null && checklist.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("data", checklist);
                        intent.putExtra("currentData", (Serializable) currentData);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }, null));
        } else {
            setActionBarTitle(UserInfoUtils.getStringWithLang("filePick.fileList"), R.id.title);
        }
        fileAdapter = new FileAdapter(context);
        listview_common.setMode(PullToRefreshBase.Mode.DISABLED);
        listview_common.setAdapter(fileAdapter);
        listview_common.setOnItemClickListener(new OnItemClickProxy(200L, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Folders open in place and the back-to-parent bar appears with the full path;
                // files only toggle their tick.
                File file = (File) parent.getAdapter().getItem(index);
                if (file.isDirectory()) {
                    currentFile = file;
                    getAllFile1(file.getAbsolutePath());
                    linear_pre_path.setVisibility(View.VISIBLE);
                    folderName.setText(file.getAbsolutePath());
                } else {
                    selectFile(file);
                }
            }
        }, null));
        et_search_file.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text filters the loaded listing; clearing the box reloads the current
                // folder, or the app download folder when currentFile is null.
                if (et_search_file.length() > 0) {
                    searchFile();
                } else {
                    if (currentFile != null)
                        getAllFile1(currentFile.getAbsolutePath());
                    else
                        getAllFile1(appDownloadPath);
                }
            }

        });
        et_search_file.setRel_keyboard(rel_keyboard);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Same branching as the dropdown callback below: the "app" source has no
                // currentFile and hides the parent bar, while any other source restarts at
                // storagePath.
                if ("app".equals(select.getOptionType())) {
                    currentFile = null;
                    linear_pre_path.setVisibility(View.GONE);
                    getAllFile1(appDownloadPath);
                } else {
                    currentFile = new File(storagePath);
                    folderName.setText(storagePath);
                    getAllFile1(storagePath);
                }
            }
        });

        xiala_select.setTextData(CommonApplication.getAppImp().getApplicationName() + UserInfoUtils.getStringWithLang("filePick.storageFile"));
        xiala_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is flipped on every tap; the popup callback does not set it
                // back.
                xiala_select.setSelected(!xiala_select.isSelected());
                new SelectFileFromPopView(FilePickActivity.this, select).showAsDropDown(v, new BasePopWindow.PopWindowCallBack() {

                    @Override
                    public void tipCallBack(Object... s) {
                        // The popup returns the chosen FunctionItem as the first callback
                        // argument; its title becomes the dropdown text.
                        select = (FunctionItem) s[0];
                        xiala_select.setTextData(select.getTitle());
                        if ("app".equals(select.getOptionType())) {
                            currentFile = null;
                            linear_pre_path.setVisibility(View.GONE);
                            getAllFile1(appDownloadPath);
                        } else {
                            currentFile = new File(storagePath);
                            folderName.setText(storagePath);
                            getAllFile1(storagePath);
                        }
                    }
                });
            }
        });
        /**
         * 返回父路径
         */
        linear_pre_path.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing in app mode, where currentFile is null. Example: from
                // /sdcard/Download the parent /sdcard equals storagePath, so the bar is hidden and
                // currentFile becomes /sdcard; from /sdcard/Download/a the parent is
                // /sdcard/Download and the bar stays.
                if (currentFile != null) {
                    if (currentFile.getParent() != null) {
                        folderName.setText(currentFile.getParent());
                        // The parent is loaded before currentFile moves to it, so both calls here
                        // use the old folder's parent.
                        getAllFile1(currentFile.getParent());//得到父路径下的文件
                        if (currentFile.getParent().equals(storagePath)) {//到达根目录了,则隐藏掉
                            linear_pre_path.setVisibility(View.GONE);
                        }
                        currentFile = new File(currentFile.getParent());
                    }
                }
            }
        });

        // The Handler is created on the thread running onCreate, so checkPermission and any load
        // it starts run there one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPermission();
            }
        }, 1000L);
    }

    //得到权限
    private void checkPermission() {
        // Android 11 and later need all-files access, which the app cannot grant through a dialog,
        // so the system settings screen is opened and the empty state is shown; the reload action
        // on net_status_view runs the load again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                if ("app".equals(select.getOptionType())) {
                    getAllFile1(appDownloadPath);
                } else {
                    getAllFile1(storagePath);
                }
            } else {
                startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            }
        } else {
            // Older versions need both read and write storage permissions before listing; if
            // either is missing, both are requested with the request code PermissionUtil maps to
            // the read permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                if ("app".equals(select.getOptionType())) {
                    getAllFile1(appDownloadPath);
                } else {
                    getAllFile1(storagePath);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                ActivityCompat.requestPermissions(FilePickActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},    // 请求的权限名称组
                        PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_EXTERNAL_STORAGE));
            }
        }
    }

    /**
     * 搜索文件
     */
    private void searchFile() {
        List<File> resultList = new ArrayList<>();
        // Pattern.quote makes the text match literally, so characters such as "." or "*" are not
        // regex syntax. The match is case-sensitive and anywhere in the name: "rep" finds
        // "report.pdf" but not "Report.pdf".
        Pattern pattern = Pattern.compile(Pattern.quote(et_search_file.getText().toString()));
        // While a load is still running listAll is empty, so a search typed then shows the empty
        // state.
        for (File file : listAll) {
            if (pattern.matcher(file.getName()).find()) {
                resultList.add(file);
            }
        }
        fileAdapter.clear();
        fileAdapter.addData(resultList);

        if (fileAdapter.getCount() > 0) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }
    }


    /**
     * 遍历路径下的文件，按修改时间倒序排列
     *
     * @param path 路径
     */
    private void getAllFile1(final String path) {
        // listAll is cleared on the UI thread before loading starts. The background task fills its
        // own list, and onPostExecute copies it into listAll and the adapter, so the adapter stays
        // empty until loading ends. Only the latest load is applied.
        listAll.clear();
        // Example: tapping folder A then folder B quickly gives seq 1 and seq 2; if A's task
        // finishes last, its seq 1 no longer equals loadSeq 2, so its result is dropped.
        final int seq = ++loadSeq;
        new AsyncTask<Void, Void, Void>() {
            private final List<File> loaded = new ArrayList<>();

            protected Void doInBackground(Void... params) {
                // A new pool is created per load; GetAllFile never forks, so the whole listing
                // runs in one task on that pool.
                ForkJoinPool forkJoinPool = new ForkJoinPool();
                File file = new File(path);
                // For a folder this is its direct children only; a plain file yields itself, and a
                // missing path yields an empty list that ends in the no-data state.
                Collection<File> files = forkJoinPool.invoke(new GetAllFile(file));
                files = ObjectUtils.checkList(new ArrayList(files), object -> {
                    File file1 = (File) object;
                    // Returns true only for entries that are not hidden and can be read.
                    if (!file1.isHidden() && file1.canRead()) return true;
                    return false;
                });
                List<File> fileList = new ArrayList<>(files);
                Collections.sort(fileList, new Comparator<File>() {

                    @Override
                    public int compare(File o1, File o2) {
                        // Arguments are swapped to sort newest first: with o1 modified at 100 and
                        // o2 at 200, Long.compare(200, 100) is positive, so o2 comes first.
                        return Long.compare(o2.lastModified(), o1.lastModified());
                    }
                });
                // Results go into this task's own list; listAll is touched only in onPostExecute
                // on the UI thread.
                loaded.addAll(fileList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (seq != loadSeq) return;
                listAll.clear();
                listAll.addAll(loaded);
                fileAdapter.clear();
                fileAdapter.addData(listAll);
                if (fileAdapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Lists a single path without recursion: a folder gives its children, a file gives itself, and
     * a null or missing path gives an empty list.
     */
    private class GetAllFile extends RecursiveTask<Collection<File>> {
        private File mFile;

        GetAllFile(File file) {
            mFile = file;
        }

        @Override
        protected Collection<File> compute() {
            List<File> files = new ArrayList<>();
            if (mFile != null && mFile.exists()) {
                if (mFile.isDirectory()) {
                    File[] files1 = mFile.listFiles();
                    // listFiles returns null when the folder cannot be listed; that case and an
                    // empty folder both give an empty result.
                    if (files1 != null && files1.length > 0) {
                        for (File file1 : files1) {
                            files.add(file1);
                        }
                    }
                } else {
                    files.add(mFile);
                }
            }

            return files;
        }
    }

    /**
     * Toggles by path string: a path already in checklist is removed, otherwise it is added. The
     * whole list is then redrawn so checkboxes follow the change.
     */
    public void selectFile(File file) {
        if (checklist == null) {
            checklist = new ArrayList<String>();
        }
        if (checklist.contains(file.getPath())) {
            checklist.remove(file.getPath());
        } else {
            checklist.add(file.getPath());
        }
        fileAdapter.notifyDataSetChanged();
    }

    /**
     * 文件是否被勾选上
     *
     * @param path 文件路径
     * @return 返回true表示被勾选上
     */
    private boolean fileCheck(String path) {
        // A null checklist means nothing has been ticked yet, so every file shows unchecked.
        if (checklist != null && checklist.contains(path)) {
            return true;
        }
        return false;
    }

    /**
     * 文件的适配器
     */
    private class FileAdapter extends MyBaseAdapter<File> {

        FileAdapter(Context context) {
            super(context);
        }

        /**
         * Rows are reused through the ViewHolder stored as the view tag, so each bind must set
         * every view it shows.
         */
        @Override
        public View convertToView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.filepick_file_item, parent, false);
                viewHolder.name = (TextView) convertView.findViewById(R.id.fileName);
                viewHolder.size = (TextView) convertView.findViewById(R.id.size);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            File file = getItem(position);
            // Read and write flags are set on the file each time its row is bound; the return
            // values are ignored.
            file.setWritable(true);
            file.setReadable(true);
            viewHolder.name.setText(file.getName());
            // Only files get a checkbox, a type icon and a size line; folders get the folder icon
            // and no checkbox.
            if (file.isFile()) {
                viewHolder.checkbox.setVisibility(View.VISIBLE);
                // The extension is compared in lower case, so "NOTES.TXT" gets the text icon.
                // Names matching no listed extension get the unknown icon; pdf shares the Word
                // icon and rar shares the zip icon.
                if (file.getName().toLowerCase().endsWith(".txt") || file.getName().toLowerCase().endsWith(".java") ||
                        file.getName().toLowerCase().endsWith(".xml") || file.getName().toLowerCase().endsWith(".json") ||
                        file.getName().toLowerCase().endsWith(".css") || file.getName().toLowerCase().endsWith(".html")) {
                    viewHolder.icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.txtfile_icon);
                } else if (file.getName().toLowerCase().endsWith(".xlsx") || file.getName().toLowerCase().endsWith(".xltx") ||
                        file.getName().toLowerCase().endsWith(".xls")) {
                    viewHolder.icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.excelfile_icon);
                } else if (file.getName().toLowerCase().endsWith(".zip")) {
                    viewHolder.icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.zipfile_icon);
                } else if (file.getName().toLowerCase().endsWith(".rar")) {
                    viewHolder.icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.zipfile_icon);
                } else if (file.getName().toLowerCase().endsWith(".pdf")) {
                    viewHolder.icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                } else if (file.getName().toLowerCase().endsWith(".doc") || file.getName().toLowerCase().endsWith(".docx")) {
                    viewHolder.icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.wordfile_icon);
                } else if (file.getName().toLowerCase().endsWith(".ppt") || file.getName().toLowerCase().endsWith(".pptx")) {
                    viewHolder.icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.pptfile_icon);
                } else {
                    viewHolder.icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.unkownfile_icon);
                }
                try {
                    // Shows size and modified time as "size,yyyy-MM-dd HH:mm"; if formatting
                    // throws, "0B" is shown instead.
                    viewHolder.size.setText(String.format("%1$s,%2$s", FileUtils.convertFileSize(file.length()), CalendarUtil.formatDateToString(new Date(file.lastModified()), "yyyy-MM-dd HH:mm")));
                } catch (Exception e) {
                    viewHolder.size.setText(String.format("%1$dB", 0));
                }
                viewHolder.checkbox.setChecked(fileCheck(file.getPath()));
            } else {
                viewHolder.checkbox.setVisibility(View.GONE);
                viewHolder.icon.setImageResource(R.drawable.folder);
            }
            return convertView;
        }

        /**
         * 显示各控件的类
         */
        class ViewHolder {
            TextView name;// 文件名
            TextView size;//文件的大小和文件的时间
            ImageView icon;// 文件图标
            CheckBox checkbox;// 是否选中
        }
    }

    /**
     * Reuses the window while the permission type is unchanged and shows it again only when its
     * showFlag is set; a first call or a different type builds a new window and shows it right
     * away.
     */
    public void handlePermissionWindowHandler(String permissionType) {
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(FilePickActivity.this, PermissionUtil.PermissionDesc.getPermissionTitle(permissionType), PermissionUtil.PermissionDesc.getPermissionDetail(permissionType), permissionType);
            permissionWindow.setData();
            permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
        } else if (permissionWindow.type.equals(permissionType)) {
            if (permissionWindow.showFlag) {
                permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
            }
        } else {
            permissionWindow = new PermissionWindow(FilePickActivity.this, PermissionUtil.PermissionDesc.getPermissionTitle(permissionType), PermissionUtil.PermissionDesc.getPermissionDetail(permissionType), permissionType);
            permissionWindow.setData();
            permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
        }
    }
}
