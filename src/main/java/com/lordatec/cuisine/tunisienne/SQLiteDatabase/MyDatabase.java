/*
 * Opens the app's prepackaged SQLite database "cuisine.db" at schema version 1; SQLiteAssetHelper
 * copies it from the app's assets on first use.
 */
package com.lordatec.cuisine.tunisienne.SQLiteDatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper{

        public static final String DbName = "cuisine.db";
        public static final int Version = 1;

    public MyDatabase(Context context) {
            super(context, DbName, null, Version);
    }

    /**
     * The empty body applies no schema change here when the version number rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
