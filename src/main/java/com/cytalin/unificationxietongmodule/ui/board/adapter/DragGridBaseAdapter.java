/*
 * The contract the desk grid and folder grids program against. During a drag, DragGridView calls
 * both reorderItems overloads on each move, and each adapter acts on the overload meant for its
 * grid. It calls setDisplayMerge and refreshItemForPosition to show a merge target, setmMergeItem
 * on a drop, and clearNullData followed by mNotifyDataSetChanged when the drag ends. Moving an
 * entry between grids takes removeMainData on the source, then mainReplaceNullData on the
 * destination, and for a folder removeSubDialogMiddleData. Placeholder slots are entries whose
 * isDelete is true; clicks and drags skip them.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.view.View;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;

/**
 * What DragGridView and DragMainGridViewHelper ask of the adapter of a drag grid: the desk grid
 * (MainDragAdapter) and the grid inside an opened folder (SubFolderAdapter). Positions are
 * positions in the adapter's list; an entry marked deleted is a placeholder slot.
 */
public interface DragGridBaseAdapter {

    /**
     * Moves the entry at fromPosition to toPosition (the folder grid).
     */
    void reorderItems(int fromPosition, int toPosition);

    /**
     * Moves the dragged entry from startPosition to currentPosition (the desk grid); an entry that
     * is not in this list yet gets a placeholder slot at currentPosition.
     */
    void reorderItems(int startPosition, int currentPosition, BoardEntity boardEntity);

    /**
     * Marks position mergePosition as the merge target (-1: none) and rebinds view for
     * dragPosition.
     */
    void setDisplayMerge(int mergePosition, int dragPosition, View view);

    /**
     * Drops the entry at fromPosition of this list on the entry at toPosition.
     */
    void setmMergeItem(int fromPosition, int toPosition, BoardEntity fromData);

    /**
     * Drops an entry that comes from outside this list on the entry at position.
     */
    void setmMergeItem(int position, BoardEntity boardEntity);

    /**
     * When true, a tap opens the folder dialog instead of the board screen.
     */
    boolean isFolder(int position);

    /**
     * After a child left the folder at position: drops the folder when it is empty.
     */
    void removeSubDialogMiddleData(int position);

    /**
     * Takes the entry at position out of the list and returns it.
     */
    BoardEntity removeMainData(int position);

    /**
     * Redraws the grid from the list. It is called after entries are removed and at the end of
     * every drag.
     */
    void mNotifyDataSetChanged();

    /**
     * Rebinds a single visible tile, so a change of merge style repaints only the tiles involved.
     * The shown callers ignore the returned view.
     */
    View refreshItemForPosition(int position, View view);

    /**
     * The entry at position, null for -1.
     */
    BoardEntity getOnclickPosition(int position);

    /**
     * Bounds the identity scan in DragGridView.indexOf, which walks positions 0 to getmCount() -
     * 1.
     */
    int getmCount();

    /**
     * Puts boardFolderEntity at oldPosition unless a placeholder slot exists; returns the position
     * used (-1 without a list).
     */
    int addMainData(int oldPosition, BoardEntity boardFolderEntity);

    /**
     * Puts an entry dropped from elsewhere into the first placeholder slot, or at the end.
     */
    void mainReplaceNullData(BoardEntity boardFolderEntity);

    /**
     * Drops the placeholder slots (and the desk's empty folders) left by a drag.
     */
    void clearNullData();

    /**
     * The whole desk as one entity (null for a folder grid).
     */
    BoardEntity getAllData();
}
