/*
 * Lists saved reminders grouped under date headers and lets the user add, delete and toggle alarm
 * options for them. initData runs on a worker thread: it wires the add button, loads dates and
 * reminders from ReminderStore, flattens them into items through buildItems, then creates the
 * adapter on the UI thread. NoteStore dialogs report back through the ReminderListener callbacks:
 * onReminderAdded rebuilds the whole list, and onReminderChanged replaces the entry at
 * selectedPosition, which the alarm icon click records. Each reminder is a String[] whose index 0
 * is a "dd-MM-yyyy" date, 2 its text, 3 the alarm time and 4 "ON" or "OFF".
 */
package com.zenrira.calendar.functionalities;

import base.BaseActivity;
import app.calendar.CalendarDatabase;
import app.calendar.ReminderListener;
import app.calendar.ReminderStore;
import app.timetable.CalendarHelper;
import app.timetable.NoteStore;
import app.timetable.ThemeHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vaanavil.tamilcalendar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ReminderActivity extends BaseActivity implements ReminderListener {
    ReminderAdapter adapter;
    ReminderStore reminderStore;
    CalendarDatabase calendarDatabase;
    SharedPreferences preferences;
    /**
     * Shared by header sorting, reminder date checks and the add button, so every stored date must
     * use this day-month-year form.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Mixes String date headers and String[] reminders; the adapter picks the row type from each
     * element's runtime class.
     */
    ArrayList<Object> items = new ArrayList<>();
    ArrayList<String> reminderDates = new ArrayList<>();
    ArrayList<String[]> reminders = new ArrayList<>();
    /**
     * Index into items of the reminder whose alarm options were last opened;
     * updateSelectedReminder reads it when the change callback arrives.
     */
    int selectedPosition;

    class TitleHolder extends RecyclerView.ViewHolder {
        TextView title;

        TitleHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
        }
    }

    // Lists date headers (String) followed by the reminders (String[]) of that date
    private class ReminderAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is a date header and 1 is a reminder row, matching onCreateViewHolder.
            return items.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder.getItemViewType() != 0) {
                ItemHolder itemHolder = (ItemHolder) holder;
                final String[] reminder = (String[]) items.get(position);
                try {
                    // A date parses to midnight of that day, so a reminder dated today is not
                    // after the current time and, like past reminders, loses its alarm controls;
                    // they are also hidden while the "Notification" preference is off.
                    if (!dateFormat.parse(reminder[0]).after(new Date()) || !preferences.getBoolean("Notification", true)) {
                        itemHolder.alarmTimeView.setVisibility(View.GONE);
                        itemHolder.reminderView.setVisibility(View.GONE);
                    } else {
                        itemHolder.reminderView.setVisibility(View.VISIBLE);
                        String alarm = reminder[4];
                        int alarmState = -1;
                        // "ON" is state 0 and "OFF" state 1; any other value hides both alarm views.
                        switch (alarm) {
                            case "ON":
                                alarmState = 0;
                                break;
                            case "OFF":
                                alarmState = 1;
                                break;
                        }
                        if (alarmState == 0) {
                            itemHolder.alarmTimeView.setVisibility(View.VISIBLE);
                            itemHolder.alarmTimeView.setText(reminder[3]);
                            itemHolder.reminderView.setImageResource(R.drawable.reminder_alarmon);
                        } else if (alarmState != 1) {
                            itemHolder.alarmTimeView.setVisibility(View.GONE);
                            itemHolder.reminderView.setVisibility(View.GONE);
                        } else {
                            itemHolder.alarmTimeView.setVisibility(View.GONE);
                            itemHolder.reminderView.setImageResource(R.drawable.reminder_alarmoff);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The label above the alarm icon is shown or hidden together with the icon.
                holder.itemView.findViewById(R.id.reminder_label).setVisibility(itemHolder.reminderView.getVisibility());
                itemHolder.contentView.setText(reminder[2]);
                itemHolder.deleteView.setOnClickListener(v -> {
                    Toast.makeText(ReminderActivity.this, "குறிப்பு நீக்கப்பட்டது", Toast.LENGTH_SHORT).show();
                    // The store deletes by date plus the id and text pair; the same array instance
                    // is then removed from both lists, while its date header and reminderDates
                    // entry are left in place.
                    reminderStore.deleteReminder(reminder[0], new String[]{reminder[1], reminder[2]});
                    items.remove(reminder);
                    reminders.remove(reminder);
                    notifyDataSetChanged();
                });
                itemHolder.reminderView.setOnClickListener(v -> {
                    // The bound position is recorded so onReminderChanged can replace this exact
                    // entry once the options dialog reports a change.
                    selectedPosition = position;
                    NoteStore.withListener(ReminderActivity.this).showReminderOptions(ReminderActivity.this, reminder);
                });
            } else {
                ((TitleHolder) holder).title.setText((String) items.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 0) {
                return new TitleHolder(LayoutInflater.from(ReminderActivity.this).inflate(R.layout.item_calendarextrainfo_title, viewGroup, false));
            }
            return new ItemHolder(LayoutInflater.from(ReminderActivity.this).inflate(R.layout.item_reminder, viewGroup, false));
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView contentView;
            ImageView deleteView;
            ImageView reminderView;
            TextView alarmTimeView;

            ItemHolder(View view) {
                super(view);
                this.contentView = view.findViewById(R.id.content);
                this.deleteView = view.findViewById(R.id.delete);
                this.reminderView = view.findViewById(R.id.reminder);
                this.alarmTimeView = view.findViewById(R.id.alarmtime);
            }
        }
    }

    private void buildItems() {
        this.items.clear();
        // Dates are compared as parsed values, because plain string order on a day-first format
        // would sort by day rather than by year; an unparsable date aborts the sort with
        // IllegalArgumentException.
        Collections.sort(this.reminderDates, new Comparator<String>() {
            @Override
            public int compare(String first, String second) {
                try {
                    return dateFormat.parse(first).compareTo(dateFormat.parse(second));
                } catch (ParseException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        });
        for (String date : this.reminderDates) {
            this.items.add(date);
            for (String[] reminder : this.reminders) {
                // Matching uses contains, so a reminder appears under every header its date string
                // contains, and a reminder with no matching header is not listed at all.
                if (reminder[0].contains(date)) {
                    this.items.add(reminder);
                }
            }
        }
    }

    private void updateSelectedReminder() {
        // The cast assumes selectedPosition still points at a reminder row; only the items entry
        // is replaced with the store's updated array.
        String[] reminder = (String[]) this.items.get(this.selectedPosition);
        this.items.remove(reminder);
        this.items.add(this.selectedPosition, this.reminderStore.updateReminder(reminder));
        this.adapter.notifyItemChanged(this.selectedPosition);
    }

    private void addReminder(String[] reminder) {
        // Dates are de-duplicated so each date gets a single header after buildItems.
        if (!this.reminderDates.contains(reminder[0])) {
            this.reminderDates.add(reminder[0]);
        }
        this.reminders.add(reminder);
        // Adding rebuilds and re-sorts the whole list, so the new reminder lands under its date
        // header rather than at the end.
        buildItems();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReminderAdded(String[] reminder) {
        addReminder(reminder);
    }

    @Override
    public void onReminderDeleted() {
    }

    @Override
    public void onReminderChanged() {
        updateSelectedReminder();
    }

    private void initData() {
        try {
            // Loading runs off the main thread; the adapter is created only afterwards via
            // runOnUiThread, so it is null until loading finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FloatingActionButton fab = findViewById(R.id.fab);

                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Date date = new Date();
                                // New notes cannot be dated before the first date in the calendar
                                // database; earlier days are moved forward to it. The database is
                                // asked for here, as the worker may not have stored it yet.
                                Date firstDate = dateFormat.parse(CalendarDatabase.getInstance(ReminderActivity.this).getFirstDate());
                                // Example: if today is earlier than the database's first date, the
                                // dialog opens on that first date instead of today.
                                if (date.before(firstDate)) {
                                    date = firstDate;
                                }
                                NoteStore.withListener(ReminderActivity.this)
                                        .showReminders(ReminderActivity.this, dateFormat.format(date));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // These fields and lists are assigned on the worker thread before buildItems,
                    // which needs both lists filled.
                    calendarDatabase = CalendarDatabase.getInstance(ReminderActivity.this);
                    reminderStore = ReminderStore.getInstance(ReminderActivity.this);
                    reminderDates = reminderStore.getReminderDates();
                    reminders = reminderStore.getReminders();
                    buildItems();

                    RecyclerView recyclerView = findViewById(R.id.recyclerview);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new ReminderAdapter();
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(ReminderActivity.this));
                            CalendarHelper.getInstance().loadBannerAd(ReminderActivity.this);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Home closes the screen and still passes the item on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        try {
            // Preferences are read before super.onCreate because the notification check below and
            // the adapter both depend on them.
            this.preferences = getSharedPreferences("Calendar", MODE_PRIVATE);
            ThemeHelper.applyTheme(this);
            super.onCreate(bundle);
            setContentView(R.layout.activity_reminder);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Warns up front because, with notifications off, every reminder row hides its alarm
            // controls.
            if (!this.preferences.getBoolean("Notification", true)) {
                Toast.makeText(this, "குறிப்புகளை நினைவூட்ட , \"நினைவூட்டல் அறிவிப்பு சுவிட்ச்\"-ஐ ஆன் செய்யவும்", Toast.LENGTH_LONG).show();
            }
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
