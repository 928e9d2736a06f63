package com.zenrira.calendar.extra.childrens_name;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.extra.CashDatabaseHelper;
import com.zenrira.calendar.extra.CashEntry;

import java.util.ArrayList;

import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * Baby names with their meanings, by gender and first letter, from the names database.
 */
public class ChildrenNameActivity extends BaseActivity {
    static final String[] LETTERS = {"அ", "இ", "க", "ச", "த", "ந", "ம"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_name);
        setUpToolbar(getIntent().getStringExtra("title"));
        Spinner letter = findViewById(R.id.spinner_letter);
        letter.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, LETTERS));
        RadioGroup gender = findViewById(R.id.rg_gender);
        Runnable show = () -> {
            ArrayList<String> names = new ArrayList<>();
            String chosen = gender.getCheckedRadioButtonId() == R.id.rb_girl ? "பெண்" : "ஆண்";
            for (Object entry : CashDatabaseHelper.getInstance(this).getDashboardByCategoryGender(LETTERS[letter.getSelectedItemPosition()], chosen)) {
                names.add(((CashEntry) entry).getName() + " - " + ((CashEntry) entry).getMeaning());
            }
            ((ListView) findViewById(R.id.listview)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        };
        gender.setOnCheckedChangeListener((group, checked) -> show.run());
        letter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                show.run();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        show.run();
    }
}
