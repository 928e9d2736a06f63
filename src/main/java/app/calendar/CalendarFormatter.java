/*
 * Loads the Vastu articles once per process into an ordered title-to-content map, then serves the
 * titles list and the content by title. getInstance builds the single instance on first use from
 * the application context.
 */
package app.calendar;

import android.content.Context;

import java.util.ArrayList;

import app.timetable.CalendarHelper;
import java.util.LinkedHashMap;

/**
 * The Vastu articles of the asset text_file/vastu.txt, one "title##content" line each; ",,," in
 * the content stands for a line break.
 */
public class CalendarFormatter {
    private static CalendarFormatter instance;
    /**
     * Keeps file order for getTitles; a repeated title keeps its first position but takes the
     * later line's content.
     */
    private final LinkedHashMap<String, String> articles = new LinkedHashMap<>();

    private CalendarFormatter(Context context) {
        for (String line : CalendarHelper.assetLines(context, "text_file/vastu.txt")) {
            // The limit of 2 leaves any further "##" inside the content.
            String[] parts = line.split("##", 2);
            if (parts.length == 2) {
                articles.put(parts[0].trim(), parts[1].trim());
            }
        }
    }

    public static synchronized CalendarFormatter getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any activity, so the singleton holds no screen.
            instance = new CalendarFormatter(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<String> getTitles() {
        return new ArrayList<>(articles.keySet());
    }

    public String getContent(String title) {
        String content = articles.get(title);
        // An unknown title gives an empty string, never null.
        return content == null ? "" : content;
    }
}
