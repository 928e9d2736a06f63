package com.zenrira.calendar.functionalities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vaanavil.tamilcalendar.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.zenrira.calendar.MainActivity;

import app.calendar.CalendarDatabase;
import app.calendar.DailySheet;
import app.dayinfo.DayInfoFragment;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * The day sheets, one page a day over every loaded year; opens at the "Date" extra (dd-MM-yyyy),
 * else today. Subclasses page other views of the same days.
 */
public class DayCalendarActivity extends BaseActivity {
    ViewPager pager;
    CalendarDatabase calendarDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_calendar);
        setUpToolbar(getIntent().getStringExtra("title"));
        if (MainActivity.headerColor == -1) {
            CalendarHelper.getInstance().applyThemeColor(this);
        }
        calendarDatabase = CalendarDatabase.getInstance(this);
        pager = findViewById(R.id.viewpager);
        pager.setAdapter(new DayPagerAdapter(getSupportFragmentManager()));
        showDate(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showDate(intent);
    }

    private void showDate(Intent intent) {
        String date = intent.getStringExtra("Date");
        if (date == null) {
            date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        }
        pager.setCurrentItem(calendarDatabase.getDayNumber(date), false);
    }

    public void previousDay() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    public void nextDay() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    /** The page of one day. */
    protected Fragment page(DailySheet sheet) {
        return DayInfoFragment.newInstance(sheet);
    }

    private class DayPagerAdapter extends FragmentStatePagerAdapter {
        DayPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return calendarDatabase.getRowCount();
        }

        @Override
        public Fragment getItem(int position) {
            return page(calendarDatabase.getSheetByDayNumber(position + 1));
        }
    }
}
