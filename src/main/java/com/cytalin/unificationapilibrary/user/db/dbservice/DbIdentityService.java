/*
 * Stores and looks up DbIdentityEntity rows through the ORMLite DAO that DaoService supplies,
 * using one process-wide instance. Rows are written with createOrUpdate and read either by primary
 * key or by the userId and enterpriseId columns. Deletes first query the matching rows and then
 * delete them as a list. Every method catches its own exceptions, so a caller sees failure only as
 * a log line, a null return or nothing at all.
 */
package com.cytalin.unificationapilibrary.user.db.dbservice;

import android.content.Context;

import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.collections.map.LinkedMap;

public class DbIdentityService extends DaoService<DbIdentityEntity> {
    /**
     * Created by the first getInstance call; the context and class passed then are kept for the
     * life of the process, and later arguments are ignored.
     */
    private static DbIdentityService instance;
    
    private DbIdentityService(Context context, Class<DbIdentityEntity> entityClass) {
        super(context, entityClass);
    }
    
    public static DbIdentityService getInstance(Context context, Class<DbIdentityEntity> entityClass) {
        if (instance == null) {
            instance = new DbIdentityService(context, entityClass);
        }
        return instance;
    }
    
    /**
     * Runs createOrUpdate inside callBatchTasks. A changed-line count of zero or less is logged
     * but not reported, and any exception is caught here. Inside call, this refers to the
     * anonymous Callable, so that is the object handed to the logger.
     */
    public void insert(final DbIdentityEntity identityEntity) {
        try {
            getDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (getDao().createOrUpdate(identityEntity).getNumLinesChanged() <= 0) {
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
     * Builds a throwaway entity that carries only the id, so queryForSameId can find the row by
     * primary key. Returns null when no row has that id or the query throws.
     */
    public DbIdentityEntity getIdentity(String identityId) {
        DbIdentityEntity ret = new DbIdentityEntity();
        ret.setIdentityId(identityId);
        try {
            return dao.queryForSameId(ret);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns null only if the query throws; a successful query with no match returns an empty
     * list instead. The map keys must be column names of DbIdentityEntity, and all given pairs
     * must match.
     */
    public List<DbIdentityEntity> getIdentityByCurrentLoginUser(String userId) {
        List<DbIdentityEntity> result = null;
        Map<String, Object> params = new LinkedMap();
        params.put("userId", userId);
        try {
            result = dao.queryForFieldValues(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public List<DbIdentityEntity> getIdentityByCurrentLoginUser(String userId, String enterpriseId) {
        List<DbIdentityEntity> result = null;
        Map<String, Object> params = new LinkedMap();
        params.put("userId", userId);
        params.put("enterpriseId", enterpriseId);
        try {
            result = dao.queryForFieldValues(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * An exception in either the query or the delete is only printed, so a failed delete leaves
     * the rows in place without the caller knowing.
     */
    public void deleteIdentityByCurrentLoginUser(String userId) {
        Map<String, Object> params = new LinkedMap();
        params.put("userId", userId);
        try {
            List<DbIdentityEntity> list = dao.queryForFieldValues(params);
            dao.delete(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void deleteIdentityByCurrentLoginUser(String userId, String enterpriseId) {
        Map<String, Object> params = new LinkedMap();
        params.put("userId", userId);
        params.put("enterpriseId", enterpriseId);
        try {
            List<DbIdentityEntity> list = dao.queryForFieldValues(params);
            dao.delete(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
