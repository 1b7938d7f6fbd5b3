/*
 * Keeps ImAccountEntity rows in the local database through one shared instance of this DaoService
 * subclass, writing with createOrUpdate and reading by account id.
 */
package com.cytalin.unificationapilibrary.user.db.dbservice;

import android.content.Context;

import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class DbUserImAccountService extends DaoService<ImAccountEntity> {
    private static DbUserImAccountService instance;
    
    /**
     * Only the first call builds the instance; the arguments of later calls are ignored.
     */
    public static DbUserImAccountService getInstance(Context context, Class<ImAccountEntity> entityClass) {
        if (instance == null) {
            instance = new DbUserImAccountService(context, entityClass);
        }
        return instance;
    }
    
    private DbUserImAccountService(Context context, Class<ImAccountEntity> entityClass) {
        super(context, entityClass);
    }
    
    /**
     * Failures are logged and swallowed, so the caller cannot tell whether the row was written.
     */
    public void insert(final ImAccountEntity imaccount) {
        try {
            getDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (getDao().createOrUpdate(imaccount).getNumLinesChanged() <= 0) {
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
     * Looks the row up by primary key using an entity that holds only the account id. Returns null
     * when the query throws or no row matches.
     */
    public ImAccountEntity getImAccount(String accountId) {
        ImAccountEntity ret = new ImAccountEntity();
        ret.setAccountId(accountId);
        try {
            return dao.queryForSameId(ret);
        } catch (SQLException e) {
            return null;
        }
    }
}
