/*
 * Explains auto-start to the user and sends them to the settings screen. The preview button opens
 * settings through IntentHelper with request code 123. On Xiaomi-branded devices it also starts
 * AutoStartDialog shortly afterwards. When a result for code 123 returns, AutoStartConfig is
 * marked enabled and the screen closes. The close button behaves like back.
 */
package com.ellevel.pubg.auto

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import autostart.IntentHelper
import app.databinding.OpenAutoBinding
import config.AutoStartConfig
import app.ui.BaseBindingActivity

class OpenAutoActivity : BaseBindingActivity<OpenAutoBinding>(OpenAutoBinding::inflate) {
    companion object {}

    override fun onViewReady() {
        super.onViewReady()
        setFullWidthWindow();
        binding.closeButton.setOnClickListener(this::onBackClick);
        binding.previewButton.setOnClickListener(this::onOpenSettingsClick);
        binding.messageText.setText(Html.fromHtml("打开<font color=#4988fd>自启动</font>,游戏开启时<font color=#4988fd>自动生效</font>"));
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request 123 marks auto-start enabled, whatever resultCode is.
        if (requestCode == 123){
            AutoStartConfig.setEnabled(true);
            finish()
        }
    }
    private fun setFullWidthWindow() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val lp = window.attributes
        // Only the width changes, to MATCH_PARENT, so the window spans the full screen width.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

    private fun onOpenSettingsClick(view: View) {
        IntentHelper.openSettingsForResult(this, 123);
        // BRAND falls back to MANUFACTURER when null, and a null result compares as "", so the
        // case-insensitive check against "XIAOMI" never sees null.
        var brand = Build.BRAND;
        if (brand == null)
            brand = Build.MANUFACTURER;
        if ("XIAOMI".equals(if (brand == null) "" else brand, true)){
            // The dialog is posted 10 ms after the settings intent is sent.
            Handler(Looper.getMainLooper()).postDelayed({launchAutoStartDialog()}, 10);
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed();
    }

    private fun launchAutoStartDialog() {
        // AutoStartDialog is started through an Intent, as an activity.
        startActivity(Intent(this, AutoStartDialog::class.java));
    }
}
