/*
 * ViewModel that forwards network calls to the repository and holds coin and video-count state in
 * LiveData fed by a lazily created Downloader.
 */
package app.ui

import androidx.lifecycle.ViewModel
import app.api.A1Repository
import app.download.Downloader
import app.model.User
import app.random.RandomBase

class DownloadViewModel : ViewModel() {
    val repository: A1Repository by lazy { A1Repository() }
    /**
     * Its callbacks use postValue, so they can update coins and videoCount from any thread.
     */
    val downloader: Downloader by lazy { Downloader().apply {
        setCoinsCallback { coins.postValue(it) }
        setVideoCountCallback { videoCount.postValue(it) }
    } }

    val coins = androidx.lifecycle.MutableLiveData<Int>()
    val videoCount = androidx.lifecycle.MutableLiveData<Int>()

    val user = androidx.lifecycle.MutableLiveData<User>()

    suspend fun login() = repository.login()
    suspend fun fetchItemCategory() = repository.itemCategory()
    suspend fun fetchItemList(type: Int, cid: String) = repository.itemList(type, cid)
    suspend fun fetchRecommendList() = repository.recommendList()

    suspend fun fetchAssistList(type: Int, cid: String) = repository.assistList(type, cid)
    suspend fun fetchAssistCategory() = repository.assistCategory()

    /**
     * Chooses a reward tier from the current coins, treating unset as 0. For example, 1500 falls
     * in the 300..800 tier, 2500 in the 10..100 tier, and 3000 or more in the 1..100 tier. The
     * amount is passed to the downloader and returned.
     */
    fun grantReward(): Int {
        val current = coins.value ?: 0;
        val target: Int;
        val random = RandomBase.Default;
        if (current<2000){
            target = random.nextInt(300,800)
        } else if(current<3000){
            target = random.nextInt(10,100)
        } else {
            target = random.nextInt(1,100)
        }
        downloader.addReward(target)
        return target;
    }

    /**
     * With update false, it returns the count without posting it to videoCount.
     */
    fun refreshVideoCount(update: Boolean = true): Int {
        if (!update) return downloader.videosToday()
        val value: Int = downloader.videosToday()
        videoCount.postValue(value)
        return value
    }

    /**
     * Posts the downloader's coin total so observers and the return value agree.
     */
    fun syncCoins() : Int {
        val value: Int = downloader.coins()
        coins.postValue(value)
        return value
    }

    fun isDailyLimitReached(): Boolean = downloader.isDailyLimitReached()

    fun cancelDownload() = downloader.cancel()
    fun stopDownload() = downloader.stop()
}
