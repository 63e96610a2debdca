/*
 * getIcon ignores its code argument, so the result depends only on the context's resources.
 */
package currency

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import co.calderen.stocks.R

/** The icon shown beside a currency in the currency lists (one plain placeholder for every currency). */
object MoneySerializer {
    fun getIcon(context: Context, code: String): Drawable? = ContextCompat.getDrawable(context, R.drawable.currency_flag)
}
