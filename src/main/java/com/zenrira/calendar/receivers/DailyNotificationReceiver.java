/*
 * Turns an alarm broadcast into one of several calendar notifications for the current or the next
 * day. onReceive reads the integer "ID" extra and skips the work if that ID was already handled
 * today, according to shared preferences. Otherwise it loads a DailySheet from CalendarDatabase
 * and hands it to one of three builders: a full calendar card, a twelve-sign horoscope card, or a
 * single line of text. Each builder fills RemoteViews layouts, makes a tap open
 * NotificationContentActivity with the sheet's date, and posts through NotificationManager.
 * Notification ids are derived from the sheet id so the different kinds do not replace one
 * another.
 */
package com.zenrira.calendar.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.calendar.CalendarDatabase;
import app.calendar.DailySheet;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.NotificationContentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DailyNotificationReceiver extends BroadcastReceiver {

    /**
     * Used both to parse the database's first and last dates and to write the per-ID
     * "LastNotified" stamp, so both must stay in dd-MM-yyyy form.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    /**
     * Posts a notification whose collapsed view shows only the given text. The notification id is
     * the sheet id plus the caller's alarm ID: with a sheet id of 100, ID 3 posts as 103 and ID 4
     * as 104, so both can show together. The channel id and request code use the sheet id plus 3,
     * the same values the horoscope card uses.
     */
    private void showTextNotification(Context context, DailySheet dailySheet, String text,int ID) {
        try {
            RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);
            smallView.setTextViewText(R.id.text, text);

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Intent intent =new Intent(context.getApplicationContext(), NotificationContentActivity.class);
            intent.putExtra("Date", dailySheet.getDate());

            // Extras do not tell pending intents apart, so FLAG_UPDATE_CURRENT makes a later
            // intent with the same request code and target replace the earlier one's "Date" extra.
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), dailySheet.getId() + 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), String.valueOf(dailySheet.getId()+3))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setCustomContentView(smallView)
                    .setContentIntent(pendingIntent)
                    .setSound(sound);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26, the first level above N_MR1; older versions take
            // their urgency from the builder priority instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(dailySheet.getId()+3), "Calendar", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId(String.valueOf(dailySheet.getId()+3));
            } else {
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            if (notificationManager != null) {
                notificationManager.notify(dailySheet.getId()+ID, mBuilder.build());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the horoscope card: the collapsed view shows a fixed title and the expanded view
     * fills one text view per sign from the comma-separated rasipalan string. It posts with the
     * sheet id plus 1. A single-sign text notification for ID 1 uses that same id, and onReceive
     * picks only one of the two.
     */
    private void showHoroscopeNotification(Context context,DailySheet dailySheet) {
        try {
            RemoteViews largeView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_horoscope);
            RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);
            // Needs at least twelve comma-separated entries in sign order, from Mesham to Meenam.
            // With fewer, an index throws and the catch below swallows it, so nothing is posted. A
            // comma inside one prediction also shifts every later entry.
            String[] rasipalanDetails=dailySheet.getRasipalan().split(",");
            largeView.setTextViewText(R.id.mesam,rasipalanDetails[0]);
            largeView.setTextViewText(R.id.rishabam,rasipalanDetails[1]);
            largeView.setTextViewText(R.id.midhunam,rasipalanDetails[2]);
            largeView.setTextViewText(R.id.kadagam,rasipalanDetails[3]);
            largeView.setTextViewText(R.id.simmam,rasipalanDetails[4]);
            largeView.setTextViewText(R.id.kanni,rasipalanDetails[5]);
            largeView.setTextViewText(R.id.thulam,rasipalanDetails[6]);
            largeView.setTextViewText(R.id.viruchagam,rasipalanDetails[7]);
            largeView.setTextViewText(R.id.dhanusu,rasipalanDetails[8]);
            largeView.setTextViewText(R.id.magaram,rasipalanDetails[9]);
            largeView.setTextViewText(R.id.kumbam,rasipalanDetails[10]);
            largeView.setTextViewText(R.id.meenam,rasipalanDetails[11]);

            smallView.setTextViewText(R.id.text,"இன்றைய ராசிபலன்");
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Intent intent =new Intent(context.getApplicationContext(), NotificationContentActivity.class);
            intent.putExtra("Date", dailySheet.getDate());

            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), dailySheet.getId() + 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), String.valueOf(dailySheet.getId()+3))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setCustomContentView(smallView)
                    .setCustomBigContentView(largeView)
                    .setContentIntent(pendingIntent)
                    .setSound(sound);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(dailySheet.getId() + 3), "Calendar", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId(String.valueOf(dailySheet.getId() + 3));
            } else {
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            if (notificationManager != null) {
                notificationManager.notify(dailySheet.getId()+1, mBuilder.build());
            }
        }
    catch (Exception e){
        e.printStackTrace();
    }
    }

    /**
     * Builds the full day card: English, Tamil and Islamic dates, good times, the day's special
     * note, fasting icons, day type and holiday flag. It then posts the card with the caller's
     * notification id. onReceive calls it with today's sheet id for ID 0 and the default case, and
     * with tomorrow's sheet id plus 6 for ID 2.
     */
    private void showDetailedNotification(Context context, DailySheet sheet, int notificationId) {
        Log.d("notify", "yes");
        try {
            RemoteViews largeView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_large);
            largeView.setTextViewText(R.id.dateinenglish, sheet.getDate());
            // Both time strings must hold a morning part and an evening part separated by a comma.
            // A missing second part throws, and the catch at the end drops the whole notification.
            String[] goodTimes = sheet.getGoodType().split(",");
            String[] gowriTimes = sheet.getGowriGoodType().split(",");
            largeView.setTextViewText(R.id.gowrigoodtime_morning, gowriTimes[0]);
            largeView.setTextViewText(R.id.gowrigoodtime_evening, gowriTimes[1]);
            largeView.setTextViewText(R.id.goodtime_morning, goodTimes[0]);
            largeView.setTextViewText(R.id.goodtime_evening, goodTimes[1]);
            // The Tamil date must have three hyphen-separated parts: the first two are joined with
            // a space into the month line, and the third is the day number.
            String[] tamilDates = sheet.getTamilMonth().split("-");
            String[] islamicDates;
            // Islamic text is split on a hyphen when it has one and on a space otherwise; in
            // either form element 0 is the month and element 1 the day.
            if(sheet.getIslamMonth().contains("-")){
                islamicDates = sheet.getIslamMonth().split("-");
            }
            else{
                islamicDates = sheet.getIslamMonth().split(" ");
            }
            // The English field splits on a hyphen into the month (element 0) and the day (element
            // 1).
            String[] englishDates = sheet.getMonthDay().split("-");
            largeView.setTextViewText(R.id.month, englishDates[0].trim());
            largeView.setTextViewText(R.id.monthintamil, tamilDates[0].trim()+" "+tamilDates[1].trim());
            largeView.setTextViewText(R.id.islamdate, islamicDates[1].trim());
            largeView.setTextViewText(R.id.dateintamil, tamilDates[2].trim());
            largeView.setTextViewText(R.id.day, englishDates[1].trim());
            largeView.setTextViewText(R.id.islammonth, islamicDates[0].trim());

            String inraiyaSirappu = sheet.getSirappu();

            // A sirappu containing "NO" means the day has no note of its own, so the special-days
            // text is used instead. If the result is empty, the view keeps the text its layout
            // already has.
            if(inraiyaSirappu.contains("NO")){
                inraiyaSirappu = sheet.getSpecialDays();
            }

            if(!inraiyaSirappu.isEmpty()){
                largeView.setTextViewText(R.id.inraiyasirappu, inraiyaSirappu);
            }

            String specialDays = sheet.getSpecialDays();

            // There are two icon slots. The amavasai slot shows new moon in preference to full
            // moon. Every later check writes the same "others" slot, so the last matching festival
            // wins: a day listing both sashti and pradhosam shows the pradhosam icon.
            if (specialDays != null) {

                if (specialDays.contains("அமாவாசை")) {
                    largeView.setImageViewResource(R.id.amavasai, R.drawable.fasting_newmoon);
                } else if (specialDays.contains("பௌர்ணமி")) {
                    largeView.setImageViewResource(R.id.amavasai, R.drawable.fasting_fullmoon);
                }

                if (specialDays.contains("கிருத்திகை")) {
                    largeView.setImageViewResource(R.id.others, R.drawable.fasting_kiruthigai);
                }
                if (specialDays.contains("திருவோணம்")) {
                    largeView.setImageViewResource(R.id.others, R.drawable.fasting_thiruvonam);
                }
                if (specialDays.contains("ஏகாதேசி")) {
                    largeView.setImageViewResource(R.id.others, R.drawable.fasting_yegathasi);
                }
                if (specialDays.contains("சஷ்டி")) {
                    largeView.setImageViewResource(R.id.others, R.drawable.fasting_sashti);
                }
                // Sankadahara is tested first because its name contains the plain chathurthi word;
                // the else stops the generic chathurthi icon from replacing it.
                if (specialDays.contains("சங்கடஹர சதுர்த்தி") || specialDays.contains("சங்கடஹரசதுர்த்தி")) {
                    largeView.setImageViewResource(R.id.others, R.drawable.fasting_sankadaharac);
                } else if (specialDays.contains("சதுர்த்தி")) {
                    largeView.setImageViewResource(R.id.others, R.drawable.fasting_chadhurthi);
                }

                if (specialDays.contains("சிவராத்திரி")) {
                    largeView.setImageViewResource(R.id.others, R.drawable.fasting_sivarathri);
                }

                if (specialDays.contains("பிரதோஷம்")) {
                    largeView.setImageViewResource(R.id.others, R.drawable.fasting_pradhosam);
                }
            }


            // Only "DOWN" and "EQUAL" have their own icons; any other value, including an empty
            // string, gets the up-day icon.
            switch (sheet.getDateType()) {
                case "DOWN":
                    largeView.setImageViewResource(R.id.naaltype, R.drawable.downday);
                    break;
                case "EQUAL":
                    largeView.setImageViewResource(R.id.naaltype, R.drawable.equalday);
                    break;
                default:
                    largeView.setImageViewResource(R.id.naaltype, R.drawable.upday);
                    break;
            }

            // Upper-casing first means "yes", "Yes" and "YES" all show the holiday icon.
            if(sheet.getGovtHoliday().toUpperCase().equals("YES")){
                largeView.setImageViewResource(R.id.govtholiday,R.drawable.government_holiday);
            }
            largeView.setTextViewText(R.id.text, "");
            largeView.setTextViewText(R.id.title, "நாள்காட்டி");

            RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);
            smallView.setTextViewText(R.id.text,"நாள்காட்டி தகவல்கள்");

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Intent intent =new Intent(context.getApplicationContext(), NotificationContentActivity.class);
            intent.putExtra("Date", sheet.getDate());

            // Request code and channel id are the plain sheet id. The other notification types add
            // an offset so they do not collide with this one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), sheet.getId(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            // The tap intent above fires only once, and auto-cancel removes the card when it is
            // tapped.
            NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(context.getApplicationContext(), String.valueOf(sheet.getId()))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setCustomContentView(smallView)
                    .setCustomBigContentView(largeView)
                    .setContentIntent(pendingIntent)
                    .setSound(sound)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                // Each sheet id gets its own channel, named "News Update" here, while the other
                // two builders name theirs "Calendar".
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(sheet.getId()), "News Update", NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                mBuilder.setChannelId(String.valueOf(sheet.getId()));
            } else {
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            if (notificationManager != null) {
                notificationManager.notify(notificationId, mBuilder.build());
            }
        }
        catch (Throwable e){
            // Catching Throwable also takes in errors, so any failure while building leaves only a
            // stack trace.
            e.printStackTrace();
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("onReceive","DailyNotificationReceiver");
        try {//Id is passed from intent such that we can identify from which alarm we come
            SharedPreferences sharedPreferences = context.getSharedPreferences("Calendar", Context.MODE_PRIVATE);

            CalendarDatabase calendarDatabase=CalendarDatabase.getInstance(context);
            Calendar calendar = Calendar.getInstance();
            // A date that fails to parse throws ParseException, which the catch at the bottom
            // takes, so no notification is posted for any ID.
            Date startDate = simpleDateFormat.parse(calendarDatabase.getFirstDate());
            Date endDate = simpleDateFormat.parse(calendarDatabase.getLastDate());
            if(calendar.getTime().after(startDate) || calendar.getTime().equals(startDate)
                    || calendar.getTime().before(endDate) || calendar.getTime().equals(endDate)){

                    // A missing extra defaults to 0, today's full card. Any value outside 0 to 5
                    // takes the default branch, which does the same.
                    int ID = intent.getIntExtra("ID", 0);
                    DailySheet dailySheet;
                    String message;

                    // The stamp is saved before the notification is built, so each ID is handled
                    // at most once per calendar day, even if the alarm is delivered again. The
                    // stamp stays set when building fails or case 5 returns early. For example, an
                    // ID 4 alarm that fires twice in one day finds "LastNotified4" already equal
                    // to today's date on the second run and does nothing.
                    if(!sharedPreferences.getString("LastNotified"+ID,"").equals(simpleDateFormat.format(calendar.getTime()))){
                        sharedPreferences.edit().putString("LastNotified"+ID,simpleDateFormat.format(calendar.getTime())).apply();
                    switch (ID) {
                        case 0://Today's calendar
                        dailySheet = calendarDatabase.getSheetForDate(calendar);
                        showDetailedNotification(context, dailySheet, dailySheet.getId());
                        break;
                        case 1://ராசிபலன்
                            // The default here is true, so when no choice is stored, all twelve
                            // signs are shown.
                            if (sharedPreferences.getBoolean("HoroScopeAll", true)) {
                                dailySheet = calendarDatabase.getSheetForDate(calendar);
                                showHoroscopeNotification(context, dailySheet);
                            } else {
                                String[] signNames = new String[]{"மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி", "துலாம்", "விருச்சகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்"};
                                // The position indexes both signNames and the rasipalan entries,
                                // so it must lie in 0..11.
                                int position = sharedPreferences.getInt("HoroscopePosition", 0);
                                dailySheet = calendarDatabase.getSheetForDate(calendar);
                                String[] rasipalanDetails = dailySheet.getRasipalan().split(",");
                                message = "ராசி : " + signNames[position] + ", பலன் : " + rasipalanDetails[position];
                                showTextNotification(context, dailySheet, message, ID);
                            }
                            break;

                        case 2://Tomorrow's calendar
                        // Adding to DAY_OF_YEAR rolls over month and year ends, so the last day of
                        // a year moves to the first day of the next.
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        dailySheet = calendarDatabase.getSheetForDate(calendar);
                        // Posted above today's ids (today's sheet id to id + 5), so it does not
                        // replace today's horoscope.
                        showDetailedNotification(context, dailySheet, dailySheet.getId() + 6);
                        break;

                        case 3://அஷ்டமி, நவமி, தசமி, கரிநாள்
                        message = "";
                        dailySheet = calendarDatabase.getSheetForDate(calendar);
                        // Only the first of ashtami, navami and dasami found is named. Ashtami
                        // becomes "தேய்பிறை அஷ்டமி" when theipirai is "yes" in any case. Karinal
                        // is then appended: alone it reads "இன்று கரிநாள்", and after another
                        // marker it adds ", கரிநாள்", giving for example "இன்று நவமி, கரிநாள்".
                        if (dailySheet.getSpecialDays().contains("அஷ்டமி")) {
                            message = "இன்று " + ((dailySheet.getTheipirai().toLowerCase().equals("yes")) ? "தேய்பிறை அஷ்டமி" : "அஷ்டமி");
                        } else if (dailySheet.getSpecialDays().contains("நவமி")) {
                            message = "இன்று நவமி";
                        } else if (dailySheet.getSpecialDays().contains("தசமி")) {
                            message = "இன்று தசமி";
                        }
                        if (dailySheet.getKarinal().equals("YES")) {
                            message += (message.isEmpty() ? "இன்று" : ",") + " கரிநாள்";
                        }
                        // A day with none of these markers posts nothing.
                        if (!message.isEmpty()) {
                            showTextNotification(context, dailySheet, message, ID);
                        }
                        break;

                        case 4://Raku, Gulikai, Yemakantam
                        dailySheet = calendarDatabase.getSheetForDate(calendar);
                        message = "ராகு:" + dailySheet.getRagu() + ", குளிகை:" + dailySheet.getKuligai() + ", எமகண்டம்:" + dailySheet.getEmakandam();
                        showTextNotification(context, dailySheet, message, ID);
                        break;

                        case 5://Inraiya Sirappu
                        dailySheet = calendarDatabase.getSheetForDate(calendar);
                        // The same "NO" marker as in showDetailedNotification, but here it
                        // suppresses the notification instead of falling back to the special days.
                        if(dailySheet.getSirappu().contains("NO")){
                            return;
                        }
                        message = dailySheet.getSirappu();
                        showTextNotification(context, dailySheet, message, ID);
                        break;
                        default://Today's calendar

                        dailySheet = calendarDatabase.getSheetForDate(calendar);
                        showDetailedNotification(context, dailySheet, dailySheet.getId());
                        break;
                    }
                    }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
