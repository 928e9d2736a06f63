/*
 * Builds a scrollable list of calendar details for one category string and one date string, both
 * handed in through fragment arguments by newInstance. onCreateView uses the category to pick a
 * source: CalendarHelper, CalendarDatabase, or a local grouping of DailySheet rows into a single
 * summary sheet. It then gives the results to ExtraInfoAdapter, or shows an empty-state panel when
 * there are none. The adapter picks a row layout from each item's type and from the same category
 * string, so the case labels in onCreateView and in getItemViewType must stay spelled alike.
 * Tapping a dated row opens DayCalendarActivity through openDayCalendar.
 */
package app.dayinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.CalendarDatabase;
import app.calendar.DailySheet;
import app.timetable.CalendarHelper;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;
import com.zenrira.calendar.functionalities.DayCalendarActivity;

import java.util.ArrayList;

/**
 * Fragment whose only input is its arguments Bundle; no state is kept in fields, so each
 * onCreateView rebuilds the list from the arguments.
 */
public class CalendarExtraInfoFragment extends Fragment {

    /**
     * Factory to use instead of the constructor, so the category and date survive fragment
     * re-creation; the date is stored under the key "time", which onCreateView reads back as
     * dateTime.
     */
    public static CalendarExtraInfoFragment newInstance(String choosen, String eventdate) {
        CalendarExtraInfoFragment fragment = new CalendarExtraInfoFragment();
        Bundle args = new Bundle();
        args.putString("choosen", choosen);
        args.putString("time", eventdate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the day view for the given date string, passed as the "Date" extra;
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings a running DayCalendarActivity to the front instead of
     * stacking a second one, and the call needs the fragment to be attached to an activity.
     */
    public void openDayCalendar(String date) {
         Intent intent = new Intent(getActivity(), DayCalendarActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("Date", date);
        getActivity().startActivity(intent);
    }

    // Appends the day of the date and the weekday part of the month day, separated by " , "
    void appendDayParts(StringBuilder builderDate, DailySheet dailySheet){
        // The separator is added only when the builder already has text, so the first entry gets
        // no leading " , ".
        if(!builderDate.toString().isEmpty()){
            builderDate.append(" , ");
        }
        // Both strings are assumed to be dash-separated; getMonthDay needs at least two parts or
        // indexing [1] throws, and the callers' catch blocks swallow that.
        String[] engDate = dailySheet.getDate().split("-");
        String[] monthDay = dailySheet.getMonthDay().split("-");
        // No separator sits between the two parts: if getDate() is "A-B-C" and getMonthDay() is
        // "D-E", the builder gains "AE", and a second call adds " , " and then the next pair.
        builderDate.append(engDate[0]);
        builderDate.append(monthDay[1]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout holds both the list and a hidden-or-shown empty panel; the method toggles
        // between them further down.
        View view = inflater.inflate(R.layout.fragment_calendarextrainfo, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        TextView textView = view.findViewById(R.id.textView);
        // Zero means no icon chosen, so the empty panel keeps whatever image the layout already
        // sets; the default branch relies on this.
        int emptyIcon = 0;
        try {
            ArrayList content = new ArrayList();
            // Arguments come only from newInstance; a fragment created any other way has null
            // arguments, and the outer catch handles the resulting exception by returning the bare
            // view.
            String choosen = getArguments().getString("choosen");
            String dateTime = getArguments().getString("time");
            CalendarHelper calendarHelper = CalendarHelper.getInstance();
            CalendarDatabase calendarDatabase = CalendarDatabase.getInstance(getActivity());
            // Without a category there is nothing to look up, so the view is returned with no
            // adapter and with visibilities as the layout declares them.
            if (choosen == null) {
                return view;
            }
            // Each label must match a label in ExtraInfoAdapter.getItemViewType, because the
            // adapter reuses this category string to choose the row layout; the helper and
            // database calls receive the same dateTime string.
            switch (choosen) {
                case "இந்து பண்டிகைகள்":
                    // The message is set ahead of time and is seen only if the list turns out
                    // empty and the empty panel is shown.
                    content.addAll(calendarHelper.findHinduFestivals(dateTime));
                    textView.setText("இந்த மாதத்தில் இந்து பண்டிகைகள் எதுவும் இல்லை");
                    emptyIcon = R.drawable.main_hindufestivals;
                    break;
                case "முஸ்லீம் பண்டிகைகள்":
                    content.addAll(calendarHelper.findMuslimFestivals(dateTime));
                    textView.setText("இந்த மாதத்தில் முஸ்லீம் பண்டிகைகள் எதுவும் இல்லை");
                    emptyIcon = R.drawable.main_muslimfestivals;
                    break;
                case "கிறிஸ்துவ பண்டிகைகள்":
                    content.addAll(calendarHelper.findChristianFestivals(dateTime));
                    textView.setText("இந்த மாதத்தில் கிறிஸ்துவ பண்டிகைகள் எதுவும் இல்லை");
                    emptyIcon = R.drawable.main_christianfestival;
                    break;
                case "சுப முகூர்த்த நாட்கள்":
                    // Muhurtham rows come from the database as DailySheet objects, which the
                    // adapter reads in its view type 3 branch.
                    content.addAll(calendarDatabase.findSubamugurthamByDate(dateTime));
                    textView.setText("இந்த மாதத்தில் சுப முகூர்த்த நாட்கள் எதுவும் இல்லை");
                    emptyIcon = R.drawable.main_subhamukoortham;
                    break;
                case "விரத நாட்கள்":
                    // This inner try makes a failing lookup or malformed row leave the list empty
                    // rather than reach the outer catch, so emptyIcon below is still set and the
                    // empty panel still gets its icon.
                    try {
                        // Every matching day is folded into one summary sheet, so the list has at
                        // most one row for this category.
                        ArrayList<DailySheet> specialDaysList = calendarDatabase.findSpecialDaysByDate(dateTime);
                        if (specialDaysList.size() > 0) {
                            StringBuilder builderAmmavaasai = new StringBuilder();
                            StringBuilder builderPoornami = new StringBuilder();
                            StringBuilder builderKirruthigai = new StringBuilder();
                            StringBuilder builderThiruvonam = new StringBuilder();
                            StringBuilder builderYegathasi = new StringBuilder();
                            StringBuilder builderSashti = new StringBuilder();
                            StringBuilder builderSangatahara = new StringBuilder();
                            StringBuilder builderSivarathiri = new StringBuilder();
                            StringBuilder builderPrathosam = new StringBuilder();
                            StringBuilder builderSathurthi = new StringBuilder();
                            // A single day can match several keywords and is then appended to each
                            // matching builder, except where the else-if below prevents it.
                            for (DailySheet dailySheet : specialDaysList) {
                                String specialDays = dailySheet.getSpecialDays();
                                if (specialDays.contains("அமாவாசை")) {
                                    appendDayParts(builderAmmavaasai, dailySheet);
                                }
                                if (specialDays.contains("பௌர்ணமி")) {
                                    appendDayParts(builderPoornami, dailySheet);
                                }
                                if (specialDays.contains("கிருத்திகை")) {
                                    appendDayParts(builderKirruthigai, dailySheet);
                                }
                                if (specialDays.contains("திருவோணம்")) {
                                    appendDayParts(builderThiruvonam, dailySheet);
                                }
                                // Two spellings are accepted; the || means a day containing both
                                // is still appended only once.
                                if (specialDays.contains("ஏகாதேசி") || specialDays.contains("ஏகாதசி")) {
                                    appendDayParts(builderYegathasi, dailySheet);
                                }
                                if (specialDays.contains("சஷ்டி")) {
                                    appendDayParts(builderSashti, dailySheet);
                                }
                                // The plain word on the else-if branch is itself part of the
                                // compound phrase, so the else-if keeps a day that matched the
                                // compound phrase from also being listed under the plain one.
                                if (specialDays.contains("சங்கடஹர சதுர்த்தி") || specialDays.contains("சங்கடஹரசதுர்த்தி")) {
                                    appendDayParts(builderSangatahara, dailySheet);
                                } else if (specialDays.contains("சதுர்த்தி")) {
                                    appendDayParts(builderSathurthi, dailySheet);
                                }
                                if (specialDays.contains("சிவராத்திரி")) {
                                    appendDayParts(builderSivarathiri, dailySheet);
                                }
                                if (specialDays.contains("பிரதோஷம்")) {
                                    appendDayParts(builderPrathosam, dailySheet);
                                }
                            }
                            // A fresh DailySheet is used as a container of ten strings: each
                            // builder goes into an unrelated setter (date for the first, date type
                            // for the second, and so on), and the view type 7 branch of
                            // onBindViewHolder reads back through the matching getters, so a
                            // change on one side must be made on the other.
                            DailySheet dailySheet = new DailySheet();
                            dailySheet.setDate(builderAmmavaasai.toString());
                            dailySheet.setDateType(builderPoornami.toString());
                            dailySheet.setDefinition(builderKirruthigai.toString());
                            dailySheet.setEmakandam(builderThiruvonam.toString());
                            dailySheet.setFestival(builderYegathasi.toString());
                            dailySheet.setGoodType(builderSashti.toString());
                            // The sangatahara text goes into the govt holiday slot and the sashti
                            // text into the good type slot.
                            dailySheet.setGovtHoliday(builderSangatahara.toString());
                            dailySheet.setGowriGoodType(builderSivarathiri.toString());
                            dailySheet.setIslamMonth(builderPrathosam.toString());
                            dailySheet.setKarinal(builderSathurthi.toString());
                            content.add(dailySheet);
                        }
                    } catch (Exception e) {
                        // On failure the stack trace is logged and content stays empty, which
                        // leads to the empty panel below.
                        e.printStackTrace();
                    }
                    // Set after the try block so the icon is chosen even when the lookup above
                    // failed.
                    emptyIcon = R.drawable.main_viradhanaatkal;
                    break;
                case "வாஸ்து நாட்கள்":
                    // No empty message is set for this category, unlike the festival and holiday
                    // cases.
                    content.addAll(calendarDatabase.findVastByYear(dateTime));
                    emptyIcon = R.drawable.main_vaastunatkal1;
                    break;
                case "அஷ்டமி, நவமி, கரிநாள்":
                    try {
                        // Same folding as the previous grouped case, into four builders and one
                        // summary row.
                        ArrayList<DailySheet> ashtaminavmiModelArrayList = calendarDatabase.findAstamiNavamiByDate(dateTime);
                        if (ashtaminavmiModelArrayList.size() > 0) {
                            StringBuilder ashtami = new StringBuilder();
                            StringBuilder karinaal = new StringBuilder();
                            StringBuilder navami = new StringBuilder();
                            StringBuilder dhasami = new StringBuilder();
                            for (DailySheet ashtamiModel : ashtaminavmiModelArrayList) {
                                String specialDays = ashtamiModel.getSpecialDays();
                                Log.i("other", ashtamiModel.getMonthDay() + "----------" + specialDays);
                                // Karinal is flagged by a "YES" substring in its own field, not by
                                // the special-days text used for the other three builders.
                                if (ashtamiModel.getKarinal().contains("YES")) {
                                    appendDayParts(karinaal, ashtamiModel);
                                }
                                if (specialDays.contains("அஷ்டமி")) {
                                    appendDayParts(ashtami, ashtamiModel);
                                }
                                if (specialDays.contains("நவமி")) {
                                    appendDayParts(navami, ashtamiModel);
                                }
                                if (specialDays.contains("தசமி")) {
                                    appendDayParts(dhasami, ashtamiModel);
                                }
                            }
                            // Slot mapping read back by the view type 6 branch: date holds the
                            // first group, special days the second, karinal the karinal group and
                            // good type the last.
                            DailySheet ashtaminavmiModel = new DailySheet();
                            ashtaminavmiModel.setDate(ashtami.toString());
                            ashtaminavmiModel.setSpecialDays(navami.toString());
                            ashtaminavmiModel.setKarinal(karinaal.toString());
                            ashtaminavmiModel.setGoodType(dhasami.toString());
                            content.add(ashtaminavmiModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    emptyIcon = R.drawable.main_karinaalashtaminavami;
                    break;
                case "கிரக ஓரைகளின் காலம்":
                    // Here content is replaced by the helper's list rather than filled, so the
                    // helper's list is handed straight to the adapter.
                    content = calendarHelper.getHoras(dateTime);
                    emptyIcon = R.drawable.main_kiragaoraigalinkalam;
                    break;
                case "ராகு, குளிகை, எம கண்டம்":
                    // Adds one object whatever the helper returns, so this category's list has
                    // exactly one row and the empty panel is never shown for it.
                    content.add(calendarHelper.getDayTimings(dateTime));
                    emptyIcon = R.drawable.main_ragukuligaiemakandam1;
                    break;
                case "கௌரி பஞ்சாங்கம்":
                    content = calendarHelper.getGowriPanchangam(dateTime);
                    emptyIcon = R.drawable.main_gowripanjangam;
                    break;
                case "அரசு விடுமுறை நாட்கள்":
                    content.addAll(calendarHelper.findGovtHolidays(dateTime));
                    textView.setText("இந்த மாதத்தில் விடுமுறை எதுவும் இல்லை");
                    emptyIcon = R.drawable.main_govtholidays1;
                    break;
                // An unknown category keeps an empty list, so the empty panel is shown with the
                // category as its title and no icon change.
                default:
                    emptyIcon = 0;
                    break;
            }
            // The adapter gets the same list object that the emptiness check below reads.
            recyclerView.setAdapter(new ExtraInfoAdapter(content, choosen));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            LinearLayout emptyLayout = view.findViewById(R.id.empty_lay);
            ImageView imageView = view.findViewById(R.id.iv_logo);
            TextView tv_title = view.findViewById(R.id.tv_title);
            // Only an empty list switches to the empty panel; its title is the category string
            // itself.
            if (content.size() == 0) {

                tv_title.setText(choosen);
                // Skips the image call when emptyIcon is 0, leaving the layout's default image in
                // place.
                if (emptyIcon != 0) {
                    imageView.setImageResource(emptyIcon);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while loading is only logged; the view is still returned, in whatever
            // state the steps before the failure left it.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Inner, non-static adapter so rows can call getActivity(), getString() and openDayCalendar of
     * the enclosing fragment; items hold mixed element types, so every bind casts according to the
     * view type.
     */
    private class ExtraInfoAdapter extends RecyclerView.Adapter {

        /**
         * Raw list that may mix String, String[] and DailySheet elements depending on the
         * category; the adapter never changes it.
         */
        ArrayList items;
        /**
         * Same string as the fragment's category argument; it decides the view type of every
         * non-String item.
         */
        String category;

        ExtraInfoAdapter(ArrayList items, String category) {
            this.items = items;
            this.category = category;
        }

        @Override
        public int getItemViewType(int position) {
            // Any String item is a header row whatever the category, so one list can mix headers
            // with content rows.
            if (items.get(position) instanceof String)
                return 1;
            else {
                // The numbers are only keys shared with onCreateViewHolder and onBindViewHolder;
                // no category here maps to 4, and an unlisted category gets 10, which falls into
                // the default branches.
                switch (category) {
                    case "வாஸ்து நாட்கள்":
                        return 5;
                    case "இந்து பண்டிகைகள்":
                    case "அரசு விடுமுறை நாட்கள்":
                    case "முஸ்லீம் பண்டிகைகள்":
                    case "கிறிஸ்துவ பண்டிகைகள்":
                        return 2;
                    case "விரத நாட்கள்":
                        return 7;
                    case "ராகு, குளிகை, எம கண்டம்":
                        return 9;
                    case "கிரக ஓரைகளின் காலம்":
                    case "கௌரி பஞ்சாங்கம்":
                        return 8;
                    case "அஷ்டமி, நவமி, கரிநாள்":
                        return 6;
                    case "சுப முகூர்த்த நாட்கள்":
                        return 3;
                    default:
                        return 10;
                }
            }
        }

        @Override
        public int getItemCount() {
            // Row count is the list size, and the list is never changed after construction.
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each key inflates its own layout into a matching holder class; onBindViewHolder
            // casts the holder by the same key, so the two switches must agree.
            switch (viewType) {
                case 1:
                    return new TitleHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_calendarextrainfo_title, parent, false));
                case 2:
                    return new HolidayHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_holidays_content_detail, parent, false));
                case 3:
                    return new MukurthamHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_mukurtham, parent, false));
                case 5:
                    return new VaasthuHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_vaasthunaatkal, parent, false));
                case 6:
                    return new AshtamiHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_ashtaminavami, parent, false));
                case 7:
                    return new ViradhanaHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_viradhathinangal, parent, false));
                case 8:
                    return new GowripanjangamHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_gowripanjangam, parent, false));
                case 9:
                    return new RaguKuligaiHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_ragukuligaiemakandam, parent, false));
                // Unknown keys, including 10, get a TitleHolder built on the holiday layout, and
                // onBindViewHolder has no branch for them, so such rows stay unbound.
                default:
                    return new TitleHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.item_holidays_content_detail, parent, false));

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            try {
                // Switching on the holder's own view type rather than on the position keeps the
                // cast consistent with the holder that onCreateViewHolder built.
                switch (holder.getItemViewType()) {
                    case 1:
                        ((TitleHolder) holder).titleView.setText((String) items.get(position));
                        ((TitleHolder) holder).titleView.setBackgroundColor(MainActivity.headerColor);
                        break;
                    case 2:
                        // Holiday items are two-element arrays: [0] is a dash-separated date, of
                        // which only the first part is shown, and [1] is the text; for "A-B-C" the
                        // number view shows "A" and a tap passes the whole "A-B-C" on.
                        final String[] holidaysModel = (String[]) items.get(position);

                        ((HolidayHolder) holder).numberView.setText(holidaysModel[0].split("-")[0]);
                        ((HolidayHolder) holder).holidayView.setText(holidaysModel[1]);

                        ((HolidayHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openDayCalendar(holidaysModel[0]);
                            }
                        });

                        break;
                    case 3:
                        final DailySheet sheetModel = (DailySheet) items.get(position);

                        // The Tamil month string needs at least three dash parts and the month day
                        // at least two; the text shows parts 1 and 2 of the Tamil month joined by
                        // "-", then a space and the second month-day part.
                        String[] engDate = sheetModel.getDate().split("-");
                        String[] tamDate = sheetModel.getTamilMonth().split("-");
                        String[] monthDay = sheetModel.getMonthDay().split("-");
                        ((MukurthamHolder) holder).numberView.setText(engDate[0]);
                        ((MukurthamHolder) holder).tamilView.setText(tamDate[1] + "-" + tamDate[2] + " " + monthDay[1]);
                        ((MukurthamHolder) holder).weekView.setVisibility(sheetModel.getValarpirai().equals("YES") ? View.VISIBLE : View.GONE);

                        ((MukurthamHolder) holder).weekView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The marker view is visible only when getValarpirai() equals
                                // "YES", so this toast can fire only on those rows.
                                Toast.makeText(getActivity(), "வளர்பிறை சுப முகூர்த்தம்",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });

                        ((MukurthamHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The captured final model keeps the click tied to the item bound
                                // at this moment.
                                openDayCalendar(sheetModel.getDate());
                            }
                        });
                        break;
                    case 5:
                        Log.d("TAG", "onBindViewHolder: ");
                        // The date is shown whole here, unlike the muhurtham rows, and the second
                        // month-day part is trimmed before display.
                        final DailySheet vaastunatkalModel = (DailySheet) items.get(position);
                        ((VaasthuHolder) holder).numberView.setText(vaastunatkalModel.getDate());
                        ((VaasthuHolder) holder).tamilView.setText(vaastunatkalModel.getTamilMonth());
                        ((VaasthuHolder) holder).weekView.setText(vaastunatkalModel.getMonthDay().split("-")[1].trim());
                        ((VaasthuHolder) holder).timeView.setText(vaastunatkalModel.getVast());

                        ((VaasthuHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openDayCalendar(vaastunatkalModel.getDate());
                            }
                        });

                        break;
                    case 6:

                        // Reads back the four slots filled in onCreateView's grouping; an empty
                        // builder shows as empty text because this branch has no fallback message.
                        final DailySheet ashtaminavmiModel = (DailySheet) items.get(position);
                        ((AshtamiHolder) holder).itemView.setBackgroundResource(R.drawable.rectangle_shape);
                        ((AshtamiHolder) holder).ashtamiView.setText(ashtaminavmiModel.getDate());
                        ((AshtamiHolder) holder).navamiView.setText(ashtaminavmiModel.getSpecialDays());
                        ((AshtamiHolder) holder).dhasamiView.setText(ashtaminavmiModel.getGoodType());
                        ((AshtamiHolder) holder).karinaalView.setText(ashtaminavmiModel.getKarinal());
                        break;
                    // Each of the ten views reads the slot that onCreateView filled for it; a
                    // matching name in each getString call supplies the fallback text.
                    case 7:
                        // An empty field shows the matching "no such day" string.
                        DailySheet viradhathinangalModel = (DailySheet) items.get(position);
                        ((ViradhanaHolder) holder).amavasaiView.setText
                                (viradhathinangalModel.getDate().isEmpty() ?
                                        getString(R.string.no_ammavasai) : viradhathinangalModel.getDate());
                        ((ViradhanaHolder) holder).powrnamiView.setText
                                (viradhathinangalModel.getDateType().isEmpty() ?
                                        getString(R.string.no_powrnami) : viradhathinangalModel.getDateType());
                        ((ViradhanaHolder) holder).kruthigaiView.setText
                                (viradhathinangalModel.getDefinition().isEmpty() ?
                                        getString(R.string.no_kruthigai) : viradhathinangalModel.getDefinition());
                        ((ViradhanaHolder) holder).thiruvonamView.setText
                                (viradhathinangalModel.getEmakandam().isEmpty() ?
                                        getString(R.string.no_thiruvonam) : viradhathinangalModel.getEmakandam());
                        ((ViradhanaHolder) holder).yegathasiView.setText
                                (viradhathinangalModel.getFestival().isEmpty() ?
                                        getString(R.string.no_yegathasi) : viradhathinangalModel.getFestival());
                        ((ViradhanaHolder) holder).sastiView.setText
                                (viradhathinangalModel.getGoodType().isEmpty() ?
                                        getString(R.string.no_sasti) : viradhathinangalModel.getGoodType());
                        ((ViradhanaHolder) holder).sangadaharasathurthiView.setText
                                (viradhathinangalModel.getGovtHoliday().isEmpty() ?
                                        getString(R.string.no_sangadaharasathurthi) : viradhathinangalModel.getGovtHoliday());
                        ((ViradhanaHolder) holder).sivarathiriView.setText
                                (viradhathinangalModel.getGowriGoodType().isEmpty() ?
                                        getString(R.string.no_sivarathiri) : viradhathinangalModel.getGowriGoodType());
                        ((ViradhanaHolder) holder).prathosamView.setText
                                (viradhathinangalModel.getIslamMonth().isEmpty() ?
                                        getString(R.string.no_prathosam) : viradhathinangalModel.getIslamMonth());
                        ((ViradhanaHolder) holder).sathurthiView.setText
                                (viradhathinangalModel.getKarinal().isEmpty() ?
                                        getString(R.string.no_sathurthi) : viradhathinangalModel.getKarinal());

                        break;
                    case 8:
                        // Two categories share this row layout and differ only in how the text
                        // color is chosen below.
                        final DailySheet gowripanjangamModel = (DailySheet) items.get(position);

                        // For the Gowri panchangam category the text is red when it contains any
                        // of three keywords and dark green otherwise; for the other category that
                        // uses this type, text containing "*" is dark green and everything else
                        // red.
                        if (category.equals("கௌரி பஞ்சாங்கம்"))
                            ((GowripanjangamHolder) holder).otherView.
                                    setTextColor((gowripanjangamModel.getSpecialDays().contains("ரோகம்") ||
                                            gowripanjangamModel.getSpecialDays().contains("விஷம்") ||
                                            gowripanjangamModel.getSpecialDays().contains("சோரம்")) ?
                                            ContextCompat.getColor(getActivity(), R.color.red) :
                                            ContextCompat.getColor(getActivity(), R.color.greendark));
                        else {
                            ((GowripanjangamHolder) holder).otherView.
                                    setTextColor(gowripanjangamModel.getSpecialDays().contains("*") ?
                                            ContextCompat.getColor(getActivity(), R.color.greendark) :
                                            ContextCompat.getColor(getActivity(), R.color.red));
                        }
                        ((GowripanjangamHolder) holder).otherView.setText(
                                gowripanjangamModel.getSpecialDays().replace("*", ""));
                        ((GowripanjangamHolder) holder).timeView.setText(gowripanjangamModel.getGoodType());
                        break;
                    case 9:
                        // This category's list holds the single object that getDayTimings
                        // returned, bound field by field into five views.
                        DailySheet raguKuligaiYemakandamModel = (DailySheet) items.get(position);
                        ((RaguKuligaiHolder) holder).raguMorningView.setText(raguKuligaiYemakandamModel.getRagu());
                        ((RaguKuligaiHolder) holder).kuligaiMorningView.setText(raguKuligaiYemakandamModel.getKuligai());
                        ((RaguKuligaiHolder) holder).emakandamMorningView.setText(raguKuligaiYemakandamModel.getEmakandam());
                        ((RaguKuligaiHolder) holder).soolamView.setText(raguKuligaiYemakandamModel.getSulam());
                        ((RaguKuligaiHolder) holder).parigaramView.setText(raguKuligaiYemakandamModel.getParikaram());
                        break;
                }
            } catch (Exception e) {
                // A failed cast or split affects only this row; it is logged and the holder keeps
                // whatever it showed before, which for a recycled holder is an earlier row's data.
                e.printStackTrace();
            }
        }

        /**
         * Holder for header rows built from String items; its background uses
         * MainActivity.headerColor at bind time.
         */
        class TitleHolder extends RecyclerView.ViewHolder {

            TextView titleView;

            TitleHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.title);
            }
        }

        /**
         * Holds the two text views of a holiday row; both are looked up once here and reused on
         * every rebind.
         */
        class HolidayHolder extends RecyclerView.ViewHolder {

            TextView numberView;
            TextView holidayView;

            HolidayHolder(View view) {
                super(view);
                numberView = view.findViewById(R.id.number);
                holidayView = view.findViewById(R.id.holiday);
            }
        }

        /**
         * Muhurtham row holder; weekView is both a visibility marker and the target of the toast
         * click.
         */
        class MukurthamHolder extends RecyclerView.ViewHolder {

            TextView numberView;
            TextView tamilView;
            TextView weekView;

            MukurthamHolder(View view) {
                super(view);
                numberView = view.findViewById(R.id.number);
                tamilView = view.findViewById(R.id.tamil);
                weekView = view.findViewById(R.id.week);
            }
        }

        /**
         * Vaasthu row holder with four text views, all filled by the view type 5 branch.
         */
        class VaasthuHolder extends RecyclerView.ViewHolder {

            TextView numberView;
            TextView tamilView;
            TextView weekView;
            TextView timeView;

            VaasthuHolder(View view) {
                super(view);
                numberView = view.findViewById(R.id.number);
                tamilView = view.findViewById(R.id.tamil);
                weekView = view.findViewById(R.id.week);
                timeView = view.findViewById(R.id.time);
            }
        }

        /**
         * Holder for the grouped row; each view shows one comma-separated list from the summary
         * sheet.
         */
        class AshtamiHolder extends RecyclerView.ViewHolder {

            TextView ashtamiView;
            TextView navamiView;
            TextView dhasamiView;
            TextView karinaalView;

            AshtamiHolder(View view) {
                super(view);
                ashtamiView = view.findViewById(R.id.ashtami);
                navamiView = view.findViewById(R.id.navami);
                dhasamiView = view.findViewById(R.id.dhasami);
                karinaalView = view.findViewById(R.id.karinaal);
            }
        }

        /**
         * Holder for the single grouped fasting-day row; its ten views match the ten builders
         * filled in onCreateView.
         */
        class ViradhanaHolder extends RecyclerView.ViewHolder {

            TextView amavasaiView;
            TextView powrnamiView;
            TextView kruthigaiView;
            TextView yegathasiView;
            TextView sastiView;
            TextView sangadaharasathurthiView;
            TextView sivarathiriView;
            TextView prathosamView;
            TextView sathurthiView;
            TextView thiruvonamView;

            ViradhanaHolder(View view) {
                super(view);
                amavasaiView = view.findViewById(R.id.amavasai);
                powrnamiView = view.findViewById(R.id.powrnami);
                kruthigaiView = view.findViewById(R.id.kruthigai);
                yegathasiView = view.findViewById(R.id.yegathasi);
                sastiView = view.findViewById(R.id.sasti);
                sangadaharasathurthiView = view.findViewById(R.id.sangadaharasathurthi);
                sivarathiriView = view.findViewById(R.id.sivarathiri);
                prathosamView = view.findViewById(R.id.prathosam);
                sathurthiView = view.findViewById(R.id.sathurthi);
                thiruvonamView = view.findViewById(R.id.thiruvonam);
            }
        }

        /**
         * Shared holder for both categories that map to view type 8: otherView gets the colored
         * label and timeView the time text.
         */
        class GowripanjangamHolder extends RecyclerView.ViewHolder {

            TextView timeView;
            TextView otherView;

            GowripanjangamHolder(View view) {
                super(view);
                timeView = view.findViewById(R.id.time);
                otherView = view.findViewById(R.id.other);
            }
        }

        /**
         * Holder for the single timings row: three period views plus the two views filled from
         * getSulam and getParikaram.
         */
        class RaguKuligaiHolder extends RecyclerView.ViewHolder {

            TextView raguMorningView;
            TextView kuligaiMorningView;
            TextView emakandamMorningView;
            TextView soolamView;
            TextView parigaramView;

            RaguKuligaiHolder(View view) {
                super(view);
                raguMorningView = view.findViewById(R.id.ragu_morning);
                kuligaiMorningView = view.findViewById(R.id.kuligai_morning);
                emakandamMorningView = view.findViewById(R.id.emakandam_morning);
                soolamView = view.findViewById(R.id.soolam);
                parigaramView = view.findViewById(R.id.parigaram);
            }
        }

    }
}
