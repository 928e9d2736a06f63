/*
 * Exercises the marriage-matching screen's two tabs and the thanishda panchami screen by picking
 * spinner, date and time values, pressing submit or share, and reading the views and started
 * intents. tab, choose and laidOut each idle the main looper or lay out a list, so posted
 * listeners have run and rows are bound before the test reads them. Sharing the pair report writes
 * a file in the background, so that test polls for the file and for the started activity.
 */
package com.zenrira.calendar.functionalities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PoruthamTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static View tab(ThirumanaPoruthamActivity match, int position) {
        ViewPager pager = match.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // The page is read as the pager's child at the same index as its position.
        return pager.getChildAt(position);
    }

    private static void choose(View page, int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        // The looper is idled so that any work posted by the selection listener runs before the
        // next step.
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView laidOut(View page) {
        RecyclerView list = page.findViewById(R.id.listview);
        // A fixed width with unspecified height lets every result row be bound before it is
        // queried.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void pairCheckShowsTheTwelvePoruthamsAndSharesTheReport() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirumanaPoruthamActivity.class).putExtra("title", "திருமண பொருத்தம்");
        ThirumanaPoruthamActivity match = Robolectric.buildActivity(ThirumanaPoruthamActivity.class, intent).setup().get();
        View first = tab(match, 0);
        first.findViewById(R.id.button).performClick();
        // Submitting before any choice is made only shows this toast.
        assertEquals("ராசி, நட்சத்திரத்தை தேர்வு செய்யவும்", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        choose(first, R.id.girlinfo, 1);   // மேஷம்
        choose(first, R.id.girlstar, 2);   // பரணி
        choose(first, R.id.boyinfo, 4);    // கடகம்
        choose(first, R.id.boystar, 2);    // பூசம்
        first.findViewById(R.id.button).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.resultview).getVisibility());
        String count = ((TextView) first.findViewById(R.id.count)).getText().toString();
        // The count reads as matches out of 12, for example "9/12", and the list then holds all 12
        // rows.
        assertTrue(count, count.matches("\\d+/12"));
        assertTrue(((TextView) first.findViewById(R.id.porutham)).getText().toString().startsWith("பொருத்தம் - "));
        assertEquals(12, laidOut(first).getAdapter().getItemCount());

        first.findViewById(R.id.share).performClick();
        File report = new File(match.getFilesDir(), "ss/porutham.txt");
        // The report is written to ss/porutham.txt away from the test thread, so the test waits
        // for the file and then for the share chooser. The chooser wraps a text/plain intent.
        TestSupport.waitForFile(report);
        assertTrue(report.length() > 0);
        TestSupport.waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        Intent shared = shadowOf(match).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        String saved = new String(java.nio.file.Files.readAllBytes(report.toPath()), "UTF-8");
        // The saved text must list each person as " - star, sign" on its own line.
        assertTrue(saved, saved.contains(" - பரணி, மேஷம்\n") && saved.contains(" - பூசம், கடகம்\n"));
    }

    @Test
    public void starSearchListsMatchesBestFirstAndOpensAPair() {
        ThirumanaPoruthamActivity match = Robolectric.buildActivity(ThirumanaPoruthamActivity.class).setup().get();
        View second = tab(match, 1);
        choose(second, R.id.boyinfo, 5);
        second.findViewById(R.id.button).performClick();
        RecyclerView results = laidOut(second);
        int rows = results.getAdapter().getItemCount();
        assertTrue(rows > 0);
        // A score is the number before "/" in a row's text, for example 9 from "9/12". Only the
        // first and last rows are compared, as a check that the best matches come first.
        int best = Integer.parseInt(((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected)).getText().toString().split("/")[0]);
        int last = Integer.parseInt(((TextView) results.findViewHolderForAdapterPosition(rows - 1).itemView.findViewById(R.id.selected)).getText().toString().split("/")[0]);
        assertTrue(best >= last);
        assertEquals(View.VISIBLE, second.findViewById(R.id.share).getVisibility());
        second.findViewById(R.id.share).performClick();
        String shared = shadowOf(match).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("திருமண பொருத்தம் முடிவுகள்"));

        // Clicking a result returns the pager to tab 0 within two seconds of looper time, and the
        // first tab must show the same count as that row.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, ((ViewPager) match.findViewById(R.id.viewpager)).getCurrentItem());
        View first = tab(match, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.resultview).getVisibility());
        assertEquals(((TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selected)).getText().toString(),
                ((TextView) first.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void thanishdaPanchamiTakesTheStarInForceAtTheTime() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThanishdaPanchamiActivity.class).putExtra("title", "தனிஷ்டா பஞ்சமி");
        ThanishdaPanchamiActivity panchami = Robolectric.buildActivity(ThanishdaPanchamiActivity.class, intent).setup().get();
        panchami.findViewById(R.id.ll_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 2 is March and the field reads
        // "02-03-2026".
        date.updateDate(2026, 2, 2);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("02-03-2026", ((TextView) panchami.findViewById(R.id.tv_date)).getText().toString());

        // Each entry holds an hour on that date, the star expected at that hour and the text
        // expected in tv_adaipu. The same date is resubmitted with the later time.
        String[][] times = {{"15", "திருவோணம்", "இல்லை"}, {"18", "அவிட்டம்", "உண்டு"}};
        for (String[] at : times) {
            panchami.findViewById(R.id.ll_time).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(Integer.parseInt(at[0]), 0);
            time.onClick(time, DialogInterface.BUTTON_POSITIVE);
            panchami.findViewById(R.id.btn_submit).performClick();
            assertTrue(((TextView) panchami.findViewById(R.id.tv_natchathram)).getText().toString().contains(at[1]));
            assertTrue(((TextView) panchami.findViewById(R.id.tv_adaipu)).getText().toString().contains(at[2]));
        }
        // After the last submission, the period field must include the digit 6.
        assertTrue(((TextView) panchami.findViewById(R.id.tv_adaipu_kalam)).getText().toString().contains("6"));
    }
}
