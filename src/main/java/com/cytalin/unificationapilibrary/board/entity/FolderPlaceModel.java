/*
 * Pairs an isGuiDang flag with a uri and an unused-by-accessors key, all exposed as public fields
 * and set through either constructor or accessors.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class FolderPlaceModel extends BaseEntity {

	public boolean isGuiDang() {
		return isGuiDang;
	}

	public void setGuiDang(boolean isGuiDang) {
		this.isGuiDang = isGuiDang;
	}

	public String getUri() {
		// Only this accessor applies nullToString. Reading the public uri field directly returns
		// the raw value instead.
		return StringUtils.nullToString(uri);
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public boolean isGuiDang;

	/**
	 * key has no getter or setter here, so it is set and read only as a public field.
	 */
	public String key;
	public String uri;
	public FolderPlaceModel(){

	}

	public FolderPlaceModel(boolean isGuiDang,String uri){
		this.isGuiDang = isGuiDang;
		this.uri = uri;
	}
}
