package com.caltavo.muse.greenDao;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.caltavo.muse.database.DaoMaster;
import com.caltavo.muse.database.DaoSession;

/**
 * Holds the app's one greenDAO session over the database file DB_NAME. The same open database is
 * handed to raw SQL through DatabaseOpenHelper.getSqliteDatabase().
 */
public class AppController extends Application {

    public static final String DB_NAME = "MUSE-Db9.db";

    private static Context appContext;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        CreateMaster(this);
    }

    /**
     * Opens the database and its session on first use. Later calls keep them, unless they were
     * opened for another application instance or the database has been closed.
     */
    public static synchronized void CreateMaster(Context context) {
        // A bare helper instance (new LoginUtils(), new BaseActivity()) has no base context, and a screen may pass its
        // context before setting it: both share the open session.
        Context app = context == null || context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null
                ? appContext : context.getApplicationContext();
        SQLiteDatabase db = DatabaseOpenHelper.database;
        if (daoSession != null && app == appContext && db != null && db.isOpen()) {
            return;
        }
        db = new DatabaseOpenHelper(app, DB_NAME, null).getWritableDatabase();
        DatabaseOpenHelper.database = db;
        daoSession = new DaoMaster(db).newSession();
        appContext = app;
    }

    public static synchronized DaoSession getDaoSession(Context context) {
        CreateMaster(context);
        return daoSession;
    }
}
