/*
 * Holds the fields of one bridge call as a single flat, mutable bean. Every field has a plain
 * getter and setter that store or return the reference as given, with no checks, copies or
 * defaults. Which fields are filled depends on the call, so a reader uses only the ones its case
 * needs and treats the rest as possibly null. Because it implements Serializable, an instance can
 * be written with Java serialization, but only when every value held in it is serializable as
 * well.
 */
package com.cytalin.commonunification.utils;

import com.cytalin.unificationapilibrary.card.entity.Member;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The data a web page hands to the native side through the JS bridge (RegisterHandler parses the
 * handler's JSON into it with Gson), also built by native screens that call the same handlers.
 */
public class BridgeDataEntity implements Serializable {

    /**
     * No field has an initializer, so every reference field, this one included, reads null until a
     * setter or deserializer fills it.
     */
    private String type;
    /**
     * Declared as Object, so it holds whatever structure was assigned; the class enforces no
     * shape, and a reader must test the runtime type with instanceof before casting.
     */
    private Object data;
    /**
     * Also an untyped Object, kept apart from query and businessArgs; nothing in the class links
     * or merges these three.
     */
    private Object params;
    private String enterpriseId;
    /**
     * Untyped like data and params, so the same instanceof check is needed before use.
     */
    private Object businessArgs;
    private String keyStr;
    private String identityId;
    private String taskId;
    /**
     * A raw Map with no type arguments, so the compiler checks nothing put into it and every key
     * and value read back is an Object that needs a cast.
     */
    private Map query;
    private String businessId;
    private String userName;
    private String loadPath;
    private String path;
    /**
     * Flag-like values are kept as String rather than boolean, as are refresh, toRoot, tokenFlag,
     * share, backToRootFlag, hiddenBarFlag and fromUserIdFlag. An absent flag is therefore null,
     * not false, and a test has to compare the text with a null-safe equals rather than read a
     * truth value.
     */
    private String showNativeTop;
    private String targetJumpUrl;
    private String tokenFlag;
    private String userId;
    private String targetType;
    private String refresh;
    /**
     * A size kept as text; a caller that needs a number must parse it and handle null or
     * non-numeric content itself, because nothing here converts. The same holds for number.
     */
    private String height;
    private String toRoot;
    private String realName;
    private String key;
    /**
     * The setter stores the caller's array and the getter hands back that same array, so an
     * element changed through either side is seen by the other.
     */
    private String[] configPath;
    private String businessGatewayUrl;
    private String title;
    private Object value;
    private String sdkType;
    private String msg;
    private String fileName;
    /**
     * One map per entry, keyed by String; the list and its maps are stored by reference, not
     * copied.
     */
    private List<Map<String, Object>> userList;
    private String childrenSceneId;
    private String menuId;
    private String linkStr;
    private String url;
    /**
     * Unlike userList, the element maps are raw, so their keys and values also need casts when
     * read.
     */
    private List<Map> selectList;
    private String enterpriseName;
    private String instantRoute;
    private String dataStream;
    private String mobile;
    /**
     * Another untyped Object, so its structure has to be checked before casting.
     */
    private Object targetUser;
    private String outType;
    /**
     * The only field typed with a project class. For Java serialization of the entity to succeed,
     * every Member in this list must itself be serializable, and so must whatever sits in the
     * Object, Map, List and array fields.
     */
    private List<Member> taskUserList;
    private String applyId;
    private String voiceStr;
    private String newEnterpriseName;
    private String enterpriseCategory;
    private String share;
    /**
     * The only primitive field: it can never be null and reads false until it is set to true, so
     * "not given" and "false" look the same.
     */
    private boolean login;
    private String tel;
    private String backToRootFlag;
    private String workId;
    private String createType;
    private String fileUrl;
    private String l;
    private String t;
    private String showIndex;
    private String optType;
    private String address;
    private String tmpEnterpriseId;
    private String id;
    private String chatType;
    private String workTitle;
    private String workPath;
    private String voiceData;
    private String hiddenBarFlag;
    private String definitionCode;
    private String definitionId;
    private String orderId;
    private String paymentType;
    private String number;
    /**
     * Typed String to Object, so keys need no cast but values still do.
     */
    private Map<String, Object> item;
    /**
     * Untyped Object again; the class never copies it, in spite of its name, so the reference
     * stored is the one returned.
     */
    private Object copyData;
    private String linkResourceCode;
    private String name;
    private String showPage;
    private String fromUserIdFlag;
    private String loadType;
    private String localKey;
    private String localUrl;
    private String typeName;
    private String chatSubType;
    private String funcType;
    private String domainGatewayUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Object getBusinessArgs() {
        return businessArgs;
    }

    public void setBusinessArgs(Object businessArgs) {
        this.businessArgs = businessArgs;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Map getQuery() {
        return query;
    }

    public void setQuery(Map query) {
        this.query = query;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoadPath() {
        return loadPath;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getShowNativeTop() {
        return showNativeTop;
    }

    public void setShowNativeTop(String showNativeTop) {
        this.showNativeTop = showNativeTop;
    }

    public String getTargetJumpUrl() {
        return targetJumpUrl;
    }

    public void setTargetJumpUrl(String targetJumpUrl) {
        this.targetJumpUrl = targetJumpUrl;
    }

    public String getTokenFlag() {
        return tokenFlag;
    }

    public void setTokenFlag(String tokenFlag) {
        this.tokenFlag = tokenFlag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getToRoot() {
        return toRoot;
    }

    public void setToRoot(String toRoot) {
        this.toRoot = toRoot;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this entity.
     */
    public String[] getConfigPath() {
        return configPath;
    }

    /**
     * Keeps the reference given; a later change to the caller's array shows through getConfigPath.
     */
    public void setConfigPath(String[] configPath) {
        this.configPath = configPath;
    }

    public String getBusinessGatewayUrl() {
        return businessGatewayUrl;
    }

    public void setBusinessGatewayUrl(String businessGatewayUrl) {
        this.businessGatewayUrl = businessGatewayUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the live list, so adding or removing entries changes what this entity holds.
     */
    public List<Map<String, Object>> getUserList() {
        return userList;
    }

    public void setUserList(List<Map<String, Object>> userList) {
        this.userList = userList;
    }

    public String getChildrenSceneId() {
        return childrenSceneId;
    }

    public void setChildrenSceneId(String childrenSceneId) {
        this.childrenSceneId = childrenSceneId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getLinkStr() {
        return linkStr;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Elements come back as raw Map, so each value read from them is an Object that needs a cast.
     */
    public List<Map> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<Map> selectList) {
        this.selectList = selectList;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getInstantRoute() {
        return instantRoute;
    }

    public void setInstantRoute(String instantRoute) {
        this.instantRoute = instantRoute;
    }

    public String getDataStream() {
        return dataStream;
    }

    public void setDataStream(String dataStream) {
        this.dataStream = dataStream;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Object getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(Object targetUser) {
        this.targetUser = targetUser;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }

    /**
     * Returns the stored list itself; changes made through it are visible to anyone else holding
     * this entity.
     */
    public List<Member> getTaskUserList() {
        return taskUserList;
    }

    public void setTaskUserList(List<Member> taskUserList) {
        this.taskUserList = taskUserList;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getVoiceStr() {
        return voiceStr;
    }

    public void setVoiceStr(String voiceStr) {
        this.voiceStr = voiceStr;
    }

    public String getNewEnterpriseName() {
        return newEnterpriseName;
    }

    public void setNewEnterpriseName(String newEnterpriseName) {
        this.newEnterpriseName = newEnterpriseName;
    }

    public String getEnterpriseCategory() {
        return enterpriseCategory;
    }

    public void setEnterpriseCategory(String enterpriseCategory) {
        this.enterpriseCategory = enterpriseCategory;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    /**
     * Named with "is" following the bean convention for a boolean property, so tools that map by
     * property name see it as login.
     */
    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBackToRootFlag() {
        return backToRootFlag;
    }

    public void setBackToRootFlag(String backToRootFlag) {
        this.backToRootFlag = backToRootFlag;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(String showIndex) {
        this.showIndex = showIndex;
    }

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTmpEnterpriseId() {
        return tmpEnterpriseId;
    }

    public void setTmpEnterpriseId(String tmpEnterpriseId) {
        this.tmpEnterpriseId = tmpEnterpriseId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getWorkPath() {
        return workPath;
    }

    public void setWorkPath(String workPath) {
        this.workPath = workPath;
    }

    public String getVoiceData() {
        return voiceData;
    }

    public void setVoiceData(String voiceData) {
        this.voiceData = voiceData;
    }

    public String getHiddenBarFlag() {
        return hiddenBarFlag;
    }

    public void setHiddenBarFlag(String hiddenBarFlag) {
        this.hiddenBarFlag = hiddenBarFlag;
    }

    public String getDefinitionCode() {
        return definitionCode;
    }

    public void setDefinitionCode(String definitionCode) {
        this.definitionCode = definitionCode;
    }

    public String getDefinitionId() {
        return definitionId;
    }

    public void setDefinitionId(String definitionId) {
        this.definitionId = definitionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the live map, not a snapshot, so a caller's put changes this entity.
     */
    public Map<String, Object> getItem() {
        return item;
    }

    public void setItem(Map<String, Object> item) {
        this.item = item;
    }

    public Object getCopyData() {
        return copyData;
    }

    public void setCopyData(Object copyData) {
        this.copyData = copyData;
    }

    public String getLinkResourceCode() {
        return linkResourceCode;
    }

    public void setLinkResourceCode(String linkResourceCode) {
        this.linkResourceCode = linkResourceCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowPage() {
        return showPage;
    }

    public void setShowPage(String showPage) {
        this.showPage = showPage;
    }

    public String getFromUserIdFlag() {
        return fromUserIdFlag;
    }

    public void setFromUserIdFlag(String fromUserIdFlag) {
        this.fromUserIdFlag = fromUserIdFlag;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getChatSubType() {
        return chatSubType;
    }

    public void setChatSubType(String chatSubType) {
        this.chatSubType = chatSubType;
    }

    public String getFuncType() {
        return funcType;
    }

    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }

    public String getDomainGatewayUrl() {
        return domainGatewayUrl;
    }

    public void setDomainGatewayUrl(String domainGatewayUrl) {
        this.domainGatewayUrl = domainGatewayUrl;
    }

}
