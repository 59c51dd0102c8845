/*
 * Gives each thread its own java.util.Random, created on that thread's first use.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandomSource : AbstractRandom() {
    class RandomStorage: ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    private val storage = RandomStorage()

    override val random: Random get() = storage.get()
}
