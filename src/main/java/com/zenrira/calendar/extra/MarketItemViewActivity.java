package com.zenrira.calendar.extra;

import android.os.Bundle;
import android.view.MenuItem;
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        CashEntry list = CashDatabaseHelper.getCashInstance(this).getMarketContent(getIntent().getIntExtra("id", 0));
        ((ListView) findViewById(R.id.listview)).setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, list.getContent().split("#")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
