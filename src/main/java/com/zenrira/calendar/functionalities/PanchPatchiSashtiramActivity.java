/*
 * Lets the user pick a date, a nachathiram and a birai, then opens WebViewActivity on one of five
 * bird text files. setupScreen shows today's date, fills the two spinners and wires the submit
 * button. showDatePicker rewrites the shared selectedDate string, which the button later parses to
 * get a weekday name through getDayName. getPatchiFileName turns the two spinner values into a
 * "name#File.txt" string, and the button splits it on '#' into the displayed name and the file
 * path. onCreate must apply the theme and set the layout before setupScreen looks up any views.
 */
package com.zenrira.calendar.functionalities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PanchPatchiSashtiramActivity extends AppCompatActivity {

    /**
     * Shared by the date picker and the submit button, always in "dd-MM-yyyy" form. setupScreen
     * fills it before any click listener can run, so showDatePicker never sees it null.
     */
    String selectedDate;
    private void showDatePicker(TextView tv_date) {
        // Splits the stored "dd-MM-yyyy" text so the dialog opens on the last chosen date. For
        // "05-03-2024" the parts give day 5, month index 2 and year 2024.
        String[] dateParts = selectedDate.split("-");
        int year = Integer.parseInt(dateParts[2]);
        // DatePicker months are zero-based, so the stored month is reduced by one here and raised
        // by one again in onDateSet.
        int month = Integer.parseInt(dateParts[1]) - 1;
        int day = Integer.parseInt(dateParts[0]);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        // Zero-pads day and month so the string keeps the "dd-MM-yyyy" shape that
                        // the split above and sdf.parse in the submit handler both expect.
                        selectedDate = String.format("%02d", selectedDay) + "-" + String.format("%02d", (selectedMonth + 1)) + "-" + selectedYear;
                        tv_date.setText(selectedDate);
                    }
                }, year, month, day);

        //setting max date
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        // The maximum date set just above is the current moment, so no future day can be picked.
        datePickerDialog.show();
    }


    /**
     * Returns "name#File.txt" for a nachathiram and birai pair, or an empty string when no name
     * matches. The caller treats the empty result as an error.
     */
    private String getPatchiFileName(String nachathiram, String birai) {
        try {
            // The fourth and fifth birai list entries are folded into the third and second, so
            // only two branches are needed below.
            if (birai.equals("அமாவாசை")) {
                birai = "தேய்பிறை";
            } else if (birai.equals("பௌர்ணமி")) {
                birai = "வளர்பிறை";
            }
            // Stays empty if the nachathiram matches no case, which sends the code to the default
            // of the switch below and then to the empty return.
            String patchi = "";

            // Each of the 27 nachathiram values falls into one of five groups, and the second
            // birai entry and the other entries give different names to the same groups. The five
            // names from அசுவினி to மிருகசீரிஷம் give the Falcon name here and the Peafowl name in
            // the other branch. The five from உத்திரம் to விசாகம் give the Crow name in both
            // branches.
            if (birai.equals("வளர்பிறை")) {
                switch (nachathiram) {
                    case "அசுவினி":
                    case "பரணி":
                    case "கிருத்திகை":
                    case "ரோகிணி":
                    case "மிருகசீரிஷம்":
                        patchi = "வல்லூறு";
                        break;
                    case "திருவாதிரை":
                    case "புனர்பூசம்":
                    case "பூசம்":
                    case "ஆயில்யம்":
                    case "மகம்":
                    case "பூரம்":
                        patchi = "ஆந்தை";
                        break;
                    case "உத்திரம்":
                    case "அஸ்தம்":
                    case "சித்திரை":
                    case "சுவாதி":
                    case "விசாகம்":
                        patchi = "காகம்";
                        break;
                    case "அனுஷம்":
                    case "கேட்டை":
                    case "மூலம்":
                    case "பூராடம்":
                    case "உத்திராடம்":
                        patchi = "கோழி";
                        break;
                    case "திருவோணம்":
                    case "அவிட்டம்":
                    case "சதயம்":
                    case "பூரட்டாதி":
                    case "உத்திரட்டாதி":
                    case "ரேவதி":
                        patchi = "மயில்";
                        break;
                }
            } else {
                switch (nachathiram) {
                    case "திருவோணம்":
                    case "அவிட்டம்":
                    case "சதயம்":
                    case "பூரட்டாதி":
                    case "உத்திரட்டாதி":
                    case "ரேவதி":
                        patchi = "வல்லூறு";
                        break;
                    case "அனுஷம்":
                    case "கேட்டை":
                    case "மூலம்":
                    case "பூராடம்":
                    case "உத்திராடம்":
                        patchi = "ஆந்தை";
                        break;
                    case "உத்திரம்":
                    case "அஸ்தம்":
                    case "சித்திரை":
                    case "சுவாதி":
                    case "விசாகம்":
                        patchi = "காகம்";
                        break;
                    case "திருவாதிரை":
                    case "புனர்பூசம்":
                    case "பூசம்":
                    case "ஆயில்யம்":
                    case "மகம்":
                    case "பூரம்":
                        patchi = "கோழி";
                        break;
                    case "அசுவினி":
                    case "பரணி":
                    case "கிருத்திகை":
                    case "ரோகிணி":
                    case "மிருகசீரிஷம்":
                        patchi = "மயில்";
                        break;

                }
            }

            // The name is turned into an index and the index into a file suffix. Example: அசுவினி
            // with அமாவாசை is folded to தேய்பிறை and gives மயில், so fileNameNum is 4 and the
            // result is "மயில்#Peafowl.txt".
            int fileNameNum;
            switch (patchi) {
                case "வல்லூறு":
                    fileNameNum = 0;
                    break;
                case "ஆந்தை":
                    fileNameNum = 1;
                    break;
                case "காகம்":
                    fileNameNum = 2;
                    break;
                case "கோழி":
                    fileNameNum = 3;
                    break;
                case "மயில்":
                    fileNameNum = 4;
                    break;
                // -1 matches none of the branches below, so the method falls through to the empty
                // return.
                default:
                    fileNameNum = -1;
            }

            if (fileNameNum == 0) {
                return patchi + "#Falcon.txt";
            } else if (fileNameNum == 1) {
                return patchi + "#Owls.txt";
            } else if (fileNameNum == 2) {
                return patchi + "#Crow.txt";
            } else if (fileNameNum == 3) {
                return patchi + "#Chicken.txt";
            } else if (fileNameNum == 4) {
                return patchi + "#Peafowl.txt";
            }

        } catch (Exception e) {
            // Any exception is only printed, and the method then returns the empty string.
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Maps an English weekday name, in any letter case, to the display name shown here. Any other
     * text gives an empty string, which the submit handler reports as an error.
     */
    private String getDayName(String weekdayName) {
        String day = "";

        switch (weekdayName.toLowerCase()) {
            case "sunday":day = "ஞாயிறு";break;
            case "monday":day = "திங்கள்";break;
            case "tuesday":day = "செவ்வாய்";break;
            case "wednesday":day = "புதன்";break;
            case "thursday":day = "வியாழன்";break;
            case "friday":day = "வெள்ளி";break;
            case "saturday":day = "சனி";break;
        }
        return day;
    }

    private void setupScreen() {

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title comes from the launching intent and is later passed on to WebViewActivity
            // with a trailing space added.
            String title = getIntent().getStringExtra("title");

            TextView tvToolbarTitle = findViewById(R.id.toolbarTitle);
            tvToolbarTitle.setText(title);

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            // Locale.US keeps the "EEEE" output in English, which is the only form getDayName
            // recognises.
            SimpleDateFormat sdformat = new SimpleDateFormat("EEEE", Locale.US);
            TextView tv_date = findViewById(R.id.tv_date);

            selectedDate = sdf.format(System.currentTimeMillis());
            tv_date.setText(selectedDate);
            tv_date.setOnClickListener(view -> showDatePicker(tv_date));

            // Index 0 is a placeholder. The submit handler rejects it by position, so the list
            // must keep it first.
            String[] nachathiramList = new String[]{"தேர்ந்தெடுக்கவும்", "அசுவினி", "பரணி", "கிருத்திகை", "ரோகிணி",
                    "மிருகசீரிஷம்", "திருவாதிரை", "புனர்பூசம்", "பூசம்", "ஆயில்யம்",
                    "மகம்", "பூரம்", "உத்திரம்", "அஸ்தம்", "சித்திரை", "சுவாதி", "விசாகம்",
                    "அனுஷம்", "கேட்டை", "மூலம்", "பூராடம்", "உத்திராடம்",
                    "திருவோணம்", "அவிட்டம்", "சதயம்", "பூரட்டாதி", "உத்திரட்டாதி", "ரேவதி"};

            Spinner spinner_nachathiram = findViewById(R.id.spinner_nachathiram);
            ArrayAdapter<String> nachathiramAdapter = new ArrayAdapter<String>(PanchPatchiSashtiramActivity.this, R.layout.spinner_dropdown_item1, nachathiramList);
            nachathiramAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_nachathiram.setAdapter(nachathiramAdapter);
            // Passing false selects the placeholder without animating the spinner.
            spinner_nachathiram.setSelection(0, false);

            String[] paksamList = new String[]{"தேர்ந்தெடுக்கவும்", "வளர்பிறை", "தேய்பிறை", "அமாவாசை", "பௌர்ணமி"};

            Spinner spinner_birai = findViewById(R.id.spinner_birai);
            ArrayAdapter<String> biraiAdapter = new ArrayAdapter<String>(PanchPatchiSashtiramActivity.this, R.layout.spinner_dropdown_item1, paksamList);
            biraiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_birai.setAdapter(biraiAdapter);
            spinner_birai.setSelection(0, false);

            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Checks the nachathiram first, so when both spinners are unset only its
                        // toast appears.
                        if(spinner_nachathiram.getSelectedItemPosition() == 0){
                            Toast.makeText(PanchPatchiSashtiramActivity.this, "நட்சத்திரத்தை தேர்ந்தெடுக்கவும்", Toast.LENGTH_SHORT).show();
                            return;
                        }else if(spinner_birai.getSelectedItemPosition() == 0){
                            Toast.makeText(PanchPatchiSashtiramActivity.this, "பிறையை தேர்ந்தெடுக்கவும்", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Uses the same "dd-MM-yyyy" pattern that produced selectedDate, so the
                        // parse matches the stored form.
                        Date date = sdf.parse(selectedDate);
                        String day = getDayName(sdformat.format(date));

                        String patchi = getPatchiFileName(spinner_nachathiram.getSelectedItem().toString(),
                                spinner_birai.getSelectedItem().toString());

                        // The empty checks catch any value that getPatchiFileName or getDayName
                        // could not map.
                        if(patchi.isEmpty() || day.isEmpty())
                            Toast.makeText(PanchPatchiSashtiramActivity.this, "Something wrong!!!", Toast.LENGTH_SHORT).show();
                        else {
                            Intent intent = new Intent(PanchPatchiSashtiramActivity.this, WebViewActivity.class);
                            // Splitting "மயில்#Peafowl.txt" on '#' gives "Peafowl.txt" for the
                            // file path here and "மயில்" for the patchi extra below.
                            intent.putExtra("title", title + " ").putExtra("FileName", "Pancha patchi/" + patchi.split("#")[1]);
                            intent.putExtra("nachtiram", spinner_nachathiram.getSelectedItem().toString());
                            intent.putExtra("birai", spinner_birai.getSelectedItem().toString());
                            intent.putExtra("patchi", patchi.split("#")[0]);
                            intent.putExtra("day", day);
                            startActivity(intent);
                        }
                    }catch (Exception e){e.printStackTrace();}
                    }
            });
            // The banner is loaded last, after all views are wired. Any exception in this method
            // is only printed, so a missing view leaves the screen partly set up.
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it takes effect before the layout is
        // inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pancha_patchi_sashtiram);
        // Must follow setContentView, because setupScreen finds its views in this layout.
        setupScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in setupScreen, closes this screen. All other items go
        // to the default handling.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
