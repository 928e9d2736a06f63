/*
 * Drives the note and reminder dialogs for one calendar day through a single shared instance.
 * showReminders loads the day's rows from ReminderStore and either lists them or goes straight to
 * the edit dialog. Saving and deleting write through the store and then notify the registered
 * ReminderListener. showReminderOptions lets the user change a reminder's time or switch it on and
 * off. The store, day, dialog and adapter fields are set by showReminders and showList and read
 * later by the click handlers. showReminders therefore has to run before a note can be saved or
 * deleted.
 */
package app.timetable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.calendar.ReminderListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.ReminderActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.calendar.ReminderStore;

public class NoteStore {

    /**
     * Only instance; its fields outlive each call, so later clicks act on the day and list dialog
     * opened most recently.
     */
    private static final NoteStore INSTANCE = new NoteStore();
    private ReminderStore store;
    private ReminderListener listener;
    private AlertDialog dialog;
    private String day;
    private ReminderListAdapter adapter;

    private NoteStore() {
    }

    /**
     * Deletes under the current day field, not under a date taken from the row itself.
     */
    private void removeReminder(String[] data) {
        // Delete Reminder
        store.deleteReminder(day, data);
        if (listener != null)
            listener.onReminderDeleted();
    }

    /**
     * Replaces any earlier listener on the shared instance; null is allowed because every
     * notification checks for it first.
     */
    public static NoteStore withListener(ReminderListener listener) {
        NoteStore.INSTANCE.listener = listener;
        return INSTANCE;
    }

    /**
     * The input date is today's date in day-month-year form with two-digit day and month, stored
     * next to the day the note belongs to.
     */
    private void saveReminder(String reminderDate, String reminderMessage) {
        try {
            String inputDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            store.insertReminder(reminderDate, inputDate, reminderMessage);
            // Appends to the open list only when the list dialog is showing, so a note saved from
            // a directly opened edit dialog leaves the adapter alone.
            if (dialog != null && dialog.isShowing())
                adapter.add(new String[]{inputDate, reminderMessage});

            // The row given to the listener has five fields: reminder day, input date, message, a
            // fixed default time and the "ON" state. Its layout matches what showReminderOptions
            // reads at index 3 (time) and index 4 (state).
            if (listener != null)
                listener.onReminderAdded(new String[]{reminderDate, inputDate, reminderMessage, "06:01 AM", "ON"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a local dialog that shadows the field, so the field still points at the list dialog and
     * saveReminder can tell whether the list is open.
     */
    private void showEditDialog(Context context) {
        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") final View dialogLayout = inflater.inflate(R.layout.alert_edittext_layout, null);
            builder.setView(dialogLayout);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            // Back dismisses the dialog; a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.MyDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextInputEditText editText = dialogLayout.findViewById(R.id.editText);
            final TextInputLayout layout = dialogLayout.findViewById(R.id.input_layout);
            dialogLayout.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text shows an error on the input layout and keeps the dialog open;
                    // text of only spaces is not empty and is saved.
                    if (editText.getText().toString().isEmpty()) {
                        layout.setError("குறிப்பு காலியாக உள்ளது");
                    } else {
                        saveReminder(day, editText.getText().toString());
                        dialog.dismiss();
                    }
                }
            });
            dialogLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing goes through runOnUiThread, so the context must be an Activity; a
                    // failed cast lands in the catch below.
                    dialog.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists rows where index 0 is shown as the date and index 1 as the note text.
     */
    private class ReminderListAdapter extends BaseAdapter {

        private class ViewHolder {
            TextView dateView;
            TextView contentView;
            ImageView deleteButton;
        }

        Context context;
        private ArrayList<String[]> items;

        /**
         * Keeps the caller's list itself, so add and delete change the same list that showList
         * received from the store.
         */
        ReminderListAdapter(ArrayList<String[]> items, Context context) {
            this.items = items;
            this.context = context;
        }

        void add(String[] data) {
            items.add(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing in this adapter relies on ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String[] data = items.get(position);
            ViewHolder holder;
            // A new row view is inflated only when none is recycled; its child views are cached in
            // a ViewHolder tag so rebinding skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_reminder_list, parent, false);
                holder.dateView = convertView.findViewById(R.id.date);
                holder.contentView = convertView.findViewById(R.id.content);
                holder.deleteButton = convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.dateView.setText(data[0]);
            holder.contentView.setText(data[1]);
            // The listener is set again on every bind, so a recycled row deletes the row it
            // currently shows, not the one it showed before.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeReminder(data);
                    // Arrays compare by identity, so this removes exactly this row object even if
                    // another row has the same text.
                    items.remove(data);
                    notifyDataSetChanged();
                    Toast.makeText(context, "குறிப்பு நீக்கப்பட்டது", Toast.LENGTH_SHORT).show();
                }
            });
            return convertView;
        }
    }

    /**
     * Stores the dialog and adapter in fields so saveReminder can append new notes to this list
     * while it is open.
     */
    private void showList(Context context, ArrayList<String[]> reminders) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.alert_list_layout, null);
        builder.setView(dialogLayout);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.MyDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ListView listView = dialogLayout.findViewById(R.id.listview);
        adapter = new ReminderListAdapter(reminders, context);
        listView.setAdapter(adapter);

        dialogLayout.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit dialog opens over the list, which stays showing, so a saved note
                // appears in it at once.
                showEditDialog(context);
            }
        });

        dialogLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast to Activity here sits outside any try, so a non-Activity context throws
                // to the caller.
                dialog.show();
            }
        });
    }

    /**
     * The picker starts at 00:01 in 12-hour mode. The chosen time is turned into 12-hour text
     * without a leading zero on the hour. Examples: 0:05 becomes "12:05 AM", 12:00 becomes "12:00
     * PM", 13:30 becomes "1:30 PM" and 9:07 becomes "9:07 AM". data must have at least four
     * entries.
     */
    private void showTimePicker(final Context context, final String... data) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                String zone = "AM";
                if (hour > 12) {
                    hour -= 12;
                    zone = "PM";
                } else if (hour == 0) {
                    hour += 12;
                    zone = "AM";
                } else if (hour == 12) {
                    zone = "PM";
                }
                String time = hour + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute)) + " " + zone;
                Log.d("time", time);
                // Writes the time into the caller's array in place before the store update, so the
                // caller's row reflects the new time too.
                data[3] = time;
                store.updateTime(data);
                Toast.makeText(context, "நேரம் மாற்றப்பட்டது", Toast.LENGTH_SHORT).show();
                if (listener != null)
                    listener.onReminderChanged();
            }
        }, 0, 1, false);
        timePickerDialog.setTitle("நினைவூட்டல் நேரத்தை மாற்றுக\n");
        timePickerDialog.show();
    }

    /**
     * Sets the store and day used by every later save and delete. An empty day, or any call from
     * ReminderActivity, skips the list and opens the edit dialog.
     */
    public void showReminders(final Context context, String day) {
        store = ReminderStore.getInstance(context);
        this.day = day;
        final ArrayList<String[]> reminders = store.getReminders(day);
        if (!reminders.isEmpty() && !(context instanceof ReminderActivity)) {
            showList(context, reminders);
        } else {
            showEditDialog(context);
        }
    }

    /**
     * data must hold at least five entries; index 4 carries the on/off state and index 3 the time
     * used by the picker.
     */
    public void showReminderOptions(final Context context, final String[] data) {
        try {
            store = ReminderStore.getInstance(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.alert_reminder_layout, null);
            builder.setView(dialogLayout);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.MyDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialogLayout.findViewById(R.id.timechange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker(context, data);
                }
            });

            dialogLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            final TextView deletechange = dialogLayout.findViewById(R.id.deletechange);
            // The label text doubles as the state marker, so "ON" shows the remove option and any
            // other value shows the add option.
            if (data[4].equals("ON")) {
                deletechange.setText("நினைவூட்டலை நீக்கவும்");
                deletechange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_deleteblack, 0, 0, 0);
            } else {
                deletechange.setText("நினைவூட்டல் சேர்க்கவும்");
                deletechange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reminder_add_black, 0, 0, 0);
            }

            deletechange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State is read back from the label, so this text must match the strings set
                    // above exactly, or every click takes the enable branch.
                    if (deletechange.getText().toString().equals("நினைவூட்டலை நீக்கவும்")) {
                        store.disableReminder(data);
                        deletechange.setText("நினைவூட்டல் சேர்க்கவும்");
                        deletechange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.reminder_add_black, 0, 0, 0);
                    } else {
                        store.enableReminder(data);
                        deletechange.setText("நினைவூட்டலை நீக்கவும்");
                        deletechange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_deleteblack, 0, 0, 0);
                    }
                    // Fires after either toggle, so listeners redraw whichever way the state went.
                    if (listener != null)
                        listener.onReminderChanged();
                }
            });
            // Shown directly rather than through runOnUiThread, on whatever thread the caller
            // uses.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
