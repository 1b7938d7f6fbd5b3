/*
 * Collects a new board's name, an optional description and three dictionary choices, then sends
 * them to the server as one create request. The type, visibility and card visibility selectors are
 * filled by DictListActivity replies in onActivityResult. They are read only when the confirm
 * button calls createBoard. checkData must pass before anything is sent. A loading dialog covers
 * the request, and boardlistSuccess hides it whatever the outcome.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 创建工作板页面
 */
public class CreateBoardActivity extends CommonActivity {

    private NewTitleView titleview_board_card_visibility;// 卡片可见性
    private NewTitleView titleview_board_type; // 工作板类型
    private NewTitleView titleview_board_visibility; // 可见性

    private EditText edit_board_title; // 工作板标题
    private EditText edit_board_intro; // 工作板简介

    /**
     * Taken from the launching intent. It is sent as deskId only when non-empty, so a create
     * without it leaves the key out.
     */
    private String deskId; // 默认为空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.create_board_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        deskId = getIntent().getStringExtra("deskId");
        initView();
        setListener();
        SoftHideKeyBoardUtil.assistActivity(CreateBoardActivity.this);
    }

    private void initView() {
        setActionBarTitle("创建工作板", R.id.title);
    }

    private void setListener() {

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back,R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 确定
        setTextViewVisibily(getResources().getString(R.string.unification_xietong_module_ok),
                com.cytalin.instantmessage.library.R.id.right_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button is the only path to createBoard.
                        createBoard();
                    }
                });
    }

    // 可见性
    public void boardvisibility(View view) {
        // Opens the dictionary picker with dictType "2" and the current selection, which is
        // null-able before the first pick. The reply comes back under request code 1000.
        Intent intent = StartActivityTools.getActivityIntent(this, "DictListActivity");
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        SelectType selectType = titleview_board_visibility.getSelectType();
        intent.putExtra("selectType", selectType);
        intent.putExtra("dictType", "2");
        startActivityForResult(intent, 1000);
    }

    // 卡片可见功能
    public void cardvisibility(View view) {
        // Opens the picker with dictType "3" for card visibility. The reply comes back under
        // request code 1017.
        Intent intent = StartActivityTools.getActivityIntent(this, "DictListActivity");
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        SelectType selectType = titleview_board_card_visibility.getSelectType();
        intent.putExtra("selectType", selectType);
        intent.putExtra("dictType", "3");
        startActivityForResult(intent, 1017);
    }

    // 工作板类型选择
    public void boardtype(View view) {
        // Opens the picker with dictType "1" for the board type. The reply comes back under
        // request code 1001.
        Intent intent = StartActivityTools.getActivityIntent(this, "DictListActivity");
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        SelectType selectType = titleview_board_type.getSelectType();
        intent.putExtra("selectType", selectType);
        intent.putExtra("dictType", "1");
        startActivityForResult(intent, 1001);
    }

    /**
     * Checks in a fixed order and stops at the first failure, so only one toast shows. The order
     * is a blank title, then a missing selection or empty label value for type, visibility and
     * card visibility in turn. The description is not checked.
     */
    private boolean checkData() {

        // isBlank rejects a name made only of whitespace, but createBoard sends the name as typed,
        // without trimming.
        if (StringUtils.isBlank(edit_board_title.getText().toString())) {
            ToastUtil.showToast(this, "输入工作板名称");
            return false;
        }

        // The null check has to come first because the next check calls getLabelValue on the
        // selection.
        if (titleview_board_type.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置看板类型");
            return false;
        }

        if (StringUtils.isEmpty(titleview_board_type.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置看板类型");
            return false;
        }

        if (titleview_board_visibility.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置看板是否可见");
            return false;
        }

        if (StringUtils.isEmpty(titleview_board_visibility.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置看板是否可见");
            return false;
        }

        if (titleview_board_card_visibility.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置任务可见范围");
            return false;
        }

        if (StringUtils.isEmpty(titleview_board_card_visibility.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置任务可见范围");
            return false;
        }

        return true;
    }

    /**
     * Headers and the map are built before validation. If checkData fails, nothing is sent and no
     * loading dialog appears.
     */
    private void createBoard() {
        // 获取头部信息
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        headerMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        if (checkData()) {
            map.put("boardName", edit_board_title.getText().toString());
            map.put("boardType", titleview_board_type.getSelectType().getLabelValue());
            map.put("boardVisible", titleview_board_visibility.getSelectType().getLabelValue());
            map.put("taskVisible", titleview_board_card_visibility.getSelectType().getLabelValue());
            // A blank description is left out of the body rather than sent as an empty value.
            if (!StringUtils.isBlank(edit_board_intro.getText().toString())) {
                map.put("boardDesc", edit_board_intro.getText().toString());
            }
            if (!StringUtils.isEmpty(deskId)) {
                map.put("deskId", deskId);
            }
            // Shown before the request starts; boardlistSuccess hides it on every outcome, null
            // result included.
            UIHelper.showDialogForLoading(this, null, false);
            final JSONObject requestParams = new JSONObject(map);
            BoardRequestApi.createBoard(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headerMap, requestParams, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse result) {
                    boardlistSuccess(result);
                }
            });
        }
    }

    /**
     * Only a valid result closes the page. A result the server marks invalid shows its message and
     * the page stays open; a null result shows a generic failure.
     */
    private void boardlistSuccess(BaseResponse result) {
        UIHelper.hideDialogForLoading();
        if (result == null) {
            ToastUtil.showToast(this, "创建工作板失败");
        } else if (result.isVaild()) {
            this.finish();
        } else {
            ToastUtil.showToast(this, result.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies only update the selectors. Nothing reaches the server until the confirm button
        // runs createBoard, which reads them through checkData.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                // 工作版可见性类型
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_visibility.setSelectType(selectType);
            }
            if (requestCode == 1017) {
                // 选择工作板卡片可见性
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_card_visibility.setSelectType(selectType);
            }

            if (requestCode == 1001) {
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_type.setSelectType(selectType);
            }
        }
    }
}
