/*
 * Displays one day's calendar details, which arrive as a serialized DailySheet in the fragment
 * arguments, and lets the user share a screenshot of the whole scrolled content. newInstance
 * stores the sheet, onCreateView reads it back, and bindDayInfo fills the text views and a
 * RecyclerView of hora rows, wires the share button and creates the permission helper. Sharing
 * runs from onSharePressed through saveScreenshot, which renders the scroll content to a JPEG at
 * the external storage root, to shareScreenshot, which sends it through a FileProvider URI. When
 * permission is missing, the save resumes from onRequestPermissionsResult or onActivityResult,
 * both of which use request code 2.
 */
package app.dayinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.DailySheet;
import app.timetable.CalendarHelper;
import app.timetable.StoragePermissionHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Fields are filled while the view is created: prefs in onCreateView, and storagePermission and
 * scrollView in bindDayInfo. The share path and the permission callbacks read them afterwards.
 */
public class DailyPanchangamFragment extends Fragment {
    StoragePermissionHelper storagePermission;
    SharedPreferences prefs;
    /**
     * Only the first child's size is used for the capture, not this view's own size, so the image
     * covers content beyond the visible screen.
     */
    NestedScrollView scrollView;

    // Draws the view with its background (white if none) into a new bitmap.
    private Bitmap captureView(View view, int height, int width) {
        // The bitmap is sized from the caller's arguments. ARGB_8888 takes four bytes per pixel,
        // so a 1080 by 4000 capture needs about 17 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        // The background, or plain white when there is none, gives the image an opaque base before
        // the view's own content is drawn over it.
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The sheet goes under the key "DayInfo", which is the key onCreateView reads. Arguments are
     * kept when the system re-creates the fragment.
     */
    public static DailyPanchangamFragment newInstance(DailySheet sheet) {
        DailyPanchangamFragment fragment = new DailyPanchangamFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("DayInfo", sheet);
        fragment.setArguments(arg);
        return fragment;
    }


    /**
     * The colour is read from MainActivity's static headerColor at bind time, so a later change to
     * that field shows only after the view is bound again.
     */
    private void highlightTimeViews(View view) {
        view.findViewById(R.id.tv_nalla_neram).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.tv_gowri_nalla_neram).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.tv_kirahaolikal).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.ll_ragu_title).setBackgroundColor(MainActivity.headerColor);
        view.findViewById(R.id.tv_rasipalan_title).setBackgroundColor(MainActivity.headerColor);
    }

    /**
     * Saves and shares immediately when permission is already held; otherwise it asks the helper
     * to request it, and the callbacks below finish the save.
     */
    private void onSharePressed() {
        if (this.storagePermission.hasStoragePermission())
            saveScreenshot();
        else
            this.storagePermission.requestStoragePermission();
    }

    /**
     * Every field is split by position, so the sheet's strings must have a fixed format. The whole
     * body sits in one try, so a field with too few parts stops binding at that point, leaves
     * later views and the share button listener unset, and only prints the stack trace.
     */
    private void bindDayInfo(View view, DailySheet dayInfo) {
        try {
            // Created here and not in onCreateView, so onSharePressed and onActivityResult depend
            // on binding having reached this line.
            this.storagePermission = new StoragePermissionHelper(getActivity());
            scrollView = view.findViewById(R.id.scrollView);
            final TextView dateEnglish = view.findViewById(R.id.dateinenglish);
            Typeface customfont = Typeface.createFromAsset(getActivity().getAssets(), "maindatefont.ttf");
            dateEnglish.setTypeface(customfont, Typeface.BOLD);
            dateEnglish.setText(dayInfo.getDate());

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int screenwidth = metrics.widthPixels;
            // Posted so that it runs after layout, when getMeasuredWidth holds a real value. On a
            // 1080 px wide screen, for example, a measured width of 831 px or more (831 × 1.3 ≈
            // 1080.3) makes it reset the horizontal scale to 1.
            dateEnglish.post(new Runnable() {
                @Override
                public void run() {
                    if (dateEnglish.getMeasuredWidth() * 1.3f > screenwidth) {
                        dateEnglish.setScaleX(1.0f);
                    }
                }
            });
            // Needs at least three '-' separated parts; they are joined without the dashes, so
            // "a-b-c" becomes "abc" and any fourth part is dropped.
            String[] tamildatestring = dayInfo.getTamilMonth().split("-");
            String tamildate = tamildatestring[0] + tamildatestring[1] + tamildatestring[2];
            ((TextView) view.findViewById(R.id.dateintamil)).setText(tamildate);
            ((TextView) view.findViewById(R.id.day)).setText(dayInfo.getMonthDay());
            // Needs at least two comma-separated parts, each trimmed: "6-7, 4-5" gives morning
            // "6-7" and evening "4-5".
            String[] goodTimes = dayInfo.getGoodType().split(",");
            TextView tv_good_time_morning = view.findViewById(R.id.goodtime_morning);
            TextView tv_good_time_evening = view.findViewById(R.id.goodtime_evening);
            tv_good_time_morning.setText(goodTimes[0].trim());
            tv_good_time_evening.setText(goodTimes[1].trim());
            ((TextView) view.findViewById(R.id.soolam)).setText("சூலம் - " + dayInfo.getSulam());
            ((TextView) view.findViewById(R.id.parigaram)).setText("பரிகாரம் - " + dayInfo.getParikaram());
            ((TextView) view.findViewById(R.id.karanam)).setText(dayInfo.getKarnam());
            ((TextView) view.findViewById(R.id.thithi)).setText(dayInfo.getThithi());
            ((TextView) view.findViewById(R.id.yogam)).setText(dayInfo.getYogam());
            ((TextView) view.findViewById(R.id.natchathram)).setText(dayInfo.getNatchathiram());
            ((TextView) view.findViewById(R.id.santhrastamam)).setText(dayInfo.getSantharastam());
            ((TextView) view.findViewById(R.id.ragu_morning)).setText(dayInfo.getRagu().trim());
            ((TextView) view.findViewById(R.id.kuligai_morning)).setText(dayInfo.getKuligai().trim());
            ((TextView) view.findViewById(R.id.emakandam_morning)).setText(dayInfo.getEmakandam().trim());
            // Follows the same two-part, comma-separated format as the good times above.
            String[] gowriGoodTimes = dayInfo.getGowriGoodType().split(",");
            TextView gowrigoodtime_morning = view.findViewById(R.id.gowrigoodtime_morning);
            TextView gowrigoodtime_evening = view.findViewById(R.id.gowrigoodtime_evening);
            gowrigoodtime_morning.setText(gowriGoodTimes[0].trim());
            gowrigoodtime_evening.setText(gowriGoodTimes[1].trim());

            // Needs twelve comma-separated values, mapped in fixed order from index 0 to 11.
            // Unlike the time fields they are not trimmed, so a space after a comma stays in the
            // text.
            String[] rasipalans = dayInfo.getRasipalan().split(",");
            ((TextView) view.findViewById(R.id.mesam)).setText(rasipalans[0]);
            ((TextView) view.findViewById(R.id.rishabam)).setText(rasipalans[1]);
            ((TextView) view.findViewById(R.id.midhunam)).setText(rasipalans[2]);
            ((TextView) view.findViewById(R.id.kadagam)).setText(rasipalans[3]);
            ((TextView) view.findViewById(R.id.simmam)).setText(rasipalans[4]);
            ((TextView) view.findViewById(R.id.kanni)).setText(rasipalans[5]);
            ((TextView) view.findViewById(R.id.thulam)).setText(rasipalans[6]);
            ((TextView) view.findViewById(R.id.viruchagam)).setText(rasipalans[7]);
            ((TextView) view.findViewById(R.id.dhanusu)).setText(rasipalans[8]);
            ((TextView) view.findViewById(R.id.magaram)).setText(rasipalans[9]);
            ((TextView) view.findViewById(R.id.kumbam)).setText(rasipalans[10]);
            ((TextView) view.findViewById(R.id.meenam)).setText(rasipalans[11]);

            // Only the first comma-separated part is shown; any later parts are ignored.
            String[] sunTimes = dayInfo.getSunrise().split(",");
            ((TextView) view.findViewById(R.id.suriya_udhayam)).setText(sunTimes[0]);


            CalendarHelper calendarHelper = CalendarHelper.getInstance();
            // Takes the text from the first "- " to the end and trims it; the match itself stays
            // in the result, so "12 - Monday" gives "- Monday". If "- " is absent, indexOf returns
            // -1, substring throws and binding ends here.
            String weekday = dayInfo.getMonthDay().substring(dayInfo.getMonthDay().indexOf("- ")).trim();
            // The list mixes String header entries with DailySheet rows, which TimingAdapter tells
            // apart by type.
            ArrayList<Object> horas = calendarHelper.getHoras(weekday);
            RecyclerView rv_timetable = view.findViewById(R.id.recyclerview);
            rv_timetable.setAdapter(new TimingAdapter(horas));
            rv_timetable.setLayoutManager(new LinearLayoutManager(getActivity()));
            FloatingActionButton fab = view.findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSharePressed();
                }
            });
            highlightTimeViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Saving needs the first two results both granted. In the else branch,
        // shouldShowRequestPermissionRationale returns false once the user has chosen not to be
        // asked again, so STORAGEPERMISSION becomes true only when both permissions can still be
        // explained.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                saveScreenshot();
            } else {
                boolean showWriteRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showReadRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (showWriteRationale && showReadRationale) {
                    prefs.edit().putBoolean("STORAGEPERMISSION", true).apply();
                    Toast.makeText(getActivity(), "சேமிப்பு அனுமதி மறுக்கப்பட்டது", Toast.LENGTH_SHORT).show();
                } else {
                    prefs.edit().putBoolean("STORAGEPERMISSION", false).apply();
                }
            }
        }
    }


    /**
     * The file path must match the one saveScreenshot writes, and the authority must match a
     * declared FileProvider, or getUriForFile throws. When this is called from saveScreenshot,
     * that exception lands in saveScreenshot's catch.
     */
    public void shareScreenshot() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        String shareMessage = "இந்த நாட்காட்டி பயன்பாட்டைப் பதிவிறக்குவதன் மூலம் இந்த நாளின் கூடுதல் விவரங்களை நீங்கள் பெறலாம்: https://play.google.com/store/apps/details?id=com.vaanavil.tamilcalendar";
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        Uri uri = FileProvider.getUriForFile(getActivity(), "com.vaanavil.tamilcalendar.provider", new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/screenshot.jpg"));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void saveScreenshot() {
        try {
            // The file name is fixed, so each share overwrites the previous image.
            String mPath = Environment.getExternalStorageDirectory().toString() + "/screenshot.jpg";
            // A first child not yet laid out has zero size, which makes createBitmap throw; the
            // catch below handles it.
            Bitmap bitmap = captureView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            File imageFile = new File(mPath);
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                // 100 is the highest JPEG quality. Try-with-resources closes the stream even if
                // compress fails, and sharing starts only after the file is complete.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            }
            shareScreenshot();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 2 the save is retried only when permission is now held. Otherwise control falls
        // through, and because 2 is not 1, nothing further happens.
        if (requestCode == 2 && this.storagePermission.hasStoragePermission()) {
            saveScreenshot();
            return;
        }
        // On RESULT_OK, code 1 hands sharing to the helper's own shareScreenshot, not to this
        // fragment's method; any other result shows a toast.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                this.storagePermission.shareScreenshot();
                return;
            }
            Toast.makeText(getActivity(), "Sharing Failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before binding; it is read only in onRequestPermissionsResult.
        prefs = getActivity().getSharedPreferences("Calendar", Context.MODE_PRIVATE);
        View view = inflater.inflate(R.layout.fragment_inraiya_panchangam, container, false);
        // Without a sheet, the layout is returned unbound, with the share button left inert.
        DailySheet dayInfo = (DailySheet) getArguments().getSerializable("DayInfo");
        if (dayInfo != null)
            bindDayInfo(view, dayInfo);
        return view;
    }

    private class TimingAdapter extends RecyclerView.Adapter {
        ArrayList<Object> list;

        TimingAdapter(ArrayList<Object> items) {
            this.list = items;
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        // Header rows are plain strings, timing rows are DailySheet entries.
        @Override
        public int getItemViewType(int position) {
            // View type 1 marks headers; every other object gets type 2 and is cast to DailySheet
            // when bound.
            return (this.list.get(position) instanceof String) ? 1 : 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            try {
                // Uses the holder's own view type, which matches the layout onCreateViewHolder
                // chose for it.
                if (viewHolder.getItemViewType() == 1) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                    headerViewHolder.title.setText((String) this.list.get(position));
                    // Size and gravity are set on every bind, overriding whatever the header
                    // layout declares.
                    headerViewHolder.title.setTextSize(14.0F);
                    headerViewHolder.title.setGravity(Gravity.CENTER);
                } else {
                    DailySheet hora = (DailySheet) this.list.get(position);
                    RowViewHolder holder = (RowViewHolder) viewHolder;

                    // A "*" in the label marks a favourable period.
                    if (hora.getSpecialDays().contains("*")) {
                        holder.other.setTextColor(ContextCompat.getColor(getActivity(), R.color.greendark));
                    } else {
                        holder.other.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    }
                    // The marker is removed before display, so "ab*" shows as "ab" in green and
                    // "ab" shows in red.
                    holder.other.setText(hora.getSpecialDays().replace("*", ""));
                    holder.time.setText(hora.getGoodType());
                    holder.other.setTextSize(14.0F);
                    holder.time.setTextSize(14.0F);

                }
            } catch (Exception e) {
                // A cast mismatch lands here; the row keeps whatever a recycled holder showed
                // before.
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layout;
            // Type 1 gets the header layout; every other type gets the row layout.
            if (viewType == 1) {
                layout = LayoutInflater.from(getActivity()).inflate(R.layout.row_kiraga_oraikal_header, parent, false);
                return new HeaderViewHolder(layout);
            }
            layout = LayoutInflater.from(getActivity()).inflate(R.layout.row_kiraga_oraikal, parent, false);
            return new RowViewHolder(layout);
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            HeaderViewHolder(View itemView) {
                super(itemView);
                this.title = itemView.findViewById(R.id.title);
            }
        }

        class RowViewHolder extends RecyclerView.ViewHolder {
            TextView other;

            TextView time;

            RowViewHolder(View itemView) {
                super(itemView);
                this.time = itemView.findViewById(R.id.time);
                this.other = itemView.findViewById(R.id.other);
            }
        }
    }
}
