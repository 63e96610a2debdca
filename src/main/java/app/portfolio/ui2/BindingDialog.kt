/*
 * A screen that wraps an inflated coordinator pager layout and exposes its title bar binding;
 * dispose releases nothing.
 */
package app.portfolio.ui2

import android.app.Activity
import activity.BaseScreen
import app.ui.binding.CoordinatorPagerBinding

class BindingDialog(activity: Activity, val binding: CoordinatorPagerBinding =
	CoordinatorPagerBinding.inflate(activity.layoutInflater))
	: BaseScreen(activity, binding.root)
{
	val header = binding.titleBarBinding

	override fun dispose() {

	}
}
