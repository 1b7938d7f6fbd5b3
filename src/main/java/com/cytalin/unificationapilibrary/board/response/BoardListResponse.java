package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;

import java.util.List;

/**
 * 看板列表返回结果
 */
public class BoardListResponse extends BaseResponse<List<BoardEntity>, String> {

}
