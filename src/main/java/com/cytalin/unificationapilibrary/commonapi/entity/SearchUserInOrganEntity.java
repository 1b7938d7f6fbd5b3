/*
 * Holds one person found by a search inside an organization: the ids, name and photo as strings
 * passed through nullToString, plus two lists of text fields shown on the first and second line of
 * the result.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 单位内搜索到的人员
 */
public class SearchUserInOrganEntity extends BaseEntity {

    private String userId;
    private String userName;
    private String identityId;
    private String photo;
    /**
     * Unlike the string getters, both line lists are returned as stored references with no null
     * guard.
     */
    private List<String> responseFirstLine; //第一行显示字段
    private List<String> responseSecondLine; //第二行显示字段

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public String getPhoto() {
        return StringUtils.nullToString(photo);
    }

    public List<String> getResponseFirstLine() {
        return responseFirstLine;
    }

    public List<String> getResponseSecondLine() {
        return responseSecondLine;
    }
}
