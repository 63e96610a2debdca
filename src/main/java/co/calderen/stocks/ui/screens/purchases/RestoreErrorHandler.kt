/*
 * Callback for a failed purchase restore, usable as a (PurchasesError) -> Unit: it passes the
 * error's message and a fixed title to ContextUtils.createTitledDialog on the purchases activity.
 */
package co.calderen.stocks.ui.screens.purchases

import app.ui.util.ContextUtils
import com.revenuecat.purchases.PurchasesError
import java.lang.ref.WeakReference

class RestoreErrorHandler(
    private val activityRef: WeakReference<PurchasesActivity>,
) : (PurchasesError) -> Unit {
    override fun invoke(e: PurchasesError) {
        // If the activity has already been collected, the error is dropped without any feedback.
        activityRef.get()?.let { currentActivity ->
            ContextUtils.createTitledDialog(
                currentActivity,
                "Error while restoring",
                e.message,
                null, null,
            )
        }
    }
}
