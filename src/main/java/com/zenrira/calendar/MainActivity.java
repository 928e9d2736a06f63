/*
 * Serves as the home screen of a calendar app. onCreate applies the stored theme and font scale,
 * inflates the layout and loads today's sheet on a worker thread, which hands the values back to
 * populateToday on the UI thread. It then builds the grid card sections and starts a Play in-app
 * update check. On every resume, a weekly server version check may run on its own thread. That
 * check ends in either a version dialog or a blocking no-internet dialog, which the connectivity
 * receiver dismisses once a network returns. The Calendar preferences, the static colour fields
 * and the dialog and update-manager fields are shared across these steps.
 */
package com.zenrira.calendar;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.Task;
import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.extra.CashDatabaseHelper;
import com.zenrira.calendar.functionalities.DayCalendarActivity;
import com.zenrira.calendar.functionalities.HoroscopeActivity;
import com.zenrira.calendar.functionalities.MonthCalendarActivity;
import com.zenrira.calendar.functionalities.TodayHistoryActivity;

import base.BaseActivity;
import app.calendar.CalendarDatabase;
import app.calendar.DailySheet;
import app.calendar.ReminderStore;
import app.timetable.CalendarHelper;
import app.timetable.CategoryMenu;
import app.timetable.NoteStore;
import app.timetable.AesCipher;
import app.timetable.ThemeHelper;
import adapter.DashboardAdapter;
import adapter.MainMenuAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * -1 means no header colour yet. setupHomeCards asks the calendar helper to apply the theme
     * colour while it still holds -1, then paints the header and every card header with it.
     */
    public static int headerColor = -1;
    public static int defaultColorRes = R.color.white;
    public static int highlightColor = -1;
    public static int accentColor = -1;
    /**
     * Static so it can be raised from outside this instance. The next onResume clears it and
     * relaunches MainActivity in place.
     */
    public static boolean restartPending;
    /**
     * Endpoint that checkForUpdate posts its encrypted version request to.
     */
    private static String versionCheckUrl = "https://update-server.example/versionservice/checker";
    /**
     * Created by showNoInternetDialog and dismissed by connectivityReceiver once a network is
     * back. It stays null until the first offline version check.
     */
    AlertDialog noInternetDialog;
    /**
     * Read from the GridSize preference with default 1, and reloaded when a result for request
     * code 0 arrives.
     */
    private int gridSize;
    /**
     * The Calendar preferences, holding GridSize, ScaleFont, LastVersionCheck and NeverAskAgain.
     * They are assigned first in onCreate because the later steps read them.
     */
    SharedPreferences prefs;
    /**
     * Created in setupUpdateManager. The null checks guard callbacks that could run before it
     * exists.
     */
    private AppUpdateManager updateManager;
    /**
     * Registered in setupUpdateManager and unregistered in onStop, or once the install reports
     * INSTALLED.
     */
    InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            handleState(installState);
        }

        public void handleState(InstallState state) {
            // A downloaded update waits for the user, so the snackbar offers an Install action
            // that calls completeUpdate.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                // After installation no further states are expected, so the listener removes
                // itself.
                if (updateManager != null) {
                    updateManager.unregisterListener(installStateListener);
                }
            } else {
                // Every other status, such as pending or downloading, is only logged.
                Log.i("Debug", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };

    /**
     * Registered for connectivity broadcasts in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context ctx, final Intent intent) {
            try {
                // Acts only while the no-internet dialog is up and a Wi-Fi or mobile network is
                // active. It then retries the version check that raised the dialog.
                if (noInternetDialog != null && noInternetDialog.isShowing() && isNetworkAvailable()) {
                    noInternetDialog.dismiss();
                    checkForUpdate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The preferences come first because the grid size, the font scale and later the
            // version check all read them.
            prefs = getSharedPreferences("Calendar", MODE_PRIVATE);
            gridSize = prefs.getInt("GridSize", 1);
            // Kept ahead of super.onCreate and setContentView, since theme changes made after the
            // layout is inflated do not restyle it.
            ThemeHelper.applyTheme(this);
            CashDatabaseHelper.getInstance(this);
            // Paired with unregisterReceiver in onDestroy.
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears every notification this app has posted, each time the home screen is created.
            notificationManager.cancelAll();
            CalendarHelper.getInstance().insertInitialData(this, false);
            super.onCreate(savedInstanceState);
            // A stored ScaleFont of 0.4 selects the system font scale, defaulting to 1. Any other
            // stored value is used as is, so 1.2 gives 1.2 and 0.4 gives the device setting.
            applyFontScale(getResources().getConfiguration(), prefs.getFloat("ScaleFont", 1f) == 0.4f ? Settings.System.getFloat(getContentResolver(), Settings.System.FONT_SCALE, 1f) : prefs.getFloat("ScaleFont", 1f));
            setContentView(R.layout.activity_main);
            // Must follow setContentView because the worker looks up the today panel by id. The
            // database read stays off the UI thread.
            startTodayLoad();
            setupHomeCards();
            // Its result arrives asynchronously in handleAppUpdateInfo.
            setupUpdateManager();
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            // Any exception skips the remaining steps, so the screen stays open with whatever was
            // already set up.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When another part of the app raises the flag, the activity replaces itself with a fresh
        // instance so the new settings take effect.
        if (restartPending) {
            // Cleared before finishing so that the relaunched instance does not restart again.
            restartPending = false;
            finish();
            // The zero transitions around finish and startActivity suppress the exit and entry
            // animations, so the relaunch looks like an in-place refresh.
            overridePendingTransition(0, 0);
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
            overridePendingTransition(0, 0);
        }
        // Called on every resume, but checkForUpdate contacts the server only when its weekly
        // window has passed.
        checkForUpdate();
        CalendarHelper.getInstance().showInterstitialAd(this);
    }


    /**
     * Returns the whole days between the two instants, ignoring their order, because the
     * difference is taken as an absolute value. Partial days are truncated, so 36 hours gives 1.
     */
    private long daysBetween(Calendar fromDate, Calendar toDate) {
        long milis1 = toDate.getTimeInMillis();
        long milis2 = fromDate.getTimeInMillis();
        // calculate difference in milliseconds
        long diff = milis1 - milis2;
        Log.d("TAG", "daysBetween: " + TimeUnit.DAYS.convert(Math.abs(diff), TimeUnit.MILLISECONDS));
        // A stored check date parses to midnight while the current instant carries the time of
        // day. For example, 7 days and 10 hours apart still yields 7.
        return TimeUnit.DAYS.convert(Math.abs(diff), TimeUnit.MILLISECONDS);
    }

    /**
     * Decides whether a server version check is due, then runs it on a worker thread that ends in
     * either showVersionDialog or showNoInternetDialog.
     */
    private void checkForUpdate() {
        try {
            Calendar checkDate = Calendar.getInstance();
            Calendar currDate = Calendar.getInstance();
            try {
                // If the stored date is missing or unparsable, the exception is ignored and
                // checkDate stays at now, so the day difference is 0.
                checkDate.setTime(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(prefs.getString("LastVersionCheck", "")));
            } catch (Exception e) {
            }
            // The check runs when the last stored check is at least 8 whole days away, or when no
            // date was ever stored. A check 8 days old runs; one 7 days old does not.
            if (daysBetween(currDate, checkDate) > 7 || prefs.getString("LastVersionCheck", "").isEmpty()) {
                // The HTTP request runs on its own thread because Android rejects network calls on
                // the main thread.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            if (isNetworkAvailable()) {
                                // A POST with a 15 second connect timeout and a 10 second read
                                // timeout. setDoOutput allows the request body to be written.
                                URL url = new URL(versionCheckUrl);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setDoOutput(true);
                                conn.setRequestMethod("POST");
                                conn.setRequestProperty("Accept-Charset", "UTF-8");
                                conn.setReadTimeout(10000);
                                conn.setConnectTimeout(15000);
                                conn.connect();

                                // The request body is a JSON object carrying the package name and
                                // the version code and name.
                                JSONObject param = new JSONObject();
                                param.put("pkg", MainActivity.this.getPackageName());
                                param.put("vc", "21");
                                param.put("vn", "9.1");
                                try (DataOutputStream wr = new DataOutputStream(conn.getOutputStream())) {
                                    // The JSON text is encrypted with AesCipher before sending,
                                    // and the reply is decrypted with the same helper.
                                    wr.writeBytes(AesCipher.encrypt(param.toString()));
                                    wr.flush();
                                }

                                StringBuilder stringBuilder = new StringBuilder();
                                try (InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                                    String line;
                                    // readLine strips the line breaks, so a multi-line reply is
                                    // joined into one string before it is decrypted.
                                    while ((line = bufferedReader.readLine()) != null) {
                                        stringBuilder.append(line);
                                    }
                                } finally {
                                    // The connection is released in finally even when reading
                                    // fails.
                                    conn.disconnect();
                                }
                                Log.d("test", "result from server: " + stringBuilder.toString());
                                Log.d("test", "result from server: " + AesCipher.decrypt(stringBuilder.toString()));
                                // The decrypted reply must be a JSON object. showVersionDialog
                                // moves to the UI thread itself.
                                showVersionDialog(new JSONObject(AesCipher.decrypt(stringBuilder.toString())));
                            } else {
                                // With no Wi-Fi or mobile network, a blocking dialog is shown
                                // instead, and connectivityReceiver retries once a network
                                // appears.
                                showNoInternetDialog();
                            }

                        } catch (Exception e) {
                            // Timeouts, HTTP errors or an undecryptable reply are only printed, so
                            // no dialog appears and a later resume tries again.
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the active network is Wi-Fi or mobile. No active network, any other type or
     * any exception yields false.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request code 0 refreshes the cached grid size from preferences in case the launched
            // screen changed it.
            if (requestCode == 0) {
                if (gridSize != prefs.getInt("GridSize", 1)) {
                    gridSize = prefs.getInt("GridSize", 1);
                }
            }
            // Request code 11 is the one passed to startUpdateFlowForResult. A result other than
            // OK is only logged.
            if (requestCode == 11) {
                if (resultCode != RESULT_OK) {
                    Log.e("TAG", "onActivityResult: app download failed");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // Stops update-state callbacks while the screen is not visible.
        super.onStop();
        if (updateManager != null) {
            updateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * Fills every card section on the home screen, sizes the history card and resets stale daily
     * content flags.
     */
    private void setupHomeCards() {
        // The cards are views, so they are set up on the UI thread.
        Runnable cardSetup = new Runnable() {
            public void run() {
                try {
                    // The theme colour is resolved once, before any card header or the app-name
                    // header reads headerColor.
                    if (headerColor == -1) {
                        CalendarHelper.getInstance().applyThemeColor(MainActivity.this);
                    }
                    LinearLayout ll_aanmigam = findViewById(R.id.ll_aanmigam);
                    // A limit of -1 with no drop-down passes the section's full category list
                    // straight to the adapter.
                    setupCardSection(ll_aanmigam, "ஆன்மிக தகவல்கள்", -1, false);
                    LinearLayout ll_rasipalan = findViewById(R.id.ll_rasipalan);
                    setupCardSection(ll_rasipalan, "ராசி பலன்கள்", -1, false);
                    LinearLayout ll_nal_sirappu = findViewById(R.id.ll_nal_sirappu);
                    setupCardSection(ll_nal_sirappu, "நாள் சிறப்புகள்", -1, false);
                    LinearLayout ll_mukkiya_palankal = findViewById(R.id.ll_mukkiya_palankal);
                    // This section starts limited to 8 items, with a drop-down arrow to expand and
                    // collapse it.
                    setupCardSection(ll_mukkiya_palankal, "முக்கிய பலன்கள்", 8, true);
                    LinearLayout ll_jothida_kanakidu = findViewById(R.id.ll_jothida_kanakidu);
                    setupCardSection(ll_jothida_kanakidu, "ஜோதிட கணக்கீடு", 4, true);
                    LinearLayout ll_payanulla_thgaval = findViewById(R.id.ll_payanulla_thgaval);
                    LinearLayout ll_history = findViewById(R.id.ll_history);
                    // Widths are only known after layout, so the history card is sized in a
                    // one-time layout callback.
                    ll_history.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first so that the resize runs once and setting the layout
                            // params does not trigger it again.
                            ll_history.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            RecyclerView recyclerView = ll_aanmigam.findViewById(R.id.recyclerview);
                            // A quarter of the spiritual-info grid width matches one cell of its
                            // 4-column layout. For example, 1000 px gives a 250 px history card.
                            int itemWidth = recyclerView.getWidth() / 4;
                            ViewGroup.LayoutParams params = ll_history.getLayoutParams();
                            params.width = itemWidth;
                            ll_history.setLayoutParams(params);
                            Log.i("Debug", "card width :" + itemWidth);
                        }
                    });
                    TextView appNametv = findViewById(R.id.tv_header);
                    appNametv.setBackgroundColor(headerColor);
                    // Here "this" is the enclosing Runnable, which declares openHistory below.
                    ll_history.setOnClickListener(this::openHistory);
                    setupCardSection(ll_payanulla_thgaval, "பயனுள்ள தகவல்கள்", 4, false);
                    LinearLayout ll_more_option = findViewById(R.id.ll_more_option);
                    setupCardSection(ll_more_option, "பதிவு செய்யுங்கள்", -1, false);

                    LinearLayout ll_reminder = findViewById(R.id.ll_reminder);
                    setupCardSection(ll_reminder, "அறிவிப்புகள் / அமைப்புக்கள்", -1, false);

                    LinearLayout ll_smart_karuvi = findViewById(R.id.ll_smart_karuvi);
                    setupCardSection(ll_smart_karuvi, "ஸ்மார்ட் கருவிகள்", 4, true);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // Cached daily content is stale once the stored server date is not today; the
                    // content flags live in the content's own preferences.
                    SharedPreferences content = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
                    // A missing todayServerDate defaults to today, so nothing is reset. A stored
                    // date other than today marks each listed content type as not loaded.
                    if (!content.getString("todayServerDate", simpleDateFormat.format(System.currentTimeMillis())).equals(simpleDateFormat.format(System.currentTimeMillis()))) {
                        String[] types = {"fruits", "grains", "month_rasipalan", "week_rasipalan", "today_rasipalan", "tomorrow_rasipalan", "vegitable", "petrol_diesal_gas", "today_sirappu", "tomorrow_sirappu", "gold_silver_iron"};
                        for (String name : types) {
                            // Each type's flag key is the name followed by "_content", for example
                            // "fruits_content".
                            content.edit().putBoolean(name + "_content", false).apply();
                        }
                    }
                    // The daily horoscope content string is cleared on every home-screen setup,
                    // whatever the date.
                    content.edit().putString("daily_rasipalan_content", "").apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void openHistory(View view) {
                startActivity(new Intent(MainActivity.this, TodayHistoryActivity.class).putExtra("title", "வரலாற்றில் இன்று").putExtra("classView", "insert"));
            }
        };
        // Called from onCreate on the UI thread, so the Runnable runs immediately, before the
        // update manager is set up.
        runOnUiThread(cardSetup);
    }

    private void startTodayLoad() {
        // Keeps the database read off the UI thread. loadTodayInfo posts the view updates back
        // itself.
        Thread todayThread = new Thread(() -> loadTodayInfo());
        todayThread.start();
    }

    /**
     * An immediate update starts only when one is available and that type is allowed. An update
     * already downloaded gets the install snackbar instead.
     */
    private void handleAppUpdateInfo(AppUpdateInfo result) {
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // Request code 11 brings the outcome back to onActivityResult.
                updateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, this, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (result.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        } else {
            Log.e("Debug", "checkForAppUpdateAvailability: something else");
        }
    }

    /**
     * Opens the reminder list for the sheet's date. The view argument only satisfies the
     * click-listener shape.
     */
    private void openDayNotes(DailySheet sheet, View view) {
        NoteStore.withListener(null).showReminders(MainActivity.this, sheet.getDate());
    }

    /**
     * Runs on the UI thread and fills the today panel from the sheet and the pre-split time
     * arrays. Each array needs at least two entries.
     */
    private void populateToday(DailySheet sheet, String mDay, String[] goodTimes, String[] gowriTimes, CalendarHelper calendarHelper, LinearLayout notification) {
        ((TextView) findViewById(R.id.dateinenglish)).setText(sheet.getDate());
        ((TextView) findViewById(R.id.day)).setText(sheet.getMonthDay() + " - " + mDay);
        ((TextView) findViewById(R.id.soolam)).setText(sheet.getSulam());
        ((TextView) findViewById(R.id.parigaram)).setText(sheet.getParikaram());
        ((TextView) findViewById(R.id.karanam)).setText(sheet.getKarnam());
        ((TextView) findViewById(R.id.ragu_morning)).setText(sheet.getRagu().trim());
        ((TextView) findViewById(R.id.kuligai_morning)).setText(sheet.getKuligai().trim());
        ((TextView) findViewById(R.id.emakandam_morning)).setText(sheet.getEmakandam().trim());
        // The sunrise field holds the rise and set times separated by a comma. Index 0 is shown as
        // stored.
        String[] suriya_udhayam_maraivu = sheet.getSunrise().split(",");
        ((TextView) findViewById(R.id.suriya_udhayam)).setText(suriya_udhayam_maraivu[0]);
        // The set time's hour is reduced modulo 12 and joined with a dot, so "18:05" shows as
        // "6.05". A non-numeric hour falls back to the raw text.
        try {
            ((TextView) findViewById(R.id.suriya_maraivu)).setText((Integer.parseInt(suriya_udhayam_maraivu[1].split(":")[0]) % 12) + "." + suriya_udhayam_maraivu[1].split(":")[1]);

        } catch (NumberFormatException e) {
            ((TextView) findViewById(R.id.suriya_maraivu)).setText(suriya_udhayam_maraivu[1]);

        }
        // The special-day line is hidden for "-" or any text containing "NO". Otherwise ", -" is
        // dropped and each comma starts a new bulleted line, so "A, B, -" becomes two lines, A and
        // B, each with a pointing-hand bullet.
        if (sheet.getSirappu().contains("NO") || sheet.getSirappu().equals("-")) {
            findViewById(R.id.special).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.special)).setText(String.format("☛  %s", sheet.getSirappu().replace(", -", "").replace(", ", ",").replace(",", "\n☛  ")));
        }
        TextView goodtime_morning = findViewById(R.id.goodtime_morning);
        TextView goodtime_evening = findViewById(R.id.goodtime_evening);
        // A lone "-" (no good time) is centred; a real time range is start-aligned. The same rule
        // applies to the Gowri times below.
        if (goodTimes[0].trim().equals("-")) {
            goodtime_morning.setGravity(Gravity.CENTER);
        } else {
            goodtime_morning.setGravity(Gravity.START);
        }
        if (goodTimes[1].trim().equals("-")) {
            goodtime_evening.setGravity(Gravity.CENTER);
        } else {
            goodtime_evening.setGravity(Gravity.START);
        }
        goodtime_morning.setText(goodTimes[0].trim());
        goodtime_evening.setText(goodTimes[1].trim());
        TextView gowrigoodtime_morning = findViewById(R.id.gowrigoodtime_morning);
        TextView gowrigoodtime_evening = findViewById(R.id.gowrigoodtime_evening);
        if (gowriTimes[0].trim().equals("-")) {
            gowrigoodtime_morning.setGravity(Gravity.CENTER);
        } else {
            gowrigoodtime_morning.setGravity(Gravity.START);
        }
        if (gowriTimes[1].trim().equals("-")) {
            gowrigoodtime_evening.setGravity(Gravity.CENTER);
        } else {
            gowrigoodtime_evening.setGravity(Gravity.START);
        }
        gowrigoodtime_morning.setText(gowriTimes[0].trim());
        gowrigoodtime_evening.setText(gowriTimes[1].trim());

        // The helper's day icons are added to the today panel first, so the note icon, when added,
        // comes after them.
        calendarHelper.addIcons(this, notification);
        // A note icon appears only when at least one reminder exists for the sheet's date.
        if (ReminderStore.getInstance(this).getReminders(sheet.getDate()).size() > 0) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            int color = typedValue.data;
            // SRC_IN keeps the icon's shape and replaces its colour with the theme's colorPrimary.
            ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
            ImageView note_imageview = new ImageView(MainActivity.this);
            note_imageview.setPadding(10, 5, 10, 5);


            note_imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            note_imageview.setAdjustViewBounds(true);
            int sizeInDp = 35;
            // 35 dp converted to pixels; at density 2.0 this is 70 px.
            int sizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, getResources().getDisplayMetrics());
            note_imageview.setLayoutParams(new LinearLayout.LayoutParams(sizeInPx, sizeInPx));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.monthinfo_note);
            drawable.setColorFilter(filter);
            note_imageview.setImageDrawable(drawable);
            // Tapping the icon opens that date's reminders.
            note_imageview.setOnClickListener((view) -> openDayNotes(sheet, view));
            notification.addView(note_imageview);
        }
    }

    /**
     * Runs on the worker thread. The database lookup and string splitting happen here, and only
     * view updates are posted to the UI thread.
     */
    private void loadTodayInfo() {
        try {
            Calendar calendar = Calendar.getInstance();
            DailySheet sheet = CalendarDatabase.getInstance(this).getSheetForDate(calendar);
            // The Tamil month field needs at least three "-" separated parts. mDay joins parts 1
            // and 2, with part 0 unused.
            String[] tamilDate = sheet.getTamilMonth().split("-");
            String mDay = tamilDate[1] + tamilDate[2];
            CalendarHelper calendarHelper = CalendarHelper.getInstance();
            // The helper's icon state is updated from the sheet before populateToday adds the
            // icons.
            calendarHelper.updateIcons(sheet);
            LinearLayout notification = findViewById(R.id.today);
            // The good-time and Gowri fields are comma-separated morning and evening values.
            final String[] goodTimes = sheet.getGoodType().split(",");
            final String[] gowriTimes = sheet.getGowriGoodType().split(",");
            runOnUiThread(() -> populateToday(sheet, mDay, goodTimes, gowriTimes, calendarHelper, notification));


        } catch (Exception e) {
            // A missing sheet or a malformed field is only printed and leaves the today panel
            // unfilled.
            e.printStackTrace();
        }
    }

    /**
     * Stays until dismissed, anchored to the Tamil date view. Install finishes the downloaded
     * update.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.dateintamil), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        // Set an action on it, and a handler
        snackbar.setAction("Install", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updateManager != null) {
                    updateManager.completeUpdate();
                }
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.notprimary));
        snackbar.show();
    }

    /**
     * Binds one card section. It sets the title and header colour, fills a 4-column grid from the
     * category list keyed by the title, and optionally wires a drop-down that toggles between the
     * section limit and the full list.
     */
    private void setupCardSection(View view, final String title, final int limit, final boolean addMoreButton) {
        try {
            TextView heading = view.findViewById(R.id.tv_heading);
            heading.setText(title);
            LinearLayout ll_header = view.findViewById(R.id.ll_header);
            ll_header.setBackgroundColor(headerColor);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            // The category map is static, so it is built once and shared by every section and
            // later instance.
            if (CategoryMenu.categories == null) {
                CategoryMenu.categories = CategoryMenu.buildCategories(this);
            }
            NestedScrollView scrollView = findViewById(R.id.scrollView);
            // The title doubles as the category key, so it must match a key produced by
            // buildCategories.
            final MainMenuAdapter adapter = new MainMenuAdapter(this, CategoryMenu.categories.get(title), limit);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);

            final ImageView dropDown = view.findViewById(R.id.iv_drop_down);
            // The arrow's caption always follows the arrow's visibility.
            dropDown.setVisibility(addMoreButton ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.iv_drop_down_label).setVisibility(dropDown.getVisibility());

            dropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int numberOfItems = -1;
                    // A current limit of -1 means expanded, so the tap collapses back to the
                    // section limit. Otherwise it expands, with the arrow rotated to point up.
                    if (adapter.getItemLimit() == -1) {
                        numberOfItems = limit;
                        dropDown.setRotation(0);
                    } else {
                        dropDown.setRotation(180);
                        // Only the smart-tools section, the last card, scrolls the page to its
                        // bottom after expanding.
                        if (title.equals("ஸ்மார்ட் கருவிகள்")) {
                            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int viewHeight = scrollView.getHeight();

                                    // Waits for a laid-out, non-zero height before acting, and
                                    // only then removes itself.
                                    if (viewHeight > 0) {
                                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                        // Distance to the page bottom: the last child's bottom
                                        // plus the bottom padding, minus the viewport height and
                                        // the current scroll. For example, 3000 - 1200 - 1000
                                        // scrolls by 800.
                                        int scrollEndPosition = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() + scrollView.getPaddingBottom();
                                        int endScroll = scrollEndPosition - viewHeight - scrollView.getScrollY();
                                        scrollView.smoothScrollBy(0, endScroll);
                                    }
                                }
                            });
                        }
                    }
                    // Left at -1 when expanding, which shows every item.
                    adapter.setItemLimit(numberOfItems);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the version-check thread, so the dialog is built on the UI thread.
     */
    private void showNoInternetDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns early if the dialog is already showing, so repeated checks do not stack
                // dialogs.
                if (noInternetDialog != null && noInternetDialog.isShowing()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.alert_nointernet, null);
                builder.setView(dialogView);
                noInternetDialog = builder.create();
                // The dialog cannot be closed by back or outside touch. connectivityReceiver
                // dismisses it once a network returns.
                noInternetDialog.setCancelable(false);
                noInternetDialog.setCanceledOnTouchOutside(false);
                noInternetDialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
                noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                noInternetDialog.show();
                // If the dialog is ever cancelled, finishAffinity closes this activity and those
                // below it in the task.
                noInternetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finishAffinity();
                    }
                });
            }
        });
    }

    /**
     * The View parameter lets these methods serve as click handlers. REORDER_TO_FRONT brings an
     * existing instance of the target forward instead of stacking a new one.
     */
    public void openDayCalendar(View view) {
        startActivity(new Intent(this, DayCalendarActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public void openMonthCalendar(View view) {
        startActivity(new Intent(this, MonthCalendarActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public void openRasiPalan(View view) {
        // Opens the horoscope screen with the same title and classView extras pattern used for the
        // history screen.
        startActivity(new Intent(this, HoroscopeActivity.class).putExtra("title", "ராசி பலன்கள்").putExtra("classView", "insert"));
    }

    /**
     * Shows a dialog holding a 3-column dashboard grid in "Dialog" mode. Failures are only
     * printed.
     */
    public void openViradhaNatkal(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_recyclerview, null);
            builder.setView(dialogView);
            Dialog alertDialog = builder.create();
            final RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerview);
            DashboardAdapter adapter = new DashboardAdapter(this, "Dialog");
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides the font scale for this activity's resources. scaledDensity is recomputed so that
     * sp sizes follow the new scale.
     */
    public void applyFontScale(Configuration configuration, float fontScale) {
        try {
            configuration.fontScale = fontScale;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
            // For example, density 2.0 and scale 1.3 give a scaledDensity of 2.6.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Updates the base context's resources with the new configuration and metrics.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes to SplashActivity with IsExist set to "Yes" and closes the home screen. The
     * default back handling runs only if that throws.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(MainActivity.this, SplashActivity.class);
            intent.putExtra("IsExist", "Yes");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * Creates the update manager and registers the install listener before asking for update info,
     * so no state change is missed. Only a successful lookup reaches handleAppUpdateInfo.
     */
    protected void setupUpdateManager() {
        updateManager = AppUpdateManagerFactory.create(MainActivity.this);
        updateManager.registerListener(installStateListener);
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(result -> handleAppUpdateInfo(result));
    }

    /**
     * Shows the server's version message as a dialog that cannot be dismissed, whose button opens
     * a link taken from the reply.
     */
    public void showVersionDialog(JSONObject dialogMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The msg field is split on "##" into the title, message, button label and
                    // link, at indexes 0 to 3.
                    String[] msg = dialogMsg.getString("msg").split("##");
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(msg[0]);
                    builder.setMessage(msg[1]);
                    builder.setCancelable(false);
                    // The empty listener only makes the button exist. Its real handler is set
                    // after show().
                    builder.setPositiveButton(msg[2], new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog version_alertdialog = builder.create();
                    version_alertdialog.setCanceledOnTouchOutside(false);
                    version_alertdialog.show();
                    // getButton returns the button only once the dialog is shown. A listener set
                    // on the button itself keeps the dialog open after tapping.
                    Button okBtn = version_alertdialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg[3])));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // If the dialog is ever cancelled, the app closes through finishAffinity.
                    version_alertdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finishAffinity();
                        }
                    });
                } catch (JSONException e) {
                    // A reply without a readable msg field records today as the last check, so the
                    // next check waits until the stored date is at least 8 days old.
                    prefs.edit().putString("LastVersionCheck", new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date())).apply();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        try {
            switch (requestCode) {
                case 2:
                case 1: {
                    // Only a denial of the first requested permission is handled; an empty result
                    // array is ignored.
                    if (grantResults.length > 0
                            && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                        // When the system will no longer show a rationale for coarse location,
                        // NeverAskAgain is stored so the app can stop re-requesting.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            prefs.edit().putBoolean("NeverAskAgain", true).apply();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
