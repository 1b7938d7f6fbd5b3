/*
 * Holds the relative server paths that the contact and IM requests use, as public static,
 * non-final String fields grouped by purpose: user info, friends and friend groups, friend
 * applications, IM accounts and device registry, favourite contacts, enterprise search and
 * identity privileges. The fields stay null until initImHttp assigns them, so it has to run before
 * any of them is read; a read before that gets null rather than a path. Because the fields are not
 * final, any code can also reassign them after initialisation. The class holds no other state and
 * has no other behaviour.
 */
package com.cytalin.unificationapilibrary.im.contact.config;

/**
 * ============================================
 * <p>
 * 本项目里需要用到的URL地址
 * <p>
 * ============================================
 */
public class ImContactHttpConfig {

    //获取用户资料
    public static String IM_CONTACT_INFO;

    //获取用户登录信息
    public static String IM_CONTACT_INFO_BY_USERID_FROM_REGISTRY;

    //根据身份获取用户登录信息
    public static String IM_CONTACT_INFO_BY_IDENTITY_FROM_REGISTRY;

    //获取所有联系人列表(userInfo)
    public static String IM_CONTACT_LIST;

    //获取技术支持人员
    public static String IM_TECHNICALSUPPORT_CONTACT_LIST;

    //获取所有联系人列表(identityInfo)
    public static String IM_CONTACT_FIND_IDENTITY_LIST;

    //创建联系人分组
    public static String IM_CONTACT_CREATE_GROUP;

    //删除联系人分组
    public static String IM_CONTACT_DELETE_GROUP;

    //修改联系人组名称
    public static String IM_CONTACT_UPDATE_GROUP;

    //获取指定分组下的联系人
    public static String IM_CONTACT_BY_GROUP;

    //移动联系人到指定分组
    public static String IM_CONTACT_MOVETO_GROUP;

    //根据手机号搜索用户
    public static String IM_CONTACT_SEARCH_USER_BY_MOBILE;

    //根据用户获取所有组织
    public static String IM_CONTACT_USER_ORGAN;

    //删除联系人
    public static String IM_CONTACT_DEL;

    //发起加好友申请
    public static String IM_CONTACT_ADD_FRIEND_APPLY;

    //加好友申请列表
    public static String IM_CONTACT_APPLY_ADDFRIENDLIST;

    //加好友申请未处理数量
    public static String IM_CONTACT_APPLY_UNDO_COUNT;

    //加好友同意
    public static String IM_CONTACT_APPLY_ADDFRIEND_AGREE;

    //加好友拒绝
    public static String IM_CONTACT_APPLY_ADDFRIEND_REFUSE;

    //加好友取消
    public static String IM_CONTACT_APPLY_ADDFRIEND_CANCEL;

    //加好友删除
    public static String IM_CONTACT_APPLY_ADDFRIEND_DELETE;

    //判断当前用户是否为我的联系人
    public static String IM_CHECK_USER_FRIEND_STATUS;


    //获取im服务器端的用户id
    public static String IM_CHAT_GET_USERID;


    //获取imAccount
    public static String IM_CONTACT_IM_ACCOUNT;


    //设置im设备注册信息
    public static String IM_SET_DEVICE_REGISTER;

    //清除设备注册信息
    public static String IM_CLEAR_DEVICE_REGISTER;

    //获取用户IM信息
    public static String IM_CONTACT_IM_ACCOUNT_BY_USER;


    //获取用户联系人
    public static String IM_CONTRACT_LIST_BY_IDENTITY1;

    //获取用户联系人
    public static String IM_CONTRACT_LIST_BY_IDENTITY;


    //获取企业联系人
    public static String IM_CONTRACT_LIST_BY_ENTERPRISE;

    //判断用户是否为联系人
    public static String IM_CHECK_USER_IS_CONTRACT;

    //添加用户到联系人
    public static String IM_ADD_USER_CONTRACT;

    //删除联系人
    public static String IM_DEL_USER_CONTRACT;










    //企业内部员工搜索
    public static String IM_CONTACT_SEARCH_USER_IDENTITY_LIST;


    //企业内部员工搜索
    public static String IM_CONTACT_SEARCH_USER_LIST;

    //根据身份id获取用户信息获取用户组织
    public static String IM_GET_USER_INFO_BY_IDENTITYID;

    //获取用户身份权限信息
    public static String IM_GET_USER_IDENTITY_PRIVILEGE_INFO;

    //修改用户身份权限
    public static String IM_MODIFY_USER_IDENTITY_PRIVILEGE;


    /**
     * Assigns every field declared above, so calling it again only writes the same values back.
     * Each value is a path that starts with a slash and no host. The first segment is /basic,
     * /registry or /message, and the next is usually auth;
     * IM_CONTACT_INFO_BY_IDENTITY_FROM_REGISTRY uses unauth instead. IM_CONTACT_INFO is the only
     * path that ends in a slash. Three fields point at similar favourite-contact lists:
     * IM_CONTRACT_LIST_BY_IDENTITY is /basic/.../getMyContactsIdentityList,
     * IM_CONTRACT_LIST_BY_ENTERPRISE is /registry/.../getMyContactsIdentityList, and
     * IM_CONTRACT_LIST_BY_IDENTITY1 is /registry/.../getMyEnterpriseContactsIdentityList. When
     * choosing among them, go by the path rather than the field name or its comment.
     */
    public static void initImHttp() {


        // 获取用户信息
        IM_CONTACT_INFO = "/basic/auth/user/get/";

        // 获取用户登录信息(根据 userId去获取)
        IM_CONTACT_INFO_BY_USERID_FROM_REGISTRY = "/registry/auth/registry/getUserDetailsByUserId";

        // 获取用户登录信息(根据 identityId去获取)
        IM_CONTACT_INFO_BY_IDENTITY_FROM_REGISTRY = "/registry/unauth/registry/getUserRegistryDetailsByIdentityId";

        //获取所有联系人列表
        IM_CONTACT_LIST = "/registry/auth/friend/getMyFriendUserList";

        //获取技术支持人员
        IM_TECHNICALSUPPORT_CONTACT_LIST = "/basic/auth/support/getTechnicalSupportList";

        //获取所有联系人列表
        IM_CONTACT_FIND_IDENTITY_LIST = "/registry/auth/friend/getMyFriendIdentityList";

        //创建联系人分组
        IM_CONTACT_CREATE_GROUP = "/registry/auth/friend/group/addGroup";

        //删除联系人分组
        IM_CONTACT_DELETE_GROUP = "/registry/auth/friend/group/deleteGroupById";

        //修改联系人组名称
        IM_CONTACT_UPDATE_GROUP = "/registry/auth/friend/group/modifyGroup";

        //获取指定分组下的联系人
        IM_CONTACT_BY_GROUP = "/registry/auth/friend/getMyFriendUserListByGroup";

        //移动联系人到指定分组
        IM_CONTACT_MOVETO_GROUP = "/registry/auth/friend/moveFriendToGroup";

        //根据手机号搜索用户
        IM_CONTACT_SEARCH_USER_BY_MOBILE = "/registry/auth/friend/queryUserByMobile";

        //根据用户获取所有组织
        IM_CONTACT_USER_ORGAN = "/basic/auth/user/organuser/getUserOrganList";

        //删除联系人
        IM_CONTACT_DEL = "/registry/auth/friend/disbandFriend";

        //发起加好友申请
        IM_CONTACT_ADD_FRIEND_APPLY = "/registry/auth/friend/apply/create";







        //加好友申请列表
        IM_CONTACT_APPLY_ADDFRIENDLIST = "/registry/auth/friend/apply/getFriendApplyList";

        //加好友申请未处理数量
        IM_CONTACT_APPLY_UNDO_COUNT = "/registry/auth/friend/apply/getFriendApplyUndoCount";

        //加好友同意
        IM_CONTACT_APPLY_ADDFRIEND_AGREE = "/registry/auth/friend/apply/accept";

        //加好友拒绝
        IM_CONTACT_APPLY_ADDFRIEND_REFUSE = "/registry/auth/friend/apply/refuse";

        //加好友取消
        IM_CONTACT_APPLY_ADDFRIEND_CANCEL = "/registry/auth/friend/apply/revoke";

        //加好友删除
        IM_CONTACT_APPLY_ADDFRIEND_DELETE = "/registry/auth/friend/apply/remove";


        //判断用户是否为我的联系人
        IM_CHECK_USER_FRIEND_STATUS = "/registry/auth/friend/isAlreadyFriendRelationByIdentityId";

        //获取im服务器端的用户id
        IM_CHAT_GET_USERID = "/message/process/auth/query/session/signal/chat/user";

        //获取ImAccount
        IM_CONTACT_IM_ACCOUNT = "/message/management/auth/account/getImAccountById";


        //设置im设备注册信息
        IM_SET_DEVICE_REGISTER = "/message/management/auth/account/setupDeviceRegistry";

        //清除设备注册信息
        IM_CLEAR_DEVICE_REGISTER = "/message/management/auth/account/clearDeviceRegistry";

        //获取用户IM信息
        IM_CONTACT_IM_ACCOUNT_BY_USER = "/basic/auth/message/getUserImAccountByUserId";




        //获取企业内部通讯录
        IM_CONTRACT_LIST_BY_IDENTITY1 = "/registry/auth/user/favorite/contacts/getMyEnterpriseContactsIdentityList";

        //获取企业内部通讯录
        IM_CONTRACT_LIST_BY_IDENTITY = "/basic/auth/user/favorite/contacts/getMyContactsIdentityList";


        //获取企业联系人
        IM_CONTRACT_LIST_BY_ENTERPRISE = "/registry/auth/user/favorite/contacts/getMyContactsIdentityList";

        //判断用户是否为联系人
        IM_CHECK_USER_IS_CONTRACT = "/basic/auth/user/favorite/contacts/whetherContactsHasExist";

        //添加用户到联系人
        IM_ADD_USER_CONTRACT = "/basic/auth/user/favorite/contacts/addContracts";

        //删除联系人
        IM_DEL_USER_CONTRACT = "/basic/auth/user/favorite/contacts/deleteByIdentityId";


        //企业内部员工搜索
        IM_CONTACT_SEARCH_USER_IDENTITY_LIST = "/registry/auth/enterprise/getEnterpriseIdentityListBySearch";


        //查询企业员工
        IM_CONTACT_SEARCH_USER_LIST = "/registry/auth/enterprise/getEnterpriseUserListBySearch";

        //根据身份id获取用户信息获取用户组织
        IM_GET_USER_INFO_BY_IDENTITYID = "/basic/auth/user/organuser/getIdentityDetailsById";

        //获取用户身份权限信息
        IM_GET_USER_IDENTITY_PRIVILEGE_INFO = "/basic/auth/user/organuser/getIdentityPrivilege";

        //修改用户身份权限
        IM_MODIFY_USER_IDENTITY_PRIVILEGE = "/basic/auth/user/organuser/modifyIdentityPrivilege";

    }
}
