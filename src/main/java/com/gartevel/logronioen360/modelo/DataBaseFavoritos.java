/*
 * Stores favourite photo numbers and image blobs in two SQLite tables, using the database handle
 * that DataBaseManager's getDb supplies. The CREATE strings are public so DbHelper can build the
 * schema. Numbers go into TAB_NUMERO through insertarNR and come back sorted from
 * getCursorNumeros. Images go into TAB_IMG keyed by their photo number and are read back with
 * getIMG.
 */
package com.gartevel.logronioen360.modelo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DataBaseFavoritos extends DataBaseManager {

    private Context context;
    static final String TABLA_NUMERO = "TAB_NUMERO";
    static final String NUM_ID = "nID";
    static final String NUM_DATO = "nDATO";
    /**
     * Only nID has a declared type; nDATO has none, so SQLite keeps each value with the type it is
     * given.
     */
    public static final String CREATE_NUMERO = "CREATE TABLE " + TABLA_NUMERO
            + " ("
            + NUM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + NUM_DATO + ");";


    static final String TABLA_IMG = "TAB_IMG";
    static final String IMG_NUM = "numero_imagen";
    static final String IMG_IMAGEN = "imagen";
    /**
     * Adds an auto-incremented id, but DbHelper builds TAB_IMG from CREATE_IMAGEN_FAV, which has
     * only the blob and number columns.
     */
    public static final String CREATE_IMAGEN = "CREATE TABLE " + TABLA_IMG
            + " ("
            + NUM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + IMG_IMAGEN + " BLOB,"
            + IMG_NUM + " INTEGER);";
    public static final String CREATE_IMAGEN_FAV = "CREATE TABLE " + TABLA_IMG
            + " ("
            + IMG_IMAGEN + " BLOB,"
            + IMG_NUM + " INTEGER);";

    public DataBaseFavoritos(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void cerrar() {
        super.getDb().close();
    }

    @Override
    public Cursor cargarCursor() {
        String[] from = new String[]{NUM_DATO};
        return super.getDb().query(TABLA_NUMERO, from, null, null, null, null, null);
    }


    //INSERTA EL NUMERO DE LA FOTO EN LA BBDD
    public void insertarNR(int nr) {
        // Nothing checks for an existing row, so inserting the same number twice stores two rows,
        // and removeNR later deletes both.
        ContentValues newCont = new ContentValues();//guarda un par clave valor
        newCont.put(NUM_DATO, nr);
        super.getDb().insert(TABLA_NUMERO, null, newCont);
    }

    /**
     * Several images may share one number; getIMG returns whichever row the query yields first.
     */
    public void insertarIMG(byte[] buffer, int nr) {
        ContentValues newCont = new ContentValues();//guarda un par clave valor
        newCont.put(IMG_IMAGEN, buffer);
        newCont.put(IMG_NUM, nr);
        super.getDb().insert(TABLA_IMG, null, newCont);
    }

    public byte[] getIMG(int nFoto) {
        byte[] retorno = null;
        Cursor cursorCategoria;
        // Returns null when no row holds that number; only the first matching blob is read.
        String sql = "SELECT " + IMG_IMAGEN + " FROM " + TABLA_IMG + " WHERE " + IMG_NUM + " = '" + nFoto + "'";
        cursorCategoria = super.getDb().rawQuery(sql, null);
        if (cursorCategoria.moveToFirst()) {
            retorno = cursorCategoria.getBlob(cursorCategoria.getColumnIndex(IMG_IMAGEN));
        }
        cursorCategoria.close();
        return retorno;
    }

    /**
     * True when TAB_IMG holds at least one row, false when it is empty; the cursor is closed on
     * both paths.
     */
    public boolean hayDatos() {
        boolean dato = true;
        Cursor c = super.getDb().rawQuery("SELECT numero_imagen FROM TAB_IMG", null);
        if (c.getCount() > 0) {
            c.close();
        } else {
            dato = false;
            c.close();
        }
        return dato;
    }

    /**
     * Numbers come back in ascending order, e.g. rows 7, 2, 7 give [2, 7, 7]; an empty table gives
     * an empty list.
     */
    public List<Integer> getCursorNumeros() {
        List<Integer> numeros = new ArrayList<>();
        String[] cols = new String[]{NUM_DATO};
        Cursor cursor = super.getDb().query(TABLA_NUMERO, cols, null, null, null, null, NUM_DATO + " ASC");

        if (cursor.moveToFirst()) {
            do {
                numeros.add(cursor.getInt(cursor.getColumnIndex(NUM_DATO)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return numeros;
    }

    /**
     * True when at least one row was deleted; every row holding that number goes, not just one.
     */
    public boolean removeNR(int numero) {
        return super.getDb().delete(TABLA_NUMERO, NUM_DATO + " = " + numero, null) > 0;
    }

    /**
     * Empties TAB_NUMERO only; TAB_IMG rows stay, so hayDatos can still return true afterwards.
     */
    public void borrarTabla() {
        super.getDb().execSQL("DELETE FROM " + TABLA_NUMERO);
    }
}
