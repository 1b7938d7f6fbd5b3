/*
 * Displays and edits the signed-in user's profile: on creation it restores two per-user collapse
 * preferences, loads the profile from the registry server and fetches the business view ids used
 * by the more-info row. Each edit (name, sex, email, avatar) ends in updateUserInfo, which sends
 * one attribute to the server and then re-runs getUserInfo. That reload refreshes the screen, the
 * stored loginInfo map, the local user database and the shared user LiveData from the server's
 * copy. Avatar changes pass through a storage permission request, an image picker, a square crop
 * and a file upload whose returned file id becomes the new photo. The company list is read from
 * the local database after each profile load, with the current enterprise first, and a logout
 * event received over EventBus closes the activity.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.easypermission.EasyPermission;
import com.easypermission.GrantResult;
import com.easypermission.PermissionRequestListener;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.crop.Crop;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.ShowImgUtil;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.databinding.NewMysettingLayoutBinding;
import com.cytalin.unification.usermanagement.ui.setting.adapter.UserOrganListAdapter;
import com.cytalin.unification.usermanagement.ui.setting.dialog.SexSelectDialog;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationapilibrary.user.livedata.UserViewModel;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 用户信息设置页面
 */
public class NewMySettingActivity extends CommonActivity {

    /**
     * Generated binding for new_mysetting_layout; every view this screen touches is reached
     * through it, and it also receives the loaded profile through setUser.
     */
    private NewMysettingLayoutBinding mysettingLayoutBinding;

    /**
     * 更新个性签名
     */
    private static final int UPDATESIGNATURE = 3;
    /**
     * 选择图片
     */
    private static final int PHOTO = 4;

    /**
     * Profile from the last valid registry response; null until the first one arrives, and
     * sexdialog does nothing while it is null. Replaced on every getUserInfo round, including the
     * one each edit triggers.
     */
    private ImUserInfoEntity memberInfo;

    /**
     * Holds the user's companies; cleared and refilled from the local database on every profile
     * load.
     */
    private UserOrganListAdapter memOrganListAdapter;

    //自定义
    private ActionBarView include_view;

    // 跳转业务视图地址
    private String businessId, instantRoute;

    /**
     * The layout is bound before super.onCreate, and listeners and event registration follow it;
     * findview also starts both network requests, so their callbacks can arrive at any time after
     * this returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_mysetting_layout);
        mysettingLayoutBinding = DataBindingUtil.setContentView(this, R.layout.new_mysetting_layout);
        super.onCreate(savedInstanceState);
        include_view.setLightStatusBar();
        findview();
        setListener();
        //注册eventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Each collapse state is stored per user under userId plus a suffix; a missing or blank value
     * counts as "show", and any other stored value (the click handler writes "hidden") collapses
     * the section and marks its header selected.
     */
    private void findview() {
        memOrganListAdapter = new UserOrganListAdapter(this);
        mysettingLayoutBinding.listviewMemOrgan.setAdapter(memOrganListAdapter);
        String keyInfo = UnificationUserManagementApp.getAppImp().getUserId() + "_userInfo";
        String userInfo = ShareInfo.newInstance(this).getString(keyInfo);
        userInfo = StringUtils.isBlank(userInfo) ? "show" : userInfo;
        if ("show".equals(userInfo)) {
            mysettingLayoutBinding.linearInfo.setVisibility(View.VISIBLE);
            mysettingLayoutBinding.newtitleUserinfo.setSelected(false);
        } else {
            mysettingLayoutBinding.linearInfo.setVisibility(View.GONE);
            mysettingLayoutBinding.newtitleUserinfo.setSelected(true);
        }

        String keyCompany = UnificationUserManagementApp.getAppImp().getUserId() + "_companyList";
        String userCompanyList = ShareInfo.newInstance(this).getString(keyCompany);
        userCompanyList = StringUtils.isBlank(userCompanyList) ? "show" : userCompanyList;
        if ("show".equals(userCompanyList)) {
            mysettingLayoutBinding.listviewMemOrgan.setVisibility(View.VISIBLE);
            mysettingLayoutBinding.relatCompanyLabel.setSelected(false);
        } else {
            mysettingLayoutBinding.listviewMemOrgan.setVisibility(View.GONE);
            mysettingLayoutBinding.relatCompanyLabel.setSelected(true);
        }

        // user is the object inherited from the base activity; its name is shown at once, before
        // any server data arrives.
        mysettingLayoutBinding.tvUserAccount.setText("账号:" + user.getUserName());

        // Both requests are asynchronous; getUserBusinessUnitData sends nothing when the current
        // identity is blank.
        getUserInfo();
        getUserBusinessUnitData();
    }

    /**
     * Most rows are wrapped in ClickProxy with 1000L and share onclickListener, which picks the
     * action by view id; the two collapse headers use onclickListener directly.
     */
    private void setListener() {
        // Any action bar tab click closes the screen; the tapped tab is not inspected.
        include_view.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity view) {
                finish();
            }
        });

        //切换单位
        mysettingLayoutBinding.listviewMemOrgan.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from memOrganListAdapter, which getUserInfo fills with CompanyEntity
                // objects; a null item is ignored.
                CompanyEntity companyEntity = (CompanyEntity) parent.getAdapter().getItem(position);
                if (companyEntity != null) {
                    // The enterprise id is stored in ExtraDataUtil under the same activity name
                    // that is then used to start that activity.
                    ExtraDataUtil.getInstance().put("UserPrivilegeActivity", "enterpriseId", companyEntity.getEnterpriseId());
                    StartActivityTools.startActivity(NewMySettingActivity.this, "UserPrivilegeActivity");
                }
            }
        }, null));

        //修改头像
        mysettingLayoutBinding.userHeadAvatar.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicForAvator();
            }
        }, null));

        //名字
        mysettingLayoutBinding.linearUserName.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        //性别
        mysettingLayoutBinding.newtitleSex.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        //个人详细信息
        mysettingLayoutBinding.newtitleMoreInfo.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        //邮箱
        mysettingLayoutBinding.newtitleEmail.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        //设置
        mysettingLayoutBinding.newtitleSetting.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        //帐号管理
        mysettingLayoutBinding.relatAccount.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        //手机
        mysettingLayoutBinding.newtitlePhone.setOnClickListener(new ClickProxy(1000L, onclickListener, null));
        //用户基本信息
        mysettingLayoutBinding.newtitleUserinfo.setOnClickListener(onclickListener);
        //所在单位
        mysettingLayoutBinding.relatCompanyLabel.setOnClickListener(onclickListener);
    }

    /**
     * On grant the picker opens in single-select mode and returns with request code PHOTO;
     * otherwise a hint dialog offers to open the app's detail settings page.
     */
    private void selectPicForAvator() {
        //申请存储权限
        EasyPermission.with(this)
                .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> sources) {
                        // Only the READ_EXTERNAL_STORAGE entry is checked; if it is absent, get
                        // returns null and the denial branch runs.
                        GrantResult grantResult = sources.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (grantResult == GrantResult.GRANT) {
                            startActivityForResult(StartActivityTools.getActivityIntent(NewMySettingActivity.this, "ImagePickerActivity").putExtra("singleSelect", true), PHOTO);
                        } else {
                            new HintDialog(NewMySettingActivity.this, "存储权限没有开启,请前往开启", true).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object obj) {
                                    UnificationUserManagementApp.getAppImp().getAppDetailSettingIntent(NewMySettingActivity.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(String cancelPermission) {
                    }
                });
    }

    /**
     * Fetches the current user's profile from the registry server. An invalid or null response
     * changes nothing; a valid one copies photo and real name into the shared user object,
     * loginInfo, the local user table and the LiveData, then reloads the company list.
     */
    private void getUserInfo() {
        Map<String, String> paramsMap = new LinkedMap();
        Map<String, String> headerMap = UnificationUserManagementApp.getAppImp().getHeader();
        paramsMap.put("userId", user.getUserId());
        ImContactRequestApi.getContactInfoFromRegistry(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, paramsMap, headerMap, new RequestListener<ImUserInfoResponse>() {

            @Override
            public void requestCallBack(ImUserInfoResponse imUserInfoResponse) {
                if (imUserInfoResponse != null && imUserInfoResponse.isVaild()) {
                    memberInfo = imUserInfoResponse.getData();
                    // Bound before the null check, so a valid response with no data clears
                    // memberInfo and the bound fields.
                    mysettingLayoutBinding.setUser(memberInfo);
                    if (memberInfo != null) {

                        user.setUserAvator(memberInfo.getUserPhoto());
                        user.setUserRealName(memberInfo.getRealName());

                        // loginInfo is read back as an untyped stored object and cast to a map;
                        // when nothing is stored, both the map update and the
                        // html_submit_after_update event are skipped.
                        Map<String, Object> loginInfoMap = (Map<String, Object>) ShareInfo.newInstance(NewMySettingActivity.this).getObject("loginInfo");
                        //保存系统信息
                        if (loginInfoMap != null) {
                            loginInfoMap.put("userPhoto", memberInfo.getUserPhoto());
                            loginInfoMap.put("realName", memberInfo.getRealName());
                            //更新loginInfo
                            ShareInfo.newInstance(NewMySettingActivity.this).putObj("loginInfo", loginInfoMap);
                            EventBusObject objEvent = new EventBusObject("html_submit_after_update");
                            EventBus.getDefault().post(objEvent);
                        }
                        // Persists the user, now carrying the new photo and real name, to the
                        // local user table.
                        DbUserService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), DbUser.class).insertUser(user);

                        // The avatar URL is built from the photo value, which after an avatar
                        // change is the uploaded file id.
                        ShowImgUtil.showUserAvator(NewMySettingActivity.this, RegisterRequestApi.getUserAvatorUrl(memberInfo.getUserPhoto()), mysettingLayoutBinding.userHeadAvatar);
                        // postValue hands the user to LiveData observers on the main thread and
                        // may be called from any thread.
                        UserViewModel.getInstance().getUserLiveData().postValue(user);

                        //获取用户所在企业列表
                        memOrganListAdapter.clear();
                        // The company list is read from the local database for this user id, not
                        // taken from the profile response.
                        DbCompanyService dbCompanyService = DbCompanyService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), CompanyEntity.class);
                        List<CompanyEntity> companyEntityList = dbCompanyService.getCompanyListByUserId(user.getUserId(), "");
                        // Places the company whose enterprise id matches the user's current one
                        // first; the rest compare as equal and keep their relative order. A null
                        // enterprise id on the user throws here.
                        Collections.sort(companyEntityList, new Comparator<CompanyEntity>() {
                            @Override
                            public int compare(CompanyEntity o1, CompanyEntity o2) {
                                // Example: with current id "E2" and list [E1, E2, E3], E2 compares
                                // before each of the others while E1 and E3 compare equal, giving
                                // [E2, E1, E3].
                                String userCompanyId = user.getEnterpriseId();
                                boolean first1 = userCompanyId.equals(o1.getEnterpriseId());
                                boolean first2 = userCompanyId.equals(o2.getEnterpriseId());
                                return first1 == first2 ? 0 : (first1 ? -1 : 1);
                            }
                        });
                        memOrganListAdapter.addData(companyEntityList);
                        // A non-empty list shows the list view here even if the saved preference
                        // collapsed it in findview; an empty list hides it.
                        if (memOrganListAdapter.getCount() > 0) {
                            mysettingLayoutBinding.listviewMemOrgan.setVisibility(View.VISIBLE);
                        } else {
                            mysettingLayoutBinding.listviewMemOrgan.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 修改性别
     */
    private void sexdialog() {
        // The dialog is given memberInfo's current sex and returns a String that is sent as
        // userSex. Before the profile loads, the click does nothing.
        if (memberInfo != null) {
            SexSelectDialog dialog = new SexSelectDialog(NewMySettingActivity.this, memberInfo.getUserSex());
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    String sex = (String) obj;
                    updateUserInfo("userSex", sex);
                }
            });
        }
    }

    /**
     * 修改姓名
     */
    private void namedialog() {
        // Pre-fills the dialog with the name currently shown on screen.
        String name = mysettingLayoutBinding.userUsername.getText().toString();
        if (name == null) {
            name = "";
        }
        SingleTxtInputDialog dialog = new SingleTxtInputDialog(this, "输入姓名", name, "1");
        dialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                String text = (String) obj;
                // Empty input only shows a toast; nothing is sent.
                if (StringUtils.isEmpty(text)) {
                    ToastUtil.showToast(NewMySettingActivity.this, "请输入名称！");
                    return;
                }
                updateUserInfo("realName", text);
                // The new name appears at once; the reload started by updateUserInfo later rebinds
                // the view from the server copy.
                mysettingLayoutBinding.userUsername.setText(text);
            }
        });
    }

    private void emailDialog() {
        // Pre-fills with the email row's label name, or an empty string when the row has no
        // SelectType yet.
        String richEmail = "";
        SelectType selectType = mysettingLayoutBinding.newtitleEmail.getSelectType();
        if (selectType != null) {
            richEmail = selectType.getLabelName();
        }
        SingleTxtInputDialog dialog = new SingleTxtInputDialog(this, "输入邮箱", richEmail, "3");
        dialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                String richEmail = (String) obj;
                if (StringUtils.isEmpty(richEmail)) {
                    ToastUtil.showToast(NewMySettingActivity.this, "请输入邮箱！");
                    return;
                }
                updateUserInfo("email", richEmail);
                // The row shows the entered address immediately, passed as both setSelectType
                // arguments, before the server reload.
                mysettingLayoutBinding.newtitleEmail.setSelectType(richEmail, richEmail);
            }
        });
    }

    /**
     * Only RESULT_OK results are handled, in two steps: the picker result (PHOTO) starts a square
     * crop, and the crop result (Crop.REQUEST_CROP) uploads the cropped file. Cancelling either
     * step ends the flow with no message.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO) {
                // The picker returns its paths under "data"; with single-select only the first one
                // is used.
                List<String> turePathList = intent.getStringArrayListExtra("data");
                final File file = new File(turePathList.get(0));
                // 从文件中创建uri
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                // Crop output always goes to crop_tmp.png under imgCache in the download library's
                // default save root, so every crop reuses the same target path.
                String targetFilePath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/imgCache", true, "crop_tmp.png");
                Uri destination = Uri.fromFile(new File(targetFilePath));
                Crop.of(uri, destination).asSquare().start(this);
            } else if (requestCode == Crop.REQUEST_CROP) { //处理裁剪后的图片
                Uri output = Crop.getOutput(intent);
                if (output != null) {
                    // The output is a file URI built from that target path, so its path is the
                    // local file to upload.
                    updateUserAvator(output.getPath());
                }
            }
        }
    }

    /**
     * Uploads the cropped image to the avatar endpoint on the thread-pool executor. On success the
     * JSON is parsed with Gson and the returned file id is saved as userPhoto, which in turn
     * triggers a profile reload; errors and invalid responses change nothing.
     */
    private void updateUserAvator(String filePath) {
        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        new UpLoadFileCommonTask(this, RegisterHttpConfig.REGISTER_USER_UPLOAD_AVATOR, header, null, null, "file", filePath, true) {
            @Override
            public void onSuccess(String result) {
                UploadFileResponse fileResponse = new Gson().fromJson(result, UploadFileResponse.class);
                if (fileResponse != null && fileResponse.isVaild()) {
                    // The stored photo value is the file id from the upload, not a URL;
                    // getUserAvatorUrl turns it into one when displaying.
                    String fileId = fileResponse.getData().getFileId();
                    updateUserInfo("userPhoto", fileId);
                }
            }

            @Override
            public void onError() {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends one attribute-value pair as a JSON object to the login-user update API, then reloads
     * the whole profile. The callback does not look at its argument, so getUserInfo runs whatever
     * the update returned, and the screen shows what the server holds.
     */
    private void updateUserInfo(String attribute, String value) {
        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put(attribute, value);
        RegisterRequestApi.updateLoginUserInfo(header, new JSONObject(paramMap), new RequestListener() {
            @Override
            public void requestCallBack(Object o) {
                getUserInfo();
            }
        });
    }

    /**
     * Shared listener for most rows, choosing the action by the clicked view's id.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //修改性别
            if (v.getId() == R.id.newtitle_sex) {
                sexdialog();
            } else if (v.getId() == R.id.linear_user_name) {
                namedialog();
            } else if (v.getId() == R.id.newtitle_more_info) {
                //个人详细信息
                if (StringUtils.isBlank(businessId)
                        || StringUtils.isBlank(instantRoute)
                        || StringUtils.isBlank(user.getMyCurrentIdentity())) {
                    ToastUtil.showToast(NewMySettingActivity.this, "详细信息不存在");
                    return;
                }
                String userGatewayUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/userspace/");
                if (!StringUtils.isBlank(userGatewayUrl)) {
                    // Example: a base URL ending in "#/userspace/" with businessId "b1" and
                    // instantRoute "r2" gives ".../#/userspace/b1/r2". When no local H5 URL is
                    // found, nothing opens.
                    StringBuilder gatewayPath = new StringBuilder(userGatewayUrl).append(businessId).append("/").append(instantRoute);
                    //跳转到业务视图页面
                    Intent intent = StartActivityTools.getActivityIntent(NewMySettingActivity.this, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("tokenFlag", "0");
                    intent.putExtra("url", gatewayPath.toString());
                    startActivity(intent);
                }

            } else if (v.getId() == R.id.left_icon) {
                finish();
            } else if (v.getId() == R.id.newtitle_email) {
                emailDialog();
            } else if (v.getId() == R.id.newtitle_setting) {
                //设置
                StartActivityTools.startActivity(NewMySettingActivity.this, "SettingActiviy");
            } else if (v.getId() == R.id.relat_account) {
                //帐号管理
                StartActivityTools.startActivity(NewMySettingActivity.this, "AccountManagerActivity");
            } else if (v.getId() == R.id.newtitle_phone) {
                // The phone row opens the same account management screen as the account row.
                StartActivityTools.startActivity(NewMySettingActivity.this, "AccountManagerActivity");

            } else if (v.getId() == R.id.newtitle_userinfo) {
                //用户基本信息
                mysettingLayoutBinding.linearInfo.setVisibility(View.GONE - mysettingLayoutBinding.linearInfo.getVisibility());
                mysettingLayoutBinding.newtitleUserinfo.setSelected(!mysettingLayoutBinding.newtitleUserinfo.isSelected());
                if (mysettingLayoutBinding.linearInfo.getVisibility() == View.VISIBLE) {
                    ShareInfo.newInstance(NewMySettingActivity.this).put(UnificationUserManagementApp.getAppImp().getUserId() + "_userInfo", "show");
                } else {
                    ShareInfo.newInstance(NewMySettingActivity.this).put(UnificationUserManagementApp.getAppImp().getUserId() + "_userInfo", "hidden");
                }

            } else if (v.getId() == R.id.relat_company_label) {
                //用户所在公司显示隐藏
                mysettingLayoutBinding.listviewMemOrgan.setVisibility(View.GONE - mysettingLayoutBinding.listviewMemOrgan.getVisibility());
                // Same toggle as the basic info section, applied to the company list and saved
                // under the _companyList key.
                mysettingLayoutBinding.relatCompanyLabel.setSelected(!mysettingLayoutBinding.relatCompanyLabel.isSelected());
                if (mysettingLayoutBinding.listviewMemOrgan.getVisibility() == View.VISIBLE) {
                    ShareInfo.newInstance(NewMySettingActivity.this).put(UnificationUserManagementApp.getAppImp().getUserId() + "_companyList", "show");
                } else {
                    ShareInfo.newInstance(NewMySettingActivity.this).put(UnificationUserManagementApp.getAppImp().getUserId() + "_companyList", "hidden");
                }
            }
        }
    };

    /**
     * 获取业务配置信息
     */
    private void getUserBusinessUnitData() {
        // Fetches the business view ids for the current identity. A valid response with a
        // non-empty map sets businessId and instantRoute for the more-info row; any other outcome
        // leaves them as they were.
        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("identityId", user.getMyCurrentIdentity());
        // The parameter is filled before this check, but with a blank identity no request is sent
        // and both ids stay unset.
        if (StringUtils.isBlank(user.getMyCurrentIdentity())) return;
        RegisterRequestApi.getUserBusinessData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server URL is read from the user object when the request is made, not from
                // the registry URL used for the profile.
                return user.getBusinessGatewayUrl();
            }
        }, header, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null && !data.isEmpty()) {
                        businessId = data.get("businessId");
                        instantRoute = data.get("instantRoute");
                    }
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject while registered, from
     * onCreate to onDestroy. Only the logout type closes the screen; other types, including the
     * html_submit_after_update posted in getUserInfo, are ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_activity_logout".equals(eventBusObject.getType())) {
            finish();
        }
    }

    /**
     * Unregistering here stops further events from being delivered to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册eventBus
        EventBus.getDefault().unregister(this);
    }
}
