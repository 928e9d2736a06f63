/*
 * Runs a stopwatch with hundredth-of-a-second resolution, lap splits and a reset. Start toggles a
 * java.util.Timer whose ticks run on the UI thread, where they advance a total counter and a lap
 * counter and redraw the time. Lap records the lap counter into a list shown through an
 * ArrayAdapter, then zeroes it. Reset cancels the timer and clears both counters, the list and the
 * display, and onDestroy cancels any timer still running.
 */
package com.zenrira.calendar.tools;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import base.BaseActivity;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StopWatch extends BaseActivity {
    TextView startView;
    private TextView timeText;
    private Timer timer;

    private long elapsedHundredths = 0; //total elapsed time in hundredths of a second
    private long lapHundredths = 0; //time recorded for laps, in hundredths of a second

    private ArrayList laps = new ArrayList(); //array list for collecting laps
    ListView lapList;
    /**
     * True between a START press and the following STOP or reset; lap presses are ignored while it
     * is false.
     */
    boolean running;


    /**
     * Format hundredths of a second as hours:minutes:seconds:hundredths
     */
    private String formatTime(long hundredths)
    {

        // Zero returns at once; other values are split into fields, so 366123 gives 23 hundredths,
        // 3661 % 60 = 1 second, 61 % 60 = 1 minute and 1 hour, shown as 01:01:01:23.
        if(hundredths == 0) return "00:00:00:00";

        try {

            long hundredth = hundredths % 100;
            long second = (hundredths / 100) % 60;
            long minute = (hundredths / (100 * 60)) % 60;
            long hour = (hundredths / (100* 60 * 60)) % 60;



        // Writing the tens digit and then the units digit pads each field to two digits.
        String secondStr = ""+second/10+second%10;
        String minuteStr = ""+minute/10+minute%10;
        String hourStr = ""+hour/10+hour%10;
        String hundredthStr = ""+hundredth; if(hundredthStr.length() < 2) hundredthStr = "0"+hundredthStr;
            return hourStr + ":" + minuteStr + ":" + secondStr + ":" + hundredthStr;

        }
        catch (Exception e) { e .printStackTrace();
            return "00:00:00:00";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            getSharedPreferences("Calendar", MODE_PRIVATE);
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_stopwatch);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            timeText = (TextView) findViewById(R.id.time);
            lapList = (ListView) findViewById(R.id.listview);
            ArrayAdapter arrayAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_1, laps);
            lapList.setAdapter(arrayAdapter);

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

    public void onSWatchLap(View view) {

        try {
            // The adapter shows the laps list directly, so after it changes notifyDataSetChanged
            // is needed to redraw the list.
            if(running) {
                // lapHundredths starts again after each lap, so every entry shows the split.
                laps.add(String.format("Lap %s: %s",
                        String.valueOf(laps.size() + 1),
                        formatTime(lapHundredths)));
                lapHundredths = 0;
                ((ArrayAdapter) lapList.getAdapter()).notifyDataSetChanged();
                lapList.smoothScrollToPosition(laps.size()); }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSWatchReset(View view) {

        try {
            timer.cancel();
            laps.clear();
            ((ArrayAdapter) lapList.getAdapter()).notifyDataSetChanged();
            elapsedHundredths = 0;
            lapHundredths = 0;
            running = false;
            // startView stays null until START has been pressed once.
            if (startView != null) {
                startView.setText("START");
                startView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_start, 0, 0);
            }
            // The display is cleared 20 ms later, after any tick updates already posted to the UI
            // thread have run.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    timeText.setText("00:00:00:00");
                }
            }, 20);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSWatchStart(View view) {
        try {
            // Kept so reset can switch the button back to START.
            startView = (TextView) view;
            if(running) {
                ((TextView)view).setText("START");
                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_start,0,0);
                // Stopping cancels the timer but keeps both counters, so the next START carries on
                // from the same time.
                running = false;
                timer.cancel(); }
            else {
                ((TextView)view).setText("STOP");
                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.icon_stop,0,0);
                running = true;
                // A new Timer is made on each start because a cancelled Timer cannot schedule
                // tasks again.
                timer = new Timer();
                // The task fires every 10 ms on the timer thread and posts each tick to the UI
                // thread, adding one hundredth per tick, so time is counted in ticks rather than
                // read from a clock.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                elapsedHundredths++;
                                lapHundredths++;
                                timeText.setText(formatTime(elapsedHundredths));
                            }
                        });
                    }
                }, 0, 10);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A running watch stops with its screen.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
