package app.ui

import androidx.lifecycle.ViewModel
import app.api.A1Repository
import app.download.Downloader
import app.model.User
import app.random.RandomBase

class DownloadViewModel : ViewModel() {
    val repository: A1Repository by lazy { A1Repository() }
    val downloader: Downloader by lazy { Downloader().apply {
        setProgressCallback { percent -> progress.postValue(percent) }
        setStateCallback { state.postValue(it) }
    } }

    val progress = androidx.lifecycle.MutableLiveData<Int>()
    val state = androidx.lifecycle.MutableLiveData<Int>()

    val dataState = androidx.lifecycle.MutableLiveData<User>()

    suspend fun fetchList() = repository.login()
    suspend fun fetchDetail() = repository.itemCategory()
    suspend fun fetchPage(page: Int, type: String) = repository.itemList(page,type)
    suspend fun fetchStatus() = repository.recommendList()

    suspend fun fetchItems(page: Int, type: String) = repository.assistList(page, type)
    suspend fun fetchAssistCategory() = repository.assistCategory()

    fun startTimer(): Int {
        val current = progress.value ?: 0;
        val target: Int;
        val random = RandomBase.Default;
        if (current<2000){
            target = random.nextInt(300,800)
        } else if(current<3000){
            target = random.nextInt(10,100)
        } else {
            target = random.nextInt(1,100)
        }
        downloader.setProgress(target)
        return target;
    }

    fun refreshProgress(update: Boolean = true): Int {
        if (!update) return downloader.currentProgress()
        val value: Int = downloader.currentProgress()
        state.postValue(value)
        return value
    }

    fun syncProgress() : Int {
        val value: Int = downloader.latestProgress()
        progress.postValue(value)
        return value
    }

    fun isDownloading(): Boolean = downloader.isRunning()

    fun cancelDownload() = downloader.cancel()
    fun stopDownload() = downloader.stop()
}
