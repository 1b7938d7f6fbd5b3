/*
 * Process-wide SQLite helper for ORMLite, opened as the app's package name plus .db. getInstance
 * creates the single instance lazily. On every call it also records the latest Context in a static
 * field, which onCreate and onUpgrade use to find every @DatabaseTable class to create or rebuild.
 */
package com.cytalin.instantmessage.base.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.cytalin.instantmessage.base.utils.ClassUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;

import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static DatabaseHelper instance;
	private static Context mContext;
	/**
	 * Raising this value makes onUpgrade drop and recreate every annotated table, discarding all
	 * of their rows.
	 */
	public static int DATABASE_VERSION = 1;

	public static DatabaseHelper getInstance(Context context) {
		mContext = context;
		if (null == instance) {
			synchronized (DatabaseHelper.class) {
				if (null == instance) {
					instance = new DatabaseHelper(context);
				}
			}
		}
		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, context.getPackageName() + ".db", null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			List<Class> classList = ClassUtil.scanClassByAnnotation(mContext,
					DatabaseTable.class);
			for (Class c : classList) {
				TableUtils.createTableIfNotExists(connectionSource, c);
			}
		} catch (Exception e) {
			// Errors are logged, not rethrown, so tables created before the failure remain and the
			// later ones are absent.
			LogUtils.paintE(true, "创建数据库失败，error=" + e.getMessage(), this);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		if (oldVersion < newVersion) {
			// 删除并重建所有带 @DatabaseTable 注解的表
			List<Class> classList = ClassUtil.scanClassByAnnotation(mContext,
					DatabaseTable.class);
			try {
				for (Class c : classList) {
					// ignoreErrors is true, so a table missing from the old database does not
					// abort the loop.
					TableUtils.dropTable(connectionSource, c, true);
					TableUtils.createTableIfNotExists(connectionSource, c);
				}
			} catch (Exception e) {
				// 升级失败
				e.printStackTrace();
			}
		}
	}
}
