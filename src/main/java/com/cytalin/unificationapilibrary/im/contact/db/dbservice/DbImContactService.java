/*
 * Keeps ImContactEntity rows in the local ORMLite table through the shared DaoService base. insert
 * writes one contact as an insert-or-update keyed on keyId. getMyContactList reads back the rows
 * whose loginUseId column matches a user id, and deleteContactList removes a list of rows.
 * Failures are logged or printed and never rethrown, so callers see only a null result or no
 * effect.
 */
package com.cytalin.unificationapilibrary.im.contact.db.dbservice;

import android.content.Context;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DbImContactService extends DaoService<ImContactEntity> {

    /**
     * Shared instance handed out by getInstance; it is created on the first call and then reused.
     */
    private static DbImContactService instance;

    /**
     * The first call builds the instance from the given context and class; later calls return that
     * same object and ignore their arguments. The constructor is public, so code that calls it
     * directly gets a separate instance outside this one.
     */
    public static DbImContactService getInstance(Context context, Class<ImContactEntity> cls) {
        if (instance == null) {
            instance = new DbImContactService(context, cls);
        }

        return instance;
    }

    public DbImContactService(Context context, final Class<ImContactEntity> cls) {
        super(context, cls);
    }

    /**
     * 更新、插入数据库
     */
    public void insert(final ImContactEntity imContactEntity) {
        try {
            // Runs createOrUpdate as an ORMLite batch task on the same DAO.
            getDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Inserts a new row or updates the row that has the same keyId, the
                    // @DatabaseField(id = true) column of ImContactEntity. If the returned count
                    // of changed lines is zero or less, only a log line is written.
                    CreateOrUpdateStatus createOrUpdate = getDao().createOrUpdate(imContactEntity);
                    if (createOrUpdate.getNumLinesChanged() <= 0) {
                        // Here this is the anonymous Callable, not the service, so the log is
                        // tagged with that object.
                        LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Any exception from the batch is logged and swallowed, so the caller cannot tell that
            // the write failed.
            LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
        }
    }

    /**
     * Filters on the literal column name loginUseId, which has to keep matching the field name in
     * ImContactEntity. It returns the matching rows, or null if the query throws.
     */
    public List<ImContactEntity> getMyContactList(String userId) {
        QueryBuilder<ImContactEntity, String> stringQueryBuilder = getDao().queryBuilder();

        try {
            List<ImContactEntity> infos = stringQueryBuilder.where().eq("loginUseId", userId).query();
            // Logs the SQL that the builder prepared, after the query has already run.
            LogUtils.paintE("sql=" + stringQueryBuilder.prepareStatementString(), this);
            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 删除联系人数据
     */
    public void deleteContactList(List<ImContactEntity> imContactEntities) {
        try {
            // Deletes each given entity by its id; a SQLException is only printed.
            getDao().delete(imContactEntities);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
