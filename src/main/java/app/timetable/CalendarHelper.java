/*
 * Keeps one process-wide instance whose public lists and fixed tables feed the festival,
 * marriage-match and daily-timing screens. insertInitialData fills the four festival lists from an
 * asset, and ofMonth filters them by month. updateIcons stores a day's drawable ids in dayIcons
 * and addIcons turns them into views, so the two must be called on the same instance in that
 * order. The timing methods map a weekday name to an index from Sunday, read the tables, and build
 * 12-hour ranges from 6:00 with period.
 */
package app.timetable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;
import com.zenrira.calendar.receivers.BootCompletedReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.calendar.DailySheet;

/**
 * Helpers and data shared by every area of the app. The ad hooks (loadBannerAd,
 * showInterstitialAd, setSection) are the app's stand-in for the ad service: they show no ad.
 */
public class CalendarHelper {
    /**
     * Created on the first getInstance call; the synchronized getter stops two threads from
     * building two instances.
     */
    private static CalendarHelper instance;

    /** Government holidays, Hindu, Muslim and Christian festivals as "dd-MM-yyyy,,Name". */
    public List<String> govtHolidays = new ArrayList<>();
    public List<String> hinduFestivals = new ArrayList<>();
    public List<String> muslimFestivals = new ArrayList<>();
    public List<String> christianFestivals = new ArrayList<>();

    /**
     * Marriage-match data: every rasi-star pair (its 1-based position is the key of the match
     * database), the rasis, the verdict of each match status, and the twelve poruthams in the
     * order of a match's codes, with what each means.
     */
    public List<String> rasiStars = Arrays.asList(
            "மேஷம்-அசுவினி", "மேஷம்-பரணி", "மேஷம்-கிருத்திகை 1", "ரிஷபம்-கிருத்திகை 2,3,4",
            "ரிஷபம்-ரோகிணி", "ரிஷபம்-மிருகசீரிஷம் 1,2", "மிதுனம்-மிருகசீரிஷம் 3,4", "மிதுனம்-திருவாதிரை",
            "மிதுனம்-புனர்பூசம் 1,2,3", "கடகம்-புனர்பூசம் 4", "கடகம்-பூசம்", "கடகம்-ஆயில்யம்",
            "சிம்மம்-மகம்", "சிம்மம்-பூரம்", "சிம்மம்-உத்திரம் 1", "கன்னி-உத்திரம் 2,3,4",
            "கன்னி-அஸ்தம்", "கன்னி-சித்திரை 1,2", "துலாம்-சித்திரை 3,4", "துலாம்-சுவாதி",
            "துலாம்-விசாகம் 1,2,3", "விருச்சிகம்-விசாகம் 4", "விருச்சிகம்-அனுஷம்", "விருச்சிகம்-கேட்டை",
            "தனுசு-மூலம்", "தனுசு-பூராடம்", "தனுசு-உத்திராடம் 1", "மகரம்-உத்திராடம் 2,3,4",
            "மகரம்-திருவோணம்", "மகரம்-அவிட்டம் 1,2", "கும்பம்-அவிட்டம் 3,4", "கும்பம்-சதயம்",
            "கும்பம்-பூரட்டாதி 1,2,3", "மீனம்-பூரட்டாதி 4", "மீனம்-உத்திரட்டாதி", "மீனம்-ரேவதி");
    /**
     * Twelve entries in the same order as the rasi halves of rasiStars.
     */
    public List<String> rasis = Arrays.asList("மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி",
            "துலாம்", "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்");
    public String[] matchVerdicts = {"பொருத்தம் இல்லை", "மத்திமம்", "உத்தமம்"};
    public String[] poruthamNames = {"தினப் பொருத்தம்", "கணப் பொருத்தம்", "மகேந்திரப் பொருத்தம்", "ஸ்திரீ தீர்க்கப் பொருத்தம்",
            "யோனிப் பொருத்தம்", "ராசிப் பொருத்தம்", "ராசி அதிபதிப் பொருத்தம்", "வசியப் பொருத்தம்", "ரஜ்ஜுப் பொருத்தம்",
            "வேதைப் பொருத்தம்", "நாடிப் பொருத்தம்", "விருட்சப் பொருத்தம்"};
    /**
     * Entry i explains poruthamNames[i]; both arrays hold twelve entries and must be edited
     * together.
     */
    public String[] poruthamMeanings = {"ஆரோக்கியமும் நீண்ட ஆயுளும்", "குணங்களின் ஒற்றுமை", "குழந்தைப் பேறும் செல்வமும்",
            "மணமகளின் நலமும் செல்வமும்", "உடல் ஒற்றுமை", "வம்ச விருத்தி", "ராசி அதிபதிகளின் நட்பு", "கணவன் மனைவி ஈர்ப்பு",
            "மணமகளின் மாங்கல்ய பலம்", "துன்பங்கள் நீங்குதல்", "சந்ததியின் நலம்", "குடும்பத்தின் வளர்ச்சி"};

    /**
     * Drawable ids of the last day given to updateIcons; cleared and refilled there, read by
     * addIcons, both synchronized on this instance so a render never sees a half-built list.
     */
    private final ArrayList<Integer> dayIcons = new ArrayList<>();

    public static synchronized CalendarHelper getInstance() {
        if (instance == null) {
            instance = new CalendarHelper();
        }
        return instance;
    }

    /**
     * Their positions are the weekday indexes into every per-weekday table below.
     */
    private static final List<String> WEEKDAYS = Arrays.asList("ஞாயிறு", "திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்", "வெள்ளி", "சனி");
    /**
     * Each RAGU entry must be exactly the text period gives for one of the first eight 90-minute
     * slots, because getGowriPanchangam finds the ragu slot by string match; Sunday's "04.30 -
     * 06.00" is slot 7.
     */
    private static final String[] RAGU = {"04.30 - 06.00", "07.30 - 09.00", "03.00 - 04.30", "12.00 - 01.30", "01.30 - 03.00", "10.30 - 12.00", "09.00 - 10.30"};
    private static final String[] KULIGAI = {"03.00 - 04.30", "01.30 - 03.00", "12.00 - 01.30", "10.30 - 12.00", "09.00 - 10.30", "07.30 - 09.00", "06.00 - 07.30"};
    private static final String[] EMAKANDAM = {"12.00 - 01.30", "10.30 - 12.00", "09.00 - 10.30", "07.30 - 09.00", "06.00 - 07.30", "03.00 - 04.30", "01.30 - 03.00"};
    private static final String[] SULAM = {"மேற்கு", "கிழக்கு", "வடக்கு", "வடக்கு", "தெற்கு", "மேற்கு", "கிழக்கு"};
    private static final String[] PARIKARAM = {"வெல்லம்", "தயிர்", "பால்", "பால்", "தைலம்", "வெல்லம்", "தயிர்"};
    /** The planets in the order their hours follow one another; "*" marks a good hour. */
    private static final String[] HORA = {"சூரியன்", "சுக்கிரன்*", "புதன்*", "சந்திரன்*", "சனி", "குரு*", "செவ்வாய்"};
    /**
     * The HORA index of each weekday's first hour. Each value is the previous one plus 24 hours
     * mod 7, that is plus 3: 0, 3, 6, 9 mod 7 = 2, 5, 8 mod 7 = 1, 4.
     */
    private static final int[] FIRST_HORA = {0, 3, 6, 2, 5, 1, 4};
    /**
     * Eight names: getGowriPanchangam gives index 7 only to the ragu slot, cycles the first seven
     * through the day and all eight through the night.
     */
    private static final String[] GOWRI = {"உத்தியோகம்", "அமிர்தம்", "ரோகம்", "லாபம்", "தனம்", "சுகம்", "சோரம்", "விஷம்"};

    /**
     * Set-up on every home start, done once a process: arms the daily notification chain (as a
     * reboot does) and loads the festival and holiday lists.
     */
    public void insertInitialData(Context context, boolean force) {
        // A non-empty hinduFestivals is the only sign that loading already ran, so without force
        // later calls skip both the receiver and the file; an asset with no hindu lines is reread
        // on every call.
        if (!force && !hinduFestivals.isEmpty()) {
            return;
        }
        new BootCompletedReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Cleared first so a forced reload replaces the lists instead of appending duplicates.
        govtHolidays.clear();
        hinduFestivals.clear();
        muslimFestivals.clear();
        christianFestivals.clear();
        for (String line : assetLines(context, "text_file/festivals.txt")) {
            // Each line is "kind|entry"; the limit of 2 keeps any later '|' inside the entry, and
            // a kind not listed in the switch is ignored.
            String[] entry = line.split("\\|", 2);
            switch (entry[0]) {
                case "govt":
                    govtHolidays.add(entry[1]);
                    break;
                case "hindu":
                    hinduFestivals.add(entry[1]);
                    break;
                case "muslim":
                    muslimFestivals.add(entry[1]);
                    break;
                case "christian":
                    christianFestivals.add(entry[1]);
                    break;
            }
        }
    }

    /** The lines of a bundled text file; none when it cannot be read. */
    public static List<String> assetLines(Context context, String path) {
        List<String> lines = new ArrayList<>();
        // Decoded as UTF-8 line by line; try-with-resources closes the stream even when a read
        // fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // A missing or unreadable file only prints the trace and returns whatever lines were
            // read, possibly none, so callers just see fewer entries.
            e.printStackTrace();
        }
        return lines;
    }

    public void applyThemeColor(Activity activity) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true a referenced colour is followed to its final value, which data
        // then holds as ARGB; it lands in a static field every screen shares.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        MainActivity.headerColor = typedValue.data;
    }

    /** Keeps the icons of the day: its type, a government holiday, muhurtham and fasting days. */
    public synchronized void updateIcons(DailySheet sheet) {
        dayIcons.clear();
        // Exactly one day-type icon comes first: "DOWN", "EQUAL", and any other value gets the
        // upday icon.
        switch (sheet.getDateType()) {
            case "DOWN":
                dayIcons.add(R.drawable.downday);
                break;
            case "EQUAL":
                dayIcons.add(R.drawable.equalday);
                break;
            default:
                dayIcons.add(R.drawable.upday);
                break;
        }
        if (sheet.getGovtHoliday().equalsIgnoreCase("YES")) {
            dayIcons.add(R.drawable.government_holiday);
        }
        if (sheet.getSubamugurtham().equalsIgnoreCase("YES")) {
            dayIcons.add(R.drawable.main_subhamukoortham);
        }
        // Fasting icons match by substring, so one specialDays text can add several icons, in this
        // fixed order.
        String specialDays = sheet.getSpecialDays();
        if (specialDays != null) {
            if (specialDays.contains("அமாவாசை")) dayIcons.add(R.drawable.fasting_newmoon);
            if (specialDays.contains("பௌர்ணமி")) dayIcons.add(R.drawable.fasting_fullmoon);
            if (specialDays.contains("கிருத்திகை")) dayIcons.add(R.drawable.fasting_kiruthigai);
            if (specialDays.contains("திருவோணம்")) dayIcons.add(R.drawable.fasting_thiruvonam);
            // Both spellings are accepted; either one adds a single icon.
            if (specialDays.contains("ஏகாதேசி") || specialDays.contains("ஏகாதசி")) dayIcons.add(R.drawable.fasting_yegathasi);
            if (specialDays.contains("சஷ்டி")) dayIcons.add(R.drawable.fasting_sashti);
            // Tested before the plain சதுர்த்தி because both longer forms contain it; the else-if
            // keeps such a day from also getting fasting_chadhurthi.
            if (specialDays.contains("சங்கடஹர சதுர்த்தி") || specialDays.contains("சங்கடஹரசதுர்த்தி")) {
                dayIcons.add(R.drawable.fasting_sankadaharac);
            } else if (specialDays.contains("சதுர்த்தி")) {
                dayIcons.add(R.drawable.fasting_chadhurthi);
            }
            if (specialDays.contains("சிவராத்திரி")) dayIcons.add(R.drawable.fasting_sivarathri);
            if (specialDays.contains("பிரதோஷம்")) dayIcons.add(R.drawable.fasting_pradhosam);
        }
    }

    /** Appends the icons kept by updateIcons to the row, 35dp each. */
    public synchronized void addIcons(Context context, LinearLayout row) {
        // 35dp converted to pixels for the screen density, for example 70 px at density 2.0; the
        // padding below stays in raw pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, context.getResources().getDisplayMetrics());
        for (int icon : dayIcons) {
            ImageView imageView = new ImageView(context);
            imageView.setPadding(10, 5, 10, 5);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            // A fixed square with FIT_XY stretches each drawable to fill it.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            imageView.setImageResource(icon);
            row.addView(imageView);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** Shows a message from a worker thread: hides the progress layout, then shows the text. */
    public void showMessage(Activity activity, String message, RelativeLayout progressLayout) {
        // View changes and toasts must run on the main thread; the lambda is posted there, so this
        // method returns before the message appears.
        activity.runOnUiThread(() -> {
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        });
    }

    public boolean isDigits(String text) {
        // Empty text gives false. Character.isDigit accepts every Unicode decimal digit, so digits
        // of other scripts pass as well as 0-9.
        return !text.isEmpty() && text.chars().allMatch(Character::isDigit);
    }

    public void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the view's window token, so the view should be attached; a null view does
            // nothing.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(Context context, View view) {
        if (view != null) {
            // Focus comes first because showSoftInput acts on the focused view.
            view.requestFocus();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Weekdays, with a placeholder at 0. */
    public Collection<String> getWeekdays() {
        // A new list each call; a real weekday's index here is one more than in WEEKDAYS, and the
        // "-" entry maps to no weekday.
        return Arrays.asList("-", "ஞாயிறு", "திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்", "வெள்ளி", "சனி");
    }

    /** Months, with a prompt at 0. */
    public Collection<String> getMonths() {
        // With the prompt at 0, indexes 1 to 12 equal the calendar month numbers.
        return Arrays.asList("பிறந்த மாதத்தை தேர்வு செய்யவும்", "ஜனவரி", "பிப்ரவரி", "மார்ச்", "ஏப்ரல்", "மே", "ஜூன்",
                "ஜூலை", "ஆகஸ்ட்", "செப்டம்பர்", "அக்டோபர்", "நவம்பர்", "டிசம்பர்");
    }

    /** Hindu festivals of a month ("MM-yyyy") as {dd-MM-yyyy, name}. */
    public List<String[]> findHinduFestivals(String monthYear) {
        return ofMonth(hinduFestivals, monthYear);
    }

    /** Muslim festivals of a month. */
    public List<String[]> findMuslimFestivals(String monthYear) {
        return ofMonth(muslimFestivals, monthYear);
    }

    /** Christian festivals of a month. */
    public List<String[]> findChristianFestivals(String monthYear) {
        return ofMonth(christianFestivals, monthYear);
    }

    /** Government holidays of a month. */
    public List<String[]> findGovtHolidays(String monthYear) {
        return ofMonth(govtHolidays, monthYear);
    }

    private List<String[]> ofMonth(List<String> days, String monthYear) {
        // monthYear is matched as a substring of "dd-MM-yyyy,,Name": "03-2024" picks
        // "15-03-2024,,Name" and splits it to {"15-03-2024", "Name"}; an entry without ",," gives
        // a one-element array.
        List<String[]> result = new ArrayList<>();
        for (String day : days) {
            if (day.contains(monthYear)) {
                result.add(day.split(",,"));
            }
        }
        return result;
    }

    /** The weekday's index from Sunday, for "திங்கள்" or "- திங்கள்". */
    private int weekday(String weekday) {
        // Removes every '-' then trims; a name not in WEEKDAYS, such as the bare "-" placeholder,
        // gives -1, and the callers' array lookups then throw ArrayIndexOutOfBoundsException.
        return WEEKDAYS.indexOf(weekday.replace("-", "").trim());
    }

    /** From 6 AM, the time range of the given period of the given length in minutes. */
    private static String period(int index, int minutes) {
        // Times wrap to a 12-hour clock with no AM/PM: index 7 at 90 minutes starts at minute 990,
        // hour 16, shown as (16 + 11) % 12 + 1 = 4, giving "04.30 - 06.00"; index 18 at 60 minutes
        // gives "12.00 - 01.00".
        int start = 6 * 60 + index * minutes;
        int end = start + minutes;
        return String.format(Locale.ROOT, "%02d.%02d - %02d.%02d", (start / 60 + 11) % 12 + 1, start % 60, (end / 60 + 11) % 12 + 1, end % 60);
    }

    private static DailySheet row(String label, String time) {
        // DailySheet serves as a two-field row here: specialDays carries the label and goodType
        // the time range.
        DailySheet row = new DailySheet();
        row.setSpecialDays(label);
        row.setGoodType(time);
        return row;
    }

    /** Planetary hours of a weekday: "பகல்"/"இரவு" headers and rows of planet and time. */
    public ArrayList<Object> getHoras(String weekday) {
        ArrayList<Object> hours = new ArrayList<>();
        // The planet sequence runs on through all 24 hours: on Monday first is 3, so hour 0 is
        // HORA[3] and hour 12 is HORA[(3 + 12) % 7] = HORA[1].
        int first = FIRST_HORA[weekday(weekday)];
        for (int hour = 0; hour < 24; hour++) {
            // Headers go before hours 0 and 12, so the list holds 26 items: two strings and 24
            // rows.
            if (hour % 12 == 0) {
                hours.add(hour == 0 ? "பகல்" : "இரவு");
            }
            hours.add(row(HORA[(first + hour) % 7], period(hour, 60)));
        }
        return hours;
    }

    /** Ragu, kuligai, emakandam, sulam and parikaram of a weekday. */
    public DailySheet getDayTimings(String weekday) {
        // One index picks the same weekday column from all five tables.
        int day = weekday(weekday);
        DailySheet timings = new DailySheet();
        timings.setRagu(RAGU[day]);
        timings.setKuligai(KULIGAI[day]);
        timings.setEmakandam(EMAKANDAM[day]);
        timings.setSulam(SULAM[day]);
        timings.setParikaram(PARIKARAM[day]);
        return timings;
    }

    /** Gowri panchangam of a weekday: "பகல்"/"இரவு" headers and rows of period and time. */
    public ArrayList<Object> getGowriPanchangam(String weekday) {
        ArrayList<Object> periods = new ArrayList<>();
        int day = weekday(weekday);
        // Tries slots from 0 until period matches the weekday's RAGU text; Monday's "07.30 -
        // 09.00" stops it at slot 1.
        int ragu = 0;
        while (!period(ragu, 90).equals(RAGU[day])) {
            ragu++;
        }
        // Sixteen 90-minute slots cover 24 hours from 6:00, with a header before slots 0 and 8.
        for (int part = 0; part < 16; part++) {
            if (part % 8 == 0) {
                periods.add(part == 0 ? "பகல்" : "இரவு");
            }
            // Day slots walk GOWRI from the weekday's index, the ragu slot taking index 7 and
            // later slots stepping back one so the walk resumes where it broke off; night slots
            // add 4 through part / 8. Monday, ragu 1: slot 0 gets GOWRI[1], slot 1 GOWRI[7], slot
            // 2 (1 + 2 - 1) % 7 = 2; slot 8 gets (8 + 3 + 4) % 8 = 7.
            String name = part == ragu ? GOWRI[7] : part < 8 ? GOWRI[(day + part - (part > ragu ? 1 : 0)) % 7] : GOWRI[(part + day * 3 + (part / 8) * 4) % 8];
            periods.add(row(name, period(part, 90)));
        }
        return periods;
    }

    /** Marriage match: the stars of the given rasi, in the order of rasiStars. */
    public List<String> findStars(String rasi) {
        List<String> stars = new ArrayList<>();
        for (String entry : rasiStars) {
            // Requiring the whole rasi name before the dash avoids partial matches; the text after
            // it is kept, so "மேஷம்" yields "அசுவினி", "பரணி", "கிருத்திகை 1".
            if (entry.startsWith(rasi + "-")) {
                stars.add(entry.substring(rasi.length() + 1));
            }
        }
        return stars;
    }

    public void loadBannerAd(Activity activity) {
    }

    public void showInterstitialAd(Activity activity) {
    }

    /**
     * The section argument is neither stored nor used.
     */
    public void setSection(String section) {
    }
}
