/*
 * Declares a paged card list response. Its payload, CardListData, extends BaseListEntity and adds
 * the cards of one page.
 */
package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseListEntity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.Card;

import java.util.List;

/**
 * 卡片分页列表返回结果
 */
public class CardListResponse extends BaseResponse<CardListResponse.CardListData, String> {

    /**
     * 一页卡片
     */
    public static class CardListData extends BaseListEntity {

        /**
         * Returned by reference from getList, and null if the payload had no list.
         */
        private List<Card> list;

        public List<Card> getList() {
            return list;
        }
    }
}
