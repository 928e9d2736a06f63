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
        ArrayList<Object> monday = helper.parseTimetable("- திங்கள்");
        assertEquals(26, monday.size());
        assertEquals("பகல்", monday.get(0));
        assertEquals("இரவு", monday.get(13));
        DailySheet first = (DailySheet) monday.get(1);
        assertEquals("சந்திரன்*", first.getSpecialDays());
        assertEquals("06.00 - 07.00", first.getGoodType());
        assertEquals("06.00 - 07.00", ((DailySheet) monday.get(14)).getGoodType().substring(0, 13));
        assertEquals(first.getSpecialDays(), ((DailySheet) helper.parseTimetable("திங்கள்").get(1)).getSpecialDays());
        assertEquals("சூரியன்", ((DailySheet) helper.parseTimetable("ஞாயிறு").get(1)).getSpecialDays());

        ArrayList<Object> gowri = helper.parseSchedule("சனி");
        assertEquals(18, gowri.size());
        assertEquals("07.30 - 09.00", ((DailySheet) gowri.get(2)).getGoodType());
        assertEquals("09.00 - 10.30", helper.parseTimings("சனி").getRagu());
    }

    @Test
    public void festivalFindersKeepOnlyTheAskedMonth() {
        CalendarHelper helper = new CalendarHelper();
        helper.insertInitialData(RuntimeEnvironment.getApplication(), false);
        List<String[]> january = helper.findEntries("01-2026");
        assertEquals(2, january.size());
        for (String[] festival : january) {
            assertTrue(festival[0].endsWith("-01-2026"));
        }
        assertEquals("தை பொங்கல்", january.get(1)[1]);
        assertEquals(0, helper.findRowsByKey("01-2026").size());
        assertEquals("கிறிஸ்துமஸ்", helper.filterRecords("12-2026").get(0)[1]);
        assertEquals(5, helper.filterOtherRecords("01-2026").size());
        int loaded = helper.calendarEvents.size();
        helper.insertInitialData(RuntimeEnvironment.getApplication(), false);
        assertEquals("loaded once", loaded, helper.calendarEvents.size());
    }
}
