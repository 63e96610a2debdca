/*
 * Decides whether work that needs a metered network must wait, judging the NetworkState values
 * that the base ConstraintController gets from the supplied tracker.
 */
package work.constraints

import android.os.Build
import app.work.NetworkState
import work.core.Logger2
import work.core.NetworkType
import work.model.WorkSpec
import work.trackers.ConstraintTracker

class NetworkMeteredController(
    tracker: ConstraintTracker,
) : ConstraintController<NetworkState>(tracker) {

    /**
     * Only work whose required network type is METERED is checked by this controller.
     */
    override fun hasConstraint(workSpec: WorkSpec) =
        workSpec.constraints.requiredNetworkType == NetworkType.METERED

    /**
     * True means the work is blocked. Below API 26 only a missing connection blocks it, and an
     * info line is logged on every check. From API 26 on, a connection that is absent or not
     * metered blocks it.
     */
    override fun isConstrained(value: NetworkState) =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger2.get().info(
                TAG,
                "Metered network constraint is not supported before API 26, only checking " +
                    "for connected state."
            )
            !value.isConnected
        } else {
            !value.isConnected || !value.isMetered
        }

    companion object NetworkMeteredCompanion {
        private val TAG = Logger2.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
