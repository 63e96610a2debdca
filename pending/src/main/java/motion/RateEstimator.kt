package motion

import kotlin.math.abs

/**
 * Estimates the rate of change of a sampled value from its most recent samples.
 */
class RateEstimator(
    private val differential: Boolean = false,
    private val fitMethod: FitMethod = FitMethod.Lsq2,
) {
    enum class FitMethod {
        /* Impulse based estimate over the collected samples. */
        Impulse,

        /* Least-squares polynomial fit of degree 2 through the collected samples.
         *
         * NOTE: WARNING: not (yet) supported for differential axes! */
        Lsq2
    }

    private var head = 0

    /* Require at least this many samples to report a rate */
    private val minSamples = when (fitMethod) {
        FitMethod.Impulse -> 2
        FitMethod.Lsq2 -> 3
    }

    private val samples = Array<Sample?>(20) { null }

    init {
        check(!differential || fitMethod != FitMethod.Lsq2) {
            "Lsq2 not (yet) supported for differential axes"
        }
    }

    private fun fitLeastSquares(values: List<Float>, times: List<Float>): Float = try {
        val coefficients = times.fitPolynomialLeastSquares(values, 2)
        // Because time 0 is the newest sample, the first-order term is the slope there.
        coefficients[1]
    } catch (e: IllegalArgumentException) {
        0f
    }

    fun addSample(time: Long, value: Float) {
        // The head advances before storing, so it always indexes the newest sample; the 21st
        // sample overwrites the oldest.
        head = (head + 1) % samples.size
        samples.storeSample(head, time, value)
    }

    fun computeRate(): Float {
        val values = mutableListOf<Float>()
        val times = mutableListOf<Float>()

        // Extract the samples from the ring buffer, newest first.

        val interval = 100f // Extract samples within this time interval
        val maxSpacing = 40f
        var i = head
        // An empty buffer yields a rate of 0.
        val tFirst = (samples[i] ?: return 0f).time()
        var tLast = tFirst
        for (n in 0..<samples.size) { // visit each sample at most once
            val sample = samples[i] ?: break
            val t = sample.time()
            val dt = (tFirst - t).toFloat()
            // Gaps are measured between neighbouring samples: at times 0, 30, 80 the walk stops
            // before 0 because the gap of 50 exceeds 40.
            val d = abs(t - tLast).toFloat()
            if (dt > interval || d > maxSpacing) {
                break
            }
            values.add(sample.value())
            // Times are relative to the newest sample, which sits at 0 and the older ones below
            // it.
            times.add(-dt)
            // Walks backwards and wraps from index 0 to the last slot.
            if (i == 0) i = samples.size
            i--
            tLast = t
        }
        val rate = if (values.size < minSamples) {
            0f
        } else when (fitMethod) {
            FitMethod.Impulse -> values.calculateImpulseRate(times, differential)
            FitMethod.Lsq2 -> fitLeastSquares(values, times)
        } * 1000f

        return rate
    }

    // Clears the ring buffer
    fun reset() {
        samples.fill(null)
        head = 0
    }
}
