/*
 * Shows a day's special details, read from a stored file named by the "FileName" extra, with a
 * share button and a refresh menu item. initViews sets up the toolbar, progressLayout and prefs.
 * It then calls checkConnectionAndLoad, which either starts loadContent or shows a no-internet
 * panel with a retry button. loadContent runs on a background thread: it fetches the file unless a
 * cached flag allows skipping, then parses it through loadDetails into the shared details field.
 * It then fills the views on the UI thread or passes the failure text to
 * CalendarHelper.showMessage. Back and up are refused while the progress layout is showing.
 */
package com.zenrira.calendar.functionalities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;

import app.calendar.CalendarDatabase;
import app.calendar.DailySheet;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.attrs.FileStore;

import base.BaseActivity;

import model.SirappukalDetails;

public class SirappukalActivity extends BaseActivity {

    /**
     * Made visible when a load starts and hidden on success. onBackPressed checks it to block
     * leaving in the middle of a load.
     */
    RelativeLayout progressLayout;
    /**
     * App-named private preferences. A true "<fileName>_content" flag lets a non-refresh load skip
     * fetching.
     */
    SharedPreferences prefs;
    /**
     * Written on the load thread by loadDetails and read on the UI thread and by shareContent. A
     * null value means there is no usable content.
     */
    SirappukalDetails details;

    /**
     * Shows progress and runs the whole load on a new thread. Views are looked up there, while the
     * success-path view changes are posted through runOnUiThread.
     */
    private void loadContent(final LinearLayout layout, final boolean isRefresh) {
        try {
            progressLayout.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final TextView txtDate = findViewById(R.id.tv_date);
                    final TextView txtTamilDate = findViewById(R.id.tv_tamil_date);
                    final TextView txtThithi = findViewById(R.id.tv_thithi);
                    final TextView txtNatchathiram = findViewById(R.id.tv_natchathram);
                    final TextView txtYogam = findViewById(R.id.tv_yogam);
                    final TextView txtSanthrastam = findViewById(R.id.tv_santhrastamam);
                    final TextView txtValipadu = findViewById(R.id.tv_valipadu);
                    final TextView txtPandikai = findViewById(R.id.tv_pandikai);
                    final TextView txtYetharkellamSirappu = findViewById(R.id.tv_yetharkellam_sirapu);
                    String fileName = getIntent().getStringExtra("FileName");
                    String loadStatus;

                    // Example: for FileName "x", a true "x_content" flag on a normal load skips
                    // fetchFile and treats the load as a success. A refresh always fetches.
                    if (prefs.getBoolean(fileName + "_content", false) && !isRefresh) {
                        loadStatus = "Success";
                    } else {
                        FileStore fileStore = new FileStore();
                        // The string that fetchFile returns is the status. Only "success" in any
                        // letter case counts, and any other text is shown as the message.
                        loadStatus = fileStore.fetchFile(fileName, SirappukalActivity.this);
                    }

                    // The parse runs even when the load failed. It is only shown when the status
                    // is "success", compared without regard to case, and a stored file that
                    // gives no details counts as a failure.
                    loadDetails(getIntent().getStringExtra("FileName"));
                    if (details == null) loadStatus = "தகவல் கிடைக்கவில்லை";

                    if (loadStatus.toLowerCase().equals("success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Hides the no-internet panel, which an earlier retry may have
                                // shown, together with the progress layout.
                                layout.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.GONE);
                                txtDate.setText(details.getDate());
                                txtTamilDate.setText(details.getTamilDate());
                                txtThithi.setText(details.getThithi());
                                txtNatchathiram.setText(details.getNatchathiram());
                                txtYogam.setText(details.getYogam());
                                txtSanthrastam.setText(details.getSanthrastamam());
                                // Stored text marks line breaks with "<br>", which are turned into
                                // real newlines for display.
                                txtValipadu.setText(details.getValipadu().replace("<br>", "\n"));
                                txtPandikai.setText(details.getPandikai().replace("<br>", "\n"));
                                txtYetharkellamSirappu.setText(details.getYetharkellamSirapu().replace("<br>", "\n"));

                                // The share button is wired only after a successful load, so
                                // shareContent finds details filled.
                                findViewById(R.id.fab).setOnClickListener(v -> {
                                    shareContent();
                                });

                                // Section headers take the color held in MainActivity.headerColor.
                                findViewById(R.id.tv_valipadu_title).setBackgroundColor(MainActivity.headerColor);
                                findViewById(R.id.tv_pandikai_title).setBackgroundColor(MainActivity.headerColor);
                                findViewById(R.id.tv_yetharkellam_sirapu_title).setBackgroundColor(MainActivity.headerColor);

                                CalendarHelper calendarHelper = CalendarHelper.getInstance();
                                calendarHelper.loadBannerAd(SirappukalActivity.this);
                            }
                        });
                    } else {
                        CalendarHelper calendarHelper = CalendarHelper.getInstance();
                        // The failure text, either from fetchFile or the fixed no-information
                        // message, is passed to showMessage together with progressLayout.
                        calendarHelper.showMessage(SirappukalActivity.this, loadStatus, progressLayout);
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network is checked first, so even cached content is not read while offline. When
     * offline, the no-internet panel appears and its button repeats the check. Once a connection
     * exists, the button starts loadContent with the same isRefresh value; otherwise it shows a
     * toast.
     */
    private void checkConnectionAndLoad(final boolean isRefresh) {
        try {
            final LinearLayout layout = findViewById(R.id.ll_no_internet);
            final Button reload = findViewById(R.id.btn_refresh);
            CalendarHelper calendarHelper = CalendarHelper.getInstance();
            boolean isNetworkAvailable = calendarHelper.isNetworkAvailable(this);
            if (isNetworkAvailable) {
                loadContent(layout, isRefresh);
            } else {
                layout.setVisibility(View.VISIBLE);
                reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CalendarHelper calendarHelper = CalendarHelper.getInstance();
                        boolean isNetworkAvailable = calendarHelper.isNetworkAvailable(SirappukalActivity.this);
                        if (isNetworkAvailable) {
                            loadContent(layout, isRefresh);
                        } else {
                            Toast.makeText(SirappukalActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two file layouts are handled. If line 1 mentions "வழிபாடு", the date fields come from
     * today's sheet in the local database and lines 2, 4 and 6 hold the text. Otherwise the fields
     * sit on every other line, at 0, 1, 3, 5 and so on up to 15. Short or unreadable files throw,
     * and the catch leaves details null.
     */
    private void loadDetails(String fileName) {
        try {
            // A null file name leaves details untouched, and details is null on a first load.
            if (fileName != null) {
                FileStore fileStore = new FileStore();
                String result = fileStore.readFile(SirappukalActivity.this, fileName);
                String[] lines = result.split("\n");
                // A fresh object replaces the old one before parsing, so fields from an earlier
                // load never mix in.
                details = new SirappukalDetails();
                if (lines[1].contains("வழிபாடு")) { // date details come from today's sheet in the local database

                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    CalendarDatabase dataBase = CalendarDatabase.getInstance(SirappukalActivity.this);
                    // Today's date, formatted dd-MM-yyyy, is looked up to get its day number, and
                    // the sheet with the next number is used: day 120 gives sheet 121.
                    int currentDayNo = dataBase.getDayNumber(sdf.format(new Date()));
                    DailySheet currentDateInfo = dataBase.getSheetByDayNumber(currentDayNo + 1);
                    details.setDate(currentDateInfo.getDate());
                    details.setTamilDate(currentDateInfo.getTamilMonth());
                    details.setThithi(currentDateInfo.getThithi());
                    details.setNatchathiram(currentDateInfo.getNatchathiram());
                    details.setYogam(currentDateInfo.getYogam());
                    details.setSanthrastamam(currentDateInfo.getSantharastam());
                    details.setValipadu(lines[2]);
                    details.setPandikai(lines[4]);
                    details.setYetharkellamSirapu(lines[6]);
                } else {
                    details.setDate(lines[0]);
                    details.setTamilDate(lines[1]);
                    details.setThithi(lines[3]);
                    details.setNatchathiram(lines[5]);
                    details.setYogam(lines[7]);
                    details.setSanthrastamam(lines[9]);
                    details.setValipadu(lines[11]);
                    details.setPandikai(lines[13]);
                    details.setYetharkellamSirapu(lines[15]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partly filled object from a failed parse is dropped, so loadContent reports the
            // no-information message instead of showing half the fields.
            details = null;
        }
    }

    /**
     * progressLayout and prefs are assigned before checkConnectionAndLoad, because loadContent
     * uses both.
     */
    private void initViews() {
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra("title");
            TextView toolbarTitle = findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(title);

            progressLayout = findViewById(R.id.rl_progress);
            prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            checkConnectionAndLoad(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a plain-text share message from the loaded details, with one labelled field per
     * block. It ends with the app name and the store link string followed by the package name, and
     * the title extra becomes the subject.
     */
    private void shareContent() {
        try {
            String title = getIntent().getStringExtra("title");

            String date = details.getDate();
            String tamilDate = details.getTamilDate();
            String thithi = details.getThithi();
            String natchathiram = details.getNatchathiram();
            String yogam = details.getYogam();
            String santhrastam = details.getSanthrastamam();
            String valipadu = details.getValipadu().replace("<br>", "\n");
            String pandikai = details.getPandikai().replace("<br>", "\n");
            String yetharkellamSirappu = details.getYetharkellamSirapu().replace("<br>", "\n");

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "தேதி : "+date+"\n"+tamilDate+"" +
                            "\nதிதி : "+thithi+
                            "\n" +
                            "\nநட்சத்திரம் : "+natchathiram+
                            "\n" +
                            "\nநாமயோகம் : "+yogam+
                            "\n" +
                            "\nசந்திராஷ்டமம் : "+santhrastam+
                            "\n" +
                            "\nவழிபாடு : "+valipadu+
                            "\n" +
                            "\nபண்டிகை : "+pandikai+
                            "\n" +
                            "\nஎதற்கெல்லாம் சிறப்பு : "+yetharkellamSirappu+
                            "\n" +
                            "\n" +
                            "\n" +
                            "\n"+"Source :- " + getString(R.string.app_name)
                            + "\n"+
                            getString(R.string.play_store_link) +
                            "com.vaanavil.tamilcalendar");
            // A chooser is shown so the user picks the receiving app each time.
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While the progress layout is on screen, leaving is refused with a please-wait toast.
        if (!progressLayout.isShown()) {
            super.onBackPressed();
        } else {
            Toast.makeText(SirappukalActivity.this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sirappukal_view);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the refresh item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up button goes through onBackPressed, so it is blocked during a load too.
            onBackPressed();
            return true;
        }

        if (id == R.id.action_refresh) {
            // Passing true makes loadContent fetch the file even when the cached flag is set.
            checkConnectionAndLoad(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
