package com.zenrira.calendar.extra;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * One saved grocery list: its title and items.
 */
public class MarketItemViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_item_view);
        setUpToolbar(getIntent().getStringExtra("title"));
        CashEntry list = CashDatabaseHelper.getCashInstance(this).getMarketContent(getIntent().getIntExtra("id", 0));
        ((ListView) findViewById(R.id.listview)).setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, list.getContent().split("#")));
    }
}
