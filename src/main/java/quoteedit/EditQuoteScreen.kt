/*
 * Inflates its layout from the activity's inflater unless a binding is passed, and holds nothing
 * that dispose must release.
 */
package quoteedit

import android.app.Activity
import activity.BaseScreen
import app.ui.binding.ScrollProgressBinding

/**
 * The edit-quote screen: the currency button and the container of the symbol search fragment.
 */
class EditQuoteScreen(
    activity: Activity,
    val binding: ScrollProgressBinding = ScrollProgressBinding.inflate(activity.layoutInflater)
) : BaseScreen(activity, binding.root) {

    override fun dispose() = Unit
}
