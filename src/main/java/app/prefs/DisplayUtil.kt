/*
 * Gives window sizes in pixels and converts dp to px, rounding half up. For example, 10 dp at
 * density 2.625 gives 26.
 */
package app.prefs

import android.content.Context

object DisplayUtil {
    fun getWindowWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getWindowHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun dp2px(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
