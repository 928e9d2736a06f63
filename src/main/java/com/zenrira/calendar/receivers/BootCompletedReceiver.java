/*
 * Re-arms the app's daily alarm after the device restarts, since alarms set through AlarmManager
 * do not survive a reboot. On the boot-completed broadcast it registers an inexact repeating
 * wakeup alarm that sends a broadcast to EveryDayReceiver about once a day.
 */
package com.zenrira.calendar.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("onReceive","BootComplete");
        try {
            if(intent.getAction()!=null) {
                if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        Intent everyDayIntent = new Intent(context, EveryDayReceiver.class);
                        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing pending
                        // intent for EveryDayReceiver, so a repeated boot replaces the alarm
                        // rather than adding a second one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, everyDayIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        Log.d("AlarmSet", "DailyAlarm");
                        Calendar calendar = Calendar.getInstance();
                        // Start time is today at 00:01:00, so deliveries land shortly after
                        // midnight, roughly one day apart.
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 1);
                        calendar.set(Calendar.SECOND, 0);
                        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
