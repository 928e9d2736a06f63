/*
 * Runs the first-launch onboarding, a five-page pager with a licence dialog over it, then hands
 * off to MainActivity; later launches go straight there. Every choice is saved at once into the
 * private "Calendar" SharedPreferences, which onCreate opens before anything reads it. Page four
 * is filled by bindPageViews with reminder checkboxes, a horoscope radio group and four reminder
 * times. The horoscope bottom sheet, the time picker and refreshHoroscopeSelection write back to
 * those preferences and to the views cached in the fields. The "DisplayFeatures" flag, cleared
 * when the user leaves the last page, decides which path a launch takes.
 */
package com.zenrira.calendar;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.PrivacyPolicyActivity;

import base.BaseActivity;
import app.timetable.ThemeHelper;

public class StarterActivity extends BaseActivity {

    /**
     * Opened in onCreate; every method below reads or writes it, so none may run before that.
     */
    protected SharedPreferences prefs;
    /**
     * Set only on the onboarding path of showContent; gotoNext depends on it.
     */
    ViewPager viewPager;
    RadioGroup radioGroup;
    /**
     * These three views are re-cached from page four each time bindPageViews runs, and are used
     * afterwards by the checkbox listener and refreshHoroscopeSelection.
     */
    RadioButton selectedHoroscopeButton;
    CheckBox raasiPalanCheckBox;

    /**
     * Fills page four from saved preferences and wires its checkboxes. The adapter calls it each
     * time that page is inflated, so it also replaces the cached views.
     */
    protected void bindPageViews(View rootView) {
        int[] reminderCheckboxIds = {
                R.id.cb_todayinfo,
                R.id.cb_tomorrowinfo,
                R.id.cb_raasipalan,
                R.id.cb_ashtami,
                R.id.cb_ragu,
                R.id.cb_inraiyasirappu
        };
        raasiPalanCheckBox = rootView.findViewById(R.id.cb_raasipalan);
        radioGroup = rootView.findViewById(R.id.radiogroup);
        selectedHoroscopeButton = rootView.findViewById(R.id.radioButton_one);

        // With horoscope reminders on, the group shows "all" if that flag is set, otherwise the
        // single sign when a position was saved, otherwise nothing. With them off, the group is
        // cleared and its buttons disabled.
        raasiPalanCheckBox.setChecked(prefs.getBoolean("ராசிபலன்", false));
        if (raasiPalanCheckBox.isChecked()) {
            if (prefs.getBoolean("HoroScopeAll", false)) {
                radioGroup.check(R.id.radioButton_all);
            } else if (prefs.getInt("HoroscopePosition", -1) != -1) {
                radioGroup.check(R.id.radioButton_one);
                selectedHoroscopeButton.setText("உங்கள் ராசி " + prefs.getString("HoroscopeSelectedName", ""));
            }
        } else {
            radioGroup.check(0);
            setChildrenEnabled(false);
        }
        for (int i = 0; i < reminderCheckboxIds.length; i++) {
            CheckBox checkBox = rootView.findViewById(reminderCheckboxIds[i]);
            // Loaded from the preference keyed by the box's own visible text, unlike the click
            // handler below, which writes under a fixed key per id.
            checkBox.setChecked(prefs.getBoolean(checkBox.getText().toString(), false));
            // Each click saves the box's new state under the key chosen by its id; an id outside
            // the six matches no branch and saves nothing.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.getId() == R.id.cb_todayinfo) {
                        prefs.edit().putBoolean("இன்றைய தகவல்", checkBox.isChecked()).apply();
                    } else if (checkBox.getId() == R.id.cb_tomorrowinfo) {
                        prefs.edit().putBoolean("நாளைய தின தகவல்", checkBox.isChecked()).apply();
                    } else if (checkBox.getId() == R.id.cb_raasipalan) {
                        prefs.edit().putBoolean("ராசிபலன்", checkBox.isChecked()).apply();
                        // Read back right after the write, so it equals the box's new state.
                        // Turning horoscope off also forgets the chosen sign (position -1, empty
                        // name) before the group's buttons are disabled or enabled.
                        boolean state = prefs.getBoolean("ராசிபலன்", true);
                        if (!state) {
                            radioGroup.check(0);
                            selectedHoroscopeButton.setText("உங்கள் ராசி");
                            prefs.edit().putInt("HoroscopePosition", -1).apply();
                            prefs.edit().putString("HoroscopeSelectedName", "").apply();
                        }
                        setChildrenEnabled(state);
                    } else if (checkBox.getId() == R.id.cb_ashtami) {
                        prefs.edit().putBoolean("அஷ்டமி, நவமி, கரிநாள்", checkBox.isChecked()).apply();
                    } else if (checkBox.getId() == R.id.cb_ragu) {
                        prefs.edit().putBoolean("ராகு, குளிகை, எமகண்டம்", checkBox.isChecked()).apply();
                    } else if (checkBox.getId() == R.id.cb_inraiyasirappu) {
                        prefs.edit().putBoolean("நாள் சிறப்பு", checkBox.isChecked()).apply();
                    }
                }
            });
        }

        ((TextView) rootView.findViewById(R.id.tv_all)).setText(prefs.getString("நேரம்0","6:00 AM"));
        ((TextView) rootView.findViewById(R.id.tv_horoscope)).setText(prefs.getString("நேரம்1","6:00 AM"));
        ((TextView) rootView.findViewById(R.id.tv_nextday)).setText(prefs.getString("நேரம்2","8:00 PM"));
        ((TextView) rootView.findViewById(R.id.tv_other)).setText(prefs.getString("நேரம்3","6:00 AM"));

    }

    /**
     * Applies the state to every child of the cached group; any exception, such as from a null
     * group, is only logged.
     */
    private void setChildrenEnabled(boolean enabled) {
        try {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                radioGroup.getChildAt(i).setEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Pages 0 to 2 are fixed layouts and page 3 holds the reminder settings. Any other position,
     * which is only 4 since getCount is 5, shows ThemeHelper's grid.
     */
    private class StarterPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its root view, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layoutView;
            switch (position) {
                case 0:
                    layoutView = getLayoutInflater().inflate(R.layout.item_starter_1, container, false);
                    break;
                case 1:
                    layoutView = getLayoutInflater().inflate(R.layout.item_starter_2, container, false);
                    break;
                case 2:
                    layoutView = getLayoutInflater().inflate(R.layout.item_starter_3, container, false);
                    break;
                case 3:
                    layoutView = getLayoutInflater().inflate(R.layout.item_starter_4, container, false);
                    bindPageViews(layoutView);
                    break;
                default:
                    layoutView = getLayoutInflater().inflate(R.layout.item_starter_5, container, false);
                    RecyclerView recyclerView = layoutView.findViewById(R.id.recyclerview);
                    new ThemeHelper(StarterActivity.this).populateGrid(recyclerView);
            }
            // Added here and removed in destroyItem, so the container holds only the pages the
            // pager keeps alive.
            container.addView(layoutView);
            return layoutView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Shows the licence dialog until the user presses continue; that saves "ShowLicenseDialog" as
     * false, so later calls do nothing.
     */
    private void showLicenseDialog() {
        try {
            if (prefs.getBoolean("ShowLicenseDialog", true)) {
                View subView = getLayoutInflater().inflate(R.layout.activity_license, null);

                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setView(subView)
                        .create();
                // Neither back nor an outside touch dismisses it, so continue is the way out. The
                // two text links open PrivacyPolicyActivity over it with "terms" or "privacy" as
                // the "contentView" extra.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                subView.findViewById(R.id.textView4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StarterActivity.this, PrivacyPolicyActivity.class);
                        intent.putExtra("contentView", "terms");
                        startActivity(intent);
                    }
                });
                subView.findViewById(R.id.textView5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StarterActivity.this, PrivacyPolicyActivity.class);
                        intent.putExtra("contentView", "privacy");
                        startActivity(intent);
                    }
                });
                subView.findViewById(R.id.continuee).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.edit().putBoolean("ShowLicenseDialog", false).apply();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The window background is made transparent so only the inflated layout is drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings page four's radio group in line with the saved sign after the sheet closes; position
     * is the picked index, or -1 when the sheet is closed or cancelled. Example: horoscope on,
     * saved 3, position -1: the first two tests fail, so the else branch still shows the single
     * sign with its saved name. If the saved position is -1, the group is cleared; with horoscope
     * off, it is cleared and the name blanked.
     */
    private void refreshHoroscopeSelection(int position) {
        if (raasiPalanCheckBox.isChecked()) {
            if (prefs.getInt("HoroscopePosition", -1) != -1 && position != -1) {
                radioGroup.check(R.id.radioButton_one);
                // Choosing one sign turns the "all" flag off.
                prefs.edit().putBoolean("HoroScopeAll", false).apply();
                selectedHoroscopeButton.setText("உங்கள் ராசி " + prefs.getString("HoroscopeSelectedName", "")); // set name
            } else if (prefs.getInt("HoroscopePosition", -1) == -1) {
                radioGroup.check(0);
            } else {
                radioGroup.check(R.id.radioButton_one);
                prefs.edit().putBoolean("HoroScopeAll", false).apply();
                selectedHoroscopeButton.setText("உங்கள் ராசி " + prefs.getString("HoroscopeSelectedName", "")); // set name
            }
        } else {
            radioGroup.check(0);
            selectedHoroscopeButton.setText("உங்கள் ராசி");
            prefs.edit().putString("HoroscopeSelectedName", "").apply();
        }
    }

    /**
     * Saves any checkbox's state using its visible text as the key; a view that is not a CheckBox
     * throws ClassCastException, which is logged.
     */
    public void checkboxClicked(View view) {
        try {
            CheckBox checkBox = (CheckBox) view;
            prefs.edit().putBoolean(checkBox.getText().toString(), checkBox.isChecked()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets the "all" flag; the saved single sign and its name stay as they are.
     */
    public void chooseAllHoroScope(View view) {
        prefs.edit().putBoolean("HoroScopeAll", true).apply();
    }

    /**
     * Opens a bottom sheet of signs. Picking one saves its child index and its label prefixed with
     * "- ", closes the sheet and refreshes page four.
     */
    public void chooseHoroScope(View view) {
        final View subView = getLayoutInflater().inflate(R.layout.alert_horoscopes, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(subView);
        RadioGroup radiogroup = subView.findViewById(R.id.radiogroup);
        int savedPosition = prefs.getInt("HoroscopePosition", -1);
        // Checked before the listener is attached, so restoring the saved sign is not taken as a
        // new pick; the saved index must point at a RadioButton child.
        if (savedPosition != -1)
            ((RadioButton) radiogroup.getChildAt(savedPosition)).setChecked(true);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // The index among the group's children, the same index used above to restore the
                // choice.
                int position = rg.indexOfChild(rg.findViewById(checkedId));
                RadioButton signButton = rg.findViewById(checkedId);
                prefs.edit().putInt("HoroscopePosition", position).apply();
                // The "- " prefix makes page four read its label text, a space, then "- " and the
                // sign.
                prefs.edit().putString("HoroscopeSelectedName", "- " + signButton.getText().toString()).apply();
                Log.d("Selected", signButton.getText() + "------" + position);
                dialog.dismiss();
                refreshHoroscopeSelection(position);
            }
        });
        subView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                refreshHoroscopeSelection(-1);
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Expands the sheet fully as soon as it appears.
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });


        BottomSheetBehavior behavior = dialog.getBehavior();
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                // Any drag is turned back into the expanded state, so the sheet cannot be dragged
                // shut; the close button, back or an outside touch dismiss it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
            @Override
            public void onSlide(View view, float v) {
            }
        });


        dialog.show();

        // Back or an outside touch refreshes with -1, which keeps any earlier choice on page four.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                refreshHoroscopeSelection(-1);
            }
        });
    }

    /**
     * Opens a 12-hour time picker for a reminder-time label. On set, it writes the formatted time
     * to the label and to one of four keys by the label's id; any other id goes to the key used
     * for tv_all.
     */
    public void textviewClicked(View view) {
        try {
            final TextView textView = (TextView) view;
            try {
                TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // 24-hour to 12-hour: 13:05 gives "1:05 PM", 12:30 gives "12:30 PM", 0:07
                        // gives "12:07 AM", and 9:45 stays "9:45 AM". Minutes below 10 get a
                        // leading zero.
                        String amPm = "AM";
                        if (selectedHour > 12) {
                            selectedHour = selectedHour - 12;
                            amPm = "PM";
                        } else if (selectedHour == 0) {
                            selectedHour = selectedHour + 12;
                        } else if (selectedHour == 12) {
                            amPm = "PM";
                        }
                        String time = selectedHour + ":" + (selectedMinute < 10 ? "0" + selectedMinute : String.valueOf(selectedMinute)) + " " + amPm;
                        Log.d("time", time);
                        textView.setText(time);
                        if (textView.getId() == R.id.tv_other) {
                            prefs.edit().putString("நேரம்3", time).apply();
                        } else if (textView.getId() == R.id.tv_horoscope) {
                            prefs.edit().putString("நேரம்1", time).apply();
                        } else if (textView.getId() == R.id.tv_nextday) {
                            prefs.edit().putString("நேரம்2", time).apply();
                        } else {
                            prefs.edit().putString("நேரம்0", time).apply();
                        }
                    }
                }, 0, 1, false);
                mTimePicker.setTitle("நினைவூட்டல் நேரத்தை மாற்றுக\n");
                mTimePicker.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void gotoNext(View view) {
        // With five pages, the last is index 4 and 4 + 1 == 5 leaves for MainActivity; any earlier
        // page moves one page on.
        if ((viewPager.getCurrentItem() + 1) == 5)
            gotoActivity(null);
        else
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void gotoActivity(View view) {
        // Clearing "DisplayFeatures" makes showContent send later launches straight to
        // MainActivity; finish takes this screen off the back stack.
        prefs.edit().putBoolean("DisplayFeatures", false).apply();
        Intent intent = new Intent(StarterActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Set before showContent, since every path from there reads prefs; any exception in
            // setup is only logged.
            prefs = getSharedPreferences("Calendar", Context.MODE_PRIVATE);
            showContent();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The first run shows the licence and the onboarding pages; later runs go straight to home.
     */
    protected void showContent() {
            if (prefs.getBoolean("DisplayFeatures", true)) {
                // The licence dialog has its own window, so showing it before setContentView still
                // leaves it over the pager.
                showLicenseDialog();
                setContentView(R.layout.activity_starter);

                viewPager = findViewById(R.id.viewpager);
                viewPager.setAdapter(new StarterPagerAdapter());
                TabLayout tabLayout = findViewById(R.id.tabs);
                // Builds one tab per pager page; true also refreshes the tabs when the adapter's
                // data changes.
                tabLayout.setupWithViewPager(viewPager, true);
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
    }
}
