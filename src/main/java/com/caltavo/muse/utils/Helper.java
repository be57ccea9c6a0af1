/*
 * Holds the app's shared state in public static fields and provides static helpers that screens
 * call directly. The fields include the current subject, topic, content and grade, the storage
 * paths and the server URLs. repairStaticVariables reloads empty fields from SharedPreference.
 * Content is identified by a DownloadLevel code plus an id: getGroupId packs the two into one int
 * and decodeGroupId splits them apart again. The download checks and the session log go through
 * the greenDAO session from AppController, and getApplicationUserId supplies the user identity
 * that the session log and user-data sync key on. isFileExist joins its argument onto LOCAL_PATH,
 * so setContentRootPath or repairStaticVariables must set LOCAL_PATH before files are checked.
 */
package com.caltavo.muse.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.os.EnvironmentCompat;

import com.caltavo.muse.R;
import com.caltavo.muse.Retrofit.restApi.DataFetcher;
import com.caltavo.muse.Services.GPSTracker;
import com.caltavo.muse.animation.MyBounceInterpolator;
import com.caltavo.muse.database.ApplicationSessionLog;
import com.caltavo.muse.database.ApplicationSessionLogDao;
import com.caltavo.muse.database.Document;
import com.caltavo.muse.database.DocumentDao;
import com.caltavo.muse.database.Exercise;
import com.caltavo.muse.database.ExerciseDao;
import com.caltavo.muse.database.Readaloud;
import com.caltavo.muse.database.ReadaloudDao;
import com.caltavo.muse.database.Topic;
import com.caltavo.muse.database.TopicDao;
import com.caltavo.muse.database.Video;
import com.caltavo.muse.database.VideoDao;
import com.caltavo.muse.greenDao.AppController;
import com.caltavo.muse.greenDao.DatabaseOpenHelper;
import com.caltavo.muse.viewModel.ContentDirectoryViewModel;
import com.caltavo.muse.viewModel.SchoolCodeResponse;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;

import java.io.File;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.content.ContentValues.TAG;

public class Helper {
    /**
     * The current-selection fields below are written by screens as the user navigates and read
     * elsewhere through these statics. Static fields are emptied when the process restarts, so
     * repairStaticVariables refills the subject, topic, content type, content id and grade from
     * SharedPreference when they are null or zero.
     */
    public static Long CURRENT_CONTENTID;
    public static String CURRENT_SUBJECTID;
    public static String CURRENT_GRADE;
    public static Long CURRENT_TOPICID;
    public static int CURRENT_CONTENT_TYPE;
    public static int CURRENT_COLOR;
    public static int CURRENT_PROGRESS_COLOR;
    public static String CURRENT_TOPICNAME;
    public static int CURRENT_MAP_SCROLL_POSITION;
    public static int CURRENT_MAP_ITEM_POSITION;
    public static int PREVIOUS_MAP_ITEM_POSITION;
    public static int CURRENT_CHAPTER_INDEX;

    /**
     * Hour and minute of the day for the scheduled sync, in 24-hour form: 15 and 12 mean 15:12.
     */
    public static int SYNC_HOUR_OF_THE_DAY = 15;
    public static int SYNC_MINUTES = 12;

    public static String SD_CARD_PATH = null;
    /**
     * Evaluated once when the class loads, under the primary external storage root. A later change
     * to storage state does not update it.
     */
    public static String INTERNAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.nomedia/";
    /**
     * Root that isFileExist prepends to relative paths. It stays null until setContentRootPath or
     * repairStaticVariables assigns it.
     */
    public static String LOCAL_PATH;
    public static String LIVE_PATH = "http://studio.app.example";
    public static String LIVE_VIDEO_PATH = "https://media.app.example";
    public static String FILE_DOWNLOAD_URL = "http://api.app.example/api/Content/GetFile/";
    public static String API_URL = "http://api.app.example/";

    /* The system property "muse.server" (for example http://127.0.0.1:8080) points the REST calls and the file hosts at another server. */
    static {
        String server = System.getProperty("muse.server");
        if (server != null) {
            API_URL = server + "/";
            LIVE_PATH = server;
            LIVE_VIDEO_PATH = server;
            FILE_DOWNLOAD_URL = server + "/api/Content/GetFile/";
        }
    }
    /**
     * repairStaticVariables overwrites this with a stored non-zero value only while it still holds
     * 1.
     */
    public static int ACCESS_COUNTER = 1;

    public static boolean IS_GRADE_CHANGED = false;
    public static boolean IS_FROM_PROFILE = false;
    public static boolean IS_FROM_DISCOERY = false;

    public static boolean IS_FIRST_TIME_GUEST = true;

    public static String ICON_PATH = null;

    public static boolean ARECHAPTERIMAGESDOWNLOADED = false;
    public static boolean IS_DEEP_LINK = false;
    public static boolean IS_GAME_OPEN = false;
    public static boolean IS_DISCOVERY_CENTER = false;



    /**
     * Space-separated latitude, longitude, altitude, accuracy and fix time, written by
     * initLocation. It stays null when no fix is available, and mapApplicationSessionLogData
     * copies it as-is into the session log.
     */
    public static String LOCATION;
    /**
     * Cache of the resolved user id. getApplicationUserId writes it on every call, so reading this
     * field directly gives whatever the last call resolved.
     */
    public static String APPLICATION_USER_ID;
    public static String lastSyncDate = "2018-12-03T11:50:24.047";
    /**
     * Subject names offered in personal mode. The primary-level list at the next line adds Urdu.
     */
    public static String[] allowedSubjectsPersonal = {"Math", "Science", "English", "Game"};
    public static String[] allowedSubjectsPersonalForPrimary = {"Math", "Science", "English", "Urdu", "Game"};
    /**
     * Indexed by position in getLoadingDescription: 0 for Math, 1 for Science, 2 for English, 3
     * for Urdu. Reordering these entries changes which subject shows which text.
     */
    private static String[] subject_loading_description = {
            "Hold tight, we are loading your next Math adventure!",
            "Just a moment, the scientists are gathering all your favourite lessons!",
            "Please wait while we arrange all the alphabets in their correct order.",
            "Hang on, Munno is just getting ready to meet you!"
    };
    public static String[] languages = {"Urdu", "English", "Sindhi"};


    /***
     * Argument start and end number, self explained method.
     * @param startNumber
     * @param endNumber
     * @return Age list in String format.
     */
    public static ArrayList<String> getListAge(int startNumber, int endNumber) {
        // The list starts with the "Age" header so a spinner shows it first. For example, 3 and 5
        // give ["Age", "3", "4", "5"]. If startNumber is greater than endNumber, only the header
        // is returned.
        ArrayList<String> ageList = new ArrayList<>();
        ageList.add("Age");
        for(int i=startNumber; i<= endNumber; i++){
            ageList.add(""+i);
        }
        return ageList;
    }

    public static boolean isLogin = false;

    /**
     * Each value is restored only when the in-memory field is still empty (null, 0 or false), so
     * values already set in this process take priority over stored ones.
     */
    public static void repairStaticVariables(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        if (CURRENT_SUBJECTID == null) {
            CURRENT_SUBJECTID = sharedPreference.getStringValue("CURRENT_SUBJECTID");
        }

        if (CURRENT_TOPICID == null || CURRENT_TOPICID == 0) {
            CURRENT_TOPICID = sharedPreference.getLongValue("CURRENT_TOPICID");
        }

        if (CURRENT_CONTENT_TYPE == 0) {
            CURRENT_CONTENT_TYPE = sharedPreference.getIntValue("CURRENT_CONTENT_TYPE");
        }

        if (CURRENT_CONTENTID == null || CURRENT_CONTENTID == 0) {
            CURRENT_CONTENTID = sharedPreference.getLongValue("CURRENT_CONTENTID");
        }

        if (ICON_PATH == null) {
            ICON_PATH = sharedPreference.getStringValue("IconPath");
        }

        if (LOCAL_PATH == null) {
            LOCAL_PATH = sharedPreference.getStringValue("LOCAL_PATH");
        }

        if (LIVE_PATH == null) {
            LIVE_PATH = sharedPreference.getStringValue("LIVE_PATH");
        }

        if (CURRENT_GRADE == null) {
            CURRENT_GRADE = sharedPreference.getStringValue("CURRENT_GRADE");
        }

        // While the counter still holds its initial 1, it takes the stored value if that value is
        // non-zero. The stored value is then written back as 1 either way, so the next restore
        // finds 1 unless another write happens in between.
        if (ACCESS_COUNTER == 1) {
            if (sharedPreference.getIntValue("ACCESS_COUNTER") != 0) {
                ACCESS_COUNTER = sharedPreference.getIntValue("ACCESS_COUNTER");
            }
            sharedPreference.saveValueInSharedPreference("ACCESS_COUNTER", 1);
        }

        if (!ARECHAPTERIMAGESDOWNLOADED) {
            ARECHAPTERIMAGESDOWNLOADED = sharedPreference.getBooleanValue("ARE_CHAPTERIMAGES_DOWNLOADED");
        }

        if (!IS_GAME_OPEN) {
            IS_GAME_OPEN = sharedPreference.getBooleanValue("IS_GAME_OPEN");
        }
    }

    public static String getContentType() {
        // Maps the three playable DownloadLevel codes to their names. Any other code, including 0
        // when nothing is selected, returns null, so callers must handle null.
        switch (Helper.CURRENT_CONTENT_TYPE) {
            case Helper.DownloadLevel.VIDEO:
                return "Video";
            case Helper.DownloadLevel.READALOUD:
                return "Readaloud";
            case Helper.DownloadLevel.EXERCISE:
                return "Exercise";
            default:
                return null;
        }
    }

    /**
     * Counts as logged in only when the stored login flag is true and checkLicenseExpiryDate
     * reports that the license is not expired. A stored login alone is not enough.
     */
    public boolean isLoggedIn(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        return sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN) && !checkLicenseExpiryDate(context);
    }


    public static FetchConfiguration initFetchConfiguration(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        boolean downloadWifiOnly = sharedPreference.getBooleanValue(
                context.getString(R.string.PREF_IS_DOWNLOAD_WIFI_ONLY));
        // Downloads run one at a time and are retried up to 3 times. Paused downloads resume when
        // the network returns. The Wi-Fi-only preference limits every download to Wi-Fi or allows
        // any network. File-exist checks are turned off, so the existing file state on disk is not
        // verified before downloading.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(context)
                .setDownloadConcurrentLimit(1)
                .enableFileExistChecks(false)
                .enableRetryOnNetworkGain(true)
                .setAutoRetryMaxAttempts(3)
                .setGlobalNetworkType(downloadWifiOnly ? NetworkType.WIFI_ONLY : NetworkType.ALL)
                .enableLogging(true)
                .build();
        return fetchConfiguration;
    }

    public static boolean checkIfFileExistOnDifferentExtensions(String path) {

        // path has no extension. The suffixes are tried in the order png, jpg, jpeg, and the first
        // existing file ends the search with true.
        String end [] = new String [] {"png", "jpg", "jpeg"};
        for(int i = 0; i<end.length; i++){
            File file = new File(path + "." + end[i]);

            if(file.exists()){
                return true;
            }
        }
        return false;
    }

    public static void setBadgeText(double result, TextView textViewBadgeTitle) {
         // Score bands are 80 and up, 60–79.x, 40–59.x and 20–39.x. A score below 20 leaves the
         // view's current text unchanged, so a recycled view can keep a badge title from earlier.
         if(result >= 80) {
            textViewBadgeTitle.setText("MUSE DIAMOND");
        } else {
            if (result >= 60) {
                textViewBadgeTitle.setText("MUSE GOLD");
            } else if (result >= 40) {
                textViewBadgeTitle.setText("MUSE SILVER");
            } else if (result >= 20) {
                textViewBadgeTitle.setText("MUSE BRONZE");
            }
        }
    }

    /**
     * Uses the same bands as setBadgeText, with the 20–39.x band mapped to ic_platinium. Below 20
     * no image is set and the view keeps its current image.
     */
    public static void setBadge (double result, ImageView imageView) {
        if(result >= 80){
            imageView.setImageResource(R.drawable.ic_diamond);
        }else {
            if(result >= 60){
                imageView.setImageResource(R.drawable.ic_gold);
            }
            else if(result >= 40){
                imageView.setImageResource(R.drawable.ic_silver);
            }
            else if(result >= 20){
                imageView.setImageResource(R.drawable.ic_platinium);
            }
        }
    }

    /**
     * color is a color resource id, not an ARGB value; it is resolved through
     * getResources().getColor before tinting. The bg_btn_fb drawable is loaded fresh, wrapped and
     * tinted, then set as the button background.
     */
    public static void setResourcesColor(Activity activity, Button button, int color){
        Drawable unwrappedDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.bg_btn_fb, null);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(activity.getResources().getColor(color)));
        button.setBackground(wrappedDrawable);
    }

    public static int getGroupId(int downloadLevel, Long contentId) {
        // Concatenates the decimal digits instead of adding them. For example, level 55 with
        // content id 123 gives "55123", which parses to 55123. decodeGroupId reverses this by
        // reading the first two digits as the level.
        String finalGroup = "" + downloadLevel + contentId;
        return Integer.parseInt(finalGroup);

    }

    public static String getLoadingDescription() {
        // A switch on a null String throws NullPointerException, so CURRENT_SUBJECTID must be set
        // before this is called. Subjects not listed, such as Game, get an empty string.
        switch (Helper.CURRENT_SUBJECTID) {
            case "English":
                return subject_loading_description[2];
            case "Math":
                return subject_loading_description[0];
            case "Science":
                return subject_loading_description[1];
            case "Urdu":
                return subject_loading_description[3];

            default:
                return "";
        }
    }

    public static String getSplitLastString(String fullString, String splittedString) {
        // The result keeps the separator. For example, ("a/b/c.mp4", "/") gives "/c.mp4". The
        // separator must occur in the string, because lastIndexOf returns -1 otherwise and
        // substring(-1) throws.
        return fullString.substring(fullString.lastIndexOf(splittedString), fullString.length());
    }

    public static String getSplitedFirstString(String inString, String spliteString) {
        // The second argument is a regular expression, so characters such as "." or "|" must be
        // escaped to split literally. For example, ("a/b/c", "/") gives "a".
        return inString.split(spliteString)[0];
    }

    public static String getSplitedLastStringWithoutSeparator(String inString, String spliteString) {
        // Returns the last regex-split piece without the separator. For example, ("a/b/c", "/")
        // gives "c". Trailing empty pieces are dropped by String.split, so "a/b/" also gives "b".
        String[] inputString = inString.split(spliteString);
        return inString.split(spliteString)[inputString.length - 1];
    }

    public static int getMapTextSize(Context con) {
        // 12 is also the result for an undefined screen size. The mask isolates the size bits of
        // screenLayout, and each larger size class raises the value up to 19 for xlarge.
        int size = 12;
        switch (con.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                size = 12;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                size = 13;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                size = 16;
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                size = 19;
                break;

        }
        return size;
    }


    public static long getFileSize(String filePath){
        File file = new File( filePath );
        // File.length returns 0 when the file does not exist, so a missing file and an empty file
        // look the same to callers.
        return file.length();
    }
    public static String getCurrentDate() {

        Date date = Calendar.getInstance().getTime();

        // Uses the default locale, so the abbreviated month name depends on the device language.
        // The result has the form day-month-year, with a two-digit day and a four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");

        String todayDate = formatter.format(date);

        return todayDate;
    }

    public static void setProgressBarColor(Context context, ProgressBar progressBar, int percentCompletion, String SubjectValue) {
        // Picks a circular progress drawable per subject name. An unknown subject keeps the bar's
        // current drawable and only the progress value changes. Progress is set after the drawable
        // so it applies to the new drawable.
        switch (SubjectValue) {
            case "English":
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.circular_profile_progress_bar_urdu));
                break;
            case "Math":
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.circular_profile_progress_bar_science));
                break;
            case "Science":
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.circular_profile_progress_bar_math));
                break;
            case "Urdu":
                progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.circular_profile_progress_bar_english));
                break;

            default:
                break;
        }
        progressBar.setProgress(percentCompletion);
    }

    public static void getDeviceDpi(Context context) {
        // Shows the density bucket as a short toast. Densities not listed here, for example
        // 320-range values not named in a case, show nothing.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                Toast.makeText(context, "LDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Toast.makeText(context, "MDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                Toast.makeText(context, "HDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                Toast.makeText(context, "XHDPI", Toast.LENGTH_SHORT).show();
                break;
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
                Toast.makeText(context, "XXHDPI", Toast.LENGTH_SHORT).show();

                break;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                Toast.makeText(context, "XXXHDPI", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public static String getDrawableNameForDeviceDpiInDecimals(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Returns the asset scale suffix for the exact densityDpi constant. For example,
        // DENSITY_420 maps to "3x". Any density not listed falls back to "1.5x".
        switch (densityDpi) {

            case DisplayMetrics.DENSITY_LOW:
                return "0.75x";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "1x";
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                return "1.5x";
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_XHIGH:
                return "2x";
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
                return "3x";
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "4x";

        }
        return "1.5x";
    }

    public static String getDrawableNameForDeviceDpi(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Bucket name for the exact densityDpi value. DENSITY_XHIGH and DENSITY_280 have no case
        // of their own and reach the final "xhdpi", as does any unlisted density.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi";

            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi";

            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";


            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_XXHIGH:
                return "xxhdpi";


            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxhdpi";

        }
        return "xhdpi";
    }

    public static void getDeviceDensity(Context context) {
        // Compares the float scale factor with fixed values. Any value below 3.0 not matched by
        // the earlier checks shows "xhdpi", and values above 3.0 other than exactly 4.0 show
        // nothing.
        double density = context.getResources().getDisplayMetrics().density;
        if (density == 0.75) {
            Toast.makeText(context, "ldpi", Toast.LENGTH_SHORT).show();

        } else if (density == 1.0) {
            Toast.makeText(context, "mdpi", Toast.LENGTH_SHORT).show();

        } else if (density == 1.5) {
            Toast.makeText(context, "hdpi", Toast.LENGTH_SHORT).show();

        } else if (density == 2.0 || density < 3.0) {
            Toast.makeText(context, "xhdpi", Toast.LENGTH_SHORT).show();

        } else if (density == 3.0) {
            Toast.makeText(context, "xxhdpi", Toast.LENGTH_SHORT).show();

        } else if (density == 4.0) {
            Toast.makeText(context, "xxxhdpi", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getDensityName(Context context) {
        // Checks thresholds from the top down, so a scale between two buckets takes the lower one.
        // For example, 2.625 is at least 2.0 but below 3.0 and gives "xhdpi". Anything under 1.0
        // gives "ldpi".
        double density = context.getResources().getDisplayMetrics().density;
        if (density >= 4.0) {
            return "xxxhdpi";
        } else if (density >= 3.0) {
            return "xxhdpi";
        } else if (density >= 2.0) {
            return "xhdpi";
        } else if (density >= 1.5) {
            return "hdpi";
        } else if (density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }

    /**
     * When the stored login flag is false, a guest id is returned. When logged in, the stored
     * student's user id is preferred, then the school-code response's application user id, and
     * null when neither is stored. Every branch also writes the result to APPLICATION_USER_ID.
     */
    public static String getApplicationUserId(Context context) {

        SharedPreference sharedPreference = new SharedPreference(context);
        if (!sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)) {
            // Guests share one fixed user id.
            APPLICATION_USER_ID = "443A093E-1CD4-4FF5-8407-E0611EF22F7D";
            return APPLICATION_USER_ID;

        } else if (APPLICATION_USER_ID == null || sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)) {
            if (sharedPreference.getStudentFromSharedPreferences(context.getResources().getString(R.string.PREF_STUDENT)) != null) {
                APPLICATION_USER_ID = sharedPreference.getStudentFromSharedPreferences(context.getResources().getString(R.string.PREF_STUDENT))
                        .getUserId();
                return APPLICATION_USER_ID;
            } else {
                if (sharedPreference.getUserDataFromSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE)) != null) {
                    APPLICATION_USER_ID = sharedPreference.getUserDataFromSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE))
                            .getApplicationUserId();
                    return APPLICATION_USER_ID;
                }
            }
            return null;
        } else {
            return APPLICATION_USER_ID;

        }

    }

    public static boolean isEmail(String emailString) {
        final String PATTERN = "\\A(?:[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)\\Z";
        Pattern pattern = Pattern.compile(PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(emailString);
        return matcher.matches();
    }

    /**
     * A logged-in user's grade comes from the school-code response first, then from the stored
     * student, and is null if neither has one. A guest gets CURRENT_GRADE, which may itself be
     * null until set or restored.
     */
    public static String getGradeId(Context context) {

        SharedPreference sharedPreference = new SharedPreference(context);

        if (sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)) {
            if (sharedPreference.getUserDataFromSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE)) != null) {

                if (sharedPreference.getUserDataFromSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE))
                        .getGradeId() != null) {
                    return sharedPreference.getUserDataFromSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE))
                            .getGradeId();
                }

            }
            if (sharedPreference.getStudentFromSharedPreferences(context.getResources().getString(R.string.PREF_STUDENT)) != null) {

                if (sharedPreference.getStudentFromSharedPreferences(context.getResources().getString(R.string.PREF_STUDENT))
                        .getGrade() != null) {
                    return sharedPreference.getStudentFromSharedPreferences(context.getResources().getString(R.string.PREF_STUDENT))
                            .getGrade();
                }

            }
            return null;
        } else {
            return CURRENT_GRADE;
        }
    }

    public static String getLastSyncDate(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        return sharedPreference.getStringValue(context.getResources().getString(R.string.PRE_LAST_SYNC_DATE));
    }

    public static String getApplicationSessionLogId(Context context) {
        // Selects the newest row, ordered by CreatedDate, that belongs to the current user, is
        // active and has PostStatus 0. Rows written by mapApplicationSessionLogData start with
        // post status false, so they qualify until marked posted. No match returns an empty
        // string, not null.
        ApplicationSessionLog applicationSessionLog = AppController.getDaoSession(context).getApplicationSessionLogDao().queryBuilder()
                .where(ApplicationSessionLogDao.Properties.ApplicationUserId.in(Helper.getApplicationUserId(context)),
                        ApplicationSessionLogDao.Properties.PostStatus.eq(0),
                        ApplicationSessionLogDao.Properties.Active.eq(true))
                .orderDesc(ApplicationSessionLogDao.Properties.CreatedDate)
                .limit(1)
                .unique();
        if (applicationSessionLog != null)
            return applicationSessionLog.getId();
        else
            return "";

    }

    /**
     * Only the interface named wlan0 is read. Each byte is written as unpadded hex, so bytes 0x02
     * and 0x0a give "2:a". An empty string is returned when wlan0 is absent, has no hardware
     * address, or listing the interfaces throws.
     */
    public static String getMacAddress() {
        String macAddress = "";
        try {
            // Get all network interfaces in Collection instance using Collections class
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface interface_ : interfaces) {
                // If not the wanted interface skip
                if (!interface_.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] byteMac = interface_.getHardwareAddress();

                if (byteMac == null)
                    return "";

                StringBuilder strBuilder = new StringBuilder();
                // Iterating each byte in the value of byte array byteMac
                for (byte b : byteMac) {
                    // Get hex string of number contained in b and concatenate to StringBuilder
                    // instance with colon
                    strBuilder.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (strBuilder.length() > 0) {
                    // Deleting last colon character in strBuilder instance,
                    // since it is no more required
                    strBuilder.deleteCharAt(strBuilder.length() - 1);
                }
                // Convert StringBuilder instance to string and store it in macAddress
                macAddress = strBuilder.toString();
                // Break from loop
                break;
            }
            return macAddress;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIpAddress(Context context) {
        // The Wi-Fi connection's address is stored as an int and converted to dotted form by
        // Formatter.formatIpAddress. The application context is used so the WifiManager is not
        // tied to an activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    }

    /**
     * A guest gets a new response whose name is "Guest". A logged-in user gets the stored
     * response, which is null if nothing was stored.
     */
    public static SchoolCodeResponse getSchoolCodeResponse(Context context) {

        SharedPreference sharedPreference = new SharedPreference(context);
        SchoolCodeResponse schoolCodeResponse = null;
        if (sharedPreference.getBooleanValue(sharedPreference.IS_LOGIN)) {
            schoolCodeResponse = sharedPreference.getUserDataFromSharedPreferences(context.getResources().getString(R.string.PREF_SCHOOL_CODE_RESPONSE));

        } else {
            schoolCodeResponse = new SchoolCodeResponse();
            schoolCodeResponse.setName("Guest");
        }

        return schoolCodeResponse;

    }

    public static String getLoginName(Context context) {
        SchoolCodeResponse schoolCodeResponse = Helper.getSchoolCodeResponse(context);
        // Null happens only for a logged-in user with no stored response, and gives an empty name.
        if (schoolCodeResponse != null) {

            return schoolCodeResponse.getName();
        }
        return "";
    }

    public static boolean isTablet(Context context) {
        // Both flags are resource booleans, so their values come from whichever resource qualifier
        // matches the device configuration.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isTv(Context context) {
        return context.getResources().getBoolean(R.bool.isTv);
    }


    public static boolean isStoragePermissionGranted(Context context) {
        // From API 23 storage access is a runtime permission checked here. Earlier versions grant
        // it at install time, so true is returned without a check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    public static ContentDirectoryViewModel decodeGroupId(int GroupId) {

        ContentDirectoryViewModel contentDirectoryViewModel = new ContentDirectoryViewModel();

        // 0 means no group, so an empty model is returned. The digit arithmetic below needs a
        // positive number.
        if (GroupId == 0) {
            return contentDirectoryViewModel;
        }

        // The first two digits are the content type, the remaining digits the content id.
        int stringValue = Integer.parseInt(Integer.toString(GroupId).substring(0, 2));
        // Takes the digits after the first two. For example, 55123 has log10 about 4.74, which
        // gives 5 digits. 10^(5-2) = 1000, and 55123 % 1000 = 123. This matches getGroupId(55,
        // 123).
        int secondValue = (int) ((long) GroupId % (long) Math.pow(10, ((int) (Math.log10(GroupId) + 1)) - 2));

        contentDirectoryViewModel.setContentType(Integer.parseInt(String.valueOf(stringValue)));
        contentDirectoryViewModel.setContentId(secondValue);
        return contentDirectoryViewModel;

    }

    public static String[] spliteText(String text) {
        // Splits on runs of whitespace. Leading whitespace yields an empty first element: " a b"
        // gives ["", "a", "b"].
        return text.split("\\s+");
    }

    public static boolean isContentDownloaded(Context context, int contentTypeId, long contentId) {
        // Each content level has its own table lookup. SUBJECT, BADGES and any unknown code always
        // report not downloaded.
        switch (contentTypeId) {

            case DownloadLevel.SUBJECT:
                return false;

            case DownloadLevel.CHAPTER:
                return isChapterDownloaded(context, contentId);

            case DownloadLevel.EXERCISE:
                return isExerciseDownloaded(context, contentId);

            case DownloadLevel.READALOUD:
                return isReadAloudDownloaded(context, contentId);

            case DownloadLevel.DOCUMENT:
                return isDocumentDownloaded(context, contentId);

            case DownloadLevel.VIDEO:
                return isVideoDownloaded(context, contentId);

            case DownloadLevel.BADGES:
                return false;

            default:
                return false;
        }
    }

    public static boolean isFileExist(String path) {
        // The path is appended to LOCAL_PATH with no separator added, so callers pass paths
        // beginning with "/". LOCAL_PATH must already be set by setContentRootPath or
        // repairStaticVariables.
        File f = new File(LOCAL_PATH + path);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }

    }

    private static boolean isVideoDownloaded(Context context, long contentId) {
        // Only an active row with this id counts. A null IsDownloaded flag is treated as not
        // downloaded.
        Video video = AppController.getDaoSession(context).getVideoDao().queryBuilder()
                .where(VideoDao.Properties.Id.in(contentId),
                        VideoDao.Properties.Active.eq(true))
                .unique();
        // unique() returns null when no active row matches, which reports not downloaded.
        if (video != null && video.getIsDownloaded() != null) {
            return video.getIsDownloaded();
        } else {
            return false;
        }

    }

    private static boolean isReadAloudDownloaded(Context context, long contentId) {
        // When no active row matches, unique() returns null and the call on it throws
        // NullPointerException inside the try. That exception is printed and the method reports
        // false, the same as for a null flag.
        Readaloud readAloud = AppController.getDaoSession(context).getReadaloudDao().queryBuilder()
                .where(ReadaloudDao.Properties.Id.in(contentId),
                        ReadaloudDao.Properties.Active.eq(true))
                .unique();
        try {
            if (readAloud.getIsDownloaded() != null) {
                return readAloud.getIsDownloaded();
            } else {
                return false;
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private static boolean isExerciseDownloaded(Context context, long contentId) {
        // Same rule as the video check: a missing row or a null flag reports false.
        Exercise exercise = AppController.getDaoSession(context).getExerciseDao().queryBuilder()
                .where(ExerciseDao.Properties.Id.in(contentId),
                        ExerciseDao.Properties.Active.eq(true))
                .unique();
        if (exercise != null && exercise.getIsDownloaded() != null)
            return exercise.getIsDownloaded();
        else
            return false;
    }

    private static boolean isDocumentDownloaded(Context context, long contentId) {
        // A missing row or a null IsDownloaded flag reports false.
        Document document = AppController.getDaoSession(context).getDocumentDao().queryBuilder()
                .where(DocumentDao.Properties.Id.in(contentId),
                        DocumentDao.Properties.Active.eq(true))
                .unique();
        if (document != null && document.getIsDownloaded() != null) {
            return document.getIsDownloaded();
        } else {
            return false;
        }
    }

    private static boolean isChapterDownloaded(Context context, long contentId) {
        // Chapters are Topic rows. Chapter-level download state is read from the topic's own flag,
        // not derived from its contents.
        Topic chapter = AppController.getDaoSession(context).getTopicDao().queryBuilder()
                .where(TopicDao.Properties.Id.in(contentId),
                        TopicDao.Properties.Active.eq(true))
                .unique();
        if (chapter != null && chapter.getIsDownloaded() != null) {
            return chapter.getIsDownloaded();
        } else {
            return false;
        }
    }

    /**
     * Returns true when either stored date is empty only if both are present and the current
     * moment is not strictly after activation or not strictly before expiry. With either date
     * missing the license counts as valid. Dates are parsed as yyyy-MM-dd, that is at midnight of
     * that day.
     */
    public static boolean checkLicenseExpiryDate(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        String licenseExpiryDate = sharedPreference.getStringValue(sharedPreference.PREF_LICENSE_EXPIRY_DATE);
        String licenseActivationDate = sharedPreference.getStringValue(sharedPreference.PREF_LICENSE_ACTIVATION_DATE);
        boolean isExpired = false;
        if (!TextUtils.isEmpty(licenseExpiryDate) && !TextUtils.isEmpty(licenseActivationDate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date expDate = null;
            Date activationDate = null;
            try {
                expDate = format.parse(licenseExpiryDate);
                activationDate = format.parse(licenseActivationDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (!new Date().after(activationDate) || !new Date().before(expDate)) {
                isExpired = true;
            }
        }
        return isExpired;
    }
    /**
     * A null id or no matching active chapter returns null. Otherwise the stored download status
     * string is returned unchanged.
     */
    public static String checkChapterIsInProgress(Context context, Long contentId) {

        Topic chapter = null;
        if (contentId != null) {
            chapter = AppController.getDaoSession(context).getTopicDao().queryBuilder()
                    .where(TopicDao.Properties.Id.eq(contentId),
                            TopicDao.Properties.Active.eq(true))
                    .unique();

        }
        return chapter != null ? chapter.getDownloadStatus() : null;
    }

    public static int spToPx(float sp, Context context) {
        // applyDimension also applies the user's font scale for SP, and the cast truncates the
        // pixel value.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }

    public static void setTextSizefromDimens(Context context, int dimensionId, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(dimensionId));
    }

    /**
     * Rounds instead of truncating. For example, 3 dp at density 2.625 is 7.875, which gives 8 px.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    public static float convertDpToPixel(float dp) {
        // Uses the system Resources, so the value ignores any per-context display override. For
        // example, 10 dp at 320 dpi is 10 × 320 / 160 = 20 px.
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int getPixelValue(Context con, int dimenId) {
        Resources resources = con.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimenId, metrics);
    }

    /**
     * Writes LOCATION only when a fix exists. When location is unavailable the GPSTracker settings
     * alert is shown and LOCATION is left as it was.
     */
    public static void initLocation(Context context) {
        GPSTracker gps = new GPSTracker(context);

        // check if GPS enabled
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            if (gps.getLocation() != null) {
                double verticalAccuracyMeters = gps.getLocation().getAccuracy();
                // The time is formatted as a double, so it prints in floating-point notation, not
                // as a plain long.
                LOCATION = (latitude + " " + longitude + " " + gps.getLocation().getAltitude() + " " + verticalAccuracyMeters + " " + (double) gps.getLocation().getTime());
            }

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    public static String generateGUID() {

        return UUID.randomUUID().toString();


    }

    /**
     * Mutates and returns the same list. LinkedHashSet keeps the first occurrence of each value in
     * its original order, so ["b", "a", "b"] becomes ["b", "a"].
     */
    public static ArrayList<String> removeDuplicationStringList(ArrayList<String> stringList) {
        Set<String> set = new LinkedHashSet<>();
        set.addAll(stringList);
        stringList.clear();
        stringList.addAll(set);
        return stringList;
    }


    /***
     * @param activity is current opened activity.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void mapApplicationSessionLogData(Context context) {
        // The master database must exist before the DAO session is used below, so CreateMaster
        // runs first.
        AppController.CreateMaster(context);
        // Map data to send on server.
        ApplicationSessionLog applicationSessionLogData = new ApplicationSessionLog();
        applicationSessionLogData.setId(Helper.generateGUID());
        applicationSessionLogData.setApplicationUserId(Helper.getApplicationUserId(context));
        applicationSessionLogData.setGradeId(Helper.getGradeId(context));
        // A false post status makes this row the one getApplicationSessionLogId returns until it
        // is marked posted.
        applicationSessionLogData.setPostStatus(false);

        String currentDate = DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS");
        Log.d("CurrentDateTime", currentDate);
        applicationSessionLogData.setSessionStartTime(currentDate);
        // Uses the LOCATION string from initLocation, so calling initLocation first is what puts a
        // location into the log. Otherwise null is stored.
        applicationSessionLogData.setLocationAddress(LOCATION);
        applicationSessionLogData.setMacAddress(getMacAddress());
        Log.d("DeviceName", DeviceInformationUtil.getDeviceName());
        applicationSessionLogData.setDeviceModelNumber(DeviceInformationUtil.getDeviceName());
        applicationSessionLogData.setIpAddress(getIpAddress(context));
        applicationSessionLogData.setOperatingSystem("Android" + " " + Build.VERSION.RELEASE);
        PackageInfo ver = null;
        try {
            // If the package lookup fails, the version is left unset and the rest of the row is
            // still saved.
            ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            applicationSessionLogData.setApplicationVersion(ver.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        applicationSessionLogData.setActive(true);
        applicationSessionLogData.setCreatedDate(DateUtils.getCurrentDateTime("yyyy-MM-dd' 'HH:mm:ss.SSS"));
        // insertOrReplace with a fresh GUID always adds a new row, never overwriting an earlier
        // session.
        AppController.getDaoSession(context).getApplicationSessionLogDao().insertOrReplaceInTx(applicationSessionLogData);
        Log.d(TAG, "mapApplicationSessionLogData: " + applicationSessionLogData.getId());

    }

    public static void getPath() {
        String extstore = System.getenv("SECONDARY_STORAGE");
        if (extstore == null)
            extstore = Environment.getExternalStorageDirectory().getAbsolutePath();
        Log.d("Path", "getPath: " + extstore);
    }

    private void checkContentPathSize(final int contentType, String id) {
    }

    /**
     * On a TV the content root is the first removable card found, with the app files folder
     * appended, or the internal files dir when no card is found. Other devices always use the
     * primary external storage. The result goes into LOCAL_PATH for isFileExist.
     */
    public static void setContentRootPath(Context context, boolean isTv) {
        if (isTv) {
            String extStorage = Helper.getExternalStorageDirectories(context);
            if (extStorage.equals(context.getResources().getString(R.string.sd_card_not_found))) {
                Log.d("contentPath", context.getResources().getString(R.string.sd_card_not_found));
                LOCAL_PATH = context.getFilesDir().getPath();
            } else {
                SD_CARD_PATH = extStorage;
                SD_CARD_PATH += "/android/data/com.caltavo.Muse5/files";
                LOCAL_PATH = SD_CARD_PATH;
            }
        } else {
            LOCAL_PATH = Environment.getExternalStorageDirectory() + "/android/data/com.caltavo.Muse5/files";
        }

    }

    public static String getExternalStorageDirectories(Context context) {

        List<String> results = new ArrayList<>();

        // Each app-specific external dir is cut back to its volume root by dropping everything
        // from "/Android". For example, "/storage/1A2B-3C4D/Android/data/x/files" becomes
        // "/storage/1A2B-3C4D". Volumes on the primary storage are skipped, and a volume is kept
        // only if it is removable or, before Lollipop, mounted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] externalDirs = context.getExternalFilesDirs(null);
            String rawExternalStorage = Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase();

            for (File file : externalDirs) {
                if (file == null)
                    continue;
                String path = file.getPath().split("/Android")[0];

                // Skip paths on the primary external storage.
                if (path.toLowerCase().startsWith(rawExternalStorage))
                    continue;

                boolean addPath = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    addPath = Environment.isExternalStorageRemovable(file);
                } else {
                    addPath = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                }

                if (addPath) {
                    results.add(path);
                }

            }
        }
        // Fallback when no volume qualified: lists mounts from vold block devices through a shell.
        // The third space-separated field of each line, the mount point, becomes a candidate.
        if (results.isEmpty())
        {
            String output = "";
            try {
                final Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                // waitFor returns before the output is read, so this relies on grep's output
                // fitting in the pipe buffer.
                process.waitFor();
                final InputStream is = process.getInputStream();
                final byte[] buffer = new byte[1024];
                int read;
                while ((read = is.read(buffer)) != -1) {
                    output = output + new String(buffer, 0, read);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                for (String voldPoint : devicePoints) {
                    results.add(voldPoint.split(" ")[2]);
                }
            }
        }

        //Below few lines is to remove paths which may not be external memory card, like OTG
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < results.size(); i++) {
                if (!results.get(i).toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                    Log.d("SDCard", results.get(i) + " might not be extSDcard");

                    results.remove(i--);
                }
            }
        } else {
            for (int i = 0; i < results.size(); i++) {
                if (!results.get(i).toLowerCase().contains("ext") && !results.get(i).toLowerCase().contains("sdcard")) {
                    Log.d("SDCard", results.get(i) + " might not be extSDcard");
                    results.remove(i--);
                }
            }
        }

        String[] storageDirectoriesSD = new String[results.size()];
        for (int i = 0; i < results.size(); ++i) storageDirectoriesSD[i] = results.get(i);
        Log.d("SDCard", "getExternalStorageDirectories: " + storageDirectoriesSD);
        // Only the first surviving path is used. No card gives the sd_card_not_found string, which
        // setContentRootPath compares against to detect that case.
        if (storageDirectoriesSD.length > 0)
            return storageDirectoriesSD[0];
        else
            return context.getString(R.string.sd_card_not_found);
    }


    /***
     * Apply bounce animation on given view
     * @param context
     * @param view
     */
    public static void animNavigation(Context context, View view){
        // Loads the bounce animation and runs it with repeat count INFINITE, so it keeps running
        // until it is cancelled or the view's animation is cleared.
        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        myAnim.setRepeatCount(Animation.INFINITE);
        view.startAnimation(myAnim);
    }



    /**
     * Same tinting as the Button overload, but on the sub_game drawable, which is set as the image
     * view's background, not its src.
     */
    public static void setResourcesColor(Activity activity, ImageView imageView, int color){
        Drawable unwrappedDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.sub_game, null);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(activity.getResources().getColor(color)));
        imageView.setBackground(wrappedDrawable);
    }

    /**
     * D-pad left moves focus to the home icon and right to the hint icon, and both keys are
     * consumed. Other keys return false so normal handling continues. Focus listeners highlight
     * the home icon with a color filter and the hint icon with a circle background, and clear them
     * when focus leaves.
     */
    public static void setToolBarFocus(final Context context, final Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.findViewById(R.id.iv_hint).setFocusable(true);
            toolbar.findViewById(R.id.iv_home).setFocusable(true);

            toolbar.setOnKeyListener((v1, keyCode, event) -> {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        toolbar.findViewById(R.id.iv_home).requestFocus();
                        toolbar.findViewById(R.id.iv_home).setFocusable(true);

                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:

                        toolbar.findViewById(R.id.iv_hint).requestFocus();
                        toolbar.findViewById(R.id.iv_hint).setFocusable(true);


                        return true;
                }
                return false;
            });
            toolbar.findViewById(R.id.iv_hint).setOnKeyListener((v, keyCode, event) -> {

                return false;
            });
            toolbar.findViewById(R.id.iv_home).setOnKeyListener((v, keyCode, event) -> {
                return false;
            });
            toolbar.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    toolbar.setBackground(context.getResources().getDrawable(R.color.transparent));
                }
            });
            toolbar.findViewById(R.id.iv_home).setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    ((ImageView) toolbar.findViewById(R.id.iv_home)).setColorFilter(context.getResources().getColor(R.color.colorChapterUrduBg),
                            PorterDuff.Mode.MULTIPLY);
                } else {
                    ((ImageView) toolbar.findViewById(R.id.iv_home)).setColorFilter(null);
                }
            });
            toolbar.findViewById(R.id.iv_hint).setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    toolbar.findViewById(R.id.iv_hint).setBackground(context.getResources().getDrawable(R.drawable.bg_circle));
                } else {
                    toolbar.findViewById(R.id.iv_hint).setBackground(context.getResources().getDrawable(R.color.transparent));
                }
            });


            // A cancel icon is optional in the toolbar layout, so it gets focus styling only when
            // findViewById returns it.
            if(((ImageView) toolbar.findViewById(R.id.iv_cancel)) != null){
                setFocusOnBtn(context, ((ImageView) toolbar.findViewById(R.id.iv_cancel)));

            }

        }


    }


    /**
     * Focus tints the cancel icon's drawable with one color and blur tints it with the navigation
     * color, so the icon always carries a filter after its first focus change.
     */
    public static void setFocusOnBtn(final Context context, final ImageView iv_cancel) {
        if (iv_cancel != null) {
            iv_cancel.setFocusable(true);

            iv_cancel.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    iv_cancel.getDrawable().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.colorChapterUrduBg), PorterDuff.Mode.MULTIPLY));

                } else {
                    iv_cancel.getDrawable()
                            .setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.navigationColor), PorterDuff.Mode.MULTIPLY));
                }
            });
        }
    }

    public static Drawable changeDrawableColor(Context context, int drawableId, int color) {
        // mutate gives this drawable its own state, so the filter does not recolor other users of
        // the same resource. SRC_IN keeps the shape's alpha and replaces every visible pixel with
        // color.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return drawable;

    }

    /**
     * addAccountExplicitly returns false when the account already exists. That outcome and a
     * SecurityException are both logged or ignored. The same Account object is returned either
     * way, so callers can still request syncs for it.
     */
    public static Account CreateSyncAccount(final Context context) {
        String authority = context.getResources().getString(R.string.sync_content_authority);
        String accountType = context.getResources().getString(R.string.sync_account_type);
        String accountName = context.getResources().getString(R.string.sync_account_name);


        Account newAccount = new Account(accountName, accountType);

        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        try {
            if (accountManager.addAccountExplicitly(newAccount, null, null)) {
                Log.i("5:", "Add Account");
            } else {
                Log.i("Error", "Add Account");
            }
        } catch (SecurityException se) {
        }

        return newAccount;
    }

    public static void setDrawableColor(Context context, int color, ImageView imageView) {
        // color is a resource id. SRC_OVER draws the color over the existing background, and the
        // background drawable is changed in place.
        imageView.getBackground().setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_OVER);

    }

    public static List<String> getGradeArray(Context context) {

         List<String> gradeList = new ArrayList<>();
        gradeList.add("Grade KG");
        gradeList.add("Grade 1");
        gradeList.add("Grade 2");
        gradeList.add("Grade 3");
        gradeList.add("Grade 4");
        gradeList.add("Grade 5");

        return gradeList;
    }


    public static void rateUs(Context context) {
        // Tries the store app through a market URI first. If no app handles it,
        // ActivityNotFoundException is caught and the same package page opens in a browser over
        // http.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }

    }


    public static String removeSpacesFromPath(String path) {
        try {
            // Spaces are replaced before parsing, so a path that still fails URI parsing is
            // returned with %20 already substituted.
            path = path.replace(" ", "%20");
            java.net.URI uri = new URI(path);
            path = uri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }


        return path;
    }

    public static void StringOrderInNumber(List<String> pnglist) {
        // Sorts in place by all digits in each name joined together. For example, "img10.png" is
        // 10 and "a1b2" is 12. Names with no digits count as 0 and sort first.
        Collections.sort(pnglist, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return extractInt(o1) - extractInt(o2);
            }

            int extractInt(String s) {
                String num = s.replaceAll("\\D", "");
                // return 0 if no digits found
                return num.isEmpty() ? 0 : Integer.parseInt(num);
            }
        });
    }


    public static void getUserDataPageCount(Context context) {
        SharedPreference sharedPreference = new SharedPreference(context);
        String applicationUserId = getApplicationUserId(context);
        String lastSyncDate = sharedPreference.getStringValue(context.getResources()
                .getString(R.string.PRE_LAST_SYNC_DATE_USER_DATA) + applicationUserId);
        boolean isSyncCompleted = sharedPreference.getBooleanValue(context
                .getResources().getString(R.string.PRE_SYNC_COMPLETED_USER_DATA) + applicationUserId);
        // Three paths. With no stored last sync date for this user, page counts are requested from
        // a fixed start timestamp up to now. A completed last sync requests page counts from that
        // date to now. An incomplete sync resumes paginated fetching from the stored failed page
        // up to the stored last page. All keys are suffixed with the user id.
        if (lastSyncDate != null && !lastSyncDate.isEmpty() && !lastSyncDate.equals("")) {
            if (isSyncCompleted) {

                Log.d("Current Date", "onPerformSync: " + DateUtils.getCurrentDate());
                final String currentTime = DateUtils.getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS");
                DataFetcher dataFetcher = new DataFetcher(context);
                dataFetcher.GetUserDataPageCount(lastSyncDate, currentTime);
            } else {
                // Call Paginated APi.
                String lastPageNumber = sharedPreference.getStringValue(context
                        .getResources().getString(R.string.PRE_FAIL_CURRENT_PAGE_NUMBER_USER_DATA) + applicationUserId);
                String netPageNumber = sharedPreference.getStringValue(context
                        .getResources().getString(R.string.PRE_LAST_PAGE_NUMBER_USER_DATA) + applicationUserId);
                DataFetcher dataFetcher = new DataFetcher(context);
                dataFetcher.GetPaginatedUserData(lastSyncDate, lastPageNumber, netPageNumber);
            }
        } else {

            final String currentTime = DateUtils.getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss.SSS");

            DataFetcher dataFetcher = new DataFetcher(context);
            dataFetcher.GetUserDataPageCount("2019-7-17T14:50:31.146+05:00", currentTime);

        }
    }

    /***
     *  Replace all "." From String , return LowerCase string.
     * @param stringValue
     * @return
     */
    public static String filterString(String stringValue) {
        // Removes every ".", trims and lowercases, then drops apostrophes not preceded by d, l or
        // o. For example, "Don't." becomes "dont", while "o'clock" keeps its apostrophe.
        return stringValue.replace(".", "").trim().toLowerCase().replaceAll("(?i)(?<![dlo])'", "");
    }

    public static String[] spliteStringSentenseWithSpace(String sentense) {
        // Same split as spliteText: runs of whitespace separate words, and leading whitespace
        // gives an empty first element.
        return sentense.split("\\s+");

    }

    public static boolean checkTableExisistance(Context context, String tabeleName) {
        List<String> data = new ArrayList<>();
        boolean status = false;

        // The table name is bound as a parameter, not concatenated into the SQL, and any matching
        // row in sqlite_master means the table exists.
        Cursor cursor = DatabaseOpenHelper.getSqliteDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{String.valueOf(tabeleName)});

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                status = true;
            }
        }
        cursor.close();

        return status;
    }

    public static TextView setUnderLine(TextView button) {
        // ORs the underline flag into the existing paint flags so other flags are kept, and
        // returns the same view for chaining.
        button.setPaintFlags(button.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);

        return button;
    }


    /**
     * Content level codes used as the type part of group ids. getGroupId and decodeGroupId assume
     * a two-digit code, so only the two-digit levels round-trip through them. GAME and
     * DISCOVERY_HEADER are not listed in the IntDef.
     */
    @Retention(RetentionPolicy.SOURCE)

    @IntDef({DownloadLevel.SUBJECT, DownloadLevel.CHAPTER, DownloadLevel.EXERCISE, DownloadLevel
            .READALOUD, DownloadLevel.VIDEO, DownloadLevel.DOCUMENT, DownloadLevel.CHAPTER_IMAGES, DownloadLevel.BADGES
    })
    public @interface DownloadLevel {
        int SUBJECT = 11;
        int CHAPTER = 22;
        int EXERCISE = 33;
        int READALOUD = 44;
        int VIDEO = 55;
        int DOCUMENT = 66;
        int CHAPTER_IMAGES = 77;
        int BADGES = 88;
        int DISCOVERY_HEADER = 100;
        int GAME = 99;
    }

    public static String firstWordCaplitalString(String value) {
        // The input must be non-empty, because substring(0, 1) throws on "". Only the first
        // character is upper-cased: "hELLO wORLD" becomes "Hello world".
        return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
    }


    public static String getTotalInternalMemorySize() {
        // Measures the system root partition, not the data partition that
        // getAvailableInternalMemorySize reads.
        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);


    }

    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts. Read-only mounted storage reports false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Divides by 1024 at most twice with integer division, so the largest unit is MB. For example,
     * 5,242,880 becomes 5120 KB and then "5MB", 1536 becomes "1KB", and 3 GB reads "3072MB".
     * Values under 1024 have no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        if (suffix != null)
            resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static String getAvailableInternalMemorySize() {

        File path = Environment.getDataDirectory().getAbsoluteFile();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Logs free space in whole MB, computed separately from the returned value.
        Log.e("Storage", "Storage Available MB : " + ((long) stat.getBlockSize() * stat.getAvailableBlocks() / (1024 * 1024)));
        return formatSize(availableBlocks * blockSize);
    }


    public static String getAvailableExternalMemorySize() {
        // Returns the literal "error" when external storage is not mounted, so callers must check
        // for it before treating the result as a size.
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return formatSize(availableBlocks * blockSize);
        } else {
            return "error";
        }
    }

}
