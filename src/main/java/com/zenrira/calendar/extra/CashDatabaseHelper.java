/*
 * Opens one shared SQLite database for the app and reads and writes currency records, market
 * categories and posts, and a dashboard name list with favorites. Two factories build the single
 * instance. getInstance first copies a bundled database asset into the app's databases folder and
 * opens that copy. getCashInstance opens a database file by path instead, and because both return
 * the same static instance, whichever runs first fixes the file for every later caller. Creating
 * the instance also makes sure the four tables exist and keeps the open writable handle in mydb,
 * which every query and write method uses. Failures are printed and swallowed, so callers get
 * empty or partial results rather than exceptions.
 */
package com.zenrira.calendar.extra;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CashDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by both factory methods; null until the first call to either one.
     */
    private static CashDatabaseHelper instance = null;
    private SQLiteDatabase mydb    = null;
    /**
     * Passed to the superclass constructor as the database name; each factory overwrites it before
     * constructing, so this initial value is replaced on every construction.
     */
    private static String dbPath   = "Cash_calculator.db";

    /**
     * Synchronized so concurrent first calls build only one helper. dbPath is pointed at the
     * copied file before the constructor reads it; later calls return the existing instance and
     * ignore the context.
     */
    public static synchronized CashDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            dbPath      = copyChildrenDatabase(context);
            Log.w("DBLOGS","Path="+dbPath);
            instance    = new CashDatabaseHelper(context);
            // Must come after the assignment, because createTables reads the static instance to
            // open the database.
            instance.createTables();
        }

        return instance;
    }

    private void createTables() {
        // Opening here makes SQLiteOpenHelper create the file if it is absent (calling onCreate)
        // and keeps the writable handle for all other methods.
        mydb = instance.getWritableDatabase();
        // IF NOT EXISTS leaves tables already in the copied asset untouched, rows included, and
        // adds only the missing tables, empty.
        mydb.execSQL("create table if not exists currency(id INTEGER primary key AUTOINCREMENT,date DATETIME DEFAULT CURRENT_TIMESTAMP,total text,content text,notes text,remark text)");
        mydb.execSQL("create table if not exists market_dashboard(id INTEGER primary key AUTOINCREMENT,category text,title text)");
        mydb.execSQL("create table if not exists market_content_dashboard(id INTEGER primary key AUTOINCREMENT,title text,content text,date_time long)");
        // dashboard columns are read by position as id, category, gender, name, meaning, favorite,
        // so this column order must match the readers below.
        mydb.execSQL("create table if not exists dashboard(id int primary key,category text,gender text,name text,meaning text,favorite integer)");
    }

    // Copies the bundled database out of the assets on first use and returns its path.
    private static String copyChildrenDatabase(Context context) {
        File db_file        = null;
        // Builds the databases folder path from the package name; the asset is copied into a file
        // of the same name there.
        String dbFeature    = "/data/data/"+context.getPackageName()+"/databases/";
        db_file = new File(dbFeature+"Children_name.db");
        try {
            // An existing file is kept as it is, so the asset is copied only once and changes made
            // to the copy survive restarts.
            if(!db_file.exists()) {
                // mkdir creates only the last folder level and returns false when the folder
                // already exists; its result is not checked.
                new File("/data/data/"+context.getPackageName()+"/databases/").mkdir();

                AssetManager assetManager = context.getAssets();
                // Both streams are closed when this block ends, before the outer catch can delete
                // the file.
                try (InputStream input = assetManager.open("Children_name.db");
                     OutputStream output = new FileOutputStream(dbFeature+"Children_name.db")) {
                    // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends
                    // the loop.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = input.read(buffer)) > 0) {
                        output.write(buffer, 0, length);
                    }
                    output.flush();
                }
            }
        } catch(Throwable e) {
            e.printStackTrace();
            // A partial copy is removed, so the next start copies the asset again.
            db_file.delete();
        }
        // The path is returned even after a failed copy; opening it then gives an empty database,
        // and createTables adds empty tables to it.
        return dbFeature+"Children_name.db";
    }

    /**
     * Opens a database at an absolute path in the app's databases folder without copying any
     * asset. If getInstance ran first, this returns that instance unchanged and sets no path.
     */
    public static synchronized CashDatabaseHelper getCashInstance(Context context) {
        if (instance == null) {
            dbPath      = "/data/data/" + context.getPackageName() + "/databases/Cash_calculator.db";
            Log.w("DBLOGS","Path="+dbPath);
            instance    = new CashDatabaseHelper(context);
            instance.createTables();
        }
        return instance;
    }

    private CashDatabaseHelper(Context context) {
        // Version 1 with no cursor factory; the name comes from the static dbPath, so that must be
        // set before this runs.
        super(context, dbPath, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DBHelper123", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * GROUP BY on the single column returns each distinct category once. The list holds strings
     * and is empty when the table is empty or the query throws.
     */
    ArrayList getMarketCategories() {
        ArrayList contents = new ArrayList();
        try {
            Cursor res = mydb.rawQuery("select category from market_dashboard GROUP BY category ", null);
            if(res != null) {
                if(res.moveToFirst()) {
                    while(!res.isAfterLast()) {
                        String category = res.getString(0);
                        contents.add(category);
                        res.moveToNext();
                    }
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return contents;
    }

    ArrayList getMarketTitles(String category) {
        ArrayList contents = new ArrayList();
        try {
            // The category is bound as a parameter; an unknown category gives an empty list.
            Cursor res = mydb.rawQuery("select title from market_dashboard where category =?", new String[]{category});
            if(res != null) {
                if(res.moveToFirst()) {
                    while(!res.isAfterLast()) {
                        String title = res.getString(0);
                        contents.add(title);
                        res.moveToNext();
                    }
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return contents;
    }

    /**
     * id is the primary key, so the loop sees at most one row. With no match the returned entry
     * keeps its defaults: id 0 and null title, content and date.
     */
    CashEntry getMarketContent(int id) {
        CashEntry entry = new CashEntry();
        try {
            Cursor res = mydb.rawQuery("select * from market_content_dashboard where id ='" + id + "'", null);
            if(res != null) {
                if(res.moveToFirst()) {
                    while(!res.isAfterLast()) {
                        entry.setId(res.getInt(0));
                        entry.setTitle(res.getString(1));
                        entry.setContent(res.getString(2));
                        // date_time is stored as an integer; getString returns it as decimal text,
                        // so 42 becomes "42".
                        entry.setDate(res.getString(3));
                        res.moveToNext();
                    }
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return entry;
    }

    ArrayList getAllMarketContents() {
        ArrayList contents = new ArrayList();
        try {
            // Sorted by date_time descending, so the largest stored value comes first.
            Cursor res = mydb.rawQuery("select * from market_content_dashboard ORDER BY date_time DESC", null);
            if(res != null) {
                if(res.moveToFirst()) {
                    while(!res.isAfterLast()) {
                        CashEntry entry = new CashEntry();
                        entry.setId(res.getInt(0));
                        entry.setTitle(res.getString(1));
                        entry.setContent(res.getString(2));
                        entry.setDate(res.getString(3));
                        contents.add(entry);
                        res.moveToNext();
                    }
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return contents;
    }

    /**
     * The argument order (content, date_time, title) differs from the column order, so callers
     * must pass content first. The id comes from AUTOINCREMENT.
     */
    void insertMarketContent(String content, long date_time, String title) {
        try {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("content", content);
            values.put("date_time", date_time);
            mydb.insert("market_content_dashboard", null, values);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one category and title pair. No column is unique, so duplicates are kept, and
     * getMarketCategories still lists a repeated category once.
     */
    public void insertMarketItem(String category, String title) {
        try {
            ContentValues values = new ContentValues();
            values.put("category", category);
            values.put("title", title);
            mydb.insert("market_dashboard", null, values);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    void deleteCurrency(int id) {
        try {
            // id is written as a quoted literal; SQLite converts '7' to 7 when comparing it with
            // the integer column, so the match works. An id with no row deletes nothing.
            mydb.execSQL("DELETE FROM currency WHERE id='"+id+"'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    void deleteMarketContent(int id) {
        try {
            mydb.execSQL("DELETE FROM market_content_dashboard WHERE id='"+id+"'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores favorite as 1 or 0, the values that getDashboardByCategoryGender decodes with ==1 and
     * getFavoritesByGender filters on.
     */
    public void updateFavorite(CashEntry e) {
        try {
            mydb.execSQL("update dashboard set favorite=" + (e.isFavorite() ? "1" : "0") + " where id='" + e.getId() + "'");
        } catch (SQLException ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Overwrites all five data columns of the row whose id equals entry.getId(), date included, so
     * a null field clears that column. If no row matches, nothing changes.
     */
    void updateCurrency(CashEntry entry) {
        try {
            ContentValues values = new ContentValues();
            values.put("date", entry.getDate());
            values.put("total", entry.getTotal());
            values.put("content", entry.getContent());
            values.put("notes", entry.getNotes());
            values.put("remark",entry.getRemark());

            mydb.update("currency", values, "id=" + entry.getId(), null);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    void updateMarketContent(String content, long date_time, String title, int id) {
        try {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("content", content);
            values.put("date_time", date_time);
            mydb.update("market_content_dashboard", values, "id=" + id, null);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first matching row, taking columns by position in table order: id, date,
     * total, content, notes, remark. With no match the entry keeps its defaults.
     */
    CashEntry getCurrency(int id) {
        CashEntry entry = new CashEntry();
        try {
            Cursor res = mydb.rawQuery("select * from currency where id ='" + id + "'", null);
            if(res != null) {
                if(res.moveToFirst()) {
                    entry.setId(res.getInt(0));
                    entry.setDate(res.getString(1));
                    entry.setTotal(res.getString(2));
                    entry.setContent(res.getString(3));
                    entry.setNotes(res.getString(4));
                    entry.setRemark(res.getString(5));
                    res.moveToNext();
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return entry;
    }

    public ArrayList getAllCurrency() {
        ArrayList list = new ArrayList();
        try {
            // There is no ORDER BY, so the list order is whatever SQLite returns.
            Cursor res = mydb.rawQuery("select * from currency ", null);
            if(res != null) {
                if(res.moveToFirst()) {
                    while(!res.isAfterLast()) {
                        CashEntry entry = new CashEntry();
                        entry.setId(res.getInt(0));
                        entry.setDate(res.getString(1));
                        entry.setTotal(res.getString(2));
                        entry.setContent(res.getString(3));
                        entry.setNotes(res.getString(4));
                        entry.setRemark(res.getString(5));
                        list.add(entry);
                        res.moveToNext();
                    }
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    public ArrayList getDashboardByCategoryGender(String cat, String gender) {
        ArrayList list = new ArrayList();
        try {
            // Both filters are bound as parameters, so category and gender must match exactly.
            Cursor res = mydb.rawQuery("select * from dashboard where category=? and gender=?", new String[]{cat, gender});
            if(res != null) {
                if(res.moveToFirst()) {
                    while(!res.isAfterLast()) {
                        CashEntry entry = new CashEntry();
                        entry.setId(res.getInt(0));
                        entry.setCategory(res.getString(1));
                        entry.setGender(res.getString(2));
                        entry.setName(res.getString(3));
                        entry.setMeaning(res.getString(4));
                        entry.setFavorite(res.getInt(5)==1);
                        list.add(entry);
                        res.moveToNext();
                    }
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    public ArrayList getFavoritesByGender(String gender) {
        ArrayList list = new ArrayList();
        try {
            // Only rows whose favorite is exactly 1 are returned, the value updateFavorite writes
            // for a favorite.
            Cursor res = mydb.rawQuery("select * from dashboard where favorite=1 and gender=?", new String[]{gender});
            if(res != null) {
                if(res.moveToFirst()) {
                    while(!res.isAfterLast()) {
                        CashEntry entry = new CashEntry();
                        entry.setId(res.getInt(0));
                        entry.setCategory(res.getString(1));
                        entry.setGender(res.getString(2));
                        entry.setName(res.getString(3));
                        entry.setMeaning(res.getString(4));
                        entry.setFavorite(res.getInt(5)==1);
                        list.add(entry);
                        res.moveToNext();
                    }
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the highest id now in the table, not the id the next insert will get. AUTOINCREMENT
     * never reuses ids, so with rows 1 to 5 and row 5 deleted this returns 4, while the next
     * insert gets 6. Stays 0 if the query throws.
     */
    int getMaxCurrencyId() {
        int maxId = 0;
        try {
            Cursor res = mydb.rawQuery("SELECT MAX(id) FROM currency", null);
            if(res != null) {
                if(res.moveToFirst()) {
                    maxId = res.getInt(0);
                }
                res.close();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return maxId;
    }

    /**
     * The date is always put, so a null date stores NULL; the CURRENT_TIMESTAMP default applies
     * only when the column is left out. The id comes from AUTOINCREMENT.
     */
    void insertCurrency(CashEntry entry) {
        try {
            ContentValues values = new ContentValues();
            values.put("date", entry.getDate());
            values.put("total", entry.getTotal());
            values.put("content", entry.getContent());
            values.put("notes", entry.getNotes());
            values.put("remark",entry.getRemark());
            mydb.insert("currency", null, values);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
