/*
 * Runs the app's startup sequence: it records when the session started, may attach a 1x1 GL
 * surface to store the GPU vendor and renderer in AppSession.versionName, then either checks the
 * existing login (when a session id is stored) or logs in with the device. A successful login or
 * check leads to checkSessionResult. That method either loads the ad config and moves on, or loads
 * the splash ad and waits for it to close or fail. Every exit goes through scheduleNavigateToMain,
 * which opens MainActivity and finishes the splash screen.
 */
package com.ellevel.pubg

import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.de.ads.AdManager
import com.ads.core.AdConfig
import com.ads.core.AdListenerAdapter
import com.ads.core.AdLoader
import com.ads.core.AdSlot
import com.ads.core.AdView
import com.de.ads.network.ApiManager
import com.de.ads.network.ResultCallback
import app.databinding.ActivitySplashBinding
import com.ellevel.pubg.ui.MainActivity
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import app.ads.model.AppSession

class SplashActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first use, which is setContentView in onCreate. The same binding supplies
     * the root for the GL view and the ad container.
     */
    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }
    private val logTag = SplashActivity::class.java.simpleName + "-->"

    /**
     * The branch depends only on AdManager: if it is not initialized, the ad config load is
     * started and the app goes to main without an ad; otherwise the splash ad is requested.
     */
    private fun checkSessionResult(hasSession: Boolean) {

        if (!AdManager.isInitialized()) {
            AdManager.loadAdConfig(application)
            scheduleNavigateToMain()
        } else {
            showSplashAd()
        }
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing the splash screen means pressing back from MainActivity does not return to it.
        finish()
    }

    // 1x1 surface used only to read the GL vendor and renderer strings
    private fun addRenderView() {
        val renderView =  GLSurfaceView(this);
        // onSurfaceCreated runs once the surface exists and writes versionName, so later onCreate
        // calls skip this view once that value is non-empty.
        renderView.setRenderer(GlRenderer());
        binding.root.addView(renderView, ViewGroup.LayoutParams(1, 1))

    }

    private fun showSplashAd() {
        // Requests the ad with id "splashAd". A load failure navigates at once, and a loaded ad is
        // shown in adContainer.
        val adLoader = AdLoader(this,AdSlot())
        adLoader.loadAd(AdConfig.AdConfigBuilder().setId("splashAd").build(),object : AdListenerAdapter(){
            override fun onLoadFailed(error: String?) {
                Log.e(logTag, "onAdFailed: $error")
                scheduleNavigateToMain()
            }

            override fun onAdLoaded() {
                // Navigation after a shown ad is left to AdDismissListener.onAdClosed.
                adLoader.showAd(this@SplashActivity,
                    AdView.AdViewBuilder().setView(binding.adContainer).build(),
                    AdDismissListener(this@SplashActivity))
            }
        })

    }

    /**
     * Of this listener's callbacks, only onAdClosed (a close, skip or dismissal, or a show that
     * cannot happen) triggers navigation.
     */
    class AdDismissListener(val activity:SplashActivity):AdListenerAdapter() {
        override fun onAdClosed() {
            super.onAdClosed()
            activity.scheduleNavigateToMain()
        }

    }

    private fun loginUser() {
        // Used when a session id already exists, and both outcomes end in navigation.
        ApiManager.getInstance().checkLoginState(object : ResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                checkSessionResult(result)
            }

            // A failed check still moves on to the main screen.
            override fun onError(result: String?) {
                Log.e(logTag, "login onFail: $result")
                scheduleNavigateToMain()
            }
        })
    }

    private fun scheduleNavigateToMain() {
        // Posting to the main looper runs startMainActivity on the main thread whichever thread
        // the callback used, after a 100 ms delay.
        Handler(Looper.getMainLooper()).postDelayed({
            startMainActivity()
        }, 100)
    }

    private fun registerUser() {

        // Taken when no session id is stored, and both outcomes end in navigation the same way as
        // loginUser.
        ApiManager.getInstance().loginWithDevice(
            this,
            object : ResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    checkSessionResult(result)
                }

                override fun onError(result: String?) {
                    Log.e(logTag, "registry onFail: $result")
                    scheduleNavigateToMain()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A startTime of 0 means no start is recorded yet, so an earlier recorded start is kept.
        if (AppSession.getInstance().startTime == 0L) {
            AppSession.getInstance().recordStart()
        }

        if (TextUtils.isEmpty(AppSession.getInstance().versionName)){
            addRenderView();
        }
        if (AppSession.getInstance().hasSessionId()){
            loginUser();
        }else{
            registerUser();
        }
    }

    class GlRenderer : GLSurfaceView.Renderer {
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            // Vendor and renderer are joined with one space; for example, vendor "A" and renderer
            // "B" give "A B".
            AppSession.getInstance().versionName = gl.glGetString(GL10.GL_VENDOR)+" "+   gl.glGetString(GL10.GL_RENDERER);
        }

        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        }


        override fun onDrawFrame(gl: GL10) {
        }


    }
}
