/*
 * Shows a toast from any Context; duration defaults to Toast.LENGTH_SHORT.
 */
package app.ext

import android.content.Context
import android.widget.Toast

/**
 * 显示吐司
 */
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}
