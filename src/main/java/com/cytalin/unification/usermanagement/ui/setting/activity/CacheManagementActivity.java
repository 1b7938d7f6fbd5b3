/*
 * Shows and clears two local storage totals: chat data and the download cache. Both totals are
 * computed on AsyncTask.THREAD_POOL_EXECUTOR when the screen opens, and each is written to its
 * TextView in onPostExecute. Each clear button first asks for confirmation in a HintDialog. Once
 * confirmed, it deletes folders under FileDownloadUtils' default save root and then recomputes the
 * matching total. The folder paths are built the same way in the delete and measure code, so the
 * size shown after clearing is of the same folders that were deleted.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class CacheManagementActivity extends CommonActivity {

    /**
     * Key under which mHandler reads a PackageStats parcelable from the message data.
     */
    private final static String ATTR_PACKAGE_STATS = "PackageStats";


    private TextView tv_chat_data_size;//聊天数据大小
    private TextView tv_cache_data_size;//缓存大小

    private TextView tv_chat_data_clear;//清除聊天数据
    private TextView tv_cache_clear;//清除缓存

    private ActionBarView actionbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.cache_management_layout);
        super.onCreate(savedInstanceState);
        actionbar.setLightStatusBar();

        setListener();
        // Both size tasks run at the same time on the thread pool, so either may finish first;
        // each one writes only its own TextView.
        getChatDataSizeByLocal();
        getOtherDataSizeByLocal();
    }


    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity tabEntity) {
                finish();
            }
        });
        tv_chat_data_clear.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog dailog = new HintDialog(CacheManagementActivity.this, "确定清理聊天缓存吗?", true);
                // The deletion code sits in the dialog callback, so nothing is removed unless the
                // user confirms.
                dailog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // Root plus "/imgCache", passed through getTargetFilePath with false and
                        // null, is the same path getChatDataSizeByLocal measures.
                        String targetFilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/imgCache", false, null);
                        FileUtils.deleteFolderFile(targetFilePath, true);

                        String targetFilePath2 = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", false, null);
                        FileUtils.deleteFolderFile(targetFilePath2, true);

                        // Both deletions run synchronously inside the callback before the recount
                        // starts, so the new figure reflects them.
                        getChatDataSizeByLocal();
                    }
                });
            }
        }, null));

        tv_cache_clear.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog dailog = new HintDialog(CacheManagementActivity.this, "确定清理缓存资源吗?", true);
                dailog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // This is the same "/download" folder that getOtherDataSizeByLocal
                        // measures; the chat total also counts it, so clearing here lowers both
                        // totals.
                        String targetFilePath1 = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", false, null);
                        FileUtils.deleteFolderFile(targetFilePath1, true);

                        // Only the cache total is recounted here, so the chat total on screen
                        // keeps its old value until it is next computed.
                        getOtherDataSizeByLocal();
                    }
                });
            }
        }, null));
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. On what
     * == 1 it shows PackageStats.dataSize in the cache TextView, or an empty string if no stats
     * were attached; other what values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PackageStats resultObj = (PackageStats) msg.getData().getParcelable(ATTR_PACKAGE_STATS);
                    String cacheSize = "";
                    if (resultObj != null) {
                        cacheSize = FileUtils.convertFileSize(resultObj.dataSize);
                    }

                    tv_cache_data_size.setText(cacheSize);
                    break;

            }
        }
    };


    /**
     * 获取聊天缓存大小
     */
    private void getChatDataSizeByLocal() {
        // Sums three folders under the save root: imgCache, download and voice. For example,
        // folders of 2, 3 and 1 MB give a single conversion of the 6 MB total.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {

                //与聊天相关文件夹

                //聊天图片
                String charImageTargetFilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/imgCache", false, null);
                long charImageCacheSize = FileUtils.getFolderSize(new File(charImageTargetFilePath));

                String voiceTargetFilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", false, null);
                long voiceCacheSize = FileUtils.getFolderSize(new File(voiceTargetFilePath));


                String fileTargetFilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", false, null);

                long fileCacheSize = FileUtils.getFolderSize(new File(fileTargetFilePath));

                // The raw long sizes are added first and converted once, so the formatted parts
                // are never added together.
                String totalChatCacheFile = FileUtils.convertFileSize(charImageCacheSize + voiceCacheSize + fileCacheSize);

                return totalChatCacheFile;
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                // The background method only builds the string; the TextView is touched only here.
                tv_chat_data_size.setText(str);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 获取其他缓存大小
     */
    private void getOtherDataSizeByLocal() {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {

                // Only the "/download" folder counts toward this total.
                String voiceTargetFilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/download", false, null);
                long voiceCacheSize = FileUtils.getFolderSize(new File(voiceTargetFilePath));


                return FileUtils.convertFileSize(voiceCacheSize);
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                tv_cache_data_size.setText(str);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public void getpkginfo(String package_name) {
        getPackageManager();
    }

}
