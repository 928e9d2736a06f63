/*
 * Shows one day's calendar sheet in a fragment and lets the user share each section of it as text.
 * newInstance stores a DailySheet in the fragment arguments, and onCreateView reads it back.
 * onCreateView then wires the previous and next arrows to the host activity and, when a sheet is
 * present, calls bindDayInfo. bindDayInfo splits the sheet's comma- and dash-separated fields into
 * the layout's views, adds a note icon when reminders exist, styles the headers and attaches one
 * share listener per section. Each share listener calls shareDayInfo with its icon's view id, and
 * that id picks the text to build. The rootView field is assigned in onCreateView before
 * bindDayInfo and styleHeaders read it.
 */
package app.dayinfo;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;
import com.zenrira.calendar.functionalities.DayCalendarActivity;

import app.calendar.DailySheet;
import app.calendar.ReminderStore;
import app.timetable.CalendarHelper;
import app.timetable.NoteStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fragment for a single day; create it through newInstance, because onCreateView dereferences
 * getArguments() without a null check.
 */
public class DayInfoFragment extends Fragment {

    /**
     * Inflated layout, assigned once in onCreateView; styleHeaders reads this field, while
     * bindDayInfo receives the same view as a parameter.
     */
    View rootView;

    // Returns the day of the year for a "dd-MM-yyyy" date, or "0" if it cannot be parsed
    private String dayOfYear(String date) {
        // Parsing and Calendar both use the device defaults, so the parsed midnight lands on the
        // same day; for example "15-02-2024" gives 31 + 15 = 46. The default formatter is lenient,
        // so "32-01-2024" rolls over to 1 February and also gives 32.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // Starts at 0 so that the string "0" is returned when parse throws and the assignment
        // below is skipped.
        int dayOfYear = 0;
        try {
            Date date1 = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date1);
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return String.valueOf(dayOfYear);
    }


    /**
     * Puts the sheet under the key "DayInfo", which onCreateView reads back with the same key; the
     * sheet must be Serializable to go into the Bundle.
     */
    public static DayInfoFragment newInstance(DailySheet dayInfo) {
        DayInfoFragment fragment = new DayInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("DayInfo", dayInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host to DayCalendarActivity, so a click throws ClassCastException under any other
     * activity; the View parameter only lets this method serve as a click listener reference.
     */
    private void goToPreviousDay(View v) {
        ((DayCalendarActivity) getActivity()).previousDay();
    }

    private void goToNextDay(View v) {
        ((DayCalendarActivity) getActivity()).nextDay();
    }

    /**
     * Each share helper from here to shareSulam ignores its arguments apart from the sheet and
     * forwards the matching icon id, which selects one switch branch in shareDayInfo.
     */
    private void sharePalamolikal(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_palamolikal, dayInfo);
    }

    private void sharePonmozhikal(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_ponmozhikal, dayInfo);
    }

    private void shareThirukural(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_thirukural, dayInfo);
    }

    /**
     * Reached only from the note icon that bindDayInfo adds when the date has reminders; it opens
     * the reminders for the sheet's date string with no listener.
     */
    private void editNote(DailySheet dayInfo, View view) {
        NoteStore.withListener(null).showReminders(getActivity(), dayInfo.getDate());
    }

    private void shareGoodTime(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_good_time, dayInfo);
    }

    private void shareInraiyaSirappu(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_inraiya_sirappu, dayInfo);
    }

    private void shareRaguKuligai(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_ragu_kuligai_yama, dayInfo);
    }

    private void shareInraiyaRasipalan(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_inraiya_rasipalan, dayInfo);
    }

    private void shareSuriyothaiyam(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_suriyothaiyam, dayInfo);
    }

    private void shareThithi(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_thithi, dayInfo);
    }

    private void shareSulam(DailySheet dayInfo, View view) {
        shareDayInfo(R.id.iv_sulam, dayInfo);
    }

    /**
     * Needs the rootView field, so it runs only after onCreateView has inflated the layout;
     * bindDayInfo calls it near its end. It gives all ten section headers the static
     * MainActivity.headerColor and dims all ten share icons to half opacity.
     */
    private void styleHeaders() {
        LinearLayout ll_goodtime_header = rootView.findViewById(R.id.ll_goodtime_header);
        ll_goodtime_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_sun_header = rootView.findViewById(R.id.ll_sun_header);
        ll_sun_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_ragu_header = rootView.findViewById(R.id.ll_ragu_header);
        ll_ragu_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_thiti_header = rootView.findViewById(R.id.ll_thiti_header);
        ll_thiti_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_karam_header = rootView.findViewById(R.id.ll_karam_header);
        ll_karam_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_rasi_header = rootView.findViewById(R.id.ll_rasi_header);
        ll_rasi_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_sirappu_header = rootView.findViewById(R.id.ll_sirappu_header);
        ll_sirappu_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_palamoli_header = rootView.findViewById(R.id.ll_palamoli_header);
        ll_palamoli_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_ponmoli_header = rootView.findViewById(R.id.ll_ponmoli_header);
        ll_ponmoli_header.setBackgroundColor(MainActivity.headerColor);
        LinearLayout ll_tirukural_header = rootView.findViewById(R.id.ll_tirukural_header);
        ll_tirukural_header.setBackgroundColor(MainActivity.headerColor);

        ImageView iv_good_time = rootView.findViewById(R.id.iv_good_time);
        iv_good_time.setAlpha(0.5f);
        ImageView iv_inraiya_sirappu = rootView.findViewById(R.id.iv_inraiya_sirappu);
        iv_inraiya_sirappu.setAlpha(0.5f);
        ImageView iv_ragu_kuligai_yama = rootView.findViewById(R.id.iv_ragu_kuligai_yama);
        iv_ragu_kuligai_yama.setAlpha(0.5f);
        ImageView iv_inraiya_rasipalan = rootView.findViewById(R.id.iv_inraiya_rasipalan);
        iv_inraiya_rasipalan.setAlpha(0.5f);
        ImageView iv_suriyothaiyam = rootView.findViewById(R.id.iv_suriyothaiyam);
        iv_suriyothaiyam.setAlpha(0.5f);
        ImageView iv_thithi = rootView.findViewById(R.id.iv_thithi);
        iv_thithi.setAlpha(0.5f);
        ImageView iv_sulam = rootView.findViewById(R.id.iv_sulam);
        iv_sulam.setAlpha(0.5f);
        ImageView iv_palamolikal = rootView.findViewById(R.id.iv_palamolikal);
        iv_palamolikal.setAlpha(0.5f);
        ImageView iv_ponmozhikal = rootView.findViewById(R.id.iv_ponmozhikal);
        iv_ponmozhikal.setAlpha(0.5f);
        ImageView iv_thirukural = rootView.findViewById(R.id.iv_thirukural);
        iv_thirukural.setAlpha(0.5f);
    }

    /**
     * Builds the text of one section, adds a source footer and opens a share chooser. Any
     * exception in the branch, such as a field with too few comma parts, is caught and printed, so
     * nothing is shared and the user sees no message.
     */
    private void shareDayInfo(int id, DailySheet dayInfo) {
        try {
            StringBuilder shareString = new StringBuilder();
            // Asterisk marker placed around the date in most branches; the Thirukural branch
            // appends the date without it.
            String bold = "*";
            switch (id) {
                case R.id.iv_good_time:
                    // The good-time field holds "morning,evening"; parts 0 and 1 are trimmed, and
                    // a field without a comma throws, which the outer catch handles.
                    String[] goodType = dayInfo.getGoodType().split(",");

                    // The date is wrapped in asterisks for bold text in messaging apps. The Gowri
                    // block below repeats the date header after a blank line.
                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    shareString.append("நல்ல நேரம்:-\n");
                    shareString.append("காலை : ");
                    shareString.append(goodType[0].trim());
                    shareString.append("\nமாலை : ");
                    shareString.append(goodType[1].trim());

                    // Gowri good time uses the same two-part "morning,evening" format as the field
                    // above.
                    goodType = dayInfo.getGowriGoodType().split(",");

                    shareString.append("\n\n");
                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    shareString.append("கௌரி நல்ல நேரம்:-\n");
                    shareString.append("காலை : ");
                    shareString.append(goodType[0].trim());
                    shareString.append("\nமாலை : ");
                    shareString.append(goodType[1].trim());
                    break;
                case R.id.iv_inraiya_sirappu:
                    shareString.append("*இன்றைய சிறப்பு:-*\n");
                    String sirappu = dayInfo.getSirappu();
                    // Order matters: ", -" is removed before ", " collapses to ",", otherwise it
                    // would survive as ",-" and become a bullet. Example: "A, B, -" gives "A, B",
                    // then "A,B", then "A\n☛  B", and the format below prefixes the first bullet,
                    // giving "☛  A\n☛  B".
                    sirappu = sirappu.replace(", -", "").replace(", ", ",").replace(",", "\n☛  ");
                    sirappu = String.format("☛  %s", sirappu);
                    shareString.append(sirappu);
                    break;
                case R.id.iv_ragu_kuligai_yama:
                    // The Tamil month field is dash-separated; only part 0, the year, is shared
                    // here, while bindDayInfo also shows parts 1 and 2.
                    String[] varudam = dayInfo.getTamilMonth().split("-");

                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    shareString.append("இராகு : ");
                    shareString.append(dayInfo.getRagu().trim());
                    shareString.append("\nகுளிகை : ");
                    shareString.append(dayInfo.getKuligai().trim());
                    shareString.append("\nஎமகண்டம் : ");
                    shareString.append(dayInfo.getEmakandam().trim());
                    shareString.append("\nதமிழ் வருடம் : ");
                    shareString.append(varudam[0]);
                    break;
                case R.id.iv_inraiya_rasipalan:
                    // Needs at least twelve comma parts in the order of the twelve labels below;
                    // values are not trimmed, so any space after a comma is kept.
                    String rasipalan[] = dayInfo.getRasipalan().split(",");

                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    shareString.append("*ராசி பலன்கள்*\n");
                    shareString.append("மேஷம் : ").append(rasipalan[0]).append("\n");
                    shareString.append("ரிஷபம் : ").append(rasipalan[1]).append("\n");
                    shareString.append("மிதுனம் : ").append(rasipalan[2]).append("\n");
                    shareString.append("கடகம் : ").append(rasipalan[3]).append("\n");
                    shareString.append("சிம்மம் : ").append(rasipalan[4]).append("\n");
                    shareString.append("கன்னி : ").append(rasipalan[5]).append("\n");
                    shareString.append("துலாம் : ").append(rasipalan[6]).append("\n");
                    shareString.append("விருச்சிகம் : ").append(rasipalan[7]).append("\n");
                    shareString.append("தனுசு : ").append(rasipalan[8]).append("\n");
                    shareString.append("மகரம் : ").append(rasipalan[9]).append("\n");
                    shareString.append("கும்பம் : ").append(rasipalan[10]).append("\n");
                    shareString.append("மீனம் : ").append(rasipalan[11]);
                    break;
                case R.id.iv_suriyothaiyam:
                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    // Sunrise field holds "rise,set"; sun[0] is sent as is and sun[1] is
                    // reformatted.
                    String[] sun = dayInfo.getSunrise().split(",");
                    String result = "";
                    try {
                        // Converts a 24-hour sunset to 12-hour form with a dot, for example
                        // "18:45" gives 18 % 12 = 6, so "6.45". A non-numeric hour falls back to
                        // the raw text, but a value with no colon throws out of bounds and ends in
                        // the outer catch.
                        result = (Integer.parseInt(sun[1].split(":")[0]) % 12) + "." + sun[1].split(":")[1];
                    } catch (NumberFormatException e) {
                        result = sun[1];
                    }
                    shareString.append("சூரிய உதயம் : ").append(sun[0]).append(" AM");
                    shareString.append("\n");
                    shareString.append("சூரிய மறைவு : ").append(result).append(" PM");
                    break;
                case R.id.iv_thithi:
                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    shareString.append("திதி : ").append(dayInfo.getThithi());
                    shareString.append("\nநட்சத்திரம் : ").append(dayInfo.getNatchathiram());
                    shareString.append("\nயோகம் : ").append(dayInfo.getYogam());
                    shareString.append("\nசந்திராஷ்டமம் : ").append(dayInfo.getSantharastam());
                    break;
                case R.id.iv_sulam:
                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    shareString.append("கரணம் : ").append(dayInfo.getKarnam());
                    shareString.append("\nசூலம் : ").append(dayInfo.getSulam());
                    shareString.append("\nபரிகாரம் : ").append(dayInfo.getParikaram());
                    break;
                case R.id.iv_palamolikal:
                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    shareString.append("*பழமொழி :*\n\n");
                    shareString.append(dayInfo.getPalamozhi());
                    break;
                case R.id.iv_ponmozhikal:
                    shareString.append(bold + dayInfo.getDate() + bold);
                    shareString.append("\n");
                    shareString.append("*பொன்மொழி :*\n\n");
                    shareString.append(dayInfo.getPonmozhi());
                    break;
                case R.id.iv_thirukural:
                    // Thirukural field holds "number,line1,line2"; the two verse lines are joined
                    // by a newline, and fewer than three parts throws.
                    String[] kural = dayInfo.getThirukural().split(",");
                    String kuralString = kural[1].trim() + "\n" + kural[2].trim();

                    shareString.append(dayInfo.getDate());
                    shareString.append("\n");
                    shareString.append("*திருக்குறள் :-*\n\n");
                    shareString.append(kural[0].trim());
                    shareString.append("\n");
                    shareString.append(kuralString);
                    shareString.append("\n\nவிளக்கம் : \n");
                    // Definition is trimmed and indented with a tab under the label.
                    shareString.append(String.format("\t%s", dayInfo.getDefinition().trim()));
                    break;
            }

            // ACTION_SEND with text/plain lets any text-receiving app take the message; the
            // chooser lets the user pick one each time.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // Footer appends the app name, a string resource and the package name after a blank
            // line.
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareString.toString() + "\n\nSource :- " + getString(R.string.app_name) + "\n" + getString(R.string.play_store_link) + "com.vaanavil.tamilcalendar");

            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The outer try covers every step, so the first exception stops all later binding: the
     * remaining fields stay at layout defaults, headers stay unstyled and share listeners are not
     * attached. Only the ponmozhi and Thirukural steps have their own try blocks, so their
     * failures let binding continue.
     */
    private void bindDayInfo(View rootView, DailySheet dayInfo) {
        try {
            CalendarHelper calendarHelper = CalendarHelper.getInstance();

            // The shared helper is updated with this sheet before its icons are added into the
            // "today" row.
            calendarHelper.updateIcons(dayInfo);

            LinearLayout linearLayout = rootView.findViewById(R.id.today);

            calendarHelper.addIcons(getActivity(), linearLayout);
            // Adds the note icon only when at least one reminder is stored for this date string.
            if (ReminderStore.getInstance(getActivity()).getReminders(dayInfo.getDate()).size() > 0) {
                TypedValue typedValue = new TypedValue();
                // Passing true resolves references, so typedValue.data holds the theme's primary
                // color value; SRC_IN then paints the drawable's visible pixels in that color.
                getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                PorterDuffColorFilter colorFilter
                        = new PorterDuffColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
                ImageView iv_note = new ImageView(getActivity());
                iv_note.setPadding(10, 5, 10, 5);
                iv_note.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_note.setAdjustViewBounds(true);
                // Converts 35 dp to pixels for a square icon; at a density of 2.0 that is 70 by 70
                // pixels.
                int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
                iv_note.setLayoutParams(new LinearLayout.LayoutParams(dimension, dimension));
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.monthinfo_note);
                drawable.setColorFilter(colorFilter);
                iv_note.setImageDrawable(drawable);
                iv_note.setOnClickListener(v -> editNote(dayInfo, v));
                linearLayout.addView(iv_note);
            }

            TextView tv = rootView.findViewById(R.id.dateinenglish);
            tv.setText(dayInfo.getDate());

            // Needs at least three dash parts: parts 1 and 2 form the visible month text, and
            // varudam is kept for the year view set further down.
            String[] varudam = dayInfo.getTamilMonth().split("-");
            String tm_month = varudam[1] + " - " + varudam[2];
            tv = rootView.findViewById(R.id.dateintamil);
            tv.setText(tm_month);

            tv = rootView.findViewById(R.id.day);
            tv.setText(dayInfo.getMonthDay());

            tv = rootView.findViewById(R.id.islammonth);
            tv.setText(dayInfo.getIslamMonth());

            // Same two-part "morning,evening" good-time format as in shareDayInfo.
            String[] goodType = dayInfo.getGoodType().split(",");
            TextView goodMorning = rootView.findViewById(R.id.goodtime_morning);
            TextView goodEvening = rootView.findViewById(R.id.goodtime_evening);
            goodMorning.setText(goodType[0].trim());
            goodEvening.setText(goodType[1].trim());

            tv = rootView.findViewById(R.id.soolam);
            tv.setText(dayInfo.getSulam());

            tv = rootView.findViewById(R.id.parigaram);
            tv.setText(dayInfo.getParikaram());

            tv = rootView.findViewById(R.id.karanam);
            tv.setText(dayInfo.getKarnam());

            tv = rootView.findViewById(R.id.thithi);
            tv.setText(dayInfo.getThithi());

            tv = rootView.findViewById(R.id.yogam);
            tv.setText(dayInfo.getYogam());

            tv = rootView.findViewById(R.id.natchathram);
            tv.setText(dayInfo.getNatchathiram());

            tv = rootView.findViewById(R.id.santhrastamam);
            tv.setText(dayInfo.getSantharastam());

            TextView sirappu = rootView.findViewById(R.id.inraiyasirappu);
            String sirappuString = dayInfo.getSirappu();
            // A value containing "NO", or equal to "-", means no special event. The share icon is
            // hidden and the view gets light gray 12 sp text, but no text is set, so the layout's
            // own text stays.
            if (sirappuString.contains("NO") || sirappuString.equals("-")) {
                rootView.findViewById(R.id.iv_inraiya_sirappu).setVisibility(View.GONE);
                sirappu.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.noto_sans_tamil_light));
                sirappu.setTextColor(ContextCompat.getColor(getActivity(), R.color.medium_gray));
                sirappu.setTextSize(12);
            } else {
                // Same bullet conversion as the share branch: ", -" is dropped first, then each
                // comma starts a new bullet line.
                sirappuString = sirappuString.replace(", -", "").replace(", ", ",").replace(",", "\n☛  ");
                sirappuString = String.format("☛  %s", sirappuString);
                sirappu.setText(sirappuString);
                sirappu.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.noto_sans_tamil_regular));
            }

            // "NO" acts as the marker for nothing found: the tithi branch either sets a label or
            // leaves "NO", and each later check replaces the marker or appends its label after ",
            // ".
            String specialDays = "";

            String thigaiNal = dayInfo.getSpecialDays();

            if (thigaiNal.contains("அஷ்டமி")) {
                // Theipirai is compared without case and prefixes the Ashtami label; the other
                // flags must be exactly "YES". A value other than "YES" is shown verbatim, so a
                // plain "NO" collapses into the marker.
                specialDays += (dayInfo.getTheipirai().toLowerCase().equals("yes") ? "தேய்பிறை " : "") + (dayInfo.getAstami().equals("YES") ? "அஷ்டமி" : dayInfo.getAstami());
            } else if (thigaiNal.contains("நவமி")) {
                specialDays += (dayInfo.getNavami().equals("YES") ? "நவமி" : dayInfo.getNavami());
            } else if (thigaiNal.contains("தசமி")) {
                specialDays += (dayInfo.getThasami().equals("YES") ? "தசமி" : dayInfo.getThasami());
            } else {
                specialDays += "NO";
            }


            if (dayInfo.getKarinal().equals("YES"))
                specialDays = (specialDays.equals("NO") ? "கரிநாள்" : specialDays + ", கரிநாள்");

            // Amavasai and Pournami hold a value rather than a flag; anything other than "NO" is
            // shown in brackets, for example a value "10:30" alone gives the label followed by
            // "(10:30)".
            if (!dayInfo.getAmavasai().equals("NO"))
                specialDays = (specialDays.equals("NO") ? "அமாவாசை (" + dayInfo.getAmavasai() + ")" : specialDays + ", அமாவாசை (" + dayInfo.getAmavasai() + ")");

            if (!dayInfo.getPournami().equals("NO"))
                specialDays = (specialDays.equals("NO") ? "பௌர்ணமி (" + dayInfo.getPournami() + ")" : specialDays + ", பௌர்ணமி (" + dayInfo.getPournami() + ")");

            // The marker is still "NO" only when no check added a label, and then the whole line
            // is hidden.
            if (specialDays.equals("NO"))
                rootView.findViewById(R.id.extradetail).setVisibility(View.GONE);
            else {
                tv = rootView.findViewById(R.id.extradetail);
                tv.setText(specialDays);
            }

            //For Pazhamolikal
            tv = rootView.findViewById(R.id.pazhamozhi);
            tv.setText(dayInfo.getPalamozhi());

            //For the ponmoli of a day
            Log.d("DEBUG123", "ponmozhi=" + dayInfo.getPonmozhi());
            try {

                // Splits "quote-author" on every dash, so a dash inside the quote moves the cut.
                // With no dash, part 1 throws after the quote is already set; the author view
                // keeps its default text and binding continues.
                String[] quoteAndAuthor = dayInfo.getPonmozhi().split("-");
                TextView ponmozhi = rootView.findViewById(R.id.ponmozhi);
                ponmozhi.setText(quoteAndAuthor[0].trim());
                TextView ponmozhiAuthor = rootView.findViewById(R.id.ponmozhiauthor);
                ponmozhiAuthor.setText(String.format("- %s", quoteAndAuthor[1].trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }


//        For the thirukural of a day
            try {
                // Same "number,line1,line2" format as in shareDayInfo; a failure here is caught
                // locally so the timing and horoscope views below are still filled.
                String[] kural = dayInfo.getThirukural().split(",");
                TextView kuralno = rootView.findViewById(R.id.kuralno);
                kuralno.setText(kural[0].trim());
                TextView thirukural = rootView.findViewById(R.id.thirukural);
                String kuralString = kural[1].trim() + "\n" + kural[2].trim();
                thirukural.setText(kuralString);
                TextView definition = rootView.findViewById(R.id.definition);
                definition.setText(String.format("%s", dayInfo.getDefinition().trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv = rootView.findViewById(R.id.ragu_morning);
            tv.setText(dayInfo.getRagu().trim());

            tv = rootView.findViewById(R.id.kuligai_morning);
            tv.setText(dayInfo.getKuligai().trim());

            tv = rootView.findViewById(R.id.emakandam_morning);
            tv.setText(dayInfo.getEmakandam().trim());

            tv = rootView.findViewById(R.id.tv_tamil_varudam);
            // Part 0 of the Tamil month field split earlier is the year.
            tv.setText(varudam[0]);

            goodType = dayInfo.getGowriGoodType().split(",");
            goodMorning = rootView.findViewById(R.id.gowrigoodtime_morning);
            goodEvening = rootView.findViewById(R.id.gowrigoodtime_evening);
            goodMorning.setText(goodType[0].trim());
            goodEvening.setText(goodType[1].trim());

            // Twelve comma parts in the same fixed order as the share text, from the first sign to
            // the last.
            String rasipalan[] = dayInfo.getRasipalan().split(",");
            tv = rootView.findViewById(R.id.mesam);
            tv.setText(rasipalan[0]);

            tv = rootView.findViewById(R.id.rishabam);
            tv.setText(rasipalan[1]);

            tv = rootView.findViewById(R.id.midhunam);
            tv.setText(rasipalan[2]);

            tv = rootView.findViewById(R.id.kadagam);
            tv.setText(rasipalan[3]);

            tv = rootView.findViewById(R.id.simmam);
            tv.setText(rasipalan[4]);

            tv = rootView.findViewById(R.id.kanni);
            tv.setText(rasipalan[5]);

            tv = rootView.findViewById(R.id.thulam);
            tv.setText(rasipalan[6]);

            tv = rootView.findViewById(R.id.viruchagam);
            tv.setText(rasipalan[7]);

            tv = rootView.findViewById(R.id.dhanusu);
            tv.setText(rasipalan[8]);

            tv = rootView.findViewById(R.id.magaram);
            tv.setText(rasipalan[9]);

            tv = rootView.findViewById(R.id.kumbam);
            tv.setText(rasipalan[10]);

            tv = rootView.findViewById(R.id.meenam);
            tv.setText(rasipalan[11]);

            String[] sun = dayInfo.getSunrise().split(",");
            TextView sunriseView = rootView.findViewById(R.id.suriya_udhayam);
            // Appends " AM" only when the text has no "am" in any case, so a value like "6:10 am"
            // is shown unchanged.
            sunriseView.setText(sun[0].toLowerCase().contains("am") ? sun[0] : sun[0] + " AM");
            String result = "";
            try {
                // Same conversion as in shareDayInfo; "18:45" becomes "6.45", and "6:45 pm"
                // becomes "6.45 pm" because the text after the colon is copied as is.
                result = (Integer.parseInt(sun[1].split(":")[0]) % 12) + "." + sun[1].split(":")[1];
            } catch (NumberFormatException e) {
                result = sun[1];
            }
            TextView sunsetView = rootView.findViewById(R.id.suriya_maraivu);
            // Skips the " PM" suffix when the converted or raw text already contains "pm".
            sunsetView.setText(result.toLowerCase().contains("pm") ? result : result + " PM");

            // Uses the rootView field, which here is the same view passed in by onCreateView.
            styleHeaders();

            // Each lambda captures this sheet, so later shares use the data bound now.
            View shareIcon = rootView.findViewById(R.id.iv_good_time);
            shareIcon.setOnClickListener(v -> shareGoodTime(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_inraiya_sirappu);
            shareIcon.setOnClickListener(v -> shareInraiyaSirappu(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_ragu_kuligai_yama);
            shareIcon.setOnClickListener(v -> shareRaguKuligai(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_inraiya_rasipalan);
            shareIcon.setOnClickListener(v -> shareInraiyaRasipalan(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_suriyothaiyam);
            shareIcon.setOnClickListener(v -> shareSuriyothaiyam(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_thithi);
            shareIcon.setOnClickListener(v -> shareThithi(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_sulam);
            shareIcon.setOnClickListener(v -> shareSulam(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_palamolikal);
            shareIcon.setOnClickListener(v -> sharePalamolikal(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_ponmozhikal);
            shareIcon.setOnClickListener(v -> sharePonmozhikal(dayInfo, v));
            shareIcon = rootView.findViewById(R.id.iv_thirukural);
            shareIcon.setOnClickListener(v -> shareThirukural(dayInfo, v));

            tv = rootView.findViewById(R.id.date_count);
            // Shows the day of the year, or "0" when the date is not in dd-MM-yyyy form.
            tv.setText(dayOfYear(dayInfo.getDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates without attaching, because the fragment manager adds the view itself; the field is
     * set before any helper that reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("DEBUG123", "View Start");

        rootView = inflater.inflate(R.layout.fragment_dayinfo, container, false);

        DailySheet dayInfo = (DailySheet) getArguments().getSerializable("DayInfo");

        // The arrows are wired before the null check, so day navigation works even when no sheet
        // is bound.
        rootView.findViewById(R.id.ivLeft).setOnClickListener(this::goToPreviousDay);
        rootView.findViewById(R.id.ivRight).setOnClickListener(this::goToNextDay);

        // With no sheet, every view keeps its layout default and styleHeaders is never called.
        if (dayInfo != null)
            bindDayInfo(rootView, dayInfo);

        Log.d("DEBUG123", "View End");

        return rootView;
    }

}
