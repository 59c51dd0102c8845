/*
 * Checks RandomBase.nextInt over ranges of different widths and nextBits. Tests use either the
 * real default source or an AbstractRandom fed a fixed queue of 32-bit draws, which lets each
 * result be traced.
 */
package app.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Random;

public class RandomBaseTest {

    /** An AbstractRandom whose 32-bit draws are the given values, in order. */
    private static RandomBase drawing(Integer... draws) {
        Deque<Integer> queue = new ArrayDeque<>(Arrays.asList(draws));
        // Only nextInt is overridden. Each call removes the next queued value, and
        // ArrayDeque.remove throws once the queue is empty.
        Random random = new Random() {
            @Override
            public int nextInt() {
                return queue.remove();
            }
        };
        return new AbstractRandom() {
            @Override
            public Random getRandom() {
                return random;
            }
        };
    }

    @Test
    public void nextIntStaysInRange() {
        // The spans are 8, 500, exactly 2^31, and 2^31 + 1, which is wider than an int can hold.
        int[][] ranges = {{-4, 4}, {300, 800}, {Integer.MIN_VALUE, 0}, {-2, Integer.MAX_VALUE}};
        for (int[] range : ranges) {
            for (int i = 0; i < 2000; i++) {
                int value = RandomBase.Default.nextInt(range[0], range[1]);
                assertTrue(value + " in " + Arrays.toString(range), value >= range[0] && value < range[1]);
            }
        }
    }

    @Test
    public void spansDrawByTheirKind() {
        // The span 8 is a power of two, so the top three bits are used: 0x20000000 gives 1, and -4
        // + 1 = -3.
        assertEquals(-4 + 1, drawing(0x20000000).nextInt(-4, 4));
        // The span 2^31 uses the top 31 bits: 2 gives 1, so the result is MIN_VALUE + 1.
        assertEquals(Integer.MIN_VALUE + 1, drawing(2).nextInt(Integer.MIN_VALUE, 0));
        // 0x7fffffff % 10 lies in the last partial block and is drawn again
        assertEquals(10 + 5, drawing(-1, 25 << 1).nextInt(10, 20));
        // For a span wider than an int, raw draws are taken until one falls in range. MIN_VALUE
        // and -3 fall below -2, MAX_VALUE is excluded, and -1 is kept.
        assertEquals(-1, drawing(Integer.MIN_VALUE, Integer.MAX_VALUE, -3, -1).nextInt(-2, Integer.MAX_VALUE));
    }

    @Test
    public void emptyRangeThrows() {
        RandomBase random = drawing();
        // Equal and reversed bounds are both empty. With no draws queued, the range check must
        // come before any draw.
        assertEquals("Random range is empty: [5, 5).",
                assertThrows(IllegalArgumentException.class, () -> random.nextInt(5, 5)).getMessage());
        assertEquals("Random range is empty: [5, 4).",
                assertThrows(IllegalArgumentException.class, () -> random.nextInt(5, 4)).getMessage());
    }

    @Test
    public void nextIntOfBitCountTakesTheUpperBits() {
        // 0xA0000001 has 0xA in its top four bits. 32 bits returns the whole draw and 0 bits
        // returns 0.
        assertEquals(0xA, drawing(0xA0000001).nextBits(4));
        assertEquals(0xA0000001, drawing(0xA0000001).nextBits(32));
        assertEquals(0, drawing(0xA0000001).nextBits(0));
    }
}
