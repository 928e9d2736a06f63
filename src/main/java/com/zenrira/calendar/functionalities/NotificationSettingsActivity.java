package com.zenrira.calendar.functionalities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.StarterActivity;
import com.zenrira.calendar.receivers.DailyNotificationReceiver;
import com.zenrira.calendar.receivers.EveryDayReceiver;

import app.timetable.ThemeHelper;

/**
 * The daily notification settings of the onboarding's notification page, on their own. Leaving
 * the screen plans today again: the types switched on are set, those switched off are cancelled.
 */
public class NotificationSettingsActivity extends StarterActivity {
    private static final String[] TYPES = {"இன்றைய தகவல்", "ராசிபலன்", "நாளைய தின தகவல்",
            "அஷ்டமி, நவமி, கரிநாள்", "ராகு, குளிகை, எமகண்டம்", "நாள் சிறப்பு"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void showContent() {
        setContentView(R.layout.activity_notification_settings);
        setUpToolbar("அறிவிப்புகள்");
        bindPageViews(findViewById(R.id.settings));
    }

    @Override
    protected void onPause() {
        super.onPause();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        for (int id = 0; id < TYPES.length; id++) {
            PendingIntent planned = PendingIntent.getBroadcast(this, id, new Intent(this, DailyNotificationReceiver.class), PendingIntent.FLAG_NO_CREATE);
            if (planned != null && !prefs.getBoolean(TYPES[id], false)) {
                alarmManager.cancel(planned);
                planned.cancel();
            }
        }
        sendBroadcast(new Intent(this, EveryDayReceiver.class));
    }
}
