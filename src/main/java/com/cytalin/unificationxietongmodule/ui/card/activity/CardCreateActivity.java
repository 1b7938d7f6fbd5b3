/*
 * Builds a task-creation form, validates it and submits it as one JSON body to the card service.
 * onCreate reads the board, list, parent-card and bridge extras, then picks a setup path. A plain
 * task gets its define id from getCardDefine. A business task gets its parameter map from
 * getParamsByBusiness or getParamsByBusinessScene, and that map may unlock the task-type row
 * through getBusinessTaskTypeList. Choosing a type in that row rewrites the scene and define ids
 * inside businessMap through getSceneDefineId or getNormalSceneDefineId. Chosen people and labels
 * live in static maps on PickUserListActivity and AddLabelActivity, which createCardData reads at
 * submit time.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.card.entity.TaskDefineEntity;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationapilibrary.card.response.TaskDefineResponse;
import com.cytalin.unificationapilibrary.erp.ErpRequestApi;
import com.cytalin.unificationapilibrary.erp.entity.TaskTypeEntity;
import com.cytalin.unificationapilibrary.erp.response.TaskTypeResponse;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.TitleEditExtraAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.commonunification.showImg.entity.UploadFile;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.dialog.SelectBusinessTaskTypeDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for creating one task, either on a board or list or under a parent card; it registers
 * itself with the default EventBus for its whole lifetime.
 */
public class CardCreateActivity extends CommonActivity implements View.OnClickListener {

    private TitleEditExtraAlignLeftView titleeditview_task_content;
    private TitleEditAlignLeftView titleeditview_task_name;
    private NewTitleLeftView titleview_task_addstarttime, titleview_task_addendtime, titleview_task_addmems, titleview_task_add_work_hour, titleview_task_add_type;
    /**
     * Optional business context from the intent; when null, the screen always follows the
     * plain-task path.
     */
    private BridgeDataEntity bridgeData;
    /**
     * Each of these is added to the request body only when non-empty; parentCardId also decides
     * which refresh event is posted after a successful create.
     */
    private String boardId, listId, parentCardId;
    private String taskStatus, taskTitle;
    /**
     * Comes from getCardDefine on the plain path or from the business parameter map on the
     * business path. It stays fixed while types are switched, so each dialog opening and
     * getNormalSceneDefineId use the value first loaded.
     */
    private String taskDefineId;
    /**
     * Parameters returned by the ERP request. Non-null and non-empty marks the task as a business
     * task, and its entries are merged into the create body.
     */
    private Map<String, String> businessMap;

    private LinearLayout linear_task_add_type;
    /**
     * Last entry picked in the type dialog, handed back to the dialog when it is opened again.
     */
    private TaskTypeEntity selectTaskTypeEntity;
    /**
     * Built only by getBusinessTaskTypeList; its first entry is always the local plain-task entry
     * whose scene id is "-1".
     */
    private List<TaskTypeEntity> taskTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already sees the
        // inflated views.
        setContentView(R.layout.card_create_activity);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        // The picker's selection map is static and outlives screens; clearing it here keeps people
        // picked for an earlier task from being sent with this one.
        PickUserListActivity.userNormalMap.clear();

        // The extras are read before initView, because initView uses taskTitle to prefill the name
        // field.
        bridgeData = (BridgeDataEntity) getIntent().getSerializableExtra("bridgeData");
        boardId = getIntent().getStringExtra("boardId");
        listId = getIntent().getStringExtra("listId");
        parentCardId = getIntent().getStringExtra("parentCardId");
        taskStatus = getIntent().getStringExtra("taskStatus");
        taskTitle = getIntent().getStringExtra("taskTitle");
        initView();
        setListener();
        // Registration is paired with unregister in onDestroy; onEventMainThread receives the
        // picker and label notifications only while registered.
        EventBus.getDefault().register(this);
        if (bridgeData != null) {
            // The row is shown optimistically here. getBusinessTaskTypeList hides it again when
            // the server offers nothing beyond the plain entry, and so does a parameter request
            // that fails or gives no task define id (without parameters it is a plain task).
            linear_task_add_type.setVisibility(View.VISIBLE);
            // A bridge title replaces any taskTitle that initView wrote a moment earlier.
            titleeditview_task_name.setText(StringUtils.nullToString(bridgeData.getTitle()));
            // A business id without a child scene uses the plain business request; a business id
            // with a child scene uses the scene request; no business id falls back to a plain
            // task.
            if (!StringUtils.isBlank(bridgeData.getBusinessId()) && StringUtils.isBlank(bridgeData.getChildrenSceneId())) {
                getParamsByBusiness();
            } else if (!StringUtils.isBlank(bridgeData.getBusinessId()) && !StringUtils.isBlank(bridgeData.getChildrenSceneId())) {
                getParamsByBusinessScene();
            } else {
                linear_task_add_type.setVisibility(View.GONE);
                getCardDefine();
            }
        } else {
            linear_task_add_type.setVisibility(View.GONE);
            getCardDefine();
        }
    }

    private void initView() {
        // Sets the action-bar title text, then prefills the name only when a non-blank title was
        // passed in.
        setActionBarTitle("创建任务", R.id.title);
        if (!StringUtils.isBlank(taskTitle)) {
            titleeditview_task_name.setText(taskTitle);
        }
        // Start defaults to the current time. End defaults to today's date with a fixed 17:30:00,
        // so a form opened at 18:00 has a start after the end and cannot be submitted until a time
        // is changed.
        titleview_task_addstarttime.setSelectType(CalendarUtil.getCurrentByString(), CalendarUtil.getCurrentByString());
        titleview_task_addendtime.setSelectType(CalendarUtil.getCurrentDate("yyyy-MM-dd 17:30:00"), CalendarUtil.getCurrentDate("yyyy-MM-dd 17:30:00"));
    }

    private void setListener() {
        // Cancel and submit are text buttons in the action bar and share this activity's onClick.
        setTextViewVisibily("取消", R.id.left_text, this);
        setTextViewVisibily("提交", R.id.right_text, this);
        titleview_task_addstarttime.setOnClickListener(this);
        titleview_task_addendtime.setOnClickListener(this);
        titleview_task_addmems.setOnClickListener(this);
        titleview_task_add_work_hour.setOnClickListener(this);
        linear_task_add_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_text) {
            finish();
        } else if (id == R.id.right_text) {
            createCardData();
        } else if (id == R.id.titleview_task_addstarttime) {
            // The dialog opens on the currently shown value; the picked string becomes both the
            // label text and its value, and createCardData parses that value.
            new SelectDateDialog(CardCreateActivity.this, "开始时间", titleview_task_addstarttime.getSelectType().getLabelValue()).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    String time = (String) obj;
                    titleview_task_addstarttime.setSelectType(time, time);

                }
            });
        } else if (id == R.id.titleview_task_addendtime) {
            new SelectDateDialog(CardCreateActivity.this, "结束时间", titleview_task_addendtime.getSelectType().getLabelValue()).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    String time = (String) obj;
                    titleview_task_addendtime.setSelectType(time, time);

                }
            });
        } else if (id == R.id.titleview_task_add_work_hour) {
            // The entered hours are stored as text and value alike; createCardData sends them as
            // spendTime only when non-blank.
            new SingleTxtInputDialog(CardCreateActivity.this, "请输入用时", "", "2")
                    .tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object obj) {
                            String workHour = (String) obj;
                            titleview_task_add_work_hour.setSelectType(workHour, workHour);
                        }
                    });
        } else if (id == R.id.titleview_task_addmems) {
            // The picker is started without a request code. The selection comes back through
            // PickUserListActivity.userNormalMap and is shown when the matching EventBus event
            // reaches onEventMainThread.
            Intent userContact = StartActivityTools.getActivityIntent(CardCreateActivity.this, "PickUserListActivity");
            userContact.putExtra("operType", "identity");
            userContact.putExtra("bussinessType", "task_create_add_user");
            startActivity(userContact);
        } else if (id == R.id.linear_task_add_type) {
            //选择任务类型
            if (businessMap == null || businessMap.isEmpty()) {
                return;
            }
            if (taskTypeList == null || taskTypeList.size() <= 0) {
                return;
            }
            new SelectBusinessTaskTypeDialog(CardCreateActivity.this, taskDefineId, taskTypeList, selectTaskTypeEntity).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    selectTaskTypeEntity = (TaskTypeEntity) obj;
                    // The label value is the child scene id, so the "-1" plain entry and real
                    // child types can be told apart here and again in createCardData.
                    titleview_task_add_type.setSelectType(selectTaskTypeEntity.getChildrenName(), selectTaskTypeEntity.getChildrenSceneId());
                    // A real child type loads its scene's start define id; the plain entry
                    // restores the define id that came with the business parameters.
                    if (!"-1".equals(titleview_task_add_type.getSelectType().getLabelValue())) {
                        getSceneDefineId(titleview_task_add_type.getSelectType().getLabelValue());
                    } else {
                        getNormalSceneDefineId();
                    }

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1111 carries a list of picked image paths, and only the first is uploaded with
        // compression. Request 2222 carries a single file path, uploaded without compression.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1111) {
                List<String> photoPickerList = new ArrayList<String>();
                photoPickerList = data.getStringArrayListExtra("data");
                uploadFile(photoPickerList.get(0), true);
            } else if (requestCode == 2222) {
                if (data != null) {
                    //文件附件的路径
                    String filePath = data.getStringExtra("data");
                    uploadFile(filePath, false);
                }
            }
        }
    }

    /**
     * 创建任务
     */
    private void createCardData() {
        // Checks run in a fixed order and stop at the first failure with a toast: name present,
        // name at most 60, description at most 200, both as measured by StringUtils.strSize, and
        // start strictly before end.
        if (StringUtils.isBlank(titleeditview_task_name.getText())) {
            ToastUtil.showToast(CardCreateActivity.this, "任务名称不能为空");
            return;
        }
        if (StringUtils.strSize(titleeditview_task_name.getText()) > 60) {
            ToastUtil.showToast(CardCreateActivity.this, "任务名称不能超过60字");
            return;
        }
        if (StringUtils.strSize(titleeditview_task_content.getText()) > 200) {
            ToastUtil.showToast(CardCreateActivity.this, "任务描述不能超过200字");
            return;
        }
        // Equal times also fail: a start and an end both at 09:00 give equal millisecond values,
        // and the greater-or-equal test rejects them.
        if (CalendarUtil.stringToDateTime(titleview_task_addstarttime.getSelectType().getLabelValue()).getTime() >= CalendarUtil.stringToDateTime(titleview_task_addendtime.getSelectType().getLabelValue()).getTime()) {
            ToastUtil.showToast(CardCreateActivity.this, "任务开始时间不能大于任务结束时间");
            return;
        }
        // A visible type row means a business task with more than the plain entry to offer, so a
        // type must have been chosen before submitting.
        if (linear_task_add_type.getVisibility() == View.VISIBLE) {
            if (titleview_task_add_type.getSelectType() == null) {
                ToastUtil.showToast(this, "请选择任务类型");
                return;
            }
            if (StringUtils.isBlank(titleview_task_add_type.getSelectType().getLabelValue())) {
                ToastUtil.showToast(this, "请选择任务类型");
                return;
            }
        }

        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the body's keys are built in the order of the puts
        // below.
        Map<String, Object> bizCreMap = new LinkedMap();
        if (!StringUtils.isEmpty(taskStatus)) {
            bizCreMap.put("taskStatus", taskStatus);
        }
        if (!StringUtils.isEmpty(boardId)) {
            bizCreMap.put("boardId", boardId);
        }
        if (!StringUtils.isEmpty(listId)) {
            bizCreMap.put("listId", listId);
        }
        if (!StringUtils.isEmpty(parentCardId)) {
            bizCreMap.put("parentTaskId", parentCardId);
        }
        bizCreMap.put("taskTitle", titleeditview_task_name.getText());
        bizCreMap.put("taskDesc", titleeditview_task_content.getText());
        bizCreMap.put("startTime", titleview_task_addstarttime.getSelectType().getLabelValue());
        bizCreMap.put("endTime", titleview_task_addendtime.getSelectType().getLabelValue());
        if (titleview_task_add_work_hour.getSelectType() != null && !StringUtils.isBlank(titleview_task_add_work_hour.getSelectType().getLabelValue())) {
            bizCreMap.put("spendTime", titleview_task_add_work_hour.getSelectType().getLabelValue());
        }
        List<String> executeIdList = new ArrayList<>();
        List<String> trackIdList = new ArrayList<>();
        List<String> reportIdList = new ArrayList<>();
        List<String> examineIdList = new ArrayList<>();
        List<String> transmitIdList = new ArrayList<>();
        // Sorts the picked user ids by role code: 2 goes to executeIds, 3 to trackIds, 4 to
        // reportIds, 5 to approverIds and 6 to forwardIds. A user with any other code is not sent.
        for (String key : PickUserListActivity.userNormalMap.keySet()) {
            Map<String, String> userMap = PickUserListActivity.userNormalMap.get(key);
            if ("2".equals(userMap.get("user_type"))) {
                executeIdList.add(key);
            }
            if ("3".equals(userMap.get("user_type"))) {
                trackIdList.add(key);
            }
            if ("4".equals(userMap.get("user_type"))) {
                reportIdList.add(key);
            }
            if ("5".equals(userMap.get("user_type"))) {
                examineIdList.add(key);
            }
            if ("6".equals(userMap.get("user_type"))) {
                transmitIdList.add(key);
            }
        }
        // Each role list is wrapped in a JSONArray, so a role with nobody picked is sent as an
        // empty array rather than left out.
        JSONArray jsonExecuteArray = new JSONArray(executeIdList);
        JSONArray jsonTrackArray = new JSONArray(trackIdList);
        JSONArray jsonReportArray = new JSONArray(reportIdList);
        JSONArray jsonExamineArray = new JSONArray(examineIdList);
        JSONArray jsonTransmitArray = new JSONArray(transmitIdList);

        bizCreMap.put("executeIds", jsonExecuteArray);
        bizCreMap.put("trackIds", jsonTrackArray);
        bizCreMap.put("reportIds", jsonReportArray);
        bizCreMap.put("approverIds", jsonExamineArray);
        bizCreMap.put("forwardIds", jsonTransmitArray);
        //业务任务
        if (businessMap != null && !businessMap.isEmpty()) {
            // Business parameters are added last, so a key they share with the fields above
            // replaces that field's value.
            bizCreMap.putAll(businessMap);
            // taskType "03" is forced when no type was chosen or the plain "-1" entry was chosen.
            // For a real child type, the body carries whatever taskType businessMap holds, if any.
            if (titleview_task_add_type.getSelectType() == null || StringUtils.isBlank(titleview_task_add_type.getSelectType().getLabelValue())) {
                bizCreMap.put("taskType", "03");
            } else if ("-1".equals(titleview_task_add_type.getSelectType().getLabelValue())) {
                bizCreMap.put("taskType", "03");
            }
        } else { //普通任务
            // The plain path always uses this fixed scene define id, the same one getCardDefine
            // queries, together with the define id that request returned.
            bizCreMap.put("sceneDefineId", "ad381e8a746543c58eb59cb9c8d82cdf");
            bizCreMap.put("taskDefineId", taskDefineId);
            bizCreMap.put("taskType", "03");
        }

        //标签
        List<String> labelIdList = new ArrayList<>();
        // Label ids are the keys of AddLabelActivity's static label map, sent as taskLabelList.
        for (String key : AddLabelActivity.labelMap.keySet()) {
            labelIdList.add(key);
        }
        JSONArray jsonLabelArray = new JSONArray(labelIdList);
        bizCreMap.put("taskLabelList", jsonLabelArray);

        JSONObject jsonBizPar = new JSONObject(bizCreMap);

        // A bridge create type of "3" requires at least one user with role code 5. The body is
        // built first, but nothing is sent when this check fails.
        if (bridgeData != null && "3".equals(bridgeData.getCreateType()) && examineIdList.size() == 0) {
            ToastUtil.showToast(this, "审批任务，请选择审批人");
            return;
        }

        // The server URL is resolved from the login token at request time rather than stored on
        // the screen.
        CardRequestApi.createCardInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonBizPar, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                UIHelper.hideDialogForLoading();
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        // A sub-task refreshes the parent card view and closes without a result. A
                        // top-level task refreshes the card list and returns RESULT_OK to the
                        // caller before closing.
                        if (!StringUtils.isBlank(parentCardId)) {
                            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        } else {
                            EventBus.getDefault().post(new EventBusObject("update_card_list"));
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    } else {
                        // On an invalid response the screen stays open and shows the server's
                        // message, so the user can correct the form and submit again.
                        ToastUtil.showToast(CardCreateActivity.this, baseResponse.getMessage());
                    }
                } else {
                    ToastUtil.showToast(CardCreateActivity.this, "创建失败");
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the default bus from keeping a reference to the destroyed
        // activity and calling it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With this EventBus library, a method named onEventMainThread is delivered on the main
     * thread, so the view updates below need no hand-off.
     */
    public void onEventMainThread(EventBusObject event) {
        // Rebuilds the member label from the shared picker map. Each user is shown by the first
        // non-null name among userName, identityName, friendUserName, friendIdentityName and name,
        // followed by a role suffix.
        if ("create_card_select_user_in_organ".equals(event.getType())) {
            StringBuffer userStrBuffer = new StringBuffer();
            for (String str : PickUserListActivity.userNormalMap.keySet()) {
                Map<String, String> userMap = PickUserListActivity.userNormalMap.get(str);
                if ("2".equals(userMap.get("user_type"))) {
                    if (userMap.get("userName") != null) {
                        userStrBuffer.append(userMap.get("userName") + "(执行者),");
                    } else if (userMap.get("identityName") != null) {
                        userStrBuffer.append(userMap.get("identityName") + "(执行者),");
                    } else if (userMap.get("friendUserName") != null) {
                        userStrBuffer.append(userMap.get("friendUserName") + "(执行者),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        userStrBuffer.append(userMap.get("friendIdentityName") + "(执行者),");
                    } else if (userMap.get("name") != null) {
                        userStrBuffer.append(userMap.get("name") + "(执行者),");
                    }
                } else if ("3".equals(userMap.get("user_type"))) {
                    if (userMap.get("userName") != null) {
                        userStrBuffer.append(userMap.get("userName") + "(跟踪者),");
                    } else if (userMap.get("identityName") != null) {
                        userStrBuffer.append(userMap.get("identityName") + "(跟踪者),");
                    } else if (userMap.get("friendUserName") != null) {
                        userStrBuffer.append(userMap.get("friendUserName") + "(跟踪者),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        userStrBuffer.append(userMap.get("friendIdentityName") + "(跟踪者),");
                    } else if (userMap.get("name") != null) {
                        userStrBuffer.append(userMap.get("name") + "(跟踪者),");
                    }
                } else if ("4".equals(userMap.get("user_type"))) {
                    if (userMap.get("userName") != null) {
                        userStrBuffer.append(userMap.get("userName") + "(报告者),");
                    } else if (userMap.get("identityName") != null) {
                        userStrBuffer.append(userMap.get("identityName") + "(报告者),");
                    } else if (userMap.get("friendUserName") != null) {
                        userStrBuffer.append(userMap.get("friendUserName") + "(报告者),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        userStrBuffer.append(userMap.get("friendIdentityName") + "(报告者),");
                    } else if (userMap.get("name") != null) {
                        userStrBuffer.append(userMap.get("name") + "(报告者),");
                    }
                } else if ("5".equals(userMap.get("user_type"))) {
                    if (userMap.get("userName") != null) {
                        userStrBuffer.append(userMap.get("userName") + "(审批人),");
                    } else if (userMap.get("identityName") != null) {
                        userStrBuffer.append(userMap.get("identityName") + "(审批人),");
                    } else if (userMap.get("friendUserName") != null) {
                        userStrBuffer.append(userMap.get("friendUserName") + "(审批人),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        userStrBuffer.append(userMap.get("friendIdentityName") + "(审批人),");
                    } else if (userMap.get("name") != null) {
                        userStrBuffer.append(userMap.get("name") + "(审批人),");
                    }
                } else if ("6".equals(userMap.get("user_type"))) {
                    if (userMap.get("userName") != null) {
                        userStrBuffer.append(userMap.get("userName") + "(转发人),");
                    } else if (userMap.get("identityName") != null) {
                        userStrBuffer.append(userMap.get("identityName") + "(转发人),");
                    } else if (userMap.get("friendUserName") != null) {
                        userStrBuffer.append(userMap.get("friendUserName") + "(转发人),");
                    } else if (userMap.get("friendIdentityName") != null) {
                        userStrBuffer.append(userMap.get("friendIdentityName") + "(转发人),");
                    } else if (userMap.get("name") != null) {
                        userStrBuffer.append(userMap.get("name") + "(转发人),");
                    }
                }
            }
            // The trailing comma is cut off: executor A and tracker B give "A(执行者),B(跟踪者),", which
            // becomes "A(执行者),B(跟踪者)". When no user has a name, the label keeps its previous text.
            if (!StringUtils.isEmpty(userStrBuffer.toString())) {
                String userStr1 = userStrBuffer.substring(0, userStrBuffer.lastIndexOf(","));
                // The value is left empty because createCardData reads ids from the picker map,
                // not from this view.
                titleview_task_addmems.setSelectType(userStr1, "");
            }
        } else if ("notification_create_card_add_label".equals(event.getType())) {
            List<LabelHistory> labelList = new ArrayList<>();
            for (String key : AddLabelActivity.labelMap.keySet()) {
                labelList.add(AddLabelActivity.labelMap.get(key));
            }
        }
    }

    /**
     * Uploads one local file to the card upload endpoint under the form field "file". A blocking
     * loading dialog stays up until either callback runs.
     */
    private void uploadFile(String filePath, final boolean isCompress) {

        final Map<String, String> header = XietongApplication.getAppImp().getHeader();
        UIHelper.showDialogForLoading(CardCreateActivity.this, null, false);
        new UpLoadFileCommonTask(CardCreateActivity.this, XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + CardHttpConfig.CARD_UPLOAD_FILE, header, null, null, "file", filePath, isCompress) {

            @Override
            public void onSuccess(String json) {
                // The dialog is hidden before parsing, so a parse failure cannot leave it on
                // screen.
                UIHelper.hideDialogForLoading();
                Gson gson = new Gson();
                UploadFileResponse response = gson.fromJson(json, UploadFileResponse.class);
                if (response != null && response.isVaild()) {
                    MapUtil.convertObjectToMap(response.getData());
                    // Compressed uploads, the photo path, build an attachment image URL from the
                    // returned file id. Uncompressed uploads build a download URL and also record
                    // the returned file size.
                    if (isCompress) {
                        new UploadFile(response.getData().getFileName(), CardRequestApi.getCardAttachmentImg(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), response.getData().getFileId()), response.getData().getFileId());
                    } else {
                        new UploadFile("oggfile_", CardRequestApi.getCardFileDownloadUrl(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), response.getData().getFileId()), response.getData().getFileId())
                                .setFileSize("" + response.getData().getFileSize());
                    }
                }
            }

            @Override
            public void onError() {
                // Failure only dismisses the loading dialog; no message is shown.
                UIHelper.hideDialogForLoading();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Asks for the task define of the fixed plain-task scene and keeps its id for createCardData.
     * A failed or empty reply leaves taskDefineId unchanged.
     */
    private void getCardDefine() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("sceneDefineId", "ad381e8a746543c58eb59cb9c8d82cdf");
        CardRequestApi.getCardDefine(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, paramMap, new RequestListener<TaskDefineResponse>() {
            @Override
            public void requestCallBack(TaskDefineResponse response) {
                if (response != null && response.isVaild()) {
                    TaskDefineEntity taskDefineEntity = response.getData();
                    if (taskDefineEntity != null) {
                        taskDefineId = taskDefineEntity.getTaskDefineId();
                    }
                }

            }
        });

    }

    /**
     * 根据业务ID查询创建任务所需的参数
     */
    private void getParamsByBusiness() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        // The business id comes from the bridge, which onCreate has already checked as non-blank
        // before calling here.
        paramMap.put("businessId", bridgeData.getBusinessId());
        ErpRequestApi.getParamsByBusiness(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The path embeds the bridge's instant route, so each business module is reached
                // under its own "/erp/" prefix.
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/" + bridgeData.getInstantRoute() + "/auth/business/getParamForCreateTask";
            }
        }, header, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    // The reply map is stored even without a define id; a non-empty map alone is
                    // enough for createCardData to treat the task as a business task.
                    businessMap = baseResponse.getData();
                    if (businessMap != null) {
                        taskDefineId = businessMap.get("taskDefineId");
                        if (!StringUtils.isBlank(taskDefineId)) {
                            getBusinessTaskTypeList();
                            return;
                        }
                    }
                }
                // Reached on a failed reply or a blank define id. The row is hidden, and only a
                // null or empty map falls back to the plain define; a non-empty map without a
                // define id stays on the business path with no type choice.
                linear_task_add_type.setVisibility(View.GONE);
                if (businessMap == null || businessMap.isEmpty()) {
                    getCardDefine();
                }
            }
        });
    }

    /**
     * 根据业务ID和子场景ID查询创建任务所需的参数
     */
    private void getParamsByBusinessScene() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("businessId", bridgeData.getBusinessId());
        // Same flow as getParamsByBusiness, but it also sends the bridge's child scene id and
        // calls the endpoint for other task kinds.
        paramMap.put("childrenSceneId", bridgeData.getChildrenSceneId());
        ErpRequestApi.getParamsByBusinessScene(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/" + bridgeData.getInstantRoute() + "/auth/business/getParamForCreateOtherTask";
            }
        }, header, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    businessMap = baseResponse.getData();
                    if (businessMap != null) {
                        taskDefineId = businessMap.get("taskDefineId");
                        if (!StringUtils.isBlank(taskDefineId)) {
                            getBusinessTaskTypeList();
                            return;
                        }
                    }
                }
                // As in getParamsByBusiness, only a null or empty map falls back to the plain-task
                // define.
                linear_task_add_type.setVisibility(View.GONE);
                if (businessMap == null || businessMap.isEmpty()) {
                    getCardDefine();
                }
            }
        });
    }

    /**
     * 根据子场景ID查询场景定义，取其开始任务定义的ID
     *
     * @param childrenSceneId
     */
    private void getSceneDefineId(final String childrenSceneId) {
        // Runs only from the type dialog callback, which opens only with a non-empty businessMap,
        // so the puts below have a map to write into.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("childrenSceneId", childrenSceneId);
        ErpRequestApi.getSceneDefineId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/scene/auth/define/get";
            }
        }, header, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    Map<String, String> response = baseResponse.getData();
                    if (response != null && !response.isEmpty()) {
                        // Overrides the business define with the child scene's start define and
                        // sets the child scene id as sceneDefineId. createCardData's putAll then
                        // sends these two in place of the originals. The taskDefineId field itself
                        // is left untouched.
                        businessMap.put("taskDefineId", response.get("startTaskDefineId"));
                        businessMap.put("sceneDefineId", childrenSceneId);
                    }
                }
            }
        });
    }

    private void getNormalSceneDefineId() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        // Looks the scene up by the define id loaded with the business parameters, which the type
        // dialog never changes.
        paramMap.put("taskDefineId", this.taskDefineId);
        ErpRequestApi.getSceneDefineId(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/scene/auth/task/define/get";
            }
        }, header, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    Map<String, String> response = baseResponse.getData();
                    if (response != null && !response.isEmpty()) {
                        // Puts back the scene id and the original define id for the plain entry,
                        // undoing what an earlier child-type choice wrote into businessMap.
                        businessMap.put("sceneDefineId", response.get("sceneId"));
                        businessMap.put("taskDefineId", taskDefineId);
                    }
                }
            }
        });
    }

    private void getBusinessTaskTypeList() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("taskDefineId", this.taskDefineId);
        ErpRequestApi.getTaskTypeList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/task/auth/task/getChildrenTaskDefineList";
            }
        }, header, paramMap, new RequestListener<TaskTypeResponse>() {
            @Override
            public void requestCallBack(TaskTypeResponse response) {
                // The local plain entry always comes first, and server types follow it only on a
                // valid reply. Two server types give three entries and a visible row; a failed
                // reply leaves one entry and hides the row.
                List<TaskTypeEntity> list = new ArrayList<>();
                TaskTypeEntity entity = new TaskTypeEntity();
                entity.setChildrenName("普通任务");
                entity.setChildrenSceneId("-1");
                list.add(entity);
                if (response != null && response.isVaild()) {
                    list.addAll(response.getData());
                }
                taskTypeList = list;
                if (list.size() > 1) {
                    linear_task_add_type.setVisibility(View.VISIBLE);
                } else {
                    linear_task_add_type.setVisibility(View.GONE);
                }
            }
        });
    }
}
