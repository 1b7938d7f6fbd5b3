/*
 * Manages contact groups: it loads them into a list, renames a group through CreateSectionDialog
 * when its row is tapped, creates a group from the add-section row, and reorders rows while one is
 * dragged. getResponse is the only loader; it runs at start and after any dialog returns a valid
 * BaseResponse, and each call replaces the adapter's contents. Dragging relies on the static
 * SectionalizationAdapter.curDragGroup marking the dragged group. Each location event swaps that
 * group into the row under the pointer, and the drag-ended event clears the marker.
 */
package com.cytalin.unificationimmodule.ui.contact.activity;

import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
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
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 分组管理
 */
public class SectionalizationActivity extends CommonActivity {

    private ListView dragListView;
    private SectionalizationAdapter sectionalizationAdapter;
    private LinearLayout linear_add_section;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sectionalization);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        getResponse();
        setListener();
    }

    private void initView() {
        setActionBarTitle("分组管理", R.id.title);

        dragListView = (ListView) findViewById(R.id.drag_list);
        sectionalizationAdapter = new SectionalizationAdapter(SectionalizationActivity.this);
        dragListView.setAdapter(sectionalizationAdapter);
        linear_add_section = (LinearLayout) findViewById(R.id.linear_add_section);
    }

    private void setListener() {
        dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImContactGroupEntity entity = (ImContactGroupEntity) parent.getAdapter().getItem(position);
                // Rows with an empty group id are ignored and no dialog opens.
                if (StringUtils.isEmpty(entity.getFriendGroupId())) {
                    return;
                }
                // Passing the entity opens the dialog for that group; the add-section path passes
                // null instead.
                CreateSectionDialog cateGoryDialog = new CreateSectionDialog(SectionalizationActivity.this, entity);
                cateGoryDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // The dialog returns a BaseResponse: a valid one reloads the list, an
                        // invalid one shows the server's message, and null shows '修改失败' (edit
                        // failed).
                        BaseResponse baseResponse = (BaseResponse) object;
                        if (baseResponse != null) {
                            if (baseResponse.isVaild()) {
                                getResponse();
                            } else {
                                ToastUtil.showToast(SectionalizationActivity.this, baseResponse.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(SectionalizationActivity.this, "修改失败");
                        }
                    }
                });
            }
        });
        dragListView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Coordinates are in the list view's own frame, which is the frame pointToPosition
                // expects.
                float dragX = event.getX();
                float dragY = event.getY();
                int dragAction = event.getAction();
                switch (dragAction) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // Only location updates move rows; of the other actions, only drag-ended
                        // does any work.
                        selectPosition(dragX, dragY);
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DROP:
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // Clearing the static marker ends the reordering, and the refresh redraws
                        // the rows now that no group is marked as dragged.
                        SectionalizationAdapter.curDragGroup = null;
                        sectionalizationAdapter.notifyDataSetChanged();
                        break;
                }
                // Returning true for every action, including ACTION_DRAG_STARTED, keeps the list
                // receiving the rest of the drag's events.
                return true;
            }
        });

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        linear_add_section.setOnClickListener(new ClickProxy(1000, onclickListener, null));
    }

    /**
     * Created in a field initializer, so it already exists when setListener attaches it to the
     * add-section row.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.right_text) {
                dragGroup();
            } else if (id == R.id.linear_add_section) {
                CreateSectionDialog sectionDialog = new CreateSectionDialog(SectionalizationActivity.this, null);
                sectionDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // Handled the same way as the rename dialog, except that '创建失败' (create
                        // failed) is shown when no response comes back.
                        BaseResponse baseResponse = (BaseResponse) object;
                        if (baseResponse != null) {
                            if (baseResponse.isVaild()) {
                                getResponse();
                            } else {
                                ToastUtil.showToast(SectionalizationActivity.this, baseResponse.getMessage());
                            }
                        } else {
                            ToastUtil.showToast(SectionalizationActivity.this, "创建失败");
                        }
                    }
                });
            }
        }
    };

    private void dragGroup() {
    }


    private void selectPosition(double x, double y) {
        // Finds the row under the pointer and the dragged group's current row, and swaps them when
        // both are valid. E.g. dragging the group at row 1 over row 3 swaps rows 1 and 3. The
        // group now sits at row 3, so the next location event measures from there and the group
        // follows the pointer. When both rows are the same, the swap changes nothing.
        int curPosition = dragListView.pointToPosition((int) x, (int) y);
        int startPosition = sectionalizationAdapter.getPosition(SectionalizationAdapter.curDragGroup);
        if (curPosition != AdapterView.INVALID_POSITION && startPosition != AdapterView.INVALID_POSITION) {
            // The swap acts on the list returned by getList(), and notifyDataSetChanged then
            // redraws the rows in their new order.
            Collections.swap(sectionalizationAdapter.getList(), startPosition, curPosition);
            sectionalizationAdapter.notifyDataSetChanged();
        }
    }

    private void getResponse() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        ImContactRequestApi.getContactListByGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, new RequestListener<ImContactGroupResponse>() {
            @Override
            public void requestCallBack(ImContactGroupResponse response) {
                // Builds the same group list as the move screen: it is rebuilt each time, with a
                // local default entry named '我的好友' first when a default friend list exists,
                // followed by the server's groups. A failed or empty response clears the list.
                List<ImContactGroupEntity> friendGroups = new ArrayList<>();
                if (response != null && response.isVaild() && response.getData() != null) {
                    if (response.getData().getDefaultfriendList() != null) {
                        ImContactGroupEntity entity = new ImContactGroupEntity();
                        entity.setFriendGroupName("我的好友");
                        entity.setDefault(true);
                        friendGroups.add(entity);
                    }
                    if (response.getData().getFriendGroupList() != null) {
                        friendGroups.addAll(response.getData().getFriendGroupList());
                    }
                }
                sectionalizationAdapter.clear();
                sectionalizationAdapter.addData(friendGroups);
            }
        });
    }
}
