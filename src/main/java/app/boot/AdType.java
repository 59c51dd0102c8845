package app.boot;

import java.util.Locale;

/**
 * The kinds of out-of-app result card. getType() names the card in ad configs.
 */
public enum AdType {
    STORAGE, MEMORY, INDEX, BOOST, CLEAN, APPS, SCORE, RANGE, BATTERY, BATTERY_SAVER;

    public String getType() {
        return name().toLowerCase(Locale.ROOT);
    }
}
