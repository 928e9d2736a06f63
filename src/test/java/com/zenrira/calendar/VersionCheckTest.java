/*
 * Runs home's version check against a local StandInServer that serves a properties file written
 * per test. A versionCode of 22 gets a forced update dialog that stays on screen and records
 * nothing, while 21 counts as current and stores today's date as LastVersionCheck. With no
 * network, a single no-internet dialog is shown, even across pause and resume, until a
 * connectivity broadcast lets the check finish.
 */
package com.zenrira.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vaanavil.tamilcalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    /**
     * Created by serve in each test and stopped in tearDown, so no server outlives its test.
     */
    private StandInServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Calendar", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The title and message end up in the update dialog and the url is the link its positive
     * button starts; the stubs folder supplies the server's other files.
     */
    private void serve(String versionCode) throws Exception {
        File latest = File.createTempFile("latest", ".properties");
        Files.write(latest.toPath(), String.join("\n", "versionCode=" + versionCode, "title=புதிய பதிப்பு",
                "message=புதுப்பிக்கவும்", "button=புதுப்பி", "url=market://details?id=com.vaanavil.tamilcalendar").getBytes("UTF-8"));
        server = new StandInServer(latest.getPath(), "stubs/standin/files").start();
    }

    @Test
    public void aNewerVersionOnTheServerAsksForTheUpdateUntilItIsDone() throws Exception {
        serve("22");
        MainActivity home = TestSupport.home();
        // The check runs in the background, so the test waits until the latest dialog is the
        // AlertDialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("புதிய பதிப்பு", ((TextView) update.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("புதுப்பிக்கவும்", ((TextView) update.findViewById(android.R.id.message)).getText().toString());

        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.vaanavil.tamilcalendar", store.getDataString());
        // The positive button starts the store link, yet the dialog stays and LastVersionCheck
        // remains empty, so the check runs again on the next launch.
        assertTrue("a forced update stays on screen", update.isShowing());
        assertEquals("", prefs.getString("LastVersionCheck", ""));
    }

    @Test
    public void anUpToDateAppRecordsTheCheckForAWeek() throws Exception {
        serve("21");
        TestSupport.home();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // Stored as dd-MM-yyyy; only the write itself is checked here.
        TestSupport.waitFor(() -> today.equals(prefs.getString("LastVersionCheck", "")));
        assertEquals(today, prefs.getString("LastVersionCheck", ""));
    }

    @Test
    public void offlineTheCheckWaitsBehindOneNoInternetDialog() throws Exception {
        serve("21");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        // Pausing and resuming gives the check another chance to run; waitFor with a condition
        // that is never true pumps the looper for all 400 rounds, about 4 seconds, so any second
        // dialog would have time to appear.
        controller.pause().resume();
        Thread.sleep(300);
        TestSupport.waitFor(() -> false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Connected Wi-Fi info plus a CONNECTIVITY_ACTION broadcast lets the waiting check run:
        // the dialog closes and the date is recorded.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> !offline.isShowing() && !prefs.getString("LastVersionCheck", "").isEmpty());
        assertFalse(offline.isShowing());
        assertFalse(prefs.getString("LastVersionCheck", "").isEmpty());
    }
}
