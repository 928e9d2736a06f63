/*
 * Drives the loan, GST, simple-interest and compound-interest screens under Robolectric. Each test
 * types into fields, clicks buttons and compares the formatted results as exact strings, so a
 * change in currency sign, grouping or decimals fails a test as surely as a wrong sum does. Order
 * matters within a test, because a radio button changes which field is solved and later steps
 * reuse the fields earlier steps filled.
 */
package com.zenrira.calendar.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.TestSupport;
import com.zenrira.calendar.tools.emicalculator.EmiCalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MoneyToolsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not an EditText, and
     * a missing id ends in a NullPointerException.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Switching pages without smooth scroll and then idling the main looper lets the pager attach
     * the page. Asking the adapter for the item at that position then yields the page's fragment.
     * The PagerAdapter contract requires finishUpdate to follow instantiateItem.
     */
    private static View tab(EmiCalculatorActivity emi, int position) {
        ViewPager pager = emi.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return page.getView();
    }

    /**
     * The decor view spans the whole window, so findViewById reaches every view the activity set
     * as its content.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void emiTabsSolveForEachUnknownAndShare() {
        EmiCalculatorActivity emi = Robolectric.buildActivity(EmiCalculatorActivity.class).setup().get();
        View bank = tab(emi, 1);
        type(bank, R.id.amountET, "100000"); type(bank, R.id.interestET, "12"); type(bank, R.id.yearET, "1"); type(bank, R.id.monthET, "0");
        bank.findViewById(R.id.calculatebutton).performClick();
        // The expected figures fit 100,000 at 1% a month over 12 months: 1.01^12 is about
        // 1.126825, so the payment is about 1,000 × 1.126825 / 0.126825, and the interest is the
        // 12 payments less the principal.
        assertEquals("₹ 8,884.87", text(bank, R.id.monthlyEmiTV));
        assertEquals("₹ 6,618.54", text(bank, R.id.totalinterestTV));

        bank.findViewById(R.id.yearradio).performClick();
        type(bank, R.id.amountET, "100000"); type(bank, R.id.interestET, "12"); type(bank, R.id.emiET, "8900");
        bank.findViewById(R.id.calculatebutton).performClick();
        // 8,900 is just above the 12-month payment found above, so 12 months clear the loan.
        assertEquals("the repayment that clears the loan counts", "1", text(bank, R.id.yearET));
        assertEquals("0", text(bank, R.id.monthET));

        bank.findViewById(R.id.interestradio).performClick();
        type(bank, R.id.amountET, "100000"); type(bank, R.id.yearET, "1"); type(bank, R.id.monthET, "0"); type(bank, R.id.emiET, "8885");
        bank.findViewById(R.id.calculatebutton).performClick();
        // 8,885 a month for 12 months sits just above the 12% payment, so the solved rate is 12
        // within 0.001.
        assertEquals(12.0, Double.parseDouble(text(bank, R.id.interestET)), 0.001);
        bank.findViewById(R.id.sharebutton).performClick();
        String shared = shadowOf(emi).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Interest Rate = 12.0"));
        assertTrue(shared.endsWith("details?id=com.vaanavil.tamilcalendar"));

        type(bank, R.id.emiET, "100");
        bank.findViewById(R.id.calculatebutton).performClick();
        // 100 a month for 12 months repays only 1,200 of the 100,000, so no rate can fit.
        assertTrue("an EMI below the interest finds no rate and warns", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        View flat = tab(emi, 0);
        type(flat, R.id.amountET, "120000"); type(flat, R.id.interestET, "10"); type(flat, R.id.yearET, "1"); type(flat, R.id.monthET, "0");
        flat.findViewById(R.id.calculatebutton).performClick();
        // Flat tab: 10% of 120,000 for one year is 12,000, and (120,000 + 12,000) / 12 gives
        // 11,000.
        assertEquals("₹ 11,000.00", text(flat, R.id.monthlyEmiTV));
        assertEquals("₹ 12,000.00", text(flat, R.id.totalinterestTV));
        flat.findViewById(R.id.yearradio).performClick();
        type(flat, R.id.amountET, "100000"); type(flat, R.id.interestET, "12"); type(flat, R.id.emiET, "1200");
        flat.findViewById(R.id.calculatebutton).performClick();
        // At a flat 12%, 1,000 of each payment is interest, so 1,200 leaves 200 for principal,
        // which means 500 months, about 41.7 years.
        assertEquals("Term should not exceed 30 Years", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gstSplitsTheTaxAndRefusesABadRate() {
        View gst = screen(Robolectric.buildActivity(GstCalculator.class).setup().get());
        type(gst, R.id.amountET, "1000"); type(gst, R.id.interestET, "18");
        gst.findViewById(R.id.calculatebutton).performClick();
        // Before inclusive mode is chosen: 18% of 1,000 is 180, CGST is half of that, 90, and the
        // total is 1,180.
        assertEquals("₹ 1,180.00", text(gst, R.id.purchaseamount));
        assertEquals("₹ 90.00", text(gst, R.id.cgst));
        assertEquals("₹ 180.00", text(gst, R.id.totalgst));
        gst.findViewById(R.id.inclusive).performClick();
        type(gst, R.id.amountET, "118");
        gst.findViewById(R.id.calculatebutton).performClick();
        // Inclusive mode treats the typed amount as already taxed, so 118 / 1.18 gives 100.
        assertEquals("₹ 100.00", text(gst, R.id.originalprice));
        type(gst, R.id.interestET, "120");
        gst.findViewById(R.id.calculatebutton).performClick();
        assertEquals("GST should not exceed 100%", ((EditText) gst.findViewById(R.id.interestET)).getError().toString());
    }

    @Test
    public void simpleAndCompoundInterestForEveryFrequency() {
        View simple = screen(Robolectric.buildActivity(SimpleInterest.class).setup().get());
        type(simple, R.id.amountET, "100000"); type(simple, R.id.interestET, "12"); type(simple, R.id.yearET, "1"); type(simple, R.id.monthET, "0");
        simple.findViewById(R.id.calculatebutton).performClick();
        assertEquals("₹ 12,000.00", text(simple, R.id.simpleinterest));

        CompoundInterest compound = Robolectric.buildActivity(CompoundInterest.class).setup().get();
        View c = screen(compound);
        // Spinner positions 0 to 5 are expected to compound 12, 6, 4, 3, 2 and 1 times a year; for
        // example, 1.01^12 gives 12,682.50 on 100,000.
        String[] expected = {"₹ 12,682.50", "₹ 12,616.24", "₹ 12,550.88", "₹ 12,486.40", "₹ 12,360.00", "₹ 12,000.00"};
        for (int frequency = 0; frequency < expected.length; frequency++) {
            type(c, R.id.amountET, "100000"); type(c, R.id.interestET, "12"); type(c, R.id.yearET, "1"); type(c, R.id.monthET, "0");
            ((Spinner) c.findViewById(R.id.frequenncySpinner)).setSelection(frequency);
            c.findViewById(R.id.calculatebutton).performClick();
            assertEquals(expected[frequency], text(c, R.id.compoundinterest));
        }
        c.findViewById(R.id.sharebutton).performClick();
        assertTrue(shadowOf(compound).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Compound Interest Calculation"));
    }
}
