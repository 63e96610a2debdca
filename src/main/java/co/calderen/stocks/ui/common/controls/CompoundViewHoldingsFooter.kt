/*
 * Fills a detail card with the figures for one position. Texts and color choices come from
 * TransactionColumns and PositionFormatter, and each color is resolved through the injected theme.
 * bindHoldings fills every row in one pass and hides rows whose underlying amount is zero. It
 * fills the cost and price rows only while the shares row is visible, so setSharesPanelVisible
 * should run before bindHoldings for those rows to be current. The other methods toggle the amount
 * panel and set the currency label.
 */
package co.calderen.stocks.ui.common.controls

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import app.crash.ResourceIds
import app.di.MoneyFormat
import app.portfolio.ConfigManager
import app.portfolio2.AppPreferences
import app.portfolio2.DebugFlag
import app.portfolio4.EditableTransaction
import app.portfolio4.TransactionColumns
import app.prefs.LegacyPrefs
import app.quoteform.PositionFormatter
import app.screens.RemoteViewBinder
import views.setVisible
import app.support.wrapNonBlank
import app.ui.binding.DetailCardBinding
import app.ui.support.ThemeManager
import app.ui.support.ColorResolver.resolveColor
import app.util.KoinComponent
import org.koin.core.component.inject

class CompoundViewHoldingsFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Koin's inject() is lazy, so each dependency is resolved on first access rather than at
     * construction.
     */
    val configManager: ConfigManager by inject()
    val prefs: LegacyPrefs by inject()
    val settings: AppPreferences by inject()
    val theme: ThemeManager by inject()

    init {
        // 1 is LinearLayout.VERTICAL. This init block runs before the binding initializer below,
        // because Kotlin runs initializers in textual order, so the orientation is set before the
        // children are inflated.
        orientation = 1
    }

    val binding = DetailCardBinding.inflate(RemoteViewBinder.inflaterFor(this), this)

    /**
     * Visibility 0 is VISIBLE. With animate, the container fades from alpha 0 to 1 over 300 ms.
     * Without it, the container simply appears.
     */
    fun showAmountPanel(animate: Boolean) {
        binding.detailValueFour.setText(ResourceIds.panelShownLabel)
        binding.chartContainer.setVisibility(0)
        if (animate) {
            val animator = ObjectAnimator.ofFloat(binding.chartContainer, "alpha", 0.0f, 1.0f)
            animator.setDuration(300L)
            animator.start()
        }
    }

    /**
     * Visibility 8 is GONE, so the hidden container takes no layout space.
     */
    fun hideAmountPanel() {
        binding.detailValueFour.setText(ResourceIds.panelHiddenLabel)
        binding.chartContainer.setVisibility(8)
    }

    fun showPlaceholder() {
        binding.chartTitle.setText(ResourceIds.placeholderLabel)
    }

    /**
     * The match on "Default" ignores case, so "default" also shows the localized label. Any other
     * value is shown verbatim as the currency code.
     */
    fun updateCurrencyLabel() {
        val homeCurrency = settings.getString2(DebugFlag.HomeCurrency)
        if (homeCurrency.equals("Default", ignoreCase = true)) {
            binding.chartTitle.setText(context.getString(ResourceIds.defaultCurrencyLabel))
        } else {
            binding.chartTitle.setText(homeCurrency)
        }
    }

    fun bindHoldings(transaction: EditableTransaction, expanded: Boolean) {
        val config = configManager.getConfig()
        // One columns object computes the six summary texts and their colors from the same config,
        // settings and expanded flag.
        val columns = TransactionColumns(config, settings, transaction, expanded)
        binding.summaryValueOne.setText(columns.summaryText)
        binding.summaryValueTwo.setText(columns.detailText)
        binding.summaryValueThree.setText(columns.topText)
        binding.summaryValueThree.setTextColor(resolveColor(columns.topColor, theme))
        binding.summaryValueFour.setText(columns.middleText)
        binding.summaryValueFour.setTextColor(resolveColor(columns.middleColor, theme))
        binding.summaryValueFive.setText(columns.bottomText)
        binding.summaryValueFive.setTextColor(resolveColor(columns.bottomColor, theme))
        binding.summaryValueSix.setText(columns.footerText)
        binding.summaryValueSix.setTextColor(resolveColor(columns.footerColor, theme))
        binding.detailSubtitle.setText(PositionFormatter.formatRealizedGain(transaction, config, settings, expanded))
        binding.detailSubtitle.setTextColor(resolveColor(PositionFormatter.realizedGainColor(transaction, settings, expanded), theme))
        binding.detailLabelTwo.setText(PositionFormatter.formatValueChange(transaction, config, settings, expanded))
        binding.detailLabelTwo.setTextColor(resolveColor(PositionFormatter.valueChangeColor(transaction, settings, expanded), theme))
        // Hides the gain row entirely when the settlement amount is zero instead of showing a zero
        // gain.
        if (transaction.settlementAmount.isZero()) {
            binding.detailRowThree.setVisible(false)
        } else {
            binding.detailRowThree.setVisible(true)
            binding.detailValueOne.setText(PositionFormatter.formatGainValue(transaction, config, settings, expanded))
            binding.detailValueOne.setTextColor(resolveColor(PositionFormatter.gainColor(transaction, settings, expanded), theme))
        }
        binding.detailTitle.setText(wrapNonBlank(PositionFormatter.formatTaxLot(transaction, expanded)))
        binding.detailTitle.setTextColor(resolveColor(PositionFormatter.taxLotColor(transaction, settings, expanded), theme))
        binding.detailLabelOne.setText(wrapNonBlank(PositionFormatter.formatAmount(transaction, expanded)))
        binding.detailLabelOne.setTextColor(resolveColor(PositionFormatter.amountColor(transaction, settings, expanded), theme))
        // Exposure header is removed (GONE) when the opening balance is null or zero.
        if (MoneyFormat.isNullOrZero(transaction.openingBalance)) {
            binding.chartHeader.setVisibility(8)
        } else {
            binding.chartCaption.setText(PositionFormatter.formatExposure(transaction, config, settings, expanded))
            binding.chartHeader.setVisibility(0)
        }
        // Runs only while the shares row is VISIBLE. Otherwise these views keep whatever text they
        // had before.
        if (binding.detailRowFour.getVisibility() == 0) {
            val totalValue = PositionFormatter.formatTotalValue(transaction, settings)
            val rateText = PositionFormatter.formatPriceLabel(transaction, config, settings, expanded)
            binding.detailValueThree.setText(totalValue)
            binding.priceLabel.setText(rateText)
            val totalCost = PositionFormatter.formatTotalCost(transaction, settings)
            val unitCost = PositionFormatter.formatUnitCost(transaction, config, settings, expanded)
            // The cost line appears only when it adds information. If total value and cost are
            // both "1,000" and price and unit cost are both "10", it is hidden. It is also hidden
            // when the total cost is blank or the unit cost is empty.
            val shouldShowSummary = !(totalValue == totalCost && rateText == unitCost) &&
                !totalCost.isBlank() &&
                unitCost.length != 0
            val summaryView = binding.summaryRow
            if (shouldShowSummary) {
                binding.summaryLabel.setText(totalCost)
                binding.headerTitle.setText(unitCost)
                summaryView.setVisible(true)
            } else {
                summaryView.setVisible(false)
            }
        }
    }

    /**
     * Toggles both rows together. A later bindHoldings may still hide the summary row under its
     * own rule.
     */
    fun setSharesPanelVisible(visible: Boolean) {
        binding.detailRowFour.setVisible(visible)
        binding.summaryRow.setVisible(visible)
    }
}
