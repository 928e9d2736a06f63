package com.zenrira.calendar.functionalities;

import androidx.fragment.app.Fragment;

import app.calendar.DailySheet;
import app.dayinfo.HoroscopeFragment;

/**
 * The twelve signs' forecast of each day, paged by day from today.
 */
public class HoroscopeActivity extends DayCalendarActivity {

    @Override
    protected Fragment page(DailySheet sheet) {
        return HoroscopeFragment.newInstance(sheet);
    }
}
