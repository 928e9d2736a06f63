package com.zenrira.calendar.functionalities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;

import adapter.FeatureListAdapter;
import app.timetable.ThemeHelper;
import base.BaseActivity;
import model.MenuItem2;

/**
 * The numerology menu: each entry opens its question and then its text.
 */
public class EnkanithamActivity extends BaseActivity {
    static final String[] ENTRIES = {"பிறந்த தேதி பலன்கள்", "பெயர் முதல் எழுத்து பலன்கள்", "பிறந்த கிழமை பலன்கள்",
            "பிறந்த மாத பலன்கள்", "எண் கணிதம் என்றால் என்ன ?", "கூட்டு எண் பலன்கள்"};
    static final String[] COLORS = {"#E53935", "#8E24AA", "#1E88E5", "#43A047", "#FB8C00", "#6D4C41"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile_grid);
        setUpToolbar(getIntent().getStringExtra("title"));
        ArrayList<MenuItem2> items = new ArrayList<>();
        for (int i = 0; i < ENTRIES.length; i++) {
            MenuItem2 item = new MenuItem2();
            item.setTitle(ENTRIES[i]);
            item.setIcon(R.drawable.ic_yen_kanidham);
            item.setColor(COLORS[i]);
            items.add(item);
        }
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setAdapter(new FeatureListAdapter(this, "எண் கணிதம்", items));
        list.setLayoutManager(new LinearLayoutManager(this));
    }
}
