package com.zenrira.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;
import java.lang.reflect.Field;
import java.util.ArrayList;

import app.calendar.CalendarDatabase;
import app.calendar.ReminderStore;
import app.timetable.CalendarHelper;
import com.zenrira.calendar.extra.CashDatabaseHelper;

/**
 * Readies the host for a test: the databases folder the app copies its assets into, fresh
 * singletons (Robolectric closes every database after each test) and FileProvider's roots (each
 * test has its own data folder).
 */
public final class TestSupport {
    /**
     * Robolectric's data folder for this package. The app copies its asset databases here.
     */
    static final File DATABASES = new File("/data/data/com.vaanavil.tamilcalendar/databases");

    private TestSupport() {
    }

    public static void reset() throws Exception {
        // The system property marks the first reset in this JVM. Old files are deleted only then,
        // and later tests reuse the copies already made.
        if (System.getProperty("tamilcalendar.databases.fresh") == null) {
            File[] old = DATABASES.listFiles();
            if (old != null) {
                for (File file : old) {
                    file.delete();
                }
            }
            System.setProperty("tamilcalendar.databases.fresh", "yes");
        }
        // Recreated after the deletion so the asset copy has a target folder.
        DATABASES.mkdirs();
        // Nulling the singletons makes the next getInstance open a new database instead of
        // returning a closed one.
        clear(CalendarDatabase.class, "instance");
        clear(CashDatabaseHelper.class, "instance");
        clear(ReminderStore.class, "instance");
        clear(CalendarHelper.class, "instance");
        ((ArrayList<?>) CalendarDatabase.years).clear();
        // FileProvider keeps its roots in the static sCache. Left alone, they would still point at
        // an earlier test's folder.
        Field fileRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((java.util.Map<?, ?>) fileRoots.get(null)).clear();
        // Back to the values a fresh process starts with, so the theme-restart test sees its own
        // restart only.
        MainActivity.headerColor = -1;
        MainActivity.restartPending = false;
    }

    /**
     * Sets a static field to null. It throws NoSuchFieldException if the field is renamed.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 400 rounds of 10 ms, about 4 s, without failing. Callers assert
        // afterwards, and waitFor(() -> false) serves as a fixed wait.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Home, with its today card and menu cards filled. */
    public static MainActivity home() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView lastCard = home.findViewById(R.id.ll_smart_karuvi).findViewById(R.id.recyclerview);
        TextView date = home.findViewById(R.id.dateinenglish);
        // Both the last card's adapter and the date text are filled by background work posting
        // back.
        waitFor(() -> lastCard.getAdapter() != null && date.getText().length() > 0);
        // One more idle runs whatever those posts queued in turn.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The tile of a home card with the given title. */
    public static View tile(MainActivity home, int cardId, String title) {
        RecyclerView card = home.findViewById(cardId).findViewById(R.id.recyclerview);
        // Exact width and an unspecified height make every tile get laid out. Only laid-out
        // children are searched below.
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 1080, card.getMeasuredHeight());
        for (int i = 0; i < card.getChildCount(); i++) {
            View tile = card.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.title)).getText().toString().equals(title)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Waits for background work to write the file. */
    public static void waitForFile(File file) {
        try {
            waitFor(file::exists);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
