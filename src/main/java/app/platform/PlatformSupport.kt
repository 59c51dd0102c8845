package app.platform

import app.random.RandomBase
import app.random.ThreadLocalRandomSource

/**
 * The platform's own implementations of shared services.
 */
object PlatformSupport {
    val implementations = Implementations()

    class Implementations {
        /**
         * Random numbers from a Random per thread.
         */
        fun defaultRandom(): RandomBase = ThreadLocalRandomSource()
    }
}
