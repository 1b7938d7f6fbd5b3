/*
 * Bundles a map SDK PoiInfo with a type string, a float accuracy and an image URL.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class MyOverLayInfo extends BaseEntity {
	
	
	private PoiInfo poiInfo;	//地理位置信息
	private String poiType; 	//PoiType
	private float accuracy; 	//定位精度
	private String imgUrl; 
	
	public MyOverLayInfo(PoiInfo poiInfo, String poiType){
		this.poiInfo = poiInfo;
		this.poiType = poiType;
	}
	
	/**
	 * Chains to the two-argument constructor and then sets accuracy. With that two-argument
	 * constructor, accuracy stays 0.0f, and with either constructor imgUrl stays unset until
	 * setImgUrl.
	 */
	public MyOverLayInfo(PoiInfo poiInfo, String poiType, float accuracy){
		this(poiInfo,poiType);
		this.accuracy = accuracy;
	}

	/**
	 * Returns the PoiInfo reference as stored, so it can be null, and changes made to it show up
	 * in this object.
	 */
	public PoiInfo getPoiInfo() {
		return poiInfo;
	}

	public void setPoiInfo(PoiInfo poiInfo) {
		this.poiInfo = poiInfo;
	}

	public String getPoiType() {
		return StringUtils.nullToString(poiType);
	}

	public void setPoiType(String poiType) {
		this.poiType = poiType;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	public String getImgUrl() {
		return StringUtils.nullToString(imgUrl);
	}
}
