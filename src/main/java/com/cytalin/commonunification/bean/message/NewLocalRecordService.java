/*
 * Stores and queries instant-message session records (NewImRecord) through ORMLite: a single
 * shared instance runs inserts, filtered and paged queries, deletes and raw SQL searches that join
 * records with the new_local_message table. Some methods use getDao() and others the inherited dao
 * field. Most queries return null when the query throws, so callers must tell a null result apart
 * from an empty list. The Where chains rely on ORMLite's stack of clauses: a dangling and() or
 * or() is completed by the next clause, and and(n) joins the last n clauses.
 */
package com.cytalin.commonunification.bean.message;

import android.content.Context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;

public class NewLocalRecordService extends DaoService<NewImRecord> {

	/**
	 * Created lazily on the first getInstance call; any later call returns that same object and
	 * ignores its context and cls arguments.
	 */
	private static NewLocalRecordService instance = null;

	public static NewLocalRecordService getInstance(Context context, Class<NewImRecord> cls) {
		if (instance == null) {
			instance = new NewLocalRecordService(context, cls);
		}
		return instance;
	}

	private NewLocalRecordService(Context context, Class<NewImRecord> cls) {
		super(context, cls);
	}

	public void insert(final NewImRecord message) {
		try {
			// createOrUpdate runs inside callBatchTasks, and any exception is caught and discarded
			// without logging, so a caller cannot tell whether the write happened.
			getDao().callBatchTasks(new Callable<Void>() {

				@Override
				public Void call() throws Exception {
					getDao().createOrUpdate(message).getNumLinesChanged();
					return null;
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Filters on the loginUserId column, unlike getSessionListByUser, which filters on userId. It
	 * returns an empty list when nothing matches and null when the query throws.
	 */
	public List<NewImRecord> getAllSessionListByUser(String userId) {

		QueryBuilder<NewImRecord, Integer> queryBuilder = getDao().queryBuilder();
		try {
			Where<NewImRecord, Integer> where = queryBuilder.where();
			where.eq("loginUserId", userId);
			queryBuilder.setWhere(where);
			List<NewImRecord> query = queryBuilder.query();
			queryBuilder.prepareStatementString();
			return query;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * With a search key the clause becomes ((sessionName LIKE %key% OR lastestContent LIKE %key%)
	 * AND userId = ?) AND parentId IS NULL, because the trailing and() is completed by the userId
	 * test. Rows are sorted by topFlag descending, then lastestMessageTime descending.
	 */
	public List<NewImRecord> getSessionListByUser(String userId, String searchKey) {

		QueryBuilder<NewImRecord, Integer> queryBuilder = getDao().queryBuilder();
		try {
			Where<NewImRecord, Integer> where = queryBuilder.where();
			if (!StringUtils.isBlank(searchKey)) {
				where.like("sessionName", "%" + searchKey + "%").or().like("lastestContent", "%" + searchKey + "%").and();
			}
			where.eq("userId", userId).and().isNull("parentId");
			queryBuilder.setWhere(where);
			queryBuilder.orderBy("topFlag", false);
			queryBuilder.orderBy("lastestMessageTime", false);
			List<NewImRecord> query = queryBuilder.query();
			queryBuilder.prepareStatementString();
			return query;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same filter as getSessionListByUser, plus an optional createEnterpriseId test chained with a
	 * trailing and(), and paging in which pageNo counts from zero.
	 */
	public List<NewImRecord> getSessionListByUserByPage(String userId, String companyId, int num, int pageNo, String searchKey) {
		QueryBuilder<NewImRecord, Integer> queryBuilder = getDao().queryBuilder();
		try {
			Where<NewImRecord, Integer> where = queryBuilder.where();
			if (!StringUtils.isBlank(searchKey)) {
				where.like("sessionName", "%" + searchKey + "%").or().like("lastestContent", "%" + searchKey + "%").and();
			}
			if (!StringUtils.isBlank(companyId)) {
				where.eq("createEnterpriseId", companyId).and();
			}
			where.eq("userId", userId).and().isNull("parentId");
			queryBuilder.setWhere(where);
			queryBuilder.orderBy("topFlag", false);
			queryBuilder.orderBy("lastestMessageTime", false);
			queryBuilder.limit(Integer.toUnsignedLong(num));
			// The offset is pageNo * num, so num 20 and pageNo 2 skip 40 rows. A negative int
			// product turns into a large unsigned value here, for example -1 becomes 4294967295.
			queryBuilder.offset(Integer.toUnsignedLong(pageNo * num));
			List<NewImRecord> query = queryBuilder.query();
			queryBuilder.prepareStatementString();
			return query;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Sessions under one parent with a fixed page size of 20 and keyset paging: passing the
	 * lastestMessageTime of the last row already shown as lestTime returns only older rows. Both
	 * orderBy calls apply, so topFlag sorts first, then lastestMessageTime.
	 */
	public List<NewImRecord> getSessionListByPage(String loginUserId, String loginUserEnterpriseId, String loginIdentityId, String parentId,String lestTime, String keyword){

			QueryBuilder<NewImRecord, Integer> queryBuilder = dao.queryBuilder();
			try {
					Where<NewImRecord, Integer> where = queryBuilder.where();
					queryBuilder.orderBy("topFlag", false);
				// Counts the clauses pushed before the user/parent clause, so that and(numClauses
				// + 1) below joins exactly those clauses. For example, with both a keyword and an
				// identity set, the keyword OR clause, the identity test and (loginUserId AND
				// parentId) make three clauses, which are ANDed.
				int numClauses = 0;
				if (!StringUtils.isBlank(keyword)) {
					where.like("sessionName", "%" + keyword + "%").or().like("lastestContent", "%" + keyword + "%");
					numClauses += 1;
				}
				if(!StringUtils.isBlank(loginIdentityId)){
					where.eq("loginIdentityId",loginIdentityId);
					numClauses += 1;
				}

				where.eq("loginUserId",loginUserId).and().eq("parentId",parentId);
				LogUtils.paintE(true,"numClauses="+numClauses,this);
				// 将前面累积的条件用 AND 合并
				where.and(numClauses+1);
				// The enterprise and time tests are appended after the merge, so each one is ANDed
				// onto the combined clause.
				if(!StringUtils.isBlank(loginUserEnterpriseId)){
					where.and().eq("userEnterpriseId",loginUserEnterpriseId);
				}
				if(!StringUtils.isBlank(lestTime)){
					where.and().lt("lastestMessageTime", lestTime);
				}

				queryBuilder.setWhere(where);
				queryBuilder.orderBy("lastestMessageTime", false).limit(Integer.toUnsignedLong(20));
				queryBuilder.prepareStatementString();
			return queryBuilder.query();
			} catch (Exception e) {
			e.printStackTrace();
			}
			return null;
		}




	/**
	 * Identical to getSessionListByPage with lestTime, except that the keyword is matched against
	 * sessionName only and never against lastestContent.
	 */
	public List<NewImRecord> getSessionListByPage1(String loginUserId, String loginUserEnterpriseId, String loginIdentityId, String parentId,String lestTime, String keyword){

		QueryBuilder<NewImRecord, Integer> queryBuilder = dao.queryBuilder();
		try {
			Where<NewImRecord, Integer> where = queryBuilder.where();
			queryBuilder.orderBy("topFlag", false);
			int numClauses = 0;
			if (!StringUtils.isBlank(keyword)) {
				where.like("sessionName", "%" + keyword + "%");
				numClauses += 1;
			}
			if(!StringUtils.isBlank(loginIdentityId)){
				where.eq("loginIdentityId",loginIdentityId);
				numClauses += 1;
			}

			where.eq("loginUserId",loginUserId).and().eq("parentId",parentId);
			// 将前面累积的条件用 AND 合并
			where.and(numClauses+1);
			if(!StringUtils.isBlank(loginUserEnterpriseId)){
				where.and().eq("userEnterpriseId",loginUserEnterpriseId);
			}
			if(!StringUtils.isBlank(lestTime)){
				where.and().lt("lastestMessageTime", lestTime);
			}

			queryBuilder.setWhere(where);
			queryBuilder.orderBy("lastestMessageTime", false).limit(Integer.toUnsignedLong(20));
			queryBuilder.prepareStatementString();
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Page-number variant in which pageNo counts from one. Passing the nested clauses to and() and
	 * or() pops them from the stack, so with an enterprise id the filter is (loginUserId AND
	 * parentId) AND (createEnterpriseId = id OR sessionType IN the listed types).
	 */
	public List<NewImRecord> getSessionListByPage(String loginUserId, String loginUserEnterpriseId, String loginIdentityId, String parentId, int pageSize, int pageNo, String keyword){

		QueryBuilder<NewImRecord, Integer> queryBuilder = dao.queryBuilder();
		try {
			Where<NewImRecord, Integer> where = queryBuilder.where();
			if(!StringUtils.isBlank(loginUserEnterpriseId)){
				where.and(where.eq("loginUserId",loginUserId).and().eq("parentId",parentId),where.or(where.eq("createEnterpriseId",loginUserEnterpriseId),where.in("sessionType",(Object[])new String[]{"5", "6", "11", "18", "19", "20", "21", "22"})));
			}else{
				where.or(where.eq("loginUserId",loginUserId).and().eq("parentId",parentId),where.and(where.eq("loginUserId",loginUserId).and().eq("parentId",parentId),where.in("sessionType",(Object[])new String[]{"5", "6", "11", "18", "19", "20", "21", "22"})));
			}
			// The keyword clauses are grouped with OR and then joined to the user/parent clause
			// with AND.
			if(!StringUtils.isBlank(keyword)){
				where.or(where.like("sessionName","%"+keyword+"%"), where.like("lastestContent", "%" + keyword + "%"));
				where.and(2);
			}
			// Appended last with and(), so the identity test wraps everything built so far,
			// including the keyword group.
			if(!StringUtils.isBlank(loginIdentityId)){
				where.and().eq("loginIdentityId",loginIdentityId);
			}
			queryBuilder.setWhere(where);
			queryBuilder.orderBy("topFlag", false);
			queryBuilder.orderBy("lastestMessageTime", false);
			queryBuilder.limit(Integer.toUnsignedLong(pageSize));
			// The offset is (pageNo - 1) * pageSize, so pageSize 20 and pageNo 3 skip 40 rows.
			// pageNo 0 yields a negative product, which becomes a huge unsigned offset.
			queryBuilder.offset(Integer.toUnsignedLong((pageNo - 1) * pageSize));
			queryBuilder.prepareStatementString();
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Each optional clause ends in a dangling and(), and the final loginUserId/parentId clause
	 * completes that chain. The conditions are therefore ANDed left to right, whichever ones are
	 * present. The page size is fixed at 20, and distinct() removes duplicate rows.
	 */
	public List<NewImRecord> getSessionListByPage(String loginUserId, String loginUserEnterpriseId, String loginIdentityId,
			String parentId, String sessionStatus, String lestTime, String searchKey) {

		QueryBuilder<NewImRecord, Integer> queryBuilder = dao.queryBuilder();
		try {
			Where<NewImRecord, Integer> where = queryBuilder.where();

			if (!StringUtils.isBlank(sessionStatus)) {

				// Status "1" also matches rows whose sessionType is "99", whatever their
				// sessionStatus. Any other status must match exactly.
				if ("1".equals(sessionStatus)) {
					where.or(where.in("sessionType", new Object[] { "99" }), where.eq("sessionStatus", sessionStatus))
							.and();
				} else {
					where.eq("sessionStatus", sessionStatus).and();
				}
			}
			if (!StringUtils.isBlank(lestTime)) {
				where.lt("lastestMessageTime", lestTime).and();
			}

			// The raw clause keeps the two LIKE tests in one parenthesised group, and the
			// SelectArg values bind the keyword as parameters rather than splicing it into the
			// SQL.
			if (!StringUtils.isBlank(searchKey)) {
				where.raw("(`sessionName` LIKE ? OR `lastestContent` LIKE ?)",
						new SelectArg("sessionName", "%" + searchKey + "%"),
						new SelectArg("lastestContent", "%" + searchKey + "%")).and();
			}

			if (!StringUtils.isBlank(loginUserEnterpriseId)) {
				where.eq("userEnterpriseId", loginUserEnterpriseId).and();
			}

			if (!StringUtils.isBlank(loginIdentityId)) {
				where.eq("loginIdentityId", loginIdentityId).and();
			}

			where.eq("loginUserId", loginUserId).and().eq("parentId", parentId);
			queryBuilder.setWhere(where);
			queryBuilder.distinct();
			queryBuilder.orderBy("topFlag", false);
			queryBuilder.orderBy("lastestMessageTime", false).limit(Integer.toUnsignedLong(20));
			queryBuilder.prepareStatementString();
			return queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过keyId获取会话记录，查不到时返回只含keyId的新记录
	 * 
	 * @param keyId
	 * @return
	 */
	public NewImRecord getRecordByKeyId(String keyId) {
		// Both userSessionId and keyId receive keyId before the lookup. queryForSameId reads the
		// id from this object, and the same object is the fallback result when no row exists or
		// when the query throws.
		NewImRecord record = new NewImRecord();
		record.setUserSessionId(keyId);
		record.setKeyId(keyId);
		try {
			NewImRecord queryRec = (NewImRecord) getDao().queryForSameId(record);
			if (queryRec != null) {
				record = queryRec;
			}
			return record;
		} catch (SQLException e1) {
		}
		return record;
	}

	/**
	 * 删除消息记录
	 * 
	 * @param sessionList
	 */
	public void deleteSessionList(Collection<NewImRecord> sessionList) {

		try {
			// ORMLite deletes these records by their id values, and any other field in the passed
			// objects plays no part.
			getDao().delete(sessionList);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除消息记录
	 * 
	 * @param sessionId
	 */
	public void deleteSessionBySessionId(String sessionId) {
		DeleteBuilder<NewImRecord, Integer> deleteBuilder = getDao().deleteBuilder();
		try {
			// Deletes by keyId only.
			deleteBuilder.where().eq("keyId", sessionId);
			// The count of deleted rows is discarded, and a failure is only printed.
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes every record whose userId column matches, which is a different column from the
	 * loginUserId used by most of the queries.
	 */
	public void deleteSessionByUserId(String userId) {
		DeleteBuilder<NewImRecord, Integer> deleteBuilder = getDao().deleteBuilder();
		try {
			deleteBuilder.where().eq("userId", userId);
			deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns one element per matching message rather than per session, so a session with three
	 * matching messages appears three times. The page counts from one: pageCount 10 and page 2
	 * give LIMIT 10 OFFSET 10. The result is null when content is blank or anything throws.
	 */
	public Collection<NewImRecord> queryRecordByMessageContent(final String loginUserId, int pageCount, int page, String content){


			if (!StringUtils.isBlank(content)) {
				try {
					// The content pattern and loginUserId are bound as parameters, while LIMIT and
					// OFFSET are plain int values concatenated into the SQL. Rows are ordered by
					// sendTime ascending.
					String sql = "SELECT `new_tb_imrecord`.sessionSubType,`new_tb_imrecord`.keyId,`new_tb_imrecord`.*,`new_local_message`.`messageContent`,`new_local_message`.`sendTime` FROM `new_tb_imrecord`,`new_local_message` WHERE `new_tb_imrecord`.`sessionId` = `new_local_message`.`recordId` AND `new_local_message`.`messageContent` LIKE ? AND `new_tb_imrecord`.`loginUserId` = ? ORDER BY `new_local_message`.`sendTime` LIMIT " + pageCount + " OFFSET " + (page - 1) * pageCount;
					RawRowMapper<NewImRecord> rowMapper = new RawRowMapper<NewImRecord>() {
						@Override
						public NewImRecord mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
							// Builds a column-name-to-value map in result order and round-trips it
							// through Gson JSON, so that every column named like a NewImRecord
							// field fills that field. A column selected twice keeps its last
							// value.
							Map<String,String> result = new LinkedMap();
							for (int i = 0; i < columnNames.length; i++) {
								result.put(columnNames[i],resultColumns[i]);
							}
							String s = new Gson().toJson(result);
							NewImRecord public1 = new Gson().fromJson(s,NewImRecord.class);
							// Overwrites the record's own latest content and time with those of
							// the matched message, so each result displays the message that hit
							// the search.
							public1.setLastestContent(result.get("messageContent"));
							public1.setLastestMessageTime(result.get("sendTime"));
							return public1;
						}
					};

					GenericRawResults<NewImRecord> results = dao.queryRaw(sql, rowMapper, "%" + content + "%", loginUserId);

					// The predicate keeps only records whose loginUserId equals the requested
					// user. If a mapped row lacks loginUserId, equals throws, and the catch
					// returns null.
					return ObjectUtils.checkList(results.getResults(), new Predicate() {
						@Override
						public boolean evaluate(Object object) {
							return  ((NewImRecord)object).getLoginUserId().equals(loginUserId);
						}
					});
				} catch (Exception e) {
					return null;
				}
			}else{
				return null;
			}
	}

	/**
	 * Counts joined rows the same way the paged search does, by fetching and mapping every match
	 * and taking the list size. It returns 0 for blank content or on any failure.
	 */
	public long queryRecordByMessageContentCount(String loginUserId, String content){
		long ret = 0l;

		if (!StringUtils.isBlank(content)) {
			try {
				String sql = "SELECT * FROM `new_tb_imrecord`,`new_local_message` WHERE `new_tb_imrecord`.`sessionId` = `new_local_message`.`recordId` AND `new_local_message`.`messageContent` LIKE ? AND `new_tb_imrecord`.`loginUserId` = ? ORDER BY `new_local_message`.`sendTime`";
				RawRowMapper<NewImRecord> rowMapper = new RawRowMapper<NewImRecord>() {
					@Override
					public NewImRecord mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
						Map<String,String> result = new LinkedMap();
						for (int i = 0; i < columnNames.length; i++) {
							result.put(columnNames[i],resultColumns[i]);
						}
						String s = new Gson().toJson(result);
						return new Gson().fromJson(s,NewImRecord.class);
					}
				};
				GenericRawResults<NewImRecord> results = dao.queryRaw(sql, rowMapper, "%" + content + "%", loginUserId);
				List<NewImRecord> list = results.getResults();
				if (list != null) {
					ret = list.size();
				}
			} catch (Exception e) {
				return ret;
			}

		}

		return ret;
	}

}
