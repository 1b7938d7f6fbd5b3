/*
 * Lets the user move one friend, whose id arrives as the intent extra friendId, into a chosen
 * contact group. getResponse fetches the groups from the registry server and fills the list,
 * putting a locally built default entry first when the response carries a default friend list.
 * Tapping a row calls setMemSection, which posts the move; on success it broadcasts a
 * contact-update event and closes the screen. The add-section row opens CreateSectionDialog and
 * reloads the groups once the dialog returns a result.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactGroupResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.contact.adapter.SectionalizationAdapter;
import com.cytalin.unificationimmodule.ui.contact.dialog.CreateSectionDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ContactMoveSectionActivity extends CommonActivity {

    private ListView dragListView;
    private SectionalizationAdapter sectionalizationAdapter;
    private LinearLayout linear_add_section;
    private String friendId;//朋友id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_move_section);
        setLightStatusBar(R.id.view_actionbar_status);
        // friendId is read once here and reused by every move request that setMemSection sends.
        friendId = getIntent().getStringExtra("friendId");
        initView();
        initData();
        setListener();
    }

    private void initView() {
        setActionBarTitle("分组管理", R.id.title);
        dragListView = (ListView) findViewById(R.id.listview);
        sectionalizationAdapter = new SectionalizationAdapter(this);
        dragListView.setAdapter(sectionalizationAdapter);
        linear_add_section = (LinearLayout) findViewById(R.id.linear_add_section);
    }

    private void setListener() {
        dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImContactGroupEntity section = (ImContactGroupEntity) parent.getAdapter().getItem(position);
                // Any row, including the locally built default entry, triggers a move request for
                // the tapped group.
                setMemSection(section);
            }
        });
        // The back icon and the add-section row share one listener, which tells them apart by view
        // id.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, onclickListener, null));
        linear_add_section.setOnClickListener(new ClickProxy(1000, onclickListener, null));
    }

    private void initData() {
        getResponse();
    }

    private void getResponse() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        ImContactRequestApi.getContactListByGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Group data comes from the registry server, not from the login token's business
                // URL.
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, new RequestListener<ImContactGroupResponse>() {
            @Override
            public void requestCallBack(ImContactGroupResponse response) {
                // The list is rebuilt from scratch on every response; a null, invalid or data-less
                // response leaves it empty, so the adapter is cleared and shows nothing.
                List<ImContactGroupEntity> friendGroups = new ArrayList<>();
                if (response != null && response.isVaild() && response.getData() != null) {
                    if (response.getData().getDefaultfriendList() != null) {
                        // When a default friend list is present, a local entry named '我的好友' (my
                        // friends) and flagged as default goes first; only its name and default
                        // flag are set here.
                        ImContactGroupEntity entity = new ImContactGroupEntity();
                        entity.setFriendGroupName("我的好友");
                        entity.setDefault(true);
                        friendGroups.add(entity);
                    }
                    if (response.getData().getFriendGroupList() != null) {
                        // Server groups follow the default entry in the order the response gives
                        // them.
                        friendGroups.addAll(response.getData().getFriendGroupList());
                    }
                }
                sectionalizationAdapter.clear();
                sectionalizationAdapter.addData(friendGroups);
            }
        });
    }

    /**
     * Created in a field initializer, so it already exists when onCreate runs setListener.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.linear_add_section) {//新建分组
                CreateSectionDialog sectionDialog = new CreateSectionDialog(ContactMoveSectionActivity.this, null);
                sectionDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // The dialog's result is treated as a String here; any non-null result
                        // reloads the groups.
                        String flag = (String) object;
                        if (flag != null) {
                            getResponse();
                        }
                    }
                });
            } else if (id == R.id.left_icon) {//返回
                finish();
            }
        }
    };

    private void setMemSection(ImContactGroupEntity entity) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The body holds the friend id and the target group id, built as a map and then converted
        // to a JSON object.
        Map<String, String> params = new LinkedMap();
        params.put("friendId", friendId);
        params.put("groupId", entity.getFriendGroupId());
        JSONObject jsonObject = new JSONObject(params);
        ImContactRequestApi.moveContactToGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // Only a valid response acts on the result: it posts the
                // 'update_contact_current_session_info' event on the default EventBus and then
                // closes the screen. A failed move leaves the screen open with no message.
                if (response != null && response.isVaild()) {
                    EventBus.getDefault().post(new EventBusObject("update_contact_current_session_info"));
                    finish();
                }
            }
        });
    }
}
