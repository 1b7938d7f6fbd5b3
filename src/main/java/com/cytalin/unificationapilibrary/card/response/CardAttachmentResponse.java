package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;

import java.util.List;

/**
 * 卡片附件列表返回结果
 */
public class CardAttachmentResponse extends BaseResponse<List<FileEntity>, String> {

}
