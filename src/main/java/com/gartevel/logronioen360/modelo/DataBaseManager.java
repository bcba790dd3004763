package com.gartevel.logronioen360.modelo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens DBFavoritos.sqlite through DbHelper; the subclasses work on the database from getDb().
 */
public abstract class DataBaseManager {

    private DbHelper helper;
    private SQLiteDatabase db;

    public DataBaseManager(Context context) {
        helper = new DbHelper(context);
        db = helper.getWritableDatabase();
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public abstract void cerrar();

    public abstract Cursor cargarCursor();
}
