package com.zenrira.calendar;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import app.calendar.CalendarDatabase;
import app.calendar.ReminderStore;
import app.timetable.CalendarHelper;
import com.zenrira.calendar.extra.CashDatabaseHelper;

/**
 * Readies the host for a test: the databases folder the app copies its assets into, and fresh
 * singletons (Robolectric closes every database after each test).
 */
public final class TestSupport {
    static final File DATABASES = new File("/data/data/com.vaanavil.tamilcalendar/databases");

    private TestSupport() {
    }

    public static void reset() throws Exception {
        if (System.getProperty("tamilcalendar.databases.fresh") == null) {
            File[] old = DATABASES.listFiles();
            if (old != null) {
                for (File file : old) {
                    file.delete();
                }
            }
            System.setProperty("tamilcalendar.databases.fresh", "yes");
        }
        DATABASES.mkdirs();
        clear(CalendarDatabase.class, "instance");
        clear(CashDatabaseHelper.class, "instance");
        clear(ReminderStore.class, "instance");
        clear(CalendarHelper.class, "instance");
        ((ArrayList<?>) CalendarDatabase.years).clear();
        MainActivity.headerColor = -1;
        MainActivity.restartPending = false;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
