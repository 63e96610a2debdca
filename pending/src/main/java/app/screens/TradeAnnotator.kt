/*
 * Places one icon annotation per qualifying trade on a chart whose x axis is the index into an
 * ascending list of timestamps. addAnnotations loads the quote's trades. addAnnotationsToChart
 * then rewrites earlier trades around each split, sizes icons from the range of trade values, and
 * maps each trade's date to a fractional x index and its cost to y. Trades are changed in place.
 */
package app.screens

import android.graphics.Canvas
import android.graphics.Path
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.calendar.toCalendar
import app.chart.ui.AnnotationClickHandler
import app.crash.LayoutIds
import app.crash.ViewIds
import app.di.Money
import app.di.isNullOrZero
import app.portfolio2.StringProvider
import app.portfolio4.Quote
import app.portfolio4.Transaction
import app.portfolio4.TransactionHelpers
import app.portfolio4.hasBlankCode
import app.portfolio6.TransactionType
import app.ixvevio.surface.ChartSurface
import app.sorting.sortOldestFirst
import app.time.convert.toDate
import app.time.toExcelDate
import app.trade.TradeHelpers
import app.ui.util.DimensionUtils
import chart.builders.BuilderFactory
import co.calderen.shared.data.remote.response.MspConfigResponse
import com.ixvevio.charting.visuals.annotations.b_2
import com.ixvevio.charting.visuals.annotations.k0_2
import com.ixvevio.charting.visuals.annotations.k_2
import com.ixvevio.charting.visuals.annotations.p_2
import di.ScreenModule
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Collections
import kotlin.math.ln

/**
 * Trades come by quote id when the quote's code is blank, otherwise by symbol, and the symbol
 * result is passed through sortOldestFirst.
 */
fun addAnnotations(
	surface: ChartSurface,
	res: StringProvider,
	config: MspConfigResponse,
	factory: BuilderFactory,
	di: ScreenModule,
	logScale: Boolean,
	quote: Quote,
	dates: List<Long>,
	ids: String,
	holder: WeakReference<AnnotationClickHandler>
) {
	val trades = if (quote.hasBlankCode()) {
		TradeHelpers.tradesById(di = di, id = quote.getQuoteId())
	} else {
		TradeHelpers.tradesBySymbol(di = di, symbol = quote.getCode()).toTypedArray().sortOldestFirst()
	}
	addAnnotationsToChart(
		trades = trades,
		dates = dates,
		scale = logScale,
		ids = ids,
		surface = surface,
		quote = quote,
		holder = holder,
		res = res,
		factory = factory,
		config = config
	)
}

/**
 * Only the tag is forwarded. If the handler has already been collected, the click is dropped.
 */
private fun notifyAnnotationClick(
	annotationClickHandlerWeakReference: WeakReference<AnnotationClickHandler>,
	svgLabel: String,
	canvas: Canvas?,
	path: Path?
) {
	annotationClickHandlerWeakReference.get()?.onAnnotationClick(svgLabel)
}

/**
 * Dates must be ascending, because the first and last entries bound the value range and the x
 * search walks the list backward. Nothing is added when either list is empty.
 */
fun addAnnotationsToChart(
	surface: ChartSurface,
	res: StringProvider,
	config: MspConfigResponse,
	factory: BuilderFactory,
	scale: Boolean,
	quote: Quote,
	trades: List<Transaction>,
	dates: List<Long>,
	ids: String,
	holder: WeakReference<AnnotationClickHandler>
) {
	if (!(trades.isNotEmpty() && dates.isNotEmpty())) {
		return
	}

	// This list holds the same Transaction objects, so split changes made through trades also show
	// through tradeList.
	val tradeList: MutableList<Transaction> = MutableList(trades.size) { index -> trades[index] }

	for ((index: Int, trade: Transaction) in trades.withIndex()) {
		// On a split, its close price is current and its exchange rate is requested, and both
		// fields are cleared on the split itself. Each earlier non-split trade gets closing
		// balance value × current ÷ requested and exchange rate cost × requested ÷ current. For
		// example, current 2, requested 1, value 100 and cost 50 give 200 and 25.
		if (trade.getType() == TransactionType.SPLIT) {
			val current = trade.getClosePrice()
			val requested = trade.getExchangeRate()
			trade.setClosingBalance(null)
			trade.setExchangeRate(null)
			if (current.isNullOrZero().not() && requested.isNullOrZero().not() && current != requested) {
				for (prevTrade in trades.asSequence().take(index).toList()
						.filter { trade -> trade.getType() != TransactionType.SPLIT }) {
					prevTrade.setClosingBalance(
						if (requested.isZero()) {
							Money.million()
						} else {
							TransactionHelpers.resolveValue(prevTrade)
								.multiply2(current)
								.divide2(requested, 12)
						}
					)
					prevTrade.setExchangeRate(
						if (current.isZero()) {
							Money.million()
						} else {
							TransactionHelpers.resolveCost(prevTrade)
								.multiply2(requested)
								.divide2(current, 12)
						}
					)
				}
			}
		}
	}

	val annotationList = ArrayList<k_2>()
	// xIndex is shared by all trades and only decreases. After one trade pulls it down, a later
	// trade dated after dates[xIndex] breaks out of the search with no annotation.
	var xIndex = dates.lastIndex
	val minDate = dates.first()
	val maxDate = dates.last()
	// min and max hold the smallest and largest absolute value among non-dividend, non-split
	// trades within the date range. Both stay null when no trade qualifies.
	var min: Money? = null
	var max: Money? = null
	for (trade in tradeList) {
		if (trade.getType() == TransactionType.DIVIDENDS || trade.getType() == TransactionType.SPLIT || trade.getDate() < minDate || trade.getDate() > maxDate) {
			continue
		}
		val value = TransactionHelpers.resolveValue(trade).abs2()
		if (max == null || value.compareMoney(max) > 0) {
			max = value
		}
		if (min == null || value.compareMoney(min) < 0) {
			min = value
		}
	}

	// base is how far icon size may vary around 20 dp: max/min × 2.5, truncated and clamped to
	// 0..10. For example, min 100 and max 300 give 7.5, so base is 7.
	var base = 0
	if (min != null && max != null) {
		val zero = min.isZero()
		if (zero.not()) {
			val ratio = max.toDouble() / min.toDouble()
			val recommended = 10.0 / 4 * ratio
			val computed = recommended.toInt()
			base = Math.max(0, Math.min(10, computed))
		}
	}

	for ((index: Int, trade: Transaction) in tradeList.withIndex()) {
		if (trade.getType() == TransactionType.DIVIDENDS || trade.getType() == TransactionType.SPLIT || trade.getExchangeRate().isZero()) {
			continue
		}

		var resolvedDate = trade.getDate()
		val cal = resolvedDate.toExcelDate().toDate().toCalendar()
		val hour = cal.get(Calendar.HOUR_OF_DAY)
		val minute = cal.get(Calendar.MINUTE)
		if (hour == 0 && minute == 0) {
			// no time of day: place the trade at noon, but not after the previous one
			cal.set(Calendar.HOUR_OF_DAY, 12)
			resolvedDate = cal.time.time
			if (index != 0) {
				val itemAt: Transaction = tradeList[index - 1]
				val lastDate: Long = itemAt.getDate()
				if (resolvedDate >= lastDate) {
					resolvedDate = lastDate
				}
			}
			// The noon time is written back into the trade, so the next trade's clamp compares
			// against this adjusted date.
			trade.setDate(resolvedDate)
		}

		val limit = xIndex - 1
		// xIndex drops together with v, so a match always lies between dates[v] and dates[v + 1].
		// A date before dates[0] ends the loop with no match.
		search@ for (v in limit downTo 0) {
			val toDate = dates[xIndex]
			val fromDate = dates[v]
			if (resolvedDate > toDate) {
				break
			}
			if (fromDate > resolvedDate) {
				xIndex--
				continue@search
			} else {
				// Because this when is used as a value, it must cover every TransactionType.
				val drawable = when (trade.getType()) {
					TransactionType.SELL_SHORT, TransactionType.BUY -> {
						LayoutIds.transaction_buy
					}

					TransactionType.SELL, TransactionType.SELL_ALL, TransactionType.BUY_TO_COVER, TransactionType.BUY_TO_COVER_ALL -> {
						LayoutIds.transaction_sell
					}

					TransactionType.DIVIDENDS_AND_REINVESTMENT, TransactionType.DIVIDENDS -> {
						LayoutIds.transaction_dividend
					}

					TransactionType.SPLIT, TransactionType.UNKNOWN -> {
						LayoutIds.transaction_split
					}
				}

				// For example, dates[v] = 1000, toDate = 2000 and a trade at 1250 give x = v +
				// 0.25.
				val date = v + (resolvedDate - fromDate).toDouble() / (toDate - fromDate)
				var yValue = TransactionHelpers.resolveCost(trade).toDouble()
				if (scale) {
					// Adding 1 makes a cost of 0 map to 0 rather than negative infinity.
					yValue = ln(yValue + 1)
				}
				val tag = trade.getTag()
				val inflater = RemoteViewBinder.inflaterFor(surface)
				var content: View = inflater.inflate(drawable, null, false)

				val imageView: AppCompatImageView = content.findViewById(ViewIds.transaction_icon)
				val end = 20
				var height = end
				// Size is 20 - base + fraction × 2 × base dp, where fraction places the trade's
				// value between min and max. With base 7, values 100, 200 and 300 give 13, 20 and
				// 27 dp. Equal min and max, or a zero max, keep 20.
				if (min != null && max != null) {
					val isZero = max.isZero()
					if (isZero.not() && max.subtract2(min).isZero().not()) {
						val resolveValue = TransactionHelpers.resolveValue(trade)
						val abs2 = resolveValue.abs2()
						val resolveValue2 = abs2.subtract2(min)
						val resolveValue3 = max.subtract2(min)
						val resolveValue4 = resolveValue2.divide2(resolveValue3, 2)
						val float = resolveValue4.toFloat() * (base * 2)
						val computed = float.toInt()
						height = end - base + computed
					}
				}
				val px = DimensionUtils.dp(height)
				imageView.layoutParams = FrameLayout.LayoutParams(px, px)

				annotationList.add(
					factory.newContentAnnotation()
						.setYAxisId(ids)
						.setContent(content)
						.setPosition(date, yValue)
						.setEditable(true)
						.setVerticalAnchor(k0_2.Center)
						.setSelectionDrawable { canvas, path ->
							notifyAnnotationClick(holder, tag, canvas, path)
						}.setHorizontalAnchor(p_2.Center)
						.setZIndex(1)
						.getAnnotation() as k_2
				)
				// Stopping at the first matching interval gives each trade at most one annotation.
				break
			}
		}
	}

	if (annotationList.isNotEmpty()) {
		// All annotations are appended to the surface in one call.
		Collections.addAll(surface.annotations, *annotationList.toTypedArray<b_2>())
	}
}
