package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.graphics.Color;
import android.os.PowerManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.VoiceRecorder;
import com.cytalin.commonunification.utils.androidaudioconverter.callback.IConvertCallback;
import com.cytalin.commonunification.utils.androidaudioconverter.model.AudioFormat;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.FileUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.QuickOptionListAdapter;
import com.cytalin.unificationimmodule.util.VoicePlayClickListener;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatActivity extends CommonActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks {

	// 填充数据列表
	private MessageAdapter adapter;
	public Button btn_more;// 更多
	
	public ImageView iv_emoticons_normal;//表情
	private View btn_set_mode_voice, btn_set_mode_keyboard,bottom_bg;
	public View btn_send;
	private VoiceRecorder voiceRecorder;// 语音记录器
	private PowerManager.WakeLock wakeLock;// 录音时用到
	private TextView recording_hint;
	private View recording_container;
	private int recodeTime = 0; // 录音时长

	// 快捷选项
	private QuickOptionListAdapter quickOptionListAdapter;
	private List<Map<String, String>> faqList;
	private NewImRecord record;
	//禁言的布局
	private TextView forbidden_message;//禁言
	private ExpressEditTextView et_sendmessage;



	//是否人工
	private void queryArtificial() {
		// If the token string is empty, no request is made, and neither the button nor
		// dealZhuanjie is touched.
		UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
			@Override
			public void infoUtilsListener(Object o) {
				String tokenInfo = (String) o;
				if (!StringUtils.isEmpty(tokenInfo)) {
					Map<String, String> header = ImApplication.getAppImp().getHeader();
					header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
					Map<String, Object> jsonMap = new LinkedMap();
					jsonMap.put("sessionId", record.getSessionId());
					UserInfoUtils.commonLoadDataJsonByPost(header, record.getMessageGatewayUrl() + "/message/process/auth/custom/whetherArtificial", null, jsonMap, new RequestListener<BaseResponse<Boolean, String>>() {
						@Override
						public void requestCallBack(BaseResponse<Boolean, String> baseResponse) {
							// Index 0 of the quick-option list is kept for the single
							// "custom_people" button. An existing one is taken out here and
							// reused, so each response adds it back at position 0 once instead of
							// stacking copies.
							Map<String, Object> customPeopleMap = (Map) quickOptionListAdapter.getItem(0);
							Map<String, Object> paramsMap = null;
							if (customPeopleMap != null && "custom_people".equals(customPeopleMap.get("functionType"))) {
								quickOptionListAdapter.delete(0);
								paramsMap = customPeopleMap;
							} else {
								paramsMap = new LinkedMap();
							}

							Map<String, String> functionJsonMap = new LinkedMap();
							// This is set on both the reused map and a fresh one, so the button
							// re-added below always carries the marker that the check above looks
							// for.
							paramsMap.put("functionType", "custom_people");
							if (baseResponse != null && baseResponse.isVaild()) {
										//查询该用户是否是人工对接群， 还是普通用户
										if("01".equals(record.getSessionSubType()) && "16".equals(record.getSessionType())){
											quickOptionListAdapter.setDisabled(false);
											forbidden_message.setVisibility(View.GONE);
											et_sendmessage.setVisibility(View.VISIBLE);
											btn_set_mode_voice.setClickable(true);
											btn_set_mode_keyboard.setClickable(true);
											iv_emoticons_normal.setClickable(true);
											btn_more.setClickable(true);
											btn_send.setClickable(true);
											bottom_bg.setVisibility(View.GONE);
											// A true result from whetherArtificial shows the end
											// button, and false shows the start button. The "type"
											// in functionJson has to match the label, because the
											// button's action is read from that JSON.
											if (baseResponse.getData()) {
												functionJsonMap.put("type", "custom_people_end");
												paramsMap.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopBtn"));
											} else {
												functionJsonMap.put("type", "custom_people_start");
												paramsMap.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStartBtn"));
											}
											paramsMap.put("functionJson", new Gson().toJson(functionJsonMap));
											quickOptionListAdapter.addData(0, paramsMap);
										}else if("02".equals(record.getSessionSubType()) && "16".equals(record.getSessionType())){
											// For sub-type "02", the button is added only while
											// the result is true. When it is false, the input is
											// unlocked and no button is added.
											if(baseResponse.getData()){
												forbidden_message.setVisibility(View.GONE);
												et_sendmessage.setVisibility(View.VISIBLE);
												btn_set_mode_voice.setClickable(true);
												btn_set_mode_keyboard.setClickable(true);
												iv_emoticons_normal.setClickable(true);
												btn_more.setClickable(true);
												btn_send.setClickable(true);
												bottom_bg.setVisibility(View.GONE);
												functionJsonMap.put("type", "custom_people_end");
												paramsMap.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopBtn"));
												paramsMap.put("functionJson", new Gson().toJson(functionJsonMap));
												quickOptionListAdapter.setDisabled(false);
												quickOptionListAdapter.addData(0, paramsMap);
											}else{
												quickOptionListAdapter.setDisabled(false);
												quickOptionListAdapter.notifyDataSetChanged();
												quickOptionListAdapter.setDisabled(false);
												forbidden_message.setVisibility(View.GONE);
												et_sendmessage.setVisibility(View.VISIBLE);
												btn_set_mode_voice.setClickable(true);
												btn_set_mode_keyboard.setClickable(true);
												iv_emoticons_normal.setClickable(true);
												btn_more.setClickable(true);
												btn_send.setClickable(true);
												bottom_bg.setVisibility(View.GONE);
											}
										}
							} else {
								//查询该用户是否是人工对接群， 还是普通用户
								if("01".equals(record.getSessionSubType()) && "16".equals(record.getSessionType())) {
									// A failed or null response in sub-type "01" falls back to the
									// start button, the same as a false result.
									quickOptionListAdapter.setDisabled(false);
									forbidden_message.setVisibility(View.GONE);
									et_sendmessage.setVisibility(View.VISIBLE);
									btn_set_mode_voice.setClickable(true);
									btn_set_mode_keyboard.setClickable(true);
									iv_emoticons_normal.setClickable(true);
									btn_more.setClickable(true);
									btn_send.setClickable(true);
									bottom_bg.setVisibility(View.GONE);
									functionJsonMap.put("type", "custom_people_start");
									paramsMap.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStartBtn"));
									paramsMap.put("functionJson", new Gson().toJson(functionJsonMap));
									quickOptionListAdapter.addData(0, paramsMap);
								}else{
									quickOptionListAdapter.setDisabled(false);
									quickOptionListAdapter.notifyDataSetChanged();
									forbidden_message.setVisibility(View.GONE);
									et_sendmessage.setVisibility(View.VISIBLE);
									btn_set_mode_voice.setClickable(true);
									btn_set_mode_keyboard.setClickable(true);
									iv_emoticons_normal.setClickable(true);
									btn_more.setClickable(true);
									btn_send.setClickable(true);
									bottom_bg.setVisibility(View.GONE);
									bottom_bg.setVisibility(View.GONE);
								}

							}
							// This runs after every response, successful or not, and only after
							// the quick-option list has been rebuilt.
							dealZhuanjie();
						}
					});
				}
			}
		});
	}

	private void initCustomData() {
		// Session type "33" loads its options from the business-driven model query. That path
		// never reads faqList and never calls queryArtificial.
		if ("33".equals(record.getSessionType())) {
			UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
				@Override
				public void infoUtilsListener(Object o) {
					String tokenInfo = (String) o;
					if (!StringUtils.isEmpty(tokenInfo)) {
						final Map<String, String> header = ImApplication.getAppImp().getHeader();
						header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
						final Map<String, Object> jsonMap = new LinkedMap();
						jsonMap.put("modelId", record.getBusinessDrivenId());
						jsonMap.put("roleCode", record.getSessionSubType());
						UserInfoUtils.getEnterpriseBusinessUrl(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
							@Override
							public void infoUtilsListener(Object o) {
								UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo) + "/basic/auth/business/driven/model/query", null, jsonMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
									@Override
									public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
										List<FunctionItem> functionItems = new ArrayList<>();
										if (baseResponse != null && baseResponse.isVaild()) {
											Map<String, Object> dataMap = baseResponse.getData();
											try {
												// A missing or wrongly typed "yjFunList" throws here
												// and is caught. In that case the extra list and the
												// quick options both keep their old contents.
												for (Map<String, Object> itemMap : ((List<Map<String, Object>>) dataMap.get("yjFunList"))) {
													FunctionItem functionItem = new FunctionItem(-1, (String) itemMap.get("functionName"),
															(String) itemMap.get("functionType"), itemMap.get("functionJson"));
													if (StringUtils.isEmpty((String) itemMap.get("functionIcon"))) {
														functionItem.setDrawable(com.cytalin.commonunification.R.drawable.opt_extra);
													} else {
														functionItem.setImgUrl((String) itemMap.get("functionIcon"));
													}
													functionItems.add(functionItem);
												}
												adapter.setExtraList(functionItems);

												// Clearing first makes the server's "dbFunList"
												// replace the current options instead of appending
												// to them.
												quickOptionListAdapter.clear();
												List<Map<String, String>> optList = ((List<Map<String, String>>) dataMap.get("dbFunList"));
												quickOptionListAdapter.addData(optList);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								});
							}
						});
					}
					// This runs even when the token is empty, and it runs before the option
					// request returns. Messages therefore load regardless of how the options turn
					// out.
					getNewMessageFromServer("");
				}
			});
		} else {
			UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
				@Override
				public void infoUtilsListener(Object o) {
					String tokenInfo = (String) o;
					if (!StringUtils.isEmpty(tokenInfo)) {
						Map<String, String> header = ImApplication.getAppImp().getHeader();
						header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
						Map<String, Object> jsonMap = new LinkedMap();
						jsonMap.put("customId", record.getBusinessId());
						jsonMap.put("roleCode", record.getSessionSubType());
						UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(tokenInfo) + "/basic/auth/customer/group/initial", null, jsonMap, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
							@Override
							public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
								List<FunctionItem> functionItems = new ArrayList<>();
								if (baseResponse != null && baseResponse.isVaild()) {
									Map<String, Object> dataMap = baseResponse.getData();
									try {
										for (Map<String, Object> itemMap : (List<Map<String, Object>>) dataMap.get("yjFunList")) {
											FunctionItem functionItem = new FunctionItem(-1, (String) itemMap.get("functionName"),
													(String) itemMap.get("functionType"), itemMap.get("functionJson"));
											if (StringUtils.isEmpty((String) itemMap.get("functionIcon"))) {
												functionItem.setDrawable(com.cytalin.commonunification.R.drawable.opt_extra);
											} else {
												functionItem.setImgUrl((String) itemMap.get("functionIcon"));
											}
											functionItems.add(functionItem);
										}
										adapter.setExtraList(functionItems);

										// This clear happens before queryArtificial is called.
										// That order lets the custom_people button added there
										// survive, because calling it earlier would let this clear
										// wipe it out.
										quickOptionListAdapter.clear();

										List<Map<String, String>> optList = ((List<Map<String, String>>) dataMap.get("dbFunList"));
										quickOptionListAdapter.addData(optList);
										faqList = (List<Map<String, String>>) dataMap.get("faqList");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// This is called whether or not the initial request succeeded, so
								// the input area is always re-enabled.
								queryArtificial();
							}
						});
					}

					// As in the "33" branch, this runs even with an empty token and does not wait
					// for the initial request.
					getNewMessageFromServer("");
				}
			});
		}
	}

	/**
	 * 按住说话listener
	 *
	 */
	private class PressToSpeakListen implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Each recording reuses the same fixed files, tmp.amr and tmp.mp3, so only one
			// recording exists at a time.
			String rootPath = FileDownloadUtils.getDefaultSaveRootPath() + "/voice";
			String amrFilePath = FileDownloadUtils.getTargetFilePath(rootPath, true, "tmp.amr");
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					File tmpFile = new File(amrFilePath);
					if (tmpFile.exists()) {
						// Leftovers from the last press are deleted so the recorder and converter
						// never pick up old audio.
						FileUtils.deleteFolderFile(amrFilePath, true);
					}
					String mp3FilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/voice", true, "tmp.mp3");
					tmpFile = new File(mp3FilePath);
					if (tmpFile.exists()) {
						FileUtils.deleteFolderFile(mp3FilePath, true);
					}
					// The voice folder has to exist before startRecording writes into it.
					FileUtils.makeFolders(amrFilePath);
					try {
						v.setPressed(true);
						// The wake lock keeps the device awake while recording. Every exit path
						// checks isHeld before releasing it, so a release is never unbalanced.
						wakeLock.acquire();
						// Any voice message that is playing is stopped so it is not picked up by
						// the microphone.
						if (VoicePlayClickListener.isPlaying)
							VoicePlayClickListener.currentPlayListener.stopPlayVoice();
						recording_container.setVisibility(View.VISIBLE);
						recording_hint.setText(UserInfoUtils.getStringWithLang("chatDetail.voiceMoveUpCancelSend"));
						recording_hint.setBackgroundColor(Color.TRANSPARENT);
						recording_hint.setTextColor(Color.BLACK);
						voiceRecorder.startRecording(amrFilePath);
					} catch (Exception e) {
						e.printStackTrace();
						v.setPressed(false);
						if (wakeLock.isHeld())
							wakeLock.release();
						if (voiceRecorder != null)
							voiceRecorder.discardRecording();
						recording_container.setVisibility(View.GONE);
						ToastUtil.showToast(ChatActivity.this, UserInfoUtils.getStringWithLang("common.messageSendFaild"));
						return false;
					}

					return true;
				case MotionEvent.ACTION_MOVE: {
					// A negative y means the finger has slid above the button, and releasing there
					// cancels the recording.
					if (event.getY() < 0) {
						recording_hint.setText(UserInfoUtils.getStringWithLang("chatDetail.voiceUpUpCancelSend"));
						recording_hint.setTextColor(Color.WHITE);
						recording_hint.setBackgroundResource(R.drawable.recording_text_hint_bg);
					} else {
						recording_hint.setTextColor(Color.BLACK);
						recording_hint.setText(UserInfoUtils.getStringWithLang("chatDetail.voiceMoveUpCancelSend"));
						recording_hint.setBackgroundColor(Color.TRANSPARENT);
					}
					return true;
				}
				case MotionEvent.ACTION_UP:
					v.setPressed(false);
					recording_container.setVisibility(View.GONE);
					if (wakeLock.isHeld())
						wakeLock.release();
					// The same rule applies on release: above the button discards, inside it
					// sends.
					if (event.getY() < 0) {
						// discard the recorded audio.
						voiceRecorder.discardRecording();

					} else {
						// stop recording and send voice file
						String resultStr = UserInfoUtils.getStringWithLang("chatDetail.voiceRecordFaild");
						try {
							// A length of 0 or less sends nothing and shows no message. recodeTime
							// is stored in whatever units stopRecoding returns.
							int length = voiceRecorder.stopRecoding();
							if (length > 0) {
								recodeTime = length;

								final File  amrFile = new File(amrFilePath);
								// The AMR file is converted to MP3 before sending. Only the
								// converted file's path is sent.
								convertAmr2Wav(amrFile, AudioFormat.MP3, new IConvertCallback() {
									@Override
									public void onSuccess(File file) {
										sendVoice(file.getAbsolutePath());
									}

									@Override
									public void onFailure(Exception error) {
										// Oops! Something went wrong
										amrFile.deleteOnExit();
										ToastUtil.showToast(ChatActivity.this, UserInfoUtils.getStringWithLang("chatDetail.voiceSendFaild"));
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(ChatActivity.this, resultStr);
						}
					}
					return true;
				// Any other action, such as a cancel, discards the recording and hides the
				// overlay.
				default:
					recording_container.setVisibility(View.GONE);
					if (voiceRecorder != null)
						voiceRecorder.discardRecording();
					return false;
			}
		}
	}

	/**
	 * Both callbacks are empty, so attaching this listener has no effect on the list.
	 */
	private class ListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * at 编辑
	 */
	private class MyInputFilter implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {
			// Typing either the ASCII "@" or the full-width "＠" opens the mention picker. The
			// source is returned unchanged, so the character is still inserted.
			if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
				goAt();
			}

			return source;
		}
	}

}
