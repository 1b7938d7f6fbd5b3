/*
 * Shows the detail screen for one card (a task), loaded by the cardId extra, and lets the user act
 * on it. getCardInfo sends the card-detail request and at the same time requests the image
 * attachments, file attachments, chat-session records and reminders. Each response fills its own
 * section, and setDataToView rebuilds the action buttons, status text, report view and form view
 * from the card data. Clicks and dialogs read the shared cardInfo field, which stays null until
 * the first valid response. Gallery, camera or file results are uploaded with uploadFile, attached
 * to the card, and then an update_cardinfo event is posted. onEventMainThread receives that event
 * and calls getCardInfo again, so every section is refreshed.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.easypermission.EasyPermission;
import com.easypermission.GrantResult;
import com.easypermission.PermissionRequestListener;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.LDFileAccessor;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.adapter.RecordListByCardAdapter;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.card.entity.CardExpandStatusEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.card.entity.TaskActionEntity;
import com.cytalin.unificationapilibrary.card.response.ApplyCardInstantTraceResponse;
import com.cytalin.unificationapilibrary.card.response.CardAttachmentResponse;
import com.cytalin.unificationapilibrary.card.response.CardEvaluateDataResponse;
import com.cytalin.unificationapilibrary.card.response.CardInfoResponse;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.im.record.response.RecordResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.DragFrameLayout;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ObservableScrollView;
import com.cytalin.unificationmanagement.library.customview.RecycleViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.ApplyCardInstantTraceListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailAttachmentFileListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailImageListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardDetailOptionListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardNormalApproveListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CommentEvaluateListAdapter;
import com.cytalin.unificationxietongmodule.ui.card.dbservice.CardDbService;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardDelApproveDialog;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardDetailAddOptionDialog;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardDetailCardStatusDialog;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardExcuteListDialog;
import com.cytalin.unificationxietongmodule.ui.card.dialog.CardOptionDialog;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyBukaView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyBussinessTripView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyCardView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyExtraWorkView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyOutView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyQingjiaView;
import com.cytalin.unificationxietongmodule.ui.card.view.ApplyXiaojiaView;
import com.cytalin.unificationxietongmodule.ui.card.view.CardDelegationListView;
import com.cytalin.unificationxietongmodule.ui.card.view.CardOtherInfoView;
import com.cytalin.unificationxietongmodule.ui.card.view.CardRemindListView;
import com.cytalin.unificationxietongmodule.ui.card.view.MyCardBaseInfoView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDeleteFile so the file-attachment adapter can report a removal; the activity then
 * calls setStatus to recount both attachment lists and hide any section that became empty.
 */
public class ApplyCardDetailActivity extends CommonActivity implements CardDetailAttachmentFileListAdapter.OnDeleteFile {
    /*--------- HeadView ---------*/
    private TextView title;
    /**
     * Rotated to 45 degrees while the add-option dialog is open and back to 0 when that dialog is
     * dismissed; the drag handler also reads its visibility and does nothing while it is GONE.
     */
    private RelativeLayout rel_add_option;
    private TextView tv_add_card_info;
    /*--------- Adapter ---------*/
    private CardNormalApproveListAdapter cardNormalApproveListAdapter;
    private CommentEvaluateListAdapter commentEvaluateListAdapter;
    /**
     * Image attachments in a three-column grid. Its item count is added to the file adapter's
     * count in setStatus to decide whether the outer attachment section shows.
     */
    private CardDetailImageListAdapter cardImageAdapter;
    private CardDetailAttachmentFileListAdapter attachmentFileListAdapter;
    private ApplyCardInstantTraceListAdapter cardInstantTraceListAdapter;
    /**
     * Holds NewImRecord entries for the card's chat sessions. The "message" action searches it for
     * an existing session with the target user before creating a temporary local record.
     */
    private RecordListByCardAdapter cardRecordListAdapter;
    /**
     * Horizontal row of action buttons that setDataToView rebuilds from the card's task action
     * list. When there are more than four actions, the row holds three of them plus a "more"
     * entry.
     */
    private CardDetailOptionListAdapter cardDetailOptionListAdapter;
    /*--------- View ---------*/
    private LinearLayout linear_apply_card_root;
    private LinearLayout linear_report_card_root;
    private MyCardBaseInfoView card_base_info_view;
    private CardOtherInfoView card_other_info_view;
    private CardRemindListView card_remind_view;
    private LinearLayout linear_attachment;
    private LinearLayout linear_attachment_file;
    private LinearLayout linear_card_evaluate;
    private LinearLayout linear_card_approve;
    private LinearLayout linear_card_session;
    /**
     * Trace section; setDataToView shows it only for task type "02", and the trace response hides
     * it again when that request fails or returns no data.
     */
    private LinearLayout linear_trace;
    private LinearLayout linear_form_option;
    private LinearLayout linear_business_info;
    private LinearLayout linear_business_detail;
    private LinearLayout linear_trace_img;
    private ImageView iv_card_approve_list_status;
    private ImageView iv_card_evaluate_list_status;
    private ImageView iv_card_trace_list_status;
    private ImageView iv_card_session_list_status;
    private LinearLayout linear_trace_expand;
    private LinearLayout linear_card_approve_expand;
    private LinearLayout linear_card_evaluate_expand;
    private LinearLayout linear_card_session_expand;
    private ObservableScrollView scrollview;
    private LinearLayout linear_card_report;
    private RecycleViewForScrollView listview_attachment_photo;

    private ListViewForScrollView listview_card_approve_list;
    private ListViewForScrollView listview_card_evaluate_list;
    private ListViewForScrollView listview_apply_card_instant_trace;
    private ListViewForScrollView listview_card_session_list;
    private ListViewForScrollView listview_attachment_file;
    private RecyclerView listview_card_option;
    private KeyboardListenRelativeLayout relativelayout;

    private DragFrameLayout dragView_rootView;
    /**
     * Shown in turn with tv_card_status: when this detail block is visible the status text is
     * hidden, and the other way round (see the card expand handler and the end of setDataToView).
     */
    private LinearLayout linear_card_info_show;
    private LinearLayout linear_card_expand;
    private ImageView iv_card_status;
    private TextView tv_card_status;

    private LinearLayout linear_card_report_expand;
    private ImageView iv_card_report_list_status;

    private LinearLayout linear_card_form_expand;
    private ImageView iv_card_form_status;

    private LinearLayout linear_card_form_root;
    /**
     * Outer attachment section. setStatus shows it only when the image and file adapters hold at
     * least one item between them.
     */
    private LinearLayout linear_card_fujian;

    private TextView tv_business_name;
    private TextView tv_card_session_count;
    private TextView tv_card_evaluate_count;
    /**
     * Shows the load state of the card-detail request (loading, failed, no data, has data) and
     * calls the reload listener, which fetches again.
     */
    private NetStatusView net_status_view;
    private CardDelegationListView card_delegation_list_view;
    /*--------- Other ---------*/
    private CardInfo cardInfo;
    /**
     * Taken from the "cardId" intent extra and used as the id or taskId in most requests. When it
     * is empty, getCardInfo shows the failed state and sends nothing.
     */
    private String cardId;
    private String boardBelong;
    /**
     * Path of the file the camera app writes to. TakeCamera sets it, and onActivityResult reads it
     * for request code 1018, because the capture result carries no path.
     */
    private String mFilePath;
    private String paramKey;
    private CardDbService cardDbService;
    /**
     * The value "1" blocks the more menu, the add-option button and executeAction with a toast.
     * setDataToView also copies the value into cardInfo, so the dialogs and views that get the
     * card can see it.
     */
    private String disable;
    /**
     * Read from ExtraDataUtil under this class's simple name. The read requests use it when it is
     * not blank and otherwise fall back to the login token's business URL. The write requests
     * always use the business URL.
     */
    private String baseUrl;
    private boolean showMore = false;

    /**
     * Order matters here: the intent extras and baseUrl are read before initView, setListener and
     * getCardInfo use them, and the loading dialog opens just before the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.unification_xietong_module_apply_card_detail_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        disable = getIntent().getStringExtra("disable");
        cardId = getIntent().getStringExtra("cardId");
        showMore = getIntent().getBooleanExtra("showMore", false);
        cardDbService = new CardDbService(this, CardExpandStatusEntity.class);
        // The ExtraDataUtil entry for this class supplies an optional server root for read
        // requests; nullToString lets the later isBlank checks choose the fallback.
        baseUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "baseUrl"));
        initView();
        setListener();
        // This loading dialog is hidden in getCardInfoSuccess, on every outcome of the card-detail
        // response.
        UIHelper.showDialogForLoading(this, "", true);
        getCardInfo();
        // Registered after the first request is sent; events reach onEventMainThread from here
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Attaches an adapter to each list. Some list views are looked up here, and the other views
     * are used as fields that are already set.
     */
    private void initView() {
		/*--------- HeadView ---------*/
        title.setVisibility(View.INVISIBLE);
		/*--------- ListView ---------*/
        //附件文件
        listview_attachment_file = (ListViewForScrollView) this.findViewById(R.id.listview_attachment_file);
        // The activity registers itself as the delete listener so that removing a file triggers
        // setStatus.
        attachmentFileListAdapter = new CardDetailAttachmentFileListAdapter(this, loginTokenInfo);
        attachmentFileListAdapter.setOnDeleteFile(this);
        listview_attachment_file.setAdapter(attachmentFileListAdapter);
        //附件图片
        listview_attachment_photo = this.findViewById(R.id.listview_attachment_photo);
        listview_attachment_photo.setLayoutManager(new GridLayoutManager(this, 3));
        cardImageAdapter = new CardDetailImageListAdapter(this, loginTokenInfo);
        listview_attachment_photo.setAdapter(cardImageAdapter);

        // The evaluation block starts hidden; getEvaluateList shows it only when its adapter has
        // entries.
        linear_card_evaluate.setVisibility(View.GONE);
        commentEvaluateListAdapter = new CommentEvaluateListAdapter(this, loginTokenInfo);
        listview_card_evaluate_list.setAdapter(commentEvaluateListAdapter);

        listview_card_option = findViewById(R.id.listview_card_option);
        LinearLayoutManager optionLinearLayoutManager = new LinearLayoutManager(this);
        optionLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listview_card_option.setLayoutManager(optionLinearLayoutManager);
        cardDetailOptionListAdapter = new CardDetailOptionListAdapter(this);
        listview_card_option.setAdapter(cardDetailOptionListAdapter);
        SoftHideKeyBoardUtil.assistActivity(this);


        cardInstantTraceListAdapter = new ApplyCardInstantTraceListAdapter(this, loginTokenInfo);
        listview_apply_card_instant_trace.setAdapter(cardInstantTraceListAdapter);

        cardNormalApproveListAdapter = new CardNormalApproveListAdapter(this, loginTokenInfo);
        listview_card_approve_list.setAdapter(cardNormalApproveListAdapter);

        // Session records are filled by getCardRecordList; the section's visibility follows this
        // adapter's count.
        cardRecordListAdapter = new RecordListByCardAdapter(this);
        listview_card_session_list.setAdapter(cardRecordListAdapter);
    }

    /**
     * Wires every click, scroll, keyboard and reload callback. Most of them read cardInfo, so they
     * only act correctly once a card has loaded.
     */
    private void setListener() {
        // The back icon hides the soft keyboard of the focused view and clears its focus before
        // finishing, so an open edit field does not keep the keyboard up as the screen closes.
        setActionbarIcon(R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View v1 = getCurrentFocus();
                if (null != v1) {

                    XietongApplication.getAppImp().hideSoftKeyboard(v1);

                    v1.clearFocus();
                }

                finish();
            }
        }, null));
        relativelayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int l, int r) {
                // -2: keyboard hidden
                if (r == -2) {
                    // Clearing focus when the keyboard hides stops a text field from staying
                    // active with no keyboard shown.
                    View v1 = getCurrentFocus();
                    if (null != v1) {
                        v1.clearFocus();
                    }
                }
            }
        });
        // The more icon exists only when the caller passed showMore=true.
        if (showMore) {
            setActionbarIcon(R.drawable.more_gray, R.id.right_icon, new ClickProxy(1000, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if ("1".equals(disable)) {
                        ToastUtil.showToast(ApplyCardDetailActivity.this, "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
                        return;
                    }
                    // The dialog receives cardInfo as it is now, which is null if the detail
                    // request has not finished.
                    new CardOptionDialog(ApplyCardDetailActivity.this, cardInfo, loginTokenInfo).tipShow(null);
                }
            }, null));
        }
        // The dialog returns a result-type string, and the callback chooses a branch from it.
        // "expire_close" opens an end-date picker that feeds updateCardEndTime. "plan_begin_close"
        // opens a start-date picker that feeds updateCardStartTime. The img, camera and
        // select_file types start the gallery, camera and file pickers. "call_back_add_card_mem"
        // opens the member screen.
        tv_add_card_info.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(disable)) {
                    ToastUtil.showToast(ApplyCardDetailActivity.this, "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
                    return;
                }
                // The 45-degree rotation marks the button as open; touchOutSideClose below turns
                // it back to 0.
                rel_add_option.setRotation(45);
                CardDetailAddOptionDialog cardDetailAddOptionDialog = new CardDetailAddOptionDialog(ApplyCardDetailActivity.this, cardInfo, loginTokenInfo);
                cardDetailAddOptionDialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object obj) {
                        String resultType = (String) obj;
                        if ("expire_close".equals(resultType)) {
                            SelectDateDialog selectDateDialog = new SelectDateDialog(ApplyCardDetailActivity.this, "截止日期");
                            selectDateDialog.tipShow(new BaseDialog.TipCallBack() {

                                @Override
                                public void tipCallBack(Object obj) {
                                    String value = (String) obj;
                                    // updateCardEndTime builds its own body with the key
                                    // "endTime", so this field does not shape that request.
                                    paramKey = "timeEnd";
                                    updateCardEndTime(value);
                                }
                            });
                        } else if ("plan_begin_close".equals(resultType)) {
                            SelectDateDialog selectDateDialog = new SelectDateDialog(ApplyCardDetailActivity.this, "开始时间");
                            selectDateDialog.tipShow(new BaseDialog.TipCallBack() {

                                @Override
                                public void tipCallBack(Object obj) {
                                    String value = (String) obj;
                                    paramKey = "timeStart";
                                    updateCardStartTime(value);
                                }
                            });
                        } else if ("call_back_img".equals(resultType)) {
                            TakePicture();
                        } else if ("call_back_camera".equals(resultType)) {
                            TakeCamera();
                        } else if ("call_back_select_file".equals(resultType)) {
                            startFilePick();
                        } else if ("call_back_add_card_mem".equals(resultType)) {
                            Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "CardSetMemberIdentityActivity");
                            // The "cardId" extra here carries cardInfo's task id rather than the
                            // cardId field, along with the card's modify flag and title.
                            intent.putExtra("cardId", cardInfo.getTaskId());
                            intent.putExtra("modifyFlag", cardInfo.getModifyFlag());
                            intent.putExtra("taskName", cardInfo.getTaskTitle());
                            startActivity(intent);
                        } else if ("call_back_add_card_ccmem".equals(resultType)) {

                        }
                    }
                });
                // Reset the rotation when the dialog closes from an outside touch.
                cardDetailAddOptionDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rel_add_option.setRotation(0);
                    }
                });
            }
        }, null));
        // The draggable button does the same work as tv_add_card_info, but it is skipped while
        // rel_add_option is GONE.
        dragView_rootView.setDragImageListener(new DragFrameLayout.DragImageClickListener() {
            @Override
            public void onClick() {
                if (rel_add_option.getVisibility() == View.GONE) {
                    return;
                }
                rel_add_option.setRotation(45);
                CardDetailAddOptionDialog cardDetailAddOptionDialog = new CardDetailAddOptionDialog(ApplyCardDetailActivity.this, cardInfo, loginTokenInfo);
                cardDetailAddOptionDialog.tipShow(new BaseDialog.TipCallBack() {

                    @Override
                    public void tipCallBack(Object obj) {
                        String resultType = (String) obj;
                        if ("expire_close".equals(resultType)) {
                            SelectDateDialog selectDateDialog = new SelectDateDialog(ApplyCardDetailActivity.this, "截止日期");
                            selectDateDialog.tipShow(new BaseDialog.TipCallBack() {

                                @Override
                                public void tipCallBack(Object obj) {
                                    String value = (String) obj;
                                    paramKey = "timeEnd";
                                    updateCardEndTime(value);
                                }
                            });
                        } else if ("plan_begin_close".equals(resultType)) {
                            SelectDateDialog selectDateDialog = new SelectDateDialog(ApplyCardDetailActivity.this, "开始时间");
                            selectDateDialog.tipShow(new BaseDialog.TipCallBack() {

                                @Override
                                public void tipCallBack(Object obj) {
                                    String value = (String) obj;
                                    paramKey = "timeStart";
                                    updateCardStartTime(value);
                                }
                            });
                        } else if ("call_back_img".equals(resultType)) {
                            TakePicture();
                        } else if ("call_back_camera".equals(resultType)) {
                            TakeCamera();
                        } else if ("call_back_select_file".equals(resultType)) {
                            startFilePick();
                        } else if ("call_back_add_card_mem".equals(resultType)) {
                            Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "CardSetMemberIdentityActivity");
                            intent.putExtra("cardId", cardInfo.getTaskId());
                            intent.putExtra("modifyFlag", cardInfo.getModifyFlag());
                            intent.putExtra("taskName", cardInfo.getTaskTitle());
                            startActivity(intent);
                        } else if ("call_back_add_card_ccmem".equals(resultType)) {

                        }
                    }
                });
                cardDetailAddOptionDialog.touchOutSideClose(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rel_add_option.setRotation(0);
                    }
                });
            }
        });
        // The title holds the task title, which setDataToView sets. It is hidden at scroll offset
        // 0, when the header content is on screen, and shown as soon as the view scrolls down.
        scrollview.setCallbacks(new ObservableScrollView.Callbacks() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (t == 0) {
                    title.setVisibility(View.INVISIBLE);
                } else {
                    title.setVisibility(View.VISIBLE);
                }
            }
        });
        cardDetailOptionListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each item's object is either a TaskActionEntity or, for the "more" entry, a list
                // of further items; openAction tells them apart.
                FunctionItem item = cardDetailOptionListAdapter.getItem(position);
                openAction(item);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        linear_trace_img.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTraceImgData();
            }
        }, null));
        // Before the viewer opens, each image's show path is rewritten to the attachment-image URL
        // built from the business URL and its fileId. The viewer then receives the same list and
        // starts at the tapped position.
        cardImageAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                List<FileEntity> listFile = cardImageAdapter.getList();
                for (FileEntity fileEntity : listFile) {
                    fileEntity.setShowPath(CardRequestApi.getCardAttachmentImg(XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo), fileEntity.getFileId()));
                }
                new PictureShowDialog(ApplyCardDetailActivity.this, cardImageAdapter.getList(), false, position).tipShow(null);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Every expand row below follows one pattern: a visible list is hidden and gets the down
        // arrow, and a hidden one is shown and gets the up arrow.
        linear_trace_expand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listview_apply_card_instant_trace.getVisibility() == View.VISIBLE) {
                    listview_apply_card_instant_trace.setVisibility(View.GONE);
                    iv_card_trace_list_status.setImageResource(R.drawable.unification_xietong_module_down);
                } else {
                    listview_apply_card_instant_trace.setVisibility(View.VISIBLE);
                    iv_card_trace_list_status.setImageResource(R.drawable.unification_xietong_module_up);
                }
            }
        });
        linear_card_approve_expand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listview_card_approve_list.getVisibility() == View.VISIBLE) {
                    listview_card_approve_list.setVisibility(View.GONE);
                    iv_card_approve_list_status.setImageResource(R.drawable.unification_xietong_module_down);
                } else {
                    listview_card_approve_list.setVisibility(View.VISIBLE);
                    iv_card_approve_list_status.setImageResource(R.drawable.unification_xietong_module_up);
                }
            }
        });
        listview_card_approve_list.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The approval adapter's items are read as string maps; the cast is unchecked, so
                // the map goes to CardDelApproveDialog as it is.
                Map<String, String> vo = (Map<String, String>) arg0.getAdapter().getItem(arg2);
                new CardDelApproveDialog(ApplyCardDetailActivity.this, vo, loginTokenInfo).tipShow();
            }
        }, null));

        listview_card_session_list.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Does nothing before a card has loaded. The chat values are put into
                // ExtraDataUtil under "ChatActivity" before the activity starts: business id,
                // business type, user map and session id.
                if (cardInfo != null) {
                    ImRecord vo = (ImRecord) arg0.getAdapter().getItem(arg2);
                    Intent it = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "ChatActivity");
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessId", cardId);
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");
                    ExtraDataUtil.getInstance().put("ChatActivity", "userListMap", vo.getUserListMap());
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", vo.getUserSessionId());
                    startActivity(it);
                }
            }
        }, null));

        linear_card_session_expand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listview_card_session_list.getVisibility() == View.VISIBLE) {
                    listview_card_session_list.setVisibility(View.GONE);
                    iv_card_session_list_status.setImageResource(R.drawable.unification_xietong_module_down);
                } else {
                    listview_card_session_list.setVisibility(View.VISIBLE);
                    iv_card_session_list_status.setImageResource(R.drawable.unification_xietong_module_up);
                }
            }
        });
        linear_card_evaluate_expand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listview_card_evaluate_list.getVisibility() == View.VISIBLE) {
                    listview_card_evaluate_list.setVisibility(View.GONE);
                    iv_card_evaluate_list_status.setImageResource(R.drawable.unification_xietong_module_down);
                } else {
                    listview_card_evaluate_list.setVisibility(View.VISIBLE);
                    iv_card_evaluate_list_status.setImageResource(R.drawable.unification_xietong_module_up);
                }
            }
        });

        linear_card_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing the card details shows the one-line status text in their place;
                // expanding them hides it.
                if (linear_card_info_show.getVisibility() == View.VISIBLE) {
                    linear_card_info_show.setVisibility(View.GONE);
                    tv_card_status.setVisibility(View.VISIBLE);
                    iv_card_status.setImageResource(R.drawable.unification_xietong_module_down);
                } else {
                    linear_card_info_show.setVisibility(View.VISIBLE);
                    tv_card_status.setVisibility(View.GONE);
                    iv_card_status.setImageResource(R.drawable.unification_xietong_module_up);
                }
            }
        });

        linear_card_report_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linear_report_card_root.getVisibility() == View.VISIBLE) {
                    linear_report_card_root.setVisibility(View.GONE);
                    iv_card_report_list_status.setImageResource(R.drawable.unification_xietong_module_down);
                } else {
                    linear_report_card_root.setVisibility(View.VISIBLE);
                    iv_card_report_list_status.setImageResource(R.drawable.unification_xietong_module_up);
                }
            }
        });
        linear_card_form_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linear_apply_card_root.getVisibility() == View.VISIBLE) {
                    linear_apply_card_root.setVisibility(View.GONE);
                    iv_card_form_status.setImageResource(R.drawable.unification_xietong_module_down);
                } else {
                    linear_apply_card_root.setVisibility(View.VISIBLE);
                    iv_card_form_status.setImageResource(R.drawable.unification_xietong_module_up);
                }
            }
        });
        // Opens the linked business flow only if linkArgs parses as JSON with non-blank businessId
        // and instantRoute. The URL is the local base plus instantRoute, "/" and businessId; for
        // example, instantRoute "r" and businessId "b" give base + "r/b".
        linear_business_info.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkArgs = cardInfo.getLinkArgsValue();
                JsonValidator validator = new JsonValidator();
                JSONObject linkArgsJson = null;
                // The validator check comes first so most bad input never reaches the constructor;
                // if parsing still throws, linkArgsJson stays null and the click does nothing.
                if (validator.isJsonObject(linkArgs)) {
                    try {
                        linkArgsJson = new JSONObject(linkArgs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (linkArgsJson != null) {
                    String businessId = linkArgsJson.optString("businessId");
                    String instantRoute = linkArgsJson.optString("instantRoute");
                    if (StringUtils.isBlank(businessId) || StringUtils.isBlank(instantRoute)) {
                        return;
                    }
                    // A blank local H5 URL means no page is opened.
                    String baseH5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/businesssFlowDataView/mobile/");
                    if (!StringUtils.isBlank(baseH5Url)) {
                        baseH5Url = baseH5Url + instantRoute + "/" + businessId;
                        Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "MyWebViewActivity");
                        intent.putExtra("url", baseH5Url);
                        intent.putExtra("showNativeActionbar", "0");
                        startActivity(intent);
                    }
                }
            }
        }, null));
        // Same checks as the business-info row, but the path order is reversed: businessId comes
        // before instantRoute, so "b" and "r" give base + "b/r".
        linear_business_detail.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkArgs = cardInfo.getLinkArgsValue();
                JsonValidator validator = new JsonValidator();
                JSONObject linkArgsJson = null;
                if (validator.isJsonObject(linkArgs)) {
                    try {
                        linkArgsJson = new JSONObject(linkArgs);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (linkArgsJson != null) {
                    String businessId = linkArgsJson.optString("businessId");
                    String instantRoute = linkArgsJson.optString("instantRoute");
                    if (StringUtils.isBlank(businessId) || StringUtils.isBlank(instantRoute)) {
                        return;
                    }
                    String baseH5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/businessDetail/mobile/");
                    if (!StringUtils.isBlank(baseH5Url)) {
                        baseH5Url = baseH5Url + businessId + "/" + instantRoute;
                        Intent intent = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "MyWebViewActivity");
                        intent.putExtra("url", baseH5Url);
                        intent.putExtra("showNativeActionbar", "0");
                        startActivity(intent);
                    }
                }
            }
        }, null));
        // Switches the status view to loading before fetching again, so the retry is visible.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getCardInfo();
            }
        });
        tv_card_status.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the status dialog reports "success_update_cardinfo", an update_cardinfo
                // event is posted. This activity handles it by fetching again and passing
                // update_card_list on to other listeners.
                new CardDetailCardStatusDialog(ApplyCardDetailActivity.this, cardInfo, loginTokenInfo).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        String type = (String) obj;
                        if ("success_update_cardinfo".equals(type)) {
                            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        }
                    }
                });
            }
        }, null));
    }

    /**
     * A null item is ignored. A "more" item opens a list dialog of the hidden actions, and the
     * chosen entry is fed back into this method. Any other item's object is cast to
     * TaskActionEntity and run.
     */
    private void openAction(FunctionItem item) {
        if (item != null) {
            if ("more".equals(item.getOptionType())) {
                Object object = item.getObject();
                // The "more" item built in setDataToView holds a subList of the actions; the cast
                // is unchecked.
                List<FunctionItem> items = (List<FunctionItem>) object;
                CardExcuteListDialog cardExcuteListDialog = new CardExcuteListDialog(this, items, cardInfo);
                cardExcuteListDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        FunctionItem functionItem = (FunctionItem) o;
                        openAction(functionItem);
                    }
                });
            } else {
                TaskActionEntity taskActionEntity = (TaskActionEntity) item.getObject();
                executeAction(taskActionEntity);
            }
        }
    }

    /**
     * Dispatch order: the disable check first. Then button "1005" with link resource type "1" runs
     * a server flow. Mobile URL type "0" opens an H5 page. Type "1" branches on actionUrl to a
     * native screen or operation. A null action does nothing.
     */
    private void executeAction(TaskActionEntity vo) {
        if ("1".equals(disable)) {
            ToastUtil.showToast(this, "您当前不在此单位，部分功能无法使用，请尝试切换单位后重试");
            return;
        }
        if (vo != null) {
            if ("1005".equals(vo.getButtonId()) && "1".equals(vo.getLinkResourceType())) {
                String actionArgs = vo.getActionArgs();
                try {
                    // getString throws JSONException when a key is absent. The catch below only
                    // prints it, so a missing instantRoute or menuId ends the action without any
                    // message to the user.
                    JSONObject jsonObject = new JSONObject(actionArgs);
                    String instantRoute = jsonObject.getString("instantRoute");
                    String menuId = jsonObject.getString("menuId");
                    if (StringUtils.isBlank(instantRoute) || StringUtils.isBlank(menuId)) {
                        return;
                    }
                    Map<String, String> header = XietongApplication.getAppImp().getHeader();

                    // The request body carries the menuId from the action arguments and the loaded
                    // card's task id.
                    Map<String, String> map = new LinkedMap();
                    map.put("menuId", menuId);
                    map.put("taskId", cardInfo.getTaskId());
                    JSONObject jsonObject1 = new JSONObject(map);
                    CardRequestApi.executeFlow(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            // The flow URL puts instantRoute into the path. For example,
                            // instantRoute "x" gives business URL +
                            // "/erp/x/auth/business/executeFlow".
                            return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/" + instantRoute + "/auth/business/executeFlow";
                        }
                    }, header, jsonObject1, new RequestListener<BaseResponse<Map<String, String>, String>>() {

                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                            // Refreshes the card only on a valid response; a failed flow call is
                            // not reported.
                            if (response != null && response.isVaild()) {
                                getCardInfo();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("0".equals(vo.getMobileUrlType())) {
                String actionH5Url = vo.getActionH5Url();
                String actionH5LocalKey = vo.getActionH5LocalKey();
                String actionH5LocalUrl = vo.getActionH5LocalUrl();
                // A locally stored H5 page is preferred, and the action's remote URL is used when
                // the local lookup is blank. In both cases "/" and the cardId are appended, so an
                // action URL "u" with cardId "c" opens "u/c".
                String baseH5Url = H5ViewUtils.getH5LocalUrl(actionH5LocalKey, actionH5LocalUrl);
                if (StringUtils.isBlank(baseH5Url)) {
                    baseH5Url = actionH5Url;
                }
                baseH5Url = baseH5Url + "/" + cardId;
                if (!StringUtils.isBlank(baseH5Url)) {
                    Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                    intent.putExtra("url", baseH5Url);
                    intent.putExtra("showNativeActionbar", "0");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "暂未开放");
                }
            } else if ("1".equals(vo.getMobileUrlType())) {
                if ("TaskApproval".equals(vo.getActionUrl())) {
                    Intent intent = StartActivityTools.getActivityIntent(this, "ApproveCreateActivity");
                    intent.putExtra("cardId", cardId);
                    startActivity(intent);
                } else if ("OrganizationManager".equals(vo.getActionUrl())) {
                    // Only users whose type is "1" may open organisation setup. The page receives
                    // tokenFlag "0" and a params JSON whose single key, domainGatewayUrl, holds
                    // the business URL.
                    if ("1".equals(user.getUserType())) {
                        Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
                        String setUpH5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/setUpOrgan");
                        if (!StringUtils.isBlank(setUpH5Url)) {
                            intent.putExtra("url", setUpH5Url);
                            intent.putExtra("showNativeActionbar", "0");
                            intent.putExtra("tokenFlag", "0");
                            Map<String, String> config = new LinkedMap();
                            config.put("domainGatewayUrl", XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                            Gson gson = new Gson();
                            String paramsDesp = gson.toJson(config);
                            intent.putExtra("params", paramsDesp);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToast(this, "您无权管理单位");
                    }
                } else if ("message".equals(vo.getActionUrl())) {
                    List<Member> members = cardInfo.getTaskUserList();
                    // Members whose userId equals the logged-in user are removed from the list
                    // returned by getTaskUserList, so the count that follows counts only the other
                    // members.
                    if (members != null && members.size() > 0) {
                        members.removeAll(CollectionUtils.select(members, new Predicate() {

                            @Override
                            public boolean evaluate(Object object) {
                                boolean flag = false;
                                Member member = (Member) object;
                                if (member != null) {
                                    if (XietongApplication.getAppImp().getUserId().equals(member.getUserId())) {
                                        flag = true;
                                    }
                                }
                                return flag;
                            }
                        }));
                        // Exactly one other member opens a direct chat. Zero or several remaining
                        // members, or an empty member list, open the card's chat-record list
                        // instead.
                        if (members.size() == 1) {
                            Intent it = StartActivityTools.getActivityIntent(this, "ChatActivity");
                            Member member = members.get(0);
                            // businessArgs is a JSON object of taskId, taskTitle, IdentityId,
                            // IdentityName (taken from the creator name) and createTime (taken
                            // from the create date); the same keys are built in the record-list
                            // branches.
                            Map<String, String> config = new LinkedMap();
                            config.put("taskId", cardInfo.getTaskId());
                            config.put("taskTitle", cardInfo.getTaskTitle());
                            config.put("IdentityId", cardInfo.getIdentityId());
                            config.put("IdentityName", cardInfo.getCreateName());
                            config.put("createTime", cardInfo.getCreateDate());
                            Gson gson = new Gson();
                            String paramsDesp = gson.toJson(config);
                            ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", paramsDesp);
                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "create_card_group_chat");

                            if (cardRecordListAdapter.getCount() > 0) {
                                // Looks for an existing session whose targetUserId equals the
                                // member's userId; if one exists, its session id is reused and no
                                // local record is written.
                                NewImRecord records = (NewImRecord) CollectionUtils.find(cardRecordListAdapter.getList(), new Predicate() {

                                    @Override
                                    public boolean evaluate(Object object) {
                                        boolean flag = false;
                                        NewImRecord vo = (NewImRecord) object;
                                        if (member.getUserId().equals(vo.getTargetUserId())) {
                                            flag = true;
                                        }
                                        return flag;
                                    }
                                });
                                if (records != null) {
                                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", records.getUserSessionId());
                                } else {
                                    String userName = member.getUserName();
                                    LocalRecordService imRecordService = LocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), ImRecord.class);
                                    // Without a matching session, a local record keyed "tmp_" plus
                                    // the card's identity id is reused or created. For example,
                                    // identity id "42" gives key and session id "tmp_42". Its
                                    // target is that identity id, its name is the member's name,
                                    // its session type is "3", and it carries the current time and
                                    // message gateway URL.
                                    ImRecord record = imRecordService.getRecordByKeyId("tmp_" + cardInfo.getIdentityId());
                                    if (record == null) {
                                        record = new ImRecord();
                                    }
                                    record.setUserSessionId("tmp_" + cardInfo.getIdentityId());
                                    record.setLoginUserId(XietongApplication.getAppImp().getUserId());
                                    record.setLoginIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                    record.setIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                    record.setTargetUserId(cardInfo.getIdentityId());
                                    record.setKeyId(record.getUserSessionId());
                                    record.setSessionName(userName);
                                    record.setSessionType("3");
                                    record.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                    record.setMessageGatewayUrl(XietongApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo));
                                    record.setParentId("");
                                    imRecordService = LocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), ImRecord.class);
                                    imRecordService.insert(record);
                                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                                }
                            } else {
                                // Same temporary-record path as above, taken when the card has no
                                // session records at all.
                                String userName = member.getUserName();
                                LocalRecordService imRecordService = LocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), ImRecord.class);
                                ImRecord record = imRecordService.getRecordByKeyId("tmp_" + cardInfo.getIdentityId());
                                if (record == null) {
                                    record = new ImRecord();
                                }
                                record.setUserSessionId("tmp_" + cardInfo.getIdentityId());
                                record.setLoginUserId(XietongApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                record.setIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                record.setTargetUserId(cardInfo.getIdentityId());
                                record.setKeyId(record.getUserSessionId());
                                record.setSessionName(userName);
                                record.setSessionType("3");
                                record.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                record.setMessageGatewayUrl(XietongApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo));
                                record.setParentId("");
                                imRecordService = LocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), ImRecord.class);
                                imRecordService.insert(record);
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                            }
                            // The identity id is staged last, just before the chat screen starts.
                            ExtraDataUtil.getInstance().put("ChatActivity", "identityId", cardInfo.getIdentityId());
                            startActivity(it);
                        } else {
                            Intent it = StartActivityTools.getActivityIntent(this, "CardChatRecordListActivity");
                            // The record-list screen receives a BridgeDataEntity carrying the task
                            // id and the businessArgs JSON, plus the group-chat business type,
                            // through ExtraDataUtil.
                            BridgeDataEntity bridgeDataEntity = new BridgeDataEntity();
                            bridgeDataEntity.setTaskId(cardInfo.getTaskId());
                            Map<String, String> config = new LinkedMap();
                            config.put("taskId", cardInfo.getTaskId());
                            config.put("taskTitle", cardInfo.getTaskTitle());
                            config.put("IdentityId", cardInfo.getIdentityId());
                            config.put("IdentityName", cardInfo.getCreateName());
                            config.put("createTime", cardInfo.getCreateDate());
                            Gson gson = new Gson();
                            String paramsDesp = gson.toJson(config);
                            bridgeDataEntity.setBusinessArgs(paramsDesp);
                            ExtraDataUtil.getInstance().put("CardChatRecordListActivity", "businessType", "create_card_group_chat");
                            ExtraDataUtil.getInstance().put("CardChatRecordListActivity", "bridgeData", bridgeDataEntity);
                            startActivity(it);
                        }
                    } else {
                        Intent it = StartActivityTools.getActivityIntent(this, "CardChatRecordListActivity");
                        BridgeDataEntity bridgeDataEntity = new BridgeDataEntity();
                        bridgeDataEntity.setTaskId(cardInfo.getTaskId());
                        Map<String, String> config = new LinkedMap();
                        config.put("taskId", cardInfo.getTaskId());
                        config.put("taskTitle", cardInfo.getTaskTitle());
                        config.put("IdentityId", cardInfo.getIdentityId());
                        config.put("IdentityName", cardInfo.getCreateName());
                        config.put("createTime", cardInfo.getCreateDate());
                        Gson gson = new Gson();
                        String paramsDesp = gson.toJson(config);
                        bridgeDataEntity.setBusinessArgs(paramsDesp);
                        ExtraDataUtil.getInstance().put("CardChatRecordListActivity", "businessType", "create_card_group_chat");
                        ExtraDataUtil.getInstance().put("CardChatRecordListActivity", "bridgeData", bridgeDataEntity);
                        startActivity(it);
                    }
                } else if ("remind".equals(vo.getActionUrl())) {
                    Intent intent1 = StartActivityTools.getActivityIntent(this, "CardRemindConfigActivity");
                    // The whole card goes into the intent, which compiles only because CardInfo
                    // can be carried as an intent extra.
                    intent1.putExtra("cardInfo", cardInfo);
                    startActivity(intent1);
                } else if ("evaluate".equals(vo.getActionUrl())) {
                    createEvaluate();
                } else if ("forward".equals(vo.getActionUrl())) {
                    // Pre-selection map keyed by identity id: the current user first, then each
                    // task member. Insertion order is kept, and a member whose identity id is
                    // already a key replaces that entry. taskForward later reads the picked users
                    // from PickUserListActivity.userNormalMap when the card_detail_task_forward
                    // event arrives.
                    Map<String, Map<String, String>> checkedCopy = new LinkedMap();
                    Map<String, String> selfMap = new LinkedMap();
                    selfMap.put("userName", XietongApplication.getAppImp().getLoginTokenInfoRealName(loginTokenInfo));
                    selfMap.put("userPhoto", XietongApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo));
                    selfMap.put("identityId", XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                    checkedCopy.put(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo), selfMap);
                    List<Member> memberList = cardInfo.getTaskUserList();
                    if (memberList != null && memberList.size() > 0) {
                        for (Member member : memberList) {
                            Map<String, String> normalMap = new LinkedMap();
                            normalMap.put("identityId", member.getIdentityId());
                            normalMap.put("userName", member.getUserName());
                            normalMap.put("userPhoto", member.getUserPhoto());
                            normalMap.put("user_type", member.getUserType());
                            normalMap.put("user_type_name", member.getUserTypeName());
                            checkedCopy.put(member.getIdentityId(), normalMap);
                        }
                    }
                    Intent intent1 = StartActivityTools.getActivityIntent(this, "PickUserListActivity");
                    intent1.putExtra("bussinessType", "task_forward");
                    intent1.putExtra("operType", "identity");
                    intent1.putExtra("selectedList", (Serializable) checkedCopy);
                    startActivity(intent1);
                } else if ("trust".equals(vo.getActionUrl())) {
                    Intent intent1 = StartActivityTools.getActivityIntent(this, "CardCreateActivity");
                    // The new card is created under this card, with cardInfo's task id passed as
                    // parentCardId.
                    intent1.putExtra("parentCardId", cardInfo.getTaskId());
                    startActivity(intent1);
                }
            }
        }
    }

    /**
     * Opens the evaluation editor for this cardId; the list is refreshed by getEvaluateList
     * whenever the card is reloaded.
     */
    private void createEvaluate() {
        Intent intent = StartActivityTools.getActivityIntent(this, "EvaluateCreateActivity");
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }

    /**
     * Asks for read-storage permission. If it is granted, the file picker starts with request code
     * 1009. If it is refused, a hint dialog offers the app settings page. Cancelling does nothing.
     */
    private void startFilePick() {
        EasyPermission.with(this)
                .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PermissionRequestListener() {

                    @Override
                    public void onGrant(Map<String, GrantResult> grantResultMap) {
                        if (grantResultMap.get(Manifest.permission.READ_EXTERNAL_STORAGE) == GrantResult.GRANT) {
                            Intent it = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "FilePickActivity");
                            startActivityForResult(it, 1009);
                        } else {
                            new HintDialog(ApplyCardDetailActivity.this, "存储权限没有开启,请前往开启", true).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object obj) {
                                    XietongApplication.getAppImp().getAppDetailSettingIntent(ApplyCardDetailActivity.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(String permission) {

                    }
                });
    }

    /**
     * Same permission flow as the file picker, but it opens a single-select image picker with
     * request code 1012. onActivityResult uploads the first returned path as a compressed photo.
     */
    private void TakePicture() {
        EasyPermission.with(this)
                .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PermissionRequestListener() {

                    @Override
                    public void onGrant(Map<String, GrantResult> grantResultMap) {
                        if (grantResultMap.get(Manifest.permission.READ_EXTERNAL_STORAGE) == GrantResult.GRANT) {
                            Intent it = StartActivityTools.getActivityIntent(ApplyCardDetailActivity.this, "ImagePickerActivity");
                            it.putExtra("singleSelect", true);
                            startActivityForResult(it, 1012);
                        } else {
                            new HintDialog(ApplyCardDetailActivity.this, "存储权限没有开启,请前往开启", true).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object obj) {
                                    XietongApplication.getAppImp().getAppDetailSettingIntent(ApplyCardDetailActivity.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(String permission) {

                    }
                });
    }

    /**
     * Camera permission is only checked here, not requested; if it is missing, a hint dialog leads
     * to the app settings. Without mounted external storage the method returns silently.
     */
    private void TakeCamera() {
        if (!EasyPermission.isPermissionGrant(this, Manifest.permission.CAMERA)) {
            new HintDialog(this, "请设置应用访问您的照相机", false).tipShow(new BaseDialog.TipCallBack() {

                @Override
                public void tipCallBack(Object obj) {
                    XietongApplication.getAppImp().getAppDetailSettingIntent(ApplyCardDetailActivity.this);
                }
            });
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File file = LDFileAccessor
                .getCurrentTimeFilePath();
        if (file != null) {
            // The path is stored before the camera starts, because the capture result comes back
            // in onActivityResult with no path of its own.
            mFilePath = file.getPath();
            Intent intent = new Intent();
            Uri imgUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imgUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            } else {
                imgUri = Uri.fromFile(file);
            }
            if (imgUri != null) {
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(intent,
                        1018);
            }
        }
    }

    /**
     * The list is cleared before new data is added, so each refresh replaces the images instead of
     * adding to them.
     */
    private void setPhoto(List<FileEntity> listFile) {
        cardImageAdapter.clear();
        cardImageAdapter.addData(listFile);
    }

    /**
     * Fetches the trace diagram as a string, turns it into a bitmap on a black background, and
     * shows it alone in a picture dialog. Empty or invalid responses show nothing.
     */
    private void getTraceImgData() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("cardId", cardId);
        CardRequestApi.getCardApplyTraceImgData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, map, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null && response.isVaild()) {
                    String imgData = response.getData();
                    if (!StringUtils.isEmpty(imgData)) {
                        // Drops everything up to and including the first comma.
                        // "data:image/png;base64,AAAA" becomes "AAAA"; with no comma, indexOf
                        // gives -1, so +1 keeps the whole string.
                        imgData = imgData.substring(imgData.indexOf(",") + 1);
                        Bitmap bitmap = BitmapUtil.stringtoBitmap(imgData);
                        if (bitmap != null) {
                            bitmap = BitmapUtil.drawBg4Bitmap(Color.BLACK, bitmap);
                        }
                        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
                        bitmapList.add(bitmap);
                        new PictureShowDialog(ApplyCardDetailActivity.this, false, bitmapList, 0).tipShow();
                    }
                }
            }
        });
    }

    /**
     * Fired on create, on reload, after edits and on several events. The card-detail request and
     * the image, file, session and reminder requests are all sent here without waiting for each
     * other, and each callback updates only its own section.
     */
    private void getCardInfo() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("cardId", cardId);
        // An empty cardId stops here with the failed state before any request is sent; the map
        // above is built but unused on this path.
        if (StringUtils.isEmpty(cardId)) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            return;
        }
        CardRequestApi.getApplyCardDetailInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, map, new RequestListener<CardInfoResponse>() {

            @Override
            public void requestCallBack(CardInfoResponse response) {
                getCardInfoSuccess(response);
            }
        });
        getAttachmentImgList();
        getAttachmentFileList();
        getCardRecordList();
        card_remind_view.getCardRemindList(cardId);
    }

    /**
     * The loading dialog is hidden first, whatever the outcome. A null or invalid response gives
     * the failed state. A valid response with no data gives the empty state. Only a card object
     * leads to setDataToView.
     */
    private void getCardInfoSuccess(CardInfoResponse response) {
        UIHelper.hideDialogForLoading();
        if (response != null) {
            if (response.isVaild()) {
                cardInfo = response.getData();
                if (cardInfo != null) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    setDataToView();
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
     * Rebuilds every card-dependent part of the screen from cardInfo: action buttons, evaluations,
     * title, info views, status text, trace, delegation, report, form and approvals.
     */
    private void setDataToView() {
        cardInfo.setDisable(disable);
        cardDetailOptionListAdapter.clear();
        List<FunctionItem> items = new ArrayList<FunctionItem>();
        if (cardInfo.getTaskActionList() != null) {
            for (TaskActionEntity entity : cardInfo.getTaskActionList()) {
                // Each action gets a 1-based position from the list size before it is added, so
                // the third action gets 3.
                FunctionItem fItem = new FunctionItem(R.drawable.unification_xietong_module_card_detail_shenpi, entity.getActionName(), items.size() + 1, entity);
                items.add(fItem);
            }
        }
        // Cards with template "1002" never load evaluations; their evaluation block stays hidden.
        if (!"1002".equals(cardInfo.getTaskTemplate())) {
            getEvaluateList();
        } else {
            linear_card_evaluate.setVisibility(View.GONE);
        }
        TaskActionEntity entity = new TaskActionEntity();
        entity.setActionName("委托");
        entity.setActionUrl("TaskDelegation");
        entity.setMobileUrlType("1");
        entity.setTaskId(cardId);
        // More than four actions are split. With six actions, the row shows the first three and a
        // "more" entry holding actions four to six, while exactly four are all shown. The subList
        // views rely on items not changing afterwards.
        if (items.size() > 4) {
            List<FunctionItem> temps = items.subList(0, 3);
            cardDetailOptionListAdapter.addData(temps);
            FunctionItem moreItem = new FunctionItem(R.drawable.more_gray, "更多", "more", items.subList(3, items.size()));
            cardDetailOptionListAdapter.addData(moreItem);
        } else {
            cardDetailOptionListAdapter.addData(items);
        }
        title.setText(cardInfo.getTaskTitle());
        card_base_info_view.setData(cardInfo);
        card_other_info_view.setData(cardInfo, loginTokenInfo);
        String taskStatus = cardInfo.getTaskStatus();
        // Status codes map to labels: "1" to do, "2" in progress, "3" completed, "4" suspended.
        // Any other value, including null, keeps the default claim label.
        String statusStr = "领取";
        if ("1".equals(taskStatus)) {
            statusStr = "待办";
        } else if ("2".equals(taskStatus)) {
            statusStr = "进行中";
        } else if ("3".equals(taskStatus)) {
            statusStr = "已完成";
        } else if ("4".equals(taskStatus)) {
            statusStr = "挂起";
        }
        tv_card_status.setText("(任务状态:" + statusStr + ")");
        // The trace list is requested only for task type "02" with a non-empty scene instance id;
        // type "02" without that id shows an empty trace section.
        if ("02".equals(cardInfo.getTaskType())) {
            linear_trace.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(cardInfo.getSceneInstantId())) {
                getCardInstantTraceList(cardInfo.getSceneInstantId());
            }
        } else {
            linear_trace.setVisibility(View.GONE);
        }
        card_delegation_list_view.setDataCardInfo(cardInfo);
        // Re-evaluated here because the attachment responses may already have arrived before the
        // card data.
        setStatus();
        // The report view is shown when hasReportRecord is "1". Its URL is the local report page
        // plus task id, "/" and the URL-encoded Authorization header, so task "t" with header "a
        // b" gives base + "t/a%20b". A blank base hides the section.
        if ("1".equals(cardInfo.getHasReportRecord())) {
            linear_card_report.setVisibility(View.VISIBLE);
            linear_report_card_root.removeAllViews();
            ApplyCardView cardView = new ApplyCardView(this);
            cardView.setCardInfoData("报告", cardInfo, "type_report", loginTokenInfo);
            linear_report_card_root.addView(cardView);
            String taskH5ReportUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/taskreportinfo/mobile/");
            if (!StringUtils.isBlank(taskH5ReportUrl)) {
                taskH5ReportUrl = taskH5ReportUrl + cardInfo.getTaskId() + "/" + Uri.encode(XietongApplication.getAppImp().getHeader().get("Authorization"));
                cardView.setData(taskH5ReportUrl);
            } else {
                linear_card_report.setVisibility(View.GONE);
            }
        } else {
            linear_card_report.setVisibility(View.GONE);
        }
        // The container is emptied before a form view is added, so repeated refreshes never stack
        // several forms.
        linear_apply_card_root.removeAllViews();
        // Template "1001" has no form section. Otherwise androidRoute picks one of six native form
        // views or, for any other value, an H5 form.
        if (!"1001".equals(cardInfo.getTaskTemplate())) {
            String androidRoute = cardInfo.getAndroidRoute();
            String linkArgsValue = cardInfo.getLinkArgsValue();
            JsonValidator validator = new JsonValidator();
            JSONObject jsonObject = null;
            if (validator.isJsonObject(linkArgsValue)) {
                try {
                    jsonObject = new JSONObject(linkArgsValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if ("buka".equals(androidRoute)) {
                //补卡申请
                ApplyBukaView view = new ApplyBukaView(this);
                linear_apply_card_root.addView(view);
                linear_card_form_root.setVisibility(View.VISIBLE);
                // Each native view loads its data by the businessId from linkArgs. Without valid
                // linkArgs JSON the view is still added, but the whole form section is hidden.
                if (jsonObject != null) {
                    String businessId = jsonObject.optString("businessId");
                    view.getApplyBukaInfo(businessId);
                } else {
                    linear_card_form_root.setVisibility(View.GONE);
                }
            } else if ("xiaojia".equals(androidRoute)) {
                //销假申请
                ApplyXiaojiaView view = new ApplyXiaojiaView(this);
                linear_apply_card_root.addView(view);
                linear_card_form_root.setVisibility(View.VISIBLE);
                if (jsonObject != null) {
                    String businessId = jsonObject.optString("businessId");
                    view.getApplyXiaojiaInfo(businessId);
                } else {
                    linear_card_form_root.setVisibility(View.GONE);
                }
            } else if ("qingjia".equals(androidRoute)) {
                //请假申请
                ApplyQingjiaView view = new ApplyQingjiaView(this);
                linear_apply_card_root.addView(view);
                linear_card_form_root.setVisibility(View.VISIBLE);
                if (jsonObject != null) {
                    String businessId = jsonObject.optString("businessId");
                    view.getApplyQingjiaInfo(businessId);
                } else {
                    linear_card_form_root.setVisibility(View.GONE);
                }
            } else if ("waichu".equals(androidRoute)) {
                ApplyOutView view = new ApplyOutView(this);
                linear_apply_card_root.addView(view);
                linear_card_form_root.setVisibility(View.VISIBLE);
                if (jsonObject != null) {
                    String businessId = jsonObject.optString("businessId");
                    view.getApplyOutInfo(businessId, loginTokenInfo);
                } else {
                    linear_card_form_root.setVisibility(View.GONE);
                }
            } else if ("jiaban".equals(androidRoute)) {
                ApplyExtraWorkView view = new ApplyExtraWorkView(this);
                linear_apply_card_root.addView(view);
                linear_card_form_root.setVisibility(View.VISIBLE);
                if (jsonObject != null) {
                    String businessId = jsonObject.optString("businessId");
                    view.getApplyExtraworkInfo(businessId);
                } else {
                    linear_card_form_root.setVisibility(View.GONE);
                }
            } else if ("chuchai".equals(androidRoute)) {
                ApplyBussinessTripView view = new ApplyBussinessTripView(this);
                linear_apply_card_root.addView(view);
                linear_card_form_root.setVisibility(View.VISIBLE);
                if (jsonObject != null) {
                    String businessId = jsonObject.optString("businessId");
                    view.getApplyBussinessTipInfo(businessId, loginTokenInfo);
                } else {
                    linear_card_form_root.setVisibility(View.GONE);
                }
            } else {
                //H5表单
                String taskH5FormUrl = cardInfo.getTaskH5FormUrl();
                String taskH5LocalKey = cardInfo.getTaskH5LocalKey();
                String taskH5LocalUrl = cardInfo.getTaskH5LocalUrl();
                // The local page is preferred and the card's H5 form URL is the fallback. The
                // encoded Authorization header is then appended after "/", in the same way as the
                // report URL.
                String baseH5Url = H5ViewUtils.getH5LocalUrl(taskH5LocalKey, taskH5LocalUrl);
                if (StringUtils.isBlank(baseH5Url)) {
                    baseH5Url = taskH5FormUrl;
                }
                if (!StringUtils.isBlank(baseH5Url)) {
                    baseH5Url = baseH5Url + "/" + Uri.encode(XietongApplication.getAppImp().getHeader().get("Authorization"));
                    ApplyCardView cardView = new ApplyCardView(this);
                    cardView.setCardInfoData("表单", cardInfo, "type_applyForm", loginTokenInfo);
                    linear_apply_card_root.addView(cardView);
                    cardView.setData(baseH5Url);
                    linear_card_form_root.setVisibility(View.VISIBLE);
                    // The header label uses the task definition's short name, or a default label
                    // when that is blank.
                    if (!StringUtils.isBlank(cardInfo.getTaskDefineShortName())) {
                        tv_business_name.setText(cardInfo.getTaskDefineShortName());
                    } else {
                        tv_business_name.setText("关联业务");
                    }
                    if (jsonObject != null) {
                        // A value of "1" shows each link row, and the options bar appears when at
                        // least one row is visible. Without linkArgs JSON the bar is hidden.
                        String showBusinessViewFlag = jsonObject.optString("showBusinessViewFlag");
                        String showBusinessUnitFlag = jsonObject.optString("showBusinessUnitFlag");
                        if ("1".equals(showBusinessViewFlag)) {
                            linear_business_info.setVisibility(View.VISIBLE);
                        } else {
                            linear_business_info.setVisibility(View.GONE);
                        }
                        if ("1".equals(showBusinessUnitFlag)) {
                            linear_business_detail.setVisibility(View.VISIBLE);
                        } else {
                            linear_business_detail.setVisibility(View.GONE);
                        }
                        if (linear_business_info.getVisibility() == View.VISIBLE || linear_business_detail.getVisibility() == View.VISIBLE) {
                            linear_form_option.setVisibility(View.VISIBLE);
                        } else {
                            linear_form_option.setVisibility(View.GONE);
                        }
                    } else {
                        linear_form_option.setVisibility(View.GONE);
                    }
                } else {
                    linear_card_form_root.setVisibility(View.GONE);
                }
            }
        } else {
            linear_card_form_root.setVisibility(View.GONE);
        }
        // When a form is visible, the card details collapse to the status line so the form comes
        // first; without a form the details stay open.
        if (linear_card_form_root.getVisibility() == View.VISIBLE) {
            linear_card_info_show.setVisibility(View.GONE);
            tv_card_status.setVisibility(View.VISIBLE);
        } else {
            linear_card_info_show.setVisibility(View.VISIBLE);
            tv_card_status.setVisibility(View.GONE);
        }
        // An approval list that is missing or empty hides the section; otherwise the adapter is
        // refilled.
        if (cardInfo.getApprovalList() != null && cardInfo.getApprovalList().size() > 0) {
            linear_card_approve.setVisibility(View.VISIBLE);
            cardNormalApproveListAdapter.clear();
            cardNormalApproveListAdapter.addData(cardInfo.getApprovalList());
        } else {
            linear_card_approve.setVisibility(View.GONE);
        }
        if (!"1001".equals(cardInfo.getTaskTemplate()) && linear_card_form_root.getVisibility() == View.VISIBLE) {
            card_base_info_view.setFormDataView(View.GONE);
        } else {
            card_base_info_view.setFormDataView(View.GONE);
        }
    }

    /**
     * A valid response replaces the trace entries and passes the current card to the adapter. A
     * null response, an invalid one, or one without data hides the trace section instead.
     */
    private void getCardInstantTraceList(String sceneInstantId) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("sceneInstantId", sceneInstantId);
        CardRequestApi.getApplyCardInstantTraceList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, map, new RequestListener<ApplyCardInstantTraceResponse>() {
            @Override
            public void requestCallBack(ApplyCardInstantTraceResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        cardInstantTraceListAdapter.clear();
                        if (response.getData() != null) {
                            cardInstantTraceListAdapter.addData(response.getData().getTraceList());
                            cardInstantTraceListAdapter.setCardInfo(cardInfo);
                        } else {
                            linear_trace.setVisibility(View.GONE);
                        }
                    } else {
                        linear_trace.setVisibility(View.GONE);
                    }
                } else {
                    linear_trace.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Unregisters from the bus before teardown so no event reaches a destroyed activity, and
     * clears focus on the title and description fields.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        card_base_info_view.getCardTitleEdit().clearFocus();
        card_base_info_view.getCardDescEdit().clearFocus();
        super.onDestroy();
    }

    /**
     * greenrobot EventBus calls this on the main thread, so UI work here is allowed.
     * update_cardinfo fetches again and passes update_card_list on. Other types finish the screen,
     * refetch, reload only images, toggle the form container, or start the batch forward.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("update_cardinfo".equals(eventBusObject.getType())) {
            getCardInfo();
            // Posted after the refetch starts, without waiting for its result.
            EventBus.getDefault().post(new EventBusObject("update_card_list"));
        } else if ("finish_carddetail_view".equals(eventBusObject.getType())) {
            finish();
        } else if ("finish_archived_card_detail".equals(eventBusObject.getType())) {

        } else if ("card_detail_select_user_in_organ".equals(eventBusObject.getType())) {
            getCardInfo();
        } else if ("update_card_img_list".equals(eventBusObject.getType())) {
            getAttachmentImgList();
        } else if ("notification_card_form_view".equals(eventBusObject.getType())) {
            if (linear_apply_card_root.getVisibility() == View.VISIBLE) {
                linear_apply_card_root.setVisibility(View.GONE);
            } else {
                linear_apply_card_root.setVisibility(View.VISIBLE);
            }
        } else if ("card_detail_task_forward".equals(eventBusObject.getType())) {
            taskForward();
        }
    }

    private void updateCard(Object value) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        if (value == null) {
            ToastUtil.showToast(context, "请设置有效值");
            return;
        }
        if (StringUtils.isEmpty(paramKey)) {
            return;
        }
        map.put("id", cardId);
        map.put(paramKey, value);
        JSONObject jsonObject = new JSONObject(map);
        CardRequestApi.updateCardInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.showToast(ApplyCardDetailActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApplyCardDetailActivity.this, "修改失败");
                }
            }
        });
    }

    /**
     * Requests page 1 with page size 10. The count label shows how many entries this page holds,
     * not a server-wide total.
     */
    private void getEvaluateList() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("taskId", cardId);
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        CardRequestApi.getEvaluateListInCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, map, new RequestListener<CardEvaluateDataResponse>() {
            @Override
            public void requestCallBack(CardEvaluateDataResponse response) {
                if (response != null && response.isVaild()) {
                    if (response.getData() != null) {
                        commentEvaluateListAdapter.clear();
                        commentEvaluateListAdapter.addData(response.getData().getList());
                    }
                }
                // Visibility follows the adapter count even after a failed response, so earlier
                // entries stay on screen in that case.
                if (commentEvaluateListAdapter.getCount() > 0) {
                    linear_card_evaluate.setVisibility(View.VISIBLE);
                    tv_card_evaluate_count.setText("" + commentEvaluateListAdapter.getCount());
                } else {
                    linear_card_evaluate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Attachment type "1" is images. After any response, setStatus decides the outer section from
     * both adapters, because the image and file requests can finish in either order.
     */
    private void getAttachmentImgList() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        //附件类型 1-图片 2-文件
        map.put("attachType", "1");
        map.put("taskId", cardId);
        CardRequestApi.getAttachmentListInCard(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, map, new RequestListener<CardAttachmentResponse>() {
            @Override
            public void requestCallBack(CardAttachmentResponse response) {
                // An invalid or null response leaves this section as it was.
                if (response != null && response.isVaild()) {
                    if (response.getData() != null) {
                        if (response.getData().size() != 0) {
                            linear_attachment.setVisibility(View.VISIBLE);
                            setPhoto(response.getData());
                        } else {
                            linear_attachment.setVisibility(View.GONE);
                        }
                    } else {
                        linear_attachment.setVisibility(View.GONE);
                    }
                }
                setStatus();
            }
        });
    }

    /**
     * Attachment type "2" is files; the file adapter is replaced only when the server returns at
     * least one entry.
     */
    private void getAttachmentFileList() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        //附件类型 1-图片 2-文件
        map.put("attachType", "2");
        map.put("taskId", cardId);
        CardRequestApi.getAttachmentListInCard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.isBlank(baseUrl) ? XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : baseUrl;
            }
        }, header, map, new RequestListener<CardAttachmentResponse>() {
            @Override
            public void requestCallBack(CardAttachmentResponse response) {
                if (response != null && response.isVaild()) {
                    if (response.getData() != null) {
                        if (response.getData().size() != 0) {
                            linear_attachment_file.setVisibility(View.VISIBLE);
                            attachmentFileListAdapter.clear();
                            attachmentFileListAdapter.addData(response.getData());
                        } else {
                            linear_attachment_file.setVisibility(View.GONE);
                        }
                    } else {
                        linear_attachment_file.setVisibility(View.GONE);
                    }
                }
                setStatus();
            }
        });
    }

    /**
     * Sums the file and image counts. A total of zero hides the whole attachment section;
     * otherwise each inner section shows only when its own adapter has items.
     */
    private void setStatus() {
        int size = attachmentFileListAdapter.getCount() + cardImageAdapter.getItemCount();
        if (size != 0) {
            linear_card_fujian.setVisibility(View.VISIBLE);
            if (attachmentFileListAdapter.getCount() == 0) {
                linear_attachment_file.setVisibility(View.GONE);
            } else {
                linear_attachment_file.setVisibility(View.VISIBLE);
            }
            if (cardImageAdapter.getItemCount() == 0) {
                linear_attachment.setVisibility(View.GONE);
            } else {
                linear_attachment.setVisibility(View.VISIBLE);
            }
        } else {
            linear_card_fujian.setVisibility(View.GONE);
        }
    }

    /**
     * The position is not used; after any removal the attachment sections are recounted.
     */
    @Override
    public void onDeleteFile(int position) {
        setStatus();
    }

    /**
     * Request codes come from the launchers: 1018 is the camera, 1012 the image picker and 1009
     * the file picker. The camera and file results need RESULT_OK, and the image picker needs only
     * non-null data.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1018) {
            uploadFile(mFilePath, true);
        }
        if (requestCode == 1012 && data != null) {
            List<String> paths = new ArrayList<String>();
            paths = data.getStringArrayListExtra("data");
            // Only the first picked image is uploaded, matching the picker's single-select extra.
            uploadFile(paths.get(0), true);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1009) {
            String filePath = data.getStringExtra("data");
            boolean isPic = false;
            // The extension test ignores case, so "Scan.JPG" counts as a picture and is compressed
            // and registered as an image, while "a.pdf" goes up uncompressed as a file attachment.
            if (filePath.toLowerCase().endsWith(".png") || filePath.toLowerCase().endsWith(".jpeg") || filePath.toLowerCase().endsWith(".jpg")) {
                isPic = true;
            }
            uploadFile(filePath, isPic);
        }
    }

    /**
     * isCompress does two jobs: it asks the upload task to compress, and it decides whether the
     * result is registered as an image (addCardPhoto) or a file (addAttachment).
     */
    private void uploadFile(String filePath, final boolean isCompress) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        UIHelper.showDialogForLoading(this, null, false);
        // The upload posts the file under the form field "file" to the business URL plus the card
        // upload path.
        UpLoadFileCommonTask task = new UpLoadFileCommonTask(this, XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + CardHttpConfig.CARD_UPLOAD_FILE, header, null, null, "file", filePath, isCompress) {

            @Override
            public void onSuccess(String string) {
                UIHelper.hideDialogForLoading();
                Gson gson = new Gson();
                // The raw reply is parsed with Gson. A valid reply's data is turned into a string
                // map that seeds the attach request.
                UploadFileResponse response = gson.fromJson(string, UploadFileResponse.class);
                if (response != null && response.isVaild()) {
                    Map<String, String> objectMap = MapUtil.convertObjectToMap(response.getData());
                    if (isCompress) {
                        addCardPhoto(objectMap);
                    } else {
                        addAttachment(objectMap);
                    }
                }
            }

            @Override
            public void onError() {
                UIHelper.hideDialogForLoading();
            }
        };
        // Runs on the thread pool executor, so this upload does not wait behind other tasks on a
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //附件类型 1-图片
    private void addCardPhoto(Map<String, String> objectMap) {
        // Registers an uploaded image on the card. The upload fields are copied first, and then
        // attachType "1" and taskId are put in so they replace any upload keys with the same
        // names. The "data" key is removed before sending.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();

        Map<String, String> map = new LinkedMap();
        map.putAll(objectMap);
        map.put("attachType", "1");
        map.put("taskId", cardId);
        map.remove("data");
        JSONObject jsonObject = new JSONObject(map);
        CardRequestApi.addAttachmentInCard(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (response != null) {
                    if (response.isVaild()) {
                        // Success refreshes through the update_cardinfo event, which reloads the
                        // card and every attachment list.
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.showToast(ApplyCardDetailActivity.this, response.getMessage());
                    }
                }
            }
        });
    }

    //附件类型 2-文件
    private void addAttachment(Map<String, String> objectMap) {
        // Same as addCardPhoto except for attachType "2", so the server lists the upload among the
        // card's files.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.putAll(objectMap);
        map.put("attachType", "2");
        map.put("taskId", cardId);
        map.remove("data");
        JSONObject jsonObject = new JSONObject(map);
        CardRequestApi.addAttachmentInCard(new ConfigServer() {

            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (response != null) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                    } else {
                        ToastUtil.showToast(ApplyCardDetailActivity.this, response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Session records come from the message-center gateway, not the business URL. The adapter is
     * cleared first, so a failed request leaves the section empty and hidden.
     */
    private void getCardRecordList() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("cardId", cardId);
        ImRecordRequestApi.getImRecordListByTask(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo);
            }
        }, header, map, new RequestListener<RecordResponse>() {

            @Override
            public void requestCallBack(RecordResponse response) {
                cardRecordListAdapter.clear();
                if (response != null && response.isVaild() && response.getData() != null) {
                    // The adapter shows commonunification's copy of the record entity.
                    Gson gson = new Gson();
                    for (ImRecord record : response.getData()) {
                        // The JSON round trip copies fields by name from each ImRecord into a new
                        // NewImRecord.
                        cardRecordListAdapter.addData(gson.fromJson(gson.toJson(record), NewImRecord.class));
                    }
                }
                if (cardRecordListAdapter.getCount() > 0) {
                    linear_card_session.setVisibility(View.VISIBLE);
                } else {
                    linear_card_session.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Collects the keys of PickUserListActivity.userNormalMap as target identity ids and sends
     * {"taskId": cardId, "targetIdentityIds": [...]}. Success reloads the card; failures are not
     * reported.
     */
    private void taskForward() {
        List<String> identityIds = new ArrayList<String>();
        Iterator iterator = PickUserListActivity.userNormalMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Map<String, String> map = PickUserListActivity.userNormalMap.get(key);
            identityIds.add(key);

        }

        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        JSONArray jsonArray = new JSONArray(identityIds);
        Map<String, Object> map = new LinkedMap();
        map.put("taskId", cardId);
        map.put("targetIdentityIds", jsonArray);
        JSONObject jsonObject = new JSONObject(map);
        CardRequestApi.taskForwardByBatch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    getCardInfo();
                }
            }
        });
    }

    /**
     * A null date only shows a toast. Otherwise taskId and endTime are sent, and success calls
     * getCardInfo directly, so no update_card_list event is posted from this path.
     */
    private void updateCardEndTime(String value) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        if (value == null) {
            ToastUtil.showToast(this, "请设置有效值");
            return;
        }
        map.put("taskId", cardId);
        map.put("endTime", value);
        JSONObject jsonObject = new JSONObject(map);
        CardRequestApi.updateCardEndTime(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCardInfo();
                    } else {
                        ToastUtil.showToast(ApplyCardDetailActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApplyCardDetailActivity.this, "修改失败");
                }
            }
        });
    }

    /**
     * Same as updateCardEndTime, but the date is sent under "startTime" to the start-time
     * endpoint.
     */
    private void updateCardStartTime(String value) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        if (value == null) {
            ToastUtil.showToast(this, "请设置有效值");
            return;
        }
        map.put("taskId", cardId);
        map.put("startTime", value);
        JSONObject jsonObject = new JSONObject(map);
        CardRequestApi.updateCardStartTime(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        getCardInfo();
                    } else {
                        ToastUtil.showToast(ApplyCardDetailActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApplyCardDetailActivity.this, "修改失败");
                }
            }
        });
    }

}
