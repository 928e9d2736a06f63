/*
 * Runs once per daily alarm set at boot and re-arms that day's one-shot alarms. onReceive first
 * schedules each reminder stored for today through ReminderReceiver. It then reads a set of
 * boolean preferences and, for each enabled kind, sets one alarm for today at the user's chosen
 * time. That alarm delivers the matching "ID" extra to DailyNotificationReceiver.
 */
package com.zenrira.calendar.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.calendar.ReminderStore;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EveryDayReceiver extends BroadcastReceiver {
    /**
     * The request code equals the ID, so the six kinds keep separate pending alarms, and
     * FLAG_UPDATE_CURRENT makes a second run replace each alarm rather than add one.
     */
    private void scheduleNotificationAlarm(Context context, int ID) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Calendar", Context.MODE_PRIVATE);
        try {
            Calendar calendar = Calendar.getInstance();
            Date currentDateTime = new Date();
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
            // IDs 0, 1 and 2 read their own time key, while 3, 4 and 5 share "நேரம்3" through
            // Math.min. The default is 08:00 PM for tomorrow's card and 06:00 AM otherwise. The
            // date part only lets the pattern parse; only the hour and minute are used.
            Date date = simpleDateFormat.parse(dateFormat.format(currentDateTime) + " " + sharedPreferences.getString("நேரம்"+Math.min(ID,3), (ID==2)? "08:00 PM":"06:00 AM"));
            calendar.setTime(currentDateTime);
            // getHours returns 24-hour time, so "08:00 PM" sets hour 20 and minute 0; seconds stay
            // as they are now.
            calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
            calendar.set(Calendar.MINUTE, date.getMinutes());

            Intent myIntent = new Intent(context, DailyNotificationReceiver.class);
            myIntent.putExtra("ID", ID);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                // A one-shot alarm whose time has already passed today fires right away, and
                // DailyNotificationReceiver's per-day stamp stops a second post for that ID.
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        }
        catch (Throwable e){
            e.printStackTrace();
        }
    }

    private void scheduleEnabledAlarms(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Calendar", Context.MODE_PRIVATE);
        // The horoscope alarm needs the feature flag plus either the all-signs flag or a stored
        // sign position, with -1 meaning no sign chosen.
        if (sharedPreferences.getBoolean("ராசிபலன்", false) && (sharedPreferences.getBoolean("HoroScopeAll",false)|| sharedPreferences.getInt("HoroscopePosition",-1)!=-1)) {
            scheduleNotificationAlarm(context, 1);
        }
        if (sharedPreferences.getBoolean("இன்றைய தகவல்", false)) {
            scheduleNotificationAlarm(context, 0);
        }
        if (sharedPreferences.getBoolean("நாளைய தின தகவல்", false)) {
            scheduleNotificationAlarm(context, 2);
        }
        if (sharedPreferences.getBoolean("அஷ்டமி, நவமி, கரிநாள்", false)) {
            scheduleNotificationAlarm(context, 3);
        }
        if (sharedPreferences.getBoolean("ராகு, குளிகை, எமகண்டம்", false)) {
            scheduleNotificationAlarm(context, 4);
        }
        if (sharedPreferences.getBoolean("நாள் சிறப்பு", false)) {
            scheduleNotificationAlarm(context, 5);
        }
    }

    private void scheduleTodayReminders(Context context){
        Date currentDateTime = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String today = dateFormat.format(currentDateTime);
        // Each reminder row passes element 4, parsed as a long, and element 2 to
        // ReminderReceiver.scheduleAlarm.
        ArrayList<String[]> reminders = ReminderStore.getInstance(context).getRemindersForDate(today);
        if(reminders.size()>0){
            ReminderReceiver reminderReceiver=new ReminderReceiver();
            for(String[] reminder:reminders) {
                reminderReceiver.scheduleAlarm(context, Long.parseLong(reminder[4]), reminder[2]);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("OnReceive","EveryDayReceiver");
        scheduleTodayReminders(context);
        scheduleEnabledAlarms(context);
    }
}
