/*
 * Owns the SQLite database "bpmanager" with one table, bplog, holding an integer primary key and
 * four TEXT columns for heart rate, systolic, diastolic and date-time. addBP and
 * updateBloodpressure write BloodPressure fields into those columns, and GetBP and GetAllBpLogs
 * read them back by column position 0 to 4, so table and query column order must match the
 * constructor and setter order. GetAverageDay and GetAverageMonth never touch the database: they
 * filter a list the caller passes in by parsed date and return an unsaved BloodPressure of
 * averages. Raising DATABASE_VERSION runs onUpgrade, which drops the table and so deletes all
 * stored entries.
 */
package com.SelriLin.BloodSugarTrackerDiary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper{

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "bpmanager";

    // Log table name
    private static final String TABLE_BP = "bplog";

    // Log table column names
    private static final String KEY_ID = "id";
    private static final String KEY_HEARTRATE= "heartrate";
    private static final String KEY_SYS = "systolic";
    private static final String KEY_DIA = "diastolic";
    private static final String KEY_DATETIME = "datetime";

    public DatabaseHandler(Context context,String name,
                           SQLiteDatabase.CursorFactory factory,int version) {
        super(context, name, factory, version);
    }
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All readings are TEXT, so numbers come back as strings and are parsed in Java; id as
        // INTEGER PRIMARY KEY is filled in by SQLite when an insert leaves it out.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_BP + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_HEARTRATE + " TEXT,"
                + KEY_SYS + " TEXT,"
                + KEY_DIA + " TEXT" +","+KEY_DATETIME +" TEXT"+ ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BP);

        // Create tables again
        onCreate(db);
    }
    // Adding new log entry

    void addBP(BloodPressure bloodPressure) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Id is not put, so SQLite assigns the next row id; the order of these puts does not
        // matter.
        values.put(KEY_HEARTRATE, bloodPressure.GetHeartrate());
        values.put(KEY_DIA, bloodPressure.Getdiastolic());
        values.put(KEY_SYS, bloodPressure.GetSystolic());
        values.put(KEY_DATETIME, bloodPressure.GetDateTime());
        // Inserting Row
        db.insert(TABLE_BP, null, values);
        db.close(); // Closing database connection
    }
    // Getting single log entry
    BloodPressure GetBP(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The id is bound through the ? placeholder, and columns are listed explicitly so indexes
        // 0 to 4 match the constructor.
        Cursor cursor = db.query(TABLE_BP, new String[] { KEY_ID,
                        KEY_HEARTRATE, KEY_SYS, KEY_DIA, KEY_DATETIME }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // If no row has this id the cursor is empty, moveToFirst returns false and reading column
        // 0 throws.
        BloodPressure Bp = new BloodPressure(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4));
        cursor.close();
        return Bp;
    }
    /**
     * Averages the entries that fall on the calendar day of targetdate (same date, month and year).
     */
    public BloodPressure GetAverageDay(List<BloodPressure> bplogs,Date targetdate){
        // Same pattern the entries are stored in; hh is a 12-hour hour and aa the AM/PM marker, so
        // entries at 08:00 AM and 08:00 PM on one day both parse to that day.
        SimpleDateFormat sdf =new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date date= null;
        double sumHeartrate,sumSystolic,sumDiastolic;
        sumHeartrate=0;
        sumSystolic=0;
        sumDiastolic=0;
        int count = 0;
        for (BloodPressure bp:bplogs){
            try {
                date=sdf.parse(bp.GetDateTime());
            } catch (ParseException e) {
                // An entry whose date does not parse is left out.
                e.printStackTrace();
                continue;
            }
            // These Date getters use the default time zone: getDate is day of month, getMonth
            // counts from 0 and getYear from 1900, and all three must match.
            if (date.getDate()==targetdate.getDate() && date.getMonth()==targetdate.getMonth()
                    && date.getYear()==targetdate.getYear()){
                // An empty heart rate adds 0 but still counts: with heart rates "70" and "" the
                // heart-rate average is 35, while systolic 120 and 140 average to 130.
                if (bp.GetHeartrate().equals("")){
                    sumHeartrate+=0;
                }else {
                    sumHeartrate += Double.parseDouble(bp.GetHeartrate());
                }
                sumSystolic+=Double.parseDouble(bp.GetSystolic());
                sumDiastolic+=Double.parseDouble(bp.Getdiastolic());
                count++;
            }

        }

        double avgHeartrate=0;
        double avgSystolic=0;
        double avgDiastolic=0;
        // With no matching entry count is 0 and each double division gives NaN, so the strings
        // below become "NaN".
        avgHeartrate=sumHeartrate/count;
        avgSystolic=sumSystolic/count;
        avgDiastolic=sumDiastolic/count;
        // String.valueOf on a double keeps the decimal, giving "130.0" for an average of 130.
        String Heartrate = String.valueOf(avgHeartrate);
        String Systolic = String.valueOf(avgSystolic);
        String Diastolic = String.valueOf(avgDiastolic);
        // Formatted with the full pattern, so the result carries the time of day of targetdate as
        // well.
        String Datetime = sdf.format(targetdate);
        BloodPressure bloodPressure= new BloodPressure(Heartrate,Systolic,Diastolic,Datetime);
        return bloodPressure;
    }

    /**
     * Same as GetAverageDay but matches on the month and year of targetdate, so March entries of
     * other years are left out.
     */
    public BloodPressure GetAverageMonth(List<BloodPressure> bplogs,Date targetdate){
        SimpleDateFormat sdf =new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date date=null;
        double sumHeartrate,sumSystolic,sumDiastolic;
        sumHeartrate=0;
        sumSystolic=0;
        sumDiastolic=0;
        int count = 0;
        for (BloodPressure bp:bplogs){
            try {
                date=sdf.parse(bp.GetDateTime());
            } catch (ParseException e) {
                // As in GetAverageDay, an entry whose date does not parse is skipped and not
                // counted.
                e.printStackTrace();
                continue;
            }
            // Day of month is ignored, so every entry of that month and year is averaged.
            if (date.getMonth()==targetdate.getMonth() && date.getYear()==targetdate.getYear()){
                if (bp.GetHeartrate().equals("")){
                    sumHeartrate+=0;
                }else {
                    sumHeartrate += Double.parseDouble(bp.GetHeartrate());
                }
                sumSystolic+=Double.parseDouble(bp.GetSystolic());
                sumDiastolic+=Double.parseDouble(bp.Getdiastolic());
                count++;
            }

        }

        double avgHeartrate=0;
        double avgSystolic=0;
        double avgDiastolic=0;
        // The empty-heart-rate and zero-count behavior of GetAverageDay applies here too.
        avgHeartrate=sumHeartrate/count;
        avgSystolic=sumSystolic/count;
        avgDiastolic=sumDiastolic/count;
        String Heartrate = String.valueOf(avgHeartrate);
        String Systolic = String.valueOf(avgSystolic);
        String Diastolic = String.valueOf(avgDiastolic);
        String Datetime = sdf.format(targetdate);
        BloodPressure bloodPressure= new BloodPressure(Heartrate,Systolic,Diastolic,Datetime);
        return bloodPressure;
    }

    // Getting all log entries
    public List<BloodPressure> GetAllBpLogs() {
        // Filled in the order the query returns rows; an empty table gives an empty list.
        List<BloodPressure> BpLog = new ArrayList<BloodPressure>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_BP;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst is false for an empty table, so this body never runs on zero rows.
            do {
                BloodPressure bloodPressure = new BloodPressure();
                // Id comes back as text and is parsed; columns 1 to 4 follow the table order from
                // onCreate.
                bloodPressure.SetId(Integer.parseInt(cursor.getString(0)));
                bloodPressure.SetHeartrate(cursor.getString(1));
                bloodPressure.SetSystolic(cursor.getString(2));
                bloodPressure.Setdiastolic(cursor.getString(3));
                bloodPressure.SetDateTime(cursor.getString(4));
                // Adding entry to list
                BpLog.add(bloodPressure);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return log list
        return BpLog;
    }

    // Updating single log entry
    public int updateBloodpressure(BloodPressure bloodPressure) {
        // Returns the number of rows changed: 1 when a row has this id, 0 when none does, since id
        // is the primary key.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_HEARTRATE, bloodPressure.GetHeartrate());
        values.put(KEY_SYS, bloodPressure.GetSystolic());
        values.put(KEY_DIA, bloodPressure.Getdiastolic());
        values.put(KEY_DATETIME, bloodPressure.GetDateTime());

        // updating row
        return db.update(TABLE_BP, values, KEY_ID + " = ?",
                new String[] { String.valueOf(bloodPressure.GetId()) });
    }

    // Deleting single log entry
    public void deleteBloodpressure(BloodPressure bloodPressure) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by id only; other fields of the passed entry are ignored, and an unknown id
        // deletes nothing.
        db.delete(TABLE_BP, KEY_ID + " = ?",
                new String[] { String.valueOf(bloodPressure.GetId()) });
        db.close();
    }


    // Getting log entry count
    public int getLogCount() {
        // Counts by fetching all rows and reading the cursor's row count.
        String countQuery = "SELECT  * FROM " + TABLE_BP;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
