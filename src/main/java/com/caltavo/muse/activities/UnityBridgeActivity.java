/*
 * Starts MainActivity to run a game, after copying the Helper's static session values (subject,
 * topic, content, paths, grade, counter and more) into shared preferences. It reads the game name,
 * id and path from the launching intent. It marks the game as open, clears the reopen flag, and
 * passes the full game path (LOCAL_PATH plus the relative path) and the database name to the game.
 * The lifecycle methods only log, except onStop, which sets the open flag again.
 */
package com.caltavo.muse.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;
import com.caltavo.muse.utils.Helper;
import com.caltavo.muse.utils.SharedPreference;
import com.starseed.speechtotext.MainActivity;

public class UnityBridgeActivity extends BaseActivity {

    SharedPreference sharedPreference;

    public UnityBridgeActivity() {
        // Built in the constructor with the activity itself, before onCreate has run; it is first
        // used in onCreate.
        sharedPreference = new SharedPreference(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unity_bridge);
        String gameName = null, gameId = null, gamePath = null;
        // A fresh launch and a restore both read the intent extras, which are kept when the
        // activity is recreated.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // With no extras all three values stay null and are passed on as null.
            if (extras == null) {
                gameName = null;
            } else {
                gameName = extras.getString(getString(R.string.gameName));
                gameId = extras.getString(getString(R.string.unityId));
                gamePath = extras.getString(getString(R.string.gamePath));
            }
        } else {
            // Extras are read with getStringExtra here, so a missing key also gives null.
            gameName = getIntent().getStringExtra(getString(R.string.gameName));
            gameId = getIntent().getStringExtra(getString(R.string.unityId));
            gamePath = getIntent().getStringExtra(getString(R.string.gamePath));
        }

        Log.d("unityActivity", "onCreate unity: ");
        sharedPreference.saveValueInSharedPreference("CURRENT_SUBJECTID", Helper.CURRENT_SUBJECTID);
        // CURRENT_TOPICID is unboxed with longValue, so a null value is skipped rather than
        // stored; CURRENT_CONTENTID and ICON_PATH are guarded the same way.
        if (Helper.CURRENT_TOPICID != null)
            sharedPreference.saveValueInSharedPreference("CURRENT_TOPICID", Helper.CURRENT_TOPICID.longValue());
        sharedPreference.saveValueInSharedPreference("CURRENT_CONTENT_TYPE", Helper.CURRENT_CONTENT_TYPE);
        if (Helper.CURRENT_CONTENTID != null)
            sharedPreference.saveValueInSharedPreference("CURRENT_CONTENTID", Helper.CURRENT_CONTENTID.longValue());
        if (Helper.ICON_PATH != null)
            sharedPreference.saveValueInSharedPreference("IconPath", Helper.ICON_PATH);
        sharedPreference.saveValueInSharedPreference("LIVE_PATH", Helper.LIVE_PATH);
        sharedPreference.saveValueInSharedPreference("LOCAL_PATH", Helper.LOCAL_PATH);
        sharedPreference.saveValueInSharedPreference("ARE_CHAPTERIMAGES_DOWNLOADED", Helper.ARECHAPTERIMAGESDOWNLOADED);
        sharedPreference.saveValueInSharedPreference("CURRENT_GRADE", Helper.CURRENT_GRADE);
        sharedPreference.saveValueInSharedPreference("ACCESS_COUNTER", Helper.ACCESS_COUNTER);

        // The open state is kept both in the static Helper field and in a preference.
        Helper.IS_GAME_OPEN=true;
        new SharedPreference(this).saveValueInSharedPreference("IS_GAME_OPEN",true);
        new SharedPreference(this).saveValueInSharedPreference("IS_GAME_REOPEN",false);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(getString(R.string.gameName), gameName);
        intent.putExtra(getString(R.string.unityId), gameId);
        // The path is the two strings joined as they are: for example "/data/" + "games/a" gives
        // "/data/games/a", and a null gamePath gives a path ending in "null".
        intent.putExtra(getString(R.string.gamePath), Helper.LOCAL_PATH + gamePath);
        // The same database file name that SplashActivity opens.
        intent.putExtra(getString(R.string.databaseName), "MUSE-Db9.db");
        Log.d("Testing", "onCreate: Enter Game: id: " + gameId + " Argument: " + gameName + " Path:"+Helper.LOCAL_PATH + gamePath);
        // This activity is not finished, so it stays under the game in the back stack.
        startActivity(intent);
        Log.d("Testing", "onCreate: Exit Game: id: " + gameId + " Argument: " + gameName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("unityActivity", "Resume unity: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("unityActivity", "onStart: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("unityActivity", "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("unityActivity", "onStop: ");
        // Stopping this screen, which happens when the game screen covers it, sets the open flag
        // again in both places.
        Helper.IS_GAME_OPEN=true;
        new SharedPreference(this).saveValueInSharedPreference("IS_GAME_OPEN",true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("unityActivity", "onDestroy: ");
    }
}
