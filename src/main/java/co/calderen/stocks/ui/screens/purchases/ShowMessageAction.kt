/*
 * No-argument callback that asks the purchases activity to show a short snackbar on the dashboard
 * binding's content view, using a fixed string resource.
 */
package co.calderen.stocks.ui.screens.purchases

import app.crash.ResourceIds
import app.ui.binding.CoordinatorDashboardBinding
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

class ShowMessageAction(
    private val activityRef: WeakReference<PurchasesActivity>,
    private val binding: CoordinatorDashboardBinding,
) : () -> Unit {
    override fun invoke() {
        // The activity is held weakly so this callback doesn't keep it alive, and nothing is shown
        // once it is gone.
        activityRef.get()?.let { currentActivity ->
            currentActivity.showSnackBar(
                binding.content,
                ResourceIds.resIdM4,
                Snackbar.LENGTH_SHORT,
            )
        }
    }
}
