/*
 * Entity pairing a type string with a map of named parameter values.
 */
package com.cytalin.commonunification.utils;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.Map;

public class BridgeDataEntity_bak extends BaseEntity {
	private String type;
	private Map<String,Object> params;
}
