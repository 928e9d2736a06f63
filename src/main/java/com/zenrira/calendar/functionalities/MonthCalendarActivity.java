/*
 * Shows a calendar as a swipeable pager with one page per month, built from the years list and
 * first date held by CalendarDatabase, plus a grid dialog for jumping to any month. onCreate sets
 * up the toolbar and starts a thread that builds the pager adapter. The adapter is attached and
 * the starting month chosen on the UI thread, and only then is the loading overlay hidden. The
 * overlay's visibility acts as a busy flag for the back button, and a pager with an adapter is
 * what lets the search menu open the chooser. Both adapters map positions to months as twelve per
 * entry in the years list, so their index arithmetic must stay in step.
 */
package com.zenrira.calendar.functionalities;

import app.calendar.CalendarDatabase;
import base.BaseActivity;
import app.dayinfo.MonthInfoFragment;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vaanavil.tamilcalendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthCalendarActivity extends BaseActivity {
    /**
     * Assigned in loadPager on the worker thread and null until then, which onOptionsItemSelected
     * checks before opening the chooser.
     */
    ViewPager pager;
    AlertDialog yearDialog;
    /**
     * Loading overlay, shown while the pager is built and hidden by setupPager; onBackPressed
     * reads it to refuse leaving in the meantime.
     */
    RelativeLayout progressLayout;


    /**
     * Builds a new dialog on each call and keeps it in yearDialog so the close button and the
     * month cells can dismiss it.
     */
    private void showYearChooser() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView=getLayoutInflater().inflate(R.layout.alert_yearchooser,null);
        dialogBuilder.setView(dialogView);
        yearDialog = dialogBuilder.create();
        yearDialog.setCancelable(true);
        yearDialog.setCanceledOnTouchOutside(true);
        yearDialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
        yearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView listView=dialogView.findViewById(R.id.listview);
        YearChooserAdapter adapter=new YearChooserAdapter();
        listView.setAdapter(adapter);
        // Six columns: a month cell takes one and a year header takes all six, so each year shows
        // as a header row over two rows of six months.
        final GridLayoutManager gridLayoutManager= new GridLayoutManager(this, 6);
        listView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position)==0?1:6;
            }
        });
        dialogView.findViewById(R.id.close).setOnClickListener(view -> closeDialog(view));
        yearDialog.show();
    }

    
    /**
     * Only the view lookups and adapter construction run on the new thread; every view change is
     * posted back with runOnUiThread.
     */
    private void loadCalendarAsync(){
        new Thread(this::loadPager).start();
    }
    private void closeDialog(View view){
        yearDialog.dismiss();
    }

    /**
     * Runs on the UI thread. The listener keeps the toolbar title matched to the page the user
     * lands on, and the month is chosen from the intent before the overlay is hidden.
     */
    private void setupPager(MonthPagerAdapter adapter,final TextView title){
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    title.setText(adapter.getPageTitle(position));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        selectMonthFromIntent(getIntent());
        CalendarHelper.getInstance().loadBannerAd(this);
        progressLayout.setVisibility(View.GONE);
    }

    private void loadPager(){
        pager =findViewById(R.id.viewpager);
        progressLayout = findViewById(R.id.rl_progress);
        runOnUiThread(() -> progressLayout.setVisibility(View.VISIBLE));
        final TextView title=findViewById(R.id.toolbarTitle);
        // Constructing the adapter parses the database's first date, so that work stays on the
        // worker thread.
        final MonthPagerAdapter adapter = new MonthPagerAdapter(getSupportFragmentManager());
        runOnUiThread(() -> setupPager(adapter,title));

    }

    /**
     * Maps a "Date" extra of the form day-month-year to a page as (month - 1) + 12 × the year's
     * index in CalendarDatabase.years; month 3 in the second listed year gives 2 + 12 = 14.
     * Without the extra, the current month and year are used the same way. A missing part or parse
     * failure is printed and leaves the page unchanged.
     */
    private void selectMonthFromIntent(Intent intent){
        try {
            final String dateFromIntent = intent.getStringExtra("Date");
            final int position;
            if (dateFromIntent != null) {
                String[] dateParts = dateFromIntent.split("-");
                position = Integer.parseInt(dateParts[1]) - 1 + (12 * CalendarDatabase.years.indexOf(Integer.parseInt(dateParts[2])));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pager.setCurrentItem(position);
                    }
                });
            } else {
                Calendar calendar = Calendar.getInstance();
                position = calendar.get(Calendar.MONTH) + (12 * CalendarDatabase.years.indexOf(calendar.get(Calendar.YEAR)));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pager.setCurrentItem(position);
                    }
                });
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves one month forward by paging; previousMonth mirrors it.
     */
    public void nextMonth() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    public void previousMonth() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }


    /**
     * Page p is the month p months after the database's first date; a single Calendar is shared by
     * the title and item lookups.
     */
    class MonthPagerAdapter extends FragmentStatePagerAdapter{
        /**
         * The MM-yyyy string both keys the month's data lookup and is passed along to the
         * fragment.
         */
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM-yyyy");
        /**
         * Indexed by Calendar.MONTH, so January is entry 0.
         */
        private String monthNames[]={"ஜனவரி","பிப்ரவரி","மார்ச்","ஏப்ரல்","மே","ஜூன்","ஜூலை","ஆகஸ்ட்","செப்டம்பர்","அக்டோபர்","நவம்பர்","டிசம்பர்"};
        Calendar calendar=Calendar.getInstance();
        CalendarDatabase calendarData;
        Date startDate;
        MonthPagerAdapter(FragmentManager fm){
            // The second argument asks the base adapter to resume only the visible page, so
            // off-screen month fragments stay at a lower lifecycle state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            calendarData=CalendarDatabase.getInstance(MonthCalendarActivity.this);
            try {
                // If the first date fails to parse, the exception is printed and startDate stays
                // null.
                startDate =new SimpleDateFormat("dd-MM-yyyy").parse(calendarData.getFirstDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Twelve pages per listed year; three years give 36 pages.
            return 12*CalendarDatabase.years.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The shared calendar is reset to startDate before each add, since getPageTitle and getItem both move
            // it and would otherwise accumulate offsets.
            calendar.setTime(startDate);
            calendar.add(Calendar.MONTH,position);
            // Position 14 from a January start lands on March of the following year.
            return monthNames[calendar.get(Calendar.MONTH)]+", "+calendar.get(Calendar.YEAR);
        }

        @Override
        public Fragment getItem(int position) {
            calendar.setTime(startDate);
            calendar.add(Calendar.MONTH,position);
            // The calendar is reset first for the same reason as in getPageTitle, and the month is
            // formatted twice from the same time.
            return MonthInfoFragment.newInstance(calendarData.findByDate(dateFormat.format(calendar.getTime())),dateFormat.format(calendar.getTime()));
        }
    }

    /**
     * Its cell count comes from the pager adapter, so it can only be built once the pager has one.
     */
    private class YearChooserAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            int size=pager.getAdapter().getCount();
            // Adds one header per twelve pages: 36 pages give 36 + 3 = 39 cells.
            return size+(size/12);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // every 13th cell is a year header, the twelve after it are its months
        @Override
        public int getItemViewType(int position){
            return position%13==0?1:0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Month cells show position % 13, from 1 to 12; a header shows the year at position /
            // 13, so cell 26 shows the third listed year.
            try {
                ((TextView) holder.itemView).setText(getItemViewType(position)==0?String.valueOf(position%13):String.valueOf(CalendarDatabase.years.get(position/13)));
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                if (getItemViewType(position) == 1) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#19000000"));
                } else {
                    int currentMonth=pager.getCurrentItem();
                    // Removes the headers up to and including this year's: cell 14 gives 14 - (1 +
                    // 1) = 12, the first month of the second year, which is compared with the
                    // pager's page to mark the current month.
                    int dialogIndex=position-((position/13)+1);
                    holder.itemView.setBackgroundResource(currentMonth==dialogIndex?R.drawable.oval_shape_selected:R.drawable.oval_shape);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Header taps do nothing; month taps close the dialog and jump to the page
                        // from the same cell-to-page mapping.
                        if (getItemViewType(position) == 0) {
                            yearDialog.dismiss();
                            pager.setCurrentItem(position - ((position / 13) + 1));
                        }
                    }
                });
            }
            catch (Exception e){
				e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            // View type 1 gets the header layout; the inflated root itself is used as the TextView
            // in onBindViewHolder.
            return new RecyclerView.ViewHolder(
                    getLayoutInflater().inflate(viewType==1?R.layout.item_yearchoosertitle:R.layout.item_yearchooser, viewGroup, false)) {
            };

        }
    }

    @Override
    public void onBackPressed() {
        try {
            // progressLayout is null until the worker thread assigns it; the resulting exception
            // is caught and back proceeds normally.
            if (!progressLayout.isShown())
                super.onBackPressed();
            else
                Toast.makeText(this,getString(R.string.please_wait),Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_month_calendar);
            Toolbar toolbar = findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            loadCalendarAsync();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_searchmonth, menu);
        return true;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-selects the page when a new Date extra arrives while the activity is already running.
        selectMonthFromIntent(intent);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through the same back handling, so it is also refused while loading; the call
        // still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_search) {
            // The chooser lists the pager's months, so it waits until they are loaded.
            if (pager != null && pager.getAdapter() != null)
                showYearChooser();
            else
                Toast.makeText(this,getString(R.string.please_wait),Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CalendarHelper.getInstance().showInterstitialAd(this);
    }
}
