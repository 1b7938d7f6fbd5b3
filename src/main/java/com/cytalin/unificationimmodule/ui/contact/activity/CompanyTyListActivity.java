/*
 * Shows the technical-support contacts as an alphabetically grouped list with a letter side bar
 * for jumping. onCreate wires views and listeners, then getcontact requests the list, using the
 * login token for both the Authorization header and the server URL. The response lands in
 * contactSuccess, which sets the network status view, runs filledData to stamp each entry with a
 * sort letter, sorts the entries and fills the adapter. Letter jumps and the SectionIndexer
 * methods both read those sort letters, so entries must pass through filledData before they reach
 * the adapter. Tapping a row opens the user profile screen, and the status view's reload action
 * repeats the request.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.PinyinUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.TechnicalUserEntity;
import com.cytalin.unificationapilibrary.im.contact.response.TechnicalUserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.CompanyTechnicalSupportUserListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 技术支持列表
 */
public class CompanyTyListActivity extends CommonActivity implements SectionIndexer {
    private ListView listview_myfriend;
    private SideBar sidrbar;
    private CompanyTechnicalSupportUserListAdapter adapter;
    private FrameLayout content_container;

    private NetStatusView net_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.company_ty_list_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        setListener();
        getcontact();
    }

    //初始化控件
    private void initView() {
        setActionBarTitle("技术支持", R.id.title);
        adapter = new CompanyTechnicalSupportUserListAdapter(this);
        listview_myfriend.setAdapter(adapter);
        TextView dialog = (TextView) findViewById(R.id.dialog);
        sidrbar.setTextView(dialog);
    }

    //设置监听
    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview_myfriend.setSelection(position);
                }
            }
        });
        listview_myfriend.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back through the view's adapter; a null item is skipped and no
                // profile screen opens.
                TechnicalUserEntity technicalUserEntity = (TechnicalUserEntity) parent.getAdapter().getItem(position);
                if (technicalUserEntity != null) {
                    //通讯录跳转到用户详情页面
                    Intent intent = StartActivityTools.getActivityIntent(CompanyTyListActivity.this, "UserProfileFromRegistryActivity");
                    // The profile screen is resolved by its name through StartActivityTools and
                    // receives both the user id and the identity id of the tapped entry.
                    intent.putExtra("userId", technicalUserEntity.getUserId());
                    intent.putExtra("identityId", technicalUserEntity.getIdentityId());
                    startActivity(intent);
                }
            }
        }, null));
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The status view switches to its loading state before the request goes out;
                // contactSuccess later replaces it with a success, empty or failure state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getcontact();
            }
        });
    }

    // 获取技术支持联系人
    private void getcontact() {
        // Request headers start from the app's header set, with Authorization added from the
        // current loginTokenInfo.
        Map<String, String> map = ImApplication.getAppImp().getHeader();
        map.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // The server URL is not fixed here; it is taken from the login token's business URL
        // whenever the request asks for it.
        ImContactRequestApi.getTechnicalSupportContactList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, map, new RequestListener<TechnicalUserResponse>() {
            @Override
            public void requestCallBack(TechnicalUserResponse response) {
                contactSuccess(response);
            }
        });
    }

    /**
     * Maps the response onto the status view: a null or invalid response shows failure, and a
     * valid one with null data shows the empty state. Otherwise the list is rebuilt, and the state
     * depends on whether the adapter ends up with any rows.
     */
    private void contactSuccess(TechnicalUserResponse response) {
        if (response != null) {

            if (response.isVaild()) {

                if (response.getData() != null) {
                    // The side bar is shown whenever data is present, even if the list turns out
                    // to be empty.
                    sidrbar.setVisibility(View.VISIBLE);
                    List<TechnicalUserEntity> data = filledData(response.getData());
                    // Puts '@' ahead of everything and '#' after everything, with other letters in
                    // plain string order; e.g. entries lettered '#', 'B', 'A' end up as 'A', 'B',
                    // '#'. filledData only produces A–Z or '#', so '@' never comes from this
                    // screen's data.
                    Collections.sort(data, new Comparator<TechnicalUserEntity>() {
                        @Override
                        public int compare(TechnicalUserEntity lhs, TechnicalUserEntity rhs) {
                            // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
                            if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                                return 0;
                            }
                            if (lhs.getSortLetters().equals("@")
                                    || rhs.getSortLetters().equals("#")) {
                                return -1;
                            } else if (lhs.getSortLetters().equals("#")
                                    || rhs.getSortLetters().equals("@")) {
                                return 1;
                            } else {
                                return lhs.getSortLetters().compareTo(rhs.getSortLetters());
                            }
                        }
                    });
                    // The adapter is cleared before adding, so a reload replaces the rows instead
                    // of appending to them.
                    adapter.clear();
                    adapter.addData(data);
                    if (adapter.getCount() > 0) {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }


    /**
     * 为ListView填充数据
     */
    private List<TechnicalUserEntity> filledData(List<TechnicalUserEntity> list) {
        // Sets a sort letter on each entry in place and returns the same objects in a new list, in
        // input order.
        List<TechnicalUserEntity> friendEntities = new ArrayList<>();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            TechnicalUserEntity friend = list.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtil.hanziToPinyin(list.get(i).getIdentityName(), "");

            String sortString;
            // An empty pinyin result gets '#' directly, which also keeps substring(0, 1) from
            // failing on an empty string.
            if ("".equals(pinyin)) {
                sortString = "#";
            } else {
                sortString = pinyin.substring(0, 1).toUpperCase();// 取字符串的首字母
            }
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                friend.setSortLetters(sortString.toUpperCase());
            } else {
                friend.setSortLetters("#");
            }
            friendEntities.add(friend);
        }
        return friendEntities;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans the adapter for the first row whose sort letter matches the section, which is
        // passed as a character code. E.g. rows lettered A, A, C, # with section 'C' (67) return
        // 2, and a letter with no rows returns -1.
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
    public int getSectionForPosition(int position) {
        // Returns the character code of the row's sort letter, e.g. 65 for a row under 'A', the
        // same encoding getPositionForSection expects.
        return adapter.getItem(position).getSortLetters().charAt(0);
    }
}
