/*
 * Checks the screens whose content comes from a server: the daily horoscope grid, the per-sign
 * pages, day specials, and metal, fuel and market prices. A StandInServer is started before each
 * test and stopped after it. Some tests swap in a server built from
 * "stubs/standin/latest.properties" and "stubs" to reach the failure and no-data paths, and one
 * test then restores the default server. Loading is asynchronous, so each check first polls with
 * TestSupport.waitFor on a progress view, an adapter or a text. Results are also checked against
 * files in getFilesDir()/content and flags in the app_name SharedPreferences.
 */
package com.zenrira.calendar.functionalities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerContentTest {
    /**
     * Tests replace this field when they switch servers, so tearDown stops whichever server is
     * current at the end.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = StandInServer.startDefault();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every extra is a String given as key, value pairs. An odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the pager's adapter reports 12 pages, one per sign, then jumps to the requested
     * position without animation and idles the looper. instantiateItem followed by finishUpdate
     * makes sure the page's fragment exists and is committed, so getView returns its layout.
     */
    private static View page(Activity host, int position) throws InterruptedException {
        ViewPager pager = host.findViewById(R.id.viewpager);
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 12);
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        Object page = pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return ((Fragment) page).getView();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The width is fixed at 1080 and the height is unspecified, so the list measures to its
        // content height. It is then laid out at that height, which binds its rows for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void dailyGridFetchesTodayAndTomorrowThenOpensThem() throws Exception {
        server.stop();
        // The first grid loads against the other server and only has to hide its progress view.
        // The grid opened afterwards against the default server must still show both days, so a
        // failed load does not block a later one.
        server = new StandInServer("stubs/standin/latest.properties", "stubs").start();
        RasiPalankalGridActivity failed = open(RasiPalankalGridActivity.class, "title", "தினசரி ராசிபலன்", "classView", "insert");
        View loading = failed.findViewById(R.id.rl_progress);
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        server.stop();
        server = StandInServer.startDefault();

        RasiPalankalGridActivity grid = open(RasiPalankalGridActivity.class, "title", "தினசரி ராசிபலன்", "classView", "insert");
        View both = grid.findViewById(R.id.ll_rasipalan_all);
        TestSupport.waitFor(() -> both.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, both.getVisibility());
        assertEquals(12, ((RecyclerView) grid.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // The tomorrow tab starts the reader with FileName tomorrow_rasipalan.
        grid.findViewById(R.id.tv_naalai).performClick();
        Intent tomorrow = shadowOf(grid).getNextStartedActivity();
        assertEquals("tomorrow_rasipalan", tomorrow.getStringExtra("FileName"));

        grid.findViewById(R.id.iv_refresh).performClick();
        // The defaults passed here (true and "x") differ from the expected values, so the asserts
        // fail unless refresh really wrote false and an empty string under these keys.
        android.content.SharedPreferences prefs = grid.getSharedPreferences(grid.getString(R.string.app_name), Context.MODE_PRIVATE);
        assertEquals(false, prefs.getBoolean("today_rasipalan_content", true));
        assertEquals("", prefs.getString("daily_rasipalan_content", "x"));
    }

    @Test
    public void forecastPagesShowEachSignFromTheServerOrTheYearlyAsset() throws Exception {
        RasipalanViewActivity daily = open(RasipalanViewActivity.class, "title", "தினசரி ராசிபலன்", "FileName", "today_rasipalan");
        // Page 3 of the daily pager is checked for its sign title, its text and its direction
        // field.
        View cancer = page(daily, 3);
        assertEquals("கடகம்", text(cancer, R.id.tv_rasipalan_title));
        assertTrue(text(cancer, R.id.tv_content).contains("கடகம் ராசிக்காரர்களுக்கு"));
        assertEquals("தெற்கு", text(cancer, R.id.tv_thisai));
        cancer.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(daily).getNextStartedActivity();
        // A share may come wrapped in a chooser, so EXTRA_INTENT is unwrapped when present. The
        // text must end with the package name.
        if (share.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.vaanavil.tamilcalendar"));

        // The yearly pages are read from a bundled text file named by FileName instead of the
        // server.
        RasipalanViewActivity yearly = open(RasipalanViewActivity.class, "title", "ஆண்டு ராசிபலன்", "FileName", "text_file/Horoscope 2025.txt");
        View pisces = page(yearly, 11);
        assertEquals("மீனம்", text(pisces, R.id.tv_rasipalan_title));
        pisces.findViewById(R.id.iv_share).performClick();
        Intent yearShare = shadowOf(yearly).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String yearText = yearShare.getStringExtra(Intent.EXTRA_TEXT);
        // Per the message, sections 6 and 7 are absent for this sign. The lucky-months text must
        // be followed directly by blank lines and the Source line, so missing sections add no
        // headings.
        assertTrue("absent sections 6 and 7 are left out: " + yearText, yearText.contains("அதிர்ஷ்ட மாதங்கள்\n\nசித்திரை, ஐப்பசி\n\n\n\nSource :- "));

        // An unknown FileName makes the fetch fail, and the toast carries the HTTP status 404.
        RasipalanViewActivity missing = open(RasipalanViewActivity.class, "title", "வார ராசிபலன்", "FileName", "no_such_file");
        View progress = missing.findViewById(R.id.rl_progress);
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("a failed fetch says why", "தகவல் கிடைக்கவில்லை (404)", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void daySpecialsShowTheFetchedDay() throws Exception {
        SirappukalActivity specials = open(SirappukalActivity.class, "title", "இன்றைய தின சிறப்புகள்", "FileName", "today_sirappu");
        TextView festival = specials.findViewById(R.id.tv_pandikai);
        TestSupport.waitFor(() -> festival.getText().length() > 0);
        assertEquals("கார்த்திகை விரதம்", festival.getText().toString());
        // The text helper takes a root View, so the activity's decor view is passed to search its
        // whole layout.
        assertEquals("புதிய தொழில் தொடங்க\nவீடு கிரகப்பிரவேசம்", text(specials.getWindow().getDecorView(), R.id.tv_yetharkellam_sirapu));
        specials.findViewById(R.id.fab).performClick();
        Intent share = shadowOf(specials).getNextStartedActivity();
        if (share.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("கார்த்திகை விரதம்"));

        // Setting tomorrow_sirappu_content to true marks tomorrow's file as fetched. With no such
        // file, the screen toasts the plain message without a status code.
        specials.getSharedPreferences(specials.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putBoolean("tomorrow_sirappu_content", true).apply();
        SirappukalActivity unread = open(SirappukalActivity.class, "title", "நாளைய தின சிறப்புகள்", "FileName", "tomorrow_sirappu");
        View progress = unread.findViewById(R.id.rl_progress);
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("a flagged but missing file", "தகவல் கிடைக்கவில்லை", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pricesShowTheServersOrTheBundledPricesAndTheMarketLists() throws Exception {
        PriceStatusActivity prices = open(PriceStatusActivity.class, "title", "விலை நிலவரம்", "classView", "insert");
        RecyclerView metals = prices.findViewById(R.id.rv_today_price);
        TestSupport.waitFor(() -> metals.getAdapter() != null);
        laidOut(metals);
        assertEquals(5, metals.getAdapter().getItemCount());
        // Five metal rows are shown, and the first row's price2 shows the server's value with
        // digit grouping.
        assertEquals("₹ 13,580", text(metals.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price2));
        java.io.File stored = new java.io.File(prices.getFilesDir(), "content/gold_silver_iron_gas");
        // The stored price file is overwritten with "##"-separated lines of a name and two values,
        // and the screen is reopened. The second gold value, 13999, must then show as "₹ 13,999",
        // read from the file instead of the server.
        java.nio.file.Files.write(stored.toPath(), "gold##12450##13999\nsilver##1##2\npetrol##1##2\ndiesel##1##2\niron##1##2".getBytes());
        PriceStatusActivity again = open(PriceStatusActivity.class, "title", "விலை நிலவரம்", "classView", "insert");
        RecyclerView cached = again.findViewById(R.id.rv_today_price);
        TestSupport.waitFor(() -> cached.getAdapter() != null);
        assertEquals("the same day's visit reads the stored prices", "₹ 13,999", text(laidOut(cached).findViewHolderForAdapterPosition(0).itemView, R.id.tv_price2));

        RecyclerView markets = laidOut(prices.findViewById(R.id.rc_agriculture));
        // Tapping the first agriculture row starts MarketPriceList. That screen is built from the
        // started intent to check its first row's name and price.
        markets.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent list = shadowOf(prices).getNextStartedActivity();
        MarketPriceList vegetables = Robolectric.buildActivity(MarketPriceList.class, list).setup().get();
        RecyclerView rows = vegetables.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        laidOut(rows);
        assertEquals("தக்காளி", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        assertEquals("Rs. 40", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price));
        // The language toggle rebinds the names in English, so the list is laid out again before
        // the first row is read.
        vegetables.findViewById(R.id.tv_language).performClick();
        laidOut(rows);
        assertEquals("Tomato", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));

        PetrolPriceActivity fuel = open(PetrolPriceActivity.class, "title", "பெட்ரோல் விலை", "classView", "insert");
        RecyclerView fuels = fuel.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> fuels.getAdapter() != null);
        laidOut(fuels);
        // The fuel screen lists three rows, and the first row's price is checked.
        assertEquals(3, fuels.getAdapter().getItemCount());
        assertEquals("Rs. 100.90", text(fuels.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price));

        // The server is switched, and both the preferences and the stored price file are cleared,
        // so the price screen has nothing fetched or cached. It must then fall back to the bundled
        // "₹ 13,100".
        server.stop();
        server = new StandInServer("stubs/standin/latest.properties", "stubs").start();
        fuel.getSharedPreferences(fuel.getString(R.string.app_name), Context.MODE_PRIVATE).edit().clear().apply();
        new java.io.File(fuel.getFilesDir(), "content/gold_silver_iron_gas").delete();
        PriceStatusActivity offline = open(PriceStatusActivity.class, "title", "விலை நிலவரம்", "classView", "insert");
        RecyclerView bundled = offline.findViewById(R.id.rv_today_price);
        TestSupport.waitFor(() -> bundled.getAdapter() != null);
        laidOut(bundled);
        assertEquals("₹ 13,100", text(bundled.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price2));
    }
}
