/*
 * Feeds the grid shown when a folder is opened: it draws the folder's child cards, each with its
 * board name and a fixed default image, and lets the user reorder them by dragging. It shares the
 * DragGridBaseAdapter contract with the desk adapter, but the merge and desk hooks are empty or
 * return fixed values, and isFolder is always false, so no merging happens inside a folder. Cards
 * leave through removeMainData; incoming items fill a deleted placeholder through addMainData,
 * mainReplaceNullData and clearNullData. No server requests are made here.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationxietongmodule.R;

import java.util.Iterator;
import java.util.List;

public class SubFolderAdapter extends BaseAdapter implements DragGridBaseAdapter {
    private Context mContext;
    /**
     * Used as the parent when refreshItemForPosition rebinds a view.
     */
    public GridView gridView;

    private BoardEntity folderEntity;

    /**
     * Index of a cell drawn invisible, for the item being moved; -1 hides nothing, and setData
     * resets it to -1.
     */
    public int hidePosition = -1;

    public SubFolderAdapter(Context mContext, GridView gridView) {
        this.mContext = mContext;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        // Zero when no folder is set or its child list is null or empty.
        if(folderEntity != null&&folderEntity.getBoardDrawerRelList() != null&&folderEntity.getBoardDrawerRelList().size()>0){
            return folderEntity.getBoardDrawerRelList().size();
        }else{
            return 0;
        }

    }

    @Override
    public boolean isFolder(int position) {
        // Every position reports false, so the drag grid never offers a merge inside a folder.
        return false;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition, BoardEntity boardEntity) {

    }

    @Override
    public void setDisplayMerge(int oldPos, int newPos, View view) {

    }

    @Override
    public void setmMergeItem(int fromPosition, int toPosition, BoardEntity fromData) {

    }

    @Override
    public void setmMergeItem(int position, BoardEntity boardEntity) {

    }

    @Override
    public void removeSubDialogMiddleData(int position) {

    }

    @Override
    public BoardEntity removeMainData(int position) {
        // Returns the removed card without stamping a source drawer id, unlike the desk adapter.
        return folderEntity.getBoardDrawerRelList().remove(position);
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.adapter_sub_item,null);
            vh = new ViewHolder();
            vh.img = convertView.findViewById(R.id.img);
            vh.subTitle = convertView.findViewById(R.id.sub_title);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        BoardEntity boardEntity = folderEntity.getBoardDrawerRelList().get(postion);
        if(boardEntity.isDelete()){
            convertView.setVisibility(View.INVISIBLE);
        }else{
            //hide the recently moved item
            convertView.setVisibility(View.VISIBLE);
            // A real card at hidePosition is still drawn invisible, overriding the line above.
            if (hidePosition == postion) {
                convertView.setVisibility(View.INVISIBLE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
            vh.subTitle.setText(boardEntity.getBoardName());
            // Every card gets the same default image whatever its board.
            vh.img.setImageResource(com.cytalin.instantmessage.library.R.drawable.unification_xietong_module_board_default);
        }


        return convertView;
    }



    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 设置文件夹数据
     * @param boardEntity
     */
    public void  setData(BoardEntity boardEntity){
        // Clears any hidden cell left from an earlier drag before showing the new folder's cards.
        hidePosition = -1;
        folderEntity = boardEntity;
    }
    @Override
    public void reorderItems(int oldPosition, int newPosition) {

        // Checks only that oldPosition is not negative and newPosition is below the current size.
        // Example: [A,B,C] moving 2 to 0 removes C to give [A,B], then inserts at 0 to give
        // [C,A,B].
        if (oldPosition >=0 && newPosition < folderEntity.getBoardDrawerRelList().size()) {
            List<BoardEntity> appList = folderEntity.getBoardDrawerRelList();
            BoardEntity moving = appList.remove(oldPosition);
            appList.add(newPosition, moving);
            notifyDataSetChanged();

        }

    }

    @Override
    public void mNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public View refreshItemForPosition(int position, View view) {
        // Rebinds one view with the grid as its parent, without a full refresh.
        return getView(position,view,gridView);
    }

    @Override
    public BoardEntity getOnclickPosition(int position) {
        if(position == -1){
            return null;
        }else{
            return folderEntity.getBoardDrawerRelList().get(position);
        }

    }

    @Override
    public int getmCount() {
        return getCount();
    }

    public class ViewHolder{
        ImageView img;
        TextView subTitle;
    }

    @Override
    public int addMainData(int oldPosition, BoardEntity boardFolderEntity) {
        // Returns the index of an existing placeholder without inserting anything. Otherwise it
        // inserts at oldPosition and returns that index; -1 when the child list is null.
        if(folderEntity.getBoardDrawerRelList() != null) {
            int listSize = folderEntity.getBoardDrawerRelList().size();
            for (int i = 0; i < listSize; i++) {
                if ( folderEntity.getBoardDrawerRelList().get(i).isDelete()) {
                    return i;
                }
            }

            folderEntity.getBoardDrawerRelList().add(oldPosition, boardFolderEntity);
            notifyDataSetChanged();
            return oldPosition;
        }else{
            return -1;
        }
    }
    @Override
    public void mainReplaceNullData(BoardEntity boardFolderEntity) {
        int listSize ;
        if(folderEntity.getBoardDrawerRelList() != null) {
            listSize = folderEntity.getBoardDrawerRelList().size();
            int nulPostion = -1;
            for (int i = 0; i < listSize; i++) {
                if (folderEntity.getBoardDrawerRelList().get(i).isDelete()) {
                    nulPostion = i;
                    break;
                }
            }
            if(nulPostion != -1){
                folderEntity.getBoardDrawerRelList().remove(nulPostion);
                folderEntity.getBoardDrawerRelList().add(nulPostion,boardFolderEntity);
            }else{
                folderEntity.getBoardDrawerRelList().add(boardFolderEntity);
            }
            notifyDataSetChanged();
        }
    }
    @Override
    public void clearNullData() {
        // Removes only placeholders and refreshes only if one was found; a null child list returns
        // at once.
        List<BoardEntity> itemList = folderEntity.getBoardDrawerRelList();
        boolean needNotify = false;
        if(itemList != null){
            Iterator iterator =  folderEntity.getBoardDrawerRelList().iterator();
            while (iterator.hasNext()){
                BoardEntity item = (BoardEntity) iterator.next();
                if(item.isDelete()){
                    iterator.remove();
                    needNotify = true;
                }
            }
            if(needNotify){
                notifyDataSetChanged();
            }
        }else{
            return ;
        }
    }
    @Override
    public BoardEntity getAllData() {
        // Always returns null here.
        return null;
    }

}
