/*
 * Shows one reading from an asset under text_file/, chosen by intent extras, in a WebView with a
 * heading, and for two titles a 13-cell house grid above it. onCreate calls initViews, which runs
 * loadContent and then renderContent at once on the main thread. renderContent picks loadTextFile,
 * whose "#split" result fills titleView and the body, or loadHtmlFile, which returns the body
 * alone. The fields title, content, titleView, headingView and progressLayout are shared with the
 * menu handlers. The overlay stays up while loading and during a screenshot share, and back is
 * refused while it shows.
 */
package com.zenrira.calendar.functionalities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.overridden.SpannableGridLayoutManager;

import app.timetable.CalendarHelper;
import app.timetable.StoragePermissionHelper;
import app.timetable.ThemeHelper;

import adapter.CategoryGridAdapter;

import model.ChoiceItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class WebViewActivity extends AppCompatActivity {
    TextView headingView;
    TextView titleView;
    /**
     * Body HTML for the WebView. For text files it holds only the part after "#split". The share
     * action reads it later.
     */
    String content;
    /**
     * Starts as the "title" extra. renderContent appends " - " and the "rasi" extra when that
     * extra is present, so every check made after that sees the longer string.
     */
    String title;
    /**
     * Loading overlay. onBackPressed refuses to leave while it is shown, and both the load and the
     * screenshot share show it and hide it again.
     */
    RelativeLayout progressLayout;
    NestedScrollView scrollView;

    /**
     * Returns a heading and a body joined by "#split", which renderContent splits apart. A null
     * fileName gives the empty string, which has no "#split", so renderContent's index [1] throws
     * and its catch hides the overlay.
     */
    private String loadTextFile(String fileName) {
        if (fileName != null) {

            StringBuilder stringBuilder = new StringBuilder();
            Log.i("Debug", "Filename :: " + fileName);
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("text_file/" + fileName)))) {

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators and nothing is added back, so the file's
                    // lines are joined directly and any layout must come from markup in the file.
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
            }
            String[] sections;

            // This outer switch only separates titles whose files are cut into "#_#" sections from
            // the rest. Every listed title enters one block, where an inner switch on the same
            // extra picks the format. A null "title" extra makes the switch throw a
            // NullPointerException.
            switch (getIntent().getStringExtra("title")) {
                case "ஆண்களுக்கான மச்ச பலன்கள்":
                case "ராசி பலன்கள்":
                case "பிறந்த தேதி பலன்கள்":
                case "காகம் கரையும் பலன்கள்":
                case "பிறந்த மாத பலன்கள்":
                case "பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு":
                case "வார ராசிபலன்":
                case "தாராபலன் என்றால் என்ன?":
                case "மச்ச பலன்கள்":
                case "தாரா பலன் அட்டவணை":
                case "எண் கணிதம்":
                case "ஆண்டு ராசிபலன்":
                case "பெயர் முதல் எழுத்து பலன்கள்":
                case "ராகு கேது பெயர்ச்சி":
                case "பிறந்த கிழமை பலன்கள்":
                case "குரு பெயர்ச்சி":
                case "மாத ராசிபலன்":
                case "சனிப் பெயர்ச்சி":
                case "பல்லி சொல்லும் பலன்கள்":
                case "தினசரி ராசிபலன்":
                case "விளக்கு ஏற்றும் பலன்கள்":
                case "கூட்டு எண் பலன்கள்":
                case "பெண்களுக்கான மச்ச பலன்கள்": {
                    // A missing "position" extra gives 0, so the default branch would take
                    // sections[0], the text before the first "#_#", as the heading.
                    int selected = getIntent().getIntExtra("position", 0);
                    // Sections are separated by "#_#". sections[selected] is read as a heading and
                    // sections[selected + 1] as its body, so a file shaped "#_#head#_#body" puts the
                    // first heading at index 1. For "position" 1 the default branch pairs sections[1]
                    // with sections[2].
                    sections = stringBuilder.toString().split("#_#");


                    // Logs each section with its index, which shows which "position" value selects
                    // which heading.
                    for (int i = 0; i < sections.length; i++) {
                        Log.i("Debug", "Pos :" + i + ", " + sections[i]);
                    }

                    Log.i("Debug", "Selected Pos :" + selected);

                    switch (getIntent().getStringExtra("title")) {
                        case "ஆண்களுக்கான மச்ச பலன்கள்":
                        case "பெண்களுக்கான மச்ச பலன்கள்":
                             {
                            // For these two titles the selected section is split again on "##".
                            // Entries sit in pairs at sub_position and sub_position + 1, so with
                            // sub_position 2 the result is entries[2] + "#split" + entries[3].
                            int subPosition = getIntent().getIntExtra("sub_position", 0);
                            String[] entries = sections[selected + 1].split("##");
                            // An index past either array's end throws
                            // ArrayIndexOutOfBoundsException, which renderContent's catch handles.
                            return entries[subPosition] + "#split" + entries[subPosition + 1];
                        }
                        case "பிறந்த மாத பலன்கள்":
                        case "பிறந்த கிழமை பலன்கள்":
                        case "விளக்கு ஏற்றும் பலன்கள்":
                        case "கூட்டு எண் பலன்கள்": {
                            String name = getIntent().getStringExtra("sub_title");
                            // For these four titles the heading comes from the "sub_title" extra
                            // rather than the file. Only the body at selected + 1 is used, and
                            // sections[selected] is skipped.
                            return name + "#split" + sections[selected + 1];
                        }
                        case "எண் கணிதம்":
                            // The sub title becomes the heading and the whole file is the body.
                            // sections is computed above but not used in this branch.
                            String name = getIntent().getStringExtra("sub_title");
                            return name + "#split" + stringBuilder.toString();
                        case "பெயர் முதல் எழுத்து பலன்கள்":

                            // Stays "Nill" when no section matches sub_title, so the page still
                            // renders with that placeholder as its body.
                            String meaning = "Nill";
                            // The search starts at 1, which skips the text before the first "#_#",
                            // and compares without regard to case. The section right after the
                            // match is its meaning. Example: sections ["", "A", "text for A", "B",
                            // ...] with sub_title "a" give "a#split" + "text for A". A match on
                            // the last section makes i + 1 run past the end and throw.
                            for (int i = 1; i < sections.length; i++) {
                                if (sections[i].toLowerCase().equals(getIntent().getStringExtra("sub_title").toLowerCase())) {
                                    meaning = sections[i + 1];
                                    break;
                                }
                            }

                            // The heading keeps the extra's own casing, not the casing found in
                            // the file.
                            return getIntent().getStringExtra("sub_title") + "#split" + meaning;

                        case "ராகு கேது பெயர்ச்சி":
                            // These branches replace the file's heading with a fixed HTML heading
                            // and still take the body from sections[selected + 1].
                            return "ராகு கேது பெயர்ச்சி பலன்கள் 2024-2025" + "#split" + sections[selected + 1];
                        case "குரு பெயர்ச்சி":
                            return "<b><p style=\"color:BLUE\">குரு பெயர்ச்சி பலன்கள் 2025</p></b><br>" +
                                    "<font color=\"Blue\"><b>குரு பார்வை படும் ராசிகள் </b></font>" + "#split" + sections[selected + 1];

                        case "சனிப் பெயர்ச்சி":
                            return "<p style=\"color:BLUE\">சனிப்பெயர்ச்சி பலன்கள்</p>" + "#split" + sections[selected + 1];
                        default: {
                            String head = sections[selected];
                            return head + "#split" + sections[selected + 1];
                        }
                    }

                }

                // Titles outside the list use the extra as the heading and the whole file as the
                // body. This case returns exactly what the default returns.
                case "தான பலன்கள்":
                    return getIntent().getStringExtra("title") + "#split" + stringBuilder.toString();
                default:
                    return getIntent().getStringExtra("title") + "#split" + stringBuilder.toString();
            }

        }
        // Reached only when fileName is null.
        return "";
    }

    /**
     * Builds one ChoiceItem per entry of items, pairing items[i] with pos[i] and background[i].
     * pos and background must be at least as long as items. A pos of -1 gives an empty number. In
     * every layout here that is cell 5, the 2×2 centre. Example: pos {12, 1, ...} makes cell 0
     * show "12" and cell 1 show "1".
     */
    private ArrayList<ChoiceItem> buildItems(int[] pos, String[] items, int[] background) {
        ArrayList<ChoiceItem> cells = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {

            ChoiceItem item = new ChoiceItem();
            item.setNumber(pos[i] == -1 ? "" : String.valueOf(pos[i]));

            item.setTitle(items[i]);
            item.setBackground(background[i]);

            cells.add(item);
        }
        return cells;
    }

    /**
     * Reads the same asset folder as loadTextFile, but returns a single HTML string with no
     * "#split". renderContent uses it when titleView is hidden.
     */
    private String loadHtmlFile(String fileName) {
        if (fileName != null) {

            StringBuilder stringBuilder = new StringBuilder();
            Log.i("Debug", "Filename :: " + fileName);
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("text_file/" + fileName)))) {

                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
            }

            // By this point title already carries the " - rasi" suffix if a "rasi" extra was
            // given, so this branch is taken only when that extra is absent and the title matches
            // with its trailing space.
            if (title.equals("பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு ")) {
                // Sections 2 and 4 are tables of "##"-separated entries, in which a day name is
                // followed by its text.
                String[] sections = stringBuilder.toString().split("#_#");
                String nachtiram = getIntent().getStringExtra("nachtiram");
                String pirai = getIntent().getStringExtra("birai");
                String patchi = getIntent().getStringExtra("patchi");
                String kilamai = getIntent().getStringExtra("day");
                // The "birai" extra picks section 2 for வளர்பிறை (பௌர்ணமி takes its bird from that
                // table too) and section 4 for anything else. A null "birai" or "day" extra throws
                // here.
                int position = (pirai.equals("வளர்பிறை") || pirai.equals("பௌர்ணமி")) ? 2 : 4;
                String[] patchiEntries = sections[position].split("##");
                String selected = "Nill";
                // The loop starts at 1 and compares the entries with the "day" extra without
                // regard to case. The entry after the match becomes selected, and "Nill" stays
                // when no day matches. Example: entries ["", "X", "text"] with day "x" select
                // "text".
                for (int i = 1; i < patchiEntries.length; i++) {
                    if (patchiEntries[i].toLowerCase().equals(getIntent().getStringExtra("day").toLowerCase())) {
                        selected = patchiEntries[i + 1];
                        Log.i("Debug", "Pos :" + i + ", " + patchiEntries[i] + " :: " + selected);
                        break;
                    }
                }
                // Builds the whole page: a centred blue heading, a red block showing the four
                // extras with two labels from string resources, the chosen day's text, then a
                // fixed five-row table styled with borders.
                return "<b><p style=\"color:BLUE; text-align:center;\">" + "பஞ்ச பட்சி" + "</p>" + "\n" +
                        "<p style=\"color:RED ;text-align:center;\"> " + getString(R.string.janma_nachathiram) + nachtiram + " <br>" + "\n" +
                        getString(R.string.pirantha_birai) + pirai + " <br>" + "\n" +
                        "பஞ்ச பட்சி : " + patchi + " <br>" + "\n" +
                        "கிழமை : " + kilamai + " </p></b>" + selected + "<b><p style=\"color:BLUE; text-align:center;\"> " +
                        "பட்சிகளின் தொழில்கள் " + "</p></b>" + "<html>\n" +
                        "<head>\n" +
                        "<style>\n" +
                        "table, th, td {\n" +
                        "  border: 1px solid black;\n" +
                        "}\n" +
                        "</style>\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "\n" +
                        "<table>\n" +
                        "  <tr>\n" +
                        "    <th style=\"color:#800080;\">வ.எண்</th>\n" +
                        "     <th style=\"color:#800080;\">பட்சிகளின் தொழில்</th>\n" +
                        "      <th style=\"color:#800080;\">பட்சிகளின் பலம்</th>\n" +
                        "  </tr>\n" +
                        "  <tr>\n" +
                        "    <td>1</td>\n" +
                        "    <td>அரசு</td>\n" +
                        "    <td>100% பலம் கொண்டது</td>\n" +
                        "  </tr>\n" +
                        "  <tr>\n" +
                        "    <td>2</td>\n" +
                        "\t<td>ஊண்</td>\n" +
                        "\t<td>80% பலம் கொண்டது</td>\n" +
                        "  </tr>\n" +
                        "   <tr>\n" +
                        "    <td>3</td>\n" +
                        "\t<td>நடை</td>\n" +
                        "\t<td>50% பலம் கொண்டது</td>\n" +
                        "  </tr>\n" +
                        "   <tr>\n" +
                        "    <td>4</td>\n" +
                        "\t<td>துயில்</td>\n" +
                        "\t<td>25% பலம் கொண்டது</td>\n" +
                        "  </tr>\n" +
                        "   <tr>\n" +
                        "    <td>5</td>\n" +
                        "\t<td>சாவு</td>\n" +
                        "\t<td>0% பலம் கொண்டது</td>\n" +
                        "  </tr>\n" +
                        "</table>\n" +
                        "</body>\n" +
                        "</html>";
            } else {
                // Turns "#_#" markers into headings. The 👉 form is replaced first, because the
                // general replacement would otherwise consume its marker. "#_#👉" closes a heading,
                // and each other "#_#" opens a blue centred h2 after blank lines and a rule.
                // replaceFirst then drops the first <br><br><hr>, so the first heading has no rule
                // above it. Example: "#_#Head#_#👉text" becomes "<b><h2
                // style=...>Head</b></h2>👉text".
                String result = stringBuilder.toString().replace("#_#👉", "</b></h2>👉").replace("#_#", "<br><br><hr><b><h2 style=\"color:BLUE; text-align:center;\">").replaceFirst("<br><br><hr>", "");
                Log.i("-------", "---result--" + result);
                return result;
            }
        }
        return "";
    }

    /**
     * Returns the 13 grid cells shown with "குரு பெயர்ச்சி". Each sign case picks a pos layout, in
     * which house numbers are rotated around the board and -1 marks cell 5, and then labels four
     * cells. Any unmatched value takes the default layout, and a null rasi makes the switch throw,
     * which loadContent catches.
     */
    private ArrayList<ChoiceItem> buildGuruGrid(String rasi) {
        // All cells start blank, and a case overwrites only the four cells it labels.
        String[] nameList = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
        // Cells 1, 8, 9 and 11 are highlighted for every sign. The labelled cells need not be the
        // highlighted ones.
        int[] background = {R.drawable.rec_border, R.drawable.rec_select_border, R.drawable.rec_border, R.drawable.rec_border, R.drawable.rec_border,
                R.drawable.rec_border, R.drawable.rec_border, R.drawable.rec_border, R.drawable.rec_select_border,
                R.drawable.rec_select_border, R.drawable.rec_border, R.drawable.rec_select_border,
                R.drawable.rec_border};

        Log.i("Debug", rasi);

        switch (rasi) {
            case "மேஷம்": {
                // pos[i] is the house number printed in cell i. This case labels fixed indexes:
                // with this pos, cells 2, 7, 10 and 12 hold houses 2, 10, 8 and 6.
                int[] pos = {12, 1, 2, 3, 11, -1, 4, 10, 5, 9, 8, 7, 6};

                nameList[2] = "குரு";
                nameList[7] = "தொழில் ஸ்தானம்";
                nameList[10] = "அஷ்டம ஸ்தானம்";
                nameList[12] = "சத்ரு ஸ்தானம்";

                return buildItems(pos, nameList, background);
            }
            case "ரிஷபம்": {
                // This case uses the same label indexes as the one above, so here "குரு" falls on
                // house 1 and the other labels on houses 9, 7 and 5.
                int[] pos = {11, 12, 1, 2, 10, -1, 3, 9, 4, 8, 7, 6, 5};

                nameList[2] = "குரு";
                nameList[7] = "பாக்கிய ஸ்தானம்";
                nameList[10] = "களத்திர ஸ்தானம்";
                nameList[12] = "புத்திர ஸ்தானம்";

                return buildItems(pos, nameList, background);
            }
            case "மிதுனம்": {
                int[] pos = {10, 11, 12, 1, 9, -1, 2, 8, 3, 7, 6, 5, 4};

                // From this case on, labels follow houses rather than indexes: each cell whose pos
                // matches a case label gets that text. Example: pos[2] is 12, so nameList[2]
                // becomes "குரு". The bound 13 must equal the length of pos.
                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 12:
                            nameList[i] = "குரு";
                            break;

                        case 4:
                            nameList[i] = "சுக ஸ்தானம்";
                            break;

                        case 6:
                            nameList[i] = "சத்ரு ஸ்தானம்";
                            break;

                        case 8:
                            nameList[i] = "அஷ்டம ஸ்தானம்";
                            break;
                    }
                }

                return buildItems(pos, nameList, background);
            }
            case "கடகம்": {
                int[] pos = {9, 10, 11, 12, 8, -1, 1, 7, 2, 6, 5, 4, 3};

                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 11:
                            nameList[i] = "குரு";
                            break;
                        case 3:
                            nameList[i] = "சகோதர ஸ்தானம்";
                            break;
                        case 5:
                            nameList[i] = "புத்திர ஸ்தானம்";
                            break;
                        case 7:
                            nameList[i] = "களத்திர ஸ்தானம்";
                            break;
                    }
                }
                return buildItems(pos, nameList, background);
            }
            case "சிம்மம்": {
                int[] pos = {8, 9, 10, 11, 7, -1, 12, 6, 1, 5, 4, 3, 2};

                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 10:
                            nameList[i] = "குரு";
                            break;
                        case 2:
                            nameList[i] = "குடும்ப ஸ்தானம்";
                            break;
                        case 4:
                            nameList[i] = "சுக ஸ்தானம்";
                            break;
                        case 6:
                            nameList[i] = "சத்ரு ஸ்தானம்";
                            break;
                    }
                }
                return buildItems(pos, nameList, background);
            }
            case "கன்னி": {

                int[] pos = {7, 8, 9, 10, 6, -1, 11, 5, 12, 4, 3, 2, 1};

                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 9:
                            nameList[i] = "குரு";
                            break;
                        case 1:
                            nameList[i] = "ராசி ஸ்தானம்";
                            break;
                        case 3:
                            nameList[i] = "சகோதர ஸ்தானம்";
                            break;
                        case 5:
                            nameList[i] = "புத்திர ஸ்தானம்";
                            break;
                    }
                }

                return buildItems(pos, nameList, background);
            }
            case "துலாம்": {
                int[] pos = {6, 7, 8, 9, 5, -1, 10, 4, 11, 3, 2, 1, 12};

                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 8:
                            nameList[i] = "குரு";
                            break;
                        case 12:
                            nameList[i] = "போக ஸ்தானம்";
                            break;
                        case 2:
                            nameList[i] = "குடும்ப ஸ்தானம்";
                            break;
                        case 4:
                            nameList[i] = "சுக ஸ்தானம்";
                            break;
                    }
                }
                return buildItems(pos, nameList, background);
            }
            case "விருச்சிகம்": {
                int[] pos = {5, 6, 7, 8, 4, -1, 9, 3, 10, 2, 1, 12, 11};

                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 7:
                            nameList[i] = "குரு";
                            break;
                        case 11:
                            nameList[i] = "லாப ஸ்தானம்";
                            break;
                        case 1:
                            nameList[i] = "ராசி ஸ்தானம்";
                            break;
                        case 3:
                            nameList[i] = "சகோதர ஸ்தானம்";
                            break;
                    }
                }
                return buildItems(pos, nameList, background);
            }
            case "தனுசு": {
                int[] pos = {4, 5, 6, 7, 3, -1, 8, 2, 9, 1, 12, 11, 10};

                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 6:
                            nameList[i] = "குரு";
                            break;
                        case 10:
                            nameList[i] = "தொழில் ஸ்தானம்";
                            break;
                        case 12:
                            nameList[i] = "போக ஸ்தானம்";
                            break;
                        case 2:
                            nameList[i] = "குடும்ப ஸ்தானம்";
                            break;
                    }
                }
                return buildItems(pos, nameList, background);
            }
            case "மகரம்": {
                int[] pos = {3, 4, 5, 6, 2, -1, 7, 1, 8, 12, 11, 10, 9};

                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 5:
                            nameList[i] = "குரு";
                            break;
                        case 9:
                            nameList[i] = "பாக்கிய ஸ்தானம்";
                            break;
                        case 11:
                            nameList[i] = "லாப ஸ்தானம்";
                            break;
                        case 1:
                            nameList[i] = "ராசி ஸ்தானம்";
                            break;
                    }
                }

                return buildItems(pos, nameList, background);
            }

            case "கும்பம்": {

                int[] pos = {2, 3, 4, 5, 1, -1, 6, 12, 7, 11, 10, 9, 8};

                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 4:
                            nameList[i] = "குரு";
                            break;
                        case 8:
                            nameList[i] = "அஷ்டம ஸ்தானம்";
                            break;
                        case 10:
                            nameList[i] = "தொழில் ஸ்தானம்";
                            break;
                        case 12:
                            nameList[i] = "போக ஸ்தானம்";
                            break;
                    }
                }

                return buildItems(pos, nameList, background);
            }
            default: {

                // In the default layout, house 1 sits in cell 0 and house 12 in cell 4.
                int[] pos = {1, 2, 3, 4, 12, -1, 5, 11, 6, 10, 9, 8, 7};
                for (int i = 0; i < 13; i++) {
                    switch (pos[i]) {
                        case 3:
                            nameList[i] = "குரு";
                            break;
                        case 7:
                            nameList[i] = "களத்திர ஸ்தானம்";
                            break;
                        case 9:
                            nameList[i] = "பாக்கிய ஸ்தானம்";
                            break;
                        case 11:
                            nameList[i] = "லாப ஸ்தானம்";
                            break;
                    }
                }
                return buildItems(pos, nameList, background);
            }
        }

    }

    /**
     * Runs once from onCreate after the layout is set. It shows the overlay before any content is
     * built. Any exception is printed and swallowed.
     */
    private void initViews() {
        try {
            progressLayout = findViewById(R.id.rl_progress);
            progressLayout.setVisibility(View.VISIBLE);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The up arrow is handled in onOptionsItemSelected as android.R.id.home, which
            // finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            TextView toolbarTitle = findViewById(R.id.toolbarTitle);

            title = getIntent().getStringExtra("title");
            headingView = findViewById(R.id.tv_Heading);
            scrollView = findViewById(R.id.scrollView);

            // Content is loaded on the UI thread, as it sets up the grid and the WebView. title
            // must be assigned before this runs because it reads it at once.
            runOnUiThread(() -> loadContent(toolbarTitle));

            // The banner request starts only after the content has rendered, because runOnUiThread
            // called from the main thread runs its action before returning.
            CalendarHelper.getInstance().loadBannerAd(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each grid index its span. Index 5 is the one cell whose pos is -1 in every layout, and
     * it takes two by two. All other cells take one by one.
     */
    private static SpannableGridLayoutManager.SpanSize createSpanSize(int index) {
        if (index == 5) {
            //Load center TextView
            return new SpannableGridLayoutManager.SpanSize(2, 2);
        }

        return new SpannableGridLayoutManager.SpanSize(1, 1);
    }


    /**
     * Fills the headings and the WebView, then hides the overlay, either at the end or in the
     * catch if any step throws.
     */
    private void renderContent(TextView toolbarTitle, WebView webView) {
        try {
            if (getIntent().getStringExtra("rasi") != null) {
                // Appended before the checks below, so loadHtmlFile's equals test, the toolbar and
                // the share text all see the sign.
                title = title + " - " + getIntent().getStringExtra("rasi");
            }
            toolbarTitle.setText(title);
            headingView.setText(title);
            titleView = findViewById(R.id.tv_title);
            // contains matches any title that includes these fragments, whatever text surrounds
            // them.
            if (!title.equals("பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு ")
                    && !title.contains("இன்றைய (")
                    && !title.contains("நாளைய (")
            ) {
                content = loadTextFile(getIntent().getStringExtra("FileName"));
                // Only parts 0 and 1 are used, so any text after a second "#split" is not shown.
                // Part 0 is rendered from HTML into titleView.
                titleView.setText(Html.fromHtml(content.split("#split")[0]));
                content = content.split("#split")[1];
                titleView.setVisibility(View.VISIBLE);
            } else {
                content = loadHtmlFile(getIntent().getStringExtra("FileName"));
                titleView.setVisibility(View.GONE);
            }

            String mimeType = "text/html";
            String encoding = "UTF-8";
            // Wraps the body in a page with a 14px justified font, dark text on white and 200%
            // line height.
            String htmlText = "<html><head>"
                    + "<style type=\"text/css\">body {font-size: "
                    + 14
                    + "px;"
                    + "text-align: justify;"
                    + "color: "
                    + "#292928"
                    + ";"
                    + "background-color: "
                    + "#fff"
                    + ";"
                    + "line-height: 200%}"
                    + "</style></head>"
                    + "<body>"
                    + content
                    + "</body></html>";
            webView.loadDataWithBaseURL(null, htmlText, mimeType, encoding, "UTF-8");
            webView.setHorizontalScrollBarEnabled(false);
            // setOnLongClickListener makes the view long-clickable, so setLongClickable(false)
            // must come after it. Together they leave the WebView with no long-press behaviour.
            webView.setOnLongClickListener(new LongClickConsumer(this));
            webView.setLongClickable(false);
            progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the grid for the two transit titles, then renders the text. Other titles hide the
     * RecyclerView. The adapter is given title before renderContent appends the sign.
     */
    private void loadContent(TextView toolbarTitle) {
        try {
            RecyclerView recyclerView = findViewById(R.id.recyclerview);
            WebView webView = findViewById(R.id.webView);

            // Only the two transit titles get a grid. Saturn uses buildSaniGrid and Jupiter uses
            // buildGuruGrid. These checks use equals because the sign has not been appended to
            // title yet.
            if (title.equals("சனிப் பெயர்ச்சி")
                    || title.equals("குரு பெயர்ச்சி")) {
                recyclerView.setVisibility(View.VISIBLE);

                CategoryGridAdapter gridAdapter = new CategoryGridAdapter(
                        this,
                        title,
                        title.equals("குரு பெயர்ச்சி")
                                ? buildGuruGrid(getIntent().getStringExtra("rasi"))
                                : buildSaniGrid(getIntent().getStringExtra("rasi")));

                // createSpanSize is passed as the span lookup, so cell 5 takes a 2×2 span. The
                // values 4 and 1f go to SpannableGridLayoutManager as given.
                recyclerView.setLayoutManager(new SpannableGridLayoutManager(WebViewActivity::createSpanSize, 4, 1f));
                recyclerView.setAdapter(gridAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

            // Called from the main thread, so this runs at once, after the grid is in place.
            runOnUiThread(() -> renderContent(toolbarTitle, webView));
        } catch (Exception e) {
            e.printStackTrace();
            // The overlay is hidden on failure too, otherwise back navigation would stay blocked.
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Captures the scroll view as an image and shares it. Without permission, it requests
     * permission and the share must be tapped again. The overlay is hidden again either way.
     */
    private void shareScreenshot() {
        StoragePermissionHelper storagePermissionHelper = new StoragePermissionHelper(this);

        if (storagePermissionHelper.hasStoragePermission()) {

            // The share is started only when saving the screenshot reports success.
            if (storagePermissionHelper.saveScrollScreenshot(scrollView)) {
                storagePermissionHelper.shareScreenshot();
            }

        } else {
            storagePermissionHelper.requestStoragePermission();
        }
        // headingView was made visible only just before the delayed capture, so it is hidden again
        // once the capture has run.
        headingView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Grid for "சனிப் பெயர்ச்சி". It uses the same 13-cell order and pos layouts as buildGuruGrid,
     * but its labels are fixed by cell index: cell 4 always reads "சனி", and cells 1, 8 and 10
     * carry the houses.
     */
    private ArrayList<ChoiceItem> buildSaniGrid(String rasi) {
        // Every case below assigns both arrays, so neither is null when buildItems runs.
        String[] nameList = null;
        int[] pos;
        // Cells 0, 6, 7 and 11 are highlighted for every sign, a different set from the one
        // buildGuruGrid uses.
        int[] background = {R.drawable.rec_select_border, R.drawable.rec_border, R.drawable.rec_border, R.drawable.rec_border, R.drawable.rec_border,
                R.drawable.rec_border, R.drawable.rec_select_border, R.drawable.rec_select_border, R.drawable.rec_border,
                R.drawable.rec_border, R.drawable.rec_border, R.drawable.rec_select_border,
                R.drawable.rec_border};

        Log.i("Debug", "------" + rasi);
        // A null rasi throws here, and loadContent catches it.
        switch (rasi) {
            case "மேஷம்": {
                // With this pos, the labelled cells 1, 8 and 10 hold houses 1, 5 and 8, and cell 4
                // ("சனி") holds house 11.
                nameList = new String[]{"", "ஜென்ம ராசி", "", "", "சனி", "", "", "", "புத்திர ஸ்தானம்", "", "அஷ்டம ஸ்தானம்", "", ""};

                pos = new int[]{12, 1, 2, 3, 11, -1, 4, 10, 5, 9, 8, 7, 6};

                break;
            }
            case "ரிஷபம்": {
                nameList = new String[]{"", "அயன சயன ஸ்தானம்", "", "", "சனி", "", "", "", "சுக ஸ்தானம்", "", "களத்திர ஸ்தானம்", "", ""};

                pos = new int[]{11, 12, 1, 2, 10, -1, 3, 9, 4, 8, 7, 6, 5};

                break;
            }
            case "மிதுனம்": {
                nameList = new String[]{"", "லாப ஸ்தானம்", "", "", "சனி", "", "", "", "முயற்சி ஸ்தானம்", "", "ருண ரோக ஸ்தானம்", "", ""};

                pos = new int[]{10, 11, 12, 1, 9, -1, 2, 8, 3, 7, 6, 5, 4};

                break;
            }
            case "கடகம்": {
                nameList = new String[]{"", "தொழில் ஸ்தானம்", "", "", "சனி", "", "", "", "குடும்ப ஸ்தானம்", "", "புத்திர ஸ்தானம்", "", ""};

                pos = new int[]{9, 10, 11, 12, 8, -1, 1, 7, 2, 6, 5, 4, 3};

                break;
            }
            case "சிம்மம்": {
                nameList = new String[]{"", "பாக்கிய ஸ்தானம்", "", "", "சனி", "", "", "", "ஜென்ம ராசி", "", "சுக ஸ்தானம்", "", ""};

                pos = new int[]{8, 9, 10, 11, 7, -1, 12, 6, 1, 5, 4, 3, 2};

                break;
            }
            case "கன்னி": {
                nameList = new String[]{"", "அஷ்டம ஸ்தானம்", "", "", "சனி", "", "", "", "விரய ஸ்தானம்", "", "சகோதர ஸ்தானம்", "", ""};

                pos = new int[]{7, 8, 9, 10, 6, -1, 11, 5, 12, 4, 3, 2, 1};

                break;
            }
            case "துலாம்": {
                nameList = new String[]{"", "களத்திர ஸ்தானம்", "", "", "சனி", "", "", "", "லாப ஸ்தானம்", "", "குடும்ப ஸ்தானம்", "", ""};

                pos = new int[]{6, 7, 8, 9, 5, -1, 10, 4, 11, 3, 2, 1, 12};

                break;
            }
            case "விருச்சிகம்": {
                nameList = new String[]{"", "சத்ரு ஸ்தானம்", "", "", "சனி", "", "", "", "தொழில் ஸ்தானம்", "", "ஜென்ம ராசி", "", ""};

                pos = new int[]{5, 6, 7, 8, 4, -1, 9, 3, 10, 2, 1, 12, 11};

                break;
            }
            case "தனுசு": {
                nameList = new String[]{"", "புத்திர ஸ்தானம்", "", "", "சனி", "", "", "", "பாக்கிய ஸ்தானம்", "", "போக ஸ்தானம்", "", ""};

                pos = new int[]{4, 5, 6, 7, 3, -1, 8, 2, 9, 1, 12, 11, 10};

                break;
            }
            case "மகரம்": {
                nameList = new String[]{"", "சுக ஸ்தானம்", "", "", "சனி", "", "", "", "அஷ்டம ஸ்தானம்", "", "லாப ஸ்தானம்", "", ""};

                pos = new int[]{3, 4, 5, 6, 2, -1, 7, 1, 8, 12, 11, 10, 9};

                break;
            }

            case "கும்பம்": {
                nameList = new String[]{"", "சகோதர ஸ்தானம்", "", "", "சனி", "", "", "", "களத்திர ஸ்தானம்", "", "தொழில் ஸ்தானம்", "", ""};

                pos = new int[]{2, 3, 4, 5, 1, -1, 6, 12, 7, 11, 10, 9, 8};

                break;
            }
            default: {
                nameList = new String[]{"", "குடும்ப ஸ்தானம்", "", "", "சனி", "", "", "", "சத்ரு ஸ்தானம்", "", "பாக்கிய ஸ்தானம்", "", ""};


                pos = new int[]{1, 2, 3, 4, 12, -1, 5, 11, 6, 10, 9, 8, 7};

                break;
            }
        }

        return buildItems(pos, nameList, background);
    }

    /**
     * Back only leaves when the overlay is not shown. While content loads or a screenshot share is
     * pending, it shows a please-wait toast instead. isShown is also false when an ancestor view
     * is hidden.
     */
    @Override
    public void onBackPressed() {
        try {
            if (!progressLayout.isShown()) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * ThemeHelper runs before super.onCreate and setContentView. initViews needs the layout set,
     * since it looks up every view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initViews();
    }

    /**
     * Up finishes the activity. Share picks between plain text and a screenshot of the scroll
     * view, and both paths report the item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_share:
                try {
                    // title may carry the " - rasi" suffix here, so contains is used rather than
                    // equals. Content with a table border style and either transit title take the
                    // screenshot path instead of text.
                    if (!Html.fromHtml(content).toString().contains("td { border:")
                            && !title.contains("சனிப் பெயர்ச்சி")
                            && !title.contains("குரு பெயர்ச்சி")) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String subject = getString(R.string.app_name);
                        String shareText = getString(R.string.share_text1);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        // The shared text is share_text1, the package name, the title, titleView's
                        // text, and the content turned from HTML into plain text.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText + "com.vaanavil.tamilcalendar" + "\n\n" + title + "\n" + "\n\n" + titleView.getText().toString() + "\n" + Html.fromHtml(content));
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } else {
                        try {
                            progressLayout.setVisibility(View.VISIBLE);
                            headingView.setVisibility(View.VISIBLE);
                            // The Handler uses the main looper, so shareScreenshot runs on the
                            // main thread 1000 ms later, after the overlay and heading visibility
                            // changes have been applied.
                            new Handler().postDelayed(() -> shareScreenshot(), 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        try {
            // Compares against title as it stands after renderContent, including any " - rasi"
            // suffix. A null title throws here, and the exception is caught and printed.
            if (title.equals("பஞ்ச பட்சி சாஸ்திரம்/கணக்கீடு ")) {
                MenuItem action_share = menu.findItem(R.id.action_share);
                action_share.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result of super.onCreateOptionsMenu decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }
}
