/*
 * Declares the card evaluation response. Its payload is the nested CardEvaluateData, a wrapper
 * around a list of CommentEvaluate items.
 */
package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.CommentEvaluate;

import java.util.List;

/**
 * 卡片评价列表返回结果
 */
public class CardEvaluateDataResponse extends BaseResponse<CardEvaluateDataResponse.CardEvaluateData, String> {

    /**
     * 卡片的评价
     */
    public static class CardEvaluateData extends BaseEntity {

        /**
         * getList returns this reference directly and can return null.
         */
        private List<CommentEvaluate> list;

        public List<CommentEvaluate> getList() {
            return list;
        }
    }
}
