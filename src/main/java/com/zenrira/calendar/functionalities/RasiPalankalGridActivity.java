/*
 * Shows a three-column grid of the twelve zodiac sign tiles under a toolbar whose title comes from
 * the launching intent's "title" extra, with a date label derived from that title. onCreate
 * applies the theme, inflates the layout and calls setupViews, which builds the tiles, wires the
 * today, tomorrow and refresh controls and ends by calling loadBannerAd. For the daily title only,
 * when the stored "daily_rasipalan_content" preference is empty, startLoading fetches today's and
 * then tomorrow's files on a worker thread. onContentLoaded then runs on the UI thread, stores the
 * outcome and shows or hides the today/tomorrow row. resetContent clears the stored values, so the
 * next daily visit loads again.
 */
package com.zenrira.calendar.functionalities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import adapter.RasipalanAdapter;

import app.ui.attrs.FileStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.MenuItem2;

public class RasiPalankalGridActivity extends AppCompatActivity {

    /**
     * Opened in setupViews under the app name; read there for the daily status and written by
     * onContentLoaded and resetContent.
     */
    SharedPreferences prefs;
    /**
     * Assigned only in startLoading, the only path that leads to onContentLoaded, so it is set
     * before the worker's result hides it.
     */
    RelativeLayout progressLayout;

    /**
     * Builds one tile per sign, and index i pairs the i-th name, colour and icon, so the three
     * arrays must keep the same sign order and the same length of twelve.
     */
    private ArrayList<MenuItem2> buildSignItems() {

        ArrayList<MenuItem2> signItems = new ArrayList<>();


        String[] signNames = new String[]{"மேஷம்","ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி", "துலாம்",
                "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்" };


         String[] colors={"#94b948","#55aac7","#e3b82b","#ed6b87","#5159bb",
                "#ef1cb6","#ff9575","#bda656","#f58634","#ed1f5d","#858374","#15c795" };

        int[] images = {
                R.drawable.hs_aries, R.drawable.hs_taurus,
                R.drawable.hs_gemini, R.drawable.hs_cancer,
                R.drawable.hs_leo, R.drawable.hs_virgo,
                R.drawable.hs_libra, R.drawable.hs_scorpio,
                R.drawable.hs_sagittarius, R.drawable.hs_capricorn,
                R.drawable.hs_aquarius, R.drawable.hs_pisces

        };

        // The loop bound comes from images, so a shorter name or colour array would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < images.length; i++) {

            MenuItem2 sign = new MenuItem2();

            sign.setTitle(signNames[i]);
            sign.setColor(colors[i]);
            sign.setIcon(images[i]);

            signItems.add(sign);


        }

        return signItems;


    }

    private void setupViews() {

        // One try wraps all of the setup, so an exception at any step skips every later step,
        // including the click listeners and the ad call, and is only printed.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // getSupportActionBar is non-null here because the toolbar was installed on the line
            // above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

            TextView tv_title = findViewById(R.id.toolbarTitle);
            tv_title.setText(getIntent().getStringExtra("title"));

            TextView tv_date = findViewById(R.id.toolbarDate);

            // The yearly title hides the date label, and any other title shows it only if it
            // contains "ராசி"; the text is still set below either way.
            if (tv_title.getText().toString().contains("ஆண்டு ராசிபலன்"))//"ANTHU RASIPALAN"
                tv_date.setVisibility(View.GONE);
            else
                tv_date.setVisibility(tv_title.getText().toString().contains("ராசி")?View.VISIBLE:View.GONE);


            tv_date.setText(buildDateLabel(tv_title.getText().toString()));


            RecyclerView recyclerView = findViewById(R.id.recyclerview);

            ArrayList<MenuItem2> signItems = buildSignItems();

            RasipalanAdapter adapter = new RasipalanAdapter(RasiPalankalGridActivity.this,
                    getIntent().getStringExtra("title"), signItems);


            // Three columns, so the twelve tiles fill four rows.
            GridLayoutManager layoutManager = new GridLayoutManager(RasiPalankalGridActivity.this, 3);


            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);

            // Both button listeners capture this instance, so their dates are those of when the
            // screen was set up, not of the click.
            final Calendar date = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            LinearLayout llRasiPalanAll = findViewById(R.id.ll_rasipalan_all);

            // Only the daily title can load or show the today/tomorrow row. An empty stored status
            // means no successful load yet or a refresh cleared it, so a load starts when online;
            // otherwise a toast is shown and the row is left as the layout sets it.
            if (tv_title.getText().toString().equals("தினசரி ராசிபலன்")) {
                if (prefs.getString("daily_rasipalan_content", "").isEmpty())  {
                    if (CalendarHelper.getInstance().isNetworkAvailable(this)) {
                        startLoading(llRasiPalanAll);
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    llRasiPalanAll.setVisibility(prefs.getString("daily_rasipalan_content", "").equalsIgnoreCase("success") ? View.VISIBLE : View.GONE);
                }
            } else {
                llRasiPalanAll.setVisibility(View.GONE);
            }

            findViewById(R.id.tv_indru).setOnClickListener(
                    v -> openTodayRasipalan(sdf, date, v));
            findViewById(R.id.tv_naalai).setOnClickListener(
                    v -> openTomorrowRasipalan(date, sdf, v));

            if (tv_title.getText().toString().equals("சனிப் பெயர்ச்சி")
                    || tv_title.getText().toString().equals("குரு பெயர்ச்சி")
                    || tv_title.getText().toString().equals("ராகு கேது பெயர்ச்சி")
                    || tv_title.getText().toString().equals("ஆண்டு ராசிபலன்")) {
                // The transit and yearly titles, read from assets, hide the refresh icon, but the
                // click listener below is still attached.
                findViewById(R.id.iv_refresh).setVisibility(View.GONE);
                findViewById(R.id.iv_refresh_label).setVisibility(View.GONE);
            }
            findViewById(R.id.iv_refresh).setOnClickListener(
                    v -> resetContent(v));

            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats dates as dd-MMM-yyyy in the US locale: today's date for the general and daily
     * titles, a Monday-to-Sunday span for weekly and the first to last day of the current month
     * for monthly.
     */
    private String buildDateLabel(String title) {
        try {
            final Calendar date = Calendar.getInstance();

            SimpleDateFormat sdf =
                    new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

            switch (title) {
                case "ராசி பலன்கள்":
                    return sdf.format(date.getTimeInMillis());
                case "தினசரி ராசிபலன்":// DAILY RASIPALAN
                    return sdf.format(date.getTimeInMillis());
                case "வார ராசிபலன்": { // WEEKLY RASIPALAN

                    return  getWeekRange(date, sdf);
                }
                case "மாத ராசிபலன்": {// MONTHLY RASIPALAN
                    date.set(Calendar.DAY_OF_MONTH, 1); // Set date as 1st day of current Month
                    Date currentMonth_FirstDay = date.getTime();

                    // Worked for the 15th of a 30-day month: day 1 gave the start, adding a month
                    // lands on the 1st of the next month, and taking off a day gives the 30th, so
                    // Calendar handles month length and leap years.
                    date.add(Calendar.MONTH, 1); // Add 1 month to get next month
                    date.add(Calendar.DATE, -1); // Remove one day to get last day
                    Date currentMonth_LastDay = date.getTime();

                    return sdf.format(currentMonth_FirstDay) + " to " + sdf.format(currentMonth_LastDay);
                }
                default:
                    // Other titles are shown unchanged
                    return title;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught above.
        return "";
    }
    /**
     * Runs on the UI thread, posted by loadContent; the worker's result string decides both the
     * stored status and the row's visibility.
     */
    private void onContentLoaded(String rasipalan, LinearLayout llRasiPalanAll) {
        try {
            progressLayout.setVisibility(View.GONE);
            // A stored success stops later visits to the daily title from loading again; after a
            // failure the value stays empty, so the next visit tries again.
            prefs.edit().putString("daily_rasipalan_content",
                    rasipalan.toLowerCase().equals("success") ? rasipalan : "").apply();

            // The result is compared in lower case here, as the stored value is on later visits.
            if (rasipalan.toLowerCase().equals("success")) {
                llRasiPalanAll.setVisibility(View.VISIBLE);
            } else {
                llRasiPalanAll.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs on the worker thread started by startLoading. Tomorrow's file is fetched only when
     * today's fetch returns exactly "Success" (case-sensitive), and its result then replaces
     * today's, so in that case the outcome is tomorrow's.
     */
    private void loadContent(LinearLayout llRasiPalanAll) {
        String rasipalan = new FileStore().fetchFile("today_rasipalan", RasiPalankalGridActivity.this);

        if (rasipalan.equals("Success")) {
            rasipalan = new FileStore().fetchFile("tomorrow_rasipalan", RasiPalankalGridActivity.this);
        }
        String finalRasipalan = rasipalan;
        // Views may only be changed on the UI thread, so the result is handed over with
        // runOnUiThread. The copy into a final local is needed for the lambda because rasipalan is
        // reassigned.
        runOnUiThread(() -> onContentLoaded(finalRasipalan, llRasiPalanAll));
    }
    /**
     * Sets the stored boolean named after the title's file (week, month or today) to false. For
     * the general and daily titles it also clears the tomorrow flag and the daily status, so the
     * next visit to the daily title starts a fresh load. The toast is shown whatever the title.
     */
    private void resetContent(View v) {
        String fileName = "";
        switch (getIntent().getStringExtra("title")) {
            case "வார ராசிபலன்":
                fileName = "week_rasipalan";
                break;
            case "மாத ராசிபலன்":
                fileName = "month_rasipalan";
                break;
            case "ராசி பலன்கள்":
            case "தினசரி ராசிபலன்":
                fileName = "today_rasipalan";
                prefs.edit().putBoolean("tomorrow_rasipalan_content", false).putString("daily_rasipalan_content", "").apply();
                break;
        }
        prefs.edit().putBoolean(fileName + "_content",
                false).apply();
        Toast.makeText(this,
                "புதுப்பிக்கப்பட்டது", Toast.LENGTH_SHORT).show();
    }
    /**
     * progressLayout must be assigned before the thread starts, since onContentLoaded hides it;
     * the fetch itself runs off the UI thread.
     */
    private void startLoading(LinearLayout llRasiPalanAll) {
        try {
            progressLayout = findViewById(R.id.rl_progress);
            progressLayout.setVisibility(View.VISIBLE);
            new Thread(() -> loadContent(llRasiPalanAll)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The shared date is cloned so that adding a day does not shift the date the today listener
     * uses.
     */
    private void openTomorrowRasipalan(Calendar date, SimpleDateFormat sdf, View v) {
        Calendar tomorrow = (Calendar) date.clone();
        tomorrow.add(Calendar.DATE, 1);
        // The title carries tomorrow's date as dd-MM-yyyy, and FileName "tomorrow_rasipalan" is
        // passed on to RasipalanViewActivity.
        Intent intent = new Intent(RasiPalankalGridActivity.this,
                RasipalanViewActivity.class).
                putExtra("title", "நாளைய ("
                        + sdf.format(tomorrow.getTimeInMillis())
                        + ") ராசிபலன்").
                putExtra("FileName", "tomorrow_rasipalan");
        startActivity(intent);
    }
    private void openTodayRasipalan(SimpleDateFormat sdf, Calendar date, View v) {
        Intent intent = new Intent(RasiPalankalGridActivity.this,
                RasipalanViewActivity.class).
                putExtra("title", "இன்றைய ("
                        + sdf.format(date.getTimeInMillis())
                        + ") ராசிபலன்").
                putExtra("FileName", "today_rasipalan");
        startActivity(intent);
    }
    /**
     * Resets the given Calendar to now and moves it, so the caller's instance is changed. Weeks
     * run Monday to Sunday: on a Wednesday (4), MONDAY (2) minus 4 moves back two days, while
     * Sunday, first in Calendar's numbering, moves back six to the previous Monday. Adding six
     * then gives the Sunday.
     */
    public String getWeekRange(Calendar date, SimpleDateFormat sdf) {
        Date now = new Date();
        date.setTime(now);

        //Get the current week
        int currentDayOfWeek = date.get(Calendar.DAY_OF_WEEK);
        if (currentDayOfWeek == Calendar.SUNDAY) {
            date.add(Calendar.DAY_OF_YEAR, -6);
        } else {
            date.add(Calendar.DAY_OF_YEAR, Calendar.MONDAY - currentDayOfWeek);
        }
        Date firstDate = date.getTime();
        date.add(Calendar.DAY_OF_YEAR, 6);
        Date lastDate = date.getTime();

        String strFirstDate = sdf.format(firstDate);
        String strLastDate = sdf.format(lastDate);

        Log.i("Debug", " This week Date: " + strFirstDate + " to " + strLastDate);

        return strFirstDate + " to " + strLastDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_view);
        // Must follow setContentView, since setupViews looks up every view by id.
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Closes this screen, returning to the one below it on the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
