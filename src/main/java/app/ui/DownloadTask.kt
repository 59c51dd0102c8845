/*
 * Downloads an item's APK into the public Downloads folder through the system DownloadManager and
 * reports progress and the final outcome through two callbacks. startDownload registers a
 * completion receiver, enqueues the request and schedules a once-per-second poll on a Timer
 * thread. Both the receiver and the poll read the download's status row and, on a final status,
 * call finish. finish is synchronized and guarded by a flag, so onResult fires at most once per
 * run; it also unregisters the receiver and stops the timer. Callbacks can therefore arrive on the
 * timer thread or on the receiver's thread.
 */
package app.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.util.Log
import app.model.Item
import java.util.Timer
import java.util.TimerTask

class DownloadTask(
    val context: Context,
    private val item: Item,
    var onProgress: (Int) -> Unit,
    var onResult: (Boolean, Uri?) -> Unit
) {

    private val downloadManager: DownloadManager =
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    /**
     * Stays -1 until enqueue returns; the receiver ignores completion broadcasts whose id differs
     * from this value.
     */
    var downloadId = -1L
    /**
     * Created eagerly; finish cancels and nulls it, and startDownload makes a new one when it is
     * null.
     */
    private var timer: Timer? = Timer()
    private var pollTask: TimerTask? = null
    /**
     * Set by finish so a second success or failure report from the poll or the receiver does
     * nothing.
     */
    private var finished: Boolean = false
    private val logTag = "DownloadBox--->"

    private val completionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) {
                return
            }
            // A broadcast without the id extra yields 0, which is then compared against downloadId
            // like any other id.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
            if (id != downloadId) {
                return
            }
            checkStatus(id)
        }
    }

    /**
     * Reads the download's current row; if no row matches, nothing happens. Success and failure
     * end the task through finish. Paused only cancels the poll, so progress stops while the
     * receiver stays registered. Running and pending only log.
     */
    private fun checkStatus(downloadId: Long){
        val query = DownloadManager.Query().setFilterById(downloadId)
        downloadManager.query(query)?.use { cursor ->
            if (!cursor.moveToFirst()) {
                return
            }
            val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
            // A null status column matches no branch below, so the call has no effect.
            val status = if (cursor.isNull(statusIndex)) null else cursor.getInt(statusIndex)
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    Log.i(logTag,">>>下载完成")
                    val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIAPROVIDER_URI)
                    if (!cursor.isNull(uriIndex)) cursor.getString(uriIndex)
                    finish(true)
                }
                DownloadManager.STATUS_FAILED -> {
                    Log.i(logTag,">>>下载失败")
                    finish(false)
                }
                DownloadManager.STATUS_RUNNING ->{
                    Log.i(logTag,">>>正在下载")
                }
                DownloadManager.STATUS_PAUSED ->{
                    Log.i(logTag,">>>下载暂停")
                    pollTask?.cancel()
                }
                DownloadManager.STATUS_PENDING ->{
                    Log.i(logTag,">>>下载延迟")
                }
            }
        }
    }

    /**
     * Synchronized because the timer thread and the receiver can both reach it for the same
     * download.
     */
    @Synchronized
    fun finish(success: Boolean) {
        if (finished) return
        finished = true
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is caught
            // and printed so the result is still delivered.
            context.unregisterReceiver(completionReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var uri: Uri? = null;
        if(success) {
            // On success, the result URI comes from the DownloadManager, and progress is forced to
            // 100 before onResult.
            uri = downloadManager.getUriForDownloadedFile(downloadId)
            onProgress(100)
        }
        onResult(success, uri)
        // Stops polling only after the callbacks have run, then releases the timer so a later
        // startDownload creates a fresh one.
        pollTask?.cancel()
        pollTask = null
        timer?.cancel()
        timer = null
    }

    /**
     * Keeps the title from adding path segments, e.g. "a/b\c" becomes "a_b_c"; a null title gives
     * an empty name and so the file ".apk".
     */
    private fun toFileSegment(name: String?): String {
        return (name ?: "").replace('/', '_').replace('\\', '_')
    }

    fun startDownload(){
        val fileName = item.title
        val downloadUrl = item.downUrl
        val downloadUri = Uri.parse(downloadUrl);
        val request = DownloadManager.Request(downloadUri).apply {

            setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            setAllowedOverRoaming(true)
            setMimeType("application/vnd.android.package-archive") // 设置为APP文件类型

            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) // 在通知栏显示下载进度
            setTitle(fileName)
            setVisibleInDownloadsUi(true)
            allowScanningByMediaScanner()

            // Saved as "<sanitized title>.apk" under the public Downloads directory.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${toFileSegment(fileName)}.apk")
        }

        // Registered before enqueue so a completion broadcast that arrives quickly is not missed.
        context.registerReceiver(completionReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        downloadId = downloadManager.enqueue(request)

        val task = object : TimerTask() {
            override fun run() {
                val query = DownloadManager.Query().setFilterById(downloadId)
                downloadManager.query(query)?.use { cursor ->
                    if (!cursor.moveToFirst()) {
                        return
                    }
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status = if (cursor.isNull(statusIndex)) null else cursor.getInt(statusIndex)

                    // finish ignores repeat calls, so a success that the receiver also sees is
                    // reported only once.
                    if(status == DownloadManager.STATUS_SUCCESSFUL){
                        val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIAPROVIDER_URI)
                        if (!cursor.isNull(uriIndex)) cursor.getString(uriIndex)
                        finish(true)
                    }

                    val downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    val downloadedBytes = if (cursor.isNull(downloadedIndex))
                        null else cursor.getLong(downloadedIndex)
                    val totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    val totalBytes = if (cursor.isNull(totalIndex))
                        null else cursor.getLong(totalIndex)
                    // The size stays unknown (null, 0 or -1) until the download starts.
                    val total = totalBytes ?: 0L
                    // Integer percentage, e.g. 512 of 2048 bytes gives 25; an unknown or
                    // non-positive total reports 0.
                    val progress = if (total > 0L) (downloadedBytes ?: 0L) * 100 / total else 0L
                    onProgress(progress.toInt())
                }
            }
        }
        this.pollTask = task
        // finish() ends the timer's thread, so a later download starts a new one.
        if (timer == null) timer = Timer()
        // First run is immediate, then every 1000 ms until finish or a pause cancels the task.
        timer?.schedule(task,0,1000)
        // Reset on every start so finish can report this run's result.
        this.finished = false;
    }

}
