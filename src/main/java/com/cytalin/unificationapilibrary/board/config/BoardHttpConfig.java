/*
 * Holds the board module's server endpoint paths as public static strings that stay null until
 * initBoardHttpConfig runs, so it must be called before any path field is read. The init method
 * first resets BOARD_BASE_IP to an empty string and then builds each path by concatenating that
 * prefix with a fixed route, so every path is computed once from the prefix value at that moment.
 * Changing BOARD_BASE_IP afterwards has no effect on paths already built. Calling
 * initBoardHttpConfig again rebuilds them, but it also resets the prefix to empty.
 */
package com.cytalin.unificationapilibrary.board.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * 功能：画板模块API接口
 */
public final class BoardHttpConfig {
    // 接口地址前缀
    public static String BOARD_BASE_IP = "";

    /**
     * Every path field below is non-final and null before initBoardHttpConfig. Any code can
     * reassign them, and a reassigned value holds until the next init call overwrites it.
     */
    public static String BOARD_MY_PARTY_LIST;
    public static String BOARD_MY_PARTY_LIST_BY_IDENTITY;
    public static String BOARD_MY_PARTY_LIST_BY_ENTERPRISE;
    public static String BOARD_LASTEST_LIST;
    public static String BOARD_MYCREATE_LIST;
    public static String BOARD_MYFOLLOW_LIST;
    public static String BOARD_PUBLIC_ORGAN_LIST;
    public static String BOARD_SAVE_BOARD;
    public static String BOARD_SEARCH;
    public static String CARD_LIST_IN_BOARD;
    public static String BOARD_INFO;
    public static String BOARD_UPDATE_BOARD_INFO;
    public static String BOARD_GET_CONFIG_IN_BOARD;
    public static String BOARD_MEMBERLIST_IN_BOARD;
    public static String BOARD_GET_DRAWER_LIST;
    public static String BOARD_CREATE_DESK;
    public static String BOARD_DELETE_DESK;
    public static String BOARD_UPDATE_DESK;
    public static String BOARD_MOVE_BOARD_TO_DESK;
    public static String BOARD_MOVE_BOARD_TO_FOLDER;
    public static String BOARD_DEL_FOLDER;
    public static String BOARD_MOVE_FOLDER_TO_DESK;
    public static String BOARD_GET_LIST_IN_BOARD;
    public static String BOARD_CREATE_LIST_IN_BOARD;
    public static String BOARD_EDIT_LIST_NAME_IN_BOARD;
    public static String BOARD_MOVE_ALL_CARD_TO_OTHER_LIST_IN_BOARD;
    public static String BOARD_ARCHIVE_LIST_IN_BOARD;
    public static String BOARD_MOVE_LIST_TO_OTHER_BOARD;
    public static String BOARD_DELETE_LIST_IN_BOARD;
    public static String BOARD_MOVE_LIST_TO_OTHER_ORDER_IN_BOARD;
    public static String BOARD_MOVE_CARD_TO_OTHER_LIST_IN_BOARD;
    public static String BOARD_SET_BOARD_FOLLOW_STATUS_IN_BOARD;
    public static String BOARD_CANCEL_BOARD_FOLLOW_STATUS_IN_BOARD;
    public static String BOARD_DELETE_BOARD;
    public static String BOARD_ARCHIVE_BOARD;
    public static String BOARD_QUIT_BOARD;
    public static String BOARD_ADD_BOARD_USER;
    public static String BOARD_DELETE_BOARD_USER;
    public static String BOARD_ARCHIVED_CARD_LIST_IN_BOARD;
    public static String BOARD_UPDATE_USER_ROLE_IN_BOARD;
    public static String BOARD_CANCEL_ARCHIVED_BOARD;
    public static String BOARD_GET_ARCHIVED_BOARD_LIST;

    /**
     * Builds all paths in one pass. BOARD_BASE_IP is reset before any concatenation, so each
     * prefixed path becomes the bare route; for example, BOARD_SAVE_BOARD ends up as
     * "/board/auth/board/save".
     */
    public static void initBoardHttpConfig() {

        String COMMON_BASE_URL = ApiApplication.COMMON_BASE_URL;
        // The reset runs on every call, so a prefix that other code set before init is discarded
        // rather than used in the concatenations below.
        BOARD_BASE_IP = "";
        BOARD_MY_PARTY_LIST = BOARD_BASE_IP + "/board/auth/board/getMyParticipationBoardList";
        // Unlike most neighbours, this route is assigned without BOARD_BASE_IP, so it never picks
        // up a prefix. With the empty prefix it holds the same string as BOARD_MY_PARTY_LIST.
        BOARD_MY_PARTY_LIST_BY_IDENTITY = "/board/auth/board/getMyParticipationBoardList";
        // Also assigned without the prefix, so it stays the bare route whatever BOARD_BASE_IP
        // holds.
        BOARD_MY_PARTY_LIST_BY_ENTERPRISE = "/board/auth/board/getMyParticipationBoardListByEID";
        BOARD_LASTEST_LIST = BOARD_BASE_IP + "/board/auth/board/getMyLastestOperateBoardList";
        BOARD_MYCREATE_LIST = BOARD_BASE_IP + "/board/auth/board/getMyCreatedBoardList";
        BOARD_MYFOLLOW_LIST = BOARD_BASE_IP + "/board/auth/board/getMyConcernedBoardList";
        BOARD_PUBLIC_ORGAN_LIST = BOARD_BASE_IP + "/board/auth/board/getMyPublicBoardList";
        BOARD_SAVE_BOARD = BOARD_BASE_IP + "/board/auth/board/save";
        BOARD_SEARCH = BOARD_BASE_IP + "/board/auth/board/getSearchBoardList";
        CARD_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/task/queryMyBoardTaskList";
        // Ends with a slash, so any value a caller appends becomes the final path segment.
        BOARD_INFO = BOARD_BASE_IP + "/board/auth/board/get/";
        BOARD_UPDATE_BOARD_INFO = BOARD_BASE_IP + "/board/auth/board/modifyBoard";
        BOARD_GET_CONFIG_IN_BOARD = BOARD_BASE_IP + "/board/auth/board/getMyBoardConfig";
        // Ends with a slash like BOARD_INFO, so an appended value forms the last path segment.
        BOARD_MEMBERLIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/user/listAll/";
        BOARD_GET_DRAWER_LIST = BOARD_BASE_IP + "/board/auth/drawer/rel/getMyDrawer";
        BOARD_CREATE_DESK = BOARD_BASE_IP + "/board/auth/drawer/createBoardDrawer";
        BOARD_DELETE_DESK = BOARD_BASE_IP + "/board/auth/drawer/delete";
        BOARD_UPDATE_DESK = BOARD_BASE_IP + "/board/auth/drawer/modifyBoardDrawer";
        BOARD_MOVE_BOARD_TO_DESK = BOARD_BASE_IP + "/board/auth/drawer/rel/move";
        BOARD_MOVE_BOARD_TO_FOLDER = BOARD_BASE_IP + "/board/auth/drawer/rel/addBoardDrawerRel";
        BOARD_DEL_FOLDER = BOARD_BASE_IP + "/board/auth/drawer/rel/delete";
        BOARD_MOVE_FOLDER_TO_DESK = BOARD_BASE_IP + "/board/auth/drawer/rel/drawer2Drawer";
        BOARD_GET_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/board/getBoardListByBoardId";
        BOARD_CREATE_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/addList";
        BOARD_EDIT_LIST_NAME_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/modifyList";
        BOARD_MOVE_ALL_CARD_TO_OTHER_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/moveListTaskToNewList";
        BOARD_ARCHIVE_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/filedBoardList";
        BOARD_MOVE_LIST_TO_OTHER_BOARD = BOARD_BASE_IP + "/board/auth/list/moveListToNewBoard";
        BOARD_DELETE_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/deleteList";
        BOARD_MOVE_LIST_TO_OTHER_ORDER_IN_BOARD = BOARD_BASE_IP + "/board/auth/list/moveList";
        BOARD_MOVE_CARD_TO_OTHER_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/task/moveBoardTask";
        BOARD_SET_BOARD_FOLLOW_STATUS_IN_BOARD = BOARD_BASE_IP + "/board/auth/board/concernedBoard";
        BOARD_CANCEL_BOARD_FOLLOW_STATUS_IN_BOARD = BOARD_BASE_IP + "/board/auth/board/cancelConcernedBoard";
        BOARD_DELETE_BOARD = BOARD_BASE_IP + "/board/auth/board/delete";
        BOARD_ARCHIVE_BOARD = BOARD_BASE_IP + "/board/auth/board/filedBoard";
        BOARD_QUIT_BOARD = BOARD_BASE_IP + "/board/auth/board/quitBoard";
        BOARD_ADD_BOARD_USER = BOARD_BASE_IP + "/board/auth/user/addBoardParticipantUser";
        BOARD_DELETE_BOARD_USER = BOARD_BASE_IP + "/board//auth/user/deleteBoardUser";
        BOARD_ARCHIVED_CARD_LIST_IN_BOARD = BOARD_BASE_IP + "/board/auth/task/queryMyFiledBoardTaskList";
        BOARD_UPDATE_USER_ROLE_IN_BOARD = BOARD_BASE_IP + "/board/auth/user/modifyBoardUserRole";
        BOARD_CANCEL_ARCHIVED_BOARD = BOARD_BASE_IP + "/board/auth/board/unFiledBoard";
        BOARD_GET_ARCHIVED_BOARD_LIST = BOARD_BASE_IP + "/board//auth/board/getMyFiledBoardList";
    }
}
