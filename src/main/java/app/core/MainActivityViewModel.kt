/*
 * Wraps a MainModel in an androidx ViewModel; equality follows the model.
 */
package app.core

import androidx.lifecycle.ViewModel
import survey.MainModel

data class MainActivityViewModel(val model: MainModel) : ViewModel()
