/*
 * Wraps a ChartSubjectTracker in an androidx ViewModel; equality follows that tracker.
 */
package app.core

import androidx.lifecycle.ViewModel
import app.portfolio.ui2.ChartSubjectTracker

data class ViewActivityViewModel(
    val model: ChartSubjectTracker
) : ViewModel()
