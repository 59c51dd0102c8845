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
        store.putBoolean2("b", true);
        store.putInt2("i", 7);
        store.putLong2("l", 8L);
        store.putString2("s", "text");

        MmkvStore reopened = new MmkvStore("prefs");
        assertTrue(reopened.getBoolean2("b", false));
        assertEquals(7, reopened.getInt2("i"));
        assertEquals(8L, reopened.getLong2("l"));
        assertEquals("text", reopened.getString2("s"));
        assertTrue(reopened.contains2("s"));
        assertFalse(new MmkvStore("other").contains2("s"));
    }

    @Test
    public void missingKeysReadAsDefaults() {
        MmkvStore store = MmkvStore.getInstance("prefs");
        assertFalse(store.contains2("x"));
        assertTrue(store.getBoolean2("x", true));
        assertEquals(0, store.getInt2("x"));
        assertEquals(0L, store.getLong2("x"));
        assertEquals(5L, store.getLongOrDefault("x", 5L));
        assertEquals("d", store.getStringOrDefault("x", "d"));
        assertEquals("", store.getString2("x"));
    }

    @Test
    public void oneInstancePerName() {
        assertSame(MmkvStore.getInstance("a"), MmkvStore.getInstance("a"));
        assertNotSame(MmkvStore.getInstance("a"), MmkvStore.getInstance("b"));
        assertSame(MmkvStore.getInstance(null), MmkvStore.getInstance(""));
    }
}
