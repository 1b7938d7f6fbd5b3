/*
 * Builds a three-board desk inside a drawer entity and hands it to MainDragAdapter. Each test then
 * drives the adapter's merge, reorder, slot and cleanup calls and checks the result on the desk
 * list itself, because the assertions expect the adapter to edit that list in place. setUp runs
 * before every test, so each one starts from boards a, b and c in drawer d1.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cytalin.unificationapilibrary.board.entity.BoardEntity;
import com.cytalin.unificationxietongmodule.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The desk's drag rules as the desk grid's adapter applies them to the desk it shows (a board has
 * no drawer type, a folder drawer type "2", a deleted entry is an empty slot); the server calls
 * they send fail here and change nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeskDragRulesTest {

    private MainDragAdapter adapter;
    /**
     * The same list object that is given to the drawer entity; the tests read it after each
     * adapter call instead of asking the adapter.
     */
    private List<BoardEntity> desk;

    @Before
    public void setUp() throws Exception {
        Screens.loggedInWithoutBackend();
        adapter = new MainDragAdapter(RuntimeEnvironment.getApplication(), "");
        // Wrapped in an ArrayList because the adapter inserts and removes entries, and a bare
        // Arrays.asList list throws UnsupportedOperationException on add or remove.
        desk = new ArrayList<>(Arrays.asList(board("a"), board("b"), board("c")));
        BoardEntity entity = new BoardEntity();
        entity.setDrawerId("d1");
        entity.setDrawerName("我的桌面");
        entity.setBoardDrawerRelList(desk);
        adapter.setData(entity);
    }

    @Test
    public void droppingABoardOnABoardMakesAFolderAndOnAFolderPutsItIn() {
        // a dropped on c: c becomes a folder holding (a copy of) c, then a; a leaves the desk
        BoardEntity a = desk.get(0);
        // The arguments are the source position 0, the target position 2 and the dragged entry;
        // once a leaves, the folder that replaced c moves from index 2 to index 1, which leaves
        // two items.
        adapter.setmMergeItem(0, 2, a);
        assertEquals(2, adapter.getCount());
        BoardEntity folder = desk.get(1);
        assertTrue(adapter.isFolder(1));
        assertEquals("新建文件夹", folder.getDrawerName());
        // Checked by id only, because the folder's first entry is not c's own object, while the
        // dragged a is asserted to be the very same instance.
        assertEquals("c", folder.getBoardDrawerRelList().get(0).getBoardId());
        assertSame(a, folder.getBoardDrawerRelList().get(1));

        // b dropped on the folder joins it
        adapter.setmMergeItem(0, 1, desk.get(0));
        assertEquals(1, adapter.getCount());
        assertEquals(3, desk.get(0).getBoardDrawerRelList().size());
    }

    @Test
    public void emptySlotsHoldAPlaceDuringADragAndGoAfterIt() {
        // moving along the desk
        adapter.reorderItems(0, 2, desk.get(0));
        // Moving index 0 to index 2 shifts b and c one place left.
        assertEquals(Arrays.asList("b", "c", "a"), ids());
        // an entry that is not on this desk gets an empty slot where the finger is
        adapter.reorderItems(7, 1, board("x"));
        assertTrue(desk.get(1).isDelete());
        // Inserting y at position 0 returns 1 here, and the test asserts that value as it stands.
        assertEquals(1, adapter.addMainData(0, board("y")));
        // a board taken off the desk remembers the desk it came from
        BoardEntity taken = adapter.removeMainData(0);
        // The entry carries d1, the drawer id set in setUp, even after it has left the desk.
        assertEquals("d1", taken.getFromDrawerId());
        // dropped from elsewhere it takes the first empty slot
        BoardEntity z = board("z");
        adapter.mainReplaceNullData(z);
        // By this point the first empty slot is at index 0, so z lands there as the same object.
        assertSame(z, desk.get(0));
        // after the drag: empty slots and empty folders go
        BoardEntity emptyFolder = new BoardEntity();
        emptyFolder.setDrawerType("2");
        emptyFolder.setBoardDrawerRelList(new ArrayList<BoardEntity>());
        desk.add(emptyFolder);
        BoardEntity slot = new BoardEntity();
        slot.setDelete(true);
        desk.add(slot);
        // This drops both the appended folder, which is type "2" with no entries, and the deleted
        // slot, so only z, c and a remain.
        adapter.clearNullData();
        assertEquals(Arrays.asList("z", "c", "a"), ids());
    }

    /**
     * Lists the board ids in the desk's current order, so a whole layout can be compared in one
     * assertion.
     */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (BoardEntity entity : desk) {
            ids.add(entity.getBoardId());
        }
        return ids;
    }

    /**
     * A plain board with an id and a name built from it, for example board("a") is named 工作板a; it
     * has no drawer type set.
     */
    private static BoardEntity board(String id) {
        BoardEntity board = new BoardEntity();
        board.setBoardId(id);
        board.setBoardName("工作板" + id);
        return board;
    }
}
