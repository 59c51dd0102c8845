/*
 * Helpers for the random classes: bit extraction, range checks and integer log2.
 */
package app.random


internal fun Int.takeUpperBits(bitCount: Int): Int =
    (this ushr (32 - bitCount)) and (-bitCount shr 31)

// 错误范围
public fun errorEmptyRange(from: Any, until: Any): String = "Random range is empty: [$from, $until)."

public fun checkRangeNotEmpty(from: Int, until: Int) {
    require(until > from) { errorEmptyRange(from, until) }
}

/**
 * For 8 this gives 31 - 28 = 3.
 */
public fun floorLog2(value: Int): Int = 31 - value.countLeadingZeroBits()
