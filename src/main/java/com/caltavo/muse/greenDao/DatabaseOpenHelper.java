package com.caltavo.muse.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.caltavo.muse.database.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database. A new file gets every table in onCreate; a file from an older build
 * gets the tables it lacks when opened, and keeps its rows.
 */
public class DatabaseOpenHelper extends DaoMaster.OpenHelper {

    /** The database opened by AppController, shared by the greenDAO session and raw SQL. */
    static SQLiteDatabase database;

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onOpen(Database db) {
        DaoMaster.createAllTables(db, true);
    }

    public static SQLiteDatabase getSqliteDatabase() {
        return database;
    }
}
