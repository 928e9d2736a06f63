/*
 * Turns a calendar page into a shareable image and manages the storage permission around it. The
 * save methods render a view into files/ss/screenshot.jpg in app-private storage. shareScreenshot
 * then sends that same file, through a FileProvider URI, along with a promotional text line. Each
 * save overwrites the previous image, so a save must succeed before sharing. Permission requests
 * use a dialog whose wording and action depend on a stored flag. openScreenshot hands a day's data
 * to ScreenshotActivity. The dialog and launch methods need the context to be an Activity.
 */
package app.timetable;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.ScreenshotActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.calendar.DailySheet;

public class StoragePermissionHelper {

    private Context context;

    public StoragePermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds an ARGB bitmap of the given size, paints the view's background or plain white, then
     * draws the view over it. A zero width or height makes createBitmap throw, which the callers
     * catch and report as false.
     */
    private Bitmap captureView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        if (drawable != null)
            drawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * DailySheet travels as the "DayInfo" extra with request code 1; a non-Activity context fails
     * the cast and is only logged.
     */
    public void openScreenshot(DailySheet dailySheet) {
        try {
            Intent intent = new Intent(context, ScreenshotActivity.class).putExtra("DayInfo", dailySheet);
            ((Activity) context).startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports true only when both read and write storage are granted.
     */
    public boolean hasStoragePermission() {
        int write = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        final SharedPreferences pref = context.getSharedPreferences("Calendar", Context.MODE_PRIVATE);
        // The flag defaults to true when absent and is only read in this class; false switches the
        // message to sending the user to Settings.
        boolean showRequestAgain = pref.getBoolean("STORAGEPERMISSION", true);
        String message = !showRequestAgain ? "இந்த காலெண்டரைப் பகிர்வதற்கு, அமைப்புகள்(Settings) பக்கத்திற்குச் சென்று, சேமிப்பிட அனுமதி இயக்கவும்(Turn on Storage Permission) " :
                "இந்த காலெண்டரைப் பகிர்வதற்கு, உங்கள் அனுமதி தேவை. தயவுசெய்து பின்வரும் அனுமதிகளை வழங்கவும்.";
        // Create the permission dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.alert_requestpermission, null);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.MyDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) dialogLayout.findViewById(R.id.content)).setText(message);
        dialogLayout.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Rereads the flag at click time rather than reusing the value used for the
                // message.
                if (!pref.getBoolean("STORAGEPERMISSION", true)) {
                    // This branch opens this app's details page in system settings; both branches
                    // use request code 2 for the result.
                    Intent myAppSettings = new Intent();
                    myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    myAppSettings.setData(Uri.fromParts("package", context.getPackageName(), null));
                    ((Activity) context).startActivityForResult(myAppSettings, 2);
                    Toast.makeText(context, "Go to permissions and turn on it.", Toast.LENGTH_SHORT).show();
                } else
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

            }
        });
        dialogLayout.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void shareScreenshot() {
        // Does not check that a screenshot was saved. The authority string and the ss folder must
        // match the FileProvider declared for the app, or getUriForFile throws.
        File mediaStorageDir = new File(context.getFilesDir(), "ss");
        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdirs();

        File media = new File(mediaStorageDir, "screenshot.jpg");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                "இந்த நாட்காட்டி பயன்பாட்டைப் பதிவிறக்குவதன் மூலம் இந்த நாளின் கூடுதல் விவரங்களை நீங்கள் பெறலாம்: https://play.google.com/store/apps/details?id=com.vaanavil.tamilcalendar");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.vaanavil.tamilcalendar.provider", media));
        // Lets the receiving app read the content URI without any storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Sizes the bitmap from the first child, so the whole scrollable content is captured, not just
     * the visible part; an empty scroll view throws and returns false.
     */
    public boolean saveScrollScreenshot(NestedScrollView v) {
        try {
            File screenshotDir = new File(context.getFilesDir(), "ss");
            screenshotDir.mkdirs();
            String mPath = new File(screenshotDir, "screenshot.jpg").getAbsolutePath();
            Bitmap bitmap = captureView(v, v.getChildAt(0).getHeight(), v.getChildAt(0).getWidth());
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // 100 is the highest JPEG quality, trading file size for detail.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as saveScrollScreenshot but for a plain ScrollView, creating the folder only if it is
     * missing.
     */
    public boolean saveScreenshot(ScrollView v) {
        try {
            File mediaStorageDir = new File(context.getFilesDir(), "ss");
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdirs();

            File media = new File(mediaStorageDir, "screenshot.jpg");
            String mPath = media.getAbsolutePath();
            Bitmap bitmap = captureView(v, v.getChildAt(0).getHeight(), v.getChildAt(0).getWidth());
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the view's own measured size, so a view not yet laid out has zero size and the save
     * returns false.
     */
    public boolean saveViewScreenshot(View view) {
        try {
            File screenshotDir = new File(context.getFilesDir(), "ss");
            screenshotDir.mkdirs();
            String mPath = new File(screenshotDir, "screenshot.jpg").getAbsolutePath();
            Bitmap bitmap = captureView(view, view.getHeight(), view.getWidth());
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
