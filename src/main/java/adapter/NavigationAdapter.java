/*
 * Builds the entries of a navigation drawer list and acts on taps. A fixed list holds section
 * headers as plain strings and entries as two-element arrays of label and drawable id.
 * getItemViewType maps each position to one of three row kinds, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Taps on ordinary entries go through
 * handleMenuClick, which matches the label text to start an activity, open a dialog, or send a
 * share, rating, store or email intent. The notification switch row and the font-size dialog read
 * and write the shared preferences named "Calendar".
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.timetable.ThemeHelper;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.AppInfoActivity;
import com.zenrira.calendar.MainActivity;
import com.zenrira.calendar.functionalities.ListViewActivity;
import com.zenrira.calendar.functionalities.NotificationSettingsActivity;
import com.zenrira.calendar.functionalities.PrivacyPolicyActivity;
import com.zenrira.calendar.functionalities.ReminderActivity;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter {

    /**
     * Mixed list: a String is a section header, and an Object[] holds a label at index 0 and a
     * drawable id at index 1. The rest of the adapter relies on this by casting without checks.
     */
    private ArrayList items;
    private Context context;
    private SharedPreferences preferences;

    public NavigationAdapter(Context context) {
        items = new ArrayList<>();
        // populateItems does not touch context, so calling it before context is assigned works.
        // The preferences are then opened from the context argument.
        populateItems();
        this.context = context;
        preferences = context.getSharedPreferences("Calendar", Context.MODE_PRIVATE);
    }

    // Only the reminder-notification entry is shown with a switch
    private int viewTypeOf(int position) {
        // Only reached for non-String items, because getItemViewType returns 1 for headers first,
        // so the Object[] cast holds.
        if(((Object[])items.get(position))[0].equals("நினைவூட்டல் அறிவிப்பு"))
            return 3;
        else return 2;

    }

    private void populateItems() {
        // Insertion order is display order, and each header string comes before the entries of its
        // section. The labels must match the case strings in handleMenuClick character for
        // character, or a tap on that entry does nothing.
        items.add("அமைப்பு");
        items.add(new Object[]{"எழுத்து அளவு", R.drawable.icon_textsize});
        items.add(new Object[]{"வடிவமைப்புகள்", R.drawable.navigation_theme});

        items.add(new Object[]{"அறிவிப்புகள்", R.drawable.navigation_notificationdisp});
        items.add(new Object[]{"நினைவூட்டல்", R.drawable.navigation_reminder});
        // This is the label viewTypeOf checks, which gives it the switch row. It has no case in
        // handleMenuClick because the switch row sets its own click listener.
        items.add(new Object[]{"நினைவூட்டல் அறிவிப்பு", R.drawable.navigation_notification});
        items.add("தகவல்");


        items.add(new Object[]{"பயன்பாட்டுத் தகவல்", R.drawable.navigation_about});
        items.add(new Object[]{"குறியீடு தகவல்", R.drawable.navigation_iconinfo});
        items.add("தொடர்பு");
        items.add(new Object[]{"நண்பர்களுடன் பகிர", R.drawable.navigation_share});
        items.add(new Object[]{"மதிப்பீடு செய்ய", R.drawable.navigation_rateus});
        items.add(new Object[]{"தொடர்பு கொள்ள", R.drawable.navigation_contactus});
        items.add(new Object[]{"எங்கள் பயன்பாடுகள்", R.drawable.navigation_moreapps});
        items.add(new Object[]{"தனியுரிமை கொள்கை", R.drawable.navigation_privacypolicy});

    }
    /**
     * Opens the store's developer listing built from the developer_name string. Any failure,
     * including no activity able to view the link, ends in the outer catch, so the tap just prints
     * a trace.
     */
    private void openDeveloperPage(){
        try {
            try{
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=" +
                                context.getString(R.string.developer_name))));
            }catch (ActivityNotFoundException e){
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=" +
                                context.getString(R.string.developer_name))));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void openRateApp(){
        try{
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starts the store intent only when at least one installed activity resolves it, so
            // without a handler the tap does nothing instead of throwing
            // ActivityNotFoundException.
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0)
                context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void shareApp(){
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareText = context.getString(R.string.share_text);
            // The package name is appended right after share_text with no separator added.
            shareText = shareText + context.getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, shareText); context.startActivity(Intent.createChooser(intent, "Share via"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void showFontSizeDialog() {

        // The position of a label here is the option index used in the scale formula; for example,
        // index 0 gives 0.4 and index 5 gives 1.4.
        final CharSequence[] sizes = new CharSequence[]{"Default","மிக சிறியது","சிறியது","இயல்பான அளவு","பெரியது","மிக பெரியது"};
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setCancelable(true);

        // Font scale is stored as 0.4 + 0.2 * option index
        float scale = preferences.getFloat("ScaleFont",1f);
        // Turns the stored scale back into the option to preselect, with the int cast truncating
        // toward zero. With nothing stored, the default 1f maps to index 3.
        int checkedIndex = (int)((scale-0.4f)/0.2f);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Dismisses first, sets MainActivity.restartPending, stores the new scale with
                // apply, then lets ThemeHelper restart the activity. For example, choosing index 4
                // stores 1.2.
                dialog.dismiss();
                MainActivity.restartPending=true;
                float scale = (item*0.2f)+0.4f;
                preferences.edit().putFloat("ScaleFont",scale).apply();
                new ThemeHelper(context).restartActivity();
            }
        };

        alert.setTitle("எழுத்து அளவு").setSingleChoiceItems(sizes, checkedIndex, listener);
        alert.create().show();
    }
    /**
     * Upper-cases only the first character and turns null or empty input into an empty string, so
     * getDeviceInfo never adds the text "null".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Dispatches on exact label text; header strings and the notification-switch label have no
     * case and do nothing. Only the rate, share, feedback and developer-page helpers catch their
     * own exceptions; the direct startActivity calls here do not.
     */
    private void handleMenuClick(String label) {

        switch (label) {
            case "மதிப்பீடு செய்ய":
                openRateApp();break;
            case "அறிவிப்புகள்":
                context.startActivity(new Intent(context,NotificationSettingsActivity.class));
                break;
            case "நினைவூட்டல்":
                context.startActivity(new Intent(context,ReminderActivity.class));
                break;
            case "பயன்பாட்டுத் தகவல்":
                context.startActivity(new Intent(context,AppInfoActivity.class));
                break;
            case "நண்பர்களுடன் பகிர":
                shareApp();break;
            case "வடிவமைப்புகள்":
                new ThemeHelper(context).showColorDialog();break;
            case "தொடர்பு கொள்ள":
                sendFeedback();break;
            case "தனியுரிமை கொள்கை":
                // The contentView extra tells the privacy screen which content to show.
                Intent intent = new Intent(context,PrivacyPolicyActivity.class);
                intent.putExtra("contentView","privacy");
                context.startActivity(intent);
                break;
            case "எழுத்து அளவு":
                showFontSizeDialog();
                break;
            case "குறியீடு தகவல்":
                // The same label is also passed as the title extra.
                context.startActivity(new Intent(context, ListViewActivity.class).putExtra("title","குறியீடு தகவல்"));
                break;
            case "எங்கள் பயன்பாடுகள்":
                openDeveloperPage();break;
        }
    }

    /**
     * Builds an email to the mailid address, with a subject of "Feedback::" plus the app name and
     * a fixed suffix, and a body that ends with the device details.
     */
    private void sendFeedback() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.mailid)});
            i.putExtra(Intent.EXTRA_SUBJECT, "Feedback::" +
                    context.getString(R.string.app_name)+"-9.1");
            String info = getDeviceInfo();
            i.putExtra(Intent.EXTRA_TEXT, String.format("\n\n\nDetails:%s",info));
            // The message/rfc822 type limits resolution to apps that handle email.
            i.setType("message/rfc822");

            try {
                // Pins the intent to the first resolved activity whose package name ends in .gm or
                // whose class name contains gmail. If none matches, or the lookup throws, the
                // intent stays open to any email app and the chooser lists them.
                for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(i, 0)) {
                    if (resolveInfo.activityInfo.packageName.endsWith(".gm") || resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                        i.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        break;
                    }
                }
            } catch (Exception ignored) {}

            context.startActivity(Intent.createChooser(i, "Email via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the manufacturer in front unless the built string already starts with it; the check is
     * case-sensitive. For example, manufacturer "acme", model "Z1", brand "acme", release "13" and
     * API 33 give "Acme Z1, acme (13), API-33". Any exception gives an empty string.
     */
    private String getDeviceInfo() {
        try {
            String manufacturer =  Build.MANUFACTURER;
            String deviceInfo = Build.MODEL + ", " + Build.BRAND + " (" + Build.VERSION.RELEASE + "), API-" + Build.VERSION.SDK_INT;
            if (deviceInfo.startsWith(manufacturer))
                return capitalize(deviceInfo);
            else return capitalize(manufacturer) + " " + deviceInfo;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are checked first, so viewTypeOf only ever sees Object[] entries. Type 1 is a
        // header, 2 an ordinary entry and 3 the switch entry.
        if(items.get(position) instanceof String)
            return 1;
        return viewTypeOf(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the holder's own view type, which onCreateViewHolder chose, so each cast
        // matches the class of the inflated holder.
        switch (viewHolder.getItemViewType()) {
            case 1:
                String title = (String) items.get(position);
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                titleViewHolder.title.setText(title);
                break;
            case 3:
                SwitchViewHolder switchViewHolder = (SwitchViewHolder) viewHolder;
                final Object[] item = (Object[]) items.get(position);

                switchViewHolder.icon.setImageResource((Integer)item[1]);
                switchViewHolder.toggle.setText((String)item[0]);
                // Defaults to true when nothing is stored, so the switch shows as on until it is
                // turned off.
                switchViewHolder.toggle.setChecked(preferences.getBoolean("Notification",true));
                // A tap on the switch itself flips it without the row's click, so its change is saved too.
                switchViewHolder.toggle.setOnCheckedChangeListener((button, checked) -> preferences.edit().putBoolean("Notification", checked).apply());

                // A tap elsewhere on the row flips the switch and stores its new state. The
                // checked-change listener above also fires from setChecked and writes the same
                // value.
                switchViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchViewHolder.toggle.setChecked(!switchViewHolder.toggle.isChecked());
                        preferences.edit().putBoolean("Notification",switchViewHolder.toggle.isChecked()).apply();
                    }
                });

                break;
            default:
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                final Object[] entry = (Object[]) items.get(position);
                itemViewHolder.icon.setImageResource((Integer)entry[1]);
                itemViewHolder.title.setText((String)entry[0]);

                // Each bind sets a new listener, so a recycled holder acts on the label of its
                // current entry.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleMenuClick((String)entry[0]);
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup itemLayout, int viewType) {
        // This choice must agree with getItemViewType: 1 gets the title layout, 3 the switch
        // layout, and anything else the plain entry layout.
        switch (viewType) {
            case 1:
                return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_navigationview_title, itemLayout, false));
            case 3:
                return new SwitchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_navigationview_withswitch, itemLayout, false));
            default:
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_navigationview, itemLayout, false));

        }
    }

    /**
     * Looks up the text and icon views once for each inflated plain-entry layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        ItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text);
            icon = view.findViewById(R.id.icon);
        }

    }

    class SwitchViewHolder extends RecyclerView.ViewHolder {

        android.widget.Switch toggle;
        ImageView icon;

        SwitchViewHolder(View view) {
            super(view);
            toggle = view.findViewById(R.id.notification_switch);
            icon = view.findViewById(R.id.icon);
        }

    }

    /**
     * Header rows hold only a title view, filled with the section string.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        TitleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }



}
