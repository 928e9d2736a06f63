/*
 * Shows a two-column grid of five price cards and a three-column grid of three fixed category
 * cards. setupViews, called from onCreate, binds the toolbar, progress overlay and preferences,
 * then calls loadPrices(false). loadPrices either shows the no-internet panel with a retry button
 * or calls fetchAndShowPrices. That method runs on a worker thread: it downloads the price file
 * when the prefs flag is unset or a refresh was asked for, then loadSavedPrices parses the stored
 * file, falling back to the bundled asset. Both parsers set the flag once five rows parse, so
 * later opens skip the download until the refresh menu item passes true.
 */
package com.zenrira.calendar.functionalities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import adapter.PriceListAdapter;

import app.ui.attrs.FileStore;

import base.BaseActivity;

import model.PriceItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PriceStatusActivity extends BaseActivity {
    /**
     * Preferences named after the app; they hold the flag that marks price data as already parsed.
     * Assigned in setupViews before the first load.
     */
    SharedPreferences prefs;
    /**
     * Progress overlay shown when a fetch starts; onBackPressed checks it to keep the screen open
     * while it is visible.
     */
    RelativeLayout progressLayout;


    /**
     * Runs the download and parse on a new thread, and posts every view change back with
     * runOnUiThread. isFileDownload forces the download even when the flag says data already
     * exists.
     */
    private void fetchAndShowPrices(LinearLayout llNoInternet, boolean isFileDownload) {
        progressLayout.setVisibility(View.VISIBLE);
        // Do network action in this function
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as Success so that when the download is skipped, the cached data is shown
                // without any network result.
                String message = "Success";
                if (!prefs.getBoolean("gold_silver_iron_content", false) ||
                        isFileDownload) {
                    message = new FileStore().fetchFile("gold_silver_iron_gas", PriceStatusActivity.this);
                }
                ArrayList<PriceItem> arrayList = loadSavedPrices();
                // The grids are shown when the download reported success, or when at least one
                // card was parsed anyway. For example, a failed refresh with a readable older file
                // still shows the older prices. Lower-casing first lets any capitalisation of
                // success pass.
                if (message.toLowerCase().equals("success") || arrayList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llNoInternet.setVisibility(View.GONE);

                            progressLayout.setVisibility(View.GONE);
                            RecyclerView recyclerView = findViewById(R.id.rv_today_price);
                            // The first grid gets the parsed list, the type Price and two columns.
                            PriceListAdapter priceListAdapter = new PriceListAdapter(PriceStatusActivity.this, "Price", arrayList);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(PriceStatusActivity.this, 2);

                            // set adapter on recyclerview
                            recyclerView.setAdapter(priceListAdapter);
                            recyclerView.setLayoutManager(gridLayoutManager);

                            // The second grid reuses the same locals for the category cards from
                            // buildItems. Because the type is not Price, these cards carry no
                            // prices.
                            recyclerView = findViewById(R.id.rc_agriculture);
                            priceListAdapter = new PriceListAdapter(PriceStatusActivity.this, "agriculture", buildItems("agriculture"));
                            gridLayoutManager = new GridLayoutManager(PriceStatusActivity.this, 3);

                            // set adapter on recyclerview
                            recyclerView.setAdapter(priceListAdapter);
                            recyclerView.setLayoutManager(gridLayoutManager);

                            CalendarHelper.getInstance().loadBannerAd(PriceStatusActivity.this);
                        }
                    });
                } else {
                    // Otherwise the download's failure message is passed to the helper together
                    // with the progress overlay.
                    CalendarHelper.getInstance().showMessage(PriceStatusActivity.this, message, progressLayout);
                }
            }
        }).start();
    }

    /**
     * Checks connectivity once. When offline, it shows the no-internet panel and arms the retry
     * button; the button rechecks and then either fetches with the same isFileDownload or shows a
     * toast. Any exception from the view lookups is printed and swallowed.
     */
    private void loadPrices(final boolean isFileDownload) {
        try {
            final LinearLayout llNoInternet = findViewById(R.id.ll_no_internet);
            Button btnRefresh = findViewById(R.id.btn_refresh);
            // If Internet not available
            if (!CalendarHelper.getInstance().isNetworkAvailable(this)) {
                llNoInternet.setVisibility(View.VISIBLE);
                btnRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CalendarHelper.getInstance().isNetworkAvailable(PriceStatusActivity.this))
                            fetchAndShowPrices(llNoInternet, isFileDownload);
                        else
                            Toast.makeText(PriceStatusActivity.this, getString(R.string.no_internet),
                                    Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                fetchAndShowPrices(llNoInternet, isFileDownload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds cards from parallel arrays read at the same index, so items, colors and icons must
     * keep equal length. Only the type Price fills a prices array; any other type, such as
     * agriculture, yields three cards whose price1 is never set.
     */
    private ArrayList<PriceItem> buildItems(String type) {
        ArrayList<PriceItem> arrayList = new ArrayList<>();
        String[] items;
        String[] colors;
        int[] icons;
        double[] prices = null;
        if (type.equals("Price")) {
            items = new String[]{"தங்கம்", "வெள்ளி", "பெட்ரோல்", "டீசல்", "இரும்பு"};
            colors = new String[]{"#df9d00", "#ff3c2a", "#221ed5", "#9900cc", "#08cc8a"};
            icons = new int[]{R.drawable.ic_gold, R.drawable.ic_silvar, R.drawable.ic_petrol, R.drawable.ic_dicel, R.drawable.ic_iron};
            prices = new double[]{5530, 59.00, 105.85, 103.20, 150.00};
        } else {
            items = new String[]{"காய்கறிகள்", "பழங்கள்", "தானியங்கள்"};
            colors = new String[]{"#ccfce4", "#ffeec3", "#e7e0ff"};
            icons = new int[]{R.drawable.ic_vegetable, R.drawable.ic_fruits, R.drawable.ic_wheat_sack};
        }
        for (int i = 0; i < items.length; ++i) {
            PriceItem priceItem = new PriceItem();
            priceItem.setTitle(items[i]);
            if (prices != null)
                priceItem.setPrice1(prices[i]);
            priceItem.setColor(colors[i]);
            priceItem.setImage(icons[i]);
            arrayList.add(priceItem);
        }
        return arrayList;
    }

    /**
     * Reads the bundled asset text_file/common_price.txt line by line and builds the five price
     * cards the same way loadSavedPrices does. If the asset cannot be read, the text stays empty,
     * the first line has no field 1, the catch prints the error, and an empty list is returned.
     */
    private ArrayList<PriceItem> loadDefaultPrices() {
        StringBuilder text = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(getAssets().open("text_file/common_price.txt")))) {
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
        }
        ArrayList<PriceItem> arrayList = new ArrayList<>();
        String[] items = new String[]{"தங்கம்", "வெள்ளி", "பெட்ரோல்", "டீசல்", "இரும்பு"};
        String[] colors = new String[]{"#df9d00", "#ff3c2a", "#221ed5", "#9900cc", "#08cc8a"};
        int[] icons = new int[]{R.drawable.ic_gold, R.drawable.ic_silvar, R.drawable.ic_petrol, R.drawable.ic_dicel, R.drawable.ic_iron};
        // Each label holds two price captions split on a single #. For example, 1 Gram#1 Kg gives
        // the titles 1 Gram and 1 Kg.
        String[] labels = new String[]{"22K / 8 Gram#24K / 8 Gram", "1 Gram#1 Kg", "Yesterday (L)#Today (L)", "Yesterday (L)#Today (L)", "Yesterday (1 Kg)#Today (1 Kg)"};
        try {
            String[] lines = text.toString().split("\n");
            // Expects at least five lines, each split on ## with numeric fields at indexes 1 and
            // 2; field 0 is not read. A line like a##10.5##11 gives price1 10.5 and price2 11. A
            // short or malformed line throws, and the cards built before it are returned without
            // setting the flag.
            for (int i = 0; i < 5; ++i) {
                PriceItem priceItem = new PriceItem();
                priceItem.setTitle(items[i]);
                String[] fields = lines[i].split("##");
                priceItem.setPrice1(Double.parseDouble(fields[1]));
                priceItem.setPrice2(Double.parseDouble(fields[2]));
                priceItem.setPriceTitle1(labels[i].split("#")[0]);
                priceItem.setPriceTitle2(labels[i].split("#")[1]);
                priceItem.setColor(colors[i]);
                priceItem.setImage(icons[i]);
                arrayList.add(priceItem);
            }
            // Reached only when all five rows parsed. It marks the data as present, so the next
            // fetch without a refresh skips the download.
            prefs.edit().putBoolean("gold_silver_iron_content", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Reads the stored download. The exact text File not found from the store sends it to the
     * bundled asset instead; any other text is parsed in the same five-line ## format.
     */
    private ArrayList<PriceItem> loadSavedPrices() {
        String data = new FileStore().readFile(this, "gold_silver_iron_gas");
        if (data.equals("File not found")) {
            return loadDefaultPrices();
        }
        ArrayList<PriceItem> arrayList = new ArrayList<>();
        try {
            String[] items = new String[]{"தங்கம்", "வெள்ளி", "பெட்ரோல்", "டீசல்", "இரும்பு"};
            String[] colors = new String[]{"#df9d00", "#ff3c2a", "#221ed5", "#9900cc", "#08cc8a"};
            int[] icons = new int[]{R.drawable.ic_gold, R.drawable.ic_silvar, R.drawable.ic_petrol, R.drawable.ic_dicel, R.drawable.ic_iron};
            String[] labels = new String[]{"22K / 8 Gram#24K / 8 Gram", "1 Gram#1 Kg", "Yesterday (L)#Today (L)", "Yesterday (L)#Today (L)", "Yesterday (1 Kg)#Today (1 Kg)"};
            String[] lines = data.split("\n");
            for (int i = 0; i < 5; ++i) {
                PriceItem priceItem = new PriceItem();
                priceItem.setTitle(items[i]);
                String[] fields = lines[i].split("##");
                priceItem.setPrice1(Double.parseDouble(fields[1]));
                priceItem.setPrice2(Double.parseDouble(fields[2]));
                priceItem.setPriceTitle1(labels[i].split("#")[0]);
                priceItem.setPriceTitle2(labels[i].split("#")[1]);
                priceItem.setColor(colors[i]);
                priceItem.setImage(icons[i]);
                arrayList.add(priceItem);
            }
            prefs.edit().putBoolean("gold_silver_iron_content", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * progressLayout and prefs are assigned before loadPrices because the fetch thread reads both.
     */
    private void setupViews() {
        try {
            Toolbar myToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The title comes from the title extra of the starting intent.
            myToolbar.setTitle(getIntent().getStringExtra("title"));

            setSupportActionBar(myToolbar);

            progressLayout = findViewById(R.id.rl_progress);

            prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            loadPrices(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, back only shows a please-wait toast.
        if (progressLayout.isShown()) {
            Toast.makeText(this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prices_status);
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow goes through onBackPressed, so the same loading guard applies.
            onBackPressed();
            return true;
        } else if (id == R.id.action_refresh) {
            // Refresh passes true, which forces a new download even when the flag is already set.
            loadPrices(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
