/*
 * Renders one day's calendar sheet into a layout and then captures that layout as an image. The
 * sheet arrives as a serialized DailySheet under the "DayInfo" extra. onCreate fills each field
 * from the sheet, splitting comma-separated values into sunrise/sunset or morning/evening pairs.
 * Any exception there is printed and leaves the remaining fields unfilled. When the window gains
 * focus, onWindowFocusChanged saves the scroll view as a screenshot through
 * StoragePermissionHelper, returns RESULT_OK or RESULT_CANCELED to the caller and finishes.
 */
package com.zenrira.calendar.functionalities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vaanavil.tamilcalendar.R;

import app.calendar.DailySheet;
import app.timetable.CalendarHelper;
import app.timetable.StoragePermissionHelper;
import app.timetable.ThemeHelper;

import base.BaseActivity;

public class ScreenshotActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_screenshot);

            DailySheet currentDateInfo = (DailySheet) getIntent().getSerializableExtra("DayInfo");

            TextView dateEnglish = findViewById(R.id.dateinenglish);
            dateEnglish.setText(currentDateInfo.getDate());

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int screenWidth = displayMetrics.widthPixels;

            // Posted so that it runs after layout, when the measured width is known. Example: a
            // measured width of 800 px on a 1000 px screen gives 1040 > 1000, so the horizontal
            // scale is set to 1.0.
            dateEnglish.post(new Runnable() {
                @Override
                public void run() {
                    if (dateEnglish.getMeasuredWidth() * 1.3f > screenWidth) {
                        dateEnglish.setScaleX(1.0f);
                    }
                }
            });

            ((TextView) findViewById(R.id.dateintamil)).setText(currentDateInfo.getTamilMonth());
            ((TextView) findViewById(R.id.islammonth)).setText(currentDateInfo.getIslamMonth());
            ((TextView) findViewById(R.id.day)).setText(currentDateInfo.getMonthDay());

            // The sunrise value holds "rise,set". The rise part gets " AM" appended unless it
            // already contains "am" in any letter case, so "6:05" becomes "6:05 AM".
            String[] sunTimes = currentDateInfo.getSunrise().split(",");
            ((TextView) findViewById(R.id.suriya_udhayam)).setText(sunTimes[0].toLowerCase().contains("am") ? sunTimes[0] : sunTimes[0] + " AM");
            String sunset = sunTimes[1];
            try {
                // The hour is reduced modulo 12 and the separator becomes a dot, so "18:20" gives
                // "6.20", and " PM" is added below. A non-numeric hour keeps the raw text.
                sunset = (Integer.parseInt(sunTimes[1].split(":")[0]) % 12) + "." + sunTimes[1].split(":")[1];
            } catch (NumberFormatException e) {
                // keep the raw sunset text
            }
            ((TextView) findViewById(R.id.suriya_maraivu)).setText(sunset.toLowerCase().contains("pm") ? sunset : sunset + " PM");

            // Each pair is "morning,evening". A lone "-" is centered and any other text is
            // start-aligned. Text without a comma makes index 1 throw, which ends onCreate's
            // filling through the outer catch.
            String[] goodTimes = currentDateInfo.getGoodType().split(",");
            TextView goodMorning = findViewById(R.id.goodtime_morning);
            TextView goodEvening = findViewById(R.id.goodtime_evening);

            if (goodTimes[0].trim().equals("-")) {
                goodMorning.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                goodMorning.setGravity(Gravity.START);
            }
            if (goodTimes[1].trim().equals("-")) {
                goodEvening.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                goodEvening.setGravity(Gravity.START);
            }

            goodMorning.setText(goodTimes[0].trim());
            goodEvening.setText(goodTimes[1].trim());

            // updateIcons receives the sheet before addIcons adds icons into the today layout;
            // both calls go to the same singleton helper.
            CalendarHelper calendarHelper = CalendarHelper.getInstance();
            calendarHelper.updateIcons(currentDateInfo);
            LinearLayout layout = findViewById(R.id.today);
            calendarHelper.addIcons(this, layout);

            ((TextView) findViewById(R.id.ragu_morning)).setText(currentDateInfo.getRagu());
            ((TextView) findViewById(R.id.kuligai_morning)).setText(currentDateInfo.getKuligai());
            ((TextView) findViewById(R.id.emakandam_morning)).setText(currentDateInfo.getEmakandam());

            String[] gowriTimes = currentDateInfo.getGowriGoodType().split(",");
            TextView gowriMorning = findViewById(R.id.gowrigoodtime_morning);
            TextView gowriEvening = findViewById(R.id.gowrigoodtime_evening);
            if (gowriTimes[0].trim().equals("-")) {
                gowriMorning.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                gowriMorning.setGravity(Gravity.START);
            }
            if (gowriTimes[1].trim().equals("-")) {
                gowriEvening.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            } else {
                gowriEvening.setGravity(Gravity.START);
            }

            gowriMorning.setText(gowriTimes[0].trim());
            gowriEvening.setText(gowriTimes[1].trim());

            String specialDays = currentDateInfo.getSpecialDays();
            // At most one of the three terms is taken, checked in the order written, with "NO"
            // standing for nothing found. Each later check either replaces "NO" or appends with ",
            // ". For example, a sheet containing the first term with karinal "YES" ends as that
            // term followed by ", கரிநாள்".
            String extraDetail = specialDays.contains("அஷ்டமி") ? "அஷ்டமி" : specialDays.contains("நவமி") ? "நவமி" : specialDays.contains("தசமி") ? "தசமி" : "NO";
            if (currentDateInfo.getKarinal().equals("YES")) {
                extraDetail = extraDetail.equals("NO") ? "கரிநாள்" : extraDetail + ", கரிநாள்";
            }

            if (!currentDateInfo.getAmavasai().equals("NO")) {
                extraDetail = extraDetail.equals("NO") ? "அமாவாசை (" + currentDateInfo.getAmavasai() + ")" : extraDetail + ", அமாவாசை (" + currentDateInfo.getAmavasai() + ")";
            }
            if (!currentDateInfo.getPournami().equals("NO")) {
                extraDetail = extraDetail.equals("NO") ? "பௌர்ணமி (" + currentDateInfo.getPournami() + ")" : extraDetail + ", பௌர்ணமி (" + currentDateInfo.getPournami() + ")";
            }
            // If the value is still "NO", the line is hidden instead of being shown.
            if (extraDetail.equals("NO")) {
                findViewById(R.id.extradetail).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.extradetail)).setText(extraDetail);
            }


            ((TextView) findViewById(R.id.tv_tamil_varudam)).setText(currentDateInfo.getTamilMonth().split("-")[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        boolean isSuccess;

        try {
            super.onWindowFocusChanged(hasFocus);
            // Only the first gain of focus captures; losing it after finish() leaves the result.
            if (!hasFocus) return;
            ScrollView scrollView = findViewById(R.id.screenshotview);
            StoragePermissionHelper storagePermissionHelper = new StoragePermissionHelper(this);
            // The boolean from saveScreenshot picks RESULT_OK or RESULT_CANCELED, and the screen
            // finishes right after.
            isSuccess = storagePermissionHelper.saveScreenshot(scrollView);
            setResult(isSuccess ? RESULT_OK : RESULT_CANCELED);
            finish();
        } catch (Exception e) {
            // A failure while capturing still sets RESULT_CANCELED and finishes, so a failed
            // capture still hands a result back to the caller.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

}
