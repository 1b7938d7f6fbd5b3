/*
 * Lets a user view and submit an organization certification request for the enterprise whose id
 * comes in the launching intent, in one of four types: enterprise, government or public
 * institution, individual business, or other organization. On start it asks the server for the
 * current certification type and status, then runs that type's query and fills the form, the
 * ID-type list and the saved photos from the returned map, which stays in dataMap for later
 * template previews. Photos are picked through an image picker and uploaded, and picDataType, set
 * just before the picker opens, decides which file-id field receives the upload result. A picked
 * location arrives as an EventBus event and fills province, city and district. Submitting builds a
 * JSON body from the form and these fields, posts it to the type's create endpoint, then notifies
 * subscribers and closes; a certification status of "2" makes the form read-only.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.config.RegisterHttpConfig;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.organ.adapter.CompanyIdCardTypeListAdapter;
import com.cytalin.unificationimmodule.ui.organ.dialog.CompanyTypeDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Its state lives in plain fields that the click handlers, the network callbacks, the EventBus
 * handler and the upload task all read and write. Most of them are filled only after the first
 * server response, so code added to the handlers must allow for fields that are still null before
 * that.
 */
public class CompanyAuthenticationActivity extends CommonActivity {

    private TextView tv_create_certificate_apply, tv_usagement;
    private FrameLayout frame_agreen_usagement, frame_company_idcard, frame_company_admin_idcard;
    /**
     * Each photo slot has two views: a *_show view that displays the loaded image and a
     * placeholder that is shown while no image is loaded. The code always sets their visibilities
     * as opposites. The *_template views show the sample picture for the chosen document.
     */
    private ImageView iv_usagement_status, iv_company_idcard_show, iv_company_idcard, iv_company_idcard_template_show, iv_company_admin_show, iv_company_admin, iv_company_admin_template;
    private NewTitleView titleview_company_type, titleview_company_name, newtitleview_company_registno, titleview_company_location;
    //列表适配器
    private CompanyIdCardTypeListAdapter companyIdCardTypeListAdapter;
    /**
     * Shows the two ID-type options built by initCompanyIdCardType. The current choice is stored
     * as the isSelected flag on the DictEntity items, and the adapter's getSelectedPost reads it
     * back.
     */
    private RecyclerView recyclerview_company_idcardtype;
    private EditText et_company_registno, et_company_legal_name, et_company_location;
    /**
     * Names the file-id field that the next upload fills. The photo-slot click handlers set it
     * right before the picker opens, and uploadFile's success callback reads it. Seven values are
     * recognised there, and any other value stores nothing.
     */
    private String picDataType = "company_id_card";
    /**
     * The chosen certification type, with value "0" to "3". It stays null until the
     * certificate-info response arrives, so any handler that calls getValue() on it depends on
     * that response having been handled.
     */
    private DictEntity selectDict;//选中的类型
    /**
     * Visible only for types 0 and 2. Those are the only types whose create requests send
     * legalPersonName.
     */
    private LinearLayout linear_company_legal;//法人信息布局
    /**
     * Sent as the only parameter of every info query and as the first key of every create request.
     * It is null if the intent has no "enterpriseId" extra.
     */
    private String enterpriseId;//单位ID
    /**
     * Region values, not display labels, sent as provinceLocation, cityLocation and
     * districtLocation. Each info query fills them from the saved record, and a picked location
     * overwrites them.
     */
    private String province;
    private String city;
    private String district;

    //提交参数
    private String businessLicensePhoto;
    /**
     * Server file ids, not local paths. businessLicensePhoto serves types 0 and 2,
     * socialCreditPhoto and organFile serve types 1 and 3, and certificateAdminFile is sent by all
     * four create requests. A create request sends only the fields of its own type.
     */
    private String organFile;
    private String socialCreditPhoto;
    private String certificateAdminFile;//经办人身份证照片

    //获取后台相关信息用
    private Map<String, String> dataMap;
    private String certificationType;//认证（申请）类型（0：企业认证；1：政府/事业单位认证；2：个体工商户认证；3：其他组织认证）
    /**
     * isEditData only checks whether this value is "2". If the status query fails, the value stays
     * null and the form stays editable.
     */
    private String certificationStatus;//认证状态
    /**
     * Shown when the form is editable and hidden otherwise. The choice is made once, when the
     * status response arrives.
     */
    private LinearLayout linear_create_certificate;

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate, and the view fields are used from initView
        // onward, so they must be bound by then. EventBus registration comes before the first
        // query. getCertificateInfo runs last because its callback uses the adapter and listeners
        // that initView and setListener prepare.
        setContentView(R.layout.company_authentication_layout);
        super.onCreate(bundle);
        setLightStatusBar(R.id.view_actionbar_status);
        enterpriseId = getIntent().getStringExtra("enterpriseId");//单位ID
        initView();
        setListener();
        EventBus.getDefault().register(this);
        getCertificateInfo();//查询认证信息 用于界面 初始化
    }

    /***
     * 初始化view
     */
    private void initView() {
        setActionBarTitle("单位认证", R.id.title);
        //证件类型列表
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(CompanyAuthenticationActivity.this);
        // A vertical list holds the two ID-type options.
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview_company_idcardtype.setLayoutManager(mLinearLayoutManager);
        //证件类型列表适配器
        companyIdCardTypeListAdapter = new CompanyIdCardTypeListAdapter(CompanyAuthenticationActivity.this);
        recyclerview_company_idcardtype.setAdapter(companyIdCardTypeListAdapter);

        // certificationStatus is still null here because the status query has not been sent yet.
        // isEditData therefore returns true, and these calls are the only place the three fields'
        // enabled state is set.
        et_company_registno.setEnabled(isEditData());
        et_company_legal_name.setEnabled(isEditData());
        et_company_location.setEnabled(isEditData());
    }

    /***
     * 设置监听
     */
    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        // Does something only while the form is editable. The dialog opens with the current type
        // selected. After a pick, the legal section is shown or hidden and that type's info query
        // is sent; on a valid response the query replaces dataMap and rebuilds the ID-type list
        // for the new type.
        titleview_company_type.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditData()) {
                    new CompanyTypeDialog(CompanyAuthenticationActivity.this, selectDict).tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object data) {
                            selectDict = (DictEntity) data;
                            titleview_company_type.setSelectType(selectDict.getLabel(), selectDict.getValue());
                            // Types 0 and 2 use a business licence plus a legal-person name. Types
                            // 1 and 3 use a credit-code or organization-code certificate and hide
                            // the legal section.
                            if ("0".equals(selectDict.getValue())) {//企业认证
                                linear_company_legal.setVisibility(View.VISIBLE);
                                getEnterpriseInfo();
                            } else if ("1".equals(selectDict.getValue())) {//政府/事业单位认证
                                linear_company_legal.setVisibility(View.GONE);
                                getGovernmentInfo();
                            } else if ("2".equals(selectDict.getValue())) {//个体工商户认证
                                linear_company_legal.setVisibility(View.VISIBLE);
                                getMerchantInfo();
                            } else if ("3".equals(selectDict.getValue())) {//其他组织认证
                                linear_company_legal.setVisibility(View.GONE);
                                getOtherOrganInfo();
                            }
                        }
                    });
                }
            }
        }, null));
        // A tap calls initData, which resets the form for the tapped ID type. Long clicks do
        // nothing.
        companyIdCardTypeListAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isEditData()) {
                    initData(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Opens the location picker by activity name with startActivity. The chosen location comes
        // back through onEventMainThread, not through onActivityResult.
        titleview_company_location.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditData()) {
                    Intent intent = StartActivityTools.getActivityIntent(CompanyAuthenticationActivity.this, "PickLocationActivity");
                    startActivity(intent);
                }
            }
        }, null));
        // Maps the type and the ID type to picDataType, then opens the picker. Types 0 and 2 need
        // no ID type because both licence options share businessLicensePhoto. Types 1 and 3 need
        // an ID type; if its value is neither "0" nor "1", picDataType keeps whatever value it had
        // before.
        frame_company_idcard.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditData()) {
                    if ("0".equals(selectDict.getValue())) {//企业认证
                        picDataType = "company_id_card";
                    } else if ("1".equals(selectDict.getValue())) {//政府/事业单位认证
                        // getSelectedPost() is null until an ID type is chosen.
                        DictEntity selectedPost = companyIdCardTypeListAdapter.getSelectedPost();
                        if (selectedPost == null) {
                            ToastUtil.showToast(ImApplication.getAppImp().getApplication(), "请选择证件类型");
                            return;
                        }
                        if ("0".equals(selectedPost.getValue())) {//社会信用码证书
                            picDataType = "government_social_id_card";
                        } else if ("1".equals(selectedPost.getValue())) {//组织机构代码证
                            picDataType = "government_organ_id_card";
                        }
                    } else if ("2".equals(selectDict.getValue())) {//个体工商户认证
                        picDataType = "merchant_id_card";
                    } else if ("3".equals(selectDict.getValue())) {//其他组织认证
                        DictEntity selectedPost = companyIdCardTypeListAdapter.getSelectedPost();
                        if (selectedPost == null) {
                            ToastUtil.showToast(ImApplication.getAppImp().getApplication(), "请选择证件类型");
                            return;
                        }
                        if ("0".equals(selectedPost.getValue())) {//社会信用码证书
                            picDataType = "other_social_id_card";
                        } else if ("1".equals(selectedPost.getValue())) {//组织机构代码证
                            picDataType = "other_organ_id_card";
                        }
                    }
                    TakePicture();
                }
            }
        }, null));
        // The administrator photo is the same for every type, so no type check is needed before
        // opening the picker.
        frame_company_admin_idcard.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditData()) {
                    picDataType = "admin_id_card";
                    TakePicture();
                }
            }
        }, null));
        // Toggles the checkmark and copies its state into the submit button's selected flag, which
        // the submit handler reads as the agreement. This is the only View click listener here
        // that is not wrapped in ClickProxy.
        frame_agreen_usagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditData()) {
                    if (iv_usagement_status.getVisibility() == View.GONE) {
                        iv_usagement_status.setVisibility(View.VISIBLE);
                    } else {
                        iv_usagement_status.setVisibility(View.GONE);
                    }
                    tv_create_certificate_apply.setSelected(iv_usagement_status.getVisibility() == View.VISIBLE);
                }
            }
        });
        // Checks run in this order: agreement ticked, then an ID type selected, then dispatch by
        // the selectDict value. A type value outside "0" to "3" sends nothing. The create methods
        // read the selected ID type without a null check, so the ID-type check must stay ahead of
        // them.
        tv_create_certificate_apply.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditData()) {
                    if (tv_create_certificate_apply.isSelected()) {
                        if (companyIdCardTypeListAdapter.getSelectedPost() == null) {
                            ToastUtil.showToast(ImApplication.getAppImp().getApplication(), "请选择证件类型");
                        } else if ("0".equals(selectDict.getValue())) {//企业认证
                            createEnterpriseCertificateApply();//创建企业认证申请
                        } else if ("1".equals(selectDict.getValue())) {//政府/事业单位认证
                            createGovernmentCertificateApply();//创建政府机构认证申请
                        } else if ("2".equals(selectDict.getValue())) {//个体工商户认证
                            createMerchantCertificateApply();//创建个体工商户认证申请
                        } else if ("3".equals(selectDict.getValue())) {//其他组织认证
                            createOtherOrganCertificateApply();//创建其他机构认证申请
                        }
                    } else {
                        ToastUtil.showToast(ImApplication.getAppImp().getApplication(), "请勾选“我已阅读并同意”");
                    }
                }
            }
        }, null));
        tv_usagement.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page in the app's web view. It works even when the form is
                // read-only. A specific current app key chooses the first page; every other key
                // gets the second.
                Intent intent = StartActivityTools.getActivityIntent(CompanyAuthenticationActivity.this, "MyWebViewActivity");
                String url;
                if ("QHXYL".equals(ImApplication.getAppImp().getCurrentAppKey())) {
                    url = "https://school.portal.example/qhschoolagreement.html";
                } else {
                    url = "https://portal.example/agreement.html";
                }
                // All extras are strings, and the web view reads them by these names.
                intent.putExtra("url", url);
                intent.putExtra("showNativeActionbar", "1");
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("nativeTitle", "隐私政策");
                startActivity(intent);
            }
        }, null));
        // Builds a one-image list with the sample picture for the current type. For types 1 and 3
        // the sample depends on the selected ID type, and nothing is shown until one is chosen.
        // For types 0 and 2 dataMap must already be loaded. The dialog opens only when the list
        // has an entry.
        iv_company_idcard_template_show.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> fileEntityList = new ArrayList<>();
                if ("0".equals(selectDict.getValue())) {//企业认证
                    FileEntity fileEntity = new FileEntity();
                    fileEntity.setShowPath(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicenseTemplate")));
                    fileEntityList.add(fileEntity);
                } else if ("1".equals(selectDict.getValue())) {//政府/事业单位认证
                    FileEntity fileEntity = new FileEntity();
                    DictEntity selectedPost = companyIdCardTypeListAdapter.getSelectedPost();
                    if (selectedPost != null) {
                        if ("0".equals(selectedPost.getValue())) {//社会信用码证书
                            fileEntity.setShowPath(RegisterRequestApi.getCommonImgUrl(dataMap.get("socialCreditTemplate")));
                        } else if ("1".equals(selectedPost.getValue())) {//组织机构代码证
                            fileEntity.setShowPath(RegisterRequestApi.getCommonImgUrl(dataMap.get("organFileTemplate")));
                        }
                        fileEntityList.add(fileEntity);
                    }
                } else if ("2".equals(selectDict.getValue())) {//个体工商户认证
                    FileEntity fileEntity = new FileEntity();
                    fileEntity.setShowPath(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicenseTemplate")));
                    fileEntityList.add(fileEntity);
                } else if ("3".equals(selectDict.getValue())) {//其他组织认证
                    FileEntity fileEntity = new FileEntity();
                    DictEntity selectedPost = companyIdCardTypeListAdapter.getSelectedPost();
                    if (selectedPost != null) {
                        if ("0".equals(selectedPost.getValue())) {//社会信用码证书
                            fileEntity.setShowPath(RegisterRequestApi.getCommonImgUrl(dataMap.get("socialCreditTemplate")));
                        } else if ("1".equals(selectedPost.getValue())) {//组织机构代码证
                            fileEntity.setShowPath(RegisterRequestApi.getCommonImgUrl(dataMap.get("organFileTemplate")));
                        }
                        fileEntityList.add(fileEntity);
                    }
                }
                if (fileEntityList.size() > 0) {
                    new PictureShowDialog(CompanyAuthenticationActivity.this, fileEntityList, false, 0).tipShow();
                }
            }
        }, null));
        // Unlike the ID-template handler, this one allows a null dataMap: a missing map or a blank
        // template name simply shows nothing.
        iv_company_admin_template.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FileEntity> fileEntityList = new ArrayList<>();
                FileEntity fileEntity = new FileEntity();
                String certificateAdminTemplate = dataMap != null ? dataMap.get("certificateAdminTemplate") : "";
                if (!StringUtils.isBlank(certificateAdminTemplate)) {
                    fileEntity.setShowPath(RegisterRequestApi.getCommonImgUrl(certificateAdminTemplate));
                    fileEntityList.add(fileEntity);
                    new PictureShowDialog(CompanyAuthenticationActivity.this, fileEntityList, false, 0).tipShow();
                }
            }
        }, null));
    }

    /**
     * Runs when the user taps an ID type. It first clears every flag and marks only the tapped
     * entry, so exactly one is selected. It then sets the number field's title, hint and sample
     * image for that type and ID combination, and finally clears the entered values so the user
     * fills them in again for the new document.
     */
    private void initData(int position) {
        List<DictEntity> idCardTypeList = companyIdCardTypeListAdapter.getList();
        for (DictEntity dictEntity : idCardTypeList) {
            dictEntity.setSelected(false);
        }
        DictEntity dictEntity = companyIdCardTypeListAdapter.getItem(position);
        dictEntity.setSelected(true);
        companyIdCardTypeListAdapter.notifyDataSetChanged();

        if ("0".equals(selectDict.getValue())) {//企业认证
            if ("0".equals(dictEntity.getValue())) {//多证合一营业执照 社会信用码
                newtitleview_company_registno.setTitle("社会信用码");
                et_company_registno.setHint("填写和证件上一致的社会信用码");
            } else if ("1".equals(dictEntity.getValue())) {//普通营业执照 营业执照注册号
                newtitleview_company_registno.setTitle("营业执照注册号");
                et_company_registno.setHint("填写和证件上一致的注册号");
            }
            // Both licence variants of type 0 share the businessLicenseTemplate sample. dataMap
            // must be non-null here.
            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicenseTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
        } else if ("1".equals(selectDict.getValue())) {//政府/事业单位认证
            if ("0".equals(dictEntity.getValue())) {//社会信用码证书
                newtitleview_company_registno.setTitle("统一社会信用代码");
                et_company_registno.setHint("填写和证件上一致的统一社会信用代码");
                // This text is replaced by the setText(null) after the branches.
                et_company_registno.setText(dataMap.get("socialCreditCode"));
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("socialCreditTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
            } else if ("1".equals(dictEntity.getValue())) {//组织机构代码证
                newtitleview_company_registno.setTitle("组织机构代码");
                et_company_registno.setHint("填写和证件上一致的组织机构代码");
                et_company_registno.setText(dataMap.get("organCode"));
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("organFileTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
            }
        } else if ("2".equals(selectDict.getValue())) {//个体工商户认证
            if ("0".equals(dictEntity.getValue())) {//多证合一营业执照 社会信用码
                newtitleview_company_registno.setTitle("社会信用码");
                et_company_registno.setHint("填写和证件上一致的社会信用码");
            } else if ("1".equals(dictEntity.getValue())) {//普通营业执照 营业执照注册号
                newtitleview_company_registno.setTitle("营业执照注册号");
                et_company_registno.setHint("填写和证件上一致的注册号");
            }
            // Type 2 follows the same rules as type 0: only the title and hint differ per ID type,
            // and the sample is always the licence template.
            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicenseTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
        } else if ("3".equals(selectDict.getValue())) {//其他组织认证
            if ("0".equals(dictEntity.getValue())) {//社会信用码证书
                newtitleview_company_registno.setTitle("统一社会信用代码");
                et_company_registno.setHint("填写和证件上一致的统一社会信用代码");
                et_company_registno.setText(dataMap.get("socialCreditCode"));
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("socialCreditTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
            } else if ("1".equals(dictEntity.getValue())) {//组织机构代码证
                newtitleview_company_registno.setTitle("组织机构代码");
                et_company_registno.setHint("填写和证件上一致的组织机构代码");
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("organFileTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
            }
        }
        // Runs after every branch above, so the number field always ends up empty, including where
        // a branch filled it from dataMap.
        et_company_registno.setText(null);
        et_company_legal_name.setText(null);
        // Only the label is reset. province, city and district keep their values until a new
        // location is picked.
        titleview_company_location.setSelectType("请选择省份/城市", "");
        // Only the previews are reset. The stored file ids are not touched, so a placeholder can
        // be showing while an earlier id is still set.
        iv_company_idcard_show.setVisibility(View.GONE);
        iv_company_idcard.setVisibility(View.VISIBLE);

        iv_company_admin_show.setVisibility(View.GONE);
        iv_company_admin.setVisibility(View.VISIBLE);
    }


    /***
     * 初始化 证件类型 列表
     */
    private void initCompanyIdCardType() {
        // Builds the two options for the type in selectDict. Their values are "0" and "1", which
        // every other method in this class keys on. Type 1 gets certificate labels; types 0, 2 and
        // 3 get licence labels. The adapter list is cleared and replaced, which drops any earlier
        // selection; the info callbacks set the selection again right after calling this.
        List<DictEntity> idCardTypeList = new ArrayList<>();
        idCardTypeList.clear();
        if ("0".equals(selectDict.getValue())) {//企业认证

            DictEntity dictEntity0 = new DictEntity();
            dictEntity0.setLabel("多证合一营业执照 ");
            dictEntity0.setDesc("多证合一营业执照 ");
            dictEntity0.setValue("0");
            idCardTypeList.add(dictEntity0);

            DictEntity dictEntity1 = new DictEntity();
            dictEntity1.setLabel("普通营业执照");
            dictEntity1.setDesc("普通营业执照");
            dictEntity1.setValue("1");
            idCardTypeList.add(dictEntity1);
        } else if ("1".equals(selectDict.getValue())) {//政府/事业单位认证
            DictEntity dictEntity0 = new DictEntity();
            dictEntity0.setLabel("事业单位法人证书或统一社会信用代码证书 ");
            dictEntity0.setDesc("事业单位法人证书或统一社会信用代码证书 ");
            dictEntity0.setValue("0");
            idCardTypeList.add(dictEntity0);

            DictEntity dictEntity1 = new DictEntity();
            dictEntity1.setLabel("组织机构代码证");
            dictEntity1.setDesc("组织机构代码证");
            dictEntity1.setValue("1");
            idCardTypeList.add(dictEntity1);
        } else if ("2".equals(selectDict.getValue())) {//个体工商户认证
            DictEntity dictEntity0 = new DictEntity();
            dictEntity0.setLabel("多证合一营业执照 ");
            dictEntity0.setDesc("多证合一营业执照 ");
            dictEntity0.setValue("0");
            idCardTypeList.add(dictEntity0);

            DictEntity dictEntity1 = new DictEntity();
            dictEntity1.setLabel("普通营业执照");
            dictEntity1.setDesc("普通营业执照");
            dictEntity1.setValue("1");
            idCardTypeList.add(dictEntity1);
        } else if ("3".equals(selectDict.getValue())) {//其他组织认证
            DictEntity dictEntity0 = new DictEntity();
            dictEntity0.setLabel("多证合一营业执照 ");
            dictEntity0.setDesc("多证合一营业执照 ");
            dictEntity0.setValue("0");
            idCardTypeList.add(dictEntity0);

            DictEntity dictEntity1 = new DictEntity();
            dictEntity1.setLabel("普通营业执照");
            dictEntity1.setDesc("普通营业执照");
            dictEntity1.setValue("1");
            idCardTypeList.add(dictEntity1);
        }
        // Clearing first keeps the list at exactly two entries, no matter how often the type
        // changes.
        companyIdCardTypeListAdapter.clear();
        companyIdCardTypeListAdapter.addData(idCardTypeList);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber that onCreate registered, so no more location events reach
        // this finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread method name. Only
     * the picked-location type is handled, and events of any other type are ignored.
     */
    public void onEventMainThread(EventBusObject ansyEventBusObject) {
        final String type = ansyEventBusObject.getType();

        if ("regist_company_show_picked_location".equals(type)) {
            // The list holds province, city and district in that order, with 1 to 3 entries. Each
            // present level overwrites its field, and missing levels are cleared.
            // The label is the concatenation of the levels; for example, labels "A", "B" and "C"
            // show as "ABC".
            List list = (List) ansyEventBusObject.getObject();
            // A list of any other length, including an empty one, changes nothing.
            if (list.size() == 3) {
                DictEntity pDictEntity = (DictEntity) list.get(0);
                if (pDictEntity != null) {
                    province = pDictEntity.getValue();
                }
                DictEntity cDictEntity = (DictEntity) list.get(1);
                if (cDictEntity != null) {
                    city = cDictEntity.getValue();
                }
                DictEntity aDictEntity = (DictEntity) list.get(2);
                if (aDictEntity != null) {
                    district = aDictEntity.getValue();
                }
                // The label is built from all three entries without null checks, so each entry
                // must be present for this line to run.
                titleview_company_location.setSelectType(pDictEntity.getLabel() + cDictEntity.getLabel() + aDictEntity.getLabel(), "");
            } else if (list.size() == 2) {
                DictEntity pDictEntity = (DictEntity) list.get(0);
                if (pDictEntity != null) {
                    province = pDictEntity.getValue();
                }
                DictEntity cDictEntity = (DictEntity) list.get(1);
                if (cDictEntity != null) {
                    city = cDictEntity.getValue();
                }
                district = null;
                titleview_company_location.setSelectType(pDictEntity.getLabel() + cDictEntity.getLabel(), "");
            } else if (list.size() == 1) {
                DictEntity pDictEntity = (DictEntity) list.get(0);
                if (pDictEntity != null) {
                    province = pDictEntity.getValue();
                }
                city = null;
                district = null;
                titleview_company_location.setSelectType(pDictEntity.getLabel(), "");
            }
        }
    }

    /***
     * 获取企业认证信息
     */
    private void getEnterpriseInfo() {
        // Loads the saved type 0 record. On a valid response with data, it copies the photo ids
        // and location into the submit fields, rebuilds and reselects the ID-type list, fills the
        // name, legal person, number, address and photos, and keeps the map in dataMap. An invalid
        // or empty response leaves the form as it was.
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        // Apache Commons LinkedMap keeps keys in insertion order. It is a raw type, so the
        // assignment to a typed Map is unchecked.
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);

        RegisterRequestApi.getEnterpriseCertificateInfo(header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (null != response) {
                    if (response != null && response.isVaild()) {//查询认证信息成功
                        dataMap = response.getData();
                        if (dataMap != null) {
                            // The saved photos and location are sent again unless the user
                            // uploads or picks new ones.
                            businessLicensePhoto = dataMap.get("businessLicensePhoto");
                            certificateAdminFile = dataMap.get("certificateAdminFile");
                            province = dataMap.get("provinceLocation");
                            city = dataMap.get("cityLocation");
                            district = dataMap.get("districtLocation");
                            titleview_company_name.setSelectType(dataMap.get("enterpriseName"), "");
                            // Must run before the loop below, which marks the entry whose value
                            // equals certificatesType. If that key is absent, no entry is selected
                            // and submit will ask for an ID type.
                            initCompanyIdCardType();
                            //处理证件类型
                            List<DictEntity> companyIdCardTypeList = companyIdCardTypeListAdapter.getList();
                            for (DictEntity dictEntity : companyIdCardTypeList) {
                                dictEntity.setSelected(dictEntity.getValue().equals(dataMap.get("certificatesType")));
                            }
                            companyIdCardTypeListAdapter.notifyDataSetChanged();

                            linear_company_legal.setVisibility(View.VISIBLE);
                            et_company_legal_name.setText(dataMap.get("legalPersonName"));

                            // A non-blank saved licence photo shows its preview; otherwise the
                            // placeholder comes back.
                            if (!StringUtils.isBlank(dataMap.get("businessLicensePhoto"))) {
                                iv_company_idcard_show.setVisibility(View.VISIBLE);
                                iv_company_idcard.setVisibility(View.GONE);
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicensePhoto")), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                            } else {
                                iv_company_idcard_show.setVisibility(View.GONE);
                                iv_company_idcard.setVisibility(View.VISIBLE);
                            }
                            // certificatesType decides which key fills the number field:
                            // socialCreditCode for "0" and registNo for "1". For example, a record
                            // with type "1" and registNo "R1" shows "R1" under the
                            // registration-number title. Any other value leaves the title and
                            // number as they were.
                            if ("0".equals(dataMap.get("certificatesType"))) {//多证合一营业执照 社会信用码
                                newtitleview_company_registno.setTitle("社会信用码");
                                et_company_registno.setText(dataMap.get("socialCreditCode"));
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicenseTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
                            } else if ("1".equals(dataMap.get("certificatesType"))) {//普通营业执照 营业执照注册号
                                newtitleview_company_registno.setTitle("营业执照注册号");
                                et_company_registno.setText(dataMap.get("registNo"));
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicenseTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
                            }
                            titleview_company_location.setSelectType(dataMap.get("allLocationName"), "");
                            et_company_location.setText(dataMap.get("detailAddress"));

                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("certificateAdminTemplate")), iv_company_admin_template, ImApplication.imgDisplayImgOption);
                            // The administrator preview is shown whether or not
                            // certificateAdminFile has a value.
                            iv_company_admin_show.setVisibility(View.VISIBLE);
                            iv_company_admin.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("certificateAdminFile")), iv_company_admin_show, ImApplication.imgDisplayImgOption);
                        }
                    }
                }
            }
        });
    }

    /***
     * 获取政府/事业单位信息
     */
    private void getGovernmentInfo() {
        // Follows the same steps as getEnterpriseInfo, but for type 1. It keeps both
        // socialCreditPhoto and organFile, since either may be sent depending on the ID type, and
        // it has no legal-person field.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);

        RegisterRequestApi.getGovernmentCertificateInfo(header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (null != response) {
                    if (response != null && response.isVaild()) {//查询认证信息成功
                        dataMap = response.getData();
                        if (dataMap != null) {
                            socialCreditPhoto = dataMap.get("socialCreditPhoto");
                            organFile = dataMap.get("organFile");
                            certificateAdminFile = dataMap.get("certificateAdminFile");
                            province = dataMap.get("provinceLocation");
                            city = dataMap.get("cityLocation");
                            district = dataMap.get("districtLocation");
                            titleview_company_name.setSelectType(dataMap.get("enterpriseName"), "");
                            initCompanyIdCardType();
                            //处理证件类型
                            List<DictEntity> companyIdCardTypeList = companyIdCardTypeListAdapter.getList();
                            for (DictEntity dictEntity : companyIdCardTypeList) {
                                dictEntity.setSelected(dictEntity.getValue().equals(dataMap.get("certificatesType")));
                            }
                            companyIdCardTypeListAdapter.notifyDataSetChanged();

                            // For "0" the preview appears when socialCreditCode is non-blank, and
                            // the image shown is socialCreditPhoto. For "1" both the check and the
                            // image use organFile.
                            if ("0".equals(dataMap.get("certificatesType"))) {//社会信用码证书
                                newtitleview_company_registno.setTitle("社会信用码");
                                et_company_registno.setText(dataMap.get("socialCreditCode"));
                                if (!StringUtils.isBlank(dataMap.get("socialCreditCode"))) {
                                    iv_company_idcard_show.setVisibility(View.VISIBLE);
                                    iv_company_idcard.setVisibility(View.GONE);
                                    ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("socialCreditPhoto")), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                                } else {
                                    iv_company_idcard_show.setVisibility(View.GONE);
                                    iv_company_idcard.setVisibility(View.VISIBLE);
                                }
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("socialCreditTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
                            } else if ("1".equals(dataMap.get("certificatesType"))) {//组织机构代码证
                                newtitleview_company_registno.setTitle("组织机构代码");
                                et_company_registno.setText(dataMap.get("organCode"));
                                if (!StringUtils.isBlank(dataMap.get("organFile"))) {
                                    iv_company_idcard_show.setVisibility(View.VISIBLE);
                                    iv_company_idcard.setVisibility(View.GONE);
                                    ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("organFile")), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                                } else {
                                    iv_company_idcard_show.setVisibility(View.GONE);
                                    iv_company_idcard.setVisibility(View.VISIBLE);
                                }
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("organFileTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
                            }

                            titleview_company_location.setSelectType(dataMap.get("allLocationName"), "");
                            et_company_location.setText(dataMap.get("detailAddress"));
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("certificateAdminTemplate")), iv_company_admin_template, ImApplication.imgDisplayImgOption);
                            iv_company_admin_show.setVisibility(View.VISIBLE);
                            iv_company_admin.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("certificateAdminFile")), iv_company_admin_show, ImApplication.imgDisplayImgOption);

                            // Hidden again at the end, so the legal section stays hidden however
                            // this query was reached.
                            linear_company_legal.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /***
     * 获取个体工商户信息
     */
    private void getMerchantInfo() {
        // The type 2 counterpart of getEnterpriseInfo: the same fields and view steps, against the
        // merchant endpoint.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);

        RegisterRequestApi.getMerchantCertificateInfo(header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (null != response) {
                    if (response != null && response.isVaild()) {//查询认证信息成功
                        dataMap = response.getData();
                        if (dataMap != null) {
                            businessLicensePhoto = dataMap.get("businessLicensePhoto");
                            certificateAdminFile = dataMap.get("certificateAdminFile");
                            province = dataMap.get("provinceLocation");
                            city = dataMap.get("cityLocation");
                            district = dataMap.get("districtLocation");
                            titleview_company_name.setSelectType(dataMap.get("enterpriseName"), "");
                            initCompanyIdCardType();
                            //处理证件类型
                            List<DictEntity> companyIdCardTypeList = companyIdCardTypeListAdapter.getList();
                            for (DictEntity dictEntity : companyIdCardTypeList) {
                                dictEntity.setSelected(dictEntity.getValue().equals(dataMap.get("certificatesType")));
                            }
                            companyIdCardTypeListAdapter.notifyDataSetChanged();

                            linear_company_legal.setVisibility(View.VISIBLE);
                            et_company_legal_name.setText(dataMap.get("legalPersonName"));

                            if (!StringUtils.isBlank(dataMap.get("businessLicensePhoto"))) {
                                iv_company_idcard_show.setVisibility(View.VISIBLE);
                                iv_company_idcard.setVisibility(View.GONE);
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicensePhoto")), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                            } else {
                                iv_company_idcard_show.setVisibility(View.GONE);
                                iv_company_idcard.setVisibility(View.VISIBLE);
                            }
                            if ("0".equals(dataMap.get("certificatesType"))) {//多证合一营业执照 社会信用码
                                newtitleview_company_registno.setTitle("社会信用码");
                                et_company_registno.setText(dataMap.get("socialCreditCode"));
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicenseTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
                            } else if ("1".equals(dataMap.get("certificatesType"))) {//普通营业执照 营业执照注册号
                                newtitleview_company_registno.setTitle("营业执照注册号");
                                et_company_registno.setText(dataMap.get("registNo"));
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("businessLicenseTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
                            }

                            titleview_company_location.setSelectType(dataMap.get("allLocationName"), "");
                            et_company_location.setText(dataMap.get("detailAddress"));
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("certificateAdminTemplate")), iv_company_admin_template, ImApplication.imgDisplayImgOption);
                            iv_company_admin_show.setVisibility(View.VISIBLE);
                            iv_company_admin.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("certificateAdminFile")), iv_company_admin_show, ImApplication.imgDisplayImgOption);
                        }
                    }
                }
            }
        });
    }

    /***
     * 获取其他机构信息
     */
    private void getOtherOrganInfo() {
        // The type 3 counterpart of getGovernmentInfo: the same fields and view steps, against the
        // other-organization endpoint.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);

        RegisterRequestApi.getOtherOrganCertificateInfo(header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (null != response) {
                    if (response != null && response.isVaild()) {//查询认证信息成功
                        dataMap = response.getData();
                        if (dataMap != null) {
                            socialCreditPhoto = dataMap.get("socialCreditPhoto");
                            organFile = dataMap.get("organFile");
                            certificateAdminFile = dataMap.get("certificateAdminFile");
                            province = dataMap.get("provinceLocation");
                            city = dataMap.get("cityLocation");
                            district = dataMap.get("districtLocation");
                            titleview_company_name.setSelectType(dataMap.get("enterpriseName"), "");
                            initCompanyIdCardType();
                            //处理证件类型
                            List<DictEntity> companyIdCardTypeList = companyIdCardTypeListAdapter.getList();
                            for (DictEntity dictEntity : companyIdCardTypeList) {
                                dictEntity.setSelected(dictEntity.getValue().equals(dataMap.get("certificatesType")));
                            }
                            companyIdCardTypeListAdapter.notifyDataSetChanged();

                            if ("0".equals(dataMap.get("certificatesType"))) {//社会信用码证书
                                newtitleview_company_registno.setTitle("社会信用码");
                                et_company_registno.setText(dataMap.get("socialCreditCode"));
                                if (!StringUtils.isBlank(dataMap.get("socialCreditCode"))) {
                                    iv_company_idcard_show.setVisibility(View.VISIBLE);
                                    iv_company_idcard.setVisibility(View.GONE);
                                    ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("socialCreditPhoto")), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                                } else {
                                    iv_company_idcard_show.setVisibility(View.GONE);
                                    iv_company_idcard.setVisibility(View.VISIBLE);
                                }
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("socialCreditTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
                            } else if ("1".equals(dataMap.get("certificatesType"))) {//组织机构代码证
                                newtitleview_company_registno.setTitle("组织机构代码");
                                et_company_registno.setText(dataMap.get("organCode"));
                                if (!StringUtils.isBlank(dataMap.get("organFile"))) {
                                    iv_company_idcard_show.setVisibility(View.VISIBLE);
                                    iv_company_idcard.setVisibility(View.GONE);
                                    ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("organFile")), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                                } else {
                                    iv_company_idcard_show.setVisibility(View.GONE);
                                    iv_company_idcard.setVisibility(View.VISIBLE);
                                }
                                ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("organFileTemplate")), iv_company_idcard_template_show, ImApplication.imgDisplayImgOption);
                            }

                            titleview_company_location.setSelectType(dataMap.get("allLocationName"), "");
                            et_company_location.setText(dataMap.get("detailAddress"));
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("certificateAdminTemplate")), iv_company_admin_template, ImApplication.imgDisplayImgOption);
                            iv_company_admin_show.setVisibility(View.VISIBLE);
                            iv_company_admin.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(dataMap.get("certificateAdminFile")), iv_company_admin_show, ImApplication.imgDisplayImgOption);

                            linear_company_legal.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /***
     *  创建企业认证申请
     */
    private void createEnterpriseCertificateApply() {
        // Submits a type 0 request. The ID number goes under socialCreditCode for ID type 0 and
        // under registNo for ID type 1. The photo fields hold the saved ones unless uploaded
        // again in this session.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // Values are typed as Object because the map is handed to the JSONObject constructor, not
        // sent as form parameters.
        Map<String, Object> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);
        // The name is read from the title view's label, which the info query set from
        // enterpriseName.
        params.put("enterpriseName", titleview_company_name.getSelectType().getLabelName());
        // Needs an ID type selected; the submit handler checks that before calling here.
        DictEntity dictEntity = companyIdCardTypeListAdapter.getSelectedPost();
        params.put("certificatesType", dictEntity.getValue());
        if ("0".equals(dictEntity.getValue())) {//多证合一营业执照 社会信用码
            params.put("socialCreditCode", et_company_registno.getText().toString());
        } else if ("1".equals(dictEntity.getValue())) {//普通营业执照 营业执照注册号
            params.put("registNo", et_company_registno.getText().toString());
        }
        params.put("businessLicensePhoto", businessLicensePhoto);
        params.put("legalPersonName", et_company_legal_name.getText().toString());
        params.put("provinceLocation", province);
        params.put("cityLocation", city);
        params.put("districtLocation", district);
        params.put("detailAddress", et_company_location.getText().toString());
        params.put("certificateAdminFile", certificateAdminFile);

        // The map becomes the JSON request body. Keys whose value is not set here, such as
        // registNo when ID type "0" is chosen, are not in the map at all.
        JSONObject jsonObject = new JSONObject(params);

        // Shown before the request; the callback hides it first, whatever the response.
        UIHelper.showDialogForLoading(CompanyAuthenticationActivity.this, "", false);
        RegisterRequestApi.createEnterpriseCertificateApply(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (null != response) {
                    if (response != null && response.isVaild()) {
                        // On success the user must dismiss the hint; only then is the
                        // notification_company_certificate event posted and the activity finished.
                        // On a failed or null response, the loading dialog is hidden and nothing
                        // else happens.
                        new HintDialog(CompanyAuthenticationActivity.this, "认证申请发送成功", false).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object data) {
                                EventBus.getDefault().post(new EventBusObject("notification_company_certificate"));
                                CompanyAuthenticationActivity.this.finish();
                            }
                        });
                    }
                }
            }
        });
    }

    /***
     *  创建政府机构认证申请
     */
    private void createGovernmentCertificateApply() {
        // Type 1 request. For ID type "0" the number goes under socialCreditCode with
        // socialCreditPhoto; for "1" it goes under organCode with organFile. No legal-person name
        // or business licence is sent.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);
        params.put("enterpriseName", titleview_company_name.getSelectType().getLabelName());
        DictEntity dictEntity = companyIdCardTypeListAdapter.getSelectedPost();
        params.put("certificatesType", dictEntity.getValue());
        if ("0".equals(dictEntity.getValue())) {//社会信用码证书
            params.put("socialCreditCode", et_company_registno.getText().toString());
            params.put("socialCreditPhoto", socialCreditPhoto);
        } else if ("1".equals(dictEntity.getValue())) {//组织机构代码证
            params.put("organCode", et_company_registno.getText().toString());
            params.put("organFile", organFile);
        }
        params.put("provinceLocation", province);
        params.put("cityLocation", city);
        params.put("districtLocation", district);
        params.put("detailAddress", et_company_location.getText().toString());
        params.put("certificateAdminFile", certificateAdminFile);

        JSONObject jsonObject = new JSONObject(params);

        UIHelper.showDialogForLoading(CompanyAuthenticationActivity.this, "", false);
        RegisterRequestApi.createGovernmentCertificateApply(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (null != response) {
                    if (response != null && response.isVaild()) {
                        new HintDialog(CompanyAuthenticationActivity.this, "认证申请发送成功", false).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object data) {
                                EventBus.getDefault().post(new EventBusObject("notification_company_certificate"));
                                CompanyAuthenticationActivity.this.finish();
                            }
                        });
                    }
                }
            }
        });
    }

    /***
     *  创建个体工商户认证申请
     */
    private void createMerchantCertificateApply() {
        // Builds the same body as createEnterpriseCertificateApply, including legalPersonName and
        // businessLicensePhoto, and sends it to the merchant endpoint.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);
        params.put("enterpriseName", titleview_company_name.getSelectType().getLabelName());
        DictEntity dictEntity = companyIdCardTypeListAdapter.getSelectedPost();
        params.put("certificatesType", dictEntity.getValue());
        if ("0".equals(dictEntity.getValue())) {//多证合一营业执照 社会信用码
            params.put("socialCreditCode", et_company_registno.getText().toString());
        } else if ("1".equals(dictEntity.getValue())) {//普通营业执照 营业执照注册号
            params.put("registNo", et_company_registno.getText().toString());
        }
        params.put("businessLicensePhoto", businessLicensePhoto);
        params.put("legalPersonName", et_company_legal_name.getText().toString());
        params.put("provinceLocation", province);
        params.put("cityLocation", city);
        params.put("districtLocation", district);
        params.put("detailAddress", et_company_location.getText().toString());
        params.put("certificateAdminFile", certificateAdminFile);

        JSONObject jsonObject = new JSONObject(params);

        UIHelper.showDialogForLoading(CompanyAuthenticationActivity.this, "", false);
        RegisterRequestApi.createMerchantCertificateApply(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (null != response) {
                    if (response != null && response.isVaild()) {
                        new HintDialog(CompanyAuthenticationActivity.this, "认证申请发送成功", false).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object data) {
                                EventBus.getDefault().post(new EventBusObject("notification_company_certificate"));
                                CompanyAuthenticationActivity.this.finish();
                            }
                        });
                    }
                }
            }
        });
    }

    /***
     *  创建其他机构认证申请
     */
    private void createOtherOrganCertificateApply() {
        // Builds the same body as createGovernmentCertificateApply and sends it to the
        // other-organization endpoint.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);
        params.put("enterpriseName", titleview_company_name.getSelectType().getLabelName());
        DictEntity dictEntity = companyIdCardTypeListAdapter.getSelectedPost();
        params.put("certificatesType", dictEntity.getValue());
        if ("0".equals(dictEntity.getValue())) {//社会信用码证书
            params.put("socialCreditCode", et_company_registno.getText().toString());
            params.put("socialCreditPhoto", socialCreditPhoto);
        } else if ("1".equals(dictEntity.getValue())) {//组织机构代码证
            params.put("organCode", et_company_registno.getText().toString());
            params.put("organFile", organFile);
        }
        params.put("provinceLocation", province);
        params.put("cityLocation", city);
        params.put("districtLocation", district);
        params.put("detailAddress", et_company_location.getText().toString());
        params.put("certificateAdminFile", certificateAdminFile);

        JSONObject jsonObject = new JSONObject(params);

        UIHelper.showDialogForLoading(CompanyAuthenticationActivity.this, "", false);
        RegisterRequestApi.createOtherOrganCertificateApply(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                UIHelper.hideDialogForLoading();
                if (null != response) {
                    if (response != null && response.isVaild()) {
                        new HintDialog(CompanyAuthenticationActivity.this, "认证申请发送成功", false).tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object data) {
                                EventBus.getDefault().post(new EventBusObject("notification_company_certificate"));
                                CompanyAuthenticationActivity.this.finish();
                            }
                        });
                    }
                }
            }
        });
    }

    private void TakePicture() {
        // Opens the image picker in single-select mode with request code 1012, which
        // onActivityResult matches. picDataType must be set before this call, because it is read
        // only when the upload finishes.
        Intent intent = StartActivityTools.getActivityIntent(CompanyAuthenticationActivity.this, "ImagePickerActivity");
        intent.putExtra("singleSelect", true);
        startActivityForResult(intent, 1012);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return with data counts as a pick. Only the first path
        // in the "data" list is uploaded, and that list must be non-empty.
        if (requestCode == 1012 && data != null) {//选择单张图片返回
            ArrayList<String> selectPicList = new ArrayList<>();
            ArrayList<String> list = data.getStringArrayListExtra("data");
            uploadFile(list.get(0), true);
        }
    }

    /***
     * 上传文件
     */
    private void uploadFile(String photoPath, boolean isPicFlag) {
        // Uploads one local file to the certificate upload endpoint under the form field "file",
        // with a loading dialog shown. On a valid response the returned fileId goes into the field
        // named by picDataType and its preview is shown. On error only the dialog closes.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        UIHelper.showDialogForLoading(CompanyAuthenticationActivity.this, null, false);
        UpLoadFileCommonTask task = new UpLoadFileCommonTask(CompanyAuthenticationActivity.this, RegisterHttpConfig.REGISTER_CERTIFICATE_UPLOAD, header, null, null, "file", photoPath, isPicFlag) {
            @Override
            public void onSuccess(String jsons) {
                UIHelper.hideDialogForLoading();
                Gson gson = new Gson();
                UploadFileResponse uploadFileResponse = gson.fromJson(jsons, UploadFileResponse.class);
                if (uploadFileResponse != null) {
                    if (uploadFileResponse.isVaild()) {
                        // The response data is turned into a map so that fileId can be read by
                        // key; the value is cast to String.
                        Map uploadFileMap = MapUtil.convertObjectToMap(uploadFileResponse.getData());

                        // picDataType is read when the upload finishes, not when it starts, so it
                        // must not change while an upload is pending. For example, after tapping
                        // the admin slot picDataType is admin_id_card, and the returned id goes to
                        // certificateAdminFile and the admin preview.
                        if ("company_id_card".equals(picDataType)) {//企业认证 营业执照
                            businessLicensePhoto = (String) uploadFileMap.get("fileId");
                            iv_company_idcard_show.setVisibility(View.VISIBLE);
                            iv_company_idcard.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(businessLicensePhoto), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                        } else if ("government_social_id_card".equals(picDataType)) {//政府/事业单位认证 社会信用码证书
                            socialCreditPhoto = (String) uploadFileMap.get("fileId");
                            iv_company_idcard_show.setVisibility(View.VISIBLE);
                            iv_company_idcard.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(socialCreditPhoto), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                        } else if ("government_organ_id_card".equals(picDataType)) {//政府/事业单位认证 组织机构代码证
                            organFile = (String) uploadFileMap.get("fileId");
                            iv_company_idcard_show.setVisibility(View.VISIBLE);
                            iv_company_idcard.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(organFile), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                        } else if ("merchant_id_card".equals(picDataType)) {//个体工商户认证
                            businessLicensePhoto = (String) uploadFileMap.get("fileId");
                            iv_company_idcard_show.setVisibility(View.VISIBLE);
                            iv_company_idcard.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(businessLicensePhoto), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                        } else if ("other_social_id_card".equals(picDataType)) {//其他组织认证 社会信用码证书
                            socialCreditPhoto = (String) uploadFileMap.get("fileId");
                            iv_company_idcard_show.setVisibility(View.VISIBLE);
                            iv_company_idcard.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(socialCreditPhoto), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                        } else if ("other_organ_id_card".equals(picDataType)) {//其他组织认证 组织机构代码证
                            organFile = (String) uploadFileMap.get("fileId");
                            iv_company_idcard_show.setVisibility(View.VISIBLE);
                            iv_company_idcard.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(organFile), iv_company_idcard_show, ImApplication.imgDisplayImgOption);
                        } else if ("admin_id_card".equals(picDataType)) {//身份证照片
                            certificateAdminFile = (String) uploadFileMap.get("fileId");
                            iv_company_admin_show.setVisibility(View.VISIBLE);
                            iv_company_admin.setVisibility(View.GONE);
                            ImageLoader.getInstance().displayImage(RegisterRequestApi.getCommonImgUrl(certificateAdminFile), iv_company_admin_show, ImApplication.imgDisplayImgOption);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                UIHelper.hideDialogForLoading();
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);//多线程执行
    }


    /***
     * 获取单位认证信息 用于后续处理
     */
    private void getCertificateInfo() {
        // Asks for the enterprise's current certification type and status. It runs once, from
        // onCreate, and its callback chooses which type-specific query fills the form.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getCertificateInfo(header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null) {
                        certificationStatus = data.get("certificationStatus");
                        certificationType = data.get("certificationType");
                    }
                }
                // This dispatch runs even when the response failed. certificationType then stays
                // null, and the else branch loads type 0. For example, type "1" sets selectDict to
                // the government type and calls getGovernmentInfo.
                if ("0".equals(certificationType)) {//企业认证
                    // The selectDict built here is the selection the type dialog opens with.
                    selectDict = new DictEntity();
                    selectDict.setLabel("企业认证");
                    selectDict.setValue("0");
                    titleview_company_type.setSelectType(selectDict.getLabel(), selectDict.getValue());
                    getEnterpriseInfo();
                } else if ("1".equals(certificationType)) {//政府/事业单位认证
                    selectDict = new DictEntity();
                    selectDict.setLabel("政府/事业单位认证");
                    selectDict.setValue("1");
                    titleview_company_type.setSelectType(selectDict.getLabel(), selectDict.getValue());
                    getGovernmentInfo();
                } else if ("2".equals(certificationType)) {//个体工商户认证
                    selectDict = new DictEntity();
                    selectDict.setLabel("个体工商户认证");
                    selectDict.setValue("2");
                    titleview_company_type.setSelectType(selectDict.getLabel(), selectDict.getValue());
                    getMerchantInfo();
                } else if ("3".equals(certificationType)) {//其他组织认证
                    selectDict = new DictEntity();
                    selectDict.setLabel("其他组织认证");
                    selectDict.setValue("3");
                    titleview_company_type.setSelectType(selectDict.getLabel(), selectDict.getValue());
                    getOtherOrganInfo();
                } else {//企业认证 默认加载
                    selectDict = new DictEntity();
                    selectDict.setLabel("企业认证");
                    selectDict.setValue("0");
                    titleview_company_type.setSelectType(selectDict.getLabel(), selectDict.getValue());
                    getEnterpriseInfo();
                }

                // Runs after certificationStatus is set above, so it reflects the server's status;
                // status "2" hides the submit area.
                if (isEditData()) {//可编辑
                    linear_create_certificate.setVisibility(View.VISIBLE);
                } else {
                    linear_create_certificate.setVisibility(View.GONE);
                }
            }
        });
    }

    /***
     * 是否可编辑数据
     *
     * @return true 可编辑数据 ；false 不可编辑数据
     */
    private boolean isEditData() {
        // Every handler that changes the form checks this. Status "2" gives false; "0", "1", null
        // or any other value gives true.
        return !"2".equals(certificationStatus);//认证状态为2时不可编辑
    }
}
