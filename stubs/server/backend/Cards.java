/*
 * Part of the stand-in for the app's backend (see Server): collaboration cards and the task compass
 * (CardRequestApi, CompassRequestApi in shared/server/endpoints.tsv), answered from the records that the server keeps.
 * A card is a row of "tasks" {taskId, title, desc, boardId, listId, creatorId (user), creatorIdentityId,
 * memberIds (users), members [{taskUserId, userId, identityId, userType 2..6}], taskStatus (0 unclaimed,
 * 1 to do, 2 ongoing, 3 done, 4 suspended), startTime, endTime, spendTime, labelIds, concernedBy, readBy,
 * filed}; the boards part keeps its cards in the same table. Beside it: "taskEvaluates", "taskApprovals",
 * "taskReminders", "taskAttachments", "taskInventories", "taskLabels" (a person's labels) and
 * "categoryTasks" {categoryId, taskId, identityId}; the task defines and the compass categories are seeded.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class Cards {

    private static final String[] ROLES = {"executeIds", "trackIds", "reportIds", "approverIds", "forwardIds"};
    private static final String[] ROLE_NAMES = {"创建者", "执行者", "跟踪者", "报告者", "审批人", "转发人"};

    private Cards() {
    }

    static void register(Server s) {
        Store.Table tasks = s.db.table("tasks");
        Store.Table labels = s.db.table("taskLabels");

        // ---- a card: its define, creation and detail ----
        s.route("GET", "/task/auth/task/getSignalTaskSceneDefineDetails", c -> {
            JsonObject define = s.db.table("taskDefines").first("sceneDefineId", c.path(0));
            if (define == null) {
                throw new Server.Refusal(404, "任务定义不存在");
            }
            return define;
        });
        s.route("POST", "/board/auth/task/createBoardTask", c -> {
            JsonObject body = c.json();
            JsonObject me = c.identity();
            JsonObject task = new JsonObject();
            task.addProperty("title", c.str("taskTitle"));
            task.addProperty("desc", c.str("taskDesc"));
            for (String key : new String[]{"boardId", "listId", "parentTaskId", "startTime", "endTime", "spendTime",
                    "sceneDefineId", "taskDefineId", "taskType"}) {
                task.addProperty(key, c.str(key));
            }
            task.addProperty("taskStatus", c.param("taskStatus") != null ? c.str("taskStatus") : "1");
            task.addProperty("creatorId", c.userId());
            task.addProperty("creatorIdentityId", c.identityId());
            task.addProperty("enterpriseId", Store.str(me, "enterpriseId"));
            task.addProperty("createDate", now());
            task.add("members", new JsonArray());
            task.add("memberIds", new JsonArray());
            task.add("labelIds", body.has("taskLabelList") ? body.getAsJsonArray("taskLabelList") : new JsonArray());
            task.add("concernedBy", new JsonArray());
            task.add("readBy", new JsonArray());
            tasks.insert(task);
            task.addProperty("taskId", Store.str(task, "id"));
            addMembers(s, task, body);
            return card(s, task, c.identityId());
        });
        s.route("GET", "/task/auth/task/queryTaskById", c -> {
            JsonObject task = task(s, c.path(0));
            add(task, "readBy", c.identityId());
            return card(s, task, c.identityId());
        });
        // a card's brief, or an attendance application's (its taskId, as the approval lists give it),
        // asked before a board, the compass or an approval list opens the task page (a deleted card is no longer stored)
        s.route("GET", "/task/auth/task/queryTaskBriefDetails", c -> {
            JsonObject apply = s.db.table("attendApplies").get(c.path(0));
            JsonObject brief = apply != null ? apply.deepCopy() : card(s, task(s, c.path(0)), c.identityId());
            brief.addProperty("delFlag", "0");
            return brief;
        });
        // the caller's conversations about a card (one-to-one, type "3", by its taskId), for the card page and its chat list
        Server.Handler cardSessions = c -> {
            JsonArray out = new JsonArray();
            for (JsonObject session : Chat.mine(s, c.userId())) {
                if ("3".equals(Store.str(session, "sessionType")) && Store.str(session, "businessId").equals(c.path(0))) {
                    out.add(Chat.record(s, session, c.userId()));
                }
            }
            return out;
        };
        s.route("GET", "/message/center/auth/query/session/list/task", cardSessions);
        s.route("POST", "/task/auth/message/query/session/queryTaskSessionList", cardSessions);
        s.route("POST", "/task/auth/task/updateTaskInfo", c -> {
            JsonObject task = task(s, c.param("id"));
            for (String key : c.json().keySet()) {
                if (!"id".equals(key)) {
                    task.addProperty(key, c.str(key));
                }
            }
            return true;
        });
        s.route("POST", "/task/auth/task/modifyTaskName", c -> set(s, c, "title", c.str("taskName")));
        s.route("POST", "/task/auth/task/modifyTaskDesc", c -> set(s, c, "desc", c.str("taskDesc")));
        s.route("POST", "/task/auth/task/modifyStartTime", c -> set(s, c, "startTime", c.str("startTime")));
        s.route("POST", "/task/auth/task/modifyEndTime", c -> set(s, c, "endTime", c.str("endTime")));
        s.route("POST", "/task/auth/task/modifyTaskSpendTime", c -> set(s, c, "spendTime", c.str("spendTime")));
        s.route("POST", "/task/auth/task/modifyTaskStatus", c -> set(s, c, "taskStatus", c.str("taskStatus")));
        s.route("DELETE", "/task/auth/task/delete", c -> {
            task(s, c.path(0));
            tasks.remove(c.path(0));
            return true;
        });
        s.route("POST", "/task/auth/task/addConcern", c -> add(task(s, c.path(0)), "concernedBy", c.identityId()));
        s.route("POST", "/task/auth/task/cancelConcern", c -> drop(task(s, c.path(0)), "concernedBy", c.identityId()));
        s.route("POST", "/task/auth/task/filedTask", c -> {
            task(s, c.path(0)).addProperty("filed", "1");
            return true;
        });
        s.route("POST", "/task/auth/task/unFiledTask", c -> {
            task(s, c.path(0)).addProperty("filed", "0");
            return true;
        });
        // claiming an unclaimed card makes the claimer its executor and the card theirs to do
        s.route("POST", "/task/auth/task/receive", c -> receive(s, c, task(s, c.path(0))));
        s.route("POST", "/task/auth/task/receiveBatch", c -> {
            for (JsonElement id : array(c.json(), "taskIds")) {
                receive(s, c, task(s, id.getAsString()));
            }
            return true;
        });
        s.route("GET", "/task/auth/task/queryMyProcessingTaskId", c -> {
            for (JsonObject task : tasks.where(t -> involved(t, c.identityId()) && "2".equals(Store.str(t, "taskStatus")))) {
                return Store.str(task, "taskId");
            }
            return "";
        });

        // ---- members ----
        Server.Handler members = c -> {
            JsonArray out = new JsonArray();
            users(s, task(s, c.path(0))).forEach(out::add);
            return out;
        };
        s.route("GET", "/task/auth/task/getSceneInstantUserListByTaskId", members);
        s.route("GET", "/task/auth/task/getTaskUserList", members);
        s.route("POST", "/task/auth/task/addUserBatch", c -> {
            addMembers(s, task(s, c.param("taskId")), c.json());
            return true;
        });
        s.route("POST", "/task/auth/task/forward", c -> {
            JsonObject body = new JsonObject();
            body.add("forwardIds", array(c.json(), "targetIdentityIds"));
            addMembers(s, task(s, c.param("taskId")), body);
            return true;
        });
        s.route("DELETE", "/task/auth/task/deleteUser", c -> {
            for (JsonObject task : tasks.all()) {
                JsonArray list = task.has("members") ? task.getAsJsonArray("members") : new JsonArray();
                for (JsonElement m : list) {
                    if (Store.str(m.getAsJsonObject(), "taskUserId").equals(c.path(0))) {
                        list.remove(m);
                        drop(task, "memberIds", Store.str(m.getAsJsonObject(), "userId"));
                        return true;
                    }
                }
            }
            throw new Server.Refusal(404, "成员不存在");
        });

        // ---- evaluations, approvals, reminders ----
        s.route("GET", "/task/auth/evaluate/list", c -> {
            List<JsonObject> found = s.db.table("taskEvaluates").where("taskId", c.param("taskId"));
            return c.page(found);
        });
        s.route("POST", "/task/auth/evaluate/save", c -> {
            task(s, c.param("taskId"));
            JsonObject evaluate = new JsonObject();
            evaluate.addProperty("taskId", c.str("taskId"));
            evaluate.addProperty("score", c.str("score"));
            evaluate.addProperty("evaluateContent", c.str("evaluateContent"));
            evaluate.addProperty("identityId", c.identityId());
            evaluate.addProperty("createId", c.userId());
            evaluate.addProperty("userName", Store.str(c.user(), "realName"));
            evaluate.addProperty("evaluateTime", now());
            evaluate.addProperty("createDate", now());
            s.db.table("taskEvaluates").insert(evaluate);
            return Store.str(evaluate, "id");
        });
        s.route("DELETE", "/task/auth/evaluate/delete", c -> {
            s.db.table("taskEvaluates").need(c.path(0));
            s.db.table("taskEvaluates").remove(c.path(0));
            return true;
        });
        s.route("POST", "/task/auth/task/approval/add", c -> {
            task(s, c.param("taskId"));
            JsonObject approval = new JsonObject();
            approval.addProperty("taskId", c.str("taskId"));
            approval.addProperty("approvalOpinion", c.str("approvalOpinion"));
            approval.addProperty("approvalContent", c.str("approvalContent"));
            approval.addProperty("pictureId", c.str("pictureId"));
            approval.addProperty("identityId", c.identityId());
            approval.addProperty("identityName", Store.str(c.user(), "realName"));
            approval.addProperty("approvalTime", now());
            s.db.table("taskApprovals").insert(approval);
            approval.addProperty("approvalId", Store.str(approval, "id"));
            return Store.str(approval, "id");
        });
        s.route("POST", "/task/auth/task/approval/delete", c -> {
            s.db.table("taskApprovals").need(c.path(0));
            s.db.table("taskApprovals").remove(c.path(0));
            return true;
        });
        s.route("POST", "/task/auth/reminding/log/create", c -> {
            task(s, c.param("taskId"));
            JsonObject reminder = new JsonObject();
            reminder.addProperty("taskId", c.str("taskId"));
            reminder.addProperty("identityId", c.identityId());
            reminder.addProperty("remindingTitle", c.str("remindingTitle"));
            reminder.addProperty("remindingRuleJson", c.str("remindingRuleJson"));
            s.db.table("taskReminders").insert(reminder);
            return Store.str(reminder, "id");
        });
        s.route("GET", "/task/auth/reminding/log/queryMyRemindingListByTaskId", c -> {
            JsonArray out = new JsonArray();
            s.db.table("taskReminders").where(r -> Store.str(r, "taskId").equals(c.path(0))
                    && Store.str(r, "identityId").equals(c.identityId())).forEach(out::add);
            return out;
        });

        // ---- attachments and checklists ----
        s.route("POST", "/task/auth/task/addAttachment", c -> {
            task(s, c.param("taskId"));
            JsonObject file = c.json().deepCopy();
            s.db.table("taskAttachments").insert(file);
            file.addProperty("attachId", Store.str(file, "id"));
            return Store.str(file, "id");
        });
        s.route("GET", "/task/auth/task/getTaskAttachmentList", c -> {
            JsonArray out = new JsonArray();
            s.db.table("taskAttachments").where(f -> Store.str(f, "attachType").equals(c.path(0))
                    && Store.str(f, "taskId").equals(c.path(1))).forEach(out::add);
            return out;
        });
        s.route("DELETE", "/task/auth/task/deleteAttachment", c -> {
            s.db.table("taskAttachments").need(c.path(0));
            s.db.table("taskAttachments").remove(c.path(0));
            return true;
        });
        s.route("POST", "/task/auth/task/addInventory", c -> {
            task(s, c.param("taskId"));
            JsonObject inventory = new JsonObject();
            inventory.addProperty("taskId", c.str("taskId"));
            inventory.addProperty("inventoryName", c.str("inventoryName"));
            inventory.addProperty("inventoryStatus", "0");
            inventory.addProperty("identityId", c.identityId());
            inventory.addProperty("createDate", now());
            s.db.table("taskInventories").insert(inventory);
            inventory.addProperty("inventoryId", Store.str(inventory, "id"));
            return inventory;
        });
        s.route("DELETE", "/task/auth/inventory/delete", c -> {
            s.db.table("taskInventories").need(c.path(0));
            s.db.table("taskInventories").remove(c.path(0));
            return true;
        });

        // ---- labels: a person's own, put on cards ----
        s.route("GET", "/task/auth/label/getMyLabelList", c -> {
            JsonArray out = new JsonArray();
            labels.where("identityId", c.identityId()).forEach(out::add);
            return out;
        });
        s.route("POST", "/task/auth/label/addTaskLabel", c -> {
            JsonObject label = new JsonObject();
            label.addProperty("labelName", c.str("labelName"));
            label.addProperty("labelAttr", c.str("labelAttr"));
            label.addProperty("identityId", c.identityId());
            labels.insert(label);
            label.addProperty("labelId", Store.str(label, "id"));
            return label;
        });
        s.route("POST", "/task/auth/label/modifyTaskLabel", c -> {
            JsonObject label = labels.need(c.param("labelId"));
            label.addProperty("labelName", c.str("labelName"));
            label.addProperty("labelAttr", c.str("labelAttr"));
            return label;
        });
        s.route("DELETE", "/task/auth/label/delete", c -> {
            labels.need(c.path(0));
            labels.remove(c.path(0));
            return true;
        });
        s.route("POST", "/task/auth/task/addLabelBatch", c -> {
            task(s, c.param("taskId")).add("labelIds", array(c.json(), "labelList"));
            return true;
        });

        // ---- the task compass: my cards by state, my categories ----
        s.route("POST", "/task/auth/center/getMyTaskSummary", c -> {
            String identityId = c.path(0) != null ? c.path(0) : c.identityId();
            JsonObject counts = new JsonObject();
            counts.addProperty("undoTaskCount", mine(s, identityId, state("1")).size());
            counts.addProperty("unallocateTaskCount", mine(s, identityId, state("0")).size());
            counts.addProperty("ongoingTaskCount", mine(s, identityId, state("2")).size());
            counts.addProperty("finishedTaskCount", mine(s, identityId, state("3")).size());
            counts.addProperty("suspendTaskCount", mine(s, identityId, state("4")).size());
            counts.addProperty("concernedTaskCount", mine(s, identityId, t -> has(t, "concernedBy", identityId)).size());
            counts.addProperty("unreadTaskCount", mine(s, identityId, t -> !has(t, "readBy", identityId)).size());
            return counts;
        });
        list(s, "getMyUndoTaskList", (c, t) -> "1".equals(Store.str(t, "taskStatus")));
        list(s, "getMyUnAllocateTaskList", (c, t) -> "0".equals(Store.str(t, "taskStatus")));
        list(s, "getMyOngoingTaskList", (c, t) -> "2".equals(Store.str(t, "taskStatus")));
        list(s, "getMyFinishedTaskList", (c, t) -> "3".equals(Store.str(t, "taskStatus")));
        list(s, "getMySuspendTaskList", (c, t) -> "4".equals(Store.str(t, "taskStatus")));
        list(s, "getMyConcernedTaskList", (c, t) -> has(t, "concernedBy", c.identityId()));
        list(s, "getMyUnreadTaskList", (c, t) -> !has(t, "readBy", c.identityId()));
        list(s, "getMyCreateTaskList", (c, t) -> Store.str(t, "creatorIdentityId").equals(c.identityId()));
        list(s, "getMyTaskListByCategoryId", (c, t) -> inCategory(s, c.str("categoryId"), Store.str(t, "taskId"), c.identityId()));
        s.route("POST", "/task/auth/center/addTaskConcerned", c -> add(task(s, c.path(0)), "concernedBy", c.identityId()));
        s.route("POST", "/task/auth/center/cancelTaskConcerned", c -> drop(task(s, c.path(0)), "concernedBy", c.identityId()));
        s.route("POST", "/task/auth/center/batchTaskConcerned", c -> {
            for (JsonElement id : array(c.json(), "taskList")) {
                add(task(s, id.getAsString()), "concernedBy", c.identityId());
            }
            return true;
        });
        s.route("POST", "/task/auth/task/cancelBatchConcern", c -> {
            for (JsonElement id : array(c.json(), "taskIdList")) {
                drop(task(s, id.getAsString()), "concernedBy", c.identityId());
            }
            return true;
        });
        s.route("GET", "/task/auth/center/category/getMyCategoryList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject category : s.db.table("compassCategories").all()) {
                JsonObject one = new JsonObject();
                one.addProperty("categoryId", Store.str(category, "id"));
                one.addProperty("categoryName", Store.str(category, "categoryName"));
                out.add(one);
            }
            return out;
        });
        s.route("POST", "/task/auth/center/category/copyTaskToCategory", c -> {
            for (JsonElement id : array(c.json(), "taskList")) {
                file(s, c.str("categoryId"), task(s, id.getAsString()), c.identityId());
            }
            return true;
        });
        s.route("POST", "/task/auth/center/category/moveTaskFromCategoryToNewCategory", c -> {
            // out of one of my categories: the built-in tabs (negative ids) are none to move out of
            s.db.table("compassCategories").need(c.str("fromCategoryId"));
            for (JsonElement id : array(c.json(), "taskIdList")) {
                unfile(s, c.str("fromCategoryId"), id.getAsString(), c.identityId());
                file(s, c.str("toCategoryId"), task(s, id.getAsString()), c.identityId());
            }
            return true;
        });
        s.route("POST", "/task/auth/center/category/removeTaskFromCategory", c -> {
            unfile(s, c.path(0), c.path(1), c.identityId());
            return true;
        });
        s.route("POST", "/task/auth/center/category/removeTaskBatchFromCategory", c -> {
            for (JsonElement id : array(c.json(), "taskList")) {
                unfile(s, c.str("categoryId"), id.getAsString(), c.identityId());
            }
            return true;
        });
    }

    /** A compass list: my cards that pass the test, the title searched, paged as asked. */
    private static void list(Server s, String name, java.util.function.BiPredicate<Call, JsonObject> test) {
        s.route("POST", "/task/auth/center/" + name, c -> {
            String title = c.str("taskTitle");
            String unread = c.str("unreadFlag");
            String priority = c.str("taskPriority");
            String from = c.str("endTimeBegin");
            String to = c.str("endTimeEnd");
            // the filter dialog's choices: read state, priority, end date within [from, to]
            List<JsonObject> found = mine(s, c.identityId(), t -> test.test(c, t) && Store.str(t, "title").contains(title)
                    && (unread.isEmpty() || unread.equals(has(t, "readBy", c.identityId()) ? "1" : "0"))
                    && (priority.isEmpty() || priority.equals(Store.str(t, "taskPriority")))
                    && (from.isEmpty() || Store.str(t, "endTime").compareTo(from) >= 0)
                    && (to.isEmpty() || Store.str(t, "endTime").substring(0, Math.min(10, Store.str(t, "endTime").length())).compareTo(to) <= 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : found) {
                rows.add(entry(s, task, c.identityId()));
            }
            return c.page(rows);
        });
    }

    private static Predicate<JsonObject> state(String status) {
        return t -> status.equals(Store.str(t, "taskStatus"));
    }

    private static List<JsonObject> mine(Server s, String identityId, Predicate<JsonObject> test) {
        return s.db.table("tasks").where(t -> !"1".equals(Store.str(t, "filed")) && involved(t, identityId) && test.test(t));
    }

    static JsonObject task(Server s, String taskId) {
        JsonObject task = s.db.table("tasks").first("taskId", taskId);
        if (task == null) {
            throw new Server.Refusal(404, "任务不存在");
        }
        return task;
    }

    private static boolean involved(JsonObject task, String identityId) {
        if (Store.str(task, "creatorIdentityId").equals(identityId)) {
            return true;
        }
        for (JsonElement m : array(task, "members")) {
            if (Store.str(m.getAsJsonObject(), "identityId").equals(identityId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the people of each role list (identity ids) on the card. One already on it in that role
     * stays as he is: the members screen sends its whole pick, the card's people included.
     */
    private static void addMembers(Server s, JsonObject task, JsonObject body) {
        for (int role = 0; role < ROLES.length; role++) {
            for (JsonElement id : array(body, ROLES[role])) {
                JsonObject identity = Companies.identityOf(s, id.getAsString(), Store.str(task, "enterpriseId"));
                String type = String.valueOf(role + 2);
                if (array(task, "members").asList().stream().anyMatch(m -> Store.str(m.getAsJsonObject(), "identityId")
                        .equals(Store.str(identity, "id")) && Store.str(m.getAsJsonObject(), "userType").equals(type))) {
                    continue;
                }
                JsonObject member = new JsonObject();
                member.addProperty("taskUserId", s.db.nextId());
                member.addProperty("userId", Store.str(identity, "userId"));
                member.addProperty("identityId", Store.str(identity, "id"));
                member.addProperty("userType", String.valueOf(role + 2));
                task.getAsJsonArray("members").add(member);
                add(task, "memberIds", Store.str(identity, "userId"));
            }
        }
    }

    private static Object receive(Server s, Call c, JsonObject task) {
        JsonObject body = new JsonObject();
        JsonArray me = new JsonArray();
        me.add(c.identityId());
        body.add("executeIds", me);
        if (!involved(task, c.identityId())) {
            addMembers(s, task, body);
        }
        task.addProperty("taskStatus", "1");
        return true;
    }

    private static Object set(Server s, Call c, String field, String value) {
        task(s, c.param("taskId")).addProperty(field, value);
        return true;
    }

    /** The card's people as the screens read them: the creator (type 1), then each member. */
    private static List<JsonObject> users(Server s, JsonObject task) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject creator = new JsonObject();
        creator.addProperty("taskUserId", "");
        creator.addProperty("userId", Store.str(task, "creatorId"));
        creator.addProperty("identityId", Store.str(task, "creatorIdentityId"));
        creator.addProperty("userType", "1");
        out.add(creator);
        for (JsonElement m : array(task, "members")) {
            out.add(m.getAsJsonObject().deepCopy());
        }
        for (JsonObject user : out) {
            user.addProperty("userName", Store.str(s.db.table("users").get(Store.str(user, "userId")), "realName"));
            user.addProperty("userTypeName", ROLE_NAMES[Integer.parseInt(Store.str(user, "userType")) - 1]);
        }
        return out;
    }

    private static JsonArray labelsOf(Server s, JsonObject task) {
        JsonArray out = new JsonArray();
        for (JsonElement id : array(task, "labelIds")) {
            JsonObject label = s.db.table("taskLabels").get(id.getAsString());
            if (label != null) {
                out.add(label);
            }
        }
        return out;
    }

    /** The card detail (CardInfo): its fields, people, labels, approvals and the actions of its define. */
    private static JsonObject card(Server s, JsonObject task, String identityId) {
        JsonObject card = new JsonObject();
        card.addProperty("taskId", Store.str(task, "taskId"));
        card.addProperty("taskTitle", Store.str(task, "title"));
        card.addProperty("taskDesc", Store.str(task, "desc"));
        for (String key : new String[]{"boardId", "startTime", "endTime", "spendTime", "taskStatus", "taskType",
                "sceneDefineId", "taskDefineId", "createDate"}) {
            card.addProperty(key, Store.str(task, key));
        }
        card.addProperty("identityId", Store.str(task, "creatorIdentityId"));
        card.addProperty("createName", Store.str(s.db.table("users").get(Store.str(task, "creatorId")), "realName"));
        card.addProperty("modifyFlag", Store.str(task, "creatorIdentityId").equals(identityId) ? "1" : "0");
        card.addProperty("concernedFlag", has(task, "concernedBy", identityId) ? "1" : "2");
        card.addProperty("filedFlag", "1".equals(Store.str(task, "filed")) ? "1" : "0");
        JsonObject board = s.db.table("boards").first("boardId", Store.str(task, "boardId"));
        card.addProperty("boardName", Store.str(board, "boardName"));
        JsonArray people = new JsonArray();
        users(s, task).forEach(people::add);
        card.add("taskUserList", people);
        card.add("taskLabelList", labelsOf(s, task));
        JsonArray approvals = new JsonArray();
        s.db.table("taskApprovals").where("taskId", Store.str(task, "taskId")).forEach(approvals::add);
        card.add("approvalList", approvals);
        JsonArray inventories = new JsonArray();
        s.db.table("taskInventories").where("taskId", Store.str(task, "taskId")).forEach(inventories::add);
        card.add("taskInventoryList", inventories);
        JsonObject define = s.db.table("taskDefines").first("taskDefineId", Store.str(task, "taskDefineId"));
        card.addProperty("taskTemplate", Store.str(define, "taskTemplate"));
        card.addProperty("taskDefineShortName", Store.str(define, "taskDefineName"));
        JsonArray actions = new JsonArray();
        for (JsonElement a : array(define, "actions")) {
            JsonObject action = a.getAsJsonObject().deepCopy();
            action.addProperty("taskId", Store.str(task, "taskId"));
            actions.add(action);
        }
        card.add("taskActionList", actions);
        return card;
    }

    /** A compass row (CompassTaskEntity). */
    private static JsonObject entry(Server s, JsonObject task, String identityId) {
        JsonObject row = new JsonObject();
        row.addProperty("taskId", Store.str(task, "taskId"));
        row.addProperty("taskTitle", Store.str(task, "title"));
        row.addProperty("taskType", Store.str(task, "creatorIdentityId").equals(identityId) ? "1" : "2");
        row.addProperty("createTime", Store.str(task, "createDate"));
        for (String key : new String[]{"taskStatus", "startTime", "endTime", "boardId"}) {
            row.addProperty(key, Store.str(task, key));
        }
        row.addProperty("concernedFlag", has(task, "concernedBy", identityId) ? "1" : "2");
        row.addProperty("unreadFlag", has(task, "readBy", identityId) ? "1" : "0");
        row.add("taskLabelList", labelsOf(s, task));
        return row;
    }

    private static boolean inCategory(Server s, String categoryId, String taskId, String identityId) {
        return !s.db.table("categoryTasks").where(r -> Store.str(r, "categoryId").equals(categoryId)
                && Store.str(r, "taskId").equals(taskId) && Store.str(r, "identityId").equals(identityId)).isEmpty();
    }

    private static void file(Server s, String categoryId, JsonObject task, String identityId) {
        s.db.table("compassCategories").need(categoryId);
        if (!inCategory(s, categoryId, Store.str(task, "taskId"), identityId)) {
            JsonObject row = new JsonObject();
            row.addProperty("categoryId", categoryId);
            row.addProperty("taskId", Store.str(task, "taskId"));
            row.addProperty("identityId", identityId);
            s.db.table("categoryTasks").insert(row);
        }
    }

    private static void unfile(Server s, String categoryId, String taskId, String identityId) {
        for (JsonObject row : s.db.table("categoryTasks").where(r -> Store.str(r, "categoryId").equals(categoryId)
                && Store.str(r, "taskId").equals(taskId) && Store.str(r, "identityId").equals(identityId))) {
            s.db.table("categoryTasks").remove(Store.str(row, "id"));
        }
    }

    private static JsonArray array(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean has(JsonObject row, String field, String value) {
        for (JsonElement e : array(row, field)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static Object add(JsonObject row, String field, String value) {
        if (!row.has(field) || !row.get(field).isJsonArray()) {
            row.add(field, new JsonArray());
        }
        if (!has(row, field, value)) {
            row.getAsJsonArray(field).add(value);
        }
        return true;
    }

    private static Object drop(JsonObject row, String field, String value) {
        JsonArray list = array(row, field);
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                list.remove(e);
                break;
            }
        }
        return true;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
