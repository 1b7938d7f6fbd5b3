package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.TaskDefineEntity;

/**
 * 任务定义返回结果
 */
public class TaskDefineResponse extends BaseResponse<TaskDefineEntity, String> {

}
