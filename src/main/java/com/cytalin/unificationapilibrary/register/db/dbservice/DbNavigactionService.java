/*
 * Persists navigation entries in a local ORMLite table keyed by id, behind one lazily created
 * instance. insert upserts an entry, getNavigaction reads one by id, getAppList lists a user's
 * entries for one identity ordered by showOrder, and deleteList empties the table. Errors are
 * logged or printed rather than thrown, so callers see null or simply nothing.
 */
package com.cytalin.unificationapilibrary.register.db.dbservice;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DbNavigactionService extends DaoService<NavigationEntity> {
    private static DbNavigactionService instance;

    private DbNavigactionService(Context context, Class<NavigationEntity> cls) {
        super(context, cls);
    }

    /**
     * This is not synchronized. The first call's context and class are kept, and arguments from
     * later calls are ignored.
     */
    public static DbNavigactionService getInstance(Context context, Class<NavigationEntity> cls) {
        if (instance == null) {
            instance = new DbNavigactionService(context, cls);
        }
        return instance;
    }

    public void insert(final NavigationEntity navigationEntity) {

        try {
            dao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    // Upserts by the id primary key, so an entry with an existing id overwrites
                    // the stored one. A change count of zero or less is only logged.
                    if (getDao().createOrUpdate(navigationEntity).getNumLinesChanged() <= 0) {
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
     * 获取导航实体
     */
    public NavigationEntity getNavigaction(String id) {
        NavigationEntity entity = new NavigationEntity();
        entity.setId(id);
        try {
            // Only the id of the probe entity is used for the lookup. The result is null when no
            // row matches or the query fails.
            return dao.queryForSameId(entity);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * 获取应用实体
     */
    public List<NavigationEntity> getAppList(String userId, String identityId) {
        QueryBuilder<NavigationEntity, String> builder = getDao().queryBuilder();
        Where<NavigationEntity, String> where = builder.where();
        try {
            where.eq("userId", userId);
            where.and();
            where.eq("identityId", identityId);
            // showOrder is a String column, so the ascending sort compares text: "10" comes before
            // "9".
            builder.orderBy("showOrder", true);
            builder.setWhere(where);
            return builder.query();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Null here means the query threw, which is different from the empty list returned when
        // nothing matches.
        return null;
    }

    /**
     * 删除应用实体
     */
    public void deleteList() {
        try {
            // Loads every row, then deletes that collection in one call.
            dao.delete(dao.queryForAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
