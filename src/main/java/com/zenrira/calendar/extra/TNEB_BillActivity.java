package com.zenrira.calendar.extra;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import java.util.Locale;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * The bi-monthly domestic electricity bill from the units used, slab by slab: the first 100 units
 * are free, and each slab above is charged at its own rate per unit.
 */
public class TNEB_BillActivity extends BaseActivity {
    /** Upper unit of each slab and its rate in rupees per unit. */
    static final int[] SLAB_LIMITS = {100, 200, 400, 500, 600, 800, 1000, Integer.MAX_VALUE};
    static final double[] SLAB_RATES = {0, 2.25, 4.5, 6, 8, 9, 10, 11};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tneb_bill);
        setUpToolbar(getIntent().getStringExtra("title"));
        EditText unitsInput = findViewById(R.id.et_units);
        TextView bill = findViewById(R.id.tv_bill);
        findViewById(R.id.calculatebutton).setOnClickListener(v -> {
            if (unitsInput.getText().toString().isEmpty()) {
                unitsInput.setError("யூனிட்களை உள்ளிடவும்");
                return;
            }
            bill.setText(billText(Integer.parseInt(unitsInput.getText().toString())));
            CalendarHelper.getInstance().hideKeyboard(this, getCurrentFocus());
        });
        CalendarHelper.getInstance().loadBannerAd(this);
    }

    /** One line per slab used, "from - to : units x rate = amount", then the total. */
    static String billText(int units) {
        StringBuilder text = new StringBuilder();
        double total = 0;
        int from = 0;
        for (int slab = 0; slab < SLAB_LIMITS.length && units > from; slab++) {
            int used = Math.min(units, SLAB_LIMITS[slab]) - from;
            double amount = used * SLAB_RATES[slab];
            text.append(String.format(Locale.ROOT, "%d - %d : %d x %.2f = ₹ %.2f\n", from + 1, from + used, used, SLAB_RATES[slab], amount));
            total += amount;
            from = SLAB_LIMITS[slab];
        }
        return text.append(String.format(Locale.ROOT, "மொத்தம் : ₹ %.2f", total)).toString();
    }
}
