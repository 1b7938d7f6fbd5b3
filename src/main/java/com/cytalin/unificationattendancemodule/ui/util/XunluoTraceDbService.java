/*
 * Stores, reads and deletes track point records in a local ORMLite table, with reads and deletes
 * selecting rows by the userId column. Each method goes through the dao inherited from DaoService
 * and catches database errors itself, so callers never get an exception back.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.unificationapilibrary.attendance.entity.PointEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class XunluoTraceDbService extends DaoService<PointEntity> {

    public XunluoTraceDbService(Context context, Class<PointEntity> entityClass) {
        super(context, entityClass);
    }

    /**
     * 插入本地保存记录
     *
     */
    public void insert(final PointEntity point) {
        // createOrUpdate inserts the point, or updates the row with the same id if one exists;
        // callBatchTasks runs that single call as one batch on the dao.
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dao.createOrUpdate(point);
                    return null;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 根据userId查询轨迹点记录
     *
     * @return 查询失败时返回null
     */
    public List<PointEntity> getPointList(String userId) {
        // queryForMatching ANDs together the template's fields that hold non-default values, so
        // the filter is this userId plus any non-default values a new PointEntity already carries.
        PointEntity pointEntity = new PointEntity();
        pointEntity.setUserId(userId);
        try {
            return dao.queryForMatching(pointEntity);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据userId删除
     *
     * @param userId
     */
    public void deletePointListByUserId(String userId) {
        DeleteBuilder<PointEntity, Integer> db = dao.deleteBuilder();
        try {
            Where<PointEntity, Integer> deleteWhere = db.where();
            // The string must match PointEntity's column name; every row holding this userId is
            // removed in one statement.
            deleteWhere.eq("userId", userId);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
