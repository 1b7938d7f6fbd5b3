/*
 * Opens boards and folders tapped on the desk, and moves boards out of folders. The static
 * mSubDialog is the single folder dialog shared by all callers. showSubDialog replaces any open
 * dialog and links the folder's grid back to the desk grid through setFolder. moveOutOfFolder
 * later follows that link to reach the desk adapter and the folder's position. The dismiss
 * listener clears mSubDialog only when it still refers to the dialog being dismissed.
 */
package com.cytalin.unificationxietongmodule.ui.board.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.ui.board.adapter.DragGridBaseAdapter;
import com.cytalin.unificationxietongmodule.ui.board.adapter.SubFolderAdapter;
import com.cytalin.unificationxietongmodule.ui.board.view.DragGridView;

/**
 * The desk's folder dialog and board opening. mSubDialog is the folder opened from the desk (one at
 * a time); the desk closes it when it stops.
 */
public class DragMainGridViewHelper {

    /**
     * Null when no folder dialog is showing. It is set in showSubDialog and cleared by the dismiss
     * listener and by moveOutOfFolder.
     */
    public static Dialog mSubDialog;

    private DragMainGridViewHelper() {
    }

    /**
     * Opens the board detail screen of a board tile; the screen reads the board id from
     * ExtraDataUtil under its own name.
     */
    public static void openBoard(Context context, BoardEntity board) {
        Intent intent = StartActivityTools.getActivityIntent(context, "BoardDetailActivity");
        // The id is stored before startActivity, so it is already present when the started screen
        // looks it up.
        ExtraDataUtil.getInstance().put("BoardDetailActivity", "boardId", board.getBoardId());
        context.startActivity(intent);
    }

    /**
     * Shows the boards of the folder at folderPosition of the desk grid mainGrid in a dialog. A tap
     * opens a board; a board dragged out of the folder's grid and dropped moves to the desk.
     */
    public static void showSubDialog(Context context, DragGridView mainGrid, int folderPosition, BoardEntity folder) {
        // Only one folder dialog is shown at a time. Because the dismiss listener compares against
        // the current reference, a late callback from the old dialog cannot clear the new one.
        if (mSubDialog != null && mSubDialog.isShowing()) {
            mSubDialog.dismiss();
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_sub_item, null);
        TextView tv_folder_name = view.findViewById(R.id.tv_folder_name);
        tv_folder_name.setText(folder.getDrawerName());
        DragGridView subGridView = view.findViewById(R.id.sub_gridview);
        // This must be set for the folder grid: it gives the grid the desk grid and the folder
        // position that moveOutOfFolder needs. Without it, the grid behaves as a desk grid,
        // turning pages at its edges and offering merges.
        subGridView.setFolder(mainGrid, folderPosition, folder);
        SubFolderAdapter subFolderAdapter = new SubFolderAdapter(context, subGridView);
        // Filled before setAdapter, so the first layout already shows the folder's boards.
        subFolderAdapter.setData(folder);
        subGridView.setAdapter(subFolderAdapter);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mSubDialog == dialogInterface) {
                    mSubDialog = null;
                }
            }
        });
        mSubDialog = dialog;
        dialog.show();
    }

    /**
     * Takes the board at position out of the folder shown in folderGrid and puts it on the desk:
     * into the desk's first empty slot or at its end (the desk adapter tells the server), and drops
     * the folder when it is left empty.
     */
    public static void moveOutOfFolder(DragGridView folderGrid, int position) {
        DragGridView mainGrid = folderGrid.getMainGrid();
        DragGridBaseAdapter folderAdapter = folderGrid.getDragAdapter();
        // Only a grid opened as a folder, with a desk grid and drag adapters on both sides, can
        // move a board out. A position of -1 (an entry not found in the list) is ignored.
        if (mainGrid == null || folderAdapter == null || mainGrid.getDragAdapter() == null || position < 0) {
            return;
        }
        BoardEntity board = folderAdapter.removeMainData(position);
        // Records the folder the board came from, read from the folder entity passed to setFolder.
        board.setFromDrawerId(folderGrid.getFolderEntity().getDrawerId());
        folderAdapter.mNotifyDataSetChanged();
        // The dialog closes before the desk changes, because the folder it shows is about to lose
        // a board or disappear.
        if (mSubDialog != null) {
            mSubDialog.dismiss();
            mSubDialog = null;
        }
        DragGridBaseAdapter mainAdapter = mainGrid.getDragAdapter();
        // mainReplaceNullData fills an existing slot or appends at the end, so it never shifts
        // earlier positions. The folder position saved when the dialog opened therefore still
        // points at the folder for the next call.
        mainAdapter.mainReplaceNullData(board);
        mainAdapter.removeSubDialogMiddleData(folderGrid.getFolderPosition());
    }
}
