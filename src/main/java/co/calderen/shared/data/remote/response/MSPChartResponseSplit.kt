/*
 * Holds three integer fields of a chart response split, which kotlinx.serialization can encode and
 * decode.
 */
package co.calderen.shared.data.remote.response

import kotlinx.serialization.Serializable

@Serializable
data class MSPChartResponseSplit(
    val daysSinceEpoch: Int,
    val x: Int,
    val y: Int
)
