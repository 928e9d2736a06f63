package com.zenrira.calendar;

import android.os.Bundle;
import android.widget.TextView;


import com.vaanavil.tamilcalendar.R;

import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * The app's name, version and developer.
 */
public class AppInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_info);
        setUpToolbar("பயன்பாட்டுத் தகவல்");
        ((TextView) findViewById(R.id.tv_appName_v)).setText(getString(R.string.display_app_name));
        ((TextView) findViewById(R.id.tv_version)).setText("பதிப்பு 9.1 (21)");
        ((TextView) findViewById(R.id.tv_message)).setText(getString(R.string.developer_name));
    }
}
