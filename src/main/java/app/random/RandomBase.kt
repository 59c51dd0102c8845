/*
 * Defines a random source built on three primitives and derives a ranged nextInt from them. The
 * companion Default forwards every call to a platform-provided instance.
 */
package app.random

import java.io.Serializable
import app.platform.PlatformSupport

public abstract class RandomBase {

    public abstract fun nextInt(): Int

    public abstract fun nextBits(bitCount: Int): Int

    public abstract fun nextBoolean(): Boolean

    public open fun nextInt(from: Int, until: Int): Int {
        checkRangeNotEmpty(from, until)

        val n = until - from
        return when {
            // For a power of two, raw bits are uniform: n = 8 passes the test and nextBits(3)
            // gives 0 to 7 before from is added.
            n > 0 || n == Int.MIN_VALUE -> (if ((n and -n) == n) {
                nextBits(floorLog2(n))
            } else {
                var bits: Int
                var value: Int
                do {
                    // Keeps 31 non-negative bits; the check below overflows negative only for bits
                    // in the last partial block of n, which is redrawn so every remainder is
                    // equally likely.
                    bits = nextInt().ushr(1)
                    value = bits % n
                } while (bits - value + (n - 1) < 0)
                value
            }) + from

            else -> {
                var value: Int
                do {
                    value = nextInt()
                } while (value !in from until until)
                value
            }
        }
    }

    // Shared instance that forwards every call to the platform's default random source
    companion object Default : RandomBase(), Serializable {
        private val defaultRandom: RandomBase = PlatformSupport.implementations.defaultRandom()

        override fun nextInt() = defaultRandom.nextInt()

        override fun nextBits(bitCount: Int) = defaultRandom.nextBits(bitCount)

        override fun nextBoolean() = defaultRandom.nextBoolean()

        override fun nextInt(from: Int, until: Int) = defaultRandom.nextInt(from, until)
    }
}
