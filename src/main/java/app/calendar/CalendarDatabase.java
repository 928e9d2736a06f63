/*
 * Opens a bundled SQLite calendar database that has one row per day, keyed by a day-of-year id and
 * a year, and turns its rows into DailySheet objects. getInstance first prepares the file through
 * preparePath, which removes older-year files and copies the asset when it is missing. It then
 * builds the single helper, opens it and fills the static years list. Most text columns hold
 * Base64 text, so reads go through decodeBase64 and query filters compare against encodeBase64 of
 * NO or YES. The day-number methods convert between a running position across the years list and
 * an (id, year) pair, treating index 0 of years as the earliest year.
 */
package app.calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarDatabase extends SQLiteOpenHelper {

    /**
     * Starts as the bare asset file name; getInstance replaces it with the full path from
     * preparePath before the constructor reads it, so the helper opens the copied file.
     */
    private static String databaseName = "tc_2025.db";
    private static CalendarDatabase instance;
    private SQLiteDatabase database = null;
    /**
     * Matches the text of the date column, e.g. 5 January 2025 formats as 05-01-2025;
     * getSheetForDate and the fallback in getDateByDayNumber both use it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    private CalendarDatabase(Context context) {
        super(context, databaseName, null, 1);
    }
    /**
     * Synchronized so only one caller prepares the file and builds the helper. The order matters:
     * the path must be set before the constructor runs, and instance must be assigned before
     * initialize, which reads it.
     */
    public static synchronized CalendarDatabase getInstance(Context context){
        if(instance==null) {
            databaseName = preparePath(context);
            Log.w("DBLOGS", "Path=" + databaseName);
            instance = new CalendarDatabase(context);
            instance.initialize();
        }
        return instance;
    }

    /**
     * Distinct years present in the table, filled once by loadYears in the order the query returns
     * them; hasYear gates lookups on it and the day-number methods walk it by index.
     */
    public static ArrayList<Integer> years = new ArrayList<>();

    private void initialize(){
        database = instance.getWritableDatabase();
        // cursorToSheet reads select * results by position, so the bundled table must have these
        // columns in this order, id at 0 through definition at 38. If the asset copy failed,
        // opening creates an empty database and this statement leaves an empty table, so years
        // stays empty.
        database.execSQL("create table if not exists dailysheet(id integer,year integer,date text,tamilmonth text, islammonth text,monthday text,datetype text,goodtype text,gowrigoodtype text, emakandam text, ragu text, kuligai text, karnam text, sulam text, parikaram text, thithi text, natchathiram text, yogam text,santharastam text, sunrise text,rasipalan text,govtholiday text,sirappu text, festival text,karinal text, others text,amavasai text, pournami text,subamugurtham text,valarpirai text,theipirai text, vast text, astami text, navami text, thasami text, palamozhi text,ponmozhi text,thirukural text, definition text, PRIMARY KEY(id,year))");
        loadYears();
    }

    private void loadYears(){
        try {
            // Query failures are caught and only printed, leaving years as filled so far.
            Cursor cursor = database.rawQuery("select distinct(year) from dailysheet",null);
            if(cursor!=null && cursor.getCount() > 0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    years.add(cursor.getInt(0));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
    }
    private boolean hasYear(int year){
        return years.contains(year);
    }

    /**
     * Maps a select * row by column position. Every text column after date is Base64 and is
     * decoded. Two values are derived here: sirappu is merged with festival, and specialDays
     * collects a label for each marker column whose decoded value is not NO.
     */
    private DailySheet cursorToSheet(Cursor cursor){
        StringBuilder specialDays = new StringBuilder();
        DailySheet dailySheet = new DailySheet();
        dailySheet.setId(cursor.getInt(0));
        dailySheet.setYear(cursor.getInt(1));
        dailySheet.setDate(cursor.getString(2));
        dailySheet.setTamilMonth(decodeBase64(cursor.getString(3)));
        dailySheet.setIslamMonth(decodeBase64(cursor.getString(4)));
        dailySheet.setMonthDay(decodeBase64(cursor.getString(5)));
        dailySheet.setDateType(decodeBase64(cursor.getString(6)));
        dailySheet.setGoodType(decodeBase64(cursor.getString(7)));
        dailySheet.setGowriGoodType(decodeBase64(cursor.getString(8)));
        dailySheet.setEmakandam(decodeBase64(cursor.getString(9)));
        dailySheet.setRagu(decodeBase64(cursor.getString(10)));
        dailySheet.setKuligai(decodeBase64(cursor.getString(11)));
        dailySheet.setKarnam(decodeBase64(cursor.getString(12)));
        dailySheet.setSulam(decodeBase64(cursor.getString(13)));
        dailySheet.setParikaram(decodeBase64(cursor.getString(14)));
        dailySheet.setThithi(decodeBase64(cursor.getString(15)));
        dailySheet.setNatchathiram(decodeBase64(cursor.getString(16)));
        dailySheet.setYogam(decodeBase64(cursor.getString(17)));
        dailySheet.setSantharastam(decodeBase64(cursor.getString(18)));
        dailySheet.setSunrise(decodeBase64(cursor.getString(19)));
        dailySheet.setRasipalan(decodeBase64(cursor.getString(20)));
        dailySheet.setGovtHoliday(decodeBase64(cursor.getString(21)));
        dailySheet.setSirappu(decodeBase64(cursor.getString(22)));
        dailySheet.setFestival(decodeBase64(cursor.getString(23)));
        //Additional Logic for Festival
        if(dailySheet.getSirappu().contains("NO")){
            dailySheet.setSirappu(dailySheet.getFestival());
        }else{
            if(!dailySheet.getFestival().contains("NO")){
                dailySheet.setSirappu(dailySheet.getFestival() + ", " + dailySheet.getSirappu());
            }
        }

        dailySheet.setKarinal(decodeBase64(cursor.getString(24)));

        // The label order in specialDays is fixed: the others text itself, then the labels for
        // amavasai, pournami, astami, navami and thasami. For example, others X with amavasai and
        // navami set gives X, then the amavasai label, then the navami label, joined by commas.
        // others is compared without trimming; amavasai and pournami are compared after trimming.
        if(!decodeBase64(cursor.getString(25)).equals("NO")){appendItem(specialDays,decodeBase64(cursor.getString(25)));}

        if(!decodeBase64(cursor.getString(26)).trim().equals("NO")){appendItem(specialDays,"அமாவாசை");}

        if(!decodeBase64(cursor.getString(27)).trim().equals("NO")){appendItem(specialDays,"பௌர்ணமி");}

        dailySheet.setAmavasai(decodeBase64(cursor.getString(26)));
        dailySheet.setPournami(decodeBase64(cursor.getString(27)));
        dailySheet.setSubamugurtham(decodeBase64(cursor.getString(28)));
        dailySheet.setValarpirai(decodeBase64(cursor.getString(29)));
        dailySheet.setTheipirai(decodeBase64(cursor.getString(30)));
        dailySheet.setVast(decodeBase64(cursor.getString(31)));

        dailySheet.setAstami(decodeBase64(cursor.getString(32)));
        dailySheet.setNavami(decodeBase64(cursor.getString(33)));
        dailySheet.setThasami(decodeBase64(cursor.getString(34)));

        if(!decodeBase64(cursor.getString(32)).equals("NO")){appendItem(specialDays,"அஷ்டமி");}
        if(!decodeBase64(cursor.getString(33)).equals("NO")){appendItem(specialDays,"நவமி");}
        if(!decodeBase64(cursor.getString(34)).equals("NO")){appendItem(specialDays,"தசமி");}

        dailySheet.setPalamozhi(decodeBase64(cursor.getString(35)));
        dailySheet.setPonmozhi(decodeBase64(cursor.getString(36)));
        dailySheet.setThirukural(decodeBase64(cursor.getString(37)));
        dailySheet.setDefinition(decodeBase64(cursor.getString(38)));

        dailySheet.setSpecialDays(specialDays.toString());

        return dailySheet;
    }
    /**
     * Separates items with a bare comma and no space, and adds nothing before the first item.
     */
    private void appendItem(StringBuilder sb, String val){
        if(!sb.toString().isEmpty()){sb.append(",");}
        sb.append(val);
    }


    /**
     * Falls back to the unencoded text if encoding throws. With Base64.DEFAULT the output ends
     * with a line break, so SQL comparisons match only stored values that were encoded the same
     * way.
     */
    private static String encodeBase64(String src){
        String ret;
        try {
            byte[] byteval = src.getBytes("UTF-8");
            ret = Base64.encodeToString(byteval,Base64.DEFAULT);
        }catch (Exception e){
            ret = src;
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Returns the input unchanged when decoding throws, so plain text or null passes through as
     * is. Decoded bytes become a String in the platform default charset.
     */
    private static String decodeBase64(String src){
        String ret;
        try {
            byte[] byteval = Base64.decode(src,Base64.DEFAULT);
            ret = new String(byteval);
        }catch (Exception e){
            ret = src;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Left empty because the schema comes from the copied asset and from the create statement in
     * initialize.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d("DBHelper123","onCreate");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
    /**
     * Looks up the row by the formatted date text. For a year not in years it falls back to
     * getSheetByDayNumber(1), the first row of years[0]. Returns null when no row matches or any
     * step throws.
     */
    public DailySheet getSheetForDate(Calendar cal){
        DailySheet sheet = null;
        try {
            int year = cal.get(Calendar.YEAR);
            if(hasYear(year)) {
                String strdate = dateFormat.format(cal.getTime());
                Cursor cursor = database.rawQuery("select * from dailysheet where date='" + strdate + "'", null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        sheet = cursorToSheet(cursor);
                    }
                    cursor.close();
                }
            }else{
                sheet = getSheetByDayNumber(1);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
        return sheet;
    }

    /**
     * Reads only five columns, so every other field of the returned sheets stays null; date is
     * plain text and is not decoded.
     */
    public ArrayList getAllSummaries(){
        ArrayList list = new ArrayList();
        try {
            Cursor cursor = database.rawQuery("select date,tamilmonth,monthday,rasipalan,islammonth  from dailysheet", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        DailySheet dailySheet = new DailySheet();
                        dailySheet.setDate(cursor.getString(0));
                        dailySheet.setTamilMonth(decodeBase64(cursor.getString(1)));
                        dailySheet.setMonthDay(decodeBase64(cursor.getString(2)));
                        dailySheet.setRasipalan(decodeBase64(cursor.getString(3)));
                        dailySheet.setIslamMonth(decodeBase64(cursor.getString(4)));
                        list.add(dailySheet);
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }catch(Throwable t){
            t.printStackTrace();
        }

        return list;
    }
    public ArrayList findByDate(String value){
        ArrayList list = new ArrayList();
        try {
            // Suffix match: a value of 03-2025 returns every day of March 2025, and 2025 returns
            // every day of that year, each as a full sheet.
            Cursor cursor = database.rawQuery("select * from dailysheet where date like ?", new String[]{"%" + value});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(cursorToSheet(cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }catch(Throwable t){
            t.printStackTrace();
        }

        return list;
    }

    // Zero-based day index counted across all loaded years
    public int getDayNumber(String date){
        // Adds the length of each year listed before the row's year to its id, then subtracts one.
        // For example, with years [2024, 2025] and row id 10 of 2025, the result is 10 + 366 - 1 =
        // 375. A year divisible by 4 counts as 366 days. Returns 0 when the date has no row, the
        // same value as the first day.
        int dayNumber = 0;
        Cursor cursor = database.rawQuery("select id,year from dailysheet where date=?",new String[]{date});
        if(cursor!=null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                int id = cursor.getInt(0);
                int yearIndex = years.indexOf(cursor.getInt(1));
                for(int i=0;i<yearIndex;i++){
                    int value = years.get(i);
                    if(value%4==0){
                        id = id + 366;
                    }else{
                        id = id + 365;
                    }
                }
                dayNumber = id - 1;
            }
            cursor.close();
        }
        return dayNumber;
    }

    public int getRowCount(){
        // Counts by fetching every row rather than by using COUNT(*).
        String countQuery = "SELECT  * FROM dailysheet";
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    public String getLastDate(){
        String date = "";
        // Sorts by highest year, then highest id, so the single row returned is the last day
        // stored.
        Cursor cursor = database.rawQuery("select date from dailysheet ORDER BY year DESC, id DESC limit 1 ",null);
        if(cursor!=null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                date = cursor.getString(0);
            }
            cursor.close();
        }
        return date;
    }
    public String getFirstDate(){
        String date = "";
        // Takes any row whose id is 1, with no ordering by year; returns an empty string when the
        // table has none.
        Cursor cursor = database.rawQuery("select date from dailysheet where id= 1 limit 1 ",null);
        if(cursor!=null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                date = cursor.getString(0);
            }
            cursor.close();
        }
        return date;
    }
    /**
     * Inverse of getDayNumber: adds one, then subtracts year lengths from years[0] onward until
     * the id fits. For example, 375 with years [2024, 2025] gives 376, minus 366 is 10, so id 10
     * of 2025. years is read without bounds checks, so an empty list or a number past the last
     * year throws.
     */
    public String getDateByDayNumber(int dayNumber){
        int id = dayNumber + 1;
        int totalDays = 365;
        if( years.get(0)%4==0){
            totalDays = 366;
        }
        int yearIndex = 0;
        while(id > totalDays){
            id = id - totalDays;
            yearIndex++;
            if(years.get(yearIndex)%4==0){
                totalDays = 366;
            }else{
                totalDays = 365;
            }
        }
        // Today's date, in the same format, is returned when no row has that id and year.
        String date = dateFormat.format(new Date());
        Cursor cursor = database.rawQuery("select date from dailysheet where id=" + id + " and year=" + years.get(yearIndex),null);
        if(cursor!=null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                date = cursor.getString(0);

            }
            cursor.close();
        }
        return date;
    }

    /**
     * Walks the years like getDateByDayNumber but does not add one, so the argument is a 1-based
     * position. For example, 1 is id 1 of years[0], and 367 with years [2024, 2025] is id 1 of
     * 2025. Exceptions from the walk propagate; only the query is guarded.
     */
    public DailySheet getSheetByDayNumber(int dayNumber){
        int id = dayNumber;
        // Step through the years until the day falls within the current one
        int totalDays = 365;
        if(years.get(0)%4==0){
            totalDays = 366;
        }
        int yearIndex = 0;
        while(id > totalDays){
            id = id - totalDays;
            yearIndex++;
            if(years.get(yearIndex)%4==0){
                totalDays = 366;
            }else{
                totalDays = 365;
            }
        }
        DailySheet sheet = null;
        try {
            Cursor cursor = database.rawQuery("select * from dailysheet where id=" + id + " and year=" + years.get(yearIndex), null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    sheet = cursorToSheet(cursor);
                }
                cursor.close();
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
        return sheet;
    }

    /**
     * Matches any date text that contains the argument, keeping rows where others, amavasai or
     * pournami differs from the encoded NO.
     */
    public ArrayList findSpecialDaysByDate(String date){
        ArrayList list = new ArrayList();
        try {
            Cursor cursor = database.rawQuery("select * from dailysheet where (others!='" + encodeBase64("NO") + "' or amavasai!='" + encodeBase64("NO") + "' or pournami!='" + encodeBase64("NO") + "') and date like ?", new String[]{"%" + date + "%"});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(cursorToSheet(cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
        return list;
    }
    public ArrayList findAstamiNavamiByDate(String date){
        ArrayList list = new ArrayList();
        try {
            Cursor cursor = null;
            // When the argument contains 2022, every matching date is returned without the marker
            // filter. Otherwise a row must have astami, navami or thasami different from NO, or
            // karinal equal to YES.
            if(date.contains("2022")){
                cursor = database.rawQuery("select * from dailysheet where  date like ?", new String[]{"%" + date + "%"});
            }else {
                cursor = database.rawQuery("select * from dailysheet where  date like ? and (astami!='" + encodeBase64("NO") + "' or navami!='" + encodeBase64("NO") + "' or thasami!='" + encodeBase64("NO") + "' or karinal='"+ encodeBase64("YES") +"')", new String[]{"%" + date + "%"});
            }
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(cursorToSheet(cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
        return list;
    }
    /**
     * Takes a year as text. A non-numeric value throws inside the try, and a year not in the list
     * skips the query; both give an empty list.
     */
    public ArrayList findVastByYear(String date){
        ArrayList list = new ArrayList();
        try {
            int year = Integer.parseInt(date);
            if(this.hasYear(year)) {
                Cursor cursor = database.rawQuery("select * from dailysheet where vast!='" + encodeBase64("NO") + "' and year=" + date, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            list.add(cursorToSheet(cursor));
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
        return list;
    }
    public ArrayList findSubamugurthamByDate(String date){
        ArrayList list = new ArrayList();
        try {
            // Keeps dates that contain the argument and whose subamugurtham equals the encoded
            // YES.
            Cursor cursor = database.rawQuery("select * from dailysheet where subamugurtham='"+encodeBase64("YES")+"' and date like ?", new String[]{"%" + date + "%"});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        list.add(cursorToSheet(cursor));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }catch(Throwable t){
            t.printStackTrace();
        }
        return list;
    }

    // Removes databases of earlier years and copies the bundled asset on first use
    private static String preparePath(Context context){
        // Each listed older file is deleted if present; a failure on one is printed and the loop
        // moves on.
        String databaseDir = "/data/data/" + context.getPackageName() + "/databases/";
        File databaseFile = new File(databaseDir + "tc_2025.db");
        String[] oldNames = new String[]{"tc_2020.db","tc_2021.db", "tc_2022.db", "tc_2022_1.db", "tc_2023.db", "tc_2024.db"};
        for(String oldName : oldNames) {
            try {
                File oldFile = new File(databaseDir + oldName);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        try {
            // The copy happens only when the target file is missing, so any existing file of that
            // name is kept as is.
            if (!databaseFile.exists()) {
                File dest = new File("/data/data/" + context.getPackageName() + "/databases/");
                // mkdir returns false when the directory already exists, and the result is not
                // needed.
                dest.mkdir();

                // try-with-resources closes both streams even when the copy fails, before the
                // outer catch deletes the file.
                try (InputStream inputStream = context.getAssets().open("tc_2025.db");
                     FileOutputStream outputStream = new FileOutputStream(databaseFile)) {
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
            // A partial copy is removed, so the next start copies the asset again.
            databaseFile.delete();
        }
        // The full path is returned even after a failed copy; SQLiteOpenHelper then creates an
        // empty database at that path.
        return databaseDir + "tc_2025.db";
    }
}
