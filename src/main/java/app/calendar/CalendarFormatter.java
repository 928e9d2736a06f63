package app.calendar;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The Vastu articles of the asset text_file/vastu.txt, one "title##content" line each; ",,," in
 * the content stands for a line break.
 */
public class CalendarFormatter {
    private static CalendarFormatter instance;
    private final LinkedHashMap<String, String> articles = new LinkedHashMap<>();

    private CalendarFormatter(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("text_file/vastu.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("##", 2);
                if (parts.length == 2) {
                    articles.put(parts[0].trim(), parts[1].trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized CalendarFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new CalendarFormatter(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<String> getTitles() {
        return new ArrayList<>(articles.keySet());
    }

    public String getContent(String title) {
        String content = articles.get(title);
        return content == null ? "" : content;
    }
}
