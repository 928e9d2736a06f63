/*
 * Works out GST on an amount, either treating the amount as tax-inclusive or adding the tax on
 * top. It shows the purchase amount, the price before tax, the total GST and its even CGST/SGST
 * split. setupViews links two radio buttons so that checking one unchecks the other, and any
 * change of mode hides the old result. The calculate handler validates the amount and rate, stores
 * the figures in the activity's fields and fills the result views. Share builds its text from
 * those fields, and reset clears the inputs and returns to exclusive mode.
 */
package com.zenrira.calendar.tools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import base.BaseActivity;

import app.timetable.CalendarHelper;
import app.timetable.EmiHelper;
import app.timetable.ThemeHelper;

public class GstCalculator extends BaseActivity {

    /**
     * Kept as fields so the share button can reuse the last result; reset clears the inputs and
     * result views but leaves these values as they are.
     */
    double gstTotal, gstRate, purchaseAmount, originalPrice;
    EmiHelper helper = EmiHelper.getInstance();

    private void setupViews() {
        final EditText amountET = (EditText) findViewById(R.id.amountET);
        final EditText interestET = (EditText) findViewById(R.id.interestET);
        final RadioButton inclusiveButton = (RadioButton) findViewById(R.id.inclusive);
        final RadioButton exclusiveButton = (RadioButton) findViewById(R.id.exclusive);
        final View result_layout = findViewById(R.id.result_layout);
        final View result_extra = findViewById(R.id.result_extra);
        helper.applyPreferences(this);
        inclusiveButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Setting the other button to the opposite state fires its listener, which sets
                // this one to the state it already holds, so no further change event fires and the
                // chain stops.
                exclusiveButton.setChecked(!b);
                // The figures depend on the mode, so a switch hides the earlier result until
                // calculate runs again.
                result_layout.setVisibility(View.GONE);
                result_extra.setVisibility(View.GONE);
            }
        });
        exclusiveButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                inclusiveButton.setChecked(!b);
                result_layout.setVisibility(View.GONE);
                result_extra.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.calculatebutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (amountET.getText().toString().isEmpty())
                        amountET.setError("Enter the amount");
                    else if (interestET.getText().toString().isEmpty())
                        interestET.setError("Enter the GST rate (%)");
                    else {
                        gstRate = helper.readAmount(interestET);
                        double amount = helper.readAmount(amountET);
                        // The amount must be above 0 and below ten billion, and the rate above 0
                        // up to 100; the branches below name the first rule that is broken.
                        if (amount >= 10000000000L || amount <= 0 || gstRate <= 0 || gstRate > 100) {
                            if (amount == 0)
                                amountET.setError("Amount should not be Zero");
                            else if (amount > 9999999999L)
                                amountET.setError("Amount should not exceed Rs. 9,99,99,99,999.00");
                            else if (gstRate == 0)
                                interestET.setError("GST should not be zero");
                            else if (gstRate > 100)
                                interestET.setError("GST should not exceed 100%");
                        } else {
                            try {
                                if (inclusiveButton.isChecked()) {
                                    purchaseAmount = amount;
                                    // Inclusive mode takes the tax out of the amount: 1180 at 18%
                                    // gives a price of 1180 / 1.18 = 1000 and GST of 180.
                                    originalPrice = amount / (1 + gstRate / 100);
                                } else {
                                    originalPrice = amount;
                                    // Exclusive mode adds the tax on top: 1000 at 18% gives 1180,
                                    // again with 180 of GST.
                                    purchaseAmount = amount + (gstRate / 100) * amount;
                                }

                                gstTotal = purchaseAmount - originalPrice;

                                result_layout.setVisibility(View.VISIBLE);
                                result_extra.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.purchaseamount)).setText(helper.formatAmount(purchaseAmount));
                                ((TextView) findViewById(R.id.cgst)).setText(helper.formatAmount(gstTotal / 2.0));
                                ((TextView) findViewById(R.id.sgst)).setText(helper.formatAmount(gstTotal / 2.0));
                                ((TextView) findViewById(R.id.originalprice)).setText(helper.formatAmount(originalPrice));
                                ((TextView) findViewById(R.id.totalgst)).setText(helper.formatAmount(gstTotal));
                            } catch (Exception e) {
                                helper.showInvalidInputWarning(GstCalculator.this);
                            }
                        }
                        // The keyboard hides only once both fields are filled; an empty-field
                        // error leaves it open.
                        CalendarHelper.getInstance().hideKeyboard(GstCalculator.this, getCurrentFocus());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.resetbutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    amountET.setText("");
                    interestET.setText("");
                    amountET.setError(null);
                    interestET.setError(null);
                    result_layout.setVisibility(View.GONE);
                    result_extra.setVisibility(View.GONE);
                    // Exclusive is the mode restored on reset. Checking it already clears
                    // inclusive through its listener, and the next line sets that same state.
                    exclusiveButton.setChecked(true);
                    inclusiveButton.setChecked(false);
                    amountET.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.sharebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");

                    // The heading names whichever mode is checked at the time of sharing.
                    String formatString = "<html><body><p><u>GST Calculation : " + (inclusiveButton.isChecked() ? "Inclusive" : "Exclusive") + " </u></p></body></html>";

                    // Html.fromHtml output is joined into a String, so only its characters, not
                    // the underline, reach the shared text.
                    String htmlTxt = "\n\n" + Html.fromHtml(formatString) +
                            "\nPurchase Amount = " + helper.formatAmount(purchaseAmount) +
                            "\nPrice Amount = " + helper.formatAmount(originalPrice) +
                            "\nGST Rate = " + gstRate + "%" +
                            "\nTotal GST = " + helper.formatAmount(gstTotal) +
                            "\n";

                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi, I am using Calendar app which has GST Calculation too. " +
                            "Here I am sharing the calculation details," + htmlTxt +
                            "\n\nClick here to download the app : https://play.google.com/store/apps/details?id=com.vaanavil.tamilcalendar");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            SharedPreferences sp = getSharedPreferences("Calendar", MODE_PRIVATE);
            // The theme is applied before super.onCreate and setContentView so the inflated views
            // pick it up.
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_gstcalculator);
            // With this line, the item of menu with id="home" is displayed
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setupViews();
            CalendarHelper.getInstance().loadBannerAd(this);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Home acts as back, and the item is still passed to the superclass afterward.
        if (itemId == android.R.id.home) {
            // 'Home' Button is clicked
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
