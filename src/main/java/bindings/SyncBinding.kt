/*
 * Inflates the sync layout, looks up its views once in Views, and hands the root to BaseScreen.
 * The screen may keep an upgrade dialog here, and dispose dismisses it.
 */
package bindings

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import activity.BaseScreen
import app.R

/** The sync screen's views (layout activity_sync) and the upgrade dialog it may show. */
class SyncBinding(
    activity: AppCompatActivity,
    val views: Views = Views(activity.layoutInflater.inflate(R.layout.activity_sync, null)),
) : BaseScreen(activity, views.rootLayout) {
    /**
     * Kept so that dispose can dismiss it; null when no dialog is held.
     */
    var dialog: AlertDialog? = null

    override fun dispose() {
        // Dismissing the dialog and dropping the reference keeps a shown dialog from outliving the
        // screen's window.
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Every lookup runs at construction. An id missing from the layout fails right there, because
     * the fields are non-null.
     */
    class Views(val rootLayout: View) {
        val signedInLayout: ViewGroup = rootLayout.findViewById(R.id.signedInLayout)
        val syncButton: Button = rootLayout.findViewById(R.id.syncButton)
        val autoSyncSwitch: SwitchCompat = rootLayout.findViewById(R.id.autoSyncSwitch)
        val deleteLocalSwitch: SwitchCompat = rootLayout.findViewById(R.id.deleteLocalSwitch)
        val storageUsedText: TextView = rootLayout.findViewById(R.id.storageUsedText)
        val tagsUpdatedText: TextView = rootLayout.findViewById(R.id.tagsUpdatedText)
        val importIdText: TextView = rootLayout.findViewById(R.id.importIdText)
        val signOutButton: Button = rootLayout.findViewById(R.id.signOutButton)
        val deleteAccountButton: Button = rootLayout.findViewById(R.id.deleteAccountButton)
        val progressLayout: ViewGroup = rootLayout.findViewById(R.id.progressLayout)
        val progressText: TextView = rootLayout.findViewById(R.id.progressText)
    }
}
