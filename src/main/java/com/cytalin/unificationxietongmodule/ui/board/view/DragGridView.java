/*
 * Hosts one desk page or one opened folder, handling taps, long-press drags, merges, desk page
 * turns and moving boards out of folders. A long press snapshots the tile and starts a platform
 * drag. The same DragState reaches every grid through the static dragState and is copied into
 * mDrag when the drag starts. That one shared object tracks the grid holding the entry and its
 * position as moves reorder it and page turns carry it to another desk. The end of the drag clears
 * the shared state in every grid that took part, removes placeholder slots, and moves a board out
 * of a folder if the drag ended outside its grid.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationmanagement.library.customview.draggridview.LJDragShadowBuilder;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.ui.board.adapter.DragGridBaseAdapter;
import com.cytalin.unificationxietongmodule.ui.board.utils.DragMainGridViewHelper;

/**
 * The grid of one desk page, or of an opened folder. Tapping a board opens it, tapping a folder
 * opens it (DragMainGridViewHelper). A long press drags the entry: over another entry's edge it
 * moves there, over the middle of a board or folder (a dragged board only) that entry shows the
 * merge style and a drop there merges (board on board makes a folder, board on folder puts it in).
 * Held at the left or right edge of a desk, the drag turns to the next desk and takes the entry
 * along; dragged out of a folder's grid and dropped, a board leaves the folder for the desk.
 */
public class DragGridView extends GridView {

    /**
     * One drag: the grid holding the entry now, its position there and the entry.
     */
    static class DragState {
        /**
         * grid changes when a page turn carries the entry to another desk. position is updated
         * after every reorder, so later moves and the drop refer to the entry's current slot.
         */
        DragGridView grid;
        int position;
        BoardEntity entity;
        /**
         * Set when the drag leaves the folder grid that owns the entry, and cleared when it comes
         * back. It is read when the drag ends.
         */
        boolean leftFolder = false;

        DragState(DragGridView grid, int position, BoardEntity entity) {
            this.grid = grid;
            this.position = position;
            this.entity = entity;
        }
    }

    /**
     * Milliseconds the finger must stay near a desk edge before the page turns.
     */
    private static final long PAGE_TURN_DELAY = 800L;

    /**
     * Only one drag exists at a time across all grids. It is set in startEntryDrag and cleared
     * when the drag ends.
     */
    private static DragState dragState;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The page of this grid in the desk pager.
     */
    private int currentAdatperItenPosition = 0;
    /**
     * The entry showing the merge style, -1 for none.
     */
    private int mergePosition = -1;
    /**
     * The drag this grid takes part in, kept from ACTION_DRAG_STARTED to ACTION_DRAG_ENDED.
     */
    private DragState mDrag;
    /**
     * The pending page turn, and its direction: -1 for left, 1 for right, 0 for none.
     */
    private Runnable pageTurn;
    private int pageTurnDirection = 0;

    /**
     * Set for the grid of an opened folder: the desk grid and the folder's position there.
     */
    private DragGridView mainGrid;
    /**
     * A null mainGrid with folderPosition -1 marks a desk grid.
     */
    private int folderPosition = -1;
    private BoardEntity folderEntity;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClick(position);
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns true only when a drag actually started.
                return startEntryDrag(view, position);
            }
        });
    }

    /**
     * Makes this the grid of the folder at folderPosition of the desk grid mainGrid.
     */
    public void setFolder(DragGridView mainGrid, int folderPosition, BoardEntity folderEntity) {
        this.mainGrid = mainGrid;
        this.folderPosition = folderPosition;
        this.folderEntity = folderEntity;
    }

    public DragGridView getMainGrid() {
        return mainGrid;
    }

    public int getFolderPosition() {
        return folderPosition;
    }

    public BoardEntity getFolderEntity() {
        return folderEntity;
    }

    public void setCurrentAdatperItenPosition(int currentAdatperItenPosition) {
        this.currentAdatperItenPosition = currentAdatperItenPosition;
    }

    public int getCurrentAdatperItenPosition() {
        return currentAdatperItenPosition;
    }

    public DragGridBaseAdapter getDragAdapter() {
        ListAdapter adapter = getAdapter();
        // Any other adapter yields null, and then taps and drags do nothing.
        return adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    /**
     * Resets this grid's drag status: no pending page turn, no merge style.
     */
    public void initHandler() {
        cancelPageTurn();
        showMerge(-1);
    }

    private void onEntryClick(int position) {
        DragGridBaseAdapter adapter = getDragAdapter();
        // Taps are ignored while a drag runs, and on placeholder slots.
        if (adapter == null || DragViewPager.isDragging) {
            return;
        }
        BoardEntity entity = adapter.getOnclickPosition(position);
        if (entity == null || entity.isDelete()) {
            return;
        }
        if (adapter.isFolder(position)) {
            DragMainGridViewHelper.showSubDialog(getContext(), this, position, entity);
        } else {
            DragMainGridViewHelper.openBoard(getContext(), entity);
        }
    }

    private boolean startEntryDrag(View view, int position) {
        DragGridBaseAdapter adapter = getDragAdapter();
        // A view with zero width or height cannot be snapshotted: Bitmap.createBitmap rejects a
        // zero size.
        if (adapter == null || DragViewPager.isDragging || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        BoardEntity entity = adapter.getOnclickPosition(position);
        if (entity == null || entity.isDelete()) {
            return false;
        }
        Bitmap shadow = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The tile as it looks now becomes the drag shadow.
        view.draw(new Canvas(shadow));
        DragState state = new DragState(this, position, entity);
        // The shared state is set before the drag starts, so grids find it when
        // ACTION_DRAG_STARTED reaches them.
        dragState = state;
        DragViewPager.isDragging = true;
        DragViewPager.mGridView = this;
        ClipData data = ClipData.newPlainText("board", entity.getBoardId());
        boolean started;
        // startDragAndDrop exists from API 24. Older platforms use startDrag with the same
        // arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            started = startDragAndDrop(data, new LJDragShadowBuilder(shadow), state, 0);
        } else {
            started = startDrag(data, new LJDragShadowBuilder(shadow), state, 0);
        }
        if (!started) {
            // A refused drag resets the globals, so taps and new drags work again.
            dragState = null;
            DragViewPager.isDragging = false;
        }
        return started;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                mDrag = dragState;
                // Returning false keeps a grid with no drag or no drag adapter out of this drag's
                // further events.
                return mDrag != null && getDragAdapter() != null;
            case DragEvent.ACTION_DRAG_ENTERED:
                if (mDrag != null && mDrag.grid == this) {
                    // Coming back into the owning grid cancels the pending move out of the folder.
                    mDrag.leftFolder = false;
                }
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (mDrag != null) {
                    onDragMove(mDrag, (int) event.getX(), (int) event.getY());
                }
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                cancelPageTurn();
                showMerge(-1);
                // Only the owning grid of a folder marks its board to leave, so exiting a desk
                // grid never triggers a move out.
                if (mDrag != null && mDrag.grid == this && mainGrid != null) {
                    mDrag.leftFolder = true;
                }
                return true;
            case DragEvent.ACTION_DROP:
                if (mDrag != null) {
                    onDrop(mDrag);
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                onDragEnded();
                return true;
            default:
                return true;
        }
    }

    private void onDragMove(DragState state, int x, int y) {
        // Only the grid holding the entry reacts to locations. After a page turn, that is the new
        // desk's grid.
        if (state.grid != this) {
            return;
        }
        if (mainGrid == null) {
            // A desk grid turns the page while the finger stays near its left or right edge.
            int edge = getWidth() / 10;
            if (x < edge) {
                schedulePageTurn(-1);
            } else if (x > getWidth() - edge) {
                schedulePageTurn(1);
            } else {
                cancelPageTurn();
            }
        }
        int position = pointToPosition(x, y);
        // Over a gap, or over the entry's own slot, no merge is offered.
        if (position == INVALID_POSITION || position == state.position) {
            showMerge(-1);
            return;
        }
        DragGridBaseAdapter adapter = getDragAdapter();
        BoardEntity target = adapter.getOnclickPosition(position);
        // getChildAt counts visible children only. With first visible position 8, position 10 is
        // child 2. A tile scrolled off screen gives null, and the move is ignored.
        View targetView = getChildAt(position - getFirstVisiblePosition());
        if (target == null || targetView == null) {
            return;
        }
        int quarterW = targetView.getWidth() / 4;
        int quarterH = targetView.getHeight() / 4;
        // The middle is the tile minus a quarter on each side: a 200×160 tile at 0,0 has its
        // middle at x 50–150 and y 40–120. The outer ring reorders instead.
        boolean overMiddle = x > targetView.getLeft() + quarterW && x < targetView.getRight() - quarterW
                && y > targetView.getTop() + quarterH && y < targetView.getBottom() - quarterH;
        // Merging is offered only on a desk grid, for a dragged board (no drawer type), onto a
        // real entry. A middle that fails these tests changes nothing.
        if (overMiddle && mainGrid == null && state.entity.getDrawerType() == null && !target.isDelete()) {
            showMerge(position);
        } else if (!overMiddle) {
            showMerge(-1);
            // Both overloads are called, and each adapter acts on the one for its grid.
            adapter.reorderItems(state.position, position, state.entity);
            adapter.reorderItems(state.position, position);
            state.position = position;
        }
    }

    private void onDrop(DragState state) {
        cancelPageTurn();
        // A drop merges only into the merge target shown on the grid holding the entry. Any other
        // drop keeps the order the moves produced.
        if (state.grid == this && mergePosition >= 0 && mergePosition != state.position) {
            int target = mergePosition;
            // The merge style is cleared before setmMergeItem changes the list.
            showMerge(-1);
            getDragAdapter().setmMergeItem(state.position, target, state.entity);
        }
    }

    private void onDragEnded() {
        DragState state = mDrag;
        mDrag = null;
        // Every grid in the drag runs this. The first one clears the static state, and each grid
        // clears its own mDrag.
        dragState = null;
        DragViewPager.isDragging = false;
        initHandler();
        // Moves out only if the drag ended outside the folder's grid. A drop back inside has
        // already cleared leftFolder.
        if (state != null && state.grid == this && state.leftFolder && mainGrid != null) {
            DragMainGridViewHelper.moveOutOfFolder(this, state.position);
        }
        DragGridBaseAdapter adapter = getDragAdapter();
        if (adapter != null) {
            // Removes the placeholder slots the drag left and redraws this grid.
            adapter.clearNullData();
            adapter.mNotifyDataSetChanged();
        }
    }

    /**
     * Gives position the merge style (-1: no entry), rebinding the entries that change.
     */
    private void showMerge(int position) {
        // Skips the work when repeated locations stay over the same tile.
        if (position == mergePosition) {
            return;
        }
        DragGridBaseAdapter adapter = getDragAdapter();
        int old = mergePosition;
        mergePosition = position;
        if (adapter == null) {
            return;
        }
        // The adapter learns the new target first; then the old and new tiles are rebound, so one
        // loses the style and the other gains it.
        adapter.setDisplayMerge(position, -1, null);
        rebind(adapter, old);
        rebind(adapter, position);
    }

    private void rebind(DragGridBaseAdapter adapter, int position) {
        // An off-screen position has no child view. It picks up the style when it is next bound.
        View view = position >= 0 ? getChildAt(position - getFirstVisiblePosition()) : null;
        if (view != null) {
            adapter.refreshItemForPosition(position, view);
        }
    }

    private void schedulePageTurn(final int direction) {
        // A repeated request in the same direction keeps the pending timer, so the page turns 800
        // ms after the finger first reached the edge, not after the last move.
        if (pageTurn != null && pageTurnDirection == direction) {
            return;
        }
        cancelPageTurn();
        pageTurnDirection = direction;
        pageTurn = new Runnable() {
            @Override
            public void run() {
                // Cleared before turning, so hovering at the next edge can schedule again.
                pageTurn = null;
                turnPageWithEntry(direction);
            }
        };
        handler.postDelayed(pageTurn, PAGE_TURN_DELAY);
    }

    private void cancelPageTurn() {
        if (pageTurn != null) {
            handler.removeCallbacks(pageTurn);
            pageTurn = null;
        }
        pageTurnDirection = 0;
    }

    /**
     * Turns the desk pager and moves the dragged entry from this desk to the new one.
     */
    private void turnPageWithEntry(int direction) {
        DragState state = mDrag;
        DragViewPager pager = findPager();
        // Only the grid holding the entry, inside a DragViewPager, can turn the page.
        if (state == null || state.grid != this || pager == null) {
            return;
        }
        int fromPage = pager.getCurrentItem();
        DragGridView target = DragViewPager.findGridView(pager, fromPage + direction);
        // The entry leaves this desk only if the next desk's grid exists and the pager actually
        // turned.
        if (target == null || target.getDragAdapter() == null || !pager.turnPage(direction)) {
            return;
        }
        showMerge(-1);
        BoardEntity entity = getDragAdapter().removeMainData(state.position);
        Intent intent = new Intent(EventBusObject.CLEAR_PRE_FRAMENT_NULL_DATA);
        // The broadcast carries the page the entry left as pre_item.
        intent.putExtra("pre_item", fromPage);
        getContext().sendBroadcast(intent);

        DragGridBaseAdapter targetAdapter = target.getDragAdapter();
        // The entry takes the first placeholder slot or the end of the new desk, so its position
        // is looked up afterwards rather than predicted.
        targetAdapter.mainReplaceNullData(entity);
        // Every grid shares this DragState, so the new desk's grid handles the following moves and
        // this grid ignores them.
        state.grid = target;
        state.position = indexOf(targetAdapter, entity);
        DragViewPager.mGridView = target;
    }

    static int indexOf(DragGridBaseAdapter adapter, BoardEntity entity) {
        for (int i = 0; i < adapter.getmCount(); i++) {
            // Compares by identity, not equals, so a different but equal entity does not match.
            // Returns -1 if the entity is absent.
            if (adapter.getOnclickPosition(i) == entity) {
                return i;
            }
        }
        return -1;
    }

    private DragViewPager findPager() {
        ViewParent parent = getParent();
        // Walks up the ancestors and returns null when no DragViewPager encloses this grid.
        while (parent != null && !(parent instanceof DragViewPager)) {
            parent = parent.getParent();
        }
        return (DragViewPager) parent;
    }
}
