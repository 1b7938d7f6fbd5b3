/*
 * Collects a meeting title, content, start time and end time from a form, checks them, and posts
 * them as JSON to the message gateway URL that the launching intent supplies. bindViewsInit reads
 * the intent extras and wires the listeners. Each time row is filled through a date dialog, and
 * the result is stored at minute precision. The create button runs createMeetVideo. On a valid
 * response the returned data becomes a chat message entity, which is stamped with the session ids,
 * saved locally and posted on the event bus, and the screen then closes.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CreateMeetVideoActivity extends CommonActivity {

	private ShapeLinearLayout shapelinear_create_meet_video;
	private EditText et_meet_title;
	private EditText et_meet_content;
	private NewTitleView newtitleview_meet_time;
	private NewTitleView newtitleview_meet_end;
	private TextView tv_create_meet_video;
	private ActionBarView actionbarview;

	private String messageGatewayUrl;
	private String sessionId;
	private String userSessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.create_video_meet_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void bindViewsInit() {
		super.bindViewsInit();
		actionbarview.setLightStatusBar();
		// These three extras are kept for the request. messageGatewayUrl becomes the server URL,
		// sessionId goes into the body and becomes the saved message's record id, and
		// userSessionId is set on the saved message.
		messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
		sessionId = getIntent().getStringExtra("sessionId");
		userSessionId = getIntent().getStringExtra("userSessionId");

		// The create button background takes the theme's "colorRes.primary" value, so it follows
		// the current theme.
		shapelinear_create_meet_video
				.setAttrFillColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

		setListener();

	}

	private void setListener() {
		actionbarview.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
			@Override
			public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
				if ("back".equals(customTabEntity.getTabId())) {
					CreateMeetVideoActivity.this.finish();
				}
			}
		});
		newtitleview_meet_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opens at the current time by default. Once a start time is chosen,
				// the stored label uses the "yyyy-MM-dd HH:mm" pattern, so ":00" is appended to
				// give the dialog the seconds pattern it starts from.
				String recoveryTime = CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
				if (newtitleview_meet_time.getSelectType() != null) {
					recoveryTime = newtitleview_meet_time.getSelectType().getLabelName() + ":00";
				}
				new SelectDateDialog(CreateMeetVideoActivity.this, "开始时间", recoveryTime).tipShow(new BaseDialog.TipCallBack() {

					@Override
					public void tipCallBack(Object obj) {
						// The dialog result is reformatted to "yyyy-MM-dd HH:mm" and stored as the
						// row's label. createMeetVideo parses and sends exactly this label, so the
						// two patterns must stay the same.
						newtitleview_meet_time.setSelectType(
								CalendarUtil.StringFormat(StringUtils.nullToString(obj), "yyyy-MM-dd HH:mm"), "");

					}
				});
			}
		});
		newtitleview_meet_end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This row is handled the same way as the start row but stores into the end row.
				// The end label is later compared against the start label.
				String recoveryTime = CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
				if (newtitleview_meet_end.getSelectType() != null) {
					recoveryTime = newtitleview_meet_end.getSelectType().getLabelName() + ":00";
				}
				new SelectDateDialog(CreateMeetVideoActivity.this, "开始时间", recoveryTime).tipShow(new BaseDialog.TipCallBack() {

					@Override
					public void tipCallBack(Object obj) {
						newtitleview_meet_end.setSelectType(
								CalendarUtil.StringFormat(StringUtils.nullToString(obj), "yyyy-MM-dd HH:mm"), "");

					}
				});
			}
		});
		tv_create_meet_video.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createMeetVideo();
			}

		});
	}

	private void createMeetVideo() {
		// The checks run in form order, and the first failing one shows its toast and stops. The
		// user therefore sees one missing field at a time.
		if (StringUtils.isBlank(et_meet_title.getText().toString())) {
			ToastUtil.showToast(this, "请输入会议标题");
			return;
		}
		if (StringUtils.isBlank(et_meet_content.getText().toString())) {
			ToastUtil.showToast(this, "请输入会议内容");
			return;
		}
		if (newtitleview_meet_time.getSelectType() == null) {
			ToastUtil.showToast(this, "请选择会议开始时间");
			return;
		}
		if (newtitleview_meet_end.getSelectType() == null) {
			ToastUtil.showToast(this, "请选择会议结束时间");
			return;
		}
		
		Date start = CalendarUtil.stringToDate1(StringUtils.nullToString(newtitleview_meet_time.getSelectType().getLabelName()), "yyyy-MM-dd HH:mm");
		Date end = CalendarUtil.stringToDate1(StringUtils.nullToString(newtitleview_meet_end.getSelectType().getLabelName()), "yyyy-MM-dd HH:mm");
		// If either label fails to parse, the order check is skipped and the request is still
		// sent. Equal start and end times are rejected, because a time that equals the start is
		// not after it.
		if(start!=null&&end!=null){
			if(!end.after(start) ){
				ToastUtil.showToast(this, "会议结束时间应大于会议开始时间");
				return;
			}
		}
		Map<String, String> header = ImApplication.getAppImp().getHeader();
		// LinkedMap keeps insertion order for the JSON body. The title is sent under both
		// "meetingTitle" and "title".
		Map params = new LinkedMap();

		params.put("meetingTitle", et_meet_title.getText().toString());
		params.put("title", et_meet_title.getText().toString());
		params.put("meetingContent", et_meet_content.getText().toString());
		params.put("meetingTime", newtitleview_meet_time.getSelectType().getLabelName());
		params.put("meetingTimeEnd", newtitleview_meet_end.getSelectType().getLabelName());
		params.put("sessionId", sessionId);
		JSONObject jsonObject = new JSONObject(params);
		// The anonymous ConfigServer points the request at the gateway URL taken from the intent,
		// not at a fixed server.
		ImChatRequestApi.createMeetVideo(new ConfigServer() {

			@Override
			public String getServerUrl() {
				return messageGatewayUrl;
			}
		}, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {

			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
				if (response != null) {
					if (response.isVaild()) {
						// The response data map is serialised back to JSON and parsed again into
						// NewImChatMessageEntity, so its keys must match the entity's field names.
						NewImChatMessageEntity imMessageEntity = new Gson().fromJson(new Gson().toJson(response.getData()), NewImChatMessageEntity.class);
						imMessageEntity.setUserSessionId(userSessionId);
						imMessageEntity.setRecordId(sessionId);
						NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(imMessageEntity);
						// Listeners pick this event up by the "notification_new_message_to_ui"
						// type string, which must match theirs exactly.
						EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui",imMessageEntity));
						CreateMeetVideoActivity.this.finish();
					} else {
						ToastUtil.showToast(CreateMeetVideoActivity.this, "创建会议失败");
					}
				} else {
					ToastUtil.showToast(CreateMeetVideoActivity.this, "创建会议失败");
				}
			}
		});

	}
}
