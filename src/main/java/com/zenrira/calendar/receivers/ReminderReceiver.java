/*
 * Turns stored reminders into notifications at their set time of day. scheduleAlarm parses a clock
 * time and sets a wake-up alarm for today at that hour and minute. The alarm's broadcast carries
 * the reminder id and is aimed back at this receiver. When it fires, onReceive checks the
 * notification preference and loads the reminder row from ReminderStore by that id. It then hands
 * the row to showNotification, which posts it using the row's fifth field as the notification,
 * channel and request id.
 */
package com.zenrira.calendar.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.calendar.ReminderStore;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReminderReceiver extends BroadcastReceiver {

    /**
     * Posts one notification for a reminder row, using element 4 as a numeric id and element 1 as
     * the body text. A missing or non-numeric id lands in the catch, and nothing is shown.
     */
    private void showNotification(Context context, String[] reminder) {
        try {
            Intent myIntent = new Intent(context, MainActivity.class);
            // The same int serves as PendingIntent request code, channel id and notification id,
            // so a second alert for the same reminder replaces the first instead of stacking.
            int alarmId = (int) Long.parseLong(reminder[4]);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, alarmId, myIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String channelName = "Calendar";
            String title = "Reminder";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(alarmId))
                    .setSmallIcon(R.drawable.reminder_alarm_black)
                    .setContentText(reminder[1])
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only above N_MR1 (API 26 and later), so newer systems get a
            // high-importance channel per reminder id, while older ones get high priority set
            // directly on the builder.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(alarmId), channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId(String.valueOf(alarmId));
            } else {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }

            if (notificationManager != null) {
                notificationManager.notify(alarmId, builder.build());
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sets a one-off RTC_WAKEUP alarm for today's date at the hour and minute in time. A string
     * that does not match "hh:mm a" throws into the catch, and no alarm is set.
     */
    public void scheduleAlarm(Context context, long reminderId, String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            Date currentDate = new Date();
            // The stored time has a Latin AM/PM marker, whatever the device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            Date date = simpleDateFormat.parse(time);
            // Only hour and minute are copied onto the current instant, so seconds and
            // milliseconds stay as they are now: "07:30 PM" parses to hour 19, minute 30, and the
            // alarm is set for today at 19:30 plus the current seconds.
            calendar.setTime(currentDate);
            calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
            calendar.set(Calendar.MINUTE, date.getMinutes());
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, ReminderReceiver.class);
            intent.putExtra("ID", reminderId);
            // Using the reminder id as request code keeps each reminder's PendingIntent distinct.
            // FLAG_UPDATE_CURRENT lets a repeat call for the same id refresh the extra, and set
            // then replaces that id's earlier alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) reminderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("onReceive", "ReminderReceiver");
        try {
            SharedPreferences preferences = context.getSharedPreferences("Calendar", Context.MODE_PRIVATE);
            // Notifications count as enabled when the "Notification" preference has never been
            // written.
            boolean notificationEnabled = preferences.getBoolean("Notification", true);
            if (notificationEnabled) {
                ReminderStore reminderStore = ReminderStore.getInstance(context);
                // A missing extra yields 0, which is looked up like any other id; a null row skips
                // the notification.
                long reminderId = intent.getLongExtra("ID", 0);
                String[] reminder = reminderStore.getReminderById(reminderId);

                if (reminder != null)
                    showNotification(context, reminder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
