/*
 * Formats a long through DigitBuffer.formatLong, passing along a one-entry string table that is
 * filled when the class loads.
 */
package text;

import app.format.DigitBuffer;

public class Strings {

    public static final String[] values = new String[1];

    static {
        values[0] = "";
    }

    public static String decode(long value) {
        return DigitBuffer.formatLong(value, values);
    }

}
