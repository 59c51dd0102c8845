/*
 * Turns a long into text via DigitBuffer, passing one shared static buffer array.
 */
package app.format;

public class LongFormatter {

   public static final String[] buffers = new String[2];

   static {
      // Both slots start non-null before any call.
      buffers[0] = "";
      buffers[1] = "";
   }

   public static String format(long piValue)
   {
      return DigitBuffer.formatLong(piValue, buffers);
   }

}
