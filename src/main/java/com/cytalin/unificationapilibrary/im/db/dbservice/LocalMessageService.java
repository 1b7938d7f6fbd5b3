/*
 * Stores and fetches chat messages in the local ORMLite table for ImChatMessageEntity through one
 * shared service instance. Writes go through createOrUpdate inside a batch task. Reads page
 * backwards through one conversation by send time. Deletions target a conversation, a single
 * message, a history id or an explicit set of entities. Database errors are caught inside each
 * method and logged or printed, so no method here throws SQLException to its caller.
 */
package com.cytalin.unificationapilibrary.im.db.dbservice;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalMessageService extends DaoService<ImChatMessageEntity> {
    /**
     * Created on the first getInstance call and then kept for the life of the process; access to
     * it is not synchronized.
     */
    private static LocalMessageService instance;

    /**
     * The arguments are used only on the first call; later calls return the existing instance
     * whatever context or class they pass.
     */
    public static LocalMessageService getInstance(Context context, Class<ImChatMessageEntity> entityClass) {
        if (instance == null) {
            instance = new LocalMessageService(context, entityClass);
        }
        return instance;
    }

    private LocalMessageService(Context context, Class<ImChatMessageEntity> entityClass) {
        super(context, entityClass);
    }

    public void insert(final ImChatMessageEntity message) {
        try {
            // callBatchTasks runs the single createOrUpdate in ORMLite batch mode; an exception
            // thrown inside it reaches the outer catch.
            getDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    int result = getDao().createOrUpdate(message).getNumLinesChanged();
                    // createOrUpdate inserts when no row has the entity's id and updates
                    // otherwise; zero changed lines is only logged, not reported to the caller.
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

    public List<ImChatMessageEntity> getMessageByRecordId(String recordId, String beforeSendTime) {
        QueryBuilder<ImChatMessageEntity, String> queryBuilder = getDao().queryBuilder();
        try {
            Where where = queryBuilder.where();
            // When beforeSendTime is given, only messages sent strictly before it match, and and()
            // joins that test to the recordId test.
            if (!StringUtils.isBlank(beforeSendTime)) {
                where.lt("sendTime", beforeSendTime).and();
            }
            where.eq("recordId", recordId);
            queryBuilder.setWhere(where);
            // Newest first and capped at 20: to load the next older page, pass the sendTime of the
            // last message in the previous result as beforeSendTime.
            queryBuilder.orderBy("sendTime", false);
            queryBuilder.limit(Integer.toUnsignedLong(20));
            return queryBuilder.query();
        } catch (Exception e) {
            // null signals a query failure, which is distinct from the empty list returned when
            // nothing matches.
            return null;
        }
    }

    public void deleteMessageByRecord(String recordId) {
        DeleteBuilder<ImChatMessageEntity, String> deleteBuilder = getDao().deleteBuilder();
        try {
            // Removes every message of the conversation whose recordId matches; an SQLException is
            // only printed.
            deleteBuilder.where().eq("recordId", recordId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteMessageByMessageId(String messageId) {
        DeleteBuilder<ImChatMessageEntity, String> deleteBuilder = getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("messageId", messageId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteMessageByHistoryId(String historyId) {
        DeleteBuilder<ImChatMessageEntity, String> deleteBuilder = getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("historyId", historyId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by the entities' ids, so each entity in the collection must carry its id.
     */
    public void deleteMessageBatch(Collection<ImChatMessageEntity> recordEntities) {
        try {
            getDao().delete(recordEntities);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息内容查询消息列表
     *
     * @param pageSize
     * @param pageNum
     * @return
     */
    public List<ImChatMessageEntity> queryMessageListByContent(String content, int pageSize, int pageNum) {
        getDao().queryBuilder();
        return null;
    }
}
