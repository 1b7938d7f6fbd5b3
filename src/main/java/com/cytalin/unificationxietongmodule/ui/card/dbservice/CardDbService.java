/*
 * Stores and reads CardExpandStatusEntity rows through the ORMLite DAO that DaoService provides.
 * inserts writes a single entity and query finds the first row that matches a login user id, a
 * card id and a save type. Both methods catch their own failures, so callers get either nothing
 * written or a null result, never an exception.
 */
package com.cytalin.unificationxietongmodule.ui.card.dbservice;

import android.content.Context;

import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.card.entity.CardExpandStatusEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CardDbService extends DaoService<CardExpandStatusEntity> {

    public CardDbService(Context context, Class clazz) {
        super(context, clazz);
    }

    /**
     * 添加一组数据
     *
     * @param cardStatus 一组数据实体entity的原始数据
     */
    public void inserts(final CardExpandStatusEntity cardStatus) {
        try {
            // callBatchTasks runs the one createOrUpdate in ORMLite batch mode. createOrUpdate
            // inserts when the entity's id is not stored yet and updates that row otherwise, so
            // saving the same id twice leaves one row.
            getDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    getDao().createOrUpdate(cardStatus);
                    return null;
                }
            });
        } catch (Exception e) {
            LogUtils.paintE("插入一组数据 失败--" + e.getMessage(), this);
        }
    }

    /**
     * 条件查询
     *
     * @param loginUserId 登录用户id
     * @param cardId      卡片id
     * @param saveType    保存类型
     * @return 第一条匹配的记录，没有时为null
     */
    public CardExpandStatusEntity query(String loginUserId, String cardId, String saveType) {
        CardExpandStatusEntity cardExpandStatus = null;
        try {
            // The string column names must match the entity's column names, and all three
            // conditions must hold. If several rows match, only the first one returned is used.
            List<CardExpandStatusEntity> cardExpandStatuses = getDao().queryBuilder().where()
                    .eq("loginUserId", loginUserId).and().eq("cardId", cardId).and().eq("saveType", saveType).query();
            if (cardExpandStatuses.size() > 0) {
                cardExpandStatus = cardExpandStatuses.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cardExpandStatus;
    }
}
