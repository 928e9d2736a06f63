/*
 * Shows the article titles from CalendarFormatter in a plain list. Tapping a row opens
 * VastuContentActivity with that row's title in the "Title" extra.
 */
package com.zenrira.calendar.functionalities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;

import app.calendar.CalendarFormatter;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * The Vastu articles; one opens the reader at that article.
 */
public class VastuSastraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpToolbar(getIntent().getStringExtra("title"));
        ArrayList<String> titles = CalendarFormatter.getInstance(this).getTitles();
        ListView list = findViewById(R.id.listview);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // The row index can go straight into titles because the adapter was built from that same
        // list, so the click always picks the title on screen.
        list.setOnItemClickListener((parent, view, row, id) ->
                startActivity(new Intent(this, VastuContentActivity.class).putExtra("Title", titles.get(row))));
    }
}
