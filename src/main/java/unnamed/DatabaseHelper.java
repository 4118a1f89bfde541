/*
 * Stores DownloadRecord rows in a single SQLite table, schema version 1, and offers add, list,
 * count, update and delete on it. Each write builds ContentValues from the record's url, caption
 * and link. The integer primary key picks out the row for update and delete.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper{

    private String tag = "MyDatabaseHelper";

    private String tableName = "Instagram";

    public DatabaseHelper(Context context) {
        super(context, "Instagram_manager", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(tag, "MyDatabaseHelper.onCreate ... ");
        // Column order matters: getAllInstaDetails reads columns by index 0 to 3 in exactly this
        // order. Because Insta_Id is an INTEGER PRIMARY KEY, SQLite fills it on insert when no
        // value is given.
        String script = "CREATE TABLE " + tableName + "(" + "Insta_Id" + " INTEGER PRIMARY KEY," + "Insta_url" + " TEXT," + "insta_caption" + " TEXT," + "insta_link" + " TEXT" + " )";
        db.execSQL(script);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(tag, "MyDatabaseHelper.onUpgrade ... ");
        // Dropping and recreating the table means any version bump discards every stored row.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

    public void addInstaDetail(DownloadRecord record) {
        Log.i(tag, "MyDatabaseHelper.addInstaDetail ... " + record.getUrl());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Insta_url", record.getUrl());
        values.put("insta_caption", record.getCaption());
        values.put("insta_link", record.getLink());

        // Insta_Id is not put, so SQLite assigns the next key and the record's own id is ignored
        // here.
        db.insert(tableName, null, values);
        db.close();
    }

    /**
     * Returns every row as a new DownloadRecord; an empty table gives an empty list, not null.
     */
    public List<DownloadRecord> getAllInstaDetails() {
        Log.i(tag, "MyDatabaseHelper.getAllInstaDetails ... ");

        List<DownloadRecord> instaList = new ArrayList<DownloadRecord>();
        String selectQuery = "SELECT  * FROM " + tableName;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor.moveToFirst()){
            do {
                DownloadRecord record = new DownloadRecord();
                // The id column is read as text and parsed back to an int.
                record.setId(Integer.parseInt(cursor.getString(0)));
                record.setUrl(cursor.getString(1));
                record.setCaption(cursor.getString(2));
                record.setLink(cursor.getString(3));


                instaList.add(record);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return instaList;
    }

    public int getInstaCount() {
        Log.i(tag, "MyDatabaseHelper.getInstaCount ... " );
        String countQuery = "SELECT  * FROM " + tableName;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The count is the number of rows the full select returns.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Matches the row by record.getId() and returns how many rows changed, which is 0 when no row
     * has that id.
     */
    public int updateInstaDetail(DownloadRecord record) {
        Log.i(tag, "MyDatabaseHelper.updateNote ... " + record.getCaption() );

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Insta_url", record.getUrl());
        values.put("insta_caption", record.getCaption());
        values.put("insta_link", record.getLink());


        return db.update(tableName, values, "Insta_Id" + " = ?", new String[] { String.valueOf(record.getId()) });
    }

    public void deleteInstaDetail(DownloadRecord record) {

        Log.i(tag, "MyDatabaseHelper.delete... " + record.getUrl() );

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by id only; the record's other fields play no part.
        db.delete(tableName, "Insta_Id" + " = ?",
                new String[] { String.valueOf(record.getId()) });
        db.close();
    }
}
