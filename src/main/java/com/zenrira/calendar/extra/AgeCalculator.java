package com.zenrira.calendar.extra;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import app.calendar2.AgeCalculatorFragment;
import app.timetable.StoragePermissionHelper;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * Hosts the age calculator; once the storage permission is given (here or in the app's settings),
 * its share runs again.
 */
public class AgeCalculator extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setUpToolbar(getIntent().getStringExtra("title"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new AgeCalculatorFragment()).commitNow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.imageView5).performClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && new StoragePermissionHelper(this).hasStoragePermission()) {
            findViewById(R.id.imageView5).performClick();
        }
    }
}
