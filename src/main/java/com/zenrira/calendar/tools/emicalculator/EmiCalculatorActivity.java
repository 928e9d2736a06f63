/*
 * Hosts two EMI calculators as swipeable tabs, Flat Rate and Bank EMI, in a ViewPager linked to a
 * TabLayout. The adapter makes a new fragment for each position and reports every page as changed.
 * A result with request code 21 stores the returned parser in ParserStore, switches to the
 * returned tab and refreshes the adapter, so the pages are created again after the parser is
 * stored.
 */
package com.zenrira.calendar.tools.emicalculator;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vaanavil.tamilcalendar.R;

import base.BaseActivity;
import common.ParserStore;

import emi.EmiCalculatorFragment;
import emi.FlatRateEmiFragment;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import java.io.Serializable;

public class EmiCalculatorActivity extends BaseActivity {

    EmiCalculatorActivity.TabsAdapter tabsAdapter;
    ViewPager viewPager;
    /**
     * Index of the tab to show, taken from the result of request 21.
     */
    public int selectedTab;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            if (requestCode == 21) {
                if (intent != null) {
                    Serializable parser = intent.getSerializableExtra("parser");
                    ParserStore.setParser(parser);
                    // The tab defaults to 0, Flat Rate, when the result carries no index.
                    selectedTab = intent.getIntExtra("result", 0);
                    viewPager.setCurrentItem(selectedTab);
                    // refresh the tabs
                    tabsAdapter.notifyDataSetChanged();
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is set before super.onCreate and setContentView, so it is in place before
            // the layout inflates.
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_emicalculator);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            tabsAdapter = new EmiCalculatorActivity.TabsAdapter(getSupportFragmentManager());
            viewPager.setAdapter(tabsAdapter);
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            // The tab titles come from the adapter's getPageTitle.
            tabLayout.setupWithViewPager(viewPager);

            CalendarHelper.getInstance().setSection("2");
            CalendarHelper.getInstance().loadBannerAd(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class TabsAdapter extends FragmentStatePagerAdapter {

        String[] titles = {"Flat Rate", "Bank EMI"};

        // number of tabs
        @Override
        public int getCount() {
            return 2;
        }

        // POSITION_NONE lets every page be recreated when the data changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        // tab title
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        // fragment shown in a tab
        @Override
        public Fragment getItem(int position) {

            // This order must match titles: 0 is Flat Rate and 1 is Bank EMI.
            if (position == 1) {
                return new EmiCalculatorFragment();
            } else {
                return new FlatRateEmiFragment();
            }

        }

        TabsAdapter(FragmentManager fm) {
            // Only the fragment on the visible page is moved to the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        }

    }
}
