/*
 * Shows an item's title and cover and holds its APK download behind three switches, each turned on
 * only after a rewarded ad reports success. selectedCount tracks how many switches are on, and
 * updateButtonStates turns that count into the button label and enables download at three. Tapping
 * download checks the storage permission and then starts DownloadTask. The task's progress
 * callback drives the progress bar, and its completion callback hands the resulting URI to the
 * package installer. onViewReady must run before any click, because it sets item and downloadTask.
 */
package com.ellevel.pubg.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.databinding.ActivityDownloadBinding
import app.model.Item
import app.ui.BaseBindingActivity
import app.ui.DownloadTask
import com.bumptech.glide.Glide
import com.supermagnifying.glass.R

class DownloadActivity : BaseBindingActivity<ActivityDownloadBinding>(
    ActivityDownloadBinding::inflate
) {

    companion object {
        /**
         * The item travels as a Parcelable extra under "item". onViewReady reads it back and
         * finishes the activity if it is missing.
         */
        fun start(context: Context, item: Item) {
            val intent = Intent(context, DownloadActivity::class.java)
            intent.putExtra("item", item)
            context.startActivity(intent)
        }
    }

    private val logTag = "DownloadActivity-->"
    /**
     * Ties the ad screen's result back to onActivityResult, and must match the value checked
     * there.
     */
    private val rewardRequestCode = 223
    /**
     * Set by playRewardAd before the ad screen opens, and read by handleRewardSuccess when the
     * result arrives.
     */
    private var pendingImageView: ImageView? = null
    /**
     * Count of switches that are on, from 0 to 3. It goes up only on a reward and down when a
     * switch is turned off by hand.
     */
    var selectedCount = 0
    private var downloadTask: DownloadTask? = null
    lateinit var item: Item

    private fun handleRewardSuccess() {
        // The isSelected check keeps a repeated success result from counting the same switch
        // twice.
        pendingImageView?.let { imageView ->
            if (!imageView.isSelected) {
                imageView.isSelected = true
                selectedCount++
                imageView.setImageResource(R.drawable.ic_switch_open)
                updateButtonStates()
            }
        }
    }

    private fun playRewardAd(imageView: ImageView) {
        pendingImageView = imageView
        // The outcome returns through onActivityResult under rewardRequestCode, not here.
        RewardLoadActivity.launcher.start(this, 2, rewardRequestCode)
    }

    private fun updateButtonStates() {
        // Example: at selectedCount 2 the label reads (2/3), the permission button is enabled,
        // download is disabled and the tip is hidden; at 3 all three flip.
        binding.btnOpenPermission.text = "开启权限（$selectedCount/3）"
        val allSelected = selectedCount >= 3
        binding.btnOpenPermission.isEnabled = !allSelected
        binding.btnDownload.isEnabled = allSelected
        binding.readyTip.visibility = if (allSelected) View.VISIBLE else View.INVISIBLE
    }

    private fun installApk(fileUri: Uri) {
        Log.i(logTag, "installApk: $fileUri")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(fileUri, "application/vnd.android.package-archive")
            // The read grant lets the installer open a content URI belonging to this app.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    private fun downloadFile() {
        // Disabling the button blocks repeat taps while downloading. Only a successful download
        // re-enables it. If downloadTask is still null, nothing starts.
        binding.btnDownload.post {
            binding.btnDownload.isEnabled = false
        }
        downloadTask?.startDownload()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that were cancelled, carry another request code or have no data are ignored.
        // Only a true reward extra turns a switch on.
        if (Activity.RESULT_OK != resultCode) return
        if (rewardRequestCode != requestCode) return
        if (null == data) return
        if (data.getBooleanExtra("reward", false)) {
            handleRewardSuccess()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 14 is the request code sent by the download button's permission request. Any denied
        // entry stops here without downloading.
        if (requestCode == 14) {
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return
                }
            }
            downloadFile()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewReady() {
        super.onViewReady()
        // The early return skips the rest of setup, so item stays uninitialised and downloadTask
        // stays null.
        item = (intent.getParcelableExtra("item") ?: return finish())
        binding.tvTitle.text = item.title
        Glide.with(this).load(item.cover).into(binding.ivCover)

        // Turning a switch off is free; turning it on requires watching a rewarded ad
        val onSwitchClick: (View) -> Unit = { v ->
            val view = v as ImageView
            if (view.isSelected) {
                view.isSelected = false
                selectedCount--
                view.setImageResource(R.drawable.ic_switch_close)
            } else {
                // The switch is not flipped yet; handleRewardSuccess flips it once the ad pays
                // out. updateButtonStates therefore still shows the old count here.
                playRewardAd(view)
            }
            updateButtonStates()
        }

        binding.ivBack.setOnClickListener {
            this.onBackPressed()
        }
        binding.ivSwitch1.setOnClickListener(onSwitchClick)
        binding.ivSwitch2.setOnClickListener(onSwitchClick)
        binding.ivSwitch3.setOnClickListener(onSwitchClick)

        binding.btnOpenPermission.setOnClickListener {
            when {
                // Picks the first switch that is still off. With all three on the branch matches
                // nothing, and by then the button is disabled anyway.
                !binding.ivSwitch1.isSelected -> playRewardAd(binding.ivSwitch1)
                !binding.ivSwitch2.isSelected -> playRewardAd(binding.ivSwitch2)
                !binding.ivSwitch3.isSelected -> playRewardAd(binding.ivSwitch3)
            }
        }

        binding.btnDownload.setOnClickListener {
            val permissionState = packageManager?.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName
            )
            // If storage is already granted, or from API 33 on (where it is never granted and the
            // download manager needs none), the download starts at once. Otherwise, on API 23
            // and up, the result arrives in onRequestPermissionsResult.
            if (permissionState == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= 33) {
                downloadFile()
                return@setOnClickListener
            }
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(
                    arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 14
                )
            }
        }

        val progressListener: (Int) -> Unit = {
            runOnUiThread {
                // Wrapped in runOnUiThread so the bar is updated on the main thread, whichever
                // thread reports progress.
                binding.progressBar.progress = it
            }
        }

        val downloadListener: (Boolean, Uri?) -> Unit = { isSuccess, uri ->
            if (isSuccess) {
                runOnUiThread {
                    binding.btnDownload.isEnabled = true
                    uri?.let {
                        installApk(it)
                    }
                }
            }
        }

        // Created last, so taps that somehow reach downloadFile before this line start nothing.
        downloadTask = DownloadTask(this, item, progressListener, downloadListener)
    }
}
