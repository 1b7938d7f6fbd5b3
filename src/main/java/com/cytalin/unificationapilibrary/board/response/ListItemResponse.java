package com.cytalin.unificationapilibrary.board.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.board.entity.ListItemEntity;

import java.util.List;

/**
 * 看板列表（分组）返回结果
 */
public class ListItemResponse extends BaseResponse<List<ListItemEntity>, String> {

}
