/*
 * Shows a grid screen based on the launching intent's "title" extra. setupGrid puts that title in
 * the toolbar, passes it to SakkaramAdapter, picks the column count from it, loads a banner ad and
 * hides the refresh controls. onCreate applies the theme, inflates the shared grid layout and then
 * runs setupGrid. The toolbar's up button finishes the screen.
 */
package com.zenrira.calendar.functionalities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import adapter.SakkaramAdapter;

import base.BaseActivity;

public class SakkaramActivity extends BaseActivity {

    private void setupGrid() {
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra("title");
            TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(title);
            findViewById(R.id.tv_message).setVisibility(View.VISIBLE);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
            SakkaramAdapter mAdapter = new SakkaramAdapter(this, title);
            // One specific Tamil title gets 3 columns and every other title gets 4. If the title
            // extra is missing, this equals call throws, and the catch then skips the adapter, ad
            // and refresh-hiding steps.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, title.equals("சீதா சக்கரம்") ? 3 : 4);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(gridLayoutManager);

            CalendarHelper calendarHelper = CalendarHelper.getInstance();
            calendarHelper.loadBannerAd(this);

            findViewById(R.id.iv_refresh).setVisibility(View.GONE);
            findViewById(R.id.iv_refresh_label).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view);
        setupGrid();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isDone = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                isDone = true;
                break;
        }

        return isDone?true:super.onOptionsItemSelected(item);
    }
}
