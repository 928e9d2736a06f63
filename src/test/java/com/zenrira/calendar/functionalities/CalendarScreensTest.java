/*
 * Drives the calendar's screens end to end under Robolectric. Each test opens an activity with at
 * most one string extra, flushes the main looper, then reads the pager page now shown, clicks its
 * controls and checks the intents, toasts or dialogs that result. The helpers work together in a
 * fixed order: open builds and resumes the activity, current fetches the fragment behind the
 * pager's current item, and layout sizes a RecyclerView so view holders exist before positions are
 * queried. Month and list screens load in the background, so those tests poll with
 * TestSupport.waitFor until the pager's adapter is set.
 */
package com.zenrira.calendar.functionalities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.calendar.CalendarDatabase;
import app.calendar.DailySheet;
import app.calendar.ReminderStore;

@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Casts the view with this id to TextView and returns its text as a String; a missing id gives
     * a NullPointerException and a non-text view gives a ClassCastException, and either one fails
     * the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The extra is added only when its name is non-null, so open(type, null, null) starts with a
     * bare intent. setup() runs create, start and resume, and idling the main looper afterwards
     * runs any posted work, such as building the pager, before the caller reads views.
     */
    private static <T extends Activity> T open(Class<T> type, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The page of the pager now on screen. */
    private static View current(FragmentActivity host) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        // Asking the adapter for the item at the current position returns that page's fragment.
        // finishUpdate must follow instantiateItem, as the pager adapter contract requires, so any
        // pending fragment transaction is committed before getView is read.
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        pager.getAdapter().finishUpdate(pager);
        return ((Fragment) page).getView();
    }

    private static void layout(RecyclerView list) {
        // The width is fixed at 1080 px and the height is left unspecified, so the list can grow
        // to fit its rows and bind them. Without a measure and layout pass,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    @Test
    public void dayPagesOpenAtTheDateStepShareAndOpenNotes() {
        // date_count is the day of the year: 5 March 2026 is 31 (January) + 28 (February) + 5 =
        // 64.
        DayCalendarActivity days = open(DayCalendarActivity.class, "Date", "05-03-2026");
        View page = current(days);
        assertEquals("05-03-2026", text(page, R.id.dateinenglish));
        assertEquals("64", text(page, R.id.date_count));
        // ivRight steps one day forward. The two ivLeft clicks below go from 06-03 back to 04-03,
        // and each click is made on the page then current.
        page.findViewById(R.id.ivRight).performClick();
        assertEquals("06-03-2026", text(current(days), R.id.dateinenglish));
        current(days).findViewById(R.id.ivLeft).performClick();
        current(days).findViewById(R.id.ivLeft).performClick();
        assertEquals("04-03-2026", text(current(days), R.id.dateinenglish));

        // This icon starts a chooser. The share intent travels wrapped in EXTRA_INTENT, and its
        // text must hold the shown date and end with the store link string followed by the package
        // name.
        current(days).findViewById(R.id.iv_ragu_kuligai_yama).performClick();
        Intent share = shadowOf(days).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("04-03-2026"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(days.getString(R.string.play_store_link) + "com.vaanavil.tamilcalendar"));

        // A new intent delivered to the running activity moves its pager to the given date without
        // starting another activity.
        days.onNewIntent(new Intent().putExtra("Date", "25-12-2026"));
        ShadowLooper.idleMainLooper();
        assertEquals("25-12-2026", text(current(days), R.id.dateinenglish));
        assertTrue(text(current(days), R.id.inraiyasirappu).contains("கிறிஸ்துமஸ்"));
    }

    @Test
    public void monthGridPagesMonthsAndOpensDaysAndNotes() throws Exception {
        TestSupport.home();
        // While this test holds the database's lock, the months cannot load.
        MonthCalendarActivity loading;
        // While the lock is held, the search item can only show the please_wait toast, because the
        // months have not loaded.
        synchronized (CalendarDatabase.class) {
            loading = open(MonthCalendarActivity.class, null, null);
            loading.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));
            ShadowLooper.idleMainLooper();
            assertEquals(loading.getString(R.string.please_wait), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // An adapter on the pager marks the end of background loading. A second activity is then
        // opened once the lock is free, so it loads without waiting.
        TestSupport.waitFor(() -> ((ViewPager) loading.findViewById(R.id.viewpager)).getAdapter() != null);
        MonthCalendarActivity month = open(MonthCalendarActivity.class, null, null);
        TestSupport.waitFor(() -> ((ViewPager) month.findViewById(R.id.viewpager)).getAdapter() != null);
        ViewPager pager = month.findViewById(R.id.viewpager);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // A page index is month + 12 × the year's index in CalendarDatabase.years. For example,
        // March in the second listed year is 2 + 12 × 1 = 14.
        assertEquals(now.get(java.util.Calendar.MONTH) + 12 * CalendarDatabase.years.indexOf(now.get(java.util.Calendar.YEAR)), pager.getCurrentItem());
        // Page 11 is expected to show December 2025, which puts 2025 at index 0 of the year list.
        pager.setCurrentItem(11, false);
        ShadowLooper.idleMainLooper();
        assertEquals("டிசம்பர், 2025", text(month.getWindow().getDecorView(), R.id.toolbarTitle));
        View page = current(month);
        assertTrue(text(page, R.id.christian).contains("25 - கிறிஸ்துமஸ்"));
        // ivRight moves to the next month, page 12, which is January 2026.
        page.findViewById(R.id.ivRight).performClick();
        assertEquals("ஜனவரி, 2026", text(month.getWindow().getDecorView(), R.id.toolbarTitle));
        assertTrue(text(current(month), R.id.hindu).contains("தை பொங்கல்"));

        RecyclerView cells = current(month).findViewById(R.id.recyclerview);
        layout(cells);
        int firstOfMonth = 4; // 1 January 2026 is a Thursday
        // Cells run from Sunday, so day d sits at (d - 1) + the weekday offset of the 1st. A
        // Thursday start puts 1 January at 4 and 15 January at 4 + 14 = 18.
        assertEquals("1", text(cells.findViewHolderForAdapterPosition(firstOfMonth).itemView, R.id.englishdate));
        cells.findViewHolderForAdapterPosition(firstOfMonth + 14).itemView.performClick();
        Intent day = shadowOf(month).getNextStartedActivity();
        assertEquals(DayCalendarActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("15-01-2026", day.getStringExtra("Date"));

        // The note is stored for 02-01-2026, and position firstOfMonth + 1 is that day's cell, so
        // a long click on it must show a dialog.
        ReminderStore.getInstance(month).insertReminder("02-01-2026", "01-01-2026", "கோவில்");
        cells.findViewHolderForAdapterPosition(firstOfMonth + 1).itemView.performLongClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Government holidays are the festival list's; 16-01-2027 is not one
        String[][] holidays = {{"08-11-2026", "true"}, {"25-12-2026", "true"}, {"16-01-2027", "false"}};
        for (String[] holiday : holidays) {
            java.util.Calendar date = java.util.Calendar.getInstance();
            date.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(holiday[0]));
            // Each date is turned into its page the same way: 25-12-2026 gives 11 + 12 × 1 = 23.
            pager.setCurrentItem(date.get(java.util.Calendar.MONTH) + 12 * CalendarDatabase.years.indexOf(date.get(java.util.Calendar.YEAR)), false);
            ShadowLooper.idleMainLooper();
            RecyclerView grid = current(month).findViewById(R.id.recyclerview);
            layout(grid);
            // This is the same cell formula as above. For example, 1 November 2026 is a Sunday
            // (offset 0), so 8 November lands at position 7 + 0 = 7.
            int position = date.get(java.util.Calendar.DAY_OF_MONTH) - 1;
            // The day of the month is read before this set, because setting it to 1 overwrites it.
            // Only then can DAY_OF_WEEK give the month's first weekday.
            date.set(java.util.Calendar.DAY_OF_MONTH, 1);
            position += date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
            View cell = grid.findViewHolderForAdapterPosition(position).itemView;
            // A cell counts as a holiday exactly when its background was created from
            // holidaybackground, and the date string is the failure message.
            assertEquals(holiday[0], Boolean.parseBoolean(holiday[1]), shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.holidaybackground);
        }

        // Once loading is done, the search item opens a list dialog instead of the toast. Its
        // position 13 + 6 must jump the pager to June 2026.
        month.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_search));
        RecyclerView chooser = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        layout(chooser);
        chooser.findViewHolderForAdapterPosition(13 + 6).itemView.performClick();
        assertEquals("ஜூன், 2026", text(month.getWindow().getDecorView(), R.id.toolbarTitle));
    }

    @Test
    public void categoryListsShowEachTitlesRowsAndOpenTheirDay() throws Exception {
        TestSupport.home();
        // Each pair is a list title and the row count expected on that list's first page.
        String[][] expected = {
                {"ராகு, குளிகை, எம கண்டம்", "1"}, {"கௌரி பஞ்சாங்கம்", "18"}, {"கிரக ஓரைகளின் காலம்", "26"}};
        for (String[] row : expected) {
            TabbedViewPagerActivity list = open(TabbedViewPagerActivity.class, "title", row[0]);
            RecyclerView rows = current(list).findViewById(R.id.recyclerview);
            assertEquals(row[0], Integer.parseInt(row[1]), rows.getAdapter().getItemCount());
        }

        TabbedViewPagerActivity hindu = open(TabbedViewPagerActivity.class, "title", "இந்து பண்டிகைகள்");
        ((ViewPager) hindu.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        TextView year = hindu.findViewById(R.id.yearselector);
        assertEquals(View.VISIBLE, year.getVisibility());
        RecyclerView january = current(hindu).findViewById(R.id.recyclerview);
        layout(january);
        View pongal = january.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(text(pongal, R.id.holiday).contains("பொங்கல்"));
        pongal.performClick();
        Intent day = shadowOf(hindu).getNextStartedActivity();
        assertEquals(DayCalendarActivity.class.getName(), day.getComponent().getClassName());
        // Either 14 or 15 January is accepted, so the check does not depend on which day that
        // year's festival falls.
        assertTrue(day.getStringExtra("Date").startsWith("15-01-") || day.getStringExtra("Date").startsWith("14-01-"));

        year.performClick();
        android.widget.ListView years = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // The year dialog offers three entries, and choosing index 2 must set the selector to 2027
        // and reload the pages for that year.
        assertEquals(3, years.getAdapter().getCount());
        years.getAdapter().getView(2, null, years).findViewById(R.id.textview).performClick();
        assertEquals("2027", year.getText().toString());
        ((ViewPager) hindu.findViewById(R.id.viewpager)).setCurrentItem(9, false);
        RecyclerView october = current(hindu).findViewById(R.id.recyclerview);
        layout(october);
        assertEquals("08", text(october.findViewHolderForAdapterPosition(0).itemView, R.id.number));
        assertEquals("ஆயுத பூஜை", text(october.findViewHolderForAdapterPosition(0).itemView, R.id.holiday));

        TabbedViewPagerActivity vastu = open(TabbedViewPagerActivity.class, "title", "வாஸ்து நாட்கள்");
        assertEquals(8, ((RecyclerView) current(vastu).findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        TabbedViewPagerActivity fasting = open(TabbedViewPagerActivity.class, "title", "விரத நாட்கள்");
        // Only row 0's existence is checked for this title; setup's layout pass must already have
        // produced it.
        View fastingRow = ((RecyclerView) current(fasting).findViewById(R.id.recyclerview)).getLayoutManager().findViewByPosition(0);
        assertNotNull(fastingRow);
    }

    @Test
    public void gowriDayHalfPutsVishamAtRaguKalamAndTheLordsInWeekdayOrder() {
        // Each entry gives a pager page and the expected texts of rows 1 to 8, joined by single
        // spaces. Position 0 is not read.
        String[][] expected = {
                {"0", "உத்தியோகம் அமிர்தம் ரோகம் லாபம் தனம் சுகம் சோரம் விஷம்"},
                {"1", "அமிர்தம் விஷம் ரோகம் லாபம் தனம் சுகம் சோரம் உத்தியோகம்"},
                {"6", "சோரம் உத்தியோகம் விஷம் அமிர்தம் ரோகம் லாபம் தனம் சுகம்"}};
        TabbedViewPagerActivity gowri = open(TabbedViewPagerActivity.class, "title", "கௌரி பஞ்சாங்கம்");
        for (String[] day : expected) {
            ((ViewPager) gowri.findViewById(R.id.viewpager)).setCurrentItem(Integer.parseInt(day[0]), false);
            RecyclerView rows = current(gowri).findViewById(R.id.recyclerview);
            layout(rows);
            StringBuilder order = new StringBuilder();
            for (int row = 1; row <= 8; row++) {
                // A space is written only before rows after the first, so the built string has no
                // leading space.
                order.append(row > 1 ? " " : "").append(text(rows.findViewHolderForAdapterPosition(row).itemView, R.id.other));
            }
            assertEquals(day[1], order.toString());
        }
    }

    @Test
    public void panchangamHoroscopeAndNotificationDayShowTheirSheets() throws Exception {
        // Today's date is formatted with the same dd-MM-yyyy pattern the sheets display, so the
        // two can be compared directly.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        InraiyaPanchangamActivity panchangam = open(InraiyaPanchangamActivity.class, "title", "இன்றைய பஞ்சாங்கம்");
        View sheet = panchangam.findViewById(R.id.scrollView);
        assertEquals(today, text(sheet, R.id.dateinenglish));
        assertEquals(26, ((RecyclerView) sheet.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        panchangam.findViewById(R.id.fab).performClick();
        Intent image = shadowOf(panchangam).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));

        HoroscopeActivity horoscope = open(HoroscopeActivity.class, "title", "ராசி பலன்கள்");
        View signs = current(horoscope);
        assertEquals(today, text(signs, R.id.dateinenglish));
        assertTrue(text(signs, R.id.meenam).length() > 0);

        // This activity takes the same "Date" extra as the day screen and shows that date on its
        // current page.
        NotificationContentActivity fromNotification = open(NotificationContentActivity.class, "Date", "01-01-2027");
        assertEquals("01-01-2027", text(current(fromNotification), R.id.dateinenglish));
    }

    @Test
    public void screenshotOfADaySavesItsImage() {
        // The sheet for day number 1 is passed whole under "DayInfo", and the screen must show
        // that sheet's date.
        DailySheet sheet = CalendarDatabase.getInstance(RuntimeEnvironment.getApplication()).getSheetByDayNumber(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class).putExtra("DayInfo", sheet);
        org.robolectric.android.controller.ActivityController<ScreenshotActivity> controller =
                Robolectric.buildActivity(ScreenshotActivity.class, intent).setup();
        ScreenshotActivity shot = controller.get();
        assertEquals(sheet.getDate(), text(shot.getWindow().getDecorView(), R.id.dateinenglish));
        // Gaining window focus triggers the capture. The activity must then report RESULT_OK and
        // leave a non-empty ss/screenshot.jpg in its files directory.
        controller.windowFocusChanged(true);
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(shot).getResultCode());
        File image = new File(shot.getFilesDir(), "ss/screenshot.jpg");
        assertTrue(image.length() > 0);
        // The image is deleted before focus is lost, so the file's absence afterwards shows that
        // losing focus does not write it again.
        image.delete();
        controller.windowFocusChanged(false);
        assertTrue("losing focus saves nothing", !image.exists());
    }
}
