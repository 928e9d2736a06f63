/*
 * Runs CalendarHelper under Robolectric so that insertInitialData gets a real application. The
 * first test checks the hour tables for weekday keys, including that a key with a leading "- "
 * resolves to the same weekday as the bare name. The second checks that each festival finder keeps
 * only the asked month and that loading twice leaves the data the same size.
 */
package app.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.calendar.DailySheet;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {

    @Test
    public void planetaryHoursStartWithTheWeekdaysLordWhateverTheKeysForm() {
        CalendarHelper helper = new CalendarHelper();
        ArrayList<Object> monday = helper.getHoras("- திங்கள்");
        // 26 entries: a header at 0, twelve day hours at 1 to 12, a header at 13 and twelve night
        // hours at 14 to 25.
        assertEquals(26, monday.size());
        assertEquals("பகல்", monday.get(0));
        assertEquals("இரவு", monday.get(13));
        DailySheet first = (DailySheet) monday.get(1);
        assertEquals("சந்திரன்*", first.getSpecialDays());
        assertEquals("06.00 - 07.00", first.getGoodType());
        // Only the first 13 characters are compared, the length of "06.00 - 07.00", so the night
        // entry may carry more text after its range.
        assertEquals("06.00 - 07.00", ((DailySheet) monday.get(14)).getGoodType().substring(0, 13));
        assertEquals(first.getSpecialDays(), ((DailySheet) helper.getHoras("திங்கள்").get(1)).getSpecialDays());
        assertEquals("சூரியன்", ((DailySheet) helper.getHoras("ஞாயிறு").get(1)).getSpecialDays());

        ArrayList<Object> gowri = helper.getGowriPanchangam("சனி");
        assertEquals(18, gowri.size());
        assertEquals("07.30 - 09.00", ((DailySheet) gowri.get(2)).getGoodType());
        assertEquals("09.00 - 10.30", helper.getDayTimings("சனி").getRagu());
    }

    @Test
    public void festivalFindersKeepOnlyTheAskedMonth() {
        CalendarHelper helper = new CalendarHelper();
        helper.insertInitialData(RuntimeEnvironment.getApplication(), false);
        List<String[]> january = helper.findHinduFestivals("01-2026");
        assertEquals(2, january.size());
        for (String[] festival : january) {
            // The month key is "MM-yyyy" and each festival date must end with "-" plus that key.
            assertTrue(festival[0].endsWith("-01-2026"));
        }
        assertEquals("தை பொங்கல்", january.get(1)[1]);
        assertEquals(0, helper.findMuslimFestivals("01-2026").size());
        assertEquals("கிறிஸ்துமஸ்", helper.findChristianFestivals("12-2026").get(0)[1]);
        assertEquals(5, helper.findGovtHolidays("01-2026").size());
        // A second insertInitialData must not add anything, so the size after it equals the first
        // load's size.
        int loaded = helper.hinduFestivals.size();
        helper.insertInitialData(RuntimeEnvironment.getApplication(), false);
        assertEquals("loaded once", loaded, helper.hinduFestivals.size());
    }
}
