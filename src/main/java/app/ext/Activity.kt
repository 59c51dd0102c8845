/*
 * Makes the activity's status bar transparent, draws content beneath it, and switches its icons
 * between dark and light.
 */
package app.ext

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * 设置状态栏内是否明亮
 *
 * @param light boolean 是否明亮
 */
fun Activity.setLightStatusBar(light: Boolean) {
    // Starts from the current visibility flags so only the layout bits are added; the light-bar
    // bit is then set or cleared.
    val flag =
        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //透明状态栏，显示内容在状态栏之下
    // 设置状态栏明亮或暗淡
    window.decorView.systemUiVisibility =
        if (light) flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flag and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    //设置透明状态栏
    window.statusBarColor = Color.TRANSPARENT
}
