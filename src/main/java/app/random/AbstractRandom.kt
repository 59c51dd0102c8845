/*
 * Adapts a java.util.Random supplied by a subclass to RandomBase; nextBits keeps the top bitCount
 * bits of one nextInt.
 */
package app.random

import java.util.Random

abstract class AbstractRandom : RandomBase() {

    abstract val random: Random

    override fun nextInt(): Int = random.nextInt()

    override fun nextBits(bitCount: Int): Int = random.nextInt().takeUpperBits(bitCount)

    override fun nextBoolean(): Boolean = random.nextBoolean()

}
