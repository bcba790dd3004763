/*
 * Checks DataBaseFavoritos against a real SQLite file in Robolectric's application: numbers read
 * back sorted with duplicates, byte images keyed by number, and rows surviving close and reopen.
 * The second test asserts an empty database at its start, so each test starts with no stored data.
 */
package com.gartevel.logronioen360.modelo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DataBaseFavoritosTest {
    /**
     * Opened when JUnit creates the test instance, once per test method.
     */
    private final DataBaseFavoritos db = new DataBaseFavoritos(RuntimeEnvironment.getApplication());

    @Test
    public void numbersListAscendingKeepDuplicatesAndRemove() {
        for (int n : new int[]{12, 3, 7, 3}) db.insertarNR(n);
        // Inserted 12, 3, 7, 3 come back as 3, 3, 7, 12: ascending, with the duplicate kept.
        assertEquals(Arrays.asList(3, 3, 7, 12), db.getCursorNumeros());
        // One removeNR(3) removes both threes: the next call finds none and returns false, and the
        // list becomes 7, 12.
        assertTrue(db.removeNR(3));
        assertFalse(db.removeNR(3));
        assertEquals(Arrays.asList(7, 12), db.getCursorNumeros());

        db.insertarIMG(new byte[]{1}, 7);
        // borrarTabla empties the number list, yet the image inserted just before still makes
        // hayDatos true.
        db.borrarTabla();
        assertEquals(Collections.emptyList(), db.getCursorNumeros());
        assertTrue(db.hayDatos());
    }

    @Test
    public void imagesStoredByNumber() {
        assertFalse(db.hayDatos());
        // A number with no image gives null, both on an empty table and for an unused number.
        assertNull(db.getIMG(5));
        db.insertarIMG(new byte[]{1, 2, 3}, 5);
        db.insertarIMG(new byte[]{9}, 6);
        assertTrue(db.hayDatos());
        assertArrayEquals(new byte[]{1, 2, 3}, db.getIMG(5));
        assertArrayEquals(new byte[]{9}, db.getIMG(6));
        assertNull(db.getIMG(4));
    }

    @Test
    public void favouritesPersistInDbFile() {
        db.insertarNR(9);
        db.cerrar();
        // After cerrar the file exists under DB_NAME, and a new instance reads the 9 back from it.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DbHelper.DB_NAME).exists());
        assertEquals(Collections.singletonList(9), new DataBaseFavoritos(RuntimeEnvironment.getApplication()).getCursorNumeros());
    }
}
