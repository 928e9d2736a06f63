package com.zenrira.calendar.functionalities;

import android.content.Intent;
import android.os.Bundle;


import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;

import java.util.Calendar;

import app.calendar.CalendarDatabase;
import app.dayinfo.DailyPanchangamFragment;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * Today's panchangam; the storage permission and screenshot results go on to its page, which
 * shares it as an image.
 */
public class InraiyaPanchangamActivity extends BaseActivity {
    private DailyPanchangamFragment panchangam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setUpToolbar(getIntent().getStringExtra("title"));
        if (MainActivity.headerColor == -1) {
            CalendarHelper.getInstance().applyThemeColor(this);
        }
        panchangam = DailyPanchangamFragment.newInstance(CalendarDatabase.getInstance(this).getSheetForDate(Calendar.getInstance()));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, panchangam).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        panchangam.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        panchangam.onActivityResult(requestCode, resultCode, data);
    }
}
