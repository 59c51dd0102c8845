package app.ext

import android.content.Context
import android.widget.Toast

/**
 * 显示吐司
 */
fun Context.showToast(context: String, duration: Int = Toast.LENGTH_SHORT) {
    // The string parameter named context is the message text, and the receiver supplies the
    // Context.
    Toast.makeText(this, context, duration).show()
}
