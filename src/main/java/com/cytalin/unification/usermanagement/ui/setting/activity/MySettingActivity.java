/*
 * Shows the logged-in user's profile and lets them edit name, sex, email and avatar, and lists the
 * companies they belong to. On creation it fetches the profile from the registry server and the
 * business unit data from the user's business gateway. Every edit sends one field through
 * updateUserInfo, whose callback re-runs getUserInfo, so the screen, the stored user, the cached
 * login info, the database and the user LiveData are refreshed from the server rather than from
 * the local edit. Changing the avatar runs through a permission check, the image picker (PHOTO), a
 * square crop, an upload, and then updateUserInfo with the returned file id. The activity is
 * registered on EventBus from onCreate to onDestroy and closes itself on the logout event.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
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
import com.cytalin.unification.usermanagement.databinding.MysettingLayoutBinding;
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
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Profile state here is filled by asynchronous callbacks, so memberInfo, businessId and
 * instantRoute stay null until the matching request has answered.
 */
public class MySettingActivity extends CommonActivity {

    private static final int UPDATESIGNATURE = 3;

    /**
     * Request code passed to startActivityForResult for the image picker; onActivityResult matches
     * it to start the crop step.
     */
    private static final int PHOTO = 4;

    /**
     * Last profile received from the registry; while it is null, sexdialog does nothing.
     */
    private ImUserInfoEntity memberInfo;

    private UserOrganListAdapter memOrganListAdapter;

    private MysettingLayoutBinding mysettingLayoutBinding;

    /**
     * businessId and instantRoute are set only by the getUserBusinessUnitData callback; the
     * more-info click needs both to be non-blank.
     */
    private String businessId;
    private String instantRoute;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mysetting_layout);
        mysettingLayoutBinding = DataBindingUtil.setContentView(this, R.layout.mysetting_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar_root);
        findview();
        setListener();
        // The registration lets onEventMainThread receive events and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void findview() {
        setActionBarTitle("设置", R.id.title);
        memOrganListAdapter = new UserOrganListAdapter(this);
        mysettingLayoutBinding.listviewMemOrgan.setAdapter(memOrganListAdapter);

        // For these two app keys the company section is hidden, although getUserInfo still fills
        // its list.
        if ("MBXX01".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey()) || "MBXX02".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
            findViewById(R.id.linear_company_list).setVisibility(View.GONE);
        }else {
            findViewById(R.id.linear_company_list).setVisibility(View.VISIBLE);
        }
        // Both requests start here, before setListener runs, and their callbacks update the
        // binding whenever they arrive.
        getUserInfo();
        getUserBusinessUnitData();
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);
        mysettingLayoutBinding.listviewMemOrgan.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyEntity memOrganEntity = (CompanyEntity) parent.getAdapter().getItem(position);
                if (null != memOrganEntity) {
                    // The enterprise id is stored in ExtraDataUtil under the target activity's
                    // name, so that activity reads it from there rather than from Intent extras.
                    ExtraDataUtil.getInstance().put("UserPrivilegeActivity", "enterpriseId", memOrganEntity.getEnterpriseId());

                    StartActivityTools.startActivity(MySettingActivity.this, "UserPrivilegeActivity");
                }
            }
        }, null));

        mysettingLayoutBinding.linearAvator.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicForAvator();
            }
        }, null));

        // All six views share onclickListener, which picks the action by view id.
        mysettingLayoutBinding.relatName.setOnClickListener(new ClickProxy(1000, onclickListener, null));
        mysettingLayoutBinding.relatSex.setOnClickListener(new ClickProxy(1000, onclickListener, null));
        mysettingLayoutBinding.newtitleMoreInfo.setOnClickListener(new ClickProxy(1000, onclickListener, null));
        mysettingLayoutBinding.relatEmail.setOnClickListener(new ClickProxy(1000, onclickListener, null));
        mysettingLayoutBinding.newtitleSetting.setOnClickListener(new ClickProxy(1000, onclickListener, null));
        mysettingLayoutBinding.relatAccount.setOnClickListener(new ClickProxy(1000, onclickListener, null));
    }


    private void selectPicForAvator() {
        EasyPermission.with(this)
                .addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(@NonNull final Map<String, GrantResult> result) { // 申请权限回调
                        // Only an explicit GRANT opens the picker; any other result shows a hint
                        // whose confirm callback opens the app's settings page.
                        if (result.get(Manifest.permission.READ_EXTERNAL_STORAGE) == GrantResult.GRANT) {
                            // singleSelect is true because onActivityResult uses only the first
                            // returned path.
                            startActivityForResult(StartActivityTools.getActivityIntent(MySettingActivity.this, "ImagePickerActivity").putExtra("singleSelect", true), PHOTO);
                        } else {
                            new HintDialog(MySettingActivity.this, "存储权限没有开启,请前往开启", true).tipShow(new BaseDialog.TipCallBack() {
                                @Override
                                public void tipCallBack(Object obj) {
                                    UnificationUserManagementApp.getAppImp().getAppDetailSettingIntent(MySettingActivity.this);
                                }
                            });
                        }
                    }

                    // 申请权限结束后回调
                    @Override
                    public void onCancel(@NonNull String eventKey) {

                    }
                });
    }

    //获取登录用户信息
    private void getUserInfo() {
        // LinkedMap keeps the insertion order of the request parameters.
        Map<String, String> dataMap = new LinkedMap();
        Map<String, String> headerMap = UnificationUserManagementApp.getAppImp().getHeader();
        dataMap.put("userId", user.getUserId());
        ImContactRequestApi.getContactInfoFromRegistry(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The URL is read when the request runs, so it follows the current registry
                // setting.
                return ApiApplication.getRegistryServerUrl();
            }
        }, dataMap, headerMap, new RequestListener<ImUserInfoResponse>() {
            @Override
            public void requestCallBack(ImUserInfoResponse response) {
                if (response != null) {
                    // A null or invalid response leaves the screen and the stored user as they
                    // were.
                    if (response.isVaild()) {
                        memberInfo = response.getData();

                        // The binding is set before the null check, so a valid response without
                        // data clears the bound fields.
                        mysettingLayoutBinding.setLoginUser(memberInfo);
                        if (memberInfo != null) {
                            // The fresh photo and name are copied onto the user object before it
                            // is saved to the database and posted to the LiveData below.
                            user.setUserAvator(memberInfo.getUserPhoto());
                            user.setUserRealName(memberInfo.getRealName());
                            Map<String, String> loginInfo = (Map<String, String>) ShareInfo.newInstance(MySettingActivity.this).getObject("loginInfo");
                            // The cached login info is updated, and the event is posted, only if a
                            // login info map is already stored; the database and LiveData updates
                            // happen either way.
                            if (loginInfo != null) {
                                loginInfo.put("userPhoto", memberInfo.getUserPhoto());
                                loginInfo.put("realName", memberInfo.getRealName());
                                ShareInfo.newInstance(MySettingActivity.this).putObj("loginInfo", loginInfo);
                                // This activity's own handler ignores this event type, because it
                                // reacts only to the logout type.
                                EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
                            }
                            DbUserService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), DbUser.class).insertUser(user);
                            ShowImgUtil.showUserAvator(MySettingActivity.this, RegisterRequestApi.getUserAvatorUrl(memberInfo.getUserPhoto()), mysettingLayoutBinding.imHeadPortrait);

                            UserViewModel.getInstance().getUserLiveData().postValue(user);

                            // The list is cleared first because getUserInfo runs again after every
                            // edit, and appending would duplicate entries.
                            memOrganListAdapter.clear();
                            List<CompanyEntity> companyEntityList = DbCompanyService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), CompanyEntity.class).getCompanyListByUserId(user.getUserId(), "");
                            Collections.sort(companyEntityList, new Comparator<CompanyEntity>() {
                                @Override
                                public int compare(CompanyEntity o1, CompanyEntity o2) {
                                    // Puts the user's current enterprise first; the other entries
                                    // compare as equal and keep their relative order.
                                    boolean first1 = user.getEnterpriseId().equals(o1.getEnterpriseId());
                                    boolean first2 = user.getEnterpriseId().equals(o2.getEnterpriseId());
                                    // Example: for [B, A, C] with A current, compare(A, B) returns
                                    // -1, so A moves to the front, while B against C returns 0.
                                    // Because Collections.sort is stable, the result is [A, B, C].
                                    return first1 == first2 ? 0 : (first1 ? -1 : 1);
                                }
                            });
                            memOrganListAdapter.addData(companyEntityList);
                            // The list is hidden when the user has no stored companies.
                            if (memOrganListAdapter.getCount() > 0) {
                                mysettingLayoutBinding.listviewMemOrgan.setVisibility(View.VISIBLE);
                            } else {
                                mysettingLayoutBinding.listviewMemOrgan.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.relat_sex) {
                sexdialog();

            } else if (i == R.id.relat_name) {
                namedialog();

            } else if (i == R.id.newtitle_more_info) {
                // Tapping before the business unit request has answered, or with no current
                // identity, shows a toast instead of opening the page.
                if (StringUtils.isBlank(businessId) || StringUtils.isBlank(instantRoute) || StringUtils.isBlank(user.getMyCurrentIdentity())) {
                    ToastUtil.showToast(MySettingActivity.this, "详细信息不存在");
                    return;
                }
                String detailKey = "index.html#/userspace/";
                String detailFolder = "pitayaMobile";

                String url;
                String h5LocalUrl = H5ViewUtils.getH5LocalUrl(detailFolder, detailKey);
                // If no local H5 page is found for this folder and key, the click does nothing.
                if (!StringUtils.isBlank(h5LocalUrl)) {
                    url = h5LocalUrl;
                } else {
                    return;
                }
                // businessId and instantRoute are appended as two path segments; with b1 and r1
                // the URL gains b1/r1 after the route prefix.
                url = url + businessId + "/" + instantRoute;

                Intent intent = StartActivityTools.getActivityIntent(MySettingActivity.this, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "0");
                intent.putExtra("tokenFlag", "0");
                intent.putExtra("url", url);
                startActivity(intent);

            } else if (i == R.id.left_icon) {
                finish();

            } else if (i == R.id.relat_email) {
                emailDialog();

            } else if (i == R.id.newtitle_setting) {
                StartActivityTools.startActivity(MySettingActivity.this, "SettingActiviy");

            } else if (i == R.id.relat_account) {
                StartActivityTools.startActivity(MySettingActivity.this, "AccountManagerActivity");

            }
        }
    };

    private void sexdialog() {
        if (memberInfo != null) {
            // The current sex is passed in as the preselection, and the chosen value comes back as
            // a String and is sent as userSex.
            new SexSelectDialog(MySettingActivity.this, memberInfo.getUserSex()).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    String sex = (String) obj;
                    updateUserInfo("userSex", sex);
                }
            });
        }
    }

    /**
     * 显示用户昵称填写的界面
     */
    private void namedialog() {
        // The dialog is prefilled with the label currently shown, or an empty string if the view
        // has no SelectType.
        SelectType selectType1 = mysettingLayoutBinding.relatName.getSelectType();
        String oldName = "";
        if (selectType1 != null)
            oldName = selectType1.getLabelName();
        new SingleTxtInputDialog(MySettingActivity.this, "输入姓名", oldName, "1").tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                String userName = (String) obj;
                // Empty input is rejected with a toast. Otherwise the label changes at once,
                // before the server replies, and the refresh in getUserInfo later rebinds the
                // server value.
                if (StringUtils.isEmpty(userName)) {
                    ToastUtil.showToast(MySettingActivity.this, "请输入名称！");
                    return;
                }
                updateUserInfo("realName", userName);
                mysettingLayoutBinding.relatName.setSelectType(userName, "");
            }
        });
    }

    private void emailDialog() {
        // Same flow as namedialog, but for the email field, which sets both label arguments to the
        // new value.
        SelectType selectType1 = mysettingLayoutBinding.relatEmail.getSelectType();
        String oldName = "";
        if (selectType1 != null)
            oldName = selectType1.getLabelName();
        new SingleTxtInputDialog(MySettingActivity.this, "输入邮箱", oldName, "3").tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                String userName = (String) obj;
                if (StringUtils.isEmpty(userName)) {
                    ToastUtil.showToast(MySettingActivity.this, "请输入邮箱！");
                    return;
                }
                updateUserInfo("email", userName);
                mysettingLayoutBinding.relatEmail.setSelectType(userName, userName);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop returns another result code and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPDATESIGNATURE:
                    break;
                case PHOTO:
                    // Only the first selected path is used, matching the single-select request.
                    ArrayList<String> changePhotos1 = data.getStringArrayListExtra("data");
                    // getUriForFile needs a FileProvider declared with this authority (the package
                    // name plus ".provider") in the manifest.
                    Uri contentUri = FileProvider.getUriForFile(MySettingActivity.this, getPackageName() + ".provider", new File(changePhotos1.get(0)));
                    // The crop output always goes to the same file name under imgCache, so each
                    // crop reuses that path.
                    String destPath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath() + "/imgCache", true, "crop_tmp.png");
                    // The crop screen returns its result with Crop.REQUEST_CROP, which is handled
                    // in the next case.
                    Crop.of(contentUri, Uri.fromFile(new File(destPath))).asSquare().start(this);
                    break;
                case Crop.REQUEST_CROP://crop
                    Uri output = Crop.getOutput(data);
                    if (output != null) {
                        // The local path of the cropped file is what gets uploaded.
                        String upImgPath = output.getPath();
                        updateUserAvator(upImgPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void updateUserAvator(String upImgPath) {
        Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
        // The upload runs on the AsyncTask thread pool, and onSuccess receives the raw response
        // body as a string.
        new UpLoadFileCommonTask(MySettingActivity.this, RegisterHttpConfig.REGISTER_USER_UPLOAD_AVATOR, headers, null, null, "file", upImgPath, true) {

            @Override
            public void onSuccess(String result) {
                UploadFileResponse response = new Gson().fromJson(result, UploadFileResponse.class);
                // The stored value is the returned file id, not a URL; getUserInfo later turns it
                // into a display URL through getUserAvatorUrl.
                if (response != null && response.isVaild()) {
                    updateUserInfo("userPhoto", response.getData().getFileId());
                }
            }

            @Override
            public void onError() {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateUserInfo(String key, String value) {
        Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> dataMap = new LinkedMap();
        // The body holds one field, for example {"realName":"new name"}, so each edit updates a
        // single attribute.
        dataMap.put(key, value);
        RegisterRequestApi.updateLoginUserInfo(headers, new JSONObject(dataMap), new RequestListener() {

            @Override
            public void requestCallBack(Object result) {
                // The callback ignores the result and always reloads, so after a rejected update
                // the screen shows the server's unchanged data.
                getUserInfo();
            }
        });
    }
    private void getUserBusinessUnitData() {
        Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> dataMap = new LinkedMap();
        dataMap.put("identityId", user.getMyCurrentIdentity());
        // With no current identity the request is skipped, so businessId stays null and the
        // more-info entry keeps showing its toast.
        if (StringUtils.isBlank(user.getMyCurrentIdentity())) {
            return;
        }

        RegisterRequestApi.getUserBusinessData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Unlike getUserInfo, this request goes to the user's own business gateway.
                return user.getBusinessGatewayUrl();
            }
        }, headers, dataMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> o) {
                if (o != null) {
                    if (o.isVaild()) {
                        Map<String, String> data = o.getData();
                        // Existing values are kept when the map is null or empty; a key missing
                        // from a non-empty map sets the field to null.
                        if (data != null && !data.isEmpty()) {
                            businessId = data.get("businessId");
                            instantRoute = data.get("instantRoute");

                        }
                    }

                }
            }
        });
    }

    /**
     * Under greenrobot EventBus, methods named onEventMainThread are delivered on the main thread,
     * and only the logout type closes this screen.
     */
    public void onEventMainThread(EventBusObject event) {
        String type = event.getType();
        if ("finish_activity_logout".equals(type)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
