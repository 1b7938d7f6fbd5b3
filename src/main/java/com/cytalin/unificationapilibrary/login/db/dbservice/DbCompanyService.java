/*
 * Stores CompanyEntity rows in a local ORMLite database through one shared instance of a
 * DaoService subclass. insert writes one company at a time, creating or updating the row keyed by
 * its keyId. Rows are read back by userId, optionally narrowed by enterpriseCategory, as a list,
 * as a count, or as a single row by keyId, and they can be deleted per user. Each method catches
 * its own SQL or batch errors, logs or prints them, and returns null, 0 or nothing instead of
 * throwing.
 */
package com.cytalin.unificationapilibrary.login.db.dbservice;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DbCompanyService extends DaoService<CompanyEntity> {
    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static DbCompanyService instance;

    private DbCompanyService(Context context, Class<CompanyEntity> clazz) {
        super(context, clazz);
    }

    /**
     * Only the first call's context and clazz are used; later arguments are ignored once the
     * instance exists.
     */
    public static DbCompanyService getInstance(Context context, Class<CompanyEntity> clazz) {
        if (instance == null) {
            instance = new DbCompanyService(context, clazz);
        }
        return instance;
    }

    /**
     * 新增或更新公司
     */
    public void insert(final CompanyEntity company) {
        try {
            // Runs the write inside ORMLite's batch-task wrapper, so an exception thrown inside
            // call() reaches the catch below rather than the caller.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // createOrUpdate matches on the keyId id field: a new keyId inserts a row and
                    // an existing one updates it; fewer than one changed line is treated as a
                    // failure.
                    int status = getDao().createOrUpdate(company).getNumLinesChanged();
                    if (status <= 0) {
                        // Here "this" is the anonymous Callable, while the catch below passes the
                        // service itself.
                        LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // The same message is logged whether the write reported no change or threw, so the
            // caller cannot tell the two cases apart and gets no result either way.
            LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
        }
    }

    //根据用户ID获取用户所有的公司
    public List<CompanyEntity> getCompanyListByUserId(String userId, String enterpriseCategory) {
        QueryBuilder<CompanyEntity, Integer> builder = dao.queryBuilder();
        try {
            // A blank category drops the second filter, so with "" or null every company of the
            // user is returned.
            if (!StringUtils.isBlank(enterpriseCategory))
                return builder.where().eq("userId", userId).and().eq("enterpriseCategory", enterpriseCategory).query();
            else
                return builder.where().eq("userId", userId).query();

        } catch (SQLException e) {
            e.printStackTrace();
            // Returns null rather than an empty list on a query error, so callers must check for
            // null.
            return null;
        }
    }


    //根据用户ID获取用户公司的数量
    public long getCompanyListCountByUserId(String userId, String enterpriseCategory) {
        QueryBuilder<CompanyEntity, Integer> builder = dao.queryBuilder();
        try {
            // Uses the same category rule as getCompanyListByUserId, so the count matches the size
            // of that list for the same arguments.
            if (!StringUtils.isBlank(enterpriseCategory))
                return builder.where().eq("userId", userId).and().eq("enterpriseCategory", enterpriseCategory).countOf();
            else
                return builder.where().eq("userId", userId).countOf();

        } catch (SQLException e) {
            e.printStackTrace();
            // A query error yields 0, which looks the same as a user with no companies.
            return 0;
        }
    }


    public CompanyEntity getCompany(String keyId) {
        // A probe entity whose only set value is the id; queryForSameId reads its keyId to look up
        // the row.
        CompanyEntity company = new CompanyEntity();
        company.setKeyId(keyId);
        try {
            return dao.queryForSameId(company);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached on SQLException; a missing row also yields null, through queryForSameId.
        return null;
    }

    //根据用户ID删除用户所有的公司
    public void deleteCompanyListByuserId(String userId) {
        DeleteBuilder<CompanyEntity, Integer> builder = dao.deleteBuilder();
        try {
            builder.where().eq("userId", userId);
            // Removes every row whose userId column equals the argument; other users' rows are
            // left alone.
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
