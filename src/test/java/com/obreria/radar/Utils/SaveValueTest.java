/*
 * Checks the defaults SaveValue reports on a fresh application, and that values set through one
 * instance are read back by a second instance built on the same context.
 */
package com.obreria.radar.Utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaveValueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsThatTheCallersRelyOn() {
        SaveValue saveValue = new SaveValue(context);

        // These are the values the getters return when nothing has been stored; Robolectric gives
        // each test a fresh application, so the other test's writes do not reach this one.
        assertFalse(saveValue.getWarning());
        assertEquals(100, saveValue.getWarningLimit());
        assertEquals("---", saveValue.getCITY());
        assertEquals(-1, saveValue.getCAMERASPEEDLIMIT());
        assertEquals(0, saveValue.getSUN_RISE());
        assertEquals("", saveValue.getPastDestation());
    }

    @Test
    public void eachKindOfValueOutlivesTheInstanceThatSavedIt() {
        SaveValue saveValue = new SaveValue(context);
        // One value of each stored kind is set: boolean, int, long and String.
        saveValue.setWarning(true);
        saveValue.setWarningLimit(80);
        saveValue.setSUN_SET(2000L);
        saveValue.setCITY("Madrid");

        // A second instance is built so the reads cannot come only from fields of the first one.
        SaveValue again = new SaveValue(context);
        assertTrue(again.getWarning());
        assertEquals(80, again.getWarningLimit());
        assertEquals(2000L, again.getSUN_SET());
        assertEquals("Madrid", again.getCITY());
    }
}
