/*
 * Stores H5 version records keyed by h5Key in a local ORMLite table through a DaoService subclass.
 * One lazily created instance serves all callers. insert upserts one row, getH5Entity looks a row
 * up by key, and deleteList empties the table. Failures are logged or printed rather than thrown.
 */
package com.cytalin.unificationapilibrary.register.db.dbservice;

import android.content.Context;

import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.register.entity.CheckH5VersionEntity;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class DbCheckH5VersionService extends DaoService<CheckH5VersionEntity> {
    private static DbCheckH5VersionService instance;

    private DbCheckH5VersionService(Context context, Class<CheckH5VersionEntity> cls) {
        super(context, cls);
    }

    /**
     * This is not synchronized. The first call's context and class are kept, and arguments from
     * later calls are ignored.
     */
    public static DbCheckH5VersionService getInstance(Context context, Class<CheckH5VersionEntity> cls) {
        if (instance == null) {
            instance = new DbCheckH5VersionService(context, cls);
        }
        return instance;
    }

    public void insert(final CheckH5VersionEntity h5VersionEntity) {

        try {
            dao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    // createOrUpdate inserts the row or replaces the one with the same h5Key. A
                    // changed-line count of zero or less is only logged, and the caller is not
                    // told.
                    if (getDao().createOrUpdate(h5VersionEntity).getNumLinesChanged() <= 0) {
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
     * 获取h5实体
     */
    public CheckH5VersionEntity getH5Entity(String h5Key) {
        CheckH5VersionEntity checkH5VersionEntity = new CheckH5VersionEntity();
        checkH5VersionEntity.setH5Key(h5Key);
        try {
            // queryForSameId reads only the id field of the probe entity, so setting h5Key is
            // enough. The caller gets null when no row matches or the query throws.
            return dao.queryForSameId(checkH5VersionEntity);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * 删除全部h5实体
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
