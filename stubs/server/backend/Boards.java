/*
 * Part of the stand-in for the app's backend (see Server): boards, their lists and cards
 * (BoardRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 * A board {boardId, boardName, boardDesc, boardType, boardVisible, taskVisible, enterpriseId,
 * creatorId, filed, members [{userId, identityId, role (0 creator, 1 participant, 2 administrator),
 * concernedFlag, lastOperateTime}]}; its lists in "boardLists" {listId, boardId, listName, listType,
 * showOrder}; its cards in "tasks" {taskId, title, boardId, listId, creatorId, memberIds, filed,
 * showOrder (its place in its list, once moved)},
 * the table that the cards part keeps; each user's desk in "boardDrawers" {drawerId, drawerName,
 * drawerType (1 desk, 2 folder), parentId, userId} and "boardDrawerRels" {boardId, drawerId, userId}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Boards {

    private Boards() {
    }

    static void register(Server s) {
        Store.Table boards = s.db.table("boards");
        Store.Table lists = s.db.table("boardLists");
        Store.Table tasks = s.db.table("tasks");

        // ---- a board ----
        s.route("POST", "/board/auth/board/save", c -> {
            String name = c.str("boardName").trim();
            if (name.isEmpty()) {
                throw new Server.Refusal(400, "输入工作板名称");
            }
            if (!c.str("deskId").isEmpty()) {
                ownDrawer(s, c, c.str("deskId"));
            }
            JsonObject board = new JsonObject();
            board.addProperty("boardName", name);
            board.addProperty("boardDesc", c.str("boardDesc"));
            board.addProperty("boardType", c.str("boardType"));
            board.addProperty("boardVisible", c.str("boardVisible"));
            board.addProperty("taskVisible", c.str("taskVisible"));
            board.addProperty("enterpriseId", Store.str(c.identity(), "enterpriseId"));
            board.addProperty("creatorId", c.userId());
            board.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            board.addProperty("filed", "0");
            board.add("members", new JsonArray());
            boards.insert(board);
            board.addProperty("boardId", Store.str(board, "id"));
            join(board, c.user(), c.identityId(), "0");
            if (!c.str("deskId").isEmpty()) {
                put(s, c.userId(), Store.str(board, "boardId"), c.str("deskId"));
            }
            return Store.str(board, "id");
        });
        s.route("GET", "/board/auth/board/get", c -> {
            JsonObject board = board(s, c.path(0));
            JsonObject me = member(board, c.userId());
            if (me != null) {
                me.addProperty("lastOperateTime", System.nanoTime());
            }
            JsonObject info = new JsonObject();
            for (String f : new String[] {"id", "boardId", "boardName", "boardDesc", "boardType", "boardVisible", "taskVisible", "enterpriseId", "createDate"}) {
                info.add(f, board.get(f));
            }
            info.addProperty("createId", Store.str(board, "creatorId"));
            info.addProperty("boardTypeName", label(s, "board_type", Store.str(board, "boardType")));
            info.addProperty("boardVisibleName", label(s, "board_visible", Store.str(board, "boardVisible")));
            info.addProperty("taskVisibleName", label(s, "task_visible", Store.str(board, "taskVisible")));
            return info;
        });
        s.route("POST", "/board/auth/board/modifyBoard", c -> {
            JsonObject board = board(s, c.param("boardId"));
            manager(board, c.userId());
            for (String f : new String[] {"boardName", "boardDesc", "boardType", "boardVisible", "taskVisible"}) {
                if (c.json().has(f)) {
                    if ("boardName".equals(f) && c.str(f).trim().isEmpty()) {
                        throw new Server.Refusal(400, "输入工作板名称");
                    }
                    board.addProperty(f, c.str(f));
                }
            }
            return true;
        });
        s.route("GET", "/board/auth/board/getMyBoardConfig", c -> {
            JsonObject board = board(s, c.path(0));
            JsonObject me = member(board, c.userId());
            return me == null ? null : memberEntity(s, board, me);
        });
        s.route("POST", "/board/auth/board/concernedBoard", c -> follow(s, c, "1"));
        s.route("POST", "/board/auth/board/cancelConcernedBoard", c -> follow(s, c, "0"));
        s.route("POST", "/board/auth/board/filedBoard", c -> {
            JsonObject board = board(s, c.path(0));
            manager(board, c.userId());
            board.addProperty("filed", "1");
            return true;
        });
        s.route("POST", "/board/auth/board/unFiledBoard", c -> {
            JsonObject board = board(s, c.path(0));
            manager(board, c.userId());
            board.addProperty("filed", "0");
            return true;
        });
        s.route("DELETE", "/board/auth/board/delete", c -> {
            JsonObject board = board(s, c.path(0));
            manager(board, c.userId());
            boards.remove(Store.str(board, "id"));
            for (JsonObject list : lists.where("boardId", Store.str(board, "boardId"))) {
                lists.remove(Store.str(list, "id"));
            }
            return true;
        });
        s.route("DELETE", "/board/auth/board/quitBoard", c -> {
            JsonObject board = board(s, c.path(0));
            JsonObject me = member(board, c.userId());
            if (me == null) {
                throw new Server.Refusal(400, "您不是该工作板成员");
            }
            if ("0".equals(Store.str(me, "role"))) {
                throw new Server.Refusal(400, "创建者不能离开工作板");
            }
            board.getAsJsonArray("members").remove(me);
            return true;
        });

        // ---- the caller's boards ----
        s.route("GET", "/board/auth/board/getMyLastestOperateBoardList", c -> {
            String me = c.userId();
            List<JsonObject> used = boards.where(b -> open(b) && member(b, me) != null && member(b, me).has("lastOperateTime"));
            used.sort(Comparator.comparingLong((JsonObject b) -> member(b, me).get("lastOperateTime").getAsLong()).reversed());
            return boardList(used);
        });
        s.route("GET", "/board/auth/board/getMyParticipationBoardList", c -> boardList(boards.where(b -> open(b) && role(b, c.userId()).matches("[12]"))));
        s.route("GET", "/board/auth/board/getMyCreatedBoardList", c -> boardList(boards.where(b -> open(b) && "0".equals(role(b, c.userId())))));
        s.route("GET", "/board/auth/board/getMyConcernedBoardList", c -> boardList(boards.where(b -> open(b)
                && member(b, c.userId()) != null && "1".equals(Store.str(member(b, c.userId()), "concernedFlag")))));
        s.route("GET", "/board/auth/board/getMyPublicBoardList", c -> {
            String enterpriseId = Store.str(c.identity(), "enterpriseId");
            return boardList(boards.where(b -> open(b) && !enterpriseId.isEmpty()
                    && enterpriseId.equals(Store.str(b, "enterpriseId")) && "1".equals(Store.str(b, "boardVisible"))));
        });
        s.route("GET", "/board/auth/board/getMyParticipationBoardListByEID", c -> {
            String enterpriseId = c.path(0) != null ? c.path(0) : Store.str(c.identity(), "enterpriseId");
            return boardList(boards.where(b -> open(b) && member(b, c.userId()) != null && enterpriseId.equals(Store.str(b, "enterpriseId"))));
        });
        s.route("GET", "/board/auth/board/getSearchBoardList", c -> {
            String key = c.path(0) != null ? c.path(0) : c.str("keyWord");
            return boardList(boards.where(b -> open(b) && member(b, c.userId()) != null && Store.str(b, "boardName").contains(key)));
        });
        s.route("GET", "/board/auth/board/getMyFiledBoardList", c -> boardList(boards.where(b -> "1".equals(Store.str(b, "filed"))
                && member(b, c.userId()) != null)));

        // ---- members ----
        s.route("GET", "/board/auth/user/listAll", c -> {
            JsonObject board = board(s, c.path(0));
            JsonArray out = new JsonArray();
            for (JsonElement m : board.getAsJsonArray("members")) {
                out.add(memberEntity(s, board, m.getAsJsonObject()));
            }
            return out;
        });
        s.route("POST", "/board/auth/user/addBoardParticipantUser", c -> {
            JsonObject board = board(s, c.param("boardId"));
            manager(board, c.userId());
            for (JsonElement id : c.json().getAsJsonArray("identityList")) {
                JsonObject identity = Companies.identityOf(s, id.getAsString(), Store.str(board, "enterpriseId"));
                JsonObject user = s.db.table("users").need(Store.str(identity, "userId"));
                if (member(board, Store.str(user, "id")) == null) {
                    join(board, user, Store.str(identity, "id"), "1");
                }
            }
            return true;
        });
        s.route("POST", "/board/auth/user/modifyBoardUserRole", c -> {
            JsonObject board = board(s, c.param("boardId"));
            JsonObject target = byIdentity(board, c.param("identityId"));
            mayChange(board, c.userId(), target);
            String role = c.str("userType");
            if (!role.matches("[12]")) {
                throw new Server.Refusal(400, "角色不正确");
            }
            target.addProperty("role", role);
            return true;
        });
        s.route("DELETE", "/board/auth/user/deleteBoardUser", c -> {
            JsonObject board = board(s, c.path(0));
            JsonObject target = byIdentity(board, c.path(1));
            mayChange(board, c.userId(), target);
            board.getAsJsonArray("members").remove(target);
            return true;
        });

        // ---- lists ----
        s.route("GET", "/board/auth/board/getBoardListByBoardId", c -> {
            JsonArray out = new JsonArray();
            listsOf(lists, board(s, c.path(0))).forEach(out::add);
            return out;
        });
        s.route("POST", "/board/auth/list/addList", c -> {
            JsonObject board = board(s, c.param("boardId"));
            String name = c.str("listName").trim();
            if (name.isEmpty()) {
                throw new Server.Refusal(400, "请输入列表的名字");
            }
            JsonObject list = new JsonObject();
            list.addProperty("boardId", Store.str(board, "boardId"));
            list.addProperty("listName", name);
            list.addProperty("listType", "4000");
            list.addProperty("showOrder", String.valueOf(listsOf(lists, board).size() + 1));
            lists.insert(list);
            list.addProperty("listId", Store.str(list, "id"));
            return list;
        });
        s.route("POST", "/board/auth/list/modifyList", c -> {
            JsonObject list = lists.need(c.param("listId"));
            String name = c.str("newListName").trim();
            if (name.isEmpty()) {
                throw new Server.Refusal(400, "请输入列表名字");
            }
            list.addProperty("listName", name);
            return true;
        });
        s.route("POST", "/board/auth/list/moveList", c -> {
            JsonObject list = lists.need(c.param("listId"));
            List<JsonObject> order = listsOf(lists, board(s, Store.str(list, "boardId")));
            order.remove(list);
            int at = Math.max(0, Math.min(order.size(), Integer.parseInt(c.str("newOrder")) - 1));
            order.add(at, list);
            for (int i = 0; i < order.size(); i++) {
                order.get(i).addProperty("showOrder", String.valueOf(i + 1));
            }
            return true;
        });
        s.route("POST", "/board/auth/list/moveListToNewBoard", c -> {
            JsonObject list = lists.need(c.param("listId"));
            JsonObject target = board(s, c.param("boardId"));
            for (JsonObject task : tasks.where("listId", Store.str(list, "listId"))) {
                task.addProperty("boardId", Store.str(target, "boardId"));
            }
            list.addProperty("boardId", Store.str(target, "boardId"));
            list.addProperty("showOrder", String.valueOf(listsOf(lists, target).size()));
            return true;
        });
        s.route("POST", "/board/auth/list/moveListTaskToNewList", c -> {
            JsonObject to = lists.need(c.param("targetListId"));
            for (JsonObject task : tasks.where("listId", c.param("originalListId"))) {
                task.addProperty("listId", Store.str(to, "listId"));
                task.addProperty("boardId", Store.str(to, "boardId"));
                task.remove("showOrder");
            }
            return true;
        });
        s.route("POST", "/board/auth/list/filedBoardList", c -> {
            lists.need(c.path(0));
            for (JsonObject task : tasks.where("listId", c.path(0))) {
                task.addProperty("filed", "1");
            }
            return true;
        });
        s.route("DELETE", "/board/auth/list/deleteList", c -> {
            lists.need(c.path(0));
            lists.remove(c.path(0));
            return true;
        });

        // ---- cards on a board ----
        s.route("POST", "/board/auth/task/queryMyBoardTaskList", c -> cardPage(s, c, byOrder(tasks.where(t -> !filed(t)
                && Store.str(t, "boardId").equals(c.str("boardId")) && Store.str(t, "listId").equals(c.str("listId"))
                && Store.str(t, "title").contains(c.str("taskTitle"))))));
        s.route("POST", "/board/auth/task/queryMyFiledBoardTaskList", c -> cardPage(s, c, tasks.where(t -> filed(t)
                && Store.str(t, "boardId").equals(c.str("boardId")) && Store.str(t, "title").contains(c.str("taskTitle")))));
        s.route("POST", "/board/auth/task/moveBoardTask", c -> {
            JsonObject task = tasks.first("taskId", c.param("taskId"));
            JsonObject to = lists.need(c.param("toListId"));
            if (task == null) {
                throw new Server.Refusal(404, "任务不存在");
            }
            task.addProperty("listId", Store.str(to, "listId"));
            task.addProperty("boardId", Store.str(to, "boardId"));
            List<JsonObject> order = byOrder(tasks.where(t -> !filed(t) && t != task && Store.str(t, "listId").equals(Store.str(to, "listId"))));
            order.add(Math.max(0, Math.min(order.size(), Integer.parseInt(c.str("newOrder")) - 1)), task);
            for (int i = 0; i < order.size(); i++) {
                order.get(i).addProperty("showOrder", String.valueOf(i + 1));
            }
            return true;
        });

        // ---- the desk: the caller's own desks ("1") and folders ("2"), and where each board lies
        // ("" my desk); a board placed nowhere lies on my desk ----
        Store.Table drawers = s.db.table("boardDrawers");
        Store.Table rels = s.db.table("boardDrawerRels");
        s.route("GET", "/board/auth/drawer/rel/getMyDrawer", c -> {
            String me = c.userId();
            JsonObject mine = drawer(s, me, "", boards.where(b -> open(b) && member(b, me) != null && place(s, me, b) == null));
            JsonArray desks = new JsonArray();
            for (JsonObject d : drawers.where(d -> me.equals(Store.str(d, "userId")) && "1".equals(Store.str(d, "drawerType")))) {
                JsonObject desk = drawer(s, me, Store.str(d, "drawerId"), new ArrayList<>());
                desk.addProperty("drawerName", Store.str(d, "drawerName"));
                desks.add(desk);
            }
            mine.add("myCustomDrawerList", desks);
            return mine;
        });
        s.route("POST", "/board/auth/drawer/createBoardDrawer", c -> {
            String name = c.str("drawerName").trim();
            if (name.isEmpty()) {
                throw new Server.Refusal(400, "请输入名称");
            }
            JsonObject d = new JsonObject();
            d.addProperty("drawerName", name);
            d.addProperty("drawerType", c.str("drawerType"));
            d.addProperty("parentId", c.str("parentId"));
            d.addProperty("userId", c.userId());
            drawers.insert(d);
            d.addProperty("drawerId", Store.str(d, "id"));
            if (c.json().has("boardList")) {
                for (JsonElement b : c.json().getAsJsonArray("boardList")) {
                    put(s, c.userId(), Store.str(b.getAsJsonObject(), "boardId"), Store.str(d, "drawerId"));
                }
            }
            return d;
        });
        s.route("POST", "/board/auth/drawer/modifyBoardDrawer", c -> {
            JsonObject d = ownDrawer(s, c, c.param("drawerId"));
            d.addProperty("drawerName", c.str("drawerName"));
            return true;
        });
        s.route("DELETE", "/board/auth/drawer/delete", c -> {
            JsonObject d = ownDrawer(s, c, c.path(0));
            for (JsonObject inner : drawers.where("parentId", Store.str(d, "drawerId"))) {
                drawers.remove(Store.str(inner, "id"));
                rels.where("drawerId", Store.str(inner, "drawerId")).forEach(r -> rels.remove(Store.str(r, "id")));
            }
            drawers.remove(Store.str(d, "id"));
            rels.where("drawerId", Store.str(d, "drawerId")).forEach(r -> rels.remove(Store.str(r, "id")));
            return true;
        });
        s.route("POST", "/board/auth/drawer/rel/addBoardDrawerRel", c -> {
            put(s, c.userId(), c.param("boardId"), Store.str(ownDrawer(s, c, c.param("drawerId")), "drawerId"));
            return true;
        });
        s.route("POST", "/board/auth/drawer/rel/move", c -> {
            String to = c.str("toDrawerId");
            put(s, c.userId(), c.param("boardId"), to.isEmpty() ? "" : Store.str(ownDrawer(s, c, to), "drawerId"));
            return true;
        });
        s.route("POST", "/board/auth/drawer/rel/drawer2Drawer", c -> {
            JsonObject folder = ownDrawer(s, c, c.param("origDrawerId"));
            String to = c.str("destDrawerId");
            folder.addProperty("parentId", to.isEmpty() ? "" : Store.str(ownDrawer(s, c, to), "drawerId"));
            return true;
        });
    }

    /** Where the user put the board on their desk, or null (my desk). */
    private static JsonObject place(Server s, String userId, JsonObject board) {
        for (JsonObject r : s.db.table("boardDrawerRels").where("boardId", Store.str(board, "boardId"))) {
            if (userId.equals(Store.str(r, "userId"))) {
                return r;
            }
        }
        return null;
    }

    private static void put(Server s, String userId, String boardId, String drawerId) {
        JsonObject r = place(s, userId, board(s, boardId));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("boardId", boardId);
            r.addProperty("userId", userId);
            s.db.table("boardDrawerRels").insert(r);
            r.addProperty("boardDrawerRelId", Store.str(r, "id"));
        }
        r.addProperty("drawerId", drawerId);
    }

    private static JsonObject ownDrawer(Server s, Call c, String drawerId) {
        JsonObject d = s.db.table("boardDrawers").first("drawerId", drawerId);
        if (d == null || !c.userId().equals(Store.str(d, "userId"))) {
            throw new Server.Refusal(404, "桌面不存在");
        }
        return d;
    }

    /** A desk or folder as the desk screen reads it: its boards and (for a desk) its folders. */
    private static JsonObject drawer(Server s, String userId, String drawerId, List<JsonObject> loose) {
        JsonObject out = new JsonObject();
        out.addProperty("drawerId", drawerId);
        out.addProperty("drawerType", "1");
        JsonArray boards = new JsonArray();
        List<JsonObject> here = new ArrayList<>();
        for (JsonObject r : s.db.table("boardDrawerRels").where("drawerId", drawerId)) {
            JsonObject b = s.db.table("boards").first("boardId", Store.str(r, "boardId"));
            if (userId.equals(Store.str(r, "userId")) && b != null && open(b) && member(b, userId) != null) {
                here.add(b);
            }
        }
        here.addAll(loose);
        for (JsonObject b : here) {
            JsonObject e = boardList(List.of(b)).get(0).getAsJsonObject();
            e.addProperty("boardDrawerRelId", Store.str(place(s, userId, b), "boardDrawerRelId"));
            e.addProperty("fromDrawerId", drawerId);
            boards.add(e);
        }
        out.add("boardDrawerRelList", boards);
        JsonArray folders = new JsonArray();
        for (JsonObject f : s.db.table("boardDrawers").where("parentId", drawerId)) {
            if (userId.equals(Store.str(f, "userId")) && "2".equals(Store.str(f, "drawerType"))) {
                JsonObject folder = drawer(s, userId, Store.str(f, "drawerId"), new ArrayList<>());
                folder.addProperty("drawerName", Store.str(f, "drawerName"));
                folder.addProperty("drawerType", "2");
                folder.remove("childrenFloderList");
                folders.add(folder);
            }
        }
        out.add("childrenFloderList", folders);
        return out;
    }

    static JsonObject board(Server s, String boardId) {
        JsonObject board = s.db.table("boards").first("boardId", boardId);
        if (board == null) {
            throw new Server.Refusal(404, "工作板不存在");
        }
        return board;
    }

    static JsonObject member(JsonObject board, String userId) {
        for (JsonElement m : board.getAsJsonArray("members")) {
            if (userId.equals(Store.str(m.getAsJsonObject(), "userId"))) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's role on the board ("0" creator, "1" participant, "2" administrator), "" if none. */
    static String role(JsonObject board, String userId) {
        return Store.str(member(board, userId), "role");
    }

    private static void join(JsonObject board, JsonObject user, String identityId, String role) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", Store.str(user, "id"));
        m.addProperty("identityId", identityId);
        m.addProperty("role", role);
        m.addProperty("concernedFlag", "0");
        m.addProperty("joinTime", String.valueOf(System.currentTimeMillis()));
        board.getAsJsonArray("members").add(m);
    }

    /** Only the creator and administrators change the board and its members. */
    private static void manager(JsonObject board, String userId) {
        if (!role(board, userId).matches("[02]")) {
            throw new Server.Refusal(403, "您没有权限修改");
        }
    }

    /** The creator changes anyone but the creator; an administrator, participants only. */
    private static void mayChange(JsonObject board, String userId, JsonObject target) {
        String mine = role(board, userId);
        String theirs = Store.str(target, "role");
        if (!("0".equals(mine) && !"0".equals(theirs) || "2".equals(mine) && "1".equals(theirs))) {
            throw new Server.Refusal(403, "您没有权限修改");
        }
    }

    private static JsonObject byIdentity(JsonObject board, String identityId) {
        for (JsonElement m : board.getAsJsonArray("members")) {
            if (Store.str(m.getAsJsonObject(), "identityId").equals(identityId)) {
                return m.getAsJsonObject();
            }
        }
        throw new Server.Refusal(404, "成员不存在");
    }

    private static Object follow(Server s, Call c, String flag) {
        JsonObject me = member(board(s, c.path(0)), c.userId());
        if (me == null) {
            throw new Server.Refusal(400, "您不是该工作板成员");
        }
        me.addProperty("concernedFlag", flag);
        return true;
    }

    private static boolean open(JsonObject board) {
        return !"1".equals(Store.str(board, "filed"));
    }

    /** A list's cards in the order a move gave them (showOrder, from 1); those never moved after them, as stored. */
    private static List<JsonObject> byOrder(List<JsonObject> cards) {
        cards.sort(Comparator.comparingInt(t -> Store.str(t, "showOrder").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(Store.str(t, "showOrder"))));
        return cards;
    }

    private static boolean filed(JsonObject task) {
        return "1".equals(Store.str(task, "filed"));
    }

    private static JsonArray boardList(List<JsonObject> found) {
        JsonArray out = new JsonArray();
        for (JsonObject b : found) {
            JsonObject e = new JsonObject();
            for (String f : new String[] {"boardId", "boardName", "boardDesc", "enterpriseId"}) {
                e.add(f, b.get(f));
            }
            out.add(e);
        }
        return out;
    }

    private static JsonObject memberEntity(Server s, JsonObject board, JsonObject m) {
        JsonObject user = s.db.table("users").get(Store.str(m, "userId"));
        JsonObject e = new JsonObject();
        e.addProperty("id", Store.str(board, "boardId") + "-" + Store.str(m, "userId"));
        e.addProperty("boardId", Store.str(board, "boardId"));
        e.addProperty("userId", Store.str(m, "userId"));
        e.addProperty("identityId", Store.str(m, "identityId"));
        e.addProperty("boardUserName", Store.str(user, "realName"));
        e.addProperty("userType", Store.str(m, "role"));
        e.addProperty("concernedFlag", Store.str(m, "concernedFlag"));
        e.addProperty("joinTime", Store.str(m, "joinTime"));
        return e;
    }

    private static List<JsonObject> listsOf(Store.Table lists, JsonObject board) {
        List<JsonObject> found = new ArrayList<>(lists.where("boardId", Store.str(board, "boardId")));
        found.sort(Comparator.comparingInt(l -> Integer.parseInt(Store.str(l, "showOrder"))));
        return found;
    }

    private static String label(Server s, String dictType, String value) {
        for (JsonObject d : s.db.table("dicts").where("dictType", dictType)) {
            if (value.equals(Store.str(d, "value"))) {
                return Store.str(d, "label");
            }
        }
        return "";
    }

    /** One page of cards as the card lists read them. */
    private static JsonObject cardPage(Server s, Call c, List<JsonObject> found) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject task : found) {
            cards.add(card(s, task));
        }
        return c.page(cards);
    }

    private static JsonObject card(Server s, JsonObject task) {
        JsonObject card = new JsonObject();
        card.add("id", task.get("id"));
        card.addProperty("taskId", Store.str(task, "taskId"));
        card.addProperty("taskTitle", Store.str(task, "title"));
        card.addProperty("boardId", Store.str(task, "boardId"));
        card.addProperty("createId", Store.str(task, "creatorId"));
        card.addProperty("createName", Store.str(s.db.table("users").get(Store.str(task, "creatorId")), "realName"));
        card.addProperty("taskStatus", Store.str(task, "taskStatus"));
        JsonArray users = new JsonArray();
        if (task.has("memberIds")) {
            for (JsonElement id : task.getAsJsonArray("memberIds")) {
                JsonObject u = new JsonObject();
                u.addProperty("taskUserId", id.getAsString());
                u.addProperty("userId", id.getAsString());
                u.addProperty("userType", "2");
                users.add(u);
            }
        }
        card.add("taskUserList", users);
        return card;
    }
}
