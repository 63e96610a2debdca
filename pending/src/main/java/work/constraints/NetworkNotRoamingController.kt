/*
 * Decides whether work that needs a non-roaming network must wait, judging the NetworkState values
 * that the base ConstraintController gets from the supplied tracker.
 */
package work.constraints

import android.os.Build
import app.work.NetworkState
import work.core.Logger2
import work.core.NetworkType
import work.model.WorkSpec
import work.trackers.ConstraintTracker

class NetworkNotRoamingController(
    tracker: ConstraintTracker,
) : ConstraintController<NetworkState>(tracker) {

    /**
     * Only work whose required network type is NOT_ROAMING is checked by this controller.
     */
    override fun hasConstraint(workSpec: WorkSpec) =
        workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING

    /**
     * True means the work is blocked. Below API 24 only a missing connection blocks it, and an
     * info line is logged on every check. From API 24 on, a connection that is absent or roaming
     * blocks it.
     */
    override fun isConstrained(value: NetworkState) =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger2.get().info(
                TAG,
                "Not-roaming network constraint is not supported before API 24, only checking " +
                    "for connected state."
            )
            !value.isConnected
        } else {
            !value.isConnected || !value.isNotRoaming
        }

    companion object NetworkNotRoamingCompanion {
        private val TAG = Logger2.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
