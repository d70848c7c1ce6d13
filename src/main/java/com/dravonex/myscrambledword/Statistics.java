/*
 * Shows the player's saved game statistics and checks for an unlock key. onCreate sets up the
 * action bar, then fills two TextViews from the default SharedPreferences: total points, and the
 * last play day with word counts and streaks. It finishes by calling ReadData. When a companion
 * package is installed, ReadData compares an MD5 hash of the device's ANDROID_ID with the first
 * line of a file on external storage. The result is kept in static fields, and the Up/Home button
 * finishes the activity.
 */
package com.dravonex.myscrambledword;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

public class Statistics extends Activity {

    /**
     * Fallback that ReadSavedData returns when the key file can't be opened or its line can't be
     * read.
     */
    public static String DefaultData = "81dc9bdb52d04dc20036dbd8313eb055";
    /**
     * Every ReadData call sets both to the same result; being static, they are kept per class
     * rather than per activity instance.
     */
    public static boolean RetData, oldReadData;

    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    public boolean mServicesAvailable;
    final String TAG = "myscrambledword";

    static final String SAVED_LastHmer = "_saved_LastHmer";
    static final String SAVED_WordsAsked = "_saved_WordsAsked";
    static final String SAVED_WordsFound = "_saved_WordsFound";
    static final String SAVED_WordsLose = "_saved_WordsLose";
    static final String SAVED_WordsFoundInRow = "_saved_WordsFoundInRow";
    static final String SAVED_WordsLoseInRow = "_saved_WordsLoseInRow";
    static final String SAVED_WordsFoundInRowMax = "_saved_WordsFoundInRowMax";
    static final String SAVED_WordsLoseInRowMax = "_saved_WordsLoseInRowMax";
    static final String SAVED_points = "_saved_points";
    final String LEADERBOARD_TOTAL_POINTS = "YOUR_LEADERBOARD_ID";
    int points_total;
    boolean LoggedIn = false;
    private String[] mScopes;
    // score
    private int myTopScore = 0;

    /**
     * Returns the package's versionCode, or 0 when NameNotFoundException is thrown; callers treat
     * a value above 0 as installed, so a versionCode of 0 also reads as absent.
     */
    private int appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        int flags = 0;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            flags = getPackageManager().getPackageInfo(uri, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return flags;
    }

    public String ReadSavedData() {
        // Open File

        String retData;
        File sdCard = Environment.getExternalStorageDirectory(); // code for sdcard
        FileInputStream fstream;
        try {

            // Builds the path from the external storage root; only the first line of this file is
            // used.
            fstream = new FileInputStream(sdCard.getAbsolutePath() + "/system_O01/scramble.dat");

            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            // readLine gives null for an empty file, so that case returns null rather than
            // DefaultData.
            try {
                // Read line
                retData = br.readLine();

            } catch (IOException e) {
                // No data
                retData = DefaultData;
            }
        } catch (FileNotFoundException e1) {
            // No data
            retData = DefaultData;
        }
        return retData;
    }

    boolean ReadData() {

        boolean bHasKey = false; // we start with false - no result
        // When the package is absent, the file is never read and the result stays false.
        boolean otherapp = (appInstalledOrNot("com.dravonex.my_scrambled_word_key") > 0); // other app installed?
        if (otherapp) {
            // read saved file
            String sNewData = MD5.getHashString(Secure.getString(getContentResolver(),
                    Secure.ANDROID_ID));
            String svDt = ReadSavedData();
            // Compares case-insensitively, so upper- or lower-case hex both match; a null svDt
            // from an empty file yields false rather than an exception.
            bHasKey = (sNewData.equalsIgnoreCase(svDt)); // true if same
        }
        RetData = bHasKey;
        oldReadData = bHasKey;
        return bHasKey;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Closes this screen and goes back to the activity that opened it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getOverflowMenu() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Uses reflection to force this private ViewConfiguration flag to false, so the action
            // bar shows its overflow menu even on devices with a hardware menu key. If the field
            // doesn't exist, the exception is caught and printed, and the default menu behaviour
            // stays.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps every character that isn't eraseChar, in order; for example removeChar("a-b-c", '-')
     * gives "abc", and an empty input returns "".
     */
    public static String removeChar(String string, char eraseChar) {
        String retString = "";
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) != eraseChar) {
                retString = retString + string.charAt(i);
            }
        }
        return retString;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ActionBar API exists only from Honeycomb on, and getActionBar can still return null
        // when the theme has no action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar ab = getActionBar();
            if (ab != null) {
                // set defaults for logo & home up
                ab.setTitle(getResources().getString(R.string.app_name));
                ab.setSubtitle(getResources().getString(R.string.title_activity_statistics));
                ab.setDisplayHomeAsUpEnabled(true);
                getOverflowMenu();
            }
        }
        setContentView(R.layout.statistics);

        // Get reference to our views
        final TextView PointsList = findViewById(R.id.PointsList);
        final TextView totalPoints = findViewById(R.id.totalPoints);

        // Load stats last day & points
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The eight-space default keeps the substring calls below in range when nothing is saved.
        // Characters 0–3, 4–5 and 6–7 are shown as 6–7/4–5/0–3, so "12345678" displays as
        // "78/56/1234".
        String todate = sp.getString(SAVED_LastHmer, "        ");
        if (points_total < myTopScore)
            points_total = myTopScore;
        // Reads the total straight from preferences, defaulting to 0 when none is saved.
        totalPoints.setText(getResources().getString(R.string.totalpoints) + ": " + sp.getInt(SAVED_points, 0));
        PointsList.setText(
                getResources().getString(R.string.last_day) + " " + todate.substring(6, 8) + "/" + todate.substring(4, 6) + "/" + todate.substring(0, 4)
                        + "\n" + getResources().getString(R.string.SAVED_WordsAsked) + sp.getInt(SAVED_WordsAsked, 0)
                        + "\n" + getResources().getString(R.string.SAVED_WordsFound) + sp.getInt(SAVED_WordsFound, 0)
                        + "\n" + getResources().getString(R.string.SAVED_WordsLose) + sp.getInt(SAVED_WordsLose, 0)
                        + "\n" + getResources().getString(R.string.SAVED_WordsFoundInRow) + sp.getInt(SAVED_WordsFoundInRow, 0)
                        + "\n" + getResources().getString(R.string.SAVED_WordsLoseInRow) + sp.getInt(SAVED_WordsLoseInRow, 0)
                        + "\n");

        LoggedIn = false;
        // Reloads points_total from preferences after the text is shown, replacing the value it
        // had above.
        points_total = sp.getInt(SAVED_points, 0);
        // Runs last; the boolean it returns is ignored here, and the result is kept only in
        // RetData and oldReadData.
        ReadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
