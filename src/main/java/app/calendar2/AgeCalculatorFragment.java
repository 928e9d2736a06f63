/*
 * Works out a person's age from a birth date and shows it in years, months and days, as totals
 * from months down to milliseconds, as the time left to the next birthday, and as the next five
 * birthdays with their weekdays. The birth date can come from a date picker dialog or from a typed
 * field. The picker callback or the typed-text parser writes the birth fields, and a button click
 * then runs updateAgeViews. That method calls computeAge twice: once for the age, and once with
 * the next birthday as the later date to get the time left. A share icon saves a screenshot of the
 * result layout and shares it.
 */
package app.calendar2;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.input.DateInputMask;
import app.timetable.CalendarHelper;
import app.timetable.StoragePermissionHelper;

import com.vaanavil.tamilcalendar.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AgeCalculatorFragment extends Fragment {

    /**
     * The birth date shared by the picker, the typed-entry parser and updateAgeViews. The month is
     * zero-based, like Calendar.MONTH. setupViews starts all three at today's date, so the picker
     * opens on today.
     */
    private int birthYear, birthMonth, birthDay;
    private ScrollView contentScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Only wires up the inputs and listeners; no age is computed until the calculate layout is
        // clicked.
        setupViews(view);
        return view;
    }

    /**
     * Fills the result views for the selected birth date. Dates are shown as "dd-MM-yyyy".
     */
    private void updateAgeViews(View view) {
        // Any exception while filling the views is printed, and the views filled before it keep
        // their new text.
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat dayOfTheWeekFormat = new SimpleDateFormat("EEEE");

            TextView currDateTV = view.findViewById(R.id.current_date_textView);
            TextView birthDateTV = view.findViewById(R.id.birth_date_textView);

            TextView yearsTV = view.findViewById(R.id.years_tv);
            TextView monthsTV = view.findViewById(R.id.months_tv);
            TextView daysTV = view.findViewById(R.id.days_tv);

            TextView ageYearsTV = view.findViewById(R.id.textView12);
            TextView ageMonthsTV = view.findViewById(R.id.textView14);
            TextView ageWeeksTV = view.findViewById(R.id.textView16);
            TextView ageDaysTV = view.findViewById(R.id.textView18);
            TextView ageHoursTV = view.findViewById(R.id.textView20);
            TextView ageMinutesTV = view.findViewById(R.id.textView22);
            TextView ageSecondsTV = view.findViewById(R.id.textView24);
            TextView ageMillisTV = view.findViewById(R.id.textView26);

            TextView unitTextViewTxt = view.findViewById(R.id.textView);
            TextView unitTextViewDesc = view.findViewById(R.id.year_textView);
            TextView monthTextView = view.findViewById(R.id.textView7);
            TextView monthTextViewDesc = view.findViewById(R.id.months_textView);
            TextView dayTextViewDesc = view.findViewById(R.id.days_textView);

            TextView nextDate1TV = view.findViewById(R.id.textView28);
            TextView dayOftheWeek1TV = view.findViewById(R.id.textView29);
            TextView nextDate2TV = view.findViewById(R.id.textView30);
            TextView dayOftheWeek2TV = view.findViewById(R.id.textView31);
            TextView nextDate3TV = view.findViewById(R.id.textView32);
            TextView dayOftheWeek3TV = view.findViewById(R.id.textView33);
            TextView nextDate4TV = view.findViewById(R.id.textView34);
            TextView dayOftheWeek4TV = view.findViewById(R.id.textView35);
            TextView nextDate5TV = view.findViewById(R.id.textView36);
            TextView dayOftheWeek5TV = view.findViewById(R.id.textView37);


            Date currDate = new Date();

            Calendar calendar = Calendar.getInstance();
            // The clone keeps the current time of day and only the date is replaced. The birth
            // calendar and "now" are therefore a whole number of days apart, and computeAge
            // compares them at the same clock time.
            Calendar birhtCalendar = (Calendar) calendar.clone();
            birhtCalendar.set(birthYear, birthMonth, birthDay);


            // The later date goes first. For a birth date of 2000-08-10 with today 2023-08-20, the
            // result is {23, 0, 10}.
            int[] diff = computeAge(calendar, birhtCalendar); // 0 - Year, 1 - Month, 2 - Days
            int year = diff[0];
            int month = diff[1];
            int day = diff[2];

            long currMillis = calendar.getTimeInMillis();
            long birhtMillis = birhtCalendar.getTimeInMillis();

            currDateTV.setText(dateFormat.format(currDate.getTime()) + "\n" + "(" + dayOfTheWeekFormat.format(currDate.getTime()) + ")");

            // The birth date is built from the fields, not from the calendar, and one is added to
            // the zero-based month for display.
            birthDateTV.setText(String.format("%02d", birthDay) + "-" + String.format("%02d", birthMonth + 1) + "-" + birthYear
                    + "\n" + "(" + dayOfTheWeekFormat.format(birhtCalendar.getTime()) + ")");

            yearsTV.setText(year + "");
            monthsTV.setText(month + "");
            daysTV.setText(day + "");

            ageYearsTV.setText(year + "");
            // Total months is whole years times 12 plus the leftover months. For example, 23 years
            // 3 months gives 279.
            ageMonthsTV.setText((year * 12 + month) + "");

            long diffInMillis = currMillis - birhtMillis;

            // toDays truncates, and weeks is the day count divided by 7 in integer steps, so 100
            // days shows 14 weeks.
            long diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis);
            ageWeeksTV.setText((diffInDays / 7) + "");
            ageDaysTV.setText(diffInDays + "");
            ageHoursTV.setText(TimeUnit.MILLISECONDS.toHours(diffInMillis) + "");
            ageMinutesTV.setText(TimeUnit.MILLISECONDS.toMinutes(diffInMillis) + "");
            ageSecondsTV.setText(TimeUnit.MILLISECONDS.toSeconds(diffInMillis) + "");
            ageMillisTV.setText(TimeUnit.MILLISECONDS.toMillis(diffInMillis) + "");


            // Upcoming age and related content
            int digit = 1;
            // isLeapDay takes a 1-based month, so one is added to Calendar.MONTH here.
            if (isLeapDay(birhtCalendar.get(Calendar.YEAR), birhtCalendar.get(Calendar.MONTH) + 1, birhtCalendar.get(Calendar.DAY_OF_MONTH)))
                digit = 4;
            // Moves the date to the last birthday. For example, born 2000-05-10 with age 23 gives
            // 2023-05-10. A leap-day birthday moves in 4-year steps to the next Feb 29 after today.
            if (digit == 4) {
                // The birth date is set again because the leap-day steps must start from the birth
                // year itself. For example, born 2000-02-29 with today 2023-06-01, the loop goes
                // 2004, 2008 and so on, stopping at 2024-02-29.
                birhtCalendar.set(birthYear, birthMonth, birthDay);
                while (!birhtCalendar.after(calendar)) birhtCalendar.add(Calendar.YEAR, 4);
            } else
            birhtCalendar.add(Calendar.YEAR, year + digit - 1);

            Log.d("Debug", " Selected date :  " + dateFormat.format(birhtCalendar.getTimeInMillis()));


            Calendar calendar2 = Calendar.getInstance();

            // calendar2 is a separate copy, so the push to the next birthday below does not move
            // birhtCalendar, which the list of upcoming dates still uses.
            calendar2.setTime(birhtCalendar.getTime());
            // A birthday falling on today counts as already passed. Both calendars hold the same
            // time of day, so they compare equal on the birthday, and calendar2 moves to next
            // year's date. In the leap-day case calendar2 is already after today, so it is left as
            // it is.
            if (calendar2.before(calendar) || calendar2.equals(calendar)) {
                calendar2.add(Calendar.YEAR, digit);
            }

            // Passing the next birthday as the later date gives the time still to go. For example,
            // from 2023-08-20 to 2024-05-10 the result is {0, 8, 20}.
            int[] diff1 = computeAge(calendar2, calendar);

            dayTextViewDesc.setText(diff1[2] + "");
            monthTextViewDesc.setText(diff1[1] + "");

            // Upcoming age and related content -
            if (diff1[0] == 0) {
                unitTextViewTxt.setText("Month");
                monthTextView.setVisibility(View.GONE);
                monthTextViewDesc.setVisibility(View.GONE);
                unitTextViewDesc.setText(diff1[1] + "");
            } else {
                unitTextViewTxt.setText("Year");
                monthTextView.setVisibility(View.VISIBLE);
                monthTextViewDesc.setVisibility(View.VISIBLE);
                unitTextViewDesc.setText(diff1[0] + "");
            }

            // In the yearly case birhtCalendar still holds the last birthday, so one year is added
            // to reach the next one. In the leap-day case it already holds the next Feb 29.
            if (digit == 1)
                birhtCalendar.add(Calendar.YEAR, 1);

            nextDate1TV.setText(dateFormat.format(birhtCalendar.getTime()));
            dayOftheWeek1TV.setText(dayOfTheWeekFormat.format(birhtCalendar.getTime()));

            // Each further date adds the same step: 1 year, or 4 for a leap day. A last birthday
            // of 2023-05-10 lists 2024 through 2028, and a leap day lists 2024-02-29, 2028, 2032,
            // 2036 and 2040.
            birhtCalendar.add(Calendar.YEAR, digit);
            nextDate2TV.setText(dateFormat.format(birhtCalendar.getTime()));
            dayOftheWeek2TV.setText(dayOfTheWeekFormat.format(birhtCalendar.getTime()));

            birhtCalendar.add(Calendar.YEAR, digit);
            nextDate3TV.setText(dateFormat.format(birhtCalendar.getTime()));
            dayOftheWeek3TV.setText(dayOfTheWeekFormat.format(birhtCalendar.getTime()));

            birhtCalendar.add(Calendar.YEAR, digit);
            nextDate4TV.setText(dateFormat.format(birhtCalendar.getTime()));
            dayOftheWeek4TV.setText(dayOfTheWeekFormat.format(birhtCalendar.getTime()));

            birhtCalendar.add(Calendar.YEAR, digit);
            nextDate5TV.setText(dateFormat.format(birhtCalendar.getTime()));
            dayOftheWeek5TV.setText(dayOfTheWeekFormat.format(birhtCalendar.getTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog opens on the stored birth fields. Its callback writes dd/MM/yyyy into the text
     * view with a 1-based month and stores the zero-based month from the picker. A non-empty text
     * view is what the calculate button checks.
     */
    private void showDatePicker(TextView dateTV) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                (view, year, month, dayOfMonth) -> {
                    // This method is called when the user selects a date
                    dateTV.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (month + 1)) + "/" + year);
                    birthYear = year;
                    birthMonth = month;
                    birthDay = dayOfMonth;
                },
                birthYear,
                birthMonth,
                birthDay
        );

        // Get the DatePicker reference and set the maximum date
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The latest date the picker offers is the current moment, so a birth date in the future
        // cannot be picked.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * The month is 1-based. The Gregorian rule applies, so 1900-02-29 gives false (a century year
     * not divisible by 400) and 2000-02-29 gives true.
     */
    public static boolean isLeapDay(int year, int month, int day) {
        // A leap day occurs on February 29th on leap years
        return day == 29 && month == 2 && ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * Returns {years, months, days} from birthCalendar up to currCalendar, with the later date
     * first. The year count starts one short. The months are counted from the birth date placed in
     * the year before the current one, and every 12 of them carry into the years. For born
     * 2000-05-25 with today 2023-08-10: 22 years, then steps up to 2023-07-25 give 14 months, then
     * 16 days, and the carry gives {23, 2, 16}.
     */
    private int[] computeAge(Calendar currCalendar, Calendar birthCalendar) {
        int[] diffInArray = new int[3];
        diffInArray[0] = (int) currCalendar.get(Calendar.YEAR) - (int) birthCalendar.get(Calendar.YEAR) - 1;

        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTime(birthCalendar.getTime());
        tempCalendar.set(Calendar.YEAR, (int) currCalendar.get(Calendar.YEAR) - 1);

        // Counts month steps that stay strictly before the current date. The loop always runs at
        // least once. Each step is taken from the start date, so a day cut short in a short month
        // (31 January to 28 February) does not stay cut short in the months after it.
        Date startDate = tempCalendar.getTime();
        do {
            tempCalendar.setTime(startDate);
            tempCalendar.add(Calendar.MONTH, diffInArray[1] + 1);
            if (tempCalendar.before(currCalendar)) diffInArray[1]++;
        } while (tempCalendar.before(currCalendar));

        // Check the day also.

        int birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);
        int currDay = currCalendar.get(Calendar.DAY_OF_MONTH);

        // When the days match, the step that lands exactly on the current date is not counted by
        // the loop, because it is not strictly before. It is added here, and the day count stays
        // 0.
        if (birthDay == currDay)
            diffInArray[1]++;
        if (currDay > birthDay)
            diffInArray[2] = currDay - birthDay;

        if (currDay < birthDay) {
            // Borrows the length of the month before today's month. For example, born on the 25th
            // with today the 10th, after a 31-day month, gives 31 - 25 + 10 = 16 days.
            Calendar previousMonth = (Calendar) currCalendar.clone();
            previousMonth.add(Calendar.MONTH, -1);
            diffInArray[2] = previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH) - birthDay + currDay;
        }

        // Moves whole years out of the month count, so 15 months becomes 1 more year and 3 months.
        diffInArray[0] += diffInArray[1] / 12;
        diffInArray[1] = diffInArray[1] % 12;

        return diffInArray;
    }

    private void setupViews(View view) {
        try {

            TextView dateChooseTxt = view.findViewById(R.id.date_choose_tv);
            EditText dateET = view.findViewById(R.id.et_birth_date);
            LinearLayout contentLayout = view.findViewById(R.id.content_lay);
            RelativeLayout clearLayout = view.findViewById(R.id.clear_layout);
            contentScrollView = view.findViewById(R.id.scrollView);
            Calendar calendar = Calendar.getInstance();
            // Today's date is the starting point, so the picker opens on it before any date is
            // chosen.
            birthYear = calendar.get(Calendar.YEAR);
            birthMonth = calendar.get(Calendar.MONTH);
            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Both the results and the clear control stay hidden until a calculation succeeds.
            clearLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);

            dateChooseTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(dateChooseTxt);
                }
            });

            // Hides the results and empties both inputs. The birth fields keep their last values,
            // so the picker reopens on the previous date.
            view.findViewById(R.id.textView4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentLayout.setVisibility(View.GONE);
                    clearLayout.setVisibility(View.GONE);
                    dateChooseTxt.setText("");
                    dateET.setText("");
                }
            });

            // Setup buttons
            view.findViewById(R.id.choose_type_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input that is visible decides where the date comes from: the picker's
                    // text view or the typed field.
                    if (dateChooseTxt.isShown()) {
                        if (!dateChooseTxt.getText().toString().isEmpty()) {
                            updateAgeViews(view);
                            contentLayout.setVisibility(View.VISIBLE);
                            clearLayout.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "Please select the date correctly", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String birthdayStr = dateET.getText().toString().trim();
                        // Rejects empty text, text equal to "YYYY/MM/DD", and anything that is not
                        // all digits once the slashes are taken out.
                        if (birthdayStr.isEmpty() || birthdayStr.equals("YYYY/MM/DD") || !CalendarHelper.getInstance().isDigits(birthdayStr.replace("/", ""))) {
                            Toast.makeText(getActivity(), "Please enter the date correctly", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The parts are read as day/month/year, matching the "DDMMYYYY" mask set
                        // at the end of setupViews. One is taken from the month to make it
                        // zero-based.
                        String[] birthdayStrArray = birthdayStr.split("/");
                        birthYear = Integer.parseInt(birthdayStrArray[2]);
                        birthMonth = Integer.parseInt(birthdayStrArray[1]) - 1;
                        birthDay = Integer.parseInt(birthdayStrArray[0]);
                        updateAgeViews(view);
                        // Clearing the picker text after a typed calculation means a later switch
                        // back to picker mode asks for a new pick.
                        dateChooseTxt.setText("");

                        contentLayout.setVisibility(View.VISIBLE);
                        clearLayout.setVisibility(View.VISIBLE);

                        CalendarHelper.getInstance().hideKeyboard(getActivity(), dateET);
                    }
                }
            });

            view.findViewById(R.id.imageView5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoragePermissionHelper storagePermissionHelper = new StoragePermissionHelper(getActivity());
                    if (storagePermissionHelper.hasStoragePermission()) {
                        // Only the content layout is captured for the screenshot, and it is shared
                        // only when saving reports success. Without permission this click only
                        // asks for it.
                        if (storagePermissionHelper.saveViewScreenshot(view.findViewById(R.id.content_lay))) {
                            storagePermissionHelper.shareScreenshot();
                        }
                    } else {
                        storagePermissionHelper.requestStoragePermission();
                    }
                }
            });


            ImageView editIv = view.findViewById(R.id.iv_edit);
            editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // While the typed field holds a date, a tap on the icon clears that text
                        // and does not switch modes.
                        if (!dateET.getText().toString().trim().isEmpty() && !dateET.getText().toString().equals("YYYY/MM/DD")) {
                            dateET.setText("");
                            return;
                        }

                        // Otherwise the icon switches between typed entry and the picker, changing
                        // the icon and showing or hiding the keyboard to match.
                        if (!dateET.isShown()) {
                            dateET.setVisibility(View.VISIBLE);
                            dateChooseTxt.setVisibility(View.GONE);
                            editIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_baseline_cancel_24));
                            CalendarHelper.getInstance().showKeyboard(getActivity(), dateET);
                        } else {
                            dateET.setVisibility(View.GONE);
                            dateChooseTxt.setVisibility(View.VISIBLE);
                            editIv.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.edit));
                            CalendarHelper.getInstance().hideKeyboard(getActivity(), dateET);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Attaches the input mask to the typed field, with the day-month-year order that the
            // parser above expects.
            new DateInputMask(dateET, "DDMMYYYY");

        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }


}
