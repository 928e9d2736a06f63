/*
 * Builds a plain-text marriage-match report on a background thread and writes it as UTF-8 to a
 * fixed file in the app's files folder. Back on the main thread, it shares the file through a
 * chooser using a FileProvider URI. doInBackground returns the file, or null after any error.
 * onPostExecute shares only a non-null file and then calls the callback in both cases, so the
 * caller always learns that the save ended.
 */
package tasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import app.timetable.CalendarHelper;
import models.PoruthamReport;

/**
 * Writes a marriage-match report to files/ss/porutham.txt in the background, then shares it.
 */
public class SaveReportTask extends AsyncTask<PoruthamReport, Void, File> {
    public interface SaveCallback {
        void onSaveCompleted();
    }

    private final Activity activity;
    private final SaveCallback callback;

    public SaveReportTask(Activity activity, SaveCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(PoruthamReport... reports) {
        // Only the first report passed to execute is used.
        PoruthamReport report = reports[0];
        StringBuilder text = new StringBuilder("திருமண பொருத்தம்\n\n")
                .append("பெண்: ").append(report.getGirlName()).append(" - ")
                .append(report.getGirlNakshatra()).append(", ").append(report.getGirlRashi()).append('\n')
                .append("ஆண்: ").append(report.getBoyName()).append(" - ")
                .append(report.getBoyNakshatra()).append(", ").append(report.getBoyRashi()).append("\n\n")
                .append(report.getPorutham()).append(" (").append(report.getCount()).append(")\n\n");
        String[] descriptions = CalendarHelper.getInstance().poruthamNames;
        String codes = report.getDetails().length > 0 ? report.getDetails()[0] : "";
        // The loop stops at the shorter of the two lengths. Codes "101" against a longer name list
        // give three lines: present, absent, present.
        for (int i = 0; i < descriptions.length && i < codes.length(); i++) {
            text.append(descriptions[i]).append(" : ").append(codes.charAt(i) == '1' ? "உண்டு" : "இல்லை").append('\n');
        }
        try {
            File folder = new File(activity.getFilesDir(), "ss");
            // mkdirs leaves an existing folder as it is, so repeated saves reuse it.
            folder.mkdirs();
            // The name is fixed, so each save overwrites the previous report.
            File file = new File(folder, "porutham.txt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // UTF-8 keeps the Tamil text intact in the file that is shared.
                out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            // The authority must match a FileProvider declared by the app whose paths cover
            // files/ss; otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, "com.vaanavil.tamilcalendar.provider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareIntent, "பகிர்"));
        }
        // Runs whether or not a share took place.
        callback.onSaveCompleted();
    }
}
