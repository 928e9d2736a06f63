package app.ui.attrs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vaanavil.tamilcalendar.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The content the app fetches from its content server (forecasts, day specials, prices): a fetch
 * stores the named file under files/content/, a read returns the stored text. Runs on worker
 * threads.
 */
public class FileStore {
    private static final String contentUrl = "http://content-server.example/files/";

    /** Fetches the named file and stores it; "Success", or a message saying what failed. */
    public String fetchFile(String name, Context context) {
        HttpURLConnection connection = null;
        try {
            // The name is appended as it is, with no encoding, so it must already be valid in a
            // URL path.
            connection = (HttpURLConnection) new URL(contentUrl + name).openConnection();
            // Both limits are in milliseconds. The read limit applies to each read, not to the
            // whole body, so a slow but steady download can run longer.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(10000);
            // Only 200 counts as success. Any other code returns a message with that code, and the
            // stored file is left untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "தகவல் கிடைக்கவில்லை (" + connection.getResponseCode() + ")";
            }
            // The whole body is held in memory before the file is opened, so a download that fails
            // leaves the earlier copy intact.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            File file = file(context, name);
            // If the directory cannot be made, the FileOutputStream below throws, and the catch
            // reports it.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                body.writeTo(out);
            }
            // The preferences are named after app_name. "<name>_content" marks the file as
            // fetched, and todayServerDate is the device's own date at fetch time. apply writes in
            // the background.
            SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
            prefs.edit().putBoolean(name + "_content", true)
                    .putString("todayServerDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date())).apply();
            return "Success";
        } catch (IOException e) {
            // getMessage may be null, which makes the text end in "null".
            return "இணைய இணைப்பில் சிக்கல்: " + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The stored text of the named file, or "File not found". */
    public String readFile(Context context, String name) {
        try {
            // A missing or unreadable file gives the text "File not found", which cannot be told
            // apart from a file that holds exactly that text.
            return new String(Files.readAllBytes(file(context, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "File not found";
        }
    }

    private File file(Context context, String name) {
        // A name containing "/" lands in subdirectories under files/content/, which fetchFile
        // creates.
        return new File(new File(context.getFilesDir(), "content"), name);
    }
}
