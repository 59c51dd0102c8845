/*
 * Base activity that builds its view binding from the supplied inflate function and shows its
 * root.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<T : ViewBinding>(
    inflater: (LayoutInflater) -> T
) : AppCompatActivity() {

    /**
     * Inflated on first access and reused after that, so every read of binding returns the same
     * views.
     */
    val binding: T by lazy { inflater(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs after setContentView, so subclasses that override onViewReady can use binding views
        // that are already attached.
        onViewReady()
    }

    open fun onViewReady() = Unit
}
