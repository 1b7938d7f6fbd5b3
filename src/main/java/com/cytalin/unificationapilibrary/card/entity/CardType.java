/*
 * Carries one selectable type option, pairing a display title with a value and a mutable selection
 * flag; the two text getters pass their fields through StringUtils.nullToString, while the flag is
 * returned as stored.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CardType extends BaseResponse {

    private String typeTitle;//看板名称
    private String typeValue;//看板对应值
    /**
     * Defaults to false until setSelect is called.
     */
    private boolean isSelect;//是否选中

    public String getTypeTitle() {
        return StringUtils.nullToString(typeTitle);
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeValue() {
        return StringUtils.nullToString(typeValue);
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
