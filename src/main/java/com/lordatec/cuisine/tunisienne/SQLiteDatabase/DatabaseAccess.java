/*
 * Wraps the app's recipe database behind one shared instance. Readers fetch every row, only the
 * favorite rows, or one row by id from a named table, and writers set or clear a row's favorite
 * flag. openDatabase must run before any query or update, because those methods use the database
 * field it fills; the fragments call it while building their views. Each row becomes a FoodObject
 * by reading columns by name, so every queried table needs the same columns.
 */
package com.lordatec.cuisine.tunisienne.SQLiteDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordatec.cuisine.tunisienne.Objects.FoodObject;

import java.util.ArrayList;

public class DatabaseAccess {

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Created on the first getInstance call and reused after that; the helper keeps the context
     * given on that first call.
     */
    private static DatabaseAccess instance;

    private DatabaseAccess(Context context) {
        this.openHelper = new MyDatabase(context);
    }

    /**
     * Later calls ignore their context argument and return the existing instance.
     */
    public static DatabaseAccess getInstance(Context context) {
        if(instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    public void openDatabase() {
        // A writable database also serves the reads below; calling this again returns the helper's
        // database if it is already open.
        this.database = openHelper.getWritableDatabase();
    }

    public void closeDatabase() {
        if(database != null){
            this.database.close();
        }
    }

    /**
     * This sets isfavored to 1 on the row whose id equals i; no row changes if no row has that id.
     */
    public void addFavoris(int i, String table) {
        ContentValues values = new ContentValues();
        values.put("isfavored", 1);
        String selection = "id=?";
        String[] selectionArgs = { String.valueOf(i) };
        database.update(table, values, selection, selectionArgs);
    }

    /**
     * This is the same update as addFavoris but writes 0, clearing the flag.
     */
    public void removeFavoris(int i, String table) {
        ContentValues values = new ContentValues();
        values.put("isfavored", 0);
        String selection = "id=?";
        String[] selectionArgs = { String.valueOf(i) };
        database.update(table, values, selection, selectionArgs);
    }

    public ArrayList<FoodObject> getAllRecords(String table) {
        ArrayList<FoodObject> arraylist = new ArrayList<>();
        // SQL cannot bind a table name as a parameter, so it is joined into the query text.
        String tableSelect = "SELECT * FROM " + table;
        Cursor c = database.rawQuery(tableSelect, null);
        // For an empty table moveToFirst returns false, so an empty list is returned.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex("id"));
                String name = c.getString(c.getColumnIndex("Name"));
                String ingredients = c.getString(c.getColumnIndex("Ingredients"));
                String preparation = c.getString(c.getColumnIndex("Preparation"));
                String temps_preparation = c.getString(c.getColumnIndex("TempsPreparation"));
                int isfavored = c.getInt(c.getColumnIndex("isFavored"));
                String creation_date = c.getString(c.getColumnIndex("Creation_Date"));
                byte[] image = c.getBlob(c.getColumnIndex("Image"));

                arraylist.add(new FoodObject(id,name,ingredients,preparation,temps_preparation,isfavored,image,creation_date));

                c.moveToNext();
            }
        }
        c.close();
        return arraylist;
    }

    public ArrayList<FoodObject> getFavoredItems(String table ) {
        ArrayList<FoodObject> arraylist = new ArrayList<>();

        String selection = "isfavored=?";
        // The flag value 1 is bound to the ? in the WHERE clause. For example, a table whose rows
        // are flagged 1, 0, 1 yields the two flagged rows.
        String[] selectionArgs = { String.valueOf(1) };
        String tableSelect = "SELECT * FROM " + table + " WHERE " + selection;
        Cursor c = database.rawQuery(tableSelect, selectionArgs);

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int id = c.getInt(c.getColumnIndex("id"));
                String name = c.getString(c.getColumnIndex("Name"));
                String ingredients = c.getString(c.getColumnIndex("Ingredients"));
                String preparation = c.getString(c.getColumnIndex("Preparation"));
                String temps_preparation = c.getString(c.getColumnIndex("TempsPreparation"));
                int isfavored = c.getInt(c.getColumnIndex("isFavored"));
                String creation_date = c.getString(c.getColumnIndex("Creation_Date"));
                byte[] image = c.getBlob(c.getColumnIndex("Image"));

                arraylist.add(new FoodObject(id,name,ingredients,preparation,temps_preparation,isfavored,image,creation_date));

                c.moveToNext();
            }
        }
        c.close();
        return arraylist;
    }

    /**
     * This reads only the first row matching the id and reuses the given id instead of reading
     * that column.
     */
    public FoodObject getCurrentItem(int id, String table )
    {
        String selection = "id=?";
        String[] selectionArgs = { String.valueOf(id) };

        String tableSelect = "SELECT * FROM " + table + " WHERE " + selection;
        Cursor c = database.rawQuery (tableSelect, selectionArgs);
        c.moveToFirst();

        String name = c.getString(c.getColumnIndex("Name"));
        String ingredients = c.getString(c.getColumnIndex("Ingredients"));
        String preparation = c.getString(c.getColumnIndex("Preparation"));
        String temps_preparation = c.getString(c.getColumnIndex("TempsPreparation"));
        int isfavored = c.getInt(c.getColumnIndex("isFavored"));
        byte[] image = c.getBlob(c.getColumnIndex("Image"));
        String creation_date = c.getString(c.getColumnIndex("Creation_Date"));

        FoodObject foodObject = new FoodObject(id,name,ingredients,preparation,temps_preparation,isfavored,image,creation_date);
        c.close();

        return foodObject;
    }
}
