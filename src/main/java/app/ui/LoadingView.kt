/*
 * Contract for lifecycle-aware screens that can show and hide a loading indicator.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner

interface LoadingView : LifecycleOwner {
    fun hideLoading()
    fun showLoading()

}
