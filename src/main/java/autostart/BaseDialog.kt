/*
 * The whole layout is built in code in onCreate, which asks the subclass for the icon, title and
 * message each time the activity is created.
 */
package autostart

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity shown as a dialog: the icon, title and message its subclass gives, one under the
 * other. A tap anywhere closes it.
 */
abstract class BaseDialog : AppCompatActivity() {

    abstract fun getDialogTitle(): CharSequence

    abstract fun getMessage(): CharSequence

    abstract fun getIconRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp turned into pixels, e.g. 48 px at density 3, used on all four sides.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            // this@BaseDialog is needed because inside apply plain this is the LinearLayout.
            addView(ImageView(this@BaseDialog).apply { setImageResource(getIconRes()) })
            addView(TextView(this@BaseDialog).apply {
                text = getDialogTitle()
                // A float set in code is in sp, so the title is 18 sp.
                textSize = 18f
            })
            addView(TextView(this@BaseDialog).apply { text = getMessage() })
            setOnClickListener { finish() }
        }
        setContentView(content)
    }
}
