package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;

import java.util.List;

/**
 * 看板成员列表返回结果
 */
public class BoardMemberResponse extends BaseResponse<List<BoardMemberEntity>, String> {

}
