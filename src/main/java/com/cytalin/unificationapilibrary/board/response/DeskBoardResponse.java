package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;

/**
 * 桌面数据返回结果
 */
public class DeskBoardResponse extends BaseResponse<BoardEntity, String> {

}
