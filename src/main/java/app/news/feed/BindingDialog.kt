/*
 * Wraps an inflated list-screen binding as a BaseScreen whose dispose does nothing.
 */
package app.news.feed

import activity.BaseScreen
import android.app.Activity
import app.ui.binding.ListScreenBinding

class BindingDialog(activity: Activity, val binding: ListScreenBinding = ListScreenBinding.inflate(
                activity.getLayoutInflater())) : BaseScreen(activity, binding.root) {

    override fun dispose() {
    }
}
