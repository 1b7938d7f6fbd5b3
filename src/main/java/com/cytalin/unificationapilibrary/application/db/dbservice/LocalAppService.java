/*
 * Reads and writes locally stored AppEntity rows, keyed by keyId, through the ORMLite DAO that
 * DaoService supplies. One shared instance is built by the first getInstance call. Query failures
 * are printed and turned into a null result rather than thrown.
 */
package com.cytalin.unificationapilibrary.application.db.dbservice;

import android.content.Context;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 应用本地数据库服务类
 */
public class LocalAppService extends DaoService<AppEntity> {

	private static LocalAppService instance;

	/**
	 * Later calls return the first instance and ignore the context and class passed to them.
	 */
	public static LocalAppService getInstance(Context context,
			Class<AppEntity> clazz) {
		if (instance == null) {
			instance = new LocalAppService(context, clazz);
		}
		return instance;
	}

	private LocalAppService(Context context, Class<AppEntity> con) {
		super(context, con);
	}

	/**
	 * 插入或更新一条数据
	 */
	public void insert(final AppEntity appEntity) {
		// Runs createOrUpdate inside callBatchTasks, so the row with a matching keyId is updated
		// or a new one is inserted. A change count of zero or less, and any thrown exception, are
		// only logged, so the caller gets no signal of failure.
		try {
			getDao().callBatchTasks(
					new Callable<Void>() {

						@Override
						public Void call() throws Exception {
							CreateOrUpdateStatus status = getDao()
									.createOrUpdate(appEntity);
							if (status.getNumLinesChanged() <= 0) {
								LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败",
										this);
								return null;
							}
							return null;
						}
					});
		} catch (Exception e) {
			LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
		}

	}

	/**
	 * 按用户、分类和底部显示状态获取应用集合
	 * @param isAsc 按底部顺序排序的方向，为null时不排序
	 */
	public List<AppEntity> getAppList(String userId, String categoryId,
									  String showInBottom, Boolean isAsc) {
		QueryBuilder<AppEntity,Integer> queryBuilder=getDao().queryBuilder();
		Where<AppEntity, Integer> where=queryBuilder.where();
		// userId is always matched, and each further condition is chained with and() only when its
		// argument is non-empty. For example, categoryId "" with showInBottom "hide" filters on
		// user and showInBottom only.
		try {
			where.eq("userId", userId);
			if (!StringUtils.isEmpty(categoryId)) {
				where.and().eq("applicationCategoryId", categoryId);
			}
			if (!StringUtils.isEmpty(showInBottom)) {
				where.and().eq("showInBottom", showInBottom);
			}
			if (isAsc!=null) {
				queryBuilder.orderBy("bottomAppOrder", isAsc);
			}
			queryBuilder.setWhere(where);
			return queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Reached only after an SQLException, so callers must handle null as well as an empty
		// list.
		return null;
	}
	/**
	 * 根据用户id和应用名称获取AppEntity
	 */
	public AppEntity getAppByUserAndName(String userId,String applicationName) {
		QueryBuilder<AppEntity,Integer> queryBuilder=getDao().queryBuilder();
		try {
			// If either argument is empty, there is nothing to match, so null is returned.
			if(!StringUtils.isEmpty(applicationName)&&!StringUtils.isEmpty(userId)){
				queryBuilder.where().eq("userId", userId)
						.and().eq("applicationName",applicationName);
			} else {
				return null;
			}

			List<AppEntity> appList= queryBuilder.query();
			// When several rows share the user and name, only the first match is returned.
			if(appList.size()>0){
				return appList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 根据主键id获取AppEntity
	 */
	public AppEntity getAppEntity(String keyId) {
		// queryForSameId looks up by the id field of the example, so keyId is the only value that
		// needs setting on it.
		AppEntity exampleEntity = new AppEntity();
		exampleEntity.setKeyId(keyId);
		try {
			return dao.queryForSameId(exampleEntity);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
