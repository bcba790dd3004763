/*
 * Opens DBFavoritos.sqlite at version 1 and creates the favourites tables from the SQL strings in
 * DataBaseFavoritos.
 */
package com.gartevel.logronioen360.modelo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DataBaseFavoritos.CREATE_NUMERO);
        db.execSQL(DataBaseFavoritos.CREATE_IMAGEN_FAV);
    }

    /**
     * Any version change drops both tables with their rows and recreates them empty, so stored
     * favourites and images do not survive an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFavoritos.TABLA_NUMERO);
        db.execSQL("DROP TABLE IF EXISTS " + DataBaseFavoritos.TABLA_IMG);
        onCreate(db);
    }

    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "DBFavoritos.sqlite";
}
