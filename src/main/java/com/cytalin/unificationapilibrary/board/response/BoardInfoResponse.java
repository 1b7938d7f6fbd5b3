package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.BoardInfoEntity;

/**
 * 看板详情返回结果
 */
public class BoardInfoResponse extends BaseResponse<BoardInfoEntity, String> {

}
