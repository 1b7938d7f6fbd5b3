/*
 * Its data is an ImAddFriendApplyData object rather than a bare list, so callers reach the
 * applications one level down, through getList.
 */
package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAddFriendApplyEntity;

import java.util.List;

/**
 * 好友申请列表返回结果
 */
public class ImAddFriendApplyResponse extends BaseResponse<ImAddFriendApplyResponse.ImAddFriendApplyData, String> {

    /**
     * 好友申请
     */
    public static class ImAddFriendApplyData extends BaseEntity {

        /**
         * getList returns this field as stored, with no nullToString step, so it is null when
         * never filled.
         */
        private List<ImAddFriendApplyEntity> list;

        public List<ImAddFriendApplyEntity> getList() {
            return list;
        }
    }
}
