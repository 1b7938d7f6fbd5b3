/*
 * Backs the drag-and-drop grid of one desk: it holds that desk's list of board cards and folders,
 * set by setData, and draws each one through a FolderView. The drag grid calls the
 * DragGridBaseAdapter methods while an item moves. setDisplayMerge marks the cell that would
 * merge, setmMergeItem folds a dropped card into a card or folder, and addMainData,
 * mainReplaceNullData and clearNullData manage placeholder entries flagged as deleted. Each merge
 * or cross-list move first changes the local list, then posts a JSON request to the server. A
 * valid response sends the update_board_desk_data broadcast so listeners can reload. getAllData
 * wraps the current list and the stored desk fields back into an entity.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.view.FolderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainDragAdapter extends BaseAdapter implements DragGridBaseAdapter{
    private Context mContext;
    /**
     * Index of the cell drawn with the merge highlight; -1 matches no cell, so getView highlights
     * nothing.
     */
    private int mergePosition = -1;
    /**
     * Cards and folders of the current desk; null until setData is called, and getCount reports 0
     * while it is null.
     */
    private List<BoardEntity> boardFolderEntityList;

    private String deskType;
    /**
     * Drawer id of the desk on screen. Requests send it as parentId, toDrawerId or destDrawerId,
     * and removeMainData stamps it as fromDrawerId on items that leave this list.
     */
    private String keyId;
    private String deskName;
    /**
     * Handed to the application to get both the Authorization token and the server base URL for
     * each request.
     */
    private String loginTokenInfo;

    public MainDragAdapter(Context mContext,String loginTokenInfo) {
        this.mContext = mContext;
        this.loginTokenInfo = loginTokenInfo ;
    }

    @Override
    public int getCount() {
        return boardFolderEntityList != null ? boardFolderEntityList.size() : 0;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.adapter_main_item,null);
            vh = new ViewHolder();
            vh.folderView = convertView.findViewById(R.id.folder_place_view);
            vh.title = convertView.findViewById(R.id.tv);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }
        // Entries flagged deleted are placeholders that keep a dragged item's slot; they stay in
        // the list but are drawn invisible, so the grid layout does not shift.
        BoardEntity boardEntity = boardFolderEntityList.get(postion);
        if(boardEntity.isDelete()){
            convertView.setVisibility(View.INVISIBLE);
        }else{
            convertView.setVisibility(View.VISIBLE);
            String drawerType = boardEntity.getDrawerType();
            // The highlight is set or cleared on every bind because a recycled convertView may
            // still show the state of another cell.
            if(mergePosition == postion){
                vh.folderView.setDisplayMergeStatus(true);
            }else{
                vh.folderView.setDisplayMergeStatus(false);
            }

            // A null drawer type is a single card, titled with its board name; type "2" is a
            // folder, titled with its drawer name. Any other type keeps whatever title the
            // recycled view had.
            if(drawerType == null){
                vh.title.setText(boardEntity.getBoardName());
            }else {

                if("2".equals(drawerType)){
                    vh.title.setText(boardEntity.getDrawerName());

                }
            }
            vh.folderView.setData(boardEntity);

        }
        return convertView;
    }

    /**
     * Handles an item dropped from outside this list (link) onto the cell at formPosition; a
     * negative position or null item does nothing.
     */
    @Override
    public void setmMergeItem(int formPosition, BoardEntity link) {

        if (formPosition >= 0 && link != null) {
            BoardEntity boardEntity  = boardFolderEntityList.get(formPosition );
            if(link.getDrawerType() == null){ // 说明拖过来的是论坛卡片
                if(boardEntity.getDrawerType() == null){ //放下的位置是论坛卡片
                    // A card dropped on a card turns the target entity itself into a folder. Its
                    // child list is reset, a new entity filled from the target by addListArugment
                    // becomes the first child, and the dragged card becomes the second. The entity
                    // is then renamed with the default folder name and created on the server.
                    if(boardEntity.getBoardDrawerRelList() == null){
                        boardEntity.setBoardDrawerRelList(new ArrayList<BoardEntity>());
                    }else{
                        boardEntity.getBoardDrawerRelList().clear();
                    }

                    BoardEntity  originEntity = new BoardEntity();
                    originEntity.addListArugment(boardEntity);
                    boardEntity.getBoardDrawerRelList().add(originEntity);
                    boardEntity.getBoardDrawerRelList().add(link);
                    boardEntity.setDrawerType("2");
                    boardEntity.setDrawerName("新建文件夹");
                    createFolderForBoard(boardEntity);

                }else if("2".equals(boardEntity.getDrawerType())){ //放下的位置是文件夹
                    // A card dropped on an existing folder is appended locally, and the server is
                    // asked to move it into that folder's drawer id.
                    boardEntity.getBoardDrawerRelList().add(link); //将卡片添加到文件夹中
                    moveBoard2Folder(link,boardEntity);
                }
                notifyDataSetChanged();

            }else{ // 说明拖过来的是文件夹,直接在指定位置放文件夹
                // A dragged folder is never merged; it is inserted at formPosition, pushing the
                // target and every later item one index to the right.
                boardFolderEntityList.add(formPosition,link);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Same merge rules for an item dragged within this list. fromData is the item at fromPosition,
     * and dropping an item on its own cell does nothing.
     */
    @Override
    public void setmMergeItem(int fromPosition, int toPosition, BoardEntity fromData) {
        if (toPosition >= 0 &&  fromPosition >= 0) {
            if(fromPosition != toPosition){
                if(fromData.getDrawerType() == null){ // 说明拖过来的论坛卡片
                    BoardEntity  toPositionData = boardFolderEntityList.get(toPosition);
                    if(toPositionData.getDrawerType() == null){  //放下的位置是论坛卡片
                        if(toPositionData.getBoardDrawerRelList() == null){
                            toPositionData.setBoardDrawerRelList(new ArrayList<BoardEntity>());
                        }else{
                            toPositionData.getBoardDrawerRelList().clear();
                        }

                        BoardEntity  originEntity = new BoardEntity();
                        originEntity.addListArugment(toPositionData);
                        toPositionData.getBoardDrawerRelList().add(originEntity);
                        toPositionData.getBoardDrawerRelList().add(fromData);
                        toPositionData.setDrawerType("2");
                        toPositionData.setDrawerName("新建文件夹");

                        createFolderForBoard(toPositionData);

                    }else if("2".equals(toPositionData.getDrawerType())){ //放下的位置是文件夹

                        toPositionData.getBoardDrawerRelList().add(fromData); //将卡片添加到文件夹中
                        moveBoard2Folder(fromData,toPositionData);
                    }

                    // The dragged card leaves its old slot only after the merge. Example: dragging
                    // index 4 onto index 1 adds it to the folder at 1, then removes index 4, so
                    // the indices before 4 stay unchanged.
                    boardFolderEntityList.remove(fromPosition);
                    notifyDataSetChanged();

                }else{ // 说明拖过来的是文件夹,直接在指定位置放文件夹
                    // A dragged folder is inserted at toPosition, and nothing is removed from
                    // fromPosition in this branch.
                    boardFolderEntityList.add(toPosition,fromData);
                    notifyDataSetChanged();
                }


            }

        }
    }

    @Override
    public boolean isFolder(int position) {
        // Positions outside the list, including -1, are never folders; only drawer type "2" counts
        // as one.
        if (position >= 0 && position < boardFolderEntityList.size()) {
            String folderType = boardFolderEntityList.get(position).getDrawerType();
            if(folderType == null){
                return false;
            }else{
                if("2".equals(folderType)){
                    return true;
                }else{
                    return false;
                }
            }

        } else {
            return false;
        }
    }

    @Override
    public void setDisplayMerge(int oldPos, int newPos, View view) { //oldPos表示可能触发合并的位置，newPos表示原始拖动的位置
        mergePosition = oldPos;
        if(newPos>=0 && view != null){
            refreshItemForPosition(newPos,view);
        }
    }

    @Override
    public void mNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public View refreshItemForPosition(int position, View view) {
        // Rebinds one existing view directly, with a null parent, instead of refreshing the whole
        // grid.
        return getView(position,view,null);
    }

    @Override
    public BoardEntity getOnclickPosition(int position) {
        // -1 means no item and maps to null; any other index reads the list directly.
        if(position == -1){
            return null;
        }else{
            return boardFolderEntityList.get(position);
        }
    }

    @Override
    public int getmCount() {
        return getCount();
    }

    @Override
    public void removeSubDialogMiddleData(int position) {
        // Drops the folder at position only once its child list is empty, so a folder whose last
        // card was dragged out disappears from the desk. The grid refreshes either way.
        if(boardFolderEntityList.get(position).getBoardDrawerRelList().size() == 0){
            boardFolderEntityList.remove(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public BoardEntity removeMainData(int position) {
        BoardEntity boardEntity = null;
        // Tags the removed item with this desk's id as its source drawer; moveBoardFromFolder2Desk
        // later sends that value as fromDrawerId.
        boardEntity = boardFolderEntityList.remove(position);
        boardEntity.setFromDrawerId(keyId);
        return boardEntity;
    }

    public class  ViewHolder{
        FolderView folderView;
        TextView title;
    }

    /**
     * 创建文件夹
     * @param boardEntity
     */
    private void createFolderForBoard(BoardEntity boardEntity){
        // The Authorization entry is put into the map from getHeader before each request; the same
        // pattern repeats in the other three request helpers.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        // Body fields: drawerName, drawerType "2", parentId set to the current desk id, and
        // boardList.
        Map<String,Object> map = new LinkedMap();
        map.put("drawerName",boardEntity.getDrawerName());
        map.put("drawerType","2");
        map.put("parentId",keyId);
        List<Map<String,Object>> boardListString = new ArrayList<>();
        // Each child becomes one boardList object holding its relation id, board id and name; this
        // includes the entry built from the former target card.
        for(BoardEntity boardEntity1:boardEntity.getBoardDrawerRelList()){
            Map<String,Object> boardMap = new LinkedMap();
            boardMap.put("boardDrawerRelId",boardEntity1.getBoardDrawerRelId());
            boardMap.put("boardId",boardEntity1.getBoardId());
            boardMap.put("boardName",boardEntity1.getBoardName());
            boardListString.add(boardMap);
        }
        map.put("boardList", new JSONArray(boardListString));

        JSONObject jsonObject = new JSONObject(map);
        BoardRequestApi.createBoardDeskOrFolder(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The base URL is resolved on every call from the login token info, not cached.
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // Only a non-null, valid response broadcasts the update. Otherwise nothing is
                // sent, and the local list keeps its merged state.
                if(null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        Intent intent = new Intent();
                        intent.setAction("update_board_desk_data");
                        mContext.sendBroadcast(intent);
                    }
                }
            }
        });


    }
    /**
     * 将论坛卡片移动到文件夹中
     * @param boardEntity
     */
    private void moveBoard2Folder(BoardEntity boardEntity,BoardEntity toPosition){

        // Body carries the dragged card's board id and the target folder's drawer id.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String,Object> map = new LinkedMap();
        map.put("boardId",boardEntity.getBoardId());
        map.put("drawerId",toPosition.getDrawerId());
        JSONObject jsonObject = new JSONObject(map);
        BoardRequestApi.moveBoard2Folder(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if(null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        Intent intent = new Intent();
                        intent.setAction("update_board_desk_data");
                        mContext.sendBroadcast(intent);
                    }
                }
            }
        });


    }

    public void setData(BoardEntity boardEntity){
        // Takes the desk's child list as grid data and keeps the desk's type, id and name for
        // requests and getAllData. It does not refresh the grid itself.
        this.boardFolderEntityList = boardEntity.getBoardDrawerRelList();
        this.deskType = boardEntity.getDrawerType();
        this.keyId = boardEntity.getDrawerId();
        this.deskName = boardEntity.getDrawerName();
    }

    @Override
    public BoardEntity getAllData() {
        // Builds a new entity from the current list and the fields stored by setData, so it
        // reflects every reorder and merge made since.
        BoardEntity boardEntity = new BoardEntity();
        boardEntity.setBoardDrawerRelList(this.boardFolderEntityList);
        boardEntity.setDrawerId(keyId);
        boardEntity.setDrawerType(deskType);
        boardEntity.setDrawerName(deskName);
        return boardEntity;
    }

    /**
     * The two-index form has no effect here; the grid's reordering goes through the three-argument
     * form below.
     */
    @Override
    public void reorderItems(int fromPosition, int toPosition) {

    }
    @Override
    public void reorderItems(int startPosition, int currentPosition, BoardEntity boardEntity) {
        // Returns early only when the start index is negative and no entity is given.
        if(startPosition < 0 && boardEntity ==null){
            return;
        }

        // Moves the item from startPosition to currentPosition. Example: [A,B,C] with start 0 and
        // current 2 removes A to give [B,C], then inserts at 2 to give [B,C,A]. If either step
        // throws, for instance on start index -1, a deleted placeholder is inserted at
        // currentPosition instead to hold the slot.
        try{
            BoardEntity item = boardFolderEntityList.remove(startPosition);
            boardFolderEntityList.add(currentPosition,item);

        }catch (Exception e){
            BoardEntity nullItem = new BoardEntity();
            nullItem.setDelete(true);
            boardFolderEntityList.add(currentPosition,nullItem);
        }

        notifyDataSetChanged();
    }
    @Override
    public int addMainData(int oldPosition,BoardEntity boardFolderEntity) {
        // If a placeholder already exists, its index is returned and nothing is inserted.
        // Otherwise the entity goes in at oldPosition and that index is returned; -1 means no list
        // is set.
        if(boardFolderEntityList != null){
            int listSize = boardFolderEntityList.size();
            for(int i = 0 ; i < listSize;i ++){
                if(boardFolderEntityList.get(i).isDelete()){
                    return i ;
                }
            }

            boardFolderEntityList.add(oldPosition,boardFolderEntity);
            notifyDataSetChanged();
            return oldPosition;
        }else{
            return -1;
        }

    }

    @Override
    public void mainReplaceNullData(BoardEntity boardFolderEntity) {
        int listSize ;
        if(boardFolderEntityList != null) {
            listSize = boardFolderEntityList.size();
            int nulPostion = -1;
            for (int i = 0; i < listSize; i++) {
                if (boardFolderEntityList.get(i).isDelete()) {
                    nulPostion = i;
                    break;
                }
            }
            if(nulPostion != -1){
                boardFolderEntityList.remove(nulPostion);
                boardFolderEntityList.add(nulPostion,boardFolderEntity);
            }else{
                boardFolderEntityList.add(boardFolderEntity);
            }

            if(boardFolderEntity.getDrawerType() == null){ // 说明拖过来的论坛卡片
                //从文件夹拖动的论坛卡片需要调用接口
                moveBoardFromFolder2Desk(boardFolderEntity);
            }else{
                //将文件夹移动到当前桌面
                moveFolder2Desk(boardFolderEntity);
            }

            notifyDataSetChanged();

        }
    }
    @Override
    public void clearNullData() {
        // Removes through the iterator so the list can be changed during the loop. It drops
        // placeholders and folders left with no children, and refreshes only if something was
        // removed.
        Iterator<BoardEntity> iterator = boardFolderEntityList.iterator();
        boolean  needNotify = false;
        while (iterator.hasNext()) {
            BoardEntity element = iterator.next();
            if (element.isDelete()) {
                iterator.remove();
                needNotify= true;
            }else if("2".equals(element.getDrawerType())){
                if(element.getBoardDrawerRelList()==null||element.getBoardDrawerRelList().size()==0){
                    iterator.remove();
                    needNotify= true;
                }
            }

        }
        if(needNotify){
            notifyDataSetChanged();
        }
    }


    @Override
    public Object getItem(int position) {
        // Item data is not exposed here; callers read entries through getOnclickPosition.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    /**
     * 将论坛卡片从文件夹中移出到桌面
     * @param boardEntity
     */
    private void moveBoardFromFolder2Desk(BoardEntity boardEntity) {
        // Body holds the relation id, board id, the source drawer id stamped on removal, and this
        // desk's id as the destination.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String,Object> map = new LinkedMap();
        map.put("boardDrawerRelId",boardEntity.getBoardDrawerRelId());
        map.put("boardId",boardEntity.getBoardId());
        map.put("fromDrawerId",boardEntity.getFromDrawerId());
        map.put("toDrawerId",keyId);

        JSONObject jsonObject = new JSONObject(map);
        BoardRequestApi.moveBoardFromFolder2Desk(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if(null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        Intent intent = new Intent();
                        intent.setAction("update_board_desk_data");
                        mContext.sendBroadcast(intent);
                    }
                }
            }
        });
    }

    /**
     * 将文件夹移动到当前桌面
     * @param boardEntity
     */
    private void moveFolder2Desk(BoardEntity boardEntity) {
        // Moves the dragged folder under this desk: destDrawerId is the current desk and
        // origDrawerId is the folder's own drawer id.
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String,Object> map = new LinkedMap();
        map.put("destDrawerId",keyId);
        map.put("origDrawerId",boardEntity.getDrawerId());

        JSONObject jsonObject = new JSONObject(map);
        BoardRequestApi.moveFolderToDesk(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if(null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        Intent intent = new Intent();
                        intent.setAction("update_board_desk_data");
                        mContext.sendBroadcast(intent);
                    }
                }
            }
        });

    }
}
