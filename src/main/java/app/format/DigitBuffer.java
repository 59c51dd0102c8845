package app.format;

/**
 * Stand-in for the missing decoder behind the app's hidden strings. Its tables are empty in this
 * source, so it decodes nothing: every lookup gives the empty string.
 */
public class DigitBuffer {

    public static String formatLong(long value, String[] table) {
        return "";
    }

    public static String format(long value, String[] table) {
        return "";
    }
}
