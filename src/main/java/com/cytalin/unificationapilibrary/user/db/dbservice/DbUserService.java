/*
 * Reads and writes DbUser rows through a single shared DAO service. Rows are addressed either by
 * the primary key userId or by the userName and userPassword columns, passed as a field-value map.
 * Every path catches SQLException itself, so a caller learns of failure only through a null result
 * or a log line. Some delete paths drop the error with no output at all.
 */
package com.cytalin.unificationapilibrary.user.db.dbservice;

import android.content.Context;

import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.collections.map.LinkedMap;

public class DbUserService extends DaoService<DbUser> {
    private static DbUserService instance;
    
    public static DbUserService getInstance(Context context, Class<DbUser> entityClass) {
        if (instance == null) {
            instance = new DbUserService(context, entityClass);
        }
        return instance;
    }
    
    private DbUserService(Context context, Class<DbUser> entityClass) {
        super(context, entityClass);
    }
    
    /**
     * createOrUpdate inserts a new row or updates the one with the same userId. An exception is
     * logged with its message and not rethrown.
     */
    public void insertUser(final DbUser user) {
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (dao.createOrUpdate(user).getNumLinesChanged() <= 0) {
                        LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败================" + e.getMessage(), this);
            
        }
    }
    
    public DbUser getUser(String userId) {
        DbUser ret = new DbUser();
        ret.setUserId(userId);
        try {
            return dao.queryForSameId(ret);
        } catch (SQLException e) {
            LogUtils.paintE(LogUtils.DEBUG, "获取失败================" + e.getMessage(), this);
            return null;
        }
    }
    
    /**
     * Both columns must equal the given values. If several rows match, the first in the DAO's
     * result order is returned, and null covers both no match and a failed query.
     */
    public DbUser getUser(String loginName, String userPassword) {
        List<DbUser> result = null;
        Map<String, Object> params = new LinkedMap();
        params.put("userName", loginName);
        params.put("userPassword", userPassword);
        try {
            result = dao.queryForFieldValues(params);
        } catch (SQLException e) {
            LogUtils.paintE(LogUtils.DEBUG, "获取失败================" + e.getMessage(), this);
        }
        if (result != null && result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }
    
    /**
     * A failed query is ignored without output and leaves result null, so nothing is deleted; only
     * the delete step prints its exception.
     */
    public void deleteUser(String loginName, String userPassword) {
        List<DbUser> result = null;
        Map<String, Object> params = new LinkedMap();
        params.put("userName", loginName);
        params.put("userPassword", userPassword);
        try {
            result = dao.queryForFieldValues(params);
        } catch (SQLException e) {
        
        }
        if (result != null && result.size() > 0) {
            try {
                dao.delete(result);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Deletes by the id of a probe entity that holds only userId, so no read is needed first.
     */
    public void deleteUser(String userId) {
        DbUser ret = new DbUser();
        ret.setUserId(userId);
        try {
            dao.delete(ret);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * userId is the id column of DbUser, so the list holds at most one row. Null is returned only
     * when the query throws.
     */
    public List<DbUser> getUserListByCurrentLoginUser(String userId) {
        Map<String, Object> params = new LinkedMap();
        params.put("userId", userId);
        try {
            return dao.queryForFieldValues(params);
        } catch (SQLException e) {
        }
        return null;
    }
    
    public void deleteUserListByCurrentLoginUser(String userId) {
        Map<String, Object> params = new LinkedMap();
        params.put("userId", userId);
        try {
            List<DbUser> list = dao.queryForFieldValues(params);
            dao.delete(list);
        } catch (SQLException e) {
        }
    }
}
