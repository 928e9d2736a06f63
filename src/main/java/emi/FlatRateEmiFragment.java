/*
 * Flat-rate loan calculator screen. The user picks which of loan amount, rate, term or EMI to
 * solve for, enters the other three, and a calculate tap produces the missing value, a
 * month-by-month and year-by-year schedule, and totals. selectMode disables the field being solved
 * for and clears everything. onCalculate then dispatches on calcType to one of four calculate
 * methods. Each of these validates the text fields, copies them into the shared numeric fields,
 * writes the solved value back, then calls buildSchedule and showResult in that order, because
 * showResult reads the totalInterest and EMI values that buildSchedule produces.
 */
package emi;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.tools.emicalculator.EmiCalculatorActivity;

import app.timetable.EmiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps the widgets and the latest inputs and results in fields, which the calculate methods,
 * buildSchedule, showResult and the share button all read and write.
 */
public class FlatRateEmiFragment extends Fragment {

    /**
     * calcType picks the solved-for value: 0 loan amount, 1 interest rate, 2 term, 3 EMI. It
     * starts at 3, so calculate solves for the EMI until another radio is tapped. roundingDigit is
     * read from its view on each calculate and is kept between 0 and 2 by the plus and minus
     * buttons.
     */
    private int termYears, termMonths, roundingDigit, calcType = 3;
    /**
     * interestRate holds the percentage as entered, not the per-month fraction the formulas use.
     * After showResult, monthlyEmi holds the rounded regular EMI rather than the raw one.
     */
    private double loanAmount, monthlyEmi, interestRate, totalInterest;
    private EditText emiEditText, yearEditText, monthEditText, interestEditText, amountEditText, dateEditText;
    private TextView monthlyEmiView, totalInterestView, totalAmountView, roundingDigitView, remainingEmiView, monthlyEmiTitleView;
    private RadioButton interestRadio, amountRadio, emiRadio, yearRadio;
    private LinearLayout resultLayout, extraResultLayout, allMonthEmiLayout;
    private Spinner interestSpinner;
    /**
     * Holds the rate-period spinner position so the spinner is restored when the view is created
     * again.
     */
    private SharedPreferences prefs;
    /**
     * Shared helper used here to parse amounts from fields, format amounts for display and show
     * the generic invalid-input warning.
     */
    private EmiHelper helper = EmiHelper.getInstance();
    /**
     * Schedule rows rebuilt by each buildSchedule call: mainList has one map per month and
     * secondList one per year. Each list starts with a label row, and every map uses keys one to
     * five for period, principal, interest, balance and EMI.
     */
    private ArrayList mainList, secondList;

    /**
     * Solves for the loan amount. Under a flat rate EMI = L/n + L·r, so L = EMI·n / (n·r + 1).
     * With an EMI of 11200, 12 months and 12% yearly (r = 0.01), L = 134400 / 1.12 = 120000.
     */
    private void calculateAmount() {
        try {
            // Blank fields are reported one at a time, in this order, before anything is parsed. A
            // term needs only one of years or months.
            if (emiEditText.getText().toString().isEmpty()) {
                emiEditText.setError("Enter the EMI amount");
                return;
            } else if (interestEditText.getText().toString().isEmpty()) {
                interestEditText.setError("Enter the Interest rate (%)");
                return;
            } else if (yearEditText.getText().toString().isEmpty() && monthEditText.getText().toString().isEmpty()) {
                Toast toast = Toast.makeText(getActivity(), "Enter the Period", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            // A blank term part counts as zero. A non-numeric term makes parseInt throw
            // NumberFormatException, which the outer catch only logs, so no message appears.
            interestRate = helper.readAmount(interestEditText);
            termYears = 0;
            if(!yearEditText.getText().toString().isEmpty())
                termYears = Integer.parseInt(yearEditText.getText().toString());
            termMonths = 0;
            if(!monthEditText.getText().toString().isEmpty())
                termMonths = Integer.parseInt(monthEditText.getText().toString());
            monthlyEmi = helper.readAmount(emiEditText);

            // n is the term in months; for example, 2 years and 3 months gives 27.
            double n = (termMonths + (termYears * 12.0)), calculatedInt;
            // Spinner position 0 is Yearly, so the annual percentage becomes a monthly fraction by
            // dividing by 1200 (12 months times 100). Position 1, Monthly, is already per month
            // and only needs dividing by 100.
            if(interestSpinner.getSelectedItemPosition() == 0)
                calculatedInt = interestRate/1200 ;
            else
                calculatedInt = interestRate/100 ;

            // Accepted inputs are an EMI above 0 and below 10,000,000,000, a rate above 0 and up
            // to 100, and a term of 1 to 360 months. Outside that range the chain below shows the
            // message for the first listed case that matches, and nothing is computed.
            if (interestRate <= 0 || interestRate > 100 || n/12.0 > 30 || n <= 0 || monthlyEmi >= 10000000000.0 || monthlyEmi <= 0) {
                if (monthlyEmi == 0) {
                    emiEditText.setError("Monthly Repayment should not be Zero");
                    return;
                } else if (monthlyEmi > 9999999999.0) {
                    emiEditText.setError("Monthly Repayment should not exceed Rs. 9,99,99,99,999.00");
                    return;
                } else if (interestRate == 0) {
                    interestEditText.setError("Annual Interest Rate should not be zero");
                    return;
                } else if (interestRate > 100) {
                    interestEditText.setError("Annual Interest Rate should not exceed 100%");
                    return;
                } else if (n < 1) {
                    Toast toast = Toast.makeText(getActivity(), "Term should be atleast a month", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (n / 12 > 30) {
                    Toast toast = Toast.makeText(getActivity(), "Term should not exceed 30 Years", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
            }
            else {
                // The result is written into the disabled amount field. An exception while
                // formatting or building the result shows the helper's invalid-input warning
                // instead.
                loanAmount = (monthlyEmi * n) / ((n * calculatedInt) + 1);

                try {
                    amountEditText.setText(helper.formatAmount(loanAmount));
                    double[] arrayValue = buildSchedule(calculatedInt);
                    showResult(arrayValue);
                }
                catch (Exception ex) {
                    helper.showInvalidInputWarning(getActivity());
                }
            }
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Solves for the EMI: each month repays L/n of principal plus flat interest L·r. With 120000
     * over 12 months at 12% yearly, r = 0.01 and the EMI is 10000 + 1200 = 11200.
     */
    private void calculateEmi() {
        try {
            if (amountEditText.getText().toString().isEmpty()) {
                amountEditText.setError("Enter the Loan amount");
                return;
            } else if (interestEditText.getText().toString().isEmpty()) {
                interestEditText.setError("Enter the Interest rate (%)");
                return;
            } else if (yearEditText.getText().toString().isEmpty() && monthEditText.getText().toString().isEmpty()) {
                Toast toast = Toast.makeText(getActivity(), "Enter the Period", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            interestRate = helper.readAmount(interestEditText);
            termYears = 0;
            if(!yearEditText.getText().toString().isEmpty())
                termYears = Integer.parseInt(yearEditText.getText().toString());
            termMonths = 0;
            if(!monthEditText.getText().toString().isEmpty())
                termMonths = Integer.parseInt(monthEditText.getText().toString());
            loanAmount = helper.readAmount(amountEditText);

            double n = (termMonths + (termYears * 12)), calculatedInt;
            if(interestSpinner.getSelectedItemPosition() == 0)
                calculatedInt = interestRate/1200.0 ;
            else
                calculatedInt = interestRate/100.0 ;

            // Same limits as calculateAmount, with the loan amount in place of the EMI: above 0
            // and below 10,000,000,000, a rate in (0, 100], and 1 to 360 months.
            if ((loanAmount >= 10000000000.0 || loanAmount <= 0) || (interestRate <= 0 || interestRate > 100) || n <= 0 || n/12.0 > 30 ) {
                if (loanAmount == 0) {
                    amountEditText.setError("Loan Amount should not be Zero");
                    return;
                } else if (loanAmount > 9999999999.0) {
                    amountEditText.setError("Loan Amount should not exceed Rs. 9,99,99,99,999.00");
                    return;
                } else if (interestRate == 0) {
                    interestEditText.setError("Annual Interest Rate should not be zero");
                    return;
                } else if (interestRate > 100) {
                    interestEditText.setError("Annual Interest Rate should not exceed 100%");
                    return;
                } else if (n < 1) {
                    Toast toast = Toast.makeText(getActivity(), "Term should be atleast a month", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (n / 12 > 30) {
                    Toast toast = Toast.makeText(getActivity(), "Term should not exceed 30 Years", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
            }

            else {
                // This is the unrounded EMI. buildSchedule applies any rounding, and showResult
                // then replaces monthlyEmi with the rounded value.
                monthlyEmi = (loanAmount / n) + (loanAmount * calculatedInt);
                try {
                    emiEditText.setText(helper.formatAmount(monthlyEmi));
                    double[] arrayValue = buildSchedule(calculatedInt);
                    showResult(arrayValue);
                }
                catch (Exception ex) {
                    helper.showInvalidInputWarning(getActivity());
                }
            }
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Solves for the rate by rearranging the EMI formula: r = (EMI − L/n) / L. With an EMI of
     * 11200, a loan of 120000 and 12 months, r = (11200 − 10000) / 120000 = 0.01, shown as 12 in
     * Yearly mode or 1 in Monthly mode.
     */
    private void calculateRate() {
        try {
            if (emiEditText.getText().toString().isEmpty()) {
                emiEditText.setError("Enter the EMI amount");
                return;
            } else if (amountEditText.getText().toString().isEmpty()) {
                amountEditText.setError("Enter the Loan amount");
                return;
            } else if (yearEditText.getText().toString().isEmpty() && monthEditText.getText().toString().isEmpty()) {
                Toast toast = Toast.makeText(getActivity(), "Enter the Period", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }

            loanAmount = helper.readAmount(amountEditText);
            monthlyEmi = helper.readAmount(emiEditText);
            termYears = 0;
            if(!yearEditText.getText().toString().isEmpty())
                termYears = Integer.parseInt(yearEditText.getText().toString());
            termMonths = 0;
            if(!monthEditText.getText().toString().isEmpty())
                termMonths = Integer.parseInt(monthEditText.getText().toString());
            double n = (termMonths + (termYears * 12)), totalPayment;

            // No rate is read in this mode, so only the two amounts and the term are
            // range-checked.
            if ((loanAmount >= 10000000000.0 || loanAmount <= 0) || (monthlyEmi >= 10000000000.0 || monthlyEmi <= 0) || n <= 0 || n/12.0 > 30) {
                if (monthlyEmi == 0) {
                    emiEditText.setError("Monthly Repayment should not be Zero");
                    return;
                } else if (monthlyEmi > 9999999999.0) {
                    emiEditText.setError("Monthly Repayment should not exceed Rs. 9,99,99,99,999.00");
                    return;
                } else if (loanAmount == 0) {
                    amountEditText.setError("Loan Amount should not be Zero");
                    return;
                } else if (loanAmount > 9999999999.0) {
                    amountEditText.setError("Loan Amount should not exceed Rs. 9,99,99,99,999.00");
                    return;
                } else if (n < 1) {
                    Toast toast = Toast.makeText(getActivity(), "Term should be atleast a month", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (n / 12 > 30) {
                    Toast toast = Toast.makeText(getActivity(), "Term should not exceed 30 Years", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
            }
            else {
                totalPayment = monthlyEmi * n;
                // interest is the total paid over the term minus the loan. A negative value means
                // the payments do not even cover the principal, so only the warning is shown.
                double calculatedInt = 0, interest = totalPayment == 0 ? 0.00 : totalPayment - loanAmount ;

                if(interest < 0)
                    helper.showInvalidInputWarning(getActivity());
                else {
                    calculatedInt = (monthlyEmi - (loanAmount / n)) / loanAmount;
                    // interestRate is stored as a percentage for the chosen spinner period, so the
                    // share text matches what the field shows.
                    interestRate = calculatedInt * (interestSpinner.getSelectedItemPosition() == 0 ? 1200 : 100);
                    try {
                        // A fraction above 1 means more than 100% interest per month, which is
                        // refused with the warning.
                        if (calculatedInt > 1)
                            helper.showInvalidInputWarning(getActivity());
                        else {
                            // The field gets the same percentage as interestRate, written with
                            // String.valueOf rather than formatAmount, so it carries full double
                            // precision.
                            if (interestSpinner.getSelectedItemPosition() == 0)
                                interestEditText.setText(String.valueOf(calculatedInt * (12 * 100)));
                            else
                                interestEditText.setText(String.valueOf(calculatedInt * 100));
                            double[] arrayValue = buildSchedule(calculatedInt);
                            showResult(arrayValue);
                        }
                    }
                    catch (Exception ex) {
                        helper.showInvalidInputWarning(getActivity());
                    }
                }
            }
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Solves for the term by counting the months of fixed principal repayment needed to clear the
     * loan, then writes the count back as years and months. Unlike the other modes, it catches
     * every Exception, not only NumberFormatException.
     */
    private void calculateTerm() {
        try {
            if (emiEditText.getText().toString().isEmpty()) {
                emiEditText.setError("Enter the EMI amount");
                return;
            } else if (amountEditText.getText().toString().isEmpty()) {
                amountEditText.setError("Enter the Loan amount");
                return;
            } else if (interestEditText.getText().toString().isEmpty()) {
                interestEditText.setError("Enter the Interest Rate");
                return;
            }

            interestRate = helper.readAmount(interestEditText);
            loanAmount = helper.readAmount(amountEditText);
            monthlyEmi = helper.readAmount(emiEditText);
            double calculatedPrincipal;
            int n = 0;
            // initAmt keeps the entered loan because the counting loop below uses loanAmount as a
            // running balance.
            double calculatedInt, initAmt = loanAmount;

            if(interestSpinner.getSelectedItemPosition() == 0)
                calculatedInt = interestRate/1200 ;
            else
                calculatedInt = interestRate/100 ;

            // No term is read in this mode, so only the two amounts and the rate are
            // range-checked.
            if ((loanAmount >= 10000000000.0 || loanAmount <= 0) || (interestRate <= 0 || interestRate > 100) || (monthlyEmi >= 10000000000.0 || monthlyEmi <= 0)) {
                if (monthlyEmi == 0) {
                    emiEditText.setError("Monthly Repayment should not be Zero");
                    return;
                } else if (monthlyEmi > 9999999999.0) {
                    emiEditText.setError("Monthly Repayment should not exceed Rs. 9,99,99,99,999.00");
                    return;
                } else if (loanAmount == 0) {
                    amountEditText.setError("Loan Amount should not be Zero");
                    return;
                } else if (loanAmount > 9999999999.0) {
                    amountEditText.setError("Loan Amount should not exceed Rs. 9,99,99,99,999.00");
                    return;
                } else if (interestRate < 1) {
                    interestEditText.setError("Interest rate should not be zero");
                    return;
                } else if (interestRate > 100) {
                    interestEditText.setError("Interest rate should not exceed 100%");
                    return;
                }
            } else {
                // Because the rate is flat, the principal repaid is the same every month: EMI
                // minus interest on the original loan, fraction included, as the schedule repays it.
                calculatedPrincipal = monthlyEmi - calculatedInt * loanAmount;

                // A principal of zero would never pay the loan off
                if(calculatedPrincipal <= 0)
                    helper.showInvalidInputWarning(getActivity());
                else {
                    // Counts the months needed to bring the balance to zero or below. With 120000
                    // and 10000 a month this gives n = 12, shown as 1 year 0 months. The count
                    // stops past 30 years, the longest term the other modes take.
                    while (loanAmount > 0 && n / 12.0 <= 30) {
                        loanAmount = loanAmount - calculatedPrincipal;
                        n++;
                    }
                    // The loop also stops once n passes 360. That case restores the loan amount
                    // and rejects the result rather than showing a term over 30 years.
                    if (n / 12.0 > 30) {
                        loanAmount = initAmt;
                        Toast toast = Toast.makeText(getActivity(), "Term should not exceed 30 Years", Toast.LENGTH_SHORT);
                        toast.show();
                        return;
                    }
                    // Splits the month count, so 18 months shows as 1 year and 6 months.
                    yearEditText.setText(String.valueOf(n / 12));
                    monthEditText.setText(String.valueOf(n % 12));
                    // The whole count goes into termMonths, which buildSchedule adds to termYears
                    // * 12 to get the schedule length.
                    termMonths = n;
                    // Restoring the loan is needed because buildSchedule starts its balance from
                    // loanAmount, which the loop has driven to zero or below.
                    loanAmount = initAmt;
                    double[] arrayValue = buildSchedule(calculatedInt);
                    showResult(arrayValue);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches which value is solved for. It first unchecks all four radios and enables all five
     * fields. It then checks the radio and disables the field for index 0 amount, 1 rate, 2 term
     * (both year and month) or 3 EMI, while any other index leaves everything enabled. It ends by
     * clearing inputs and results, so a mode switch discards the previous calculation.
     */
    private void selectMode(int index) {
        try {
            calcType = index;

            emiRadio.setChecked(false);
            interestRadio.setChecked(false);
            yearRadio.setChecked(false);
            amountRadio.setChecked(false);

            emiEditText.setBackgroundResource(R.drawable.enabled_edittext);
            interestEditText.setBackgroundResource(R.drawable.enabled_edittext);
            monthEditText.setBackgroundResource(R.drawable.enabled_edittext);
            yearEditText.setBackgroundResource(R.drawable.enabled_edittext);
            amountEditText.setBackgroundResource(R.drawable.enabled_edittext);
            monthEditText.setEnabled(true);
            yearEditText.setEnabled(true);
            interestEditText.setEnabled(true);
            amountEditText.setEnabled(true);
            emiEditText.setEnabled(true);

            if (index == 0) {
                amountRadio.setChecked(true);
                amountEditText.setBackgroundResource(R.drawable.disabled_edittext);
                amountEditText.setEnabled(false);
            }
            else if (index == 1) {
                interestRadio.setChecked(true);
                interestEditText.setBackgroundResource(R.drawable.disabled_edittext);
                interestEditText.setEnabled(false);
            }
            else if (index == 2) {
                yearRadio.setChecked(true);
                yearEditText.setBackgroundResource(R.drawable.disabled_edittext);
                monthEditText.setBackgroundResource(R.drawable.disabled_edittext);
                monthEditText.setEnabled(false);
                yearEditText.setEnabled(false);
            }
            else if (index == 3) {
                emiRadio.setChecked(true);
                emiEditText.setBackgroundResource(R.drawable.disabled_edittext);
                emiEditText.setEnabled(false);
            }

            clearFields();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empties the five inputs, zeroes the numeric state, removes error markers and hides both
     * result areas. The rounding digit, spinner and date field are left as they are.
     */
    private void clearFields() {
        try {
            amountEditText.setText("");
            yearEditText.setText("");
            monthEditText.setText("");
            interestEditText.setText("");
            emiEditText.setText("");

            termYears = 0;
            termMonths = 0;
            monthlyEmi = 0;
            interestRate = 0;
            loanAmount = 0;
            totalInterest = 0;

            amountEditText.setError(null);
            yearEditText.setError(null);
            monthEditText.setError(null);
            interestEditText.setError(null);
            emiEditText.setError(null);

            resultLayout.setVisibility(View.GONE);
            extraResultLayout.setVisibility(View.GONE);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Displays what buildSchedule returned: value[0] is the regular EMI after rounding and
     * value[1] the first month's EMI. With rounding on, the main EMI view shows the first month
     * and a second row shows the regular EMI. With rounding off, only value[0] is shown, since
     * value[1] is then 0.
     */
    private void showResult(double value[]) {
        try {
            if(roundingDigit > 0) {
                allMonthEmiLayout.setVisibility(View.VISIBLE);
                monthlyEmiTitleView.setText("1st Month EMI");
                remainingEmiView.setText(helper.formatAmount(value[0]));
                monthlyEmiView.setText(helper.formatAmount(value[1]));
            } else {
                allMonthEmiLayout.setVisibility(View.GONE);
                monthlyEmiTitleView.setText("Monthly EMI");
                monthlyEmiView.setText(helper.formatAmount(value[0]));
            }
            // Keeps the displayed regular EMI in monthlyEmi for the share text.
            monthlyEmi = value[0];

            resultLayout.setVisibility(View.VISIBLE);
            extraResultLayout.setVisibility(View.VISIBLE);
            // Totals come from totalInterest, which buildSchedule has just recomputed, plus the
            // loan amount the calculate method set or restored.
            totalInterestView.setText(helper.formatAmount(totalInterest));
            Log.d("amount + totalinterest", ""+loanAmount);
            totalAmountView.setText(helper.formatAmount(loanAmount + totalInterest));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the date field into a picker. It starts with today's date as dd-MM-yyyy, a null key
     * listener stops typing, and a tap opens a DatePickerDialog.
     */
    private void setupDatePicker(final EditText dateEditText) {
        try {
            final Calendar calendar = Calendar.getInstance();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            dateEditText.setText(simpleDateFormat.format(new Date()));
            dateEditText.setKeyListener(null);

            final DatePickerDialog.OnDateSetListener dateListner = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    try {
                        // calendar is updated on each pick, so the next dialog opens on the last
                        // chosen date rather than on today.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);

                        // Calendar months run from 0, hence month + 1. Day and month are
                        // zero-padded to match the dd-MM-yyyy start text, so day 5 with month
                        // index 2 gives 05-03 followed by the year.
                        String theDate = String.format("%s-%s-%s", String.format("%02d", day), String.format("%02d", month + 1), String.valueOf(year));
                        dateEditText.setText(theDate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            dateEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DatePickerDialog(getActivity(), dateListner,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard first, in its own try so a failure there does not block the
     * calculation. It then reads the rounding digit and runs the calculate method for calcType.
     */
    private void onCalculate() {
        try {
            try {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception ex_input) {
                ex_input.printStackTrace();
            }

            // roundingDigit is read on every run, so buildSchedule and showResult use the value
            // shown at tap time.
            roundingDigit = Integer.parseInt(roundingDigitView.getText().toString());

            // A calcType outside 0 to 3 does nothing. Only selectMode sets calcType, and the
            // radios and reset pass only 0 to 3.
            switch (calcType) {
                case 3:
                    calculateEmi();
                    break;

                case 2:
                    calculateTerm();
                    break;

                case 1:
                    calculateRate();
                    break;

                case 0:
                    calculateAmount();
                    break;
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
    }

    // Fills the monthly and yearly schedule lists and returns the rounded monthly EMI and the first month's EMI.
    private double[] buildSchedule(double interest) {
        // redEmi starts as the unrounded EMI and becomes the rounded regular EMI. finalEmi stays 0
        // unless rounding applies.
        double redEmi = monthlyEmi, monthlyInt, monthPrin, paidPrin, paidInt, finalEmi = 0, endBalance;
        double money[] = new double[2];
        double n = (termMonths + (termYears * 12)), totalYear;
        try {
            // totalYear is the number of year rows: 18 months gives ceil(1.5) = 2, and terms under
            // 12 months get one row.
            if(n < 12) totalYear = 1 ;
            else totalYear = Math.ceil(n/12);
            // endBalance is the running principal balance, starting at the full loan.
            endBalance = loanAmount;
            // totalInterest is rebuilt from zero, so a repeat call replaces the earlier total
            // instead of adding to it.
            totalInterest = 0;
            mainList = new ArrayList();
            secondList = new ArrayList();
            HashMap dictionary = new HashMap();
            // The first map in each list is a label row, keyed one to five like the data rows that
            // follow it.
            dictionary.put("one","Month");
            dictionary.put("two","Principal Paid (₹)");
            dictionary.put("three","Interest Paid (₹)");
            dictionary.put("four","Month End Balance (₹)");
            dictionary.put("five", "EMI (₹)");
            mainList.add(dictionary);
            dictionary = new HashMap();
            dictionary.put("one","Year");
            dictionary.put("two","Principal Paid (₹)");
            dictionary.put("three","Interest Paid (₹)");
            dictionary.put("four","Year End Balance (₹)");
            dictionary.put("five", "EMI (₹)");
            secondList.add(dictionary);

            // Flat interest: the same monthly interest, loan times rate, applies to every month
            // whatever the balance. At 120000 and 0.01 it is 1200 each month.
            monthlyInt = loanAmount * interest;
            for (int i = 1; i <= totalYear; i++) {
                paidPrin = 0;
                paidInt = 0;
                // Each year runs up to 12 months. The breaks below stop at the month the balance
                // reaches zero, so a final part-year has fewer rows.
                for (int j = 1; j <= 12; j++) {
                    // The rounded-off remainder of every month is collected in the first month
                    if(roundingDigit == 1 && i == 1 && j == 1) {
                        // Rounding 1 cuts the EMI down to a multiple of 10 and moves the cut from
                        // the other n − 1 months into the first month. For an EMI of 11234.5 over
                        // 12 months, rndEmi is 4.5, the first month pays 11234.5 + 11 × 4.5 =
                        // 11284, and the rest pay 11230. The total stays 134814.
                        double rndEmi = redEmi % 10;
                        finalEmi = redEmi + ((n-1) * rndEmi);
                        monthPrin = finalEmi - monthlyInt;
                        redEmi = redEmi - rndEmi;
                    } else if(roundingDigit == 2 && i == 1 && j == 1) {
                        // Rounding 2 does the same with multiples of 100. With 11234.5 the cut is
                        // 34.5, the first month pays 11614 and the others pay 11200, again
                        // totalling 134814.
                        double rndEmi = redEmi % 100;
                        finalEmi = redEmi + ((n-1) * rndEmi);
                        monthPrin = finalEmi - monthlyInt;
                        redEmi = redEmi - rndEmi;
                    } else
                    monthPrin = redEmi - monthlyInt;

                    endBalance = endBalance - monthPrin;
                    paidInt = paidInt + monthlyInt;
                    paidPrin = paidPrin + monthPrin;

                    dictionary = new HashMap();
                    dictionary.put("one",String.valueOf(j));
                    // Numbers are stored as unformatted strings. The EMI column is interest plus
                    // principal, which for a rounded first month equals finalEmi.
                    dictionary.put("two",String.valueOf(monthPrin));
                    dictionary.put("three",String.valueOf(monthlyInt));
                    dictionary.put("five", String.valueOf((monthlyInt+monthPrin)));
                    // A balance that overshoots below zero is shown as 0. Month n is forced to 0
                    // so that no floating-point remainder shows on the last row.
                    if(endBalance < 0) endBalance = 0;
                    if((((i-1) * 12) + j) == n) endBalance = 0;
                    dictionary.put("four",String.valueOf(endBalance));
                    mainList.add(dictionary);

                    // Reaching zero ends the month loop. The year row is still written below, and
                    // then the year loop stops as well.
                    if(endBalance == 0)
                        break;
                }

                // The year row sums that year's principal and interest and carries the balance
                // after its last month. Its interest is then added to totalInterest.
                dictionary = new HashMap();
                dictionary.put("one",String.valueOf(i));
                dictionary.put("two",String.valueOf(paidPrin));
                dictionary.put("three",String.valueOf(paidInt));
                dictionary.put("four",String.valueOf(endBalance));
                dictionary.put("five", String.valueOf(paidInt + paidPrin));
                totalInterest = totalInterest + paidInt;
                secondList.add(dictionary);

                if(endBalance == 0)
                    break;
            }
            // money[0] is the regular EMI after rounding, which is the plain EMI when rounding is
            // 0. money[1] is the first month's EMI, which is 0 when rounding is 0.
            money[0] = redEmi;
            money[1] = finalEmi;
        } catch (Exception ex) {
            // On an exception both EMIs come back as 0, and showResult displays those zeros.
            money[0] = 0;
            money[1] = 0;
        }
        return money;
    }

    /**
     * Inflates the layout, binds the views, restores the rate-period spinner and wires every
     * button. Only NumberFormatException is caught around this setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flatrate, null);
        try {
            // The preferences file keeps the spinner position under the key FlatInterestSpinner.
            prefs = getActivity().getSharedPreferences("EMICalculator", Context.MODE_PRIVATE);
            helper.applyPreferences(getActivity());

            emiRadio = (RadioButton) view.findViewById(R.id.emiradio);
            yearRadio = (RadioButton) view.findViewById(R.id.yearradio);
            interestRadio = (RadioButton) view.findViewById(R.id.interestradio);
            amountRadio = (RadioButton) view.findViewById(R.id.amountradio);

            emiEditText = (EditText) view.findViewById(R.id.emiET);
            yearEditText = (EditText) view.findViewById(R.id.yearET);
            monthEditText = (EditText) view.findViewById(R.id.monthET);
            interestEditText = (EditText) view.findViewById(R.id.interestET);
            amountEditText = (EditText) view.findViewById(R.id.amountET);
            dateEditText = (EditText) view.findViewById(R.id.dateET);
            // The date field must be bound before setupDatePicker, which sets its text and
            // listeners.
            setupDatePicker(dateEditText);

            monthlyEmiView = (TextView) view.findViewById(R.id.monthlyEmiTV);
            totalInterestView = (TextView) view.findViewById(R.id.totalinterestTV);
            totalAmountView = (TextView) view.findViewById(R.id.totalamountTV);
            roundingDigitView = (TextView) view.findViewById(R.id.roundingdigitTV);
            remainingEmiView = (TextView) view.findViewById(R.id.remainingEmiTV);
            monthlyEmiTitleView = (TextView) view.findViewById(R.id.monthlyEmiTitleTV);
            allMonthEmiLayout = (LinearLayout) view.findViewById(R.id.allmonthemi);

            interestSpinner = (Spinner) view.findViewById(R.id.interestSpinner);
            ArrayAdapter<String> interestAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, new String[]{"Yearly", "Monthly"});
            interestAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            interestSpinner.setAdapter(interestAdapter);
            // The saved position is applied before the listener is attached, and each later
            // selection is written back with apply().
            interestSpinner.setSelection(prefs.getInt("FlatInterestSpinner", 0));
            interestSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                    // Only the position is saved. Changing the period does not recalculate, so a
                    // new calculate tap is needed for the change to take effect.
                    prefs.edit().putInt("FlatInterestSpinner", position).apply();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
            extraResultLayout = (LinearLayout) view.findViewById(R.id.result_extra);

            emiRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the radio of the current mode does nothing, because selectMode would
                    // clear every field.
                    if (calcType != 3)
                        selectMode(3);
                }
            });

            amountRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (calcType != 0)
                        selectMode(0);
                }
            });

            interestRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (calcType != 1)
                        selectMode(1);
                }
            });

            yearRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (calcType != 2)
                        selectMode(2);
                }
            });

            view.findViewById(R.id.calculatebutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCalculate();
                }
            });

            view.findViewById(R.id.resetbutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset returns to EMI mode, which also clears all inputs and results through
                    // selectMode.
                    selectMode(3);
                }
            });

            view.findViewById(R.id.plusbutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The plus and minus buttons keep the rounding digit between 0 and 2, the only
                    // values buildSchedule acts on.
                    int roundDigit = Integer.parseInt(roundingDigitView.getText().toString());
                    if(roundDigit < 2) roundDigit = roundDigit + 1;
                    roundingDigitView.setText(String.valueOf(roundDigit));
                }
            });

            view.findViewById(R.id.minusbutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int roundDigit = Integer.parseInt(roundingDigitView.getText().toString());
                    if(roundDigit > 0) roundDigit = roundDigit - 1;
                    roundingDigitView.setText(String.valueOf(roundDigit));
                }
            });

            view.findViewById(R.id.sharebutton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String detail = "Hi, I am using Calendar app which also has EMI calculations. Here I am sharing the calculation details,";
                        // The share text uses the numeric fields as they stand, including
                        // monthlyEmi as set by showResult, so it shows the rounded regular EMI
                        // when rounding is on.
                        String body = "\n\n" + Html.fromHtml("<html><body><p><u>Flat Rate Calculation :</u></p></body></html>") +
                                "\nLoan Amount = " + helper.formatAmount(loanAmount) +
                                "\nInterest Rate = " + interestRate + "%" +
                                "\nTerm = " + termYears + " Year(s) " + termMonths + " Month(s) \n\n" +
                                (roundingDigit > 0 ? "Rounded EMI = " : "EMI = ") + helper.formatAmount(monthlyEmi) + "\n" +
                                "Total Interest = " + helper.formatAmount(totalInterest) + "\n" +
                                "Total Amount = " + helper.formatAmount((totalInterest+loanAmount)) + "\n";
                        String apkLink = "\n\nClick here to download the app : " + "https://play.google.com/store/apps/details?id=com.vaanavil.tamilcalendar";
                        sendIntent.putExtra(Intent.EXTRA_TEXT, detail + body + apkLink);
                        // The plain-text ACTION_SEND intent is handled by whatever app accepts
                        // text. Any exception, including no app being found, is only logged.
                        startActivity(sendIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            EmiCalculatorActivity mainActivity = (EmiCalculatorActivity) getActivity();
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return view;
    }
}
