package app.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The day notes and their reminders. Each note is kept once, with its date, the date it was
 * written, its text, its reminder time ("h:mm AM"), "ON"/"OFF" and an id (its creation time).
 */
public class ReminderStore extends SQLiteOpenHelper {
    private static ReminderStore instance;

    private ReminderStore(Context context) {
        // Version 1 with an empty onUpgrade: raising the version alone leaves an existing table
        // unchanged.
        super(context, "reminders.db", null, 1);
    }

    public static synchronized ReminderStore getInstance(Context context) {
        if (instance == null) {
            // The application context, so every caller shares one helper and one database
            // connection.
            instance = new ReminderStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is the creation time in milliseconds, set by insertReminder. An insert whose id
        // is already present is not stored.
        db.execSQL("CREATE TABLE reminder (id INTEGER PRIMARY KEY, date TEXT, inputdate TEXT, message TEXT, time TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * columns and where are pasted into the SQL, so only this class's fixed strings go there.
     * Values go in args as ? parameters. Rows come in id order, which is creation order. Every
     * column is read as text.
     */
    private ArrayList<String[]> query(String columns, String where, String... args) {
        ArrayList<String[]> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT " + columns + " FROM reminder WHERE " + where + " ORDER BY id", args)) {
            while (cursor.moveToNext()) {
                String[] row = new String[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = cursor.getString(i);
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** The notes of a day as {inputDate, message}. */
    public ArrayList<String[]> getReminders(String date) {
        return query("inputdate, message", "date = ?", date);
    }

    /** Every note as {date, inputDate, message, time, status}. */
    public ArrayList<String[]> getReminders() {
        // The where clause "1" matches every row.
        return query("date, inputdate, message, time, status", "1");
    }

    public ArrayList<String> getReminderDates() {
        ArrayList<String> dates = new ArrayList<>();
        // Each date once.
        for (String[] row : query("DISTINCT date", "1")) {
            dates.add(row[0]);
        }
        return dates;
    }

    /** The switched-on reminders of a day as {date, message, time, status, id}. */
    public ArrayList<String[]> getRemindersForDate(String date) {
        return query("date, message, time, status, id", "date = ? AND status = 'ON'", date);
    }

    /** A switched-on reminder as {date, message, time, status, id}, or null. */
    public String[] getReminderById(long id) {
        // A reminder that is switched off gives null, the same as a missing id.
        ArrayList<String[]> rows = query("date, message, time, status, id", "id = ? AND status = 'ON'", String.valueOf(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void insertReminder(String date, String inputDate, String message) {
        ContentValues values = new ContentValues();
        values.put("id", System.currentTimeMillis());
        values.put("date", date);
        values.put("inputdate", inputDate);
        values.put("message", message);
        // Every new note starts switched on, at 06:01 AM.
        values.put("time", "06:01 AM");
        values.put("status", "ON");
        getWritableDatabase().insert("reminder", null, values);
    }

    /** Deletes a note of the day given as {inputDate, message}. */
    public void deleteReminder(String date, String[] note) {
        // A row is found by date, inputdate and message, not by id, so identical notes of one day
        // are deleted together.
        getWritableDatabase().delete("reminder", "date = ? AND inputdate = ? AND message = ?", new String[]{date, note[0], note[1]});
    }

    private void update(String[] reminder, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Same key as deleteReminder: identical notes of a day are all updated together. reminder
        // needs at least its first three elements.
        getWritableDatabase().update("reminder", values, "date = ? AND inputdate = ? AND message = ?",
                new String[]{reminder[0], reminder[1], reminder[2]});
    }

    /** Stores the time in reminder[3] of a row {date, inputDate, message, time, status}. */
    public void updateTime(String[] reminder) {
        // reminder[3] must already hold the new time.
        update(reminder, "time", reminder[3]);
    }

    public void enableReminder(String[] reminder) {
        update(reminder, "status", "ON");
    }

    public void disableReminder(String[] reminder) {
        update(reminder, "status", "OFF");
    }

    /** Re-reads the time and status of a row {date, inputDate, message, time, status} into it. */
    public String[] updateReminder(String[] reminder) {
        // Fills the given array in place and returns it. With no matching row it is returned
        // unchanged. It needs at least five elements.
        ArrayList<String[]> rows = query("time, status", "date = ? AND inputdate = ? AND message = ?", reminder[0], reminder[1], reminder[2]);
        if (!rows.isEmpty()) {
            reminder[3] = rows.get(0)[0];
            reminder[4] = rows.get(0)[1];
        }
        return reminder;
    }
}
