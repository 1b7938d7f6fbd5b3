/*
 * Holds the registry and related HTTP endpoint addresses as mutable static strings that any code
 * in the process can read by class name. A few fields start with bare path initializers and most
 * start null. initRegisterHttpConfig overwrites them: most get the base address copied from
 * ApiApplication.COMMON_BASE_URL prepended, and some are set to paths under /basic, /unauth,
 * /storage or /personal with no base at all. Callers read the fields directly, so the base URL
 * must be set and initRegisterHttpConfig called before any field is used. Calling it again
 * rebuilds the prefixed values from the base URL current at that moment.
 */
package com.cytalin.unificationapilibrary.register.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * Has only static members, so nothing here holds per-instance state. The fields are non-final, so
 * initRegisterHttpConfig, or any other code, can reassign them at runtime, and every reader sees
 * the latest assignment.
 */
public final class RegisterHttpConfig {

    /**
     * Snapshot of ApiApplication.COMMON_BASE_URL taken when initRegisterHttpConfig runs; a later
     * change to that source is not reflected until the method runs again. Null before the first
     * call. Prefixed fields are built by plain concatenation, so with a base B the login field
     * becomes B + "/registry/login"; a base ending in a slash would therefore produce a double
     * slash.
     */
    public static String REGISTER_BASE_IP;
    /**
     * 验证token地址
     */
    public static String REGISTER_CHECK_VALIDATETOKEN;
    /**
     * 登录
     */
    public static String REGISTER_XTONGLOGIN;
    /**
     * 验证码登录
     */
    public static String REGISTER_XTONGLOGIN_BY_MOBILE;
    /**
     * 手机号是否可用
     */
    public static String REGISTER_CHECK_MOBILE_VALID = "/registry/unauth/registry/wetherMobileAvailable";
    /**
     * 手机号是否注册
     */
    public static String REGISTER_CHECK_MOBILE_EXIT = "/registry/unauth/registry/wetherMobileAvailable";
    /**
     * 发送验证码
     */
    public static String REGISTER_SEND_VALIDATECODE = "/registry/unauth/registry/sendValidateCode";
    /**
     * 验证码
     */
    public static String REGISTER_CHECK_VALIDATECODE = "/registry/unauth/registry/validateCode";
    /**
     * 获取切换身份后的登录信息
     */
    public static String REGISTER_GET_SWITCH_IDENTITY_INFO;
    /**
     * 校验验证码
     */
    public static String REGISTER_CHECK_VALIDATECODE_REGISTRY;
    /**
     * 校验验证码-学生
     */
    public static String REGISTER_CHECK_VALIDATECODE_REGISTRY_SCHOOLSTUDENT;
    /**
     * 注册
     */
    public static String REGISTER_REGIST_USER = "/registry/unauth/registry/registryNewUser";
    /**
     * 游客注册
     */
    public static String REGISTER_REGISTYQ_USER = "/registry/unauth/registry/registryNewuserWeb";
    /**
     * 游客注册
     */
    public static String REGISTER_AUTH_REGISTYQ_USER = "/registry/auth/registry/registryNewuserMessageWeb";
    /**
     * 获取user详情
     */
    public static String REGISTER_GET_REGISTER_USER_INFO;

    /**
     * 游客获取user详情
     */
    public static String REGISTER_UNAUTH_GET_REGISTER_USER_INFO;
    /**
     * 忘记密码
     */
    public static String REGISTER_SET_PASSWORD = "/registry/unauth/registry/forgotPassword";
    /**
     * 重置密码
     */
    public static String REGISTER_UPDATE_PASSWORD;
    /**
     * 注册公司
     */
    public static String REGISTER_AUTH_REGIST_COMPANY = "/registry/auth/apply/registryNewEnterprise";
    /**
     * 名称搜索公司
     */
    public static String REGISTER_AUTH_SEARCH_COMPANY_BY_NAME = "/registry/auth/registry/queryCompanyByName";
    /**
     * 信用代码搜索公司
     */
    public static String REGISTER_AUTH_SEARCH_COMPANY_BY_CODE = "/registry/auth/registry/queryCompanyByRegistryCode";
    /**
     * 获取最新模板名称
     */
    public static String REGISTER_GET_IDENTITY_INFO;
    /**
     * 未登录情况下申请加入公司
     */
    public static String REGISTER_UNAUTH_APPLY_JOIN_COMPANY;
    /**
     * 登录后申请加入公司
     */
    public static String REGISTER_AUTH_APPLY_JOIN_COMPANY;
    /**
     * Web variants of the two join-company endpoints. Both are null until initRegisterHttpConfig
     * sets them to base-prefixed paths: registerApplyWeb for the unauthenticated case and
     * enterprise/join/applyWeb for the authenticated case.
     */
    public static String REGISTER_UNAUTH_APPLY_JOIN_SHEQU;
    public static String REGISTER_AUTH_APPLY_JOIN_SHEQU;
    /**
     * 申请详情
     */
    public static String REGISTER_GET_APPLY_INFO;
    /**
     * 同意
     */
    public static String REGISTER_GET_APPLY_AGREEN;
    /**
     * 拒绝
     */
    public static String REGISTER_GET_APPLY_CANCEL;

    /**
     * 获取审核群
     */
    public static String REGISTER_GET_APPLY_AUDIT_GROUP_SESSION;

    /**
     * Like REGISTER_GET_APPLY_AUDIT_GROUP_SESSION, initRegisterHttpConfig stores only a /basic
     * path here, with no base address prepended, but under enterprise/share/audit rather than
     * user/apply.
     */
    public static String REGISTER_GET_POST_AUDIT_GROUP_SESSION;
    /**
     * 被邀请加入公司信息
     */
    public static String REGISTER_GET_BEI_JOIN_COMPANY_INFO;
    /**
     * 同意邀请
     */
    public static String REGISTER_AGREEN_INVITE;
    /**
     * 我的申请列表
     */
    public static String REGISTER_AUTH_APPLY_COMPANY_LIST;
    /**
     * 用户详情
     */
    public static String REGISTER_GET_CURRENT_LOGIN_USER_INFO;
    /**
     * 获取字典
     */
    public static String REGISTER_GET_DICT_LIST_BY_TYPE;
    /**
     * initRegisterHttpConfig sets this, like the dictionary-by-type field above it, to a bare
     * /unauth/dict path that sits outside both /registry and /basic and has no base prefix.
     */
    public static String REGISTER_GET_DICT_LIST_BY_PARENT;
    /**
     * The two street lookups both get base-prefixed paths under /registry/unauth/enterprise. One
     * queries by street name, and the other queries registry companies by name.
     */
    public static String REGISTER_GET_STREET_LIST_BY_NAME;
    public static String REGISTER_GET_STREET_LIST_BY_NAME_REGISTRY;
    /**
     * initRegisterHttpConfig sets this to a bare /basic path, not prefixed with the base address.
     */
    public static String REGISTER_GET_JIEDAO_LIST_BY_PARENT;
    /**
     * 企业岗位
     */
    public static String REGISTER_GET_USER_POST_LIST;
    /**
     * 我的身份列表
     */
    public static String REGISTER_USER_GET_IDENTITY_LIST;
    /**
     * 切换身份
     */
    public static String REGISTER_USER_SWITCH_IDENTITY;
    /**
     * 切换企业身份
     */
    public static String REGISTER_USER_SWITCH_ENTERPRISE;
    /**
     * 游客切换企业身份
     */
    public static String REGISTER_USER_SWITCH_ENTERPRISE_FOR_GUEST;
    /**
     * 修改个人信息
     */
    public static String REGISTER_USER_UPDATE_USER_INFO;
    /**
     * 上传用户头像
     */
    public static String REGISTER_USER_UPLOAD_AVATOR;
    /**
     * 获取用户头像显示地址
     */
    public static String REGISTER_USER_SHOW_AVATOR;
    /**
     * 获取图片显示地址
     */
    public static String REGISTER_SHOW_IMG;
    /**
     * 文件下载地址
     */
    public static String REGISTER_DOWNLOAD_FILE;
    /**
     * 基础业务请求地址
     */
    public static String REGISTER_GET_BUSINESS_DOMAIN_INFO;
    /**
     * 消息服务请求地址
     */
    public static String REGISTER_GET_MESSAGE_DOMAIN_INFO;
    /**
     * 个人端请求地址
     */
    public static String REGISTER_GET_PERSONAL_DOMAIN_INFO;
    /**
     * 注销账户
     */
    public static String REGISTER_DELETE_USER_ACCOUNT;
    /**
     * 检查app静态资源
     */
    public static String REGISTER_CHECK_H5_VERSION;
    /**
     * H5帮助地址
     */
    public static String REGISTER_GET_HELP_URL;
    /**
     * 帮助列表
     */
    public static String REGISTER_GET_HELP_LIST;
    /**
     * 获取企业认证信息
     */
    public static String REGISTER_ENTERPRISECERTIFICATE_GET_INFO;
    /**
     * 获取政府认证信息
     */
    public static String REGISTER_GOVERNMENTCERTIFICATE_GET_INFO;
    /**
     * 获取商户认证信息
     */
    public static String REGISTER_MERCHANTCERTIFICATE_GET_INFO;
    /**
     * 获取其他组织认证信息
     */
    public static String REGISTER_OTHERORGANCERTIFICATE_GET_INFO;
    /**
     * 企业认证
     */
    public static String REGISTER_ENTERPRISECERTIFICATEAPPLY;
    /**
     * 政府认证
     */
    public static String REGISTER_GOVERNMENTCERTIFICATEAPPLY;
    /**
     * 商户认证
     */
    public static String REGISTER_MERCHANTCERTIFICATEAPPLY;
    /**
     * 其他组织认证
     */
    public static String REGISTER_OTHERORGANCERTIFICATEAPPLY;
    /**
     * 查询企业认证状态
     */
    public static String REGISTER_GET_CERTIFICATE_INFO;
    /**
     * 认证图片上传
     */
    public static String REGISTER_CERTIFICATE_UPLOAD;

    /**
     * 获取最近搜索的公司
     */
    public static String REGISTER_MYRECENTLY_SEARCH_COMPANY_LIST;
    /**
     * 申请中的公司
     */
    public static String REGISTER_APPLYING_COMPANY_LIST;
    /**
     * 已加入的公司
     */
    public static String REGISTER_JOINED_COMPANY_LIST;
    /**
     * 关注的公司列表
     */
    public static String REGISTER_FOLLOW_COMPANY_LIST;
    /**
     * 关注公司
     */
    public static String REGISTER_ADD_COMPANY_FOLLOW;
    /**
     * 取消关注
     */
    public static String REGISTER_CANCEL_COMPANY_FOLLOW;
    /**
     * 置顶
     */
    public static String REGISTER_ADD_COMPANY_TOP;
    /**
     * 取消置顶
     */
    public static String REGISTER_CANCEL_COMPANY_TOP;
    /**
     * 获取置顶状态
     */
    public static String REGISTER_CANCEL_COMPANY_ISTOP;
    /**
     * 获取二维码
     */
    public static String REGISTER_GET_MY_CODE;
    /**
     * 检测app版本
     */
    public static String REGISTER_CHECK_APP_VERSION;
    /**
     * 获取参数配置
     */
    public static String REGISTER_GET_CONFIG_VALUE;
    /**
     * 获取岗位分类
     */
    public static String REGISTER_GET_POSTTYPELIST;
    /**
     * 获取岗位
     */
    public static String REGISTER_GET_POSTLIST_BY_POSTTYPE;
    /**
     * 获取岗位
     */
    public static String REGISTER_GET_POSTLIST_BY_ENTERPRISE;
    /**
     * 获取组织审核群
     */
    public static String REGISTER_GET_ORGAN_AUDITGROUPID;
    /**
     * 获取微信参数
     */
    public static String REGISTER_GET_WX_CONFIG;
    /**
     * 保存微信信息
     */
    public static String REGISTER_WEICHAT_SAVE_INFO;
    /**
     * 绑定微信信息
     */
    public static String REGISTER_BIND_WX_INFO;

    /**
     * 导航列表
     */
    public static String REGISTER_INIT_NATIGATIONLIST;

    /**
     * 保存分享数据
     */
    public static String REGISTER_SAVE_SHARE_DATA;
    /**
     * 获取分享数据
     */
    public static String REGISTER_GET_SHARE_DATA;
    /**
     * 获取分享配置
     */
    public static String REGISTER_GET_SHARE_CONFIG;
    /**
     * 分享用户卡片
     */
    public static String REGISTER_SHARE_USER_CARD;
    /**
     * 邀请用户加入企业
     */
    public static String REGISTER_SHARE_COMPANY_ORGAN;
    /**
     * 获取企业网关地址
     */
    public static String REGISTER_GET_ENTERPRISE_GATEWAYURL;
    /**
     * 获取企业网关地址消息网关地址
     */
    public static String REGISTER_GET_ENTERPRISE_MESSAGE_GATEWAYURL;
    /**
     * 获取企业网关地址消息中心网关地址
     */
    public static String REGISTER_GET_ENTERPRISE_MESSAGE_CENTER_GATEWAYURL;
    /**
     * 手机验证登录-发送验证码
     */
    public static String REGISTER_LOGIN_BY_MOBILE_SEND_VALIDATECODE;
    /**
     * 修改首次登录标识
     */
    public static String REGISTER_MODIFY_USER_LOGIN_STATUS;

    /**
     * 获取公司业务单元列表
     */
    public static String REGISTER_GET_USER_BUSINESS_DATA;
    /**
     * 是否存在公司
     */
    public static String REGISTER_SEARCH_COMPANY;
    /**
     * 获取企业分类
     */
    public static String REGISTER_GET_ENTERPRISE_CATEGORY_LIST;
    /**
     * 获取企业分类
     */
    public static String REGISTER_GET_ENTERPRISE_CATEGORY_LIST_BY_APPKEY;
    /**
     * 账号管理-解绑账号
     */
    public static String REGISTER_ACCOUNT_MANAGER_UNBIND;
    /**
     * 账号管理-绑定账号
     */
    public static String REGISTER_ACCOUNT_MANAGER_BIND;
    /**
     * 账号管理-已绑定列表
     */
    public static String REGISTER_ACCOUNT_MANAGER_BIND_LIST;
    /**
     * 校验修改密码时的当前密码
     */
    public static String REGISTER_CHECK_CUR_PWD;
    /**
     * 登录设备管理-获取设备列表
     */
    public static String REGISTER_GET_LOGIN_DEVICE_LIST;
    /**
     * 登录设备管理-删除登录设备
     */
    public static String REGISTER_DELETE_LOGIN_DEVICE;
    /**
     * 获取企业列表
     */
    public static String REGISTER_GET_USERENTERPRISE_LIST;
    /**
     * 获取企业列表-分组列表
     */
    public static String REGISTER_GET_PERSONAL_USERENTERPRISE_LIST;
    /**
     * 获取分享企业列表
     */
    public static String REGISTER_GET_SHARE_USERENTERPRISE_LIST;
    /**
     * 切换企业
     */
    public static String REGISTER_SWITCH_USER_ENTERPRISE;
    /**
     * 切换分享企业
     */
    public static String REGISTER_SWITCH_USER_SHARE_ENTERPRISE;
    /**
     * 获取企业身份列表
     */
    public static String REGISTER_USER_GET_IDENTITY_LIST_BY_ENTERPRISE;
    /**
     * 获取加入提示
     */
    public static String REGISTER_GET_JOIN_TIPS;
    /**
     * 用户查询自己在指定公司下的组织
     */
    public static String REGISTER_GET_COMPANY_ORGAN_LIST;
    /**
     * 手机端http请求通讯信息上传
     */
    public static String REGISTER_UPLOAD_REQUEST_LOG;
    /**
     * 获取运营商手机号
     */
    public static String REGISTER_GET_ONELOGIN_ID;
    /**
     * 一键登录确认
     */
    public static String REGISTER_GET_ONELOGIN_CONFIRM;
    /**
     * 邀请列表
     */
    public static String REGISTER_GET_INVITE_LIST;
    /**
     * 申请信息参考人员
     */
    public static String APPLY_INFO_SAME_USER_LIST;
    /**
     * 初始化加载配置文件
     */
    public static String REGISTER_CONFIG_JSON;
    /**
     * 获取个人中心登录信息
     */
    public static String REGISTER_GET_PERSONAL_CENTER_META;
    /**
     * 获取分享中心登录信息
     */
    public static String REGISTER_GET_SHARE_CENTER_META;
    /**
     * 查询审核信息中当前登录用户的所在的所有企业信息
     */
    public static String REGISER_QUERY_PERSONAL_BUSINESS_COMPANY;

    /**
     * Rebuilds the endpoint strings from ApiApplication.COMMON_BASE_URL, so it must run after that
     * value is set and before any field is read. Every assignment replaces the previous value
     * outright, and nothing is appended to an old value. A second call therefore yields the same
     * strings for the same base, and fresh prefixed strings for a new base. If the base is null at
     * call time, Java string concatenation produces values that begin with the text null, for
     * example "null/registry/login".
     */
    public static void initRegisterHttpConfig() {
        // Must stay first: every prefixed line below reads REGISTER_BASE_IP rather than
        // COMMON_BASE_URL. If this moved down, the lines above it would be built from the previous
        // or null base.
        REGISTER_BASE_IP = ApiApplication.COMMON_BASE_URL;
        // Each prefixed value is the base followed by a path that starts with a slash. With base B
        // this one becomes B/registry/auth/validateToken.
        REGISTER_CHECK_VALIDATETOKEN = REGISTER_BASE_IP + "/registry/auth/validateToken";
        // The two login endpoints sit directly under /registry, outside the auth and unauth
        // segments that most other paths use.
        REGISTER_XTONGLOGIN = REGISTER_BASE_IP + "/registry/login";
        REGISTER_XTONGLOGIN_BY_MOBILE = REGISTER_BASE_IP + "/registry/validateCode/login";
        // Replaces the field's relative initializer with an absolute address; with base B the
        // value becomes B/registry/unauth/registry/wetherMobileAvailable.
        REGISTER_CHECK_MOBILE_VALID = REGISTER_BASE_IP + "/registry/unauth/registry/wetherMobileAvailable";
        // Differs from its field initializer. Before this method runs the field holds the
        // wetherMobileAvailable path, and afterwards it ends in wetherMobileExists, so reads
        // before and after initialization reach different paths.
        REGISTER_CHECK_MOBILE_EXIT = REGISTER_BASE_IP + "/registry/unauth/registry/wetherMobileExists";
        REGISTER_SEND_VALIDATECODE = REGISTER_BASE_IP + "/registry/unauth/registry/sendValidateCode";
        REGISTER_CHECK_VALIDATECODE = REGISTER_BASE_IP + "/registry/unauth/registry/validateCode";
        REGISTER_GET_SWITCH_IDENTITY_INFO = REGISTER_BASE_IP + "/registry/auth/registry/getLoginInfoByIdentity";
        // Both validate-code registry fields are set to registration paths, registrymobileWeb and
        // registryHbyhUser, rather than to the validateCode path above.
        REGISTER_CHECK_VALIDATECODE_REGISTRY = REGISTER_BASE_IP + "/registry/unauth/registry/registrymobileWeb";
        REGISTER_CHECK_VALIDATECODE_REGISTRY_SCHOOLSTUDENT = REGISTER_BASE_IP + "/registry/unauth/registry/registryHbyhUser";
        // These four fields already hold the same paths in relative form from their initializers.
        // This step only adds the base prefix.
        REGISTER_REGIST_USER = REGISTER_BASE_IP + "/registry/unauth/registry/registryNewUser";
        REGISTER_REGISTYQ_USER = REGISTER_BASE_IP + "/registry/unauth/registry/registryNewuserWeb";
        REGISTER_AUTH_REGISTYQ_USER = REGISTER_BASE_IP + "/registry/auth/registry/registryNewuserMessageWeb";
        REGISTER_GET_REGISTER_USER_INFO = REGISTER_BASE_IP + "/registry/auth/registry/getUserDetailsByUserIdWeb";
        REGISTER_UNAUTH_GET_REGISTER_USER_INFO = REGISTER_BASE_IP + "/registry/unauth/registry/getUserDetailsByUserIdApp";
        REGISTER_SET_PASSWORD = REGISTER_BASE_IP + "/registry/unauth/registry/forgotPassword";
        REGISTER_UPDATE_PASSWORD = REGISTER_BASE_IP + "/registry/auth/registry/resetUserPassword";
        REGISTER_AUTH_REGIST_COMPANY = REGISTER_BASE_IP + "/registry/auth/apply/registryNewEnterprise";
        // The field initializers used /registry/auth/registry/ for both company searches, but here
        // both move to /registry/auth/enterprise/. The value read depends on whether this method
        // has run yet.
        REGISTER_AUTH_SEARCH_COMPANY_BY_NAME = REGISTER_BASE_IP + "/registry/auth/enterprise/queryCompanyByName";
        REGISTER_AUTH_SEARCH_COMPANY_BY_CODE = REGISTER_BASE_IP + "/registry/auth/enterprise/queryCompanyByRegistryCode";
        REGISTER_GET_IDENTITY_INFO = REGISTER_BASE_IP + "/registry/auth/registry/getLastestTemplateName";
        REGISTER_UNAUTH_APPLY_JOIN_COMPANY = REGISTER_BASE_IP + "/registry/unauth/registry/registerApply";
        REGISTER_AUTH_APPLY_JOIN_COMPANY = REGISTER_BASE_IP + "/registry/auth/enterprise/join/apply";
        REGISTER_UNAUTH_APPLY_JOIN_SHEQU = REGISTER_BASE_IP + "/registry/unauth/registry/registerApplyWeb";
        REGISTER_AUTH_APPLY_JOIN_SHEQU = REGISTER_BASE_IP + "/registry/auth/enterprise/join/applyWeb";
        REGISTER_GET_APPLY_INFO = REGISTER_BASE_IP + "/registry/auth/user/apply/queryApplyDetailsById";
        // From here on, several fields receive only a /basic path and no base prefix. Unlike the
        // prefixed fields, their value does not depend on COMMON_BASE_URL and stays the same
        // across repeated calls.
        REGISTER_GET_APPLY_AGREEN = "/basic/auth/user/apply/accept";
        REGISTER_GET_APPLY_CANCEL = "/basic/auth/user/apply/refuse";
        REGISTER_GET_APPLY_AUDIT_GROUP_SESSION = "/basic/auth/user/apply/queryAuditGroupSession";
        REGISTER_GET_POST_AUDIT_GROUP_SESSION = "/basic/auth/enterprise/share/audit/queryAuditGroupSession";


        // Prefixed, unlike the accept-invite field that follows, which is set to a bare /basic
        // path.
        REGISTER_GET_BEI_JOIN_COMPANY_INFO = REGISTER_BASE_IP + "/registry/auth/registry/getIdentityInvite";
        REGISTER_AGREEN_INVITE = "/basic/auth/user/organuser/acceptIdentityInvite";
        REGISTER_AUTH_APPLY_COMPANY_LIST = REGISTER_BASE_IP + "/registry/auth/enterprise/join/getMyApplyJoinList";
        REGISTER_GET_CURRENT_LOGIN_USER_INFO = REGISTER_BASE_IP + "/registry/auth/registry/getUserDetails";
        // Dictionary lookups get bare /unauth/dict paths with no /registry or /basic segment and
        // no base prefix.
        REGISTER_GET_DICT_LIST_BY_TYPE = "/unauth/dict/getDictListByType";
        REGISTER_GET_DICT_LIST_BY_PARENT = "/unauth/dict/getDictListByParentId";
        REGISTER_GET_STREET_LIST_BY_NAME = REGISTER_BASE_IP + "/registry/unauth/enterprise/queryStreetByName";
        REGISTER_GET_STREET_LIST_BY_NAME_REGISTRY = REGISTER_BASE_IP + "/registry/unauth/enterprise/queryRegistryCompanyByName";
        // Bare /basic path. The post list by enterprise set next is the same string as
        // REGISTER_GET_POSTLIST_BY_ENTERPRISE further down. They are separate fields, so editing
        // one assignment leaves the other unchanged.
        REGISTER_GET_JIEDAO_LIST_BY_PARENT = "/basic/unauth/registry/getOrganListByParentAndType";
        REGISTER_GET_USER_POST_LIST = "/basic/unauth/userpost/getPostListByEnterpriseId";
        REGISTER_USER_GET_IDENTITY_LIST = REGISTER_BASE_IP + "/registry/auth/registry/getMyIdentityList";
        REGISTER_USER_SWITCH_IDENTITY = REGISTER_BASE_IP + "/registry/auth/registry/switchIdentity";
        REGISTER_USER_SWITCH_ENTERPRISE = REGISTER_BASE_IP + "/registry/auth/registry/switchEnterprise";
        REGISTER_USER_SWITCH_ENTERPRISE_FOR_GUEST = REGISTER_BASE_IP + "/registry/auth/registry/switchIdentityForGuest";
        REGISTER_USER_UPDATE_USER_INFO = REGISTER_BASE_IP + "/registry/auth/registry/user/modify";
        // Ends with a slash, so text appended to the value forms the next path segment. With base
        // B, appending x1 gives B/storage/unauth/downloadImageZipStream/x1.
        REGISTER_USER_SHOW_AVATOR = REGISTER_BASE_IP + "/storage/unauth/downloadImageZipStream/";
        // REGISTER_SHOW_IMG and REGISTER_DOWNLOAD_FILE receive identical strings ending in a
        // slash. They remain independent fields, so editing one assignment does not change the
        // other.
        REGISTER_SHOW_IMG = REGISTER_BASE_IP + "/storage/unauth/download/";
        REGISTER_DOWNLOAD_FILE = REGISTER_BASE_IP + "/storage/unauth/download/";
        // Storage endpoints live under /storage rather than /registry but share the same base as
        // the registry endpoints.
        REGISTER_USER_UPLOAD_AVATOR = REGISTER_BASE_IP + "/storage/auth/uploadImage";
        // The three domain lookups differ only in their final segment: business, message or
        // personal.
        REGISTER_GET_BUSINESS_DOMAIN_INFO = REGISTER_BASE_IP + "/registry/auth/domain/getBusinessDomainById";
        REGISTER_GET_MESSAGE_DOMAIN_INFO = REGISTER_BASE_IP + "/registry/auth/domain/getMessageDomainById";
        REGISTER_GET_PERSONAL_DOMAIN_INFO = REGISTER_BASE_IP + "/registry/auth/domain/getPersonalDomainById";
        REGISTER_DELETE_USER_ACCOUNT = REGISTER_BASE_IP + "/registry/auth/registry/cancellationAccount";
        REGISTER_CHECK_H5_VERSION = REGISTER_BASE_IP + "/registry/unauth/h5/getH5ListByAppKey";
        REGISTER_GET_HELP_URL = REGISTER_BASE_IP + "/registry/auth/parameter/getHelpUrl";
        REGISTER_GET_HELP_LIST = REGISTER_BASE_IP + "/registry/auth/message/component/getComponentListByTemplateCode";
        // The four certificate-info lookups and the four certificate-apply endpoints below share
        // /registry/auth/certificate and differ only in their last segment.
        REGISTER_ENTERPRISECERTIFICATE_GET_INFO = REGISTER_BASE_IP + "/registry/auth/certificate/getEnterpriseCertificate";
        REGISTER_GOVERNMENTCERTIFICATE_GET_INFO = REGISTER_BASE_IP + "/registry/auth/certificate/getGovernmentCertificate";
        REGISTER_MERCHANTCERTIFICATE_GET_INFO = REGISTER_BASE_IP + "/registry/auth/certificate/getMerchantCertificate";
        REGISTER_OTHERORGANCERTIFICATE_GET_INFO = REGISTER_BASE_IP + "/registry/auth/certificate/getOtherOrganCertificate";
        REGISTER_ENTERPRISECERTIFICATEAPPLY = REGISTER_BASE_IP + "/registry/auth/certificate/enterpriseCertificateApply";
        REGISTER_GOVERNMENTCERTIFICATEAPPLY = REGISTER_BASE_IP + "/registry/auth/certificate/governmentCertificateApply";
        REGISTER_MERCHANTCERTIFICATEAPPLY = REGISTER_BASE_IP + "/registry/auth/certificate/merchantCertificateApply";
        REGISTER_OTHERORGANCERTIFICATEAPPLY = REGISTER_BASE_IP + "/registry/auth/certificate/otherOrganCertificateApply";
        REGISTER_GET_CERTIFICATE_INFO = REGISTER_BASE_IP + "/registry/auth/certificate/getCertificateStatus";
        // Certificate images upload to /storage/auth/upload, while avatars use
        // /storage/auth/uploadImage set above.
        REGISTER_CERTIFICATE_UPLOAD = REGISTER_BASE_IP + "/storage/auth/upload";
        REGISTER_MYRECENTLY_SEARCH_COMPANY_LIST = REGISTER_BASE_IP + "/registry/auth/registry/getMyRecentlyQueryIdentityList";
        REGISTER_APPLYING_COMPANY_LIST = REGISTER_BASE_IP + "/registry/auth/registry/getMyApplyingIdentityList";
        // Same string as REGISTER_GET_USERENTERPRISE_LIST assigned further down. The two fields
        // are kept independently.
        REGISTER_JOINED_COMPANY_LIST = REGISTER_BASE_IP + "/registry/auth/user/enterprise/queryMyEnterpriseList";
        REGISTER_FOLLOW_COMPANY_LIST = REGISTER_BASE_IP + "/registry/auth/registry/getMyRecentlyQueryFollowIdentityList";
        REGISTER_ADD_COMPANY_FOLLOW = REGISTER_BASE_IP + "/registry/auth/registry/identity/addFollow";
        REGISTER_CANCEL_COMPANY_FOLLOW = REGISTER_BASE_IP + "/registry/auth/registry/identity/cancelFollow";
        // The top, cancel-top and is-top endpoints share /registry/auth/user/enterprise and differ
        // only in the final segment.
        REGISTER_ADD_COMPANY_TOP = REGISTER_BASE_IP + "/registry/auth/user/enterprise/top";
        REGISTER_CANCEL_COMPANY_TOP = REGISTER_BASE_IP + "/registry/auth/user/enterprise/cancelTop";
        REGISTER_CANCEL_COMPANY_ISTOP = REGISTER_BASE_IP + "/registry/auth/user/enterprise/isTop";
        REGISTER_GET_MY_CODE = REGISTER_BASE_IP + "/registry/auth/registry/generateQRCode";
        REGISTER_CHECK_APP_VERSION = REGISTER_BASE_IP + "/registry/unauth/app/getLastestVersion";
        REGISTER_GET_CONFIG_VALUE = REGISTER_BASE_IP + "/registry/unauth/getConfigValue";
        // Four consecutive bare /basic paths with no base prefix. The enterprise post list here
        // matches REGISTER_GET_USER_POST_LIST.
        REGISTER_GET_POSTTYPELIST = "/basic/unauth/userposttype/getUserPostTypeListByEnterpriseId";
        REGISTER_GET_POSTLIST_BY_POSTTYPE = "/basic/unauth/userpost/getUserPostDetailsById";
        REGISTER_GET_POSTLIST_BY_ENTERPRISE = "/basic/unauth/userpost/getPostListByEnterpriseId";
        REGISTER_GET_ORGAN_AUDITGROUPID = "/basic/auth/user/organ/getOrganAuditGroupId";
        // Prefixed like the registry endpoints. The two following fields use /registry/wechat with
        // neither an auth nor an unauth segment.
        REGISTER_GET_WX_CONFIG = REGISTER_BASE_IP + "/registry/unauth/app/integrate/wechat/mobile";
        REGISTER_WEICHAT_SAVE_INFO = REGISTER_BASE_IP + "/registry/wechat/login";
        REGISTER_BIND_WX_INFO = REGISTER_BASE_IP + "/registry/wechat/authorize";
        // Bare /basic path; no base prefix.
        REGISTER_INIT_NATIGATIONLIST = "/basic/auth/userpost/navigation/getAppNavigationList";
        REGISTER_SAVE_SHARE_DATA = REGISTER_BASE_IP + "/registry/auth/sharedata/save";
        REGISTER_GET_SHARE_DATA = REGISTER_BASE_IP + "/registry/unauth/sharedata/get";
        REGISTER_GET_SHARE_CONFIG = REGISTER_BASE_IP + "/registry/unauth/shareconfig/getConfig";
        REGISTER_SHARE_USER_CARD = REGISTER_BASE_IP + "/registry/auth/friend/shareUser";
        REGISTER_SHARE_COMPANY_ORGAN = REGISTER_BASE_IP + "/registry/auth/friend/invitationUserJoinEnterprise";
        // The three enterprise gateway lookups share /registry/unauth/domain and differ only in
        // which gateway their final segment names.
        REGISTER_GET_ENTERPRISE_GATEWAYURL = REGISTER_BASE_IP + "/registry/unauth/domain/getBusinessGatewayUrlByEnterpriseId";
        REGISTER_GET_ENTERPRISE_MESSAGE_GATEWAYURL = REGISTER_BASE_IP + "/registry/unauth/domain/getMessageGatewayUrlByEnterpriseId";
        REGISTER_GET_ENTERPRISE_MESSAGE_CENTER_GATEWAYURL = REGISTER_BASE_IP + "/registry/unauth/domain/getMessageCenterGatewayUrlByEnterpriseId";
        REGISTER_LOGIN_BY_MOBILE_SEND_VALIDATECODE = REGISTER_BASE_IP + "/registry/unauth/registry/login/sendValidateCode";
        REGISTER_MODIFY_USER_LOGIN_STATUS = REGISTER_BASE_IP + "/registry/auth/registry/modifyUserFirstLoginFlag";
        // Bare /basic path; no base prefix.
        REGISTER_GET_USER_BUSINESS_DATA = "/basic/auth/user/getBusinessUnit";
        REGISTER_SEARCH_COMPANY = REGISTER_BASE_IP + "/registry/auth/enterprise/queryRegistryCompany";
        // REGISTER_GET_ENTERPRISE_CATEGORY_LIST and the BY_APPKEY variant on the next line receive
        // the same getTemplateList string.
        REGISTER_GET_ENTERPRISE_CATEGORY_LIST = REGISTER_BASE_IP + "/registry/unauth/category/getTemplateList";
        REGISTER_GET_ENTERPRISE_CATEGORY_LIST_BY_APPKEY = REGISTER_BASE_IP + "/registry/unauth/category/getTemplateList";
        // The three account-manager endpoints share /registry/auth/registry/user/login and end in
        // unbinding, binding or list.
        REGISTER_ACCOUNT_MANAGER_UNBIND = REGISTER_BASE_IP + "/registry/auth/registry/user/login/unbinding";
        REGISTER_ACCOUNT_MANAGER_BIND = REGISTER_BASE_IP + "/registry/auth/registry/user/login/binding";
        REGISTER_ACCOUNT_MANAGER_BIND_LIST = REGISTER_BASE_IP + "/registry/auth/registry/user/login/list";
        REGISTER_CHECK_CUR_PWD = REGISTER_BASE_IP + "/registry/auth/registry/validateOrignalPassword";
        REGISTER_GET_LOGIN_DEVICE_LIST = REGISTER_BASE_IP + "/registry/auth/user/device/getMyDeviceList";
        REGISTER_DELETE_LOGIN_DEVICE = REGISTER_BASE_IP + "/registry/auth/user/device/delete";
        // Identical to REGISTER_JOINED_COMPANY_LIST above. The grouped and share-enterprise lists
        // that follow use different paths.
        REGISTER_GET_USERENTERPRISE_LIST = REGISTER_BASE_IP + "/registry/auth/user/enterprise/queryMyEnterpriseList";
        REGISTER_GET_PERSONAL_USERENTERPRISE_LIST = REGISTER_BASE_IP + "/registry/auth/user/enterprise/queryMyEnterpriseGroupList";
        REGISTER_GET_SHARE_USERENTERPRISE_LIST = REGISTER_BASE_IP + "/registry/auth/share/enterprise/queryShareEnterpriseList";
        REGISTER_SWITCH_USER_ENTERPRISE = REGISTER_BASE_IP + "/registry/auth/registry/switchUserEnterprise";
        REGISTER_SWITCH_USER_SHARE_ENTERPRISE = REGISTER_BASE_IP + "/registry/auth/share/enterprise/switchShareEnterprise";
        // Bare /basic path; no base prefix.
        REGISTER_USER_GET_IDENTITY_LIST_BY_ENTERPRISE = "/basic/auth/organ/user/queryEnterpriseIdentityList";
        REGISTER_GET_JOIN_TIPS = REGISTER_BASE_IP + "/registry/auth/tips/getJoinTips";
        REGISTER_GET_COMPANY_ORGAN_LIST = REGISTER_BASE_IP + "/registry/auth/enterprise/getUserEnterpriseOrganList";
        // Bare /storage path with no base prefix, unlike the other /storage fields in this method,
        // which are all prefixed.
        REGISTER_UPLOAD_REQUEST_LOG = "/storage/auth/mobile/log/upload";
        // The two one-click login endpoints sit directly under /registry/oneClick, outside the
        // auth and unauth segments.
        REGISTER_GET_ONELOGIN_ID = REGISTER_BASE_IP + "/registry/oneClick/getLocalMobile";
        REGISTER_GET_ONELOGIN_CONFIRM = REGISTER_BASE_IP + "/registry/oneClick/confirmLogin";
        // Bare path under /personal, the only such segment here, with no base prefix. The next
        // field is a bare /basic path.
        REGISTER_GET_INVITE_LIST = "/personal/auth/enterprise/invite/queryMyInviteList";
        APPLY_INFO_SAME_USER_LIST = "/basic/auth/user/enterprise/getSameUser";
        // Prefixed and unauthenticated. The two login-meta fields after it use the authenticated
        // registry path.
        REGISTER_CONFIG_JSON = REGISTER_BASE_IP + "/registry/unauth/app/getConfigJson";
        REGISTER_GET_PERSONAL_CENTER_META = REGISTER_BASE_IP + "/registry/auth/registry/getMyPersonalCenterLoginMeta";
        REGISTER_GET_SHARE_CENTER_META = REGISTER_BASE_IP + "/registry/auth/registry/getMyShareCenterLoginMeta";
        // Last assignment. Like most others, it is built from REGISTER_BASE_IP, so it reflects the
        // base captured at the start of this call.
        REGISER_QUERY_PERSONAL_BUSINESS_COMPANY = REGISTER_BASE_IP + "/registry/auth/enterprise/queryPersonalBusinessEnterprise";
    }
}
