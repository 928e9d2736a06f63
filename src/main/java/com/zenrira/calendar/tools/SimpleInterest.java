/*
 * Computes simple interest from an amount, a rate and a term, then shows, clears or shares the
 * result. Once the layout is set, setupViews wires three buttons: calculate validates the inputs,
 * turns the rate into a monthly rate and multiplies amount, rate and months, while reset clears
 * fields and stored values. The activity fields carry the last values read from the form, so the
 * share button can build its message from them. Number reading, formatting and the invalid-input
 * warning come from the shared EmiHelper.
 */
package com.zenrira.calendar.tools;

import android.content.Intent;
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

public class SimpleInterest extends BaseActivity {

    /**
     * The click handlers share these fields: calculate writes them, share reads them into its
     * message, and reset sets them back to zero.
     */
    double loanAmount = 0, interestRate = 0, interest = 0;
    int months = 0, years = 0;

    /**
     * This single helper instance does the number reading, formatting and warnings for every
     * handler below.
     */
    EmiHelper calculator = EmiHelper.getInstance();

    /**
     * Called once from onCreate after setContentView, since every findViewById here needs the
     * inflated layout.
     */
    private void setupViews() {
        calculator.applyPreferences(this);
        final EditText amountEt = (EditText) findViewById(R.id.amountET);
        final EditText interestEt = (EditText) findViewById(R.id.interestET);
        final EditText yearEt = (EditText) findViewById(R.id.yearET);
        final EditText monthEt = (EditText) findViewById(R.id.monthET);
        final Spinner interestSpinner = (Spinner) findViewById(R.id.interestSpinner);

        // Position 0 is Yearly and 1 is Monthly; the calculation tests for position 0, so this
        // order must stay as it is.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[] {
                "Yearly", "Monthly"
        });
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        interestSpinner.setAdapter(dataAdapter);

        final TextView simpleinterest = (TextView) findViewById(R.id.simpleinterest);

        final View result_layout = findViewById(R.id.result_layout);
        final View result_extra = findViewById(R.id.result_extra);

        View button1 = findViewById(R.id.calculatebutton);

        button1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {

                    // The checks stop at the first empty field; the period needs only one of years
                    // or months.
                    if (amountEt.getText().toString().isEmpty()) {
                        amountEt.setError("Enter the amount");
                    } else if (interestEt.getText().toString().isEmpty()) {
                        interestEt.setError("Enter the Interest rate (%)");
                    } else if (yearEt.getText().toString().isEmpty() && monthEt.getText().toString().isEmpty()) {
                        Toast toast = Toast.makeText(SimpleInterest.this, "Enter the Period",
                                Toast.LENGTH_SHORT);
                        toast.show();
                    } else {

                        // These fields are written before the range checks, so the share button
                        // sends whatever was last read, even if it was rejected, while interest
                        // keeps the last accepted result.
                        interestRate = calculator.readAmount(interestEt);

                        years = 0;
                        // A non-integer year or month makes parseInt throw; the outer catch only
                        // logs it, so no message shows and the keyboard stays up.
                        if (!yearEt.getText().toString().isEmpty())
                            years = Integer.parseInt(yearEt.getText().toString());

                        months = 0;
                        if (!monthEt.getText().toString().isEmpty())
                            months = Integer.parseInt(monthEt.getText().toString());

                        loanAmount = calculator.readAmount(amountEt);

                        // Example: 2 years and 6 months give 6 + 2 × 12 = 30 months.
                        double totalMonths = months + (years * 12);

                        double monialinterest = 0;

                        // Either choice yields a rate per month: Yearly 12 gives 12 / 1200 = 0.01,
                        // and Monthly 1 gives 1 / 100 = 0.01.
                        if (interestSpinner.getSelectedItemPosition() == 0)
                            monialinterest = interestRate / 1200;
                        else
                            monialinterest = interestRate / 100;

                        // The accepted ranges are an amount above 0 and below 1e10, a rate above 0
                        // up to 100, and a term above 0 up to 100 years (1200 months).
                        if (loanAmount < 1e10 && loanAmount > 0 && interestRate > 0 && interestRate <= 100.0 &&
                                totalMonths > 0 && (totalMonths / 12.0) <= 100.0) {

                            // Interest is amount × monthly rate × months, for example 10000 × 0.01
                            // × 30 = 3000.
                            double total = loanAmount * monialinterest * totalMonths;

                            try {

                                interest = total;
                                result_layout.setVisibility(View.VISIBLE);
                                result_extra.setVisibility(View.VISIBLE);
                                simpleinterest
                                        .setText(calculator.formatAmount(interest));

                            } catch (Exception e) {
                                calculator.showInvalidInputWarning(SimpleInterest.this);
                            }
                        } else if (loanAmount == 0) {
                            // If the range check fails, these branches report the first limit
                            // broken, in this order, on its field or in a toast.
                            amountEt.setError("Amount should not be Zero");
                        } else if (loanAmount > 9.999999999e9) {
                            amountEt.setError("Amount should not exceed Rs. 9,99,99,99,999.00");
                        } else if (interestRate == 0) {
                            interestEt.setError("Annual Interest Rate should not be zero");
                        } else if (interestRate > 100) {
                            interestEt.setError("Annual Interest Rate should not exceed 100%");
                        } else if (totalMonths < 1) {
                            Toast toast = Toast.makeText(SimpleInterest.this, "Term should be atleast a month",
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        } else if ((totalMonths / 12.0) > 100.0) {
                            Toast toast = Toast.makeText(SimpleInterest.this, "Term should not exceed 100 Years",
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }

                    // This runs after every outcome of the checks above, including the empty-field
                    // errors.
                    CalendarHelper.getInstance().hideKeyboard(SimpleInterest.this, getCurrentFocus());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        View button2 = findViewById(R.id.resetbutton);

        button2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    // Clears text, errors, the spinner and the stored values, and hides the result
                    // views, so the screen looks as it did before any calculation.
                    amountEt.setText("");
                    yearEt.setText("");
                    monthEt.setText("");
                    interestEt.setText("");
                    amountEt.setError(null);
                    interestSpinner.setSelection(0);
                    years = months = 0;
                    loanAmount = interest = interestRate = 0;
                    yearEt.setError(null);
                    monthEt.setError(null);
                    interestEt.setError(null);
                    result_layout.setVisibility(View.GONE);
                    result_extra.setVisibility(View.GONE);
                    amountEt.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        View button3 = findViewById(R.id.sharebutton);

        button3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {

                    // The text comes from the stored fields, so it shows the last calculated
                    // values, or zeros before any calculation and after a reset.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    // Html.fromHtml parses the markup, and String.valueOf keeps only the text of
                    // the heading, without the tags.
                    String explain = String.valueOf(Html
                            .fromHtml("<html><body>" + "<p><u>Simple Interest Calculation :</u></p>"
                                    + "</body></html>"));

                    String share = "Hi, I am using Calendar app which has Simple Interest Calculation too. Here I am sharing the calculation details,"
                            + "\n\n"
                            + explain
                            + "\nLoan Amount = "
                            + calculator.formatAmount(loanAmount)
                            + "\n" + "Interest Rate = "
                            + interestRate
                            + "%\n"
                            + "Term = "
                            + years
                            + " Year(s) "
                            + months
                            + " Month(s) "
                            + "\n" + "\n" + "Simple Interest = " + calculator.formatAmount(interest)
                            + "\n" + "\n" + "\n" + "Click here to download the app : https://play.google.com/store/apps/details?id=com.vaanavil.tamilcalendar";

                    sendIntent.putExtra(Intent.EXTRA_TEXT, share);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            // The theme is applied before super.onCreate and setContentView, so whatever it sets
            // is in place when the layout inflates.
            getSharedPreferences("Calendar", MODE_PRIVATE);
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_simpleinterest);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setupViews();
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
