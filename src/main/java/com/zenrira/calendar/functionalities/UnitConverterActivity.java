/*
 * Converts a number typed in one unit into every other unit of the category named by the intent's
 * "title" extra, with one RecyclerView row per unit. Each category has a label array and, for
 * linear categories, a factor array: entry i says how many of unit i make one base unit, the unit
 * at position 0. Text edits and spinner changes both call ConverterAdapter.onInputChanged. That
 * method turns the input into the base value in values[0], lets computeConversions fill the other
 * rows from it, then refreshes the list. Temperature, Binary, Data and the Fuel L/100km unit use
 * formulas instead of plain factors.
 */
package com.zenrira.calendar.functionalities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class UnitConverterActivity extends AppCompatActivity {
    /**
     * Chooses the label and factor arrays for every switch below. It must be set before
     * ConverterAdapter is constructed, because the adapter sizes its values array from
     * getItemCount at that moment.
     */
    String category;
    RecyclerView resultList;
    ConverterAdapter resultAdapter;
    Spinner unitSpinner;
    SharedPreferences preferences;

    /**
     * Index i matches angleLabels[i]. A value in unit i is degrees times the factor, so input in
     * unit i is divided by the factor to get degrees; for example 90 ° times Math.PI/180 shows
     * 1.570796 rad.
     */
    double[] angleFactors = {1, Math.PI / 180, 1000 * Math.PI / 180, 1.1111111111111112, 3600, 60};
    /**
     * The base unit is the millimetre. For example, 5 typed as cm (factor 0.10) becomes 50 mm, and
     * 50 × 0.03937007874015748 shows 1.968504 in.
     */
    double[] lengthFactors = {1, 0.10, 0.03937007874015748, 1 / 304.8, 0.001, 0.000001, 1 / 1609344.0, 1 / 914.4};
    double[] areaFactors = {1, 1550.0, 10.764, 1.196, 1.0/1000000.0, 0.00024709661477637757, 1.0/10000.0};
    double[] weightFactors = {1, 1.0/1000.0, 1.0/1000000.0, 1.0/1000000000.0, 2.204585537918871e-09, 3.527336860670194e-08, 1.0/1000000000000.0, 1.1022927689594356e-12, 9.84251968503937e-13, 1.5748031496062991e-10};
    double[] volumeFactors = {1, 1.0/1000.0, 0.0002199736031676199, 0.0002642007926023778, 1.0/1000000.0, 0.06102398242509306, 3.531447540346788e-05, 1.3079503763627209e-06};
    double[] timeFactors = {1, 1.0/1000.0, 1.6666666666666667e-05, 2.7777777777777776e-07, 1.1574074074074074e-08, 1.6534391534391535e-09, 3.8051750380517503e-10, 3.1709791983764586e-11};
    /**
     * The base unit is metres per second; 10 m/s shows 36 km/hr and 22.37 mile/hr.
     */
    double[] speedFactors = {1, 3.281, 60, 196.86, 0.060000000000000005, 3.6, 2.237};
    /**
     * The base unit is metres per litre; the L/100km row uses a reciprocal formula in
     * onInputChanged and computeConversions.
     */
    double[] fuelFactors = {1, 1.0/1000.0, 0.0028250000000000003, 0.002352, 1.0/10.0};

    String[] angleLabels = {"° (degree)", "rad (radian)", "mil", "^g (grad)", "Sec of Arc", "Min of Arc"};
    String[] lengthLabels = {"mm (Millimetre)", "cm (Centimetre)", "in (Inch)",
            "ft (Foot)", "m (Metre)", "km (Kilometre)", "mile", "yd (Yard)"};
    String[] areaLabels = {"m² (Square Metre)", "in² (Square Inch)", "ft² (Square Foot)", "yd² (Square Yard)", "km² (Square KiloMetre)",
            "ac (Acre)", "hec (Hectare)"};
    String[] weightLabels = {"\u03bcg (MicroGram)", "mg (MilliGram)", "g (Gram)", "kg (KiloGram)", "lb (Pound)", "oz (Ounce)",
            "ton (Tonne)", "US ton", "Imperial ton", "Stone"};
    String[] volumeLabels = {"ml (MilliLitre)", "l (Litre)", "gal-lm (Imperial Gallon)", "gal-liq (US Liquid Gallon)",
            "m³ (Cubic Metre)", "in³ (Cubic Inch)", "ft³ (Cubic Foot)", "yd³ (Cubic Yard)"};
    String[] timeLabels = {"ms (MilliSeconds)", "sec (Second)", "min (Minute)", "hr (Hour)",
            "day", "week", "month", "year"};
    String[] speedLabels = {"m/s (Metre/Second)", "ft/s (Foot/Second)", "m/min (Metre/Minute)",
            "ft/min (Foot/Minute)", "km/min (KiloMetre/Minute)", "km/hr (KiloMetre/Hour)", "mile/hr (Mile/Hour)"};
    /**
     * Temperature has no factor array: Celsius is the base, and the other units are reached by
     * formulas.
     */
    String[] temperatureLabels = {"°C (Celsius)", "°F (Fahrenheit)", "k (Kelvin)", "°R (Reaumur)"};
    String[] fuelLabels = {"m/l (Metre/Litre)", "km/l (KiloMetre/Litre)", "mile/gal (Miles/Gallon Imperial)",
            "mile/gal (Mile/Gallon US)", "L/100km (Litre per 100km)"};
    /**
     * All four rows derive from one base, a binary digit string held in values[0].
     */
    String[] binaryLabels = {"Binary", "Octal", "Decimal", "Hexa Decimal"};
    /**
     * The base is bits; each unit from KB upward is 1024 times the one before it.
     */
    String[] dataLabels = {"b (Bit)", "B (Byte)", "KB (KiloByte)", "MB (MegaByte)", "GB (GigaByte)",
            "TB (TeraByte)", "PB (PetaByte)", "EB (ExaByte)", "ZB (ZetaByte)",
            "YB (YottaByte)", "BB (BrontoByte)"};

    /**
     * Generates different views with unit category, current selected value and its conversions
     */
    private class ConverterAdapter extends RecyclerView.Adapter<ConverterAdapter.ValueViewHolder> {

        /**
         * Holds one display string per unit row, indexed like the label arrays; a null entry shows
         * as an empty value. When input cannot be parsed strictly, the array is replaced by a
         * fresh all-null one.
         */
        String[] values=new String[getItemCount()];

        @Override
        public int getItemCount() {
            // Angle, Area, Weight, Volume, Time and Speed count their factor arrays, and the other
            // categories count their label arrays; each label/factor pair has equal length. An
            // unknown category gives 0 rows.
            switch (category) {
                case "Angle":
                    return angleFactors.length;
                case "Length":
                    return lengthLabels.length;
                case "Area":
                    return areaFactors.length;
                case "Weight":
                    return weightFactors.length;
                case "Volume":
                    return volumeFactors.length;
                case "Time":
                    return timeFactors.length;
                case "Speed":
                    return speedFactors.length;
                case "Temperature":
                    return temperatureLabels.length;
                case "Fuel":
                    return fuelLabels.length;
                case "Binary":
                    return binaryLabels.length;
                case "Data":
                    return dataLabels.length;

            }
            return 0;
        }

        @Override
        public void onBindViewHolder(ValueViewHolder holder, int position) {
            bindRow(holder, position);
        }

        /**
         * Fills a row with the category's label at this position and the string stored in values.
         */
        public void bindRow(ValueViewHolder holder, int position) {
            String unit = "";
            switch (category) {
                case "Angle":
                    unit = angleLabels[position];
                    break;
                case "Length":
                    unit = lengthLabels[position];
                    break;

                case "Area":
                    unit = areaLabels[position];
                    break;

                case "Weight":
                    unit = weightLabels[position];
                    break;

                case "Volume":
                    unit = volumeLabels[position];
                    break;

                case "Time":
                    unit = timeLabels[position];
                    break;

                case "Speed":
                    unit = speedLabels[position];
                    break;

                case "Temperature":
                    unit = temperatureLabels[position];
                    break;

                case "Fuel":
                    unit = fuelLabels[position];
                    break;

                case "Binary":
                    unit = binaryLabels[position];
                    break;

                case "Data":
                    unit = dataLabels[position];
                    break;
            }
            holder.unitView.setText(unit);
            holder.valueView.setText(values[position]);
        }

        @Override
        public ValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ValueViewHolder(getLayoutInflater().inflate(R.layout.item_unitconverter, parent, false));
        }

        class ValueViewHolder extends RecyclerView.ViewHolder {
            TextView valueView;
            private TextView unitView;

            ValueViewHolder(View itemView) {
                super(itemView);
                valueView = (TextView) itemView.findViewById(R.id.value);
                unitView = (TextView) itemView.findViewById(R.id.unit);
            }
        }


        /**
         * This is a lenient parse used while deriving rows: text that Double.parseDouble rejects,
         * such as an empty field or a lone "-", counts as 0 instead of throwing.
         */
        double parseNumber(String s){
            try{
                return Double.parseDouble(s);
            }catch (NumberFormatException e){}
            return 0;
        }

        /**
         * Keeps the raw input in the selected row and converts it into the base value in
         * values[0], unless the selected unit already is the base. It then calls
         * computeConversions. If a strict parse fails, only the typed text survives and the other
         * rows go blank; notifyDataSetChanged runs in every case.
         */
        void onInputChanged(String input) {
            // The spinner position doubles as the row index, because the spinner and the list are
            // built from the same label array.
            int index = unitSpinner.getSelectedItemPosition();
            values[index] = input;
            if (category.equals("Temperature")) {
                try {
                    // Each branch turns the input into Celsius; for example 212 °F gives (212 -
                    // 32) × 5 / 9 = 100 °C.
                    if (index == 1) {
                        values[0] = "" + (Double.parseDouble(input) - 32) * 5.0 / 9.0;

                    }  else if (index == 2) {
                        values[0] = "" + (Double.parseDouble(input) - 273.15);

                    }  else if (index == 3) {
                        values[0] = "" + Double.parseDouble(input) / 0.8;

                    }
                    computeConversions();
                } catch (NumberFormatException e) {
                    // Empty or non-numeric text clears every derived row instead of leaving stale
                    // results.
                    values = new String[getItemCount()];
                    values[index] = input;
                }

            } else if (category.equals("Binary")) {
                try {

                    // Each branch produces a binary string. For example, octal "17" parses to 15
                    // and becomes "1111"; text outside the int range makes parseInt throw and ends
                    // in the catch.
                    if (index == 1) {
                        values[0] = Integer.toBinaryString(Integer.parseInt(input, 8));

                    } else if (index == 2) {
                        values[0] = "" + Integer.toBinaryString(Integer.parseInt(input));

                    } else if (index == 3) {
                        values[0] = "" + Integer.toBinaryString(Integer.parseInt(input, 16));

                    }
                    computeConversions();
                } catch (NumberFormatException e) {
                    values = new String[getItemCount()];
                    values[index] = input;
                }
            } else if (category.equals("Data")) {
                try {

                    // A byte is 8 bits. From index 2 upward, the loop multiplies by 1024 once per
                    // step above bytes and then by 8; for example 1 KB (index 2) loops once,
                    // giving 1 × 1024 × 8 = 8192 bits. parseNumber is used here, so empty text
                    // converts as 0.
                    if (index == 1) {
                        values[0] = "" + parseNumber(input) * 8;

                    } else if (index != 0) {
                        double b = parseNumber(input);
                        for(int i=index;i>1;i--){
                            b*=1024;
                        }
                        values[0] = "" + b*8;
                    }
                    computeConversions();
                } catch (NumberFormatException e) {
                    values = new String[getItemCount()];
                    values[index] = input;
                }
            } else {
                // For linear categories, looks up the selected unit's factor so the input can be
                // divided back to the base unit.
                double factor = 0;
                switch (category) {
                    case "Angle":
                        factor = angleFactors[index];
                        break;
                    case "Length":
                        factor = lengthFactors[index];
                        break;
                    case "Area":
                        factor = areaFactors[index];
                        break;
                    case "Weight":
                        factor = weightFactors[index];
                        break;
                    case "Volume":
                        factor = volumeFactors[index];
                        break;
                    case "Time":
                        factor = timeFactors[index];
                        break;
                    case "Speed":
                        factor = speedFactors[index];
                        break;
                    case "Fuel":
                        factor = fuelFactors[index];
                        break;
                }

                try {
                    // For the base unit, values[0] already holds the input. L/100km is inverted
                    // (10 L/100km gives 100000 / 10 = 10000 m/l); other units divide by their
                    // factor (5 cm / 0.10 = 50 mm). With the base unit selected nothing is parsed
                    // here, so empty text shows zeros instead of blanks.
                    if (index != 0)
                        values[0] = "" + (category.equals("Fuel") && index == 4 ? 100000 / Double.parseDouble(input) : Double.parseDouble(input) / factor);
                    computeConversions();
                } catch (NumberFormatException e) {
                    values = new String[getItemCount()];
                    values[index] = input;
                }

            }
            notifyDataSetChanged();
        }


        /**
         * Derives rows 1 onward from values[0] and never writes row 0, so the base row keeps the
         * string onInputChanged stored. A selected non-base row is overwritten with its
         * recomputed, formatted value. The format "#.######" rounds to at most six decimals and
         * drops trailing zeros, so very small results, such as one microgram in Imperial tons,
         * show as 0.
         */
        private void computeConversions() {
            try {
                NumberFormat df = new DecimalFormat("#.######");
                double temp =0;
                for(int i=1;i<getItemCount();i++){
                    switch (category) {
                        case "Angle":
                            values[i] = df.format(parseNumber(values[0]) * angleFactors[i]);
                            break;
                        case "Length":
                            values[i] = df.format(parseNumber(values[0]) * lengthFactors[i]);
                            break;
                        case "Area":
                            values[i] = df.format(parseNumber(values[0]) * areaFactors[i]);
                            break;
                        case "Weight":
                            values[i] = df.format(parseNumber(values[0]) * weightFactors[i]);
                            break;
                        case "Volume":
                            values[i] = df.format(parseNumber(values[0]) * volumeFactors[i]);
                            break;
                        case "Time":
                            values[i] = df.format(parseNumber(values[0]) * timeFactors[i]);
                            break;
                        case "Speed":
                            values[i] = df.format(parseNumber(values[0]) * speedFactors[i]);
                            break;
                        case "Fuel":
                            // L/100km is 100000 divided by metres per litre: 20000 m/l shows 5
                            // here, while the km/l row shows 20000 × 0.001 = 20.
                            values[i] = df.format(i == 4 ? 100000 / parseNumber(values[0]) : parseNumber(values[0]) * fuelFactors[i]);
                            break;
                        case "Temperature":
                            // Converts Celsius to Kelvin, Fahrenheit and Reaumur; 100 °C gives
                            // 373.15 K, 212 °F and 80 °R.
                            if (i == 2) values[i] = df.format(parseNumber(values[0])+273.15);
                            if (i == 1) values[i] = df.format((parseNumber(values[0])*9/5+32));
                            if (i == 3) values[i] = df.format(parseNumber(values[0]) * 0.80);
                            break;

                        case "Binary":
                            // Reads values[0] as base 2 for each target radix, so "1111" shows 17
                            // octal, 15 decimal and f hex. A parse failure skips only that row,
                            // which keeps its earlier text.
                            try {
                                if (i == 2) values[i] = "" + Integer.parseInt(values[0], 2);
                                else if (i == 1)
                                    values[i] = "" + Integer.toOctalString(Integer.parseInt(values[0], 2));
                                else if (i == 3)
                                    values[i] = "" + Integer.toHexString(Integer.parseInt(values[0], 2));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "Data":
                            try {
                                // Bytes come straight from bits. Each later row takes the byte row
                                // and divides by 1024 once more per step, and temp carries the
                                // running value across loop iterations. Example: 8192 bits gives
                                // 1024 B, then 1 KB, then 0.000977 MB.
                                if (i == 1) values[i] = df.format(parseNumber(values[0])/8);

                                else {
                                    // temp is seeded only at i == 2. Row 1 takes the other branch,
                                    // so temp is set before it is first read. The chain starts
                                    // from the already formatted byte string.
                                    if (i == 2) temp = parseNumber(values[1])/1024;
                                    values[i] = "" + df.format(temp);
                                    temp /= 1024;
                                }

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed, and the screen stays as far as it had been built.
        try {
            preferences = getSharedPreferences("Calendar", 0);
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_unitconverter);

            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            category = getIntent().getStringExtra("title");
            myToolbar.setTitle(category);
            setSupportActionBar(myToolbar);

            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);

            resultList = (RecyclerView) findViewById(R.id.recyclerview);
            resultList.setLayoutManager(new LinearLayoutManager(this));
            resultAdapter = new ConverterAdapter();
            resultList.setAdapter(resultAdapter);

            final EditText valueInput = (EditText) findViewById(R.id.value);


            unitSpinner = (Spinner) findViewById(R.id.spinner);
            // Picking another unit reinterprets the current text in that unit and recomputes every
            // row.
            unitSpinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            resultAdapter.onInputChanged(valueInput.getText().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

            // Spinner entries use the same label array as the list, which keeps the spinner
            // position equal to the row index. An unknown category gets an empty spinner.
            ArrayAdapter<String> adapter = null;
            switch (category) {
                case "Angle":
                    adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                            angleLabels);
                    break;
                case "Length":
                    adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                            lengthLabels);
                    break;
                case "Area":
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            areaLabels);
                    break;
                case "Weight":
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            weightLabels);
                    break;
                case "Volume":
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            volumeLabels);
                    break;
                case "Time":
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            timeLabels);
                    break;
                case "Speed":
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            speedLabels);
                    break;
                case "Fuel":
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            fuelLabels);
                    break;
                case "Temperature":
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            temperatureLabels);
                    break;
                case "Binary":
                    // Hex digits a-f need the text keyboard.
                    valueInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            binaryLabels);
                    break;
                case "Data":
                    // Data accepts only unsigned decimal numbers.
                    valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            dataLabels);
                    break;
                default:
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            new String[]{});
                    break;
            }
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            unitSpinner.setAdapter(adapter);

            // Every edit recomputes all rows; only afterTextChanged does any work.
            valueInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    resultAdapter.onInputChanged(s.toString());
                }
            });
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow, enabled in onCreate, closes this screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including right after onCreate.
        CalendarHelper.getInstance().showInterstitialAd(this);
    }

}
