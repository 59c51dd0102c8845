/*
 * Holds two static constants: a zero index and a one-element int array.
 */
package pl.droidsonroids.gif;

public final class R$styleable {
    /**
     * Zero selects the only element of the array below.
     */
    public static final int styleableFirstIndex = 0;
    public static final int[] styleableAttrIds = {2130903497};
}
