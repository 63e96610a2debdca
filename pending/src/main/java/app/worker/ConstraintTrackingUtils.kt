package app.worker

import android.os.Build
import androidx.work.Data
import androidx.work.impl.workers.ConstraintTrackingWorker
import workmodel.WorkSpec

// Runs the worker through a ConstraintTrackingWorker when it requires battery-not-low or
// storage-not-low.
fun wrapForConstraintTracking(spec: WorkSpec): WorkSpec {
    var spec = spec
    val constraints = spec.constraints
    val workerClassName: String? = spec.workerClassName
    // Only wrap another worker if that is not a CTW already.
    if (
        workerClassName != ConstraintTrackingWorker::class.java.name &&
            (constraints.requiresBatteryNotLow() || constraints.requiresStorageNotLow())
    ) {
        // The wrapped worker's class name goes into the input under ConstraintTrackingWorker's
        // argument key, and the existing input entries are kept.
        val data: Data =
            Data.Builder().putAll(spec.input)
                .putString(
                    "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME",
                    workerClassName)
                .build()
        // Only workerClassName and input are replaced.
        spec = spec.copy(
            workerClassName = ConstraintTrackingWorker::class.java.name,
            input = data)
    }
    return spec
}

/**
 * Reflectively check if a scheduler of this class is already attached to the
 * WorkManager execution.
 *
 * @param className of the [Class] of the Scheduler.
 */
private fun List<*>.containsSchedulerOfClass(className: String): Boolean {
    try {
        val schedulerClass = Class.forName(className)
        // A null element throws NullPointerException here.
        return any { it: Any? -> schedulerClass.isAssignableFrom(it!!.javaClass) }
    } catch (exception: ClassNotFoundException) {
        // Absolutely fine to be here. Do nothing.
        return false
    }
}

/**
 * Applies any workarounds to the [WorkSpec] for the version of the SDK that is running on
 * the device.
 *
 * @param workSpec The [WorkSpec] to consider.
 * @return The potentially transformed [WorkSpec].
 */
fun List<*>.applyWorkSpecWorkaround(workSpec: WorkSpec): WorkSpec =
    if (
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ||
        (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 &&
        containsSchedulerOfClass("androidx.work.impl.background.gcm.GcmScheduler"))
    ) {
        // Wraps on API 23 to 25 always, and on API 22 or lower only when a GcmScheduler is
        // attached.
        wrapForConstraintTracking(workSpec)
    } else {
        workSpec
    }
