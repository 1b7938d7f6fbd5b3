/*
 * Persistent ORMLite record of one network request: its URL, method, body and response status, the
 * start, end and elapsed times measured on the phone and on the server, the sent and received
 * content sizes, and the total round-trip time. Every value is stored as a String, so callers must
 * format numbers and times before setting them and parse them after reading. The class carries
 * @DatabaseTable, the annotation DatabaseHelper scans for when it creates or rebuilds tables.
 */
package com.cytalin.instantmessage.base.network.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * No table name is given, so ORMLite falls back to a name derived from the class.
 */
@DatabaseTable
public class RequestLog extends BaseEntity {
	/**
	 * keyId is the primary key and is not generated, so it must be set before the row is created,
	 * and a second row with the same keyId collides with the first.
	 */
	@DatabaseField(id = true)
	private String keyId; // 主键id
	@DatabaseField
	private String requestUrl; // 请求URL地址
	@DatabaseField
	private String requestType; // 请求方式
	@DatabaseField
	private String requestBody; // 请求参数
	@DatabaseField
	private String reponseStatus; // 响应码状态值
	/**
	 * The timing fields are opaque strings here; nothing in this class checks their format or
	 * computes the spend times from the start and end values.
	 */
	@DatabaseField
	private String mobileStartTime; // 手机端发送请求起始时间
	@DatabaseField
	private String mobileEndTime; // 手机端发送请求结束时间
	@DatabaseField
	private String mobileSpendTime; // 手机端完成响应总用时
	@DatabaseField
	private String remoteStartTime; // 服务器端接收请求起始时间
	@DatabaseField
	private String remoteEndTime; // 服务器端接收请求结束时间
	@DatabaseField
	private String remoteSpendTime; // 服务器端完成接收请求总用时
	@DatabaseField
	private String sendContentLength; // 发送文件流大小
	@DatabaseField
	private String receiveContentLength; // 接收文件流大小
	@DatabaseField
	private String netSpendTime; // 网络资源从客户端到服务器端往返总耗时
	private String requestHeader; // 请求header信息

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
	}

	public String getReponseStatus() {
		return reponseStatus;
	}

	public void setReponseStatus(String reponseStatus) {
		this.reponseStatus = reponseStatus;
	}

	public String getMobileStartTime() {
		return mobileStartTime;
	}

	public void setMobileStartTime(String mobileStartTime) {
		this.mobileStartTime = mobileStartTime;
	}

	public String getMobileEndTime() {
		return mobileEndTime;
	}

	public void setMobileEndTime(String mobileEndTime) {
		this.mobileEndTime = mobileEndTime;
	}

	public String getMobileSpendTime() {
		return mobileSpendTime;
	}

	public void setMobileSpendTime(String mobileSpendTime) {
		this.mobileSpendTime = mobileSpendTime;
	}

	public String getRemoteStartTime() {
		return remoteStartTime;
	}

	public void setRemoteStartTime(String remoteStartTime) {
		this.remoteStartTime = remoteStartTime;
	}

	public String getRemoteEndTime() {
		return remoteEndTime;
	}

	public void setRemoteEndTime(String remoteEndTime) {
		this.remoteEndTime = remoteEndTime;
	}

	public String getRemoteSpendTime() {
		return remoteSpendTime;
	}

	public void setRemoteSpendTime(String remoteSpendTime) {
		this.remoteSpendTime = remoteSpendTime;
	}

	public String getSendContentLength() {
		return sendContentLength;
	}

	public void setSendContentLength(String sendContentLength) {
		this.sendContentLength = sendContentLength;
	}

	public String getReceiveContentLength() {
		return receiveContentLength;
	}

	public void setReceiveContentLength(String receiveContentLength) {
		this.receiveContentLength = receiveContentLength;
	}

	public String getNetSpendTime() {
		return netSpendTime;
	}

	public void setNetSpendTime(String netSpendTime) {
		this.netSpendTime = netSpendTime;
	}

	public String getRequestHeader() {
		return requestHeader;
	}

	public void setRequestHeader(String requestHeader) {
		this.requestHeader = requestHeader;
	}

}
