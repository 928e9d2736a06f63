package com.zenrira.calendar.functionalities;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;

import adapter.MarketPriceAdapter;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import app.ui.attrs.FileStore;
import base.BaseActivity;
import model.MarketItem;

/**
 * Today's market prices of the list its title names (vegetables, fruits or grains), fetched from
 * the content server; one "tamil##english##quantity##price" line an item.
 */
public class MarketPriceList extends BaseActivity {
    private MarketPriceAdapter adapter;

    /** The content server's file of this screen. */
    protected String fileName(String title) {
        switch (title) {
            case "பழங்கள்":
                return "fruits";
            case "தானியங்கள்":
                return "grains";
            default:
                return "vegitable";
        }
    }

    /** The fields of one line of the file. */
    protected int fieldCount() {
        return 4;
    }

    /** One row from one line of the file. */
    protected MarketItem item(String[] fields) {
        return new MarketItem(fields[0], fields[1], fields[2], fields[3]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_price_list);
        setUpToolbar(getIntent().getStringExtra("title"));
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        RelativeLayout progressLayout = findViewById(R.id.rl_progress);
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextView language = findViewById(R.id.tv_language);
        language.setOnClickListener(v -> {
            boolean english = language.getText().equals("English");
            if (adapter != null) {
                adapter.setLanguage(english ? 1 : 0);
                language.setText(english ? "தமிழ்" : "English");
            }
        });
        progressLayout.setVisibility(View.VISIBLE);
        String name = fileName(title);
        new Thread(() -> {
            FileStore store = new FileStore();
            String message = store.fetchFile(name, this);
            ArrayList<MarketItem> items = new ArrayList<>();
            for (String line : store.readFile(this, name).split("\n")) {
                String[] fields = line.split("##");
                if (fields.length >= fieldCount()) {
                    items.add(item(fields));
                }
            }
            if (items.isEmpty()) {
                CalendarHelper.getInstance().showMessage(this, message, progressLayout);
                return;
            }
            runOnUiThread(() -> {
                progressLayout.setVisibility(View.GONE);
                adapter = new MarketPriceAdapter(this, items);
                list.setAdapter(adapter);
            });
        }).start();
        CalendarHelper.getInstance().loadBannerAd(this);
    }
}
