/*
 * An activity that computes body mass index from a height in centimetres and a weight in
 * kilograms. When the choose area is tapped, it checks the fields, rounds the BMI to one decimal
 * and fills a result panel with text, a category label, a background colour and an image. Any edit
 * to the three fields hides that panel and the share controls, so an old result never sits beside
 * new input. The share icon saves a screenshot of the panel through the storage helper, and the
 * info icon shows a dialog with getDescription. onCreate has to inflate the layout before
 * setupViews, because setupViews looks up every view by id.
 */
package com.zenrira.calendar.extra;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import app.timetable.StoragePermissionHelper;
import app.timetable.ThemeHelper;
import app.timetable.CalendarHelper;

public class BMICalculator extends AppCompatActivity {

    /**
     * All the wiring sits in one try, so if one lookup or listener setup throws, the steps after
     * it are skipped, the banner ad included, and only a stack trace is printed.
     */
    private void setupViews() {
        try {
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            EditText ageEt = findViewById(R.id.age_et);
            EditText heightEt = findViewById(R.id.height_et);
            EditText weightEt = findViewById(R.id.weight_et);
            TextView heightTv = findViewById(R.id.textView39);
            TextView weightTv = findViewById(R.id.textView40);
            TextView bmiTv = findViewById(R.id.textView41);
            TextView weightNameTv = findViewById(R.id.weight_name_tv);
            ImageView weightIv = findViewById(R.id.weight_iv);
            LinearLayout bgLay = findViewById(R.id.bg_lay);
            LinearLayout bmiContentLay = findViewById(R.id.bmi_content_lay);

            // One watcher instance is shared by all three fields, and only onTextChanged does
            // anything, hiding the result panel and both share views on every keystroke.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    bmiContentLay.setVisibility(View.GONE);
                    findViewById(R.id.share_iv).setVisibility(View.GONE);
                    findViewById(R.id.share_iv_label).setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };

            ageEt.addTextChangedListener(textWatcher);
            heightEt.addTextChangedListener(textWatcher);
            weightEt.addTextChangedListener(textWatcher);

            // Fields are checked in the order age, height, weight, and the first empty one gets
            // its error and stops the handler, so only one error shows at a time. Only emptiness
            // is tested here, so zero still passes.
            findViewById(R.id.choose_type_lay).setOnClickListener(view -> {
                if (ageEt.getText().toString().isEmpty()) {
                    ageEt.setError("உங்கள் வயதை உள்ளிடவும்");
                    return;
                }
                if (heightEt.getText().toString().isEmpty()) {
                    heightEt.setError("உங்கள் உயரத்தை உள்ளிடவும்");
                    return;
                }

                if (weightEt.getText().toString().isEmpty()) {
                    weightEt.setError("உங்கள் எடையை உள்ளிடவும்");
                    return;
                }

                // An unparsable number, such as a lone ".", throws inside this block after the
                // result layout is already visible, so the catch hides it again.
                try {
                    bmiContentLay.setVisibility(View.VISIBLE);
                    findViewById(R.id.share_iv).setVisibility(View.VISIBLE);
                    findViewById(R.id.share_iv_label).setVisibility(View.VISIBLE);
                    // These labels repeat the raw text as typed, not the parsed numbers.
                    heightTv.setText("உங்கள் உயரம்     - " + heightEt.getText());
                    weightTv.setText("உங்கள் எடை       - " + weightEt.getText());

                    //BMI = mass(kg) / height2(m2);
                    double height = Double.parseDouble(heightEt.getText().toString()) / 100;
                    double weight = Double.parseDouble(weightEt.getText().toString());

                    // Height is entered in centimetres and divided by 100 above, so 170 cm and 65
                    // kg give 65 / 2.89 = 22.49, rounded to 22.5. Rounding to one decimal means
                    // the 18.5, 24.9 and 29.9 bounds below leave no value between branches.
                    double bmi = Math.round(weight / (height * height) * 10) / 10.0;
                    bmiTv.setText("உங்கள் BMI அளவு  - " + bmi);

                    // A raw 18.44 rounds to 18.4 and lands here, while 18.46 rounds to 18.5 and
                    // counts as Normal.
                    if (bmi < 18.5) {
                        weightNameTv.setText("Underweight");
                        bgLay.setBackgroundColor(getResources().getColor(R.color.underweight_clr));
                        weightIv.setImageResource(R.drawable.under_weight);
                    } else if (bmi >= 18.5 && bmi <= 24.9) {
                        weightNameTv.setText("Normal");
                        weightIv.setImageResource(R.drawable.normal);
                        bgLay.setBackgroundColor(getResources().getColor(R.color.normal_clr));
                    } else if (bmi >= 25 && bmi <= 29.9) {
                        weightNameTv.setText("OverWeight");
                        weightIv.setImageResource(R.drawable.overweight);
                        bgLay.setBackgroundColor(getResources().getColor(R.color.overweight_clr));
                    } else {
                        weightNameTv.setText("Obese");
                        weightIv.setImageResource(R.drawable.obesity);
                        bgLay.setBackgroundColor(getResources().getColor(R.color.obese_clr));
                    }

                    // The keyboard is hidden only after a successful calculation; the catch path
                    // leaves it open.
                    CalendarHelper.getInstance().hideKeyboard(this, this.getCurrentFocus());

                } catch (Exception e) {
                    e.printStackTrace();
                    bmiContentLay.setVisibility(View.GONE);
                    findViewById(R.id.share_iv).setVisibility(View.GONE);
                    findViewById(R.id.share_iv_label).setVisibility(View.GONE);
                }
            });

            // A new helper is made on each tap. The screenshot covers only the result panel, and
            // sharing happens only when saving it returns true; without permission this tap only
            // asks for it, so sharing needs another tap.
            findViewById(R.id.share_iv).setOnClickListener(view -> {
                StoragePermissionHelper helper = new StoragePermissionHelper(this);
                if (helper.hasStoragePermission()) {
                    boolean result = helper.saveViewScreenshot(bmiContentLay);
                    if (result) {
                        helper.shareScreenshot();
                    }
                } else {
                    helper.requestStoragePermission();
                }
            });

            // The info dialog's only button dismisses it; its body text comes from getDescription.
            findViewById(R.id.info_iv).setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("How to calculate Body Mass Index")
                        .setMessage(getDescription())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton(" OK ", (dialog, which) -> dialog.dismiss()).create().show();
            });
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed English help text shown in the info dialog; it states the same 18.5 to 24.9 and 25.0
     * bounds that the category branches use.
     */
    String getDescription() {
        return "Body Mass Index is a simple calculation using a person’s height and weight. The formula is BMI = kg/m2 where kg is a person’s weight in kilograms and m2 is their height in metres squared.\n" +
                "\n" +
                "A BMI of 25.0 or more is overweight, while the healthy range is 18.5 to 24.9. BMI applies to most adults 18-65 years.\n" +
                "\n" +
                "Who shouldn't use a BMI calculator\n" +
                "\n" +
                "BMI is not used for muscle builders, long distance athletes, pregnant women, the elderly or young children. This is because BMI does not take into account whether the weight is carried as muscle or fat, just the number. Those with a higher muscle mass, such as athletes, may have a high BMI but not be at greater health risk. Those with a lower muscle mass, such as children who have not completed their growth or the elderly who may be losing some muscle mass may have a lower BMI. During pregnancy and lactation, a woman's body composition changes, so using BMI is not appropriate.";
    }

    /**
     * The theme is applied before super.onCreate and setContentView, so the inflated layout picks
     * it up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bmi);

            setupViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back, and the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
