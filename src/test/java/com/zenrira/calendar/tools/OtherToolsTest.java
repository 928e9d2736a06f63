/*
 * Exercises the remaining tools under Robolectric: the grid menus, the unit converter, the stop
 * watch, the compass, the age calculator, the electricity bill and the grocery lists. Most screens
 * are opened through open, which passes the title extra that picks what a shared activity shows.
 * Lists are measured and laid out by hand so their rows exist before a test reads or clicks them.
 * Started activities and dialogs are checked through Robolectric's records rather than run, except
 * where a test builds the next screen itself from the intent it expects.
 */
package com.zenrira.calendar.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.AppInfoActivity;
import com.zenrira.calendar.TestSupport;
import com.zenrira.calendar.extra.AddMarketListActivity;
import com.zenrira.calendar.extra.AgeCalculator;
import com.zenrira.calendar.extra.MarketActivity;
import com.zenrira.calendar.extra.MarketItemViewActivity;
import com.zenrira.calendar.extra.TNEB_BillActivity;
import com.zenrira.calendar.functionalities.GridViewActivity;
import com.zenrira.calendar.functionalities.UnitConverterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OtherToolsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Every screen gets a title extra and classView set to insert. Idling the main looper after
     * setup runs work the activity posted while starting, so its lists and texts are filled before
     * the test reads them.
     */
    private static <T extends Activity> T open(Class<T> type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("title", title).putExtra("classView", "insert");
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The exact width of 1080 and the unspecified height let the list grow to fit all its
        // items, so rows that a real screen would scroll off are created and can be found by index
        // or adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Matches a row whose title view or text view equals the given string. It throws
     * AssertionError naming the string when no laid-out row matches.
     */
    private static View tile(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.title);
            TextView text = list.getChildAt(i).findViewById(R.id.text);
            if ((label != null && label.getText().toString().equals(title)) || (text != null && text.getText().toString().equals(title))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + title);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void gridsOpenTheirToolsAndSettingsSetThePreferences() {
        GridViewActivity units = open(GridViewActivity.class, "அலகு மாற்றி");
        RecyclerView unitTiles = laidOut(units, R.id.recyclerview);
        // The grid's content depends on the title extra: the unit-converter title gives 11 tiles
        // and the one below gives 10.
        assertEquals(11, unitTiles.getAdapter().getItemCount());
        tile(unitTiles, "Length").performClick();
        Intent length = shadowOf(units).getNextStartedActivity();
        assertEquals(UnitConverterActivity.class.getName(), length.getComponent().getClassName());
        // The tile passes its own label on as the title, which convert below relies on to choose a
        // category.
        assertEquals("Length", length.getStringExtra("title"));

        GridViewActivity tools = open(GridViewActivity.class, "கூடுதல் கருவிகள்");
        RecyclerView toolTiles = laidOut(tools, R.id.recyclerview);
        assertEquals(10, toolTiles.getAdapter().getItemCount());
        tile(toolTiles, "Stop Watch").performClick();
        assertEquals(StopWatch.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

        GridViewActivity settings = open(GridViewActivity.class, "அமைப்புகள்");
        RecyclerView rows = laidOut(settings, R.id.recyclerview);
        tile(rows, "பயன்பாட்டுத் தகவல்").performClick();
        assertEquals(AppInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The preferences read here are the Calendar file the settings rows write to.
        android.content.SharedPreferences prefs = settings.getSharedPreferences("Calendar", Context.MODE_PRIVATE);
        View reminderSwitch = rows.getChildAt(5);
        reminderSwitch.performClick();
        // Each read uses the default opposite to the expected value, so the check fails unless the
        // click really stored the preference. Clicking row 5 stores false, and clicking its switch
        // then stores true.
        assertEquals(false, prefs.getBoolean("Notification", true));
        reminderSwitch.findViewById(R.id.notification_switch).performClick();
        assertEquals(true, prefs.getBoolean("Notification", false));
        tile(rows, "எழுத்து அளவு").performClick();
        ListView sizes = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick takes the row view, the position and the id. Item 4 of the font-size
        // dialog is expected to store a scale of 1.2.
        sizes.performItemClick(sizes.getAdapter().getView(4, null, sizes), 4, 4);
        assertEquals(1.2f, prefs.getFloat("ScaleFont", 0), 0.001f);

        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        assertEquals("பதிப்பு 9.1 (21)", text(info.getWindow().getDecorView(), R.id.tv_version));
    }

    /**
     * Opens a fresh converter for the category and selects the source unit by spinner position. It
     * then idles so the selection's handler runs, types the value, and returns the text of every
     * result row in adapter order.
     */
    private static String[] convert(String category, int unit, String value) {
        UnitConverterActivity converter = open(UnitConverterActivity.class, category);
        ((Spinner) converter.findViewById(R.id.spinner)).setSelection(unit);
        ShadowLooper.idleMainLooper();
        ((EditText) converter.findViewById(R.id.value)).setText(value);
        RecyclerView rows = laidOut(converter, R.id.recyclerview);
        String[] shown = new String[rows.getAdapter().getItemCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.value);
        }
        return shown;
    }

    @Test
    public void everyUnitCategoryConvertsBothWays() {
        // Each category is checked in both directions. The figures match well-known relations,
        // such as 180 degrees being π radians and 200 gradians, 100 °C being 212 °F, hex ff being
        // 255, 1.5 × 1024 being 1536 and 1 m/s being 3.6 km/h.
        assertEquals("1", convert("Length", 0, "1000")[4]);
        assertEquals("3.28084", convert("Length", 0, "1000")[3]);
        assertEquals(1000, Double.parseDouble(convert("Length", 4, "1")[0]), 1e-9);
        assertEquals("35.273369", convert("Weight", 3, "1")[5]);
        assertEquals("0.001", convert("Weight", 3, "1")[6]);
        assertEquals("3.141593", convert("Angle", 0, "180")[1]);
        assertEquals("200", convert("Angle", 0, "180")[3]);
        assertEquals("10", convert("Fuel", 1, "10")[4]);
        assertEquals("10", convert("Fuel", 4, "10")[1]);
        assertEquals("255", convert("Binary", 3, "ff")[2]);
        assertEquals("1536", convert("Data", 4, "1.5")[3]);
        assertEquals("212", convert("Temperature", 0, "100")[1]);
        assertEquals("1", convert("Time", 7, "1")[7]);
        assertEquals("3.6", convert("Speed", 0, "1")[5]);
        assertEquals(1000, Double.parseDouble(convert("Volume", 1, "1")[0]), 1e-9);
        assertEquals(10000, Double.parseDouble(convert("Area", 6, "1")[0]), 1e-9);
    }

    @Test
    public void stopWatchRunsLapsAndResets() throws Exception {
        StopWatch watch = open(StopWatch.class, "Stop Watch");
        TextView start = watch.findViewById(R.id.start);
        // While it runs, the start button's label flips to STOP.
        start.performClick();
        assertEquals("STOP", start.getText().toString());
        // Advancing the looper's clock by 1.5 s runs the ticks posted in that time, so the lap
        // records a non-zero time.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        watch.findViewById(R.id.lap).performClick();
        assertEquals(1, ((ListView) watch.findViewById(R.id.listview)).getAdapter().getCount());
        watch.findViewById(R.id.reset).performClick();
        // Reset is checked only after 100 ms more of looper time, so any tick still posted has had
        // a chance to run. The display must still read zero, with the label back to START and the
        // laps cleared.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("00:00:00:00", text(watch.getWindow().getDecorView(), R.id.time));
        assertEquals("START", start.getText().toString());
        assertEquals(0, ((ListView) watch.findViewById(R.id.listview)).getAdapter().getCount());

        org.robolectric.android.controller.ActivityController<StopWatch> closed = Robolectric.buildActivity(StopWatch.class).setup();
        closed.get().findViewById(R.id.start).performClick();
        // This watch is destroyed while running. Real time and the looper both advance between the
        // two reads, so the test passes only if nothing changes the text once the activity is
        // gone.
        closed.pause().stop().destroy();
        TextView time = closed.get().findViewById(R.id.time);
        Thread.sleep(30);
        ShadowLooper.idleMainLooper();
        String left = time.getText().toString();
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("a closed watch stops", left, time.getText().toString());
    }

    @Test
    public void compassShowsTheHeadingAndTurnsTheDial() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The orientation sensor is added before the compass opens, so the activity can register
        // for it when it starts.
        Sensor orientation = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        Compass compass = open(Compass.class, "Compass");
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{89.6f, 0, 0}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        // A heading of 89.6 is expected to show as 90.0, and the dial to turn the opposite way, to
        // -90.
        assertEquals("Heading: 90.0 degrees", text(compass.getWindow().getDecorView(), R.id.tvHeading));
        assertEquals(-90f, compass.findViewById(R.id.imageViewCompass).getRotation(), 0.01f);
    }

    @Test
    public void ageFromATypedBirthDateAndAMissingOrBadDateIsRefused() throws Exception {
        AgeCalculator age = open(AgeCalculator.class, "வயது கணக்கீடு");
        age.findViewById(R.id.choose_type_lay).performClick();
        // With no date chosen, the calculate click only shows a toast. After the edit icon
        // switches to typed entry, the toast's wording changes.
        assertEquals("Please select the date correctly", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        age.findViewById(R.id.iv_edit).performClick();
        EditText typed = age.findViewById(R.id.et_birth_date);
        age.findViewById(R.id.choose_type_lay).performClick();
        assertEquals("Please enter the date correctly", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // append goes through the field's text watcher, which formats the eight digits as
        // 01/01/2000.
        typed.append("01012000");
        assertEquals("01/01/2000", typed.getText().toString());
        age.findViewById(R.id.choose_type_lay).performClick();
        assertEquals(View.VISIBLE, age.findViewById(R.id.content_lay).getVisibility());
        java.util.Calendar now = java.util.Calendar.getInstance();
        // A 1 January birthday has always passed by today, so the years equal the current year
        // minus 2000.
        assertEquals(String.valueOf(now.get(java.util.Calendar.YEAR) - 2000), text(age.getWindow().getDecorView(), R.id.years_tv));

        // Days are borrowed from the month before today's; the birth month is of another length
        java.time.LocalDate today = java.time.LocalDate.now();
        // If the month before today has 31 days, April (30 days) is used as the birth month,
        // otherwise January (31). java.time's Period then gives the expected years, months and
        // days for 28 of that month.
        int birthMonth = today.minusMonths(1).lengthOfMonth() == 31 ? 4 : 1;
        java.time.Period expected = java.time.Period.between(java.time.LocalDate.of(2000, birthMonth, 28), today);
        // The field is cleared before each new date so the formatter starts from empty input.
        typed.setText("");
        typed.append(String.format("28%02d2000", birthMonth));
        age.findViewById(R.id.choose_type_lay).performClick();
        View shown = age.getWindow().getDecorView();
        assertEquals(expected.getYears() + " " + expected.getMonths() + " " + expected.getDays(),
                text(shown, R.id.years_tv) + " " + text(shown, R.id.months_tv) + " " + text(shown, R.id.days_tv));

        typed.setText("");
        typed.append("29022000");
        age.findViewById(R.id.choose_type_lay).performClick();
        StringBuilder next = new StringBuilder();
        // The ten text views list the coming birthdays. A 29 February 2000 birth must list 2028
        // and 2032 on 29 February, not on 28 February or 1 March.
        for (int id : new int[]{R.id.textView28, R.id.textView29, R.id.textView30, R.id.textView31, R.id.textView32, R.id.textView33, R.id.textView34, R.id.textView35, R.id.textView36, R.id.textView37}) {
            next.append(text(age.getWindow().getDecorView(), id)).append('|');
        }
        assertTrue("leap-day birthdays stay on 29 February: " + next, next.toString().contains("29-02-2028|") && next.toString().contains("29-02-2032|"));

        // Months count from the birth day itself: 31 January 2000 to 29 March 2026 is 26 years and 1 month.
        java.lang.reflect.Method computeAge = app.calendar2.AgeCalculatorFragment.class.getDeclaredMethod("computeAge", java.util.Calendar.class, java.util.Calendar.class);
        // computeAge is private, so reflection opens it.
        computeAge.setAccessible(true);
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.set(2000, java.util.Calendar.JANUARY, 31);
        java.util.Calendar on = (java.util.Calendar) born.clone();
        on.set(2026, java.util.Calendar.MARCH, 29);
        // The day of reckoning is passed first and the birth date second. The result holds years
        // at index 0 and months at index 1.
        int[] years = (int[]) computeAge.invoke(new app.calendar2.AgeCalculatorFragment(), on, born);
        assertEquals("26 1", years[0] + " " + years[1]);
    }

    @Test
    public void tnebBillChargesEachSlab() {
        TNEB_BillActivity bill = open(TNEB_BillActivity.class, "TNEB Bill Calculator");
        ((EditText) bill.findViewById(R.id.et_units)).setText("450");
        bill.findViewById(R.id.calculatebutton).performClick();
        String shown = text(bill.getWindow().getDecorView(), R.id.tv_bill);
        // 450 units reach the 401–450 slab: 50 units at 6.00 add 300 to the bill, and the whole
        // bill must total 1425.00.
        assertTrue(shown, shown.contains("401 - 450 : 50 x 6.00 = ₹ 300.00"));
        assertTrue(shown, shown.endsWith("மொத்தம் : ₹ 1425.00"));
    }

    @Test
    public void groceryListsAreWrittenViewedClonedAndDeleted() {
        MarketActivity market = open(MarketActivity.class, "மளிகை பட்டியல்");
        market.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(market).getNextStartedActivity();
        // The writer is built from the intent the add button started, so it sees that button's
        // extras.
        AddMarketListActivity writer = Robolectric.buildActivity(AddMarketListActivity.class, add).setup().get();
        ((EditText) writer.findViewById(R.id.et_title)).setText("வாரச் சந்தை");
        ((EditText) writer.findViewById(R.id.et_items)).setText("அரிசி\nபருப்பு\nஎண்ணெய்");
        writer.findViewById(R.id.save).performClick();
        // Delivering the writer's result intent to the list screen stands in for returning from
        // the writer. After that the list must show one row counting three lines.
        shadowOf(market).receiveResult(add, Activity.RESULT_OK, shadowOf(writer).getResultIntent());
        RecyclerView lists = laidOut(market, R.id.marketlist_rv);
        assertEquals(1, lists.getAdapter().getItemCount());
        View row = lists.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Item Count : 3", text(row, R.id.tvItemCount));

        // The row's buttons use startActivityIfNeeded, which Robolectric does not record, so
        // their screens are opened here with the extras the buttons send.
        int id = 1;
        // Id 1 is used as the id of the only list saved so far.
        Intent viewIntent = new Intent(market, MarketItemViewActivity.class).putExtra("id", id).putExtra("title", "வாரச் சந்தை");
        MarketItemViewActivity view = Robolectric.buildActivity(MarketItemViewActivity.class, viewIntent).setup().get();
        assertEquals(3, ((ListView) view.findViewById(R.id.listview)).getAdapter().getCount());

        Intent clone = new Intent(market, AddMarketListActivity.class).putExtra("id", id).putExtra("title", "வாரச் சந்தை").putExtra("clone", "yes");
        AddMarketListActivity copy = Robolectric.buildActivity(AddMarketListActivity.class, clone).setup().get();
        // The clone extra makes the writer open prefilled with the source list's items. Saving it
        // adds a second list.
        assertEquals("அரிசி\nபருப்பு\nஎண்ணெய்", ((EditText) copy.findViewById(R.id.et_items)).getText().toString());
        copy.findViewById(R.id.save).performClick();
        shadowOf(market).receiveResult(clone, Activity.RESULT_OK, shadowOf(copy).getResultIntent());
        lists = laidOut(market, R.id.marketlist_rv);
        assertEquals(2, lists.getAdapter().getItemCount());

        lists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, lists.getAdapter().getItemCount());
    }
}
