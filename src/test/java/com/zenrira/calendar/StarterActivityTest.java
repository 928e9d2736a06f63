/*
 * Exercises onboarding: the licence dialog and its links, the notification page's preferences and
 * time picker, the theme grid, and the two ways of leaving for good. Results are read back from
 * the "Calendar" preferences the activity writes. onPage stores ShowLicenseDialog false before
 * building, so the later tests start without the dialog on the page they need.
 */
package com.zenrira.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.PrivacyPolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StarterActivityTest {
    /**
     * The app's "Calendar" preferences, fetched afresh after each reset.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Calendar", Context.MODE_PRIVATE);
    }

    @Test
    public void licenceLinksOpenTermsAndPrivacyAndContinueIsRemembered() {
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        Dialog licence = ShadowDialog.getLatestDialog();
        assertTrue(licence.isShowing());

        // textView4 and textView5 both open PrivacyPolicyActivity, differing only in the
        // contentView extra: "terms" or "privacy".
        licence.findViewById(R.id.textView4).performClick();
        Intent terms = shadowOf(starter).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("terms", terms.getStringExtra("contentView"));
        licence.findViewById(R.id.textView5).performClick();
        assertEquals("privacy", shadowOf(starter).getNextStartedActivity().getStringExtra("contentView"));

        licence.findViewById(R.id.continuee).performClick();
        assertFalse(licence.isShowing());
        // The getBoolean default is true, so reading false proves that continue wrote the flag.
        assertFalse(prefs.getBoolean("ShowLicenseDialog", true));
    }

    private StarterActivity onPage(int page) {
        // Written before the activity is built, so the licence dialog is skipped.
        prefs.edit().putBoolean("ShowLicenseDialog", false).apply();
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        ((ViewPager) starter.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        ShadowLooper.idleMainLooper();
        return starter;
    }

    @Test
    public void notificationPageStoresChoicesSignAndTimes() {
        // Page 3 holds the notification choices; page 4 is the theme grid and also the last page.
        StarterActivity starter = onPage(3);
        starter.findViewById(R.id.cb_todayinfo).performClick();
        // The today-info checkbox stores its choice under its Tamil label as the key.
        assertTrue(prefs.getBoolean("இன்றைய தகவல்", false));

        RadioButton oneSign = starter.findViewById(R.id.radioButton_one);
        // The sign choices stay disabled until the rasi palan checkbox is ticked.
        assertFalse("signs are off until rasi palan is ticked", oneSign.isEnabled());
        CheckBox rasiPalan = starter.findViewById(R.id.cb_raasipalan);
        rasiPalan.performClick();
        assertTrue(oneSign.isEnabled());

        starter.findViewById(R.id.radioButton_all).performClick();
        assertTrue(prefs.getBoolean("HoroScopeAll", false));
        // Choosing one sign opens a sheet of 12 radio buttons; tapping child 3 saves
        // HoroscopePosition 3, clears HoroScopeAll and puts that sign's name on the button.
        oneSign.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RadioGroup signs = sheet.findViewById(R.id.radiogroup);
        assertEquals(12, signs.getChildCount());
        ((RadioButton) signs.getChildAt(3)).performClick();
        assertEquals(3, prefs.getInt("HoroscopePosition", -1));
        assertFalse(prefs.getBoolean("HoroScopeAll", true));
        assertEquals("உங்கள் ராசி - கடகம்", oneSign.getText().toString());

        // Unticking rasi palan resets the saved position to -1.
        rasiPalan.performClick();
        assertEquals(-1, prefs.getInt("HoroscopePosition", 0));

        TextView otherTime = starter.findViewById(R.id.tv_other);
        assertEquals("6:00 AM", otherTime.getText().toString());
        otherTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 18:07 is stored as "6:07 PM" under the key "நேரம்3" and replaces the label's default
        // "6:00 AM".
        picker.updateTime(18, 7);
        // Confirms by calling the dialog's own onClick with BUTTON_POSITIVE, as a tap on OK would.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("6:07 PM", prefs.getString("நேரம்3", ""));
        assertEquals("6:07 PM", otherTime.getText().toString());
    }

    @Test
    public void themeGridSavesTheTappedColour() {
        StarterActivity starter = onPage(4);
        RecyclerView grid = starter.findViewById(R.id.recyclerview);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1080);
        // Position 2 saves the style R_color_c3 together with ColorPosition 2.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        SharedPreferences theme = starter.getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
        assertEquals(R.style.R_color_c3, theme.getInt("Theme", 0));
        assertEquals(2, theme.getInt("ColorPosition", 0));
    }

    @Test
    public void nextOnTheLastPageAndSkipLeaveOnboardingForGood() {
        StarterActivity starter = onPage(4);
        // Next on the last page starts home and writes DisplayFeatures false.
        starter.findViewById(R.id.next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(starter).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("DisplayFeatures", true));

        // Set back to true, so the false read after skip proves that skip wrote it too.
        prefs.edit().putBoolean("DisplayFeatures", true).apply();
        StarterActivity skipped = onPage(1);
        skipped.findViewById(R.id.skip).performClick();
        assertFalse(prefs.getBoolean("DisplayFeatures", true));
        assertTrue(skipped.isFinishing());

        // With DisplayFeatures false, a new StarterActivity goes straight to home, never inflates
        // the pager and finishes.
        StarterActivity later = Robolectric.buildActivity(StarterActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertNull(later.findViewById(R.id.viewpager));
        assertTrue(later.isFinishing());
    }
}
