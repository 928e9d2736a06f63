/*
 * Feeds dashboard tiles to a RecyclerView, showing each item's title and icon and routing each tap
 * by item. Items that name an activity class are launched with extras chosen by class name or
 * title. A QR scanner item first checks camera permission on its GridViewActivity host, and
 * file-viewing screens get a file name from openByTitle. Items without a class are matched by
 * exact title to rating, theme, developer page, sharing, notification, reminder or feedback
 * actions, and unmatched titles show an Under Development toast. itemLimit caps how many tiles are
 * shown and can be changed later.
 */
package adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.GridViewActivity;
import com.zenrira.calendar.functionalities.NotificationSettingsActivity;
import com.zenrira.calendar.functionalities.ReminderActivity;

import app.timetable.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import dashboard.DashboardItem;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MenuViewHolder> {

    private Context context;
    private ArrayList<DashboardItem> items;
    /**
     * Tile count reported to the RecyclerView, where -1 means the whole list. Any other value is
     * returned unchanged, so it should lie between 0 and items.size(); a larger value makes
     * items.get throw inside bindItem, where the exception is printed.
     */
    int itemLimit;

    public MainMenuAdapter(Context context, ArrayList<DashboardItem> items, int maxItems) {
        this.context = context;
        this.items = items;
        this.itemLimit = maxItems;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_mainactivity, parent, false);
        // Replaces the inflated layout params so each tile fills the list's width and takes its
        // height from its content.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new MenuViewHolder(view);
    }

    public void setItemLimit(int itemLimit) {
        this.itemLimit = itemLimit;
        // Refreshes the whole list because the item count itself changes, for example from 6 to
        // -1, which shows every item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Handle -1 to show all items
        return itemLimit == -1 ? items.size() : itemLimit;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Looks up the title and icon views once per inflated tile, so binding only has to set their
     * contents.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        MenuViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Opens the Play Store developer listing whose id comes from the developer_name string
     * resource. If no activity handles that intent, the catch issues the same intent again, and
     * the outer catch prints an exception from either attempt.
     */
    private void openDeveloperPage() {
        try {
            try {
                context.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                "http://play.google.com/store/apps/developer?id="
                                        + context.getString(R.string.developer_name))));
            } catch (ActivityNotFoundException e) {
                context.startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                        "http://play.google.com/store/apps/developer?id="
                                                + context.getString(R.string.developer_name))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMarketPage() {
        try {
            // Uses the market scheme with this app's own package name and starts the intent only
            // when at least one installed activity resolves it; otherwise the tap does nothing.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            if (context.getPackageManager().queryIntentActivities(myAppLinkToMarket, 0).size()
                    > 0) context.startActivity(myAppLinkToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareApp() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The message is the share_text string followed immediately by the package name, with
            // no separator added here.
            share.putExtra(
                    Intent.EXTRA_TEXT,
                    context.getString(R.string.share_text) + context.getPackageName());
            context.startActivity(Intent.createChooser(share, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upper-cases only the first character and returns s unchanged when it already starts with a
     * capital; for example, "abc" becomes "Abc", while null or empty input gives an empty string.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        return Character.isUpperCase(first) ? s : Character.toUpperCase(first) + s.substring(1);
    }

    /**
     * Builds a feedback email to the mailid address, with the app name in the subject and device
     * details in the body, then targets a Gmail activity when one is found before opening the
     * chooser.
     */
    private void sendFeedbackEmail() {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {context.getString(R.string.mailid)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "Feedback::" + context.getString(R.string.app_name) + "-9.1");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\nDetails:" + buildDeviceInfo());
            // message/rfc822 narrows the resolved activities, and the chooser, to apps that handle
            // email.
            emailIntent.setType("message/rfc822");

            try {
                List<ResolveInfo> resInfos =
                        context
                                .getPackageManager()
                                .queryIntentActivities(emailIntent, 0);
                // Takes the first activity whose package ends in .gm or whose class name contains
                // gmail. Any failure during this lookup is swallowed, so the chooser still opens
                // with the untargeted intent.
                for (ResolveInfo resInfo : resInfos) {
                    if (resInfo.activityInfo.packageName.endsWith(".gm")
                            || resInfo
                            .activityInfo
                            .name
                            .toLowerCase()
                            .contains("gmail")) {

                        final ActivityInfo activity = resInfo.activityInfo;
                        emailIntent.setClassName(activity.packageName, activity.name);
                        break;
                    }
                }
            } catch (Exception e) {

            }

            context.startActivity(Intent.createChooser(emailIntent, "Email via"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Combines model, brand, release and API level, prefixed by the capitalized manufacturer
     * unless the text already starts with it; the check is case-sensitive. Example: manufacturer
     * "abc", model "X1", brand "abc", release "13" and SDK 33 give "X1, abc (13), API-33", which
     * does not start with "abc", so the result is "Abc X1, abc (13), API-33". Any exception yields
     * an empty string.
     */
    private String buildDeviceInfo() {
        try {
            String manufacturer = android.os.Build.MANUFACTURER;
            String model = android.os.Build.MODEL;
            String brand = android.os.Build.BRAND;
            String version = android.os.Build.VERSION.RELEASE;
            int sdkVersion = android.os.Build.VERSION.SDK_INT;

            String deviceInfo = model + ", " + brand + " (" + version + ")" + ", " + "API-" + sdkVersion;
            return deviceInfo.startsWith(manufacturer)
                    ? capitalize(deviceInfo)
                    : (capitalize(manufacturer) + " " + deviceInfo);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps a menu title to the FileName extra handed to the viewing screen. Some titles instead
     * start feedback, notification settings or reminders directly and return an empty string.
     * Unknown titles also return an empty string after a toast, as does any exception.
     */
    private String openByTitle(String title) {

        try {
            switch (title) {

                case "தும்மல் சகுனம்":
                    return "The omen of sneezing.txt";

                case "இன்றைய தின சிறப்புகள்":
                    return "today_sirappu";

                case "நாளைய தின சிறப்புகள்":
                    return "tomorrow_sirappu";

                case "இந்த வார சிறப்புகள்":
                    return "This week specials.txt";

                case "இந்த மாத சிறப்புகள்":
                    return "This month specials.txt";

                case "தான பலன்கள்":
                    return "Benefit_of_donation.txt";

                case "உங்கள் சந்தேகம் / கருத்து":
                    sendFeedbackEmail();
                    return "";

                case "அறிவிப்புகள்":
                    context.startActivity(new Intent(context, NotificationSettingsActivity.class));
                    return "";

                case "நினைவூட்டல்":
                    context.startActivity(new Intent(context, ReminderActivity.class));
                    return "";

                default:
                    Toast.makeText(context, "Under Development", Toast.LENGTH_SHORT).show();
                    return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void handleItemClick(DashboardItem item, View itemView) {
        Log.i("Debug", "Open :: ");
        // Items with an activity class are launched; the else branch handles action-only items by
        // title.
        if (item.activityClass != null) {
            Log.i("Debug", "Open :: " + item.activityClass.getName());
            // The QR scanner is started only after GridViewActivity reports camera permission;
            // otherwise a request with code 1 is made and nothing starts yet. A QR item hosted
            // elsewhere falls through to the generic launches below.
            if(item.title.equals("QR Scanner") && context instanceof GridViewActivity) {
                // Camera permission check before opening the QR scanner
                GridViewActivity activity = (GridViewActivity) context;
                if (activity.hasCameraPermission()) {
                    // Permission already granted, proceed
                    context.startActivity(new Intent(context, item.activityClass)
                            .putExtra("title", item.title));
                } else {
                    activity.requestCameraPermission(1);
                }
            }else{
                // WebViewActivity and SirappukalActivity targets both receive the file name from
                // openByTitle and, like the settings title, are started for a result with request
                // code 0. These casts require the context to be an Activity.
                if(item.activityClass.getName().contains("WebViewActivity")){
                    String fileName = openByTitle(item.title);
                    ((Activity) context).startActivityForResult(new Intent(context, item.activityClass)
                            .putExtra("title", item.title)
                            .putExtra("FileName", fileName), 0);
                }else if(item.activityClass.getName().contains("SirappukalActivity")){
                    String fileName = openByTitle(item.title);
                    ((Activity) context).startActivityForResult(new Intent(context, item.activityClass)
                            .putExtra("title", item.title)
                            .putExtra("FileName",fileName),0);
                }
                else if(item.title.equals("அமைப்புகள்")){
                    ((Activity) context).startActivityForResult(new Intent(context, item.activityClass)
                            .putExtra("title", item.title),0);
                }
                else {
                    // Remaining screens get a classView extra of insert, and for the two titles
                    // checked next the hosting Activity is finished after the launch.
                    context.startActivity(new Intent(context, item.activityClass)
                            .putExtra("title", item.title)
                            .putExtra("classView", "insert"));
                    if (item.title.equals("நாள் காட்டி") || item.title.equals("மாத காட்டி"))
                        ((Activity)context).finish();
                }
            }
        } else {
            // Titles must match exactly. Items with no class reach only this switch, never
            // openByTitle.
            switch (item.title) {
                case "மதிப்பீடுக":
                    openMarketPage();
                    break;
                case "வடிவமைப்புகள்":
                    // Opens the theme colour picker provided by ThemeHelper.
                    new ThemeHelper(context).showColorDialog();
                    break;
                case "எங்கள் பயன்பாடுகள்":
                    openDeveloperPage();
                    break;
                case "நண்பர்களுக்கு சொல்லுங்கள்":
                    shareApp();
                    break;
                case "அறிவிப்புகள்":
                    context.startActivity(new Intent(context, NotificationSettingsActivity.class));
                    break;
                case "நினைவூட்டல்":
                    context.startActivity(new Intent(context, ReminderActivity.class));
                    break;
                case "கருத்து பதிவு செய்ய":
                    sendFeedbackEmail();
                    break;
                default:
                    Toast.makeText(context, "Under Development", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Sets the title and icon from the item at this position and attaches a click listener that
     * captures that item. An out-of-range position is caught and printed, which leaves the holder
     * showing its previous content.
     */
    public void bindItem(MainMenuAdapter.MenuViewHolder holder, int position) {
        try {
            DashboardItem item = items.get(position);

            holder.title.setText(item.title);
            holder.icon.setImageResource(item.iconRes);
            holder.itemView.setOnClickListener(v -> handleItemClick(item, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the current cap, where -1 means all items are shown.
     */
    public int getItemLimit() {
        return itemLimit;
    }
}
