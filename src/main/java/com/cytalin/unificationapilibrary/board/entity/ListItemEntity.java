/*
 * Holds one list of a board as a plain data bean: String fields for board and list identity, name,
 * type and display order, plus a local selection flag. Each String getter passes its field through
 * StringUtils.nullToString instead of returning it raw, while every setter stores its argument
 * unchanged.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 描述：列表实体
 */
public class ListItemEntity extends BaseEntity {

    private String boardId;
    private String listId;
    private String listName;
    private String listType;
    private String showOrder;
    /**
     * The only non-String field; it starts false and is read and written directly, with no
     * StringUtils pass.
     */
    private boolean isSelected=false;

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getListId() {
        return StringUtils.nullToString(listId);
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getListName() {
        return StringUtils.nullToString(listName);
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getListType() {
        return StringUtils.nullToString(listType);
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getShowOrder() {
        return StringUtils.nullToString(showOrder);
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
