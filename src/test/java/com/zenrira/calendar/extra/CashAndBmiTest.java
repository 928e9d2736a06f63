/*
 * Tests the cash counter and the BMI calculator screens. The counter test enters note counts,
 * saves, reopens the saved entry from CashHistory in update mode and deletes it through the
 * confirm dialog, with each screen built from the intent the previous one started. The BMI test
 * checks the missing-age error, three weight classes for a 170 cm height and the shared screenshot
 * file.
 */
package com.zenrira.calendar.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CashAndBmiTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Reads a TextView's text under any root, either a window's decor view or a list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The rows are laid out 1080 wide with unspecified height, so every row gets a view holder;
     * without layout, findViewHolderForAdapterPosition returns null.
     */
    private static CashCalculator counter(Intent intent) {
        CashCalculator cash = Robolectric.buildActivity(CashCalculator.class, intent).setup().get();
        RecyclerView rows = cash.findViewById(R.id.listview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return cash;
    }

    /**
     * Looks up the row's EditText by its own position used as the view id, so row 3's field has id
     * 3.
     */
    private static EditText count(CashCalculator cash, int row) {
        RecyclerView rows = cash.findViewById(R.id.listview);
        // The row's EditText carries its position as id.
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(row);
    }

    @Test
    public void cashCounterTotalsSavesEditsAndDeletes() {
        Intent insert = new Intent(RuntimeEnvironment.getApplication(), CashCalculator.class).putExtra("title", "ரொக்க எண்ணிக்கை").putExtra("classView", "insert");
        CashCalculator cash = counter(insert);
        // Counts of 2 and 3 give 5 notes and a total of 1300, written out in words.
        count(cash, 1).setText("2");
        count(cash, 3).setText("3");
        assertEquals("1300", text(cash.getWindow().getDecorView(), R.id.total_tv));
        assertEquals("5", text(cash.getWindow().getDecorView(), R.id.notecount_tv));
        assertEquals("One Thousand Three Hundred", text(cash.getWindow().getDecorView(), R.id.totalword_tv).trim());
        // Saving stores the count and resets the screen to 0.
        cash.findViewById(R.id.save_btn).performClick();
        assertEquals("0", text(cash.getWindow().getDecorView(), R.id.total_tv));

        // imageView starts CashHistory; the recorded intent is reused to build the history screen.
        cash.findViewById(R.id.imageView).performClick();
        Intent history = shadowOf(cash).getNextStartedActivity();
        CashHistory list = Robolectric.buildActivity(CashHistory.class, history).setup().get();
        ListView saved = list.findViewById(R.id.listview);
        assertEquals(1, saved.getAdapter().getCount());
        // The ListView is never laid out, so the adapter's getView is called directly with a null
        // convertView.
        View row = saved.getAdapter().getView(0, null, saved);
        assertTrue(text(row, R.id.total_tv).contains("1300"));

        // Tapping a row reopens the counter with classView "update", which loads the saved totals.
        row.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals("update", edit.getStringExtra("classView"));
        CashCalculator editing = counter(edit);
        assertEquals("a saved count opens with its totals", "1300", text(editing.getWindow().getDecorView(), R.id.total_tv));

        list = Robolectric.buildActivity(CashHistory.class, history).setup().get();
        saved = list.findViewById(R.id.listview);
        // Deleting takes three steps: tick the row's checkbox, tap remove_lay, then confirm with
        // the positive button.
        saved.getAdapter().getView(0, null, saved).findViewById(R.id.checkbox).performClick();
        list.findViewById(R.id.remove_lay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, saved.getAdapter().getCount());
    }

    @Test
    public void bmiClassifiesRefusesMissingFieldsAndSharesItsCard() {
        BMICalculator bmi = Robolectric.buildActivity(BMICalculator.class).setup().get();
        View screen = bmi.getWindow().getDecorView();
        // With every field empty, the age field is the one that gets the error.
        bmi.findViewById(R.id.choose_type_lay).performClick();
        assertEquals("உங்கள் வயதை உள்ளிடவும்", ((EditText) bmi.findViewById(R.id.age_et)).getError().toString());

        ((EditText) bmi.findViewById(R.id.age_et)).setText("30");
        ((EditText) bmi.findViewById(R.id.height_et)).setText("170");
        ((EditText) bmi.findViewById(R.id.weight_et)).setText("65");
        // 65 / (1.70 x 1.70) = 65 / 2.89 ≈ 22.49, shown as 22.5 in one of three result labels.
        bmi.findViewById(R.id.choose_type_lay).performClick();
        assertEquals("Normal", text(screen, R.id.weight_name_tv));
        assertTrue(text(screen, R.id.textView41).endsWith("22.5") || text(screen, R.id.textView39).endsWith("22.5") || text(screen, R.id.textView40).endsWith("22.5"));
        ((EditText) bmi.findViewById(R.id.weight_et)).setText("71.4");
        bmi.findViewById(R.id.choose_type_lay).performClick();
        assertEquals("a BMI of 24.7 is Normal", "Normal", text(screen, R.id.weight_name_tv));
        ((EditText) bmi.findViewById(R.id.weight_et)).setText("95");
        bmi.findViewById(R.id.choose_type_lay).performClick();
        assertEquals("Obese", text(screen, R.id.weight_name_tv));

        // Storage permissions are granted before sharing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        View card = bmi.findViewById(R.id.bmi_content_lay);
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 1080, card.getMeasuredHeight());
        bmi.findViewById(R.id.share_iv).performClick();
        Intent share = shadowOf(bmi).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertTrue(new File(bmi.getFilesDir(), "ss/screenshot.jpg").length() > 0);
    }
}
