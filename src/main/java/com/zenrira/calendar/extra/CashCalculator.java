/*
 * An activity that counts cash by denomination, one row per note value from 2000 down to 1, and
 * shows the list through CashItemAdapter with totals in three text views. The intent extra
 * "classView" picks the mode: "insert" starts with blank rows, and any other value loads the saved
 * record named by "id" and parses its content string back into rows. Saving writes every row as
 * "caption X entered=computed," text and either inserts a new record with the highest id plus one
 * or updates the loaded one through CashDatabaseHelper. The screen also holds a remarks dialog, a
 * spoken total, a clear button and a link to CashHistory. onCreate must assign database before
 * setupViews, because buildNoteList reads from it.
 */
package com.zenrira.calendar.extra;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vaanavil.tamilcalendar.R;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CashCalculator extends AppCompatActivity {

    /**
     * Id of the record being edited; it is set when a record is loaded and again on each insert.
     */
    int entryId;

    CashDatabaseHelper database;

    TextToSpeech tts;
    SharedPreferences prefs;
    TextView totalWordsView, noteCountView, totalView;
    CashItemAdapter adapter;
    /**
     * Remark text kept in memory until the next save; the dialog edits it, and both save and clear
     * empty it.
     */
    String remarks = "";

    /**
     * The same CashEntry type serves here as one denomination row, using caption, entered and
     * computed, and below as the whole saved record.
     */
    private ArrayList buildNoteList() {
        ArrayList returnList = new ArrayList();

        if (getIntent().getStringExtra("classView").equals("insert")) {

            // In insert mode each row starts with an empty quantity and a computed amount of "0".
            String[] amountArray = new String[]{"2000", "500", "200", "100", "50", "20", "10", "5", "2", "1"};
            for (int i = 0; i < amountArray.length; i++) {
                CashEntry entry = new CashEntry();
                entry.setCaption(amountArray[i]);
                entry.setEntered("");
                entry.setComputed("0");
                returnList.add(entry);
            }

        } else {
            // If the intent carries no id, record 1 is loaded.
            int id = getIntent().getIntExtra("id", 1);
            CashEntry queryEntry = database.getCurrency(id);
            String items = queryEntry.getContent();
            // Stored as "denomination X quantity=amount," for every note
            String[] itemsArray = items.split(" X |,|=");
            remarks = queryEntry.getRemark();
            entryId = queryEntry.getId();

            // The loop reads three items per step and assumes the piece count is a multiple of
            // three.
            for (int i = 0; i < itemsArray.length; i += 3) {
                CashEntry entry = new CashEntry();
                entry.setCaption(itemsArray[i]);
                entry.setEntered(itemsArray[i + 1]);
                entry.setComputed(itemsArray[i + 2]);
                returnList.add(entry);
            }
        }

        return returnList;
    }

    private void setupViews() {
        try {
            totalView = findViewById(R.id.total_tv);
            noteCountView = findViewById(R.id.notecount_tv);
            totalWordsView = findViewById(R.id.totalword_tv);
            ImageView saveBtn = findViewById(R.id.save_btn);
            ImageView clearBtn = findViewById(R.id.clear_iv);
            ImageView speakBtn = findViewById(R.id.speak_btn);
            ImageView remarkBtn = findViewById(R.id.remark_btn);
            RecyclerView listView = findViewById(R.id.listview);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            //date
            Date todaydate = new Date();
            // The timestamp is formatted once, when the screen is set up, so every save from this
            // screen stores that same date.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            final String date = formatter.format(todaydate);


            adapter = new CashItemAdapter(buildNoteList());
            adapter.updateTotals(this);
            // A single-column vertical staggered grid lays the rows out as a plain list.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            listView.setAdapter(adapter);
            listView.setLayoutManager(staggeredGridLayoutManager);

            saveBtn.setOnClickListener(view -> {
                try {
                    // The note-count text decides whether anything is saved; text that is not a
                    // number reaches the catch and shows the same prompt as a zero count.
                    int notecount = Integer.parseInt(noteCountView.getText().toString());
                    if (notecount > 0) {

                        CashEntry entry = new CashEntry();
                        entry.setDate(date);
                        entry.setTotal(totalView.getText().toString());
                        entry.setNotes(noteCountView.getText().toString());
                        entry.setRemark(remarks);

                        ArrayList dataList = adapter.getItems();

                        String itemVal = "";
                        for (int i = 0; i < dataList.size(); i++) {
                            // The format mirrors the split in buildNoteList: a 500 row with 2
                            // entered and 1000 computed adds "500 X 2=1000,", which reloads as
                            // three pieces.
                            itemVal += ((CashEntry) dataList.get(i)).getCaption() + " X " + ((CashEntry) dataList.get(i)).getEntered() + "=" + ((CashEntry) dataList.get(i)).getComputed() + ",";
                        }

                        entry.setContent(itemVal);

                        // The branch follows the intent mode, not entryId, so each save in insert
                        // mode adds a new record: with a current highest id of 7, the first save
                        // uses 8 and the next uses 9.
                        if (getIntent().getStringExtra("classView").equals("insert")) {
                            entryId = database.getMaxCurrencyId();
                            entryId = entryId + 1;
                            entry.setId(entryId);
                            database.insertCurrency(entry);
                            Toast.makeText(this, "Cash data inserted.", Toast.LENGTH_SHORT).show();
                        } else {

                            entry.setId(entryId);
                            database.updateCurrency(entry);
                            Toast.makeText(this, "Cash data updated.", Toast.LENGTH_SHORT).show();
                        }

                        // After a save the rows and counters are reset, so the same counts are not
                        // saved twice by accident.
                        adapter.resetAmounts();
                        noteCountView.setText("0");
                        totalView.setText("0");
                        remarks = "";


                    } else {
                        Toast.makeText(CashCalculator.this, "Please put some input", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CashCalculator.this, "Please put some input", Toast.LENGTH_SHORT).show();
                }
            });


            // The US locale is set only when the engine reports that it started without error.
            tts = new TextToSpeech(getApplicationContext(), status -> {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.US);
                }
            });

            speakBtn.setOnClickListener(view -> {
                String text = totalWordsView.getText().toString();
                // An empty words line is spoken as "Zero" instead of nothing.
                if (text.equals("")) {
                    tts.speak("Zero", TextToSpeech.QUEUE_FLUSH, null);
                } else
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

            });

            // Clear does the same reset as a save, but writes nothing to the database.
            clearBtn.setOnClickListener(view -> {
                adapter.resetAmounts();
                noteCountView.setText("0");
                totalView.setText("0");
                remarks = "";
            });

            remarkBtn.setOnClickListener(view -> {
                showRemarksDialog();
            });

            findViewById(R.id.imageView).setOnClickListener(view -> {
                Intent intent = new Intent(CashCalculator.this, CashHistory.class);
                startActivity(intent);
            });
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog opens with the current remarks filled in, and only Okay copies the edited text
     * back; Cancel and the close icon drop the edits. Taps outside the dialog do not close it.
     */
    public void showRemarksDialog() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View presentationView = inflater.inflate(R.layout.alert_remarks, null);
            builder.setView(presentationView);
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final EditText contentEt = presentationView.findViewById(R.id.et_content);
            contentEt.setText(remarks);
            presentationView.findViewById(R.id.tv_okay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    remarks = contentEt.getText().toString();
                }
            });

            presentationView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
            presentationView.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            prefs = getSharedPreferences("CashCalculator", MODE_PRIVATE);
            // The theme is applied before super.onCreate so the layout inflated next uses it.
            ThemeHelper.applyTheme(this);

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_cashcalculator);
            Toolbar toolbar = findViewById(R.id.toolbar);
            // The toolbar title comes from the launching intent's "title" extra.
            toolbar.setTitle(getIntent().getStringExtra("title"));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            database = CashDatabaseHelper.getCashInstance(this);
            setupViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onDestroy() {
        // The speech engine is released with the screen that started it.
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }
}
