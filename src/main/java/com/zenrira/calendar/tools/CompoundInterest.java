/*
 * Calculates compound interest from an amount, a yearly or monthly rate, a term in years and
 * months, and a compounding frequency, and can share the result as text. onCreate inflates the
 * layout and calls setupViews, which wires the calculate, reset and share buttons. Calculate
 * validates the fields and stores the inputs and the total interest in the activity's fields. It
 * then steps month by month, adding one period's interest at the start of each compounding period.
 * Share reads those same fields, so it reports the latest stored values, and reset sets them back
 * to zero.
 */
package com.zenrira.calendar.tools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import base.BaseActivity;

import app.timetable.CalendarHelper;
import app.timetable.EmiHelper;
import app.timetable.ThemeHelper;

public class CompoundInterest extends BaseActivity {

    /**
     * Held at activity level so the share button can report the last calculation; reset sets them
     * back to zero.
     */
    double principal = 0, rate = 0, interestTotal = 0;
    int months = 0, years = 0;
    EmiHelper helper = EmiHelper.getInstance();

    private void setupViews() {
        final EditText amountET = (EditText) findViewById(R.id.amountET);
        final EditText interestET = (EditText) findViewById(R.id.interestET);
        final EditText yearET = (EditText) findViewById(R.id.yearET);
        final EditText monthET = (EditText) findViewById(R.id.monthET);
        helper.applyPreferences(this);
        final Spinner interestSpinner = (Spinner) findViewById(R.id.interestSpinner);
        // Position 0 means the entered rate is yearly and position 1 that it is monthly; the
        // calculate handler relies on this order.
        ArrayAdapter<String> res = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{"Yearly", "Monthly"});
        res.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        interestSpinner.setAdapter(res);
        final Spinner frequencySpinner = (Spinner) findViewById(R.id.frequenncySpinner);
        // The order matches the switch in the calculate handler, which maps positions 0 to 5 to
        // periods of 1, 2, 3, 4, 6 and 12 months.
        ArrayAdapter<String> freq = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[]{
                "Monthly", "Bi-Monthly", "Quarterly", "Thrice Yearly", "Half Yearly", "Yearly"
        });
        freq.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        frequencySpinner.setAdapter(freq);
        final TextView result = (TextView) findViewById(R.id.compoundinterest);
        final View result_layout = findViewById(R.id.result_layout);
        final View result_extra = findViewById(R.id.result_extra);
        findViewById(R.id.calculatebutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Empty fields are reported one at a time in this order: amount, then rate,
                    // then period. A period needs only one of years or months.
                    if (amountET.getText().toString().isEmpty())
                        amountET.setError("Enter the amount");
                    else if (interestET.getText().toString().isEmpty())
                        interestET.setError("Enter the Interest rate (%)");
                    else if (yearET.getText().toString().isEmpty() && monthET.getText().toString().isEmpty()) {
                        Toast toast = Toast.makeText(CompoundInterest.this, "Enter the Period", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        rate = helper.readAmount(interestET);
                        // A non-numeric year or month makes parseInt throw, which the outer catch
                        // prints, leaving the result shown and the keyboard open.
                        years = yearET.getText().toString().isEmpty() ? 0 : Integer.parseInt(yearET.getText().toString());
                        months = monthET.getText().toString().isEmpty() ? 0 : Integer.parseInt(monthET.getText().toString());
                        principal = helper.readAmount(amountET);

                        // Years and months combine into one month count; for example, 2 years 3
                        // months gives 27.
                        double termMonths = years * 12 + months;
                        // A yearly rate becomes a monthly fraction (12 gives 0.01), while a
                        // monthly rate is only turned from percent to fraction (1 gives 0.01).
                        double periodRate = interestSpinner.getSelectedItemPosition() == 0 ? rate / 1200 : rate / 100;

                        // Accepted inputs are amounts above 0 and below ten billion, rates above 0
                        // up to 100, and terms from 1 month up to 100 years (1200 months). The
                        // branches below show a message for the first rule a value breaks.
                        if (principal >= 10000000000L || principal <= 0 || rate <= 0 || rate > 100 || termMonths <= 0 || termMonths / 12.0 > 100) {
                            if (principal == 0)
                                amountET.setError("Amount should not be Zero");
                            else if (principal > 9999999999L)
                                amountET.setError("Amount should not exceed Rs. 9,99,99,99,999.00");
                            else if (rate == 0)
                                interestET.setError("Annual Interest Rate should not be zero");
                            else if (rate > 100)
                                interestET.setError("Annual Interest Rate should not exceed 100%");
                            else if (termMonths < 1) {
                                Toast toast = Toast.makeText(CompoundInterest.this, "Term should be atleast a month", Toast.LENGTH_SHORT);
                                toast.show();
                            } else if (termMonths / 12.0 > 100) {
                                Toast toast = Toast.makeText(CompoundInterest.this, "Term should not exceed 100 Years", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            try {
                                double amount = principal;
                                int compoundFrequencyMonths = 0;

                                switch (frequencySpinner.getSelectedItemPosition()) {
                                    case 0: //Monthly
                                        compoundFrequencyMonths = 1;
                                        break;
                                    case 1: //Bi-Monthly
                                        compoundFrequencyMonths = 2;
                                        break;
                                    case 2: //Quarterly
                                        compoundFrequencyMonths = 3;
                                        break;
                                    case 3: //Thrice Yearly
                                        compoundFrequencyMonths = 4;
                                        break;
                                    case 4: //Half Yearly
                                        compoundFrequencyMonths = 6;
                                        break;
                                    case 5: //Yearly
                                        compoundFrequencyMonths = 12;
                                        break;
                                }

                                interestTotal = 0;
                                // A whole period's interest is added at the first month of each
                                // compounding period and compounds into amount. For example, 10000
                                // at 12% yearly for 12 months, compounded quarterly, adds 300,
                                // 309, 318.27 and 327.82, a total near 1255.09. A term that ends
                                // partway through a period still receives that period's full
                                // interest.
                                for (int index = 0; index < termMonths; index++) {
                                    if (index % compoundFrequencyMonths == 0) {
                                        double monthlyInterest = amount * periodRate * compoundFrequencyMonths;

                                        interestTotal += monthlyInterest;
                                        amount += monthlyInterest;
                                    }
                                }
                                result_layout.setVisibility(View.VISIBLE);
                                result_extra.setVisibility(View.VISIBLE);
                                result.setText(helper.formatAmount(interestTotal));
                            } catch (Exception e) {
                                helper.showInvalidInputWarning(CompoundInterest.this);
                            }
                        }
                    }
                    // Reached after every branch of the validation chain, so the keyboard hides
                    // even when a check fails.
                    CalendarHelper.getInstance().hideKeyboard(CompoundInterest.this, getCurrentFocus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.resetbutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    amountET.setText("");
                    yearET.setText("");
                    monthET.setText("");
                    interestET.setText("");
                    amountET.setError(null);
                    interestSpinner.setSelection(0);
                    // Zeroing the stored fields makes a share after reset report zeros rather than
                    // the old calculation.
                    years = months = 0;
                    interestTotal = rate = principal = 0;
                    yearET.setError(null);
                    monthET.setError(null);
                    interestET.setError(null);
                    result_layout.setVisibility(View.GONE);
                    result_extra.setVisibility(View.GONE);
                    frequencySpinner.setSelection(0);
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

                    String formatString = "<html><body><p><u>Compound Interest Calculation :</u></p></body></html>";

                    // Html.fromHtml turns the markup into styled text; joining it to a String
                    // keeps only its characters, so the heading arrives as plain text.
                    String htmlTxt = "\n\n" + Html.fromHtml(formatString) +
                            "\nLoan Amount = " + helper.formatAmount(principal) +
                            "\nInterest Rate = " + rate + "%" +
                            "\nTerm = " + years + " Year(s) " + months + " Month(s) " +
                            "\n\nCompound Interest = " + helper.formatAmount(interestTotal) + "\n";

                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi, I am using Calendar app which has Compound Interest Calculation too. " +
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
            setContentView(R.layout.activity_compoundinterest);
            // With this line, the item of menu with id="home" is displayed
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected.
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
