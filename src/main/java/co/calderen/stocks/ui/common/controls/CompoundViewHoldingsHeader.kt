/*
 * Card whose title shows either the "today" or the "overall" label, chosen by the daily-change
 * column setting. Nothing here watches that setting, so updateTitle must be called again after it
 * changes.
 */
package co.calderen.stocks.ui.common.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.crash.ResourceIds
import app.portfolio2.AppPreferences
import app.portfolio2.PriceMode
import app.portfolio2.getDailyChangeColumnType
import app.screens.RemoteViewBinder
import app.ui.binding.TextRowsBinding
import com.google.android.material.card.MaterialCardView
import app.util.KoinComponent
import org.koin.core.component.inject

class CompoundViewHoldingsHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr), KoinComponent {

    val settings: AppPreferences by inject()
    val binding = TextRowsBinding.inflate(RemoteViewBinder.inflaterFor(this), this)

    fun updateTitle() {
        val titleText: TextView
        val context: Context
        val resourceId: Int
        // Every mode other than PriceMode.Today falls to the overall title.
        if (getDailyChangeColumnType(settings) == PriceMode.Today) {
            titleText = binding.titleText
            context = getContext()
            resourceId = ResourceIds.todayTitle
        } else {
            titleText = binding.titleText
            context = getContext()
            resourceId = ResourceIds.overallTitle
        }
        titleText.setText(context.getString(resourceId))
    }
}
