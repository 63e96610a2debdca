/*
 * Wraps an activity in a BaseScreen rooted at an inflated LoadingScrollBinding; disposing does
 * nothing.
 */
package activity

import android.app.Activity
import app.ui.binding.LoadingScrollBinding

class BindingActivityDelegate(
    activity: Activity,
    private val binding: LoadingScrollBinding = LoadingScrollBinding.inflate(activity.layoutInflater)
) : BaseScreen(activity, binding.root) {
    override fun dispose() = Unit
}
