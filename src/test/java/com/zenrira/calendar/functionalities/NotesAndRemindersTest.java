/*
 * Tests adding, listing, changing and deleting notes, both from a month grid cell and from the
 * reminders screen, by acting on the screens and reading the results back from ReminderStore.
 * Reminder rows come back as String arrays, where index 1 holds the text, index 3 the alarm time
 * and index 4 an ON or OFF flag. One test holds CalendarDatabase's lock to check that the add
 * button works while loading is blocked.
 */
package com.zenrira.calendar.functionalities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.calendar.ReminderStore;

@RunWith(RobolectricTestRunner.class)
public class NotesAndRemindersTest {
    private ReminderStore store;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The store is fetched after TestSupport.reset, and each test checks the screens' effects
        // on notes through this instance.
        store = ReminderStore.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void layout(RecyclerView list) {
        // The width is fixed and the height unspecified, so rows are bound and
        // findViewHolderForAdapterPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    @Test
    public void aMonthCellsNotesAreAddedListedAndDeleted() throws Exception {
        MonthCalendarActivity month = Robolectric.buildActivity(MonthCalendarActivity.class).setup().get();
        TestSupport.waitFor(() -> ((androidx.viewpager.widget.ViewPager) month.findViewById(R.id.viewpager)).getAdapter() != null);
        androidx.viewpager.widget.ViewPager pager = month.findViewById(R.id.viewpager);
        // Page 12 is January 2026, so 10 January sits at the Thursday offset 4 plus 9.
        pager.setCurrentItem(12, false); // January 2026, which starts on a Thursday
        ShadowLooper.idleMainLooper();
        // instantiateItem with finishUpdate yields the page's fragment with its transaction
        // committed, so getView is not null.
        androidx.fragment.app.Fragment page = (androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 12);
        pager.getAdapter().finishUpdate(pager);
        RecyclerView cells = page.getView().findViewById(R.id.recyclerview);
        layout(cells);
        View tenth = cells.findViewHolderForAdapterPosition(4 + 9).itemView;

        tenth.performLongClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        // Saving with empty text sets an error on the input layout, stores nothing and leaves the
        // editor open for a second attempt.
        editor.findViewById(R.id.save).performClick();
        assertEquals("குறிப்பு காலியாக உள்ளது", ((TextInputLayout) editor.findViewById(R.id.input_layout)).getError().toString());
        assertTrue(store.getReminders("10-01-2026").isEmpty());
        ((TextView) editor.findViewById(R.id.editText)).setText("பொங்கல் பொருட்கள் வாங்க");
        editor.findViewById(R.id.save).performClick();
        assertFalse(editor.isShowing());
        String[] note = store.getReminders("10-01-2026").get(0);
        assertEquals("பொங்கல் பொருட்கள் வாங்க", note[1]);
        // The grid is laid out again so the rebound cell reflects the new note through its
        // reminderinfo marker.
        layout(cells);
        assertEquals(View.VISIBLE, cells.findViewHolderForAdapterPosition(4 + 9).itemView.findViewById(R.id.reminderinfo).getVisibility());

        // With a note present, a long click shows the notes list rather than the editor. Each row
        // carries a delete control that removes the note from the store.
        cells.findViewHolderForAdapterPosition(4 + 9).itemView.performLongClick();
        ListView notes = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(1, notes.getAdapter().getCount());
        View row = notes.getAdapter().getView(0, null, notes);
        assertEquals("பொங்கல் பொருட்கள் வாங்க", ((TextView) row.findViewById(R.id.content)).getText().toString());
        row.findViewById(R.id.delete).performClick();
        assertTrue(store.getReminders("10-01-2026").isEmpty());
    }

    @Test
    public void remindersScreenListsChangesTimeSwitchesDeletesAndAdds() throws Exception {
        store.insertReminder("10-01-2027", "01-12-2026", "கோவில் திருவிழா");
        ReminderActivity screen = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        layout(list);
        // The list puts a header row holding the date at position 0 and the note row below it at
        // position 1.
        assertEquals("10-01-2027", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("கோவில் திருவிழா", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("06:01 AM", ((TextView) row.findViewById(R.id.alarmtime)).getText().toString());

        row.findViewById(R.id.reminder).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.timechange).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 19:05 and confirming stores "7:05 PM" at index 3, and the list row shows the
        // same value after it is laid out again.
        picker.updateTime(19, 5);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("7:05 PM", store.getReminders().get(0)[3]);
        layout(list);
        assertEquals("7:05 PM", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alarmtime)).getText().toString());

        // deletechange toggles index 4 between OFF and ON. While the flag is OFF,
        // getRemindersForDate returns nothing for that date.
        options.findViewById(R.id.deletechange).performClick();
        assertEquals("OFF", store.getReminders().get(0)[4]);
        assertTrue(store.getRemindersForDate("10-01-2027").isEmpty());
        options.findViewById(R.id.deletechange).performClick();
        assertEquals("ON", store.getReminders().get(0)[4]);

        // The row's delete control removes the reminder from the store altogether.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        assertTrue(store.getReminders().isEmpty());

        // The fab opens the editor, and the note saved from it is stored under today's date.
        screen.findViewById(R.id.fab).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((TextView) editor.findViewById(R.id.editText)).setText("மருந்து");
        editor.findViewById(R.id.save).performClick();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals("மருந்து", store.getReminders(today).get(0)[1]);
        layout(list);
        // The count is 3: the emptied date's header, today's header and the new note.
        assertEquals("the emptied date keeps its header, then today and its note", 3, list.getAdapter().getItemCount());
    }

    @Test
    public void remindersAddButtonWorksBeforeTheListHasLoaded() throws Exception {
        ReminderActivity screen;
        // The worker waits at the database while this test holds its lock, after it has set the
        // add button's listener.
        synchronized (app.calendar.CalendarDatabase.class) {
            screen = Robolectric.buildActivity(ReminderActivity.class).setup().get();
            View add = screen.findViewById(R.id.fab);
            // The test waits until the listener exists and clicks while still holding the lock,
            // which shows that the editor opens before the list has loaded.
            TestSupport.waitFor(add::hasOnClickListeners);
            add.performClick();
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.editText) != null);
        }
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Releasing the lock lets the worker finish and attach the list's adapter.
        TestSupport.waitFor(() -> list.getAdapter() != null);
    }
}
