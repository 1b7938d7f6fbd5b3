/*
 * Shows and edits the settings of one board, chosen by the boardId intent extra. Start-up fetches
 * the board info and, in the same pass, the user's member type from the board config. Every edit
 * action checks that member type through checkMemBerIsEdit. Name and description come from a text
 * dialog; type, visibility and card visibility come back from DictListActivity through
 * onActivityResult. Each change goes through updateInfo, and a successful update fetches both info
 * and config again. Archive, leave and delete ask for confirmation, call the server, post an
 * EventBus tag and close the page.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardInfoEntity;
import com.cytalin.unificationapilibrary.board.response.BoardInfoResponse;
import com.cytalin.unificationapilibrary.card.response.BoardConfigInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.DampView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 工作板设置页面
 */
public class BoardSettingActivity extends CommonActivity {

    // 归档工作板或离开工作板
    private TextView tv_board_setting_archiveboard;

    /**
     * Filled from the board info and changed through DictListActivity with dictType "1"; its label
     * value is what updateInfo sends as boardType.
     */
    private NewTitleView titleview_board_type; // 工作板类型
    /**
     * Filled from the board info and changed through DictListActivity with dictType "2"; its label
     * value is sent as boardVisible.
     */
    private NewTitleView titleview_board_Visible; // 工作板是否可见
    /**
     * Filled from the board info and changed through DictListActivity with dictType "3"; its label
     * value is sent as taskVisible.
     */
    private NewTitleView titleview_board_cardVisible; // 工作板卡片是否可见

    private TextView tv_board_name;// 工作板名称
    private TextView tv_board_intro;// 工作板介绍
    private ImageView im_head_portrait;// 工作板头像

    /**
     * Read once from the intent in onCreate and sent as boardId in every request this page makes.
     */
    private String boardId;// 工作板Id
    /**
     * Stays empty until getBoardConfigInfo succeeds with data. Empty or "1" means the user cannot
     * edit, and "1" also turns the archive entry into a leave entry.
     */
    private String memberType = "";// 成员类型

    private LinearLayout linear_delete_board;// 删除工作板
    private LinearLayout linear_archive_board;// 归档工作板

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.board_setting);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        // boardId has to be set before getBoardInfo below, because both of the requests it starts
        // send it.
        boardId = getIntent().getStringExtra("boardId");
        initView();
        // Starts the info and config requests. Until the config reply sets memberType, every edit
        // action is refused.
        getBoardInfo();
    }

    private void initView() {
        // 设置标题
        setActionBarTitle("工作板设置", R.id.title);
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back,R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DampView mDampView = (DampView) findViewById(R.id.dampview);
        mDampView.setContentView(findViewById(R.id.view_damp_base));
    }

    public void setBoardImg(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.showToast(BoardSettingActivity.this, "您没有权限修改");
        }
    }

    /**
     * For member type "1" this asks to leave the board; other members without edit rights return
     * silently, with no toast, unlike the other edit actions.
     */
    public void archiveboard(View view) {
        // Members who may edit skip this block and reach the archive dialog below.
        if (!checkMemBerIsEdit()) {
            // Only type "1" members get the leave dialog. An empty memberType, as before the
            // config reply arrives, does nothing at all.
            if ("1".equals(memberType)) {
                new HintDialog(BoardSettingActivity.this, "确定离开看板吗?", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // Only a non-null callback value starts the leave request.
                        if ((String) obj != null) {
                            logoutBoardReq();
                        }
                    }
                });
            }
            return;
        }

        // 点击归档工作板
        new HintDialog(BoardSettingActivity.this, "确定归档看板吗?", true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                if ((String) obj != null) {
                    archiveboardReq();
                }
            }
        });
    }

    public void deleteboard(View view) {
        // Unlike the edit handlers, a member without edit rights, type "1" included, gets no toast
        // and no dialog here.
        if (!checkMemBerIsEdit()) {
            return;
        }

        // 点击删除工作版

        new HintDialog(BoardSettingActivity.this, "确定删除看板吗?", true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                if ((String) obj != null) {
                    deleteBoardReq();
                }
            }
        });
    }

    /**
     * Delete, quit and archive share this shape: a header map with the login token as
     * Authorization, a form map holding only boardId, and a server URL taken from the business URL
     * in loginTokenInfo.
     */
    private void deleteBoardReq() {
        // 获取头部信息
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        // Authorization is written into the map that getHeader returns, using the token held in
        // loginTokenInfo.
        headerMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("boardId", boardId);
        BoardRequestApi.deleteBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                if (result != null) {
                    if (result.isVaild()) {
                        // Posts the tag to EventBus subscribers and then closes this page. A
                        // result the server marks invalid keeps the page open and shows the
                        // server's message.
                        EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                        BoardSettingActivity.this.finish();
                    } else {
                        ToastUtil.showToast(BoardSettingActivity.this, result.getMessage());
                    }
                } else {
                    // A null result has no server message to show, so a fixed delete-failure toast
                    // is used.
                    ToastUtil.showToast(BoardSettingActivity.this, "删除看板失败");
                }
            }
        });
    }

    /**
     * Same flow as deleteBoardReq but calls quitBoard. archiveboard calls it when the archive
     * entry reads "leave board".
     */
    private void logoutBoardReq() {
        // 获取头部信息
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        headerMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("boardId", boardId);
        BoardRequestApi.quitBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                if (result != null) {
                    // A valid quit closes the page the same way a delete does.
                    if (result.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                        BoardSettingActivity.this.finish();
                    } else {
                        ToastUtil.showToast(BoardSettingActivity.this, result.getMessage());
                    }
                } else {
                    ToastUtil.showToast(BoardSettingActivity.this, "离开看板失败");
                }
            }
        });
    }

    private void archiveboardReq() {
        // 获取头部信息
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        headerMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("boardId", boardId);
        BoardRequestApi.archiveBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                if (result != null) {
                    if (result.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("finish_board_detail_ui"));
                        BoardSettingActivity.this.finish();
                    } else {
                        ToastUtil.showToast(BoardSettingActivity.this, result.getMessage());
                    }
                } else {
                    ToastUtil.showToast(BoardSettingActivity.this, "归档失败");
                }
            }
        });
    }

    // 修改工作板名称
    public void editBoardName(View view) {
        // memberType is empty until the config reply arrives, so this toast also shows for editors
        // who tap before then.
        if (!checkMemBerIsEdit()) {
            ToastUtil.showToast(BoardSettingActivity.this, "您没有权限修改");
            return;
        }

        // The current name seeds the dialog, and the string the dialog hands back is sent
        // unchanged as boardName.
        new SingleTxtInputDialog(BoardSettingActivity.this, "修改工作板名称", tv_board_name.getText().toString(), "1")
                .tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        updateInfo("boardName", (String) obj);
                    }
                });
    }

    // 修改工作板介绍
    public void boardIntro(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.showToast(BoardSettingActivity.this, "您没有权限修改");
            return;
        }

        // Seeds the dialog with the current description and sends the returned string as
        // boardDesc.
        new SingleTxtInputDialog(BoardSettingActivity.this, "修改工作板名称", tv_board_intro.getText().toString(), "1")
                .tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        updateInfo("boardDesc", (String) obj);
                    }
                });
    }

    // 工作板是否可见
    public void settingBoardVisible(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.showToast(BoardSettingActivity.this, "您没有权限修改");
            return;
        }

        // Opens the dictionary picker with dictType "2" and the current selection. The reply comes
        // back under request code 1016.
        Intent intent = StartActivityTools.getActivityIntent(this, "DictListActivity");
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        SelectType selectType = titleview_board_Visible.getSelectType();
        intent.putExtra("selectType", selectType);
        intent.putExtra("dictType", "2");
        startActivityForResult(intent, 1016);
    }

    // 工作板类型选择
    public void settingBoardType(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.showToast(BoardSettingActivity.this, "您没有权限修改");
            return;
        }

        // Opens the picker with dictType "1" and the current type. The reply comes back under
        // request code 1005.
        Intent intent = StartActivityTools.getActivityIntent(this, "DictListActivity");
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        SelectType selectType = titleview_board_type.getSelectType();
        intent.putExtra("selectType", selectType);
        intent.putExtra("dictType", "1");
        startActivityForResult(intent, 1005);
    }

    // 选择卡片可见性
    public void cardVisible(View view) {
        if (!checkMemBerIsEdit()) {
            ToastUtil.showToast(BoardSettingActivity.this, "您没有权限修改");
            return;
        }
        // Opens the picker with dictType "3" and the current card visibility. The reply comes back
        // under request code 1007.
        Intent intent = StartActivityTools.getActivityIntent(this, "DictListActivity");
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        SelectType selectType = titleview_board_cardVisible.getSelectType();
        intent.putExtra("selectType", selectType);
        intent.putExtra("dictType", "3");
        startActivityForResult(intent, 1007);
    }

    /**
     * Sends the info request and then, without waiting, the config request, so their callbacks may
     * arrive in either order. updateInfoSuccess calls this method, so memberType and the archive
     * label are refreshed after every successful edit.
     */
    private void getBoardInfo() {
        // 获取头部信息
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        headerMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("boardId", boardId);
        BoardRequestApi.getBoardInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, map, new RequestListener<BoardInfoResponse>() {
            @Override
            public void requestCallBack(BoardInfoResponse result) {
                getBoardInfoSuccess(result);
            }
        });

        getBoardConfigInfo();
    }

    /**
     * A null response or null data leaves the views as they were. Each selector receives both the
     * name to show and the stored value.
     */
    private void getBoardInfoSuccess(BoardInfoResponse result) {
        if (result != null) {
            BoardInfoEntity boardInfoEntity = result.getData();
            if (boardInfoEntity != null) {
                // 设置工作板名称
                tv_board_name.setText(boardInfoEntity.getBoardName());

                // 设置工作板介绍
                tv_board_intro.setText(boardInfoEntity.getBoardDesc());

                // 设置类型
                titleview_board_type.setSelectType(boardInfoEntity.getBoardTypeName(), boardInfoEntity.getBoardType());

                // 设置可见性
                titleview_board_Visible.setSelectType(boardInfoEntity.getBoardVisibleName(),
                        boardInfoEntity.getBoardVisible());

                // 设置卡片可见性
                titleview_board_cardVisible.setSelectType(boardInfoEntity.getTaskVisibleName(),
                        boardInfoEntity.getTaskVisible());

                // 设置工作板图标
                ImageLoader.getInstance().displayImage("", im_head_portrait,
                        XietongApplication.boardImgDisplayImgOption);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves the selectors and the server
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            // The selector changes before the server answers. A failed update leaves the new
            // choice on screen; only a successful one fetches the board again.
            if (requestCode == 1005) {
                // 选择工作板类型
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_type.setSelectType(selectType);
                updateInfo("boardType", titleview_board_type.getSelectType().getLabelValue());
            }

            if (requestCode == 1007) {
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_cardVisible.setSelectType(selectType);
                updateInfo("taskVisible", selectType.getLabelValue());
            }

            if (requestCode == 1016) {
                // 工作板可见性选择
                SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
                titleview_board_Visible.setSelectType(selectType);
                updateInfo("boardVisible", titleview_board_Visible.getSelectType().getLabelValue());
            }
        }
    }

    /**
     * Builds a body from boardId plus one changed property, for example propertyName
     * "boardVisible" with the picked label value. Each call therefore changes a single field.
     */
    private void updateInfo(String propertyName, String propertyValue) {
        // 获取头部信息
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        headerMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("boardId", boardId);
        map.put(propertyName, propertyValue);
        // The update is sent as a JSON body. The info, config, delete, quit and archive calls pass
        // the plain map instead.
        final JSONObject requestParams = new JSONObject(map);
        BoardRequestApi.updateBoardInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, requestParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                updateInfoSuccess(result);
            }
        });
    }

    /**
     * Info and config are fetched again only after a valid response; null and invalid responses
     * only show a toast.
     */
    private void updateInfoSuccess(BaseResponse result) {
        if (result == null) {
            ToastUtil.showToast(BoardSettingActivity.this, "修改失败");
        } else {
            if (result.isVaild()) {
                ToastUtil.showToast(BoardSettingActivity.this, "修改成功");
                getBoardInfo();
            } else {
                ToastUtil.showToast(BoardSettingActivity.this, result.getMessage());
            }
        }
    }

    // 判断成员是否可以编辑工作板相关数据
    private boolean checkMemBerIsEdit() {
        // Worked cases: "" gives false, "1" gives false, and any other non-empty value such as "2"
        // gives true.
        if (StringUtils.isEmpty(memberType) || "1".equals(memberType)) {
            return false;
        }

        return true;
    }

    /**
     * Its result decides editing rights. A failed or invalid response keeps the earlier
     * memberType.
     */
    private void getBoardConfigInfo() {
        // 获取头部信息
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        headerMap.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("boardId", boardId);
        BoardRequestApi.getBoardConfigInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, map, new RequestListener<BoardConfigInfoResponse>() {
            @Override
            public void requestCallBack(BoardConfigInfoResponse result) {
                if (result != null && result.isVaild()) {
                    // Null data keeps the old memberType, so the label below follows the previous
                    // value.
                    if (result.getData() != null) {
                        memberType = result.getData().getUserType();
                    }

                    // An empty type leaves the archive entry's text as the layout set it.
                    if (!StringUtils.isEmpty(memberType)) {
                        if ("1".equals(memberType)) {
                            tv_board_setting_archiveboard.setText("离开工作板");
                        } else {
                            tv_board_setting_archiveboard.setText("归档工作板");
                        }
                    }
                }
            }
        });
    }
}
