package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Plain dialogs of the screens. */
object Dialogs {
    /** A message with an OK button; onDismiss runs when it is pressed. */
    fun showMessage(context: Context, message: String, onDismiss: (DialogInterface, Int) -> Unit): AlertDialog =
        AlertDialog.Builder(context).setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, onDismiss).show()
}
