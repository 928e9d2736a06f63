/*
 * Builds the home-screen menu as a map from Tamil category titles to ordered lists of dashboard
 * entries, each entry pairing a drawable resource, a label and the activity class it opens, or
 * null when it names no activity. buildCategories() creates eleven lists, stores each under its
 * title in a fresh HashMap, and publishes that map through the static categories field as well as
 * returning it. The Context is read only for the last title, which comes from a string resource.
 * Because the map is a HashMap, iterating it does not give the categories back in the order they
 * are put here.
 */
package app.timetable;

import android.content.Context;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.extra.childrens_name.ChildrenNameActivity;
import com.zenrira.calendar.functionalities.EnkanithamActivity;
import com.zenrira.calendar.functionalities.GridViewActivity;
import com.zenrira.calendar.functionalities.InraiyaPanchangamActivity;
import com.zenrira.calendar.functionalities.KanavuPalangalActivity;
import com.zenrira.calendar.functionalities.ListViewActivity;
import com.zenrira.calendar.functionalities.NatcattiraNamaEluttukkalActivity;
import com.zenrira.calendar.functionalities.PetrolPriceActivity;
import com.zenrira.calendar.functionalities.PriceStatusActivity;
import com.zenrira.calendar.functionalities.RasiPalankalGridActivity;
import com.zenrira.calendar.functionalities.SirappukalActivity;
import com.zenrira.calendar.functionalities.TabbedViewPagerActivity;
import com.zenrira.calendar.functionalities.ThanishdaPanchamiActivity;
import com.zenrira.calendar.functionalities.ThirumanaPoruthamActivity;
import com.zenrira.calendar.functionalities.TodayHistoryActivity;
import com.zenrira.calendar.functionalities.VastuSastraActivity;
import com.zenrira.calendar.functionalities.WebViewActivity;
import com.zenrira.calendar.tools.emicalculator.EmiCalculatorActivity;
import dashboard.DashboardItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declared abstract with only static members, so it is never instantiated and is used only through
 * CategoryMenu.buildCategories(...) and the categories field.
 */
public abstract class CategoryMenu {
    /**
     * Shared mutable state: null until buildCategories runs, then replaced by a new map on every
     * call. Code that kept a reference to an earlier map keeps reading that old map, not the
     * rebuilt one.
     */
    public static HashMap<String, ArrayList<DashboardItem>> categories;

    /**
     * Returns the same map object it assigns to categories, so changes a caller makes to the
     * returned lists are also seen through the static field. The context must be non-null, because
     * the final title is looked up through it.
     */
    public static HashMap<String, ArrayList<DashboardItem>> buildCategories(Context context) {
        // A new map is made on each call rather than cleared, so a previously returned map is left
        // unchanged and calling this twice does not duplicate entries.
        categories = new HashMap<>();
        ArrayList<DashboardItem> mainMenu = new ArrayList<>();
        mainMenu.add(new DashboardItem(R.drawable.main_viradhanaatkal,
                "இன்றைய பஞ்சாங்கம்",
                InraiyaPanchangamActivity.class));
        // Several entries here share TabbedViewPagerActivity, so the target class alone does not
        // tell them apart; they differ only in drawable and label.
        mainMenu.add(new DashboardItem(R.drawable.main_ragukuligaiemakandam1,
                "ராகு, குளிகை, எம கண்டம்",
                TabbedViewPagerActivity.class));
        mainMenu.add(new DashboardItem(R.drawable.main_gowripanjangam,
                "\u0b95\u0bcc\u0bb0\u0bbf பஞ்சாங்கம்",
                TabbedViewPagerActivity.class));
        mainMenu.add(new DashboardItem(R.drawable.main_kiragaoraigalinkalam,
                "கிரக ஓரைகளின் காலம்",
                TabbedViewPagerActivity.class));
        mainMenu.add(new DashboardItem(R.drawable.main_karinaalashtaminavami,
                "அஷ்டமி, நவமி, கரிநாள்",
                TabbedViewPagerActivity.class));
        mainMenu.add(new DashboardItem(R.drawable.main_vaastunatkal1,
                "வாஸ்து நாட்கள்",
                TabbedViewPagerActivity.class));
        // Entries keep the order they are added to the list, but the category itself has no fixed
        // position once it is in the HashMap.
        categories.put("ஆன்மிக தகவல்கள்", mainMenu);

        ArrayList<DashboardItem> rasiPalanMenu = new ArrayList<>();
        // All four entries in this category open RasiPalankalGridActivity, so only the label and
        // icon tell them apart.
        rasiPalanMenu.add(new DashboardItem(R.drawable.ic_horoscope1,
                "தினசரி ராசிபலன்",
                RasiPalankalGridActivity.class));
        rasiPalanMenu.add(new DashboardItem(R.drawable.ic_horoscope2,
                "வார ராசிபலன்",
                RasiPalankalGridActivity.class));
        rasiPalanMenu.add(new DashboardItem(R.drawable.ic_horoscope3,
                "மாத ராசிபலன்",
                RasiPalankalGridActivity.class));
        rasiPalanMenu.add(new DashboardItem(R.drawable.ic_horoscope4,
                "ஆண்டு ராசிபலன்",
                RasiPalankalGridActivity.class));
        categories.put("ராசி பலன்கள்", rasiPalanMenu);

        ArrayList<DashboardItem> dailyPanchang = new ArrayList<>();
        dailyPanchang.add(new DashboardItem(R.drawable.ic_today,
                "இன்றைய தின சிறப்புகள்",
                SirappukalActivity.class));
        dailyPanchang.add(new DashboardItem(R.drawable.ic_tomorrow,
                "நாளைய தின சிறப்புகள்",
                SirappukalActivity.class));
        categories.put("நாள் சிறப்புகள்", dailyPanchang);

        // With thirteen entries this is the largest list. It mixes RasiPalankalGridActivity,
        // KanavuPalangalActivity, ListViewActivity and WebViewActivity targets, so its entries do
        // not all open the same kind of screen.
        ArrayList<DashboardItem> eliyaPalangal = new ArrayList<>();

        // These first three entries reuse RasiPalankalGridActivity, already used by the horoscope
        // category above, so that class serves entries in two different categories.
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_guru,
                "குரு பெயர்ச்சி",
                RasiPalankalGridActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_sanipeyarchi,
                "சனிப் பெயர்ச்சி",
                RasiPalankalGridActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_ragu_kedhu,
                "ராகு கேது பெயர்ச்சி",
                RasiPalankalGridActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.main_kanavupalangal1,
                "கனவு பலன்கள்",
                KanavuPalangalActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.main_pallivilumpalangal1,
                "பல்லி விழும் பலன்கள்",
                ListViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_pancha_bachi,
                "பஞ்ச பட்சி சாஸ்திரம் / கணக்கீடு",
                ListViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_thara_palan,
                "தாரா பலன்",
                ListViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.main_manaiyadisastram,
                "மனையடி சாஸ்திரம்",
                ListViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_mole,
                "மச்ச பலன்கள்",
                ListViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_vilakku,
                "விளக்கு ஏற்றும் பலன்கள்",
                ListViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_crow,
                "காகம் கரையும் பலன்கள்",
                ListViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_thanabalankal,
                "தான பலன்கள்",
                WebViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_cough,
                "தும்மல் சகுனம்",
                WebViewActivity.class));
        eliyaPalangal.add(new DashboardItem(R.drawable.ic_lizard,
                "பல்லி சொல்லும் பலன்கள்",
                ListViewActivity.class));
        categories.put("முக்கிய பலன்கள்", eliyaPalangal);

        // The astrology list holds six entries. Each of the first three and the fifth has its own
        // activity class, while the fourth and sixth share ListViewActivity.
        ArrayList<DashboardItem> astrologyCalculations = new ArrayList<>();
        astrologyCalculations.add(new DashboardItem(R.drawable.main_thirumanaporutham,
                "திருமண பொருத்தம்",
                ThirumanaPoruthamActivity.class));

        astrologyCalculations.add(new DashboardItem(R.drawable.ic_yen_kanidham,
                "எண் கணிதம்",
                EnkanithamActivity.class));

        astrologyCalculations.add(new DashboardItem(R.drawable.ic_soul,
                "தனிஷ்டா பஞ்சமி (திதி / அடைப்பு)",
                ThanishdaPanchamiActivity.class));

        astrologyCalculations.add(new DashboardItem(R.drawable.ic_sakkaram,
                "சக்கரம்",
                ListViewActivity.class));
        astrologyCalculations.add(new DashboardItem(R.drawable.image4,
                "வாஸ்து சாஸ்திரம்",
                VastuSastraActivity.class));
        astrologyCalculations.add(new DashboardItem(R.drawable.main_pudhumanaipugudhal,
                "குடிபுக வேண்டிய மாதங்கள்",
                ListViewActivity.class));
        categories.put("ஜோதிட கணக்கீடு", astrologyCalculations);

        // A one-entry category; its list still goes through the same ArrayList and put steps as
        // the others.
        ArrayList<DashboardItem> history = new ArrayList<>();
        history.add(new DashboardItem(R.drawable.ic_history,
                "வரலாற்றில் இன்று",
                TodayHistoryActivity.class));
        categories.put("அறிவை வளர்க்கும் தகவல்கள்", history);

        ArrayList<DashboardItem> personalInfo = new ArrayList<>();
        personalInfo.add(new DashboardItem(R.drawable.ic_baby,
                "நட்சத்திர நாம எழுத்துக்கள்",
                NatcattiraNamaEluttukkalActivity.class));
        personalInfo.add(new DashboardItem(R.drawable.main_babynames,
                "குழந்தை பெயர்கள்",
                ChildrenNameActivity.class));
        personalInfo.add(new DashboardItem(R.drawable.main_natchathirapalan1,
                "நட்சத்திரத்தின் பலன்",
                ListViewActivity.class));
        personalInfo.add(new DashboardItem(R.drawable.main_rasikarkal1,
                "ராசிக்கேற்ற ராசிக்கற்கள்",
                ListViewActivity.class));
        categories.put("பயனுள்ள தகவல்கள்", personalInfo);

        // Every entry in this category passes null as its activity class. Code that starts an
        // activity from an item has no class to start for these four entries, so taps on them need
        // handling apart from a plain launch.
        ArrayList<DashboardItem> feedback = new ArrayList<>();
        feedback.add(new DashboardItem(R.drawable.ic_share,
                "நண்பர்களுக்கு சொல்லுங்கள்",
                null));
        feedback.add(new DashboardItem(R.drawable.ic_feedback,
                "கருத்து பதிவு செய்ய",
                null));
        feedback.add(new DashboardItem(R.drawable.ic_rating,
                "மதிப்பீடுக",
                null));
        feedback.add(new DashboardItem(R.drawable.ic_application,
                "எங்கள் பயன்பாடுகள்",
                null));
        categories.put("பதிவு செய்யுங்கள்", feedback);

        ArrayList<DashboardItem> setting = new ArrayList<>();
        // Within settings, only the third entry names a class (GridViewActivity); the other three
        // pass null, like the feedback entries.
        setting.add(new DashboardItem(R.drawable.ic_notofication,
                "அறிவிப்புகள்",
                null));
        setting.add(new DashboardItem(R.drawable.ic_reminder1,
                "நினைவூட்டல்",
                null));
        setting.add(new DashboardItem(R.drawable.icon_settings,
                "அமைப்புகள்",
                GridViewActivity.class));
        setting.add(new DashboardItem(R.drawable.ic_paint,
                "வடிவமைப்புகள்",
                null));
        categories.put("அறிவிப்புகள் / அமைப்புக்கள்", setting);

        // The smart-tools list has five entries. The last two both open GridViewActivity, so that
        // class also serves the settings entry above.
        ArrayList<DashboardItem> smartTools = new ArrayList<>();
        smartTools.add(new DashboardItem(R.drawable.ic_cart,
                "விலை நிலவரம்",
                PriceStatusActivity.class));
        smartTools.add(new DashboardItem(R.drawable.ic_petrol,
                "பெட்ரோல் விலை",
                PetrolPriceActivity.class));
        // This label is plain English rather than Tamil, and it is stored as written.
        smartTools.add(new DashboardItem(R.drawable.main_emicalculator1,
                "EMI Calculator",
                EmiCalculatorActivity.class));
        smartTools.add(new DashboardItem(R.drawable.main_unitconverter,
                "அலகு மாற்றி",
                GridViewActivity.class));
        smartTools.add(new DashboardItem(R.drawable.main_othertools1,
                "கூடுதல் கருவிகள்",
                GridViewActivity.class));
        categories.put("ஸ்மார்ட் கருவிகள்", smartTools);

        ArrayList<DashboardItem> mukiyaThinangal = new ArrayList<>();
        // This entry reuses the drawable of the first main-menu entry, so the same icon appears in
        // two categories with different labels.
        mukiyaThinangal.add(new DashboardItem(R.drawable.main_viradhanaatkal,
                "விரத நாட்கள்",
                TabbedViewPagerActivity.class));
        mukiyaThinangal.add(new DashboardItem(R.drawable.main_subhamukoortham,
                "சுப முகூர்த்த நாட்கள்",
                TabbedViewPagerActivity.class));
        mukiyaThinangal.add(new DashboardItem(R.drawable.main_hindufestivals,
                "இந்து பண்டிகைகள்",
                TabbedViewPagerActivity.class));
        mukiyaThinangal.add(new DashboardItem(R.drawable.main_christianfestival,
                "கிறிஸ்துவ பண்டிகைகள்",
                TabbedViewPagerActivity.class));
        mukiyaThinangal.add(new DashboardItem(R.drawable.main_muslimfestivals,
                "முஸ்லீம் பண்டிகைகள்",
                TabbedViewPagerActivity.class));
        mukiyaThinangal.add(new DashboardItem(R.drawable.main_govtholidays1,
                "அரசு விடுமுறை நாட்கள்",
                TabbedViewPagerActivity.class));

        // The only key read from resources, so its text can change with the app's resources and
        // locale. If that string ever matched one of the literal keys above, put would replace
        // that category's list with this one, leaving ten categories.
        categories.put(context.getString(R.string.mukkiya_thinankal), mukiyaThinangal);
        // The returned map holds eleven categories, unless the resource key collides as noted
        // above.
        return categories;
    }
}
