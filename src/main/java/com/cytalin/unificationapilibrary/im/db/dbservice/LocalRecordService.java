/*
 * Keeps the local table of chat sessions (ImRecord rows) behind a shared, lazily created service
 * instance and answers queries for session lists. Most reads build ORMLite where clauses from
 * optional filters such as keyword, enterprise, identity, status and time cursor. They sort pinned
 * sessions (topFlag descending) ahead of the rest, then by latest message time descending, and
 * page either by limit and offset or by a time cursor with a fixed page of 20. Two raw SQL queries
 * join sessions to the local_message table to find sessions by message text. Failures are caught
 * in each method and turned into null, 0 or a logged no-op.
 */
package com.cytalin.unificationapilibrary.im.db.dbservice;

import android.content.Context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class LocalRecordService extends DaoService<ImRecord> {
    /**
     * Set on the first getInstance call and reused afterwards; not synchronized.
     */
    private static LocalRecordService instance;

    /**
     * Only the first call's context and class are used; later calls return the existing instance.
     */
    public static LocalRecordService getInstance(Context context, Class<ImRecord> entityClass) {
        if (instance == null) {
            instance = new LocalRecordService(context, entityClass);
        }
        return instance;
    }

    private LocalRecordService(Context context, Class<ImRecord> entityClass) {
        super(context, entityClass);
    }

    public void insert(final ImRecord record) {
        try {
            getDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // createOrUpdate inserts or updates by the record's id; zero changed lines is
                    // only logged.
                    int result = getDao().createOrUpdate(record).getNumLinesChanged();
                    if (result <= 0) {
                        LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
        }
    }

    /**
     * Unlike the other list queries, this filters on loginUserId only, with no ordering, parent
     * filter or limit.
     */
    public List<ImRecord> getAllSessionListByUser(String loginUserId) {
        QueryBuilder<ImRecord, String> queryBuilder = getDao().queryBuilder();
        try {
            Where where = queryBuilder.where();
            where.eq("loginUserId", loginUserId);
            queryBuilder.setWhere(where);
            List<ImRecord> result = queryBuilder.query();
            // prepareStatementString is called after the query only to log the SQL that ran.
            LogUtils.paintE("sql=" + queryBuilder.prepareStatementString(), this);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询会话和关键字模糊搜索
     *
     * @param userId
     * @param keyword
     * @return
     */
    public List<ImRecord> getSessionListByUser(String userId, String keyword) {
        QueryBuilder<ImRecord, String> queryBuilder = getDao().queryBuilder();
        try {
            Where where = queryBuilder.where();
            // The keyword can appear anywhere in sessionName or lastestContent; it is concatenated
            // between % signs, so a % or _ typed by the user also acts as a wildcard.
            if (!StringUtils.isBlank(keyword)) {
                where.like("sessionName", "%" + keyword + "%").or().like("lastestContent", "%" + keyword + "%").and();
            }
            where.eq("userId", userId).and().isNull("parentId");
            // Only top-level sessions match, because parentId must be NULL; the user test here is
            // on the userId column, not loginUserId.
            queryBuilder.setWhere(where);
            queryBuilder.orderBy("topFlag", false);
            queryBuilder.orderBy("lastestMessageTime", false);
            List<ImRecord> result = queryBuilder.query();
            LogUtils.paintE("sql=" + queryBuilder.prepareStatementString(), this);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询历史会话列表
     *
     * @param loginUserId
     * @param pageSize
     * @param pageNum
     * @param keyword
     * @return
     */
    public List<ImRecord> getSessionListByUserByPage(String loginUserId, String enterpriseId, int pageSize, int pageNum, String keyword) {
        QueryBuilder<ImRecord, String> queryBuilder = getDao().queryBuilder();
        try {
            Where where = queryBuilder.where();
            if (!StringUtils.isBlank(keyword)) {
                where.like("sessionName", "%" + keyword + "%").or().like("lastestContent", "%" + keyword + "%").and();
            }
            if (!StringUtils.isBlank(enterpriseId)) {
                where.eq("enterpriseId", enterpriseId).and();
            }
            where.eq("userId", loginUserId).and().isNull("parentId");
            queryBuilder.setWhere(where);
            queryBuilder.orderBy("topFlag", false);
            queryBuilder.orderBy("lastestMessageTime", false);
            // pageNum is zero-based here: offset = pageNum * pageSize, so pageSize 20 with pageNum
            // 2 skips 40 rows.
            queryBuilder.limit(Integer.toUnsignedLong(pageSize));
            // The product is computed as an int before Integer.toUnsignedLong, so a negative
            // result (a negative pageNum or int overflow) becomes an offset above 2^31 instead of
            // raising an error.
            queryBuilder.offset(Integer.toUnsignedLong(pageNum * pageSize));
            List<ImRecord> result = queryBuilder.query();
            LogUtils.paintE("sql=" + queryBuilder.prepareStatementString(), this);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cursor variant: at most 20 sessions under one parent, older than beforeTime when it is
     * given.
     */
    public List<ImRecord> getSessionListByPage(String loginUserId, String enterpriseId, String loginIdentityId, String parentId, String beforeTime,
                                               String keyword) {
        QueryBuilder<ImRecord, Integer> queryBuilder = dao.queryBuilder();
        try {
            // numClauses counts the optional clauses pushed before the mandatory user/parent
            // clause; the keyword pair joined by or() counts as one clause.
            int numClauses = 0;
            Where where = queryBuilder.where();
            // topFlag is registered first among the orderBy calls, so pinned sessions sort ahead
            // of lastestMessageTime ordering whatever order the where clauses are built in.
            queryBuilder.orderBy("topFlag", false);
            if (!StringUtils.isBlank(keyword)) {
                where.like("sessionName", "%" + keyword + "%").or().like("lastestContent", "%" + keyword + "%");
                numClauses++;
            }
            if (!StringUtils.isBlank(loginIdentityId)) {
                where.eq("loginIdentityId", loginIdentityId);
                numClauses++;
            }
            where.eq("loginUserId", loginUserId).and().eq("parentId", parentId);
            // The and(numClauses + 1) call that follows ANDs the last numClauses + 1 clauses on
            // the where stack. For example, with both keyword and loginIdentityId given,
            // numClauses is 2, so the keyword OR, the identity test and the loginUserId/parentId
            // group are joined into one clause.
            LogUtils.paintE(true, "numClauses=" + numClauses, this);
            where.and(numClauses + 1);
            // The enterprise and time filters come after that combine and are chained with infix
            // and(), each ANDed onto the clause built so far.
            if (!StringUtils.isBlank(enterpriseId)) {
                where.and().eq("userEnterpriseId", enterpriseId);
            }
            if (!StringUtils.isBlank(beforeTime)) {
                where.and().lt("lastestMessageTime", beforeTime);
            }
            queryBuilder.setWhere(where);
            queryBuilder.orderBy("lastestMessageTime", false);
            queryBuilder.limit(Integer.toUnsignedLong(20));
            LogUtils.paintE(true, "sql=" + queryBuilder.prepareStatementString(), this);
            return queryBuilder.query();
        } catch (Exception e) {
            LogUtils.paintE(true, "error=" + e.getMessage(), this);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Page-number variant: pageNum is one-based here, unlike in getSessionListByUserByPage.
     */
    public List<ImRecord> getSessionListByPage(String loginUserId, String enterpriseId, String loginIdentityId, String parentId, int pageSize, int pageNum,
                                               String keyword) {
        QueryBuilder<ImRecord, Integer> queryBuilder = dao.queryBuilder();
        try {
            Where where = queryBuilder.where();
            // With an enterpriseId, a session matches when it has this loginUserId and parentId
            // and either that enterpriseId or one of the listed sessionType codes. The where.and
            // and where.or calls that take clause arguments combine clauses already pushed by
            // evaluating those arguments.
            if (!StringUtils.isBlank(enterpriseId)) {
                where.and(
                        where.eq("loginUserId", loginUserId).and().eq("parentId", parentId),
                        where.or(
                                where.eq("enterpriseId", enterpriseId),
                                where.in(
                                        "sessionType",
                                        "5", "6", "11", "18", "19", "20", "21", "22"
                                ))
                );
            } else {
                where.or(
                        where.eq("loginUserId", loginUserId).and().eq("parentId", parentId),
                        where.and(
                                where.eq("loginUserId", loginUserId).and().eq("parentId", parentId),
                                where.in(
                                        "sessionType",
                                        "5", "6", "11", "18", "19", "20", "21", "22"
                                )));
            }
            // The keyword OR clause is then joined to the clause before it by and(2), which
            // combines the last two clauses on the stack.
            if (!StringUtils.isBlank(keyword)) {
                where.or(where.like("sessionName", "%" + keyword + "%"), where.like("lastestContent", "%" + keyword + "%")).and(2);
            }
            // The identity filter is appended last with infix and().
            if (!StringUtils.isBlank(loginIdentityId)) {
                where.and().eq("loginIdentityId", loginIdentityId);
            }
            queryBuilder.setWhere(where);
            queryBuilder.orderBy("topFlag", false);
            queryBuilder.orderBy("lastestMessageTime", false);
            queryBuilder.limit(Integer.toUnsignedLong(pageSize));
            // Offset = (pageNum - 1) * pageSize: with pageSize 20, pageNum 1 gives offset 0 and
            // pageNum 3 gives 40. pageNum 0 gives -20, which toUnsignedLong turns into a huge
            // offset.
            queryBuilder.offset(Integer.toUnsignedLong((pageNum - 1) * pageSize));
            LogUtils.paintE(true, "sql=" + queryBuilder.prepareStatementString(), this);
            return queryBuilder.query();
        } catch (Exception e) {
            LogUtils.paintE(true, "error=" + e.getMessage(), this);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Up to 20 distinct sessions, pinned first, then newest. Each optional clause ends with and(),
     * so it chains into the mandatory loginUserId/parentId test; a keyword clause is ANDed after it.
     */
    public List<ImRecord> getSessionListByPage(String loginUserId, String enterpriseId, String loginIdentityId, String parentId, String sessionStatus,
                                               String beforeTime, String keyword) {
        QueryBuilder<ImRecord, Integer> queryBuilder = dao.queryBuilder();
        try {
            Where where = queryBuilder.where();
            // Status "1" also admits rows whose sessionType is "99" whatever their status; any
            // other non-blank status must match exactly.
            if (!StringUtils.isBlank(sessionStatus)) {
                if ("1".equals(sessionStatus)){
                    where.or(where.in("sessionType","99"),where.eq("sessionStatus",sessionStatus)).and();
                }else {
                    where.eq("sessionStatus", sessionStatus).and();
                }
            }
            if (!StringUtils.isBlank(beforeTime)) {
                where.lt("lastestMessageTime", beforeTime).and();
            }
            if (!StringUtils.isBlank(enterpriseId)) {
                where.eq("userEnterpriseId", enterpriseId).and();
            }
            if (!StringUtils.isBlank(loginIdentityId)) {
                where.eq("loginIdentityId", loginIdentityId).and();
            }
            where.eq("loginUserId", loginUserId).and().eq("parentId", parentId);
            if (!StringUtils.isBlank(keyword)) {
                where.or(where.like("sessionName", "%" + keyword + "%"), where.like("lastestContent", "%" + keyword + "%")).and(2);
            }
            queryBuilder.setWhere(where);
            // distinct() makes the query SELECT DISTINCT, so identical rows are dropped.
            queryBuilder.distinct();
            queryBuilder.orderBy("topFlag", false);
            queryBuilder.orderBy("lastestMessageTime", false);
            // Fixed page of 20; the next page comes from passing the last row's lastestMessageTime
            // as beforeTime.
            queryBuilder.limit(Integer.toUnsignedLong(20));
            LogUtils.paintE(true, "sql=" + queryBuilder.prepareStatementString(), this);
            return queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据索引获取记录
     *
     * @param keyId
     * @return
     */
    public ImRecord getRecordByKeyId(String keyId) {
        // The probe carries only keyId, and queryForSameId looks the row up by the id value held
        // in the probe. null comes back when no row matches or when an SQLException occurs.
        ImRecord record = new ImRecord();
        record.setKeyId(keyId);
        try {
            return dao.queryForSameId(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteSessionList(Collection<ImRecord> recordEntities) {
        try {
            getDao().delete(recordEntities);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteSessionBySessionId(String keyId) {
        DeleteBuilder<ImRecord, String> deleteBuilder = getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("keyId", keyId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the parameter name, the value is matched against the userId column, so every session
     * of that user is deleted.
     */
    public void deleteSessionByUserId(String keyId) {
        DeleteBuilder<ImRecord, String> deleteBuilder = getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("userId", keyId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Collection<ImRecord> queryRecordByMessageContent(final String loginUserId, int pageSize, int pageNum, String content) {
        // Blank content returns null, not an empty collection; the count method returns 0 for the
        // same input.
        if (StringUtils.isBlank(content)) return null;

        try {
            // content and loginUserId are bound as ? parameters, while pageSize and the offset are
            // ints concatenated into the SQL. pageNum is one-based, so pageSize 10 with pageNum 3
            // gives OFFSET 20. Rows are ordered by message sendTime ascending, and each matching
            // message yields its own row, so one session can appear several times.
            String sql = "SELECT `tb_imrecord`.keyId,`tb_imrecord`.*,`local_message`.`messageContent`,`local_message`.`sendTime` FROM `tb_imrecord`," +
                    "`local_message` WHERE `tb_imrecord`.`sessionId` = `local_message`.`recordId` " +
                    "AND `local_message`.`messageContent` LIKE ? " +
                    "AND `tb_imrecord`.`loginUserId` = ? " +
                    "ORDER BY `local_message`.`sendTime` LIMIT " + pageSize + " OFFSET " + (pageNum - 1) * pageSize;
            List<ImRecord> recordList = dao.queryRaw(sql, new RawRowMapper<ImRecord>() {
                @Override
                public ImRecord mapRow(String[] strings, String[] rowStrs) throws SQLException {
                    // LinkedMap keeps column order. Where a column name occurs twice, as keyId
                    // does from the explicit column and from tb_imrecord.*, the later value
                    // overwrites the earlier one.
                    Map<String, String> map = new LinkedMap();
                    for (int i = 0; i < strings.length; i++) {
                        map.put(strings[i], rowStrs[i]);
                    }
                    // The Gson round-trip maps each column name onto the ImRecord field with the
                    // same JSON name; columns with no matching field are ignored by Gson.
                    String json = new Gson().toJson(map);
                    ImRecord entity = new Gson().fromJson(json, ImRecord.class);
                    // The record's latest content and time are replaced with the matched
                    // message's, so each result shows the hit rather than the session's last
                    // message.
                    entity.setLastestContent(map.get("messageContent"));
                    entity.setLastestMessageTime(map.get("sendTime"));
                    return entity;
                }
            }, "%" + content + "%", loginUserId).getResults();
            // The list goes through ObjectUtils.checkList with a predicate that keeps records
            // whose loginUserId equals the argument, repeating the SQL user filter on the mapped
            // objects.
            return ObjectUtils.checkList(recordList, new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    return ((ImRecord) o).getLoginUserId().equals(loginUserId);
                }
            });
        } catch (Exception e) {
            LogUtils.paintE(true, "========================error=" + e.getMessage(), this);
            return null;
        }
    }

    public long queryRecordByMessageContentCount(final String loginUserId, String content) {
        if (StringUtils.isBlank(content)) return 0;
        try {
            // Uses the same join and filters without LIMIT or OFFSET. The count is the number of
            // matching messages, not of distinct sessions, and every row is loaded and mapped just
            // to take the list size.
            String sql = "SELECT * FROM `tb_imrecord`," +
                    "`local_message` WHERE `tb_imrecord`.`sessionId` = `local_message`.`recordId` " +
                    "AND `local_message`.`messageContent` LIKE ? " +
                    "AND `tb_imrecord`.`loginUserId` = ? " +
                    "ORDER BY `local_message`.`sendTime`";
            List<ImRecord> recordList = dao.queryRaw(sql, new RawRowMapper<ImRecord>() {
                @Override
                public ImRecord mapRow(String[] strings, String[] rowStrs) throws SQLException {
                    Map<String, String> map = new LinkedMap();
                    for (int i = 0; i < strings.length; i++) {
                        map.put(strings[i], rowStrs[i]);
                    }
                    String json = new Gson().toJson(map);
                    return new Gson().fromJson(json, ImRecord.class);
                }
            }, "%" + content + "%", loginUserId).getResults();
            // A null result list counts as 0, the same value returned for blank content or an
            // error.
            return recordList != null ? recordList.size() : 0;
        } catch (Exception e) {
            LogUtils.paintE(true, "========================error=" + e.getMessage(), this);
            return 0;
        }
    }
}
