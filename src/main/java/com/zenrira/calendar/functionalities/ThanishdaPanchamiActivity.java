/*
 * Lets the user pick a date and a time, reads that day's natchathiram text from CalendarDatabase,
 * works out which star holds at the chosen moment, and maps that star to a month count shown in a
 * result card. selectedCalendar is the shared state: pickDate and pickTime write its fields and
 * their labels, and the submit handler reads it back. setupViews must run after setContentView in
 * onCreate, because it finds the views and creates selectedCalendar before any listener can use
 * it. The info menu item opens WebViewActivity with a text file name and the incoming title.
 */
package com.zenrira.calendar.functionalities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import app.calendar.CalendarDatabase;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ThanishdaPanchamiActivity extends BaseActivity
{

	/**
	 * Holds the chosen date and time. setupViews creates it as the current moment, so it is
	 * non-null once the views are wired, and both pickers open at its current fields.
	 */
	Calendar selectedCalendar;

	private void pickDate(final TextView textView)
	{
		try
		{
			DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
			{
				public void onDateSet(DatePicker datepicker, int year, int month, int day)
				{
					selectedCalendar.set(Calendar.YEAR, year);
					selectedCalendar.set(Calendar.MONTH, month);
					selectedCalendar.set(Calendar.DAY_OF_MONTH, day);

					// The picker's month is zero-based, so it goes into the Calendar unchanged but
					// is shown plus one; day 5 with month index 0 shows as "05-01-" followed by
					// the year.
					int monthNum = month + 1;
					textView.setText(String.format("%s-%s-%s", String.format("%02d", day),
							String.format("%02d", monthNum), String.valueOf(year)));
				}
			}, selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH),
					selectedCalendar.get(Calendar.DAY_OF_MONTH));

			mDatePicker.show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void setupViews()
	{
		try
		{
			{
				Toolbar toolbar = findViewById(R.id.toolbar);
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				Intent in = getIntent();
				String title = in.getStringExtra("title");
				TextView toolbarTitle = findViewById(R.id.toolbarTitle);
				toolbarTitle.setText(title);
			}

			TextView dateView = findViewById(R.id.tv_date);
			TextView timeView = findViewById(R.id.tv_time);
			TextView natchathramView = findViewById(R.id.tv_natchathram);
			TextView adaipuView = findViewById(R.id.tv_adaipu);
			TextView adaipuKalamView = findViewById(R.id.tv_adaipu_kalam);
			// The result card stays hidden until a submit passes both the date check and the time
			// check.
			findViewById(R.id.card_result).setVisibility(View.GONE);
			selectedCalendar = Calendar.getInstance();

			findViewById(R.id.ll_date).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pickDate(dateView);
				}
			});

			findViewById(R.id.ll_time).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					pickTime(timeView);
				}
			});
			findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String temp;
					try
					{
						// The labels, not selectedCalendar, decide whether the user has picked
						// anything, because selectedCalendar always holds a value from creation.
						if (!dateView.getText().toString().isEmpty())
						{
							if (!timeView.getText().toString().isEmpty())
							{
								findViewById(R.id.card_result).setVisibility(View.VISIBLE);
								try
								{
									temp = CalendarDatabase.getInstance(ThanishdaPanchamiActivity.this).getSheetForDate(selectedCalendar)
											.getNatchathiram();
									// When the whole-day marker is present, the rest of the string
									// is taken as the only star for the day, and no time
									// comparison is made.
									if (temp.contains("இன்று முழுவதும்"))
									{
										Log.i("Debug", "----இன்று முழுவதும்--" + temp);
										temp = temp.replace("இன்று முழுவதும்", "").trim();
									}
									else
									{
										try
										{
											Log.i("Debug", "----nachatiram--" + temp);
											// The current star is the text between the first "வரை
											// " and the last "பின்பு", and the next star is
											// everything after the last "பின்பு ". If either
											// marker is missing, substring throws and the catch
											// below sets temp to empty.
											String nachatiramDisTz = temp.substring(temp.indexOf("வரை "),
													temp.lastIndexOf("பின்பு"));
											nachatiramDisTz = nachatiramDisTz.replace("வரை", "").trim();
											String nextNatiram = temp.substring(temp.lastIndexOf("பின்பு "));
											nextNatiram = nextNatiram.replace("பின்பு", "").trim();
											Log.i("Debug", "----na1 name--" + nachatiramDisTz + "-------");
											Log.i("Debug", "----na2 name--" + nextNatiram + "-------");

											temp = temp.replace("இன்று ", "");

											// After "இன்று " is dropped, the text before the last
											// " வரை " is expected to be a period word followed by
											// a time written with a dot. Word 0 picks AM or PM,
											// and word 1 becomes the hour and minute, so "5.30"
											// turns into "5:30".
											String dbTime = temp.substring(0, temp.lastIndexOf(" வரை "));
											Log.i("Debug", "----tamil db time--" + dbTime + "------");
											String isAmOrNot = dbTime.split(" ")[0].trim();
											String time = "";
											// Only அதிகாலை and காலை count as AM; any other period
											// word is taken as PM, and the hour below is moved to
											// the afternoon for it.
											if (!isAmOrNot.equals("அதிகாலை") && !isAmOrNot.equals("காலை"))
											{
												time = " PM";
											}
											else
											{
												time = " AM";
											}
											String dbTimeStr = dbTime.split(" ")[1].replace(".", ":");
											Log.i("Debug", "----db time--" + dbTimeStr + "------is AM or PM ?" + " " + time);

											DateFormat format = new SimpleDateFormat("hh:mm a");
											SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

											// Fields 13 and 14 are Calendar.SECOND and
											// Calendar.MILLISECOND. Clearing them lets the
											// equality branch match dbTimeCal, which has zero
											// seconds and, from the date-only parse, zero
											// milliseconds.
											selectedCalendar.set(13, 0);
											selectedCalendar.set(14, 0);

											Calendar dbTimeCal = Calendar.getInstance();

											// Formatting to dd-MM-yyyy and parsing back gives
											// midnight of the selected date in the default time
											// zone. dbTimeCal therefore shares the chosen day, and
											// only the hour and minute set below differ.
											String InputDateStr = dateFormat.format(selectedCalendar.getTimeInMillis());
											Date inputDate = dateFormat.parse(InputDateStr);
											dbTimeCal.setTime(inputDate);

											int hour = Integer.parseInt(dbTimeStr.split(":")[0]);
											// For example, a PM word with "3.45" gives 15:45,
											// while an hour that is already 12 or more is kept as
											// it is.
											if (time.equals(" PM") && hour < 12) hour += 12;
											dbTimeCal.set(Calendar.HOUR_OF_DAY, hour);
											dbTimeCal.set(Calendar.MINUTE, Integer.parseInt(dbTimeStr.split(":")[1]));
											dbTimeCal.set(Calendar.SECOND, 0);

											Log.i("Debug", "Selected Time " + format.format(selectedCalendar.getTime())
													+ "----DB Time--" + format.format(dbTimeCal.getTime()));

											// At or before the end time the current star holds,
											// and after it the next star does. The final else is
											// not reached for non-null dates.
											if (selectedCalendar.getTime().compareTo(dbTimeCal.getTime()) == 0)
											{
												Log.i("Debug", "both Date1 and Date2 is equal");

												// Current nachatiram
												temp = nachatiramDisTz;
											}
											else if (selectedCalendar.getTime().compareTo(dbTimeCal.getTime()) > 0)
											{
												Log.i("Debug", "Date1 is after Date2");

												// User Selected time is next
												// Nachatiram
												temp = nextNatiram;
											}
											else if (selectedCalendar.getTime().compareTo(dbTimeCal.getTime()) < 0)
											{
												Log.i("Debug", "Date1 is before Date2");

												// Current nachatiram
												temp = nachatiramDisTz;
											}
											else
											{
												temp = "";
											}
										}
										catch (Exception e)
										{
											e.printStackTrace();
											temp = "";
										}
									}
								}
								catch (Exception ex)
								{
									ex.printStackTrace();
									Toast.makeText(ThanishdaPanchamiActivity.this,
											"ஏதோ தவறு உள்ளது மீண்டும் முயற்சிக்கவும்",
											Toast.LENGTH_SHORT)
											.show();
									return;
								}
							}
							else
							{
								Toast.makeText(ThanishdaPanchamiActivity.this, "தயவுசெய்து நேரத்தைத் தேர்ந்தெடுக்கவும்",
										Toast.LENGTH_SHORT).show();
								return;
							}
						}
						else
						{
							Toast.makeText(ThanishdaPanchamiActivity.this, "தயவுசெய்து தேதியைத் தேர்ந்தெடுக்கவும்",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						Toast.makeText(ThanishdaPanchamiActivity.this, "ஏதோ தவறு உள்ளது மீண்டும் முயற்சிக்கவும்",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// temp only reaches this point when the lookup did not return early, and an
					// empty temp here means the parsing failed.
					try
					{
						int adaipuNaal = 0;
						// A star name that is not listed leaves adaipuNaal at 0, which displays as
						// "இல்லை" and "-". Listed names give 6, 4, 3 or 2 months.
						switch (temp)
						{
							case "அவிட்டம்":
							case "சதயம்":
							case "பூரட்டாதி":
							case "உத்திரட்டாதி":
							case "ரேவதி":
							{
								adaipuNaal = 6;
								break;
							}
							case "ரோகிணி":
							{
								adaipuNaal = 4;
								break;
							}
							case "கிருத்திகை":
							{
								adaipuNaal = 3;
								break;
							}
							case "மிருகசீரிஷம்":
							case "சித்திரை":
							case "புனர்பூசம்":
							case "விசாகம்":
							case "உத்திராடம்":
							{
								adaipuNaal = 2;
								break;
							}
						}

						// An empty temp clears all three result views before the toast, so no
						// result from an earlier submit stays on screen.
						if (!temp.isEmpty())
						{
							natchathramView.setText(temp);
							adaipuView.setText(adaipuNaal != 0 ? "உண்டு" : "இல்லை");
							adaipuKalamView.setText(adaipuNaal != 0 ? adaipuNaal + " மாதம்" : "-");
						}
						else
						{
							natchathramView.setText("");
							adaipuView.setText("");
							adaipuKalamView.setText("");
							Toast.makeText(ThanishdaPanchamiActivity.this, "ஏதோ தவறு உள்ளது மீண்டும் முயற்சிக்கவும்",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						Toast.makeText(ThanishdaPanchamiActivity.this, "ஏதோ தவறு உள்ளது மீண்டும் முயற்சிக்கவும்",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			// The banner ad loads only after every listener is set. Any exception during setup is
			// only printed, which can leave later views without listeners.
			CalendarHelper.getInstance().loadBannerAd(this);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void pickTime(TextView textView)
	{
		try
		{
			boolean is24Hour = false;
			TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener()
			{
				@Override
				public void onTimeSet(TimePicker view, int hour, int minute)
				{
					// Only the hour and minute change, so the date picked earlier is kept.
					selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
					selectedCalendar.set(Calendar.MINUTE, minute);
					String time;
					// For example, 14:05 gives "2:05 PM", 0:07 gives "12:07 AM" and 12:00 gives
					// "12:00 PM". Minutes are padded to two digits, but hours are not.
					if (hour > 12)
					{
						time = hour - 12 + ":" + (minute < 10 ? "0" + minute : minute) + " PM";
					}
					else if (hour == 0)
					{
						time = hour + 12 + ":" + (minute < 10 ? "0" + minute : minute) + " AM";
					}
					else if (hour == 12)
					{
						time = hour + ":" + (minute < 10 ? "0" + minute : minute) + " PM";
					}
					else
					{
						time = hour + ":" + (minute < 10 ? "0" + minute : minute) + " AM";
					}

					Log.d("time", time);

					textView.setText(time);
				}
			}, selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE), is24Hour);

			timePickerDialog.setTitle("Select Time");
			timePickerDialog.show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is applied before super.onCreate and setContentView, so the layout inflates
		// with it already in place.
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thanishda_panchami);

		setupViews();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == android.R.id.home)
		{
			finish();
			return true;
		}
		else if (id == R.id.action_info)
		{
			// The info page reuses the title extra from this activity's own intent and passes the
			// name of the text file for WebViewActivity to show.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", getIntent().getStringExtra("title"));
			intent.putExtra("FileName", "Tanishta Panchami.txt");
			startActivity(intent);

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{

		MenuInflater inflater = getMenuInflater();
		// Inflating here runs on every menu preparation, so the menu is emptied first.
		menu.clear();
		inflater.inflate(R.menu.menu_tanishda_panchami, menu);

		return super.onCreateOptionsMenu(menu);
	}

}
