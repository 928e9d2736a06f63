/*
 * Opens a bundled compatibility lookup database and answers two kinds of query on its single
 * table. getInstance copies the asset into the app's databases directory if it is missing, builds
 * the single helper with the resulting path and opens it. Both finders return the column values
 * joined with ###.
 */
package app.calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.timetable.TextCodec;

public class CompatibilityDatabase extends SQLiteOpenHelper {

    /**
     * Holds the bare asset name until prepareDatabasePath turns it into the full path, which the
     * constructor then passes to SQLiteOpenHelper.
     */
    private static String databaseName = "thirumanaporutham.db";
    private static CompatibilityDatabase instance;
    private SQLiteDatabase database = null;


    private CompatibilityDatabase(Context context) {
        super(context,databaseName,null,1);
    }
    private void createTable(){
        // instance must already be assigned, as getInstance does before calling this.
        database = instance.getWritableDatabase();
        database.execSQL("create table if not exists thirumanaporutham(combination text, result text, count text, status text)");
    }

    public static synchronized CompatibilityDatabase getInstance(Context context){
        if(instance==null){
            databaseName = prepareDatabasePath(context);
            instance = new CompatibilityDatabase(context);
            instance.createTable();
        }
        return instance;
    }

    // standAlone matches combinations ending in "-val", otherwise those starting with "val-"
    public ArrayList findCombinations(String val, boolean standAlone){
        // For val X, the pattern is %-X when standAlone is true and X-% otherwise. Rows with
        // status 0 are skipped, and count+0 sorts the text column count numerically, highest
        // first. Each entry has the form combination###count###status.
        ArrayList list = new ArrayList();
        String val2 = val + "-";
        if(standAlone){
            val2 = "%-";
            val = val2 + val;
        }else{
            val = val2 + "%";
        }

        Cursor cursor = database.rawQuery("select combination,count,status from thirumanaporutham where combination like ? and status!='0' order by count+0 desc",new String[]{val});
        if(cursor!=null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                while(!cursor.isAfterLast()){
                    list.add(cursor.getString(0) + "###" + cursor.getString(1) + "###" + cursor.getString(2));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }

    public String getMatchResult(String val){
        // The default is three empty fields when no row matches. Otherwise result is passed
        // through TextCodec.decode, while count and status stay raw.
        String ret = "######";
        // Trimmed so that surrounding spaces do not defeat the exact match.
        val = val.trim();
        Cursor cursor = database.rawQuery("select result,count,status from thirumanaporutham where combination=?",new String[]{val});
        if(cursor!=null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                ret = TextCodec.decode(cursor.getString(0)) + "###" + cursor.getString(1)+"###"+cursor.getString(2);
            }
            cursor.close();
        }
        return ret;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d("DBHelper123","onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    // Copies the bundled asset database on first use
    private static String prepareDatabasePath(Context context){
        String databaseDir = "/data/data/" + context.getPackageName() + "/databases/";
        // Reads databaseName while it is still the bare name, so this must run once, before the
        // reassignment below.
        File databaseFile = new File(databaseDir + databaseName);
        try {
            if (!databaseFile.exists()) {
                File dest = new File("/data/data/" + context.getPackageName() + "/databases/");
                dest.mkdir();

                try (InputStream inputStream = context.getAssets().open(databaseName);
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
        // After this step, databaseName holds the absolute path that the constructor hands to
        // SQLiteOpenHelper.
        databaseName = databaseDir + databaseName;
        return databaseName;
    }
}
