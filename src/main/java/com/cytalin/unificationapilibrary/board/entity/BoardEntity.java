/*
 * Models one node of the board/desk/folder tree: it can describe a board (id, name, description,
 * key), a drawer (id, name, type, parent), or a container holding child boards and folders. As a
 * CustomTabEntity it supplies its tab title from drawerName. Only the fields marked with ORMLite's
 * DatabaseField (itemType, classType, iconResId, isDelete) are mapped as database columns. The
 * list helpers all work on boardDrawerRelList, which starts out null, so setBoardDrawerRelList
 * must supply a list before any of them is called.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.j256.ormlite.field.DatabaseField;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;

import java.util.Collections;
import java.util.List;

public class BoardEntity extends CustomTabEntity {

    public void setBoardDrawerRelId(String boardDrawerRelId) {
        this.boardDrawerRelId = boardDrawerRelId;
    }

    //画板主键
    private String boardId;

    //画板名称
    private String boardName;

    //画板关联ID
    private String boardDrawerRelId;

    //画板描述
    private String boardDesc;

    private String keyId;

    //父级桌子id
    private String drawerParentId;


    /**
     * No field is initialized here, so every list field starts out null and every String field
     * starts out null until its setter runs.
     */
    public BoardEntity() {
        super();
    }

    @DatabaseField
    private int itemType;

    @DatabaseField
    private String classType;

    @DatabaseField
    private int iconResId;

    /**
     * Defaults to false, so a freshly built entity is treated as not deleted until setDelete(true)
     * is called.
     */
    @DatabaseField
    private boolean isDelete = false;

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return StringUtils.nullToString(boardName);
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getBoardDrawerRelId() {
        return StringUtils.nullToString(boardDrawerRelId);
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getClassType() {
        return StringUtils.nullToString(classType);
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Copies drawerType, boardId, boardName and boardDrawerRelId from another entity and leaves
     * all other fields untouched. A null argument is ignored. Three of the values are read through
     * getters that apply StringUtils.nullToString, but drawerType is read through a getter that
     * returns the raw field.
     */
    public void addListArugment(BoardEntity boardEntity) {
        if (null != boardEntity) {
            setDrawerType(boardEntity.getDrawerType());
            setBoardId(boardEntity.getBoardId());
            setBoardName(boardEntity.getBoardName());
            setBoardDrawerRelId(boardEntity.getBoardDrawerRelId());
        }
    }

    public void setBoardDesc(String boardDesc) {
        this.boardDesc = boardDesc;
    }

    public String getBoardDesc() {
        return StringUtils.nullToString(boardDesc);
    }

    /**
     * Appends to the end of boardDrawerRelList; this throws NullPointerException if no list has
     * been set yet.
     */
    public void addItem(BoardEntity item) { //增加一个元素到BoardDrawerRelList中去
        boardDrawerRelList.add(item);
    }

    /**
     * Delegates to Collections.swap, which throws IndexOutOfBoundsException for an out-of-range
     * index. For example, with the list [A, B, C], swapItems(0, 2) gives [C, B, A].
     */
    public void swapItems(int from,int to){
        Collections.swap(boardDrawerRelList,from,to);
    }

    //移除该元素
    public BoardEntity removeItem(int index){
        BoardEntity item = boardDrawerRelList.get(index);
        boardDrawerRelList.remove(index);
        return item;
    }

    /**
     * Same removal as removeItem, but the removed element is not returned.
     */
    public void deleteItem(int index){
        boardDrawerRelList.remove(index);
    }

    public List<BoardEntity> getBoardDrawerRelList() {
        return boardDrawerRelList;
    }

    /**
     * Stores the caller's list reference as given. Later addItem, swapItems and removeItem calls
     * change that same list object.
     */
    public void setBoardDrawerRelList(List<BoardEntity> boardDrawerRelList) {
        this.boardDrawerRelList = boardDrawerRelList;
    }

    //画板
    private List<BoardEntity> boardDrawerRelList;

    //桌子或者文件夹
    private String drawerType;

    /**
     * Unlike the other String getters, this returns the raw field, so it can be null.
     */
    public String getDrawerType() {
        return drawerType;
    }

    public void setDrawerType(String drawerType) {
        this.drawerType = drawerType;
    }


    public String getDrawerParentId() {
        return StringUtils.nullToString(drawerParentId);
    }

    public void setDrawerParentId(String drawerParentId) {
        this.drawerParentId = drawerParentId;
    }


    //桌子主键id
    private String drawerId;

    public String getDrawerId() {
        return StringUtils.nullToString(drawerId);
    }

    public void setDrawerId(String drawerId) {
        this.drawerId = drawerId;
    }

    //桌子或文件夹名称
    private String drawerName;

    public String getDrawerName() {
        return StringUtils.nullToString(drawerName);
    }

    public void setDrawerName(String drawerName) {
        this.drawerName = drawerName;
    }

    //子元素
    private List<BoardEntity> childrenFloderList;

    public void setChildrenFloderList(List<BoardEntity> floderEntities) {
        this.childrenFloderList = floderEntities;
    }

    /**
     * Returns the stored list as is; it stays null unless setChildrenFloderList was called.
     */
    public List<BoardEntity> getChildrenFloderList() {
        return this.childrenFloderList;
    }

    //从哪个Drawer下拖到指定的Drawer下
    private String fromDrawerId;

    public void setFromDrawerId(String fromDrawerId) {
        this.fromDrawerId = fromDrawerId;
    }

    public String getFromDrawerId() {
        return StringUtils.nullToString(fromDrawerId);
    }

    @Override
    public String getTabTitle() {
        return StringUtils.nullToString(drawerName);
    }

    //画板Key
    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }


    //所属公司
    private CompanyEntity companyEntity;

    public CompanyEntity getCompanyEntity() {
        return companyEntity;
    }

    public void setCompanyEntity(CompanyEntity companyEntity) {
        this.companyEntity = companyEntity;
    }

    //我的自定义桌子
    private List<BoardEntity> myCustomDrawerList;

    /**
     * May be null when the desk response carries no custom desks.
     */
    public List<BoardEntity> getMyCustomDrawerList() {
        return myCustomDrawerList;
    }
}
