package app.download

import app.core.MmkvStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's coin ledger, kept in MmkvStore: the coin balance ("progress") and how many reward
 * videos were watched today ("state"). The count starts again at 0 on a new day.
 */
class Downloader {

    private val store = MmkvStore.getInstance("coin_ledger")
    private var progressCallback: ((Int) -> Unit)? = null
    private var stateCallback: ((Int) -> Unit)? = null

    fun setProgressCallback(callback: (Int) -> Unit) {
        progressCallback = callback
    }

    fun setStateCallback(callback: (Int) -> Unit) {
        stateCallback = callback
    }

    /**
     * Adds the reward to the balance and counts one more video today, then reports both.
     */
    fun setProgress(reward: Int) {
        val balance = latestProgress() + reward
        val count = currentProgress() + 1
        store.putInt2(KEY_COINS, balance)
        store.putInt2(KEY_VIDEOS, count)
        store.putString2(KEY_DAY, today())
        progressCallback?.invoke(balance)
        stateCallback?.invoke(count)
    }

    /**
     * The coin balance.
     */
    fun latestProgress(): Int = store.getInt2(KEY_COINS)

    /**
     * Today's video count; 0 when the last one was on another day.
     */
    fun currentProgress(): Int =
        if (store.getString2(KEY_DAY) == today()) store.getInt2(KEY_VIDEOS) else 0

    /**
     * True once today's videos have reached the daily limit.
     */
    fun isRunning(): Boolean = currentProgress() >= DAILY_VIDEOS

    /**
     * Nothing runs in the background, so there is nothing to cancel or stop.
     */
    fun cancel() {}

    fun stop() {}

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    companion object {
        const val DAILY_VIDEOS = 20
        private const val KEY_COINS = "coins"
        private const val KEY_VIDEOS = "videos"
        private const val KEY_DAY = "day"
    }
}
