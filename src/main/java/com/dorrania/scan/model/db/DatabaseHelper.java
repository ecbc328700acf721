/*
 * Opens the SQLite file scan_history.db through ORMLite and creates the result_history table from
 * ResultHistoryTableBean when the database is first made. getInstance hands out one helper per
 * application context. Raising DATABASE_VERSION makes onUpgrade drop the table, losing every saved
 * row, and then create it afresh.
 */
package com.dorrania.scan.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "scan_history.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
    }

    /**
     * One helper for the application, made on first use.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // The static instance holds the application context, never the caller's context, so no
        // activity is kept alive by it.
        Context appContext = context.getApplicationContext();
        // A different application context gets a new helper rather than one bound to the old
        // context.
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ResultHistoryTableBean.class);
        } catch (SQLException e) {
            // onCreate cannot declare the checked SQLException, so it is wrapped, and the failure
            // surfaces when the database is first opened.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // true ignores errors, so a missing table does not stop the upgrade.
            TableUtils.dropTable(connectionSource, ResultHistoryTableBean.class, true);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // The table is then recreated empty under the new schema.
        onCreate(database, connectionSource);
    }
}
