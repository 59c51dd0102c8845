/*
 * Turns a long into text through DigitBuffer.format, passing one shared, publicly writable
 * one-slot array.
 */
package app.format;

public class LongTextCodec {
    public static final String[] buffer = new String[1];
    static {
        buffer[0] = "";
    }

    public static String toText(long l) {
        return DigitBuffer.format(l, buffer);
    }
}
