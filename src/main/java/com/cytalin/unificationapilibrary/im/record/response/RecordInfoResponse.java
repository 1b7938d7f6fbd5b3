package com.cytalin.unificationapilibrary.im.record.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;

/**
 * 录制音视频返回
 */

public class RecordInfoResponse extends BaseResponse<ImRecord, String> {
}
