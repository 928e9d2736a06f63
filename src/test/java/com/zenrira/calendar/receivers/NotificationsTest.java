/*
 * Covers the alarm and notification receivers. Boot and the first home start arm a repeating daily
 * EveryDayReceiver alarm. EveryDayReceiver then schedules one DailyNotificationReceiver alarm per
 * enabled type at its stored time, plus ReminderReceiver alarms for that day's reminders.
 * DailyNotificationReceiver and ReminderReceiver post notifications that open
 * NotificationContentActivity or MainActivity. Settings live in the "Calendar" SharedPreferences,
 * and alarms are found by receiver class and request code. The default Locale is saved in setUp
 * and restored in tearDown because one test switches it.
 */
package com.zenrira.calendar.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrira.calendar.MainActivity;
import com.zenrira.calendar.TestSupport;
import com.zenrira.calendar.functionalities.NotificationContentActivity;
import com.zenrira.calendar.functionalities.NotificationSettingsActivity;
import com.vaanavil.tamilcalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.calendar.CalendarDatabase;
import app.calendar.ReminderStore;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private Application app;
    private SharedPreferences prefs;
    private AlarmManager alarms;
    private NotificationManager notifications;
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Calendar", Context.MODE_PRIVATE);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        locale = Locale.getDefault();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets the given receiver class with
     * the given request code, or null if there is none. In these tests the request code is the
     * notification type (0, 1, 2 or 5) or a reminder's id.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver, int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            ShadowPendingIntent pending = shadowOf(alarm.operation);
            if (pending.getSavedIntent().getComponent().getClassName().equals(receiver.getName()) && pending.getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void bootAndTheFirstHomeStartArmTheDailyPlan() throws Exception {
        // The boot receiver arms a daily repeating alarm. After that alarm is cancelled, the home
        // start must arm it again.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager.ScheduledAlarm daily = alarmFor(EveryDayReceiver.class, 0);
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        alarms.cancel(daily.operation);
        assertNull(alarmFor(EveryDayReceiver.class, 0));

        TestSupport.home();
        assertNotNull(alarmFor(EveryDayReceiver.class, 0));
    }

    @Test
    public void everyDayPlansTheChosenTypesAtTheirTimesEvenInATamilLocale() {
        Locale.setDefault(new Locale("ta", "IN"));
        // Times are stored as "h:mm AM/PM" text while the default locale is Tamil. The checks
        // below show they are parsed regardless of locale, with "8:15 PM" becoming hour 20, minute
        // 15.
        prefs.edit().putBoolean("இன்றைய தகவல்", true).putString("நேரம்0", "6:30 AM")
                .putBoolean("நாளைய தின தகவல்", true).putString("நேரம்2", "8:15 PM")
                .putBoolean("ராசிபலன்", true).putBoolean("HoroScopeAll", false).putInt("HoroscopePosition", -1).apply();
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        ReminderStore.getInstance(app).insertReminder(today, today, "மாத்திரை");

        new EveryDayReceiver().onReceive(app, new Intent());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarmFor(DailyNotificationReceiver.class, 0).getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        at.setTimeInMillis(alarmFor(DailyNotificationReceiver.class, 2).getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        assertNull("no sign chosen", alarmFor(DailyNotificationReceiver.class, 1));
        // The reminder's id sits in column 4 of its stored row. The ReminderReceiver alarm must
        // use that id, cast to int, as its request code.
        long id = Long.parseLong(ReminderStore.getInstance(app).getRemindersForDate(today).get(0)[4]);
        assertNotNull(alarmFor(ReminderReceiver.class, (int) id));
    }

    /**
     * Finds a posted notification by comparing instances with the one stored under the given id.
     * Returns null when nothing was posted under that id.
     */
    private Notification posted(int id) {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (shadowOf(notifications).getNotification(id) == notification) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void dailyPostsShowTheDayAndOpenIt() {
        assertEquals("the range ends on the last stored day", "31-12-2027", CalendarDatabase.getInstance(app).getLastDate());
        // Notification ids are offsets from the id of today's sheet. Type 0 posts at that id, type
        // 1 at id+1, type 4 at id+4 and type 2 at id+1+6.
        int today = CalendarDatabase.getInstance(app).getSheetForDate(Calendar.getInstance()).getId();
        new DailyNotificationReceiver().onReceive(app, new Intent().putExtra("ID", 0));
        Notification card = posted(today);
        assertNotNull(card);
        Intent open = shadowOf(card.contentIntent).getSavedIntent();
        assertEquals(NotificationContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), open.getStringExtra("Date"));

        // A second type-0 broadcast on the same day reuses the id, so the count stays at one.
        new DailyNotificationReceiver().onReceive(app, new Intent().putExtra("ID", 0));
        assertEquals("once a day", 1, shadowOf(notifications).size());

        new DailyNotificationReceiver().onReceive(app, new Intent().putExtra("ID", 1));
        new DailyNotificationReceiver().onReceive(app, new Intent().putExtra("ID", 2));
        new DailyNotificationReceiver().onReceive(app, new Intent().putExtra("ID", 4));
        assertNotNull("today's horoscope", posted(today + 1));
        assertNotNull("tomorrow's card", posted(today + 1 + 6));
        assertEquals(4, shadowOf(notifications).size());
        Intent ragu = shadowOf(posted(today + 4).contentIntent).getSavedIntent();
        assertEquals(NotificationContentActivity.class.getName(), ragu.getComponent().getClassName());
        // Without FLAG_ONE_SHOT, the content intent keeps working after another notification has
        // been tapped.
        assertTrue("a tapped post leaves the others working",
                (shadowOf(posted(today + 4).contentIntent).getFlags() & android.app.PendingIntent.FLAG_ONE_SHOT) == 0);
    }

    @Test
    public void aNewMoonCardShowsTheNewMoonIcon() throws Exception {
        CalendarDatabase database = CalendarDatabase.getInstance(app);
        Calendar day = Calendar.getInstance();
        app.calendar.DailySheet sheet = database.getSheetForDate(day);
        // Walks forward one day at a time until a sheet lists the new-moon day among its special
        // days.
        while (!sheet.getSpecialDays().contains("அமாவாசை")) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            sheet = database.getSheetForDate(day);
        }
        // The private builder is called by reflection with notification id 1. Its big content view
        // is inflated into a FrameLayout so the new-moon icon's resource can be checked.
        java.lang.reflect.Method show = DailyNotificationReceiver.class.getDeclaredMethod("showDetailedNotification", Context.class, app.calendar.DailySheet.class, int.class);
        show.setAccessible(true);
        show.invoke(new DailyNotificationReceiver(), app, sheet, 1);
        android.view.View card = shadowOf(notifications).getNotification(1).bigContentView.apply(app, new android.widget.FrameLayout(app));
        android.widget.ImageView moon = card.findViewById(R.id.amavasai);
        assertEquals(R.drawable.fasting_newmoon, shadowOf(moon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRemindersAlarmPostsItsNoteUnlessRemindersAreOff() {
        ReminderStore store = ReminderStore.getInstance(app);
        store.insertReminder("01-01-2027", "12-12-2026", "வாடகை கட்ட");
        long id = Long.parseLong(store.getRemindersForDate("01-01-2027").get(0)[4]);
        new ReminderReceiver().onReceive(app, new Intent().putExtra("ID", id));
        // The reminder's note is posted under the reminder's own id and opens MainActivity.
        Notification note = shadowOf(notifications).getNotification((int) id);
        assertEquals("வாடகை கட்ட", shadowOf(note).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

        notifications.cancelAll();
        // With the "Notification" preference set to false, the same broadcast posts nothing.
        prefs.edit().putBoolean("Notification", false).apply();
        new ReminderReceiver().onReceive(app, new Intent().putExtra("ID", id));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void settingsScreenStoresChoicesAndReplansOnLeaving() {
        // The day-special type (request code 5) is enabled and planned first, so the settings
        // screen has an alarm to remove.
        prefs.edit().putBoolean("நாள் சிறப்பு", true).apply();
        new EveryDayReceiver().onReceive(app, new Intent());
        assertNotNull(alarmFor(DailyNotificationReceiver.class, 5));

        org.robolectric.android.controller.ActivityController<NotificationSettingsActivity> controller =
                Robolectric.buildActivity(NotificationSettingsActivity.class).setup();
        NotificationSettingsActivity settings = controller.get();
        settings.findViewById(R.id.cb_inraiyasirappu).performClick();
        settings.findViewById(R.id.cb_ragu).performClick();
        // Pausing the settings screen stores the checkbox changes, which drops alarm 5, and sends
        // a broadcast to EveryDayReceiver to plan again.
        controller.pause();
        assertNull("switched off", alarmFor(DailyNotificationReceiver.class, 5));
        assertEquals(EveryDayReceiver.class.getName(), shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getComponent().getClassName());
        assertTrue(prefs.getBoolean("ராகு, குளிகை, எமகண்டம்", false));
    }
}
