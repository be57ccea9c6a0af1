/*
 * Reads the discovery-screen data, partly through the greenDAO session from AppController and
 * partly through a raw SQLite handle. getAppHeaderData returns active headers for the grade that
 * Helper has stored. The two getAppHeaderContentsData overloads return header contents ordered by
 * Order, highest first: one covers every header, the other a single header. getSubjectId looks up
 * a content item's subject id in the table chosen by its content type. The only state is the
 * Context passed to the constructor, which every lookup uses to reach the session and the grade.
 */
package com.caltavo.muse.datasource;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltavo.muse.database.AppHeader;
import com.caltavo.muse.database.AppHeaderContents;
import com.caltavo.muse.database.AppHeaderContentsDao;
import com.caltavo.muse.database.AppHeaderDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.utils.Helper;

import java.util.List;

/**
 * <h1></h1>
 * * <p>
 * * This class provide the data of DiscoveryCenter.
 * It is connected to the database and fetch the DiscoveryCenter detail
 * based on grade.
 * * </p>
 */
public class DiscoveryCenter {

    private Context context;

    /**
     * The context is kept for every later lookup of the DAO session and of the stored grade id.
     */
    public DiscoveryCenter(Context context) {
        this.context = context;
    }

    public List<AppHeader> getAppHeaderData() {

        // When no grade id is stored, this returns null rather than an empty list, so callers must
        // check for null before iterating.
        if (Helper.getGradeId(context) != null ) {
            return AppController.getDaoSession(context).getAppHeaderDao().queryBuilder()
                    .where(AppHeaderDao.Properties.Active.eq(1),
                            AppHeaderDao.Properties.GradeId.eq(Helper.getGradeId(context)))
                    .list();
        }

        return null;
    }

    public List<AppHeaderContents> getAppHeaderContentsData( ) {

        // No filter is applied: every content row of every header comes back, highest Order first.
        return AppController.getDaoSession(context).getAppHeaderContentsDao().queryBuilder()
                .orderDesc(AppHeaderContentsDao.Properties.Order)
                .list();
    }

    /**
     * Uses the same descending Order as the overload above, limited to the contents of one header.
     */
    public List<AppHeaderContents> getAppHeaderContentsData(long appHeaderId ) {

        return AppController.getDaoSession(context).getAppHeaderContentsDao().queryBuilder()
                .where(AppHeaderContentsDao.Properties.AppHeaderId.eq(appHeaderId))
                .orderDesc(AppHeaderContentsDao.Properties.Order)
                .list();
    }



    /**
     * Builds one SELECT for the table matching contentType and returns the first column of the
     * first row as a string. For example, ("Video", 7) reads Videos.SubjectId for Id '7'. The
     * result is null when the type is unrecognised or no row matches.
     */
    public String getSubjectId(String contentType, long contentId) {
        String getRecommendedSubjectIdQuery = "";
        String subjectId = null;

        SQLiteDatabase sqLiteDatabase = DatabaseOpenHelper.getSqliteDatabase();

        switch (contentType) {

            case "Readaloud":
                getRecommendedSubjectIdQuery = "Select Readalouds.SubjectId from Readalouds where ReadAlouds.Id='" + contentId + "'";
                break;
            case "Video":
                getRecommendedSubjectIdQuery = "Select Videos.SubjectId from Videos where Videos.Id='" + contentId + "'";
                break;
            case "Exercise":
                getRecommendedSubjectIdQuery = "Select  Exercises.SubjectId from Exercises where Exercises.Id='" + contentId + "'";
                break;
            default:
                break;
        }

        // An empty query string means no case matched, so no query runs and subjectId stays null.
        if (!getRecommendedSubjectIdQuery.equals("")) {
            Cursor cursor = sqLiteDatabase.rawQuery(getRecommendedSubjectIdQuery, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    subjectId = cursor.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return subjectId;
    }
}
