/*
 * Shows saved cash-count records in a checkable list and lets the user share or delete the ticked
 * ones. HistoryAdapter keeps the tick state of each row position in a SparseBooleanArray. The
 * activity keeps a separate running selectedCount, which drives the select-all box and the wording
 * of the delete prompt. Sharing builds its text on a worker thread in ShareTask, expanding each
 * record's packed content through splitNotes, and then hands back to the UI thread to open the
 * share chooser. Deleting removes each ticked record from both the adapter and CashDatabaseHelper
 * after a confirmation dialog.
 */
package com.zenrira.calendar.extra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.vaanavil.tamilcalendar.R;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class CashHistory extends base.BaseActivity {

    ListView listView;
    HistoryAdapter adapter;
    CashDatabaseHelper database;
    CheckBox selectAllBox;
    /**
     * Running count of ticked rows. Row checkbox clicks raise and lower it, and select-all sets it
     * outright. It is compared with the row count to set the select-all box and to decide whether
     * the delete prompt says "All".
     */
    int selectedCount =0;
    /**
     * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView dateView,totalView,remarkView;
        CheckBox checkBox;
        CardView cardView;
    }
    public class HistoryAdapter extends ArrayAdapter {

        List items;
        private LayoutInflater inflater;
        /**
         * Maps row position to ticked state. setItemChecked deletes the key on untick, but a row
         * checkbox click stores false instead, so callers look for a true value with indexOfValue
         * rather than testing the size.
         */
        private SparseBooleanArray checkedStates;

        /**
         * Returns the adapter's own array, so changes made through it, such as the key deletes
         * during confirmDelete, alter the adapter's state directly.
         */
        final SparseBooleanArray getCheckedItems() {
            return checkedStates;
        }


        private void setItemChecked(int position, boolean isChecked){
            if (isChecked) checkedStates.put(position, isChecked);
            else checkedStates.delete(position);
            // Redraws the visible rows so their checkboxes pick up the new state from
            // checkedStates in getView.
            notifyDataSetChanged();
        }

        public void removeItem(CashEntry entry) {
            items.remove(entry);
            notifyDataSetChanged();
        }
        HistoryAdapter(Context context, List data) {
            super(context, R.layout.cash_list_item_row, data);
            // getSystemService here is the enclosing activity's, because the adapter is an inner
            // class.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = data;
            checkedStates = new SparseBooleanArray();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder h;
            View v = convertView;
            if (v == null) {
                h = new ViewHolder();
                v = inflater.inflate(R.layout.cash_list_item_row, null);
                h.cardView = (CardView) v.findViewById(R.id.cardView);
                h.totalView = (TextView) v.findViewById(R.id.total_tv);
                h.dateView = (TextView) v.findViewById(R.id.date_tv);
                h.remarkView = (TextView) v.findViewById(R.id.remark_tv);
                h.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                v.setTag(h);
            } else {
                h = (ViewHolder) v.getTag();
            }
            final CashEntry e = (CashEntry) items.get(position);
            h.totalView.setText("\u20b9 "+ e.getTotal());
            h.dateView.setText("Created Date : "+ e.getDate());
            h.remarkView.setText("Remarks : "+ (e.getRemark().equals("")?"---" : e.getRemark()));

            // The position goes into the checkbox tag because the holder is reused by other rows.
            // The click handler reads the tag at click time.
            h.checkBox.setTag(position);
            // A row with no key in checkedStates is shown unticked.
            h.checkBox.setChecked(checkedStates.get(position, false));
            final ViewHolder holder = h;
            h.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        selectedCount++;
                        checkedStates.put((Integer) holder.checkBox.getTag(), true);
                    } else {
                        selectedCount--;
                        checkedStates.put((Integer) holder.checkBox.getTag(), false);
                    }
                    // Example: with 4 rows, ticking the fourth brings selectedCount to 4 and ticks
                    // the select-all box. Unticking any row drops the count to 3 and clears the
                    // box.
                    if (selectedCount == items.size()) {
                        selectAllBox.setChecked(true);
                    } else {
                        selectAllBox.setChecked(false);
                    }

                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row outside its checkbox opens CashCalculator in update mode for
                    // this record's id and closes the history screen.
                    Intent callCashCalculator = new Intent(getApplicationContext(), CashCalculator.class);
                    callCashCalculator.putExtra("classView","update");
                    callCashCalculator.putExtra("id",e.getId());
                    startActivity(callCashCalculator);
                    finish();
                }
            });
            return v;
        }

        /**
         * Routes ArrayAdapter's remove through removeItem so it acts on the items list.
         */
        @Override
        public void remove(Object object) {
            removeItem((CashEntry)object);
        }
    }

    /**
     * Wires the toolbar, the list and the three action layouts, loads every record from the
     * database into the adapter, and loads the banner ad. Any failure is only logged.
     */
    private void initViews(){
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTitle("History");
            listView = (ListView) findViewById(R.id.listview);
            LinearLayout share_lay = (LinearLayout) findViewById(R.id.share_lay);
            LinearLayout remove_lay = (LinearLayout) findViewById(R.id.remove_lay);
            LinearLayout selectall_lay = (LinearLayout) findViewById(R.id.selectall_lay);
            selectAllBox = (CheckBox) findViewById(R.id.selectAll);
            database = CashDatabaseHelper.getCashInstance(this);
            ArrayList all=database.getAllCurrency();
            adapter = new HistoryAdapter(this,all);
            listView.setAdapter(adapter);
            share_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareSelected();
                }
            });
            remove_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        SparseBooleanArray checked = adapter.getCheckedItems();
                        // Asks for confirmation only when some row is ticked. Otherwise it prompts
                        // the user to select an item.
                        if (checked.indexOfValue(true) >= 0) {
                            confirmDelete(checked);
                        } else {
                            Toast.makeText(CashHistory.this, "Please Select a Item", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            selectall_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle is posted to the current thread's queue and runs after this click
                    // handler returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            int count = listView.getCount();
                            selectedCount = 0;
                            // The box is read before it is changed. If it is unchecked, every row
                            // is ticked and selectedCount becomes the row count. If it is checked,
                            // every row is cleared and the count stays at the 0 set just above.
                            if (!selectAllBox.isChecked()) {
                                selectedCount = count;
                                selectAllBox.setChecked(true);
                                for (int a = 0; a < count; a++) {
                                    adapter.setItemChecked(a, true);
                                }
                            } else {
                                selectAllBox.setChecked(false);
                                for (int a = 0; a < count; a++) {
                                    adapter.setItemChecked(a, false);
                                }
                            }
                        }
                    });
                }
            });
            CalendarHelper.getInstance().loadBannerAd(this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Runs off the UI thread to build the share text into the given builder. It then posts a
     * ShareResult to the UI thread, which shares the text and dismisses the progress dialog.
     */
    class ShareTask implements Runnable{
        final StringBuilder builder;
        final ProgressDialog dialog;
        final CashHistory history;
        ShareTask(CashHistory history,StringBuilder builder,ProgressDialog dialog){
            this.history=history;
            this.builder=builder;
            this.dialog=dialog;
        }

        /**
         * Runs on the UI thread. It shares the text when the checked-state array is not empty and
         * otherwise prompts for a selection; the progress dialog is dismissed in both cases.
         */
        class ShareResult implements Runnable{
            final SparseBooleanArray array;
            final ShareTask task;
            ShareResult(final ShareTask task,final SparseBooleanArray array){
                this.task=task;
                this.array=array;
            }

            @Override
            public void run() {
                try{
                    if (array.size() > 0) {
                        task.history.shareText(history,task.builder.toString());
                    } else {
                        Toast.makeText(task.history,"Please Select a Item",Toast.LENGTH_SHORT).show();
                    }
                    task.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void run() {
            try {
                SparseBooleanArray checked = history.adapter.getCheckedItems();
                if (checked.indexOfValue(true) >= 0) {
                    builder.append("Cash History:-").append("\n\n");
                    // SparseBooleanArray keeps its keys in ascending order, so walking from the
                    // last index lists the records from the highest row position down.
                    for (int i = checked.size() - 1; i >= 0; i--) {
                        if (checked.valueAt(i)) {
                            // The key is the row position, so it indexes straight into the
                            // adapter.
                            CashEntry entry = (CashEntry) history.adapter.getItem(checked.keyAt(i));
                            builder.append("Date : ").append(entry.getDate()).append("\n");
                            builder.append("Total : \u20b9 ").append(entry.getTotal()).append("\n");
                            builder.append("Total Notes : ").append(entry.getNotes()).append("\n");
                            builder.append("Selected Notes :-\n");
                            ArrayList array = history.splitNotes(entry);
                            // A failure while reading the notes ends only this record's notes
                            // list; its remark and separator line are still appended.
                            try {
                                for (int j = 0; j < array.size(); j++) {
                                    // Only notes with a positive computed amount are written. For
                                    // example, caption 500, entered 2 and computed 1000 give the
                                    // line "500 * 2 = 1000".
                                    if (Integer.parseInt(((CashEntry) array.get(j)).getComputed()) > 0) {
                                        builder.append(((CashEntry) array.get(j)).getCaption()).append(" * ").append(((CashEntry) array.get(j)).getEntered()).append(" = ").append(((CashEntry) array.get(j)).getComputed()).append("\n");
                                    }
                                }
                            } catch (Exception e) {
                            }
                            builder.append("Remarks : ").append(entry.getRemark().equals("")?"nil" : entry.getRemark().toString()).append("\n");
                            builder.append("-------------\n\n");
                        }
                    }

                }
                history.runOnUiThread(new ShareResult(this,checked));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * The dialog is shown before the thread starts. It cannot be cancelled and stays up until
     * ShareResult dismisses it.
     */
    private void shareSelected(){
        try {
            StringBuilder builder = new StringBuilder();
            ProgressDialog dialog =new ProgressDialog(this);
            dialog.setTitle("Searching");
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
            Thread thread =new Thread(new ShareTask(this,builder,dialog));
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // the content holds groups of three values: caption, entered count and computed amount
    final ArrayList splitNotes(CashEntry entry) {
        ArrayList notesArray = new ArrayList();
        String[] q;
        // Splits on " X ", "," or "=". Content such as "500 X 2=1000,100 X 3=300" gives the tokens
        // 500, 2, 1000, 100, 3, 300, and so two entries.
        q = entry.getContent().split(" X |,|=");
        for (int i = 0; i < q.length; i = i + 3) {
            // Each new entry copies the parent's id, date, total, content, notes and remark, and
            // takes its caption, entered and computed values from the three tokens.
            CashEntry entry1 = new CashEntry();
            entry1.setCaption(q[i]);
            entry1.setEntered(q[i + 1]);
            entry1.setComputed(q[i + 2]);
            entry1.setId(entry.getId());
            entry1.setDate(entry.getDate());
            entry1.setTotal(entry.getTotal());
            entry1.setContent(entry.getContent());
            entry1.setNotes(entry.getNotes());
            entry1.setRemark(entry.getRemark());
            notesArray.add(entry1);
        }
        return notesArray;
    }


    /**
     * Builds a confirmation dialog whose message says "All" when selectedCount equals the list's
     * row count and otherwise gives the count, e.g. 2 of 5 rows gives "remove 2 cash transaction
     * history details". Yes deletes each ticked record from the adapter and the database.
     */
    void confirmDelete(SparseBooleanArray array) {
        try {
            String confirmMsg, b = "";
            if (selectedCount == listView.getCount()) {
                b = "All";
            } else {
                b = "" + selectedCount;
            }
            confirmMsg = "Are you sure, you want to remove " + b + " cash transaction history details?";
            androidx.appcompat.app.AlertDialog messageDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Delete")
                    .setMessage(confirmMsg)
                    .setIcon(android.R.drawable.ic_menu_delete).setPositiveButton(" Yes ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Walking from the highest index down matters twice.
                            // setItemChecked(false) deletes the current key from this same array
                            // without shifting the lower indices still to visit. Removing the
                            // higher row first also leaves the lower row positions valid for
                            // getItem.
                            for (int j = array.size() - 1; j >= 0; j--) {
                                if (array.valueAt(j)) {
                                    CashEntry entry = (CashEntry) adapter.getItem(array.keyAt(j));
                                    adapter.setItemChecked(array.keyAt(j), false);
                                    adapter.removeItem(entry);
                                    database.deleteCurrency(entry.getId());
                                }
                            }
                            // After the deletes no row is ticked, so the count and the select-all
                            // box are reset.
                            selectedCount = 0;
                            selectAllBox.setChecked(false);
                            Toast.makeText(CashHistory.this, "Successfully removed.", Toast.LENGTH_SHORT).show();
                        }
                    }).setNegativeButton(" No ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            messageDialog.show();
            // The message text and the No button are styled after show(), because the dialog's
            // views exist only once it is shown.
            TextView textView = (TextView) messageDialog.findViewById(android.R.id.message);
            textView.setTextSize(15);
            textView.setTextColor(Color.GRAY);
            textView.setLineSpacing(1.2f,1.2f);
            Button nbutton = messageDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Sends the text through the system share chooser as an ACTION_SEND intent with a wildcard
     * MIME type. A failure to start it is only logged.
     */
    void shareText(Context context, String text) {

        try {
            String shareBody = text;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("*/*");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashistory);
        initViews();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}
