package app.download

import app.core.MmkvStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's coin ledger, kept in MmkvStore: the coin balance and how many reward videos were
 * watched today. The count starts again at 0 on a new day.
 */
class Downloader {

    private val store = MmkvStore.getInstance("coin_ledger")
    private var coinsCallback: ((Int) -> Unit)? = null
    private var videoCountCallback: ((Int) -> Unit)? = null

    fun setCoinsCallback(callback: (Int) -> Unit) {
        coinsCallback = callback
    }

    fun setVideoCountCallback(callback: (Int) -> Unit) {
        videoCountCallback = callback
    }

    /**
     * Adds the reward to the balance and counts one more video today, then reports both.
     */
    fun addReward(reward: Int) {
        val balance = coins() + reward
        val count = videosToday() + 1
        store.putInt(KEY_COINS, balance)
        store.putInt(KEY_VIDEOS, count)
        store.putString(KEY_DAY, today())
        coinsCallback?.invoke(balance)
        videoCountCallback?.invoke(count)
    }

    /**
     * The coin balance.
     */
    fun coins(): Int = store.getInt(KEY_COINS)

    /**
     * Today's video count; 0 when the last one was on another day.
     */
    fun videosToday(): Int =
        if (store.getString(KEY_DAY) == today()) store.getInt(KEY_VIDEOS) else 0

    /**
     * True once today's videos have reached the daily limit.
     */
    fun isDailyLimitReached(): Boolean = videosToday() >= DAILY_VIDEOS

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
