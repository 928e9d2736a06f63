package com.zenrira.calendar.functionalities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import adapter.DashboardAdapter;
import adapter.NavigationAdapter;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * A screen of tiles or rows by its title: the unit converters ("அலகு மாற்றி"), the extra tools
 * ("கூடுதல் கருவிகள்") or the settings list ("அமைப்புகள்").
 */
public class GridViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile_grid);
        String title = getIntent().getStringExtra("title");
        setUpToolbar(title);
        RecyclerView list = findViewById(R.id.recyclerview);
        if ("அமைப்புகள்".equals(title)) {
            list.setAdapter(new NavigationAdapter(this));
            list.setLayoutManager(new LinearLayoutManager(this));
        } else {
            list.setAdapter(new DashboardAdapter(this, "கூடுதல் கருவிகள்".equals(title)));
            list.setLayoutManager(new GridLayoutManager(this, 3));
        }
    }

    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
    }
}
