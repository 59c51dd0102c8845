/*
 * Turns a number into text by way of DigitBuffer.formatLong and this table.
 */
package app.format;

public class StringDecoder {

    public static final String[] values = new String[1];

    static {
        values[0] = "";
    }

    /**
     * Hands the number to DigitBuffer.formatLong with the single-entry values table.
     */
    public static String decode(long value) {
        return DigitBuffer.formatLong(value, values);
    }

}
