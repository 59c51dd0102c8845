package app.data

import app.download.Downloader

object UserStore {
    /**
     * The coin balance of the ledger.
     */
    fun getCoins(): Int = Downloader().coins()
}
