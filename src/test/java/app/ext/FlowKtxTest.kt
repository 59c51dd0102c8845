/*
 * Checks that launchWithLoadingAndCollect shows the loading view, runs the error handler, and then
 * hides the loading view. Screen is a fake LoadingView that records each call in order and
 * supplies its own lifecycle.
 */
package app.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.ui.DownloadViewModel
import app.ui.LoadingView
import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.AppTest

class FlowKtxTest : AppTest() {

    private class Screen : LoadingView {
        val registry = LifecycleRegistry(this)
        val calls = mutableListOf<String>()
        override fun getLifecycle(): Lifecycle = registry
        override fun showLoading() { calls += "show" }
        override fun hideLoading() { calls += "hide" }
    }

    @Test
    fun loadingIsHiddenAfterAnErrorResponse() {
        val screen = Screen()
        // The fake lifecycle is moved to STARTED before anything is launched from it.
        screen.registry.currentState = Lifecycle.State.STARTED
        val viewModel = DownloadViewModel()
        screen.launchWithLoadingAndCollect({ viewModel.login() }) {
            onError { screen.calls += "error" }
        }
        waitFor { "hide" in screen.calls }
        // hide comes after the error handler, so loading stays visible until the error has been
        // handled.
        assertEquals(listOf("show", "error", "hide"), screen.calls)
    }
}
