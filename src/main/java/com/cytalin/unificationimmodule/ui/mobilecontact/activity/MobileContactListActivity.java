/*
 * Lists the phone's contacts once READ_CONTACTS is granted, grouped under an A–Z letter sidebar
 * and filtered by a search box. onCreate requests the permission. The result, or a return from the
 * app's settings page, goes through checkPermissionResult, which either loads contacts, asks again
 * or shows a hint that leads to settings. getcontact reads the contacts on a background thread,
 * gives each one a sort letter from the pinyin of its name and sorts them. Then, on the main
 * thread, it fills both the adapter and allList. allList holds the full loaded set, and every
 * search edit rebuilds the adapter from it.
 */
package com.cytalin.unificationimmodule.ui.mobilecontact.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cytalin.commonunification.utils.MobileContactComparator;
import com.cytalin.commonunification.utils.MobileContactGenerator;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.unificationapilibrary.mobileapi.entity.MobileContactEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.mobilecontact.adapter.MobileContactListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SideBar;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.Predicate;

public class MobileContactListActivity extends CommonActivity implements SectionIndexer {
    private FrameLayout frame_sidebar;
    private PullToRefreshListView listview_common;
    private SideBar sidrbar;//A-Z索引条
    private TextView dialog;//中间显示的字母索引悬浮框
    private ClearEditText et_search_record;//搜索面板

    private MobileContactListAdapter adapter;

    private NetStatusView net_status_view;

    /**
     * Full, sorted result of the last load; the adapter may show only a filtered subset of it.
     */
    private List<MobileContactEntity> allList = new ArrayList<>();

    private int lastFirstVisibleItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mobile_contact_list_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);

        initView();

        setListener();

        allList.clear();
        // Contacts are not loaded here. Loading starts only from checkPermissionResult once the
        // permission is granted, or from the reload button.
        requestPermission();
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.READ_CONTACTS));
    }

    private void initView() {
        setActionBarTitle("手机通讯录", R.id.title);

        // Pull-to-refresh is off; reloading goes through the net status view instead.
        listview_common.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new MobileContactListAdapter(this);
        listview_common.setAdapter(adapter);

        // The sidebar shows the letter being touched in this floating text view.
        sidrbar.setTextView(dialog);
    }

    private void setListener() {

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // The lookup uses the adapter's getPositionForSection, not this activity's. -1
                // means no contact is filed under that letter, so the list stays where it is;
                // touching "Z" otherwise jumps to the first contact under Z.
                if (position != -1) {
                    listview_common.getRefreshableView().setSelection(position);
                }

            }
        });

        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Every edit filters allList, so the result always matches the whole query, and
                // deleting back to an empty box rebuilds from allList.
                if (et_search_record.getText().length() > 0) {
                    //搜索
                    filterData(et_search_record.getText().toString());
                } else {
                    //显示全部
                    adapter.clear();
                    adapter.addData(allList);

                    // The status view and the sidebar are switched together: with at least one
                    // contact the sidebar shows, and with none the no-data state shows and the
                    // sidebar is hidden.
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
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state until onPostExecute replaces it with the has-data or
                // no-data state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

                getcontact();
            }
        });

    }

    /**
     * 获取数据
     */
    private void getcontact() {
        // Clearing the search box fires afterTextChanged with empty text, which refills the
        // adapter from the previous allList. onPostExecute then replaces both with the new load,
        // so the list is not left filtered against older data.
        et_search_record.setText("");
        AsyncTask<Void, Void, List<MobileContactEntity>> task = new AsyncTask<Void, Void,
                List<MobileContactEntity>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<MobileContactEntity> doInBackground(Void... voids) {

                // Runs on a pool thread, off the main thread. filledData runs before the sort, so
                // every entity already has its sort letter when MobileContactComparator compares
                // them.
                MobileContactGenerator generator = new MobileContactGenerator
                        (MobileContactListActivity.this);
                List<MobileContactEntity> list = generator.generateList();
                list = filledData(list);
                Collections.sort(list, new MobileContactComparator());
                return list;
            }

            @Override
            protected void onPostExecute(List<MobileContactEntity> list) {
                super.onPostExecute(list);

                // onPostExecute runs on the main thread, so the adapter and views can be touched
                // here.
                adapter.clear();
                adapter.addData(list);
                // allList is replaced on each load, so repeated loads leave no duplicate entries.
                allList.clear();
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
    private List<MobileContactEntity> filledData(List<MobileContactEntity> list) {
        // Returns a new list, but the entities in it are the same objects, changed in place
        // through setSortLetters.
        List<MobileContactEntity> mSortList = new ArrayList<>();

        int count = list.size();
        for (int i = 0; i < count; i++) {
            MobileContactEntity sortModel = list.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtil.hanziToPinyin(list.get(i).getRealName(), "");
            String sortString = "";

            // A name whose pinyin is empty is filed under "#".
            if ("".equals(pinyin)) {
                sortString = "#";
            } else {
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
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
        // Returns the character code of the sort letter, for example 66 for "B" and 35 for "#".
        return adapter.getItem(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan over the adapter's current contents, so after a search it finds positions
        // within the filtered list only.
        for (int i = 0; i < adapter.getCount(); i++) {
            String sortStr = adapter.getItem(i).getSortLetters();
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
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(final String filterStr) {

        // A copy of allList is handed to checkList, so nothing done to that collection changes
        // allList. The predicate accepts a contact when the query occurs anywhere in its name or
        // its mobile number.
        Collection newFilterDataList = ObjectUtils.checkList(
                new ArrayList<>(allList), new Predicate() {

                    @Override
                    public boolean evaluate(Object object) {
                        // Pattern.quote makes the query literal, so characters such as "+" or "."
                        // match as typed. find gives a case-sensitive substring match; for
                        // example, "138" matches mobile "13800001111".
                        Pattern pattern = Pattern.compile(Pattern.quote(filterStr));
                        Matcher matcherName;
                        Matcher matcherMobile;
                        MobileContactEntity entity = (MobileContactEntity) object;
                        String name = entity.getRealName();
                        String mobile = entity.getMobile();
                        matcherName = pattern.matcher(name);
                        matcherMobile = pattern.matcher(mobile);
                        return matcherName.find() || matcherMobile.find();
                    }
                }
        );

        adapter.clear();
        adapter.addData(newFilterDataList);

        if (adapter.getCount() > 0) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            frame_sidebar.setVisibility(View.VISIBLE);
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            frame_sidebar.setVisibility(View.GONE);
        }
    }

    /**
     * 从设置页返回后重新检查通讯录权限
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code that checkPermissionResult used to open the settings page is
        // handled. The result code is only logged, because the permission state itself is read
        // again.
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
        // Only one permission is ever requested, so the first entry is the one to check; an empty
        // array, as after a cancelled request, is ignored.
        if (permissions.length == 0) {
            return;
        }
        checkPermissionResult(permissions[0], requestCode);
    }

    private void checkPermissionResult(String permission, int requestCode) {
        boolean hintShow = false;
        boolean granted = false;
        boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        // checkSelfPermission returns PERMISSION_DENIED, which is negative, when the permission is
        // not granted, and PERMISSION_GRANTED (0) otherwise.
        int isYes = ContextCompat.checkSelfPermission(this, permission);
        LogUtils.paintE(true, permission + " is " + isYes + "=========show is " + flag, this);
        if (isYes < 0) {
            // The permission is denied while shouldShowRequestPermissionRationale is false, so
            // asking again may not show a dialog. A hint pointing to the settings page is shown
            // instead.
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
                            // requestCode is passed along so that returning from settings reaches
                            // onActivityResult and triggers a fresh check.
                            CommonApplication.getAppImp().getAppDetailSettingIntent(MobileContactListActivity.this, requestCode);
                        }
                    });
        } else {
            if (granted) {
                getcontact();
            } else {
                // The permission is denied, but a rationale may be shown, so it is requested
                // again; the answer comes back through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            }
        }
    }
}
