/*
 * Runs the same permission, loading and A–Z sidebar flow as a contact list, but for picking
 * contacts. Each contact is a map read through its "name" key and given a "sortLetters" entry. The
 * "完成" button returns the adapter's selected entries to the caller. onCreate requests
 * READ_CONTACTS, and checkPermissionResult then loads, asks again or sends the user to settings.
 * getcontact builds, letters and sorts the maps on a background thread and fills the adapter on
 * the main thread. Selection state lives in the adapter, so the result is whatever getSelectedList
 * returns when the button is tapped.
 */
package com.cytalin.unificationimmodule.ui.mobilecontact.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.SelectMobileContactComparator;
import com.cytalin.commonunification.utils.SelectMobileContactGenerator;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.mobilecontact.adapter.SelectMobileContactListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SideBar;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SelectMobileContactListActivity extends CommonActivity implements SectionIndexer {
    private FrameLayout frame_sidebar;
    private PullToRefreshListView listview_common;
    private SideBar sidrbar;//A-Z索引条
    private TextView dialog;//中间显示的字母索引悬浮框

    private SelectMobileContactListAdapter adapter;

    private NetStatusView net_status_view;

    /**
     * Collects the loaded contact maps; onPostExecute appends each loaded list to it.
     */
    private List<Map<String, Object>> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.select_mobile_contact_list_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);

        initView();

        setListener();

        allList.clear();
        requestPermission();
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS));
    }

    private void initView() {
        setActionBarTitle("手机通讯录", R.id.title);

        listview_common.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new SelectMobileContactListAdapter(this);
        listview_common.setAdapter(adapter);

        sidrbar.setTextView(dialog);
    }

    private void setListener() {

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the back icon sets no result, so the caller receives
                // RESULT_CANCELED.
                finish();
            }
        });

        // Finishes with RESULT_OK and the selected list under the extra key "data". The cast
        // requires that list to be Serializable; otherwise a ClassCastException is thrown on tap.
        setTextViewVisibily("完成", R.id.right_text, new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) adapter.getSelectedList());
                setResult(RESULT_OK, intent);
                finish();
            }
        }, null));

        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 when no contact is filed under the touched letter; the list then does not
                // move.
                if (position != -1) {
                    listview_common.getRefreshableView().setSelection(position);
                }

            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

                getcontact();
            }
        });

    }

    /**
     * 获取数据
     */
    private void getcontact() {
        // Unlike the plain contact list, there is no search box to clear before loading.
        AsyncTask<Void, Void, List<Map<String, Object>>> task = new AsyncTask<Void, Void,
                List<Map<String, Object>>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<Map<String, Object>> doInBackground(Void... voids) {

                SelectMobileContactGenerator generator = new SelectMobileContactGenerator
                        (SelectMobileContactListActivity.this);
                // filledData changes the maps in place, so the second pass over the same list
                // writes the same sortLetters values again. The sort then sees every map already
                // lettered.
                List<Map<String, Object>> list = filledData(generator.generateList());
                List<Map<String, Object>> newList = filledData(list);
                Collections.sort(newList, new SelectMobileContactComparator());
                return newList;
            }

            @Override
            protected void onPostExecute(List<Map<String, Object>> list) {
                super.onPostExecute(list);

                // Runs on the main thread: the adapter's contents are replaced by the new list,
                // and the sidebar is shown only when there is at least one contact.
                adapter.clear();
                adapter.addData(list);
                allList.addAll(list);

                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus
                            .NET_SUCCESS_HAS_DATA);
                    frame_sidebar.setVisibility(View.VISIBLE);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus
                            .NET_SUCCESS_NO_DATA);
                    frame_sidebar.setVisibility(View.GONE);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 为ListView填充数据
     */
    private List<Map<String, Object>> filledData(List<Map<String, Object>> list) {
        // The returned list is new, but its maps are the same objects, each given a "sortLetters"
        // entry.
        List<Map<String, Object>> mSortList = new ArrayList<>();

        int count = list.size();
        for (int i = 0; i < count; i++) {
            Map<String, Object> sortModel = list.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtil.hanziToPinyin(StringUtils.nullToString(list.get(i).get("name")), "");
            String sortString = "";

            if ("".equals(pinyin)) {
                sortString = "#";
            } else {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.put("sortLetters", sortString.toUpperCase());
            } else {
                sortModel.put("sortLetters", "#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Character code of the entry's sort letter, for example 76 for "L" and 35 for "#".
        return StringUtils.nullToString(((Map) adapter.getItem(position)).get("sortLetters")).charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Returns the first position whose upper-cased sort letter equals the section code,
        // scanning the adapter from the top; returns -1 when none does.
        for (int i = 0; i < adapter.getCount(); i++) {
            String sortStr = StringUtils.nullToString(((Map) adapter.getItem(i)).get("sortLetters"));
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied.
        return null;
    }

    /**
     * 从设置页返回后重新检查通讯录权限
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the settings page, which was opened with this request code, by
        // reading the permission state again.
        if (requestCode == PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS)) {
            LogUtils.paintE(true, "onActivityResult=============requestCode=" + requestCode,
                    this);
            LogUtils.paintE(true, "onActivityResult=============resultCode=" + resultCode, this);

            checkPermissionResult(Manifest.permission.READ_CONTACTS, requestCode);

        }
    }

    /**
     * 需要动态申请敏感权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 只请求一个权限的时候，permissions中也只有一个权限
        LogUtils.paintE(true, "requestCode is " + requestCode, this);
        if (permissions.length == 0) {
            return;
        }
        checkPermissionResult(permissions[0], requestCode);
    }

    private void checkPermissionResult(String permission, int requestCode) {
        boolean hintShow = false;
        boolean granted = false;
        boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        int isYes = ContextCompat.checkSelfPermission(this, permission);
        LogUtils.paintE(true, permission + " is " + isYes + "=========show is " + flag, this);
        // A negative value is PERMISSION_DENIED; combined with no rationale to show, this leads to
        // the settings hint rather than another request.
        if (isYes < 0) {
            if (!flag) {
                hintShow = true;
            }
        } else {
            granted = true;
        }
        if (hintShow) {
            new HintDialog(this, PermissionUtil.PermissionDesc.getPermissionDesc(permission), "", "去设置", true).tipShow
                    (new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object obj) {
                            // The request code is carried into the settings intent so that the
                            // return lands in onActivityResult.
                            CommonApplication.getAppImp().getAppDetailSettingIntent(SelectMobileContactListActivity.this, requestCode);
                        }
                    });
        } else {
            if (granted) {
                getcontact();
            } else {
                // The permission is denied but a rationale may be shown, so it is requested again
                // and the answer arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        }
    }
}
