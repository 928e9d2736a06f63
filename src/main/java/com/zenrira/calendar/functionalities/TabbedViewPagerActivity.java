/*
 * Shows one category of calendar listings as swipeable pages, with the category chosen by the
 * "title" intent extra: seven weekday pages, twelve month pages, or one page. The title string
 * picks the page count, the tab labels and the key that each CalendarExtraInfoFragment is built
 * with. The text of yearSelector holds the selected year, and the month pages and the single page
 * read it. Tapping the year opens a dialog that lists CalendarDatabase.years. Picking a different
 * year updates that text, recounts the months that have entries and re-attaches the pager adapter
 * so the pages are rebuilt.
 */
package com.zenrira.calendar.functionalities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.vaanavil.tamilcalendar.R;

import app.calendar.CalendarDatabase;
import base.BaseActivity;
import androidx.appcompat.app.ActionBar;
import app.dayinfo.CalendarExtraInfoFragment;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import java.text.DecimalFormat;
import java.util.Calendar;

public class TabbedViewPagerActivity extends BaseActivity {
    ViewPager viewPager;
    CalendarPagerAdapter pagerAdapter;
    CalendarDatabase calendarDatabase;
    /**
     * Its text is the selected-year state, read by countMonthsWithData, the pager adapter's
     * getItem and the year dialog's radio buttons.
     */
    TextView yearSelector;
    /**
     * Kept in a field so selectYear can dismiss the dialog that showYearChooser opened.
     */
    AlertDialog yearDialog;
    /**
     * Compared against fixed title strings in every switch below, so an unmatched title gets one
     * untitled page with an empty key.
     */
    String title;
    /**
     * Set by countMonthsWithData to a value from 0 to 12.
     */
    int monthsWithData = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_calendar_extra_info);
            calendarDatabase = CalendarDatabase.getInstance(this);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // Read before anything that switches on it; if the extra is missing, the first
            // title.equals throws and the catch below ends setup early.
            title = getIntent().getStringExtra("title");
            TextView toolbarTitle = findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(title);
            yearSelector = findViewById(R.id.yearselector);
            final Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);
            // Falls back to the first listed year when the current year has no data, so the label
            // always names a year the database lists.
            if (CalendarDatabase.years.contains(currentYear))
                yearSelector.setText(String.valueOf(currentYear));
            else
                yearSelector.setText(String.valueOf(CalendarDatabase.years.get(0)));
            // Runs after the label is set, because it builds its keys from that text.
            countMonthsWithData();
            viewPager = findViewById(R.id.viewpager);
            pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            TabLayout tabLayout = findViewById(R.id.tabs);

            // The single-page category has no tabs to show, so the strip is hidden.
            if (title.equals("வாஸ்து நாட்கள்")) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }

            // Weekday pages open on today, monthly pages on the current month and show the year selector
            switch (title) {

                case "ராகு, குளிகை, எம கண்டம்":
                case "கௌரி பஞ்சாங்கம்":
                case "கிரக ஓரைகளின் காலம்":
                    int day = now.get(Calendar.DAY_OF_WEEK);
                    // DAY_OF_WEEK runs from 1 for Sunday to 7, and the pages are 0-based, so
                    // Tuesday (3) opens page 2.
                    viewPager.setCurrentItem(day - 1);
                    break;

                case "இந்து பண்டிகைகள்":
                case "சுப முகூர்த்த நாட்கள்":
                case "முஸ்லீம் பண்டிகைகள்":
                case "அஷ்டமி, நவமி, கரிநாள்":
                case "விரத நாட்கள்":
                case "கிறிஸ்துவ பண்டிகைகள்":
                case "அரசு விடுமுறை நாட்கள்":
                    // Calendar.MONTH is already 0-based, so March (2) opens the third month tab;
                    // with no break this case falls into the next one and shows the year selector
                    // too.
                    viewPager.setCurrentItem(now.get(Calendar.MONTH));

                case "வாஸ்து நாட்கள்":
                    yearSelector.setVisibility(View.VISIBLE);
                    break;
            }
            // Runs after setCurrentItem so the tabs are linked to a pager that already has its
            // adapter and starting page.
            tabLayout.setupWithViewPager(viewPager);
            CalendarHelper.getInstance().loadBannerAd(this);
            // The click handler is attached only for categories that made the selector visible in
            // the switch above.
            if (yearSelector.getVisibility() == View.VISIBLE) {
                yearSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showYearChooser();
                    }
                });
            }
            if (title.equals("சுப முகூர்த்த நாட்கள்")) {
                Snackbar.make(findViewById(R.id.viewlayout), "*  வளர்பிறை முகூர்த்த தினம்", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always closes the dialog; the pages are rebuilt only when the picked year differs from the
     * one shown.
     */
    private void selectYear(String year) {
        yearDialog.dismiss();
        if (!year.equals(yearSelector.getText().toString())) {
            yearSelector.setText(year);
            countMonthsWithData();
            // Setting the same adapter again makes the pager drop its pages and create them anew,
            // and getItem then builds keys from the new year text.
            viewPager.setAdapter(pagerAdapter);
        }
    }

    private void showYearChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_yearchooser_common, null);
        builder.setView(dialogView);
        // A new dialog is built on each tap, and this field always points to the latest one.
        yearDialog = builder.create();
        yearDialog.setCancelable(true);
        yearDialog.setCanceledOnTouchOutside(true);
        yearDialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
        yearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = dialogView.findViewById(R.id.listview);
        listView.setAdapter(new YearChooserAdapter());
        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearDialog.dismiss();
            }
        });
        yearDialog.show();
    }

    // Counts the months of the selected year that have entries
    private void countMonthsWithData() {
        try {
            CalendarHelper calendarHelper = CalendarHelper.getInstance();
            DecimalFormat decimalFormat = new DecimalFormat("00");
            monthsWithData = 0;
            // Each key is the month number padded to two digits, a dash, then the year text, so
            // month index 2 gives "03-" followed by the year; the count rises only for months
            // whose lookup returns a non-empty list.
            for (int month = 0; month < 12; month++) {
                String key = decimalFormat.format(month + 1) + "-" + yearSelector.getText().toString();
                if (calendarHelper.findMuslimFestivals(key).size() > 0)
                    monthsWithData++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every member switches on the activity's title, so the page count, the labels and the
     * fragment keys stay aligned for each category.
     */
    private class CalendarPagerAdapter extends FragmentStatePagerAdapter {
        DecimalFormat twoDigitFormat = new DecimalFormat("00");
        String[] dayNames = new String[]{"ஞாயிறு", "திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்", "வெள்ளி", "சனி"};

        private String[] monthNames = new String[]{"ஜனவரி",
                "பிப்ரவரி",
                "மார்ச்",
                "ஏப்ரல்",
                "மே",
                "ஜூன்",
                "ஜூலை",
                "ஆகஸ்ட்",
                "செப்டம்பர்",
                "அக்டோபர்",
                "நவம்பர்",
                "டிசம்பர்"};

        @Override
        public Fragment getItem(int position) {
            // Stays empty for a title that no case matches.
            String key = "";
            switch (title) {
                case "இந்து பண்டிகைகள்":
                case "சுப முகூர்த்த நாட்கள்":
                case "முஸ்லீம் பண்டிகைகள்":
                case "அஷ்டமி, நவமி, கரிநாள்":
                case "விரத நாட்கள்":
                case "கிறிஸ்துவ பண்டிகைகள்":
                case "அரசு விடுமுறை நாட்கள்":
                    // Month pages get a key like the one countMonthsWithData builds: position 0
                    // gives "01-" followed by the selected year.
                    key = twoDigitFormat.format(position + 1) + "-" + yearSelector.getText().toString();
                    break;
                case "ராகு, குளிகை, எம கண்டம்":
                case "கௌரி பஞ்சாங்கம்":
                case "கிரக ஓரைகளின் காலம்":
                    // Weekday pages use the day name itself as the key, and position 0 matches
                    // Sunday, the same order as in onCreate.
                    key = dayNames[position];
                    break;
                case "வாஸ்து நாட்கள்":
                    // The single page uses the bare year text, so it changes when a new year is
                    // selected.
                    key = yearSelector.getText().toString();
                    break;
            }
            return CalendarExtraInfoFragment.newInstance(title, key);
        }

        CalendarPagerAdapter(FragmentManager fm) {
            // Only the current fragment is resumed.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            switch (title) {
                case "ராகு, குளிகை, எம கண்டம்":
                case "கௌரி பஞ்சாங்கம்":
                case "கிரக ஓரைகளின் காலம்":
                    return 7;
                case "இந்து பண்டிகைகள்":
                case "சுப முகூர்த்த நாட்கள்":
                case "முஸ்லீம் பண்டிகைகள்":
                case "அஷ்டமி, நவமி, கரிநாள்":
                case "விரத நாட்கள்":
                case "கிறிஸ்துவ பண்டிகைகள்":
                case "அரசு விடுமுறை நாட்கள்":
                    return 12;
            }
            // Covers the single-page category and any unknown title.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (title) {
                case "இந்து பண்டிகைகள்":
                case "சுப முகூர்த்த நாட்கள்":
                case "முஸ்லீம் பண்டிகைகள்":
                case "அஷ்டமி, நவமி, கரிநாள்":
                case "விரத நாட்கள்":
                case "கிறிஸ்துவ பண்டிகைகள்":
                case "அரசு விடுமுறை நாட்கள்":
                    return monthNames[position];
                case "ராகு, குளிகை, எம கண்டம்":
                case "கௌரி பஞ்சாங்கம்":
                case "கிரக ஓரைகளின் காலம்":
                    return dayNames[position];
            }
            // Categories without tabs get an empty label.
            return "";
        }
    }

    /**
     * Lists CalendarDatabase.years in the order given, and each row marks whether it is the year
     * shown in yearSelector.
     */
    private class YearChooserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return CalendarDatabase.years.size();
        }

        @Override
        public Object getItem(int position) {
            return CalendarDatabase.years.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YearViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_yearchooser_radio, null);
                holder = new YearViewHolder();
                holder.radioButton = convertView.findViewById(R.id.radiobutton);
                holder.textView = convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
            } else {
                holder = (YearViewHolder) convertView.getTag();
            }
            // getItem returns the stored year object, so String.valueOf turns it into the same
            // text form that yearSelector holds.
            final String yearText = String.valueOf(getItem(position));
            holder.textView.setText(yearText);
            // The check is recomputed on every bind, so a recycled row never keeps a stale check
            // from another year.
            holder.radioButton.setChecked(yearText.equals(yearSelector.getText().toString()));
            // A fresh listener is made on each bind so that a reused row selects its current year
            // and not the year it showed before.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectYear(yearText);
                }
            };
            holder.textView.setOnClickListener(onClickListener);
            holder.radioButton.setOnClickListener(onClickListener);
            return convertView;
        }

        /**
         * Cached in the row's tag so recycled rows skip findViewById.
         */
        class YearViewHolder {
            RadioButton radioButton;
            TextView textView;
        }
    }
}
