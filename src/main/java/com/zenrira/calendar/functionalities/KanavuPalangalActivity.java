package com.zenrira.calendar.functionalities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * Dream meanings from the asset text_file/kanavu.txt ("subject##meaning" lines), narrowed by the
 * typed word.
 */
public class KanavuPalangalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        setUpToolbar(getIntent().getStringExtra("title"));
        ArrayList<String> dreams = new ArrayList<>();
        for (String line : CalendarHelper.assetLines(this, "text_file/kanavu.txt")) {
            dreams.add(line.replace("##", "\n"));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(dreams));
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable word) {
                adapter.clear();
                for (String dream : dreams) {
                    if (dream.contains(word.toString().trim())) {
                        adapter.add(dream);
                    }
                }
            }
        });
    }
}
