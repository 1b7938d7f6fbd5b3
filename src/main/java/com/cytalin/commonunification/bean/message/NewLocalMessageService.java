/*
 * Reads, writes and deletes NewImChatMessageEntity chat message rows through the DAO inherited
 * from DaoService, shared as one lazily created instance. Queries use ORMLite QueryBuilder and
 * Where clauses on columns such as recordId, messageId, historyId and sendTime. The lookup methods
 * return null when an exception occurs. The delete methods print SQLException stack traces and
 * return normally, so callers learn nothing of failures.
 */
package com.cytalin.commonunification.bean.message;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 本地消息Service
 */
public class NewLocalMessageService extends DaoService<NewImChatMessageEntity> {

	private static NewLocalMessageService instance;

	/**
	 * The first call creates the instance from its context and clazz; every later call returns
	 * that same instance and ignores its arguments.
	 */
	public static NewLocalMessageService getInstance(Context context,Class<NewImChatMessageEntity> clazz) {
		if (instance == null) {
			instance = new NewLocalMessageService(context, clazz);
		}
		return instance;
	}

	private NewLocalMessageService(Context context,Class<NewImChatMessageEntity> clazz) {
		super(context, clazz);

	}
	public void insert(final NewImChatMessageEntity message) {
		try{
			// createOrUpdate inserts the message or updates the row with the same id, run inside
			// callBatchTasks. Any exception is caught and dropped, so the method returns normally
			// either way.
			getDao().callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					getDao().createOrUpdate(message).getNumLinesChanged();
					return null;
				}
			});
		}catch (Exception e){
		}
	 }

	/**
	 * 根据message ID查询改消息内容
	 * @param messageId
	 */
	public NewImChatMessageEntity getMessageByMessageId(String messageId){
		QueryBuilder<NewImChatMessageEntity, String> queryBuilder = getDao().queryBuilder();
		try {
			Where where = queryBuilder.where();
			 where.eq("messageId", messageId);
			queryBuilder.setWhere(where);
			// queryForFirst yields the first matching row, or null when none matches; an exception
			// also gives null, so null does not tell the two cases apart.
			return (NewImChatMessageEntity) getDao().queryForFirst(queryBuilder.prepare());
		}catch (Exception e){
			return null;
		}
	}

	/**
	 * 根据会话id，时间戳查询消息内容
	 * @param recordId 会话id
	 */
	public List<NewImChatMessageEntity> getMessageByRecordId(String recordId, String lastTime){
		List<NewImChatMessageEntity> nolist = null;
		QueryBuilder<NewImChatMessageEntity, String> queryBuilder = getDao().queryBuilder();
		try {
			Where where = queryBuilder.where();
			// Paging: a blank lastTime fetches the newest page, otherwise only messages with
			// sendTime below lastTime qualify. Passing the sendTime of the previous page's oldest
			// message returns the next older page.
			if (!StringUtils.isBlank(lastTime)) {
				where.lt("sendTime", lastTime).and();
			}
			where.eq("recordId", recordId).and();
			where.ne("messageContent", "");
			queryBuilder.setWhere(where);
			// Gives newest first, at most 20 rows, and skips rows with empty messageContent. For
			// example, with distinct send times, 45 matching messages come back as 20, 20, then 5
			// over three calls.
			nolist = queryBuilder.orderBy("sendTime", false).limit(Integer.toUnsignedLong(20)).query();
		}catch (Exception e){
			return null;
		}
		return nolist;
	}

	/**
	 * 根据会话id，查询消息内容
	 * @param recordId 会话id
	 */
	public List<NewImChatMessageEntity> getMessageByRecordIdWidthType(String recordId, String messageType){
		List<NewImChatMessageEntity> nolist = null;
		QueryBuilder<NewImChatMessageEntity, String> queryBuilder = getDao().queryBuilder();
		try {
			Where where = queryBuilder.where();
			// The messageContentType filter is added only when messageType is not blank; results
			// come oldest first with no row limit.
			if (!StringUtils.isBlank(messageType)) {
				where.eq("messageContentType", messageType).and();
			}
			where.eq("recordId", recordId);
			queryBuilder.setWhere(where);
			nolist = queryBuilder.orderBy("sendTime", true).query();
		}catch (Exception e){
			return null;
		}
		return nolist;
	}

	/**
	 * 根据会话id删除消息内容
	 * @param recordId 会话id
	 */
	public void deleteMessageByRecord(String recordId){
		// Removes every message row whose recordId equals the argument.
		DeleteBuilder<NewImChatMessageEntity,String> deleteBuilder = getDao().deleteBuilder();
		try {
			Where where = deleteBuilder.where();
			where.eq("recordId", recordId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据messageId删除消息内容
	 * @param messageId 消息id
	 */
	public void deleteMessageByMessageId(String messageId){
		DeleteBuilder<NewImChatMessageEntity,String> deleteBuilder = getDao().deleteBuilder();
		try {
			Where where = deleteBuilder.where();
			where.eq("messageId", messageId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据本地会话唯一id删除消息内容
	 * @param historyId 本地会话唯一id
	 */
	public void deleteMessageByHistoryId(String historyId){
		DeleteBuilder<NewImChatMessageEntity,String> deleteBuilder = getDao().deleteBuilder();
		try {
			Where where = deleteBuilder.where();
			where.eq("historyId", historyId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量删除消息内容
	 * @param records 消息list
	 */
	public void deleteMessageBatch(Collection<NewImChatMessageEntity> records){
		try {
			// Deletes the given entities by their ids in a single DAO call.
			getDao().delete(records);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}


	public List<NewImChatMessageEntity> queryMessageListByContent (String content, int start, int size ){
		QueryBuilder<NewImChatMessageEntity,String> queryBuilder = getDao().queryBuilder();
		return null;
	}

}
