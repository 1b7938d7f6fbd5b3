/*
 * Holds one conversation-list record: ORMLite maps each @DatabaseField member to a column of table
 * new_tb_imrecord, with keyId as the primary key. The unannotated members (userListMap, headerMap,
 * showFlag, isSelected, listCick) live only in memory on one instance. Every persisted column is a
 * String, including counts, flags and times, and most declare an empty-string column default. Some
 * getters pass their field through StringUtils.nullToString and the rest return the raw field, so
 * callers of the latter may see null. putToMap and putHeaderMap fill two insertion-ordered maps
 * keyed by caller strings, which getUserListMap and getHeaderMap read back.
 */
package com.cytalin.commonunification.bean.message;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 会话记录表对象,数据库表名new_tb_imrecord
 */
@SuppressWarnings("rawtypes")
@DatabaseTable(tableName = "new_tb_imrecord")
public class NewImRecord extends BaseEntity {
	/**
	 * Id
	 */
	@DatabaseField(id = true)
	private String keyId;
	/**
	 * 会话id
	 */
	@DatabaseField(defaultValue = "")
	private String sessionId;
	/**
	 * 用户会话id
	 */
	@DatabaseField(defaultValue = "")
	private String userSessionId;
	/**
	 * 会话类型
	 */
	@DatabaseField(defaultValue = "")
	private String sessionType;
	/**
	 * 会话名称<br/>
	 * 群组名称或对方名称
	 */
	@DatabaseField(defaultValue = "")
	private String sessionName;
	/**
	 * 最新的消息内容
	 */
	@DatabaseField(defaultValue = "")
	private String lastestContent;
	/**
	 * 最新消息时间
	 */
	@DatabaseField(defaultValue = "")
	private String lastestMessageTime;
	/**
	 * 未读消息数量
	 */
	@DatabaseField(defaultValue = "")
	private String unreadCount;
	/**
	 * 会话状态
	 */
	@DatabaseField(defaultValue = "")
	private String sessionStatus;
	/**
	 * 对方用户用户id
	 */
	@DatabaseField(defaultValue = "")
	private String targetUserId;
	/**
	 * 对方用户所属企业id<br/>
	 * 当前会话记录所属用户为此用户的企业id
	 */
	@DatabaseField(defaultValue = "")
	private String targetEnterpriseId;
	/**
	 * 对方用户所属企业名称
	 */
	@DatabaseField(defaultValue = "")
	private String targetEnterpriseName;
	/**
	 * 企业id
	 */
	@DatabaseField(defaultValue = "")
	private String enterpriseId;

	/**
	 * 网关地址
	 */
	@DatabaseField(defaultValue = "")
	private String messageGatewayUrl;
	/**
	 * Declared with no defaultValue, unlike most neighbouring columns, so a row inserted without
	 * it gets no empty-string default; getMessageDomainId returns the field unchanged.
	 */
	@DatabaseField
	private String messageDomainId;

	/**
	 * 会话头像
	 */
	@DatabaseField(defaultValue = "")
	private String sessionPhoto;

	/**
	 * 是否置顶
	 */
	@DatabaseField(defaultValue = "")
	private String topFlag;
	/**
	 * 是否免打扰
	 */
	@DatabaseField(defaultValue = "")
	private String disturbSwitch;

	/**
	 * 群组昵称是否显示
	 */
	@DatabaseField(defaultValue = "1")
	private String nicknameSwitch;

	/**
	 * 业务id
	 */
	@DatabaseField(defaultValue = "")
	private String businessId;

	/**
	 * 业务的跳转连接地址
	 */
	@DatabaseField
	private String businessGatewayUrl;

	/**
	 * 业务标识
	 */
	@DatabaseField(defaultValue = "")
	private String businessDrivenId;

	/**
	 * 业务参数
	 */
	@DatabaseField(defaultValue = "")
	private String businessArgs;

	/**
	 * 子会话名称
	 */
	@DatabaseField(defaultValue = "")
	private String sessionNameSub;
	/**
	 * 上级会话id
	 */
	@DatabaseField(defaultValue = "")
	private String parentId;

	@DatabaseField(defaultValue = "")
	private String userId;//用户Id

	@DatabaseField(defaultValue = "")
	private String identityId;//用户身份id


    @DatabaseField(defaultValue = "")
    private String loginUserId;//登录用户Id


    /**
     * Paired with loginUserId above; like identityId it has an empty-string column default and a
     * getter that returns the raw field.
     */
    @DatabaseField(defaultValue = "")
    private String loginIdentityId;

    /**
     * The columns assistFlag, assistStatus and kickOutFlag carry no defaultValue, so unlike the
     * empty-string columns around them they have no declared default.
     */
    @DatabaseField
    private String assistFlag;//是否协助

    @DatabaseField
    private String assistStatus;//原始会话是否从我

    @DatabaseField
    private String kickOutFlag;//老板是否踢出
    @DatabaseField(defaultValue = "")
    private String userEnterpriseId;//登录用户userEnterprise

    /**
     * These getters and setters sit above the createEnterpriseId and createEnterpriseName
     * declarations; Java resolves fields regardless of where they are declared, so the order has
     * no effect on behaviour.
     */
    public String getCreateEnterpriseId() {
		return createEnterpriseId;
	}

	public void setCreateEnterpriseId(String createEnterpriseId) {
		this.createEnterpriseId = createEnterpriseId;
	}

	public String getCreateEnterpriseName() {
		return createEnterpriseName;
	}

	public void setCreateEnterpriseName(String createEnterpriseName) {
		this.createEnterpriseName = createEnterpriseName;
	}

	@DatabaseField(defaultValue = "")
	private String createEnterpriseId;//创建用户对应的企业

	@DatabaseField(defaultValue = "")
	private String createEnterpriseName;//创建用户对应的企业名称


    /**
     * Returns the raw field with no StringUtils.nullToString call, like loginUserId, identityId
     * and the other plain getters.
     */
    public String getUserEnterpriseId() {
        return userEnterpriseId;
    }

    /**
	 * 按key保存的用户列表
	 */
	private Map<String,Map> userListMap = new LinkedMap();


	/**
	 * 群组聊天，聊天显示群组的子会话信息  子会话labels
	 */
	@DatabaseField(defaultValue = "")
	private String sessionLabel;

	/**
	 * 群组聊天，聊天显示群组的子会话信息
	 */
	private String showFlag;

	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}

	/**
	 * sessionLabel is a persisted column with an empty-string default; its setter,
	 * setSessionLabel, sits near the end of the class.
	 */
	public String getSessionLabel() {
		return sessionLabel;
	}

    public void setUserEnterpriseId(String userEnterpriseId) {
        this.userEnterpriseId = userEnterpriseId;
    }



    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getLoginIdentityId() {
        return loginIdentityId;
    }

    public void setLoginIdentityId(String loginIdentityId) {
        this.loginIdentityId = loginIdentityId;
    }

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getMessageGatewayUrl() {
		return messageGatewayUrl;
	}

	public void setMessageGatewayUrl(String messageGatewayUrl) {
		this.messageGatewayUrl = messageGatewayUrl;
	}

	private Map<String,String> headerMap = new LinkedMap();
    /**
     * keyId is the ORMLite id column, so id-based lookups and createOrUpdate match rows on this
     * value; the getter passes it through StringUtils.nullToString.
     */
    public String getKeyId() {
		return StringUtils.nullToString(keyId);
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getSessionId() {
		return StringUtils.nullToString(sessionId);
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserSessionId() {
		return StringUtils.nullToString(userSessionId);
	}

	public void setUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}

	public String getSessionType(){
		return StringUtils.nullToString(sessionType);
	}
	
	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public String getSessionName() {
		return StringUtils.nullToString(sessionName);
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getLastestContent() {
		return StringUtils.nullToString(lastestContent);
	}

	public void setLastestContent(String lastestContent) {
		this.lastestContent = lastestContent;
	}

	public String getLastestMessageTime() {
		return StringUtils.nullToString(lastestMessageTime);
	}

	public void setLastestMessageTime(String lastestMessageTime) {
		this.lastestMessageTime = lastestMessageTime;
	}

	/**
	 * The unread count is kept as text with an empty-string column default rather than zero, so
	 * callers must parse it before doing arithmetic.
	 */
	public String getUnreadCount() {
		return StringUtils.nullToString(unreadCount);
	}

	public void setUnreadCount(String unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getSessionStatus() {
		return StringUtils.nullToString(sessionStatus);
	}

	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	/**
	 * targetUserId, targetEnterpriseId and targetEnterpriseName return their raw fields, unlike
	 * sessionStatus just above.
	 */
	public String getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public String getTargetEnterpriseId() {
		return targetEnterpriseId;
	}

	public void setTargetEnterpriseId(String targetEnterpriseId) {
		this.targetEnterpriseId = targetEnterpriseId;
	}

	public String getTargetEnterpriseName() {
		return targetEnterpriseName;
	}

	public void setTargetEnterpriseName(String targetEnterpriseName) {
		this.targetEnterpriseName = targetEnterpriseName;
	}

	public String getSessionPhoto() {
		return StringUtils.nullToString(sessionPhoto);
	}

	public void setSessionPhoto(String sessionPhoto) {
		this.sessionPhoto = sessionPhoto;
	}

	public String getTopFlag() {
		return StringUtils.nullToString(topFlag);
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}

	public String getDisturbSwitch() {
		return StringUtils.nullToString(disturbSwitch);
	}

	public void setDisturbSwitch(String disturbSwitch) {
		this.disturbSwitch = disturbSwitch;
	}


	public String getBusinessId() {
		return StringUtils.nullToString(businessId);
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessArgs() {
		return StringUtils.nullToString(businessArgs);
	}

	public void setBusinessArgs(String businessArgs) {
		this.businessArgs = businessArgs;
	}

	/**
	 * Selection state that is not a column: it starts false on each new or loaded instance, and a
	 * fresh read of the row never carries it.
	 */
	private boolean isSelected = false;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Stores map under key in the insertion-ordered userListMap. An existing key keeps its
	 * position and gets the new value. Returns the whole map rather than any earlier value.
	 */
	public Map putToMap(String key,Map map){
		userListMap.put(key, map);
		return userListMap;
	}
	/**
	 * Returns the live map held by this record, so changes the caller makes to it show up in later
	 * calls.
	 */
	public  Map getUserListMap(){
		return userListMap;
	}

	/**
	 * Not persisted; starts as "normal" on every instance and changes only through setListCick.
	 */
	private String listCick = "normal";
	public String getParentId() {
		return StringUtils.nullToString(parentId);
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * nicknameSwitch is the only column whose default is "1" instead of an empty string, so rows
	 * inserted without a value read back as "1".
	 */
	public String getNicknameSwitch() {
		return StringUtils.nullToString(nicknameSwitch);
	}

	public void setNicknameSwitch(String nicknameSwitch) {
		this.nicknameSwitch = nicknameSwitch;
	}

	/**
	 * Returns the raw field; sessionNameSub still has an empty-string column default.
	 */
	public String getSessionNameSub() {
		return sessionNameSub;
	}

	public void setSessionNameSub(String sessionNameSub) {
		this.sessionNameSub = sessionNameSub;
	}

	/**
	 * Puts a key-to-URL pair into the in-memory headerMap, replacing any earlier URL for that key.
	 */
	public void putHeaderMap(String key, String headerUrl){
		headerMap.put(key, headerUrl);
	}
	/**
	 * Returns null when no URL was put under key, since headerMap starts empty on each instance.
	 */
	public  String getHeaderMap(String key){
		return headerMap.get(key);
	}

    public String getListCick() {
        return listCick;
    }

    public void setListCick(String listCick) {
        this.listCick = listCick;
    }

    public String getMessageDomainId() {
        return messageDomainId;
    }

    public void setMessageDomainId(String messageDomainId) {
        this.messageDomainId = messageDomainId;
    }

    /**
     * sessionSubType is a persisted column declared mid-class with no defaultValue; its accessors
     * follow directly.
     */
    @DatabaseField
    private String sessionSubType;


    public void setSessionSubType(String sessionSubType){
        this.sessionSubType = sessionSubType;
    }

    public String getSessionSubType(){
        return sessionSubType;
    }

    /**
     * businessGatewayUrl also has no column default, unlike businessId and businessDrivenId around
     * it.
     */
    public String getBusinessGatewayUrl() {
        return businessGatewayUrl;
    }

    public void setBusinessGatewayUrl(String businessGatewayUrl) {
        this.businessGatewayUrl = businessGatewayUrl;
    }

    public String getBusinessDrivenId() {
        return businessDrivenId;
    }

    public void setBusinessDrivenId(String businessDrivenId) {
        this.businessDrivenId = businessDrivenId;
    }

    public void setSessionLabel(String sessionLabel){
		this.sessionLabel = sessionLabel;
	}

	public void setKickOutFlag(String kickOutFlag) {
		this.kickOutFlag = kickOutFlag;
	}

	public String getKickOutFlag() {
		return kickOutFlag;
	}

	public void setAssistFlag(String assistFlag) {
		this.assistFlag = assistFlag;
	}

	public String getAssistFlag() {
		return assistFlag;
	}

	public void setAssistStatus(String assistStatus) {
		this.assistStatus = assistStatus;
	}

	public String getAssistStatus() {
		return assistStatus;
	}
}
