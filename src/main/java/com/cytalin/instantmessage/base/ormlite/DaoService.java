/*
 * Base class for table services. The constructor fetches the shared DatabaseHelper and asks it for
 * the DAO of the given entity class. getPreparedQuery then turns a column-to-value map into an
 * equality query on that DAO.
 */
package com.cytalin.instantmessage.base.ormlite;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 封装业务操作的抽象基类，根据传入的实体类获取对应表的Dao
 */
public abstract class DaoService<T> {
	protected Context mContext;
	protected Dao<T, Integer> dao;

	public DaoService(Context context, Class<T> c) {
		this.mContext = context;
		DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
		try {
			dao = databaseHelper.getDao(c);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提供给外部使用Dao，可实现扩展实现，其他表操作
	 * 
	 * @return
	 */
	public Dao getDao() {
		return dao;
	}

	/**
	 * 按列名和值构建以AND连接的等值查询
	 * 
	 * @return
	 * @throws SQLException
	 */
	public PreparedQuery<T> getPreparedQuery(Map<String, Object> columnNames)
			throws SQLException {
		QueryBuilder<T, Integer> query = dao.queryBuilder();
		// An empty map skips the WHERE clause, so the query matches every row; otherwise {a=1,
		// b=2} becomes a = 1 AND b = 2, with the terms in the map's key order.
		if (!columnNames.isEmpty()) {
			Where<T, Integer> where = query.where();
			Set<String> keySet = columnNames.keySet();
			List<String> keyNames = new ArrayList<String>();
			keyNames.addAll(keySet);
			int size = keyNames.size();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					String key = keyNames.get(i);
					Object value = columnNames.get(keyNames.get(i));
					where.eq(key, value);
				} else {
					String key = keyNames.get(i);
					Object value = columnNames.get(keyNames.get(i));
					where.and().eq(key, value);
				}
			}
		}
		return query.prepare();
	}
}
