/*
 * Supplies the rows of a RecyclerView dashboard: a constructor picks one of four fixed lists of
 * DashboardItem entries (main screen with section headers, festivals, tools, unit converter), and
 * the adapter shows each entry as a header row or a tappable icon-and-title row. getItemViewType
 * maps isHeader to view type 1 or 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it and, for item rows, attaches a click listener that calls openItem.
 * openItem starts the entry's activity with a "title" extra. It starts the settings entry for a
 * result, checks camera permission first for a "QR Scanner" title when hosted in GridViewActivity,
 * and shows a toast when no activity class is set. The context given at construction is used both
 * for the camera-flash feature check and for launching screens, and some paths cast it to
 * Activity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.extra.AgeCalculator;
import com.zenrira.calendar.extra.BMICalculator;
import com.zenrira.calendar.extra.CashCalculator;
import com.zenrira.calendar.extra.MarketActivity;
import com.zenrira.calendar.extra.TNEB_BillActivity;
import com.zenrira.calendar.extra.childrens_name.ChildrenNameActivity;
import com.zenrira.calendar.functionalities.GridViewActivity;
import com.zenrira.calendar.functionalities.KanavuPalangalActivity;
import com.zenrira.calendar.functionalities.ListViewActivity;
import com.zenrira.calendar.functionalities.TabbedViewPagerActivity;
import com.zenrira.calendar.functionalities.ThirumanaPoruthamActivity;
import com.zenrira.calendar.functionalities.UnitConverterActivity;
import com.zenrira.calendar.functionalities.VastuSastraActivity;
import com.zenrira.calendar.tools.Compass;
import com.zenrira.calendar.tools.CompoundInterest;
import com.zenrira.calendar.tools.GstCalculator;
import com.zenrira.calendar.tools.SimpleInterest;
import com.zenrira.calendar.tools.StopWatch;
import com.zenrira.calendar.tools.emicalculator.EmiCalculatorActivity;

import java.util.ArrayList;

import dashboard.DashboardItem;

/**
 * Extends the raw adapter type, so holders arrive as plain RecyclerView.ViewHolder and
 * onBindViewHolder must tell the two holder kinds apart with instanceof.
 */
public class DashboardAdapter extends RecyclerView.Adapter {

    /**
     * Built once by a constructor; list order is display order, and header entries sit between
     * item entries, so a position indexes both kinds.
     */
    public ArrayList<DashboardItem> items;
    /**
     * Must be an Activity for the settings launch and the finish path, which cast it, and a
     * GridViewActivity for the camera-permission path to run.
     */
    private Context context;

    /**
     * Only the exact, case-sensitive string "Main" selects the main list; any other value, "main"
     * included, gives the festival list, and a null type throws NullPointerException.
     */
    public DashboardAdapter(Context context, String type) {
        this.context = context;
        items = type.equals("Main") ? buildMainItems() : buildFestivalItems();
    }

    /**
     * true gives the tools list, false gives the unit-converter list.
     */
    public DashboardAdapter(Context context, boolean isTools) {
        this.context = context;
        items = isTools ? buildToolItems() : buildUnitConverterItems();
    }
// -------------------- UNIT CONVERTER SCREEN --------------------

    private ArrayList<DashboardItem> buildUnitConverterItems(){

        // Every entry opens UnitConverterActivity, so only the title tells them apart; openItem
        // passes it as the "title" extra, and renaming a title changes what that screen receives.
        ArrayList<DashboardItem> list=new ArrayList<>();

        list.add(new DashboardItem(R.drawable.uc_length,
                "Length", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_area,
                "Area", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_weight,
                "Weight", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_volume,
                "Volume", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_angle,
                "Angle", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_time,
                "Time", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_speed,
                "Speed", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_temperature,
                "Temperature", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_fuel,
                "Fuel", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_binary,
                "Binary", UnitConverterActivity.class));

        list.add(new DashboardItem(R.drawable.uc_data,
                "Data", UnitConverterActivity.class));

        return list;
    }


    /**
     * Entries built with (true, text) are section headers; entries with a null activity class show
     * the "Under Development" toast when tapped.
     */
    private ArrayList<DashboardItem> buildMainItems() {

        ArrayList<DashboardItem> list = new ArrayList<>();

        // ---------------- ஆன்மிக தகவல்கள் ----------------
        list.add(new DashboardItem(true, "ஆன்மிக தகவல்கள்"));

        // All six entries in this section share TabbedViewPagerActivity, and the title is what
        // tells that screen which one was chosen.
        list.add(new DashboardItem(R.drawable.main_viradhanaatkal,
                "இன்றைய பஞ்சாங்கம்", TabbedViewPagerActivity.class));

        list.add(new DashboardItem(R.drawable.main_ragukuligaiemakandam1,
                "ராகு, குளிகை, எம கண்டம்", TabbedViewPagerActivity.class));

        list.add(new DashboardItem(R.drawable.main_gowripanjangam,
                "கௌரி பஞ்சாங்கம்", TabbedViewPagerActivity.class));

        list.add(new DashboardItem(R.drawable.main_kiragaoraigalinkalam,
                "கிரக ஓரைகளின் காலம்", TabbedViewPagerActivity.class));

        list.add(new DashboardItem(R.drawable.main_karinaalashtaminavami,
                "அஷ்டமி, நவமி, கரிநாள்", TabbedViewPagerActivity.class));

        list.add(new DashboardItem(R.drawable.main_vaastunatkal1,
                "வாஸ்து நாட்கள்", TabbedViewPagerActivity.class));


        // ---------------- நாள் சிறப்புகள் ----------------
        list.add(new DashboardItem(true, "நாள் சிறப்புகள்"));

        list.add(new DashboardItem(R.drawable.ic_today,
                "இன்றைய தின சிறப்புகள்", null));

        list.add(new DashboardItem(R.drawable.ic_tomorrow,
                "நாளைய தின சிறப்புகள்", null));

        list.add(new DashboardItem(R.drawable.ic_week,
                "இந்த வார சிறப்புகள்", null));

        list.add(new DashboardItem(R.drawable.ic_month,
                "இந்த மாத சிறப்புகள்", null));


        // ---------------- முக்கிய பலன்கள் ----------------
        list.add(new DashboardItem(true, "முக்கிய பலன்கள்"));

        list.add(new DashboardItem(R.drawable.ic_guru,
                "குரு பெயர்ச்சி", null));

        list.add(new DashboardItem(R.drawable.ic_sanipeyarchi,
                "சனிப் பெயர்ச்சி", null));

        list.add(new DashboardItem(R.drawable.ic_ragu_kedhu,
                "ராகு கேது பெயர்ச்சி", null));

        list.add(new DashboardItem(R.drawable.main_kanavupalangal1,
                "கனவு பலன்கள்", KanavuPalangalActivity.class));

        list.add(new DashboardItem(R.drawable.main_pallivilumpalangal1,
                "பல்லி விழும் பலன்கள்",
                ListViewActivity.class));

        list.add(new DashboardItem(R.drawable.ic_pancha_bachi,
                "பஞ்ச பட்சி சாஸ்திரம்/கணக்கீடு", null));

        list.add(new DashboardItem(R.drawable.ic_thara_palan,
                "தாரா பலன்", null));

        list.add(new DashboardItem(R.drawable.main_manaiyadisastram,
                "மனையடி சாஸ்திரம்", null));

        list.add(new DashboardItem(R.drawable.ic_mole,
                "மச்ச பலன்கள்", null));

        list.add(new DashboardItem(R.drawable.ic_vilakku,
                "விளக்கு ஏற்றும் பலன்கள்", null));

        list.add(new DashboardItem(R.drawable.ic_crow,
                "காகம் கரையும் பலன்கள்", null));

        list.add(new DashboardItem(R.drawable.ic_thanabalankal,
                "தான பலன்கள்", null));

        list.add(new DashboardItem(R.drawable.ic_cough,
                "தும்மல் சகுனம்", null));

        list.add(new DashboardItem(R.drawable.ic_lizard,
                "பல்லி சொல்லும் பலன்கள்", null));


        // ---------------- அறிவை வளர்க்கும் தகவல்கள் ----------------
        list.add(new DashboardItem(true,
                "அறிவை வளர்க்கும் தகவல்கள் / விளையாட்டு"));

        list.add(new DashboardItem(R.drawable.ic_history,
                "வரலாற்றில் இன்று", null));


        // ---------------- ஜோதிட கணக்கீடு ----------------
        list.add(new DashboardItem(true, "ஜோதிட கணக்கீடு"));

        list.add(new DashboardItem(R.drawable.main_thirumanaporutham,
                "திருமண பொருத்தம்",
                ThirumanaPoruthamActivity.class));

        list.add(new DashboardItem(R.drawable.ic_yen_kanidham,
                "எண் கணிதம்", null));

        list.add(new DashboardItem(R.drawable.ic_soul,
                "தனிஷ்டா பஞ்சமி (திதி / அடைப்பு)", null));

        list.add(new DashboardItem(R.drawable.ic_sakkaram,
                "சக்கரம்", null));

        list.add(new DashboardItem(R.drawable.image4,
                "வாஸ்து சாஸ்திரம்",
                VastuSastraActivity.class));

        list.add(new DashboardItem(R.drawable.main_pudhumanaipugudhal,
                "குடிபுக வேண்டிய மாதங்கள்",
                ListViewActivity.class));


        // ---------------- பயனுள்ள தகவல்கள் ----------------
        list.add(new DashboardItem(true, "பயனுள்ள தகவல்கள்"));

        list.add(new DashboardItem(R.drawable.ic_thiruvalluvar1,
                "திருக்குறள்", null));

        list.add(new DashboardItem(R.drawable.ic_baby,
                "குழந்தை பெயர்கள்", null));

        list.add(new DashboardItem(R.drawable.main_babynames,
                "குழந்தை பெயர்கள்",
                ChildrenNameActivity.class));

        list.add(new DashboardItem(R.drawable.main_natchathirapalan1,
                "நட்சத்திரத்தின் பலன்",
                ListViewActivity.class));

        list.add(new DashboardItem(R.drawable.main_rasikarkal1,
                "ராசிக்கேற்ற ராசிக்கற்கள்",
                ListViewActivity.class));


        // ---------------- ஸ்மார்ட் கருவிகள் ----------------
        list.add(new DashboardItem(true, "ஸ்மார்ட் கருவிகள்"));

        list.add(new DashboardItem(R.drawable.ic_cart,
                "விலை நிலவரம்", null));

        list.add(new DashboardItem(R.drawable.ic_petrol,
                "பெட்ரோல் விலை", null));

        list.add(new DashboardItem(R.drawable.main_emicalculator1,
                "EMI Calculator",
                EmiCalculatorActivity.class));

        list.add(new DashboardItem(R.drawable.main_unitconverter,
                "அலகு மாற்றி",
                GridViewActivity.class));

        list.add(new DashboardItem(R.drawable.main_othertools1,
                "கூடுதல் கருவிகள்",
                GridViewActivity.class));

        // Of these three GridViewActivity entries, only this one matches openItem's settings case
        // by its exact title, so it is started for a result with request code 0. The other two are
        // started normally with classView "insert".
        list.add(new DashboardItem(R.drawable.icon_settings,
                "அமைப்புகள்",
                GridViewActivity.class));

        // ✔ Flash supported அப்போது மட்டும் TORCH காட்டு
        if (context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

            // Added last and only when the device reports a camera flash, so the main list's
            // length varies by device. Its class is null, so a tap shows the toast.
            list.add(new DashboardItem(R.drawable.icon_torchoff, "Torch", null));
        }


        return list;
    }

    // ---------------- TOOL SCREEN ----------------
    private ArrayList<DashboardItem> buildToolItems() {

        // Each tool has its own activity, and no title matches a special case in openItem, so
        // every launch carries "title" plus classView "insert".
        ArrayList<DashboardItem> list=new ArrayList<>();

        list.add(new DashboardItem(R.drawable.tools_rokkaennikkai,
                "ரொக்க எண்ணிக்கை",
                CashCalculator.class));

        list.add(new DashboardItem(R.drawable.tools_maligaipatiyal,
                "மளிகை பட்டியல்",
                MarketActivity.class));

        list.add(new DashboardItem(R.drawable.tools_agecalculator,
                "வயது கணக்கீடு",
                AgeCalculator.class));

        list.add(new DashboardItem(R.drawable.tools_bimcalculator,
                "BMI Calculator",
                BMICalculator.class));

        list.add(new DashboardItem(R.drawable.tools_tnebcalculator,
                "TNEB Bill Calculator",
                TNEB_BillActivity.class));

        list.add(new DashboardItem(R.drawable.tools_simpleinterest,
                "Simple Interest",
                SimpleInterest.class));

        list.add(new DashboardItem(R.drawable.tools_compountinterest,
                "Compound Interest",
                CompoundInterest.class));

        list.add(new DashboardItem(R.drawable.tools_gstcalculator,
                "GST Calculator",
                GstCalculator.class));

        list.add(new DashboardItem(R.drawable.tools_stopwatch,
                "Stop Watch",
                StopWatch.class));

        list.add(new DashboardItem(R.drawable.tools_compass,
                "Compass",
                Compass.class));

        return list;
    }


    // ---------------- FESTIVAL SCREEN ----------------
    private ArrayList<DashboardItem> buildFestivalItems() {

        // No header entries here, so getItemViewType returns 0 for every position and all rows use
        // the item layout.
        ArrayList<DashboardItem> list = new ArrayList<>();

        list.add(new DashboardItem(R.drawable.main_viradhanaatkal, "விரத நாட்கள்", TabbedViewPagerActivity.class));
        list.add(new DashboardItem(R.drawable.main_subhamukoortham, "சுப முகூர்த்த நாட்கள்", TabbedViewPagerActivity.class));
        list.add(new DashboardItem(R.drawable.main_hindufestivals, "இந்து பண்டிகைகள்", TabbedViewPagerActivity.class));
        list.add(new DashboardItem(R.drawable.main_christianfestival, "கிறிஸ்துவ பண்டிகைகள்", TabbedViewPagerActivity.class));
        list.add(new DashboardItem(R.drawable.main_muslimfestivals, "முஸ்லீம் பண்டிகைகள்", TabbedViewPagerActivity.class));
        list.add(new DashboardItem(R.drawable.main_govtholidays1, "அரசு விடுமுறை நாட்கள்", TabbedViewPagerActivity.class));

        return list;
    }

    // ---------------- ACTION HANDLER ----------------
    private void openItem(DashboardItem item, View view) {

        // A null class skips all launching and falls to the toast at the end.
        if (item.activityClass != null) {

            // The title test and the instanceof test are joined with &&. With a "QR Scanner" title
            // in any other host, the entry falls through to the general launch below.
            if (item.title.equals("QR Scanner") && context instanceof GridViewActivity) {
                // Without permission the request is made with code 1, and no activity is started
                // on this tap.
                if (((GridViewActivity) context).hasCameraPermission()) {

                    // This launch carries only the "title" extra, not classView.
                    Intent intent = new Intent(context, item.activityClass)
                        .putExtra("title", item.title);
                context.startActivity(intent);
                } else {
                    ((GridViewActivity) context).requestCameraPermission(1);
                }
            }

            // ⭐ Special Case: அமைப்புகள் → startActivityForResult
            else if (item.title.equals("அமைப்புகள்")) {

                // Matched by exact title text. The cast throws ClassCastException if the adapter
                // was built with a non-Activity context, and the result comes back to that
                // activity with request code 0.
                Intent intent = new Intent(context, item.activityClass)
                        .putExtra("title", item.title);

                ((Activity) context).startActivityForResult(intent, 0);
            } else {

                // Default launch: every remaining entry gets "title" and classView "insert".
                Intent intent = new Intent(context, item.activityClass)
                        .putExtra("title", item.title)
                        .putExtra("classView", "insert");

                // finish is called only after startActivity, so the new screen is already launched
                // when the host closes, and back will not return to it.
                context.startActivity(intent);

                // ⭐ நாள் காட்டி / மாத காட்டி → Activity Finish
                if (item.title.equals("நாள் காட்டி") || item.title.equals("மாத காட்டி")) {
                    ((Activity) context).finish();
                }
            }

        } else {
            // Reached for every entry whose class is null. In the main list that includes the
            // Torch entry and most entries in its sections.
            Toast.makeText(context, "Under Development", Toast.LENGTH_SHORT).show();
        }
    }



    // ---------------- RECYCLER METHODS ----------------
    @Override
    public int getItemCount() {
        // Counts headers and items together, since both occupy positions.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Logs on every call at info level. items.get throws IndexOutOfBoundsException for a
        // position outside the list.
        Log.i("Debug","Pos:"+position+", is header :"+items.get(position).isHeader);
        // 1 means header and 0 means item; onCreateViewHolder tests for exactly 1, so the two must
        // change together.
        return items.get(position).isHeader ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not an ItemViewHolder is assumed to be a header. This holds because
        // onCreateViewHolder creates only these two kinds.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder=(ItemViewHolder) holder;
            // Captured as final so the click lambda opens the entry bound at this position, not
            // one read later.
            final DashboardItem item=items.get(position);
            itemHolder.title.setText(item.title);
            // Header entries never reach here because they get view type 1, so iconRes is read
            // only from icon entries.
            itemHolder.icon.setImageResource(item.iconRes);
            // A new listener is set on every bind and replaces the previous one, so a recycled row
            // never opens the entry it showed before.
            itemHolder.itemView.setOnClickListener(view->{
                openItem(item,view);
            });
        }else{
            // Headers get only a title and no click listener, so tapping a section header does
            // nothing.
            HeaderViewHolder headerHolder=(HeaderViewHolder) holder;
            headerHolder.title.setText(items.get(position).title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only viewType 1 gets the header layout; any other value produces an item row.
        if (viewType == 1) {
            // attachToRoot is false because RecyclerView adds the returned view itself; passing
            // parent still lets the layout params resolve against it.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mainactivity, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Static, so it holds no reference to the adapter; its title comes from tv_Title in
     * row_dashboard_header.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        public HeaderViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.tv_Title);
        }
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the adapter. It expects
     * views with ids title and icon in item_mainactivity, and onBindViewHolder fills both.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView icon;
        ItemViewHolder(View view){
            super(view);
            this.title = view.findViewById(R.id.title);
            this.icon = view.findViewById(R.id.icon);
        }
    }


}
