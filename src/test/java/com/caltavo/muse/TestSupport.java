package com.caltavo.muse;

import com.caltavo.muse.stubserver.ApiServer;

/** Starts the stand-in API server once and points the app at it with its own setting, "muse.server". */
public final class TestSupport {

    private static ApiServer server;

    private TestSupport() {
    }

    /** Call before any app class loads, e.g. first thing in a @Before method. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            System.setProperty("muse.server", server.url());
        }
        return server;
    }

    /** Starts the server, imports the content and returns the application. */
    public static android.app.Application imported() {
        server();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        importContent(app);
        return app;
    }

    /** Idles the main looper while background threads work, until the condition holds or the time is up; says whether it holds. */
    public static boolean waitFor(java.util.function.BooleanSupplier done, long millis) {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) return false;
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return true;
    }

    /** Runs the app's first import (as SplashActivity does) and waits, up to a minute, until the content tables are filled. */
    public static void importContent(android.content.Context context) {
        new com.caltavo.muse.Retrofit.restApi.DataFetcher(context).insertDbDataFromApi(context, new com.caltavo.muse.interfaces.RevealOnContentDirLoad() {
            public void onSuccess(String message) {
            }

            public void onError(Throwable e) {
            }
        });
        String[] flags = {"GRADES", "TOPICS", "SUBJECT", "SUB_SUBJECT", "READALOUDS", "READALOUD_SLIDES", "VIDEO", "EXERCISES", "EXERCISES_QUESTIONS", "EXERCISES_ANSWERS", "DOCUMENT"};
        for (long end = System.currentTimeMillis() + 60000; ; ) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            boolean done = true;
            for (String flag : flags) done &= new com.caltavo.muse.utils.SharedPreference(context).getBooleanValue("PREF_IS_ALL_" + flag + "_LOADED");
            if (done) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("content import timed out");
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Leaves the state a valid sign-in of an account without students leaves: the school response and the login flag. */
    public static com.caltavo.muse.viewModel.SchoolCodeResponse signIn(android.content.Context context, String name, String gradeId) {
        com.caltavo.muse.viewModel.SchoolCodeResponse response = new com.caltavo.muse.viewModel.SchoolCodeResponse();
        response.setName(name);
        response.setApplicationUserId("user-" + name);
        response.setEmail(name.toLowerCase() + "@example.com");
        response.setGradeId(gradeId);
        com.caltavo.muse.utils.SharedPreference prefs = new com.caltavo.muse.utils.SharedPreference(context);
        prefs.saveSchoolResponseInSharedPreferences(context.getString(com.caltavo.muse.R.string.PREF_SCHOOL_CODE_RESPONSE), response);
        prefs.saveValueInSharedPreference(com.caltavo.muse.utils.SharedPreference.IS_LOGIN, true);
        return response;
    }
}
