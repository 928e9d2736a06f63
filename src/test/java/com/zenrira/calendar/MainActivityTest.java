/*
 * Builds the home screen and checks its today card against the database sheet for the current
 * date, the expandable menu cards, the home buttons and the back key. Every test starts from
 * TestSupport.reset. Most use TestSupport.home, which waits until background loading has filled
 * both the date and the last menu card, so every assert runs against a complete screen.
 */
package com.zenrira.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.DayCalendarActivity;
import com.zenrira.calendar.functionalities.HoroscopeActivity;
import com.zenrira.calendar.functionalities.MonthCalendarActivity;
import com.zenrira.calendar.functionalities.TabbedViewPagerActivity;
import com.zenrira.calendar.functionalities.TodayHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.calendar.CalendarDatabase;
import app.calendar.DailySheet;
import app.calendar.ReminderStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void todayCardShowsTodaysSheetAndItsNoteIcon() throws Exception {
        // The same dd-MM-yyyy format is used below as the reminder's date key, so the note shows
        // up on today's card.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        MainActivity plain = TestSupport.home();
        // Reads the sheet for today's calendar from the same database the card uses, so the test
        // never hard-codes a date.
        DailySheet sheet = CalendarDatabase.getInstance(plain).getSheetForDate(Calendar.getInstance());
        assertEquals(today, text(plain, R.id.dateinenglish));
        // The Tamil month is split on "-", and parts 1 and 2 are joined with no space after the
        // month day and " - ".
        String[] tamil = sheet.getTamilMonth().split("-");
        assertEquals(sheet.getMonthDay() + " - " + tamil[1] + tamil[2], text(plain, R.id.day));
        assertEquals(sheet.getRagu().trim(), text(plain, R.id.ragu_morning));
        assertEquals(sheet.getSunrise().split(",")[0], text(plain, R.id.suriya_udhayam));
        String sunset = sheet.getSunrise().split(",")[1];
        // Sunset is the second comma-separated part of getSunrise, shown as a 12-hour value with a
        // dot: "18:20" gives 18 % 12 = 6, so the card shows "6.20".
        assertEquals(Integer.parseInt(sunset.split(":")[0]) % 12 + "." + sunset.split(":")[1], text(plain, R.id.suriya_maraivu));
        assertEquals(sheet.getGoodType().split(",")[0].trim(), text(plain, R.id.goodtime_morning));
        // Counted rather than fixed, so the note check below holds whatever icons the day already
        // has.
        int icons = ((LinearLayout) plain.findViewById(R.id.today)).getChildCount();
        assertTrue("the day's type icon", icons >= 1);

        // A reminder for today plus a freshly built home adds exactly one icon as the row's last
        // child, and clicking it shows a dialog.
        ReminderStore.getInstance(plain).insertReminder(today, today, "பால் வாங்க");
        MainActivity noted = TestSupport.home();
        LinearLayout row = noted.findViewById(R.id.today);
        assertEquals(icons + 1, row.getChildCount());
        row.getChildAt(row.getChildCount() - 1).performClick();
        Dialog notes = ShadowDialog.getLatestDialog();
        assertTrue(notes.isShowing());
    }

    @Test
    public void menuCardsShowTheirTilesAndExpand() throws Exception {
        // Set up with the screen itself: holding the helper's lock stops any other thread.
        synchronized (app.timetable.CalendarHelper.class) {
            // Only create() runs here, so this checks that the last card's adapter is already set
            // by the end of onCreate, before start or resume.
            MainActivity created = org.robolectric.Robolectric.buildActivity(MainActivity.class).create().get();
            assertTrue(((RecyclerView) created.findViewById(R.id.ll_smart_karuvi).findViewById(R.id.recyclerview)).getAdapter() != null);
        }
        MainActivity home = TestSupport.home();
        RecyclerView aanmigam = home.findViewById(R.id.ll_aanmigam).findViewById(R.id.recyclerview);
        // This card has six tiles and its drop-down arrow is hidden.
        assertEquals(6, aanmigam.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.ll_aanmigam).findViewById(R.id.iv_drop_down).getVisibility());

        View palankal = home.findViewById(R.id.ll_mukkiya_palankal);
        RecyclerView tiles = palankal.findViewById(R.id.recyclerview);
        assertEquals(8, tiles.getAdapter().getItemCount());
        // Each drop-down click toggles between 8 and 14 tiles, so the second click collapses the
        // card back to 8.
        palankal.findViewById(R.id.iv_drop_down).performClick();
        assertEquals(14, tiles.getAdapter().getItemCount());
        palankal.findViewById(R.id.iv_drop_down).performClick();
        assertEquals(8, tiles.getAdapter().getItemCount());

        TestSupport.tile(home, R.id.ll_aanmigam, "கௌரி பஞ்சாங்கம்").performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(TabbedViewPagerActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("கௌரி பஞ்சாங்கம்", list.getStringExtra("title"));
        // The Gowri panchangam tile opens the tabbed list with classView "insert" and its own
        // title.
        assertEquals("insert", list.getStringExtra("classView"));

        // The history entry is a plain view clicked directly, not a tile on a card.
        home.findViewById(R.id.ll_history).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(TodayHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("வரலாற்றில் இன்று", history.getStringExtra("title"));
    }

    @Test
    public void homeButtonsOpenDayMonthHoroscopeAndFestivals() throws Exception {
        MainActivity home = TestSupport.home();
        home.findViewById(R.id.btn_day_calendar).performClick();
        Intent day = shadowOf(home).getNextStartedActivity();
        assertEquals(DayCalendarActivity.class.getName(), day.getComponent().getClassName());
        // REORDER_TO_FRONT makes the platform bring an existing day-calendar activity forward
        // instead of stacking a new one.
        assertTrue((day.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        home.findViewById(R.id.btn_month_calendar).performClick();
        assertEquals(MonthCalendarActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_rasi_palan).performClick();
        Intent horoscope = shadowOf(home).getNextStartedActivity();
        assertEquals(HoroscopeActivity.class.getName(), horoscope.getComponent().getClassName());
        assertEquals("ராசி பலன்கள்", horoscope.getStringExtra("title"));

        // The festivals button opens a dialog listing six rows, not an activity.
        home.findViewById(R.id.btn_viradha_natkal).performClick();
        RecyclerView festivals = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        assertEquals(6, festivals.getAdapter().getItemCount());
        // The width is exact and the height spec 0 (unspecified), and the layout then creates the
        // view holder for row 0.
        festivals.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        festivals.layout(0, 0, 1080, 1080);
        festivals.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent festival = shadowOf(home).getNextStartedActivity();
        assertEquals(TabbedViewPagerActivity.class.getName(), festival.getComponent().getClassName());
        // Only a non-empty title is checked, since the first row's text comes from data.
        assertTrue(festival.getStringExtra("title").length() > 0);
    }

    @Test
    public void backOnHomeShowsTheExitSplash() throws Exception {
        MainActivity home = TestSupport.home();
        // Back starts the splash with IsExist "Yes" and finishes home; SplashActivityTest shows
        // that this splash mode closes without starting anything.
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals("Yes", exit.getStringExtra("IsExist"));
        assertTrue(home.isFinishing());
    }
}
