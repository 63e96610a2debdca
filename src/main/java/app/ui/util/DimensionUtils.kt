/*
 * Converts dp to pixels, adds window flags only on newer API levels, and formats colors as hex.
 */
package app.ui.util

import android.content.res.Resources
import android.os.Build
import android.view.WindowManager

fun dpToPx(dp: Int): Int {
    val r = Resources.getSystem()
    val density = r.displayMetrics.density
    // The product is truncated, so 10 dp at density 2.625 is 26.25, which gives 26.
    return (dp * density).toInt()
}

fun Int.withTranslucentStatusFlag(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        this or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    else
        this
}

fun Int.withNavigationBarFlag(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        this or 0x2000000
    else
        this
}

fun Int.toHexColorString() : String {
    // The mask drops alpha, so 0xFF112233 yields "#112233".
    return String.format("#%06X", 0xFFFFFF and this)
}
