/*
 * A fragment that shows one month as a seven-column day grid and, below it, text lists of fasting
 * days, auspicious days, other observed days, festivals and government holidays. The list of
 * DailySheet rows and a month-year pattern arrive through the arguments that newInstance sets.
 * onCreateView reads them, calls loadMonthEvents to fill the per-category builders, hands the rows
 * to DateAdapter for the grid, and filters the CalendarHelper holiday lists by the pattern. The
 * share icons later read the same builders at click time and send their text through shareText. A
 * long press on a day opens reminder notes with this fragment as listener, and the reminder
 * callbacks redraw only that cell.
 */
package app.dayinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.DailySheet;
import app.calendar.ReminderListener;
import app.calendar.ReminderStore;
import app.timetable.CalendarHelper;
import app.timetable.NoteStore;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;
import com.zenrira.calendar.functionalities.DayCalendarActivity;
import com.zenrira.calendar.functionalities.MonthCalendarActivity;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthInfoFragment extends Fragment implements ReminderListener {

    /**
     * Set in onCreateView and used for resources, intents and casts to the host
     * MonthCalendarActivity, so it is null until the view is created.
     */
    Activity activity;
    /**
     * Each day-list builder is replaced with a fresh one in loadMonthEvents and read again by the
     * share listeners when they are clicked, so its text always reflects the most recent load.
     */
    StringBuilder amavasaiText;
    StringBuilder powrnamiText;
    StringBuilder kruthigaiText;
    StringBuilder thiruvonamText;
    StringBuilder yegathasiText;
    StringBuilder sankadaharasathurthiText;
    StringBuilder sashtiText;
    StringBuilder sivarathiriText;
    StringBuilder prathosamText;
    StringBuilder sathurthiText;
    StringBuilder ashtamiText;
    StringBuilder navamiText;
    StringBuilder dhasamiText;
    StringBuilder karinaalText;
    StringBuilder mukoorthamText;

    /**
     * The four holiday builders are filled in onCreateView from CalendarHelper lists rather than
     * from the DailySheet rows.
     */
    StringBuilder arasuVidumuraiText;
    StringBuilder inthingaText;
    StringBuilder mushlimText;
    StringBuilder christianText;
    CalendarHelper calendarHelper = CalendarHelper.getInstance();
    DateAdapter adapter;
    /**
     * Points at the first day of the month before the pattern's month; it is only used to size the
     * leading grid cells.
     */
    Calendar calendar;
    /**
     * Month-year key with the month first (for example "03-2024"); it both positions the calendar
     * and selects holiday entries that contain it.
     */
    String pattern;
    /**
     * Grid position of the last long-pressed cell, which the reminder callbacks redraw.
     */
    int selectedPosition = -1;

    /**
     * Rebuilds every day-list builder from scratch, then makes one pass over the rows, adding each
     * day's label to every category its text matches; one day can land in several lists.
     */
    private void loadMonthEvents(ArrayList<DailySheet> infoList){
        amavasaiText = new StringBuilder();
        powrnamiText = new StringBuilder();
        kruthigaiText = new StringBuilder();
        thiruvonamText = new StringBuilder();
        yegathasiText = new StringBuilder();
        sankadaharasathurthiText = new StringBuilder();
        sashtiText = new StringBuilder();
        sivarathiriText = new StringBuilder();
        prathosamText = new StringBuilder();
        sathurthiText = new StringBuilder();
        ashtamiText = new StringBuilder();
        navamiText = new StringBuilder();
        dhasamiText = new StringBuilder();
        karinaalText = new StringBuilder();
        mukoorthamText = new StringBuilder();


        for (DailySheet info : infoList) {

            if (info.getSubamugurtham().contains("YES")) {
                if (!mukoorthamText.toString().isEmpty()) mukoorthamText.append("\n");
                // Auspicious-day lines join the day part of the dd-MM-yyyy date, the second and
                // third Tamil-month fields with the suffix stripped, and the weekday, plus a
                // trailing "*" when getValarpirai is "YES"; the share heading explains that
                // marker.
                String date = info.getDate().split("-")[0] + " - " + info.getTamilMonth().split("-")[1]
                        + info.getTamilMonth().split("-")[2].replace("ம் தேதி","") + " - " + info.getMonthDay().split("-")[1] +
                        (info.getValarpirai().equals("YES") ? "*" : "");
                mukoorthamText.append(date);
            }

            // Short label for the comma lists; parseInt drops the leading zero, so "05-03-2024"
            // with a weekday field of the form "x-Friday" gives "5 Friday".
            String date = Integer.parseInt(info.getDate().split("-")[0]) + " " + (info.getMonthDay().split("-")[1]);

            if (info.getKarinal().contains("YES")) {
                appendWithComma(karinaalText, date);
            }

            // Days with no special-days text skip every category below except the karinaal check
            // already done above.
            String specialdays = info.getSpecialDays();
            if (specialdays != null) {
                if (specialdays.contains("அமாவாசை"))
                    appendWithComma(amavasaiText, date);
                if (specialdays.contains("பௌர்ணமி"))
                    appendWithComma(powrnamiText, date);
                if (specialdays.contains("கிருத்திகை"))
                    appendWithComma(kruthigaiText, date);
                if (specialdays.contains("திருவோணம்"))
                    appendWithComma(thiruvonamText, date);
                if (specialdays.contains("ஏகாதேசி") || specialdays.contains("ஏகாதசி"))
                    appendWithComma(yegathasiText, date);
                if (specialdays.contains("சஷ்டி"))
                    appendWithComma(sashtiText, date);
                // The plain chaturthi word is a substring of both sankatahara spellings, so the
                // else keeps a sankatahara day out of the plain chaturthi list.
                if (specialdays.contains("சங்கடஹர சதுர்த்தி")
                        || specialdays.contains("சங்கடஹரசதுர்த்தி"))
                    appendWithComma(sankadaharasathurthiText, date);
                else if (specialdays.contains("சதுர்த்தி"))
                    appendWithComma(sathurthiText, date);
                if (specialdays.contains("சிவராத்திரி"))
                    appendWithComma(sivarathiriText, date);
                if (specialdays.contains("பிரதோஷம்"))
                    appendWithComma(prathosamText, date);
                if (specialdays.contains("அஷ்டமி"))
                    appendWithComma(ashtamiText, date);
                if (specialdays.contains("நவமி"))
                    appendWithComma(navamiText, date);
                if (specialdays.contains("தசமி"))
                    appendWithComma(dhasamiText, date);
            }
        }
    }

    /**
     * Holiday entries are "date,,name"; the "-" plus pattern suffix is cut from the date, so
     * "15-08-2024,,X" with pattern "08-2024" becomes the line "15 - X".
     */
    private void appendHolidayLine(StringBuilder sb, String input) {
        String[] parts = input.split(",,");
        String day = parts[0].replace("-" + pattern,"");
        String result = day + " - " + parts[1];

        // A newline goes in only between entries, never before the first one.
        if (!sb.toString().isEmpty()) {
            sb.append("\n");
        }
        sb.append(result);
    }

    /**
     * The rows go in as a Serializable list and the pattern as a string under the keys
     * onCreateView reads back, so both survive fragment recreation.
     */
    public static MonthInfoFragment newInstance (ArrayList<DailySheet> dailySheets, String pattern) {
        MonthInfoFragment monthInfoFragment = new MonthInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MonthInfo", dailySheets);
        bundle.putString("pattern",pattern);
        monthInfoFragment.setArguments(bundle);
        return monthInfoFragment;
    }

    /**
     * The reminder indicator is recomputed from ReminderStore in onBindViewHolder, so redrawing
     * the long-pressed cell is enough to show the change.
     */
    @Override
    public void onReminderAdded(String[] pickedDateInfo) {
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    public void onReminderDeleted() {
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    public void onReminderChanged() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthinfo, container, false);
        activity = getActivity();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(false);
        // Seven columns give one row per week, matching the Sunday-first offset worked out in
        // DateAdapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 7, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        try {
            // Everything from here on runs inside one try block, so any failure is printed and the
            // view is returned with whatever was filled in up to that point.
            ArrayList<DailySheet> infoList = (ArrayList<DailySheet>) getArguments().getSerializable("MonthInfo");
            pattern = getArguments().getString("pattern");

            calendar = Calendar.getInstance();
            // Day 1 is set before the month so that moving from a long month to a shorter one
            // cannot roll over into the next month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar months count from zero, so subtracting 2 selects the month before the
            // pattern's month: "03-2024" gives index 1, February 2024, with 29 days for the
            // leading cells.
            calendar.set(Calendar.MONTH, Integer.parseInt(pattern.split("-")[0]) - 2);
            calendar.set(Calendar.YEAR, Integer.parseInt(pattern.split("-")[1]));

            if (infoList != null) {
                loadMonthEvents(infoList);
                adapter = new DateAdapter(infoList, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                recyclerView.setAdapter(adapter);
            }

            // The header spans the Tamil month of the first and the last row, because a Gregorian
            // month covers parts of two Tamil months.
            TextView tamilMonth = view.findViewById(R.id.tamilmonthdetail);
            tamilMonth.setText(String.format("%s - %s",infoList.get(0).getTamilMonth().split("-")[1],
                    infoList.get(infoList.size() - 1).getTamilMonth().split("-")[1]));

            // The arrows delegate paging to the host activity, which must be a
            // MonthCalendarActivity for the casts to succeed.
            view.findViewById(R.id.ivLeft).setOnClickListener(this::onPrevClick);
            view.findViewById(R.id.ivRight).setOnClickListener(this::onNextClick);

            ((TextView) view.findViewById(R.id.amavasai)).setText(amavasaiText.toString().isEmpty() ?
                    getString(R.string.no_ammavasai) : amavasaiText.toString());

            ((TextView) view.findViewById(R.id.powrnami)).setText(powrnamiText.toString().isEmpty() ?
                    getString(R.string.no_powrnami) : powrnamiText.toString());

            ((TextView) view.findViewById(R.id.kruthigai)).setText(kruthigaiText.toString().isEmpty() ?
                    getString(R.string.no_kruthigai) : kruthigaiText.toString());

            ((TextView) view.findViewById(R.id.thiruvonam)).setText(thiruvonamText.toString().isEmpty() ?
                    getString(R.string.no_thiruvonam) : thiruvonamText.toString());

            ((TextView) view.findViewById(R.id.yegathasi)).setText(yegathasiText.toString().isEmpty() ?
                    getString(R.string.no_yegathasi) : yegathasiText.toString());

            ((TextView) view.findViewById(R.id.sangadaharasathurthi)).setText(sankadaharasathurthiText.toString().isEmpty() ?
                    getString(R.string.no_sangadaharasathurthi) : (sankadaharasathurthiText.toString()));

            ((TextView) view.findViewById(R.id.sasti)).setText(sashtiText.toString().isEmpty() ?
                    getString(R.string.no_sasti) : sashtiText.toString());

            ((TextView) view.findViewById(R.id.sivarathiri)).setText(sivarathiriText.toString().isEmpty() ?
                    getString(R.string.no_sivarathiri) : sivarathiriText.toString());

            ((TextView) view.findViewById(R.id.prathosam)).setText(prathosamText.toString().isEmpty() ?
                    getString(R.string.no_prathosam) : prathosamText.toString());

            ((TextView) view.findViewById(R.id.sathurthi)).setText(sathurthiText.toString().isEmpty() ?
                    getString(R.string.no_sathurthi) : sathurthiText.toString());

            ((TextView) view.findViewById(R.id.ashtami)).setText(ashtamiText.toString().isEmpty() ?
                    getString(R.string.no_ashtami) : ashtamiText.toString());

            ((TextView) view.findViewById(R.id.navami)).setText(navamiText.toString().isEmpty() ?
                    getString(R.string.no_navami) : navamiText.toString());

            ((TextView) view.findViewById(R.id.dhasami)).setText(dhasamiText.toString().isEmpty() ?
                    getString(R.string.no_dhasami) : dhasamiText.toString());

            ((TextView) view.findViewById(R.id.karinaal)).setText(karinaalText.toString().isEmpty() ?
                    getString(R.string.no_karinaal) : karinaalText.toString());


            // The holiday builders are reset on each view creation so that a recreated view does
            // not append duplicate lines.
            arasuVidumuraiText = new StringBuilder();
            inthingaText = new StringBuilder();
            mushlimText = new StringBuilder();
            christianText = new StringBuilder();
            for (String data : calendarHelper.govtHolidays) {
                if (data.contains(pattern)) {
                    appendHolidayLine(arasuVidumuraiText, data);
                }
            }

            for (String data : calendarHelper.hinduFestivals) {
                if (data.contains(pattern)) {
                    appendHolidayLine(inthingaText, data);
                }
            }
            for (String data : calendarHelper.muslimFestivals) {
                if (data.contains(pattern)) {
                    appendHolidayLine(mushlimText, data);
                }
            }
            for (String data : calendarHelper.christianFestivals) {
                if (data.contains(pattern)) {
                    appendHolidayLine(christianText, data);
                }
            }
            TextView MukoorthathinamData = view.findViewById(R.id.subamukoorthathinam);
            TextView InthinghaData  = view.findViewById(R.id.hindu);
            TextView MushlimData = view.findViewById(R.id.muslim);
            TextView ChristianData = view.findViewById(R.id.christian);
            TextView govtholidayData = view.findViewById(R.id.govtholiday);


            // Either way the section's share icon is hidden; when a list is empty the layout's own
            // text stays and is restyled in a lighter Tamil font, medium gray and 12sp, and the
            // same pattern repeats for the four holiday sections below.
            if (!mukoorthamText.toString().isEmpty()) {
                MukoorthathinamData.setText(mukoorthamText.toString());
                view.findViewById(R.id.iv_mugurtham).setVisibility(View.GONE);
                view.findViewById(R.id.tv_mukoorthathinam_hint).setVisibility(View.VISIBLE);
            } else {
                MukoorthathinamData.setTypeface(ResourcesCompat.getFont(activity,R.font.noto_sans_tamil_light));
                view.findViewById(R.id.iv_mugurtham).setVisibility(View.GONE);
                view.findViewById(R.id.tv_mukoorthathinam_hint).setVisibility(View.GONE);
                MukoorthathinamData.setTextColor(ContextCompat.getColor(activity, R.color.medium_gray));
                MukoorthathinamData.setTextSize(12);
            }
            if (!inthingaText.toString().isEmpty()) {
                InthinghaData.setText(inthingaText.toString());
                view.findViewById(R.id.iv_inthinga_pandikai).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_inthinga_pandikai).setVisibility(View.GONE);
                InthinghaData.setTypeface(ResourcesCompat.getFont(activity,R.font.noto_sans_tamil_light));
                InthinghaData.setTextColor(ContextCompat.getColor(activity, R.color.medium_gray));
                InthinghaData.setTextSize(12);
            }
            if (!mushlimText.toString().isEmpty()) {
                MushlimData.setText(mushlimText.toString());
                view.findViewById(R.id.iv_mushlim_pandikai).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_mushlim_pandikai).setVisibility(View.GONE);
                MushlimData.setTypeface(ResourcesCompat.getFont(activity,R.font.noto_sans_tamil_light));
                MushlimData.setTextColor(ContextCompat.getColor(activity, R.color.medium_gray));
                MushlimData.setTextSize(12);
            }
            if (!christianText.toString().isEmpty()) {
                ChristianData.setText(christianText.toString());
                view.findViewById(R.id.iv_christin_pandikai).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_christin_pandikai).setVisibility(View.GONE);
                ChristianData.setTypeface(ResourcesCompat.getFont(activity,R.font.noto_sans_tamil_light));
                ChristianData.setTextColor(ContextCompat.getColor(activity, R.color.medium_gray));
                ChristianData.setTextSize(12);
            }
            if (!arasuVidumuraiText.toString().isEmpty()) {
                govtholidayData.setText(arasuVidumuraiText.toString());
                view.findViewById(R.id.iv_arasuvidumurai).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_arasuvidumurai).setVisibility(View.GONE);
                govtholidayData.setTypeface(ResourcesCompat.getFont(activity,R.font.noto_sans_tamil_light));
                govtholidayData.setTextColor(ContextCompat.getColor(activity, R.color.medium_gray));
                govtholidayData.setTextSize(12);
            }

            // The fasting-day message is assembled here with its own heading, and its title has no
            // case in shareText, so the text is sent as built plus the source footer.
            view.findViewById(R.id.iv_viratha_thinangal).setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String amavasai = amavasaiText.toString();
                    String powrnami = powrnamiText.toString();
                    String kruthigai = kruthigaiText.toString();
                    String thiruvonam = thiruvonamText.toString();
                    String yegathasi = yegathasiText.toString();
                    String sasti = sashtiText.toString();
                    String sankadaharachathurthi = sankadaharasathurthiText.toString();
                    String sivarathiri = sivarathiriText.toString();
                    String prathosam = prathosamText.toString();
                    String sathurthi = sathurthiText.toString();
                    // Empty categories still appear as a label with nothing after the colon,
                    // because the raw builder text is used without the placeholder strings shown
                    // on screen.
                    String message = "*விரத தினங்கள் :-*\n\n"
                            + "அமாவாசை : " + amavasai + "\n"
                            + "பௌர்ணமி : " + powrnami + "\n"
                            + "கிருத்திகை : " + kruthigai + "\n"
                            + "திருவோணம் : " + thiruvonam + "\n"
                            + "ஏகாதசி : " + yegathasi + "\n"
                            + "சஷ்டி : " + sasti + "\n"
                            + "சங்கடஹர சதுர்த்தி : " + sankadaharachathurthi + "\n"
                            + "சிவராத்திரி : " + sivarathiri + "\n"
                            + "பிரதோஷம் : " + prathosam + "\n"
                            + "சதுர்த்தி : " + sathurthi + "\n";

                    shareText("விரத தினங்கள்", message);
                }
            }
            );

            view.findViewById(R.id.iv_mugurtham).setOnClickListener(this::shareMukoortham);

            view.findViewById(R.id.iv_mattra_thinangal).setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String ashtami = ashtamiText.toString();
                    String navami = navamiText.toString();
                    String dhasami = dhasamiText.toString();
                    String karinaal = karinaalText.toString();


                    // Same scheme as the fasting-day share, covering ashtami, navami, dasami and
                    // karinaal.
                    String message = "*மற்ற தினங்கள் :-*\n\n"
                            + "அஷ்டமி : " + ashtami + "\n"
                            + "நவமி : " + navami + "\n"
                            + "தசமி : " + dhasami + "\n"
                            + "கரிநாள் : " + karinaal + "\n";

                    shareText("மற்ற தினங்கள்", message);
                }
            });

            view.findViewById(R.id.iv_inthinga_pandikai).setOnClickListener(this::shareInthingaPandikai);

            view.findViewById(R.id.iv_mushlim_pandikai).setOnClickListener(this::shareMushlimPandikai);

            view.findViewById(R.id.iv_christin_pandikai).setOnClickListener(this::shareChristianPandikai);

            view.findViewById(R.id.iv_arasuvidumurai).setOnClickListener(this::shareArasuVidumurai);

            // Runs last so that header colors and icon alpha apply whether or not the sections
            // above were filled.
            applyHeaderColors(view);

        }catch (Exception e) {
            // The returned view may lack its grid adapter or section text if an exception was
            // thrown part way through.
            e.printStackTrace();
        }
        return view;
    }
    /**
     * Only forwards the click; the host activity builds and shows the new month.
     */
    private void onPrevClick(View v){
        ((MonthCalendarActivity) activity).previousMonth();
    }
    private void onNextClick(View v){
        ((MonthCalendarActivity) activity).nextMonth();
    }

    /**
     * Fills the grid in three bands: leading cells with the previous month's last day numbers, one
     * cell per DailySheet row, then trailing cells numbered from 1 to complete the last week.
     */
    private class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
        private ArrayList<DailySheet> dates;
        /**
         * Number of leading cells, equal to the Sunday-first index of the first row's weekday.
         */
        private int startOffset = 0;
        /**
         * Cells appended after the last row so that the total is a multiple of seven.
         */
        private int trailingBlanks = 0;
        /**
         * dd-MM-yyyy strings compared against each row's date; they stay empty, and so match no
         * date, when initSaturdays cannot compute them.
         */
        String secondSaturday = "";
        String fourthSaturday = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Drawable subhamukoorthamIcon;
        ReminderStore reminderDb;
        /**
         * Day count of the preceding month, counted back from to number the leading cells.
         */
        int previousMonthDays;

        DateAdapter(ArrayList<DailySheet> dates,int previousMonthDays) {
            this.dates = dates;
            this.previousMonthDays = previousMonthDays;
            // Reminders are looked up per cell in onBindViewHolder rather than preloaded, so
            // changes show up on the next bind.
            reminderDb = ReminderStore.getInstance(getActivity());
            DailySheet firstDate = this.dates.get(0);
            initSaturdays(firstDate.getDate());
            // Leading cells before the first day follow its weekday, Sunday first
            String[] weekDay = new String[]{"ஞாயிறு","திங்கள்","செவ்வாய்","புதன்","வியாழன்","வெள்ளி","சனி"};
            // Matches the weekday name inside getMonthDay; if none matches, startOffset stays 0
            // and the month starts in the first column.
            for(int p = 0; p < 7;p++){
                if(firstDate.getMonthDay().contains(weekDay[p])) {
                    startOffset = p;
                    break;
                }
            }
            // Example: 31 rows starting on a Friday (offset 5) give 36 cells, remainder 1, so 6
            // trailing cells fill the grid to 42, which is six full weeks.
            int totalShownSoFar = dates.size() + startOffset;
            int remainder = totalShownSoFar % 7;
            if (remainder !=0) trailingBlanks = 7 - remainder;

            // The resolved theme color is not read afterwards; only the auspicious-day icon is
            // kept for binding.
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorPrimary,typedValue,true);
            subhamukoorthamIcon = ContextCompat.getDrawable(activity, R.drawable.main_subhamukoortham);

        }

        /**
         * Holds the per-cell views so onBindViewHolder does not search the layout on every bind.
         */
        public class DateViewHolder extends RecyclerView.ViewHolder {
            public TextView dayNumber,tamilDate;
            ImageView subhamukoorthamImage,dateInfoImage;
            TextView reminderImage;

            DateViewHolder(View view) {
                super(view);
                dayNumber = view.findViewById(R.id.englishdate);
                tamilDate = view.findViewById(R.id.tamildate);
                subhamukoorthamImage = view.findViewById(R.id.subhamukoortham);
                reminderImage = view.findViewById(R.id.reminderinfo);
                dateInfoImage = view.findViewById(R.id.dateinfo);
            }
        }


        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_monthinfo, parent, false);
            return new DateViewHolder(view);
        }

        /**
         * Picks the band from the position: positions below startOffset are leading cells, the
         * next dates.size() positions are real days, and the rest are trailing cells.
         */
        @Override
        public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {

            if (position < startOffset) {
                // With previousMonthDays 29 and startOffset 5, position 0 shows 25 and position 4
                // shows 29, so the leading run ends on the previous month's last day.
                int day = previousMonthDays - (startOffset - position - 1);
                holder.dayNumber.setText(String.valueOf(day));
                holder.dayNumber.setTextColor(getResources().getColor(R.color.medium_gray));
            }else if(position < dates.size() + startOffset){
            try {
                // The shown day number comes from the position, not the row's date, so it relies
                // on the rows being consecutive days starting at day 1.
                int pos = position - startOffset + 1;

                holder.dayNumber.setText(String.valueOf(pos));

                DailySheet date = dates.get(position - startOffset);
                String[] tmonth = date.getTamilMonth().split("-");
                // The third Tamil-month field, with its suffix removed, is the Tamil day number.
                holder.tamilDate.setText(tmonth[2].replace("ம் தேதி",""));

                // Up to two fasting icons are shown: the first goes in dateInfoImage and the
                // second, if present, in the auspicious-day slot.
                ArrayList<Integer> iconList = fastingIconsFor(date.getSpecialDays());
                // Setting resource 0 clears the image, which matters because recycled holders keep
                // the previous cell's icons.
                if (iconList.size() > 0) holder.dateInfoImage.setImageResource(iconList.get(0));
                else holder.dateInfoImage.setImageResource(0);

                if (reminderDb.getReminders(date.getDate()).isEmpty()) holder.reminderImage.setVisibility(View.INVISIBLE);
                else holder.reminderImage.setVisibility(View.VISIBLE);

                // Color precedence runs from government holiday, to Sunday, to second or fourth
                // Saturday, to an ordinary day; only the holiday also gets its own background.
                if (date.getGovtHoliday().equals("YES")) {
                    holder.dayNumber.setTextColor(getResources().getColor(R.color.red));
                    holder.itemView.setBackgroundResource(R.drawable.holidaybackground);
                }
                else if (date.getMonthDay().contains("ஞாயிறு")) {
                    holder.dayNumber.setTextColor(getResources().getColor(R.color.red));
                    holder.itemView.setBackgroundResource(R.drawable.month_normalday_border);
                } else if (secondSaturday.equals(date.getDate()) || fourthSaturday.equals(date.getDate())) {
                    holder.dayNumber.setTextColor(getResources().getColor(R.color.light_red));
                    holder.itemView.setBackgroundResource(R.drawable.month_normalday_border);
                } else {
                    holder.dayNumber.setTextColor(getResources().getColor(R.color.black));
                    holder.itemView.setBackgroundResource(R.drawable.month_normalday_border);
                }
                // Today's background replaces whatever background was set above but keeps the text
                // color chosen there.
                if (isToday(date.getDate())){
                    holder.itemView.setBackgroundResource(R.drawable.today_background);
                }

                // The auspicious-day icon takes priority over a second fasting icon in the shared
                // slot.
                if (date.getSubamugurtham().equals("YES")) holder.subhamukoorthamImage.setImageDrawable(subhamukoorthamIcon);
                else if (iconList.size() > 1) holder.subhamukoorthamImage.setImageResource(iconList.get(1));
                else holder.subhamukoorthamImage.setImageResource(0);


                holder.itemView.setOnClickListener(view -> onDayClick(date, view));
                // The adapter position is captured so the reminder callbacks can redraw this exact
                // cell.
                holder.itemView.setOnLongClickListener(v -> onDayLongClick(position, date, v));

            }catch (Exception e) {
                e.printStackTrace();
                // The log records the offset, row count and computed day number for the cell that
                // failed.
                Log.i("Debug","----err----extra cell :" + startOffset + " , size :" + dates.size() +
                        ", po:"+position+", val :"+ String.valueOf(position - startOffset + 1));
            }}
            else {
                // With 31 rows and offset 5, position 36 shows 1 and position 41 shows 6.
                int overflowDay = position - startOffset + 1 - dates.size();
                holder.dayNumber.setText(String.valueOf(overflowDay));
                holder.dayNumber.setTextColor(getResources().getColor(R.color.medium_gray));
            }
        }

        /**
         * Leading, real and trailing cells together, always a multiple of seven once
         * trailingBlanks is set.
         */
        @Override
        public int getItemCount() {
            return dates.size() + startOffset + trailingBlanks;
        }

        /**
         * Records the cell before showing the note dialog, so onReminderAdded and onReminderDeleted can
         * redraw just that cell.
         */
        private boolean onDayLongClick(int rowPosition,DailySheet dailyInfo,View view) {
            selectedPosition = rowPosition;
            // The fragment is passed as the listener, so adding or deleting a note calls back into
            // onReminderAdded or onReminderDeleted.
            NoteStore noteStore = NoteStore.withListener(MonthInfoFragment.this);
            noteStore.showReminders(activity,dailyInfo.getDate());
            return true;
        }
        /**
         * REORDER_TO_FRONT brings an already running day screen forward instead of stacking a new
         * one, and the date is passed in dd-MM-yyyy form.
         */
        private void onDayClick(DailySheet dailyInfo,View view) {
            Intent intent = new Intent(activity, DayCalendarActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putExtra("Date",dailyInfo.getDate());
            startActivity(intent);
        }

        /**
         * Builds the icon list in a fixed order (new moon, full moon, kiruthigai, thiruvonam,
         * ekadasi, sashti, chaturthi kind, sivaratri, pradosham), so which two icons a cell shows
         * depends on that order.
         */
        private ArrayList<Integer> fastingIconsFor(String specialDays) {
            ArrayList<Integer> result = new ArrayList<>();
            // Null or blank text yields an empty list, which clears both icon slots.
            if (specialDays == null || specialDays.trim().isEmpty()) return result;

            if (specialDays.contains("அமாவாசை")) result.add(R.drawable.fasting_newmoon);
            if (specialDays.contains("பௌர்ணமி")) result.add(R.drawable.fasting_fullmoon);

            if (specialDays.contains("கிருத்திகை")) result.add(R.drawable.fasting_kiruthigai);


            if (specialDays.contains("திருவோணம்")) result.add(R.drawable.fasting_thiruvonam);
            // Both spellings are accepted here, as in loadMonthEvents.
            if (specialDays.contains("ஏகாதேசி") || specialDays.contains("ஏகாதசி")) result.add(R.drawable.fasting_yegathasi);
            if (specialDays.contains("சஷ்டி")) result.add(R.drawable.fasting_sashti);


            // As in loadMonthEvents, a sankatahara day gets only its own icon and not the plain
            // chaturthi one.
            if (specialDays.contains("சங்கடஹர சதுர்த்தி") || specialDays.contains("சங்கடஹரசதுர்த்தி"))
                result.add(R.drawable.fasting_sankadaharac);
            else if (specialDays.contains("சதுர்த்தி"))
                result.add(R.drawable.fasting_chadhurthi);

            if (specialDays.contains("சிவராத்திரி")) result.add(R.drawable.fasting_sivarathri);
            if (specialDays.contains("பிரதோஷம்")) result.add(R.drawable.fasting_pradhosam);



            return result;
        }

        /**
         * The row date must be in dd-MM-yyyy form to match, and the device's current date and
         * default time zone decide what counts as today.
         */
        private boolean isToday(String date) {
            String todaysDate = dateFormat.format(new Date());
            return date.equals(todaysDate);
        }

        /**
         * Fills the two Saturday fields from the first row's date; below API 26, or on a parse
         * failure, they stay empty and no Saturday gets the light-red color.
         */
        private boolean initSaturdays(String inputDate) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DateTimeFormatter fmt = DateTimeFormatter.ofPattern("dd-MM-yyyy");
                    LocalDate localDate = LocalDate.parse(inputDate, fmt);
                    secondSaturday = localDate.with(DateAdapter::secondSaturdayOf).format(fmt);
                    // The fourth Saturday is always exactly two weeks after the second.
                    fourthSaturday = localDate.with(DateAdapter::secondSaturdayOf).plusDays(14).format(fmt);
                    Log.d("DEBUG", "SECOND Saturday=" + secondSaturday + ",Fourth=" + fourthSaturday);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        /**
         * From the month's first day, nextOrSame gives the first Saturday and next gives the
         * second; for March 2024 (the 1st is a Friday) that is the 2nd, then the 9th, and the
         * fourth is the 23rd.
         */
        private static Temporal secondSaturdayOf(Temporal temporal) {
            LocalDate date = LocalDate.from(temporal);
            LocalDate firstDay = LocalDate.of(date.getYear(), date.getMonth(), 1);
            return firstDay.with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY))
                    .with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
        }
    }

    /**
     * Reads the builder at click time, and shareText adds the heading and the note explaining the
     * "*" marker.
     */
    private void shareMukoortham(View v){
        shareText("சுப முகூர்த்த தினங்கள்",mukoorthamText.toString());
    }
    private void shareInthingaPandikai(View v) {
        shareText("இந்து பண்டிகைகள்", inthingaText.toString());
    }
    private void shareMushlimPandikai(View v) {
        shareText("முஸ்லீம் பண்டிகைகள்", mushlimText.toString());
    }
    private void shareChristianPandikai(View v) {
        shareText("கிறிஸ்துவ பண்டிகைகள்", christianText.toString());
    }
    private void shareArasuVidumurai(View v) {
        shareText("அரசு விடுமுறை நாட்கள்", arasuVidumuraiText.toString());
    }

    /**
     * The section headers take the host's static header color, and every share icon is drawn at
     * half opacity.
     */
    private void applyHeaderColors(View view) {
        LinearLayout virathHeader = view.findViewById(R.id.ll_virath_thinangal_header);
        virathHeader.setBackgroundColor(MainActivity.headerColor);
        virathHeader.setVisibility(View.VISIBLE);

        view.findViewById(R.id.ll_mugurtham).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.ll_mattra_thinangal).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.ll_inthinga_pandikai).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.ll_mushlim_pandikai).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.ll_christin_pandikai).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.ll_arasuvidumurai).setBackgroundColor(MainActivity.headerColor);

        view.findViewById(R.id.iv_viratha_thinangal).setAlpha(0.5f);
        view.findViewById(R.id.iv_mugurtham).setAlpha(0.5f);
        view.findViewById(R.id.iv_mattra_thinangal).setAlpha(0.5f);
        view.findViewById(R.id.iv_inthinga_pandikai).setAlpha(0.5f);
        view.findViewById(R.id.iv_mushlim_pandikai).setAlpha(0.5f);
        view.findViewById(R.id.iv_christin_pandikai).setAlpha(0.5f);
        view.findViewById(R.id.iv_arasuvidumurai).setAlpha(0.5f);

    }

    /**
     * Adds a bold heading to the content for the five titles it knows, leaves any other title's
     * content untouched, and appends a footer with the app name and a store link built from the
     * package name.
     */
    private void shareText(String title, String content) {
        try {
            // Titles must match these literals exactly, or no heading is added.
            switch (title) {
                case "சுப முகூர்த்த தினங்கள்":
                    content = "*சுப முகூர்த்த தினங்கள்:-*\n\n" + content + "\n\n* வளர்பிறை முகூர்த்த தினம் ";
                    break;
                case "இந்து பண்டிகைகள்":
                    content = "*இந்து பண்டிகைகள்:-*\n\n" + content;
                    break;
                case "முஸ்லீம் பண்டிகைகள்":
                    content = "*முஸ்லீம் பண்டிகைகள்:-*\n\n" + content;
                    break;
                case "கிறிஸ்துவ பண்டிகைகள்":
                    content = "*கிறிஸ்துவ பண்டிகைகள்:-*\n\n" + content;
                    break;
                case "அரசு விடுமுறை நாட்கள்":
                    content = "*அரசு விடுமுறை நாட்கள்:-*\n\n" + content;
                    break;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            shareIntent.putExtra(Intent.EXTRA_TEXT, content + "\n\nSource :- " +
                    getString(R.string.app_name) + "\n" + getString(R.string.play_store_link) + activity.getPackageName());
            // The chooser lets the user pick the target app; a failure to start it is only
            // printed.
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a ", " separator only once the builder already holds text, so lists never start with a
     * comma.
     */
    void appendWithComma(StringBuilder sb, String value) {
        if (!sb.toString().isEmpty()) {
            sb.append(", ");
        }
        sb.append(value);
    }
}
