/*
 * A loan calculator screen that solves for one of four quantities (loan amount, interest rate,
 * term or monthly EMI) from the other three the user enters. The checked radio button sets mode,
 * which disables the field being solved. The calculate button dispatches on mode to one solver,
 * which validates the inputs, fills the shared fields loanAmount, interestRate, monthlyEmi, years
 * and months, and writes the solved value back into its field. The solver then calls
 * buildRepaymentSchedule to total the interest and showResults to display it, and the share button
 * turns those same fields into a text message. The interest spinner chooses between a yearly and a
 * monthly rate, and its choice persists in shared preferences.
 */
package emi;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import app.timetable.EmiHelper;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.tools.emicalculator.EmiCalculatorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * Computes the EMI, loan amount, interest rate or term of a loan.
 * 
 */

public class EmiCalculatorFragment extends Fragment {

	/**
	 * Reads amounts from fields, formats them for display and shows the invalid-input warning;
	 * onCreateView calls applyPreferences on it before any calculation runs.
	 */
	private EmiHelper	calculator	= EmiHelper.getInstance();
	private SharedPreferences preferences;

	/**
	 * Quantity being solved: 0 loan amount, 1 interest rate, 2 term, 3 EMI. It starts at 3, so EMI
	 * is solved until another radio is picked, and both selectMode and calculate switch on these
	 * same values.
	 */
	private int	mode  = 3;

	/**
	 * The inputs and results of the last calculation, shared by the solvers,
	 * buildRepaymentSchedule, showResults and the share message; clearFields zeros them all.
	 * Wherever a term is needed it is taken as months + years * 12.
	 */
	private double	loanAmount;
	private double	interestRate;
	private double	monthlyEmi;
	private int	years;
	private int	months;

	private LinearLayout resultLayout;
	private LinearLayout resultExtraLayout;

	private RadioButton		emiRadio;
	private RadioButton		yearRadio;
	private RadioButton		interestRadio;
	private RadioButton		amountRadio;
	private EditText		emiEditText;
	private EditText		yearEditText;
	private EditText		monthEditText;
	private EditText		interestEditText;
	private EditText		amountEditText;

	private EditText dateEditText;

	private TextView		monthlyEmiText;
	private TextView		totalInterestText;
	private TextView		totalAmountText;

	private Spinner interestSpinner;

	/**
	 * Sum of the interest rows from buildRepaymentSchedule rather than a closed formula, so it
	 * reflects the clamped final month.
	 */
	private  double totalInterest;

	/**
	 * Schedule tables as maps keyed "one" to "four", with a header row first;
	 * buildRepaymentSchedule replaces both lists on every call.
	 */
	private ArrayList yearlyRows = new ArrayList();
	private ArrayList monthlyRows = new ArrayList();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bankemi, null);
		try 
		{
			// A private preferences file holds the spinner position under "BankInterestSpinner";
			// when no value is stored, position 0 (yearly) is restored.
			preferences = getActivity().getSharedPreferences("EMICalculator", Context.MODE_PRIVATE);

			//initialize the EmiHelper.
			calculator.applyPreferences(getActivity());

			emiRadio = (RadioButton)view.findViewById(R.id.emiradio);
			yearRadio = (RadioButton)view.findViewById(R.id.yearradio);
			interestRadio = (RadioButton)view.findViewById(R.id.interestradio);
			amountRadio = (RadioButton)view.findViewById(R.id.amountradio);
			emiEditText = (EditText)view.findViewById(R.id.emiET);
			yearEditText = (EditText)view.findViewById(R.id.yearET);
			monthEditText = (EditText)view.findViewById(R.id.monthET);
			interestEditText = (EditText)view.findViewById(R.id.interestET);
			amountEditText = (EditText)view.findViewById(R.id.amountET);
			dateEditText = (EditText)view.findViewById(R.id.dateET);
			setupDatePicker(dateEditText);

			monthlyEmiText = (TextView)view.findViewById(R.id.monthlyEmiTV);
			totalInterestText = (TextView)view.findViewById(R.id.totalinterestTV);
			totalAmountText = (TextView)view.findViewById(R.id.totalamountTV);

			interestSpinner = (Spinner)view.findViewById(R.id.interestSpinner);
			// Position 0 means a yearly percentage, which the solvers divide by 1200 to get a
			// monthly fraction; position 1 means a monthly percentage, divided by 100. Reordering
			// this array would change every rate conversion.
			final String[] list = new String[]{"Yearly", "Monthly"};
			//Create adapter
			ArrayAdapter dataAdapter = new ArrayAdapter (getActivity(), android.R.layout.simple_spinner_item, list);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			interestSpinner.setAdapter(dataAdapter);
			interestSpinner.setSelection(preferences.getInt("BankInterestSpinner", 0));

			interestSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener(){

				public void onItemSelected(AdapterView arg0, View arg1, int arg2,long arg3) {

					// Stores each new position so the next time the view is created it opens with
					// the same rate unit.
					preferences.edit().putInt("BankInterestSpinner", arg2).apply();

				}
				@Override
				public void onNothingSelected(AdapterView arg0) {
				}});

			resultLayout = (LinearLayout)view.findViewById(R.id.result_layout);
			resultExtraLayout = (LinearLayout)view.findViewById(R.id.result_extra);

			// Each radio switches mode only when it differs from the current one, because
			// selectMode also clears every field; tapping the already-chosen option therefore
			// keeps the entered values.
			emiRadio.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mode != 3) {
						selectMode(3);
					}
				}
			});

			amountRadio.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mode != 0) {
						selectMode(0);
					}
				}
			});

			interestRadio.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mode != 1) {
						selectMode(1);
					}
				}
			});
			yearRadio.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mode != 2) {
						selectMode(2);
					}
				}
			});

			View calculatebutton = (View)view.findViewById(R.id.calculatebutton);
			calculatebutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					calculate();
				}
			});

			// Reset reuses selectMode(3): it empties all inputs, hides the results and returns to
			// solving for the EMI.
			View resetbutton = (View )view.findViewById(R.id.resetbutton);
			resetbutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectMode(3);
				}
			});

			View sharebutton = (View)view.findViewById(R.id.sharebutton);
			sharebutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						// The heading goes through Html.fromHtml and is then concatenated into a
						// String, so only its plain text ends up in the message.
						String calculations = "\n\n"+ Html.fromHtml("<html><body>" +
					        	"<p><u>EMI Calculation :</u></p></body></html>");

						// Built from the shared fields of the last calculation, so after a reset
						// or mode change every figure is zero. The total amount is loan amount
						// plus the schedule's total interest.
						calculations+="\nLoan Amount = "+calculator.formatAmount(loanAmount)+"\nInterest Rate = "+interestRate+"%" +
								"\nTerm = "+years+" Year(s) "+months+" Month(s) " +
								"\n\nEMI =  "+calculator.formatAmount(monthlyEmi)+"\nTotal Interest = "+calculator.formatAmount(totalInterest)+
								"\nTotal Amount = "+calculator.formatAmount(totalInterest+loanAmount)+"\n";

						sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I am using Calendar app which also has EMI calculations." +
								" Here I am sharing the calculation details,"+calculations+"\n\nClick here to download the app :"+
								" https://play.google.com/store/apps/details?id=com.vaanavil.tamilcalendar");
						startActivity(sendIntent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Fails when the host activity is not an EmiCalculatorActivity.
			((EmiCalculatorActivity)getActivity()).getClass();
		}catch (Exception e) {
			// Any failure while wiring the view is printed, and the view is still returned with
			// whatever listeners were attached before the failure.
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * The parameter shadows the field, hence this.mode. Every radio is unchecked and every field
	 * enabled first, then only the solved quantity is checked and disabled; term mode disables
	 * both the year and month fields.
	 */
	private void selectMode(final int mode) {
		try {
			this.mode = mode;

			amountRadio.setChecked(false);
			interestRadio.setChecked(false);
			yearRadio.setChecked(false);
			emiRadio.setChecked(false);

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

			switch(mode) {
			case 0:
				amountRadio.setChecked(true);
				amountEditText.setBackgroundResource(R.drawable.disabled_edittext);
				amountEditText.setEnabled(false);
				break;
			case 1:
				interestRadio.setChecked(true);
				interestEditText.setBackgroundResource(R.drawable.disabled_edittext);
				interestEditText.setEnabled(false);
				break;
			case 2:
				yearRadio.setChecked(true);
				yearEditText.setBackgroundResource(R.drawable.disabled_edittext);
				monthEditText.setBackgroundResource(R.drawable.disabled_edittext);
				monthEditText.setEnabled(false);
				yearEditText.setEnabled(false);
				break;
			case 3:
				emiRadio.setChecked(true);
				emiEditText.setBackgroundResource(R.drawable.disabled_edittext);
				emiEditText.setEnabled(false);
				break;
			}
			// Switching modes discards all input and hides old results, so a result never shows
			// beside inputs from another mode.
			clearFields();
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void clearFields() {
		try {
			amountEditText.setText("");
			yearEditText.setText("");
			monthEditText.setText("");
			interestEditText.setText("");
			emiEditText.setText("");

			amountEditText.setError(null);

			years = 0;
			months = 0;
			// Zeroing these keeps the share message and showResults from reporting figures of an
			// earlier calculation.
			monthlyEmi = interestRate = loanAmount = totalInterest = 0;

			yearEditText.setError(null);
			monthEditText.setError(null);

			interestEditText.setError(null);
			emiEditText.setError(null);

			resultLayout.setVisibility(View.GONE);
			resultExtraLayout.setVisibility(View.GONE);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showResults() {
		try {
			// Relies on buildRepaymentSchedule having already set totalInterest; each solver calls
			// the two in that order.
			resultLayout.setVisibility(View.VISIBLE);
			resultExtraLayout.setVisibility(View.VISIBLE);

			monthlyEmiText.setText(calculator.formatAmount(monthlyEmi));
			totalInterestText.setText(calculator.formatAmount(totalInterest));
			totalAmountText.setText(calculator.formatAmount(loanAmount + totalInterest));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Difference between the EMI at the given monthly rate and the entered EMI.
	private double emiResidual(double rate) {
		// Standard annuity formula EMI = P * r * (1+r)^n / ((1+r)^n - 1), with r as a monthly
		// fraction and n as the total number of months.
		int n = months + (years * 12);
		double emi = loanAmount *
				(rate *
				Math.pow(rate + 1, n) / (Math.pow(rate + 1, n) - 1));
		return emi - monthlyEmi;
	}

	private void calculate() {
		try {
			// The keyboard is hidden in its own try block so that a failure there still lets the
			// calculation below run.
			View view = getActivity().getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		switch(mode) {
		case 0:	computeLoanAmount();
		break;
		case 1:	calculateInterestRate();
		break;
		case 2:	calculateTerm();
		break;
		case 3:	computeEmi();
		break;
		}
	}

	/**
	 * Simulates amortisation month by month at the given monthly fraction: each month's interest
	 * is balance * rate, and the principal is EMI minus that interest, which reduces the balance.
	 * Months are grouped into years for the second table.
	 */
	private void buildRepaymentSchedule(double monthlyRate) {

		try 
		{
			yearlyRows = new ArrayList();
			monthlyRows = new ArrayList();

			int nmonths = months + (years * 12);
			// The number of schedule years is the term rounded up to whole years, with at least
			// one; for example, 18 months gives ceil(1.5) = 2 years, and 5 months gives 1.
			double nyears = nmonths < 12 ? 1.0 : Math.ceil((double)nmonths/12);
			double yearlyPrincipalPaid, yearlyInterestPaid, monthlyPrincipalPaid, monthlyInterestPaid;
			double amount = loanAmount;
			// Reset here because the totals are summed year by year below.
			totalInterest = 0;

			final HashMap hmap1 = new HashMap();
			hmap1.put("one", "Month");
			hmap1.put("two", "Principal Paid (\u20B9)");
			hmap1.put("three", "Interest Paid (\u20B9)");
			hmap1.put("four", "Month End Balance (\u20B9)");

			monthlyRows.add(hmap1);

			final HashMap hmap2 = new HashMap();
			hmap2.put("one", "Year");
			hmap2.put("two", "Principal Paid (\u20B9)");
			hmap2.put("three", "Interest Paid (\u20B9)");
			hmap2.put("four", "Year End Balance (\u20B9)");

			yearlyRows.add(hmap2);

			for(int y=1; y<=nyears; y++)
			{
				yearlyInterestPaid = 0;
				yearlyPrincipalPaid = 0;
				// Up to 12 months per year, leaving early at the last month of the term; with 18
				// months, year 2 stops at m = 6.
				for(int m=1; m<=12; m++)
				{
					monthlyInterestPaid = amount * monthlyRate;
					monthlyPrincipalPaid = monthlyEmi - monthlyInterestPaid;
					amount = amount - monthlyPrincipalPaid;

					yearlyInterestPaid = yearlyInterestPaid + monthlyInterestPaid;
					yearlyPrincipalPaid = yearlyPrincipalPaid + monthlyPrincipalPaid;

					final HashMap hmap3 = new HashMap();
					hmap3.put("one", String.valueOf(m));
					hmap3.put("two", String.valueOf(monthlyPrincipalPaid));
					hmap3.put("three", String.valueOf(monthlyInterestPaid));
					// Clamped after the principal is recorded, so the final row keeps the computed
					// principal but shows a balance of zero.
					if(amount < 0) amount = 0;
					hmap3.put("four", String.valueOf(amount));


					monthlyRows.add(hmap3);

					// Stops either when the balance is paid off or when the count of months so
					// far, (y-1)*12 + m, reaches the term.
					if(amount == 0 || (((y-1)*12) + m) == nmonths) break;
				}
				final HashMap hmap4 = new HashMap();
				hmap4.put("one", String.valueOf(y));
				hmap4.put("two", String.valueOf(yearlyPrincipalPaid));
				hmap4.put("three", String.valueOf(yearlyInterestPaid));
				hmap4.put("four", String.valueOf(amount));

				yearlyRows.add(hmap4);

				// Yearly interest is added after each year so that the total covers only the
				// months actually simulated.
				totalInterest = totalInterest + yearlyInterestPaid;
				// An early payoff ends the year loop too, so no empty years follow.
				if(amount == 0) break;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void calculateInterestRate() {
		int n;
		double p;
		try {
			if(emiEditText.getText().toString().isEmpty()) {
				emiEditText.setError("Enter the EMI amount");
				return;
			} else if(amountEditText.getText().toString().isEmpty()) {
				amountEditText.setError("Enter the Loan amount");
				return;
			} else if(yearEditText.getText().toString().isEmpty() &&
					monthEditText.getText().toString().isEmpty()) {

				Toast toast = Toast.makeText(getActivity(),"Enter the Period", Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
			loanAmount = calculator.readAmount(amountEditText);
			monthlyEmi = calculator.readAmount(emiEditText);
			years = 0;
			if(!yearEditText.getText().toString().isEmpty()) {
				years = Integer.parseInt(yearEditText.getText().toString());
			}
			months = 0;
			if(!monthEditText.getText().toString().isEmpty()) {
				months= Integer.parseInt(monthEditText.getText().toString());
			}
			n = months + (years * 12);

			// Accepts amounts and EMIs above 0 and below 1E10, and terms from 1 month to 360
			// months (30 years). The messages are tried in this order, so only the first matching
			// problem is reported.
			if(loanAmount >= 1E10 || loanAmount <= 0 ||
					n/12.0 > 30 || n <=0 ||
					monthlyEmi >= 1E10 || monthlyEmi <= 0) {
				if(monthlyEmi == 0) {
					emiEditText.setError("Monthly Repayment should not be Zero");
				} else if(monthlyEmi > 9.999999999E09) {
					emiEditText.setError("Monthly Repayment should not exceed Rs. 9,99,99,99,999.00");
				} else if(loanAmount == 0) {
					amountEditText.setError("Loan Amount should not be Zero");
				} else if(loanAmount > 9.999999999E09) {
					amountEditText.setError("Loan Amount should not exceed Rs. 9,99,99,99,999.00");
				} else if(n < 1) {
					Toast toast = Toast.makeText(getActivity(), "Term should be atleast a month", Toast.LENGTH_SHORT);
					toast.show();
				} else if(n/12.0 > 30) {
					Toast toast = Toast.makeText(getActivity(), "Term should not exceed 30 Years", Toast.LENGTH_SHORT);
					toast.show();
				}
				return;
			}
			
			// Total interest paid over the term.
			p = (n * monthlyEmi) != 0 ? (n * monthlyEmi) - loanAmount : 0;
			// A negative total interest means n EMIs do not even repay the principal, so no rate
			// can work. For example, a loan of 100000 over 12 months with an EMI of 8000 gives
			// 96000 - 100000 = -4000.
			if(p < 0) {
				calculator.showInvalidInputWarning(getActivity());
				return;
			}
		} catch(NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		try {
			// This quotient is the average interest per month over the term; the search below
			// overwrites monthlyRate, and interestRate is set from its result.
			double monthlyRate = p / n;
			interestRate = monthlyRate;

			// Linear search, in steps of 0.001, for the monthly rate whose EMI residual rounds to zero.
			monthlyRate = 0.001;
			// The loop stops at the first step where the EMI differs from the entered EMI by less
			// than half a unit. For example, a loan of 100000 over 12 months at a monthly rate of
			// 0.01 gives an EMI of about 8884.88. A rate that lands within half a unit of the
			// entered EMI may not exist on the 0.001 grid, so the search gives up past a monthly
			// rate of 1, which the check below rejects.
			while(Math.round(emiResidual(monthlyRate)) != 0 && monthlyRate <= 1) {
				monthlyRate+=0.001;
			}
			// Reaching this point means no step up to a monthly rate of 1 matched the entered EMI.
			if(monthlyRate > 1) {
				calculator.showInvalidInputWarning(getActivity());
				return;
			}
			// Converts the monthly fraction back to the unit the spinner shows. For example, 0.01
			// becomes 12 with the yearly option or 1 with the monthly option, and the same value
			// is written to the rate field below.
			interestRate = monthlyRate * (interestSpinner.getSelectedItemPosition() == 0 ? 1200 : 100);
			if(interestSpinner.getSelectedItemPosition() == 0) {
				//per annum
				interestEditText.setText(String.valueOf(monthlyRate * 1200));
			} else {
				//per month
				interestEditText.setText(String.valueOf(monthlyRate * 100));
			}
			// The schedule uses the rate found by the search, so its totals follow that rate and
			// may differ slightly from the entered EMI.
			buildRepaymentSchedule(monthlyRate);
			showResults();
		}catch (Exception e) {
			try {
				calculator.showInvalidInputWarning(getActivity());
			} catch(NumberFormatException ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * The term is the output here, so only the EMI, amount and rate are checked for presence, and
	 * the term fields are not read.
	 */
	private void calculateTerm() {
		try {
			if(emiEditText.getText().toString().isEmpty()) {
				emiEditText.setError("Enter the EMI amount");
				return;
			} else if(amountEditText.getText().toString().isEmpty()) {
				amountEditText.setError("Enter the Loan amount");
				return;
			} else if(interestEditText.getText().toString().isEmpty()) {
				interestEditText.setError("Enter the Interest Rate");
				return;
			}
			interestRate = calculator.readAmount(interestEditText);
			loanAmount = calculator.readAmount(amountEditText);
			monthlyEmi = calculator.readAmount(emiEditText);

			double remaining = loanAmount;

			// For example, 12 with the yearly option gives 0.01, while 12 with the monthly option
			// gives 0.12.
			double monthlyRate = (interestSpinner.getSelectedItemPosition() == 0 )
					? interestRate / 1200 : interestRate / 100;

					// The rate bound of 100 applies in whichever unit the spinner selects.
					if(loanAmount >= 1E10 || loanAmount <= 0 || interestRate <= 0 || interestRate > 100 ||
							monthlyEmi >= 1E10 || monthlyEmi <= 0) {
						if(monthlyEmi == 0) {
							emiEditText.setError("Monthly Repayment should not be Zero");
						} else if(monthlyEmi > 9.999999999E09) {
							emiEditText.setError("Monthly Repayment should not exceed Rs. 9,99,99,99,999.00");
						} else if(loanAmount == 0) {
							amountEditText.setError("Loan Amount should not be Zero");
						} else if(loanAmount > 9.999999999E09) {
							amountEditText.setError("Loan Amount should not exceed Rs. 9,99,99,99,999.00");
						} else if(interestRate < 1) {
							interestEditText.setError("Interest rate should not be zero");
						} else if(interestRate > 100) {
							interestEditText.setError("Interest rate should not exceed 100%");
						}
						return;
					}

					int n = 0;
					double interest = 0;
					// The principal is cast to long, so each month repays only the whole-unit part
					// of EMI minus interest.
					long principal = 0;
					while(remaining > 0) {
						interest = remaining * monthlyRate;
						principal = (long)(monthlyEmi - interest);
						// If the EMI does not exceed the month's interest, the balance can never
						// fall. For example, a loan of 100000 at 0.01 per month with an EMI of
						// 1000 has interest 1000 and principal 0, so the warning is shown. Because
						// the balance only falls, later interest shrinks and principal grows,
						// which ends the loop.
						if(principal <= 0)  {
							calculator.showInvalidInputWarning(getActivity());
							return;
						}
						remaining = remaining - principal;
						// Every repayment counts, the one that clears the balance too. For example,
						// with no interest, a loan of 1000 and an EMI of 100 give n = 10.
						n++;
						if(remaining <= 0) {
							remaining = 0;
							break;
						}
					}
					// Splits the repayment count into years and remaining months; for example, n =
					// 14 shows as 1 year and 2 months.
					yearEditText.setText(String.valueOf(n/12));
					monthEditText.setText(String.valueOf(n%12));
					// months holds the whole repayment count here, not a remainder under 12.
					months = n;
					buildRepaymentSchedule(monthlyRate);
					showResults();

		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void computeEmi() {
		int n;
		double monthlyRate;
		try {
			if(amountEditText.getText().toString().isEmpty()) {
				amountEditText.setError("Enter the Loan amount");
				return;
			} else if(interestEditText.getText().toString().isEmpty()) {
				interestEditText.setError("Enter the Interest rate (%)");
				return;
			} else if(yearEditText.getText().toString().isEmpty() &&
					monthEditText.getText().toString().isEmpty()) {

				Toast toast = Toast.makeText(getActivity(),"Enter the Period", Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
			interestRate = calculator.readAmount(interestEditText);
			years = 0;
			if(!yearEditText.getText().toString().isEmpty()) {
				years = Integer.parseInt(yearEditText.getText().toString());
			}
			months = 0;
			if(!monthEditText.getText().toString().isEmpty()) {
				months= Integer.parseInt(monthEditText.getText().toString());
			}
			loanAmount = calculator.readAmount(amountEditText);
			n = months + (years * 12);
			// Converts to a monthly fraction as in the other solvers; for example, 12 with the
			// yearly option gives 0.01.
			monthlyRate = interestSpinner.getSelectedItemPosition() == 0 ? (interestRate/1200) : (interestRate/100);

			// The loan amount must be above 0 and below 1E10, the rate above 0 and at most 100,
			// and the term from 1 to 360 months.
			if(loanAmount >= 1E10 || loanAmount <= 0 || interestRate <= 0 || interestRate > 100 ||
					n <= 0 || n/12.0 > 30) {
				if(loanAmount == 0) {
					amountEditText.setError("Loan Amount should not be Zero");
				} else if(loanAmount > 9.999999999E09) {
					amountEditText.setError("Loan Amount should not exceed Rs. 9,99,99,99,999.00");
				} else if(interestRate == 0) {
					interestEditText.setError("Annual Interest Rate should not be zero");
				} else if(interestRate > 100) {
					interestEditText.setError("Annual Interest Rate should not exceed 100%");
				} else if(n < 1) {
					Toast toast = Toast.makeText(getActivity(), "Term should be atleast a month", Toast.LENGTH_SHORT);
					toast.show();
				} else if(n/12.0 > 30) {
					Toast toast = Toast.makeText(getActivity(), "Term should not exceed 30 Years", Toast.LENGTH_SHORT);
					toast.show();
				}
				return;
			}
		} catch(NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		try {
			// For example, 100000 at 0.01 per month for 12 months gives 100000 * 0.01 * 1.126825 /
			// 0.126825, which is about 8884.88.
			monthlyEmi = loanAmount * ((monthlyRate * Math.pow(1+monthlyRate, (double)n))/
					(Math.pow(1+monthlyRate, (double)n) - 1));
			// The field shows the formatted value, while monthlyEmi stays unrounded for the
			// schedule and the share message.
			emiEditText.setText(calculator.formatAmount(monthlyEmi));

			buildRepaymentSchedule(monthlyRate);
			showResults();

		}catch (Exception e) {
			try {
				calculator.showInvalidInputWarning(getActivity());
			} catch(NumberFormatException ee) {
				ee.printStackTrace();
			}
		}
	}

	private void computeLoanAmount(){
		// Declared as a double so that Math.pow and the 30-year check below use floating-point
		// arithmetic throughout.
		double n;
		double monthlyRate;
		try {
			if(emiEditText.getText().toString().isEmpty()) {
				emiEditText.setError("Enter the EMI amount");
				return;
			} else if(interestEditText.getText().toString().isEmpty()) {
				interestEditText.setError("Enter the Interest rate (%)");
				return;
			} else if(yearEditText.getText().toString().isEmpty() &&
					monthEditText.getText().toString().isEmpty()) {

				Toast toast = Toast.makeText(getActivity(), "Enter the Period", Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
			interestRate = calculator.readAmount(interestEditText);
			years = 0;
			if(!yearEditText.getText().toString().isEmpty()) {
				years = Integer.parseInt(yearEditText.getText().toString());
			}
			months = 0;
			if(!monthEditText.getText().toString().isEmpty()) {
				months= Integer.parseInt(monthEditText.getText().toString());
			}
			monthlyEmi = calculator.readAmount(emiEditText);
			n = months + (years * 12.0);
			monthlyRate = interestSpinner.getSelectedItemPosition() == 0 ? (interestRate / 1200) : (interestRate / 100);

			// The loan amount is the output here, so only the rate, term and EMI are
			// range-checked.
			if(interestRate <= 0 || interestRate > 100 ||
					n/12.0 > 30 || n <=0 ||
					monthlyEmi >= 1E10 || monthlyEmi <= 0) {
				if(monthlyEmi == 0) {
					emiEditText.setError("Monthly Repayment should not be Zero");
				}else if(monthlyEmi > 9.999999999E09) {
					emiEditText.setError("Monthly Repayment should not exceed Rs. 9,99,99,99,999.00");
				} else if(interestRate == 0) {
					interestEditText.setError("Annual Interest Rate should not be zero");
				} else if(interestRate > 100) {
					interestEditText.setError("Annual Interest Rate should not exceed 100%");
				} else if(n < 1) {
					Toast toast = Toast.makeText(getActivity(), "Term should be atleast a month", Toast.LENGTH_SHORT);
					toast.show();
				} else if(n/12.0 > 30) {
					Toast toast = Toast.makeText(getActivity(), "Term should not exceed 30 Years", Toast.LENGTH_SHORT);
					toast.show();
				}
				return;
			}
		} catch(NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		try {
			// Inverse of the annuity formula: P = EMI * ((1+r)^n - 1) / ((1+r)^n * r). For
			// example, an EMI of 8884.88 at 0.01 per month for 12 months gives about 100000.
			loanAmount = monthlyEmi *
					((Math.pow(1+monthlyRate, n)-1)/(Math.pow(1+monthlyRate, n) * monthlyRate));
			// loanAmount keeps the unrounded value, which the schedule then runs down to about
			// zero.
			amountEditText.setText(calculator.formatAmount(loanAmount));

			buildRepaymentSchedule(monthlyRate);
			showResults();

		}catch (Exception e) {
			try {
				calculator.showInvalidInputWarning(getActivity());
			} catch(NumberFormatException ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * Fills the field with today's date as dd-MM-yyyy and removes its key listener, so typing
	 * cannot change it and only the date dialog sets it.
	 */
	public void setupDatePicker(final EditText editText) 
	{
		try
		{
			// Holds the last picked date, so the dialog reopens on it; it starts as the current
			// date.
			final Calendar myCalendar = Calendar.getInstance();

			String myFormat = "dd-MM-yyyy";
			SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
			editText.setText(sdf.format(new Date()));
			editText.setKeyListener(null);

			OnDateSetListener date = new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					try
					{
						myCalendar.set(Calendar.YEAR, year);
						myCalendar.set(Calendar.MONTH, monthOfYear);
						myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						// monthOfYear from the picker is zero-based, hence the +1; zero padding
						// keeps the same dd-MM-yyyy shape as the initial text.
						editText.setText(String.format("%02d", dayOfMonth)+"-"+
								String.format("%02d", monthOfYear+1)+"-"+String.valueOf(year));
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			editText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new dialog is built on each tap, starting from the date held in
					// myCalendar.
					new DatePickerDialog(getActivity(), date, myCalendar
							.get(Calendar.YEAR), myCalendar
							.get(Calendar.MONTH), myCalendar
							.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
