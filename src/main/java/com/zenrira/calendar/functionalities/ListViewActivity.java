package com.zenrira.calendar.functionalities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * The headings of a "#_#heading#_#body" text of its title; a heading opens its text in
 * WebViewActivity (as a section of that title), its chart, the pancha patchi calculation, or a
 * dialog for titles WebViewActivity does not split.
 */
public class ListViewActivity extends BaseActivity {
    static final Map<String, String> FILES = new HashMap<>();
    /** Titles whose sections WebViewActivity shows by "position". */
    static final List<String> SECTIONED = Arrays.asList("காகம் கரையும் பலன்கள்", "பல்லி சொல்லும் பலன்கள்",
            "பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு", "மச்ச பலன்கள்", "விளக்கு ஏற்றும் பலன்கள்");

    static {
        FILES.put("பல்லி விழும் பலன்கள்", "lizard_fall.txt");
        FILES.put("பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு", "pancha_patchi.txt");
        FILES.put("தாரா பலன்", "tara_palan.txt");
        FILES.put("மனையடி சாஸ்திரம்", "manaiyadi.txt");
        FILES.put("மச்ச பலன்கள்", "macham.txt");
        FILES.put("விளக்கு ஏற்றும் பலன்கள்", "vilakku.txt");
        FILES.put("காகம் கரையும் பலன்கள்", "kagam.txt");
        FILES.put("பல்லி சொல்லும் பலன்கள்", "palli_sollum.txt");
        FILES.put("சக்கரம்", "sakkaram.txt");
        FILES.put("குடிபுக வேண்டிய மாதங்கள்", "kudipuga.txt");
        FILES.put("நட்சத்திரத்தின் பலன்", "natchathira_palan.txt");
        FILES.put("ராசிக்கேற்ற ராசிக்கற்கள்", "rasi_kal.txt");
        FILES.put("குறியீடு தகவல்", "kuriyeedu.txt");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        String title = getIntent().getStringExtra("title");
        setUpToolbar(title);
        String fileName = FILES.get(title);
        String[] sections = read(fileName).split("#_#");
        ArrayList<String> headings = new ArrayList<>();
        for (int i = 1; i < sections.length; i += 2) {
            headings.add(sections[i]);
        }
        ListView list = findViewById(R.id.listview);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, headings));
        list.setOnItemClickListener((parent, view, row, id) -> {
            String heading = headings.get(row);
            Intent page = new Intent(this, WebViewActivity.class).putExtra("FileName", fileName).putExtra("position", 2 * row + 1);
            if (title.equals("சக்கரம்")) {
                startActivity(new Intent(this, SakkaramActivity.class).putExtra("title", heading));
            } else if (title.equals("பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு") && row == 0) {
                startActivity(new Intent(this, PanchPatchiSashtiramActivity.class).putExtra("title", title));
            } else if (title.equals("தாரா பலன்")) {
                startActivity(page.putExtra("title", heading));
            } else if (SECTIONED.contains(title)) {
                startActivity(page.putExtra("title", title).putExtra("sub_title", heading));
            } else {
                new AlertDialog.Builder(this).setTitle(heading)
                        .setMessage(Html.fromHtml(sections[2 * row + 2])).setPositiveButton("சரி", null).show();
            }
        });
    }

    /** The asset text_file/NAME with its lines joined, as WebViewActivity reads it. */
    private String read(String fileName) {
        return String.join("", CalendarHelper.assetLines(this, "text_file/" + fileName));
    }
}
