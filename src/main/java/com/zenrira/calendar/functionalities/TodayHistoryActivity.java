/*
 * Lists what happened on today's day and month in past years. It reads every line of the history
 * asset and keeps those whose first field equals today's date key. Each kept line becomes a "year
 * - event" row in a plain list, and a single notice row is shown when no line matches.
 */
package com.zenrira.calendar.functionalities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vaanavil.tamilcalendar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * What happened on this day in past years, from the asset text_file/history.txt
 * ("dd-MM##year##event" lines).
 */
public class TodayHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in place before any view is
        // inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpToolbar(getIntent().getStringExtra("title"));
        // The key holds only day and month, so 5 March gives "05-03" and matches that date in
        // every year of the file.
        String today = new SimpleDateFormat("dd-MM").format(new Date());
        ArrayList<String> events = new ArrayList<>();
        for (String line : CalendarHelper.assetLines(this, "text_file/history.txt")) {
            String[] event = line.split("##");
            if (event[0].equals(today)) {
                events.add(event[1] + " - " + event[2]);
            }
        }
        // An empty adapter would leave a blank screen, so one notice row is added instead.
        if (events.isEmpty()) {
            events.add("இன்றைய நாளுக்கான நிகழ்வுகள் இல்லை");
        }
        ((ListView) findViewById(R.id.listview)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, events));
    }
}
