package com.zenrira.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void homeShowsTodayFromTheCalendarDatabase() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        TextView date = home.findViewById(R.id.dateinenglish);
        waitFor(() -> today.equals(date.getText().toString()));
        assertEquals(today, date.getText().toString());
        System.out.println(((TextView) home.findViewById(R.id.day)).getText());
        System.out.println(((TextView) home.findViewById(R.id.ragu_morning)).getText());
        RecyclerView cards = home.findViewById(R.id.ll_aanmigam).findViewById(R.id.recyclerview);
        waitFor(() -> cards.getAdapter() != null);
        System.out.println("cards " + cards.getAdapter().getItemCount());
        System.out.println("icons " + ((LinearLayout) home.findViewById(R.id.today)).getChildCount());
    }
}
