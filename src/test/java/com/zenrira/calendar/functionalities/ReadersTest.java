/*
 * Drives the reading screens under Robolectric: the WebViewActivity reader, list screens that
 * start other screens, the numerology menu's input dialogs, dream search, vastu pages, children's
 * names, history, star letters and pancha patchi. Each test builds an Intent with intent(), starts
 * the activity with open() and then reads views, dialogs, toasts or the next started activity
 * through Robolectric shadows. Section intents carry "position" as 2*index+1, so the rows and
 * numbers a user enters can be traced through to the section the reader shows. TestSupport.reset
 * runs before every test.
 */
package com.zenrira.calendar.functionalities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.TestSupport;
import com.zenrira.calendar.extra.childrens_name.ChildrenNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadersTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * After setup() the main looper is idled once, so work posted during onCreate or onResume has
     * run before the caller reads any view.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Takes alternating key/value pairs. Integer values become int extras so getIntExtra can read
     * them, and every other value is cast to String. Any other value type therefore throws
     * ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private static Intent intent(Class<?> type, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return intent;
    }

    /** The page WebViewActivity shows: its heading, then its body. */
    private static String page(Intent intent) throws InterruptedException {
        WebViewActivity reader = open(WebViewActivity.class, intent);
        View progress = reader.findViewById(R.id.rl_progress);
        // Waits for the progress overlay to disappear, which marks the end of loading, before
        // reading what the WebView was given.
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // The heading and the body are joined with "|", so callers can check the heading with
        // startsWith("heading|"). If nothing was loaded, the body part is empty.
        return ((TextView) reader.findViewById(R.id.tv_title)).getText() + "|" + (loaded == null ? "" : loaded.data);
    }

    @Test
    public void webViewShowsEachKindOfText() throws Exception {
        // No selector extras are passed here, so the check only looks for a word from the donation
        // file.
        assertTrue(page(intent(WebViewActivity.class, "title", "தான பலன்கள்", "FileName", "Benefit_of_donation.txt")).contains("அன்னதானம்"));
        // Position 2*4+1 = 9 selects the section for the fifth day of the month, the same value
        // the numerology menu sends for day 5 in a later test. The heading then becomes that
        // section's title rather than the title extra.
        String day = page(intent(WebViewActivity.class, "title", "பிறந்த தேதி பலன்கள்", "FileName", "Date of birth benefits.txt", "position", 2 * 4 + 1));
        assertTrue(day, day.startsWith("5 ஆம் தேதி பிறந்தவர்கள்|") && day.contains("பிறவி எண் 5"));
        // Position 2*3+1 = 7 selects the fourth sign's section. The rasi extra's name must then
        // appear in the text shown.
        String transit = page(intent(WebViewActivity.class, "title", "குரு பெயர்ச்சி", "FileName", "Guru.txt", "position", 2 * 3 + 1, "rasi", "கடகம்"));
        assertTrue(transit, transit.contains("கடகம் ராசிக்கு இந்த குரு பெயர்ச்சி"));
        // A sub_title extra replaces the title as the heading and picks the matching section of
        // the numerology file.
        String numerology = page(intent(WebViewActivity.class, "title", "எண் கணிதம்", "FileName", "Numerology.txt", "sub_title", "எண் கணிதம் என்றால் என்ன ?"));
        assertTrue(numerology.startsWith("எண் கணிதம் என்றால் என்ன ?|") && numerology.contains("பிறவி எண்"));
        // The bird file is chosen by FileName. The star, moon phase, bird and weekday extras then
        // pick one table from it, and a full-moon birai must read the waxing table.
        String bird = page(intent(WebViewActivity.class, "title", "பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு ", "FileName", "Pancha patchi/Crow.txt",
                "nachtiram", "மகம்", "birai", "பௌர்ணமி", "patchi", "காகம்", "day", "திங்கள்"));
        assertTrue("a full moon reads the waxing table: " + bird, bird.contains("காகம் (வளர்பிறை) - திங்கள்"));
    }

    @Test
    public void aTransitPageIsSharedAsAnImage() throws Exception {
        // Position 1 = 2*0+1 selects the first sign's section.
        WebViewActivity guru = open(WebViewActivity.class, intent(WebViewActivity.class, "title", "குரு பெயர்ச்சி", "FileName", "Guru.txt", "position", 1, "rasi", "மேஷம்"));
        View progress = guru.findViewById(R.id.rl_progress);
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        // The first share is attempted without storage permissions and must leave the progress
        // overlay hidden.
        guru.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_share));
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("without storage rights the page stays usable", View.GONE, progress.getVisibility());
        // Storage rights are granted and the scroll view is laid out at 1080x1920, so the page has
        // a non-zero size to capture as an image.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        View page = guru.findViewById(R.id.scrollView);
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        guru.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_share));
        // Advancing the main looper by 1500 ms lets work the share action posts with a delay run
        // before the result is checked.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent share = shadowOf(guru).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(new java.io.File(guru.getFilesDir(), "ss/screenshot.jpg").length() > 0);
    }

    @Test
    public void listTitlesOpenTheirTexts() {
        // The crow list has three rows. Tapping row 1 starts WebViewActivity with position 2*1+1 =
        // 3.
        ListViewActivity crow = open(ListViewActivity.class, intent(ListViewActivity.class, "title", "காகம் கரையும் பலன்கள்"));
        ListView rows = crow.findViewById(R.id.listview);
        assertEquals(3, rows.getAdapter().getCount());
        rows.performItemClick(null, 1, 1);
        Intent section = shadowOf(crow).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), section.getComponent().getClassName());
        assertEquals(3, section.getIntExtra("position", 0));

        ListViewActivity charts = open(ListViewActivity.class, intent(ListViewActivity.class, "title", "சக்கரம்"));
        ((ListView) charts.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Intent chart = shadowOf(charts).getNextStartedActivity();
        // The intent from the chart row is replayed into a real SakkaramActivity to check that the
        // chart it leads to has twelve cells.
        SakkaramActivity sita = open(SakkaramActivity.class, chart);
        assertEquals(12, ((RecyclerView) sita.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        ListViewActivity patchi = open(ListViewActivity.class, intent(ListViewActivity.class, "title", "பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு"));
        ((ListView) patchi.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // This list row starts the pancha patchi calculator rather than the text reader.
        assertEquals(PanchPatchiSashtiramActivity.class.getName(), shadowOf(patchi).getNextStartedActivity().getComponent().getClassName());

        ListViewActivity gems = open(ListViewActivity.class, intent(ListViewActivity.class, "title", "ராசிக்கேற்ற ராசிக்கற்கள்"));
        ((ListView) gems.findViewById(R.id.listview)).performItemClick(null, 3, 3);
        // A gem row shows a dialog instead of starting an activity. The dialog's message is the
        // gem for row 3.
        Dialog meaning = ShadowDialog.getLatestDialog();
        assertEquals("முத்து", ((TextView) meaning.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void numerologyMenuAsksRefusesADayOutOfRangeAndOpensTheCompoundNumber() throws Exception {
        EnkanithamActivity menu = open(EnkanithamActivity.class, intent(EnkanithamActivity.class, "title", "எண் கணிதம்"));
        RecyclerView entries = menu.findViewById(R.id.recyclerview);
        // RecyclerView creates view holders only after measure and layout. Without these two
        // calls, findViewHolderForAdapterPosition would return null.
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        entries.layout(0, 0, 1080, 1920);
        assertEquals(6, entries.getAdapter().getItemCount());
        entries.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_name_first_letter)).setText("32");
        ask.findViewById(R.id.btn_submit).performClick();
        assertEquals("பிறந்த தேதி 1 முதல் 31-க்குள் இருக்க வேண்டும்", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_name_first_letter)).setText("5");
        ask.findViewById(R.id.btn_submit).performClick();
        Intent text = shadowOf(menu).getNextStartedActivity();
        assertEquals(9, text.getIntExtra("position", 0));
        assertEquals("Date of birth benefits.txt", text.getStringExtra("FileName"));

        // The sixth entry asks for a full date and sends the reduced digit sum as sub_title. For 9
        // it sends position 2*8+1 = 17.
        entries.findViewHolderForAdapterPosition(5).itemView.performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((EditText) date.findViewById(R.id.et_day)).setText("5");
        ((EditText) date.findViewById(R.id.et_month)).setText("3");
        ((EditText) date.findViewById(R.id.et_year)).setText("1990");
        date.findViewById(R.id.btn_submit).performClick();
        Intent compound = shadowOf(menu).getNextStartedActivity();
        assertEquals("0+5+0+3+1+9+9+0 = 27, 2+7 = 9", "9", compound.getStringExtra("sub_title"));
        assertEquals(17, compound.getIntExtra("position", 0));
        // The compound intent is opened in the reader to confirm it shows the section for number 9
        // and not the one for number 1.
        String section = page(compound);
        assertTrue(section, section.startsWith("9|") && section.contains("பிறவி எண் 9.") && !section.contains("பிறவி எண் 1."));
    }

    @Test
    public void dreamsVastuNamesHistoryAndStarLetters() {
        KanavuPalangalActivity dreams = open(KanavuPalangalActivity.class, intent(KanavuPalangalActivity.class, "title", "கனவு பலன்கள்"));
        ((EditText) dreams.findViewById(R.id.et_search)).setText("யானை");
        ListView found = dreams.findViewById(R.id.listview);
        assertEquals(1, found.getAdapter().getCount());
        assertTrue(found.getAdapter().getItem(0).toString().contains("செல்வம்"));

        VastuSastraActivity vastu = open(VastuSastraActivity.class, intent(VastuSastraActivity.class, "title", "வாஸ்து சாஸ்திரம்"));
        ((ListView) vastu.findViewById(R.id.listview)).performItemClick(null, 2, 2);
        VastuContentActivity article = open(VastuContentActivity.class, shadowOf(vastu).getNextStartedActivity());
        assertEquals(2, ((ViewPager) article.findViewById(R.id.contentviewpager)).getCurrentItem());

        ChildrenNameActivity names = open(ChildrenNameActivity.class, intent(ChildrenNameActivity.class, "title", "குழந்தை பெயர்கள்"));
        ListView boys = names.findViewById(R.id.listview);
        assertEquals("அருண் - சூரியன்", boys.getAdapter().getItem(0));
        // The boys' list is the default. Clicking the girl radio button swaps the list, so the
        // list is looked up again before it is read.
        names.findViewById(R.id.rb_girl).performClick();
        assertEquals("அமுதா - இனியவள்", ((ListView) names.findViewById(R.id.listview)).getAdapter().getItem(0));

        TodayHistoryActivity history = open(TodayHistoryActivity.class, intent(TodayHistoryActivity.class, "title", "வரலாற்றில் இன்று"));
        assertTrue(((ListView) history.findViewById(R.id.listview)).getAdapter().getCount() > 0);

        NatcattiraNamaEluttukkalActivity letters = open(NatcattiraNamaEluttukkalActivity.class, intent(NatcattiraNamaEluttukkalActivity.class, "title", "நட்சத்திர நாம எழுத்துக்கள்"));
        ((Spinner) letters.findViewById(R.id.spinner_state)).setSelection(1);
        // Spinner selections reach their listener through posted work, so the looper is idled
        // before the letters list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView tamil = letters.findViewById(R.id.rvTamil);
        assertEquals(4, tamil.getAdapter().getItemCount());
    }

    @Test
    public void panchaPatchiGivesTheBirdAndOpensItsText() {
        PanchPatchiSashtiramActivity patchi = open(PanchPatchiSashtiramActivity.class, intent(PanchPatchiSashtiramActivity.class, "title", "பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு"));
        patchi.findViewById(R.id.tv_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based.
        date.updateDate(2026, 11, 7);
        // Calling onClick with BUTTON_POSITIVE fires the date-set listener the same way an OK tap
        // would.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        ((Spinner) patchi.findViewById(R.id.spinner_nachathiram)).setSelection(1);
        ((Spinner) patchi.findViewById(R.id.spinner_birai)).setSelection(1);
        // Submitting starts the reader with the title (including its trailing space), a file under
        // "Pancha patchi/" and the weekday of the chosen date.
        patchi.findViewById(R.id.btn_submit).performClick();
        Intent text = shadowOf(patchi).getNextStartedActivity();
        assertEquals("பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு ", text.getStringExtra("title"));
        assertTrue(text.getStringExtra("FileName").startsWith("Pancha patchi/"));
        assertEquals("திங்கள்", text.getStringExtra("day"));
    }
}
