/*
 * Binds BaseResponse's data part to a list of TaskTypeEntity, so task-type replies decode into
 * typed entries.
 */
package com.cytalin.unificationapilibrary.erp.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.erp.entity.TaskTypeEntity;

import java.util.List;

public class TaskTypeResponse extends BaseResponse<List<TaskTypeEntity>,String> {

}
