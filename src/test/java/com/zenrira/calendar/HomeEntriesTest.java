/*
 * Drives the home screen's menu-card tiles under Robolectric and checks what each tap starts: the
 * share and feedback chooser intents, the store and developer pages, the settings card's screens
 * and the theme picker. Each test begins from TestSupport.reset and a fully filled home. open()
 * taps a tile by its visible title and then pops the next activity the shadow recorded, so the
 * asserts read intents in the same order the taps produced them.
 */
package com.zenrira.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.GridViewActivity;
import com.zenrira.calendar.functionalities.NotificationSettingsActivity;
import com.zenrira.calendar.functionalities.ReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    /**
     * Rebuilt before every test, so no test sees another test's tiles or started-activity queue.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.home();
    }

    /**
     * Returns the next started intent, or null when the tap started nothing; TestSupport.tile
     * throws AssertionError when no tile on that card has the given title.
     */
    private Intent open(int card, String title) {
        TestSupport.tile(home, card, title).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void shareAndFeedbackMailCarryTheAppsTexts() {
        // The tap starts a chooser, so the real send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = open(R.id.ll_more_option, "நண்பர்களுக்கு சொல்லுங்கள்").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the app's share_text resource with the package id appended directly,
        // with no separator.
        assertEquals(home.getString(R.string.share_text) + "com.vaanavil.tamilcalendar", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent mail = open(R.id.ll_more_option, "கருத்து பதிவு செய்ய").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(home.getString(R.string.mailid), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject joins "Feedback::", the app name and "-9.1", the same version the splash
        // shows as "v9.1".
        assertEquals("Feedback::" + home.getString(R.string.app_name) + "-9.1", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheStorePageOnlyWhereAStoreIsInstalledAndOurAppsOpensTheDeveloperPage() {
        // With no activity registered for market: links, the rate tile starts nothing, so open
        // returns null.
        assertNull(open(R.id.ll_more_option, "மதிப்பீடுக"));

        // Registers a store activity that handles ACTION_VIEW on the market scheme, so the next
        // rate tap finds a handler and starts the details page.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(store, market);
        assertEquals(Uri.parse("market://details?id=com.vaanavil.tamilcalendar"), open(R.id.ll_more_option, "மதிப்பீடுக").getData());

        // No handler is registered for this http link, yet the tile still starts it.
        assertEquals("http://play.google.com/store/apps/developer?id=" + home.getString(R.string.developer_name),
                open(R.id.ll_more_option, "எங்கள் பயன்பாடுகள்").getDataString());
    }

    @Test
    public void settingsCardOpensNotificationsRemindersAndSettings() {
        assertEquals(NotificationSettingsActivity.class.getName(), open(R.id.ll_reminder, "அறிவிப்புகள்").getComponent().getClassName());
        assertEquals(ReminderActivity.class.getName(), open(R.id.ll_reminder, "நினைவூட்டல்").getComponent().getClassName());
        Intent settings = open(R.id.ll_reminder, "அமைப்புகள்");
        assertEquals(GridViewActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("அமைப்புகள்", settings.getStringExtra("title"));
    }

    @Test
    public void themePickerAppliesTheColourAndRestartsHomeOnce() {
        // Tapped directly rather than through open() because this tile shows a dialog instead of
        // starting an activity.
        TestSupport.tile(home, R.id.ll_reminder, "வடிவமைப்புகள்").performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView swatches = picker.findViewById(R.id.recyclerview);
        // The dialog's RecyclerView makes no view holders until it is measured and laid out; a
        // 1080x1080 layout creates enough of them for position 9 to exist.
        swatches.measure(0, 0);
        swatches.layout(0, 0, 1080, 1080);
        swatches.findViewHolderForAdapterPosition(9).itemView.performClick();
        picker.findViewById(R.id.applybutton).performClick();

        // Position 9 saves R_color_c10, just as position 2 saves R_color_c3 in the onboarding
        // test: styles are numbered one above the zero-based position.
        assertEquals(R.style.R_color_c10, home.getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE).getInt("Theme", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // headerColor back at -1 and restartPending false show that the static state was cleared
        // after the restart, so the new home does not restart a second time.
        assertEquals(-1, MainActivity.headerColor);
        assertTrue("the restarted home must not restart again", !MainActivity.restartPending);
    }
}
