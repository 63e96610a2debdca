/*
 * Serializable price bar: only close is required, while open, high, low and volume may be null.
 */
package co.calderen.shared.data.local.models

import kotlinx.serialization.Serializable

@Serializable
data class PriceBar(
  val dateMs: Long,
  val open: Float?,
  val high: Float?,
  val low: Float?,
  val close: Float,
  val volume: Float?
) {
  /**
   * Alias getters return the stored fields unchanged.
   */
  val closePrice: Float get() = close
  val timeMs: Long get() = dateMs
  val highPrice: Float? get() = high
  val lowPrice: Float? get() = low
  val openPrice: Float? get() = open

  companion object {}
}
