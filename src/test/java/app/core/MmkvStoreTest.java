/*
 * Checks MmkvStore. Values written through the shared instance for a name can be read by a new
 * instance opened on that name, but not by one opened on another name. Missing keys fall back to
 * zero, an empty string, or the given default. getInstance returns one instance per name.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testsupport.AppTest;

public class MmkvStoreTest extends AppTest {

    @Test
    public void valuesPersistUnderTheStoreName() {
        MmkvStore store = MmkvStore.getInstance("prefs");
        store.putBoolean("b", true);
        store.putInt("i", 7);
        store.putLong("l", 8L);
        store.putString("s", "text");

        // A separate instance on the same name sees what the shared instance wrote.
        MmkvStore reopened = new MmkvStore("prefs");
        assertTrue(reopened.getBoolean("b", false));
        assertEquals(7, reopened.getInt("i"));
        assertEquals(8L, reopened.getLong("l"));
        assertEquals("text", reopened.getString("s"));
        assertTrue(reopened.contains("s"));
        // Data under one name is not visible under another.
        assertFalse(new MmkvStore("other").contains("s"));
    }

    @Test
    public void missingKeysReadAsDefaults() {
        MmkvStore store = MmkvStore.getInstance("prefs");
        assertFalse(store.contains("x"));
        assertTrue(store.getBoolean("x", true));
        // Missing numbers read as 0, missing strings as "", unless a default is passed.
        assertEquals(0, store.getInt("x"));
        assertEquals(0L, store.getLong("x"));
        assertEquals(5L, store.getLongOrDefault("x", 5L));
        assertEquals("d", store.getStringOrDefault("x", "d"));
        assertEquals("", store.getString("x"));
    }

    @Test
    public void oneInstancePerName() {
        assertSame(MmkvStore.getInstance("a"), MmkvStore.getInstance("a"));
        assertNotSame(MmkvStore.getInstance("a"), MmkvStore.getInstance("b"));
        // A null name and an empty name map to the same instance.
        assertSame(MmkvStore.getInstance(null), MmkvStore.getInstance(""));
    }
}
